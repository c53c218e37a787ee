/*
 * Fee entry holding store name and id with two amounts.
 */
package com.privetec.carinsurance.model;

public class InsureFee {
    public String store_name;
    public String store_id;
    public String camount;
    public String bamount;
}
