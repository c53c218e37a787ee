/*
 * Callbacks for private chats: a request, an echo and an exit, each giving the other user and the
 * chat id.
 */
package com.soltetra.anychat;

/**
 * Private chat requests between users.
 */
public interface AnyChatPrivateChatEvent {
    void OnAnyChatPrivateRequestMessage(int dwRequestUser, int dwChatId);

    void OnAnyChatPrivateExitMessage(int dwLeaveUserId, int dwChatId);

    void OnAnyChatPrivateEchoMessage(int dwEchoUserId, int dwChatId);
}
