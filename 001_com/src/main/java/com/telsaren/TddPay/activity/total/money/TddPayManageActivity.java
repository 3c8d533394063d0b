/*
 * Entry screen of the money-management area, a single tappable layout that decides which screen
 * opens next. On a tap, HainaLicaiCheck.isAllow is asked through a callback. An active result
 * opens HaiNaManagerActivity with the flag, and an inactive one opens ManageMoneyActivity. The
 * private isAllow method makes a similar choice on its own from a shopMall512 request, using the
 * startTime of the parsed HaiNaActive.
 */
package com.telsaren.TddPay.activity.total.money;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.HaiNaActive;
import com.telsaren.TddPay.util.HainaLicaiCheck;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;

/**
 * 理财专区
 */
public class TddPayManageActivity extends BaseActivity {
    private RelativeLayout tddpay_manage;
    /**
     * Filled by the isAllow response. Before that, getEncryptionParam replaces it with an empty
     * HaiNaActive that is sent as the request object.
     */
    private HaiNaActive haiNaActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_tddpay_manage);
        setTopText("理财专区");
        tddpay_manage = (RelativeLayout) findViewById(R.id.tddpay_manage);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tddpay_manage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tddpay_manage) {
            HainaLicaiCheck hainaLiCaiBegin = new HainaLicaiCheck();
            hainaLiCaiBegin.isAllow(this, new HainaLicaiCheck.IsHaiNaActiveCallBack() {
                public void isHaiNaActive(boolean isActive, HaiNaActive haiNaActiveParam) {
                    if (isActive) {
                        // Only the boolean is forwarded; the HaiNaActive handed to the callback is
                        // not passed on.
                        startToNextActivity(HaiNaManagerActivity.class, isActive);
                    } else
                        startToNextActivity(ManageMoneyActivity.class);
                }
            });

        }


    }


    /**
     * 海纳活动判断接口
     */
    private void isAllow() {
        new HttpRequest(TddPayManageActivity.this) {
            @Override
            public void responseXML(int code, String errInfo, String flag) throws Exception {
                // Both codes are parsed the same way; any other code goes to loadFailed with
                // errInfo.
                if (code == 551001 || code == 551401) {
                    haiNaActive = (HaiNaActive) XmlUtil.getXmlObject(flag, HaiNaActive.class, null);
                    // startTime 不大于 0 时进入海纳理财页
                    if (Integer.parseInt(haiNaActive.getStartTime()) <= 0) {
                        startToNextActivity(HaiNaManagerActivity.class, haiNaActive);
                    } else {
                        startToNextActivity(ManageMoneyActivity.class);
                    }
                } else {
                    loadFailed(errInfo);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                haiNaActive = new HaiNaActive();
                return new Object[]{"shopMall512", null, null, haiNaActive};
            }

            @Override
            public void failured(String errorInfo) {
                // When the request fails, the ordinary money screen opens instead of an error.
                startToNextActivity(ManageMoneyActivity.class);
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            /**
             * 请求服务器失败，是否查看失败信息和页面描述
             *
             * @param isCloseCurrentForNet  是否关当前界面，关闭当前界面
             * @param isCloseCurrentForHttp 是否关闭当前界面
             */
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes true for both flags, whatever the caller gave.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public String method() {
                return "isAllowedJoin";
            }
        }.startRequest();
    }
}
