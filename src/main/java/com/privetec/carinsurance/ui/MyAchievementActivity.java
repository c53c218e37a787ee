/*
 * Fetches the achievement list once in onCreate and shows it through an inline BaseAdapter over
 * mList. The callback replaces mList's contents and notifies the adapter. It also toggles the
 * message text, which is visible whenever the list is empty.
 */
package com.privetec.carinsurance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.Achievement;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * My car-insurance achievements: one row per insured order (insurance, company, plate, order number, amount).
 */
public class MyAchievementActivity extends BaseActivity {

    /**
     * Final, so the adapter and the callback share one list whose contents are replaced in place.
     */
    private final List<Achievement> mList = new ArrayList<>();

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, MyAchievementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_my_achievement);
        setTitleText("", "我的车险业绩", 0, true);
        final ListView listView = (ListView) findViewById(R.id.myAchievement_lv);
        final TextView erroTv = (TextView) findViewById(R.id.myAchievement_erroTv);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row view when there is one; its fields are looked up again
                // on every call.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(MyAchievementActivity.this).inflate(R.layout.item_my_achievement, parent, false);
                Achievement item = mList.get(position);
                ((TextView) view.findViewById(R.id.item_myAchievement_nameTv)).setText(item.insurance_name);
                ((TextView) view.findViewById(R.id.item_myAchievement_amountTv)).setText(item.amount);
                ((TextView) view.findViewById(R.id.item_myAchievement_infoTv)).setText(
                        item.insurance_company_name + "  " + item.insurance_carnumber + "\n订单号：" + item.order_sn);
                return view;
            }
        });
        showLoadingDialog();
        String url = APIUtil.parseGetUrlHasMethod(new ParamBuilder().getParamList(), AppUrls.getInstance().URL_MY_ACHIEVEMENT);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                closeLoadingDialog();
                // A non-200 code leaves obj null.
                BaseObject<PageData> obj = code == 200 ? GsonParser.getInstance().parseToObj(response, PageData.class) : null;
                // Cleared before the check, so a failed load also empties the list.
                mList.clear();
                if (obj != null && obj.status == 1 && obj.data != null && obj.data.list != null) {
                    mList.addAll(obj.data.list);
                }
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                erroTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                // A null reply or a successful empty one shows the no-data text; a parsed reply
                // with status other than 1 shows its msg.
                erroTv.setText(obj == null || obj.status == 1 ? "暂无相关数据~" : obj.msg);
            }
        });
    }

    /**
     * Gson target for the reply's data object, read from its "list" array.
     */
    public static class PageData {
        public List<Achievement> list;
    }
}
