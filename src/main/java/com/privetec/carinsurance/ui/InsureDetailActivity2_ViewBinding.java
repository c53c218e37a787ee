/*
 * Fills the view fields of an InsureDetailActivity2 from its inflated layout and routes taps on
 * the tv_feilvNotice view to target.onViewClicked. All binding happens in the constructor, on the
 * UI thread, after the layout exists; unbind reverses it by clearing the stored target, setting
 * every bound field to null and removing the click listener. The target and the listener-carrying
 * view are held in fields so that unbind can undo exactly what the constructor set up, and unbind
 * may run only once per binding.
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
import com.privetec.carinsurance.view.ListViewInScrollView;

public class InsureDetailActivity2_ViewBinding implements Unbinder {
    private InsureDetailActivity2 target;

    /**
     * Held apart from target.tvFeilvNotice so unbind can still reach the view after it has nulled
     * the activity's fields.
     */
    private View feilvNoticeView;

    @UiThread
    public InsureDetailActivity2_ViewBinding(InsureDetailActivity2 target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsureDetailActivity2_ViewBinding(final InsureDetailActivity2 target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the given class, so a layout edit shows up here at bind time rather than later as a null
        // field.
        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvInsureCity = Utils.findRequiredViewAsType(source, R.id.tv_insure_city, "field 'tvInsureCity'", TextView.class);
        target.tvForceSn = Utils.findRequiredViewAsType(source, R.id.tv_force_sn, "field 'tvForceSn'", TextView.class);
        target.tvBusinessSn = Utils.findRequiredViewAsType(source, R.id.tv_business_sn, "field 'tvBusinessSn'", TextView.class);
        target.tvBusinessPrice = Utils.findRequiredViewAsType(source, R.id.tv_business_price, "field 'tvBusinessPrice'", TextView.class);
        target.layoutBusinessAll = Utils.findRequiredViewAsType(source, R.id.layout_business_all, "field 'layoutBusinessAll'", LinearLayout.class);
        target.layoutBusiness1 = Utils.findRequiredViewAsType(source, R.id.layout_business_1, "field 'layoutBusiness1'", LinearLayout.class);
        target.lvCate = Utils.findRequiredViewAsType(source, R.id.lv_cate, "field 'lvCate'", ListViewInScrollView.class);
        target.tvBusinessDate = Utils.findRequiredViewAsType(source, R.id.tv_business_date, "field 'tvBusinessDate'", TextView.class);
        target.layoutBusinessDate = Utils.findRequiredViewAsType(source, R.id.layout_business_date, "field 'layoutBusinessDate'", LinearLayout.class);
        target.layoutBusiness2 = Utils.findRequiredViewAsType(source, R.id.layout_business_2, "field 'layoutBusiness2'", LinearLayout.class);
        target.tvForcePrice = Utils.findRequiredViewAsType(source, R.id.tv_force_price, "field 'tvForcePrice'", TextView.class);
        target.layoutForceAll = Utils.findRequiredViewAsType(source, R.id.layout_force_all, "field 'layoutForceAll'", LinearLayout.class);
        target.tvForcePrice1 = Utils.findRequiredViewAsType(source, R.id.tv_force_price1, "field 'tvForcePrice1'", TextView.class);
        target.layoutForceAll1 = Utils.findRequiredViewAsType(source, R.id.layout_force_all1, "field 'layoutForceAll1'", RelativeLayout.class);
        target.tvBoatPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_boat_price1, "field 'tvBoatPrice1'", TextView.class);
        target.layoutBoatAll1 = Utils.findRequiredViewAsType(source, R.id.layout_boat_all1, "field 'layoutBoatAll1'", RelativeLayout.class);
        target.tvForceDate = Utils.findRequiredViewAsType(source, R.id.tv_force_date, "field 'tvForceDate'", TextView.class);
        target.layoutForceDate = Utils.findRequiredViewAsType(source, R.id.layout_force_date, "field 'layoutForceDate'", LinearLayout.class);
        target.layoutForceAndBoat = Utils.findRequiredViewAsType(source, R.id.layout_force_and_boat, "field 'layoutForceAndBoat'", LinearLayout.class);
        target.tvForceTSn = Utils.findRequiredViewAsType(source, R.id.tv_force_tsn, "field 'tvForceTSn'", TextView.class);
        target.tvBusinessTSn = Utils.findRequiredViewAsType(source, R.id.tv_business_tsn, "field 'tvBusinessTSn'", TextView.class);
        View view;
        // Found untyped first because the same view is both cast into a field and given a
        // listener; the description names both uses so a failure message mentions each.
        view = Utils.findRequiredView(source, R.id.tv_feilvNotice, "field 'tvFeilvNotice' and method 'onViewClicked'");
        target.tvFeilvNotice = Utils.castView(view, R.id.tv_feilvNotice, "field 'tvFeilvNotice'", TextView.class);
        feilvNoticeView = view;
        // The debouncing listener ignores taps that arrive before the previous tap's re-enable has
        // been posted, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Calls through the captured constructor parameter, not this.target, so the
                // listener keeps the activity reachable until unbind removes it.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InsureDetailActivity2 target = this.target;
        // A repeated unbind lands here because the first call nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCompany = null;
        target.tvCompanyName = null;
        target.tvInsureCity = null;
        target.tvForceSn = null;
        target.tvBusinessSn = null;
        target.tvBusinessPrice = null;
        target.layoutBusinessAll = null;
        target.layoutBusiness1 = null;
        target.lvCate = null;
        target.tvBusinessDate = null;
        target.layoutBusinessDate = null;
        target.layoutBusiness2 = null;
        target.tvForcePrice = null;
        target.layoutForceAll = null;
        target.tvForcePrice1 = null;
        target.layoutForceAll1 = null;
        target.tvBoatPrice1 = null;
        target.layoutBoatAll1 = null;
        target.tvForceDate = null;
        target.layoutForceDate = null;
        target.layoutForceAndBoat = null;
        target.tvForceTSn = null;
        target.tvBusinessTSn = null;
        target.tvFeilvNotice = null;

        // Must run before the next line nulls the field; detaching the listener releases the
        // anonymous class and the activity it holds.
        feilvNoticeView.setOnClickListener(null);
        feilvNoticeView = null;
    }
}
