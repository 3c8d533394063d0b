/*
 * An activity that only forwards its initData, initUI and initListener hooks to BaseActivity and
 * adds no behaviour of its own.
 */
package com.telsaren.TddPay.activity.shop.category;

import android.content.Intent;

import com.telsaren.TddPay.BaseActivity;

import java.io.Serializable;

public class CategoryActivity extends BaseActivity{

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
    }

    @Override
    protected void initUI() {
        super.initUI();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

}
