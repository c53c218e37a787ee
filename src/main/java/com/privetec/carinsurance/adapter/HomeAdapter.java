/*
 * Shows home list entries, each as a name plus the first image URL loaded through GlideUtils. A
 * tap on the holder's root view is passed to a HomeAdapterListener along with the tapped ListBean.
 * The listener is stored by setHomeAdapterListener and read only when a tap happens, so it must be
 * set before any row is tapped.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.ui.fragment.HomeFragment;
import com.privetec.carinsurance.utils.GlideUtils;

public class HomeAdapter extends AbsMutipleAdapter<HomeFragment.ListBean, HomeAdapter.ViewHolderImpl> {

    /**
     * Read only inside the click handler, so it may be assigned after rows are bound.
     */
    HomeAdapterListener homeAdapterListener;

    public HomeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        return new ViewHolderImpl(mInflater.inflate(R.layout.item_home, null));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolderImpl holder) {
        // Declared final so the click handler can capture this row's bean; the handler is replaced
        // on every bind, so a reused row reports its current item.
        final HomeFragment.ListBean bean = getItem(position);
        holder.tv.setText(bean.name);
        // Only the first URL is shown, so imgurl needs at least one entry.
        GlideUtils.loadUrlItem(mContext, bean.imgurl.get(0), holder.iv);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeAdapterListener.onItemClick(bean);
            }
        });
    }

    public void setHomeAdapterListener(HomeAdapterListener homeAdapterListener){
        this.homeAdapterListener = homeAdapterListener;
    }

    public static class ViewHolderImpl extends ViewHolder {
        @BindView(R.id.item_home_iv)
        ImageView iv;
        @BindView(R.id.item_home_tv)
        TextView tv;

        public ViewHolderImpl(View view) {
            super(view);
        }
    }

    public interface HomeAdapterListener{
        void onItemClick(HomeFragment.ListBean data);
    }
}
