/*
 * Shows the member's bank cards in a list and returns the tapped card to the calling activity as a
 * result. Each time the screen resumes, queryIsExistCardRecord fetches the cards from the server,
 * parses the XML reply and pushes it into the adapter. The plus button in the title bar opens the
 * add-card screen, and coming back from it triggers another query through onResume, so a newly
 * added card shows up. mDataSet holds the latest parsed list and is assigned only in the response
 * handler.
 */
package com.telsaren.TddPay.activity.total.setupguide;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SelectAuthBankCardListAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.MyBankDetailInfo;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.QueryIsExistCardRecordSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.List;

public class SelectAuthRealNameCardActivity extends BaseActivity {

	private ListView mSelectBankList;
	private Context mContext;
	private SelectAuthBankCardListAdapter mAdapter;
	private List<MyBankDetailInfo> mDataSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {
		super.initUI();
		this.mContext = this;

		this.setCenterView(R.layout.activity_select_auth_real_name_card);
		this.setTopText(this.getString(R.string.select_auth_bank_card));

		this.mSelectBankList = (ListView) this.findViewById(R.id.select_bank_list);
		btn_right.setVisibility(View.VISIBLE);
		Drawable drawableRight = getResources().getDrawable(R.drawable.plus_right_img);
		// setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
		// set to its natural size here.
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		btn_right.setCompoundDrawables(drawableRight, null, null, null); // 只放左边
		btn_right.setCompoundDrawablePadding(20);

		// mDataSet is assigned only by the query's response, so the adapter is created before any
		// card data is present and is filled later through updateData.
		this.mAdapter = new SelectAuthBankCardListAdapter(SelectAuthRealNameCardActivity.this, mDataSet);
		this.mSelectBankList.setAdapter(mAdapter);
		mSelectBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the adapter rather than from mDataSet, so the row tapped
				// and the card returned come from the same list.
				MyBankDetailInfo item = (MyBankDetailInfo) mSelectBankList.getAdapter().getItem(position);
				Intent mIntent = new Intent();
				mIntent.putExtra("bankCard", item.getBankCard());
				mIntent.putExtra("name", item.getCardholder());
				mIntent.putExtra("bankName", item.getBankName());
				// Hands the card number, cardholder name and bank back to the caller as the
				// "bankCard", "name" and "bankName" extras.
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
						"com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity", null);
				// Started without asking for a result; the list is refreshed by the query in
				// onResume instead.
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the list reloads after the user returns
		// from adding a card.
		queryIsExistCardRecord();
	}

	/**
	 * 接口查询该会员的银行卡明细信息
	 */
	public void queryIsExistCardRecord() {
		new HttpRequest(this.mContext) {
			@Override
			public void responseXML(int stateCode, String errorInfo, String decrypt) throws Exception {
				if (551001 == stateCode) {
					QueryIsExistCardRecordSax sax = new QueryIsExistCardRecordSax();
					// A null parse result leaves the adapter showing its previous list.
					mDataSet = sax.parseXML(decrypt);
					if (mDataSet != null) {
						mAdapter.updateData(mDataSet);
						mAdapter.notifyDataSetChanged();
					}

				} else if (551018 != stateCode) {
					NewDialogUtil.showOneBtnDialog(SelectAuthRealNameCardActivity.this.mContext, errorInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "queryIsExistCardRecord";
			}

			@Override
			public Object[] getEncryptionParam() {
				return new Object[] { "shopMall065", null, null, null };
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(SelectAuthRealNameCardActivity.this.mContext, errorInfo, null, getString(R.string.sure), true);
			}
		}.startWebServerToHttp();
	}
}
