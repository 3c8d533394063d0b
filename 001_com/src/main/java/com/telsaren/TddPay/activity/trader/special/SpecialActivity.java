/*
 * Shows a paged, pull-to-refresh list of zone shops loaded from a server request, with three sort
 * tabs, a keyword search and an arc menu that links to the shopping cart and the home screen.
 * requestData builds an HttpRequest: getEncryptionParam fills zoneList from findType, searchKey
 * and the current page counter, and responseXML appends the returned zones to tempZones and hands
 * that list to the adapter. A searchKey of "0000" means browse mode, which pages with homePage;
 * any other key means search mode, which pages with searchPage. Tab changes and new searches reset
 * the page, noData and tempZones before requesting. The footerRefreshing and noData flags gate the
 * scroll listener, so only one footer load runs at a time and none runs after a short page.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.money.HaiNaManagerActivity;
import com.telsaren.TddPay.activity.total.money.ManageMoneyActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.adapter.SpecialAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.HaiNaActive;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.bean.ZoneList;
import com.telsaren.TddPay.util.HainaLicaiCheck;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.shopcartbackground.ArcMenu;

import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends BaseActivity{
	private LinearLayout lin_special_top;// 切换布局
	private TextView tv_openshoptime;// 最新时间
	private TextView tv_openshopcount;// 商铺最多
	private TextView tv_openshoppopularity;// 人气最旺
	private View view_toShpingcart;//购物车
	private TextView tv_shop_count;//购物车数量
    private ImageView et_ensure;//确认搜索
	private TextView tv_special_cancel;// 取消
	private EditText editText;// 搜索框
	private ImageView iv_clear;// 清空
	private ArcMenu arcMenu;//购物车
	private PullToRefreshListView listView;
	private SpecialAdapter mAdapter;
	private HttpRequest httpRequest;
	private ZoneList zoneList;
	private Zone zone;
	/**
	 * Sentinel meaning "no keyword". It decides which page counter is sent, incremented by
	 * onRefresh and rolled back by failured.
	 */
	private String searchKey = "0000";
	/**
	 * Receives the contents of tempZones each time a browse-mode page arrives. Only its size is
	 * read, in the 551018 branch of responseXML.
	 */
	private List<Zone> zones = new ArrayList<Zone>();//没有点击搜索之前
	/**
	 * Backs the adapter and item clicks. changeItem sets it to null, and the next response
	 * recreates it instead of appending the previous sort's rows.
	 */
	private List<Zone> tempZones = new ArrayList<Zone>();//点击搜索传入数据
	/**
	 * Stays null until a tab is picked or an Enter search runs, and is sent as it stands.
	 */
	private String  findType ;//查询类型  1001:最新时间 1002:商铺最多 1003:人气最旺
	private int homePage = 1;
    private int searchPage = 1;
	/**
	 * A response with fewer rows than this marks the end of the data (noData).
	 */
	private final int PAGESIZE = 6;
	private final static int[] ITEM_DRAWABLES = {R.drawable.tddpay_2,R.drawable.tddpay_33,R.drawable.tddpay_3} ;
	/**
	 * Only written by initArcMenu.
	 */
	int index = 0 ;
	private boolean noData = false;//是否加载完服务器所有数据
    /**
     * Starts true so the scroll listener cannot start a footer load before the first response
     * clears it.
     */
    private boolean footerRefreshing = true; //底部刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests the first browse page: searchKey is "0000" and homePage is 1.
		requestData();
	}

	@Override
	public void initData() {
		super.initData();
		zoneList = new ZoneList();
		zone = new Zone();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_special);
		mAdapter = new SpecialAdapter(this);
		setTopText("专区");
		setRightButton(View.VISIBLE);
		listView = (PullToRefreshListView) findViewById(R.id.lv_list);
		btn_right.setBackgroundResource(R.drawable.search);
		listView.setAdapter(mAdapter);
		// Hidden until a response or a failure makes it visible.
		listView.setVisibility(View.GONE);
		tv_openshoptime = (TextView) findViewById(R.id.tv_openshoptime);
		tv_openshopcount = (TextView) findViewById(R.id.tv_openshopcount);
		tv_openshoppopularity = (TextView) findViewById(R.id.tv_openshoppopularity);
		lin_special_top = (LinearLayout) findViewById(R.id.lin_special_top);
		editText = (EditText) findViewById(R.id.et_search);
		et_ensure = (ImageView) findViewById(R.id.et_ensure);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		tv_special_cancel = (TextView)findViewById(R.id.tv_special_cancel);
        // Inflated apart from the layout, so it can become the arc menu's middle item carrying the
        // cart count badge.
        view_toShpingcart = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart, null);
        tv_shop_count = (TextView) view_toShpingcart.findViewById(R.id.tv_shopcart_count);
        arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
        initArcMenu(arcMenu, ITEM_DRAWABLES);
        // Gives the badge an integer text, which showShopCarCounts later needs for parseInt.
        if(_global.getShopCarCountIDsSize()==0){
        	tv_shop_count.setText("0");
        }else{
        	tv_shop_count.setText(""+_global.getShopCarCountIDsSize());
        }
	}
	@Override
	protected void onResume() {
		super.onResume();
		showShopCarCounts();
	}
	/**
	 * Every branch ends with the badge showing the global cart size. parseInt throws if the badge
	 * text is not an integer.
	 */
	private void showShopCarCounts(){
		if(_global.getShopCarCountIDsSize()==0){
        	if(Integer.parseInt(tv_shop_count.getText().toString())==0){
        		tv_shop_count.setText("0");
        	}else{
        		tv_shop_count.setText(""+_global.getShopCarCountIDsSize());
        	}
        }else{
        	tv_shop_count.setText(""+_global.getShopCarCountIDsSize());
        }
	}
	/* 切换item */
	private void changeItem(View v) {
		// This also fires onTextChanged, which hides the clear icon.
		editText.setText("");// 切换的时候清空
		if (v == tv_openshoptime) {
			tv_openshoptime.setTextColor(getResources().getColor(R.color.red));
			tv_openshoptime.setBackgroundResource(R.drawable.tv_special_background);

			tv_openshopcount.setBackgroundResource(R.drawable.tv_special_background_1);
			tv_openshoppopularity.setBackgroundResource(R.drawable.tv_special_background_1);
			tv_openshopcount.setTextColor(getResources().getColor(R.color.gray));
			tv_openshoppopularity.setTextColor(getResources().getColor(R.color.gray));

			findType = "1001";
		} else if (v == tv_openshopcount) {
			tv_openshopcount.setTextColor(getResources().getColor(R.color.red));
			tv_openshoptime.setBackgroundResource(R.drawable.tv_special_background_1);
			tv_openshopcount.setBackgroundResource(R.drawable.tv_special_background);
			tv_openshoppopularity.setBackgroundResource(R.drawable.tv_special_background_1);
			tv_openshoptime.setTextColor(getResources().getColor(R.color.gray));
			tv_openshoppopularity.setTextColor(getResources().getColor(R.color.gray));

			findType = "1002";
		} else if (v == tv_openshoppopularity) {
			tv_openshoppopularity.setTextColor(getResources().getColor(R.color.red));
			tv_openshoptime.setBackgroundResource(R.drawable.tv_special_background_1);
			tv_openshopcount.setBackgroundResource(R.drawable.tv_special_background_1);
			tv_openshoppopularity.setBackgroundResource(R.drawable.tv_special_background);
			tv_openshoptime.setTextColor(getResources().getColor(R.color.gray));
			tv_openshopcount.setTextColor(getResources().getColor(R.color.gray));

			findType = "1003";
		}
		// Resets to browse mode page 1, so the request replaces the list instead of extending it.
		tempZones=null;
		homePage = 1;
		noData = false;
		searchKey = "0000";
		requestData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		listView.setOnItemClickListener(onItemClickListener);
		et_ensure.setOnClickListener(this);
		iv_clear.setOnClickListener(this);
		tv_special_cancel.setOnClickListener(this);
		tv_openshoptime.setOnClickListener(this);
		tv_openshopcount.setOnClickListener(this);
		tv_openshoppopularity.setOnClickListener(this);
		
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while the trimmed text is non-empty.
				if (editText.getText().toString().trim().equals("")) {
					iv_clear.setVisibility(View.INVISIBLE);
				} else {
					iv_clear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// set refreshListener
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	// A footer load advances the counter of the current mode. failured undoes this if
            	// the request fails.
            	if(searchKey.equals("0000"))
            	{
            		homePage++;
            	}else{
            		searchPage++;
            	}
                 // Blocks further scroll-triggered loads until the response or the failure clears
                 // the flag.
                 footerRefreshing=true;
                SpecialActivity.this.requestData();
            }
        });
		// 实现EditText监听  
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Acts on key-down only and returns true to consume Enter. Blank text switches
				// back to browse mode without sending a request.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (editText.getText().toString().trim().equals("")) {
						searchKey = "0000";
					} else {
						searchKey = editText.getText().toString().trim();
						searchPage = 1;
						noData = false;
						// An Enter search forces findType 1001, while the search button leaves
						// findType as it is.
						findType = "1001";//默认不选中任何一项
						// tempZones may be null here if changeItem ran and no response has arrived
						// since.
						if (tempZones != null) {
							tempZones.clear();
						}
						requestData();
					}
					flag = true;
				}
				return flag;
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener()	{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { }
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Starts a footer load near the end of the list. For example, with totalItemCount
				// 12 the limit is 4, so a load starts once firstVisibleItem reaches 5.
				if (!noData && !footerRefreshing && mAdapter!=null
						&& firstVisibleItem > totalItemCount - 6  - 2) {
					listView.footerRefreshing();
				}
			}
		});
		
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The bounds check skips positions outside tempZones.
			if(tempZones != null && position < tempZones.size()){
                // A "hainazichan" row asks HainaLicaiCheck first, and its callback picks which
                // money activity opens. A "telsaren" row sends the shared zone with a fixed shop
                // name. Any other row opens ShopMainActivity with the clicked Zone itself.
                if("hainazichan".equals(tempZones.get(position).getMemberNo())){
                    HainaLicaiCheck hainaLiCaiBegin =  new HainaLicaiCheck();
                    hainaLiCaiBegin.isAllow(SpecialActivity.this, new HainaLicaiCheck.IsHaiNaActiveCallBack() {
                        @Override
                        public void isHaiNaActive(boolean isOpen, HaiNaActive hainaActive) {
                            if(isOpen){
                                startToNextActivity(HaiNaManagerActivity.class,isOpen);
                            }else{
                                startToNextActivity(ManageMoneyActivity.class);
                            }
                        }
                    });
                }else if("telsaren".equals(tempZones.get(position).getMemberNo())){
                    zone.setMemberNo("telsaren");
                    zone.setShopName("三维度专区");
                    zone.setStartNumber(tempZones.get(position).getStartNumber());
                    startToNextActivity(ShopMainActivity.class, zone);
                }else {
                    zone.setMemberNo(tempZones.get(position).getMemberNo());
                    zone.setShopName(tempZones.get(position).getShopName());
                    zone.setStartNumber(tempZones.get(position).getStartNumber());//RatingBar
                    startToNextActivity(ShopMainActivity.class, tempZones.get(position));
                }

			}
		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The search icon swaps the title bar for the search and sort bar. Cancel swaps them back.
		if (v == btn_right) {
			layout_top.setVisibility(View.GONE);
			lin_special_top.setVisibility(View.VISIBLE);
		}else if(v==et_ensure){
			if (editText.getText().toString().trim().equals("")) {
				searchKey = "0000";
			} else {
				// Unlike the Enter path, this sends the untrimmed text.
				searchKey = editText.getText().toString();
				searchPage = 1;
				noData = false;
				if (tempZones != null) {
					tempZones.clear();
				}
				requestData();
			}
		}else if (v == tv_special_cancel) {
			layout_top.setVisibility(View.VISIBLE);
			lin_special_top.setVisibility(View.GONE);
		} else if (v == tv_openshoptime) {
			changeItem(tv_openshoptime);
		} else if (v == tv_openshopcount) {
			changeItem(tv_openshopcount);
		} else if (v == tv_openshoppopularity) {
			changeItem(tv_openshoppopularity);
		}  else if (v == iv_clear) {
			editText.setText("");
		}
	}


	/**
	 * Each call builds a new HttpRequest subclass that calls method findSellMermberTwo with
	 * RSA-encrypted parameters.
	 */
	private void requestData() {
		httpRequest = new HttpRequest(SpecialActivity.this) {
			@Override
			public void responseXML(int pack_id, String err_msg, String xmlContent) throws Exception {
				if(551001 == pack_id){
					// 获取专区
					zoneList=(ZoneList) XmlUtil.getXmlObject(xmlContent, ZoneList.class,"column");
					if(tempZones == null)
					{
                        tempZones = new ArrayList<Zone>();
					}
					tempZones.addAll(zoneList.getZones());
					// Only browse-mode pages are copied into zones.
					if (searchKey.equals("0000")) {// 点击列表
                        zones.addAll(tempZones);
						
					}
					// A short page ends paging. For example, 4 rows with PAGESIZE 6 sets noData
					// and shows "no more data".
					if (zoneList.getZones().size() < PAGESIZE) {
						listView.onRefreshComplete("没有更多的数据", true);
						noData = true;
					} else {
						listView.onRefreshComplete("上拉加载更多", false);
					}
					mAdapter.setData(tempZones);
					mAdapter.notifyDataSetChanged();
				}else if(551018 == pack_id){
					// Shows the no-data footer and stops paging only when zones already holds
					// rows.
					if (zones.size() > 0) {
						listView.setVisibility(View.VISIBLE);
				         listView.onRefreshComplete("没有对应的数据", true);
				         listView.onRefreshNoData(true);
				         noData = true;
			         }
				}else{
			          // Any other pack_id shows err_msg in a one-button dialog.
			          footerRefreshing = false;
			          isFirstRequest = false;
			          listView.onRefreshNoData(true);
			          NewDialogUtil.showOneBtnDialog(SpecialActivity.this, err_msg, null, getString(R.string.sure),true);
			        }
                // Every response path ends here, making the list visible and re-enabling
                // scroll-triggered loads.
                listView.setVisibility(View.VISIBLE);
                footerRefreshing = false;
			}
			@Override
			public String method() {
				return "findSellMermberTwo";
			}

			@Override
			public Object[] getEncryptionParam() {
				// Writes the query fields into zoneList, so zoneList must be non-null. initData
				// sets it, and each parsed response replaces it. pageNum comes from the counter of
				// the current mode.
				zoneList.setSellerType("1002");//专区传固定值1002
				zoneList.setFindType(findType);
				zoneList.setSearchKey(searchKey);
				if (searchKey .equals("0000")) {
					zoneList.setPageNum(""+homePage);
				}else{
					zoneList.setPageNum(""+searchPage);
				}
				zoneList.setPageSize(6 + "");
				return new Object[] {
						"shopMall110",
						new String[] { "sellerType", "searchKey", "pageNum","pageSize","findType" },
						new String[] { "sellerType", "searchKey", "pageNum","pageSize","findType" }, 
						zoneList};
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public void failured(String errorInfo) {
				// Rolls back the page that onRefresh advanced, never below 1, so a retry asks for
				// the same page. For example, a failure at homePage 3 leaves it at 2.
				footerRefreshing = false;
				if (searchKey.equals("0000")) {
					if (homePage > 1) {
						homePage--;
					}
				} else if (searchPage > 1) {
					searchPage--;
				}
                isFirstRequest = false;
                listView.onRefreshNoData(true);
				NewResultDialog dialog = new NewResultDialog(SpecialActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void start() {
				super.start();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrent,boolean isNudoRequest) {
				// Always passes true, true, whatever arguments it receives.
				super.onclickByRuqestFail(true, true);
			}
		};
		httpRequest.startRequest();
	}

	/**
	 * Adds three items in a fixed order. Index 1 is the cart view, which opens the cart. Index 0
	 * opens ContainerActivity with flag 2 and finishes this screen. Index 2 only calls setindivi.
	 * position is a final copy of i so the listeners can capture it.
	 */
	private void initArcMenu(final ArcMenu menu, int[] itemDrawables) {
		for (int i = 0; i < 3; i++) {
			index = i ;
			final int position = i ;
			if (i == 1) {
				menu.addItem(view_toShpingcart, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startToNextActivity(NewShoppingCartActivity.class);
						menu.setindivi();
					} 
				});
			}else{
				ImageView item = new ImageView(this);
				item.setImageResource(itemDrawables[i]);
				
				
				menu.addItem(item, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(position==0){
							Intent intent = new Intent(SpecialActivity.this,ContainerActivity.class);
							intent.putExtra("flag",2);
							startActivity(intent);
							menu.setindivi();
							SpecialActivity.this.finish();
						} else{
							menu.setindivi();
						}
					}
				});
			}
			
		}
	}
}
