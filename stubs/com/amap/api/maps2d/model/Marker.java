/* Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): a marker on the map. */
package com.amap.api.maps2d.model;

public class Marker {
    private LatLng position;
    private final String snippet;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.snippet = options.getSnippet();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }
}
