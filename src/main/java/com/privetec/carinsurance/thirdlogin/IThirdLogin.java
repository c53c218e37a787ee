/*
 * Defines the steps a third-party login provider performs, each reporting through ThirdCallBack.
 */
package com.privetec.carinsurance.thirdlogin;

import android.app.Activity;

/**
 * description:第三方登录的接口
 */
public interface IThirdLogin {
    void check();
    void login(Activity context, ThirdCallBack callBack);
    void logout(ThirdCallBack callBack);
    void getUserInfo(ThirdCallBack callBack);
}
