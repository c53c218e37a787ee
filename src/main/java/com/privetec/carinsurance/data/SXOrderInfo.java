/*
 * Summary of one order for a list: contract number, phase, creation time, product, account name
 * and premium, all as strings.
 */
package com.privetec.carinsurance.data;

public class SXOrderInfo {
    public String id;
    public String contract_number;
    public String phase;
    public String created_at;
    public String prod_name;
    public String bank_account_name;
    public String premium;

}
