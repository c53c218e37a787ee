/*
 * Binds HomeFragment's view fields and its click and checked-change handlers to the views under a
 * layout root, and undoes that binding in unbind. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on the fragment. Each interactive view is
 * also kept in a private reference and given a listener that forwards to the fragment's onClick or
 * checkToNoCarid. unbind clears the fragment's fields, detaches every listener and drops those
 * references. It can run only once per binding.
 */
package com.privetec.carinsurance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * These references exist so unbind can remove the listeners later. For tv_record, iv_camera and
   * btn_msg they are the only reference, because the fragment has no field for those views.
   */
  private View tvCarIdViewRef;
  private View tvMsgCountViewRef;
  private View ivCarNumberViewRef;
  private View checkBoxViewRef;
  private View ivNameViewRef;
  private View ivIdNumberViewRef;
  private View btnSubmitViewRef;
  private View tvRecordViewRef;
  private View ivCameraViewRef;
  private View btnMsgViewRef;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description string names
    // the field and method in that error. castView then throws if the view is not the requested
    // type.
    view = Utils.findRequiredView(source, R.id.tv_car_id, "field 'tvCarId' and method 'onClick'");
    target.tvCarId = Utils.castView(view, R.id.tv_car_id, "field 'tvCarId'", TextView.class);
    tvCarIdViewRef = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled. The anonymous class captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount' and method 'onClick'");
    target.tvMsgCount = Utils.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    tvMsgCountViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is bound as a field only and gets no listener, so no private reference is kept for
    // it.
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_carNmber, "field 'ivCarNumber' and method 'onClick'");
    target.ivCarNumber = Utils.castView(view, R.id.iv_carNmber, "field 'ivCarNumber'", ImageView.class);
    ivCarNumberViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The checkbox reports its new checked state instead of a click, so checkToNoCarid receives
    // the boolean directly. Android also fires this listener when setChecked changes the state
    // from code.
    view = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'checkToNoCarid'");
    target.checkBox = Utils.castView(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
    checkBoxViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.checkToNoCarid(isChecked);
        }
      });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_name, "field 'ivName' and method 'onClick'");
    target.ivName = Utils.castView(view, R.id.iv_name, "field 'ivName'", ImageView.class);
    ivNameViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_idNumber, "field 'ivIdNumber' and method 'onClick'");
    target.ivIdNumber = Utils.castView(view, R.id.iv_idNumber, "field 'ivIdNumber'", ImageView.class);
    ivIdNumberViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    // btn_submit is cast to TextView, so the layout view only needs to be a TextView or one of its
    // subclasses.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.home_gridView, "field 'mGridView'", GridView.class);
    target.mMarqueeTv = Utils.findRequiredViewAsType(source, R.id.home_marqueeTv, "field 'mMarqueeTv'", TextView.class);
    target.mCompanyGridView = Utils.findRequiredViewAsType(source, R.id.home_companyGridView, "field 'mCompanyGridView'", GridView.class);
    // These two views are stored as plain View with no cast, so any view type with this id is
    // accepted.
    target.mAdviceAreaView = Utils.findRequiredView(source, R.id.home_adviceAreaView, "field 'mAdviceAreaView'");
    target.mAdviceAreaTv = Utils.findRequiredView(source, R.id.home_adviceAreaTv, "field 'mAdviceAreaTv'");
    // The description names only the method because the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClick'");
    tvRecordViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    ivCameraViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onClick'");
    btnMsgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call, or a call after the fragment was otherwise cleared, fails here instead
    // of touching null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views after its view hierarchy is
    // torn down.
    target.tvCarId = null;
    target.tvMsgCount = null;
    target.etCarNumber = null;
    target.ivCarNumber = null;
    target.tvStatus = null;
    target.checkBox = null;
    target.etName = null;
    target.ivName = null;
    target.etIdNumber = null;
    target.ivIdNumber = null;
    target.btnSubmit = null;
    target.mGridView = null;
    target.mMarqueeTv = null;
    target.mCompanyGridView = null;
    target.mAdviceAreaView = null;
    target.mAdviceAreaTv = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // captured target.
    tvCarIdViewRef.setOnClickListener(null);
    tvCarIdViewRef = null;
    tvMsgCountViewRef.setOnClickListener(null);
    tvMsgCountViewRef = null;
    ivCarNumberViewRef.setOnClickListener(null);
    ivCarNumberViewRef = null;
    ((CompoundButton) checkBoxViewRef).setOnCheckedChangeListener(null);
    // The checkbox was given a checked-change listener rather than a click listener, so that is
    // the one cleared above.
    checkBoxViewRef = null;
    ivNameViewRef.setOnClickListener(null);
    ivNameViewRef = null;
    ivIdNumberViewRef.setOnClickListener(null);
    ivIdNumberViewRef = null;
    btnSubmitViewRef.setOnClickListener(null);
    btnSubmitViewRef = null;
    tvRecordViewRef.setOnClickListener(null);
    tvRecordViewRef = null;
    ivCameraViewRef.setOnClickListener(null);
    ivCameraViewRef = null;
    btnMsgViewRef.setOnClickListener(null);
    btnMsgViewRef = null;
  }
}
