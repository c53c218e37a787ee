/*
 * Connects an InsuranceOrderAdapter.ViewHolderImpl to the views in its row layout through the
 * ButterKnife Unbinder contract. The constructor fills the holder's two fields from the source
 * view, and unbind later clears them.
 */
package com.privetec.carinsurance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class InsuranceOrderAdapter$ViewHolderImpl_ViewBinding implements Unbinder {
  private InsuranceOrderAdapter.ViewHolderImpl target;

  @UiThread
  public InsuranceOrderAdapter$ViewHolderImpl_ViewBinding(InsuranceOrderAdapter.ViewHolderImpl target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType fail at once if the id is missing from the
    // source view, and the quoted field name is used in that error.
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_insuranceOrder_tv, "field 'tv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.item_insuranceOrder_lineView, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceOrderAdapter.ViewHolderImpl target = this.target;
    // Unbinding can happen only once; a second call throws because the target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.lineView = null;
  }
}
