/*
 * Repeatedly captures this app's own screen and feeds each frame's pixels into an AnyChat external
 * video stream. initScreenHelper must run before open: it locks the capture options, derives the
 * scale factor and output height, registers the stream format with AnyChatCoreSDK, and creates the
 * handler and send pool. Each capture runs on a single-thread executor, scales the bitmap, copies
 * its pixels into a byte array and hands them to the shared PostRunnable on the cached pool. It
 * then posts a message 200 ms later that submits the next capture to the same executor. close
 * breaks this loop by dropping the handler and shutting both executors down.
 */
package com.soltetra.anychat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AnyChatScreenHelperInApp {
    private String TAG = "===" + AnyChatScreenHelperInApp.class.getName();
    /**
     * Drives the capture loop; it is null after close, which stops handleScreenShot from
     * scheduling further captures.
     */
    private WeakHandler mHandler;
    private ExecutorService cachedThreadPool;
    private ExecutorService executor;
    private int MSG_SCREEN_CAPTURE = 1;                      // 消息类型
    private int mStatusBarHeight;
    private int mStreamIndex = 1; // 视频流ID
    /**
     * Applied to both axes, so the captured image keeps the screen's aspect ratio while its width
     * becomes about 380.
     */
    private float wScale;                                    // 宽图片与输入视频的宽度比
    private int mInputWidth;                                 // 输入视频的宽度
    private int mInputHeight;                                // 输入视频的高度

    private int bExtVideoInput = 1;                          // 是否使用外部输入的视频数据

    private int MEDIA_CODEC_ID_MJPEG = 2;                    // 视频编码类型(MJPG)
    private int MEDIA_CODEC_ID_NONE = 0;                     // 自适应所有编码

    private int pixFmt = 10;                                 // 视频源格式

    private int dwFps = 10;                                  // 视频帧率
    private int dwFlags = 0;                                 // 视频源参数标志，目前设置为0

    private int ANYCHAT_INPUTMEDIAFLAGS_OTHERVIDEO = 8;      // 自定义采集标志
    private final int ANYCHAT_INPUT_VIDEO_WIDTH = 380;       // 设定的输入视频宽度
    private final int ANYCHAT_INPUT_VIDEO_FRAME_RATE = 5;    // 设定的帧率
    private int dwHeight;                                    // 视频高度
    private Activity mActivity;

    /**
     * Set by initScreenHelper and never cleared, not even by close, so setCaptureWindow and
     * setFullScreen only take effect before init.
     */
    private boolean takeEffect = false;                     // 设置是否生效
    private boolean isCaptureWindow = false;                // 采集window
    private boolean isFullScreen = false;                   // 是否为全屏

    public void setCaptureWindow(boolean captureWindow) {
        if (takeEffect) {                                           //一旦初始化就不可改变
            return;
        }
        isCaptureWindow = captureWindow;
    }

    public void setFullScreen(boolean fullScreen) {
        if (takeEffect) {                                          //一旦初始化就不可改变
            return;
        }
        isFullScreen = fullScreen;
    }


    /**
     * Not locked by takeEffect, and mStreamIndex is read again on every send, so changing it after
     * initScreenHelper sends frames to a stream that init did not configure.
     */
    public void setStreamIndex(int mStreamIndex) {
        this.mStreamIndex = mStreamIndex;
    }


    public void initScreenHelper(Activity activity) {
        mActivity = activity;
        takeEffect = true;                                   // 当前方法在open()前执行,完成后参数不可再更改
        // 获取状态栏高度
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = getStatusBarHeightSize(activity.getResources());
        }
        if (mInputWidth == 0) {
            // For a screen 1080 pixels wide, wScale = 380 / 1080 ≈ 0.3519.
            wScale = (float) ANYCHAT_INPUT_VIDEO_WIDTH / getScreenRealWidth();  // 计算缩放比，即图片宽为预设置的宽度380
        }
        if (mInputHeight == 0) {
            // For a screen 2340 high with a 72-pixel status bar, not full screen: 0.3519 * 2268 =
            // 798, then 798 % 4 = 2 gives dwHeight 796.
            dwHeight = (int)(wScale * (getScreenRealHeight() - (isFullScreen ? 0 : mStatusBarHeight) )); //计算压缩之后的高度
            // 调整上面计算后的压缩高度为4的倍数
            dwHeight -= dwHeight % 4;
        }
        // 设置视频流参数
        AnyChatCoreSDK.getInstance(mActivity).SetUserStreamInfoInt(-1, mStreamIndex, 33,
                ANYCHAT_INPUT_VIDEO_FRAME_RATE);
        // 设置视频流参数
        AnyChatCoreSDK.getInstance(mActivity).SetUserStreamInfoInt(-1, mStreamIndex, 35,
                1);
        // 设置使用外部输入的视频数据
        AnyChatCoreSDK.getInstance(null).SetUserStreamInfoInt(-1, mStreamIndex, 26,
                 bExtVideoInput);
        // 设置原始视频格式类型，必须在数据源创建前设置
        AnyChatCoreSDK.SetInputVideoFormatEx(mStreamIndex, MEDIA_CODEC_ID_NONE, pixFmt,
                ANYCHAT_INPUT_VIDEO_WIDTH, dwHeight, dwFps, dwFlags);

        // Handler's no-argument constructor binds to the calling thread's Looper, so
        // initScreenHelper must be called on a thread that has one, such as the main thread.
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        // 发送线程池初始化
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
    }

    /**
     * Each call starts its own capture chain, because every handleScreenShot schedules another
     * message; calling open twice doubles the capture rate on the shared executor.
     */
    public void open() {
        Log.d(TAG + " start open", " open ");
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                handleScreenShot();
            }
        });
    }

    private void handleScreenShot() {
        Bitmap bitmap = null;
        // The decor-view drawing cache is the default capture path; getMultiScreenShot is used
        // when isCaptureWindow was set before init.
        if (!isCaptureWindow) {
            bitmap = getScreenShotBitmap();
        } else {
            bitmap = getMultiScreenShot();
        }
        if (bitmap != null) {
            // 取图片数组
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            if (buffer != null) {
                byte[] data = buffer.array();
                if (data == null || data.length == 0) {
                    return;
                }
                PostRunnable postRunnable = new PostRunnable();
                postRunnable.setDatas(data);
                if (cachedThreadPool != null) {
                    cachedThreadPool.submit(postRunnable);
                }
            }
        }
        // This runs even when capture failed, so a null bitmap is retried every 200 ms until
        // close. Because the delay starts after capture, frames arrive at most about five per
        // second, in line with the frame rate set in init.
        WeakHandler handler = mHandler;
        if (handler != null) {
            //延期进行下一次截图
            handler.sendEmptyMessageDelayed(MSG_SCREEN_CAPTURE, 200);
        }
    }

    /**
     * Removing messages and nulling the handler first means a capture still in progress finds
     * mHandler null and schedules nothing. shutdownNow then interrupts any running capture or
     * send.
     */
    public void close() {
        Log.d(TAG, " do close");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (cachedThreadPool != null) {
            cachedThreadPool.shutdownNow();
            cachedThreadPool = null;
        }
    }

    /**
     * 获取屏幕,转化为bitmap返回
     */
    private Bitmap getScreenShotBitmap() {
        // Reads the decor view's drawing cache, crops off the status bar unless in full-screen
        // mode, and scales by wScale. A finishing activity triggers close, which ends the loop.
        Bitmap bitmap = null;
        if (mActivity == null) {
            return bitmap;
        }
        if (mActivity.isFinishing()) {
            close();
            return bitmap;
        }
        try {
            FutureTask<Bitmap> task = new FutureTask<>(new Callable<Bitmap>() {
                @Override
                public Bitmap call() {
                    Bitmap bitmap = null;
                    View rootView = mActivity.getWindow().getDecorView();
                    rootView.setDrawingCacheEnabled(true);
                    rootView.buildDrawingCache();
                    bitmap = rootView.getDrawingCache();
                    if (bitmap != null) {
                        int w = bitmap.getWidth();
                        // With a 2340-pixel-high cache and a 72-pixel status bar, rows 72 to 2339 are kept
                        // (2268 rows), which scale to about 798.
                        int h = bitmap.getHeight() - (isFullScreen ? 0 : mStatusBarHeight);
                        Matrix matrix = new Matrix();
                        matrix.postScale(wScale,wScale);
                        // A non-identity matrix makes createBitmap return a new bitmap, so the result
                        // stays usable after the drawing cache is destroyed below.
                        bitmap = Bitmap.createBitmap(bitmap, 0, (isFullScreen ? 0 : mStatusBarHeight), w, h, matrix,true);
                        if (dwHeight > 0 && bitmap.getHeight() > dwHeight) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), dwHeight);
                        }
                    }
                    rootView.destroyDrawingCache();
                    rootView.setDrawingCacheEnabled(false);
                    return bitmap;
                }
            });
            mActivity.runOnUiThread(task);
            bitmap = task.get();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG + " GetScreenException ", e.toString());
        }
        return bitmap;
    }

    private  Bitmap getMultiScreenShot() {
        // Applies the same crop and scale as getScreenShotBitmap to the bitmap from
        // AnyChatScreenShotUtils. A null bitmap throws at getWidth; the exception is caught and
        // null is returned.
        Bitmap bitmap = null;
        if (mActivity == null) {
            return bitmap;
        }
        if (mActivity.isFinishing()) {
            close();
            return bitmap;
        }
        try {
            FutureTask<Bitmap> task = new FutureTask<>(new Callable<Bitmap>() {
                @Override
                public Bitmap call() {
                    return AnyChatScreenShotUtils.takeScreenshotBitmap(mActivity);
                }
            });
            mActivity.runOnUiThread(task);
            bitmap = task.get();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight() - (isFullScreen ? 0 : mStatusBarHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(wScale,wScale);
            bitmap = Bitmap.createBitmap(bitmap, 0, (isFullScreen ? 0 : mStatusBarHeight), w, h, matrix,true);
            if (dwHeight > 0 && bitmap.getHeight() > dwHeight) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), dwHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG + " GetScreenException ", e.toString());
        }
        return bitmap;
    }

    /**
     * 处理消息
     */
    private void handMessage(android.os.Message msg) {
        // Runs on the handler's Looper thread and only hands the capture back to the executor, so
        // bitmap work stays off that thread.
        ExecutorService captureExecutor = executor;
        if (msg.what == MSG_SCREEN_CAPTURE && captureExecutor != null && !captureExecutor.isShutdown()) {
            captureExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    handleScreenShot();
                }
            });
        }
    }


    /**
     * 发送线程
     */
    class PostRunnable implements Runnable {
        /**
         * Written by the capture thread through setDatas before the submit; a fresh instance is
         * made for every frame.
         */
        private byte[] datas;

        private void setDatas(final byte[] datas) {
            this.datas = datas;
        }

        @Override
        public synchronized void run() {
            if (this.datas != null && this.datas.length > 0) {
                try {
                    //发送截取后的图片
                    AnyChatCoreSDK.InputVideoDataEx(mStreamIndex, this.datas, this.datas.length, 0,
                            ANYCHAT_INPUTMEDIAFLAGS_OTHERVIDEO);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "InputVideoData Exception " + e.toString());
                }
            }
        }
    }

    /**
     * 处理Handler
     */
    private static class WeakHandler extends Handler {
        /**
         * A weak reference lets the helper be collected while delayed messages are pending; once
         * it is gone, handleMessage drops them.
         */
        private WeakReference<AnyChatScreenHelperInApp> mWeakReference;

        private WeakHandler(final AnyChatScreenHelperInApp instance) {
            this.mWeakReference = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(final android.os.Message msg) {
            if (mWeakReference.get() == null) {
                return;
            }
            mWeakReference.get().handMessage(msg);
        }
    }

    /**
     * 获取statusBar高度
     */
    private int getStatusBarHeight(final View activity) {
        // Uses the top edge of the window's visible display frame as the height.
        Rect frame = new Rect();
        activity.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }


    /**
     * 根据名称的方式获取statusBar高度
     */
    private int getStatusBarHeightSize(final Resources resources) {
        int result = 0;
        // Looks up the platform dimension by name; if it is missing, 0 is returned and no status
        // bar rows are cropped.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 通过反射调用getRealMetrics获取屏幕真正的高度，失败时返回0
     */
    private int getScreenRealHeight() {
        // getRealMetrics is invoked by reflection to get the full display size without subtracting
        // system decoration; any failure yields 0.
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            int height = outMetrics.heightPixels;
            return height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 通过反射调用getRealMetrics获取屏幕真正的宽度，失败时返回0
     */
    private int getScreenRealWidth() {
        // Same reflective getRealMetrics lookup as getScreenRealHeight, returning the width
        // instead.
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            int width = outMetrics.widthPixels;
            return width;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
