/*
 * Holds the settings of an answer tag: a task id, a title, the question to check, the expected
 * answers, free user data, and a result field. It is a plain holder with no checks, and every
 * field stays null until it is set.
 */
package com.soltetra.anychat.record.recordtag;

import java.util.List;

/**
 * A tag for the customer's answer, checked against the expected answers.
 */
public class AnswerTagOpt {
    private String taskId;
    private String title;
    private String checkQuestion;
    private List<String> expectAnswer;
    private String userData;
    private String result;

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

    public String getCheckQuestion() {
        return checkQuestion;
    }

    public void setCheckQuestion(String checkQuestion) {
        this.checkQuestion = checkQuestion;
    }

    public List<String> getExpectAnswer() {
        return expectAnswer;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here;
     * AnyChatRecordTagData holds expectAnswer as a single String instead.
     */
    public void setExpectAnswer(List<String> expectAnswer) {
        this.expectAnswer = expectAnswer;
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
}
