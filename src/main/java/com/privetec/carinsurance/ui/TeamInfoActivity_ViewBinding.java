/*
 * Binds the team-info screen's views to fields of a TeamInfoActivity and wires its five clickable
 * TextViews to the activity's single onViewClicked(View) handler, so the activity must tell the
 * buttons apart by view id. The constructor looks up every view in a source view and fails if any
 * id is missing. It keeps the clickable views in its own fields. unbind() later nulls the
 * activity's fields and detaches those listeners, and only its first call succeeds.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class TeamInfoActivity_ViewBinding implements Unbinder {
  private TeamInfoActivity target;

  /**
   * Clickable views are held here, apart from the activity's typed fields, so unbind() can still
   * reach them to remove their listeners after the activity fields are nulled.
   */
  private View btnBelongView;
  private View btnSubmitView;
  private View btnYearsView;
  private View btnFeeRateView;
  private View btnOrderCountsView;

  @UiThread
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamInfoActivity_ViewBinding(final TeamInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted string only names the field in that error message.
    target.labelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'labelName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", RelativeLayout.class);
    target.etSlogan = Utils.findRequiredViewAsType(source, R.id.et_slogan, "field 'etSlogan'", EditText.class);
    target.etDescrib = Utils.findRequiredViewAsType(source, R.id.et_describ, "field 'etDescrib'", EditText.class);
    target.labelTeamManager = Utils.findRequiredViewAsType(source, R.id.label_team_manager, "field 'labelTeamManager'", TextView.class);
    target.etTeamManager = Utils.findRequiredViewAsType(source, R.id.et_team_manager, "field 'etTeamManager'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
    // Clickable views are found untyped, cast for the activity field, then stored and given a
    // listener, so one View instance serves both the field and the click wiring.
    view = Utils.findRequiredView(source, R.id.btn_belong, "field 'btnBelong' and method 'onViewClicked'");
    target.btnBelong = Utils.castView(view, R.id.btn_belong, "field 'btnBelong'", TextView.class);
    btnBelongView = view;
    // The debouncing listener ignores further clicks until the main thread has run once more, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_years, "field 'btnYears' and method 'onViewClicked'");
    target.btnYears = Utils.castView(view, R.id.btn_years, "field 'btnYears'", TextView.class);
    btnYearsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvLabelTitle sits among the clickable buttons but is bound for display only, with no
    // listener and no stored view.
    target.tvLabelTitle = Utils.findRequiredViewAsType(source, R.id.tv_label_title, "field 'tvLabelTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fee_rate, "field 'btnFeeRate' and method 'onViewClicked'");
    target.btnFeeRate = Utils.castView(view, R.id.btn_fee_rate, "field 'btnFeeRate'", TextView.class);
    btnFeeRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_counts, "field 'btnOrderCounts' and method 'onViewClicked'");
    target.btnOrderCounts = Utils.castView(view, R.id.btn_order_counts, "field 'btnOrderCounts'", TextView.class);
    btnOrderCountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before any other work makes a second unbind()
    // call hit the exception instead of touching the views again.
    TeamInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means no view can be reached through the activity after
    // unbinding.
    target.labelName = null;
    target.etName = null;
    target.ivAvatar = null;
    target.layoutAvatar = null;
    target.etSlogan = null;
    target.etDescrib = null;
    target.labelTeamManager = null;
    target.etTeamManager = null;
    target.etPhone = null;
    target.etCompanyName = null;
    target.etPosition = null;
    target.btnBelong = null;
    target.btnSubmit = null;
    target.btnYears = null;
    target.tvLabelTitle = null;
    target.btnFeeRate = null;
    target.btnOrderCounts = null;

    // Each anonymous listener captures the activity, so removing it from its view drops that
    // reference as well.
    btnBelongView.setOnClickListener(null);
    btnBelongView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnYearsView.setOnClickListener(null);
    btnYearsView = null;
    btnFeeRateView.setOnClickListener(null);
    btnFeeRateView = null;
    btnOrderCountsView.setOnClickListener(null);
    btnOrderCountsView = null;
  }
}
