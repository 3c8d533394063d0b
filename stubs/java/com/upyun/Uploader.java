package com.upyun;

import com.upyun.utils.UpYunException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for UpYun's Uploader (cloud storage SDK, not served by any registry): a small
 * replacement that posts the form upload (fields policy, signature, file) to the app's own upload
 * endpoint, network.http.BaseURL.getUpload() (http://<web host>/syncfile, which the app's
 * settings point at the server stand-in), never to UpYun's host. The reply is JSON
 * {"code":200,"url":"<save-key>"}; upload returns the url. Blocking: call it off the main thread.
 * A stored file is served back at getFileUrl(bucket, key).
 */
public class Uploader {
    private static final String BASE_URL = "com.telsaren.TddPay.network.http.BaseURL";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String upload(String policy, String signature, String bucket, String filePath) throws UpYunException {
        File file = new File(filePath);
        if (!file.isFile()) {
            throw new UpYunException(0, "no file " + filePath);
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", signature)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(setting("getUpload")).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String reply = response.body().string();
            if (!response.isSuccessful()) {
                throw new UpYunException(response.code(), reply);
            }
            JSONObject json = new JSONObject(reply);
            if (json.optInt("code") != 200) {
                throw new UpYunException(json.optInt("code"), json.optString("message"));
            }
            return json.getString("url");
        } catch (IOException | JSONException e) {
            throw new UpYunException(0, e.toString());
        }
    }

    /** Where the server stand-in serves a stored file: http://<web host>/<bucket><key>. */
    public static String getFileUrl(String bucket, String key) throws UpYunException {
        return "http://" + setting("getWebHost") + "/" + bucket + key;
    }

    private static String setting(String getter) throws UpYunException {
        try {
            return (String) Class.forName(BASE_URL).getMethod(getter).invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new UpYunException(0, "no host setting: " + e);
        }
    }
}
