package com.soltetra.anychat.ai;

/**
 * The course of a task of text recognition of a document.
 */
public interface AnyChatAIOCREvent extends AnyChatAIAbilityEvent {
}
