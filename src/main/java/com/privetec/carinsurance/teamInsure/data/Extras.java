/*
 * Holds the key under which order ids travel in request parameters.
 */
package com.privetec.carinsurance.teamInsure.data;

public class Extras {
    public static final String EXTRAS_ORDER_ID = "order_id";
}
