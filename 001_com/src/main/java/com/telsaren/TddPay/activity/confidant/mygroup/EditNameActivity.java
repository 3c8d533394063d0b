/*
 * One screen edits four kinds of text, chosen by the "type" string extra of the starting Intent:
 * group name, my nickname in the group, shop name and shop introduction. initUI reads the type
 * once and sets the title, tips, right-button label and starting text to match. onClick checks the
 * same field when the right button is tapped.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 编辑名称
 *
 */
public class EditNameActivity extends BaseActivity {
	
	/**名称*/
	private EditText etName;
	/**提示*/
	private TextView tvTips;
	/**类型*/
	private String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_confidant_editnickname);
		type = getIntent().getStringExtra("type");
		
		tvTips = (TextView) findViewById(R.id.tv_tips);
		
		btn_right.setVisibility(View.VISIBLE);
		
		etName = (EditText) findViewById(R.id.et_name);
		
		// The literal is compared against type, so a missing extra (null) does not throw. With no
		// type or an unknown type no branch runs: the title and tips stay as the layout gives them
		// and the field starts empty.
		if("editgroupname".equals(type)) {//编辑群组名称
			setTopText(R.string.editgroupname);
			
			tvTips.setText(R.string.tips_editgroupname);
			
			btn_right.setText(R.string.save);
			
			etName.setText("白山");
		}
		else if("editnickname".equals(type)) {//编辑我在本群的昵称
			setTopText(R.string.mygroupnick);
			
			tvTips.setText(R.string.tips_editnickname);
			
			btn_right.setText(R.string.save);
			
			etName.setText("白山");
		}
		else if("editshopname".equals(type)) {//修改商店名称
			setTopText(R.string.editshopname);
			
			tvTips.setText(R.string.tips_editshopname);
			
			btn_right.setText(R.string.confirm);
			
			etName.setText("了哥哥数码专营店");
		}
		else if("editshopintro".equals(type)) {//商店简介
			setTopText(R.string.shopintro);
			
			tvTips.setText(R.string.tips_shopintro1);
			
			// Only the introduction mode right-aligns the tip and grows the field to six lines.
			tvTips.setGravity(Gravity.RIGHT);
			
			btn_right.setText(R.string.confirm);
			
			etName.setLines(6);
			
			etName.setText("了哥哥数码专营店");
		}
		
		// Puts the caret after the last character; an empty field gives length 0, which is still a
		// valid position.
		etName.setSelection(etName.getText().length());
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
			
			if("editgroupname".equals(type)) {//编辑群组名称
				
			} else if("editnickname".equals(type)) {//编辑我在本群的昵称
				
			} else if("editshopname".equals(type)) {//修改商店名称
				
			}
			
			// Reached for every type on a right-button tap, including editshopintro, which has no
			// branch above.
			finish();
		}
	}
}
