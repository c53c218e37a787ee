package com.soltetra.anychat.transfer;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;

/**
 * Uploads a local file to the server. start registers onFileUploadDone under a new task GUID in
 * AnyChatTransfer.uploadEventHashMap and asks the core for the upload; the core's file event
 * (core event 12, with that GUID) reaches AnyChatTransfer, which reports it and drops the entry.
 */
public class AnyChatUploadTask extends AnyChatTask {
    /** SDKControl code of an upload to the server: {taskguid, localpath, uploadtype, space, key, intervaltime}. */
    public static final int ANYCHAT_SDKCTRL_FILE_UPLOAD = 93;

    public AnyChatFileUploadEvent onFileUploadDone;
    private String localPath;
    private int uploadType;
    private String space;
    private String key;
    private int intervalTime;
    private String taskGuid;

    public AnyChatUploadTask(AnyChatFileUploadOpt fileUploadOpt, AnyChatFileUploadEvent onFileUploadDone) {
        this(fileUploadOpt.getLocalPath(), 0, "", "", onFileUploadDone);
        intervalTime = fileUploadOpt.getIntervalTime();
    }

    public AnyChatUploadTask(String localPath, int uploadType, String space, String key,
                             AnyChatFileUploadEvent onFileUploadDone) {
        this.localPath = localPath;
        this.uploadType = uploadType;
        this.space = space;
        this.key = key;
        this.onFileUploadDone = onFileUploadDone;
    }

    @Override
    public void start() {
        taskGuid = AnyChatCoreSDK.GetSDKOptionString(29);
        if (AnyChatTransfer.uploadEventHashMap == null) {
            AnyChatTransfer.uploadEventHashMap = new HashMap<>();
        }
        AnyChatTransfer.uploadEventHashMap.put(taskGuid, onFileUploadDone);
        JSONObject json = new JSONObject();
        json.put("taskguid", taskGuid);
        json.put("localpath", localPath);
        json.put("uploadtype", uploadType);
        json.put("space", space);
        json.put("key", key);
        json.put("intervaltime", intervalTime);
        String ret = AnyChatCoreSDK.getInstance(null).SDKControl(ANYCHAT_SDKCTRL_FILE_UPLOAD, json.toString());
        AnyChatJournal.info("upload " + localPath + " = " + ret);
    }

    @Override
    public void cancel() {
        if (AnyChatTransfer.uploadEventHashMap != null && taskGuid != null) {
            AnyChatTransfer.uploadEventHashMap.remove(taskGuid);
        }
    }

    /** Status 1 while the upload is pending, 3 once its result arrived or it was cancelled. */
    @Override
    public AnyChatTaskState getStatus() {
        AnyChatTaskState state = new AnyChatTaskState();
        boolean pending = taskGuid != null && AnyChatTransfer.uploadEventHashMap != null
                && AnyChatTransfer.uploadEventHashMap.containsKey(taskGuid);
        state.status = taskGuid == null ? 0 : pending ? 1 : 3;
        state.process = state.status == 3 ? 100 : 0;
        return state;
    }
}
