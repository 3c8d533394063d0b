/*
 * This screen is the first step of buying a wealth-management product: the user picks one of two
 * modes and a payment method and enters an amount in whole yuan. It is filled either from a
 * ManageMoneyInfo (from == 1001), where the amount is checked against limits kept in fen and a
 * server order is placed, or from a ToRechargeBean (from == 1002), which already carries a placed
 * order and locks the inputs. In both paths the shared fields mode, payType, money and the order
 * identifiers are packed into a Trade. The Trade goes to the next activity chosen by payType. A
 * second request, reqTradeTnSamout, refreshes the remaining subscribable amount and yield text
 * whenever the selected mode changes or the screen restarts.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ManageMoneyInfo;
import com.telsaren.TddPay.bean.ManageProudct;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.wheelview.ArrayWheelAdapter;
import com.telsaren.TddPay.wheelview.OnWheelScrollListener;
import com.telsaren.TddPay.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 海纳理财购买第一步，选择模式，选择支付方式
 */
@Deprecated
public class ManageMoneyBuyStep1Activity extends BaseActivity{
    private TextView tv_proceedsTips; //预期收益文字
    private TextView tv_samoutTips; //剩余可认购金额
    private EditText tv_amount;//购买金额输入框
    private TextView tv_buyCalculator;//购买计算器
    private TextView tv_payway;//支付方式
    private TextView tv_reachTips;//温馨提示
    private TextView btn_next;//下一步
    private LinearLayout rb_mode1;//理财模式一
    private LinearLayout rb_mode2;//理财模式二
    private TextView tv_mode1;
    private TextView tv_mode2;
    private ImageView iv_mode1;
    private ImageView iv_mode2;

    private String payType = "";//用户选的的支付方式
    private String mode = "";//选择的理财模式
    private String orderId = "";//交易订单号
    private String payOrderId = "";//支付订单号
    private String creatTime = "";//创建时间

    private String prodictDesAll;


    private String oneMinMoney;//单笔最小限额
    private String oneMaxMoney;//单笔最大限额
    private String dayMaxMoney;//单日限额
    private String samout;//剩余可认购金额



    private int consumType;//交易类型
    private int money;//用户选的的理财金额，以分为单位

    private String prerate;//这个理财产品预期收益率
    private String prodictDes;//这个理财产品名称
    private String prodictKouLv;//即开始扣除利率
    private String[] payMode;//理财模式
    private String[] payWay;//支付方式列表
    private PopupWindow popupWindow;
    private boolean isShowPop = false;
    private List<String> bankList = new ArrayList<>();

    private int flag = 0;//区分滚轮选择的是支付方式还是理财模式
    private int SELECT_PAYWAY = 1; //选择支付方式
    private int SELECT_MODE = 2;//选择理财模式

    private ToRechargeBean toRechargeBean = null;//从其它页面传进来的bean
    private ManageMoneyInfo moneyInfo;//从其它页面传进来的bean
    private int from = 1001;//记录数据从哪里来，如果是从下面Bean获取，from == 1002

