/*
 * Builds one form row: a label, an editable value field, a unit label, an error line and optional
 * example/template links. The row type chosen at construction sets the hint wording, the vertical
 * padding and whether getVuale reads the typed text. The typed value goes to a DataPaddingListener
 * under mKey when the field loses focus, and also whenever an input row's text is set from code.
 * Setting a click listener on the row makes it take every touch before its children see it, so the
 * whole row acts as one button.
 */
package com.privetec.carinsurance.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.teamInsure.listener.DataPaddingListener;
import com.privetec.carinsurance.ui.ShowBigImageActivity;
import com.privetec.carinsurance.ui.TBSActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 样式三布局
 */

public class ItemLayoutThree extends LinearLayout {
    //输入
    public static final int TYPE_INPUT=1;
    //选择
    public static final int TYPE_CHOOSE=2;
    //我就是显示
    public static final int TYPE_SHOW=3;
    //选择文件
    public static final int TYPE_CHOOSE_FILE=4;

    public String mIds;
    /**
     * Row kind, one of the TYPE_ constants, fixed at construction; only the (Context, int)
     * constructor assigns it, so rows built by the other constructors keep 0, which matches no
     * constant.
     */
    private int mType;
    private TextView mNameTv,mErrorTv,mUnitTv;
    private TextView mMouldTv,mExampleTv;
    private EditText mContentEt;
    /**
     * True while no external click listener is attached; onInterceptTouchEvent reads it to decide
     * whether children still receive touches.
     */
    private boolean isOnClick = true;
    /**
     * Key under which this row's value is reported to mDataPaddingListener; stays null until
     * setKey is called.
     */
    private String mKey;
    /** 唯一ID*/
    private String mUuid;
    /** 特有值*/
    private String mVuale;
    /** 当只用来显示 单行不可编辑*/
    private boolean mIsEdit = false;

    /**
     * Receives singleDataPadding(mKey, content) on blur and on programmatic fills of input rows.
     */
    private DataPaddingListener mDataPaddingListener;

    public ItemLayoutThree(Context context) {
       // A row built without a type is display-only (TYPE_SHOW), so setNameTv sets no hint.
       this(context,TYPE_SHOW);
    }

    public ItemLayoutThree(Context context, int type) {
        super(context);
        mType=type;
        init();
    }

