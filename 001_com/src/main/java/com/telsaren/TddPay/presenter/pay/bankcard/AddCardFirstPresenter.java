/*
 * Drives the first step of adding a bank card: it checks the typed card number and holder name,
 * asks the server about the card, and on an accepted reply opens AddCardSecondActivity with a
 * RespQueryBankNameCardType describing the card. Requests go out through QueryCardTypeModel, and
 * replies come back to onSuccess or onFailure, which branch on the method name. Each of the three
 * requests keeps its own Subscription so the reply handler, the loading dialog's cancel action and
 * onDestroy can release it. addType and the PayInfoBean are set from outside and passed along as
 * Intent extras to the next screen.
 */
package com.telsaren.TddPay.presenter.pay.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.bankcard.IAddCardFirstView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryBankNameCardType;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqValBankNo;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespIsCertificateStatus;
import com.telsaren.TddPay.mobile.bean.xml.response.RespParam;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryBankNameCardType;
import com.telsaren.TddPay.model.pay.bankcard.QueryCardTypeModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Subscription;

public class AddCardFirstPresenter extends BasePresenter {
    private Activity activity;

    private IAddCardFirstView iView;

    private QueryCardTypeModel model;

    private Subscription subscribe;

    private Subscription subscribe1;

    private Subscription subscribe2;

    /**
     * Forwarded unchanged as the "add_card_type" extra; within this class getAddType is read only
     * for that.
     */
    private int addType;

    private PayInfoBean PayInfoBean;

    public AddCardFirstPresenter(Activity activity, IAddCardFirstView view) {
        this.activity = activity;
        iView=view;
        model = new QueryCardTypeModel();
        regModel(model);
    }


    /**
     * 实名认证状态
     */
    public void requestIsCertificateStatus(){
        // Unlike the card queries, this request shows page-level loading rather than a dialog, so
        // its onSuccess branch ends it with setPageSuccess instead of dismissing a dialog.
        subscribe2 = model.requestIsCertificateStatus().subscribe(observer);
        iView.setPageLoading();
    }
    /**
     * 查询银行卡类型
     */
    public void requestQueryBankNameCardType() {
        // The card number is read from the view at send time; the dialog's cancel action closes
        // the dialog and releases this subscription through unsubscribeSafe.
        subscribe = model.requestQueryBankNameCardType(new ReqQueryBankNameCardType(iView.getBankcardStr())).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(subscribe);
            }
        }, true);

    }

    /**
     * 验证银行卡号
     */
    public void requestValBankNo(String bankNum) {
        // Only the number passed in is sent; the view's card field is read again later when the
        // data for the next screen is built.
        ReqValBankNo reqValBankNo = new ReqValBankNo(bankNum);
        subscribe1 = model.requestValBankNo(reqValBankNo).subscribe(observer);
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(subscribe1);
            }
        }, true);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        // Replies are told apart by method name, with one branch for each of the three request
        // methods.
        if ("isCertificateStatus".equals(method)) {
            iView.setPageSuccess();
            subscribe2.unsubscribe();
            // Only a 551001 reply fills in the name, and an empty certificateName leaves whatever
            // is already in the name field.
            if (TextUtils.equals("551001",responseCode)){
                RespIsCertificateStatus bean = (RespIsCertificateStatus) data;
                if (!TextUtils.isEmpty(bean.certificateName)){
                    iView.setUserName(bean.certificateName);
                }

            }
        }else if("queryBankNameCardType".equals(method)){
            subscribe.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                RespQueryBankNameCardType bean= (RespQueryBankNameCardType) data;
                Intent intent=new Intent();
                // The server's bean is completed with the number and holder name from the view, so
                // the bean passed to navigate carries them along with the server's card data.
                bean.cardNo=iView.getBankcardStr();
                bean.cardholder=iView.getUserName();
                intent.putExtra("add_card_type",getAddType());
                intent.putExtra("new_card_pay_info",getPayInfoBean());
                iView.navigate("com.telsaren.TddPay.activity.pay.bankcard.AddCardSecondActivity",intent,bean);

            }else if (TextUtils.equals("551018",responseCode)){
                // 551018 gets a fixed unsupported-card message; every other code shows the
                // server's extraInfo text.
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_bankcard_add_no_support_card));
            }else {
                ToastUtil.showToast(ApplicationContext.getContext(),extraInfo);
            }
        }else if ("valBankNo".equals(method)){
            subscribe1.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                RespParam bean= (RespParam) data;
                // respBak must hold at least three comma-separated parts: bank name, logo and card
                // type, in that order. For example, "BankA,logoA,1002" gives bankName BankA,
                // bankLogo logoA and cardType 1002.
                String[] split = bean.respParam.respBak.split(",");
                String bankName=split[0];
                String bankLogo=split[1];
                String cardType=split[2];
                String cardType2="";
                Intent intent=new Intent();
                // The two card type codes are swapped before use, so 1002 becomes 1001 and 1001
                // becomes 1002; any other value leaves cardType2 as an empty string.
                if ( TextUtils.equals("1002",cardType)){
                    cardType2="1001";
                }else if (TextUtils.equals("1001",cardType)){
                    cardType2="1002";
                }
                // Builds the same bean type that the queryBankNameCardType branch receives, so
                // AddCardSecondActivity gets one shape of data whichever request was used.
                RespQueryBankNameCardType resp=new RespQueryBankNameCardType();
                resp.bankName=bankName;
                resp.cardType=cardType2;
                resp.cardNo=iView.getBankcardStr();
                resp.bankLogo=bankLogo;
                resp.cardholder=iView.getUserName();
                intent.putExtra("add_card_type",getAddType());
                intent.putExtra("new_card_pay_info",getPayInfoBean());
                iView.navigate("com.telsaren.TddPay.activity.pay.bankcard.AddCardSecondActivity",intent,resp);

            }else {
                ToastUtil.showToast(ApplicationContext.getContext(),extraInfo);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // Runs for a failure of any of the three requests, so it both closes the dialog and ends
        // page loading, then shows one generic message that leaves out errorInfo.
        DialogManager.dismiss(activity);
        iView.setPageSuccess();
        ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.code_request_fail));
    }

    /**
     * 检查输入数据是否能满足请求接口条件
     */
    public boolean checkInput() {
        boolean isOkay = false;
        // Checks run in order and stop at the first failure, showing its toast: an empty card
        // number, then a number that StringValidator.isBankcard rejects, then an empty holder
        // name. Only when all three pass does it return true.
        if(TextUtils.isEmpty(iView.getBankcardStr()))
        {
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_card_empty));
        } else if(!StringValidator.isBankcard(iView.getBankcardStr())) {
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_card_error));
        }else if(TextUtils.isEmpty(iView.getUserName())){
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.pay_bankcard_add_name_empty));
        } else {
            isOkay = true;
        }
        return isOkay;
    }

    @Override
    protected void onDestroy() {
        // Releases all three subscriptions, including any request still waiting for a reply.
        batchUnsubscribe(subscribe,subscribe1,subscribe2);
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
    public com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean getPayInfoBean() {
        return PayInfoBean;
    }

    public void setPayInfoBean(com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean payInfoBean) {
        PayInfoBean = payInfoBean;
    }
}
