/*
 * Checked exception whose message starts with the numeric code; for example, code 3 with text "io"
 * gives "3: io".
 */
package com.telsaren.TddPay.network.signature;

/**
 * 通道秘钥加载失败，带KeyLoaderCallback中的错误码
 */
public class KeyException extends Exception {

    public KeyException(int code) {
        this(code, null);
    }

    public KeyException(int code, String message) {
        super(message == null ? String.valueOf(code) : code + ": " + message);
    }
}
