/*
 * Loads the buyer's delivery addresses and manages which one is the default.
 * requestBuyerTakeGoodsAddress fetches the list with buyer flag 1001. A non-empty reply is stored
 * in addressInfoList, scanned by checkDefault to set existDefault, and shown. An empty list, a
 * null reply or code 551018 clears both fields and shows an empty page asking the user to add an
 * address. When exactly one address comes back marked 1001, the presenter makes it the default
 * itself through requestSetDefaultAddress. The getters and setters share the list, selected
 * address, source page and default flag with the screen.
 */
package com.telsaren.TddPay.presenter.shop.address;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.address.IAddressListView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBuyerTakeGoodsAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSetDefaultAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBuyerTakeGoodsAddress;
import com.telsaren.TddPay.model.shop.address.AddressListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.List;

import rx.Subscription;

public class AddressListPresenter extends BasePresenter {
    private IAddressListView iView;
    private Activity activity;
    private AddressListModel model;
    private Subscription buyerTakeGoodsAddressSub;
    private RespBuyerTakeGoodsAddress resp;
    private List<AddressInfo> addressInfoList;
    private ReqBuyerTakeGoodsAddress reqBuyerTakeGoodsAddress;
    /**
     * This presenter's own logic never reads this field or addressInfo; they are held for the
     * screen through their getters and setters.
     */
    private String addressFromPage;
    private AddressInfo addressInfo;
    /**
     * Only the single-address branch of onSuccess assigns this field, and requestSetDefaultAddress
     * sends whatever it holds at call time.
     */
    private String makeAddressId;
    private boolean existDefault;
    private ReqSetDefaultAddress reqSetDefaultAddress;
    private Subscription setDefaultAddressSub;

    public AddressListPresenter(IAddressListView iView, Activity activity) {
        this.iView = iView;
        this.activity = activity;
        this.model = new AddressListModel();
        regModel(model);
    }

    public void requestBuyerTakeGoodsAddress() {
        if (reqBuyerTakeGoodsAddress == null)
            reqBuyerTakeGoodsAddress = new ReqBuyerTakeGoodsAddress();
        reqBuyerTakeGoodsAddress.buyerFlag = "1001";
        buyerTakeGoodsAddressSub = model.buyerTakeGoodsAddress(reqBuyerTakeGoodsAddress).subscribe(observer);
    }

    public void requestSetDefaultAddress() {
        if (reqSetDefaultAddress == null)
            reqSetDefaultAddress = new ReqSetDefaultAddress();
        reqSetDefaultAddress.makeAddressID = makeAddressId;
        setDefaultAddressSub = model.setDefaultAddress(reqSetDefaultAddress).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals(method, "buyerTakeGoodsAddress")) {
            buyerTakeGoodsAddressSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                iView.setPageSuccess();
                resp = (RespBuyerTakeGoodsAddress) data;
                if (resp != null) {
                    addressInfoList = resp.addressInfoList;
                    if (addressInfoList != null && addressInfoList.size() > 0) {
                        // checkDefault runs before the single-address check, so existDefault
                        // reflects this reply even when an automatic default request follows.
                        checkDefault(addressInfoList);
                        //如果只有一条数据而且isDefaultAddress==1001.就要请求设置默认
                        if (addressInfoList.size() == 1) {
                            // This local shadows the addressInfo field, which is not changed here.
                            AddressInfo addressInfo = addressInfoList.get(0);
                            if (addressInfo != null && TextUtils.equals(addressInfo.isDefaultAddress, "1001")) {
                                makeAddressId = addressInfo.makeAddressId;
                                requestSetDefaultAddress();
                            }
                        }
                        // The list is shown at once, without waiting for the automatic default
                        // request to return.
                        iView.setList(addressInfoList);
                    } else {
                        addressInfoList = null;
                        existDefault = false;
                        iView.setPageEmpty(ApplicationContext.getString(R.string.shop_shipment_remind_add_receive_goods_address));
                    }
                } else {
                    addressInfoList = null;
                    existDefault = false;
                    iView.setPageEmpty(ApplicationContext.getString(R.string.shop_shipment_remind_add_receive_goods_address));
                }
            } else if (TextUtils.equals("551018", responseCode)) {
                addressInfoList = null;
                existDefault = false;
                iView.setPageEmpty(ApplicationContext.getString(R.string.shop_shipment_remind_add_receive_goods_address));
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        } else if (TextUtils.equals(method, "setDefaultAddress")) {
            if (TextUtils.equals(responseCode, "551001")) {
                // After the automatic single-address request the list still has one entry, so no
                // toast or reload follows. With more entries, a success message shows and the list
                // is fetched again to pick up the new default flags.
                if (addressInfoList.size() != 1) {
                    ToastUtil.show(ApplicationContext.getString(R.string.shop_shipment_default_address_set_success));
                    requestBuyerTakeGoodsAddress();
                }
            } else onFailure(method, extraInfo, responseCode);
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        if (TextUtils.equals(method, "buyerTakeGoodsAddress")) {
            // A load failure shows a fixed message rather than the server's text, and clicking it
            // fetches the list again.
            iView.setPageError(ApplicationContext.getString(R.string.shop_shipment_load_address_fail_please_refresh), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestBuyerTakeGoodsAddress();
                }
            });
        } else if (TextUtils.equals(method, "setDefaultAddress")) {
            ToastUtil.show(errorInfo);
        }
    }

    /**
     * Walks the list in order. An entry marked 1001 sets existDefault to false, and the first
     * entry marked 1002 sets it true and stops the walk. Other values leave it unchanged. For
     * [1001, 1002] and for [1002, 1001] the result is true, the latter because the walk stops at
     * the first entry. For a list with neither value, the previous result stays.
     */
    private void checkDefault(List<AddressInfo> addressInfoList) {
        for (AddressInfo addressInfo : addressInfoList) {
            if (TextUtils.equals("1001", addressInfo.isDefaultAddress)) {
                existDefault = false;
            } else if (TextUtils.equals("1002", addressInfo.isDefaultAddress)) {
                existDefault = true;
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(buyerTakeGoodsAddressSub);
        unsubscribeSafe(setDefaultAddressSub);
    }

    public List<AddressInfo> getAddressInfoList() {
        return addressInfoList;
    }

    public void setAddressInfoList(List<AddressInfo> addressInfoList) {
        this.addressInfoList = addressInfoList;
    }

    public String getAddressFromPage() {
        return addressFromPage;
    }

    public void setAddressFromPage(String addressFromPage) {
        this.addressFromPage = addressFromPage;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public boolean isExistDefault() {
        return existDefault;
    }

    public void setExistDefault(boolean existDefault) {
        this.existDefault = existDefault;
    }
}
