/*
 * Runs the follow-up review screen for one order. requestFindEvaluateInfosFromMemberSelfNew()
 * fetches the order's existing reviews for ordersID into dataSet. On success, each entry gets its
 * old images split into uploadedPhotoList and an "uploadImagUrl" marker added to upPhotoList
 * before the list reaches the view. The view writes text and photos back by position through
 * updateAddEvalContent and updatePhotoList, and checkPageData reports whether every entry has
 * something to submit. requestGoodsEvaluateNew() packs dataSet into one encoded string and sends
 * it with the score and flag fields, and replies for both calls are routed by method name in
 * onSuccess and onFailure.
 */
package com.telsaren.TddPay.presenter.evaluation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.evaluation.IAddEvaluationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGoodsEvaluateNew;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.model.evaluation.OrderAddEvaluationModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.util.List;

import rx.Subscription;

/**
 * Description : 订单追加评价
 */
public class AddEvaluationPresenter extends BasePresenter{
    private Activity mActivity;
    private OrderAddEvaluationModel model;
    private IAddEvaluationView iView;
    private Subscription findEvaluateInfosFromMemberSelfNewSub;
    /**
     * Created once and reused for retries; only ordersID is refreshed before each call.
     */
    private ReqFindEvaluateInfosFromMemberSelfNew req;
    private String ordersID;  //订单id
    private String fromPage;//从哪个页面跳过来
    /**
     * Set from the fetch reply and changed in place by initAddEvalDataList and the update methods;
     * the submission string and the two scores are read from it.
     */
    private List<ColumnFindEvaluateInfosFromMemberSelfNew> dataSet;  //服务器返回的评价数据

    //评价请求参数
    private Subscription goodsEvaluateNewSub;
    private ReqGoodsEvaluateNew reqGoodsEvaluateNew;
    private String deliverSpeed;//配送速度
    private String afterSale;//售后服务
    /**
     * Default flag values sent with every submission unless a caller changes them through the
     * setters.
     */
    private String isAddEval = "1002";//是否追加评价
    private String isAnonymous = "1001";

    public AddEvaluationPresenter(Activity mActivity,IAddEvaluationView iView){
        this.mActivity = mActivity;
        this.iView = iView;
        model = new OrderAddEvaluationModel();
        regModel(model);
    }

    /**
     * 评价数据初始化
     */
    public void requestFindEvaluateInfosFromMemberSelfNew(){
        if(req == null){
            req = new ReqFindEvaluateInfosFromMemberSelfNew();
        }
        req.ordersID = ordersID;
        // The retry click in onFailure comes back here, so a retry reuses the same request object
        // with the current ordersID.
        findEvaluateInfosFromMemberSelfNewSub = model.findEvaluateInfosFromMemberSelfNew(req).subscribe(observer);
    }

    /**
     * 提交评价
     */
    public void requestGoodsEvaluateNew(){
        try {
            if (reqGoodsEvaluateNew == null) {
                reqGoodsEvaluateNew = new ReqGoodsEvaluateNew();
            }
            // getEvalContent() must run before deliverSpeed and afterSale are copied, because it
            // overwrites both from dataSet. A missing or non-numeric score makes Float.parseFloat
            // throw, and the catch below then drops the whole submission with no request and shows
            // the submit failure message.
            reqGoodsEvaluateNew.evalContent = StringConverter.encryptBase64(getEvalContent());
            reqGoodsEvaluateNew.deliverSpeed = deliverSpeed;
            reqGoodsEvaluateNew.afterSale = afterSale;
            reqGoodsEvaluateNew.isAddEval = isAddEval;
            reqGoodsEvaluateNew.isAnonymous = isAnonymous;
            goodsEvaluateNewSub = model.goodsEvaluateNew(reqGoodsEvaluateNew).subscribe(observer);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.show(ApplicationContext.getString(R.string.order_evaluation_submit_fail));
        }
    }


