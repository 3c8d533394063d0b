/*
 * Shows a form for a receiver's name, mobile, optional landline, postcode, region and street
 * detail, prefilled when an existing address arrives in the "editAddress" extra. Saving checks the
 * fields in addressAction, builds a fresh address model inside the request's parameter callback
 * and sends it with HttpRequest. Deleting sends only the address ID, and both actions hand their
 * outcome back to the caller through setResult and finish. The region comes from a three-wheel
 * popup fed by AddressDao, which chained province, city and district queries fill when it is
 * empty. initUI reads fields that initData sets, so initData has to run first.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.Area;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.CityList;
import com.telsaren.TddPay.db.AddressDao;
import com.telsaren.TddPay.sax.RequestAddressSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.widget.ArrayWheelAdapter;
import com.telsaren.TddPay.view.widget.OnWheelScrollListener;
import com.telsaren.TddPay.view.widget.WheelView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AddOrEditAddressActivity extends BaseActivity {

    private EditText mRecieverEt;// 收货人
    private EditText mTeleEt;// 手机
    private EditText mConstantTeleEt;// 联系号码
    private EditText mPostalcodeEt;// 邮编
    private TextView mLocationEt;// 所在位置
    private EditText mAddressEt;// 详细地址
    private Button mConfirmSaveAddressBtn;// 确认保存地址
    private Button mConfirmDeleteAddressBtn;// 删除当前地址
    private RelativeLayout mParentLayout;// 父布局文件

    /**
     * Model of the address being edited, taken from the "editAddress" extra; null means a new
     * address. Each save request replaces it with a fresh model, and a code-1000 result replaces
     * it with the returned address.
     */
    private BuyerTakeGoodsAddressModel buyerTakeGoodsAddressModel;
    /**
     * Separate model used only to carry the address ID in the delete request.
     */
    private BuyerTakeGoodsAddressModel buyerTakeGoodsAddress;
    private String recieverStr;
    private String phoneStr;
    private String telPhoneStr;
    private String postalcodeStr;
    private String addressDetailStr;
    /**
     * When true, a successful save returns only the server-assigned address ID instead of the
     * decoded model and position.
     */
    private boolean isAddress;

    private Context mContext;
    private PopupWindow mOperateWindow;
    private View mView;

    /**
     * 该地址是否为默认地址
     */
    private CheckBox mDefaultSlidBtn;
    /**
     * 默认收货地址提示文本
     */
    private TextView mDefaultAddressTipsTv;

    private String addressID;
    /**
     * Index of the address in the caller's list, -1 when the extra is absent. It is sent back on
     * save and delete so the caller can tell which entry changed; an index of 0 also forces the
     * default checkbox on in edit mode.
     */
    private int position;
    private String userType;
    /**
     * True from start to requestFinish of an area query; while set, the wheel listeners filter the
     * in-memory Area lists instead of reading the database.
     */
    private boolean isRequset = false;

    private CityList citys;
    /**
     * Array copies of the name lists below, rebuilt after each change because the wheel adapters
     * take arrays.
     */
    private String[] prolistCount = new String[]{};
    private String[] cityListCount = new String[]{};
    private String[] areaListCount = new String[]{};
    /**
     * Names shown on the province, city and district wheels. setCityInfo only appends, so callers
     * clear these first.
     */
    private List<String> proList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    private List<String> areaList = new ArrayList<String>();
    /**
     * Area records matching the wheels, used to map a selected name back to its province or city
     * ID.
     */
    private List<Area> proAreas = new ArrayList<Area>();
    private List<Area> cityAreas = new ArrayList<Area>();
    private List<Area> disAreas = new ArrayList<Area>();
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private AddressDao adrDb;
    // 地区
    private String bankCity = "";
    /**
     * City ID found for the selected city name; an empty string means no match.
     */
    private String cityId = "";

    /**
     * Whether the region popup is showing; onClick opens the picker only while it is false.
     */
    private boolean isShowPop = false;
    //edit mode
    private boolean isEditStatus = false;
    //check address detail
    private boolean isCheckAddressDetail = false;

    /**
     * Region names for the address. They come from the intent, the edited model or the picker's
     * confirm button, and setAddressAttribute copies them into the model.
     */
    private String proName;
    private String cityName;
    private String distriskName;

    /**
     * Created with the activity, so messages posted from the cleanup thread in onClick are handled
     * on the thread that built this handler. Message 0 means the stored areas were wiped.
     */
    Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Refetch from provinces down, then set the global flag so later clicks read
                    // the database directly instead of wiping it again.
                    requestAreaData("0");
                    _global.setUpdateAddress(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the form views and sets them up for edit or add mode. It relies on mContext,
     * buyerTakeGoodsAddressModel, position, isCheckAddressDetail and the region names already set
     * by initData.
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_add_or_edit_address);

        mRecieverEt = (EditText) findViewById(R.id.reciever_et);
        mTeleEt = (EditText) findViewById(R.id.tele_et);
        mConstantTeleEt = (EditText) findViewById(R.id.constant_tele_et);
        mPostalcodeEt = (EditText) findViewById(R.id.postalcode_et);
        mLocationEt = (TextView) findViewById(R.id.location_et);
        mAddressEt = (EditText) findViewById(R.id.address_et);
        mConfirmDeleteAddressBtn = (Button) findViewById(R.id.confirm_delete_address_btn);
        mConfirmSaveAddressBtn = (Button) findViewById(R.id.confirm_save_address_btn);
        mParentLayout = (RelativeLayout) findViewById(R.id.parent_layout);

        mDefaultSlidBtn = (CheckBox) findViewById(R.id.default_slid_btn);
        mDefaultAddressTipsTv = (TextView) findViewById(R.id.default_address_tips_tv);

        // Inflates the operate popup; here it is only dismissed before the delete dialog appears.
        mView = LayoutInflater.from(mContext).inflate(R.layout.operate_address_pop, null);
        mOperateWindow = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Edit mode: the name and detail are stored Base64-encoded and are decoded for display. A
        // decoding failure is only printed and leaves those fields empty.
        if (buyerTakeGoodsAddressModel != null) {
            isEditStatus = true;
            setTopText(getString(R.string.editreceiveaddress));
            proName = buyerTakeGoodsAddressModel.getMakePro();
            cityName = buyerTakeGoodsAddressModel.getMakeCity();
            distriskName = buyerTakeGoodsAddressModel.getMakeArea();
            try {
                mRecieverEt.setText(JudgmentLegal.decodeBase64(buyerTakeGoodsAddressModel.getMakeMan()));
                mAddressEt.setText(JudgmentLegal.decodeBase64(buyerTakeGoodsAddressModel.getAddress()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The display form joins the three names with no separator, while the picker's confirm
            // button writes them separated by "/".
            mLocationEt.setText(proName + cityName + distriskName);
            mPostalcodeEt.setText(buyerTakeGoodsAddressModel.getMakeCode());
            mTeleEt.setText(buyerTakeGoodsAddressModel.getMakeTel());
            // The model stores "0" when there is no landline (see setAddressAttribute), so "0" is
            // shown as an empty field.
            mConstantTeleEt.setText(buyerTakeGoodsAddressModel.getFixedTel().equals("0") ? "" : buyerTakeGoodsAddressModel.getFixedTel());
            addressID = buyerTakeGoodsAddressModel.getMakeAddressID();
            mDefaultSlidBtn.setVisibility(View.VISIBLE);
            mDefaultAddressTipsTv.setVisibility(View.VISIBLE);
            // "1002" marks the default address and "1001" a normal one. The first entry in the
            // list (position 0) is always shown as default, and any other code leaves the checkbox
            // unchanged.
            if ("1002".equals(buyerTakeGoodsAddressModel.getIsDefaultAddress()) || 0 == position) {// 默认地址
                mDefaultSlidBtn.setChecked(true);
            } else if ("1001".equals(buyerTakeGoodsAddressModel.getIsDefaultAddress())) {// 非默认地址
                mDefaultSlidBtn.setChecked(false);
            }
        } else {
            isEditStatus = false;
            setTopText(getString(R.string.add_new_address));
            // A new address may start with a region passed from the caller, but only when all
            // three names are present.
            if (!JudgmentLegal.isNull(proName) && !JudgmentLegal.isNull(cityName) && !JudgmentLegal.isNull(distriskName)){
                mLocationEt.setText(proName + cityName + distriskName);
            }
            mDefaultSlidBtn.setVisibility(View.GONE);
            mDefaultAddressTipsTv.setVisibility(View.GONE);
        }

        // Detail mode shows the top-right button as a save action and shows the delete button, and
        // it hides the bottom save button. Both modes make the name, phone, landline and detail
        // fields focusable and the region clickable.
        if (isCheckAddressDetail) {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText(getString(R.string.manage_address_save));
            btn_right.setTextColor(getResources().getColor(R.color.a262626));
            btn_right.setPadding(0, 0, 20, 0);
            mRecieverEt.setFocusableInTouchMode(true);
            mTeleEt.setFocusableInTouchMode(true);
            mConstantTeleEt.setFocusableInTouchMode(true);
            mLocationEt.setOnClickListener(this);
            mAddressEt.setFocusableInTouchMode(true);
            mConfirmDeleteAddressBtn.setVisibility(View.VISIBLE);
            mConfirmSaveAddressBtn.setVisibility(View.INVISIBLE);
            mDefaultSlidBtn.setClickable(true);
            setTopText(getString(R.string.manage_address_addoredit));
        } else {
            mRecieverEt.setFocusableInTouchMode(true);
            mTeleEt.setFocusableInTouchMode(true);
            mConstantTeleEt.setFocusableInTouchMode(true);
            mLocationEt.setOnClickListener(this);
            mAddressEt.setFocusableInTouchMode(true);
            mConfirmDeleteAddressBtn.setVisibility(View.INVISIBLE);
            mConfirmSaveAddressBtn.setVisibility(View.VISIBLE);
        }
        // With no user type from receiveDataFromPrevious, fall back to the intent extra. This
        // branch also sets edit mode, so setAddressAttribute honours the default checkbox and a
        // present addressID is sent as an update.
        if ("".equals(userType) || null == userType) {
            userType = getIntent().getStringExtra("userType");
            isEditStatus = true;// 为编辑地址的逻辑
        }
    }

    /**
     * Reads all launch extras. mContext must be set here because initUI inflates views through it.
     */
    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        buyerTakeGoodsAddressModel = (BuyerTakeGoodsAddressModel) getIntent().getSerializableExtra("editAddress");
        isCheckAddressDetail = getIntent().getBooleanExtra("addressDetail",false);
        // Defaults to -1, so the position 0 check in initUI only fires when the caller passes a
        // real first index.
        position = getIntent().getIntExtra("position", -1);
        proName = getIntent().getStringExtra("mProvince");
        cityName = getIntent().getStringExtra("mCity");
        distriskName = getIntent().getStringExtra("mDistrict");
        isAddress = getIntent().getBooleanExtra("isAddress", false);
    }

    /**
     * Takes the buy/sell flag from the first object passed in; the array must have at least one
     * element.
     */
    @Override
    protected void receiveDataFromPrevious(Object[] objects) {
        super.receiveDataFromPrevious(objects);
        userType = objects[0].toString(); // 买卖标志
    }

    /**
     * The region field's listener is set in initUI instead; here only the buttons used in both
     * modes are wired.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mConfirmDeleteAddressBtn.setOnClickListener(this);
        mConfirmSaveAddressBtn.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    /**
     * Either save button checks the form and then sends it. The region field opens the picker
     * unless it is already open, and delete asks for confirmation first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_right || v == mConfirmSaveAddressBtn){
            if (addressAction()) {
                requestAddAddress();
            }
        }
        if (v == mLocationEt && !isShowPop) {
            // A loaded city list marked "1001" opens the picker directly, skipping the database
            // and the network.
            if (citys != null && citys.getIsUpdate().equals("1001")) {
                showCityWheel();
            } else {
                // Choose how to get area data: wipe and refetch while the global update flag is
                // unset, fetch when the district table is empty, and otherwise build the province
                // list from the database.
                adrDb = new AddressDao((Activity) mContext);
                // Deleting all stored areas runs off the UI thread; the handler then starts the
                // network fetch on its own thread.
                if (!_global.isUpdateAddress()) {
                    new Thread() {
                        public void run() {
                            adrDb.deletedAll();
                            refreshHandler.sendEmptyMessage(0);
                        }
                    }.start();
                } else {
                    // Districts are the last level the query chain stores, so an empty district
                    // table triggers a full refetch starting from provinces.
                    int size = adrDb.getDistrictSize();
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
        // The operate popup is dismissed before the dialog appears; only the dialog's confirm
        // button goes on to delete.
        if (v == mConfirmDeleteAddressBtn) {
            if (mOperateWindow != null) {
                mOperateWindow.dismiss();
            }
            // Cancel just closes the dialog; the sure button closes it and then sends the delete
            // request.
            NewDialogUtil.showTwoBtnDialog(mContext, "您确定删除此地址吗？", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                }
            }, mContext.getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewDialogUtil.dismissDialog();
                    delAddress();
                }
            }, mContext.getString(R.string.sure), true);
        }
    }

    // 地址校验
    private boolean addressAction() {
        // Checks run in order and only the first failure is shown. The mobile number must have
        // exactly 11 characters. The landline is optional but must be 7–12
        // characters when given. The postcode must be exactly 6.
        boolean valid = false;
        if (mRecieverEt.getText().toString().trim().equals("")) {
            NewDialogUtil.showOneBtnDialog(mContext, getString(R.string.shopping_no_name), null, getString(R.string.more_sure), true);
        } else if (mTeleEt.getText().toString().trim().length() != 11) {
            NewDialogUtil.showOneBtnDialog(mContext, "手机号码长度应为11位", null, getString(R.string.more_sure), true);
        } else if (!mConstantTeleEt.getText().toString().trim().equals("")
                && (mConstantTeleEt.getText().toString().trim().length() > 12 || mConstantTeleEt.getText().toString().trim().length() < 7)) {
            NewDialogUtil.showOneBtnDialog(mContext, "固话长度需7-12位", null, getString(R.string.more_sure), true);
        } else if (mPostalcodeEt.getText().toString().trim().length() != 6) {
            NewDialogUtil.showOneBtnDialog(mContext, "邮编长度应为6位", null, getString(R.string.more_sure), true);
        } else if (mLocationEt.getText().toString().trim().equals("")) {
            NewDialogUtil.showOneBtnDialog(mContext, getString(R.string.shopping_no_location), null, "确认", true);
        } else if (mAddressEt.getText().toString().trim().equals("")) {
            NewDialogUtil.showOneBtnDialog(mContext, getString(R.string.shopping_no_detail_address), null, getString(R.string.more_sure), true);
        }else{
            valid = true;
        }
        return valid;
    }

    // 组装后台保存数据
    private void setAddressAttribute() {
        // Copies the trimmed form values into buyerTakeGoodsAddressModel, which must be non-null;
        // getEncryptionParam creates it just before calling here.
        recieverStr = mRecieverEt.getText().toString().trim();
        phoneStr = mTeleEt.getText().toString().trim();
        telPhoneStr = mConstantTeleEt.getText().toString().trim();
        postalcodeStr = mPostalcodeEt.getText().toString().trim();
        addressDetailStr = mAddressEt.getText().toString().trim();

        try {
            // The name and detail go to the server Base64-encoded. If encoding fails, those two
            // fields keep whatever the fresh model held.
            buyerTakeGoodsAddressModel.setMakeMan(JudgmentLegal.encryptBase64(recieverStr));
            buyerTakeGoodsAddressModel.setMakeAddress(JudgmentLegal.encryptBase64(addressDetailStr));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only edit mode can set the default flag; a new address is always sent as "1001", meaning
        // not default.
        if (isEditStatus && mDefaultSlidBtn.isChecked()) {
            buyerTakeGoodsAddressModel.setIsDefaultAddress("1002");
        } else {
            buyerTakeGoodsAddressModel.setIsDefaultAddress("1001");
        }

        buyerTakeGoodsAddressModel.setBuyerFlag("1001");
        buyerTakeGoodsAddressModel.setMakeCode(postalcodeStr);
        buyerTakeGoodsAddressModel.setMakeTel(phoneStr);
        // An empty landline is sent as "0"; initUI turns "0" back into an empty field.
        buyerTakeGoodsAddressModel.setFixedTel(telPhoneStr.equals("") ? "0" : telPhoneStr);
        buyerTakeGoodsAddressModel.setMakePro(proName);
        buyerTakeGoodsAddressModel.setMakeCity(cityName);
        // A missing district is sent as a single space instead of null.
        buyerTakeGoodsAddressModel.setMakeArea(distriskName != null ? distriskName : " ");

    }

    /**
     * A RESULT_OK reply with request code 1000 carries an address that is passed straight back to
     * this screen's caller, and this screen then closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    buyerTakeGoodsAddressModel = (BuyerTakeGoodsAddressModel) data.getSerializableExtra("address");
                    Intent intent = getIntent();
                    intent.putExtra("address", buyerTakeGoodsAddressModel);
                    this.setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    // 添加新地址
    private void requestAddAddress() {
        // Sends the add-or-update request: getEncryptionParam builds the payload, and responseXML
        // returns the result to the caller.
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // 551001 is treated as success; any other code shows the server's error text and
                // keeps the form open.
                if (respCode == 551001) {
                    ToastUtil.Show(getString(R.string.savesuccess), mContext);
                    String makeAddressID = new RequestAddressSax().parseXML(response); //添加新地址返回的ID
                    Intent intent = getIntent();
                    // By default the Base64 name and detail are decoded again so the caller gets
                    // readable text, with the detail placed in the address field that initUI reads
                    // on edit. With isAddress set, only the new ID is returned.
                    if (!isAddress) {
                        try {
                            buyerTakeGoodsAddressModel.setMakeMan(JudgmentLegal.decodeBase64(buyerTakeGoodsAddressModel.getMakeMan()));
                            buyerTakeGoodsAddressModel.setAddress(JudgmentLegal.decodeBase64(buyerTakeGoodsAddressModel.getMakeAddress()));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("address", buyerTakeGoodsAddressModel);
                        intent.putExtra("position", position);
                    } else {
                        intent.putExtra("makeAddressID", makeAddressID);
                    }

                    AddOrEditAddressActivity.this.setResult(Activity.RESULT_OK, intent);
                    AddOrEditAddressActivity.this.finish();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, getString(R.string.sure), true);
                }
            }

            /**
             * 添加新地址获取添加地址方法名String
             */
            @Override
            public String method() {
                return "addOrUpdateMakeAddress";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            /**
             * 添加新地址加密参数 respCode = "Base64" makeMan = "Base64" 加密
             * makeAddress = "Base64" 加密
             */
            @Override
            public Object[] getEncryptionParam() {

                // A new model is created for every request, dropping the one received for editing;
                // its ID was copied into addressID earlier, in initUI.
                buyerTakeGoodsAddressModel = new BuyerTakeGoodsAddressModel();

                // An update needs both edit mode and a non-empty addressID; otherwise "0000" asks
                // the server to create a new address.
                if (isEditStatus && null != addressID && !"".equals(addressID)) {
                    buyerTakeGoodsAddressModel.setMakeAddressID(addressID); // 编辑地址附加id
                } else {
                    buyerTakeGoodsAddressModel.setMakeAddressID("0000"); // 表示服务器生成ID值，为保存地址
                }

                setAddressAttribute();
                // Returned in this order: the request code, two identical lists of eleven
                // parameter names, then the filled model.
                String respCode = "shopMall06Base64"; // 添加新地址方法名生成方法名String
                String[] paramsFirst = new String[]{"makeAddress", "makeMan", "makeCode", "makeTel", "fixedTel", "buyerFlag", "makeAddressID",
                        "isDefaultAddress", "makePro", "makeCity", "makeArea"}; // format后的参数名加密
                String[] paramsSecond = new String[]{"makeAddress", "makeMan", "makeCode", "makeTel", "fixedTel", "buyerFlag", "makeAddressID",
                        "isDefaultAddress", "makePro", "makeCity", "makeArea"}; // format的参数名加密
                return new Object[]{respCode, paramsFirst, paramsSecond, buyerTakeGoodsAddressModel};
            }

            // 请求失败
            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                // The flags from the caller are ignored; both are always passed on as true.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequest();

    }

    // 获取所有地址信息，存入数据库
    private void requestAreaData(final String areaType) {
        // Fetches one area level, where areaType "0", "1" and "2" select provinces, cities and
        // districts. Each successful level stores its rows and starts the next, so a single call
        // with "0" fills all three tables and ends by opening the picker.
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {

                    // Provinces are stored here; proList is cleared now and refilled from the
                    // database after the last level.
                    if ("0".equals(areaType)) {
                        proAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertProvinces(proAreas);
                        proList.clear();
                        requestAreaData("1");
                    } else if ("1".equals(areaType)) {
                        cityAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertCityList(cityAreas);
                        requestAreaData("2");
                    } else if ("2".equals(areaType)) {
                        disAreas = XmlUtil.getXmlList(response, Area.class, "column");
                        adrDb.insertDistricts(disAreas);
                        // Last level: close the loading dialog opened in start, rebuild the
                        // province names from the database and show the picker.
                        DialogUtil.dismissDialog();
                        proList.clear();
                        proAreas = adrDb.getProvince();
                        setCityInfo(proAreas, 1);
                        showCityWheel();
                    }
                } else {// 请求失败
                    ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, false);
                }
            }

            @Override
            public String method() {
                // Any other areaType yields a null method name.
                return "0".equals(areaType) ? "queryProvince" : // 省
                        "1".equals(areaType) ? "queryCity" : // 市
                                "2".equals(areaType) ? "queryDistric" : null; // 区
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // Each level has its own request code; no parameter names or model are sent.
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
                ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Failure handling passes false for both flags, whatever the caller supplies.
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void start() {
                // Marks a query as running. The loading dialog appears only for the first level,
                // so the whole chain shows one dialog until the districts arrive.
                isRequset = true;
                if ("0".equals(areaType)) {
                    // 显示等待框
                    DialogUtil.showLoadingDialogWithTextDown(mContext, getString(R.string.initialize_data));
                }
            }

            @Override
            public void requestFinish() {
                isRequset = false;
            }
        }.startWebServerToHttp();
    }

    // 显示选择地址弹出窗
    private void showCityWheel() {
        // Builds the picker: provinces come from proList, then the cities of the first province
        // and the districts of the first city are read from the database. proAreas and then
        // cityAreas must each hold at least one row, since index 0 is read.
        prolistCount = proList.toArray(new String[proList.size()]);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_total_selectdate, null);
        provinceWheel = (WheelView) view.findViewById(R.id.wv_year);
        cityWheel = (WheelView) view.findViewById(R.id.wv_month);
        areaWheel = (WheelView) view.findViewById(R.id.wv_day);
        ImageButton city_confirm = (ImageButton) view.findViewById(R.id.btn_ok);
        ImageButton city_cancel = (ImageButton) view.findViewById(R.id.btn_close);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.select_location));

        provinceWheel.setAdapter(new ArrayWheelAdapter<String>(prolistCount));
        cityAreas = adrDb.getCity(proAreas.get(0).getProvinceID());
        // City names are appended to cityList, which closePopuWindow empties when the picker
        // closes. areaList is emptied on each pass so the district loop below starts from nothing.
        for (Area area : cityAreas) {
            cityList.add(area.getCityName().trim());
            cityListCount = cityList.toArray(new String[cityList.size()]);
            areaList.clear();
        }

        cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));
        // Example: if the first city has districts X and Y, areaListCount becomes {X, Y}; with no
        // districts it keeps its earlier contents.
        disAreas = adrDb.getDistrict(cityAreas.get(0).getCityID());
        for (Area area : disAreas) {
            areaList.add(area.getDistrictName().trim());
            if (!(areaList.size() == 0)) {
                areaListCount = areaList.toArray(new String[areaList.size()]);
            }
        }
        areaWheel.setAdapter(new ArrayWheelAdapter<String>(areaListCount));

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
                // After a province scroll, both lower wheels reset to item 0 and their lists are
                // cleared. The province ID is then looked up by name, and the cities and then the
                // districts of the new current city are reloaded.
                String province = provinceWheel.getCurrentText();
                String provinceId = "";
                cityId = "";
                cityWheel.setCurrentItem(0);
                areaWheel.setCurrentItem(0);
                cityList.clear();
                areaList.clear();
                areaListCount = new String[]{};
                cityListCount = new String[]{};
                // If several provinces share a name, the last match wins; no match leaves
                // provinceId empty.
                for (Area area : proAreas) {
                    if (area.getProvinceName().equals(province)) {
                        provinceId = area.getProvinceID();
                    }
                }
                // Cities are normally read from the database, where getCity runs twice, once for
                // cityAreas and once for the names. While a query is running, the in-memory city
                // list is filtered by province ID instead.
                if (!isRequset) {
                    cityAreas = adrDb.getCity(provinceId);
                    setCityInfo(adrDb.getCity(provinceId), 2);
                } else {
                    for (Area area : cityAreas) {
                        if (area.getProvinceID().equals(provinceId)) {
                            cityList.add(area.getCityName());
                            cityId = area.getCityID();
                            cityListCount = cityList.toArray(new String[cityList.size()]);
                        }
                    }
                }
                // The city wheel's current text after the new adapter names the city whose
                // districts are loaded next.
                cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityListCount));
                String cityName = cityWheel.getCurrentText();
                for (Area area : cityAreas) {
                    if (area.getCityName().equals(cityName)) {
                        cityId = area.getCityID();
                    }
                }
                // With no matching city ID, the district wheel is emptied.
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
                areaWheel.setAdapter(new ArrayWheelAdapter<String>(areaListCount));
            }
        };
        OnWheelScrollListener cityListener = new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // After a city scroll only the district wheel is rebuilt. With no name match,
                // cityId stays empty and the district lookup uses that empty ID.
                cityId = "";
                String cityName = cityWheel.getCurrentText();
                areaWheel.setCurrentItem(0);
                areaList.clear();
                areaListCount = new String[]{};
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

        provinceWheel.addScrollingListener(wheelListener);
        cityWheel.addScrollingListener(cityListener);
        city_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirm stores "province/city/district", for example "A/B/C", or "province/city"
                // when the district wheel has no text. The three names are also kept for the save
                // request.
                String area = areaWheel.getCurrentText();
                if (area == null) {
                    bankCity = provinceWheel.getCurrentText() + "/" + cityWheel.getCurrentText();
                } else {
                    bankCity = provinceWheel.getCurrentText() + "/" + cityWheel.getCurrentText() + "/" + areaWheel.getCurrentText();
                }
                proName = provinceWheel.getCurrentText();
                cityName = cityWheel.getCurrentText();
                distriskName = areaWheel.getCurrentText();
                mLocationEt.setText(bankCity);
                // Closing also clears cityList and resets isShowPop.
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

    public void showCityChooseWindow(View view) {
        showPopuWindow(view);
    }

    public void closeCityChooseWindow() {
        closePopuWindow();
    }

    private PopupWindow popupWindow;

    /**
     * 显示popu
     *
     * @param view
     */
    public void showPopuWindow(View view) {
        // Each call builds a new full-screen window, shown anchored at the bottom of the parent
        // layout.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (popupWindow.isShowing() && isShowPop) {
            popupWindow.dismiss();
            isShowPop = !isShowPop;
        }
        // isShowPop flips to true once the window is shown, which blocks onClick from opening
        // another until closePopuWindow resets it.
        if (!isShowPop) {
            popupWindow.showAtLocation(mParentLayout, Gravity.BOTTOM, 0, 0);
            isShowPop = isShowPop ? false : true;
        }
    }

    /**
     * 关闭popu
     */
    public void closePopuWindow() {
        // Closes only when the window exists, is showing and the flag agrees. The city names are
        // then cleared for the next opening.
        if (popupWindow != null && popupWindow.isShowing() && isShowPop) {
            cityList.clear();
            isShowPop = !isShowPop;
            popupWindow.dismiss();
        }
    }

    /**
     * 按类型填充省、市、区列表
     *
     * @param areas
     * @param type
     */
    public void setCityInfo(List<Area> areas, int type) {
        // Appends names by level: 1 for provinces, 2 for cities, 3 for districts. The city and
        // district arrays are refreshed after each append, but the province array only in
        // showCityWheel. A null list or an unknown type adds nothing.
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

    // 删除当前地址请求
    public void delAddress() {

        // Sends a delete for addressID. On success the caller gets RESULT_OK with this address's
        // position so it can remove the entry; on a failing code the server's error is shown and
        // the screen stays.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    ToastUtil.Show(mContext.getString(R.string.delete_success), mContext);
                    Intent intent = getIntent();
                    intent.putExtra("position", position);
                    AddOrEditAddressActivity.this.setResult(Activity.RESULT_OK, intent);
                    AddOrEditAddressActivity.this.finish();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                String respCode = "shopMall04";
                // Only the ID is set; no other address fields are sent.
                buyerTakeGoodsAddress = new BuyerTakeGoodsAddressModel();
                buyerTakeGoodsAddress.setMakeAddressID(addressID);
                String[] paramsFirst = new String[]{"makeAddressID"};
                String[] paramsSecond = new String[]{"makeAddressID"};
                return new Object[]{respCode, paramsFirst, paramsSecond, buyerTakeGoodsAddress};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "deleteMakeAddress";
            }

            // 请求失败
            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

        }.startRequestNoFastClick();
    }
}
