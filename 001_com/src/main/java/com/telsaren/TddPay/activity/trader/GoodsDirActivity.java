/*
 * Shows the child categories of one goods category, whose parent ID arrives in the launching
 * Intent under "fFatherTypeID". initData builds the state and initUI hides the list. onCreate then
 * sends a single "findThreeGoodsType" request. Its reply either fills and reveals the list, opens
 * the in-zone search for the parent category directly, or shows an error dialog. Tapping a row
 * opens that same search for the chosen category, and a three-slot arc menu offers the cart, a
 * jump to ContainerActivity and a scroll back to the top.
 */
package com.telsaren.TddPay.activity.trader;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.GoodsDirAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsType;
import com.telsaren.TddPay.bean.GoodsTypeList;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.shopcartbackground.ArcMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GoodsDirActivity extends BaseActivity {
	private PullToRefreshListView listView;
	private GoodsDirAdapter mAdapter;
	private List<GoodsType> cateList;
	private Vector<GoodsType> goodsTypes;
	private GoodsType goodsType;
	private View view_toShpingcart;
	private TextView tv_shop_count;
	/**
	 * Parent category ID sent with the request; initData overwrites it with the Intent extra,
	 * which is null when that extra is missing.
	 */
	private String fatherTypeID = "";
	/**
	 * Holds the request bean built in getEncryptionParam, then is replaced by the parsed reply in
	 * responseXML.
	 */
	private GoodsTypeList typeList;
	private HttpRequest httpRequest;
	private ArcMenu arcMenu;
	// 自定义
	private static final int[] ITEM_DRAWABLES = { R.drawable.tddpay_2,
			R.drawable.tddpay_3, R.drawable.tddpay_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// goodsTypes is only created in initData, so that must already have run before this line;
		// the list is loaded once for each creation of the activity.
		goodsTypes.add(goodsType);
		requestData();
	}

	@Override
	public void initData() {
		super.initData();
		cateList = new ArrayList<GoodsType>();
		goodsTypes = new Vector<GoodsType>();
		goodsType = new GoodsType();
		fatherTypeID = getIntent().getStringExtra("fFatherTypeID");
		goodsType.setFatherTypeID(fatherTypeID);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_goodsdir);
		mAdapter = new GoodsDirAdapter(this);
		btn_right.setVisibility(View.VISIBLE);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		setTopText("商品目录");
		view_toShpingcart = LayoutInflater.from(this).inflate(
				R.layout.layout_shoppingcart, null);
		tv_shop_count = (TextView) view_toShpingcart
				.findViewById(R.id.tv_shopcart_count);
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
		initArcMenu(arcMenu, ITEM_DRAWABLES);
		// Seeds the cart badge from the global cart count, e.g. 3 items gives "3".
		if (_global.getShopCarCountIDsSize() == 0) {
			tv_shop_count.setText("0");
		} else {
			tv_shop_count.setText(_global.getShopCarCountIDsSize() + "");
		}
		listView = (PullToRefreshListView) this.findViewById(R.id.lv_list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(onItemClickListener);
		// Stays hidden until the first successful reply fills the adapter.
		listView.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Registers the same row listener that initUI set; setting it again only replaces it.
		listView.setOnItemClickListener(onItemClickListener);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The left button runs the normal back handling and then also finishes; the right button
		// only finishes.
		if (v == btn_left) {
			onBackPressed();
			finish();
		} else if (v == btn_right) {
			finish();
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Only rows inside the loaded category list open a search, so any other position the
			// list reports is ignored.
			if (position < cateList.size()) {
				Zone z = new Zone();
				// The category ID travels in the member-number field, with tag "1003" and a fixed
				// shop name, the same packet that reply code 551018 builds.
				z.setMemberNo(cateList.get(position).getGoodsTypeID());
				z.setShopName("商品类别");
				z.setTag("1003");
				startToNextActivity(ZoneInternaSearchActivity.class,
						new DataPacket[] { z });
			}
		}
	};
	/**
	 * 请求数据
	 */
	private void requestData() {
		httpRequest = new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response)
					throws Exception {
				// Code 551001 carries a category list in XML, parsed from elements named "column".
				if (respCode == 551001) {
					// 解析xml
					typeList = (GoodsTypeList) XmlUtil.getXmlObject(response,
							GoodsTypeList.class, "column");
					// Replacing cateList here also changes which row positions onItemClickListener
					// accepts.
					cateList = typeList.getGoodsTypes();
					mAdapter.setData(cateList);
					mAdapter.isThreeDir(true);
					listView.onRefreshComplete("没有更多的数据",
							true);
					mAdapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
				}else if(respCode == 551018){
					Zone z = new Zone();
					z.setMemberNo(fatherTypeID);
					z.setShopName("商品类别");
					z.setTag("1003");
					startToNextActivity(ZoneInternaSearchActivity.class,
							new DataPacket[] { z });
					finish();
				} else {
					// Any other code shows the server's error text in a one-button dialog and
					// clears isFirstRequest.
					isFirstRequest = false;
					NewDialogUtil.showOneBtnDialog(GoodsDirActivity.this, errInfo, null,
							getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "findThreeGoodsType";

			}

			@Override
			public Object[] getEncryptionParam() {
				// A fresh bean is built on each call, so the request always carries the current
				// fatherTypeID.
				typeList = new GoodsTypeList();
				typeList.setFatherTypeID(fatherTypeID);
				return new Object[] { "shopMall066",
						new String[] { "goodsTypeId" },
						new String[] { "fatherTypeID" }, typeList };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				isFirstRequest = false;
				NewResultDialog dialog = new NewResultDialog(
						GoodsDirActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();

			}

			@Override
			public void start() {

				super.start();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the flags it receives and always passes true for both to the base
				// handling.
				super.onclickByRuqestFail(true, true);
			}
		};
		httpRequest.startRequest();
	}

	/**
	 * 初始化中间菜单，为每个按钮增加功能
	 */
	private void initArcMenu(final ArcMenu menu, int[] itemDrawables) {
		// Three slots: index 1 is the inflated cart view with its count badge, and indexes 0 and 2
		// are image views taking drawables 0 and 2.
		final int itemCount = 3;

		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			// Copied into a final local so each click listener keeps its own index.
			final int pisition = i;
			if (i == 1) {
				menu.addItem(view_toShpingcart, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startToNextActivity(NewShoppingCartActivity.class);
						menu.setindivi();
					}
				});

			} else {
				item.setImageResource(itemDrawables[i]);
				menu.addItem(item, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Slot 2 scrolls the list back to the first row; slot 0 opens
						// ContainerActivity with flag 2 and closes this screen.
						if (pisition == 2) {
							listView.setSelection(0);
							menu.setindivi();
						} else {
							Intent intent = new Intent(GoodsDirActivity.this,
									ContainerActivity.class);
							intent.putExtra("flag", 2);
							startActivity(intent);
							menu.setindivi();
							finish();
						}

					}
				});
			}
		}
	}

}
