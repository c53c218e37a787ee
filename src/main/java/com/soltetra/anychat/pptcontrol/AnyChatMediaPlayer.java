/*
 * Wraps one SDK stream-play task for a single audio or video file. Each constructor fetches the
 * core SDK, stores the string from GetSDKOptionString as the task id and initializes the stream on
 * it; the video variants also bind a SurfaceView for display. The control methods send codes
 * through StreamPlayControl on that task id and report status to the listener, and start() begins
 * a one-second poll that reports FINISH once the SDK stops reporting PLAY. The first start() also
 * adds a question or read-aloud record tag when a MediaTagOpt was given, and destroy() should be
 * the last call.
 */
package com.soltetra.anychat.pptcontrol;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.record.recordtag.AnyChatRecordTag;
import com.soltetra.anychat.record.recordtag.QuestionTagOpt;
import com.soltetra.anychat.record.recordtag.ReadTagOpt;

import org.json.JSONException;
import org.json.JSONObject;

public class AnyChatMediaPlayer {


    /**
     * These values go to onPlayStatus. PLAY also matches the playstatus the SDK reports while
     * playing, which the poll compares against.
     */
    private static final int FINISH = 4;//播放结束状态
    private static final int STOP = 3;//播放停止状态
    private static final int PAUSE = 2;//播放暂停状态
    private static final int PLAY = 1;//播放状态
    /**
     * This id names this player's stream in every StreamPlayControl, StreamPlayGetInfo and
     * StreamPlayDestroy call, so it must stay the value that init used.
     */
    private String Taskguid;
    private AnyChatMediaPlayerEvent mEvent;
    private AnyChatCoreSDK anychatSDK;
    /**
     * Lets addRecordTag run only on the first start() of this instance, so restarting after a
     * pause or stop adds no second tag.
     */
    private boolean isAddTag = false;
    /**
     * Set only by the constructor that takes a MediaTagOpt. With it null, addRecordTag does
     * nothing.
     */
    private MediaTagOpt tagOpt;
    /**
     * Audio-only player: no surface is bound.
     */
    public AnyChatMediaPlayer(String path,AnyChatMediaPlayerEvent event){
        mEvent = event;
        anychatSDK = AnyChatCoreSDK.getInstance(null);
        Taskguid = AnyChatCoreSDK.GetSDKOptionString(29);
        anychatSDK.StreamPlayInit(Taskguid,path,1, "{\"streamindex\":5}");
    }

    public AnyChatMediaPlayer(String path,MediaTagOpt tagOpt,AnyChatMediaPlayerEvent event){
        mEvent = event;
        this.tagOpt = tagOpt;
        anychatSDK = AnyChatCoreSDK.getInstance(null);
        Taskguid = AnyChatCoreSDK.GetSDKOptionString(29);
        anychatSDK.StreamPlayInit(Taskguid,path,1, "{\"streamindex\":5}");
    }

    /**
     * Video player that also binds the given SurfaceView. With isShowTop true, the surface is
     * ordered above the window and above other media surfaces.
     */
    public AnyChatMediaPlayer(String path, SurfaceView surfaceView, boolean isShowTop, AnyChatMediaPlayerEvent event){
        mEvent = event;
        anychatSDK = AnyChatCoreSDK.getInstance(null);
        Taskguid = AnyChatCoreSDK.GetSDKOptionString(29);
        anychatSDK.StreamPlayInit(Taskguid, path,3, "{\"streamindex\":5}");
        surfaceView.setZOrderOnTop(isShowTop);
        surfaceView.setZOrderMediaOverlay(isShowTop);
        // The index returned by bindVideo is what SetVideoUser attaches, tying this surface to the
        // stream's video output.
        int index = anychatSDK.mVideoHelper.bindVideo(surfaceView.getHolder());
        anychatSDK.mVideoHelper.SetVideoUser(index, 0);
        // 0x0 is fully transparent, so the view's own background does not cover the video drawn on
        // the surface.
        surfaceView.setBackgroundColor(0x0);
    }

