/*
 * Shows a shop's profile, including its name, logo, three service scores, company details and a
 * follow button. The seller member number from the intent is passed to ShopDetailPresenter in
 * initData. Each onResume requests the details again, and the presenter fills the screen through
 * the IShopDetailView callbacks below. Tapping the license row opens the license screen with the
 * same seller number. Tapping follow sends guests to sign-in and otherwise asks the presenter to
 * send the follow request.
 */
package com.telsaren.TddPay.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.iview.shop.IShopDetailView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopDetails;
import com.telsaren.TddPay.presenter.shop.ShopDetailPresenter;
import com.telsaren.TddPay.user.UserManager;

import java.io.Serializable;

public class ShopDetailActivity extends BaseActivity implements IShopDetailView {

	private ImageView iv_shop_detail_logo;
	private TextView tv_shop_detail_name;
	private ImageView iv_shop_detail_self_support;
	private TextView tv_shop_detail_desc_score;
	private TextView tv_shop_detail_shipment_score;
	private TextView tv_shop_detail_seller_score;
	private TextView tv_shop_detail_company_name_desc;
	private TextView tv_shop_detail_location_desc;
	private TextView tv_shop_detail_build_time;
	private LinearLayout ll_shop_detail_space;
	private View v_shop_detail_line1;
	private RelativeLayout rl_shop_detail_license;
	private View v_shop_detail_line2;
	private ImageView iv_shop_detail_follow;
	private FrameLayout fl_shop_detail_state;
	
	private ShopDetailPresenter presenter;
	/**
	 * Kept here as well as in the presenter because onClick forwards it to the license screen
	 * under the key "SellerMemberNo".
	 */
	private String sellerMemberNo;

	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		// Reads the "memberNo" extra from getIntent() rather than from the intent parameter; it is
		// null if the extra is absent.
		sellerMemberNo = getIntent().getStringExtra("memberNo");
		presenter = new ShopDetailPresenter(this, this);
		presenter.setSellerMemberNo(sellerMemberNo);
		regPresenter(presenter);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_shop_detail);
		setTopTitle("店铺详情");
		iv_shop_detail_logo = (ImageView) findViewById(R.id.iv_shop_detail_logo);
		tv_shop_detail_name = (TextView) findViewById(R.id.tv_shop_detail_name);
		iv_shop_detail_self_support = (ImageView) findViewById(R.id.iv_shop_detail_self_support);
		tv_shop_detail_desc_score = (TextView) findViewById(R.id.tv_shop_detail_desc_score);
		tv_shop_detail_shipment_score = (TextView) findViewById(R.id.tv_shop_detail_shipment_score);
		tv_shop_detail_seller_score = (TextView) findViewById(R.id.tv_shop_detail_seller_score);
		tv_shop_detail_company_name_desc = (TextView) findViewById(R.id.tv_shop_detail_company_name_desc);
		tv_shop_detail_location_desc = (TextView) findViewById(R.id.tv_shop_detail_location_desc);
		tv_shop_detail_build_time = (TextView) findViewById(R.id.tv_shop_detail_build_time);
		ll_shop_detail_space = (LinearLayout) findViewById(R.id.ll_shop_detail_space);
		v_shop_detail_line1 = findViewById(R.id.v_shop_detail_line1);
		rl_shop_detail_license = (RelativeLayout) findViewById(R.id.rl_shop_detail_license);
		v_shop_detail_line2 = findViewById(R.id.v_shop_detail_line2);
		iv_shop_detail_follow = (ImageView) findViewById(R.id.iv_shop_detail_follow);
		fl_shop_detail_state = (FrameLayout) findViewById(R.id.fl_shop_detail_state);
		resetStatePageParent(fl_shop_detail_state, fl_shop_detail_state.getChildCount());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading state is set only once, on create, while the detail request itself is made
		// in onResume, so coming back to this screen reloads the data without showing the loading
		// state again.
		setPageLoading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than on create refreshes the scores and follow state each time
		// the screen returns, for example after a guest signs in from the follow button.
		presenter.reqShopDetail();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		rl_shop_detail_license.setOnClickListener(this);
		iv_shop_detail_follow.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The base class's click handling runs first. The clicked view is then matched by
		// reference against the two views registered in initListener, and any other view falls
		// through.
		super.onClick(v);
		if (v == rl_shop_detail_license) {
			Intent intent = new Intent();
			intent.putExtra("SellerMemberNo", sellerMemberNo);
			navigate("com.telsaren.TddPay.activity.shop.ShopLicenseActivity", intent);
		} else if (v == iv_shop_detail_follow) {
			// The guest check runs at tap time, so a user who signs in and comes back can follow
			// without reopening the screen.
			if (UserManager.getInstance().isGuest()) {
				navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity");
			} else {
				presenter.reqAttentionMember();
			}
		}
	}

	@Override
	public void displayShopDetailText(RespGetShopDetails resp) {
				tv_shop_detail_name.setText(resp.column.shopName);
				tv_shop_detail_desc_score.setText(resp.column.descriptiveScore);
				tv_shop_detail_shipment_score.setText(resp.column.logisticsService);
				tv_shop_detail_seller_score.setText(resp.column.sellerService);
				tv_shop_detail_company_name_desc.setText(resp.column.companyName);
				tv_shop_detail_location_desc.setText(resp.column.companyAddress);
				tv_shop_detail_build_time.setText(resp.column.OpenTime);
				tv_shop_detail_name.setText(resp.column.shopName);
	}
	
	@Override
	public void SetLogo(String option) {
		// option is given to ImageUtil as the image source, with its low-memory display options.
		ImageUtil.getInstance().setImage(this, option, iv_shop_detail_logo, OptionsCompat.option_cost_fewer_memory(this));
	}

	@Override
	public void setSelfSupportVisible() {
		iv_shop_detail_self_support.setVisibility(View.VISIBLE);
	}

	@Override
	public void setSelfSupportGone() {
		iv_shop_detail_self_support.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi") 
	@Override
	public void setFollow() {
		// setBackground(Drawable) needs API 16, which the NewApi suppression covers; the same
		// holds in setNotFollow.
		iv_shop_detail_follow.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_added));
	}

	@SuppressLint("NewApi") 
	@Override
	public void setNotFollow() {
		iv_shop_detail_follow.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_canceled));
	}

	@Override
	public void setLicenseDisplay() {
		// The license row, its spacer and both divider lines are hidden together, so no gap or
		// stray line is left where the row was.
		ll_shop_detail_space.setVisibility(View.GONE);
		rl_shop_detail_license.setVisibility(View.GONE);
		v_shop_detail_line1.setVisibility(View.GONE);
		v_shop_detail_line2.setVisibility(View.GONE);
	}
	
}
