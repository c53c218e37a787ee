/* Stand-in for the AMap location SDK (com.amap.api.location): one position fix. */
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String city;
    private final double latitude;
    private final double longitude;

    public AMapLocation(int errorCode, String city, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
