package com.soltetra.anychat.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The recording watchdog: one timer at a time, in minutes (a recording runs for minutes, so its
 * default of 30 caps a recording at half an hour); when it runs out the listener is told on the
 * main thread. release stops it.
 */
public class AnyChatRecordControl {
    private static AnyChatRecordControl mInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTimeOut;

    public interface TimeOutListener {
        void timeOut();
    }

    public static synchronized AnyChatRecordControl getInstance() {
        if (mInstance == null) {
            mInstance = new AnyChatRecordControl();
        }
        return mInstance;
    }

    public synchronized void startTimer(int minutes, final TimeOutListener listener) {
        release();
        mTimeOut = new Runnable() {
            @Override
            public void run() {
                synchronized (AnyChatRecordControl.this) {
                    if (mTimeOut != this) {
                        return;
                    }
                    mTimeOut = null;
                }
                listener.timeOut();
            }
        };
        mHandler.postDelayed(mTimeOut, minutes * 60 * 1000L);
    }

    public synchronized void release() {
        if (mTimeOut != null) {
            mHandler.removeCallbacks(mTimeOut);
            mTimeOut = null;
        }
    }
}
