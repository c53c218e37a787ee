/*
 * Connects each view field of an inquiry-order row holder to the view with the matching id inside
 * the row, and clears those fields again later. The constructor fills all nine fields from the
 * source view. unbind nulls the same nine fields and may run only once.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class InquiryOrderListAdapter$Holder_ViewBinding implements Unbinder {
  private InquiryOrderListAdapter.Holder target;

  @UiThread
  public InquiryOrderListAdapter$Holder_ViewBinding(InquiryOrderListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the row layout lacks the id or the view
    // there has another type, so an id renamed in the layout must also be renamed here.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.item_IOL_moneyTv, "field 'moneyTv'", TextView.class);
    target.commissionTv = Utils.findRequiredViewAsType(source, R.id.commission_tv, "field 'commissionTv'", TextView.class);
    target.insuredTv = Utils.findRequiredViewAsType(source, R.id.insured_tv, "field 'insuredTv'", TextView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.item_IOL_rightTv, "field 'rightTv'", TextView.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.item_IOL_leftTv, "field 'leftTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_IOL_timeTv, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.item_IOL_statusTv, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryOrderListAdapter.Holder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so no later unbind can reach
    // this holder again.
    this.target = null;

    target.titleRl = null;
    target.moneyTv = null;
    target.commissionTv = null;
    target.insuredTv = null;
    target.productNameTv = null;
    target.rightTv = null;
    target.leftTv = null;
    target.timeTv = null;
    target.statusTv = null;
  }
}
