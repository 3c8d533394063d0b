/*
 * Lets the user pick the province and city where a bank is located, then forwards that choice to a
 * follow-up screen. The isTaddBank intent extra picks one of two data sources. In one, province
 * and city names come from a local address database, which is filled on first use by three chained
 * server requests. In the other, they come from the locally stored free bank branch rows of the
 * registered bank. Both feed proList/cityList and the prolistCount/cityListCount arrays behind a
 * two-wheel popup, where scrolling the province wheel rebuilds the city wheel. Confirming writes
 * the pair into bankCity, and the next button validates it, starts the follow-up activity and
 * relays its RESULT_OK back before finishing.
 */
package com.telsaren.TddPay.activity.total.myaccount.cardBind;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.Bank;
import com.telsaren.TddPay.bean.BankBranch;
import com.telsaren.TddPay.bean.CityList;
import com.telsaren.TddPay.bean.FreeBankBranch;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.db.BankDao;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelScrollListener;
import com.telsaren.TddPay.view.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:选择银行所在地
 */
public class SelectTddAreaActivity extends BaseActivity{

    private TextView tv_bankName; // 银行名称
    private TextView tv_bankCity; // 银行市(所属地)
    private Button btn_next; // 下一步

    private String bankName = ""; // 银行名称
    /**
     * Set by the popup's confirm button as "province/city", then reread from the label in
     * verifyData before it is sent on as the bankCity extra.
     */
    private String bankCity = ""; // 银行市(所属地)

    /**
     * Only one of bank and freeBankBranch is read from the intent, chosen by isTaddBank; the other
     * stays null.
     */
    private Bank bank;
    private BankBranch bankBranch;
    private FreeBankBranch freeBankBranch;

    /**
     * Arrays backing the two wheel adapters; they are rebuilt from proList/cityList, or by
     * updateCitys, before each popup and on each province scroll.
     */
    private String[] prolistCount = {};
    private String[] cityListCount = {};

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private PopupWindow popupWindow;

    /**
     * Filled by append only (setCityInfo, requestAreaData), so callers clear it before refilling
     * to avoid duplicated names.
     */
    private List<String> proList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    private CityList citys;

    private List<Area> proAreas = new ArrayList<Area>(); // 省份信息表
    private List<Area> cityAreas = new ArrayList<Area>(); // 城市信息表
    private List<Area> disAreas = new ArrayList<Area>(); // 区县信息表
    /**
     * Created only in the city label click handlers; in isTaddBank mode, showCityWheel and the
     * scroll listener read it, so the popup can only be reached after such a click.
     */
    private AddressDao adrDb;

    private BankDao bankDao;
    /**
     * Reloaded from bankDao on every city label tap in free-branch mode and filtered by province
     * name when the province wheel scrolls.
     */
    private List<FreeBankBranch> banks; // 我行银行信息表

    /**
     * One request code serves both possible next screens, so onActivityResult treats their results
     * alike.
     */
    private final int REAUEST_CODE_BANKDETAILS1 = 0x151; // 到下个界面标示
    /**
     * True from start() to requestFinish() of each area request; the province scroll listener uses
     * it to choose between a database lookup and the in-memory cityAreas.
     */
    private boolean isRequset = false; //是否正在请求

