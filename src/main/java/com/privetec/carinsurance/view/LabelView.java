package com.privetec.carinsurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of label views.
 */
public class LabelView extends LinearLayout {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearAllViews() {
        removeAllViews();
    }
}
