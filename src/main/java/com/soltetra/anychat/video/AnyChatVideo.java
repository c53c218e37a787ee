/*
 * Groups the SDK's video features behind one shared instance. setVideoOpt and getVideoOpt copy
 * settings between an AnyChatVideoOpt and numbered SDK options, and getCameras wraps the
 * enumerated devices as AnyChatCamera objects. The getRemote methods build a full-size SurfaceView
 * in a given layout, bind it through mVideoHelper and ask the SDK for that user's stream. The call
 * methods wrap VideoCallControl, and OnAnyChatVideoCallEvent turns SDK call events into JSONObject
 * callbacks for every registered AnyChatVideoCallEvent. Call initSensor first, since it is the
 * only place mContext is set and every SurfaceView and AnyChatCamera here is built with it.
 */
package com.soltetra.anychat.video;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONException;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 视频相关功能
 */
public class AnyChatVideo {
    private static volatile AnyChatVideo mInstance;
    private AnyChatCoreSDK mAnyChatCoreSDK;
    /**
     * Being a set, registering the same listener twice has no effect. Iteration works on a
     * snapshot, so listeners may unregister from inside a callback.
     */
    private CopyOnWriteArraySet<AnyChatVideoCallEvent> mVideoCallEventBox;
    private Context mContext;
    private final Map<String, Integer> mStreamExBindIndex = new ConcurrentHashMap<>();

    private AnyChatVideo() {
        mVideoCallEventBox = new CopyOnWriteArraySet<>();
        // The SDK instance is fetched once, with a null argument, and every method shares it.
        mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
    }

    public static AnyChatVideo getInstance() {
        if (mInstance == null) {
            synchronized (AnyChatVideo.class) {
                if (mInstance == null) {
                    mInstance = new AnyChatVideo();
                }
            }
        }
        return mInstance;
    }

    /**
     * 方向传感器初始化
     */
    public void initSensor(Context context) {
        if (context == null) {
            AnyChatJournal.error("context = " + context);
            return;
        }
        // Stored for later SurfaceView and AnyChatCamera construction, while the sensor helper
        // itself gets the application context.
        this.mContext = context;
        if (context != null) {
            mAnyChatCoreSDK.mSensorHelper.InitSensor(context.getApplicationContext());
        }
    }

    /**
     * 视频参数配置
     */
    public void setVideoOpt(AnyChatVideoOpt anyChatVideoOpt) {
        // A bit rate of 0 selects quality-based control through option 31. Any other value sets
        // option 30 instead, so each call writes only one of the two.
        if (anyChatVideoOpt.bitRate == 0) {
            AnyChatCoreSDK.SetSDKOptionInt(31, anyChatVideoOpt.quality.quality);// 视频质量控制
        } else {
            AnyChatCoreSDK.SetSDKOptionInt(30, anyChatVideoOpt.bitRate);// 视频码率调整
        }
        // The same fps value is written to both option 33 and option 32.
        AnyChatCoreSDK.SetSDKOptionInt(33, anyChatVideoOpt.fps);// 帧率调整
        AnyChatCoreSDK.SetSDKOptionInt(32, anyChatVideoOpt.fps);// GOP调整
        AnyChatCoreSDK.SetSDKOptionInt(38, anyChatVideoOpt.width);// 调整采集分辨率的宽
        AnyChatCoreSDK.SetSDKOptionInt(39, anyChatVideoOpt.height);// 调整采集分辨率的高
        AnyChatCoreSDK.SetSDKOptionInt(34, anyChatVideoOpt.preset);// 预设值
        AnyChatCoreSDK.SetSDKOptionInt(40, anyChatVideoOpt.P2P);// P2P检测
        AnyChatCoreSDK.SetSDKOptionInt(92, anyChatVideoOpt.overlay);// 本地视频视频覆盖模式
        AnyChatCoreSDK.SetSDKOptionInt(94, anyChatVideoOpt.rotateMode);// 图像旋转调整
        AnyChatCoreSDK.SetSDKOptionInt(96, anyChatVideoOpt.colorDeviation);// 视频采集驱动选择
        AnyChatCoreSDK.SetSDKOptionInt(84, anyChatVideoOpt.GPURender);  //GPU渲染
        AnyChatCoreSDK.SetSDKOptionInt(98, anyChatVideoOpt.autoRotation);  //使能NDK自动旋转，可采用GPU加速处理
        AnyChatCoreSDK.SetSDKOptionInt(18, anyChatVideoOpt.HWCodec);  //使能硬件编/解码，可降低CPU运算量
        // Option 35 is written only when the mode's videoMode is 1, and then always with the value
        // of BRAC_VIDEO_MODE_LOCAL; any other mode leaves option 35 as it was.
        if (anyChatVideoOpt.mode.videoMode == 1) {
            //视频工作模式
            AnyChatCoreSDK.SetSDKOptionInt(35, AnyChatVideoOpt.AnyChatVideoMode.BRAC_VIDEO_MODE_LOCAL.videoMode);
        }
    }

