/*
 * List adapter for rows of several view types: getView reuses a recycled row only when the type
 * stored on it matches the current position's type, otherwise it builds a new holder, and it binds
 * in both cases. Subclasses supply onCreateViewHolder and onBindViewHolder; the type and the
 * holder are kept as view tags under list_view_type and list_view_holder.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.controller.AbstractListAdapter;

public abstract class AbsMutipleAdapter<T, H extends ViewHolder> extends AbstractListAdapter<T> {

    public AbsMutipleAdapter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        H holder;
        if (convertView == null) {
            holder = onCreateViewHolder(position, type, parent);
            View v = holder.root;
            v.setTag(R.id.list_view_type, type);
            v.setTag(R.id.list_view_holder, holder);
            convertView = v;
        } else {
            // Unboxing the tag requires every recycled row to carry a type tag, so rows must be
            // created by this method.
            if (type != (int) convertView.getTag(R.id.list_view_type)) {
                holder = onCreateViewHolder(position, type, parent);
                View v = holder.root;
                v.setTag(R.id.list_view_type, type);
                v.setTag(R.id.list_view_holder, holder);
                convertView = v;
            } else {
                // Unchecked cast that relies on the holder tag having been set by this method with
                // the same H.
                holder = (H) convertView.getTag(R.id.list_view_holder);
            }
        }
        onBindViewHolder(position, holder);
        return convertView;
    }

    public abstract void onBindViewHolder(int position, H holder);


    public abstract H onCreateViewHolder(int position, int type, ViewGroup parent);

    public class BaseViewHolder extends ViewHolder {
        public BaseViewHolder(View root) {
            super(root);
        }
    }
}
