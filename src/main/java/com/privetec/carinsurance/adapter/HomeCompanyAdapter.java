/*
 * Shows company entries in the item_home layout, each as a name plus the first image URL loaded
 * through GlideUtils. A tap on the holder's root view is passed with the tapped ListBean to a
 * HomeCompanyAdapterListener. That listener is stored by setHomeCompanyAdapterListener and read
 * only at tap time, so it must be set before the first tap.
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

public class HomeCompanyAdapter extends AbsMutipleAdapter<HomeFragment.ListBean, HomeCompanyAdapter.ViewHolderImpl> {

    /**
     * Read only when a row is tapped, never during binding.
     */
    HomeCompanyAdapterListener homeCompanyAdapterListener;

    public HomeCompanyAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
        return new ViewHolderImpl(mInflater.inflate(R.layout.item_home, null));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolderImpl holder) {
        // Declared final so the click handler captures this row's bean; each bind installs a new
        // handler, so a recycled row reports the item now shown.
        final HomeFragment.ListBean bean = getItem(position);
        holder.tv.setText(bean.name);
        // Only the first URL is loaded, so imgurl needs at least one entry.
        GlideUtils.loadUrlItem(mContext, bean.imgurl.get(0), holder.iv);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeCompanyAdapterListener.onItemClick(bean);
            }
        });
    }

    public void setHomeCompanyAdapterListener(HomeCompanyAdapterListener homeCompanyAdapterListener){
        this.homeCompanyAdapterListener = homeCompanyAdapterListener;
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

    public interface HomeCompanyAdapterListener{
        void onItemClick(HomeFragment.ListBean data);
    }
}
