/*
 * Sends text buffers to other users with a per-message delivery check, and hands incoming buffers
 * to registered listeners. Each outgoing message gets a unique flag prepended as "flag#text". The
 * flag is recorded in msgFLags, and a timer node is queued for it. A receiver strips the flag,
 * gives the text to its listeners and echoes the bare flag back to the sender. When the sender
 * receives that echo, it removes the flag and tells the timer task the send succeeded. The
 * outcome, success or failure, reaches the caller's event through mHandler.
 */
package com.soltetra.anychat.transfer;

import android.os.Handler;
import android.os.Message;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatOutParam;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.main.PlatformEnum;
import com.soltetra.anychat.util.AnyChatBase64AndString;
import com.soltetra.anychat.util.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A single shared instance holds the listener set, the outstanding flags and the timer task, so
 * outgoing sends and incoming callbacks see the same state.
 */
public class AnyChatTransBuffer {
	private AnyChatCoreSDK anyChatSDK = AnyChatCoreSDK.getInstance(null);
	/**
	 * Copy-on-write set, so the dispatch loops can iterate while listeners register or unregister,
	 * and registering the same listener twice has no effect.
	 */
	private CopyOnWriteArraySet<AnyChatReceiveBufferEvent> mTransBufferEvent;
	private static volatile AnyChatTransBuffer mInstance = null;
	/**
	 * Flags of messages sent but not yet echoed back. A flag is added before its send and is
	 * removed only when its echo arrives, so a flag whose send failed stays here.
	 */
	private CopyOnWriteArraySet<String> msgFLags;
	/**
	 * Overwritten on every successful send, and each node keeps its own copy of the value.
	 */
	private long sendTime;
	private long lastFlagTime;

