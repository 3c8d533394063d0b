/*
 * Lets the buyer pick a delivery address from the saved list and hands it back to the caller as
 * the "param_data" extra with RESULT_OK. initData gives the presenter the source page and any
 * current address from the intent. onCreate loads the list, and the presenter pushes it through
 * setList. createAddress, part of the view interface, opens the create screen. Picking a row, or
 * going back when exactly one address is saved, base64-decodes makeMan and address before
 * returning them. A create or edit that comes back with data is forwarded to the caller, and a
 * delete makes the list reload.
 */
package com.telsaren.TddPay.activity.shop.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.address.AddressListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.AddressIntentConstant;
import com.telsaren.TddPay.iview.address.IAddressListView;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.presenter.shop.address.AddressListPresenter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 选择收货地址
 *
 */
public class AddressListActivity extends BaseActivity implements IAddressListView {
    private TextView tv_address_list_create_address ;
    private RecyclerView rv_address_list ;
    private AddressListAdapter adapter ;
    private LinearLayoutManager layoutManager ;
    private FrameLayout fl_address_list_state ;
    private AddressListPresenter presenter ;

    @Override
    protected void initData(Intent intent, Serializable object) {
        super.initData(intent, object);

        // The extra keys, including the "frome" spelling, must match the keys the launching
        // screens write.
        String addressFromPage = intent.getStringExtra("address_frome_page") ;
        // This is null when the caller sent no current address. It is passed on as the payload of
        // the create screen.
        AddressInfo addressInfo = (AddressInfo) intent.getSerializableExtra("param_data") ;

        presenter = new AddressListPresenter(this, this) ;
        regPresenter(presenter);
        presenter.setAddressFromPage(addressFromPage);
        presenter.setAddressInfo(addressInfo);
    }

    @Override
    protected void initUI(){
        super.initUI();
        setCenterView(R.layout.activity_address_list);
        setTopTitle(ApplicationContext.getString(R.string.shop_shipment_select_receive_goods_address));

        tv_address_list_create_address = (TextView) findViewById(R.id.tv_address_list_create_address);
        rv_address_list = (RecyclerView)         findViewById(R.id.rv_address_list);
        fl_address_list_state = (FrameLayout) findViewById(R.id.fl_address_list_state);
        resetStatePageParent(fl_address_list_state, 0);

        // Orientation 1 is vertical and false means the list is not reversed.
        layoutManager = new LinearLayoutManager(this, 1, false);
        rv_address_list.setLayoutManager(layoutManager);
        adapter = new AddressListAdapter(this);
        adapter.setEditListener(new EditAddressListener());
        adapter.setSelectListener(new SelectAddressListener());
        rv_address_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The toolbar's back button goes through back() so that the single-address case still
        // returns a result.
        setNavi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tv_address_list_create_address.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading state is shown until the presenter's answer replaces it through setList.
        setPageLoading();
        presenter.requestBuyerTakeGoodsAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == tv_address_list_create_address){
            intoCreateAddress();
        }
    }

    @Override
    public void setList(List<AddressInfo> addressInfoList) {
        adapter.set(addressInfoList);
    }

    /**
     * 进入创建地址
     */
    private void intoCreateAddress(){
        // The create screen is always told the source is "check_out_activity", whatever page
        // opened this list, and it gets the presenter's current address as its payload.
        Intent intent = new Intent();
        intent.putExtra("address_operation_type", AddressIntentConstant.Value.OPTYPE_CREATE_ADDRESS);
        intent.putExtra("address_frome_page", "check_out_activity");
        // Tells the create or edit screen whether one of the saved addresses is already the
        // default.
        intent.putExtra("address_is_exist_default", presenter.isExistDefault());
        navigateForResult("com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity", intent, presenter.getAddressInfo(), AddressIntentConstant.RequestCode.REQUEST_CREATE_ADDRESS);
    }
    /**
     * 编辑地址
     */
    private void editAddress(AddressInfo addressInfo){
        // Unlike create, edit passes along the real source page from the presenter and uses the
        // tapped row as its payload.
        Intent intent = new Intent();
        intent.putExtra("address_operation_type", AddressIntentConstant.Value.OPTYPE_EDIT_ADDRESS);
        intent.putExtra("address_frome_page", presenter.getAddressFromPage());
        intent.putExtra("address_is_exist_default", presenter.isExistDefault());
        navigateForResult("com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity", intent, addressInfo, AddressIntentConstant.RequestCode.REQUEST_EDIT_ADDRESS);
    }
    /**
     * 选择地址
     * @param addressInfo
     */
    private void selectAddress(AddressInfo addressInfo){
        try {
            // The launching intent is reused as the result, so its original extras go back with
            // param_data replaced.
            Intent intent = getIntent() ;
            // The fields are decoded in place on the object passed in. If decoding throws, the
            // exception is printed and the activity stays open with no result set.
            addressInfo.makeMan = StringConverter.decodeBase64(addressInfo.makeMan);
            addressInfo.address = StringConverter.decodeBase64(addressInfo.address);
            intent.putExtra("param_data", addressInfo);
            setResult(RESULT_OK, intent);
            finish();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createAddress() {
        intoCreateAddress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Exactly one saved address returns that address decoded, as selectAddress does. A null list
     * returns RESULT_OK with the launching intent unchanged and then goes back. An empty list or
     * two or more addresses, for example three, go back with no result set here.
     */
    private void back(){
        try {
            List<AddressInfo> addressInfoList = presenter.getAddressInfoList();
            Intent intent = getIntent() ;
            if(addressInfoList != null && addressInfoList.size() == 1){
                AddressInfo addressInfo = addressInfoList.get(0);
                addressInfo.makeMan = StringConverter.decodeBase64(addressInfo.makeMan);
                addressInfo.address = StringConverter.decodeBase64(addressInfo.address);
                intent.putExtra("param_data", addressInfo);
                setResult(RESULT_OK, intent);
                finish();
            }else{
                if(addressInfoList == null){
                    setResult(RESULT_OK, intent);
                }
                onBackPressed();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The delete result code is tested before the request codes, so a delete from either the
        // create or the edit screen reloads the list instead of closing it.
        if(resultCode == AddressIntentConstant.Value.RESULT_BACK_FOR_DELETE_ADDRESS){//删除地址
            setPageLoading();
            presenter.requestBuyerTakeGoodsAddress();
        }else if(requestCode == AddressIntentConstant.RequestCode.REQUEST_CREATE_ADDRESS){//添加地址
            // A null data intent means the create screen returned nothing, so this list stays
            // open.
            if(data != null) {//添加成功
                setResult(RESULT_OK, data);
                finish();
            }
        }else if(requestCode == AddressIntentConstant.RequestCode.REQUEST_EDIT_ADDRESS){//编辑地址
            if(data != null){
                // After an edit, the list closes only if the returned intent carries an address in
                // param_data.
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("param_data") ;
                if(addressInfo != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    class EditAddressListener implements AddressListAdapter.EditListener {
        @Override
        public void onAddressEdit(AddressInfo addressInfo) {
            editAddress(addressInfo);
        }
    }
    class SelectAddressListener implements AddressListAdapter.SelectListener{

        @Override
        public void onAddressSelect(AddressInfo addressInfo) {
            selectAddress(addressInfo);
        }
    }
}
