package com.soltetra.anychat.transfer;

/**
 * A file to upload to the server and how often (seconds) its progress is reported.
 */
public class AnyChatFileUploadOpt {
    private String localPath;
    private int intervalTime;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    int getIntervalTime() {
        return intervalTime;
    }
}
