package com.soltetra.anychat.ai;

/**
 * The course of a task of speech synthesis.
 */
public interface AnyChatAITTSEvent extends AnyChatAIAbilityEvent {
}
