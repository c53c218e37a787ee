package com.soltetra.anychat.queue;

/**
 * The service areas were received.
 */
public interface AnyChatSyncAreasEvent {
}
