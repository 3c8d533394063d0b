/*
 * Extends the wish screen. After the base has built the form, onCreate loads the available chest
 * styles into a grid so one can be picked. checkInput adds the style requirement, and fillRequest
 * sets the style, the isDream value and, when friendAcount is present, the receiver. After the
 * release reply, released keeps the order ids, then runs an optional pay-password check, an
 * order-amount query, a confirm dialog that hashes the typed password, and the balance payment.
 * The payment ends in the chat with the friend or in the result page. Each step starts the next
 * one from its success callback, so the steps always run in this order.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.adapter.ChestsStyleAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsStyleResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsStyleVo;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsResponse;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.Modify_Payment_Password_Activity;
import com.telsaren.TddPay.activity.trader.pay.PasswordSetting;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.IsSetPayPwdInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.KeyboardUtil.InputFinishListener;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import net.tsz.afinal.http.AjaxParams;

/**
 * 发红包: a red packet chest with a chosen style, to a friend (extra friendAcount) or to anyone.
 * Released like the wish of RedDreamActivity with consumType 1142, then paid from the balance
 * with the pay password, as SendGoodsActivity pays a goods chest.
 */
public class SendRedActivity extends RedDreamActivity {
	GridView red_style_grid;
	ChestsStyleAdapter adapter;
	/**
	 * -1 means no style has been picked; checkInput refuses to send until an item click sets a
	 * position.
	 */
	int selectedStyleIndex = -1;
	private RecordPreferences preferences;
	/**
	 * The ids are set in released and the password hash in confirmPay; the later payment requests
	 * read them.
	 */
	private String ordersId, chestsId, payOrdersID, tradePassword;
	private ShopOrderDetails payOrderDetails;
	/**
	 * A single instance filled by payMent's getEncryptionParam just before each payment request.
	 */
	private ShopOrderDetails orderDetails = new ShopOrderDetails();
	/**
	 * Sent with the amount query, the payment and the result page. It equals the consumType the
	 * base sets in the release request.
	 */
	private int consumType = 1142;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate builds the form with this class's layoutId, so red_style_grid exists in
		// act_sendred when it is looked up below.
		super.onCreate(savedInstanceState);
		preferences = RecordPreferences.getInstance(this);
		red_style_grid = (GridView) findViewById(R.id.red_style_grid);
		red_style_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One style at a time: the tapped one is marked, the others cleared.
				selectedStyleIndex = position;
				// Only on-screen children exist. getFirstVisiblePosition plus i gives each child's
				// adapter position; for example, with first visible position 4, the child at i = 2
				// is position 6.
				for (int i = 0; i < parent.getChildCount(); i++) {
					ImageView pitch = (ImageView) parent.getChildAt(i).findViewById(R.id.pitch_img);
					pitch.setImageResource(parent.getFirstVisiblePosition() + i == position ? R.drawable.style_pitch_on : R.drawable.style_no_pitch);
				}
			}
		});
		// The style request starts as soon as the screen opens, and taskCallBack routes its reply
		// by type.
		getfindChestsStyle();
	}

	@Override
	protected int layoutId() {
		return R.layout.act_sendred;
	}

	@Override
	protected int titleId() {
		return R.string.send_red;
	}

	@Override
	protected boolean checkInput() {
		if (!super.checkInput()) {
			return false;
		}
		// Runs after the base title and amount checks, so their toasts take precedence.
		if (selectedStyleIndex == -1) {
			ToastUtil.Show("请选择宝箱类型", this);
			return false;
		}
		return true;
	}

	@Override
	protected void fillRequest(ReleaseChestsRequest releaseChests) {
		releaseChests.setIsDream("1001");
		// selectedStyleIndex indexes the adapter built from the style reply; its item is cast to
		// FindChestsStyleResponse to read the style id.
		releaseChests.setChestsStyleId(((FindChestsStyleResponse) adapter.getItem(selectedStyleIndex)).getChestsStyleId());
		// With no friend account, the base values stay: sponsor "1001" and an empty receiver.
		if (!JudgmentLegal.isNull(friendAcount)) {
			releaseChests.setIsSponsor("1002"); //指定好友
			releaseChests.setReceiverMemberNo(friendAcount);
		}
	}

	/*
	 * 查看宝箱样式
	 */
	public void getfindChestsStyle() {
		DialogUtil.showLoadingDialogWithTextDown(this, "网路请求中...", "");
		task = new TaskUtil(this);
		params = new AjaxParams();
		AccountRequestBean requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1034");
		SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		requestBean.setReqTime(String.valueOf(System.currentTimeMillis()));
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		task.post(params, Constans.findChestsStyle, JsonHelper.toJsonString(requestBean));
		task.setType(Constans.REQ_findChestsStyle);
	}

	@Override
	public void taskCallBack(String jsonObject, int type) {
		// Any other type, such as the release reply, goes to RedDreamActivity.taskCallBack, which
		// then calls the released override below.
		if (type != Constans.REQ_findChestsStyle) {
			super.taskCallBack(jsonObject, type);
			return;
		}
		DialogUtil.dismissDialog();
		// "error" skips parsing; a failed parse or a reqCode other than 551001 falls through to
		// the else branch.
		FindChestsStyleVo res = jsonObject.equals("error") ? null
				: (FindChestsStyleVo) ReqJsonUtil.changeToObject(jsonObject, FindChestsStyleVo.class);
		if (res != null && "551001".equals(res.getOutParam().getReqCode())) {
			adapter = new ChestsStyleAdapter(this, res.getOutParam().getLife().getlifeList());
		} else {
			// On failure the grid still receives a new adapter, built with a null list, and a
			// toast reports the problem.
			adapter = new ChestsStyleAdapter(this, null);
			Toast.makeText(this, "查询宝箱样式失败", Toast.LENGTH_SHORT).show();
		}
		red_style_grid.setAdapter(adapter);
	}

	/**
	 * The chest is released and its order waits: a member who has set the pay password before
	 * pays at once, the others are checked first (isSetPayPwdAction).
	 */
	@Override
	protected void released(ReleaseChestsResponse life) {
		// ordersId drives the amount query and chestsId is passed to the chat screen.
		payOrdersID = life.getBusOrdersId();  //总订单
		ordersId = life.getOrdersId();  //分订单
		chestsId = life.getChestsId();
		// isSetPayPwdAction calls setFirstSetPayPsw for the current account once the server
		// reports the password as set; while this returns true, that check is skipped.
		if (preferences.getFirstSetPayPsw(_global.GetCurrentAccount())) {
			requestAmount(ordersId);
		} else {
			isSetPayPwdAction();
		}
	}

	/**
	 * 查询订单支付信息，然后输入支付密码
	 */
	private void requestAmount(final String ordersId) {
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Closes the pay loading dialog that getEncryptionParam opened, on any response
				// code.
				DialogUtil.dismissPayDialog();
				if (551001 == respCode) {
					// A null parse result stops the flow without any message.
					payOrderDetails = new PayMentListInfoSax().parseXML(response);
					if (payOrderDetails != null) {
						confirmPay();
					}
				} else {
					NewDialogUtil.showOneBtnDialog(SendRedActivity.this, errorInfo, null, "确认", true);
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
				// The pay loading dialog opens while the request is built; both responseXML and
				// failured close it.
				isCanNoDialogShow = true;
				DialogUtil.showPayLoadingDialog(SendRedActivity.this);
				ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
				shopOrderDetails.setOrdIdArray(ordersId);
				shopOrderDetails.setConsumType(consumType);
				// The two name arrays line up by index, and the bean set just above carries
				// ordIdArray and consumType.
				return new Object[] { "shopMall51New", new String[] { "ordersArray", "consumType" },
						new String[] { "ordIdArray", "consumType" }, shopOrderDetails };
			}

			@Override
			public void failured(String errorInfo) {
				DialogUtil.dismissPayDialog();
				new NewResultDialog(SendRedActivity.this, NewResultDialog.TYPE_OPERATE_FAIL).show();
			}
		}.startRequestNoFastClick();
	}

	/**
	 * 余额支付：密码不能为空，余额须够付
	 */
	private void confirmPay() {
		ConfirmPayUtil.showConfirmPay(this, "￥" + JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney(), 100.0),
				"￥" + JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100.0), new InputFinishListener() {
					@Override
					public void inputHasOver(String text) {
						if (text == null || "".equals(text)) {
							NewDialogUtil.showOneBtnDialog(SendRedActivity.this, "请输入密码", null, "确定", true);
							return;
						}
						// The balance check runs only when both strings are present. For example,
						// carryMoney 500 against totalAmount 1250 stops with the
						// insufficient-balance prompt.
						if (payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null
								&& Long.parseLong(payOrderDetails.getCarryMoney()) < Long.parseLong(payOrderDetails.getTotalAmount())) {
							NewDialogUtil.showOneBtnDialog(SendRedActivity.this, "余额不足，请充值", null, "确定", true);
							return;
						}
						// The confirm dialog closes only after both checks pass, so the user can
						// retype after an empty password.
						ConfirmPayUtil.ConfirmDissmisDialog();
						RefSha512Value passrefSha512Value = new RefSha512Value();
						// RefSha512Value receives the native SHA-512 result; only that result is
						// kept in tradePassword and sent with the payment.
						NetworkJNI.getInstance().getSha512Value(text, passrefSha512Value);
						tradePassword = passrefSha512Value.GetDest();
						payMent(payOrderDetails.getPayOrdId(), payOrderDetails.getOrdersName(),
								JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100.0));
					}
				}, null, null);
	}

	/**
	 * Balance payment. A red packet for a friend opens the chat with the chest, any other shows
	 * the result page.
	 */
	public void payMent(final String payOrdId, final String orderName, final String totalPrice) {
		new HttpRequest(this, 600000) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Any other code goes to loadFailed with the server text, and the screen stays
				// open.
				if (respCode != 551001) {
					loadFailed(errorInfo);
					return;
				}
				DialogUtil.dismissDialog();
				// Uses the same friendAcount test as fillRequest, so a red packet that had a
				// receiver opens the chat with that friend.
				if (!JudgmentLegal.isNull(friendAcount)) {
					Intent mIntent = new Intent(SendRedActivity.this, ChatMsgActivity.class);
					mIntent.putExtra("chestsId", chestsId);
					mIntent.putExtra("chestsName", red_chests_title.getText().toString().trim());
					mIntent.putExtra("account", friendAcount);
					mIntent.putExtra("confidantIndex", confidantIndex);
					mIntent.putExtra("name", confidantname);
					mIntent.putExtra("headerImg", headerImg);
					mIntent.putExtra("sendchests", "sendchests");
					startActivity(mIntent);
				} else {
					ShopOrderDetails resultOrderDetails = new ShopOrderDetails();
					resultOrderDetails.setPayType("三维度余额支付");
					resultOrderDetails.setOrdidState("1");
					resultOrderDetails.setConsumType(consumType);
					resultOrderDetails.setPayOrdId(payOrdId);
					resultOrderDetails.setTotalAmount(totalPrice);
					startToNextActivity(PayResultActivity.class, new DataPacket[] { resultOrderDetails });
				}
				// The sender screen closes after either follow-up screen is started.
				finish();
			}

			@Override
			public String method() {
				return "paymentByDifferentBus";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				orderDetails.setConsumType(consumType);
				orderDetails.setRechargeType("1003");
				orderDetails.setRespBak("生活红包充值三维度账户支付");
				orderDetails.setMemberNo(_global.GetCurrentAccount());
				isBalance = true;
				orderDetails.setAuthCode("0");
				orderDetails.setPayOrdId(payOrdId);
				orderDetails.setOrdersName(orderName);
				orderDetails.setTradePassword(tradePassword);
				String[] params_2 = { "payOrdId", "consumType", "ordidName", "payType",
						"bak", "actualMemberNo", "authCode", "tradePassword" };
				String[] params_3 = { "payOrdId", "consumType", "ordersName",
						"rechargeType", "respBak", "memberNo", "authCode", "tradePassword" };
				// params_2 and params_3 line up by index, for example ordidName with ordersName
				// and payType with rechargeType, and orderDetails holds the values filled above.
				return new Object[] { "shopMall55", params_2, params_3, orderDetails };
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(SendRedActivity.this, errorInfo, null, "确认", true);
			}
		}.startBuyGoods();
	}

	/**
	 * Pays only once the pay password is set ("1002"); otherwise the member is sent to set it, or
	 * to change an old one to six digits.
	 */
	private void isSetPayPwdAction() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				DialogUtil.dismissPayDialog();
				if (respCode != 551001) {
					NewDialogUtil.showOneBtnDialog(SendRedActivity.this, errInfo, null, getString(R.string.sure), true);
					return;
				}
				IsSetPayPwdInfo info = (IsSetPayPwdInfo) XmlUtil.getXmlObject(response, IsSetPayPwdInfo.class, null);
				// A reply that cannot be parsed ends the flow silently, with the dialog already
				// closed.
				if (info == null) {
					return;
				}
				// isSetPayPwd "1002" is stored for the account so later sends skip this request,
				// and payment continues with the saved ordersId. Otherwise isSetTradePwd "1001"
				// leads to the set-password screen, and any other value leads to the
				// change-password screen.
				if ("1002".equals(info.getIsSetPayPwd())) {
					preferences.setFirstSetPayPsw(_global.GetCurrentAccount());
					requestAmount(ordersId);
				} else if ("1001".equals(info.getIsSetTradePwd())) {
					NewDialogUtil.showTwoBtnDialog(SendRedActivity.this, "您还未设置支付密码，现在去设置！", null, "以后再说",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startToNextActivity(PasswordSetting.class);
								}
							}, "马上设置", true);
				} else {
					NewDialogUtil.showTwoBtnDialog(SendRedActivity.this, "支付密码已升级为六位，现在去修改！", null, "以后再说",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startToNextActivity(Modify_Payment_Password_Activity.class);
								}
							}, "马上修改", true);
				}
			}

			@Override
			public String method() {
				return "isSetPayPwdAction";
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				DialogUtil.showPayLoadingDialog(SendRedActivity.this);
				// Only the request code is given; the field-name and bean slots are null.
				return new Object[] { "shopMall074", null, null, null };
			}

			@Override
			public void failured(String errorInfo) {
				DialogUtil.dismissPayDialog();
				NewDialogUtil.showOneBtnDialog(SendRedActivity.this, errorInfo, null, getString(R.string.sure), true);
			}
		}.startWebServerToHttp();
	}
}
