package com.telsaren.TddPay;

public final class Manifest {
    public static final class permission {
        /**
         * Begins with com.telsaren.TddPay, the same value as APPLICATION_ID in BuildConfig.
         */
        public static final String JPUSH_MESSAGE="com.telsaren.TddPay.permission.JPUSH_MESSAGE";
    }
}
