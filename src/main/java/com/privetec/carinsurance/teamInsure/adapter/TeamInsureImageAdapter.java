/*
 * Shows image slots for upload, where each ImageBean is a picture, the add button or an empty
 * cell. dataSource holds the image location or FLAG_ADD. dataNet holds the upload state:
 * FLAG_LOADING, FLAG_FAIL, or another non-empty value, which counts as uploaded. A bind picks the
 * views from these two fields. Deleting a slot removes it, appends mAddBean if no add button is
 * left, calls onDel and redraws. onRefresh drops the add button once the list is full, calls onAdd
 * and redraws. getEffectiveList and getEffectiveJson keep only uploaded beans.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.core.framework.util.JsonUtils;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.adapter.ViewHolder;
import com.privetec.carinsurance.teamInsure.model.ImageBean;
import com.privetec.carinsurance.utils.GlideUtils;
import com.privetec.carinsurance.view.ChrysanthemumView;

import java.util.ArrayList;
import java.util.List;

public class TeamInsureImageAdapter extends AbsMutipleAdapter<ImageBean, TeamInsureImageAdapter.Holder> {
    /**
     * FLAG_ADD is compared with dataSource. FLAG_FAIL and FLAG_LOADING are compared with dataNet.
     */
    public static final String FLAG_ADD = "-1";
    public static final String FLAG_FAIL = "-2";
    public static final String FLAG_LOADING = "-3";
    /**
     * The constructor replaces this default with its max argument.
     */
    private int mMax = 10;
    /**
     * Created on the first getAddBean call and reused from then on. The delete handler appends
     * this same field.
     */
    private ImageBean mAddBean;


    public TeamInsureImageAdapter(Activity activity, int picDirType, int max) {
        super(activity);
        mMax = max;
    }

    public ImageBean getAddBean() {
        if (mAddBean == null) {
            mAddBean =new ImageBean();
            mAddBean.dataSource=FLAG_ADD;
        }
        return mAddBean;
    }

    @Override
    public Holder onCreateViewHolder(int position, int type, ViewGroup parent) {
        return new Holder(mInflater.inflate(R.layout.item_teaminsure_img, null));
    }

    @Override
    public void onBindViewHolder(final int position, Holder holder) {
        // Both overlays are reset first because holders are reused, and the null and add branches
        // do not set them.
        holder.mLoadView.setVisibility(View.GONE);
        holder.failTv.setVisibility(View.GONE);
        ImageBean bean = getItem(position);
        // An empty cell returns before the delete listener is attached.
        if (bean == null) {//无数据
            holder.iv.setVisibility(View.INVISIBLE);
            holder.delIv.setVisibility(View.INVISIBLE);
            return;
        } else {
            // The add slot shows a fixed drawable and no delete icon.
            if (TextUtils.equals(bean.dataSource, FLAG_ADD)) {//添加按钮
                holder.iv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.ic_ti_img).into(holder.iv);
                holder.delIv.setVisibility(View.INVISIBLE);
            } else {//显示图片
                holder.iv.setVisibility(View.VISIBLE);
                GlideUtils.loadUrl(mContext, bean.dataSource, holder.iv);
                holder.delIv.setVisibility(View.VISIBLE);
                // Loading shows only the spinner, a failure shows only the fail label, and any
                // other state shows neither.
                if (TextUtils.equals(bean.dataNet,FLAG_LOADING)) {//上传中
                    holder.mLoadView.setVisibility(View.VISIBLE);
                } else if(TextUtils.equals(bean.dataNet,FLAG_FAIL)){//上传失败
                    holder.mLoadView.setVisibility(View.GONE);
                    holder.failTv.setVisibility(View.VISIBLE);
                }else{
                    holder.mLoadView.setVisibility(View.GONE);
                    holder.failTv.setVisibility(View.GONE);
                }
            }
        }
        holder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the index captured when this row was bound.
                ImageBean bean=mList.remove(position);

                // If no add button remains after the removal, the add button is appended at the
                // end.
                if (addBtnIndex()<0){
                    mList.add(mAddBean);
                }
                onDel(bean);
                notifyDataSetChanged();
            }
        });
    }

    public void onRefresh() {
        // Counts beans with a non-empty dataSource, and the add button counts too. For example,
        // with mMax 10, ten images plus the add button make 11, so the add button is removed.
        int count=0;
        for (ImageBean bean:mList){
            if(bean!=null&& !TextUtils.isEmpty(bean.dataSource))count++;
        }
        if (count==mMax+1&&addBtnIndex()>=0){
            try {
                // Any exception from the removal is printed and then ignored.
                mList.remove(addBtnIndex());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // onAdd runs on every refresh, after the add-button check.
        onAdd();
        this.notifyDataSetChanged();
    }
    public List<ImageBean> getEffectiveList(){
        List<ImageBean> result = new ArrayList<>();
        for (ImageBean bean:mList){
            if(isUploadSuccess(bean)){
                result.add(bean);
            }
        }
        return result;
    }

    public String getEffectiveJson(){
        List<ImageBean> list=getEffectiveList();
        // An empty list yields an empty string rather than a JSON array.
        return list.isEmpty()?"":JsonUtils.toJsonString(list);
    }

    public boolean isUploadSuccess(ImageBean bean) {
        // A bean counts as uploaded only when it is non-null, has a non-empty dataNet that is
        // neither the fail nor the loading flag, and is not the add button.
        return bean != null && !TextUtils.isEmpty(bean.dataNet)
                && !TextUtils.equals(bean.dataSource, FLAG_ADD)
                && !TextUtils.equals(bean.dataNet, FLAG_FAIL)
                && !TextUtils.equals(bean.dataNet, FLAG_LOADING);
    }

    /**
     * Returns the first index whose dataSource is FLAG_ADD, skipping null entries, or -1 if there
     * is none.
     */
    private int addBtnIndex(){
        for (int i=0;i<mList.size();i++){
            ImageBean data=mList.get(i);
           if( data!=null&& TextUtils.equals(data.dataSource,FLAG_ADD)){
               return i;
           }
        }
        return -1;
    }

    /**
     * 添加图片的 钩子
     */
    public void onAdd() {
    }

    /**
     * 删除图片的 钩子
     *
     */
    public void onDel(ImageBean bean) {
    }

    /**
     * These fields are filled by id in TeamInsureImageAdapter$Holder_ViewBinding.
     */
    public class Holder extends ViewHolder {
        @BindView(R.id.item_tiImg_delIv)
        ImageView delIv;
        @BindView(R.id.item_tiImg_iv)
        ImageView iv;
        @BindView(R.id.loadView)
        ChrysanthemumView mLoadView;
        @BindView(R.id.fail_tv)
        TextView failTv;

        public Holder(View view) {
            super(view);
        }
    }
}
