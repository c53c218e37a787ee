/*
 * Shows one image scaled with FIT_CENTER. It maps the platform click and long-click callbacks onto
 * its OnSingleTapListener, reading the current listener at each event.
 */
package com.privetec.carinsurance.view.showimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * One page of AlbumViewPager: shows an image fitted to the page and reports taps and long presses
 * to its OnSingleTapListener.
 */
public class MatrixImageView extends ImageView {

    public interface OnSingleTapListener {
        void onSingleTap();

        void onLongClick();
    }

    private OnSingleTapListener mListener;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // Setting a click listener also makes the view clickable, so it receives taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSingleTap();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows on release. With no
                // listener, false lets the press end as a normal click.
                if (mListener != null) {
                    mListener.onLongClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Passing null stops the forwarding.
     */
    public void setOnSingleTapListener(OnSingleTapListener listener) {
        mListener = listener;
    }
}
