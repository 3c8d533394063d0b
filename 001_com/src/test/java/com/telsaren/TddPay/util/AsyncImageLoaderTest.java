package com.telsaren.TddPay.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {

    /** A download with the screen's progress bar puts the picture in and hides the bar again. */
    @Test
    public void downloadWithAProgressBarShowsThePicture() {
        final StandInServer server = MallTesting.server();
        // The cache is sized from a phone's heap (maxMemory()/8 as an int); this JVM's heap is larger than an int holds.
        AsyncImageLoader.mMemoryCache = new android.support.v4.util.LruCache<String, android.graphics.Bitmap>(8 * 1024 * 1024);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        final ProgressBar progress = new ProgressBar(activity);
        progress.setId(View.generateViewId());
        progress.setVisibility(View.GONE);
        final ImageView picture = new ImageView(activity);
        root.addView(progress);
        root.addView(picture);
        activity.setContentView(root);
        // The screen is laid out before the download starts, as a shown screen is.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        new AsyncImageLoader(activity) {
            @Override
            public int getProgressBar() {
                return progress.getId();
            }

            @Override
            public ImageView getImageView() {
                return picture;
            }

            @Override
            public String getUrl() {
                return "http://127.0.0.1:" + server.port() + "/img/p1001.png";
            }
        }.downStart();
        MallTesting.until(() -> picture.getDrawable() != null);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
