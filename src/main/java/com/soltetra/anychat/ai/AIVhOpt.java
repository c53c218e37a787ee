/*
 * Read-only settings through getters: target user id, subtitle and interaction values as ints,
 * vendor, protocol, a task id kept as a String, and content.
 */
package com.soltetra.anychat.ai;

/**
 * A virtual agent (VH) speaking to a user.
 */
public class AIVhOpt {
    private int targetUserId;
    private int subTitles;
    /**
     * The enum's firm field holds the vendor's int code.
     */
    private AICommonOpt.BRAC_AI_FIRM firm;
    private int interactType;
    private String protocol;
    private String taskId;
    private String content;

    public int getTargetUserId() {
        return targetUserId;
    }

    public int getSubTitles() {
        return subTitles;
    }

    public AICommonOpt.BRAC_AI_FIRM getFirm() {
        return firm;
    }

    public int getInteractType() {
        return interactType;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getContent() {
        return content;
    }
}
