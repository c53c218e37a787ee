/*
 * Fills the form from a Serializable Address in the intent, or leaves it empty for a new one. The
 * region is picked through two chained item dialogs, and the fields are POSTed to the address-save
 * endpoint. mCityIds and mCityNames hold the province and city in parallel; they come from the
 * existing address or from the dialogs, and onSave joins them. On success the result is RESULT_OK
 * to the caller that started this screen with REQUEST_CODE.
 */
package com.privetec.carinsurance.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.Address;
import com.privetec.carinsurance.model.AreaListBean;
import com.privetec.carinsurance.model.BaseAreaBean;
import com.privetec.carinsurance.model.NextLv1BeanX;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;
import com.privetec.carinsurance.utils.CityUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Adds an address, or edits the one given: receiver, phone, region (province and city of the saved
 * region list, read through CityUtils) and street address.
 */
public class EditAddressActivity extends BaseActivity {
    /**
     * The code the caller gets back in onActivityResult after invoke.
     */
    public static final int REQUEST_CODE = 124;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_address)
    TextView btnAddress;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.btn_save)
    TextView btnSave;

    /**
     * Null when adding; when editing, its id goes with the save request.
     */
    private Address mAddress;
    /**
     * When set by the dialogs, index 0 is the province and index 1 the city, for both arrays.
     */
    private String[] mCityIds;
    private String[] mCityNames;

    public static void invoke(Activity activity, Address address) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        mAddress = (Address) getIntent().getSerializableExtra("address");
        setTitleText("", mAddress == null ? "新增地址" : "编辑地址", 0, true);
        if (mAddress != null) {
            etName.setText(mAddress.name);
            etPhone.setText(mAddress.tel);
            if (mAddress.city != null) {
                mCityIds = mAddress.city.id;
                mCityNames = mAddress.city.name;
                btnAddress.setText(TextUtils.join(" ", mCityNames));
                // Assumes addr begins with the region names joined without spaces; for example,
                // names {"A","B"} and addr "ABStreet 1" leave "Street 1". A shorter addr throws.
                etAddressDetail.setText(mAddress.addr.substring(TextUtils.join("", mCityNames).length()));
            }
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_address:
                // The dialog chain starts with the local LitePal AreaListBean rows whose type is
                // "1" and no province.
                onChooseRegion(DataSupport.where("type = ?", "1").find(AreaListBean.class), null);
                break;
            case R.id.btn_save:
                onSave();
                break;
        }
    }

    /** Province first, then one of its cities. */
    private void onChooseRegion(final List<? extends BaseAreaBean> regions, final BaseAreaBean province) {
        // An empty level, such as a province with no cities, only shows a toast and keeps the
        // earlier choice.
        if (regions == null || regions.isEmpty()) {
            showToast("暂无地区数据");
            return;
        }
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).name;
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseAreaBean chosen = regions.get(which);
                if (province == null) {
                    // At the first level, the chosen id must parse as an int to look up its
                    // cities; the dialog then reopens with those cities and the chosen province.
                    List<NextLv1BeanX> cities = CityUtils.getCityListLv2(Integer.parseInt(chosen.id));
                    onChooseRegion(cities, chosen);
                } else {
                    // Both arrays are replaced together so ids and names stay aligned.
                    mCityIds = new String[]{province.id, chosen.id};
                    mCityNames = new String[]{province.name, chosen.name};
                    btnAddress.setText(province.name + " " + chosen.name);
                }
            }
        }).show();
    }

    private void onSave() {
        HttpRequester requester = new HttpRequester();
        if (mAddress != null) {
            // The id is sent only in edit mode.
            requester.getParams().put("id", mAddress.id);
        }
        requester.getParams().put("name", etName.getText().toString().trim());
        requester.getParams().put("tel", etPhone.getText().toString().trim());
        // With no region chosen, both fields are empty strings; otherwise, for example,
        // {"11","1101"} becomes "11,1101".
        requester.getParams().put("city_id", mCityIds == null ? "" : TextUtils.join(",", mCityIds));
        requester.getParams().put("city_name", mCityNames == null ? "" : TextUtils.join(",", mCityNames));
        requester.getParams().put("addr", etAddressDetail.getText().toString().trim());
        showLoadingDialog();
        // The form fields travel in the requester passed to post; the URL carries only the common
        // parameters.
        String url = APIUtil.parseGetUrlHasMethod(new ParamBuilder().getParamList(), AppUrls.getInstance().URL_ADDRESS_SAVE);
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                closeLoadingDialog();
                // A non-200 code leaves obj null, which shows the fixed failure text.
                BaseObject<Object> obj = code == 200 ? GsonParser.getInstance().parseToObj(response, Object.class) : null;
                showToast(obj == null ? "保存失败" : obj.msg);
                if (obj != null && obj.status == 1) {
                    // The screen closes with RESULT_OK only on status 1; otherwise it stays open
                    // with the form kept.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, requester);
    }
}
