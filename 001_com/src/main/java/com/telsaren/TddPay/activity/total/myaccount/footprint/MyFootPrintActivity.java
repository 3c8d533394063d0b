/*
 * Shows the current user's browsing footprint of goods, read from MyFootPrintDao, in either a grid
 * or a list that share one backing list. initData loads the records for the current account
 * through a Runnable handed to ConnectionUtil.RequestNetInterface, strips duplicates, and sends
 * message 0 to the handler. The handler builds both adapters and shows either a view or the
 * empty-data layout. The toggle button flips isListDisplay to swap grid and list along with its
 * icon, and the delete button asks for confirmation before removing every record of the account.
 * Tapping an item opens the product detail page with that item's goods id.
 */
package com.telsaren.TddPay.activity.total.myaccount.footprint;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyFootprintGridAdapter;
import com.telsaren.TddPay.adapter.MyFootprintListAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.MyFootPrintInfo;
import com.telsaren.TddPay.db.MyFootPrintDao;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * @Function: 我的足迹
 */
public class MyFootPrintActivity extends BaseActivity {

	public static final String PAGE_CODE = "1009";
	/**
	 * 初始化重要参数
	 */
	private RelativeLayout mNoViewDataLayout;
	private AbsListView mFootprintGrid;
	private AbsListView mFootprintList;

	private Context mContext;
	/**
	 * Starts false, which means grid mode. initUI reads it to pick the toggle icon, the handler
	 * reads it to pick the visible view, and onClick flips it.
	 */
	private boolean isListDisplay = false;
	/** 适配器 */
	private MyFootprintGridAdapter mGridAdapter;
	private MyFootprintListAdapter mListAdapter;
	/**
	 * Backing list for both adapters, so a position in either view indexes the same record.
	 * initData replaces it with the loaded, de-duplicated list.
	 */
	private List<MyFootPrintInfo> myPrintList;
	
	/**
	 * Created with the thread that constructs the activity, so handleMessage runs on that thread.
	 * It ignores the message contents and rebuilds both adapters from myPrintList on every
	 * message.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mGridAdapter = new MyFootprintGridAdapter(mContext , myPrintList);
			mListAdapter = new MyFootprintListAdapter(mContext, myPrintList);
			// Both views get their adapter here, so toggling later only has to change visibility.
			if(myPrintList.size() > 0){
				mNoViewDataLayout.setVisibility(View.GONE);
				btn_right.setVisibility(View.VISIBLE);
				btn_rightByLeft.setVisibility(View.VISIBLE);
				mFootprintGrid.setAdapter(mGridAdapter);
				mFootprintList.setAdapter(mListAdapter);
				if(isListDisplay){
					mFootprintList.setVisibility(View.VISIBLE);
					mFootprintGrid.setVisibility(View.GONE);
				}else{
					mFootprintGrid.setVisibility(View.VISIBLE);
					mFootprintList.setVisibility(View.GONE);
				}
			}else{
				// With no records, both views are hidden and the delete button is removed, leaving
				// the empty-data layout visible.
				mFootprintGrid.setVisibility(View.GONE);
				mFootprintList.setVisibility(View.GONE);
				mNoViewDataLayout.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_my_footprint);
		setTopText(getString(R.string.my_footprint));

		mNoViewDataLayout = (RelativeLayout)findViewById(R.id.no_view_data_layout);
		mFootprintGrid = (AbsListView)findViewById(R.id.footprint_grid);
		mFootprintList = (AbsListView)findViewById(R.id.footprint_list);

		Drawable drawable = getResources().getDrawable(R.drawable.delete_all_foot);
		// setCompoundDrawables draws using the drawable's bounds, so the bounds must be set first
		// or the icon has zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
		btn_right.setCompoundDrawables(drawable, null, null, null);  
		btn_right.setCompoundDrawablePadding(20);

		Drawable drawableLeft;
		if(isListDisplay){
			drawableLeft = getResources().getDrawable(R.drawable.footprint_list_image);
		}else{
			drawableLeft = getResources().getDrawable(R.drawable.footprint_grid_image);
		}
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight()); 
		btn_rightByLeft.setCompoundDrawables(drawableLeft, null, null, null);
		btn_rightByLeft.setCompoundDrawablePadding(20);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		myFootPrintDao = new MyFootPrintDao(mContext);
		myPrintList = new ArrayList<MyFootPrintInfo>();
		// Guests never trigger a load, so the list stays empty and the handler is never messaged.
		if(!UserManager.getInstance().isGuest()){
			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					// Duplicates are removed in place before the handler sees the list, and the
					// order the DAO returned is not kept.
					myPrintList = removeDuplicate(myFootPrintDao.getAllMyPrintList(UserManager.getUser().getCurrentAccount()));
					handler.sendEmptyMessage(0);
				}
			};
			ConnectionUtil.RequestNetInterface(mContext, runnable);
		}
	}
	
	/**
	 * Collapses equal elements by copying the list into a HashSet and back into the same list,
	 * which it then returns. Equality comes from the elements' equals and hashCode, so [A, B, A]
	 * becomes two elements in hash order. A null list throws NullPointerException.
	 */
	public static List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		btn_rightByLeft.setOnClickListener(this);
		mFootprintGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Ignores taps whose position is not below the current list size.
				if(myPrintList.size() > position){
						Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
						intent.putExtra("goodsId", myPrintList.get(position).getGoodId());
						MyFootPrintActivity.this.startActivity(intent);
				}
			}
		});
		// Behaves the same as the grid listener, since both views index the same list.
		mFootprintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if(myPrintList.size() > position){
						Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
						intent.putExtra("goodsId", myPrintList.get(position).getGoodId());
						MyFootPrintActivity.this.startActivity(intent);
				}
			}
		});

	}

	/**
	 * Dao
	 */
	private MyFootPrintDao myFootPrintDao ;

	/**
	 * @Function: 显示无数据界面
	 */
	public void setNoDataView(){
		mFootprintGrid.setVisibility(View.GONE);
		mFootprintList.setVisibility(View.GONE);
		btn_right.setVisibility(View.GONE);
		btn_rightByLeft.setVisibility(View.GONE);
		mNoViewDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == btn_right){
			// Cancel has no listener. Only the confirm action deletes every record of the current
			// account and switches to the empty-data view.
			NewDialogUtil.showTwoBtnDialog(mContext, "您是否要删除所有数据", null, getString(R.string.cancel), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					myFootPrintDao.deleteAllByUser(UserManager.getUser().getCurrentAccount());
					setNoDataView();
				}
			}, getString(R.string.confirm), true);
		}
		if(v == btn_rightByLeft){
			// Each tap alternates between list and grid, swapping visibility and setting the
			// matching icon the same way initUI does.
			isListDisplay = !isListDisplay;
			if(isListDisplay){
				mFootprintList.setVisibility(View.VISIBLE);
				mFootprintGrid.setVisibility(View.GONE);
			}else{
				mFootprintGrid.setVisibility(View.VISIBLE);
				mFootprintList.setVisibility(View.GONE);
			}
			Drawable drawableLeft;
			if(isListDisplay){
				 drawableLeft = getResources().getDrawable(R.drawable.footprint_list_image);
			}else{
				drawableLeft = getResources().getDrawable(R.drawable.footprint_grid_image);
			}
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight()); 
			btn_rightByLeft.setCompoundDrawables(drawableLeft, null, null, null);
			btn_rightByLeft.setCompoundDrawablePadding(20);
		}
	}

}
