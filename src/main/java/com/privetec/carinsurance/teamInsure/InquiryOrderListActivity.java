/*
 * Lists the user's team-insurance inquiry orders with the paging and refresh logic inherited from
 * BaseListActivity2. The base class is fed through getUrl, getParamBuilder with the user's member
 * id, and getClassType. Results come back in onShowData, which appends to mList, or in onShowFail.
 * Cancel and delete requests from the adapter go through one shared confirmation dialog that calls
 * the adapter back. The adapter's refresh callback and a RESULT_OK from the details screen both
 * reload through onRefreshData.
 */
package com.privetec.carinsurance.teamInsure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.core.framework.pulltorefreshListview.XListView;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.base.BaseBean;
import com.privetec.carinsurance.base.BaseListActivity2;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.teamInsure.adapter.InquiryOrderListAdapter;
import com.privetec.carinsurance.teamInsure.model.InquiryOrderListInfo;
import com.privetec.carinsurance.teamInsure.model.InquiryOrderListInfoBean;
import com.privetec.carinsurance.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/*
* 询价保单管理
*
* */
public class InquiryOrderListActivity extends BaseListActivity2 {
    /**
     * Shows "暂无数据~" when the list is empty or the failure message; hidden otherwise.
     */
    private TextView mErroTv;
    /**
     * Accumulates every loaded page; only onCleanAll empties it.
     */
    private List<InquiryOrderListInfo> mList;
    private InquiryOrderListAdapter mAdapter;

    @Override
    public int onResultLayoutResId() {
        return R.layout.activity_inquiry_order_list;
    }

    @Override
    public void onLeftClick() {
        // The extra defaults to false, so a screen opened with inVoke(Activity) opens MainActivity
        // on "TAB3" before the normal back handling.
        Intent intent = getIntent();
        boolean isBack = intent.getBooleanExtra("isBack", false);
        if (!isBack) {
            MainActivity.invoke(InquiryOrderListActivity.this, "TAB3");
        }
        super.onLeftClick();
    }

    @Override
    protected int getStatusBarColorResId() {
        return R.color.status_bar_white;
    }

    @Override
    protected void onInitView() {
        setTitleText("", "团险订单", 0, true);
        onSetWhiteTitle();
        mErroTv = (TextView) findViewById(R.id.insuranceTypeList_erroTv);
        baseListView = (XListView) findViewById(R.id.pullLv);
        baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The position is shifted by one, so list position 1 maps to adapter item 0.
                InquiryOrderListInfo item = mAdapter.getItem(position - 1);
                InsuranceDetailsActivity.invoke(InquiryOrderListActivity.this, item);
            }
        });
    }

    @Override
    protected boolean isCloseLoadMore(Object o) {
        // Load-more stays open only when the page is full: with pageCount 10, a page of 10 items
        // returns false, and 7 items, no data or a null result return true.
        if (o != null) {
            InquiryOrderListInfoBean bean = (InquiryOrderListInfoBean) o;
            if (bean.data != null && bean.data.size() >= pageCount) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onInitData() {
        mList = new ArrayList<>();
        mAdapter = new InquiryOrderListAdapter(this);
        mAdapter.setListAdapterListener(new InquiryOrderListAdapter.InquiryOrderListAdapterListener() {
            @Override
            public void onDelReresh() {
                onRefreshData();
            }

            @Override
            public void onCancelOrder(final InquiryOrderListInfo info) {
                onShowConfirmDialog("取消", info);
            }

            @Override
            public void onDelOrder(final InquiryOrderListInfo info) {
                onShowConfirmDialog("删除", info);
            }
        });
    }

    //确认对话框
    private Dialog confirmDialog;
    private TextView cTv;
    private Button cCancelBtn;
    private Button cOkBtn;

    /**
     * The dialog and its cancel listener are created once; the texts and the OK listener are reset
     * on every call, so OK always acts on the latest info.
     */
    private void onShowConfirmDialog(final String text, final InquiryOrderListInfo info) {
        if (confirmDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_insurance_layout, null);
            cTv = (TextView) dialogView.findViewById(R.id.confirm_text_tv);
            cCancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
            cOkBtn = (Button) dialogView.findViewById(R.id.commit_btn);
            confirmDialog = DialogUtil.getCenterDialog(this, dialogView, false);
            cCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
        // With text "取消", this reads "确认取消该订单？", the cancel button says "不取消" and the OK button
        // says "取消订单".
        cTv.setText("确认" + text + "该订单？");
        cCancelBtn.setText("不" + text);
        cOkBtn.setText(text + "订单");
        cOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text without "取消" takes the delete path.
                if (text.contains("取消")) {
                    mAdapter.orderCancel(info);
                } else {
                    mAdapter.orderDel(info);
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected String getUrl() {
        return AppUrls.getInstance().URL_TEAMINSURE_ORDERLIST;
    }

    @Override
    protected ParamBuilder getParamBuilder() {
        ParamBuilder builder = new ParamBuilder();
        // Needs a logged-in user; getUser() is dereferenced directly.
        builder.append("userid", AppStatic.getInstance().getUser().member_id);
        return builder;
    }

    @Override
    protected Class<? extends BaseBean> getClassType() {
        return InquiryOrderListInfoBean.class;
    }

    @Override
    protected AbsMutipleAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onShowData(Object o, boolean isRefresh) {
        if (o != null) {
            InquiryOrderListInfoBean bean = (InquiryOrderListInfoBean) o;
            // Null or empty data leaves mList unchanged, but the adapter is still reset so the
            // empty message can appear.
            if (bean.data != null && bean.data.size() > 0) {
                mList.addAll(bean.data);
            }
        }
        mAdapter.setList(mList);
        if (mList.size() == 0) {
            mErroTv.setText("暂无数据~");
            mErroTv.setVisibility(View.VISIBLE);
        } else {
            mErroTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onShowFail(String msg) {
        super.onShowFail(msg);
        mErroTv.setText(msg);
        mErroTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCleanAll() {
        mList.clear();
    }

    /**
     * Sends no "isBack" extra, so going back behaves as if isBack were false.
     */
    public static void inVoke(Activity activity) {
        Intent intent = new Intent(activity, InquiryOrderListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * isBack
     * 是否返回上一级；true：返回，false：返回主界面并定位到tab3
     *
     * @param activity
     * @param isBack
     */
    public static void inVoke(Activity activity, boolean isBack) {
        Intent intent = new Intent(activity, InquiryOrderListActivity.class);
        intent.putExtra("isBack", isBack);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // InsuranceDetailsActivity.REQUEST_CODE is the request code this screen watches; a successful return reloads the
        // order list.
        if (resultCode == RESULT_OK && requestCode == InsuranceDetailsActivity.REQUEST_CODE) {
            onRefreshData();
        }
    }
}
