/*
 * Shows the detail of one red-packet order. initData builds an OrdersDetailsPresenter and puts the
 * intent's order id and consume type into its request bean. onCreate shows the loading state and
 * asks the presenter for the detail 500 ms later, and the presenter answers through
 * getOrdersDetail. That callback keeps the response in ordersDetails and swaps in
 * RedPacketDetailFragment, which reads the data back through the ITransactionDetailsView getters.
 * Until a response arrives, the getters that depend on it return null.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.common.account.ITransactionDetailsView;
import com.telsaren.TddPay.iview.pay.IOrdersDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureDetailsColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersDetails;
import com.telsaren.TddPay.presenter.pay.OrdersDetailsPresenter;

import java.io.Serializable;

/**
 * 红包详情页面
 */
public class BalanceDetailActivity extends BaseActivity implements IOrdersDetailsView, ITransactionDetailsView {
    private RespOrdersDetails ordersDetails;
    private OrdersDetailsPresenter presenter;
    /**
     * Screen mode read from the "tag" extra, 1000 when the extra is absent; only 1001 makes
     * changeFragment show the red-packet fragment.
     */
    private int tag;
    private RedPacketDetailFragment redPacketDetailFragment;
    @Override
    protected void initToolbar() {
        super.initToolbar();
    }
    @Override
    protected void initData( Intent intent, Serializable object) {
        super.initData(intent, object);
        // The request bean set below later answers getOrderId and getConsumType, so it must exist
        // before either is called.
        presenter = new OrdersDetailsPresenter(this, this);
        regPresenter(presenter);
        String trim = intent.getStringExtra("orderId");
        String consumType = intent.getStringExtra("consumType");
        tag = intent.getIntExtra("tag", 1000);

        presenter.setReqBean(new ReqOrdersDetails(trim, consumType));
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle("红包详情");
        setCenterView(R.layout.activity_balance_detail);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageLoading();
        // The request runs on the UI handler after a 500 ms delay and uses the presenter built in
        // initData, so initData must have run before the runnable fires.
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestOrdersDetail();
            }
        }, 500);
    }
    @Override
    public void getOrdersDetail(RespOrdersDetails ordersDetail) {
        // Stored first so the fragment created next can read it through the getters below.
        setOrdersDetails(ordersDetail);
        //Fragment的改变
        changeFragment();
    }


    /**
     * Fragment的改变
     */
    public void changeFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();//用来管理Fragment
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();//开始一个事务
        //1001则展示RedPacketDetailFragment红包详情
        if (tag == 1001){
            redPacketDetailFragment = new RedPacketDetailFragment();
            // replace drops whatever fragment already sits in fl_balance_detail, so repeated calls
            // from showFragment or a second response leave one fragment, tagged with the tag as
            // text, e.g. "1001".
            fragmentTransaction.replace(R.id.fl_balance_detail, redPacketDetailFragment,"" + tag);
        }

        // commitAllowingStateLoss does not throw if the response arrives after the activity state
        // was saved, unlike commit; the change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 获取订单状态
     *
     * @param orderState 订单状态
     */
    public String getOrderState(String orderState) {
        // Empty or null input returns "" without parsing, and a non-numeric string makes
        // Integer.parseInt throw. Example: "1005" gives 退款-购买商品, while "1003" gives 状态未定义.
        String disc = "";
        if (!TextUtils.isEmpty(orderState)) {
            int state = Integer.parseInt(orderState);
            switch (state) {
                case 1002:
                    disc = "已付款 ";
                    break;
                case 1005:
                    disc = "退款-购买商品";
                    break;
                default:
                    disc = "状态未定义";
                    break;
            }
        }
        return disc;
    }
    /**
     * 余额提现状态
     */
    public String getBalanceWithdrawState(String stateStr){
        String disc = "";
        // There is no empty check here, unlike getOrderState, so the string must be numeric; 1001
        // and 1002 both read 处理中, and 1004 reads 提现成功.
        int state=Integer.parseInt(stateStr);
        switch (state){
            case 1001:
            case 1002:
                disc = "处理中";
                break;
            case 1004:
                disc = "提现成功";
                break;
            default:
                disc="状态未定义";
                break;

        }
        return disc;
    }

    public RespOrdersDetails getOrdersDetails() {
        return ordersDetails;
    }

    public void setOrdersDetails(RespOrdersDetails ordersDetails) {
        this.ordersDetails = ordersDetails;
    }

    /**
     * RedPacketDetailFragment reads its host through ITransactionDetailsView: the stored detail's
     * column and the red-packet balance (mix.memberCarry); the rest is what this screen holds.
     */
    @Override
    public void showFragment() {
        changeFragment();
    }

    @Override
    public OrdersDetailsInfo getOrdersDetailsInfo() {
        // Null until getOrdersDetail has stored a response.
        return ordersDetails == null ? null : ordersDetails.column;
    }

    @Override
    public String getMemberCarry() {
        // Both the response and its mix part are checked, so a response without mix yields null
        // rather than an exception.
        return ordersDetails == null || ordersDetails.mix == null ? null : ordersDetails.mix.memberCarry;
    }

    @Override
    public String getBackInfo() {
        return ordersDetails == null ? null : ordersDetails.getBackInfo();
    }

    @Override
    public String getOrderId() {
        // Read from the request bean set in initData, so this and getConsumType return the
        // intent's values even before any response.
        return presenter.getReqBean().ordId;
    }

    @Override
    public String getConsumType() {
        return presenter.getReqBean().consumType;
    }

    @Override
    public String getOrderStateString() {
        // This and the four getters below return null, so the fragment must cope with null from
        // them.
        return null;
    }

    @Override
    public String getConsumTypeString() {
        return null;
    }

    @Override
    public String getAnnualRate() {
        return null;
    }

    @Override
    public String getFundName() {
        return null;
    }

    @Override
    public QueryRechargeTreasureDetailsColumn getRechargeDetails() {
        return null;
    }
}
