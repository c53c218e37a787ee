package com.soltetra.anychat.queue;

/**
 * Queuing was cancelled.
 */
public interface AnyChatCancelQueuingEvent {
}
