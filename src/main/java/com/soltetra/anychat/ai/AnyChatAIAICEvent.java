package com.soltetra.anychat.ai;

/**
 * The course of a task of automatic picture capture.
 */
public interface AnyChatAIAICEvent extends AnyChatAIAbilityEvent {
}
