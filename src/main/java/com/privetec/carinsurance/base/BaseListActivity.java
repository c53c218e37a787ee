package com.privetec.carinsurance.base;

import android.widget.AbsListView;
import android.widget.ListView;

import com.core.framework.net.NetworkWorker;
import com.core.framework.util.JsonUtils;
import com.privetec.carinsurance.model.wrapper.BeanWraper;
import com.privetec.carinsurance.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list screen: loads page after page of a BeanWraper answer into one list, page 1 again
 * on refresh, the next page when the list is scrolled to its end.
 */
public abstract class BaseListActivity<T, W> extends BaseActivity {

    protected PullListView mPullListView;
    protected ListView mListView;

    private int pageNumber = 1;
    private final int pageCount = 20;
    private boolean loading;
    private boolean hasMore;
    private String mUrl;
    private Class<? extends BeanWraper> mClass;
    private List mData = new ArrayList();

    /** Loads page 1 again, keeping what is shown until it comes (pull to refresh). */
    protected void immediateLoadData(String url, Class<? extends BeanWraper> cls) {
        mUrl = url;
        mClass = cls;
        pageNumber = 1;
        loadPage();
    }

    /** Loads page 1 from scratch. */
    protected void reLoadData(String url, Class<? extends BeanWraper> cls) {
        mData.clear();
        immediateLoadData(url, cls);
    }

    private void loadPage() {
        loading = true;
        final int page = pageNumber;
        String url = mUrl + (mUrl.contains("?") ? "&" : "?") + "p=" + page + "&per_page_count=" + pageCount;
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String json) {
                loading = false;
                if (isFinishing()) {
                    return;
                }
                if (code != 200) {
                    if (page > 1 && pageNumber == page) {
                        pageNumber--;
                    }
                    if (code > 0) {
                        loadError("数据加载失败，请重试", null, code);
                    } else {
                        loadNoNet();
                    }
                    return;
                }
                BeanWraper wraper = JsonUtils.parseObject(json, mClass);
                if (wraper == null) {
                    if (page > 1 && pageNumber == page) {
                        pageNumber--;
                    }
                    loadServerError();
                    return;
                }
                if (page == 1) {
                    mData.clear();
                }
                mData.addAll(wraper.getItems());
                hasMore = page < wraper.getTotalPage();
                // a copy: the shown list must not change under the ListView when reLoadData clears mData
                handlerData(new ArrayList(mData), wraper.getItems(), hasMore);
            }
        });
    }

    protected boolean isLoading() {
        return loading;
    }

    protected abstract void handlerData(List data, List otherData, boolean hasMore);

    protected abstract void loadError(String errMsg, Throwable e, int responseCode);

    protected abstract void loadTimeOut(String errMsg, Throwable e);

    protected abstract void loadNoNet();

    protected abstract void loadServerError();

    /** Loads the next page when the last row comes into view. */
    public class MyOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                pageNumber++;
                loadPage();
            }
        }
    }
}
