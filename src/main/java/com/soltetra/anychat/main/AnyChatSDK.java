/*
 * Gives an Android app one process-wide entry point over the native core SDK and the feature
 * helpers around it: login, rooms, video streams and calls, recording and snapshots, file and
 * buffer transfer, queues, business requests, signatures, AI robots and record tags. getInstance
 * builds the single instance, and its constructor initialises the core. sdkInit must follow to
 * start logging, create the login helper and install eleven listener objects on the core. Those
 * listeners read the module fields when each callback arrives, and many of them forward an event
 * only to a helper field that an earlier call has filled, dropping it otherwise. release removes
 * the listeners, shuts the core down and clears the singleton, so the next getInstance starts
 * over.
 */
package com.soltetra.anychat.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatCoreSDKEvent;
import com.soltetra.anychat.AnyChatDataEncDecEvent;
import com.soltetra.anychat.AnyChatObjectEvent;
import com.soltetra.anychat.AnyChatOutParam;
import com.soltetra.anychat.AnyChatPrivateChatEvent;
import com.soltetra.anychat.AnyChatRecordEvent;
import com.soltetra.anychat.AnyChatStateChgEvent;
import com.soltetra.anychat.AnyChatTextMsgEvent;
import com.soltetra.anychat.AnyChatTransDataEvent;
import com.soltetra.anychat.AnyChatUserInfoEvent;
import com.soltetra.anychat.AnyChatVideoCallEvent;
import com.soltetra.anychat.ai.AnyChatAI;
import com.soltetra.anychat.ai.AnyChatAIEvent;
import com.soltetra.anychat.ai.AnyChatAIRobot;
import com.soltetra.anychat.login.AnyChatLogin;
import com.soltetra.anychat.microphone.AnyChatAudioOpt;
import com.soltetra.anychat.microphone.AnyChatMicrophone;
import com.soltetra.anychat.pptcontrol.AnyChatMediaPlayer;
import com.soltetra.anychat.queue.AnyChatCancelQueuingEvent;
import com.soltetra.anychat.queue.AnyChatEnterAreaEvent;
import com.soltetra.anychat.queue.AnyChatEnterQueueEvent;
import com.soltetra.anychat.queue.AnyChatLeaveAreaEvent;
import com.soltetra.anychat.queue.AnyChatQueue;
import com.soltetra.anychat.queue.AnyChatQueueChangeEvent;
import com.soltetra.anychat.queue.AnyChatQueueOpt;
import com.soltetra.anychat.queue.AnyChatServiceCtrlEvent;
import com.soltetra.anychat.queue.AnyChatSyncAreasEvent;
import com.soltetra.anychat.record.AnyChatRecord;
import com.soltetra.anychat.record.AnyChatRecordNotifyEvent;
import com.soltetra.anychat.record.AnyChatRecordOpt;
import com.soltetra.anychat.record.AnyChatRecordTag;
import com.soltetra.anychat.record.AnyChatRecordTagOpt;
import com.soltetra.anychat.record.AnyChatSnapshot;
import com.soltetra.anychat.record.AnyChatSnapshotEvent;
import com.soltetra.anychat.record.AnyChatSnapshotOpt;
import com.soltetra.anychat.room.AnyChatRoom;
import com.soltetra.anychat.room.AnyChatRoomEvent;
import com.soltetra.anychat.signature.AnyChatSignature;
import com.soltetra.anychat.transfer.AnyChatBusinessTransfer;
import com.soltetra.anychat.transfer.AnyChatFileOpt;
import com.soltetra.anychat.transfer.AnyChatFileReceivedEvent;
import com.soltetra.anychat.transfer.AnyChatFileTransferEvent;
import com.soltetra.anychat.transfer.AnyChatFileUploadEvent;
import com.soltetra.anychat.transfer.AnyChatFileUploadOpt;
import com.soltetra.anychat.transfer.AnyChatReceiveBufferEvent;
import com.soltetra.anychat.transfer.AnyChatTask;
import com.soltetra.anychat.transfer.AnyChatTaskStatusChangedEvent;
import com.soltetra.anychat.transfer.AnyChatTransBuffer;
import com.soltetra.anychat.transfer.AnyChatTransBufferReceivedEvent;
import com.soltetra.anychat.transfer.AnyChatTransfer;
import com.soltetra.anychat.transfer.BusinessTransferCallBack;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONException;
import com.soltetra.anychat.util.json.JSONObject;
import com.soltetra.anychat.video.AnyChatCamera;
import com.soltetra.anychat.video.AnyChatVideo;
import com.soltetra.anychat.video.AnyChatVideoOpt;
import com.soltetra.anychat.video.OpenCameraEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * AnyChatSDK总类
 */
public class AnyChatSDK {
	// 音视频模块对象
	private AnyChatVideo mVideo;
	// 房间通讯对象
	private AnyChatRoom mRoom;
	// 登录模块对象
	private AnyChatLogin mLogin;
	// AnyChatCoreSDK对象
	private AnyChatCoreSDK mAnyChatCoreSDK;
	// 录像模块对象
	private AnyChatRecord recordUtils;
	// 快照模块对象
	private AnyChatSnapshot snapshot;
	// 文件传输对象
	private AnyChatTransfer transfer;
	// 透明通道对象
	private AnyChatTransBuffer transbuffer;
	// 业务调度对象
	private AnyChatBusinessTransfer mAnyChatBusinessTransfer;
	// 手写签名对象
	private AnyChatSignature mAnyChatSignature;
	// 多媒体文件播放对象
	private AnyChatMediaPlayer.AnyChatMediaPlayerEvent anyChatMediaPlayerEvent;
	// 服务器调度对象
	private AnyChatQueue queue;
	// 初始化
	private AnyChatInitOpt initOpt;
	// 音频参数
	private AnyChatAudioOpt audioOpt;
	// 文件传输参数
	private AnyChatFileOpt fileOpt;
	// sdk参数
	private AnyChatSDKOption sdkOpt;
	// 录制参数
	private AnyChatRecordOpt recordOpt;

	// 录制快照标签对象
	private AnyChatRecordTag recordTag;

	/**
	 * Holds the single instance. It is volatile so that a thread seeing it non-null in getInstance
	 * also sees the fields the constructor wrote. release sets it back to null, so the next
	 * getInstance builds a fresh object.
	 */
	private static volatile AnyChatSDK main;

	/**
	 * Copied from the init options in sdkInit; no other code shown here writes it.
	 */
	public String mLoginAppid;

	/**
	 * Becomes true only when a login callback reports error code 0. Any other code, a link-close
	 * callback or release sets it back to false.
	 */
	public boolean mLoginState;

	/**
	 * Written by every login callback, including failed ones, and passed to getRoomUsers and
	 * initQueueOpt. Before the first login callback it holds the int default 0.
	 */
	public int myUserid;

	private String TAG = null;
	/**
	 * A set, so registering the same camera listener twice keeps one entry. The handler for core
	 * event 10 iterates it. Copy-on-write iteration runs over a snapshot, so a listener may
	 * unregister itself during the callback without disturbing the loop.
	 */
	private CopyOnWriteArraySet<OpenCameraEvent> mOpenCameraEventBox = new CopyOnWriteArraySet<OpenCameraEvent>();
	// 连接关闭事件集合
	private CopyOnWriteArrayList<AnyChatLinkCloseEvent> mLinkCloseEventBox = new CopyOnWriteArrayList<AnyChatLinkCloseEvent>();
	// 保持连接事件集合
	private CopyOnWriteArraySet<AnyChatSessionKeepEvent> mSessionKeepEventBox = new CopyOnWriteArraySet<AnyChatSessionKeepEvent>();

	/**
	 * Private, so only getInstance creates the object. The core is fetched with a null argument
	 * and initialised with the device API level and 0. A banner line is then written through
	 * string option 135 so each new instance is marked. No listeners exist until sdkInit runs.
	 */
	private AnyChatSDK() {
		Package mPackage = this.getClass().getPackage();
		TAG = mPackage.getName();
		mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
		mAnyChatCoreSDK.InitSDK(Build.VERSION.SDK_INT, 0);
		AnyChatCoreSDK
				.SetSDKOptionString(
						135,
						"--------------------------- New AnyChatSDK Init Log ---------------------------");
	}

	/**
	 * Returns the tag flag copied from the record options by the most recent startRecord, or false
	 * if none has run on this instance.
	 */
	public boolean isTagFlag() {
		return tagFlag;
	}

	/**
	 * Uses double-checked locking. The outer test skips the lock once the instance exists, and the
	 * inner test under the class lock stops two threads that both saw null from each constructing
	 * a core. Creating the instance does not register listeners; sdkInit must still be called.
	 */
	public static AnyChatSDK getInstance() {
		if (main == null) {
			synchronized (AnyChatSDK.class) {
				if (main == null) {
					main = new AnyChatSDK();
				}
			}
		}
		return main;
	}

	/**
	 * Static, so it survives release and applies to every later instance. Only initLogSystem reads
	 * it, so it must be set before sdkInit to change where the log file goes.
	 */
	private static String logPath;

	/**
	 * Stores the directory unchanged and echoes it back. No separator is added here; initLogSystem
	 * appends "/AnychatSdk.log".
	 */
	public static String setLogPath(String path) {
		logPath = path;
		return logPath;
	}

	// 平台类型，默认不做处理
	private PlatformEnum.PlatformType mPlatformType = PlatformEnum.PlatformType.PLATFORM_ELSE;

	/**
	 * Caches user names for getUserInfo, keyed by user id. Entries are filled on first lookup and
	 * are not refreshed while this instance lives. A new instance after release starts with an
	 * empty map.
	 */
	private HashMap<Integer, String> name = new HashMap<>();
	/**
	 * Copied from the record options by startRecord. It is pushed to the AI singleton both there
	 * and before each robot event is handled.
	 */
	private boolean tagFlag = false;

	/**
	 * Releases any earlier journal first, so a repeated sdkInit reconfigures logging instead of
	 * adding to it, then turns on console and file output. The file name is a static on LogConfig,
	 * set directly rather than through the config object. With no logPath it becomes the external
	 * storage directory plus "/AnychatSdk.log"; with logPath "/sdcard/app" it becomes
	 * "/sdcard/app/AnychatSdk.log".
	 */
	private void initLogSystem() {
		AnyChatJournal.release();
		AnyChatJournal.enable(true);

		AnyChatJournal.LogConfig config = new AnyChatJournal.LogConfig();
		config.isLog2Console = true;
		config.isLog2File = true;
		if (logPath == null) {
			AnyChatJournal.LogConfig.logFileName = Environment
					.getExternalStorageDirectory() + "/AnychatSdk.log";
		} else {
			AnyChatJournal.LogConfig.logFileName = logPath + "/AnychatSdk.log";
		}

		AnyChatJournal.initConfig(config);
	}

