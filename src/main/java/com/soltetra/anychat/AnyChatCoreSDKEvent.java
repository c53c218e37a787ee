package com.soltetra.anychat;

/**
 * Numbered core events with a JSON text (10 camera, 12 file, 13 record status, 30 media play, 100 business, 102 AI, 1243 session keep).
 */
public interface AnyChatCoreSDKEvent {
    void OnAnyChatCoreSDKEvent(int dwEvent, String pBuf);
}
