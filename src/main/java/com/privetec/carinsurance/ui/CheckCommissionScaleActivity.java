/*
 * Shows commission-ratio data in two modes, chosen by the launching Intent. Started through the
 * three-string inVoke, it fetches the insurance-company list into mListview. Tapping a company
 * posts that company's id, plus the types and userid extras, to the channel endpoint. On success
 * it starts a new instance of this same activity through the six-argument inVoke, carrying the
 * parsed CSChannelList. That second instance finds the CSChanneData extra, hides the company list
 * and shows the channels in an expandable list. Tapping a child there opens a reusable dialog with
 * its base and add rate lists.
 */
package com.privetec.carinsurance.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.framework.net.NetworkWorker;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.CCSDialogAdapter;
import com.privetec.carinsurance.adapter.CheckCommissionScaleAdapter;
import com.privetec.carinsurance.adapter.CheckCommissionScaleAdapter2;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.CSChannelList;
import com.privetec.carinsurance.model.InsureCompanyList;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;

public class CheckCommissionScaleActivity extends BaseActivity {


    /**
     * Entry for company-list mode: without the CSChanneData extra, onCreate takes the network
     * branch. The types and userid extras are forwarded unchanged to the channel request and to
     * the next screen, and showName ends up in mNameTv.
     */
    public static void inVoke(BaseActivity activity, String types, String userid, String name) {
        Intent intent = new Intent(activity, CheckCommissionScaleActivity.class);
        intent.putExtra("types", types);
        intent.putExtra("userid", userid);
        intent.putExtra("showName", name);
        activity.startActivity(intent);
    }

    @BindView(R.id.checkCommissionScale_nameTv)
    TextView mNameTv;

    @BindView(R.id.checkCommissionScale_lineView)
    View mLineView;
    @BindView(R.id.checkCommissionScale_safeNameShowTv)
    TextView mSafeNameShowTv;
    @BindView(R.id.checkCommissionScale_safeNameTv)
    TextView mSafeNameTv;


    @BindView(R.id.checkCommissionScale_listview)
    ListView mListview;
    @BindView(R.id.checkCommissionScale_channelListView)
    ExpandableListView mChannelListView;

    /**
     * Set only after a successful company-list response; the item click listener in onCreate maps
     * a tapped position back to its company through it.
     */
    private CheckCommissionScaleAdapter mAdapter;

