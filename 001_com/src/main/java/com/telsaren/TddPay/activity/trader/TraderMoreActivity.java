/*
 * Shows a draggable grid of shortcut tiles and remembers their order as JSON in a text file. When
 * that file does not exist, getMore builds a default list of five function tiles followed by three
 * blank "空白" tiles and saves it. Otherwise it loads the list from the file, then binds the list to
 * the grid through DragAdapter. Tapping a tile opens a screen chosen by the tile's label, and
 * dragging one tile onto another shifts the tiles between them and saves the new order.
 * dataSourceList is the list that the click handler, the drag handler and saveItems all read, and
 * it is the one handed to the adapter.
 */
package com.telsaren.TddPay.activity.trader;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.appreciationservice.phonerecharge.PhoneRechargeActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.BrushCardPayActivity;
import com.telsaren.TddPay.activity.total.pay.payment.TotalPayActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderGoodsListActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromiseBusinessMainActivity;
import com.telsaren.TddPay.adapter.DragAdapter;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.FileUtils;
import com.telsaren.TddPay.util.JsonUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.view.dragging.DragGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class TraderMoreActivity extends BaseActivity {
	/**
	 * Each entry maps "item_image" to the tile's label string, which the click and drag handlers
	 * compare against, and "image_ID" to its drawable resource id; getMore may replace this list
	 * with one parsed from the saved file.
	 */
	private List<HashMap<String, Object>> dataSourceList = new ArrayList<HashMap<String, Object>>();
	private DragGridView mDragGridView;
	private DragAdapter mDragAdapter;
	/**
	 * Used only to test whether a saved layout exists; reading and writing go through fileUtils
	 * with the file name Constant.TRADER_MORE plus ".txt".
	 */
	String path =FileUtil.getSystemDirec() + Constant.SETTING_URL + Constant.TRADER_MORE+".txt";
	private FileUtils fileUtils;
	
	/**
	 * getMore dereferences mDragGridView and fileUtils, so it must run after initUI and initData
	 * have set them; any failure while building, saving or loading the list is only printed, and
	 * the grid is then left without an adapter.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getMore();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.tradermore);
		mDragGridView = (DragGridView) findViewById(R.id.dragGridView);
		setTopText(R.string.more);
	}
	@Override
	protected void initData() {
		super.initData();
		fileUtils = new FileUtils();
	}
	@Override
	protected void initListener() {
		super.initListener();
		mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The "item_image" value is the tile's label, not an image; a label that matches
				// no branch below, such as a blank "空白" tile, does nothing on tap.
				String image_item = (String) dataSourceList.get(position).get("item_image");
				//手机充值
				if(image_item.equals("手机充值")){
					// For the visitor account, the login screen is opened instead of the recharge
					// screen.
					noLogin();
					if(!"visitorAccount".equals(_global.GetCurrentAccount()))
						startToNextActivity(PhoneRechargeActivity.class);
					//彩票、电影：不做处理
				}else if(image_item.equals("彩票") || image_item.equals("电影")){
					
					//刷卡器
				}else if(image_item.equals("刷卡器")){
					startToNextActivity(TotalPayActivity.class);

					//一诺千金
				}else if(image_item.equals("一诺千金")){
					startToNextActivity(PromiseBusinessMainActivity.class);

					//红条购物
				}else if(image_item.equals("红条购物")){
					startToNextActivity(PreTraderGoodsListActivity.class);
					//充值宝
				}else if(image_item.equals("充值宝")){
					// An explicit Intent is built here so the extra onlyMyself can be set to
					// false.
					Intent intent=new Intent(TraderMoreActivity.this, BrushCardPayActivity.class);
					intent.putExtra("onlyMyself", false);
					startActivity(intent);
				}
			}
		});
		mDragGridView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				LogHelper.i("v"+v);
				// Returning false leaves the long press unconsumed, so this listener only logs the
				// view.
				return false;
			}
		});

		//监听数据交换
		mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {				
				// from is the dragged tile's position and to is the drop position; blank tiles
				// cannot be dragged, so dropping one leaves the list unchanged.
				HashMap<String, Object> temp = dataSourceList.get(from);
				if(temp.get("item_image").equals("空白")) return;
				// Adjacent swaps shift every tile between the two positions by one place and carry
				// the dragged tile to to; e.g. from=1, to=3 swaps 1↔2 and then 2↔3, so [A,B,C,D]
				// becomes [A,C,D,B].
				if(from < to){
					for(int i=from; i<to; i++){
						Collections.swap(dataSourceList, i, i+1);
					}
				}else if(from > to){
					for(int i=from; i>to; i--){
						Collections.swap(dataSourceList, i, i-1);
					}
				}
				try {
					// The list is saved right after the reorder so the new order survives a
					// restart; a failed save is only printed, and the in-memory order stays
					// changed.
					saveItems();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After the swaps temp already sits at position to, so this keeps that slot
				// holding the dragged tile before to is passed to mDragAdapter.setItemHide.
				dataSourceList.set(to, temp);
				mDragAdapter.setItemHide(to);
			}
		});
	}

	private void noLogin() {
		// _global may not be set yet, so it is fetched from GlobalVariable before the visitor
		// check.
		if(_global == null)_global = GlobalVariable.getInstance();
		if("visitorAccount".equals(_global.GetCurrentAccount())){
			new WithoutLoginToolClass(this).goToLogin();
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}


	public void  getMore() throws Exception{

		// Only the file's existence is checked; the default list is then written by saveItems, so
		// later launches take the load branch.
		File file = new File(path);		
		if(!file.exists()){   // 如果文件不存在
			// Default layout: five function tiles followed by three blank "空白" placeholders, eight
			// entries in all; the blanks are the tiles the drag handler refuses to move.
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("item_image", "手机充值");
			map1.put("image_ID", R.drawable.trader_more_recharge);
			dataSourceList.add(map1);

			HashMap<String, Object> map4 = new HashMap<String, Object>();
			map4.put("item_image", "刷卡器");
			map4.put("image_ID",R.drawable.trader_more_swiping);
			dataSourceList.add(map4);

			HashMap<String, Object> map5 = new HashMap<String, Object>();
			map5.put("item_image", "一诺千金");
			map5.put("image_ID",R.drawable.trader_more_promisebusiness);
			dataSourceList.add(map5);

			HashMap<String, Object> map6 = new HashMap<String, Object>();
			map6.put("item_image", "红条购物");
			map6.put("image_ID",R.drawable.trader_more_pretradergoods);
			dataSourceList.add(map6);
			
			HashMap<String, Object> map7= new HashMap<String, Object>();
			map7.put("item_image", "充值宝");
			map7.put("image_ID",R.drawable.trader_more_rechargemoney);
			dataSourceList.add(map7);

			HashMap<String, Object> map8 = new HashMap<String, Object>();
			map8.put("item_image", "空白");
			map8.put("image_ID",R.drawable.trader_more_blank);
			dataSourceList.add(map8);
			HashMap<String, Object> map9 = new HashMap<String, Object>();
			map9.put("item_image", "空白");
			map9.put("image_ID",R.drawable.trader_more_blank);
			dataSourceList.add(map9);
			HashMap<String, Object> map10 = new HashMap<String, Object>();
			map10.put("item_image", "空白");
			map10.put("image_ID",R.drawable.trader_more_blank);
			dataSourceList.add(map10);
			
			saveItems();
		}else
			dataSourceList = JsonUtil.changeJsonToArray(fileUtils.read(this,Constant.TRADER_MORE+".txt"));
		mDragAdapter = new DragAdapter(this,dataSourceList);
		mDragGridView.setAdapter(mDragAdapter);
	}
	private void saveItems() throws Exception {			
		// An empty list is never written, so an empty list cannot replace the saved layout.
		if(dataSourceList.size() != 0)
			fileUtils.save(this,Constant.TRADER_MORE+".txt",JsonUtil.changeArrayDateToJson(dataSourceList));
	}

}