    /**
     * Option-driven constructor that also registers the listener with AnyChatSDK. mediaType picks
     * the branch: 3 for a network stream started at once, 1 for audio without a surface, and 2 for
     * a local file that may carry an encryption key.
     */
    public AnyChatMediaPlayer(@NonNull MediaPlayerOpt opt, AnyChatMediaPlayerEvent event) {
        String path = opt.getPath();
        boolean isShowTop = opt.isShowTop();
        String enckey = null;
        // The key is trimmed, and an empty result is left out of the JSON, so a key of only spaces
        // counts as no key. For example, "  " becomes "" and the JSON stays {"streamindex":5}.
        if (opt.getEncryptionKey() != null) {
            enckey = opt.getEncryptionKey().trim();
        }
        SurfaceView surfaceView = opt.getSurfaceView();
        mEvent = event;
        JSONObject json = new JSONObject();
        try {
            json.put("streamindex", 5);
            if (enckey != null && !"".equals(enckey)) {
                json.put("enckey", enckey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        anychatSDK = AnyChatCoreSDK.getInstance(null);
        Taskguid = AnyChatCoreSDK.GetSDKOptionString(29);
        AnyChatSDK.getInstance().setMediaPlayByPptStream(event);
        // isEmpty checks the raw path, and the trimmed address is checked again below. So "  "
        // passes here but trims to "" and returns before any init or surface binding.
        if (!TextUtils.isEmpty(opt.getPath()) && opt.getMediaType() == 3) {   //播放网络视频流，初始化成功后立即播放
            String address = opt.getPath().trim();
            if ("".equalsIgnoreCase(address)) {
                return;
            }
            int ret = anychatSDK.StreamPlayInit(Taskguid, address, 131, "{\"streamindex\":5}");
            // Playback begins here only when init returns 0.
            if (ret == 0) {
                anychatSDK.StreamPlayControl(Taskguid, 1, 0, 0, "");
            }
        }
        else if (!TextUtils.isEmpty(opt.getPath()) && opt.getMediaType() == 1) {   //播放音频，不绑定视频显示
            anychatSDK.StreamPlayInit(Taskguid, path,1, "{\"streamindex\":5}");
            // Returning here skips the surface binding, so an audio-only option needs no
            // SurfaceView.
            return;
        }
        else if (!TextUtils.isEmpty(opt.getPath()) && opt.getMediaType() == 2){     //播放本地视频文件
            // Only this branch sends the JSON built above; the stream and audio branches pass the
            // fixed options string.
            anychatSDK.StreamPlayInit(Taskguid, path,3, json.toString());
        }
        // Reached after the type 3 and type 2 branches, binding the option's SurfaceView the same
        // way the video constructor does.
        surfaceView.setZOrderOnTop(isShowTop);
        surfaceView.setZOrderMediaOverlay(isShowTop);
        int index = anychatSDK.mVideoHelper.bindVideo(surfaceView.getHolder());
        anychatSDK.mVideoHelper.SetVideoUser(index, 0);
        surfaceView.setBackgroundColor(0x0);
    }

    private Handler mHandler = new Handler();
    /**
     * Rechecks the play status once a second while the SDK reports PLAY. Any other value ends the
     * poll and reports FINISH, including 0 when the "playstatus" key is missing. pause() and
     * stop() remove it first, so they report their own status instead.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String playInfo = getPlayStatus();
                JSONObject jsonObject = new JSONObject(playInfo);
                int status = jsonObject.optInt("playstatus");
                if(PLAY == status){
                    mHandler.postDelayed(mRunnable, 1000);
                }else {
                    mHandler.removeCallbacks(mRunnable);
                    if (mEvent != null) {
                        mEvent.onPlayStatus(FINISH);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public interface AnyChatMediaPlayerEvent {
        void onPlayStatus(int status);
    }

    /**
     * 播放音视频
     */
    public int start() {
        // The poll is removed before it is posted, so repeated start() calls leave only one
        // pending check. PLAY is reported whatever StreamPlayControl returned.
        int ret = anychatSDK.StreamPlayControl(Taskguid,1, 0, 0, "");
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);
        }
        if (mEvent != null) {
            mEvent.onPlayStatus(PLAY);
        }
        if(!isAddTag){
            addRecordTag();
            isAddTag = true;
        }
        return ret;
    }

    /**
     * Only when the global tag flag is on, builds a question tag for type 3 or a read tag for type
     * 5 from tagOpt. An empty title gets a default for its type, written back into tagOpt; other
     * types add nothing.
     */
    private void addRecordTag() {
        if(tagOpt!= null && AnyChatSDK.getInstance().isTagFlag()){
            int type = tagOpt.getType();
            if(tagOpt.getTitle() == null || "".equals(tagOpt.getTitle())){
                if(type == 3){
                    tagOpt.setTitle("问题");
                }
                else if (type == 5) {
                    tagOpt.setTitle("朗读声明");
                }
            }
            if (type == 3) {
                QuestionTagOpt questionTagOpt = new QuestionTagOpt();
                questionTagOpt.setCheckQuestion(tagOpt.getCheckQuestion());
                questionTagOpt.setUserData(tagOpt.getUserData());
                questionTagOpt.setTitle(tagOpt.getTitle());
                AnyChatRecordTag.getInstance().addQuestionTag(questionTagOpt);
            }else if (type == 5) {
                ReadTagOpt readTagOpt = new ReadTagOpt();
                readTagOpt.setExpectAnswer(tagOpt.getExpectAnswer());
                readTagOpt.setCheckQuestion(tagOpt.getCheckQuestion());
                readTagOpt.setUserData(tagOpt.getUserData());
                readTagOpt.setTitle(tagOpt.getTitle());
                AnyChatRecordTag.getInstance().addReadTag(readTagOpt);
            }
        }
    }

    /**
     * 暂停播放
     */
    public int pause(){
        if(mHandler!=null){
            mHandler.removeCallbacks(mRunnable);
        }
        int ret = anychatSDK.StreamPlayControl(Taskguid,2, 0, 0, "");
        if (mEvent != null) {
            mEvent.onPlayStatus(PAUSE);
        }
        return ret;
    }

    /**
     * 停止播放
     */
    public int stop(){
        if(mHandler!=null){
            mHandler.removeCallbacks(mRunnable);
        }
        int ret = anychatSDK.StreamPlayControl(Taskguid,3, 0, 0, "");
        if (mEvent != null) {
            mEvent.onPlayStatus(STOP);
        }
        return ret;
    }

    /**
     * 定位到某一时刻开始播放
     * @param time 时间
     */
    public int seekTo(int time){
        // Sends control code 4 with the time as the position. No status is reported and the poll
        // is not restarted.
        return anychatSDK.StreamPlayControl(Taskguid,4, time, 0, "");
    }

    /**
     * 销毁播放器
     */
    public int destroy(){
        // stop() runs first, so the poll is cancelled and STOP is reported before the task is
        // destroyed.
        stop();
        return anychatSDK.StreamPlayDestroy(Taskguid,0);
    }

    public String getTaskguid() {
        return Taskguid;
    }

    public String getPlayStatus() {
        // Returns the SDK's JSON text for this task; the poll reads its "playstatus" field.
        return anychatSDK.StreamPlayGetInfo(Taskguid, 1);
    }
}
