/*
 * Lists a seller's product categories and opens the shop search list for one chosen category or
 * for all of them. initData reads memberNo from the launching intent, and onResume sends
 * findShopGoodsList with it, so the list is fetched again on every resume. A response with code
 * 551001 and a non-empty parsed list replaces categoryInfoList and the adapter. Any other result
 * leaves the list as it was, and failures are ignored. Both click paths build the same search
 * intent with searchType "1001" and differ only in the extras they add.
 */
package com.telsaren.TddPay.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.shop.CategoryListAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.shop.CategoryInfoBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.shop.CategoryInfoSax;
import com.telsaren.TddPay.util.HttpRequest;

import java.util.List;

public class CategoryActivity extends BaseActivity {

	/**
	 * Holds only the last non-empty parse; item clicks index into it by position, and the list
	 * view only has rows once the adapter is set along with this list.
	 */
	private List<CategoryInfoBean> categoryInfoList;
	private CategoryInfoBean categoryInfoBean;
	private CategoryListAdapter categoryListAdapter;

	private ListView lv_category;
	private TextView tv_categorylist_back;
	private RelativeLayout rl_checkall;
	private String memberNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void requestCategoryInfo() {
		HttpRequest httpRequest = new HttpRequest(this) {

			@Override
			public Object[] getEncryptionParam() {
				// A fresh bean carrying memberNo is built on each call; the returned array pairs
				// the literal "shopMall559" with two arrays naming sellerMemberNo, followed by the
				// bean.
				categoryInfoBean=new CategoryInfoBean();
				categoryInfoBean.setSellerMemberNo(memberNo);
				return new Object[] { "shopMall559", new String[] { "sellerMemberNo" },
						new String[] { "sellerMemberNo" }, categoryInfoBean };
			}
		
			@Override
			public void responseXML(int errorcode, String info, String data) throws Exception {
				// Only 551001 is handled; a null or empty parse keeps the previous list and
				// adapter.
				if (errorcode == 551001) {
					List<CategoryInfoBean> parsedList = new CategoryInfoSax().parseXML(data);
					if (parsedList != null && parsedList.size() > 0) {
						categoryInfoList = parsedList;
						categoryListAdapter = new CategoryListAdapter(CategoryActivity.this, categoryInfoList);
						lv_category.setAdapter(categoryListAdapter);
					}
				}

			}

			@Override
			public String method() {
				return "findShopGoodsList";
			}

			@Override
			public void failured(String errorInfo) {
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
		};
		httpRequest.startRequestNoFastClick();

	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_category);
		lv_category=(ListView) findViewById(R.id.lv_category);
		tv_categorylist_back=(TextView) findViewById(R.id.tv_categorylist_back);
		rl_checkall=(RelativeLayout) findViewById(R.id.rl_checkall);
	}

	@Override
	protected void initData() {
		super.initData();
		memberNo=getIntent().getStringExtra("memberNo");
	}

	@Override
	protected void initListener() {
		super.initListener();
		tv_categorylist_back.setOnClickListener(this);
		rl_checkall.setOnClickListener(this);
		lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The position maps straight onto categoryInfoList because the adapter is built
				// from that same list.
				CategoryInfoBean categoryInfoBean=categoryInfoList.get(position);
				Intent intent = IntentBuilder
						.setIntent(
								null,
								FlavorSettings.getInstance().getFileDirectoryName(),
								"com.telsaren.TddPay.activity.shop.search.SearchListActivity",
								null);
				intent.putExtra("searchType", "1001");
				intent.putExtra("memberNo", memberNo);
				// Category taps pass the category's customTypeId and the logo "1013"; the
				// check-all path sends no customTypeId.
				intent.putExtra("customTypeId", categoryInfoBean.getCustomTypeId());
				intent.putExtra("logo", "1013");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestCategoryInfo();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_categorylist_back:
			this.finish();
			break;

		case R.id.rl_checkall:
			Intent intent = IntentBuilder
					.setIntent(
							null,
							FlavorSettings.getInstance().getFileDirectoryName(),
							"com.telsaren.TddPay.activity.shop.search.SearchListActivity",
							null);
			intent.putExtra("searchType", "1001");
			intent.putExtra("memberNo", memberNo);
			// A memberNo of "redbasket" selects logo "1008" and any other value "1004"; if the
			// memberNo extra is missing, equals throws a NullPointerException.
			if(memberNo.equals("redbasket")){
				intent.putExtra("logo", "1008");
			}else{
				intent.putExtra("logo", "1004");
			}
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
