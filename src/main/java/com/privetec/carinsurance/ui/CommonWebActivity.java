/*
 * Opens the intent's url in a JavaScript-enabled WebView. With "post" set, params go as the
 * request body; otherwise they are appended to the query. After that, results of activities and
 * permission requests started for the page are routed back. Login and audio results become
 * javascript: calls to callbacks the page named, video and screen capture results go to their
 * helpers, and a granted location permission starts a one-shot AMap fix. mJSInterface is created
 * in onCreate, and every later callback uses it, so they all rely on onCreate having run.
 */
package com.privetec.carinsurance.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.core.framework.util.JsonUtils;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.listener.JSInvokeJavaInterface;
import com.privetec.carinsurance.model.ShareBean;
import com.privetec.carinsurance.utils.AnychatUtils.AnyChatUtils;
import com.privetec.carinsurance.utils.MediaprojectionUtils;

/**
 * Shows a web page of the server (agreements, product, service and guide pages) in the app. The page
 * calls the app through JSInvokeJavaInterface, named "android" in its scripts; the results of the
 * screens it opens (login, voice clip, video, screen capture, location) come back to the page's callbacks.
 */
public class CommonWebActivity extends BaseActivity {
    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult; other codes pass
     * only to the bridge, video and screen capture helpers.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_AUDIO = 11;
    private static final int REQUEST_LOCATION = 22;

    private WebView mWebView;
    private JSInvokeJavaInterface mJSInterface;

    public static void invoke(Context context, String url, String title) {
        invoke(context, url, title, null, false);
    }

    /**
     * Sets no "title" extra, so onCreate passes a null title.
     */
    public static void invoke(Context context, String url, int istop) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("istop", istop);
        context.startActivity(intent);
    }

    /**
     * When post is true, params become the POST body; when false, they become query text, so
     * params should already be in key=value form.
     */
    public static void invoke(Context context, String url, String title, String params, boolean post) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("params", params);
        intent.putExtra("post", post);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_common_web);
        setTitleText(null, getIntent().getStringExtra("title"), 0, true);
        mWebView = (WebView) findViewById(R.id.commonWeb_webView);
        AnyChatUtils.getInstll().setBaseWebActivity(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mJSInterface = new JSInvokeJavaInterface(this, mWebView);
        // Page scripts reach the bridge's exposed methods as window.android.
        mWebView.addJavascriptInterface(mJSInterface, "android");
        String url = getIntent().getStringExtra("url");
        String params = getIntent().getStringExtra("params");
        if (getIntent().getBooleanExtra("post", false)) {
            // A null params posts an empty body; otherwise the string's bytes in the platform
            // default charset.
            mWebView.postUrl(url, params == null ? new byte[0] : params.getBytes());
        } else {
            // For example, url "page?a=1" with params "b=2" loads "page?a=1&b=2", while "page"
            // with "b=2" loads "page?b=2".
            mWebView.loadUrl(params == null ? url : url + (url.contains("?") ? "&" : "?") + params);
        }
    }

    /** The share the page stored with openShare (a ShareBean in JSON), through the bridge's share dialog. */
    @Override
    public void onRightClick() {
        super.onRightClick();
        // HApplication.mWebShareData holds the last share the page stored; when it yields no
        // ShareBean, the title button shares nothing.
        ShareBean share = JsonUtils.parseObject(HApplication.mWebShareData, ShareBean.class);
        if (share != null) {
            mJSInterface.onShare(share.title, share.context, share.link, share.imageUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both page callbacks need RESULT_OK and non-null data; the helpers below still get every
        // result.
        if (resultCode == RESULT_OK && data != null) {
            // Here the "url" extra carries the name of the page's JavaScript function, not an
            // address.
            if (requestCode == REQUEST_LOGIN && data.hasExtra("url")) {
                // the page's login callback gets the user's page token and session id
                mWebView.loadUrl("javascript:" + data.getStringExtra("url") + "('" + HApplication.getInstance().getHtmlToken()
                        + "','" + HApplication.getInstance().getSession_id() + "')");
            } else if (requestCode == REQUEST_AUDIO) {
                // For example, funCallBack "onVoice", id "5" and url "a.amr" run
                // javascript:onVoice('5','a.amr').
                mWebView.loadUrl("javascript:" + data.getStringExtra("funCallBack") + "('" + data.getStringExtra("id")
                        + "','" + data.getStringExtra("url") + "')");
            }
        }
        // the recorded video (VideoUtil) and the screen capture permission (screen recording) check their own codes
        mJSInterface.getmVideoUtil().onActivityResult(requestCode, resultCode, data);
        // The context is set before the result is passed on, so the helper works with this
        // activity.
        MediaprojectionUtils.getInstance().setContext(this);
        MediaprojectionUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The bridge sees every permission result first, whatever the request code.
        mJSInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Each grant creates a new client on the application context.
            final AMapLocationClient client = new AMapLocationClient(getApplicationContext());
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // The client is destroyed on its first callback, making this a single fix.
                    client.onDestroy();
                    // AMap reports success as error code 0; a finishing activity's page is not
                    // called.
                    if (location.getErrorCode() == 0 && !isFinishing()) {
                        // Longitude comes first, then latitude, both as quoted strings.
                        mWebView.loadUrl("javascript:onLocation('" + location.getLongitude() + "','" + location.getLatitude() + "')");
                    }
                }
            });
            client.startLocation();
        }
    }
}
