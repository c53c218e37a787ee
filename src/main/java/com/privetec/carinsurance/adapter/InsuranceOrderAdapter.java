/*
 * Shows each OrderlistBean's name as one row in an AbsMutipleAdapter, with a divider view under
 * every row except the last. Row views are inflated in onCreateViewHolder and filled in
 * onBindViewHolder.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.InsuranceFilterBean;

public class InsuranceOrderAdapter extends AbsMutipleAdapter<InsuranceFilterBean.OrderlistBean, InsuranceOrderAdapter.ViewHolderImpl> {
    
    public InsuranceOrderAdapter(Activity activity) {
        super(activity);
    }
    
    
    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        return new ViewHolderImpl(mInflater.inflate(R.layout.item_insurance_order, null));
    }
    
    
    @Override
    public void onBindViewHolder(int position, ViewHolderImpl holder) {
        InsuranceFilterBean.OrderlistBean data = getItem(position);
        holder.tv.setText(data.getName());
        // Rows are recycled, so the divider must be set to visible again for every row but the
        // last; otherwise a view that was once the last row would keep its divider hidden.
        if (position == getCount()-1){
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * The tv and lineView fields are filled by InsuranceOrderAdapter$ViewHolderImpl_ViewBinding.
     */
    public class ViewHolderImpl extends ViewHolder {
        @BindView(R.id.item_insuranceOrder_tv) TextView tv;
        @BindView(R.id.item_insuranceOrder_lineView) View lineView;
        public ViewHolderImpl(View view) {
            super(view);
        }
    }
}
