/*
 * Loads the per-item evaluation list for one order, keeps it as state that the view edits through
 * the update methods, checks it, and submits it as one Base64-encoded string. The view must set
 * ordersID before requestFindEvaluateInfosFromMemberSelfNew, and set deliverSpeed and afterSale
 * before checkPageData and requestGoodsEvaluateNew. Both requests go through the model and
 * subscribe the shared observer. Results come back through the overridden onSuccess and onFailure,
 * told apart by method name. On a successful load, each item gets an upload placeholder before the
 * list reaches the view.
 */
package com.telsaren.TddPay.presenter.evaluation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.evaluation.IEvaluationView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGoodsEvaluateNew;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.model.evaluation.OrderEvaluationModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.util.List;

import rx.Subscription;

public class EvaluationPresenter extends BasePresenter {
    private Activity activity;
    private IEvaluationView iView;
    private OrderEvaluationModel model;
    // 订单ID
    private String ordersID;
    // 送货速度
    private String deliverSpeed;
    // 售后态度
    private String afterSale;
    // 是否追加评论
    private String isAddEval;

    private String fromPage;
    /**
     * Null until a load returns data. The view's edits are written into these entries, and
     * getEvalContent and checkPageData read them back.
     */
    private List<ColumnFindEvaluateInfosFromMemberSelfNew> dataSet;
    //是否匿名
    private String isAnonymous = "1001";

    private Subscription findEvaluateInfosFromMemberSelfNewSub;
    private Subscription goodsEvaluateNewSub;

    /**
     * Each request object is created once and reused, so a retry overwrites the fields of the same
     * object.
     */
    private ReqFindEvaluateInfosFromMemberSelfNew req;
    private ReqGoodsEvaluateNew reqGoodsEvaluateNew;


    public EvaluationPresenter(Activity activity, IEvaluationView iView) {
        this.activity = activity;
        this.iView = iView;

        this.model = new OrderEvaluationModel();
        regModel(model);
    }

    /**
     * 获取订单评价信息
     */
    public void requestFindEvaluateInfosFromMemberSelfNew() {
        if (null == req) {
            req = new ReqFindEvaluateInfosFromMemberSelfNew();
        }
        req.ordersID = ordersID;
        // Reassigning the field replaces the earlier subscription reference, and onDestroy only
        // unsubscribes the latest one.
        findEvaluateInfosFromMemberSelfNewSub = model.findEvaluateInfosFromMemberSelfNew(req).subscribe(observer);
    }

