package com.soltetra.anychat.main;

/**
 * The platform the app runs for; it decides how transparent-channel text is encoded.
 */
public class PlatformEnum {
    public enum PlatformType {
        /** Text is sent Base64-encoded. */
        PLATFORM_ELSE,
        /** Text is sent as plain UTF-8. */
        PLATFORM_ELSE_PINGAN
    }
}
