/*
 * Binds an AppointOtherEditActivity's title text, remark input, and submit and delete buttons to
 * its fields, and sends clicks on both buttons to its single onViewClicked method. Each button is
 * looked up once as a plain view. That view is cast to TextView for the activity's field, and the
 * uncast reference is kept here so unbind can remove its listener. unbind nulls all four activity
 * fields and both listeners, and a second call throws.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class AppointOtherEditActivity_ViewBinding implements Unbinder {
  private AppointOtherEditActivity target;

  private View btnSubmitView;
  private View btnDeleteView;

  @UiThread
  public AppointOtherEditActivity_ViewBinding(AppointOtherEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointOtherEditActivity_ViewBinding(final AppointOtherEditActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // The description string goes into the exception thrown when this id is missing from the
    // layout, naming both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // castView fails right away if the found view is not a TextView, rather than failing on later
    // use.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    btnDeleteView = view;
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
    AppointOtherEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etRemark = null;
    target.btnSubmit = null;
    target.btnDelete = null;

    // Both kept views were set by the constructor, so they are non-null on the first unbind.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
