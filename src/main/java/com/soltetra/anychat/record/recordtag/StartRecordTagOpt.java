package com.soltetra.anychat.record.recordtag;

/**
 * Starts record tagging: the trade number and the tag file of the recording.
 */
public class StartRecordTagOpt {
    private String tradeNo;
    private String tagFileName;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTagFileName() {
        return tagFileName;
    }
}
