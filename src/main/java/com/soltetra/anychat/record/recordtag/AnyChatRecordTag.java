/*
 * Records timed markers ("tags") against one video recording session and hands them back in order
 * when the session ends. Each tag is kept under a task id. A caller starts a session with a trade
 * number and file name, then adds tags of five kinds: face check, face comparison, question,
 * answer and read-aloud. It may then update the outcome of face-check, face-comparison and answer
 * tags with a result string, and finally completes the session to collect all tags. Every add goes
 * through addRecordTag, which rejects duplicate ids and closes the previous tag's elapse when a
 * new one arrives; every update goes through updateRecordTagOpt, which copies only the result and
 * check status onto the stored tag. Add and update methods return int codes, 0 on success and
 * 400000–400003 on error, and all session state lives in the one shared instance.
 */
package com.soltetra.anychat.record.recordtag;

import android.util.Log;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnyChatRecordTag {
    /**
     * Return codes shared by every public add and update method; 0 is the only success value, and
     * the 4000xx values below separate bad input, no active session, an unknown task id on update
     * and a task id already present on add.
     */
    private final int RECORD_TAG_SUCCESS = 0; //录像打点成功
    //错误码
    private final int RECORD_TAG_PARAMS_ERROR = 400000; //参数错误
    private final int RECORD_TAG_NOT_START = 400001; //录像打点未开始
    private final int RECORD_TAG_NO_FIND_TO_UPDATE = 400002; //无法匹配可以更新的打点任务
    private final int RECORD_TAG_TASK_ID_NOT_UNIQUE = 400003; //重复的taskId

    /**
     * Joins the expected-answer list in addAnswerTag and splits it back in analyzeAnswerResult, so
     * an expected answer that itself contains a comma becomes several separate candidates.
     */
    private static final String EXPECT_ANSWER_SEPARATOR=","; //预期答案合并符

    /**
     * Single shared instance created lazily by getInstance; all session fields below belong to it.
     */
    private static AnyChatRecordTag anyChatRecordTag;

    /**
     * Wall-clock milliseconds that tag timestamps are measured from; set one second after
     * startRecordTag is called, and added back wherever an absolute time is needed.
     */
    private long recordStartTime = 0; //开始录像时刻
    /**
     * Set by startRecordTag and cleared by completeRecordTag; addRecordTag and updateRecordTagOpt
     * refuse to work while it is false.
     */
    private boolean isRecordTagging; //是否正在录像打点

    /**
     * Task id of the most recently added tag, whose elapse is still open; the next successful add
     * or completeRecordTag closes it.
     */
    private String lastTaskId; //上一条打点任务Id

    //打点数据
    private Map<String, AnyChatRecordTagData> anyChatRecordTagOptMap; //录像打点数据
    //交易码
    private String tradeNo;

    //录像文件名
    private String tagFileName;

    //打点类型 对应打点题目 0.其他 1.活体检测 2.人证比对 3.提问 4.回答 5.朗读
    private static final int ANYCHAT_RECORD_TAG_TYPE_OTHER = 0;
    private static final int ANYCHAT_RECORD_TAG_TYPE_FACE_CHECK = 1;
    private static final int ANYCHAT_RECORD_TAG_TYPE_FACE_COMPARE = 2;
    private static final int ANYCHAT_RECORD_TAG_TYPE_QUESTION = 3;
    private static final int ANYCHAT_RECORD_TAG_TYPE_ANSWER = 4;
    private static final int ANYCHAT_RECORD_TAG_TYPE_READ = 5;

    /**
     * Pass-score thresholds per face-comparison task id, filled only when addFaceCompareTag
     * succeeds and read by updateFaceCompareTag; one threshold checks a single score, two check
     * two source scores.
     */
    private Map<String /*taskId*/, List<Integer> /*passScore*/> passScoreMap;
    /**
     * Synchronized so that concurrent first calls create only one instance; the other methods are
     * not synchronized and share its fields.
     */
    public synchronized static AnyChatRecordTag getInstance() {
        if (anyChatRecordTag == null) {
            anyChatRecordTag = new AnyChatRecordTag();
        }
        return anyChatRecordTag;
    }

    /*
    初始化录像打点功能
     */
    public int startRecordTag(StartRecordTagOpt startRecordTagOpt) {
        // Trade number and file name must be non-empty; on any rejection the previous session
        // state is left as it was.
        if (startRecordTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (startRecordTagOpt.getTradeNo() == null || "".equals(startRecordTagOpt.getTradeNo())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (startRecordTagOpt.getTagFileName() == null || "".equals(startRecordTagOpt.getTagFileName())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //录像打点开始时间
        recordStartTime = new Date().getTime() + 1000;
        // The start time above is now plus 1000 ms, so a tag added 3000 ms after this call is
        // stored with timestamp 2000, and a tag added within the first second gets a negative
        // offset.
        tagFileName = startRecordTagOpt.getTagFileName();
        tradeNo = startRecordTagOpt.getTradeNo();
        //清空打点数据
        anyChatRecordTagOptMap = new LinkedHashMap<>();
        // Both maps are replaced, so starting again discards tags and pass scores from an earlier
        // session that was never completed.
        anyChatRecordTagOptMap.clear();
        passScoreMap = new HashMap<>();
        // Only after this flag is set will addRecordTag accept tags.
        isRecordTagging = true;
        return RECORD_TAG_SUCCESS;
    }

    /*
    新增活体检测打点数据
     */
    public int addFaceCheckTag(FaceCheckTagOpt faceCheckTagOpt) {
        // Task id, title and user data are required, and the user data must also parse as a JSON
        // object, otherwise the call fails with the parameter error.
        if (faceCheckTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCheckTagOpt.getTaskId() == null || "".equals(faceCheckTagOpt.getTaskId())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCheckTagOpt.getTitle() == null || "".equals(faceCheckTagOpt.getTitle())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCheckTagOpt.getUserData() == null || "".equals(faceCheckTagOpt.getUserData())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //合法性校验
        if (anyChatRecordTagOptMap == null) {
            // A null map means startRecordTag has never run; after completeRecordTag the map is
            // empty rather than null, so that case passes here and is rejected later in
            // addRecordTag.
            return RECORD_TAG_NOT_START;
        } else {
            try {
                // Parsing serves only as validation; the tag stores the original user data string,
                // not a re-serialized form.
                JSONObject userDataJson = new JSONObject(faceCheckTagOpt.getUserData());
                userDataJson.toString();
            }catch (Exception e){
                return RECORD_TAG_PARAMS_ERROR;
            }
        }

        AnyChatRecordTagData anyChatRecordTagOpt = new AnyChatRecordTagData();
        //当前毫秒时刻
        long timestamp = new Date().getTime();
        anyChatRecordTagOpt.setTaskId(faceCheckTagOpt.getTaskId());
        anyChatRecordTagOpt.setTradeNo(tradeNo);
        anyChatRecordTagOpt.setTitle(faceCheckTagOpt.getTitle());
        anyChatRecordTagOpt.setType(ANYCHAT_RECORD_TAG_TYPE_FACE_CHECK);
        anyChatRecordTagOpt.setUserData(faceCheckTagOpt.getUserData());
        // Stored as an offset from recordStartTime, not as an absolute time; the index is the
        // number of tags already held, so the first tag gets 0.
        anyChatRecordTagOpt.setTimestamp(timestamp - recordStartTime);
        anyChatRecordTagOpt.setIndex(anyChatRecordTagOptMap.size());
        anyChatRecordTagOpt.setTagFileName(tagFileName);
        // A new face check starts at 1, meaning pending, until updateFaceCheckTag sets its
        // outcome.
        anyChatRecordTagOpt.setCheckStatus(1);

        Log.e("addFaceCheckTag", "addFaceCheckTag");
        // Returns addRecordTag's code, which also covers an inactive session and a duplicate task
        // id.
        return addRecordTag(anyChatRecordTagOpt);
    }

    /**
     * Title and user data are checked for presence only and are not stored; the task id must
     * belong to a tag already in the session.
     */
    public int updateFaceCheckTag(FaceCheckTagOpt faceCheckTagOpt) {
        if (faceCheckTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCheckTagOpt.getTaskId() == null || "".equals(faceCheckTagOpt.getTaskId())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCheckTagOpt.getTitle() == null || "".equals(faceCheckTagOpt.getTitle())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCheckTagOpt.getUserData() == null || "".equals(faceCheckTagOpt.getUserData())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //合法性校验
        if (anyChatRecordTagOptMap == null) {
            return RECORD_TAG_NOT_START;
        }
        if (!anyChatRecordTagOptMap.containsKey(faceCheckTagOpt.getTaskId())) {
            return RECORD_TAG_NO_FIND_TO_UPDATE;
        }

        // This object only carries the task id, result and computed status; updateRecordTagOpt
        // copies the last two onto the stored tag.
        AnyChatRecordTagData anyChatRecordTagOpt = new AnyChatRecordTagData();
        anyChatRecordTagOpt.setTaskId(faceCheckTagOpt.getTaskId());
        anyChatRecordTagOpt.setResult(faceCheckTagOpt.getResult());
        // The expected face count comes from this update request, not from the earlier add call.
        anyChatRecordTagOpt.setCheckStatus(analyzeFaceCheckResult(faceCheckTagOpt.getExpectedFaceNum(), faceCheckTagOpt.getResult()));

        updateRecordTagOpt(anyChatRecordTagOpt);
        Log.e("updateFaceCheckTag", "updateFaceCheckTag");
        return RECORD_TAG_SUCCESS;
    }

    /**
     * Returns 0 when the result JSON has a facenum of at least expectedFaceNum, and 1 when it is
     * lower, the key is missing or the string does not parse; e.g. expected 1 with {"facenum":2}
     * gives 0, and with {"facenum":0} gives 1.
     */
    private int analyzeFaceCheckResult(int expectedFaceNum, String result) {
        JSONObject resultJson;
        try {
            resultJson = new JSONObject(result);
            if (resultJson.has("facenum")) {
                int faceNum = resultJson.optInt("facenum");
                if (faceNum >= expectedFaceNum) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 1;
        }
    }

    /*
    新增人证比对打点数据
     */
    public int addFaceCompareTag(FaceCompareTagOpt faceCompareTagOpt) {
        // Same checks and tag layout as addFaceCheckTag, plus caching the caller's pass scores
        // under the task id.
        if (faceCompareTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCompareTagOpt.getTaskId() == null || "".equals(faceCompareTagOpt.getTaskId())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCompareTagOpt.getTitle() == null || "".equals(faceCompareTagOpt.getTitle())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCompareTagOpt.getUserData() == null || "".equals(faceCompareTagOpt.getUserData())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //合法性校验
        if (anyChatRecordTagOptMap == null) {
            return RECORD_TAG_NOT_START;
        } else {
            try {
                JSONObject userDataJson = new JSONObject(faceCompareTagOpt.getUserData());
                userDataJson.toString();
            }catch (Exception e){
                return RECORD_TAG_PARAMS_ERROR;
            }
        }

        AnyChatRecordTagData anyChatRecordTagOpt = new AnyChatRecordTagData();
        //当前毫秒时刻
        long timestamp = new Date().getTime();
        String taskId = faceCompareTagOpt.getTaskId();
        anyChatRecordTagOpt.setTaskId(taskId);
        anyChatRecordTagOpt.setTradeNo(tradeNo);
        anyChatRecordTagOpt.setTitle(faceCompareTagOpt.getTitle());
        anyChatRecordTagOpt.setType(ANYCHAT_RECORD_TAG_TYPE_FACE_COMPARE);
        anyChatRecordTagOpt.setUserData(faceCompareTagOpt.getUserData());
        anyChatRecordTagOpt.setTimestamp(timestamp - recordStartTime);
        anyChatRecordTagOpt.setIndex(anyChatRecordTagOptMap.size());
        anyChatRecordTagOpt.setTagFileName(tagFileName);
        anyChatRecordTagOpt.setCheckStatus(1); //状态1，表示未检测

        Log.e("addFaceCompareTag", "addFaceCompareTag");
        int ret = addRecordTag(anyChatRecordTagOpt);
        //缓存设置分数
        if (ret == RECORD_TAG_SUCCESS) {
            // Cached only after a successful add, so a rejected duplicate does not overwrite the
            // scores of the existing tag; the list is stored as given.
            passScoreMap.put(taskId, faceCompareTagOpt.getPassScore());
        }
        return ret;
    }

    public int updateFaceCompareTag(FaceCompareTagOpt faceCompareTagOpt) {
        if (faceCompareTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCompareTagOpt.getTaskId() == null || "".equals(faceCompareTagOpt.getTaskId())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCompareTagOpt.getTitle() == null || "".equals(faceCompareTagOpt.getTitle())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (faceCompareTagOpt.getUserData() == null || "".equals(faceCompareTagOpt.getUserData())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //合法性校验
        if (anyChatRecordTagOptMap == null) {
            return RECORD_TAG_NOT_START;
        }
        if (!anyChatRecordTagOptMap.containsKey(faceCompareTagOpt.getTaskId())) {
            return RECORD_TAG_NO_FIND_TO_UPDATE;
        }

        AnyChatRecordTagData anyChatRecordTagOpt = new AnyChatRecordTagData();
        String taskId = faceCompareTagOpt.getTaskId();
        String result = faceCompareTagOpt.getResult();
        anyChatRecordTagOpt.setTaskId(taskId);
        anyChatRecordTagOpt.setResult(result);
        // If no scores were cached for this id, the lookup yields null and
        // analyzeFaceCompareResult falls into its catch and returns 1.
        anyChatRecordTagOpt.setCheckStatus(analyzeFaceCompareResult(passScoreMap.get(taskId), result));

        Log.e("updateFaceCompareTag", "updateFaceCompareTag");
        return updateRecordTagOpt(anyChatRecordTagOpt);
    }

    /**
     * Chooses the rule by the number of thresholds: one compares the score field, two compare
     * src1_score and src2_score pairwise; e.g. [80] with score 85 gives 0, and [80,70] with src1
     * 85 and src2 60 gives 1.
     */
    private int analyzeFaceCompareResult(List<Integer> passScore, String result) {
        JSONObject resultJson;
        try {
            if (passScore.size() == 1) {
                resultJson = new JSONObject(result);
                if (resultJson.has("score")) {
                    int score = resultJson.optInt("score");
                    if (score >= passScore.get(0)) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            } else if ((passScore.size() == 2)) {
                resultJson = new JSONObject(result);
                if (resultJson.has("src1_score")) {
                    int score1 = resultJson.optInt("src1_score");
                    int score2 = resultJson.optInt("src2_score");
                    if (score1 >= passScore.get(0) && score2 >= passScore.get(1)) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
        } catch (Exception e) {
            return 1;
        }
        // Reached when the threshold list has any other size or the expected score key is absent.
        return 1;
    }

    /*
    新增提问打点数据
     */
    public int addQuestionTag(QuestionTagOpt questionTagOpt) {
        // No task id is taken from the caller; getNewTaskId asks the SDK for one when the tag is
        // built.
        if (questionTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (questionTagOpt.getTitle() == null || "".equals(questionTagOpt.getTitle())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (questionTagOpt.getCheckQuestion() == null || "".equals(questionTagOpt.getCheckQuestion())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (questionTagOpt.getUserData() == null || "".equals(questionTagOpt.getUserData())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //合法性校验
        if (anyChatRecordTagOptMap == null) {
            return RECORD_TAG_NOT_START;
        } else {
            try {
                JSONObject userDataJson = new JSONObject(questionTagOpt.getUserData());
                userDataJson.toString();
            }catch (Exception e){
                return RECORD_TAG_PARAMS_ERROR;
            }
        }

        AnyChatRecordTagData anyChatRecordTagOpt = new AnyChatRecordTagData();
        //当前毫秒时刻
        long timestamp = new Date().getTime();
        anyChatRecordTagOpt.setTaskId(getNewTaskId());
        anyChatRecordTagOpt.setTradeNo(tradeNo);
        anyChatRecordTagOpt.setTitle(questionTagOpt.getTitle());
        anyChatRecordTagOpt.setType(ANYCHAT_RECORD_TAG_TYPE_QUESTION);
        anyChatRecordTagOpt.setUserData(questionTagOpt.getUserData());
        anyChatRecordTagOpt.setTimestamp(timestamp - recordStartTime);
        anyChatRecordTagOpt.setIndex(anyChatRecordTagOptMap.size());
        anyChatRecordTagOpt.setTagFileName(tagFileName);
        anyChatRecordTagOpt.setCheckQuestion(questionTagOpt.getCheckQuestion()); //校验题目
        // A question has no answer to check, so the expected answer and the result both hold the
        // question text and the status is fixed at 0.
        anyChatRecordTagOpt.setExpectAnswer(questionTagOpt.getCheckQuestion());//校验答案
        anyChatRecordTagOpt.setResult(questionTagOpt.getCheckQuestion()); //校验题目 无结果
        anyChatRecordTagOpt.setCheckStatus(0); //检测结果0.匹配

        return addRecordTag(anyChatRecordTagOpt);
    }

    /*
    新增回答打点数据
     */
    public int addAnswerTag(AnswerTagOpt answerTagOpt) {
        // Requires a task id, title, check question, a non-empty expected-answer list and user
        // data that parses as JSON.
        if (answerTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (answerTagOpt.getTaskId() == null || "".equals(answerTagOpt.getTaskId())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (answerTagOpt.getTitle() == null || "".equals(answerTagOpt.getTitle())) {
            return RECORD_TAG_PARAMS_ERROR;
        }
        if(answerTagOpt.getCheckQuestion() == null || "".equals(answerTagOpt.getCheckQuestion())){
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (answerTagOpt.getExpectAnswer() == null || answerTagOpt.getExpectAnswer().isEmpty()) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (answerTagOpt.getUserData() == null || "".equals(answerTagOpt.getUserData())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //合法性校验
        if (anyChatRecordTagOptMap == null) {
            return RECORD_TAG_NOT_START;
        } else {
            try {
                JSONObject userDataJson = new JSONObject(answerTagOpt.getUserData());
                userDataJson.toString();
            }catch (Exception e){
                return RECORD_TAG_PARAMS_ERROR;
            }
        }

        AnyChatRecordTagData anyChatRecordTagOpt = new AnyChatRecordTagData();
        //当前毫秒时刻
        long timestamp = new Date().getTime();
        anyChatRecordTagOpt.setTaskId(answerTagOpt.getTaskId());
        anyChatRecordTagOpt.setTradeNo(tradeNo);
        anyChatRecordTagOpt.setTitle(answerTagOpt.getTitle());
        anyChatRecordTagOpt.setType(ANYCHAT_RECORD_TAG_TYPE_ANSWER);
        anyChatRecordTagOpt.setUserData(answerTagOpt.getUserData());
        anyChatRecordTagOpt.setTimestamp(timestamp - recordStartTime);
        anyChatRecordTagOpt.setIndex(anyChatRecordTagOptMap.size());
        anyChatRecordTagOpt.setTagFileName(tagFileName);
        anyChatRecordTagOpt.setCheckStatus(1); //状态1，表示未检测

        //设置预期答案 多个答案通过,分割
        int expectAnswerSize = answerTagOpt.getExpectAnswer().size();
        // Joins the answers in list order with the separator, e.g. [yes, ok] becomes yes,ok, with
        // no separator after the last one.
        StringBuilder expectAnswer = new StringBuilder();
        List<String> expectAnswerList = answerTagOpt.getExpectAnswer();
        for(int i = 0;i < expectAnswerSize;i++){
            expectAnswer.append(expectAnswerList.get(i));
            if(i != expectAnswerSize - 1){
                expectAnswer.append(EXPECT_ANSWER_SEPARATOR);
            }
        }
        anyChatRecordTagOpt.setExpectAnswer(expectAnswer.toString());
        anyChatRecordTagOpt.setCheckQuestion(answerTagOpt.getCheckQuestion()); //校验题目

        //新增打点数据
        return addRecordTag(anyChatRecordTagOpt);
    }

    /**
     * Only the task id and result are required; the expected answers are read from the stored tag,
     * not from this request.
     */
    public int updateAnswerTag(AnswerTagOpt answerTagOpt) {
        if (answerTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (answerTagOpt.getTaskId() == null || "".equals(answerTagOpt.getTaskId())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (answerTagOpt.getResult() == null || "".equals(answerTagOpt.getResult())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //合法性校验
        if (anyChatRecordTagOptMap == null) {
            return RECORD_TAG_NOT_START;
        }
        if (!anyChatRecordTagOptMap.containsKey(answerTagOpt.getTaskId())) {
            return RECORD_TAG_NO_FIND_TO_UPDATE;
        }

        AnyChatRecordTagData anyChatRecordTagOpt = new AnyChatRecordTagData();
        String taskId = answerTagOpt.getTaskId();
        String result = answerTagOpt.getResult();
        anyChatRecordTagOpt.setTaskId(taskId);
        anyChatRecordTagOpt.setResult(result);
        // If the stored tag's expected answer is null, the split in analyzeAnswerResult throws and
        // the status becomes 1.
        anyChatRecordTagOpt.setCheckStatus(analyzeAnswerResult(anyChatRecordTagOptMap.get(taskId).getExpectAnswer(),result));

        return updateRecordTagOpt(anyChatRecordTagOpt);
    }

    /**
     * Splits the stored answers and returns 0 on the first exact, case-sensitive match, otherwise
     * 1; e.g. stored yes,ok with result ok gives 0, and result OK gives 1.
     */
    private int analyzeAnswerResult(String expectAnswer, String result) {
        try {
            List<String> expectAnswerList = Arrays.asList(expectAnswer.split(EXPECT_ANSWER_SEPARATOR));
            for(String expectAnswerItem:expectAnswerList){
                if(result.length() == expectAnswerItem.length() && expectAnswerItem.equals(result)){
                    return 0;
                }
            }
        } catch (Exception e) {
            return 1;
        }
        return 1;
    }

    /*
    新增朗读打点数据
     */
    public int addReadTag(ReadTagOpt readTagOpt){
        // Read-aloud tags get an SDK task id, status 0 at creation and no update method; the
        // expected answer here is a single string, unlike the list in addAnswerTag.
        if (readTagOpt == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (readTagOpt.getTitle() == null || "".equals(readTagOpt.getTitle())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (readTagOpt.getCheckQuestion() == null || "".equals(readTagOpt.getCheckQuestion())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (readTagOpt.getExpectAnswer() == null || "".equals(readTagOpt.getExpectAnswer())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        if (readTagOpt.getUserData() == null || "".equals(readTagOpt.getUserData())) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //合法性校验
        if (anyChatRecordTagOptMap == null) {
            return RECORD_TAG_NOT_START;
        } else {
            try {
                JSONObject userDataJson = new JSONObject(readTagOpt.getUserData());
                userDataJson.toString();
            }catch (Exception e){
                return RECORD_TAG_PARAMS_ERROR;
            }
        }

        AnyChatRecordTagData anyChatRecordTagOpt = new AnyChatRecordTagData();
        //当前毫秒时刻
        long timestamp = new Date().getTime();
        anyChatRecordTagOpt.setTaskId(getNewTaskId());
        anyChatRecordTagOpt.setTradeNo(tradeNo);
        anyChatRecordTagOpt.setTitle(readTagOpt.getTitle());
        anyChatRecordTagOpt.setType(ANYCHAT_RECORD_TAG_TYPE_READ);
        anyChatRecordTagOpt.setUserData(readTagOpt.getUserData());
        anyChatRecordTagOpt.setTimestamp(timestamp - recordStartTime);
        anyChatRecordTagOpt.setIndex(anyChatRecordTagOptMap.size());
        anyChatRecordTagOpt.setTagFileName(tagFileName);
        anyChatRecordTagOpt.setCheckStatus(0); //状态0，表示正常
        anyChatRecordTagOpt.setExpectAnswer(readTagOpt.getExpectAnswer()); //朗读字段
        anyChatRecordTagOpt.setCheckQuestion(readTagOpt.getCheckQuestion()); //校验题目
        // The result is the check question directly followed by the read text, with nothing in
        // between.
        anyChatRecordTagOpt.setResult(anyChatRecordTagOpt.getCheckQuestion() + anyChatRecordTagOpt.getExpectAnswer()); //校验题目+朗读内容

        return addRecordTag(anyChatRecordTagOpt);
    }

    /*
    获取新增TaskId
     */
    private String getNewTaskId(){
        // Asks the core SDK for an option string by numeric id and uses the returned string as the
        // task id; addRecordTag still rejects it if that id is already present.
        return AnyChatCoreSDK.GetSDKOptionString(29);
    }

    /*
    更新打点实体 打点长度
     */
    private void updateRecordTagElapse(String taskId, long timestamp) {
        // The timestamp argument is absolute, so recordStartTime is added back to the stored
        // offset before subtracting; e.g. start time 10000, stored offset 2000 and a new tag at
        // absolute 14500 give an elapse of 2500. Unknown ids are ignored.
        if (anyChatRecordTagOptMap.containsKey(taskId)) {
            AnyChatRecordTagData anyChatRecordTagOpt = anyChatRecordTagOptMap.get(taskId);
            long elapse = timestamp - (anyChatRecordTagOpt.getTimestamp() + recordStartTime);
            anyChatRecordTagOpt.setElapse(elapse);
            // The entry is the same object already in the map, so this put keeps its key and its
            // position in the LinkedHashMap.
            anyChatRecordTagOptMap.put(taskId, anyChatRecordTagOpt);
        }
    }

    /*
    更新打点实体 添加打点数据
     */
    private int addRecordTag(AnyChatRecordTagData anyChatRecordTag) {
        // Checked first, so after completeRecordTag every add returns the not-started code until
        // startRecordTag runs again.
        if (!isRecordTagging/*打点是否进行中*/) {
            return RECORD_TAG_NOT_START;
        }

        //开始时刻是否存在
        if (recordStartTime <= 0) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //录像打点是否为空
        if (anyChatRecordTag == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //打点集合是否为空
        if (anyChatRecordTagOptMap == null) {
            anyChatRecordTagOptMap = new LinkedHashMap<>();
        }

        //打点数据是否唯一
        if (!anyChatRecordTagOptMap.containsKey(anyChatRecordTag.getTaskId())) {
            //打点集合为空
            if (anyChatRecordTagOptMap.size() == 0) {
                addRecordTagOpt(anyChatRecordTag);
            } else {
                //打点非首项
                addNextRecordTagOpt(anyChatRecordTag);
            }
        } else {
            // A duplicate id is rejected without touching the existing tag or the open elapse of
            // the last one.
            return RECORD_TAG_TASK_ID_NOT_UNIQUE;
        }
        return RECORD_TAG_SUCCESS;
    }

    /*
    添加第一个打点数据
     */
    private void addRecordTagOpt(AnyChatRecordTagData anyChatRecordTag) {
        anyChatRecordTagOptMap.put(anyChatRecordTag.getTaskId(), anyChatRecordTag);
        // Moved only after the put, so the new tag becomes the one whose elapse stays open for the
        // next add.
        lastTaskId = anyChatRecordTag.getTaskId();
    }

    /*
    添加后续打点数据 同时更新前一个打点任务的时长
     */
    private void addNextRecordTagOpt(AnyChatRecordTagData anyChatRecordTag) {
        //更新打点之前Task时长
        updateRecordTagElapse(lastTaskId, anyChatRecordTag.getTimestamp()+recordStartTime);
        //新增打点数据
        addRecordTagOpt(anyChatRecordTag);
    }

    /*
    更新打点实体 更新打点数据
     */
    private int updateRecordTagOpt(AnyChatRecordTagData anyChatRecordTag) {
        //录像打点是否正在进行中
        if (!isRecordTagging) {
            // Both an inactive session and a missing start time count as not started here, whereas
            // addRecordTag reports a missing start time as a parameter error.
            return RECORD_TAG_NOT_START;
        }

        //开始时刻是否存在
        if (recordStartTime <= 0) {
            return RECORD_TAG_NOT_START;
        }

        //录像打点是否为空
        if (anyChatRecordTag == null) {
            return RECORD_TAG_PARAMS_ERROR;
        }

        //打点集合是否为空
        if (anyChatRecordTagOptMap == null) {
            return RECORD_TAG_NOT_START;
        }

        String taskId = anyChatRecordTag.getTaskId();
        //taskId存在
        if (anyChatRecordTagOptMap.containsKey(taskId)) {
            // Only result and check status are overwritten; the timestamp, index, elapse and other
            // fields set at add time stay as they were.
            AnyChatRecordTagData preAnyChatRecordTag = anyChatRecordTagOptMap.get(taskId);
            preAnyChatRecordTag.setResult(anyChatRecordTag.getResult());
            preAnyChatRecordTag.setCheckStatus(anyChatRecordTag.getCheckStatus());
            anyChatRecordTagOptMap.put(taskId, preAnyChatRecordTag);
            return RECORD_TAG_SUCCESS;
        } else {
            return RECORD_TAG_NO_FIND_TO_UPDATE;
        }
    }

    /*
    完成录像打点 更新结束录像,打点数据返回后全部清空
     */
    public ArrayList<AnyChatRecordTagData> completeRecordTag(){
        //录像打点是否正在进行中
        if (!isRecordTagging) {
            // On any early return the session stays active and its tags are kept, so the caller
            // can still add tags and call this again.
            return new ArrayList<>();
        }

        //打点集合是否为空
        if (anyChatRecordTagOptMap == null) {
            return new ArrayList<>();
        }

        //集合中最后一个打点是否存在
        if(!anyChatRecordTagOptMap.containsKey(lastTaskId)){
            // A session in which no tag was added has no lastTaskId entry and ends up here.
            return new ArrayList<>();
        }

        //录像结束时刻
        long stopTime = new Date().getTime();
        // The last tag's elapse runs up to this stop time, because no later tag closed it; e.g.
        // start time 10000, offset 4500 and stop 20000 give 5500.
        AnyChatRecordTagData currentAnyChatRecordTagOpt = anyChatRecordTagOptMap.get(lastTaskId);
        long elapse = stopTime - currentAnyChatRecordTagOpt.getTimestamp() - recordStartTime;
        //当前打点数据
        currentAnyChatRecordTagOpt.setElapse(elapse);
        // Clears the flag and per-session names but keeps recordStartTime, tradeNo and
        // passScoreMap until the next startRecordTag.
        isRecordTagging = false;
        lastTaskId = null;
        tagFileName = null;
        if (anyChatRecordTagOptMap != null) {
            ArrayList<AnyChatRecordTagData> anyChatRecordTagList = new ArrayList<>();
            // Iterating the LinkedHashMap yields tags in the order they were added, which matches
            // their index values.
            Iterator iterator = anyChatRecordTagOptMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                anyChatRecordTagList.add((AnyChatRecordTagData) entry.getValue());
            }
            // Clearing removes the entries only; the returned list still refers to the same tag
            // objects, and the map stays non-null for later calls.
            anyChatRecordTagOptMap.clear();

            return anyChatRecordTagList;
        } else {
            return new ArrayList<>();
        }
    }

}
