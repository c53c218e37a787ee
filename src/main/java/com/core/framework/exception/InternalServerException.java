/*
 * Checked exception that pairs an HTTP-style status code with the usual message and cause. Every
 * constructor sets status, and the no-argument one defaults it to
 * HttpURLConnection.HTTP_INTERNAL_ERROR, which is 500.
 */
package com.core.framework.exception;

import java.net.HttpURLConnection;

/**
 * Throw internal server exception when internal server exception occured
 */
public class InternalServerException extends Exception {

    private static final long serialVersionUID = -2841294936395077461L;
    
    /**
     * Public and mutable, so callers can read or overwrite it after construction; no range check
     * is applied.
     */
    public int status;

    public InternalServerException() {
        status = HttpURLConnection.HTTP_INTERNAL_ERROR;
    }

    public InternalServerException(int status) {
        this.status = status;
    }

    public InternalServerException(String message, int status) {
        super(message);
        this.status = status;
    }

    public InternalServerException(String message, Throwable cause, int status) {
        super(message, cause);
        this.status = status;
    }

    public InternalServerException(Throwable cause, int status) {
        super(cause);
        this.status = status;
    }
}
