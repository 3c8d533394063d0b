/*
 * Holds the country or region for password sign-in, starting from the one saved at the last
 * successful sign-in, and reads the last signed-in account name from stored preferences. It makes
 * no network calls, so onDestroy has nothing to release.
 */
package com.telsaren.TddPay.common.presenter;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;
import com.telsaren.TddPay.presenter.BasePresenter;

public class PasswordSignInPresenter extends BasePresenter {
    private FindCountry findCountry = FindCountry.getLastSignInCountry();

    @Override
    protected void onDestroy() {

    }

    /***
     * 获取国家地区
     */
    public FindCountry getFindCountry() {
        return findCountry;
    }

    public void setFindCountry(FindCountry region) {
        this.findCountry = region;
    }

    /***
     * 获取最后一次登录成功的账号
     */
    public String getLastLoginUser(){
        String lastLoginUserName  =  RecordPreferences.getInstance(ApplicationContext.getContext()).getLastLoginUser();
        return lastLoginUserName;
    }
}
