/*
 * Detail data with three nesting levels: data holds sections, and each section has a title, a flat
 * key/value list and a list of key/value rows.
 */
package com.privetec.carinsurance.data.bean;

import com.privetec.carinsurance.base.BaseBean;

import java.util.List;

public class PFCXDetailBean extends BaseBean {

    public DataBeanXX data;

    public static class DataBeanXX {

        public List<DataBeanX> data;
    }

    public static class DataBeanX {
        public String title;
        public List<DataBean> list;
        public List<List<DataBean>> data;
    }
    public static class DataBean {
        public String key;
        public String value;

        /**
         * The only constructor, so every DataBean is built with both key and value.
         */
        public DataBean(String key, String value) {

            this.key = key;
            this.value = value;
        }
    }
}
