/*
 * Queues flagged requests and calls each one's callback once, from one background thread, once a
 * result is reported for its flag or its timeout runs out. addNode queues a Node and notifyResult
 * records an outcome under the map's own lock. startup starts the once-a-second polling loop, and
 * shutdown ends it and drops any queued nodes. Nodes here can also carry an
 * AnyChatTransBufferReceivedEvent and an arbitrary object, which the loop itself never reads.
 */
package com.soltetra.anychat.transfer;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AnyChatMyTimerTask {
    /**
     * Volatile so shutdown's false reaches the polling thread, which exits after its current
     * one-second sleep.
     */
    private volatile boolean isWorking = false;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private LinkedBlockingQueue<Node> msgQueue = new LinkedBlockingQueue();
    /**
     * Flag to reported outcome, shared between the caller's thread and the polling thread; entries
     * remain after their node is handled.
     */
    private HashMap<String, Boolean> mHashMap = new HashMap();
    private Boolean misSuccess;
    private String mflag;
    private long nowTime;

    public AnyChatMyTimerTask() {
    }

    /**
     * A repeated flag overwrites the stored outcome; the loop sees it within about one second.
     */
    public void notifyResult(String flag, Boolean isSuccess) {
        this.misSuccess = isSuccess;
        this.mflag = flag;
        synchronized (this.mHashMap) {
            this.mHashMap.put(flag, isSuccess);
        }
    }

    public void addNode(AnyChatMyTimerTask.Node node) {
        this.msgQueue.add(node);
    }

    /**
     * Guarded by isWorking so repeated calls start only one loop.
     */
    public void startup() {
        if (!this.isWorking) {
            this.isWorking = true;
            this.executorService.submit(new Runnable() {
                public void run() {
                    // Once a second, the head node fires its callback when it timed out or a result was reported
                    while(isWorking) {
                        try {
                            Thread.sleep(1000L);
                            AnyChatMyTimerTask.Node node = msgQueue.peek();
                            nowTime = System.currentTimeMillis();
                            if (node != null) {
                                // With no reported outcome this stays false, so a timed-out node
                                // reports failure.
                                Boolean isSuccess = false;
                                synchronized (mHashMap) {
                                    if (mHashMap.containsKey(node.flag)) {
                                        isSuccess = mHashMap.get(node.flag);
                                    }
                                }

                                // A pending head node blocks every node behind it until it times out.
                                if (nowTime - node.sendTime >= (long)(node.timeoutSeconds * 1000)) {
                                    node.onResultEvent.handlerMethod(isSuccess);
                                    // Drops the handled node so the next one becomes head.
                                    msgQueue.remove(node);
                                } else if (isSuccess) {
                                    node.onResultEvent.handlerMethod(isSuccess);
                                    msgQueue.remove(node);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }

    }

    /**
     * The loop is not interrupted but stops on the isWorking flag; queued nodes are cleared
     * without callbacks.
     */
    public void shutdown() {
        this.isWorking = false;
        if (this.executorService != null) {
            this.executorService.shutdown();
            this.executorService = null;
        }

        if (this.msgQueue != null) {
            this.msgQueue.clear();
            this.msgQueue = null;
        }

    }

    /**
     * Set by the caller before addNode; sendTime in epoch milliseconds, timeoutSeconds in seconds,
     * onResultEvent called on the polling thread.
     */
    public static class Node {
        long sendTime;
        int timeoutSeconds;
        AnyChatMyTimerTask.ResultEvent onResultEvent;
        String flag;
        AnyChatTransBufferReceivedEvent event;
        Object object;
    }

    public interface ResultEvent {
        void handlerMethod(Boolean isSuccess);
    }
}
