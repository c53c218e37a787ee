package com.soltetra.anychat.ai;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/**
 * The course of one AI task: prepared, results, finished, or failed.
 */
public interface AnyChatAIAbilityEvent {
    void onAIPrepare(String taskId);

    void onAIResult(String taskId, JSONObject result);

    void onAIFinish(String taskId);

    void onAIError(String taskId, AnyChatResult result);
}
