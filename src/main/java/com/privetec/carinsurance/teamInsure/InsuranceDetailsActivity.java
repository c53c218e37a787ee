/*
 * Shows one insurance order's details: it takes the order passed in by invoke, fetches the full
 * record over the network, and fills in a field list, an offer panel inflated on demand, a status
 * row, an address block and an action button. onShowData turns the server's status and
 * upload_status into a button label. onClick later reads that label back to decide which screen to
 * open, so the label strings act as state shared between the two methods. When a child screen
 * returns, the result either reloads the data or closes this screen. isRefresh records that the
 * caller should be told something changed.
 */
package com.privetec.carinsurance.teamInsure;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.core.framework.net.NetworkWorker;
import com.core.framework.net.ResultBean;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.teamInsure.adapter.InsuranceDetailAdapter;
import com.privetec.carinsurance.teamInsure.data.DataHelper;
import com.privetec.carinsurance.teamInsure.data.InsuranceRequestManager;
import com.privetec.carinsurance.teamInsure.model.InquiryOrderListInfo;
import com.privetec.carinsurance.teamInsure.model.InsurcanceDetailBean;
import com.privetec.carinsurance.teamInsure.model.QuotationInfo;
import com.privetec.carinsurance.ui.view.ItemLayoutThree;
import com.privetec.carinsurance.utils.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 保险订单详情
 */

