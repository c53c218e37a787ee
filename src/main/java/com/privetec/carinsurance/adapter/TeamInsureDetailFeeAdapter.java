/*
 * Shows fee detail rows with the member name, creation date, optional store name and two amounts.
 * A call icon on each row passes that row's member_tel to an ICallPhone listener. The listener
 * comes from setICallPhone and is read only when the icon is clicked, so it can be set or replaced
 * after binding. With no listener set, taps do nothing.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.InsureDetailFee;
import com.privetec.carinsurance.utils.AppUtil;

public class TeamInsureDetailFeeAdapter extends AbsMutipleAdapter<InsureDetailFee,TeamInsureDetailFeeAdapter.ViewHolderImpl> {
	public TeamInsureDetailFeeAdapter(Activity activity) {
		super(activity);
	}
	/**
	 * Optional listener with package visibility. Null is allowed and means clicks are ignored.
	 */
	ICallPhone iCallPhone;

	@Override
	public ViewHolderImpl onCreateViewHolder(int position, int type, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.item_team_insure_detail_fee, null);
		return new ViewHolderImpl(view);
	}

	@Override
	public void onBindViewHolder(int position, ViewHolderImpl viewHolder) {
		final InsureDetailFee bean = getItem(position);
		viewHolder.tvName.setText(bean.name);
		// Both branches set visibility, because a recycled holder may still be hidden from a row
		// that had no store name.
		if (AppUtil.isNull(bean.store_name)) {
			viewHolder.tvTeamName.setVisibility(View.GONE);
		}else{
			viewHolder.tvTeamName.setText(bean.store_name);
			viewHolder.tvTeamName.setVisibility(View.VISIBLE);
		}
		viewHolder.tvDate.setText(bean.create_time);
		// Each amount gets a currency sign in front and is shown as its string form, with no
		// formatting.
		viewHolder.tvBusinessFee.setText("￥" + bean.bamount);
		viewHolder.tvForceFee.setText("￥" + bean.camount);
		// A new listener is attached on every bind and captures this position's bean, so a
		// recycled icon always calls the phone of the row it now shows.
		viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (iCallPhone != null) {
					iCallPhone.onCall(bean.member_tel);
				}
			}
		});
	}

	public void setICallPhone(ICallPhone iCallPhone) {
		this.iCallPhone = iCallPhone;
	}

	/**
	 * Unlike the other adapters' holders, this one is static, so it holds no reference to the
	 * adapter.
	 */
	public static class ViewHolderImpl extends ViewHolder {
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_date)
		TextView tvDate;
		@BindView(R.id.tv_team_name)
		TextView tvTeamName;
		@BindView(R.id.iv_call)
		ImageView ivCall;
		@BindView(R.id.tv_business_fee)
		TextView tvBusinessFee;
		@BindView(R.id.tv_force_fee)
		TextView tvForceFee;

		public ViewHolderImpl(View view) {
			super(view);
		}
	}

	/**
	 * Callback receiving the raw member_tel of the tapped row. It may be null or empty if the item
	 * has none.
	 */
	public interface ICallPhone{
		void onCall(String phone);
	}
}
