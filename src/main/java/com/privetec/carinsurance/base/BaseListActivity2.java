/*
 * Loads a paged list from a GET endpoint and passes each page to subclass hooks. onCreate inflates
 * the layout and lets the subclass bind its views. It then wires pull-to-refresh and load-more,
 * plus the optional nested-scroll and swipe listeners, and requests the first page. Every request
 * goes through getData, which sets pageNumber from the load type, appends the page keys to the
 * subclass's parameters and parses the reply into the subclass's bean type. A reply for page 1
 * clears and redraws the data, later pages are appended, and isCloseLoadMore decides when paging
 * stops.
 */
package com.privetec.carinsurance.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.core.framework.net.NetworkWorker;
import com.core.framework.pulltorefreshListview.XListView;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.JsonUtils;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.httputil.ParamBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 封装了xListview,支持加载数据
 * 支持 nestedScrollView加载数据
 */
public abstract class BaseListActivity2 extends BaseActivity {


    protected XListView baseListView;
    protected SwipeRefreshLayout baseSwipeRefreshLayout;
    protected NestedScrollView baseNestedScrollView;

    /**
     * One-based page index sent with each request. It is reset to 1 on initial load or refresh,
     * raised before load-more and lowered again when that load fails.
     */
    protected int pageNumber = 1;
    protected int pageCount = 20;

    /**
     * Centered loading dialog, shown only for the initial load and dismissed on every response.
     */
    private Dialog lodDialog;

    /**
     * 返回分页参数的名字
     *
     * @return 返回这个key值
     */
    protected String resultPageNumName() {
        // Query key that carries pageNumber; override it when the endpoint uses another name.
        return "p";
    }

    /**
     * 返回每页条数参数的名字
     *
     * @return 返回key值
     */
    protected String resultPageCountName() {
        return "per_page_count";
    }


    @LayoutRes
    public abstract int onResultLayoutResId();

    /**
     * 初始化view
     */
    protected abstract void onInitView();

    /**
     * 初始化数据
     */
    protected abstract void onInitData();

    /**
     * 设置数据
     *
     * @param result 设置数据 虽然是一个Object,实质是一个BaseBean
     */
    protected abstract void onShowData(Object result, boolean isFirstPage);

    /**
     * 加载失败后,如果是点击刷新，那么刷新视图将消失,显示要显示的信息
     *
     * @param result 提示信息
     */
    protected void onShowFail(String result) {

    }

    /**
     * 刷新时需要清除数据，重置未新的数据做准备
     */
    protected abstract void onCleanAll();

    /**
     * 绑定一个适配器
     *
     * @return 抽象父类,支持多个item
     */
    protected abstract AbsMutipleAdapter getAdapter();

    /**
     * 是否关闭加载更多,接口自定
     *
     * @param result 如果接口返回了分页数目，那么在此比较是否滑动到底部
     */
    protected abstract boolean isCloseLoadMore(Object result);

    /**
     * 提供BaseBean.class
     */
    protected abstract Class<? extends BaseBean> getClassType();

    protected abstract String getUrl();

    protected abstract ParamBuilder getParamBuilder();

