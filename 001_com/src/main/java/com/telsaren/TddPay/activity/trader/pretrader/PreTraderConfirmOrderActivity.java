/*
 * Runs a checkout page for a single product bought with a prestore plan, from loading the order
 * preview to handing off to payment. The product, spec ids, prestore and fund values are read from
 * the launching intent, and partitionOrder asks the server for an order preview. That preview
 * fills the shop, spec, delivery company, freight, total, receiving address and invoice rows; when
 * an address id is known, isAddressFit then enables or disables the confirm button. Confirming
 * calls redGoodsProductOrder, whose success feeds the new order id to requestAmount, which opens
 * the payment page and finishes this one. The address, express and invoice screens report back
 * through onActivityResult, which rewrites shared fields such as type, addressId, emsName,
 * emsPrice and the receipt fields that the order request reads later. Most steps index the first
 * shop order, its first partition model and the first address model of the parsed
 * shopOrdersPartitionList, so they need a successful partitionOrder first.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewConfirmShowMoreinfo;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ExpressCompany;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.PreTraderProductOrderInfo;
import com.telsaren.TddPay.bean.ProductOrdersModel;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.sax.ShopOrdersPartitionHandler;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ProductOrdersXml;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 确认订单
 */
public class PreTraderConfirmOrderActivity extends BaseActivity {
    /**
     * 埋点
     **/
    public static final String PAGE_CODE = "1011";
    /**
     * The confirm button also reads the text of this name view as the address check: an empty
     * trimmed name counts as no receiving address set.
     */
    private TextView mName;
    private TextView mTeleNum;
    private TextView mAddress;
    private TextView mFormatNameOne;
    private TextView mFormatValueOne;
    private TextView mShopName;
    /**
     * Holds the buyer message; the order request sends it Base64-encoded and substitutes "0" when
     * it is empty.
     */
    private EditText mLeaveMessageEt;
    /**
     * Shown while an address is available; tapping it opens the address list with request code
     * 1002.
     */
    private RelativeLayout mReceivingLayout;
    /**
     * Prompt layout for adding a first address; the confirm button sends the order only while this
     * layout is not VISIBLE.
     */
    private RelativeLayout mLayoutAddress;
    /**
     * Shows the spec name and price built in initUI; its parent row is hidden when extrasName is
     * empty.
     */
    private TextView mTvChooseNumber;
    private TextView mTvDetailMessage;
    private TextView mTvMoney;
    private TextView mTvDeliveryMode;
    private TextView mDiscountPriceTv;
    private TextView mSumPriceTv;
    private TextView express_price_tv;
    private TextView mDeliveryPriceTv;
    private TextView cut_price_tv;
    /**
     * Enabled with an orange background or disabled with a gray one by the response of
     * isAddressFit.
     */
    private Button mSureBtn;
    private ImageView mGoodImg;
    private RelativeLayout RelativeLayout1;
    private RelativeLayout select_tele_num_layout;

    /**
     * Last address returned from the address screens; it stays null until one returns a non-null
     * "param_data", and startToEditAddressActivity prefers it over the preview's address model
     * when set.
     */
    private AddressInfo addressInfo;
    private ProductOrdersModel productOrdersModel;
    private OrdersPartitionModel orPartitionModel;
    /**
     * Parsed preview from partitionOrder, replaced by the copy the invoice screen returns; it is
     * null until the first successful preview, and the address, express and order steps index into
     * it with get(0).
     */
    private ShopOrdersPartitionList shopOrdersPartitionList;
    private ShopOrderDetails orderDetails;
    /**
     * Default payload for "no invoice"; redGoodsProductOrder rebuilds it from receiptType and
     * receiptHead on every order attempt.
     */
    private String receiptContent = "invoice@1000";
    /**
     * Invoice kind: onActivityResult labels "1000" as no invoice, "1001" as electronic and "1002"
     * as paper, and partitionOrder sets "1003" when the product cannot be invoiced.
     */
    private String receiptType = "1000";
    /**
     * Invoice head: "1001" is labelled personal and "1002" company; it only matters when
     * receiptType is "1001" or "1002".
     */
    private String receiptHead = "1001";
    /**
     * Unit name and taxpayer number go into receiptContent only for a company head; cellphone and
     * email only for an electronic invoice.
     */
    private String unitName = "";
    private String taxPayerNumber = "";
    private String receiverCellphone = "";
    private String receiverEmail = "";
    private Context mContext;

    /**
     * Display text made by BaseUtil.postalsWay from emsName; the order request sends emsName, not
     * this text.
     */
    private String expressName; // 配送方式
    /**
     * expCompanyType and expressPrice copy emsName and emsPrice after each preview load or express
     * selection; expressPrice is the freight placed on the order.
     */
    private String expCompanyType; // 物流公司类型
    private String expressPrice; // 物流价格
    /**
     * receiver, phone and address are filled by addressResult and shown by setAddress only while
     * type is "1002".
     */
    private String receiver; // 收件人
    private String phone; // 联系方式
    private String address; // 收货地址
    /**
     * Id of the address returned by an address screen; setAddress, setAddressId and isAddressNull
     * use it instead of mAddressId while type is "1002".
     */
    private String addressId;
    /**
     * Set true in onCreate and when the preview's first address has a receiver name, false when
     * that name is empty; onResume reads it to decide on a re-fetch, and address screens receive
     * it as "address_is_exist_default".
     */
    private boolean isNoAddress;

    /**
     * Request codes for onActivityResult: this one for creating an address, the literal 1002 for
     * the address list and editor, EMS for the express chooser and INVOICE_CONTENT for the invoice
     * screen.
     */
    private int MODIFY_ADDRESS = 1001; // 新建或修改地址结果标识
    private int EMS = 1003; // ems 结果标识
    private int emsIndex;

    private ShopOrderDetails payOrderDetails;

    private String orderPartitionStr = null; // 订单列表的货品id
    private String sellerNumber = null; // 商家编码
    /**
     * emsName and emsPrice start null; partitionOrder defaults them to the first listed express
     * company only while they are null or empty, so a choice made in the express screen survives a
     * later re-fetch.
     */
    private String emsName = null; // ems的名字
    private String emsPrice = null; // ems的默认价格
    private String payOnDelivery = "1001"; // 货到付款
    private String ordersMessages; //订单留言
    private String paramId;
    /**
     * Prestore amount from the intent; it is added to emsPrice with Integer.valueOf for the total,
     * so when freight is not "0" both must be integer strings or Integer.valueOf throws.
     */
    private String prestoreMoney;
    private String prestoreDay;
    private String discount;
    private String fundCompanyId;
    private String branchcode;
    private String fundid;
    private String cardInfoID;
    private String setIsWholesale;
    private String orderArray = null;
    private int INVOICE_CONTENT = 1000;

