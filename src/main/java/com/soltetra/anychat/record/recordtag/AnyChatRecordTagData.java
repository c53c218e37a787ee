/*
 * A plain holder for one record tag. It combines the fields of the tag options (task id, title,
 * question, expected answer, user data, result) with the recording's trade number, tag file,
 * index, timestamp and elapse. Nothing is validated; numbers stay 0 and strings stay null until
 * set.
 */
package com.soltetra.anychat.record.recordtag;

/**
 * One tag of a recording as kept and handed out by AnyChatRecordTag.
 */
public class AnyChatRecordTagData {
    private String taskId;
    /**
     * tradeNo, title, type, userData, index, tagFileName and elapse have setters but no getters,
     * so code outside this class can set them but cannot read them back.
     */
    private String tradeNo;
    private String title;
    private int type;
    private String userData;
    /**
     * timestamp and elapse are long, whereas index, type and checkStatus are int.
     */
    private long timestamp;
    private int index;
    private String tagFileName;
    private int checkStatus;
    private String result;
    private String expectAnswer;
    private String checkQuestion;
    private long elapse;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTagFileName(String tagFileName) {
        this.tagFileName = tagFileName;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getExpectAnswer() {
        return expectAnswer;
    }

    /**
     * Here the expected answer is one String, while AnswerTagOpt keeps a list of expected answers.
     */
    public void setExpectAnswer(String expectAnswer) {
        this.expectAnswer = expectAnswer;
    }

    public String getCheckQuestion() {
        return checkQuestion;
    }

    public void setCheckQuestion(String checkQuestion) {
        this.checkQuestion = checkQuestion;
    }

    public void setElapse(long elapse) {
        this.elapse = elapse;
    }
}
