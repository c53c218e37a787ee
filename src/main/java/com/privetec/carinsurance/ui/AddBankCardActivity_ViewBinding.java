/*
 * Binds views of the AddBankCardActivity layout to the activity's fields and sends clicks on three
 * buttons to its onViewClicked. The constructor looks up each view by id under the source view and
 * casts it to TextView or EditText. It also keeps its own references to the three clickable views
 * so unbind can detach their listeners. unbind is meant to run once after construction; it nulls
 * the activity fields and click listeners, and a second call throws.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
    private AddBankCardActivity target;
    private View btnCreatedBank;
    private View view2131296374;
    private View view2131296408;

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
        // Searches the whole window decor view, so it must run after the activity's content view
        // is set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // findRequiredView throws if the id is absent; the description string naming both field
        // and method is only used in that error message.
        view = Utils.findRequiredView(source, R.id.btn_created_bank, "field 'btnCreatedBank' and method 'onViewClicked'");
        target.btnCreatedBank = Utils.castView(view, R.id.btn_created_bank, "field 'btnCreatedBank'", TextView.class);
        btnCreatedBank = view;
        // All three buttons share onViewClicked, so the activity must tell them apart by the id of
        // v; the debouncing listener drops repeated clicks in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_city, "field 'btnCity' and method 'onViewClicked'");
        target.btnCity = Utils.castView(view, R.id.btn_city, "field 'btnCity'", TextView.class);
        view2131296374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        view2131296408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edt_created_bankInfo, "field 'edtInfo'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardActivity target = this.target;
        // Guards against a second unbind or an unbind before binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so any later call fails at the check above.
        this.target = null;

        target.tvName = null;
        target.btnCreatedBank = null;
        target.btnCity = null;
        target.etCardNumber = null;
        target.btnSave = null;
        target.edtInfo = null;

        // Listeners are removed through the binding's own references because the activity fields
        // were already nulled above.
        btnCreatedBank.setOnClickListener(null);
        btnCreatedBank = null;
        view2131296374.setOnClickListener(null);
        view2131296374 = null;
        view2131296408.setOnClickListener(null);
        view2131296408 = null;
    }
}
