/*
 * Lists goods on an Android screen and lets the user order them by newest or by price, narrow them
 * with a filter popup, search them by keyword and page through them by pulling up for more. Sort
 * tabs call searchGoods, which resets the tab styling, returns to page 1, clears the shared goods
 * list, picks a sortType code and then requests that page through findRecChestsBySort. For the
 * price tab the request is sent only when the arrow animation ends. Each request is built from the
 * search text, the popup's condition string, pageNum, PAGESIZE, hotType and sortType. Replies are
 * appended to goods and handed to the adapter, and pull-up refreshes ask for pageNum + 1. Two
 * copies of the tab row are kept styled alike: one fixed in the layout and one inflated as the
 * list header.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.adapter.LifeRecommandListAdapter;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.LifeGoodListInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RecChestsActivity extends BaseActivity{
	
	/********************系统********************/
	private LayoutInflater mInflater;
	/********************成员变量********************/
	String tag = RecChestsActivity.class.getName();
	private Context mContext;
	private ImageButton img_btn_left;
	private GoodsDetailsList goodsDetailsList;
	private int currIndex = 0;
	private int lastVisibleItemPositiongv = 0;
	/**
	 * Number of items asked for per request; a reply shorter than this is taken as the last page.
	 */
	private int PAGESIZE = 10;
	/**
	 * One-based page index sent with each request; every new search or condition change resets it
	 * to 1.
	 */
	private int pageNum = 1;
	private PullToRefreshListView gridView;
	private LifeRecommandListAdapter mGridAdapter;
	/**
	 * Sent as hotType on every sort request.
	 */
	private String hotType="1000";
	/**
	 * Current sort code sent with each request; the price tab toggles it between "1001" and
	 * "1002", and the new-goods tab sets "1000".
	 */
	private String sortType="1000";
	/**
	 * Accumulates every page loaded for the current search, so the adapter always receives the
	 * whole list so far.
	 */
	private List<GoodsDetails> goods = new ArrayList<GoodsDetails>();
	/**
	 * Read from the launching intent and forwarded unchanged to the goods detail screen when an
	 * item is tapped.
	 */
	private String friendAcount ,confidantIndex ,confidantname,headerImg;
	/**
	 * Compared with "0" on item tap to choose which detail intent is built.
	 */
	private String isdream;
	//搜索
	private EditText et_search;
	
	//筛选
	private LinearLayout price_ll,goods_ll,screening_ll;
	private ImageView img_price,img_price_li;
	private TextView tv_price,tv_newgoods,tv_screening;
	private LinearLayout price_ll_li,goods_ll_li,goodsFiltrate_ll_li;
	private LinearLayout layout_goods_list_head;
	private TextView tv_newgoods_li,tv_price_li,tv_goodsFiltrate_li;
	/**
	 * Rebuilt on every sort request from the search text plus the filter condition, then encoded
	 * before being sent.
	 */
	private String wordContent;
	/**
	 * Inflated copy of the tab row, added as the list header so it scrolls with the items.
	 */
	private View layout_goods_list_head_li;
	/**
	 * Created on the first tap of a filter tab and reused after that.
	 */
	private GoodsFiltratePopupWindow goodsFiltratePopupWindow;
	/**
	 * Set when an arrow animation starts and cleared when the first matching animation ends, so
	 * paired animations send one request.
	 */
	private boolean upFlag = false;
	private boolean downFlag = false;
	
	//上拉刷新
	/**
	 * 刷新加载监听
	 */
	private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			// Moves to the next page; if the request fails, failured steps pageNum back so the
			// next pull asks for the same page again.
			pageNum++;
			findRecChestsBySort();
		}
	};
	
	
	AccountRequestBean requestBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Issues the first request with the new-goods sort; searchGoods uses the header views, so
		// they must already be bound at this point.
		searchGoods(3);
		// These extras are read only when an item is tapped, so reading them after the first
		// request has been issued is early enough.
		friendAcount = getIntent().getStringExtra("friendAcount");
		confidantIndex = getIntent().getStringExtra("confidantIndex");
		confidantname = getIntent().getStringExtra("confidantname");
		headerImg = getIntent().getStringExtra("headerImg");
	}
	@Override
	protected void initUI()
	{
		super.initUI();
		setContentView(R.layout.act_recchests);
		img_btn_left = (ImageButton) findViewById(R.id.common_topbarlayout_sendchestsindexl_backbtn);
		et_search = (EditText) findViewById(R.id.et_search);

		layout_goods_list_head = (LinearLayout) findViewById(R.id.layout_goods_list_head);
		mInflater = getLayoutInflater();
		// Inflated without a parent because addHeaderView attaches it to the list below.
		layout_goods_list_head_li = mInflater.inflate(R.layout.layout_goods_list_head,null);
		
		goods_ll_li = (LinearLayout) layout_goods_list_head_li.findViewById(R.id.goods_ll_li);
		price_ll_li = (LinearLayout) layout_goods_list_head_li.findViewById(R.id.price_ll_li);
		goodsFiltrate_ll_li = (LinearLayout) layout_goods_list_head_li.findViewById(R.id.goodsFiltrate_ll_li);
		tv_newgoods_li = (TextView) layout_goods_list_head_li.findViewById(R.id.tv_newgoods_li);
		tv_price_li = (TextView) layout_goods_list_head_li.findViewById(R.id.tv_price_li);
		tv_goodsFiltrate_li = (TextView) layout_goods_list_head_li.findViewById(R.id.tv_goodsFiltrate_li);
		
		
		price_ll = (LinearLayout) findViewById(R.id.price_ll);
		goods_ll = (LinearLayout) findViewById(R.id.goods_ll);
		screening_ll = (LinearLayout) findViewById(R.id.screening_ll);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_newgoods = (TextView) findViewById(R.id.tv_newgoods);
		tv_screening = (TextView) findViewById(R.id.tv_screening);
		
		gridView = (PullToRefreshListView) findViewById(R.id.recommand_grid);
		
        gridView.addHeaderView(layout_goods_list_head_li);
       
		img_price_li=(ImageView)layout_goods_list_head_li.findViewById(R.id.img_price_li);
		img_price=(ImageView)findViewById(R.id.img_price);
	}

	@Override
	protected void initData()
	{
		super.initData();
		isdream = getIntent().getStringExtra("isdream");
		
		mContext = RecChestsActivity.this;
		// The adapter is created here and bound to the list only once the first reply arrives.
		mGridAdapter = new LifeRecommandListAdapter(mContext, 2);
	}
	
	@Override
	protected void initListener()
	{
		super.initListener();
		//设置下拉事件监听
		gridView.setOnRefreshListener(refreshListener);
		img_btn_left.setOnClickListener(this);
		
		goods_ll_li.setOnClickListener(this);
		price_ll_li.setOnClickListener(this);
		goodsFiltrate_ll_li.setOnClickListener(this);
		
		
		price_ll.setOnClickListener(this);
		goods_ll.setOnClickListener(this);
		screening_ll.setOnClickListener(this);
		
		et_search.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
				// Any change to the search text resets the popup's selections, so a new keyword
				// does not carry old filters.
				if (null != goodsFiltratePopupWindow) {
					
				 	goodsFiltratePopupWindow.initSetting();
				 	
				 }
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
		
		
		et_search.setOnKeyListener(new View.OnKeyListener()
		{
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Checking ACTION_DOWN makes one Enter press start one search instead of two.
				// Returning false lets the EditText handle the key as usual.
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction()==KeyEvent.ACTION_DOWN )
				{
					// An empty keyword only shows a toast; no request is made.
					if(et_search.getText().toString().equals("")){
						toastPlay("您输入为空，请正确输入！",RecChestsActivity.this);
					}else {
						// The list stays hidden until responseXML makes it visible again, and page
						// and results are reset so the search starts at page 1.
						gridView.setVisibility(View.GONE);
						sortType="1004";
						pageNum=1;
						goods.clear();
						// searchGoods(3) then sets sortType itself and issues the first-page
						// request.
						searchGoods(3);
					}
				}
				return false;
			}
		});
		
	}

	@Override
	public void onClick(View v)
	{
		
	// Compares references because the same listener serves all seven clickable views.
	if (img_btn_left == v )
		{
			onBackPressed();
			_global.setFullScreenRequest(false);
		}else if ((price_ll == v)||(price_ll_li==v)) {
			searchGoods(2);
		}else if ((goods_ll == v) || (goods_ll_li == v)) {
			searchGoods(3);
		}else if ((screening_ll ==v) || (goodsFiltrate_ll_li==v)) {
			
			// Clears the price arrow and the highlight on the other tabs in both rows, then
			// highlights the filter tab at 17dip in each row.
			tv_price_li.setBackgroundDrawable(null);
			tv_price.setBackgroundDrawable(null);
			tv_price_li.setCompoundDrawables(null, null, null, null);
			tv_price.setCompoundDrawables(null, null, null, null);
			goods_ll_li.setBackgroundDrawable(null);
			price_ll_li.setBackgroundDrawable(null);
			img_price.setImageResource(0);
			img_price_li.setImageResource(0);
			tv_newgoods_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_price_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			
			
			tv_goodsFiltrate_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_goodsFiltrate_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			goods_ll.setBackgroundDrawable(null);
			price_ll.setBackgroundDrawable(null);
			tv_newgoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_price.setTextColor(getResources().getColor(R.color.newmyacount_name));
			tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			
			tv_screening.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_screening.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			
			
			// A tap on the filter tab toggles the popup: it hides it when it is showing and shows
			// it otherwise, creating it first if needed.
			if (null != goodsFiltratePopupWindow) {
				
			 	if (goodsFiltratePopupWindow.isShowing()) {
			 		disapearPopupWindow();
				}else {
					showPopupWindow();
				}
			}else {
				initFiltratePopupWindow();
				showPopupWindow();
			}
			
			
		}
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (data != null) {
			// Only a result that carries cityName is used: the popup's location label gets the
			// name and its hot-city choice is cleared. The popup must already exist in that case,
			// because its fields are written directly.
			String cityName = data.getStringExtra("cityName");
			if (cityName != null) {
				goodsFiltratePopupWindow.selectedLocationTv.setText(cityName);
				goodsFiltratePopupWindow.clearSelectedHotCity();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected void initFiltratePopupWindow() {

		// The guard keeps a single popup and a single listener across repeated calls.
		if (null == goodsFiltratePopupWindow) {
			goodsFiltratePopupWindow = new GoodsFiltratePopupWindow(RecChestsActivity.this);
			goodsFiltratePopupWindow.setOnContionListener(new IconditionChangeListener()
			{
				
				@Override
				public void onConditionChange()
				{
					// A changed filter condition starts over: old results are dropped and page 1
					// is requested with the new condition string.
					goods.clear();
					pageNum = 1;
					
					findRecChestsBySort();
				}
			});

		}
	}
	protected void showPopupWindow() {
		// Both helpers check the popup's state first, so calling either one twice in a row has no
		// further effect.
		if (null != goodsFiltratePopupWindow && !goodsFiltratePopupWindow.isShowing()) {
			goodsFiltratePopupWindow.showAsDropDown(screening_ll);
		}	
	}
	
	protected void disapearPopupWindow() {
		if (null != goodsFiltratePopupWindow && goodsFiltratePopupWindow.isShowing()) {
			goodsFiltratePopupWindow.dismiss();
		}
	}
	
	/**
	 * Takes a tab code (1, 2 or 3). It first restores every tab in both rows to the default colour
	 * at 16dip with no background, then styles and sorts for the chosen tab. Any other value only
	 * resets the styling, page and results and sends no request.
	 */
	private void searchGoods(int soreType){
		layout_goods_list_head.setVisibility(View.VISIBLE);
		goods_ll_li.setBackgroundDrawable(null);
		price_ll_li.setBackgroundDrawable(null);
		goodsFiltrate_ll_li.setBackgroundDrawable(null);
		tv_newgoods_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_price_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_goodsFiltrate_li.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv_goodsFiltrate_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		price_ll.setBackgroundDrawable(null);
		goods_ll.setBackgroundDrawable(null);
		screening_ll.setBackgroundDrawable(null);
		tv_price.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_newgoods.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_screening.setTextColor(getResources().getColor(R.color.newmyacount_name));
		tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv_screening.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Every sort change starts from page 1 with an empty list, so pages from the old order are
		// never mixed with the new one.
		pageNum=1;
		goods.clear();
		
		// Toggles sortType between "1003" and "1004", clears the price arrows and requests at
		// once.
		if (1 == soreType) {
			tv_price_li.setBackgroundDrawable(null);
			tv_price.setBackgroundDrawable(null);
			tv_price_li.setCompoundDrawables(null, null, null, null);
			tv_price.setCompoundDrawables(null, null, null, null);
			img_price.setImageResource(0);
			img_price_li.setImageResource(0);
			
			if(!sortType.equals("1003")){
				Drawable drawable=getResources().getDrawable(R.drawable.price_up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				sortType="1003";
			}else{
				Drawable drawable1=getResources().getDrawable(R.drawable.price_down);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
				sortType="1004";
			}
			
			findRecChestsBySort();
		}else if(2 == soreType){
			
			// Highlights the price tab in both rows; the request for this tab is sent from the
			// animation listener, not from this method.
			tv_price_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_price_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			tv_price.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			
			// Example: from "1000" the first tap gives "1001" with the up arrow, the second gives
			// "1002" with the down arrow, and the third gives "1001" again.
			if (!sortType.equals("1001")) {
				img_price_li.setImageResource(R.drawable.price_up);
				img_price.setImageResource(R.drawable.price_up);
				sortType = "1001";
				// Both arrows animate together; the shared downFlag lets only the first animation
				// to end send the request.
				downToUpAnim(img_price_li);
				downToUpAnim(img_price);
			}else {
				sortType = "1002";
				img_price_li.setImageResource(R.drawable.price_down);
				img_price.setImageResource(R.drawable.price_down);
				upToDownAnim(img_price_li);
				upToDownAnim(img_price);
			}
		
		}else if (3 == soreType) {
			
			// Removes the price arrow and highlights the new-goods tab in both rows before
			// requesting with "1000".
			tv_price_li.setBackgroundDrawable(null);
			tv_price.setBackgroundDrawable(null);
			tv_price_li.setCompoundDrawables(null, null, null, null);
			tv_price.setCompoundDrawables(null, null, null, null);
			img_price.setImageResource(0);
			img_price_li.setImageResource(0);
			tv_newgoods_li.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_newgoods_li.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			tv_newgoods.setTextColor(getResources().getColor(R.color.order_btn_pay));
			tv_newgoods.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			sortType = "1000";
			findRecChestsBySort();
		}
		
	}
	
	
	
	/**
	 * Requests a page with the "findRecChests" method, sending only pageNum and pageSize, with no
	 * keyword, filter or sort fields.
	 */
	public void getfindRecChests(){
		
		
		new HttpRequest(mContext) {
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				
				gridView.setVisibility(View.VISIBLE);
				
				// The reply is parsed only on code 551001; code 551018 and every other code take
				// the branches below.
				if (551001 == respCode) {
					
					goodsDetailsList = (GoodsDetailsList) XmlUtil.getXmlObject(response,
							GoodsDetailsList.class, "column");
					List<GoodsDetails> res = null;
					if (null != goodsDetailsList) {
						res = goodsDetailsList.getGoodsDetails();
					}
					if (res!=null) {
						
						goods.addAll(res);
						mGridAdapter.setData(goods);
						// The adapter is rebound on every successful reply here, including later
						// pages.
						gridView.setAdapter(mGridAdapter);
						mGridAdapter.setOnItemClickListener(new LifeRecommandListAdapter.OnGridItemClickListener()
						{
							@Override
							public void onItemClick(View view, int position)
							{
								
								
								GoodsDetails recchests = mGridAdapter.getItem(position);
								if(isdream.equals("0")){
									Intent i = new Intent(RecChestsActivity.this,GoodsdetailtotalActivity.class);
									i.putExtra("goodsId", recchests.getGoodsId());
									i.putExtra("life", "life");
									i.putExtra("isdream", isdream);
									i.putExtra("acttype", "4");
									i.putExtra("memberPrice", recchests.getSpecialPrice());
									
									i.putExtra("friendAcount", friendAcount);
									i.putExtra("confidantIndex", confidantIndex);
									i.putExtra("confidantname", confidantname);
									i.putExtra("headerImg", headerImg);
									
									startActivity(i);
								}else{
									Intent dream = new Intent(RecChestsActivity.this,GoodsdetailtotalActivity.class);
									dream.putExtra("goodsId", recchests.getGoodsId());
									dream.putExtra("life", "life");
									dream.putExtra("isdream", isdream);
									dream.putExtra("acttype", "4");
									dream.putExtra("memberPrice", recchests.getSpecialPrice());
									
									dream.putExtra("friendAcount", friendAcount);
									dream.putExtra("confidantIndex", confidantIndex);
									dream.putExtra("confidantname", confidantname);
									dream.putExtra("headerImg", headerImg);
									startActivity(dream);
								}
								
								
								
							}
						});
						
						// Example: with PAGESIZE 10, a reply of 6 items marks the list as having
						// no more goods.
						if(res.size() < PAGESIZE){
							gridView.onRefreshComplete("没有更多的商品", true);

						}
						
					}
				}else if (551018 == respCode) {
					// The dialog appears only when nothing has been loaded yet; on later pages
					// this code is ignored.
					if(0==goods.size()){
						NewResultDialog resultDialog = new NewResultDialog(mContext,
								NewResultDialog.TYPE_OPERATE_NONETWORD, "商品");
						resultDialog.show();
					}
					
				}
				
				
					else{			
					
					NewDialogUtil.showOneBtnDialog(mContext,
							errorInfo,
							null, getString(R.string.sure), true);
				}
				
			}
			@Override
			public Object[] getEncryptionParam() {
				
				// The two name arrays list the same fields in the same order as the bean's
				// setters.
				LifeGoodListInfo mLifeGoodListInfo= new LifeGoodListInfo();
				mLifeGoodListInfo.setPageNum(String.valueOf(pageNum));
				mLifeGoodListInfo.setPageSize(String.valueOf(PAGESIZE));
				
				return new Object[] { "shopMall1019",
							new String[] { "pageNum","pageSize"},
							new String[] { "pageNum","pageSize"},
							mLifeGoodListInfo};
			}
			@Override
			public String method()
			{
				return "findRecChests";
			}
			
			@Override
			public void failured(String errorInfo) {
				
				NewResultDialog resultDialog = new NewResultDialog(mContext,
						NewResultDialog.TYPE_OPERATE_NONETWORD, "商品");
				resultDialog.show();
				
			}
		}.startRequest();
		
		
		
	}
	
	
	/**
	 * Sends the current keyword, filter, page and sort, and merges the reply into goods. It is the
	 * request used by the tabs, the popup, the animations and pull-up paging.
	 */
	private void findRecChestsBySort(){
		
		
		new HttpRequest(mContext){
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				
				// Restores the list that the Enter-key search hid, whatever the reply code.
				gridView.setVisibility(View.VISIBLE);
				
				if (551001 == respCode) {
					
					// Reuses the goodsDetailsList field: getEncryptionParam fills it as the
					// request bean, and here it is replaced by the parsed reply.
					goodsDetailsList = (GoodsDetailsList) XmlUtil.getXmlObject(response,
							GoodsDetailsList.class, "column");
					List<GoodsDetails> res = null;
					if (null != goodsDetailsList) {
						res = goodsDetailsList.getGoodsDetails();
					}
					if (res!=null) {
						
						goods.addAll(res);
						mGridAdapter.setData(goods);
						// currIndex is never changed in this class, so after the first page the
						// list is positioned at row 0. Later pages keep the scroll position.
						if (pageNum == 1) {
							gridView.setAdapter(mGridAdapter);
							gridView.setSelection(currIndex);
						} else {
							mGridAdapter.notifyDataSetChanged();
						}
						// The click listener is set again on each reply; it reads items by
						// position from the adapter's current data.
						mGridAdapter.setOnItemClickListener(new LifeRecommandListAdapter.OnGridItemClickListener()
						{
							@Override
							public void onItemClick(View view, int position)
							{
								
								GoodsDetails recchests = mGridAdapter.getItem(position);	
								if(isdream.equals("0")){
									Intent i = new Intent(RecChestsActivity.this,GoodsdetailtotalActivity.class);
									i.putExtra("goodsId", recchests.getGoodsId());
									i.putExtra("life", "life");
									i.putExtra("isdream", isdream);
									i.putExtra("acttype", "4");
									i.putExtra("memberPrice", recchests.getSpecialPrice());
									
									i.putExtra("friendAcount", friendAcount);
									i.putExtra("confidantIndex", confidantIndex);
									i.putExtra("confidantname", confidantname);
									i.putExtra("headerImg", headerImg);
									
									startActivity(i);
								}else{
									Intent dream = new Intent(RecChestsActivity.this,GoodsdetailtotalActivity.class);
									dream.putExtra("goodsId", recchests.getGoodsId());
									dream.putExtra("life", "life");
									dream.putExtra("isdream", isdream);
									dream.putExtra("acttype", "4");
									dream.putExtra("memberPrice", recchests.getSpecialPrice());
									
									dream.putExtra("friendAcount", friendAcount);
									dream.putExtra("confidantIndex", confidantIndex);
									dream.putExtra("confidantname", confidantname);
									dream.putExtra("headerImg", headerImg);
									
									startActivity(dream);
								}
								
								
							}
						});
						
						// Example: with PAGESIZE 10, a page of 10 keeps pull-up enabled, while a
						// page of 4 ends paging with the all-loaded text.
						if(res.size() < PAGESIZE){
							gridView.onRefreshComplete("已加载完所有数据", true);

						}else{
							gridView.onRefreshComplete("上拉加载更多", false);
						}
						
					}
				} else if (551018 == respCode) {
					
					// On the first page this code shows the empty-result dialog; on later pages it
					// just ends paging.
					if(pageNum==1){
						NewResultDialog resultDialog = new NewResultDialog(mContext,
								NewResultDialog.TYPE_OPERATE_NONETWORD, "商品");
						resultDialog.show();
					}else{
						gridView.onRefreshComplete("已加载完所有数据", true);
					}
					
					
					
				}else{			
					
					NewDialogUtil.showOneBtnDialog(mContext,
							errorInfo,
							null, getString(R.string.sure), true);
				}
				
			}
			@Override
			public Object[] getEncryptionParam() {

				// A fresh bean per request, so values from the previous reply never leak into the
				// parameters.
				goodsDetailsList = new GoodsDetailsList();
				// Example: the text "tea" with no popup gives "tea@1001@1001@1001"; with the
				// popup, its condition string is appended instead.
				if (et_search.getText().toString() != null) {
					if (null != goodsFiltratePopupWindow) {
						wordContent = et_search.getText().toString()
								+ goodsFiltratePopupWindow.getScreeningCondition().toString();
					}else {
						wordContent = et_search.getText().toString()+"@1001@1001@1001";
					}
					
				}else {
					wordContent = "1001@1001@1001@1001";
				}
				
				try
				{
					// If encoding throws, the unencoded text is sent as it is.
					wordContent = JudgmentLegal.encryptBase64(wordContent);
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				// Six fields are set to match the six names listed in the returned array.
				goodsDetailsList.setWordContent(wordContent);
				goodsDetailsList.setLogo("1002");
				goodsDetailsList.setPageIndex(String.valueOf(pageNum));
				goodsDetailsList.setPageSize(String.valueOf(PAGESIZE));
				goodsDetailsList.setHotType(hotType);
				goodsDetailsList.setSortType(sortType);
					
				// Holds a string key, two parallel arrays naming the bean fields and the bean
				// itself, and is passed to HttpRequest as is.
				return new Object[] { "shopMall1047",
							new String[] {"wordContent","logo","pageIndex","pageSize","hotType","sortType"},
							new String[] {"wordContent","logo","pageIndex","pageSize","hotType","sortType"},
							goodsDetailsList};
			}
			@Override
			public String method()
			{
				return "findRecChestsBySort";
			}
			
			@Override
			public void failured(String errorInfo) {
				
				NewResultDialog resultDialog = new NewResultDialog(mContext,
						NewResultDialog.TYPE_OPERATE_NONETWORD, "商品");
				resultDialog.show();
				// Rolls back the page counter that the refresh listener advanced, so a later pull
				// asks for the same page again; a page-1 failure leaves the counter as it is.
				if (pageNum > 1) {
					pageNum--;
					gridView.onRefreshComplete("上拉加载更多", false);
				}
				
			}
		}.startRequest();
		
	}

	@Override
	public void taskCallBack(String jsonObject, int type)
	{
		Logger.d(tag, "type:" + type + "," + "jsonObject" + ":" + jsonObject);
		// Logs the callback and closes the progress dialog; it does not read the payload.
		canelDialog();

	}
	
	/**
	 * Plays the down-arrow animation on one ImageView and requests the list when it ends.
	 */
	@SuppressLint("NewApi")
	private void upToDownAnim(ImageView view){
		Animation animation=AnimationUtils.loadAnimation(this,  R.anim.up_to_down_anim);
		view.startAnimation(animation);
		// The listener is set right after startAnimation, before any frame runs, so its start and
		// end callbacks still fire.
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			
			@Override
			public void onAnimationStart(Animation animation) {
				upFlag = true;
			}
			
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				
				// When both arrows start before either ends, the first end clears upFlag and
				// fetches, and the second end sees false and sends nothing.
				if (upFlag) {
					upFlag = false;
					findRecChestsBySort();
				}
				
				
			}
		});
	}
	
	@SuppressLint("NewApi")
	private void downToUpAnim(ImageView view){
		Animation animation=AnimationUtils.loadAnimation(this,  R.anim.down_to_up_anim);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			
			@Override
			public void onAnimationStart(Animation animation) {
				downFlag = true;
			}
			
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				
				// Same guard as upFlag, for the up-arrow animations started by the price tab.
				if (downFlag) {
					downFlag = false;
					findRecChestsBySort();
				}
				
				
			}
		});
	}
	

}
