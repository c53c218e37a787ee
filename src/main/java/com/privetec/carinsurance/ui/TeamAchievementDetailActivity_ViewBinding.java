/*
 * Binds the achievement-detail screen's views into fields on the activity and sends clicks on both
 * date buttons to the activity's onViewClicked. Built with only the activity, it searches the
 * window's decor view. Each required lookup fails if its id is missing from the layout. unbind may
 * be called once: it nulls the activity's view fields and removes the two click listeners, and a
 * second call throws IllegalStateException.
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

public class TeamAchievementDetailActivity_ViewBinding implements Unbinder {
    private TeamAchievementDetailActivity target;

    /**
     * Kept so unbind can remove the start-date button's listener; the next field does the same for
     * the end-date button.
     */
    private View view2131296417;
    private View view2131296384;

    @UiThread
    public TeamAchievementDetailActivity_ViewBinding(TeamAchievementDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamAchievementDetailActivity_ViewBinding(final TeamAchievementDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate' and method 'onViewClicked'");
        target.btnStartDate = Utils.castView(view, R.id.btn_start_date, "field 'btnStartDate'", TextView.class);
        view2131296417 = view;
        // Both buttons share one handler, which tells them apart by the clicked view it receives;
        // the debouncing listener filters out rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_end_date, "field 'btnEndDate' and method 'onViewClicked'");
        target.btnEndDate = Utils.castView(view, R.id.btn_end_date, "field 'btnEndDate'", TextView.class);
        view2131296384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are only looked up and cast, with no listeners.
        target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", LinearLayout.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.tvBusinessFee = Utils.findRequiredViewAsType(source, R.id.tv_business_fee, "field 'tvBusinessFee'", TextView.class);
        target.tvForceFee = Utils.findRequiredViewAsType(source, R.id.tv_force_fee, "field 'tvForceFee'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamAchievementDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails at the check above.
        this.target = null;

        target.btnStartDate = null;
        target.btnEndDate = null;
        target.layoutDate = null;
        target.tvTotalFee = null;
        target.tvBusinessFee = null;
        target.tvForceFee = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listeners, which capture it.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131296384.setOnClickListener(null);
        view2131296384 = null;
    }
}
