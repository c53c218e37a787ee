/*
 * Holds every server endpoint as a string built from BASE_URL, which is read from the
 * carinsurance.server system property when the class loads. Most endpoints are instance fields
 * reached through the lazily created singleton. The registration, SX and record endpoints are
 * static fields built on the same base. getPageUrlWithTokenSessionId adds the user's page token
 * and session id from HApplication to a page link.
 */
package com.privetec.carinsurance.common;

import com.privetec.carinsurance.HApplication;

/**
 * The server's endpoints. The base URL is the setting "carinsurance.server" (a system property), which
 * points at this machine; the start command and the tests set it to the port of the server stand-in.
 */
public class AppUrls {
    /**
     * Read once at class load, so changing the property later leaves every URL here unchanged;
     * without the property, the base is the loopback address on port 8080.
     */
    public static final String BASE_URL = System.getProperty("carinsurance.server", "http://127.0.0.1:8080");
    public static final String BASE_URL_NEW = BASE_URL + "/new/";

    private static AppUrls instance;

    /**
     * Created on first use without synchronization; every instance gets the same field values,
     * since all of them derive from the static base.
     */
    public static AppUrls getInstance() {
        if (instance == null) {
            instance = new AppUrls();
        }
        return instance;
    }

    /**
     * Same value as BASE_URL, held per instance.
     */
    public String DOMAIN = BASE_URL;
    public String URL_GET_TOKEN = BASE_URL + "/api/token";
    public String URL_LOGIN = BASE_URL + "/api/login";
    public String URL_USER_INFO = BASE_URL + "/api/user/info";
    /**
     * Paths under /page are web pages; paths under /api are data endpoints.
     */
    public String URL_APP_FUWUXIEYI = BASE_URL + "/page/service-agreement";
    public String URL_APP_YINSIXIEYI = BASE_URL + "/page/privacy-policy";
    public String URL_MSG_LIST = BASE_URL + "/api/msg/list";
    public String URL_HOME_INDEX = BASE_URL + "/api/home";
    public String URL_MSG_UNREAD = BASE_URL + "/api/msg/unread";
    public String URL_NON_AUTO_INSURANCE = BASE_URL + "/api/insurance/list";
    public String URL_NON_AUTO_INSURANCE_SX = BASE_URL + "/api/insurance/filter";
    public String URL_INSURE_PRICE_SINGLE = BASE_URL + "/api/price/single";
    public String URL_INSUERCOMPANY_LIST = BASE_URL + "/api/company/list";
    public String URL_INSUERCOMPANY_CHANNEL_LIST = BASE_URL + "/api/company/channel";
    public String URL_SERVICE_STORE_DETAIL = BASE_URL + "/api/service/store";
    public String URL_SERVICE_MENU = BASE_URL + "/api/service/menu";
    public String URL_AUDIO_RECORD = BASE_URL + "/api/upload/audio";
    public String URL_AUDIO_VIDEO = BASE_URL + "/api/upload/video";
    public String URL_GET_ADDRESS_LIST = BASE_URL + "/api/address/list";
    public String URL_TEAMINSURE_MAIN = BASE_URL + "/api/team/main";
    public String URL_TEAMINSURE_MAIN_CHILD = BASE_URL + "/api/team/child";
    public String URL_INQUIRYORDER_LAYOUT = BASE_URL + "/api/team/layout";
    public String URL_INQUIRYORDER_CREAT = BASE_URL + "/api/team/create";
    public String URL_TEAMINSURE_UPLOAD = BASE_URL + "/api/team/upload";
    public String URL_TEAMINSURE_ORDERLIST = BASE_URL + "/api/team/orders";
    public String URL_TEAMINSURE_ORDER_CANCEL = BASE_URL + "/api/team/order/cancel";
    public String URL_TEAMINSURE_ORDER_DEL = BASE_URL + "/api/team/order/delete";
    public String URL_TEAMINSURE_ORDER_INFO = BASE_URL + "/api/team/order/info";
    public String URL_TEAMINSURE_LOOKINSUREDETAI = BASE_URL + "/api/team/order/materials";
    public String URL_TEAMINSURE_ORDER_OFFER = BASE_URL + "/api/team/order/offers";
    public String URL_TEAMINSURE_ORDER_SELECT = BASE_URL + "/api/team/order/select";
    public String URL_TEAMINSURE_PLUS = BASE_URL + "/api/team/plus";
    public String URL_TEAMINSURE_SUBMITINSURE = BASE_URL + "/api/team/submit";
    public String URL_NAME_VERIFY = BASE_URL + "/api/user/verify";
    public String URL_ACCOUNT_TYPE = BASE_URL + "/api/order/types";
    public String URL_ACCOUNT_LIST = BASE_URL + "/api/order/policies";
    public String URL_ADDRESS_LIST = BASE_URL + "/api/address/mine";
    public String URL_ADDRESS_SAVE = BASE_URL + "/api/address/save";
    public String URL_ADDRESS_DEL = BASE_URL + "/api/address/delete";
    public String URL_PERFORMANCE_CANXIAN = BASE_URL + "/api/performance/total";
    public String URL_PERFORMANCE_FCX = BASE_URL + "/api/performance/fcx";
    public String URL_PERFORMANCE_FCX_DEATAIL = BASE_URL + "/api/performance/fcx/detail";
    public String URL_WITHDRAW_APPLY = BASE_URL + "/api/withdraw/apply";
    public String URL_WITHDRAW_HISTORY = BASE_URL + "/api/withdraw/history";
    public String URL_WITHDRAW_HISTORY_DETAIL = BASE_URL + "/api/withdraw/detail";
    public String URL_MY_ACHIEVEMENT = BASE_URL + "/api/performance/car";
    public String URL_TEAM_INFO = BASE_URL + "/api/user/team";

