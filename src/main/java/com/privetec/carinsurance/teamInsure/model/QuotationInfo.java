package com.privetec.carinsurance.teamInsure.model;

import java.io.Serializable;

/**
 * One insurer's quote for an inquiry order (the quote list, and the chosen quote of an order's detail).
 */
public class QuotationInfo implements Serializable {
    public String id;
    public String cid;
    public String company;
    /** 保障额度 */
    public String price;
    /** 标准保费 */
    public String amount;
    public String brokerage;
    public String count_brokerage;
    public String remark;
    /** policy photos, comma-separated URLs */
    public String insuran_pic;

    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }
}
