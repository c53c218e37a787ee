/*
 * Payment method with id, name, code and a selection flag.
 */
package com.privetec.carinsurance.model;

public class PayMode {
    public String pay_id;
    public String pay_name;
    public String pay_code;

    public boolean isSelected;
}
