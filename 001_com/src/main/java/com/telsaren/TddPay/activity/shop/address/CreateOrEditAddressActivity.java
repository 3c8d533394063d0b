/*
 * Lets the user create or edit a shipping address and returns the outcome to the screen that
 * started it. initData copies the intent extras into a CreateOrEditAddressPresenter, and initUI
 * reads them back to choose the title, the save-button label, the default checkbox state and a
 * delete menu item before bindData fills the form. The presenter holds the shared state:
 * getAddressInfo and the region dialog push form values into it, and it sends the add, update and
 * delete requests. setAddressResult then closes the screen with a result. initUI and bindData
 * dereference the presenter that initData creates, so they depend on initData having run first; a
 * picked phone contact can prefill the receiver name and phone.
 */
package com.telsaren.TddPay.activity.shop.address;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.UpdateAddressBean;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.constant.AddressIntentConstant;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.address.ICreateOrEditAddressView;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.presenter.shop.address.CreateOrEditAddressPresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.dialog.product.SelectAddressDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class CreateOrEditAddressActivity extends BaseActivity implements
                ICreateOrEditAddressView {

    /**
     * These widgets are bound in initUI and stay null until then. onClick tells clicks apart by
     * comparing the clicked view against these references.
     */
    public EditText et_create_or_edit_address_reciever_name;
    public EditText et_create_or_edit_address_reciever_tele;
    public ImageView iv_create_or_edit_address_select_tel;
    public ImageView iv_create_or_edit_address_select_location;
    public TextView tv_create_or_edit_address_location;
    public EditText et_create_or_edit_address_detail_address;
    public CheckBox cb_create_or_edit_address_set_default;
    public Button bt_create_or_edit_address_save;

    /**
     * Created in initData. It carries the incoming address, the operation mode, the caller marker
     * and every form value that a save or delete request needs.
     */
    private CreateOrEditAddressPresenter presenter;

    /**
     * Reads four extras from the starting intent and hands each one to the presenter. Missing
     * extras arrive as null for the address and the page marker, 0 for the operation type and
     * false for the default flag.
     */
    @Override
    protected void initData(Intent intentStartMe, Serializable datas) {
        super.initData(intentStartMe, datas);

        // 初始化Presenter
        presenter = new CreateOrEditAddressPresenter(this, this);
        regPresenter(presenter);

        // 解析传过来的intent参数
        AddressInfo addressInfo = (AddressInfo) intentStartMe
                        .getSerializableExtra("param_data");

        // 操作类型：新建／编辑
        int operationType = intentStartMe.getIntExtra(
                        "address_operation_type", 0);

        // 页面标识
        String addressFromPage = intentStartMe
                        .getStringExtra("address_frome_page");

        // 是否存在默认选中的地址
        boolean isExistDefault = intentStartMe.getBooleanExtra(
                        "address_is_exist_default", false);

        presenter.setAddressInfo(addressInfo);
        presenter.setOperationType(operationType);
        presenter.setAddressFromPage(addressFromPage);
        presenter.setExistDefault(isExistDefault);

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

    }

    @Override
    protected void initUI() {
        // Inflates the form into the base layout's centre area, binds the widgets and configures
        // them from the presenter's mode. bindData runs last because it can override the checkbox
        // state set here.
        super.initUI();
        setCenterView(R.layout.activity_create_or_edit_address);

        et_create_or_edit_address_reciever_name = (EditText) findViewById(R.id.et_create_or_edit_address_reciever_name);
        et_create_or_edit_address_reciever_tele = (EditText) findViewById(R.id.et_create_or_edit_address_reciever_tele);
        iv_create_or_edit_address_select_tel = (ImageView) findViewById(R.id.iv_create_or_edit_address_select_tel);
        iv_create_or_edit_address_select_location = (ImageView) findViewById(R.id.iv_create_or_edit_address_select_location);
        tv_create_or_edit_address_location = (TextView) findViewById(R.id.tv_create_or_edit_address_location);
        et_create_or_edit_address_detail_address = (EditText) findViewById(R.id.et_create_or_edit_address_detail_address);
        cb_create_or_edit_address_set_default = (CheckBox) findViewById(R.id.cb_create_or_edit_address_set_default);
        bt_create_or_edit_address_save = (Button) findViewById(R.id.bt_create_or_edit_address_save);

        String addressFromPage = presenter.getAddressFromPage();
        // The save label depends on the caller: the checkout page gets save-and-use, address
        // management gets plain save, and any other or missing marker keeps the layout's default
        // text.
        if (!TextUtils.isEmpty(addressFromPage)
                        && TextUtils.equals(addressFromPage,
                                        "check_out_activity")) {
            bt_create_or_edit_address_save
                            .setText(ApplicationContext
                                            .getString(R.string.shop_shipment_save_and_use));
        } else if (!TextUtils.isEmpty(addressFromPage)
                        && TextUtils.equals(addressFromPage,
                                        "address_manage_activity")) {
            bt_create_or_edit_address_save.setText(ApplicationContext
                            .getString(R.string.save));
        }

        // If the type matches neither constant, no title, menu, focus or checkbox setup happens,
        // but bindData still fills the form.
        int operationType = presenter.getOperationType();
        // 新建地址
        if (operationType == AddressIntentConstant.Value.OPTYPE_CREATE_ADDRESS) {
            setTopTitle(ApplicationContext
                            .getString(R.string.shop_shipment_new_delivery_address));
            et_create_or_edit_address_reciever_name
                            .setFocusableInTouchMode(true);
            et_create_or_edit_address_reciever_tele
                            .setFocusableInTouchMode(true);
            et_create_or_edit_address_detail_address
                            .setFocusableInTouchMode(true);
            bt_create_or_edit_address_save.setVisibility(View.VISIBLE);
            // 如果原本不存在默认选中的地址，则表单设置为不可点击
            if (presenter.isExistDefault()) {
                cb_create_or_edit_address_set_default.setChecked(false);
            } else {
                cb_create_or_edit_address_set_default.setClickable(false);
                cb_create_or_edit_address_set_default.setChecked(true);
            }

        } else if (operationType == AddressIntentConstant.Value.OPTYPE_EDIT_ADDRESS) {
            setTopTitle(ApplicationContext
                            .getString(R.string.shop_shipment_edit_receive_address));
            // Edit mode adds a delete action to the toolbar. In the confirm dialog, the first
            // listener (cancel label) only dismisses. The second (confirm label) dismisses and
            // then calls reqDeleteMakeAddress.
            setMainMenuItem(
                            ApplicationContext.getString(R.string.delete),
                            "#4d4d4d",
                            new MenuItem.OnMenuItemClickListener() {

                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    DialogManager
                                                    .get(CreateOrEditAddressActivity.this,
                                                                    TwoOptionDialog.class)
                                                    .showInfo(
                                                                    ApplicationContext
                                                                                    .getString(R.string.shop_shipment_toast_delete_address),
                                                                    new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                        View v) {
                                                                            DialogManager
                                                                                            .dismiss(CreateOrEditAddressActivity.this);
                                                                        }
                                                                    },
                                                                    ApplicationContext
                                                                                    .getString(R.string.cancel),
                                                                    new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                        View v) {
                                                                            DialogManager
                                                                                            .dismiss(CreateOrEditAddressActivity.this);
                                                                            presenter.reqDeleteMakeAddress();

                                                                        }
                                                                    },
                                                                    ApplicationContext
                                                                                    .getString(R.string.sure));
                                    // Returns false, so the click is not reported as consumed; the
                                    // dialog is already showing either way.
                                    return false;
                                }
                            });
            et_create_or_edit_address_reciever_name
                            .setFocusableInTouchMode(true);
            et_create_or_edit_address_reciever_tele
                            .setFocusableInTouchMode(true);
            et_create_or_edit_address_detail_address
                            .setFocusableInTouchMode(true);
            bt_create_or_edit_address_save.setVisibility(View.VISIBLE);
            // Edit mode makes the default box clickable again, though bindData may still hide it.
            cb_create_or_edit_address_set_default.setClickable(true);
        }

        bindData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The location text view is the click target for the region dialog; the location icon gets
        // no listener here.
        bt_create_or_edit_address_save.setOnClickListener(this);
        iv_create_or_edit_address_select_tel.setOnClickListener(this);
        tv_create_or_edit_address_location.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 保存
        if (v == bt_create_or_edit_address_save) {
            // Validation must pass before getAddressInfo copies the form into the presenter. A
            // failed check shows its dialog and sends nothing.
            if (checkAddressInfo()) {
                getAddressInfo();
                presenter.reqAddOrUpdateMakeAddress();
            }
        }
        // 获取手机联系人
        else if (v == iv_create_or_edit_address_select_tel) {
            // The chosen contact comes back to onActivityResult under the
            // REQUEST_CONTACTS_CONTRACT request code.
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI),
                            AddressIntentConstant.RequestCode.REQUEST_CONTACTS_CONTRACT);
        }
        // update address location by select dialog
        else if (v == tv_create_or_edit_address_location) {
            // The dialog is opened with 4 as its last argument. Its listener writes four parts
            // (province, city, district, town) to the label and to the presenter. The label joins
            // them with single spaces, while bindData uses two, so a loaded region and a freshly
            // picked one are formatted differently.
            SelectAddressDialog selectAddressDialog = DialogManager
                            .get(this, SelectAddressDialog.class);
            selectAddressDialog
                            .showDialog(new SelectAddressDialog.OnSelectListener() {
                                @Override
                                public void updateAddress(UpdateAddressBean up) {
                                    tv_create_or_edit_address_location
                                                    .setText(up.updateProvince
                                                                    + " "
                                                                    + up.updateCity
                                                                    + " "
                                                                    + up.updateDistrict
                                                                    + " "
                                                                    + up.updateTown);
                                    presenter.setMakePro(up.updateProvince);
                                    presenter.setMakeCity(up.updateCity);
                                    presenter.setMakeArea(up.updateDistrict);
                                    presenter.setMakeTown(up.updateTown);
                                }
                            }, null, 4);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 根据传递过来的Bean初始化表单
     */
    private void bindData() {
        // Non-guest users have name and detail address stored Base64-encoded, so they are decoded
        // here; guests get the raw strings. The phone is shown as stored in both cases.
        try {
            AddressInfo addressInfo = presenter.getAddressInfo();
            if (addressInfo != null) {
                String man_makePro = addressInfo.makePro;
                String man_makeCity = addressInfo.makeCity;
                String man_makeArea = addressInfo.makeArea;
                String man_makeTown = addressInfo.makeTown;
                String man_makeMan = addressInfo.makeMan;
                String man_address = addressInfo.address;
                String man_isDefaultAddress = addressInfo.isDefaultAddress;

                if (UserManager.getInstance().isGuest()) {
                    et_create_or_edit_address_reciever_name
                                    .setText(man_makeMan);
                } else {
                    et_create_or_edit_address_reciever_name
                                    .setText(StringConverter
                                                    .decodeBase64(man_makeMan));
                }
                if (UserManager.getInstance().isGuest()) {
                    et_create_or_edit_address_detail_address
                                    .setText(man_address);
                } else {
                    et_create_or_edit_address_detail_address
                                    .setText(StringConverter
                                                    .decodeBase64(man_address));
                }

                // Town is appended only when all four parts are present. If province, city or area
                // is empty, the label stays blank and checkAddressInfo will then reject the save.
                if (!TextUtils.isEmpty(man_makePro)
                                && !TextUtils.isEmpty(man_makeCity)
                                && !TextUtils.isEmpty(man_makeArea)
                                && !TextUtils.isEmpty(man_makeTown)) {
                    tv_create_or_edit_address_location.setText(man_makePro
                                    + "  " + man_makeCity + "  " + man_makeArea
                                    + "  " + man_makeTown);
                } else if (!TextUtils.isEmpty(man_makePro)
                                && !TextUtils.isEmpty(man_makeCity)
                                && !TextUtils.isEmpty(man_makeArea)) {
                    tv_create_or_edit_address_location.setText(man_makePro
                                    + "  " + man_makeCity + "  " + man_makeArea);
                }
                et_create_or_edit_address_reciever_tele
                                .setText(addressInfo.makeTel);

                // Uses the same codes that getAddressInfo writes, where a checked box sends
                // "1002". An address already marked "1002" hides the box; INVISIBLE keeps its
                // space, and the hidden box's checked state still feeds getAddressInfo. "1001"
                // clears the check, and any other value keeps the state from initUI.
                if ("1002".equals(man_isDefaultAddress)) {
                    cb_create_or_edit_address_set_default
                                    .setVisibility(View.INVISIBLE);
                } else if ("1001".equals(man_isDefaultAddress)) {
                    cb_create_or_edit_address_set_default.setChecked(false);
                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a one-button message whose confirm click just dismisses it; each validation failure
     * below uses it.
     */
    private void showDialog(String info) {
        OneOptionDialog oneOptionDialog = DialogManager.get(
                        CreateOrEditAddressActivity.this, OneOptionDialog.class);
        oneOptionDialog.showInfo(info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(CreateOrEditAddressActivity.this);
            }
        }, ApplicationContext.getString(R.string.sure));

    }

    /**
     * 进行表单非空判断
     * 
     * @return 是否通过校验
     */
    private boolean checkAddressInfo() {
        // Checks the fields in form order and stops at the first failure, so one tap on save shows
        // at most one dialog.
        boolean isPass = false;
        String receiverName = et_create_or_edit_address_reciever_name.getText()
                        .toString();
        if (TextUtils.isEmpty(receiverName)) {
            showDialog(ApplicationContext
                            .getString(R.string.shop_shipment_consignee_forbid_empty));
            return isPass;
        }

        String receiverTele = et_create_or_edit_address_reciever_tele.getText()
                        .toString();
        // Only emptiness and a length above 11 are tested. A 12-character entry fails, while a
        // 7-digit one passes.
        if (TextUtils.isEmpty(receiverTele)) {
            showDialog(ApplicationContext
                            .getString(R.string.phone_empty));
            return isPass;
        } else if (receiverTele.length() > 11) {
            showDialog(ApplicationContext
                            .getString(R.string.shop_shipment_forbid_beyond_eleven));
            return isPass;
        }

        // The region is validated through its label text, so it passes whenever bindData or the
        // region dialog has put text there.
        String location = tv_create_or_edit_address_location
                        .getText().toString();
        if (TextUtils.isEmpty(location)) {
            showDialog(ApplicationContext
                            .getString(R.string.shop_shipment_location_area_forbid_null));
            return isPass;
        }

        String detailAddress = et_create_or_edit_address_detail_address
                        .getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            showDialog(ApplicationContext
                            .getString(R.string.shop_shipment_detail_address_forbid_null));
            return isPass;
        }

        isPass = true;
        return isPass;
    }

    /**
     * 对表单数据进行包装
     */
    private void getAddressInfo() {
        // Writes rather than reads: it copies the current form into the presenter for the next
        // request. The phone is stored raw first. For non-guests, name and detail address are then
        // Base64-encoded, the reverse of bindData. An encoding failure stops the remaining
        // setters, leaving the ones already called in place.
        try {
            String man_makeMan = et_create_or_edit_address_reciever_name
                            .getText().toString();
            String man_makeTel = et_create_or_edit_address_reciever_tele
                            .getText().toString();
            presenter.setMakeTel(man_makeTel);

            String man_address = et_create_or_edit_address_detail_address
                            .getText().toString();

            if (UserManager.getInstance().isGuest()) {
                presenter.setMakeMan(man_makeMan);
                presenter.setDetailAddress(man_address);
            } else {
                presenter.setMakeMan(StringConverter.encryptBase64(man_makeMan));
                presenter.setDetailAddress(StringConverter
                                .encryptBase64(man_address));
            }

            // 是否记为默认
            if (cb_create_or_edit_address_set_default.isChecked()) {
                // Checked maps to "1002" and unchecked to "1001", the same codes bindData reads
                // back.
                presenter.setDefaultAddress("1002");
            } else {
                presenter.setDefaultAddress("1001");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAddressResult(int state) {
        // Reuses the starting intent as the result, so the caller gets its original extras back
        // along with anything added here. Any state other than the three handled ones leaves the
        // screen open with no result set.
        Intent intent = getIntent();
        // 增加收货地址成功
        if (state == 1001) {
            // The presenter's address goes back under "param_data", the same key initData read it
            // from.
            intent.putExtra("param_data",
                            (Serializable) presenter.getAddressInfo());
            setResult(RESULT_OK, intent);
            finish();
        }
        // 更新收货地址成功
        else if (state == 1002) {
            intent.putExtra("param_data",
                            (Serializable) presenter.getAddressInfo());
            // Only the update path also returns the address id as its own extra, read from the
            // presenter's current address.
            intent.putExtra("makeAddressID", presenter.getAddressInfo()
                            .makeAddressId);
            setResult(RESULT_OK, intent);
            finish();
        }
        // 删除收货地址成功
        else if (state == 1003) {
            // A delete returns its own result code instead of RESULT_OK, so callers must check for
            // that code separately.
            setResult(AddressIntentConstant.Value.RESULT_BACK_FOR_DELETE_ADDRESS, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取返回的手机联系人数据
        if (resultCode == Activity.RESULT_OK
                        && requestCode == AddressIntentConstant.RequestCode.REQUEST_CONTACTS_CONTRACT) {
            ContentResolver reContentResolverol = CreateOrEditAddressActivity.this
                            .getContentResolver();
            Uri contactData = data.getData();

            // managedQuery ties this cursor to the activity's lifecycle, which is why it is not
            // closed here, unlike the phone cursor below.
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);

            // If the contact query returns no row, the contacts-access toast is shown instead of
            // filling the form.
            if (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts._ID));

                // 获得联系人电话的cursor
                Cursor phone = reContentResolverol
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                                null,
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                                + " = ?",
                                                new String[] { contactId }, null);
                // For a contact with several numbers, each row overwrites the fields, so the last
                // number wins. A contact with no numbers leaves both fields untouched. The name
                // comes from the contact cursor, so it is the same on every pass.
                while (phone.moveToNext()) {
                    String name = cursor
                                    .getString(cursor
                                                    .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String phoneNumber = phone
                                    .getString(phone
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    // 收货人
                    et_create_or_edit_address_reciever_name.setText(name);

                    // 收货人电话
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // Spaces are stripped, so "123 4567 8901" becomes 11 characters and passes
                        // the length check in checkAddressInfo. Other separators such as dashes
                        // are kept.
                        phoneNumber = phoneNumber.replace(" ", "");
                        et_create_or_edit_address_reciever_tele
                                        .setText(phoneNumber);
                    }
                }
                phone.close();

            } else {
                ToastUtil
                                .show(ApplicationContext
                                                .getString(R.string.shop_shipment_open_contacts_jurisdiction));
            }
        }
    }
}