    /**
     * 每次加载，nestedScroll加载的,和XList不一样
     */
    protected void onNestedScrollViewLoadMore() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(onResultLayoutResId(), false, true);
        lodDialog = DialogUtil.getCenterDialog(this, LayoutInflater.from(this).
                inflate(R.layout.load_doag, null));
        // onInitView must assign baseListView before initView and setAdapter run, since both
        // dereference it; the nested-scroll and swipe views may stay null.
        onInitView();
        initView();
        onInitData();
        baseListView.setAdapter(getAdapter());
        getData(0);
    }

    private void initView() {
        baseListView.setPullRefreshEnable(true);
        baseListView.setPullLoadEnable(true);
        baseListView.setAutoLoadEnable(true);
        baseListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // Advance before requesting so getData sends the next page; doErro rolls it back
                // if the request fails.
                pageNumber++;
                getData(2);
            }
        });
        if (baseNestedScrollView != null) {
            baseNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // True only when scrolled exactly to the bottom: child height minus viewport
                    // height is the largest scrollY, e.g. 2000 - 800 = 1200.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        // isNSLoading blocks duplicate requests until a response clears it;
                        // isLoadForNS holds the last isCloseLoadMore result, so this loader stops
                        // once the subclass reports the end.
                        if (!isLoadForNS && !isNSLoading) {
                            if (baseSwipeRefreshLayout != null) {
                                baseSwipeRefreshLayout.setRefreshing(false);
                            }
                            onNestedScrollViewLoadMore();
                            isNSLoading = true;
                            pageNumber++;
                            getData(2);
                        }
                    }
                }
            });
        }

        if (baseSwipeRefreshLayout != null) {
            baseSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Blocks the bottom-of-scroll loader while this refresh is pending; the
                    // response resets the flag from isCloseLoadMore.
                    isLoadForNS = true;
                    onRefreshData();
                }
            });
        }
    }

    private boolean isLoadForNS = false;

    private boolean isNSLoading = false;

    private String getTime() {
        // Label for the list header's last-refresh time, in month-day hour:minute form.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Refresh entry used by the swipe layout; the default reloads page 1.
     */
    protected void onRefreshData() {
        getData(1);
    }

    /**
     * 发送请求
     *
     * @param typeLoad 0 初始加载，1,刷新，2，加载更多
     */
    private void getData(final int typeLoad) {
        if (typeLoad == 0) {
            lodDialog.show();
        }
        // Types 0 and 1 restart from page 1 and re-enable load-more, which an earlier last page
        // may have turned off.
        if (typeLoad < 2) {
            pageNumber = 1;
            baseListView.setPullLoadEnable(true);
        }
        ParamBuilder builder = getParamBuilder();
        // A null builder from the subclass means only the two paging keys are sent.
        if (builder == null)
            builder = new ParamBuilder();
        builder.append(resultPageNumName(), String.valueOf(pageNumber));
        builder.append(resultPageCountName(), String.valueOf(pageCount));
        NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(builder.getParamList(), getUrl()), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                DialogUtil.dismissDialog(lodDialog);
                // Cleared on every response, success or failure, so the nested-scroll loader can
                // fire again.
                isNSLoading = false;
                if (code == 200) {
                    BaseBean result = JsonUtils.parseObject(response, getClassType());
                    // A reply counts as success if the parsed bean has code "200" or status "1";
                    // otherwise the bean's msg, or a fixed fallback when msg is empty, goes to
                    // doErro.
                    if ((result.code != null && result.code.equals("200")) || (result.status != null && result.status.equals("1"))) {
                        isLoadForNS = isCloseLoadMore(result);
                        // pageNumber still holds the value this request was sent with, so 1 means
                        // the reply replaces the list.
                        if (pageNumber == 1) {
                            stopRefesh();
                            onCleanAll();
                            onShowData(result, true);
                        } else {
                            baseListView.stopLoadMore();
                            // Last page reached, so the load-more footer is turned off until the
                            // next refresh.
                            if (isLoadForNS)
                                baseListView.setPullLoadEnable(false);
                            onShowData(result, false);
                        }
                        if (getAdapter() != null)
                            getAdapter().notifyDataSetChanged();

                        if (pageNumber == 1) {
                            // After a first page the list scrolls back to the top.
                            baseListView.setSelection(0);
                        }

                    } else {
                        doErro(TextUtils.isEmpty(result.msg) ? "\u67e5\u8be2\u5931\u8d25" : result.msg);
                    }
                } else {
                    // Any HTTP code other than 200 reports a fixed message.
                    doErro("\u6682\u65e0\u6570\u636e~");
                }
            }
        });
    }

    /**
     * 解析失败,网络失败时回调
     *
     * @param info 错误信息
     */
    private void doErro(String info) {
        // On page 1 the subclass shows the message and the list is emptied. On later pages the
        // failed page is undone, e.g. 3 back to 2, so the next load-more asks for it again.
        if (pageNumber == 1) {
            onShowFail(info);
            stopRefesh();
            onCleanAll();
        } else {
            pageNumber--;
            baseListView.stopLoadMore();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefesh() {
        baseListView.stopRefresh();
        // Stamps the header with getTime and stops the swipe spinner when that layout exists.
        baseListView.setRefreshTime(getTime());
        if (baseSwipeRefreshLayout != null)
            baseSwipeRefreshLayout.setRefreshing(false);
    }

}
