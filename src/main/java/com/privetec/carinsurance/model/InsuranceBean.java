/*
 * Insurance product listing parsed from JSON; the sample above shows the keys.
 */
package com.privetec.carinsurance.model;

import java.util.List;

public class InsuranceBean {
    /**
     * insurance_company_name : 阳光车险
     * ninsgoods_id : 18
     * ninsgoods_title : 阳光车险推荐产品
     * ninsgoods_abs : ["交强险","车损险","第三者责任险","不计免赔险"]
     * ninsgoods_price : 1800
     * ninsgoods_rate_frate : 5.5%
     * ninsgoods_tese : ["0元起购","7天验货退货"]
     * ninsgoods_salecount : 0
     * istop : 0
     * baozhang : [{"ninsgoods_addition_title":"阳光保障","ninsgoods_addition_abs":"因恶意倾轧造成车辆损失，免赔额改为200元"},{"ninsgoods_addition_title":"阳光人保","ninsgoods_addition_abs":"因恶意倾轧造成人员伤亡，免赔额改为100元"}]
     */

    public String link;
    public String insurance_company_name;
    public String ninsgoods_id;
    public String ninsgoods_title;
    /**
     * The sample shows the price as a JSON number, yet it is kept as a String, and Gson reads
     * numbers into String fields.
     */
    public String ninsgoods_price;
    public String ninsgoods_rate_frate;
    public String ninsgoods_salecount;
    public int istop;
    public String insurance_company_img;
    /**
     * Lists of short tags, e.g. the covered risk names and selling points from the sample.
     */
    public List<String> ninsgoods_abs;
    public List<String> ninsgoods_tese;
    public List<BaozhangBean> baozhang;

    /**
     * Static nested class, so Gson can create each guarantee entry without an outer InsuranceBean
     * instance.
     */
    public static class BaozhangBean {
        /**
         * ninsgoods_addition_title : 阳光保障
         * ninsgoods_addition_abs : 因恶意倾轧造成车辆损失，免赔额改为200元
         */

        public String ninsgoods_addition_title;
        public String ninsgoods_addition_abs;
    }
}
