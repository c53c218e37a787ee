/*
 * One commission rate row with name, shown rate and shown money, each a private field with a
 * getter and setter. CommisonDetailBean holds these rows in its list; Gson fills private fields
 * directly, so parsing needs no setters.
 */
package com.privetec.carinsurance.model;

public class RatelistInfo {
    private String name;
    private String showrate;
    private String showmoney;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowrate() {
        return showrate;
    }

    public void setShowrate(String showrate) {
        this.showrate = showrate;
    }

    public String getShowmoney() {
        return showmoney;
    }

    public void setShowmoney(String showmoney) {
        this.showmoney = showmoney;
    }
}