    /**
     * 视频参数获取
     */
    public AnyChatVideoOpt getVideoOpt() {
        // Builds a fresh AnyChatVideoOpt from the current SDK options; mode is not read back and
        // keeps whatever the AnyChatVideoOpt constructor gave it.
        AnyChatVideoOpt anyChatVideoOpt = new AnyChatVideoOpt();
        anyChatVideoOpt.bitRate = AnyChatCoreSDK.GetSDKOptionInt(30);
        // The value goes into the quality object held by the new AnyChatVideoOpt rather than into
        // a new object.
        anyChatVideoOpt.quality.quality = AnyChatCoreSDK.GetSDKOptionInt(31);
        anyChatVideoOpt.fps = AnyChatCoreSDK.GetSDKOptionInt(33);
        anyChatVideoOpt.fps = AnyChatCoreSDK.GetSDKOptionInt(32);
        anyChatVideoOpt.width = AnyChatCoreSDK.GetSDKOptionInt(38);
        anyChatVideoOpt.height = AnyChatCoreSDK.GetSDKOptionInt(39);
        anyChatVideoOpt.preset = AnyChatCoreSDK.GetSDKOptionInt(34);
        anyChatVideoOpt.P2P = AnyChatCoreSDK.GetSDKOptionInt(40);
        anyChatVideoOpt.overlay = AnyChatCoreSDK.GetSDKOptionInt(92);
        anyChatVideoOpt.rotateMode = AnyChatCoreSDK.GetSDKOptionInt(94);
        anyChatVideoOpt.colorDeviation = AnyChatCoreSDK.GetSDKOptionInt(96);
        anyChatVideoOpt.GPURender = AnyChatCoreSDK.GetSDKOptionInt(84);
        anyChatVideoOpt.autoRotation = AnyChatCoreSDK.GetSDKOptionInt(98);
        anyChatVideoOpt.HWCodec = AnyChatCoreSDK.GetSDKOptionInt(18);
        return anyChatVideoOpt;
    }


    /**
     * 视频事件注册
     */
    public void registerVideoCallEvent(AnyChatVideoCallEvent videoCallEvent) {
        if (videoCallEvent == null) {
            AnyChatJournal.error("videoCallEvent = " + videoCallEvent);
            return;
        }
        mVideoCallEventBox.add(videoCallEvent);   //视频事件添加到事件盒子中
    }

    /**
     * 视频事件反注册
     */
    public void unregisterVideoCallEvent(AnyChatVideoCallEvent videoCallEvent) {
        if (videoCallEvent == null) {
            AnyChatJournal.error("videoCallEvent = " + videoCallEvent);
            return;
        }
        mVideoCallEventBox.remove(videoCallEvent);   //视频事件从事件盒子中移除
    }

    /**
     * 获取可用摄像头
     */
    public List<AnyChatCamera> getCameras() {
        // Each name becomes an AnyChatCamera sharing mContext, so cameras created before
        // initSensor carry a null context.
        List<AnyChatCamera> anyChatCameras = new ArrayList<AnyChatCamera>();
        String[] Camera = mAnyChatCoreSDK.EnumVideoCapture();// 获取所有的摄像头

        if (Camera != null) {
            for (int i = 0; i < Camera.length; i++) {
                anyChatCameras.add(new AnyChatCamera(Camera[i], mContext));
            }
        } else {
            // When enumeration returns null, the list still holds one camera named
            // "defaultCamera"; a zero-length array still yields an empty list.
            anyChatCameras.add(new AnyChatCamera("defaultCamera", mContext));
        }
        return anyChatCameras;
    }

