/*
 * Sends HTTP requests to a portal backend for insurance orders, recording files, signing results
 * and order-number binding. Each method builds the URL the same way: it formats a protocol prefix,
 * host and port into "prefix host:port path". The host and port come from SharedPreferencesUtils,
 * with VIDEOTAPE_ENVIRONMENT constants as defaults. The URL and the caller's BaseCallback go to
 * the OkHttpUtils singleton, either as a POST with a Gson-built JSON body or as a GET with query
 * parameters. The insure number that saveInsureOrder receives is stored under "SAVE_TIME" and read
 * back by bindInsureNo, so a binding only carries a number after an order save has received one.
 * Exceptions thrown while building or sending are printed and never passed to the callback.
 */
package com.privetec.carinsurance.utils.AnychatUtils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ApiHelper {
    /**
     * Each path is appended after "host:port" by String.format, so all requests share the same
     * server and differ only in path and parameters.
     */
    private static final String GET_APP_ID_URL = "/AnyChatPlatform/insure/portal/appConfig/getAppIdByCode";
    private static final String GET_INSURE_ORDER_URL = "/AnyChatPlatform/insure/portal/insureOrder/save";
    private static final String GET_INSURE_FILE_INSERT_URL = "/AnyChatPlatform/insure/portal/insureFile/insert";
    private static final String GET_INSURE_BIND_URL = "/AnyChatPlatform/insure/portal/insureNo/bindInsureNo";
    private static final String GET_INSURE_SIGN_URL = "/AnyChatPlatform/insure/portal/insureSign/signResult";
    private static final String GET_INSURE_INSURE_NO_URL = "/AnyChatPlatform/insure/portal/insureNo/getInsureNo";
    //保险渠道
    public static final String OS_TYPE = "3";
    public static boolean isLogin = false;

    /**
     * 通过设置getAppIdByCode获取ApPID
     *
     * @param context
     */
    public static void getMerchantAppId(Context context,String appConfigCode,OkHttpUtils.BaseCallback baseCallback) {

        try {
            Map<String, String> paramsMap = new HashMap<>();
            // A null or empty code leaves the map empty, so the body is serialized as "{}" instead
            // of carrying the key.
            if (!TextUtils.isEmpty(appConfigCode)){
                paramsMap.put(RequestField.APP_CONFIG_CODE, appConfigCode);
            }
            String strJson = new Gson().toJson(paramsMap);
            String javaAddr = String.format(VIDEOTAPE_ENVIRONMENT.ANYCHAT_AGREEMENT + "%1$s:%2$s" + GET_APP_ID_URL,
                    SharedPreferencesUtils.getNonEmpty(context, "def_login_java_ip", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_IP),
                    SharedPreferencesUtils.getNonEmpty(context, "def_login_java_port_def", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_PORT_DEV));
            OkHttpUtils.getInstance().post(javaAddr, strJson, baseCallback);
        } catch (Exception e) {
            // The callback gets no notice of this failure, so a caller waiting on it sees neither
            // success nor failure.
            e.printStackTrace();
        }
    }

    /**
     * Two asynchronous steps: first an insure number is fetched through AnyChatUtils, then the
     * order is posted from inside that callback, so the POST never starts before a number arrives.
     */
    public static void saveInsureOrder(final Context context,final OkHttpUtils.BaseCallback baseCallback){
        try {
            // This one appid value goes both into the JSON body and into the query string.
            final String appid = SharedPreferencesUtils.get(context, "anychat_login_appid", VIDEOTAPE_ENVIRONMENT.APP_ID);
            // Declared final so the anonymous callback below can add the insure number once it
            // arrives.
            final Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("chanelSource", OS_TYPE);
            paramsMap.put("appid", appid);
            AnyChatUtils.getInstll().getInsureNumber(context,new AnyChatUtils.onGetInsureNo() {
                @Override
                public void onRequestBack(String insureNo) {
                    // Stored under "SAVE_TIME" so bindInsureNo can send the same number later. The
                    // line below reads it back from storage rather than using insureNo directly.
                    SharedPreferencesUtils.save(context,"SAVE_TIME",insureNo);
                    paramsMap.put(RequestField.INSURENO,SharedPreferencesUtils.get(context,"SAVE_TIME"));
                    String strJson = new Gson().toJson(paramsMap);
                    // The signed query appends signstr, appid, userName and timestamp from stored
                    // preferences; the timestamp falls back to 0 when none is saved.
                    String javaAddr = String.format(VIDEOTAPE_ENVIRONMENT.ANYCHAT_AGREEMENT + "%1$s:%2$s" + GET_INSURE_ORDER_URL,
                            SharedPreferencesUtils.getNonEmpty(context, "def_login_java_ip", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_IP),
                            SharedPreferencesUtils.getNonEmpty(context, "def_login_java_port_def", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_PORT_DEV))
                            + "?" + "signstr" + "=" + SharedPreferencesUtils.get(context, "anychat_sign_str") +
                            "&" + "appid" + "=" + appid +
                            "&" + RequestField.USER_NAME + "=" + SharedPreferencesUtils.get(context, "anychat_username") +
                            "&" + RequestField.TIMESTAMP + "=" + SharedPreferencesUtils.get(context, "anychat_timestamp", 0l);
                    OkHttpUtils.getInstance().post(javaAddr, strJson, baseCallback);
                }

                @Override
                public void onError() {
                    // Failure of the number lookup is reported through the same callback as an
                    // HTTP failure, so callers handle both in onFailure.
                    baseCallback.onFailure(new Exception("getInsureNumber failed"));
                }
            });


        } catch (Exception e) {
            // Only exceptions raised before the asynchronous lookup starts reach this handler.
            // Failures inside onRequestBack happen later and are not caught here.
            e.printStackTrace();
        }

    }

    /**
     * Records a file against an order. The body holds orderId, url (from filePath), duration (from
     * elapse) and startTime; Gson writes the two long values as JSON numbers.
     */
    public static void insertInsureFile(final Context context, final long orderId, String filePath, String startTime, final long elapse, final OkHttpUtils.BaseCallback baseCallback) {
        try {
            final String appid = SharedPreferencesUtils.get(context, "anychat_login_appid", VIDEOTAPE_ENVIRONMENT.APP_ID);
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("orderId", orderId);
            paramsMap.put("url", filePath);
            paramsMap.put("duration", elapse);
            paramsMap.put(RequestField.START_TIME, startTime);
            String strJson = new Gson().toJson(paramsMap);
            // Uses the same signed query as saveInsureOrder, so the sign string, username and
            // timestamp must already be stored.
            String javaAddr = String.format(VIDEOTAPE_ENVIRONMENT.ANYCHAT_AGREEMENT + "%1$s:%2$s" + GET_INSURE_FILE_INSERT_URL,
                    SharedPreferencesUtils.getNonEmpty(context, "def_login_java_ip", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_IP),
                    SharedPreferencesUtils.getNonEmpty(context, "def_login_java_port_def", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_PORT_DEV))
                    + "?" + "signstr" + "=" + SharedPreferencesUtils.get(context, "anychat_sign_str") +
                    "&" + "appid" + "=" + appid +
                    "&" + RequestField.USER_NAME + "=" + SharedPreferencesUtils.get(context, "anychat_username") +
                    "&" + RequestField.TIMESTAMP + "=" + SharedPreferencesUtils.get(context, "anychat_timestamp", 0l);
            OkHttpUtils.getInstance().post(javaAddr, strJson, baseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other requests, userName and appid come from the arguments rather than
     * preferences, and no JSON body is sent.
     */
    public static void insureSignInfo(Context context, String userName, String appId, final OkHttpUtils.BaseCallback baseCallback) {
        try {
            String javaAddr = String.format(VIDEOTAPE_ENVIRONMENT.ANYCHAT_AGREEMENT + "%1$s:%2$s" + GET_INSURE_SIGN_URL,
                    SharedPreferencesUtils.getNonEmpty(context, "def_login_java_ip", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_IP),
                    SharedPreferencesUtils.getNonEmpty(context, "def_login_java_port_def", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_PORT_DEV)) + "?" +
                    RequestField.USER_NAME + "=" + userName + "&&" +
                    "appid" + "=" + appId;
            OkHttpUtils.getInstance().get(javaAddr, baseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param context
     * @param memberId 用户的真实id
     */
    public static void bindInsureNo(final Context context, final String memberId, final OkHttpUtils.BaseCallback baseCallback) {
        try {
            // The outer try only guards this preference read; the inner one guards URL building
            // and sending.
            final String appid = SharedPreferencesUtils.get(context, "anychat_login_appid", VIDEOTAPE_ENVIRONMENT.APP_ID);
            try {
                // Sends the number saved under "SAVE_TIME", the stored appid, memberId as
                // thirdTradeNo, and a fixed status of "1".
                String javaAddr = String.format(VIDEOTAPE_ENVIRONMENT.ANYCHAT_AGREEMENT + "%1$s:%2$s" + GET_INSURE_BIND_URL,
                        SharedPreferencesUtils.getNonEmpty(context, "def_login_java_ip", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_IP),
                        SharedPreferencesUtils.getNonEmpty(context, "def_login_java_port_def", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_PORT_DEV)) + "?" +
                        RequestField.INSURENO + "=" + SharedPreferencesUtils.get(context, "SAVE_TIME") + "&&" +
                        "appid" + "=" + appid + "&&" +
                        "thirdTradeNo"+"="+memberId+"&&"+
                        RequestField.STATUS+"="+"1";
                OkHttpUtils.getInstance().get(javaAddr, baseCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获得订单号
    public static void getInsureNumber(final Context context, final OkHttpUtils.BaseCallback baseCallback) {
        try {
            // The only query parameter is the stored appid; the number comes back through
            // baseCallback.
            String javaAddr = String.format(VIDEOTAPE_ENVIRONMENT.ANYCHAT_AGREEMENT + "%1$s:%2$s" + GET_INSURE_INSURE_NO_URL,
                    SharedPreferencesUtils.getNonEmpty(context, "def_login_java_ip", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_IP),
                    SharedPreferencesUtils.getNonEmpty(context, "def_login_java_port_def", VIDEOTAPE_ENVIRONMENT.ANYCHAT_JAVA_PORT_DEV)) + "?" +
                    "appid" + "=" +
                    SharedPreferencesUtils.get(context, "anychat_login_appid", VIDEOTAPE_ENVIRONMENT.APP_ID);
            OkHttpUtils.getInstance().get(javaAddr, baseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Default values used whenever preferences hold no host, port or appid; interface fields are
     * implicitly public static final.
     */
    public interface VIDEOTAPE_ENVIRONMENT {
        /**
         * Every URL in this class starts with this prefix, so all requests go over plain HTTP.
         */
        public final static String ANYCHAT_AGREEMENT = "http://";
        public final static String APP_ID = "YOUR_ANYCHAT_APP_ID";
        public final static String ANYCHAT_JAVA_IP = "hguat.review.anychat.cn";
        public final static String ANYCHAT_JAVA_PORT_DEV = "80";
        public final static String ANYCHAT_JAVA_PORT_TEST = "9991";
        public final static String ANYCHAT_LOGIN_IP = "hguat.review.anychat.cn";
        public final static String ANYCHAT_LOGIN_PORT = "8906";
    }

}
