/*
 * Holds the state SmsRecaptchaLayout needs to build requests: the selected country, which starts
 * as FindCountry.getLastSignInCountry(), and a user type that stays null until setUserType is
 * called. Country get and set are synchronized on the presenter; the user type accessors are not.
 */
package com.telsaren.TddPay.common.view.recaptcha;

import android.app.Activity;

import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;
import com.telsaren.TddPay.presenter.BasePresenter;

public class SmsRecaptchaPresenter extends BasePresenter {

    private FindCountry findCountry;

    private String userType;

    private Activity activity;
    private ISmsRecaptchaView iView;

    public SmsRecaptchaPresenter(Activity activity, ISmsRecaptchaView iView) {
        this.activity = activity;
        this.iView = iView;
        findCountry = FindCountry.getLastSignInCountry();
    }

    @Override
    protected void onDestroy() {

    }

    public synchronized FindCountry getFindCountry() {
        return findCountry;
    }

    public synchronized void setFindCountry(FindCountry findCountry) {
        this.findCountry = findCountry;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
