/*
 * Looks up three TextViews inside one list-row view and stores them in the fields of an
 * InsureDetailActivity.ViewHolderImpl, then clears those fields again on unbind. Each lookup by id
 * fails with an exception if the view is absent or of another type.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class InsureDetailActivity$ViewHolderImpl_ViewBinding implements Unbinder {
  private InsureDetailActivity.ViewHolderImpl target;

  @UiThread
  public InsureDetailActivity$ViewHolderImpl_ViewBinding(InsureDetailActivity.ViewHolderImpl target,
      View source) {
    this.target = target;

    target.tvCate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tvCate'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsureDetailActivity.ViewHolderImpl target = this.target;
    // Only the first unbind finds a non-null target, since the next line clears it; a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCate = null;
    target.tvValue = null;
    target.tvPrice = null;
  }
}
