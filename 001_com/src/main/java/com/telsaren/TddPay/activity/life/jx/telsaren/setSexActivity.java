/*
 * Picks the sex of the life profile with a radio group preselected from UserDataActivity.vo;
 * SetProfileActivity sends the choice as update type 1006.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.UpdateFriendRequest;

/**
 * Chooses the sex of the life profile (男 or 女).
 */
public class setSexActivity extends SetProfileActivity {

	private RadioGroup sexGroup;

	@Override
	protected void initField() {
		setCenterView(R.layout.user_set_sex);
		sexGroup = (RadioGroup) findViewById(R.id.set_sex_group);
		// Any stored value other than "女", null included, preselects the man button.
		sexGroup.check("女".equals(UserDataActivity.vo.getSex()) ? R.id.set_sex_woman : R.id.set_sex_man);
	}

	@Override
	protected Bundle readField() {
		Bundle b = new Bundle();
		b.putString("which_view_back", "设置性别");
		// Any checked id other than the woman button, including none (-1), gives "男", so readField
		// never returns null here.
		b.putString("sex", sexGroup.getCheckedRadioButtonId() == R.id.set_sex_woman ? "女" : "男");
		return b;
	}

	@Override
	protected void applyField(Bundle value, UpdateFriendRequest request) {
		request.setSex(value.getString("sex"));
	}

	@Override
	protected int titleId() {
		return R.string.life_set_sex;
	}

	@Override
	protected String updateType() {
		return "1006";
	}
}