    /**
     * 获取其它用户视频
     */
    public int getRemoteVideoStream(int targetUserId, ViewGroup frameView, boolean isOnTop) {
        // Any view already in frameView is removed, so each call shows only the new stream.
        frameView.removeAllViews();
        SurfaceView mSurfaceView = new SurfaceView(mContext);
        ViewGroup.LayoutParams lpSurface = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(lpSurface);
        mSurfaceView.setZOrderOnTop(isOnTop);
        mSurfaceView.setZOrderMediaOverlay(isOnTop);
        frameView.addView(mSurfaceView);

        // The surface is bound and assigned to the user before the stream is requested. The
        // returned index identifies this binding: keep it and pass it to cancelRemoteVideoStream
        // to unbind the surface.
        int index = mAnyChatCoreSDK.mVideoHelper.bindVideo(mSurfaceView.getHolder());
        mAnyChatCoreSDK.mVideoHelper.SetVideoUser(index, targetUserId);
        mAnyChatCoreSDK.UserCameraControl(targetUserId, 1);
        mSurfaceView.setBackgroundColor(Color.TRANSPARENT);// 设置透明，防止覆盖
        return index;
    }

    /**
     * 获取多流视频
     */
    public int getVirtualRemoteVideoStream(int targetUserId, ViewGroup frameView, boolean isOnTop) {
        frameView.removeAllViews();
        SurfaceView mSurfaceView = new SurfaceView(mContext);
        ViewGroup.LayoutParams lpSurface = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(lpSurface);
        // Unlike getRemoteVideoStream, only setZOrderOnTop is applied here; setZOrderMediaOverlay
        // is not called.
        mSurfaceView.setZOrderOnTop(isOnTop);
        frameView.addView(mSurfaceView);

        int index = mAnyChatCoreSDK.mVideoHelper.bindVideo(mSurfaceView.getHolder());
        mAnyChatCoreSDK.mVideoHelper.SetVideoUser(index, targetUserId);
        mAnyChatCoreSDK.UserCameraControl(targetUserId, 1);
        mSurfaceView.setBackgroundColor(Color.TRANSPARENT);// 设置透明，防止覆盖
        return index;
    }

    /**
     * 获取WEB或H323多媒体对象的视频流画面
     *
     * @param userId    某一用户
     * @param strUserId 用户参数
     */
    public int getRemoteVideoStreamEx(int userId, int streamIndex, int index, String strUserId, ViewGroup frameView, boolean isOnTop) {
        frameView.removeAllViews();
        SurfaceView mSurfaceViewRemote = new SurfaceView(mContext);
        ViewGroup.LayoutParams lpSurface = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceViewRemote.setLayoutParams(lpSurface);
        mSurfaceViewRemote.setZOrderOnTop(isOnTop);
        mSurfaceViewRemote.setZOrderMediaOverlay(isOnTop);
        frameView.addView(mSurfaceViewRemote);

        // SetVideoUserEx ties the binding to both userId and streamIndex, and UserCameraControlEx
        // passes index and strUserId through to the SDK. The bind index returned here is separate
        // from the index parameter.
        int dwIndex = mAnyChatCoreSDK.mVideoHelper.bindVideo(mSurfaceViewRemote.getHolder());
        mStreamExBindIndex.put(userId + ":" + streamIndex, dwIndex);
        mAnyChatCoreSDK.mVideoHelper.SetVideoUserEx(dwIndex, userId, streamIndex);
        mAnyChatCoreSDK.UserCameraControlEx(userId, 1, streamIndex, index, strUserId);
        mSurfaceViewRemote.setBackgroundColor(Color.TRANSPARENT);// 设置透明，防止覆盖
        return dwIndex;
    }

