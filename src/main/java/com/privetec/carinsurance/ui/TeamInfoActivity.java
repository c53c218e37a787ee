/*
 * Loads a team record and its choice lists from URL_TEAM_INFO, fills the form with them and posts
 * the form back to the same address. onCreate stores an answer with status 1 and data in mData and
 * calls onSetData; the choice buttons read their lists from mData.options, and onSubmit reads
 * every field back. KEYS and fields() are matched by index, so loading and saving both rely on the
 * two keeping the same order.
 */
package com.privetec.carinsurance.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;
import com.privetec.carinsurance.utils.GlideUtils;

import java.util.List;
import java.util.Map;

/**
 * A property-insurance team's profile: the team of the given id, or the user's own for an empty id.
 * It shows the server's record (an empty form while the user has no team yet), the choice fields pick
 * from the server's options, and submit saves the form, which creates the team when it has no id.
 */
public class TeamInfoActivity extends BaseActivity {

    /** Form fields as the server names them, in the order of {@link #fields()}. */
    private static final String[] KEYS = {"name", "slogan", "describ", "team_manager", "phone", "company_name",
            "position", "belong", "years", "fee_rate", "order_counts"};

    public static void invoke(Context context, String id) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.label_name)
    TextView labelName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.layout_avatar)
    RelativeLayout layoutAvatar;
    @BindView(R.id.et_slogan)
    EditText etSlogan;
    @BindView(R.id.et_describ)
    EditText etDescrib;
    @BindView(R.id.label_team_manager)
    TextView labelTeamManager;
    @BindView(R.id.et_team_manager)
    EditText etTeamManager;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.btn_belong)
    TextView btnBelong;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.btn_years)
    TextView btnYears;
    @BindView(R.id.tv_label_title)
    TextView tvLabelTitle;
    @BindView(R.id.btn_fee_rate)
    TextView btnFeeRate;
    @BindView(R.id.btn_order_counts)
    TextView btnOrderCounts;

    /** The last answer: the team (null while there is none) and the choices of the choice fields. */
    private TeamData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_team_info);
        setTitleText("", "团队信息", 0, true);
        ButterKnife.bind(this);
        showLoadingDialog();
        // The id extra set by invoke is the only parameter of the load request.
        ParamBuilder params = new ParamBuilder().append("id", getIntent().getStringExtra("id"));
        String url = APIUtil.parseGetUrlHasMethod(params.getParamList(), AppUrls.getInstance().URL_TEAM_INFO);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                closeLoadingDialog();
                // Any code other than 200 counts as no answer; on 200 the body is parsed as a
                // BaseObject that wraps TeamData.
                BaseObject<TeamData> obj = code == 200 ? GsonParser.getInstance().parseToObj(response, TeamData.class) : null;
                // With no parsed body the generic failure text is shown; a parsed answer whose
                // status is not 1, or that has no data, shows the server's own msg. In both cases
                // mData keeps its old value and the form is not filled.
                if (obj == null || obj.status != 1 || obj.data == null) {
                    showToast(obj == null ? "加载失败" : obj.msg);
                    return;
                }
                mData = obj.data;
                onSetData();
            }
        });
    }

    /**
     * Builds a new array on each call. Index i holds the view for KEYS[i]; for example, index 7 is
     * btnBelong for belong.
     */
    private TextView[] fields() {
        return new TextView[]{etName, etSlogan, etDescrib, etTeamManager, etPhone, etCompanyName, etPosition,
                btnBelong, btnYears, btnFeeRate, btnOrderCounts};
    }

    private void onSetData() {
        // A null team means there is none yet, so the title switches to creating one and the
        // fields stay empty for input.
        tvLabelTitle.setText(mData.team == null ? "创建团队" : "团队资料");
        if (mData.team == null) {
            return;
        }
        for (int i = 0; i < KEYS.length; i++) {
            fields()[i].setText(mData.team.get(KEYS[i]));
        }
        // The avatar is loaded only when the record has a non-empty url for it, and it is shown
        // cropped to a circle.
        if (!TextUtils.isEmpty(mData.team.get("avatar"))) {
            GlideUtils.loadUrlCircle(this, mData.team.get("avatar"), ivAvatar);
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_belong:
                onChoose(btnBelong, "belong");
                break;
            case R.id.btn_years:
                onChoose(btnYears, "years");
                break;
            case R.id.btn_fee_rate:
                onChoose(btnFeeRate, "fee_rate");
                break;
            case R.id.btn_order_counts:
                onChoose(btnOrderCounts, "order_counts");
                break;
            case R.id.btn_submit:
                onSubmit();
                break;
        }
    }

    private void onChoose(final TextView view, String key) {
        // The options map is keyed by the same names as KEYS. Before the load has answered, or for
        // a key with no choices, there is nothing to pick and the tap is ignored.
        final List<String> choices = mData == null || mData.options == null ? null : mData.options.get(key);
        if (choices == null || choices.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this).setItems(choices.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen text goes straight into the button, and onSubmit later sends it as
                // that field's value.
                view.setText(choices.get(which));
            }
        }).show();
    }

    private void onSubmit() {
        HttpRequester requester = new HttpRequester();
        // The id comes from the loaded record, not from the intent extra. Before the load answers,
        // or while there is no team, the post carries no id.
        if (mData != null && mData.team != null) {
            requester.getParams().put("id", mData.team.get("id"));
        }
        for (int i = 0; i < KEYS.length; i++) {
            // Each field is sent exactly as its view shows it, empty text included; a choice
            // button that was never used sends whatever text it currently holds.
            requester.getParams().put(KEYS[i], fields()[i].getText().toString());
        }
        showLoadingDialog();
        String url = APIUtil.parseGetUrlHasMethod(new ParamBuilder().getParamList(), AppUrls.getInstance().URL_TEAM_INFO);
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                closeLoadingDialog();
                BaseObject<Object> obj = code == 200 ? GsonParser.getInstance().parseToObj(response, Object.class) : null;
                // The server's msg is shown for success and failure alike. Only status 1 closes
                // the screen, so a failed save keeps the form for another try.
                showToast(obj == null ? "提交失败" : obj.msg);
                if (obj != null && obj.status == 1) {
                    finish();
                }
            }
        }, requester);
    }

    /**
     * The shape of the answer's data part: team maps each field name to its value, and options
     * maps each field name to its list of choices.
     */
    public static class TeamData {
        public Map<String, String> team;
        public Map<String, List<String>> options;
    }
}
