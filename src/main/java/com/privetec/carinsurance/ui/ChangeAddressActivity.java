/*
 * Shows a three-level area picker (province, city, district) built from a JSON asset, plus a
 * tappable row with the device's current city. Each level is a ListView with its own
 * ChangeAddressAdapter, and tapping an item fills the next level's adapter with that item's child
 * list. Each tap also rewrites the shared selectCity list, which holds up to three names in
 * [province, city, district] order and is given to all three adapters. The location row takes its
 * text from the "location" intent extra or from an AMap location request, which is started through
 * the permissions dispatcher. The right title button returns selectCity to the caller, and inVoke
 * starts the screen for a result.
 */
package com.privetec.carinsurance.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.ChangeAddressAdapter;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.CharacterParser;
import com.privetec.carinsurance.model.Area;
import com.privetec.carinsurance.sort.PC_Address;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 城市选择界面
 */
@RuntimePermissions
public class ChangeAddressActivity extends BaseActivity implements
        SectionIndexer {

    /**
     * Top-level areas after load() has parsed and sorted them; null until then, and read by the
     * lookup methods and the section indexer.
     */
    List<Area> cities = null;

    /**
     * Province, city and district lists in that order; the second and third are shown or hidden as
     * selections change.
     */
    ListView mListView1, mListView2, mListView3;

    ChangeAddressAdapter mAdapter, mAdapter2, mAdapter3;

    private CharacterParser mParser;
    private PC_Address mPCAddress;

    ImageView mSelectIv;

    TextView mLoactionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_change_address);
        setTitleTextRightText("", "城市选择", "确定", true);

        mListView1 = (ListView) findViewById(R.id.changeAddress_listview1);
        mAdapter = new ChangeAddressAdapter(this);
        mListView1.setAdapter(mAdapter);
        mAdapter.setListener(new ChangeAddressAdapter.ChangeAddressAdapterListener() {

            @Override
            public void onItemClick(Area model) {
                // Tapping a province starts a fresh selection, e.g. [A, B, C] becomes [D] after
                // tapping province D.
                selectCity.clear();
                // Greys the location row because the selection now comes from the list instead.
                mLoactionTv.setTextColor(getResources().getColor(R.color.text_grey));
                if (model.child != null && model.child.size() > 0) {
                    mAdapter2.setList(model.child);
                    mAdapter2.notifyDataSetChanged();
                    mListView2.setVisibility(View.VISIBLE);
                    mListView3.setVisibility(View.GONE);
                } else {
                    mListView2.setVisibility(View.GONE);
                    mListView3.setVisibility(View.GONE);
                }

                // Added even when the province has no children, so the selection can end at one
                // level.
                selectCity.add(model.name);
                mAdapter.setmSelectCity(selectCity);
            }
        });

        mListView2 = (ListView) findViewById(R.id.changeAddress_listview2);
        mAdapter2 = new ChangeAddressAdapter(this);
        mListView2.setAdapter(mAdapter2);
        mAdapter2.setListener(new ChangeAddressAdapter.ChangeAddressAdapterListener() {

            @Override
            public void onItemClick(Area model) {

                if (model.child != null && model.child.size() > 0) {
                    mAdapter3.setList(model.child);
                    mAdapter3.notifyDataSetChanged();
                    mListView3.setVisibility(View.VISIBLE);
                } else {
                    mListView3.setVisibility(View.GONE);
                }

                // 删除再加入
                if (selectCity.size() > 0) {
                    String firstValue = selectCity.get(0);
                    selectCity.clear();
                    selectCity.add(firstValue);
                }

                selectCity.add(model.name);
                mAdapter2.setmSelectCity(selectCity);
            }
        });

        mListView3 = (ListView) findViewById(R.id.changeAddress_listview3);
        mAdapter3 = new ChangeAddressAdapter(this);
        mListView3.setAdapter(mAdapter3);
        mAdapter3.setListener(new ChangeAddressAdapter.ChangeAddressAdapterListener() {

            @Override
            public void onItemClick(Area model) {

                // 删除再加入
                if (selectCity.size() > 2) {
                    selectCity.remove(2);
                }

                selectCity.add(model.name);
                mAdapter3.setmSelectCity(selectCity);
            }
        });

        mParser = CharacterParser.getInstance();
        mPCAddress = new PC_Address();
        mSelectIv = (ImageView) findViewById(R.id.changeAddress_selectIv);
        mLoactionTv = (TextView) findViewById(R.id.changeAddress_locationTv);
        mLoactionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String locationText = mLoactionTv.getText().toString();
                // Empty text or text containing 定位 (shown while locating and after a failure)
                // means no city is known yet, so the tap retries location instead of selecting.
                if (TextUtils.isEmpty(locationText) || locationText.contains("定位")) {
                    onWhenLocationClik(locationText);
                    return;
                }
                // The located city becomes the only entry, replacing any province-based selection.
                selectCity.clear();//清除选择
                selectCity.add(mLoactionTv.getText().toString());

                // The district list is hidden because onWhenLocationClik refills the second list
                // from the located name.
                mListView3.setVisibility(View.GONE);
                mLoactionTv.setTextColor(getResources().getColor(R.color.main_color));
                mAdapter.setmSelectCity(selectCity);
                onWhenLocationClik(mLoactionTv.getText().toString());
            }
        });

        // Must run before onSetDataForProvince below, which searches cities.
        load();

        // Without a location passed in, a location request starts; its result replaces this
        // placeholder text.
        if (TextUtils.isEmpty(getIntent().getStringExtra("location"))) {
            mLoactionTv.setText("定位中...");
            ChangeAddressActivityPermissionsDispatcher.onInitLoacationWithCheck(this);
        } else {
            mLoactionTv.setText(getIntent().getStringExtra("location"));
        }

        selectCity = getIntent().getStringArrayListExtra("selectCity");

        // Without a passed-in selection the screen starts empty; otherwise the second level (and
        // the third, for a three-entry selection) is restored from the saved province.
        if (selectCity == null || selectCity.size() == 0) {
            selectCity = new ArrayList<>();
        } else {
            onSetDataForProvince(selectCity.get(0));
        }

        // All three adapters receive the list assigned here, so the row highlighting starts out
        // matching the restored selection.
        mAdapter.setmSelectCity(selectCity);
        mAdapter2.setmSelectCity(selectCity);
        mAdapter3.setmSelectCity(selectCity);
    }

    // 选择城市数据，[省,市,区|县]
    private ArrayList<String> selectCity;

    /**
     * Returns the current selection, which may be empty or hold one to three names, under the same
     * "selectCity" key that inVoke uses.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent();
        intent.putExtra("selectCity", selectCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the asset chosen by extra_all (default true picks "city1"), parses it as a list of
     * Area, and gives each area an uppercase janeFirst letter taken from mParser.getSelling. Names
     * containing 重庆 are forced to "C". The list is then sorted with mPCAddress and handed to the
     * first adapter. On IOException only the stack trace is printed, and cities and the first list
     * stay unset.
     */
    private void load() {
        try {
            boolean isAll = getIntent().getBooleanExtra("extra_all", true);
            InputStream inputStream = getResources().getAssets().open(isAll ? "city1" : "city0");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String json = new String(buffer, "UTF-8");
            Gson gson = new Gson();

            cities = gson.fromJson(json, new TypeToken<ArrayList<Area>>() {}.getType());
            for (int i = 0; i < cities.size(); i++) {
                Area model = cities.get(i);
                if (model.name.contains("重庆")) {
                    model.janeFirst = "C";
                } else {
                    String string = mParser.getSelling(model.name).substring(0, 1);
                    model.janeFirst = string.toUpperCase();
                }
            }

            Collections.sort(cities, mPCAddress);
            mAdapter.setList(cities);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first top-level area whose name contains the given province text and shows its
     * children in the second list. If the selection has a district, it also matches the city at
     * index 1 exactly and shows that city's children in the third list.
     */
    private void onSetDataForProvince(String province) {
        for (int i = 0; i < cities.size(); i++) {
            Area area = cities.get(i);
            if (area.name.contains(province)) {
                mAdapter2.setList(area.child);
                if (selectCity.size() > 2) {
                    for (int j = 0; j < area.child.size(); j++) {
                        Area area2 = area.child.get(j);
                        //地级市区
                        if (selectCity.get(1).equals(area2.name)) {
                            mAdapter3.setList(area2.child);
                            mListView3.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 定位了城市点击
     *
     * @param location 定位到的城市名
     */
    private void onWhenLocationClik(String location) {
        // Placeholder or empty text starts location again. Otherwise an exact match on a province
        // name shows its cities, and an exact match on a city name shows its districts, both in
        // the second list. If nothing matches, the second list keeps its old content.
        if (TextUtils.isEmpty(location) || location.contains("定位")) {
            ChangeAddressActivityPermissionsDispatcher.onInitLoacationWithCheck(this);
        } else {
            boolean isFind = false;
            for (int i = 0; i < cities.size(); i++) {
                Area area = cities.get(i);
                //省级找到了
                if (area.name.equals(location)) {
                    mAdapter2.setList(area.child);
                    break;
                }
                for (int j = 0; j < area.child.size(); j++) {
                    Area area2 = area.child.get(j);
                    //地级市区
                    if (area2.name.equals(location)) {
                        mAdapter2.setList(area2.child);
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
            mAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty location makes the screen locate the device itself, and a null or empty
     * cityList starts with no selection.
     */
    public static void inVoke(Activity context, ArrayList<String> cityList, String location, int requestCode) {
        Intent intent = new Intent(context, ChangeAddressActivity.class);
        intent.putExtra("selectCity", cityList);
        intent.putExtra("location", location);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * No section objects are supplied; sections are identified only by the character codes below.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Compares the first character of janeFirst with the section value, the same value
        // getSectionForPosition returns.
        for (int i = 0; i < cities.size(); i++) {
            String l = cities.get(i).janeFirst;
            char firstChar = l.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the character code of the area's janeFirst letter, e.g. "C" gives 67.
     * getPositionForSection(67) then gives the index of the first area whose letter is C, or -1 if
     * there is none.
     */
    @Override
    public int getSectionForPosition(int position) {
        return cities.get(position).janeFirst.charAt(0);
    }

    /**
     * Created on the first onInitLoacation call and reused by later calls; released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * The same method is marked for grant, denial and never-ask-again, so the dispatcher runs it
     * in every outcome. The client is configured once for high accuracy with address data, and
     * each call starts a new location request.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onInitLoacation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(mAMapLocationListener);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(locationOption);

        }
        mLocationClient.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChangeAddressActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Success shows the city and stops updates. On failure the text shown still contains
            // 定位, so a later tap on the row retries.
            if (aMapLocation.getErrorCode() == 0) {
                mLoactionTv.setText(aMapLocation.getCity());
                mLocationClient.stopLocation();
            } else {
                mLoactionTv.setText("定位失败");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The client exists only if location was ever requested, hence the null check.
        if(mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
