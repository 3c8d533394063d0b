/*
 * Loads one after-sale record's details and lets the user cancel that after-sale application.
 * requestDetails builds a details request from the id and type setters and subscribes the
 * inherited observer, whose results come back to onSuccess keyed by method name.
 * cancelOrderService only works after a successful details load, because it needs the returnID
 * from the stored response. On a successful cancel the presenter calls requestDetails again, so
 * the page reloads from the same cached request. The setters must run before the first
 * requestDetails, because that call freezes the values into the request.
 */
package com.telsaren.TddPay.presenter.shop.order.service;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.order.service.WrappedServiceState;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAftermarketDetails;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRepealAmount;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAftermarketDetails;
import com.telsaren.TddPay.model.shop.order.service.OrderServiceDetailsModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.ArrayList;

import rx.Subscription;

public class OrderServiceDetailsPresenter extends BasePresenter {
  /** 退款 */
  static public final String TYPE_REFUND = "1001";
  /** 退货 */
  static public final String TYPE_RETURN = "1002";
  /** 换货 */
  static public final String TYPE_EXCHANGE = "1003";

  private Activity activity;
  private IOrderServiceDetailsView iView;
  private OrderServiceDetailsModel model;
  private Subscription aftermarketDetailsSub;
  private RespAftermarketDetails resp;
  /**
   * The ids and types set by the caller; they are read through getters only when the details
   * request is built or a cancel is issued.
   */
  private String orderId, businessId, entranceType, orderServiceType, orderDetailId;
  private ReqAftermarketDetails reqAftermarketDetails;
  private Subscription repealAmountAndRefreshSub;

  public OrderServiceDetailsPresenter(Activity activity, IOrderServiceDetailsView iView) {
    this.activity = activity;
    this.iView = iView;
    this.model = new OrderServiceDetailsModel();
    regModel(model);
  }

  /** 请求售后记录详情 */
  public void requestDetails() {
    // The request is built only once, so calling setters after the first requestDetails does not
    // change what is sent; the same object is reused for every reload and for the refresh after a
    // cancel.
    if (null == reqAftermarketDetails) {
      reqAftermarketDetails = new ReqAftermarketDetails();
      reqAftermarketDetails.queryType = getOrderServiceType();
      reqAftermarketDetails.businessId = getBusinessId();
      reqAftermarketDetails.entranceType = getEntranceType();
    }
    aftermarketDetailsSub = model.aftermarketDetails(reqAftermarketDetails).subscribe(observer);
  }

  /** 取消售后申请 */
  public void cancelOrderService() {
    // Without a loaded details response there is no returnID, so the call does nothing.
    if (null != resp) {
      ReqRepealAmount req = new ReqRepealAmount();
      req.returnID = resp.returnID;
      req.returnType = getOrderServiceType();

      // The cached details request is handed over as well, so the model can fetch fresh details
      // once the repeal step is done.
      repealAmountAndRefreshSub = model.repealAmountAndRefresh(req, reqAftermarketDetails).subscribe(observer);
    }
  }

  @Override
  protected void onDestroy() {
    batchUnsubscribe(aftermarketDetailsSub, repealAmountAndRefreshSub);
  }

  @Override
  protected void onSuccess(String method, String resultCode, String extraInfo, Object data) {
    super.onSuccess(method, resultCode, extraInfo, data);
    // "551001" is handled as success with data, "551018" as no record, and any other code goes to
    // onFailure, which dismisses the dialog and shows a toast.
    if (TextUtils.equals(method, "aftermarketDetails")) {//售后详情
      aftermarketDetailsSub.unsubscribe();
      iView.setPageSuccess();
      DialogManager.dismiss(activity);
      if (TextUtils.equals("551001", resultCode)) {
        resp = (RespAftermarketDetails) data;

        // The raw response is turned into a list of wrapped states according to the service type
        // before the view is given it.
        ArrayList<WrappedServiceState> list = ServiceDetailsHelper.wrap(getOrderServiceType(), resp);

        iView.setList(list);
      } else if (TextUtils.equals("551018", resultCode)) {//暂无退款单
        iView.setPageEmpty(extraInfo);
      } else {
        onFailure(method, extraInfo, resultCode);
      }
    } else if (TextUtils.equals(method, "repealAmount")) {
      repealAmountAndRefreshSub.unsubscribe();
      DialogManager.dismiss(activity);
      if (TextUtils.equals("551001", resultCode)) {
        // A successful cancel re-requests the details, which replaces aftermarketDetailsSub and
        // refreshes resp through the branch above.
        requestDetails();
      } else {
        onFailure(method, extraInfo, resultCode);
      }
    }
  }

  @Override
  protected void onFailure(String method, String returnMessage, String resultCode) {
    super.onFailure(method, returnMessage, resultCode);
    DialogManager.dismiss(activity);
    ToastUtil.showToast(ApplicationContext.getContext(), returnMessage);
  }

  /**
   * An explicit businessId takes precedence over everything else. Otherwise a type of "1001" uses
   * orderId and any other type uses orderDetailId. For example, with businessId null, type "1002"
   * and orderDetailId "D7", the result is "D7".
   */
  public String getBusinessId() {
    return null != businessId ? businessId : TYPE_REFUND.equals(getOrderServiceType())
        ? getOrderId() : getOrderDetailId();
  }

  private String getEntranceType() {
    return entranceType;
  }

  private void setEntranceType(String entranceType) {
    this.entranceType = entranceType;
  }

  /**
   * entranceType is set only here: a non-null id gives "1001" and null gives "1002". If this
   * setter is never called, entranceType stays null in the request.
   */
  public void setBusinessId(String businessId) {
    this.businessId = businessId;
    if (null != businessId) {
      setEntranceType(TYPE_REFUND);
    } else {
      setEntranceType(TYPE_RETURN);
    }
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getOrderDetailId() {
    return orderDetailId;
  }

  public void setOrderDetailId(String orderDetailId) {
    this.orderDetailId = orderDetailId;
  }

  public String getOrderServiceType() {
    return orderServiceType;
  }

  public void setOrderServiceType(String orderServiceType) {
    this.orderServiceType = orderServiceType;
  }

  public RespAftermarketDetails getDetailResponse() {
    return resp;
  }
}
