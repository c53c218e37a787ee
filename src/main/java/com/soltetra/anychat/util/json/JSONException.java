package com.soltetra.anychat.util.json;

/**
 * A JSON text that can't be read or a value that isn't there; unchecked, so callers may leave it
 * uncaught.
 */
public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }
}
