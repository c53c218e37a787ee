package com.soltetra.anychat.ai;

/**
 * The course of a task of a virtual agent.
 */
public interface AnyChatAIVhEvent extends AnyChatAIAbilityEvent {
}
