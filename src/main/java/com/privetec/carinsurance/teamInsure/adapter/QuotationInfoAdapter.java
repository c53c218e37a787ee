/*
 * Renders QuotationInfo quotes as rows with a single-choice marker. The caller stores a row index
 * through setCheckedIndex. Each bind compares its position with that index to pick the checked or
 * unchecked icon, and getSelectedInfo reads the item at the same index. The policy photo view is
 * hidden on every bind.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.adapter.ViewHolder;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.teamInsure.model.QuotationInfo;

public class QuotationInfoAdapter extends AbsMutipleAdapter<QuotationInfo,QuotationInfoAdapter.Holder> {
    /**
     * -1 means no row is chosen. getSelectedInfo treats any negative value as no choice.
     */
    private int mCheckedIndex=-1;


    public QuotationInfoAdapter(Activity activity) {
        super(activity);
    }

    public void setCheckedIndex(int index){
        // Only stores the index. Icons change when rows are next bound.
        mCheckedIndex=index;
    }
    public QuotationInfo getSelectedInfo(){
        // For example, an index of 2 returns the third item and -1 returns null.
        return mCheckedIndex<0?null: getItem(mCheckedIndex);
    }

    @Override
    public Holder onCreateViewHolder(int position, int type, ViewGroup parent) {
        return new Holder(mInflater.inflate(R.layout.quotation_information_layout,null));
    }

    @Override
    public void onBindViewHolder(final int position, Holder holder) {
        holder.policyPhotoTv.setVisibility(View.GONE);
        holder.checkTv.setVisibility(View.VISIBLE);
        holder.checkTv.setImageResource(position == mCheckedIndex ? R.drawable.ic_checked
                : R.drawable.ic_check_none);
        QuotationInfo item = getItem(position);
        holder.insuranceNameTv.setText(item.getCompany());
        // amountTv shows getPrice and standardPremiumTv shows getAmount, each after a fixed label.
        holder.amountTv.setText("保障额度："+item.getPrice());
        holder.standardPremiumTv.setText("标准保费："+item.getAmount());
        // The label starts with the text from AppStatic.resultCommission, and the value comes from
        // the count_brokerage field.
        holder.commissionRateTv.setText(AppStatic.getInstance().resultCommission()+"比例："+item.count_brokerage);
        holder.remarksTv.setText("备注信息："+item.getRemark());
    }
    /**
     * These fields are filled by id in QuotationInfoAdapter$Holder_ViewBinding.
     */
    class Holder extends ViewHolder {
        @BindView(R.id.insurance_name_tv)
        TextView insuranceNameTv;
        @BindView(R.id.policy_photo_tv)
        TextView policyPhotoTv;
        @BindView(R.id.check_iv)
        ImageView checkTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;
        @BindView(R.id.standard_premium_tv)
        TextView standardPremiumTv;
        @BindView(R.id.commission_rate_tv)
        TextView commissionRateTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        public Holder(View view) {
            super(view);
        }
    }
}
