/*
 * Shows one shop order's details, loaded from the server by the "ordersId" intent extra, and turns
 * the bottom buttons into actions chosen by the order's postal pay type: paying, a group-buy
 * refund screen, confirming receipt, reviewing the goods or viewing logistics. initData reads the
 * id, and initUI builds the views and calls requestOrderDetail, whose response fills
 * newOrderDetailsNumberList and tempMOdel for the click handlers and refreshOrderDetailView to
 * read. Paying chains HttpRequest calls: an optional password-status check, requestAmount,
 * isVerifyPayFreePwd, then a balance or QuickPayTool card payment, using the card list that
 * getEposBankCardInfo loads at creation. Confirming receipt may run requestReceiveGoods twice,
 * first with handleType 1002 and then with 1001.
 */
package com.telsaren.TddPay.activity.trader.neworder;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.Modify_Payment_Password_Activity;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnMoneyDetailNewActivity;
import com.telsaren.TddPay.activity.trader.order.ApplyRefundListActivity;
import com.telsaren.TddPay.activity.trader.order.OrderQueryActivity;
import com.telsaren.TddPay.activity.trader.pay.NewPayActivity1;
import com.telsaren.TddPay.activity.trader.pay.PasswordSetting;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayTool;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.adapter.NewOrderDetailShopGoodsListAdapter;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsBean;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.IsSetPayPwdInfo;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.bean.QueryFreePswInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.PayRecordDao;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.NewMyOrderDetailsSax;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.ChangePayWayDialog;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.KeyboardUtil.InputFinishListener;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class NewOrderDetailActivity extends BaseActivity {
	
	/**
	 * Set to this activity in onCreate. Used as the Context for every request and dialog, and cast
	 * to BaseActivity when starting the next screen.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/** 订单状态 */
	private TextView orderStatus;
	/** 订单时间 */
	private TextView orderTime;
	/** 订单号 */
	private TextView orderNumber;
	/** 收货人姓名 */
	private TextView receivePersonName;
	/** 联系电话 */
	private TextView telephone;
	/** 收货地址 */
	private TextView receiveAddress;
	/** 收货人Layout */
	private LinearLayout receiveLayout;
	/** 商铺名称  */
	private TextView shopName;
	/** 多地可兑查询物流 */
	private Button mLifeGoodBtn;
	
	/** 商铺箭头图片 */
	private ImageView arrowImage;
	/** 商铺商品列表 */
	private ListView goodsListView;
	/**
	 * A new adapter is created for each order-detail response and fed the parsed goods list.
	 */
	private NewOrderDetailShopGoodsListAdapter mAdapter;
	/** 商品数量 */
	private TextView goodsTotalNumber;
	/** 商品总价 */
	private TextView goodsAmount;
	
	/** 商品总金额Layout */
	private RelativeLayout totalMountMoneyLayout;
	private final int MODIFY_ADDRESS = 1001; 
	/**
	 * The three bottom buttons are labelled and shown or hidden by refreshOrderDetailView
	 * according to the postal pay type. The right button carries the main action for each state.
	 */
	private Button leftButton;
	private Button midButton;
	private Button rightButton;
	/**
	 * Parsed from the isVerifyPayFreePwd response. Its only use is to supply isOpenFreePwd.
	 */
	private QueryFreePswInfo mQueryFreePswInfo;
	/**
	 * The first goods entry of the parsed order. Order-level values such as postal pay type,
	 * comment flag, seller number, consignee and logistics data are read from this entry rather
	 * than from the list object.
	 */
	private NewOrderDetailsNumber tempMOdel;
	/**
	 * Used twice. While the detail request is built it holds a request bean carrying only
	 * ordersId, and the response then replaces it with the parsed order. The mid button also
	 * reuses it as the packet for the refund screen.
	 */
	private NewOrderDetailsNumberList newOrderDetailsNumberList;
	/**
	 * Rebuilt for each trip to NewGoodsEvaluation. It carries detailId, the order id and the
	 * copied goods entries.
	 */
	private OrderDetailsNumberList orderDetailsNumberList;
	private OrderDetailsNumber orderDetailsNumber;
	/**
	 * Taken from tempMOdel after the detail loads and passed on to the review screen.
	 */
	private String detailId;
	/**
	 * Read from the launching intent's "ordersId" extra in initData. It is the key for every order
	 * request in this activity.
	 */
	private String ordersId;
	/**
	 * Request bean built inside isVerifyPayFreePwd when that method assembles its parameters.
	 */
	private ShopOrderDetails orderDetail;
	/**
	 * The user's bank cards as loaded by getEposBankCardInfo. It stays null until that response
	 * arrives. The payment code uses it to check or replace the saved default card.
	 */
	private List<ChangePayWayInfo> mInfo;
	/**
	 * Reusable buffer of review items. It is cleared right after each review screen is started, so
	 * repeated taps do not pile up entries.
	 */
	private List<OrderDetailsNumber> list = new ArrayList<OrderDetailsNumber>();
	/**
	 * Goods entries behind the list rows. The item-click listener reads the tapped goods id from
	 * here.
	 */
	private List<NewOrderDetailsNumber> newOrderDetailsGoodsNumbers = new ArrayList<NewOrderDetailsNumber>();
	/** 添加信息的layout */
	private RelativeLayout newOrderDetailsLayout;
	/** 应付金额layout */
	private View view;
	/** 物流信息查询实体类 */
	private OrderDetailsNumberList queryLogisticList;
	/** 退款申请中使用 */
	private String shopNameStr;
	/**
	 * Unformatted order total. It is passed as the refund order money and as "totalAmout" to the
	 * group-buy screen. For "redbasket" orders it is the first item's discount price plus fund
	 * amount.
	 */
	private String tmpAmount;
	/**
	 * Member price of the first item. It is set only for sellers other than "redbasket" and sent
	 * as the "Amout" extra.
	 */
	private String amout;
	/**
	 * Running total of every goods entry's bycount, shown in the footer and sent as "totalNum".
	 */
	private int byCount;
	/** 拼团跳转 */
	private GoodsBean goodBean;
	/**
	 * Carries the seller number to ShopMainActivity when the shop row is tapped.
	 */
	private Zone zone;

	/**
	 * The change-payment-way dialog currently open. Each "change" click builds a new one, and
	 * callBackListener dismisses it once a card is chosen.
	 */
	private ChangePayWayDialog mChangePayDialog;

	/** isOpenFreePwd - --  1 表示关闭  --  2 打开*/
	private String isOpenFreePwd;

	/**
	 * Password value sent with a payment. It holds the SHA-512 of the typed password, or "1001" on
	 * the password-free route. balancePayMent and QuickPayTool read it when they are invoked.
	 */
	private String passWordStr = null;
	/**
	 * Shared scratch bean. getData fills it for the receive-goods request, the receipt response
	 * overwrites it, and the change-way dialogs reuse it as the NewPayActivity1 packet.
	 */
	private OrderDetails orderDetails;
	/**
	 * Plain password for confirming receipt. It comes from RemainBalancePayDialog, or is the fixed
	 * "000000" for orders paid on delivery. getData hashes it before it is sent.
	 */
	private String traderPasswd;
	private RemainBalancePayDialog mDialog;
	/**
	 * Chooses the request that getData builds. 1001 confirms the goods, and 1002 first checks
	 * whether a trade password is set.
	 */
	private int handleType;
	/**
	 * Server method name chosen by getData and returned by requestReceiveGoods' method().
	 */
	private String method;
	// 判断是否是到店支付
	private String isPayOnDelivery;
	/**
	 * Both flags come from the isSetPayPwdAction response. isSetPayPwd "1002" lets payment go
	 * ahead, and isSetTradePwd picks which setup prompt is shown.
	 */
	private String isSetPayPwd;
	private String isSetTradePwd;
	private IsSetPayPwdInfo mIsSetPayPwdInfo;
	/**
	 * Total summed in the confirm-receipt branch. Only whether it is zero is used, to decide
	 * whether the password dialog is built.
	 */
	private long orderAmount;
	/**
	 * Payable amounts and ids returned by requestAmount. isVerifyPayFreePwd reads it both while
	 * building its request and in its response, so it must be set first.
	 */
	private ShopOrderDetails payOrderDetails;
	/**
	 * Per-account store holding the flag that the payment password was confirmed. Once that flag
	 * is stored, the "去付款" button skips the check.
	 */
	private RecordPreferences preferences;
	private RelativeLayout btnLayout;
	
	/**
	 * Stores the context and preferences, checks the app signature and builds the letter and
	 * number keyboards. It then starts loading bank cards early, so mInfo is usually ready before
	 * a payment is attempted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		preferences = RecordPreferences.getInstance(mContext);
		_checkSign = AppSignature.checkSignature(this);

		//创建字母键盘
		_keyWord = new Keyboard(this, R.xml.word);
		//创建数字键盘
		_keyNumber = new Keyboard(this, R.xml.number);
		_keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);

		getEposBankCardInfo();
	}
	/**
	 * Loop result in isVerifyPayFreePwd. It is true when the saved card's number and id both match
	 * an entry in mInfo.
	 */
	private boolean isRight = false;
	/**
	 * When another screen has set the global refresh flag to "1001", the card list is reloaded and
	 * the free-password check runs again. The flag is then set to "1002", so the refresh happens
	 * once for each request.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if ("1001".equals(_global.getIsNeedRefresh())){
			getEposBankCardInfo();
			isVerifyPayFreePwd(ordersId);
			_global.setIsNeedRefresh("1002");
		}
	}
	
	/**
	 * Builds the order-detail layout and resolves its views, then starts the detail request.
	 * orderNumber and requestOrderDetail both use ordersId, so initData must already have run.
	 */
	@Override
	protected void initUI() {
		super.initUI();
		/** 添加一个新的界面 */
		setCenterView(R.layout.activity_new_orderdetail);
		setTopText("订单详情");
		orderStatus = (TextView) findViewById(R.id.order_status_tv);
		orderTime = (TextView) findViewById(R.id.order_time_tv);
		orderNumber = (TextView) findViewById(R.id.order_number_tv);
		receivePersonName = (TextView) findViewById(R.id.tv_receiving_person);
		telephone = (TextView) findViewById(R.id.tv_phone_number);
		receiveAddress = (TextView) findViewById(R.id.tv_address_message);
		shopName = (TextView) findViewById(R.id.shop_name_tv);
		mLifeGoodBtn = (Button) findViewById(R.id.life_good_btn);
		arrowImage = (ImageView) findViewById(R.id.arrow_img);
		goodsListView = (ListView) findViewById(R.id.goods_list);
		leftButton = (Button) findViewById(R.id.btn_orderdetail_left);
		rightButton = (Button) findViewById(R.id.btn_orderdetail_right);
		midButton = (Button) findViewById(R.id.btn_orderdetail_mid);
		receiveLayout = (LinearLayout) findViewById(R.id.receiving_msg_layout);
		shopMsgLayout = (RelativeLayout) findViewById(R.id.shop_msg_layout);
		totalMountMoneyLayout = (RelativeLayout) findViewById(R.id.goods_total_number_amount);
		mInflater = LayoutInflater.from(this);
		// The total-count and amount row is inflated separately with no parent. requestOrderDetail
		// later adds it as the goods list's footer, so goodsTotalNumber and goodsAmount are found
		// inside it.
		view = mInflater.inflate(R.layout.new_order_details_goods_money, null);
		goodsTotalNumber = (TextView) view.findViewById(R.id.goods_total_number);
		goodsAmount = (TextView) view.findViewById(R.id.goods_amount);
		newOrderDetailsLayout = (RelativeLayout) view.findViewById(R.id.goods_total_number_amount);
		btnLayout = (RelativeLayout) findViewById(R.id.remind_refund_btn_layout);

		orderNumber.setText(ordersId);
		requestOrderDetail();
	}

	/**
	 * Reads the order id that the rest of the activity depends on.
	 */
	@Override
	protected void initData() {
		super.initData();
		ordersId = getIntent().getStringExtra("ordersId");

	}
	private RelativeLayout shopMsgLayout;
	/**
	 * Wires the buttons and list. Most handlers read tempMOdel and newOrderDetailsNumberList,
	 * which requestOrderDetail's response fills.
	 */
	@Override
	protected void initListener() {
		super.initListener();
		goodsListView.setOnItemClickListener(onItemClickListener);
		// The multi-location button and the left button both run the same logistics lookup.
		mLifeGoodBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				findOrderMultiIPA();
			}
		});
		leftButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				findOrderMultiIPA();
			}
		});
		// Opens the refund list. The parsed order object is reused as the packet after the decoded
		// shop name, the order id and tmpAmount are added to it.
		midButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/** 点击进行退款申请详情 */
				newOrderDetailsNumberList.setShopName(shopNameStr);
				newOrderDetailsNumberList.setOrdersID(ordersId);
				newOrderDetailsNumberList.setOrderMoney(tmpAmount);
				
				startToNextActivity(ApplyRefundListActivity.class, new DataPacket[]{newOrderDetailsNumberList});
			}
		});
		// The action depends on the first item's postal pay type: 1001 pays, 1002 opens the
		// group-buy refund screen, 1003 confirms receipt, and 1004 or 1006 open the review screen.
		rightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When this account's password flag is already stored, the code asks for the
				// payable amount directly. Otherwise isSetPayPwdAction checks the password first,
				// and it stores the flag when the check passes.
				if (tempMOdel.getPostalPayType().equals("1001")) {
					/** 判断开关是否被打开,未被打开的话直接跳转 */
					if (preferences.getFirstSetPayPsw(_global.GetCurrentAccount())) {
						requestAmount(ordersId);
					}else {
						isSetPayPwdAction();
					}
					
				} else if (tempMOdel.getPostalPayType().equals("1002")) {//拼团
					// Builds the goods bean for the group-buy screen from the first item only.
					goodBean = new GoodsBean();
					goodBean.setOrdersId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getOrdersID());
					goodBean.setGoodsTitle(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsTitle());
					// For a "redbasket" seller the amount is fund amount plus discount price,
					// added as ints. For example "300" and "200" give "500". If either value is
					// empty, no amount is set.
					if ("redbasket".equals(newOrderDetailsNumberList.getSellerNumber())) {
						if(!JudgmentLegal.isNull(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDiscountPrice()) 
								&& !JudgmentLegal.isNull(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundAmount())) {
							goodBean.setAmount(Integer.toString((Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundAmount()) + Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDiscountPrice()))));
						}
					} else {
						goodBean.setAmount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getAmount());
					}
					goodBean.setFundName(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundName());
					goodBean.setFundType(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundType());
					goodBean.setFundAmount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundAmount());
					goodBean.setDiscountPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDiscountPrice());
					goodBean.setSpecialPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getSpecialPrice());
					goodBean.setByCount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getBycount());
				    // Only the first comma-separated image is kept. For example "a.jpg,b.jpg"
				    // becomes "a.jpg".
				    String[] url = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsImg().split(",");
					goodBean.setGoodsImg(url[0]);
					Intent mIntent = new Intent(mContext, ReturnMoneyDetailNewActivity.class);
					mIntent.putExtra("Amout", amout);
					mIntent.putExtra("totalNum", byCount);
					mIntent.putExtra("totalAmout", tmpAmount);
					mIntent.putExtra("shopName", shopNameStr);
					mIntent.putExtra("reserveType", newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getReserveType());
					mIntent.putExtra("goodBean", goodBean);
					mContext.startActivity(mIntent);
				} else if (tempMOdel.getPostalPayType().equals("1003")) {
					/** 确认收货 */
					isPayOnDelivery = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getPayOnDelivery();
					// Reset before summing so repeated taps start from zero. Each "redbasket" item
					// adds discount price plus fund amount, and any other item adds its special
					// price. Example: a redbasket item with 100 and 50 plus another item priced
					// 200 gives 350. A non-numeric value throws NumberFormatException.
					orderAmount = 0;
					if (newOrderDetailsNumberList != null && newOrderDetailsNumberList.getOrderDetailsNumberslist() != null) {
						for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
							if ("redbasket".equals(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getSellerNumber())) {
								orderAmount += Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getDiscountPrice())
										+ Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFundAmount());
							} else {
								orderAmount += Long.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getSpecialPrice());
							}
						}
					}
					// The password dialog is built only for orders not paid on delivery and with a
					// non-zero total. Its callback stores the typed password, closes the dialog
					// and sends the request.
					if (!("1002".equals(isPayOnDelivery)) && orderAmount != 0)
					{
						mDialog = new RemainBalancePayDialog(mContext,
								String.valueOf(orderAmount), new PayPswKeyBoardUtil.InputFinishListener() {

							@Override
							public void inputHasOver(String inputStr) {
								if ("1002".equals(isPayOnDelivery)) {
									traderPasswd = "000000";
								} else {
									traderPasswd = inputStr;
								}

								mDialog.dismiss();
								requestReceiveGoods();
							}
						});
					}
					// Orders paid on delivery go straight to confirmConfirmGoods-style receipt
					// with handleType 1001. Other orders start with 1002, which checks the trade
					// password before confirming.
					if ("1002".equals(isPayOnDelivery)) {
						handleType = 1001;
					} else {
						handleType = 1002;
					}
					// Orders paid on delivery use the fixed "000000" password and send at once,
					// without showing a dialog.
					if ("1002".equals(isPayOnDelivery)) {
						traderPasswd = "000000";
						requestReceiveGoods();
					} else if (mDialog != null) {
						mDialog.show();
					}
				} else if (tempMOdel.getPostalPayType().equals("1004") || tempMOdel.getPostalPayType().equals("1006")) {
					orderDetailsNumberList = new OrderDetailsNumberList();
					if ("1001".equals(tempMOdel.getIfComment())) {
						if (newOrderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
							orderDetailsNumber = new OrderDetailsNumber();
							orderDetailsNumber.setGoodsName(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsName());
							orderDetailsNumber.setFormatName1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFormatName1());
							orderDetailsNumber.setHasValue1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getHasValue1());
							orderDetailsNumber.setBycount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getBycount());
							orderDetailsNumber.setMemberPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getMemberPrice());
							orderDetailsNumber.setGoodsImg(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsImg());
							orderDetailsNumber.setGoodsId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsId());
							list.add(orderDetailsNumber);
						} else if (newOrderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
							for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
								orderDetailsNumber = new OrderDetailsNumber();
								orderDetailsNumber.setGoodsName(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName());
								orderDetailsNumber.setFormatName1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName1());
								orderDetailsNumber.setHasValue1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue1());
								orderDetailsNumber.setBycount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
								orderDetailsNumber.setMemberPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice());
								orderDetailsNumber.setGoodsImg(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg());
								orderDetailsNumber.setGoodsId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId());
								list.add(orderDetailsNumber);
							}
						}
						
						orderDetailsNumberList.setDetailId(detailId);
						orderDetailsNumberList.setOrdersID(ordersId);
						orderDetailsNumberList.setOrderDetailsNumberslist(list);
						startToNextActivity(NewGoodsEvaluation.class, new DataPacket[]{orderDetailsNumberList});
						// The buffer is emptied after the review screen is started, so the next
						// tap does not add its entries twice.
						list.clear();
					} else if ("1002".equals(tempMOdel.getIfComment())) {
						
					}
				}
			}
		});
		/** 商铺点击 商铺信息跳转到商铺
		 * 跳转要把商铺号传过去
		 */
		shopMsgLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guards against taps before the detail response has set tempMOdel.
				if (tempMOdel != null) {
					zone = new Zone();
					zone.setMemberNo(tempMOdel.getSellerNumber());
					startToNextActivity(ShopMainActivity.class, new DataPacket[]{zone});
				}
			}
		});
	}

	/**
	 * The footer row added in requestOrderDetail also reports clicks, at a position equal to the
	 * goods count. The size check skips it and any other position with no goods entry.
	 */
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (newOrderDetailsGoodsNumbers.size() > position) {
				Intent intent = new Intent(NewOrderDetailActivity.this, GoodsdetailtotalActivity.class);
				intent.putExtra("goodsId", newOrderDetailsGoodsNumbers.get(position).getGoodsId());
				startActivity(intent);
			}
		}
		
	};
	
	/** 刷新头布局界面 */
	private void refreshOrderDetailView() {
		if("1002".equals(tempMOdel.getIsLife())){//多地可兑
			if(tempMOdel.getPostalPayType().equals("1003")) {
				this.midButton.setVisibility(View.GONE);
				this.leftButton.setVisibility(View.GONE);
				this.rightButton.setVisibility(View.GONE);
				this.mLifeGoodBtn.setVisibility(View.VISIBLE);
				btnLayout.setVisibility(View.VISIBLE);
			} else {
				btnLayout.setVisibility(View.GONE);
			}
		}else{//普通订单
			this.mLifeGoodBtn.setVisibility(View.GONE);
			btnLayout.setVisibility(View.VISIBLE);
		}
		// The displayed amount uses the first item's seller number. For "redbasket" it shows
		// discount price plus fund amount, for example "1500" and "500" give 2000, formatted with
		// the "0.00" pattern. Otherwise the order-level amount is shown.
		if ("redbasket".equals(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getSellerNumber())) {
			if(!JudgmentLegal.isNull(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDiscountPrice()) 
					&& !JudgmentLegal.isNull(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundAmount())) {
				goodsAmount.setText("￥"+ JudgmentLegal.formatMoney("0.00", Integer.toString(Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDiscountPrice())
						+ Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundAmount())),100));
			}
			
		} else {
			goodsAmount.setText("￥"+ JudgmentLegal.formatMoney("0.00", newOrderDetailsNumberList.getAmount(), 100));
		}
		// Here the order-level seller number picks how tmpAmount is computed, while the displayed
		// amount above uses the first item's seller number.
		if ("redbasket".equals(newOrderDetailsNumberList.getSellerNumber())) {
			if(!JudgmentLegal.isNull(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDiscountPrice()) 
					&& !JudgmentLegal.isNull(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundAmount())) {
				tmpAmount = Integer.toString(Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDiscountPrice()) + Integer.valueOf(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFundAmount()));
			}
		} else {
			amout = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getMemberPrice();
			tmpAmount = newOrderDetailsNumberList.getAmount();
		}
		// The shop name arrives Base64-encoded. If decoding throws UnsupportedEncodingException,
		// only the stack trace is printed and shopNameStr keeps its earlier value.
		try {
			shopNameStr = JudgmentLegal.decodeBase64(newOrderDetailsNumberList.getShopName());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		/** 商铺名称*/
		shopName.setText(shopNameStr);
		/** 求出所有商品的总数量 */
		for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
			// Adds each entry's bycount as an int. For example counts "2" and "3" show 5. A
			// non-numeric count throws NumberFormatException.
			byCount += Integer.parseInt(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
		}
		/** 商品总数*/
		goodsTotalNumber.setText(String.valueOf(byCount));
		/** 订单状况 */
		if (!(JudgmentLegal.isNull(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getPostalPayTypeStr()))) {
			orderStatus.setText(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getPostalPayTypeStr());
		}
		/**  订单时间*/
		if (!(JudgmentLegal.isNull(newOrderDetailsNumberList.getCreateTime()))) {
			orderTime.setText(newOrderDetailsNumberList.getCreateTime());
		}
		/** 收货人*/
		if (!(JudgmentLegal.isNull(tempMOdel.getConsignee()))) {
			receivePersonName.setText(tempMOdel.getConsignee());
		}
		/** 收货地址*/
		if (!(JudgmentLegal.isNull(tempMOdel.getConsigneeAddress()))) {
			receiveAddress.setText(tempMOdel.getConsigneeAddress());
		}
		/**  电话号码*/
		if (!(JudgmentLegal.isNull(tempMOdel.getPhone()))) {
			telephone.setText(tempMOdel.getPhone());
		}
		
		/** 根据不同的订单状态显示不同的按钮*/
		if (!(JudgmentLegal.isNull(tempMOdel.getPostalPayType()))) {
			if (tempMOdel.getPostalPayType().equals("1001")) {//待付款
				leftButton.setVisibility(View.GONE);
				midButton.setVisibility(View.GONE);
				rightButton.setText("去付款");
			} else if (tempMOdel.getPostalPayType().equals("1002")) {//拼团
				leftButton.setVisibility(View.GONE);
				midButton.setVisibility(View.GONE);
				rightButton.setText("退款");
			} else if (tempMOdel.getPostalPayType().equals("1003")) {
				midButton.setVisibility(View.GONE);
				leftButton.setText("查看物流");
				rightButton.setText("确认收货");
			} else if (tempMOdel.getPostalPayType().equals("1004")) {//已签收
				leftButton.setText("查看物流");
				if("1006".equals(tempMOdel.getAskReturnPayFlag()) || "1009".equals(tempMOdel.getAskReturnPayFlag())) {
					midButton.setVisibility(View.GONE);
				} else {
					midButton.setText("退货");
				}
				if ("1001".equals(tempMOdel.getIfComment())) {
					rightButton.setText("去评价");
				} else if ("1002".equals(tempMOdel.getIfComment())) {
					rightButton.setText(mContext.getString(R.string.has_evaluated));
				}
			} else if (tempMOdel.getPostalPayType().equals("1006")) {//待评价
				leftButton.setVisibility(View.GONE);
				midButton.setVisibility(View.GONE);
				if ("1001".equals(tempMOdel.getIfComment())) {
					rightButton.setText("去评价");
				} else if ("1002".equals(tempMOdel.getIfComment())) {
					rightButton.setText(mContext.getString(R.string.has_evaluated));
				}
			}  else {
				btnLayout.setVisibility(View.GONE);
			}
		}
	}
	/* 查询 */
	private void requestOrderDetail() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int resp_code, String err_info, String in_xml) throws Exception {
				LogHelper.i("test", "requestOrderDetail==="+in_xml);
				goodsListView.setVisibility(View.VISIBLE);
				// Only 551001 is parsed. Any other code goes to loadFailed with the server's
				// message.
				if (resp_code == 551001) {
					newOrderDetailsNumberList = new NewMyOrderDetailsSax().parseXML(in_xml);
					if (newOrderDetailsNumberList != null) {
						tempMOdel = newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0);
						newOrderDetailsGoodsNumbers = newOrderDetailsNumberList.getOrderDetailsNumberslist();
						detailId = tempMOdel.getDetailId();
						mAdapter = new NewOrderDetailShopGoodsListAdapter(mContext);
						// The footer is attached before setAdapter, so it appears under the goods
						// rows.
						goodsListView.addFooterView(view);
						mAdapter.setDate(newOrderDetailsNumberList.getOrderDetailsNumberslist());
						goodsListView.setAdapter(mAdapter);
						if (mAdapter != null){
							mAdapter.notifyDataSetChanged();
						}
						refreshOrderDetailView();
					}
				}else {
					loadFailed(err_info);
				}
			}

			@Override
			public void failured(String err_Mess) {
				NewResultDialog dialog = new NewResultDialog(NewOrderDetailActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public Object[] getEncryptionParam() {
				newOrderDetailsNumberList = new NewOrderDetailsNumberList();
				newOrderDetailsNumberList.setOrdersId(ordersId);
				return new Object[]{"shopMall2017", new String[] { "ordersId" }, new String[] { "ordersId" },
						newOrderDetailsNumberList};
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "findOrdersInformationByStateDetails";
			}
		}.startRequestNoFastClick();
	}
	/**
	 * Asks the server about the order's logistics. Response codes 551001 and 551002 both build the
	 * same packet from tempMOdel and open OrderQueryActivity. Any other code does nothing.
	 */
	private void findOrderMultiIPA() {
		new HttpRequest(mContext) {
			
			@Override
			public void responseXML(int resp_code, String err_info, String in_xml)
					throws Exception {
				// A fresh packet is made for the screen. The one built in getEncryptionParam only
				// carried ordersId for the request.
				queryLogisticList = new OrderDetailsNumberList();
				if (resp_code == 551001) {
					queryLogisticList.setPostalIDS(tempMOdel.getPostalIDS());
					queryLogisticList.setOrdersID(ordersId);
					queryLogisticList.setExpCompanyName(tempMOdel.getExpCompanyName());//快递企业
					queryLogisticList.setTime(tempMOdel.getCreateTime());
					queryLogisticList.setExpCompanyCode(tempMOdel.getExpCompanyCode());
					// The status text is "已签收" when the postal pay type is 1004, and "发货中" for
					// every other type.
					if ("1004".equals(tempMOdel.getPostalPayType())) {
						queryLogisticList.setLogisticStatus("已签收");//物流状态
					} else {
						queryLogisticList.setLogisticStatus("发货中");//物流状态
					}
					((BaseActivity) mContext).startToNextActivity(OrderQueryActivity.class, new DataPacket[]{queryLogisticList});
				}else if(resp_code == 551002){
					queryLogisticList.setPostalIDS(tempMOdel.getPostalIDS());
					queryLogisticList.setOrdersID(ordersId);
					queryLogisticList.setExpCompanyName(tempMOdel.getExpCompanyName());//快递企业
					queryLogisticList.setTime(tempMOdel.getCreateTime());
					queryLogisticList.setExpCompanyCode(tempMOdel.getExpCompanyCode());
					if ("1004".equals(tempMOdel.getPostalPayType())) {
						queryLogisticList.setLogisticStatus("已签收");//物流状态
					} else {
						queryLogisticList.setLogisticStatus("发货中");//物流状态
					}
					((BaseActivity) mContext).startToNextActivity(OrderQueryActivity.class, new DataPacket[]{queryLogisticList});
				}
			}
			
			@Override
			public void failured(String err_Mess) {
				NewResultDialog dialog = new NewResultDialog(NewOrderDetailActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
			
			@Override
			public Object[] getEncryptionParam() {
				queryLogisticList = new OrderDetailsNumberList();
				queryLogisticList.setOrdersId(ordersId);
				return new Object[]{"shopMall053", new String[] { "ordersId" }, new String[] { "ordersId" },
						queryLogisticList};
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			
			@Override
			public String method() {
				return "findOrderMultiIPA";
			}
		}.startRequestNoFastClick();
	}
	/**
	 * Fetches the payable amounts for one order with consume type 1069, using RSA. The pay loading
	 * dialog is shown while the parameters are built. On 551001 the parsed result is kept in
	 * payOrderDetails and the free-password check follows. Other codes and failures close the
	 * loading dialog and show a message.
	 */
	private void requestAmount(final String payOrdersID) {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int resp_code, String err_info, String in_xml) throws Exception {
				if (551001 == resp_code) {
					payOrderDetails =new PayMentListInfoSax().parseXML(in_xml);
					if (payOrderDetails != null) {
						isVerifyPayFreePwd(payOrdersID);
					}
				}else {
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, err_info, null, "确认", true);
				}
			}

			@Override
			public void failured(String err_Mess) {
				DialogUtil.dismissPayDialog();
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				DialogUtil.showPayLoadingDialog(mContext);
				ShopOrderDetails orderDetail = new ShopOrderDetails();
				orderDetail.setOrdIdArray(payOrdersID);
				orderDetail.setConsumType(1069);
				return new Object[]{"shopMall51New", new String[] { "ordersArray","consumType" }, new String[] { "ordIdArray","consumType" },
						orderDetail};
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String method() {
				return "ordersPayment";
			}
		}.startRequestNoFastClick();
	}

	/**
	 * 这一个接口是用来查询是否开通免密支付
	 */
	public void isVerifyPayFreePwd(final String payOrdersID) {
		DialogUtil.dismissPayDialog();
		new HttpRequest(mContext) {

			// Card type "1001" maps to support type "1002", and any other card type maps to
			// "1001". The same mapping is used inline further down.
			private String cardSupportType;

			@Override
			public void responseXML(int resp_code, String err_info, String in_xml) throws Exception {
				if (551001 == resp_code) {
					mQueryFreePswInfo=(QueryFreePswInfo) XmlUtil.getXmlObject(in_xml, QueryFreePswInfo.class,"content");
					if (mQueryFreePswInfo != null) {
						isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd();
						String carryMoney = JudgmentLegal.formatMoney("0.00",payOrderDetails.getCarryMoney(), 100);
						String payTotalAmount = JudgmentLegal.formatMoney("0.00",payOrderDetails.getTotalAmount(),100);
						String payOrId= payOrderDetails.getPayOrdId();
						String payOrderName = payOrderDetails.getOrdersName();
						/** 拿出系统保存的默认支付方式，如果验证不通过，则用第一张卡 */
						PayRecordDao pay = new PayRecordDao(mContext);
						final PayRecordInfo payRecordInfo = pay.getPayRecordByUser(_global.GetCurrentAccount());
						if (JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
							if (mInfo != null && !mInfo.isEmpty() && mInfo.get(0).getCardNo() != null) {
								payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
								payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
								payRecordInfo.setMemberno(_global
										.GetCurrentAccount());
								payRecordInfo.setBankName(mInfo.get(0)
										.getBankName());
								
								if ("1001".equals(mInfo.get(0).getCardType())) {// 信用卡
									cardSupportType="1002";
								}else {//储蓄卡
									cardSupportType="1001";
								}
								payRecordInfo.setCardSupportType(cardSupportType);
								
								pay.addPayRecord(payRecordInfo);
							}else {
								payRecordInfo.setPaycardno("noCard");
							}

						} else {
							// A saved card is kept only if mInfo holds an entry with the same
							// number and the same id. Otherwise the first card replaces it in
							// memory, but this branch does not write it to the database.
							if (mInfo != null) {
								isRight = false;
								for (int i = 0; i < mInfo.size(); i++) {
									if (payRecordInfo.getPaycardno().equals(mInfo.get(i).getCardNo()) 
											&& payRecordInfo.getPaycardid().equals(mInfo.get(i).getCardInfoID()
											)) {
										isRight = true;
										break;
									}
								}
								if (!isRight ) {//如果验证不通过，则拿第一张卡设为默认支付方式
									if (mInfo != null && !mInfo.isEmpty() && mInfo.get(0).getCardNo() != null) {
										payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
										payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
										payRecordInfo.setMemberno(_global
												.GetCurrentAccount());
										payRecordInfo.setCardSupportType("1001".equals(mInfo.get(0).getCardType()) ? "1002" : "1001");
										payRecordInfo.setBankName(mInfo.get(0)
												.getBankName());
									}else {
										payRecordInfo.setPaycardno("noCard");
									}
								}
							}else {
								payRecordInfo.setPaycardno("noCard");
							}
						}

						// The password-free dialog is used only when isOpenFreePwd is not "1001",
						// no card number is set and the flag equals "1002". Every other case shows
						// the password confirm dialog.
						if (!"1001".equals(isOpenFreePwd) && JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
							if ("1002".equals(isOpenFreePwd)) {
								// "1001" stands in for the password on this password-free route.
								// balancePayMent and QuickPayTool send passWordStr as it is.
								passWordStr = "1001";
								// The first listener swaps in the change-payment-way dialog, whose
								// extra button opens NewPayActivity1 for this order with consume
								// type 1069. The second listener pays.
								ConfirmPayUtil.showAvoidPswPayDialog(mContext,
										payOrderDetails.getCarryMoney(),
										payOrderDetails.getTotalAmount(),
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												ConfirmPayUtil.ConfirmDissmisDialog();
												mChangePayDialog = new ChangePayWayDialog(mContext,payOrderDetails.getCarryMoney(),callBackListener,payRecordInfo.getPaycardno(),new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														mChangePayDialog.dismiss();
														ConfirmPayUtil.ConfirmDissmisDialog();
														orderDetails = new OrderDetails();
														orderDetails.setOrdersID(ordersId);
														orderDetails.setConsumType(1069);
														((BaseActivity)mContext).startToNextActivity(NewPayActivity1.class, new DataPacket[]{orderDetails});
													}
												});
												mChangePayDialog.show();
											}
										}, new OnClickListener() {
											@Override
											public void onClick(View v) {
												if (JudgmentLegal.isNull(payRecordInfo.getPaycardid()) || JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
													/** 检查用户是否有足够的钱
													 * 	payOrderDetails.getCarryMoney() --- 余额
													 * 	payOrderDetails.getTotalAmount() --- 总价*/
													if (payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null
															&& Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount()) < 0) {
														NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
													} else {
														ConfirmPayUtil.ConfirmDissmisDialog();
														balancePayMent(payOrId, payOrderName,payTotalAmount,1069);
													}
												}else {
													// A card payment goes through QuickPayTool with
													// consume type 1110, the saved card id and support
													// type, and the pay order id, name and total from
													// requestAmount.
													InterData interData=new InterData();
													interData.setActivityType("1001");

													ShopOrderDetails orderDetails=new ShopOrderDetails();
													orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
													orderDetails.setOrdersName(payOrderDetails.getOrdersName());
													orderDetails.setPayType("快捷支付");
													orderDetails.setConsumType(1110);
													orderDetails.setConsumTypeStr(String.valueOf(1110));
													orderDetails.setAmount(payOrderDetails.getTotalAmount());
													ConfirmPayUtil.ConfirmDissmisDialog();
													new QuickPayTool(mContext,payRecordInfo.getPaycardid(),interData,orderDetails,passWordStr,payRecordInfo.getCardSupportType()).productRechargeOrders();

												}
											}
										}, payRecordInfo.getPaycardno());
							}

						} else {
							// The password confirm dialog shows the formatted balance and total.
							// Its input callback, the change-way button and the chosen card record
							// drive the next step.
							ConfirmPayUtil.showConfirmPay(mContext,
									"￥"+ carryMoney,
									"￥"+payTotalAmount,
									new InputFinishListener() {
										@Override
										public void inputHasOver(String onInputFinishListener)
										{
											// "noCard" means no card was found, so only a toast is
											// shown and nothing is paid.
											if ("noCard".equals(payRecordInfo.getPaycardno())) {
												ToastUtil.ShowCenter(getString(R.string.add_card_tip),mContext);
											}else {
												ConfirmPayUtil.ConfirmDissmisDialog();
												// The typed password is hashed with SHA-512 through
												// NetworkJNI before any route is chosen. Only the
												// hash is kept in passWordStr.
												NetworkJNI networkJni = NetworkJNI
														.getInstance();
												RefSha512Value passrefSha512Value = new RefSha512Value();
												networkJni.getSha512Value(
														onInputFinishListener,
														passrefSha512Value);
												passWordStr = passrefSha512Value
														.GetDest();
												if (JudgmentLegal.isNull(payRecordInfo.getPaycardid()) || JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
													// The empty-input check applies only to the balance
													// route. The card route goes on with the hash of
													// whatever was typed.
													if (onInputFinishListener == null || "".equals(onInputFinishListener)){
														NewDialogUtil.showOneBtnDialog(mContext, "请输入密码", null, "确定", true);
													}else {
														ConfirmPayUtil.ConfirmDissmisDialog();
														balancePayMent(payOrId, payOrderName,payTotalAmount,1069);
													}

												} else {
													InterData interData=new InterData();
													interData.setActivityType("1001");

													ShopOrderDetails orderDetails=new ShopOrderDetails();
													orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
													orderDetails.setOrdersName(payOrderDetails.getOrdersName());
													orderDetails.setPayType("快捷支付");
													orderDetails.setConsumType(1110);
													orderDetails.setConsumTypeStr(String.valueOf(1110));
													orderDetails.setAmount(payOrderDetails.getTotalAmount());
													ConfirmPayUtil.ConfirmDissmisDialog();
													new QuickPayTool(mContext,payRecordInfo.getPaycardid(),interData,orderDetails,passWordStr,payRecordInfo.getCardSupportType()).productRechargeOrders();

												}

											}

										}
									},
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											ConfirmPayUtil
													.ConfirmDissmisDialog();
											mChangePayDialog = new ChangePayWayDialog(
													mContext, payOrderDetails
													.getCarryMoney(),
													callBackListener,
													payRecordInfo.getPaycardno(),
													new OnClickListener() {

														@Override
														public void onClick(View v) {
															mChangePayDialog.dismiss();
															ConfirmPayUtil
																	.ConfirmDissmisDialog();
															orderDetails = new OrderDetails();
															orderDetails.setOrdersID(ordersId);
															orderDetails.setConsumType(1069);
															((BaseActivity) mContext)
																	.startToNextActivity(
																			NewPayActivity1.class,
																			new DataPacket[]{orderDetails});
														}
													});
											mChangePayDialog.show();
										}
									},  payRecordInfo);
						}
					}
				}else {
					NewDialogUtil.showOneBtnDialog(mContext, err_info, null, getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String err_Mess) {
				NewDialogUtil.showOneBtnDialog(mContext, err_Mess, null, getString(R.string.sure), true);
			}

			@Override
			public Object[] getEncryptionParam() {
				// Builds the request for the first order id when several are joined by "@". For
				// example "A1@B2" sends "A1". The payment total comes from payOrderDetails with
				// consume type 1069.
				isCanNoDialogShow = true;
				orderDetail = new ShopOrderDetails();
				orderDetail.setConsumType(1069);
				String refCode ="shopMall071";
				String  payOrders ="";
				if (payOrdersID.contains("@")) {
					payOrders=payOrdersID.split("@")[0];
				}else {
					payOrders=payOrdersID;
				}
				orderDetail.setOrdersId(payOrders);
				orderDetail.setTotalAmount(payOrderDetails.getTotalAmount());
				return new Object[]{refCode,new String[] { "orderId","consumType","payAmount" }, new String[] { "ordersId","consumType","totalAmount" },
						orderDetail};
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "isVerifyPayFreePwd";
			}
		}.startWebServerToHttp();
	}
	
	/**
	 * Pays from the account balance with RSA-encrypted parameters, sending the hashed or marker
	 * password held in passWordStr. Every call in this activity passes consume type 1069.
	 */
	private void balancePayMent(final String payOrdId,final String ordersName,final String orderTotalAmount,final int consumType) {
		new HttpRequest(mContext,600000) {

			@Override
			public void responseXML(int resp_code, String err_info, String in_xml) throws Exception {
				// On 551001 it opens the pay result screen with state "1" and the paid total, then
				// finishes this activity.
				if(resp_code == 551001) {
					DialogUtil.dismissDialog();
					//支付成功
					ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
					ResultOrderDetails.setPayType("三维度余额支付");
					ResultOrderDetails.setOrdidState("1");
					ResultOrderDetails.setConsumType(consumType);
					ResultOrderDetails.setPayOrdId(payOrdId);
					ResultOrderDetails.setTotalAmount(orderTotalAmount);
					startToNextActivity(PayResultActivity.class, new DataPacket[]{ResultOrderDetails});
					finish();
				} else if (resp_code == 551131
						|| resp_code == 551132 || resp_code == 551190) {
				} else {
					RecordCountDownTime.clearValue("1014");
					NewDialogUtil.showOneBtnDialog(mContext, err_info, null, "确认", true);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				ShopOrderDetails orderDetails = new ShopOrderDetails();
				orderDetails.setConsumType(consumType);
				String consumName = null;
				// The description sent as respBak depends on consumType. A type not listed leaves
				// it null.
				if (consumType == 1069) {
					consumName = "购买商品余额支付";
				} else if (consumType == 1113) {
					consumName = "手机充值余额支付";
				} else if (consumType == 1117) {
					consumName = "电影票余额支付";
				} else if (consumType == 1135) {		
					consumName = "还款余额支付";
				} else if (consumType == 1142) {
					consumName = "生活红包充值三维度账户支付";
				} else if (consumType == 1141) {
					consumName = "生活购买商品三维度账户支付";
				} else if (consumType == 1145) {
					consumName = "生活购买宝箱钥匙余额支付";
				} else if (consumType == 1153) {
					consumName = "生活购买道具余额支付";
				}
				orderDetails.setRespBak(consumName);
				/** 增加支付方式的params */
				orderDetails.setRechargeType("1003");
				
				orderDetails.setMemberNo(_global.GetCurrentAccount());
				orderDetails.setPayOrdId(payOrdId);
				orderDetails.setOrdersName(ordersName);
				orderDetails.setTotalAmount(orderTotalAmount);
				// authCode is always "0". The password field carries passWordStr as it stood when
				// the request was built.
				orderDetails.setAuthCode("0");
				orderDetails.setTradePassword(passWordStr);
				return new Object[]{"shopMall55",
						new String[] { "payOrdId","consumType", "ordidName", "payType", 
								"tradeAmount", "bak", "actualMemberNo","authCode",
								"tradePassword" },
						new String[] { "payOrdId","consumType", "ordersName", "rechargeType", 
								"totalAmount", "respBak", "memberNo","authCode",
								"tradePassword" }, orderDetails};
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String method() {
				return "paymentByDifferentBus";
			}

			// Closes the confirm dialog before the request runs. A loading message is shown only
			// for types 1113 and 1069.
			@Override
			public void start() {
				super.start();
				ConfirmPayUtil.ConfirmDissmisDialog();
				if (consumType == 1113) {
					DialogUtil.showLoadingDialog(mContext, "充值中...");
				} else if (consumType == 1069){
					DialogUtil.showLoadingDialog(mContext, "付款中...");
				}
			}
			
			@Override
			public void failured(String err_Mess) {
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startBuyGoods();
	}

	/**
	 * Builds the request array for requestReceiveGoods and sets this.method. For 1001 it hashes
	 * traderPasswd with SHA-512 and confirms the goods with type "1001". For 1002 it checks the
	 * trade password, sending no parameter names and an empty bean. Any other handleType returns
	 * an empty code and nulls and leaves method unchanged.
	 */
	private Object[] getData() {
		orderDetails = new OrderDetails();
		String refCode = "";
		String[] paramsName = null;
		String[] paramsSign = null;
		Object encryptionObject = null;
		if (handleType == 1001) {
			/** 确认收货 */
			NetworkJNI networkJni = NetworkJNI
					.getInstance();
			RefSha512Value passrefSha512Value = new RefSha512Value();
			networkJni.getSha512Value(traderPasswd,
					passrefSha512Value);
			orderDetails.setOrdersId(ordersId);
			orderDetails.setType("1001");
			orderDetails.setPassWord(passrefSha512Value.GetDest());
			refCode = "shopMall25";
			method = "confirmTheGoods";
			paramsName = new String[]{"ordersID","type", "passWord"};
			paramsSign = new String[]{"OrdersId","type", "passWord"};
			encryptionObject = orderDetails;
		}else if(handleType == 1002){
			/** 获取是否设置密码接口 */
			refCode = "shopMall212";
			method = "checkMemberSetTradePassword";
			encryptionObject = orderDetails;
		}
		return new Object[]{refCode ,paramsName,paramsSign, encryptionObject};
	}
	/** 确认收货 */
	private void requestReceiveGoods() {
		final Object[] data = getData();
		new HttpRequest(this) {

			@Override
			public void responseXML(int resp_code, String err_info, String in_xml) throws Exception {
				DialogUtil.dismissDialog();
				if (resp_code == 551001) {
					// After a confirmed receipt the dialog offers to close this screen, or "去评价",
					// which opens the review screen when ifComment is "1001" and then closes this
					// activity.
					if (handleType == 1001) {
						/** 收货成功 */
						orderDetails = (OrderDetails) XmlUtil.getXmlObject(in_xml, OrderDetails.class, "column");
						NewDialogUtil.showTwoBtnDialog(NewOrderDetailActivity.this, "收货成功", new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										NewDialogUtil.dismissDialog();
										AppManager.getAppManager().finishActivity(NewOrderDetailActivity.class);
									}
								}, "确认", new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										NewDialogUtil.dismissDialog();
										orderDetailsNumberList = new OrderDetailsNumberList();
										if ("1001".equals(tempMOdel.getIfComment())) {
											if (newOrderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
												orderDetailsNumber = new OrderDetailsNumber();
												orderDetailsNumber.setGoodsName(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsName());
												orderDetailsNumber.setFormatName1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getFormatName1());
												orderDetailsNumber.setHasValue1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getHasValue1());
												orderDetailsNumber.setBycount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getBycount());
												orderDetailsNumber.setMemberPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getMemberPrice());
												orderDetailsNumber.setGoodsImg(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsImg());
												orderDetailsNumber.setGoodsId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsId());
												list.add(orderDetailsNumber);
											} else if (newOrderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
												for (int i = 0; i < newOrderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
													orderDetailsNumber = new OrderDetailsNumber();
													orderDetailsNumber.setGoodsName(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsName());
													orderDetailsNumber.setFormatName1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getFormatName1());
													orderDetailsNumber.setHasValue1(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getHasValue1());
													orderDetailsNumber.setBycount(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getBycount());
													orderDetailsNumber.setMemberPrice(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getMemberPrice());
													orderDetailsNumber.setGoodsImg(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsImg());
													orderDetailsNumber.setGoodsId(newOrderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId());
													list.add(orderDetailsNumber);
												}
											}
											
											orderDetailsNumberList.setDetailId(detailId);
											orderDetailsNumberList.setOrdersID(ordersId);
											orderDetailsNumberList.setOrderDetailsNumberslist(list);
											startToNextActivity(NewGoodsEvaluation.class, new DataPacket[]{orderDetailsNumberList});
											list.clear();
											AppManager.getAppManager().finishActivity(NewOrderDetailActivity.class);
										}
									}
								}, "去评价", true);
					} else {
						// The password check passed, so the call is repeated as the actual
						// confirmation. The second run has handleType 1001 and so does not loop
						// again.
						handleType = 1001;
						requestReceiveGoods();
					}
				} else if (resp_code == 551317) {
					startToNextActivity(PasswordSetting.class);
					finish();
				} else {
					loadFailed(err_info);
				}
			}

			@Override
			public void failured(String err_Mess) {
				NewDialogUtil.showOneBtnDialog(NewOrderDetailActivity.this, err_Mess, null, "确认", true);
			}

			@Override
			public Object[] getEncryptionParam() {
				return data;
			}

			// Forces both close flags to true, whatever values the caller passed.
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return NewOrderDetailActivity.this.method;
			}
		}.startRequestNoFastClick();
	}
	
	/**
	 * Checks the user's password state before paying. When isSetPayPwd is "1002", the per-account
	 * flag is stored and the payable amount is requested. Otherwise isSetTradePwd "1001" prompts
	 * the user to set a password, and any other value prompts an upgrade to a six-digit password.
	 */
	private void isSetPayPwdAction() {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int resp_code, String err_info, String in_xml) throws Exception {
				DialogUtil.dismissPayDialog();
				if (resp_code == 551001) {
					mIsSetPayPwdInfo = (IsSetPayPwdInfo) XmlUtil.getXmlObject(in_xml, IsSetPayPwdInfo.class, null);
					if (mIsSetPayPwdInfo != null) {
						isSetPayPwd = mIsSetPayPwdInfo.getIsSetPayPwd();
						isSetTradePwd = mIsSetPayPwdInfo.getIsSetTradePwd();
						
						if ("1002".equals(isSetPayPwd)) {
							preferences.setFirstSetPayPsw(_global.GetCurrentAccount());
							requestAmount(ordersId);
						} else {
							/** 首先判断的是6位数字支付密码是否被设置了 */
							if ("1001".equals(isSetTradePwd)) {
								NewDialogUtil.showTwoBtnDialog(mContext, "您还未设置支付密码，现在去设置！", 
										null,
										"以后再说", 
										new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												((BaseActivity) mContext).startToNextActivity(PasswordSetting.class);
											}
										}, "马上设置", true);
							}else { 
								NewDialogUtil.showTwoBtnDialog(mContext, "支付密码已升级为六位，现在去修改！", 
										null,
										"以后再说", 
										new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												((BaseActivity) mContext).startToNextActivity(Modify_Payment_Password_Activity.class);
											}
										}, "马上修改", true);
							}
						}
						
					}
				} else {
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, err_info, null, mContext.getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String err_Mess) {
				DialogUtil.dismissPayDialog();
				NewDialogUtil.showOneBtnDialog(mContext, err_Mess, null, mContext.getString(R.string.sure), true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true,
						true);
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow=true;
				DialogUtil.showPayLoadingDialog(mContext);
				// The request carries no parameters: only the reference code with null arrays and
				// bean.
				return new Object[]{"shopMall074", null, null, null};
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "isSetPayPwdAction";
			}
		}.startWebServerToHttp();
	}
	
	/**
	 * 底部弹出窗监听
	 */
	ChangePayWayDialog.OnSureClickListener callBackListener = new ChangePayWayDialog.OnSureClickListener()
	{
		@Override
		public void getText(final String cardInfoID, final String cardNo, String cardSupportType,final String bankName)
		{
			PayRecordDao pay=new PayRecordDao(mContext);
			PayRecordInfo payRecordInfo1=new PayRecordInfo();
			payRecordInfo1.setMemberno(_global.GetCurrentAccount());
			payRecordInfo1.setPaycardno(cardNo);
			payRecordInfo1.setPaycardid(cardInfoID);

			payRecordInfo1.setCardSupportType(cardSupportType);
			// A missing bank name is looked up in mInfo by card number. If several entries match,
			// the last one wins.
			if (bankName == null) {
				if (mInfo!=null && mInfo.size() > 0) {
					for (int i = 0 ; i < mInfo.size(); i++){
						if (mInfo.get(i).getCardNo().equals(cardNo)) {
							payRecordInfo1.setBankName(mInfo.get(i).getBankName());
						}
					}
				}
			}else {
				payRecordInfo1.setBankName(bankName);
			}
			pay.addPayRecord(payRecordInfo1);
			mChangePayDialog.dismiss();
			// The password dialog is used when isOpenFreePwd is "1001" or a card number was
			// chosen. Otherwise the password-free dialog is used with "1001" as the password.
			if("1001".equals(isOpenFreePwd) || !(JudgmentLegal.isNull(cardNo))) {
				ConfirmPayUtil.showConfirmPay(mContext,
						"￥"+ JudgmentLegal.formatMoney("0.00",payOrderDetails.getCarryMoney(), 100),
						"￥"+JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(),100),
						new InputFinishListener() {
							@Override
							public void inputHasOver(String onInputFinishListener)
							{
								// Empty input is rejected before the "noCard" check, so an empty
								// password never reaches the toast.
								if (onInputFinishListener == null || "".equals(onInputFinishListener)) {
									NewDialogUtil.showOneBtnDialog(mContext, "请输入密码", null, "确定", true);
								} else if ("noCard".equals(cardNo)) {
									ToastUtil.showToast(mContext, getString(R.string.add_card_tip));
								}else {
									mChangePayDialog.dismiss();
									ConfirmPayUtil.ConfirmDissmisDialog();
									NetworkJNI networkJni = NetworkJNI
											.getInstance();
									RefSha512Value passrefSha512Value = new RefSha512Value();
									networkJni.getSha512Value(
											onInputFinishListener,
											passrefSha512Value);
									passWordStr = passrefSha512Value
											.GetDest();
									// A card without an id or number pays from the balance after
									// the same shortfall check as above. Any other card goes
									// through QuickPayTool with the chosen id and support type.
									if (JudgmentLegal.isNull(cardInfoID) || JudgmentLegal.isNull(cardNo)) {
										if (payOrderDetails.getCarryMoney() != null
												&& payOrderDetails.getTotalAmount() != null
												&& Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount()) < 0) {
											NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
										} else {
											balancePayMent(
													payOrderDetails
															.getPayOrdId(),
													payOrderDetails
															.getOrdersName(),
													JudgmentLegal
															.formatMoney(
																	"0.00",
																	payOrderDetails
																			.getTotalAmount(),
																	100),1069);
										}
									} else {
										InterData interData=new InterData();
										interData.setActivityType("1001");

										ShopOrderDetails orderDetails=new ShopOrderDetails();
										orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
										orderDetails.setOrdersName(payOrderDetails.getOrdersName());
										orderDetails.setPayType("快捷支付");
										orderDetails.setConsumType(1110);
										orderDetails.setConsumTypeStr(String.valueOf(1110));
										orderDetails.setAmount(payOrderDetails.getTotalAmount());
										new QuickPayTool(mContext,cardInfoID,interData,orderDetails,passWordStr,cardSupportType).productRechargeOrders();
									}

								}


							}
						},
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								ConfirmPayUtil.ConfirmDissmisDialog();
								mChangePayDialog = new ChangePayWayDialog(mContext,payOrderDetails.getCarryMoney(),callBackListener,cardNo,new OnClickListener() {

									@Override
									public void onClick(View v) {
										mChangePayDialog.dismiss();
										ConfirmPayUtil.ConfirmDissmisDialog();
										orderDetails = new OrderDetails();
										orderDetails.setOrdersID(ordersId);
										orderDetails.setConsumType(1069);
										((BaseActivity)mContext).startToNextActivity(NewPayActivity1.class, new DataPacket[]{orderDetails});
									}
								});
								mChangePayDialog.show();
							}
						}, payRecordInfo1);
			} else {
				passWordStr = "1001";
				ConfirmPayUtil.showAvoidPswPayDialog(mContext,
						payOrderDetails.getCarryMoney(),
						payOrderDetails.getTotalAmount(),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								ConfirmPayUtil.ConfirmDissmisDialog();
								mChangePayDialog = new ChangePayWayDialog(mContext,payOrderDetails.getCarryMoney(),callBackListener,cardNo,new OnClickListener() {

									@Override
									public void onClick(View v) {
										mChangePayDialog.dismiss();
										ConfirmPayUtil.ConfirmDissmisDialog();
										orderDetails = new OrderDetails();
										orderDetails.setOrdersID(ordersId);
										orderDetails.setConsumType(1069);
										((BaseActivity)mContext).startToNextActivity(NewPayActivity1.class, new DataPacket[]{orderDetails});
									}
								});
								mChangePayDialog.show();
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								mChangePayDialog.dismiss();
								ConfirmPayUtil.ConfirmDissmisDialog();
								if (JudgmentLegal.isNull(cardInfoID) || JudgmentLegal.isNull(cardNo)) {
									/** 检查用户是否有足够的钱
									 * 	payOrderDetails.getCarryMoney() --- 余额
									 * 	payOrderDetails.getTotalAmount() --- 总价*/
									if (payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null
											&& Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount()) < 0) {
										NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
									} else {
										balancePayMent(payOrderDetails.getPayOrdId(), payOrderDetails.getOrdersName(),JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(),100),1069);
									}
								} else {
									InterData interData=new InterData();
									interData.setActivityType("1001");

									ShopOrderDetails orderDetails=new ShopOrderDetails();
									orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
									orderDetails.setOrdersName(payOrderDetails.getOrdersName());
									orderDetails.setPayType("快捷支付");
									orderDetails.setConsumType(1110);
									orderDetails.setConsumTypeStr(String.valueOf(1110));
									orderDetails.setAmount(payOrderDetails.getTotalAmount());
									new QuickPayTool(mContext,cardInfoID,interData,orderDetails,passWordStr,cardSupportType).productRechargeOrders();
								}
							}
						}, cardNo);
			}
		}
	};
	/**
	 * Loads the user's bank cards into mInfo when the response code is 551001. Other codes and
	 * failures leave mInfo as it was, with no message shown.
	 */
	public void getEposBankCardInfo() {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int resp_code, String err_info, String in_xml) throws Exception {
				if (551001 == resp_code) {
					mInfo = XmlUtil.getXmlList(in_xml, ChangePayWayInfo.class, "column");
				}

			}

			@Override
			public void failured(String err_Mess) {
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				return new Object[]{"ePos002", null, null, null};
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "getEposBankCardInfo";
			}
		}.startToEpos();
	}
	/*************************************************字母键盘相关*********************************************************/
	private KeyboardUtil _keyboardUtil;
	private Keyboard _keyWord;         //字母键盘
	private Keyboard _keyNumber;       //数字键盘
	private KeyboardView _keyboardView;
	/**
	 * Set once in onCreate from AppSignature.checkSignature.
	 */
	private boolean _checkSign = false;//验证app签名

}
