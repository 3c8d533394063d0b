/*
 * Drives the second step of adding a bank card. Using the card data handed over from the first
 * step in cardTypeBean, it validates the identity and phone fields, plus expiry and CVV for card
 * type 1002. It then sends the bind request through AddBankCardActionModel and, on success, closes
 * both add-card screens. setCardTypeBean has to be called before checkInput,
 * requestAddBankCardAction or getNewCardQuickPayInfo, since each of them reads cardTypeBean.
 * Replies pass through PayPresenter's onSuccess and onFailure before this class handles
 * addBankCardAction.
 */
package com.telsaren.TddPay.presenter.pay.bankcard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.pay.bankcard.AddCardFirstActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.bankcard.IAddCardSecondView;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickNewCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddBankCardAction;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryBankNameCardType;
import com.telsaren.TddPay.model.pay.bankcard.AddBankCardActionModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.presenter.pay.PayPresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Subscription;

public class AddCardSecondPresenter extends PayPresenter{


    private IAddCardSecondView iView;
    private RespQueryBankNameCardType cardTypeBean;

    private AddBankCardActionModel addBankCardActionModel;

    /**
     * Starts as true, so checkInput passes the protocol check unless setAgreeProtocol(false) was
     * called.
     */
    private boolean isAgreeProtocol = true;

    private Subscription addCardsubscribe;

    private int addType;


    public AddCardSecondPresenter(Activity activity, IAddCardSecondView view) {
        super(activity);
        this.iView = view;
        addBankCardActionModel = new AddBankCardActionModel();

        regModel(addBankCardActionModel);
    }

    /**
     * 信用卡1002  储蓄卡1001
     */
    public void requestAddBankCardAction() {
        //0:1001或1002
        //1:持卡人
        //2:卡号
        //3:开户行
        //4:身份证号
        //5:手机号
        //6:有效期(mmyy)
        //7:安全码（cvv）
        String array = cardTypeBean.cardholder + "_" + cardTypeBean.cardNo + "_" + cardTypeBean.bankName + "_" + iView.getIdentificationCardNumber()+ "_" + iView.getPhoneNumber();
        if (!TextUtils.isEmpty(iView.getSecurityCode())){
           array=array+"_"+iView.getEffectiveDate()+"_"+ iView.getSecurityCode();
        }
        // The card type code travels as its own field, separate from the joined string.
        ReqAddBankCardAction reqAddBankCardAction = new ReqAddBankCardAction(cardTypeBean.cardType, array);
        addCardsubscribe = addBankCardActionModel.requestAddBankCardAction(reqAddBankCardAction).subscribe(observer);
        // Cancelling the loading dialog releases the subscription before closing the dialog.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsubscribeSafe(addCardsubscribe);
                DialogManager.dismiss(activity);
            }
        }, true);
    }

    /**
     * Reads the same view fields and cardTypeBean as the bind request but fills named fields
     * instead. Expiry and CVV are copied as typed, even when they are empty for a card that
     * checkInput did not require them for.
     */
    public QuickNewCardInfo getNewCardQuickPayInfo(){
        QuickNewCardInfo bean=new QuickNewCardInfo();
        bean.isNewAdd="1001";//是否新增绑卡:1001新增绑卡 1002更新绑卡
        bean.memberName= cardTypeBean.cardholder;//持卡人
        bean.cardType=cardTypeBean.cardType;//卡类型:1001-借记卡1002-贷记卡
        bean.bankCard=cardTypeBean.cardNo;//卡号
        bean.phone= iView.getPhoneNumber();//手机号码
        bean.idCard= iView.getIdentificationCardNumber();//身份证号
        bean.validity=iView.getEffectiveDate();//有效期(信用卡)
        bean.checkCode=iView.getSecurityCode();//CVV2(信用卡)
        bean.isComUse="1002";//是否保存为常用卡：1001是 1002否
        return bean;
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        // The parent sees every reply first; this class then acts only on addBankCardAction.
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals("addBankCardAction", method)) {
            addCardsubscribe.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                //返回结果：551001绑卡成功  551443 手机号验证错误
                ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_success));
                // Finishing AddCardFirstActivity through AppManager and then this activity removes
                // both add-card screens.
                AppManager.getAppManager().finishActivity(AddCardFirstActivity.class);
                activity.finish();
            }else if(TextUtils.equals("551443", responseCode)){
                // Any other code falls through to the server's own extraInfo text.
                ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_phone_error));
            }else {
                ToastUtil.showToast(ApplicationContext.getContext(),extraInfo);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
    }

    /**
     * 检查输入数据是否能满足请求接口条件
     */
    public boolean checkInput() {
        boolean isOkay = false;
        // Only card type 1002 needs an expiry of exactly four characters and a CVV of exactly
        // three, and each of these failures returns false at once. For example, an expiry of "126"
        // fails the length check before the CVV is looked at.
        if ( TextUtils.equals("1002",cardTypeBean.cardType)){
            if(TextUtils.isEmpty(iView.getEffectiveDate())){
                ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_effective_date_empty));
                return isOkay;
            } else if (iView.getEffectiveDate().length()!=4){
                ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_effective_date_error));
                return isOkay;
            }
            else if(TextUtils.isEmpty(iView.getSecurityCode())){
                ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_cvv_empty));
                return isOkay;
            }else if (iView.getSecurityCode().length()!=3){
                ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_cvv_error));
                return isOkay;
            }
        }
       // The shared checks stop at the first failure: a non-empty ID number of 15 or 18
       // characters, then a phone number that StringValidator.isPhone accepts, then protocol
       // agreement. Only when all of them pass does it return true.
       if(TextUtils.isEmpty(iView.getIdentificationCardNumber())){
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_Identification_number_empty));
        }else if(iView.getIdentificationCardNumber().length()!=15 && iView.getIdentificationCardNumber().length()!=18){
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_Identification_number_error));
        }else if(TextUtils.isEmpty(iView.getPhoneNumber())){
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.phone_empty));
        }else if (!StringValidator.isPhone(iView.getPhoneNumber())){
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.phone_format_error));
        }else if (!isAgreeProtocol()){
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_read_protocol));
        } else {
            isOkay = true;
        }
        return isOkay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bind request after the parent has run its own cleanup.
        unsubscribeSafe(addCardsubscribe);
    }

    public boolean isAgreeProtocol() {
        return isAgreeProtocol;
    }

    public void setAgreeProtocol(boolean agreeProtocol) {
        isAgreeProtocol = agreeProtocol;
    }

    public RespQueryBankNameCardType getCardTypeBean(){
        return cardTypeBean;
    }

    public void setCardTypeBean(RespQueryBankNameCardType cardTypeBean) {
        this.cardTypeBean = cardTypeBean;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}
