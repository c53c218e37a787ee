package com.soltetra.anychat.transfer;

import com.soltetra.anychat.util.json.JSONObject;

/**
 * A transparent-channel message arrived: {userId, msg}.
 */
public interface AnyChatReceiveBufferEvent {
    void onReceiveBuffer(JSONObject data);
}
