/*
 * Recharges a mobile number. The number comes from typing, from the contacts picker, or defaults
 * to the account's bound phone. requestRechargeInfo loads the product grid for that number and
 * sets proId. A confirm tap then creates an order (mobileRechargeFirst) and loads its payment
 * details (requestAmount), after an optional check that a pay password exists (isSetPayPwdAction).
 * isVerifyPayFreePwd then picks a card from mInfo, shows a confirm dialog, and pays through
 * QuickPayTool or balancePayMent. callBackListener repeats that last step after the user switches
 * card. The asynchronous responses share state through fields: payOrderDetails, orderDetails,
 * onlySupport, isOpenFreePwd, passWrodStr and mInfo.
 */
package com.telsaren.TddPay.activity.appreciationservice.phonerecharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewMyBillActivity;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.Modify_Payment_Password_Activity;
import com.telsaren.TddPay.activity.trader.pay.ElsePayResultActivity;
import com.telsaren.TddPay.activity.trader.pay.PasswordSetting;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayTool;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.IsSetPayPwdInfo;
import com.telsaren.TddPay.bean.MobileRechargeOrder;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.bean.PhoneRechargeInfo;
import com.telsaren.TddPay.bean.QueryFreePswInfo;
import com.telsaren.TddPay.bean.RechargeMobileProduct;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.PayRecordDao;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.sax.PhoneRechargeSax;
import com.telsaren.TddPay.util.ChangePayWayDialog;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.KeyboardUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing a recharge number and product and paying for it. Each network step is an
 * anonymous HttpRequest whose response handler starts the next step.
 */
public class PhoneRechargeActivity extends BaseActivity {
    private GridView mPhoneProductGv;
    private GridAdapter mAdapter;
    private EditText mRechargePhoneNumEt;
    private ImageView mContactPersonBtn;
    private Button mConfirmRechargeBtn;
    private Button mConfirmTeleBtn;
    private TextView mLocationTv;
    private Button mRechargeNameBtn;
    /**
     * Request code passed to startActivityForResult for the contacts picker and checked again in
     * onActivityResult.
     */
    private int SELECT_RECHARGE_NUM = 1;
    /**
     * 手机归属地
     */
    private String province;
    /**
     * Holds the request bean while a product query is being built, then the parsed response. The
     * grid click handler reads product ids from it by position.
     */
    private PhoneRechargeInfo mPhoneRechargeInfo;
    /**
     * bindNumString is the account's bound phone. selectTeleNum is the number the next product
     * query uses, and starts equal to it.
     */
    private String bindNumString,selectTeleNum;
    private Context mContext;
    /**
     * When true, afterTextChanged swaps the contacts icon for the confirm button. Set false before
     * text is changed by code, so the buttons are not toggled then.
     */
    private boolean isActivate = true;
    private onGirdItemClick onItemClick;
    private ImageView iv_clear;
    /**
     * Sent as the order-creation request, then replaced by the parsed response whose order id is
     * read by onResume and getOtherPayWayTransferParam.
     */
    private MobileRechargeOrder mMobileRechargeOrder;
    /**
     * Built fresh by the verification request in isVerifyPayFreePwd. The quick-pay branches fill
     * it in further before handing it to QuickPayTool.
     */
    private ShopOrderDetails orderDetails;
    /**
     * Payment details of the current order from requestAmount. Also used as the flag in onResume
     * that a pay attempt has reached this stage.
     */
    private ShopOrderDetails payOrderDetails;
    private QueryFreePswInfo mQueryFreePswInfo;
    /**
     * 产品ID
     */
    private String proId;
    /**
     * 支付密码
     */
    private String passWrodStr = null;
    /**
     * The switch-payment-way dialog. callBackListener dismisses this instance once a card is
     * picked.
     */
    private ChangePayWayDialog mDialog;
    private IsSetPayPwdInfo mIsSetPayPwdInfo;
    private String isSetPayPwd, isSetTradePwd;
    private RecordPreferences preferences;
    private List<PayMentWay> payWayList;
    private ArrayList<String> allPayWay;
    /**
     * 1 when the chosen contact number had a leading +86 that was stripped, so the contact-name
     * lookup adds it back; 0 otherwise.
     */
    private int numberType = 0;
    /**
     * Set to 1017 or 1011 only when exactly one of them is among the pay states. When both or
     * neither appear it keeps its previous value, null at first.
     */
    private String onlySupport;
    /**
     * Card list from getEposBankCardInfo. Null until that response succeeds. Item 0 is the default
     * card when no usable saved card exists.
     */
    private List<ChangePayWayInfo> mInfo;
    /**
     * Result of matching the saved card against mInfo inside isVerifyPayFreePwd.
     */
    private boolean isRight = false;

