package com.soltetra.anychat.queue;

/**
 * The queue was entered.
 */
public interface AnyChatEnterQueueEvent {
}
