package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindFriendResponse;
import com.telsaren.TddPay.activity.life.jx.vo.UpdateFriendRequest;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * An editor of one field of the user's life profile (opened from UserDataActivity): the whole
 * profile of UserDataActivity.vo is sent with that field changed (the same request as the
 * profession and emotion editors); on success the result carries which_view_back and the new
 * value.
 */
abstract class SetProfileActivity extends BaseActivity {

	/** Shows the editor of the field in the screen's centre, with the current value. */
	protected abstract void initField();

	/** The changed value, or null (with a toast shown) when the input is not valid. */
	protected abstract Bundle readField();

	/** Puts the value into the request. */
	protected abstract void applyField(Bundle value, UpdateFriendRequest request);

	protected abstract int titleId();

	protected abstract String updateType();

	private Bundle value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initField();
		setTopText(getString(titleId()));
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.finish));
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				value = readField();
				if (value != null) {
					updateFriend();
				}
			}
		});
	}

	private void updateFriend() {
		DialogUtil.showLoadingDialogWithTextDown(this, "请求网络中...", "");
		AccountRequestBean requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1028");
		SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		requestBean.setReqTime(String.valueOf(System.currentTimeMillis()));
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		FindFriendResponse vo = UserDataActivity.vo;
		UpdateFriendRequest update = new UpdateFriendRequest();
		update.setName(vo.getMemberName());
		update.setAge(vo.getAge());
		update.setSex(vo.getSex());
		update.setPhoto(vo.getHeadUrl());
		update.setStar(vo.getStar());
		update.setEmotionState(vo.getEmotionState());
		update.setBirthDate("1991-11-1");
		update.setCountry("CN");
		update.setProvince(vo.getProvince());
		update.setProfession(vo.getProfession());
		update.setAutograph(vo.getSignStr());
		update.setUpdateType(updateType());
		applyField(value, update);
		requestBean.setReqParam(update);
		AjaxParams params = new AjaxParams();
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		TaskUtil task = new TaskUtil(this);
		task.setType(Constans.REQ_updateFriend);
		task.post(params, Constans.updateFriend, JsonHelper.toJsonString(requestBean));
	}

	@Override
	public void taskCallBack(String jsonObject, int type) {
		DialogUtil.dismissDialog();
		if (type != Constans.REQ_updateFriend) {
			return;
		}
		EvalChestsVo res = "error".equals(jsonObject) ? null
				: (EvalChestsVo) ReqJsonUtil.changeToObject(jsonObject, EvalChestsVo.class);
		if (res == null || res.getOutParam() == null) {
			ToastUtil.Show("网络请求失败！", this);
		} else if ("551001".equals(res.getOutParam().getReqCode())) {
			ToastUtil.Show("设置成功", this);
			Intent intent = getIntent();
			intent.putExtras(value);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ToastUtil.Show("设置失败", this);
		}
	}
}
