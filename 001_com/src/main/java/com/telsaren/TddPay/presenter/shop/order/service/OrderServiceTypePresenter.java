/*
 * Fetches the service types a user can choose for one order line and hands them to the view.
 * setBean must be called before requestSelectServeTypeInfo, because the request takes the line's
 * detail id and pay type from that bean. The reply arrives in onSuccess as "queryChooseService",
 * and the stored response stays readable through getRespBean.
 */
package com.telsaren.TddPay.presenter.shop.order.service;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceTypeView;
import com.telsaren.TddPay.mobile.bean.xml.response.ReqQueryChooseService;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryChooseService;
import com.telsaren.TddPay.model.shop.order.service.OrderServiceTypeModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.Serializable;

import rx.Subscription;

public class OrderServiceTypePresenter extends BasePresenter {
  private Activity activity;
  private IOrderServiceTypeView iView;
  private OrderServiceTypeModel model;
  private RespQueryChooseService respBean;
  private OrderServiceBean bean;
  private Subscription requestSelectServeTypeInfo;

  public RespQueryChooseService getRespBean() {
    return respBean;
  }

  public OrderServiceBean getServeType_bean() {
    return bean;
  }

  public OrderServiceTypePresenter(Activity activity, IOrderServiceTypeView iView) {
    this.activity = activity;
    this.iView = iView;
    this.model = new OrderServiceTypeModel();
    regModel(model);
  }

  /** 请求可选服务类型 */
  public void requestSelectServeTypeInfo() {
    iView.setPageLoading();
    ReqQueryChooseService req = new ReqQueryChooseService();
    // The bean's serveType is sent as the postal pay type.
    req.ordersDetailId = bean.detailId;
    req.postalPayType = bean.serveType;
    requestSelectServeTypeInfo = model.queryChooseService(req).subscribe(observer);
  }

  @Override
  protected void onSuccess(String method, String resultCode, String extraInfo, Object data) {
    super.onSuccess(method, resultCode, extraInfo, data);
    if (TextUtils.equals("queryChooseService", method)) {
      requestSelectServeTypeInfo.unsubscribe();
      iView.setPageSuccess();
      // Only "551001" counts as success; there is no separate empty case, so every other code goes
      // to onFailure and shows a toast.
      if (TextUtils.equals("551001", resultCode)) {
        respBean = (RespQueryChooseService) data;
        iView.showSelectServeTypeInfo(respBean);
      } else {
        onFailure(method, extraInfo, resultCode);
      }
    }
  }

  @Override
  protected void onFailure(String method, String returnMessage, String resultCode) {
    super.onFailure(method, returnMessage, resultCode);
    ToastUtil.showToast(ApplicationContext.getContext(), returnMessage);
  }

  /**
   * Returns true only when judgeRecord is exactly "1001"; null or any other value gives false. The
   * bean must already be set.
   */
  public boolean isHaveJudgeRecord() {
    return TextUtils.equals("1001", bean.judgeRecord) ? true : false;
  }

  /**
   * The value must be an OrderServiceBean; any other type fails the cast with a
   * ClassCastException.
   */
  public void setBean(Serializable serializable) {
    this.bean = (OrderServiceBean) serializable;
  }

  @Override
  protected void onDestroy() {
    unsubscribeSafe(requestSelectServeTypeInfo);
  }

}
