/*
 * Holds a reading tag's title, the question, the expected answer and user data. It has no task id
 * or result field, and it does not check the values.
 */
package com.soltetra.anychat.record.recordtag;

/**
 * A tag for a text the customer reads out, with the expected reading.
 */
public class ReadTagOpt {
    private String title;
    private String checkQuestion;
    /**
     * A single String, whereas AnswerTagOpt takes a list of expected answers.
     */
    private String expectAnswer;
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

    public String getExpectAnswer() {
        return expectAnswer;
    }

    public void setExpectAnswer(String expectAnswer) {
        this.expectAnswer = expectAnswer;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
