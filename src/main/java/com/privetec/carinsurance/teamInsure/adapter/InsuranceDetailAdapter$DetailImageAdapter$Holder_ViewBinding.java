/*
 * Binds the single image view of a detail-image grid cell to the holder's iv field and clears it
 * again on unbind.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class InsuranceDetailAdapter$DetailImageAdapter$Holder_ViewBinding implements Unbinder {
  private InsuranceDetailAdapter.DetailImageAdapter.Holder target;

  @UiThread
  public InsuranceDetailAdapter$DetailImageAdapter$Holder_ViewBinding(
      InsuranceDetailAdapter.DetailImageAdapter.Holder target, View source) {
    this.target = target;

    // Fails with an error naming 'iv' if the cell layout has no ImageView with this id.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_tiImg_iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceDetailAdapter.DetailImageAdapter.Holder target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
