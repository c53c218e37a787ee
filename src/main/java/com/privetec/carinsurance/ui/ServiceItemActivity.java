/*
 * Lists service shops for one city with pull-to-refresh, taking the city from the device location
 * or from a city picked on ChangeAddressActivity. onCreate goes through the permission dispatcher
 * to start the AMap location client, and the first location callback sets the right-hand title
 * text and triggers the first load. A city picked later wins over the located one, stops location
 * updates and reloads. Loads go through BaseListActivity's immediateLoadData or reLoadData.
 * Results come back in handlerData, and every failure hook shows the failure view.
 */
package com.privetec.carinsurance.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.ServiceItemAdapter;
import com.privetec.carinsurance.base.BaseListActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.ServiceItemInfo;
import com.privetec.carinsurance.model.wrapper.ServiceItemWrapper;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.view.pulltorefresh.PullListView;
import com.privetec.carinsurance.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ServiceItemActivity extends BaseListActivity<ServiceItemWrapper,ServiceItemWrapper>implements PullToRefreshBase.OnRefreshListener{

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    ServiceItemAdapter mAdapter;

    /**
     * Cities returned by ChangeAddressActivity; the last entry is the one shown and queried, and
     * any entry here wins over mLocation.
     */
    private ArrayList<String> mSelectCity;
    /**
     * City from the latest successful fix; while it is empty and nothing is selected, no city
     * parameter is sent.
     */
    private String mLocation="";
    /**
     * Makes the first location callback load data even if the fix failed; it is cleared after that
     * load and set again by each successful fix.
     */
    private boolean isLoadData = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_service_item,true,true);

        mPullListView = (PullListView) findViewById(R.id.serviceItem_pullListView);
        mListView = mPullListView.getRefreshableView();
        mListView.setOnScrollListener(new MyOnScrollListener());
        mPullListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted by one for the pull list's header, and an item opens only
                // when getItem returns non-null.
                ServiceItemInfo item = mAdapter.getItem(position - 1);//去掉header
                if(item!=null){
                    ServiceDetailActivity.inVoke(ServiceItemActivity.this,item.getRepairf_name(),item.getRepairf_id());
                }
            }
        });
        // The right-hand text shows a locating placeholder until the first callback, and tapping
        // it opens the city picker.
        setTitleTextRightText("",getIntent().getStringExtra("title"),"正在定位...",true);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_category_title_down);
        // setCompoundDrawables draws only drawables that have bounds, so the minimum size is set
        // first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        rightTv.setCompoundDrawables(null,null,drawable,null);
        rightTv.setCompoundDrawablePadding(10);

        mAdapter = new ServiceItemAdapter(this);
        mListView.setAdapter(mAdapter);
        mLoadStateController.showLoading();

        mSelectCity = new ArrayList<>();

        // Goes through the dispatcher so the location permissions are handled before
        // onInitLoacation runs.
        ServiceItemActivityPermissionsDispatcher.onInitLoacationWithCheck(this);
    }

    @Override
    protected void handlerData(List data, List otherData, boolean isFirst) {
        mPullListView.onRefreshComplete();
        if (AppUtil.isEmpty(data)) {
            mLoadStateController.showNodata();
        } else {
            mLoadStateController.showSuccess();
            mAdapter.setList(data);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void loadError(String errMsg, Throwable exception, int reqCode) {
        mPullListView.onRefreshComplete();
        mLoadStateController.showFailture();
    }

    @Override
    protected void loadTimeOut(String errMsg, Throwable exception) {
        mPullListView.onRefreshComplete();
        mLoadStateController.showFailture();
    }

    @Override
    protected void loadNoNet() {
        mPullListView.onRefreshComplete();
        mLoadStateController.showFailture();
    }

    @Override
    protected void loadServerError() {
        mPullListView.onRefreshComplete();
        mLoadStateController.showFailture();
    }

    /**
     * The method is also the denied and never-ask-again handler, so the client starts whatever the
     * user answers and the listener deals with a failed fix.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onInitLoacation() {

        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mAMapLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The address is needed so each fix carries the city name that the listener reads.
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }


    @Override
    public void onRightClick() {
        super.onRightClick();
        // Request code 2 is what onActivityResult checks; the current selection and the located
        // city are passed along.
        ChangeAddressActivity.inVoke(this,mSelectCity,mLocation,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode != 2 || resultCode != RESULT_OK){
            return;
        }

        // Stopping the client keeps a later fix from triggering its own reload after the user has
        // chosen a city.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
        mSelectCity.clear();

        final List<String> list = data.getStringArrayListExtra("selectCity");

        // An empty result clears the selection, so queries fall back to mLocation while the title
        // keeps its previous text.
        if (list != null && list.size() > 0) {
            mSelectCity.addAll(list);
            setRightTvText(mSelectCity.get(mSelectCity.size()-1));
        }

       loadData(true);
    }

    //声明定位回调监听器
    AMapLocationListener mAMapLocationListener  = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks a successful fix: the city is stored, shown only when nothing is
            // selected, and location stops after this first fix.
            if (aMapLocation.getErrorCode() == 0) {
                mLocation = aMapLocation.getCity();
                if(mSelectCity.size()==0){
                    setRightTvText(aMapLocation.getCity());
                }
                isLoadData = true;
                mLocationClient.stopLocation();
            }else{
                // On failure isLoadData is left as it is, so only the very first callback loads,
                // without a city.
                setRightTvText("定位失败");
            }
            if (isLoadData) {
                isLoadData =false;
                loadData(true);
            }
        }
    };

    private void loadData(boolean isReLoad) {
        ParamBuilder paramBuilder  = new ParamBuilder();
        // For example, a selection of ["A", "B"] sends city=B; with no selection and no successful
        // fix, no city is sent.
        if (mSelectCity.size() > 0) {
            paramBuilder.append("city",mSelectCity.get(mSelectCity.size()-1));
        } else {
            if (!TextUtils.isEmpty(mLocation)) {
                paramBuilder.append("city",mLocation);
            }
        }
        // A pull-to-refresh passes false and calls immediateLoadData; a location fix or a city
        // change passes true and calls reLoadData.
        if (!isReLoad) {
            immediateLoadData(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(), this.getIntent().getStringExtra("url")), ServiceItemWrapper.class);
        } else {
            reLoadData(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(), this.getIntent().getStringExtra("url")), ServiceItemWrapper.class);
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and destroyed before the base class tears down.
        if(mLocationClient!=null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ServiceItemActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }
    public static void inVoke(Activity activity,String title,String url){
        Intent intent = new Intent(activity,ServiceItemActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh queries the same city that the last load used.
        loadData(false);
    }
}
