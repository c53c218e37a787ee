/*
 * Plays a slide show held in a ViewPager, optionally kept in step with one shared audio track.
 * Init loads slide entries from downloaded JSON or from a given list, and only for the PLAY type
 * creates an SDK stream for the first entry's audio. Navigation moves currentPpt and the pager
 * together and, in PLAY mode, seeks the audio to the slide's start. play() starts a one-second
 * poll that converts the play time to seconds and advances to the next slide when the time enters
 * that slide's range; destroy() stops and releases the stream.
 */
package com.soltetra.anychat.pptcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.soltetra.anychat.AnyChatCoreSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnyChatPlayer {
	
	private AnyChatCoreSDK mAnyChatCoreSDK;
	private Context mContext;
	private ViewPager mPlayView;
	private AnyChatPlayerEvent mIAnyChatPlayer;
	/**
	 * Holds one map per slide, keyed audio_start, audio_end, ppt_address and audio_address. Every
	 * slide carries the same audio_address.
	 */
	private ArrayList<HashMap<String,String>> pptList;
	/**
	 * The last polled position in seconds, being the SDK's playtime divided by 1000. Frame
	 * stepping also sets it to a slide start, and it is reset to 0 on stop, finish or a parse
	 * failure.
	 */
	private double playTime;	
	/**
	 * Index of the slide shown. nextFrame, previousFrame and the poll keep it within 0 to pptSize
	 * - 1.
	 */
	private int currentPpt;
	private int pptSize;
	/**
	 * Stays empty until a PLAY-type init with at least one slide fills it.
	 */
	private String pptTaskguid = "";
	/**
	 * Compared with PLAY. Any other value only shows slides: play, pause, stop and seekTo return 0
	 * without touching the SDK, and frame stepping just moves the pager.
	 */
	private int mType;
	private PptAdapter pptAdapter;
	
	public AnyChatPlayer(Context context){
		mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(context);
		mContext = context;
	}
	
	//init anychat player when display view, return 0 if no error
	public int initAnyChatPlayer(ViewPager playView, String filePath, int type, AnyChatPlayerEvent iAnyChatPlayer){
		this.mIAnyChatPlayer = iAnyChatPlayer;
		this.pptList = getPptDetail(filePath);
		this.mPlayView = playView;
		this.mType = type;
		if(pptList ==null)
			return -1;
		pptSize = pptList.size();
		pptAdapter = new PptAdapter(pptList);
		// An offscreen limit equal to the slide count keeps every page built at once, and
		// destroyItem never removes one.
		mPlayView.setOffscreenPageLimit(pptList.size());
		mPlayView.setAdapter(pptAdapter);
		int ret = 0;
		if(AnyChatPlayer.PLAY == mType){
			if(pptList != null && pptList.size()>0){
				pptTaskguid = AnyChatCoreSDK.GetSDKOptionString(29);
				ret = mAnyChatCoreSDK.StreamPlayInit(pptTaskguid, pptList.get(0).get("audio_address"), 1, "");
			}
		}
		return ret;
	}
	
	/**
	 * Works like the path-based init but takes prepared slide maps, which must use the keys
	 * getPptDetail produces. The list reference is stored as given.
	 */
	public int initAnyChatPlayer(ViewPager playView, ArrayList<HashMap<String, String>> arrayList, AnyChatPlayerEvent iAnyChatPlayer, int type) {
		this.mIAnyChatPlayer = iAnyChatPlayer;
		this.pptList = arrayList;
		this.mPlayView = playView;
		this.mType = type;
		pptSize = pptList.size();
		pptAdapter = new PptAdapter(pptList);
		mPlayView.setOffscreenPageLimit(pptList.size());
		mPlayView.setAdapter(pptAdapter);
		int ret = 0;
		if (AnyChatPlayer.PLAY == mType) {
			if (pptList != null && pptList.size() > 0) {
				pptTaskguid = AnyChatCoreSDK.GetSDKOptionString(29);
				ret = mAnyChatCoreSDK.StreamPlayInit(pptTaskguid, pptList.get(0).get("audio_address"), 1, "");
			}
		}
		return ret;
	}

	private class PptAdapter extends PagerAdapter{
		private ArrayList<HashMap<String,String>> pptList;
		public PptAdapter(ArrayList<HashMap<String,String>> pptList){
			this.pptList = pptList;
		}
		
		@Override
		public int getCount() {
			return pptList==null?0:pptList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the ImageView itself, because instantiateItem returns the view it
			// added.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Both sizes are -1, the MATCH_PARENT value, and the later FIT_XY replaces
			// CENTER_CROP. A missing image file gives a null bitmap and an empty page.
			ImageView imageView = new ImageView(mContext);
		    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			((ViewPager) container).addView(imageView, -1, -1);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(getDiskBitmap(pptList.get(position).get("ppt_address")));
			return imageView;
		}

		private Bitmap getDiskBitmap(String pathString) {
			Bitmap bitmap = null;
			try {
				File file = new File(pathString);
				if (file.exists())
					bitmap = BitmapFactory.decodeFile(pathString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		/**
		 * Left empty, so pages are never taken out of the pager once added.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}
		
	}
	
	/**
	 * The parameter is the key into AnyChatDownload.pptDetail. Its JSON gives a base filepath that
	 * is prefixed to the shared audio_address and to each slide's ppt_address, e.g. "/d/" with
	 * "a.mp3" gives "/d/a.mp3". A missing entry returns null, and any missing JSON key throws
	 * JSONException, which also returns null.
	 */
	private ArrayList<HashMap<String,String>> getPptDetail(String taskguid){
		try {
			ArrayList<HashMap<String, String>> pptlist = new ArrayList<HashMap<String,String>>();
			if(AnyChatDownload.pptDetail.get(taskguid) == null)
				return null;
			JSONObject jp = new JSONObject(AnyChatDownload.pptDetail.get(taskguid));
			String filepath = jp.getString("filepath");
			JSONObject details = jp.getJSONObject("details");
			String audioAddress = filepath + details.getString("audio_address");
			JSONArray list = details.getJSONArray("pptlist");
			int len = list.length();
			for(int i=0; i<len;i++){
				JSONObject je = list.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("audio_start", je.getString("audio_start"));
				map.put("audio_end", je.getString("audio_end"));
				map.put("ppt_address", filepath + je.getString("ppt_address"));
				map.put("audio_address", audioAddress);
				pptlist.add(map);
			}
			return pptlist;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public int play(){
		int ret = 0;
		if(AnyChatPlayer.PLAY == mType){
			ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid,1, 0, 0, "");
			// Removing first keeps only one poll pending when play() is called repeatedly.
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, 1000);
			if(mIAnyChatPlayer!=null)
				mIAnyChatPlayer.onPlayStatus(PLAY);
		}
		return ret;
	}
	
	public int pause(){
		int ret = 0;
		if(AnyChatPlayer.PLAY == mType){
			ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid,2, 0, 0, "");
			mHandler.removeCallbacks(mRunnable);
			if(mIAnyChatPlayer!=null)
				mIAnyChatPlayer.onPlayStatus(PAUSE);
		}
		return ret;
	}
	
	public int stop(){
		int ret = 0;
		if(AnyChatPlayer.PLAY == mType){
			ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid,3, 0, 0, "");
			mHandler.removeCallbacks(mRunnable);
			// Stop rewinds the slide state to the first slide; no seek is sent.
			playTime = 0;
			currentPpt = 0;
			mPlayView.setCurrentItem(currentPpt);
			if(mIAnyChatPlayer!=null)
				mIAnyChatPlayer.onPlayStatus(STOP);
		}
		return ret;
	}
	
	public int destroy(){
		stop();
		return mAnyChatCoreSDK.StreamPlayDestroy(pptTaskguid,0);
	}
	
	public int nextFrame(){
		int ret = -1;
		// Moves only when a later slide exists: with pptSize 3 and currentPpt 2, 2 > 2 is false
		// and -1 is returned. The seek uses audio_start parsed as a double and truncated, so
		// "12.7" seeks to 12.
		if(pptSize - 1 > currentPpt){
			currentPpt ++;
			if(AnyChatPlayer.PLAY == mType){
				playTime = Double.valueOf(pptList.get(currentPpt).get("audio_start"));
				ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid,4, (int)playTime, 0, "");
			}else{
				ret = 0;
			}
			mPlayView.setCurrentItem(currentPpt);
			if(mIAnyChatPlayer!=null)
				mIAnyChatPlayer.onScrollToIndex(currentPpt, pptList.get(currentPpt).get("ppt_address"));
		}
		return ret;
	}
	
	public int previousFrame(){
		int ret = -1;
		// Returns -1 on the first slide; otherwise it steps one slide back the same way nextFrame
		// steps forward.
		if(currentPpt > 0){
			currentPpt --;
			if(AnyChatPlayer.PLAY == mType){
				playTime = Double.valueOf(pptList.get(currentPpt).get("audio_start"));
				ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid,4, (int)playTime, 0, "");
			}else{
				ret = 0;
			}
			mPlayView.setCurrentItem(currentPpt);
			if(mIAnyChatPlayer!=null)
				mIAnyChatPlayer.onScrollToIndex(currentPpt, pptList.get(currentPpt).get("ppt_address"));
		}
		return ret;
	}
	
	/**
	 * With smooth set, an index at or past the size returns -1 and nothing moves. In PLAY mode the
	 * audio seeks to that slide's audio_start, which must parse as an integer here.
	 */
	public int pptScrollToIndex(int index,boolean smooth){
		int ret = 0;
		if(smooth){
			if(index < pptList.size()){
				if(AnyChatPlayer.PLAY == mType){
					int time = Integer.valueOf(pptList.get(index).get("audio_start"));
					ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid,4, time, 0, "");
				}
				currentPpt = index;
				mPlayView.setCurrentItem(currentPpt);
			}else{
				ret = -1;
			}
		}else{
			// Without smooth, the audio position keeps its old value; the pager and currentPpt move.
			if(index < pptList.size())
				currentPpt = index;
			mPlayView.setCurrentItem(index);
		}
		return ret;
	}
	
	/**
	 * Finds the slide whose range holds the time and seeks there. With ranges [0,10) and [10,20)
	 * and time 15, slide 0 fails and sets -1, then slide 1 matches, so ret becomes the SDK result
	 * and currentPpt becomes 1.
	 */
	public int seekTo(int time){
		int ret = 0;
		if(AnyChatPlayer.PLAY != mType)
			return ret;
		int size = pptList.size();
		for(int i=0;i<size;i++){
			int startTime = Integer.valueOf(pptList.get(i).get("audio_start"));
			int endTime = Integer.valueOf(pptList.get(i).get("audio_end"));
			// The start bound is inclusive and the end bound exclusive; a time that matches no
			// slide gives -1.
			if(startTime <= time && time < endTime){
				ret = mAnyChatCoreSDK.StreamPlayControl(pptTaskguid,4, time, 0, "");
				currentPpt = i;
				mPlayView.setCurrentItem(currentPpt);
				break;
			}else {
				ret = -1;
			}
		}
		return ret;
	}
	
	private Handler mHandler = new Handler();
	/**
	 * Each tick converts playtime from milliseconds to seconds and moves forward at most one
	 * slide, only when the time lies strictly inside the next slide's range. For example, with
	 * currentPpt 0, a next slide spanning 10 to 20 and playtime 12500, 12.5 lands on slide 1. The
	 * poll reposts itself while playing, reports FINISH on any other status, and stops without a
	 * report on a parse failure.
	 */
	private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				String playInfo = getPlayStatus();
				JSONObject jsonObject = new JSONObject(playInfo);
				int time = jsonObject.optInt("playtime");
				playTime = time * 1.0/1000;
				int status = jsonObject.optInt("playstatus");
				if(PLAY == status){
					if(pptSize - 1 > currentPpt){
						int lastTime = Integer.valueOf(pptList.get(currentPpt + 1).get("audio_start"));
						int nextTime = Integer.valueOf(pptList.get(currentPpt + 1).get("audio_end"));
						if(playTime > lastTime && playTime < nextTime){
							currentPpt += 1 ;
							mPlayView.setCurrentItem(currentPpt);
							if(mIAnyChatPlayer!=null)
								mIAnyChatPlayer.onScrollToIndex(currentPpt, pptList.get(currentPpt).get("ppt_address"));
						}
					}
					mHandler.postDelayed(mRunnable, 1000);
				}else {
					if(mIAnyChatPlayer!=null){
						mIAnyChatPlayer.onPlayStatus(FINISH);
						// The listener is kept after FINISH, so playing again still delivers
						// play status and slide events.
					}
					mHandler.removeCallbacks(mRunnable);
					playTime = 0;
				}
			} catch (JSONException e) {
				playTime = 0;
				mHandler.removeCallbacks(mRunnable);
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Returns null outside PLAY mode. The poll is only posted from play()'s PLAY branch, so it
	 * reads the SDK's text.
	 */
	public String getPlayStatus(){
		if(AnyChatPlayer.PLAY != mType)
			return null;
		return mAnyChatCoreSDK.StreamPlayGetInfo(pptTaskguid, 1);
	}
	
	public void notifyDataSetChanged(){
		// Requires a successful init, which creates the adapter.
		pptAdapter.notifyDataSetChanged();
	}
	
	/**
	 * onScrollToIndex gets the new index and that slide's image path after a frame step or an
	 * automatic advance. seekTo and pptScrollToIndex do not call it.
	 */
	public interface AnyChatPlayerEvent{
		void onScrollToIndex(int index,String pptPath);
		void onPlayStatus(int status);
	}
	
	/**
	 * These go to onPlayStatus. PLAY also serves as the mode value for mType and as the SDK
	 * playstatus the poll checks.
	 */
	private static final int FINISH = 4;//播放结束状态
	private static final int STOP = 3;//播放停止状态
	private static final int PAUSE = 2;//播放暂停状态
	private static final int PLAY = 1;//播放状态
}
