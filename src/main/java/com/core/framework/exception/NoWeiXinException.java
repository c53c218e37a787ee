/*
 * Checked exception that carries only a message string, with no cause or status.
 */
package com.core.framework.exception;

public class NoWeiXinException extends Exception {


    public NoWeiXinException(String message) {
        super(message);
    }
}
