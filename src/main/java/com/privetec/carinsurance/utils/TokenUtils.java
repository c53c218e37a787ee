package com.privetec.carinsurance.utils;

import android.os.Handler;
import android.os.Message;

import com.core.framework.util.ApiUtil;
import com.core.framework.util.DESUtil;

public abstract class TokenUtils extends Thread {
    private String unDeCodeToken;
    private Handler mHandler;

    @Override
    public void run() {
        String deToken = ApiUtil.encodeDesData(unDeCodeToken);
        Message msg = mHandler.obtainMessage();
        if (deToken == null) {
            msg.what = 1;
        } else {
            msg.obj = deToken;
        }
        mHandler.sendMessage(msg);
    }

    public TokenUtils(String unek) {
        this.unDeCodeToken = DESUtil.decrypt(unek, "YOUR_DES_KEY");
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
