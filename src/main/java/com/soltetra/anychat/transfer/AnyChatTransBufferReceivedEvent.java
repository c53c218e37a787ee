package com.soltetra.anychat.transfer;

/**
 * Whether a transparent-channel message sent was delivered.
 */
public interface AnyChatTransBufferReceivedEvent {
    void transBufferStatus(boolean delivered);
}
