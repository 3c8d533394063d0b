/*
 * Shows the signed-in member's chests in a paged two-column XListView, with one tab for opened
 * chests and one for the member's own chests. Each tab, pull-to-refresh and load-more request goes
 * through getmyOpenChests or getmyChests, and each request builds the same AccountRequestBean
 * envelope. taskCallBack receives every reply and branches on the request type that was set on the
 * TaskUtil. The fields pagenum, isdefault and isopenchests are shared by the tab handlers, the
 * XListView callbacks and taskCallBack, and lastClick holds the time of the last accepted tap.
 * Tapping an item fetches that chest, then opens either a WebActivity with an MD5-signed URL or
 * ChestsDetailActivity.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.life.example.waterflow.XListView;
import com.telsaren.TddPay.activity.life.example.waterflow.internal.PLA_AdapterView;
import com.telsaren.TddPay.activity.life.jx.adapter.AlreadyOpenAdapter;
import com.telsaren.TddPay.activity.life.jx.adapter.MyChestsAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.MyChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.MyChestsResponse;
import com.telsaren.TddPay.activity.life.jx.vo.MyChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.MyOpenChestsResponse;
import com.telsaren.TddPay.activity.life.jx.vo.MyOpenChestsVo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.http.AjaxParams;

/**
 * @Description:我的宝箱
 */
public class MyChestsActivity extends BaseActivity implements XListView.IXListViewListener{

	/**
	 * Used as the log tag for every Logger call in this activity.
	 */
	String tag = MyChestsActivity.class.getName();
	private Button already_btn,mychests_btn;
	/**
	 * The selected tab's view gets the tab_bottom color and the other is set to white, which forms
	 * the underline under the active tab.
	 */
	private View left_view,right_view;//下标
	private RelativeLayout mychests_relative;//装载主页面的布局
	private XListView mAdapterView;
	AccountRequestBean requestBean;
	/**
	 * One-based page number sent with each list request. onLoadMore raises it before sending, and
	 * the failure and empty-page paths in taskCallBack lower it again, so it points back at the
	 * last page that loaded.
	 */
	int pagenum;//显示页面
	/**
	 * Sent as isDefault with both list requests. It is reset to "0" whenever paging restarts at
	 * page 1 and is replaced by the server's isDefault from each non-empty page.
	 */
	String isdefault;//用以检测是否有默认的消息
	/**
	 * Shared by both tab buttons (1000 ms window) and both item-click listeners (2000 ms window),
	 * so a tap on any of them can block the others.
	 */
	private long lastClick = 0;
	/**
	 * Replaced on each page-1 opened-chests reply and appended to for later pages. The item-click
	 * listener reads items from it.
	 */
	AlreadyOpenAdapter alreadyadapter = null;
	/**
	 * Same role as alreadyadapter, but for the member's own chests list.
	 */
	MyChestsAdapter mychestsadapter = null;
	private List<MyOpenChestsResponse> list;
	private List<MyChestsResponse> list1;
	/** 是否已经打开宝箱 */
	boolean isopenchests;

