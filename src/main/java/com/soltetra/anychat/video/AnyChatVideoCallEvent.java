package com.soltetra.anychat.video;

import com.soltetra.anychat.util.json.JSONObject;

/**
 * 视频事件回调
 */
public interface AnyChatVideoCallEvent {

    /*当前用户作为被请求方，收到来自对方的视频呼叫请求*/
    void onReceiveVideoCallRequest(JSONObject jsonObject);

    /*视频呼叫过程发生错误*/
    void onReceiveVideoCallError(JSONObject mJsonObject);

    /*视频通话开始*/
    void onReceiveVideoCallStart(JSONObject mJsonObject);

    /*视频通话结束，并返回原因*/
    void onReceiveVideoCallFinish(JSONObject mJsonObject);
}
