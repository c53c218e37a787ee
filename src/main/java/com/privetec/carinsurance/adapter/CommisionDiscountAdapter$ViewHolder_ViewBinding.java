/*
 * Looks up the three text views of a commission or discount row in the given view and stores them
 * in the ViewHolder's fields, then clears them again in unbind. The constructor fills the fields,
 * and unbind may run only once after that.
 */
package com.privetec.carinsurance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class CommisionDiscountAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here marks the bindings as cleared.
   */
  private CommisionDiscountAdapter.ViewHolder target;

  @UiThread
  public CommisionDiscountAdapter$ViewHolder_ViewBinding(CommisionDiscountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view has no such id or holds a different type, naming the field in
    // the message.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_dialog_ds_nameTv, "field 'mNameTv'", TextView.class);
    target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.item_dialog_ds_percentTv, "field 'mPercentTv'", TextView.class);
    target.mFeeTv = Utils.findRequiredViewAsType(source, R.id.item_dialog_ds_feeTv, "field 'mFeeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommisionDiscountAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mPercentTv = null;
    target.mFeeTv = null;
  }
}
