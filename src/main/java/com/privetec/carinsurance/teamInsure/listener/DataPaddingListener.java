package com.privetec.carinsurance.teamInsure.listener;

/**
 * description: 保险信息页面录入信息后的监听
 */
public interface DataPaddingListener {
    /**
     * 参数值为单一值
     * @param key
     * @param value
     */
    void singleDataPadding(String key, String value);

    /**
     * 参数值为集合
     * @param key
     * @param value
     * @param isAdd ： true : 往集合里添加数据
     *                  false : 往集合里删除数据
     */
    void multipleDataPadding(String key, String value, boolean isAdd);
}
