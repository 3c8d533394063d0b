package com.telsaren.TddPay.activity.trader.shopInfo;

import static com.telsaren.TddPay.activity.shop.MallTesting.dialogs;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.util.AsyncImageLoader1;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The older goods pictures, full screen, with their save button. */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfoImageActivityTest {
    /** A picture that does not load cannot be saved: the loading dialog goes and the failure is told. */
    @Test
    public void savingAPictureThatDoesNotLoadTellsTheFailure() throws Exception {
        MallTesting.server();
        // a picture host that refuses the connection: a port nothing listens on
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/none.png";
        Intent intent = new Intent().putExtra("imageUrl", url);
        GoodsInfoImageActivity pictures = Robolectric.buildActivity(GoodsInfoImageActivity.class, intent).setup().get();
        Map<?, ?> loading = ReflectionHelpers.getField(AsyncImageLoader1.getInstance(), "imageCache");
        // the screen's own load of the picture has started and ended
        until(() -> ((ViewGroup) pictures.findViewById(R.id.gallery_photo)).getChildCount() > 0 && !loading.containsKey(url));
        pictures.findViewById(R.id.iv_save).performClick();
        until(() -> dialogs().contains("保存图片失败！"));
        assertFalse(dialogs().contains("正在保存图片到本地"));
    }
}
