/*
 * Runs the order confirmation screen. It copies the purchase parameters from the launching Intent
 * into a CheckOutPresenter, finds the views of each page section, and implements ICheckOutView so
 * the presenter can fill in the address, goods, invoice, coupon and money rows. One second after
 * creation it asks the presenter for the order partition data. The address, ID card, invoice and
 * coupon screens report back through onActivityResult, which updates presenter state and sometimes
 * repeats that request. Submitting an order leads to checkout or prestoreCheckout, then to a
 * payment request, then to startToPayActivity, which opens the payment screen and closes this one.
 */
package com.telsaren.TddPay.activity.shop.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.checkout.ICheckOutView;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNMakeAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.ROPNOrderDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.response.RespProductOrderOptimize;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedGoodsProductOrder;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.presenter.shop.checkout.CheckOutPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:确认订单界面
 */
public class CheckOutActivity extends BaseActivity implements ICheckOutView {

	public static final String PAGE_CODE = "1011";

	/**
	 * Section roots from the included layouts. The child views below are looked up inside these
	 * roots in initUI, and addressVisibility shows at most one of the three address roots at a
	 * time.
	 */
	private View icu_checkout_address_have;// 有地址
	private View icu_checkout_address_nothave;// 无地址
	private View icu_checkout_address_notneed;// 不需要地址
	private View icu_checkout_one_good;// 一件商品
	private View icu_checkout_more_goods;// 多件商品
	private View icu_checkout_delivery;// 配送方式
	private View icu_checkout_invoice;// 发票
	private View icu_checkout_leave_messsage;// 留言
	private View icu_checkout_coupon;// 优惠券
	private View icu_checkout_order_money;// 订单金额
	private View icu_checkout_submit;// 提交

	//身份证信息
	private RelativeLayout rl_checkout_id_card_information;//以证信息外层布局
	private TextView tv_checkout_id_card_num;//以证信息

	// 单个商品
	private ImageView iv_checkout_good_icon;
	private ImageView iv_checkout_good_sellout;
	private TextView tv_checkout_good_name;
	private TextView tv_checkout_good_format;
	private TextView tv_checkout_good_price;
	private TextView tv_checkout_good_number;

	// 多个商品
	private ImageView iv_checkout_good1_icon, iv_checkout_good2_icon, iv_checkout_good3_icon;
	private ImageView iv_checkout_good1_sellout, iv_checkout_good2_sellout, iv_checkout_good3_sellout;
	private TextView tv_checkout_goods_count;

	// 组件数组
	private ImageView[] goodsIcon;
	private ImageView[] selloutIcon;

	// 地址
	private TextView tv_checkout_address_name;
	private TextView tv_checkout_address_phone;
	private TextView tv_checkout_address_details;

	// 配送
	private TextView tv_checkout_delivery_mode;// 配送方式

	// 发票
	private TextView tv_checkout_invoice_content;
	private ImageView iv_checkout_invoice;

	/**
	 * Request codes that onActivityResult matches on. ADD_ADDRESS and MODIFY_ADDRESS are also sent
	 * as the address_operation_type extra, and both results end up in addressResult.
	 */
	private static int ADD_TRANSMIT_ADDRESS = 1000; // 中转页
	private static int ADD_ADDRESS = 1001;// 添加地址
	private static int MODIFY_ADDRESS = 1002;// 修改地址
	private static int ID_CARD_INFORMATIN = 1003;//以证信息
	private static int INVOICE_CONTENT = 1004;// 发票内容
	private static int REQ_SELECT_COUPON = 1005;// 选择优惠券

	// 留言
	private LinearLayout li_checkout_leave_message;
	private TextView tv_checkout_leave_message_explain;
	private EditText et_checkout_leave_message;

	// 优惠券
	private TextView tv_checkout_coupon_discount;
	private ImageView iv_checkout_coupon;

	// 订单金额及运费，税率
	private TextView tv_checkout_goods_money;
	private TextView tv_checkout_discount_money;
	private TextView tv_checkout_freight_money;
	private TextView tv_checkout_tariff_money;
	private LinearLayout li_checkout_freight;
	private LinearLayout li_checkout_tariff;
	private TextView tv_checkout_main_fund_des;

	// 提交
	private TextView tv_checkout_money;
	private Button btn_checkout_submit;

	/**
	 * Built only in the cash-on-delivery branch of checkout and handed to the success screen.
	 */
	private ShopOrderDetails shopOrderDetails;
	private ShopOrderDetails payOrderDetails;

	private CheckOutPresenter presenter;
	/**
	 * Filled from the order placement response in checkout. orderArray may hold several order IDs
	 * joined by '@', and sellerNumber is stored with its commas removed.
	 */
	private String orderArray = null;
	private String ordersId = null;
	private String sellerNumber = null;
	/**
	 * checkout compares this with "1002" to choose between the cash-on-delivery success screen and
	 * an online payment request. With the value set here, the payment request is taken.
	 */
	private String payOnDelivery = "1001";
	/**
	 * Invoice type code that is mirrored into the presenter. It is set from the invoice screen
	 * result, or set to "1003" by receiptInfoUnableEnter.
	 */
	private String receipt_type ;
	private String orderName;

	/**
	 * Set only by prestoreCheckout. startToPayActivity copies it into the payment bean, so on the
	 * normal checkout path it stays an empty string.
	 */
	private String orderId = "";

	/**
	 * Kept in a field so onDestroy can remove the pending delayed request.
	 */
	private Runnable partitionRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The presenter is used right after this call, so it must already have been created by
		// initData during the base class's onCreate.
		super.onCreate(savedInstanceState);
		setPageLoading();

		// Posts the partition request on the UI handler one second from now. If the screen is
		// destroyed before it runs, onDestroy removes it.
		partitionRunnable = new Runnable() {
			@Override
			public void run() {
				presenter.requestordersPartitionNew();
			}
		};
		ApplicationContext.getUIHandler().postDelayed(partitionRunnable, 1000);

