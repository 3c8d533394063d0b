/*
 * Shows a fund subscription summary built from intent extras, loads the fund company's bank cards
 * for payment from the server, and lets the user pick one before going on to order confirmation or
 * to adding a card. initData copies the extras into fields, and initUI then binds those fields to
 * views and builds the card adapter, so initUI depends on initData having set mContext and the
 * extras. onCreate starts the card-list request; a successful response replaces mFundBankCardinfo
 * and feeds fundBankCardListInfo into the adapter. Picking a row sets bankNode, and the commit
 * button will not move on while bankNode is empty.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderConfirmOrderActivity;
import com.telsaren.TddPay.adapter.FundationBankListAdapter;
import com.telsaren.TddPay.bean.FundBankCardListInfo;
import com.telsaren.TddPay.bean.FundBankCardinfo;
import com.telsaren.TddPay.bean.RemoveFundBankCardInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.Serializable;
import java.util.List;

/**
 * 基金认购页面
 */
public class FundationSubscriptionActivity extends BaseActivity {
    /*购物总额*/
    private TextView mOrderTotalSumTv;
    /*收益基金*/
    private TextView mIncomeFundationTv;
    /*收益基金名称 example:七日年化率*/
    private TextView mIncomeFundationTvName;
    /*销售价格*/
    private TextView mSalePriceTv;
    /*选择支付方式, 向下的箭头*/
    private ImageView mRightArrowImg;
    /*银行卡号显示的位置*/
    private TextView mBankCardValueTv;
    /*提示信息或点击按钮*/
    private TextView mHintDetailsTv;
    /*确认购买*/
    private Button mCommitBtn;
    /**
     * Rows come from the adapter below and are handled by listener, which reads positions against
     * fundBankCardListInfo.
     */
    private ListView mSelectBankList;
    private RelativeLayout mBankListLayout;
    private FundationBankListAdapter mAdapter;
    /*添加银行卡*/
    private TextView mAddBankAccountTv;
    /*购买期限*/
    private TextView mBuyPeriodTv;
    /*购买期限名称*/
    private TextView mBuyPeriodTvName;
    /*运营商优惠*/
    private TextView mTraderDiscountTv;
    /**
     * Set in initData and used as the context for the adapter, toasts, dialogs, intents and both
     * HTTP requests.
     */
    private Context mContext;

    /*基金公司ID*/
    private String fundCompanyId;
    /*支付方式Id*/
    private String bankNode;
    /*要删除的银行卡*/
    private String bankCard;

    /*查询基金支付方式*/
    private FundBankCardinfo mFundBankCardinfo;
    /*基金列表*/
    private List<FundBankCardListInfo> fundBankCardListInfo;
    /*移除指定的银行卡*/
    private RemoveFundBankCardInfo mRemoveFundBankCardInfo;
    /*跳转的id*/
    private String hasValueId1;
    private String hasValueId2;
    private String setIsWholesale;
    private String paramId;
    /*商品详情页*/
    private Serializable goodsDetails;
    /*订单号*/
    private String orderStr;

