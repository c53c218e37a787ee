/*
 * Callbacks for a file transfer: completion with a result and JSON data, and status changes as
 * JSON.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

public interface AnyChatFileTransferEvent {
    void onFileTransferDone(AnyChatResult result, JSONObject data);

    void OnTaskStatusChanged(JSONObject data);
}
