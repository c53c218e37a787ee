package com.soltetra.anychat.main;

import com.soltetra.anychat.util.AnyChatErrorMsg;

/**
 * The result of an SDK call or event: its code (0 success) and message.
 */
public class AnyChatResult {
    public int errCode;
    public String errMsg;

    public AnyChatResult(int errCode) {
        this(errCode, AnyChatErrorMsg.getErrorMsg(errCode));
    }

    public AnyChatResult(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "errCode=" + errCode + ",errMsg=" + errMsg;
    }
}
