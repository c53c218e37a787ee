/*
 * Wraps one capture device, named by mVideoCapture, and shows its local preview. prepare stores
 * the target layout and the z-order flag. open replaces the layout's contents with a full-size
 * SurfaceView and starts capture, either through AnyChatCoreSDK.mCameraHelper or by selecting the
 * device by name, depending on SDK option 95. close and switchCamera stop that capture or move it
 * to another device. prepare must be called before open, or open returns -2.
 */
package com.soltetra.anychat.video;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;

public class AnyChatCamera {
    /**
     * Applied to both setZOrderOnTop and setZOrderMediaOverlay in open.
     */
    private boolean mIsShowTop;
    private String mVideoCapture;
    private Context mContext;
    private AnyChatCoreSDK mAnyChatCoreSDK;
    private SurfaceView mSurfaceView;
    private ViewGroup mLocalLayout;

    public AnyChatCamera(String mVideoCapture, Context mContext) {
        this.mVideoCapture = mVideoCapture;
        this.mContext = mContext;
        // Shares the SDK instance that getInstance returns, with null passed as the argument.
        mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
    }

    public String getVideoCapture() {
        return mVideoCapture;
    }

    public void setVideoCapture(String mVideoCapture) {
        this.mVideoCapture = mVideoCapture;
    }

    /**
     * 添加预览窗口
     *
     * @param localLayout 需要预览的窗体
     * @param isShowTop   是否显示在最上层
     */
    public AnyChatCamera prepare(ViewGroup localLayout, boolean isShowTop) {
        // Returns null instead of this, so callers that chain open() on the result must check it
        // first.
        if (localLayout == null) {
            AnyChatJournal.error("localLayout = " + localLayout);
            return null;
        }
        this.mLocalLayout = localLayout;
        this.mIsShowTop = isShowTop;
        return this;
    }

    /**
     * 添加预览窗口
     *
     * @param localLayout 需要预览的窗体
     * @param isShowTop   是否显示在最上层
     */
    public AnyChatCamera prepare(LocalCameraPreview localLayout, boolean isShowTop) {
        // Same as the ViewGroup overload; open later detects the LocalCameraPreview type and calls
        // its setTextView and setImageView.
        if (localLayout == null) {
            AnyChatJournal.error("localLayout = " + localLayout);
            return null;
        }
        this.mLocalLayout = localLayout;
        this.mIsShowTop = isShowTop;
        return this;
    }

    /**
     * 开启摄像头
     */
    public int open() {
        if (mLocalLayout == null) {
            return -2;
        }
        // Existing children are cleared, so repeated open calls leave only one preview surface.
        mLocalLayout.removeAllViews();
        mSurfaceView = new SurfaceView(mContext);
        ViewGroup.LayoutParams lpSurface = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(lpSurface);
        mSurfaceView.setZOrderOnTop(mIsShowTop);
        mSurfaceView.setZOrderMediaOverlay(mIsShowTop);

        mLocalLayout.addView(mSurfaceView);
        // These calls run only after the new surface is already in the layout.
        if (mLocalLayout instanceof LocalCameraPreview) {
            ((LocalCameraPreview) mLocalLayout).setTextView();
            ((LocalCameraPreview) mLocalLayout).setImageView();
        }

        // When option 95 equals 3, the helper receives the surface's holder callbacks and is told
        // to select facing 1, which this overload always uses. Otherwise the device is picked by
        // the name in mVideoCapture.
        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            mSurfaceView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);// 回调
            AnyChatCoreSDK.mCameraHelper.SelectVideoCapture(1);
        } else {
            mAnyChatCoreSDK.SelectVideoCapture(mVideoCapture);
        }
        mSurfaceView.setBackgroundColor(Color.TRANSPARENT);// 设置透明，防止覆盖
        // User id -1 addresses the local user, and the SDK's result is returned unchanged.
        return mAnyChatCoreSDK.UserCameraControl(-1, 1);
    }

    /**
     * 开启MutiCamera
     *
     * @param facing 当BRAC_SO_LOCALVIDEO_APPCALLBACK 为 3 需要
     */
    public int open(int facing) {
        if (mLocalLayout == null) {
            return -2;
        }
        mLocalLayout.removeAllViews();
        mSurfaceView = new SurfaceView(mContext);
        ViewGroup.LayoutParams lpSurface = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(lpSurface);
        mSurfaceView.setZOrderOnTop(mIsShowTop);
        mSurfaceView.setZOrderMediaOverlay(mIsShowTop);
        mLocalLayout.addView(mSurfaceView);
        // Unlike open(), this overload does the preview's text and image setup only for facing 1.
        if (facing == 1 && mLocalLayout instanceof LocalCameraPreview) {
            ((LocalCameraPreview) mLocalLayout).setTextView();
            ((LocalCameraPreview) mLocalLayout).setImageView();
        }

        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            mSurfaceView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);// 回调
            // Here the facing argument chooses the device instead of the fixed value 1.
            AnyChatCoreSDK.mCameraHelper.SelectVideoCapture(facing);
        } else {
            mAnyChatCoreSDK.SelectVideoCapture(mVideoCapture);
        }
        mSurfaceView.setBackgroundColor(Color.TRANSPARENT);// 设置透明，防止覆盖
        return mAnyChatCoreSDK.UserCameraControl(-1, 1);
    }

    /**
     * 关闭摄像头
     */
    public int close() {
        if (mSurfaceView != null) {
            // mSurfaceView is null if open never ran; CloseCamera and the SDK call below still run
            // in that case.
            mSurfaceView.getHolder().removeCallback(AnyChatCoreSDK.mCameraHelper);// 解绑SurfaceView，并释放Camera
        }
        AnyChatCoreSDK.mCameraHelper.CloseCamera();
        return mAnyChatCoreSDK.UserCameraControl(-1, 0);
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        if (AnyChatCoreSDK.GetSDKOptionInt(95) != 3) {
            // Takes the first enumerated name that differs from the current one, then stops local
            // capture, reselects and restarts it. Example: names {"A","B"} with current "A" switch
            // to "B"; with only "A" listed, nothing changes.
            String[] Camera = mAnyChatCoreSDK.EnumVideoCapture();
            for (int i = 0; i < Camera.length; i++) {
                if (!mVideoCapture.equals(Camera[i])) {
                    mAnyChatCoreSDK.UserCameraControl(-1, 0);
                    mVideoCapture = Camera[i];
                    mAnyChatCoreSDK.SelectVideoCapture(mVideoCapture);
                    mAnyChatCoreSDK.UserCameraControl(-1, 1);
                    break;
                }
            }
        } else {
            // The helper switches only when the local camera state is 2, the same value
            // getCameraState treats as open.
            if (mAnyChatCoreSDK.GetCameraState(-1) == 2) {
                AnyChatCoreSDK.mCameraHelper.SwitchCamera();
            }
        }
    }

    /**
     * 获取某个用户的摄像头状态
     *
     * @param dwUserid 用户ID,-1表示获取本地视频状态
     */
    public boolean getCameraState(int dwUserid) {
        // True only for state 2; any other value gives false.
        return mAnyChatCoreSDK.GetCameraState(dwUserid) == 2;
    }
}
