/*
 * Runs the splash screen: it starts the logo, cloud and car animations, loads a token, and opens
 * MainActivity once the token succeeds. Startup waits behind PactDialog's agree() unless
 * isShowPactDialog() is already true. If the token load fails, a connectivity receiver is
 * registered. That receiver, together with checkNet's probe request, retries loadToken when the
 * network returns. The destory flag is false only between onCreate and onDestroy, and it stops
 * late callbacks from loading, navigating or starting animations after the activity is gone.
 */
package com.privetec.carinsurance.ui;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.core.framework.netLib.CallbackLib;
import com.core.framework.netLib.NetLib;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.utils.AppUtil;

public class LaunchActivity extends Activity {

    TextView tvVersion;

    private long lastTime;
    private boolean isToast = false;
    private  BroadcastReceiver receiver;
    /**
     * Starts true, so loadToken and onToActivity do nothing before onCreate or after onDestroy.
     */
    private boolean destory = true;
    private ImageView mCompanyNameIv, mSloganIv;
    private ImageView[] mCloudIvArr;
    private int[] mCloudIds = {R.id.cloud_orange_top_iv, R.id.cloud_orange_bottom_iv, R.id.cloud_white_iv};
    private ObjectAnimator[] tranlationAnimators;
    private ObjectAnimator[] tranlationScreenAnimators;
    private final int mAnimateDuration = 2000;
    private int width;
    private long mTranslateDuration;
    private ImageView mCarIv;
    private ObjectAnimator carAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destory = false;
        // A static flag that is reset on every launch, before any token load starts.
        TokenSessionHelper.IS_REFRESH_TOKEN = false;
        setContentView(R.layout.activity_launch);
        //极光推送被停止时恢复推送
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText("保险  for android v" + HApplication.getInstance().getVersionName());
        //判断是否第一次安装应用
        boolean isfirstLauch = PreferencesUtils.getBoolean("not_new_install");
        if (!isfirstLauch) {
            PreferencesUtils.putBoolean("not_new_install", true);
        }
        // launch() runs either at once or from the dialog's agree() callback, so nothing animates
        // or loads before that point.
        if (PactDialog.isShowPactDialog()) {
            launch();
        }else{
            PactDialog pactDialog = new PactDialog() {
                @Override
                void agree() {
                    launch();
                }
            };
            pactDialog.show(LaunchActivity.this);
        }
    }

    private void launch(){
        loadToken();
        width = getResources().getDisplayMetrics().widthPixels;
        // Works out to width × 10 ms. For example, width 1080 gives 10.8 × 2000 / 2 = 10800 ms,
        // the time to move across the full screen width.
        mTranslateDuration = (long) ((width / 100f) * mAnimateDuration / 2);
        animateCompanyName();
        animateSlogan();
        animateTranslationX();
        animatorCar();
    }

    private void setBreoadcast(){
        // The null check registers the receiver only once, however many token loads fail.
        if (receiver == null) {
            receiver = new NetBroadCastReciver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(receiver,filter);
        }
    }
    public class NetBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // A CONNECTED state retries the token at once, and any other state probes the
                // network to decide whether to warn the user.
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (NetworkInfo.State.CONNECTED == info.getState()) {
                    //网络已连接
                    if (isToast){
                        AppUtil.showToast(context,"网络已连接,正在加载，请稍后...");
                    }
                    loadToken();
                } else {
                    //网络异常
                    checkNet();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the animators are cancelled, so their end callbacks and any pending token
        // callbacks return early.
        destory = true;

        //动画取消
        final int length = tranlationAnimators==null?0:tranlationAnimators.length;
        for (int i = 0; i<length; i++) {
            ObjectAnimator animator = tranlationAnimators[i];
            if (animator != null) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        }

        final int length1 = tranlationScreenAnimators==null?0:tranlationScreenAnimators.length;
        for (int i = 0; i<length1; i++) {
            ObjectAnimator animator = tranlationScreenAnimators[i];
            if (animator != null) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
        if (carAnimator != null && carAnimator.isRunning()) {
            carAnimator.cancel();
        }
        super.onDestroy();
        // The receiver exists only if a token load failed, so it is unregistered only in that
        // case.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public void loadToken() {
        if (destory) {
            return;
        }
        // Marks when the load started, so onToActivity can hold the splash for at least 2 seconds.
        lastTime = System.currentTimeMillis();
        TokenSessionHelper.loadToken(null, true, new TokenSessionListener() {
            @Override
            public void onSuccess() {
                onToActivity();
            }

            @Override
            public void onFail() {
                // On failure, waits for a connectivity broadcast instead of retrying right away.
                setBreoadcast();
            }

            @Override
            public void onLoadComplete() {
            }
        });
    }

    private void onToActivity() {
        if (destory) {
            return;
        }
        // Pads the splash to 2000 ms from the start of the load. A token that arrives after 500 ms
        // waits 1500 ms, and one that arrives after 2500 ms gives a negative delay, which is
        // clamped to 0.
        long delay = 2000 - (System.currentTimeMillis() - lastTime);
        if (delay < 0) {
            delay = 0;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (destory) {
                    return;
                }
                MainActivity.invoke(LaunchActivity.this);
                finish();
            }
        }, delay);
    }

    private void animateCompanyName() {
        mCompanyNameIv = (ImageView) findViewById(R.id.companyNameIv);
        Glide.with(this).load(R.drawable.logo_company_name).into(mCompanyNameIv);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCompanyNameIv, "alpha", 0, 1);
        animator.setDuration(mAnimateDuration);
        animator.start();
    }

    private void animateSlogan() {
        mSloganIv = (ImageView) findViewById(R.id.slogan_iv);
        Glide.with(this).load(R.drawable.slogan).into(mSloganIv);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mSloganIv, "alpha", 0, 1);
        animator.setDuration(mAnimateDuration);
        animator.start();
    }

    private void animateTranslationX() {
        mCloudIvArr = new ImageView[mCloudIds.length];
        for (int i = 0; i < mCloudIds.length; i++) {
            mCloudIvArr[i] = (ImageView) findViewById(mCloudIds[i]);
        }
        Glide.with(this).load(R.drawable.ic_cloud_orange).into(mCloudIvArr[0]);
        Glide.with(this).load(R.drawable.ic_cloud_orange).into(mCloudIvArr[1]);
        Glide.with(this).load(R.drawable.ic_cloud_white).into(mCloudIvArr[2]);
        // The 50 ms delay lets the first layout pass run before getRight() is read, since views
        // report 0 before they are laid out and the clouds would then not move.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createAnimator();
            }
        },50);
    }

    private void createAnimator(){
        final int length = mCloudIvArr.length;
        tranlationAnimators = new ObjectAnimator[length];
        tranlationScreenAnimators = new ObjectAnimator[length];
        for (int i = 0; i < length; i++) {
            // A translation of -right moves the cloud's right edge to the parent's left edge, so
            // the cloud slides fully off to the left.
            final int right = mCloudIvArr[i].getRight();
            final ObjectAnimator translationX = ObjectAnimator.ofFloat(mCloudIvArr[i], "translationX", 0, -right);
            translationX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ImageView iv = (ImageView) translationX.getTarget();
                    createScreenAnimator(iv);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // The duration is 10 ms per pixel, a steady 100 px/s whatever the screen width. A
            // cloud whose right edge is at 540 takes 5400 ms.
            translationX.setDuration((long) (mTranslateDuration * right * 1f / width));
            translationX.start();
            tranlationAnimators[i] = translationX;
        }
    }

    private void createScreenAnimator(ImageView iv) {
        if (destory){
            return;
        }
        // Moves the cloud just past the right edge of the screen and keeps its vertical position,
        // so each loop enters from the right.
        iv.layout(width, iv.getTop(), width + iv.getMeasuredWidth(), iv.getBottom());
        final int right = iv.getRight();
        final ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "translationX", 0, -right);
        // The distance is now width plus the cloud's width. With the linear interpolator and
        // endless repeat, it crosses at the same 100 px/s as the first slide.
        animator.setDuration((long) (mTranslateDuration * right * 1f / width));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        for (int i = 0; i < mCloudIvArr.length; i++) {
            if (mCloudIvArr[i] == iv) {
                tranlationScreenAnimators[i] = animator;
            }
        }
    }

    private void animatorCar() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.car_rl);
        mCarIv = (ImageView) findViewById(R.id.car_iv);
        Glide.with(this).load(R.drawable.ic_car).into(mCarIv);
        ImageView shadowIv = (ImageView) findViewById(R.id.car_shadow_iv);
        Glide.with(this).load(R.drawable.ic_car_shadow).into(shadowIv);

        // The car layout dips 30 px left at 80% of the time, which is 800 ms into the 1000 ms run,
        // and then returns to 0.
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.8f, -30),
                Keyframe.ofFloat(1f, 0));

        carAnimator = ObjectAnimator.ofPropertyValuesHolder(rl, valuesHolder);
        carAnimator.setDuration(1000).start();
    }

    private void checkNet() {
        // Any response at all means the network works, so the token load is retried. An error
        // shows a warning and sets isToast for the later "connected" message.
        NetLib.getLib("https://www.baidu.com", new CallbackLib() {
            @Override
            public void onError(Exception e, int code) {
                isToast = true;
                AppUtil.showToast(LaunchActivity.this, "网络连接异常，请检查网络");
            }

            @Override
            public void onResponse(String response, int code) {
                loadToken();
            }
        });
    }
}
