/*
 * Caches an inquiry order's form values in a per-order store, refills form views from that cache,
 * and checks required fields before submission. The constructor opens the DataHelperNew store at
 * once only for TYPE_SECOND. put, getValue, getAllCacheData and removeAll open it lazily when it
 * is still null. addMustKeyList should run before isMustKey or isItSubmissible: the required-name
 * list starts empty, and until then every field counts as optional. Values are strings keyed by
 * field name. Occupations, image lists and addresses are read back by parsing them as JSON.
 */
package com.privetec.carinsurance.teamInsure;

import android.text.TextUtils;

import com.core.framework.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.model.Address;
import com.privetec.carinsurance.teamInsure.data.DataHelperNew;
import com.privetec.carinsurance.teamInsure.model.ImageBean;
import com.privetec.carinsurance.teamInsure.model.InquiryOrderInfo;
import com.privetec.carinsurance.teamInsure.model.OccupationInfo;
import com.privetec.carinsurance.ui.view.ItemLayoutThree;
import com.privetec.carinsurance.ui.view.UploadDataItemView;
import com.privetec.carinsurance.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadDataPresenter {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    private BaseActivity mActivity;
    private DataHelperNew mHelper;
    private int mType;
    /**
     * Raw list holding the names of the required fields; addMustKeyList rebuilds it.
     */
    private List mMustList;
    private final String mFileNameCache = "_name";
    private String mOrderId;

    /**
     * needCacheKey is the order id. It is passed to the store and also names the
     * shared-preferences file that removeAll deletes.
     */
    public UploadDataPresenter(BaseActivity activity, int type, String needCacheKey) {
        mActivity = activity;
        mType = type;
        mOrderId = needCacheKey;
        init();
    }

    private void init() {
        if (mType == TYPE_SECOND) {
            createSp();
        }

        mMustList = new ArrayList<>();
    }

    private void createSp() {
        mHelper = new DataHelperNew(mActivity, mOrderId);
    }



    public void addMustKeyList(List<InquiryOrderInfo> list) {
        // Clearing first means a repeated call replaces the required set rather than adding to it.
        mMustList.clear();
        for (InquiryOrderInfo info : list) {
            if (info.isRequired()) {
                mMustList.add(info.getName());
            }
        }
    }


    public boolean isMustKey(String key) {
        return mMustList.contains(key);
    }


    public void put(String name, String value) {
        if (mHelper == null) {
           createSp();
        }
        mHelper.put(name, value);
    }

    public String getValue(String key) {
        if (mHelper == null) {
            createSp();
        }
        return mHelper.getValue(key);
    }


    public void cacheTextItem(ItemLayoutThree itemView, InquiryOrderInfo info) {
        itemView.setContentEt(getValue(info.getName()));
    }


    public void cacheTextSelectItem(ItemLayoutThree itemView, InquiryOrderInfo info){
        // When parsing yields null, the item keeps its current content.
        OccupationInfo occupationInfo = JsonUtils.parseObject(getValue(info.getName()), OccupationInfo.class);
        if (occupationInfo != null){
            itemView.setContentEt(occupationInfo.getText());
            itemView.setVuale(occupationInfo.getId());
            itemView.mIds = occupationInfo.ids;
        }

    }

    /**
     * A picked file's display name is cached beside its value under the field name plus "_name";
     * for example, field "license" gives "license_name".
     */
    public String getFileNameCache(String key){
        return key + mFileNameCache;
    }
    public void cacheFileItem(ItemLayoutThree itemView, InquiryOrderInfo info) {
        itemView.setVuale(getValue(info.getName()));
        itemView.setContentEt(getValue(getFileNameCache(info.getName())));
    }


    public void cacheImageItem(UploadDataItemView imageView, InquiryOrderInfo info) {
        // Image fields are read as a JSON list of ImageBean; a null or empty result adds nothing
        // to the view.
        List<ImageBean> list = JsonUtils.parseList(getValue(info.getName()), new TypeToken<List<ImageBean>>() {}.getType());
        if (list != null && !list.isEmpty()) {
            imageView.addImageAll(list);
        }
    }

    public HashMap<String, String> getAllCacheData() {
        if (mHelper == null) {
            createSp();
        }
        return mHelper.getAll();
    }

    public void removeAll() {
        if (mHelper == null) {
            createSp();
        }
        mHelper.removeAll();
        // also delete the shared preferences file backing this order's cache
        String path = mActivity.getFilesDir().getParent() + "/shared_prefs/" + mOrderId + ".xml";
        // For order id "A1" the path is the app data directory's shared_prefs/A1.xml; the boolean
        // that delete returns is ignored.
        File file = new File(path);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Checks text fields, then image fields, then customer fields, and stops at the first required
     * one that is empty, showing a toast about it. A text field's toast shows its input hint; the
     * other two show "请上传" plus the item's name. Returns true only when every required field in
     * all three lists has content.
     */
    public boolean isItSubmissible(List<ItemLayoutThree> texts, List<UploadDataItemView> imageViews, List<ItemLayoutThree> customerViews) {
        for(ItemLayoutThree layoutThree : texts) {
            if(isMustKey(layoutThree.getKey()) && TextUtils.isEmpty(layoutThree.getContent())) {
                AppUtil.showToast(mActivity, layoutThree.getContentEt().getHint().toString());
                return false;
            }
        }

       for(UploadDataItemView dataItemView : imageViews) {
            // An image field counts as empty when its effective list is null or has no entries.
            if(isMustKey(dataItemView.getKey()) && (dataItemView.getEffectiveList() == null || dataItemView.getEffectiveList().isEmpty())) {
                AppUtil.showToast(mActivity, "请上传" + dataItemView.getItemName());
                return false;
            }
        }

        for(ItemLayoutThree layoutThree : customerViews) {
            // Customer fields are judged by their stored value, not by the text they show.
            if(isMustKey(layoutThree.getKey()) && TextUtils.isEmpty(layoutThree.getVuale())) {
                AppUtil.showToast(mActivity, "请上传" + layoutThree.getName());
                return false;
            }
        }
        return true;
    }

    /**
     * For example, key "home" gives "home_address".
     */
    public String getCacheAddressName(String key){
        return key + "_address";
    }

    public Address cacheAddress(String key){
        return JsonUtils.parseObject(getValue(key), Address.class);
    }

}
