/* Stand-in for the AMap location SDK (com.amap.api.location), a device and vendor service that can't be had here. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
