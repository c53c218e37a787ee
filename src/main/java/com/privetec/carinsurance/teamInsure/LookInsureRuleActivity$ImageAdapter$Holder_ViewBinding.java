/*
 * Binds the image view of the row holder in LookInsureRuleActivity by id, and clears that field on
 * unbind.
 */
package com.privetec.carinsurance.teamInsure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class LookInsureRuleActivity$ImageAdapter$Holder_ViewBinding implements Unbinder {
  private LookInsureRuleActivity.ImageAdapter.Holder target;

  @UiThread
  public LookInsureRuleActivity$ImageAdapter$Holder_ViewBinding(
      LookInsureRuleActivity.ImageAdapter.Holder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id, or if that view is not an ImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_lookInsureRule_iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookInsureRuleActivity.ImageAdapter.Holder target = this.target;
    // A second call to unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
