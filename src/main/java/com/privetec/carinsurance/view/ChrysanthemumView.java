/*
 * Each onDraw paints the spokes around the centre with falling alpha, and while the view is
 * visible it advances mStep and asks for the next frame 80 ms later. The brightest spoke therefore
 * moves one place per frame and goes round once every twelve frames.
 */
package com.privetec.carinsurance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: twelve spokes, one of them dark, turning while the view is shown.
 */
public class ChrysanthemumView extends View {

    private static final int COUNT = 12;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStep;

    public ChrysanthemumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mPaint.setStrokeWidth(r / 6);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < COUNT; i++) {
            // The offset (i + COUNT - mStep) % COUNT says how far spoke i lags the lead spoke,
            // from 0 to 11. With mStep 3, spoke 3 gets 255, while spoke 2 lags by 11 and gets 255
            // - 2200/12 = 255 - 183 = 72.
            int alpha = 255 - ((i + COUNT - mStep) % COUNT) * 200 / COUNT;
            mPaint.setColor(Color.argb(alpha, 255, 255, 255));
            // Each spoke runs from half the radius out to the edge, pointing straight up before
            // the canvas is rotated.
            canvas.drawLine(0, -r / 2, 0, -r, mPaint);
            // 30° per spoke; after twelve rotations the canvas is back where it started.
            canvas.rotate(360f / COUNT);
        }
        canvas.restore();
        // The step and the next frame are scheduled only while the view is visible.
        if (getVisibility() == VISIBLE) {
            mStep = (mStep + 1) % COUNT;
            postInvalidateDelayed(80);
        }
    }
}
