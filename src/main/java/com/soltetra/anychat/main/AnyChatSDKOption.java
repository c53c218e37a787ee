package com.soltetra.anychat.main;

/**
 * Options of the SDK as a whole; kept by AnyChatSDK.initSDKOption.
 */
public class AnyChatSDKOption {
}
