/*
 * Performance data built on BaseBean: data carries premium, fee and order totals as strings,
 * paging counts as ints, and a list of per-order rows with holder, product, premium, date,
 * contract and status.
 */
package com.privetec.carinsurance.data.bean;

import com.privetec.carinsurance.base.BaseBean;

import java.util.List;

public class FCXPerformanceBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String total_premium;
        public String promotion_fee;
        public String order_quantity;
        /**
         * total and total_page are ints, so they read 0 when never set, unlike the string totals
         * above, which stay null.
         */
        public int total;
        public int total_page;
        public int islogin;
        public List<ListBean> list;

        public static class ListBean {


            public String id;
            public String holder_name;
            public String pname;
            public String premium;
            public String insurance_date;
            public String contract_number;
            public String status_name;

        }
    }
}
