package com.soltetra.anychat;

/**
 * A value the core hands back through a parameter (a task id, a progress).
 */
public class AnyChatOutParam {
    private int intValue;

    public int GetIntValue() {
        return intValue;
    }
}
