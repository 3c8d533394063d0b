/*
 * Lets the user pick a time on two cyclic wheels and returns it. The hh wheel holds the labels 00
 * to 23 and the mm wheel holds 00 to 59, each padded with tabs. OK returns the labels under the
 * current wheel positions as the extras hh and mm, and close returns both as empty strings. Both
 * buttons set RESULT_OK and finish.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.WheelView;

//选择时间的小时和分钟
public class SelectTimeActivity extends Activity implements
		View.OnClickListener {
	private WheelView hh;
	private WheelView mm;
	private LinearLayout lay_close,lay_ok;
	private TextView tv_time;
	/**
	 * The labels keep their tab padding, so callers receive the padded string, not just the
	 * digits.
	 */
	private String[] txthh = new String[24];
	private String[] txtmm = new String[60];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecttime);
		hh = (WheelView) findViewById(R.id.hh);
		mm = (WheelView) findViewById(R.id.mm);
		lay_close=(LinearLayout) findViewById(R.id.lay_close);
		lay_ok=(LinearLayout) findViewById(R.id.lay_ok);
		tv_time=(TextView) findViewById(R.id.tv_time);
		
		lay_ok.setOnClickListener(this);
		lay_close.setOnClickListener(this);
		// When NewsnoticeActivity.count is 1, the title asks for a start time; any other value
		// asks for an end time.
		if(NewsnoticeActivity.count==1){
			tv_time.setText(getString(R.string.selectstarttime));	
		}else{
			tv_time.setText(getString(R.string.selectendtime));		
		}
		
		showCity();
		
	}

	@Override
	public void onClick(View view) {
		Intent data = new Intent();
		switch (view.getId()) {
		case R.id.lay_close:
			data.putExtra("hh", "");
			data.putExtra("mm", "");
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.lay_ok:

			// The current item indexes are turned into strings and parsed back, so index 9 picks
			// txthh[9], the label ending in 09.
			data.putExtra("hh", txthh[Integer.parseInt(getProvinceItme())]);
			data.putExtra("mm", txtmm[Integer.parseInt(getProvinceItmes())]);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	public void showCity() {

		for (int i = 0; i < 24; i++) {
			String a = i + "";
			if (i < 10) {
				a = "0" + a;
			}
			// Single digits get a leading zero. Seven tabs go before each hour label and after
			// each minute label, so 7 becomes 07 with the tabs in front of it.
			txthh[i] = "\t\t\t\t\t\t\t" + a;
		}
		hh.setVisibleItems(5);
		hh.setCyclic(true);

		hh.setAdapter(new ArrayWheelAdapter<String>(txthh));

		for (int i = 0; i < 60; i++) {
			String a = i + "";
			if (i < 10) {
				a = "0" + a;
			}
			txtmm[i] = a + "\t\t\t\t\t\t\t";
		}
		mm.setVisibleItems(5);
		mm.setCyclic(true);
		mm.setAdapter(new ArrayWheelAdapter<String>(txtmm));
		// Both wheels start at 00.
		hh.setCurrentItem(0);
		mm.setCurrentItem(0);
	}

	/**
	 * Looks the wheel up again by id, which gives the same view that hh or mm already holds.
	 */
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private String getProvinceItme() {

		// Adding 0 leaves the index unchanged. The result is a decimal string from 0 to 23, which
		// the OK branch uses as an index into txthh.
		return (getWheel(R.id.hh).getCurrentItem() + 0) + "";
	}

	private String getProvinceItmes() {

		return (getWheel(R.id.mm).getCurrentItem() + 0) + "";
	}

}
