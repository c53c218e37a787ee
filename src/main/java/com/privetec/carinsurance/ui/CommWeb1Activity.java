/*
 * Displays a web page in a WebView under a title bar whose left view finishes the activity. invoke
 * passes the URL and an optional title as extras. onCreate reads the URL through setExtra before
 * initView, because initView loads wap_url at its end. onSet configures the WebView settings
 * before the client is set and the page is loaded.
 */
package com.privetec.carinsurance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;

/**
 * 公用web界面
 */
public class CommWeb1Activity extends BaseActivity {
    WebView mWebView;
    String wap_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExtra();
        initView();

    }

    private void initView() {
        setContentView(R.layout.activity_fishion_detail_web);
        findViewById(R.id.web_leftTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.web_milddleTv);
        // With no title extra, getStringExtra yields null and the title view shows empty text.
        title.setText(getIntent().getStringExtra("title"));


        // The right view is hidden and given no action.
        findViewById(R.id.web_rightTv).setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.web_fishion);


        onSet();


        mWebView.setWebViewClient(new WebViewClient() {


            // Returning false for every request lets the WebView load the link itself, so
            // navigation started from the page proceeds in this view. Only the
            // WebResourceRequest overload is overridden, which the system calls from Android 7.0
            // onward.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return false;
            }
        });

        mWebView.loadUrl(wap_url);


    }

    private void onSet() {
        WebSettings webSettings = mWebView.getSettings();
        //允许缩放
        webSettings.setSupportZoom(true);
        //网页支持JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);  // 隐藏放大缩小按钮
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // 地理
        webSettings.setGeolocationEnabled(true);

        webSettings.setDatabaseEnabled(true);  // 数据库启用
        // getDir creates the private directory named database if it is absent, and its path
        // becomes the geolocation database location.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
    }


    private void setExtra() {
        wap_url = getIntent().getStringExtra("flag_fishion_wap_url");
    }


    public static void invoke(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, CommWeb1Activity.class);
        intent.putExtra("flag_fishion_wap_url", url);
        // A null title is left out, so the extra is simply absent and the title view falls back to
        // empty.
        if (title != null) {
            intent.putExtra("title", title);
        }
        ctx.startActivity(intent);
    }
}
