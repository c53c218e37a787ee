/*
 * Stand-in for the QQ SDK's (com.tencent.tauth) callback of a QQ call (the older three-method form).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
