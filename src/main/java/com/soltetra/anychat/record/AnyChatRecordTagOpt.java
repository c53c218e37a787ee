/*
 * Holds the parameters of one recording tag as the caller fills them in. AnyChatRecordTag reads
 * them to build both the JSON sent to the core SDK and its locally kept record, and it also
 * creates instances of its own for end tags. The constants supply the flag and type values those
 * methods test.
 */
package com.soltetra.anychat.record;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnyChatRecordTagOpt {


    /**
     * The question and answer flags share values with AnyChatRecordTag's UNCHECK and
     * QUESTION_ANSWER flags, and the two face flags match that class's filter values.
     */
    public static final int BRAC_RECORD_TAG_FLAG_QUESTION = 0x00000000; // 无校验,普通标题
    public static final int BRAC_RECORD_TAG_FLAG_ANSWER = 0x00000100; // 问答校验 （回答）
    public static final int BRAC_RECORD_TAG_FLAG_FACE_DETECT = 101; // 人脸检测标签
    public static final int BRAC_RECORD_TAG_FLAG_FACE_COMPARE = 102; // 人脸比对标签
    /**
     * Set by the completion methods on the end tag they send.
     */
    public static final int BRAC_RECORD_TAG_FLAG_END = 1; // 结束标签

    /**
     * addRecordTags picks the content it sends by these values: checkQuestion for a question,
     * expectAnswer for an answer, and content otherwise.
     */
    public static final int BRAC_RECORD_TAG_TYPE_QUESTION = 1; // 问题
    public static final int BRAC_RECORD_TAG_TYPE_ANSWER = 2; // 回答
    public static final int BRAC_RECORD_TAG_TYPE_READ_STATEMENT = 3; // 声明



    /**
     * Source-only markers with no members; they document expected values without checking them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BRAC_RECORD_TAG_FLAG {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BRAC_RECORD_TAG_TYPE {
    }




    private String tradeno;
    // 1:问题;2:回答;3:声明
    private int type;
    /**
     * Key of the tag in AnyChatRecordTag's map; reusing an id updates the existing tag instead of
     * adding one.
     */
    private String taskId;
    /**
     * Stays 0 unless set; getRecordTagData exports face-detect and face-compare tags only when
     * this is 1.
     */
    private int checkStatus = 0;
    private int index;
    private String content;
    // @BRAC_RECORD_TAG_FLAG
    private int flags;
    private String usertag = "customer";
    private String title;
    private String checkQuestion;
    private String expectAnswer;
    /**
     * Copied into the SDK payload but not into the local record.
     */
    private int recordindex;
    //        userid:表示当前标签是由那个用户触发的
    private int userId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsertag() {
        return usertag;
    }

    public void setUsertag(String usertag) {
        this.usertag = usertag;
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

    public String getExpectAnswer() {
        return expectAnswer;
    }

    public void setExpectAnswer(String expectAnswer) {
        this.expectAnswer = expectAnswer;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public int getType() {
        return type;
    }

    public void setType(@BRAC_RECORD_TAG_TYPE int type) {
        this.type = type;
    }

    public int getRecordindex() {
        return recordindex;
    }

    public void setRecordindex(int recordindex) {
        this.recordindex = recordindex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
