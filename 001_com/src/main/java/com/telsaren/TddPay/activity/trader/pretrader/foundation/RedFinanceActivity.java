/*
 * Shows a confirmation screen for a fund-linked purchase. It reads the order values passed in by
 * the previous screen and displays them, then lets the user pick a bank card from a drop-down
 * popup filled by a queryCashCardInfo server request. When isChooseBank is "1002", the card list
 * is reloaded on each resume and submitting without a chosen card is refused. On submit, the
 * received values and the chosen cardInfoID are forwarded to PreTraderConfirmOrderActivity, and
 * this screen finishes. Fields filled in initData are read by initUI and onClick, and
 * mBankListInfo is shared by the adapter and the row click handler.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderConfirmOrderActivity;
import com.telsaren.TddPay.adapter.MyCardListAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.QueryCashCardDetailInfo;
import com.telsaren.TddPay.bean.QueryCashCardInfo;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.QueryCashCardInfoSax;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.Serializable;
import java.util.List;

public class RedFinanceActivity extends BaseActivity {

	private TextView mOrderTotalSumTv;
	private TextView mFundationTv;
	private TextView mFundationTvName;
	private TextView mSalePeroidTv;
	private TextView mSalePeroidTvName;
	private TextView mGoodsSalePriceTv;
	private Button mSubmitBtn;
	private TextView mHintDetailsTv;
	private TextView mTraderDiscountTv;
	private LinearLayout sv_card_list;
	private MyCardListAdapter mAdapter;
	private Context mContext;
	private QueryCashCardInfo queryCashCardInfo;
	/**
	 * Last card list parsed from the server; it stays null until a 551001 response. The adapter
	 * shows this same list, so a row position in the popup indexes it directly in setCardNum.
	 */
	private List<QueryCashCardDetailInfo> mBankListInfo;
	private ListView my_bank_card_list;
	/**
	 * Display strings and titles received through the Intent; initUI puts them straight into text
	 * views, and onClick forwards most of them unchanged.
	 */
	private String prestoreMoney, prestoreDaysStr, discountStr, discountPriceStr,
	fundPriceStr, cardInfoID, redOrdersTital, fundPriceTital, fundDayTital;
	/**
	 * Goods details received as a Serializable extra and handed to the next screen through a
	 * Bundle.
	 */
	private Serializable goodsDetails;
	private String paramId,prestoreDay,orderStr,accessoryId,oldPrice,goodsIds,hasValueId1,
	hasValueId2,setIsWholesale,fundCompanyId,fundcode,fundPrice,isChooseBank,bankNode;
	private EditText et_cardNumber;
	private ImageView user_select_img;
	private TextView add_card_layout;
	private View v_line;
	/**
	 * Drop-down that holds the card list and the add-card entry; its content view is mView.
	 */
	private PopupWindow popupWindow;
	private View mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sv_card_list.setVisibility(View.VISIBLE);
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_red_finace);
		setTopText(getString(R.string.finace_confirm_pay));

		// Inflated before initPopup, which wraps this view. The card list and add-card views are
		// looked up inside it, not in the activity layout.
		mView = View.inflate(this, R.layout.activity_red_finace_ppw, null);
		initPopup();
		mOrderTotalSumTv = (TextView) findViewById(R.id.order_total_sum_tv);
		mFundationTv = (TextView) findViewById(R.id.income_fundation_tv);
		mFundationTvName = (TextView) findViewById(R.id.income_fundation_tv_name);
		mSalePeroidTv = (TextView) findViewById(R.id.sale_price_tv);
		mSalePeroidTvName = (TextView) findViewById(R.id.sale_price_tv_name);
		mGoodsSalePriceTv = (TextView) findViewById(R.id.goods_sale_price_tv);
		mHintDetailsTv = (TextView) findViewById(R.id.hint_details_tv);
		mSubmitBtn = (Button) findViewById(R.id.submit_btn);
		mTraderDiscountTv = (TextView) findViewById(R.id.trader_discount_tv);
		sv_card_list = (LinearLayout) findViewById(R.id.sv_card_list);
		et_cardNumber = (EditText) findViewById(R.id.et_cardNumber);
		user_select_img = (ImageView) findViewById(R.id.user_select_img);
		v_line = findViewById(R.id.v_line);
		my_bank_card_list = (ListView) mView.findViewById(R.id.rv_red_finance_ppw_bank_card_list);
		add_card_layout = (TextView) mView.findViewById(R.id.tv_red_finace_ppw_add_bank_card);
		mAdapter = new MyCardListAdapter(mContext);
		my_bank_card_list.setAdapter(mAdapter);


		mOrderTotalSumTv.setText(JudgmentLegal.formatMoney("0.00", prestoreMoney, 100.0));
		mFundationTvName.setText(fundPriceTital);
		mFundationTv.setText(fundPriceStr);
		mGoodsSalePriceTv.setText(discountPriceStr);
		mSalePeroidTvName.setText(fundDayTital);
		mSalePeroidTv.setText(prestoreDaysStr);
		// Fixed hint telling the user that the fund subscription amount and the discounted goods
		// price are paid in a single payment, so funds must cover both.
		mHintDetailsTv.setText(JudgmentLegal.ToDBC("认购理财金额和商品折后价金额，需要一次性付款，请确保您的资金充足。"));
		mTraderDiscountTv.setText(discountStr);

	}

	private void initPopup(){
		popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setFocusable(true);// 取得焦点
		// Outside-touch dismissal together with a non-null background drawable lets a tap outside
		// close the popup, including on platform versions that need a background for that.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Whatever closes the popup (row tap, outside touch or the toggle), the arrow is reset to
		// its down image.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				user_select_img.setImageResource(R.drawable.login_user_select_down_img);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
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
		accessoryId = mIntent.getStringExtra("accessoryId");
		setIsWholesale = mIntent.getStringExtra("setIsWholesale");
		goodsIds = mIntent.getStringExtra("goodsIds");
		oldPrice = mIntent.getStringExtra("oldPrice");
		fundCompanyId = mIntent.getStringExtra("fundCompanyId");
		fundcode = mIntent.getStringExtra("fundcode");
		fundPrice = mIntent.getStringExtra("fundPrice");
		fundDayTital = mIntent.getStringExtra("fundDayTital");
		fundPriceTital = mIntent.getStringExtra("fundPriceTital");
		isChooseBank = mIntent.getStringExtra("isChooseBank");
		redOrdersTital = mIntent.getStringExtra("redOrdersTital");
		// Loads the card list here; onResume loads it again when isChooseBank is "1002".
		queryCashCardInfo();
	}

	@Override
	protected void initListener() {
		super.initListener();
		mSubmitBtn.setOnClickListener(this);
		user_select_img.setOnClickListener(this);
		add_card_layout.setOnClickListener(this);

		// Choosing a row records its card and closes the popup, and the dismiss listener also
		// resets the arrow.
		my_bank_card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCardNum(position);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 显示选中的银行卡及尾号，并记录其卡信息ID
	 * @param position 选中银行卡在列表中的位置
	 */
	private void setCardNum(int position) {
		// The cardInfoID set below is what the submit check reads and what the confirm screen
		// receives.
		user_select_img.setImageResource(R.drawable.login_user_select_down_img);
		et_cardNumber.setText(mBankListInfo.get(position).getBankName() + "   尾号"
				+ JudgmentLegal.getLastFourNumber(mBankListInfo.get(position).getBankCard()));
		cardInfoID = mBankListInfo.get(position).getCardInfoID();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mSubmitBtn ) {
			// In "1002" mode a card is required, so a null or empty cardInfoID stops submission
			// with a toast. Any other isChooseBank value skips the check, so cardInfoID may be
			// forwarded as null.
			if("1002".equals(isChooseBank) && TextUtils.isEmpty(cardInfoID)){
				ToastUtil.showToast(this, "您还未选择银行卡，请先选择银行卡！");
				return;
			}
			Intent mIntent = new Intent(mContext, PreTraderConfirmOrderActivity.class);
			mIntent.putExtra("paramId", paramId );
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
			mIntent.putExtra("hasValueId1", hasValueId1 );
			mIntent.putExtra("hasValueId2", hasValueId2 );
			mIntent.putExtra("setIsWholesale", setIsWholesale);
			mIntent.putExtra("fundCompanyId", fundCompanyId);
			mIntent.putExtra("fundcode", fundcode);
			mIntent.putExtra("fundPrice", fundPrice);
			mIntent.putExtra("bankNode", bankNode);
			mIntent.putExtra("fundDayTital", fundDayTital);
			mIntent.putExtra("fundPriceTital", fundPriceTital);
			mIntent.putExtra("isChooseBank", isChooseBank);
			mIntent.putExtra("cardInfoID", cardInfoID);
			mIntent.putExtra("redOrdersTital", redOrdersTital);
			// goodsDetails travels as a Serializable in a Bundle, and putExtras merges it with the
			// string extras above.
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsDetails", goodsDetails);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
			// Finishing removes this screen from the back stack, so going back from the confirm
			// screen does not return here.
			finish();

		}else if (user_select_img == v){
			// Toggle: an open popup is closed; a closed one is shown below v_line after the arrow
			// is flipped up and the adapter is refreshed.
			if (popupWindow.isShowing()) {
				user_select_img.setImageResource(R.drawable.login_user_select_down_img);
				popupWindow.dismiss();// 关闭
			} else {
				user_select_img.setImageResource(R.drawable.login_user_select_up_img);
				mAdapter.notifyDataSetChanged();
				popupWindow.showAsDropDown(v_line, 0, 0);
			}
		}else if (add_card_layout == v){
			// The add-card screen is opened by class name through the flavor's scheme, with no
			// result awaited.
			Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
					"com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity", null);
			startActivity(intent);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up cards added on the add-card screen after the user
		// returns.
		if("1002".equals(isChooseBank)){
			queryCashCardInfo();
		}
	}
	/**
	 * 调用服务端方法 查询银行卡
	 */
	public void queryCashCardInfo() {
		new HttpRequest(mContext) {
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public Object[] getEncryptionParam() {
				return new Object[] { "shopMall2029",
						null, null, null };

			}
			@Override
			public String method() {
				return "queryCashCardInfo";
			}
			@Override
			public void failured(String errorInfo) {
				// Request failures show errorInfo in a one-button dialog using the sure label.
				NewDialogUtil.showOneBtnDialog(RedFinanceActivity.this.mContext, errorInfo, null,
						RedFinanceActivity.this.getString(R.string.sure), true);
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {
				// Only 551001 parses the body into a card list; a null or empty list hides the
				// list view.
				if (551001 == respCode) {
					queryCashCardInfo = new QueryCashCardInfoSax()
							.parseXML(response);
					if(queryCashCardInfo != null){
						mBankListInfo = queryCashCardInfo.getQueryCashCardDetailInfo();
						if(mBankListInfo != null && mBankListInfo.size()>0){
							my_bank_card_list.setVisibility(View.VISIBLE);
							mAdapter.setData(mBankListInfo);
							mAdapter.notifyDataSetChanged();
							// With fewer than five cards the list wraps its rows, so three cards
							// give a three-row list. With five or more cards it keeps whatever
							// height it already has.
							if(mBankListInfo.size() < 5){
								my_bank_card_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							}
						}else{
							my_bank_card_list.setVisibility(View.GONE);
						}
					}
				} else if (551018 == respCode) {
					// 551018 hides the list without any message.
					my_bank_card_list.setVisibility(View.GONE);
				} else if (  551368  == respCode) {
					// 551368 hands off to CheckUtil.checkRealName; any other code shows errorInfo
					// in a dialog.
					CheckUtil check=new CheckUtil();
					check.checkRealName(mContext);
				} else {
					NewDialogUtil.showOneBtnDialog(RedFinanceActivity.this.mContext, errorInfo, null,
							RedFinanceActivity.this.getString(R.string.sure), true);
				}
			}
		}.startWebServerToHttp();
	}
}
