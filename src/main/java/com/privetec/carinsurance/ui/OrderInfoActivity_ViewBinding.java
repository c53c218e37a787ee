/*
 * Connects an OrderInfoActivity to its layout: the constructor looks up each resource id under a
 * root view, checks that the view has the expected widget type, and stores it in the matching
 * activity field. Three of those views also get click listeners that forward to the activity's
 * onViewClicked. unbind undoes this work by nulling each field the constructor set and detaching
 * the three listeners, and it may run only once per instance. The target field and the three saved
 * view references are the only state the two phases share.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

/**
 * Holds the bindings for one activity; create it once the activity's content view is in place, and
 * call unbind once when the views are no longer needed.
 */
public class OrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so a null value marks the bindings as already
     * cleared.
     */
    private OrderInfoActivity target;

    /**
     * The three fields below keep the clickable views themselves, so unbind can remove their
     * listeners even after the activity fields have been nulled.
     */
    private View view2131296805;
    private View view2131296403;
    private View view2131296419;

    @UiThread
    public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
        // Uses the window's decor view as the search root, so any id in the whole window can be
        // found; if the layout has not been set yet, the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not the stated class,
        // and the quoted description is what appears in that error message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvInsureDate = Utils.findRequiredViewAsType(source, R.id.tv_insure_date, "field 'tvInsureDate'", TextView.class);
        // Looked up as a plain View first and cast separately, because the uncast view is also
        // needed to attach the listener and to save for unbind.
        view = Utils.findRequiredView(source, R.id.layout_insure_detail, "field 'layoutInsureDetail' and method 'onViewClicked'");
        target.layoutInsureDetail = Utils.castView(view, R.id.layout_insure_detail, "field 'layoutInsureDetail'", RelativeLayout.class);
        view2131296805 = view;
        // The debouncing listener drops a click that arrives right after another bound click has
        // been handled, so a fast double tap runs onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same activity method with the clicked view, so the
                // activity has to tell them apart, for example by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
        target.tvBusinessPrice = Utils.findRequiredViewAsType(source, R.id.tv_business_price, "field 'tvBusinessPrice'", TextView.class);
        target.tvBusinessDate = Utils.findRequiredViewAsType(source, R.id.tv_business_date, "field 'tvBusinessDate'", TextView.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
        target.tvForcePrice = Utils.findRequiredViewAsType(source, R.id.tv_force_price, "field 'tvForcePrice'", TextView.class);
        target.tvForceTime = Utils.findRequiredViewAsType(source, R.id.tv_force_time, "field 'tvForceTime'", TextView.class);
        target.tvInsureCity = Utils.findRequiredViewAsType(source, R.id.tv_insure_city, "field 'tvInsureCity'", TextView.class);
        target.tvCarId = Utils.findRequiredViewAsType(source, R.id.tv_car_id, "field 'tvCarId'", TextView.class);
        target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
        target.tvEngineCode = Utils.findRequiredViewAsType(source, R.id.tv_engine_code, "field 'tvEngineCode'", TextView.class);
        target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
        target.tvOwnerId = Utils.findRequiredViewAsType(source, R.id.tv_owner_id, "field 'tvOwnerId'", TextView.class);
        target.tvOwnerPhone = Utils.findRequiredViewAsType(source, R.id.tv_owner_phone, "field 'tvOwnerPhone'", TextView.class);
        target.tvInsuredPersonName = Utils.findRequiredViewAsType(source, R.id.tv_insured_person_name, "field 'tvInsuredPersonName'", TextView.class);
        target.tvInsuredPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_insured_person_phone, "field 'tvInsuredPersonPhone'", TextView.class);
        target.tvInsuredPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_insured_person_address, "field 'tvInsuredPersonAddress'", TextView.class);
        // Second clickable view, wired the same way as the detail layout above.
        view = Utils.findRequiredView(source, R.id.btn_operation, "field 'btnOperation' and method 'onViewClicked'");
        target.btnOperation = Utils.castView(view, R.id.btn_operation, "field 'btnOperation'", TextView.class);
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSameInsure = Utils.findRequiredViewAsType(source, R.id.tv_same_insure, "field 'tvSameInsure'", TextView.class);
        target.tvSameInsured = Utils.findRequiredViewAsType(source, R.id.tv_same_insured, "field 'tvSameInsured'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.layoutBusiness = Utils.findRequiredViewAsType(source, R.id.layout_business, "field 'layoutBusiness'", RelativeLayout.class);
        target.layoutForce = Utils.findRequiredViewAsType(source, R.id.layout_force, "field 'layoutForce'", RelativeLayout.class);
        target.tvInsureName = Utils.findRequiredViewAsType(source, R.id.tv_insure_name, "field 'tvInsureName'", TextView.class);
        target.layoutInsureName = Utils.findRequiredViewAsType(source, R.id.layout_insure_name, "field 'layoutInsureName'", LinearLayout.class);
        target.tvInsureId = Utils.findRequiredViewAsType(source, R.id.tv_insure_id, "field 'tvInsureId'", TextView.class);
        target.layoutInsureId = Utils.findRequiredViewAsType(source, R.id.layout_insure_id, "field 'layoutInsureId'", LinearLayout.class);
        target.tvInsurePhone = Utils.findRequiredViewAsType(source, R.id.tv_insure_phone, "field 'tvInsurePhone'", TextView.class);
        target.layoutInsurePhone = Utils.findRequiredViewAsType(source, R.id.layout_insure_phone, "field 'layoutInsurePhone'", LinearLayout.class);
        target.tvInsuredName = Utils.findRequiredViewAsType(source, R.id.tv_insured_name, "field 'tvInsuredName'", TextView.class);
        target.layoutInsuredName = Utils.findRequiredViewAsType(source, R.id.layout_insured_name, "field 'layoutInsuredName'", LinearLayout.class);
        target.tvInsuredId = Utils.findRequiredViewAsType(source, R.id.tv_insured_id, "field 'tvInsuredId'", TextView.class);
        target.layoutInsuredId = Utils.findRequiredViewAsType(source, R.id.layout_insured_id, "field 'layoutInsuredId'", LinearLayout.class);
        target.tvInsuredPhone = Utils.findRequiredViewAsType(source, R.id.tv_insured_phone, "field 'tvInsuredPhone'", TextView.class);
        target.tvAppoint = Utils.findRequiredViewAsType(source, R.id.tv_appoint, "field 'tvAppoint'", TextView.class);
        // layoutAppoint, tagView and layoutUpload are stored as plain View with no cast, so any
        // widget class with that id is accepted.
        target.layoutAppoint = Utils.findRequiredView(source, R.id.layout_appoint, "field 'layoutAppoint'");
        target.layoutInsuredPhone = Utils.findRequiredViewAsType(source, R.id.layout_insured_phone, "field 'layoutInsuredPhone'", LinearLayout.class);
        target.tagView = Utils.findRequiredView(source, R.id.tag_view, "field 'tagView'");
        target.layoutUpload = Utils.findRequiredView(source, R.id.layout_upload, "field 'layoutUpload'");
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Third and last clickable view; its listener forwards to the same onViewClicked as the
        // other two.
        view = Utils.findRequiredView(source, R.id.btn_upload_operate, "field 'btnUploadOperate' and method 'onViewClicked'");
        target.btnUploadOperate = Utils.castView(view, R.id.btn_upload_operate, "field 'btnUploadOperate'", TextView.class);
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version, or the fields and listeners set here
     * stay in place.
     */
    @CallSuper
    @Override
    public void unbind() {
        OrderInfoActivity target = this.target;
        // A second unbind call finds target already null and throws, so callers must make sure it
        // runs only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above rejects any further call.
        this.target = null;

        // Nulling the fields stops the activity from keeping references to views of a layout it no
        // longer uses.
        target.tvName = null;
        target.tvOrderId = null;
        target.tvOrderStatus = null;
        target.ivCompany = null;
        target.tvCompanyName = null;
        target.tvInsureDate = null;
        target.layoutInsureDetail = null;
        target.tvLabel1 = null;
        target.tvBusinessPrice = null;
        target.tvBusinessDate = null;
        target.tvLabel2 = null;
        target.tvForcePrice = null;
        target.tvForceTime = null;
        target.tvInsureCity = null;
        target.tvCarId = null;
        target.tvCarCode = null;
        target.tvEngineCode = null;
        target.tvOwnerName = null;
        target.tvOwnerId = null;
        target.tvOwnerPhone = null;
        target.tvInsuredPersonName = null;
        target.tvInsuredPersonPhone = null;
        target.tvInsuredPersonAddress = null;
        target.btnOperation = null;
        target.tvSameInsure = null;
        target.tvSameInsured = null;
        target.tvPrice = null;
        target.layoutBusiness = null;
        target.layoutForce = null;
        target.tvInsureName = null;
        target.layoutInsureName = null;
        target.tvInsureId = null;
        target.layoutInsureId = null;
        target.tvInsurePhone = null;
        target.layoutInsurePhone = null;
        target.tvInsuredName = null;
        target.layoutInsuredName = null;
        target.tvInsuredId = null;
        target.layoutInsuredId = null;
        target.tvInsuredPhone = null;
        target.tvAppoint = null;
        target.layoutAppoint = null;
        target.layoutInsuredPhone = null;
        target.tagView = null;
        target.layoutUpload = null;
        target.tvTip = null;
        target.btnUploadOperate = null;

        // Each listener captures the activity, so detaching it keeps the still-living view from
        // holding the activity through its listener.
        view2131296805.setOnClickListener(null);
        view2131296805 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
    }
}
