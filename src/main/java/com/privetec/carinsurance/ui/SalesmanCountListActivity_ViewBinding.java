/*
 * Finds views in the activity's layout, stores them in the activity's fields, and routes clicks on
 * the start-date, end-date and search views to onViewClicked. The one-argument constructor
 * searches the window's decor view. Each clickable view is also kept in a field of its own so
 * unbind can detach its listener. unbind clears the activity's fields and may be called only once.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class SalesmanCountListActivity_ViewBinding implements Unbinder {
  private SalesmanCountListActivity target;

  /**
   * Holds the clickable views so unbind can remove their listeners; the search button is
   * referenced only here, not in any field of the activity.
   */
  private View view2131296417;

  private View view2131296384;

  private View view2131296409;

  @UiThread
  public SalesmanCountListActivity_ViewBinding(SalesmanCountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesmanCountListActivity_ViewBinding(final SalesmanCountListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate' and method 'onViewClicked'");
    target.btnStartDate = Utils.castView(view, R.id.btn_start_date, "field 'btnStartDate'", TextView.class);
    view2131296417 = view;
    // All three views share onViewClicked, which must tell them apart by clickedView; the
    // debouncing listener collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_date, "field 'btnEndDate' and method 'onViewClicked'");
    target.btnEndDate = Utils.castView(view, R.id.btn_end_date, "field 'btnEndDate'", TextView.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", LinearLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesmanCountListActivity target = this.target;
    // target is set to null before the other fields are cleared, so a second call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartDate = null;
    target.btnEndDate = null;
    target.layoutDate = null;
    target.searchBar = null;

    // Removing the listeners drops the anonymous listeners' captured references to the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}
