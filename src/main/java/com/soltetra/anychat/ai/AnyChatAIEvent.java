package com.soltetra.anychat.ai;

/**
 * A robot of the AI service was created or destroyed.
 */
public interface AnyChatAIEvent {
    void onRobotCreate(String robotId);

    void onRobotDestroy(String robotId);
}
