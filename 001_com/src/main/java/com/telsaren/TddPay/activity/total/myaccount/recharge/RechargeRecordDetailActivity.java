/*
 * Shows the detail of one recharge or transfer-out order. It sends a queryRechargeTreasureDetails
 * request keyed by the orderLogo and orderId taken from the launching intent, parses the XML reply
 * into mDetailsInfo, fills the header views, and then lets setUi set the payment text, status
 * image and optional rows by the numeric consumType. initData copies a serializable detail extra,
 * when present, into the TreasureIncome and ProduceRechargeOrderInfo objects that the pay button
 * forwards to ConfirmRechargeIntoActivity. mDetailsInfo is shared state: it may come from
 * receiveDataFromPrevious, is replaced by the request carrier in getEncryptionParam, and is
 * replaced again by the parsed reply.
 */
package com.telsaren.TddPay.activity.total.myaccount.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;
import com.telsaren.TddPay.bean.RechargeTreasureDetailsInfo;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

public class RechargeRecordDetailActivity extends BaseActivity {

    private ImageView mStatusImg;
    private TextView mResultTv;
    private TextView mOrderNubmerTv;
    private TextView mRechargeIntoTv;
    private TextView mPaymentWaysTv;
    private TextView mTimeTv;
    private Button mPayBtn;
    private RelativeLayout mBottomLayout;
    /**
     * Holds the order on screen. It is set from a previous screen's data packet, reused as the
     * request carrier, and finally replaced by the parsed reply, so setUi and onClick read the
     * server's version once the reply arrives.
     */
    private RechargeTreasureDetailsInfo mDetailsInfo;
    private RelativeLayout mRateAmountLayout;
    private TextView mRateAmountTv;
    private RelativeLayout mActualAmountLayout;
    private TextView mActualAmountTv;
    private TextView mPaymentWaysTipsTv;
    //接收首页宝宝列表的订单ID标识
    private String orderLogo = "1001";
    /**
     * Sent as orderId in the detail request. It is read from the extra named ordersId and stays
     * null if that extra is absent.
     */
    private String orderId;
    /**
     * Numeric form of the reply's consumType; setUi acts only on values 1146 to 1151.
     */
    private int consumType;
    private QueryRechargeTreasureNewDetail queryRechargeTreasureNewDetail;
    /**
     * These two objects are filled in initData only when the detail extra is present. Otherwise
     * they stay as freshly built, empty objects when the pay button hands them on.
     */
    private ProduceRechargeOrderInfo mProduceRechargeOrderInfo;
    private TreasureIncome treasureIncome = null;
    private RelativeLayout rl_recharge_name_layout,rl_recharge_incomerate_layout;
    private TextView tv_recharge_namestring,tv_incomerate_number;
    /**
     * Optional intent extras; the fund name and rate rows appear only when both are non-empty.
     */
    private String fundName,annualRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The detail request reads orderLogo and orderId when it builds its parameters, so those
        // fields need to be set before this call.
        super.onCreate(savedInstanceState);
        //发送查询充值宝详情接口
        queryRechargeTreasureDetails();
    }
    @Override
    protected void initUI() {
        super.initUI();
        // The findViewById lookups below expect this layout's ids to be in the view tree.
        setCenterView(R.layout.activity_recharge_record_detail);
        setTopText(getString(R.string.orderdetail));
        mStatusImg = (ImageView) findViewById(R.id.status_img);
        mResultTv = (TextView) findViewById(R.id.result_tv);
        mOrderNubmerTv = (TextView) findViewById(R.id.order_nubmer_tv);
        mRechargeIntoTv = (TextView) findViewById(R.id.recharge_into_tv);
        mPaymentWaysTv = (TextView) findViewById(R.id.payment_ways_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mPayBtn = (Button) findViewById(R.id.pay_btn);
        mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        mRateAmountLayout = (RelativeLayout) findViewById(R.id.rate_amount_layout);
        mRateAmountTv = (TextView) findViewById(R.id.rate_amount_tv);
        mActualAmountLayout = (RelativeLayout) findViewById(R.id.actual_account_amount_layout);
        mActualAmountTv = (TextView) findViewById(R.id.actual_account_amount_tv);
        mPaymentWaysTipsTv = (TextView) findViewById(R.id.payment_ways_tips_tv);
        rl_recharge_name_layout=(RelativeLayout) findViewById(R.id.rl_recharge_name_layout);
        tv_recharge_namestring=(TextView) findViewById(R.id.tv_recharge_namestring);
        rl_recharge_incomerate_layout =(RelativeLayout) findViewById(R.id.rl_recharge_incomerate_layout);
        tv_incomerate_number=(TextView) findViewById(R.id.tv_incomerate_number);
        //显示返回首页入口
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
    }

    @Override
    protected void initData() {
        super.initData();
        queryRechargeTreasureNewDetail = new QueryRechargeTreasureNewDetail();
        treasureIncome = new TreasureIncome();
        mProduceRechargeOrderInfo = new ProduceRechargeOrderInfo();
        //接收首页宝宝列表的订单ID标识
        orderLogo = getIntent().getStringExtra("orderLogo");
        // Key is ordersId, unlike the field name.
        orderId = getIntent().getStringExtra("ordersId");
        //接收基金名字
        fundName = getIntent().getStringExtra("fundName");
        //接收基金收益率
        annualRate = getIntent().getStringExtra("annualRate");
        //获取上一页面传递过来的充值详情数据
        queryRechargeTreasureNewDetail = (QueryRechargeTreasureNewDetail) getIntent().getSerializableExtra("mQueryRechargeTreasureNewDetails");
        // Guards the copies below; when the extra is missing, the income and order objects keep
        // their empty state.
        if(!"".equals(queryRechargeTreasureNewDetail)&&queryRechargeTreasureNewDetail!=null){
            //进入付款页所需的数据封装
            treasureIncome.setFundName(queryRechargeTreasureNewDetail.getFundName());
            treasureIncome.setYield(queryRechargeTreasureNewDetail.getAnnualRate());
            // Payment way, amount, creation time and recharge id are copied so the confirm screen
            // receives this order's data.
            mProduceRechargeOrderInfo.setPayWay(queryRechargeTreasureNewDetail.getConsumType());
            mProduceRechargeOrderInfo.setOrderAmount(queryRechargeTreasureNewDetail.getTradeAmount());
            mProduceRechargeOrderInfo.setRespTime(queryRechargeTreasureNewDetail.getCreateTime());
            mProduceRechargeOrderInfo.setOrderId(queryRechargeTreasureNewDetail.getRechargeId());
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Only an exact RechargeTreasureDetailsInfo class match is kept, so subclasses are
        // skipped. With several matches the last one wins, and the request's reply later replaces
        // it anyway.
        for(DataPacket dataPacket: dataLists)
        {
            if(dataPacket.getClass().equals(RechargeTreasureDetailsInfo.class)){
                mDetailsInfo = (RechargeTreasureDetailsInfo) dataPacket;
            }
        }
    }

    /**
     * The four payment cases (1146 to 1149) share the same status logic, and the two outgoing
     * cases (1150, 1151) add fee and amount rows. Any other value leaves the views untouched.
     * States 1001 and 1008 show the unpaid image and anything else the success image; for example,
     * state 1008 with consumType 1147 shows unpaid but keeps the pay bar hidden, since only 1001
     * reveals it.
     */
    public  void setUi(int consumType){
        switch (consumType){
            case 1146:  //余额支付
                mPaymentWaysTv.setText("余额支付");
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                setIntoFundnameAndRate();
                if("1001".equals(mDetailsInfo.getOrdIdState())||"1008".equals(mDetailsInfo.getOrdIdState())){
                    mStatusImg.setImageResource(R.drawable.nopayment);
                }else{
                    mStatusImg.setImageResource(R.drawable.recharge_record_success_img);
                }
                // Only state 1001 reveals the bottom bar that holds the pay button handled in
                // onClick.
                if("1001".equals(mDetailsInfo.getOrdIdState())) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                }

                break;
            case 1147: //快捷支付
                mPaymentWaysTv.setText("快捷支付");
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                setIntoFundnameAndRate();
                if("1001".equals(mDetailsInfo.getOrdIdState())||"1008".equals(mDetailsInfo.getOrdIdState())){
                    mStatusImg.setImageResource(R.drawable.nopayment);
                }else{
                    mStatusImg.setImageResource(R.drawable.recharge_record_success_img);
                }
                if("1001".equals(mDetailsInfo.getOrdIdState())) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                }

                break;
            case 1148: //银联支付
                mPaymentWaysTv.setText("银联支付");
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                setIntoFundnameAndRate();
                if("1001".equals(mDetailsInfo.getOrdIdState())||"1008".equals(mDetailsInfo.getOrdIdState())){
                    mStatusImg.setImageResource(R.drawable.nopayment);
                }else{
                    mStatusImg.setImageResource(R.drawable.recharge_record_success_img);
                }
                if("1001".equals(mDetailsInfo.getOrdIdState())) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                }

                break;
            case 1149: //刷卡器支付
                mPaymentWaysTv.setText("刷卡器支付");
                mPaymentWaysTipsTv.setText(getString(R.string.paymentWays));
                setIntoFundnameAndRate();
                if("1001".equals(mDetailsInfo.getOrdIdState())||"1008".equals(mDetailsInfo.getOrdIdState())){
                    mStatusImg.setImageResource(R.drawable.nopayment);
                }else{
                    mStatusImg.setImageResource(R.drawable.recharge_record_success_img);
                }
                if("1001".equals(mDetailsInfo.getOrdIdState())) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1150://宝宝转出
                // Transfer-out cases never reveal the pay bar. They show the fee row and the
                // amount row instead, each formatted with pattern 0.00 and factor 100.
                mRateAmountLayout.setVisibility(View.VISIBLE);
                mActualAmountLayout.setVisibility(View.VISIBLE);
                mRateAmountTv.setText("￥"+JudgmentLegal.formatMoney("0.00", mDetailsInfo.getRateAmount(),100d));
                // For 1150 the amount row shows tradeAmount, while 1151 shows actualAccountAmount.
                mActualAmountTv.setText("￥"+JudgmentLegal.formatMoney("0.00", mDetailsInfo.getTradeAmount(),100d));
                mPaymentWaysTipsTv.setText(getString(R.string.out_to));
                mPaymentWaysTv.setText("账户余额");
                if("1001".equals(mDetailsInfo.getOrdIdState())||"1008".equals(mDetailsInfo.getOrdIdState())){
                    mStatusImg.setImageResource(R.drawable.nopayment);
                }else{
                    mStatusImg.setImageResource(R.drawable.recharge_record_success_img);
                }
                break;
            case 1151://转到银行卡
                mRateAmountLayout.setVisibility(View.VISIBLE);
                mActualAmountLayout.setVisibility(View.VISIBLE);
                mRateAmountTv.setText("￥"+JudgmentLegal.formatMoney("0.00", mDetailsInfo.getRateAmount(),100d));
                mActualAmountTv.setText("￥"+JudgmentLegal.formatMoney("0.00",mDetailsInfo.getActualAccountAmount(),100d));
                mPaymentWaysTipsTv.setText(getString(R.string.out_to));
                // Shows the bank name plus the card's last four digits from getLastFourNumber.
                mPaymentWaysTv.setText(mDetailsInfo.getBankName()+"（尾号"+JudgmentLegal.getLastFourNumber(mDetailsInfo.getBankCard())+"）");
                if("1001".equals(mDetailsInfo.getOrdIdState())||"1008".equals(mDetailsInfo.getOrdIdState())){
                    mStatusImg.setImageResource(R.drawable.nopayment);
                }else{
                    mStatusImg.setImageResource(R.drawable.recharge_record_success_img);
                }
                break;
        }
    }

    private void setIntoFundnameAndRate(){
        // Both extras must be non-empty; if either is missing, the two rows keep the visibility
        // the layout gives them. A rate of 3.5 displays as 3.5%.
        if(!TextUtils.isEmpty(fundName) && !TextUtils.isEmpty(annualRate)) {
            rl_recharge_name_layout.setVisibility(View.VISIBLE);
            rl_recharge_incomerate_layout.setVisibility(View.VISIBLE);
            tv_recharge_namestring.setText(fundName);
            tv_incomerate_number.setText(annualRate+"%");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself handles both clicks in onClick.
        mPayBtn.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are matched by comparing the exact view instances.
        if(v==mPayBtn){
            CheckUtil checkUtil = new CheckUtil();
            // Builds the confirm-screen payload from the server-returned order, so it relies on
            // mDetailsInfo having been filled by the reply.
            ToRechargeBean toRechargeBean=new ToRechargeBean();
            toRechargeBean.setPayOrdId(mDetailsInfo.getRechargeId());
            toRechargeBean.setTradeAmount(mDetailsInfo.getTradeAmount());
            // Member name comes from the logged-in user.
            toRechargeBean.setMemberName(UserManager.getUser().getCurrentAccount());
            toRechargeBean.setRespTime(mDetailsInfo.getCreateTime());
            toRechargeBean.setOrdIdName("充值宝充值");
            toRechargeBean.setChooseRechargeType(mDetailsInfo.getConsumType());
            //刷卡器支付需先检查刷卡器
            if("1149".equals(mDetailsInfo.getConsumType())){
                if(checkUtil.CheckTermina(this)){
                    startToNextActivity(ConfirmRechargeIntoActivity.class,new DataPacket[]{mProduceRechargeOrderInfo,toRechargeBean,treasureIncome});
                    // Finishing removes this detail screen, so going back from the confirm screen
                    // does not return here.
                    finish();
                }
            }else {
                startToNextActivity(ConfirmRechargeIntoActivity.class, new DataPacket[]{mProduceRechargeOrderInfo, toRechargeBean,treasureIncome});
                finish();
            }
        }
        //返回首页
        if(btn_right==v){
            // The target is named by its fully qualified class name string, with the flavor's
            // directory name passed along.
            Intent intent= IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),"com.telsaren.TddPay.activity.home.HomeActivity",null);
            startActivity(intent);
            finish();
        }
    }
    /**
     *查询充值宝订单详情（新）（551001）
     * */
    public void queryRechargeTreasureDetails(){
        // In this anonymous request, getEncryptionParam supplies the parameters, method names the
        // call, and responseXML or failured receives the outcome; startWallet sends it.
        new HttpRequest(this){

            @Override
            public void responseXML(int code, String msg, String result) throws Exception {

                // Only code 551001 counts as success; any other code shows the server message in a
                // one-button dialog.
                if(551001 == code){
                    mDetailsInfo=(RechargeTreasureDetailsInfo) XmlUtil.getXmlObject(result, RechargeTreasureDetailsInfo.class,null);
                    // A null parse result leaves the views unfilled and shows no dialog.
                    if(mDetailsInfo!=null){
                        //交易结果
                        mResultTv.setText(mDetailsInfo.getOrdIdStateStr());
                        //订单号
                        mOrderNubmerTv.setText(mDetailsInfo.getRechargeId());
                        //交易金额
                        mRechargeIntoTv.setText("￥"+JudgmentLegal.formatMoney("0.00", mDetailsInfo.getTradeAmount(),100d));
                        //支付时间
                        mTimeTv.setText(mDetailsInfo.getCreateTime());
                        // consumType arrives as a string and is parsed to an int to select the
                        // setUi case.
                        consumType=Integer.valueOf(mDetailsInfo.getConsumType());
                        setUi(consumType);
                    }
                }else {
                    NewDialogUtil.showOneBtnDialog(RechargeRecordDetailActivity.this, msg, null, "确定", true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                // Parameters are sent without RSA encryption.
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // A fresh carrier replaces any packet received from the previous screen.
                mDetailsInfo=new RechargeTreasureDetailsInfo();
                // A null or empty orderLogo falls back to 1001, the same as the field's initial
                // value, because initData may have set it to null from a missing extra.
                if(TextUtils.isEmpty(orderLogo)){
                    orderLogo="1001";
                }

                mDetailsInfo.setOrderLogo(orderLogo);
                mDetailsInfo.setOrderId(orderId);
                // Both name arrays list orderLogo and orderId, the two fields set on the carrier
                // above.
                return new Object[]{ "shopMall2028",new String[]{"orderLogo","orderId"},new String[]{"orderLogo","orderId"},mDetailsInfo};
            }

            @Override
            public String method() {
                return "queryRechargeTreasureDetails";
            }

            @Override
            public void failured(String msg) {
                // Transport failures show their message the same way as a non-success code.
                NewDialogUtil.showOneBtnDialog(RechargeRecordDetailActivity.this, msg, null, "确定", true);
            }

        }.startWallet();
    }
}
