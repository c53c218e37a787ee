/*
 * Stand-in for the AMap 2D map SDK's MapView (com.amap.api.maps2d); the vendor's map tiles can't be
 * had here, so the view draws a plain ground with a pin for each marker and a text line giving the
 * camera centre.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;

public class MapView extends View {
    private final AMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AMapOptions options) {
        super(context);
        mMap = new AMap(options == null ? null : options.getCamera(), new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
        setMinimumHeight((int) (180 * context.getResources().getDisplayMetrics().density));
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * These lifecycle calls do nothing here, while AMap's MapView needs onCreate to build its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setColor(Color.RED);
        // Each marker is drawn at the view's centre whatever its position, unlike AMap, which
        // places each marker by its coordinates.
        for (Marker ignored : mMap.getMapScreenMarkers()) {
            canvas.drawCircle(cx, cy, 12, mPaint);
        }
        CameraPosition camera = mMap.getCameraPosition();
        if (camera != null && camera.target != null) {
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(24);
            canvas.drawText(camera.target.latitude + ", " + camera.target.longitude, 12, getHeight() - 12, mPaint);
        }
    }
}
