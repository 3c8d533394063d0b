/*
 * Collects a receiver's name, ID number and two ID-image URLs, which the view sets through the
 * setters, and checks them against the rule that needValiType selects. It then sends them in a
 * save request through the model. The view calls verification first, and saveReceiverIdcardInf
 * only if that returns true, since the save itself checks nothing. The reply is matched in
 * onSuccess or onFailure by the tcode or method "saveReceiverIdcardInf". getDescribe builds the
 * coloured explanatory text for the same needValiType, so that value must be set before either
 * method is used.
 */
package com.telsaren.TddPay.presenter.shop.checkout;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.checkout.IOverSeaIDCardView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSaveReceiverIdcardInf;
import com.telsaren.TddPay.model.shop.checkout.OverSeaIDCardModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class OverSeaIDCardPresenter extends BasePresenter{

    private Activity activity;

    private OverSeaIDCardModel model;
    private IOverSeaIDCardView iView;

    /**
     * Created on the first save and reused afterwards; all five fields are overwritten on each
     * call, so no value from an earlier save carries over.
     */
    private ReqSaveReceiverIdcardInf saveReceiverIdcardInf;
    /**
     * Only the latest save subscription is kept, and it is the only one onDestroy cancels.
     */
    private Subscription subSaveReceiverIdcardInf;

    /**
     * Compared with "1001" and "1002"; only "1002" makes the two image URLs required in
     * verification, and any other value, null included, skips the image checks.
     */
    private String needValiType;
    private String makeMan;//收货人
    private String idCardNum;//证件号
    private String idcImgPosiURL;//正面照url
    private String idcImgNegaURL;//反面照url

    /**
     * The four texts are read once in the constructor so getDescribe can join them without further
     * resource lookups.
     */
    private String over_sea_id_card_describe0;
    private String over_sea_id_card_describe1;
    private String over_sea_id_card_describe2;
    private String over_sea_id_card_describe3;

    /**
     * Not read anywhere in this class; it is only stored and returned for the view through the
     * getter and setter.
     */
    private int frontOrBack;//点击图片按钮的时候，区分正面反面

    public OverSeaIDCardPresenter(Activity activity, IOverSeaIDCardView iView){
        this.activity=activity;
        this.iView=iView;

        model = new OverSeaIDCardModel();
        regModel(model);

        over_sea_id_card_describe0 = ApplicationContext.getString(R.string.over_sea_id_card_describe0);
        over_sea_id_card_describe1 = ApplicationContext.getString(R.string.over_sea_id_card_describe1);
        over_sea_id_card_describe2 = ApplicationContext.getString(R.string.over_sea_id_card_describe2);
        over_sea_id_card_describe3 = ApplicationContext.getString(R.string.over_sea_id_card_describe3);
    }

    /**
     * Copies whatever the fields hold at call time, null included, so callers must run
     * verification beforehand.
     */
    public void saveReceiverIdcardInf()
    {
        if (saveReceiverIdcardInf == null) {
            saveReceiverIdcardInf = new ReqSaveReceiverIdcardInf();
        }
        saveReceiverIdcardInf.makeMan = makeMan;
        saveReceiverIdcardInf.idcardNum = idCardNum;
        saveReceiverIdcardInf.idcImgPosiURL = idcImgPosiURL;
        saveReceiverIdcardInf.idcImgNegaURL = idcImgNegaURL;
        saveReceiverIdcardInf.needValiType = needValiType;

        subSaveReceiverIdcardInf = model.saveReceiverIdcardInf(saveReceiverIdcardInf).subscribe(observer);

    }

    @Override
    protected void onSuccess(String tcode, String code, String message, Object data) {
        super.onSuccess(tcode, code, message, data);

        // Both the tcode and the code must match; any other code for this request stops after the
        // base handling and the view is not notified.
        if(TextUtils.equals("saveReceiverIdcardInf",tcode)){
            if(TextUtils.equals("551001",code)){

                iView.activityResult();
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);

        // Only failures of this save show the server's error text; other methods get just the base
        // handling.
        if(TextUtils.equals("saveReceiverIdcardInf",method)){
            ToastUtil.showToast(ApplicationContext.getContext(),errorInfo);
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subSaveReceiverIdcardInf);

    }

    /**
     * Checks run in a fixed order and only the first missing item is toasted. For example, with
     * needValiType "1002", name and number filled, front URL set and back URL empty, the
     * over_sea_need_id_back toast appears and false is returned. With "1001" and the same data,
     * the image checks are skipped and the result is true.
     */
    public  boolean verification(){
        if(TextUtils.isEmpty(makeMan)){
            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.over_sea_need_id_name));
        }else{
            if(TextUtils.isEmpty(idCardNum)){
                ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.over_sea_need_id_num));
            }else{
                if("1002".equals(needValiType)){
                    if(TextUtils.isEmpty(idcImgPosiURL)){
                        ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.over_sea_need_id_front));
                    }else{
                        if(TextUtils.isEmpty(idcImgNegaURL)){
                            ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.over_sea_need_id_back));
                        }else{
                            return true;
                        }
                    }
                }else{
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each segment is coloured by its offsets in the joined text. If describe0 has 10 characters
     * and describe2 has 5, the first span covers 0 to 10 and the d82828 span covers 10 to 15.
     * Returns null when needValiType is neither "1001" nor "1002".
     */
    public SpannableString getDescribe(){
        SpannableString tv = null;
        if("1001".equals(needValiType)){
            String sp1 = over_sea_id_card_describe0;
            String sp2 = over_sea_id_card_describe2;
            tv = new SpannableString(sp1+sp2);
            ForegroundColorSpan span1 = new ForegroundColorSpan(ApplicationContext.getColor(R.color.newmyacount_name));
            tv.setSpan(span1, 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span2 = new ForegroundColorSpan(ApplicationContext.getColor(R.color.d82828));
            tv.setSpan(span2, sp1.length(), sp1.length()+sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else if("1002".equals(needValiType)){
            String sp1 = over_sea_id_card_describe1;
            String sp2 = over_sea_id_card_describe2;
            String sp3 = over_sea_id_card_describe3;
            tv = new SpannableString(sp1+sp2+sp3);
            ForegroundColorSpan span1 = new ForegroundColorSpan(ApplicationContext.getColor(R.color.newmyacount_name));
            tv.setSpan(span1, 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span2 = new ForegroundColorSpan(ApplicationContext.getColor(R.color.d82828));
            tv.setSpan(span2, sp1.length(), sp1.length()+sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span3 = new ForegroundColorSpan(ApplicationContext.getColor(R.color.newmyacount_name));
            tv.setSpan(span3, sp1.length()+sp2.length(), sp1.length()+sp2.length()+sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return tv;
    }

    public int getFrontOrBack() {
        return frontOrBack;
    }

    public void setFrontOrBack(int frontOrBack) {
        this.frontOrBack = frontOrBack;
    }

    public String getNeedValiType() {
        return needValiType;
    }

    public void setNeedValiType(String needValiType) {
        this.needValiType = needValiType;
    }

    public String getMakeMan() {
        return makeMan;
    }

    public void setMakeMan(String makeMan) {
        this.makeMan = makeMan;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getIdcImgPosiURL() {
        return idcImgPosiURL;
    }

    public void setIdcImgPosiURL(String idcImgPosiURL) {
        this.idcImgPosiURL = idcImgPosiURL;
    }

    public String getIdcImgNegaURL() {
        return idcImgNegaURL;
    }

    public void setIdcImgNegaURL(String idcImgNegaURL) {
        this.idcImgNegaURL = idcImgNegaURL;
    }
}
