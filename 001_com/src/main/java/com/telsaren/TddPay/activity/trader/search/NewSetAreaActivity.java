/*
 * Lets the user pick a province and then a city from a local address database, and returns the
 * choice to the caller. When Constant.ADDRESS_DB is set, onCreate downloads provinces, cities and
 * districts in a chained sequence and stores them through AddressDao. getPro reloads the province
 * list into a new adapter, both from onStart and after provinces are stored. Item clicks and the
 * province label post messages to a Handler, which switches the list between province mode (type
 * 1) and city mode (type 2). A city-mode click writes extras onto the launching Intent and
 * finishes.
 */
package com.telsaren.TddPay.activity.trader.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.NewAddressAdatperNew;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSetAreaActivity extends BaseActivity{

	private TextView tv_select,tv_select2;
	private NewAddressAdatperNew addAdapter;
	private ListView listView;
	private AddressDao adrDb;
	private int type =1; //省份选择为1，城市选择为2
	/**
	 * Last province row clicked in province mode.
	 */
	private Area area;
	private List<String> proNameList = new ArrayList<String>();		/* 省名称 集合 */
	private List<String> citNameyList = new ArrayList<String>();	    /* 市名称集合 */
	private List<Area> proAreas = new ArrayList<Area>();
	/**
	 * Fresh copy of proAreas built by getPro; the province-mode list shows it and clicks index
	 * into it.
	 */
	private List<Area> proAreasList = new ArrayList<Area>();
	/**
	 * City-mode rows; after message 1, index 0 may be an extra row whose city name is the selected
	 * province.
	 */
	private List<Area> cityAreas = new ArrayList<Area>();
	private List<Area> disAreas = new ArrayList<Area>();
	private String prov  = null;
	private String city = null;
	private boolean ispro=false;

	/**
	 * 通过Handler发送消息更新UI
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Stays empty if no province name matches prov, and is then passed to getCity as is.
			String provinceID = "";
			switch (msg.what) {
				case 1:
					// Moves the list next to the city label; case 2 moves it back beside the
					// province label.
					listView.setX(tv_select2.getX()+10);
					// Matches by name rather than ID, with no break, so the last province with
					// that name wins.
					for(Area area:proAreas){
						if(area.getProvinceName().equals(prov)){
							provinceID = area.getProvinceID();
						}
					}
					// Extra row carrying the province name. It goes to the top only when the
					// province has more than one city: 4 cities give 5 rows, with row 0 standing
					// for the whole province, while a single city is listed alone.
					Area areanew = new Area();
					areanew.setCityName(prov);
					cityAreas = adrDb.getCity(provinceID);
					if(cityAreas.size()>1) {
						cityAreas.add(0, areanew);
					}

					// Switching type to 2 makes the next item click read cityAreas and return a
					// result.
					type = 2;
					addAdapter.setData(cityAreas, type);
					break;
				case 2:
					listView.setX(tv_select.getX()+10);
					// Does not touch type; the tv_select click sets it to 1 before posting this
					// message.
					addAdapter.setData(proAreasList, 1);
					break;
				default:
					break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 请求地址本，写入地址数据库
		if(Constant.ADDRESS_DB){
			// Runs only when Constant.ADDRESS_DB is set; otherwise the list relies on what
			// AddressDao already holds.
			requestAreaData("0");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading here rebuilds the adapter from the database and resets to province mode each
		// time the screen becomes visible. adrDb and listView must already be set by initData and
		// initUI.
		getPro();
	}

	@Override
	public void initData() {
		super.initData();
		adrDb = new AddressDao(this);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_setarea_brand);
		setTopText("所在地");
		btn_left.setVisibility(View.VISIBLE);
		tv_select = (TextView)findViewById(R.id.tv_select);
		tv_select2 = (TextView)findViewById(R.id.tv_select2);
		listView = (ListView)findViewById(R.id.lv_list_provice);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_select.setTextColor(MyApplication.getContext().getResources().getColor(R.color.ff4d4d4d));
				tv_select2.setVisibility(View.VISIBLE);
				if (type == 1) {
					area = proAreasList.get(position);
					prov = area.getProvinceName();
					tv_select.setText(area.getProvinceName());
					sendMessage(1);
				} else if (type == 2) {
					// The result extras are written onto the Intent that launched this screen,
					// which is then handed back via setResult.
					Intent intent = getIntent();
					String cityName = cityAreas.get(position).getCityName();
					// Row 0 answers isPro=true with only the province name when the province row
					// was placed at index 0.
					if(position==0 && cityAreas.size()>1){
						ispro=true;
						intent.putExtra("isPro",ispro);
						intent.putExtra("proName",prov);
					}else{
						ispro=false;
						intent.putExtra("isPro",ispro);
						intent.putExtra("cityName",cityName);
						intent.putExtra("proName",prov);
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		tv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				type=1;
				tv_select2.setVisibility(View.INVISIBLE);
				sendMessage(2);
			}
		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.bt_left:
				finish();
				break;
		}
	}

	/**
	 * All UI switches go through handler; its no-argument constructor binds it to the looper of
	 * the thread that builds the activity.
	 */
	private void sendMessage(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	//请求地址数据并写入本地数据库
	//0-查询省
	//1-查询相应省的下的市
	//2-查询相应市下的区
	private void requestAreaData(final String areaType) {
		// Requests chain: a successful province reply stores provinces, refreshes the list and
		// asks for cities, and the city reply asks for districts. The loading dialog opened for
		// type "0" is dismissed only after the district reply is stored.
		new HttpRequest(this) {
			@Override
			public void start() {
				if("0".equals(areaType)){
					DialogUtil.showLoadingDialogWithTextDown(NewSetAreaActivity.this,NewSetAreaActivity.this.getString(R.string.initialize_data));
				}
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String responseResult) throws Exception {
				// Only response code 551001 is parsed; any other code shows errorInfo in a dialog
				// and stops the chain.
				if (respCode == 551001) {
					if("0".equals(areaType)){
						//1.解析省
						proAreas = XmlUtil.getXmlList(responseResult, Area.class, "column");
						//2.插入省数据库表
						adrDb.insertProvinces(proAreas);
								/* 获取省name名称*/
						proNameList.clear();
						for (Area area : proAreas) {
							proNameList.add(area.getProvinceName());
						}
						// Reloads the list from the database so freshly inserted provinces appear.
						getPro();
						requestAreaData("1");
					}else if("1".equals(areaType)){
						//3.解析城市
						cityAreas = XmlUtil.getXmlList(responseResult,
								Area.class, "column");
						//4.插入市区域表
						adrDb.insertCityList(cityAreas);
						/* 获取市name名称*/
						for (Area area : cityAreas) {
							citNameyList.add(area.getCityName());
						}
						requestAreaData("2");
					}else if("2".equals(areaType)){
						//5.解析区域
						disAreas = XmlUtil.getXmlList(responseResult, Area.class, "column");
						//6.插入区域数据库
						adrDb.insertDistricts(disAreas);
						DialogUtil.dismissDialog();
					}
				}else{
					ResultCheck.showHttpExceptionByDialog(
							NewSetAreaActivity.this,
							errorInfo,
							true,false);
				}
			}

			@Override
			public String method() {
				// Maps areaType to the service method name; any other type gives null.
				return "0".equals(areaType)?"queryProvince":"1".equals(areaType)?"queryCity":"2".equals(areaType)?"queryDistric":null;
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				String respCod = "";
				if("0".equals(areaType)){
					respCod = "shopMall39";
				}else if("1".equals(areaType)){
					respCod = "shopMall38";
				}else if("2".equals(areaType)){
					respCod = "shopMall40";
				}
				// Only the first parameter varies with areaType, and it is empty for an unknown
				// type; the other three are always null.
				return new Object[]{respCod,null,null,null};
			}

			@Override
			public void failured(String errorInfo) {
				ResultCheck.showHttpExceptionByDialog(
						NewSetAreaActivity.this,
						errorInfo,
						true,true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
											boolean isCloseCurrentForHttp) {
				// Ignores both incoming flags and always passes false to the parent.
				super.onclickByRuqestFail(false, false);
			}

			@Override
			public void requestFinish() {
			}
		}.startWebServerToHttp();
	}

	private void getPro(){
		// Reads provinces from AddressDao and attaches a new adapter on each call, so earlier
		// adapter state is discarded.
		proAreas = adrDb.getProvince();
		proAreasList = new ArrayList<Area>();
		proAreasList.addAll(proAreas);
		addAdapter = new NewAddressAdatperNew(this);
		listView.setAdapter(addAdapter);
		type = 1;
		addAdapter.setData(proAreasList,1);
	}


}
