/*
 * Server reply whose data field holds the list of inquiry orders.
 */
package com.privetec.carinsurance.teamInsure.model;

import com.privetec.carinsurance.base.BaseBean;

import java.util.List;

public class InquiryOrderListInfoBean extends BaseBean {
    public List<InquiryOrderListInfo> data;
}
