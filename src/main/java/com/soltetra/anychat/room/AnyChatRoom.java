/*
 * Wraps the core SDK for a single room session. enterRoom stores a one-shot callback and chooses
 * numeric or string room entry. The core layer later calls the OnAnyChat methods: the enter-room
 * and link-close results go to that callback once and then clear it, while user, online-list and
 * text events go to every registered AnyChatRoomEvent. The core object is obtained only in
 * enterRoom, so enterRoom must run before getRoomUsers, sendMsg or leaveRoom.
 */
package com.soltetra.anychat.room;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatCallbackEvent;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 房间操作类
 * 
 * 定义了进入房间、离开房间、发送消息、在线人员查询等基础方法
 * 
 */
public class AnyChatRoom
{

	private static volatile AnyChatRoom mInstance; // 单例对象
	private AnyChatCoreSDK mAnyChatCoreSDK;// 核心层对象
	
	/**
	 * Pending result callback from the latest enterRoom. It is cleared after the first enter-room
	 * or link-close result, so it reports at most once.
	 */
	private AnyChatCallbackEvent mCallbackEvent;

	private AnyChatRoom()
	{
	}// 构造方法私有化使得外架不能创建多个实例，保证了单例

	/** 获取单例对象 */
	public static AnyChatRoom getInstance()
	{
		if (mInstance == null)
		{
			synchronized (AnyChatRoom.class)
			{
				// Checked again under the class lock so that two threads that both passed the
				// first test still create only one instance.
				if (mInstance == null)
				{
					mInstance = new AnyChatRoom();
				}
			}
		}
		return mInstance;
	}

	// 进入房间，房间号为纯数字时按数字房间号进入，否则按字符串房间号进入
	public void enterRoom(String roomId, String password, AnyChatCallbackEvent callbackEvent) {
		if(roomId == null) {
			AnyChatJournal.error("roomId = " + roomId);
			return;
		}
		mCallbackEvent = callbackEvent;
		
		// This is the only place the core object is assigned. The other methods that use it depend
		// on this call having happened.
		mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
		if(password == null) {
			password = "";
		}
		// For example, "1001" enters through EnterRoom with the int 1001, while "vip1" enters
		// through EnterRoomEx with the string unchanged.
		if (AnyChatConverterUtils.isNumeric(roomId)) {
			int _roomId = AnyChatConverterUtils.toInt(roomId);
			mAnyChatCoreSDK.EnterRoom(_roomId, password);
		} else {
			mAnyChatCoreSDK.EnterRoomEx(roomId, password);
		}
	}

	// 设置事件回调监听
	private CopyOnWriteArraySet<AnyChatRoomEvent> mRoomEventBox = new CopyOnWriteArraySet<AnyChatRoomEvent>();

	/**
	 * Registering the same listener twice has no effect because the set ignores duplicates. The
	 * copy-on-write set lets callbacks iterate while listeners are added or removed.
	 */
	public void registerRoomEvent(AnyChatRoomEvent roomEvent) {
		if(roomEvent == null) {
			AnyChatJournal.error("roomEvent = " + roomEvent);
			return;
		}
		mRoomEventBox.add(roomEvent);
	}
	
	public void unregisterRoomEvent(AnyChatRoomEvent roomEvent) {
		if(roomEvent == null) {
			AnyChatJournal.error("roomEvent = " + roomEvent);
			return;
		}
		mRoomEventBox.remove(roomEvent);
	}
	
	//获取房间当前人员信息
	public List<Integer> getRoomUsers(int selfUserID) {
		List<Integer> consultees = new ArrayList<Integer>();
		int[] onlineUserArray = mAnyChatCoreSDK.GetOnlineUser();
		// The caller's own id always comes first, followed by the core's ids in order. A null
		// array yields a list holding only selfUserID.
		consultees.add(selfUserID); // 当前自己的ID
		if(onlineUserArray != null) {
			for (int i = 0; i < onlineUserArray.length; i++) {
				consultees.add(onlineUserArray[i]); // 其他正在视频的用户ID
			}
		}
		return consultees;
	}
	
	// 发送信息
	public void sendMsg(String message, List<Integer> consultees) {
		if(message == null) {
			AnyChatJournal.error("msg = " + message);
			return;
		}
		// A null list sends once to user id -1. An empty list sends nothing.
		if (consultees != null) {
			for (int userId : consultees) {
				mAnyChatCoreSDK.SendTextMessage(userId, 1, message);
			}
		} else {
			mAnyChatCoreSDK.SendTextMessage(-1, 1, message);
		}
	}
	
	//离开房间
	public void leaveRoom() {
		//注销事件回调
		mRoomEventBox.clear();
		//发起请求离开房间
		mAnyChatCoreSDK.LeaveRoom(-1);
	}
	
	// Anychat回调（所有以OnAnyChat开头的方法都是核心层的回调）
	public void OnAnyChatLinkCloseMessage(int errorCode) {
		try {
			if (mCallbackEvent != null) {
				AnyChatResult anyChatResult = new AnyChatResult(errorCode, AnyChatErrorMsg.getErrorMsg(errorCode));
				JSONObject extraInfo = new JSONObject();
				mCallbackEvent.onCallbackEvent(anyChatResult, extraInfo);
				// Cleared so that a later link close or enter result is not delivered to an
				// already completed callback.
				mCallbackEvent = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void OnAnyChatEnterRoomMessage(int roomId, int errorCode) {
		try {
			if (mCallbackEvent != null) {
				AnyChatResult anyChatResult = new AnyChatResult(errorCode, AnyChatErrorMsg.getErrorMsg(errorCode));
				JSONObject extraInfo = new JSONObject();
				// Only the enter result carries extra data. The link-close result passes an empty
				// object.
				extraInfo.put("roomId", roomId);
				mCallbackEvent.onCallbackEvent(anyChatResult, extraInfo);
				mCallbackEvent = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void OnAnyChatUserAtRoomMessage(int userid, boolean entered) {
		for (AnyChatRoomEvent callback : mRoomEventBox) {
			// Maps entered to action 1 and left to action 0.
			callback.onRoomUserInAndOut(userid, entered ? 1 : 0);
		}
	}

	public void OnAnyChatOnlineUserMessage(int onlineuser, int roomId) {
		for (AnyChatRoomEvent callback : mRoomEventBox) {
			// The numeric room id is passed as its decimal string, so 5 becomes "5".
			callback.onRoomUserChanged(onlineuser, roomId+"");
		}
	}
	
	public void OnAnyChatTextMessage(int fromuserid, int touserid, boolean secret, String message) {
		for (AnyChatRoomEvent callback : mRoomEventBox) {
			callback.onRoomUserMsgReceived(fromuserid, message);
		}
	}

}
