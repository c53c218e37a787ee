/*
 * Looks up an occupation node by its id in a prebuilt map. On a missing key it logs the id and
 * returns null.
 */
package com.privetec.carinsurance.teamInsure.model;

import android.util.Log;

import java.util.HashMap;

public class TreeUtils {
    /**
     *  获取UNIID对应的节点
     */
    public static OccupationInfo getTreePoint(String uniId, HashMap<String, OccupationInfo> treeMap) {
        // A key present with a null value returns null without logging.
        if (treeMap.containsKey(uniId)) {
            return treeMap.get(uniId);
        }
        Log.e("xlc", "ID:" + uniId);
        return null;
    }
}
