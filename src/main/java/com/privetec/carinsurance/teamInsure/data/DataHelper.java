/*
 * Keeps one draft inquiry order as string pairs in a private SharedPreferences file named by
 * FILE_INQUIRY_ORDER, and also picks server messages and edits comma lists. The draft's order id
 * sits in the same file under FILE_INQUIRY_ORDER_ID. Call checkFile first with the current order
 * id so that values from another order are wiped before saveData adds new ones. getData later
 * returns the saved values without that id entry.
 */
package com.privetec.carinsurance.teamInsure.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.core.framework.net.ResultBean;

import java.util.HashMap;

public class DataHelper {
    private static final String FILE_INQUIRY_ORDER = "inquiry_order";
    /**
     * Key of the order-id entry, stored next to the user's values and hidden by getData.
     */
    private static final String FILE_INQUIRY_ORDER_ID = "inquiry_order_id";

    /**
     * Returns the server's msg when the bean is non-null and its msg is non-empty, otherwise the
     * caller's fallback text.
     */
    public static String getMsg(ResultBean resultBean,String err){
       if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)){
           return resultBean.msg;
       }
       return err;
    }
    /**
     * 判断是否是同一条团车保询价单
     *
     * @param context
     * @param id
     */
    public static void checkFile(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(FILE_INQUIRY_ORDER, Context.MODE_PRIVATE);
        String fileId = sp.getString(FILE_INQUIRY_ORDER_ID, "");
        // Example: the stored id is "5" and id is "7", so every entry is cleared and "7" is
        // written. On a first run the stored id defaults to "", so any non-empty id also clears
        // the file.
        if (!TextUtils.equals(fileId, id)) {
            sp.edit().clear().commit();
            sp.edit().putString(FILE_INQUIRY_ORDER_ID, id).commit();
        }
    }

    /**
     * 删除缓存
     *
     * @param context
     */
    public static void removeAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DataHelper.FILE_INQUIRY_ORDER, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    public static void saveData(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(DataHelper.FILE_INQUIRY_ORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static HashMap<String, String> getData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_INQUIRY_ORDER, Context.MODE_PRIVATE);
        HashMap<String, String> hashMap = (HashMap<String, String>) sp.getAll();
        // Drops the bookkeeping id so that callers see only the values they saved.
        hashMap.remove(FILE_INQUIRY_ORDER_ID);
        return hashMap;
    }

    /**
     * When isAdd is true this appends c, adding a comma only when content does not already end
     * with one: "a,b" plus "c" gives "a,b,c". When isAdd is false it rebuilds the list without
     * empty items and without every item equal to c.
     */
    public static String characterStitching(String content, String c, boolean isAdd) {
        if (isAdd) {//添加
            if (TextUtils.isEmpty(content)) {
                return c;
            } else if (content.endsWith(",")) {
                return content + c;
            } else {
                return content + "," + c;
            }
        } else {//删除
            if (TextUtils.isEmpty(content)) {
                return null;
            } else {
                String[] str = content.split(",");
                StringBuffer sbf = new StringBuffer();
                for (String s : str) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, ",") && !TextUtils.equals(s, c)) {
                        sbf.append(s).append(",");
                    }
                }
                // Each kept item gets a trailing comma: removing "b" from "a,b,c" gives "a,c,",
                // and removing the only item gives "".
                return sbf.toString();
            }
        }
    }
}
