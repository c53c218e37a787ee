package com.privetec.carinsurance.model;

import java.util.List;

public class AppointDetail {
    public int type ;   //表单类型 1为输入框；2为选择框；
    public List<String> buttonlist; //选择框内容
    public String title;        //选择、输入标题
    public String des;              //提示
}
