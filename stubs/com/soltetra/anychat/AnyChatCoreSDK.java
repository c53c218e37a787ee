/*
 * Stand-in for AnyChatCoreSDK, the JNI bridge to the video SDK's native engine and its video
 * server, which can't be had here. It keeps the engine's state in this process and answers
 * through the registered events, posted to the main thread as the engine's callbacks arrive:
 * - connect and login succeed (a user id per user name), entering a room succeeds;
 * - the in-app screen share runs AnyChatScreenHelperInApp, whose frames (InputVideoDataEx) go into
 *   the running recording of their stream;
 * - a stream recording (StreamRecordCtrlEx) writes a real file, <localfilepath>/<filename>.<type>:
 *   a line with the record options, then the raw frames; stopping it reports the file and its
 *   length in seconds through the record event; a file inserted during it is appended;
 * - an upload (SDKControl 93) copies the file into the engine's upload folder and reports it as
 *   core event 12;
 * - leave, logout and release succeed; options are kept and read back; option 29 is a new GUID.
 * What needs devices or other users (cameras, microphones, calls, file and buffer transfer, media
 * play, snapshots, AI, business requests) answers 20, "function not allowed".
 */
package com.soltetra.anychat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import com.soltetra.anychat.util.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AnyChatCoreSDK {
    private static final String TAG = "AnyChatCoreSDK";
    private static final int NOT_ALLOWED = 20;
    private static final int FLAGS_SNAPSHOT = 0x400;
    private static final int FLAGS_INSERTFILE = 0x8000;
    private static final String[] FILE_TYPES = {"mp4", "mp4", "wmv", "flv", "mp3"};

    private static AnyChatCoreSDK sInstance;
    private static final Map<Integer, String> sOptionStrings = new HashMap<>();
    private static final Map<Integer, Integer> sOptionInts = new HashMap<>();
    private static final Map<String, Integer> sUserIds = new HashMap<>();
    private static Recording sRecording;

    public static CameraHelper mCameraHelper = new CameraHelper();
    public SensorHelper mSensorHelper = new SensorHelper();
    public VideoHelper mVideoHelper = new VideoHelper();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent mBaseEvent;
    private AnyChatCoreSDKEvent mCoreSDKEvent;
    private AnyChatDataEncDecEvent mDataEncDecEvent;
    private AnyChatObjectEvent mObjectEvent;
    private AnyChatPrivateChatEvent mPrivateChatEvent;
    private AnyChatRecordEvent mRecordEvent;
    private AnyChatStateChgEvent mStateChgEvent;
    private AnyChatTextMsgEvent mTextMessageEvent;
    private AnyChatTransDataEvent mTransDataEvent;
    private AnyChatUserInfoEvent mUserInfoEvent;
    private AnyChatVideoCallEvent mVideoCallEvent;
    private String mUserName;
    private int mUserId;
    private AnyChatScreenHelperInApp mScreenHelper;

    /** One recording of this user's streams, into one file. */
    private static class Recording {
        int userId;
        List<Integer> streams = new ArrayList<>();
        File file;
        OutputStream out;
        long startMs;
        int flags;
        int param;
    }

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnyChatCoreSDK();
        }
        return sInstance;
    }

    // ---- options

    public static synchronized int SetSDKOptionString(int option, String value) {
        if (option == 135) {
            Log.i(TAG, value);
        } else {
            sOptionStrings.put(option, value);
        }
        return 0;
    }

    public static synchronized String GetSDKOptionString(int option) {
        if (option == 29) {
            return UUID.randomUUID().toString();
        }
        return sOptionStrings.containsKey(option) ? sOptionStrings.get(option) : "";
    }

    public static synchronized int SetSDKOptionInt(int option, int value) {
        sOptionInts.put(option, value);
        return 0;
    }

    public static synchronized int GetSDKOptionInt(int option) {
        return sOptionInts.containsKey(option) ? sOptionInts.get(option) : 0;
    }

    /**
     * Returns 0 and ignores both arguments without starting anything, while AnyChat's InitSDK
     * starts its native engine.
     */
    public int InitSDK(int osSdkInt, int flags) {
        return 0;
    }

    /**
     * Fixed at 0 here, where AnyChat reports the version of its native library.
     */
    public int GetSDKMainVersion() {
        return 0;
    }

    public int GetSDKSubVersion() {
        return 0;
    }

    public String GetSDKBuildTime() {
        return "stand-in";
    }

    public String SDKControl(int code, String json) {
        if (code == 93) {
            return String.valueOf(upload(new JSONObject(json)));
        }
        return "{\"errorcode\":" + NOT_ALLOWED + "}";
    }

    // ---- events

    public void SetBaseEvent(AnyChatBaseEvent event) {
        mBaseEvent = event;
    }

    public void SetCoreSDKEvent(AnyChatCoreSDKEvent event) {
        mCoreSDKEvent = event;
    }

    public void SetDataEncDecEvent(AnyChatDataEncDecEvent event) {
        mDataEncDecEvent = event;
    }

    public void SetObjectEvent(AnyChatObjectEvent event) {
        mObjectEvent = event;
    }

    public void SetPrivateChatEvent(AnyChatPrivateChatEvent event) {
        mPrivateChatEvent = event;
    }

    public void SetRecordSnapShotEvent(AnyChatRecordEvent event) {
        mRecordEvent = event;
    }

    public void SetStateChgEvent(AnyChatStateChgEvent event) {
        mStateChgEvent = event;
    }

    public void SetTextMessageEvent(AnyChatTextMsgEvent event) {
        mTextMessageEvent = event;
    }

    public void SetTransDataEvent(AnyChatTransDataEvent event) {
        mTransDataEvent = event;
    }

    public void SetUserInfoEvent(AnyChatUserInfoEvent event) {
        mUserInfoEvent = event;
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent event) {
        mVideoCallEvent = event;
    }

    /** Unregisters the event wherever it is registered (null: nothing). */
    public void removeEvent(Object event) {
        if (event == null) {
            return;
        }
        if (event == mBaseEvent) mBaseEvent = null;
        if (event == mCoreSDKEvent) mCoreSDKEvent = null;
        if (event == mDataEncDecEvent) mDataEncDecEvent = null;
        if (event == mObjectEvent) mObjectEvent = null;
        if (event == mPrivateChatEvent) mPrivateChatEvent = null;
        if (event == mRecordEvent) mRecordEvent = null;
        if (event == mStateChgEvent) mStateChgEvent = null;
        if (event == mTextMessageEvent) mTextMessageEvent = null;
        if (event == mTransDataEvent) mTransDataEvent = null;
        if (event == mUserInfoEvent) mUserInfoEvent = null;
        if (event == mVideoCallEvent) mVideoCallEvent = null;
    }

    // ---- connection, login, room

    public int Connect(String serverIp, int port) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBaseEvent != null) {
                    mBaseEvent.OnAnyChatConnectMessage(true);
                }
            }
        });
        return 0;
    }

    /**
     * No password is checked, and ids follow first logins across all instances: the first new name
     * gets 10001 and the next gets 10002. AnyChat's server checks the account and gives the id.
     */
    public int Login(String userName, String password) {
        synchronized (AnyChatCoreSDK.class) {
            if (!sUserIds.containsKey(userName)) {
                sUserIds.put(userName, 10001 + sUserIds.size());
            }
            mUserName = userName;
            mUserId = sUserIds.get(userName);
        }
        final int userId = mUserId;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBaseEvent != null) {
                    mBaseEvent.OnAnyChatLoginMessage(userId, 0);
                }
            }
        });
        return 0;
    }

    /** Login with the app's signature; the video server that would check it isn't here. */
    public int LoginEx(String userName, String userId, String appId, int timestamp, String sign) {
        return Login(userName, null);
    }

    public int Logout() {
        mUserId = 0;
        mUserName = null;
        return 0;
    }

    public int Release() {
        if (mScreenHelper != null) {
            mScreenHelper.close();
            mScreenHelper = null;
        }
        synchronized (AnyChatCoreSDK.class) {
            if (sRecording != null) {
                closeQuietly(sRecording.out);
                sRecording = null;
            }
        }
        mUserId = 0;
        mUserName = null;
        return 0;
    }

    public int EnterRoom(final int roomId, String password) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBaseEvent != null) {
                    mBaseEvent.OnAnyChatEnterRoomMessage(roomId, 0);
                }
            }
        });
        return 0;
    }

    /**
     * The room id comes from the name's hash, so a name maps to the same id each time; AnyChat's
     * server resolves the name instead.
     */
    public int EnterRoomEx(String roomName, String password) {
        return EnterRoom(Math.abs(roomName.hashCode()), password);
    }

    public int LeaveRoom(int roomId) {
        return 0;
    }

    /** The other users of the room: none. */
    public int[] GetOnlineUser() {
        return new int[0];
    }

    /**
     * Only -1 or the logged-in id is known here, and any other id gives null, where AnyChat
     * answers for each user in the room.
     */
    public String GetUserName(int userId) {
        return userId == -1 || userId == mUserId ? mUserName : null;
    }

    public String GetUserIPAddr(int userId) {
        return userId == -1 || userId == mUserId ? "127.0.0.1" : null;
    }

    public int QueryUserStateInt(int userId, int info) {
        return 0;
    }

    public int SendTextMessage(int userId, int secret, String message) {
        return NOT_ALLOWED;
    }

    // ---- screen share and external video

    public int UserScreenShareInApp(int open, String name, Activity activity) {
        if (open == 0) {
            return UserScreenShareInApp(0, activity);
        }
        if (activity == null) {
            return 21;
        }
        if (mScreenHelper == null) {
            mScreenHelper = new AnyChatScreenHelperInApp();
            mScreenHelper.initScreenHelper(activity);
            mScreenHelper.open();
        }
        return 0;
    }

    public int UserScreenShareInApp(int open, Activity activity) {
        if (open != 0) {
            return UserScreenShareInApp(open, "", activity);
        }
        if (mScreenHelper != null) {
            mScreenHelper.close();
            mScreenHelper = null;
        }
        return 0;
    }

    public int UserScreenCameraControl(int open, String name, Activity activity) {
        return NOT_ALLOWED;
    }

    public int UserScreenCameraControl(int open, Activity activity) {
        return NOT_ALLOWED;
    }

    public boolean onRequestResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public int SetUserStreamInfoInt(int userId, int streamIndex, int info, int value) {
        return 0;
    }

    /**
     * The format is ignored, so InputVideoDataEx writes frames into the recording unencoded, as
     * given, while AnyChat encodes the external stream.
     */
    public static int SetInputVideoFormatEx(int streamIndex, int codec, int pixFmt, int width, int height, int fps,
                                            int flags) {
        return 0;
    }

    /** A frame of an external video stream; written into the recording of that stream. */
    public static int InputVideoDataEx(int streamIndex, byte[] data, int length, int timestamp, int flags) {
        synchronized (AnyChatCoreSDK.class) {
            if (sRecording != null && sRecording.streams.contains(streamIndex)) {
                try {
                    sRecording.out.write(data, 0, length);
                } catch (IOException e) {
                    return 5;
                }
            }
        }
        return 0;
    }

    // ---- recording

    public int StreamRecordCtrlEx(int userId, int start, int flags, int param, String json) {
        if ((flags & FLAGS_SNAPSHOT) != 0) {
            return NOT_ALLOWED;
        }
        synchronized (AnyChatCoreSDK.class) {
            if ((flags & FLAGS_INSERTFILE) != 0) {
                if (sRecording == null) {
                    return 9;
                }
                try {
                    sRecording.out.write(Files.readAllBytes(new File(new JSONObject(json).optString("filename")).toPath()));
                    return 0;
                } catch (IOException e) {
                    return 9;
                }
            }
            if (start == 1) {
                return startRecording(userId, flags, param, json);
            }
            if (sRecording == null) {
                return 9;
            }
            final Recording recording = sRecording;
            sRecording = null;
            closeQuietly(recording.out);
            final int elapse = (int) ((SystemClock.uptimeMillis() - recording.startMs) / 1000);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecordEvent != null) {
                        mRecordEvent.OnAnyChatRecordEvent(recording.userId, 0, recording.file.getAbsolutePath(), elapse,
                                recording.flags, recording.param, "");
                    }
                }
            });
            return 0;
        }
    }

    private int startRecording(int userId, int flags, int param, String json) {
        if (sRecording != null) {
            return 13;
        }
        JSONObject opt = new JSONObject(json);
        int fileType = opt.optInt("filetype");
        File dir = new File(opt.optString("localfilepath"));
        Recording recording = new Recording();
        recording.userId = userId == -1 ? mUserId : userId;
        recording.file = new File(dir, opt.optString("filename") + "." + FILE_TYPES[fileType < FILE_TYPES.length ? fileType : 0]);
        recording.flags = flags;
        recording.param = param;
        org.json.JSONArray streams = (org.json.JSONArray) opt.opt("streamlist");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            recording.streams.add(streams.optJSONObject(i).optInt("streamindex"));
        }
        try {
            dir.mkdirs();
            recording.out = new FileOutputStream(recording.file);
            recording.out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "record file " + recording.file + ": " + e);
            return 22;
        }
        recording.startMs = SystemClock.uptimeMillis();
        sRecording = recording;
        return 0;
    }

    private static void closeQuietly(OutputStream out) {
        try {
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "close: " + e);
        }
    }

    // ---- upload

    private int upload(JSONObject request) {
        File local = new File(request.optString("localpath"));
        final JSONObject result = new JSONObject();
        result.put("userid", mUserId);
        result.put("taskguid", request.optString("taskguid"));
        result.put("filename", local.getName());
        try {
            File dir = new File(GetSDKOptionString(14).isEmpty() ? System.getProperty("java.io.tmpdir") : GetSDKOptionString(14),
                    "anychat-upload");
            dir.mkdirs();
            File copy = new File(dir, request.optString("taskguid") + "-" + local.getName());
            Files.copy(local.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            result.put("errorcode", 0);
            result.put("pathname", copy.getAbsolutePath());
            result.put("length", (int) copy.length());
        } catch (IOException e) {
            result.put("errorcode", 9);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCoreSDKEvent != null) {
                    mCoreSDKEvent.OnAnyChatCoreSDKEvent(12, result.toString());
                }
            }
        });
        return 0;
    }

    // ---- what needs devices or other users

    public int UserCameraControl(int userId, int open) {
        return NOT_ALLOWED;
    }

    public int UserCameraControlEx(int userId, int open, int streamIndex, int flags, String userStr) {
        return NOT_ALLOWED;
    }

    public int UserSpeakControl(int userId, int open) {
        return NOT_ALLOWED;
    }

    public int UserSpeakControlEx(int userId, int open, int streamIndex, int flags, String userStr) {
        return NOT_ALLOWED;
    }

    /**
     * Lists no capture device here, where AnyChat lists the device's cameras.
     */
    public String[] EnumVideoCapture() {
        return new String[0];
    }

    public int SelectVideoCapture(String name) {
        return NOT_ALLOWED;
    }

    public int GetCameraState(int userId) {
        return 0;
    }

    public int VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
        return NOT_ALLOWED;
    }

    public int TransFile(int userId, String path, int wParam, int lParam, int flags, AnyChatOutParam taskId) {
        return NOT_ALLOWED;
    }

    public int CancelTransTask(int userId, int taskId) {
        return NOT_ALLOWED;
    }

    public int QueryTransTaskInfo(int userId, int taskId, int info, AnyChatOutParam value) {
        return NOT_ALLOWED;
    }

    public int TransBuffer(int userId, byte[] buffer, int length) {
        return NOT_ALLOWED;
    }

    public int TransBufferEx(int userId, byte[] buffer, int length, int wParam, int lParam, int flags,
                             AnyChatOutParam taskId) {
        return NOT_ALLOWED;
    }

    public int StreamPlayInit(String guid, String pathOrUrl, int flags, String json) {
        return NOT_ALLOWED;
    }

    public int StreamPlayControl(String guid, int ctrl, int param, int flags, String json) {
        return NOT_ALLOWED;
    }

    public int StreamPlayDestroy(String guid, int flags) {
        return NOT_ALLOWED;
    }

    public String StreamPlayGetInfo(String guid, int info) {
        return "{}";
    }

    /** The device's orientation sensor for the video: none here. */
    public static class SensorHelper {
        public void InitSensor(Context context) {
        }

        public void DestroySensor() {
        }
    }

    /** Surfaces bound to show users' video: no video is drawn on them here. */
    public static class VideoHelper {
        private final List<SurfaceHolder> mHolders = new ArrayList<>();

        public int bindVideo(SurfaceHolder holder) {
            mHolders.add(holder);
            return mHolders.size() - 1;
        }

        public void SetVideoUser(int index, int userId) {
        }

        public void SetVideoUserEx(int index, int userId, int streamIndex) {
        }

        public void UnBindVideo(int index) {
            if (index >= 0 && index < mHolders.size()) {
                mHolders.set(index, null);
            }
        }
    }

    /** The camera preview's surface callbacks: there is no camera here. */
    public static class CameraHelper implements SurfaceHolder.Callback {
        public void SelectVideoCapture(int facing) {
        }

        public void CloseCamera() {
        }

        public void SwitchCamera() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
