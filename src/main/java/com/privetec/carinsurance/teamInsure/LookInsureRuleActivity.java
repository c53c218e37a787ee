/*
 * Shows a titled list of insurance images whose title and URLs arrive as intent extras written by
 * inVoke. Each row loads its URL through GlideUtils with a default placeholder. Tapping a row
 * opens the full-size viewer over the whole list.
 */
package com.privetec.carinsurance.teamInsure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.adapter.ViewHolder;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.ui.ShowBigImageActivity;
import com.privetec.carinsurance.utils.GlideUtils;

import java.util.ArrayList;

public class LookInsureRuleActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_look_insure_rule, false, true);
        setTitleBarWhite();

        setTitleText("", getIntent().getStringExtra("title"), 0, true);
        ListView gridView = (ListView) findViewById(R.id.lookInsureRule_gv);
        ImageAdapter imageAdapter = new ImageAdapter(this);
        // The "imgs" key must match the one used in inVoke; getStringArrayListExtra returns null
        // if the extra is missing.
        imageAdapter.setList(getIntent().getStringArrayListExtra("imgs"));
        gridView.setAdapter(imageAdapter);
    }

    public static void inVoke(BaseActivity baseActivity, String title, ArrayList<String> imgList) {
        Intent intent = new Intent(baseActivity, LookInsureRuleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("imgs", imgList);
        baseActivity.startActivity(intent);
    }

    @Override
    protected int getStatusBarColorResId() {
        return R.color.status_bar_white;
    }


    public class ImageAdapter extends AbsMutipleAdapter<String, ImageAdapter.Holder> {

        public ImageAdapter(Activity context) {
            super(context);
        }

        @Override
        public Holder onCreateViewHolder(int position, int type, ViewGroup parent) {
            return new Holder(mInflater.inflate(R.layout.item_lookinsurerule, null));
        }

        @Override
        public void onBindViewHolder(final int position, Holder holder) {
            String path = getItem(position);
            GlideUtils.loadUrl(mContext, path, holder.iv, R.drawable.img_list_default);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets a copy of the full list and a 1-based index: tapping the
                    // third row (position 2) passes 3.
                    ShowBigImageActivity.inVokeChangeTitleBar((Activity) mContext, new ArrayList<>(getList()), position + 1);
                }
            });
        }


        public class Holder extends ViewHolder {

            /**
             * Filled by the holder's view binding class, which throws if the row layout lacks this
             * id.
             */
            @BindView(R.id.item_lookInsureRule_iv)
            ImageView iv;

            public Holder(View view) {
                super(view);
            }
        }
    }
}
