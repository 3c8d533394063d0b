/*
 * Loads one page of the after-sale list and passes it to the view. requestAfterSaleInfo reads the
 * page number and page size from the view, subscribes the inherited observer, and onSuccess
 * handles the reply whose method name is "aftermarketList".
 */
package com.telsaren.TddPay.presenter.shop.order.service;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceListView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAfterSaleInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAfterSaleInfo;
import com.telsaren.TddPay.model.shop.order.service.OrderServiceListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

public class OrderServiceListPresenter extends BasePresenter {
  private Activity activity;
  private IOrderServiceListView iView;
  private OrderServiceListModel model;
  private Subscription requestAfterSaleInfo;
  private RespAfterSaleInfo afterSaleInfo;

  public OrderServiceListPresenter(Activity activity, IOrderServiceListView iView) {
    this.activity = activity;
    this.iView = iView;
    model = new OrderServiceListModel();
    regModel(model);
  }

  /** 请求售后列表 */
  public void requestAfterSaleInfo() {
    iView.setPageLoading();
    ReqAfterSaleInfo req = new ReqAfterSaleInfo();
    // Paging is owned by the view; this presenter keeps no page counter of its own.
    req.pageNum = String.valueOf(iView.getPageNo());
    req.pageSize = String.valueOf(iView.getPageSize());
    requestAfterSaleInfo = model.requestAfterSaleInfo(req).subscribe(observer);
  }

  @Override
  protected void onSuccess(String method, String resultCode, String extraInfo, Object data) {
    if (TextUtils.equals("aftermarketList", method)) {//请求退款单列表；
      requestAfterSaleInfo.unsubscribe();
      iView.setPageSuccess();
      if (TextUtils.equals("551001", resultCode)) {
        afterSaleInfo = (RespAfterSaleInfo) data;
        // A success code with a null or empty list still shows the empty page, but with no
        // message, unlike the "551018" branch below.
        if (null != afterSaleInfo && !CheckUtil.isEmpty(afterSaleInfo.afterSaleBeanList)) {
          iView.bindList(afterSaleInfo.afterSaleBeanList);
          // A page shorter than the page size is treated as the last page, so loading more is
          // turned off. For example, a page size of 10 with 7 rows returned disables it.
          if (afterSaleInfo.afterSaleBeanList.size() < iView.getPageSize()) iView.setDownEnabled(false);
        } else {
          iView.setPullablePageEmpty(null);
        }
      } else if (TextUtils.equals("551018", resultCode)) {//暂无退款单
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
    // Only cancels the list request if one was ever started.
    unsubscribeSafe(requestAfterSaleInfo);
  }
}
