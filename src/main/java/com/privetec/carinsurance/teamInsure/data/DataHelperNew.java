/*
 * Wraps one private SharedPreferences file whose name the caller supplies, storing string pairs.
 * Unlike DataHelper, the writes here use apply, so they are queued and not written before the call
 * returns. FILE_NAME_RE_UPLOAD is one such file name.
 */
package com.privetec.carinsurance.teamInsure.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * description: 传入文件名来确定保存位置
 */
public class DataHelperNew {
    public static final String FILE_NAME_RE_UPLOAD = "re_upload" ;

    private SharedPreferences mShared;
    private Context mContext;

    public DataHelperNew(Context context,String fileName) {
        mContext = context;
        mShared = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value){
        mShared.edit().putString(key,value).apply();
    }

    public String getValue(String key){
        return mShared.getString(key,null);
    }

    public HashMap<String, String> getAll(){
        return (HashMap<String, String>) mShared.getAll();
    }

    public void removeAll() {
        mShared.edit().clear().apply();
    }
}
