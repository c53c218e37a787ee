package com.privetec.carinsurance.parser.gson;

/**
 * Envelope of a server answer: status 1 means success, msg the server's message, data the payload.
 */
public class BaseObject<T> {
    public int status;
    public String msg;
    public T data;
}
