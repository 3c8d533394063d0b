/*
 * Lets the buyer pick no receipt, an electronic receipt or a paper receipt for a checkout order
 * set, collects the title and contact details that choice needs, and hands the choice back to the
 * calling screen. The order set arrives through initData. onCreate then tallies which products
 * allow each receipt kind in getWriteReceiptInfo before setReceiptInfoDisplay restores any earlier
 * choice, so the counts exist before they are shown. receipt_type and receipt_head are the shared
 * state: button clicks and radio changes update them and toggle section visibility. Confirm or
 * back packs them into a ReceiptInfoSelectData attached to the same order object, and each result
 * set here carries it under "orderPartitionFromReceipt".
 */
package com.telsaren.TddPay.activity.shop.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ReceiptInfoSelectData;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.view.widget.ClearableEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发票信息页面
 */
public class ReceiptInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	private Button btn_receipt_info_confirm,btn_receipt_info_avoid_receipt,btn_receipt_info_electronic_receipt,btn_receipt_info_paper_receipt;
	private LinearLayout ll_receipt_info_receipt_head, ll_receipt_info_content;
	private FrameLayout fl_receipt_info_collector_info;
	private TextView tv_receipt_info_function_tip, tv_receipt_info_able_write_product_number;
	private RelativeLayout rl_receipt_info_able_write_product;
	private RadioGroup rbg_receipt_select_name;
	private RadioButton rb_personal, rb_unit;
	private ClearableEditText cet_receipt_unit_name, cet_receipt_taxpayer_number, cet_ticket_collector_cellphone_number, cet_ticket_collector_email;
	private ShopOrdersPartitionList orderPartitionList;//分单集合对象
	/**
	 * Filled by getWriteReceiptInfo with products whose getHasBill is "1001" and opened in
	 * AbleWriteReceiptProductActivity when paper is chosen; stays null if the order set is null or
	 * empty.
	 */
	private List<OrdersPartitionModel> paperReceiptList;//纸质发票列表集合
	/**
	 * Filled by getWriteReceiptInfo with products whose getCooperationMode is "1001"; a product
	 * can be in both lists.
	 */
	private List<OrdersPartitionModel> electronicReceiptList;//电子发票列表集合

	private String receipt_type = "1000";//1000-不开发票，1001-电子发票，1002-纸质发票
	/**
	 * Only read when receipt_type is "1001" or "1002"; onCheckedChanged keeps it in step with the
	 * radio group.
	 */
	private String receipt_head = "1001";//1001-个人，1002-单位
	/**
	 * Sums of purchase counts, not of product lines, added up in getWriteReceiptInfo; for example
	 * two paper-capable lines bought 2 and 3 times give 5.
	 */
	private int totalAbleWriteReceiptNum = 0, totalAbleElectronicReceiptNum = 0;//可开纸质发票数量, 可开电子发票数量
	//填写开票信息
	private String unit_name, 	  //单位名称
				   taxpayer_number,   //纳税人识别号
				   ticket_collector_cellphone, //取票人手机号码
				   ticket_collector_email; //取票人邮箱


	// 初始化数据
	@Override
	protected void initData(Intent intent, Serializable bundle) {
		super.initData(intent, bundle);

		// The serialized extra must be a ShopOrdersPartitionList or the cast throws
		// ClassCastException; a null extra leaves the field null, which getWriteReceiptInfo
		// tolerates but setReceiptInfoDisplay does not.
		orderPartitionList = (ShopOrdersPartitionList) bundle;
	}

	// 初始化toolbar
	@Override
	protected void initToolbar() {
		super.initToolbar();

		// Adds a toolbar entry that opens the receipt notice page in the web activity, built by
		// class name with the flavor's scheme and carrying the page address under "url".
		setMainMenuItem(ApplicationContext.getString(R.string.shop_checkout_receipt_need_know), "#666666", new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				Intent intentToWeb = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
				intentToWeb.putExtra("url", URL.RECEIPT_TO_KNOW);
				startActivity(intentToWeb);
				return false;
			}
		});
	}

	// 初始化UI
	@Override
	protected void initUI() {
		super.initUI();
		setHideInputMethodOutsideEditText(true);// 点击当前页面取消输入法弹出框
		// The layout must be set before initView, which looks up every view in it.
		setCenterView(R.layout.activity_receipt_info);
		setTopTitle(ApplicationContext.getString(R.string.shop_checkout_receipt_info));

		initView();
	}

	// 初始化监听器
	@Override
	protected void initListener() {
		super.initListener();

		// Every view wired here comes from initView, so this depends on initUI having run first.
		btn_receipt_info_confirm.setOnClickListener(this);
		btn_receipt_info_avoid_receipt.setOnClickListener(this);
		btn_receipt_info_electronic_receipt.setOnClickListener(this);
		btn_receipt_info_paper_receipt.setOnClickListener(this);
		rbg_receipt_select_name.setOnCheckedChangeListener(this);

		rl_receipt_info_able_write_product.setOnClickListener(this);

		// These focus listeners ignore hasFocus, so the window's soft-input mode switches on both
		// gaining and losing focus: pan for unit name and taxpayer number, resize for collector
		// phone and email.
		cet_receipt_unit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		});

		cet_receipt_taxpayer_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		});

		cet_ticket_collector_cellphone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		});

		cet_ticket_collector_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		});

		// The keyboard is toggled, which hides it while it is shown; returning false lets default
		// editor-action handling still run.
		cet_receipt_taxpayer_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 获取输入法管理器
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 显示或者隐藏输入法
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: setReceiptInfoDisplay writes the counts and relies on the product lists
		// that this call computes.
		getWriteReceiptInfo();//获取是否可开票订单信息以及可开票商品数量
		setReceiptInfoDisplay();//进行页面UI更新
	}

	private void initView() {
		btn_receipt_info_avoid_receipt = (Button) findViewById(R.id.btn_receipt_info_avoid_receipt);
		btn_receipt_info_electronic_receipt = (Button) findViewById(R.id.btn_receipt_info_electronic_receipt);
		btn_receipt_info_paper_receipt = (Button) findViewById(R.id.btn_receipt_info_paper_receipt);
		tv_receipt_info_function_tip = (TextView) findViewById(R.id.tv_receipt_info_function_tip);
		rbg_receipt_select_name = (RadioGroup) findViewById(R.id.rbg_receipt_select_name);
		rb_personal = (RadioButton) findViewById(R.id.rb_personal);
		rb_unit = (RadioButton) findViewById(R.id.rb_unit);
		ll_receipt_info_receipt_head = (LinearLayout) findViewById(R.id.ll_receipt_info_receipt_head);
		fl_receipt_info_collector_info = (FrameLayout) findViewById(R.id.fl_receipt_info_collector_info);
		ll_receipt_info_content = (LinearLayout) findViewById(R.id.ll_receipt_info_content);
		cet_receipt_unit_name = (ClearableEditText) findViewById(R.id.cet_receipt_unit_name);
		cet_receipt_taxpayer_number = (ClearableEditText) findViewById(R.id.cet_receipt_taxpayer_number);
		cet_ticket_collector_cellphone_number = (ClearableEditText) findViewById(R.id.cet_ticket_collector_cellphone_number);
		cet_ticket_collector_email = (ClearableEditText) findViewById(R.id.cet_ticket_collector_email);

		btn_receipt_info_confirm = (Button) findViewById(R.id.btn_receipt_info_confirm);

		rl_receipt_info_able_write_product = (RelativeLayout) findViewById(R.id.rl_receipt_info_able_write_product);
		tv_receipt_info_able_write_product_number = (TextView) findViewById(R.id.tv_receipt_info_able_write_product_number);
	}

	// 点击返回键或返回按钮
	@Override
	public void onBackPressed() {
		// Only the "no receipt" state sets a result on back; electronic or paper details are
		// returned only through the confirm button.
		if (TextUtils.equals(receipt_type, "1000")){
			// Reuses the launching intent as the result, so its existing extras travel back
			// together with the order object.
			Intent intentNoReceiptBackInfo = getIntent();
			ReceiptInfoSelectData noReceiptData = new ReceiptInfoSelectData();
			noReceiptData.setReceiptType(receipt_type);
			orderPartitionList.setReceiptInfoSelectData(noReceiptData);
			intentNoReceiptBackInfo.putExtra("orderPartitionFromReceipt", orderPartitionList);
			setResult(RESULT_OK, intentNoReceiptBackInfo);
		}

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the product list for the current type; in the "no receipt" state the row is
			// hidden and nothing opens.
			case R.id.rl_receipt_info_able_write_product:
				if (TextUtils.equals(receipt_type, "1001")){
					navigate("com.telsaren.TddPay.activity.shop.checkout.AbleWriteReceiptProductActivity", null, (Serializable) electronicReceiptList);
				}else if (TextUtils.equals(receipt_type, "1002")){
					navigate("com.telsaren.TddPay.activity.shop.checkout.AbleWriteReceiptProductActivity", null, (Serializable) paperReceiptList);
				}
				break;
			case R.id.btn_receipt_info_confirm:
				// Electronic needs an 11-character phone and a matching email, plus unit name and
				// taxpayer number for a unit title; paper with a unit title needs only the two
				// unit fields; paper for a person and "no receipt" pass unchecked. The || chain
				// stops at the first failure, so one toast shows and later fields are not stored.
				if (TextUtils.equals(receipt_type, "1001") && TextUtils.equals(receipt_head, "1001")){
					if (checkIfEmpty(cet_ticket_collector_cellphone_number) || !checkPhoneNumberLength(cet_ticket_collector_cellphone_number)|| checkIfEmpty(cet_ticket_collector_email) || !checkEmailLegal(cet_ticket_collector_email)){
						return;
					}
				}else if (TextUtils.equals(receipt_type, "1001") && TextUtils.equals(receipt_head, "1002")){
					if (checkIfEmpty(cet_receipt_unit_name) || checkIfEmpty(cet_receipt_taxpayer_number)
						|| checkIfEmpty(cet_ticket_collector_cellphone_number) || !checkPhoneNumberLength(cet_ticket_collector_cellphone_number) || checkIfEmpty(cet_ticket_collector_email) || !checkEmailLegal(cet_ticket_collector_email)){
						return;
					}
				}else if (TextUtils.equals(receipt_type, "1002") && TextUtils.equals(receipt_head, "1002")){
					if (checkIfEmpty(cet_receipt_unit_name) || checkIfEmpty(cet_receipt_taxpayer_number)){
						return;
					}
				}

				// Fields not checked in this pass keep whatever they last held, such as values
				// restored by setReceiptInfoDisplay, and are returned as they are.
				Intent intentFromCheckOutPage = getIntent();
				ReceiptInfoSelectData receiptInfoSelectData = new ReceiptInfoSelectData();
				receiptInfoSelectData.setReceiptType(receipt_type);  //发票类型
				receiptInfoSelectData.setReceiptHead(receipt_head);  //发票抬头
				receiptInfoSelectData.setUnitName(unit_name);  //单位名称
				receiptInfoSelectData.setTaxpayerNumber(taxpayer_number);   //纳税人识别号
				receiptInfoSelectData.setTicketCollectorCellphone(ticket_collector_cellphone);   //取票人手机号码
				receiptInfoSelectData.setTicketCollectorEmail(ticket_collector_email);    //取票人邮箱
				orderPartitionList.setReceiptInfoSelectData(receiptInfoSelectData);
				intentFromCheckOutPage.putExtra("orderPartitionFromReceipt", orderPartitionList);
				setResult(RESULT_OK, intentFromCheckOutPage);
				finish();
				break;
			case R.id.btn_receipt_info_avoid_receipt:    //不需要发票
				// Hides every receipt section and the confirm button, so the only exit from this
				// state is back, which returns a "no receipt" result.
				receipt_type = "1000";
				changeReceiptTypeStype(receipt_type);
				// Re-applies the grey look if the electronic button is disabled, since
				// changeReceiptTypeStype leaves that button alone in that case.
				setElectronicReceiptUnableClickState();

				tv_receipt_info_function_tip.setVisibility(View.GONE);
				ll_receipt_info_receipt_head.setVisibility(View.GONE);//抬头部分隐藏
				fl_receipt_info_collector_info.setVisibility(View.GONE);//取票人信息部分隐藏
				ll_receipt_info_content.setVisibility(View.GONE);//单位名称与纳税人识别号内容部分隐藏
				rl_receipt_info_able_write_product.setVisibility(View.GONE);//隐藏可开票商品
				btn_receipt_info_confirm.setVisibility(View.GONE);
				break;
			case R.id.btn_receipt_info_electronic_receipt:    //电子发票
				receipt_type = "1001";
				changeReceiptTypeStype(receipt_type);
				// setChecked fires onCheckedChanged only when the selection changes, so the block
				// below repeats the unit-field visibility for the case where "personal" was
				// already checked.
				rb_personal.setChecked(true);//默认选中个人

				rl_receipt_info_able_write_product.setVisibility(View.VISIBLE);
				tv_receipt_info_function_tip.setVisibility(View.VISIBLE);
				ll_receipt_info_receipt_head.setVisibility(View.VISIBLE);     //更改抬头部分状态
				fl_receipt_info_collector_info.setVisibility(View.VISIBLE);   //更改取票人信息部分状态
				ll_receipt_info_content.setVisibility(View.VISIBLE);
				btn_receipt_info_confirm.setVisibility(View.VISIBLE);

				if (TextUtils.equals(receipt_head, "1001")){
					cet_receipt_unit_name.setVisibility(View.GONE);
					cet_receipt_taxpayer_number.setVisibility(View.GONE);
				}else if (TextUtils.equals(receipt_head, "1002")){
					cet_receipt_unit_name.setVisibility(View.VISIBLE);
					cet_receipt_taxpayer_number.setVisibility(View.VISIBLE);
				}

				tv_receipt_info_able_write_product_number.setText(totalAbleElectronicReceiptNum + ApplicationContext.getString(R.string.txt_quota_unit));
				break;
			case R.id.btn_receipt_info_paper_receipt:    //纸质发票
				receipt_type = "1002";
				changeReceiptTypeStype(receipt_type);
				setElectronicReceiptUnableClickState();

				rb_personal.setChecked(true);//默认选中个人
				rl_receipt_info_able_write_product.setVisibility(View.VISIBLE);
				tv_receipt_info_function_tip.setVisibility(View.VISIBLE);
				ll_receipt_info_receipt_head.setVisibility(View.VISIBLE);     //更改抬头部分状态
				// Paper hides the collector phone and email section; otherwise the layout matches
				// the electronic one.
				fl_receipt_info_collector_info.setVisibility(View.GONE);      //更改取票人信息部分状态
				ll_receipt_info_content.setVisibility(View.VISIBLE);
				btn_receipt_info_confirm.setVisibility(View.VISIBLE);

				if (TextUtils.equals(receipt_head, "1001")){
					cet_receipt_unit_name.setVisibility(View.GONE);
					cet_receipt_taxpayer_number.setVisibility(View.GONE);
				}else if (TextUtils.equals(receipt_head, "1002")){
					cet_receipt_unit_name.setVisibility(View.VISIBLE);
					cet_receipt_taxpayer_number.setVisibility(View.VISIBLE);
				}

				tv_receipt_info_able_write_product_number.setText(totalAbleWriteReceiptNum + ApplicationContext.getString(R.string.txt_quota_unit));
				break;
		}
	}

	/**
	 * Returns true for empty trimmed text after a field-specific toast, using the hint for unit
	 * name and taxpayer number. Otherwise it stores the trimmed text in the matching field and
	 * returns false. The target is picked by identity against the four bound views.
	 */
	private boolean checkIfEmpty(ClearableEditText textEdit){
		boolean isEmpty;
		String strInput = textEdit.getText().toString().trim();

		if (TextUtils.isEmpty(strInput)) {
			if (textEdit == cet_ticket_collector_cellphone_number){
				ToastUtil.ShowCenter(ApplicationContext.getString(R.string.shop_checkout_please_enter_phone_number), this);
			}else if (textEdit == cet_ticket_collector_email){
				ToastUtil.ShowCenter(ApplicationContext.getString(R.string.shop_checkout_please_enter_correct_email), this);
			}else{
				ToastUtil.ShowCenter(textEdit.getHint().toString(), this);
			}

			isEmpty = true;
		} else {
			if (textEdit == cet_ticket_collector_cellphone_number){
				ticket_collector_cellphone = strInput;
			}else if (textEdit == cet_ticket_collector_email){
				ticket_collector_email = strInput;
			}else if (textEdit == cet_receipt_unit_name){
				unit_name = strInput;
			}else if (textEdit == cet_receipt_taxpayer_number){
				taxpayer_number = strInput;
			}

			isEmpty = false;
		}
		return isEmpty;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Shows the unit fields only for a unit title; the collector section shows only under
		// electronic and is left as is in the "no receipt" state.
		switch (checkedId){
			case R.id.rb_personal:    //个人
				receipt_head = "1001";
				if (TextUtils.equals(receipt_type, "1001")){
					fl_receipt_info_collector_info.setVisibility(View.VISIBLE);
				}else if (TextUtils.equals(receipt_type, "1002")){
					fl_receipt_info_collector_info.setVisibility(View.GONE);
				}
				cet_receipt_unit_name.setVisibility(View.GONE);
				cet_receipt_taxpayer_number.setVisibility(View.GONE);
				break;
			case R.id.rb_unit:
				receipt_head = "1002";
				if (TextUtils.equals(receipt_type, "1001")){
					fl_receipt_info_collector_info.setVisibility(View.VISIBLE);
				}else if (TextUtils.equals(receipt_type, "1002")){
					fl_receipt_info_collector_info.setVisibility(View.GONE);
				}
				cet_receipt_unit_name.setVisibility(View.VISIBLE);
				cet_receipt_taxpayer_number.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 抬头部分按钮改变样式
	 *
	 * @param clickType   1000-不开发票，1001-电子发票，1002-纸质发票
	 */
	private void changeReceiptTypeStype(String clickType){
		//全部恢复未选择状态
		btn_receipt_info_avoid_receipt.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
		btn_receipt_info_paper_receipt.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
		btn_receipt_info_avoid_receipt.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
		btn_receipt_info_paper_receipt.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
		// A disabled electronic button keeps its grey style instead of taking the normal
		// unselected look.
		if (btn_receipt_info_electronic_receipt.isClickable()){
			btn_receipt_info_electronic_receipt.setBackgroundResource(R.drawable.rounded_rectangle_payresult);
			btn_receipt_info_electronic_receipt.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
		}

		// At most one button then gets the red selected style; an unknown code leaves all three
		// reset.
		if (TextUtils.equals(clickType, "1000")) {//不需要发票时按钮样式变更
			btn_receipt_info_avoid_receipt.setBackgroundResource(R.drawable.rounded_rectangle_invoicedetai_red);
			btn_receipt_info_avoid_receipt.setTextColor(ApplicationContext.getColor(R.color.invoicered));
		} else if (TextUtils.equals(clickType, "1001")) {//电子发票时按钮样式变更
			btn_receipt_info_electronic_receipt.setBackgroundResource(R.drawable.rounded_rectangle_invoicedetai_red);
			btn_receipt_info_electronic_receipt.setTextColor(ApplicationContext.getColor(R.color.invoicered));
		} else if (TextUtils.equals(clickType, "1002")) {//纸质发票时按钮样式变更
			btn_receipt_info_paper_receipt.setBackgroundResource(R.drawable.rounded_rectangle_invoicedetai_red);
			btn_receipt_info_paper_receipt.setTextColor(ApplicationContext.getColor(R.color.invoicered));
		}
	}

	//获取可开票商品信息
	private void getWriteReceiptInfo(){
		// Needs views bound by initView because it may disable the electronic button; with no
		// orders both lists stay null and both counts stay zero.
		if (orderPartitionList == null || CheckUtil.isEmpty(orderPartitionList.getShopOrdersList())){
			return;
		}

		int totalProductNum = 0;//全部商品数量
		paperReceiptList = new ArrayList<>();
		electronicReceiptList = new ArrayList<>();

		List<OrdersPartitionList> shopLevelList = orderPartitionList.getShopOrdersList();//获取二级商家列表
		for (int i = 0; i < shopLevelList.size(); i++){
			List<OrdersPartitionModel> productLevelList = shopLevelList.get(i).getoPartitionModels();//获取商品列表(分单获得)

			for (int j = 0; j < productLevelList.size(); j++){
				String buyTotalNum = productLevelList.get(j).getByCount();//商品购买数量
				// Counts arrive as strings, so a value that is not a plain integer throws
				// NumberFormatException here.
				int countTotal = Integer.parseInt(buyTotalNum);
				totalProductNum = totalProductNum + countTotal;
				
				// A product's count is added to every total it qualifies for, so one line can
				// raise both the paper and the electronic sums.
				if (TextUtils.equals(productLevelList.get(j).getHasBill(), "1001")){//可开发票，则加入纸质集合
					paperReceiptList.add(productLevelList.get(j));

					String buyPaperCount = productLevelList.get(j).getByCount();//商品购买数量
					int countPaper = Integer.parseInt(buyPaperCount);
					totalAbleWriteReceiptNum = totalAbleWriteReceiptNum + countPaper;//计算累加的可开纸质发票数量
				}

				if (TextUtils.equals(productLevelList.get(j).getCooperationMode(), "1001")){//可开电子发票，则加入电子集合
					electronicReceiptList.add(productLevelList.get(j));

					String buyElectronicCount = productLevelList.get(j).getByCount();//商品购买数量
					int countElectronic = Integer.parseInt(buyElectronicCount);
					totalAbleElectronicReceiptNum = totalAbleElectronicReceiptNum + countElectronic;//计算累加的可开电子发票数量
				}
			}
		}

		// Example: lines bought 2 and 3 times, both paper-capable and only the first
		// electronic-capable, give total 5, paper 5, electronic 2; since 0 < 2 < 5 the second
		// branch disables electronic. The button stays clickable only when both counts are zero or
		// the electronic count equals the total.
		if (totalAbleElectronicReceiptNum == 0 && totalAbleWriteReceiptNum > 0){//全部只支持纸质发票
			btn_receipt_info_electronic_receipt.setClickable(false);
			setElectronicReceiptUnableClickState();
			tv_receipt_info_function_tip.setText(ApplicationContext.getString(R.string.shop_checkout_only_support_write_paper_receipt));
		}else if (totalAbleElectronicReceiptNum > 0 && totalAbleElectronicReceiptNum < totalProductNum){//不能全部开电子发票
			btn_receipt_info_electronic_receipt.setClickable(false);
			setElectronicReceiptUnableClickState();
			tv_receipt_info_function_tip.setText(ApplicationContext.getString(R.string.shop_checkout_not_support_electronic_receipt));
		}
	}

	//更改电子发票为不可点击状态时的样式
	private void setElectronicReceiptUnableClickState(){
		// Acts only on a disabled button and does nothing while the button is enabled.
		if (btn_receipt_info_electronic_receipt.isClickable()){
			return;
		}

		btn_receipt_info_electronic_receipt.setTextColor(ApplicationContext.getColor(R.color.ffcccccc));
		btn_receipt_info_electronic_receipt.setBackgroundResource(R.drawable.shape_electronic_receipt_unable_click);
	}

	//检查电话号码格式（长度）是否符合
	private boolean checkPhoneNumberLength(ClearableEditText textEdit){
		String strPhone = textEdit.getText().toString().trim();
		boolean isRightPhoneLength;

		// Checks only that the trimmed text has exactly 11 characters, not what they are; 10 or 12
		// characters show the phone prompt and return false.
		if (!TextUtils.equals(String.valueOf(strPhone.length()), "11")) {
			ToastUtil.ShowCenter(ApplicationContext.getString(R.string.shop_checkout_please_enter_phone_number), this);
			isRightPhoneLength = false;
		} else {
			isRightPhoneLength = true;
		}

		return isRightPhoneLength;
	}

	//设置发票信息显示（如果不是初次填写，则获取当前填写的信息，进行显示）
	private void setReceiptInfoDisplay(){
		// Expects orderPartitionList to be non-null. When an earlier choice is attached, it
		// restores type, title and text values, rebuilds layout and button styles, and puts each
		// non-empty value back with the cursor at the end; otherwise the page keeps its initial
		// layout.
		ReceiptInfoSelectData receiptSelectData = orderPartitionList.getReceiptInfoSelectData();
		if (receiptSelectData != null) {
			receipt_type = receiptSelectData.getReceiptType();  //发票类型
			receipt_head = receiptSelectData.getReceiptHead();  //发票抬头
			ticket_collector_cellphone = receiptSelectData.getTicketCollectorCellphone();
			ticket_collector_email = receiptSelectData.getTicketCollectorEmail();
			unit_name = receiptSelectData.getUnitName();
			taxpayer_number = receiptSelectData.getTaxpayerNumber();

			getBtnNoNeedReceiptClickState(receipt_type, receipt_head);//页面内容显示状态
			if (TextUtils.equals(receipt_type, "1001")){
				tv_receipt_info_able_write_product_number.setText(totalAbleElectronicReceiptNum + ApplicationContext.getString(R.string.txt_quota_unit));
			}else if (TextUtils.equals(receipt_type, "1002")){
				tv_receipt_info_able_write_product_number.setText(totalAbleWriteReceiptNum + ApplicationContext.getString(R.string.txt_quota_unit));
			}
			changeReceiptTypeStype(receipt_type);//按钮选择状态

			if (!TextUtils.isEmpty(unit_name)){
				cet_receipt_unit_name.setText(unit_name);
				cet_receipt_unit_name.setSelection(unit_name.length());//把光标位置定到最后
			}

			if (!TextUtils.isEmpty(taxpayer_number)){
				cet_receipt_taxpayer_number.setText(taxpayer_number);
				cet_receipt_taxpayer_number.setSelection(taxpayer_number.length());//把光标位置定到最后
			}

			if (!TextUtils.isEmpty(ticket_collector_cellphone)){
				cet_ticket_collector_cellphone_number.setText(ticket_collector_cellphone);
				cet_ticket_collector_cellphone_number.setSelection(ticket_collector_cellphone.length());//把光标位置定到最后
			}

			if (!TextUtils.isEmpty(ticket_collector_email)){
				cet_ticket_collector_email.setText(ticket_collector_email);
				cet_ticket_collector_email.setSelection(ticket_collector_email.length());//把光标位置定到最后
			}
		}
	}

	//获取按钮不需要开发票状态(初始时应显示的页面状态)
	private void getBtnNoNeedReceiptClickState(String strType, String strHead){
		// Sets section visibility for a restored type but leaves the unit name and taxpayer fields
		// alone; those follow from onCheckedChanged when it is registered and the radio selection
		// actually changes.
		if (TextUtils.equals(strType, "1000")) {//不需要开发票，则隐藏所有其他需要开发票的信息
			rl_receipt_info_able_write_product.setVisibility(View.GONE);

			tv_receipt_info_function_tip.setVisibility(View.GONE);
			ll_receipt_info_receipt_head.setVisibility(View.GONE);
			fl_receipt_info_collector_info.setVisibility(View.GONE);
			ll_receipt_info_content.setVisibility(View.GONE);
			btn_receipt_info_confirm.setVisibility(View.GONE);
		} else if (TextUtils.equals(strType, "1001")) {//电子发票设置
			rl_receipt_info_able_write_product.setVisibility(View.VISIBLE);

			tv_receipt_info_function_tip.setVisibility(View.VISIBLE);
			ll_receipt_info_receipt_head.setVisibility(View.VISIBLE);
			fl_receipt_info_collector_info.setVisibility(View.VISIBLE);
			ll_receipt_info_content.setVisibility(View.VISIBLE);
			btn_receipt_info_confirm.setVisibility(View.VISIBLE);

			if (TextUtils.equals(strHead, "1001")) {
				rb_personal.setChecked(true);
			} else if (TextUtils.equals(strHead, "1002")) {
				rb_unit.setChecked(true);
			}
		} else if (TextUtils.equals(strType, "1002")) {//纸质发票设置
			rl_receipt_info_able_write_product.setVisibility(View.VISIBLE);

			tv_receipt_info_function_tip.setVisibility(View.VISIBLE);
			ll_receipt_info_receipt_head.setVisibility(View.VISIBLE);
			fl_receipt_info_collector_info.setVisibility(View.GONE);//与电子发票的不一样的设置之处
			ll_receipt_info_content.setVisibility(View.VISIBLE);
			btn_receipt_info_confirm.setVisibility(View.VISIBLE);

			if (TextUtils.equals(strHead, "1001")) {
				rb_personal.setChecked(true);
			} else if (TextUtils.equals(strHead, "1002")) {
				rb_unit.setChecked(true);
			}
		}
	}

	/**
	 * 检查邮箱合法性
	 */
	private boolean checkEmailLegal(ClearableEditText textEdit) {
		String s = textEdit.getText().toString().trim();

		// Returns false without a toast for empty input; in onClick, checkIfEmpty runs first and
		// has already shown the email prompt.
		if (TextUtils.isEmpty(s) || TextUtils.equals(s, "")){
			return false;
		}

		// 匹配邮箱
		Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(s);
		boolean isEmail = matcher.matches();
		if (!isEmail){
			ToastUtil.ShowCenter(ApplicationContext.getString(R.string.shop_checkout_please_enter_correct_email), this);
		}
		return isEmail;
	}
}
