/*
 * Lists the user's transaction records page by page and opens a detail screen for a tapped record.
 * Three time buttons set searchTime, and the buttons in a drop-down popup set ordId. Every filter
 * click goes through setView, which clears the loaded list, resets pageNum to 1 and calls
 * requestData. requestData sends consumType, ordId, searchTime, pageNum and pageSize to
 * findAllConsumeByTypeNew and appends the returned orders to orderList, which the adapter
 * displays. The list's refresh callback fetches the next page, and details maps a record's numeric
 * type code to a detail activity.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.BillDetailsAdapter;
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.bean.OrderItemList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 * 
 * 
 */

public class MyBillActivity extends BaseActivity {
	
	/**
	 * The first three come from the activity layout and the other five from the popup layout in
	 * initPopuptWindow; initListener calls setOnClickListener on all eight, so the popup must be
	 * built before it runs.
	 */
	private Button btn_hebdomad, btn_month, btn_trimester, btn_shiftto, btn_rollout, btn_earnings, btn_consumption,
			btn_all;

	private RelativeLayout head_layout;

	private Button mLeftBtn;
	private TextView mTopTv;

	private View mPopView;
	private PopupWindow popupWindow;

	private PullToRefreshListView lv_total_mybill;
	private LinearLayout no_data_layout;
	private BillDetailsAdapter billDetailsAdapter;

	private Context mContext;
	private LayoutInflater layoutInflater;
	private View popuplayout;
	Button shift,btn1,btn2,btn3;
	private LayoutInflater mInflater;
	private View view;
	/**
	 * Sent with each request and compared with the size of each returned page to decide whether
	 * more pages exist.
	 */
	private int pageSize=10;
	/**
	 * One-based page index; setView puts it back to 1, and the refresh callback raises it.
	 */
	private int pageNum=1;
	/**
	 * The three time buttons set "1001", "1002" or "1003".
	 */
	private String searchTime="1001";//最近一周
	/**
	 * Set by the popup buttons to a code from "1000" to "1004"; "1000" is the all choice.
	 */
	private String ordId="1000";//全部 充值 提现 消费  
	/**
	 * Read from the intent extra "type". The values "1005" and "1006" enable the title drop-down
	 * and keep the earnings and consumption buttons visible; any other value, including null, is
	 * sent to the server unchanged.
	 */
	private String consumType=null;//判断是否为账户余额  默认为空
	/**
	 * Grows across pages and is handed to the adapter after each successful page.
	 */
	private List<OrderItem> orderList=new ArrayList<OrderItem>();
	
