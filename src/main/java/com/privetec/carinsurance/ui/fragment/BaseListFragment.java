/*
 * Keeps one list of rows that grows page by page from a url answering with a BeanWraper, and hands
 * each result to the subclass through handlerData. immediateLoadData or reLoadData must run first,
 * because they set the url and class that loadPage uses. After that, MyOnScrollListener asks for
 * each later page. The show methods change the load state view only when setView was given
 * hasLoadingState.
 */
package com.privetec.carinsurance.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.core.framework.net.NetworkWorker;
import com.core.framework.util.JsonUtils;
import com.privetec.carinsurance.controller.LoadStateController;
import com.privetec.carinsurance.model.wrapper.BeanWraper;
import com.privetec.carinsurance.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list in a fragment: loads page after page of a BeanWraper answer into one list, page 1
 * again on refresh, the next page when the list is scrolled to its end.
 */
public abstract class BaseListFragment extends Fragment {

  protected View baseLayout;
  protected boolean hasLoadingState;
  protected LoadStateController mLoadStateController;
  protected PullListView mPullListView;
  protected ListView mListView;

  /**
   * The page being loaded or last loaded, counting from 1. It is stepped back on failure, so the
   * next scroll asks for the same page again.
   */
  private int pageNumber = 1;
  private final int pageCount = 20;
  private boolean loading;
  /**
   * Starts false, so the scroll listener cannot start a load before a url has been set.
   */
  private boolean hasMore;
  private String mUrl;
  private Class<? extends BeanWraper> mClass;
  private List mData = new ArrayList();
  /**
   * Numbers each request. A response that is no longer the latest is dropped, so a refresh that
   * overtakes a slow next-page load wins.
   */
  private int requestId;

  protected void setView(LayoutInflater inflater, int layoutRes, boolean hasLoadingState) {
    baseLayout = inflater.inflate(layoutRes, null);
    this.hasLoadingState = hasLoadingState;
  }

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
    final int id = ++requestId;
    // The paging parameters are appended to the url; for example, a url ending in ?type=1 becomes
    // ...?type=1&p=2&per_page_count=20.
    String url = mUrl + (mUrl.contains("?") ? "&" : "?") + "p=" + page + "&per_page_count=" + pageCount;
    NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
      @Override
      public void onResponse(int code, String json) {
        if (id != requestId) {
          return;
        }
        // Reset before the isAdded check, so a detached fragment is not left in the loading state.
        loading = false;
        if (!isAdded()) {
          return;
        }
        // A non-200 code above zero goes to loadError with that code; a code of zero or below goes
        // to loadNoNet.
        if (code != 200) {
          if (page > 1) {
            pageNumber = page - 1;
          }
          if (code > 0) {
            loadError(mUrl, null, code);
          } else {
            loadNoNet();
          }
          return;
        }
        BeanWraper wraper = JsonUtils.parseObject(json, mClass);
        if (wraper == null) {
          if (page > 1) {
            pageNumber = page - 1;
          }
          loadServerError();
          return;
        }
        if (page == 1) {
          mData.clear();
        }
        mData.addAll(wraper.getItems());
        // For example, page 2 of 3 leaves hasMore true, while page 3 of 3 sets it false and stops
        // the scroll listener.
        hasMore = page < wraper.getTotalPage();
        handlerData(mData, wraper.getItems(), hasMore);
      }
    });
  }

  protected boolean isLoading() {
    return loading;
  }

  protected void showLoading() {
    if (hasLoadingState) mLoadStateController.showLoading();
  }

  protected void showSuccess() {
    if (hasLoadingState) mLoadStateController.showSuccess();
  }

  protected void showNodata() {
    if (hasLoadingState) mLoadStateController.showNodata();
  }

  protected void showFailture() {
    if (hasLoadingState) mLoadStateController.showFailture();
  }

  protected abstract BeanWraper newBeanWraper();

  protected abstract void handlerData(List data, List otherData, boolean hasMore);

  protected abstract void loadError(String url, Throwable e, int responseCode);

  protected abstract void loadTimeOut(String url, Throwable e);

  protected abstract void loadNoNet();

  protected abstract void loadServerError();

  public abstract void heavyBuz();

  /** Loads the next page when the last row comes into view. */
  protected class MyOnScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Fires once the last row is in view, for example 15 + 5 visible >= 20 rows. The loading
      // flag keeps repeated scroll events from asking for the same page twice.
      if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
        pageNumber++;
        loadPage();
      }
    }
  }
}
