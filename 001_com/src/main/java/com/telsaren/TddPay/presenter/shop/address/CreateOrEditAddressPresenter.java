/*
 * Collects the fields of one shipping address, sends them to create, update or delete it, and
 * hands the saved result back to the view. setAddressInfo seeds the editable fields from an
 * existing AddressInfo, and the setters let the screen change them. reqAddOrUpdateMakeAddress
 * copies those fields into a reusable request object. Guests never reach the network: the request
 * is copied straight into addressInfo and the view is told to return. For logged-in users the
 * model call is subscribed, and onSuccess or onFailure, matched on the method name, toasts the
 * outcome, copies saved data into addressInfo through setTransferInfo and reports a result code to
 * the view.
 */
package com.telsaren.TddPay.presenter.shop.address;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.constant.AddressIntentConstant;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.address.ICreateOrEditAddressView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddOrUpdateMakeAddress;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDeleteMakeAddress;
import com.telsaren.TddPay.mobile.bean.xml.response.AddressInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAddOrUpdateMakeAddress;
import com.telsaren.TddPay.model.shop.address.CreateOrEditAddressModel;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

import rx.Subscription;

/**
 *  新增或修改收货地址的管理类
 *  1.添加或修改收货地址
 *  2.设置默认收货地址
 *  3.删除收货地址
 */
public class CreateOrEditAddressPresenter extends AddressManager {
    /**
     * Kept so onSuccess can end each call once its response arrives and onDestroy can end any call
     * still pending.
     */
    private Subscription addOrUpdateMakeAddressSub, deleteMakeAddressSub;
    private CreateOrEditAddressModel model;
    private ICreateOrEditAddressView iView;

    private Activity activity;
    /**
     * Created lazily and reused across saves; setTransferInfo reads it, so it must be filled
     * before that runs.
     */
    private ReqAddOrUpdateMakeAddress reqAddressInfo;
    private ReqDeleteMakeAddress reqDeleteMakeAddress;//删除收货地址的请求类
    /**
     * Seeded by setAddressInfo and overwritten by setTransferInfo after a save, so getAddressInfo
     * returns the saved address, or null if nothing was set or saved.
     */
    private AddressInfo addressInfo;//缓存的地址信息,也作为返回结果
    /**
     * Compared with OPTYPE_EDIT_ADDRESS to decide whether the existing address ID is sent.
     */
    private int operationType;//操作类型
    private String addressFromPage;//记录收货地址的来源页面

    //收货地址编辑信息
    private String makeAddressId;//地址ID
    private String makeMan;//联系人
    private String makeTel;//手机号
    private String detailAddress;//街道(详细地址)
    private String defaultAddress;//是否为默认收货地址

    //地址信息
    private String makePro;//省
    private String makeCity;//市
    private String makeArea;//县
    private String makeTown;//乡镇

    /**
     * Only stored and returned here; no logic in this class reads it.
     */
    private boolean existDefault;//是否存在默认收货地址

    public CreateOrEditAddressPresenter(Activity activity, ICreateOrEditAddressView iView) {
        this.activity = activity;
        this.iView = iView;

        // The model is registered with the parent so its responses reach onSuccess and onFailure
        // below.
        model = new CreateOrEditAddressModel();
        regModel(model);
    }