    /**
     * Kept in fen, the same unit as money, because afterTextChanged compares it with the entered
     * yuan times 100; it stays 0 when the server value is not numeric, so that clamp then rewrites
     * any positive entry to 0.
     */
    private int accountAllMoney;//最大购买额度转为int
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only requests the remaining amount once initUI has picked a mode, so a screen that ended on
     * the error dialog, with mode still empty, sends nothing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // In the 1002 path mode is set only when consumType is 1084 or 1085, so any other type
        // also skips this request.
        if(!mode.equals("")){
            reqTradeTnSamout();
        }
    }

    /**
     * Builds the screen from from, moneyInfo and toRechargeBean, which receiveDataFromPrevious
     * fills; with neither bean present the last branch only offers a dialog that leaves the
     * screen.
     */
    @Override
    protected void initUI() {
        super.initUI();
        setTopText("海纳理财");
        setBottomVisable(View.GONE);
        setRightButton(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        setCenterView(R.layout.activity_monery_manager);

        tv_proceedsTips = (TextView) findViewById(R.id.tv_proceeds_tips);
        tv_amount = (EditText) findViewById(R.id.tv_money_input);
        tv_amount.requestFocus();

        tv_buyCalculator = (TextView) findViewById(R.id.tv_buy_calculator);
        tv_payway = (TextView) findViewById(R.id.tv_payment);
        tv_reachTips = (TextView) findViewById(R.id.tv_reach_tips);
        tv_samoutTips = (TextView) findViewById(R.id.tv_samout_tips);
        btn_next = (TextView) findViewById(R.id.tv_next);
        rb_mode1 = (LinearLayout) findViewById(R.id.rb_mode1);
        rb_mode2 = (LinearLayout) findViewById(R.id.rb_mode2);
        tv_mode1 = (TextView) findViewById(R.id.tv_mode1);
         tv_mode2 = (TextView) findViewById(R.id.tv_mode2);
        iv_mode1 = (ImageView) findViewById(R.id.iv_mode1);
        iv_mode2 = (ImageView) findViewById(R.id.iv_mode2);

        // The credit-card entry is preselected, which matches index 1 of payWay, the item the
        // wheel starts on.
        payType = getString(R.string.credit_card_payment);
        tv_payway.setText(payType);
        tv_reachTips.setText("温馨提示: 相关扣率以官网公布为准");
        if(from == 1001 && moneyInfo != null && moneyInfo.getProudcts() != null){
            // Replaces the resource labels set in initData with the first two product
            // descriptions, so moneyInfo must hold at least two products; updateTips later matches
            // mode against these same strings.
            payMode = new String[]{moneyInfo.getProudcts().get(0).getProdictDes(),moneyInfo.getProudcts().get(1).getProdictDes()};
            tv_mode1.setText(payMode[0]);
            tv_mode2.setText(payMode[1]);
            mode = payMode[0];
            iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_b);
            iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_g);

            // The total purchase ceiling arrives as a string; a non-numeric value leaves
            // accountAllMoney at 0 and only shows a dialog, and the screen stays open.
            String acString = moneyInfo.getAccountAllMoney();
            if(JudgmentLegal.isNumeric(acString)){
                accountAllMoney = Integer.valueOf(acString);
            }else{
                NewDialogUtil.showOneBtnDialog(this, "服务器返回最大购买额度异常", null, "确定", true);
            }


            // Loads product 0's name, rate and limits, because mode was just set to payMode[0].
            updateTips(mode);
        }else if(from == 1002 && toRechargeBean != null){
            payMode = new String[]{getString(R.string.manage_money_mode1),getString(R.string.manage_money_mode2)};
            tv_mode1.setText(payMode[0]);
            tv_mode2.setText(payMode[1]);
            //这里几个购买信息是输入之后从接口返回来的，不能编辑
            tv_amount.setFocusable(false);
            rb_mode2.setClickable(false);
            rb_mode1.setClickable(false);
            orderId = toRechargeBean.getOrdId();
            consumType = toRechargeBean.getConsumType();
            payOrderId = toRechargeBean.getPayOrdId();
            creatTime = toRechargeBean.getRespTime();
            // This text triggers afterTextChanged, but the clamp there acts only when from ==
            // 1001, so the returned amount is shown unchanged.
            tv_amount.setText(toRechargeBean.getTradeAmount());

            //根据交易返回的交易类型来改变显示
            if(1084== consumType){
                // 1084 selects the first mode and 1085 the second; reqTradeTn sends these same two
                // values as consumTypeStr for the two modes.
                mode = payMode[0];
                iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_b);
                iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_g);
            }else if(1085== consumType){
                mode = payMode[1];
                iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_g);
                iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_b);
            }


        }else{
            // Reached when the matching bean was not delivered; the button dismisses the dialog
            // and calls onBackPressed, which finishes the activity when no wheel popup is open.
            NewDialogUtil.showOneBtnDialog(this, "网络异常，请重新请求", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                    onBackPressed();
                }
            }, "返回", true,false);
        }

    }

    //根据理财模式更新产品名称、利率和限额
    private void updateTips(String mode){
        // Any mode string other than payMode[1] falls to product 0, including an empty one; this
        // reads moneyInfo, so it only works in the 1001 path, where moneyInfo is set.
        if(payMode[1].equals(mode)){

            prodictDes = moneyInfo.getProudcts().get(1).getProdictDes();
            prerate = moneyInfo.getProudcts().get(1).getPrerate();
            oneMinMoney = moneyInfo.getProudcts().get(1).getOneMinMoney();
            oneMaxMoney = moneyInfo.getProudcts().get(1).getOneMaxMoney();
            dayMaxMoney = moneyInfo.getProudcts().get(1).getDayMaxMoney();
        }else{

            prodictDes = moneyInfo.getProudcts().get(0).getProdictDes();
            prerate = moneyInfo.getProudcts().get(0).getPrerate();
            oneMinMoney = moneyInfo.getProudcts().get(0).getOneMinMoney();
            oneMaxMoney = moneyInfo.getProudcts().get(0).getOneMaxMoney();
            dayMaxMoney = moneyInfo.getProudcts().get(0).getDayMaxMoney();

        }
    }

    /**
     * Sets default mode labels and the payment-method list; payType comparisons elsewhere use
     * these strings, so reordering payWay changes which next activity and respBak code each choice
     * gets.
     */
    @Override
    protected void initData() {
        super.initData();
        payMode = new String[]{getString(R.string.manage_money_mode1),getString(R.string.manage_money_mode2)};

        payWay = new String[]{getString(R.string.yinlianpay),getString(R.string.credit_card_payment),getString(R.string.balancepay)};
    }
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        for(int i = 0; i<dataLists.size(); i++){
            Object object = dataLists.get(i);
            if(object instanceof ManageMoneyInfo){
                moneyInfo = (ManageMoneyInfo)object;
                from = 1001;
                break;
            }else if(object instanceof ToRechargeBean){//获得返回的tn

                from = 1002;
                toRechargeBean = (ToRechargeBean) object;
                break;
            }
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_next.setOnClickListener(this);
        rb_mode1.setOnClickListener(this);
        rb_mode2.setOnClickListener(this);
        tv_payway.setOnClickListener(this);
        tv_buyCalculator.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        // Clamps the typed amount live in the 1001 path only; values are compared in fen, so the
        // input in yuan is multiplied by 100.
        tv_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(from == 1001){
                    if(JudgmentLegal.isNumeric(s.toString().trim())&&JudgmentLegal.isNumeric(oneMaxMoney)){
                        int getMoney = Integer.valueOf(s.toString().trim()) * 100;//单位为 分
                        int oneMaxMoneyInt =  Integer.valueOf(oneMaxMoney);

                        // Example: typing 50 gives 5000 fen; with oneMaxMoney "3000" and
                        // accountAllMoney 10000, 5000 exceeds 3000, and because 10000 > 3000 the
                        // field is rewritten to 30. That rewrite fires this watcher again with
                        // 3000, which is no longer above either limit, so it stops.
                        if(getMoney > accountAllMoney||getMoney>oneMaxMoneyInt){
                            // Clamps to whichever ceiling is lower; when the two are equal the
                            // else branch uses accountAllMoney, which then has the same value.
                            if(accountAllMoney > oneMaxMoneyInt){
                                tv_amount.setText(String.valueOf(oneMaxMoneyInt/100));
                                DialogUtil.dismissDialog();
                                NewDialogUtil.showOneBtnDialog(ManageMoneyBuyStep1Activity.this, "输入金额超过单笔最大可购买额度" + JudgmentLegal.formatMoney("0.00",oneMaxMoney,100.0) + "元", null, "确定", false);
                            }else{
                                tv_amount.setText(String.valueOf(accountAllMoney/100));
                                DialogUtil.dismissDialog();
                                NewDialogUtil.showOneBtnDialog(ManageMoneyBuyStep1Activity.this, "输入金额超过单笔最大可购买额度 " + JudgmentLegal.formatMoney("0.00",String.valueOf(accountAllMoney),100.0) + "元", null, "确定", false);
                            }

                        }
                    }
                }

            }
        });



    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The bind check is stricter only for the credit-card method (true) than for the others
        // (false); when it fails, checkInput is not called and nothing else happens here.
        if(v == btn_next){
            CheckUtil util = new CheckUtil();
            if (payType.equals(payWay[1])) {//信用卡支付必须是已认证
                if (util.checkBindInfo(this, true)) {
                    checkInput();
                    return;
                }
            } else if (util.checkBindInfo(this, false)) {
                checkInput();
                return;
            }
        }else if(v == tv_payway){
            flag = SELECT_PAYWAY;
            showPayWayWheel();
        }else if(v == tv_buyCalculator){
            // Passes both mode labels and the limits currently loaded by updateTips or the
            // remaining-amount response; in the 1002 path the limits may still be null.
            Intent intent = new Intent(this, CalculatorActivity.class);
            intent.putExtra("mode1", payMode[0]);
            intent.putExtra("mode2", payMode[1]);
            intent.putExtra("oneMinMoney", oneMinMoney);
            intent.putExtra("oneMaxMoney", oneMaxMoney);
            intent.putExtra("dayMaxMoney", dayMaxMoney);
            startActivity(intent);
        }else if(v == rb_mode1){
            // Mode changes are ignored in the 1002 path because that order's type is already
            // fixed.
            if(from != 1002){
                mode = tv_mode1.getText().toString();
                iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_b);
                iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_g);

                reqTradeTnSamout();//切换模式的时候，就要重新获取剩余可认购金额
                // If the request above answers after this call, its oneMinMoney replaces the value
                // updateTips sets here.
                updateTips(mode);
            }

        }else if(v == rb_mode2){
            if(from != 1002) {
                mode = tv_mode2.getText().toString();
                iv_mode2.setImageResource(R.drawable.a_acc_person_bounced_b);
                iv_mode1.setImageResource(R.drawable.a_acc_person_bounced_g);

                reqTradeTnSamout();
                updateTips(mode);
            }
        }else if(v == btn_right){
            // Closes the listed activities of this flow, opens ContainerActivity with flag 2, then
            // calls onBackPressed, which finishes this screen unless the wheel popup is showing,
            // in which case it only closes the popup.
            AppManager.getAppManager().finishActivity(BillDetailActivity.class);
            AppManager.getAppManager().finishActivity(RegularStatementActivity.class);
            AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            this.onBackPressed();
        }




    }

    /**
     * Validates the amount, converts it to fen in money and, in the 1001 path, places an order
     * through reqTradeTn; in the 1002 path it goes straight to nextSteup with the already-placed
     * order.
     */
    private void checkInput(){
        String moneyString = tv_amount.getText().toString().trim();
        if(!JudgmentLegal.isNumeric(moneyString)){
            toastPlay("请输入购买金额", this);
            return;
        }else{
            // money holds fen from here on: an input of 200 becomes 20000.
            money = Integer.valueOf(moneyString)*100;
            // Catches an entered 0, which passes the numeric check but gives money 0.
            if(money < 1){
                toastPlay("请正确输入购买额度", this);
                return;
            }
        }

        switch (from){
            case 1001:
                if(!JudgmentLegal.isNumeric(oneMinMoney)){
                    toastPlay("获取单笔最小可购买额度失败", this);
                    return;
                }

                int oneMinMoneyInt = Integer.valueOf(oneMinMoney);

                if(!JudgmentLegal.isNumeric(oneMaxMoney)){
                    toastPlay("获取单笔最大可购买额度失败", this);
                    return;
                }

                int oneMaxMoneyInt = Integer.valueOf(oneMaxMoney);

                // samout stays unparsed until reqTradeTnSamout answers, so before that samoutInt
                // is 0 and any positive amount fails the remaining-amount check below.
                int samoutInt = 0;
                if(JudgmentLegal.isNumeric(samout)){
                    samoutInt =  Integer.valueOf(samout);
                }
                /*
                * 1.用户输入金额不能大于剩余可认购金额，否则提示：超过最大可认购额度
                * 2.用户直接输入金额不是整数份额，提示用户输入金额需要为整数倍
                * 3.购买金额超出了单笔限额，则会提示超出限额，限制购买
                * */
                if(samoutInt < money){
                    toastPlay("超过最大可认购额度" + JudgmentLegal.formatMoney("0.00","" + samout,100.0) + "元", this);
                    return;
                }

                // Only a minimum above 1 fen acts as a share size; a minimum of 0 or 1 skips the
                // multiple check.
                if(oneMinMoneyInt>1){
                    if(money%oneMinMoneyInt != 0){

                        // Example: with oneMinMoney "10000" and input 250, money 25000 leaves a
                        // remainder of 5000, so it is cut to 20000 and the field shows 200; the
                        // method returns, and the user must press next again.
                        toastPlay("购买金额必须为" + (oneMinMoneyInt/100) + "元整数倍", this);
                        //金额向下取整为最小份额的整数倍
                        money = money/oneMinMoneyInt*oneMinMoneyInt;
                        tv_amount.setText(String.valueOf(money/100));
                        return;
                    }
                }

                // Integer form of minimum <= money <= maximum: with min 10000 and max 500000,
                // 10000 and 500000 both pass and 9900 fails.
                if((oneMinMoneyInt-1)<money && (oneMaxMoneyInt+1) > money){//返回tn
                    reqTradeTn();
                }else{
                    toastPlay("金额大于单笔最大或小于单笔最小", this);
                    return;
                }

                break;
            // The order already exists in this path, so none of the limit checks run.
            case 1002://直接下一步
                nextSteup();
                break;
        }




    }

    /**
     * Packs the current order fields into a Trade; in the 1001 path they were just filled by the
     * reqTradeTn response, and in the 1002 path by initUI from the passed bean.
     */
    private void nextSteup(){
        Trade trade = new Trade();
        trade.setOrdId(orderId);
        trade.setTradeAmount(String.valueOf(money));
        trade.setConsumTypeStr(mode);
        trade.setPayType(payType);
        trade.setConsumType(consumType);
        trade.setPayOrdId(payOrderId);
        trade.setRespTime(creatTime);

        // The union-pay and credit-card entries both lead to ManageMoneyBuyByDeviceActivity, and
        // the balance entry leads to ManageMoneyBuyMoneyActivity.
        if(payType.equals(payWay[0])){
            startToNextActivity(ManageMoneyBuyByDeviceActivity.class, new DataPacket[]{trade});
        }else if(payType.equals(payWay[2])){
            startToNextActivity(ManageMoneyBuyMoneyActivity.class, new DataPacket[]{trade});
        }else if(payType.equals(payWay[1])){
            startToNextActivity(ManageMoneyBuyByDeviceActivity.class, new DataPacket[]{trade});
        }else if(payType.equals(payWay[3])){
            startToNextActivity(ManageMoneyBuyByDeviceActivity.class, new DataPacket[]{trade});
        }

    }

    /*
     * 查询产品信息及剩余可认购金额
     * */
    private void reqTradeTnSamout(){
        // Fetches product details for the current mode, and the answer refreshes the limits and
        // tips that checkInput and the amount watcher read.
        new HttpRequest(this){
            @Override
            public void responseXML(int code, String msg, String xmlString) throws Exception {
                LogHelper.i("test", "response===" + xmlString);
                DialogUtil.dismissDialog();
                // Only code 551001 is parsed into a ManageProudct; 551018 goes to loadFailed, and
                // any other code shows the server message in a dialog.
                if(code == 551001){
                    ManageProudct proudct = (ManageProudct) XmlUtil.getCategoryObject(xmlString, ManageProudct.class, null);

                    prodictKouLv = proudct.getInvest();
                    samout = proudct.getSamout();
                    // Replaces the minimum taken from moneyInfo, so checkInput uses the server's
                    // answer for the current mode once it has arrived.
                    oneMinMoney = proudct.getOneMinMoney();
                    // The explanation field is Base64-encoded and is decoded before display.
                    tv_proceedsTips.setText(JudgmentLegal.decodeBase64(proudct.getExplain()));

                    // samout is kept as the raw string so that checkInput can parse it as fen.
                    tv_samoutTips.setText("剩余可认购金额"+JudgmentLegal.formatMoneyForState(samout)+"元");
                }else if(code == 551018){
                    loadFailed(msg);
                }else {
                    NewDialogUtil.showOneBtnDialog(ManageMoneyBuyStep1Activity.this, msg, null, ManageMoneyBuyStep1Activity.this.getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "getproInfoType";
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            // Sends "A" for the first mode and "B" for the second; when mode matches neither
            // label, payType is left unset on the bean.
            @Override
            public Object[] getEncryptionParam() {
                ToRechargeBean sendBean = new ToRechargeBean();
                if(payMode[0].equals(mode)){
                    sendBean.setPayType("A");
                }else if(payMode[1].equals(mode)){
                    sendBean.setPayType("B");
                }
                return new Object[]{"shopMall501Base64", new String[]{"proInfoType"},new String[]{"payType"},sendBean};
            }

            @Override
            public void failured(String error) {
                NewResultDialog dialog = new NewResultDialog(ManageMoneyBuyStep1Activity.this,NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            // Forwards false for both flags, so this screen and the request thread are not closed
            // when the failure prompt is clicked.
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrent, boolean isCloseHttpThread) {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    /*
    * 下单，获取订单号
    * */
    private void reqTradeTn(){
        // Places the purchase order for money in the current mode and payment method, then
        // continues to nextSteup with the returned order fields.
        new HttpRequest(this){
            @Override
            public void responseXML(int code, String msg, String xmlString) throws Exception {
                LogHelper.i("test", "response===" + xmlString);
                DialogUtil.dismissDialog();
                if(code == 551001){
                    ToRechargeBean toRechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(xmlString, ToRechargeBean.class,"content");
                    orderId = toRechargeBean.getOrdId();
                    consumType = toRechargeBean.getConsumType();
                    payOrderId = toRechargeBean.getPayOrdId();
                    creatTime = toRechargeBean.getRespTime();
                    // Runs only after the order fields above are stored, because nextSteup copies
                    // them into the Trade.
                    nextSteup();

                }else if(code == 551018){
                    loadFailed(msg);
                }else {
                    // Leaves the next button clickable after a rejected order so the user can try
                    // again.
                    btn_next.setClickable(true);
                    NewDialogUtil.showOneBtnDialog(ManageMoneyBuyStep1Activity.this, msg, null, ManageMoneyBuyStep1Activity.this.getString(R.string.sure), true);
                }

            }

            @Override
            public String method() {
                return "offerToBuy";
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                ToRechargeBean sendBean = new ToRechargeBean();
                sendBean.setTradeAmount(String.valueOf(money));
                // The first mode sends payType 1001 with consumTypeStr 1084, and the second sends
                // 1002 with 1085; initUI maps 1084 and 1085 back to these modes in the 1002 path.
                if(payMode[0].equals(mode)){
                    sendBean.setPayType("1001");
                    sendBean.setConsumTypeStr("1084");
                }else if(payMode[1].equals(mode)){
                    sendBean.setPayType("1002");
                    sendBean.setConsumTypeStr("1085");
                }

                // The respBak code does not follow payWay order: the first entry sends 1002, the
                // second 1001 and the third 1003.
                if(payWay[0].equals(payType)){
                    sendBean.setRespBak("1002");
                }else if(payWay[1].equals(payType)){
                    sendBean.setRespBak("1001");
                }else if(payWay[2].equals(payType)){
                    sendBean.setRespBak("1003");
                }else if(payWay[3].equals(payType)){
                    sendBean.setRespBak("1004");
                }
                LogHelper.i("test","mode=="+mode+"==getPayType=="+sendBean.getPayType()+"==getTradeAmount=="+sendBean.getTradeAmount()+"==getConsumTypeStr=="+sendBean.getConsumTypeStr());
                // The two name arrays are kept in the same order, so buyMoney sits at the same
                // index as tradeAmount, which holds money in fen.
                return new Object[]{"shopMall503", new String[]{"buyProType","buyMoney","consumType","payType"},new String[]{"payType","tradeAmount","consumTypeStr","respBak"},sendBean};
            }

            @Override
            public void failured(String error) {
                NewResultDialog dialog = new NewResultDialog(ManageMoneyBuyStep1Activity.this,NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
                btn_next.setClickable(true);
            }
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrent, boolean isCloseHttpThread) {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }


    /*
    * 支付方式、理财模式选择滚轮
    * */
    private WheelView wheelView;
    /**
     * Fixes the wheel's text size at 20 for the picker built in showPayWayWheel.
     */
    public WheelView.SetTextSizeInterface sizeInterface = new WheelView.SetTextSizeInterface() {
        @Override
        public int setTextSize() {
            return 20;
        }
    };
    /**
     * Builds a one-column wheel popup from the shared layout, hiding its second wheel, and fills
     * bankList with payment methods or modes depending on flag.
     */
    private void showPayWayWheel() {
        View view = LayoutInflater.from(this).inflate(R.layout.all_city_wheel, null);
        wheelView = (WheelView) view.findViewById(R.id.wheel_province);
        wheelView.setTextSizeInterface(sizeInterface);
        WheelView wheel_city = (WheelView) view.findViewById(R.id.wheel_city);
        wheel_city.setVisibility(View.GONE);
        ImageButton city_confirm = (ImageButton) view.findViewById(R.id.city_confirm);
        ImageButton city_cancel = (ImageButton) view.findViewById(R.id.city_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);


        // bankList is a field, so entries are only appended here; closePopuWindow and
        // onBackPressed clear it to avoid duplicates on the next open.
        if(flag == SELECT_PAYWAY){
            for(String sString:payWay){
                bankList.add(sString);
            }
            tv_title.setText("选择支付方式");
        }else if(flag == SELECT_MODE){
            for(String sString:payMode){
                bankList.add(sString);
            }
            tv_title.setText("选择理财模式");
        }
        wheelView.setAdapter(new ArrayWheelAdapter(bankList));

        wheelView.setCyclic(false);
        // Starts on the second entry, which for payment methods is the credit-card option
        // preselected in initUI.
        wheelView.setCurrentItem(1);

        // Scrolling only previews the choice: the payment label or the mode's limits change, but
        // payType and mode stay as they were until confirm.
        OnWheelScrollListener wheelListener = new OnWheelScrollListener(){
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if(flag == SELECT_PAYWAY){
                    tv_payway.setText(wheel.getCurrentText());
                }else if(flag == SELECT_MODE){
                    updateTips(wheel.getCurrentText());
                }
            }
        };
        wheelView.addScrollingListener(wheelListener);

        // Confirm commits the wheel's current text to payType or mode; cancel restores the label
        // or limits from the values kept before scrolling.
        city_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag == SELECT_PAYWAY){
                    payType = wheelView.getCurrentText();
                    tv_payway.setText(payType);
                }else if(flag == SELECT_MODE){
                    mode = wheelView.getCurrentText();
                    updateTips(mode);
                }
                closeCityChooseWindow();
            }
        });
        city_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag == SELECT_PAYWAY){
                    tv_payway.setText(payType);
                }else if(flag == SELECT_MODE){
                    updateTips(mode);
                }
                closeCityChooseWindow();
            }
        });
        showCityChooseWindow(view);
    }

    /**
     * 展示PopupWindow
     *
     * @param view
     */
    public void showCityChooseWindow(View view) {
        showPopuWindow(view);
    }

    public void closeCityChooseWindow() {
        closePopuWindow();
    }

    /**
     * Creates a new full-screen PopupWindow on each call and anchors it below layout_top.
     */
    public void showPopuWindow(View view) {
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);
        // A window created just above is not yet showing, so this block does not run; the popup is
        // shown only while isShowPop is false, which closePopuWindow and onBackPressed restore.
        if (popupWindow.isShowing() && isShowPop) {
            popupWindow.dismiss();
            isShowPop = !isShowPop;
        }
        if (!isShowPop) {
            popupWindow
                    .showAsDropDown(layout_top);
            // Sets isShowPop to true, so a later show call does nothing until the popup is closed.
            isShowPop = (isShowPop) ? false : true;
        }

    }
    /**
     * Closes only when this screen has marked the popup as shown, and clears the wheel entries so
     * the next open starts from an empty list.
     */
    public void closePopuWindow() {
        if (popupWindow != null && popupWindow.isShowing() && isShowPop) {
            bankList.clear();
            isShowPop = !isShowPop;
            popupWindow.dismiss();
        }
    }
    /**
     * Back first closes an open wheel popup, with the same cleanup as closePopuWindow, and
     * finishes the activity only when no popup is showing.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing() && isShowPop) {
            bankList.clear();
            isShowPop = !isShowPop;
            popupWindow.dismiss();
        } else {
            finish();
        }
    }
}
