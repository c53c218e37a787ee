/*
 * Customer record with ID number, phone, plate, remark, birthday string and creation time.
 */
package com.privetec.carinsurance.model;

public class Customer {

    public String customer_sfz;
    public long customer_createtime;
    public String customer_birthday;
    public String customer_remark;
    public String carnumber;
    public String customer_tel;
    public String customer_id;
    public String customer_name;
    public String cday;


}
