package com.soltetra.anychat.queue;

/**
 * An agent's service request was answered.
 */
public interface AnyChatServiceCtrlEvent {
}