	/**
	 * Logging is set up first so the options dump and every later info call are written. Listeners
	 * are registered before mLogin is created, so a connect or login callback arriving in between
	 * is dropped by the mLogin null check. Returns the singleton, so calls can be chained as
	 * getInstance().sdkInit(opt).
	 */
	public AnyChatSDK sdkInit(AnyChatInitOpt _initOpt) {
		initLogSystem();
		AnyChatJournal.info(_initOpt.toStrInitOpt());
		initOpt = _initOpt;
		mLoginAppid = initOpt.getAppId();
		registerEvent();
		if (_initOpt != null) {
			mLogin = new AnyChatLogin(_initOpt);
		} else {
			AnyChatJournal.error("initOpt = " + _initOpt);
		}
		return main;
	}

	/**
	 * Read only by the two transparent-buffer receive handlers in registerEvent, which use it to
	 * choose the AnyChatTransBuffer entry point for incoming data.
	 */
	public void setPlatform(PlatformEnum.PlatformType _platformType){
        mPlatformType = _platformType;
	}

	public PlatformEnum.PlatformType getPlatform() {
        return mPlatformType;
	}

	/**
	 * Storing the room singleton in mRoom turns on forwarding of enter-room, online-user,
	 * user-at-room, text and link-close callbacks to it. The password is masked in the log.
	 */
	public void enterRoom(String roomId, String password, AnyChatCallbackEvent event) {
		AnyChatJournal.info("roomId = " + roomId + ",password = ***"
				+ ",CallbackEvent = " + event);
		mRoom = AnyChatRoom.getInstance();
		mRoom.enterRoom(roomId, password, event);
	}

	/**
	 * Returns null, not an empty list, when enterRoom has not been called or leaveRoom has cleared
	 * mRoom. It passes the current myUserid, which is 0 before any login callback.
	 */
	public List<Integer> getRoomUsers() {
		AnyChatJournal.info("");
		if (mRoom == null) {
			AnyChatJournal.error("mRoom = " + mRoom + "," + "desc = "
					+ "Not into the room!");
			return null;
		}
		return mRoom.getRoomUsers(myUserid);
	}

	public void sendMsg(String msg, List<Integer> targetUsers) {
		AnyChatJournal.info("msg=" + msg + " | targetUsers=" + targetUsers);
		if (mRoom == null) {
			AnyChatJournal.error("mRoom = " + mRoom + "," + "desc = "
					+ "Not into the room!");
			return;
		}
		mRoom.sendMsg(msg, targetUsers);
	}

	/**
	 * Clearing mRoom after leaving stops room callbacks from being forwarded. getRoomUsers and
	 * sendMsg then report that no room is entered until enterRoom runs again.
	 */
	public void leaveRoom() {
		AnyChatJournal.info("");
		if (mRoom == null) {
			AnyChatJournal.error("mRoom = " + mRoom + "," + "desc = "
					+ "Not into the room!");
			return;
		}
		mRoom.leaveRoom();
		mRoom = null;
	}

	/**
	 * Sensors are destroyed and the user logged out first, then the listeners are detached while
	 * the core is still live, and only then is Release called. Once the core reference is nulled,
	 * the methods that test mAnyChatCoreSDK on this object return -1, false or null. Helper fields
	 * such as queue, transfer and recordUtils are left as they are, but the object itself is
	 * dropped once main is cleared.
	 */
	public void release() {
		AnyChatJournal.info("");
		if (mAnyChatCoreSDK != null) {
			if (mAnyChatCoreSDK.mSensorHelper != null) {
				mAnyChatCoreSDK.mSensorHelper.DestroySensor();
			}
			mAnyChatCoreSDK.Logout();
			removeEvent();
			mAnyChatCoreSDK.Release();
		} else {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
		}
		mLoginState = false;
		mRoom = null;
		mAnyChatCoreSDK = null;
		if (mAnyChatBusinessTransfer != null) {
			mAnyChatBusinessTransfer = null;
		}
		if (mAnyChatSignature != null) {
			// destorySignatureDialog runs on the helper before the field is cleared, because this
			// field is the only reference to the helper that release holds.
			mAnyChatSignature.destorySignatureDialog();
			mAnyChatSignature = null;
		}

		AnyChatJournal.release();
		// With main null, the next getInstance runs the constructor again and re-initialises the
		// core. sdkInit then has to be repeated to register listeners and recreate the login
		// helper.
		main = null;
	}

	public List<AnyChatMicrophone> getMicrophones() {
		AnyChatJournal.info("");
		// A static lookup on AnyChatMicrophone; no field of this class is read or changed.
		return AnyChatMicrophone.getMicrophones();
	}

	public List<AnyChatMicrophone> getMicrophones(Context context) {
		AnyChatJournal.info("");
		return AnyChatMicrophone.getMicrophones(context);
	}

	public List<AnyChatCamera> getCameras(Context context) {
		AnyChatJournal.info("context = " + context);
		// Also stores the video singleton in mVideo. This turns on forwarding of video-call
		// callbacks and gives the cancel-stream methods a target. Sensors are initialised with the
		// context before the cameras are listed.
		mVideo = AnyChatVideo.getInstance();
		mVideo.initSensor(context);
		return mVideo.getCameras();
	}

	public void setVideoOpt(AnyChatVideoOpt param) {
		AnyChatJournal.info(param.toStrVideoOpt());
		// Talks to the video singleton directly without setting mVideo, so on its own it does not
		// turn on video-call forwarding.
		AnyChatVideo.getInstance().setVideoOpt(param);
	}

	public AnyChatVideoOpt getVideoOpt() {
		AnyChatJournal.info("");
		return AnyChatVideo.getInstance().getVideoOpt();
	}

