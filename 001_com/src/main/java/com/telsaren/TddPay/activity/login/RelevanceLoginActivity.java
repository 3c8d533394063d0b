/*
 * Greets a user after a third-party sign-in and offers two paths: register a new account or bind
 * an existing one. receiveDataFromPrevious stores the incoming Member and pulls out its profile
 * fields. initUI then uses those fields to pick the greeting, load the avatar and show the
 * nickname. Both buttons forward the same Member unchanged to the next screen.
 */
package com.telsaren.TddPay.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.Imageview.CircleImageView;

import java.util.ArrayList;

/**
 * 類功能描述：第三方登陆后，选择注册新账号或关联已有账号的页面
 */
public class RelevanceLoginActivity extends BaseActivity {

	// 注册按钮
	private Button register_member_bt;

	// 关联按钮
	private Button relevance_member_bt;

	// 提示用户单方登陆成功
	private TextView tirth_type_tv;

	// 用户头像
	private CircleImageView img_userinfo_icon1_img;

	// 用户昵称
	private TextView userinfo_nickname_tv;

	// 第三方登陆成功的用户ID
	private String userId;

	// 第三方登陆的类型
	private String thirdLoginType;

	// 第三方用户的昵称
	private String nickname;

	// 第三方图片地址
	private String profile_image_url;

	private Member member;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopText(getString(R.string.relevance_login));
		setLeftButton(View.VISIBLE);
		setCenterView(R.layout.reletion_login_layout);

		img_userinfo_icon1_img = (CircleImageView) findViewById(R.id.img_userinfo_icon1);
		userinfo_nickname_tv = (TextView) findViewById(R.id.userinfo_nickname);

		// 提示用户哪种方式登陆成功了，微信，微博，qq
		tirth_type_tv = (TextView) findViewById(R.id.tirth_type_tv);

		// 注册按钮
		register_member_bt = (Button) findViewById(R.id.register_member_bt);

		// 关联按钮
		relevance_member_bt = (Button) findViewById(R.id.relevance_member_bt);

		// Codes "1001", "1002" and "1003" each choose a greeting; any other type leaves the text
		// as the layout sets it.
		if ("1001".equals(thirdLoginType)) {
			tirth_type_tv.setText("亲爱的QQ用户");
		} else if ("1002".equals(thirdLoginType)) {
			tirth_type_tv.setText("亲爱的微信用户");
		} else if ("1003".equals(thirdLoginType)) {
			tirth_type_tv.setText("亲爱的微博用户");
		}

		// 判断获取的头像是否存在
		if (!JudgmentLegal.isNull(profile_image_url)) {
			ImageLoader.getInstance().displayImage(profile_image_url, img_userinfo_icon1_img);
		}

		// 判断用户昵称
		if (!JudgmentLegal.isNull(nickname) && !JudgmentLegal.isNull(thirdLoginType)) {
			userinfo_nickname_tv.setText(nickname);
		}

	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		register_member_bt.setOnClickListener(this);
		relevance_member_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == register_member_bt) {
			// RegisterTelephoneActivity reads this Member's tag and profile fields to decide its
			// title and fill its registration request.
			startToNextActivity(RegisterTelephoneActivity.class, member);
		} else if (v == relevance_member_bt) {
			startToNextActivity(BindingLoginActivity.class, member);
		}
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataList) {
		super.receiveDataFromPrevious(dataList);
		for (DataPacket dataPacket : dataList) {
			// The match is on the exact class, and the last Member in the list replaces any
			// earlier one.
			if (Member.class.equals(dataPacket.getClass())) {
				member = (Member) dataPacket;
				userId = member.getuId();
				nickname = member.getThirdName();
				profile_image_url = member.getHeadImgUrl();
				thirdLoginType = member.getThirdType();
			}
		}
	}
}
