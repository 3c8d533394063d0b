/*
 * Shows a sample photo screen: the intent's photoType extra picks the add-bank-card layout for
 * 1001, and the certification layout for any other value, including a missing one.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.os.Bundle;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 拍照示例
 */
public class PhotoDemoActivity extends BaseActivity {

    /**
     * 加卡拍照示例
     */
    public static final String ADD_BANKCARD_PHOTO = "1001";
    /**
     * 采集认证拍照示例
     */
    public static final String CERTIFICATION_PHOTO = "1002";

    private String photoType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // This layout is only a default. The choice below relies on initData having set photoType
        // before initUI; if it is still null, the certification layout is shown.
        setCenterView(R.layout.photo_demo_layout);
        setTopText("拍照示例");

        if(ADD_BANKCARD_PHOTO.equals(photoType)){
            setCenterView(R.layout.photo_demo_layout);
        }else{
            setCenterView(R.layout.photo_demo_certification_layout);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        photoType = getIntent().getStringExtra("photoType");
    }
}
