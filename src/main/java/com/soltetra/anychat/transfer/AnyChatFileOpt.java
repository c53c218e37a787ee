/*
 * Passes a save path to core SDK option 14 and returns the SDK's result code, logging it as an
 * error when nonzero.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;

public class AnyChatFileOpt {
    public AnyChatFileOpt() {
    }

    public int setSavePath(String savePath) {
        // Called only for any side effect; the returned instance is discarded.
        AnyChatCoreSDK.getInstance(null);
        int ret = AnyChatCoreSDK.SetSDKOptionString(14, savePath);
        if (ret != 0) {
            AnyChatJournal.error(" setFileSavePath = " + ret);
        }

        return ret;
    }
}
