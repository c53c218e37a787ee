package com.soltetra.anychat;

/**
 * Video call requests, replies and hang-ups between users.
 */
public interface AnyChatVideoCallEvent {
    void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String userStr);
}
