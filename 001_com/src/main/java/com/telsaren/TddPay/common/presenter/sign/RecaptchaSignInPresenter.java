/*
 * Signs a user in by phone after recaptcha: getMemberNoInfo sends the request bean set by the view
 * through RecaptchaSignInModel. onSuccess then signs in through SignInActivity, opens the sign-up
 * screen for a result, or passes the response on to onFailure. Both success branches cast the
 * activity to SignInActivity, so this presenter must be created with one. It also finds the phone
 * bound to the last signed-in account in the local history user table.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.common.activity.sign.SignInActivity;
import com.telsaren.TddPay.common.iview.sign.IRecaptchaSignInView;
import com.telsaren.TddPay.common.model.sign.RecaptchaSignInModel;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.mobile.bean.json.request.ReqGetMemberNoInfo;
import com.telsaren.TddPay.mobile.bean.json.response.RespGetMemberNoInfo;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

import rx.Subscription;

public class RecaptchaSignInPresenter extends BasePresenter {
    private Activity activity;
    private IRecaptchaSignInView iView;

    private final RecaptchaSignInModel model;

    private Subscription getMemberNoInfoSub;

    /**
     * Must be set through setReqBean before getMemberNoInfo; its country code is reused for
     * sign-in and for the sign-up extras.
     */
    private ReqGetMemberNoInfo reqBean;

    public RecaptchaSignInPresenter(Activity activity, IRecaptchaSignInView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new RecaptchaSignInModel();
        regModel(model);
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(getMemberNoInfoSub);
    }

    public void getMemberNoInfo(){
        getMemberNoInfoSub = model.getMemberNoInfo(getReqBean()).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        // Base handling runs first, then this presenter acts only on its own method.
        super.onSuccess(method, responseCode, extraInfo, data);
        if(TextUtils.equals("getMemberNoInfo",method)){
            getMemberNoInfoSub.unsubscribe();
            // Response code 551001 signs in, 551660 opens sign-up with the country code and the
            // cellphone now in the view, and any other code is treated as a failure carrying the
            // server's message.
            if(TextUtils.equals("551001",responseCode)){
                RespGetMemberNoInfo resp = (RespGetMemberNoInfo)data;
                try {
                    // correlateNo arrives Base64-encoded, while the password is passed on exactly
                    // as received. The country code is taken from reqBean.
                    // If decoding throws, the error is only logged: no sign-in and no toast.
                    String username = StringConverter.decodeBase64(resp.correlateNo);
                    String encryptedPwd = resp.memberPassword;
                    ((SignInActivity)activity).signIn(getReqBean().countryCode, username, encryptedPwd);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }else if(TextUtils.equals("551660",responseCode)){//跳转注册
                Intent intent = new Intent();
                intent.putExtra("country_code",getReqBean().countryCode);
                intent.putExtra("cellphone",iView.getCellphone());
                ((SignInActivity)activity).navigateForResult("com.telsaren.TddPay.common.activity.sign.SignUpActivity", intent, SignIntentConstant.RequestCode.REQUEST_SIGN_IN_FROM);
            }else{
                // Arguments are reordered to match onFailure's (method, errorInfo, respCode)
                // signature, so extraInfo becomes the toast text.
                onFailure(method,extraInfo,responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // Toasts after the base failure handling, for network errors and for codes passed on from
        // onSuccess alike.
        ToastUtil.showToast(activity,errorInfo);
    }

    /**
     * 获取最后一次登录用户的手机号
     */
    public String getLastLoginPhone(){
        // Stays empty when no last user is stored or no history entry matches.
        String phoneStr = "";
        String useName = RecordPreferences.getInstance(ApplicationContext.getContext()).getLastLoginUser();
        if(!TextUtils.isEmpty(useName)){
            HistoryUserDao historyUserDao = new HistoryUserDao(ApplicationContext.getContext());
            List<HistoryUser> list = historyUserDao.getAllHistoryUser();
            // Matches either the account name or the bound phone, and when several entries match
            // the last one in the list wins. Example: last user "userA" with entries (userA, 111)
            // and (userB, 222) returns 111.
            for (HistoryUser user:list){
                if(useName.equals(user.getStrCurrentAccount()) || useName.equals(user.getStrBindPhone())){
                    phoneStr = user.getStrBindPhone();
                }
            }
        }
        return phoneStr;
    }

    public ReqGetMemberNoInfo getReqBean() {
        return reqBean;
    }

    public void setReqBean(ReqGetMemberNoInfo reqBean) {
        this.reqBean = reqBean;
    }
}
