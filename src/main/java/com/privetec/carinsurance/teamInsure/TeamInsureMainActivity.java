/*
 * Shows a grid of team insurance products loaded from the server and opens product selection for
 * the tapped item. onCreate sets the layout and title, binds the views and attaches an empty
 * adapter, then starts the request. The success callback fills the adapter's list and refreshes
 * the grid, or shows a toast when the result fails. The same adapter serves the click listener and
 * the callback, so a tap reads whichever list the last successful response set.
 */
package com.privetec.carinsurance.teamInsure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.framework.net.NetworkWorker;
import com.core.framework.net.ResultBean;
import com.core.framework.util.DialogUtil;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.adapter.ViewHolder;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.TeamInsureInfo;
import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.GlideUtils;

import java.util.List;

public class TeamInsureMainActivity extends BaseActivity {

    @BindView(R.id.teamInsureMain_gv)
    GridView mGv;

    TeamInsureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_team_insure_main);

        setTitleText("", "团财险询价", 0, true);
        // Binding must happen before mGv is used below, or setAdapter and setOnItemClickListener
        // would be called on a null field.
        ButterKnife.bind(this);

        adapter = new TeamInsureAdapter(this);
        mGv.setAdapter(adapter);
        setTitleBarWhite();

        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectInsureActivity.inVoke(TeamInsureMainActivity.this, adapter.getItem(position));
            }
        });
        onGetData();
    }


    private void onGetData() {
        // The loading dialog shown here is dismissed in onSuccess, but only while the activity is
        // not finishing.
        DialogUtil.showDialog(lodDialog);
        ParamBuilder paramBuilder = new ParamBuilder();
        HttpRequester httpRequester = new HttpRequester();

        List<org.apache.http.NameValuePair> paramList = paramBuilder.getParamList();

        String url = APIUtil.parseGetUrlHasMethod(paramList, AppUrls.getInstance().URL_TEAMINSURE_MAIN);

        NetworkWorker.getInstance().post(url,
                new NetworkWorker.RequestListener<ResultBean<List<TeamInsureInfo>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<TeamInsureInfo>> bean) {
                        if (!isFinishing()) {
                            DialogUtil.dismissDialog(lodDialog);
                        }
                        // A null bean or any code other than 200 counts as failure, and the
                        // adapter is left untouched, so the grid keeps its previous items.
                        if (bean != null && bean.code == 200) {
                            adapter.setList(bean.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            AppUtil.showToast(getApplicationContext(), "获取数据失败");
                        }
                    }
                }, httpRequester);
    }

    /**
     * Starts this screen from the given activity without extras.
     */
    public static void inVoke(Activity context) {
        Intent intent = new Intent(context, TeamInsureMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarColorResId() {
        return R.color.status_bar_white;
    }


    class TeamInsureAdapter extends AbsMutipleAdapter<TeamInsureInfo, TeamInsureAdapter.TeamInsureHolder> {

        public TeamInsureAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public TeamInsureHolder onCreateViewHolder(int position, int type, ViewGroup parent) {
            // The cell layout is inflated with a null parent, so the inflater applies no layout
            // params from the item root's XML.
            return new TeamInsureHolder(mInflater.inflate(R.layout.item_teaminsuremain, null));
        }

        @Override
        public void onBindViewHolder(int position, TeamInsureHolder holder) {
            // The name and logo come from the item at this position in the list set by the last
            // successful load.
            TeamInsureInfo info = getItem(position);
            holder.tv.setText(info.getName());
            GlideUtils.loadUrl(mContext, info.getLogo(), holder.iv, R.drawable.img_list_default);
        }

        public class TeamInsureHolder extends ViewHolder {
            @BindView(R.id.item_TIM_iv)
            ImageView iv;
            @BindView(R.id.item_TIM_tv)
            TextView tv;

            public TeamInsureHolder(View view) {
                super(view);
            }
        }
    }


    /**
     * Holds a product list behind a plain getter and setter.
     */
    public class PageData {
        private List<TeamInsureInfo> data;


        public List<TeamInsureInfo> getData() {
            return data;
        }

        public void setData(List<TeamInsureInfo> data) {
            this.data = data;
        }


    }
}
