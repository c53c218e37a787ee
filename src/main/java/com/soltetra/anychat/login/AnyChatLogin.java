/*
 * Drives one connect-then-login sequence on the core SDK singleton and reports the outcome through
 * the init options' AnyChatLoginEvent. The constructor starts the connect. OnAnyChatConnectMessage
 * then logs in, and OnAnyChatLoginMessage turns the server's answer into onLogin or onDisconnect.
 * Every failure goes through disconnect, which does nothing when no login event was given.
 */
package com.soltetra.anychat.login;

import android.text.TextUtils;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatInitOpt;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;

/**
 * Connects to the server of the init options and, once connected, logs in: with the app's
 * signature when one is set, else with user name and password. The result goes to the options'
 * AnyChatLoginEvent.
 */
public class AnyChatLogin {
    private AnyChatInitOpt mInitOpt;
    private AnyChatCoreSDK mAnyChatCoreSDK;

    public AnyChatLogin(AnyChatInitOpt initOpt) {
        mInitOpt = initOpt;
        mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
        // A nonzero return reports onDisconnect before the constructor has returned, so the
        // listener can fire while the caller is still creating this object.
        int ret = mAnyChatCoreSDK.Connect(initOpt.getServerIp(), initOpt.getPort());
        if (ret != 0) {
            AnyChatJournal.error("Connect = " + ret);
            disconnect(ret);
        }
    }

    public void OnAnyChatConnectMessage(boolean success) {
        if (!success) {
            disconnect(-1);
            return;
        }
        int ret;
        // TextUtils.isEmpty treats both null and "" as no sign, so a sign that is set but empty
        // still logs in with name and password.
        if (TextUtils.isEmpty(mInitOpt.getSign())) {
            ret = mAnyChatCoreSDK.Login(mInitOpt.getUserName(), mInitOpt.getPassword());
        } else {
            ret = mAnyChatCoreSDK.LoginEx(mInitOpt.getUserName(), mInitOpt.getUserId(), mInitOpt.getAppId(),
                    mInitOpt.getTimeStamp(), mInitOpt.getSign());
        }
        if (ret != 0) {
            AnyChatJournal.error("Login = " + ret);
            disconnect(ret);
        }
    }

    public void OnAnyChatLoginMessage(int userId, int errorCode) {
        if (errorCode == 0) {
            if (mInitOpt.getLoginEvent() != null) {
                mInitOpt.getLoginEvent().onLogin(userId);
            }
        } else {
            disconnect(errorCode);
        }
    }

    private void disconnect(int errorCode) {
        if (mInitOpt.getLoginEvent() != null) {
            mInitOpt.getLoginEvent().onDisconnect(new AnyChatResult(errorCode));
        }
    }
}
