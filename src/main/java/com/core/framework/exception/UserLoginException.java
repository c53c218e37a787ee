/*
 * Checked exception for a failed user login that carries a status code; each of the five
 * constructors sets status explicitly or by default.
 */
package com.core.framework.exception;

import java.net.HttpURLConnection;

/**
 * Throw exception when user login failed.
 */
public class UserLoginException extends Exception {

    private static final long serialVersionUID = -2841294936395077461L;
    public int status;

    /**
     * With no arguments, the message and cause stay null and status becomes 500 via
     * HttpURLConnection.HTTP_INTERNAL_ERROR.
     */
    public UserLoginException() {
        status = HttpURLConnection.HTTP_INTERNAL_ERROR;
    }

    public UserLoginException(int status) {
        this.status = status;
    }

    public UserLoginException(String message, int status) {
        super(message);
        this.status = status;
    }

    public UserLoginException(String message, Throwable cause, int status) {
        super(message, cause);
        this.status = status;
    }

    public UserLoginException(Throwable cause, int status) {
        super(cause);
        this.status = status;
    }
}
