/*
 * Shows a plain, non-refreshable list of service entries, loaded once from the "url" extra, and
 * routes each tapped entry by its type. It reuses the layout of ServiceItemActivity, hiding that
 * layout's pull-to-refresh list and showing the ordinary ListView. Type 1 opens the pull-refresh
 * ServiceItemActivity, types 2 and 3 open a web page, and type 4 opens another instance of this
 * activity, so menus can nest to any depth.
 */
package com.privetec.carinsurance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.ServiceAdapter;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.ServiceHomeInfo;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;

public class ServiceItem2Activity extends BaseActivity{
    private ServiceAdapter mAdapter2;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_service_item,true,true);
        setTitleText("",getIntent().getStringExtra("title"),0,true);

        findViewById(R.id.serviceItem_pullListView).setVisibility(View.GONE);
        mListView = (ListView) findViewById(R.id.serviceItem_lListView);
        mListView.setVisibility(View.VISIBLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header, so position indexes the adapter directly; entries with
                // an empty link are ignored whatever their type, and unknown types do nothing.
                ServiceHomeInfo.ListBean item = mAdapter2.getItem(position);
                if (TextUtils.isEmpty(item.getServicenav_link())) {
                    return;
                }

                switch (item.getServicenav_type()) {
//服务类型：1:总列表；2app内页；3：app外连接；4：列表；
                    case "1":
                        // The link is handed over as the endpoint URL that ServiceItemActivity
                        // will request.
                        ServiceItemActivity.inVoke(ServiceItem2Activity.this,item.getServicenav_title(),item.getServicenav_link());
                        break;
                    case "2":
                        // In-app pages get the link with token and session id added by AppUrls,
                        // while case 3 opens the link unchanged.
                        CommonWebActivity.invoke(ServiceItem2Activity.this, AppUrls.getInstance().getPageUrlWithTokenSessionId(item.getServicenav_link()), null);
                        break;
                    case "3":
                        CommonWebActivity.invoke(ServiceItem2Activity.this, item.getServicenav_link(), null);
                        break;
                    case "4":
                        ServiceItem2Activity.inVoke(ServiceItem2Activity.this,item.getServicenav_title(),item.getServicenav_link());
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter2 = new ServiceAdapter(this);
        mListView.setAdapter(mAdapter2);
        loadData();
    }

    private void loadData() {
        mLoadStateController.showLoading();

        ParamBuilder paramBuilder  = new ParamBuilder();
        // No parameters are appended, so the request URL comes entirely from the "url" extra.
        NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(), this.getIntent().getStringExtra("url")), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String response) {
                if (status == 200) {
                    BaseObject<ServiceHomeInfo> wrapper = GsonParser.getInstance().parseToObj(response, ServiceHomeInfo.class);
                    if (wrapper != null && wrapper.status == 1 && wrapper.data != null) {

                        // An empty list shows the no-data state instead of an empty list view.
                        if (wrapper.data.getList().size() > 0) {
                            mAdapter2.setList(wrapper.data.getList());
                            mAdapter2.notifyDataSetChanged();
                            mLoadStateController.showSuccess();
                        } else {
                            mLoadStateController.showNodata();
                        }
                    } else {
                        mLoadStateController.showFailture();
                    }
                } else {
                    mLoadStateController.showFailture();
                }
            }
        });
    }


    /**
     * url is the endpoint that loadData requests, and title is shown in the bar.
     */
    public static void inVoke(Activity activity,String title,String url){
        Intent intent = new Intent(activity,ServiceItem2Activity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }
}
