package com.soltetra.anychat.main;

import com.soltetra.anychat.login.AnyChatLoginEvent;

/**
 * What AnyChatSDK.sdkInit needs to connect and log in: the server, the user, and the app's
 * signature (app id, timestamp, sign) when the server checks one.
 */
public class AnyChatInitOpt {
    private String userName;
    private String userId;
    private String password;
    private String serverIp;
    private int port;
    private AnyChatLoginEvent loginEvent;
    private String appId;
    private String sign;
    private int timeStamp;

    public AnyChatInitOpt(String userName, String userId, String password, String serverIp, int port,
                          AnyChatLoginEvent loginEvent) {
        this.userName = userName;
        this.userId = userId;
        this.password = password;
        this.serverIp = serverIp;
        this.port = port;
        this.loginEvent = loginEvent;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getPort() {
        return port;
    }

    public AnyChatLoginEvent getLoginEvent() {
        return loginEvent;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** One line for the log; the password and sign are not written. */
    public String toStrInitOpt() {
        return "userName=" + userName + ",userId=" + userId + ",serverIp=" + serverIp + ",port=" + port
                + ",appId=" + appId + ",timeStamp=" + timeStamp + ",loginEvent=" + loginEvent;
    }
}
