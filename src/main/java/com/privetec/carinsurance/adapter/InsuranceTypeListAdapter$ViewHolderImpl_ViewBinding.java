/*
 * Connects an InsuranceTypeListAdapter.ViewHolderImpl to the eight views of its row layout through
 * the ButterKnife Unbinder contract. The constructor looks up every view by id, casts it to the
 * field's type and stores it in the holder. unbind clears those same fields and the target
 * reference, after which the holder can no longer reach its views.
 */
package com.privetec.carinsurance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.view.LabelView;
import com.privetec.carinsurance.view.ReListView2;

public class InsuranceTypeListAdapter$ViewHolderImpl_ViewBinding implements Unbinder {
  private InsuranceTypeListAdapter.ViewHolderImpl target;

  @UiThread
  public InsuranceTypeListAdapter$ViewHolderImpl_ViewBinding(InsuranceTypeListAdapter.ViewHolderImpl target,
      View source) {
    // The target is kept so that unbind can clear the same holder later.
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or the view has a different type,
    // and the quoted field name appears in the error, so a layout change shows up when the row is
    // first bound and not on later use.
    target.textTitleName = Utils.findRequiredViewAsType(source, R.id.textTitleName, "field 'textTitleName'", TextView.class);
    target.ivCompanyIcon = Utils.findRequiredViewAsType(source, R.id.ivCompanyIcon, "field 'ivCompanyIcon'", ImageView.class);
    target.textContractAge = Utils.findRequiredViewAsType(source, R.id.textContractAge, "field 'textContractAge'", TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", LabelView.class);
    target.reListView = Utils.findRequiredViewAsType(source, R.id.reListView, "field 'reListView'", ReListView2.class);
    target.textMetaFee = Utils.findRequiredViewAsType(source, R.id.textMetaFee, "field 'textMetaFee'", TextView.class);
    target.textProportion = Utils.findRequiredViewAsType(source, R.id.textProportion, "field 'textProportion'", TextView.class);
    target.textSalesFraction = Utils.findRequiredViewAsType(source, R.id.textSalesFraction, "field 'textSalesFraction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceTypeListAdapter.ViewHolderImpl target = this.target;
    // Only one unbind is allowed; setting the target to null first makes any second call throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the holder keeps no reference to its
    // views after unbinding; a field added to the holder needs a line in both places.
    target.textTitleName = null;
    target.ivCompanyIcon = null;
    target.textContractAge = null;
    target.labelView = null;
    target.reListView = null;
    target.textMetaFee = null;
    target.textProportion = null;
    target.textSalesFraction = null;
  }
}
