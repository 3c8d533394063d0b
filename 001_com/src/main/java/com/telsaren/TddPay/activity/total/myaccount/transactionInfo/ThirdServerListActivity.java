/*
 * Lists third-party service orders page by page, and a popup filter switches between a consumption
 * list and a withdrawal list. Both pull-to-refresh lists share one adapter and one accumulated
 * list, ordersAll, so switching clears it and restarts at page 1. Each request sends the current
 * ordId selector, fixed type and time filters, and the page number. The response appends rows and
 * updates the footer of both lists. Tapping a row opens the details screen with that row's type
 * and order id.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ThirdServerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.OrderItem;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.popmenu.ThirdServerSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方服务的消费 和 提现列表
 */

public class ThirdServerListActivity extends BaseActivity {
    /**
     * Both lists are bound to the same adapter, so whichever one is visible shows ordersAll.
     */
    private PullToRefreshListView third_server_consumption_list,third_server_getmoney_list;//消费列表、提现列表
    private LinearLayout no_data_layout;

    private ThirdServerAdapter thirdServerAdapter;
    /**
     * orders holds the last page parsed. ordersAll accumulates every page for the current selector
     * and backs both the adapter and the item clicks.
     */
    private List<OrderItem> orders, ordersAll;

    /**
     * One-based page counter. It is incremented before each load-more request and reset to 1
     * whenever the selector changes.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Fixed filter values sent with every request; nothing in this class changes them.
     */
    private String timeLogo = "1003";
    private String counsumType = "1009";
    /**
     * "1000" selects consumption records and "1005" withdrawal records. It also decides which list
     * the success handler makes visible.
     */
    private String ordId = "1000" ;//默认消费


    private List<String> titleString;
    private ThirdServerSelectPopupWindow thirdServerSelectPopupWindow;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the first page once super.onCreate has returned, using the default consumption
        // selector and page 1.
        requestThirdServerList();
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = ThirdServerListActivity.this;
        titleString = new ArrayList<String>();
        titleString.add(ApplicationContext.getString(R.string.consumption));
        titleString.add(ApplicationContext.getString(R.string.getmoney));
        ordersAll = new ArrayList<>();
        thirdServerAdapter = new ThirdServerAdapter(mContext);


    }

    /**
     * 初始化界面
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.layout_third_server_list);
        setTopText(R.string.consumption);
        btn_right.setVisibility(View.VISIBLE);


        btn_right.setText(getString(R.string.screening));//筛选描述
        btn_right.setTextColor(getResources().getColor(R.color.a262626));//设置按钮字体颜色
        btn_right.setPadding(0, 0, 20, 0);

        third_server_consumption_list=(PullToRefreshListView)findViewById(R.id.third_server_consumption_list);
        third_server_getmoney_list=(PullToRefreshListView)findViewById(R.id.third_server_getmoney_list);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);

        third_server_consumption_list.setAdapter(thirdServerAdapter);
        third_server_getmoney_list.setAdapter(thirdServerAdapter);

    }


    /**
     * 监听器
     */
    @Override
    protected void initListener() {
        super.initListener();
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        //消费列表加载下一页
        third_server_consumption_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Load-more only advances the page number, so the next response is appended to
                // ordersAll rather than replacing it.
                pageNum++;
                requestThirdServerList();
            }
        });

        //底部刷新加载数据
        third_server_getmoney_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageNum++;
                requestThirdServerList();
            }
        });


        thirdServerSelectPopupWindow = new ThirdServerSelectPopupWindow(this, new ThirdServerSelectPopupWindow.ButtonOnClickListener() {
            @Override
            public void onclickFirst() {
                // Switching resets paging and clears ordersAll before requesting; otherwise rows
                // of the other record kind would stay mixed into the shared list.
                setTopText(titleString.get(0));
                third_server_consumption_list.setVisibility(View.VISIBLE);
                third_server_getmoney_list.setVisibility(View.GONE);
                ordId = "1000";
                pageNum = 1;
                ordersAll.clear();
                requestThirdServerList();

            }

            @Override
            public void onclickSecond() {
                setTopText(titleString.get(1));
                third_server_consumption_list.setVisibility(View.GONE);
                third_server_getmoney_list.setVisibility(View.VISIBLE);
                ordId = "1005";
                pageNum = 1;
                ordersAll.clear();

                requestThirdServerList();
            }

        }, titleString);
