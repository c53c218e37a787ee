/*
 * Shows the insurance quotes offered for one order and lets the user confirm one of them. `invoke`
 * starts the screen with an order id, and `onCreate` calls `initView`, which loads the quotes
 * through `requestData`. Tapping a row marks it checked in the adapter. The confirm button then
 * asks for confirmation and checks the user's agency status through `loadIdentifyData`. Only then
 * does `subimtSelect` send the chosen quote id, return `RESULT_OK` and finish. Any other status
 * opens a reusable tip dialog that leads to `NameVerifyOneActivity`.
 */
package com.privetec.carinsurance.teamInsure;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.core.framework.net.NetworkWorker;
import com.core.framework.net.ResultBean;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.mine.UserApi;
import com.privetec.carinsurance.model.PageInfo;
import com.privetec.carinsurance.teamInsure.adapter.QuotationInfoAdapter;
import com.privetec.carinsurance.teamInsure.data.DataHelper;
import com.privetec.carinsurance.teamInsure.data.InsuranceRequestManager;
import com.privetec.carinsurance.teamInsure.model.QuotationInfo;
import com.privetec.carinsurance.ui.NameVerifyOneActivity;
import com.privetec.carinsurance.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class QuotationInfoActivity extends BaseActivity {
    private Button mSurePriceBtn;
    private ListView mListView;
    private String mOrderId;
    private QuotationInfoAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter so it has a list before the server's quotes arrive
     * in `requestData`.
     */
    private List mList = new ArrayList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_quotation_info,false,true);
        setTitleText("","保险报价",0,true);
        setTitleBarWhite();
        initView();
    }

    @Override
    protected int getStatusBarColorResId() {
        return R.color.status_bar_white;
    }


    /**
     * The listeners and adapter are wired first, then the order id is read. The id must be set
     * before `requestData` runs, because it is sent with the quote request.
     */
    private void initView() {
        mSurePriceBtn = findViewById(R.id.sure_price_btn);
        mSurePriceBtn.setOnClickListener(this);
        mListView = findViewById(R.id.pullLv_qi);
        hasLoadingState = true;
        mAdapter = new QuotationInfoAdapter(this);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts any list header views, so they are subtracted to get
                // the adapter index. With one header, tapping position 3 checks index 2.
                mAdapter.setCheckedIndex(position - mListView.getHeaderViewsCount());
                mAdapter.notifyDataSetChanged();
            }
        });
        mOrderId = this.getIntent().getStringExtra("order_id");
        requestData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.sure_price_btn) {
            // Nothing is checked yet, so the user is prompted and no dialog opens.
            if (mAdapter.getSelectedInfo() == null){
                Toast.makeText(this,"请选择报价",Toast.LENGTH_SHORT).show();
                return;
            }
            View confirmDialogView = getLayoutInflater().inflate(R.layout.dialog_confirm_insurance_layout, null);
            final Dialog dialog = DialogUtil.getCenterDialog(this, confirmDialogView,false);
            dialog.show();
            confirmDialogView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmDialogView.findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Confirming does not submit straight away; the agency status is checked
                    // first.
                    loadIdentifyData();
                }
            });
        }
    }

    /**
     * Shows the loading dialog and asks `UserApi` for the name-verification page info. The loading
     * dialog is dismissed only if the activity is still alive. On success the status decides
     * between submitting and prompting; on failure the error text is toasted.
     */
    private void loadIdentifyData() {
        DialogUtil.showDialog(lodDialog);
        UserApi.Companion.onLoadNameVerity(new UserApi.UserNameVerityListener() {
            @Override
            public void onSuc(@Nullable PageInfo pageInfo) {
                if (!isFinishing()) {
                    DialogUtil.dismissDialog(lodDialog);
                }
                // Only an `agencyauthenticate_status` of "1" or "2" lets the checked quote's id be
                // submitted. A null or any other value shows the tip dialog instead.
                if(pageInfo.agencyauthenticate_status != null && (pageInfo.agencyauthenticate_status.equals("1") || pageInfo.agencyauthenticate_status.equals("2"))) {
                    subimtSelect(mAdapter.getSelectedInfo().getId());
                } else {
                    onTipDialog();
                }
            }

            @Override
            public void onFail(@Nullable String errorMsg) {
                if (!isFinishing()) {
                    DialogUtil.dismissDialog(lodDialog);
                }
                AppUtil.showToast( QuotationInfoActivity.this, errorMsg);
            }
        });
    }

    /**
     * Built on first use and kept, so later failed checks reuse the same dialog and its listeners.
     */
    private Dialog tipDialog;
    private void onTipDialog(){
        if (tipDialog == null){
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
            dialogView.findViewById(R.id.commonDialog_titleTv).setVisibility(View.GONE);
            TextView tvDesc = dialogView.findViewById(R.id.commonDialog_descTv);
            tvDesc.setText("您还不是恒快保营销员，将会影响您正常展业！");
            Button toVerifyBtn = dialogView.findViewById(R.id.commonDialog_rightTv);
            toVerifyBtn.setText("成为营销员");
            toVerifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    // The tip is dismissed before the verification screen is opened for a result.
                    NameVerifyOneActivity.invokeForResult(QuotationInfoActivity.this);
                }
            });
            dialogView.findViewById(R.id.commonDialog_leftTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog = DialogUtil.getCenterDialog(this,dialogView);
        }
        tipDialog.show();
    }

    /**
     * Fetches the quotes for `mOrderId` while the loading dialog shows. A successful code replaces
     * the adapter's list with `result.data`. Otherwise a toast shows the result's message, with
     * "数据请求失败" passed as the fallback.
     */
    private void requestData() {
        DialogUtil.showDialog(lodDialog);
        InsuranceRequestManager.orderOffer(mOrderId, new NetworkWorker.RequestListener<ResultBean<List<QuotationInfo>>>() {
            @Override
            public void onSuccess(ResultBean<List<QuotationInfo>> result) {
                DialogUtil.dismissDialog(lodDialog);
                if(result != null && result.isCodeSuccess()){
                    mAdapter.setList(result.data);
                    mAdapter.notifyDataSetChanged();
                }else{
                    AppUtil.showTaoToast(QuotationInfoActivity.this,DataHelper.getMsg(result, "数据请求失败"));
                }
            }
        });
    }


    /**
     * Sends the order id and the chosen quote id. On a successful code the caller gets `RESULT_OK`
     * and this screen closes. On failure the screen stays open with a toast, so the user can
     * retry.
     */
    private void subimtSelect(String finance_id) {
        DialogUtil.showDialog(lodDialog);
        InsuranceRequestManager.orderQuoteSelect(mOrderId, finance_id, new NetworkWorker.RequestListener<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                DialogUtil.dismissDialog(lodDialog);
                if(result != null && result.isCodeSuccess()){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    AppUtil.showTaoToast(QuotationInfoActivity.this,DataHelper.getMsg(result, "确认报价失败"));
                }
            }
        });
    }

    /**
     * Starts the screen for a result, so the caller's `requestCode` receives `RESULT_OK` once a
     * quote is confirmed.
     */
    public static void invoke(BaseActivity context,String orderid,int requestCode){
        Intent intent = new Intent(context,QuotationInfoActivity.class);
        intent.putExtra("order_id",orderid);
        context.startActivityForResult(intent,requestCode);
    }

}
