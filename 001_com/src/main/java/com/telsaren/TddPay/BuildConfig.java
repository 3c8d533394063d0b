package com.telsaren.TddPay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_TOGGLE = false;
    public static final String APPLICATION_ID = "com.telsaren.TddPay";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "channel_xiaomi_1004dt001";
    public static final int VERSION_CODE = 34576;
    public static final String VERSION_NAME = "4.0.4";
}
