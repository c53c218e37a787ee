/*
 * Runs a recording under a watchdog timer and reports to the caller whichever finishes first, the
 * recording or the timer. startRecord arms the timer and then starts recording through AnyChatSDK.
 * On timeout it completes the recording, closes screen sharing and raises isTimeOut, so a later
 * done callback is dropped. On done it releases the timer. One shared instance is reached through
 * getInstance.
 */
package com.soltetra.anychat;

import android.util.Log;

import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.record.AnyChatRecordOpt;
import com.soltetra.anychat.util.AnyChatRecordControl;
import com.soltetra.anychat.util.json.JSONObject;

public class AnyChatCoreRecord {


    /**
     * Timer value used by the two-argument startRecord; its unit is whatever startTimer expects.
     */
    private static final int ANYCHAT_DEFAULT_TIMEOUT = 30;
    /**
     * Written by the timeout path and read by the done path, so onRecordDone is never delivered
     * after onRecordTimeOut for the same start.
     */
    private volatile boolean isTimeOut = false;

    private volatile static AnyChatCoreRecord main = null;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * sure only one instance is ever built.
     */
    public static AnyChatCoreRecord getInstance() {
        if (main == null) {
            synchronized (AnyChatCoreRecord.class) {
                if (main == null) {
                    main = new AnyChatCoreRecord();
                }
            }
        }
        return main;
    }


    public interface AnyChatRecordCtrlEvent {
        void onRecordDone(JSONObject param);


        void onRecordTimeOut();
    }


    public int startRecord(AnyChatRecordOpt recordOpt, int param, final AnyChatRecordCtrlEvent recordEvent) {
        // Reset before arming, so a timeout from an earlier run cannot suppress this run's done
        // callback.
        isTimeOut = false;
        AnyChatCoreSDK.SetSDKOptionString(135, "AnyChatCoreRecord startTimer");
        // The timer is armed before recording starts, so even a recording that never calls back
        // still ends in onRecordTimeOut.
        AnyChatRecordControl.getInstance().startTimer(param, new AnyChatRecordControl.TimeOutListener() {
            @Override
            public void timeOut() {
                Log.e("======", "onRecordTimeOut");
                isTimeOut = true;
                AnyChatSDK.getInstance().completeRecord();
                AnyChatSDK.getInstance().closeScreenShare(2, null);
                if (recordEvent != null) {
                    recordEvent.onRecordTimeOut();
                    AnyChatCoreSDK.SetSDKOptionString(135, "AnyChatCoreRecord onRecordTimeOut");
                }
            }
        });
        AnyChatCoreSDK.SetSDKOptionString(135, "AnyChatCoreRecord startRecord");
        return AnyChatSDK.getInstance().startRecord(recordOpt, new com.soltetra.anychat.record.AnyChatRecordEvent() {
            @Override
            public void onRecordDone(AnyChatResult anyChatResult, JSONObject param) {
                // Releasing the timer first keeps it from firing after the recording has already
                // finished.
                AnyChatRecordControl.getInstance().release();
                if (recordEvent != null && !isTimeOut) {
                    recordEvent.onRecordDone(param);
                    AnyChatCoreSDK.SetSDKOptionString(135, "AnyChatCoreRecord onRecordDone");
                }

            }
        });
    }

    /**
     * Same as the three-argument form with ANYCHAT_DEFAULT_TIMEOUT as the timer value.
     */
    public int startRecord(AnyChatRecordOpt recordOpt, final AnyChatRecordCtrlEvent recordEvent) {
        return startRecord(recordOpt, ANYCHAT_DEFAULT_TIMEOUT, recordEvent);

    }

}
