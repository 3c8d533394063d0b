/*
 * Lets the user choose trading areas, either several hot areas from a server list or one city from
 * a province/city wheel popup, and returns the choice to the caller as one hyphen-joined string.
 * On create it fetches the hot areas into the list adapter. Tapping the more-areas row fills the
 * province list from the local AddressDao database. When the district table is empty, it instead
 * chains three server requests (provinces, then cities, then districts) that store each level and
 * then open the wheel. The listeners keep tempHotStrings in one of three states: the all-areas
 * marker alone, hot area names, or a single wheel city. The confirm button turns that list into
 * the "arec" extra with result code 1.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.adapter.AreasAdapter;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.AreaList;
import com.telsaren.TddPay.bean.CityList;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.wheelview.ArrayWheelAdapter;
import com.telsaren.TddPay.wheelview.OnWheelScrollListener;
import com.telsaren.TddPay.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity {
    /**
     * Created on the first more-areas tap; showCityWheel and the wheel's scroll listener both read
     * through it, so the wheel only works after that tap has set it.
     */
    private AddressDao adrDb;
    private TextView makeSureArec;
    //热门
    private ListView hotListView;
    private AreasAdapter mAdapter;
    /**
     * Both wheels are recreated each time showCityWheel inflates the popup layout.
     */
    private WheelView provinceWheel, cityWheel;
    private PopupWindow popupWindow;
    private CheckBox select_all;
    /**
     * Filled by the hot-area response; the hot list's click handler indexes its areas by row
     * position, so the rows must follow this list's order.
     */
    private AreaList areaList;
    /**
     * proList and cityList hold the names shown in the province and city wheels; proAreas,
     * cityAreas and disAreas hold the matching Area records for each level.
     */
    private List<String> proList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    private List<Area> proAreas = new ArrayList<Area>();
    private List<Area> cityAreas = new ArrayList<Area>();
    private List<Area> disAreas = new ArrayList<Area>();
    private CityList citys;
    //初始化城市下拉是否在请求中
    private boolean isRequset = false;
    //是否展示城市下拉
    private boolean isShowPop = false;
    private RelativeLayout arec_selectCity;
    /**
     * The last city confirmed in the wheel.
     */
    private String cityName;
    /**
     * The selection sent back on confirm: empty, the all-areas marker alone, hot area names in tap
     * order, or one wheel city.
     */
    private List<String> tempHotStrings = new ArrayList<String>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hot-area request starts only after super.onCreate; its response uses mAdapter and
        // hotListView, so both must exist by the time it arrives.
        requestData();//请求热门地区的信息
    }
    
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_selectaddress);
        setRightButton(View.GONE);
        setTopText("选择地区");
        setRightButton("确定");
        // btn_right is bound to the bt_right view so that onClick's identity check matches the
        // button the user taps.
        btn_right = (TextView) findViewById(R.id.bt_right);
        makeSureArec = (TextView) findViewById(R.id.select_arec);
        hotListView = (ListView) findViewById(R.id.lv_list);
        select_all = (CheckBox) findViewById(R.id.select_all);
        arec_selectCity = (RelativeLayout) findViewById(R.id.arec_selectCity);
    }
    
    
    /**
     * 初始化适配器
     */
    @Override
    protected void initData() {
        super.initData();
        // The adapter has no rows until the hot-area response calls setData.
        mAdapter = new AreasAdapter(this);
    }
    
    /**
     * 设置监听的方法
     */
    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        //全部地区改变选中的状态
        select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking all-areas resets every other choice: the list becomes the marker alone,
                // the city label is cleared and all hot rows are unchecked. Unchecking does
                // nothing here; the other handlers uncheck this box when they add a choice.
                if (isChecked) {
                    tempHotStrings.clear();
                    tempHotStrings.add("全部地区");
                    makeSureArec.setText("");
                    mAdapter.checkAll(false);
                }
            }
        });
        //点击更多地区展示城市下拉
        arec_selectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只有在城市下拉关闭时候才执行
                if (!isShowPop) {
                    // A non-null citys whose getIsUpdate is "1001" opens the wheel directly,
                    // without reading the database.
                    if (citys != null && citys.getIsUpdate().equals("1001")) {
                        showCityWheel();
                    } else {
                        adrDb = new AddressDao(SelectAreaActivity.this);
                        int size = adrDb.getDistrictSize();
                        // A district count of zero means the local cache is empty, so request "0"
                        // starts the province-city-district chain, which opens the wheel at its
                        // end. Otherwise provinces are read from the database; proList is cleared
                        // first because setCityInfo only appends.
                        if (size == 0) {
                            requestAreaData("0");
                        } else {
                            proList.clear();
                            proAreas = adrDb.getProvince();
                            setCityInfo(proAreas, 1);
                            showCityWheel();
                        }
                    }
                }
            }
        });
        
        //热门地区列表
        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                // The checkbox state before the toggle decides the action. A checked row removes
                // its name; an unchecked row adds it, drops the all-areas marker and unchecks the
                // all-areas box. Example: tapping unchecked "A" while the list is [marker] gives
                // [A].
                if (cb.isChecked()) {
                    tempHotStrings.remove(areaList.getAreas().get(position).getAreaName());
                } else {
                    tempHotStrings.remove("全部地区");
                    select_all.setChecked(false);
                    tempHotStrings.add(areaList.getAreas().get(position).getAreaName());
                }
                makeSureArec.setText("");
                cb.setChecked(!cb.isChecked());
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        //确定
        if (v == btn_right) {
            Intent intent = new Intent(this, ZoneInternaSearchActivity.class);
            String areaNames = "全部地区";
            // Selected names are joined with hyphens and the trailing hyphen is cut off: ["A","B"]
            // gives "A-B-" and then "A-B". An empty list, or one starting with the marker, yields
            // the marker.
            if (tempHotStrings.size() > 0) {
                areaNames = "";
                if (!tempHotStrings.get(0).equals("全部地区")) {
                    for (int i = 0; i < tempHotStrings.size(); i++) {
                        areaNames += tempHotStrings.get(i) + "-";
                    }
                    areaNames = areaNames.substring(0, areaNames.length() - 1);
                } else {
                    areaNames = "全部地区";
                }
            }
            intent.putExtra("arec", areaNames);
            // Result code 1 carries the "arec" extra; onBackPressed then closes this screen.
            setResult(1, intent);
            onBackPressed();
        }
    }
    
    /**
     * 显示城市选择框
     *
     */
    private void showCityWheel() {
        View view = LayoutInflater.from(this).inflate(R.layout.all_city_wheel, null);
        provinceWheel = (WheelView) view.findViewById(R.id.wheel_province);
        cityWheel = (WheelView) view.findViewById(R.id.wheel_city);
        ImageButton city_confirm = (ImageButton) view.findViewById(R.id.city_confirm);
        ImageButton city_cancel = (ImageButton) view.findViewById(R.id.city_cancel);
        
        //省信息
        provinceWheel.setAdapter(new ArrayWheelAdapter<String>(proList));
        // The city wheel starts on the first province's cities, so proAreas must be non-empty
        // here.
        cityAreas = adrDb.getCity(proAreas.get(0).getProvinceID());
        for (Area area : cityAreas) {
            cityList.add(area.getCityName());
        }
        cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityList));
        
        provinceWheel.setCyclic(false);
        provinceWheel.setCurrentItem(0);
        cityWheel.setCyclic(false);
        cityWheel.setCurrentItem(0);
        OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                
            }
            
            @Override
            public void onScrollingFinished(WheelView wheel) {
                //省级选中的地址发生变化,修改市级对应的显示
                String province = provinceWheel.getCurrentText();
                String provinceId = "";
                cityList.clear();
                for (Area area : proAreas) {
                    if (area.getProvinceName().equals(province)) {
                        provinceId = area.getProvinceID();
                    }
                }
                if (!isRequset) {
                    setCityInfo(adrDb.getCity(provinceId), 2);
                } else {
                    for (Area area : cityAreas) {
                        if (area.getProvinceID().equals(provinceId)) {
                            cityList.add(area.getCityName());
                        }
                    }
                }
                //给市级设置Adapter
                cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityList));
            }
        };
        provinceWheel.addScrollingListener(wheelListener);
        city_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming replaces the whole selection with this one city, unchecks every hot
                // row and clears the all-areas box.
                cityName = cityWheel.getCurrentText();
                makeSureArec.setText(cityName);
                closeCityChooseWindow();
                mAdapter.checkAll(false);
                //关闭全部地域的状态
                select_all.setChecked(false);
                tempHotStrings.clear();
                tempHotStrings.add(cityName);
            }
        });
        
        city_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCityChooseWindow();
            }
        });
        showCityChooseWindow(view);
    }
    
    
    public void showCityChooseWindow(View view) {
        showPopuWindow(view);
    }
    
    
    
    public void closeCityChooseWindow() {
        closePopuWindow();
    }
    
    /**
     * 显示Popu窗口
     *
     * @param view
     */
    public void showPopuWindow(View view) {
        // Each call builds a new full-size PopupWindow, shows it below layout_top and sets
        // isShowPop, which blocks the more-areas tap until the window is closed.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //先关闭之前的Popu窗口
        if (popupWindow.isShowing() && isShowPop) {
            popupWindow.dismiss();
            isShowPop = !isShowPop;
        }
        //显示菜单窗口
        if (!isShowPop) {
            popupWindow.showAsDropDown(layout_top);
            isShowPop = isShowPop ? false : true;
        }
    }
    
    /**
     * 关闭Popu窗口
     */
    public void closePopuWindow() {
        // Closing acts only when a window exists, is showing and the flag is set. Clearing
        // cityList here lets the next wheel rebuild start from an empty city list.
        if (popupWindow != null && popupWindow.isShowing() && isShowPop) {
            cityList.clear();
            isShowPop = !isShowPop;
            popupWindow.dismiss();
        }
    }
    
    /**
     * 获取城市信息的方法
     *
     * @param list
     */
    public void setCityInfo(List<Area> list, int type) {
        //初始化全国的地址数据,加入到显示列表之中
        if (list != null) {
            // Type 1 appends province names to proList and type 2 appends city names to cityList;
            // any other type, or a null list, adds nothing. Neither list is cleared first.
            for (Area area : list) {
                if (type == 1) {
                    proList.add(area.getProvinceName());
                } else if (type == 2) {
                    cityList.add(area.getCityName());
                }
            }
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 请求省市区的信息的方法,只有当本地的市区信息为空的时候才去进行请求
     */
    
    private void requestAreaData(final String areaType) {
        
        // areaType selects both the method name and the first parameter: "0" is queryProvince, "1"
        // is queryCity and "2" is queryDistric; any other value gives a null method.
        new HttpRequest(this) {
            
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only the 551001 code advances the chain. Each level is stored in adrDb before
                // the next is requested; after the districts arrive the loading dialog is
                // dismissed and the wheel opens. Any other code shows the error and stops the
                // chain.
                if (respCode == 551001) {
                    //请求省级信息
                    if ("0".equals(areaType)) {
                        proAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertProvinces(proAreas);
                        // The province names are rebuilt from the fresh response so that the wheel
                        // shows exactly the provinces just fetched.
                        proList.clear();
                        for (Area area : proAreas) {
                            proList.add(area.getProvinceName());
                        }
                        requestAreaData("1");
                    } else if ("1".equals(areaType)) {//请求市级信息
                        cityAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertCityList(cityAreas);
                        requestAreaData("2");
                    } else if ("2".equals(areaType)) { //请求区级信息
                        disAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertDistricts(disAreas);
                        DialogUtil.dismissDialog();
                        showCityWheel();
                    }
                } else {
                    ResultCheck.showHttpExceptionByDialog(SelectAreaActivity.this, errorInfo, true, false);
                }
            }
            
            @Override
            public String method() {
                return "0".equals(areaType) ? "queryProvince" : "1".equals(areaType) ? "queryCity" : "2".equals(areaType) ? "queryDistric" : null;
            }
            
            @Override
            public boolean isRSAEncry() {
                return false;
            }
            
            @Override
            public Object[] getEncryptionParam() {
                String respCod = "";
                if ("0".equals(areaType)) {
                    respCod = "shopMall39";
                } else if ("1".equals(areaType)) {
                    respCod = "shopMall38";
                } else if ("2".equals(areaType)) {
                    respCod = "shopMall40";
                }
                // Only the first entry is set; the other three are null.
                return new Object[]{respCod, null, null, null};
            }
            
            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(SelectAreaActivity.this, errorInfo, true, true);
            }
            
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The arguments are ignored; false, false is always passed on.
                super.onclickByRuqestFail(false, false);
            }
            
            @Override
            public void start() {
                // isRequset stays true from start until requestFinish, which makes the wheel
                // listener use the in-memory cities. The loading dialog appears only for the first
                // request of the chain.
                isRequset = true; //代表正在请求
                if ("0".equals(areaType)) {
                    DialogUtil.showLoadingDialogWithTextDown(SelectAreaActivity.this, SelectAreaActivity.this.getString(R.string.initialize_data));
                }
            }
            
            @Override
            public void requestFinish() {
                isRequset = false;
            }
        }.startWebServerToHttp();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the city popup first and then falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCityChooseWindow();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
        // The popup is dismissed before the activity finishes so that it does not outlive the
        // activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onBackPressed();
    }
    
    private HttpRequest httpRequest;
    
    /**
     * 发送请求获取网络数据的方法
     */
    private void requestData() {
        httpRequest = new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // The parsed hot areas become the adapter's data; the list gets its adapter
                    // only at this point.
                    areaList = (AreaList) XmlUtil.getXmlObject(response, AreaList.class, "column");
                    mAdapter.setData(areaList.getAreas());
                    hotListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
            
            @Override
            public String method() {
                return "findHotArea";
            }
            
            @Override
            public Object[] getEncryptionParam() {
                // The fourth parameter is a fresh, empty AreaList; the success response later
                // replaces areaList with the parsed one.
                areaList = new AreaList();
                return new Object[]{"shopMall208", null, null, areaList};
            }
            
            @Override
            public boolean isRSAEncry() {
                return false;
            }
            
            @Override
            public void failured(String errorInfo) {
                // On failure only isFirstRequest is cleared, and the hot list stays empty.
                SelectAreaActivity.this.isFirstRequest = false;
            }
            
            
            @Override
            public void start() {
                super.start();
            }
            
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The arguments are ignored; true, true is always passed on.
                super.onclickByRuqestFail(true, true);
            }
        };
        httpRequest.startRequest();
    }
    
    
}
