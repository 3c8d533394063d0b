/*
 * Lets the user complete the settlement bank card's details. The card number and bank name come
 * from the previous screen's QueryMemberBindInfo packet or from a card-selection screen, a
 * province and city are picked on wheels in a popup, and a branch is picked on
 * BankBranchsInfoActivity. Region lists are read from AddressDao; when it holds no districts,
 * three chained requests fetch provinces, then cities, then districts, store each in the database
 * and then open the popup. The isRequset flag, set while a request runs, makes the wheel listeners
 * filter the in-memory Area lists instead of querying the database. Saving sends province, city,
 * branch name, branch number and card number in one request and closes the screen on success.
 */
package com.telsaren.TddPay.activity.total.myaccount.deviceBind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.setupguide.SelectAuthRealNameCardActivity;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.CityList;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QueryMemberBindInfo;
import com.telsaren.TddPay.bean.UpdateMemberBindInfo;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelScrollListener;
import com.telsaren.TddPay.view.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UpdateMemberBindActivity extends BaseActivity {
    /**
     * Anchor view for the region popup, which is shown at its bottom edge.
     */
    private LinearLayout mParentLayout;
    private PopupWindow popupWindow;
    private QueryMemberBindInfo queryMemberBindInfo;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private AddressDao adrDb;
    private CityList citys;
    /**
     * True from a request's start() until its requestFinish(); the wheel listeners use it to
     * choose between the in-memory Area lists and AddressDao.
     */
    private boolean isRequset = false;
    private Context mContext;
    /**
     * Array copies of the name lists, the form ArrayWheelAdapter takes; they are rebuilt whenever
     * the matching list changes.
     */
    private String[] prolistCount = {};
    private String[] cityListCount = {};
    private String[] areaListCount = {};
    /**
     * Display names for the wheels; the parallel Area lists below keep the records so a selected
     * name can be mapped back to its ID.
     */
    private List<String> proList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    private List<String> areaList = new ArrayList<String>();
    private List<Area> proAreas = new ArrayList<Area>();
    private List<Area> cityAreas = new ArrayList<Area>();
    private List<Area> disAreas = new ArrayList<Area>();
    /**
     * "province/city" text shown in tv_bank_address after the popup is confirmed.
     */
    private String bankCity = "";
    /**
     * Shared by both wheel listeners; an empty string means no city name matched the city wheel's
     * text.
     */
    private String cityId = "";
    // 是否显示PopupWindow
    private boolean isShowPop = false;
    // 保存银行卡号
    private String bankCard;
    // 银行卡名称
    private String bankName;
    private TextView tv_bank_number;
    private TextView tv_bank_name;
    private TextView tv_bank_address;
    private TextView tv_bank_branch;
    /**
     * Filled when the popup is confirmed; proName and cityName go into the save request, and
     * cityName is also passed to the branch screen.
     */
    private String proName;
    private String cityName;
    private String distriskName;
    // 保存行联号
    private String branchNo;
    // 保存支行名称
    private String branchName;
    private String bankCode;
    private RelativeLayout rl_bank_address;
    private RelativeLayout rl_bank_branck;
    private ImageView img_bank_number;
    private Button save_btn;
    /**
     * Rebuilt every time the save request asks for its parameters, so it always reflects the
     * current fields.
     */
    private UpdateMemberBindInfo updateMemberBindInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous request and listener classes can reach this activity for dialogs,
        // toasts and the database.
        mContext = this;
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Only a packet whose runtime class is exactly QueryMemberBindInfo is taken; with several
        // such packets, the last one wins. initUI displays bankCard and bankName only if they were
        // set before it runs.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(QueryMemberBindInfo.class)) {
                queryMemberBindInfo = (QueryMemberBindInfo)dataPacket;
                bankCard = queryMemberBindInfo.getBankCard();
                bankName = queryMemberBindInfo.getBankName();
                bankCode = queryMemberBindInfo.getBankCode();
            }
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.update_member_bind_info);
        setTopText("完善清算卡信息");
        mParentLayout = (LinearLayout)this.findViewById(R.id.parent_layout);
        rl_bank_address = (RelativeLayout)findViewById(R.id.rl_bank_address);
        rl_bank_branck = (RelativeLayout)findViewById(R.id.rl_bank_branck);
        tv_bank_number = (TextView)findViewById(R.id.tv_bank_number);
        tv_bank_name = (TextView)findViewById(R.id.tv_bank_name);
        tv_bank_address = (TextView)findViewById(R.id.tv_bank_address);
        tv_bank_branch = (TextView)findViewById(R.id.tv_bank_branch);
        img_bank_number = (ImageView)findViewById(R.id.img_bank_number);
        save_btn = (Button)findViewById(R.id.save_btn);
        if (bankCard != null && !"".equals(bankCard)) {
            // Only the displayed number is formatted; bankCard keeps the raw value that the save
            // request sends.
            tv_bank_number.setText(JudgmentLegal.formatBankNumber(bankCard));
        }
        if (bankName != null && !"".equals(bankName)) {
            tv_bank_name.setText(bankName);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All four views route to this activity's onClick, which branches on the view ID.
        rl_bank_address.setOnClickListener(this);
        rl_bank_branck.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        img_bank_number.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.rl_bank_address:
            // isShowPop is true while the popup is up, so repeated taps don't stack a second
            // popup.
            if (!isShowPop) {
                if (citys != null && citys.getIsUpdate().equals("1001")) {
                    showCityWheel();
                    return;
                }
                // adrDb is created here, and showCityWheel and both listeners read from it, so the
                // popup can only open after this click.
                adrDb = new AddressDao((Activity)mContext);
                int size = adrDb.getDistrictSize();
                // An empty district table starts the province→city→district download; otherwise
                // provinces are read from the database, with proList cleared first so reopening
                // doesn't duplicate names.
                if (size == 0) {
                    requestAreaData("0");
                } else {
                    proList.clear();
                    proAreas = adrDb.getProvince();
                    setCityInfo(proAreas, 1);
                    showCityWheel();
                }
            }
            break;
        case R.id.rl_bank_branck:
            // A branch can only be searched once a region is chosen; request code 4 is matched in
            // onActivityResult.
            if (!"".equals(tv_bank_address.getText().toString()) && tv_bank_address.getText().toString() != null) {
                Intent mIntent = new Intent(this, BankBranchsInfoActivity.class);
                mIntent.putExtra("bankName", bankName);
                mIntent.putExtra("city", cityName);
                startActivityForResult(mIntent, 4);
            } else {
                toastPlay("请先选择地区！", mContext);
            }
            break;
        case R.id.img_bank_number:
            // Request code 1 brings back a newly chosen card's bankName and bankCard.
            startToNextActivityForResult(SelectAuthRealNameCardActivity.class, 1);
            break;
        case R.id.save_btn:
            // Saving requires both a region and a branch to be shown; otherwise a toast asks the
            // user to finish the form.
            if (!"".equals(tv_bank_address.getText().toString())
                    && tv_bank_address.getText().toString() != null
                    && !"".equals(tv_bank_branch.getText().toString())
                    && tv_bank_branch.getText().toString() != null) {
                updateMemberBindInfo();
            } else {
                toastPlay("请先完善信息！", mContext);
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results carrying an Intent are handled, so a cancelled child screen
        // leaves the fields as they were.
        if (resultCode == BaseActivity.RESULT_OK && data != null && !"".equals(data)) {
            // 清算银行卡返回数据
            if (requestCode == 1) {
                bankName = data.getStringExtra("bankName");
                // The raw card number replaces the one from the previous screen and is what the
                // save request sends.
                bankCard = data.getStringExtra("bankCard");
                tv_bank_name.setText(bankName);
                tv_bank_number.setText(JudgmentLegal.formatBankNumber(bankCard));
            }
            // 银行开户支行返回数据及更改按钮状态
            if (requestCode == 4) {
                // branchNo and branchName are sent as acctRecCode and openBankName in the save
                // request.
                branchNo = data.getStringExtra("branchNo");
                branchName = data.getStringExtra("branchName");
                tv_bank_branch.setTextColor(getResources().getColor(R.color.textcolor));
                tv_bank_branch.setText(branchName);
                // Choosing a branch enables and restyles the save button.
                save_btn.setEnabled(true);
                save_btn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.radio_button_shape_style));
                save_btn.setTextColor(getResources().getColor(R.color.white));
                this.onResume();
            }
        }
    }

    /**
     * @param areaType 获取省-市-区信息 0省 1市 2区
     */
    private void requestAreaData(final String areaType) {
        // Stages chain through responseXML: "0" loads provinces and calls "1", "1" loads cities
        // and calls "2", and "2" loads districts and opens the popup. A non-success code at any
        // stage shows a dialog and starts no further stage.
        new HttpRequest(this) {

            @Override
            public void start() {
                // Set for every stage; the loading dialog appears only for the first stage and is
                // dismissed after the district stage.
                isRequset = true;
                if ("0".equals(areaType)) {
                    DialogUtil.showLoadingDialogWithTextDown(mContext,
                            getString(R.string.initialize_data));
                }
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                if (respCode == 551001) {
                    if ("0".equals(areaType)) {
                        // Provinces are parsed from "column" elements, saved to the database and
                        // turned into proList, the list showCityWheel puts on the province wheel.
                        proAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertProvinces(proAreas);
                        proList.clear();
                        for (Area area : proAreas) {
                            proList.add(area.getProvinceName());
                        }
                        requestAreaData("1");
                    } else if ("1".equals(areaType)) {
                        // cityListCount is rebuilt on every iteration, so after the loop it holds
                        // every name in cityList.
                        cityAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertCityList(cityAreas);
                        for (Area area : cityAreas) {
                            cityList.add(area.getCityName());
                            cityListCount = cityList.toArray(new String[cityList.size()]);
                        }
                        requestAreaData("2");
                    } else if ("2".equals(areaType)) {
                        // The district stage closes the chain. Districts are inserted before
                        // showCityWheel runs because that method reads cities and districts back
                        // from adrDb.
                        disAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertDistricts(disAreas);
                        DialogUtil.dismissDialog();
                        showCityWheel();
                    }
                } else {
                    ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, false);
                }
            }

            @Override
            public String method() {
                String methodName = null;
                // Any areaType other than "0", "1" or "2" leaves the method name null.
                if ("0".equals(areaType)) {
                    methodName = "queryProvince";
                } else if ("1".equals(areaType)) {
                    methodName = "queryCity";
                } else if ("2".equals(areaType)) {
                    methodName = "queryDistric";
                }
                return methodName;
            }

            @Override
            public Object[] getEncryptionParam() {
                String respCod = "";
                // The first parameter is chosen per stage; the other three are always null.
                if ("0".equals(areaType)) {
                    respCod = "shopMall39";
                } else if ("1".equals(areaType)) {
                    respCod = "shopMall38";
                } else if ("2".equals(areaType)) {
                    respCod = "shopMall40";
                }
                return new Object[] {
                        respCod, null, null, null
                };

            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                    boolean isCloseCurrentForHttp) {
                // 此处重写父类的onclickByRuqestFail()
                super.onclickByRuqestFail(false, false);

            }

            @Override
            public void requestFinish() {
                // Cleared after each stage so the listeners go back to reading from the database.
                isRequset = false;
            }

        }.startWebServerToHttp();
    }

    // 展示省市选择弹窗
    private void showCityWheel() {
        // Snapshot of proList for the province wheel; later changes to proList don't reach this
        // adapter.
        prolistCount = proList.toArray(new String[proList.size()]);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_total_selectdate, null);
        provinceWheel = (WheelView)view.findViewById(R.id.wv_year);
        cityWheel = (WheelView)view.findViewById(R.id.wv_month);
        areaWheel = (WheelView)view.findViewById(R.id.wv_day);
        // The district wheel is hidden, so the user picks only province and city; its current text
        // is still read on confirm.
        areaWheel.setVisibility(View.GONE);
        ImageButton city_confirm = (ImageButton)view.findViewById(R.id.btn_ok);
        ImageButton city_cancel = (ImageButton)view.findViewById(R.id.btn_close);
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.select_location));
        // 设置省选项卡
        provinceWheel.setAdapter(new ArrayWheelAdapter<String>(prolistCount));

        // 设置城市
        cityAreas = adrDb.getCity(proAreas.get(0).getProvinceID());
        // The city wheel starts with the cities of the first province, so proAreas must be
        // non-empty or get(0) throws.
        cityList.clear();
        for (Area area : cityAreas) {
            cityList.add(area.getCityName());
            cityListCount = cityList.toArray(new String[cityList.size()]);
            areaList.clear();
        }
        cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));

        // 设置区域
        disAreas = adrDb.getDistrict(cityAreas.get(0).getCityID());
        // Districts of the first city; cityAreas must be non-empty here for the same reason.
        for (Area area : disAreas) {
            areaList.add(area.getDistrictName());
            if (areaList.size() != 0) {
                areaListCount = areaList.toArray(new String[areaList.size()]);
            }
        }
        areaWheel.setAdapter(new ArrayWheelAdapter<String>(areaListCount));

        // Wheels stop at their ends and start on their first entry, matching the lists loaded
        // above.
        provinceWheel.setCyclic(false);
        provinceWheel.setCurrentItem(0);

        cityWheel.setCyclic(false);
        cityWheel.setCurrentItem(0);

        areaWheel.setCyclic(false);
        areaWheel.setCurrentItem(0);

        OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Finds the ID of the province now shown (the last Area with that name wins),
                // rebuilds the city list for it, then reloads districts for the city shown first.
                String province = provinceWheel.getCurrentText();
                String provinceId = "";
                cityId = "";
                // Wheels return to item 0 so the city read below is the new province's first city,
                // e.g. scrolling to a province with cities [C1, C2] makes C1 current.
                cityWheel.setCurrentItem(0);
                areaWheel.setCurrentItem(0);
                cityList.clear();
                areaList.clear();
                areaListCount = new String[0];
                cityListCount = new String[0];
                for (Area area : proAreas) {
                    if (area.getProvinceName().equals(province)) {
                        provinceId = area.getProvinceID();
                    }
                }
                if (!isRequset) {
                    // setCityInfo with type 2 appends to cityList, which was cleared above, and
                    // rebuilds cityListCount.
                    cityAreas = adrDb.getCity(provinceId);
                    setCityInfo(adrDb.getCity(provinceId), 2);
                } else {
                    // While a request runs, cities are filtered from the in-memory cityAreas by
                    // provinceID instead of queried.
                    for (Area area : cityAreas) {
                        if (area.getProvinceID().equals(provinceId)) {
                            cityList.add(area.getCityName());
                            cityId = area.getCityID();
                            cityListCount = cityList.toArray(new String[cityList.size()]);
                        }
                    }
                }
                cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));

                // Local name; the cityName field keeps its earlier value until the popup is
                // confirmed.
                String cityName = cityWheel.getCurrentText();
                for (Area area : cityAreas) {
                    if (area.getCityName().equals(cityName)) {
                        cityId = area.getCityID();
                    }
                }
                // No city matched the wheel text, so the district wheel is emptied.
                if (!cityId.equals("")) {
                    if (!isRequset) {
                        setCityInfo(adrDb.getDistrict(cityId), 3);
                    } else {
                        for (Area area : disAreas) {
                            if (area.getCityID().equals(cityId)) {
                                areaList.add(area.getDistrictName());
                                areaListCount = areaList.toArray(new String[areaList.size()]);
                            }
                        }
                    }
                }
                // The adapter is reset even when no districts were found, leaving the district
                // wheel empty.
                areaWheel.setAdapter(new ArrayWheelAdapter<String>(areaListCount));
            }
        };

        OnWheelScrollListener cityListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Same district rebuild as the province listener, driven only by the city now
                // shown.
                cityId = "";
                String cityName = cityWheel.getCurrentText();
                areaWheel.setCurrentItem(0);
                areaList.clear();
                areaListCount = new String[0];

                for (Area area : cityAreas) {
                    if (area.getCityName().equals(cityName)) {
                        cityId = area.getCityID();
                    }
                }
                if (!isRequset) {
                    setCityInfo(adrDb.getDistrict(cityId), 3);
                } else {
                    for (Area area : disAreas) {
                        if (area.getCityID().equals(cityId)) {
                            areaList.add(area.getDistrictName());
                            areaListCount = areaList.toArray(new String[areaList.size()]);
                        }
                    }
                }

                areaWheel.setAdapter(new ArrayWheelAdapter<String>(areaListCount));
            }
        };

        // Only the province and city wheels get listeners; the hidden district list follows them.
        provinceWheel.addScrollingListener(wheelListener);
        cityWheel.addScrollingListener(cityListener);

        city_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bankCity gets "province/city" either way, e.g. "P1/C1"; the district goes only
                // into distriskName.
                String area = areaWheel.getCurrentText();
                if (area == null) {
                    bankCity = provinceWheel.getCurrentText() + "/" + cityWheel.getCurrentText();
                } else {
                    bankCity = provinceWheel.getCurrentText() + "/" + cityWheel.getCurrentText();
                }
                proName = provinceWheel.getCurrentText();
                cityName = cityWheel.getCurrentText();
                distriskName = areaWheel.getCurrentText();
                tv_bank_address.setText(bankCity);
                // Closing clears cityList, so the next opening rebuilds it from scratch.
                closeCityChooseWindow();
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

    /**
     * 显示城市选择
     * 
     * @param view 城市弹出显示View
     */
    public void showCityChooseWindow(View view) {
        showPopuWindow(view);
    }

    /**
     * 关闭城市选择
     */
    public void closeCityChooseWindow() {
        closePopuWindow();
    }

    /**
     * 显示城市弹窗
     * 
     * @param view 城市弹窗view
     */
    public void showPopuWindow(View view) {
        // A new full-screen popup is created on each call and shown at the bottom of
        // mParentLayout, which sets isShowPop to true.
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        if (popupWindow.isShowing() && isShowPop) {
            popupWindow.dismiss();
            isShowPop = !isShowPop;
        }
        if (!isShowPop) {
            popupWindow.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
            isShowPop = isShowPop ? false : true;
        }
    }

    /**
     * 关闭城市选择弹窗
     */
    public void closePopuWindow() {
        // Closes only a popup that is showing while isShowPop is set; flipping the flag back lets
        // the address row open the popup again.
        if (popupWindow != null && popupWindow.isShowing() && isShowPop) {
            cityList.clear();
            isShowPop = !isShowPop;
            popupWindow.dismiss();
        }
    }

    /**
     * 设置城市相关信息
     * 
     * @param areas 城市相关信息
     * @param type 1：省信息 2：市信息 3:区域信息
     */
    public void setCityInfo(List<Area> areas, int type) {
        // Appends to the existing lists, so callers clear them first. Type 1 updates only proList,
        // whose array is made later in showCityWheel. Types 2 and 3 also rebuild their arrays. A
        // null list or any other type changes nothing.
        if (areas != null) {
            for (Area area : areas) {
                if (type == 1) {
                    proList.add(area.getProvinceName());
                } else if (type == 2) {
                    cityList.add(area.getCityName());
                    cityListCount = cityList.toArray(new String[cityList.size()]);
                } else if (type == 3) {
                    areaList.add(area.getDistrictName());
                    areaListCount = areaList.toArray(new String[areaList.size()]);
                }
            }
        }
    }

    // 请求网络修改清算卡信息
    private void updateMemberBindInfo() {
        // Sends the completed card details. The parameters are read when the request asks for
        // them, so the latest user choices are used.
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                // The success path toasts and closes the screen. Any other code shows errorInfo in
                // a one-button dialog and leaves the form open for another try.
                if (respCode == 551001) {
                    toastPlay("信息已完善，请耐心等待审核!", mContext);
                   finish();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                            "确定", true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // Built from the current fields: proName and cityName from the region popup,
                // branchName and branchNo from the branch screen, and bankCard from the packet or
                // the card screen.
                updateMemberBindInfo = new UpdateMemberBindInfo();
                updateMemberBindInfo.setAccBankPro(proName);
                updateMemberBindInfo.setAccBankCity(cityName);
                updateMemberBindInfo.setOpenBankName(branchName);
                updateMemberBindInfo.setAcctRecCode(branchNo);
                updateMemberBindInfo.setCardNo(bankCard);
                // Both name arrays list the same five properties of updateMemberBindInfo, in the
                // same order as its setters above.
                return new Object[] {
                        "shopMall2047",
                        new String[] {
                                "accBankPro", "accBankCity",
                                "openBankName", "acctRecCode","cardNo"
                        },
                        new String[] {
                                "accBankPro", "accBankCity",
                                "openBankName", "acctRecCode","cardNo"
                        }, updateMemberBindInfo
                };
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // A failed request shows the same dialog as a rejected one, so the user can retry
                // from the same form.
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                        "确定", true);
            }

            @Override
            public String method() {
                return "updateMemberBindInfoNew";
            }

        }.startWebServerToHttp();
    }
}
