/*
 * Car model option with ids, brand model, seats, price, name and factory year.
 */
package com.privetec.carinsurance.model;

public class CarModeInfo {
    public String vinmodelid;
    public String brand_model;
    public String modelid;
    public String seat;
    public String money;    //城市4s
    public String name;
    public String factory_year;
}
