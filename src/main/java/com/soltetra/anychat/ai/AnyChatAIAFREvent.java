package com.soltetra.anychat.ai;

/**
 * The course of a task of face recognition.
 */
public interface AnyChatAIAFREvent extends AnyChatAIAbilityEvent {
}
