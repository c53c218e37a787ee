/*
 * Shows one repair shop's details fetched by the "id" extra: an image banner, name, address,
 * description and a fixed map centred on the shop, plus buttons to dial the shop, start navigation
 * in an installed map app, and share. loadData runs once from onCreate, and its callback fills
 * mBean. Every click handler returns early while mBean is still null. The MapView is built inside
 * that callback instead of coming from the layout, so the saved Bundle is kept in mBundle for
 * MapView.onCreate, and the lifecycle overrides reach the map only once it exists. CALL_PHONE
 * permission results are passed on to ServiceDetailActivityPermissionsDispatcher.
 */
package com.privetec.carinsurance.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.core.framework.app.devInfo.ScreenUtil;
import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.ServiceDetailBean;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;
import com.privetec.carinsurance.share.ShareUtil;
import com.privetec.carinsurance.ui.viewmodel.BannerHelper;
import com.privetec.carinsurance.utils.AppUtil;

import java.net.URISyntaxException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ServiceDetailActivity extends BaseActivity {
    TextView mTitleTv;
    TextView mAddressTv;
    TextView mContentTv;
    BannerHelper mBannerHelper;
    RelativeLayout mMapLayout;
    MapView mMapView;
    AMap aMap;
    /**
     * Shop data from the last successful response; null until then, which the click handlers and
     * onRightClick treat as not loaded yet.
     */
    ServiceDetailBean mBean;
    ShareUtil mShareUtil;
    /**
     * Saved state kept from onCreate so the MapView, created later in the network callback, can be
     * restored with it.
     */
    Bundle mBundle;
    private boolean mIsResumed;
    private static final double LATITUDE_B = 28.187519;
    private static final double LONGTITUDE_B = 113.029713;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_service_detail, true, true);
        // The title comes from the "title" extra, and the share icon becomes the right button,
        // whose tap lands in onRightClick.
        setTitleText("", getIntent().getStringExtra("title"), R.drawable.icon_share, true);

        mTitleTv = (TextView) findViewById(R.id.serviceDetail_titleTv);
        mAddressTv = (TextView) findViewById(R.id.serviceDetail_addressTv);
        mContentTv = (TextView) findViewById(R.id.serviceDetail_contentTv);
        mBannerHelper = new BannerHelper(this) {
            @Override
            public void OnBannerClick(int position) {
                // Taps do nothing until data has loaded and the shop has at least one image.
                if(mBean==null||mBean.getRepairf_img()==null||mBean.getRepairf_img().size()<=0){
                    return;
                }
                ShowBigImageActivity.inVoke(ServiceDetailActivity.this,mBean.getRepairf_img(),position+1);
            }
        };
        int[] screen = ScreenUtil.getScreenWH(this);
        // Banner height is 39% of screen width, e.g. a 1080 px wide screen gives (int) 421.2 = 421
        // px.
        mBannerHelper.onSetLayoutParam(screen[0],(int) (screen[0]*0.39));
        findViewById(R.id.serviceDetail_contactCompanyLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing is skipped without a phone number, so onTel can read mBean and its
                // number without further checks.
                if(mBean!=null&&!TextUtils.isEmpty(mBean.getRepairf_tel())){
                    onTel();
                }
            }
        });
        findViewById(R.id.serviceDetail_navigationLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBean==null){
                    return;
                }
                // getRepairf_weidu is passed as latitude and getRepairf_jingdu as longitude, the
                // same order loadData uses to build the LatLng.
                onNavagation(mBean.getRepairf_weidu(),mBean.getRepairf_jingdu());
            }
        });
        mMapLayout = (RelativeLayout) findViewById(R.id.serviceDetail_mapLayout);

        mBundle=savedInstanceState;

        loadData();
    }

    private void loadData() {
        // The loading view stays until the callback chooses success or failure.
        mLoadStateController.showLoading();

        ParamBuilder paramBuilder  = new ParamBuilder();
        paramBuilder.append("id",getIntent().getStringExtra("id"));
        NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(), AppUrls.getInstance().URL_SERVICE_STORE_DETAIL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String response) {
                if (mBannerHelper == null) {
                    return;
                }
                // The failure view covers both a non-200 HTTP status and a 200 whose body fails to
                // parse, has a status other than 1 or carries no data.
                if (status == 200) {
                    BaseObject<ServiceDetailBean> wrapper = GsonParser.getInstance().parseToObj(response, ServiceDetailBean.class);
                    if (wrapper != null && wrapper.status == 1 && wrapper.data != null) {
                        mLoadStateController.showSuccess();
                        mBean = wrapper.data;
                        mBannerHelper.showBanner(wrapper.data.getRepairf_img(),null,true);
                        mTitleTv.setText(wrapper.data.getRepairf_name());
                        mAddressTv.setText("地址："+wrapper.data.getRepairf_city()+"  "+wrapper.data.getRepairf_addr());
                        mContentTv.setText(wrapper.data.getRepairf_body());


                        LatLng latLng = new LatLng(wrapper.data.getRepairf_weidu(), wrapper.data.getRepairf_jingdu());
                        AMapOptions options = new AMapOptions();
                        // The camera starts centred on the shop at zoom level 10 with no tilt or
                        // bearing.
                        options.camera(new CameraPosition(latLng,10,0,0));
                        mMapView = new MapView(ServiceDetailActivity.this,options);
                        mMapView.onCreate(mBundle);
                        if (mIsResumed) {
                            mMapView.onResume();
                        }
                        // aMap is fetched and set up only once; turning off zoom and scroll
                        // gestures keeps the map fixed on the shop.
                        if (aMap == null) {
                            aMap = mMapView.getMap();
                            UiSettings uiSettings = aMap.getUiSettings();
                            uiSettings.setZoomGesturesEnabled(false);
                            uiSettings.setScrollGesturesEnabled(false);

                        }
                        mMapLayout.addView(mMapView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        LatLng latlng = new LatLng(wrapper.data.getRepairf_weidu(), wrapper.data.getRepairf_jingdu());
                        // The marker uses the same coordinates as the camera centre.
                        final Marker marker = aMap.addMarker(new MarkerOptions().
                                position(latlng).
                                snippet("DefaultMarker"));

                        marker.setPosition(latlng);

                    }else{
                        mLoadStateController.showFailture();
                    }
                }else{
                    mLoadStateController.showFailture();
                }
            }
        });
    }
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void onTel() {
        // ACTION_DIAL opens the dialer prefilled with "tel:" plus the shop number; the user still
        // has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:"+mBean.getRepairf_tel());
        intent.setData(data);
        startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so that a granted CALL_PHONE request ends in onTel.
        ServiceDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }
    private void onNavagation(double latitude,double longtiude) {

        // Installed map apps are tried in a fixed order, each with its own route URI that carries
        // the destination coordinates and shop name; the first one found is used.
        if(AppUtil.isAvilible(this,"com.autonavi.minimap")) {
            try {
                // Intent.getIntent parses the URI string into an Intent; a URISyntaxException is
                // only printed and nothing starts.
                Intent intent = Intent.getIntent("androidamap://route?sourceApplication="+"恒快保"+"&sname="+"我的位置"+"&dlat="+latitude+"&dlon="+longtiude+"&dname="+Uri.encode(mBean.getRepairf_name())+"&dev=0&m=0&t=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }else if(AppUtil.isAvilible(this,"com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                String uri = "intent://map/direction?" +
                        "destination=latlng:"+latitude+","+longtiude+"|" +
                        "name:"+Uri.encode(mBean.getRepairf_name()) +           //终点
                        "&mode=driving&" +          //导航路线方式
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                Intent intent = Intent.getIntent(uri);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }else if(AppUtil.isAvilible(this,"com.tencent.map")){
            Intent intent = new Intent();
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to="+Uri.encode(mBean.getRepairf_name())+"&tocoord="+latitude+","+longtiude);
            intent.setData(uri);
            startActivity(intent);
        }
        else {//地图软件不存在
            // If none of the three packages is installed, the app store page for the first package
            // checked is opened.
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Sharing needs loaded data with a share block; ShareUtil is created once and reused so
        // onActivityResult can pass results to it.
        if(mBean==null||mBean.getShare()==null){
            return;
        }
        if(mShareUtil==null){
            mShareUtil = new ShareUtil(this);
        }
        mShareUtil.onShare(mBean.getShare().getTitle(),mBean.getShare().getDesc(),mBean.getShare().getImgurl(),mBean.getShare().getLink());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mBannerHelper != null) {
            mBannerHelper.onSetStop();
            mBannerHelper = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            // The map state goes into the same bundle that onCreate later hands back through
            // mBundle.
            mMapView.onSaveInstanceState(outState);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            // Results reach ShareUtil only after a share has been started.
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * The title is shown in the bar, and the id is sent as the request parameter by loadData.
     */
    public static void inVoke(Activity activity,String title,String id){
        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }


}
