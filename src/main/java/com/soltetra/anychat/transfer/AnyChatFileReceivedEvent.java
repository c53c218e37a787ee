package com.soltetra.anychat.transfer;

import com.soltetra.anychat.util.json.JSONObject;

/**
 * A file another user sent arrived.
 */
public interface AnyChatFileReceivedEvent {
    void onFileReceived(JSONObject data);
}
