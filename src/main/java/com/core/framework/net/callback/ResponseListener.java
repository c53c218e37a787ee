package com.core.framework.net.callback;

import android.view.View;

/** The application's hook into the UI around network requests. */
public interface ResponseListener {

    void dealProgressView(Object activity, boolean showFlag, boolean isGetData);

    void dealFailedView(Object activity, boolean isShow, View.OnClickListener listener);

    void dealRequestTag(Object activity, boolean add, String tag);

    /** Returns true when the response has been handled and must not reach the request's callback. */
    boolean onResponseUi(int msgId, String rspJson);
}
