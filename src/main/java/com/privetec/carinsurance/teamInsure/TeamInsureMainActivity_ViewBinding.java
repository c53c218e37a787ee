/*
 * Binds the activity's grid field to the view with id teamInsureMain_gv and clears it on unbind.
 * The one-argument constructor looks the view up from the activity window's decor view. Unbind
 * nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.privetec.carinsurance.teamInsure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class TeamInsureMainActivity_ViewBinding implements Unbinder {
  private TeamInsureMainActivity target;

  @UiThread
  public TeamInsureMainActivity_ViewBinding(TeamInsureMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamInsureMainActivity_ViewBinding(TeamInsureMainActivity target, View source) {
    this.target = target;

    target.mGv = Utils.findRequiredViewAsType(source, R.id.teamInsureMain_gv, "field 'mGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInsureMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGv = null;
  }
}
