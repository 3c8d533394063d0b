package cn.sharesdk.alipay.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Alipay platform (支付宝好友; share and sign-in SDK, not served by any registry).
 */
public class Alipay extends Platform {
    public static final String NAME = "Alipay";

    public Alipay() {
        super(NAME);
    }
}
