/*
 * Lists the two share-screen themes that can be chosen: classic and sky blue.
 */
package com.telsaren.TddPay.activity.life.sharesdk.onekeyshare;

/**
 * 一键分享主题界面
 */
public enum OnekeyShareTheme {

    CLASSIC,
    SKYBLUE;
}
