/*
 * Looks up a filter row's title text view and its CustomerRadioGroup, stores them in
 * FilterTagAdapter.ViewHolderImpl, and clears them again in unbind, which may run only once.
 */
package com.privetec.carinsurance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.view.CustomerRadioGroup;

public class FilterTagAdapter$ViewHolderImpl_ViewBinding implements Unbinder {
  private FilterTagAdapter.ViewHolderImpl target;

  @UiThread
  public FilterTagAdapter$ViewHolderImpl_ViewBinding(FilterTagAdapter.ViewHolderImpl target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a CustomerRadioGroup, naming the field in the
    // message.
    target.customerRadioGroup = Utils.findRequiredViewAsType(source, R.id.labelView_include_filter, "field 'customerRadioGroup'", CustomerRadioGroup.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.textTitle_include_filter, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterTagAdapter.ViewHolderImpl target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerRadioGroup = null;
    target.tv = null;
  }
}
