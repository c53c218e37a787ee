/*
 * Lets the agent photograph the identity card and shows the picture on this screen. A caller opens
 * it with invokeForResult. The photo button asks for the camera through the dispatcher, the
 * permission answer is passed back to that dispatcher, and the picture taken arrives in
 * onTakePhoto, which puts it into the card image.
 */
package com.privetec.carinsurance.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseImgActivity;
import com.privetec.carinsurance.utils.AppUtil;

/**
 * 实名认证 (first step): the agent photographs the identity card; the camera goes through this screen's
 * permission dispatcher.
 */
public class NameVerifyOneActivity extends BaseImgActivity {
    /**
     * Request code under which invokeForResult starts this screen; the caller matches its
     * onActivityResult against it.
     */
    public static final int REQUEST_CODE = 0x501;
    private ImageView mCardIv;

    public static void invokeForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, NameVerifyOneActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_name_verify_one);
        setTitleText("", "实名认证", 0, true);
        mCardIv = (ImageView) findViewById(R.id.nameVerify_cardIv);
        findViewById(R.id.nameVerify_photoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameVerifyOneActivityPermissionsDispatcher.showCameraWithCheck(NameVerifyOneActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the user's answer on to the same dispatcher that asked for the camera in the
        // photo button's handler.
        NameVerifyOneActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showDeniedForCamera() {
        AppUtil.showToast(this, "请允许使用相机");
    }

    @Override
    public void onTakePhoto(Bitmap bitmap, String path) {
        // Only the bitmap is shown; the path is not kept anywhere.
        mCardIv.setImageBitmap(bitmap);
    }
}
