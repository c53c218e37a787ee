/*
 * Summary of one team with policy and premium totals as strings, while status and type are ints,
 * so they default to zero when never set.
 */
package com.privetec.carinsurance.data;

public class SXTeamInfo {
    public String id;
    public String policy_count;
    public String premium;
    public String standard_premium;
    public String principal_user_name;
    public String organizations_name;
    public int status;
    public String mobile;
    public int type;
}
