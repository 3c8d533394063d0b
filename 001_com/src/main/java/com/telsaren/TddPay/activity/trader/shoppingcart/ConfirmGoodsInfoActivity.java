package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.annotation.SuppressLint;

import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 确认商品信息界面
 */
@SuppressLint("CutPasteId")
public class ConfirmGoodsInfoActivity extends BaseActivity {

}
