/*
 * Contract for a transfer task that can be started, cancelled and polled for its state.
 */
package com.soltetra.anychat.transfer;

public abstract class AnyChatTask {
    public AnyChatTask() {
    }

    public abstract void start();

    public abstract void cancel();

    public abstract AnyChatTaskState getStatus();
}
