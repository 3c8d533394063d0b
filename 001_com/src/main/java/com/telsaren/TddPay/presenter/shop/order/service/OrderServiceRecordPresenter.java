/*
 * Loads the after-sale application records for one order line. setServiceBean must be called
 * first, because requestOrdersDetailIdStr reads the line's detail, goods and order ids from that
 * bean. The reply arrives in onSuccess under the method name "applyRecord", and the stored
 * response can then be read through getBean.
 */
package com.telsaren.TddPay.presenter.shop.order.service;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceRecordView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersDetailIdStr;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersDetailIdStr;
import com.telsaren.TddPay.model.shop.order.service.OrderServiceRecordModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.Serializable;

import rx.Subscription;

public class OrderServiceRecordPresenter extends BasePresenter {

  private Activity activity;
  private IOrderServiceRecordView iView;
  private OrderServiceRecordModel model;
  private Subscription ordersDetailIdStr;
  private RespOrdersDetailIdStr bean;
  private OrderServiceBean serviceBean;

  /**
   * Stays null until a reply with code "551001" arrives; an empty or null reply still gets stored.
   */
  public RespOrdersDetailIdStr getBean() {
    return bean;
  }

  public OrderServiceRecordPresenter(Activity activity, IOrderServiceRecordView iView) {
    this.activity = activity;
    this.iView = iView;
    model = new OrderServiceRecordModel();
    regModel(model);
  }

  /** 请求售后申请记录 */
  public void requestOrdersDetailIdStr() {
    iView.setPageLoading();
    ReqOrdersDetailIdStr req = new ReqOrdersDetailIdStr();
    // Each request field is copied from the stored service bean, so a missing bean fails here
    // before any request is sent.
    req.ordersDetailId = serviceBean.detailId;
    req.goodsId = serviceBean.goodsId;
    req.orderId = serviceBean.ordersId;
    ordersDetailIdStr = model.ordersDetailIdStr(req).subscribe(observer);
  }

  @Override
  protected void onSuccess(String method, String resultCode, String extraInfo, Object data) {
    super.onSuccess(method, resultCode, extraInfo, data);
    if(TextUtils.equals("applyRecord", method)){//售后申请记录
      ordersDetailIdStr.unsubscribe();
      iView.setPageSuccess();
      if (TextUtils.equals("551001", resultCode)) {
        bean = (RespOrdersDetailIdStr) data;
        // A null body or an empty list falls through to the message-less empty page.
        if (null != bean && !CheckUtil.isEmpty(bean.list)) {
          iView.bindList(bean.list);
          // A result shorter than the view's page size marks the last page and stops further
          // loading.
          if (bean.list.size() < iView.getPageSize()) iView.setDownEnabled(false);
        } else {
          iView.setPullablePageEmpty(null);
        }
      } else if (TextUtils.equals("551018", resultCode)) {//暂无退款单
        // "551018" means there are no records, and the page shows a localized empty message
        // instead of a toast.
        iView.setPullablePageEmpty(ApplicationContext.getString(R.string.no_orders_data));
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

  @Override
  protected void onDestroy() {
    // The null check covers a presenter that is destroyed before any request has been made.
    if (ordersDetailIdStr != null) ordersDetailIdStr.unsubscribe();
  }

  /**
   * The value must be an OrderServiceBean; any other type fails the cast with a
   * ClassCastException.
   */
  public void setServiceBean(Serializable serializable) {
    serviceBean=(OrderServiceBean)serializable;
  }

  public OrderServiceBean getServeType_bean() {
    return serviceBean;
  }
}