    /**
     * Static, unlike the instance fields above, so these are read without getInstance(); they are
     * also not final.
     */
    public static String URL_NEW_REGISTER = BASE_URL_NEW + "register";
    public static String URL_NEW_CHECKPHONE = BASE_URL_NEW + "checkphone";
    public static String URL_NEW_SMS = BASE_URL_NEW + "sms";
    public static String URL_NEW_SMS_FORGET = BASE_URL_NEW + "sms/forget";
    public static String URL_NEW_FORGET_PW = BASE_URL_NEW + "forget";
    public static String URL_SX_LOGIN = BASE_URL_NEW + "sx/login";
    public static String URL_SX_INDEX = BASE_URL_NEW + "sx/index";
    public static String URL_SX_MEMBER_ZHISHU = BASE_URL_NEW + "sx/member/direct";
    public static String URL_SX_MEMBER_ALL = BASE_URL_NEW + "sx/member/all";
    public static String URL_SX_MEMBER_DETAIL = BASE_URL_NEW + "sx/member/detail";
    public static String URL_SX_POLICY_DETAIL = BASE_URL_NEW + "sx/policy/%s";
    public static String URL_SX_PERFORMANCE_MINE = BASE_URL_NEW + "sx/performance/mine";
    public static String URL_SX_PERFOEMANCE_LIST = BASE_URL_NEW + "sx/performance/list";
    public static String URL_SX_TEAM_XIASHU = BASE_URL_NEW + "sx/team/sub";
    public static String URL_SX_OGANIZTION = BASE_URL + "/page/sx/organization?sxtoken=";
    public static String URL_INVITE_ORG = BASE_URL + "/page/sx/invite?org_id=";
    public static String URL_INVITE_MEMBERINFO = BASE_URL + "/page/sx/invitees?member_id=";
    /**
     * These three are built on the plain base URL, not on BASE_URL_NEW.
     */
    public static String POSTWATERNUMBER = BASE_URL + "/api/record/water";
    public static String saveOrder = BASE_URL + "/api/record/order";
    public static String uploadAndUpdate = BASE_URL + "/api/record/upload";

    /** The app's id on the screen-recording service (water numbers, order binding, uploads). */
    public String getAppId() {
        // A fixed string, the same for every user and every call.
        return "carinsurance-android";
    }

    /** A page link with the user's token and session id, for pages shown inside the app. */
    public String getPageUrlWithTokenSessionId(String link) {
        // The separator follows the link's existing query: "/page/a" gives
        // "/page/a?token=T&sessionid=S", and "/page/a?x=1" gives
        // "/page/a?x=1&token=T&sessionid=S".
        return link + (link.contains("?") ? "&" : "?") + "token=" + HApplication.getInstance().getHtmlToken() + "&sessionid=" + HApplication.getInstance().getSession_id();
    }
}
