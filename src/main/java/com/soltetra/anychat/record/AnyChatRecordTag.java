/*
 * Collects timed tags for one recording session and can also forward each tag to the core SDK.
 * startRecordTag opens a session and fixes the reference time. addRecordTags, through the private
 * addTag, adds or updates entries keyed by task id in an insertion-ordered map. One of the
 * complete methods closes the session, and getRecordTagData turns whatever the map holds into
 * {"list":[...]}. All session state lives in the instance returned by getInstance, so calls must
 * go start, add, complete on that same instance; each new task closes the previous task's elapse,
 * and completion closes the last one.
 */
package com.soltetra.anychat.record;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.util.json.JSONArray;
import com.soltetra.anychat.util.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * getInstance is the entry point; the implicit public constructor still allows other instances,
 * and each of them keeps its own session state.
 */
public class AnyChatRecordTag {

    public static final int BRAC_RECORD_TAG_FLAG_UNCHECK = 0x00000000; // 无校验,普通标签
    public static final int BRAC_RECORD_TAG_FLAG_QUESTION_ANSWER = 0x00000100; // 问答校验标签
    /**
     * getRecordTagData compares flags against these two values; they equal the face flags in
     * AnyChatRecordTagOpt, so tags built with either class's constants are filtered the same way.
     */
    public static final int BRAC_RECORD_TAG_FLAG_FACE_DETECT = 101; // 人脸检测标签
    public static final int BRAC_RECORD_TAG_FLAG_FACE_COMPARE = 102; // 人脸比对标签
    public static final int BRAC_RECORD_TAG_FLAG_ANSWER_AND_FACE_DETECT = 0x00001100; // 问答和人脸检测标签


    /**
     * Source-retention marker with no members; it documents which int a parameter expects, but the
     * compiler checks no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BRAC_RECORD_SDK_TAG_FLAG {
    }


    //录制开始时间
    private long recordStartTime = 0;
    //录制标签结束文件
    private String tagFileName;
    //录制标签结束交易号
    private String tradeNo;
    //上一次执行任务标记
    private String lastTaskId;
    /**
     * True between a successful startRecordTag and a complete call; while it is false every add
     * and complete returns -2, and while it is true startRecordTag returns -2.
     */
    private boolean isRecordTagging;
    /**
     * Keyed by task id; insertion order is the output order of getRecordTagData. Each start
     * replaces it with a fresh map, but completion does not clear it, so the last session's tags
     * stay readable until the next start.
     */
    private Map<String, AnyChatRecordPrivateTagOpt> anyChatRecordTagOptMap;

    /**
     * Local record of one tag as it is exported; unlike the public option object it carries timing
     * values (timestamp, elapse, newTime) computed in this class.
     */
    private class AnyChatRecordPrivateTagOpt {
        private String taskId;
        private String tradeNo;
        private int type = 1; // 1:问题;2:回答;3:声明
        /**
         * Milliseconds from recordStartTime to when the tag was added; a start at 100000 gives
         * recordStartTime 101000, so a tag added at 104000 gets 3000.
         */
        private long timestamp;
        /**
         * Milliseconds the tag stayed current; it stays 0 until the next new task arrives or the
         * session completes.
         */
        private long elapse;
        private int checkStatus;
        /**
         * Map size at insertion, so the first tag gets 0, the second 1, and so on.
         */
        private int index;
        private String content;
        private int flags;
        //    flags = 0 普通标题
        //    flags = 1结束标签
        //    flags = 101 人脸检测
        //    flags = 102 人脸比对
        //    checkstatus = 1 是,普通备注 和 校验为是的flags
        private long newTime;
        private String usertag = "customer";
        private String title = "标题";
        //        机器校验问题
        private String checkQuestion;
        private String expectAnswer;
        private String tagFileName;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getElapse() {
            return elapse;
        }

