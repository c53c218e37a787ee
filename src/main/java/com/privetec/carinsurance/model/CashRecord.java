/*
 * Cash withdrawal record with its creation time, id, amount, titles, check flag and review result.
 */
package com.privetec.carinsurance.model;

public class CashRecord {

    public long member_atm_create_time;
    public String member_atm_id;
    public String member_atm_money;
    public String title;
    public String son_title;
    public int member_atm_ifcheck;
    public String examine_result;
}
