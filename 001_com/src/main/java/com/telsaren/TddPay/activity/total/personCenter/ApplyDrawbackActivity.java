/*
 * Lets the user submit a refund request for one order. receiveDataFromPrevious takes the order
 * packet and copies out shop name, order id and amount, which initUI then shows along with one
 * inflated row per order item. The reason comes from a picker screen, returned through
 * onActivityResult into drawback_reason_tv, from free text, or from both. onClick combines these
 * into strReturnReason and calls applyDrawback, which sends the reason Base64-encoded with the
 * order id as "returnAmount". On success the screen closes after a short delay.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.NewOrderDetails;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 类描述 申请退款
 *
 * @ClassName ApplyDrawbackActivity
 */
public class ApplyDrawbackActivity extends BaseActivity {

    private TextView tv_orderID;
    private ImageView iv_img;
    private TextView tv_goodsID;
    private TextView tv_goodsName;
    private TextView tv_price;
    private EditText et_drawback_reason;
    private RelativeLayout drawback_reason_layout;
    private Button btn_sure;
    private TextView tv_shopName;
    private TextView tvReimbursePrice;//退款金额
    /**
     * Rebuilt as the request body in getEncryptionParam and overwritten with the parsed reply on
     * success.
     */
    private NewOrderDetails orderDetails = new NewOrderDetails();
    /**
     * Order items and header data from the previous screen; replaced in receiveDataFromPrevious.
     */
    private NewOrderDetailsNumberList orderDetailsNumberList = new NewOrderDetailsNumberList();//订单详情集合
    private LinearLayout linearLayout;
    private LayoutInflater layoutInflater;
    private View goodsItemView;
    private TextView tv_buycount;
    private View viewshopname;

    private TextView drawback_reason_tv;

