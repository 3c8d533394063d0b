/*
 * Shows the delivery tracking entries for one order's shipment. The order id, carrier name and
 * code, tracking number and status come from a data packet handed over by the previous screen
 * through receiveDataFromPrevious, or otherwise from intent extras read in getData. requestData
 * sends the carrier code, tracking number and order id to the server. A reply coded 551001 is
 * parsed into OrderQueryBean rows and bound to the list, while an empty list or any other code
 * shows the no-data layout instead.
 */
package com.telsaren.TddPay.activity.trader.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.newOrderQueryAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.OrderQueryBean;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单查询 物流查询
 */
public class OrderQueryActivity extends BaseActivity {
    private ListView listView;
    private newOrderQueryAdapter mAdapter;
    private String postalIDS;
    private String expCompanyName;
    private String time;
    private TextView tv_tradenum;

    private TextView tv_order_status;
    private TextView tv_time;
    private String orderId;
    private String expCompanyCode;
    private TextView logistic_status;
    /**
     * Non-null only when a matching packet was received; getData checks it to decide whether to
     * fall back to intent extras.
     */
    private OrderDetailsNumberList queryDetailsNumberList;
    private RelativeLayout nodata_layout;
    private String logisticStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request parameters are read from the fields when the request is built, so they must
        // already be filled by then, otherwise the bean is built from null values.
        requestData();
    }

    @Override
    public void initData() {
        super.initData();

        getData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_new_orderquery);

        tv_tradenum = (TextView) findViewById(R.id.tv_tradenum);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);

        logistic_status = (TextView) findViewById(R.id.logistic_status);

        // These views show whatever the fields hold when initUI runs; a field that is still null
        // at that point shows as empty text.
        tv_tradenum.setText(postalIDS);
        tv_order_status.setText(expCompanyName);
        logistic_status.setText(logisticStatus);

        btn_left.setVisibility(View.VISIBLE);
        setTopText(getResources().getString(R.string.logistic_query));

        // 物流查询
        listView = (ListView) findViewById(R.id.lv_list);
        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
    }

    private void getData() {
        // 如果没有通过receiveDataFromPrevious传值进来,从intent 里面取值
        if (queryDetailsNumberList == null) {
            Intent it = getIntent();
            orderId = it.getStringExtra("orderId");
            expCompanyName = it.getStringExtra("ExpCompanyName");
            postalIDS = it.getStringExtra("postalIDS");
            time = it.getStringExtra("time");
            expCompanyCode = it.getStringExtra("ExpCompanyCode");
            logisticStatus = it.getStringExtra("logisticStatus");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The base class onClick runs first; only the left header button is handled here, as a
        // back press.
        if (v == btn_left) {
            onBackPressed();
        }
    }

    // 请求物流查询
    private void requestData() {
        new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                LogHelper.i("test", respCode + "---" + errInfo + "---" + response);
                // Only this code counts as success; every other code falls to the no-data branch
                // below.
                if (551001 == respCode) {
                    // 成功返回物流信息列表

                    nodata_layout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    // Each element named column in the reply becomes one OrderQueryBean; a null or
                    // empty result is handled as no data.
                    List<OrderQueryBean> tempList = XmlUtil.getXmlList(response, OrderQueryBean.class, "column");

                    if (tempList != null && tempList.size() > 0) {
                        // 填充物流配送列表
                        mAdapter = new newOrderQueryAdapter(OrderQueryActivity.this);
                        mAdapter.setData(tempList);
                        mAdapter.notifyDataSetChanged();
                        listView.setAdapter(mAdapter);

                    } else {
                        // 物流配送列表没有数据,显示无数据视图
                        nodata_layout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                    }

                } else {
                    // 请求物流查询时出现错误，显示无数据视图
                    nodata_layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public String method() {
                return "sendUrlByIckdIPA";
            }

            @Override
            public Object[] getEncryptionParam() {
                OrderDetails orderDetails = new OrderDetails();
                orderDetails.setPostalIDS(postalIDS);
                orderDetails.setExpCompanyCode(expCompanyCode);
                orderDetails.setOrdersId(orderId);
                // The array holds a key name, the request parameter names, the bean property names
                // and the bean itself. The two name arrays are written position by position: com
                // beside expCompanyCode, nu beside postalIDS, ordersID beside ordersId.
                return new Object[]{"shopMall50Base64New", new String[]{"com", "nu", "ordersID"},
                        new String[]{"expCompanyCode", "postalIDS", "ordersId"}, orderDetails};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {

            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Whatever flags the caller passes, both are forced to true before the base
                // handling runs.
                isCloseCurrentForNet = isCloseCurrentForHttp = true;
                super.onclickByRuqestFail(isCloseCurrentForNet, isCloseCurrentForHttp);
            }
        }.startRequest();
    }

    @Override
    protected void receiveDataFromPrevious(
            ArrayList<DataPacket> dataLists) {
        for (DataPacket dataPacket : dataLists) {
            // Exact class equality is used, so a subclass of OrderDetailsNumberList is ignored; if
            // several packets match, the last one's values win.
            if (dataPacket.getClass().equals(OrderDetailsNumberList.class)) {
                queryDetailsNumberList = (OrderDetailsNumberList) dataPacket;
                orderId = queryDetailsNumberList.getOrdersID();
                expCompanyName = queryDetailsNumberList.getExpCompanyName();
                postalIDS = queryDetailsNumberList.getPostalIDS();
                time = queryDetailsNumberList.getTime();
                expCompanyCode = queryDetailsNumberList.getExpCompanyCode();
                logisticStatus = queryDetailsNumberList.getLogisticStatus();

            }
        }
    }

}
