/*
 * Full-screen popup that lets the user either pick one of the saved delivery addresses passed in,
 * or drill down through province, city, district and town, then reports the choice through
 * CallBackData and closes itself. The field type (1 province, 2 city, 3 district, 4 town) records
 * which level lv_select_other_address is showing. One shared addressAdatper is refilled with
 * proList, cityList, areaList or townList as the level changes. Province, city and district names
 * come from the AddressDao supplied by SelectAdressPresenter, while towns arrive later through
 * showTown or showNodata after queryTown. Item clicks and header taps post numbered messages to
 * handler, which swaps the list data and moves type.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SelectReceivingAddressAdapter;
import com.telsaren.TddPay.adapter.addressAdatper;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.shop.TownBean;
import com.telsaren.TddPay.bean.shop.TownReq;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.iview.shop.ISelectAddressView;
import com.telsaren.TddPay.presenter.shop.SelectAdressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址PopupWindow
 * 
 */
public class SelectReceivingAddressPopupWindow extends PopupWindow implements ISelectAddressView,
		View.OnClickListener {
	private static final String TAG = "SelectAddress";
	// 声明布局文件
	private View couponView;
	// 声明返回Back图片
	private ImageView img_back;
	// 声明标题关闭图片
	private ImageView img_close;
	// 声明标题布局文件
	private TextView tv_title;
	private View v, dismiss_view;
	// 声明横线布局
	private View view_is_show;
	// 声明收货地址资源布局列表
	private ListView lv_select_receiving_address;
	// 声明其他地址布局
	private TextView tv_select_other_address;
	// 声明布局样式
	private LinearLayout li_other_address;
	// 声明显示省
	private TextView tv_province;
	/**
	 * Single list reused for all four picker levels; only its adapter's data is swapped, so row
	 * positions always refer to whichever name list was last passed to setData.
	 */
	private ListView lv_select_other_address;
	// 声明显示市
	private TextView tv_city;
	// 声明显示地区
	private TextView tv_district;
	// 声明显示镇
	private TextView tv_town;
	// 声明布局器
	private LayoutInflater inflater;
	// 声明上下文
	private Context context;
	// 声明收货地址选中布局
	private RelativeLayout rl_receiving_address;
	// 声明收货地址集合
	private List<BuyerTakeGoodsAddressModel> buyerTakeGoodsAddressModels;
	// 声明适配器
	private SelectReceivingAddressAdapter selectReceivingAddressAdapter;
	// 声明其他地址适配器
	private addressAdatper addressAdatper;
	// 声明判断是省市还是区地址
	private int type = 1;
	// 声明省集合
	private List<String> proList = new ArrayList<String>();
	// 声明市集合
	private List<String> cityList = new ArrayList<String>();
	// 声明区域集合
	private List<String> areaList = new ArrayList<String>();
	// 声明街道集合
	private List<String> townList = new ArrayList<String>();
	// 声明省内容
	private List<Area> proAreas = new ArrayList<Area>();
	// 声明市内容
	private List<Area> cityAreas = new ArrayList<Area>();
	// 区域内容
	private List<Area> disAreas = new ArrayList<Area>();
	// 记录Dao
	private AddressDao adrDb;
	// 省数据
	private String province = null;
	// 市数据
	private String city = null;
	// 区数据
	private String district = null;
	// 当前默认显示值
	private String defaultText;
	// 记录最后一次选中的位置
	private int lastProPosition, lastCityPosition, lastDisPosition, lastTownPosition;
	// 镇地址数据
	private String town = null;
	// 地址交互器
	private SelectAdressPresenter selectAdressPresenter;
	// 声明是否为收货人地址列表
	private boolean isSelectReceivingAddress;
	// 声明用于传地址的回调
	private CallBackData callBackData;
	// 记录选中当地地址
	private RecordPreferences recordPreferences;

	// 国家名称
	private String countryName;


	/**
	 * 构造方法
	 */
	@SuppressLint("InlinedApi")
	public SelectReceivingAddressPopupWindow(Context context, View v,
			List<BuyerTakeGoodsAddressModel> buyerTakeGoodsAddressModels,
			CallBackData callBackData, boolean isSelectReceivingAddress, String countryName) {
		// Both dimensions are MATCH_PARENT, so the popup covers the whole window; tapping
		// dismiss_view or img_close closes it.
		super(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		// 获取上下文
		this.context = context;
		this.v = v;
		this.buyerTakeGoodsAddressModels = buyerTakeGoodsAddressModels;
		this.callBackData = callBackData;
		this.isSelectReceivingAddress = isSelectReceivingAddress;
		// countryName is read only when a district is picked, to choose which last-address
		// preference to write.
		this.countryName = countryName;

		// 初始化
		initUI();
		// 初始化监听
		initListener();
		// 初始化数据
		initData();
		// 设置动画样式
		this.setAnimationStyle(R.style.PopupWindowAinmation);

	}

	/**
	 * The presenter is created first because adrDb and the town query both come from it. In
	 * non-receiving mode the saved-address adapter is never created and the popup opens directly
	 * on the province list.
	 */
	protected void initData() {
		selectAdressPresenter = new SelectAdressPresenter(context, this, false);
		defaultText = ApplicationContext.getString(R.string.please_select);
		adrDb = selectAdressPresenter.getAdrDb();
		// 添加收货地址适配器
		if (isSelectReceivingAddress) {
			selectReceivingAddressAdapter = new SelectReceivingAddressAdapter(context);
			selectReceivingAddressAdapter.setData(buyerTakeGoodsAddressModels);
			lv_select_receiving_address.setAdapter(selectReceivingAddressAdapter);
		}
		// 添加其他地址适配器
		addressAdatper = new addressAdatper(context);
		// One adapter serves every level: setData replaces its rows, and setLastAddressPosition is
		// given -1 for a freshly loaded level or a remembered position when the user returns to a
		// level.
		lv_select_other_address.setAdapter(addressAdatper);
		// 默认显示为其他地址，非收货人地址列表
		if(!isSelectReceivingAddress){
			// This entry hides img_back, since there is no saved-address list to return to.
			selectOtherAddress();
		}
	}

	/**
	 * 初始化布局
	 */
	protected void initUI() {
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		inflater = LayoutInflater.from(context);
		// Inflated with a null parent because the view becomes the popup's content view at the end
		// of this method.
		couponView = inflater.inflate(R.layout.layout_select_receiving_address_popupwindow, null);
		couponView.setFocusable(true);
		dismiss_view = couponView.findViewById(R.id.dismiss_view);
		// 声明返回图片
		img_back = (ImageView) couponView.findViewById(R.id.img_back);
		// 声明标题
		tv_title = (TextView) couponView.findViewById(R.id.tv_title);
		// 声明关闭图片
		img_close = (ImageView) couponView.findViewById(R.id.img_close);
		// 声明横线布线
		view_is_show = couponView.findViewById(R.id.view_is_show);
		// 设置标题初始值
		tv_title.setText(ApplicationContext.getString(R.string.select_receiving_address));
		// 声明收货地址初始化布局
		rl_receiving_address = (RelativeLayout) couponView.findViewById(R.id.rl_receiving_address);
		// 声明收货地址列表布局
		lv_select_receiving_address = (ListView) couponView
				.findViewById(R.id.lv_select_receiving_address);
		// 声明其他地址布局
		tv_select_other_address = (TextView) couponView.findViewById(R.id.tv_select_other_address);
		// 声明其他地址样式
		li_other_address = (LinearLayout) couponView.findViewById(R.id.li_other_address);
		// 声明省布局
		tv_province = (TextView) couponView.findViewById(R.id.tv_province);
		// 声明市布局
		tv_city = (TextView) couponView.findViewById(R.id.tv_city);
		// 声明地区布局
		tv_district = (TextView) couponView.findViewById(R.id.tv_district);
		// 声明镇布局
		tv_town = (TextView) couponView.findViewById(R.id.tv_town);
		// 声明其他地址列表布局
		lv_select_other_address = (ListView) couponView.findViewById(R.id.lv_select_other_address);
		// 添加布局
		this.setContentView(couponView);
	}

	/**
	 * 初始化监听
	 */
	protected void initListener() {
		dismiss_view.setOnClickListener(this);
		img_back.setOnClickListener(this);
		img_close.setOnClickListener(this);
		lv_select_receiving_address.setOnItemClickListener(selectReceivingAddressItemClickListener);
		lv_select_other_address.setOnItemClickListener(selectOtherAddressItemClickListener);
		tv_select_other_address.setOnClickListener(this);
		tv_province.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_district.setOnClickListener(this);
		tv_town.setOnClickListener(this);
	}

	/**
	 * 发送信息
	 * 
	 * @param what
	 */
	private void sendMessage(int what) {
		// Posting through handler rather than calling directly makes the list swap run on the
		// handler's looper after the current click callback has returned.
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	/**
	 * 其他地址事件
	 */
	private void selectOtherAddress() {
		// 初始化隐藏返回按钮
		setImgBackVisibility(false);
		// 初始化收货人地址隐藏
		setReceivingAddressVisibility(false);
		// 隐藏横线布局
		setViewIsShowVisibility(false);
		// 显示标题
		setTitle(false);
		// 初始化显示其他地址选择列表
		setOtherAddressVisibility(true);
		// 获取省数据
		proAreas = adrDb.getProvince();
		// setCityInfo appends without clearing; proList is empty here because the constructor,
		// through initData, is the only caller of this method, and type is still 1.
		setCityInfo(proAreas, type);
		addressAdatper.setData(proList);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Header tabs post 5 (back to provinces), 4 (back to cities) or 7 (back to districts); the
		// text already shown in lower tabs stays until a new pick resets it.
		switch (v.getId()) {
		// 当点击地址层级
		case R.id.tv_province:
			sendMessage(5);
			break;
		case R.id.tv_city:
			sendMessage(4);
			break;
		// 当点击返回按钮
		case R.id.img_back:
			// 隐藏其他地址布局
			setOtherAddressVisibility(false);
			// 隐藏返回按钮
			setImgBackVisibility(false);
			// Resetting type to 1 makes list taps act as province picks again and makes the next
			// tv_select_other_address tap fill proList at province level.
			type = 1;
			// 隐藏省
			setTextProvinceTextColor(false);
			setTextProvinceText(defaultText);
			setTextProvinceVisibility(false);
			// 隐藏市
			setTextCityTextColor(false);
			setTextCityText(defaultText);
			setTextCityVisibility(false);
			// 隐藏区
			setTextDistrictTextColor(false);
			setTextDistrictText(defaultText);
			setTextDistrictVisibility(false);
			// 隐藏镇
			tv_town.setTextColor(ApplicationContext.getColor(R.color.promise_red));
			tv_town.setText(defaultText);
			tv_town.setVisibility(View.GONE);
			// 显示收货地址布局
			setReceivingAddressVisibility(true);
			// 显示横线布局
			setViewIsShowVisibility(true);
			// 显示标题
			setTitle(true);

			break;
		case R.id.tv_district:
			sendMessage(7);
			break;
		// 当选择其他地址时
		case R.id.tv_select_other_address:
			// 隐藏收货地址布局
			setReceivingAddressVisibility(false);
			// 隐藏横线布局
			setViewIsShowVisibility(false);
			// 隐藏标题
			setTitle(false);
			// 显示其他地址布局
			setOtherAddressVisibility(true);
			// 显示返回按钮
			setImgBackVisibility(true);
			// 显示省
			setTextProvinceVisibility(true);
			proAreas = adrDb.getProvince();
			// proList is cleared only when the DAO returns provinces; on a null or empty result
			// the previous names remain and setCityInfo adds nothing.
			if (proAreas != null && proAreas.size() > 0) {
				proList.clear();
			}
			// Relies on type being 1 at this point, as the initial value and the img_back case
			// leave it.
			setCityInfo(proAreas, type);
			addressAdatper.setData(proList);
			break;
		// 当选择关闭按钮
		case R.id.img_close:
		// Both close controls fall through to the toggle; because the popup is showing when they
		// are tapped, the toggle dismisses it.
		case R.id.dismiss_view:
			// 隐藏PopWindow 方法封装
			showPopupWindow();
			break;
		}
	}

	/**
	 * 方法封装显示PopupWindow
	 */
	public void showPopupWindow() {
		// Toggle used both ways: outside callers open the popup with it at Gravity.TOP with zero
		// offsets, and item picks and close buttons call it to dismiss.
		if (isShowing()) {
			// 如果正在显示则隐藏PopupWindow
			dismiss();
		} else {
			// 如果没有显示，则显示PopupWindow
			this.showAtLocation(v, Gravity.TOP, 0, 0);
		}
	}

	/**
	 * 显示其他地址布局
	 * 
	 * @param isShowing
	 */
	private void setOtherAddressVisibility(boolean isShowing) {
		if (isShowing) {
			li_other_address.setVisibility(View.VISIBLE);
		} else {
			li_other_address.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示收货地址布局
	 * 
	 * @param isShowing
	 */
	private void setReceivingAddressVisibility(boolean isShowing) {
		if (isShowing) {
			rl_receiving_address.setVisibility(View.VISIBLE);
		} else {
			rl_receiving_address.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示横线布局
	 * 
	 * @param isShowing
	 */
	private void setViewIsShowVisibility(boolean isShowing) {
		if (isShowing) {
			view_is_show.setVisibility(View.VISIBLE);
		} else {
			view_is_show.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题名
	 * 
	 * @param receiveOrOther
	 */
	private void setTitle(boolean receiveOrOther) {
		if (receiveOrOther) {
			tv_title.setText(ApplicationContext.getString(R.string.select_receiving_address));
		} else {
			tv_title.setText(ApplicationContext.getString(R.string.select_address));
		}
	}

	/**
	 * 显示/隐藏返回按钮
	 * 
	 * @param isShowing
	 */
	private void setImgBackVisibility(boolean isShowing) {
		if (isShowing) {
			img_back.setVisibility(View.VISIBLE);
		} else {
			img_back.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置省显示
	 * 
	 * @param isShowing
	 */
	private void setTextProvinceVisibility(boolean isShowing) {
		if (isShowing) {
			tv_province.setVisibility(View.VISIBLE);
		} else {
			tv_province.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置省字体颜色
	 * 
	 * @param redOrBlack
	 */
	private void setTextProvinceTextColor(boolean redOrBlack) {
		// true gives the color for a chosen value and false the promise_red placeholder color used
		// with defaultText; the city and district helpers follow the same convention.
		if (redOrBlack) {
			tv_province.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
		} else {
			tv_province.setTextColor(ApplicationContext.getColor(R.color.promise_red));
		}
	}

	/**
	 * 设置省字体内容
	 * 
	 * @param text
	 */
	private void setTextProvinceText(String text) {
		tv_province.setText(text);
	}

	/**
	 * 设置市显示
	 * 
	 * @param isShowing
	 */
	private void setTextCityVisibility(boolean isShowing) {
		if (isShowing) {
			tv_city.setVisibility(View.VISIBLE);
		} else {
			tv_city.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置市颜色
	 * 
	 * @param redOrBlack
	 */
	private void setTextCityTextColor(boolean redOrBlack) {
		if (redOrBlack) {
			tv_city.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
		} else {
			tv_city.setTextColor(ApplicationContext.getColor(R.color.promise_red));
		}
	}

	/**
	 * 设置市内容
	 * 
	 * @param text
	 */
	private void setTextCityText(String text) {
		tv_city.setText(text);
	}

	/**
	 * 设置区显示
	 * 
	 * @param isShowing
	 */
	private void setTextDistrictVisibility(boolean isShowing) {
		if (isShowing) {
			tv_district.setVisibility(View.VISIBLE);
		} else {
			tv_district.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置区颜色
	 * 
	 * @param redOrBlack
	 */
	private void setTextDistrictTextColor(boolean redOrBlack) {
		if (redOrBlack) {
			tv_district.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
		} else {
			tv_district.setTextColor(ApplicationContext.getColor(R.color.promise_red));
		}
	}

	/**
	 * 设置区内容
	 * 
	 * @param text
	 */
	private void setTextDistrictText(String text) {
		tv_district.setText(text);
	}

	/**
	 * 填充省、市或区名称集合
	 * 
	 * @param areas
	 *            数据
	 * @param type
	 *            地址层级：1省、2市、3区
	 */
	public void setCityInfo(List<Area> areas, int type) {
		// The type parameter shadows the field and picks the target list: for example, three Area
		// rows with type 2 add three city names to cityList. Names are appended, so callers clear
		// the target first, as handler cases 1 and 2 do. A null list, or a type outside 1 to 3,
		// adds nothing.
		if (areas != null) {
			for (Area area : areas) {
				if (type == 1) {
					proList.add(area.getProvinceName());
				} else if (type == 2) {
					cityList.add(area.getCityName());
				} else if (type == 3) {
					areaList.add(area.getDistrictName());
				}
			}
		}
	}

	/**
	 * 收货地址点击事件
	 */
	private OnItemClickListener selectReceivingAddressItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BuyerTakeGoodsAddressModel addressModel = new BuyerTakeGoodsAddressModel();
			// position indexes the constructor's list directly, so the adapter rows must keep the
			// same order as buyerTakeGoodsAddressModels.
			addressModel = buyerTakeGoodsAddressModels.get(position);
			province = addressModel.getMakePro();
			city = addressModel.getMakeCity();
			district = addressModel.getMakeArea();
			town = addressModel.getMakeTown();
			// A null town is reported as an empty string. false plus the saved address ID mark
			// this as a saved-address pick, unlike the picker's true plus null.
			town = town != null ? town : "";
			callBackData.getData(province, city, district, town, false, buyerTakeGoodsAddressModels
					.get(position).getMakeAddressID());
			recordPreferences = RecordPreferences.getInstance(context);
			// Picking a saved address records false here, whereas picking a district in the picker
			// records true.
			recordPreferences.setIsSelectNewAddress(false);
			showPopupWindow();
		}
	};

	/**
	 * 其他地址点击事件
	 */
	private OnItemClickListener selectOtherAddressItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clearing town on every pick means a district stored to preferences, or reported by
			// showNodata, always carries an empty town.
			town = "";
			// type decides which level the tapped row belongs to; each branch stores the row
			// position so the row can be marked again when the user returns to that level through
			// a header tab.
			if (type == 1) {
				// 当选择省时
				lastProPosition = position;
				province = proList.get(position);
				// 填充选中省的样式
				setTextProvinceTextColor(true);
				setTextProvinceText(province);
				sendMessage(1);
			} else if (type == 2) {
				// 当选择市时
				lastCityPosition = position;
				city = cityList.get(position);
				// 填充选中市的样式
				setTextCityTextColor(true);
				setTextCityText(city);
				sendMessage(2);
			} else if (type == 3) {
				// 当选择区时
				lastDisPosition = position;
				district = areaList.get(position);
				// 填充选中区的样式
				setTextDistrictTextColor(true);
				setTextDistrictText(district);
				sendMessage(3);
				// The last address is saved as soon as a district is picked, before any town is
				// known. Only two specific country-name values select a storage method, but
				// setCountryInfo runs for any non-empty name.
				recordPreferences = RecordPreferences.getInstance(context);
				recordPreferences.setIsSelectNewAddress(true);
				if (!TextUtils.isEmpty(countryName)) {
					if (countryName.equals("中国")) {
						recordPreferences.setLastAddress(province, city, district, town, "");
					} else if (countryName.equals("柬埔寨")) {
						recordPreferences.setLastAddressKHM(province, city, district, town, "");
					}
					recordPreferences.setCountryInfo(countryName);
				}
			} else if (type == 4) {
				// 当选择镇时
				if (townList != null && addressAdatper.getCount() == townList.size()) {
					lastTownPosition = position;
					town = townList.get(position);
					// 填充选中镇的样式
					tv_town.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
					tv_town.setText(town);
					sendMessage(6);
				}
			}
		}
	};

	// 处理信息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each case keeps type in step with the data placed in the adapter: 1 to 3 move one
			// level down, 4, 5 and 7 move back up, and 6 finishes.
			switch (msg.what) {
			// 选中省后
			case 1:
				// 填充市
				String provinceID = "";
				// The ID is found by matching names: with duplicate names the last match wins, and
				// with no match an empty ID is passed to the DAO. Cases 2 and 3 work the same way.
				for (Area area : proAreas) {
					if (area.getProvinceName().equals(province)) {
						provinceID = area.getProvinceID();
					}
				}
				cityAreas = adrDb.getCity(provinceID);
				type = 2;
				cityList.clear();
				setCityInfo(cityAreas, type);
				// A new level starts with no marked row, and the lower tabs are reset to
				// placeholders so an earlier deeper pick is not shown under the new province.
				addressAdatper.setLastAddressPosition(-1);
				addressAdatper.setData(cityList);
				lv_select_other_address.setSelection(0);
				setTextCityVisibility(true);
				setTextDistrictVisibility(false);
				tv_town.setVisibility(View.GONE);
				setTextCityTextColor(false);
				setTextCityText(defaultText);
				setTextDistrictTextColor(false);
				setTextDistrictText(defaultText);
				tv_town.setTextColor(ApplicationContext.getColor(R.color.promise_red));
				tv_town.setText(defaultText);
				break;
			case 2:
				// 填充区地址
				String cityID = "";
				for (Area area : cityAreas) {
					if (area.getCityName().equals(city)) {
						cityID = area.getCityID();
					}
				}
				disAreas = adrDb.getDistrict(cityID);
				type = 3;
				areaList.clear();
				setCityInfo(disAreas, type);
				// Same reset as case 1, one level lower: the district tab is shown as a
				// placeholder and the town tab is hidden.
				addressAdatper.setLastAddressPosition(-1);
				addressAdatper.setData(areaList);
				lv_select_other_address.setSelection(0);
				setTextDistrictVisibility(true);
				tv_town.setVisibility(View.GONE);
				setTextDistrictTextColor(false);
				setTextDistrictText(defaultText);
				tv_town.setTextColor(ApplicationContext.getColor(R.color.promise_red));
				tv_town.setText(defaultText);
				break;
			case 3:
				// 填充镇地址
				String districtID = "";
				for (Area area : disAreas) {
					if (area.getDistrictName().equals(district)) {
						districtID = area.getDistrictID();
					}
				}
				// type becomes 4 before the query so that showTown and showNodata accept the
				// reply; until the reply arrives, the adapter keeps showing districts.
				type = 4;
				TownReq townReq = new TownReq();
				townReq.setDistrictId(districtID);
				selectAdressPresenter.queryTown(townReq);
				break;
			case 4:
				// 返回市
				addressAdatper.setLastAddressPosition(lastCityPosition);
				addressAdatper.setData(cityList);
				lv_select_other_address.setSelection(0);
				type = 2;
				break;
			case 5:
				// 返回省
				addressAdatper.setLastAddressPosition(lastProPosition);
				addressAdatper.setData(proList);
				lv_select_other_address.setSelection(0);
				type = 1;
				break;
			case 6:
				// 回传选中的其他地址
				callBackData.getData(province, city, district, town, true, null);
				showPopupWindow();
				break;
			case 7:
				// 返回区
				addressAdatper.setLastAddressPosition(lastDisPosition);
				addressAdatper.setData(areaList);
				lv_select_other_address.setSelection(0);
				type = 3;
				break;
			}
		}
	};

	@Override
	public void showAddress() {

	}

	@Override
	public void showTown(List<TownBean> townBeanList) {
		// 仅在等待镇数据时填充
		if (type != 4) {
			return;
		}
		// 填充镇数据
		townList.clear();
		tv_town.setVisibility(View.VISIBLE);
		tv_town.setTextColor(ApplicationContext.getColor(R.color.promise_red));
		tv_town.setText(defaultText);
		// Names are copied in reply order, so a tapped row index maps straight into townList.
		for (TownBean townBean : townBeanList) {
			townList.add(townBean.getTownName());
		}
		addressAdatper.setLastAddressPosition(-1);
		addressAdatper.setData(townList);
		lv_select_other_address.setSelection(0);
	}

	@Override
	public void showNodata() {
		// 当无镇数据时回到区列表并回传地址
		if (type == 4) {
			tv_town.setVisibility(View.GONE);
			type = 3;
			addressAdatper.setLastAddressPosition(lastDisPosition);
			callBackData.getData(province, city, district, town, true, null);
			showPopupWindow();
		}
	}
	/* 声明得到数据的回调接口 */
	public interface CallBackData {
		/* 带返回参数的方法 */
		public void getData(String province, String city, String district, String town, boolean isSelectAddress, String makeAddressID);
	}
}