    /**
     * shopName, orderId and businessPay are copied from the order packet in
     * receiveDataFromPrevious; initUI and the request only read them.
     */
    private String shopName;
    private String orderId;
    private String businessPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_applydrawback);
        setTopText("申请退款");
        tv_orderID = (TextView) findViewById(R.id.tv_orderID);
        iv_img =  (ImageView) findViewById(R.id.iv_img);
        tv_goodsID = (TextView) findViewById(R.id.tv_goodsID);
        tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tvReimbursePrice =  (TextView) findViewById(R.id.tvReimbursePrice);
        et_drawback_reason = (EditText) findViewById(R.id.et_drawback_reason);
        drawback_reason_layout = (RelativeLayout) findViewById(R.id.drawback_reason_layout);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        drawback_reason_tv= (TextView) findViewById(R.id.drawback_reason_tv);
        tv_shopName= (TextView) findViewById(R.id.tv_shopName);
        viewshopname= findViewById(R.id.viewshopname);
        viewshopname.setVisibility(View.INVISIBLE);
        layoutInflater = getLayoutInflater();
        linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        try {
            // shopName arrives Base64-encoded; a decoding failure is only logged, and the shop
            // name label is left unchanged.
            tv_shopName.setText(JudgmentLegal.decodeBase64(shopName));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        tv_orderID.setText(orderId);
        // Formats businessPay with the pattern "0.00" and factor 100.0 and puts the yuan sign in
        // front.
        tvReimbursePrice.setText("￥"+JudgmentLegal.formatMoney("0.00",businessPay,100.0));
        // One row per order item is inflated into linearLayout; the item view fields are pointed
        // at each new row in turn, so after the loop they refer to the last row's views.
        for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
            goodsItemView = layoutInflater.inflate(R.layout.applydrawba_item, null);
            iv_img = (ImageView) goodsItemView.findViewById(R.id.iv_img);
            tv_goodsID = (TextView) goodsItemView.findViewById(R.id.tv_goodsID);
            tv_goodsName = (TextView) goodsItemView.findViewById(R.id.tv_goodsName);
            tv_price = (TextView) goodsItemView.findViewById(R.id.tv_price);
            tv_buycount = (TextView) goodsItemView.findViewById(R.id.tv_buycount);


            linearLayout.addView(goodsItemView);
            if(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg()!=null&&!""
                    .equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg()))
            {
                // goodsImg may hold several comma-separated URLs; only the first is shown, e.g.
                // "x,y" loads "x".
                String[] url = orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg().split(",");
                ImageLoader.getInstance().displayImage(url[0], iv_img, MyApplication.option);
            }
            // Each field is set only when it is non-null and non-empty; otherwise the row keeps
            // its layout's default text.
            if(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId()!=null&&!""
                    .equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId()))
                tv_goodsID.setText(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId());
            if(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName()!=null&&!""
                    .equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName()))
            {
                try {
                    // Goods names arrive Base64-encoded like the shop name; a decoding failure is
                    // logged and the name label is left unchanged.
                    tv_goodsName.setText(JudgmentLegal.decodeBase64(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice()!=null&&!""
                    .equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice()))
                tv_price.setText("￥"+ JudgmentLegal.formatMoney("0.00",orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice(),100.0));
            // Quantity is shown with an x in front, e.g. "2" becomes "x2".
            if (orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount() != null && !""
                    .equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount()))
                tv_buycount.setText("x" + orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());

        }



    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        drawback_reason_layout.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == drawback_reason_layout) {
            // Request code 0 is the case handled in onActivityResult.
            startToNextActivityForResult(ComplaintReasonsActivity.class, 0);
        } else if (v == btn_sure) {
            // Each of the four cases tests the picked-reason label and the typed text with
            // JudgmentLegal.isNull. Only typed text sends that text, and only a picked reason
            // sends that reason. Neither shows a toast and sends nothing. Both are joined with a
            // dot, e.g. "A" and "B" give "A.B".
            if (JudgmentLegal.isNull(drawback_reason_tv.getText().toString()) && !JudgmentLegal.isNull(et_drawback_reason.getText().toString())) {
                strReturnReason = et_drawback_reason.getText().toString();
                applyDrawback();
            }else if (!JudgmentLegal.isNull(drawback_reason_tv.getText().toString()) && JudgmentLegal.isNull(et_drawback_reason.getText().toString()) ) {
                strReturnReason = drawback_reason_tv.getText().toString();
                applyDrawback();
            } else if (JudgmentLegal.isNull(drawback_reason_tv.getText().toString()) && JudgmentLegal.isNull(et_drawback_reason.getText().toString())) {
                ToastUtil.Show("请输入退款原因", ApplyDrawbackActivity.this);
            }else if (!JudgmentLegal.isNull(drawback_reason_tv.getText().toString()) && !JudgmentLegal.isNull(et_drawback_reason.getText().toString())) {
                strReturnReason =drawback_reason_tv.getText().toString()+"."+et_drawback_reason.getText().toString();
                applyDrawback();
            }
        }
    }
    /**
     * Set in onClick right before each applyDrawback call and read in getEncryptionParam; it stays
     * null until the first submit.
     */
    String strReturnReason=null;
    /**
     * 接收选择的退款原因并显示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // The picker returns its choice in the "reason" extra; resultCode is not
                    // checked, only whether data is present.
                    String reasons = data.getExtras().getString("reason");
                    // The literal "预选原因" is skipped, so it never replaces the label text.
                    if (!reasons.equals("预选原因")) {
                    	String tempArec = reasons;
                        // Each '-' becomes ',', e.g. "a-b-c" shows as "a,b,c".
                        drawback_reason_tv.setText(tempArec.replaceAll("\\-", "\\,"));
                    }
                }
                break;
        }
    }

    private void applyDrawback() {
        new HttpRequest(this) {

            @SuppressLint("ResourceAsColor")
            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                if (respCode == 551001) {

                    orderDetails = (NewOrderDetails) XmlUtil.getXmlObject(response,
                            NewOrderDetails.class, "column");
                    toastPlay("申请退款成功", ApplyDrawbackActivity.this);
                    // Ticks every 500 ms do nothing; after 1500 ms the screen finishes, which
                    // gives the success toast time to show.
                    new CountDownTimer(1500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            finish();

                        }
                    }.start();

                }
                else//错误提示
                {
                    NewDialogUtil.showOneBtnDialog(ApplyDrawbackActivity.this, errorInfo,
                            null, getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "returnAmount";
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // A fresh bean carries only the order id and the Base64-encoded reason.
                orderDetails = new NewOrderDetails();
                orderDetails.setOrdersID(orderId);
                try {
                    // If encoding fails, the error is logged and ordersMessages stays unset, but
                    // the request is still returned and sent.
                    orderDetails.setOrdersMessages(JudgmentLegal.encryptBase64(strReturnReason));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The arrays match position by position, putting "returnReason" beside the
                // ordersMessages field set above, while "ordersId" appears in both.
                return new Object[]{"shopMall48Base64", new String[]{"ordersId","returnReason"},
                        new String[]{"ordersId","ordersMessages"},
                        orderDetails};
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(ApplyDrawbackActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                // The passed flags are ignored and true is passed for both.
                super.onclickByRuqestFail(true, true);
            }

        }.startRequest();
    }
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        for (DataPacket dataPacket : dataLists) {
            // Only a packet whose class is exactly NewOrderDetailsNumberList is taken, so
            // subclasses are skipped; if several match, the last one wins.
            if (dataPacket.getClass().equals(NewOrderDetailsNumberList.class)) {
                orderDetailsNumberList = (NewOrderDetailsNumberList) dataPacket;
                shopName= orderDetailsNumberList.getShopName();
                orderId=orderDetailsNumberList.getOrdersID();
                businessPay=orderDetailsNumberList.getAmount();
            }


        }

    }
}