    /**
     * True while the popup is shown; the label click handlers ignore taps while it is set, and
     * showPopuWindow/closePopuWindow flip it.
     */
    private boolean isShowPop = false;
    private boolean isTaddBank = false; // 是否是电子账户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        bankDao = new BankDao(this);

    }

    @Override
    protected void initUI() {
        super.initUI();

        setCenterView(R.layout.activity_total_selectarea);
        setBottomVisable(View.GONE);
        setTopText(R.string.choose_area_tip);

        tv_bankName = (TextView) findViewById(R.id.tv_selectarea_name);
        tv_bankCity = (TextView) findViewById(R.id.tv_selectarea_area);
        btn_next = (Button) findViewById(R.id.btn_selectarea_next);

        Intent it = getIntent();
        // Defaults to true when the extra is absent, so callers must pass false explicitly for the
        // free-branch path.
        isTaddBank = it.getBooleanExtra("isTaddBank", true);

        // A missing bean shows a failure dialog whose button goes back, and returns before the
        // bank name label is filled.
        if (isTaddBank) {
            bank = (Bank) it.getSerializableExtra("bank");
            if (bank == null) {
                NewDialogUtil.showOneBtnDialog(this, "请求服务器失败", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, getString(R.string.sure), true, true);
                return;
            }
        } else {
            freeBankBranch = (FreeBankBranch) it.getSerializableExtra("freeBankBranch");
            if (freeBankBranch == null) {
                NewDialogUtil.showOneBtnDialog(this, "请求服务器失败", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, getString(R.string.sure), true, true);
                return;
            }
        }

        if (isTaddBank) {
            tv_bankName.setText(bank.getBankName());
        } else {
            tv_bankName.setText(freeBankBranch.getRegisterBank());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_bankCity.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        //所在市查询
        tv_bankCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowPop) {
                    if (isTaddBank) {
                        if (citys != null && citys.getIsUpdate().equals("1001")) {
                            showCityWheel();
                        } else {
                            adrDb = new AddressDao(SelectTddAreaActivity.this);
                            int size = adrDb.getDistrictSize();
                            if (size == 0) {
                                requestAreaData("0");
                            } else {
                                // setCityInfo appends, so the list is cleared first to avoid
                                // repeating provinces on each tap.
                                proList.clear();
                                proAreas = adrDb.getProvince();
                                setCityInfo(proAreas, 1);
                                showCityWheel();
                            }
                        }
                    } else {
                        banks = bankDao.getFreeBankBranchList(freeBankBranch.getRegisterBank());

                        if (banks == null || banks.size() < 1) {
                            NewDialogUtil.showOneBtnDialog(SelectTddAreaActivity.this, "查询银行所在省市失败", null, "确定", true);
                        } else {
                            showCityWheel();
                        }
                    }
                }
            }
        });

        //下一步
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyData()) {
                    if (isTaddBank) {
                        bankBranch = new BankBranch();
                        Intent intent = new Intent();
                        intent.setClass(SelectTddAreaActivity.this, SelectTddBankActivity.class);
                        bankBranch.setSpecialBank("1001"); //电子账户
                        intent.putExtra("bankBranch", bankBranch);
                        intent.putExtra("bank", bank);
                        intent.putExtra("bankCity", bankCity);
                        startActivityForResult(intent, REAUEST_CODE_BANKDETAILS1);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(SelectTddAreaActivity.this, SelectSubbranchBankActivity.class);
                        // The same "bank" key carries a FreeBankBranch here but a Bank in the
                        // other branch, so the receiving screen must read the matching type.
                        intent.putExtra("bank", freeBankBranch);
                        intent.putExtra("bankCity", bankCity);
                        startActivityForResult(intent, REAUEST_CODE_BANKDETAILS1);
                    }
                } else {
                    toastPlay("请正确选择信息", SelectTddAreaActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_bankCity) {
            if (!isShowPop) {
                if (citys != null && citys.getIsUpdate().equals("1001")) {
                    // 已加载过，直接弹窗
                    showCityWheel();
                } else {
                    adrDb = new AddressDao(this);
                    int size = adrDb.getDistrictSize();
                    if (size == 0) {
                        // 请求数据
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this request code is passed back up and closes the screen; a
        // cancelled child leaves the user here to choose again.
        if (resultCode == RESULT_OK && requestCode == REAUEST_CODE_BANKDETAILS1) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Province names come from proList in isTaddBank mode, or from updateCitys otherwise. The
     * initial city list always belongs to the first province, because both wheels start at index
     * 0.
     */
    private void showCityWheel() {

        if (isTaddBank) {
            // 省市列表
            prolistCount = proList.toArray(new String[proList.size()]);
        } else {
            updateCitys();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.activity_select_address, null);
        provinceWheel = (WheelView) view.findViewById(R.id.country);
        cityWheel = (WheelView) view.findViewById(R.id.city);

        ImageButton city_confirm = (ImageButton) view.findViewById(R.id.btn_ok);
        ImageButton city_cancel = (ImageButton) view.findViewById(R.id.btn_close);

        provinceWheel.setAdapter(new ArrayWheelAdapter<String>(prolistCount));
        // 城市列表
        if (isTaddBank) {
            // Uses proAreas.get(0), so proAreas must be non-empty; cityList must be empty on
            // entry, which closePopuWindow and the district step of requestAreaData ensure by
            // clearing it.
            cityAreas = adrDb.getCity(proAreas.get(0).getProvinceID());
            for (Area area : cityAreas) {
                cityList.add(area.getCityName());
            }
            cityListCount = cityList.toArray(new String[cityList.size()]);
        }
        cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));

        // Starting both wheels at index 0 keeps the selection in line with the city list built for
        // the first province.
        provinceWheel.setCyclic(false); // 不循环滚动
        provinceWheel.setCurrentItem(0);
        cityWheel.setCyclic(false); // 不循环滚动
        cityWheel.setCurrentItem(0);

        // 绑定监听
        OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 请求数据并更新cityList
                // 城市列表
                String province = provinceWheel.getCurrentText();
                String provinceId = "";
                cityList.clear();
                cityWheel.setCurrentItem(0);

                if (isTaddBank) {
                    // 根据省份名字查询省份编号
                    for (Area area : proAreas) {
                        if (area.getProvinceName().equals(province)) {
                            provinceId = area.getProvinceID();
                        }
                    }
                    // 查询本地数据库
                    if (!isRequset) {
                        setCityInfo(adrDb.getCity(provinceId), 2);
                    } else {
                        for (Area area : cityAreas) {
                            if (area.getProvinceID().equals(provinceId)) {
                                cityList.add(area.getCityName());
                                cityListCount = cityList.toArray(new String[cityList.size()]);
                            }
                        }
                    }
                    // Rebuilt after either branch so the array matches cityList even when nothing
                    // was added.
                    cityListCount = cityList.toArray(new String[cityList.size()]);
                } else {

                    // One city entry per matching branch row, in row order, so a city with several
                    // rows appears several times here.
                    List<FreeBankBranch> tempbanks = new ArrayList<FreeBankBranch>();

                    for (int i = 0; i < banks.size(); i++) {
                        if (province.equals(banks.get(i).getAccBankPro())) {
                            tempbanks.add(banks.get(i));
                        }
                    }

                    cityListCount = new String[tempbanks.size()];
                    for (int i = 0; i < tempbanks.size(); i++) {
                        cityListCount[i] = tempbanks.get(i).getAccBankCity();
                    }
                }

                // A fresh adapter is needed because the wheel reads from the array it was given,
                // not from later reassignments of cityListCount.
                cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));
            }
        };

        provinceWheel.addScrollingListener(wheelListener);

        city_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For province "A" and city "B" this stores "A/B", which verifyData later compares
                // against the literal "省/市".
                bankCity = provinceWheel.getCurrentText() + "/" + cityWheel.getCurrentText();
                tv_bankCity.setText(bankCity);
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
     * 更新市区
     */
    private void updateCitys() {
        // Provinces are collected once each in first-seen order, starting with the first row's
        // province; cities come only from rows of that first province, once each. Example: rows
        // (P1,C1),(P2,C2),(P1,C1),(P1,C3) give provinces [P1,P2] and cities [C1,C3]. Requires
        // banks to be non-empty, which the click handler checks first.
        List<String> provinceNames = new ArrayList<String>();

        provinceNames.add(banks.get(0).getAccBankPro());

        List<FreeBankBranch> tempbanks = new ArrayList<FreeBankBranch>();

        for (int i = 0; i < banks.size(); i++) {

            if (banks.get(0).getAccBankPro().equals(banks.get(i).getAccBankPro())) {
                tempbanks.add(banks.get(i));
            }

            boolean add = true;
            for (int j = 0; j < provinceNames.size(); j++) {
                if (provinceNames.get(j).equals(banks.get(i).getAccBankPro())) {
                    add = false;
                }
            }
            if (add) {
                provinceNames.add(banks.get(i).getAccBankPro());
            }
        }

        // 省市列表
        prolistCount = provinceNames.toArray(new String[provinceNames.size()]);

        List<String> cityNames = new ArrayList<String>();

        // 城市列表
        for (int i = 0; i < tempbanks.size(); i++) {

            boolean add = true;

            for (int j = 0; j < cityNames.size(); j++) {
                if (cityNames.get(j).equals(tempbanks.get(i).getAccBankCity())) {
                    add = false;
                }
            }
            if (add) {
                cityNames.add(tempbanks.get(i).getAccBankCity());
            }
        }

        cityListCount = cityNames.toArray(new String[cityNames.size()]);

    }

    /**
     * 弹出窗口
     */
    public void showCityChooseWindow(View view) {
        showPopuWindow(view);
    }

    /**
     * 关闭窗口
     */
    public void closeCityChooseWindow() {
        closePopuWindow();
    }

    // /////////////////////////////////////////////弹窗操作/////////////////////////////////////

    /**
     * 弹出窗口
     *
     * @param parentView
     */
    public void showPopuWindow(View parentView) {
        // A new full-screen window is built on every call; after it is shown below tv_bankCity,
        // isShowPop becomes true and the label handlers ignore taps until it closes.
        popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (popupWindow.isShowing() && isShowPop) {
            popupWindow.dismiss();
            isShowPop = !isShowPop;
        }
        if (!isShowPop) {
            popupWindow.showAsDropDown(tv_bankCity);
            isShowPop = isShowPop ? false : true;
        }
    }

    public void closePopuWindow() {
        // Acts only when a popup is showing and the flag is set, so the back key with no popup
        // does nothing here; clearing cityList lets the next showCityWheel start from an empty
        // list.
        if (popupWindow != null && popupWindow.isShowing() && isShowPop) {
            cityList.clear();
            isShowPop = !isShowPop;
            popupWindow.dismiss();
        }
    }

    /**
     * 获取省市
     */
    public void setCityInfo(List<Area> areas, int type) {
        // Type 1 appends province names to proList; type 2 appends city names to cityList and
        // refreshes cityListCount. Other types and a null list add nothing.
        if (areas != null) {
            for (Area area : areas) {
                if (type == 1) {
                    proList.add(area.getProvinceName());
                } else if (type == 2) {
                    cityList.add(area.getCityName());
                    cityListCount = cityList.toArray(new String[cityList.size()]);
                }
            }

        }
    }

    /**
     * 请求省市数据
     */
    private void requestAreaData(final String areaType) {
        // Steps run in the order "0" provinces, "1" cities, "2" districts. Each success stores the
        // rows in adrDb and starts the next step, and the last one dismisses the loading dialog
        // and opens the popup. Any response code other than 551001 shows an error dialog and ends
        // the chain.
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // 解析返回的数据
                if (respCode == 551001) {
                    if ("0".equals(areaType)) {
                        proAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertProvinces(proAreas);
                        proList.clear();
                        for (Area area : proAreas) {
                            proList.add(area.getProvinceName());
                        }
                        // 请求市级数据
                        requestAreaData("1");
                    } else if ("1".equals(areaType)) {
                        cityAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertCityList(cityAreas);
                        for (Area area : proAreas) {
                            cityList.add(area.getCityName());
                            cityListCount = cityList.toArray(new String[cityList.size()]);
                        }

                        // 请求县级数据
                        requestAreaData("2");
                    } else if ("2".equals(areaType)) {
                        disAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertDistricts(disAreas);
                        DialogUtil.dismissDialog();
                        // Cleared because showCityWheel appends the first province's cities to
                        // cityList.
                        cityList.clear();
                        // 弹出窗口显示
                        showCityWheel();
                    }
                } else {
                    ResultCheck.showHttpExceptionByDialog(SelectTddAreaActivity.this, errorInfo, true, false);
                }
            }

            @Override
            public String method() {
                // An areaType outside "0" to "2" yields a null method name.
                if ("0".equals(areaType)) {
                    return "queryProvince";
                } else if ("1".equals(areaType)) {
                    return "queryCity";
                } else if ("2".equals(areaType)) {
                    return "queryDistric";
                } else
                    return null;
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Only the first parameter varies with the step; the other three are always null.
                String respCod = "";
                if ("0".equals(areaType)) {
                    respCod = "shopMall39";
                } else if ("1".equals(areaType)) {
                    respCod = "shopMall38";
                } else if ("2".equals(areaType)) {
                    respCod = "shopMall40";
                }

                return new Object[]{respCod, null, null, null};
            }

            @Override
            public void failured(String errorInfo) {
                ResultCheck.showHttpExceptionByDialog(SelectTddAreaActivity.this, errorInfo, true, true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the flags it receives and always passes false for both to the base
                // handler.
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void start() {
                // Each step sets the flag; the loading dialog is shown only for the first step and
                // dismissed after the district step.
                isRequset = true;
                if ("0".equals(areaType)) {
                    DialogUtil.showLoadingDialogWithTextDown(SelectTddAreaActivity.this, getString(R.string.initialize_data));
                }
            }

            @Override
            public void requestFinish() {
                isRequset = false;
            }
        }.startWebServerToHttp();
    }

    /**
     * 输入信息的校验
     */
    public boolean verifyData() {

        // Appending "" turns the label text into a String, so neither value is ever null; the
        // checks fail only for an empty bank name or a city label equal to "省/市".
        bankName = tv_bankName.getText() + "";
        bankCity = tv_bankCity.getText() + "";
        if (bankName != null && !"".equals(bankName)) {
        } else {
            return false;
        }

        if (bankCity != null) {
            if ("省/市".equals(bankCity)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the popup if one is open, and the default back handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCityChooseWindow();
        }
        return super.onKeyDown(keyCode, event);
    }
}
