/*
 * Holds a question tag's title, the question to check and user data. Unlike the answer and face
 * tags it has no task id, result or expected answer, and every field stays null until set.
 */
package com.soltetra.anychat.record.recordtag;

/**
 * A tag for a question put to the customer during the recording.
 */
public class QuestionTagOpt {
    private String title;
    private String checkQuestion;
    private String userData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCheckQuestion() {
        return checkQuestion;
    }

    public void setCheckQuestion(String checkQuestion) {
        this.checkQuestion = checkQuestion;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
