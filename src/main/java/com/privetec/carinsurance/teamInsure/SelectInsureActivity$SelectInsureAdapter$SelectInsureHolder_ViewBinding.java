/*
 * Binds the holder's `tv` field to `item_selectInsure_tv` in the row view. The lookup is required,
 * so a missing view or wrong type fails at bind time. `unbind` clears the field, and a second call
 * throws because the target is already null.
 */
package com.privetec.carinsurance.teamInsure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

@SuppressWarnings("ALL")
public class SelectInsureActivity$SelectInsureAdapter$SelectInsureHolder_ViewBinding implements Unbinder {
  private SelectInsureActivity.SelectInsureAdapter.SelectInsureHolder target;

  @UiThread
  public SelectInsureActivity$SelectInsureAdapter$SelectInsureHolder_ViewBinding(
      SelectInsureActivity.SelectInsureAdapter.SelectInsureHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item_selectInsure_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInsureActivity.SelectInsureAdapter.SelectInsureHolder target = this.target;
    // Guards against a double unbind: after the first call `target` is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