    /**
     * 停止其它用户视频
     */
    public void cancelRemoteVideoStream(int dwUserid, int index) {
        // Unbinds the surface before asking the SDK to close that user's stream; index must be a
        // value that a getRemote method returned.
        mAnyChatCoreSDK.mVideoHelper.UnBindVideo(index);
        mAnyChatCoreSDK.UserCameraControl(dwUserid, 0);
    }

    /**
     * 关闭WEB或H323多媒体对象的视频流画面
     */
    public void cancelRemoteVideoStreamEx(int dwUserid, int dwStreamIndex, int dwIndex, String strUserId) {
        // Unbinds first, then asks the SDK to close the stream identified by user, stream index,
        // index and strUserId.
        Integer bindIndex = mStreamExBindIndex.remove(dwUserid + ":" + dwStreamIndex);
        mAnyChatCoreSDK.mVideoHelper.UnBindVideo(bindIndex != null ? bindIndex : dwStreamIndex);
        mAnyChatCoreSDK.UserCameraControlEx(dwUserid, 0, dwStreamIndex, dwIndex, strUserId);
    }

    /**************************************************音视频通话呼叫控制****************************************************/
    public int requestVideoCall(int nUserId, String anychatCallId) {
        // Any nonzero SDK result becomes -2, so callers see 0 on success but lose the SDK's own
        // error code; every call method below follows this pattern.
        int nRet = mAnyChatCoreSDK.VideoCallControl(1, nUserId, 0, 0, 0, anychatCallId);
        if (nRet != 0)
            return -2;
        return nRet;
    }

    public int acceptVideoCall(int nUserId) {
        // Accept, reject and cancel all send control type 2 and differ only in the error code: 0
        // here, 100104 for reject and 100101 for cancel. These are the same codes
        // OnAnyChatVideoCallEvent reports as errors. The overloads without a call id pass an empty
        // string.
        int nRet = mAnyChatCoreSDK.VideoCallControl(2, nUserId, 0, 0, 0, "");
        if (nRet != 0)
            return -2;
        return nRet;
    }

    public int acceptVideoCall(int nUserId, String anychatCallId) {
        // flags stays 0, so this overload sends the same values as acceptVideoCall(int) apart from
        // the call id.
        int flags = 0;
        int nRet = mAnyChatCoreSDK.VideoCallControl(2, nUserId, 0, 0, flags, anychatCallId);
        if (nRet != 0)
            return -2;
        return nRet;
    }

    public int rejectVideoCall(int nUserId) {
        int nRet = mAnyChatCoreSDK.VideoCallControl(2, nUserId, 100104, 0, 0, "");
        if (nRet != 0)
            return -2;
        return nRet;
    }

    public int rejectVideoCall(int nUserId, String anychatCallId) {
        int nRet = mAnyChatCoreSDK.VideoCallControl(2, nUserId, 100104, 0, 0, anychatCallId);
        if (nRet != 0)
            return -2;
        return nRet;
    }

    public int hungupVideoCall(int nUserId) {
        // Hang-up uses control type 4, the same number OnAnyChatVideoCallEvent handles as the end
        // of a call.
        int nRet = mAnyChatCoreSDK.VideoCallControl(4, nUserId, 0, 0, 0, "");
        if (nRet != 0)
            return -2;
        return nRet;
    }

    public int hungupVideoCall(int nUserId, String anychatCallId) {
        int nRet = mAnyChatCoreSDK.VideoCallControl(4, nUserId, 0, 0, 0, anychatCallId);
        if (nRet != 0)
            return -2;
        return nRet;
    }

    public int cancelVideoCall(int nUserId) {
        int nRet = mAnyChatCoreSDK.VideoCallControl(2, nUserId, 100101, 0, 0, "");
        if (nRet != 0)
            return -2;
        return nRet;
    }

    public int cancelVideoCall(int nUserId, String anychatCallId) {
        int nRet = mAnyChatCoreSDK.VideoCallControl(2, nUserId, 100101, 0, 0, anychatCallId);
        if (nRet != 0)
            return -2;
        return nRet;
    }


