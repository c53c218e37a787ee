package com.soltetra.anychat;

/**
 * Events of the server's objects (areas, queues, agents).
 */
public interface AnyChatObjectEvent {
    void OnAnyChatObjectEvent(int dwObjectType, int dwObjectId, int dwEventType, int dwParam1, int dwParam2, int dwParam3, int dwParam4, String strParam);
}
