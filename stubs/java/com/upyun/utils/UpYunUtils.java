package com.upyun.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for UpYun's UpYunUtils (cloud storage SDK, not served by any registry): the form
 * upload's policy (Base64 of a JSON with bucket, expiration and save-key) and its MD5 signature.
 */
public class UpYunUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
        try {
            JSONObject policy = new JSONObject();
            policy.put("bucket", bucket);
            policy.put("expiration", expiration);
            policy.put("save-key", saveKey);
            return Base64Coder.encryption(policy.toString());
        } catch (JSONException e) {
            throw new UpYunException(0, e.toString());
        }
    }

    public static String signature(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
