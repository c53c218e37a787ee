/*
 * Draws a sine wave along the view's vertical middle. Its amplitude is scaled from the last
 * setVolume value, capped at 100, and the line is flat while isStart is false. setVolume triggers
 * a redraw; setting the public isStart field alone does not.
 */
package com.privetec.carinsurance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A wave across the view whose height follows the recording's volume (in dB); flat while not recording. */
public class VoiceLineView extends View {
    public boolean isStart;
    private int mVolume;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
    }

    public void setVolume(int volume) {
        mVolume = volume;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // For example, a height of 200 gives a middle of 100. Volume 40 gives amplitude 40, and
        // volume 150 is capped to 100, so the wave reaches the top and bottom edges.
        float amplitude = isStart ? middle * Math.min(mVolume, 100) / 100f : 0;
        mPath.reset();
        mPath.moveTo(0, middle);
        for (int x = 0; x <= getWidth(); x += 4) {
            // A point every 4px; one full wave period spans 80px.
            mPath.lineTo(x, (float) (middle + amplitude * Math.sin(x * 2 * Math.PI / 80)));
        }
        canvas.drawPath(mPath, mPaint);
    }
}
