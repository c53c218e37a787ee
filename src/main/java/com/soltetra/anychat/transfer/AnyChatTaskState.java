/*
 * Holder for a task's progress, bit rate and status code.
 */
package com.soltetra.anychat.transfer;

public class AnyChatTaskState {
    public float process;
    public float bitRate;
    public int status;

    public AnyChatTaskState() {
    }
}