    /**
     * 收货地址的类型，1002 表示使用从地址页面返回的地址
     */
    private String type;
    //The parameters of address
    private String makeAddressId;
    /**
     * Spec value ids from the intent; they feed orderPartitionStr and are sent again in the order
     * request.
     */
    private String firValId;
    private String secValId;
    /**
     * Used first as the request model built in redGoodsProductOrder, then replaced by the parsed
     * order response holding ordersId and sellerMemberNo.
     */
    private PreTraderProductOrderInfo mProductOrderInfo;
    private String ordersId;
    private String sellerMemberNo;

    private String accPrice;

    private String invoiceContent;
    private String invoiceType = "1000";//选择类型
    private String companyInvoice;
    private String totalInvoicePara;

    private String goodsId;

    private String discountPriceStr;
    private String redOrdersTital;
    /**
     * "1001" selects the request code shopMall636Base64 without cardInfoID; any other value, null
     * included, selects shopMall636Base64New, which adds cardInfoID.
     */
    private String isChooseBank; //判断是否绑定银行卡
    private String prestoreDaysStr;
    private TextView tv_fund_des;
    private String fundPriceStr;
    private String appamount;


    private String extrasValue = "";
    private String extrasName = "";
    private GoodsDetails goodsDetails;
    private String accessoryId;
    private String planMoneynum;
    private String planDays;
    /**
     * Invoice row; partitionOrder makes it unclickable and hides its arrow when the preview
     * reports hasBill "1002".
     */
    private View icu_checkout_invoice;
    private TextView tv_checkout_invoice_content;
    private ImageView iv_checkout_invoice;
    /**
     * Sent as whereCome in the preview request; nothing shown here changes it.
     */
    private String whereCome = "1000";
    private String idStr;

    private String isPrestore;
    private Bundle saveInstanceState;
    /**
     * Quantity sent as buycount in the order request; nothing shown here changes it.
     */
    private String buycount = "1";
    private String mIdString;
    private String mNameString;
    /**
     * Id of the preview's default address, stored by setAddress when type is not "1002".
     */
    private String mAddressId;

