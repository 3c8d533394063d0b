/*
 * Loads the purchase schemes for one pre-sale item from the server, lets the user pick a discount
 * plan and then a time option inside it, and sends the confirmed choice to a follow-on screen.
 * initData reads the goods and spec extras into fields and into the ChoosePrePlan request, and
 * preOrderIndex posts that request. On success, initPreTraderInfo fills the header, both
 * GridViews, the payable amount and the agreement links from the first time option of the first
 * plan. Later grid taps redraw the screen from the cached preOrderInfo, and shouPay copies the
 * chosen option into fields that each outgoing Intent forwards. Confirm requires the agreement
 * checkbox, then runs isCertificateStatusForBuy and, on one branch, isAlreadyOpenAccount, whose
 * response codes choose the next Activity.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationCerificationResultActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationCertificationActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.FundationSubscriptionActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.MyRedFinanceActivity;
import com.telsaren.TddPay.activity.trader.pretrader.foundation.OpenAccountActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.MyFastCertificationActivity;
import com.telsaren.TddPay.adapter.IncomeDiscountAdapter;
import com.telsaren.TddPay.adapter.IncomeTimeAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.ChoosePrePlan;
import com.telsaren.TddPay.bean.FundationAccount;
import com.telsaren.TddPay.bean.PreOrderFundTeatyInfo;
import com.telsaren.TddPay.bean.PreOrderInfo;
import com.telsaren.TddPay.bean.PreOrderSingleInfo;
import com.telsaren.TddPay.bean.QueryFundAccountInfo;
import com.telsaren.TddPay.bean.preOrderTimeInfo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.PreOrderInfoSax;
import com.telsaren.TddPay.util.FenAndYuan;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预售商品选择方案
 */
public class PreTraderChooseSchemeActivity extends BaseActivity {

    /**
     * Three-step guide overlay. While the preference flag is set it replaces the detail view and
     * top bar, and each step's button reveals the next step.
     */
    private LinearLayout gesture_guide_layout;
    private RelativeLayout rl_gesture_guide_01, rl_gesture_guide_02, rl_gesture_guide_03;
    private LayoutInflater layoutInflater;
    private Button bt_left;
    private Button bt_first;
    private Button bt_second;
    private Button bt_third;
    private RelativeLayout relative_top;
    private TextView tv_center;
    private ScrollView detail_layout;
    private Context mContext;
    private ImageView iv_choose_schrme;
    private TextView choose_schrme_name;
    private TextView tv_redbar_good_oriprice, tv_redbar_good_discount, new_price;
    private TextView income_fund;
    private GridView gv_income_fund_discount;
    private GridView gv_income_fund_time;
    private TextView shoud_pay, shoud_pay_detail;
    private LinearLayout agree_protocol_ll;
    private ImageView img_check;
    /**
     * Agreement checkbox state, flipped on each tap of agree_protocol_ll. The confirm button
     * refuses to continue while it is false.
     */
    private boolean isChecked = false;
    private Button choose_schrme_confirm;
    /**
     * Labels for the time grid, one per time option of the selected plan, in the same order as
     * that plan's getPreOrderTimeInfo list, so a grid position indexes that list directly.
     */
    private List<String> income_list = new ArrayList<String>();
    /**
     * Holds one entry per plan, taken from the plan's first time option. It runs parallel to
     * select_sales_list, and both are handed to the discount adapter together.
     */
    private List<String> discount_list = new ArrayList<String>();
    private List<String> select_sales_list = new ArrayList<String>();
    /**
     * These and the prestore, fund and title fields below are a snapshot of the currently chosen
     * time option. shouPay writes them, and the Intents built on confirm read them.
     */
    private String discountStr, discountPriceStr, fundPriceStr, fundPriceTital;
    /**
     * Treaty names of the shown agreements joined with no separator. chosePreOrder resets it on
     * each rebuild.
     */
    private String agreeMentNames = "";
    private String prestoreDay, prestoreDaysStr, prestoreMoney;
    private String memberName, certificateno, fundCompanyId, fundcode, fundPrice;
    /**
     * Parsed server answer. It stays null until preOrderIndex succeeds, and confirm re-sends the
     * query while it is null.
     */
    private PreOrderInfo preOrderInfo;
    private IncomeTimeAdapter incomeTimeAdapter;
    private IncomeDiscountAdapter incomeDiscountAdapter;
    /**
     * Index of the plan selected in the discount grid. The time grid's listener looks up time
     * options inside this plan.
     */
    private int selectDiscountLocation = 0;
    /**
     * Position of the recommended plan for the discount adapter. It stays -1 when no plan reports
     * "1002" from getIsRecomPlan.
     */
    private int isRecomPosition = -1;
    private String certificateStatus = "1001";
    /**
     * Request bean, rebuilt with the current fundCompanyId each time the account query builds its
     * parameters.
     */
    private QueryFundAccountInfo mQueryFundAccountInfo;
    /**
     * Account data parsed from an account-query response. When it is non-null, its member name and
     * certificate number are forwarded as "name" and "idStr".
     */
    private FundationAccount mFundationAccount;
    /**
     * Holds the unconverted getSpecialPrice value, not the ¥ text shown, and is forwarded as
     * "oldPrice".
     */
    private String oldPrice;//原始价格
    private String paramId;
    private String fundDayTital, redOrdersTital;
    private TextView tv_redbar_good_format1, tv_redbar_good_format2;//规格
    private String fomatName1, fomatName2, hasValue1, hasValue2;
    /**
     * Pass-through values from the launching Intent. They are forwarded unchanged under the same
     * keys, except orderStr, which travels as "partitionOrder".
     */
    private String orderStr, accessoryId, goodsIds, hasValueId2, hasValueId1, setIsWholesale;
    /**
     * Goods detail object received as a Serializable extra. It is passed on inside a Bundle under
     * "goodsDetails".
     */
    private Serializable goodsDetails;
    private String isChooseBank;

