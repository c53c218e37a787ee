/*
 * Connects the six view fields of CheckCommissionScaleActivity to views in its layout, and clears
 * them again. The one-argument constructor searches the window's decor view. The two-argument one
 * looks each id up in the given source and fails if a required view is missing or of the wrong
 * type. unbind nulls the target's fields and may run only once.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class CheckCommissionScaleActivity_ViewBinding implements Unbinder {
  private CheckCommissionScaleActivity target;

  @UiThread
  public CheckCommissionScaleActivity_ViewBinding(CheckCommissionScaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCommissionScaleActivity_ViewBinding(CheckCommissionScaleActivity target,
      View source) {
    this.target = target;

    // The quoted field description names the field in the error raised when the view is absent or
    // mistyped.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.checkCommissionScale_nameTv, "field 'mNameTv'", TextView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.checkCommissionScale_lineView, "field 'mLineView'");
    target.mSafeNameShowTv = Utils.findRequiredViewAsType(source, R.id.checkCommissionScale_safeNameShowTv, "field 'mSafeNameShowTv'", TextView.class);
    target.mSafeNameTv = Utils.findRequiredViewAsType(source, R.id.checkCommissionScale_safeNameTv, "field 'mSafeNameTv'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.checkCommissionScale_listview, "field 'mListview'", ListView.class);
    target.mChannelListView = Utils.findRequiredViewAsType(source, R.id.checkCommissionScale_channelListView, "field 'mChannelListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCommissionScaleActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mLineView = null;
    target.mSafeNameShowTv = null;
    target.mSafeNameTv = null;
    target.mListview = null;
    target.mChannelListView = null;
  }
}
