/*
 * Lists the three Bluetooth link states; each carries the integer code that get returns for status
 * notifications.
 */
package com.newland.swd.connect;

/**
 * 枚举状态
 */
public enum LinkState {
    /**
     * 未连接, 连接中, 连接
     */
    STATUS_DEVICE_DISCONNECTED(0),
    STATUS_DEVICE_CONNECTION(1),
    STATUS_DEVICE_CONNECTED(2);

    private int value;

    private LinkState(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }
}
