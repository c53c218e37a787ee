package com.privetec.carinsurance.teamInsure.model;

import java.io.Serializable;
import java.util.List;

/**
 * description:车险详情
 */
public class InsurcanceDetailBean implements Serializable{
    /**
     * 类型
     */
    public String type_id;
    /**
     * 订单状态:意向客户确认中(文档为:待确认)	1:群文件整理中（文档为:待上传)  2:群文件整理完成
     */
    public int status;
    /**
     * 询价单编号
     */
    public String orderNo;
    /**
     * 接收人
     */
    public String receiver;
    /**
     * 坐席电话
     */
    public String phone;
    /**
     * 客户电话
     */
    public String tel;

    /**
     * 配置信息
     */
    public List<InsurcanceFieldBean> fields;

    /**
     * 报价数
     */
    public int offerCount;
    /**
     * 上传状态	0未上传 1 上传中  2上传完成
     */
    public int upload_status;
    public QuotationInfo offer;
    public String address;//收货地址
    public String need_doc;//1 需要，0：不需要

    public static class InsurcanceFieldBean implements Serializable{
        /**
         * 标题
         */
        public String title;
        /**
         * 服务器取值
         */
        public String name;
        /**
         * 默认值
         */
        public String value;
        /**
         * 配置类型	0:非自选 1:自选
         */
        public String type;
        /**
         * 单位
         */
        public String unit;
    }
}
