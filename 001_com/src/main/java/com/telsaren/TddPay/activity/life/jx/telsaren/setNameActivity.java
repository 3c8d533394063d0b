/*
 * Edits the nickname of the life profile. The field is prefilled from the memberName extra,
 * readField refuses an empty name with a toast, and applyField puts the name into the request,
 * which SetProfileActivity sends as update type 1005.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.UpdateFriendRequest;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * Edits the nickname of the life profile (extra memberName: the current one).
 */
public class setNameActivity extends SetProfileActivity {

	private EditText nameEt;

	@Override
	protected void initField() {
		setCenterView(R.layout.user_set_name);
		nameEt = (EditText) findViewById(R.id.set_name_et);
		nameEt.setText(getIntent().getStringExtra("memberName"));
	}

	@Override
	protected Bundle readField() {
		// Trimming first means a name made only of spaces counts as empty and is refused.
		String name = nameEt.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.Show("昵称不能为空", this);
			return null;
		}
		Bundle b = new Bundle();
		b.putString("which_view_back", "设置名字");
		b.putString("name", name);
		return b;
	}

	@Override
	protected void applyField(Bundle value, UpdateFriendRequest request) {
		request.setName(value.getString("name"));
	}

	@Override
	protected int titleId() {
		return R.string.life_set_name;
	}

	@Override
	protected String updateType() {
		return "1005";
	}
}
