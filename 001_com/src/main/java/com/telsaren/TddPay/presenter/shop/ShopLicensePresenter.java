/*
 * Drives a screen that shows a business license behind an image captcha. requestGetCodeImage asks
 * the model for a captcha image for the seller set through setSellerMemberNo.
 * requestViewBusinessLicense sends the typed code for that same seller. Both subscribe the shared
 * observer, and each result comes back through onSuccess, keyed by method name. A captcha reply is
 * decoded into a Bitmap for the view, and a license reply moves the view to the next page.
 * setSellerMemberNo must be called before either request, since both read the field at call time.
 */
package com.telsaren.TddPay.presenter.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.telsaren.TddPay.iview.shop.IShopLicenseView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetCodeImage;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqViewBusinessLicense;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetCodeImage;
import com.telsaren.TddPay.mobile.bean.xml.response.RespViewBusinessLicense;
import com.telsaren.TddPay.model.shop.ShopLicenseModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class ShopLicensePresenter extends BasePresenter {
    private IShopLicenseView iView;
    private Activity activity;
    private ShopLicenseModel model;
    private Subscription getCodeImageSub;
    private String sellerMemberNo;
    private Subscription viewBusinessLicenseSub;

    public ShopLicensePresenter(Activity activity, IShopLicenseView iView) {
        this.iView = iView;
        this.activity = activity;
        model = new ShopLicenseModel();
        regModel(model);
    }

    public void requestGetCodeImage() {
        ReqGetCodeImage reqGetCodeImage = new ReqGetCodeImage(sellerMemberNo);
        getCodeImageSub = model.getCodeImage(reqGetCodeImage).subscribe(observer);
    }

    public void requestViewBusinessLicense(String input) {
        ReqViewBusinessLicense reqViewBusinessLicense = new ReqViewBusinessLicense();
        reqViewBusinessLicense.sellerMemberNo = sellerMemberNo;
        reqViewBusinessLicense.verifyCode = input;
        viewBusinessLicenseSub = model.viewBusinessLicense(reqViewBusinessLicense).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals("getCodeImage", method)) {
            // Each reply first ends its own subscription. The field holds only the latest request,
            // so a second captcha request made before the first returns replaces the stored
            // subscription.
            getCodeImageSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespGetCodeImage respGetCodeImage = (RespGetCodeImage) data;
                if (respGetCodeImage != null) {
                    // The image arrives as Base64 text. It is decoded to raw bytes, then to a
                    // Bitmap built from the whole array. A code other than 551001 shows nothing.
                    byte[] decodedImageInBytes = Base64.decode(respGetCodeImage.column.base64String, Base64.DEFAULT);
                    Bitmap myImage = BitmapFactory.decodeByteArray(decodedImageInBytes, 0, decodedImageInBytes.length);
                    iView.displayCaptcha(myImage);
                }
            }
        } else if (TextUtils.equals("viewBusinessLicense", method)) {
            viewBusinessLicenseSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespViewBusinessLicense resp = (RespViewBusinessLicense) data;
                if (resp != null) {
                    iView.redirectToNextPage(resp);
                }
            } else {
                ToastUtil.show(activity, "验证码输入错误，请重新输入");
                iView.resetCaptchaState();
            }
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(getCodeImageSub);
        unsubscribeSafe(viewBusinessLicenseSub);
    }

    public void setSellerMemberNo(String sellerMemberNo) {
        this.sellerMemberNo = sellerMemberNo;
    }
}
