/*
 * Shows insurance price quotes for a list of companies passed in by invoke, one list row per
 * company. loadData fills the list with placeholder results and sends one price request per
 * company. Each response replaces the row at the index it was sent for. Adapter callbacks open a
 * shared bottom dialog, either to pick a discount (type 1) or to show commission details (type 2).
 * A discount pick, or two coefficients typed into a second dialog, re-requests that company's
 * price. Every request tag is kept so onDestroy can cancel them all.
 */
package com.privetec.carinsurance.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.framework.app.devInfo.ScreenUtil;
import com.core.framework.net.NetworkWorker;
import com.core.framework.netLib.NetLib;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.CommisionDiscountAdapter;
import com.privetec.carinsurance.adapter.InsureCompanyPriceAdapter;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.Company;
import com.privetec.carinsurance.model.CompanyResult;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 报价结果页面
 */
public class InsureCompanyPriceActivity extends BaseActivity {
    /**
     * Intent extra key that invoke writes and loadData reads, so both must use this same constant.
     */
    private static String KEY_COMPANYIES = "companies";
    @BindView(R.id.listview) ListView listview;
    InsureCompanyPriceAdapter mAdapter;
    private ImageView ivRight;
    /**
     * Static, so the toggle survives across instances of this activity in the same process and
     * starts as true only once.
     */
    public static boolean isShow = true;
    /**
     * Created lazily by getPrice and cleared then nulled in onDestroy; tags are only added, never
     * removed when a request finishes.
     */
    private List<String> mRequestTagList;
    /**
     * These dialog fields and views are built once, on the first open of each dialog, and reused
     * afterwards.
     */
    private Dialog mDiscountDialog;
    private Dialog mDWirteDialog;
    private View dwView;
    private CommisionDiscountAdapter dAdapter;
    private ListView dListView;
    private TextView dTitleTv, dTipTv;
    private TextView dWriteTv;

    /**
     * ButterKnife.bind must run before initView, which uses the injected listview, and initView
     * must run before loadData, which needs mAdapter.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_select_insure_company, Boolean.FALSE,
            Boolean.TRUE);
        // The eye icon set here is replaced in initView by the one matching isShow.
        setTitleText("", "报价结果", R.drawable.hideeye_icon_topbanner, true);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        mAdapter = new InsureCompanyPriceAdapter(this);
        listview.setAdapter(mAdapter);
        ivRight = (ImageView) findViewById(R.id.baseTitle_rightIv);
        ivRight.setImageResource(
            isShow ? R.drawable.showeye_icon_topbanner : R.drawable.hideeye_icon_topbanner);
        // Detail mode passes position 0 because the item-click handler acts only in discount mode
        // (type 1).
        mAdapter.setListener(new InsureCompanyPriceAdapter.InsureCompanyPriceAdapterListener() {
            @Override public void onCommisionDetail(CompanyResult data) {
                onShowDiscountOrDetailDialog(2, data, 0);
            }

            @Override public void onSelectDiscount(CompanyResult data, int curPosition) {
                onShowDiscountOrDetailDialog(1, data, curPosition);
            }
        });
    }

    /**
     * Flips the shared isShow flag and rebinds every row; the title icon then follows the new
     * value.
     */
    @Override public void onRightClick() {
        isShow = !isShow;
        mAdapter.notifyDataSetChanged();
        ivRight.setImageResource(
            isShow ? R.drawable.showeye_icon_topbanner : R.drawable.hideeye_icon_topbanner);
    }

    /**
     * Example: with three companies, rows 0 to 2 get placeholders, and three requests go out
     * tagged with indexes 0, 1 and 2 and an empty discount name.
     */
    private void loadData() {
        ArrayList<Company> companies =
            (ArrayList<Company>) getIntent().getSerializableExtra(KEY_COMPANYIES);
        ArrayList<CompanyResult> companyResults = new ArrayList<>();
        // Row order follows the list order from the intent, and each response later writes back
        // into the row at its index.
        for (Company company : companies) {
            companyResults.add(new CompanyResult(company));
        }
        mAdapter.setList(companyResults);
        mAdapter.notifyDataSetChanged();
        // 各保险公司报价
        for (int i = 0; i < companyResults.size(); i++) {
            HttpRequester request = new HttpRequester();
            request.getParams().put("company", companyResults.get(i).insurance_company_id);
            getPrice(new ParamBuilder(), request, "", i);
        }
    }

