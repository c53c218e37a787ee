/*
 * Wraps one recording made through the core SDK's StreamRecordCtrlEx for the user in
 * AnyChatRecordOpt. startRecord stamps the start time and sends the options serialized by toJson.
 * completeRecord and insertFileDuringRecord send further control calls for the same user. When the
 * core's record event arrives, OnAnyChatRecordEvent packs its fields and the stored start time
 * into JSON and passes them, with the error code, to the AnyChatRecordEvent.
 */
package com.soltetra.anychat.record;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.json.JSONArray;
import com.soltetra.anychat.util.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One recording: starts the core's stream recording with the options as JSON, stops it, inserts a
 * file into it, and turns the core's record event into onRecordDone with
 * {filePath, elapse, startTime, userId, flags, param, userStr}.
 */
public class AnyChatRecord {
    /** Record-control flags of StreamRecordCtrlEx (a snapshot of a stream is 0x2400). */
    public static final int ANYCHAT_RECORD_FLAGS_STREAM = 0x2000;
    /**
     * insertFileDuringRecord ORs this onto the stream flag: 0x2000 | 0x8000 gives 0xA000.
     */
    public static final int ANYCHAT_RECORD_FLAGS_INSERTFILE = 0x8000;

    private AnyChatRecordOpt mRecordOpt;
    private AnyChatRecordEvent mRecordEvent;
    private AnyChatCoreSDK mAnyChatCoreSDK;
    /**
     * Each startRecord sets this and every later record event reads it; it stays null if an event
     * comes before any startRecord.
     */
    private String mStartTime;

    public AnyChatRecord(AnyChatRecordOpt recordOpt, AnyChatRecordEvent recordEvent) {
        mRecordOpt = recordOpt;
        mRecordEvent = recordEvent;
        mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
    }

    public int startRecord() {
        // The time is stamped before the core call, so a start that fails still overwrites the
        // previous start time.
        mStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The second argument is 1 here and 0 in completeRecord, and the whole option set travels
        // as the JSON string in the last argument.
        int ret = mAnyChatCoreSDK.StreamRecordCtrlEx(mRecordOpt.getUserID(), 1, ANYCHAT_RECORD_FLAGS_STREAM, 0,
                toJson().toString());
        AnyChatJournal.info("startRecord = " + ret);
        return ret;
    }

    public int completeRecord() {
        // Sends an empty string instead of options; only the user id and the flags match the start
        // call.
        int ret = mAnyChatCoreSDK.StreamRecordCtrlEx(mRecordOpt.getUserID(), 0, ANYCHAT_RECORD_FLAGS_STREAM, 0, "");
        AnyChatJournal.info("completeRecord = " + ret);
        return ret;
    }

    public int insertFileDuringRecord(int recordIndex, String filePath) {
        JSONObject json = new JSONObject();
        json.put("recordindex", recordIndex);
        json.put("filename", filePath);
        // The record index goes both as the fourth argument and inside the JSON, and unlike start
        // and stop the result is returned without being logged.
        return mAnyChatCoreSDK.StreamRecordCtrlEx(mRecordOpt.getUserID(), 1,
                ANYCHAT_RECORD_FLAGS_STREAM | ANYCHAT_RECORD_FLAGS_INSERTFILE, recordIndex, json.toString());
    }

    public void OnAnyChatRecordEvent(int userId, int errorCode, String fileName, int elapse, int flags, int param,
                                     String userStr) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        // The core's fileName is stored under the key filePath; the other keys keep the event's
        // parameter names.
        json.put("filePath", fileName);
        json.put("elapse", elapse);
        json.put("startTime", mStartTime);
        json.put("flags", flags);
        json.put("param", param);
        json.put("userStr", userStr);
        // With no record event given, the JSON is built and then dropped.
        if (mRecordEvent != null) {
            mRecordEvent.onRecordDone(new AnyChatResult(errorCode), json);
        }
    }

    private JSONObject toJson() {
        AnyChatRecordOpt opt = mRecordOpt;
        JSONObject json = new JSONObject();
        json.put("userid", opt.getUserID());
        json.put("mode", opt.getMode().mode);
        json.put("content", opt.getContent().recordContent);
        json.put("filetype", opt.getFileType().type);
        json.put("clipmode", opt.getRecordClipMode().clipMode);
        json.put("width", opt.getWidth());
        json.put("height", opt.getHeigh());
        json.put("filename", opt.getFileName());
        json.put("localfilepath", opt.getLocalFilePath());
        json.put("category", opt.getCategory());
        json.put("statusnotify", opt.getStatusnotify());
        JSONArray streams = new JSONArray();
        // streamlist is always written, as an empty array when the option has no stream list.
        if (opt.getStreamlist() != null) {
            for (AnyChatRecordStreamOpt stream : opt.getStreamlist()) {
                streams.put(new JSONObject().put("userid", stream.getUserID())
                        .put("streamindex", stream.getStreamindex()).put("recordindex", stream.getRecordindex()));
            }
        }
        json.put("streamlist", streams);
        // The text and image overlays are added only when their text or image path is set, while
        // recordparam is always added; the values stored are whatever setTextWatermark,
        // setPicWatermark and setRecordParam return.
        if (opt.getText() != null) {
            json.put("textoverlay", opt.setTextWatermark(opt.getFontcolor(), opt.getTextAlpha(), opt.getTextPosx(),
                    opt.getTextPosy(), opt.getFontsize(), opt.getText(), opt.getFontfile(), opt.getUseservertime()));
        }
        if (opt.getImagepath() != null) {
            json.put("imageoverlay", opt.setPicWatermark(opt.getPicAlpha(), opt.getPicPosx(), opt.getPicPosy(),
                    opt.getOverlayimgwidth(), opt.getOverlayimgheight(), opt.getImagepath()));
        }
        json.put("recordparam", opt.setRecordParam(opt.getVideobitrate(), opt.getAudiobitrate(), opt.getFps(),
                opt.getChannels(), opt.getSamplepersec()));
        return json;
    }
}
