/*
 * Builds a GET URL by appending each parameter, URL-encoded, to the endpoint, then adding the
 * session id and the token taken from HApplication. A sessionid already among the parameters is
 * not added a second time, and the token is added only when it is non-empty.
 */
package com.privetec.carinsurance.common;

import android.net.Uri;
import android.text.TextUtils;

import com.privetec.carinsurance.HApplication;

import org.apache.http.NameValuePair;

import java.util.List;

/** Request URLs: the endpoint with its query parameters and the session (sessionid, token). */
public class APIUtil {

    public static String parseGetUrlHasMethod(List<NameValuePair> params, String url) {
        StringBuilder sb = new StringBuilder(url);
        // The first separator depends on whether the endpoint already has a query; "/api/home"
        // with a=1, session S and no token gives "/api/home?a=1&sessionid=S".
        char sep = url.contains("?") ? '&' : '?';
        boolean hasSession = false;
        if (params != null) {
            for (NameValuePair pair : params) {
                // A null value is sent as an empty string, so the pair name=null becomes "name=".
                sb.append(sep).append(Uri.encode(pair.getName())).append('=').append(Uri.encode(pair.getValue() == null ? "" : pair.getValue()));
                sep = '&';
                if ("sessionid".equals(pair.getName())) {
                    hasSession = true;
                }
            }
        }
        HApplication app = HApplication.getInstance();
        // Without an application instance, neither the session id nor the token is added.
        if (app != null) {
            if (!hasSession) {
                sb.append(sep).append("sessionid=").append(Uri.encode(app.getSession_id()));
                sep = '&';
            }
            // the stored token is already URL-encoded
            if (!TextUtils.isEmpty(app.getToken())) {
                sb.append(sep).append("token=").append(app.getToken());
            }
        }
        return sb.toString();
    }
}
