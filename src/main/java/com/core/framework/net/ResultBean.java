package com.core.framework.net;

/** Standard answer of the server: code (200 = success), message and data. */
public class ResultBean<T> {

    public int code;

    public String msg;

    public T data;

    public boolean isCodeSuccess() {
        return code == 200;
    }
}
