package com.privetec.carinsurance.model;

public class Medal {


    /**
     * id : 2
     * c_time : 1513150160
     * m_id : 2
     * user_id : 7
     * m_explain : 恭喜您成功签到5天
     * m_name : 乘风破浪
     * img : banners/20171202144912585.png
     * is_got : 1
     * sleep_fund : 0.02
     */

    public String id;
    public String c_time;
    public String m_id;
    public String user_id;
    public String m_explain;
    public String m_name;
    public String img;
    public int is_got;
    public String share_url;
    public float sleep_fund;
}
