/*
 * Shows the group name with a clear icon. initUI fills the name and turns the right title button
 * into a white Save label on a transparent background. initListener sends taps on that button and
 * on the icon to onClick.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 修改群组名称
 *
 */
public class EditGroupNameActivity extends BaseActivity {
	
	/**群组名称*/
	private TextView tvName;
	/**清除*/
	private ImageView ivClear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_confidant_editgroupname);
		setTopText(R.string.editgroupname);
		
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(R.string.save);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setBackgroundResource(R.drawable.transparent);
		
		tvName = (TextView) findViewById(R.id.tv_name);
		ivClear = (ImageView) findViewById(R.id.iv_clear);
		
		tvName.setText("实名认证组");
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Both listeners point at this activity, so initUI must already have found ivClear;
		// otherwise ivClear is still null here.
		btn_right.setOnClickListener(this);
		ivClear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v == btn_right) {
			
		}
		else if(v == ivClear) {
			
		}
	}
}
