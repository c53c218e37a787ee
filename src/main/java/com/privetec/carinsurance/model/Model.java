/*
 * Minimal record holding a single int id.
 */
package com.privetec.carinsurance.model;

public class Model {

    public int id;
}
