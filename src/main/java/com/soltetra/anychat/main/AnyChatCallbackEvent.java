package com.soltetra.anychat.main;

import com.soltetra.anychat.util.json.JSONObject;

/**
 * One-shot result of a request (e.g. entering a room).
 */
public interface AnyChatCallbackEvent {
    void onCallbackEvent(AnyChatResult result, JSONObject data);
}
