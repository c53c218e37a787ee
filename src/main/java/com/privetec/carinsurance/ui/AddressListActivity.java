/*
 * The address list is loaded on create, after every change and after EditAddressActivity returns
 * RESULT_OK. Row buttons call the AddressListener methods. Edit opens EditAddressActivity with the
 * row's address. Delete and set-default each post an id form through onChange, which always toasts
 * and then reloads. Only when isManage is false does tapping a row return that address to the
 * caller and close the screen.
 */
package com.privetec.carinsurance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.core.framework.net.NetworkWorker;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.adapter.AbsMutipleAdapter;
import com.privetec.carinsurance.adapter.ViewHolder;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.listener.AddressListener;
import com.privetec.carinsurance.model.Address;
import com.privetec.carinsurance.parser.gson.BaseObject;
import com.privetec.carinsurance.parser.gson.GsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址: the user's addresses; add or edit one (EditAddressActivity), delete one, make one the default.
 * Opened to pick (isManage false), a tap on a row hands the address back as "extra_address".
 */
public class AddressListActivity extends BaseActivity implements AddressListener {
    /**
     * The caller's onActivityResult matches this code to receive the picked address.
     */
    public static final int REQUEST_CODE = 123;
    private AddressAdapter mAdapter;

    public static void invoke(Activity activity, boolean isManage) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("isManage", isManage);
        // The screen is started for a result even in manage mode. No result is set there, so the
        // caller receives RESULT_CANCELED.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActiviyContextView(R.layout.activity_address_list);
        setTitleText("", "收货地址", 0, true);
        mAdapter = new AddressAdapter(this);
        ListView lv = (ListView) findViewById(R.id.addressList_lv);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In manage mode, row taps do nothing; only the row's buttons act.
                if (!getIntent().getBooleanExtra("isManage", false)) {
                    Intent intent = new Intent();
                    // The row's own Address object goes into the extra, which compiles only
                    // because Address is Serializable or Parcelable.
                    intent.putExtra("extra_address", mAdapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        findViewById(R.id.addressList_addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No address is passed, unlike addressUpdate, which passes the row's. A list
                // refresh then depends on onActivityResult seeing EditAddressActivity.REQUEST_CODE
                // with RESULT_OK.
                EditAddressActivity.invoke(AddressListActivity.this, null);
            }
        });
        onLoadData();
    }

    private void onLoadData() {
        showLoadingDialog();
        // The parameter list is empty, so no query fields are added to this URL.
        String url = APIUtil.parseGetUrlHasMethod(new ParamBuilder().getParamList(), AppUrls.getInstance().URL_ADDRESS_LIST);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                closeLoadingDialog();
                // On failure the adapter keeps its current rows and the empty view keeps its
                // visibility. Only the toast reports the failure.
                BaseObject<PageData> obj = code == 200 ? GsonParser.getInstance().parseToObj(response, PageData.class) : null;
                if (obj == null || obj.status != 1 || obj.data == null) {
                    showToast(obj == null ? "加载失败" : obj.msg);
                    return;
                }
                // The list is replaced with the parsed one and the adapter is notified right
                // after.
                mAdapter.setList(obj.data.list);
                mAdapter.notifyDataSetChanged();
                // The empty text is shown only when a successful answer holds no addresses.
                findViewById(R.id.addressList_emptyTv).setVisibility(obj.data.list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shared POST path for delete and set-default. The fields travel in the requester as a form,
     * not in the URL. Every answer, even a failed one, triggers a reload, so the rows again match
     * the server. That includes a checkbox toggled locally but refused by the server.
     */
    private void onChange(String url, HttpRequester requester) {
        showLoadingDialog();
        NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(new ParamBuilder().getParamList(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                closeLoadingDialog();
                // Data is parsed as plain Object because only status and msg are read.
                BaseObject<Object> obj = code == 200 ? GsonParser.getInstance().parseToObj(response, Object.class) : null;
                // Success and refusal both toast the server's msg. Only a non-200 code or
                // unparseable text shows "操作失败".
                showToast(obj == null ? "操作失败" : obj.msg);
                onLoadData();
            }
        }, requester);
    }

    @Override
    public void addressUpdate(int position) {
        // No reload happens here. The refresh comes from onActivityResult when the editor reports
        // RESULT_OK.
        EditAddressActivity.invoke(this, mAdapter.getItem(position));
    }

    @Override
    public void addressDelete(int position) {
        HttpRequester requester = new HttpRequester();
        // Only the id is sent. The position stays valid because rows change only on reload, and
        // the reload follows the answer.
        requester.getParams().put("id", mAdapter.getItem(position).id);
        onChange(AppUrls.getInstance().URL_ADDRESS_DEL, requester);
    }

    @Override
    public void setDefault(int position, CheckBox isDefaultAddress) {
        HttpRequester requester = new HttpRequester();
        requester.getParams().put("id", mAdapter.getItem(position).id);
        // The checkbox state is read after the click has already toggled it. Tapping an unchecked
        // row sends default "1", and tapping the checked one sends "0".
        requester.getParams().put("default", isDefaultAddress.isChecked() ? "1" : "0");
        onChange(AppUrls.getInstance().URL_ADDRESS_SAVE, requester);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled edit, leaves the list unchanged.
        if (requestCode == EditAddressActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            onLoadData();
        }
    }

    private static class PageData {
        /**
         * The initializer keeps the list non-null when the data has no list key, so the isEmpty
         * check cannot throw for that case.
         */
        List<Address> list = new ArrayList<>();
    }

    class AddressAdapter extends AbsMutipleAdapter<Address, AddressAdapter.Holder> {
        AddressAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public Holder onCreateViewHolder(int position, int type, ViewGroup parent) {
            return new Holder(mInflater.inflate(R.layout.item_address, null));
        }

        @Override
        public void onBindViewHolder(final int position, final Holder holder) {
            Address item = getItem(position);
            holder.nameTv.setText(item.name + "  " + item.tel);
            holder.addrTv.setText(item.addr);
            // Only defaul equal to 1 shows as checked; any other value shows unchecked.
            holder.defaultCb.setChecked(item.defaul == 1);
            // Listeners are set again on every bind, so a recycled row's buttons always act on the
            // position it now shows.
            holder.defaultCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox itself is passed so setDefault reads its freshly toggled state.
                    setDefault(position, holder.defaultCb);
                }
            });
            holder.editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressUpdate(position);
                }
            });
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressDelete(position);
                }
            });
        }

        class Holder extends ViewHolder {
            TextView nameTv, addrTv, editTv, deleteTv;
            CheckBox defaultCb;

            /**
             * The five row views are looked up once per inflated row, so binding needs no further
             * searches.
             */
            Holder(View view) {
                super(view);
                nameTv = (TextView) view.findViewById(R.id.item_address_nameTv);
                addrTv = (TextView) view.findViewById(R.id.item_address_addrTv);
                defaultCb = (CheckBox) view.findViewById(R.id.item_address_defaultCb);
                editTv = (TextView) view.findViewById(R.id.item_address_editTv);
                deleteTv = (TextView) view.findViewById(R.id.item_address_deleteTv);
            }
        }
    }
}
