package com.telsaren.TddPay.apshare;

import cn.sharesdk.alipay.utils.AlipayHandlerActivity;

// 重写支付宝回调页面
public class ShareEntryActivity extends AlipayHandlerActivity {
}