/**
         * 消费
         */
        third_server_consumption_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The size check ignores positions past the accumulated rows. The chosen row's
                // type and id become the extras that ThirdServerDetailsActivity reads.
                if (ordersAll != null && ordersAll.size() > position) {
                    Intent mIntent = new Intent(mContext, ThirdServerDetailsActivity.class);
                    mIntent.putExtra("consumType", ordersAll.get(position).getConsumType());
                    mIntent.putExtra("ordId", ordersAll.get(position).getOrdId());

                    startActivity(mIntent);
                }
            }
        });

        /**
         * 提现
         */
        third_server_getmoney_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                if (ordersAll != null && ordersAll.size() > position) {
                    Intent mIntent = new Intent(mContext, ThirdServerDetailsActivity.class);
                    mIntent.putExtra("consumType", ordersAll.get(position).getConsumType());
                    mIntent.putExtra("ordId", ordersAll.get(position).getOrdId());

                    startActivity(mIntent);
                }
            }
        });

    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_left) {
            onBackPressed();
        }
        if (v == btn_right) {
            // The filter popup is anchored to the top bar.
            thirdServerSelectPopupWindow.showWindow(layout_top);
        }
    }


    /**
     * 获取第三方记录   也是请求接口
     */
    public void requestThirdServerList() {
        HttpRequest httpRequest = new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    orders = XmlUtil.getXmlList(response, OrderItem.class, "column");
                    // Only the list for the current selector is made visible here; hiding the
                    // other list is left to the popup callbacks.
                    if (ordId.equals("1000")) {
                        third_server_consumption_list.setVisibility(View.VISIBLE);
                    } else if (ordId.equals("1005")) {
                        third_server_getmoney_list.setVisibility(View.VISIBLE);
                    }

                    no_data_layout.setVisibility(View.GONE);

                    if (orders != null) {
                        ordersAll.addAll(orders);
                        // A short page ends paging. With pageSize 10, a page of 7 rows sets the
                        // no-more-data footer on both lists, while exactly 10 rows keeps the
                        // load-more footer.
                        if (orders.size() < pageSize) {
                            third_server_consumption_list.onRefreshComplete("没有更多的数据", true);
                            third_server_getmoney_list.onRefreshComplete("没有更多的数据", true);

                        } else {
                            third_server_consumption_list.onRefreshComplete("上拉加载更多", false);
                            third_server_getmoney_list.onRefreshComplete("上拉加载更多", false);

                        }
                        thirdServerAdapter.setTreasureData(ordersAll);
                    }
                } else if (551018 == respCode) {
                    // 551018 carries no rows. If nothing has accumulated yet, both lists are
                    // hidden and the empty layout is shown; after earlier pages it only ends
                    // paging.
                    if (ordersAll.size() == 0) {
                        third_server_consumption_list.onRefreshComplete("无符合条件数据", true);
                        third_server_consumption_list.setVisibility(View.GONE);
                        third_server_getmoney_list.onRefreshComplete("无符合条件数据", true);
                        third_server_getmoney_list.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        third_server_consumption_list.onRefreshComplete("没有更多的数据", true);
                        third_server_getmoney_list.onRefreshComplete("没有更多的数据", true);

                    }
                    thirdServerAdapter.setTreasureData(ordersAll);
                } else {
                    failured(errorInfo);
                }

            }

            @Override
            public String method() {
                return "findAllConsumeByTypeNew";
            }

            // Marks this request as not RSA-encrypted.
            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // Shows the server's error text in a one-button dialog.
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确定", true);
            }

            @Override
            public Object[] getEncryptionParam() {
                // Builds the request bean from the current fields at send time, so pageNum and
                // ordId changes made just before the call are picked up.
                OrderItem orderItem = new OrderItem();
                orderItem.setConsumType(counsumType);
                orderItem.setOrdId(ordId);
                orderItem.setSearchTime(timeLogo);
                orderItem.setPageSize(String.valueOf(pageSize));
                orderItem.setPageNum(String.valueOf(pageNum));
                return new Object[]{"shopMall057", new String[]{"consumType", "ordId", "searchTime", "pageNum", "pageSize"},
                        new String[]{"consumType", "ordId", "searchTime", "pageNum", "pageSize"}, orderItem};
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the incoming flags and always passes true for both to the base handler.
                super.onclickByRuqestFail(true, true);
            }
        };
        httpRequest.startWebServerToHttp();
    }
}