    /**
     * 视频回调
     *
     * @param dwEventType 事件类型
     * @param dwUserId    反馈用户
     * @param dwErrorCode ANYCHAT错误信息
     * @param dwFlags     保留
     * @param dwParam     附加参数1
     * @param orderId     用户自定义字符串
     */
    public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String orderId) {
        // For each listener, the event-type switch runs first and the error-code switch second,
        // and both can fire for one event. Type 4 with 100104 gives onReceiveVideoCallFinish and
        // then onReceiveVideoCallError, while type 4 with 100106 gives only the error callback. A
        // fresh JSONObject is built for each listener and each callback.
        for (AnyChatVideoCallEvent videoCallEvent : mVideoCallEventBox) {   //遍历接口实例集合，并处理接口实例集合
            JSONObject mJsonObject;
            switch (dwEventType) {
                case 1:    //呼叫请求事件
                    // A request carrying a nonzero error code produces no request callback; it
                    // reaches listeners only through the error switch below, and only when its
                    // code is in that list.
                    if (dwErrorCode == 0) {
                        mJsonObject = new JSONObject();
                        mJsonObject.put("userId", dwUserId);
                        mJsonObject.put("userStr", orderId);
                        AnyChatJournal.info("onReceiveVideoCallRequest=" + mJsonObject);
                        videoCallEvent.onReceiveVideoCallRequest(mJsonObject);
                    }
                    break;
                case 3:    //视频通话开始
                    if (dwErrorCode == 0) {
                        mJsonObject = new JSONObject();
                        mJsonObject.put("userId", dwUserId);
                        // dwParam is reported as the room id, converted to a string.
                        mJsonObject.put("roomId", dwParam + "");
                        String callId = "";
                        if (orderId != null && !"".equals(orderId)) {
                            try {
                                // userStr is added before parsing, so it stays in the result even
                                // when orderId is not valid JSON; in that case the exception is
                                // printed and callid stays "". Example: orderId {"callid":"c1"}
                                // gives callid "c1", while plain text gives callid "".
                                mJsonObject.put("userStr", orderId);
                                JSONObject jsonObject = new JSONObject(orderId);
                                if (jsonObject.has("callid")) {
                                    callId = jsonObject.getString("callid");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mJsonObject.put("callid", callId);
                        videoCallEvent.onReceiveVideoCallStart(mJsonObject);
                        AnyChatJournal.info("onReceiveVideoCallStart=" + mJsonObject);
                    }
                    break;
                case 4:    //视频通话结束，并返回原因
                    // 100106 is left to the error switch, so that code never triggers
                    // onReceiveVideoCallFinish.
                    if (dwErrorCode != 100106) {
                        mJsonObject = new JSONObject();
                        mJsonObject.put("userId", dwUserId);
                        mJsonObject.put("errorCode", dwErrorCode);
                        mJsonObject.put("errorMsg", AnyChatErrorMsg.getErrorMsg(dwErrorCode));
                        if (orderId != null && !"".equals(orderId)) {
                            mJsonObject.put("userStr", orderId);
                        }
                        videoCallEvent.onReceiveVideoCallFinish(mJsonObject);   //回调终止和错误
                        AnyChatJournal.info("onReceiveVideoCallFinish=" + mJsonObject);
                    }
                    break;
            }
            // Runs for every event type, including those the first switch ignores, so any event
            // carrying one of these six codes reaches onReceiveVideoCallError.
            switch (dwErrorCode) {
                case 100101:    //请求者取消呼叫
                case 100102:
                case 100103:
                case 100104:    //被叫方拒绝接受呼叫
                case 100105:
                case 100106:
                    mJsonObject = new JSONObject();
                    mJsonObject.put("userId", dwUserId);
                    mJsonObject.put("errorCode", dwErrorCode);
                    mJsonObject.put("errorMsg", AnyChatErrorMsg.getErrorMsg(dwErrorCode));
                    if (orderId != null && !"".equals(orderId)) {
                        mJsonObject.put("userStr", orderId);
                    }
                    videoCallEvent.onReceiveVideoCallError(mJsonObject);  //回调视频呼叫错误
                    AnyChatJournal.info("onReceiveVideoCallError=" + mJsonObject);
                    break;
            }
        }
    }
}
