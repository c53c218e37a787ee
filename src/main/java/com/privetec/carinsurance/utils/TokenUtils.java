/*
 * A thread that decrypts a token with DESUtil when it is constructed. In run() it re-encodes the
 * token with ApiUtil.encodeDesData off the caller's thread, then passes the result back through a
 * Handler made in the constructor. onComplete or onFail therefore runs on the looper of the
 * constructing thread; callers construct it on such a thread and then call start().
 */
package com.privetec.carinsurance.utils;

import android.os.Handler;
import android.os.Message;

import com.core.framework.util.ApiUtil;
import com.core.framework.util.DESUtil;

public abstract class TokenUtils extends Thread {
    private String plainToken;
    private Handler mHandler;

    @Override
    public void run() {
        // A null result is treated as failure.
        String requestToken = ApiUtil.encodeDesData(plainToken);
        Message msg = mHandler.obtainMessage();
        if (requestToken == null) {
            // what 1 marks failure; on success what stays at 0, as obtainMessage leaves it.
            msg.what = 1;
        } else {
            msg.obj = requestToken;
        }
        mHandler.sendMessage(msg);
    }

    public TokenUtils(String encryptedToken) {
        // Decryption runs synchronously on the constructing thread, not inside run().
        this.plainToken = DESUtil.decrypt(encryptedToken, "YOUR_DES_KEY");
        // This Handler has no explicit looper, so it binds to the constructing thread, which must
        // have one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    onFail();
                } else {
                    onComplete(msg.obj.toString());
                }
            }
        };
    }

    protected abstract void onComplete(String s);

    protected abstract void onFail();
}
