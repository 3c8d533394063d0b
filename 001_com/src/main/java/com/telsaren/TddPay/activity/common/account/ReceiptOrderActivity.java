/*
 * Shows the electronic receipt of a paid order. The PayMentDealBean passed as the screen's
 * serializable goes to ReceiptOrderPresenter, and onCreate asks the presenter for the bill.
 * updateUI, the view callback, then copies the stored bill's merchant name, text and optional
 * picture into the views.
 */
package com.telsaren.TddPay.activity.common.account;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.entity.PayMentDealBean;
import com.telsaren.TddPay.iview.common.account.IReceiptOrderView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetBillContent;
import com.telsaren.TddPay.presenter.common.accout.ReceiptOrderPresenter;
import com.telsaren.shopping.security.Base64Local;

import java.io.Serializable;

/**
 * 电子小票：收款订单支付后，按订单号取得小票内容并展示
 */
public class ReceiptOrderActivity extends BaseActivity implements IReceiptOrderView {

    private ReceiptOrderPresenter presenter;

    private TextView tv_receipt_order_merchant;
    private TextView tv_receipt_order_content;
    private ImageView iv_receipt_order_image;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        presenter = new ReceiptOrderPresenter(this, this);
        regPresenter(presenter);
        // The cast requires the serializable given to this screen to be a PayMentDealBean; any
        // other type throws ClassCastException here.
        presenter.setPayMentDealBean((PayMentDealBean) serializable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is only assigned in initData, so initData must already have run inside
        // super.onCreate for this call to work.
        presenter.requestGetBill();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(getString(R.string.common_account_receipt_order));
        setCenterView(R.layout.activity_receipt_order);

        tv_receipt_order_merchant = (TextView) findViewById(R.id.tv_receipt_order_merchant);
        tv_receipt_order_content = (TextView) findViewById(R.id.tv_receipt_order_content);
        iv_receipt_order_image = (ImageView) findViewById(R.id.iv_receipt_order_image);
    }

    @Override
    public void updateUI() {
        // Every field below is read from the response the presenter has stored for this order.
        RespGetBillContent bill = presenter.getRespGetBillContent();
        tv_receipt_order_merchant.setText(bill.merchantName);
        tv_receipt_order_content.setText(bill.billContent);
        // The picture is optional: it arrives as Base64 text, is decoded to bytes and then to a
        // bitmap. With no picture, the image view is left as it was.
        if (!TextUtils.isEmpty(bill.imageContent)) {
            byte[] bytes = Base64Local.decode(bill.imageContent);
            iv_receipt_order_image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
