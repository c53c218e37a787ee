package com.privetec.carinsurance.db;

/**
 * 表控制参数
 *
 */
public class TableConfig {

    /**
     * 一级缓存表
     */
    public static final String FIRST_CITY = "first_city";

    /**
     * 两级缓存表
     */
    public static final String TWO_CITY = "two_city";

    /**
     * 三级缓存表
     */
    public static final String THREE_CITY = "three_city";
}
