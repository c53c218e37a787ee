/*
 * setDataProductInfo replaces the children with one clickable TextView per product text and keeps
 * the list for getDataProductInfo. Positions are worked out twice with the same wrap rule.
 * onMeasure walks the children to find the widest row and the total height. onLayout repeats the
 * walk to place each child. There are no gaps between labels, so the only space around each one is
 * its padding.
 */
package com.privetec.carinsurance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetec.carinsurance.data.SXOrderDetailInfo;

import java.util.List;

/**
 * Flow layout of label TextViews, wrapping to a new line when a row is full. Product documents set
 * through {@link #setDataProductInfo} become labels whose clicks report their position.
 */
public class LabelView extends ViewGroup {

    public interface OnLabelTextViewClickListener {
        void onCheckBox(boolean flag);

        void onClick(TextView view, int position);
    }

    private OnLabelTextViewClickListener mListener;
    /**
     * The list last passed in, returned as is; it is null after a null set.
     */
    private List<SXOrderDetailInfo.ProductsInfo> mDataProductInfo;

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLabelTextViewClickListener(OnLabelTextViewClickListener listener) {
        mListener = listener;
    }

    public List<SXOrderDetailInfo.ProductsInfo> getDataProductInfo() {
        return mDataProductInfo;
    }

    public void setDataProductInfo(List<SXOrderDetailInfo.ProductsInfo> dataProductInfo) {
        mDataProductInfo = dataProductInfo;
        // The old labels are removed first, so calling this again replaces them instead of adding
        // more.
        clearAllViews();
        if (dataProductInfo == null) return;
        // 6 dp in pixels, which is 18 at density 3; the vertical padding is half of that.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < dataProductInfo.size(); i++) {
            // Copied into a final so that each click listener reports its own index rather than
            // the loop's last value.
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(dataProductInfo.get(i).text);
            tv.setTextColor(Color.rgb(21, 101, 192));
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(tv, position);
                    }
                }
            });
            addView(tv);
        }
    }

    public void clearAllViews() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // When the parent sets no width limit, every label fits on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test puts a label wider than the whole row on a line of its own rather
            // than wrapping before it. With maxWidth 300, labels of 120, 120 and 100 give one row
            // of 240 and a second row of 100.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += w;
            // The widest row decides the width, so in the example above usedWidth stays 240 after
            // the wrap.
            usedWidth = Math.max(usedWidth, x);
            lineHeight = Math.max(lineHeight, h);
        }
        // The height is the rows above plus the height of the last row; 0 children give 0 by 0
        // before resolveSize fits it to the specs.
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure, so the rows laid out here match the height that
        // was measured whenever the final width equals the measured one.
        int maxWidth = r - l, x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // Positions are relative to this view's own top-left corner.
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
