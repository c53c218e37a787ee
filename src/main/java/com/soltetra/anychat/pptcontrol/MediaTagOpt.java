/*
 * Holds the fields copied into a question tag (type 3) or a read-aloud tag (type 5) when
 * AnyChatMediaPlayer first starts.
 */
package com.soltetra.anychat.pptcontrol;

public class MediaTagOpt {
    private String checkQuestion;
    /**
     * Copied only into read tags.
     */
    private String expectAnswer; //朗读题的期望答案，
    /**
     * Types other than 3 and 5 add no tag.
     */
    private int type = 3;//5=朗读题 ;3=提问框
    /**
     * Defaults to an empty JSON object and is copied as-is into either tag type.
     */
    private String userData = "{}";
    /**
     * If left null or empty, it is replaced on first start with a default title for type 3 or 5.
     */
    private String title;// 例如 可传入问题1;问题2

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExpectAnswer() {
        return expectAnswer;
    }

    public void setExpectAnswer(String expectAnswer) {
        this.expectAnswer = expectAnswer;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
