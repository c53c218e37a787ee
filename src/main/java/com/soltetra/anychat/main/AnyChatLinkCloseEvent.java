package com.soltetra.anychat.main;

/**
 * The connection to the server was closed.
 */
public interface AnyChatLinkCloseEvent {
    void onLinkCloseStatus(int errorCode, String errorMsg);
}
