/*
 * Lists an insurance product's BaozhangBean entries, at most five of them, as rows of title and
 * abstract text. The constructor keeps the caller's list as given, and getView reuses row views by
 * storing a ViewHolder of their two TextViews as each row's tag.
 */
package com.privetec.carinsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.InsuranceBean;

import java.util.List;

public class InsuranceItemAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private List<InsuranceBean.BaozhangBean> mListDatas;

    public InsuranceItemAdapter(Context context, List<InsuranceBean.BaozhangBean> listDatas) {
        this.mListDatas = listDatas;
        this.mInflater = LayoutInflater.from(context);
    }


    /**
     * Returning false tells the hosting list not to assume every row is enabled; because isEnabled
     * is not overridden, each row still gets BaseAdapter's default answer.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * A null list gives 0 rows, and the row count is capped at five, so a list of 8 entries shows
     * only its first 5.
     */
    @Override
    public int getCount() {
        if (mListDatas == null) {
            return 0;
        } else if (mListDatas.size() > 5) {
            return 5;
        } else {
            return mListDatas.size();
        }
    }

    /**
     * There is no bounds check, so positions must stay below getCount.
     */
    @Override
    public InsuranceBean.BaozhangBean getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; a recycled view already
        // carries its ViewHolder as its tag, which saves repeating the findViewById lookups.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_insurance_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InsuranceBean.BaozhangBean bean = getItem(position);

        holder.textName.setText(bean.ninsgoods_addition_title);
        holder.textContent.setText(bean.ninsgoods_addition_abs);

        return convertView;
    }

    /**
     * Looks up the two TextViews once per inflated row.
     */
    private class ViewHolder {
        public TextView textName;
        public TextView textContent;

        public ViewHolder(View view) {
            textName = (TextView) view.findViewById(R.id.textName_itemInsurance);
            textContent = (TextView) view.findViewById(R.id.textContent_itemInsurance);
        }
    }

}
