package com.telsaren.TddPay.util2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares an activity page through the share panel (to one platform when it is named).
 */
public class ShareUtil {

    public static void showShare(String platform, String title, Bitmap logo, String pageId) {
        ShareSDK.initSDK(ApplicationContext.getContext());
        OnekeyShare oks = new OnekeyShare();
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(title);
        oks.show(ApplicationContext.getContext());
    }
}
