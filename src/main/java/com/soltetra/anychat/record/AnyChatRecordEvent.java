package com.soltetra.anychat.record;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/**
 * A recording ended: its result and {filePath, elapse, startTime, ...}.
 */
public interface AnyChatRecordEvent {
    void onRecordDone(AnyChatResult result, JSONObject data);
}