    /**
     * When non-empty, initUI shows it in both the money and discount rows through
     * formatFenPlainWithCNY.
     */
    private String oldPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // partitionOrder runs right after super.onCreate and reads mContext and orderPartitionStr,
        // which initData assigns, so those must already be set when the preview request is built.
        super.onCreate(savedInstanceState);
        // Starts as "default address exists" so onResume does not trigger a re-fetch before the
        // first preview answers.
        isNoAddress = true;
        partitionOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches only when the preview showed no default address and an address screen has
        // just returned one. onActivityResult runs before onResume, so addressResult has already
        // set type to "1002"; resetting it to "1001" limits this to one re-fetch per return and
        // makes setAddress read the refreshed preview address.
        if (!isNoAddress) {
            if ("1002".equals(type)) {
                type = "1001";
                partitionOrder();
            }
        }
        if (saveInstanceState != null) {
            onRestoreInstanceState(saveInstanceState);
        }
        // A page view is uploaded on every resume; initData has already attached goodsId to the
        // page-view data.
        TrackManager.getInstance().uploadPV();

    }


    @Override
    protected void initUI() {
        super.initUI();
        // The fields read below, such as goodsDetails, accPrice, extrasName, oldPrice and
        // redOrdersTital, are assigned in initData, so they only show values if initData has run
        // before this method.
        setCenterView(R.layout.activity_pretrader_confirm_order);
        setTopText(getString(R.string.confirm_order));
        icu_checkout_invoice = findViewById(R.id.icu_checkout_receipt);//发票布局
        tv_checkout_invoice_content = (TextView) icu_checkout_invoice.findViewById(R.id.tv_checkout_invoice_content);//发票布局
        iv_checkout_invoice = (ImageView) findViewById(R.id.iv_checkout_invoice);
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
        mSureBtn = (Button) findViewById(R.id.btn_commodity_details_sure);
        select_tele_num_layout = (RelativeLayout) findViewById(R.id.select_tele_num_layout);
        RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        mShopName = (TextView) findViewById(R.id.tv_commodity_details);
        mSumPriceTv = (TextView) findViewById(R.id.sum_price_tv);
        mLeaveMessageEt = (EditText) findViewById(R.id.leave_message_et);
        mDiscountPriceTv = (TextView) findViewById(R.id.discount_price_tv);
        express_price_tv = (TextView) findViewById(R.id.express_price_tv);
        cut_price_tv = (TextView) findViewById(R.id.cut_price_tv);
        tv_fund_des = (TextView) findViewById(R.id.tv_fund_des);
        express_price_tv.setText("+￥0.00");
        cut_price_tv.setText("-￥0.00");

        mLayoutAddress = (RelativeLayout) findViewById(R.id.rll_notshopaddress);
        mFormatNameOne = (TextView) findViewById(R.id.tv_colour_versions);

        if (goodsDetails != null) {
            // Goods images arrive as a comma-separated list and only the first is shown, so
            // "a.jpg,b.jpg" loads "a.jpg".
            ImageUtil.getInstance().setImage(mContext, goodsDetails.getGoodsImg().split(",")[0], mGoodImg);
            mTvDetailMessage.setText(goodsDetails.getGoodsName());

            isPrestore = goodsDetails.getIsPrestore();
        }

        // Label example: extrasName "128G" with accPrice "0", which initData substitutes when the
        // extra is missing, gives "128G，售价" followed by the formatted price and the yuan suffix.
        mTvChooseNumber.setText(extrasName + "，售价" + JudgmentLegal.formatMoney("0.00", accPrice, 100.0) + getString(R.string.yuan));
        // The text above is still set; only the row is hidden when there is no spec name.
        if (extrasName == null || "".equals(extrasName)) {
            select_tele_num_layout.setVisibility(View.GONE);
        }
        if (!"".equals(oldPrice) && oldPrice != null) {
            mTvMoney.setText(MoneyFormatter.formatFenPlainWithCNY(oldPrice));
            mDiscountPriceTv.setText(MoneyFormatter.formatFenPlainWithCNY(oldPrice));
        }
        tv_fund_des.setText(redOrdersTital);


    }

    @Override
    protected void initData() {
        super.initData();
        // mContext is assigned here and used as the context by every request and dialog in the
        // class.
        mContext = PreTraderConfirmOrderActivity.this;

        orPartitionModel = new OrdersPartitionModel();
        Intent mIntent = getIntent();
        // goodsDetails is dereferenced a few lines below for orderPartitionStr, so the launching
        // intent must carry this extra.
        goodsDetails = (GoodsDetails) mIntent.getSerializableExtra("goodsDetails");
        extrasValue = mIntent.getStringExtra("extrasValue");
        firValId = mIntent.getStringExtra("hasValueId1");
        secValId = mIntent.getStringExtra("hasValueId2");
        extrasName = mIntent.getStringExtra("extrasName");
        accPrice = mIntent.getStringExtra("accPrice");
        // Substituting "0" keeps formatMoney in initUI from receiving null or an empty string.
        if (accPrice == null || "".equals(accPrice)) {
            accPrice = "0";
        }
        accessoryId = extrasValue;
        // Example: goods id "G1" with spec ids "A" and "B" gives "G1@A@B@1#"; a missing spec extra
        // appears as the text "null".
        orderPartitionStr = goodsDetails.getGoodsId() + "@" + firValId + "@" + secValId + "@1#";
        paramId = mIntent.getStringExtra("paramId");
        prestoreMoney = mIntent.getStringExtra("prestoreMoney");
        prestoreDay = mIntent.getStringExtra("prestoreDay");
        prestoreDaysStr = mIntent.getStringExtra("prestoreDaysStr");
        discount = mIntent.getStringExtra("discountStr");
        discountPriceStr = mIntent.getStringExtra("discountPriceStr");
        fundPriceStr = mIntent.getStringExtra("fundPriceStr");
        fundCompanyId = mIntent.getStringExtra("fundCompanyId");
        fundid = mIntent.getStringExtra("fundcode");
        branchcode = mIntent.getStringExtra("bankNode");
        accessoryId = mIntent.getStringExtra("accessoryId");
        setIsWholesale = mIntent.getStringExtra("setIsWholesale");
        // This id, from the "goodsIds" extra, is the one placed on the order and on the page-view
        // track; the goods id inside goodsDetails only feeds orderPartitionStr.
        goodsId = mIntent.getStringExtra("goodsIds");
        oldPrice = mIntent.getStringExtra("oldPrice");


        // The fund price extra is sent as appamount in the order request.
        appamount = mIntent.getStringExtra("fundPrice");


        idStr = mIntent.getStringExtra("idStr");
        isChooseBank = mIntent.getStringExtra("isChooseBank");
        redOrdersTital = mIntent.getStringExtra("redOrdersTital");


        cardInfoID = mIntent.getStringExtra("cardInfoID");


        // Tags this page's view-tracking record with the goods id before onResume uploads it.
        TrackBean track = getPv();
        track.pvData.goodsId = goodsId;

    }


    @Override
    protected void initListener() {
        super.initListener();
        // The receiving row, confirm button, add-address prompt and invoice row route to this
        // class's onClick; the express row uses its own listener.
        mReceivingLayout.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        mLayoutAddress.setOnClickListener(this);
        RelativeLayout1.setOnClickListener(new ExpressDeliveryOnClick());
        icu_checkout_invoice.setOnClickListener(this);//发票的输入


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
                // Warns only when the trimmed text is exactly 60 characters; longer text is not
                // reported here and is caught by the over-60 check when confirming.
                if (leaveMsg.length() == 60) {
                    toastPlay("买家留言不能超过60个字符", mContext);
                }

            }
        });

        mLeaveMessageEt
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        // Returning true consumes every editor action from this field's keyboard,
                        // so the action key has no further effect.
                        return true;
                    }

                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.icu_checkout_receipt://发票
                // The invoice screen receives the current preview and returns an edited copy under
                // "orderPartitionFromReceipt", which the INVOICE_CONTENT branch of
                // onActivityResult applies.
                intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.shop.checkout.ReceiptInfoActivity",
                        shopOrdersPartitionList);
                startActivityForResult(intent, INVOICE_CONTENT);
                break;
            case R.id.btn_commodity_details_sure:

                // An empty receiver name means no address is set; the dialog's button opens the
                // create-address screen.
                if ("".equals(mName.getText().toString().trim())) {
                    NewDialogUtil.showOneBtnDialog(mContext, "您还未设置收货地址",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addAdress();
                                }
                            }, getString(R.string.sure), true);
                } else {

                    // The 60-character limit on the buyer message is enforced only when the
                    // preview has at least one shop order; a longer message stops here before any
                    // order request.
                    if (shopOrdersPartitionList != null && shopOrdersPartitionList
                            .getShopOrdersList() != null && shopOrdersPartitionList
                            .getShopOrdersList().size() > 0) {
                        String message = mLeaveMessageEt.getText().toString().trim();
                        if (message.length() > 60) {
                            NewDialogUtil.showOneBtnDialog(mContext, "买家留言已超过60个字符，请重新输入！",
                                    null, "确认", true);
                            return;
                        }
                        if (!"".equals(message) && message != null) {
                        }
                    }
                }
                // The order request goes out only while the add-address prompt is hidden, that is,
                // while the page shows a receiving address.
                if (mLayoutAddress.getVisibility() != View.VISIBLE) {
                    redGoodsProductOrder();

                }

                break;

            case R.id.receiving_layout:
                // The address list is told it was opened from checkout and answers with request
                // code 1002, handled by addressResult.
                Intent intentToModifyAddress = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.shop.address.AddressListActivity", null);
                intentToModifyAddress.putExtra("address_frome_page", "check_out_activity");
                startActivityForResult(intentToModifyAddress, 1002);
                break;

            case R.id.rll_notshopaddress:
                addAdress();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled screen leaves the address, express and
        // invoice state as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == MODIFY_ADDRESS) {//1001
                // Closes the dialog shown through DialogManager before the new address is applied.
                DialogManager.dismiss(PreTraderConfirmOrderActivity.this);
                addressResult(data);

            } else if (requestCode == 1002) {//1002

                addressResult(data);

            } else if (requestCode == EMS) {//1003
                // Only the first selected position is used, as an index into the first shop's
                // express company list; position 2 picks the third company, which is then set on
                // the first partition model.
                ArrayList<Integer> emsPositionList = data.getIntegerArrayListExtra("emsPositionList");
                ExpressCompany expressCompany = new ExpressCompany();
                expressCompany.setExpCompanyName(shopOrdersPartitionList.getShopOrdersList().get(0).getExCompanieList().get(emsPositionList.get(0)).getExpCompanyName());
                expressCompany.setFreight(shopOrdersPartitionList.getShopOrdersList().get(0).getExCompanieList().get(emsPositionList.get(0)).getFreight());
                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setCompany(expressCompany);

                emsName = expressCompany.getExpCompanyName();
                emsPrice = expressCompany.getFreight();
                express_price_tv.setText("￥" + JudgmentLegal.formatMoney("0.00", ("" + emsPrice), 100.0));
                expCompanyType = emsName;
                expressPrice = emsPrice;
                mTvDeliveryMode.setText(BaseUtil.postalsWay(emsName));
                expressName = BaseUtil.postalsWay(emsName);

                // Free freight shows the seller-pays label and a total of prestoreMoney alone;
                // otherwise both are summed as integers, so prestoreMoney "10000" and emsPrice
                // "800" give "10800", which is passed to formatMoney with 100.0.
                if ("0".equals(emsPrice)) {
                    mDeliveryPriceTv.setText("卖家承担运费");
                    mSumPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", (prestoreMoney), 100.0));
                } else {
                    mDeliveryPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", (emsPrice), 100.0));
                    mSumPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(Integer.valueOf(prestoreMoney) + Integer.valueOf(emsPrice)), 100.0));
                }

            } else if (requestCode == INVOICE_CONTENT) {//1000
                // The returned copy replaces the whole preview, so later steps index into the
                // invoice screen's version.
                ShopOrdersPartitionList tempData = (ShopOrdersPartitionList) data.getSerializableExtra("orderPartitionFromReceipt");
                shopOrdersPartitionList = tempData;
                receiptType = tempData.getReceiptInfoSelectData().getReceiptType();
                receiptHead = tempData.getReceiptInfoSelectData().getReceiptHead();
                unitName = tempData.getReceiptInfoSelectData().getUnitName();
                taxPayerNumber = tempData.getReceiptInfoSelectData().getTaxpayerNumber();
                receiverCellphone = tempData.getReceiptInfoSelectData().getTicketCollectorCellphone();
                receiverEmail = tempData.getReceiptInfoSelectData().getTicketCollectorEmail();
                // Each type and head pair has its own label; a pair not listed here, such as a
                // null head, leaves the previous label unchanged.
                if (TextUtils.equals(receiptType, "1000")) {
                    tv_checkout_invoice_content.setText("不开发票");
                } else if (TextUtils.equals(receiptType, "1001") && TextUtils.equals(receiptHead, "1001")) {
                    tv_checkout_invoice_content.setText("电子-个人");
                } else if (TextUtils.equals(receiptType, "1001") && TextUtils.equals(receiptHead, "1002")) {
                    tv_checkout_invoice_content.setText("电子-单位");
                } else if (TextUtils.equals(receiptType, "1002") && TextUtils.equals(receiptHead, "1001")) {
                    tv_checkout_invoice_content.setText("纸质-个人");
                } else if (TextUtils.equals(receiptType, "1002") && TextUtils.equals(receiptHead, "1002")) {
                    tv_checkout_invoice_content.setText("纸质-单位");
                }
            }
        }
    }


    private void partitionOrder() {

        // Fetches the order preview with 60000 as the second HttpRequest argument, fills the page
        // from the result, then checks delivery to the current address; two other response codes
        // lead to creating an address or closing on low stock.
        new HttpRequest(mContext, 60000) {

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {

                LogHelper.i("test", "partitionOrder===" + response);
                if (respCode == 551001) {
                    // The preview XML is parsed into shopOrdersPartitionList, which every later
                    // step reads.
                    shopOrdersPartitionList = new ShopOrdersPartitionHandler().parseXML(response);

                    if (shopOrdersPartitionList != null) {
                        // Spec name, spec value and shop name come from the first partition of the
                        // first shop order.
                        mFormatNameOne.setText(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getFormatName1() + "：");
                        mFormatValueOne.setText(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getHasValue1());
                        mShopName.setText(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getShopName());

                        if (emsName == null || "".equals(emsName)) {
                            // Defaults the delivery company to the first listed one only when none
                            // was chosen before.
                            emsName = shopOrdersPartitionList.getShopOrdersList().get(0).getExCompanieList().get(0).getExpCompanyName();
                            expressName = BaseUtil.postalsWay(emsName);
                            mTvDeliveryMode.setText(expressName);
                        }
                        if (emsPrice == null || "".equals(emsPrice)) {
                            emsPrice = shopOrdersPartitionList.getShopOrdersList().get(0).getExCompanieList().get(0).getFreight();
                            // Freight "0" shows the seller-pays label and totals prestoreMoney
                            // alone; otherwise the total is the integer sum of prestoreMoney and
                            // emsPrice.
                            if ("0".equals(emsPrice)) {
                                mDeliveryPriceTv.setText("卖家承担运费");
                                mSumPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", (prestoreMoney), 100.0));
                            } else {
                                mDeliveryPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", (shopOrdersPartitionList.getShopOrdersList().get(0).getExCompanieList().get(0).getFreight()), 100.0));
                                mSumPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(Integer.valueOf(prestoreMoney) + Integer.valueOf(emsPrice)), 100.0));
                            }
                        }
                        expCompanyType = emsName;
                        expressPrice = emsPrice;

                    }

                    ExpressCompany expressCompany = new ExpressCompany();

                    // Sets the first listed express company on the first partition model, so the
                    // preview data carries a company.
                    expressCompany.setExpCompanyName(shopOrdersPartitionList.getShopOrdersList().get(0).getExCompanieList().get(0).getExpCompanyName());
                    expressCompany.setFreight(shopOrdersPartitionList.getShopOrdersList().get(0).getExCompanieList().get(0).getFreight());
                    shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setCompany(expressCompany);

                    if (shopOrdersPartitionList != null && shopOrdersPartitionList.getAddressModelList() != null) {

                        // An empty receiver name on the first address model means there is no
                        // default address, so the add-address prompt replaces the receiving row.
                        if ("".equals(shopOrdersPartitionList.getAddressModelList().get(0).getMakeMan())) {//无默认地址布局


                            isNoAddress = false;
                            mLayoutAddress.setVisibility(View.VISIBLE);
                            mReceivingLayout.setVisibility(View.GONE);
                        } else {
                            isNoAddress = true;
                            mLayoutAddress.setVisibility(View.GONE);
                            mReceivingLayout.setVisibility(View.VISIBLE);

                        }
                        // Runs after the layouts are switched; with type "1002" it shows the
                        // returned address instead of the preview's.
                        setAddress();
                    }

                    // hasBill "1002" marks the product as not invoiceable: receiptType becomes
                    // "1003", the row stops responding and reads "暂不开具发票". hasBill "1001" restores
                    // the arrow and the no-invoice label.
                    if ("1002".equals(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getHasBill())) {
                        receiptType = "1003";
                        icu_checkout_invoice.setClickable(false);
                        tv_checkout_invoice_content.setText("暂不开具发票");
                        iv_checkout_invoice.setVisibility(View.GONE);
                    } else if ("1001".equals(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getHasBill())) {
                        iv_checkout_invoice.setVisibility(View.VISIBLE);
                        tv_checkout_invoice_content.setText("不开发票");
                    }
                    DialogUtil.dismissDialog();
                    // The delivery check needs an address id, so it is skipped while neither the
                    // returned nor the default address has one.
                    if (!isAddressNull()) {
                        isAddressFit();
                    }
                } else if (respCode == 551101) {//551101地址为空的的code


                    // The dialog's button opens the create-address screen with MODIFY_ADDRESS,
                    // whose result goes through addressResult.
                    NewDialogUtil.showOneBtnDialog(mContext, "没有默认的收货地址，请选择默认的收货地址",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NewDialogUtil.dismissDialog();
                                    startToNextActivityForResult(CreateOrEditAddressActivity.class,
                                            MODIFY_ADDRESS, "1001");
                                }
                            }, "确认", false);

                } else if (respCode == 551051) {//库存不足
                    // Low stock closes the page and then shows a centered toast using mContext.
                    finish();
                    ToastUtil.ShowCenter("亲,库存不足哦,请换个商品试试", mContext);
                } else {
                    loadFailed(errorInfo);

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
                // The preview model is refilled from the fields on every call, so a re-fetch sends
                // the current spec, wholesale flag and origin values; couponId is always "000000".
                orPartitionModel.setGoodsIdArray(orderPartitionStr);
                orPartitionModel.setAccessoryId(extrasValue);
                orPartitionModel.setIsWholesale(setIsWholesale);
                orPartitionModel.setWhereCome(whereCome);
                String couponId = "000000";
                orPartitionModel.setCouponId(couponId);
                // Request code, two name lists and the model; entries of the two lists line up by
                // position, so a new parameter goes at the same index in both.
                return new Object[]{
                        "shopMall19",
                        new String[]{"goodsIdArray", "accessoryId",
                                "isWholesale", "whereCome", "couponId"},
                        new String[]{"goodsIdArray", "accessoryId",
                                "isWholesale", "whereCome", "couponId"},
                        orPartitionModel};
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext,
                        NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Forwards true for both flags to the superclass, whatever values were passed in.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequestNoFastClick();
    }

    private void setEms() {
        if (emsName != null && emsPrice != null) {
            shopOrdersPartitionList.getShopOrdersList().get(emsIndex).getoPartitionModels().get(0).getCompany()
                    .setExpCompanyName(emsName);
            shopOrdersPartitionList.getShopOrdersList().get(emsIndex).getoPartitionModels().get(0).getCompany().setFreight(emsPrice);
        }
    }

    private void setAddress() {
        // A returned address is shown from the fields addressResult filled, and its id is written
        // into the first address model so the order request sends it as makeAddressId.
        if ("1002".equals(type)) {
            mName.setText(receiver);
            mTeleNum.setText(phone);
            mAddress.setText(JudgmentLegal.ToDBC(address));
            shopOrdersPartitionList.getAddressModelList().get(0).setMakeAddressID(addressId);
        } else {

            String province = shopOrdersPartitionList.getAddressModelList().get(0).getMakePro();
            String city = shopOrdersPartitionList.getAddressModelList().get(0).getMakeCity();
            String area = shopOrdersPartitionList.getAddressModelList().get(0).getMakeArea();
            String town = shopOrdersPartitionList.getAddressModelList().get(0).getMakeTown();
            String makeAddress = shopOrdersPartitionList.getAddressModelList().get(0).getMakeAddress();
            String addressStr;
            // Parts are joined with spaces, town only when present: "P C A Street 1" without a
            // town, "P C A T Street 1" with one; ToDBC is applied to the result.
            if (TextUtils.isEmpty(town)) {
                addressStr = JudgmentLegal.ToDBC(String.format("%s %s %s %s", province, city, area, makeAddress));

            } else {
                addressStr = JudgmentLegal.ToDBC(String.format("%s %s %s %s %s", province, city, area, town, makeAddress));
            }

            mName.setText(shopOrdersPartitionList.getAddressModelList().get(0).getMakeMan());
            mTeleNum.setText(shopOrdersPartitionList.getAddressModelList().get(0).getMakeTel());
            mAddress.setText(JudgmentLegal.ToDBC(addressStr));
            // Keeps the default address id for setAddressId and isAddressNull while type is not
            // "1002".
            mAddressId = shopOrdersPartitionList.getAddressModelList().get(0).getMakeAddressID();
        }
    }


    /**
     * 暂无调用
     **/
    @Deprecated
    private void tempListData() {

        new HttpRequest(PreTraderConfirmOrderActivity.this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response)
                    throws Exception {
                if (respCode == 551001) {
                    ShopOrderDetails orderDetails = (ShopOrderDetails) XmlUtil.getXmlObject(response, ShopOrderDetails.class, null);
                    orderArray = orderDetails.getOrdIdArray();
                    sellerNumber = orderDetails.getSellerNumber();
                    if (sellerNumber != null) {
                        sellerNumber = sellerNumber.replaceAll(",", "");
                    }
                    OrderDetails details = new OrderDetails();
                    details.setOrdersID((orderDetails.getOrdIdArray()));//订单号
                    details.setSellerNumber(sellerNumber);//卖家编号
                    details.setTag("1001");
                    details.setConsumType(1069);
                } else {
                    loadFailed(errInfo);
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
                productOrdersModel = new ProductOrdersModel();
                _global.setReqCode("shopMall20Base64");
                ProductOrdersModel model = productOrdersModel;
                Class<ProductOrdersModel> clas = ProductOrdersModel.class;

                if (isPrestore == null || "".equals(isPrestore)) {
                    isPrestore = "1002@1001";
                }
                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setIsPrestore(isPrestore);

                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setPrestorePlan(planMoneynum + "@" + planDays);

                if (mNameString == null) {
                    mNameString = "0000";
                }
                if (mIdString == null) {
                    mIdString = "0000";
                }


                if (accessoryId == null) {
                    accessoryId = "0";
                }


                String leaveMsg = mLeaveMessageEt.getText().toString();
                if (leaveMsg == null || "".equals(leaveMsg)) {
                    leaveMsg = "0";
                }
                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setOrdersMessages(StringConverter.encryptBase64(leaveMsg));


                shopOrdersPartitionList.getShopOrdersList().
                        get(0).getoPartitionModels().get(0).setAppendMessage(mNameString + "@" + "身份证" + "@" + mIdString);

                if ("1000".equals(invoiceType)) {
                    totalInvoicePara = "invoice" + "@" + invoiceType;
                } else if ("1001".equals(invoiceType)) {
                    totalInvoicePara = "invoice" + "@" + invoiceType + "@" + "个人" + "@" + invoiceContent;
                } else if ("1002".equals(invoiceType)) {
                    totalInvoicePara = "invoice" + "@" + invoiceType + "@" + companyInvoice + "@" + invoiceContent;
                }

                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setInvoiceContent(totalInvoicePara);
                String uploadIdCardImgString = null;


                shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setUploadIdCardImg(uploadIdCardImgString);
                String couponId = "000000";
                String data = ProductOrdersXml.getXmlStr(
                        new String[]{
                                _global.getReqCode(),
                                UserManager.getUser().getCurrentAccount(),
                                "1002",
                                AppInfoUtil.getVersionName()},
                        shopOrdersPartitionList,
                        model, clas,
                        accessoryId,
                        payOnDelivery,
                        setIsWholesale,
                        whereCome,
                        couponId);
                LogHelper.i("自定义mxl" + data);
                return data;
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext,
                        NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

        }.startRequest();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 红票订单下单
     */
    public void redGoodsProductOrder() {
        // Places the order from the fields gathered on the page; success passes the new order id
        // to requestAmount, response code 551796 offers to edit the address, and any other code
        // shows the server's message.
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // The order response is parsed into mProductOrderInfo, replacing the request
                    // model built in getEncryptionParam.
                    mProductOrderInfo = (PreTraderProductOrderInfo) XmlUtil.getXmlObject(response, PreTraderProductOrderInfo.class, null);
                    ordersId = mProductOrderInfo.getOrdersId();
                    sellerMemberNo = mProductOrderInfo.getSellerMemberNo();
                    if (sellerMemberNo != null) {
                        // Commas are removed from the seller member number, so "12,34" becomes
                        // "1234".
                        sellerMemberNo = sellerMemberNo.replaceAll(",", "");
                    }

                    // The pay loading dialog stays up into requestAmount, whose response and
                    // failure branches close it.
                    requestAmount(ordersId);

                } else if (respCode == 551796) {
                    // The pay loading dialog closes first; then the two-option dialog offers to
                    // edit the address or cancel.
                    DialogUtil.dismissPayDialog();
                    DialogManager.get(PreTraderConfirmOrderActivity.this, TwoOptionDialog.class)
                            .showInfoWithTip("该商品暂时不支持配送您地址，请及时完善",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogManager.dismiss(PreTraderConfirmOrderActivity.this);
                                        }
                                    }, "取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the address editor on the first address model;
                                            // setAddress keeps that model's id in step with a
                                            // returned address.
                                            startToEditAddressActivity(shopOrdersPartitionList.getAddressModelList().get(0));
                                            DialogManager.dismiss(PreTraderConfirmOrderActivity.this);
                                        }
                                    }, "确定", "温馨提示");
                } else {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Marked before the request is built; the loading dialog is shown here, so it
                // appears whenever the order parameters are assembled.
                isCanNoDialogShow = true;
                /**
                 * 展示支付中的对话框
                 */
                DialogUtil.showPayLoadingDialog(mContext);
                mProductOrderInfo = new PreTraderProductOrderInfo();
                // The first address model holds either the default address id or the id setAddress
                // copied from a returned address.
                makeAddressId = shopOrdersPartitionList.getAddressModelList().get(0).getMakeAddressID();
                mProductOrderInfo.setGoodsId(goodsId);
                mProductOrderInfo.setBuycount(buycount);
                mProductOrderInfo.setFirValId(firValId);
                mProductOrderInfo.setSecValId(secValId);
                mProductOrderInfo.setMakeAddressId(makeAddressId);

                ordersMessages = mLeaveMessageEt.getText().toString();

                // An empty message is sent as "0" before Base64 encoding; if encoding throws, the
                // model's message stays unset and the request still goes out.
                if (ordersMessages == null || "".equals(ordersMessages)) {
                    ordersMessages = "0";
                }


                try {
                    mProductOrderInfo.setOrdersMessages(StringConverter.encryptBase64(ordersMessages));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                // Example payloads: no invoice gives "invoice@1000"; electronic company gives
                // "invoice@1001@1002@unit@taxno@phone@" followed by the Base64 email; paper
                // personal gives "invoice@1002@1001". A pair matching no branch keeps the previous
                // receiptContent.
                if (TextUtils.equals("1000", receiptType)) {
                    receiptContent = "invoice" + "@" + receiptType;
                } else if (TextUtils.equals("1001", receiptType)
                        && TextUtils.equals("1001", receiptHead)) {
                    String encodedEmail = receiverEmail;
                    try {
                        // The encoded value goes into a local copy, so the receiverEmail field
                        // keeps the plain address for later passes.
                        encodedEmail = StringConverter.encryptBase64(receiverEmail);
                    } catch (UnsupportedEncodingException e) {
                        ToastUtil.showDebug(PreTraderConfirmOrderActivity.this, "发票邮箱base64加密失败");
                        e.printStackTrace();
                    }
                    receiptContent = "invoice" + "@" + receiptType + "@" + receiptHead + "@" + receiverCellphone + "@" + encodedEmail;
                } else if (TextUtils.equals("1001", receiptType)
                        && TextUtils.equals("1002", receiptHead)) {
                    String encodedEmail = receiverEmail;
                    try {
                        // Same local encoding of receiverEmail as in the personal branch above.
                        encodedEmail = StringConverter.encryptBase64(receiverEmail);
                    } catch (UnsupportedEncodingException e) {
                        ToastUtil.showDebug(PreTraderConfirmOrderActivity.this, "发票邮箱base64加密失败");
                        e.printStackTrace();
                    }
                    receiptContent = "invoice" + "@" + receiptType + "@" + receiptHead + "@" + unitName + "@" + taxPayerNumber + "@" + receiverCellphone + "@" + encodedEmail;
                } else if (TextUtils.equals("1002", receiptType)
                        && TextUtils.equals("1001", receiptHead)) {
                    receiptContent = "invoice" + "@" + receiptType + "@" + receiptHead;
                } else if (TextUtils.equals("1002", receiptType)
                        && TextUtils.equals("1002", receiptHead)) {
                    receiptContent = "invoice" + "@" + receiptType + "@" + receiptHead + "@" + unitName + "@" + taxPayerNumber;
                } else if (TextUtils.equals("1003", receiptType)) {
                    receiptContent = "invoice" + "@" + receiptType;
                }

                mProductOrderInfo.setInvoiceContent(receiptContent);
                // The raw company name emsName is sent as expressName, and expressPrice as the
                // freight.
                mProductOrderInfo.setExpressName(emsName);
                mProductOrderInfo.setExpressPrice(expressPrice);
                mProductOrderInfo.setParamId(paramId);
                mProductOrderInfo.setPrestoreMoney(prestoreMoney);
                mProductOrderInfo.setPrestoreDay(prestoreDay);
                mProductOrderInfo.setDiscount(discount);
                mProductOrderInfo.setFundCompanyId(fundCompanyId);
                mProductOrderInfo.setBranchcode(branchcode);
                mProductOrderInfo.setFundid(fundid);
                mProductOrderInfo.setAppamount(appamount);
                mProductOrderInfo.setCardInfoID(cardInfoID);
                // The bank-choice flag picks the request code and whether cardInfoID is sent; the
                // two name lists of each variant must stay aligned by position.
                return "1001".equals(isChooseBank) ? new Object[]{
                        "shopMall636Base64",
                        new String[]{"goodsId", "buycount", "firValId",
                                "secValId", "makeAddressId", "ordersMessages",
                                "invoiceContent", "expressName",
                                "expCompanyCode",
                                "postalAmount",
                                "paramId",
                                "prestoreAmount",
                                "prestoreDays",
                                "discount",
                                "fundCompanyId",
                                "branchcode",
                                "fundid",
                                "appamount",
                        },
                        new String[]{"goodsId", "buycount", "firValId",
                                "secValId", "makeAddressId", "ordersMessages",
                                "invoiceContent", "expressName",
                                "expCompanyCode",
                                "expressPrice",
                                "paramId",
                                "prestoreMoney",
                                "prestoreDay",
                                "discount",
                                "fundCompanyId",
                                "branchcode",
                                "fundid",
                                "appamount",
                        },
                        mProductOrderInfo}
                        : new Object[]{
                        "shopMall636Base64New",
                        new String[]{"goodsId", "buycount", "firValId",
                                "secValId", "makeAddressId", "ordersMessages",
                                "invoiceContent", "expressName",
                                "expCompanyCode",
                                "postalAmount",
                                "paramId",
                                "prestoreAmount",
                                "prestoreDays",
                                "discount",
                                "fundCompanyId",
                                "branchcode",
                                "fundid",
                                "appamount",
                                "cardInfoID",
                        },
                        new String[]{"goodsId", "buycount", "firValId",
                                "secValId", "makeAddressId", "ordersMessages",
                                "invoiceContent", "expressName",
                                "expCompanyCode",
                                "expressPrice",
                                "paramId",
                                "prestoreMoney",
                                "prestoreDay",
                                "discount",
                                "fundCompanyId",
                                "branchcode",
                                "fundid",
                                "appamount",
                                "cardInfoID",
                        },
                        mProductOrderInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public String method() {
                return "redGoodsProductOrder";
            }

            @Override
            public void failured(String errorInfo) {
                DialogUtil.dismissPayDialog();
                NewResultDialog dialog = new NewResultDialog(mContext,
                        NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

        }.startRequest();
    }

    /**
     * 获取支付流水信息
     */
    private void requestAmount(final String orderArray) {
        // Asks for the payment record of the given order id; on success it opens the payment
        // method page with the amounts and closes this page, otherwise it shows the server's
        // message.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // Closes the loading dialog opened by the order request before moving on.
                    DialogUtil.dismissPayDialog();
                    payOrderDetails = new PayMentListInfoSax().parseXML(response);
                    if (payOrderDetails != null) {
                        // The payment bean carries consume type "1069", the payment order id,
                        // total amount and order name from the parsed response.
                        PayInfoBean payInfoBean = new PayInfoBean("1069", payOrderDetails.getPayOrdId(),
                                payOrderDetails.getTotalAmount(), payOrderDetails.getOrdersName());
                        // The order id is attached so the payment page knows which order it pays;
                        // finishing afterwards removes this checkout page from the back stack.
                        payInfoBean.orderArray = orderArray;
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfoBean);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public String method() {
                return "ordersPayment";
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                ShopOrderDetails details = new ShopOrderDetails();

                // The payment request sends the order id as ordIdArray with consume type 1069,
                // matching the type placed in PayInfoBean.
                details.setOrdIdArray(orderArray);
                details.setConsumType(1069);
                return new Object[]{"shopMall51New",
                        new String[]{"ordersArray", "consumType"}, new String[]{"ordIdArray", "consumType"},
                        details};
            }


            @Override
            public void failured(String errorInfo) {
                DialogUtil.dismissPayDialog();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

        }.startRequestNoFastClick();
    }


    /**
     * 根据地址类型设置地址id
     */
    private void setAddressId(OrdersPartitionModel model) {
        // Same selection rule as isAddressNull and setAddress: the returned address id while type
        // is "1002", otherwise the preview's default id.
        if ("1002".equals(type)) {
            model.setAddressId(addressId);
        } else {
            model.setAddressId(mAddressId);
        }
    }

    /**
     * Opens the express chooser with the current preview and request code EMS; the chosen company
     * comes back in onActivityResult.
     */
    class ExpressDeliveryOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ignores taps until the preview has loaded; mark "1002" is set on the preview before
            // it is handed over.
            if (shopOrdersPartitionList != null) {
                shopOrdersPartitionList.setmMark("1002");
                startToNextActivityForResult(NewConfirmShowMoreinfo.class,
                        EMS, new DataPacket[]{shopOrdersPartitionList});
            }
        }

    }

    /**
     * Returns true when the address id in use is null or empty, taking addressId for type "1002"
     * and mAddressId otherwise; callers skip isAddressFit while this is true.
     */
    public boolean isAddressNull() {
        boolean isNull = true;
        if ("1002".equals(type)) {
            if (addressId == null || addressId.equals("")) {
                isNull = true;
            } else {
                isNull = false;
            }
        } else {
            if (mAddressId == null || mAddressId.equals("")) {
                isNull = true;
            } else {
                isNull = false;
            }
        }
        return isNull;
    }


    /**
     * 判断商品是否支持配送到该地址
     */
    public void isAddressFit() {
        // Asks whether the product can be delivered to the current address and sets the confirm
        // button from the answer; unlike the other requests here it is sent without RSA
        // encryption.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // 551001 enables the confirm button in orange; 551758 disables it in gray and
                // tells the user to pick another address.
                if (551001 == respCode) {
                    mSureBtn.setEnabled(true);
                    mSureBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.confirm_goods_orange));
                } else if (551758 == respCode) {
                    mSureBtn.setEnabled(false);
                    ToastUtil.showToast(mContext, "此件商品发货地址不支持，请重新选择");
                    mSureBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.confirm_goods_gray));
                } else {
                    // Any other code shows the server's message in a dialog whose button closes
                    // this page.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewDialogUtil.dismissDialog();
                            finish();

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
                // Sends the goods descriptor and the address id chosen by setAddressId, named
                // goodsId and addID in the first list.
                OrdersPartitionModel orderPartition = new OrdersPartitionModel();
                orderPartition.setGoodsIdArray(orderPartitionStr);
                setAddressId(orderPartition);

                return new Object[]{
                        "shopMall2060",
                        new String[]{"goodsId", "addID"},
                        new String[]{"goodsIdArray", "addressId"},
                        orderPartition};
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


    private void addAdress() {
        // Opens the create-address editor in operation 1001, tagged as coming from checkout and
        // told whether a default address exists; the result returns under MODIFY_ADDRESS.
        Intent intentBuildAddress = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                "com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity", null);
        intentBuildAddress.putExtra("address_frome_page", "check_out_activity");
        intentBuildAddress.putExtra("address_operation_type", 1001);
        intentBuildAddress.putExtra("address_is_exist_default", isNoAddress);
        startActivityForResult(intentBuildAddress, MODIFY_ADDRESS);
    }

    private void addressResult(Intent data) {
        // Switching to "1002" makes setAddress, setAddressId and isAddressNull use the returned
        // address from now on, and lets onResume re-fetch once.
        type = "1002";
        addressInfo = (AddressInfo) data.getSerializableExtra("param_data");
        // A null result shows the add-address prompt, clears the address text and offers to create
        // an address.
        if (addressInfo == null) {
            mLayoutAddress.setVisibility(View.VISIBLE);
            mReceivingLayout.setVisibility(View.GONE);
            DialogManager.get(this, TwoOptionDialog.class)
                    .showInfo(
                            ApplicationContext.getContext().getResources().getString(R.string.shop_checkout_build_first_address),
                            null,
                            ApplicationContext.getContext().getResources().getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addAdress();
                                }
                            },
                            ApplicationContext.getContext().getResources().getString(R.string.shop_checkout_to_build_address)
                    );
            mName.setText(null);
            mTeleNum.setText(null);
            mAddress.setText(null);
        } else {
            mReceivingLayout.setVisibility(View.VISIBLE);
            mLayoutAddress.setVisibility(View.GONE);
            receiver = addressInfo.makeMan;
            phone = addressInfo.makeTel;

            String province = addressInfo.makePro;
            String city = addressInfo.makeCity;
            String area = addressInfo.makeArea;
            String town = addressInfo.makeTown;
            String makeAddress = addressInfo.address;
            if (TextUtils.isEmpty(town)) {
                // The display address is built the same way as in setAddress: parts joined by
                // spaces, town only when present, then passed through ToDBC.
                address = JudgmentLegal.ToDBC(String.format("%s %s %s %s", province, city, area, makeAddress));
            } else {
                address = JudgmentLegal.ToDBC(String.format("%s %s %s %s %s", province, city, area, town, makeAddress));
            }

            addressId = addressInfo.makeAddressId;
            // Mirrors the returned id into makeAddressId, although the order request later reloads
            // it from the first address model.
            makeAddressId = addressId;
            setAddress();
            // A returned address with an id triggers a fresh delivery check, which can re-enable
            // or disable the confirm button.
            if (!isAddressNull()) {
                isAddressFit();
            }

        }
    }

    /**
     * @param address 用户收货地址
     */
    private void startToEditAddressActivity(BuyerTakeGoodsAddressModel address) {
        // Builds an AddressInfo for the editor, from the preview's address model when no address
        // has been returned yet, otherwise from addressInfo.
        if (addressInfo == null) {
            AddressInfo info = new AddressInfo();

            info.makePro = address.getMakePro();
            info.makeCity = address.getMakeCity();
            info.makeArea = address.getMakeArea();
            info.makeTown = address.getMakeTown();
            info.makeTel = address.getMakeTel();
            // The preview's address is passed to the editor marked as default with "1001".
            info.isDefaultAddress = "1001";
            info.makeAddressId = address.getMakeAddressID();
            info.fixedTel = address.getFixedTel();
            info.makeCode = address.getMakeCode();
            try {
                // The receiver name and street are Base64-encoded before the editor receives them;
                // if encoding throws, those two fields are left unset.
                info.makeMan = StringConverter.encryptBase64(address.getMakeMan());
                info.address = StringConverter.encryptBase64(address.getMakeAddress());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            editAddressIntentInfo(info);
        } else {
            // The editor gets an encoded copy, so the stored addressInfo keeps its plain makeMan
            // and address for later openings.
            AddressInfo info = new AddressInfo();
            info.makePro = addressInfo.makePro;
            info.makeCity = addressInfo.makeCity;
            info.makeArea = addressInfo.makeArea;
            info.makeTown = addressInfo.makeTown;
            info.makeTel = addressInfo.makeTel;
            info.isDefaultAddress = addressInfo.isDefaultAddress;
            info.makeAddressId = addressInfo.makeAddressId;
            info.fixedTel = addressInfo.fixedTel;
            info.makeCode = addressInfo.makeCode;
            info.countryCode = addressInfo.countryCode;
            info.buyerFlag = addressInfo.buyerFlag;
            try {
                info.makeMan = StringConverter.encryptBase64(addressInfo.makeMan);
                info.address = StringConverter.encryptBase64(addressInfo.address);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            editAddressIntentInfo(info);
        }
    }

    private void editAddressIntentInfo(AddressInfo info) {
        // Opens the address editor in operation 1002 with request code 1002, so its result goes
        // through addressResult like a pick from the address list.
        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                "com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity", info);
        intent.putExtra("address_operation_type", 1002);
        intent.putExtra("address_frome_page", "check_out_activity");
        intent.putExtra("address_is_exist_default", isNoAddress);
        startActivityForResult(intent, 1002);
    }
}
