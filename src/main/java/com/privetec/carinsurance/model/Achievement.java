/*
 * Plain data record for one achievement entry: insurance name, amount, order number, plate number
 * and company.
 */
package com.privetec.carinsurance.model;

public class Achievement {
    public String insurance_name;
    public String amount;
    public String order_sn;
    public String insurance_carnumber;
    public String insurance_company_name;

}
