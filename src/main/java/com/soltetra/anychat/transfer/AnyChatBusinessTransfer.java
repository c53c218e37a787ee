/*
 * Sends business requests through the core SDK. Each request is sent either asynchronously, with a
 * callback matched by the request's requestId, or synchronously, returning the SDK's reply string.
 * It is a lazily created singleton that owns a timer task. asyncTransfer stores the callback and
 * queues a timer node. OnAnyChatCoreSDKEvent receives the response JSON, marks its requestId as
 * succeeded and calls onSuccess. The node later posts a message to the handler, which reports a
 * timeout failure if the callback is still registered. Callbacks are removed once called, and each
 * step passes a descriptive message to SetSDKOptionString with option 135.
 */
package com.soltetra.anychat.transfer;

import android.os.Handler;
import android.os.Message;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;

public class AnyChatBusinessTransfer {
    private AnyChatCoreSDK mAnyChatCoreSDK;
    /**
     * Keyed by requestId; written by asyncTransfer and cancelBusinessRequest, read and emptied by
     * the response event and the handler.
     */
    private HashMap<String, BusinessTransferCallBack> mCallBacks = new HashMap();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AnyChatBusinessTransfer sInstance = null;
    /**
     * In seconds; used as each node's timeout and, times 1000, as the SDK's timeout field, so 10
     * gives 10000 ms.
     */
    private int mTimeout = 10;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, so the
     * first getInstance call must come from a thread with a Looper, and callbacks run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String flag = (String)msg.obj;
            // What 0 comes from a node that already got a response, whose onSuccess has run, so
            // only what 1 fails here; the containsKey check skips requests already answered or
            // cancelled.
            if (msg.what == 1 && mCallBacks.containsKey(flag)) {
                AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Request timed out without response, requestId:" + flag);
                mCallBacks.get(flag).onFailure(new AnyChatResult(1000010, AnyChatErrorMsg.getErrorMsg(1000010)));
                mCallBacks.remove(flag);
            }

        }
    };
    private AnyChatBusinessTimerTask mTimeOutTask;

    private AnyChatBusinessTransfer() {
        this.mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
        this.mTimeOutTask = new AnyChatBusinessTimerTask();
        this.mTimeOutTask.startup();
    }

    public void setTimeout(int timeout) {
        // Zero falls back to 10; other values, negatives included, are kept. Only requests sent
        // afterwards use the new value.
        this.mTimeout = timeout == 0 ? 10 : timeout;
    }

    public static AnyChatBusinessTransfer getInstance() {
        if (null == sInstance) {
            synchronized(AnyChatBusinessTransfer.class) {
                if (null == sInstance) {
                    sInstance = new AnyChatBusinessTransfer();
                }
            }
        }

        return sInstance;
    }

    /**
     * Value must be JSON with a requestId: a parse failure leaves jsonObject null and a missing
     * requestId returns early, and in both cases no callback is called.
     */
    public void OnAnyChatCoreSDKEvent(int eventCallType, String value) {
        AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Response Data: " + value);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(value);
            if (!jsonObject.has("requestId")) {
                AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Response Data not has requestId");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Response Data Json Analysis Exception: " + e.fillInStackTrace());
        }

        if (jsonObject != null) {
            String requestId = jsonObject.getString("requestId");
            // Marks the node as succeeded so the timer removes it on its next tick; its what 0
            // message is then ignored by the handler.
            this.mTimeOutTask.notifyResult(requestId, true);
            if (this.mCallBacks.containsKey(requestId)) {
                this.mCallBacks.get(requestId).onSuccess(jsonObject);
                this.mCallBacks.remove(requestId);
            }
        }

    }

    /**
     * A null content or callBack is ignored without any callback; content must be JSON holding
     * requestId, else onFailure gets 1000011.
     */
    public void asyncTransfer(String content, BusinessTransferCallBack callBack) {
        if (content != null && callBack != null) {
            if (this.mAnyChatCoreSDK == null) {
                AnyChatJournal.error("mAnyChatCoreSDK = " + this.mAnyChatCoreSDK);
                return;
            }

            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.has("requestId")) {
                callBack.onFailure(new AnyChatResult(1000011, AnyChatErrorMsg.getErrorMsg(1000011)));
                AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Request Data requestId = null");
                return;
            }

            final String requestId = jsonObject.getString("requestId");
            // Registered before the request goes out so an early reply finds it; a repeated
            // requestId replaces the earlier callback.
            this.mCallBacks.put(requestId, callBack);
            AnyChatBusinessTimerTask.Node node = new AnyChatBusinessTimerTask.Node();
            node.sendTime = System.currentTimeMillis();
            node.event = this.mCallBacks;
            node.timeoutSeconds = this.mTimeout;
            node.flag = requestId;
            node.onResultEvent = new AnyChatBusinessTimerTask.ResultEvent() {
                public void handlerMethod(Boolean isSuccess) {
                    Message message = mHandler.obtainMessage();
                    if (isSuccess) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                    }

                    message.obj = requestId;
                    // An uptime of 0 is already past, so the message is delivered as soon as
                    // possible, moving the callback from the timer thread onto the handler's
                    // thread.
                    mHandler.sendMessageAtTime(message, 0L);
                }
            };
            this.mTimeOutTask.addNode(node);
            JSONObject transferJson = new JSONObject();
            // Sync 0 here and 1 in syncTransfer; the caller's content travels unchanged as
            // strparam.
            transferJson.put("sync", 0);
            transferJson.put("timeout", this.mTimeout * 1000);
            transferJson.put("datatype", 10000);
            transferJson.put("strparam", content);
            String transferStr = transferJson.toString();
            AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Request Data: " + transferStr);
            this.mAnyChatCoreSDK.SDKControl(100, transferStr);
        }

    }

    /**
     * Returns SDKControl's reply directly, with no callback or timer node; a null content or
     * missing SDK gives an empty string.
     */
    public String syncTransfer(String content) {
        if (content == null) {
            return "";
        } else if (this.mAnyChatCoreSDK == null) {
            AnyChatJournal.error("mAnyChatCoreSDK = " + this.mAnyChatCoreSDK);
            return "";
        } else {
            JSONObject transferJson = new JSONObject();
            transferJson.put("sync", 1);
            transferJson.put("timeout", this.mTimeout * 1000);
            transferJson.put("datatype", 10000);
            transferJson.put("strparam", content);
            String transferStr = transferJson.toString();
            AnyChatCoreSDK.SetSDKOptionString(135, "BusinessSyncTransfer Request Data: " + transferStr);
            return this.mAnyChatCoreSDK.SDKControl(100, transferStr);
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
        this.cancelBusinessRequest();
        this.mTimeOutTask.shutdown();
    }

    /**
     * Also shuts down the timer task and starts a fresh one, so later asyncTransfer calls can still
     * add their node.
     */
    public void cancelBusinessRequest() {
        // With callbacks gone, any later timer message finds no entry and does nothing;
        // removeCallbacksAndMessages(null) also drops messages already posted.
        if (this.mCallBacks != null) {
            this.mCallBacks.clear();
        }

        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }

        if (this.mTimeOutTask != null) {
            this.mTimeOutTask.shutdown();
            this.mTimeOutTask = new AnyChatBusinessTimerTask();
            this.mTimeOutTask.startup();
        }

    }
}
