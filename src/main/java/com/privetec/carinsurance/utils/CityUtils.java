/*
 * Stores and queries a three-level area hierarchy in the local database. saveCityData flattens a
 * nested tree into one list per level, stamping each child with its parent's id and name, and
 * writes the lists through SQLHelper. The lookup methods read rows back with LitePal queries,
 * either walking up from a lower level to its top-level area or listing the children of a given
 * id.
 */
package com.privetec.carinsurance.utils;

import android.content.Context;
import android.text.TextUtils;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.privetec.carinsurance.db.SQLHelper;
import com.privetec.carinsurance.model.AreaListBean;
import com.privetec.carinsurance.model.NextLv1Bean;
import com.privetec.carinsurance.model.NextLv1BeanX;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CityUtils {

    /**
     * Walks data depth first and skips child lists that are null or empty. For example, one top
     * area with two children, each having one child, yields lists of sizes 1, 2 and 2.
     */
    public static boolean saveCityData(Context context, ArrayList<AreaListBean> data) {
        ArrayList<AreaListBean> cityList1 = new ArrayList<>();
        ArrayList<NextLv1BeanX> cityList2 = new ArrayList<>();
        ArrayList<NextLv1Bean> cityList3 = new ArrayList<>();

        for (AreaListBean level1 : data) {
            cityList1.add(level1);
            List<NextLv1BeanX> nextLv1 = level1.child;
            if (nextLv1 != null && nextLv1.size() > 0) {
                for (NextLv1BeanX level2 : nextLv1) {
                    level2.pId = level1.id;
                    level2.pName = level1.name;
                    cityList2.add(level2);
                    List<NextLv1Bean> nextLv2 = level2.child;
                    if (nextLv2 != null && nextLv2.size() > 0) {
                        for (NextLv1Bean level3 : nextLv2) {
                            level3.pId = level2.id;
                            level3.pName = level2.name;
                            cityList3.add(level3);
                        }
                    }
                }
            }
        }

        // Each insert overwrites success, so the result reflects only the last insert that ran.
        // With empty data no insert runs, false is returned and the region_has preference stays
        // unset.
        boolean success = false;
        if (cityList1.size() > 0) {
            success = SQLHelper.insert(context, "first_city", cityList1);
        }
        if (cityList2.size() > 0) {
            success = SQLHelper.insert(context, "two_city", cityList2);
        }
        if (cityList3.size() > 0) {
            success = SQLHelper.insert(context, "three_city", cityList3);
        }

        if (success) {
            PreferencesUtils.putBoolean("region_has", true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the id of the first top-level area matched by LIKE with name as the pattern,
     * unchanged. Empty input or no match gives an empty string.
     */
    public static String getCityId(String name) {
        if (TextUtils.isEmpty(name)) return "";
        List<AreaListBean> list = DataSupport.where("name like ?", name).find(AreaListBean.class);
        if (list != null && list.size() > 0)
            return list.get(0).id;
        return "";
    }

    public static AreaListBean getAreaListBean(NextLv1Bean bean) {
        // Returns null when no top-level areas are stored, when the type is not -1, 1, 2 or 3, or
        // when no row matches.
        if(DataSupport.count(AreaListBean.class) == 0) return null;
        // type: -1 = looked up by name, 1..3 = area level
        if(bean.getType() == -1) {
            List<AreaListBean> arealist = DataSupport.where("name = ?", bean.name).find(AreaListBean.class);
            if (arealist != null && arealist.size() > 0) {
                return arealist.get(0);
            }
        } else if (bean.getType() == 1) {
            // Type 1 is already top level, so a new bean is built from its id and name without a
            // query.
            AreaListBean lv1Bean = new AreaListBean();
            lv1Bean.id = bean.id;
            lv1Bean.name = bean.name;
            return lv1Bean;
        } else if (bean.getType() == 2) {
            // Type 2 looks up the top-level row with the bean's own id.
            List<AreaListBean> arealist = DataSupport.where("id = ?", String.valueOf(bean.id)).find(AreaListBean.class);
            if (arealist != null && arealist.size() > 0) {
                return arealist.get(0);
            }
        } else if (bean.getType() == 3) {
            // Type 3 goes up two steps: first the level-two row whose id is the bean's pId, then
            // the top-level row whose id is that row's pId.
            List<NextLv1BeanX> arealist = DataSupport.where("id = ?", String.valueOf(bean.pId)).find(NextLv1BeanX.class);
            if (arealist != null && arealist.size() > 0) {
                return DataSupport.where("id = ?", String.valueOf(arealist.get(0).pId)).find(AreaListBean.class).get(0);
            }
        }

        return null;
    }

    public static List<NextLv1BeanX> getCityListLv2(int areaSubscribeId) {
        // Level-two rows whose pId, set by saveCityData from the parent, equals the given id.
        return DataSupport.where("pId = ?", String.valueOf(areaSubscribeId)).find(NextLv1BeanX.class);
    }

    public static List<NextLv1Bean> getCityListLv3(int areaSubscribeId) {
        // Level-three rows whose areaPid column equals the given id.
        return DataSupport.where("areaPid = ?", String.valueOf(areaSubscribeId)).find(NextLv1Bean.class);
    }
}
