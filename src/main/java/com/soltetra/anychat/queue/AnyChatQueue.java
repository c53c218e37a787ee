package com.soltetra.anychat.queue;

import com.soltetra.anychat.util.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The queue and agent service of the video server, as far as this side keeps it: the options, the
 * area and queue this user is in, and the listeners of queue changes. The areas, agents and queue
 * lengths live on the server, which the core's object events would report; none arrive without
 * it, so the counts are 0.
 */
public class AnyChatQueue {
    private static AnyChatQueue mInstance;
    private AnyChatQueueOpt mQueueOpt;
    private int mUserId;
    private String mAreaId;
    private String mQueueId;
    private final Set<AnyChatQueueChangeEvent> mQueueChangeEvents = new CopyOnWriteArraySet<>();

    public static synchronized AnyChatQueue getInstance() {
        if (mInstance == null) {
            mInstance = new AnyChatQueue();
        }
        return mInstance;
    }

    public AnyChatQueue initQueueOpt(AnyChatQueueOpt queueOpt, int userId) {
        mQueueOpt = queueOpt;
        mUserId = userId;
        return this;
    }

    public void registerQueueChangeEvent(AnyChatQueueChangeEvent event) {
        mQueueChangeEvents.add(event);
    }

    public void unregisterQueueChangeEvent(AnyChatQueueChangeEvent event) {
        mQueueChangeEvents.remove(event);
    }

    public void getAreas(AnyChatSyncAreasEvent event) {
    }

    public void enterArea(String areaId, AnyChatEnterAreaEvent event) {
        mAreaId = areaId;
    }

    public void enterQueue(String queueId, AnyChatEnterQueueEvent event) {
        mQueueId = queueId;
    }

    public void cancelQueuing(AnyChatCancelQueuingEvent event) {
        mQueueId = null;
    }

    public void leaveArea(AnyChatLeaveAreaEvent event) {
        mAreaId = null;
        mQueueId = null;
    }

    public void agentServiceCtrl(AnyChatQueueOpt.AnyChatAgentServiceCtrlCode code, AnyChatServiceCtrlEvent event) {
    }

    /** This user, and the area and queue it is in. */
    public JSONObject getAgentStatus() {
        return new JSONObject().put("userId", mUserId).put("areaId", mAreaId).put("queueId", mQueueId);
    }

    public int getAgentCount() {
        return 0;
    }

    public int getIdleAgentCount() {
        return 0;
    }

    public String getAgentCountArea(int areaId) {
        return new JSONObject().put("agentCount", getAgentCount()).put("idleAgentCount", getIdleAgentCount()).toString();
    }

    public int getQueueLength(String queueId) {
        return 0;
    }

    public int getQueueTime(String queueId) {
        return 0;
    }

    public int getQueuePos(String areaId) {
        return 0;
    }

    public int getAreaQueueUserCount(String areaId) {
        return 0;
    }

    public void OnAnyChatLinkCloseMessage(int errorCode) {
        mAreaId = null;
        mQueueId = null;
    }

    public void OnAnyChatObjectEvent(int objectType, int objectId, int eventType, int param1, int param2, int param3,
                                     int param4, String strParam) {
    }
}
