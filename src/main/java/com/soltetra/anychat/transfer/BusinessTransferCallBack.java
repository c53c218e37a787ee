package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONObject;

/**
 * The reply to an asynchronous business request.
 */
public interface BusinessTransferCallBack {
    void onSuccess(JSONObject reply);

    void onFailure(AnyChatResult result);
}
