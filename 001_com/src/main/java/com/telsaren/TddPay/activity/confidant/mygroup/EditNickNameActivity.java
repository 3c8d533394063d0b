/*
 * Edits my nickname in this group. It reuses the shared name-editing layout, makes the right title
 * button a white Save label on a transparent background and pre-fills the field. initListener
 * routes that button's taps to onClick.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 编辑我在本群的昵称
 *
 */
public class EditNickNameActivity extends BaseActivity {
	
	private EditText etName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_confidant_editnickname);
		
		setTopText(R.string.mygroupnick);
		
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(R.string.save);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setBackgroundResource(R.drawable.transparent);
		
		etName = (EditText) findViewById(R.id.et_name);
		
		etName.setText("白山");
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == btn_right) {
			
		}
	}
}
