/*
 * Group information menu. initUI finds the add and remove member buttons, four text rows and the
 * delete-and-exit button, and initListener points all seven at this activity. onClick dispatches
 * on which view was tapped. The edit-name row opens EditNameActivity in its group-name mode; the
 * QR code, find-chat-content and settings rows each open their own screen through
 * startToNextActivity.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 群组信息
 * 
 */
public class GroupInfoActivity extends BaseActivity {

	/** 添加群组成员 */
	private Button btnAdd;
	/** 删除群组成员 */
	private Button btnMinus;
	/** 编辑群组名称 */
	private TextView tvEditGroupName;
	/** 群二维码 */
	private TextView tvTwoDimensionCode;
	/** 查找聊天内容 */
	private TextView tvFindChatContent;
	/** 设置 */
	private TextView tvSetting;
	/** 群操作（删除或退出群组） */
	private Button btnDelExitGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_confidant_groupinfo);
		setTopText(R.string.groupinfo);

		btnAdd = (Button) findViewById(R.id.btn_add);
		btnMinus = (Button) findViewById(R.id.btn_minus);
		tvEditGroupName = (TextView) findViewById(R.id.tv_editgroupname);
		tvTwoDimensionCode = (TextView) findViewById(R.id.tv_twodimensioncode);
		tvFindChatContent = (TextView) findViewById(R.id.tv_findchatcontent);
		tvSetting = (TextView) findViewById(R.id.tv_setting);
		btnDelExitGroup = (Button) findViewById(R.id.btn_delexitgroup);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btnAdd.setOnClickListener(this);
		btnMinus.setOnClickListener(this);
		tvEditGroupName.setOnClickListener(this);
		tvTwoDimensionCode.setOnClickListener(this);
		tvFindChatContent.setOnClickListener(this);
		tvSetting.setOnClickListener(this);
		btnDelExitGroup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Views are compared by reference with the fields set in initUI, so a tap on any other
		// view falls through every branch.
		if (v == btnAdd || v == btnMinus) {// 添加群组成员/删除群成员
			
		} else if (v == tvEditGroupName) {// 编辑群组名称
			// EditNameActivity picks its title, tips and starting text from the "type" extra.
			// "editgroupname" selects the group-name mode, whose right button reads Save.
			Intent intent = new Intent(GroupInfoActivity.this,EditNameActivity.class);
			intent.putExtra("type", "editgroupname");
			startActivity(intent);
		} else if (v == tvTwoDimensionCode) {// 群二维码
			startToNextActivity(TwoDimensionCodeActivity.class);
		} else if (v == tvFindChatContent) {// 查找聊天内容
			startToNextActivity(FindChatContentActivity.class);
		} else if (v == tvSetting) {// 设置
			startToNextActivity(GroupSettingActivity.class);
		} else if (v == btnDelExitGroup) {// 删除并退出
		}
	}
}
