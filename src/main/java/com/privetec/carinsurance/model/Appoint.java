/*
 * Record of one special-agreement entry with area, company, risk and engagement codes, all strings
 * except the changeable flag.
 */
package com.privetec.carinsurance.model;

public class Appoint {
    public String teyue_areacode;
    public String teyue_company;
    public String teyue_remark;
    public String teyue_engagedesc;
    public String teyue_engagecname;
    public int teyue_changeable;
    public String teyue_id;
    public String teyue_riskcode;
    public String teyue_engagecode;
}
