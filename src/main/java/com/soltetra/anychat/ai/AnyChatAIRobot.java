/*
 * Runs one AI robot session on the AnyChat SDK. Each ability request (OCR, speech recognition,
 * face detect or compare, speech synthesis, picture capture, virtual agent) builds a JSON command
 * tagged with a fresh task id read from SDK option 29, passes it to SDKControl(102, ...) and
 * returns that id. The caller's listener for each task is kept in taskMap. onAiAbilityResult later
 * routes SDK replies by their "taskid" to prepare, result, finish or error callbacks and then
 * drops finished tasks. Most sends also schedule a per-task timeout on timeOutHandler, which
 * reports error 200009 when no result arrives in time. When AnyChatAI's tag flag is on, ASR and
 * face tasks also create and update recording tags through taskTypeAndModeMap and asrResultMap.
 */
package com.soltetra.anychat.ai;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.record.recordtag.AnswerTagOpt;
import com.soltetra.anychat.record.recordtag.AnyChatRecordTag;
import com.soltetra.anychat.record.recordtag.FaceCheckTagOpt;
import com.soltetra.anychat.record.recordtag.FaceCompareTagOpt;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.AnyChatImageUtils;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Also implements AnyChatAIEvent itself, so robot create and destroy notifications can be handed
 * to it and passed on to the caller's listener.
 */
public class AnyChatAIRobot implements AnyChatAIEvent {
    /**
     * Comes from option 29 in createRobot and is sent as "robotid" in every command; release sets
     * it back to null.
     */
    private String robotId = null;
    /**
     * Only stored and returned here; no command in this class reads it.
     */
    private Integer robotUserId = null;
    /**
     * Gate for every outgoing ability command: while false, sends are not made and the task's
     * listener gets error 200014. Starts false, and only setAlive can make it true.
     */
    private boolean isAlive = false;
    /**
     * Task id to listener. Entries leave on finish, on error, on a result-less status 2 reply, or
     * on timeout; a task id not found here gets no callbacks.
     */
    private Map<String, AnyChatAIAbilityEvent> taskMap = new HashMap<>();
    /**
     * In seconds; sendTimeOutMessage multiplies it by 1000, so the default 30 waits 30000 ms.
     */
    private int timeOut = 30;
    /**
     * Used both as the Message.what code the handler looks for and as the placeholder value stored
     * in timeOutRunningTaskMap.
     */
    private final static int TIME_OUT = 0x123;
    /**
     * Only key presence matters: a task id here still has a pending timeout that should fire, and
     * removing it makes the later delayed message do nothing.
     */
    private Map<String, Integer> timeOutRunningTaskMap = new HashMap<>();
    private AnyChatAIEvent anyChatAIEvent;
    //Record
    private Map<String, Pair<Integer, Integer>> taskTypeAndModeMap = new HashMap<>(); // key--taskId value--aitype,mode
    /**
     * Collects the text of every status 2 result of an ASR mode 2 task, so the answer tag gets the
     * whole transcript when the task finishes.
     */
    private Map<String, String> asrResultMap = new HashMap<>();

    /**
     * Takes effect only for timeouts scheduled after the call; for example setTimeOut(5) makes the
     * next sendAIOrder delay its message by 5000 ms.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Marks the task as waiting and posts a delayed TIME_OUT message carrying the task id; when it
     * fires, the handler reports 200009 unless the entry was removed first.
     */
    private void sendTimeOutMessage(String taskId) {
        Message message = Message.obtain();
        message.what = TIME_OUT;
        message.obj = taskId;
        timeOutRunningTaskMap.put(taskId, TIME_OUT);
        // The delayed message is never cancelled when a result comes in; it is the missing map
        // entry that makes it do nothing.
        timeOutHandler.sendMessageDelayed(message, timeOut * 1000);
    }

    public String getRobotId() {
        return robotId;
    }

    public boolean isAlive() {
        return isAlive;
    }

    /**
     * Must be set to true, by code outside this class, before any ability request is actually sent
     * to the SDK.
     */
    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    public Integer getRobotUserId() {
        return robotUserId;
    }

    public void setRobotUserId(Integer robotUserId) {
        this.robotUserId = robotUserId;
    }

    public AnyChatAIEvent getAnyChatAIEvent() {
        return anyChatAIEvent;
    }

    /**
     * The first listener registered for a task id wins, so pause or resume calls with an existing
     * id keep the original listener.
     */
    private void putAbilityEvent(String taskId, AnyChatAIAbilityEvent abilityEvent) {
        if (taskMap == null) return;
        if (!taskMap.containsKey(taskId)) {
            taskMap.put(taskId, abilityEvent);
        }
    }

    /**
     * Sends the create command first and only then stores aiEvent, so the robot id and command do
     * not depend on the listener.
     */
    public static AnyChatAIRobot createRobot(AnyChatAIEvent aiEvent) {
        final AnyChatAIRobot robot = new AnyChatAIRobot();
        robot.createRobot();
        robot.anyChatAIEvent = aiEvent;
        return robot;
    }