    /**
     * 评论字段内容拼接
     */
    public String getEvalContent(){
        // Builds one record per entry, with fields joined by & and records by #, then cuts the
        // trailing #. Example: ordersDetailsId d1, goodsId g1, empty text, photos a.jpg and b.jpg,
        // evalType t and goodsQuality "4.7" give d1&g1& &a.jpg,b.jpg&t&4. An empty or null dataSet
        // returns an empty string.
        String evalContentStr = "";
        if(!CheckUtil.isEmpty(dataSet)){
            for (int i = 0; i < dataSet.size(); i++) {
                ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(i);
                String ordersDetailsId = data.ordersDetailsId;
                String goodsId = data.goodsId;
                // Empty or null follow-up text is sent as a single space rather than as an empty
                // field.
                String addEvalContent = TextUtils.isEmpty(data.addEvalContent) ? " " : data.addEvalContent;
                String addEvalImg = getUploadPhotoList(data);
                String evalType = data.evalType;
                // Scores are parsed as floats and cast to int, which truncates: "4.7" becomes 4
                // and "5" stays 5.
                String goodsQuality = String.valueOf((int) Float.parseFloat(data.goodsQuality));
                // deliverSpeed and afterSale are overwritten on every pass, so after the loop they
                // hold the last entry's values.
                deliverSpeed = String.valueOf((int) Float.parseFloat(data.deliverSpeed));
                afterSale = String.valueOf((int) Float.parseFloat(data.afterSale));

                evalContentStr += String.format("%s&%s&%s&%s&%s&%s#",ordersDetailsId,goodsId,addEvalContent,addEvalImg,evalType,goodsQuality);
            }
            if(!TextUtils.isEmpty(evalContentStr)) {
                // Drops the # left after the last record.
                evalContentStr = evalContentStr.substring(0, evalContentStr.length() - 1);
            }
        }
        return evalContentStr;
    }

    public boolean checkPageData(){
        boolean ret = false;
        // Counts entries that have follow-up text, photos, or both, which is what the three-part
        // condition reduces to. The method returns true only when every entry counts, and false
        // for an empty or null dataSet. Because getUploadPhotoList drops the uploadImagUrl marker,
        // the marker alone does not count as a photo.
        int rightNum = 0;
        if(!CheckUtil.isEmpty(dataSet)){
            for (ColumnFindEvaluateInfosFromMemberSelfNew data: dataSet) {
                String addEvalContent = data.addEvalContent;
                String addEvalImg = getUploadPhotoList(data);
                if((!TextUtils.isEmpty(addEvalContent) && !TextUtils.isEmpty(addEvalImg))||
                        (!TextUtils.isEmpty(addEvalContent) && TextUtils.isEmpty(addEvalImg))||
                        (TextUtils.isEmpty(addEvalContent) && !TextUtils.isEmpty(addEvalImg))){
                    rightNum++;
                }
            }
            if(rightNum == dataSet.size()){
                ret = true;
            }else{
                ret = false;
            }
        }
        return ret;
    }

    /**
     * 获取用户上传的照片列表
     */
    private String getUploadPhotoList(ColumnFindEvaluateInfosFromMemberSelfNew data){
        // Joins upPhotoList with commas and skips the uploadImagUrl marker; for example, [a.jpg,
        // uploadImagUrl, b.jpg] yields a.jpg,b.jpg, and a list holding only the marker yields an
        // empty string.
        String ret = "";
        List<String> upPhotoList = data.upPhotoList;
        if(!CheckUtil.isEmpty(upPhotoList)){
            int size = upPhotoList.size();
            for(int j = 0;j < size;j++){
                String fileName = upPhotoList.get(j);
                if(!TextUtils.equals("uploadImagUrl",fileName)) {
                    ret += String.format("%s,", fileName);
                }
            }
        }
        if(!TextUtils.isEmpty(ret)){
            ret = ret.substring(0,ret.length() - 1);
        }
        return ret;
    }

    @Override
    protected void onSuccess(String method, String returnCode, String returnMsg, Object data) {
        super.onSuccess(method, returnCode, returnMsg, data);
        // Replies for other method names reach only the superclass call above.
        if(TextUtils.equals(method,"findEvaluateInfosFromMemberSelfNew")){
            // On 551001 the list is prepared and shown. A null reply, an empty list, or code
            // 551018 all show the same empty page, and any other code goes to onFailure.
            if(TextUtils.equals("551001",returnCode)){
                iView.setPageSuccess();
                RespFindEvaluateInfosFromMemberSelfNew respData = (RespFindEvaluateInfosFromMemberSelfNew)data;
                if(respData != null){
                    dataSet = respData.list;
                    if(!CheckUtil.isEmpty(dataSet)) {
                        // Runs before setList so the view receives entries that already hold their
                        // old images and the marker entry.
                        initAddEvalDataList();
                        iView.setList(dataSet);
                    }else{
                        iView.setPageEmpty(ApplicationContext.getString(R.string.order_evaluation_list_empty));
                    }
                }else {
                    iView.setPageEmpty(ApplicationContext.getString(R.string.order_evaluation_list_empty));
                }
            }else if(TextUtils.equals("551018",returnCode)){
                iView.setPageEmpty(ApplicationContext.getString(R.string.order_evaluation_list_empty));
            } else{
                onFailure(method,returnMsg,returnCode);
            }
        }else if(TextUtils.equals(method, "goodsEvaluateNew")){// 商品评价
            if(TextUtils.equals("551001",returnCode)){
                iView.submitSuccess();
            }else if(TextUtils.equals("551256",returnCode)){
                ToastUtil.show(ApplicationContext.getString(R.string.order_evaluation_resubmit_eval));
            }else {
                onFailure(method,returnMsg,returnCode);
            }

        }
    }

