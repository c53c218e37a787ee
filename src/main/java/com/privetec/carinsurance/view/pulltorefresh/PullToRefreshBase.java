/*
 * Wraps a SwipeRefreshLayout around a single child that subclasses build in createRefreshableView.
 * The constructor calls it and adds the child to fill the layout. Pull requests reach the app's
 * own OnRefreshListener through an adapter to the support library's listener, and
 * onRefreshComplete hides the spinner.
 */
package com.privetec.carinsurance.view.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh container: pulling the content down at its top asks the listener to refresh,
 * and onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private T mRefreshableView;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs during construction, before subclass fields are set, so createRefreshableView must
        // not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Replaces any listener set earlier. The given listener is called each time a pull starts
        // a refresh.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
