/*
 * Shows the inquiry-order list, choosing each row's colours, texts and two buttons from the
 * order's status code and passing button taps to a listener the host sets. orderCancel and
 * orderDel send the server request while a loading dialog is shown. On a success code, a cancelled
 * order is marked closed in place. A deleted order is either dropped from the loaded list or the
 * host is asked to reload. The button actions are decided by the label text the status switch
 * writes, so those labels and the checks that read them must stay in step.
 */
package com.privetec.carinsurance.teamInsure.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.core.framework.net.NetworkWorker;
import com.core.framework.net.ResultBean;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.adapter.ViewHolder;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.teamInsure.InsuranceDetailsActivity;
import com.privetec.carinsurance.teamInsure.data.InsuranceRequestManager;
import com.privetec.carinsurance.teamInsure.model.InquiryOrderListInfo;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.DateUtil;

public class InquiryOrderListAdapter extends AbsMutipleAdapter<InquiryOrderListInfo, InquiryOrderListAdapter.Holder> {
    /**
     * Built once per adapter and shown around both network calls; the success callbacks dismiss
     * it.
     */
    private Dialog mLoadDialog;

    public InquiryOrderListAdapter(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.load_doag,null);
        mLoadDialog = DialogUtil.getCenterDialog(activity,view);
    }

    @Override
    public Holder onCreateViewHolder(int position, int type, ViewGroup parent) {
        // Inflating with a null parent means the row root's layout params from XML are not
        // applied.
        return new Holder(mInflater.inflate(R.layout.item_inquiry_order_list, null));
    }

    /**
     * Every bind sets fresh click listeners that capture this row's info, so a recycled holder
     * never acts on the order it showed before.
     */
    @Override
    public void onBindViewHolder(int position, final Holder holder) {
        final InquiryOrderListInfo info = getItem(position);

        //取消/删除按钮点击
        holder.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read at tap time, so the action follows whatever the status switch
                // last wrote: "取消订单" reports a cancel, "删除订单" reports a delete, and any other text
                // does nothing. listAdapterListener must be set before any tap, because it is
                // called without a null check.
                if (TextUtils.equals(holder.rightTv.getText().toString(),"取消订单")){
                    listAdapterListener.onCancelOrder(info);
                }else if (TextUtils.equals(holder.rightTv.getText().toString(),"删除订单")){
                    listAdapterListener.onDelOrder(info);
                }
            }
        });

        //数据绑定
        holder.insuredTv.setText(mContext.getResources().getString(R.string.inquiry_order_list_insured, info.insurer));
        holder.productNameTv.setText(mContext.getResources().getString(R.string.inquiry_order_list_product_name, info.getName()));
        holder.timeTv.setText(DateUtil.stringToDate(info.getCreate_time()));

        // Status codes 0 to 6 each set the background, status text, amount, commission and both
        // buttons. Any other code matches no case and leaves the recycled views showing what they
        // held before.
        switch (info.getStatus()){
            // 询价中
            case 0:
                //背景
                holder.titleRl.setBackgroundColor(mContext.getResources().getColor(R.color.inquiryorder_xunjiazhong));
                //文本
                holder.statusTv.setText("询价中");
                holder.moneyTv.setText("询价中");
                // The commission line is the prefix from AppStatic followed by the formatted
                // string; while the order is still being priced, "暂无" is passed in place of a
                // brokerage value.
                holder.commissionTv.setText(AppStatic.getInstance().resultCommission() + mContext.getResources().getString(R.string.inquiry_order_list_commission, "暂无"));
                //按钮
                holder.rightTv.setText("取消订单");
                holder.rightTv.setVisibility(View.VISIBLE);
                // Example: an offer count of 3 gives "有3报价"; a count of zero or less shows "暂无报价".
                if (info.getOfferCount() > 0){
                    holder.leftTv.setText("有"+info.getOfferCount() + "报价");
                }else{
                    holder.leftTv.setText("暂无报价");
                }
                holder.leftTv.setVisibility(View.VISIBLE);
                break;

            //未完成
            case 1:
                holder.titleRl.setBackgroundColor(mContext.getResources().getColor(R.color.inquiryorder_toubaozhong));
                holder.statusTv.setText("未完成");
                holder.moneyTv.setText(info.getAmount());
                holder.commissionTv.setText(AppStatic.getInstance().resultCommission() + mContext.getResources().getString(R.string.inquiry_order_list_commission, info.getBrokerage()));
                holder.rightTv.setText("取消订单");
                holder.rightTv.setVisibility(View.VISIBLE);
                // Upload status 0 and 1 pick the two upload prompts; any other value hides the
                // left button.
                if (info.getUpload_status() == 0){
                    holder.leftTv.setText("资料待上传");
                    holder.leftTv.setVisibility(View.VISIBLE);
                }else if (info.getUpload_status() == 1){
                    holder.leftTv.setText("补充上传资料");
                    holder.leftTv.setVisibility(View.VISIBLE);
                }else{
                    holder.leftTv.setVisibility(View.GONE);
                }
                break;

            //投保中
            case 2:
                holder.titleRl.setBackgroundColor(mContext.getResources().getColor(R.color.inquiryorder_toubaozhong));
                holder.statusTv.setText("投保中");
                holder.moneyTv.setText(info.getAmount());
                holder.commissionTv.setText(AppStatic.getInstance().resultCommission() + mContext.getResources().getString(R.string.inquiry_order_list_commission, info.getBrokerage()));
                // In this state, and in the paid and deleted states, both buttons are hidden but
                // their texts are not rewritten.
                holder.rightTv.setVisibility(View.GONE);
                holder.leftTv.setVisibility(View.GONE);
                break;

            //已支付
            case 3:
                holder.titleRl.setBackgroundColor(mContext.getResources().getColor(R.color.inquiryorder_yizhifu));
                holder.statusTv.setText("已完成");
                holder.moneyTv.setText(info.getAmount());
                holder.commissionTv.setText(AppStatic.getInstance().resultCommission() + mContext.getResources().getString(R.string.inquiry_order_list_commission, info.getBrokerage()));
                holder.rightTv.setVisibility(View.GONE);
                holder.leftTv.setVisibility(View.GONE);
                break;

            //不通过
            case 4:
                holder.titleRl.setBackgroundColor(mContext.getResources().getColor(R.color.inquiryorder_butongguo));
                holder.statusTv.setText("资料审核不通过");
                holder.moneyTv.setText(info.getAmount());
                holder.commissionTv.setText(AppStatic.getInstance().resultCommission() + mContext.getResources().getString(R.string.inquiry_order_list_commission, info.getBrokerage()));

                holder.rightTv.setText("取消订单");
                holder.rightTv.setVisibility(View.VISIBLE);
                if (info.getUpload_status() == 0){
                    holder.leftTv.setText("资料待上传");
                    holder.leftTv.setVisibility(View.VISIBLE);
                }else if (info.getUpload_status() == 1){
                    holder.leftTv.setText("补充上传资料");
                    holder.leftTv.setVisibility(View.VISIBLE);
                }else {
                    holder.leftTv.setVisibility(View.GONE);
                }
                break;

            //已关闭
            case 5:
                holder.titleRl.setBackgroundColor(mContext.getResources().getColor(R.color.inquiryorder_yiguanbi));
                holder.statusTv.setText("已关闭");
                holder.moneyTv.setText(info.getAmount());
                holder.commissionTv.setText(AppStatic.getInstance().resultCommission() + mContext.getResources().getString(R.string.inquiry_order_list_commission, info.getBrokerage()));
                // A closed order offers only deletion, which the right button's listener routes to
                // onDelOrder.
                holder.rightTv.setText("删除订单");
                holder.rightTv.setVisibility(View.VISIBLE);
                holder.leftTv.setVisibility(View.GONE);
                break;

            //已删除
            case 6:
                holder.titleRl.setBackgroundColor(mContext.getResources().getColor(R.color.inquiryorder_yiguanbi));
                holder.statusTv.setText("已删除");
                holder.moneyTv.setText(info.getAmount());
                holder.commissionTv.setText(AppStatic.getInstance().resultCommission() + mContext.getResources().getString(R.string.inquiry_order_list_commission, info.getBrokerage()));
                holder.rightTv.setVisibility(View.GONE);
                holder.leftTv.setVisibility(View.GONE);
                break;
        }

        //判断补充资料是否可点击
        if (holder.leftTv.getText().toString().contains("资料")){
            holder.leftTv.setOnClickListener(null);
            holder.leftTv.setClickable(false);
        }else {
            holder.leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InsuranceDetailsActivity.invoke((BaseActivity) mContext, info);
                }
            });
        }

    }

    /**
     * Cancels the order on the server. On a success code it shows the server message, or "取消成功"
     * when that message is empty, then sets the item to status 5 and redraws. The row therefore
     * switches to the closed layout with a delete button without reloading the list. Any other
     * result shows the server message, or "取消失败" when the result is null or its message is empty.
     */
    public void orderCancel(final InquiryOrderListInfo info){
        DialogUtil.showDialog(mLoadDialog);
        InsuranceRequestManager.orderCancel(info.getId(), new NetworkWorker.RequestListener<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                DialogUtil.dismissDialog(mLoadDialog);
                if (null != resultBean && resultBean.isCodeSuccess()){
                    AppUtil.showTaoToast(mContext, TextUtils.isEmpty(resultBean.msg) ? "取消成功" :resultBean.msg);
                    //直接刷新本条数据
                    info.setStatus(5);
                    notifyDataSetChanged();
                }else if (null != resultBean && !TextUtils.isEmpty(resultBean.msg)){
                    AppUtil.showTaoToast(mContext,resultBean.msg);
                } else {
                    AppUtil.showTaoToast(mContext,"取消失败");
                }
            }
        });
    }

    /**
     * Deletes the order on the server; the success and failure messages follow the same rules as
     * orderCancel, with "删除成功" and "删除失败" as the defaults.
     */
    public void orderDel(final InquiryOrderListInfo info){
        DialogUtil.showDialog(mLoadDialog);
        InsuranceRequestManager.orderDel(info.getId(), new NetworkWorker.RequestListener<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                DialogUtil.dismissDialog(mLoadDialog);
                if (null != resultBean && resultBean.isCodeSuccess()){
                    AppUtil.showTaoToast(mContext, TextUtils.isEmpty(resultBean.msg) ? "删除成功" :resultBean.msg);
                    // With more than nine items loaded, the item is removed from mList and the
                    // list is redrawn locally. With nine or fewer, for example after deleting from
                    // a list of 5, onDelReresh asks the host to reload instead. That callback also
                    // needs the listener to be set.
                    if (mList.size() > 9){
                        mList.remove(info);
                        notifyDataSetChanged();
                    }else {
                        listAdapterListener.onDelReresh();
                    }


                }else if (null != resultBean && !TextUtils.isEmpty(resultBean.msg)){
                    AppUtil.showTaoToast(mContext,resultBean.msg);
                } else {
                    AppUtil.showTaoToast(mContext,"删除失败");
                }
            }
        });
    }

    /**
     * Implemented by the host to receive the row button taps, and the reload request after a
     * deletion from a short list.
     */
    public interface InquiryOrderListAdapterListener {
        void onCancelOrder(InquiryOrderListInfo info);
        void onDelOrder(InquiryOrderListInfo info);
        void onDelReresh();
    }

    public InquiryOrderListAdapterListener listAdapterListener;
    public void setListAdapterListener(InquiryOrderListAdapterListener listAdapterListener) {
        this.listAdapterListener = listAdapterListener;
    }

    /**
     * The fields are filled by InquiryOrderListAdapter$Holder_ViewBinding, so they must stay
     * non-private for that class to assign them.
     */
    class Holder extends ViewHolder {
        @BindView(R.id.title_rl)
        RelativeLayout titleRl;
        @BindView(R.id.item_IOL_moneyTv)//金额
        TextView moneyTv;
        @BindView(R.id.commission_tv)//佣金
        TextView commissionTv;
        @BindView(R.id.insured_tv)//被保人
        TextView insuredTv;
        @BindView(R.id.product_name_tv)//产品名称
        TextView productNameTv;
        @BindView(R.id.item_IOL_rightTv)//按钮右
        TextView rightTv;
        @BindView(R.id.item_IOL_leftTv)//按钮左
        TextView leftTv;
        @BindView(R.id.item_IOL_timeTv)//时间
        TextView timeTv;
        @BindView(R.id.item_IOL_statusTv)//状态
        TextView statusTv;

        public Holder(View view) {
            super(view);
        }
    }
}
