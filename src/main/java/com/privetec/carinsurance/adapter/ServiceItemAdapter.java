/*
 * Lists repair entries in the same item_service row layout that ServiceAdapter uses. It also fills
 * and shows the address text and left-aligns the name. The base adapter creates one holder per row
 * and then binds the item at each position into it.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.ServiceItemInfo;
import com.privetec.carinsurance.utils.GlideUtils;

public class ServiceItemAdapter extends AbsMutipleAdapter<ServiceItemInfo,ServiceItemAdapter.ViewHolderImpl>{
    public ServiceItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        // Same layout as ServiceAdapter, so every holder here must also find item_service_addrTv
        // when it is bound.
        ViewHolderImpl holder = new ViewHolderImpl(mInflater.inflate(R.layout.item_service, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(int position, ViewHolderImpl viewHolder) {
        ServiceItemInfo bean = getItem(position);
        GlideUtils.loadUrlItem(mContext, bean.getRepairf_img(), viewHolder.iv);
        viewHolder.nameTv.setText(bean.getRepairf_name());
        viewHolder.contentTv.setText(bean.getRepairf_abs());
        // Gravity is reset on every bind, so this list left-aligns names whatever the layout's own
        // setting is.
        viewHolder.nameTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The address is prefixed with a fixed label. If getRepairf_addr returns null, string
        // concatenation shows the text "null".
        viewHolder.addrTv.setText("地址：" + bean.getRepairf_addr());
        // Forced visible on every bind, so the row never relies on the view's initial or recycled
        // visibility.
        viewHolder.addrTv.setVisibility(View.VISIBLE);
    }
    

    public class ViewHolderImpl extends ViewHolder {
        @BindView(R.id.item_service_iv)
        ImageView iv;
        @BindView(R.id.item_service_nameTv)
        TextView nameTv;
        @BindView(R.id.item_service_contentTv)
        TextView contentTv;
        @BindView(R.id.item_service_addrTv)
        TextView addrTv;

        public ViewHolderImpl(View view) {
            super(view);
        }
    }
}
