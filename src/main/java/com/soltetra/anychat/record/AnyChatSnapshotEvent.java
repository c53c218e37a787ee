package com.soltetra.anychat.record;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/**
 * A snapshot was taken: its result and {filePath}.
 */
public interface AnyChatSnapshotEvent {
    void onSnapshotDone(AnyChatResult result, JSONObject data);
}
