/*
 * Checkout screen for buying one good on a pre-store plan. initData builds a
 * goodsId@value1@value2@1# partition string from the launch intent, and each onStart sends it as
 * ordersPartition, whose reply fills the shop, format, delivery and address views and becomes
 * shopOrdersPartitionList. Tapping the plan row opens a popup and, when no plan is cached, fetches
 * choosePrestorePlan into the static mChoosePrePlan, whose min and max amounts are in cents. In
 * the popup, the seek bar, the yuan edit text's watcher and its buttons turn an amount into a
 * number of days, kept in planMoneynum and planDays. Address, logistics and invoice picks come
 * back through onActivityResult and are written into shopOrdersPartitionList, and
 * bigGoodsDistribution enables or disables the submit button for the current address. Submitting
 * needs a plan; it writes the plan and buyer fields into the first partition model, posts
 * productOrdersNew and opens NewPayActivity with the returned order ids.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.address.AddressManageActivity;
import com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity;
import com.telsaren.TddPay.activity.trader.pay.NewPayActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.SelectLogisticsActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.ChoosePrePlan;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ExpressCompany;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ProductOrdersModel;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.ShopOrdersPartitionHandler;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ProductOrdersXml;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 预购商品结算界面
 */
public class PreTraderSchemeActivity extends BaseActivity {

    private ImageView mGoodImg;
    private TextView mName;
    private TextView mTeleNum;
    private TextView mAddress;
    private TextView mDeliveryPriceTv;
    private RelativeLayout mPreSelectSchemeLayout;
    private TextView mPrestorePlanTv;
    private TextView mTvPrestore;
    private TextView mTipTv;
    private RelativeLayout select_tele_num_layout;
    private TextView mTvDetailMessage;//商品详情消息
    private TextView mTvMoney;//商品的价格
    private TextView mFormatValueOne;//商品的版本值
    private TextView mTvChooseNumber;//衍生品
    private Button mSureBtn;//提交
    private EditText mDefineMoneyEt;//自定义金额
    private PopupWindow mPopupWindow;//弹出框
    private Button mSchemeSureBtn;//提交方案
    private EditText mLeaveMessageEt;//买家留言
    private SeekBar mSchemeProgress;//滑动条
    private TextView mNeedSaveDaysNum;//总共需要存入天数
    private TextView mTextMoneyNum;//自定义的金额
    private Button mConfirmBtn;//方案底部的确定按钮
    private ImageView mCloseImg;//关闭图标
    private TextView mFormatNameOne;//商品的版本名称
    private TextView mTvDeliveryMode;//配送方式
    private View mView;
    private RelativeLayout mInvoiceLayout;//发票布局

    private TextView mMinMoneyTv;//最小的存款金额
    private TextView mMaxMoneyTv;//最大的存款金额
    private ImageView bg_img;//overlay

    /**
     * Static, so the value is shared by every instance of this activity in the process. Holds the
     * plan's maximum amount as a decimal string in cents, as the views divide it by 100 before
     * showing yuan; the seek bar listener parses it on each move.
     */
    private static String maxMoney;//最大的存款金额
    /**
     * Static plan minimum in cents. It is the amount at seek bar progress 0 and the lower bound of
     * every range check.
     */
    private static String minMoney;//最小的存款金额
    /**
     * Static like the two above. It is set to a bare request object in requestChoosePrestorePlan's
     * getEncryptionParam and replaced by the parsed reply, and it is cleared by the close button
     * and by onPause. Many handlers skip their work when it or one of its four amount fields is
     * null.
     */
    private static ChoosePrePlan mChoosePrePlan;//选择预购方案接口返回的实体
    private ChoosePrePlan mPausedPlan;//onPause时暂存的方案
    /**
     * Chosen amount in cents as a decimal string, e.g. "100000" for 1000 yuan. The seek bar, the
     * edit text handlers and the plan reply write it; tempListData sends it as the first half of
     * prestorePlan.
     */
    private String planMoneynum;//金额
    /**
     * Day count that goes with planMoneynum, computed by the same formula wherever the amount
     * changes; it is the second half of prestorePlan.
     */
    private String planDays;//天数
    /**
     * min and max are parsed from minMoney and maxMoney when a plan reply arrives, and they map a
     * typed amount back onto the 0–100 seek bar.
     */
    private Long min;//最小的存款金额
    private Long max;//最大存款金额
    /**
     * Special price from the plan reply, in the same cent unit as the amount. The day formula
     * subtracts it from the amount, so only the part above this price earns days.
     */
    private String goodPrice;//商品价格
    private OrdersPartitionModel orPartitionModel;//获取商家信息接口接收实体
    private TextView mChangeMoneyTv;//改变金额
    private Button mChangeDayNumImg;//改变的金额对应存款的时间
    private ImageView mAgreeProtocolImg;//同意协议图标
    private TextView mAgreePotocolDetailTv;//协议明细
    private TextView mAgreePotocolDetailTwoTv;//协议二

    private TextView mSumPriceTv; //预购方案的商品总价
    private TextView mTotalPriceTv; //实付金额
    /**
     * Prestore flag from the goods details. tempListData sends "1002@1001" when it is null or
     * empty.
     */
    private String isPrestore;//商品列表里图标判断是否是预购商品
    private SeekBarChangeListener mSeekBarChangeListener; //Seekbar拖动监听事件
    private RelativeLayout RelativeLayout1;

    private ShopOrdersPartitionList shopOrdersPartitionList;
    private ProductOrdersModel productOrdersModel;
    private RelativeLayout mReceivingLayout;
    private TextView mShopName;
    private String extrasValue = "";// 配件列表
    private String extrasName = "";// 配件名称
    private String hasValueId1 = "";

    private String hasValueId2 = "";

    /**
     * Request codes for startActivityForResult: MODIFY_ADDRESS (1001) for the address screens, EMS
     * (1002) for the logistics chooser and INVOICE_CONTENT (1000) for invoice settings.
     * onActivityResult tells the results apart by these three distinct values.
     */
    private int MODIFY_ADDRESS = 1001;
    private int EMS = 1002;
    private String phone;
    private Context mContext;
    private GoodsDetails goodsDetails;// 商品详情
    private String accessoryId;// 附件价格编号
    private String mNameString;// 名字
    private String mIdString;// 身份证
    private String accPrice;// 附件价格