    /**
     * 折扣选择弹框
     *
     * @param companyResult 报价结果
     * @param type 1折扣选择/2佣金明细
     * @param curPosition 当前位置
     */
    private void onShowDiscountOrDetailDialog(int type, final CompanyResult companyResult,
        final int curPosition) {
        // On the first call the tip text is computed from resultCommission, and it is not
        // refreshed on later opens.
        if (null == mDiscountDialog) {
            dAdapter = new CommisionDiscountAdapter(this);
            View discountView = LayoutInflater.from(this).inflate(R.layout.dialog_discount_select,
                null);
            discountView.findViewById(R.id.discountSelect_delIv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mDiscountDialog.dismiss();
                    }
                });
            dListView = (ListView) discountView.findViewById(R.id.discountSelect_listView);
            dTitleTv = (TextView) discountView.findViewById(R.id.discountSelect_titleTv);
            dTipTv = (TextView) discountView.findViewById(R.id.discountSelect_tipTv);
            dTipTv.setText("（仅供参考，实际"
                + AppStatic.getInstance().resultCommission()
                + "以核保通过后为准）");
            dWriteTv = (TextView) discountView.findViewById(R.id.discountSelect_writeTv);
            dListView.setAdapter(dAdapter);
            // The height argument is the second value from ScreenUtil.getScreenWH, divided by two.
            mDiscountDialog = DialogUtil.getMenuDialog2(this, discountView,
                ScreenUtil.getScreenWH(this)[1] / 2);
        }
        // 每次打开都重新绑定，保证操作的是当前公司
        dWriteTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mDiscountDialog.dismiss();
                onShowDiscountWiteDialog(companyResult, curPosition);
            }
        });
        // Re-set on every open so that the handler captures this call's type, company and row. In
        // commission mode taps are ignored.
        dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                if (type == 1) {
                    mDiscountDialog.dismiss();
                    // The tapped position indexes dislist directly, which holds because the
                    // adapter was given this same list below.
                    onDiscountSelect(companyResult.insurance_company_id,
                        companyResult.dislist.get(position).discountid,
                        companyResult.dislist.get(position).discountname, curPosition);
                }
            }
        });

        dAdapter.setType(type);
        if (type == 1) {
            dTitleTv.setText("折扣选择");
            dTipTv.setVisibility(View.GONE);
            // The visibility set here is overridden at once by showdisinput. INVISIBLE keeps the
            // write button's layout space.
            dWriteTv.setVisibility(View.VISIBLE);
            if (companyResult.showdisinput == 1) {
                dWriteTv.setVisibility(View.VISIBLE);
            } else {
                dWriteTv.setVisibility(View.INVISIBLE);
            }
            dAdapter.setmDiscountList(companyResult.dislist);
        } else {
            dTitleTv.setText(AppStatic.getInstance().resultCommission() + "明细");
            dTipTv.setVisibility(View.VISIBLE);
            dWriteTv.setVisibility(View.INVISIBLE);
            dAdapter.setmRateList(companyResult.ratelist);
        }
        dAdapter.notifyDataSetChanged();
        mDiscountDialog.show();
    }

    /**
     * 折扣选择
     *
     * @param insurance_company_id 保险公司
     * @param disid 折扣id
     * @param discountName 折扣name
     */
    private void onDiscountSelect(final String insurance_company_id, String disid,
        final String discountName, final int curPosition) {
        // The flag is set on the row's current object. On success, getPrice replaces that object
        // with the server result.
        ParamBuilder paramBuilder = new ParamBuilder();
        HttpRequester request = new HttpRequester();
        request.getParams().put("company", insurance_company_id);
        request.getParams().put("disid", disid);
        mAdapter.getList().get(curPosition).isDiscountResult = true;
        mAdapter.notifyDataSetChanged();
        getPrice(paramBuilder, request, discountName, curPosition);
    }

    /**
     * 自主核保
     *
     * @param insurance_company_id 保险公司
     * @param d1 渠道系数
     * @param d2 自主核保系数d2
     * @param curPosition 当前点击位置
     */
    private void onDiscountWrite(final String insurance_company_id, String d1, String d2,
        final int curPosition) {
        // Empty, non-numeric and out-of-range values (not greater than 0 and at most 1) are
        // rejected here.
        if (TextUtils.isEmpty(d1) || !isValidCoefficient(d1)) {
            Toast.makeText(this, "渠道系数输入有误！渠道系数必须大于0小于等于1", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(d2) || !isValidCoefficient(d2)) {
            Toast.makeText(this, "自主核保系数输入有误！自主核保系数必须大于0小于等于1", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog closes only after both values pass, so a rejected entry leaves it open for
        // correction.
        mDWirteDialog.dismiss();
        ParamBuilder paramBuilder = new ParamBuilder();
        HttpRequester request = new HttpRequester();
        request.getParams().put("company", insurance_company_id);
        request.getParams().put("discount1", d1);
        request.getParams().put("discount2", d2);
        mAdapter.getList().get(curPosition).isDiscountResult = true;
        mAdapter.notifyDataSetChanged();
        // The label passed here becomes the discountName stored on the returned row.
        getPrice(paramBuilder, request, "自主录入", curPosition);
    }

    /**
     * Example: "0.85" gives true; "0", "1.2" and "NaN" give false; "abc" throws
     * NumberFormatException and gives false. The 1f is widened to 1.0. Null would throw
     * NullPointerException, which is not caught, so callers check for empty input first.
     */
    private static boolean isValidCoefficient(String value) {
        try {
            double v = Double.valueOf(value);
            return v > 0 && v <= 1f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取某家保险公司报价
     *
     * @param paramBuilder ParamBuilder
     * @param request HttpRequester
     * @param discountName 折扣name
     * @param curPosition 当前行
     */
    private void getPrice(ParamBuilder paramBuilder, HttpRequester request,
        final String discountName, final int curPosition) {
        if (null == mRequestTagList) {
            mRequestTagList = new ArrayList<>();
        }
        final String requestTag = UUID.randomUUID().toString();
        mRequestTagList.add(requestTag);
        NetworkWorker.getInstance()
            .post(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(),
                AppUrls.getInstance().URL_INSURE_PRICE_SINGLE),
                new NetworkWorker.ICallback() {
                    @Override public void onResponse(int statusCode, String content) {
                        // Only status 200 is handled. Any other status leaves the row as it was,
                        // and an unparsable body is ignored by the null check.
                        switch (statusCode) {
                            case 200:// 获取数据成功
                                BaseObject<CompanyResult> result =
                                    GsonParser.getInstance().parseToObj(content, CompanyResult.class);
                                // 解析出现的问题不抛出
                                if (null == result) return;
                                // The row is replaced by index, so this relies on the list not
                                // being reordered while requests are pending.
                                if (result.status == 1 && null != result.data) {
                                    result.data.discountName = discountName;
                                    mAdapter.getList().set(curPosition, result.data);
                                    mAdapter.notifyDataSetChanged();
                                }
                        }
                    }
                }, requestTag, request, "des");
    }

    /**
     * 自己录入保险公司渠道系数dialog
     */
    private void onShowDiscountWiteDialog(final CompanyResult companyResult,
        final int curPosition) {
        // The view is reused, so the edit fields keep the text from the previous open.
        if (null == mDWirteDialog) {
            dwView = LayoutInflater.from(this).inflate(R.layout.dialog_discount_write, null);
            dwView.findViewById(R.id.discountWrite_delIv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mDWirteDialog.dismiss();
                    }
                });
            mDWirteDialog = DialogUtil.getCenterDialog(this, dwView);
        }
        final EditText eText1 =
            (EditText) dwView.findViewById(R.id.discountWrite_channelEdt);
        final EditText eText2 =
            (EditText) dwView.findViewById(R.id.discountWrite_underWritingEdt);
        // 每次打开都重新绑定，保证提交的是当前公司
        dwView.findViewById(R.id.discountWrite_submitTv)
            .setOnClickListener(new View.OnClickListener() {
                // Validation and the request both happen in onDiscountWrite, which dismisses this
                // dialog only on valid input.
                @Override public void onClick(View v) {
                    onDiscountWrite(companyResult.insurance_company_id,
                        eText1.getText().toString(), eText2.getText().toString(), curPosition);
                }
            });
        mDWirteDialog.show();
    }

    private class PageInfo {
        List<CompanyResult> list;
    }

    /**
     * Launches this screen with the company list that loadData expects under KEY_COMPANYIES. The
     * list is stored as a Serializable extra.
     */
    public static void invoke(Activity activity, ArrayList<Company> companies) {
        Intent intent = new Intent(activity, InsureCompanyPriceActivity.class);
        intent.putExtra(KEY_COMPANYIES, companies);
        activity.startActivity(intent);
    }

    // 释放请求
    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels, by tag, every request issued by getPrice, whether or not it has finished, then
        // drops the list.
        if (null != mRequestTagList && mRequestTagList.size() > 0) {
            for (String requestTag : mRequestTagList) {
                NetLib.cancelTag(requestTag);
            }
            mRequestTagList.clear();
            mRequestTagList = null;
        }
    }
}