    /**
     * These extras are only shown in views or passed on unchanged to the next screen, never
     * computed here.
     */
    private String prestoreMoney;
    private String prestoreDay;
    private String prestoreDaysStr;
    private String discountStr;
    private String discountPriceStr;
    private String fundPriceStr;
    private String oldPrice;
    private String goodsIds;
    private String accessoryId;
    /*赎回订单标题*/
    private String redOrdersTital;
    /*基金赎回期限*/
    private String fundDayTital;
    /*收益基金*/
    private String fundPriceTital;
    private String fundcode;
    private String fundPrice;
    private String name;
    private String idStr;
    /*点击切换箭头的状态*/
    private boolean isSelectStatus=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The card list request reads fundCompanyId and mContext and may update mAdapter, so those
        // fields must already be set when it runs; the response handler skips the adapter while it
        // is still null.
        super.onCreate(savedInstanceState);
        //查询基金支付方式
        fundBankCardList();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_fundation_subscription);
        setTopText(getString(R.string.fundation_select_result));
        /*总订单*/
        mOrderTotalSumTv=(TextView)findViewById(R.id.order_total_sum_tv);
        mIncomeFundationTv=(TextView)findViewById(R.id.income_fundation_tv);
        mIncomeFundationTvName=(TextView)findViewById(R.id.income_fundation_tv_name);
        mSalePriceTv=(TextView)findViewById(R.id.sale_price_tv);
        mRightArrowImg=(ImageView)findViewById(R.id.right_arrow_img);
        mBankCardValueTv=(TextView)findViewById(R.id.bank_card_value_tv);
        mHintDetailsTv=(TextView)findViewById(R.id.hint_details_tv);
        mCommitBtn=(Button)findViewById(R.id.commit_btn);
        mBankListLayout=(RelativeLayout)findViewById(R.id.bank_list_layout);
        mSelectBankList = (ListView) findViewById(R.id.select_bank_list);
        mAddBankAccountTv = (TextView) findViewById(R.id.add_bank_account_tv);
        mBuyPeriodTv=(TextView)findViewById(R.id.buy_period_tv);
        mBuyPeriodTvName=(TextView)findViewById(R.id.buy_period_tv_name);
        mTraderDiscountTv=(TextView)findViewById(R.id.trader_discount_tv);
        // mContext must already be assigned by initData here, or the adapter gets a null context.
        mAdapter=new FundationBankListAdapter(mContext);
        mSelectBankList.setAdapter(mAdapter);
        //总订单价格
        mOrderTotalSumTv.setText(JudgmentLegal.formatMoney("0.00", prestoreMoney, 100.0));
        //赎回的标题,七日年化率
        mIncomeFundationTvName.setText(fundPriceTital);
        //赎回的值,计算后传过来的
        mIncomeFundationTv.setText(fundPriceStr);
        //销售价格，计算好传过来的
        mSalePriceTv.setText(discountPriceStr);
        //赎回期限
        mBuyPeriodTvName.setText(fundDayTital);
        //存入期限,
        mBuyPeriodTv.setText(prestoreDaysStr);
        //用户折扣
        mTraderDiscountTv.setText(discountStr);
    }
    @Override
    protected void initData() {
        super.initData();
        // Assigned before any extras are read, because initUI and the requests both depend on it.
        mContext = this;
        Intent mIntent = getIntent();
        fundCompanyId = mIntent.getStringExtra("fundCompanyId");
        goodsDetails = mIntent.getSerializableExtra("goodsDetails");
        hasValueId1 = mIntent.getStringExtra("hasValueId1");
        hasValueId2 = mIntent.getStringExtra("hasValueId2");
        paramId = mIntent.getStringExtra("paramId");
        prestoreMoney = mIntent.getStringExtra("prestoreMoney");
        prestoreDay = mIntent.getStringExtra("prestoreDay");
        prestoreDaysStr = mIntent.getStringExtra("prestoreDaysStr");
        discountStr = mIntent.getStringExtra("discountStr");
        discountPriceStr = mIntent.getStringExtra("discountPriceStr");
        fundPriceStr = mIntent.getStringExtra("fundPriceStr");
        // Read under the key "partitionOrder" and sent on under that same key, though the field is
        // named orderStr.
        orderStr = mIntent.getStringExtra("partitionOrder");
        fundDayTital=mIntent.getStringExtra("fundDayTital");
        fundPriceTital=mIntent.getStringExtra("fundPriceTital");

        accessoryId = mIntent.getStringExtra("accessoryId");
        setIsWholesale = mIntent.getStringExtra("setIsWholesale");
        goodsIds = mIntent.getStringExtra("goodsIds");
        oldPrice = mIntent.getStringExtra("oldPrice");

        fundCompanyId=mIntent.getStringExtra("fundCompanyId");
        fundcode=mIntent.getStringExtra("fundcode");
        fundPrice=mIntent.getStringExtra("fundPrice");
        name=mIntent.getStringExtra("name");
        idStr=mIntent.getStringExtra("idStr");
        redOrdersTital=mIntent.getStringExtra("redOrdersTital");

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself handles these three clicks in onClick; row taps go to the separate
        // listener field.
        mRightArrowImg.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mAddBankAccountTv.setOnClickListener(this);
        mSelectBankList.setOnItemClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isSelectStatus true means the list is hidden, so a tap opens it; each tap then flips the
        // flag so the next tap does the opposite.
        if(v==mRightArrowImg){
            if (isSelectStatus) {
                mBankListLayout.setVisibility(View.VISIBLE);
                mRightArrowImg.setImageResource(R.drawable.bank_select_up_img);
                // The adapter is refilled from the current mFundBankCardinfo each time the list
                // opens, so it shows the latest successful response.
                mAdapter.setData(mFundBankCardinfo.getFundBankCardListInfo());
                mAdapter.notifyDataSetChanged();
            }else{
                mBankListLayout.setVisibility(View.GONE);
                mRightArrowImg.setImageResource(R.drawable.bank_select_down_img);
            }
            isSelectStatus=!isSelectStatus;
        }
        //提交选项支付及支付方式
        if(v==mCommitBtn){
            // bankNode is only set by tapping a row, so the user must choose a card before
            // confirming.
            if(TextUtils.isEmpty(bankNode)){
                ToastUtil.Show("请选择基金支付方式", mContext);
            }else{
            // Most received extras are forwarded under their original keys together with the
            // chosen bankNode; name and idStr are not sent to this screen.
            Intent mIntent=new Intent(mContext, PreTraderConfirmOrderActivity.class);

            mIntent.putExtra("paramId", paramId);
            mIntent.putExtra("prestoreMoney", prestoreMoney);
            mIntent.putExtra("prestoreDay", prestoreDay);
            mIntent.putExtra("prestoreDaysStr", prestoreDaysStr);
            mIntent.putExtra("discountStr", discountStr);
            mIntent.putExtra("discountPriceStr", discountPriceStr);
            mIntent.putExtra("fundPriceStr", fundPriceStr);
            mIntent.putExtra("partitionOrder", orderStr);
            mIntent.putExtra("oldPrice", oldPrice);
            mIntent.putExtra("accessoryId", accessoryId);
            mIntent.putExtra("goodsIds", goodsIds);
            mIntent.putExtra("hasValueId1", hasValueId1);
            mIntent.putExtra("hasValueId2", hasValueId2);
            mIntent.putExtra("setIsWholesale", setIsWholesale);

            mIntent.putExtra("fundCompanyId", fundCompanyId);
            mIntent.putExtra("fundcode", fundcode);
            mIntent.putExtra("fundPrice", fundPrice);
            mIntent.putExtra("bankNode", bankNode);
            mIntent.putExtra("fundDayTital", fundDayTital);
            mIntent.putExtra("fundPriceTital", fundPriceTital);
            mIntent.putExtra("redOrdersTital", redOrdersTital);

            // goodsDetails is Serializable, so it goes through a Bundle under the same key it was
            // read with.
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodsDetails", goodsDetails);
            mIntent.putExtras(bundle);

            startActivity(mIntent);
            }
        }
        //跳转到添加银行卡的页面
        if(v==mAddBankAccountTv){
            // Closes the list and sets isSelectStatus back to true, so the arrow state matches the
            // hidden list when the user returns.
            mBankListLayout.setVisibility(View.GONE);
            mRightArrowImg.setImageResource(R.drawable.bank_select_down_img);
            isSelectStatus=true;
            // This screen receives name and idStr but no bankNode, the opposite of the confirm
            // screen.
            Intent mIntent=new Intent(mContext,OpenAccountActivity.class);

            mIntent.putExtra("paramId",paramId);
            mIntent.putExtra("prestoreMoney",prestoreMoney);
            mIntent.putExtra("prestoreDay",prestoreDay);
            mIntent.putExtra("prestoreDaysStr",prestoreDaysStr);
            mIntent.putExtra("discountStr",discountStr);
            mIntent.putExtra("discountPriceStr",discountPriceStr);
            mIntent.putExtra("fundPriceStr",fundPriceStr);
            mIntent.putExtra("partitionOrder",orderStr);
            mIntent.putExtra("oldPrice",oldPrice);
            mIntent.putExtra("accessoryId",accessoryId);
            mIntent.putExtra("goodsIds",goodsIds);
            mIntent.putExtra("hasValueId1",hasValueId1);
            mIntent.putExtra("hasValueId2",hasValueId2);
            mIntent.putExtra("setIsWholesale",setIsWholesale);

            mIntent.putExtra("fundCompanyId",fundCompanyId);
            mIntent.putExtra("fundcode",fundcode);
            mIntent.putExtra("fundPrice",fundPrice);
            mIntent.putExtra("name",name);
            mIntent.putExtra("idStr",idStr);

            mIntent.putExtra("fundDayTital", fundDayTital);
            mIntent.putExtra("fundPriceTital", fundPriceTital);
            mIntent.putExtra("redOrdersTital", redOrdersTital);

            Bundle bundle=new Bundle();
            bundle.putSerializable("goodsDetails",goodsDetails);
            mIntent.putExtras(bundle);

            startActivity(mIntent);

        }

    }

    /**
     * 查询基金支付方式
     */
    public void fundBankCardList(){
        // The anonymous HttpRequest supplies the request bean, the method name and the response
        // handling; it is started with startRequestNoFastClick.
        new HttpRequest(mContext) {

            @Override
            public boolean isRSAEncry(){
                return false;
            }
            @Override
            public Object[] getEncryptionParam() {
                // A fresh bean holding only fundCompanyId is built for each request; a successful
                // response replaces it with the parsed one.
                mFundBankCardinfo=new FundBankCardinfo();
                mFundBankCardinfo.setFundCompanyId(fundCompanyId);
                return new Object[] { "shopMall643", new String[] { "fundCompanyId" },
                        new String[] { "fundCompanyId" }, mFundBankCardinfo };
            }

            @Override
            public String method() {
                return "fundBankCardList";
            }

            @Override
            public void responseXML(int resultCode, String errorMsg, String xmlInfo) throws Exception {
                // Only result code 551001 is acted on; any other code, like failured, leaves the
                // previous list and adapter data as they were.
                if(551001==resultCode){
                    // The XML is parsed into FundBankCardinfo using the element name "column"; a
                    // null result is ignored, keeping the old data.
                    FundBankCardinfo parsedInfo=(FundBankCardinfo) XmlUtil.getXmlObject(xmlInfo, FundBankCardinfo.class, "column");
                    if(parsedInfo!=null){
                        mFundBankCardinfo=parsedInfo;
                        // fundBankCardListInfo is the list that listener checks positions against,
                        // so it is updated together with the adapter.
                        fundBankCardListInfo=mFundBankCardinfo.getFundBankCardListInfo();
                        // The response can arrive before initUI has created mAdapter; then only
                        // the fields are updated, and the arrow handler fills the adapter later.
                        if(mAdapter != null) {
                            mAdapter.setData(fundBankCardListInfo);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void failured(String errorInfo) {

            }

        }.startRequestNoFastClick();
    }

    /**
     * 删除银行卡
     */
    public void removeCard(String bankCard_) {
        // Kept in a field because removeFundBankCard takes no argument and reads bankCard when it
        // builds its request.
        bankCard=bankCard_;

        NewDialogUtil.showTwoBtnDialog(mContext, "您确定要删除这张银行卡？", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            // Runs only when the user presses the delete button; the other button is given a null
            // listener.
            removeFundBankCard();
            }
        }, getString(R.string.delete), null, getString(R.string.later_do), false);

    }
    /**
     * 移除指定银行卡
     */
    public void removeFundBankCard(){
        new HttpRequest(mContext) {

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request carries both fundCompanyId and the bankCard stored by removeCard.
                mRemoveFundBankCardInfo=new RemoveFundBankCardInfo();
                mRemoveFundBankCardInfo.setFundCompanyId(fundCompanyId);
                mRemoveFundBankCardInfo.setBankCard(bankCard);
                return new Object[] { "shopMall645", new String[] { "fundCompanyId","bankCard" },
                        new String[] { "fundCompanyId","bankCard" }, mRemoveFundBankCardInfo };
            }

            @Override
            public String method() {
                return "removeFundBankCard";
            }

            @Override
            public void responseXML(int resultCode, String errorMsg, String xmlInfo) throws Exception {
                // On 551001 a success toast appears; any other code shows the server's errorMsg in
                // a one-button dialog.
                if(551001==resultCode){
                    ToastUtil.Show(getString(R.string.delete_success), mContext);
            }else{
                NewDialogUtil.showOneBtnDialog(mContext, errorMsg,null,getString(R.string.sure),true);
            }

            }
            // A network failure ends with no message to the user.
            @Override
            public void failured(String errorInfo) { }

        }.startRequest();
    }
    private AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

            // Guards against a tap before any successful response or a position past the list end;
            // with two cards, position 2 returns here.
            if(fundBankCardListInfo==null || fundBankCardListInfo.size()<=position){
                return;
            }
            // The card number is passed through formatBankNumber before display, while bankNode,
            // not the number, is what the confirm screen receives.
            mBankCardValueTv.setText(JudgmentLegal.formatBankNumber(fundBankCardListInfo.get(position).getBankCard()));
            // Setting bankNode is what allows the commit button to go on to the confirm screen.
            bankNode=fundBankCardListInfo.get(position).getBankNode();
            mBankListLayout.setVisibility(View.GONE);
            mRightArrowImg.setImageResource(R.drawable.bank_select_down_img);
            // Closing the list on selection resets the toggle, so the next arrow tap opens it
            // again.
            isSelectStatus=true;

        }
    };
}
