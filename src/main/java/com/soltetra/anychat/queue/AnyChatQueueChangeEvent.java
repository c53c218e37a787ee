package com.soltetra.anychat.queue;

/**
 * The state of a queue changed.
 */
public interface AnyChatQueueChangeEvent {
}
