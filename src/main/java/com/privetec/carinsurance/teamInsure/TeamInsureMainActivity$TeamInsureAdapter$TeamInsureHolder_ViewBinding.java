/*
 * Binds a grid item holder's image field and text field to views inside a given item view, and
 * clears them again. The constructor fills both fields at once. Unbind works once only: it nulls
 * the stored target first, so a second call finds null and throws IllegalStateException.
 */
package com.privetec.carinsurance.teamInsure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class TeamInsureMainActivity$TeamInsureAdapter$TeamInsureHolder_ViewBinding implements Unbinder {
  private TeamInsureMainActivity.TeamInsureAdapter.TeamInsureHolder target;

  @UiThread
  public TeamInsureMainActivity$TeamInsureAdapter$TeamInsureHolder_ViewBinding(TeamInsureMainActivity.TeamInsureAdapter.TeamInsureHolder target,
      View source) {
    this.target = target;

    // If the id is missing from source, the quoted field name goes into the error that
    // findRequiredViewAsType raises.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_TIM_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_TIM_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInsureMainActivity.TeamInsureAdapter.TeamInsureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