    /**
     * 提交订单评价信息
     */
    public void requestGoodsEvaluateNew() {
        try {
            if (null == reqGoodsEvaluateNew) {
                reqGoodsEvaluateNew = new ReqGoodsEvaluateNew();
            }
            // The item list is serialized by getEvalContent and then Base64-encoded. If anything
            // in this block throws, the trace is printed and no request is made, so neither
            // onSuccess nor onFailure runs.
            reqGoodsEvaluateNew.evalContent = StringConverter.encryptBase64(getEvalContent());
            reqGoodsEvaluateNew.deliverSpeed = deliverSpeed;
            reqGoodsEvaluateNew.afterSale = afterSale;
            reqGoodsEvaluateNew.isAddEval = "1001";
            reqGoodsEvaluateNew.isAnonymous = isAnonymous;
            goodsEvaluateNewSub = model.goodsEvaluateNew(reqGoodsEvaluateNew).subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取评价内容
     */
    public String getEvalContent() {
        // Builds one record per item as
        // ordersDetailsId&goodsId&evalContent&evalImg&evalType&goodsQuality and joins the records
        // with '#'. Example: item one with photos a.jpg, b.jpg and the placeholder, and item two
        // with only the placeholder, give "d1&g1&good&a.jpg,b.jpg&t1&q1#d2&g2&ok&&t2&q2". A null
        // or empty dataSet returns "".
        String evalContentStr = "";
        if (!CheckUtil.isEmpty(dataSet)) {
            for (int i = 0; i < dataSet.size(); i++) {
                ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(i);

                String goodsId = data.goodsId;
                String evalContent = data.evalContent;
                String evalImg = "";
                List<String> upPhotoList = data.upPhotoList;
                int size = upPhotoList.size();
                if (!CheckUtil.isEmpty(upPhotoList)) {
                    for (int j = 0; j < size; j++) {
                        String fileName = upPhotoList.get(j);
                        // Leaves out the placeholder entry that initEvaluationDataList appended to
                        // every photo list.
                        if (!TextUtils.equals("uploadImagUrl", fileName)) {
                            evalImg += String.format("%s,", fileName);
                        }
                    }
                }
                if (!TextUtils.isEmpty(evalImg)) {
                    // Removes the trailing comma left by the loop, so "a.jpg,b.jpg," becomes
                    // "a.jpg,b.jpg".
                    evalImg = evalImg.substring(0, evalImg.length() - 1);
                } else {
                    evalImg = "";
                }

                String evalType = data.evalType;
                String goodsQuality = data.goodsQuality;
                String ordersDetailsId = data.ordersDetailsId;

                evalContentStr += String.format("%s&%s&%s&%s&%s&%s#", ordersDetailsId, goodsId, evalContent, evalImg, evalType, goodsQuality);
            }

            if (!TextUtils.isEmpty(evalContentStr)) {
                // Removes the final '#' that follows the last record.
                evalContentStr = evalContentStr.substring(0, evalContentStr.length() - 1);
            }
        }
        return evalContentStr;
    }


    /**
     * 检查页面数据
     */
    public boolean checkPageData() {
        // Returns true only when the list is non-empty and every item has content, type and
        // quality filled. deliverSpeed and afterSale are order-level fields tested inside the
        // loop, so if either is empty no item counts and the result is false.
        boolean bReturn = false;
        int rightNum = 0;
        if (!CheckUtil.isEmpty(dataSet)) {
            for (ColumnFindEvaluateInfosFromMemberSelfNew data : dataSet) {
                String evalContent = data.evalContent;
                String evalType = data.evalType;
                String goodsQuality = data.goodsQuality;
                if (!TextUtils.isEmpty(evalContent) && !TextUtils.isEmpty(evalType)
                        && !TextUtils.isEmpty(goodsQuality)
                        && !TextUtils.isEmpty(deliverSpeed) && !TextUtils.isEmpty(afterSale)) {
                    rightNum++;
                }
            }
            if (rightNum == dataSet.size()) {
                bReturn = true;
            } else {
                bReturn = false;
            }
        }
        return bReturn;
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        // Load path. On 551001 the page is marked successful and a non-empty list is prepared and
        // shown. A null response, an empty list or 551018 shows the empty page. Any other code
        // goes to onFailure, which shows the retry error.
        if (TextUtils.equals(method, "findEvaluateInfosFromMemberSelfNew")) {
            if (TextUtils.equals("551001", responseCode)) {
                iView.setPageSuccess();
                RespFindEvaluateInfosFromMemberSelfNew respData = (RespFindEvaluateInfosFromMemberSelfNew) data;
                if (null != respData) {
                    dataSet = respData.list;
                    if (!CheckUtil.isEmpty(dataSet)) {
                        // Runs before setList so each item's photo list already holds the upload
                        // entry when the view first draws it.
                        initEvaluationDataList();
                        iView.setList(dataSet);
                    } else {
                        iView.setPageEmpty(ApplicationContext.getString(R.string.order_evaluation_list_empty));
                    }
                } else {
                    iView.setPageEmpty(ApplicationContext.getString(R.string.order_evaluation_list_empty));
                }
            } else if (TextUtils.equals("551018", responseCode)) {
                iView.setPageEmpty(ApplicationContext.getString(R.string.order_evaluation_list_empty));
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        } else if (TextUtils.equals(method, "goodsEvaluateNew")) {
            // Submit path. On 551001 the view is told the submit succeeded, 551256 only shows a
            // toast, and any other code falls to onFailure's failure toast.
            if (TextUtils.equals("551001", responseCode)) {
                iView.submitSuccess();
            } else if (TextUtils.equals("551256", responseCode)) {
                ToastUtil.show(ApplicationContext.getString(R.string.order_evaluation_resubmit_eval));
            } else {
                onFailure(method, extraInfo, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        if (TextUtils.equals(method, "findEvaluateInfosFromMemberSelfNew")) {
            // The retry click puts the page back into loading and repeats the load with the
            // current ordersID.
            iView.setPageError(errorInfo, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {
                    iView.setPageLoading();
                    requestFindEvaluateInfosFromMemberSelfNew();
                }
            });
        } else if (TextUtils.equals(method, "goodsEvaluateNew")) {
            ToastUtil.show(ApplicationContext.getString(R.string.order_evaluation_submit_fail));
        }
    }

    public void clearCache() {
    }

    private void initEvaluationDataList() {
        // Appends the placeholder to each non-null item's photo list. Calling this twice on the
        // same list would append it twice.
        if (!CheckUtil.isEmpty(dataSet)) {
            // 占位项，用于显示上传图片入口
            String uploadImageUrl = "uploadImagUrl";
            for (int i = 0; i < dataSet.size(); i++) {
                ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(i);
                if (null != data) {
                    data.upPhotoList.add(uploadImageUrl);
                }
            }
        }
    }

    /**
     * 更新页面查询的数据
     */
    public void updateEvalContent(int position, String evalContent) {
        if (!CheckUtil.isEmpty(dataSet)) {
            // position must be a valid index into dataSet, otherwise get throws
            // IndexOutOfBoundsException.
            ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(position);
            data.evalContent = evalContent;
        }
    }

    /**
     * 更新页面查询的数据
     */
    public void updateGoodsQualityAndEvalType(int position, String goodsQuality, String evalType) {
        if (!CheckUtil.isEmpty(dataSet)) {
            ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(position);
            data.goodsQuality = goodsQuality;
            data.evalType = evalType;
        }
    }

    /**
     * 更新页面查询的数据
     */
    public void updatePhotoList(int position, List<String> photoList) {
        if (!CheckUtil.isEmpty(dataSet)) {
            ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(position);
            // The existing list object is kept and only its contents are replaced, so any holder
            // of upPhotoList sees the new photos.
            data.upPhotoList.clear();
            data.upPhotoList.addAll(photoList);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes only the most recent load and submit subscriptions.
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