    private Bundle saveInstanceState;// 保存页面
    /**
     * Built once in initData; for goods "G1" with value ids "A" and "B" it is "G1@A@B@1#", a
     * quantity of one. Both ordersPartition and bigGoodsDistribution send it.
     */
    private String orderPartitionStr = null;// 商品ID@属性值ID1@属性值ID2@数量
    private String sellerNumber = null;
    private String orderArray;// 订单ID
    /**
     * Index of the shop-order group that a chosen logistics company applies to. setEms and the EMS
     * result read group emsIndex, and the chooser is started with index 0.
     */
    private int emsIndex;// list集合下标
    /**
     * emsName and emsPrice stay null until a logistics result arrives. Once set, partitionOrder
     * keeps the chosen delivery text instead of the first company, and setEms writes them back
     * into the list.
     */
    private String emsName = null;// 物流名称
    private String emsPrice = null;// 物流价格
    /**
     * "1001" flags sent with the partition request and the order XML.
     */
    private String setIsWholesale = "1001";// 是否批发
    private String payOnDelivery = "1001";// 是否货到付款
    /**
     * Set to "1002" only when an address screen returns a result. setAddress, isAddressNull and
     * setAddressId use the picked address fields (receiver, phone, address, addressId) when it is
     * "1002", and the server default with mAddressId otherwise.
     */
    private String type;//地址的标记
    private String receiver;// 收货人
    private String address;// 收货地址
    private String addressId;
    private String mAddressId;//收货地址ID
    private RelativeLayout mLayoutAddress;
    /**
     * When false, seek bar progress changes do not rewrite the amount views. Code sets it to false
     * just before a programmatic setProgress, so a rounded amount does not replace what the user
     * typed. It becomes true again only when a drag starts.
     */
    private boolean isNeedChangText = true;// 滑动条监听标志
    /**
     * Starts true. The agree icon toggles it, and confirm_btn refuses to close the popup while it
     * is false.
     */
    private boolean isAgreeProtocol = true;//是否同意协议
    private String[] uploadIdCardImg;//身份证正反面
    private int INVOICE_CONTENT = 1000;//发票设置
    private String invoiceType = "1000";//发票类型  1000：不开发票  1001：个人 1002：单位
    private String invoiceContent;//发票抬头
    private String companyInvoice;//单位发票
    /**
     * Invoice part of the order, built in tempListData from invoiceType, invoiceContent and
     * companyInvoice.
     */
    private String totalInvoicePara;//拼接实体字符串
    /**
     * Order source code sent in both the partition and the order requests.
     */
    private String whereCome = "1000";//订单来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 保存页面
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The plan is Serializable, so the bundle can carry it through recreation.
        outState.putSerializable("mChoosePrePlan", mChoosePrePlan);
        // Keeps a reference to the saved bundle. From then on every onResume reads the plan back
        // from it, as it stood when it was saved, before falling back to mPausedPlan.
        saveInstanceState = outState;
    }

    // 数据恢复
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads only the plan. A bundle without the key makes mChoosePrePlan null, and onResume
        // then uses mPausedPlan.
        mChoosePrePlan = (ChoosePrePlan) savedInstanceState.getSerializable("mChoosePrePlan");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onPause always nulls mChoosePrePlan and keeps it in mPausedPlan, which is put back here
        // when the saved bundle does not supply a plan.
        if (saveInstanceState != null) {
            onRestoreInstanceState(saveInstanceState);
        }
        if (null == mChoosePrePlan) {
            mChoosePrePlan = mPausedPlan;
        }
        mPausedPlan = null;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The popup views below come from a separate inflated layout and are looked up through
        // mView, not through findViewById on the activity.
        setCenterView(R.layout.activity_pretrader_scheme);
        setTopText(getString(R.string.confirm_order));
        mName = (TextView) findViewById(R.id.tv_receiving_person);
        mTeleNum = (TextView) findViewById(R.id.tv_phone_number);
        mAddress = (TextView) findViewById(R.id.tv_address_message);
        mGoodImg = (ImageView) findViewById(R.id.good_img);
        mReceivingLayout = (RelativeLayout) findViewById(R.id.receiving_layout);
        mTvDetailMessage = (TextView) findViewById(R.id.tv_detail_message);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mFormatValueOne = (TextView) findViewById(R.id.format_value_one);
        mTvChooseNumber = (TextView) findViewById(R.id.tv_choose_number);
        mTvDeliveryMode = (TextView) findViewById(R.id.tv_delivery_mode);
        mDeliveryPriceTv = (TextView) findViewById(R.id.delivery_price_tv);
        mPreSelectSchemeLayout = (RelativeLayout) findViewById(R.id.pre_select_scheme_layout);
        mPrestorePlanTv = (TextView) findViewById(R.id.prestore_plan_tv);
        mSureBtn = (Button) findViewById(R.id.btn_commodity_details_sure);
        mTvPrestore = (TextView) findViewById(R.id.tv_prestore);
        mTipTv = (TextView) findViewById(R.id.tip_tv);
        select_tele_num_layout = (RelativeLayout) findViewById(R.id.select_tele_num_layout);

        // The popup is inflated once and reused for every open and close. Being focusable lets the
        // amount field take the keyboard and lets Back close it.
        mView = LayoutInflater.from(this).inflate(R.layout.pop_pre_select_scheme, null);
        mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);//方便按back键关闭弹出框
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //让窗口主动的去适应软键盘

        RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        mShopName = (TextView) findViewById(R.id.tv_commodity_details);

        mInvoiceLayout = (RelativeLayout) findViewById(R.id.invoice_layout);
        mSumPriceTv = (TextView) findViewById(R.id.sum_price_tv);
        mTotalPriceTv = (TextView) findViewById(R.id.total_price_tv);
        mLeaveMessageEt = (EditText) findViewById(R.id.leave_message_et);
        mConfirmBtn = (Button) mView.findViewById(R.id.confirm_btn);
        mNeedSaveDaysNum = (TextView) mView.findViewById(R.id.need_save_days_num);
        mTextMoneyNum = (TextView) mView.findViewById(R.id.text_money_num);
        mSchemeProgress = (SeekBar) mView.findViewById(R.id.scheme_progress);//拖动条
        // Progress is a percentage from 0 to 100 between the plan minimum and maximum; the
        // listener and the edit text handlers both rely on this 100.
        mSchemeProgress.setMax(100);
        mCloseImg = (ImageView) mView.findViewById(R.id.close_img);
        mDefineMoneyEt = (EditText) mView.findViewById(R.id.define_money_et);
        mSchemeSureBtn = (Button) mView.findViewById(R.id.scheme_sure_btn);
        mLayoutAddress = (RelativeLayout) findViewById(R.id.rll_notshopaddress);
        mFormatNameOne = (TextView) findViewById(R.id.tv_colour_versions);

        mMinMoneyTv = (TextView) mView.findViewById(R.id.min_money_tv);
        mMaxMoneyTv = (TextView) mView.findViewById(R.id.max_money_tv);
        bg_img = (ImageView) mView.findViewById(R.id.bg_img);

        mChangeMoneyTv = (TextView) mView.findViewById(R.id.change_money_tv);
        mChangeDayNumImg = (Button) mView.findViewById(R.id.change_day_num_img);

        mAgreeProtocolImg = (ImageView) mView.findViewById(R.id.agree_protocol_img);

        mAgreePotocolDetailTv = (TextView) mView.findViewById(R.id.agree_potocol_detail_tv);//协议1
        mAgreePotocolDetailTwoTv = (TextView) mView.findViewById(R.id.agree_potocol_detail_two_tv);//协议2

        // Both protocol links are coloured over their whole text and underlined from the second
        // character to the one before the last. For a six-character string the underline covers
        // indices 1 to 4.
        SpannableString ss = new SpannableString(getString(R.string.pretrade_protocol_tv_two));
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 1, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString s = new SpannableString(getString(R.string.pretrade_protocol_tv_three));
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new UnderlineSpan(), 1, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAgreePotocolDetailTwoTv.setText(s);
        mAgreePotocolDetailTv.setText(ss);

        if (null != goodsDetails) {
            // goodsDetails can be null here, so the image, name and price are set only when it is
            // present. Only the first entry of the comma-separated image list is loaded.
            ImageUtil.getInstance().setImage(mContext, goodsDetails.getGoodsImg().split(",")[0], mGoodImg);
            mTvDetailMessage.setText(goodsDetails.getGoodsName());

            // A non-empty special price is shown in place of the member price.
            if (!TextUtils.isEmpty(goodsDetails.getSpecialPrice())) {
                mTvMoney.setText(goodsDetails.getSpecialPrice());
            } else {
                mTvMoney.setText(goodsDetails.getMemberprice());
            }
            isPrestore = goodsDetails.getIsPrestore();
        }
        // The accessory row reads "<name>，售价<price>元". accPrice is in cents, so 1500 shows as
        // 15.00.
        mTvChooseNumber.setText(extrasName + "，售价"
                + JudgmentLegal.formatMoney("0.00",
                accPrice,
                100.00) + getString(R.string.yuan)); // 将分变成元
        // With no accessory name the whole accessory row is hidden, even though its text was
        // already set.
        if (null == extrasName || "".equals(extrasName)) {
            select_tele_num_layout.setVisibility(View.GONE);
        }
        // Both totals show zero until a plan amount is confirmed in the popup.
        mSumPriceTv.setText(
                "￥0.00");
        mTotalPriceTv.setText("￥0.00");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including return from the address, logistics and invoice screens.
        // The list is then re-fetched, while the chosen logistics survive through emsName and
        // emsPrice.
        partitionOrder();
    }

    @Override
    protected void initData() {
        super.initData();
        // initUI and the listeners use mContext and the intent values set here.
        mContext = this;
        orPartitionModel = new OrdersPartitionModel();

        Intent mIntent = getIntent();
        // Reads the goods, selected value ids, accessory, identity fields and accessory price
        // passed by the caller.
        goodsDetails = (GoodsDetails) mIntent.getSerializableExtra("goodsDetails");
        extrasValue = mIntent.getStringExtra("extrasValue");
        hasValueId1 = mIntent.getStringExtra("hasValueId1");
        hasValueId2 = mIntent.getStringExtra("hasValueId2");
        mNameString = mIntent.getStringExtra("mNameString");
        mIdString = mIntent.getStringExtra("mIdString");
        extrasName = mIntent.getStringExtra("extrasName");
        accPrice = mIntent.getStringExtra("accPrice");

        //检查附件价格
        if (accPrice == null || "".equals(accPrice)) {
            // The totals and the accessory label parse accPrice with Long.valueOf, so an absent
            // price becomes "0" cents.
            accPrice = "0";
        }

        // The accessory id may still be null here; tempListData sends "0" in that case.
        accessoryId = extrasValue;
        uploadIdCardImg = mIntent.getStringArrayExtra("uploadIdCardImg");// 获取上传到身份证图片的路径

        // goodsDetails must be in the intent: its id is read without a null check and starts the
        // partition string.
        orderPartitionStr = goodsDetails.getGoodsId() + "@" + hasValueId1
                + "@" + hasValueId2 + "@1#";

        // A single listener instance is kept so the same object handles every seek bar change.
        mSeekBarChangeListener = new SeekBarChangeListener();

    }

    @Override
    protected void initListener() {
        super.initListener();

        // Together with setFocusable, a touch outside the popup closes it.
        mPopupWindow.setOutsideTouchable(true);// 设置点击屏幕其他部分及Back键时弹出框消失

        mReceivingLayout.setOnClickListener(this);
        mPreSelectSchemeLayout.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
        mSchemeSureBtn.setOnClickListener(this);
        mSchemeProgress.setOnSeekBarChangeListener(mSeekBarChangeListener);//给SeekBar添加拖动监听事件
        mCloseImg.setOnClickListener(this);
        bg_img.setOnClickListener(this);
        mLayoutAddress.setOnClickListener(this);
        mAgreeProtocolImg.setOnClickListener(this);
        mAgreePotocolDetailTv.setOnClickListener(this);
        RelativeLayout1.setOnClickListener(new ExpressDeliveryOnClick());
        mInvoiceLayout.setOnClickListener(this);
        mAgreePotocolDetailTwoTv.setOnClickListener(this);//红色优惠协议的监听

        // Every touch event on the amount field empties it, so the user types a fresh amount.
        // Returning false leaves focus and cursor handling to the EditText itself.
        mDefineMoneyEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDefineMoneyEt.setText("");

                return false;
            }
        });

        //监听自定义金额输入
        mDefineMoneyEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typing and also when the seek bar or the plan reply sets the text. The
                // empty text left by the touch listener is skipped.
                String edValue = mDefineMoneyEt.getText().toString();
                // Nothing is computed until a plan with all four amount fields has been loaded.
                if (!"".equals(edValue) && null != mChoosePrePlan &&
                        null != mChoosePrePlan.getMaxMoney()
                        && null != mChoosePrePlan.getMinMoney()
                        && null != mChoosePrePlan.getRedBase()
                        && null != mChoosePrePlan.getPrestoreKL()) {

                    // The field holds whole yuan, so it is multiplied by 100 before being compared
                    // with the cent bounds. With a minimum of 500 yuan, typing the "1" of "1000"
                    // is below range and shows the toast.
                    if (Long.valueOf(edValue) * 100 <= Long
                            .valueOf(mChoosePrePlan.getMaxMoney())
                            && Long.valueOf(edValue) * 100 >= Long
                            .valueOf(mChoosePrePlan.getMinMoney())) {

                        mChangeMoneyTv.setText(edValue + getString(R.string.yuan));
                        // days = redBase × 365 ÷ ((amount − goodPrice) × prestoreKL ÷ 10000),
                        // truncated by the cast. Example: redBase 500, amount 100000, goodPrice
                        // 50000, prestoreKL 1000 gives 182500 ÷ 5000 = 36.5, so 36 days.
                        long day = (long) ((Long.valueOf(mChoosePrePlan.getRedBase()) * 365) / ((Long.valueOf(edValue) * 100 - Long
                                .valueOf(goodPrice)) * (Long
                                .valueOf(mChoosePrePlan.getPrestoreKL()) / 10000.0)));
                        // This path updates the change label, day button and plan values but not
                        // the seek bar or mTextMoneyNum; those follow only from the keyboard
                        // action or the plan sure button.
                        planDays = String.valueOf(day);
                        planMoneynum = String.valueOf(Long.valueOf(edValue) * 100);
                        mChangeDayNumImg.setText(String.valueOf(day) + getString(R.string.day));

                    } else {
                        // The out-of-range toast appears on each keystroke that leaves the value
                        // outside the plan bounds.
                        toastPlay(getString(R.string.input_money_num_detail),
                                PreTraderSchemeActivity.this);
                    }
                }

            }
        });


        mDefineMoneyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Fires on the keyboard's action key and validates the amount the same way the
                // plan sure button does.
                String edValue = mDefineMoneyEt.getText().toString();
                // An empty field is reported and the action is consumed by returning true.
                if ("".equals(edValue) || null == edValue) {
                    toastPlay("自定义金额为空",
                            PreTraderSchemeActivity.this);
                    return true;
                }

                // Converts the typed yuan to cents before the range check.
                planMoneynum = String.valueOf(Long.valueOf(edValue) * 100);

                if (mChoosePrePlan != null
                        && null != mChoosePrePlan.getMaxMoney()
                        && null != mChoosePrePlan.getMinMoney()
                        && null != mChoosePrePlan.getRedBase()
                        && null != mChoosePrePlan.getPrestoreKL()) {
                    if ((Long.valueOf(planMoneynum) > Long.valueOf(mChoosePrePlan.getMaxMoney())
                            || Long.valueOf(planMoneynum) < Long.valueOf(mChoosePrePlan.getMinMoney()))) {
                        toastPlay(getString(R.string.input_money_num_detail),
                                PreTraderSchemeActivity.this);
                    } else {
                        mTextMoneyNum.setText(edValue);

                        // Same day formula as in the text watcher, based on the typed whole-yuan
                        // amount.
                        long day = (long) ((Long.valueOf(mChoosePrePlan
                                .getRedBase()) * 365) / ((Long
                                .valueOf(edValue)
                                * 100 - Long.valueOf(goodPrice)) * (Long
                                .valueOf(mChoosePrePlan.getPrestoreKL()) / 10000.0)));
                        mNeedSaveDaysNum.setText(String.valueOf(day));
                        planDays = String.valueOf(day);

                        // 拖动条联动改变
                        if (max - min > 0) {
                            // The guard above keeps a plan whose minimum equals its maximum from
                            // dividing by zero. Progress = (amount − min) × 100 ÷ (max − min);
                            // with min 50000, max 150000 and amount 100000 it is 50.
                            isNeedChangText = false;
                            mSchemeProgress
                                    .setProgress((int) ((Long.valueOf(planMoneynum) - min) * 100 / (max - min)));
                        }
                    }
                }

                // Returning false lets the default editor action run as well.
                return false;
            }
        });

        mLeaveMessageEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String leaveMsg = mLeaveMessageEt.getText().toString().trim();
                // Warns only when the trimmed text is exactly 60 characters long; the text is not
                // cut here.
                if (leaveMsg.length() == 60) {
                    toastPlay("买家留言不能超过60个字符", PreTraderSchemeActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_btn:

                // Checks the amount from the last seek or edit against the plan bounds; the typed
                // text is parsed and checked again below.
                if (null != mChoosePrePlan && null != mChoosePrePlan.getMaxMoney() && null != mChoosePrePlan.getMinMoney()) {
                    if (Long.valueOf(planMoneynum) > Long.valueOf(mChoosePrePlan.getMaxMoney()) || Long.valueOf(planMoneynum) < Long.valueOf(mChoosePrePlan.getMinMoney())) {
                        toastPlay("输入的金额数值不对", PreTraderSchemeActivity.this);
                        return;
                    }
                }

                // An empty amount field blocks the confirm.
                String editValue = mDefineMoneyEt.getText().toString();
                if ("".equals(editValue) || null == editValue) {
                    toastPlay("自定义金额为空",
                            PreTraderSchemeActivity.this);
                    return;
                }

                // The typed whole-yuan amount replaces the seek-bar amount, so confirm always uses
                // the field's value.
                planMoneynum = String.valueOf(Long.valueOf(editValue) * 100);

                if (mChoosePrePlan != null) {
                    if (null != mChoosePrePlan.getMaxMoney()
                            && null != mChoosePrePlan.getMinMoney()) {
                        if ((Long.valueOf(planMoneynum) > Long
                                .valueOf(mChoosePrePlan.getMaxMoney()) || Long
                                .valueOf(planMoneynum) < Long
                                .valueOf(mChoosePrePlan.getMinMoney()))) {
                            toastPlay("输入的金额数值不对",
                                    PreTraderSchemeActivity.this);
                            return;
                        }
                    }
                }

                // Confirming needs the protocol to be agreed; the icon toggle only changes colours
                // and this flag.
                if (!isAgreeProtocol) {
                    toastPlay(getString(R.string.agree_pretrade_tips),
                            PreTraderSchemeActivity.this);
                    return;
                }

                // The confirm button lives inside the popup, so it is normally showing and this
                // closes it together with the dim overlay.
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        bg_img.setVisibility(View.GONE);
                    } else {
                        mPopupWindow.showAtLocation(mSureBtn, Gravity.NO_GRAVITY, 0, mPopupWindow
                                .getHeight());
                        bg_img.setVisibility(View.VISIBLE);

                    }
                }

                // The summary shows whole yuan by integer division, then the day count computed
                // earlier.
                mPrestorePlanTv.setText(getString(R.string.pre_trader_money_num_text) + String.valueOf(Long
                        .valueOf(planMoneynum) / 100) + getString(R.string.money_uint) + getString(R.string.return_money_time) + planDays + getString(R.string.day));
                mTipTv.setVisibility(View.GONE);

                // Both totals are plan amount plus accessory price in cents. With planMoneynum
                // 100000 and accPrice 1500 they read ￥1015.00.
                mTotalPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(Long
                        .valueOf(planMoneynum) + Long.valueOf(accPrice)), 100.00));
                mSumPriceTv.setText(
                        "￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(Long.valueOf(planMoneynum) + Long.valueOf(accPrice)), 100.00));

                break;
            // Opens the address editor with extra "1001"; a result goes through MODIFY_ADDRESS.
            case R.id.rll_notshopaddress://添加新的地址
                startToNextActivityForResult(
                        CreateOrEditAddressActivity.class, MODIFY_ADDRESS,
                        "1001");
                break;
            case R.id.btn_commodity_details_sure:
                // Submitting needs a cached plan. Closing the popup and pausing both clear it, so
                // the user may have to pick a plan again.
                if (mChoosePrePlan == null) {
                    toastPlay(getString(R.string.please_select_pre_plan),
                            PreTraderSchemeActivity.this);
                    return;
                }

                // Builds and posts the order; the pay screen opens only from its reply.
                tempListData();

                break;
            case R.id.receiving_layout:// 选择地址
                startToNextActivityForResult(AddressManageActivity.class,
                        MODIFY_ADDRESS, "1001");
                break;
            case R.id.invoice_layout://发票设置
                // The invoice screen returns type, content and company extras, which are handled
                // under INVOICE_CONTENT.
                startToNextActivityForResult(BillInformationActivity.class, INVOICE_CONTENT, new DataPacket[0]);
                break;
            case R.id.pre_select_scheme_layout:
                // 显示或隐藏弹出框
                if (mPopupWindow != null) {
                    // The same row both opens and closes the popup and the dim background image.
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        bg_img.setVisibility(View.GONE);
                    } else {
                        mPopupWindow.showAtLocation(mSureBtn, Gravity.BOTTOM, 0, 0);
                        bg_img.setVisibility(View.VISIBLE);
                    }
                }

                // Fetches only when nothing is cached. Cancelling the popup clears the cache, so
                // reopening after it fetches again.
                if (null == mChoosePrePlan) {
                    requestChoosePrestorePlan();
                }

                break;
            case R.id.close_img:
            case R.id.bg_img:
                // Cancelling closes the popup if it is open, resets the plan summary and totals to
                // their empty state, and drops the plan so the next open fetches it again.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    bg_img.setVisibility(View.GONE);
                }
                mTvPrestore.setText("预选方案");
                mPrestorePlanTv.setText(null);
                mTipTv.setVisibility(View.VISIBLE);
                mTotalPriceTv.setText("￥0.00");
                mSumPriceTv.setText(
                        "￥0.00");
                mChoosePrePlan = null;
                break;
            case R.id.scheme_sure_btn:
                // Same validation and day calculation as the keyboard action, started by the
                // popup's plan sure button.
                String myedValue = mDefineMoneyEt.getText().toString();
                if ("".equals(myedValue) || null == myedValue) {
                    toastPlay("自定义金额为空",
                            PreTraderSchemeActivity.this);
                    return;
                }

                planMoneynum = String
                        .valueOf(Long.valueOf(myedValue)
                                * 100);

                // Without a plan that has all four amount fields, only planMoneynum changes here.
                if (null != mChoosePrePlan) {
                    if (null != mChoosePrePlan.getMaxMoney() && null != mChoosePrePlan.getMinMoney() && null != mChoosePrePlan.getRedBase() && null != mChoosePrePlan.getPrestoreKL()) {
                        if (Long.valueOf(planMoneynum) > Long.valueOf(mChoosePrePlan.getMaxMoney()) || Long.valueOf(planMoneynum) < Long.valueOf(mChoosePrePlan.getMinMoney())) {
                            toastPlay(getString(R.string.input_money_num_detail), PreTraderSchemeActivity.this);
                            return;
                        }
                        // mTextMoneyNum shows the typed whole-yuan value; the day count comes from
                        // the same formula as elsewhere.
                        mTextMoneyNum.setText(myedValue);

                        long day = (long) ((Long.valueOf(mChoosePrePlan.getRedBase()) * 365) / ((Long.valueOf(myedValue) * 100 - Long.valueOf(goodPrice)) * (Long.valueOf(mChoosePrePlan.getPrestoreKL()) / 10000.0)));
                        mNeedSaveDaysNum.setText(String.valueOf(day));
                        planDays = String.valueOf(day);

                        // 拖动条联动改变
                        if (max - min > 0) {
                            isNeedChangText = false;
                            mSchemeProgress.setProgress((int) ((Long.valueOf(planMoneynum) - min) * 100 / (max - min)));
                        }
                    }
                }

                break;
            case R.id.agree_protocol_img:
                // Swaps the icon and the confirm button colour; the button stays clickable, and
                // its handler checks isAgreeProtocol.
                if (isAgreeProtocol) {
                    mAgreeProtocolImg.setBackgroundResource(R.drawable.not_agree_pretrade_img);
                    mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.newmyacount_name));
                } else {
                    mAgreeProtocolImg.setBackgroundResource(R.drawable.agree_pretrade_img);
                    mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
                }

                isAgreeProtocol = !isAgreeProtocol;
                break;
            case R.id.agree_potocol_detail_tv:
                String url = URL.PRETRADEPROCOTOL;
                // Both protocol rows open the web activity through IntentBuilder with the flavor's
                // scheme and pass the page url and title as extras.
                Intent stepIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                stepIntent.putExtra("url", url);
                stepIntent.putExtra("title", getString(R.string.pretrade_protocol_detail_tv));
                startActivity(stepIntent);
                break;
            case R.id.agree_potocol_detail_two_tv:
                String urltwo = URL.REDVALUEADDEDROCOTOL;
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                intent.putExtra("url", urltwo);
                intent.putExtra("title", getString(R.string.pretrade_protocol_tv_four));
                startActivity(intent);
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled screen leaves everything as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MODIFY_ADDRESS) {
                // Marking the address as picked makes setAddress, isAddressNull and setAddressId
                // use the fields filled below.
                type = "1002";
                mReceivingLayout.setVisibility(View.VISIBLE);
                mLayoutAddress.setVisibility(View.GONE);
                BuyerTakeGoodsAddressModel buyerTakeGoodsAddress = new BuyerTakeGoodsAddressModel();
                buyerTakeGoodsAddress = (BuyerTakeGoodsAddressModel) data.getSerializableExtra("address");
                receiver = buyerTakeGoodsAddress.getMakeMan();
                phone = buyerTakeGoodsAddress.getMakeTel();
                // The shown address is province, city, area and street joined with no separator.
                address = (buyerTakeGoodsAddress.getMakePro() + buyerTakeGoodsAddress.getMakeCity() + buyerTakeGoodsAddress.getMakeArea() + buyerTakeGoodsAddress.getAddress());
                addressId = buyerTakeGoodsAddress.getMakeAddressID();
                setAddress();
                // Checks with the server that the good can ship to the picked address; an empty id
                // skips the check.
                if (!isAddressNull()) {
                    //非空时检验下合法性
                    isAddressFit();
                }

            } else if (requestCode == EMS) {
                // The logistics screen returns the whole partition list with the chosen company,
                // and it replaces the current list.
                shopOrdersPartitionList = (ShopOrdersPartitionList) data
                        .getSerializableExtra("ems");
                toastPlay("选择物流成功", this);
                // Reads the company of the first partition model in group emsIndex; it feeds the
                // delivery labels and setEms on the next partition reply.
                emsName = shopOrdersPartitionList.getShopOrdersList()
                        .get(emsIndex).getoPartitionModels().get(0).getCompany()
                        .getExpCompanyName();
                emsPrice = shopOrdersPartitionList.getShopOrdersList().get(emsIndex).getoPartitionModels().get(0).getCompany().getFreight();
                mTvDeliveryMode.setText(BaseUtil.postalsWay(emsName));
                // A freight of "0" is shown as seller-paid shipping; other values are cents
                // formatted as yuan.
                if ("0".equals(emsPrice)) {
                    mDeliveryPriceTv.setText("卖家承担运费");
                } else {
                    mDeliveryPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", emsPrice, 100.00));
                }
            } else if (requestCode == INVOICE_CONTENT) {//使用默认发票
                // All three are used in tempListData to build the invoice string.
                companyInvoice = data.getStringExtra("companyInvoice");
                invoiceContent = data.getStringExtra("invoiceContent");
                invoiceType = data.getStringExtra("type");
            }
        }
    }

    /**
     * 订单分配拆分
     */
    private void partitionOrder() {
        // Fetches the order partition for this one good and fills the screen from it; each start
        // calls it again.
        new HttpRequest(this, 60 * 1000) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                LogHelper.i("test", "partitionOrder===" + response);
                // Only code 551001 is parsed; 551101 and any other code show dialogs instead.
                if (respCode == 551001) {
                    ShopOrdersPartitionHandler handler = new ShopOrdersPartitionHandler();
                    shopOrdersPartitionList = handler.parseXML(response);
                    // 商品格式,商品名称，商品价格,商品id
                    if (null != shopOrdersPartitionList) {
                        // The format, value and shop name all come from the first model of the
                        // first shop group.
                        mFormatNameOne.setText(shopOrdersPartitionList
                                .getShopOrdersList().get(0).getoPartitionModels()
                                .get(0).getFormatName1()
                                + "：");
                        mFormatValueOne.setText(shopOrdersPartitionList
                                .getShopOrdersList().get(0).getoPartitionModels()
                                .get(0).getHasValue1());
                        mShopName.setText(shopOrdersPartitionList
                                .getShopOrdersList().get(0).getoPartitionModels()
                                .get(0).getShopName());
                        // The first express company of the first group is shown only while the
                        // user has chosen no logistics.
                        if (null == emsName || "".equals(emsName)) {
                            mTvDeliveryMode.setText(BaseUtil.postalsWay(shopOrdersPartitionList
                                    .getShopOrdersList().get(0).getExCompanieList()
                                    .get(0).getExpCompanyName()));
                        }
                        // Same rule for the freight label: "0" means seller-paid, otherwise cents
                        // formatted as yuan.
                        if (null == emsPrice || "".equals(emsPrice)) {
                            if ("0".equals(shopOrdersPartitionList.getShopOrdersList().get(0).getExCompanieList().get(0).getFreight())) {
                                mDeliveryPriceTv.setText("卖家承担运费");
                            } else {
                                mDeliveryPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", shopOrdersPartitionList
                                        .getShopOrdersList().get(0).getExCompanieList()
                                        .get(0).getFreight(), 100.00));
                            }
                        }
                    }

                    // Gives each partition model its own company object copied from its group's
                    // first express company; setEms and the EMS reply read getCompany, which
                    // exists only after this loop.
                    for (int i = 0; i < shopOrdersPartitionList.getShopOrdersList().size(); i++) {
                        for (OrdersPartitionModel model : shopOrdersPartitionList
                                .getShopOrdersList().get(i).getoPartitionModels()) {
                            ExpressCompany company = new ExpressCompany();
                            company.setExpCompanyName(shopOrdersPartitionList
                                    .getShopOrdersList().get(i).getExCompanieList()
                                    .get(0).getExpCompanyName());
                            company.setFreight(shopOrdersPartitionList
                                    .getShopOrdersList().get(i).getExCompanieList()
                                    .get(0).getFreight());
                            model.setCompany(company);
                            // setEms runs on each pass. After the loop, group emsIndex's first
                            // model carries the user's chosen company instead of the default.
                            setEms();
                        }
                    }


                    if (null != shopOrdersPartitionList && null != shopOrdersPartitionList.getAddressModelList()) {
                        // An empty receiver name in the first address model means there is no
                        // address yet, so the add-address layout replaces the address card.
                        if ("".equals(shopOrdersPartitionList.getAddressModelList().get(0).getMakeMan())) {
                            mLayoutAddress.setVisibility(View.VISIBLE);
                            mReceivingLayout.setVisibility(View.GONE);
                        } else {
                            mLayoutAddress.setVisibility(View.GONE);
                            mReceivingLayout.setVisibility(View.VISIBLE);
                        }
                        // setAddress reads the default address unless one was picked earlier, in
                        // which case it writes the picked id into the list.
                        setAddress();
                    }

                    // hasBill "1002" hides the invoice row and "1001" shows it; any other value
                    // leaves its visibility as it was.
                    if ("1002".equals(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getHasBill())) {
                        mInvoiceLayout.setVisibility(View.GONE);
                    } else if ("1001".equals(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getHasBill())) {
                        mInvoiceLayout.setVisibility(View.VISIBLE);
                    }

                    // Closes the loading dialog only on this branch.
                    DialogUtil.dismissDialog();

                    // 地址非空时检验其合法性
                    if (!isAddressNull()) {
                        // Validates the shown address with bigGoodsDistribution, which sets the
                        // submit button's state.
                        isAddressFit();
                    }
                } else if (respCode == 551101) {
                    // 没有默认收货地址，请选择默认的收货地址

                    NewDialogUtil.showOneBtnDialog(PreTraderSchemeActivity.this, "没有默认的收货地址，请选择默认的收货地址", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog's single button leads straight to creating an address,
                            // whose result comes back under MODIFY_ADDRESS.
                            NewDialogUtil.dismissDialog();
                            startToNextActivityForResult(CreateOrEditAddressActivity.class, MODIFY_ADDRESS, "1001");
                        }
                    }, "确认", false);
                } else {
                    // Any other code shows the server's error text.
                    NewDialogUtil.showOneBtnDialog(PreTraderSchemeActivity.this, errInfo, null, getString(R.string.sure), true);
                }

            }

            @Override
            public String method() {
                return "ordersPartition";
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The model is filled on each call with the partition string, accessory, wholesale
                // flag, source and a fixed coupon id.
                orPartitionModel.setGoodsIdArray(orderPartitionStr);
                orPartitionModel.setAccessoryId(extrasValue);
                orPartitionModel.setIsWholesale(setIsWholesale);
                orPartitionModel.setWhereCome(whereCome);
                String couponId = "000000";
                orPartitionModel.setCouponId(couponId);// 商品优惠券
                // Returns the request code, two arrays of parameter names and the model that
                // supplies their values.
                return new Object[]{"shopMall19", new String[]{"goodsIdArray", "accessoryId", "isWholesale", "whereCome", "couponId"},
                        new String[]{"goodsIdArray", "accessoryId", "isWholesale", "whereCome", "couponId"},
                        orPartitionModel};
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(PreTraderSchemeActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Whatever flags it is given, it passes true for both.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequestNoFastClick();
    }

    private void setEms() {
        // Applies the chosen logistics only when both name and price are set, writing them into
        // the company of group emsIndex's first partition model. That company must already exist,
        // which the partitionOrder loop ensures.
        if (emsName != null && emsPrice != null) {
            (shopOrdersPartitionList.getShopOrdersList()
                    .get(emsIndex)).getoPartitionModels().get(0)
                    .getCompany().setExpCompanyName(emsName);
            (shopOrdersPartitionList.getShopOrdersList()
                    .get(emsIndex)).getoPartitionModels().get(0)
                    .getCompany().setFreight(emsPrice);
        }

    }

    /**
     * Outside "1002", shopOrdersPartitionList must be loaded with at least one address model. For
     * "1002", the picked id is written back into the list once it has loaded, so the order carries
     * it. Otherwise, the server default is shown and its id is kept in mAddressId.
     */
    private void setAddress() {
        if ("1002".equals(type)) {
            mName.setText(receiver);
            mTeleNum.setText(phone);
            mAddress.setText(JudgmentLegal
                    .ToDBC(address));
            // The list can still be null when an address result arrives before the first partition
            // reply, so the id is only written back when it exists.
            if (null != shopOrdersPartitionList) {
                shopOrdersPartitionList.getAddressModelList().get(0).setMakeAddressID(addressId);
            }
        } else {
            // Logs the default receiver, phone and address parts from the first address model.
            LogHelper.i("test", shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeMan()
                    + "=========="
                    + shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeTel()
                    + "==========="
                    + shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakePro()
                    + shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeCity()
                    + shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeArea()
                    + shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeAddress());
            // Shows the first address model's receiver, phone and joined address, converted with
            // ToDBC.
            mName.setText(shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeMan());
            mTeleNum.setText(shopOrdersPartitionList.getAddressModelList()
                    .get(0).getMakeTel());
            mAddress.setText(JudgmentLegal.ToDBC(shopOrdersPartitionList
                    .getAddressModelList().get(0).getMakePro()
                    + shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeCity()
                    + shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeArea()
                    + shopOrdersPartitionList.getAddressModelList().get(0)
                    .getMakeAddress()));
            // The default id is kept so isAddressNull and setAddressId can use it while no address
            // has been picked.
            mAddressId = shopOrdersPartitionList.getAddressModelList()
                    .get(0).getMakeAddressID();
        }
    }

    /**
     * 选择预购方案
     */
    public void requestChoosePrestorePlan() {
        // Fetches the plan bounds for the chosen good and values and resets the popup to the
        // minimum amount.
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response)
                    throws Exception {
                // Only code 551001 is parsed; other codes show the server's error.
                if (respCode == 551001) {
                    // The parsed reply replaces the request object. If any of the four amount
                    // fields is missing, no view changes but the plan stays non-null, so reopening
                    // the popup does not fetch again.
                    mChoosePrePlan = (ChoosePrePlan) XmlUtil.getXmlObject(response, ChoosePrePlan.class, null);

                    if (null != mChoosePrePlan && null != mChoosePrePlan.getMaxMoney() && null != mChoosePrePlan.getMinMoney() && null != mChoosePrePlan.getRedBase() && null != mChoosePrePlan.getPrestoreKL()) {
                        minMoney = mChoosePrePlan.getMinMoney();
                        maxMoney = mChoosePrePlan.getMaxMoney();

                        // 存款金额的最小值与最大值
                        min = Long.valueOf(minMoney);
                        max = Long.valueOf(maxMoney);
                        // goodPrice is the same cent unit as the bounds, so the day formula
                        // subtracts it directly.
                        goodPrice = mChoosePrePlan.getSpecialPrice();

                        // Minimum and maximum are shown in whole yuan by integer division.
                        mMinMoneyTv.setText(Long.valueOf(mChoosePrePlan.getMinMoney()) / 100 + getString(R.string.yuan));
                        mChangeMoneyTv.setText(Long.valueOf(mChoosePrePlan.getMinMoney()) / 100 + getString(R.string.yuan));
                        mMaxMoneyTv.setText(Long.valueOf(mChoosePrePlan.getMaxMoney()) / 100 + getString(R.string.yuan));
                        // Setting the field triggers the text watcher, which recomputes the same
                        // minimum-amount values.
                        mDefineMoneyEt.setText(String.valueOf(Long.valueOf(mChoosePrePlan.getMinMoney()) / 100));
                        mTextMoneyNum.setText(String.valueOf(Long.valueOf(mChoosePrePlan.getMinMoney()) / 100));

                        // This is the seek bar formula at progress 0, where (max − min) × 0 ÷ 100
                        // + min is just min. Example: min 50000, goodPrice 30000, redBase 800,
                        // prestoreKL 2000 gives 292000 ÷ (20000 × 0.2) = 73 days.
                        long day = (long) ((Long.valueOf(mChoosePrePlan.getRedBase())
                                * 365) / ((((Long.valueOf(maxMoney) - Long
                                .valueOf(minMoney)) * 0 / 100)
                                + Long.valueOf(minMoney) - Long
                                .valueOf(goodPrice)) * (Long
                                .valueOf(mChoosePrePlan.getPrestoreKL()) / 10000.0)));

                        mNeedSaveDaysNum.setText(String.valueOf(day));
                        // The plan starts at its minimum, and the summary row is filled at once
                        // with that amount and its days.
                        planMoneynum = mChoosePrePlan.getMinMoney();
                        planDays = String.valueOf(day);
                        mChangeDayNumImg.setText(String.valueOf(day) + getString(R.string.day));
                        mPrestorePlanTv.setText(getString(R.string.pre_trader_money_num_text)
                                + String.valueOf(Long.valueOf(mChoosePrePlan.getMinMoney()) / 100) + getString(R.string.money_uint) + getString(R.string.return_money_time) + planDays + getString(R.string.day));
                        mTipTv.setVisibility(View.GONE);

                        // Resets the bar to the start. If progress changes while isNeedChangText
                        // is true, the listener computes the same minimum values again.
                        mSchemeProgress.setProgress(0);
                    }

                } else {
                    NewDialogUtil.showOneBtnDialog(PreTraderSchemeActivity.this,
                            errInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request body reuses the static plan field; until the reply arrives it holds
                // only these ids, so range checks elsewhere find null bounds and skip.
                mChoosePrePlan = new ChoosePrePlan();
                mChoosePrePlan.setGoodsId(goodsDetails.getGoodsId());
                mChoosePrePlan.setFirValId(hasValueId1);
                mChoosePrePlan.setSecValId(hasValueId2);
                return new Object[]{"shopMall611",
                        new String[]{"goodsId", "firValId",
                                "secValId"},
                        new String[]{"goodsId", "firValId",
                                "secValId"}, mChoosePrePlan};
            }

            @Override
            public String method() {
                return "choosePrestorePlan";
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(PreTraderSchemeActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public boolean isRSAEncry() {
                // Sent without RSA, unlike the partition and order requests.
                return false;
            }
        }.startRequest();

    }

    /**
     * 构建发送数据
     */
    private void tempListData() {

        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // On code 551001 the reply carries the created order ids and seller number, which
                // are passed to the pay screen.
                if (respCode == 551001) {
                    ShopOrderDetails orderDetails = (ShopOrderDetails) XmlUtil.getXmlObject(response, ShopOrderDetails.class, null);
                    orderArray = orderDetails.getOrdIdArray();
                    sellerNumber = orderDetails.getSellerNumber();
                    if (null != sellerNumber) {
                        // Commas are stripped from the seller number before it is handed on.
                        sellerNumber = sellerNumber.replaceAll(",", "");
                    }
                    // The order details carry the ids, seller number, tag "1001" and consume type
                    // 1069 to NewPayActivity.
                    OrderDetails orderDetail = new OrderDetails();
                    orderDetail.setOrdersID(orderArray);
                    orderDetail.setSellerNumber(sellerNumber);
                    orderDetail.setTag("1001");
                    orderDetail.setConsumType(1069);

                    startToNextActivity(NewPayActivity.class, new DataPacket[]{orderDetail});
                } else {
                    NewDialogUtil.showOneBtnDialog(PreTraderSchemeActivity.this, errInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "productOrdersNew";
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public String getSelfEncryParam() throws Exception {
                // Builds the order XML itself instead of using getEncryptionParam. The request
                // code is set on _global first, because the XML header reads it back through
                // getReqCode.
                productOrdersModel = new ProductOrdersModel();
                _global.setReqCode("shopMall20Base64");

                // An empty prestore flag is sent as "1002@1001".
                if (isPrestore == null || "".equals(isPrestore)) {
                    isPrestore = "1002@1001";
                }

                // 报文赋值：预存方案为 金额@预存天数
                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setIsPrestore(isPrestore);
                // All order fields go into the first partition model of the first group. The plan
                // is amount@days in cents and days, e.g. "100000@36".
                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setPrestorePlan(planMoneynum + "@" + planDays);

                // Missing identity fields are sent as "0000" and a missing accessory id as "0".
                if (mNameString == null) {
                    mNameString = "0000";
                }
                if (mIdString == null) {
                    mIdString = "0000";
                }
                if (accessoryId == null) {
                    accessoryId = "0";
                }

                String leaveMsg = mLeaveMessageEt.getText()
                        .toString();
                // An empty message is sent as "0"; the value is Base64-encoded before it is
                // stored.
                if (leaveMsg == null || "".equals(leaveMsg)) {
                    leaveMsg = "0";
                }

                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setOrdersMessages(StringConverter.encryptBase64(leaveMsg)); //买家留言,对买家留言进行Base64编码
                // Appended message format is name@身份证@idNumber.
                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setAppendMessage(mNameString + "@身份证@"
                        + mIdString);//收货人真实姓名@购买人的身份@身份证号
                //发票设置：
                // 1000：不开发票     1001：个人@内容     1002：单位@内容

                if ("1000".equals(invoiceType)) {
                    // Invoice strings by type: "invoice@1000"; "invoice@1001@个人@<content>";
                    // "invoice@1002@<company>@<content>". Any other type leaves the previous value
                    // in place.
                    totalInvoicePara = "invoice@" + invoiceType;
                } else if ("1001".equals(invoiceType)) {
                    totalInvoicePara = "invoice@" + invoiceType + "@个人@" + invoiceContent;
                } else if ("1002".equals(invoiceType)) {
                    totalInvoicePara = "invoice@" + invoiceType + "@" + companyInvoice + "@" + invoiceContent;
                }

                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setInvoiceContent(totalInvoicePara);//发票设置
                String uploadIdCardImgString = null;
                // The front and back ID photo paths are joined by a comma, or "0,0" when none were
                // passed in.
                if (null != uploadIdCardImg) {
                    uploadIdCardImgString = uploadIdCardImg[0] + "," + uploadIdCardImg[1];//给实体设置身份证上传图片路径
                } else {
                    uploadIdCardImgString = "0,0";
                }
                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setUploadIdCardImg(uploadIdCardImgString);//身份证

                // 构造自定义xml
                String couponId = "000000";// 商品优惠券id
                // The XML is built from the header values, the updated partition list, a fresh
                // ProductOrdersModel and the same flags the partition request used.
                String data = ProductOrdersXml.getXmlStr
                        (new String[]{_global.getReqCode(), _global.GetCurrentAccount(), _global.getHttp_OS_Name(), _global.getVersion()},
                                shopOrdersPartitionList,
                                productOrdersModel,
                                ProductOrdersModel.class, accessoryId, payOnDelivery, setIsWholesale, whereCome, couponId);
                LogHelper.i("自定义mxl" + data);
                return data;
            }

            @Override
            public void failured(String errorInfo) {

            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes false for both flags, unlike partitionOrder which passes true.
                super.onclickByRuqestFail(false, false);
            }

        }.startRequest();

    }

    /**
     * 点击选择物流
     */
    class ExpressDeliveryOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the logistics chooser only after the partition list has loaded, passing the
            // list and group index 0; its reply comes back under EMS.
            Intent it = new Intent(PreTraderSchemeActivity.this, SelectLogisticsActivity.class);
            if (null != shopOrdersPartitionList) {
                it.putExtra("shoporder", shopOrdersPartitionList);
                it.putExtra("index", 0); // 第几组的订单
                PreTraderSchemeActivity.this.startActivityForResult(it, EMS);
            }
        }
    }

    /**
     * 预存款滑条监听器
     */
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // Skips updates made by code after a typed amount set the bar, until the next drag
            // sets the flag back to true.
            if (isNeedChangText) {
                if (null != mChoosePrePlan) {
                    if (null != mChoosePrePlan.getMaxMoney()
                            && null != mChoosePrePlan.getMinMoney()
                            && null != mChoosePrePlan.getRedBase()
                            && null != mChoosePrePlan.getPrestoreKL()) {

                        // amount = progress × (max − min) ÷ 100 + min in cents, using integer
                        // division. With min 50000, max 150000 and progress 30 it is 80000 cents,
                        // shown as "800".
                        mTextMoneyNum.setText(String.valueOf((progress
                                * (Long.valueOf(maxMoney) - Long.valueOf(minMoney)) / 100 + Long.valueOf(minMoney)) / 100));

                        // Writing the field also fires the text watcher, which recomputes days
                        // from the whole-yuan text.
                        mDefineMoneyEt.setText(String.valueOf((progress
                                * (Long.valueOf(maxMoney) - Long.valueOf(minMoney)) / 100 + Long.valueOf(minMoney)) / 100));

                        mChangeMoneyTv.setText(String.valueOf((progress
                                * (Long.valueOf(maxMoney) - Long.valueOf(minMoney)) / 100 + Long.valueOf(minMoney)) / 100)
                                + getString(R.string.yuan));

                        // Same day formula, applied to the cent amount taken from the bar.
                        long day = (long) ((Long
                                .valueOf(mChoosePrePlan.getRedBase()) * 365) / ((progress
                                * (Long.valueOf(maxMoney) - Long
                                .valueOf(minMoney)) / 100 + Long
                                .valueOf(minMoney) - Long
                                .valueOf(goodPrice)) * (Long
                                .valueOf(mChoosePrePlan.getPrestoreKL()) / 10000.0)));

                        mNeedSaveDaysNum.setText(String.valueOf(day));
                        mChangeDayNumImg.setText(String.valueOf(day) + getString(R.string.day));
                        // Stores the cent amount before any whole-yuan rounding, so it can differ
                        // from the shown text by less than one yuan.
                        planMoneynum = String.valueOf(progress
                                * (Long.valueOf(maxMoney) - Long.valueOf(minMoney)) / 100 + Long.valueOf(minMoney));
                        planDays = String.valueOf(day);
                    }

                }


            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A drag re-enables updates from the bar after a typed amount turned them off.
            isNeedChangText = true;

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


        }
    }

    /**
     * 设置订单中的收货地址ID
     */
    private void setAddressId(OrdersPartitionModel ordersPartitionModel) {
        // A picked address (type "1002") sends its own id; otherwise the server default id is
        // sent.
        if ("1002".equals(type)) {
            ordersPartitionModel.setAddressId(addressId);
        } else {
            ordersPartitionModel.setAddressId(mAddressId);
        }
    }

    /**
     * @return true:为空  false:不为空
     */
    public boolean isAddressNull() {
        // 判断是否填写地址
        if ("1002".equals(type)) {
            // Checks whichever id setAddressId would send; null or empty counts as no address.
            if (addressId == null || "".equals(addressId)) {
                return true;
            }
        } else {
            if (mAddressId == null || "".equals(mAddressId)) {
                return true;
            }
        }
        return false;
    }


    public void isAddressFit() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // Code 551001 enables the submit button, and 551758 disables and greys it with a
                // toast. Any other code shows a dialog whose button closes this activity.
                if (551001 == respCode) {
                    //表示收货地址OK
                    mSureBtn.setEnabled(true);
                    mSureBtn.setBackgroundColor(getResources().getColor(R.color.order_btn_pay));
                } else if (551758 == respCode) {
                    mSureBtn.setEnabled(false);
                    mSureBtn.setBackgroundColor(getResources().getColor(R.color.a5a5a5));
                    ToastUtil.showToast(mContext, "此件商品发货地址不支持，请重新选择");
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errInfo, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NewDialogUtil.dismissDialog();
                            PreTraderSchemeActivity.this.finish();
                        }
                    }, getString(R.string.sure), false);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // A fresh model carries only the partition string and the address id.
                OrdersPartitionModel ordersPartitionModel = new OrdersPartitionModel();
                ordersPartitionModel.setGoodsIdArray(orderPartitionStr);
                setAddressId(ordersPartitionModel);
                // The two name arrays differ here, pairing goodsId with goodsIdArray and addID
                // with addressId.
                return new Object[]{"shopMall2060", new String[]{"goodsId", "addID"}, new String[]{"goodsIdArray", "addressId"}, ordersPartitionModel};
            }

            @Override
            public String method() {
                return "bigGoodsDistribution";
            }

            @Override
            public void failured(String errorInfo) {

            }
        }.startRequestNoFastClick();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, mChoosePrePlan is null; the plan waits in mPausedPlan until onResume.
        mPausedPlan = mChoosePrePlan;
        mChoosePrePlan = null;
    }
}
