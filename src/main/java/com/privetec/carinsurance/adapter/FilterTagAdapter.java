/*
 * Builds one row per filter tag group. Each row holds a title and a CustomerRadioGroup filled with
 * the group's child options and the preselected value at the same index in mSelectData. Every
 * group reports check changes to the single listener obtained by casting mContext, so that context
 * must implement RadioGroup.OnCheckedChangeListener or the constructor throws ClassCastException.
 * onReset redraws the rows with their checks cleared.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.InsuranceFilterBean;
import com.privetec.carinsurance.view.CustomerRadioGroup;

/**
 * 分类模块适配器
 */

public class FilterTagAdapter extends AbsMutipleAdapter<InsuranceFilterBean.TaglistBean, FilterTagAdapter.ViewHolderImpl> {

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Raised only around onReset's notifyDataSetChanged call; while it is set, each bound group
     * clears its check.
     */
    private boolean isReset = false;

    /**
     * Preselected value per row, indexed by position; when null, every row gets an empty string.
     */
    public String[] mSelectData;

    public FilterTagAdapter(Activity activity, String[] mSelectData) {
        super(activity);
        this.mSelectData = mSelectData;
        onCheckedChangeListener = (RadioGroup.OnCheckedChangeListener) mContext;
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        return new ViewHolderImpl(mInflater.inflate(R.layout.include_filter_layout, null));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolderImpl holder) {
        InsuranceFilterBean.TaglistBean data = getItem(position);
        holder.tv.setText(data.getName());
        // The row position is stored on the group because one listener serves every group and
        // receives only the group.
        holder.customerRadioGroup.setTag(position);
        holder.customerRadioGroup.setDataFilter(data.getChild(), mSelectData == null ? "" : mSelectData[position]);
        holder.customerRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        if (isReset) {
            holder.customerRadioGroup.clearCheck();
        }
    }

    /**
     * Raises the flag for the refresh so rebinding clears the checks, then lowers it so later
     * binds keep them.
     */
    public void onReset() {
        isReset = true;
        this.notifyDataSetChanged();
        isReset = false;
    }

    public static class ViewHolderImpl extends ViewHolder {
        @BindView(R.id.textTitle_include_filter)
        TextView tv;
        @BindView(R.id.labelView_include_filter)
        CustomerRadioGroup customerRadioGroup;

        public ViewHolderImpl(View view) {
            super(view);
        }
    }
}
