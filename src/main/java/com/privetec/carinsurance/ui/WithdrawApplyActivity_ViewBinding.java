/*
 * Binds the views of WithdrawApplyActivity's layout to its fields and routes the clicks of five
 * buttons to its single onViewClicked handler, which tells them apart by the View passed in.
 * Construction looks up every view under a root view and stores it on the target, and also keeps
 * the clicked views here. unbind reverses that: it must be called once, after binding, to null the
 * target's fields and detach the listeners.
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

public class WithdrawApplyActivity_ViewBinding implements Unbinder {
    private WithdrawApplyActivity target;

    /**
     * The five clickable views are held here, not only on the target, so unbind can detach their
     * listeners, including the two that have no target field.
     */
    private View view2131296390;
    private View view2131296418;
    private View view2131296387;
    private View view2131296368;
    private View view2131296373;

    @UiThread
    public WithdrawApplyActivity_ViewBinding(WithdrawApplyActivity target) {
        // The window's decor view is used as the root, so ids are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawApplyActivity_ViewBinding(final WithdrawApplyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong type; the
        // quoted description names the field in that error.
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        // One lookup serves both the field assignment and the click listener for the same button.
        view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'onViewClicked'");
        target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TextView.class);
        view2131296390 = view;
        // The debouncing listener ignores further clicks that arrive before the first one has been
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bank_card, "field 'btnBankCard' and method 'onViewClicked'");
        target.btnBankCard = Utils.castView(view, R.id.btn_bank_card, "field 'btnBankCard'", TextView.class);
        view2131296368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This button and the change-phone button only get listeners, so unbind has no target
        // field to clear for them.
        view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "method 'onViewClicked'");
        view2131296387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_phone, "method 'onViewClicked'");
        view2131296373 = view;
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
        WithdrawApplyActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMoney = null;
        target.etPwd = null;
        target.tvPhone = null;
        target.etCaptcha = null;
        target.btnGetCaptcha = null;
        target.btnSubmit = null;
        target.btnBankCard = null;

        // Removing each listener drops the anonymous class that captured the target, so these
        // views stop holding a reference to the activity.
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
    }
}
