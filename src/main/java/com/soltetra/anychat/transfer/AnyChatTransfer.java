/*
 * Creates file transfer, upload and download task objects and routes the SDK's file callbacks to
 * the right listener. Upload results are looked up first in the static uploadEventHashMap, keyed
 * by task GUID. If no entry matches, the file is treated as received and broadcast to the
 * registered listeners. A dropped link fails every pending upload at once. Each create method also
 * stores the newest task in a field, replacing any earlier one.
 */
package com.soltetra.anychat.transfer;

import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class AnyChatTransfer {
	private AnyChatUploadTask uploadTask;
	private AnyChatTransferTask transferTask;
	private AnyChatDownloadTask downloadTask;
	private AnyChatFileUploadEvent onFileUploadDone;
	private CopyOnWriteArraySet<AnyChatFileReceivedEvent>  mfileReceivedEvent;
	private AnyChatFileOpt fileOpt;
	/**
	 * Static and shared by every instance. An entry is removed once its upload result is reported,
	 * and the whole map is set to null when a link closes or when a lookup finds it empty.
	 */
	public static HashMap<String,AnyChatFileUploadEvent> uploadEventHashMap;

	/**
	 * The listener set is created only when fileOpt is non-null.
	 */
	public AnyChatTransfer(AnyChatFileOpt fileOpt) {
		if (fileOpt == null) {
			AnyChatJournal.error("fileOpt = " + fileOpt);
			return;
		}
		mfileReceivedEvent = new CopyOnWriteArraySet<AnyChatFileReceivedEvent>();
		this.fileOpt = fileOpt;
	}

	/**
	 * Returns null, after logging, when the path or callback is null. Otherwise it returns a task
	 * that has not started yet, and the caller must call start.
	 */
	public AnyChatTransferTask createFileTransferTask(int userId,String localPath,int intervalTime,AnyChatFileTransferEvent onFileTransferDone){
		if (localPath == null) {
			AnyChatJournal.error("localPath = " + localPath);
			return null;
		}
		if (onFileTransferDone == null) {
			AnyChatJournal.error("onFileTransferDone = " + onFileTransferDone);
			return null;
		}
		transferTask = new AnyChatTransferTask(userId,localPath,intervalTime,onFileTransferDone);
		return transferTask;
	}
	/**
	 * Reads the local path from the option object and rejects a null path or callback with a null
	 * return. The new task also becomes the one OnAnyChatTransFile(int, ...) reports to.
	 */
	public AnyChatUploadTask createFileUploadTask(AnyChatFileUploadOpt anyChatFileUploadOpt,AnyChatFileUploadEvent onFileUploadDone){
		if (anyChatFileUploadOpt == null ) {
			AnyChatJournal.error("anyChatFileUploadOpt = " + anyChatFileUploadOpt);
			return null;
		}
		String localPath = anyChatFileUploadOpt.getLocalPath();
		if (localPath == null) {
			AnyChatJournal.error("localPath = " + localPath);
			return null;
		}
		if (onFileUploadDone == null) {
			AnyChatJournal.error("onFileUploadDone = " + onFileUploadDone);
			return null;
		}
		uploadTask = new AnyChatUploadTask(anyChatFileUploadOpt,onFileUploadDone);
		return uploadTask;
	}

	public AnyChatUploadTask createFileUploadTask(String localPath,int UploadType,String space,String key, AnyChatFileUploadEvent onFileUploadDone){
		if (localPath == null) {
			AnyChatJournal.error("localPath = " + localPath);
			return null;
		}
		if (onFileUploadDone == null) {
			AnyChatJournal.error("onFileUploadDone = " + onFileUploadDone);
			return null;
		}
		uploadTask = new AnyChatUploadTask(localPath,UploadType,space,key,onFileUploadDone);
		return uploadTask;
	}

	/**
	 * The callback, save path and file URL are required, while cookie and password may be null.
	 * Offset and length are passed to the task unchecked.
	 */
	public AnyChatDownloadTask createFileDownloadTask(String savepath, String cookie,
													  String fileurl, String password, int offset, int length,
													  AnyChatTaskStatusChangedEvent onTaskStatusChanged) {
		if (onTaskStatusChanged == null) {
			AnyChatJournal.error("onTaskStatusChanged = " + onTaskStatusChanged);
			return null;
		}
		if (savepath == null) {
			AnyChatJournal.error("savepath = " + savepath);
			return null;
		}
		if (fileurl == null) {
			AnyChatJournal.error("fileurl = " + fileurl);
			return null;
		}

		downloadTask = new AnyChatDownloadTask(savepath, cookie, fileurl,password,offset,length,onTaskStatusChanged);
		return downloadTask;
	}

	public void registerFileReceivedEvent(AnyChatFileReceivedEvent fileReceived) {
		if (fileReceived == null) {
			AnyChatJournal.error("fileReceived = " + fileReceived);
			return;
		}
		mfileReceivedEvent.add(fileReceived);
	}
	public void unRegisterFileReceivedEvent(AnyChatFileReceivedEvent fileReceived) {
		if (fileReceived == null) {
			AnyChatJournal.error("fileReceived = " + fileReceived);
			return;
		}
		mfileReceivedEvent.remove(fileReceived);
	}

	/**
	 * Older callback form. The newest upload task, if it has a callback, is told of success
	 * once, with no error code check. After that, the same file is also broadcast to receive
	 * listeners unless none are registered or the user id is 0.
	 */
	public void OnAnyChatTransFile(int dwUserid, String FileName, String TempFilePath, int dwFileLength, int wParam, int lParam, int dwTaskId) {
		JSONObject mFromJson = new JSONObject();
		mFromJson.put("dwUserid", dwUserid);
		mFromJson.put("FileName", FileName);
		mFromJson.put("TempFilePath", TempFilePath);
		mFromJson.put("dwFileLength", dwFileLength);
		mFromJson.put("dwTaskId", dwTaskId);
		if(uploadTask!=null){
		if (uploadTask.onFileUploadDone != null) {
			AnyChatResult anyChatResult = new AnyChatResult(0,"上传成功");
			uploadTask.onFileUploadDone.onFileUploadDone(anyChatResult,mFromJson);
			uploadTask=null;
		}
		}
		if (mfileReceivedEvent.size() == 0) {
			return;
		}

		if(dwUserid==0){
			return;
		}
		Iterator iterator = mfileReceivedEvent.iterator();
		while (iterator.hasNext()) {
			AnyChatFileReceivedEvent anyChatFileReceivedEvent = (AnyChatFileReceivedEvent) iterator.next();
			anyChatFileReceivedEvent.onFileReceived(mFromJson);
		}
	}

	/**
	 * Handles a file transfer result delivered as a JSON string.
	 *
	 * @param buf JSON describing the transferred file
	 */
	public void OnAnyChatTransFile(String buf){
		int userid = 0;
		int errorcode = 0;
		String pathname = null;
		int length=0;
		String filename=null;
		int taskid = 0;
		String taskguid=null;
		try {
			JSONObject bufObject = new JSONObject(buf);
			errorcode = bufObject.optInt("errorcode");
			userid = bufObject.optInt("userid");
			pathname = bufObject.optString("pathname");
			 length = bufObject.optInt("length");
			 filename = bufObject.optString("filename");
			 taskid = bufObject.optInt("taskid");
			taskguid = bufObject.optString("taskguid");
		} catch (Exception e) {
			AnyChatJournal.error("szJsonStr = " + buf);
		}
		JSONObject mFromJson = new JSONObject();
		mFromJson.put("dwUserid", userid);
		mFromJson.put("FileName", filename);
		mFromJson.put("TempFilePath", pathname);
		mFromJson.put("dwFileLength",length);
		mFromJson.put("dwTaskId", taskid);
		mFromJson.put("taskId",taskguid);

		// A matching GUID means this is the result of an upload started on this side. Its callback
		// gets errorcode (0 maps to the success text, anything else to AnyChatErrorMsg), and the
		// entry is removed so it fires only once.
		if(uploadEventHashMap!=null){
			if(uploadEventHashMap.containsKey(taskguid)){
				AnyChatResult anyChatResult = new AnyChatResult(errorcode,errorcode == 0 ? "上传成功" : AnyChatErrorMsg.getErrorMsg(errorcode));
				uploadEventHashMap.get(taskguid).onFileUploadDone (anyChatResult,mFromJson);
				uploadEventHashMap.remove(taskguid);
				return;
			}else if(uploadEventHashMap.isEmpty()){
				uploadEventHashMap = null;
			}
		}

		if (mfileReceivedEvent.size() == 0) {
			return;
		}
        //过滤空用户
		if(userid==0){
			return;
		}
		Iterator iterator = mfileReceivedEvent.iterator();
		while (iterator.hasNext()) {
			AnyChatFileReceivedEvent anyChatFileReceivedEvent = (AnyChatFileReceivedEvent) iterator.next();
			anyChatFileReceivedEvent.onFileReceived(mFromJson);
		}
	}

	/**
	 * Every pending upload callback gets a result built from dwErrorCode with null JSON. The map
	 * is then set to null, so later results for those GUIDs reach only the receive listeners.
	 */
	public void OnAnyChatLinkCloseMessage(int dwErrorCode){
		if(uploadEventHashMap!=null){
			Iterator iter = uploadEventHashMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				AnyChatFileUploadEvent event = (AnyChatFileUploadEvent) entry.getValue();
				AnyChatResult anyChatResult = new AnyChatResult(dwErrorCode);
				event.onFileUploadDone(anyChatResult,null);
			}
			uploadEventHashMap = null;
		}
	}
}
