package com.soltetra.anychat.microphone;

/**
 * Audio options of the microphone; kept by AnyChatSDK.setAudioOpt.
 */
public class AnyChatAudioOpt {
}
