/*
 * Edits the province and city of the life profile in two text fields prefilled from
 * UserDataActivity.vo. SetProfileActivity calls initField on create, readField when the finish
 * button is tapped, and applyField while building the request it sends as update type 1008; the
 * two values pass between the last two joined by "#".
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.UpdateFriendRequest;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * Sets the province and city of the life profile; they come back as "province#city".
 */
public class setAreaActivity extends SetProfileActivity {

	private EditText provinceEt, cityEt;

	@Override
	protected void initField() {
		setCenterView(R.layout.user_set_area);
		provinceEt = (EditText) findViewById(R.id.set_area_province);
		cityEt = (EditText) findViewById(R.id.set_area_city);
		provinceEt.setText(UserDataActivity.vo.getProvince());
		cityEt.setText(UserDataActivity.vo.getCity());
	}

	@Override
	protected Bundle readField() {
		String province = provinceEt.getText().toString().trim();
		String city = cityEt.getText().toString().trim();
		// If either trimmed field is empty, null is returned, so SetProfileActivity sends nothing.
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
			ToastUtil.Show("请填写省份和城市", this);
			return null;
		}
		Bundle b = new Bundle();
		b.putString("which_view_back", "设置地区");
		b.putString("area", province + "#" + city);
		return b;
	}

	@Override
	protected void applyField(Bundle value, UpdateFriendRequest request) {
		// The limit of 2 splits at the first "#" only, so "A#B#C" gives province "A" and city
		// "B#C".
		String[] area = value.getString("area").split("#", 2);
		request.setProvince(area[0]);
		request.setCity(area.length > 1 ? area[1] : "");
	}

	@Override
	protected int titleId() {
		return R.string.life_set_area;
	}

	@Override
	protected String updateType() {
		return "1008";
	}
}
