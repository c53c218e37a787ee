/*
 * Lists the fields of an insurance detail. Text fields show their value and unit, while image
 * fields show a grid of images built from a comma-separated value. Each image cell loads its URL
 * through GlideUtils. A tap on a cell opens a full-screen viewer over a copy of all the URLs in
 * that grid.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.adapter.ViewHolder;
import com.privetec.carinsurance.teamInsure.model.InsurcanceDetailBean;
import com.privetec.carinsurance.ui.ShowBigImageActivity;
import com.privetec.carinsurance.utils.GlideUtils;
import com.privetec.carinsurance.view.ReGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InsuranceDetailAdapter extends BaseSimpleAdapter<InsurcanceDetailBean.InsurcanceFieldBean, InsuranceDetailAdapter.Holder> {
    public InsuranceDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateHolder(int viewType, View convertView, ViewGroup parent) {
        // Inflating against parent without attaching keeps the row's XML layout params.
        return new Holder(mInflater.inflate(R.layout.item_insurance_detail_layout, parent, false));
    }

    @Override
    public void refreshViewData(Holder vh, int position, InsurcanceDetailBean.InsurcanceFieldBean bean) {
        vh.nameTv.setText(bean.title);
        // Only the exact type "image" takes the grid path; any other type, null included, is shown
        // as text.
        if (TextUtils.equals(bean.type, "image")) {
            // INVISIBLE keeps the space of contentTv in the row while the grid is shown.
            vh.contentTv.setVisibility(View.INVISIBLE);
            vh.gridView.setVisibility(View.VISIBLE);
            vh.unitTv.setVisibility(View.GONE);
            // When an image field has an empty value, the grid stays visible but is left without
            // an adapter, so it shows no images.
            if (!TextUtils.isEmpty(bean.value)) {
                // A new image adapter is built on every bind, and the cast requires the context to
                // be an Activity.
                DetailImageAdapter adapter = new DetailImageAdapter((Activity) mContext);
                List<String> list = new ArrayList<>();
                // Example: "a.jpg,b.jpg" yields two entries, and split drops trailing empty
                // pieces, so "a.jpg," yields one. Arrays.asList gives a fixed-size list over the
                // split array. A value without commas becomes a one-entry list.
                if (bean.value.contains(",")) {
                    list = Arrays.asList(bean.value.split(","));
                } else {
                    list.add(bean.value);
                }
                adapter.setList(list);
                vh.gridView.setAdapter(adapter);
            } else {
                vh.gridView.setAdapter(null);
            }
        } else {
            vh.contentTv.setText(bean.value);
            vh.unitTv.setText(bean.unit);
            vh.gridView.setVisibility(View.GONE);
            vh.contentTv.setVisibility(View.VISIBLE);
            vh.unitTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The views are bound through BaseHolderView's constructor, which uses
     * InsuranceDetailAdapter$Holder_ViewBinding.
     */
    class Holder extends BaseHolderView {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.unit_tv)
        TextView unitTv;
        @BindView(R.id.item_ID_gv)
        ReGridView gridView;

        public Holder(View itemView) {
            super(itemView);
        }
    }


    public class DetailImageAdapter extends AbsMutipleAdapter<String, DetailImageAdapter.Holder> {

        public DetailImageAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public Holder onCreateViewHolder(int position, int type, ViewGroup parent) {
            return new Holder(mInflater.inflate(R.layout.item_teaminsure_img, null));
        }

        public class Holder extends ViewHolder {
            @BindView(R.id.item_tiImg_iv)
            ImageView iv;

            public Holder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public void onBindViewHolder(final int position, Holder holder) {
            String imgUrl = getItem(position);

            GlideUtils.loadUrl(mContext, imgUrl, holder.iv);

            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer is given a 1-based index, so tapping the first cell passes 1.
                    ShowBigImageActivity.inVokeChangeTitleBar((Activity) mContext, new ArrayList<>(getList()), (position+1));
                }
            });
        }
    }

}
