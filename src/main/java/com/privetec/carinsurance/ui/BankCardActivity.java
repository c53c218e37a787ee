/*
 * Lists the agent's bank cards by sending one GET, in onCreate, to the same endpoint the
 * withdrawal application screen reads. The reply is parsed into that screen's PageData. Its card
 * list becomes the rows of a plain one-line list, and any failure leads to a toast.
 */
package com.privetec.carinsurance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.mine.withdraw.ApplyWithdrawActivity;
import com.privetec.carinsurance.model.BankCard;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;

/**
 * The agent's bank cards, as the withdrawal endpoint lists them.
 */
public class BankCardActivity extends BaseActivity {

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, BankCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_bank_card);
        setTitleText("", "我的银行卡", 0, true);
        final ListView listView = (ListView) findViewById(R.id.bankCard_lv);
        // Only the common ParamBuilder parameters are sent, so the reply is whatever the
        // withdraw-apply endpoint returns for the current session.
        String url = APIUtil.parseGetUrlHasMethod(new ParamBuilder().getParamList(), AppUrls.getInstance().URL_WITHDRAW_APPLY);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                // Only an HTTP 200 body is parsed; any other code leaves obj null, and the else
                // branch handles it.
                BaseObject<ApplyWithdrawActivity.PageData> obj = code == 200
                        ? GsonParser.getInstance().parseToObj(response, ApplyWithdrawActivity.PageData.class) : null;
                if (obj != null && obj.status == 1 && obj.data != null && obj.data.getList() != null) {
                    // simple_list_item_1 with an ArrayAdapter shows each BankCard's toString()
                    // text as one row.
                    listView.setAdapter(new ArrayAdapter<BankCard>(BankCardActivity.this,
                            android.R.layout.simple_list_item_1, obj.data.getList()));
                } else {
                    // A parsed reply with status other than 1, or status 1 with no list, shows the
                    // server's msg; a null reply or null msg shows the fixed failure text.
                    showToast(obj != null && obj.msg != null ? obj.msg : "加载失败");
                }
            }
        });
    }
}
