/*
 * Receives a third-party login's success, cancel or failure result.
 */
package com.privetec.carinsurance.thirdlogin;

/**
 * description: 第三方登录的回调结果
 */
public interface ThirdCallBack {
    void onSuccess(Object data);
    void onCacel();
    void onFailed(Object msg);
}
