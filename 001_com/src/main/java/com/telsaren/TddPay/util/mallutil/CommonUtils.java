/*
 * Throttles repeated taps with one static timestamp that both checks share, so a call to either
 * method resets the window the other one measures from.
 */
package com.telsaren.TddPay.util.mallutil;

public class CommonUtils {
    /**
     * 上次点击的时间
     */
    private static long lastClickTime = 0;
    private static long minTimeInterval = 500;

    /**
     * Description 防止频繁点击
     */
    public synchronized static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        lastClickTime = System.currentTimeMillis();
        // Returns true only for a gap of 1 to 499 ms; the very first call, with lastClickTime at
        // 0, sees a huge gap and returns false.
        return interval > 0 && interval < minTimeInterval;
    }

    public synchronized static boolean isFasterDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        lastClickTime = System.currentTimeMillis();
        // Same check with a 1000 ms window.
        return interval > 0 && interval < minTimeInterval + 500;
    }
}
