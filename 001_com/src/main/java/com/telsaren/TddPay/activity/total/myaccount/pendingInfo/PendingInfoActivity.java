/*
 * Shows three pending-task counts fetched from the server (signatures, shipments and deliveries to
 * take) and opens a related screen when a row is tapped. initUI binds the three rows and their
 * count labels, and initListener routes row taps to onClick. onStart calls tempListData, which
 * sends a statisticsAffair request through an anonymous HttpRequest and writes the SignPage it
 * gets back into the labels. Because the request is made in onStart, the counts are fetched again
 * each time the screen becomes visible.
 */
package com.telsaren.TddPay.activity.total.myaccount.pendingInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.order.ConfirmGoodsOrderActivity;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 待办信息
 */
public class PendingInfoActivity extends BaseActivity {

    private LinearLayout lay_wait_sign, lay_wait_deliver_goods, lay_wait_receipt_of_goods;

    private TextView tv_wait_sign_count,tv_wait_deliver_goods_count,tv_wait_receipt_of_goods_count;
    public static int counts = 5;
    private SignPage signPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every start, not only on creation, so coming back from a task screen requests fresh
     * counts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        tempListData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_pendinginfo);
        setTopText(R.string.pendinginfo);
        lay_wait_sign = (LinearLayout) findViewById(R.id.lay_wait_sign);
        lay_wait_deliver_goods = (LinearLayout) findViewById(R.id.lay_wait_deliver_goods);
        lay_wait_receipt_of_goods = (LinearLayout) findViewById(R.id.lay_wait_receipt_of_goods);
        tv_wait_sign_count = (TextView) findViewById(R.id.tv_wait_sign_count);
        tv_wait_deliver_goods_count = (TextView) findViewById(R.id.tv_wait_deliver_goods_count);
        tv_wait_receipt_of_goods_count = (TextView) findViewById(R.id.tv_wait_receipt_of_goods_count);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lay_wait_sign.setOnClickListener(this);
        lay_wait_receipt_of_goods.setOnClickListener(this);
        lay_wait_deliver_goods.setOnClickListener(this);
    }

    private void tempListData() {
        new HttpRequest(this, 60000) {

            @Override
            public void responseXML(int respCode, String errInfo, String response)
                    throws Exception {
                // Code 551001 takes the success path: the XML body is mapped to a SignPage, and if
                // parsing yields null the labels keep their earlier text. Code 551018 goes to
                // loadFailed, and any other code shows a one-button dialog with the server's error
                // text.
                if (respCode == 551001) {
                    signPage = (SignPage) XmlUtil.getXmlObject(response, SignPage.class, null);
                    if(signPage != null){
                        tv_wait_sign_count.setText(signPage.getSignCount());
                        tv_wait_deliver_goods_count.setText(signPage.getShipments());
                        tv_wait_receipt_of_goods_count.setText(signPage.getTakeDelivery());
                    }
                } else if (respCode == 551018) {
                    loadFailed(errInfo);
                } else {
                    NewDialogUtil.showOneBtnDialog(PendingInfoActivity.this,
                            errInfo, null, PendingInfoActivity.this.getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "statisticsAffair";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request carries only the current account number, set on a Member as
                // memberNo.
                Member member = new Member();
                member.setMemberNo(_global.GetCurrentAccount());
                // Parameters handed to HttpRequest for encryption, in order: an identifier string,
                // two name arrays that both list memberNo, and the Member object.
                return new Object[]{"shopMall041",
                        new String[]{"memberNo"}, new String[]{"memberNo"},
                        member};
            }

            @Override
            public void failured(String errorInfo) {
                // A failed request shows a generic operation-failed result dialog rather than the
                // error text.
                NewResultDialog dialog = new NewResultDialog(PendingInfoActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the flags it was given and always passes true for both to the base
                // handler.
                super.onclickByRuqestFail(true, true);
            }

        }.startWebServerToHttp();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The signature row opens New_Wait_Re_Sign_Activity and the receipt row opens
        // ConfirmGoodsOrderActivity.
        switch (v.getId()) {
            case R.id.lay_wait_sign:
                startToNextActivity(New_Wait_Re_Sign_Activity.class);
                break;
            case R.id.lay_wait_deliver_goods:
                break;
            case R.id.lay_wait_receipt_of_goods:
                startToNextActivity(ConfirmGoodsOrderActivity.class);
                break;
            default:
                break;
        }
    }
}
