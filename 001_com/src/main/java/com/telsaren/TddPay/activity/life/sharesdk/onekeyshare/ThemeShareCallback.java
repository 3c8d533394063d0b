package com.telsaren.TddPay.activity.life.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 主题的回调
 */
public interface ThemeShareCallback {
    /**
     * 分享
     */
    public abstract void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