	/**
	 *
	 * @param remoteUserId
	 *            对方用户id
	 * @return
	 */
	public int getRemoteAudioStream(int remoteUserId) {
		// Returns -1 when the core reference is gone, which happens after release. Otherwise it
		// returns the core's result for UserSpeakControl with 1; cancelRemoteAudioStream sends 0
		// for the same user.
		if (null == mAnyChatCoreSDK) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return -1;
		}
		AnyChatJournal.info("remoteUserId=" + remoteUserId);
		return mAnyChatCoreSDK
				.UserSpeakControl(remoteUserId, 1);
	}

	/**
	 *
	 * @param userId
	 * @param flags
	 *            音频流功能标志；
	 * @return
	 */
	public int getRemoteAudioStreamEx(int userId, int flags) {
		// Works like getRemoteAudioStream but goes through UserSpeakControlEx. flags is the third
		// argument, and 0 and "" fill the two trailing parameters.
		if (null == mAnyChatCoreSDK) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return -1;
		}
		AnyChatJournal.info("remoteUserId=" + userId);
		return mAnyChatCoreSDK.UserSpeakControlEx(userId, 1,
				flags, 0, "");
	}

	/**
	 * 撤销Speak操作并释放资源
	 *
	 * @param remoteUserId
	 *            对方用户id
	 * @return SDK未初始化时返回-1
	 */
	public int cancelRemoteAudioStream(int remoteUserId) {
		if (null == mAnyChatCoreSDK) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return -1;
		}
		AnyChatJournal.info("remoteUserId = " + remoteUserId);
		return mAnyChatCoreSDK
				.UserSpeakControl(remoteUserId, 0);
	}

	/**
	 * 撤销Speak操作并释放资源扩展接口
	 *
	 * @param dwUserId
	 * @param dwParam
	 *            音频流功能标志。
	 * @return
	 */
	public int cancelRemoteAudioStreamEx(int dwUserId, int dwParam) {
		// Mirrors getRemoteAudioStreamEx with the control value 0 instead of 1; dwParam carries
		// the stream flags.
		if (null == mAnyChatCoreSDK) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return -1;
		}
		AnyChatJournal.info("remoteUserId = " + dwUserId);
		return mAnyChatCoreSDK.UserSpeakControlEx(dwUserId,
				0, dwParam, 0, "");
	}

	public int getRemoteVideoStream(Context context, int remoteUserId,
									ViewGroup remoteLayout, boolean secondVideoStream) {
		// Sets mVideo and initialises sensors before delegating, so a later
		// cancelRemoteVideoStream has a target. The return value comes from AnyChatVideo
		// unchanged.
		AnyChatJournal.info("context = " + context + ",remoteUserId = "
				+ remoteUserId + ",remoteLayout = " + remoteLayout);
		mVideo = AnyChatVideo.getInstance();
		mVideo.initSensor(context);
		return mVideo.getRemoteVideoStream(remoteUserId, remoteLayout, secondVideoStream);
	}

	public int getVirtualRemoteVideoStream(Context context, int remoteUserId,
										   ViewGroup remoteLayout, boolean secondVideoStream) {
		// Prepares exactly as getRemoteVideoStream does, but requests the stream through
		// getVirtualRemoteVideoStream.
		AnyChatJournal.info("context = " + context + ",remoteUserId = "
				+ remoteUserId + ",remoteLayout = " + remoteLayout);
		mVideo = AnyChatVideo.getInstance();
		mVideo.initSensor(context);
		return mVideo.getVirtualRemoteVideoStream(remoteUserId, remoteLayout, secondVideoStream);
	}

	/**
	 *
	 * @param context
	 * @param remoteUserId
	 * @param dwParam
	 *            视频流功能标志。
	 * @param remoteLayout
	 * @param secondVideoStream
	 * @return
	 */
	public int getRemoteVideoStreamEx(Context context, int remoteUserId,
									  int dwParam, ViewGroup remoteLayout, boolean secondVideoStream) {
		// dwParam goes to AnyChatVideo as the second argument, followed by the fixed values 0 and
		// "".
		AnyChatJournal.info("context = " + context + ",remoteUserId = "
				+ remoteUserId + ",remoteLayout = " + remoteLayout);
		mVideo = AnyChatVideo.getInstance();
		mVideo.initSensor(context);
		return mVideo.getRemoteVideoStreamEx(remoteUserId, dwParam, 0, "",
				remoteLayout, secondVideoStream);
	}

	public int getRemoteVideoStreamRestart(Context context, int remoteUserId,
										   ViewGroup remoteLayout, boolean secondVideoStream) {
		// Makes exactly the same calls as getRemoteVideoStream.
		AnyChatJournal.info("context = " + context + ",remoteUserId = "
				+ remoteUserId + ",remoteLayout = " + remoteLayout);
		mVideo = AnyChatVideo.getInstance();
		mVideo.initSensor(context);
		return mVideo.getRemoteVideoStream(remoteUserId, remoteLayout, secondVideoStream);
	}

	/**
	 *
	 * @param context
	 * @param remoteUserId
	 * @param dwParam
	 *            视频流功能标志。
	 * @param remoteLayout
	 * @param secondVideoStream
	 * @return
	 */
	public int getRemoteVideoStreamRestartEx(Context context,
											 int remoteUserId, int dwParam, ViewGroup remoteLayout, boolean secondVideoStream) {
		// Makes exactly the same calls as getRemoteVideoStreamEx.
		AnyChatJournal.info("context = " + context + ",remoteUserId = "
				+ remoteUserId + ",remoteLayout = " + remoteLayout);
		mVideo = AnyChatVideo.getInstance();
		mVideo.initSensor(context);
		return mVideo.getRemoteVideoStreamEx(remoteUserId, dwParam, 0, "",
				remoteLayout, secondVideoStream);
	}

	/**
	 * 撤销getRemoteVideoStream 操作
	 *
	 * @param remoteUserId
	 *            对方用户id
	 * @param index
	 */
	public void cancelRemoteVideoStream(int remoteUserId, int index) {
		// Acts only after a method that sets mVideo has run, such as a stream, camera or call
		// method or registerVideoCallEvent. Otherwise it just logs and returns.
		AnyChatJournal.info(",remoteUserId = " + remoteUserId + ",index = "
				+ index);
		if (mVideo != null) {
			mVideo.cancelRemoteVideoStream(remoteUserId, index);
		} else {
			AnyChatJournal.error("mVideo = " + mVideo);
		}
	}

	/**
	 * 关闭某个视频流
	 */
	public void cancelRemoteVideoStreamEx(int remoteUserId, int flags) {
		// The flags value is logged as the stream index and passed on with 0 and "" as the
		// trailing arguments.
		AnyChatJournal.info(",remoteUserId = " + remoteUserId
				+ ",streamindex = " + flags);
		if (mVideo != null) {
			mVideo.cancelRemoteVideoStreamEx(remoteUserId, flags, 0, "");
		} else {
			AnyChatJournal.error("mVideo = " + mVideo);
		}
	}

	/**
	 *
	 * @param recordOpt
	 *            配置结构体
	 * @param recordEvent 录制回调类
	 * @return 录制任务标识
	 */
	public int startRecord(AnyChatRecordOpt recordOpt,
						   com.soltetra.anychat.record.AnyChatRecordEvent recordEvent)
			throws JSONException {
		// Each call builds a new AnyChatRecord and replaces recordUtils. completeRecord,
		// insertFileDuringRecord and core record callbacks therefore all reach the most recent
		// recording. Unlike the three-argument overload, this one does not check the mode and
		// leaves the notify listener unchanged.
		AnyChatJournal.info("recordOpt = " + recordOpt.toString());
		recordUtils = new AnyChatRecord(recordOpt, recordEvent);
		tagFlag = recordOpt.isTagFlag();
		AnyChatAI.getInstance().setTagFlag(tagFlag);
		return recordUtils.startRecord();
	}

	private AnyChatRecordNotifyEvent mAnyChatRecordNotifyEvent;

	/**
	 * 开始录像
	 *
	 */
	public int startRecord(AnyChatRecordOpt recordOpt,
			AnyChatRecordNotifyEvent anyChatRecordNotifyEvent,
			com.soltetra.anychat.record.AnyChatRecordEvent recordEvent)
			throws JSONException {
		// recordUtils is replaced before the mode check. Even a local-mode request that returns -2
		// therefore changes which helper completeRecord and record callbacks reach. For other
		// modes the notify listener is kept for core event 13, and the tag flag is pushed to the
		// AI singleton.
		AnyChatJournal.info("recordOpt = " + recordOpt.toString());
		recordUtils = new AnyChatRecord(recordOpt, recordEvent);
		if (recordOpt.getMode() == AnyChatRecordOpt.AnyChatRecordMode.BRAC_RECORD_LOCAL_MODE) {
			return -2;
		}
		mAnyChatRecordNotifyEvent = anyChatRecordNotifyEvent;
		tagFlag = recordOpt.isTagFlag();
		AnyChatAI.getInstance().setTagFlag(tagFlag);
		return recordUtils.startRecord();
	}

	/**
	 * 结束录像
	 *
	 */
	public int completeRecord() {
		AnyChatJournal.info("completeRecord");
		// Returns -2 when no startRecord has run on this instance; otherwise it returns the
		// helper's own result.
		if (recordUtils != null) {
			return recordUtils.completeRecord();
		} else {
			AnyChatJournal.error("recordUtils = " + recordUtils);
			return -2;
		}
	}

	public int insertFileDuringRecord(int index, String filePath) {
		AnyChatJournal.info("insertFileDuringRecord：recordindex = " + index
				+ ",fileName = " + filePath);
		// Needs a prior startRecord; index and path are passed through unchanged, and -2 is
		// returned otherwise.
		if (recordUtils != null) {
			return recordUtils.insertFileDuringRecord(index, filePath);
		} else {
			AnyChatJournal.error("recordUtils = " + recordUtils);
			return -2;
		}
	}

	/**
	 *
	 * @param snapshotOpt
	 *            快照信息
	 * @param snapshotEvent
	 *            快照事件
	 * @return
	 */
	public int takeSnapShot(AnyChatSnapshotOpt snapshotOpt,
			AnyChatSnapshotEvent snapshotEvent) {
		AnyChatJournal.info("snapshotEntity = " + snapshotOpt);
		// A new AnyChatSnapshot per call replaces the field, so snapshot callbacks reach only the
		// helper from the latest call.
		snapshot = new AnyChatSnapshot();
		return snapshot.takeSnapShot(snapshotOpt, snapshotEvent);
	}

	/**
	 * 创建文件传输任务
	 *
	 * @param userId
	 *            用户ID
	 * @param userStr
	 *            用户自定义参数
	 * @param intervalTime
	 *            定时器时间， SDK会根据时间间隔通知文件传输状态
	 * @param fileTransferEvent
	 *            文件传输完成回调
	 *
	 * @return 传输任务
	 */
	public AnyChatTask createFileTransferTask(int userId, String userStr,
			int intervalTime, AnyChatFileTransferEvent fileTransferEvent) {
		// transfer exists only after initFileOpt. Before that, this method and the other task
		// creators return null instead of a task.
		if (transfer == null) {
			AnyChatJournal.error("transfer = " + transfer);
			return null;
		}
		AnyChatJournal.info("userId = " + userId + ",localPath = " + userStr
				+ ",intervalTime = " + intervalTime + ",FileTransferDone"
				+ fileTransferEvent);
		return transfer.createFileTransferTask(userId, userStr, intervalTime,
				fileTransferEvent);
	}

	/**
	 * 创建文件上传任务
	 *
	 * @param fileUploadOpt
	 *            上传参数
	 * @param fileUploadEvent
	 *            上传回调
	 *
	 * @return 上传任务
	 */
	public AnyChatTask createFileUploadTask(AnyChatFileUploadOpt fileUploadOpt,
			AnyChatFileUploadEvent fileUploadEvent) {
		if (transfer == null) {
			AnyChatJournal.error("transfer = " + transfer);
			return null;
		}
		AnyChatJournal.info("localPath = " + fileUploadOpt.getLocalPath()
				+ ",FileUploadDone = " + fileUploadEvent);
		return transfer.createFileUploadTask(fileUploadOpt, fileUploadEvent);
	}

	/**
	 * 创建文件上传任务
	 *
	 * @param localPath
	 *            文件本地路径
	 * @param fileType
	 *            文件类型
	 * @param fileUploadEvent
	 *            上传回调
	 *
	 *
	 * @return 上传任务
	 */
	public AnyChatTask createFileUploadTask(String localPath, int fileType,
			AnyChatFileUploadEvent fileUploadEvent) {
		if (transfer == null) {
			AnyChatJournal.error("transfer = " + transfer);
			return null;
		}
		AnyChatJournal.info("localPath = " + localPath + ",FileUploadDone = "
				+ fileUploadEvent);
		// Fills the two extra data strings with "" and uses the five-argument transfer call.
		return transfer.createFileUploadTask(localPath, fileType, "", "",
				fileUploadEvent);
	}

	/**
	 * 创建文件上传任务
	 *
	 * @param localPath
	 *            文件本地路径
	 * @param fileType
	 *            文件类型
	 * @param fileUploadEvent
	 *            上传回调
	 *
	 *
	 * @return 上传任务
	 */
	public AnyChatTask createFileUploadTask(String localPath, int fileType,
			String usefulDatas, String noUseDatas,
			AnyChatFileUploadEvent fileUploadEvent) {
		if (transfer == null) {
			AnyChatJournal.error("transfer = " + transfer);
			return null;
		}
		AnyChatJournal.info("localPath = " + localPath + ",FileUploadDone = "
				+ fileUploadEvent);
		return transfer.createFileUploadTask(localPath, fileType, usefulDatas,
				noUseDatas, fileUploadEvent);
	}

	/**
	 * 创建文件下载任务
	 *
	 * @param saveFilePath
	 *            文件本地保存路径
	 * @param fileId
	 *            文件标识
	 * @param fliShowUrl
	 *            文件展示地址
	 * @param fileMd5
	 *            文件Md5
	 * @param fileType
	 *            文件类型
	 * @param intervalTime
	 *            定时器时间， SDK会根据时间间隔通知文件传输状态
	 * @param fileTaskStatusChangedEvent
	 *            任务状态回调
	 */
	public AnyChatTask createFileDownloadTask(String saveFilePath,
			String fileId, String fliShowUrl, String fileMd5, int fileType,
			int intervalTime,
			AnyChatTaskStatusChangedEvent fileTaskStatusChangedEvent) {
		if (transfer == null) {
			AnyChatJournal.error("transfer = " + transfer);
			return null;
		}
		AnyChatJournal.info("savepath = " + saveFilePath + ",fileid = "
				+ fileId + ",fileurl = " + fliShowUrl + ",filemd5" + fileMd5
				+ ",filetype" + fileType + ",intervalTime" + intervalTime
				+ ",TaskStatusChanged" + fileTaskStatusChangedEvent);
		return transfer.createFileDownloadTask(saveFilePath, fileId,
				fliShowUrl, fileMd5, fileType, intervalTime,
				fileTaskStatusChangedEvent);
	}

	/**
	 * 添加打开摄像头事件，
	 *
	 * @param openCameraEvent
	 */
	public void registerOpenCameraEvent(OpenCameraEvent openCameraEvent) {
		// Adding to a set: a listener already present is not added a second time.
		mOpenCameraEventBox.add(openCameraEvent);
	}

	/**
	 * 删除打开摄像头事件
	 *
	 * @param openCameraEvent
	 */
	public void unregisterOpenCameraEvent(OpenCameraEvent openCameraEvent) {
		mOpenCameraEventBox.remove(openCameraEvent);
	}

	/**
	 * 注册文件接收回调
	 *
	 * @param newEvent
	 */
	public void registerFileReceivedEvent(AnyChatFileReceivedEvent newEvent) {
		// Requires initFileOpt first. Otherwise only an error is logged, and the listener is not
		// recorded anywhere.
		if (transfer == null) {
			AnyChatJournal.error("transfer = " + transfer);
			return;
		}
		AnyChatJournal.info("fileReceived = " + newEvent);
		transfer.registerFileReceivedEvent(newEvent);
	}

	/**
	 * 注销文件接收回调
	 *
	 * @param oldEvent
	 */
	public void unregisterFileReceivedEvent(AnyChatFileReceivedEvent oldEvent) {
		if (transfer == null) {
			AnyChatJournal.error("transfer = " + transfer);
			return;
		}
		AnyChatJournal.info("fileReceived = " + oldEvent);
		transfer.unRegisterFileReceivedEvent(oldEvent);
	}

	/**
	 * 发送透明通道数据
	 *
	 * @param utf8string
	 *            utf8编码的字符串
	 *
	 */
	public int transBuffer(String utf8string, List<Integer> targetuids,
			int timeoutSeconds, AnyChatTransBufferReceivedEvent receivedEvent) {
		// Refreshes the field from the singleton on each call. -1 is returned only if getInstance
		// yields null; otherwise the helper's result is returned.
		transbuffer = AnyChatTransBuffer.getInstance();
		if (transbuffer == null) {
			AnyChatJournal.error("transbuffer = " + transbuffer);
			return -1;
		}
		AnyChatJournal.info("msg = " + utf8string + ",targetUsers = "
				+ targetuids);
		return transbuffer.TransBuffer(utf8string, targetuids, timeoutSeconds,
				receivedEvent);
	}

	/**
	 * 发送透明通道数据
	 *
	 * @param utf8string
	 *            utf-8字符串
	 * @param userlist
	 *            目标用户数组
	 * @param timeoutSeconds
	 *            seconds to wait for the receiver's echo before reporting failure
	 * @param receivedEvent
	 * @return 返回透明通道信息ID
	 */
	public int transBufferEx(String utf8string, List<Integer> userlist,
			int timeoutSeconds, AnyChatTransBufferReceivedEvent receivedEvent) {
		transbuffer = AnyChatTransBuffer.getInstance();
		if (transbuffer == null) {
			AnyChatJournal.error("transbuffer = " + transbuffer);
			return -1;
		}
		AnyChatJournal.info("msg = " + utf8string + ",targetUsers = " + userlist);
		return transbuffer.TransBufferEx(utf8string, userlist, timeoutSeconds,
				receivedEvent);
	}

	/**
	 * 注册透明通道数据接收事件
	 *
	 * @param receiveBuffer
	 */
	public void registerTransBufferEvent(
			AnyChatReceiveBufferEvent receiveBuffer) {
		AnyChatJournal.info("receiveBuffer = " + receiveBuffer);
		// Goes straight to the buffer singleton, so receivers can be registered before any
		// transBuffer call and without any other setup in this class.
		AnyChatTransBuffer.getInstance().registerTransBufferEvent(
				receiveBuffer);
	}

	/**
	 * 注销透明通道数据接收事件
	 *
	 * @param receiveBuffer
	 */
	public void unregisterTransBufferEvent(
			AnyChatReceiveBufferEvent receiveBuffer) {
		AnyChatJournal.info("receiveBuffer = " + receiveBuffer);
		AnyChatTransBuffer.getInstance().unRegisterTransBufferEvent(
				receiveBuffer);
	}

	/**
	 * 设置业务调度超时时间
	 *
	 * @param timeout
	 */
	public void setBusinessTransferTimeout(int timeout) {
		// Each business method fetches the singleton and stores it. The stored reference is what
		// lets core event 100 be forwarded, so the first business call turns on that routing.
		mAnyChatBusinessTransfer = AnyChatBusinessTransfer.getInstance();
		mAnyChatBusinessTransfer.setTimeout(timeout);
	}

	/**
	 * 异步业务调度
	 * @param request
	 * @param callBack
	 */
	public void asyncTransfer(String request, BusinessTransferCallBack callBack) {
		mAnyChatBusinessTransfer = AnyChatBusinessTransfer.getInstance();
		mAnyChatBusinessTransfer.asyncTransfer(request, callBack);
	}

	/**
	 * 同步 服务器 调度
	 * @param request JSON string
	 * @return 返回JSON
	 */
	public String syncTransfer(String request) {
		mAnyChatBusinessTransfer = AnyChatBusinessTransfer.getInstance();
		return mAnyChatBusinessTransfer.syncTransfer(request);
	}

	/**
	 * 取消服务器调度
	 */
	public void cancelBusinessRequest() {
		mAnyChatBusinessTransfer = AnyChatBusinessTransfer.getInstance();
		mAnyChatBusinessTransfer.cancelBusinessRequest();
	}

	/**
	 * 手写签名
	 *
	 * @param activity
	 * @param fileName
	 * @param signatureListener
	 * @return
	 */
	public AlertDialog showSignatureDialog(Activity activity, String fileName,
			AnyChatSignature.SignatureListener signatureListener) {
		// Keeping the reference lets release dismiss the dialog.
		mAnyChatSignature = AnyChatSignature.getInstance();
		return mAnyChatSignature.showSignatureDialog(activity, fileName,
				signatureListener);
	}

	/**
	 * 手写签名
	 *
	 * @param activity
	 * @param fileName
	 * @param width
	 * @param height
	 * @param signatureListener
	 * @return
	 */
	public AlertDialog showSignatureDialog(Activity activity, String fileName,
			int width, int height,
			AnyChatSignature.SignatureListener signatureListener) {
		mAnyChatSignature = AnyChatSignature.getInstance();
		return mAnyChatSignature.showSignatureDialog(activity, fileName, width,
				height, signatureListener);
	}

	/**
	 * 销毁签名dialog
	 */
	public void destorySignatureDialog() {
		// Fetches the singleton itself rather than relying on the field, so it does not depend on
		// an earlier showSignatureDialog call on this class.
		mAnyChatSignature = AnyChatSignature.getInstance();
		mAnyChatSignature.destorySignatureDialog();
	}

	/**
	 * 请求视频请求
	 *
	 * @param userId
	 *            请求对象id
	 * @return
	 */
	public int requestVideoCall(int userId, String userStr) {
		AnyChatJournal.info("userId = " + userId);
		// Sets mVideo, which turns on forwarding of video-call callbacks to the video helper.
		mVideo = AnyChatVideo.getInstance();
		return mVideo.requestVideoCall(userId, userStr);
	}

	/**
	 * 请求视频请求
	 *
	 * @param userId
	 *            请求对象id
	 * @return
	 */
	public int requestVideoCall(int userId) {
		AnyChatJournal.info("userId = " + userId);
		mVideo = AnyChatVideo.getInstance();
		// Behaves like the two-argument form with an empty user string.
		return mVideo.requestVideoCall(userId, "");
	}

	/**
	 * 接受视频
	 *
	 * @param userId
	 *            请求对象id
	 * @return
	 */
	public int acceptVideoCall(int userId) {
		AnyChatJournal.info("userId = " + userId);
		mVideo = AnyChatVideo.getInstance();
		return mVideo.acceptVideoCall(userId);
	}

	/**
	 * 接受视频
	 *
	 * @param userId
	 *            请求对象id
	 * @param userStr
	 *            用户自定义数据
	 * @return
	 */
	public int acceptVideoCall(int userId, String userStr) {
		AnyChatJournal.info("userId = " + userId);
		mVideo = AnyChatVideo.getInstance();
		return mVideo.acceptVideoCall(userId, userStr);
	}

	/**
	 * 拒绝视频请求
	 *
	 * @param userId
	 *            请求对象id
	 * @return
	 */
	public int rejectVideoCall(int userId) {
		AnyChatJournal.info("userId = " + userId);
		mVideo = AnyChatVideo.getInstance();
		return mVideo.rejectVideoCall(userId);
	}

	/**
	 * 拒绝视频请求
	 *
	 * @param userId
	 *            请求对象id
	 * @param userStr
	 *            用户自定义字符串
	 * @return
	 */
	public int rejectVideoCall(int userId, String userStr) {
		AnyChatJournal.info("userId = " + userId + "  szUserStr= " + userStr);
		mVideo = AnyChatVideo.getInstance();
		return mVideo.rejectVideoCall(userId, userStr);
	}

	/**
	 * 挂断视频请求
	 *
	 * @param userId
	 *            请求对象id
	 * @return
	 */
	public int hungupVideoCall(int userId) {
		AnyChatJournal.info("userId = " + userId);
		mVideo = AnyChatVideo.getInstance();
		return mVideo.hungupVideoCall(userId);
	}

	/**
	 * 挂断视频请求
	 *
	 * @param userId
	 *            请求对象id
	 * @param userStr
	 *            自定义用户数据
	 * @return
	 */
	public int hungupVideoCall(int userId, String userStr) {
		AnyChatJournal.info("userId = " + userId);
		mVideo = AnyChatVideo.getInstance();
		return mVideo.hungupVideoCall(userId, userStr);
	}

	/**
	 * 取消视频请求
	 *
	 * @param userId
	 *            请求对象id
	 * @return
	 */
	public int cancelVideoCall(int userId) {
		AnyChatJournal.info("userId = " + userId);
		mVideo = AnyChatVideo.getInstance();
		return mVideo.cancelVideoCall(userId);
	}

	/**
	 * 取消视频请求
	 *
	 * @param userId
	 *            请求对象id
	 * @param userStr
	 *            自定义用户数据
	 * @return
	 */
	public int cancelVideoCall(int userId, String userStr) {
		AnyChatJournal.info("userId = " + userId);
		mVideo = AnyChatVideo.getInstance();
		return mVideo.cancelVideoCall(userId, userStr);
	}

	/**
	 * 获取区域信息
	 *
	 * @param syncAreasEvent
	 */
	public void getAreas(AnyChatSyncAreasEvent syncAreasEvent) {
		AnyChatJournal.info("");
		// queue is set only by initQueueOpt. Without it, this method and the other area and queue
		// requests log an error and never invoke the supplied event.
		if (queue != null) {
			queue.getAreas(syncAreasEvent);
		} else {
			AnyChatJournal.error("queue=" + queue);
		}
	}

	/**
	 * 进入区域信息
	 *
	 * @param areaId
	 *            区域对象ID
	 * @param enterAreaEvent
	 */
	public void enterArea(String areaId, AnyChatEnterAreaEvent enterAreaEvent) {
		AnyChatJournal.info("areaId=" + areaId + "，onenterAreaDone="
				+ enterAreaEvent);
		if (queue != null) {
			queue.enterArea(areaId, enterAreaEvent);
		} else {
			AnyChatJournal.error("queue=" + queue);
		}
	}

	/**
	 * 排队
	 *
	 * @param queueId
	 *            队列ID
	 * @param enterQueueEvent
	 */
	public void enterQueue(String queueId, AnyChatEnterQueueEvent enterQueueEvent) {
		AnyChatJournal.info("queueId=" + queueId + "，onEnterQueueEvent="
				+ enterQueueEvent);
		if (queue != null) {
			queue.enterQueue(queueId, enterQueueEvent);
		} else {
			AnyChatJournal.error("queue=" + queue);
		}
	}

	/**
	 * 取消排队
	 *
	 * @param cancelQueuingEvent
	 */
	public void cancelQueuing(AnyChatCancelQueuingEvent cancelQueuingEvent) {
		AnyChatJournal.info("onCancelQueuing=" + cancelQueuingEvent);
		if (queue != null) {
			queue.cancelQueuing(cancelQueuingEvent);
		} else {
			AnyChatJournal.error("queue=" + queue);
		}
	}

	/**
	 * 离开区域
	 *
	 * @param leaveAreaEvent
	 */
	public void leaveArea(AnyChatLeaveAreaEvent leaveAreaEvent) {
		AnyChatJournal.info("onLeaveAreaDone=" + leaveAreaEvent);
		if (queue != null) {
			queue.leaveArea(leaveAreaEvent);
		} else {
			AnyChatJournal.error("queue=" + queue);
		}
	}

	/**
	 * 调度控制，对象服务器事件，服务器逻辑，通过本地状态来控制服务器逻辑
	 *
	 * @param reqCode
	 *            控制命令
	 * @param serviceCtrlEvent
	 *            返回码信息，以及id
	 */
	public void agentServiceCtrl(AnyChatQueueOpt.AnyChatAgentServiceCtrlCode reqCode,
			AnyChatServiceCtrlEvent serviceCtrlEvent) {
		AnyChatJournal.info("ctrlCode=" + reqCode + "，onServiceCtrl="
				+ serviceCtrlEvent);
		if (queue != null) {
			queue.agentServiceCtrl(reqCode, serviceCtrlEvent);
		} else {
			AnyChatJournal.error("queue=" + queue);
		}
	}

	/**
	 * 从服务器获取坐席状态
	 *
	 * @return 返回Json
	 */
	public JSONObject getAgentStatus() {
		// Returns null when the queue has not been initialised.
		if (queue != null) {
			return queue.getAgentStatus();
		}
		return null;
	}

	/**
	 * 坐席总数
	 *
	 * @return
	 */
	public int getAgentCount() {
		// Returns 0 without a queue, the same value as zero agents.
		if (queue != null) {
			return queue.getAgentCount();
		}
		return 0;
	}

	/**
	 * 坐席空闲数量
	 *
	 * @return
	 */
	public int getIdleAgentCount() {
		if (queue != null) {
			return queue.getIdleAgentCount();
		}
		return 0;
	}

	/**
	 * 获取区域下坐席数
	 *
	 * @param areaId
	 *            区域ID
	 * @return
	 */
	public String getAgentCountArea(int areaId) {
		if (queue != null) {
			return queue.getAgentCountArea(areaId);
		}
		return null;
	}

	/**
	 * 获取排队长度
	 *
	 * @param queueId
	 *            排队id
	 * @return
	 */
	public int getQueueLength(String queueId) {
		if (queue != null) {
			return queue.getQueueLength(queueId);
		}
		return 0;
	}

	/**
	 * 获取预计排队时间
	 *
	 * @param queueId
	 *            队列id
	 * @return
	 */
	public int getQueueTime(String queueId) {
		if (queue != null) {
			return queue.getQueueTime(queueId);
		}
		return 0;
	}

	/**
	 * 获取排队位置
	 *
	 * @param areaId
	 *            区域id
	 * @return
	 */
	public int getQueuePos(String areaId) {
		if (queue != null) {
			return queue.getQueuePos(areaId);
		}
		return 0;
	}

	/**
	 * 区域中排队用户数量
	 *
	 * @param areaId
	 *            区域id
	 * @return
	 */
	public int getAreaQueueUserCount(String areaId) {
		if (queue != null) {
			return queue.getAreaQueueUserCount(areaId);
		}
		return 0;
	}

	// 构成json格式，获取坐席，空闲数量
	public JSONObject getAgentCount(String buildId) {
		// Without a queue the result is an empty JSON object, not null.
		JSONObject root = new JSONObject();

		if (queue != null) {
			// root含有agentCount和idleAgentCount两个信息
			root.put("agentCount",
					queue.getAgentCount());
			root.put("idleAgentCount",
					queue.getIdleAgentCount());
		}
		return root;
	}

	/**
	 * 房间事件
	 *
	 * @param roomEvent
	 */
	public void registerRoomEvent(AnyChatRoomEvent roomEvent) {
		AnyChatJournal.info("roomEvent=" + roomEvent);
		// Goes to the room singleton directly, so listeners can be attached before enterRoom.
		AnyChatRoom.getInstance().registerRoomEvent(roomEvent);
	}

	public void unregisterRoomEvent(AnyChatRoomEvent roomEvent) {
		AnyChatJournal.info("roomEvent=" + roomEvent);
		AnyChatRoom.getInstance().unregisterRoomEvent(roomEvent);
	}

	public void registerVideoCallEvent(
			com.soltetra.anychat.video.AnyChatVideoCallEvent onVideoCallEvent) {
		AnyChatJournal.info("videoCallEvent=" + onVideoCallEvent);
		// Also stores the video singleton in mVideo. Registering a listener alone is therefore
		// enough to start forwarding core video-call callbacks.
		mVideo = AnyChatVideo.getInstance();
		mVideo.registerVideoCallEvent(onVideoCallEvent);
	}

	public void unregisterVideoCallEvent(
			com.soltetra.anychat.video.AnyChatVideoCallEvent onVideoCallEvent) {
		AnyChatJournal.info("videoCallEvent = " + onVideoCallEvent);
		// Also sets mVideo, so forwarding stays on after unregistering.
		mVideo = AnyChatVideo.getInstance();
		mVideo.unregisterVideoCallEvent(onVideoCallEvent);
	}

	/**
	 * 注册连接关闭事件
	 *
	 * @param linkCloseEvent
	 */
	public void registerLinkCloseEvent(AnyChatLinkCloseEvent linkCloseEvent) {
		AnyChatJournal.info("linkCloseEvent = " + linkCloseEvent);
		if (mLinkCloseEventBox != null) {
			// Registration does not depend on login or sdkInit; listeners are called on each
			// link-close callback once sdkInit has installed the base listener.
			mLinkCloseEventBox.add(linkCloseEvent);
		} else {
			AnyChatJournal.error("mLinkCloseEventBox = " + mLinkCloseEventBox);
		}
	}

	/**
	 * 注销连接关闭事件
	 *
	 * @param linkCloseEvent
	 */
	public void unregisterLinkCloseEvent(AnyChatLinkCloseEvent linkCloseEvent) {
		AnyChatJournal.info("linkCloseEvent = " + linkCloseEvent);
		if (mLinkCloseEventBox != null) {
			mLinkCloseEventBox.remove(linkCloseEvent);
		} else {
			AnyChatJournal.error("mLinkCloseEventBox = " + mLinkCloseEventBox);
		}
	}

	/**
	 * 注册保持连接事件
	 *
	 * @param sessionKeepEvent
	 */
	public void registerSessionKeepEvent(AnyChatSessionKeepEvent sessionKeepEvent) {
		AnyChatJournal.info("sessionKeepEvent = " + sessionKeepEvent);
		if (mSessionKeepEventBox != null) {
			mSessionKeepEventBox.add(sessionKeepEvent);
		} else {
			AnyChatJournal.error("mSessionKeepEventBox = "
					+ mSessionKeepEventBox);
		}
	}

	public void unregisterSessionKeepEvent(AnyChatSessionKeepEvent sessionKeepEvent) {
		AnyChatJournal.info("sessionKeepEvent = " + sessionKeepEvent);
		if (mSessionKeepEventBox != null) {
			mSessionKeepEventBox.remove(sessionKeepEvent);
		} else {
			AnyChatJournal.error("mSessionKeepEventBox = "
					+ mSessionKeepEventBox);
		}
	}

	/**
	 * 注销队列状态信息发生变化
	 *
	 * @param queueChangeEvent
	 */
	public void unregisterQueueChangeEvent(AnyChatQueueChangeEvent queueChangeEvent) {
		AnyChatJournal.info("queueChangeEvent = " + queueChangeEvent);
		// Works through the queue singleton and does not need initQueueOpt.
		AnyChatQueue.getInstance().unregisterQueueChangeEvent(queueChangeEvent);
	}

	/**
	 * 注册队列状态信息发生变化
	 *
	 * @param queueChangeEvent
	 */
	public void registerQueueChangeEvent(AnyChatQueueChangeEvent queueChangeEvent) {
		AnyChatJournal.info("queueChangeEvent = " + queueChangeEvent);
		AnyChatQueue.getInstance().registerQueueChangeEvent(queueChangeEvent);
	}

	public void initQueueOpt(AnyChatQueueOpt queue_opt) {
		// A null option is logged and leaves any earlier queue in place.
		if (queue_opt == null) {
			AnyChatJournal.error("queueOpt = " + queue_opt);
			return;
		}
		AnyChatJournal.info(queue_opt.toStrQueueOpt());
		// Passes the current myUserid, so this belongs after the login callback has set it. The
		// returned queue object is stored and from then on receives object events and link-close
		// notices.
		queue = AnyChatQueue.getInstance().initQueueOpt(queue_opt, myUserid);
	}

	public void initRecordOpt(AnyChatRecordOpt _recordOpt) {
		// Only stores the options; a null argument is logged and leaves the earlier value in
		// place.
		if (_recordOpt == null) {
			AnyChatJournal.error("recordOpt = " + _recordOpt);
			return;
		}
		AnyChatJournal.info("recordOpt = " + _recordOpt);
		recordOpt = _recordOpt;
	}

	public void initFileOpt(AnyChatFileOpt _fileOpt) {
		if (_fileOpt == null) {
			AnyChatJournal.error("fileOpt = " + _fileOpt);
			return;
		}
		AnyChatJournal.info("fileOpt = " + _fileOpt);
		// The transfer helper is built only on the first non-null call. Later calls with different
		// options are logged but leave the existing helper and its options unchanged.
		if (transfer == null) {
			transfer = new AnyChatTransfer(_fileOpt);
		}
	}

	public void initSDKOption(AnyChatSDKOption _sdkOpt) {
		// Only stores the options; null is logged and ignored.
		if (_sdkOpt == null) {
			AnyChatJournal.error("sdkOpt = " + _sdkOpt);
			return;
		}
		AnyChatJournal.info("sdkOpt = " + _sdkOpt);
		sdkOpt = _sdkOpt;
	}

	/**
	 * 设置音频参数
	 *
	 * @param _audioOpt
	 */
	public void setAudioOpt(AnyChatAudioOpt _audioOpt) {
		if (_audioOpt == null) {
			AnyChatJournal.error("audioOpt = " + _audioOpt);
			return;
		}
		AnyChatJournal.info("audioOpt = " + _audioOpt);
		// The options are applied to the microphone before being cached. getAudioOpt returns the
		// last value set here, or null if none has been set.
		AnyChatMicrophone.getMicrophone().setMicrophoneOpt(_audioOpt);
		audioOpt = _audioOpt;
	}

	/**
	 * 获取音频配置
	 *
	 * @return AnyChatAudioOpt
	 */
	public AnyChatAudioOpt getAudioOpt() {
		AnyChatJournal.info("");
		return audioOpt;
	}

	/**
	 * 获取用户信息
	 *
	 * @param userId
	 *            用户id
	 * @return
	 */
	public JSONObject getUserInfo(int userId) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return null;
		}
		AnyChatJournal.info("userId = " + userId);
		JSONObject obj = new JSONObject();
		// Names are cached. The first call for user 5 asks the core and stores its answer; later
		// calls for user 5 return the stored name without asking the core. Returns null when the
		// core reference is gone.
		if (name.containsKey(userId)) {
			obj.put("userName", name.get(userId));
		} else {
			obj.put("userName", mAnyChatCoreSDK.GetUserName(userId));
			name.put(userId, obj.getString("userName"));
		}
		return obj;
	}

	/**
	 * 获取用户名称
	 *
	 * @param userId
	 *            用户id
	 * @return
	 */
	public String getUserName(int userId) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return null;
		}
		AnyChatJournal.info("userId = " + userId);
		// Asks the core every time and bypasses the cache used by getUserInfo, so the two can
		// return different names after a rename.
		return mAnyChatCoreSDK.GetUserName(userId);
	}

	/**
	 * 获取sdk版本号
	 *
	 * @return
	 */
	public String getVersionInfo() {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return null;
		}
		AnyChatJournal.info("");
		// Joins the parts as " V" + main + "." + sub + "  Build time: " + time. With main 7 and
		// sub 1, the result begins " V7.1  Build time: ", with a leading space.
		return " V" + mAnyChatCoreSDK.GetSDKMainVersion() + "."
				+ mAnyChatCoreSDK.GetSDKSubVersion() + "  Build time: "
				+ mAnyChatCoreSDK.GetSDKBuildTime();
	}

	/**
	 * 网络状况
	 *
	 * @param userId
	 *            用户id
	 * @return
	 */
	public JSONObject getNetWorkStatusWithUserId(int userId) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return null;
		}
		// Both rates come from state 9, one for user -1 and one for the given user, divided by
		// 1000.0f. A raw 256000 becomes 256.0 and is stored as the string "256.0". The "state"
		// entry is the int from state 12 for user -1, so only bitRateDown depends on userId.
		float bitRateUp = mAnyChatCoreSDK.QueryUserStateInt(-1,
				9) / 1000.0f;
		float bitRateDown = mAnyChatCoreSDK.QueryUserStateInt(userId,
				9) / 1000.0f;// 转换为以kbps为单位
		int state = mAnyChatCoreSDK.QueryUserStateInt(-1,
				12);
		JSONObject root = new JSONObject();
		root.put("bitRateUp", String.valueOf(bitRateUp));
		root.put("bitRateDown", String.valueOf(bitRateDown));
		root.put("state", state);
		return root;
	}

	/**
	 * 获取用户网络状态，-1获取失败
	 *
	 * @param userid
	 *            用户userid
	 * @return
	 */
	public int getNetworkStatusByUserId(int userid) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return -1;
		}
		// Returns -1 when the core reference is gone; otherwise it returns the core's state 12
		// value for that user unchanged.
		return mAnyChatCoreSDK.QueryUserStateInt(userid,
				12);
	}

	/**
	 * 获取ip地址
	 *
	 * @param userId
	 *            用户id
	 * @return
	 */
	public String getUserIpAddress(int userId) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return null;
		}
		return mAnyChatCoreSDK.GetUserIPAddr(userId);
	}

	/**
	 * 打开屏幕分享
	 *
	 * @param shareName
	 *            窗口名称
	 * @param activ
	 */
	public void openScreenShare(String shareName, Activity activ) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return;
		}
		// Calls UserScreenCameraControl with 1; closeScreenShare sends 0 with the same activity.
		mAnyChatCoreSDK.UserScreenCameraControl(1, shareName, activ);
	}

	/**
	 * 关闭屏幕分享
	 *
	 * @param activ
	 */
	public void closeScreenShare(Activity activ) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return;
		}
		mAnyChatCoreSDK.UserScreenCameraControl(0, activ);
	}

	/**
	 * 获取权限回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public boolean onRequestResult(int requestCode, int resultCode, Intent data) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return false;
		}
		// Hands an activity result to the core and returns the core's answer, or false when the
		// core reference is gone.
		return mAnyChatCoreSDK.onRequestResult(requestCode, resultCode, data);
	}

	public void openScreenShare(int shareType,String shareName, Activity activ) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("openScreenShare mAnyChatCoreSDK = " + mAnyChatCoreSDK + "  shareType:"+shareType);
			return;
		}
		// shareType 1 goes through the two-argument overload, which repeats the core check, and 2
		// goes through UserScreenShareInApp. Any other value, say 3, only writes a message through
		// option 135 and opens nothing.
		if (shareType == 1) {
			openScreenShare(shareName, activ);
		}
		else if (shareType == 2){
			mAnyChatCoreSDK.UserScreenShareInApp(1, shareName, activ);
		}else{
			AnyChatCoreSDK.SetSDKOptionString(135, "AnyChat shareType is not correct when open screen share");
		}
	}

	public void closeScreenShare(int shareType,Activity activ) {
		if (mAnyChatCoreSDK == null) {
			AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
			return;
		}
		// Splits by type like the open method, but type 1 calls the core directly instead of going
		// through the one-argument close.
		if (shareType == 1) {
			mAnyChatCoreSDK.UserScreenCameraControl(0, activ);
		}
		else if (shareType == 2){
			mAnyChatCoreSDK.UserScreenShareInApp(0,activ);
		}else{
			AnyChatCoreSDK.SetSDKOptionString(135, "AnyChat shareType is not correct when close screen share");
		}
	}

	public void setMediaPlayByPptStream(AnyChatMediaPlayer.AnyChatMediaPlayerEvent anyChatMediaPlayerEvent){
        // Stored for the handler of core event 30, which parses the playevent value as an integer
        // and passes it to this listener.
        this.anyChatMediaPlayerEvent = anyChatMediaPlayerEvent;
	}


	/**
	 * 创建机器人
	 *
	 * @param aiRobotEvent 机器人语音识别进度和事件
	 * @return 机器人信息
	 */
	public AnyChatAIRobot createRobot(AnyChatAIEvent aiRobotEvent) {
		// The local variable has the class's own name and is already in scope in its initializer.
		// The static getInstance must therefore be reached through the fully qualified name.
		AnyChatAI AnyChatAI = com.soltetra.anychat.ai.AnyChatAI.getInstance();
		return AnyChatAI.createRobot(aiRobotEvent);
	}

	/**
	 * 获取所有机器人
	 *
	 * @return
	 */
	public List<AnyChatAIRobot> getAllRobot() {
		AnyChatAI AnyChatAI = com.soltetra.anychat.ai.AnyChatAI.getInstance();
		return AnyChatAI.getAllRobot();
	}

	/**
	 * 根据机器人Id，销毁机器人
	 *
	 * @param robotId
	 */
	public void destroyRobot(String robotId) {
		AnyChatAI AnyChatAI = com.soltetra.anychat.ai.AnyChatAI.getInstance();
		AnyChatAI.destroyRobot(robotId);
	}

	/**
	 * 全部销毁
	 */
	public void destroyAllRobot() {
		AnyChatAI AnyChatAI = com.soltetra.anychat.ai.AnyChatAI.getInstance();
		AnyChatAI.destroyAllRobot();
	}

	/**
	 * 开始录制标签
	 *
	 * @param filename    标签文件名称
	 * @param userdefine 用户自定义数据
	 * @return
	 */
	public int startRecordTag(String filename, String userdefine){
		// Record-tag calls go to the AnyChatRecordTag singleton; this local variable hides the
		// field of the same name.
		AnyChatRecordTag recordTag = AnyChatRecordTag.getInstance();
		return recordTag.startRecordTag(filename,userdefine);
	}

	/**
	 * 添加录制标签
	 *
	 * @param build    标签参数
	 * @param tagQueue    true：入队 false：插队
	 * @param decoration    标签事件，默认，若不设置，传入-1
	 * @return
	 */
	public int addRecordTags(AnyChatRecordTagOpt build, boolean tagQueue, int decoration){
		AnyChatRecordTag recordTag = AnyChatRecordTag.getInstance();
		return recordTag.addRecordTags(build,tagQueue,decoration);
	}

	/**
	 * 添加录制标签
	 *
	 * @param buid    标签参数
	 * @return
	 */
	public int addRecordTag(AnyChatRecordTagOpt buid){
        AnyChatRecordTag recordTag = AnyChatRecordTag.getInstance();
        return recordTag.addRecordTag(buid);
	}

	/**
	 * 结束录制标签
	 *
	 * @param tagStreamid    会话标记
	 * @return
	 */
	public int completeRecordTag(int tagStreamid){
        AnyChatRecordTag recordTag = AnyChatRecordTag.getInstance();
        return recordTag.completeRecordTag(tagStreamid);
	}
	/**
	 *
	 * @param tagStreamid    会话标记
	 * @param isTagqueue     是否入队
	 * @return
	 */
	public int completeRecordTags(int tagStreamid, boolean isTagqueue){
        AnyChatRecordTag recordTag = AnyChatRecordTag.getInstance();
        return recordTag.completeRecordTags(tagStreamid,isTagqueue);
    }

	/**
	 * 录制标签
	 *
	 * @param json    json对象
	 */
	public void recordTags(JSONObject json) {
		String paras = json.toString();
		// Gets the core through getInstance(null) rather than the field, so it does not depend on
		// mAnyChatCoreSDK. The JSON text is sent as control 71, and both the text and the result
		// are written through option 135.
		String result = AnyChatCoreSDK.getInstance(null).SDKControl(
				71, paras);
		AnyChatCoreSDK.SetSDKOptionString(135,
				"recordTags==>params:" + paras + "=" + result);
	}

	public String getRecordTagData() {
        AnyChatRecordTag recordTag = AnyChatRecordTag.getInstance();
        return recordTag.getRecordTagData();
	}

	/**
	 * 获取一个任务id
	 *
	 * @return
	 */
	public String getNewTaskId(){
        // Reads string option 29 from the core and returns it as is.
        return AnyChatCoreSDK.GetSDKOptionString(29);
	}
	/**
	 * Set listener
	 *
	 */
	private void registerEvent() {
		// Each listener reads this object's fields when a callback arrives, not when the listener
		// is created. Helpers stored after sdkInit therefore still get their events, while
		// handlers whose target field is null drop the event.
		AnyChatJournal.info("");
		mAnyChatBaseEvent = new AnyChatBaseEvent() {
			@Override
			public void OnAnyChatConnectMessage(boolean bSuccess) {
				if (mLogin != null) {
					mLogin.OnAnyChatConnectMessage(bSuccess);
					AnyChatJournal.debug("===Success=" + bSuccess);
				}
			}

			@Override
			public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
				if (mLogin != null) {
					// The user id and login state are updated before the login helper is told, so
					// the helper already sees the new values. Error code 0 gives true; any other
					// code, such as 100, gives false.
					myUserid = dwUserId;
					if (0 == dwErrorCode) {
						mLoginState = true;
					} else {
						mLoginState = false;
					}
					mLogin.OnAnyChatLoginMessage(dwUserId, dwErrorCode);
					AnyChatJournal.debug("===dwUserId=" + dwUserId + "  dwErrorCode=" + dwErrorCode);
				}
			}

			@Override
			public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
				if (mRoom != null) {
					mRoom.OnAnyChatEnterRoomMessage(dwRoomId, dwErrorCode);
					AnyChatJournal.debug("===dwRoomId=" + dwRoomId + "  dwErrorCode=" + dwErrorCode);
				}
			}

			@Override
			public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
				if (mRoom != null) {
					mRoom.OnAnyChatOnlineUserMessage(dwUserNum, dwRoomId);
					AnyChatJournal.debug("===dwUserNum=" + dwUserNum + "  dwRoomId=" + dwRoomId);
				}
			}

			@Override
			public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
				if (mRoom != null) {
					mRoom.OnAnyChatUserAtRoomMessage(dwUserId, bEnter);
					AnyChatJournal.debug("===dwUserId=" + dwUserId + "  bEnter=" + bEnter);
				}
			}

			@Override
			public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
				// Runs in this order: the login state is cleared, then the room, each link-close
				// listener in insertion order (with the text from AnyChatErrorMsg), the queue and
				// the transfer helper are notified. The room, queue and transfer are told only if
				// they exist.
				mLoginState = false;
				if (mRoom != null) {
					mRoom.OnAnyChatLinkCloseMessage(dwErrorCode);
				}
				Iterator<AnyChatLinkCloseEvent> itlCloseEvents = mLinkCloseEventBox
						.iterator();
				while (itlCloseEvents.hasNext()) {
					AnyChatLinkCloseEvent itlCloseEvent = itlCloseEvents
							.next();
					itlCloseEvent.onLinkCloseStatus(dwErrorCode,
							AnyChatErrorMsg.getErrorMsg(dwErrorCode));
				}
				if (queue != null) {
					queue.OnAnyChatLinkCloseMessage(dwErrorCode);
				}

				if (transfer != null) {
					transfer.OnAnyChatLinkCloseMessage(dwErrorCode);
				}
			}
		};

		mAnyChatCoreSDKEvent = new AnyChatCoreSDKEvent() {
			@Override
			public void OnAnyChatCoreSDKEvent(int dwEvent, String pBuf) {
				// 多媒体播放事件
				if (dwEvent == 30){
					// Event 30 is tested in its own if and matches none of the branches below, so
					// the early return on an empty playevent skips nothing else. The value must
					// parse as an integer before the player listener is called.
					try {
						JSONObject json = new JSONObject(pBuf);
						if (json.has("playevent")) {

							String param = json.optString("playevent");
							if (TextUtils.isEmpty(param)) {
								return;
							}
							if (anyChatMediaPlayerEvent != null) {
								anyChatMediaPlayerEvent.onPlayStatus(Integer.valueOf(param));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (dwEvent == 100) {
					// Forwarded only after a business-transfer method has stored the helper.
					if (mAnyChatBusinessTransfer != null) {
						mAnyChatBusinessTransfer.OnAnyChatCoreSDKEvent(dwEvent, pBuf);
					}
				} else if (dwEvent == 12) {
					// The raw payload is logged through option 135 before the transfer helper
					// parses it, if initFileOpt has created one.
					AnyChatCoreSDK
							.SetSDKOptionString(
									135,
									"AnyChatCoreSDKEventCallBack AnyChatTransFile:"
											+ pBuf);
					if (transfer != null) {
						transfer.OnAnyChatTransFile(pBuf);
					}
				} else if (dwEvent == 102) {
					// 机器人事件交由AnyChatAI处理
					AnyChatAI.getInstance().setTagFlag(tagFlag);
					// The flag from the latest startRecord is pushed again just before the AI
					// handles the payload, so robots work with the current value.
					AnyChatAI.getInstance().onAIEvent(pBuf);
				} else if (dwEvent == 10) {
					JSONObject json = new JSONObject(pBuf);
					// The int "status" field goes to every registered open-camera listener; a
					// payload without that field notifies none.
					if (json.has("status")) {
						int status = json.getInt("status");
						Iterator<OpenCameraEvent> itOpenCameraEvents = mOpenCameraEventBox
								.iterator();
						while (itOpenCameraEvents.hasNext()) {
							OpenCameraEvent itOpenCameraEvent = itOpenCameraEvents
									.next();
							itOpenCameraEvent.status(status);
						}
					}
				} else if (dwEvent == 13) {
					// Applies only to the listener given to the three-argument startRecord.
					// errorcode defaults to 0 when absent; a payload {"errorcode":3} yields
					// AnyChatResult(3) together with the whole object.
					if (mAnyChatRecordNotifyEvent != null) {
						JSONObject res = new JSONObject(pBuf);
						// 返回错误码
						int errorCode = 0;
						if (res.has("errorcode")) {
							errorCode = res.getInt("errorcode");
						}
						mAnyChatRecordNotifyEvent.onRecordStatusDone(
								new AnyChatResult(errorCode), res);
					}
				} else if (dwEvent == 1243) {
					// 会话保持事件
					AnyChatCoreSDK
							.SetSDKOptionString(
									135,
									"AnyChatCoreSDKEventCallBack SessionKeep:"
											+ pBuf);
					try {
						JSONObject json = new JSONObject(pBuf);
						// wParam becomes the result text and lParam is parsed as the error code,
						// so {"wParam":"ok","lParam":"0"} gives each listener AnyChatResult(0,
						// "ok"). An empty wParam ends the callback. A non-numeric lParam throws
						// NumberFormatException, caught below, before any listener is called.
						if (json.has("wParam")) {
							String param = json.optString("wParam");
							String errorCode = json.optString("lParam");
							if (TextUtils.isEmpty(param)) {
								return;
							}
							Iterator<AnyChatSessionKeepEvent> itSessionKeepEvents = mSessionKeepEventBox
									.iterator();
							while (itSessionKeepEvents.hasNext()) {
								AnyChatSessionKeepEvent itSessionKeepEvent = itSessionKeepEvents
										.next();
								itSessionKeepEvent
										.onSessionKeep(new AnyChatResult(Integer
												.valueOf(errorCode), param));
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		};

		mAnyChatDataEncDecEvent = new AnyChatDataEncDecEvent() {
			@Override
			public int OnAnyChatDataEncDec(int dwEncDecDataType, int dwTaskId,
										   byte[] lpDataBuffer, int dwBufLen, AnyChatOutParam pOutParam) {
				// Always returns 0 and leaves the buffer and out-parameter untouched.
				return 0;
			}
		};

		mAnyChatObjectEvent = new AnyChatObjectEvent() {
			@Override
			public void OnAnyChatObjectEvent(int dwObjectType, int dwObjectId,
											 int dwEventType, int dwParam1, int dwParam2, int dwParam3,
											 int dwParam4, String strParam) {
				// Every object event is printed to logcat, but it reaches the queue helper only
				// after initQueueOpt.
				Log.e("CMD", dwEventType + "=dwEventType--OnAnyChatObjectEvent--dwObjectType=" + dwObjectType);
				if (queue != null) {
					queue.OnAnyChatObjectEvent(dwObjectType, dwObjectId,
							dwEventType, dwParam1, dwParam2, dwParam3, dwParam4,
							strParam);
					AnyChatJournal.debug("===dwObjectType=" + dwObjectType
							+ "  dwObjectId=" + dwObjectId + "  dwEventType="
							+ dwEventType);
				}
			}
		};

		mAnyChatPrivateChatEvent = new AnyChatPrivateChatEvent() {
			// All three private-chat handlers are empty, so these callbacks are discarded.
			@Override
			public void OnAnyChatPrivateRequestMessage(int dwRequestUser, int dwChatId) {
			}

			@Override
			public void OnAnyChatPrivateExitMessage(int dwLeaveUserId, int dwChatId) {
			}

			@Override
			public void OnAnyChatPrivateEchoMessage(int dwEchoUserId, int dwChatId) {
			}
		};

		mAnyChatRecordEvent = new AnyChatRecordEvent() {
			@Override
			public void OnAnyChatRecordEvent(int dwUserId, int dwErrorCode,
											 String lpFileName, int dwElapse, int dwFlags, int dwParam,
											 String lpUserStr) {
				// Routed to the helper from the latest startRecord; snapshot events likewise go
				// only to the helper from the latest takeSnapShot.
				if (recordUtils != null) {
					recordUtils.OnAnyChatRecordEvent(dwUserId, dwErrorCode,
							lpFileName, dwElapse, dwFlags, dwParam, lpUserStr);
					AnyChatJournal.debug("===dwUserId=" + dwUserId
							+ "  dwErrorCode=" + dwErrorCode
							+ "  lpFileName=" + lpFileName + "  dwElapse="
							+ dwElapse + "  dwFlags=" + dwFlags + "  dwParam="
							+ dwParam + "  lpUserStr=" + lpUserStr);
				}
			}

			@Override
			public void OnAnyChatSnapShotEvent(int dwUserId, int dwErrorCode,
											   String lpFileName, int dwFlags, int dwParam, String lpUserStr) {
				if (snapshot != null) {
					snapshot.OnAnyChatSnapshotEvent(dwUserId, dwErrorCode,
							lpFileName, dwFlags, dwParam, lpUserStr);
					AnyChatJournal.debug("===dwUserId=" + dwUserId
							+ "  dwErrorCode=" + dwErrorCode
							+ "  lpFileName=" + lpFileName + "  dwFlags="
							+ dwFlags + "  dwParam=" + dwParam + "  lpUserStr="
							+ lpUserStr);
				}
			}
		};

		mAnyChatStateChgEvent = new AnyChatStateChgEvent() {
			// Every state-change handler is empty, so camera, microphone, chat-mode, P2P and
			// active-state changes are not forwarded.
			@Override
			public void OnAnyChatCameraStateChgMessage(int dwUserId,
													   int dwState) {
			}

			@Override
			public void OnAnyChatChatModeChgMessage(int dwUserId, boolean bWaitState) {
			}

			@Override
			public void OnAnyChatMicStateChgMessage(int dwUserId, boolean bMicState) {
			}

			@Override
			public void OnAnyChatP2PConnectStateMessage(int dwUserId,
														int dwState) {
			}

			@Override
			public void OnAnyChatActiveStateChgMessage(int dwUserId, int dwState) {
			}
		};

		mAnyChatTextMsgEvent = new AnyChatTextMsgEvent() {
			@Override
			public void OnAnyChatTextMessage(int dwFromUserId, int dwToUserId,
											 boolean bSecret, String lpMsgBuf) {
				// Text messages are forwarded only while a room is entered.
				if (mRoom != null) {
					mRoom.OnAnyChatTextMessage(dwFromUserId, dwToUserId,
							bSecret, lpMsgBuf);
					AnyChatJournal.debug("===dwFromUserid=" + dwFromUserId
							+ "  dwToUserid=" + dwToUserId + "  bSecret="
							+ bSecret + "  message=" + lpMsgBuf);
				}
			}
		};

		mAnyChatTransDataEvent = new AnyChatTransDataEvent() {
			// Filter data and the file callback are ignored here; file notices reach the transfer
			// helper through core event 12 instead.
			@Override
			public void OnAnyChatSDKFilterData(byte[] lpBuf, int dwLen) {
			}

			@Override
			public void OnAnyChatTransFile(int dwUserId, String lpFileName,
										   String lpTempFilePath, int dwFileLength, int wParam, int lParam,
										   int dwTaskId) {
			}

			@Override
			public void OnAnyChatTransBuffer(int dwUserId, byte[] lpBuf, int dwLen) {
				// The platform type picks the receiver. In the default branch the last argument is
				// false here and true in the Ex handler, while the platform-specific branch passes
				// false in both. The debug log decodes the bytes with the platform default
				// charset.
				if (mPlatformType == PlatformEnum.PlatformType.PLATFORM_ELSE_PINGAN) {
					AnyChatTransBuffer.getInstance().OnAnyChatTransBufferForPingan(dwUserId, lpBuf, dwLen, false);
				} else {
					AnyChatTransBuffer.getInstance().OnAnyChatTransBuffer(dwUserId, lpBuf, dwLen, false);
				}
				AnyChatJournal.debug("===dwUserid=" + dwUserId + "  lpBuf="
						+ new String(lpBuf) + "  dwLen=" + dwLen);
			}

			@Override
			public void OnAnyChatTransBufferEx(int dwUserId, byte[] lpBuf,
											   int dwLen, int wParam, int lParam, int dwTaskId) {
				if (mPlatformType == PlatformEnum.PlatformType.PLATFORM_ELSE_PINGAN) {
					AnyChatTransBuffer.getInstance().OnAnyChatTransBufferForPingan(dwUserId, lpBuf, dwLen, false);
				} else {
					AnyChatTransBuffer.getInstance().OnAnyChatTransBuffer(dwUserId, lpBuf, dwLen, true);
				}
			}
		};

		mAnyChatUserInfoEvent = new AnyChatUserInfoEvent() {
			// Both user-info handlers are empty.
			@Override
			public void OnAnyChatUserInfoUpdate(int dwUserId, int dwType) {
			}

			@Override
			public void OnAnyChatFriendStatus(int dwUserId, int dwStatus) {
			}
		};

		mAnyChatVideoCallEvent = new AnyChatVideoCallEvent() {
			@Override
			public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
												int dwErrorCode, int dwFlags, int dwParam, String userStr) {
				// Every video-call event is written to logcat. Forwarding needs mVideo, which is
				// set by any camera, stream or call method or by registerVideoCallEvent.
				Log.e("acme", "OnAnyChatVideoCallEvent===dwEventType=" + dwEventType
						+ "  dwUserId=" + dwUserId + "  dwErrorCode=" + dwErrorCode
						+ "  dwFlags=" + dwFlags + "  dwParam=" + dwParam);

				if (mVideo != null) {
					mVideo.OnAnyChatVideoCallEvent(dwEventType, dwUserId,
							dwErrorCode, dwFlags, dwParam, userStr);
					AnyChatJournal.debug("===dwEventType=" + dwEventType
							+ "  dwUserId=" + dwUserId + "  dwErrorCode="
							+ dwErrorCode + "  dwFlags=" + dwFlags
							+ "  dwParam=" + dwParam);
				}
			}
		};

		// register listeners
		mAnyChatCoreSDK.SetBaseEvent(mAnyChatBaseEvent);
		// Each setter installs one of the listeners built above; any category left out here would
		// receive no handling from this class.
		mAnyChatCoreSDK.SetCoreSDKEvent(mAnyChatCoreSDKEvent);
		mAnyChatCoreSDK.SetDataEncDecEvent(mAnyChatDataEncDecEvent);
		mAnyChatCoreSDK.SetObjectEvent(mAnyChatObjectEvent);
		mAnyChatCoreSDK.SetPrivateChatEvent(mAnyChatPrivateChatEvent);
		mAnyChatCoreSDK.SetRecordSnapShotEvent(mAnyChatRecordEvent);

		mAnyChatCoreSDK.SetStateChgEvent(mAnyChatStateChgEvent);
		mAnyChatCoreSDK.SetTextMessageEvent(mAnyChatTextMsgEvent);
		mAnyChatCoreSDK.SetTransDataEvent(mAnyChatTransDataEvent);
		mAnyChatCoreSDK.SetUserInfoEvent(mAnyChatUserInfoEvent);
		mAnyChatCoreSDK.SetVideoCallEvent(mAnyChatVideoCallEvent);
	}

	/**
	 * Kept as fields so removeEvent can pass the core the same objects that registerEvent
	 * installed; they stay null until sdkInit runs.
	 */
	private AnyChatBaseEvent mAnyChatBaseEvent;
	private AnyChatCoreSDKEvent mAnyChatCoreSDKEvent;
	private AnyChatDataEncDecEvent mAnyChatDataEncDecEvent;
	private AnyChatObjectEvent mAnyChatObjectEvent;
	private AnyChatPrivateChatEvent mAnyChatPrivateChatEvent;
	private AnyChatRecordEvent mAnyChatRecordEvent;
	private AnyChatStateChgEvent mAnyChatStateChgEvent;
	private AnyChatTextMsgEvent mAnyChatTextMsgEvent;
	private AnyChatTransDataEvent mAnyChatTransDataEvent;
	private AnyChatUserInfoEvent mAnyChatUserInfoEvent;
	private AnyChatVideoCallEvent mAnyChatVideoCallEvent;

	/**
	 * Remove listeners
	 *
	 */
	private void removeEvent() {
		// Called by release before the core's Release. It passes the eleven listeners in the same
		// order registerEvent installed them.
		mAnyChatCoreSDK.removeEvent(mAnyChatBaseEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatCoreSDKEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatDataEncDecEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatObjectEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatPrivateChatEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatRecordEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatStateChgEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatTextMsgEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatTransDataEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatUserInfoEvent);
		mAnyChatCoreSDK.removeEvent(mAnyChatVideoCallEvent);
		AnyChatJournal.info("");
	}
}
