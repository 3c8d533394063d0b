/*
 * Success screen shown after a chest is sent, with different wording when the isdream extra is
 * "1". The positive button posts a findChestsItem request for the chestsId extra. On reqCode
 * "551001", taskCallBack opens ChestsDetailActivity with the raw reply, and this screen is not
 * finished. The back button returns to ContainerActivity rather than to whatever screen started
 * this one.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.main.ContainerActivity;

import net.tsz.afinal.http.AjaxParams;

public class ReleaseChestsSuccessActivity extends BaseActivity {
	TextView success_show_lb1;
	TextView success_show_lb2;
	TextView success_show_lb3;
	String tag = ReleaseChestsSuccessActivity.class.getName();
	Button positive_bt;
	AccountRequestBean requestBean;
	/**
	 * Both values come from the starting intent. isdream is compared with equals, so the intent
	 * must carry it.
	 */
	String chestsId, isdream;
	private ImageButton back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_releasechestssuccess);
		
		chestsId = getIntent().getStringExtra("chestsId");
		// 得到发送宝箱参数
		isdream = getIntent().getStringExtra("isdream");
		/* 返回 */
		back_btn = (ImageButton) findViewById(R.id.common_topbarlayout_release_backbtn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ReleaseChestsSuccessActivity.this,
						ContainerActivity.class);
				// CLEAR_TOP closes every activity above an existing ContainerActivity in the task,
				// this one included, and the "flag" extra of 1 goes to that screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		});

		success_show_lb1 = (TextView) findViewById(R.id.success_show_lb1);
		success_show_lb2 = (TextView) findViewById(R.id.success_show_lb2);
		success_show_lb3 = (TextView) findViewById(R.id.success_show_lb3);
		positive_bt = (Button) findViewById(R.id.positive_bt);
		
		// Only "1" switches to the wish wording and hides the other two labels; any other value
		// keeps the layout's texts.
		if(isdream.equals("1")){
			success_show_lb2.setVisibility(View.GONE);
			success_show_lb3.setVisibility(View.GONE);
			success_show_lb1.setText("愿望发送成功啦！耐心等待愿望实现吧！");
			positive_bt.setText("查看愿望");
		}
		

		positive_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every tap starts a new request, using the chestsId read in onCreate.
				getfindChestsItem(chestsId);
			}
		});

	}

	public void getfindChestsItem(String chestsId) {

		// taskCallBack cancels this dialog before it checks the type.
		showDialog();
		Logger.d(tag, "ready");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1022");
		SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
		// Uses the same request envelope as the ranking screen: the "SP" memberNo or "none", a
		// millisecond timestamp as text, osName "1002" and the app version. The chest id is the
		// only parameter.
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
		findChestsItem.setChestsId(chestsId);
		requestBean.setReqParam(findChestsItem);

		// The serialized bean goes into the encryptionParam field and is also passed as post's
		// separate argument.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findChestsItem,
				JsonHelper.toJsonString(requestBean));

		// Must match the case in taskCallBack.
		task.setType(Constans.REQ_findChestsItem);
	}

	@Override
	public void taskCallBack(String jsonObject, int type) {
		Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
		canelDialog();
		switch (type) {
		case Constans.REQ_findChestsItem:
			// A missing parsed object or outParam, or any reqCode other than
			// "551001", shows a toast and stays on this screen.
			FindChestsItemVo itemVo = (FindChestsItemVo) ReqJsonUtil
					.changeToObject(jsonObject, FindChestsItemVo.class);
			if (itemVo == null || itemVo.getOutParam() == null
					|| !"551001".equals(itemVo.getOutParam().getReqCode())) {
				Toast.makeText(ReleaseChestsSuccessActivity.this, "请求失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
			Intent i = new Intent(ReleaseChestsSuccessActivity.this,
					ChestsDetailActivity.class);
			// The unparsed reply is passed twice, under "findChestsItem" and "jsonobject", along
			// with "isjust" set to "1"; the detail screen parses it.
			i.putExtra("findChestsItem", jsonObject);
			i.putExtra("jsonobject", jsonObject);
			i.putExtra("isjust", "1");
			startActivity(i);
			

			break;
		}
	}
}
