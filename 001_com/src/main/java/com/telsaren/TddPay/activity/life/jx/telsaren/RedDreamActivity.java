/*
 * Collects a chest title, an amount and an optional mood, then validates them. It posts one
 * releaseChests request built from fixed fields plus fillRequest. The reply comes back through
 * taskCallBack, which passes the response to released on success. Subclasses change the layout,
 * title, validation, request extras and what happens after release by overriding layoutId,
 * titleId, checkInput, fillRequest and released, while the send flow itself stays in
 * getreleaseChests and taskCallBack. The mood text comes back from MoodActivity through
 * onActivityResult with request code 0.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsResponse;
import com.telsaren.TddPay.activity.life.jx.vo.ReleaseChestsVo;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.math.BigDecimal;

import net.tsz.afinal.http.AjaxParams;

/**
 * 红包许愿: a wish chest for a sum of money (isDream "1002", chest type "1002" 红包), released
 * through releaseChests with its title, amount and mood. A wish is not paid for;
 * SendRedActivity extends this screen and pays the red packet it releases.
 */
public class RedDreamActivity extends BaseActivity {
	String tag = RedDreamActivity.class.getName();
	EditText red_chests_title, red_money_et;
	TextView mood_tv;
	Button send_red_btn;
	/**
	 * Read from the intent only, and null when not passed. SendRedActivity uses them to choose a
	 * receiver and to open the chat after paying.
	 */
	String friendAcount, confidantIndex, confidantname, headerImg;
	/** 红包金额，单位分 */
	String chestsMoney;
	private long lastClick = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutId and titleId can be overridden and are called here, before a subclass's own
		// onCreate body runs. They therefore return constants and must not rely on subclass
		// fields.
		setCenterView(layoutId());
		setTopText(getString(titleId()));
		friendAcount = getIntent().getStringExtra("friendAcount");
		confidantIndex = getIntent().getStringExtra("confidantIndex");
		confidantname = getIntent().getStringExtra("confidantname");
		headerImg = getIntent().getStringExtra("headerImg");
		red_chests_title = (EditText) findViewById(R.id.red_chests_title);
		red_money_et = (EditText) findViewById(R.id.red_money_et);
		mood_tv = (TextView) findViewById(R.id.mood_tv);
		send_red_btn = (Button) findViewById(R.id.send_red_btn);
		findViewById(R.id.mood_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent writemood = new Intent(RedDreamActivity.this, MoodActivity.class);
				writemood.putExtra("exit", getString(titleId()));
				// Request code 0 is the one onActivityResult checks before taking the mood text.
				startActivityForResult(writemood, 0);
			}
		});
		send_red_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防止狂点
				if (System.currentTimeMillis() - lastClick >= 1500 && checkInput()) {
					lastClick = System.currentTimeMillis();
					getreleaseChests();
				}
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected int layoutId() {
		return R.layout.act_reddream;
	}

	protected int titleId() {
		return R.string.red_dream;
	}

	/**
	 * The title must not be empty and the amount must be a positive sum in yuan with at most two
	 * decimals; it is kept in fen.
	 */
	protected boolean checkInput() {
		if (red_chests_title.getText().toString().trim().equals("")) {
			ToastUtil.Show("宝箱标题不能为空", this);
			return false;
		}
		// Parses and stores the amount here, so the send uses exactly the value that was checked.
		chestsMoney = toFen(red_money_et.getText().toString().trim());
		if (chestsMoney == null) {
			ToastUtil.Show("请输入正确的红包金额", this);
			return false;
		}
		return true;
	}

	/** "12.5" gives "1250"; an empty, zero, negative or finer amount gives null. */
	static String toFen(String yuan) {
		try {
			BigDecimal money = new BigDecimal(yuan);
			// The scale test rejects amounts such as "1.005"; the sign test rejects "0" and "-3".
			if (money.signum() > 0 && money.scale() <= 2) {
				// Shifts two places and drops the scale: "7" gives "700" and "0.01" gives "1".
				return money.movePointRight(2).toBigInteger().toString();
			}
		} catch (NumberFormatException e) {
			Logger.d("RedDreamActivity", "金额格式错误：" + yuan);
		}
		return null;
	}

	/** What the sent chest adds to the wish: SendRedActivity makes it a paid red packet. */
	protected void fillRequest(ReleaseChestsRequest releaseChests) {
		releaseChests.setIsDream("1002");
		releaseChests.setChestsStyleId("1001");
	}

	/**
	 * 发送红包宝箱
	 */
	public void getreleaseChests() {
		// taskCallBack closes this dialog for whatever reply type arrives.
		DialogUtil.showLoadingDialogWithTextDown(this, "发送宝箱中...", "");
		// Each send creates a new TaskUtil, so the type set below belongs to this request.
		task = new TaskUtil(this);
		params = new AjaxParams();
		AccountRequestBean requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1020");
		SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
		// With no stored memberNo, the literal "none" is sent both as the requester and as the
		// treasure owner.
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		requestBean.setReqTime(String.valueOf(System.currentTimeMillis()));
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		ReleaseChestsRequest releaseChests = new ReleaseChestsRequest();
		releaseChests.setChestsName(red_chests_title.getText().toString().trim());
		releaseChests.setIsSponsor("1001");
		releaseChests.setTreasureMemberNo(sp.getString("memberNo", "none"));
		releaseChests.setReceiverMemberNo("");
		releaseChests.setChestsType("1002"); //红包
		releaseChests.setIsSecret("1001");
		releaseChests.setIsPassWord("1001");
		releaseChests.setAddition("");
		releaseChests.setChestsMoney(chestsMoney);
		releaseChests.setSoundUrl("");
		releaseChests.setSoundSize("0");
		releaseChests.setMood(mood_tv.getText().toString());
		releaseChests.setConsumType("1142");
		releaseChests.setMakeAddressId("");
		// Called after every default is set, so an override can replace isDream, the style, the
		// sponsor flag and the receiver.
		fillRequest(releaseChests);
		requestBean.setReqParam(releaseChests);
		// The same JSON string is put under encryptionParam and also passed to post.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.releaseChests, JsonHelper.toJsonString(requestBean));
		// The type is set after post is called; taskCallBack compares against it to route the
		// reply.
		task.setType(Constans.REQ_releaseChests);
	}

	/** The wish is out: nothing to pay. */
	protected void released(ReleaseChestsResponse life) {
		Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void taskCallBack(String jsonObject, int type) {
		Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
		DialogUtil.dismissDialog();
		if (type != Constans.REQ_releaseChests) {
			return;
		}
		// The text "error" or an empty reply means the request failed; this is caught before
		// parsing.
		if (jsonObject.equals("error") || jsonObject.equals("")) {
			Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		ReleaseChestsVo res = (ReleaseChestsVo) ReqJsonUtil.changeToObject(jsonObject, ReleaseChestsVo.class);
		if (res == null) {
			ToastUtil.Show("发送宝箱失败！", this);
		} else if ("551001".equals(res.getOutParam().getReqCode())) {
			released(res.getOutParam().getLife());
		} else if ("551084".equals(res.getOutParam().getReqCode())) {
			Toast.makeText(this, res.getOutParam().getReqBak(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "发送宝箱失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Only a successful return from request 0 replaces the mood; a cancelled return leaves
			// the old text.
			mood_tv.setText(data.getExtras().getString("mood"));
		}
	}
}
