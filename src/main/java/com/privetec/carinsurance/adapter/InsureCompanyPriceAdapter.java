/*
 * Renders each CompanyResult as an insurer row with price, chosen discount and commission. Two
 * taps go to the InsureCompanyPriceAdapterListener: the commission text asks for the commission
 * detail, and the discount button asks to choose a discount for that row's position. Whether
 * commissions show depends on the static flag InsureCompanyPriceActivity.isShow; it is read only
 * in getView, so a change takes effect when the list redraws.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.controller.AbstractListAdapter;
import com.privetec.carinsurance.model.CompanyResult;
import com.privetec.carinsurance.ui.InsureCompanyPriceActivity;

/**
 * The insurers of the quote results: price, chosen discount and commission (shown while the eye
 * is open); a row asks for its commission detail or a discount through the listener.
 */
public class InsureCompanyPriceAdapter extends AbstractListAdapter<CompanyResult> {

    /**
     * Both click handlers in getView call this listener.
     */
    private InsureCompanyPriceAdapterListener mListener;

    public InsureCompanyPriceAdapter(Activity activity) {
        super(activity);
    }

    public void setListener(InsureCompanyPriceAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_insure_company_price, parent, false);
        }
        // A result marked isDiscountResult, or one with an empty price, shows the quoting text
        // instead of a price; the item is final so that the click handlers below capture this
        // row's item, and both handlers are reset on every call, so a recycled row never reports
        // an earlier item.
        final CompanyResult data = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_icp_nameTv)).setText(data.insurance_company_name);
        ((TextView) convertView.findViewById(R.id.item_icp_priceTv)).setText(
            data.isDiscountResult || TextUtils.isEmpty(data.price) ? "报价中…" : "¥" + data.price);
        ((TextView) convertView.findViewById(R.id.item_icp_discountTv)).setText(
            TextUtils.isEmpty(data.discountName) ? "" : data.discountName);
        TextView commissionTv = (TextView) convertView.findViewById(R.id.item_icp_commissionTv);
        // Shown only when the flag is on and the result has a commission; with isShow true and
        // commission "120", the text reads "佣金 ¥120 明细".
        commissionTv.setVisibility(InsureCompanyPriceActivity.isShow && !TextUtils.isEmpty(data.commission)
            ? View.VISIBLE : View.GONE);
        commissionTv.setText(AppStatic.getInstance().resultCommission() + " ¥" + data.commission + " 明细");
        commissionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCommisionDetail(data);
            }
        });
        convertView.findViewById(R.id.item_icp_discountBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position with the result, so the caller knows which row the
                // choice belongs to.
                mListener.onSelectDiscount(data, position);
            }
        });
        return convertView;
    }

    public interface InsureCompanyPriceAdapterListener {
        void onCommisionDetail(CompanyResult data);

        void onSelectDiscount(CompanyResult data, int curPosition);
    }
}
