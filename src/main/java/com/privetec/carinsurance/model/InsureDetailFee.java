/*
 * Fee detail with store, time, two amounts, name and member phone.
 */
package com.privetec.carinsurance.model;

public class InsureDetailFee {
    public String store_name;
    public String create_time;
    public String camount;
    public String bamount;
    public String name;
    public String member_tel;
}
