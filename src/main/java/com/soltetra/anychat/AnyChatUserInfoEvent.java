package com.soltetra.anychat;

/**
 * Changes of users' information and friends' status.
 */
public interface AnyChatUserInfoEvent {
    void OnAnyChatUserInfoUpdate(int dwUserId, int dwType);

    void OnAnyChatFriendStatus(int dwUserId, int dwStatus);
}
