/*
 * Sends team-insurance order requests through the shared NetworkWorker. Each public method builds
 * a map of parameters, usually just the order id under Extras.EXTRAS_ORDER_ID, and hands it to the
 * private map-based post. That post copies the map into a fresh HttpRequester and forwards to the
 * lower post. The lower post builds the request URL with APIUtil.parseGetUrlHasMethod and posts
 * it, passing the requester as extra data. The listener is called by NetworkWorker when the reply
 * comes.
 */
package com.privetec.carinsurance.teamInsure.data;

import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class InsuranceRequestManager {
    private static void post(String url, HashMap<String,String> params,
                             NetworkWorker.ICallback callback) {
        // This ParamBuilder receives no entries, so the list passed on for the URL is whatever a
        // new builder returns. The real parameters travel only inside the requester.
        ParamBuilder pb = new ParamBuilder();
        HttpRequester requester = new HttpRequester();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requester.getParams().put(entry.getKey(), entry.getValue());
            }
        }
        post(requester, pb.getParamList(), url, callback, false);
    }

    /**
     * needDes decides whether the extra-data array holds just the requester or the requester
     * followed by the tag "des". Every caller in this class passes false.
     */
    private static void post(HttpRequester requester, List<NameValuePair> parmms, String url,
                             NetworkWorker.ICallback callback, boolean needDes) {
        if (needDes) {
            NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(
                    parmms, url),
                    callback, new Object[]{requester, "des"});
        } else {
            NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(
                    parmms, url), callback, new Object[]{requester});
        }
    }
    public static void orderCancel(String orderId,NetworkWorker.RequestListener requestListener){
        HashMap<String,String> params = new HashMap<>();
        params.put(Extras.EXTRAS_ORDER_ID,orderId);
        post(AppUrls.getInstance().URL_TEAMINSURE_ORDER_CANCEL, params, requestListener);
    }
    public static void orderDel(String orderId,NetworkWorker.RequestListener requestListener){
        HashMap<String,String> params = new HashMap<>();
        params.put(Extras.EXTRAS_ORDER_ID,orderId);
        post(AppUrls.getInstance().URL_TEAMINSURE_ORDER_DEL, params, requestListener);
    }
    public static void orderInfo(String orderId,NetworkWorker.RequestListener requestListener){
        HashMap<String,String> params = new HashMap<>();
        params.put(Extras.EXTRAS_ORDER_ID,orderId);
        post(AppUrls.getInstance().URL_TEAMINSURE_ORDER_INFO, params, requestListener);
    }

    public static void lookInsureDetail(String orderId,NetworkWorker.RequestListener requestListener){
        HashMap<String,String> params = new HashMap<>();
        params.put(Extras.EXTRAS_ORDER_ID,orderId);
        post(AppUrls.getInstance().URL_TEAMINSURE_LOOKINSUREDETAI, params, requestListener);
    }

     public static void orderOffer(String orderId,NetworkWorker.RequestListener listener){
        HashMap<String,String> params = new HashMap<>();
        params.put(Extras.EXTRAS_ORDER_ID,orderId);
        post(AppUrls.getInstance().URL_TEAMINSURE_ORDER_OFFER, params, listener);
    }

    /**
     * Sends both the order id and the chosen offer id, the offer id under "offer_id".
     */
    public static void orderQuoteSelect(String orderId,String offerId,NetworkWorker.RequestListener listener){
        HashMap<String,String> params = new HashMap<>();
        params.put(Extras.EXTRAS_ORDER_ID,orderId);
        params.put("offer_id",offerId);
        post(AppUrls.getInstance().URL_TEAMINSURE_ORDER_SELECT, params, listener);
    }

    /**
     * Works like the map-based post, but its values are File objects placed straight into the
     * requester's parameters. It posts to the upload URL without the "des" tag.
     */
    public static void upload(HashMap<String,File> params,NetworkWorker.RequestListener listener){
        ParamBuilder pb = new ParamBuilder();
        HttpRequester requester = new HttpRequester();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, File> entry : params.entrySet()) {
                requester.getParams().put(entry.getKey(), entry.getValue());
            }
        }
        post(requester, pb.getParamList(), AppUrls.getInstance().URL_TEAMINSURE_UPLOAD, listener, false);
    }


}
