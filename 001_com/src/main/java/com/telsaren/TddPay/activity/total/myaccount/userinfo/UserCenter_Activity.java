/*
 * Shows the member's account screen and refreshes it from the server each time it becomes visible.
 * requestData posts "myAccountData" for the current account, and on response code 551001 parses
 * the XML into a Person that fills the avatar, balance, grade and nickname views bound in initUI.
 * onClick routes the listeners set in initListener to the order, after-sale, refund, address and
 * withdrawal screens. The InterData packet passed in by the previous screen decides where the back
 * button leads.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.pay.extractmoney.Withdrawal2BankCardActivity;
import com.telsaren.TddPay.activity.total.personCenter.SaleManagerActivity;
import com.telsaren.TddPay.activity.trader.order.ComfirmReceiptOrderActivity;
import com.telsaren.TddPay.activity.trader.order.MyOrderActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.SelectAddressActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RequestUserInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/**
 * 我的账户 的活动
 * 
 * */
public class UserCenter_Activity extends BaseActivity {

	private ImageView uc_logo_grade;
	private ImageView uc_avatar;
	private TextView uc_account;
	private TextView uc_balance;
	private TextView uc_grade;
	private TextView uc_seller;
	private TextView uc_order;
	private TextView uc_AftermarketManagement;
	private TextView tv_applyRefund;
	private TextView img_tixian;
	/**
	 * Taken from the first packet passed by the previous screen; when it is null the back button
	 * opens ContainerActivity instead of going back.
	 */
	private InterData interData;
	private RelativeLayout layout_shopaddress;
	/**
	 * Shared by the request: getEncryptionParam replaces it with a bean holding only the member
	 * number, and a 551001 reply replaces it again with the parsed account data.
	 */
	private Person person;

	@Override
	protected void onStart() {
		super.onStart();
		// The request runs in onStart rather than once at creation, so balance and grade are
		// fetched again whenever the screen returns to the front, for example after coming back
		// from the withdrawal screen.
		requestData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_account_center);
		setTopText("我的三维度");
		uc_logo_grade = (ImageView) findViewById(R.id.uc_logo_grade);
		uc_avatar = (ImageView) findViewById(R.id.uc_avatar);
		uc_account = (TextView) findViewById(R.id.uc_account);
		uc_balance = (TextView) findViewById(R.id.uc_balance);
		uc_grade = (TextView) findViewById(R.id.uc_grade);
		img_tixian = (TextView) findViewById(R.id.img_tixian);
		uc_seller = (TextView) findViewById(R.id.uc_seller);
		uc_order = (TextView) findViewById(R.id.uc_order);
		uc_AftermarketManagement = (TextView) findViewById(R.id.uc_AftermarketManagement);
		tv_applyRefund = (TextView) findViewById(R.id.tv_applyRefund);
		layout_shopaddress = (RelativeLayout)findViewById(R.id.layout_shopaddress);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		uc_seller.setOnClickListener(this);
		uc_order.setOnClickListener(this);
		uc_AftermarketManagement.setOnClickListener(this);
		tv_applyRefund.setOnClickListener(this);
		img_tixian.setOnClickListener(this);
		layout_shopaddress.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both branches end in finish(), so this screen never stays on the stack after the back
		// button.
		if (v == btn_left) {
			if (interData != null) {
				onBackPressed();
			} else {
				Intent intent = new Intent(this, ContainerActivity.class);
				intent.putExtra("flag", 2);
				startActivity(intent);
			}
			finish();
		} else if (v == img_tixian) {
			// When the global rebind state is anything other than 1003, RequestUserInfo is handed
			// the withdrawal screen as its target; only at 1003 is that screen opened directly.
			if (_global.GetRebindState() != 1003) {
				new RequestUserInfo(this, 1003, Withdrawal2BankCardActivity.class).requestUserInfo();
			} else {
				startToNextActivity(Withdrawal2BankCardActivity.class);
			}

		} else if (v == uc_seller) {
			// The seller entry opens a one-button dialog and navigates nowhere.
			NewDialogUtil.showOneBtnDialog(this, "正在努力研发中...", null, "确定", true);
		} else if(v == layout_shopaddress){
			startToNextActivity(SelectAddressActivity.class);
		}else if (v == uc_order) {
			startToNextActivity(MyOrderActivity.class);
		} else if (v == uc_AftermarketManagement) {
			startToNextActivity(SaleManagerActivity.class);
		} else if (v == tv_applyRefund) {
			startToNextActivity(ComfirmReceiptOrderActivity.class);
		}
	}

	@SuppressWarnings("deprecation")
	public void requestData() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Only code 551001 updates the views; any other code shows errInfo in a one-button
				// dialog and leaves the previous values on screen.
				if (respCode == 551001) {
					person = (Person) XmlUtil.getXmlObject(response, Person.class, null);
					// The nickname arrives Base64-encoded and is decoded before the empty check
					// below uses it.
					person.setNickName(JudgmentLegal.decodeBase64(person.getNickName()));
					ImageLoader.getInstance().displayImage(person.getMemberHeadImg(), uc_avatar, MyApplication.option15);
					// The formatted amount is wrapped in a red font tag, inserted into the
					// account_balance_ template, and rendered through Html.fromHtml so the markup
					// shows as colour.
					uc_balance.setText(Html.fromHtml(String.format(getString(R.string.account_balance_), "<font color='#FF0000'>￥" + JudgmentLegal.formatMoneyForState(person.getCarryMoney()) + "</font>")));
					String level = person.getLevelId();
					// Level ids "1", "2" and "3" each set a grade name and icon; any other value
					// leaves the grade text and icon as they were.
					if ("1".equals(level)) {
						uc_grade.setText("普通会员");
						uc_logo_grade.setImageResource(R.drawable.a_acc_person_member_icon);
					} else if ("2".equals(level)) {
						uc_grade.setText("高级会员");
						uc_logo_grade.setImageResource(R.drawable.a_acc_person_crown_icon);
					} else if ("3".equals(level)) {
						uc_grade.setText("钻石会员");
						uc_logo_grade.setImageResource(R.drawable.a_acc_person_diamond_icon);
					}
					// A nickname that is empty or null hides the whole nickname line instead of
					// showing an empty label.
					if("".equals(person.getNickName()) || person.getNickName() == null){
						uc_account.setVisibility(View.GONE);
					}else{
						uc_account.setVisibility(View.VISIBLE);
						uc_account.setText("昵称:" + person.getNickName());
					}
					
				} else {
					NewDialogUtil.showOneBtnDialog(UserCenter_Activity.this, errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "myAccountData";
			}

			@Override
			public Object[] getEncryptionParam() {
				person = new Person();
				person.setMemberNo(_global.GetCurrentAccount());
				// Operation name, two field-name arrays both listing memberNo, and the bean
				// carrying the value.
				return new Object[] { "shopMall036Base64", new String[] { "memberNo" }, new String[] { "memberNo" }, person };
			}

			@Override
			public boolean isRSAEncry() {
				// Sent without RSA, while both cash-back requests in the windControl screens
				// return true here.
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				// Shows a generic operation-failed dialog; the errorInfo text is not displayed.
				NewResultDialog dialog = new NewResultDialog(UserCenter_Activity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				
				// Ignores the flags it receives and always passes true for both to the superclass.
				super.onclickByRuqestFail(true, true);
			}

		}.startWebServerToHttp();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {

		super.receiveDataFromPrevious(dataLists);
		// Expects a non-empty list whose first packet is an InterData; other packets are ignored.
		interData = (InterData) dataLists.get(0);
	};
}
