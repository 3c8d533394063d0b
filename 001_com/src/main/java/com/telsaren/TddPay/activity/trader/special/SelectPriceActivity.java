/*
 * Lets the user pick one price from 0 to 50000 on a non-cyclic wheel and hands it back to the
 * calling screen. initUI builds the wheel, hides the result row and wires the buttons. Pressing
 * the confirm image button reveals that row, copies the wheel's current text into it and sets
 * isSelect. The right title button then returns result code 2 with a "prices" extra, holding
 * either that text or the default "0~∞", and leaves the screen.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.wheelview.NumericWheelAdapter;
import com.telsaren.TddPay.wheelview.OnWheelScrollListener;
import com.telsaren.TddPay.wheelview.WheelView;

public class SelectPriceActivity extends BaseActivity {
	/**
	 * Set only by the confirm button; until it is pressed, onClick sends the default range rather
	 * than the text view's contents.
	 */
	private boolean isSelect;
	private RelativeLayout selectPrice_rl;
	private WheelView priceWheel;
	private NumericWheelAdapter numericWheelAdapter;
	private ImageButton city_confirm,city_cancel;
	private TextView select_price,selectPrce_info;
	/**
	 * Upper bound of the wheel adapter, so the wheel offers values from 0 up to 50000.
	 */
	private final int MAXPRICAE = 50000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_selectprice);
		setTopText("选择价格");
		setRightButton("确定");
		priceWheel = (WheelView) findViewById(R.id.wheel_price);
		numericWheelAdapter = new NumericWheelAdapter(0, MAXPRICAE, true);
		priceWheel.setAdapter(numericWheelAdapter);
		select_price = (TextView) findViewById(R.id.select_price_start);
		city_cancel = (ImageButton) findViewById(R.id.city_cancel);
		city_confirm = (ImageButton) findViewById(R.id.city_confirm);
		selectPrice_rl = (RelativeLayout) findViewById(R.id.selectPrice_rl);
		// Stays hidden until a value is confirmed, so before that only the prompt text is shown.
		selectPrice_rl.setVisibility(View.GONE);
		selectPrce_info = (TextView) findViewById(R.id.selectPrce_info);
		selectPrce_info.setText("请选择商品的价格区间：");
		showCityWheel();
	}
	
	private void showCityWheel() {
		priceWheel.setCyclic(false);
		// Starts on the first item, the value 0.
		priceWheel.setCurrentItem(0);
		OnWheelScrollListener wheelListener = new OnWheelScrollListener(){
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		};
		priceWheel.addScrollingListener(wheelListener);

		/**
		 * 设置确认取消按钮监听事件
		 */
		city_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				selectPrice_rl.setVisibility(View.VISIBLE);
				selectPrce_info.setText("价格区间：");
				isSelect = true;
				select_price.setText(priceWheel.getCurrentText());
			}
		});
		city_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void initListener() {
		super.initListener();
		// onClick below acts only on btn_right, so a click on select_price gets nothing here
		// beyond super.onClick.
		btn_right.setOnClickListener(this);
		select_price.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_right) {
			Intent intent = new Intent(this,ZoneInternaSearchActivity.class);
			// Fallback covering everything from zero upward, used when the confirm button was
			// never pressed.
			String priceRange = "0~∞";
			if (isSelect) {
				// Reads the value confirmed and shown after confirming.
				priceRange = select_price.getText().toString();
			}
			intent.putExtra("prices", priceRange);
			// The caller gets result code 2 with the "prices" extra; setResult runs before
			// onBackPressed so the result is in place when the screen closes.
			setResult(2, intent);
			this.onBackPressed();
		}
	}

}
