/*
 * Displays the purchase result for an order paired with a fund subscription, using values passed
 * in the launching Intent. initData fills the string fields and initUI renders them. The layout
 * branches on fundCompanyId. "1001" uses wealth-product wording and hides the account-holder row
 * and its divider. "1002" uses fund wording, shows that row, and fills it from idStr when idStr is
 * present. Any other ID leaves those views as the layout defines them. The continue button opens
 * ShopMainActivity and closes three earlier screens. The back arrow and back key close four
 * earlier screens, then finish this one.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderConfirmOrderActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/** 
 * 描述:购物支付结果页面
 */
public class RedPayResultActivity extends BaseActivity
{
	/**
	 * 红条详情-理财名称
	 */
	private TextView mFundationNameTv;

	/**
	 * 红条详情-认购理财金额
	 */
	private TextView mFundationMoneyTv;

	/**
	 * 红条详情-商品售价
	 */
	private TextView mGoodSalePriceTv;

	/**
	 * 订单总金额
	 */
	private String prestoreMoney;

	/**
	 * 商品售价
	 */
	private String discountPriceStr;

	/**
	 * 所属理财基金公司的id
	 */
	private String fundCompanyId;

	/**
	 * 认购理财金额
	 */
	private String fundPriceStr;

	/**
	 * 身份证号
	 */
	private String idStr;

	/**
	 * 继续购物按钮
	 */
	private Button mBuyContinueVtn;
	
	/**
	 * 订单总金额
	 */
	private TextView mOrderTotalAmountTv;
	
	/**
	 * 提示补充信息
	 */
	private TextView hint_details_tv;
	
	/**
	 * 认购金额标题
	 */
	private TextView fundation_money_tips;
	
	/**
	 * 开户人
	 */
	private TextView mOpenAccountTv;
	
	/**
	 * 开户人
	 */
	private TextView open_account_tips;
	
	/**
	 * 分割线
	 */
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_red_result);
		setTopText("订单结果");
		mOrderTotalAmountTv = (TextView)findViewById(R.id.order_total_amount_tv);
		mFundationNameTv = (TextView) findViewById(R.id.fundation_name_tv);
		hint_details_tv = (TextView)findViewById(R.id.hint_details_tv);
		fundation_money_tips = (TextView)findViewById(R.id.fundation_money_tips);
		mOpenAccountTv = (TextView)findViewById(R.id.open_account_tv);
		mFundationMoneyTv = (TextView) findViewById(R.id.fundation_money_tv);
		mGoodSalePriceTv = (TextView) findViewById(R.id.good_sale_price_tv);
		mBuyContinueVtn = (Button) findViewById(R.id.buy_continue_btn);
		view = findViewById(R.id.view);
		open_account_tips = (TextView)findViewById(R.id.open_account_tips);

		// Unlike NewRedPayResultActivity, the label and the formatted total share one TextView.
		mOrderTotalAmountTv.setText("订单总金额："+JudgmentLegal.formatMoneyStyle("0.00", prestoreMoney, 100d));
		// The literal comes first, so a null fundCompanyId matches neither branch and leaves the
		// hint, tips and name views unchanged.
		if("1001".equals(fundCompanyId)){
			hint_details_tv.setText("1.您的红条购物理财产品合约，收益情况可前往“钱包—红条购物-红条详情”中查看。\n2.您可于认购期限届满后在“钱包-红条购物-红条详情”中操作提现。");
			fundation_money_tips.setText("认购理财金额");
			mFundationNameTv.setText("理财名称：海纳理财");
			mOpenAccountTv.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			open_account_tips.setVisibility(View.GONE);
		}else if("1002".equals(fundCompanyId)){
			hint_details_tv.setText("1.您的红条购物理财产品合约，收益情况可前往“钱包—红条购物-红条详情”中查看。\n2.您可于认购期限届满后在“钱包-红条购物-红条详情”中操作提现。");
			fundation_money_tips.setText("认购基金金额");
			mFundationNameTv.setText("基金名称：宝盈基金");
			mOpenAccountTv.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			open_account_tips.setVisibility(View.VISIBLE);
			// When idStr is empty, the account row stays visible but keeps the layout's own text.
			if(!JudgmentLegal.isNull(idStr)){
				// The visible text is a fixed prefix followed by whatever
				// JudgmentLegal.getLastFourNumber returns for idStr.
				mOpenAccountTv.setText("身份证尾号"+JudgmentLegal.getLastFourNumber(idStr));
			}
		}
		// These two prices are set for every company ID, outside the branch, and are shown as raw
		// strings without formatting.
		mFundationMoneyTv.setText(fundPriceStr);
		mGoodSalePriceTv.setText(discountPriceStr);
	}

	@Override
	protected void initData()
	{
		super.initData();
		Intent intent = getIntent();
		prestoreMoney = intent.getStringExtra("prestoreMoney");
		discountPriceStr = intent.getStringExtra("discountPriceStr");
		fundCompanyId = intent.getStringExtra("fundCompanyId");
		fundPriceStr = intent.getStringExtra("fundPriceStr");
		idStr = intent.getStringExtra("idStr");
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		mBuyContinueVtn.setOnClickListener(this);
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Continue shopping closes three screens and leaves GoodsdetailtotalActivity open, unlike
		// both back paths in this class.
		if (v == mBuyContinueVtn)
		{
			Zone zone = new Zone();
			zone.setMemberNo("redbasket");
			// The Zone's memberNo "redbasket" is the only data passed to the shop. It is sent as a
			// DataPacket before the earlier screens are closed.
			startToNextActivity(ShopMainActivity.class, new DataPacket[]{zone});
			// 关闭确认订单页面
			AppManager.getAppManager().finishActivity(
					PreTraderConfirmOrderActivity.class);
			// 关闭白盒红条首页
			AppManager.getAppManager().finishActivity(
					RedFinanceActivity.class);
			// 关闭理财认购页
			AppManager.getAppManager().finishActivity(
					FundationSubscriptionActivity.class);
			finish();
		}
		// This is a separate if, not else-if. Because the button and btn_left are different views,
		// at most one of the two branches runs per click.
		if(v == btn_left)
		{
			// 关闭确认订单页面
			AppManager.getAppManager().finishActivity(
					PreTraderConfirmOrderActivity.class);
			// 关闭白盒红条首页
			AppManager.getAppManager().finishActivity(
					RedFinanceActivity.class);
			// 关闭理财认购页
			AppManager.getAppManager().finishActivity(
					FundationSubscriptionActivity.class);
			AppManager.getAppManager().finishActivity(
					GoodsdetailtotalActivity.class);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// This is the same four-screen cleanup as btn_left, including the goods-detail page.
		if (keyCode == KeyEvent.KEYCODE_BACK)// 拦截返回按钮
		{
			// 关闭确认订单页面
			AppManager.getAppManager().finishActivity(
					PreTraderConfirmOrderActivity.class);
			// 关闭白盒红条首页
			AppManager.getAppManager().finishActivity(
					RedFinanceActivity.class);
			// 关闭理财认购页
			AppManager.getAppManager().finishActivity(
					FundationSubscriptionActivity.class);
			// 关闭商品详情页
			AppManager.getAppManager().finishActivity(
					GoodsdetailtotalActivity.class);
			finish();
		}
		// This is reached for every key, so back is also handled by the superclass after the
		// cleanup above.
		return super.onKeyDown(keyCode, event);
	}
}
