package com.privetec.carinsurance.parser.gson;

/**
 * The server's answer envelope: status 1 is success, msg the server's text, data the payload.
 */
public class BaseObject<T> {
    public int status;
    public String msg;
    public T data;
}
