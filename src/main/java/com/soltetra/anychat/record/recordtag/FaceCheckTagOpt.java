/*
 * Holds the settings of a face-check tag: a task id, a title, user data, a result field and the
 * expected number of faces. It only stores values and checks none of them.
 */
package com.soltetra.anychat.record.recordtag;

/**
 * A tag for a face check (liveness) during the recording.
 */
public class FaceCheckTagOpt {
    private String taskId;
    private String title;
    private String userData;
    private String result;
    /**
     * This int is 0 until setExpectedFaceNum is called, and any value, even a negative one, is
     * accepted.
     */
    private int expectedFaceNum;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getExpectedFaceNum() {
        return expectedFaceNum;
    }

    public void setExpectedFaceNum(int expectedFaceNum) {
        this.expectedFaceNum = expectedFaceNum;
    }
}
