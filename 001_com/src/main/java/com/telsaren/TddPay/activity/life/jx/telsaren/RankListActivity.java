/*
 * Shows a ranking list with three tabs, each bound to a ranking type code held in rankTypeStr. A
 * tab button stores its code and calls rankType, which moves the marker and label colours and
 * calls findRanking only when that tab was not already marked. findRanking posts the request and
 * records its type on task. taskCallBack later builds a RankAdapter from the reply, stores the
 * rows in the list field for the current tab and rebinds item clicks so that a row opens the
 * matching profile screen.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.adapter.RankAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.RankListResponse;
import com.telsaren.TddPay.activity.life.jx.vo.RankListVo;
import com.telsaren.TddPay.activity.life.jx.vo.RankRequest;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 排行榜
 */
public class RankListActivity extends BaseActivity {
	
	String tag = RankListActivity.class.getName();

	/**
	 * taskCallBack reads this when a reply arrives, to pick which list field and adapter to fill.
	 * The buttons overwrite it before calling rankType.
	 */
	String rankTypeStr = "1001";	// 1001-发商品，1002-发红包，1003-发缘网
	
	/**
	 * Latest rows per tab: list1 for "1001", list2 for "1002" and list3 for "1003". Each is
	 * replaced whole on every reply with reqCode "551001".
	 */
	private List<RankListResponse> list1;
	private List<RankListResponse> list2;
	private List<RankListResponse> list3;

	private ListView listview;
	RankAdapter adapter= null;
	private Button fashangpin_bt;
	private Button fahongbao_bt;
	private Button fayuanwang_bt;
	private TextView fashangpin_lb;
	private TextView fahongbao_lb;
	private TextView fayuanwang_lb;
	private RelativeLayout ranklist_relative;
	private ImageButton back;
	LinearLayout mark_one;
	LinearLayout mark_two;
	LinearLayout mark_three;

