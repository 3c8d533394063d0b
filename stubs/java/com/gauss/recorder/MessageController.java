package com.gauss.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.upyun.Uploader;
import com.upyun.utils.UpYunUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Speex voice library's MessageController (not served by any registry): records a
 * voice message with the platform's MediaRecorder, uploads a chat file through the UpYun
 * stand-in (bucket "chatfile", key "/<extension>/<file name>", so to the server stand-in) and
 * downloads one, either a full URL or such a key, into the app's cache. Listeners are called on
 * the main thread.
 */
public class MessageController {
    private static final String BUCKET = "chatfile";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private MediaRecorder recorder;
    private String voiceFile;

    public interface FinishListener {
        void onSuccess(String result);

        void onSending();

        void onFaild();
    }

    public static String getAppDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public void startRecord() {
        File file = new File(getAppDir() + "/telsaren/local/voice", System.currentTimeMillis() + ".spx");
        file.getParentFile().mkdirs();
        voiceFile = file.getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Unlike the Speex library, which encodes Speex, this stub records AMR-NB audio in a
            // 3GP container, though the file it writes keeps the .spx name.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRecord() {
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public String getVoiceFile() {
        return voiceFile;
    }

    /** Audio still waiting to be written; MediaRecorder writes as it goes, so none. */
    public int getDataLeft() {
        return 0;
    }

    public void uploadFile(Context context, final String path, final FinishListener listener) {
        listener.onSending();
        new Thread() {
            @Override
            public void run() {
                String name = new File(path).getName();
                String key = "/" + name.substring(name.lastIndexOf('.') + 1) + "/" + name;
                String url = null;
                try {
                    String policy = UpYunUtils.makePolicy(key, System.currentTimeMillis() / 1000 + 600, BUCKET);
                    url = Uploader.upload(policy, UpYunUtils.signature(policy + "&"), BUCKET, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish(listener, url);
            }
        }.start();
    }

    /** Downloads into the app's cache; with useCache a file already there is handed back as is. */
    public void downloadFile(Context context, final String url, final FinishListener listener, boolean useCache) {
        final File file = new File(context.getCacheDir(), "download/" + url.substring(url.lastIndexOf('/') + 1));
        if (useCache && file.length() > 0) {
            listener.onSuccess(file.getAbsolutePath());
            return;
        }
        listener.onSending();
        new Thread() {
            @Override
            public void run() {
                String result = null;
                try {
                    String full = url.startsWith("http") ? url : Uploader.getFileUrl(BUCKET, url);
                    try (Response response = CLIENT.newCall(new Request.Builder().url(full).build()).execute()) {
                        if (response.isSuccessful()) {
                            file.getParentFile().mkdirs();
                            InputStream in = response.body().byteStream();
                            OutputStream out = new FileOutputStream(file);
                            try {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                }
                            } finally {
                                out.close();
                            }
                            result = file.getAbsolutePath();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish(listener, result);
            }
        }.start();
    }

    private static void finish(final FinishListener listener, final String result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFaild();
                }
            }
        });
    }
}
