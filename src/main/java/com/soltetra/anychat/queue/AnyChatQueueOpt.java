package com.soltetra.anychat.queue;

/**
 * Options of the queue service; initQueueOpt keeps them.
 */
public class AnyChatQueueOpt {

    /** What an agent asks of the service (AnyChatSDK.agentServiceCtrl). */
    public enum AnyChatAgentServiceCtrlCode {
    }

    public String toStrQueueOpt() {
        return "AnyChatQueueOpt";
    }
}
