/*
 * Shows a share dialog and sends a web page link with a title, summary and image to QQ or WeChat.
 * onShare first stores the four values in fields, then checks storage write and read permissions,
 * requesting the missing one and returning. Only after both checks does it build the dialog, once,
 * and show it. Each dialog option dismisses it and passes the stored fields to onShareToQQ or
 * onShareToWXFriend. QQ shares are posted to the main looper, and WeChat shares run on a new
 * thread that loads a thumbnail first. The host activity must implement
 * PermissionUtils.PermissionResultListener and forward onActivityResult here so QQ results reach
 * the listener.
 */
package com.privetec.carinsurance.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.PermissionUtils;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.AppStatic;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.concurrent.ExecutionException;

public class ShareUtil {
    /**
     * The hosting activity, used for the dialog and both SDKs and cast to a permission listener in
     * onShare.
     */
    public Activity mContext;
    private QQShareUiListener mUiListener;
    private Tencent mTencent;
    private IWXAPI mApi;
    private String mTitle;
    private String mContent;
    private String mImageUrl;
    private String mLink;

    /**
     * Created lazily and reused, so shareToQQ and onActivityResultData report to the same listener
     * instance.
     */
    public QQShareUiListener getUiListener() {
        if (mUiListener == null) {
            mUiListener = new QQShareUiListener(mContext);
        }
        return mUiListener;
    }

    public ShareUtil(Activity context) {
        this.mContext = context;
        // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。其中APP_ID是分配给第三方应用的appid，类型为String。
        mTencent = Tencent.createInstance(AppStatic.QQ_APPID, this.mContext.getApplicationContext());
        // Created with a null app id and then registered with WX_APPID before any request is sent.
        mApi = WXAPIFactory.createWXAPI(this.mContext, null);
        mApi.registerApp(AppStatic.WX_APPID);
    }

    /**
     * Built on the first onShare that passes both permission checks and reused afterwards; its
     * click handlers read the fields, so a reused dialog shares the latest values.
     */
    private Dialog shareDialog;

    public void onShare(String title, String content, String imageUrl, String url) {
        this.mTitle = title;
        this.mContent = content;
        this.mImageUrl = imageUrl;
        this.mLink = url;
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {// 没有写存储的权限
            // Request code 8 is for the write permission and 7 for the read permission; the cast
            // fails with ClassCastException if the activity does not implement the listener.
            PermissionUtils.requestPermission(mContext, 8, (PermissionUtils.PermissionResultListener) mContext);
            return;
        }
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {// 没有读存储的权限
            PermissionUtils.requestPermission(mContext, 7, (PermissionUtils.PermissionResultListener) mContext);
            return;
        }
        if (shareDialog == null) {
            View shareView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_onlytwo, null);
            shareView.findViewById(R.id.dialogShareOT_layout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The dialog's two QQ options differ only in the req_type passed, 1 here and 2
                    // below.
                    onShareToQQ(mTitle, mContent, mImageUrl, mLink, 1);
                }
            });
            shareView.findViewById(R.id.dialogShareOT_layout11).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    onShareToQQ(mTitle, mContent, mImageUrl, mLink, 2);
                }
            });
            shareView.findViewById(R.id.dialogShareOT_layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The scene value is 0 for this option and 1 for the next, and is copied into
                    // the request's scene.
                    onShareToWXFriend(mTitle, mContent, mImageUrl, mLink, 0);
                }
            });
            shareView.findViewById(R.id.dialogShareOT_layout22).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    onShareToWXFriend(mTitle, mContent, mImageUrl, mLink, 1);
                }
            });
            shareView.findViewById(R.id.dialogShareOT_cancelTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
            shareDialog = DialogUtil.getMenuDialog(mContext, shareView);
            shareDialog.setCanceledOnTouchOutside(true);
        }
        shareDialog.show();
    }


    /**
     * 分享到微信好友或者朋友圈
     */
    private void onShareToWXFriend(final String title, final String content, final String img_url, final String link, final int stype) {
        // A worker thread is used because the Glide get() calls below block until the image is
        // loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = link;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content;
                Bitmap thumb = null;
                try {
                    RequestOptions options = new RequestOptions().error(R.drawable.app_logo).centerCrop().placeholder(R.drawable.app_logo).dontAnimate();
                    // Blocks for a 200x200 bitmap; any failure is caught and leaves thumb null, so
                    // the fallback below runs.
                    thumb = Glide.with(mContext).asBitmap().load(img_url).apply(options).into(200, 200).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fallback order: load app_logo through Glide, and if that is interrupted or
                // fails, decode it directly with BitmapFactory.
                if (thumb == null) {
                    try {
                        thumb = Glide.with(mContext).asBitmap().load(R.drawable.app_logo).into(200, 200).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_logo);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_logo);
                    }
                }
                if (thumb != null) {
                    msg.setThumbImage(thumb);
                    // 释放内部存在的图像资源
                    thumb.recycle();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = stype;
                mApi.sendReq(req);
            }
        }).start();
    }

    /**
     * 分享到QQ，type 为分享的类型
     */
    private void onShareToQQ(final String title, final String content, final String img_url, final String link, final int type) {
        // Posting to the main looper makes shareToQQ run on the UI thread whatever thread calls
        // this method.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final Bundle params = new Bundle();
                params.putInt("req_type", type);
                params.putString("title", title);
                params.putString("summary", content);
                params.putString("targetUrl", link);
                params.putString("imageUrl", img_url);
                params.putString("appName", "恒快保");
                mTencent.shareToQQ(mContext, params, getUiListener());
            }
        });

    }


    /**
     * Must be called from the activity's onActivityResult so the QQ SDK can deliver the share
     * result to the shared listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, getUiListener());
        }
    }


}
