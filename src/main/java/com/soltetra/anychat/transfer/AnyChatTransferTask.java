/*
 * Sends one local file to a user and reports progress by polling. start begins the SDK transfer,
 * keeps the task id it returns, and schedules a Timer that queries progress, bit rate and status
 * every intervalTime seconds. Each poll reports the state to the callback until progress reaches
 * 100, then it reports completion once and stops the timer. cancel aborts the SDK task and stops
 * polling.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatOutParam;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class AnyChatTransferTask extends AnyChatTask {
	private int userId;
	private String localPath;
	private int intervalTime;
	public AnyChatFileTransferEvent onFileTransferDone;
	private AnyChatCoreSDK anyChatSDK;
	private int mTastID = 0;
	private AnyChatOutParam mAnyChatOutParam;
	/**
	 * Both the timer and timerTask are created in start and set to null once they are stopped.
	 * cancel checks timerTask to avoid stopping them twice.
	 */
	private Timer timer;
	private TimerTask timerTask;


	public AnyChatTransferTask(int userId, String localPath, int intervalTime, AnyChatFileTransferEvent onFileTransferDone) {
		this.userId = userId;
		this.localPath = localPath;
		this.intervalTime = intervalTime;
		this.onFileTransferDone = onFileTransferDone;
		anyChatSDK = AnyChatCoreSDK.getInstance(null);
	}

	@Override
	public void start() {
		mAnyChatOutParam = new AnyChatOutParam();
		// On success, the out-parameter holds the SDK's task id, which is used by every later
		// query and by cancel.
		int ret = anyChatSDK.TransFile(userId,localPath,0,0,0,mAnyChatOutParam);
		if (ret == 0) {//成功
			mTastID = mAnyChatOutParam.GetIntValue();
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's own background thread, not the caller's thread, so the
					// callbacks below fire there.
					AnyChatTaskState state = getStatus();
					// Only an exact 100 ends polling. A value of 99.5 or lower, or the 0 that
					// getStatus leaves when a query fails, is reported as progress.
					if (state.process !=100){
						JSONObject json = new JSONObject();
						json.put("taskId",mTastID);
						json.put("process",state.process);
						json.put("bitRate",state.bitRate);
						json.put("status",state.status);
						onFileTransferDone.OnTaskStatusChanged(json);
					}else{
						//成功
						onFileTransferDone.onFileTransferDone(new AnyChatResult(0,"发送成功"),null);
						synchronized (AnyChatTransferTask.this) {
							if (timerTask != null) {
								timer.cancel();
								timer = null;
								timerTask.cancel();
								timerTask = null;
							}
						}
					}
				}
			};
			// Runs immediately, then every intervalTime seconds; for example, 2 gives 2000 ms.
			// intervalTime must be at least 1, because Timer.schedule rejects a period of 0 or
			// less.
			timer.schedule(timerTask, 0, intervalTime * 1000);
		} else {
			AnyChatJournal.error(" startTransferTask = " + ret);
		}
	}

	@Override
	public void cancel() {
		// mTastID is still 0 if start failed or was never called. Timer fields are cleared only
		// when the SDK accepts the cancel.
		int ret = anyChatSDK.CancelTransTask(-1, mTastID);
		if (ret == 0) {//取消传输成功

			synchronized (this) {
				if(timerTask!=null){
					timerTask.cancel();
					timerTask = null;
					timer.cancel();
					timer = null;
				}
			}
		} else {
			AnyChatJournal.error(" cancelTransferTask = " + ret);
		}
	}

	@Override
	public AnyChatTaskState getStatus() {
		AnyChatTaskState mState = new AnyChatTaskState();
		if (anyChatSDK.QueryTransTaskInfo(-1, mTastID, 1, mAnyChatOutParam) == 0) {
			mState.process = AnyChatConverterUtils.toFloat(mAnyChatOutParam.GetIntValue());
		}
		if (anyChatSDK.QueryTransTaskInfo(-1, mTastID, 2, mAnyChatOutParam) == 0) {
			mState.bitRate = AnyChatConverterUtils.toFloat(mAnyChatOutParam.GetIntValue());
		}
		if (anyChatSDK.QueryTransTaskInfo(-1, mTastID, 3, mAnyChatOutParam) == 0) {
			mState.status = mAnyChatOutParam.GetIntValue();
		}
		return mState;
	}


}
