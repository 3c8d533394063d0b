/*
 * Shows an order's apply amount taken from the intent, loads the order's apply data from the
 * server, lets the user pick a payout way in another activity, then opens one of two follow-up
 * activities. initData reads applyMoney and orderId from the intent, and initUI builds the views
 * and sends the first redOrdersGetApplyData request, whose reply fills the shared
 * preTraderGetMoneyNew object. The way picker returns a type and a list position through
 * onActivityResult, which writes them into that shared object and the label. The check-out button
 * sends the same request with the chosen type and, on code 551001, forwards the shared object
 * onward.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.PreTraderOutMoneyWayActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.PreTraderGetMoneyNew;
import com.telsaren.TddPay.bean.pretraderBankList;
import com.telsaren.TddPay.sax.preTraderBankListSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

public class PreTraderGetMoneyFirstAcitivty extends BaseActivity {
    private Button mCheckOutBtn;
    private TextView mCheckOutNumTv;
    private TextView mSelectCheckOutWayTv;
    private TextView show_tv;
    private View mView;
    private PopupWindow mPopupWindow;
    private TextView transfer2bankcard1_tv;
    private TextView transfer2sanweidu1_tv;
    private Context mContext;
    /**
     * Filled by the first request's reply and later updated with the chosen type and location; it
     * is what the way picker receives and what gets forwarded. Stays null until a load reply
     * brings 551001 or 551018.
     */
    private PreTraderGetMoneyNew preTraderGetMoneyNew;
    /**
     * Rebuilt on every getEncryptionParam call and holds only the order id and the type.
     */
    private PreTraderGetMoneyNew preTraderGetMoneyNew1;
    private String applyMoney;
    private String breachMoney;
    private PopupWindow mWindow;
    private View mView2;
    private Button mContinueBtn;
    private Button mLaterDoBtn;
    private TextView mBreachDetailTv;
    private String consumType="";
    private String orderId="";
    private String cardNumber;
    private int reciveMode=1;
    /**
     * Payout type last returned by the way picker. It starts at 1112, so the check-out button
     * sends 1112 until a pick returns 1111.
     */
    private String type = "1112";
    private String select = "1001";
    private String showType = "0";
    /**
     * Bank list position returned by the picker; stays -1 until a result comes back.
     */
    private int location = -1;
    private final int REQUESTCODE = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_pretrader_get_money_first);
        setTopText(getString(R.string.getmoney));
        mCheckOutBtn = (Button) findViewById(R.id.btn_pretrader_get_money_first_check_out);
        mCheckOutNumTv = (TextView) findViewById(R.id.tv_pretrader_get_money_first_check_out_num);
        mSelectCheckOutWayTv = (TextView) findViewById(R.id.tv_pretrader_get_money_first_select_check_out_way);
        mView = LayoutInflater.from(this).inflate(R.layout.pop_select_check_out_way,null);
        mPopupWindow = new PopupWindow(mView,ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT);

        // applyMoney must be plain integer text such as "1500"; null or text like "15.00" makes
        // Integer.valueOf throw NumberFormatException.
        mCheckOutNumTv.setText(JudgmentLegal.formatMoney("0.00",String.valueOf(Integer.valueOf(applyMoney)),100.0));
        transfer2bankcard1_tv = (TextView) mView.findViewById(R.id.transfer2bankcard1_tv);
        transfer2sanweidu1_tv = (TextView) mView.findViewById(R.id.transfer2sanweidu1_tv);
        mView2 = LayoutInflater.from(this).inflate(R.layout.warm_prompt_dialog_btn,null);
        // This full-screen popup gets its two button labels and prompt text here.
        mWindow = new PopupWindow(mView2,ActionBar.LayoutParams.FILL_PARENT,ActionBar.LayoutParams.FILL_PARENT);
        mContinueBtn = (Button) mView2.findViewById(R.id.btn_right);
        mLaterDoBtn = (Button) mView2.findViewById(R.id.btn_left);
        mBreachDetailTv = (TextView) mView2.findViewById(R.id.tv_context);
        mContinueBtn.setText("继续提现");
        mLaterDoBtn.setText("以后再说");
        mBreachDetailTv.setText(JudgmentLegal.ToDBC(getString(R.string.contract_not_date)));
        // Starts the load that fills preTraderGetMoneyNew; the buttons need that object before
        // they can act.
        requestreddetails("1111");
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        Intent mIntent = getIntent();
        applyMoney = mIntent.getStringExtra("applyMoney");
        orderId = mIntent.getStringExtra("orderId");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCheckOutBtn.setOnClickListener(this);
        mSelectCheckOutWayTv.setOnClickListener(this);
        transfer2bankcard1_tv.setOnClickListener(this);
        transfer2sanweidu1_tv.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        mLaterDoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While the load has not filled the shared object, either control only retries the load
        // and returns, so the code below can rely on the object being set.
        if ((v == mCheckOutBtn || v == mSelectCheckOutWayTv) && preTraderGetMoneyNew == null){
            requestreddetails("1111");
            return;
        }
        // The field decides the request: type "1111" sends 1111, while the default "1112" or any
        // other value sends 1112.
        if (v == mCheckOutBtn){
            if ("1111".equals(type)){
                newrequestreddetails("1111");
            }else{
                newrequestreddetails("1112");
            }
        }
        if (v == mSelectCheckOutWayTv){
            Intent intent = new Intent(mContext,PreTraderOutMoneyWayActivity.class);
            Bundle bundle = new Bundle();
            // The picker gets the loaded object itself, with its bank list, to choose from.
            bundle.putSerializable("preTraderGetMoneyNew", preTraderGetMoneyNew);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    /**
     * Shown calls always pass "1111", but both filling branches set consumType 1112 and location
     * -1 whatever was sent, so the default way is the account until the picker changes it.
     */
    private void requestreddetails(final String type){
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // On 551001 the XML reply is parsed into a fresh object, replacing any earlier
                    // one, then tagged with this order's id.
                    preTraderGetMoneyNew = new preTraderBankListSax().parseXML(response);
                    preTraderGetMoneyNew.setLocation(-1);
                    preTraderGetMoneyNew.setConsumType("1112");
                    preTraderGetMoneyNew.setOrdersId(orderId);
                } else if (respCode==551018){
                    // On 551018 nothing is parsed, so this object has no parsed bank list, but
                    // unlike the 551001 branch it carries applyMoney.
                    preTraderGetMoneyNew = new PreTraderGetMoneyNew();
                    preTraderGetMoneyNew.setLocation(-1);
                    preTraderGetMoneyNew.setConsumType("1112");
                    preTraderGetMoneyNew.setOrdersId(orderId);
                    preTraderGetMoneyNew.setAppleyMoney(applyMoney);
                } else if (respCode==551494){
                    // These codes and the dialog branch leave the shared object as it was.
                    toastPlay(getString(R.string.not_yet_send_out), PreTraderGetMoneyFirstAcitivty.this);
                }else if (respCode==551487){
                    toastPlay("该订单已提现！",PreTraderGetMoneyFirstAcitivty.this);
                }else{
                    NewDialogUtil.showOneBtnDialog(PreTraderGetMoneyFirstAcitivty.this, errorInfo, null, getString(R.string.sure), true);

                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }


            @Override
            public String method() {
                return "redOrdersGetApplyData";
            }


            @Override
            public Object[] getEncryptionParam() {
                // The request goes in a separate field. responseXML sets the shared object only
                // on 551001 or 551018, so it never holds a bare request with no bank list.
                preTraderGetMoneyNew1 = new PreTraderGetMoneyNew();
                preTraderGetMoneyNew1.setOrdersId(orderId);
                // Here type is the method parameter, which hides the field of the same name.
                preTraderGetMoneyNew1.setConsumType(type);
                return new Object[]{"shopMall634New", new String[]{"ordersId", "consumType"}, new String[]{"ordersId", "consumType"},
                        preTraderGetMoneyNew1};
            }

            @Override
            public void failured(String errorInfo) {
                // A failed request changes no state, so if the object is still null the next click
                // on either control retries the load.
                NewResultDialog mDialog = new NewResultDialog(PreTraderGetMoneyFirstAcitivty.this, NewResultDialog.TYPE_OPERATE_FAIL);
                mDialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * Sends the same request with the chosen type and, on 551001, writes that type and the current
     * location field into the shared object before forwarding it; for "1111" it goes to
     * PreTraderGetMoneyToBankActivity, otherwise to GetMoneyToMyAccountActivity.
     */
    private void newrequestreddetails(final String type){
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // Forward the data loaded on start, not the request payload
                    if ("1111".equals(type)) {
                        preTraderGetMoneyNew.setConsumType("1111");
                        // location comes from the field, so it is -1 unless the picker has
                        // returned a position.
                        preTraderGetMoneyNew.setLocation(location);
                        startToNextActivity(PreTraderGetMoneyToBankActivity.class
                                , new DataPacket[]{preTraderGetMoneyNew});
                    } else {
                        preTraderGetMoneyNew.setConsumType("1112");
                        preTraderGetMoneyNew.setLocation(location);
                        startToNextActivity(GetMoneyToMyAccountActivity.class
                                , new DataPacket[]{preTraderGetMoneyNew});
                    }

                } else if (respCode==551494){
                    toastPlay(getString(R.string.not_yet_send_out), PreTraderGetMoneyFirstAcitivty.this);
                }else if (respCode==551487){
                    toastPlay("该订单已提现！",PreTraderGetMoneyFirstAcitivty.this);
                }else{
                    NewDialogUtil.showOneBtnDialog(PreTraderGetMoneyFirstAcitivty.this, errorInfo, null, getString(R.string.sure), true);

                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }


            @Override
            public String method() {
                return "redOrdersGetApplyData";
            }


            @Override
            public Object[] getEncryptionParam() {
                // Same payload shape as the load request, but type here is the one chosen by the
                // check-out click.
                preTraderGetMoneyNew1 = new PreTraderGetMoneyNew();
                preTraderGetMoneyNew1.setOrdersId(orderId);
                preTraderGetMoneyNew1.setConsumType(type);
                return new Object[]{"shopMall634New", new String[]{"ordersId", "consumType"}, new String[]{"ordersId", "consumType"},
                        preTraderGetMoneyNew1};
            }

            @Override
            public void failured(String errorInfo) {
                // Nothing is forwarded on failure; the user stays on this screen.
                NewResultDialog mDialog = new NewResultDialog(PreTraderGetMoneyFirstAcitivty.this, NewResultDialog.TYPE_OPERATE_FAIL);
                mDialog.show();
            }
        }.startRequestNoFastClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the way picker changes state; a cancelled pick keeps the
        // earlier type, location and label.
        if (resultCode == RESULT_OK){
            if (requestCode == REQUESTCODE){
                // Overwriting the field means later check-out clicks send this type.
                type = data.getStringExtra("type");
                location = data.getIntExtra("location", -1);
                // Type 1112 labels the way as the user's own account; any other type is treated as
                // a bank pick.
                if ("1112".equals(type)){
                    preTraderGetMoneyNew.setConsumType("1112");
                    preTraderGetMoneyNew.setLocation(location);
                    mSelectCheckOutWayTv.setText("转到我的账户");
                }else{
                    preTraderGetMoneyNew.setConsumType("1111");
                    preTraderGetMoneyNew.setLocation(location);
                    // The label combines the bank name at the chosen position with text from that
                    // card number, so location must index an entry of the loaded bank list.
                    mSelectCheckOutWayTv.setText(preTraderGetMoneyNew.getmPretraderBankList().get(location).getBankName()
                            + "   尾号" + JudgmentLegal.getLastFourNumber(preTraderGetMoneyNew.getmPretraderBankList()
                            .get(location).getBankCard()));
                }
            }
        }
    }
}