    /**
     * Request object holding goodsId and the two spec value ids, filled in initData and sent by
     * preOrderIndex.
     */
    private ChoosePrePlan choosePrePlan;
    private RecordPreferences preferences;


    /**
     * After super.onCreate, the scheme query is sent with whatever choosePrePlan holds at that
     * moment. Its ids come from initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preOrderIndex(choosePrePlan);
    }

    @Override
    protected void initUI() {
        super.initUI();
        preferences = RecordPreferences.getInstance(mContext);
        // The layout has to be inflated before any findViewById below can find its views.
        setContentView(R.layout.activity_trader_choose_scheme);

        relative_top = (RelativeLayout) findViewById(R.id.relative_top);

        bt_left = (Button) findViewById(R.id.bt_left);
        tv_center = (TextView) findViewById(R.id.tv_center);
        detail_layout = (ScrollView) findViewById(R.id.detail_layout);

        gesture_guide_layout = (LinearLayout) findViewById(R.id.gesture_guide_layout);
        rl_gesture_guide_01 = (RelativeLayout) findViewById(R.id.rl_gesture_guide_01);
        rl_gesture_guide_02 = (RelativeLayout) findViewById(R.id.rl_gesture_guide_02);
        rl_gesture_guide_03 = (RelativeLayout) findViewById(R.id.rl_gesture_guide_03);

        bt_first = (Button) findViewById(R.id.bt_first);
        bt_second = (Button) findViewById(R.id.bt_second);
        bt_third = (Button) findViewById(R.id.bt_third);

        // When the preference flag is set, only step 1 of the guide is shown. Otherwise the detail
        // scroll view and top bar are shown and the guide stays hidden.
        if (preferences.getIsRedShopGestureGuide()) {
            detail_layout.setVisibility(View.GONE);
            relative_top.setVisibility(View.GONE);
            gesture_guide_layout.setVisibility(View.VISIBLE);
            rl_gesture_guide_01.setVisibility(View.VISIBLE);
        } else {
            gesture_guide_layout.setVisibility(View.GONE);
            rl_gesture_guide_01.setVisibility(View.GONE);
            detail_layout.setVisibility(View.VISIBLE);
            relative_top.setVisibility(View.VISIBLE);
        }

        // Steps advance one way only: step 1 hides itself and shows step 2, and step 2 shows step
        // 3.
        bt_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_gesture_guide_01.setVisibility(View.GONE);
                rl_gesture_guide_02.setVisibility(View.VISIBLE);
            }
        });
        bt_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_gesture_guide_02.setVisibility(View.GONE);
                rl_gesture_guide_03.setVisibility(View.VISIBLE);
            }
        });
        bt_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records through preferences that the guide was completed, then restores the
                // normal detail view and top bar.
                preferences.setIsRedShopGestureGuide();
                rl_gesture_guide_03.setVisibility(View.GONE);
                gesture_guide_layout.setVisibility(View.GONE);
                detail_layout.setVisibility(View.VISIBLE);
				relative_top.setVisibility(View.VISIBLE);
            }
        });

        iv_choose_schrme = (ImageView) findViewById(R.id.iv_choose_schrme);
        choose_schrme_name = (TextView) findViewById(R.id.tv_choose_schrme_name);
        tv_redbar_good_oriprice = (TextView) findViewById(R.id.tv_redbar_good_oriprice);
        tv_redbar_good_discount = (TextView) findViewById(R.id.tv_redbar_good_discount);
        new_price = (TextView) findViewById(R.id.tv_new_price);
        tv_fundstr = (TextView) findViewById(R.id.tv_fundstr);
        income_fund = (TextView) findViewById(R.id.tv_income_fund);
        // Fake bold draws a heavier stroke through the Paint, without needing a bold typeface.
        income_fund.getPaint().setFakeBoldText(true);
        gv_income_fund_discount = (GridView) findViewById(R.id.gv_income_fund_discount);
        gv_income_fund_time = (GridView) findViewById(R.id.gv_income_fund_time);
        // Both adapters start empty. chosePreOrderDiscount fills them and attaches them to the
        // grids once data arrives.
        incomeDiscountAdapter = new IncomeDiscountAdapter(mContext);
        incomeTimeAdapter = new IncomeTimeAdapter(mContext);
        shoud_pay = (TextView) findViewById(R.id.tv_shoud_pay);
        shoud_pay_detail = (TextView) findViewById(R.id.tv_shoud_pay_detail);

        agree_protocol_ll = (LinearLayout) findViewById(R.id.agree_protocol_ll);
        img_check = (ImageView) findViewById(R.id.img_check);
        choose_schrme_confirm = (Button) findViewById(R.id.btn_choose_schrme_confirm);
        lly_agreement = (LinearLayout) findViewById(R.id.lly_agreement);

        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(); // 退出当前界面
                // Clears the HttpRequest full-screen flag after leaving the screen.
                HttpRequest.setIsFullScreen(false);
            }
        });
        tv_center.setText(R.string.trader_scheme);

        layoutInflater = getLayoutInflater();

        tv_redbar_good_format1 = (TextView) findViewById(R.id.tv_redbar_good_format1);
        tv_redbar_good_format2 = (TextView) findViewById(R.id.tv_redbar_good_format2);
        // The spec labels use fields set from extras in initData. A missing extra is concatenated
        // as the text "null", so the label reads, for example, "null:null".
        tv_redbar_good_format1.setText(fomatName1 + ":" + hasValue1);
        tv_redbar_good_format2.setText(fomatName2 + ":" + hasValue2);



    }

    @Override
    protected void initData() {
        super.initData();

        // mContext is this Activity. It serves as the Context for Intents, adapters, image loading
        // and preferences.
        mContext = this;
        choosePrePlan = new ChoosePrePlan();
        Intent mIntent = getIntent();
        // getStringExtra returns null for an absent key, so an id the caller leaves out is sent to
        // the server as null.
        choosePrePlan.setGoodsId(mIntent.getStringExtra("goodsIds"));
        choosePrePlan.setFirValId(mIntent.getStringExtra("hasValueId1"));
        choosePrePlan.setSecValId(mIntent.getStringExtra("hasValueId2"));
        fomatName1 = mIntent.getStringExtra("fomatName1");
        fomatName2 = mIntent.getStringExtra("fomatName2");
        hasValue1 = mIntent.getStringExtra("hasValue1");
        hasValue2 = mIntent.getStringExtra("hasValue2");

        orderStr = mIntent.getStringExtra("partitionOrder");
        accessoryId = mIntent.getStringExtra("accessoryId");

        setIsWholesale = mIntent.getStringExtra("setIsWholesale");
        hasValueId1 = mIntent.getStringExtra("hasValueId1");
        hasValueId2 = mIntent.getStringExtra("hasValueId2");
        goodsIds = mIntent.getStringExtra("goodsIds");
        // Kept only as a Serializable so it can be forwarded; this screen never inspects it.
        goodsDetails = mIntent.getSerializableExtra("goodsDetails");
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The Activity itself handles these clicks; see onClick for the agreement toggle and the
        // confirm button.
        choose_schrme_confirm.setOnClickListener(this);
        agree_protocol_ll.setOnClickListener(this);
        gv_income_fund_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plan tap marks that position in the discount grid and stores it as
                // selectDiscountLocation. selectDiscountPlan then resets the time grid to that
                // plan's first option.
                if (preOrderInfo.getPreOrderSingList().size() > 0) {
                    incomeDiscountAdapter.setData(discount_list, select_sales_list, position, isRecomPosition);
                    incomeDiscountAdapter.notifyDataSetChanged();
                    selectDiscountLocation = position;
                    selectDiscountPlan(preOrderInfo.getPreOrderSingList().get(position));
                }
            }
        });
        gv_income_fund_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A time tap reads the option at that position inside the current plan. With plan
                // 1 and time cell 2, every label, the payable amount and the agreements come from
                // getPreOrderSingList().get(1).getPreOrderTimeInfo().get(2).
                if (preOrderInfo.getPreOrderSingList().get(selectDiscountLocation).getPreOrderTimeInfo().size() > 0) {
                    incomeTimeAdapter.setData(income_list, position);
                    incomeTimeAdapter.notifyDataSetChanged();
                    new_price.setText("购：" + preOrderInfo.getPreOrderSingList().get(selectDiscountLocation).getPreOrderTimeInfo().get(position).getDiscountPriceStr());
                    tv_redbar_good_discount.setText(preOrderInfo.getPreOrderSingList().get(selectDiscountLocation).getPreOrderTimeInfo().get(position).getDiscountStr());
                    income_fund.setText(preOrderInfo.getPreOrderSingList().get(selectDiscountLocation).getPreOrderTimeInfo().get(position).getFundPriceStr());
                    tv_fundstr.setText(preOrderInfo.getPreOrderSingList().get(selectDiscountLocation).getPreOrderTimeInfo().get(position).getFundPriceTital());
                    // shouPay must run on each selection, because the Intents sent on confirm read
                    // the fields it copies.
                    shouPay(preOrderInfo.getPreOrderSingList().get(selectDiscountLocation).getPreOrderTimeInfo().get(position));
                    chosePreOrder(preOrderInfo.getPreOrderSingList().get(selectDiscountLocation).getPreOrderTimeInfo().get(position).getPreOrderFundTeatyInfo());
                }
            }
        });
    }

    /**
     * 根据对应的方案选择不同的时间种类
     */
    private void selectDiscountPlan(PreOrderSingleInfo preOrderSingleInfo) {
        // Rebuilds income_list for the new plan and selects index 0. The plan needs at least one
        // time option, since get(0) is read for the labels, the amount and the agreements.
        if (preOrderSingleInfo != null) {
            income_list.clear();
            for (int i = 0; i < preOrderSingleInfo.getPreOrderTimeInfo().size(); i++) {
                income_list.add(preOrderSingleInfo.getPreOrderTimeInfo().get(i).getPrestoreDaysStr());
            }
            incomeTimeAdapter.setData(income_list, 0);
            incomeTimeAdapter.notifyDataSetChanged();
            new_price.setText("购:" + preOrderSingleInfo.getPreOrderTimeInfo().get(0).getDiscountPriceStr());
            tv_redbar_good_discount.setText(preOrderSingleInfo.getPreOrderTimeInfo().get(0).getDiscountStr());
            income_fund.setText(preOrderSingleInfo.getPreOrderTimeInfo().get(0).getFundPriceStr());
            tv_fundstr.setText(preOrderSingleInfo.getPreOrderTimeInfo().get(0).getFundPriceTital());
            shouPay(preOrderSingleInfo.getPreOrderTimeInfo().get(0));
            chosePreOrder(preOrderSingleInfo.getPreOrderTimeInfo().get(0).getPreOrderFundTeatyInfo());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on view id. Only the agreement row and the confirm button are handled here;
        // other ids fall through to the base class only.
        int tagid = v.getId();
        switch (tagid) {
            case R.id.agree_protocol_ll:
                // Each tap swaps the checkbox image and inverts isChecked, so the image always
                // matches the state.
                if (isChecked) {
                    img_check.setImageResource(R.drawable.unagree_protocol_img);
                    isChecked = isChecked ? false : true;
                } else {
                    img_check.setImageResource(R.drawable.agree_protocol_img);
                    isChecked = isChecked ? false : true;
                }
                break;
            case R.id.btn_choose_schrme_confirm:
                // Checks run in order: agreement first, then data loaded, then the certificate
                // query. A confirm before any successful load only repeats the scheme query.
                if (!isChecked) {
                    toastPlay("亲,您是否已阅读并同意须知和协议!", this);
                } else if (preOrderInfo == null) {
                    preOrderIndex(choosePrePlan);
                } else {
                    isCertificateStatusForBuy();
                }
                break;
        }
    }

    /**
     * 预售方案查询
     */
    private void preOrderIndex(final ChoosePrePlan prePlan) {
        // The second constructor argument is 60 * 1000, which is 60000.
        new HttpRequest(this, 60 * 1000) {
            @Override
            public Object[] getEncryptionParam() {
                // Returns the interface code, two arrays each naming goodsId, firValId and
                // secValId, and prePlan, the bean that carries those values.
                return new Object[]{"shopMall627", new String[]{"goodsId", "firValId", "secValId"},
                        new String[]{"goodsId", "firValId", "secValId"}, prePlan};
            }

            @Override
            public String method() {
                return "redChoosePlanNew";
            }


            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only 551001 parses the body and fills the screen; any other code goes to
                // loadFailed, which shows the error in a dialog, and the screen stays unfilled.
                if (respCode == 551001) {
                    // A fresh parse replaces the whole cached answer. Later grid taps and confirm
                    // use only this object.
                    preOrderInfo = null;
                    preOrderInfo = new PreOrderInfoSax().parseXML(response);
                    initPreTraderInfo(preOrderInfo);
                    // Assumes the parsed answer has at least one plan with at least one time
                    // option, since index 0 of both lists is read.
                    tv_fundstr.setText(preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().get(0).getFundPriceTital());
                } else {
                    loadFailed(errorInfo);
                }
            }

            @Override
            public boolean isRSAEncry() {
                // This request is sent without RSA encryption.
                return false;
            }

            @Override
            public void startRequest() {
                super.startRequest();
            }

            @Override
            public void failured(String errorInfo) {
                loadFailed(errorInfo);
            }

            @Override
            public void loadFailed(String errString) {
                // The error dialog has a single confirm button labelled with R.string.sure.
                NewDialogUtil.showOneBtnDialog(PreTraderChooseSchemeActivity.this, errString, null, getString(R.string.sure), true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Both arguments are forced to false, whatever values the caller passed in.
                super.onclickByRuqestFail(false, false);

            }
        }.startRequestNoFastClick();
    }

    /**
     * 设置初始数据
     *
     * @param preOrderInfo
     */
    private void initPreTraderInfo(PreOrderInfo preOrderInfo) {
        if (preOrderInfo != null) {
            // The image field may hold several URLs separated by commas; only the first one is
            // loaded. A value with no comma is used as is.
            String imageUrl = preOrderInfo.getGoodsDetail().getGoodsImg();
            if (imageUrl.contains(",")) {
                ImageUtil.getInstance().setImage(mContext, imageUrl.split(",")[0], iv_choose_schrme);
            } else {
                ImageUtil.getInstance().setImage(mContext, imageUrl, iv_choose_schrme);
            }
            choose_schrme_name.setText(preOrderInfo.getGoodsDetail().getGoodsName());
            try {
                // If changeF2Y throws, the price label and paint flags stay unset and oldPrice is
                // not assigned, because the assignment comes after the conversion inside the same
                // try.
                tv_redbar_good_oriprice.setText("¥" + FenAndYuan.changeF2Y(preOrderInfo.getGoodsDetail().getSpecialPrice()));
                tv_redbar_good_oriprice.getPaint().setAntiAlias(true);
                // setFlags replaces every paint flag with anti-alias plus strike-through, so the
                // price is shown crossed out.
                tv_redbar_good_oriprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice = preOrderInfo.getGoodsDetail().getSpecialPrice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Initial state is always plan 0, time 0: first the grids and labels, then the payable
            // snapshot, then the agreement links.
            chosePreOrderDiscount(preOrderInfo);
            shouPay(preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().get(0));
            //用户协议的处理
            chosePreOrder(preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().get(0).getPreOrderFundTeatyInfo());
        }
    }

    /**
     * 底部的应付总价格以及底部的文字描述
     *
     * @param preOrderTime
     */
    private void shouPay(preOrderTimeInfo preOrderTime) {
        // A null option is ignored. A failed amount conversion leaves the old amount text, yet the
        // fields below are still updated.
        if (preOrderTime != null) {
            try {
                shoud_pay.setText(FenAndYuan.changeF2Y(preOrderTime.getPrestoreAmount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            shoud_pay_detail.setText(preOrderTime.getRedOrdersTital());
            // These values come straight from the option, unformatted, and are later forwarded as
            // Intent extras under matching keys.
            paramId = preOrderTime.getParamId();
            prestoreMoney = preOrderTime.getPrestoreAmount();
            prestoreDay = preOrderTime.getPrestoreDays();
            discountStr = preOrderTime.getDiscountStr();
            prestoreDaysStr = preOrderTime.getPrestoreDaysStr();
            discountPriceStr = preOrderTime.getDiscountPriceStr();
            fundPriceStr = preOrderTime.getFundPriceStr();
            fundCompanyId = preOrderTime.getFundCompanyId();
            fundcode = preOrderTime.getFundCode();
            fundPrice = preOrderTime.getFundPrice();
            isChooseBank = preOrderTime.getIsChooseBank();

            fundDayTital = preOrderTime.getFundDayTital();
            fundPriceTital = preOrderTime.getFundPriceTital();
            redOrdersTital = preOrderTime.getRedOrdersTital();

        }
    }

    //用户协议
    private void chosePreOrder(List<PreOrderFundTeatyInfo> preOrderFundTeatyInfo) {
        // A null list leaves the current agreement views and agreeMentNames as they are. A
        // non-null list, even an empty one, clears them.
        if (preOrderFundTeatyInfo != null) {
            agreeMentNames = "";
            //保留第一个子View，移除其余的子View
            int childCount = lly_agreement.getChildCount();
            // Removes childCount - 1 views, always at index 1, so only child 0 remains. With 4
            // children, index 1 is removed three times and 1 view is left.
            for (int k = childCount; k > 1; k--) {
                lly_agreement.removeViewAt(1);
            }
            for (int i = 0; i < preOrderFundTeatyInfo.size(); i++) {
                LogHelper.v("选择的方案: " + preOrderFundTeatyInfo.size() + "preOrderFundTeatyInfo2.get(i).getTreatyName()=" + preOrderFundTeatyInfo.get(i).getTreatyName());
                // Each treaty gets its own inflated row with its name in a single color and
                // underlined across the full length.
                View agreementView = layoutInflater.inflate(R.layout.activity_trader_choose_scheme_agreement, null);
                TextView tv_agreetments = (TextView) agreementView.findViewById(R.id.tv_agreetments);
                SpannableString ss = new SpannableString(preOrderFundTeatyInfo.get(i).getTreatyName());
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                UnderlineSpan ulSpan = new UnderlineSpan(); //下划线
                ss.setSpan(ulSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_agreetments.setText(ss);
                // The link is the URL.REDCHOOSEPALN prefix plus the treaty's relative URL.
                // TradeItemClick carries the link and the name to the web screen.
                String url = URL.REDCHOOSEPALN + preOrderFundTeatyInfo.get(i).getTreatyUrl();
                tv_agreetments.setOnClickListener(new TradeItemClick(url, preOrderFundTeatyInfo.get(i).getTreatyName()));
                agreeMentNames += preOrderFundTeatyInfo.get(i).getTreatyName();
                lly_agreement.addView(agreementView);
            }
        }

    }

    /**
     * 中部所有的GridView值的处理
     *
     * @param preOrderInfo
     */
    private void chosePreOrderDiscount(PreOrderInfo preOrderInfo) {
        // Sets the labels from plan 0, time 0, then appends to discount_list and select_sales_list
        // one entry per plan. These lists are appended to here, not cleared.
        if (preOrderInfo != null) {
            new_price.setText("购:" + preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().get(0).getDiscountPriceStr());
            tv_redbar_good_discount.setText(preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().get(0).getDiscountStr());
            income_fund.setText(preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().get(0).getFundPriceStr());
            tv_fundstr.setText(preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().get(0).getFundPriceTital());
            for (int i = 0; i < preOrderInfo.getPreOrderSingList().size(); i++) {
                discount_list.add(preOrderInfo.getPreOrderSingList().get(i).getPreOrderTimeInfo().get(0).getDiscountStr());
                select_sales_list.add(preOrderInfo.getPreOrderSingList().get(i).getSalesToal());
                // The last plan whose flag equals "1002" wins. If plans 0 and 2 both report
                // "1002", isRecomPosition ends as 2.
                if (preOrderInfo.getPreOrderSingList().get(i).getIsRecomPlan().equals("1002")) {
                    isRecomPosition = i;
                }
            }
            // Selection starts at position 0 in the discount grid. Position 0 is also what the
            // time grid shows for plan 0 below.
            incomeDiscountAdapter.setData(discount_list, select_sales_list, 0, isRecomPosition);
            gv_income_fund_discount.setAdapter(incomeDiscountAdapter);
            // The time grid starts with the time options of plan 0 only. selectDiscountPlan
            // replaces them when another plan is tapped.
            for (int j = 0; j < preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().size(); j++) {
                income_list.add(preOrderInfo.getPreOrderSingList().get(0).getPreOrderTimeInfo().get(j).getPrestoreDaysStr());
            }
            incomeTimeAdapter.setData(income_list, 0);
            gv_income_fund_time.setAdapter(incomeTimeAdapter);
        }

    }

    /**
     * 协议的点击跳转事件
     *
     * @param url
     * @param title
     */
    private void webAgree(String url, String title) {
        // A null URL or title opens nothing. Otherwise the web screen is started through
        // IntentBuilder by class name, using the flavor's scheme.
        if (url != null && title != null) {
            Intent mIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
            mIntent.putExtra("url", url);
            mIntent.putExtra("title", title);
            startActivity(mIntent);
        }
    }

    /**
     * One instance per agreement row, binding that row's full URL and treaty name to its click.
     */
    class TradeItemClick implements View.OnClickListener {
        private String webUrl;
        private String webTitle;

        public TradeItemClick(String url, String title) {
            this.webUrl = url;
            this.webTitle = title;
        }

        @Override
        public void onClick(View v) {
            // Goes through itemOnClickRedirect, which also rejects empty strings before webAgree
            // runs.
            itemOnClickRedirect(webUrl, webTitle);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private LinearLayout lly_agreement;
    private TextView tv_fundstr;

    /**
     * 去支付
     */

    private void chosePreOrder(Class cls) {
        Intent mIntent = new Intent(mContext, cls);
        if (mFundationAccount != null) {
            memberName = mFundationAccount.getMemberName();
            certificateno = mFundationAccount.getCertificateno();
            mIntent.putExtra("name", memberName);
            mIntent.putExtra("idStr", certificateno);
        }
        mIntent.putExtra("paramId", paramId);
        mIntent.putExtra("prestoreMoney", prestoreMoney);
        mIntent.putExtra("prestoreDay", prestoreDay);
        mIntent.putExtra("prestoreDaysStr", prestoreDaysStr);
        mIntent.putExtra("discountStr", discountStr);
        mIntent.putExtra("discountPriceStr", discountPriceStr);
        mIntent.putExtra("fundPriceStr", fundPriceStr);
        mIntent.putExtra("partitionOrder", orderStr);
        mIntent.putExtra("oldPrice", oldPrice);
        mIntent.putExtra("accessoryId", accessoryId);//goodsIds;hasValueId1;hasValueId2;setIsWholesale
        mIntent.putExtra("goodsIds", goodsIds);
        mIntent.putExtra("hasValueId1", hasValueId1);
        mIntent.putExtra("hasValueId2", hasValueId2);
        mIntent.putExtra("setIsWholesale", setIsWholesale);

        mIntent.putExtra("fundCompanyId", fundCompanyId);
        mIntent.putExtra("fundcode", fundcode);
        mIntent.putExtra("fundPrice", fundPrice);
        mIntent.putExtra("fundDayTital", fundDayTital);
        mIntent.putExtra("fundPriceTital", fundPriceTital);

        // goodsDetails goes in a separate Bundle merged into the extras, next to the string extras
        // above.
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetails", goodsDetails);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     * 协议点击事件的触发方法
     */
    public void itemOnClickRedirect(String url, String title) {
        // Both values must be non-null and non-empty before the web screen is opened.
        if (url != null && !url.equals("") && title != null && !title.equals("")) {
            webAgree(url, title);
        }
    }

    /**
     * 用户是否开户判断
     */
    public void isAlreadyOpenAccount() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Code 551001 parses the "mix" node of the response into mFundationAccount, then
                // opens FundationSubscriptionActivity through chosePreOrder(Class).
                if (551001 == respCode) {
                    //用户之前已开通过账号
                    mFundationAccount = (FundationAccount) XmlUtil.getXmlObject(response, FundationAccount.class, "mix");
                    chosePreOrder(FundationSubscriptionActivity.class);

                } else if (551018 == respCode) {//用户没开过账户
                    //从后台获取用户姓名，身份证号
                    if (!"1001".equals(fundCompanyId)) {
                        mFundationAccount = (FundationAccount) XmlUtil.getXmlObject(response, FundationAccount.class, "mix");
                        Intent mIntent = new Intent(mContext, OpenAccountActivity.class);
                        if (mFundationAccount != null) {
                            memberName = mFundationAccount.getMemberName();
                            certificateno = mFundationAccount.getCertificateno();
                            mIntent.putExtra("name", memberName);
                            mIntent.putExtra("idStr", certificateno);
                        }
                        mIntent.putExtra("paramId", paramId);
                        mIntent.putExtra("prestoreMoney", prestoreMoney);
                        mIntent.putExtra("prestoreDay", prestoreDay);
                        mIntent.putExtra("prestoreDaysStr", prestoreDaysStr);
                        mIntent.putExtra("discountStr", discountStr);
                        mIntent.putExtra("discountPriceStr", discountPriceStr);
                        mIntent.putExtra("fundPriceStr", fundPriceStr);
                        mIntent.putExtra("fundDayTital", fundDayTital);
                        mIntent.putExtra("fundPriceTital", fundPriceTital);
                        mIntent.putExtra("partitionOrder", orderStr);
                        mIntent.putExtra("oldPrice", oldPrice);

                        mIntent.putExtra("accessoryId", accessoryId);//goodsIds;hasValueId1;hasValueId2;setIsWholesale
                        mIntent.putExtra("goodsIds", goodsIds);
                        mIntent.putExtra("hasValueId1", hasValueId1);
                        mIntent.putExtra("hasValueId2", hasValueId2);
                        mIntent.putExtra("setIsWholesale", setIsWholesale);

                        mIntent.putExtra("fundCompanyId", fundCompanyId);
                        mIntent.putExtra("fundcode", fundcode);
                        mIntent.putExtra("fundPrice", fundPrice);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goodsDetails", goodsDetails);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                } else if (551368 == respCode) {//身份证未上传
                    // Codes 551368 and 551301 each open their own certification screen through
                    // startToNextActivity. Any other code shows errorInfo in a one-button dialog.
                    startToNextActivity(FundationCertificationActivity.class);
                } else if (551301 == respCode) {
                    startToNextActivity(FundationCerificationResultActivity.class);
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // A new request bean is built on every call, so the current fundCompanyId, set by
                // the last shouPay, is the one sent.
                mQueryFundAccountInfo = new QueryFundAccountInfo();
                mQueryFundAccountInfo.setFundCompanyId(fundCompanyId);
                return new Object[]{"shopMall642", new String[]{"fundCompanyId"},
                        new String[]{"fundCompanyId"}, mQueryFundAccountInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }


            @Override
            public String method() {
                return "isAlreadyOpenAccount";
            }

            // This override leaves the body empty, so nothing here reacts to a transport failure.
            @Override
            public void failured(String errorInfo) {
            }
        }.startRequest();
    }

    /*
		 * 购买前查询认证状态
		 */
    public void isCertificateStatusForBuy() {
        // On code 551001, a fundCompanyId of "1002" moves on to the account query. Any other
        // company id opens MyRedFinanceActivity. Any other response code opens
        // MyFastCertificationActivity with the same extras.
        new HttpRequest(PreTraderChooseSchemeActivity.this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    if ("1002".equals(fundCompanyId)) {
                        isAlreadyOpenAccount();
                    } else {
                        Intent mIntent = new Intent(mContext, MyRedFinanceActivity.class);
                        mIntent.putExtra("paramId", paramId);
                        mIntent.putExtra("prestoreMoney", prestoreMoney);
                        mIntent.putExtra("prestoreDay", prestoreDay);
                        mIntent.putExtra("prestoreDaysStr", prestoreDaysStr);
                        mIntent.putExtra("discountStr", discountStr);
                        mIntent.putExtra("discountPriceStr", discountPriceStr);
                        mIntent.putExtra("fundPriceStr", fundPriceStr);
                        mIntent.putExtra("fundDayTital", fundDayTital);
                        mIntent.putExtra("fundPriceTital", fundPriceTital);
                        mIntent.putExtra("partitionOrder", orderStr);
                        mIntent.putExtra("oldPrice", oldPrice);

                        mIntent.putExtra("accessoryId", accessoryId);//goodsIds;hasValueId1;hasValueId2;setIsWholesale
                        mIntent.putExtra("goodsIds", goodsIds);
                        mIntent.putExtra("hasValueId1", hasValueId1);
                        mIntent.putExtra("hasValueId2", hasValueId2);
                        mIntent.putExtra("setIsWholesale", setIsWholesale);

                        mIntent.putExtra("fundCompanyId", fundCompanyId);
                        mIntent.putExtra("fundcode", fundcode);
                        mIntent.putExtra("fundPrice", fundPrice);
                        // Unlike chosePreOrder(Class), both branches here also forward
                        // isChooseBank and redOrdersTital.
                        mIntent.putExtra("isChooseBank", isChooseBank);
                        mIntent.putExtra("redOrdersTital", redOrdersTital);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goodsDetails", goodsDetails);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                } else {
                    Intent mIntent = new Intent(mContext, MyFastCertificationActivity.class);
                    mIntent.putExtra("paramId", paramId);
                    mIntent.putExtra("prestoreMoney", prestoreMoney);
                    mIntent.putExtra("prestoreDay", prestoreDay);
                    mIntent.putExtra("prestoreDaysStr", prestoreDaysStr);
                    mIntent.putExtra("discountStr", discountStr);
                    mIntent.putExtra("discountPriceStr", discountPriceStr);
                    mIntent.putExtra("fundPriceStr", fundPriceStr);
                    mIntent.putExtra("fundDayTital", fundDayTital);
                    mIntent.putExtra("fundPriceTital", fundPriceTital);

                    mIntent.putExtra("partitionOrder", orderStr);
                    mIntent.putExtra("oldPrice", oldPrice);

                    mIntent.putExtra("accessoryId", accessoryId);//goodsIds;hasValueId1;hasValueId2;setIsWholesale
                    mIntent.putExtra("goodsIds", goodsIds);
                    mIntent.putExtra("hasValueId1", hasValueId1);
                    mIntent.putExtra("hasValueId2", hasValueId2);
                    mIntent.putExtra("setIsWholesale", setIsWholesale);

                    mIntent.putExtra("fundCompanyId", fundCompanyId);
                    mIntent.putExtra("fundcode", fundcode);
                    mIntent.putExtra("fundPrice", fundPrice);
                    mIntent.putExtra("isChooseBank", isChooseBank);
                    mIntent.putExtra("redOrdersTital", redOrdersTital);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goodsDetails", goodsDetails);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            }


            @Override
            public Object[] getEncryptionParam() {
                // Only the interface code is sent. The name arrays and the bean are null, so the
                // query carries no selection data.
                return new Object[]{"shopMall066", null, null, null};
            }

            @Override
            public String method() {
                return "isCertificateStatusForBuy";
            }

            // The failure callback is empty here as well, so the user gets no feedback from this
            // method when the request fails.
            @Override
            public void failured(String errorInfo) {
            }
        }.startWebServerToHttp();

    }
}
