/*
 * Fetches an access token for a session id from the token URL and stores it, with that session id,
 * on the application object; the id is also written to preferences. loadToken and loadTokenNew run
 * the same flow over two network clients. Each picks the session id, sends it, and dismisses the
 * optional dialog when the request ends. On a status-1 reply it decrypts the returned token,
 * appends the current Unix time in seconds, re-encrypts it and URL-encodes it. An optional
 * TokenSessionListener hears onSuccess or onFail, then onLoadComplete; a success also resets the
 * shared static IS_REFRESH_TOKEN.
 */
package com.privetec.carinsurance.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.core.framework.net.NetworkWorker;
import com.core.framework.netLib.CallbackLib;
import com.core.framework.netLib.NetLib;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.DESUtil;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.utils.AppUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class TokenSessionHelper {

    //是否加载Token
    public static boolean IS_REFRESH_TOKEN = false;

    public static void loadToken(final Dialog dialog) {
        // This overload always sends a fresh random session id and passes no listener. A failure
        // therefore shows at most a parse-error toast, and no caller is told the result.
        loadToken(dialog, false, null);
    }

    public static void loadToken(final Dialog dialog, final boolean init, final TokenSessionListener mListener) {
        ParamBuilder builder = new ParamBuilder();
        builder.clear();
        String sessionid = "";
        // With init, the session id already held by HApplication is reused. Otherwise a new random
        // UUID is sent, and it replaces the stored id only if the token load succeeds.
        if (init) {
            sessionid = HApplication.getInstance().getSession_id();
        } else {
            sessionid = UUID.randomUUID().toString();
        }
        builder.append("sessionid", sessionid);
        // A final copy is needed because sessionid is reassigned above, and the anonymous callback
        // can only capture effectively final locals.
        final String sessionidForCallBack = sessionid;
        NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_GET_TOKEN),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        // The dialog is closed before anything else, so it goes away whatever the
                        // outcome.
                        if (dialog != null) {
                            DialogUtil.dismissDialog(dialog);
                        }
                        // A non-200 reply reports onFail and onLoadComplete and returns early, so
                        // the onLoadComplete at the end is not called a second time.
                        if (statusCode != 200) {
                            //判断token是否获取成功之后的回调
                            if (mListener != null) {
                                mListener.onFail();
                            }
                            if (mListener != null) {
                                mListener.onLoadComplete();
                            }
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(result);
                            int status = jo.optInt("status");
                            if (status == 1) {
                                JSONObject dataObj = jo.optJSONObject("data");
                                //01.解析,取得token
                                String token = dataObj.optString("token");
                                //02.解密
                                String plainToken = DESUtil.decrypt(token, "YOUR_DES_KEY");
                                //03.加密
                                long time = System.currentTimeMillis() / 1000;
                                // Example: a decrypted token "abc" at 1000 seconds since the epoch
                                // becomes "abc1000". That string is then re-encrypted with the
                                // same key and URL-encoded so it can be placed in a URL.
                                String stampedToken = plainToken + time;
                                String requestToken = DESUtil.encrypt(stampedToken, "YOUR_DES_KEY");
                                requestToken = URLEncoder.encode(requestToken);

                                // The session id and token are stored only after both crypto steps
                                // succeed; if either throws, the catch path leaves the previous
                                // session id and token in place.
                                HApplication.getInstance().setSession_id(sessionidForCallBack);
                                HApplication.getInstance().setToken(requestToken);
                                PreferencesUtils.putString("session_id", sessionidForCallBack);
                                IS_REFRESH_TOKEN = false;
                                //判断token是否获取成功之后的回调
                                if (mListener != null) {
                                    mListener.onSuccess();
                                }
                            } else {
                                // A status other than 1 is shown only for init calls, which toast
                                // the server's msg or a generic message and call onFail. Otherwise
                                // the failure is silent apart from onLoadComplete.
                                if (init) {

                                    if (jo != null && !TextUtils.isEmpty(jo.optString("msg"))) {
                                        AppUtil.showToast(HApplication.getInstance(), jo.optString("msg"));
                                    } else {
                                        AppUtil.showToast(HApplication.getInstance(), "请求失败，请稍后重试");
                                    }
                                    //判断token是否获取成功之后的回调
                                    if (mListener != null) {
                                        mListener.onFail();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or crypto exception, including one from a reply whose data
                            // object is absent, shows a format-error toast and reports onFail.
                            e.printStackTrace();
                            AppUtil.showToast(HApplication.getInstance(), "数据格式异常，解析失败");
                            //判断token是否获取成功之后的回调
                            if (mListener != null) {
                                mListener.onFail();
                            }
                        }
                        // Each reply that passes the status-code check ends here, so the listener
                        // gets one onLoadComplete after any onSuccess or onFail.
                        if (mListener != null) {
                            mListener.onLoadComplete();
                        }
                    }
                }
        );
    }

    /**
     * Same flow as loadToken, but over NetLib: the session id goes in a parameter map. Transport
     * failures arrive in onError rather than as a non-200 status, so onResponse does no
     * status-code check.
     */
    public static void loadTokenNew(final Dialog dialog, final boolean init, final TokenSessionListener mListener) {
        String sessionid = "";
        if (init) {
            sessionid = HApplication.getInstance().getSession_id();
        } else {
            sessionid = UUID.randomUUID().toString();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", sessionid);
        final String sessionidForCallBack = sessionid;
        NetLib.getLib(AppUrls.getInstance().URL_GET_TOKEN, params, new CallbackLib() {
            @Override
            public void onError(Exception e, int statusCode) {
                if (dialog != null) {
                    DialogUtil.dismissDialog(dialog);
                }
                //判断token是否获取成功之后的回调
                if (mListener != null) {
                    mListener.onFail();
                }
                if (mListener != null) {
                    mListener.onLoadComplete();
                }
            }

            @Override
            public void onResponse(String result, int statusCode) {
                if (dialog != null) {
                    DialogUtil.dismissDialog(dialog);
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    int status = jo.optInt("status");
                    if (status == 1) {
                        JSONObject dataObj = jo.optJSONObject("data");
                        //01.解析,取得token
                        String token = dataObj.optString("token");
                        //02.解密
                        String plainToken = DESUtil.decrypt(token, "YOUR_DES_KEY");
                        //03.加密
                        long time = System.currentTimeMillis() / 1000;
                        String stampedToken = plainToken + time;
                        String requestToken = DESUtil.encrypt(stampedToken, "YOUR_DES_KEY");
                        requestToken = URLEncoder.encode(requestToken);

                        HApplication.getInstance().setSession_id(sessionidForCallBack);
                        HApplication.getInstance().setToken(requestToken);
                        PreferencesUtils.putString("session_id", sessionidForCallBack);
                        IS_REFRESH_TOKEN = false;
                        //判断token是否获取成功之后的回调
                        if (mListener != null) {
                            mListener.onSuccess();
                        }
                    } else {
                        if (init) {

                            if (jo != null && !TextUtils.isEmpty(jo.optString("msg"))) {
                                AppUtil.showToast(HApplication.getInstance(), jo.optString("msg"));
                            } else {
                                AppUtil.showToast(HApplication.getInstance(), "请求失败，请稍后重试");
                            }
                            //判断token是否获取成功之后的回调
                            if (mListener != null) {
                                mListener.onFail();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.showToast(HApplication.getInstance(), "数据格式异常，解析失败");
                    //判断token是否获取成功之后的回调
                    if (mListener != null) {
                        mListener.onFail();
                    }
                }
                // The success, status-failure and exception paths all reach this point, so each
                // reply ends with one onLoadComplete.
                if (mListener != null) {
                    mListener.onLoadComplete();
                }
            }
        });
    }

}
