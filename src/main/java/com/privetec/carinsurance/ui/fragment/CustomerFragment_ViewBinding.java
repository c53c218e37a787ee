/*
 * Binds CustomerFragment's views. The constructor looks up required views in source, assigns four
 * of them to the fragment's fields, and attaches a debounced click listener to six, each
 * forwarding to the fragment's onClick. unbind undoes this once by clearing those fields and
 * listeners; a second call throws. The constructor is marked for the UI thread, so views are
 * touched only there.
 */
package com.privetec.carinsurance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment target;

  /**
   * This field and the five after it keep each clickable view only so that unbind can detach its
   * listener later.
   */
  private View view2131297256;

  private View view2131297187;

  private View view2131297227;

  private View view2131296365;

  private View view2131296409;

  private View view2131296398;

  @UiThread
  public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing view or a wrong type raises an error, and the quoted text names
    // the binding in that error.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", EditText.class);
    // Fetched first as a plain View, because this view is both a field and a click source;
    // castView then checks it against TextView.
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClick'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view2131297256 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view2131297187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount' and method 'onClick'");
    target.tvMsgCount = Utils.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    view2131297227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This button and the two after it have no field in the fragment; only their click listener is
    // bound.
    view = Utils.findRequiredView(source, R.id.btn_add_customer, "method 'onClick'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onClick'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFragment target = this.target;
    // Nulling target first makes unbind one-shot: a repeat call finds null and throws instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references, so it holds no views after they are unbound.
    target.searchBar = null;
    target.tvSort = null;
    target.tvFilter = null;
    target.tvMsgCount = null;

    // Each listener is removed before its view reference is dropped, because the listener captures
    // the fragment and would keep it reachable from the view.
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
  }
}
