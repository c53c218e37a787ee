/*
 * Bonus record; the comments below say which of name or plate number is filled.
 */
package com.privetec.carinsurance.model;

public class BounsRecord {
    public long create_time;
    public String money;
    public int money_type;
    public String apiurl;

    public String insurance_name;   //insurance_carnumber为空，insurance_name有
    public String insurance_carnumber;  //insurance_carnumber有，insurance_name为空

    public String order_sn;
    public int is_paid;
}
