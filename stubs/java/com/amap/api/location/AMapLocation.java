package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * Stand-in for AMap's AMapLocation (location SDK, not served by any registry): a fix with its
 * address parts, as LocationManagerProxy builds it from the settings.
 */
public class AMapLocation extends Location {
    private String province;
    private String city;
    private String district;
    private String road;
    private String address;
    /**
     * This stub's exception always has error code 0 and the message "success", unlike AMap's,
     * which reports a failed fix's own error code.
     */
    private final AMapLocException exception = new AMapLocException(0, "success");

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    public String getRoad() {
        return road;
    }

    void setRoad(String road) {
        this.road = road;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
