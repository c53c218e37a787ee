/*
 * Links ImageModelTipView.tvTip to the tv_tip view and clears that link again. The one-argument
 * constructor searches the target itself, and findRequiredViewAsType fails if tv_tip is missing or
 * is not a TextView. unbind throws IllegalStateException when called a second time.
 */
package com.privetec.carinsurance.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class ImageModelTipView_ViewBinding implements Unbinder {
  private ImageModelTipView target;

  @UiThread
  public ImageModelTipView_ViewBinding(ImageModelTipView target) {
    this(target, target);
  }

  @UiThread
  public ImageModelTipView_ViewBinding(ImageModelTipView target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageModelTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
  }
}
