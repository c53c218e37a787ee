/*
 * Fills the four view fields of a TeamInsureImageAdapter.Holder by layout id and nulls them again
 * in unbind. These are the delete icon, the image, the loading view and the failure label.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.view.ChrysanthemumView;

public class TeamInsureImageAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A second unbind throws "Bindings already cleared.".
   */
  private TeamInsureImageAdapter.Holder target;

  @UiThread
  public TeamInsureImageAdapter$Holder_ViewBinding(TeamInsureImageAdapter.Holder target,
      View source) {
    this.target = target;

    target.delIv = Utils.findRequiredViewAsType(source, R.id.item_tiImg_delIv, "field 'delIv'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_tiImg_iv, "field 'iv'", ImageView.class);
    // The loadView id must be a ChrysanthemumView. Otherwise the required lookup fails and names
    // the mLoadView field.
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", ChrysanthemumView.class);
    target.failTv = Utils.findRequiredViewAsType(source, R.id.fail_tv, "field 'failTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInsureImageAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated unbind hits the null check.
    this.target = null;

    target.delIv = null;
    target.iv = null;
    target.mLoadView = null;
    target.failTv = null;
  }
}
