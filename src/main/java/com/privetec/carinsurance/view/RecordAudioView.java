/*
 * Turns a press-and-hold gesture into a recording session. ACTION_DOWN asks the listener to
 * prepare and the RecorderUtil to start. Moves track whether the finger is more than 50dp above
 * where it went down. Release then either discards or keeps the clip. Both setRecordAudioListener
 * and setAudioRecordManager must be called before the first touch; if either is missing, the view
 * declines the gesture. mDownY and mCancel carry the gesture's state from down to up.
 */
package com.privetec.carinsurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.privetec.carinsurance.utils.AppUtil;
import com.privetec.carinsurance.utils.RecorderUtil;

/**
 * Press and hold to record a voice clip, release to stop; sliding the finger up (beyond 50dp) and
 * releasing there cancels the clip.
 */
public class RecordAudioView extends ImageView {

    public interface IRecordAudioListener {
        String onRecordStart();

        boolean onRecordStop();

        boolean onRecordCancel();

        boolean onRecordPrepare();

        void onSlideTop();

        void onFingerPress();
    }

    private IRecordAudioListener mListener;
    private RecorderUtil mRecorderUtil;
    private float mDownY;
    private boolean mCancel;

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordAudioListener(IRecordAudioListener listener) {
        mListener = listener;
    }

    public void setAudioRecordManager(RecorderUtil recorderUtil) {
        mRecorderUtil = recorderUtil;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The order of checks matters. The recorder starts only once the listener agrees
                // to prepare. Returning false means this view gets no MOVE or UP events for the
                // gesture.
                if (mListener == null || mRecorderUtil == null || !mListener.onRecordPrepare() || !mRecorderUtil.startRecord()) {
                    return false;
                }
                mDownY = event.getY();
                mCancel = false;
                mListener.onRecordStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Screen y grows downward, so a positive difference means the finger went up. For
                // example, down at 600px and now at 400px, with 50dp being 150px at density 3,
                // gives 200 > 150, which sets cancel.
                boolean cancel = mDownY - event.getY() > AppUtil.dip2px(getContext(), 50);
                // The listener hears only changes between the two states, not every move.
                if (cancel != mCancel) {
                    mCancel = cancel;
                    if (cancel) {
                        mListener.onSlideTop();
                    } else {
                        mListener.onFingerPress();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A system-cancelled gesture discards the clip even if the finger never slid up.
                // onRecordCancel fires only when stopRecord(true) returns true.
                if (mCancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mRecorderUtil.stopRecord(true)) {
                        mListener.onRecordCancel();
                    }
                } else {
                    invokeStop();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Stops the recording (finger lifted or time up) and keeps the clip. */
    public void invokeStop() {
        // onRecordStop fires only when stopRecord() returns true.
        if (mRecorderUtil.stopRecord()) {
            mListener.onRecordStop();
        }
    }
}
