/*
 * Takes a snapshot of a user's stream through the core SDK and reports the finished file to a
 * callback supplied by the caller. takeSnapShot stores that callback, sets the local path option,
 * and issues the stream-record control call with the stream index and file name as JSON. When the
 * SDK later reports completion, OnAnyChatSnapshotEvent wraps the code and file path and passes
 * them to the stored callback. The callback sits in one field, so a second takeSnapShot before the
 * first event replaces it.
 */
package com.soltetra.anychat.record;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONException;
import com.soltetra.anychat.util.json.JSONObject;

/**
 * 截屏实现类
 */
public class AnyChatSnapshot {

    private AnyChatCoreSDK anyChatCoreSDK;
    private AnyChatSnapshotEvent snapshotEvent;

    /**
     * 截屏
     */
    public int takeSnapShot(AnyChatSnapshotOpt snapshotEntity, AnyChatSnapshotEvent snapshotEvent) {

        // The callback is stored before the null check, so even a rejected call replaces the
        // previous one.
        this.snapshotEvent = snapshotEvent;
        if (null == snapshotEntity) {
            AnyChatJournal.error("snapshotEntity = " + snapshotEntity);
            return -2;
        }

        // The local file path goes to option 13 before the control call, which receives only the
        // file name.
        AnyChatCoreSDK.SetSDKOptionString(
                13,
                snapshotEntity.getLocalFilePath());
        anyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("streamindex", snapshotEntity.getStreamIdx());
            jsonParams.put("filename", snapshotEntity.getFileName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The SDK's return value is passed back unchanged; the file itself is reported later
        // through OnAnyChatSnapshotEvent.
        int snapshotResult = anyChatCoreSDK.StreamRecordCtrlEx(snapshotEntity.getUserId(), 1,
                9216, 1, jsonParams.toString());

        AnyChatJournal.info("===截屏：" + snapshotResult + "===");
        return snapshotResult;

    }

    /**
     * @param dwUserId    用户Id
     * @param dwErrorCode 状态码
     * @param szFileName  文件路径
     * @param dwFlags     标志
     * @param dwParam     参数
     * @param szUserStr   用户字符串
     */
    public void OnAnyChatSnapshotEvent(int dwUserId, int dwErrorCode,
                                       String szFileName, int dwFlags, int dwParam,
                                       String szUserStr) {

        // The error code becomes an AnyChatResult with its message; szFileName is forwarded as
        // filePath, and the other arguments are not used.
        AnyChatResult result = new AnyChatResult(dwErrorCode, AnyChatErrorMsg.getErrorMsg(dwErrorCode));
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("filePath", szFileName);
            snapshotEvent.onSnapshotDone(result, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnyChatJournal.info("onSnapshotDone" + "result:" + result.toString() + "JSONObject:" + jsonObject.toString());
    }


}
