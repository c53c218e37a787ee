/*
 * Fills the four view fields of an insurance-detail row holder from the row view, looking each one
 * up by id and type, and nulls them again on unbind. BaseHolderView's ButterKnife.bind call is
 * what reaches this binding.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.view.ReGridView;

public class InsuranceDetailAdapter$Holder_ViewBinding implements Unbinder {
  private InsuranceDetailAdapter.Holder target;

  @UiThread
  public InsuranceDetailAdapter$Holder_ViewBinding(InsuranceDetailAdapter.Holder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
    // The grid must be a ReGridView, not just any GridView, or the lookup fails naming 'gridView'.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.item_ID_gv, "field 'gridView'", ReGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceDetailAdapter.Holder target = this.target;
    // Unbind is allowed once; the next call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.contentTv = null;
    target.unitTv = null;
    target.gridView = null;
  }
}
