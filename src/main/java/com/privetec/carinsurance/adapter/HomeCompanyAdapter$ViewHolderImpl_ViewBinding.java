/*
 * Looks up the image and text views of a company entry, which shares the home item ids, stores
 * them in HomeCompanyAdapter.ViewHolderImpl, and clears them on unbind.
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

public class HomeCompanyAdapter$ViewHolderImpl_ViewBinding implements Unbinder {
  private HomeCompanyAdapter.ViewHolderImpl target;

  @UiThread
  public HomeCompanyAdapter$ViewHolderImpl_ViewBinding(HomeCompanyAdapter.ViewHolderImpl target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view type differs, naming the field in the message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_home_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_home_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCompanyAdapter.ViewHolderImpl target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