    @Override
    protected void onFailure(String method, String returnMsg, String returnCode) {
        super.onFailure(method, returnMsg, returnCode);
        // For the fetch, the server's returnMsg is shown on an error page whose click restarts
        // loading and the fetch. For the submission, only a generic failure toast appears, so the
        // user has to submit again.
        if(TextUtils.equals(method,"findEvaluateInfosFromMemberSelfNew")){
            iView.setPageError(returnMsg, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    iView.setPageLoading();
                    requestFindEvaluateInfosFromMemberSelfNew();
                }
            });
        }else if(TextUtils.equals(method,"goodsEvaluateNew")){
            ToastUtil.show(ApplicationContext.getString(R.string.order_evaluation_submit_fail));
        }
    }

    /**
     * 初始化追评资料
     */
    private void initAddEvalDataList(){
        if(!CheckUtil.isEmpty(dataSet)) {
            // This is the same string getUploadPhotoList filters out, so it can sit in upPhotoList
            // without being submitted.
            String uploadImageUrl = "uploadImagUrl";
            for (int i = 0; i < dataSet.size(); i++) {
                ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(i);
                String evalImg = data.evalImg;
                if (!TextUtils.isEmpty(evalImg)) {
                    // Old images are stored comma-separated in evalImg; for example, "x.jpg,y.jpg"
                    // adds two entries to uploadedPhotoList.
                    String[] upedPhotoList = evalImg.split(",");
                    if (!CheckUtil.isEmpty(upedPhotoList)) {
                        for (String s : upedPhotoList) {
                            data.uploadedPhotoList.add(s);
                        }
                    }
                }
                if (data != null) {
                    data.upPhotoList.add(uploadImageUrl);
                }
            }
        }
    }

    public void clearCache(){
    }


    /**
     * position indexes dataSet directly, so it must be within 0 to size-1 or List.get throws.
     * Nothing happens while dataSet is empty or null.
     */
    public void updateAddEvalContent(int position,String addEvalContent){
        if(!CheckUtil.isEmpty(dataSet)){
            ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(position);
            data.addEvalContent = addEvalContent;
        }
    }

    public void updatePhotoList(int position,List<String> photoList){
        if(!CheckUtil.isEmpty(dataSet)){
            ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(position);
            // Replaces the whole list, so whatever photoList holds, with or without the marker, is
            // what getUploadPhotoList later reads.
            data.upPhotoList.clear();
            data.upPhotoList.addAll(photoList);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both the fetch and the submit subscriptions when the screen is torn down.
        unsubscribeSafe(findEvaluateInfosFromMemberSelfNewSub);
        unsubscribeSafe(goodsEvaluateNewSub);
    }

    public String getOrdersID() {
        return ordersID;
    }

    public void setOrdersID(String ordersID) {
        this.ordersID = ordersID;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }


    public String getDeliverSpeed() {
        return deliverSpeed;
    }

    /**
     * A value set here is replaced when requestGoodsEvaluateNew calls getEvalContent with a
     * non-empty dataSet.
     */
    public void setDeliverSpeed(String deliverSpeed) {
        this.deliverSpeed = deliverSpeed;
    }

    public String getAfterSale() {
        return afterSale;
    }

    public void setAfterSale(String afterSale) {
        this.afterSale = afterSale;
    }


    public String getIsAddEval() {
        return isAddEval;
    }

    public void setIsAddEval(String isAddEval) {
        this.isAddEval = isAddEval;
    }


    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
}