    /**
     * Free-password flag from the verification response. It chooses between the password dialog
     * and the no-password dialog.
     */
    private String isOpenFreePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Queries products for selectTeleNum and starts the card-list fetch that
        // isVerifyPayFreePwd later needs to choose a default card.
        requestRechargeInfo( );
        preferences = RecordPreferences.getInstance(this);
        getEposBankCardInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per "1001" flag. It reloads the card list and re-runs payment verification for
        // the current order, then resets the flag to "1002". The verification runs only once a pay
        // tap has loaded payOrderDetails.
        if ("1001".equals(_global.getIsNeedRefresh())) {
            getEposBankCardInfo();
            if (payOrderDetails != null) {
                isVerifyPayFreePwd(mMobileRechargeOrder.getOrdId());
            }
            _global.setIsNeedRefresh("1002");
        }
    }

    @Override
    protected void initUI( ) {
        super.initUI( );
        setCenterView(R.layout.activity_phone_recharge);
        mContext = this;
        setTopText(getString(R.string.phone_recharge));
        // The bound phone is both the shown text and selectTeleNum, so the first product query and
        // the "bound number" label refer to it.
        bindNumString = _global.GetBindPhone( );
        selectTeleNum = bindNumString;
        btn_right.setVisibility(View.VISIBLE);
        Drawable drawable = getResources( ).getDrawable(R.drawable.query_history_record_image);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth( ), drawable.getMinimumHeight( ));
        btn_right.setCompoundDrawables(drawable, null, null, null);// 设置左图标
        btn_right.setCompoundDrawablePadding(20);
        mPhoneProductGv = (GridView) findViewById(R.id.phone_product_gv);
        mRechargePhoneNumEt = (EditText) findViewById(R.id.recharge_phone_num_et);
        mRechargePhoneNumEt.setText(bindNumString);
        mContactPersonBtn = (ImageView) findViewById(R.id.contact_person_btn);
        mAdapter = new GridAdapter(this);
        mPhoneProductGv.setAdapter(mAdapter);
        mConfirmRechargeBtn = (Button) findViewById(R.id.confirm_recharge_btn);
        mConfirmTeleBtn = (Button) findViewById(R.id.confirm_tele_btn);
        mLocationTv = (TextView) findViewById(R.id.location_tv);
        mRechargeNameBtn = (Button) findViewById(R.id.recharge_name_btn);
        mRechargeNameBtn.setText(getString(R.string.bind_num_name));
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
    }

    @Override
    protected void initListener( ) {
        super.initListener( );
        mContactPersonBtn.setOnClickListener(this);
        onItemClick = new onGirdItemClick( );
        mPhoneProductGv.setOnItemClickListener(onItemClick);
        mConfirmRechargeBtn.setOnClickListener(this);
        mConfirmTeleBtn.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        // On focus the contacts icon gives way to a confirm button labelled sure; on blur they
        // swap back and isActivate goes false so text changes stop toggling buttons.
        mRechargePhoneNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener( ) {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    mRechargePhoneNumEt.setBackgroundResource(R.drawable.tele_num_input_focus_img);
                    mContactPersonBtn.setVisibility(View.GONE);
                    mConfirmTeleBtn.setVisibility(View.VISIBLE);
                    mConfirmTeleBtn.setText(getString(R.string.sure));
                    mConfirmTeleBtn.setTextColor(getResources( ).getColor(R.color.order_btn_pay));
                    isActivate = true;
                } else {
                    // 此处为失去焦点时的处理内容
                    mRechargePhoneNumEt.setBackgroundResource(R.drawable.tele_num_input_normal_img);
                    mContactPersonBtn.setVisibility(View.VISIBLE);
                    mConfirmTeleBtn.setVisibility(View.GONE);
                    isActivate = false;
                }
            }
        });
        // The confirm button clears focusability, so a touch turns touch focus back on and re-arms
        // isActivate. Returning false lets the EditText still handle the touch.
        mRechargePhoneNumEt.setOnTouchListener(new View.OnTouchListener( ) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRechargePhoneNumEt.setFocusableInTouchMode(true);
                isActivate = true;
                return false;
            }
        });
        mRechargePhoneNumEt.addTextChangedListener(new TextWatcher( ) {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text while focused shows the clear icon. An 11-character value set
                // while unfocused, such as the bound or a contact number, shows the name label
                // instead. Anything else hides both and shows the contacts icon.
                if (!s.toString( ).equals("") && mRechargePhoneNumEt.hasFocus( )) {
                    mRechargeNameBtn.setVisibility(View.GONE);
                    iv_clear.setVisibility(View.VISIBLE);
                } else if (s.toString( ).length( ) == 11) {
                    mRechargePhoneNumEt.setFocusable(true);
                    mRechargePhoneNumEt.setFocusableInTouchMode(true);
                    iv_clear.setVisibility(View.GONE);
                    mRechargeNameBtn.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                    mRechargeNameBtn.setVisibility(View.GONE);
                    mContactPersonBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only user-driven edits get here with isActivate true. A trimmed length of
                // exactly 11 labels the button sure and reddens the recharge button. Any other
                // length labels it cancel and greys and disables the recharge button.
                if (isActivate) {
                    mContactPersonBtn.setVisibility(View.GONE);
                    mConfirmTeleBtn.setVisibility(View.VISIBLE);
                    if (mRechargePhoneNumEt.getText( ).toString( ).trim( ).length( ) == 11) {
                        mConfirmTeleBtn.setText(getString(R.string.sure));
                        mConfirmTeleBtn.setTextColor(getResources( ).getColor(R.color.order_btn_pay));
                        mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_red_shape_style);
                    } else {
                        mConfirmTeleBtn.setText(getString(R.string.cancel));
                        mConfirmTeleBtn.setTextColor(getResources( ).getColor(R.color.newmyacount_name));
                        mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_gainboro_shape_style);
                        mConfirmRechargeBtn.setClickable(false);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId( )) {
            case R.id.iv_clear:
                // Clearing the text runs the TextWatcher, which hides the clear icon and the name
                // label.
                mRechargePhoneNumEt.setText("");
                break;
            case R.id.contact_person_btn:
                // Opens the system contact picker; the chosen contact comes back through
                // onActivityResult with SELECT_RECHARGE_NUM.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, SELECT_RECHARGE_NUM);
                break;
            case R.id.confirm_tele_btn:
                // The EditText loses focusability here so the focus listener's blur branch runs.
                // The touch listener re-enables it on the next tap.
                isActivate = false;
                mRechargePhoneNumEt.setFocusable(false);
                // The same button means confirm or cancel depending on its current label, which
                // afterTextChanged sets from the text length.
                if (getString(R.string.sure).equals(mConfirmTeleBtn.getText( ).toString().trim())) {
                    if (auth(mRechargePhoneNumEt.getText( ).toString().trim())) {
                        // A typed number never carries the stripped country prefix, so the contact
                        // lookup must not add +86.
                        numberType = 0;
                        selectTeleNum = mRechargePhoneNumEt.getText( ).toString().trim();
                        requestRechargeInfo( );
                    }
                } else {
                    mRechargePhoneNumEt.setText("");
                    mConfirmTeleBtn.setVisibility(View.GONE);
                    mContactPersonBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.confirm_recharge_btn:
                if (auth(mRechargePhoneNumEt.getText( ).toString().trim())) {
                    // The per-account preference is set once isSetPayPwdAction has seen a pay
                    // password. After that, taps skip the check and create the order directly.
                    if (preferences.getFirstSetPayPsw(_global.GetCurrentAccount())) {
                        mobileRechargeFirst( );
                    } else {
                        isSetPayPwdAction( );
                    }
                }
                break;
            case R.id.bt_right:
                // Opens the bill list filtered with type 1008.
                Intent it = new Intent(this, NewMyBillActivity.class);
                it.putExtra("type", "1008");
                startActivity(it);
                break;
            default:
                break;
        }
    }

    /**
     * Queries the recharge products and number info for selectTeleNum. Only response code 551001
     * fills the grid, selects the first product and enables the recharge button. Any other code
     * greys the button out.
     */
    private void requestRechargeInfo( ) {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                mConfirmRechargeBtn.setVisibility(View.VISIBLE);
                if (respCode == 551001) {
                    mPhoneRechargeInfo = new PhoneRechargeSax( ).parseXML(response);
                    mConfirmTeleBtn.setVisibility(View.GONE);
                    iv_clear.setVisibility(View.GONE);
                    mRechargeNameBtn.setVisibility(View.VISIBLE);
                    // The contacts store can hold the number with +86. Example: a contact number
                    // picked as +86 plus 11 digits is shown with 11 digits, but looked up again
                    // with the prefix.
                    String lookupNum = selectTeleNum;
                    if (1 == numberType)
                    //加上国际码
                    {
                        lookupNum = "+86" + selectTeleNum;
                    }
                    // The bound number shows the fixed bound-number label instead of a contact
                    // name.
                    if (bindNumString.equals(lookupNum)) {
                        mRechargeNameBtn.setText(getString(R.string.bind_num_name));
                    } else {
                        String name = getContactNameByPhoneNumber(PhoneRechargeActivity.this, lookupNum);
                        if (!JudgmentLegal.isNull(name)) {
                            // Names longer than 8 characters are cut. Example: a 10-character name
                            // shows its first 8 characters and "...".
                            if (name.length( ) > 8) {
                                mRechargeNameBtn.setText(name.substring(0, 8) + "...");
                            } else {
                                mRechargeNameBtn.setText(getContactNameByPhoneNumber(PhoneRechargeActivity.this, lookupNum));
                            }
                        } else {
                            // When isNull accepts the lookup result, that result is shown as it
                            // is.
                            mRechargeNameBtn.setText(getContactNameByPhoneNumber(PhoneRechargeActivity.this, lookupNum));
                        }
                    }
                    mContactPersonBtn.setVisibility(View.VISIBLE);
                    mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_red_shape_style);
                    mConfirmRechargeBtn.setClickable(true);
                    if (mPhoneRechargeInfo != null) {
                        // The first product becomes proId, which matches the adapter's selection
                        // index that setListData resets to 0.
                        if (mPhoneRechargeInfo.getRechargeMobileProduct( ) != null && mPhoneRechargeInfo.getRechargeMobileProduct( ).size( ) > 0) {
                            mAdapter.setListData(mPhoneRechargeInfo.getRechargeMobileProduct( ));
                            mAdapter.notifyDataSetChanged( );
                            proId = mPhoneRechargeInfo.getRechargeMobileProduct( ).get(0).getProId( );
                        } else {
                            // With no products there is nothing to buy, so the recharge button
                            // stays disabled.
                            mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_gainboro_shape_style);
                            mConfirmRechargeBtn.setClickable(false);
                        }
                        if (mPhoneRechargeInfo.getBindPhoneInfo( ) != null && mPhoneRechargeInfo.getBindPhoneInfo( ).size( ) > 0) {
                            // province is sent with the order later. The location label joins the
                            // area with the default seller text.
                            province = mPhoneRechargeInfo.getBindPhoneInfo( ).get(0).getArea( );
                            mLocationTv.setText(province + mPhoneRechargeInfo.getBindPhoneInfo( ).get(0).getDefaultSeller( ));
                        }
                    }
                } else {
                    mConfirmRechargeBtn.setBackgroundResource(R.drawable.radio_button_gainboro_shape_style);
                    mConfirmRechargeBtn.setClickable(false);
                    loadFailed(errorInfo);
                }

            }

            @Override
            public Object[] getEncryptionParam( ) {
                // mPhoneRechargeInfo is overwritten with a fresh request bean each time. The
                // success branch then replaces it with the parsed response.
                mPhoneRechargeInfo = new PhoneRechargeInfo( );
                // Spaces are removed, so a contact number stored with spaces is queried as plain
                // digits.
                mPhoneRechargeInfo.setPhoneNum(selectTeleNum.replace(" ", ""));
                Object[] obj = new Object[]{"shopMall80", new String[]{"phoneNum"}, new String[]{"phoneNum"}, mPhoneRechargeInfo};
                return obj;
            }

            @Override
            public boolean isRSAEncry( ) {
                return false;
            }

            @Override
            public String method( ) {
                return "findAllMobileProduct";
            }

            @Override
            public void failured(String errorInfo) {
                // Network failure text is shown in the location label; the grid keeps whatever it
                // showed before.
                mLocationTv.setText(errorInfo);
            }
        }.startRequest( );
    }

    /**
     * Returns true only for a non-null, non-empty number that passes isPhoneNumberLegal and for
     * which isPhoneNumber returns 0. Every false result shows a toast: the no-phone message for
     * null or empty input, and the invalid-number message otherwise.
     */
    private boolean auth(String num) {
        boolean flag = false;
        if (num != null && !"".equals(num)) {
            if (!JudgmentLegal.isPhoneNumberLegal(num)) {
                toastPlay(getString(R.string.edittext_phone_not), this);
            } else {
                int judge_count = JudgmentLegal.isPhoneNumber(num);
                if (judge_count != 0) {
                    toastPlay(getString(R.string.edittext_phone_not), this);
                } else {
                    flag = true;
                }
            }
        } else {
            toastPlay(getString(R.string.shopping_no_phone), this);
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker leaves the field and labels
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SELECT_RECHARGE_NUM && data != null) {
                    String phoneNumber = null;
                    Uri contactData = data.getData( );
                    if (contactData != null) {
                        // The picked contact URI gives one contact row with its display name, id
                        // and HAS_PHONE_NUMBER flag.
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        if (cursor.moveToFirst( )) {
                            String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                            String hasPhone = cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
                            String id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                            // The flag column is read as text, and only "1" counts as having a
                            // number. hasPhone is then reused as "true" or "false" for the later
                            // parseBoolean check.
                            if (hasPhone.equalsIgnoreCase("1")) {
                                hasPhone = "true";
                                if (name.length( ) > 8) {
                                    mRechargeNameBtn.setText(name.substring(0, 8) + "...");
                                } else {
                                    mRechargeNameBtn.setText(name);
                                }
                            } else {
                                hasPhone = "false";
                                // A contact without a number restores the bound phone and its
                                // label and shows an error toast.
                                mRechargePhoneNumEt.setText(bindNumString);
                                mRechargeNameBtn.setText(getString(R.string.bind_num_name));
                                toastPlay("你选的手机号码格式错误，请重新选择!", this);
                            }
                            if (Boolean.parseBoolean(hasPhone)) {
                                // Reads every phone row of the chosen contact. Only the last row
                                // goes through setEditText, which sends one product request, so
                                // with several numbers the last row ends up in the field.
                                Cursor phones = getContentResolver( ).query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + id, null, null);
                                while (phones.moveToNext( )) {
                                    String oldphoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                                    // Checks the first three characters for a +86 prefix, which is
                                    // dropped, and numberType records whether the prefix was
                                    // present.
                                    char c1 = oldphoneNumber.charAt(0);
                                    char c2 = oldphoneNumber.charAt(1);
                                    char c3 = oldphoneNumber.charAt(2);
                                    if (c1 == '+' && c2 == '8' && c3 == '6') {
                                        phoneNumber = oldphoneNumber.substring(3);
                                        numberType = 1;
                                    } else {
                                        phoneNumber = oldphoneNumber;
                                        numberType = 0;
                                    }
                                }
                                // setEditText ignores null, so the null check below handles a
                                // contact that has no phone rows.
                                setEditText(phoneNumber);
                                if (phoneNumber == null) {
                                    NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, "你选的手机号码格式错误，请重新选择!", null, "确定", true);
                                    mRechargePhoneNumEt.setText(bindNumString);
                                    mRechargeNameBtn.setText(getString(R.string.bind_num_name));
                                }
                                // The phones cursor is closed after the field is set and any error
                                // dialog is shown.
                                phones.close( );
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for null or empty input. Otherwise it shows the number without spaces and
     * queries products for it.
     */
    private void setEditText(String str) {
        if(str == null || "".equals(str)) return;
        // Cleared before setText so afterTextChanged does not swap the contacts icon for the
        // confirm button.
        isActivate = false;
        mRechargePhoneNumEt.setText(str.replace(" ", ""));
        // selectTeleNum keeps the raw value; requestRechargeInfo strips the spaces when it builds
        // its request.
        selectTeleNum = str;
        requestRechargeInfo( );
    }

    /**
     * Creates the recharge order from proId, the field text and province, then passes the returned
     * order id to requestAmount. The pay loading dialog opened here stays up on success, and
     * isVerifyPayFreePwd closes it. Error paths close it here.
     */
    public void mobileRechargeFirst( ) {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // The order bean that was sent is replaced by the parsed response; a null
                    // parse result stops the flow silently.
                    mMobileRechargeOrder = (MobileRechargeOrder) XmlUtil.getXmlObject(response, MobileRechargeOrder.class, "");
                    if (mMobileRechargeOrder != null) {
                        requestAmount(mMobileRechargeOrder.getOrdId( ));
                    }
                } else if (respCode == 551079) {
                    DialogUtil.dismissPayDialog( );
                    // Code 551079 shows the server's message in a dialog rather than the generic
                    // load-failed handling.
                    NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, errorInfo, null, "确定", true);
                } else {
                    DialogUtil.dismissPayDialog( );
                    loadFailed(errorInfo);
                }
            }

            @Override
            public String method( ) {
                return "mobileRechargeFirst";
            }

            @Override
            public boolean isRSAEncry( ) {
                return true;
            }

            @Override
            public Object[] getEncryptionParam( ) {
                isCanNoDialogShow = true;
                DialogUtil.showPayLoadingDialog(mContext);
                mMobileRechargeOrder = new MobileRechargeOrder( );
                // proId and province are left unset on the bean when no product or number info has
                // loaded.
                if (proId != null) {
                    mMobileRechargeOrder.setProId(proId);
                }
                // The field text is sent as shown; unlike the product query, it is not stripped of
                // spaces here.
                mMobileRechargeOrder.setPhoneNum(mRechargePhoneNumEt.getText( ).toString( ));
                if (province != null) {
                    mMobileRechargeOrder.setProvince(province);
                }
                Object[] obj = new Object[]{"shopMall506", new String[]{"proId", "phoneNum", "province"},
                        new String[]{"proId", "phoneNum", "province"}, mMobileRechargeOrder};
                return obj;
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, errorInfo, null, "确定", true);
            }
        }.startRequest( );
    }

    /**
     * 根据电话号码取得联系人姓名
     */
    public static String getContactNameByPhoneNumber(Context context, String num) {
        String[] projection = {Phone.DISPLAY_NAME, Phone.NUMBER};
        Cursor cursor = context.getContentResolver( ).query(Phone.CONTENT_URI, projection, // Which columns to return.
                Phone.NUMBER + " = ?", // WHERE clause.
                new String[]{String.valueOf(num)}, // WHERE clause value substitution
                null); // Sort order.
        if (cursor == null) {
            return null;
        }
        // The loop body returns on its first pass, so at most the first row's name is read.
        for (int i = 0; i < cursor.getCount( ); i++) {
            cursor.moveToPosition(i);
            int nameFieldColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
            String name = cursor.getString(nameFieldColumnIndex);
            cursor.close( );
            return name;
        }
        cursor.close( );
        return null;

    }

    /**
     * Loads the payment details for an order id, sent with consumType 1113. On success it stores
     * them in payOrderDetails and continues to isVerifyPayFreePwd with the same id. Any other
     * result closes the pay loading dialog and reports the error.
     */
    private void requestAmount(final String payOrdersID) {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    payOrderDetails = new PayMentListInfoSax( ).parseXML(response);
                    if (payOrderDetails != null) {
                        isVerifyPayFreePwd(payOrdersID);
                    }
                } else {
                    DialogUtil.dismissPayDialog( );
                    NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, errorInfo, null, "确认", true);
                }
            }

            @Override
            public boolean isRSAEncry( ) {
                return true;
            }

            @Override
            public String method( ) {
                return "ordersPayment";
            }

            @Override
            public Object[] getEncryptionParam( ) {
                isCanNoDialogShow = true;
                ShopOrderDetails shopOrderDetails = new ShopOrderDetails( );
                shopOrderDetails.setOrdIdArray(payOrdersID);
                shopOrderDetails.setConsumType(1113);
                return new Object[]{"shopMall51New", new String[]{"ordersArray", "consumType"},
                        new String[]{"ordIdArray", "consumType"}, shopOrderDetails};
            }

            @Override
            public void failured(String errorInfo) {
                DialogUtil.dismissPayDialog( );
                NewResultDialog dialog = new NewResultDialog(PhoneRechargeActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show( );
            }
        }.startRequestNoFastClick( );
    }

    /**
     * Requires payOrderDetails to be set. Collects the available pay states, sets onlySupport,
     * then asks the server which confirm dialog to show and which card to use by default. Both
     * this method and onResume reach here.
     */
    public void isVerifyPayFreePwd(final String payOrdersID) {


        // allPayWay is rebuilt on every call, so pay states from an earlier order do not carry
        // over.
        payWayList = payOrderDetails.getPayWayList( );
        allPayWay = null;
        allPayWay = new ArrayList<String>( );
        for (int i = 0; i < payWayList.size( ); i++) {
            allPayWay.add(payWayList.get(i).getPayState( ));
        }
        // Stops when no pay state exists, or when the only one is 1012. Example: states [1012]
        // stops here, and [1012, 1011] continues with onlySupport 1011.
        if (allPayWay.size( ) == 0 || (allPayWay.size( ) == 1 && "1012".equals(allPayWay.get(0)))) {
            DialogUtil.dismissPayDialog( );
            toastPlay(getString(R.string.no_pay_way), mContext);

        } else {
            if (allPayWay.contains("1017") && allPayWay.contains("1011")) {
                // 两种都支持时保持原值
            } else if (allPayWay.contains("1017")) {
                onlySupport = "1017";
            } else if (allPayWay.contains("1011")) {
                onlySupport = "1011";
            }
            new HttpRequest(mContext) {
                // Written only when a default card is saved from mInfo below.
                private String cardSupportType;

                @Override
                public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                    // Closes the pay loading dialog opened by mobileRechargeFirst, whatever the
                    // response code.
                    DialogUtil.dismissPayDialog( );
                    if (551001 == respCode) {
                        mQueryFreePswInfo = (QueryFreePswInfo) XmlUtil.getXmlObject(response, QueryFreePswInfo.class, "content");
                        if (mQueryFreePswInfo != null) {
                            isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd( );
                            // carryMoney and the total are shown formatted; the raw values are
                            // kept on payOrderDetails for the balance check.
                            String carryMoney = JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney( ), 100);
                            final String payTotalAmount = JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount( ), 100);
                            final String payOrId = payOrderDetails.getPayOrdId( );
                            final String payOrderName = payOrderDetails.getOrdersName( );
                            PayRecordDao pay = new PayRecordDao(mContext);
                            // The saved card record for the current account chooses the default
                            // card for this payment.
                            final PayRecordInfo payRecordInfo = pay.getPayRecordByUser(_global.GetCurrentAccount( ));
                            // No saved card: take mInfo's first card and save it. Here a card type
                            // of 1001 is stored as support type 1002, and any other type as 1001.
                            // With no cards the number is set to the noCard marker, which the
                            // confirm step checks.
                            if (JudgmentLegal.isNull(payRecordInfo.getPaycardno( ))) {
                                if (mInfo != null && !mInfo.isEmpty( ) && mInfo.get(0).getCardNo( ) != null) {
                                    payRecordInfo.setPaycardno(mInfo.get(0).getCardNo( ));
                                    payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID( ));
                                    payRecordInfo.setMemberno(_global.GetCurrentAccount( ));
                                    payRecordInfo.setBankName(mInfo.get(0).getBankName( ));
                                    if ("1001".equals(mInfo.get(0).getCardType( ))) {
                                        cardSupportType = "1002";
                                    } else {
                                        cardSupportType = "1001";
                                    }
                                    payRecordInfo.setCardSupportType(cardSupportType);
                                    pay.addPayRecord(payRecordInfo);
                                } else {
                                    payRecordInfo.setPaycardno("noCard");
                                }
                            } else {
                                // A saved card still counts only if mInfo has an entry with the
                                // same number and the same id.
                                if(mInfo != null) {
                                    isRight = false;
                                    for (int i = 0; i < mInfo.size( ); i++) {
                                        if (payRecordInfo.getPaycardno( ).equals(mInfo.get(i).getCardNo( )) && payRecordInfo.getPaycardid( ).equals(mInfo.get(i).getCardInfoID( ))) {
                                            isRight = true;
                                            break;
                                        }
                                    }
                                    if (!isRight) {
                                        // An unmatched saved card is replaced by mInfo's first
                                        // card, this time copying its card type directly. This
                                        // replacement is not written back through addPayRecord.
                                        if (mInfo != null && !mInfo.isEmpty( ) && mInfo.get(0).getCardNo( ) != null) {
                                            payRecordInfo.setPaycardno(mInfo.get(0).getCardNo( ));
                                            payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID( ));
                                            payRecordInfo.setMemberno(_global.GetCurrentAccount( ));
                                            payRecordInfo.setCardSupportType(mInfo.get(0).getCardType( ));
                                            payRecordInfo.setBankName(mInfo.get(0).getBankName( )); // 增加银行名称数据;
                                        } else {
                                            payRecordInfo.setPaycardno("noCard");
                                        }
                                    }
                                }else{
                                    payRecordInfo.setPaycardno("noCard");
                                }
                            }
                            // The confirm dialog receives the record together with onlySupport.
                            payRecordInfo.setIsSupportKJ(onlySupport);
                            // A free-password flag of 1001 or a non-empty card number shows the
                            // password dialog. Otherwise the no-password dialog is used, but only
                            // when the flag is 1002.
                            if ("1001".equals(isOpenFreePwd) || (!JudgmentLegal.isNull(payRecordInfo.getPaycardno( )))) {
                                ConfirmPayUtil.showConfirmPay(PhoneRechargeActivity.this, "￥" + carryMoney,
                                        "￥" + payTotalAmount,
                                        new KeyboardUtil.InputFinishListener( ) {
                                            @Override
                                            public void inputHasOver(String onceListener) {
                                                // An empty password keeps the dialog open and only
                                                // shows a prompt.
                                                if (onceListener == null || "".equals(onceListener)) {
                                                    NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, "请输入密码", null, "确定", true);
                                                    return;
                                                }
                                                // With no card and without 1011 as the only pay
                                                // state, paying cannot proceed and a toast asks the
                                                // user to add a card.
                                                if ("noCard".equals(payRecordInfo.getPaycardno( )) && !"1011".equals(onlySupport)) {
                                                    ToastUtil.ShowCenter(getString(R.string.add_card_tip), mContext);
                                                } else {
                                                    NetworkJNI networkJni = NetworkJNI.getInstance( );
                                                    RefSha512Value passrefSha512Value = new RefSha512Value( );
                                                    // The typed password is hashed with SHA-512 through
                                                    // the native helper; only the hash is kept in
                                                    // passWrodStr.
                                                    networkJni.getSha512Value(onceListener, passrefSha512Value);
                                                    passWrodStr = passrefSha512Value.GetDest( );

                                                    // A card id and number, without 1011 as the only pay
                                                    // state, go to quick pay. The order details are
                                                    // relabelled with consumType 1114 and given this
                                                    // payment's id, name and amount.
                                                    if (!JudgmentLegal.isNull(payRecordInfo.getPaycardid( )) && !JudgmentLegal.isNull(payRecordInfo.getPaycardno( )) && !"1011".equals(onlySupport)) {
                                                        InterData interData = new InterData( );
                                                        interData.setActivityType("1001");
                                                        orderDetails.setOrdersId(payOrderDetails.getPayOrdId( ));
                                                        orderDetails.setOrdersName(payOrderDetails.getOrdersName( ));
                                                        orderDetails.setPayType("快捷支付");
                                                        orderDetails.setConsumType(1114);
                                                        orderDetails.setConsumTypeStr(String.valueOf(1114));
                                                        orderDetails.setAmount(payOrderDetails.getTotalAmount( ));
                                                        ConfirmPayUtil.ConfirmDissmisDialog();
                                                        QuickPayTool quickPayTool=new QuickPayTool(mContext, payRecordInfo.getPaycardid( ), interData, orderDetails, passWrodStr, payRecordInfo.getCardSupportType( ));
                                                        quickPayTool.productRechargeOrders();

                                                    } else if (payOrderDetails.getCarryMoney( ) != null && payOrderDetails.getTotalAmount( ) != null
                                                            && Long.parseLong(payOrderDetails.getCarryMoney( )) - Long.parseLong(payOrderDetails.getTotalAmount( )) < 0) {
                                                        NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, "余额不足，请充值", null, "确定", true);
                                                    } else {
                                                        // Balance payment sends the formatted total with
                                                        // consumType 1113.
                                                        balancePayMent(payOrId, payOrderName, payTotalAmount, 1113);
                                                    }
                                                }
                                            }
                                        }, new View.OnClickListener( ) {

                                            // Switching pay way closes this dialog and opens
                                            // ChangePayWayDialog; the chosen card comes back
                                            // through callBackListener.
                                            @Override
                                            public void onClick(View v) {
                                                ConfirmPayUtil.ConfirmDissmisDialog();
                                                mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener, payRecordInfo.getPaycardno( ), onlySupport, getOtherPayWayTransferParam( ),mInfo);
                                                mDialog.show( );
                                            }
                                        }, payRecordInfo);
                            } else {
                                if ("1002".equals(isOpenFreePwd)) {
                                    // No password is typed on this path, so the literal 1001 is
                                    // stored and later sent as the trade password.
                                    passWrodStr="1001";
                                    ConfirmPayUtil.showAvoidPswPayDialog(mContext,payOrderDetails.getCarryMoney(),payOrderDetails.getTotalAmount(),new View.OnClickListener( ) {
                                                @Override
                                                public void onClick(View v) {
                                                    ConfirmPayUtil.ConfirmDissmisDialog();
                                                    mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener, payRecordInfo.getPaycardno( ), onlySupport, getOtherPayWayTransferParam( ),mInfo);
                                                    mDialog.show( );
                                                }
                                    }
                                    , new View.OnClickListener( ) {
                                            @Override
                                            public void onClick(View v) {
                                        // Same quick-pay, balance-check and balance-pay order as
                                        // the password path, but without the noCard and
                                        // onlySupport checks.
                                        if (!JudgmentLegal.isNull(payRecordInfo.getPaycardid( )) && !JudgmentLegal.isNull(payRecordInfo.getPaycardno( ))) {
                                            InterData interData = new InterData( );
                                            interData.setActivityType("1001");
                                            orderDetails.setOrdersId(payOrderDetails.getPayOrdId( ));
                                            orderDetails.setOrdersName(payOrderDetails.getOrdersName( ));
                                            orderDetails.setPayType("快捷支付");
                                            orderDetails.setConsumType(1114);
                                            orderDetails.setConsumTypeStr(String.valueOf(1114));
                                            orderDetails.setAmount(payOrderDetails.getTotalAmount( ));
                                            ConfirmPayUtil.ConfirmDissmisDialog();
                                            QuickPayTool quickPayTool=new QuickPayTool(mContext, payRecordInfo.getPaycardid( ), interData, orderDetails, passWrodStr, payRecordInfo.getCardSupportType( ));
                                            quickPayTool.productRechargeOrders();

                                        } else if (payOrderDetails.getCarryMoney( )!= null && payOrderDetails.getTotalAmount( ) != null
                                                && Long.parseLong(payOrderDetails.getCarryMoney( )) - Long.parseLong(payOrderDetails.getTotalAmount( ))< 0) {
                                            NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, "余额不足，请充值", null, "确定", true);
                                        } else {
                                            balancePayMent(payOrId, payOrderName, payTotalAmount, 1113);
                                        }

                                    }
                                }
                                ,null);
                                }
                            }
                        }
                    } else {
                        // A verification error shows the server message; the order and
                        // payOrderDetails stay as they were.
                        NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this.mContext, errorInfo, null, getString(R.string.sure), true);
                    }
                }

                @Override
                public boolean isRSAEncry( ) {
                    return false;
                }

                @Override
                public Object[] getEncryptionParam( ) {
                    isCanNoDialogShow = true;
                    // orderDetails is recreated for each verification, so the quick-pay branches
                    // above fill in the bean built by the latest request.
                    orderDetails = new ShopOrderDetails( );
                    String newOrderId;
                    String reqCode = "shopMall071";
                    orderDetails.setConsumType(1113);
                    // Only the part before the first @ is sent. Example: an order id "A@B" is
                    // verified as "A".
                    if (payOrdersID.contains("@")) {
                        newOrderId = payOrdersID.split("@")[0];
                    } else {
                        newOrderId = payOrdersID;
                    }
                    orderDetails.setOrdersId(newOrderId);
                    orderDetails.setTotalAmount(payOrderDetails.getTotalAmount( ));
                    String[] params_2 = new String[]{"orderId", "consumType", "payAmount"};
                    String[] params_3 = new String[]{"ordersId", "consumType", "totalAmount"};
                    Object obj = orderDetails;
                    return new Object[]{reqCode, params_2, params_3, obj};
                }

                @Override
                public String method( ) {
                    return "isVerifyPayFreePwd";
                }

                @Override
                public void failured(String errorInfo) {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this.mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }.startWebServerToHttp( );
        }
    }

    /**
     * Caches the views of one grid cell so recycled cells skip findViewById.
     */
    class ViewHolder {
        private TextView mRechargeMoneyTv;
        private TextView mSelectRechargeMoneyTv;
        private TextView mSelectRechargeValueTv;
        private LinearLayout mSelectRechargeMoneyLayout;
    }

    /**
     * Shows the products as a grid with one selected cell at index. index is 0 after each
     * setListData, so the first product starts selected.
     */
    class GridAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<RechargeMobileProduct> mList;
        private int index = 0;

        public GridAdapter(Context mContext) {
            this.mContext = mContext;
            this.mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Sets the list directly and starts at index 0; the activity uses the other constructor
         * and setListData.
         */
        public GridAdapter(List<RechargeMobileProduct> mList, Context mContext) {
            this.mList = mList;
            this.index = 0;
            this.mContext = mContext;
            this.mInflater = LayoutInflater.from(mContext);
        }

        /**
         * 设置数据
         */
        public void setListData(List<RechargeMobileProduct> mList) {
            this.mList = mList;
            this.index = 0;
        }

        @Override
        public int getCount( ) {
            return mList != null ? mList.size( ) : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList != null ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only stores the index; the caller must call notifyDataSetChanged to redraw.
         */
        public void setClickIndex(int index) {
            this.index = index;
        }

        /**
         * Reuses a cell's ViewHolder from its tag when the cell is recycled.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder( );
                convertView = mInflater.inflate(R.layout.phone_recharge_grid_item, null);
                viewHolder.mRechargeMoneyTv = (TextView) convertView.findViewById(R.id.recharge_money_tv);
                viewHolder.mSelectRechargeMoneyTv = (TextView) convertView.findViewById(R.id.select_recharge_money_tv);
                viewHolder.mSelectRechargeValueTv = (TextView) convertView.findViewById(R.id.select_recharge_value_tv);
                viewHolder.mSelectRechargeMoneyLayout = (LinearLayout) convertView.findViewById(R.id.select_recharge_money_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag( );
            }
            if (mList != null && mList.size( ) > position) {
                viewHolder.mRechargeMoneyTv.setText(mList.get(position).getFaceValue( ));
            }
            // The selected cell hides the plain face value and shows a highlighted layout with the
            // face value and the formatted sale price. The other cells show only the face value.
            if (position == index) {
                viewHolder.mRechargeMoneyTv.setVisibility(View.INVISIBLE);
                viewHolder.mSelectRechargeMoneyLayout.setVisibility(View.VISIBLE);
                viewHolder.mSelectRechargeMoneyTv.setTextColor(mContext.getResources( ).getColor(R.color.white));
                viewHolder.mSelectRechargeMoneyTv.setText(mList.get(position).getFaceValue( ));
                viewHolder.mSelectRechargeValueTv.setTextColor(mContext.getResources( ).getColor(R.color.white));
                viewHolder.mSelectRechargeMoneyLayout.setBackgroundDrawable(mContext.getResources( ).getDrawable(R.drawable.recharge_grid_item_select_img));
                viewHolder.mSelectRechargeValueTv.setText(mContext.getResources( ).getString(R.string.num_sale_price) + JudgmentLegal.formatMoney("0.00", mList.get(position).getSalesPrice( ), 100));
            } else {
                viewHolder.mRechargeMoneyTv.setVisibility(View.VISIBLE);
                viewHolder.mSelectRechargeMoneyLayout.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Moves the selection highlight and sets proId from the same position, so the grid and the
     * product list stay aligned.
     */
    class onGirdItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                mAdapter.setClickIndex(position);
                mAdapter.notifyDataSetChanged( );
                // proId changes only when product data is loaded; a tap on an empty grid changes
                // nothing.
                if (mPhoneRechargeInfo != null && mPhoneRechargeInfo.getRechargeMobileProduct( ) != null && mPhoneRechargeInfo.getRechargeMobileProduct( ).size( ) > 0) {
                    proId = mPhoneRechargeInfo.getRechargeMobileProduct( ).get(position).getProId( );
                }
            }
        }
    }



    /**
     * Pays an order from the account balance and opens the result screen on success. The same
     * method body also handles the other consumType values listed below, although this screen only
     * passes 1113.
     */
    private void balancePayMent(final String payOrdId, final String ordersName, final String totalAmount, final int consumType) {
        new HttpRequest(mContext, 600000) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Success closes the loading dialog, opens ElsePayResultActivity with the order's
                // pay details and finishes this screen.
                if (respCode == 551001) {
                    DialogUtil.dismissDialog();
                    ShopOrderDetails ResultOrderDetails = new ShopOrderDetails( );
                    ResultOrderDetails.setPayType("三维度余额支付");
                    ResultOrderDetails.setOrdidState("1");
                    ResultOrderDetails.setConsumType(consumType);
                    ResultOrderDetails.setPayOrdId(payOrdId);
                    ResultOrderDetails.setTotalAmount(totalAmount);
                    startToNextActivity(ElsePayResultActivity.class, new DataPacket[]{ResultOrderDetails});
                    finish();
                } else if (respCode != 551131 && respCode != 551132 && respCode != 551190) {
                    RecordCountDownTime.clearValue("1014");
                    NewDialogUtil.showOneBtnDialog(mContext, "购买失败，请稍后重试", null, "确定", true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                // This local bean hides the payOrderDetails field; only the method arguments and
                // passWrodStr go into the request.
                ShopOrderDetails payOrderDetails = new ShopOrderDetails();
                payOrderDetails.setConsumType(consumType);

                String payBak = "";
                // Chooses the remark text by consumType; a type not listed sends an empty remark.
                if (consumType == 1069) {
                    payBak = "购买商品余额支付";
                } else if (consumType == 1113) {
                    payBak = "手机充值余额支付";
                } else if (consumType == 1117) {
                    payBak = "电影票余额支付";
                } else if (consumType == 1135) {
                    payBak = "还款余额支付";
                } else if (consumType == 1142) {
                    payBak = "生活红包充值三维度账户支付";
                } else if (consumType == 1141) {
                    payBak = "生活购买商品三维度账户支付";
                } else if (consumType == 1145) {
                    payBak = "生活购买宝箱钥匙余额支付";
                } else if (consumType == 1153) {
                    payBak = "生活购买道具余额支付";
                } else if (consumType == 1206) {
                    payBak = "贝壳充值余额支付";
                }
                payOrderDetails.setRespBak(payBak);

                payOrderDetails.setRechargeType("1003");
                payOrderDetails.setMemberNo(_global.GetCurrentAccount());
                payOrderDetails.setPayOrdId(payOrdId);
                payOrderDetails.setOrdersName(ordersName);
                payOrderDetails.setAuthCode("0");
                // passWrodStr holds either the SHA-512 hash of the typed password or the literal
                // 1001 from the no-password path.
                payOrderDetails.setTradePassword(passWrodStr);
                // The two name arrays line up position by position, and the second lists the bean
                // properties set above. For example, bak pairs with respBak and actualMemberNo
                // with memberNo.
                return new Object[]{"shopMall55", new String[]{"payOrdId", "consumType", "ordidName", "payType", "bak", "actualMemberNo", "authCode", "tradePassword"},
                        new String[]{"payOrdId", "consumType", "ordersName", "rechargeType", "respBak", "memberNo", "authCode", "tradePassword"}, payOrderDetails};
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public String method() {
                return "paymentByDifferentBus";
            }

            // Closes the confirm dialog before the request. A loading dialog is shown only for
            // consumType 1113 or 1069.
            @Override
            public void start() {
                super.start();
                ConfirmPayUtil.ConfirmDissmisDialog();
                if(consumType == 1113){
                    DialogUtil.showLoadingDialog(mContext, "充值中...");
                }else if(consumType == 1069){
                    DialogUtil.showLoadingDialog(mContext, "付款中...");
                }
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startBuyGoods();
    }

    /**
    * 查询是否已设置支付密码
    */
    private void isSetPayPwdAction( ) {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                DialogUtil.dismissPayDialog( );
                if (respCode == 551001) {
                    mIsSetPayPwdInfo = (IsSetPayPwdInfo) XmlUtil.getXmlObject(response, IsSetPayPwdInfo.class, null);
                    if (mIsSetPayPwdInfo != null) {
                        isSetPayPwd = mIsSetPayPwdInfo.getIsSetPayPwd( );
                        isSetTradePwd = mIsSetPayPwdInfo.getIsSetTradePwd( );
                        if ("1002".equals(isSetPayPwd)) {
                            // Stored per account, so later recharge taps skip this check.
                            preferences.setFirstSetPayPsw(_global.GetCurrentAccount( ));
                            mobileRechargeFirst( );
                        }else if("1001".equals(isSetTradePwd)){
                            NewDialogUtil.showTwoBtnDialog(mContext,"您还未设置支付密码，现在去设置！",null,"以后再说", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((BaseActivity)mContext).startToNextActivity(PasswordSetting.class);
                                }
                            },"马上设置",true);
                        } else {
                            // 支付密码已升级为六位
                            NewDialogUtil.showTwoBtnDialog(mContext, "支付密码已升级为六位，现在去修改！", null, "以后再说", new View.OnClickListener( ) {
                                @Override
                                public void onClick(View v) {
                                    ((BaseActivity) mContext).startToNextActivity(Modify_Payment_Password_Activity.class);
                                }
                            }, "马上修改", true);
                        }
                    }
                } else {
                    DialogUtil.dismissPayDialog( );
                    NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, mContext.getString(R.string.sure), true);
                }
            }

            @Override
            public String method( ) {
                return "isSetPayPwdAction";
            }

            @Override
            public boolean isRSAEncry( ) {
                return false;
            }

            @Override
            public Object[] getEncryptionParam( ) {
                isCanNoDialogShow = true;
                // Shows the pay loading dialog, which the response handler closes first of all.
                DialogUtil.showPayLoadingDialog(mContext);
                return new Object[]{"shopMall074", null, null, null};
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, mContext.getString(R.string.sure), true);
            }

            // Whatever flags are passed in, the base failure handling always runs with both set to
            // true.
            @Override
            public void onclickByRuqestFail(boolean isCloseCurr, boolean isPopShowGoOut) {
                super.onclickByRuqestFail(true, true);
            }
        }.startWebServerToHttp( );
    }
    /**
     * 切换支付方式后的回调
     */
    ChangePayWayDialog.OnSureClickListener callBackListener = new ChangePayWayDialog.OnSureClickListener() {
        @Override
        public void getText(String cardInfoID, String cardNo, String cardSupportType, String bankName) {
            final String cardId = cardInfoID;
            final String bankCard = cardNo;
            final String cardType = cardSupportType;
            PayRecordDao pay = new PayRecordDao(mContext);
            PayRecordInfo payRecordInfo = new PayRecordInfo();
            payRecordInfo.setMemberno(_global.GetCurrentAccount());
            payRecordInfo.setPaycardno(cardNo);
            payRecordInfo.setPaycardid(cardInfoID);
            payRecordInfo.setCardSupportType(cardSupportType);
            // A missing bank name is looked up in mInfo by card number; if several entries match,
            // the last one wins.
            if (bankName == null && mInfo != null && mInfo.size() > 0) {
                for (int i = 0; i < mInfo.size(); i++) {
                    if (mInfo.get(i).getCardNo().equals(cardNo)) {
                        payRecordInfo.setBankName(mInfo.get(i).getBankName());
                    }
                }
            } else {
                payRecordInfo.setBankName(bankName);
            }
            pay.addPayRecord(payRecordInfo);
            mDialog.dismiss();
            payRecordInfo.setIsSupportKJ(onlySupport);
            // Unlike isVerifyPayFreePwd, the else branch here shows the no-password dialog for any
            // flag other than 1001, without checking for 1002.
            if ("1001".equals(isOpenFreePwd) || (!JudgmentLegal.isNull(bankCard))) {
                ConfirmPayUtil.showConfirmPay(mContext, "￥" + JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney(), 100),
                        "￥" + JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100),new KeyboardUtil.InputFinishListener() {
                    @Override
                    public void inputHasOver(String onceListener) {
                        if (onceListener == null || "".equals(onceListener)) {
                            NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, "请输入密码", null, "确定", true);
                            return;
                        }
                        // Uses the chosen card number, not the saved record, for the noCard check
                        // and the quick-pay condition.
                        if ("noCard".equals(bankCard) && !"1011".equals(onlySupport)) {
                            ToastUtil.showToast(mContext, getString(R.string.add_card_tip));
                        } else {
                            mDialog.dismiss();
                            ConfirmPayUtil.ConfirmDissmisDialog();
                            NetworkJNI networkJni = NetworkJNI.getInstance();
                            RefSha512Value passrefSha512Value = new RefSha512Value();
                            networkJni.getSha512Value(onceListener, passrefSha512Value);
                            passWrodStr = passrefSha512Value.GetDest();
                            if (!JudgmentLegal.isNull(cardId) && !JudgmentLegal.isNull(bankCard) && !"1011".equals(onlySupport)) {
                                InterData interData = new InterData();
                                interData.setActivityType("1001");
                                orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
                                orderDetails.setOrdersName(payOrderDetails.getOrdersName());
                                orderDetails.setPayType("快捷支付");
                                orderDetails.setConsumType(1114);
                                orderDetails.setConsumTypeStr(String.valueOf(1114));
                                orderDetails.setAmount(payOrderDetails.getTotalAmount());
                                ConfirmPayUtil.ConfirmDissmisDialog();
                                QuickPayTool quickPayTool = new QuickPayTool(mContext, cardId, interData, orderDetails, passWrodStr, cardType);
                                quickPayTool.productRechargeOrders();

                            } else if (payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null
                                    && Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount()) < 0) {
                                NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, "余额不足，请充值", null, "确定", true);
                            } else {
                                // Balance payment sends the order id and name from payOrderDetails
                                // and the total formatted as in the dialog.
                                balancePayMent(payOrderDetails.getPayOrdId(), payOrderDetails.getOrdersName(),
                                        JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100), 1113);
                            }
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmPayUtil.ConfirmDissmisDialog();
                        // Opening the switch dialog again passes the same listener, so the user
                        // can change cards repeatedly.
                        mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener,bankCard, onlySupport, getOtherPayWayTransferParam(),mInfo);
                        mDialog.show();
                    }
                },payRecordInfo);
            } else {
                // No password is typed on this path, so the literal 1001 stands in as the trade
                // password.
                passWrodStr="1001";
                ConfirmPayUtil.showAvoidPswPayDialog(mContext,payOrderDetails.getCarryMoney(),payOrderDetails.getTotalAmount(),new View.OnClickListener( ) {
                    @Override
                    public void onClick(View v) {
                        ConfirmPayUtil.ConfirmDissmisDialog();
                        mDialog = new ChangePayWayDialog(mContext, payOrderDetails, callBackListener, bankCard, onlySupport, getOtherPayWayTransferParam( ),mInfo);
                        mDialog.show( );
                    }
                        }
                        , new View.OnClickListener( ) {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        ConfirmPayUtil.ConfirmDissmisDialog();
                        if (!JudgmentLegal.isNull(cardId) && !JudgmentLegal.isNull(bankCard)) {
                            InterData interData = new InterData( );
                            interData.setActivityType("1001");
                            orderDetails.setOrdersId(payOrderDetails.getPayOrdId( ));
                            orderDetails.setOrdersName(payOrderDetails.getOrdersName( ));
                            orderDetails.setPayType("快捷支付");
                            orderDetails.setConsumType(1114);
                            orderDetails.setConsumTypeStr(String.valueOf(1114));
                            orderDetails.setAmount(payOrderDetails.getTotalAmount( ));
                            ConfirmPayUtil.ConfirmDissmisDialog();
                            QuickPayTool  quickPayTool=new QuickPayTool(mContext, cardId, interData, orderDetails, passWrodStr, cardType);
                            quickPayTool.productRechargeOrders();

                        } else if (payOrderDetails.getCarryMoney( ) != null && payOrderDetails.getTotalAmount( ) != null
                                && Long.parseLong(payOrderDetails.getCarryMoney( )) - Long.parseLong(payOrderDetails.getTotalAmount( )) < 0) {
                            NewDialogUtil.showOneBtnDialog(PhoneRechargeActivity.this, "余额不足，请充值", null, "确定", true);
                        } else {
                            balancePayMent(payOrderDetails.getPayOrdId( ), payOrderDetails.getOrdersName( ),
                                    JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount( ), 100), 1113);
                        }

                    }
                }
                        ,bankCard);
            }
        }
    };
    /**
     * Fetches the card list into mInfo. A non-success code or a failure leaves mInfo unchanged and
     * shows nothing.
     */
    public void getEposBankCardInfo() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    mInfo = (List<ChangePayWayInfo>) XmlUtil.getXmlList(response, ChangePayWayInfo.class, "column");
                }
            }

            @Override
            public boolean isRSAEncry( ) {

                return false;
            }

            @Override
            public Object[] getEncryptionParam( ) {
                isCanNoDialogShow = true;
                return new Object[]{"ePos002",null, null, null};
            }

            @Override
            public String method( ) {
                return "getEposBankCardInfo";
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startToEpos( );
    }
    /**
     * 切换支付方式所需的订单参数
     */
    public OrderDetails getOtherPayWayTransferParam( ){

        OrderDetails orderDetails=new OrderDetails();
        orderDetails.setConsumType(1113);
        orderDetails.setOrdersID(mMobileRechargeOrder.getOrdId());
        return orderDetails;

    }

}
