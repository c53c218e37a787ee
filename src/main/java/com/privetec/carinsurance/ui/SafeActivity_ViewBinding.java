/*
 * Connects SafeActivity's fields to the views in its layout and sends clicks on the phone,
 * login-password and withdraw-password entries to the activity's onViewClicked through debouncing
 * listeners. It is built once per activity, either from a given root view or from the window's
 * decor view, and unbind undoes all of it exactly once.
 */
package com.privetec.carinsurance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetec.carinsurance.R;

public class SafeActivity_ViewBinding implements Unbinder {
    private SafeActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View view2131296824;
    private View view2131296813;
    private View view2131296838;

    @UiThread
    public SafeActivity_ViewBinding(SafeActivity target) {
        // With no root view given, it searches the whole window. So the content view must already
        // be set before this constructor is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafeActivity_ViewBinding(final SafeActivity target, View source) {
        this.target = target;

        View view;
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // findRequiredView fails when the id is missing, and castView checks the type, so a layout
        // that does not match fails here at bind time.
        view = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onViewClicked'");
        target.layoutPhone = Utils.castView(view, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
        view2131296824 = view;
        // The debouncing listener drops rapid repeated taps. All three entries share one handler,
        // which tells them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_login_pwd, "field 'layoutLoginPwd' and method 'onViewClicked'");
        target.layoutLoginPwd = Utils.castView(view, R.id.layout_login_pwd, "field 'layoutLoginPwd'", TextView.class);
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_withdraw_pwd, "field 'layoutWithdrawPwd' and method 'onViewClicked'");
        target.layoutWithdrawPwd = Utils.castView(view, R.id.layout_withdraw_pwd, "field 'layoutWithdrawPwd'", TextView.class);
        view2131296838 = view;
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
        SafeActivity target = this.target;
        // Calling unbind a second time throws instead of quietly doing nothing, because target was
        // set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.layoutPhone = null;
        target.layoutLoginPwd = null;
        target.layoutWithdrawPwd = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so the views
        // no longer keep it reachable.
        view2131296824.setOnClickListener(null);
        view2131296824 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
        view2131296838.setOnClickListener(null);
        view2131296838 = null;
    }
}
