package com.telsaren.TddPay.activity.life.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 自定义的回调
 */
public interface ShareContentCustomizeCallback {
    /**
     * 分享前对指定的平台分享内容进行定制。
     */
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
