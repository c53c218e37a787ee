/*
 * Links ImageModelLabelView.tvLabel to the tv_label view and clears that link again. The
 * constructors look the view up in a source view, which is the target itself in the one-argument
 * form. unbind nulls the field once, and a second call throws IllegalStateException.
 */
package com.privetec.carinsurance.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class ImageModelLabelView_ViewBinding implements Unbinder {
  private ImageModelLabelView target;

  @UiThread
  public ImageModelLabelView_ViewBinding(ImageModelLabelView target) {
    this(target, target);
  }

  @UiThread
  public ImageModelLabelView_ViewBinding(ImageModelLabelView target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageModelLabelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
  }
}