    /**
     * 请求添加或编辑收货地址
     */
    public void reqAddOrUpdateMakeAddress() {
        if(reqAddressInfo == null){
            reqAddressInfo = new ReqAddOrUpdateMakeAddress();
        }

        // The ID is read from addressInfo, not from the makeAddressId field, so an edit sends
        // whatever ID setAddressInfo or the last save left there.
        String makeAddressId = addressInfo == null?"":addressInfo.makeAddressId;
        // Example: editing an address whose addressInfo carries "12" sends "12"; creating one, or
        // editing with no addressInfo or an empty ID, sends "0000".
        if(operationType == AddressIntentConstant.Value.OPTYPE_EDIT_ADDRESS && !TextUtils.isEmpty(makeAddressId)){//编辑且有地址ID时传原ID,否则传"0000"
            reqAddressInfo.makeAddressID = makeAddressId;
        }else{
            reqAddressInfo.makeAddressID = "0000";
        }

        reqAddressInfo.makeMan = makeMan;
        reqAddressInfo.makeTel = makeTel;
        reqAddressInfo.makeAddress = detailAddress;
        reqAddressInfo.isDefaultAddress = defaultAddress;
        reqAddressInfo.makePro = makePro;//省
        reqAddressInfo.makeCity = makeCity;//市
        // A null or empty county or town is sent as an empty string, never as null.
        reqAddressInfo.makeArea = TextUtils.isEmpty(makeArea)?"":makeArea;//县
        reqAddressInfo.makeTown = TextUtils.isEmpty(makeTown)?"":makeTown;//镇
        reqAddressInfo.buyerFlag = "1001";//买家标识默认传1001
        reqAddressInfo.makeCode = "000000";//邮编传默认值
        reqAddressInfo.fixedTel = "0";//固定电话不用,0站位

        //判断用户是否登录:游客和登录用户添加方式不一样
        if(UserManager.getInstance().isGuest()){//本地添加,把信息取出来
            setTransferInfo();
            iView.setAddressResult(AddressIntentConstant.Value.RESULT_BACK_FOR_GUEST);
        }else{
            // The response arrives through the inherited observer, which leads to onSuccess or
            // onFailure with the method name "addOrUpdateMakeAddress".
            addOrUpdateMakeAddressSub = model.addOrUpdateMakeAddress(reqAddressInfo).subscribe(observer);
        }
    }

