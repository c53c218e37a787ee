/*
 * Builds one layer, a spinner above a text, and adds it to the container as its last child,
 * filling it. The layer starts hidden. Each show call sets the spinner, the text and a retry mark,
 * then raises the layer. The retry mark is kept in the text view's tag and is read by the layer's
 * click handler.
 */
package com.privetec.carinsurance.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a content container with its load state: loading, no data, or a failure that can be tapped to
 * load again; success uncovers the content.
 */
public class LoadStateController {

    public interface OnLoadErrorListener {
        void onAgainRefresh();
    }

    private final LinearLayout mStateLayout;
    private final ProgressBar mProgressBar;
    private final TextView mStateTv;
    private OnLoadErrorListener mOnLoadErrorListener;

    public LoadStateController(Activity activity, ViewGroup container) {
        mStateLayout = new LinearLayout(activity);
        mStateLayout.setOrientation(LinearLayout.VERTICAL);
        mStateLayout.setGravity(Gravity.CENTER);
        // An opaque background and clickable layer hide the content beneath and keep taps from
        // reaching it while a state is shown.
        mStateLayout.setBackgroundColor(0xFFFFFFFF);
        mStateLayout.setClickable(true);
        mProgressBar = new ProgressBar(activity);
        mStateTv = new TextView(activity);
        mStateTv.setGravity(Gravity.CENTER);
        mStateLayout.addView(mProgressBar);
        mStateLayout.addView(mStateTv);
        mStateLayout.setVisibility(View.GONE);
        container.addView(mStateLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is non-null only after showFailture, so taps during loading or no data
                // do nothing. Without a listener, nothing happens either.
                if (mStateTv.getTag() != null && mOnLoadErrorListener != null) {
                    mOnLoadErrorListener.onAgainRefresh();
                }
            }
        });
    }

    public void setOnLoadErrorListener(OnLoadErrorListener listener) {
        this.mOnLoadErrorListener = listener;
    }

    public void showLoading() {
        show(true, "加载中…", false);
    }

    public void showSuccess() {
        mStateLayout.setVisibility(View.GONE);
    }

    public void showNodata() {
        show(false, "暂无数据", false);
    }

    public void showFailture() {
        show(false, "加载失败，点击重试", true);
    }

    /**
     * For example, showFailture hides the spinner, sets the retry text, tags the text view TRUE
     * and shows the layer.
     */
    private void show(boolean loading, String text, boolean retry) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mStateTv.setText(text);
        // Clearing the tag for the other states stops a failure's retry from surviving into a
        // later loading or no-data state.
        mStateTv.setTag(retry ? Boolean.TRUE : null);
        mStateLayout.setVisibility(View.VISIBLE);
        // Raising the layer keeps it above any content views added to the container after
        // construction.
        mStateLayout.bringToFront();
    }
}
