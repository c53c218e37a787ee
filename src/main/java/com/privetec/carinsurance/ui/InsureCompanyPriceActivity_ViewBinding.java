/*
 * ButterKnife's binding of InsureCompanyPriceActivity, which no annotation processor makes here:
 * connects its list field to the layout's view, and clears it again.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class InsureCompanyPriceActivity_ViewBinding implements Unbinder {
  private InsureCompanyPriceActivity target;

  @UiThread
  public InsureCompanyPriceActivity_ViewBinding(InsureCompanyPriceActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsureCompanyPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