	AccountRequestBean requestBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.ranklist);
		setTopText(getString(R.string.rank_list));

		fashangpin_bt = (Button) findViewById(R.id.fashangpin_bt);
		fahongbao_bt = (Button) findViewById(R.id.fahongbao_bt);
		fayuanwang_bt = (Button) findViewById(R.id.fayuanwang_bt);
		fashangpin_lb = (TextView) findViewById(R.id.fashangpin_lb);
		fahongbao_lb = (TextView) findViewById(R.id.fahongbao_lb);
		fayuanwang_lb = (TextView) findViewById(R.id.fayuanwang_lb);
		mark_one = (LinearLayout) findViewById(R.id.mark_one);
		mark_two = (LinearLayout) findViewById(R.id.mark_two);
		mark_three = (LinearLayout) findViewById(R.id.mark_three);
		listview = (ListView) findViewById(R.id.listView_rank);
		ranklist_relative = (RelativeLayout) findViewById(R.id.ranklist_relative);
	
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		/* 发商品排行button */
		fashangpin_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rankTypeStr = "1001";
				rankType();
			}

		});
		/* 发红包排行button */
		fahongbao_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rankTypeStr = "1002";
				rankType();
			}

		});
		/* 发缘网排行button */
		fayuanwang_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rankTypeStr = "1003";
				rankType();
			}
		});

		// Loads the first tab without going through rankType, so marker visibility and label
		// colours stay as the layout sets them until a button is tapped.
		findRanking(rankTypeStr);
	}

	private void findRanking(String ranktype) {
		// taskCallBack dismisses this loading dialog first thing.
		DialogUtil.showLoadingDialog(this);
		Logger.i(tag, "ready_rank");

		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1021");
		// memberNo comes from the "SP" preferences; when none is stored, the literal "none" is
		// sent.
		SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		// The ranking type is the only value that varies per call; friendType is fixed at "1002".
		RankRequest rank = new RankRequest();
		rank.setRankingType(ranktype);
		rank.setFriendType("1002");
		requestBean.setReqParam(rank);

		// The same serialized bean is sent as the encryptionParam form field and is also passed to
		// post as its own argument.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		Logger.d(tag, params.getParamString());
		task.post(params, Constans.findRanking,
				JsonHelper.toJsonString(requestBean));

		// The callback's case depends on this type. Changing one without the other drops the
		// response.
		task.setType(Constans.REQ_findRanking);

	}

	@Override
	public void taskCallBack(String jsonObject, int type) {
		DialogUtil.dismissDialog();
		Logger.i(tag, "type:" + type + ",jsonObject:" + jsonObject);
		// Any type other than REQ_findRanking only closes the loading dialog.
		switch (type) {

		case Constans.REQ_findRanking:

			// The literal "error" or an empty string marks a failed request; removing the adapter
			// empties the list.
			if (jsonObject.equals("error") || jsonObject.equals("")) {

				Toast.makeText(this.getApplicationContext(), "网络请求失败！",
						Toast.LENGTH_SHORT).show();

				listview.setAdapter(null);
			} else {

				RankListVo res = (RankListVo) ReqJsonUtil.changeToObject(jsonObject,
						RankListVo.class);
				// A reply that does not convert to RankListVo shows a toast and leaves the current
				// list as it was.
				if (res == null) {
					ToastUtil.Show("查看排行榜信息失败！", this);
					break;
				}
				// "551001" carries rows and "551018" means there is no more data; any other code
				// changes nothing on screen.
				if ("551001".equals(res.getOutParam().getReqCode())) {

					// The tab is chosen from rankTypeStr when the reply arrives, not from the type
					// that was requested. For example, if a "1001" request is sent and "1002" is
					// tapped before the reply comes back, the "1001" rows are stored in list2.
					if (rankTypeStr.equals("1001")) {

						list1 = res.getOutParam().getLife().getlifeList();
						adapter = new RankAdapter(RankListActivity.this, list1);
						// Replaces the item click listener so that positions index into the list
						// just bound.
						clickItems(list1);

					} else if (rankTypeStr.equals("1002")) {

						list2 = res.getOutParam().getLife().getlifeList();
						adapter = new RankAdapter(RankListActivity.this, list2);
						clickItems(list2);
					} else if (rankTypeStr.equals("1003")) {

						list3 = res.getOutParam().getLife().getlifeList();
						adapter = new RankAdapter(RankListActivity.this, list3);
						clickItems(list3);

					}

					listview.setAdapter(adapter);
				}

				else if ("551018".equals(res.getOutParam().getReqCode())) {

					Toast.makeText(this.getApplicationContext(), "暂时没有更多信息",
							Toast.LENGTH_SHORT).show();
					adapter = new RankAdapter(RankListActivity.this,
							null);
					listview.setAdapter(null);
				}

			}

			break;
		}
	}

	/**
	 * Registers the row click handler over listItem, the same list passed to the adapter, so a
	 * row's position indexes straight into it.
	 */
	public void clickItems(final List<RankListResponse> listItem) {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent;
				RankListResponse p = new RankListResponse();
				p = listItem.get(position);
				System.out.print(p.getMemberNo());
				// A row whose memberNo equals the current account opens the user's own profile
				// with no extras. Any other row opens OtherUserDataActivity with that member's
				// number, name and photo, and confidantIndex "0".
				if (listItem.get(position).getMemberNo()
						.equals(_global.GetCurrentAccount())) {
					intent = new Intent(RankListActivity.this, UserDataActivity.class);
				} else {
					intent = new Intent(RankListActivity.this,
							OtherUserDataActivity.class);
					intent.putExtra("userFirend", listItem.get(position).getMemberNo());
					intent.putExtra("name", listItem.get(position).getMemberName());
					intent.putExtra("confidantIndex", "0");
					intent.putExtra("headerImg", listItem.get(position).getMemberPhoto());
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 排行榜 发商品 发红包 发缘网 点选效果
	 */
	public void rankType() {
	
		// Each branch acts only if its marker is GONE, so tapping the tab already shown sends no
		// request. For example, moving from "1001" to "1002" shows mark_two, hides the other two,
		// paints its label red (240,60,60) and the others grey (104,104,104), then fetches.
		if (rankTypeStr.equals("1001")) {
			if (mark_one.getVisibility() == View.GONE) {
				mark_one.setVisibility(View.VISIBLE);
				mark_two.setVisibility(View.GONE);
				mark_three.setVisibility(View.GONE);
				fashangpin_lb.setTextColor(Color.rgb(240, 60, 60));
				fahongbao_lb.setTextColor(Color.rgb(104, 104, 104));
				fayuanwang_lb.setTextColor(Color.rgb(104, 104, 104));
				findRanking("1001");
			}
		} else if (rankTypeStr.equals("1002")) {
			if (mark_two.getVisibility() == View.GONE) {
				mark_two.setVisibility(View.VISIBLE);
				mark_one.setVisibility(View.GONE);
				mark_three.setVisibility(View.GONE);
				fahongbao_lb.setTextColor(Color.rgb(240, 60, 60));
				fashangpin_lb.setTextColor(Color.rgb(104, 104, 104));
				fayuanwang_lb.setTextColor(Color.rgb(104, 104, 104));
				findRanking("1002");
			}
		} else if (rankTypeStr.equals("1003")) {
			if (mark_three.getVisibility() == View.GONE) {
				mark_three.setVisibility(View.VISIBLE);
				mark_one.setVisibility(View.GONE);
				mark_two.setVisibility(View.GONE);
				fayuanwang_lb.setTextColor(Color.rgb(240, 60, 60));
				fashangpin_lb.setTextColor(Color.rgb(104, 104, 104));
				fahongbao_lb.setTextColor(Color.rgb(104, 104, 104));
				findRanking("1003");
			}
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
