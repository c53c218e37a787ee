/*
 * Copies six child views of one team fee row into the holder's fields: name, date, team name, call
 * icon, business fee and force fee. Unbind nulls them again. Construction requires every id to be
 * present with the expected type. Once unbind has run, the binding is spent, and a second call
 * throws.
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

public class TeamInsureDetailFeeAdapter$ViewHolderImpl_ViewBinding implements Unbinder {
  private TeamInsureDetailFeeAdapter.ViewHolderImpl target;

  @UiThread
  public TeamInsureDetailFeeAdapter$ViewHolderImpl_ViewBinding(
      TeamInsureDetailFeeAdapter.ViewHolderImpl target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    // This is the one ImageView among the six lookups. The adapter attaches the call click handler
    // to it.
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.tvBusinessFee = Utils.findRequiredViewAsType(source, R.id.tv_business_fee, "field 'tvBusinessFee'", TextView.class);
    target.tvForceFee = Utils.findRequiredViewAsType(source, R.id.tv_force_fee, "field 'tvForceFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInsureDetailFeeAdapter.ViewHolderImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.tvName = null;
    target.tvDate = null;
    target.tvTeamName = null;
    target.ivCall = null;
    target.tvBusinessFee = null;
    target.tvForceFee = null;
  }
}
