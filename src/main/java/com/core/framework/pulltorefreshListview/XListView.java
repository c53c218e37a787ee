/*
 * Adds a hidden text header and a clickable text footer to a ListView and turns gestures into
 * refresh and load-more requests on an IXListViewListener. A downward drag that ends while the
 * header row is visible starts a refresh. Tapping the footer, or coming to rest at the end of the
 * list with auto-load on, starts a load-more. mPullRefreshing and mPullLoading stop either request
 * from starting twice until the caller ends it with stopRefresh or stopLoadMore, and a load-more
 * is refused while a refresh runs.
 */
package com.core.framework.pulltorefreshListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a load-more footer. The header is the list's first row,
 * so item positions start at 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE = 60;

    private IXListViewListener mListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private String mRefreshTime = "";
    /**
     * -1 means no press is being tracked; it is set on DOWN and cleared on UP or CANCEL.
     */
    private float mDownY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setVisibility(View.GONE);
        // Added in the constructor, before any setAdapter call, which pre-KitKat ListView requires
        // for header and footer views.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        // 12dp converted by hand: at density 2 that is 24 px on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also clears the loading flag and resets the footer text, whatever state a load was in.
        mPullLoading = false;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        mFooterView.setText("查看更多");
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setText("查看更多");
    }

    private void startRefresh() {
        if (mPullRefreshing || !mEnablePullRefresh) return;
        mPullRefreshing = true;
        mHeaderView.setText("正在刷新..." + (mRefreshTime.length() > 0 ? "\n上次更新：" + mRefreshTime : ""));
        mHeaderView.setVisibility(View.VISIBLE);
        if (mListener != null) mListener.onRefresh();
    }

    private void startLoadMore() {
        if (mPullLoading || !mEnablePullLoad || mPullRefreshing) return;
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float density = getResources().getDisplayMetrics().density;
                // Measured in raw screen pixels from the press point: with PULL_DISTANCE 60 at
                // density 3, the finger must be more than 180 px lower when it lifts.
                if (mDownY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - mDownY > PULL_DISTANCE * density) {
                    startRefresh();
                }
                mDownY = -1;
                break;
        }
        // The event still reaches ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so one item gives 3 > 2, while an empty
        // adapter gives 2 and never triggers a load.
        if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad
                && getLastVisiblePosition() >= getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
