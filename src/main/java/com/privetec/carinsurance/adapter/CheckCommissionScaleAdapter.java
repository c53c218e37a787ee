/*
 * Lists insurer names: the constructor hands the list to setList, and getView inflates or reuses a
 * row and writes the company name into it.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.controller.AbstractListAdapter;
import com.privetec.carinsurance.model.InsureCompanyList;

import java.util.List;

/**
 * The insurers of the commission-ratio screen, one name per row.
 */
public class CheckCommissionScaleAdapter extends AbstractListAdapter<InsureCompanyList.CompanylistBean> {

    public CheckCommissionScaleAdapter(Activity activity, List<InsureCompanyList.CompanylistBean> list) {
        super(activity);
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent but not attached, so the row layout's own size settings
            // take effect.
            convertView = mInflater.inflate(R.layout.item_check_commission_scale, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_ccs_nameTv)).setText(getItem(position).getName());
        return convertView;
    }
}
