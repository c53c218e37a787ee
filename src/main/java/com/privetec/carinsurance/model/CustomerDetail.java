/*
 * Full customer profile plus the customer's cars.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerDetail implements Serializable {
    public String customer_createtime;
    public String customer_id;
    public String customer_remark;
    public String customer_name;
    public String customer_tel;
    public String customer_sfz;
    public String customer_status;

    /**
     * Stored as long here, while Customer keeps the birthday as a String.
     */
    public long customer_birthday;
    /**
     * Declared as ArrayList of Serializable CustomerCar, so the whole detail object can be
     * serialized.
     */
    public ArrayList<CustomerCar> list;
}
