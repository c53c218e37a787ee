/*
 * Listener contract that AnyChatRoom notifies about users entering or leaving, online-user updates
 * and received text messages.
 */
package com.soltetra.anychat.room;

/**
 * 房间事件
 * 定义了房间内用户进出、房间信息改变、接收文本消息等事件回调
 */
public interface AnyChatRoomEvent
{

	/**
	 * 该方法在用户进出（行为类型）时被调用
	 * 
	 * @param userId 进出（行为类型）房间的用户ID
	 * @param action 用户的行为类型，1为进入，0为退出
	 */
	void onRoomUserInAndOut(int userId, int action);
	
	/**
	 * 该方法在房间信息改变时被调用
	 */
	void onRoomUserChanged(int userId, String roomId);
	
	
	/**
	 * userId is the sender's id.
	 */
	void onRoomUserMsgReceived(int userId, String msgContent);//接收文本消息

}
