package com.upyun.utils;

/**
 * Stand-in for UpYun's UpYunException (cloud storage SDK, not served by any registry): an upload
 * that failed, with the HTTP status (0 when no reply came).
 */
public class UpYunException extends Exception {
    public final int code;

    public UpYunException(int code, String message) {
        super(message);
        this.code = code;
    }
}
