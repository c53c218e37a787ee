/*
 * Feeds an AdapterView from one of two lists, chosen by type. With type 1, each row shows a
 * discount's name and remark and hides the percent view. With any other type, each row shows a
 * rate's name, rate and amount. Callers set the type and the matching list, and the widget then
 * calls getCount and getView. A row view is reused through the ViewHolder stored in its tag, and
 * ButterKnife fills that holder's text views.
 */
package com.privetec.carinsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.CompanyResult;
import com.privetec.carinsurance.model.RatelistInfo;

import java.util.List;

/**
 * Lists either discounts (type 1) or commission rates (any other type).
 */
public class CommisionDiscountAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts at 1, so rows come from the discount list until setType picks another value; only 1
     * is special, and every other value selects the rate list.
     */
    private int type = 1;
    /**
     * Null until its setter runs; getCount reports 0 for a null list.
     */
    private List<RatelistInfo> mRateList;
    private List<CompanyResult.DiscountInfo> mDiscountList;

    public CommisionDiscountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the value and triggers no redraw, so it takes effect on the next getCount or
     * getView.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next redraw.
     */
    public void setmRateList(List<RatelistInfo> mRateList) {
        this.mRateList = mRateList;

    }

    public void setmDiscountList(List<CompanyResult.DiscountInfo> mDiscountList) {
        this.mDiscountList = mDiscountList;

    }

    @Override
    public int getCount() {
        // Counts only the list the current type selects; with type 2, three rates and five
        // discounts, this returns 3.
        if(type == 1) {
            return mDiscountList != null ? mDiscountList.size() : 0;
        }else {
            return mRateList != null ? mRateList.size() : 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflates and binds only when no recycled row is passed in; a recycled row already
        // carries its holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_discount_select, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if(type == 1) {
            viewHolder.mPercentTv.setVisibility(View.GONE);
            CompanyResult.DiscountInfo info = mDiscountList.get(position);
            viewHolder.mNameTv.setText(info.discountname);
            viewHolder.mFeeTv.setText(info.discountremark);
        }else {
            // Set back to visible because a reused row may still have it hidden from an earlier
            // discount render.
            viewHolder.mPercentTv.setVisibility(View.VISIBLE);
            RatelistInfo info = mRateList.get(position);
            viewHolder.mNameTv.setText(info.getName());
            viewHolder.mPercentTv.setText(info.getShowrate());
            viewHolder.mFeeTv.setText(info.getShowmoney());
        }

        return view;

    }

    /**
     * Binding happens in the constructor, so the fields are filled as soon as the holder exists.
     */
    static class ViewHolder {
        @BindView(R.id.item_dialog_ds_nameTv)
        TextView mNameTv;
        @BindView(R.id.item_dialog_ds_percentTv)
        TextView mPercentTv;
        @BindView(R.id.item_dialog_ds_feeTv)
        TextView mFeeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
