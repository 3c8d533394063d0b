/*
 * Shows a shop's name and licence image, both taken from intent extras set by the screen that
 * opened it. initData reads the two extras, and initUI puts them on screen, so the extras must be
 * read before the views are filled.
 */
package com.telsaren.TddPay.activity.trader.zone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.image.ImageUtil;

/**
 * 店铺营业执照 页面
 */

public class ShopLicenceActivity extends BaseActivity {
    private TextView mShopNameTv;
    private ImageView mLicenceImg;
    private String shopName;
    private String busLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_shop_licence);
        setTopText(getString(R.string.shop_licence));
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mLicenceImg = (ImageView) findViewById(R.id.licence_img);
        mShopNameTv.setText(shopName);
        // A link that is empty or lacks "http" hides the image view instead of loading anything
        // into it.
        if(!TextUtils.isEmpty(busLicense) && busLicense.contains("http")) {
            ImageUtil.getInstance().setImage(this, busLicense, mLicenceImg);
        }else {
            mLicenceImg.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        shopName = getIntent().getStringExtra("shopName");
        busLicense = getIntent().getStringExtra("busLicense");
    }
}
