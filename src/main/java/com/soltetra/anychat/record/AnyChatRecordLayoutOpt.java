package com.soltetra.anychat.record;

/**
 * A custom layout of the recorded streams; kept by AnyChatRecordOpt.
 */
public class AnyChatRecordLayoutOpt {
}
