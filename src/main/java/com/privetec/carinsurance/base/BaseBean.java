package com.privetec.carinsurance.base;

/**
 * Common response fields; every value is kept as a string, including code and status.
 */
public class BaseBean {
    public String code;
    public String status;
    public String msg;
    public String message;
}