    private void createRobot() {
        // The same option 29 read supplies task ids later, so robot and task ids come from one
        // source.
        robotId = AnyChatCoreSDK.GetSDKOptionString(29);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request CreateRobot");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 1);
        jsonObject.put("robotid", robotId);
        AnyChatCoreSDK.getInstance(null).SDKControl(102, jsonObject.toString());
    }

    /**
     * Marks the robot offline at once, so later sends fail locally with 200014 and pending
     * timeouts are ignored by the handler's isAlive check; taskMap is left as it is.
     */
    public void destroyRobot() {
        AnyChatCoreSDK.SetSDKOptionString(135, "Request DestroyRobot");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 2);
        jsonObject.put("robotid", robotId);
        AnyChatCoreSDK.getInstance(null).SDKControl(102, jsonObject.toString());
        isAlive = false;
    }

    /**
     * Sends a status message through option 135 when the robot is offline; it changes no state.
     */
    private void isAliveTip() {
        if (!isAlive) {
            AnyChatCoreSDK.SetSDKOptionString(135, "Robot is offline");
        }
    }

    /**
     * Same command as doOcrImage but with "testmode" 1 and no firm override.
     */
    public String doTestOcrImage(Bitmap bitmap, int docType, AnyChatAIOCREvent ocrEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        // Writes straight into taskMap, so any listener already stored under this id is replaced,
        // unlike putAbilityEvent.
        taskMap.put(taskId, ocrEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 5);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", taskId);
        jsonObject.put("ocrtype", docType);
        jsonObject.put("testmode", 1);
        addOcrTypeLog(docType);
        // The Base64 encoding runs on the calling thread, so a large bitmap blocks the caller
        // until it is done.
        jsonObject.put("content", AnyChatImageUtils.bitmapToBase64(bitmap));
        sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Sends one bitmap for recognition as document type docType and returns the task id; the
     * result arrives through ocrEvent.
     */
    public String doOcrImage(Bitmap bitmap, int docType, AnyChatAIOCREvent ocrEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, ocrEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 5);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", taskId);
        jsonObject.put("ocrtype", docType);
        jsonObject.put("testmode", 0);
        // business license and bank card are recognized by Aliyun
        if (docType == 5 || docType == 4) {
            jsonObject.put("firm", AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_ALIYUN.firm);
        }
        addOcrTypeLog(docType);
        // The second number is whole megabytes by integer division, for example a 1920x1080
        // ARGB_8888 bitmap gives 8294400 bytes and 8294400/1024/1024 = 7.
        AnyChatCoreSDK.SetSDKOptionString(135, "OcrImage Bitmap ByteCount: " + bitmap.getByteCount() + "  " + bitmap.getByteCount() / 1024 / 1024);
        jsonObject.put("content", AnyChatImageUtils.bitmapToBase64(bitmap));
        sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Sends a fixed description for document types 0 to 5 through option 135; any other type sends
     * nothing.
     */
    private void addOcrTypeLog(int docType) {
        switch (docType) {
            case 0:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request Unknown Doc");
                break;
            case 1:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request Normal Doc");
                break;
            case 2:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request IdCardFront Doc");
                break;
            case 3:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request IdCardBack Doc");
                break;
            case 4:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request BankCard Doc");
                break;
            case 5:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request BusinessLicense Doc");
                break;
        }
    }

    //ASR
    public String startASR(AIAsrOpt opt, int targetUserId, AnyChatAIASREvent asrEvent) {
        // A null option returns null with nothing registered or sent.
        if (opt == null) return null;
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, asrEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 1);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", taskId);
        jsonObject.put("userid", targetUserId);
        // A zero option timeout becomes 10000 in the command; this field goes to the SDK and is
        // separate from the local timeOut in seconds.
        if (opt.getTimeOut() == 0)
            jsonObject.put("timeout", 10000);
        else
            jsonObject.put("timeout", opt.getTimeOut());
        jsonObject.put("mode", opt.getMode().mode);
        jsonObject.put("asrtype", opt.getType().type);
        jsonObject.put("symbol", opt.isSymbol() ? 1 : 0);
        jsonObject.put("flags", opt.isFlags() ? 1 : 0);
        jsonObject.put("content", opt.getContent());
        jsonObject.put("firm", opt.getFirm().firm);
        jsonObject.put("silencetime", opt.getSilenceTime());
        jsonObject.put("vadchecktime", opt.getVadCheckTime());
        // The iFlytek vendor needs extra service, app and address fields; other vendors send none
        // of them.
        if (opt.getFirm().firm == AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_IFLYTEK.firm) {
            jsonObject.put("svctype", opt.getSvcType().svcType);
            jsonObject.put("appid", opt.getAppId());
            jsonObject.put("token", opt.getToken());
            jsonObject.put("ability", opt.getAbility());
            jsonObject.put("aiaddrurl", opt.getAiAddrUrl());
        }
        // record tag bookkeeping
        taskTypeAndModeMap.put(taskId, new Pair<>(1, opt.getMode().mode));
        // Must follow the taskTypeAndModeMap put, because addAnswerRecordTag returns early if the
        // pair for this task is missing.
        addAnswerRecordTag(opt, taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "request ASR");
        sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Minimal form with no option object: it registers no type and mode, so it never creates or
     * updates an answer tag.
     */
    public String startASR(int targetUserId, AnyChatAIASREvent asrEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, asrEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 1);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", taskId);
        jsonObject.put("userid", targetUserId);
        jsonObject.put("timeout", 10000);
        AnyChatCoreSDK.SetSDKOptionString(135, "request ASR");
        sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Returns silently when the robot is offline, with no error callback. Otherwise it goes
     * through sendAIOrder, which schedules a fresh timeout under the same task id.
     */
    public void stopASR(String taskId) {
        if (!isAlive()) return;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 1);
        jsonObject.put("start", 0);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", taskId);
        sendAIOrder(taskId, jsonObject.toString());
    }

    /**
     * Unlike the three-argument form, a null option is replaced by a default AIAfrOpt, so this
     * form never returns null for a null option.
     */
    public String startFaceDetect(AIAfrOpt aiAfrOpt, int targetUserId, int afrMode, AnyChatAIAFREvent afrEvent) {
        if (aiAfrOpt == null) {
            aiAfrOpt = new AIAfrOpt();
        }
        aiAfrOpt.setMode(afrMode);
        return startFaceDetect(aiAfrOpt, targetUserId, afrEvent);
    }

    /**
     * Sends a fixed description for face modes 1 to 4 and 7 to 10 through option 135; other modes
     * send nothing.
     */
    private void addAfrModeLog(int afrMode) {
        switch (afrMode) {
            case 1:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request ImageFaceDetect");
                break;
            case 2:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request StreamFaceDetect");
                break;
            case 3:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request ImageFaceCompare");
                break;
            case 4:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request StreamFaceCompare");
                break;
            case 7:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request ImageTwoPersonCompare");
                break;
            case 8:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request StreamTwoPersonCompare对");
                break;
            case 9:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request ImageFacePostureDetect");
                break;
            case 10:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request StreamFacePostureDetect");
                break;
        }
    }

    /**
     * Registers the listener at once and returns the task id. The command is built on a new thread
     * and then sent from timeOutHandler's thread.
     */
    public String startFaceDetect(final AIAfrOpt aiAfrOpt, final int targetUserId, AnyChatAIAFREvent afrEvent) {
        if (aiAfrOpt == null) return null;
        final String afrTaskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(afrTaskId, afrEvent);
        // Base64-encoding up to three bitmaps is done here so the caller's thread is not held up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", 4);
                jsonObject.put("aitype", 4);
                jsonObject.put("start", 1);
                jsonObject.put("robotid", robotId);
                if (aiAfrOpt != null) {
                    jsonObject.put("mode", aiAfrOpt.getMode());
                    // stream modes
                    if (aiAfrOpt.getMode() == 2
                            || aiAfrOpt.getMode() == 4
                            || aiAfrOpt.getMode() == 8
                            || aiAfrOpt.getMode() == 10) {
                        // Only the stream modes 2, 4, 8 and 10 carry the interval, timeout and
                        // capture-limit fields; image modes leave them out.
                        jsonObject.put("timeinterval", aiAfrOpt.getTimeInterval());
                        jsonObject.put("timeout", aiAfrOpt.getTimeOut());
                        if (aiAfrOpt.isCaptureUnLimit()) {
                            jsonObject.put("captureunlimit", 1);
                        } else {
                            jsonObject.put("captureunlimit", 0);
                        }
                    }

                    // Each image is optional and added only when set, so a stream mode can run
                    // with no image at all.
                    if (aiAfrOpt.getImage1() != null) {
                        jsonObject.put("image1", AnyChatImageUtils.bitmapToBase64(aiAfrOpt.getImage1()));
                        AnyChatCoreSDK.SetSDKOptionString(135, "AFRImage1 Bitmap ByteCount: " + aiAfrOpt.getImage1().getByteCount() + "  " + aiAfrOpt.getImage1().getByteCount() / 1024 / 1024);
                    }
                    if (aiAfrOpt.getImage2() != null) {
                        jsonObject.put("image2", AnyChatImageUtils.bitmapToBase64(aiAfrOpt.getImage2()));
                        AnyChatCoreSDK.SetSDKOptionString(135, "AFRImage2 Bitmap ByteCount: " + aiAfrOpt.getImage2().getByteCount() + "  " + aiAfrOpt.getImage2().getByteCount() / 1024 / 1024);
                    }
                    // Only mode 7 sends a third image, under the key "image" rather than "image3".
                    if (aiAfrOpt.getMode() == 7) {
                        if (aiAfrOpt.getImage3() != null) {
                            jsonObject.put("image", AnyChatImageUtils.bitmapToBase64(aiAfrOpt.getImage3()));
                            AnyChatCoreSDK.SetSDKOptionString(135, "AFRImage3 Bitmap ByteCount: " + aiAfrOpt.getImage3().getByteCount() + "  " + aiAfrOpt.getImage3().getByteCount() / 1024 / 1024);
                        }
                    }
                }
                // The file type is always 1, whatever the mode.
                jsonObject.put("filetype", 1);
                jsonObject.put("taskid", afrTaskId);
                jsonObject.put("userid", targetUserId);
                //录制
                final String order = jsonObject.toString();
                // Moves the map updates and the send onto the handler's thread, where replies,
                // timeouts and tag updates for this task are also handled.
                timeOutHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Registered before addAfrTagOpt, which needs this pair to pick a check or
                        // compare tag.
                        taskTypeAndModeMap.put(afrTaskId, new Pair<>(4, aiAfrOpt.getMode()));
                        addAfrTagOpt(aiAfrOpt, afrTaskId);
                        AnyChatCoreSDK.SetSDKOptionString(135, "Request AFR");
                        sendAIOrder(afrTaskId, order);
                    }
                });
            }
        }).start();

        // Returned before the command is sent; if the robot is offline by then, the listener gets
        // 200014 later, on the handler thread.
        return afrTaskId;
    }

    /**
     * Goes through sendAIOrder, so it also schedules a timeout under the task id it stops.
     */
    public void stopFaceDetect(String taskId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 4);
        jsonObject.put("start", 0);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request Stop AFR");
        sendAIOrder(taskId, jsonObject.toString());
    }

    /**
     * Sends text for synthesis using the option's mode, type, vendor and audio fields, and returns
     * the task id; a null option returns null.
     */
    public String doTTS(AITtsOpt aiTtsOpt, AnyChatAITTSEvent ttsEvent) {
        if (aiTtsOpt == null) return null;
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, ttsEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("mode", aiTtsOpt.getMode().mode);
        jsonObject.put("ttstype", aiTtsOpt.getType().type);
        jsonObject.put("taskid", taskId);
        jsonObject.put("content", aiTtsOpt.getContent());
        jsonObject.put("firm", aiTtsOpt.getFirm().firm);
        jsonObject.put("speechrate", aiTtsOpt.getSpeechRate());
        jsonObject.put("longtxt", aiTtsOpt.getLongTxt());
        jsonObject.put("audioformat", aiTtsOpt.getAudioFormat());
        if (aiTtsOpt.getFirm().firm == AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_IFLYTEK.firm) {
            jsonObject.put("svctype", aiTtsOpt.getSvcType().svcType);
            jsonObject.put("appid", aiTtsOpt.getAppId());
            jsonObject.put("token", aiTtsOpt.getToken());
            jsonObject.put("aiaddrurl", aiTtsOpt.getAiAddrUrl());
            jsonObject.put("ability", aiTtsOpt.getAbility());
            jsonObject.put("volume", aiTtsOpt.getVolume());
        }
        AnyChatCoreSDK.SetSDKOptionString(135, "Request TTS");
        // Mode 2 commands skip the local timeout, so such a task only ends through SDK replies.
        if (aiTtsOpt.getMode().mode == 2)
            sendAIOrderNoTimeOut(taskId, jsonObject.toString());
        else
            sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Sends control code 2 in mode 2 for an existing task, with no timeout and empty content.
     */
    public void pauseTTS(String taskId, AnyChatAITTSEvent ttsEvent) {
        putAbilityEvent(taskId, ttsEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("mode", 2);
        jsonObject.put("ctrlcode", 2);
        jsonObject.put("robotid", robotId);
        jsonObject.put("content", "");
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request PauseTTS");
        sendAIOrderNoTimeOut(taskId, jsonObject.toString());
    }

    /**
     * Same as pauseTTS but with control code 1.
     */
    public void resumeTTS(String taskId, AnyChatAITTSEvent ttsEvent) {
        putAbilityEvent(taskId, ttsEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("mode", 2);
        jsonObject.put("ctrlcode", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("content", "");
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request ResumeTTS");
        sendAIOrderNoTimeOut(taskId, jsonObject.toString());
    }

    /**
     * Gets a new task id and sends control code 101 in mode 2 with no timeout; its listener is the
     * one passed here.
     */
    public String startVh(AnyChatAITTSEvent ttsEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, ttsEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("mode", 2);
        jsonObject.put("ctrlcode", 101);
        jsonObject.put("robotid", robotId);
        jsonObject.put("content", "");
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request PauseTTS");
        sendAIOrderNoTimeOut(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Also gets a new task id instead of reusing the one from startVh, and sends control code 102.
     */
    public String stopVh(AnyChatAITTSEvent ttsEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, ttsEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("mode", 2);
        jsonObject.put("ctrlcode", 102);
        jsonObject.put("robotid", robotId);
        jsonObject.put("content", "");
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request stopVh");
        sendAIOrderNoTimeOut(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Raw form without an option object: there are no vendor or audio fields, and mode 2 again
     * skips the timeout.
     */
    public String doTTS(String content, int ttsType, int mode, AnyChatAITTSEvent ttsEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, ttsEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("mode", mode);
        jsonObject.put("ttstype", ttsType);
        jsonObject.put("taskid", taskId);
        jsonObject.put("content", content);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request TTS");
        if (mode == 2)
            sendAIOrderNoTimeOut(taskId, jsonObject.toString());
        else
            sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Starts automatic picture capture on the target user's stream; a null option returns null
     * with nothing registered.
     */
    public String startAutoPictureCapture(AIAicOpt aicOpt, int targetUserId, AnyChatAIAICEvent aicEvent) {
        if (aicOpt == null) return null;
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, aicEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 100);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("mode", aicOpt.getMode());
        // Mode 1 sends the x and y margins, and mode 2 sends a content value with a compare score;
        // any other mode sends neither.
        if (aicOpt.getMode() == 1) {
            jsonObject.put("xmargin", aicOpt.getxMargin());
            jsonObject.put("ymargin", aicOpt.getyMargin());
        } else if (aicOpt.getMode() == 2) {
            jsonObject.put("content", aicOpt.getContent());
            jsonObject.put("comparescore", aicOpt.getCompareScore());
        }
        // As in startASR, a zero timeout is sent as 10000.
        if (aicOpt.getTimeOut() == 0)
            jsonObject.put("timeout", 10000);
        else
            jsonObject.put("timeout", aicOpt.getTimeOut());
        jsonObject.put("timeinterval", aicOpt.getTimeInterval());
        jsonObject.put("taskid", taskId);
        jsonObject.put("userid", targetUserId);
        sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Sends a fixed description for capture modes 1 and 2; other modes send nothing.
     */
    private void addAicModeLog(int aicMode) {
        switch (aicMode) {
            case 1:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request Aic FaceCapture");
                break;
            case 2:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request Aic FaceCompare");
                break;
        }
    }

    /**
     * Fixed to mode 1 with no margins, timeout or interval in the command, so the SDK's own
     * defaults apply.
     */
    public String startFaceCapture(int targetUserId, AnyChatAIAICEvent aicEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, aicEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 100);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("mode", 1);
        jsonObject.put("taskid", taskId);
        jsonObject.put("userid", targetUserId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request AIC");
        sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * Stops the capture task in mode 1 and, through sendAIOrder, schedules a timeout for the same
     * id.
     */
    public void stopFaceCapture(String taskId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 100);
        jsonObject.put("start", 0);
        jsonObject.put("robotid", robotId);
        jsonObject.put("mode", 1);
        jsonObject.put("taskid", taskId);
        sendAIOrder(taskId, jsonObject.toString());
    }

    /**
     * vhOpt must not be null. The video and audio settings (codec 0xA, 15 fps, 240x320, 16-bit,
     * 16000 Hz, 2 channels) are fixed and only user, subtitles, vendor, interact type and protocol
     * come from the option.
     */
    public String startVirtualAgent(AIVhOpt vhOpt,AnyChatAIVhEvent aiVhEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, aiVhEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 10);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("mode", 1);
        jsonObject.put("ctrlcode", 1);
        jsonObject.put("videocodec", 0xA);
        jsonObject.put("videofps", 15);
        jsonObject.put("videoheight", 320);
        jsonObject.put("videowidth", 240);
        jsonObject.put("audiobits", 16);
        jsonObject.put("audiocodec", 0);
        jsonObject.put("audiosample", 16000);
        jsonObject.put("channels", 2);
        jsonObject.put("taskid", taskId);
        jsonObject.put("userid", vhOpt.getTargetUserId());
        jsonObject.put("subtitles", vhOpt.getSubTitles());
        jsonObject.put("firm", vhOpt.getFirm().firm);
        jsonObject.put("interact_type", vhOpt.getInteractType());
        jsonObject.put("protocol", vhOpt.getProtocol());
        AnyChatCoreSDK.SetSDKOptionString(135, "Request Start VirtualAgent");
        sendAIOrder(taskId, jsonObject.toString());
        return taskId;
    }


    /**
     * Only the task id comes from vhOpt; every other field is fixed here, whatever was used at
     * start.
     */
    public void stopVirtualAgent(AIVhOpt vhOpt) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd",4);
        jsonObject.put("aitype",10);
        jsonObject.put("start",0);
        jsonObject.put("robotid", robotId);
        jsonObject.put("mode",1);
        jsonObject.put("ctrlcode",1);
        jsonObject.put("videocodec", 0xA);
        jsonObject.put("videofps", 15);
        jsonObject.put("videoheight", 320);
        jsonObject.put("videowidth", 240);
        jsonObject.put("audiobits", 16);
        jsonObject.put("audiocodec", 0);
        jsonObject.put("audiosample", 16000);
        jsonObject.put("channels", 2);
        jsonObject.put("taskid", vhOpt.getTaskId());
        jsonObject.put("userid", 0);
        jsonObject.put("subtitles", 1);
        jsonObject.put("firm", 7);
        jsonObject.put("interact_type", 2);
        jsonObject.put("protocol","rtmp");
        AnyChatCoreSDK.SetSDKOptionString(135, "Request Stop VirtualAgent");
        sendAIOrder(vhOpt.getTaskId(), jsonObject.toString());
    }

    /**
     * vhOpt's task id must be the one startVirtualAgent returned, because that id selects the
     * listener and the session; no timeout is scheduled.
     */
    public void sendVirtualAgentReadContent(AIVhOpt vhOpt) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd",4);
        jsonObject.put("aitype",10);
        jsonObject.put("start",1);
        jsonObject.put("robotid",robotId);
        jsonObject.put("mode",1);
        jsonObject.put("ctrlcode",2);
        jsonObject.put("content",vhOpt.getContent());
        jsonObject.put("taskid",vhOpt.getTaskId());
        jsonObject.put("userid",vhOpt.getTargetUserId());
        jsonObject.put("firm", 7);
        jsonObject.put("protocol","rtmp");
        AnyChatCoreSDK.SetSDKOptionString(135, "Request sendVirtualAgentReadContent");
        sendAIOrderNoTimeOut(vhOpt.getTaskId(), jsonObject.toString());
    }

    /**
     * Same offline handling as sendAIOrder but with no timeout, for requests that may keep running
     * for a long time.
     */
    private void sendAIOrderNoTimeOut(String taskId, String value) {
        isAliveTip();
        if (!isAlive) {
            if (taskMap != null && taskMap.get(taskId) != null)
                taskMap.get(taskId).onAIError(taskId, new AnyChatResult(200014));
            return;
        }
        AnyChatCoreSDK.SetSDKOptionString(135, "AI param ：---" + value + "---");
        AnyChatCoreSDK.getInstance(null).SDKControl(102, value);
    }

    /**
     * Normal path for sending a command. Offline, it reports 200014 to the task's listener, if
     * any, and sends nothing; online, it schedules the timeout and then sends the command.
     */
    private void sendAIOrder(String taskId, String value) {
        if (!isAlive) {
            if (taskMap != null && taskMap.get(taskId) != null)
                taskMap.get(taskId).onAIError(taskId, new AnyChatResult(200014));
            return;
        }
        isAliveTip();
        // Scheduled before SDKControl, so even a reply that comes straight back finds the timeout
        // entry to remove.
        sendTimeOutMessage(taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "AI param ：---" + value + "---");
        AnyChatCoreSDK.getInstance(null).SDKControl(102, value);
    }

    /**
     * Clears identity and listener and cancels pending handler work. taskMap and the tag maps keep
     * their entries.
     */
    public void release() {
        robotId = null;
        robotUserId = null;
        isAlive = false;
        anyChatAIEvent = null;
        if (timeOutHandler != null) {
            // A null token removes every pending message and runnable, including timeouts and a
            // face detect send not yet run.
            timeOutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Calls the listener stored by createRobot; release sets it to null, so this must only be
     * called before release.
     */
    @Override
    public void onRobotCreate(String robotId) {
        anyChatAIEvent.onRobotCreate(robotId);
    }

    @Override
    public void onRobotDestroy(String robotId) {
        anyChatAIEvent.onRobotDestroy(robotId);
    }

    /**
     * Entry point for SDK ability replies; a reply whose task id has no listener is dropped in
     * onAiAbilityMessage.
     */
    public void onAiAbilityResult(JSONObject result) {
        if (taskMap == null) return;
        String taskId = result.getString("taskid");
        AnyChatAIAbilityEvent aiAbilityEvent = taskMap.get(taskId);
        onAiAbilityMessage(aiAbilityEvent, result);
    }

    //录制状态进行判断
    private void addAfrTagOpt(AIAfrOpt aiAfrOpt, String taskId) {
        // Creates a recording tag for a face task only while the tag flag is on, the task's pair
        // is registered and the option carries tag settings.
        if (AnyChatAI.getInstance().isTagFlag()) {
            if (!taskTypeAndModeMap.containsKey(taskId)) {
                return;
            }
            Pair<Integer, Integer> registerMode = taskTypeAndModeMap.get(taskId);
            int type = registerMode.first;
            int mode = registerMode.second;
            AIAfrOpt.AfrTagOpt afrTagOpt = aiAfrOpt.getTagOpt();
            if (afrTagOpt == null) {
                return;
            }
            // Modes 1 and 2 make a face check tag and modes 3, 4, 7 and 8 make a face compare tag;
            // any other mode makes no tag. A blank title falls back to a fixed default.
            if (type == 4) {
                if (mode == 1
                        || mode == 2) { //检测
                    FaceCheckTagOpt faceCheckTagOpt = new FaceCheckTagOpt();
                    faceCheckTagOpt.setTaskId(taskId);
                    faceCheckTagOpt.setUserData(afrTagOpt.getUserData());
                    if (afrTagOpt.getTitle() != null && !"".equals(afrTagOpt.getTitle())) {
                        faceCheckTagOpt.setTitle(afrTagOpt.getTitle());
                    } else {
                        faceCheckTagOpt.setTitle("在框检测");
                    }
                    faceCheckTagOpt.setExpectedFaceNum(afrTagOpt.getExpectedFaceNum());
                    faceCheckTagOpt.setUserData(afrTagOpt.getUserData());
                    AnyChatRecordTag.getInstance().addFaceCheckTag(faceCheckTagOpt);
                } else if (mode == 3
                        || mode == 7
                        || mode == 4
                        || mode == 8) { // 比对
                    FaceCompareTagOpt faceCompareTagOpt = new FaceCompareTagOpt();
                    faceCompareTagOpt.setTaskId(taskId);
                    if (afrTagOpt.getTitle() != null && !"".equals(afrTagOpt.getTitle())) {
                        faceCompareTagOpt.setTitle(afrTagOpt.getTitle());
                    } else {
                        faceCompareTagOpt.setTitle("人脸比对");
                    }
                    faceCompareTagOpt.setUserData(afrTagOpt.getUserData());
                    faceCompareTagOpt.setPassScore(afrTagOpt.getPassScore());
                    faceCompareTagOpt.setUserData(afrTagOpt.getUserData());
                    AnyChatRecordTag.getInstance().addFaceCompareTag(faceCompareTagOpt);
                }
            }
        }
    }

    /**
     * Answer tags follow the same rules as face tags: the flag must be on, the pair registered and
     * tag settings present.
     */
    private void addAnswerRecordTag(AIAsrOpt aiAsrOpt, String taskId) {
        if (AnyChatAI.getInstance().isTagFlag()) {
            if (!taskTypeAndModeMap.containsKey(taskId)) {
                return;
            }
            Pair<Integer, Integer> registerMode = taskTypeAndModeMap.get(taskId);
            int type = registerMode.first;
            int mode = registerMode.second;
            AIAsrOpt.AsrTagOpt asrTagOpt = aiAsrOpt.getTagOpt();
            if (asrTagOpt == null) {
                return;
            }
            // Only ASR in mode 2 creates an answer tag. The title is written to answerTagOpt.
            if (type == 1
                    && mode == 2) {
                AnswerTagOpt answerTagOpt = new AnswerTagOpt();
                if (asrTagOpt.getTitle() != null && !"".equals(asrTagOpt.getTitle())) {
                    answerTagOpt.setTitle(asrTagOpt.getTitle());
                } else {
                    answerTagOpt.setTitle("回答");
                }
                answerTagOpt.setUserData(asrTagOpt.getUserData());
                answerTagOpt.setTaskId(taskId);
                // The result starts empty and is filled by updateAsrRecordTag when the task
                // finishes.
                answerTagOpt.setResult("");
                answerTagOpt.setCheckQuestion(asrTagOpt.getCheckQuestion());
                answerTagOpt.setExpectAnswer(asrTagOpt.getExpectAnswer());
                AnyChatRecordTag.getInstance().addAnswerTag(answerTagOpt);
            }
        }
    }

    //录制标签结果更新
    private void updateRecordTag(String taskId, String result) {
        // Called for each status 2 reply. Face tasks update their tag with this result, while ASR
        // mode 2 tasks only add the text to asrResultMap.
        if (AnyChatAI.getInstance().isTagFlag()) {
            if (!taskTypeAndModeMap.containsKey(taskId)) {
                return;
            }
            Pair<Integer, Integer> registerMode = taskTypeAndModeMap.get(taskId);
            int type = registerMode.first;
            int mode = registerMode.second;
            if (type == 4) {
                if (mode == 1
                        || mode == 2) { //检测
                    FaceCheckTagOpt faceCheckTagOpt = new FaceCheckTagOpt();
                    faceCheckTagOpt.setTaskId(taskId);
                    faceCheckTagOpt.setResult(result);
                    AnyChatRecordTag.getInstance().updateFaceCheckTag(faceCheckTagOpt);
                    // The pair is removed after the first result, so later results of the same
                    // face task no longer update its tag.
                    removeAITypeAndModeTask(taskId);
                } else if (mode == 3
                        || mode == 7
                        || mode == 4
                        || mode == 8) { // 比对
                    FaceCompareTagOpt faceCompareTagOpt = new FaceCompareTagOpt();
                    faceCompareTagOpt.setTaskId(taskId);
                    faceCompareTagOpt.setResult(result);
                    AnyChatRecordTag.getInstance().updateFaceCompareTag(faceCompareTagOpt);
                    removeAITypeAndModeTask(taskId);
                }
            } else if (type == 1 && mode == 2) {
                //拼接asr结果
                if (asrResultMap.containsKey(taskId)) {
                    // Results are trimmed by the caller before joining, so " yes" then " sir" is
                    // stored as "yessir".
                    String oldResult = asrResultMap.get(taskId);
                    String newResult = oldResult + result;
                    asrResultMap.put(taskId, newResult);
                } else {
                    asrResultMap.put(taskId, result);
                }
            }
        }
    }

    /**
     * Called on finish: writes the joined ASR text to the answer tag and clears both maps for the
     * task.
     */
    private void updateAsrRecordTag(String taskId) {
        if (AnyChatAI.getInstance().isTagFlag()) {
            if (!taskTypeAndModeMap.containsKey(taskId)) {
                return;
            }
            Pair<Integer, Integer> registerMode = taskTypeAndModeMap.get(taskId);
            int type = registerMode.first;
            int mode = registerMode.second;
            if (type == 1 && mode == 2) {
                // If no result text was collected, the tag keeps its empty result and the pair
                // stays in taskTypeAndModeMap.
                if (asrResultMap.containsKey(taskId)) {
                    String result = asrResultMap.get(taskId);
                    AnswerTagOpt answerTagOpt = new AnswerTagOpt();
                    answerTagOpt.setTaskId(taskId);
                    answerTagOpt.setResult(result);
                    AnyChatRecordTag.getInstance().updateAnswerTag(answerTagOpt);
                    removeAITypeAndModeTask(taskId);
                    removeAsrResult(taskId);
                }
            }
        }
    }

    /**
     * Drops the joined ASR text once the tag is updated; an absent id is ignored.
     */
    private void removeAsrResult(String taskId) {
        if (asrResultMap != null && asrResultMap.containsKey(taskId)) {
            asrResultMap.remove(taskId);
        }
    }

    /**
     * Drops the task's type and mode pair, which ends all further tag updates for it.
     */
    private void removeAITypeAndModeTask(String taskId) {
        if (taskTypeAndModeMap != null && taskTypeAndModeMap.containsKey(taskId)) {
            taskTypeAndModeMap.remove(taskId);
        }
    }

    /**
     * Removing the entry turns the pending timeout message into a no-op for this task.
     */
    private void removeTimeOutRunningTask(String taskId) {
        if (timeOutRunningTaskMap != null && timeOutRunningTaskMap.containsKey(taskId)) {
            timeOutRunningTaskMap.remove(taskId);
        }
    }

    /**
     * Reads status, errorcode and taskid from the reply. The status and errorcode checks are
     * independent ifs, so a single reply can trigger more than one callback.
     */
    private void onAiAbilityMessage(AnyChatAIAbilityEvent aiAbilityEvent, JSONObject message) {
        if (aiAbilityEvent == null) return;
        int status = message.getInt("status");
        int errorcode = message.getInt("errorcode");
        String taskId = message.getString("taskid");
        // status: 1 prepare, 2 result, 3 finish
        if (status == 1) {
            // Prepare only notifies the listener; the task and its timeout stay in place.
            aiAbilityEvent.onAIPrepare(taskId);
        }
        if (status == 2) {
            // A status 2 reply without "result" is treated as an error (200010) and removes the
            // task.
            if (message.has("result")) {
                String result = message.getString("result");
                try {
                    // The result is normally a JSON string. The recording tag gets the trimmed raw
                    // text, while the listener gets the parsed object.
                    JSONObject jsonResult = new JSONObject(result);
                    updateRecordTag(taskId, result.trim());
                    aiAbilityEvent.onAIResult(taskId, jsonResult);
                } catch (Exception e) {
                    // If the result is not valid JSON, the listener gets the whole reply object
                    // instead of a parsed result.
                    updateRecordTag(taskId, result.trim());
                    aiAbilityEvent.onAIResult(taskId, message);
                }
                // The timeout is cleared after the first result, so a task that keeps streaming
                // results can no longer time out locally.
                removeTimeOutRunningTask(taskId);
            } else {
                // Here the timeout entry stays, but when it fires the handler finds no taskMap
                // entry and reports nothing more.
                updateRecordTag(taskId, AnyChatErrorMsg.getErrorMsg(200010));
                aiAbilityEvent.onAIError(taskId, new AnyChatResult(200010));
                taskMap.remove(taskId);
            }
        }
        // Finish writes the ASR answer tag before notifying the listener, then removes the task
        // and its timeout.
        if (status == 3) {
            updateAsrRecordTag(taskId);
            aiAbilityEvent.onAIFinish(taskId);
            taskMap.remove(taskId);
            removeTimeOutRunningTask(taskId);
        }
        // Any nonzero error code is reported even after prepare, result or finish in the same
        // reply, and removes the task.
        if (errorcode != 0) {
            aiAbilityEvent.onAIError(taskId, new AnyChatResult(errorcode));
            taskMap.remove(taskId);
            removeTimeOutRunningTask(taskId);
        }
    }

    /**
     * Built with the constructing thread's Looper, so the robot must be created on a thread that
     * has one, such as the main thread. Timeouts, posted face detect sends and their map updates
     * run there.
     */
    Handler timeOutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // While the robot is offline, timeouts are ignored and their entries stay in
            // timeOutRunningTaskMap.
            if (msg.what == TIME_OUT && isAlive()) {
                String taskId = (String) msg.obj;
                // A missing entry means a result, finish or error already arrived, so the timeout
                // is stale.
                if (timeOutRunningTaskMap == null || !timeOutRunningTaskMap.containsKey(taskId))
                    return false;
                timeOutRunningTaskMap.remove(taskId);
                if (taskMap == null || taskMap.isEmpty())
                    return false;
                if (taskMap.containsKey(taskId)) {
                    AnyChatCoreSDK.SetSDKOptionString(135, "No Response Result,Task Time Out");
                    // Reports 200009 and removes the task, so a reply that arrives later finds no
                    // listener and is dropped.
                    taskMap.get(taskId).onAIError(taskId, new AnyChatResult(200009));
                    taskMap.remove(taskId);
                }
            }
            return false;
        }
    });
}
