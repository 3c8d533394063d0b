/*
 * Shows a full-screen popup that walks the user through province, city, district and town, then
 * reports the chosen names through CallBackData. Provinces, cities and districts are read from
 * AddressDao; towns are requested through SelectAdressPresenter.queryTown, and showTown or
 * showNodata act on the reply. The field type records which level the shared list is showing. List
 * taps and tab taps post numbered messages to handler, which loads the next level or redisplays
 * one already loaded, resets deeper tabs and updates type. Only when chooseLevel equals LEVEL_FOUR
 * does the flow go past city; any other value finishes as soon as a city is chosen.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.addressAdatper;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.shop.TownBean;
import com.telsaren.TddPay.bean.shop.TownReq;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.iview.shop.ISelectAddressView;
import com.telsaren.TddPay.presenter.shop.SelectAdressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址弹出窗口
 */
public class SelectAddressPopupWindow extends PopupWindow implements ISelectAddressView, View.OnClickListener {
    /**
     * chooseLevel is compared only with LEVEL_FOUR, so any other value, including LEVEL_TWO, stops
     * the selection at city.
     */
    public static final int LEVEL_TWO = 0x0;
    public static final int LEVEL_FOUR = 0x1;

    private Context context;
    /**
     * Anchor view handed to showAtLocation when the window is opened.
     */
    private View v;

    private LayoutInflater inflater;
    private View couponView;
    private View dismiss_view;
    private ImageView img_back;
    private TextView tv_title;
    private ImageView img_close;
    private LinearLayout li_other_address;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_district;
    private TextView tv_town;
    private ListView lv_select_other_address;

    private addressAdatper addressAdatper;

    //声明地址Dao类
    private AddressDao adrDb;

    private SelectAdressPresenter selectAdressPresenter;
    // 当前选择层级：1省 2市 3区 4街道
    private int type = 1;
    /**
     * Display names for each level, which are what the adapter shows and what onItemClick indexes
     * by position. setCityInfo fills the first three lists and showTown fills townList.
     */
    private List<String> proList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    private List<String> areaList = new ArrayList<String>();
    private List<String> townList = new ArrayList<>();
    /**
     * Area rows kept from AddressDao so that the handler can map a chosen name back to its ID for
     * the next lookup.
     */
    private List<Area> proAreas = new ArrayList<Area>();
    private List<Area> cityAreas = new ArrayList<Area>();
    private List<Area> disAreas = new ArrayList<Area>();

    /**
     * Names chosen so far. town is reset to "" on every list tap, so a stale town is never
     * reported.
     */
    private String province = null, city = null, district = null, town = null;

    /**
     * lastCityPosition and the other last*Position fields hold the row last tapped at each level.
     * When the user returns to that tab, the adapter highlights that row again.
     */
    private int lastCityPosition;

    private int lastDisPosition;

    private CallBackData callBackData;

    private int chooseLevel;
    private int lastProPosition;
    private int lastTownPosition;
    /**
     * Placeholder text loaded from R.string.please_select. Every tab that has no choice yet shows
     * it.
     */
    private String defaultText;

    public SelectAddressPopupWindow(Context context, View v, int chooseLevel, CallBackData callBackData) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.context = context;
        this.v = v;
        this.chooseLevel = chooseLevel;
        this.callBackData = callBackData;

        // Order matters: initListener needs the views found by initUI, and initData attaches the
        // adapter to the list view that initUI looked up.
        initUI();
        initListener();
        initData();

