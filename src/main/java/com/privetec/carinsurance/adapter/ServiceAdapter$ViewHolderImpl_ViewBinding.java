/*
 * Copies the three child views of one service row into the holder's fields, and clears them again
 * on unbind. Each lookup throws, naming the field, if its id is missing from the row or the view
 * has another type. Unbind can run only once per binding.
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

public class ServiceAdapter$ViewHolderImpl_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is nulled on unbind, which is also how a second unbind is detected.
   */
  private ServiceAdapter.ViewHolderImpl target;

  @UiThread
  public ServiceAdapter$ViewHolderImpl_ViewBinding(ServiceAdapter.ViewHolderImpl target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_service_iv, "field 'iv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_service_nameTv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.item_service_contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAdapter.ViewHolderImpl target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.nameTv = null;
    target.contentTv = null;
  }
}
