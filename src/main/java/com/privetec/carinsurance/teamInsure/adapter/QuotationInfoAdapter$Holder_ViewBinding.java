/*
 * Fills the seven view fields of a QuotationInfoAdapter.Holder from an inflated row view and
 * clears them again. The constructor looks up each view by its layout id and casts it to the
 * field's type. unbind nulls the same fields and drops the held target, so each binding can be
 * unbound only once.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class QuotationInfoAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A second unbind finds it null and throws.
   */
  private QuotationInfoAdapter.Holder target;

  @UiThread
  public QuotationInfoAdapter$Holder_ViewBinding(QuotationInfoAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field when the id is absent from
    // the row or the view has another type.
    target.insuranceNameTv = Utils.findRequiredViewAsType(source, R.id.insurance_name_tv, "field 'insuranceNameTv'", TextView.class);
    target.policyPhotoTv = Utils.findRequiredViewAsType(source, R.id.policy_photo_tv, "field 'policyPhotoTv'", TextView.class);
    // The checkTv field takes the check_iv view as an ImageView, not a TextView.
    target.checkTv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkTv'", ImageView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.standardPremiumTv = Utils.findRequiredViewAsType(source, R.id.standard_premium_tv, "field 'standardPremiumTv'", TextView.class);
    target.commissionRateTv = Utils.findRequiredViewAsType(source, R.id.commission_rate_tv, "field 'commissionRateTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationInfoAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call hits the null check
    // above.
    this.target = null;

    target.insuranceNameTv = null;
    target.policyPhotoTv = null;
    target.checkTv = null;
    target.amountTv = null;
    target.standardPremiumTv = null;
    target.commissionRateTv = null;
    target.remarksTv = null;
  }
}
