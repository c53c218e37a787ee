package com.soltetra.anychat.queue;

/**
 * The service area was left.
 */
public interface AnyChatLeaveAreaEvent {
}
