/*
 * Goods detail screen with three tabs (appraisal, basic info and a web detail page), plus share,
 * buy, add-to-cart and shopping-cart buttons. changeActivity acts only when the tab changes.
 * setItemView then clears the content area and colors the chosen tab's text and underline red,
 * while the other two turn gray. Start-up selects tab 1. The share window is toggled from the top
 * bar, and back closes it before leaving the screen.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.trader.AppraisalActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewAddGoods2CartActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.view.ChooseShareWindow;

/**
 * 
 * 内容摘要：一个选项卡
 * 
 */
@Deprecated
public class GoodsDetailTabActivity extends BaseActivity {
	/** 分享页面 */
	private ChooseShareWindow chooseShareWindow;
	private TextView tvAppraisal;
	private TextView tvBasicinfo;
	private TextView tvShowdetail;
	// 三个下划线
	private View vLineAppraisal;
	private View vLineBasicinfo;
	private View vLineShowdetail;

	private Button btnBuy;
	private Button btnAdd2Cart;
	private ImageView ivShoppingCart;
	// activity存放位置
	private LinearLayout contentLayout;
	// 当前商品编号
	private String goodsID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Selects the basic info tab. Since tabIndex starts at -1, this first call always goes
		// through.
		changeActivity(1);
	}

	@Override
	protected void initData() {
		super.initData();
		// This id goes into every tab and into the buy and cart intents. It is null when the extra
		// is absent.
		goodsID = getIntent().getStringExtra("goodsId");
	}

	@Override
	protected void initUI() {
		super.initUI();
		// 添加页面
		setCenterView(R.layout.activity_tabgoodsdetail);
		setTopText("基本信息");

		tvAppraisal = (TextView) findViewById(R.id.tv_appraisal);
		tvBasicinfo = (TextView) findViewById(R.id.tv_basicinfo);
		tvShowdetail = (TextView) findViewById(R.id.tv_showdetail);

		vLineAppraisal = findViewById(R.id.line_appraisal);
		vLineBasicinfo = findViewById(R.id.line_basicinfo);
		vLineShowdetail = findViewById(R.id.line_showdetail);

		chooseShareWindow = new ChooseShareWindow(this);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		btnBuy = (Button) findViewById(R.id.btn_buy);
		ivShoppingCart = (ImageView) findViewById(R.id.iv_shoppingcart);
		btnAdd2Cart = (Button) findViewById(R.id.btn_addcart);
		// Both top-bar buttons come from BaseActivity. They are shown here, one with a share icon
		// and one with a like icon.
		btn_rightByLeft.setVisibility(View.VISIBLE);
		btn_rightByLeft.setBackgroundResource(R.drawable.share2);
		btn_right.setVisibility(View.VISIBLE);
		// 设置成为点赞的图片
		btn_right.setBackgroundResource(R.drawable.like3);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_rightByLeft.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		tvAppraisal.setOnClickListener(this);
		tvBasicinfo.setOnClickListener(this);
		tvShowdetail.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
		ivShoppingCart.setOnClickListener(this);
		btnAdd2Cart.setOnClickListener(this);
	}

	/** 当前选中的选项卡 */
	private int tabIndex = -1;

	/**
	 * 
	 * 函数介绍： 选择界面
	 * 
	 */
	private void changeActivity(int i) {
		// Selecting the tab that is already current does nothing. Example: tapping the basic info
		// tab right after start finds tabIndex 1 and returns without clearing or recoloring.
		if (tabIndex != i) {
			tabIndex = i;
			if (i == 0) {
				Intent intent = new Intent(this, AppraisalActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("goodsId", goodsID);
				setItemView(intent, "appraisal", 0);
			} else if (i == 1) {
				Intent intent = new Intent(this, GoodsdetailtotalActivity.class);
				intent.putExtra("goodsId", goodsID);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setItemView(intent, "basicinfo", 1);
			} else if (i == 2) {
				// The detail URL carries goodsId, a fixed mark=1001 and the current account as
				// memberNo. For goodsId G1, the query is ?goodsId=G1&mark=1001&memberNo= followed
				// by the account.
				String url = URL.PRODUCTDETAILS + "?goodsId=" + goodsID + "&mark=1001&memberNo=" + _global.GetCurrentAccount();
				LogHelper.i("URL:" + url);
				Intent it = new Intent(this, WebActivity.class);
				// Flag 2 marks the detail tab, then the web page opens as a separate activity
				// titled 商品详情.
				setItemView(it, "basicinfo", 2);
				it.putExtra("title", "商品详情");
				it.putExtra("url", url);
				startActivity(it);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The back arrow goes through onBackPressed, so an open share window closes before the
		// screen does.
		if (v == this.btn_left) {
			this.onBackPressed();
		} else if (v == this.btn_rightByLeft) {
			// Toggles the share window, anchored below the top layout.
			if (!chooseShareWindow.isShowing()) {
				chooseShareWindow.showChoosePhotoWindow(layout_top);
			} else {
				chooseShareWindow.clossChoosePhotoWindow();
			}
		} else if (v == this.btn_right) {
			// 点赞
		} else if (v == btnBuy) {
			// Buy and add-to-cart open the same screen and differ only in the type extra, buy or
			// addAddress.
			Intent intent = new Intent(this, NewAddGoods2CartActivity.class);
			intent.putExtra("type", "buy");
			intent.putExtra("goodsId", goodsID);
			startActivity(intent);
		} else if (v == ivShoppingCart) {
			Intent intent = new Intent(this, NewShoppingCartActivity.class);
			// The count extra is fixed at 1.
			intent.putExtra("count", 1);
			startActivity(intent);
		} else if (v == btnAdd2Cart) {
			Intent intent = new Intent(this, NewAddGoods2CartActivity.class);
			intent.putExtra("type", "addAddress");
			intent.putExtra("goodsId", goodsID);
			startActivity(intent);
		} else if (v == tvAppraisal) {
			changeActivity(0);
		} else if (v == tvBasicinfo) {
			changeActivity(1);
		} else if (v == tvShowdetail) {
			changeActivity(2);
		}
	}

	/**
	 * 函数介绍：清空内容区域，并设置选项卡文字和下划线的颜色
	 */
	private void setItemView(Intent intent, String tag, int flag) {
		// Clears the content area on every call. Each case colors one tab's text and underline
		// red, and gives the other two gray text and line-colored underlines. A flag outside 0 to
		// 2 clears the area without recoloring.
		contentLayout.removeAllViews();
		switch (flag) {
		case 0:
			tvAppraisal.setTextColor(Color.RED);
			vLineAppraisal.setBackgroundColor(Color.RED);
			tvBasicinfo.setTextColor(getResources().getColor(R.color.gray));
			vLineBasicinfo.setBackgroundColor(getResources().getColor(R.color.line));
			tvShowdetail.setTextColor(getResources().getColor(R.color.gray));
			vLineShowdetail.setBackgroundColor(getResources().getColor(R.color.line));
			break;
		case 1:
			tvAppraisal.setTextColor(getResources().getColor(R.color.gray));
			vLineAppraisal.setBackgroundColor(getResources().getColor(R.color.line));
			tvBasicinfo.setTextColor(Color.RED);
			vLineBasicinfo.setBackgroundColor(Color.RED);
			tvShowdetail.setTextColor(getResources().getColor(R.color.gray));
			vLineShowdetail.setBackgroundColor(getResources().getColor(R.color.line));
			break;
		case 2:
			tvAppraisal.setTextColor(getResources().getColor(R.color.gray));
			vLineAppraisal.setBackgroundColor(getResources().getColor(R.color.line));
			tvBasicinfo.setTextColor(getResources().getColor(R.color.gray));
			vLineBasicinfo.setBackgroundColor(getResources().getColor(R.color.line));
			tvShowdetail.setTextColor(Color.RED);
			vLineShowdetail.setBackgroundColor(Color.RED);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// While the share window is open, back only closes it and the screen stays.
		if (chooseShareWindow.isShowing()) {
			chooseShareWindow.clossChoosePhotoWindow();
		} else {
			super.onBackPressed();
		}
	}
}