		//当前省市区跟用户保存的省市区，分别位于省市区街道
		if (presenter.isSelectExistingArea()) {
			// The confirm button dismisses the dialog and opens the address editor in add mode. It
			// passes an AddressInfo prefilled with the presenter's province, city, district and
			// town, and the result comes back under ADD_ADDRESS.
			DialogManager.get(CheckOutActivity.this, TwoOptionDialog.class)
					.showInfo(
							ApplicationContext
									.getContext()
									.getResources()
									.getString(
											R.string.title_update_address),
							null,
							ApplicationContext
									.getContext()
									.getResources()
									.getString(
											R.string.cancel),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogManager
											.dismiss(CheckOutActivity.this);
									Intent intent = new Intent();
									AddressInfo addressInfo = new AddressInfo();
									addressInfo.makePro = presenter.getmProvince();
									addressInfo.makeCity = presenter.getmCity();
									addressInfo.makeArea = presenter.getmDistrict();
									addressInfo.makeTown = presenter.getmTown();
									intent.putExtra("address_operation_type",ADD_ADDRESS);
									intent.putExtra("address_frome_page","check_out_activity");
									intent.putExtra("address_is_exist_default",presenter.isExistDefault());
									// Uses the same extras as addAdress, plus the prefilled
									// AddressInfo as the payload.
									navigateForResult("com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity",
											intent,
											addressInfo,
											ADD_ADDRESS
											);
								}
							},
							ApplicationContext
									.getContext()
									.getResources()
									.getString(
											R.string.shop_checkout_to_build_address)
					);
		}
		// addRecord sets this back to false after it uploads a page view that carries the goods
		// ID.
		this.setPvPolicyCancelled(true);
	}

	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		// Creates and registers the presenter before any setter runs. Each launch extra is then
		// copied in; a missing string extra arrives as null and a missing boolean extra as false.
		presenter = new CheckOutPresenter(this, this);
		regPresenter(presenter);
		presenter.setCouponId(intent.getStringExtra("couponId"));
		presenter.setmProvince(intent.getStringExtra("mProvince"));// 配送地址-省
		presenter.setmCity(intent.getStringExtra("mCity"));		// 配送地址-市
		presenter.setmDistrict(intent.getStringExtra("mDistrict"));// 配送地址-区
		presenter.setmTown(intent.getStringExtra("mTown"));// 配送地址-镇
		// This flag decides two things: whether onCreate offers to build an address for the chosen
		// area, and whether setAddress overwrites the area with the saved address.
		presenter.setSelectExistingArea(intent.getBooleanExtra("isSelectExistingArea", false));
		presenter.setMakeAddressID(intent.getStringExtra("makeAddressID"));
		presenter.setEnterTag(intent.getStringExtra("enterTag"));
		presenter.setWhereCome(intent.getStringExtra("whereCome"));
		presenter.setOrderPartitionStr(intent.getStringExtra("partitionOrder"));
		presenter.setAccessoryId(intent.getStringExtra("accessoryId"));
		presenter.setSetIsWholesale(intent.getStringExtra("setIsWholesale"));
		presenter.setIsVirtualGoods(intent.getStringExtra("isVirtualGoods"));
		presenter.setExtrasName(intent.getStringExtra("extrasName"));// 是否包邮要取的对应属性值
		presenter.setExtrasValue(intent.getStringExtra("extrasValue"));// 是否包邮要取的对应属性值
		presenter.setAccPrice(intent.getStringExtra("accPrice"));
		presenter.setmNameString(intent.getStringExtra("mNameString"));// 收件人姓名
		presenter.setmIdString(intent.getStringExtra("mIdString"));// 收件人身份证号码
		presenter.setUploadIdCardImg(intent.getStringArrayExtra("uploadIdCardImg"));// 收件人身份证照片
		presenter.setParamId(intent.getStringExtra("paramId"));
		presenter.setPrestoreMoney(intent.getStringExtra("prestoreMoney"));
		presenter.setPrestoreDay(intent.getStringExtra("prestoreDay"));
		presenter.setPrestoreDaysStr(intent.getStringExtra("prestoreDaysStr"));
		presenter.setDiscountStr(intent.getStringExtra("discountStr"));
		presenter.setDiscountPriceStr(intent.getStringExtra("discountPriceStr"));
		presenter.setFundPriceStr(intent.getStringExtra("fundPriceStr"));
		presenter.setOldPrice(intent.getStringExtra("oldPrice"));
		presenter.setGoodsIds(intent.getStringExtra("goodsIds"));
		presenter.setHasValueId1(intent.getStringExtra("hasValueId1"));
		presenter.setHasValueId2(intent.getStringExtra("hasValueId2"));
		presenter.setFundCompanyId(intent.getStringExtra("fundCompanyId"));
		presenter.setFundcode(intent.getStringExtra("fundcode"));
		presenter.setFundPrice(intent.getStringExtra("fundPrice"));
		presenter.setBankNode(intent.getStringExtra("bankNode"));
		presenter.setFundDayTital(intent.getStringExtra("fundDayTital"));
		presenter.setFundPriceTital(intent.getStringExtra("fundPriceTital"));
		presenter.setIsChooseBank(intent.getStringExtra("isChooseBank"));
		presenter.setCardInfoID(intent.getStringExtra("cardInfoID"));
		presenter.setRedOrdersTital(intent.getStringExtra("redOrdersTital"));
		presenter.setPrestore(intent.getBooleanExtra("isPrestore", false));
		presenter.setPrestorePayTip(intent.getStringExtra("prestorePayTip"));
		// The extra must be a GoodsDetails or absent (null), otherwise this cast throws.
		presenter.setGoodsDetails((GoodsDetails) intent.getSerializableExtra("goodsDetails"));
	}

	@Override
	protected void initUI() {
		super.initUI();
		setHideInputMethodOutsideEditText(true);
		setTopTitle(ApplicationContext.getString(R.string.confirm_order));
		// The layout must be set before the findViewById calls below, otherwise they return null.
		setCenterView(R.layout.activity_checkout_main);

		// 提交
		icu_checkout_submit = findViewById(R.id.icu_checkout_submit);
		tv_checkout_money = (TextView) icu_checkout_submit.findViewById(R.id.tv_checkout_money);
		btn_checkout_submit = (Button) icu_checkout_submit.findViewById(R.id.btn_checkout_submit);

		// 地址
		icu_checkout_address_have = findViewById(R.id.icu_checkout_address_have);
		tv_checkout_address_name = (TextView) icu_checkout_address_have.findViewById(R.id.tv_checkout_address_name);
		tv_checkout_address_phone = (TextView) icu_checkout_address_have.findViewById(R.id.tv_checkout_address_phone);
		tv_checkout_address_details = (TextView) icu_checkout_address_have.findViewById(R.id.tv_checkout_address_details);

		// 地址
		icu_checkout_address_nothave = findViewById(R.id.icu_checkout_address_nothave);

		// 地址
		icu_checkout_address_notneed = findViewById(R.id.icu_checkout_address_notneed);

		//以证信息
		rl_checkout_id_card_information = (RelativeLayout) findViewById(R.id.rl_checkout_id_card_information);
		tv_checkout_id_card_num = (TextView) findViewById(R.id.tv_checkout_id_card_num);

		// 商品
		icu_checkout_one_good = findViewById(R.id.icu_checkout_one_good);
		iv_checkout_good_icon = (ImageView) icu_checkout_one_good.findViewById(R.id.iv_checkout_good_icon);
		iv_checkout_good_sellout = (ImageView) icu_checkout_one_good.findViewById(R.id.iv_checkout_good_sellout);
		tv_checkout_good_name = (TextView) icu_checkout_one_good.findViewById(R.id.tv_checkout_good_name);
		tv_checkout_good_format = (TextView) icu_checkout_one_good.findViewById(R.id.tv_checkout_good_format);
		tv_checkout_good_price = (TextView) icu_checkout_one_good.findViewById(R.id.tv_checkout_good_price);
		tv_checkout_good_number = (TextView) icu_checkout_one_good.findViewById(R.id.tv_checkout_good_number);

		// 商品
		icu_checkout_more_goods = findViewById(R.id.icu_checkout_more_goods);
		iv_checkout_good1_icon = (ImageView) icu_checkout_more_goods.findViewById(R.id.iv_checkout_good1_icon);
		iv_checkout_good2_icon = (ImageView) icu_checkout_more_goods.findViewById(R.id.iv_checkout_good2_icon);
		iv_checkout_good3_icon = (ImageView) icu_checkout_more_goods.findViewById(R.id.iv_checkout_good3_icon);
		iv_checkout_good1_sellout = (ImageView) icu_checkout_more_goods.findViewById(R.id.iv_checkout_good1_sellout);
		iv_checkout_good2_sellout = (ImageView) icu_checkout_more_goods.findViewById(R.id.iv_checkout_good2_sellout);
		iv_checkout_good3_sellout = (ImageView) icu_checkout_more_goods.findViewById(R.id.iv_checkout_good3_sellout);
		tv_checkout_goods_count = (TextView) icu_checkout_more_goods.findViewById(R.id.tv_checkout_goods_count);

		// 组件数组
		goodsIcon = new ImageView[] { iv_checkout_good1_icon, iv_checkout_good2_icon, iv_checkout_good3_icon, };
		selloutIcon = new ImageView[] { iv_checkout_good1_sellout,iv_checkout_good2_sellout,iv_checkout_good3_sellout };

		// 配送方式
		icu_checkout_delivery = findViewById(R.id.icu_checkout_delivery);
		tv_checkout_delivery_mode = (TextView) icu_checkout_delivery.findViewById(R.id.tv_checkout_delivery_mode);

		// 发票
		icu_checkout_invoice = findViewById(R.id.icu_checkout_receipt);
		tv_checkout_invoice_content = (TextView) icu_checkout_invoice.findViewById(R.id.tv_checkout_invoice_content);
		iv_checkout_invoice = (ImageView) findViewById(R.id.iv_checkout_invoice);

		// 留言
		icu_checkout_leave_messsage = findViewById(R.id.icu_checkout_leave_messsage);
		li_checkout_leave_message = (LinearLayout) icu_checkout_leave_messsage.findViewById(R.id.li_checkout_leave_message);
		tv_checkout_leave_message_explain = (TextView) icu_checkout_leave_messsage.findViewById(R.id.tv_checkout_leave_message_explain);
		et_checkout_leave_message = (EditText) icu_checkout_leave_messsage.findViewById(R.id.et_checkout_leave_message);

		// 优惠券
		icu_checkout_coupon = findViewById(R.id.icu_checkout_coupon);
		tv_checkout_coupon_discount = (TextView) icu_checkout_coupon.findViewById(R.id.tv_checkout_coupon_discount);
		iv_checkout_coupon = (ImageView) icu_checkout_coupon.findViewById(R.id.iv_checkout_coupon);

		// 订单金额
		icu_checkout_order_money = findViewById(R.id.icu_checkout_order_money);
		tv_checkout_goods_money = (TextView) icu_checkout_order_money.findViewById(R.id.tv_checkout_goods_money);
		tv_checkout_discount_money = (TextView) icu_checkout_order_money.findViewById(R.id.tv_checkout_discount_money);
		li_checkout_freight = (LinearLayout) icu_checkout_order_money.findViewById(R.id.li_checkout_freight);
		tv_checkout_freight_money = (TextView) icu_checkout_order_money.findViewById(R.id.tv_checkout_freight_money);
		li_checkout_tariff = (LinearLayout) icu_checkout_order_money.findViewById(R.id.li_checkout_tariff);
		tv_checkout_tariff_money = (TextView) icu_checkout_order_money.findViewById(R.id.tv_checkout_tariff_money);

		tv_checkout_main_fund_des = (TextView) findViewById(R.id.tv_checkout_main_fund_des);

		// For a prestore order, the presenter's payment tip is shown above the money rows.
		if (presenter.isPrestore()) {
			tv_checkout_main_fund_des.setVisibility(View.VISIBLE);
			tv_checkout_main_fund_des.setText(presenter.getPrestorePayTip());
		}

		// Virtual goods ("1001") need no shipping. The address area switches to the "not needed"
		// variant, the delivery, invoice, freight and tariff rows are hidden, and the message box
		// is shown.
		if (TextUtils.equals("1001", presenter.getIsVirtualGoods())){
			addressVisibility(3);
			icu_checkout_delivery.setVisibility(View.GONE);
			icu_checkout_invoice.setVisibility(View.GONE);
			li_checkout_leave_message.setVisibility(View.VISIBLE);
			li_checkout_freight.setVisibility(View.GONE);
			li_checkout_tariff.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();

		btn_checkout_submit.setOnClickListener(new LazyOnClickListener() {
			@Override
			public void onLazyClick(View v) {
				// Address presence is judged from the name TextView, which setAddress fills and
				// addressResult clears. So an empty name blocks submission unless the goods are
				// virtual.
				if (TextUtils.isEmpty(tv_checkout_address_name.getText()
						.toString()) && !TextUtils.equals("1001",presenter.getIsVirtualGoods())) {
					DialogManager.get(CheckOutActivity.this, OneOptionDialog.class).showInfo(
							"您还未设置收货地址", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							DialogManager.dismiss(CheckOutActivity.this);
							addAdress();
						}
					}, ApplicationContext.getContext().getString(R.string.sure));
				} else {
					// Reads the partition list, so it assumes the partition data has already
					// arrived. Overseas goods need an ID card number before the order can be
					// placed.
					if (presenter.getShopOrdersPartitionList().isHaiTaoGoodsTag()
							&& TextUtils.isEmpty(presenter.getIdCardNum())) {
						ToastUtil.show("收货人身份证不能为空！");
					} else {
						// Prestore orders go through the red-goods order request, which answers in
						// prestoreCheckout. All other orders use the optimized order request,
						// which answers in checkout.
						if (presenter.isPrestore()) {
							presenter.requestRedGoodsProductOrder();
						} else {
							presenter.requestProductOrderOptimize();
						}
					}
				}
			}
		});

		// These roots send their taps to onClick below. The "address not needed" and delivery
		// sections get no listener.
		icu_checkout_address_have.setOnClickListener(this);
		icu_checkout_address_nothave.setOnClickListener(this);
		rl_checkout_id_card_information.setOnClickListener(this);
		icu_checkout_one_good.setOnClickListener(this);
		icu_checkout_more_goods.setOnClickListener(this);
		icu_checkout_invoice.setOnClickListener(this);
		icu_checkout_coupon.setOnClickListener(this);
		// Returns true to consume a hardware Enter key event. Soft keyboard action presses come
		// with a null event, return false and get the default handling.
		et_checkout_leave_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 软键盘动作键触发时 event 为空
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void addRecord(ResponseEntity resp) {
		TrackBean track = getPv();
		track.pvData.goodsId = presenter.getGoodsId();
		TrackManager.getInstance().uploadPV(track);
		this.setPvPolicyCancelled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uploads a plain page view only while the presenter reports that no record has been made.
		if (!presenter.isRecord()){
			TrackManager.getInstance().uploadPV();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the delayed partition request so it cannot run against a destroyed screen.
		ApplicationContext.getUIHandler().removeCallbacks(partitionRunnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by comparing the tapped view with each section root, so only the roots
		// registered in initListener are handled.
		super.onClick(v);
		// An existing address opens the address list; the chosen address returns under
		// MODIFY_ADDRESS.
		if (v == icu_checkout_address_have) {// 地址
			Intent intent = new Intent();
			intent.putExtra("address_frome_page", "check_out_activity");
			navigateForResult("com.telsaren.TddPay.activity.shop.address.AddressListActivity",intent,
					MODIFY_ADDRESS);
		} else if (v == icu_checkout_address_nothave) {
			addAdress();
		} else if (v == rl_checkout_id_card_information) {//身份证信息
			// ID card details need a consignee, so an empty name sends the user to create an
			// address first.
			if (TextUtils.isEmpty((tv_checkout_address_name.getText().toString().trim()))) {
				DialogManager.get(this, OneOptionDialog.class).showInfo("请先填写收货人信息！",
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								DialogManager.dismiss(CheckOutActivity.this);
								addAdress();
							}
						}, ApplicationContext.getContext().getString(R.string.sure));
			} else {
				Intent intent = new Intent();
				// Takes the name from the first address model, so the list must not be empty. The
				// current ID number and both image URLs are passed so the ID screen can prefill
				// them.
				intent.putExtra("makeMan",presenter.getShopOrdersPartitionList().getAddressModelList().get(0).getMakeMan());//收件人姓名
				intent.putExtra("needValiType",presenter.getShopOrdersPartitionList().getNeedValiType());//是否需要校验身份证号
				intent.putExtra("idCardNum",presenter.getIdCardNum());//收件人身份证号
				intent.putExtra("idcImgPosiURL",presenter.getIdcImgPosiURL());//收件人身份证正面的地址
				intent.putExtra("idcImgNegaURL", presenter.getIdcImgNegaURL());//收件人身份证反面的地址
				navigateForResult("com.telsaren.TddPay.activity.shop.checkout.OverSeaIDCardActivity",intent,ID_CARD_INFORMATIN);
			}
		} else if (v == icu_checkout_one_good || v == icu_checkout_more_goods) {// 商品列表
			Intent intent = new Intent();
			// Opens the product list with the full partition response. It is a plain navigation
			// with no result.
			intent.putExtra("respOrdersPartitionNew", presenter.getRespOrdersPartitionNew());
			navigate("com.telsaren.TddPay.activity.shop.checkout.CheckOutProductListActivity",
					intent);
		} else if (v == icu_checkout_invoice) {// 发票
			// The invoice screen gets the whole partition list and returns an edited copy under
			// the extra orderPartitionFromReceipt.
			Intent intent = IntentBuilder.setIntent(null,
					FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.shop.checkout.ReceiptInfoActivity",
					presenter.getShopOrdersPartitionList());
			startActivityForResult(intent, INVOICE_CONTENT); //跳转到发票页面
		} else if (v == icu_checkout_coupon) {// 优惠券
			// The coupon list is cast to Serializable, so at runtime it must be a serializable
			// list.
			Intent intent = IntentBuilder.setIntent(null,
					FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.shop.promo.SelectCouponActivity",
					(Serializable)presenter.getRespOrdersPartitionNew().couponList);
			startActivityForResult(intent, REQ_SELECT_COUPON);
		}
	}

	@Override
	public void addAdress() {
		// Opens the address editor in add mode. It tells the editor whether a default address
		// already exists, and the result returns under ADD_ADDRESS.
		Intent intent = new Intent();
		intent.putExtra("address_operation_type", ADD_ADDRESS);
		intent.putExtra("address_frome_page", "check_out_activity");
		intent.putExtra("address_is_exist_default",presenter.isExistDefault());// 默认地址是否已经存在
		navigateForResult("com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity", intent, ADD_ADDRESS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and data is then used without a null check. A cancelled
		// sub-screen leaves all state unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == ADD_ADDRESS) {//添加新地址的操作
				// Closes a dialog that may still be open. The no-address prompt in
				// addressVisibility does not dismiss itself when its button starts the add flow.
				DialogManager.dismiss(CheckOutActivity.this);
				addressResult(data);
			} else if (requestCode == MODIFY_ADDRESS) {
				addressResult(data);
			} else if (requestCode == ID_CARD_INFORMATIN) {//身份证信息回调
				// The returned name, number and both image URLs replace the presenter's values,
				// and the masked number is shown.
				String idCardNum = data.getStringExtra("idCardNum");
				presenter.setConsigneeName(data.getStringExtra("makeMan"));
				presenter.setIdCardNum(idCardNum);
				presenter.setIdcImgPosiURL(data.getStringExtra("idcImgPosiURL"));
				presenter.setIdcImgNegaURL(data.getStringExtra("idcImgNegaURL"));
				setIDCardInfo(idCardNum);
			} else if (requestCode == INVOICE_CONTENT) {//发票信息回调
				presenter.setShopOrdersPartitionList((ShopOrdersPartitionList) data.getSerializableExtra("orderPartitionFromReceipt"));
				ShopOrdersPartitionList tempData = (ShopOrdersPartitionList) data.getSerializableExtra("orderPartitionFromReceipt");
				// 发票类型 1000：不开发票 1001：电子 1002：纸质
				receipt_type = tempData.getReceiptInfoSelectData().getReceiptType();
				// 发票抬头 1001：个人 1002：单位
				String receipt_head = tempData.getReceiptInfoSelectData().getReceiptHead();
				// 单位名称
				String unit_name = tempData.getReceiptInfoSelectData().getUnitName();
				// 纳税人识别号
				String taxpayer_number = tempData.getReceiptInfoSelectData().getTaxpayerNumber();
				// 收票人手机
				String ticket_collector_cellphone = tempData.getReceiptInfoSelectData().getTicketCollectorCellphone();
				// 收票人邮箱
				String ticket_collector_email = tempData.getReceiptInfoSelectData().getTicketCollectorEmail();


				// All six invoice fields are copied into the presenter, whichever invoice type was
				// chosen.
				presenter.setReceiptType(receipt_type);
				presenter.setReceiptHead(receipt_head);
				presenter.setUnitName(unit_name);
				presenter.setTaxPayerNumber(taxpayer_number);
				presenter.setReceiverCellphone(ticket_collector_cellphone);
				presenter.setReceiverEmail(ticket_collector_email);

				// Maps type plus head to a label. For example, type "1002" with head "1001" gives
				// 纸质-个人. Any other combination, such as type "1001" with a null head, leaves the
				// label as it was.
				if(TextUtils.equals(receipt_type,"1000")){
					tv_checkout_invoice_content.setText("不开发票");
				}else if(TextUtils.equals(receipt_type,"1001")&&TextUtils.equals(receipt_head,"1001")){
					tv_checkout_invoice_content.setText("电子-个人");
				}else if(TextUtils.equals(receipt_type,"1001")&&TextUtils.equals(receipt_head,"1002")){
					tv_checkout_invoice_content.setText("电子-单位");
				}else if(TextUtils.equals(receipt_type,"1002")&&TextUtils.equals(receipt_head,"1001")){
					tv_checkout_invoice_content.setText("纸质-个人");
				}else if(TextUtils.equals(receipt_type,"1002")&&TextUtils.equals(receipt_head,"1002")){
					tv_checkout_invoice_content.setText("纸质-单位");
				}
			} else if (requestCode == REQ_SELECT_COUPON) {

				// An empty or missing coupon number leaves the current coupon unchanged.
				if (!TextUtils.isEmpty(data.getStringExtra("reqCouponNo"))) {

					presenter.setCouponNo(data.getStringExtra("reqCouponNo"));
					// couponDiscountValue must be an integer string. For example, "500" becomes
					// 500; a non-numeric value makes Integer.valueOf throw.
					presenter.setCouponDiscountValue(Integer.valueOf(data.getStringExtra("couponDiscountValue")));// 优惠的金额
					// Redraws the coupon row and totals with the presenter's coupon count.
					setCouponView(presenter.getCouponSize());
				}
			}
		}
	}

	/**
	 * 地址选择结果
	 * 
	 * @param data
	 */
	private void addressResult(Intent data) {
		// A null AddressInfo means no address. The page switches to the no-address state, the
		// three text views are cleared (which arms the submit check again), and the address ID is
		// set to "0000".
		AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("param_data");
		presenter.setAddressInfo(addressInfo);
		if (addressInfo == null) {
			addressVisibility(2);
			tv_checkout_address_name.setText(null);
			tv_checkout_address_phone.setText(null);
			tv_checkout_address_details.setText(null);
			presenter.setMakeAddressID("0000");
		} else {
			presenter.setMakeAddressID(addressInfo.makeAddressId);
			// With a real address, the ID is stored and partition data is requested again for it.
			presenter.requestordersPartitionNew();
		}

	}

	/**
	 * 收货地址可见
	 */
	@Override
	public void addressVisibility(int type) {
		// All three variants are hidden first, so exactly one becomes visible for type 1, 2 or 3.
		// Any other value leaves the address area empty.
		icu_checkout_address_have.setVisibility(View.GONE);
		icu_checkout_address_nothave.setVisibility(View.GONE);
		icu_checkout_address_notneed.setVisibility(View.GONE);
		if (type == 1) {
			icu_checkout_address_have.setVisibility(View.VISIBLE);
		}
		if (type == 2) {//没有地址的时候，弹出填写地址的提示
			// Prompts the user to create a first address. Its confirm button only calls addAdress;
			// the dialog is dismissed in onActivityResult when ADD_ADDRESS succeeds.
			DialogManager.get(
					this,
					TwoOptionDialog.class)
					.showInfo(
							ApplicationContext.getContext().getResources()
									.getString(
											R.string.shop_checkout_build_first_address),
							null,
							ApplicationContext
									.getContext()
									.getResources()
									.getString(
											R.string.cancel),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									addAdress();
								}
							},
							ApplicationContext
									.getContext()
									.getResources()
									.getString(
											R.string.shop_checkout_to_build_address));
			icu_checkout_address_nothave.setVisibility(View.VISIBLE);
		}
		if (type == 3){
			icu_checkout_address_notneed.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置地址
	 */
	@Override
	public void setAddress(ROPNMakeAddress makeAddress) {
		tv_checkout_address_name.setText(makeAddress.makeMan);
		tv_checkout_address_phone.setText(makeAddress.makeTel);
		// The town is left out when it is empty, so the line reads "province city district
		// address" rather than having an empty town between spaces.
		if (TextUtils.isEmpty(makeAddress.makeTown))
			tv_checkout_address_details.setText(makeAddress.makePro + " "
					+ makeAddress.makeCity + " " + makeAddress.makeArea + " "
					+ makeAddress.address);
		else
			tv_checkout_address_details.setText(makeAddress.makePro + " "
					+ makeAddress.makeCity + " " + makeAddress.makeArea + " "
					+ makeAddress.makeTown + " " + makeAddress.address);

		/**
		 * 非选择省市区入口时，省市区取自用户地址
		 */
		presenter.setConsigneeName(makeAddress.makeMan);// 收货人
		// When the caller chose an area from an existing selection, that area is kept; otherwise
		// the area is taken from the saved address.
		if (!presenter.isSelectExistingArea()) {
			presenter.setmProvince(makeAddress.makePro);
			presenter.setmCity(makeAddress.makeCity);
			presenter.setmDistrict(makeAddress.makeArea);
			presenter.setmTown(makeAddress.makeTown);
		}
		presenter.setAddress(makeAddress.address);// 详细地址
	}

	@Override
	public void IDCardVisibility(int i){
		// Expects a View visibility constant such as View.VISIBLE or View.GONE.
		rl_checkout_id_card_information.setVisibility(i);
	}

	@Override
	public void setIDCardInfo(String IDCardNum) {
		// Shows the number masked by StringConverter.toIdStrStar, never in full.
		tv_checkout_id_card_num.setText(StringConverter.toIdStrStar(IDCardNum));
	}

	@Override
	public void showOneGood(List<HashMap<String, String>> mapList, ROPNOrderDetails orderDetails) {
		icu_checkout_one_good.setVisibility(View.VISIBLE);
		icu_checkout_more_goods.setVisibility(View.GONE);
		// Only the first map's image and stock are used. A store value of "0" makes the sellout
		// badge visible.
		ImageUtil.getInstance().setImage(this, mapList.get(0).get("url"), iv_checkout_good_icon);
		if (TextUtils.equals("0", mapList.get(0).get("store"))) {
			iv_checkout_good_sellout.setVisibility(View.VISIBLE);
		}
		tv_checkout_good_name.setText(orderDetails.goodsName);
		tv_checkout_good_price.setText(MoneyFormatter.formatFenPlainWithCNY(orderDetails.memberPrice));
		tv_checkout_good_number.setText("x" + orderDetails.bycount);
	}

	@Override
	public void showMoreGood(List<HashMap<String, String>> mapList, int totalNum) {
		icu_checkout_one_good.setVisibility(View.GONE);
		icu_checkout_more_goods.setVisibility(View.VISIBLE);
		// Fills at most three preview slots. For example, a list of 2 fills slots 0 and 1 and
		// leaves slot 2 as the layout set it. The count label shows totalNum, which can be larger
		// than the list.
		for (int i = 0; i < 3; i++) {
			if (mapList.size() > i) {
				ImageUtil.getInstance().setImage(this, mapList.get(i).get("url"), goodsIcon[i]);
				goodsIcon[i].setVisibility(View.VISIBLE);
				if (TextUtils.equals("0", mapList.get(i).get("store"))) {
					selloutIcon[i].setVisibility(View.VISIBLE);
				}
			}
		}
		tv_checkout_goods_count.setText("共" + totalNum + "件");
	}

	/**
	 * 发票控件可见
	 */
	@Override
	public void invoiceVisibility(int i){
		icu_checkout_invoice.setVisibility(i);
		// Showing or hiding the invoice row always resets its label to 不开发票.
		tv_checkout_invoice_content.setText("不开发票");
	}

	/**
	 * 无法设置发票
	 */
	@Override
	public void receiptInfoUnableEnter(int i){
		// Forces invoice type "1003" into the presenter, makes the row unclickable and hides its
		// arrow, so the invoice screen cannot be opened.
		receipt_type = "1003";//暂不开具发票
		presenter.setReceiptType(receipt_type);
		icu_checkout_invoice.setVisibility(i);
		icu_checkout_invoice.setClickable(false);
		tv_checkout_invoice_content.setText("暂不开具发票");  //暂不开具发票
		iv_checkout_invoice.setVisibility(View.GONE);
	}

	/**
	 * 获取留言信息
	 */
	@Override
	public String getOrdersMessages() {
		// Returns the message with surrounding whitespace trimmed; an untouched box gives an empty
		// string.
		return et_checkout_leave_message.getText().toString().trim();
	}

	@Override
	public void setCouponView(int size) {
		// Resets the text color to red first, so a gray color left from an earlier "no coupon"
		// state does not stick.
		tv_checkout_coupon_discount.setTextColor(ApplicationContext.getColor(R.color.ffd82828));
		// "000000" means no coupon is selected. The row is then clickable only when size is above
		// zero, and it shows the available count, e.g. size 3 fills the format string with 3.
		if (TextUtils.equals("000000", presenter.getCouponNo())) {
			if (size == 0) {
				icu_checkout_coupon.setClickable(false);
				tv_checkout_coupon_discount.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
				tv_checkout_coupon_discount.setText(ApplicationContext.getString(R.string.coupon_not_available));
				iv_checkout_coupon.setVisibility(View.GONE);
			} else {
				icu_checkout_coupon.setClickable(true);
				tv_checkout_coupon_discount.setText(String.format(ApplicationContext.getString(R.string.confirm_goods_coupon_available),size));
				iv_checkout_coupon.setVisibility(View.VISIBLE);
			}
			// With no coupon, the discount row shows only the full-privilege amount.
			tv_checkout_discount_money.setText("-"+ MoneyFormatter.formatFenPlainWithCNY(presenter.getFullprivilegeMoneys()+""));
			tv_checkout_money.setText(MoneyFormatter.formatFenPlainWithCNY(presenter.getOrderMoney()+""));
		} else {
			// 已使用只显示使用取消的优惠券
			tv_checkout_coupon_discount
					.setText(String.format("%s%s%s", ApplicationContext.getString(R.string.coupon_has_used),MoneyFormatter.formatFenPlain(presenter.getCouponDiscountValue()+""),
							ApplicationContext.getString(R.string.yuan)));
			// With a coupon selected, the discount row combines the coupon value with the
			// full-privilege amount, and the total shows the presenter's order money.
			tv_checkout_discount_money.setText(String.format("%s%s", "-",
					MoneyFormatter.formatFenPlainWithCNY(presenter.getCouponDiscountValue() + presenter.getFullprivilegeMoneys() + "")));
			tv_checkout_money.setText(MoneyFormatter.formatFenPlainWithCNY(presenter.getOrderMoney()+""));
		}
	}



	@Override
	public void setGoodsMoney(String goodsMoney) {
		tv_checkout_goods_money.setText(MoneyFormatter.formatFenPlainWithCNY(goodsMoney));
	}

	@Override
	public void setDiscountMoney(String discountMoney) {
		// Discounts are shown with a leading minus sign; freight and tariff use a plus sign.
		tv_checkout_discount_money.setText("-"+MoneyFormatter.formatFenPlainWithCNY(discountMoney));
	}

	/**
	 * 是否显示运费
	 */
	@Override
	public void freightVisibility(int i){
		li_checkout_freight.setVisibility(i);
	}

	/**
	 * 加载运费
	 */
	@Override
	public void setFreight(String sumFreight) {
		tv_checkout_freight_money.setText("+"+MoneyFormatter.formatFenPlainWithCNY(sumFreight));
	}

	/**
	 * 是否显示税费
	 */
	@Override
	public void tariffVisibility(int i){
		li_checkout_tariff.setVisibility(i);
	}
	/**
	 * 加载税费
	 */
	@Override
	public void setTariff(String sumTariff) {
		tv_checkout_tariff_money.setText("+"+MoneyFormatter.formatFenPlainWithCNY(sumTariff));
	}

	/**
	 * 设置订单金额
	 */
	@Override
	public void setOrderMoney(String orderMoney) {
		tv_checkout_money.setText(MoneyFormatter.formatFenPlainWithCNY(orderMoney));
	}

	/**
	 * 设置说明
	 */
	@Override
	public void setExplain(String explain) {
		tv_checkout_leave_message_explain.setText(explain);
	}

	/**
	 * 提交按钮状态
	 */
	@Override
	public void submitState(boolean state) {
		// Toggles both the enabled state and the background drawable, so the button's look matches
		// whether it can be pressed.
		if (state) {
			btn_checkout_submit.setEnabled(true);
			btn_checkout_submit.setBackgroundDrawable(ApplicationContext.getContext().getResources().getDrawable(R.drawable.invoice_detail_sure));
		} else {
			btn_checkout_submit.setEnabled(false);
			btn_checkout_submit.setBackgroundDrawable(ApplicationContext.getContext().getResources().getDrawable(R.drawable.confirm_goods_gray));
		}
	}

	/**
	 * 结账
	 */
	@Override
	public void checkout(RespProductOrderOptimize respProductOrderOptimize) {

		ShopOrderDetails orderDetails = new ShopOrderDetails();
		// The order ID field may join several IDs with '@'. sellerNumber has its commas stripped,
		// e.g. "12,345" becomes "12345".
		orderArray = respProductOrderOptimize.orderId;// 订单ID：多个订单以"@"符号分隔
		sellerNumber = respProductOrderOptimize.sellerNumber;// 商家编号
		ordersId = respProductOrderOptimize.orderTotalId;// 订单总ID
		if (sellerNumber != null) {
			sellerNumber = sellerNumber.replaceAll(",", "");
		}
		// An empty order ID string means nothing was placed, and the method does nothing more.
		if (!TextUtils.isEmpty(orderArray)) {// 下单是否成功
			// If the response contains the marker cannotOrders, a one-button dialog reports the
			// shop condition and no payment is started.
			if (orderArray.contains("cannotOrders")) {
				DialogManager.get(CheckOutActivity.this,OneOptionDialog.class).showInfo(ApplicationContext.getContext().getString(
						R.string.ShopDeficiency), new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogManager.dismiss(CheckOutActivity.this);
					}
				}, ApplicationContext.getContext().getString(R.string.sure));
			} else {
				if ("1002".equals(payOnDelivery)) {// 支持货到付款
					shopOrderDetails = new ShopOrderDetails();
					// One order shows its ID and the name as they are. For example, "A@B@C" shows
					// "A等2个订单", and the name gets "等2个商品" appended.
					if (orderArray.split("@").length == 1) {
						shopOrderDetails.setPayOrdId(orderArray.split("@")[0]);
						shopOrderDetails.setOrdersName(orderName);
					} else {
						shopOrderDetails.setPayOrdId(orderArray.split("@")[0]+ "等" + (orderArray.split("@").length - 1)+ "个订单");
						shopOrderDetails.setOrdersName(orderName+ "等" + (orderArray.split("@").length - 1)+ "个商品");
					}
					shopOrderDetails.setTotalAmount(presenter.getOrderMoney() + "");
					// Province, city, district and address are joined with no separators.
					shopOrderDetails.setConsigneeAddress(presenter.getmProvince()
							+ presenter.getmCity() + presenter.getmDistrict()
							+ presenter.getAddress());
					shopOrderDetails.setPayType("货到付款");
					shopOrderDetails.setOrdidState("1");
					shopOrderDetails.setRespTime(orderDetails.getCreateTime());
					// Uses consumption type 1069, the same code that startToPayActivity puts into
					// the payment bean.
					shopOrderDetails.setConsumType(1069);
					successJump(shopOrderDetails);
				} else {
					// Online payment: sends the whole '@'-joined order string to the payment
					// request, which answers in startToPayActivity.
					presenter.requestOrdersPayment(orderArray);// 下单成功后请求支付
				}

			}
		}
	}

	@Override
	public void prestoreCheckout(RespRedGoodsProductOrder respRedGoodsProductOrder) {
		// Stores the prestore order ID so startToPayActivity can attach it to the payment bean,
		// then requests payment for that order.
		orderId = respRedGoodsProductOrder.mix.ordersId;
		presenter.requestOrdersPayment(respRedGoodsProductOrder.mix.ordersId);
	}

	private void successJump(ShopOrderDetails shopOrderDetails) {
		// Opens the success screen with the order summary wrapped in a DataPacket array. This
		// screen is not finished here.
		startActivity(IntentBuilder.setIntentCompat(
				null,
				FlavorSettings.getInstance().getFileDirectoryName(),
				"com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity",
				new DataPacket[] { shopOrderDetails }));

	}

	// 拉去支付界面
	@Override
	public void startToPayActivity(RespOrdersPayment respBean) {
		// Builds the payment bean from the payment response using consumption type "1069", and
		// attaches orderId, which only the prestore path sets.
		PayInfoBean payInfoBean = new PayInfoBean("1069", respBean.mix.payOrdId,
				respBean.mix.totalAmount, respBean.mix.ordersName);
		payInfoBean.orderArray = orderId;
		Intent mIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
				"com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfoBean);
		startActivity(mIntent);
		// Finishes this screen after starting payment, so going back does not return to the
		// confirmation page.
		finish();
	}

	/**
	 * 跳转到编辑地址页面
	 * 
	 * @param respROPNTt
	 *          地址Bean
	 */
	@Override
	public void startToEditAddressActivity(ROPNMakeAddress respROPNTt) {
		AddressInfo info = new AddressInfo();
		info.makePro = respROPNTt.makePro;
		info.makeCity = respROPNTt.makeCity;
		info.makeArea = respROPNTt.makeArea;
		info.makeTown = respROPNTt.makeTown;
		// Name and address are Base64 encoded before being passed on. If encoding throws, those
		// two fields keep AddressInfo's defaults and the other fields are still copied.
		try {
			info.makeMan = StringConverter.encryptBase64(respROPNTt.makeMan);
			info.address = StringConverter.encryptBase64(respROPNTt.address);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		info.makeTel = respROPNTt.makeTel;
		// The edited address is always marked as default ("1001"). The editor's result returns
		// under MODIFY_ADDRESS to addressResult.
		info.isDefaultAddress = "1001";
		info.makeAddressId = respROPNTt.makeAddressId;
		info.fixedTel = respROPNTt.fixedTel;
		info.makeCode = respROPNTt.makeCode;
		Intent intent = new Intent();
		intent.putExtra("address_operation_type", MODIFY_ADDRESS);
		intent.putExtra("address_frome_page", "check_out_activity");
		intent.putExtra("address_is_exist_default",presenter.isExistDefault());//默认地址是否已经存在
		navigateForResult("com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity",intent,info,MODIFY_ADDRESS);
	}
}
