package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.widget.DatePicker;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.UpdateFriendRequest;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.Calendar;

/**
 * Sets the birthday of the life profile, which gives the age and the constellation.
 */
public class setAgeActivity extends SetProfileActivity {

	/** The last day of each constellation, from Capricorn (to 19 January) on. */
	private static final int[] LAST_DAY = { 19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21 };

	private DatePicker birthday;

	@Override
	protected void initField() {
		setCenterView(R.layout.user_set_age);
		birthday = (DatePicker) findViewById(R.id.set_age_birthday);
		birthday.setMaxDate(System.currentTimeMillis());
	}

	/** The constellation of a day; month from 0 (January). */
	static String constellation(String[] names, int month, int day) {
		return names[day <= LAST_DAY[month] ? month : (month + 1) % 12];
	}

	/** Whole years from the birthday to today. */
	static int age(Calendar today, int year, int month, int day) {
		int age = today.get(Calendar.YEAR) - year;
		if (today.get(Calendar.MONTH) < month || (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
			age--;
		}
		return age;
	}

	@Override
	protected Bundle readField() {
		int age = age(Calendar.getInstance(), birthday.getYear(), birthday.getMonth(), birthday.getDayOfMonth());
		if (age < 0) {
			ToastUtil.Show("请选择正确的生日", this);
			return null;
		}
		Bundle b = new Bundle();
		b.putString("which_view_back", "设置年龄");
		b.putString("age", String.valueOf(age));
		b.putString("constellation", constellation(getResources().getStringArray(R.array.life_constellations),
				birthday.getMonth(), birthday.getDayOfMonth()));
		return b;
	}

	@Override
	protected void applyField(Bundle value, UpdateFriendRequest request) {
		request.setAge(value.getString("age"));
		request.setStar(value.getString("constellation"));
	}

	@Override
	protected int titleId() {
		return R.string.life_set_age;
	}

	@Override
	protected String updateType() {
		return "1007";
	}
}
