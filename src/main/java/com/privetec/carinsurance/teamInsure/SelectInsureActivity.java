/*
 * Lists the child products of one group-insurance entry passed in through the intent. `onCreate`
 * reads the serialized `TeamInsureInfo`, uses its name as the title, and calls `onGetData`.
 * `onGetData` posts the entry's id and fills the inner adapter with the returned children. Tapping
 * a child opens `InquiryOrderActivity` for it.
 */
package com.privetec.carinsurance.teamInsure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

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

import java.util.List;

/**
 * 团险二级页面
 */
public class SelectInsureActivity extends BaseActivity {

	@Override
	protected int getStatusBarColorResId() {
		return R.color.status_bar_white;
	}

	/**
	 * Adapter that inflates one `item_selectinsure` row per child and shows only the child's name.
	 */
	class SelectInsureAdapter extends AbsMutipleAdapter<TeamInsureInfo, SelectInsureAdapter.SelectInsureHolder> {

		public SelectInsureAdapter(Activity context) {
			super(context);
		}

		@Override
		public SelectInsureHolder onCreateViewHolder(int position, int type, ViewGroup parent) {
			return new SelectInsureHolder(mInflater.inflate(R.layout.item_selectinsure, null));
		}

		@Override
		public void onBindViewHolder(int position, SelectInsureHolder holder) {
			TeamInsureInfo info = getItem(position);
			holder.tv.setText(info.getName());
		}

		public class SelectInsureHolder extends ViewHolder {
			@BindView(R.id.item_selectInsure_tv)
			TextView tv;

			public SelectInsureHolder(View itemView) {
				super(itemView);
			}
		}
	}

	ListView mListView;

	SelectInsureAdapter adapter;

	TeamInsureInfo mInfo;

	private Dialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActiviyContextView(R.layout.activity_select_insure);
		// Requires the "info" extra that `inVoke` puts in; the title and the request id both come
		// from it.
		mInfo = (TeamInsureInfo) getIntent().getExtras().getSerializable("info");
		setTitleText("", mInfo.getName(), 0, true);
		setTitleBarWhite();

		mListView = (ListView) findViewById(R.id.selectInsure_lv);

		adapter = new SelectInsureAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				TeamInsureInfo info = adapter.getItem(position);
				InquiryOrderActivity.Companion.inVoke(SelectInsureActivity.this, info);
			}
		});

		onGetData();
	}

	/**
	 * The id travels in the requester's params while the URL is built from the builder's param
	 * list. The loading dialog is dismissed only while the activity is not finishing. A code of
	 * 200 replaces the adapter list; anything else, or a null result, shows "获取数据失败".
	 */
	private void onGetData() {
		DialogUtil.showDialog(lodDialog);
		ParamBuilder builder = new ParamBuilder();
		HttpRequester requester = new HttpRequester();
		requester.getParams().put("id", mInfo.getId());
		NetworkWorker.getInstance().post(APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_TEAMINSURE_MAIN_CHILD), new NetworkWorker.RequestListener<ResultBean<List<TeamInsureInfo>>>() {
			@Override
			public void onSuccess(ResultBean<List<TeamInsureInfo>> data) {
				if (!isFinishing()){
					DialogUtil.dismissDialog(lodDialog);
				}
				if (data != null && data.code == 200) {
					adapter.setList(data.data);
					adapter.notifyDataSetChanged();
				} else {
					AppUtil.showToast(getApplicationContext(), "获取数据失败");
				}
			}
		}, requester);
	}


	/**
	 * Packs the chosen entry as a Serializable under "info", which `onCreate` reads back.
	 */
	public static void inVoke(Activity context, TeamInsureInfo info) {
		Intent intent = new Intent(context, SelectInsureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("info", info);
		intent.putExtras(b);
		context.startActivity(intent);
	}
}
