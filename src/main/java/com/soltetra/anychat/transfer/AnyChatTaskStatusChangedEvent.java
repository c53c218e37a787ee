/*
 * Download callbacks: completion with file details, and each polled progress report as JSON.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

public interface AnyChatTaskStatusChangedEvent {
    void onDownloadDone(AnyChatResult result, JSONObject data);

    void OnTaskStatusChanged(JSONObject data);
}
