/*
 * Fetches a region list from the server once when the service is created and parses the JSON into
 * AreaListBean objects. A non-empty list is handed to a background MyRunable, which saves it
 * through CityUtils. The "region_has" preference is set to false on a non-200 code, an empty list
 * or a failed save. A successful save broadcasts "save_address". The list field is written by the
 * network callback and read by the worker thread, and the thread is started only after the write.
 */
package com.privetec.carinsurance.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.AreaListBean;
import com.privetec.carinsurance.utils.CityUtils;

import java.util.ArrayList;

public class RegionService extends Service {
	/**
	 * Shared between the response callback and MyRunable; because Thread.start happens after the
	 * assignment, the worker sees the parsed list.
	 */
	private ArrayList<AreaListBean> list;

	@Override
	public void onCreate() {
		super.onCreate();
		// Called from onCreate rather than onStartCommand, so starting the service again while it
		// is still running sends no new request.
		getRegion();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private void getRegion() {
		ParamBuilder builder = new ParamBuilder();
		NetworkWorker.getInstance().get(
				APIUtil.parseGetUrlHasMethod(builder.getParamList(), AppUrls.getInstance().URL_GET_ADDRESS_LIST), new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int code, String jsonStr) {
						Log.e("========region=", jsonStr);
						if (code == 200) {
							Gson gson = new Gson();
							// An empty or null body means no data; the flag is cleared and the
							// service stops without sending the request again.
							list = gson.fromJson(jsonStr, new TypeToken<ArrayList<AreaListBean>>() {}.getType());
							if (list == null || list.size() <= 0) {
								PreferencesUtils.putBoolean("region_has", false);
								stopSelf();
							} else {
								// Saving runs on its own thread so the callback does not block
								// while the list is stored.
								new Thread(new MyRunable()).start();
							}
						} else {
							// On this path only the flag is cleared; the service is not stopped
							// here.
							PreferencesUtils.putBoolean("region_has", false);
						}
					}
				}
		);
	}


	/**
	 * 处理耗时操作，例如把数据转换为保存在本地数据库中
	 */
	class MyRunable implements Runnable {

		@Override
		public void run() {
			boolean success = CityUtils.saveCityData(getApplicationContext(), list);
			if (success) {
				// Receivers listening for "save_address" learn that region data is stored; the
				// service then stops.
				sendBroadcast(new Intent("save_address"));
				stopSelf();
			} else {
				PreferencesUtils.putBoolean("region_has", false);
				stopSelf();
			}
		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
