package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's LocationManagerProxy (location SDK, not served by any registry). No
 * location service is asked: requestLocationData reports, on the main thread, the fix that the
 * system properties give: sdk.amap.latitude and sdk.amap.longitude (both needed, else no fix is
 * reported), sdk.amap.province, sdk.amap.city, sdk.amap.district, sdk.amap.road and
 * sdk.amap.address. Later updates are not repeated.
 */
public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        String latitude = System.getProperty("sdk.amap.latitude");
        String longitude = System.getProperty("sdk.amap.longitude");
        if (latitude == null || longitude == null) {
            return;
        }
        final AMapLocation location = new AMapLocation(provider);
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        location.setTime(System.currentTimeMillis());
        location.setProvince(System.getProperty("sdk.amap.province"));
        location.setCity(System.getProperty("sdk.amap.city"));
        location.setDistrict(System.getProperty("sdk.amap.district"));
        location.setRoad(System.getProperty("sdk.amap.road"));
        location.setAddress(System.getProperty("sdk.amap.address"));
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
    }

    public void destory() {
        destroy();
    }
}
