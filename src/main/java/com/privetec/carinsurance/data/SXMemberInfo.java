/*
 * Plain holder for one member's record: identity, contact, organization, rank, referrer and
 * superior names, and policy, order and premium totals, all kept as public strings, so numeric
 * fields need parsing before any arithmetic.
 */
package com.privetec.carinsurance.data;

public class SXMemberInfo {
    public String id;
    public String name;
    public String mobile;
    public String policy_count;
    public String premium;
    public String standard_premium;
    public String order_count;
    public String organization_name;
    public String recommened_count;
    public String rank;
    public String recommended_by_name;
    public String avatar;
    public String entry_date;
    public String superior_name;
    public String rank_name;
    public String employee_sn;
    public String organization_id;

}
