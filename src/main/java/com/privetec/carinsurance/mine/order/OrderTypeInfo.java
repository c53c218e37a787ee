/*
 * Pairs a name with a type string; the constructor sets both public fields.
 */
package com.privetec.carinsurance.mine.order;

public class OrderTypeInfo {
    public String name;
    public String type;
    public OrderTypeInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }

}
