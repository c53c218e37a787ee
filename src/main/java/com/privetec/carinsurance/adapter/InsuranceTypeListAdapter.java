/*
 * Shows one InsuranceBean per row: its title, company logo, price, rate, sales count, up to two
 * abstract lines, a strip of feature labels, and a nested list of up to five BaozhangBean entries.
 * onBindViewHolder fills a recycled ViewHolderImpl, and bindData adds one label TextView to the
 * LabelView for each ninsgoods_tese string.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.InsuranceBean;
import com.privetec.carinsurance.utils.GlideUtils;
import com.privetec.carinsurance.view.LabelView;
import com.privetec.carinsurance.view.ReListView2;

import java.util.List;

public class InsuranceTypeListAdapter extends AbsMutipleAdapter<InsuranceBean, InsuranceTypeListAdapter.ViewHolderImpl> {

    public InsuranceTypeListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        return new ViewHolderImpl(mInflater.inflate(R.layout.item_insurance_type_list, null));
    }


    @Override
    public void onBindViewHolder(int position, ViewHolderImpl holder) {
        InsuranceBean data = getItem(position);//为每一项赋值
        holder.textTitleName.setText(data.ninsgoods_title);
        // A new InsuranceItemAdapter is made on every bind, so the nested list always shows this
        // row's baozhang entries and never a recycled row's.
        holder.reListView.setAdapter(new InsuranceItemAdapter(mContext, data.baozhang));
        // For a price of 99 the text reads "¥99起"; the rate and sales lines below are built the
        // same way, from a fixed prefix, the value and a suffix.
        holder.textMetaFee.setText("¥" + data.ninsgoods_price+"起");
        holder.textProportion.setText("推广费比例" + data.ninsgoods_rate_frate + "%");
        holder.textSalesFraction.setText("销量：" + data.ninsgoods_salecount + "份");
        GlideUtils.loadUrlItem(mContext, data.insurance_company_img, holder.ivCompanyIcon);

        // Joins the first two ninsgoods_abs entries with a tab-padded bar; for ["A","B","C"] the
        // text is "A\t\t|\t\tB", and any later entries are ignored. A null or empty list gives an
        // empty string, which also clears text left over from a recycled row.
        String contractAge = "";
        if (data.ninsgoods_abs != null && data.ninsgoods_abs.size() > 0) {
            contractAge = data.ninsgoods_abs.get(0);
            if (data.ninsgoods_abs.size() > 1) {
                contractAge = contractAge + "\t\t|\t\t" + data.ninsgoods_abs.get(1);
            }
        }
        holder.textContractAge.setText(contractAge);

        List<String> ninsgoods_tese = data.ninsgoods_tese;
        if (ninsgoods_tese == null || ninsgoods_tese.size() == 0) {
            holder.labelView.setVisibility(View.GONE);
        } else {
            holder.labelView.setVisibility(View.VISIBLE);
            // The LabelView may still hold labels from the row this view showed before, so it is
            // emptied before the new labels are added.
            holder.labelView.clearAllViews();
            for (int i = 0; i < ninsgoods_tese.size(); i++) {
                bindData(holder.labelView, ninsgoods_tese.get(i));
            }
        }
    }

    /**
     * Each call appends one label to the end of the LabelView, so labels show in list order. The
     * 30 right margin is given to LayoutParams in pixels, not dp.
     */
    public void bindData(final LabelView view, String label) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.grey_french));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setText(label);
        textView.setCompoundDrawablePadding(5);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_give, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 30;
        textView.setLayoutParams(params);
        view.addView(textView);
    }

    /**
     * These fields are filled by InsuranceTypeListAdapter$ViewHolderImpl_ViewBinding.
     */
    public class ViewHolderImpl extends ViewHolder {
        @BindView(R.id.textTitleName) TextView textTitleName;
        @BindView(R.id.ivCompanyIcon) ImageView ivCompanyIcon;
        @BindView(R.id.textContractAge) TextView textContractAge;
        @BindView(R.id.labelView) LabelView labelView;
        @BindView(R.id.reListView) ReListView2 reListView;
        @BindView(R.id.textMetaFee) TextView textMetaFee;
        @BindView(R.id.textProportion) TextView textProportion;
        @BindView(R.id.textSalesFraction) TextView textSalesFraction;
        public ViewHolderImpl(View view) {
            super(view);
        }
    }

}
