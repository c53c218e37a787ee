/*
 * Per-user callbacks for camera, chat mode, microphone, P2P link and active state, each keyed by
 * user id.
 */
package com.soltetra.anychat;

/**
 * State changes of users' devices and links.
 */
public interface AnyChatStateChgEvent {
    void OnAnyChatCameraStateChgMessage(int dwUserId, int dwState);

    void OnAnyChatChatModeChgMessage(int dwUserId, boolean bWaitState);

    void OnAnyChatMicStateChgMessage(int dwUserId, boolean bMicState);

    void OnAnyChatP2PConnectStateMessage(int dwUserId, int dwState);

    void OnAnyChatActiveStateChgMessage(int dwUserId, int dwState);
}
