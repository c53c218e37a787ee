/*
 * Records microphone audio into timestamped AAC .m4a files in an "audio" folder under the app's
 * external cache directory, and reports a per-second countdown to subclass callbacks. startRecord
 * sets up a MediaRecorder and starts a counting thread. That thread posts one message each second
 * to a Handler, which calls countTime(String) with mm:ss text, and calls timeUp() once the count
 * drops below zero. stopRecord clears mIsRecording, which ends the thread's loop, and can delete
 * the file. destroy stops an active recording and drops pending handler messages.
 */
package com.privetec.carinsurance.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public abstract class RecorderUtil {

    private String mAudioSaveDir;
    private boolean mIsRecording;
    private MediaRecorder mMediaRecorder;
    private Handler mHandler;
    private int mTimeCount;
    /**
     * Maximum length in seconds (15 × 60 = 900). Each startRecord reads it again, both for
     * setMaxDuration in milliseconds and as the countdown start, so a change applies from the next
     * recording.
     */
    public int mMaxTime = 15 * 60;
    private String mFilePath;
    private String mFileName;
    private Activity mActivity;
    private volatile Thread mCountThread;

    public RecorderUtil(Activity activity) {
        mTimeCount = mMaxTime;
        // The path ends with a separator, so startRecord can append a file name directly.
        mAudioSaveDir = activity.getExternalCacheDir().getPath()
                + File.separator + "audio" + File.separator;
        File file = new File(mAudioSaveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        mActivity = activity;
        // The result is ignored here: construction goes on whether or not permission is already
        // granted.
        checkPermission(activity);
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it shows a toast when a
     * rationale is due, or asks for the permission with request code 1, and returns false either
     * way.
     */
    public static boolean checkPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(activity, "未获得录音权限，请先开启录音权限", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
            return false;
        }
        return true;
    }

    public boolean startRecord() {
        // A second start while recording is refused rather than restarting.
        if (mIsRecording) {
            return false;
        }
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // all before prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setMaxDuration(mMaxTime * 1000);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The name comes from the current second, so two starts within one second share the
            // same path.
            mFileName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".m4a";
            mFilePath = mAudioSaveDir + mFileName;
            mMediaRecorder.setOutputFile(mFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mIsRecording = true;
            // Reset before the thread starts so the first tick shows the full time, e.g. 900 gives
            // "15:00".
            mTimeCount = mMaxTime;
            countTime();
            return true;
        } catch (RuntimeException e) {
            mMediaRecorder.release();
            mMediaRecorder = null;
            return false;
        } catch (IOException e) {
            mMediaRecorder.release();
            mMediaRecorder = null;
            return false;
        }
    }

    public boolean stopRecord() {
        return stopRecord(false);
    }

    public boolean stopRecord(boolean cancel) {
        // Returns false only when nothing is recording; a failed stop still returns true.
        if (!mIsRecording) {
            return false;
        }
        // Cleared first so the counting thread's loop exits at its next check.
        mIsRecording = false;
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Cancelling deletes the file just written and blanks the path that getFilePath
            // returns.
            if (cancel) {
                File file = new File(mFilePath);
                if (file.exists()) {
                    file.delete();
                }
                mFilePath = "";
            }
        } catch (RuntimeException e) {
            // Reset returns the recorder to its idle state before it is released.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // a failed stop leaves no usable file, kept or cancelled
            File file = new File(mFilePath);
            if (file.exists()) {
                file.delete();
            }
            mFilePath = "";
        }
        return true;
    }

    /**
     * 秒转分秒 (mm:ss)
     */
    public String formatMiss(int sMiss) {
        int secondsInHour = sMiss % 3600;// 余下秒数
        int mm = secondsInHour / 60;// 分
        String mins;
        if (mm > 9) {
            mins = mm + "";
        } else {
            mins = "0" + mm;
        }
        int ss = secondsInHour % 60;
        String secs;
        if (ss > 9) {
            secs = ss + "";
        } else {
            secs = "0" + ss;
        }
        return mins + ":" + secs;
    }


    /**
     * Receives the remaining time as mm:ss once per second on the handler's thread.
     */
    public abstract void countTime(String time);

    private void countTime() {
        if (mHandler == null) {
            // A Handler built without a looper binds to the thread that first calls startRecord,
            // so both callbacks run there; it is reused across recordings.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            countTime(formatMiss(msg.arg1));
                            break;
                        case 1:
                            timeUp();
                            break;
                    }
                }
            };
        }
        // Each start makes a new thread. The mCountThread == this check makes an older thread exit
        // once a newer one replaces it.
        mCountThread = new Thread() {
            public void run() {
                while (mIsRecording && mCountThread == this) {
                    // A local copy, because destroy can set mHandler to null meanwhile.
                    Handler handler = mHandler;
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.arg1 = mTimeCount;
                        // Sends what 0 while the count is at least 0, which is 901 ticks from 900
                        // down to 0. After that it sends what 1, calling timeUp, every second
                        // until recording stops.
                        msg.what = mTimeCount >= 0 ? 0 : 1;
                        handler.sendMessage(msg);
                    }
                    mTimeCount--;
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mCountThread.start();
    }

    /**
     * Called on each tick after the countdown passes zero.
     */
    public abstract void timeUp();

    public boolean isRecording() {
        return mIsRecording;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getMaxAmplitude() {
        // Returns 0 when nothing is recording.
        return mMediaRecorder != null && isRecording() ? mMediaRecorder.getMaxAmplitude() : 0;
    }


    public void destroy() {
        if (mMediaRecorder != null && isRecording()) {
            // The file is kept, because this calls the non-cancelling stop.
            stopRecord();
        }
        if (mHandler != null){
            // A null token removes every pending tick, so no callbacks fire after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
