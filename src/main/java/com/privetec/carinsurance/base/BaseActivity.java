/*
 * Base screen that wraps each subclass layout in a shared title bar and content frame. Subclasses
 * call setActiviyContextView, which inflates activity_base and places their layout in the content
 * frame; only after that call do the title, colour and loading-state methods have views to work
 * on. onCreate prepares the keyboard manager and a centred loading dialog, and registers the
 * screen with AppStatic, while onDestroy dismisses the dialog and unregisters it. Title-bar taps
 * are routed to onLeftClick and onRightClick, which subclasses override.
 */
package com.privetec.carinsurance.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.core.framework.base.BaseThemeActivity;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.PermissionUtils;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.controller.LoadStateController;
import com.privetec.carinsurance.utils.AppUtil;

public class BaseActivity extends BaseThemeActivity implements View.OnClickListener ,PermissionUtils.PermissionResultListener{

   protected View base_titleLayout;

    private TextView mLeftTv;
  protected   TextView milddleTv;
    private ImageView rightIv;
    protected TextView rightTv;
    /**
     * 加载状态控制器
     */
    protected LoadStateController mLoadStateController;
    protected InputMethodManager manager;
    private FrameLayout localFrameLayout;
    protected boolean hasLoadingState = false;
    public Dialog lodDialog;
    /**
     * Starts true and is set false at the end of onCreate and true again in onDestroy; it backs
     * isDestroyed on older platforms.
     */
    private boolean mDestroy = true;
    protected String pushId;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       // Read from the launching intent before super.onCreate, so pushId is already set for
       // anything that runs during the superclass setup.
       pushId = getIntent().getStringExtra("flag_push_id");
       super.onCreate(savedInstanceState);

       Log.e("ActivityC:", getLocalClassName());

       manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
       lodDialog = DialogUtil.getCenterDialog(this, LayoutInflater.from(this).inflate(R.layout.load_doag, null));
       // Paired with removeActivity in onDestroy, so the AppStatic list holds only screens that
       // have been created and not yet destroyed.
       AppStatic.getInstance().addActivity(this);
       mDestroy = false;
   }





    public void base_title_goneor_not(Boolean istrue){
        if(istrue){
            base_titleLayout.setVisibility(View.VISIBLE);
        }else{
            base_titleLayout.setVisibility(View.GONE);
        }
    }

    public  void  setBackgroundColor(@ColorRes int id) {
        localFrameLayout.setBackgroundColor(getResources().getColor(id));
    }

    protected void setActiviyContextView(int res) {
        // The subclass layout res is inflated into base_contentLayout and attached to it, so it
        // always sits below the shared title bar.
        setContentView(R.layout.activity_base);

        base_titleLayout = findViewById(R.id.base_titleLayout);
        mLeftTv = (TextView) findViewById(R.id.baseTitle_leftTv);
        milddleTv = (TextView) findViewById(R.id.baseTitle_milddleTv);
        rightIv = (ImageView) findViewById(R.id.baseTitle_rightIv);
        rightTv = (TextView) findViewById(R.id.baseTitle_rightTv);
        mLeftTv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);


        localFrameLayout = (FrameLayout) findViewById(R.id.base_contentLayout);
        // Clears the frame before inflating, so a second call replaces the earlier content instead
        // of stacking on top of it.
        localFrameLayout .removeAllViews();
        LayoutInflater.from(this).inflate(res, localFrameLayout);
    }
    protected void setActiviyContextView(int res,boolean hasLoadingState,boolean otherLoadingView) {

        this.hasLoadingState = hasLoadingState;

        // Must run first, because localFrameLayout and base_titleLayout are only assigned inside
        // this call and the steps below use both.
        setActiviyContextView(res);
        if(!otherLoadingView){
            base_titleLayout.setVisibility(View.GONE);
        }

        if(hasLoadingState) {
            // The controller receives the same content frame, so its no-data, failure, loading and
            // success states are shown in the area that holds the subclass layout.
            mLoadStateController = new LoadStateController(this, localFrameLayout );
        }

    }

    @Override public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the soft keyboard of whichever view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void onLeftClick(){
        finish();
    }

    public void onRightClick(){

    }

    /**
     * 设置显示内容
     *
     * @param left   左侧文字
     * @param middleTv 标题文字
     * @param material 右侧图标资源，为0时隐藏
     * @param showBackIcon 是否显示左侧返回
     */


    public void setTitleText(String left, String middleTv, int material,boolean showBackIcon) {

        // The right text is always hidden here, because this variant shows either an icon or
        // nothing on the right; setTitleTextRightText is the text variant.
        rightTv.setVisibility(View.GONE);


        if(showBackIcon){
            mLeftTv.setVisibility(View.VISIBLE);
        }else
        mLeftTv.setVisibility(View.GONE);


        // Empty strings leave the previous text in place, so setTitleText("", "Orders", 0, true)
        // shows the back item with its old label, sets the title to Orders, and hides the right
        // icon.
        if(!TextUtils.isEmpty(left))
            mLeftTv.setText(left);

        if(!TextUtils.isEmpty(middleTv))
            milddleTv.setText(middleTv);

        if(material!=0){
            rightIv.setImageResource(material);
            rightIv.setVisibility(View.VISIBLE);
        } else
            rightIv.setVisibility(View.GONE);

    }
    protected void onSetWhiteTitle(){
        Drawable drawable = getResources().getDrawable(R.drawable.back_title_gray);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                       mLeftTv.setCompoundDrawables(drawable, null, null, null);

        base_titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mLeftTv.setTextColor(getResources().getColor(R.color.white_title_text));
        rightTv.setTextColor(getResources().getColor(R.color.white_title_text));
        milddleTv.setTextColor(getResources().getColor(R.color.text_grey));
    }

    public void setTitleTextRightText(String back, String middle, String right,boolean hasBack) {
      // Mirror of setTitleText: the right icon is hidden, and the right text is shown only when
      // right is non-empty; otherwise it is hidden.
      rightIv.setVisibility(View.GONE);

        if(hasBack)
            mLeftTv.setVisibility(View.VISIBLE);
        else
            mLeftTv.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(back))
            mLeftTv.setText(back);
        if(!TextUtils.isEmpty(middle))
            milddleTv.setText(middle);

        if(!TextUtils.isEmpty(right)){
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(right);
        }
        else
            rightTv.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseTitle_leftTv:
                onLeftClick();
                break;
            // The right icon and the right text both lead to onRightClick, so a subclass handles
            // either one in a single override.
            case R.id.baseTitle_rightIv:
                onRightClick();
                break;
            case R.id.baseTitle_rightTv:
                onRightClick();
                break;
        }
    }


    public void setTitleBarBgColor(@ColorRes int id) {
        base_titleLayout.setBackgroundColor(getResources().getColor(id));
    }
    @Override
    public void onBackPressed() {
        AppUtil.isNull(pushId);
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Dismissed before the window is torn down, so a dialog that is still showing does not
        // outlive its screen.
        DialogUtil.dismissDialog(lodDialog);
        super.onDestroy();
        mDestroy = true;

        AppStatic.getInstance().removeActivity(this);
    }
    public void setTitleBarWhite() {
        base_titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        milddleTv.setTextColor(getResources().getColor(R.color.black));

        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_left);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLeftTv.setCompoundDrawables(drawable, null, null, null);
        mLeftTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.all_margin),0,getResources().getDimensionPixelOffset(R.dimen.px30),0);

        // Also recolours the content frame, so this call needs setActiviyContextView to have run
        // first.
        setBackgroundColor(R.color.bg_grey);
    }

    public void setRightTvText(String str){
        rightTv.setText(str);
    }

    public void showNodata(){
        // Each of the four load-state methods does nothing unless the screen was set up with
        // hasLoadingState true and the controller exists, so a call before setup is ignored.
        if(hasLoadingState){
            if(mLoadStateController!=null){
                mLoadStateController.showNodata();
            }

        }
    }

    /**
     * 加载失败
     */
    public void showFailture(){
        if(hasLoadingState){
            if(mLoadStateController!=null){
                mLoadStateController.showFailture();
            }

        }
    }

    /**
     * 加载成功
     */
    public void showSuccess(){
        if(hasLoadingState){
            if(mLoadStateController!=null){
                mLoadStateController.showSuccess();
            }

        }
    }

    /**
     * 加载中
     */
    public void showLoading(){
        if(hasLoadingState){
            if(mLoadStateController!=null){
                mLoadStateController.showLoading();

            }

        }
    }

    public void showToast(String message){
        if(!TextUtils.isEmpty(message))
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }
    public void setLoadingText(String loadingText){
        if(lodDialog==null)return;
        // Relies on the load_doag layout inflated in onCreate containing login_doag_name.
        TextView localTextView = (TextView) lodDialog.findViewById(R.id.login_doag_name);
        localTextView.setText(loadingText);
    }

    @Override public boolean isDestroyed() {
        // On API 17 and below the local mDestroy flag is returned instead of the platform's value.
        if (Build.VERSION.SDK_INT > 17) {
            return super.isDestroyed();
        }
        return mDestroy;
    }

    @Override
    public void onPermissionSuccess(int requestCode) {

    }

    @Override
    public void onPermissionFail(int requestCode) {

    }

    public void showLoadingDialog(){
        if(lodDialog!=null) {
            // Only shows the dialog when it is not already visible, so repeated calls show it
            // once; closeLoadingDialog likewise dismisses it only while it is showing.
            if (lodDialog != null && !lodDialog.isShowing())
                DialogUtil.showDialog(lodDialog);
        }
    }

    public void closeLoadingDialog(){
        if(lodDialog!=null) {
            if (lodDialog != null && lodDialog.isShowing())
                DialogUtil.dismissDialog(lodDialog);
        }
    }
}