    /**
     * Built lazily on the first child tap and reused for later taps; the d-prefixed view and
     * adapter fields below belong to it and are only assigned once it exists.
     */
    private Dialog mDetailDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This extra is put only by the six-argument inVoke, so its presence selects channel mode;
        // otherwise the company list is fetched. In both branches ButterKnife.bind runs only after
        // setActiviyContextView has set the layout, so the bound views exist. The branches pass
        // different second flags to setActiviyContextView.
        if (getIntent().hasExtra("CSChanneData")) {
            setActiviyContextView(R.layout.activity_check_commission_scale, false, true);
            setTitleText("", "查看" + AppStatic.getInstance().resultCommission() + "比例", 0, true);
            ButterKnife.bind(this);
            onSetChannelData((CSChannelList) getIntent().getSerializableExtra("CSChanneData"));

        } else {
            setActiviyContextView(R.layout.activity_check_commission_scale, true, true);

            setTitleText("", "查看" + AppStatic.getInstance().resultCommission() + "比例", 0, true);
            ButterKnife.bind(this);

            onGetInsureCompanyData();

            // Each tap issues a new channel request for the company at that position.
            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    onGetChannelData(mAdapter.getItem(position));
                }
            });
        }
    }


    /**
     * Switches the shared layout from the company list to the channel view by hiding the plain
     * list and showing the insurer label, its value and the divider. The insurer name comes from
     * the insureCompanyName extra, which the first screen filled with the tapped company's name.
     */
    private void onSetChannelData(CSChannelList data) {
        mListview.setVisibility(View.GONE);
        mChannelListView.setVisibility(View.VISIBLE);
        mSafeNameShowTv.setVisibility(View.VISIBLE);
        mSafeNameTv.setVisibility(View.VISIBLE);
        mLineView.setVisibility(View.VISIBLE);
        mSafeNameTv.setText(getIntent().getStringExtra("insureCompanyName"));
        mNameTv.setText(getIntent().getStringExtra("showName"));
        // Kept as a final local so the child listener resolves group and child positions through
        // the same adapter it was attached to.
        final CheckCommissionScaleAdapter2 channelAdapter = new CheckCommissionScaleAdapter2(this, data.getList());
        mChannelListView.setAdapter(channelAdapter);
        mChannelListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // The group's name is passed as the channel name; returning true marks the click
                // as handled.
                onShowCommissionDetailDialog(channelAdapter.getGroup(groupPosition).getName(), channelAdapter.getChild(groupPosition, childPosition));
                return true;
            }
        });
    }

    private TextView dCompanyNameTv;//公司显示名字
    private TextView dInsureCompanyNameTv;
    private TextView dChannelNameTv;
    private TextView dbaseNameTv;
    private TextView dChannelName2Tv;//渠道名字
    private ListView dBaseListView;
    private TextView daddNameTv;
    private ListView dAddListView;


    private CCSDialogAdapter dBaseAdapter;
    private CCSDialogAdapter dAddAdapter;

    /**
     * 渠道
     *
     * @param child
     */
    private void onShowCommissionDetailDialog(String channelName, CSChannelList.ListBean.ChildBean child) {

        // Inflate and wire the dialog only once; later calls skip straight to refilling the cached
        // views, so both adapters keep their identity and only their lists are swapped.
        if (mDetailDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_ccs_commissiondetail, null);
            dCompanyNameTv = view.findViewById(R.id.dialog_Ccd_companyNameTv);
            dInsureCompanyNameTv = view.findViewById(R.id.dialog_Ccd_insureCompanyNameTv);
            dChannelNameTv = view.findViewById(R.id.dialog_Ccd_channelNameTv);
            dbaseNameTv = view.findViewById(R.id.dialog_Ccd_baseNameTv);
            dChannelName2Tv = view.findViewById(R.id.dialog_Ccd_channelName2Tv);
            dBaseListView = view.findViewById(R.id.dialog_Ccd_baseListView);
            daddNameTv = view.findViewById(R.id.dialog_Ccd_addNameTv);
            dAddListView = view.findViewById(R.id.dialog_Ccd_addListView);

            mDetailDialog = DialogUtil.getCenterDialog(this, view);
            view.findViewById(R.id.dialog_Ccd_delIv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDetailDialog.dismiss();
                }
            });

            dBaseAdapter = new CCSDialogAdapter(this);
            dAddAdapter = new CCSDialogAdapter(this);

            dBaseListView.setAdapter(dBaseAdapter);
            dAddListView.setAdapter(dAddAdapter);

        }
        // These views are refreshed on every call, so the dialog always reflects the child just
        // tapped. The company and insurer names come from this activity's extras rather than from
        // the child.
        dCompanyNameTv.setText(getIntent().getStringExtra("showName"));
        dInsureCompanyNameTv.setText(getIntent().getStringExtra("insureCompanyName"));
        // Requires child.getRatelist() to be non-null, since it is dereferenced for every label
        // and list below.
        dbaseNameTv.setText(child.getRatelist().getBasename());
        dChannelNameTv.setText(channelName);
        dChannelName2Tv.setText(child.getName());
        daddNameTv.setText(child.getRatelist().getAddnosname());
        // notifyDataSetChanged after each setmList lets the already-attached list redraw with the
        // new rows.
        dBaseAdapter.setmList(child.getRatelist().getBase());
        dBaseAdapter.notifyDataSetChanged();
        dAddAdapter.setmList(child.getRatelist().getAddnos());
        dAddAdapter.notifyDataSetChanged();
        mDetailDialog.show();
    }

    /**
     * 查看佣金比例拉取保险
     */
    private void onGetInsureCompanyData() {
        // In this mode the load-state controller drives the whole-screen loading and failure view.
        // Success is shown as soon as HTTP 200 arrives, then replaced by failure if the body does
        // not parse to status 1 with a non-null company list.
        mLoadStateController.showLoading();

        // The builder carries no parameters here.
        ParamBuilder builder = new ParamBuilder();

        NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_INSUERCOMPANY_LIST), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String resultString) {
                if (code == 200) {
                    mLoadStateController.showSuccess();
                    BaseObject object = GsonParser.getInstance().parseToObj(resultString, InsureCompanyList.class);
                    if (object != null && object.status == 1 && object.data != null && ((InsureCompanyList) object.data).getCompanylist() != null) {
                        // mNameTv is filled only here, and its text is later forwarded as showName
                        // to the channel screen.
                        mNameTv.setText(getIntent().getStringExtra("showName"));
                        mAdapter = new CheckCommissionScaleAdapter(CheckCommissionScaleActivity.this, ((InsureCompanyList) object.data).getCompanylist());
                        mListview.setAdapter(mAdapter);
                    } else {
                        mLoadStateController.showFailture();
                    }
                } else {
                    mLoadStateController.showFailture();
                }
            }
        });

    }

    /**
     * 查看佣金比例拉取渠道
     */
    private void onGetChannelData(final InsureCompanyList.CompanylistBean data) {
        // lodDialog comes from BaseActivity and covers the request. It is dismissed in the
        // callback before any branching, so it closes on every outcome, but only while the
        // activity is not finishing.
        DialogUtil.showDialog(lodDialog);
        ParamBuilder paramBuilder = new ParamBuilder();
        HttpRequester requester = new HttpRequester();
        // Body fields are the tapped company's id plus the types and userid received by this
        // screen.
        requester.getParams().put("companyid", data.getId());
        requester.getParams().put("types", getIntent().getStringExtra("types"));
        requester.getParams().put("userid", getIntent().getStringExtra("userid"));
        // Sent as POST: the URL is built from an empty parameter list while the real fields travel
        // in requester.
        NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(), AppUrls.getInstance().URL_INSUERCOMPANY_CHANNEL_LIST), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String resultString) {
                if (!isFinishing()) {
                    DialogUtil.dismissDialog(lodDialog);
                }
                if (code == 200) {
                    BaseObject object = GsonParser.getInstance().parseToObj(resultString, CSChannelList.class);
                    if (object != null && object.status == 1 && object.data != null && ((CSChannelList) object.data).getList() != null) {
                        // On success a new instance of this activity is started in channel mode;
                        // this instance stays beneath it showing the company list.
                        inVoke(CheckCommissionScaleActivity.this, data.getName(), (CSChannelList) object.data, getIntent().getStringExtra("types"), getIntent().getStringExtra("userid"), mNameTv.getText().toString());
                    } else {
                        // Uses the server message when a body parsed but was rejected; a null
                        // parse falls back to the fixed retry text.
                        Toast.makeText(CheckCommissionScaleActivity.this, object != null ? object.msg : "数据请求失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CheckCommissionScaleActivity.this, "数据请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, requester, "des");
    }

    /**
     * Entry for channel mode. The CSChannelList travels as a Serializable extra, and types, userid
     * and showName are copied along so the second screen shows the same names in its header and
     * dialog.
     */
    public static void inVoke(BaseActivity activity, String insureCompanyName, CSChannelList data, String types, String userid, String name) {
        Intent intent = new Intent(activity, CheckCommissionScaleActivity.class);
        intent.putExtra("CSChanneData", data);
        intent.putExtra("insureCompanyName", insureCompanyName);
        intent.putExtra("types", types);
        intent.putExtra("userid", userid);
        intent.putExtra("showName", name);
        activity.startActivity(intent);
    }


}
