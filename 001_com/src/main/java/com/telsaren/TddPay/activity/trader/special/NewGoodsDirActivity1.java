/*
 * Shows the goods category screen: first-level menus in one list and the second-level menus of the
 * selected entry in another. When connected, onCreate asks the server for the category XML;
 * offline, it parses the copy kept in CategoryGoodsDao. Every path that obtains data ends in
 * showData, which builds both adapters. Tapping a first-level row swaps in that row's second-level
 * data and records the row in the static mPosition.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyDirFirstAdapter;
import com.telsaren.TddPay.adapter.MyDirTwoAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.FirstMenuBean;
import com.telsaren.TddPay.bean.GoodsDirBean;
import com.telsaren.TddPay.bean.TwoMenuBean;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.CategoryGoodsDao;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/**
 * 商品分类
 */
public class NewGoodsDirActivity1 extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final String PAGE_CODE = "1002";
	private ListView listView;// 一级目录
	private ListView lv_container;// 二级目录
	private MyDirFirstAdapter firstAdapter;//一级目录的适配器
	private MyDirTwoAdapter secondAdapter;//二级目录的适配器
	/**
	 * Static, so the value outlives any one instance and is shared between them. onItemClick sets
	 * it and onDestroy puts it back to 0.
	 */
	public static int mPosition;	//当前一级目录点击的索引值
	
	private List<FirstMenuBean> firstMenuList;//一级菜单数据
	private List<TwoMenuBean> twoMenuList;//二级菜单数据
	private GoodsDirBean goodsDirBean;
	private RecordPreferences categoryshare;// 存储xml的md5码
	private CategoryGoodsDao categoryGoodsDao;//分类商品
	private ImageView bt_left;
	private RelativeLayout rl_baseactivity_search;	//搜索

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// categoryGoodsDao is used here and in the request callbacks, so initData must have run
		// before this point. Offline, a parse failure leaves goodsDirBean null, and showData then
		// shows the failure dialog.
		if (ConnectionUtil.isConn(this)) {
			requestData();//加载网络数据
		} else {
			try {
				goodsDirBean = new GoodsDirPull().getXmlObject(categoryGoodsDao.getCategoryxml());
			} catch (Exception e) {
				e.printStackTrace();
			}
			showData();
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.act_goods_dir);

		// 隐藏公共页面中的控件-----------------------------------------
		getCenterViewlayout().setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listview);	//一级目录
		lv_container = (ListView) findViewById(R.id.lv_container);		//二级目录
		bt_left = (ImageView) findViewById(R.id.bt_left);
		rl_baseactivity_search = (RelativeLayout) findViewById(R.id.rl_baseactivity_search);
	}

	@Override
	protected void initData() {
		super.initData();
		categoryshare = RecordPreferences.getInstance(this);
		categoryGoodsDao = new CategoryGoodsDao(this);
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnItemClickListener(this);
		rl_baseactivity_search.setOnClickListener(this);
		bt_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 左上返回一新版返回
		if(v == bt_left){
			this.onBackPressed();
		}else if(v == rl_baseactivity_search ){
			// Opens the search screen by its class name. logo carries this page's code and
			// searchType is fixed at "1001".
			Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.search.AppSearchActivity", null);
			intent.putExtra("logo", PAGE_CODE);
			intent.putExtra("searchType", "1001");
			startActivity(intent);	
		}
	}

	/**
	 * 联网请求数据
	 */
	private void requestData() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo, final String xml) throws Exception {
				// On 551001 the raw XML is saved before it is parsed, so the cache holds it even
				// if parsing throws, and the parsed md5 is stored for the next request. Codes
				// 551217 and 551018 reuse the cached XML instead. Any other code only shows
				// errorInfo in a dialog, and no adapters are set.
				if (551001 == respCode) {// 成功

					categoryGoodsDao.InsertCategoryxml(xml);
					goodsDirBean = new GoodsDirPull().getXmlObject(xml);
					
					categoryshare.addMdData("categoryMD5", goodsDirBean.getMd5());
					showData();
				} else if (551217 == respCode) {
					goodsDirBean = new GoodsDirPull().getXmlObject(categoryGoodsDao.getCategoryxml());
					showData();
				} else if(respCode ==551018){
					goodsDirBean = new GoodsDirPull().getXmlObject(categoryGoodsDao.getCategoryxml());
					showData();
				}  else {
					NewDialogUtil.showOneBtnDialog(NewGoodsDirActivity1.this, errorInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "findGoodsTypeNew";
			}

			@Override
			public Object[] getEncryptionParam() {
                GoodsDirBean xml = new GoodsDirBean();
                // Sends the md5 saved from the last successful response as typeMD5. Before one has
                // been saved, the default "newMD5" is sent instead.
                xml.setMd5(categoryshare.getMdData("categoryMD5", "newMD5"));
                return new Object[]{"shopMall01", new String[]{"typeMD5"}, new String[]{"md5"}, xml};
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				// A failed request falls back to the cached XML the same way the offline path in
				// onCreate does.
				try {
					goodsDirBean = new GoodsDirPull().getXmlObject(categoryGoodsDao.getCategoryxml());
				} catch (Exception e) {
					e.printStackTrace();
				}
				showData();
			}

			@Override
			public void start() {
				super.start();
			}
		}.startRequest();
	}

	/**
	 * 显示数据
	 */
	private void showData() {
		if (goodsDirBean == null) {
			NewResultDialog mNewResultDialog = new NewResultDialog(this, NewResultDialog.TYPE_OPERATE_FAIL);
			mNewResultDialog.show();
		} else {
			firstMenuList = goodsDirBean.getFirstMenuList();		//一级菜单数据
			// The screen opens on the second-level menus of the first column, so the parsed tree
			// must hold at least one column.
			twoMenuList = firstMenuList.get(0).getTwoMenuList();	//二级菜单数据			
			
			secondAdapter = new MyDirTwoAdapter(this);			//二级菜单适配器
			secondAdapter.setData(twoMenuList);						//二级菜单数据
			lv_container.setAdapter(secondAdapter);
			
			
	    	firstAdapter = new MyDirFirstAdapter(this,firstMenuList);		//一级目录
	        listView.setAdapter(firstAdapter);//一级目录
	       
		}
	}

	/**
	 * 点击列表中选择二级菜单
	 */
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mPosition = position;
		// Both adapters are refreshed because the tapped row's selected state changes as well as
		// the second-level contents. The second list is reset to its top so a scroll offset from
		// the previous category does not carry over.
		twoMenuList = firstMenuList.get(position).getTwoMenuList();//二级目录
		
		secondAdapter.setData(twoMenuList);
		
		secondAdapter.notifyDataSetChanged();		//更新列表中的选择状态
		firstAdapter.notifyDataSetChanged();
		listView.smoothScrollToPositionFromTop(position, 0, 500);		//点击的目录平滑滚动到顶部，耗时0.5秒
		lv_container.setSelection(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static index so a later instance does not inherit the old row.
		mPosition = 0;
	}
}