	private View typeView;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first page is requested as soon as the base class has finished creating the screen.
		requestData();

	}

	@Override
	protected void initUI() {
		super.initUI();
		mInflater = LayoutInflater.from(this);
		view = mInflater.inflate(R.layout.activity_total_tabmybill, null);
		// This screen sets the whole inflated layout as its content and looks up its own title
		// button and text in it.
		setContentView(view);
		
		no_data_layout=(LinearLayout)findViewById(R.id.no_data_layout);
		lv_total_mybill=(PullToRefreshListView)findViewById(R.id.lv_total_mybill);
		btn_hebdomad=(Button)findViewById(R.id.btn_hebdomad);//最近一周
		btn_month=(Button)findViewById(R.id.btn_month);//最近一月
		btn_trimester=(Button)findViewById(R.id.btn_trimester);//最近三月
		
		mLeftBtn=(Button)findViewById(R.id.btn_left);
		mTopTv=(TextView)findViewById(R.id.tv_title_btn);
		
		typeView = getLayoutInflater().inflate(R.layout.listview, null);
		listView = (ListView) typeView.findViewById(R.id.listview);
		listView.setFooterDividersEnabled(false);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		lv_total_mybill.setAdapter(billDetailsAdapter);
		
		mTopTv.setText("交易明细");
		head_layout = (RelativeLayout)findViewById(R.id.head_layout);
		
		// Builds the popup and assigns the five popup buttons that initListener later registers.
		initPopuptWindow();
		
		//如果账户余额的话  有筛选功能
		if ("1005".equals(consumType) || "1006".equals(consumType)) {
			mTopTv.setText(getString(R.string.recharge));
			// For consumType 1005 or 1006 the screen starts on the same state that btn_shiftto
			// selects: recharge title, ordId 1001 and the up arrow.
			ordId = "1001";
			setTopImage(true);
		} 
	}
	
	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		billDetailsAdapter = new BillDetailsAdapter(this);
		
		//如果账户余额还款就要进入
		consumType = getIntent().getStringExtra("type");
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		btn_hebdomad.setOnClickListener(onClickListener);
		btn_month.setOnClickListener(onClickListener);
		btn_trimester.setOnClickListener(onClickListener);
		btn_shiftto.setOnClickListener(onClickListener);
		btn_rollout.setOnClickListener(onClickListener);
		btn_earnings.setOnClickListener(onClickListener);
		btn_consumption.setOnClickListener(onClickListener);
		btn_all.setOnClickListener(onClickListener);
		
		// The title text and left button go to the activity's own onClick, not to onClickListener,
		// so they never reset the list.
		mTopTv.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		
		lv_total_mybill.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Loads the next page. pageNum is raised before the request, and the failure paths
				// roll it back. Example: pages 1 and 2 are loaded, a refresh makes pageNum 3, and
				// if page 3 fails pageNum returns to 2.
				pageNum++;
				requestData();
			}
		});
		lv_total_mybill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on positions at or past the end of orderList are ignored.
				if(position<orderList.size()){
					orderItem=orderList.get(position);
					// The record's consumType string goes through Integer.parseInt, so a
					// non-numeric value throws NumberFormatException here.
					details(Integer.parseInt(orderItem.getConsumType()), orderItem.getOrdId(),orderItem.getConsumTypeStr(),orderItem.getOrderStateStr());
				}
			}
		});
		//加入返回键处理
		mLeftBtn.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MyBillActivity.this.finish();
				return false;
			}
			
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==mTopTv){
			// Title taps toggle the popup only for consumType 1005 or 1006; for other types they
			// do nothing.
			if ("1005".equals(consumType) || "1006".equals(consumType)) {
				popupWindow.setOutsideTouchable(true);

				// The arrow tracks the popup: up while it is closed, down while it is shown.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					setTopImage(true);
				} else {
					popupWindow.showAsDropDown(head_layout, 0, 0);
					setTopImage(false);
				}
			} 
		} else if(v==mLeftBtn){
			onBackPressed();
		}
	}
	
	/**
	 * Draws order_up when isUp is true and order_down otherwise, to the right of the title text.
	 */
	private void setTopImage(boolean isUp) {
		Resources res = getResources();
		Drawable img_off;
		if (isUp)
			img_off = res.getDrawable(R.drawable.order_up);
		else
			img_off = res.getDrawable(R.drawable.order_down);

		// setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrow
		// would have zero size and not appear.
		img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		mTopTv.setCompoundDrawables(null, null, img_off, null);
	}

	private void initPopuptWindow() {
		layoutInflater = LayoutInflater.from(this);
		popuplayout = layoutInflater.inflate(R.layout.neworderdetailspopot, null);

		// The popup fills the parent in both directions.
		popupWindow = new PopupWindow(popuplayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		btn_shiftto = (Button) popuplayout.findViewById(R.id.btn_shiftto);
		btn_rollout = (Button) popuplayout.findViewById(R.id.btn_rollout);
		btn_earnings = (Button) popuplayout.findViewById(R.id.btn_earnings);
		btn_consumption = (Button) popuplayout.findViewById(R.id.btn_consumption);
		btn_all = (Button) popuplayout.findViewById(R.id.btn_all);

		// 非账户余额时隐藏收益和消费筛选
		if (!"1005".equals(consumType) && !"1006".equals(consumType)) {
			btn_earnings.setVisibility(View.GONE);
			btn_consumption.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setView(v);
		}
	};
	/**
	 * 设置顶部选择
	 * 
	 * @param v
	 */
	private void setView(View v) {
		// Each click starts again from an empty list at page 1, so results from different filters
		// never mix. A view that matches no branch still clears the list and re-requests with
		// unchanged filters.
		orderList.clear();
		pageNum=1;
		if (v == btn_hebdomad) {
			btn_hebdomad.setTextColor(getResources().getColor(R.color.white));
			btn_month.setTextColor(getResources().getColor(R.color.red));
			btn_trimester.setTextColor(getResources().getColor(R.color.red));

			btn_hebdomad.setBackgroundResource(R.drawable.shopdetailsleftdown);
			btn_month.setBackgroundResource(R.drawable.shopdetailsmiddleup);
			btn_trimester.setBackgroundResource(R.drawable.shopdetailsrightup);
			
			// The selected time button gets white text and the "down" background, and the other
			// two go back to red text and "up" backgrounds.
			searchTime="1001";
		} else if (v == btn_month) {
			btn_hebdomad.setTextColor(getResources().getColor(R.color.red));
			btn_month.setTextColor(getResources().getColor(R.color.white));
			btn_trimester.setTextColor(getResources().getColor(R.color.red));

			btn_hebdomad.setBackgroundResource(R.drawable.shopdetailsleftup);
			btn_month.setBackgroundResource(R.drawable.shopdetailsmiddledown);
			btn_trimester.setBackgroundResource(R.drawable.shopdetailsrightup);
			
			searchTime="1002";
		} else if (v == btn_trimester) {
			btn_hebdomad.setTextColor(getResources().getColor(R.color.red));
			btn_month.setTextColor(getResources().getColor(R.color.red));
			btn_trimester.setTextColor(getResources().getColor(R.color.white));

			btn_hebdomad.setBackgroundResource(R.drawable.shopdetailsleftup);
			btn_month.setBackgroundResource(R.drawable.shopdetailsmiddleup);
			btn_trimester.setBackgroundResource(R.drawable.shopdetailsrightdown);
			
			searchTime="1003";
		} else if (v == btn_shiftto) {
			mTopTv.setText(getString(R.string.recharge));
			ordId = "1001";

			changeStatus(1);// 改变
			popupWindow.dismiss(); // 关闭
			setTopImage(true); // 关闭
		} else if (v == btn_rollout) {
			mTopTv.setText(getString(R.string.getmoney));
			ordId = "1002";
			
			popupWindow.dismiss(); // 关闭
			changeStatus(2);// 改变
			setTopImage(true); // 关闭
		} else if (v == btn_earnings) {
			mTopTv.setText(getString(R.string.earnings_1));
			ordId = "1003";

			popupWindow.dismiss(); // 关闭
			setTopImage(true); // 关闭
		} else if (v == btn_consumption) {
			mTopTv.setText(getString(R.string.consumption));
			ordId = "1004";
			changeStatus(3);// 改变
			popupWindow.dismiss(); // 关闭
			setTopImage(true); // 关闭
		} else if (v == btn_all) {
			mTopTv.setText(getString(R.string.all_appraise));
			ordId = "1000";
			popupWindow.dismiss(); // 关闭
			setTopImage(true); // 关闭
		}
		requestData();
	}

	/**
	 * 改变
	 * 
	 * @param type
	 */
	public void changeStatus(int type) {
		// Types 1, 2 and 3 highlight btn_shiftto, btn_rollout or btn_consumption with white text
		// on the line colour and reset the other two. Any other value changes nothing, and
		// btn_earnings and btn_all are never restyled here.
		if (1 == type) { // 充值
			btn_shiftto.setTextColor(mContext.getResources().getColor(R.color.white));
			btn_shiftto.setBackgroundColor(mContext.getResources().getColor(R.color.line));

			btn_rollout.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
			btn_rollout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

			btn_consumption.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
			btn_consumption.setBackgroundColor(mContext.getResources().getColor(R.color.white));

		} else if (2 == type) {
			btn_shiftto.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
			btn_shiftto.setBackgroundColor(mContext.getResources().getColor(R.color.white));

			btn_rollout.setTextColor(mContext.getResources().getColor(R.color.white));
			btn_rollout.setBackgroundColor(mContext.getResources().getColor(R.color.line));

			btn_consumption.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
			btn_consumption.setBackgroundColor(mContext.getResources().getColor(R.color.white));

		} else if (3 == type) {
			
			btn_shiftto.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
			btn_shiftto.setBackgroundColor(mContext.getResources().getColor(R.color.white));

			btn_rollout.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
			btn_rollout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

			btn_consumption.setTextColor(mContext.getResources().getColor(R.color.white));
			btn_consumption.setBackgroundColor(mContext.getResources().getColor(R.color.line));
		}
	}

	private OrderItemList orderItemList;
	private OrderItem orderItem;
	public void requestData() {
		// Holds the page number this request was made for. Both failure paths step pageNum back
		// only while it still equals this value and is above 1. Example: a request for page 3
		// fails while pageNum is 3, so it becomes 2. If a filter click had reset pageNum to 1 in
		// the meantime, it stays 1.
		final int requestedPage=pageNum;
		new HttpRequest(MyBillActivity.this) {
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Success with data: the "column" elements of the XML response are parsed into an
				// OrderItemList and appended. If parsing returns null, the list, adapter and
				// footer are left unchanged.
				if(551001==respCode){
					lv_total_mybill.setVisibility(View.VISIBLE);
					no_data_layout.setVisibility(View.GONE);
					orderItemList=(OrderItemList)XmlUtil.getXmlObject(response, OrderItemList.class,"column");
					if(orderItemList!=null){
						orderList.addAll(orderItemList.getOrders());
						// A page shorter than pageSize is treated as the last one. Example: 7
						// orders give the "没有更多的数据" footer with true; exactly 10 give "上拉加载更多"
						// with false.
						if(orderItemList.getOrders().size()<pageSize){
							lv_total_mybill.onRefreshComplete("没有更多的数据", true);
						} else
							lv_total_mybill.onRefreshComplete("上拉加载更多", false);
						billDetailsAdapter.setOrders(orderList);
						billDetailsAdapter.notifyDataSetChanged();
					}
				} else if(551018==respCode){
					// The server reports no matching data. If earlier pages are already shown they
					// stay visible and only the footer changes; if nothing is loaded, the empty
					// layout replaces the list.
					if(orderList.size()>0){
						no_data_layout.setVisibility(View.GONE);
						lv_total_mybill.setVisibility(View.VISIBLE);
						lv_total_mybill.onRefreshComplete("没有对应的数据", true);
					} else {
						lv_total_mybill.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.VISIBLE);
						lv_total_mybill.onRefreshComplete("没有符合条件的数据", true);
					}
				} else { 
					// Any other response code ends the refresh, rolls back the page as described
					// above and passes errInfo to loadFailed.
					lv_total_mybill.onRefreshNoData(true);
					if(pageNum==requestedPage && pageNum>1) pageNum--;
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "findAllConsumeByTypeNew";
			}

			@Override
			public Object[] getEncryptionParam() {
				//消费类型
				//订单类型
				//搜索的日期
				//当前第pageNum页 pageSize条记录
				OrderItem orderItem=new OrderItem();
				// The values come from the fields when this method runs. The two name arrays list
				// the same five field names in the same order.
				orderItem.setConsumType(consumType);
				orderItem.setOrdId(ordId);
				orderItem.setSearchTime(searchTime);
				orderItem.setPageSize(String.valueOf(pageSize));
				orderItem.setPageNum(String.valueOf(pageNum));
				return new Object[] { 
						"shopMall057",
						new String[]{"consumType", "ordId", "searchTime", "pageNum", "pageSize"}, 
						new String[]{"consumType", "ordId", "searchTime", "pageNum", "pageSize"},
						orderItem
						};
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			
			@Override
			public void failured(String errorInfo) {
				// On request failure the page number is rolled back under the same rule, then
				// errorInfo is shown in a one-button dialog.
				if(pageNum==requestedPage && pageNum>1) pageNum--;
				NewDialogUtil.showOneBtnDialog(MyBillActivity.this, errorInfo, null, "确定", true);
			}
			@Override
			public void start() {
				super.start();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Whatever flags the caller passes, true is always handed to the superclass for
				// both.
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
	}
	
	/**
	 * Maps a record's type code to a detail activity and starts it for result with request code
	 * 101, passing the code, order id, type name and state. Example: 1039 opens
	 * RepaymentBillDetailActivity. For 1058 activityClass stays null, so nothing starts. An
	 * unlisted code such as 2000 hits default, which sets consum to 0, so the final check also
	 * skips the start.
	 */
	private void details(int consum,String orderID,String consumName,String state) {
		// 查找对应的类
		Class<? extends BaseActivity> activityClass = null;
		
		switch (consum) {
			case 1022:
			case 1023:
			case 1050:
			case 1051:
			case 1075:
				// 充值类的记录，都设置成统一的类；
				activityClass = PayMentDetailActivity.class;
				break;
			case 1039:
				// 信用卡还款
				activityClass = RepaymentBillDetailActivity.class;
				break;
			case 1040:
				// 支付宝收款
				activityClass = AlipayDetailActivity.class;
				break;
			case 1041:
				// 财付通收款
				activityClass = TencentDetailActivity.class;
				break;
			case 1049:
			case 1076:
				activityClass = TransferBillDetailActivity.class;
				break;
			case 1058:
			case 1063:
			case 1082:
				// 无详情页
				break;
			case 1064: // 游戏充值
			case 1078: // 充值卡充值
				activityClass = GameRechargeDetailActivity.class;
				break;
			case 1067:
			case 1068:
			case 1080:
			case 1081:
			case 1090:
			case 1091:
			case 1092:
			case 1095:
			case 1096:
			case 1097:
			case 1098:
			case 1099:
			case 1102:
			case 1103:
			case 1109:
			case 1110:
				activityClass = AccountRechDetailActivity.class;
				break;
			case 1069: // 普通订单
				activityClass = ShopOrderDetailActivity.class;
				break;
			case 1070: // 收款成功
			case 1071: // 收款失败
			case 1079: 
				activityClass = OtherDetailActivity.class;
				break;
			case 1072: // 提现
				activityClass = ExtractMoneyDetailActivity.class;
				break;
			case 1073:
				activityClass = QingSuanDetailActivity.class;
				break;
			case 1084:
			case 1085:
				activityClass = MoneyManagerDetailActivity.class;
				break;
			case 1113:
			case 1114:
			case 1115:
			case 1116:
				activityClass = PhoneRechDetailActivity.class;
				break;
			default:
				consum = 0;
				break;
		}
		
		if (consum != 0 && activityClass != null) {
			startToNextActivityForResult(activityClass, 101,consum,orderID,consumName,state);
		}
	}

}
