/*
 * Captures the device screen through MediaProjection into an ImageReader and turns each frame into
 * tightly packed RGBA bytes, which it feeds into an SDK stream as external video. initScreenHelper
 * sizes and configures the stream and builds the reader, handler and pools. open gets a
 * projection, asking the user if needed, and runs handleCapture on a single-thread executor. Each
 * handled frame posts a delayed message whose handler resubmits handleCapture, which keeps the
 * capture loop going. onActivityResult stores a permission grant or shows a retry dialog on
 * denial, and closeCapture tears everything down.
 */
package com.soltetra.anychat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class AnyChatScreenHelper {

    private String TAG = "===" + AnyChatScreenHelper.class.getName();
    private static final int MSG_SCREEN_CAPTURE = 1;
    private static final int REQUEST_CODE_PROJECTION = 2;


    /**
     * Read only inside initScreenHelper, so it must be set before that call to affect the capture
     * size.
     */
    private float mScale;
    private Activity mActivity;


    /**
     * Stream that every configuration and frame call targets; like mScale, it must be set before
     * initScreenHelper.
     */
    private int mStreamIndex = 1;
    private WeakHandler mHandler;

    /**
     * Single thread, so handleCapture runs are serialized and never touch the ImageReader at the
     * same time.
     */
    private ExecutorService executor;
    /**
     * Runs PostRunable, so handing frames to the SDK stays off the capture thread.
     */
    private ExecutorService cachedThreadPool;

    private int mWidth;
    private int mHeight;


    private MediaProjectionManager mMediaManager;


    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;

    /**
     * The saved grant lets startScreenCapture build the projection later without asking again.
     */
    private int mResultCode;
    private Intent mResultData;

    private Bitmap mBitmap;

    private AlertDialog mCloseTipDialog;


    private int bExtVideoInput = 1;
    private int MEDIA_CODEC_ID_MJPEG = 2;
    private int MEDIA_CODEC_ID_NONE = 0;
    private final int pixFmt = 10;
    private final int dwFps = 10;
    private int dwFlags = 0;
    private int ANYCHAT_INPUTMEDIAFLAGS_OTHERVIDEO = 8;


    public void setScale(float scale) {
        this.mScale = scale;
    }

    public void setStreamIndex(int mStreamIndex) {
        this.mStreamIndex = mStreamIndex;
    }

    /**
     * Must run before open, because it creates the ImageReader, the projection manager, the
     * handler and the stream pool that the capture path relies on.
     */
    public void initScreenHelper(Activity activity) {
        mActivity = activity;

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Starts from half the default display, then applies the scale; a 1080×2340 display with
        // scale 0.5 becomes 540×1170, then 270×585, then 268×584.
        mWidth = wm.getDefaultDisplay().getWidth() / 2;
        mHeight = wm.getDefaultDisplay().getHeight() / 2;

        reSizeWithScale(mScale);
        AnyChatCoreSDK.getInstance(mActivity).SetUserStreamInfoInt(-1, mStreamIndex, 30, 500000);
        AnyChatCoreSDK.getInstance(mActivity).SetUserStreamInfoInt(-1, mStreamIndex, 35, 1);
        AnyChatCoreSDK.getInstance(mActivity).SetUserStreamInfoInt(-1, mStreamIndex, 26, bExtVideoInput);
        // Declares the input frame size as mWidth×mHeight, the same size the ImageReader and
        // virtual display use, so each frame's byte count matches the declared format.
        AnyChatCoreSDK.SetInputVideoFormatEx(mStreamIndex, MEDIA_CODEC_ID_NONE, pixFmt, mWidth, mHeight, dwFps, dwFlags);


        //imageReader
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 5);

        //mediaProjectManager
        mMediaManager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);


        // Created only when missing, so calling init again keeps the existing handler and pool.
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
    }


    /**
     * Returns true only when the virtual display is ready. It reuses an existing projection, or
     * builds one from a saved grant, or else asks the user and returns false; that request resumes
     * in onActivityResult.
     */
    private boolean startScreenCapture() {
        if (mMediaProjection != null) {
            setUpVirtualDisplay();
            return true;
        } else if (mResultCode != 0 && mResultData != null) {
            setUpMediaProjection();
            setUpVirtualDisplay();
            return true;
        } else {
            Log.e(TAG, "Screen Share Request confirm");
            // ask the user for screen capture permission
            mActivity.startActivityForResult(mMediaManager.createScreenCaptureIntent(), REQUEST_CODE_PROJECTION);
        }
        return false;
    }


    public void open() {


        if (!startScreenCapture()) {
            return;
        }
        // Created on first use; closeCapture shuts it down and nulls it, so a later open makes a
        // fresh one.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                handleCapture();
            }
        });
    }


    private void setUpVirtualDisplay() {
        if (mVirtualDisplay == null) {
            // Mirrors the screen into the reader's surface at the scaled size; created only once
            // per projection.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("AnyChatScreenHelper", mWidth, mHeight, DisplayMetrics.DENSITY_MEDIUM,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
        }
    }

    private void setUpMediaProjection() {
        if (mMediaProjection == null) {
            mMediaProjection = mMediaManager.getMediaProjection(mResultCode, mResultData);
        }
    }

    private void handleCapture() {
        // Stops the whole pipeline once the hosting activity is finishing, instead of capturing
        // for a closing screen.
        if (mActivity != null && mActivity.isFinishing()) {
            closeCapture();
            return;
        }
        // Null after closeCapture, so a run queued before teardown exits here.
        if (mImageReader == null) {
            return;
        }

        // acquireLatestImage discards older queued frames and returns only the newest; it returns
        // null when no new frame has arrived.
        Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            // With no frame yet, open submits another attempt right away instead of waiting for
            // the 300 ms delay.
            open();
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();

        final Image.Plane[] planes = image.getPlanes();

        if (planes == null) {
            image.close();
            return;
        }

        final ByteBuffer buffer = planes[0].getBuffer();
        if (buffer == null) {
            image.close();
            return;
        }

        int pixelStride = planes[0].getPixelStride();

        int rowStride = planes[0].getRowStride();

        // Row stride can exceed the visible width; for example, width 540, pixelStride 4 and
        // rowStride 2176 give padding 16 bytes, so the temporary bitmap is 544 pixels wide,
        // letting copyPixelsFromBuffer read whole rows.
        int rowPadding = rowStride - pixelStride * width;

        mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(buffer);

        // Crops off the padding columns, so the bitmap is exactly width×height again.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height);
        image.close();
        if (mBitmap != null) {
            // allocate returns a heap buffer, so array() below yields its backing bytes,
            // width×height×4 of them for ARGB_8888.
            ByteBuffer bytes = ByteBuffer.allocate(mBitmap.getByteCount());
            mBitmap.copyPixelsToBuffer(bytes);
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }

            if (bytes == null) {
                return;
            }
            byte[] datas = bytes.array();
            if (datas == null || datas.length == 0) {
                return;
            }

            PostRunable postRunable = new PostRunable();
            postRunable.setDatas(datas);
            if (cachedThreadPool != null) {
                cachedThreadPool.submit(postRunable);
            }
            WeakHandler handler = mHandler;
            if (handler != null) {
                // The only place the loop reschedules itself: the next frame is taken 300 ms later
                // through the handler.
                handler.sendEmptyMessageDelayed(MSG_SCREEN_CAPTURE, 300);
            }
        }
    }


    /**
     * Returns true only for a granted projection request; a denial on that request code shows the
     * retry dialog, and any other request code is ignored.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                this.mResultCode = resultCode;
                this.mResultData = data;
                open();
                return true;
            } else {
                showCloseTipDialog(mActivity);
                return false;
            }
        }
        return false;
    }


    private void releaseScreenVirtual() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * Dismisses the dialog, stops the projection and releases the display. Removing handler
     * messages and nulling the reader end the capture loop, because handleCapture returns when the
     * reader is null.
     */
    public void closeCapture() {
        if (mCloseTipDialog != null) {
            if (mCloseTipDialog.isShowing()) {
                mCloseTipDialog.dismiss();
            }
            mCloseTipDialog = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
            cachedThreadPool = null;
        }
    }


    /**
     * Runs on the handler's thread and only hands the work back to the capture executor.
     */
    private void handMessage(Message msg) {
        ExecutorService captureExecutor = executor;
        if (msg.what == MSG_SCREEN_CAPTURE && captureExecutor != null && !captureExecutor.isShutdown()) {
            captureExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    handleCapture();
                }
            });
        }
    }


    /**
     * Takes the absolute value, caps it at 1 and rounds both sides down to a multiple of 4; scale
     * 0.75 on 540×1170 gives 405×877, then 404×876.
     */
    private void reSizeWithScale(float scale) {
        scale = Math.abs(scale);
        if (scale > 1.0f) {
            scale = 1.0f;
        }
        mWidth = (int) (mWidth * scale);
        mHeight = (int) (mHeight * scale);

        mWidth -= mWidth % 4;
        mHeight -= mHeight % 4;
    }


    class PostRunable implements Runnable {
        private byte[] datas;

        private void setDatas(byte[] data) {
            this.datas = data;
        }

        @Override
        public synchronized void run() {
            if (datas != null && datas.length > 0) {
                try {
                    AnyChatCoreSDK.InputVideoDataEx(mStreamIndex, datas, datas.length, 0, ANYCHAT_INPUTMEDIAFLAGS_OTHERVIDEO);
                } catch (Exception e) {
                    Log.e("TAG", "Exception ", e.fillInStackTrace());
                }
            }
        }
    }

    /**
     * Holds the helper only weakly, so pending delayed messages do not keep it alive; messages
     * arriving after it is collected are dropped.
     */
    private static class WeakHandler extends Handler {

        private WeakReference<AnyChatScreenHelper> mWeakReference;

        private WeakHandler(AnyChatScreenHelper helper) {
            mWeakReference = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference.get() == null) {
                return;
            }
            mWeakReference.get().handMessage(msg);
        }
    }


    /**
     * Built once and reused. The dialog cannot be cancelled or closed by an outside touch, so the
     * user must choose. The right button calls open again, which asks for permission again when no
     * grant was saved; the left button only closes the dialog.
     */
    private void showCloseTipDialog(Activity activity) {
        if (mCloseTipDialog == null) {
            LinearLayout rootLayout = new LinearLayout(activity);
            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams topTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView topText = new TextView(activity);
            topText.setText("权限被拒绝，是否重新开启？");
            topText.setPadding(0, 60, 0, 60);
            topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            topText.setTextColor(Color.parseColor("#333333"));
            topText.setGravity(Gravity.CENTER);
            topText.setLayoutParams(topTextParams);
            rootLayout.addView(topText);

            LinearLayout topLine = new LinearLayout(activity);
            LinearLayout.LayoutParams topLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topLineParams.height = 3;
            topLine.setLayoutParams(topLineParams);
            topLine.setBackgroundColor(Color.parseColor("#dddddd"));
            rootLayout.addView(topLine);


            LinearLayout bottomLayout = new LinearLayout(activity);
            bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            rootLayout.addView(bottomLayout);

            LinearLayout.LayoutParams bottomTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomTextParams.weight = 1;
            TextView lTextView = new TextView(activity);
            lTextView.setText("取消");
            lTextView.setPadding(0, 30, 0, 30);
            lTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            lTextView.setTextColor(Color.parseColor("#333333"));
            lTextView.setGravity(Gravity.CENTER);
            lTextView.setLayoutParams(bottomTextParams);
            bottomLayout.addView(lTextView);

            LinearLayout vLine = new LinearLayout(activity);
            LinearLayout.LayoutParams vLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vLineParams.width = 3;
            vLine.setLayoutParams(vLineParams);
            vLine.setBackgroundColor(Color.parseColor("#dddddd"));
            bottomLayout.addView(vLine);

            TextView rTextView = new TextView(activity);
            rTextView.setText("确定");
            rTextView.setPadding(0, 30, 0, 30);
            rTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rTextView.setTextColor(Color.parseColor("#333333"));
            rTextView.setGravity(Gravity.CENTER);
            rTextView.setLayoutParams(bottomTextParams);
            bottomLayout.addView(rTextView);


            mCloseTipDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(rootLayout).create();
            mCloseTipDialog.setInverseBackgroundForced(true);
            mCloseTipDialog.setCancelable(false);
            mCloseTipDialog.setCanceledOnTouchOutside(false);


            rTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCloseTipDialog.dismiss();
                    mCloseTipDialog = null;
                    open();
                }
            });
            lTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCloseTipDialog.dismiss();
                    mCloseTipDialog = null;
                }
            });

        }

        // If the dialog is already visible it is cancelled first, so the show call below displays
        // it afresh.
        if (mCloseTipDialog.isShowing()) {
            mCloseTipDialog.cancel();
        }
        mCloseTipDialog.show();
    }
}
