/*
 * Address record parsed from JSON with Gson, holding contact, city and agreement data.
 */
package com.privetec.carinsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Address implements Serializable {

    public String name;
    public String id;
    public String addr;
    public String order_sn;
    public Cities city;
    /**
     * Gson maps the JSON key "default" here because default is a Java keyword and cannot be a
     * field name.
     */
    @SerializedName("default")public int defaul;
    public String tel;
    public List<Ggreement> agreement_list;

    /**
     * Must implement Serializable too, or serializing an Address would fail on this field; as an
     * inner class it also carries a reference to its Address.
     */
    public  class Cities implements Serializable{
        public String[] id;
        public String[] name;
    }

    public static class Ggreement implements Serializable{
        public String id;
        public String url;
        public String title;
    }
}
