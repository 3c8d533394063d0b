/*
 * Captcha-gated licence contract: the screen shows a captcha bitmap, resets it, or moves on with
 * the RespViewBusinessLicense response.
 */
package com.telsaren.TddPay.iview.shop;

import android.graphics.Bitmap;

import com.telsaren.TddPay.mobile.bean.xml.response.RespViewBusinessLicense;

public interface IShopLicenseView {
    void displayCaptcha(Bitmap captchaBitmap);
    void redirectToNextPage(RespViewBusinessLicense response);
    void resetCaptchaState();
}
