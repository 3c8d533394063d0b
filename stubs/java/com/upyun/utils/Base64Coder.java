package com.upyun.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Stand-in for UpYun's Base64Coder (cloud storage SDK, not served by any registry): Base64 of
 * UTF-8 text and back. Decoding also takes the work orders' form of Base64 ('*', '-', '.' for
 * '+', '/', '='), in which the customer service screens send a problem's text.
 */
public class Base64Coder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encryption(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decrypt(String base64) {
        return new String(Base64.decode(base64.replace('*', '+').replace('-', '/').replace('.', '='), Base64.DEFAULT), UTF8);
    }
}
