package com.privetec.carinsurance.common;

import android.app.Activity;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.JsonUtils;
import com.privetec.carinsurance.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** State of the running app: login flag, the user, the JPush id and the open activities. */
public class AppStatic {

    /** Preference key of the session token. */
    public static String ACCESS_TOKEN = "access_token";

    /** App ids registered with QQ and WeChat for sharing. */
    public static String QQ_APPID = "YOUR_QQ_APP_ID";
    public static String WX_APPID = "YOUR_WX_APP_ID";

    /** JPush registration id of this device. */
    public static String registerId = "";

    private static final String KEY_USER = "user_info";

    private static AppStatic instance;

    public boolean isLogin;

    private UserInfo mUserInfo;

    private final List<Activity> mActivities = new ArrayList<>();

    public static AppStatic getInstance() {
        if (instance == null) {
            instance = new AppStatic();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** The user saved at the last login. */
    public UserInfo getUser() {
        return JsonUtils.parseObject(PreferencesUtils.getString(KEY_USER), UserInfo.class);
    }

    public void saveUser(UserInfo userInfo) {
        PreferencesUtils.putString(KEY_USER, JsonUtils.toJsonString(userInfo));
    }

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    /** The word the app shows for an agent's commission. */
    public String resultCommission() {
        return "佣金";
    }
}
