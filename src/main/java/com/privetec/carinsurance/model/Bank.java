package com.privetec.carinsurance.model;

public class Bank {
    /**
     * 银行卡id
     */
    public String id;
    public String name;
    /**
     * 银行logo
     */
    public String logo;
    /**
     * 支付时间
     */
    public String payment_date;
    /**
     * 银行卡绑定状态  0未绑定 1绑定
     */
    public int status;
}
