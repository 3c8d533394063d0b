/*
 * Shows the membership upgrade screen with a senior and a diamond option, adjusting their labels
 * and visibility from the stored level id. A tap on either option builds a ShopOrderDetails
 * holding a pay type chosen from the current level, the matching upgrade string as recharge type
 * and a fixed numeric code. It then hands that object to Credit_card_paymentStep2_Activity as a
 * DataPacket.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.log.LogHelper;

/**
 * 会员升级
 */
public class Membership_Upgrade_Activity extends BaseActivity{

	/* 高级会员升级 */
	private RelativeLayout rel_senior_membership_upgrade;
	/* 升级钻石会员 */
	private RelativeLayout rel_upgrade_diamond_membership;

	private ShopOrderDetails rpmoney;

	private String payType;

	private TextView tv_updateItem1 ,tv_updateItem2 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_membership_upgrade);
		setTopText(R.string.membership_upgrade);
		btn_left.setVisibility(View.VISIBLE);
		setBottomVisable(View.VISIBLE);

		rel_senior_membership_upgrade = (RelativeLayout) findViewById(R.id.rel_senior_membership_upgrade);
		rel_upgrade_diamond_membership = (RelativeLayout) findViewById(R.id.rel_upgrade_diamond_membership);
		tv_updateItem1 = (TextView) findViewById(R.id.tv_update_item1);
		tv_updateItem2 = (TextView) findViewById(R.id.tv_update_item2);
		rel_senior_membership_upgrade.setOnClickListener(this);
		rel_upgrade_diamond_membership.setOnClickListener(this);
		LogHelper.i("test","EnumValue.MEMBER_CROWN==="+_global.GetLevelId());
		// At level 3 only the diamond row stays and is relabelled as a renewal, at level 2 the
		// senior row is relabelled as a renewal, and any other level keeps the layout's default
		// labels.
		if(_global.GetLevelId()==3){//钻石会员

			rel_senior_membership_upgrade.setVisibility(View.GONE);
			tv_updateItem2.setText("续费钻石会员");
		}else if(2==_global.GetLevelId()){
			tv_updateItem1.setText("续费高级会员");
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		String Senior_membership_upgrade  = getString(R.string.senior_membership_upgrade);
		String Upgrade_diamond_membership  = getString(R.string.upgrade_diamond_membership);
		// A new order object is built on every click, before the tapped view is known.
		rpmoney = new ShopOrderDetails();
		switch (v.getId()) {
		case R.id.rel_senior_membership_upgrade:

			// Level 2, which renews senior, gives "1002" and level 1 gives "1001"; level 3 cannot
			// tap here because initUI hides this row.
			if(_global.GetLevelId()==2){
				payType = "1002";
			}else if(_global.GetLevelId()==1){
				payType = "1001";
			}
			/* 支付方式 */
			rpmoney.setPayType(payType);
			/* 充值 */
			rpmoney.setRechargeType(Senior_membership_upgrade);
			rpmoney.setIsHaveNull(1058);

			startToNextActivity(Credit_card_paymentStep2_Activity.class, new DataPacket[] { rpmoney });
			break;

		case R.id.rel_upgrade_diamond_membership:
			// Levels 1 and 2 both map to "1001", and level 3, which renews diamond, maps to
			// "1002".
			if(_global.GetLevelId()==2){
				payType = "1001";
			}else	if(_global.GetLevelId()==3){//钻石会员
				payType = "1002";
			}else if(_global.GetLevelId()==1){
				payType = "1001";
			}
			/* 支付方式 */
			rpmoney.setPayType(payType);
			/* 充值 */
			rpmoney.setRechargeType(Upgrade_diamond_membership);
			rpmoney.setIsHaveNull(1082);

			startToNextActivity(Credit_card_paymentStep2_Activity.class, new DataPacket[] { rpmoney });
			break;

		}
		// This runs after the switch, so BaseActivity's handler also sees every click, including
		// those on views not handled above.
		super.onClick(v);
	}

}
