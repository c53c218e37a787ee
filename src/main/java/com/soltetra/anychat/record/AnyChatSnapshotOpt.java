package com.soltetra.anychat.record;

/**
 * What to snapshot: a user's stream, into a file of a directory.
 */
public class AnyChatSnapshotOpt {
    private int userId;
    private int streamIdx;
    private String fileName;
    private String localFilePath;

    public int getUserId() {
        return userId;
    }

    public int getStreamIdx() {
        return streamIdx;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }
}
