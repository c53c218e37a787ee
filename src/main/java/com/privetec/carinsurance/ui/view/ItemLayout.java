/*
 * Builds a horizontal form row with an edit field on the left and a text label on the right. init
 * inflates the row layout, caches both child views and sets the side padding. The setLeftView and
 * setViewText methods write the left field, setRightView writes the right label, and setText
 * writes both; the label shows only when its text is non-empty. Resource-id overloads resolve the
 * string and delegate to the String versions, treating an id of 0 or less as no text.
 */
package com.privetec.carinsurance.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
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

import com.privetec.carinsurance.R;

public class ItemLayout extends LinearLayout {

    /**
     * Left field: holds the main text, its hint and its color, and setIsEdit toggles whether it
     * accepts input.
     */
    private EditText etItemZero;
    /**
     * Right label: hidden with GONE whenever it gets empty or null text, and by the String
     * setEditHintText methods.
     */
    private TextView textItemOne;

    //被设置onClick事件后该View是否能点击 默认true
    private boolean isOnClick = true;

    private boolean mIsEdit = false;

    public ItemLayout(Context context) {
        super(context);
        init();
    }

    public ItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_layout, this);

        setOrientation(LinearLayout.HORIZONTAL);
        etItemZero = (EditText) findViewById(R.id.etItemZero);
        textItemOne = (TextView) findViewById(R.id.textItemOne);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only left and right padding are replaced; top and bottom keep what the layout attributes
        // gave.
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_item);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        etItemZero.setVisibility(View.VISIBLE);

    }

    /**
     * 设置 etItemZero 单行
     */
    public void setSingleLine() {
        etItemZero.setSingleLine();
    }

    /**
     * 设置 是否可以编辑
     *
     * @param isEdit
     */
    public void setIsEdit(boolean isEdit) {
        mIsEdit = isEdit;
        if (mIsEdit) {
            etItemZero.setEnabled(true);
        } else {
            etItemZero.setEnabled(false);
        }
    }

    public EditText getEtItemZero() {
        return etItemZero;
    }

    public TextView getTextItemOne() {
        return textItemOne;
    }

    public void setLeftView(String LeftViewResId) {
        setLeftView(LeftViewResId, 0);
    }

    public void setLeftView(String LeftViewResId, int colorId) {
        setViewText(LeftViewResId);
        // A colorId of 0 keeps the current color; positive values are color resource ids resolved
        // through ContextCompat.
        if (colorId > 0) setViewTextColor(colorId);
    }

    public void setViewTextColor(int colorId) {
        etItemZero.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setViewText(String LeftViewResId) {
        etItemZero.setText(LeftViewResId);
    }

    public void setLeftView(@StringRes int LeftViewResId) {
        setLeftView(LeftViewResId, 0);
    }

    public void setLeftView(@StringRes int LeftViewResId, int colorId) {
        // An id of 0 or less skips the text, but a positive colorId is still applied, so
        // setLeftView(0, c) with c > 0 only recolors the left field.
        if (LeftViewResId > 0) {
            setLeftView(getResources().getString(LeftViewResId), colorId);
        } else if (colorId > 0) {
            setViewTextColor(colorId);
        }
    }

    public void setRightView(String rightViewResId) {
        setRightView(rightViewResId, 0);
    }

    public void setRightView(String rightViewResId, int colorId) {
        // Empty or null text hides the label with GONE so it takes no space, and non-empty text
        // shows it again.
        if (TextUtils.isEmpty(rightViewResId)) {
            textItemOne.setVisibility(GONE);
        } else {
            textItemOne.setVisibility(VISIBLE);
            textItemOne.setText(rightViewResId);
        }
        if (colorId > 0)
            textItemOne.setTextColor(ContextCompat.getColor(getContext(), colorId));

    }

    public void setRightView(@StringRes int rightViewResId) {
        setRightView(rightViewResId, 0);
    }

    public void setRightView(@StringRes int rightViewResId, int colorId) {
        if (rightViewResId > 0) {
            setRightView(getResources().getString(rightViewResId), colorId);
        } else if (colorId > 0) {
            textItemOne.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
    }

    public void setText(String hintText) {
        setText(hintText, null);
    }

    public void setText(String hintText, String contentText) {
        setViewText(hintText);
        // hintText goes into the field's text, not its hint. No color is touched here, and empty
        // content hides the right label, so setText(hint) alone always leaves only the left field
        // visible.
        if (TextUtils.isEmpty(contentText)) {
            textItemOne.setVisibility(GONE);
        } else {
            textItemOne.setText(contentText);
            textItemOne.setVisibility(VISIBLE);
        }
    }

    public void setEditHintText(@StringRes int HintTextResId) {
        // Ids of 0 or less are ignored, leaving the hint, the label visibility and the padding
        // unchanged.
        if (HintTextResId > 0) {
            setEditHintText(getResources().getString(HintTextResId));
        }
    }

    public String getEditHintText() {
        return etItemZero.getHint().toString();
    }

    public void setEditHintText(String HintTextResId) {
        setEditHintText(HintTextResId, 0);
    }

    public void setEditHintText(String HintTextResId, int colorId) {

        setHint(HintTextResId);
        // Setting a hint this way always hides the right label. setPadding then sets the field's
        // top and bottom padding to the px30 dimension and keeps its side padding.
        textItemOne.setVisibility(GONE);
        if (colorId > 0)
            setHintTextColor(colorId);

        setPadding();
    }

    public void setHint(String HintTextResId) {
        etItemZero.setHint(HintTextResId);
    }

    public void setHintTextColor(int colorId) {
        etItemZero.setHintTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /*
     * 设置文本与上下间距
     */
    public void setPadding() {
        int padding = getResources().getDimensionPixelSize(R.dimen.px30);
        etItemZero.setPadding(etItemZero.getPaddingLeft(), padding, getEtItemZero().getPaddingRight(), padding);
    }

    /**
     * 给TextView 做下划线
     */
    public void setViewLink(TextView view) {
        // setFlags replaces the paint's whole flag set with just the underline flag, which is why
        // anti-aliasing is switched back on right after.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        view.getPaint().setAntiAlias(true);//抗锯齿

    }

    /**
     * 给TextView 设置字体颜色
     */
    public void setTextColor(TextView view, int colorId) {
        view.setTextColor(ContextCompat.getColor(getContext(), colorId));

    }

    /**
     * 获取左侧输入框文本
     */
    public String getLeftText() {
        return getEtItemZero().getText().toString();
    }

    /**
     * 获取右侧输入框文本
     */
    public String getRightText() {
        return getTextItemOne().getText().toString();
    }

    /**
     * 获取左侧输入框文本是否为空
     */
    public boolean getLeftIsNull() {
        // Null or zero-length left text counts as null here; whitespace-only text does not.
        if (TextUtils.isEmpty(getLeftText())) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * 获取右侧输入框文本是否为空
     */
    public boolean getRightIsNull() {
        if (TextUtils.isEmpty(getRightText())) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // A non-null listener sets isOnClick to false, and passing null sets it back to true.
        isOnClick = l == null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While isOnClick is false this returns true for every event, so the edit field and label
        // get no touches and the row itself handles the tap; otherwise LinearLayout decides.
        return !isOnClick || super.onInterceptTouchEvent(ev);
    }
}
