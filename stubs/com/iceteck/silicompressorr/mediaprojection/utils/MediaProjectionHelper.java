/*
 * Stand-in for the screen recorder (com.iceteck.silicompressorr.mediaprojection), which needs a device's
 * screen capture. startService asks for the capture permission as the library does (the system's
 * screen-capture screen, answered to the activity's onActivityResult); once granted, the recorder
 * writes a file (a line per frame, ten a second) until it is stopped, then hands the file to the callback
 * on the main thread.
 */
package com.iceteck.silicompressorr.mediaprojection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;

import com.iceteck.silicompressorr.mediaprojection.interfaces.MediaRecorderCallback;
import com.iceteck.silicompressorr.mediaprojection.service.MediaProjectionService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class MediaProjectionHelper {

    private static final int REQUEST_CODE = 10387;

    private static MediaProjectionHelper instance;

    private Context mContext;
    private Thread mRecorder;
    private volatile boolean mRecording;
    private File mFile;
    private MediaRecorderCallback mCallback;

    public static synchronized MediaProjectionHelper getInstance() {
        if (instance == null) {
            instance = new MediaProjectionHelper();
        }
        return instance;
    }

    public void startService(Activity activity) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void stopService(Context context) {
        stopMediaRecorderNoCallBack();
    }

    /**
     * The isScreenshot and isMediaRecorder flags are ignored and no virtual display is made,
     * unlike the library, which builds one from the granted projection. A granted result (matching
     * request code, RESULT_OK and non-null data) only keeps the context that startMediaRecorder
     * needs and calls back.start().
     */
    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenshot,
                                     boolean isMediaRecorder, Context context,
                                     MediaProjectionService.OnCreateVirtualDisplayBack back) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        mContext = context;
        back.start();
    }

    public synchronized void startMediaRecorder(MediaRecorderCallback callback) {
        if (mRecording || mContext == null) {
            callback.onFail();
            return;
        }
        File dir = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(), "screen");
        dir.mkdirs();
        mFile = new File(dir, "screen_" + System.currentTimeMillis() + ".mp4");
        mCallback = callback;
        final OutputStream out;
        try {
            out = new FileOutputStream(mFile);
            out.write(("frame 0 " + System.currentTimeMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            callback.onFail();
            return;
        }
        mRecording = true;
        mRecorder = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int frame = 1; mRecording; frame++) {
                        Thread.sleep(100);
                        out.write(("frame " + frame + " " + System.currentTimeMillis() + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException | InterruptedException e) {
                    mRecording = false;
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "screen-recorder");
        mRecorder.start();
    }

    /** Stops the recording and hands its file to the recorder's callback (onFail when nothing was recorded). */
    public void stopMediaRecorder() {
        final MediaRecorderCallback callback = mCallback;
        final File file = stop();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (file != null && file.length() > 0) {
                    callback.onSuccess(file);
                } else {
                    callback.onFail();
                }
            }
        });
    }

    public void stopMediaRecorderNoCallBack() {
        stop();
    }

    private synchronized File stop() {
        if (!mRecording) {
            return null;
        }
        mRecording = false;
        mRecorder.interrupt();
        try {
            mRecorder.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mCallback = null;
        return mFile;
    }
}
