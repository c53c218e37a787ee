/*
 * Looks up the views of the underwriting screen, stores them in the activity's fields, and
 * forwards clicks on three of them to the activity's onViewClicked. Either constructor does all
 * the binding at once. The two-argument constructor searches a given root view, and the
 * one-argument constructor uses the window's decor view as that root. The three clickable views
 * are also kept here so that unbind can detach their listeners, and unbind may run only once per
 * binding.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class UnderwritingActivity_ViewBinding implements Unbinder {
  private UnderwritingActivity target;

  /**
   * Kept only so unbind can remove the click listener; btnNextView and btnMyOrderView serve the
   * same purpose.
   */
  private View layoutOrderDetailView;

  private View btnNextView;

  private View btnMyOrderView;

  @UiThread
  public UnderwritingActivity_ViewBinding(UnderwritingActivity target) {
    // The decor view is the root of the whole window, so this works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnderwritingActivity_ViewBinding(final UnderwritingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view is of another class, and the
    // message names the field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_order_detail, "field 'layoutOrderDetail' and method 'onViewClicked'");
    target.layoutOrderDetail = Utils.castView(view, R.id.layout_order_detail, "field 'layoutOrderDetail'", LinearLayout.class);
    layoutOrderDetailView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks. onViewClicked receives the
    // clicked view so one handler can serve all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.layoutStep1 = Utils.findRequiredViewAsType(source, R.id.layout_step1, "field 'layoutStep1'", LinearLayout.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.layoutStep2 = Utils.findRequiredViewAsType(source, R.id.layout_step2, "field 'layoutStep2'", LinearLayout.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.layoutStep3 = Utils.findRequiredViewAsType(source, R.id.layout_step3, "field 'layoutStep3'", LinearLayout.class);
    target.tvDescrib1 = Utils.findRequiredViewAsType(source, R.id.tv_describ1, "field 'tvDescrib1'", TextView.class);
    target.tvDescrib2 = Utils.findRequiredViewAsType(source, R.id.tv_describ2, "field 'tvDescrib2'", TextView.class);
    target.layoutDescrib = Utils.findRequiredViewAsType(source, R.id.layout_describ, "field 'layoutDescrib'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_my_order, "method 'onViewClicked'");
    btnMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnderwritingActivity target = this.target;
    // Because target is cleared before anything else, a second call to unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.layoutOrderDetail = null;
    target.tvStep1 = null;
    target.layoutStep1 = null;
    target.tvStep2 = null;
    target.layoutStep2 = null;
    target.tvStep3 = null;
    target.layoutStep3 = null;
    target.tvDescrib1 = null;
    target.tvDescrib2 = null;
    target.layoutDescrib = null;
    target.btnNext = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners that capture it.
    layoutOrderDetailView.setOnClickListener(null);
    layoutOrderDetailView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnMyOrderView.setOnClickListener(null);
    btnMyOrderView = null;
  }
}
