/*
 * Tracks pending requests by a flag string and calls each request's callback once, from one
 * background thread, after a result for its flag is reported or its timeout passes. Callers queue
 * a Node with addNode and report outcomes with notifyResult. startup launches the polling loop and
 * shutdown stops it. Reported outcomes sit in a map guarded by its own lock, because notifyResult
 * runs on the caller's thread while the loop reads the map on the executor thread. Nodes are
 * handled in queue order.
 */
package com.soltetra.anychat.transfer;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AnyChatBusinessTimerTask {
    /**
     * Volatile so the loop on the executor thread sees the false written by shutdown and leaves
     * after its current sleep.
     */
    private volatile boolean isWorking = false;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private LinkedBlockingQueue<Node> msgQueue = new LinkedBlockingQueue();
    /**
     * Maps a flag to its reported outcome; entries stay after their node is removed from the
     * queue.
     */
    private HashMap<String, Boolean> mHashMap = new HashMap();
    private Boolean mIsSuccess;
    private String mflag;
    private long nowTime;

    public AnyChatBusinessTimerTask() {
    }

    /**
     * The loop picks the outcome up on its next tick, so within about one second; a later call
     * with the same flag overwrites the earlier value.
     */
    public void notifyResult(String flag, Boolean isSuccess) {
        this.mIsSuccess = isSuccess;
        this.mflag = flag;
        synchronized (this.mHashMap) {
            this.mHashMap.put(flag, isSuccess);
        }
    }

    public void addNode(AnyChatBusinessTimerTask.Node node) {
        this.msgQueue.add(node);
    }

    /**
     * The isWorking check keeps a second call from submitting a second loop onto the single-thread
     * executor.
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
                            AnyChatBusinessTimerTask.Node node = msgQueue.peek();
                            nowTime = System.currentTimeMillis();
                            if (node != null) {
                                // Defaults to false when nothing was reported, so a node that
                                // times out reports failure; a reported false also leaves the node
                                // waiting until its timeout.
                                Boolean isSuccess = false;
                                synchronized (mHashMap) {
                                    if (mHashMap.containsKey(node.flag)) {
                                        isSuccess = mHashMap.get(node.flag);
                                    }
                                }

                                // A timeoutSeconds of 10, for example, gives 10000 ms after
                                // sendTime. Only the head of the queue is checked, so a later node
                                // waits behind an earlier one that is still pending.
                                if (nowTime - node.sendTime >= (long)(node.timeoutSeconds * 1000)) {
                                    node.onResultEvent.handlerMethod(isSuccess);
                                    // Removes this exact node object, which is still the head
                                    // because only this thread takes nodes out.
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
     * ExecutorService.shutdown does not interrupt the loop, which ends on its own once isWorking
     * is false; queued nodes are dropped without their callbacks being called.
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
     * Filled in by the caller before addNode: sendTime in epoch milliseconds, timeoutSeconds as
     * whole seconds, and onResultEvent, which runs on the executor thread.
     */
    public static class Node {
        long sendTime;
        HashMap<String, BusinessTransferCallBack> event;
        String flag;
        int timeoutSeconds;
        AnyChatBusinessTimerTask.ResultEvent onResultEvent;
    }

    public interface ResultEvent {
        void handlerMethod(Boolean isSuccess);
    }
}
