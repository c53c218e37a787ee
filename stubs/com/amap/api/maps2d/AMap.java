/* Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): the map a MapView shows (its camera and markers). */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final CameraPosition mCamera;
    private final Runnable mOnChange;

    AMap(CameraPosition camera, Runnable onChange) {
        mCamera = camera;
        mOnChange = onChange;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mOnChange.run();
        return marker;
    }

    /**
     * Returns the live list of every marker added, while AMap's own version returns only the
     * markers visible on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return mMarkers;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }
}
