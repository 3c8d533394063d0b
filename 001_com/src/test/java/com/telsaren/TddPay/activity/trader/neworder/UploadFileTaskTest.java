package com.telsaren.TddPay.activity.trader.neworder;

import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The review photos' upload (the review forms start it for each photo taken). */
@RunWith(RobolectricTestRunner.class)
public class UploadFileTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An upload whose connection is refused tells its screen that the upload failed (9005, timed out). */
    @Test
    public void refusedConnectionIsReported() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();   // nothing listens there once closed
        }
        List<Integer> results = new ArrayList<>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != UploadFileTask.UPDATE_PROGRESS) {
                    results.add(msg.what);
                }
            }
        };
        new UploadFileTask(screen, 0, 0, 1011).execute("138000000011", photo.getAbsolutePath(),
                "http://127.0.0.1:" + port + "/syncfile", "13800000001&&1011");
        until(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(9005), results.get(0));
    }
}
