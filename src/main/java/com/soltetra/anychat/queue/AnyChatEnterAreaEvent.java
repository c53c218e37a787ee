package com.soltetra.anychat.queue;

/**
 * The service area was entered.
 */
public interface AnyChatEnterAreaEvent {
}
