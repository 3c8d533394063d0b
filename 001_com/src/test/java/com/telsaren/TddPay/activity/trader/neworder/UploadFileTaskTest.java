package com.telsaren.TddPay.activity.trader.neworder;

import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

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
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();   // nothing listens there once closed
        }
        assertEquals(Integer.valueOf(9005), upload("http://127.0.0.1:" + port + "/syncfile"));
    }

    /** An upload answered by a page with no result code (an error page) tells its screen that it could not upload (9003). */
    @Test
    public void replyWithoutCodeIsReported() throws Exception {
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] page = "<HTML><BODY>502 Bad Gateway</BODY></HTML>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        host.start();
        try {
            assertEquals(Integer.valueOf(9003), upload("http://127.0.0.1:" + host.getAddress().getPort() + "/syncfile"));
        } finally {
            host.stop(0);
        }
    }

    /** Uploads a photo as the review forms do and returns the first result its screen is told. */
    private Integer upload(String url) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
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
        new UploadFileTask(screen, 0, 0, 1011).execute("138000000011", photo.getAbsolutePath(), url, "13800000001&&1011");
        until(() -> !results.isEmpty());
        return results.get(0);
    }
}