public class InsuranceDetailsActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mContactServiceFl;
    private Button mDealBtn;
    /**
     * 保险详细,订单号
     */
    private ItemLayoutThree mItemNo;
    private ItemLayoutThree mItemStatus;

    private ListView mListView;
    private InsuranceDetailAdapter mAdapter;
    /**
     * Request code that invoke starts this screen with; once isRefresh is set, onLeftClick reports
     * RESULT_OK against it.
     */
    public static final int REQUEST_CODE = 900;
    private InquiryOrderListInfo mInfo;
    private TextView mReciverTv;
    private TextView mAddressTv;
    private TextView mPhoneTv;
    private TextView mAreaTv;
    private RelativeLayout mAddressLayout;
    private View mInfomationTv;
    private ViewStub mInfomation;

    private TextView oNameTv;
    private TextView oAmountTv;
    private TextView oStandardPremiumTv;
    private TextView oCommissionRateTv;
    private TextView oRemarkTv;
    private TextView oLookPic;
    /**
     * Service number taken from the last response and used by the contact button; until a response
     * arrives, the dial URI is only the scheme prefix.
     */
    private String tel = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.insurance_details_layout, false, true);
        setTitleBarWhite();
        // initData must run first, because initView reads mInfo for the status row name;
        // requestData runs last, because its callback writes into the views found by initView.
        initData();
        initView();
        requestData();
    }

    @Override
    protected int getStatusBarColorResId() {
        return R.color.status_bar_white;
    }

    /**
     * Set when a child screen returned RESULT_OK, so that leaving through the title bar tells the
     * caller that data changed.
     */
    private boolean isRefresh = false;

    /**
     * RESULT_OK is set only when something changed here; otherwise this method sets no result of
     * its own.
     */
    @Override
    public void onLeftClick() {
        if (isRefresh) {
            setResult(RESULT_OK);
        }
        super.onLeftClick();
    }


    private void initView() {
        // The offer panel stays a stub until showInfomationView inflates it, which happens only
        // when a response carries an offer with a price.
        mInfomation = (ViewStub) findViewById(R.id.quotation_information_stub);
        mItemNo = (ItemLayoutThree) findViewById(R.id.item_no);
        mItemNo.setNameTv("订单号");
        mInfomationTv = findViewById(R.id.quote_price_tv);

        mItemStatus = (ItemLayoutThree) findViewById(R.id.item_status);
        mContactServiceFl = (FrameLayout) findViewById(R.id.contact_service_fl);
        mContactServiceFl.setOnClickListener(this);
        mItemStatus.setNameTv(mInfo.getName());

        mDealBtn = (Button) findViewById(R.id.deal_btn);

        mListView = (ListView) findViewById(R.id.list_basic);
        mAdapter = new InsuranceDetailAdapter(this);
        mListView.setAdapter(mAdapter);

        mDealBtn.setOnClickListener(this);

        mAddressTv = (TextView) findViewById(R.id.insuranceDetail_addressTv);
        mReciverTv = (TextView) findViewById(R.id.insuranceDetail_recipientTv);
        mPhoneTv = (TextView) findViewById(R.id.insuranceDetail_phoneTv);
        mAreaTv = (TextView) findViewById(R.id.insuranceDetail_areaTv);
        mAddressLayout = (RelativeLayout) findViewById(R.id.insuranceDetail_addressLayout);

    }


    private void initData() {
        // The order arrives as a Serializable extra under EXTRA_ORDER, which invoke puts there.
        mInfo = (InquiryOrderListInfo) getIntent().getSerializableExtra(EXTRA_ORDER);
        setTitleText("", mInfo.getName(), 0, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.contact_service_fl) {
            // Without the CALL_PHONE permission the tap simply returns; no permission request is
            // made here.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Intent intent1 = new Intent(Intent.ACTION_CALL);
            intent1.setData(Uri.parse("tel:" + tel));
            startActivity(intent1);
        } else if (v.getId() == R.id.deal_btn) {
            // The button's current text, set by onShowData from the order status, selects the
            // action, so any label changed there must be matched here.
            String info = mDealBtn.getText().toString();
            // This is the only label matched with contains rather than equals; the quotation label
            // set in onShowData is a resource string formatted with the offer count.
            if (info.contains("查看报价")) {
                // Request code 2 makes onActivityResult reload the details when the quotation
                // screen returns RESULT_OK.
                QuotationInfoActivity.invoke(InsuranceDetailsActivity.this, mInfo.getId(), 2);
            } else if (info.equals("立即投保")) {
                // The boolean is false for the first upload and true for the supplement and
                // re-upload cases below. cid comes from the last priced offer and is empty if none
                // arrived. Request code 3 closes this screen on success.
                UploadDataActivity.Companion.inVoke(InsuranceDetailsActivity.this, mInfo.getName(), mInfo.getType_id(), mInfo.getId(), false, cid, 3);
            } else if (info.equals("补充资料")) {
                UploadDataActivity.Companion.inVoke(InsuranceDetailsActivity.this, mInfo.getName(), mInfo.getType_id(), mInfo.getId(), true, cid, 3);
            } else if (info.equals("查看资料")) {
                LookInsureDetailActivity.Companion.inVoke(InsuranceDetailsActivity.this, mInfo.getName(), mInfo.getId());
            } else {
                if (info.equals("重新上传资料")) {
                    UploadDataActivity.Companion.inVoke(InsuranceDetailsActivity.this, mInfo.getName(), mInfo.getType_id(), mInfo.getId(), true, cid, 3);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 comes from the quotation screen, so the data is reloaded in place. Code 3 comes
        // from the upload screens, so RESULT_OK is passed up to the caller and this screen
        // finishes at once.
        if (resultCode == RESULT_OK && requestCode == 2) {
            isRefresh = true;
            requestData();
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            isRefresh = true;
            setResult(RESULT_OK);
            finish();
        }
    }

    public static void invoke(BaseActivity activity, InquiryOrderListInfo info) {
        Intent intent = new Intent(activity, InsuranceDetailsActivity.class);
        intent.putExtra(EXTRA_ORDER, info);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private static final String EXTRA_ORDER = "order";


    /**
     * 数据请求
     */
    private void requestData() {
        // mInfo is null when the intent carried no order; a toast is shown and the request is
        // skipped.
        if (mInfo == null) {
            AppUtil.showTaoToast(this, "数据异常");
            return;
        }
        // The loading dialog is dismissed in onSuccess; only the success callback is overridden
        // here.
        DialogUtil.showDialog(lodDialog);

        InsuranceRequestManager.orderInfo(mInfo.getId(), new NetworkWorker.RequestListener<ResultBean<InsurcanceDetailBean>>() {
            @Override
            public void onSuccess(ResultBean<InsurcanceDetailBean> result) {
                DialogUtil.dismissDialog(lodDialog);
                // A null result, a code that is not a success, and null data all lead to the
                // toast; DataHelper.getMsg supplies the message, or the default text.
                if (result != null && result.isCodeSuccess() && result.data != null) {
                    onShowData(result.data);
                } else {
                    AppUtil.showTaoToast(InsuranceDetailsActivity.this, DataHelper.getMsg(result, "获取数据失败"));
                }
            }
        });
    }

    private void onShowData(InsurcanceDetailBean data) {
        tel = data.tel;
        // needDoc is only replaced by non-empty values, so an empty field in a later response
        // keeps the earlier value.
        if (!TextUtils.isEmpty(data.need_doc)) {
            needDoc = data.need_doc;
        }
        // Clearing first keeps a reload after request code 2 from appending the fields a second
        // time.
        mAdapter.getList().clear();
        mItemNo.setUnitTv(data.orderNo);
        mAdapter.addList(data.fields);
        mAdapter.notifyDataSetChanged();
        // This must run before the switch. onShowOffer inflates the panel that holds oLookPic, and
        // onLookPicTv skips the label when no panel exists.
        onShowOffer(data.offer);
        // The status picks the button label, the button's visibility and the status text; a value
        // outside 0 to 5 leaves all three as they were before.
        switch (data.status) {
            case 0:
                if (data.offerCount == 0) {
                    mDealBtn.setText("暂无报价");
                } else {
                    // The count comes from this response, as does the zero check.
                    mDealBtn.setText(getResources().getString(R.string.check_the_quotation, data.offerCount));
                }
                mDealBtn.setVisibility(View.VISIBLE);
                mItemStatus.setUnitTv("询价中", R.color.c_ff5c5c);
                break;
            case 1:
                // For this status, upload_status decides: 0 and 1 each get their own label, and
                // any other value hides the button.
                if (data.upload_status == 0) {
                    mDealBtn.setText("立即投保");
                    mDealBtn.setVisibility(View.VISIBLE);
                } else if (data.upload_status == 1) {
                    mDealBtn.setText("补充资料");
                    mDealBtn.setVisibility(View.VISIBLE);
                } else {
                    mDealBtn.setVisibility(View.GONE);
                }
                mItemStatus.setUnitTv("未完成", R.color.c_ff5c5c);
                onLookPicTv("查看投保所需资料");
                break;
            case 2:
                mDealBtn.setText("查看资料");
                mDealBtn.setVisibility(View.VISIBLE);
                mItemStatus.setUnitTv("投保中", R.color.c_ff5c5c);
                onLookPicTv("查看投保所需资料");
                break;
            case 3:
                mDealBtn.setText("查看资料");
                mDealBtn.setVisibility(View.VISIBLE);
                mItemStatus.setUnitTv("已完成", R.color.c_ff5c5c);
                onLookPicTv("查看保单照片");
                break;
            case 4:
                mDealBtn.setText("重新上传资料");
                mDealBtn.setVisibility(View.VISIBLE);
                mItemStatus.setUnitTv("资料审核不通过", R.color.c_ff5c5c);
                onLookPicTv("查看投保所需资料");
                break;
            case 5:
                mItemStatus.setUnitTv("已关闭", R.color.c_ff5c5c);
                mDealBtn.setVisibility(View.GONE);
                onLookPicTv("查看投保所需资料");
                break;
        }
        // The address block is shown only when a receiver is present, and nothing here hides it
        // again on a later response.
        if (!TextUtils.isEmpty(data.receiver)) {
            mAddressTv.setVisibility(View.VISIBLE);
            mAddressLayout.setVisibility(View.VISIBLE);
            mReciverTv.setText("收单人：" + data.receiver);
            mPhoneTv.setText("手机号：" + data.phone);
            mAreaTv.setText("地址：" + data.address);
        }
    }

    private void onLookPicTv(String info) {
        // oLookPic is null until the offer panel is inflated, so for orders without a priced offer
        // this call does nothing.
        if (oLookPic != null) {
            oLookPic.setText(info);
        }
    }

    private String needDoc = "";
    /**
     * Company id from the offer, passed to the upload screens in onClick; it stays empty until an
     * offer with a price is shown.
     */
    private String cid = "";

    private void onShowOffer(final QuotationInfo offerBean) {
        // An offer without a price is treated as no offer: the panel stays uninflated and cid
        // keeps its previous value.
        if (offerBean != null && offerBean.price != null) {
            cid = offerBean.cid;
            showInfomationView();
            oNameTv.setText(offerBean.company);
            oAmountTv.setText(getResources().getString(R.string.quotation_info_amount,
                    offerBean.price));
            oStandardPremiumTv.setText(getResources().getString(R.string.quotation_info_standard_premium,
                    offerBean.amount));
            // The commission line is AppStatic's resultCommission text followed by the formatted
            // brokerage.
            oCommissionRateTv.setText(AppStatic.getInstance().resultCommission() + getResources().getString(R.string.quotation_info_commission_rate,
                    offerBean.brokerage));
            oRemarkTv.setText(getResources().getString(R.string.quotation_info_remarks,
                    offerBean.remark));
            // A new listener is set on every response. It reads the label at click time, so the
            // text that onLookPicTv sets after this call decides the branch.
            oLookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("查看投保所需资料".equals(oLookPic.getText().toString())) {
                        LookInsureNeedActivity.Companion.inVoke(InsuranceDetailsActivity.this, offerBean.company, mInfo.getName(), needDoc);
                    } else {
                        if (!TextUtils.isEmpty(offerBean.insuran_pic)) {
                            List<String> mImgList = new ArrayList<>();
                            // Comma-separated paths are split: "a.jpg,b.jpg" gives two images and
                            // "a.jpg" gives one. Arrays.asList returns a fixed-size list, so it is
                            // copied into an ArrayList for the intent extra.
                            if (offerBean.insuran_pic.contains(",")) {
                                mImgList = Arrays.asList(offerBean.insuran_pic.split(","));
                            } else {
                                mImgList.add(offerBean.insuran_pic);
                            }
                            LookInsureRuleActivity.inVoke(InsuranceDetailsActivity.this, mInfo.getName(), new ArrayList<>(mImgList));
                        } else {
                            Toast.makeText(InsuranceDetailsActivity.this, "暂无数据,请联系客服", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }


    /**
     * InflateStub
     */
    private void showInfomationView() {
        // A ViewStub can be inflated only once, so its tag marks that inflate has run; later
        // responses reuse the views already found.
        if (mInfomation.getTag() == null) {
            mInfomation.setTag("");
            View inflate = mInfomation.inflate();
            /**
             * 详见布局
             */
            oNameTv = (TextView) inflate.findViewById(R.id.insurance_name_tv);
            oAmountTv = (TextView) inflate.findViewById(R.id.amount_tv);
            oStandardPremiumTv = (TextView) inflate.findViewById(R.id.standard_premium_tv);
            oCommissionRateTv = (TextView) inflate.findViewById(R.id.commission_rate_tv);
            oRemarkTv = (TextView) inflate.findViewById(R.id.remarks_tv);
            oLookPic = (TextView) inflate.findViewById(R.id.policy_photo_tv);
        }
        // mInfomationTv is the header view found in initView, and it is made visible along with
        // the panel.
        mInfomationTv.setVisibility(View.VISIBLE);
    }
}
