/*
 * Performance summary: policy count, premium and standard premium totals as strings, alongside a
 * list of SXOrderInfo orders.
 */
package com.privetec.carinsurance.data.bean;

import com.privetec.carinsurance.base.BaseBean;
import com.privetec.carinsurance.data.SXOrderInfo;

import java.util.List;

public class SXPerformanceBean extends BaseBean {
    public String policy_count;
    public String premium;
    public String standard_premium;
    public List<SXOrderInfo> list;

}
