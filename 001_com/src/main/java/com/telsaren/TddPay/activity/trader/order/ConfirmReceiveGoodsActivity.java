/*
 * Shows an order's goods and lets the buyer confirm receipt. initData reads the order from the
 * intent. When tag is "1001" the item list comes serialized in the intent; otherwise
 * requestOrderDetail fetches and parses it, then fills the totals footer and builds the password
 * dialog. The confirm button leads to requestReceiveGoods, which sends whatever getData builds for
 * the current handleType. Pay-on-delivery orders go straight to confirmation with a fixed
 * password. Other orders first check that a pay password is set, then ask for it, then run the
 * check step (1002) and, on success, repeat the request as the confirm step (1001).
 */
package com.telsaren.TddPay.activity.trader.order;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pay.PaySuccessActivity;
import com.telsaren.TddPay.adapter.ConfirmReceiveGoodsAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.MyOrderDetailsSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetPaymentPassTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MyListView;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;

/**
 * handleType, method and orderDetails are shared between onClick, getData and the request
 * callbacks, so their order of assignment matters.
 */
public class ConfirmReceiveGoodsActivity extends BaseActivity {
	private TextView tvTradenum, tvName;
	/**
	 * isPayOnDelivery "1002" selects the no-password path; tag "1001" selects the intent-supplied
	 * item list; method is written by getData and read by the request's method().
	 */
	private String orderId, amount, prestoreMoney, tag, detailId, traderPasswd, shopName, isPayOnDelivery, method;
	private Button btn_ok;
	private MyListView listView;
	private OrderDetailsNumberList orderDetailsNumberList;
	private ConfirmReceiveGoodsAdapter confirmReceiveGoodsAdapter;
	private TextView tvShopName;
	private OrderDetails orderDetails;
	/** 请求步骤标志：1002 检查是否设置支付密码，1001 确认收货 */
	private int handleType;
	private Context mContext;
	private RemainBalancePayDialog mDialog;
	/**
	 * Running total of item specialPrice values, shown in the pay dialog as a string.
	 */
	private long orderAmount;
	/**
	 * @Fields _keyboardUtil : 自定义键盘核心类
	 */
	private KeyboardUtil _keyboardUtil;
	/**
	 * @Fields _checkSign : 签名校验结果
	 */
	private boolean _checkSign = false;

	/**
	 * @Fields _keyWord : 数字与字母键盘
	 */
	private Keyboard _keyWord = null;

	/**
	 * @Fields _keyNumber : 数字键盘
	 */
	private Keyboard _keyNumber = null;

	/**
	 * @Fields _keyboardView : 自定义键盘view组件
	 */
	private KeyboardView _keyboardView = null;
	/**
	 * Horizontal padding in pixels for the totals footer, read from the dp14 dimension in
	 * initData.
	 */
	private int mFooterViewPadding;
	private View mConfirmView;
	private View mFootView;
	private TextView goodsTotalNumber;
	private TextView goodsAmount;
	private TextView discountAmount;
	private RelativeLayout newOrderDetailsLayout;
	/**
	 * Sum of each item's bycount; it lives in the field, so every successful detail response adds
	 * to it.
	 */
	private int byCount = 0;//商品总数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new GetPaymentPassTask().paymentPass(this);
		// 初始化自定义键盘组件
		_checkSign = AppSignature.checkSignature(this);
		_keyWord = new Keyboard(this, R.xml.word);

		_keyNumber = new Keyboard(this, R.xml.number);
		_keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		tag = getIntent().getStringExtra("tag");
		orderId = getIntent().getStringExtra("orderId");
		isPayOnDelivery = getIntent().getStringExtra("isPayOnDelivery");
		detailId = getIntent().getStringExtra("detailId");
		shopName = getIntent().getStringExtra("shopName");
		prestoreMoney = getIntent().getStringExtra("prestoreMoney");
		amount = getIntent().getStringExtra("amount");
		LogHelper.i("test", "isPayOnDelivery==" + isPayOnDelivery);

		// Only tag "1001" carries the list in the intent; any other tag, including null, starts
		// the network fetch instead.
		if ("1001".equals(tag)) {
			orderDetailsNumberList = (OrderDetailsNumberList) getIntent().getSerializableExtra("orderDetailsNumberList");
		} else {
			requestOrderDetail();
		}
		
