package com.core.framework.netLib;

/** Text answer of a {@link NetLib} request, delivered on the main thread. */
public abstract class CallbackLib {

    /** The request failed or the server answered with an error status (0 when there was no answer). */
    public abstract void onError(Exception e, int statusCode);

    public abstract void onResponse(String result, int statusCode);
}
