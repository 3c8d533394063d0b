/*
 * Shows a paged list of buyer reviews for one product, filtered by good, neutral or bad rating,
 * and lets the user open a buy or add-to-cart panel from it. The product and optional spec data
 * arrive in the launching Intent's extras. When a product ID is present, initData requests the
 * first page of reviews. Each review request sends the current rating type and page number, then
 * appends the parsed page to the shared details list and refreshes EvaluationListAdapter, which
 * also rewrites the three tab captions from the returned totals. A buy or cart tap either fetches
 * spec data first or reuses it, then shows AddAndBuyGoodsActivity's window inside a full-screen
 * PopupWindow hosted through a lazily created LocalActivityManager.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.OtherUserDataActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.UserDataActivity;
import com.telsaren.TddPay.view.CircularImage;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsTotal;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.sax.GoodsHomeSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluationShowActivity extends BaseActivity {

	/** 评价查询接口返回数据 */
	private GoodsDetailsList goodsDetailsEvaluateList;

	/** 商品规格接口返回数据 */
	private GoodsDetailsList goodsDetailsListResult;

	/** 评价查询接口请求数据 */
	private GoodsDetailsList goodsDetailsList;
	/** 商品信息 */
	private GoodsDetails goodsDetails;
	/** 好中差评 */
	private PullToRefreshListView evaluation_list;
	private TextView tv_goodsEvalution;
	private TextView tv_middleEvalution;
	private TextView tv_badEvalution;
	/** 去购买 */
	private ImageView buyNowImg;
	/** 加入购物车 */
	private ImageView addCartImg;

	/** 商品logo */
	private String logo;
	/** 商品ID */
	private String goodsID;

	/** 评价列表 */
	private List<GoodsDetails> details = new ArrayList<GoodsDetails>();
	/**
	 * Last page of reviews parsed from the server; each successful response replaces it, and it is
	 * cleared when the rating tab changes.
	 */
	private List<GoodsDetails> tempList = new ArrayList<GoodsDetails>();
	/**
	 * Good, neutral and bad counts from the latest response; getView reads only its first entry,
	 * so it must be non-empty whenever the adapter has rows.
	 */
	private List<GoodsTotal> tempTotalsList = new ArrayList<GoodsTotal>();

	/**
	 * One-based page index sent as pageNum; the pull-to-refresh listener increments it and every
	 * tab switch resets it to 1, and at 1 a response replaces details instead of appending.
	 */
	private int pageNum = 1;
	/** 评价类型选择 */
	private String selectevalution = "1001";
	/** 用来标识从主页跳到购买页面，还是活动模板页面 1001活动模板 其他则认为是普通商品 */
	private String whereCome = "1000";
    /** 无数据空白页面 */
	private RelativeLayout lin_no_data;
	private LinearLayout layout;
	/**
	 * Popup that hosts the buy/cart panel; it is built on the first buy or cart tap that has spec
	 * data, then only re-shown, so later taps reuse the same hosted view.
	 */
	private PopupWindow mWindow;

	/** 模版布局View */
	private View mView;
	/**
	 * Views looked up inside the hosted panel; their clicks go to this activity's onClick, which
	 * dismisses mWindow.
	 */
	private ImageView mBgImg;
	private ImageView mCloseImg;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();

		setCenterView(R.layout.activity_goodsevaluationshowactivity);
		setTopText("评价");

		lin_no_data = (RelativeLayout) findViewById(R.id.lin_no_data);

		buyNowImg = (ImageView) findViewById(R.id.btn_buy);
		buyNowImg.setOnClickListener(this);

		addCartImg = (ImageView) findViewById(R.id.btn_addcart);
		addCartImg.setOnClickListener(this);

		evaluation_list = (PullToRefreshListView) findViewById(R.id.evaluation_list);

		// The refresh callback loads the next page rather than reloading, so each pull asks for up
		// to ten more reviews.
		evaluation_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				pageNum++;
				requestgetEvaluateInfos();
			}
		});

		tv_goodsEvalution = (TextView) findViewById(R.id.tv_goodsEvalution);
		tv_middleEvalution = (TextView) findViewById(R.id.tv_middleEvalution);
		tv_badEvalution = (TextView) findViewById(R.id.tv_badEvalution);

		tv_goodsEvalution.setOnClickListener(this);
		tv_middleEvalution.setOnClickListener(this);
		tv_badEvalution.setOnClickListener(this);

		layout = (LinearLayout) findViewById(R.id.layout_buy_cart);
		// Reads whereCome as it stands when initUI runs: "1001" hides the cart button via
		// setActivityGoodsUi, and any other value shows it.
		if (whereCome.equals("1001"))
		{
			setActivityGoodsUi();
		}
		else
		{
			setCommonGoodsUi();
		}
		layout.setVisibility(View.GONE);

		buyNowImg.setClickable(false);
		addCartImg.setClickable(false);

	}
	
	@Override
    protected void initData() {
    	super.initData();
    	
    	Intent it = getIntent();
		Bundle bundle = it.getExtras();
		// Without extras nothing is loaded: goodsDetails stays null, so the buy and cart buttons
		// return early and no review request is made.
		if (bundle != null)
		{
			logo = bundle.getString("logo");
			// 商品规格接口返回数据
			goodsDetailsListResult = (GoodsDetailsList) bundle.get("goodsDetailsListResult");
			// 用来标识从主页跳到购买页面，还是活动模板页面 1001活动模板 其他则认为是普通商品
			whereCome = bundle.getString("whereCome");
			// A missing flag falls back to "1000", which every check here treats as an ordinary
			// product.
			if (whereCome == null)
			{
				whereCome = "1000";
			}
			/** 商品信息 */
			goodsDetails = (GoodsDetails) bundle.getSerializable("goodsDetails");
			LogHelper.i("----商品评论页面--------initData--" + "whereCome：" + whereCome + "--logo:" + logo + "----goodsDetails:" + goodsDetails);
			if (goodsDetails != null)
			{
				goodsID = goodsDetails.getGoodsId();
				LogHelper.i("----商品评论页面--------initData--" + "goodsID:" + goodsID);
				// Reviews are requested only for a non-null, non-empty product ID.
				if (!(goodsID == null || goodsID.equals("")))
				{
					requestgetEvaluateInfos();
				}
				
			}

		}
    }

	private void setActivityGoodsUi()
	{
		addCartImg.setImageResource(R.drawable.btn_add_to_cart_gray_img);
		addCartImg.setClickable(false);
		addCartImg.setVisibility(View.GONE);
	}

	private void setCommonGoodsUi()
	{
		addCartImg.setVisibility(View.VISIBLE);
		addCartImg.setClickable(true);
	}
    /** 查询商品规格信息接口 */
	private void findGoodsFormat()
	{
		new HttpRequest(this)
		{

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception
			{
				// 成功
				if (respCode == 551001)
				{
					// Storing the parsed spec lets later buy/cart taps skip this request and reuse
					// mWindow.
					goodsDetailsListResult = new FindGoodsFormatSax().parseXML(response);

					Intent intent = new Intent(GoodsEvaluationShowActivity.this, AddAndBuyGoodsActivity.class);
					Bundle bundle = new Bundle();

					// 商品logo
					bundle.putCharSequence("logo", logo);
					// 商品信息
					bundle.putSerializable("goodsDetails", goodsDetails);
					// 商品规格等信息
					bundle.putSerializable("goodsDetailsListResult", goodsDetailsListResult);
					// 用来标识从主页跳到购买页面，还是活动模板页面 1001活动模板 其他则认为是普通商品
					bundle.putCharSequence("whereCome", whereCome);

					intent.putExtras(bundle);

					// 加入模板
					mView = getLocalActivityManager().startActivity("", intent).getDecorView();
					mWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					mWindow.setFocusable(true);
					mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					mWindow.setAnimationStyle(R.style.PopupWindowAinmation);

					mBgImg = (ImageView) mView.findViewById(R.id.bg_img);
					mCloseImg = (ImageView) mView.findViewById(R.id.close_img);

					mBgImg.setOnClickListener(GoodsEvaluationShowActivity.this);
					mCloseImg.setOnClickListener(GoodsEvaluationShowActivity.this);

					mWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
				}
				else
				{
					// Clearing the spec makes the next buy/cart tap run this request again.
					goodsDetailsListResult = null;
					toastPlay("网络数据获取失败，请重新再试！", GoodsEvaluationShowActivity.this);
				}

			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public Object[] getEncryptionParam()
			{
				// shopMall13 -> 查询商品规格信息接口
				String reqCode = "shopMall13";

				GoodsDetails goodsDetailsPara = new GoodsDetails();
				goodsDetailsPara.setGoodsId(goodsID);

				// 用来标识从主页跳到购买页面，还是活动模板页面 1001活动模板 其他则认为是普通商品
				goodsDetailsPara.setWhereCome(whereCome);
				goodsDetailsPara.setCouponId("000000");

				String[] params_2 = new String[] { "goodsId", "whereCome", "couponId" };
				String[] params_3 = new String[] { "goodsId", "whereCome", "couponId" };
				Object params_4 = goodsDetailsPara;

				// The array order is request code, two parallel field-name lists, then the bean
				// holding the named values; couponId is fixed.
				return new Object[] { reqCode, params_2, params_3, params_4 };
			}

			@Override
			public String method()
			{
				return "findGoodsFormat";
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
			{
				// Forwards fixed flags to the base handler whatever arguments arrive; the review
				// request passes true, false instead.
				super.onclickByRuqestFail(true, true);
			};

			@Override
			public void failured(String errorInfo)
			{
				 NewResultDialog     dialog = new NewResultDialog(GoodsEvaluationShowActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
			     dialog.show();
			}
		}.startRequestNoFastClick();
	}

	/**
	 * Highlights one rating tab: index 0, 1 or 2 gets white text on its red background while the
	 * other two get dark text on white, and any other index leaves all three unchanged. For
	 * example, index 1 turns the middle tab red and both end tabs white.
	 */
	void setSelected(int index)
	{
		if (!(index < 0 || index >= 3))
		{
			switch (index)
			{
				case 0:
					tv_goodsEvalution.setTextColor(Color.parseColor("#ffffffff"));
					tv_middleEvalution.setTextColor(Color.parseColor("#ff383838"));
					tv_badEvalution.setTextColor(Color.parseColor("#ff383838"));
					tv_goodsEvalution.setBackgroundResource(R.drawable.evaluation_left_tv_background_red);
					tv_middleEvalution.setBackgroundResource(R.drawable.evaluation_middle_tv_background_white);
					tv_badEvalution.setBackgroundResource(R.drawable.evaluation_right_tv_background_white);
					break;
				case 1:
					tv_goodsEvalution.setTextColor(Color.parseColor("#ff383838"));
					tv_middleEvalution.setTextColor(Color.parseColor("#ffffffff"));
					tv_badEvalution.setTextColor(Color.parseColor("#ff383838"));
					tv_goodsEvalution.setBackgroundResource(R.drawable.evaluation_left_tv_background_white);
					tv_middleEvalution.setBackgroundResource(R.drawable.evaluation_middle_tv_background_red);
					tv_badEvalution.setBackgroundResource(R.drawable.evaluation_right_tv_background_white);

					break;
				case 2:
					tv_goodsEvalution.setTextColor(Color.parseColor("#ff383838"));
					tv_middleEvalution.setTextColor(Color.parseColor("#ff383838"));
					tv_badEvalution.setTextColor(Color.parseColor("#ffffffff"));
					tv_goodsEvalution.setBackgroundResource(R.drawable.evaluation_left_tv_background_white);
					tv_middleEvalution.setBackgroundResource(R.drawable.evaluation_middle_tv_background_white);
					tv_badEvalution.setBackgroundResource(R.drawable.evaluation_right_tv_background_red);
					break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if (v == tv_goodsEvalution)
		{
			setSelected(0);

			// Switching tab starts again from page 1 with empty lists, so the first response for
			// the new type replaces the previous tab's rows instead of extending them.
			pageNum = 1;
			tempList.clear();
			details.clear();
			selectevalution = "1001";
			requestgetEvaluateInfos();
		}
		else if (v == tv_middleEvalution)
		{
			setSelected(1);

			pageNum = 1;
			tempList.clear();
			details.clear();
			selectevalution = "1002";
			requestgetEvaluateInfos();
		}
		else if (v == tv_badEvalution)
		{
			setSelected(2);

			pageNum = 1;
			tempList.clear();
			details.clear();
			selectevalution = "1003";
			requestgetEvaluateInfos();
		}
		else if (v == buyNowImg || v == addCartImg)
		{
			// Both buttons open the same panel; nothing happens until product details have arrived
			// in the extras.
			if(goodsDetails == null)
			{
				return;
			}
			// Without spec data, findGoodsFormat builds and shows the popup itself on success, so
			// this tap ends here.
			if (goodsDetailsListResult == null)
			{
				findGoodsFormat();
				return;
			}

			// An existing popup is re-shown as it is, keeping whatever state the hosted panel had.
			if (mWindow != null)
			{
				if (!mWindow.isShowing())
				{
					mWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
				}
			}
			else
			{
				// Spec data came from the extras, so the popup is built here the same way
				// findGoodsFormat builds it.
				Intent intent = new Intent(GoodsEvaluationShowActivity.this, AddAndBuyGoodsActivity.class);
				Bundle bundle = new Bundle();

				// 商品logo
				bundle.putCharSequence("logo", logo);
				// 商品信息
				bundle.putSerializable("goodsDetails", goodsDetails);
				// 商品规格信息
				bundle.putSerializable("goodsDetailsListResult", goodsDetailsListResult);
				// 用来标识从主页跳到购买页面，还是活动模板页面 1001活动模板 其他则认为是普通商品
				bundle.putCharSequence("whereCome", whereCome);

				intent.putExtras(bundle);

				// 加入模板
				mView = getLocalActivityManager().startActivity("", intent).getDecorView();
				mWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				mWindow.setFocusable(true);
				mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				mWindow.setAnimationStyle(R.style.PopupWindowAinmation);

				mBgImg = (ImageView) mView.findViewById(R.id.bg_img);
				mCloseImg = (ImageView) mView.findViewById(R.id.close_img);

				mBgImg.setOnClickListener(GoodsEvaluationShowActivity.this);
				mCloseImg.setOnClickListener(GoodsEvaluationShowActivity.this);

				mWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
			}

		}
		else if (v == mBgImg || v == mCloseImg)
		{
			// Taps on the panel's background or close image only dismiss it; the popup and hosted
			// view are kept for reuse.
			if (mWindow != null)
			{
				if (mWindow.isShowing())
				{
					mWindow.dismiss();
				}
			}
		}

	}

	private void requestgetEvaluateInfos()
	{
		new HttpRequest(this)
		{
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception
			{
				// Made visible on every response, so a list hidden by an earlier empty first page
				// can show again.
				evaluation_list.setVisibility(View.VISIBLE);

				if (respCode == 551001)
				{
					goodsDetailsEvaluateList = new GoodsHomeSax().parseXML(response);
					// The empty-state view is hidden only when this page has rows; this success
					// path never shows it again.
					if (goodsDetailsEvaluateList.getGoodsDetails().size() > 0)
					{
						lin_no_data.setVisibility(View.GONE);
					}
					tempList = goodsDetailsEvaluateList.getGoodsDetails(); // 評價
					tempTotalsList = goodsDetailsEvaluateList.getGoodsTotals(); // 好中差評數量

					// Page 1 replaces the accumulated rows; later pages append to them.
					if (pageNum == 1)
					{
						details.clear();
					}
					details.addAll(tempList);
					// The end-of-data test compares the accumulated size with the page size of 10:
					// a first page of 7 rows gives 7 < 10 and stops further loading, while 10 rows
					// keep the load-more hint.
					if (details.size() < 10)
					{
						evaluation_list.onRefreshComplete("已加载完所有数据", true);
						evaluation_list.hideRefreshText(true);
					}
					else
					{
						evaluation_list.onRefreshComplete("上拉加载更多", false);
					}
					// The adapter is created on the first successful response and then reused,
					// since it reads details directly.
					if (eListAdapter == null)
					{
						eListAdapter = new EvaluationListAdapter();
						evaluation_list.setAdapter(eListAdapter);
					}
					eListAdapter.notifyDataSetChanged();
				}
				else if (respCode == 551018)
				{
					if (pageNum == 1)
					{
						lin_no_data.setVisibility(View.VISIBLE);
						evaluation_list.setVisibility(View.GONE);
					}
					else
					{
						evaluation_list.onRefreshComplete("已加载完所有数据", true);
						evaluation_list.hideRefreshText(true);
					}
				}

				else
				{
					loadFailed(errorInfo);
				}

			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public Object[] getEncryptionParam()
			{
				goodsDetailsList = new GoodsDetailsList();
				goodsDetailsList.setGoodsId(goodsID);
				goodsDetailsList.setEvalType(selectevalution);
				goodsDetailsList.setPageNum(String.valueOf(pageNum));
				// Page size "10" matches the threshold of 10 used to decide whether more pages
				// remain.
				goodsDetailsList.setPageSize("10");
				return new Object[] { "shopMall203Base64", new String[] { "goodsId", "evalType", "pageNum", "pageSize" }, new String[] { "goodsId", "evalType", "pageNum", "pageSize" }, goodsDetailsList };
			}

			@Override
			public String method()
			{
				return "findEvaluateInfos";
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
			{
				super.onclickByRuqestFail(true, false);
			};

			@Override
			public void failured(String errorInfo)
			{

			}

		}.startRequestNoFastClick();
	}
   /**  根据所有子项的高度设置列表高度
   * @param listView   */
	public void setListViewHeightBasedOnChildren(PullToRefreshListView listView) {
		// Measures each row by calling getView with no recycled view, which also resets the tab
		// captions and avatar listeners, then adds the heights, the dividers between rows and the
		// footer. With 3 rows of 100 px and 2 px dividers the height is 300 + 2×2 plus the footer
		// height.
		if (eListAdapter != null) {
			int totalHeight = 0;
			int len = eListAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = eListAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (eListAdapter.getCount() - 1)) + listView.getFooterViewHeight();
			listView.setLayoutParams(params);
		}
	}

	private EvaluationListAdapter eListAdapter;

	// listview适配器
	class EvaluationListAdapter extends BaseAdapter {
		/**
		 * Reads the activity's details and tempTotalsList directly, so each notifyDataSetChanged
		 * shows their current contents.
		 */
		LayoutInflater inflater = (LayoutInflater) GoodsEvaluationShowActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return details.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflates a row and caches its views in a ViewHolder tag the first time; recycled
			// rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_evaluation_item, null);

				holder.tv_member = (TextView) convertView.findViewById(R.id.tv_member);
				holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_first = (TextView) convertView.findViewById(R.id.tv_first);
				holder.tv_second = (TextView) convertView.findViewById(R.id.tv_second);
				holder.tv_exacTime = (TextView) convertView.findViewById(R.id.tv_exacTime);
				holder.tv_sellerEvalContent = (TextView) convertView.findViewById(R.id.tv_sellerEvalContent);
				holder.iconImg = (CircularImage) convertView.findViewById(R.id.img_icon);

				holder.li_bottom = convertView.findViewById(R.id.li_bottom);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_member.setText(JudgmentLegal.formatName(GoodsEvaluationShowActivity.this, details.get(position).getMemberNo()));
			// Rows whose evalType is none of 1001, 1002 or 1003 keep whatever icon the recycled
			// view last showed.
			if ("1001".equals(details.get(position).getEvalType())) {// 评价类型:1001好评1002中评1003差评
				holder.iv_goods.setImageResource(R.drawable.goodevaluation);
			}
			if ("1002".equals(details.get(position).getEvalType())) {
				holder.iv_goods.setImageResource(R.drawable.normalevaluation);
			}
			if ("1003".equals(details.get(position).getEvalType())) {
				holder.iv_goods.setImageResource(R.drawable.badevaluation);
			}
			holder.li_bottom.setVisibility(View.VISIBLE);

			// Every row rewrites the three tab captions from the first totals entry, so a nice
			// count of 12 gives "好评(12)"; an empty tempTotalsList makes get(0) throw.
			tv_goodsEvalution.setText("好评(" + tempTotalsList.get(0).getNice() + ")");
			tv_middleEvalution.setText("中评(" + tempTotalsList.get(0).getMid() + ")");
			tv_badEvalution.setText("差评(" + tempTotalsList.get(0).getBad() + ")");

			try {
				String evalContent = details.get(position).getEvalContent();
				String sellerEvalContent = details.get(position).getSellerEvalContent();
				// Maps the characters the content is sent with back to standard Base64 before
				// decoding, "*" to "+", "-" to "/" and "." to "=", so "ab-c." becomes "ab/c="; the
				// seller reply may be null, but evalContent is used without a null check.
				evalContent = evalContent.replace("*", "+");
				evalContent = evalContent.replace("-", "/");
				evalContent = evalContent.replace(".", "=");
				sellerEvalContent = sellerEvalContent == null ? null : sellerEvalContent.replace("*", "+").replace("-", "/").replace(".", "=");

				String strcontent = JudgmentLegal.decodeBase64(evalContent);
				String strsellercontent = JudgmentLegal.decodeBase64(sellerEvalContent);

				holder.tv_content.setText(strcontent);
				// The seller reply line appears only when the decoded text is non-empty after
				// trimming, and then it gets the reply label in front.
				if (!JudgmentLegal.isNull(strsellercontent)) {
					if ("".equals(strsellercontent.trim())) {
						holder.tv_sellerEvalContent.setVisibility(View.GONE);
					} else {
						holder.tv_sellerEvalContent.setText("【卖家回复】 ：" + strsellercontent.trim());
						holder.tv_sellerEvalContent.setVisibility(View.VISIBLE);
					}

				} else {
					holder.tv_sellerEvalContent.setVisibility(View.GONE);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				holder.tv_sellerEvalContent.setVisibility(View.GONE);
			}

			String firstFormatName = details.get(position).getFirstFormatName();// 规格一
			String firstHasValue = details.get(position).getFirstHasValue();// 值

			// A format line is written only when both name and value are non-blank and neither is
			// "其他"; otherwise the line is left empty.
			if (firstFormatName != null && !firstFormatName.trim().equals("") && firstHasValue != null && !firstHasValue.trim().equals("") && !firstFormatName.trim().equals("其他") && !firstHasValue.trim().equals("其他")) 
			{
				holder.tv_first.setText(details.get(position).getFirstFormatName() + ":" + details.get(position).getFirstHasValue());
			}
			else
			{
				// Clearing the text stops a recycled row from showing another review's format.
				holder.tv_first.setText("");
			}

			String secondFormatName = details.get(position).getSecondFormatName();// 规格二
			String secondHasValue = details.get(position).getSecondHasValue();// 值

			if (secondFormatName != null && !secondFormatName.trim().equals("") && secondHasValue != null && !secondHasValue.trim().equals("") && !secondFormatName.trim().equals("其他") && !secondHasValue.trim().equals("其他")) 
			{
				holder.tv_second.setText(details.get(position).getSecondFormatName() + ":" + details.get(position).getSecondHasValue());
			}
			else
			{
				holder.tv_second.setText("");
			}

			String s = details.get(position).getEvalTime();
			// Keeps only the first 10 characters of a longer timestamp, so a 19-character value is
			// cut to 10; shorter or null values leave the view unchanged.
			if (s != null && s.length() > 10) {
				holder.tv_exacTime.setText(s.subSequence(0, 10));
			}

			// 头像
			final int i = position;
			holder.iconImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent;

					// The viewer's own account opens UserDataActivity and anyone else's opens
					// OtherUserDataActivity; both get the member number under "userFirend".
					if (_global.GetCurrentAccount().equals(details.get(i).getMemberNo())) {
						intent = new Intent(GoodsEvaluationShowActivity.this, UserDataActivity.class);
						intent.putExtra("userFirend", details.get(i).getMemberNo());
					} else {
						intent = new Intent(GoodsEvaluationShowActivity.this, OtherUserDataActivity.class);
						intent.putExtra("userFirend", details.get(i).getMemberNo());
					}
					startActivity(intent);
				}
			});

			String headImgUrl = details.get(position).getMemberHeadImg();
			// An empty or null URL skips loading and leaves the recycled view's image in place.
			if (headImgUrl != null && !headImgUrl.equals("")) {

				ImageLoader.getInstance().displayImage(headImgUrl, holder.iconImg, MyApplication.option_default_head);

			}
			
			
			return convertView;

		}

		/**
		 * Caches a row's views so getView avoids findViewById on reuse.
		 */
		private final class ViewHolder {
			TextView tv_member;
			ImageView iv_goods;
			TextView tv_content;
			TextView tv_first;
			TextView tv_second;
			TextView tv_exacTime;
			TextView tv_sellerEvalContent;

			CircularImage iconImg;

			View li_bottom;
		}
	}

	private LocalActivityManager localActivityManager;

	/**
	 * Hosts AddAndBuyGoodsActivity's window inside the popup, as an ActivityGroup would.
	 */
	private LocalActivityManager getLocalActivityManager() {
		// Created once in single-activity mode and moved to the created state with no saved state;
		// both popup builders share this one manager.
		if (localActivityManager == null) {
			localActivityManager = new LocalActivityManager(this, true);
			localActivityManager.dispatchCreate(null);
		}
		return localActivityManager;
	}
}