        this.setAnimationStyle(R.style.PopupWindowAinmation);
    }

    /**
     * 初始化数据加载
     */
    protected void initData() {
        selectAdressPresenter = new SelectAdressPresenter(context, this, true);
        // Asks the presenter to begin province loading. showAddress is the callback that reads the
        // provinces from adrDb into the list.
        selectAdressPresenter.queryProvince();

        defaultText = ApplicationContext.getString(R.string.please_select);
        //实例化地址Dao类
        adrDb = new AddressDao((Activity) context);
        addressAdatper = new addressAdatper(context);
        lv_select_other_address.setAdapter(addressAdatper);

        setViewVisibility(li_other_address, true);
    }



    /**
     * 初始化UI
     */
    protected void initUI() {
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        inflater = LayoutInflater.from(context);
        couponView = inflater.inflate(R.layout.layout_select_address_popupwindow, null);
        couponView.setFocusable(true);
        dismiss_view = couponView.findViewById(R.id.dismiss_view);
        img_back = (ImageView) couponView.findViewById(R.id.img_back);
        tv_title = (TextView) couponView.findViewById(R.id.tv_title);
        img_close = (ImageView) couponView.findViewById(R.id.img_close);
        tv_title.setText(ApplicationContext.getString(R.string.select_address));
        li_other_address = (LinearLayout) couponView.findViewById(R.id.li_other_address);
        tv_province = (TextView) couponView.findViewById(R.id.tv_province);
        tv_city = (TextView) couponView.findViewById(R.id.tv_city);
        tv_district = (TextView) couponView.findViewById(R.id.tv_district);
        tv_town = (TextView) couponView.findViewById(R.id.tv_town);
        lv_select_other_address = (ListView) couponView.findViewById(R.id.lv_select_other_address);

        setContentView(couponView);
    }

    /**
     * 设置监听
     */
    protected void initListener() {
        dismiss_view.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_close.setOnClickListener(this);
        lv_select_other_address.setOnItemClickListener(selectOtherAddressItemClickListener);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_district.setOnClickListener(this);
        tv_town.setOnClickListener(this);
    }

    /**
     * Posts the step to handler instead of running it inline, so it runs on a later pass of the
     * looper of the thread that created the popup.
     */
    private void sendMessage(int flag) {
        Message message = new Message();
        message.what = flag;
        handler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province: {
                sendMessage(5);
                break;
            }

            case R.id.tv_city: {
                sendMessage(4);
                break;
            }

            case R.id.img_back: {
                // Returns to province level: sets type to 1, and puts the province, city and
                // district tabs back to placeholder colour and text before hiding them. The town
                // tab and the list contents are left unchanged.
                setViewVisibility(li_other_address, false);
                type = 1;
                setViewTextColor(tv_province, false);
                setTextAddressText(tv_province, defaultText);
                setViewVisibility(tv_province, false);

                setViewTextColor(tv_city, false);
                setTextAddressText(tv_city, defaultText);
                setViewVisibility(tv_city, false);

                setViewTextColor(tv_district, false);
                setTextAddressText(tv_district, defaultText);
                setViewVisibility(tv_district, false);
                break;
            }
            case R.id.tv_district: {
                sendMessage(7);
                break;
            }
            case R.id.tv_town: {
                sendMessage(8);
                break;
            }

            case R.id.img_close:
            case R.id.dismiss_view:
                showPopupWindow();
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the window: it dismisses if it is showing, and otherwise opens it at the top of v's
     * window.
     */
    public void showPopupWindow() {
        if (this.isShowing()) {
            dismiss();
        } else {
            showAtLocation(v, Gravity.TOP, 0, 0);
        }
    }

    private void setViewVisibility(View view, boolean isShowing) {
        if (isShowing) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true colours a tab with R.color.ff4d4d4d for a chosen name. Passing false uses
     * R.color.promise_red for a placeholder.
     */
    private void setViewTextColor(TextView tv, boolean redOrBlack) {
        if (redOrBlack) {
            tv.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
        } else {
            tv.setTextColor(ApplicationContext.getColor(R.color.promise_red));
        }
    }

    private void setTextAddressText(TextView tv, String text) {
        tv.setText(text);
    }

    /**
     * 按层级把地区名称加入省、市或区列表
     *
     * @param areas
     */
    public void setCityInfo(List<Area> areas, int type) {
        if (areas != null) {
            for (Area area : areas) {
                if (type == 1)
                    proList.add(area.getProvinceName());

                else if (type == 2)
                    cityList.add(area.getCityName());

                else if (type == 3)
                    areaList.add(area.getDistrictName());
            }
        }
    }

    @Override
    public void showAddress() {
        proAreas = adrDb.getProvince();
        setCityInfo(proAreas, type);
        addressAdatper.setData(proList);
    }

    @Override
    public void showTown(List<TownBean> townBeanList) {
        if (type != 4) {
            return;
        }
        townList.clear();
        for (TownBean townBean : townBeanList) {
            townList.add(townBean.getTownName());
        }
        setViewVisibility(tv_town, true);
        setViewTextColor(tv_town, false);
        setTextAddressText(tv_town, defaultText);
        addressAdatper.setLastAddressPosition(-1);
        addressAdatper.setData(townList);
        lv_select_other_address.setSelection(0);
    }

    @Override
    public void showNodata() {
        if (type == 4) {
            setViewVisibility(tv_town, false);
            type = 3;
            addressAdatper.setLastAddressPosition(lastDisPosition);
            callBackData.getData(province,city,district,"");
            showPopupWindow();
        }
    }


    private AdapterView.OnItemClickListener selectOtherAddressItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            town = "";
            if (type == 1) {
                province = proList.get(position);
                lastProPosition = position;
                setViewTextColor(tv_province, true);
                setTextAddressText(tv_province, province);
                // 往事件中发一个消息，再根据消息改变type的值
                sendMessage(1);
            } else if (type == 2) {
                city = cityList.get(position);
                lastCityPosition=position;
                setViewTextColor(tv_city, true);
                setTextAddressText(tv_city, city);
                sendMessage(2);
            } else if (type == 3) {
                district = areaList.get(position);
                lastDisPosition=position;
                setViewTextColor(tv_district, true);
                setTextAddressText(tv_district, district);
                sendMessage(3);
            } else if (type == 4) {
                // After message 3, type is already 4 while the list still shows districts.
                // Comparing the adapter count with townList.size() ignores such taps: for example,
                // 12 districts shown against an empty townList gives 12 != 0, so nothing happens.
                if (null != townList && addressAdatper.getCount() == townList.size()) {
                    town = townList.get(position);
                    lastTownPosition = position;
                    setViewTextColor(tv_town, true);
                    setTextAddressText(tv_town, town);
                    sendMessage(6);
                }
            }
        }
    };


    /**
     * 用于选中地址时，向页面通知信息
     */
    public interface CallBackData {
        /**
         * Receives the chosen names. Levels that were not reached are passed as "".
         */
        void getData(String province, String city, String district,String town);
    }

    /**
     * Cases 1, 2, 3 and 6 advance after a list tap. Cases 4, 5, 7 and 8 redisplay an already
     * loaded level when its tab is tapped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 选中的是省份
                case 1: {
                    // Looks up the ID by a linear scan on the name, and the last match wins. If
                    // nothing matches, "" is passed to getCity.
                    String provinceId = "";
                    for (Area area : proAreas) {
                        if (area.getProvinceName().equals(province)) {
                            provinceId = area.getProvinceID();
                        }
                    }
                    cityAreas = adrDb.getCity(provinceId);
                    // type is set to 2 before setCityInfo so that the names are appended to
                    // cityList.
                    type = 2;
                    cityList.clear();
                    setCityInfo(cityAreas, type);
                    // -1 means no row is highlighted, because the new level has no choice yet.
                    addressAdatper.setLastAddressPosition(-1);
                    addressAdatper.setData(cityList);
                    lv_select_other_address.setSelection(0);

                    // A new province invalidates any deeper choice, so the district and town tabs
                    // are hidden and all deeper tabs are reset to the placeholder.
                    setViewVisibility(tv_city, true);
                    setViewVisibility(tv_district, false);
                    setViewVisibility(tv_town, false);

                    setViewTextColor(tv_city, false);
                    setViewTextColor(tv_district, false);
                    setViewTextColor(tv_town, false);

                    setTextAddressText(tv_city, defaultText);
                    setTextAddressText(tv_district, defaultText);
                    setTextAddressText(tv_town, defaultText);
                    break;
                }
                // 选中的是城市
                case 2: {

                    if (LEVEL_FOUR == chooseLevel) {
                        String cityId = "";
                        for (Area area : cityAreas) {
                            if (area.getCityName().equals(city)) {
                                cityId = area.getCityID();
                            }
                        }
                        disAreas = adrDb.getDistrict(cityId);
                        type = 3;
                        areaList.clear();
                        setCityInfo(disAreas, type);
                        addressAdatper.setLastAddressPosition(-1);
                        addressAdatper.setData(areaList);
                        lv_select_other_address.setSelection(0);

                        setViewVisibility(tv_district, true);
                        setViewVisibility(tv_town, false);

                        setViewTextColor(tv_district, false);
                        setViewTextColor(tv_town, false);

                        setTextAddressText(tv_district, defaultText);
                        setTextAddressText(tv_town, defaultText);
                    } else {
                        // At two-level depth, choosing a city completes the selection and closes
                        // the popup.
                        callBackData.getData(province, city,"","");
                        showPopupWindow();
                    }

                    break;
                }
                // 选中的是区
                case 3: {
                    String districtId = "";
                    for (Area area : disAreas) {
                        if (area.getDistrictName().equals(district)) {
                            districtId = area.getDistrictID();
                        }
                    }
                    // The list keeps showing districts while the town request is pending. Setting
                    // type to 4 lets showTown and showNodata act on the reply.
                    addressAdatper.setLastAddressPosition(-1);
                    addressAdatper.setData(areaList);
                    type = 4;

                    TownReq townReq = new TownReq();
                    townReq.setDistrictId(districtId);
                    selectAdressPresenter.queryTown(townReq);
                    break;
                }
                // 点击城市
                case 4: {
                    // Redisplays cities with the earlier choice highlighted, without reloading.
                    // The chosen names and deeper tabs stay as they are.
                    addressAdatper.setLastAddressPosition(lastCityPosition);
                    addressAdatper.setData(cityList);
                    lv_select_other_address.setSelection(0);
                    type = 2;
                    break;
                }
                case 5: {
                    addressAdatper.setLastAddressPosition(lastProPosition);
                    addressAdatper.setData(proList);
                    lv_select_other_address.setSelection(0);
                    type = 1;
                    break;
                }
                case 6: {
                    // Reports all four names and closes the popup.
                    addressAdatper.setLastAddressPosition(lastTownPosition);
                    callBackData.getData(province,city,district,town);
                    showPopupWindow();
                    break;
                }
                // 点击区
                case 7: {
                    addressAdatper.setLastAddressPosition(lastDisPosition);
                    addressAdatper.setData(areaList);
                    lv_select_other_address.setSelection(0);
                    type = 3;
                    break;
                }
                case 8: {
                    addressAdatper.setLastAddressPosition(lastTownPosition);
                    addressAdatper.setData(townList);
                    lv_select_other_address.setSelection(0);
                    type = 4;
                    break;
                }
            }
        }
    };
}
