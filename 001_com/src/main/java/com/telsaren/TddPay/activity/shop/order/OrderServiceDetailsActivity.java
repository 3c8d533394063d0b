/*
 * Shows one after-sales request (refund, return or exchange) as a vertical list of state rows, and
 * routes each row's option buttons to editing, cancelling, entering a tracking number or tracing
 * the shipment. Intent extras read in initData go into a presenter, which initUI then reads to
 * pick the title, and the option handler reads its details response. Details are requested one
 * second after each resume through a posted runnable that onPause removes, and the resulting rows
 * arrive through setList.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.order.service.OrderServiceDetailsAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.bean.shop.order.service.WrappedServiceState;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.response.OrderServiceBusinessData;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAftermarketDetails;
import com.telsaren.TddPay.presenter.shop.order.service.OrderServiceDetailsPresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 申请售后信息详情
 */
public class OrderServiceDetailsActivity extends BaseOrderServiceActivity implements IOrderServiceDetailsView {

    private RecyclerView rv_order_service_list;
    private OrderServiceDetailsAdapter adapter;
    private OrderServiceDetailsPresenter presenter;
    /**
     * Kept as one field so that onPause removes the very instance onResume queued; removeCallbacks
     * matches by instance, so a fresh anonymous runnable per call would never be removed.
     */
    private final Runnable requestDetailsRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.requestDetails();
        }
    };

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        String orderId = intent.getStringExtra("ordersOrdersID");//订单ID
        String orderDetailId = intent.getStringExtra("ordersDetailId");//订单子id订单
        String businessId = intent.getStringExtra("business_id");//售后申请单ID

        String orderServiceType = intent.getStringExtra("postalPayType");//售后服务类型（1001：退款，1002：退货，1003：换货）

        // initUI reads the service type from this presenter, so initData must have run before it
        // or getOrderServiceType would be called on null.
        presenter = new OrderServiceDetailsPresenter(this, this);
        regPresenter(presenter);
        presenter.setOrderId(orderId);
        presenter.setOrderDetailId(orderDetailId);
        presenter.setBusinessId(businessId);
        presenter.setOrderServiceType(orderServiceType);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // A type that is missing or matches none of the three codes makes no setTopTitle call
        // here.
        if(TextUtils.equals("1001",presenter.getOrderServiceType())){
            setTopTitle(getString(R.string.shop_order_service_return_money_details));//退款售后详情
        }else if(TextUtils.equals("1002",presenter.getOrderServiceType())){
            setTopTitle(getString(R.string.shop_order_service_return_goods_details));//退货售后详情
        }else if(TextUtils.equals("1003",presenter.getOrderServiceType())){
            setTopTitle(getString(R.string.shop_order_service_exchange_goods_details));//换货售后详情
        }
        setCenterView(R.layout.activity_order_service);
        rv_order_service_list = (RecyclerView) findViewById(R.id.rv_order_service_list);
        rv_order_service_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderServiceDetailsAdapter(this);
        rv_order_service_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnOptionClickListener(new OrderServiceDetailsAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(View v, int option, final WrappedServiceState data) {
                // The details response is taken from the presenter; businessData supplies the
                // order and courier ids used by the edit and tracing cases.
                final RespAftermarketDetails resp = presenter.getDetailResponse();
                final OrderServiceBusinessData businessData = resp.businessData;
                switch (option) {
                    //修改申请售后
                    case 2001:
                        // Copies the shown request into a bean so the apply-for screen opens
                        // prefilled; the goods format goes into hasValue1.
                        OrderServiceBean bean = new OrderServiceBean();
                        bean.returnID = resp.returnID;
                        bean.goodsImg = resp.goodsImg;
                        bean.goodsName = resp.goodsName;
                        bean.hasValue1 = resp.goodsFomart;
                        bean.byCount = resp.byCount;
                        bean.returnExplain = resp.returnExplain;
                        bean.returnImg = resp.returnImg;
                        bean.returnMoney = resp.returnMoney;
                        bean.returnReason = resp.returnReason;

                        if(!TextUtils.equals("1001",presenter.getOrderServiceType())){//非申请退款类型，才有以下信息
                            //订单信息从businessData获取
                            bean.detailId = businessData.orderDetailsId;
                            bean.ordersId = businessData.orderId;
                            bean.goodsId = businessData.goodsId;
                        }

                        bean.serveType = presenter.getOrderServiceType();

                        bean.isReturn = "1001";//修改售后申请

                        Intent i = new Intent();
                        // The bean travels as the navigation payload rather than as intent extras.
                        navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceApplyForActivity", i, bean);
                        break;
                    //撤销申请
                    case 2002:
                        // Yes shows a loading dialog and then asks the presenter to cancel the
                        // request; No only dismisses the dialog.
                        DialogManager.get(OrderServiceDetailsActivity.this, TwoOptionDialog.class).showInfo("是否撤销申请?",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogManager.get(OrderServiceDetailsActivity.this, LoadingDialog.class).showOnly();
                                        presenter.cancelOrderService();
                                    }
                                }, ApplicationContext.getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogManager.dismiss(OrderServiceDetailsActivity.this);
                            }
                        }, ApplicationContext.getString(R.string.no));
                        break;
                    //填写物流号
                    case 3001:
                        Intent intentLogistics = new Intent();
                        // The logistics-entry screen gets the request id and the same service type
                        // code this screen was opened with.
                        intentLogistics.putExtra("returnID", resp.returnID);
                        intentLogistics.putExtra("postalPayType", presenter.getOrderServiceType());
                        navigate("com.telsaren.TddPay.activity.shop.shipment.OrderServiceEditLogisticsActivity", intentLogistics);
                        break;
                    //追踪售后
                    case 3002:
                        Intent logistics = new Intent();
                        // Tracing uses the order id and courier id and code from businessData, not
                        // the top-level response fields.
                        logistics.putExtra("ordersID", businessData.orderId);
                        logistics.putExtra("expCompanyId", businessData.expCompanyId);
                        logistics.putExtra("expCompanyCode", businessData.expCompanyCode);
                        navigate("com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", logistics);
                        break;
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the page into its loading state before the first delayed request fires.
        setPageLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume, including the return from the edit or logistics screens opened below,
        // queues one details request 1000 ms later on the UI handler.
        ApplicationContext.getUIHandler().postDelayed(requestDetailsRunnable,1000);

    }

    @Override
    protected void onPause() {
        // Removed before super.onPause so a request still waiting in the handler cannot fire while
        // paused; pausing within that second drops it, and the next resume queues a new one.
        ApplicationContext.getUIHandler().removeCallbacks(requestDetailsRunnable);
        super.onPause();
    }

    @Override
    public void setList(List<WrappedServiceState> dataSet) {
        // Replaces the adapter's rows with the new state list.
        adapter.set(dataSet);
    }
}
