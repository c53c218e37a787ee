/*
 * Page of SXMemberInfo records plus a pagination object whose total is a string; Pagination is a
 * non-static inner class.
 */
package com.privetec.carinsurance.data.bean;

import com.privetec.carinsurance.base.BaseBean;
import com.privetec.carinsurance.data.SXMemberInfo;

import java.util.List;

public class SXMemberBean extends BaseBean {
    public List<SXMemberInfo> list;
    public Pagination pagination;

    public class Pagination {
        public String total;

    }
}
