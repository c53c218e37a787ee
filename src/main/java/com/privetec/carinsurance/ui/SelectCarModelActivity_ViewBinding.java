/*
 * Binds views from a SelectCarModelActivity layout to the activity's fields and sends clicks on
 * five views to its single onViewClicked handler. The constructor finds each required view under
 * the source root, casts the ones stored in typed fields, and keeps every clickable view here so
 * unbind can detach its listener. unbind then clears both the activity's fields and these
 * references, and only one unbind call succeeds.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class SelectCarModelActivity_ViewBinding implements Unbinder {
  private SelectCarModelActivity target;

  private View selectDateView;
  private View searchView;

  private View otherSearchView;
  private View helpView;
  private View okView;
  @UiThread
  public SelectCarModelActivity_ViewBinding(SelectCarModelActivity target) {
    // The decor view is the search root, so the activity's content must already be set; otherwise
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarModelActivity_ViewBinding(final SelectCarModelActivity target, View source) {
    this.target = target;

    target.etVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'etVin'", EditText.class);
    View view;
    // The assignment inside the call keeps the found view in view, so the listener and
    // selectDateView use the same instance as btnSelectDate.
    target.btnSelectDate = Utils.castView(
            view = Utils.findRequiredView(source, R.id.btn_select_date, "field 'btnSelectDate' and method 'onViewClicked'"),
            R.id.btn_select_date,
            "field 'btnSelectDate'",
            TextView.class
    );
    this.selectDateView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    this.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_other_search, "field 'btnOtherSearch' and method 'onViewClicked'");
    target.btnOtherSearch = Utils.castView(view, R.id.btn_other_search, "field 'btnOtherSearch'", TextView.class);
    this.otherSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutModule1 = Utils.findRequiredViewAsType(source, R.id.layout_module1, "field 'layoutModule1'", LinearLayout.class);
    // The help and OK views have no field on the activity; these fields are the only references to
    // them, kept for unbind.
    this.helpView = Utils.findRequiredView(source, R.id.btn_help, "method 'onViewClicked'");
    this.helpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) { target.onViewClicked(p0);
      }
    });
    okView = Utils.findRequiredView(source, R.id.btn_selectCarmodel_okTv, "method 'onViewClicked'");
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) { target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarModelActivity target = this.target;
    // A second unbind call stops here instead of failing on the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVin = null;
    target.btnSelectDate = null;
    target.btnSearch = null;
    target.tvTip = null;
    target.listView = null;
    target.btnOtherSearch = null;
    target.layoutModule1 = null;

    // Each anonymous listener captures target, so the listeners are removed to stop the views from
    // keeping the activity reachable.
    selectDateView.setOnClickListener(null);
    selectDateView = null;

    searchView.setOnClickListener(null);
    searchView = null;

    otherSearchView.setOnClickListener(null);
    otherSearchView = null;
      helpView.setOnClickListener(null);
     helpView = null;
      okView.setOnClickListener(null);
     okView = null;
  }
}
