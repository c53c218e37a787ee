/*
 * A touch-driven drawing pad: onTouch adds finger positions to one Path, and each onDraw strokes
 * that path both to the screen and into an offscreen bitmap. That bitmap is sized on the first
 * layout with a nonzero size. getBitmap returns it scaled to 150x60, and clear empties the path
 * and the bitmap together.
 */
package com.soltetra.anychat.signature;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 电子签名板类
 */
public class SignatureView extends View implements View.OnTouchListener {

    /**
     * Draws into mBitmap. It is null until a layout gives the view a nonzero size, and clear does
     * nothing while it is null.
     */
    private Canvas cacheCanvas;
    private Bitmap mBitmap = null;
    /**
     * mWidth and mHeight are fixed by the first nonzero layout, so later size changes do not
     * resize mBitmap.
     */
    private int mWidth;
    private int mHeight;
    private Path mPath;
    private Rect boundary;
    /**
     * Set on any touch event and reset only by clear; while false, getBitmap returns null.
     */
    private boolean isdraw;
    /**
     * Stroke width in pixels, 8 by default; a change shows on the next onDraw.
     */
    private int stroke;

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SignatureView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * 设置画笔宽度
     */
    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public float getStroke() {
        return this.stroke;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // initData runs on every layout pass but only allocates once. Allocation waits for a
        // layout with a nonzero width and height.
        initData();
    }

    // 初始化Canvas数据
    private void initData() {
        // Example: a first pass at 0x0 allocates nothing, and a later 1000x480 pass creates a
        // 1000x480 ARGB bitmap.
        if (mWidth == 0) {
            mWidth = getWidth();
        }
        if (mHeight == 0) {
            mHeight = getHeight();
        }
        if (mBitmap == null && mWidth > 0 && mHeight > 0) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }
        if (cacheCanvas == null && mBitmap != null) {
            cacheCanvas = new Canvas(mBitmap);
        }
        if (boundary == null) {
            boundary = new Rect();
        }
    }

    private void init() {
        mPath = new Path();
        isdraw = false;
        this.stroke = 8;

        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 初始化画笔
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        // 防锯齿
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.stroke);
        // 签名板画笔
        canvas.drawPath(mPath, paint);
        // 保存在Canvas
        if (cacheCanvas != null) {
            // The whole path is redrawn into the cache each frame, so the cache holds every stroke
            // since the last clear.
            cacheCanvas.drawPath(mPath, paint);
        }
        canvas.drawRect(boundary, paint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        isdraw = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the following move events coming to this listener.
                mPath.moveTo(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                invalidate();
                break;
            // Up, cancel and other actions add nothing to the path and return false.
            default:
                return false;
        }
        return true;
    }

    public Path getPath() {
        return mPath;
    }

    public Bitmap getBitmap() {
        if (!isdraw) {
            return null;
        }
        return resizeImage(mBitmap);
    }

    // 将Bitmap缩放为150x60
    private Bitmap resizeImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own: a 1000x480 pad uses factors 0.15 and 0.125 to become
        // 150x60, so the aspect ratio is not kept.
        float scaleWidth = (float) 150 / width;
        float scaleHeight = (float) 60 / height;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public void clear() {
        if (cacheCanvas != null) {
            mPath.reset();
            isdraw = false;
            // 清空缓存画布
            Paint paint = new Paint();
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            paint.setXfermode(xfermode);
            // CLEAR mode makes every cache pixel transparent, emptying the bitmap without
            // allocating a new one.
            cacheCanvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // 触发 onDraw 方法
            invalidate();
        }
    }
}
