/*
 * Customer car summary: plate number, model id, owner name and update time.
 */
package com.privetec.carinsurance.model;

public class CarInfo {

    public long customer_carmodel_updatetime;
    public String insurance_carnumber;
    public String customer_carmodel_id;
    public String customer_name;
}
