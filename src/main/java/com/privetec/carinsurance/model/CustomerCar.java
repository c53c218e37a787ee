/*
 * One car owned by a customer, with its plate number and province and city names.
 */
package com.privetec.carinsurance.model;

import java.io.Serializable;

public class CustomerCar implements Serializable {
    public String customer_carmodel_id;
    public String insurance_carnumber;
    public String provname;
    public String cityname;
}
