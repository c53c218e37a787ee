/*
 * Shows a pull-to-refresh list of messages for one category, given as the "tag" argument that
 * createInstance stores. onCreate reads the tag, and onCreateView inflates the layout and creates
 * the load-state controller. onActivityCreated then finds the list, attaches the adapter and
 * listeners, and starts the first load with a loading view. The base class fetches the URL and
 * calls back either handlerData or one of the load failure hooks. Each callback ends the
 * pull-refresh animation and switches the state view.
 */
package com.privetec.carinsurance.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.MsgNoticeAdapter;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.controller.LoadStateController;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.wrapper.BeanWraper;
import com.privetec.carinsurance.model.wrapper.MsgWraper;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.view.pulltorefresh.PullListView;
import com.privetec.carinsurance.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class MsgNoticeFragment extends BaseListFragment implements LoadStateController.OnLoadErrorListener,
  PullToRefreshBase.OnRefreshListener {

  MsgNoticeAdapter mAdapter;

  private String tag;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment not built through createInstance has no arguments, so getArguments() returns null
    // and this line throws.
    tag = getArguments().getString("tag");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    setView(inflater, R.layout.fragment_msg_notice, false);
    // This needs baseLayout, which setView has just filled, so the order of these calls matters.
    mLoadStateController = new LoadStateController(getActivity(), (ViewGroup) baseLayout.findViewById(R.id.load_state_container));
    hasLoadingState = true;
    ButterKnife.bind(this, baseLayout);
    return baseLayout;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initView must run before setListener, because setListener uses mListView and mPullListView.
    initView();
    setListener();
    initData(false);
  }

  private void setListener() {
    mListView.setOnScrollListener(new MyOnScrollListener());
    mLoadStateController.setOnLoadErrorListener(this);
    mPullListView.setOnRefreshListener(this);
  }

  private void initView() {
    mPullListView = (PullListView)baseLayout.findViewById(R.id.listview);
    mListView = mPullListView.getRefreshableView();
    mListView.setDividerHeight(15);
    mAdapter = new MsgNoticeAdapter(getActivity());
    mListView.setAdapter(mAdapter);
  }

  @Override
  protected BeanWraper newBeanWraper() {
    return new MsgWraper();
  }

  /**
   * immediate selects immediateLoadData with no loading overlay, used by pull-to-refresh.
   * Otherwise the overlay is shown and reLoadData is used.
   */
  private void initData(boolean immediate) {
    if (!immediate) showLoading();
    ParamBuilder builder = new ParamBuilder();
    builder.append("category", tag);
    if (immediate)
      immediateLoadData(
        APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_MSG_LIST),
        MsgWraper.class);
    else
      reLoadData(
        APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_MSG_LIST),
        MsgWraper.class);
  }

  @Override
  protected void handlerData(List data, List otherData, boolean hasMore) {
    // Every outcome path calls onRefreshComplete, so the pull indicator never stays spinning.
    mPullListView.onRefreshComplete();
    if (AppUtil.isEmpty(data)) {
      showNodata();
    } else {
      showSuccess();
    }

    // The list is passed to the adapter on the no-data path too, so rows from an earlier load are
    // replaced.
    mAdapter.setList(data);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  protected void loadError(String url, Throwable e, int responseCode) {
    mPullListView.onRefreshComplete();
    showFailture();
  }

  @Override
  protected void loadTimeOut(String url, Throwable e) {
    mPullListView.onRefreshComplete();
    showFailture();
  }

  @Override
  protected void loadNoNet() {
    mPullListView.onRefreshComplete();
    showFailture();
  }

  @Override
  protected void loadServerError() {
    mPullListView.onRefreshComplete();
    showFailture();
  }

  @Override
  public void onRefresh() {
    // A pull that starts while a request is still running is ignored, so no duplicate request is
    // sent.
    if (!isLoading()) initData(true);
  }

  @Override
  public void onAgainRefresh() {
    // The retry action from the error view reloads with the loading overlay shown.
    initData(false);
  }

  /**
   * Redraws the current rows without fetching again, for callers that changed item state outside
   * this fragment.
   */
  public void updateAdapter() {
    mAdapter.notifyDataSetChanged();
  }

  public static MsgNoticeFragment createInstance(String tag) {
    MsgNoticeFragment fragment = new MsgNoticeFragment();
    Bundle bundle = new Bundle();
    bundle.putString("tag", tag);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void heavyBuz() {

  }
}
