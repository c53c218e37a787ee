/*
 * Holds one serializable order row with public fields and getters. setStatus is the only setter,
 * so status is the field meant to be changed in place, for example after an action on the order.
 * offerCount and the two upload values are plain ints that default to 0 when absent.
 */
package com.privetec.carinsurance.teamInsure.model;

import java.io.Serializable;

/**
 * description: 团险询价单（订单列表的一行）
 */
public class InquiryOrderListInfo implements Serializable {
    public String id;
    public String name;
    public String type_id;
    /**
     * 保险公司
     */
    public String insurer;
    public String create_time;
    /**
     * 订单状态
     */
    public int status;
    /**
     * 上传状态	0未上传 1 上传中  2上传完成
     */
    public int upload_status;
    /**
     * 报价数
     */
    public int offerCount;
    /**
     * amount and brokerage stay as received text, so they must be parsed before any calculation.
     */
    public String amount;
    public String brokerage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType_id() {
        return type_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public String getAmount() {
        return amount;
    }

    public String getBrokerage() {
        return brokerage;
    }
}
