/*
 * Downloads one file through the core SDK and reports progress by polling. The constructor sets
 * the save path with SDK control 90. start sends ctrlcode 1 with control 91 and schedules a Timer
 * that reads the status through control 92. Below 100 progress it hands taskId, progress, bitRate
 * and status to OnTaskStatusChanged. At 100 it fetches the file details (infocode 2), calls
 * onDownloadDone and stops the timer. cancel sends ctrlcode 2 and stops the timer. Both stop paths
 * lock the task instance, since the timer thread and callers share the timer fields.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class AnyChatDownloadTask extends AnyChatTask {
    /**
     * Values for ctrlcode in control 91 requests.
     */
    public static final int BRPPT_FILECTRL_DOWNLOAD = 1;
    public static final int BRPPT_FILECTRL_CANCEL = 2;
    public static final int BRPPT_FILECTRL_DELETE = 4;
    /**
     * Values for infocode in control 92 requests.
     */
    public static final int BRPPT_FILEINFO_DOWNLOAD_STATUS = 1;
    public static final int BRPPT_FILEINFO_PPTDETAILS = 2;
    public static final int ANYCHAT_CORESDKEVENT_PPTHELPER = 31;
    public static final int ANYCHAT_SERVERQUERY_PPTFILEINFO = 10;
    private Timer timer;
    private TimerTask timerTask;
    public AnyChatTaskStatusChangedEvent onTaskStatusChanged;
    private AnyChatCoreSDK anyChatSDK;
    private String fileid;
    private String filemd5;
    private int filetype;
    private String fileurl;
    /**
     * Seconds between polls; times 1000 it is the Timer period, which Timer.schedule rejects with
     * IllegalArgumentException unless positive.
     */
    private int intervalTime;
    private String savepath;

    public AnyChatDownloadTask(String savePath, String fileId, String fileUrl, String md5, int fileType, int intervalTime, AnyChatTaskStatusChangedEvent onTaskStatusChangedEvent) {
        this.savepath = savePath;
        this.fileurl = fileUrl;
        this.filetype = fileType;
        this.fileid = fileId;
        this.filemd5 = md5;
        this.intervalTime = intervalTime;
        this.onTaskStatusChanged = onTaskStatusChangedEvent;
        this.anyChatSDK = AnyChatCoreSDK.getInstance(null);
        String setPathStr = "{\"savepath\":\"" + savePath + "\"}";
        this.anyChatSDK.SDKControl(90, setPathStr);
    }

    public void start() {
        // Filetype is sent as a quoted string, not a number.
        String ctrlStr = "{\"ctrlcode\":1,\"fileid\":\"" + this.fileid + "\", \"fileurl\":\"" + this.fileurl + "\",\"filemd5\":\"" + this.filemd5 + "\",\"filetype\":\"" + this.filetype + "\"}";
        this.anyChatSDK.SDKControl(91, ctrlStr);
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            public void run() {
                // Runs on the Timer thread, costing one control 92 query per tick.
                AnyChatTaskState state = getStatus();
                // Exact float comparison: a parsed progress of 99.9 sends one more status report
                // and is checked again next tick.
                if (state.process == 100.0F) {
                    String fileInfo = "{\"infocode\":2,\"fileid\":\"" + fileid + "\"}";
                    String info = anyChatSDK.SDKControl(92, fileInfo);
                    JSONObject object = new JSONObject(info);
                    // Runs on the Timer thread with result code 0 and the details JSON.
                    onTaskStatusChanged.onDownloadDone(new AnyChatResult(0, "下载成功"), object);
                    // Shares the instance lock with cancel so only one path cancels and nulls the
                    // timer fields; cancelling a Timer from its own task is allowed.
                    synchronized (AnyChatDownloadTask.this) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                    }
                } else {
                    JSONObject object = new JSONObject();
                    object.put("taskId", fileid);
                    object.put("process", state.process);
                    object.put("bitRate", state.bitRate);
                    object.put("status", state.status);
                    onTaskStatusChanged.OnTaskStatusChanged(object);
                }

            }
        };
        // First poll one second after start, then every intervalTime seconds; with 2 that is at 1
        // s, 3 s, 5 s.
        this.timer.schedule(this.timerTask, 1000L, (long)(this.intervalTime * 1000));
    }

    /**
     * The cancel control is always sent; the timer is stopped only while timerTask is set, so a
     * call before start or after completion only sends the control.
     */
    public void cancel() {
        String cancelStr = "{\"ctrlcode\":2,\"fileid\":\"" + this.fileid + "\"}";
        this.anyChatSDK.SDKControl(91, cancelStr);
        synchronized (this) {
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
                this.timer.cancel();
                this.timer = null;
            }
        }

    }

    /**
     * Each call makes a fresh infocode 1 query; progress and bitRate are converted to floats,
     * status read as an int.
     */
    public AnyChatTaskState getStatus() {
        AnyChatTaskState state = new AnyChatTaskState();
        String fileInfo = "{\"infocode\":1,\"fileid\":\"" + this.fileid + "\"}";
        String info = this.anyChatSDK.SDKControl(92, fileInfo);
        JSONObject object = new JSONObject(info);
        state.process = AnyChatConverterUtils.toFloat(object.opt("progress"));
        state.bitRate = AnyChatConverterUtils.toFloat(object.opt("bitRate"));
        state.status = object.optInt("status");
        return state;
    }
}
