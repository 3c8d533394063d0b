/*
 * Edits the signature of the life profile, prefilled from the signature extra; SetProfileActivity
 * sends it as the request's autograph with update type 1009.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.UpdateFriendRequest;

/**
 * Edits the signature of the life profile (extra signature: the current one).
 */
public class setSignatureActivity extends SetProfileActivity {

	private EditText signatureEt;

	@Override
	protected void initField() {
		setCenterView(R.layout.user_set_signature);
		signatureEt = (EditText) findViewById(R.id.set_signature_et);
		signatureEt.setText(getIntent().getStringExtra("signature"));
	}

	@Override
	protected Bundle readField() {
		Bundle b = new Bundle();
		b.putString("which_view_back", "设置个性签名");
		// The text is taken untrimmed and unchecked, so an empty signature is accepted and
		// readField never returns null.
		b.putString("signature", signatureEt.getText().toString());
		return b;
	}

	@Override
	protected void applyField(Bundle value, UpdateFriendRequest request) {
		request.setAutograph(value.getString("signature"));
	}

	@Override
	protected int titleId() {
		return R.string.life_set_signature;
	}

	@Override
	protected String updateType() {
		return "1009";
	}
}
