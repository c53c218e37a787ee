/*
 * Binds an AppointListActivity's search field to the activity and sends clicks on the search
 * button and on the title's middle view to one onViewClicked method. The constructor looks each
 * view up by id under a root view. It keeps both clicked views, so unbind can later remove their
 * listeners. unbind clears the activity's field and both listeners. Calling it twice throws.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class AppointListActivity_ViewBinding implements Unbinder {
  private AppointListActivity target;

  private View btnSearchView;
  private View baseTitleMilddleTvView;

  @UiThread
  public AppointListActivity_ViewBinding(AppointListActivity target) {
    // With no root given, lookups search the window's decor view, so the activity's layout must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointListActivity_ViewBinding(final AppointListActivity target, View source) {
    this.target = target;

    View view;
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.baseTitle_milddleTv, "method 'onViewClicked'");
    baseTitleMilddleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AppointListActivity target = this.target;
    // target is nulled on the first unbind, so this check is what catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    baseTitleMilddleTvView.setOnClickListener(null);
    baseTitleMilddleTvView = null;
  }
}
