/*
 * Holds one record of five public String fields, with no logic or checks.
 */
package com.privetec.carinsurance.model;

public class SalesmanCount {
    public String recomname;
    public String name;
    public String createtime;
    public String store_name;
    public String tel;
}
