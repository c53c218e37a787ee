package com.soltetra.anychat;

/**
 * A text message from a user of the room.
 */
public interface AnyChatTextMsgEvent {
    void OnAnyChatTextMessage(int dwFromUserId, int dwToUserId, boolean bSecret, String lpMsgBuf);
}