        public void setElapse(long elapse) {
            this.elapse = elapse;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getNewTime() {
            return newTime;
        }

        public void setNewTime(long newTime) {
            this.newTime = newTime;
        }

        public int getFlags() {
            return flags;
        }

        public void setFlags(int flags) {
            this.flags = flags;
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

        public String getTagFileName() {
            return tagFileName;
        }

        public void setTagFileName(String tagFileName) {
            this.tagFileName = tagFileName;
        }
    }

    /**
     * Creates the shared instance on first use, under the class lock.
     */
    public static synchronized AnyChatRecordTag getInstance() {
        if (null == anyChatRecordTag) {
            anyChatRecordTag = new AnyChatRecordTag();
        }
        return anyChatRecordTag;
    }

    private static AnyChatRecordTag anyChatRecordTag;

    /**
     * Reads a string from the core SDK options; callers can pass it as the taskId that keys tags
     * here.
     */
    public String getNewTaskId() {
        return AnyChatCoreSDK.GetSDKOptionString(29);
    }

    /**
     * Sends one tag to the core SDK as JSON. It returns -2 only for null and 0 otherwise, whatever
     * the SDK control call returns.
     */
    public int addRecordTag(AnyChatRecordTagOpt anyChatRecordTagOpt) {
        if (null == anyChatRecordTagOpt) {
            return -2;
        }
        String params = new JSONObject(anyChatRecordTagOpt).toString();
        // The SDKControl call sits inside the string argument for option 135, so it runs while
        // that string is built; removing this SetSDKOptionString call would also stop the tag from
        // reaching the SDK.
        AnyChatCoreSDK.SetSDKOptionString(135,
                "addRecordTag==>params:"
                        + params
                        + "="
                        + AnyChatCoreSDK.getInstance(null)
                        .SDKControl(71, params));
        return 0;
    }

    /**
     * 开始记录标签
     */
    public int startRecordTag(String tagFileName, String tradeNo) {
        // Only one session runs at a time: a second start before completion returns -2 and leaves
        // the current file name, trade number and map unchanged.
        if (!isRecordTagging) {
            // The reference time is one second after the call, so a tag added 400 ms after start
            // gets timestamp -600, and one added 3 s after start gets 2000.
            recordStartTime = new Date().getTime() + 1000;
            this.tagFileName = tagFileName;
            this.tradeNo = tradeNo;
            // The new map drops the tags of the previous session.
            anyChatRecordTagOptMap = new LinkedHashMap<>();
            isRecordTagging = true;
            return 0;
        }

        return -2;
    }

    /**
     * 添加标签参数
     */
    public int addRecordTags(AnyChatRecordTagOpt anyChatRecordTagOpt, boolean isSubmitSdkTag, @BRAC_RECORD_SDK_TAG_FLAG int flags) {
        // A tag goes to the SDK only when isSubmitSdkTag is set and its task id is new, so
        // repeated calls for one task update the local record without sending again; while
        // tagging, the local record is created or updated in every case.
        if (!isRecordTagging) {
            return -2;
        }
        if (null == anyChatRecordTagOptMap) {
            anyChatRecordTagOptMap = new LinkedHashMap<>();
        }
        if (isSubmitSdkTag && !anyChatRecordTagOptMap.containsKey(anyChatRecordTagOpt.getTaskId())) {
            // The SDK copy takes its flags from the flags argument, while the local record keeps
            // anyChatRecordTagOpt's own flags; the copy also carries the current user id and no
            // task id.
            AnyChatRecordTagOpt anyChatRecordTagOptTemp = new AnyChatRecordTagOpt();
            anyChatRecordTagOptTemp.setRecordindex(anyChatRecordTagOpt.getRecordindex());
            anyChatRecordTagOptTemp.setType(anyChatRecordTagOpt.getType());
            anyChatRecordTagOptTemp.setTitle(anyChatRecordTagOpt.getTitle());
            anyChatRecordTagOptTemp.setTradeno(anyChatRecordTagOpt.getTradeno());
            anyChatRecordTagOptTemp.setCheckQuestion(anyChatRecordTagOpt.getCheckQuestion());
            anyChatRecordTagOptTemp.setExpectAnswer(anyChatRecordTagOpt.getExpectAnswer());
            anyChatRecordTagOptTemp.setIndex(anyChatRecordTagOptMap.size());
            // The content sent depends on type: a question (1) sends checkQuestion, an answer (2)
            // sends expectAnswer, and any other type sends content. The local record built in
            // addTag keeps the original content field.
            if (anyChatRecordTagOpt.getType() == AnyChatRecordTagOpt.BRAC_RECORD_TAG_TYPE_QUESTION) {
                anyChatRecordTagOptTemp.setContent(anyChatRecordTagOpt.getCheckQuestion());
            } else if (anyChatRecordTagOpt.getType() == AnyChatRecordTagOpt.BRAC_RECORD_TAG_TYPE_ANSWER) {
                anyChatRecordTagOptTemp.setContent(anyChatRecordTagOpt.getExpectAnswer());
            } else {
                anyChatRecordTagOptTemp.setContent(anyChatRecordTagOpt.getContent());
            }
            anyChatRecordTagOptTemp.setUsertag(anyChatRecordTagOpt.getUsertag());
            anyChatRecordTagOptTemp.setUserId(AnyChatSDK.getInstance().myUserid);
            // This replaces the map-size index set above, so the SDK receives the caller's index.
            anyChatRecordTagOptTemp.setIndex(anyChatRecordTagOpt.getIndex());
            anyChatRecordTagOptTemp.setFlags(flags);
            anyChatRecordTagOptTemp.setCheckStatus(anyChatRecordTagOpt.getCheckStatus());
            addRecordTag(anyChatRecordTagOptTemp);
        }
        // Runs after the SDK send, and also when isSubmitSdkTag is false.
        addTag(anyChatRecordTagOpt);
        return 0;
    }


    /**
     * 添加标签
     */
    private int addTag(AnyChatRecordTagOpt anyChatRecordTagOpt) {
        // Besides the session flag, a non-positive recordStartTime or a null option also returns
        // -2.
        if (!isRecordTagging) {
            return -2;
        }
        if (recordStartTime <= 0) {
            return -2;
        }
        if (null == anyChatRecordTagOpt) {
            return -2;
        }
        if (null == anyChatRecordTagOptMap) {
            anyChatRecordTagOptMap = new LinkedHashMap<>();
        }
        // A new task id first closes lastTaskId's elapse at the same instant the new tag starts,
        // so consecutive tags share that boundary; tag A added at 10000 and tag B at 13500 give A
        // an elapse of 3500.
        if (!anyChatRecordTagOptMap.containsKey(anyChatRecordTagOpt.getTaskId())) {
            long newTime = new Date().getTime();
            //代表第一次
            if (anyChatRecordTagOptMap.size() == 0) {
                addRecordTagOpt(anyChatRecordTagOpt, newTime);
            } else {
                updateRecordTag(lastTaskId, newTime);
                addRecordTagOpt(anyChatRecordTagOpt, newTime);
            }
        } else {
            //更新集合内当前标记
            updateRecordTag(anyChatRecordTagOpt);
        }
        return 0;
    }

    /**
     * 结束标签记录
     */
    public int completeRecordTag(int recordIndex) {
        // Always sends an end tag to the SDK, but the session needs at least one local tag,
        // because lastTaskId must be a key of the map.
        if (!isRecordTagging) {
            return -2;
        }
        // lastTaskId is null until the first tag is added, so a session with no tags returns -2
        // here and stays open.
        if (!anyChatRecordTagOptMap.containsKey(lastTaskId)) {
            return -2;
        }
        AnyChatRecordTagOpt anyChatRecordTagOpt = new AnyChatRecordTagOpt();
        anyChatRecordTagOpt.setRecordindex(recordIndex);
        anyChatRecordTagOpt.setTitle("结束标签");
        anyChatRecordTagOpt.setIndex(anyChatRecordTagOptMap.size());
        JSONObject obj = new JSONObject();
        obj.put("tradeno", tradeNo);
        obj.put("tagfilename", tagFileName);
        // The end tag's content is JSON text holding the session's trade number and tag file name.
        anyChatRecordTagOpt.setContent(obj.toString() + "");
        anyChatRecordTagOpt.setUserId(AnyChatSDK.getInstance().myUserid);
        // Flags 1 marks the end tag. The end tag is only sent to the SDK and never enters the
        // local map, so getRecordTagData does not list it.
        anyChatRecordTagOpt.setFlags(AnyChatRecordTagOpt.BRAC_RECORD_TAG_FLAG_END);
        addRecordTag(anyChatRecordTagOpt);
        // Closes the last tag's elapse at completion time.
        updateRecordTag(lastTaskId, new Date().getTime());

        // Resetting these fields ends the session; the map is kept, so getRecordTagData still
        // returns this session's tags.
        isRecordTagging = false;
        lastTaskId = null;
        tagFileName = null;
        tradeNo = null;
        return 0;
    }

    /**
     * 结束标签记录 （可选择是否新增一条结束标签记录）
     */
    public int completeRecordTags(int recordIndex, boolean isPutEndTag) {
        // Same checks and closing as completeRecordTag, but the end tag is sent only when
        // isPutEndTag is true, and the elapse is computed inline instead of through
        // updateRecordTag.
        if (!isRecordTagging) {
            return -2;
        }
        if (null == anyChatRecordTagOptMap) {
            return -2;
        }
        if (!anyChatRecordTagOptMap.containsKey(lastTaskId)) {
            return -2;
        }
        if (isPutEndTag) {
            AnyChatRecordTagOpt anyChatRecordTagOpt = new AnyChatRecordTagOpt();
            anyChatRecordTagOpt.setRecordindex(recordIndex);
            anyChatRecordTagOpt.setTitle("结束标签");
            // This variant also sets the end tag's tradeno field, not only its content.
            anyChatRecordTagOpt.setTradeno(tradeNo);
            anyChatRecordTagOpt.setIndex(anyChatRecordTagOptMap.size());
            JSONObject obj = new JSONObject();
            obj.put("tradeno", tradeNo);
            obj.put("tagfilename", tagFileName);
            anyChatRecordTagOpt.setContent(obj.toString() + "");
            anyChatRecordTagOpt.setUserId(AnyChatSDK.getInstance().myUserid);
            anyChatRecordTagOpt.setFlags(AnyChatRecordTagOpt.BRAC_RECORD_TAG_FLAG_END);
            addRecordTag(anyChatRecordTagOpt);
        }
        // Closes the last tag's elapse at completion time.
        long newTime = new Date().getTime();
        AnyChatRecordPrivateTagOpt anyChatRecordTagPrivateOpt = anyChatRecordTagOptMap.get(lastTaskId);
        anyChatRecordTagPrivateOpt.elapse = newTime - anyChatRecordTagPrivateOpt.newTime;
        isRecordTagging = false;
        lastTaskId = null;
        tagFileName = null;
        return 0;
    }


    /**
     * 返回json 标签结合
     */

    public String getRecordTagData() {
        // Builds the list in insertion order; if no session was ever started, the list is empty.
        JSONArray jsonArray = new JSONArray();
        if (null != anyChatRecordTagOptMap) {
            Set<Map.Entry<String, AnyChatRecordPrivateTagOpt>> entries = anyChatRecordTagOptMap.entrySet();
            for (Map.Entry<String, AnyChatRecordPrivateTagOpt> entry : entries) {
                AnyChatRecordPrivateTagOpt anyChatRecordTagPrivateOpt = entry.getValue();
//              flags = 101 人脸检测 且  checkstatus 不为 1 不添加
//              flags = 102 人脸比对 且  checkstatus 不为 1 不添加
                if (anyChatRecordTagPrivateOpt.flags == BRAC_RECORD_TAG_FLAG_FACE_DETECT || anyChatRecordTagPrivateOpt.flags == BRAC_RECORD_TAG_FLAG_FACE_COMPARE) {
                    if (anyChatRecordTagPrivateOpt.checkStatus == 1) {
                        jsonArray.put(new JSONObject(anyChatRecordTagPrivateOpt));
                    }

                } else {
                    // Every other flags value, including 0 and 0x100, is listed whatever its
                    // checkStatus.
                    jsonArray.put(new JSONObject(anyChatRecordTagPrivateOpt));
                }

            }
        }
        JSONObject obj = new JSONObject();
        obj.put("list", jsonArray);
        // The same text, prefixed with the method name, is also handed to SDK option 135 before
        // being returned.
        AnyChatCoreSDK.SetSDKOptionString(135,
                "getRecordTagData==>params:" + obj.toString());
        return obj.toString();
    }

    /**
     * Sets the elapse of the tag under reTaskId to newTime minus its start time, and does nothing
     * for a missing key. Putting the same object back under an existing key keeps its
     * LinkedHashMap position.
     */
    private void updateRecordTag(String reTaskId, long newTime) {
        if (anyChatRecordTagOptMap.containsKey(reTaskId)) {
            AnyChatRecordPrivateTagOpt anyChatRecordTagPrivateOpt = anyChatRecordTagOptMap.get(reTaskId);
            anyChatRecordTagPrivateOpt.elapse = newTime - anyChatRecordTagPrivateOpt.newTime;
            anyChatRecordTagOptMap.put(reTaskId, anyChatRecordTagPrivateOpt);
        }
    }

    /**
     * Used for a task id that already exists; title, flags, timing and index stay as first
     * recorded.
     */
    private void updateRecordTag(AnyChatRecordTagOpt anyChatRecordTagOpt) {
//        如果存在,对校验状态进行更新
        String taskId = anyChatRecordTagOpt.getTaskId();
        if (anyChatRecordTagOptMap.containsKey(taskId)) {
            AnyChatRecordPrivateTagOpt anyChatRecordTagPrivateOpt = anyChatRecordTagOptMap.get(taskId);
            updateRecordTag(anyChatRecordTagOpt, anyChatRecordTagPrivateOpt);
        }
    }

    /**
     * Copies the four fields as they are, so a null in the option replaces a stored value.
     */
    private void updateRecordTag(AnyChatRecordTagOpt anyChatRecordTagOpt, AnyChatRecordPrivateTagOpt anyChatRecordTagPrivateOpt) {
        String taskId = anyChatRecordTagOpt.getTaskId();
        anyChatRecordTagPrivateOpt.content = anyChatRecordTagOpt.getContent();
        anyChatRecordTagPrivateOpt.checkStatus = anyChatRecordTagOpt.getCheckStatus();
        anyChatRecordTagPrivateOpt.checkQuestion = anyChatRecordTagOpt.getCheckQuestion();
        anyChatRecordTagPrivateOpt.expectAnswer = anyChatRecordTagOpt.getExpectAnswer();
        anyChatRecordTagOptMap.put(taskId, anyChatRecordTagPrivateOpt);

    }

    /**
     * Creates the local record for a new task. timestamp is measured from recordStartTime, index
     * is the map size before insertion, and the file name comes from the session; lastTaskId moves
     * to this task, so the next new task or completion closes its elapse.
     */
    private void addRecordTagOpt(AnyChatRecordTagOpt anyChatRecordTagOpt, long newTime) {
        AnyChatRecordPrivateTagOpt anyChatRecordTagPrivateOpt = new AnyChatRecordPrivateTagOpt();
        anyChatRecordTagPrivateOpt.newTime = newTime;
        anyChatRecordTagPrivateOpt.taskId = anyChatRecordTagOpt.getTaskId();
        anyChatRecordTagPrivateOpt.tradeNo = anyChatRecordTagOpt.getTradeno();
        anyChatRecordTagPrivateOpt.title = anyChatRecordTagOpt.getTitle();
        anyChatRecordTagPrivateOpt.flags = anyChatRecordTagOpt.getFlags();
        anyChatRecordTagPrivateOpt.content = anyChatRecordTagOpt.getContent();
        anyChatRecordTagPrivateOpt.usertag = anyChatRecordTagOpt.getUsertag();
        anyChatRecordTagPrivateOpt.timestamp = anyChatRecordTagPrivateOpt.newTime - recordStartTime;
        anyChatRecordTagPrivateOpt.index = anyChatRecordTagOptMap.size();
        anyChatRecordTagPrivateOpt.tagFileName = tagFileName;
        anyChatRecordTagPrivateOpt.type = anyChatRecordTagOpt.getType();
        anyChatRecordTagPrivateOpt.checkQuestion = anyChatRecordTagOpt.getCheckQuestion();
        anyChatRecordTagPrivateOpt.expectAnswer = anyChatRecordTagOpt.getExpectAnswer();
        anyChatRecordTagOptMap.put(anyChatRecordTagPrivateOpt.taskId, anyChatRecordTagPrivateOpt);
        lastTaskId = anyChatRecordTagOpt.getTaskId();
    }


}
