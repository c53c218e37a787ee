package com.privetec.carinsurance.teamInsure.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description: 询价单 / 投保资料的一项（服务器下发的表单字段）
 */
public class InquiryOrderInfo implements Serializable {
    /**
     * 类型: char 文字, number 数字, select 选择, image 图片, file 文件
     */
    public String type;
    public String title;
    /**
     * 提交时的字段名
     */
    public String name;
    public String unit;
    public String tip;
    public String error;
    /**
     * 是否必填 1:必填
     */
    public int required;
    /**
     * select 的选项
     */
    public ArrayList<OccupationInfo> content;
    /**
     * image 最多张数
     */
    public int pic_count;
    /**
     * 为1时有示例
     */
    public int is_permissible;
    /**
     * 为1时有模板
     */
    public int is_template_download;
    public String custom_legend_name;
    public String custom_template_name;
    /**
     * 示例图片url，多张以逗号分隔
     */
    public String legend;
    /**
     * 模板url
     */
    public String template;

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required == 1;
    }
}
