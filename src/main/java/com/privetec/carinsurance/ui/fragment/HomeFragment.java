/*
 * Builds the home tab from two requests: loadHome fills the entry grid and the insurer grid once
 * for each view, and loadMsgCount refreshes the unread badge and the notice marquee on every
 * resume. Taps in either grid go through openEntry, which picks a screen by the entry's type and
 * sends logged-out users to login for entries that need an account. quote checks the form before
 * passing on the insurer list. unbinder also marks whether the views still exist, so callbacks
 * that arrive after onDestroyView do nothing.
 */
package com.privetec.carinsurance.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.core.framework.net.NetworkWorker;
import com.core.framework.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.HomeAdapter;
import com.privetec.carinsurance.adapter.HomeCompanyAdapter;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.login.UserLoginActivity;
import com.privetec.carinsurance.mine.achievement.AchievementTypeActivity;
import com.privetec.carinsurance.model.Company;
import com.privetec.carinsurance.model.MsgUnread;
import com.privetec.carinsurance.model.UserInfo;
import com.privetec.carinsurance.teamInsure.TeamInsureMainActivity;
import com.privetec.carinsurance.mine.order.OrderTypeActivity;
import com.privetec.carinsurance.ui.CheckCommissionScaleActivity;
import com.privetec.carinsurance.ui.CommonWebActivity;
import com.privetec.carinsurance.ui.InsuranceTypeListActivity;
import com.privetec.carinsurance.ui.InsureCompanyPriceActivity;
import com.privetec.carinsurance.ui.ServiceItem2Activity;
import com.privetec.carinsurance.ui.MainActivity;
import com.privetec.carinsurance.utils.AppUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The home tab: the quick-quote form, the grid of entries, the insurers, the notice marquee and the
 * unread message count.
 */
@RuntimePermissions
public class HomeFragment extends Fragment {

    private static final int REQUEST_CAMERA = 1;
    /**
     * Passed to the login screen by the entries and the order list that need an account.
     */
    private static final int REQUEST_LOGIN = 2;
    /**
     * Values of ListBean.type that openEntry handles; an entry of any other type opens its url, if
     * it has one.
     */
    private static final String TYPE_CAR_QUOTE = "1";
    private static final String TYPE_NON_AUTO = "2";
    private static final String TYPE_TEAM_INSURE = "3";
    private static final String TYPE_CAR_SERVICE = "4";
    private static final String TYPE_MY_ORDER = "5";
    private static final String TYPE_ACHIEVEMENT = "6";
    private static final String TYPE_COMMISSION = "7";

    TextView tvCarId;
    TextView tvMsgCount;
    EditText etCarNumber;
    ImageView ivCarNumber;
    TextView tvStatus;
    CheckBox checkBox;
    EditText etName;
    ImageView ivName;
    EditText etIdNumber;
    ImageView ivIdNumber;
    TextView btnSubmit;
    GridView mGridView;
    TextView mMarqueeTv;
    GridView mCompanyGridView;
    View mAdviceAreaView;
    View mAdviceAreaTv;

    private Unbinder unbinder;
    private HomeAdapter mAdapter;
    private HomeCompanyAdapter mCompanyAdapter;

    /**
     * One entry of the home grids as parsed from the home answer. type decides what openEntry
     * does, cate goes to the non-auto list, url goes to the web screen, and for insurers id and
     * name become a Company.
     */
    public static class ListBean {
        public String id;
        public String name;
        public List<String> imgurl;
        public String type;
        public String url;
        public String cate;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the layout's views; the unbinder returned here is also what the network callbacks
        // check before they touch those views.
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new HomeAdapter(getActivity());
        mAdapter.setHomeAdapterListener(new HomeAdapter.HomeAdapterListener() {
            @Override
            public void onItemClick(ListBean data) {
                openEntry(data);
            }
        });
        mGridView.setAdapter(mAdapter);
        mCompanyAdapter = new HomeCompanyAdapter(getActivity());
        mCompanyAdapter.setHomeCompanyAdapterListener(new HomeCompanyAdapter.HomeCompanyAdapterListener() {
            @Override
            public void onItemClick(ListBean data) {
                openEntry(data);
            }
        });
        mCompanyGridView.setAdapter(mCompanyAdapter);
        // A marquee TextView scrolls only while it is selected, so selecting it here starts the
        // notice text moving.
        mMarqueeTv.setSelected(true);
        loadHome();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge and notices are refreshed after coming back from any
        // other screen.
        loadMsgCount();
    }

    private void openEntry(ListBean data) {
        if (TYPE_CAR_QUOTE.equals(data.type)) {
            quote();
        } else if (TYPE_NON_AUTO.equals(data.type)) {
            InsuranceTypeListActivity.invoke(getActivity(), data.cate);
        } else if (TYPE_CAR_SERVICE.equals(data.type)) {
            ServiceItem2Activity.inVoke(getActivity(), data.name, AppUrls.getInstance().URL_SERVICE_MENU);
        } else if (TYPE_COMMISSION.equals(data.type) || TYPE_ACHIEVEMENT.equals(data.type) || TYPE_TEAM_INSURE.equals(data.type)) {
            UserInfo user = AppStatic.getInstance().getUser();
            if (!AppStatic.getInstance().isLogin || user == null) {
                UserLoginActivity.invokeForResultWithBack(getActivity(), REQUEST_LOGIN);
            } else if (TYPE_COMMISSION.equals(data.type)) {
                // The host activity must be a BaseActivity here, or the cast fails; the member's
                // id and nickname are passed along.
                CheckCommissionScaleActivity.inVoke((BaseActivity) getActivity(), "1", user.member_id, user.member_nickname);
            } else if (TYPE_TEAM_INSURE.equals(data.type)) {
                TeamInsureMainActivity.inVoke(getActivity());
            } else {
                AchievementTypeActivity.Companion.inVoke(getActivity());
            }
        } else if (TYPE_MY_ORDER.equals(data.type)) {
            myOrders();
        } else if (!TextUtils.isEmpty(data.url)) {
            CommonWebActivity.invoke(getActivity(), data.url, data.name);
        }
    }

