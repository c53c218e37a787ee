/*
 * Holds one shared adapter that forwards AnyChat recording callbacks for record done and record
 * timeout to whichever listener is currently registered. getRecordEvent builds the adapter once
 * and reuses it. The adapter reads the listener field at each callback, so registering or
 * unregistering later changes the target without rebuilding it. clearRecordEvent drops both, so
 * the next getRecordEvent creates a new adapter.
 */
package com.privetec.carinsurance.utils.AnychatUtils.manager;

import com.soltetra.anychat.AnyChatCoreRecord;
import com.soltetra.anychat.util.json.JSONObject;

public class VideotapeManager {

    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile VideotapeManager mInstance;
    private VideotapeManager(){}

    public static VideotapeManager getInstance(){
        if (mInstance == null) {
            synchronized (VideotapeManager.class) {
                if (mInstance == null) {
                    mInstance = new VideotapeManager();
                }
            }
        }
        return mInstance;
    }

    private RecordEventListener recordEventListener;
    private AnyChatCoreRecord.AnyChatRecordCtrlEvent anyChatRecordCtrlEvent;
    public AnyChatCoreRecord.AnyChatRecordCtrlEvent getRecordEvent(){
        if (anyChatRecordCtrlEvent == null ) {
            anyChatRecordCtrlEvent = new AnyChatCoreRecord.AnyChatRecordCtrlEvent() {
                @Override
                public void onRecordDone(JSONObject recordInfo) {
                    // A callback that arrives while no listener is registered is silently dropped.
                    if (recordEventListener != null) {
                        recordEventListener.onRecordDone(recordInfo);
                    }
                }

                @Override
                public void onRecordTimeOut() {
                    if (recordEventListener != null) {
                        recordEventListener.onRecordTimeOut();
                    }
                }
            };
        }
        return anyChatRecordCtrlEvent;
    }

    /**
     * 清除Event
     */
    public void clearRecordEvent(){
        unRegisterRecordEvent();
        anyChatRecordCtrlEvent = null;
    }

    public void registerRecordEvent(RecordEventListener recordEventListener) {
        // This replaces any earlier listener, so only the latest one receives callbacks.
        this.recordEventListener = recordEventListener;
    }
    public void unRegisterRecordEvent() {
        if (recordEventListener != null) {
            recordEventListener = null;
        }
    }

    public interface RecordEventListener {
        void onRecordDone(JSONObject recordInfo);
        void onRecordTimeOut();
    }

}