		// 获取适应各机型的padding
 		mFooterViewPadding = ApplicationContext.getContext().getResources().getDimensionPixelOffset(R.dimen.dp14);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_confirmgoods);
		btn_left.setVisibility(View.VISIBLE);
		setTopText("确认收货");
		tvTradenum = (TextView) findViewById(R.id.tvTradenum);
		tvShopName = (TextView) findViewById(R.id.shop_name_tv);
		listView = (MyListView) findViewById(R.id.listView1);
		// mConfirmView is inflated on its own so it can be attached as a list footer rather than
		// placed in the layout.
		tvTradenum.setText(orderId);
		//动态添加确认按钮
		mConfirmView = View.inflate(this, R.layout.layout_confirm_goods_confirm, null);
		btn_ok = (Button) mConfirmView.findViewById(R.id.btn_ok);
		mFootView = View.inflate(this, R.layout.new_order_details_goods_money, null);
		mFootView.setPadding(mFooterViewPadding, 0, mFooterViewPadding, 0);
		goodsTotalNumber = (TextView) mFootView.findViewById(R.id.goods_total_number);
		goodsAmount = (TextView) mFootView.findViewById(R.id.goods_amount);
		discountAmount = (TextView) mFootView.findViewById(R.id.goods_total_discount_value);
		newOrderDetailsLayout = (RelativeLayout) mFootView.findViewById(R.id.goods_total_number_amount);
		
		try {
			// The shop name arrives Base64-encoded; if decoding throws, the label is left unset
			// and only the stack trace is printed.
			tvShopName.setText(StringConverter.decodeBase64(shopName));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Only the intent-supplied path sets the adapter here, and it adds just the confirm
		// button, not the totals footer; the fetched path sets up the adapter in
		// requestOrderDetail.
		if ("1001".equals(tag)) {
			listView.setDivider(null);
			confirmReceiveGoodsAdapter = new ConfirmReceiveGoodsAdapter(this, orderDetailsNumberList.getOrderDetailsNumberslist());
			if (!TextUtils.isEmpty(amount)) {
				confirmReceiveGoodsAdapter.setAmount(amount);
			}
			if("1001".equals(tag)){
				listView.addFooterView(mConfirmView);
			}
			listView.setAdapter(confirmReceiveGoodsAdapter);
		}
		// A "redbasket" item replaces the running total with prestoreMoney instead of adding to
		// it. Example: items priced 100, then redbasket with prestoreMoney 500, then 200 give 100,
		// then 500, then 700. Both strings must be numeric, or Long.valueOf throws
		// NumberFormatException.
		if (orderDetailsNumberList != null && orderDetailsNumberList.getOrderDetailsNumberslist() != null) {
			for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
				if ("redbasket".equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getSellerNumber())) {
					orderAmount = Long.valueOf(prestoreMoney);
				} else {
					orderAmount += Long.valueOf(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getSpecialPrice());
				}
			}
		}
		
		// Pay-on-delivery never needs a password, so no dialog is built for it; onClick then skips
		// the dialog path.
		if(!"1002".equals(isPayOnDelivery)){
			mDialog = new RemainBalancePayDialog(mContext, String.valueOf(orderAmount), "请先确认已收货", true, new PayPswKeyBoardUtil.InputFinishListener() {
				@Override
				public void inputHasOver(String inputString) {
					if ("1002".equals(isPayOnDelivery)) {
						traderPasswd = "000000";
					} else {
						traderPasswd = inputString;
					}
					// Once the six-digit entry completes, the dialog closes and the request starts
					// with handleType still 1002, so the password check runs first.
					mDialog.dismiss();
					requestReceiveGoods();
				}
			});
		}
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		// btn_ok is created in initUI, so this must run after it.
		btn_ok.setOnClickListener(this);
	}

	/**
	 * Returns true in both branches, so the confirm click always goes on.
	 */
	public boolean SureAction() {
		if ("1002".equals(isPayOnDelivery)) {
			return true;
		}
		return true;
	}

	/**
	 * Builds the request array {reqCode, paramNames, paramNamesAlt, model} that HttpRequest reads
	 * through getEncryptionParam, and sets method to match. Each call replaces orderDetails with a
	 * new object. Step 1002 sends an empty model with no parameter names. Any handleType other
	 * than 1001 or 1002 yields an empty code and nulls.
	 */
	private Object[] getData() {
		orderDetails = new OrderDetails();
		String reqCode = "";
		String[] paramNames = null;
		String[] paramNamesAlt = null;
		Object modle = null;
		if (handleType == 1001) {
			NetworkJNI networkJni = NetworkJNI.getInstance();
			RefSha512Value passrefSha512Value = new RefSha512Value();
			// The password goes through native SHA-512, and only the hash is placed in the model.
			networkJni.getSha512Value(traderPasswd, passrefSha512Value);
			orderDetails.setOrdersId(orderId);
			orderDetails.setType("1001");
			orderDetails.setPassWord(passrefSha512Value.GetDest());

			reqCode = "shopMall25";
			method = "confirmTheGoods";
			paramNames = new String[] { "ordersID", "type", "passWord" };
			paramNamesAlt = new String[] { "OrdersId", "type", "passWord" };
			modle = orderDetails;
		} else if (handleType == 1002) {

			reqCode = "shopMall212";
			method = "checkMemberSetTradePassword";
			modle = orderDetails;
		}
		return new Object[] { reqCode, paramNames, paramNamesAlt, modle };
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_ok) {
			if (SureAction()) {
				if ("1002".equals(isPayOnDelivery)) {
					// Pay-on-delivery skips the password check and goes straight to the confirm
					// step; other orders start at the check step.
					handleType = 1001;
				} else {
					handleType = 1002;
				}
				if ("1002".equals(isPayOnDelivery)) {
					traderPasswd = "000000";
					requestReceiveGoods();
				} else if (mDialog != null) {
					// 判断是否设置支付密码
					isSetPayPwdAction();
				}
			}
		}
	}

	/**
	 * The parameters are captured once at the start, so handleType must be set before calling; the
	 * 1002-to-1001 chain calls again so that getData rebuilds them.
	 */
	private void requestReceiveGoods() {
		final Object[] data = getData();
		new HttpRequest(ConfirmReceiveGoodsActivity.this) {
			@Override
			public void responseXML(int code, String msg,
					String xml) throws Exception {
				DialogUtil.dismissDialog();
				// 551001 is success: after the confirm step it opens PaySuccessActivity with the
				// order; after the check step it switches to 1001 and resends.
				if (code == 551001) {
					if (handleType == 1001) {

						orderDetails = (OrderDetails) XmlUtil.getXmlObject(xml,
								OrderDetails.class, "column");
						Intent intent = new Intent(mContext, PaySuccessActivity.class);
						intent.putExtra("OrderId", orderId);
						intent.putExtra("detailId", detailId);
						intent.putExtra("OrderDetailsNumberList",orderDetailsNumberList);
						startActivity(intent);
					} else {
						handleType = 1001;
						requestReceiveGoods();
					}
				} else if (code == 551317) {
					JumpResetPayPasswordUtil
							.toResetPayPassword(ConfirmReceiveGoodsActivity.this);
					finish();
				} else {
					loadFailed(msg);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				return data;
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return method;
			}

			@Override
			public void failured(String msg) {
				NewDialogUtil.showOneBtnDialog(ConfirmReceiveGoodsActivity.this, msg,null, "确认", true);
			
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the passed flags and always asks the base class to close on both network
				// and HTTP failures.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();
	}

	
	/**
	 * Fetches the order's items by order id, then builds the footer totals, the adapter and the
	 * pay dialog from the parsed list.
	 */
	private void requestOrderDetail() {
 		new HttpRequest(ConfirmReceiveGoodsActivity.this) {
 			@Override
 			public void responseXML(int code, String msg, String xml) throws Exception {
 				LogHelper.i("test", "requestOrderDetail===" + xml);
 				if (code == 551001) {
 					orderDetailsNumberList = new MyOrderDetailsSax().parseXML(xml);
 					// Coupon and total amounts go through formatMoney with 100.0 and the "0.00"
 					// default, then into the payment_price string.
 					String discountPriceStr = ApplicationContext.getContext().getResources().getString(R.string.payment_price, 
 					JudgmentLegal.formatMoney("0.00", orderDetailsNumberList.getCouponsPrice(), 100.0));
 					String totalPriceStr = ApplicationContext.getContext().getResources().getString(R.string.payment_price, 
 					JudgmentLegal.formatMoney("0.00", orderDetailsNumberList.getTotalAmount(), 100.0));
 					
 					discountAmount.setText(discountPriceStr);
 					goodsAmount.setText(totalPriceStr);
 					
 					int goodsSize = orderDetailsNumberList.getOrderDetailsNumberslist().size();
				    for (int i = 0; i < goodsSize; i++) {
 						OrderDetailsNumber orderDetailsNumber = orderDetailsNumberList.getOrderDetailsNumberslist().get(i);
 						String curCount = orderDetailsNumber.getBycount();
 						// Each bycount must parse as an int; null or non-numeric text throws and
 						// aborts the rest of this response handling. Example: counts "2" and "3"
 						// give 5.
 						byCount += Integer.parseInt(curCount);
 					}
 					goodsTotalNumber.setText(String.valueOf(byCount));
 					
 					// Footers are added before setAdapter, which older ListView versions require;
 					// the totals come first, so the confirm button sits below them.
 					listView.addFooterView(mFootView);
 					listView.addFooterView(mConfirmView);
 					listView.setDivider(null);
 					confirmReceiveGoodsAdapter = new ConfirmReceiveGoodsAdapter(ConfirmReceiveGoodsActivity.this, orderDetailsNumberList.getOrderDetailsNumberslist());
 					if (!TextUtils.isEmpty(amount)) {
 						confirmReceiveGoodsAdapter.setAmount(amount);
 					}
 					listView.setAdapter(confirmReceiveGoodsAdapter);
 					if (orderDetailsNumberList != null && orderDetailsNumberList.getOrderDetailsNumberslist() != null) {
 						for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
 							if ("redbasket".equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getSellerNumber())) {
 								orderAmount = Long.valueOf(prestoreMoney);
 							} else {
 								orderAmount = orderAmount + Long.valueOf(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getSpecialPrice());
 							}
 						}
 					}
 					// Unlike initUI, this builds the dialog whatever isPayOnDelivery is; the
 					// callback still uses the fixed password for "1002".
 					mDialog = new RemainBalancePayDialog(mContext, String.valueOf(orderAmount), "请先确认已收货", true, new PayPswKeyBoardUtil.InputFinishListener() {
 						@Override
 						public void inputHasOver(String inputString) {
 							if ("1002".equals(isPayOnDelivery)) {
 								traderPasswd = "000000";
 							} else {
 								traderPasswd = inputString;
 							}
 							mDialog.dismiss();
 							requestReceiveGoods();
 						}
 					});
 				} else {
 					loadFailed(msg);
 				}
 			}
 			
 			@Override
 			public boolean isRSAEncry() {
 				return false;
 			}
 			
 			@Override
 			public Object[] getEncryptionParam() {
 				// Replaces the list field with a bare object holding only the order id for the
 				// request; the success handler overwrites it with the parsed list.
 				orderDetailsNumberList = new OrderDetailsNumberList();
 				orderDetailsNumberList.setOrdersId(orderId);
 				return new Object[] { "shopMall17", new String[] { "ordersId" }, new String[] { "ordersId" }, orderDetailsNumberList };
 			}
 			
 			@Override
 			public String method() {
 				return "findDetailsListByOrdid";
 			}
 			
 			@Override
 			public void failured(String msg) {
 				// Shows a generic operation-failed dialog and drops the server message.
 				NewResultDialog mNewResultDialog = new NewResultDialog(ConfirmReceiveGoodsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
 				mNewResultDialog.show();
 			}
		}.startRequestNoFastClick();
 	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears any typed keyboard content when the screen pauses; the null check covers a
		// keyboard helper that was never set.
		if (this._keyboardUtil != null) {
			this._keyboardUtil.clearKeyboardContent();
		}
	}
	
	/**
	 * 判断是否设置支付密码
	 */
	private void isSetPayPwdAction() {
		// If a pay password exists, the password dialog opens. Otherwise a two-option prompt
		// appears, where the start option opens the reset page and dismisses the prompt, and the
		// later option only closes it.
		IsSetPayPasswordTool.checkIsSet(this,
				new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {

					@Override
					public void isSet(boolean isSet) {
						if (isSet) {
							mDialog.show();
						} else {
							// 未设置密码的提示
							DialogManager.get(ConfirmReceiveGoodsActivity.this, TwoOptionDialog.class)
									.showInfo(ApplicationContext.getString(R.string.pay_online_set_up_password_tip),
											null,
											ApplicationContext.getString(R.string.pay_online_set_up_password_later),
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													JumpResetPayPasswordUtil
															.toResetPayPassword(ConfirmReceiveGoodsActivity.this);
													DialogManager.dismiss(ConfirmReceiveGoodsActivity.this);
												}
											},
											ApplicationContext.getString(R.string.pay_online_start_set_up));
						}
					}
				});
	}
	
}
