package com.soltetra.anychat.main;

/**
 * Session keep-alive state reported by the core.
 */
public interface AnyChatSessionKeepEvent {
    void onSessionKeep(AnyChatResult result);
}
