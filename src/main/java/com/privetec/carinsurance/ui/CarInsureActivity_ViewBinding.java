/*
 * Connects CarInsureActivity's view fields and handlers to a view tree by resource id, and undoes
 * this in unbind. The constructor looks up each required view, casts it to the field's type and
 * stores it on the activity. It also keeps its own reference to every view that gets a listener,
 * so unbind can detach it later. Clicks go through Butter Knife's DebouncingOnClickListener, which
 * ignores a click that follows another before the next main-thread frame. Checkbox changes are
 * forwarded with their new state. Build this after the layout is set, and call unbind at most
 * once.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class CarInsureActivity_ViewBinding implements Unbinder {
  private CarInsureActivity target;

  private View btnInsureCityView;
  private View tvCarIdView;
  private View checkBoxView;
  private View btnCarCodeView;
  private View btnCarTypeView;
  private View btnSiteCountView;
  private View cbNewView;
  private View btnRegistDateView;
  private View btnForceDateView;
  private View btnBusinessDateView;
  private View btnNextView;
  private View btnNewDateView;
  private View btnDeleteView;
  private View cbCreditView;
  private View btnAddAppointView;
  private View btnOcrView;
  private View btnHelpView;

  @UiThread
  public CarInsureActivity_ViewBinding(CarInsureActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInsureActivity_ViewBinding(final CarInsureActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the error raised when the id is missing or the view
    // has the wrong type, so it names both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_insure_city, "field 'btnInsureCity' and method 'onViewClicked'");
    target.btnInsureCity = Utils.castView(view, R.id.btn_insure_city, "field 'btnInsureCity'", TextView.class);
    btnInsureCityView = view;
    // Every button routes to the same onViewClicked, which receives the clicked view and must tell
    // the buttons apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_id, "field 'tvCarId' and method 'onViewClicked'");
    target.tvCarId = Utils.castView(view, R.id.tv_car_id, "field 'tvCarId'", TextView.class);
    tvCarIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are only found and cast; no private reference is kept because
    // unbind has nothing to detach from them.
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'checkToNoCarid'");
    target.checkBox = Utils.castView(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // This listener holds the final target, so it keeps calling the activity until unbind
        // clears it.
        target.checkToNoCarid(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_code, "field 'btnCarCode' and method 'onViewClicked'");
    target.btnCarCode = Utils.castView(view, R.id.btn_car_code, "field 'btnCarCode'", TextView.class);
    btnCarCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_type, "field 'btnCarType' and method 'onViewClicked'");
    target.btnCarType = Utils.castView(view, R.id.btn_car_type, "field 'btnCarType'", TextView.class);
    btnCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_site_count, "field 'btnSiteCount' and method 'onViewClicked'");
    target.btnSiteCount = Utils.castView(view, R.id.btn_site_count, "field 'btnSiteCount'", TextView.class);
    btnSiteCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEngineId = Utils.findRequiredViewAsType(source, R.id.et_engine_id, "field 'etEngineId'", EditText.class);
    // cbNew reports changes to checkIsNew, which is separate from the shared click handler.
    view = Utils.findRequiredView(source, R.id.cb_new, "field 'cbNew' and method 'checkIsNew'");
    target.cbNew = Utils.castView(view, R.id.cb_new, "field 'cbNew'", CheckBox.class);
    cbNewView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkIsNew(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist_date, "field 'btnRegistDate' and method 'onViewClicked'");
    target.btnRegistDate = Utils.castView(view, R.id.btn_regist_date, "field 'btnRegistDate'", TextView.class);
    btnRegistDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_force_date, "field 'btnForceDate' and method 'onViewClicked'");
    target.btnForceDate = Utils.castView(view, R.id.btn_force_date, "field 'btnForceDate'", TextView.class);
    btnForceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_business_date, "field 'btnBusinessDate' and method 'onViewClicked'");
    target.btnBusinessDate = Utils.castView(view, R.id.btn_business_date, "field 'btnBusinessDate'", TextView.class);
    btnBusinessDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_date, "field 'btnNewDate' and method 'onViewClicked'");
    target.btnNewDate = Utils.castView(view, R.id.btn_new_date, "field 'btnNewDate'", TextView.class);
    btnNewDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutIsNew is only looked up, with no handler, so the activity has to change it itself.
    target.layoutIsNew = Utils.findRequiredViewAsType(source, R.id.layout_is_new, "field 'layoutIsNew'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cbCredit goes to checkIsDaikuan with the same checked-state argument as the other
    // checkboxes.
    view = Utils.findRequiredView(source, R.id.cb_credit, "field 'cbCredit' and method 'checkIsDaikuan'");
    target.cbCredit = Utils.castView(view, R.id.cb_credit, "field 'cbCredit'", CheckBox.class);
    cbCreditView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkIsDaikuan(p1);
      }
    });
    target.tvDaikuanTip = Utils.findRequiredViewAsType(source, R.id.tv_daikuan_tip, "field 'tvDaikuanTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_appoint, "field 'btnAddAppoint' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so any view type at this id is accepted.
    target.btnAddAppoint = view;
    btnAddAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvAppoint = Utils.findRequiredViewAsType(source, R.id.lv_appoint, "field 'lvAppoint'", ListView.class);
    // btn_ocr and btn_help have no activity field; the view is kept here only so unbind can remove
    // its click listener.
    view = Utils.findRequiredView(source, R.id.btn_ocr, "method 'onViewClicked'");
    btnOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onViewClicked'");
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so the base bindings are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarInsureActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second call throws instead of
    // running quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest of the teardown so the object counts as cleared from this point on.
    this.target = null;

    // After this the activity no longer holds its views; any code that uses these fields after
    // unbind gets null.
    target.btnInsureCity = null;
    target.tvCarId = null;
    target.etCarNumber = null;
    target.tvStatus = null;
    target.checkBox = null;
    target.btnCarCode = null;
    target.btnCarType = null;
    target.btnSiteCount = null;
    target.etEngineId = null;
    target.cbNew = null;
    target.btnRegistDate = null;
    target.btnForceDate = null;
    target.btnBusinessDate = null;
    target.btnNext = null;
    target.btnNewDate = null;
    target.layoutIsNew = null;
    target.btnDelete = null;
    target.cbCredit = null;
    target.tvDaikuanTip = null;
    target.btnAddAppoint = null;
    target.lvAppoint = null;

    // Removing the listeners drops the anonymous handlers that capture the activity, so clicks
    // after unbind no longer reach it.
    btnInsureCityView.setOnClickListener(null);
    btnInsureCityView = null;
    tvCarIdView.setOnClickListener(null);
    tvCarIdView = null;
    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    btnCarCodeView.setOnClickListener(null);
    btnCarCodeView = null;
    btnCarTypeView.setOnClickListener(null);
    btnCarTypeView = null;
    btnSiteCountView.setOnClickListener(null);
    btnSiteCountView = null;
    ((CompoundButton) cbNewView).setOnCheckedChangeListener(null);
    cbNewView = null;
    btnRegistDateView.setOnClickListener(null);
    btnRegistDateView = null;
    btnForceDateView.setOnClickListener(null);
    btnForceDateView = null;
    btnBusinessDateView.setOnClickListener(null);
    btnBusinessDateView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnNewDateView.setOnClickListener(null);
    btnNewDateView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ((CompoundButton) cbCreditView).setOnCheckedChangeListener(null);
    cbCreditView = null;
    // btnAddAppoint's listener is removed here even though the activity field was already nulled
    // above; the private reference still points to the view.
    btnAddAppointView.setOnClickListener(null);
    btnAddAppointView = null;
    btnOcrView.setOnClickListener(null);
    btnOcrView = null;
    // btnHelpView is the last view with a listener, so after this line the binding holds no views.
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
  }
}
