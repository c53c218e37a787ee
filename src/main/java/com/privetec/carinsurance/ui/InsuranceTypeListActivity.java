/*
 * Lists the non-auto insurance products of one category, passed in as "cate", in a pull-to-refresh
 * list; tapping a row opens its link in a web page that carries the session token and id. The list
 * request is rebuilt by initData from three fields: mOrder from the sort dialog, and mSX and
 * mSelectData from the filter screen's result. Any change to these triggers a reload. Filter data
 * (mBean), which holds both the sort options and the tag groups, is fetched quietly once on
 * create. If it is still missing when the user opens sort or filter, it is fetched again, and the
 * callback then carries on with the action that was asked for. Each load result switches the
 * screen between the list and an error text.
 */
package com.privetec.carinsurance.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.InsuranceOrderAdapter;
import com.privetec.carinsurance.adapter.InsuranceTypeListAdapter;
import com.privetec.carinsurance.base.BaseListActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.controller.LoadStateController;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.InsuranceBean;
import com.privetec.carinsurance.model.InsuranceFilterBean;
import com.privetec.carinsurance.model.wrapper.InsuranceWrapper;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.view.pulltorefresh.PullListView;
import com.privetec.carinsurance.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class InsuranceTypeListActivity extends BaseListActivity implements LoadStateController.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener {
    private InsuranceTypeListAdapter mAdapter;
    /**
     * mOrder is the sort value sent to the server, and mSelectData is the per-group selection
     * array handed to and received from FilterTagActivity.
     */
    private String mOrder,mSelectData[];
    /**
     * This is the label shown on the sort button; it changes together with mOrder when a sort
     * option is picked.
     */
    private String mOrderShow = "默认";
    private String mSX = "";
    private InsuranceFilterBean mBean;
    private Dialog mOrderDialog;
    private InsuranceOrderAdapter adapter;
    private TextView textSalesOrder;
    private TextView textFilter;
    private TextView textErro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_insurance_type_list);
        setTitleText("", "险种列表", 0, true);
        initView();
        mAdapter = new InsuranceTypeListAdapter(this);
        mPullListView = (PullListView) findViewById(R.id.pullListView);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is one ahead of the adapter's item index, so it is shifted
                // down by one before reading the item.
                InsuranceBean item= mAdapter.getItem(position-1);
                CommonWebActivity.invoke(InsuranceTypeListActivity.this, item.link + "?token=" + HApplication.getInstance().getHtmlToken() + "&sessionid=" + HApplication.getInstance().getSession_id(), item.istop);
            }
        });
        mListView.setOnScrollListener(new MyOnScrollListener());
        mPullListView.setOnRefreshListener(this);
        initData(true);
        // A type 0 fetch only caches mBean; on success it shows no dialog and opens nothing.
        onGetFilterData(0);
    }

    private void onShowOrderDialog() {
        // The dialog and its adapter are built once and reused, and the listeners below refer to
        // these fields.
        if (mOrderDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_insurance_order, null);
            ListView orderListView = (ListView) view.findViewById(R.id.dialog_insuranceOrder_listview);
            adapter = new InsuranceOrderAdapter(this);
            orderListView.setAdapter(adapter);
            orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mOrderDialog.dismiss();
                    // Picking an option stores its value for the request and its name for the
                    // button label, then reloads the list with the loading dialog.
                    mOrder = adapter.getItem(position).getValue();
                    mOrderShow = adapter.getItem(position).getName();
                    initData(true);
                }
            });
            view.findViewById(R.id.dialog_insuranceOrder_cancelTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderDialog.dismiss();

                }
            });
            mOrderDialog = DialogUtil.getMenuDialog(this, view);
        }

        // Without cached sort options, a type 1 fetch is started, and its success callback calls
        // this method again only when the response carries sort options, so the dialog is shown.
        if (mBean == null || mBean.getOrderlist() == null) {
            onGetFilterData(1);
        } else {
            adapter.setList(mBean.getOrderlist());
            adapter.notifyDataSetChanged();
            mOrderDialog.show();
        }
    }

    /**
     * @param type 0:初始化筛选数据  1：加载排序列表数据  2、跳到筛选界面
     */
    private void onGetFilterData(final int type) {
         // The loading dialog is shown only for user-triggered fetches (types 1 and 2), and every
         // path of the callback for those types dismisses it.
         if(type!=0){
             lodDialog.show();
         }
        NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(new ParamBuilder().getParamList(), AppUrls.getInstance().URL_NON_AUTO_INSURANCE_SX), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String data) {
                if (code == 200) {
                    BaseObject<InsuranceFilterBean> objects = GsonParser.getInstance().parseToObj(data, InsuranceFilterBean.class);
                    // mBean is replaced only on a response with status 1 and data. On failure,
                    // type 0 stays silent, while the other types show the server's msg, or a fixed
                    // text when msg is missing.
                    if (objects != null && objects.status == 1 && objects.data != null) {
                        mBean = objects.data;
                        if (type == 1) {
                            lodDialog.dismiss();
                            if (mBean.getOrderlist() != null) {
                                onShowOrderDialog();
                                adapter.setList(mBean.getOrderlist());
                                adapter.notifyDataSetChanged();
                                mOrderDialog.show();
                            } else {
                                Toast.makeText(InsuranceTypeListActivity.this, "筛选数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (type == 2) {
                            lodDialog.dismiss();
                            // The filter screen is opened only after the fetch has filled mBean,
                            // and the current mSelectData is passed so that earlier picks are
                            // restored.
                            FilterTagActivity.invoke(InsuranceTypeListActivity.this, mBean,mSelectData);
                        }
                    } else if(type!=0){
                        lodDialog.dismiss();
                        Toast.makeText(InsuranceTypeListActivity.this, objects == null || TextUtils.isEmpty(objects.msg) ? "筛选数据获取失败" : objects.msg, Toast.LENGTH_SHORT).show();
                    }

                }else if(type!=0){
                    lodDialog.dismiss();
                    Toast.makeText(InsuranceTypeListActivity.this, "筛选数据获取失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * isLoad true means a user-visible load with the loading dialog through reLoadData; false is
     * the pull-to-refresh path through immediateLoadData. "cate" is always sent, while "order" and
     * "sx" are sent only when not empty, so the first load uses the server's defaults.
     */
    private void initData(boolean isLoad) {
        if (isLoad)
            lodDialog.show();
        ParamBuilder _builder = new ParamBuilder();
        _builder.append("cate", getIntent().getStringExtra("cate"));
        if (!TextUtils.isEmpty(mOrder))
            _builder.append("order", mOrder);
        if (!TextUtils.isEmpty(mSX))
            _builder.append("sx", mSX);
        if (!isLoad)
            immediateLoadData(APIUtil.parseGetUrlHasMethod(_builder.getParamList(), AppUrls.getInstance().URL_NON_AUTO_INSURANCE), InsuranceWrapper.class);
        else
            reLoadData(APIUtil.parseGetUrlHasMethod(_builder.getParamList(), AppUrls.getInstance().URL_NON_AUTO_INSURANCE), InsuranceWrapper.class);
    }

    @Override
    protected void handlerData(List dataList, List pageInfo, boolean isFromNet) {
        // The pull-to-refresh spinner is stopped here for every result, and the sort label is
        // refreshed so that it matches the order used for this load.
        mPullListView.onRefreshComplete();
        textSalesOrder.setText(mOrderShow);
        // An empty result shows the no-data text in place of the list, but the adapter is still
        // given the empty list, so no old rows remain.
        if (AppUtil.isEmpty(dataList)) {
            onShowErro("暂无相关数据~");
        } else {
            onShowSuc();
        }
        mAdapter.setList(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadError(String erroMsg, Throwable e, int code) {
        onShowErro(erroMsg);
    }

    @Override
    protected void loadTimeOut(String msg, Throwable e) {
        onShowErro(msg);
    }

    @Override
    protected void loadNoNet() {
        // No-network and server errors pass "", so the error text appears blank while the list is
        // still hidden.
        onShowErro("");
    }

    @Override
    protected void loadServerError() {
        onShowErro("");
    }

    private void initView() {
        textSalesOrder= (TextView) findViewById(R.id.textSalesOrder);
        textFilter= (TextView) findViewById(R.id.textFilter);
        textErro= (TextView) findViewById(R.id.insuranceTypeList_erroTv);
        // Both headers send clicks to this activity's onClick, which picks the action by view id.
        textSalesOrder.setOnClickListener(this);
        textFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class's onClick runs first, so any clicks it handles itself still work.
        super.onClick(view);
        switch (view.getId()){
            case R.id.textSalesOrder:
                onShowOrderDialog();
                break;
            case R.id.textFilter:
                // If the tag list is missing or empty, the filter data is fetched first (type 2),
                // and that callback opens the filter screen.
                if (mBean==null||mBean.getTaglist()==null||mBean.getTaglist().size()<=0){
                    onGetFilterData(2);
                }else{
                    FilterTagActivity.invoke(this,mBean,mSelectData);
                }

                break;
        }
    }

    public static void invoke(Context context, String cate) {
        Intent intent = new Intent(context, InsuranceTypeListActivity.class);
        intent.putExtra("cate", cate);
        context.startActivity(intent);
    }

    @Override
    public void onAgainRefresh() {
        initData(true);
    }

    @Override
    public void onRefresh() {
        initData(false);
    }

    private void onShowErro(String msg) {
        // Hides the loading dialog if one is up and ends any refresh, then swaps the list for the
        // error text.
        if (lodDialog != null && lodDialog.isShowing())
            lodDialog.dismiss();
        mPullListView.onRefreshComplete();
        textErro.setVisibility(View.VISIBLE);
        textErro.setText(TextUtils.isEmpty(msg) ? "" : msg);
        mPullListView.setVisibility(View.GONE);
    }

    private void onShowSuc() {
        if (lodDialog != null && lodDialog.isShowing())
            lodDialog.dismiss();
        textErro.setVisibility(View.GONE);
        mPullListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen is used. Its selection array is kept for the
        // next launch, and its comma string becomes the "sx" parameter of the reload.
        if (requestCode==FilterTagActivity.REQUEST_CODE&&resultCode==RESULT_OK){
            mSelectData= (String[]) data.getExtras().getStringArray(FilterTagActivity.EXTRA_DATA );
            mSX=data.getStringExtra("sx");
            initData(true);
        }
    }
}
