/*
 * Started through invoke with a title, a type and a search hint. onCreate loads once with an empty
 * keyword, and the keyboard's search action reloads with the trimmed text. Each answer is parsed
 * as an envelope whose data holds a list of policies. Each policy becomes one two-line string in a
 * plain ArrayAdapter.
 */
package com.privetec.carinsurance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's policies of one order category (我的保单), searched by the words the hint asks for.
 */
public class AccountActivity extends BaseActivity {
    private EditText mSearchEt;
    private ArrayAdapter<String> mAdapter;

    /**
     * The extras are read back from the Intent: name becomes the title, hint goes to the search
     * box, and type is sent with every load.
     */
    public static void invoke(Context context, String name, String type, String hint) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("hint", hint);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_account);
        setTitleText("", getIntent().getStringExtra("name"), 0, true);
        mSearchEt = (EditText) findViewById(R.id.account_searchEt);
        mSearchEt.setHint(getIntent().getStringExtra("hint"));
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onLoadData();
                }
                // Returning false does not consume the action, so the system's default handling
                // still runs.
                return false;
            }
        });
        // The adapter starts empty and holds plain strings only, shown in item_order_type's text
        // view.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_order_type, R.id.item_OrderType_tv, new ArrayList<String>());
        ((ListView) findViewById(R.id.account_lv)).setAdapter(mAdapter);
        onLoadData();
    }

    private void onLoadData() {
        // The callback closes this dialog first on every answer, success or failure.
        showLoadingDialog();
        ParamBuilder builder = new ParamBuilder();
        builder.append("type", getIntent().getStringExtra("type"));
        builder.append("keyword", mSearchEt.getText().toString().trim());
        NetworkWorker.getInstance().get(APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_ACCOUNT_LIST), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                closeLoadingDialog();
                // A non-200 code skips parsing. A null object then shows the generic failure
                // toast, while a parsed answer with status other than 1 or no data shows the
                // server's msg.
                BaseObject<PageData> obj = code == 200 ? GsonParser.getInstance().parseToObj(response, PageData.class) : null;
                if (obj == null || obj.status != 1 || obj.data == null) {
                    showToast(obj == null ? "加载失败" : obj.msg);
                    return;
                }
                // Results are cleared only after a good answer, so a failed search leaves the
                // previous results on screen.
                mAdapter.clear();
                for (Policy p : obj.data.list) {
                    // For example, name A, title B, product C, amount 100 and create_time T give
                    // "A  B", then a new line, then "C  ￥100  T". A null field prints as "null".
                    mAdapter.add(p.name + "  " + p.title + "\n" + p.product + "  ￥" + p.amount + "  " + p.create_time);
                }
                // An empty result still clears the old rows, then a toast says there is nothing.
                if (obj.data.list.isEmpty()) {
                    showToast("暂无数据~");
                }
            }
        });
    }

    private static class PageData {
        /**
         * The initializer keeps the list non-null when the data has no list key. An explicit null
         * value would still replace it.
         */
        List<Policy> list = new ArrayList<>();
    }

    private static class Policy {
        /**
         * Gson maps JSON keys to these field names, so renaming a field breaks the mapping.
         */
        String name, title, product, amount, create_time;
    }
}
