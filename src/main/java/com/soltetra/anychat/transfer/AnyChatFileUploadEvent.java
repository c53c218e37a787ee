/*
 * Callbacks for a file upload: completion with result and JSON data, and status-change JSON.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

public interface AnyChatFileUploadEvent {
    void onFileUploadDone(AnyChatResult result, JSONObject data);

    void OnTaskStatusChanged(JSONObject data);
}