	private synchronized long nextFlagTime() {
		long now = System.currentTimeMillis();
		if (now <= lastFlagTime) {
			now = lastFlagTime + 1;
		}
		lastFlagTime = now;
		return now;
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs it, so the first
	 * getInstance call must come from a Looper thread. Results are delivered to that thread, with
	 * what 0 meaning success and any other value meaning failure.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AnyChatTransBufferReceivedEvent anyChatTransBufferReceivedEvent = (AnyChatTransBufferReceivedEvent) msg.obj ;
			if(msg.what==0){//发送成功
				anyChatTransBufferReceivedEvent.transBufferStatus(true);
			}else{//发送失败
				anyChatTransBufferReceivedEvent.transBufferStatus(false);
			}
		}

	};
	private AnyChatMyTimerTask myTimerTask;

	/**
	 * Creates the instance lazily on first use. The inner null check keeps two racing threads from
	 * building two instances.
	 */
	public static AnyChatTransBuffer getInstance() {
		if (mInstance == null) {
			synchronized (AnyChatTransBuffer.class) {
				if (mInstance == null) {
					mInstance = new AnyChatTransBuffer();
				}
			}
		}
		return mInstance;
	}

	private AnyChatTransBuffer() {
		mTransBufferEvent = new CopyOnWriteArraySet<AnyChatReceiveBufferEvent>();
		msgFLags = new CopyOnWriteArraySet<String>();
		// Started once here and kept running for the instance's life. finalize is the only place
		// that shuts it down.
		myTimerTask = new AnyChatMyTimerTask();
		myTimerTask.startup();
	}

	/**
	 * Sends buf to every target separately, each with its own flag and timer node. It returns -2
	 * for a null or empty target list, -1 if the loop stops before any send, and otherwise the SDK
	 * result of the last target only. For example, with targets [7, 9], a 0 for user 7 and a
	 * failure for user 9 make the method return the failure code even though user 7 was sent.
	 */
	public int TransBuffer(final String buf, final List<Integer> targetUsers,int timeoutSeconds,final AnyChatTransBufferReceivedEvent anyChatTransBufferReceivedEvent) {
		if (targetUsers == null || targetUsers.size() == 0) {
			AnyChatJournal.error("targetUsers = " + targetUsers);
			return -2;
		}
		int ret = -1;
		for (int j = 0; j < targetUsers.size(); j++) {
			byte[] sendBytes = null;
			final int dwTargetUserId = targetUsers.get(j);
			// The flag is the current milliseconds, moved past the previous flag's value if needed,
			// followed by the absolute user id. For example,
			// millis 1000 and user -42 give "100042", so two targets sent in the same millisecond
			// still get different flags.
			final String flag = String.valueOf(nextFlagTime())+Math.abs(dwTargetUserId);
			// Wire format is "flag#text". The receiver splits on the first '#', so a '#' inside
			// buf is kept.
			String sendBuf = flag+"#"+buf;
			msgFLags.add(flag);
			// Only on PLATFORM_ELSE is the whole "flag#text" string Base64-encoded before
			// conversion to bytes.
			if (AnyChatSDK.getInstance().getPlatform() == PlatformEnum.PlatformType.PLATFORM_ELSE){
				sendBuf = AnyChatBase64AndString.getBase64(sendBuf);
			}
			try {
				sendBytes = sendBuf.getBytes("UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				AnyChatCoreSDK.SetSDKOptionString(135, "TransBuffer getBytes Exception");
			}
			if (sendBytes == null) {
				AnyChatCoreSDK.SetSDKOptionString(135, "TransBuffer sendBytes is null");
				// break, not continue: one failed conversion skips every remaining target.
				break;
			}
			ret = anyChatSDK.TransBuffer(dwTargetUserId, sendBytes, sendBytes.length);
			if(ret == 0) {
				sendTime = System.currentTimeMillis();
				// The node ties the flag to the caller's event and to timeoutSeconds,
				// so myTimerTask can later match an echo by flag through notifyResult.
				AnyChatMyTimerTask.Node node = new AnyChatMyTimerTask.Node();
				node.sendTime = sendTime;
				node.event = anyChatTransBufferReceivedEvent;
				node.timeoutSeconds = timeoutSeconds;
				node.flag = flag;
				// Called by the timer task with the outcome. It only posts a message, so
				// transBufferStatus runs on mHandler's thread rather than the timer's.
				node.onResultEvent = new AnyChatMyTimerTask.ResultEvent() {
					@Override
					public void handlerMethod(Boolean state) {
						Message msg=mHandler.obtainMessage();
						if(state){//成功
							msg.what=0;
						}else{//失败
							msg.what=1;
						}
						msg.obj=anyChatTransBufferReceivedEvent;
						// An uptime of 0 is already past, so the message is queued to run as soon
						// as the handler's thread is free.
						mHandler.sendMessageAtTime(msg,0);
					}
				};
				myTimerTask.addNode(node);
			}
		}
		return ret;
	}

	/**
	 * Sends the bare flag, with no '#', back to the sender. That string exactly matches an entry
	 * in the sender's msgFLags. No flag or timer node is created for a reply.
	 */
	private void TransBufferReply(final String buf, final List<Integer> targetUsers) {
		if (targetUsers == null || targetUsers.size() == 0) {
			AnyChatJournal.error("targetUsers = " + targetUsers);
			return;
		}
		byte[] sendBytes = null;
		String sendBuf = buf;
		if (AnyChatSDK.getInstance().getPlatform() == PlatformEnum.PlatformType.PLATFORM_ELSE){
			sendBuf = AnyChatBase64AndString.getBase64(sendBuf);
		}
		try {
			sendBytes = sendBuf.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		for (int j = 0; j < targetUsers.size(); j++) {
			int dwTargetUserId = targetUsers.get(j);
			anyChatSDK.TransBuffer(dwTargetUserId, sendBytes, sendBytes.length);
		}
	}
    /**
     * Same flow as TransBuffer, including the return values, but sends through TransBufferEx. The
     * three zero arguments are passed unchanged, and a fresh out-parameter is created for each
     * target and then ignored.
     */
    public int TransBufferEx(final String buf, final List<Integer> targetUsers,int timeoutSeconds,final AnyChatTransBufferReceivedEvent anyChatTransBufferReceivedEvent) {
    	if (targetUsers == null || targetUsers.size() == 0) {
			AnyChatJournal.error("targetUsers = " + targetUsers);
			return -2;
		}
    	int ret = -1;
		for (int j = 0; j < targetUsers.size(); j++) {
			byte[] sendBytes = null;
			final int dwTargetUserId = targetUsers.get(j);
			final String flag = String.valueOf(nextFlagTime())+Math.abs(dwTargetUserId);
			String sendBuf = flag+"#"+buf;
			msgFLags.add(flag);
	    	if (AnyChatSDK.getInstance().getPlatform() == PlatformEnum.PlatformType.PLATFORM_ELSE){
				sendBuf = AnyChatBase64AndString.getBase64(sendBuf);
			}
			try {
				sendBytes = sendBuf.getBytes("UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			    AnyChatCoreSDK.SetSDKOptionString(135, "TransBufferEx getBytes Exception");
			}
			if (sendBytes == null)
			{
			    AnyChatCoreSDK.SetSDKOptionString(135, "TransBufferEx sendBytes is null");
				break;
			}
			AnyChatOutParam mOutParam = new AnyChatOutParam();
			ret = anyChatSDK.TransBufferEx(dwTargetUserId, sendBytes, sendBytes.length, 0, 0, 0,mOutParam);
			if(ret == 0) {
				sendTime = System.currentTimeMillis();
				AnyChatMyTimerTask.Node node = new AnyChatMyTimerTask.Node();
				node.sendTime = sendTime;
				node.event = anyChatTransBufferReceivedEvent;
				node.timeoutSeconds = timeoutSeconds;
				node.flag = flag;
				node.onResultEvent = new AnyChatMyTimerTask.ResultEvent() {
					@Override
					public void handlerMethod(Boolean state) {
						Message msg=mHandler.obtainMessage();
						if(state){//成功
							msg.what=0;
						}else{//失败
							msg.what=1;
						}
						msg.obj=anyChatTransBufferReceivedEvent;
						mHandler.sendMessageAtTime(msg,0);
					}
				};
				myTimerTask.addNode(node);
			}
		}
		return ret;
    }
	/**
	 * Extended-mode counterpart of TransBufferReply. It is chosen when the incoming buffer arrived
	 * with bExtentedMode set, so the echo goes back through the same interface.
	 */
	private void TransBufferExReply(final String buf, final List<Integer> targetUsers) {
		if (targetUsers == null || targetUsers.size() == 0) {
			AnyChatJournal.error("targetUsers = " + targetUsers);
			return;
		}
		byte[] sendBytes = null;
		String sendBuf = buf;
		if (AnyChatSDK.getInstance().getPlatform() == PlatformEnum.PlatformType.PLATFORM_ELSE){
			sendBuf = AnyChatBase64AndString.getBase64(sendBuf);
		}
		try {
			sendBytes = sendBuf.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		for (int j = 0; j < targetUsers.size(); j++) {
			int dwTargetUserId = targetUsers.get(j);
			AnyChatOutParam mOutParam = new AnyChatOutParam();
			anyChatSDK.TransBufferEx(dwTargetUserId, sendBytes, sendBytes.length, 0, 0, 0,mOutParam);
		}
	}
	/**
	 * A null listener is logged and ignored. A listener must stay registered to receive buffers,
	 * and, as the receive methods show, echoes are processed only while at least one listener is
	 * registered.
	 */
	public void registerTransBufferEvent(AnyChatReceiveBufferEvent receiveBuffer) {
		if (receiveBuffer == null) {
			AnyChatJournal.error("receiveBuffer = " + receiveBuffer);
			return;
		}
		mTransBufferEvent.add(receiveBuffer);
	}
	public void unRegisterTransBufferEvent(AnyChatReceiveBufferEvent receiveBuffer) {
		if (receiveBuffer == null) {
			AnyChatJournal.error("receiveBuffer = " + receiveBuffer);
			return;
		}
		mTransBufferEvent.remove(receiveBuffer);
	}


	/**
	 * Same handling as OnAnyChatTransBuffer except that the bytes are used as UTF-8 text directly,
	 * with no Base64 decoding.
	 */
	public void OnAnyChatTransBufferForPingan(int dwUserId, byte[] buf, int len, boolean bExtentedMode) {
		// With no listener registered, the buffer is dropped before flag matching, so no echo is
		// matched and no reply is sent.
		if (mTransBufferEvent.size() == 0) {
			return;
		}
		String msg = "";
		try {
			msg = new String(buf,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// An exact match means this is the echo of a message this side sent. The flag is removed
		// and the pending node is reported as delivered.
		if(msgFLags.contains(msg)){ //收到了自己穿的信息
			msgFLags.remove(msg);
			myTimerTask.notifyResult(msg,true);
			return;
		}
		if(msg.contains("#")){
			// For "100042#hi#x", msgs[0] is "100042", and the substring drops its 7 characters to
			// leave "hi#x", so listeners see every '#' after the first.
			String[] msgs = msg.split("#", -1);
			msg = msg.substring((msgs[0]+"#").length());
			List<Integer> list = new ArrayList<>();
			list.add(dwUserId);
			// The flag is echoed only to the sender, through the same mode the message arrived on.
			if(bExtentedMode){ //扩展接口
				TransBufferExReply(msgs[0],list);
			}else{
				TransBufferReply(msgs[0],list);
			}
		}
		// Listeners receive {"userId", "msg"}. Text without any '#' is passed on whole and gets no
		// reply.
		JSONObject mJSON = new JSONObject();
		mJSON.put("userId", dwUserId);
		mJSON.put("msg", msg);
		Iterator iterator = mTransBufferEvent.iterator();
		while (iterator.hasNext()) {
			AnyChatReceiveBufferEvent anyChatReceiveBufferEvent = (AnyChatReceiveBufferEvent) iterator.next();
			anyChatReceiveBufferEvent.onReceiveBuffer(mJSON);
		}
	}
	public void OnAnyChatTransBuffer(int dwUserId, byte[] buf, int len, boolean bExtentedMode) {
		if (mTransBufferEvent.size() == 0) {
			return;
		}
		String msg = "";
		try {
			msg = new String(buf,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Incoming bytes are always Base64-decoded here, whatever the platform, before flag
		// matching.
		msg = AnyChatBase64AndString.getFromBase64(msg);
		if(msgFLags.contains(msg)){ //收到了自己穿的信息
			msgFLags.remove(msg);
			myTimerTask.notifyResult(msg,true);
			return;
		}
	    if(msg.contains("#")){
			String[] msgs = msg.split("#", -1);
			msg = msg.substring((msgs[0]+"#").length());
			List<Integer> list = new ArrayList<>();
			list.add(dwUserId);
			if(bExtentedMode){ //扩展接口
				TransBufferExReply(msgs[0],list);
			}else{
				TransBufferReply(msgs[0],list);
			}
		}
		JSONObject mJSON = new JSONObject();
		mJSON.put("userId", dwUserId);
		mJSON.put("msg", msg);
		Iterator iterator = mTransBufferEvent.iterator();
		while (iterator.hasNext()) {
			AnyChatReceiveBufferEvent anyChatReceiveBufferEvent = (AnyChatReceiveBufferEvent) iterator.next();
			anyChatReceiveBufferEvent.onReceiveBuffer(mJSON);
		}
	}
	/**
	 * Stops the timer task that the constructor started, once the instance is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		myTimerTask.shutdown();
	}
}
