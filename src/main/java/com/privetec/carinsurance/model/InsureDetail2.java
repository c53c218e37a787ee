/*
 * Holds the details of one insurance application: plate and city, insured person, car model,
 * company, quote amounts, policy flags and dates, and a list of per-coverage values. Most values
 * stay strings even when numeric. Dates and times are long, the two policy flags are int, and
 * valuelist holds one InsureCate per coverage.
 */
package com.privetec.carinsurance.model;

import java.util.List;

/**
 * 投保详情
 */
public class InsureDetail2 {

    public String insurance_carnumber;
    public String insurance_city;
    public String insurance_cityid;
    public String insurance_provsid;
    public String insurance_distsid;
    public String insurance_carmodel_name;
    public String insurance_id;
    public String insurance_name;
    public String insurance_tel;
    public String insurance_sfztype;
    public String insurance_xunjia_amout;
    public String insurance_lock;
    public String insurance_carmodel_id;
    public String insurance_carmodel_vin;
    public String insurance_carmodel_seat;
    /**
     * One of the few long fields; registration date, policy dates and create and update times are
     * numbers, not strings.
     */
    public long insurance_carmodel_regdate;
    public String insurance_company_id;
    public String insurance_modelid;
    public String insurance_csn;
    public String insurance_csalesn;
    public String insurance_company_name;
    public String insurance_company_code;
    public String insurance_sfz;
    public String insurance_company_img;
    public String insurance_bsn;
    public String insurance_bsalesn;
    public String insurance_crmodel_en;
    public String insurance_xunjia_bamount;
    public String insurance_xunjia_camount;
    public String insurance_xunjia_taxamount;
    public String insurance_carmodel_remark;
    public String insurance_xunjia_jiangjin;
    /**
     * Commercial-policy flag as an int; its date is insurance_businessinsdate.
     */
    public int insurance_businessins;
    public String fudong_text;
    public String fudong_url;
    public String order_sn;
    /**
     * Compulsory-policy flag as an int; its date is insurance_compulsoryinsdate.
     */
    public int insurance_compulsoryins;
    public String insurance_xunjia_id;
    public long insurance_compulsoryinsdate;
    public long insurance_businessinsdate;
    /**
     * Each entry describes one coverage item; see InsureCate for its keys.
     */
    public List<InsureCate> valuelist;
    public long insurance_updatetime;
    public long insurance_createtime;

    /**
     * Non-static inner class, so each instance is tied to an InsureDetail2, and all six fields are
     * strings, including the numeric money.
     */
    public class InsureCate {

        /**
         * insurance_values_id : 25
         * insurance_values_name : INB
         * insurance_values_ynbjmp : 15
         * insurance_values_typename : 车辆损失作为保险
         * insurance_values_val : 16604
         * money : 400
         */

        public String insurance_values_id;
        public String insurance_values_name;
        public String insurance_values_ynbjmp;
        public String insurance_values_typename;
        public String insurance_values_val;
        public String money;

    }

}
