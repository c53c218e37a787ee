package com.soltetra.anychat.ai;

/**
 * The course of a task of speech recognition.
 */
public interface AnyChatAIASREvent extends AnyChatAIAbilityEvent {
}
