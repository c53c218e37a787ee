/*
 * Shows a list of service entries, each as an image, a title and an abstract in the item_service
 * layout. The base adapter supplies the inflater, context and item lookup, and calls
 * onCreateViewHolder and then onBindViewHolder for each row. Holders get their three views bound
 * through their annotated fields.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.ServiceHomeInfo;
import com.privetec.carinsurance.utils.GlideUtils;

public class ServiceAdapter extends AbsMutipleAdapter<ServiceHomeInfo.ListBean,ServiceAdapter.ViewHolderImpl> {
    public ServiceAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // to the row.
        ViewHolderImpl holder = new ViewHolderImpl(mInflater.inflate(R.layout.item_service, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(int position, ViewHolderImpl viewHolder) {
        // Every bind overwrites the image and both texts, so a recycled holder never keeps its
        // previous item's content.
        ServiceHomeInfo.ListBean bean = getItem(position);
        GlideUtils.loadUrlItem(mContext,bean.getServicenav_img(),viewHolder.iv);
        viewHolder.nameTv.setText(bean.getServicenav_title());
        viewHolder.contentTv.setText(bean.getServicenav_abs());
    }

    /**
     * The annotated fields must stay non-private, because the binding class assigns them directly.
     */
    public class ViewHolderImpl extends ViewHolder {
        @BindView(R.id.item_service_iv)
        ImageView iv;
        @BindView(R.id.item_service_nameTv)
        TextView nameTv;
        @BindView(R.id.item_service_contentTv)
        TextView contentTv;
        public ViewHolderImpl(View view) {
            super(view);
        }
    }
}
