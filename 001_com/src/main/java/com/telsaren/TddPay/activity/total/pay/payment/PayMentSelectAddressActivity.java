/*
 * Lets the user pick a province and a city on two linked wheels, sends the pair to the server as a
 * member address change, and on success returns both names to the calling activity. Province names
 * come from the first entry of CityUtil.province, and each province's cities come from
 * CityUtil.city at the same index, so the two tables must line up by position. The wheel positions
 * are the only selection state and are read when the request is built and again when the reply
 * arrives.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.util.CityUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelChangedListener;
import com.telsaren.TddPay.view.widget.WheelView;

/**
 * 收货地址选择
 */
public class PayMentSelectAddressActivity extends BaseActivity {

	/** 滚轮之basewheel **/
	private WheelView country, city;

	/**
	 * Both arrays are sized from the city table, so the number of provinces is taken to equal the
	 * number of city arrays.
	 */
	private int arrlength = CityUtil.city.length;

	/** 省数组 **/
	private String countries[] = new String[arrlength];

	/** cities市数组 **/
	private String cities[][] = new String[arrlength][];

	private LinearLayout lay_close, lay_ok;

	private Person person;

	/* 省、市名称 */
	private String province, City;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);

		country = (WheelView) findViewById(R.id.country);
		city = (WheelView) findViewById(R.id.city);

		lay_close = (LinearLayout) findViewById(R.id.lay_close);
		lay_ok = (LinearLayout) findViewById(R.id.lay_ok);
		lay_ok.setOnClickListener(this);
		lay_close.setOnClickListener(this);
		showCity();
	}

	/**
	 * 显示省市级联
	 */
	public void showCity() {
		Resources res = getResources();
		// Only index 0 is read, and its single string array supplies every province name, copied
		// into countries position by position.
		for (int k = 0; k < 1; k++) {
			String[] citys = res.getStringArray(CityUtil.province[k]);
			for (int j = 0; j < citys.length; j++) {
				this.countries[j] = citys[j];
			}
		}
		country.setVisibleItems(5);
		country.setCyclic(false);
		country.setAdapter(new ArrayWheelAdapter<String>(countries));
		for (int i = 0; i < cities.length; i++) {
			cities[i] = res.getStringArray(CityUtil.city[i]);
		}
		city.setVisibleItems(5);
		// Turning the province wheel swaps in that province's city list and resets the city wheel
		// to its first entry; for example, index 2 shows cities[2] starting at cities[2][0].
		country.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				city.setAdapter(new ArrayWheelAdapter<String>(cities[newValue]));
				city.setCurrentItem(0);
			}
		});
		city.setAdapter(new ArrayWheelAdapter<String>(cities[0]));
		city.setCyclic(false);
		city.setCurrentItem(0);
		country.setCurrentItem(0);
	}

	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.lay_close:
			finish();
			break;
		case R.id.lay_ok:

			// Wheel indices come back as strings and are parsed to ints to index countries and
			// then cities[province][city].
			province = countries[Integer.parseInt(getProvinceItme())];
			City = cities[Integer.parseInt(getProvinceItme())]
					[Integer.parseInt(getCityItem())];
			requestData();
			break;
		default:
			break;
		}
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private String getProvinceItme() {
		return "" + (getWheel(R.id.country).getCurrentItem() + 0);
	}

	private String getCityItem() {
		return "" + (getWheel(R.id.city).getCurrentItem() + 0);
	}

	public void requestData() {
		new HttpRequest(PayMentSelectAddressActivity.this) {

			@Override
			public String method() {
				return "alterMemberAddress";
			}

			@Override
			public void failured(String errorInfo) {
			}

			@Override
			public Object[] getEncryptionParam() {
				// Packs the chosen names into a Person and returns the service code, the two
				// field-name lists and that object.
				person = new Person();
				person.setProvince(province);
				person.setCity(City);
				return new Object[] { "shopMall040",
						new String[] { "province", "city" },
						new String[] { "province",
								"city" }, person };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String resopnse)
					throws Exception {
				DialogUtil.dismissDialog();
				// 551001 counts as success, and the extras are looked up again from the current
				// wheel positions rather than from province and City.
				if (respCode == 551001) {

					Intent intent = new Intent();
					intent.putExtra(
							"province",
							countries[Integer.parseInt(getProvinceItme())]);
					intent.putExtra(
							"city",
							cities[Integer.parseInt(getProvinceItme())][Integer
									.parseInt(getCityItem())]);
					PayMentSelectAddressActivity.this.setResult(RESULT_OK, intent);
					PayMentSelectAddressActivity.this.finish();

				} else {
					// Any other code is shown as a toast, then the error text goes to loadFailed.
					ToastUtil.Show(respCode + "", PayMentSelectAddressActivity.this);
					loadFailed(errInfo);
				}

			}

			@Override
			public void onclickByRuqestFail(
					boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the flags it receives and passes true for both to the base handler.
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
	}

}
