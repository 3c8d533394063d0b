/*
 * Loads the buyer's receiving-address list and lets the view set a default address or delete one,
 * turning each server reply into a view state or a toast. Each request is handed to
 * AddressManageModel and subscribed with the inherited observer, which calls back onSuccess or
 * onFailure. Those callbacks pick the branch by the method name string. A successful set-default
 * or delete re-requests the list, so the view and existDefault are rebuilt from fresh server data.
 * Each request keeps its latest Subscription in a field, which is released when its reply arrives
 * and again in onDestroy.
 */
package com.telsaren.TddPay.presenter.shop.address;

import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.address.IAddressManageView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBuyerTakeGoodsAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDeleteMakeAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSetDefaultAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBuyerTakeGoodsAddress;
import com.telsaren.TddPay.model.shop.address.AddressManageModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.List;

import rx.Subscription;

public class AddressManagePresenter extends BasePresenter {

    /**
     * "1001" is used both as the buyerFlag of the list request and, in checkDefault, as the
     * isDefaultAddress value of a non-default entry; "1002" marks the default entry.
     */
    public static final String DEFAULT_ADDRESS_1001 = "1001";
    public static final String DEFAULT_ADDRESS_1002 = "1002";

    private IAddressManageView iView;
    private AddressManageModel model;

    public AddressManagePresenter(IAddressManageView iView) {
        this.iView = iView;
        model = new AddressManageModel();
        regModel(model);
    }

    private ReqBuyerTakeGoodsAddress reqBuyerTakeGoodsAddress;
    private RespBuyerTakeGoodsAddress resp;
    private Subscription buyerTakeGoodsAddressSub;

    public void requestBuyerTakeGoodsAddress() {
        // The request object is built once and then reused, so buyerFlag is set only on the first
        // call and every later refresh or retry sends the same object.
        if (reqBuyerTakeGoodsAddress == null) {
            reqBuyerTakeGoodsAddress = new ReqBuyerTakeGoodsAddress();
            reqBuyerTakeGoodsAddress.buyerFlag = DEFAULT_ADDRESS_1001;
        }
        // The field is overwritten on each call, and onSuccess unsubscribes whichever subscription
        // is stored when the reply arrives.
        buyerTakeGoodsAddressSub = model.buyerTakeGoodsAddress(reqBuyerTakeGoodsAddress).subscribe(observer);
    }

    private ReqSetDefaultAddress reqSetDefaultAddress;
    private Subscription setDefaultAddressSub;

    public void requestSetDefaultAddress(String makeAddressID) {
        if (reqSetDefaultAddress == null) {
            reqSetDefaultAddress = new ReqSetDefaultAddress();
        }
        // The reused request is given the new id on every call, so a second call made before the
        // first reply changes the id on the shared object.
        reqSetDefaultAddress.makeAddressID = makeAddressID;
        setDefaultAddressSub = model.setDefaultAddress(reqSetDefaultAddress).subscribe(observer);
    }

    private ReqDeleteMakeAddress reqDeleteMakeAddress;
    private Subscription deleteMakeAddressSub;

    public void deleteMakeAddress(String makeAddressID) {
        if (reqDeleteMakeAddress == null) {
            reqDeleteMakeAddress = new ReqDeleteMakeAddress();
        }
        reqDeleteMakeAddress.makeAddressID = makeAddressID;
        deleteMakeAddressSub = model.deleteMakeAddress(reqDeleteMakeAddress).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if (TextUtils.equals("buyerTakeGoodsAddress", method)) {
            buyerTakeGoodsAddressSub.unsubscribe();
            // "551001" is the success code in every branch here; an empty list under it still
            // counts as a successful page.
            if (TextUtils.equals("551001", responseCode)) {
                iView.setPageSuccess();
                resp = (RespBuyerTakeGoodsAddress) data;
                // A null response, a null list and an empty list all lead to the same empty page
                // with the add-address prompt.
                if (resp == null || resp.addressInfoList == null || resp.addressInfoList.size() == 0) {
                    existDefault = false;
                    iView.setPageEmpty(ApplicationContext.getString(R.string.shop_shipment_remind_add_receive_goods_address));
                } else {
                    List<AddressInfo> addressInfoList = resp.addressInfoList;
                    checkDefault(addressInfoList);
                    iView.setList(addressInfoList);
                }
            } else if (TextUtils.equals("551018", responseCode)) {
                // This code also shows the empty page and, like the empty-list case above, it
                // clears existDefault.
                existDefault = false;
                iView.setPageEmpty(ApplicationContext.getString(R.string.shop_shipment_remind_add_receive_goods_address));
            } else {
                // Any other code goes to onFailure, which shows the error page with a retry.
                onFailure(method, extraInfo, responseCode);
            }
        } else if (TextUtils.equals("setDefaultAddress", method)) {
            setDefaultAddressSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                ToastUtil.show(ApplicationContext.getContext().getString(R.string.shop_shipment_default_address_set_success));
                // The list is re-fetched after setting a default so that checkDefault recomputes
                // existDefault from the server's new flags.
                requestBuyerTakeGoodsAddress();
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        } else if (TextUtils.equals("deleteMakeAddress", method)) {
            deleteMakeAddressSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                // isDeleteIng is cleared only on success; after a failed delete it keeps whatever
                // value the caller set.
                isDeleteIng = false;
                ToastUtil.show(ApplicationContext.getContext().getString(R.string.shop_shipment_delete_address_success));
                requestBuyerTakeGoodsAddress();
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        if (TextUtils.equals("buyerTakeGoodsAddress", method)) {
            iView.setPageError(errorInfo, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    // The retry re-sends the cached list request through the same subscription
                    // field.
                    requestBuyerTakeGoodsAddress();
                }
            });
        } else if (TextUtils.equals("setDefaultAddress", method)) {
            ToastUtil.show(errorInfo);
        } else if (TextUtils.equals("deleteMakeAddress", method)) {
            ToastUtil.show(errorInfo);
        }
    }

    private boolean existDefault; //确定是否有默认收货地址

    /**
     * Walks the list until the first "1002" entry, then sets true and stops; for
     * ["1001","1002","1001"] the result is false, then true, then the loop breaks. An entry with
     * any other value leaves existDefault unchanged. If no "1002" entry is found, the result is
     * false only when a "1001" entry was seen.
     */
    private void checkDefault(List<AddressInfo> addressInfoList) {
        for (AddressInfo addressInfo : addressInfoList) {
            if (TextUtils.equals(DEFAULT_ADDRESS_1001, addressInfo.isDefaultAddress)) {//1001：非默认
                existDefault = false;
            } else if (TextUtils.equals(DEFAULT_ADDRESS_1002, addressInfo.isDefaultAddress)) {//1002：默认
                existDefault = true;
                break;
            }
        }
    }

    public boolean isExistDefault() {
        return existDefault;
    }

    /**
     * Lets the caller override the flag until the next list load recomputes it.
     */
    public void setExistDefault(boolean existDefault) {
        this.existDefault = existDefault;
    }

    private boolean isDeleteIng;

    public boolean isDeleteIng() {
        return isDeleteIng;
    }

    public void setDeleteIng(boolean deleteIng) {
        isDeleteIng = deleteIng;
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(buyerTakeGoodsAddressSub);
        unsubscribeSafe(setDefaultAddressSub);
        unsubscribeSafe(deleteMakeAddressSub);
    }

}