    /**
     * 请求删除收货地址
     */
    public void reqDeleteMakeAddress() {
        if(reqDeleteMakeAddress == null){
            reqDeleteMakeAddress = new ReqDeleteMakeAddress();
        }
        // Requires setAddressInfo to have been called with a non-null address; otherwise this line
        // throws NullPointerException.
        reqDeleteMakeAddress.makeAddressID = addressInfo.makeAddressId;//地址ID
        deleteMakeAddressSub = model.deleteMakeAddress(reqDeleteMakeAddress).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respCode, String respDesc, Object data) {
        super.onSuccess(method, respCode, respDesc, data);
        if(TextUtils.equals(method, "addOrUpdateMakeAddress")){
            addOrUpdateMakeAddressSub.unsubscribe();
            // Only this response code takes the success branch; any other code, or a null response
            // body, is routed to onFailure so a toast shows respDesc.
            if(TextUtils.equals("551001", respCode)){
                ToastUtil.show(ApplicationContext.getString(R.string.shop_shipment_save_success));

                RespAddOrUpdateMakeAddress respAddressInfo = (RespAddOrUpdateMakeAddress) data;
                if(respAddressInfo != null){
                    // The ID comes back in respParam.respBak and is written into the request so
                    // that setTransferInfo copies it into addressInfo.
                    makeAddressId = respAddressInfo.respParam.respBak;
                    reqAddressInfo.makeAddressID = makeAddressId;
                    setTransferInfo();
                    iView.setAddressResult(AddressIntentConstant.Value.RESULT_BACK_FOR_SAVE_ADDRESS);
                }else{
                    onFailure(method, respDesc, respCode);
                }
            }else{
                onFailure(method, respDesc, respCode);
            }
        }else if(TextUtils.equals(method, "deleteMakeAddress")){
            // Deletion only hands the view a result code; addressInfo is left unchanged.
            deleteMakeAddressSub.unsubscribe();
            if(TextUtils.equals("551001", respCode)){
                ToastUtil.show(ApplicationContext.getString(R.string.delete_success));
                iView.setAddressResult(AddressIntentConstant.Value.RESULT_BACK_FOR_DELETE_ADDRESS);
            }else{
                onFailure(method, respDesc, respCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String respDesc, String respCode) {
        super.onFailure(method, respDesc, respCode);
        if(TextUtils.equals(method, "addOrUpdateMakeAddress")){
            ToastUtil.show(respDesc);
        }else if(TextUtils.equals(method, "deleteMakeAddress")){
            ToastUtil.show(respDesc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A subscription is still null if its request was never sent, so the null-tolerant helper
        // is used.
        unsubscribeSafe(addOrUpdateMakeAddressSub);
        unsubscribeSafe(deleteMakeAddressSub);
    }

    /**
     * 设置收货地址传递值(注:以实体类addressInfo为中转站)
     */
    private void setTransferInfo() {
        // Copies the request into addressInfo, which is what the view reads back through
        // getAddressInfo after a save.
        try {
            if(addressInfo == null){
                addressInfo = new AddressInfo();
            }

            addressInfo.isDefaultAddress = reqAddressInfo.isDefaultAddress;
            addressInfo.makeAddressId = reqAddressInfo.makeAddressID;
            addressInfo.makePro = reqAddressInfo.makePro;
            addressInfo.makeCity = reqAddressInfo.makeCity;
            addressInfo.makeArea = reqAddressInfo.makeArea;
            addressInfo.makeTown = reqAddressInfo.makeTown;
            // Guest entries are copied as plain text. For logged-in users the street and contact
            // in the request are decoded from Base64 here, so addressInfo holds readable values.
            if(UserManager.getInstance().isGuest()){
                addressInfo.address = reqAddressInfo.makeAddress;
                addressInfo.makeMan = reqAddressInfo.makeMan;
            }else{
                addressInfo.address = StringConverter.decodeBase64(reqAddressInfo.makeAddress);
                addressInfo.makeMan = StringConverter.decodeBase64(reqAddressInfo.makeMan);
            }
            addressInfo.makeTel = reqAddressInfo.makeTel;
            addressInfo.fixedTel = reqAddressInfo.fixedTel;
            addressInfo.makeCode = reqAddressInfo.makeCode;
            addressInfo.buyerFlag = reqAddressInfo.buyerFlag;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public AddressInfo getAddressInfo(){
        return addressInfo;
    }

    /**
     * A null argument clears addressInfo but leaves the editable fields as they were.
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        if(addressInfo != null){
            this.makeAddressId = addressInfo.makeAddressId;
            this.makeMan = addressInfo.makeMan;
            this.makeTel = addressInfo.makeTel;
            this.detailAddress = addressInfo.address;
            this.defaultAddress = addressInfo.isDefaultAddress;
            this.makePro = addressInfo.makePro;
            this.makeCity = addressInfo.makeCity;
            this.makeArea = addressInfo.makeArea;
            this.makeTown = addressInfo.makeTown;
        }
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getAddressFromPage() {
        return addressFromPage;
    }

    public void setAddressFromPage(String addressFromPage) {
        this.addressFromPage = addressFromPage;
    }

    public boolean isExistDefault() {
        return existDefault;
    }

    public void setExistDefault(boolean existDefault) {
        this.existDefault = existDefault;
    }

    public String getMakeMan() {
        return makeMan;
    }

    public void setMakeMan(String makeMan) {
        this.makeMan = makeMan;
    }

    public String getMakeTel() {
        return makeTel;
    }

    public void setMakeTel(String makeTel) {
        this.makeTel = makeTel;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getMakePro() {
        return makePro;
    }

    public void setMakePro(String makePro) {
        this.makePro = makePro;
    }

    public String getMakeCity() {
        return makeCity;
    }

    public void setMakeCity(String makeCity) {
        this.makeCity = makeCity;
    }

    public String getMakeArea() {
        return makeArea;
    }

    public void setMakeArea(String makeArea) {
        this.makeArea = makeArea;
    }

    public String getMakeTown() {
        return makeTown;
    }

    public void setMakeTown(String makeTown) {
        this.makeTown = makeTown;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public ReqAddOrUpdateMakeAddress getReqAddressInfo() {
        return reqAddressInfo;
    }

    /**
     * Replaces the request object that the next save reuses; setting null just makes
     * reqAddOrUpdateMakeAddress create a fresh one.
     */
    public void setReqAddressInfo(ReqAddOrUpdateMakeAddress reqAddressInfo) {
        this.reqAddressInfo = reqAddressInfo;
    }

}
