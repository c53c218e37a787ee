/*
 * Holds the settings of a face-compare tag: a task id, a title, user data, a result field and a
 * list of pass scores, with no checks on any of them.
 */
package com.soltetra.anychat.record.recordtag;

import java.util.List;

/**
 * A tag for a face comparison during the recording, with its pass scores.
 */
public class FaceCompareTagOpt {
    private String taskId;
    private String title;
    private String userData;
    private String result;
    private List<Integer> passScore;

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

    public List<Integer> getPassScore() {
        return passScore;
    }

    /**
     * Stores the caller's list by reference, so changes made to it afterwards show here; null
     * elements are not rejected.
     */
    public void setPassScore(List<Integer> passScore) {
        this.passScore = passScore;
    }
}
