/*
 * Builds the login and password-recovery requests and hands them to the shared NetworkWorker
 * instance, which delivers results to the caller's ICallback. Form submissions fill an
 * HttpRequester's params and POST them, while first-load calls use GET. The forget-password flow
 * uses one URL twice: a GET through onForgetPWForTagid, then a POST through onForgetPW. The POST
 * carries the tagid together with the phone and either a code or a new password.
 */
package com.privetec.carinsurance.login

import android.content.Context
import android.text.TextUtils

import com.core.framework.net.NetworkWorker
import com.core.framework.store.sharePer.PreferencesUtils
import com.privetec.carinsurance.common.APIUtil
import com.privetec.carinsurance.common.AppUrls
import com.privetec.carinsurance.httputil.HttpRequester
import com.privetec.carinsurance.httputil.ParamBuilder

class LoginApi {
    companion object {
        /**
         * 注册界面请求
         *
         * @param vphone
         * @param password
         * @param vkey
         * @param recom
         * @param tagid
         * @param regprotocol
         * @param listener
         */
        fun register(context: Context, vphone: String, password: String, vkey: String,
                     recom: String, tagid: String, regprotocol: String, listener: NetworkWorker.ICallback) {
            val httpRequester = HttpRequester()
            httpRequester.getParams().put("vphone", vphone)
            httpRequester.getParams().put("password", password)
            httpRequester.getParams().put("vkey", vkey)
            // recom is sent only when non-empty, so an empty referral leaves the key out instead
            // of sending a blank value.
            if (!TextUtils.isEmpty(recom))
                httpRequester.getParams().put("recom", recom)
            httpRequester.getParams().put("tagid", tagid)
            httpRequester.getParams().put("regprotocol", regprotocol)
            // rid is not a caller argument. It is read from stored preferences under registerId at
            // request time.
            httpRequester.getParams().put("rid", PreferencesUtils.getString("registerId"))
            NetworkWorker.getInstance().post(AppUrls.URL_NEW_REGISTER, listener, httpRequester)
        }

        /**
         * 注册界面首次加载
         *
         * @param callBack
         */
        fun registerFirstLoad(callBack: NetworkWorker.ICallback) {
            // No parameters are added, so the URL is built from an empty param list.
            val paramBuilder = ParamBuilder()
            NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(),
                    AppUrls.URL_NEW_REGISTER), callBack)
        }

        /**
         * 判断手机号是否被注册
         *
         * @param phone
         * @param listener
         */
        fun onCheckPhone(context: Context, phone: String, listener: NetworkWorker.ICallback) {
            val httpRequester = HttpRequester()
            // The phone goes under telephone here, while register and onForgetPW name it vphone.
            httpRequester.getParams().put("telephone", phone)
            NetworkWorker.getInstance().post(AppUrls.URL_NEW_CHECKPHONE, listener, httpRequester)
        }

        /**
         * onGetVirifyCode:()获取验证码. @param context
         *
         * @param listener
         */
        fun onGetVirifyCode(context: Context, telephone: String, tagid: String, listener: NetworkWorker.ICallback) {
            val httpRequester = HttpRequester()
            httpRequester.getParams().put("telephone", telephone)
            httpRequester.getParams().put("tagid", tagid)
            NetworkWorker.getInstance().post(AppUrls.URL_NEW_SMS, listener, httpRequester)
        }

        /**
         * onGetVirifyCodeForget:()忘记密码获取验证码. @param telephone
         *
         * @param tagid
         * @param listener
         */
        fun onGetVirifyCodeForget(telephone: String, tagid: String, listener: NetworkWorker.ICallback) {
            val httpRequester = HttpRequester()
            httpRequester.getParams().put("telephone", telephone)
            httpRequester.getParams().put("tagid", tagid)
            // Same fields as onGetVirifyCode, but posted to the forget-password SMS URL.
            NetworkWorker.getInstance().post(AppUrls.URL_NEW_SMS_FORGET, listener, httpRequester)
        }

        /**
         * onForgetPWForTagid:()忘记密码首次加载获取tagid. @param listener
         */
        fun onForgetPWForTagid(listener: NetworkWorker.ICallback) {
            // A bare GET on the same URL that onForgetPW later POSTs to.
            NetworkWorker.getInstance().get(AppUrls.URL_NEW_FORGET_PW, listener)
        }

        fun onForgetPW(tagid: String, vphone: String, vkey: String, password: String, listener: NetworkWorker.ICallback) {
            val httpRequester = HttpRequester()
            httpRequester.getParams().put("tagid", tagid)
            httpRequester.getParams().put("vphone", vphone)
            // An empty vkey or password is left out rather than sent blank. FindPasswordActivity
            // passes an empty vkey, so its request holds only tagid, vphone and password.
            if (!TextUtils.isEmpty(vkey)) {
                httpRequester.getParams().put("vkey", vkey)
            }
            if (!TextUtils.isEmpty(password)) {
                httpRequester.getParams().put("password", password)
            }
            NetworkWorker.getInstance().post(AppUrls.URL_NEW_FORGET_PW, listener, httpRequester)
        }
    }
}
