package cn.sharesdk.alipay.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's AlipayHandlerActivity (share SDK, not served by any registry): the page
 * the Alipay app returns a share to. No Alipay app calls back here, so it just closes.
 */
public class AlipayHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