    private void myOrders() {
        // The same login rule as openEntry: both the flag and a stored user are required.
        if (!AppStatic.getInstance().isLogin || AppStatic.getInstance().getUser() == null) {
            UserLoginActivity.invokeForResultWithBack(getActivity(), REQUEST_LOGIN);
        } else {
            OrderTypeActivity.Companion.inVoke(getActivity());
        }
    }

    private void loadHome() {
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_HOME_INDEX, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String json) {
                // The answer is dropped on a non-200 code, or once the views are gone.
                if (code != 200 || unbinder == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(json).optJSONObject("data");
                    // Both grids come from the data object: list holds the entries and company
                    // holds the insurers. If data is missing, this throws and ends in the failure
                    // toast.
                    List<ListBean> list = JsonUtils.parseList(data.optString("list"), new TypeToken<List<ListBean>>() {}.getType());
                    List<ListBean> company = JsonUtils.parseList(data.optString("company"), new TypeToken<List<ListBean>>() {}.getType());
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                    mCompanyAdapter.setList(company);
                    mCompanyAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    AppUtil.showToast(getActivity(), "数据加载失败");
                }
            }
        });
    }

    private void loadMsgCount() {
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_MSG_UNREAD, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String json) {
                if (code != 200 || unbinder == null) {
                    return;
                }
                try {
                    MsgUnread unread = JsonUtils.parseObject(new JSONObject(json).optString("data"), MsgUnread.class);
                    // The badge shows only for a positive total; for example, 3 shows "3" and 0
                    // hides it.
                    tvMsgCount.setVisibility(unread.total > 0 ? View.VISIBLE : View.GONE);
                    tvMsgCount.setText(String.valueOf(unread.total));
                    StringBuilder notice = new StringBuilder();
                    if (unread.msglist != null) {
                        for (MsgUnread.MsgBean bean : unread.msglist) {
                            // Notices are joined with four spaces between them, and the trailing
                            // gap is trimmed, giving one line for the marquee.
                            notice.append(bean.content).append("    ");
                        }
                    }
                    mMarqueeTv.setText(notice.toString().trim());
                } catch (Exception e) {
                    // Any parse failure hides the badge instead of leaving the previous count on
                    // it.
                    tvMsgCount.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Click handler for the header, form and record views; each of the three clear icons empties
     * only its own field.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_msg:
            case R.id.tv_msg_count:
                ((MainActivity) getActivity()).showTab("TAB2");
                break;
            case R.id.iv_carNmber:
                etCarNumber.setText("");
                break;
            case R.id.iv_name:
                etName.setText("");
                break;
            case R.id.iv_idNumber:
                etIdNumber.setText("");
                break;
            case R.id.iv_camera:
                HomeFragmentPermissionsDispatcher.showCameraWithCheck(this);
                break;
            case R.id.btn_submit:
                quote();
                break;
            case R.id.tv_record:
                myOrders();
                break;
        }
    }

    /** Quotes the insurers of the home tab for a complete form. */
    private void quote() {
        // The plate is required unless the no-plate box is checked. Name and ID number are always
        // required. They are checked in that order, each with its own toast.
        if (!checkBox.isChecked() && TextUtils.isEmpty(etCarNumber.getText().toString().trim())) {
            AppUtil.showToast(getActivity(), "请输入车牌号");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            AppUtil.showToast(getActivity(), "请输入车主姓名");
            return;
        }
        if (TextUtils.isEmpty(etIdNumber.getText().toString().trim())) {
            AppUtil.showToast(getActivity(), "请输入车主身份证号");
            return;
        }
        ArrayList<Company> companies = new ArrayList<>();
        // Each insurer shown in the company grid becomes a Company with its id and name. This
        // list, not the form values, is what goes to the price screen.
        for (ListBean bean : mCompanyAdapter.getList()) {
            Company company = new Company();
            company.insurance_company_id = bean.id;
            company.insurance_company_name = bean.name;
            companies.add(company);
        }
        InsureCompanyPriceActivity.invoke(getActivity(), companies);
    }

    /**
     * Checking the no-plate box disables and empties the plate field, so quote skips it;
     * unchecking only enables the field again and leaves it empty.
     */
    void checkToNoCarid(boolean isChecked) {
        etCarNumber.setEnabled(!isChecked);
        if (isChecked) {
            etCarNumber.setText("");
        }
    }

    @NeedsPermission(android.Manifest.permission.CAMERA)
    void showCamera() {
        // Opens the system camera; the dispatcher runs this only once the camera permission is
        // granted.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @OnShowRationale(android.Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        // Goes straight on to the system permission dialog without first explaining why.
        request.proceed();
    }

    @OnPermissionDenied(android.Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        AppUtil.showToast(getActivity(), "没有相机权限");
    }

    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    void showNeverAskForCamera() {
        // After a permanent refusal the system no longer asks, so the user is pointed to the
        // settings.
        AppUtil.showToast(getActivity(), "请在设置中打开相机权限");
    }

    @NeedsPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showStorage(int requestCode, Intent data) {
    }

    @OnShowRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForStorage(PermissionRequest request) {
        request.proceed();
    }

    @OnNeverAskAgain(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForStorage() {
        AppUtil.showToast(getActivity(), "请在设置中打开存储权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher go on to showCamera or to the denied and
        // never-ask handlers.
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so that later network callbacks see the views as gone.
        unbinder = null;
    }
}
