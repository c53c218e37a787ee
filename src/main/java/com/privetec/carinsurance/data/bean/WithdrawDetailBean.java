/*
 * Withdrawal detail: data holds type, amount, status and account as strings, examine_result as an
 * int, and other with serial number, application time, audit time and remark.
 */
package com.privetec.carinsurance.data.bean;

public class WithdrawDetailBean {
    public DataBean data;

    public static class DataBean {
        public String type;
        public String money;
        public String status;
        public String account;
        public int examine_result;
        public OtherBean other;

    /**
     * Nested inside DataBean, so outside code refers to it as DataBean.OtherBean.
     */
    public static class OtherBean  {
        public String serial_number; //凭证交易流水号 微信交易流水号 支付宝交易流水号
        public String application_time; //申请时间
        public String audit_time; //审核时间
        public String remark; //申请描述
    }
    }
}