	private TextView textView_title_mychests;// 标题
	private ImageButton back_btn;// 返回键
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.act_mychests);

		setTopText(getString(R.string.my_chests));

		mAdapterView.DEFAULT_COLUMN_NUMBER = 2;
		mAdapterView.mColumnNumber = 2;
		// The starting state matches the opened-chests tab, which onCreate loads at its end.
		pagenum = 1;
		isdefault = "0";
		isopenchests = true;

		already_btn = (Button) findViewById(R.id.already_open_btn);
		mychests_btn = (Button) findViewById(R.id.my_chests_btn);
        left_view = findViewById(R.id.left_bottom);
        right_view = findViewById(R.id.right_bottom);
        mychests_relative = (RelativeLayout)findViewById(R.id.mychests_relative);
        
       // Closes the activity when btn_left is tapped.
       btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        mAdapterView = (XListView) findViewById(R.id.gridView_mychests);
		// Pull-up loading starts enabled. Empty or final pages turn it off, and a non-empty page-1
		// reply turns it back on.
		mAdapterView.setPullLoadEnable(true);
		//设置监听器，添加刷新和加载更多功能
		mAdapterView.setXListViewListener(this);
               
        already_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
							//不让重复点击
			     if(System.currentTimeMillis() - lastClick > 1000)
				  {
			    		// Because lastClick is shared with the other tab, switching tabs again
			    		// within 1000 ms of an accepted tap is ignored.
			    		lastClick = System.currentTimeMillis();
			    		         
			    		          already_btn.setTextColor(getResources().getColor(R.color.tab_bottom));
			    		          left_view.setBackgroundColor(getResources() .getColor(R.color.tab_bottom));
			    		          mychests_btn.setTextColor(getResources().getColor(R.color.tab_normal));
			    		          right_view.setBackgroundColor(Color.WHITE);
			    		          // Paging state must be reset and isopenchests set before the
			    		          // request, so that later refresh and load-more calls query this
			    		          // same list from page 1.
			    		          pagenum = 1;
			    	              isdefault = "0";
			    	              isopenchests = true;
			    		          DialogUtil.showLoadingDialogWithTextDownLogin(MyChestsActivity.this , "网络请求中", "");
			    		          getmyOpenChests();
				  }
			}}
		);
       
       mychests_btn.setOnClickListener(new View.OnClickListener() {
    	   
			
			@Override
			public void onClick(View v) {
				//不让重复点击
				if(System.currentTimeMillis() - lastClick > 1000)
				{
					lastClick = System.currentTimeMillis();

					mychests_btn.setTextColor(getResources().getColor(R.color.tab_bottom));
					right_view.setBackgroundColor(getResources() .getColor(R.color.tab_bottom));
					already_btn.setTextColor(getResources().getColor(R.color.tab_normal));
					left_view.setBackgroundColor(Color.WHITE);

										 pagenum = 1;
										 isdefault = "0";
										 // False routes the later refresh and load-more calls to
										 // getmyChests.
										 isopenchests = false;
										 DialogUtil.showLoadingDialogWithTextDownLogin(MyChestsActivity.this , "网络请求中", "");
										 getmyChests();
				}
			}}
		);
       
       //显示已打开的宝箱
       DialogUtil.showLoadingDialogWithTextDownLogin(MyChestsActivity.this , "网络请求中", "");
       // Initial load matches the opened tab highlighted in the layout state set above.
       getmyOpenChests();
        
	}

	/**
	 * Builds the common envelope with the member number read from the "SP" preferences (default
	 * "none"), the current time in milliseconds as a string, the OS code and the app version. It
	 * wraps the chest id and posts it. The reply arrives in taskCallBack under REQ_findChestsItem.
	 */
	public void getfindChestsItem(String chestsId)
	{
		Logger.i(tag, "ready");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1022");
		SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
		// 登录账号
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		// 交易时间
		requestBean.setReqTime(ts);
		// 手机操作系统类型
		requestBean.setOsName("1002");
		// 对应版本号
		requestBean.setVersion(_global.getVersion());
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
		findChestsItem.setChestsId(chestsId);
		requestBean.setReqParam(findChestsItem);

		// The same JSON goes into the encryptionParam form field and is also passed again as the
		// third argument to post.
		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		Logger.d(tag, params.getParamString());
		
		task.post(params, Constans.findChestsItem, JsonHelper.toJsonString(requestBean));
		// taskCallBack uses this type to choose its branch, so the type must match the request
		// just posted.
		task.setType(Constans.REQ_findChestsItem);

	}
	
	/**
	 * 功能描述：获取我的宝箱接口
	 */
	public void getmyChests()
	{
		// Same envelope as getfindChestsItem, but the request carries the current pagenum, a fixed
		// page size of 10, isdefault and the member number again as the life member number.
		Logger.i(tag, "readymy");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1017");
		SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
		// 登录账号
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		// 交易时间
		requestBean.setReqTime(ts);
		// 手机操作系统类型
		requestBean.setOsName("1002");
		// 对应版本号
		requestBean.setVersion(_global.getVersion());
		MyChestsRequest mychests = new MyChestsRequest();
		// pagenum must already hold the wanted page; onLoadMore raises it and the tab handlers and
		// onRefresh set it to 1 before calling.
		mychests.setPageNum(String.valueOf(pagenum));
		mychests.setPageSize("10");
		mychests.setIsDefault(isdefault);
		mychests.setLifeMmemberNo(sp.getString("memberNo", "none"));
		requestBean.setReqParam(mychests);

		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		Logger.d(tag, params.getParamString());
		
		task.post(params, Constans.myChests, JsonHelper.toJsonString(requestBean));
		task.setType(Constans.REQ_myChests);

	
	}
	
	/**
	 * 功能描述：获取打开宝箱接口
	 */
	public void getmyOpenChests()
	{
		// Identical to getmyChests except for the request code, the endpoint and the callback
		// type, so changes to the envelope have to be made in all three builders.
		Logger.i(tag, "readymyopen");
		task = new TaskUtil(this);
		params = new AjaxParams();
		requestBean = new AccountRequestBean();
		requestBean.setReqCode("shopMall1018");
		SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
		// 登录账号
		requestBean.setMemberNo(sp.getString("memberNo", "none"));
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		// 交易时间
		requestBean.setReqTime(ts);
		// 手机操作系统类型
		requestBean.setOsName("1002");
		// 对应版本号
		requestBean.setVersion(_global.getVersion());
		MyChestsRequest mychests = new MyChestsRequest();
		mychests.setPageNum(String.valueOf(pagenum));
		mychests.setPageSize("10");
		mychests.setIsDefault(isdefault);
		mychests.setLifeMmemberNo(sp.getString("memberNo", "none"));
		requestBean.setReqParam(mychests);

		params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
		
		Logger.d(tag, params.getParamString());
		
		task.post(params, Constans.myOpenChests, JsonHelper.toJsonString(requestBean));
		task.setType(Constans.REQ_myOpenChests);

	
	}
	

	
	@Override
	public void taskCallBack(String jsonObject, int type) {
		// The loading dialog is dismissed before any branch, so every reply, including a failure,
		// removes it.
		DialogUtil.dismissDialog();
		Logger.i(tag, "type:" + type + ",jsonObject:" + jsonObject);
		// A null or empty reply skips every branch and falls through to the server-data toast at
		// the end.
		if (!"".equals(jsonObject) && jsonObject != null) {
			switch (type) {

			case Constans.REQ_myChests:
				
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					mAdapterView.stopRefresh();
					mAdapterView.stopLoadMore();
					// Rolls back the increment made by onLoadMore. For example, if loading page 3
					// fails, pagenum drops to 2 and the next load-more asks for page 3 again.
					if (pagenum > 1) pagenum--;
					Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
					return;
				}
				mAdapterView.stopRefresh();
				mAdapterView.stopLoadMore();
				// Both the refresh and the load timestamps are set to the time the reply was
				// handled.
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());	
				mAdapterView.setRefreshTime(sdf1.format(new Date()));
				mAdapterView.setLoadTime(sdf1.format(new Date()));
				MyChestsVo res1 = (MyChestsVo) ReqJsonUtil.changeToObject(jsonObject, MyChestsVo.class);

				// break leaves the switch before the item-click listener below is registered.
				if (res1 == null) {
					ToastUtil.Show("获取用户信息失败！", this);
					break;
				} else {
					if ("551001".equals(res1.getOutParam().getReqCode())) {
						mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_hint_normal));
						// Page 1 replaces the adapter outright; later pages append to the existing
						// one, which must therefore have been created by an earlier page-1 reply.
						if(pagenum == 1)
						{
						if (res1.getOutParam().getLife().getlifeList().size() > 0) {
							isdefault = res1.getOutParam().getLife().getIsDefault();
							list1 = res1.getOutParam().getLife().getlifeList();
				             mychestsadapter = new MyChestsAdapter(this,list1);
				             mAdapterView.setAdapter(mychestsadapter);
				             mAdapterView.setPullLoadEnable(true);
						} else {
							ToastUtil.Show("没有发送的宝箱信息", this);
							// An adapter built with a null list stands in for an empty result, and
							// pull-up is turned off so no page 2 is requested.
							mychestsadapter = new MyChestsAdapter(this,null);
							mAdapterView.setAdapter(mychestsadapter);
							mAdapterView.setPullLoadEnable(false);// 禁止上拉
						}
						}else{
							if (res1.getOutParam().getLife().getlifeList().size() > 0) {
								isdefault = res1.getOutParam().getLife().getIsDefault();
								for (int i = 0; i < res1.getOutParam().getLife()
										.getlifeList().size(); i++) {
									mychestsadapter.addItem(res1.getOutParam().getLife()
											.getlifeList().get(i));
								}
								mychestsadapter.notifyDataSetChanged();

							} else {
								// An empty later page undoes the increment and stops pull-up. A
								// refresh whose page 1 is non-empty turns pull-up back on.
								pagenum--;
								mAdapterView.setPullLoadEnable(false);// 禁止上拉
							}
						}
					}
		
					else if(res1.getOutParam()
							.getReqCode()
							.equals("551018"))//无更多
					{
						// Only the footer text changes here; on pages after the first, pull-up
						// loading stays enabled.
						mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_nomore_hint));
						  if(pagenum == 1)
						  {
							  ToastUtil.Show("没有发送的宝箱信息", this);
						      mychestsadapter = new MyChestsAdapter(this,null);
						      mAdapterView.setAdapter(mychestsadapter);
						      mAdapterView.setPullLoadEnable(false);// 禁止上拉
						  }else{
							  pagenum--;
							  ToastUtil.Show("没有发送的宝箱信息", this);
						  
							  
						  }
					}
					else {
						if(pagenum == 1)
						{
						// Any other reply code clears the list on page 1. On later pages it only
						// rolls pagenum back and keeps the loaded items.
						mychestsadapter = new MyChestsAdapter(this,null);
						mAdapterView.setAdapter(mychestsadapter);
						mAdapterView.setPullLoadEnable(false);// 禁止上拉
						ToastUtil.Show("请求失败", this);
						}
						else{
							pagenum--;
							ToastUtil.Show("请求失败", this);
						}
					}
				}
				// Registered again after every parsed reply, replacing the opened-chests listener
				// if one was set. position is shifted down by one before indexing, so position 1
				// maps to the adapter's first item.
				mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {					
					@Override
					public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
							long id) {
						// The 2000 ms window also counts tab taps, because they share lastClick.
						if(System.currentTimeMillis() - lastClick > 2000)
						{
							DialogUtil.showLoadingDialogWithTextDownLogin(MyChestsActivity.this , "网络请求中", "");
							lastClick = System.currentTimeMillis();
							MyChestsResponse myChests = (MyChestsResponse) mychestsadapter.getItem(position-1);						
							getfindChestsItem(myChests.getChestsId());
								
						}									
				}});
				break;
				
			// Mirrors the REQ_myChests branch, using list, alreadyadapter and the opened-chests
			// messages.
			case Constans.REQ_myOpenChests:
				
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					mAdapterView.stopRefresh();
					mAdapterView.stopLoadMore();
					// Same rollback as the my-chests branch for a failed load-more.
					if (pagenum > 1) pagenum--;
					Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
					return;
				}
				mAdapterView.stopRefresh();
				mAdapterView.stopLoadMore();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());	
				mAdapterView.setRefreshTime(sdf.format(new Date()));
				mAdapterView.setLoadTime(sdf.format(new Date()));
				MyOpenChestsVo res = (MyOpenChestsVo) ReqJsonUtil.changeToObject(jsonObject, MyOpenChestsVo.class);

				if (res == null) {
					ToastUtil.Show("获取打开宝箱信息失败！", this);
					break;
				} else {
					// Same page-1 replace versus later-page append rule as above, applied to
					// alreadyadapter.
					if ("551001".equals(res.getOutParam().getReqCode())) {
						mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_hint_normal));
						if(pagenum == 1)
						{
						if (res.getOutParam().getLife().getlifeList().size() > 0) {
							isdefault = res.getOutParam().getLife().getIsDefault();
							list = res.getOutParam().getLife().getlifeList();
							alreadyadapter = new AlreadyOpenAdapter(this, list);
				             mAdapterView.setAdapter(alreadyadapter);
				             mAdapterView.setPullLoadEnable(true);
						} else {
							ToastUtil.Show("没有打开的宝箱", this);
							alreadyadapter = new AlreadyOpenAdapter(this,null);
							mAdapterView.setAdapter(alreadyadapter);
							mAdapterView.setPullLoadEnable(false);// 禁止上拉
						}
						}else{
							if (res.getOutParam().getLife().getlifeList().size() > 0) {
								isdefault = res.getOutParam().getLife().getIsDefault();
								for (int i = 0; i < res.getOutParam().getLife()
										.getlifeList().size(); i++) {
									alreadyadapter.addItem(res.getOutParam().getLife()
											.getlifeList().get(i));
								}
								alreadyadapter.notifyDataSetChanged();

							} else {
								pagenum--;
								mAdapterView.setPullLoadEnable(false);// 禁止上拉
							}
						}
					}
		
					else if(res.getOutParam()
							.getReqCode()
							.equals("551018"))//无更多
					{
						mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_nomore_hint));
						  if(pagenum == 1)
						  {
							  ToastUtil.Show("没有打开的宝箱", this);
						      alreadyadapter = new AlreadyOpenAdapter(this,null);
						      mAdapterView.setAdapter(alreadyadapter);
						      mAdapterView.setPullLoadEnable(false);// 禁止上拉
						  }else{
							  pagenum--;
							  ToastUtil.Show("没有打开的宝箱", this);
						  
							  
						  }
					}
					else {
						if(pagenum == 1)
						{
							alreadyadapter = new AlreadyOpenAdapter(this,null);
						mAdapterView.setAdapter(alreadyadapter);
						mAdapterView.setPullLoadEnable(false);// 禁止上拉
						ToastUtil.Show("请求失败", this);
						}
						else{
							pagenum--;
							ToastUtil.Show("请求失败", this);
						}
					}
				}
				// Like the my-chests listener, but the chest lookup is posted 1200 ms later. The
				// Handler is created inside the click callback, so the delayed request runs on
				// that thread's looper while the loading dialog shows at once.
				mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {					
					@Override
					public void onItemClick(PLA_AdapterView<?> parent, final View view, int position,
							long id) {
						if(System.currentTimeMillis() - lastClick > 2000)
						{
							DialogUtil.showLoadingDialogWithTextDownLogin(MyChestsActivity.this , "网络请求中", "");
							lastClick = System.currentTimeMillis();		
							Logger.d(tag, String.valueOf(position));
							final MyOpenChestsResponse myOpenChests = (MyOpenChestsResponse) alreadyadapter.getItem(position-1);					
							Logger.d(tag,myOpenChests.getChestsId());		
							new Handler().postDelayed(new Runnable(){
							    public void run() {
							    	getfindChestsItem(myOpenChests.getChestsId());
						}},1200);
						
						}									
				}});
				break;
				
			case Constans.REQ_findChestsItem:	
				// Unlike the list branches, a failed chest lookup closes the whole activity.
				if (jsonObject.equals("error") || jsonObject.equals("")) {
					Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				
				FindChestsItemVo res4 = (FindChestsItemVo) ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);

				if (res4 == null) {
					ToastUtil.Show("查看最近宝箱信息失败！", this);
				} else {
					// Only a reply with code "551001" opens a screen; any other code shows a
					// toast.
					if ("551001".equals(res4.getOutParam().getReqCode())) {
						
						// Only the first entry of lifeList is examined. When both the
						// treasure-type and mystical-type strings match, the receiver check below
						// decides the screen.
						if("1005".equals(res4.getOutParam().getLife().getLifeList().get(0).getTreasureType())
								&& "1004".equals(res4.getOutParam().getLife().getLifeList().get(0).getMysticalType())
								
								)//跳转到系统宝箱开启页面
						{
							// If the current account is the receiver, a signed web page is opened.
							// Otherwise the chest detail screen is shown, as it is for every other
							// type.
							if(_global.GetCurrentAccount().equals(res4.getOutParam().getLife().getLifeList().get(0).getReceiverMemberNo()))

							{
								// The entry's addition value is appended to the host as the path,
								// and the chest id and member number become signed query
								// parameters.
								String url = caculateUrlWithMd5(_global.GetCurrentAccount(), res4.getOutParam().getLife().getLifeList().get(0).getChestsId(), res4.getOutParam().getLife().getLifeList().get(0).getAddition());

								Intent it = new Intent(this,WebActivity.class);
								it.putExtra("isTitleShow", false);
								it.putExtra("goType","1002");
								it.putExtra("url", url);
								LogHelper.i("url-->", url);
								startActivity(it);
							}else{
								Intent i = new Intent(this,ChestsDetailActivity.class);
								Bundle bundle = new Bundle();
								// The detail screen receives the raw reply JSON rather than a
								// parsed object, together with isjust "0".
								bundle.putString("findChestsItem", jsonObject);
								bundle.putString("isjust", "0");

								i.putExtras(bundle);

								startActivity(i);
							}

						}else{
							Intent i = new Intent(this,ChestsDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("findChestsItem", jsonObject);
							bundle.putString("isjust", "0");

							i.putExtras(bundle);
							startActivity(i);
						}
						
					}
		
					else{
						ToastUtil.Show("请求失败", this);
					} 
				}
			}
			} else {
			// Reached only when the reply was null or empty.
			ToastUtil.Show("服务器数据异常！", this);

		}

		
	}
	//添加下拉刷新功能
	@Override
	public void onRefresh() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());	
		mAdapterView.setRefreshTime(sdf.format(new Date()));
		pagenum = 1;	
		isdefault = "0";
		if(isopenchests==true)
	    {
	    	getmyOpenChests();
	    }
	    else{
	        getmyChests();
	    }
	}

	//加载更多
	@Override
	public void onLoadMore() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());	
		mAdapterView.setLoadTime(sdf.format(new Date()));
		pagenum++;		
			if(isopenchests==true)
		    {
		    	getmyOpenChests();
		    }
		    else{
		        getmyChests();
		    }
		
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onStop() {
		super.onStop();

	}
	
	/**
	 *  处理按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 计算带md5签名的url
	 * 
	 */
	public String caculateUrlWithMd5(String memberNo,String chestId,String url){
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		int lenth1=chestId.length();
		int lenth2=memberNo.length();
		String chestIdHead;
		String chestIdTail;
		String memberNoHead;
		String memberNoTail;
		String sign;
		// For odd lengths the extra character goes to the head. For example, chestId "12345" gives
		// head "123" and tail "45".
		if(lenth1%2==0){
			chestIdHead=chestId.substring(0, lenth1/2);
			chestIdTail=chestId.substring(lenth1/2, chestId.length());
		}else{
			chestIdHead=chestId.substring(0, lenth1/2+1);
			chestIdTail=chestId.substring(lenth1/2+1, chestId.length());
		}
		// Same split for memberNo. For example, "abcd" gives head "ab" and tail "cd".
		if(lenth2%2==0){
			memberNoHead=memberNo.substring(0, lenth2/2);
			memberNoTail=memberNo.substring(lenth2/2, memberNo.length());
		}else{
			memberNoHead=memberNo.substring(0, lenth2/2+1);
			memberNoTail=memberNo.substring(lenth2/2+1, memberNo.length());
		}
		// The halves are concatenated crosswise before hashing. With the examples above the MD5
		// input is "123" + "cd" + "ab" + "45" = "123cdab45".
		sign = MD5.MD5EncodeUTF8(sb.append(chestIdHead).append(memberNoTail).append(memberNoHead).append(chestIdTail).toString());
		
    	// If url already has a query string, the parameters are joined with "&"; otherwise "?"
    	// starts them.
    	if(url.contains("?")){
			sb2 = sb2.append("http://" + URL.CONNECT_SERVER_IP).append(url).append("&chestsId=").append(chestId).append("&memberNo=").append(memberNo).append("&sign=").append(sign);
		}else{
			sb2 = sb2.append("http://" + URL.CONNECT_SERVER_IP).append(url).append("?chestsId=").append(chestId).append("&memberNo=").append(memberNo).append("&sign=").append(sign);
		}
		
		return sb2.toString();
	}
}
