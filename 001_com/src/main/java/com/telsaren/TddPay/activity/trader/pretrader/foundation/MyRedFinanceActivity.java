/*
 * Shows a confirmation screen for buying a wealth product together with a discounted item, then
 * hands off to checkout. Intent extras are copied into a RedFinacePresenter in initData, read back
 * to fill the labels in initUI, and copied again into the checkout intent when the user submits.
 * When the isChooseBank value is "1002", the bank card row is shown and the presenter is asked to
 * query cards. The results come back through setList and setBankCardListVisibility into a popup.
 * The chosen card id is kept in the presenter, and in that mode submitting is refused until a card
 * has been picked.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.product.IQueryCashCardInfoView;
import com.telsaren.TddPay.mobile.bean.xml.response.CashCardInfo;
import com.telsaren.TddPay.presenter.shop.product.RedFinacePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.pay.RedFinanceBankCardSelectPopupWindow;

import java.io.Serializable;
import java.util.List;

/**
 * Implements IQueryCashCardInfoView so the presenter can push the queried card list and its
 * visibility back into this screen's popup.
 */
public class MyRedFinanceActivity extends BaseActivity implements
		IQueryCashCardInfoView {

	private TextView tv_red_final_total_sum;// 理财应付总额

	private TextView tv_red_finace_income_fundation_name;// 收益基金标题
	private TextView tv_red_finace_income_fundation_num;// 收益基金价格
	private TextView tv_red_finace_sale_price_time;// 理财天数标题
	private TextView tv_red_finace_sale_price_day;// 理财天数
	private TextView tv_red_finace_goods_sale_price;// 商品折后价
	private TextView tv_red_finace_trader_discount;// 优惠额
	private RelativeLayout rl_red_finace_card_list;// 银行卡选择布局
	private TextView tv_red_finace_card_number;// 银行卡选择
	private View view_red_finace_bottom_line;// 银行卡下划线
	private TextView tv_red_finace_hint_details;// 提示文字
	private Button btn_red_finace_submit;// 提交
	
	/**
	 * Lists the user's cards plus an add-card entry; whether it is showing decides which arrow
	 * drawable the card label carries.
	 */
	private RedFinanceBankCardSelectPopupWindow redFinanceBankCardSelectPopupWindow;// 银行卡选项弹出
	/**购买理财数据管理*/
	private RedFinacePresenter redFinacePresenter;

	/**
	 * Runs before the views exist, so it only fills the presenter; the presenter then acts as the
	 * single store for every value this screen displays or forwards.
	 */
	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		
		redFinacePresenter = new RedFinacePresenter(this, this);
		regPresenter(redFinacePresenter);
		
		// Each extra is saved so the submit handler can pass it on to checkout unchanged,
		// including ones this screen never displays.
		redFinacePresenter.setFundCompanyId(intent
				.getStringExtra("fundCompanyId"));
		redFinacePresenter.setGoodsDetails(intent
				.getSerializableExtra("goodsDetails"));
		redFinacePresenter.setHasValueId1(intent.getStringExtra("hasValueId1"));
		redFinacePresenter.setHasValueId2(intent.getStringExtra("hasValueId2"));
		redFinacePresenter.setParamId(intent.getStringExtra("paramId"));
		redFinacePresenter.setPrestoreMoney(intent.getStringExtra("prestoreMoney"));
		redFinacePresenter.setPrestoreDay(intent.getStringExtra("prestoreDay"));
		redFinacePresenter.setPrestoreDaysStr(intent
				.getStringExtra("prestoreDaysStr"));
		redFinacePresenter.setDiscountStr(intent.getStringExtra("discountStr"));
		redFinacePresenter.setDiscountPriceStr(intent
				.getStringExtra("discountPriceStr"));
		redFinacePresenter.setFundPriceStr(intent.getStringExtra("fundPriceStr"));

		redFinacePresenter.setAccessoryId(intent.getStringExtra("accessoryId"));
		redFinacePresenter.setSetIsWholesale(intent
				.getStringExtra("setIsWholesale"));
		redFinacePresenter.setGoodsIds(intent.getStringExtra("goodsIds"));
		redFinacePresenter.setOldPrice(intent.getStringExtra("oldPrice"));
		// getBooleanExtra falls back to true when the caller left isPrestore out.
		redFinacePresenter.setPrestore(intent.getBooleanExtra("isPrestore", true));
		redFinacePresenter.setPrestorePayTip(intent.getStringExtra("prestorePayTip"));

		redFinacePresenter.setFundCompanyId(intent.getStringExtra("fundCompanyId"));
		redFinacePresenter.setFundcode(intent.getStringExtra("fundcode"));
		redFinacePresenter.setFundPrice(intent.getStringExtra("fundPrice"));
		redFinacePresenter.setFundDayTital(intent.getStringExtra("fundDayTital"));
		redFinacePresenter.setFundPriceTital(intent.getStringExtra("fundPriceTital"));
		redFinacePresenter.setIsChooseBank(intent.getStringExtra("isChooseBank"));
		redFinacePresenter.setRedOrdersTital(intent.getStringExtra("redOrdersTital"));
	}

	@Override
	protected void initUI() {

		super.initUI();
		// The findViewById lookups below expect this layout to be in place, so it has to come
		// first.
		setCenterView(R.layout.activity_my_red_finace);

		tv_red_final_total_sum = (TextView) findViewById(R.id.tv_red_final_total_sum);
		tv_red_finace_income_fundation_name = (TextView) findViewById(R.id.tv_red_finace_income_fundation_name);
		tv_red_finace_income_fundation_num = (TextView) findViewById(R.id.tv_red_finace_income_fundation_num);
		tv_red_finace_sale_price_time = (TextView) findViewById(R.id.tv_red_finace_sale_price_time);
		tv_red_finace_sale_price_day = (TextView) findViewById(R.id.tv_red_finace_sale_price_day);
		tv_red_finace_goods_sale_price = (TextView) findViewById(R.id.tv_red_finace_goods_sale_price);
		tv_red_finace_trader_discount = (TextView) findViewById(R.id.tv_red_finace_trader_discount);
		rl_red_finace_card_list = (RelativeLayout) findViewById(R.id.rl_red_finace_card_list);
		tv_red_finace_card_number = (TextView) findViewById(R.id.tv_red_finace_card_number);
		view_red_finace_bottom_line = findViewById(R.id.view_red_finace_bottom_line);
		tv_red_finace_hint_details = (TextView) findViewById(R.id.tv_red_finace_hint_details);
		btn_red_finace_submit = (Button) findViewById(R.id.btn_red_finace_submit);

		
		// Built here so the popup exists before initListener attaches its listeners and before
		// onCreate may trigger a card query that fills it.
		redFinanceBankCardSelectPopupWindow = new RedFinanceBankCardSelectPopupWindow(this);
		
		setTopTitle(getString(R.string.finace_confirm_pay));
		// Example: if the formatted amount is "100.00", the text becomes "应付总额：100.00元", which is
		// 12 characters long.
		SpannableString ss = new SpannableString(String.format("%s：%s%s", "应付总额",MoneyFormatter.formatFenPlain(redFinacePresenter.getPrestoreMoney()),"元"));
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#DF301B"));
		// Start 5 skips the four-character label and the full-width colon, and end length-1 leaves
		// out the trailing "元"; in the example, 5..11 colours just "100.00".
		ss.setSpan(colorSpan, 5, ss.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_red_final_total_sum.setText(ss);
		tv_red_finace_income_fundation_name.setText(redFinacePresenter.getFundPriceTital());
		tv_red_finace_income_fundation_num.setText(redFinacePresenter.getFundPriceStr());

		tv_red_finace_goods_sale_price.setText(String.format("%s：%s",
				"商品折后价", redFinacePresenter.getDiscountPriceStr()));
		tv_red_finace_sale_price_time.setText(
				redFinacePresenter.getFundDayTital());
		tv_red_finace_sale_price_day.setText(redFinacePresenter.getPrestoreDaysStr());
		// Fixed hint telling the user that the product amount and the discounted goods price are
		// paid together in one payment.
		tv_red_finace_hint_details.setText("认购理财金额和商品折后价金额，需要一次性付款，请确保您的资金充足。");
		tv_red_finace_trader_discount.setText(redFinacePresenter.getDiscountStr());



	}

	@Override
	protected void initListener() {
		// Tapping the card label toggles the popup and flips the arrow: down when closing, up when
		// opening.
		tv_red_finace_card_number.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (redFinanceBankCardSelectPopupWindow.isShowing()) {
					Drawable drawable = ApplicationContext
							.getDrawable(R.drawable.login_user_select_down_img);
					// setCompoundDrawables draws nothing for a drawable without bounds, so the
					// bounds are set to its minimum size first; the other arrow swaps repeat this.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());// 设置边界
					tv_red_finace_card_number.setCompoundDrawables(null, null, drawable, null);
					redFinanceBankCardSelectPopupWindow.dismissWindow();
				} else {
					Drawable drawable = ApplicationContext
							.getDrawable(R.drawable.login_user_select_up_img);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());// 设置边界
					tv_red_finace_card_number.setCompoundDrawables(null, null, drawable, null);
					// The popup is anchored to the underline view below the card label.
					redFinanceBankCardSelectPopupWindow.showWindow(view_red_finace_bottom_line);
				}
			}
		});
		
		redFinanceBankCardSelectPopupWindow.setOnItemClickListener(new RedFinanceBankCardSelectPopupWindow.OnItemCardClickListener() {
			
			@Override
			public void onItemClick(View root, CashCardInfo info, int position) {
				Drawable drawable = ApplicationContext
				.getDrawable(R.drawable.login_user_select_down_img);
		         drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				         drawable.getMinimumHeight());// 设置边界
		         tv_red_finace_card_number.setCompoundDrawables(null, null, drawable, null);
		         // Example: a bankName of "Bank A" with a card whose last four digits are 1234
		         // shows "Bank A 尾号1234".
		         tv_red_finace_card_number.setText(String.format("%s %s%s", info.bankName,"尾号", JudgmentLegal.getLastFourNumber(info.bankCard)));
		         // This id is what the submit check and the checkout intent read; until it is set,
		         // submit is blocked in "1002" mode.
		         redFinacePresenter.setCardInfoID(info.cardInfoID);
		         redFinanceBankCardSelectPopupWindow.dismissWindow();
			}
			
			@Override
			public void addNewCard() {
				Intent intent = new Intent();
				// Opens the add-card screen with no extras; this screen stays open behind it.
				navigate("com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity", intent);
			}
			
			@Override
			public void onDismissPopupWindow() {
				// Called when the popup closes by other means, keeping the arrow in step with the
				// popup.
				Drawable drawable = ApplicationContext
						.getDrawable(R.drawable.login_user_select_down_img);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());// 设置边界
				tv_red_finace_card_number.setCompoundDrawables(null, null, drawable, null);
			}
		});

		// Validates the card choice, then rebuilds the full extras set for checkout.
		btn_red_finace_submit.setOnClickListener(new LazyOnClickListener() {
			
			@Override
			public void onLazyClick(View v) {
				// A card is required only when isChooseBank is "1002"; any other value, including
				// null, lets submit go ahead without one.
				if (TextUtils.equals("1002",redFinacePresenter.getIsChooseBank()) && TextUtils.isEmpty(redFinacePresenter.getCardInfoID())){
					ToastUtil.show("您还未选择银行卡，请先选择银行卡！");

				}else {
					// Keys mirror those read in initData, so checkout receives the same set plus
					// the chosen cardInfoID.
					Intent mIntent = new Intent();
					
					    mIntent.putExtra("paramId",redFinacePresenter.getParamId());
						mIntent.putExtra("prestoreMoney",redFinacePresenter.getPrestoreMoney());
						mIntent.putExtra("prestoreDay",redFinacePresenter.getPrestoreDay());
						mIntent.putExtra("prestoreDaysStr",redFinacePresenter.getPrestoreDaysStr());
						mIntent.putExtra("discountStr",redFinacePresenter.getDiscountStr());
						mIntent.putExtra("discountPriceStr",redFinacePresenter.getDiscountPriceStr());
						mIntent.putExtra("fundPriceStr",redFinacePresenter.getFundPriceStr());

						// partitionOrder and bankNode are always sent as empty strings from this
						// screen.
						mIntent.putExtra("partitionOrder","");
						
						mIntent.putExtra("oldPrice",redFinacePresenter.getOldPrice());
						mIntent.putExtra("accessoryId",redFinacePresenter.getAccessoryId());
						mIntent.putExtra("goodsIds",redFinacePresenter.getGoodsIds());
						mIntent.putExtra("hasValueId1", redFinacePresenter.getHasValueId1());
						mIntent.putExtra("hasValueId2", redFinacePresenter.getHasValueId2());
						mIntent.putExtra("setIsWholesale", redFinacePresenter.getSetIsWholesale());

						mIntent.putExtra("fundCompanyId", redFinacePresenter.getFundCompanyId());
						mIntent.putExtra("fundcode", redFinacePresenter.getFundcode());
						mIntent.putExtra("fundPrice", redFinacePresenter.getFundPrice());
					    mIntent.putExtra("bankNode", "");
					    mIntent.putExtra("fundDayTital", redFinacePresenter.getFundDayTital());
					    mIntent.putExtra("fundPriceTital", redFinacePresenter.getFundPriceTital());
					    mIntent.putExtra("isChooseBank", redFinacePresenter.getIsChooseBank());

					    mIntent.putExtra("cardInfoID", redFinacePresenter.getCardInfoID());
					    mIntent.putExtra("redOrdersTital", redFinacePresenter.getRedOrdersTital());
							
						mIntent.putExtra("isPrestore", redFinacePresenter.isPrestore());
						mIntent.putExtra("prestorePayTip",redFinacePresenter.getPrestorePayTip());
						// goodsDetails goes in as a Serializable through a Bundle, matching how
						// initData read it with getSerializableExtra.
						Bundle bundle = new Bundle();
						bundle.putSerializable("goodsDetails", redFinacePresenter.getGoodsDetails());
						mIntent.putExtras(bundle);

					navigate("com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity", mIntent);
					// Finishing means Back from checkout does not return to this confirmation
					// screen.
					finish();
				}
			}
		});
	}


	/**
	 * Reads the presenter and the card row right after super.onCreate, so it relies on the base
	 * class having already run initData and initUI by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (TextUtils.equals("1002",redFinacePresenter.getIsChooseBank())){
			rl_red_finace_card_list.setVisibility(View.VISIBLE);
			// Only in "1002" mode is the card query sent; its results arrive through setList and
			// setBankCardListVisibility.
			redFinacePresenter.requestQueryCashCardInfo();
		}else {
			rl_red_finace_card_list.setVisibility(View.GONE);
		}
	}

	/**
	 * Hands the queried cards to the popup, which is where the user picks one.
	 */
	@Override
	public void setList(List<CashCardInfo> dataSet) {
		redFinanceBankCardSelectPopupWindow.setData(dataSet);
	}
	/**
	 * Passes the visibility value from the presenter straight to the popup's card list.
	 */
	@Override
	public void setBankCardListVisibility(int visibility) {
		redFinanceBankCardSelectPopupWindow.setBankCardListVisibility(visibility);
	}
}
