/*
 * Extends BaseBean with a list of SXTeamInfo team summaries.
 */
package com.privetec.carinsurance.data.bean;

import com.privetec.carinsurance.base.BaseBean;
import com.privetec.carinsurance.data.SXTeamInfo;

import java.util.List;

public class SXTeamBean extends BaseBean {
    public List<SXTeamInfo> list;

}
