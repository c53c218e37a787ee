/*
 * Feeds a ListView with the rate entries set through setmList. Each row layout is inflated once,
 * or reused, and its name and rate text views are filled from the item. A list that was never set
 * counts as empty, so no rows appear.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.CSChannelList;

import java.util.List;

/**
 * Rates of the commission-detail dialog: name and rate per row.
 */
public class CCSDialogAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CSChannelList.ListBean.ChildBean.RateBean> mList;

    public CCSDialogAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Stores the reference and does not notify; call notifyDataSetChanged for a list already on
     * screen to update.
     */
    public void setmList(List<CSChannelList.ListBean.ChildBean.RateBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is reached only after a list has been set.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CSChannelList.ListBean.ChildBean.RateBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one; both text views are rewritten below,
        // so no old text survives.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ccs_dialog, parent, false);
        }
        CSChannelList.ListBean.ChildBean.RateBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_ccsDialog_nameTv)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.item_ccsDialog_rateTv)).setText(item.getRate());
        return convertView;
    }
}
