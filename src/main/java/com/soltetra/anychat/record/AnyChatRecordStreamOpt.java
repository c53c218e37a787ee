package com.soltetra.anychat.record;

/**
 * One stream to record: a user's (-1: this user) stream, at its place in the recording.
 */
public class AnyChatRecordStreamOpt {
    private int userID;
    private int streamindex;
    private int recordindex;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getStreamindex() {
        return streamindex;
    }

    public void setStreamindex(int streamindex) {
        this.streamindex = streamindex;
    }

    public int getRecordindex() {
        return recordindex;
    }

    public void setRecordindex(int recordindex) {
        this.recordindex = recordindex;
    }
}
