/*
 * Connects the views of InsureInfoActivity's layout to its fields and sends their clicks and check
 * changes to its handlers. The constructor looks up each id under a root view, casts it, stores it
 * in the activity, and attaches listeners. The view behind each listener is also kept in a field
 * here. unbind() clears the activity's fields and detaches every listener, and it may be called
 * only once.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.view.ListViewInScrollView;

public class InsureInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null means the bindings are cleared, so a second
     * unbind() throws.
     */
    private InsureInfoActivity target;

    /**
     * Keeps every view that got a listener, even the one with no activity field, so unbind() can
     * detach the listeners after the activity's fields are nulled.
     */
    private View btnCityView;
    private View btnAddressView;
    private View cbForceAndCarView;
    private View btnEffectiveDate1View;
    private View cbBusinessView;
    private View btnEffectiveDate2View;
    private View btnNextView;
    private View btnGetEffectiveDateView;

    @UiThread
    public InsureInfoActivity_ViewBinding(InsureInfoActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsureInfoActivity_ViewBinding(final InsureInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception when the id is missing, and the description
        // string names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.btn_city, "field 'btnCity' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is assigned.
        target.btnCity = Utils.castView(view, R.id.btn_city, "field 'btnCity'", TextView.class);
        btnCityView = view;
        // The debouncing listener drops clicks that arrive before its shared reset runs on the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click on this screen goes to the same onViewClicked, which has to tell the
                // views apart by v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_address, "field 'btnAddress' and method 'onViewClicked'");
        target.btnAddress = Utils.castView(view, R.id.btn_address, "field 'btnAddress'", TextView.class);
        btnAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The checkbox gets two listeners: a user tap toggles it and fires checkForce first, then
        // fires onViewClicked, while a setChecked call in code fires only checkForce.
        view = Utils.findRequiredView(source, R.id.cb_force_and_car, "field 'cbForceAndCar', method 'checkForce', and method 'onViewClicked'");
        target.cbForceAndCar = Utils.castView(view, R.id.cb_force_and_car, "field 'cbForceAndCar'", CheckBox.class);
        cbForceAndCarView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checkForce(isChecked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_effective_date1, "field 'btnEffectiveDate1' and method 'onViewClicked'");
        target.btnEffectiveDate1 = Utils.castView(view, R.id.btn_effective_date1, "field 'btnEffectiveDate1'", TextView.class);
        btnEffectiveDate1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Wired the same way as the force checkbox, with checkBusiness receiving the new checked
        // state.
        view = Utils.findRequiredView(source, R.id.cb_business, "field 'cbBusiness', method 'checkBusiness', and method 'onViewClicked'");
        target.cbBusiness = Utils.castView(view, R.id.cb_business, "field 'cbBusiness'", CheckBox.class);
        cbBusinessView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checkBusiness(isChecked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_effective_date2, "field 'btnEffectiveDate2' and method 'onViewClicked'");
        target.btnEffectiveDate2 = Utils.castView(view, R.id.btn_effective_date2, "field 'btnEffectiveDate2'", TextView.class);
        btnEffectiveDate2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views have no handlers, so one call finds and casts each one, and no view is kept
        // here for unbind().
        target.layoutForce = Utils.findRequiredViewAsType(source, R.id.layout_force, "field 'layoutForce'", LinearLayout.class);
        target.layoutBusiness = Utils.findRequiredViewAsType(source, R.id.layout_business, "field 'layoutBusiness'", LinearLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewInScrollView.class);
        target.labelBusiness = Utils.findRequiredViewAsType(source, R.id.label_business, "field 'labelBusiness'", TextView.class);
        // This button has a click handler but no activity field, so the view is kept only in
        // btnGetEffectiveDateView for unbind().
        view = Utils.findRequiredView(source, R.id.btn_get_effective_date, "method 'onViewClicked'");
        btnGetEffectiveDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InsureInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so a second call hits the check above instead of running
        // on nulled views.
        this.target = null;

        // Nulling the activity's fields lets the views be released with the layout.
        target.btnCity = null;
        target.btnAddress = null;
        target.cbForceAndCar = null;
        target.btnEffectiveDate1 = null;
        target.cbBusiness = null;
        target.btnEffectiveDate2 = null;
        target.btnNext = null;
        target.layoutForce = null;
        target.layoutBusiness = null;
        target.listview = null;
        target.labelBusiness = null;

        // The anonymous listeners capture the activity, so detaching them keeps the views from
        // holding it after unbind().
        btnCityView.setOnClickListener(null);
        btnCityView = null;
        btnAddressView.setOnClickListener(null);
        btnAddressView = null;
        ((CompoundButton) cbForceAndCarView).setOnCheckedChangeListener(null);
        cbForceAndCarView.setOnClickListener(null);
        cbForceAndCarView = null;
        btnEffectiveDate1View.setOnClickListener(null);
        btnEffectiveDate1View = null;
        ((CompoundButton) cbBusinessView).setOnCheckedChangeListener(null);
        cbBusinessView.setOnClickListener(null);
        cbBusinessView = null;
        btnEffectiveDate2View.setOnClickListener(null);
        btnEffectiveDate2View = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnGetEffectiveDateView.setOnClickListener(null);
        btnGetEffectiveDateView = null;
    }
}
