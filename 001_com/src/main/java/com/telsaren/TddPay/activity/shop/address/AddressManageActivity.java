/*
 * Manages the buyer's saved delivery addresses: it lists them, sets a default, deletes one after a
 * confirm dialog, and opens the create or edit screen. onCreate loads the list through the
 * presenter, which returns it through setList. Each row action arrives through AddressListener.
 * Every return from the create or edit screen, and every delete reported by it, reloads the whole
 * list instead of patching it. Once a delete is confirmed, the presenter's deleting flag stops
 * further delete dialogs from opening while the flag stays set.
 */
package com.telsaren.TddPay.activity.shop.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.address.AddressManageAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.constant.AddressIntentConstant;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.address.IAddressManageView;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.presenter.shop.address.AddressManagePresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 地址管理
 *
 */
public class AddressManageActivity extends BaseActivity implements IAddressManageView{
    private TextView tv_address_manage_create_address ;
    private RecyclerView rv_address_manage_list ;
    private AddressManageAdapter adapter ;
    private LinearLayoutManager layoutManager ;
    private AddressManagePresenter presenter ;
    private FrameLayout fl_address_manage_state ;

    @Override
    protected void initData(Intent intent, Serializable object) {
        super.initData(intent, object);
        presenter = new AddressManagePresenter(this) ;
        regPresenter(presenter);
    }

    @Override
    protected void initUI(){
        super.initUI();
        setCenterView(R.layout.activity_address_manage);

        tv_address_manage_create_address = (TextView) findViewById(R.id.tv_address_manage_create_address);
        rv_address_manage_list = (RecyclerView)             findViewById(R.id.rv_address_manage_list);
        fl_address_manage_state = (FrameLayout) findViewById(R.id.fl_address_manage_state);
        // Index 0 is passed as the position for the state pages inside fl_address_manage_state.
        resetStatePageParent(fl_address_manage_state, 0);

        setTopTitle(ApplicationContext.getString(R.string.shop_shipment_receive_goods_address));
        adapter = new AddressManageAdapter(this);
        adapter.setAddressClickListener(new AddressListener());
        // Orientation 1 is vertical and false means the list is not reversed.
        layoutManager = new LinearLayoutManager(this, 1, false);
        rv_address_manage_list.setLayoutManager(layoutManager);

        rv_address_manage_list.setAdapter(adapter);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_address_manage_create_address.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading state is shown before the first fetch, and setList fills the list when the
        // presenter answers.
        setPageLoading();
        presenter.requestBuyerTakeGoodsAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == tv_address_manage_create_address){
            // Create reports "address_manage_activity" as its source and whether a default address
            // already exists. The create request code reloads the list on return.
            Intent intent = new Intent();
            intent.putExtra("address_operation_type", AddressIntentConstant.Value.OPTYPE_CREATE_ADDRESS);
            intent.putExtra("address_frome_page", "address_manage_activity");
            intent.putExtra("address_is_exist_default", presenter.isExistDefault());
            // Unlike edit, create sends no address payload, only the extras above.
            navigateForResult("com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity", intent, AddressIntentConstant.RequestCode.REQUEST_CREATE_ADDRESS);
        }
    }

    @Override
    public void setList(List<AddressInfo> addressInfoList) {
        adapter.set(addressInfoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a delete, an edit or an add reloads the whole list, including
        // cancelled results. The delete result code is checked first, whatever the request code.
        if(resultCode == AddressIntentConstant.Value.RESULT_BACK_FOR_DELETE_ADDRESS){//删除地址
            setPageLoading();
            presenter.requestBuyerTakeGoodsAddress();
        }else if(requestCode == AddressIntentConstant.RequestCode.REQUEST_EDIT_ADDRESS){//编辑地址
            //更改地址，刷新页面
            setPageLoading();
            presenter.requestBuyerTakeGoodsAddress();
        }else if(requestCode == AddressIntentConstant.RequestCode.REQUEST_CREATE_ADDRESS){//添加地址
            //添加地址，刷新页面
            setPageLoading();
            presenter.requestBuyerTakeGoodsAddress();
        }
    }

    class AddressListener implements AddressManageAdapter.AddressClickListener{

        @Override
        public void setDefault(AddressInfo addressInfo) {
            // TextUtils.isEmpty covers both null and "". A row without an id sends no request.
            String makeAddressID = addressInfo.makeAddressId ;
            if(!TextUtils.isEmpty(makeAddressID)){
                presenter.requestSetDefaultAddress(makeAddressID);
            }
        }

        @Override
        public void editAddress(AddressInfo addressInfo) {
            // Null rows are ignored. Edits open with the edit request code, which reloads the list
            // on return.
            if(addressInfo != null){
                Intent intent = new Intent();
                intent.putExtra("address_operation_type", AddressIntentConstant.Value.OPTYPE_EDIT_ADDRESS);
                intent.putExtra("address_frome_page", "address_manage_activity");
                // The tapped row goes to the edit screen as its payload, and the edit request code
                // makes the list reload when that screen returns.
                navigateForResult("com.telsaren.TddPay.activity.shop.address.CreateOrEditAddressActivity", intent, addressInfo, AddressIntentConstant.RequestCode.REQUEST_EDIT_ADDRESS);
            }
        }

        @Override
        public void deleteAddress(final AddressInfo addressInfo) {
            // While the presenter reports a delete under way, a further delete tap shows no dialog
            // at all.
            if(!presenter.isDeleteIng()){
                Activity activity = AddressManageActivity.this ;
                TwoOptionDialog dialog = DialogManager.get(activity, TwoOptionDialog.class) ;
                // The message comes first. The listener that only closes the dialog is passed next
                // to the cancel label, and the listener that deletes is passed next to the confirm
                // label.
                dialog.showInfo(ApplicationContext.getString(R.string.shop_shipment_toast_delete_address),
                        new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                DialogManager.dismiss(AddressManageActivity.this);
                            }
                        },
                        ApplicationContext.getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogManager.dismiss(AddressManageActivity.this);
                                // The deleting flag is set as soon as the user confirms, before
                                // the id is checked.
                                presenter.setDeleteIng(true);
                                // The id is read from the row captured when the dialog opened. An
                                // empty id sends no delete request.
                                String makeAddressID = addressInfo.makeAddressId ;
                                if(!TextUtils.isEmpty(makeAddressID)){
                                    presenter.deleteMakeAddress(makeAddressID);
                                }
                            }
                        },
                        ApplicationContext.getString(R.string.sure)) ;
            }
        }
    }
}