    /**
     * Layout-inflation constructors leave mType at 0, so such rows get the larger padding_item_18
     * padding and no generated hint.
     */
    public ItemLayoutThree(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemLayoutThree(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // A fresh random id per instance lets callers locate this row later through
        // equals(String).
        mUuid = UUID.randomUUID().toString();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.item_layout_three, this);

        setOrientation(LinearLayout.VERTICAL);

        mNameTv = (TextView) findViewById(R.id.name_tv);
        mErrorTv = (TextView) findViewById(R.id.error_tv);
        mContentEt = (EditText) findViewById(R.id.content_et);
        mUnitTv = (TextView) findViewById(R.id.unit_tv);
        mMouldTv = (TextView) findViewById(R.id.item_model_tv);
        mExampleTv = (TextView) findViewById(R.id.item_example_tv);
        setGravity(Gravity.CENTER_VERTICAL);
        // Applies the default false, so the value field starts disabled until the caller invokes
        // setIsEdit(true).
        setIsEdit(mIsEdit);
        //失去焦点回调
        mContentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Reports only on focus loss, so the listener sees the finished, trimmed text
                // instead of every keystroke.
                if (!hasFocus){
                    if (mDataPaddingListener != null){
                        mDataPaddingListener.singleDataPadding(mKey,getContent());
                    }
                }
            }
        });
        // TYPE_CHOOSE_FILE rows use padding_item; every other type, including 0, uses
        // padding_item_18; the same value goes on top and bottom while the horizontal padding is
        // kept.
        int padding = getResources().getDimensionPixelSize(mType==TYPE_CHOOSE_FILE?R.dimen.padding_item:R.dimen.padding_item_18);
        setPadding(getPaddingLeft(),padding,getPaddingRight(),padding);
    }

    public void setIsEdit(boolean isEdit){
        mIsEdit=isEdit;
        // Disabling the EditText blocks typing and focus, so a non-editable row never fires the
        // blur callback.
        mContentEt.setEnabled(isEdit);
    }
    @SuppressLint("ResourceType")
    public void setNameTv(String name){
        setNameTv(name,0);
    }

    @SuppressLint("ResourceType")
    public void setNameTv(String name,@ColorRes int colorId){
        mNameTv.setText(name);
        // A colorId of 0 means keep the label's current colour, which is why the one-argument
        // overload passes 0.
        if (colorId > 0){
            mNameTv.setTextColor(ContextCompat.getColor(getContext(),colorId));
        }
        // The hint is derived from the label, e.g. name "车牌号" on an input row gives "请输入车牌号", and
        // on a choose row gives "请选择车牌号".
        if (mType==TYPE_INPUT) {
            setContentHint("请输入" + name);
        } else if (mType == TYPE_CHOOSE) {
            setContentHint("请选择" + name);
        }
    }

    public void setContentHint(String hint) {
        mContentEt.setHint(hint);
    }

    public void setContentEt(String content){
        setContentEt(content,0);
    }

    @SuppressLint("ResourceType")
    public void setContentEt(String content,@ColorRes int colorId){
        mContentEt.setText(content);
        if (colorId > 0){
            mContentEt.setTextColor(ContextCompat.getColor(getContext(),colorId));
        }
        // Type 1 is TYPE_INPUT: only input rows push the new text at once, so values filled in
        // from code reach the listener without waiting for a blur.
        if (mDataPaddingListener != null&&mType==1){
            mDataPaddingListener.singleDataPadding(mKey,getContent());
        }
    }
    public void setUnitTv(String unit){
        setUnitTv(unit,0);
    }
    @SuppressLint("ResourceType")
    public void setUnitTv(String unit,@ColorRes int colorId){
        mUnitTv.setText(unit);
        if (colorId > 0){
            mUnitTv.setTextColor(ContextCompat.getColor(getContext(),colorId));
        }
    }

    public void setUnitTv(String unit, Drawable drawable) {
        mUnitTv.setText(unit);
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size; a null drawable clears the right-side icon.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mUnitTv.setCompoundDrawables(null, null, drawable, null);
    }

    public void setViewLink(TextView textView){
        // setFlags replaces the whole paint flag set, so anti-aliasing has to be switched back on
        // afterwards.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    public void setTextColor(TextView textView,int colorId){
        textView.setTextColor(ContextCompat.getColor(getContext(),colorId));
    }

    public TextView getNameTv() {
        return mNameTv;
    }

    public EditText getContentEt() {
        return mContentEt;
    }

    public TextView getUnitTv() {
        return mUnitTv;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // Passing null restores normal child touch handling; any non-null listener turns
        // interception on.
        isOnClick = (l==null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while a listener is attached routes every gesture to the row itself, so
        // taps on the disabled field or the labels still trigger the row's click listener.
        if (isOnClick)
            return super.onInterceptTouchEvent(ev);
        else
            return true;
    }

    /**
     * An overload taking a String, not an override of Object.equals; it matches the caller's id
     * against this row's random UUID.
     */
    public boolean equals(String uuid){
        return TextUtils.equals(uuid,mUuid);
    }

    public String getName() {
        return mNameTv.getText().toString();
    }
    public String getContent() {
        // Leading and trailing whitespace is trimmed, so "  12 " is reported as "12".
        return mContentEt.getText().toString().trim();
    }
    public String getKey() {
        return mKey;
    }
    public void setKey(String key) {
        mKey = key;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getVuale() {
        // Input rows always rebuild the value from the current text; other types return whatever
        // setVuale last stored, or null if it was never set.
        if (TYPE_INPUT==mType){
            mVuale=getContent();
        }
        return mVuale;
    }

    public void setVuale(String vuale) {
        mVuale = vuale;
    }

    public int getType() {
        return mType;
    }

    public void setDataPaddingListener(DataPaddingListener listener){
        mDataPaddingListener = listener;
    }

    public DataPaddingListener getDataPaddingListener() {
        return mDataPaddingListener;
    }

    public void setErrorText(String errorText) {
        mErrorTv.setText(errorText);
        // A null or empty message hides the error line entirely, so it takes no space.
        mErrorTv.setVisibility(TextUtils.isEmpty(errorText) ? GONE : VISIBLE);
    }

    /**
     * 添加示例和模板
     * @param activity
     * @param exampleindex 为1时显示示例
     * @param mouldindex 为1时显示模板
     * @param exampleTv 示例tv文字
     * @param mouldTv 模板文字
     * @param exampleUrl 示例图片url，多张以逗号分隔
     * @param mouldUrl 模板url
     */
    public void setExample_Mould(final Activity activity, int exampleindex, int mouldindex, String exampleTv, final String mouldTv, final String exampleUrl, final String mouldUrl){

        // With exampleindex 1, the example link opens the images and the mould link is shown or
        // hidden by mouldindex; any other exampleindex falls to the branch below.
        if (exampleindex ==1){
            mExampleTv.setVisibility(VISIBLE);
            mExampleTv.setText(exampleTv);
            mExampleTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExample(activity,exampleUrl);
                }
            });
            if (mouldindex ==1){
                mMouldTv.setVisibility(VISIBLE);
                mMouldTv.setText(mouldTv);
                mMouldTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMould(activity,mouldTv,mouldUrl);
                    }
                });
            }else {
                mMouldTv.setVisibility(GONE);
            }
        }else {
            if (mouldindex ==1){
                // With only a template, the template title and action are placed in the example
                // TextView slot, and mMouldTv's visibility is left as it was.
                mExampleTv.setVisibility(VISIBLE);
                mExampleTv.setText(mouldTv);
                mExampleTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMould(activity,mouldTv,mouldUrl);
                    }
                });
            }else {
                // With neither flag set to 1, both links are hidden.
                mExampleTv.setVisibility(GONE);
                mMouldTv.setVisibility(GONE);
            }
        }

    }

    /**
     * 查看示例
     * @param url 示例图片url，多张以逗号分隔
     */
    private void onExample(Activity activity,String url) {
        if (TextUtils.isEmpty(url)){
            Toast.makeText(activity, "您查看的例图不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> imageList = new ArrayList<>();
        // A comma-separated value such as "a.jpg,b.jpg" becomes two entries; Arrays.asList gives a
        // fixed-size list, so it is copied into an ArrayList before being handed to the viewer.
        if (url.contains(",")){
            imageList = Arrays.asList(url.split(","));
        }else {
            imageList.add(url);
        }
        ArrayList<String> list=new ArrayList<>(imageList);
        ShowBigImageActivity.inVokeChangeTitleBar(activity,list, 1);
    }

    /**
     * 查看模板
     * @param title
     * @param url
     */
    private void onMould(Activity activity, String title, String url) {
        // An empty template URL shows a toast instead of opening the viewer.
        if (TextUtils.isEmpty(url)){
            Toast.makeText(activity, "您下载的模板不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        TBSActivity.inVoke(activity,title,url);
    }

}
