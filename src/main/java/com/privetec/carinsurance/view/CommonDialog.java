/*
 * Inflates dialog_common in the framework's dialog style and wires both buttons in the
 * constructor. The left button only dismisses. The right button dismisses and then runs whatever
 * listener is set at that moment. The description and the right button's text are set after
 * construction.
 */
package com.privetec.carinsurance.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privetec.carinsurance.R;

/**
 * Confirm dialog: a description, a cancel button on the left and an action button on the right.
 */
public class CommonDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Read when the button is clicked, so it can be set or replaced at any time before then. While
     * it is null, the right button only dismisses.
     */
    private OnClickListener mRightListener;
    private final TextView mDescTv;
    private final TextView mRightTv;

    public CommonDialog(Context context) {
        super(context, com.core.framework.R.style.DialogStyle);
        setContentView(R.layout.dialog_common);
        mDescTv = findViewById(R.id.commonDialog_descTv);
        mRightTv = findViewById(R.id.commonDialog_rightTv);
        findViewById(R.id.commonDialog_leftTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs means any dialog or screen the listener
                // opens appears after this one is gone.
                dismiss();
                if (mRightListener != null) {
                    mRightListener.onClick();
                }
            }
        });
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightListener = listener;
    }

    public void setDesc(String desc) {
        mDescTv.setText(desc);
    }

    public void setRightBtnText(String text) {
        mRightTv.setText(text);
    }
}
