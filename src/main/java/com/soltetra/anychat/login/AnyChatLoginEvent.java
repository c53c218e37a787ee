package com.soltetra.anychat.login;

import com.soltetra.anychat.main.AnyChatResult;

/**
 * The outcome of AnyChatSDK.sdkInit's connect and login.
 */
public interface AnyChatLoginEvent {
    void onLogin(int userId);

    void onDisconnect(AnyChatResult result);
}
