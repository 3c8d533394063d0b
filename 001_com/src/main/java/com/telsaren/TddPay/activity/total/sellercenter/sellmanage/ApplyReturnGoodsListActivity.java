/*
 * Lists a customer's orders that can be returned, either for a refund only or as a goods return,
 * depending on the return_type intent extra. getReturnGoods and getReturnMoney send the same paged
 * request to two services and feed the parsed OrderBean rows into ordersListAll, which the adapter
 * shows. pageNum is the shared cursor: it advances on each successful page and is reset to 1 when
 * a child screen returns. A pull on the list fetches the next page, and an empty first page brings
 * up the no-data layout.
 */
package com.telsaren.TddPay.activity.total.sellercenter.sellmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ApplyReturnGoodsListAdater;
import com.telsaren.TddPay.bean.OrderBean;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrdersList;
import com.telsaren.TddPay.bean.TakeBackGoodsList;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewReturnPull;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*选择退货商品*/
public class ApplyReturnGoodsListActivity extends BaseActivity {
    private int pageNum = 1;
    private int pageSize = 10;
    private LinearLayout nodataLayout;
    private PullToRefreshListView mOrderList;
    /**
     * Holds every page fetched so far; it is cleared only when a page-1 response succeeds.
     */
    private List<OrderBean> ordersListAll = new ArrayList<OrderBean>();//保存全部
    private ApplyReturnGoodsListAdater mAdapter;
    private OrdersList ordersList;
    private TakeBackGoodsList takeBackGoodsList;

    /**
     * Set from the return_type extra in initData. With any value other than 1 or 2, such as the
     * default 0, onCreate makes no request, but a pull still calls getReturnGoods through the else
     * branch of the refresh listener.
     */
    public int returnType = 0;
    private List<OrderDetails> orderDetails;
    public static final int TYPE_RETURN_MONEY=1;//仅退款
    public static final int TYPE_RETURN_GOODS=2;//退货退款

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses mOrderList and returnType right after super.onCreate, so the base class setup must
        // already have set both; the adapter is built with the returnType in effect at this
        // moment.
        mAdapter = new ApplyReturnGoodsListAdater(this, returnType);
        mOrderList.setAdapter(mAdapter);
        if(returnType==TYPE_RETURN_GOODS){
            getReturnGoods();
        }else if(returnType==TYPE_RETURN_MONEY ){
            getReturnMoney();
        }

    }

    @Override
    protected void initUI() {
        super.initUI();
        if(returnType==TYPE_RETURN_GOODS){
            setTopText("选择退货商品");
        }else if(returnType==TYPE_RETURN_MONEY ){
            setTopText("选择退款商品");
        }

        setCenterView(R.layout.activity_payed_orders);
        mOrderList = (PullToRefreshListView) findViewById(R.id.order_list);
        nodataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        returnType=getIntent().getIntExtra("return_type",0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mOrderList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            // pageNum is not reset here, so after the first load (pageNum 2) a pull asks for page
            // 2 and appends it instead of reloading.
            @Override
            public void onRefresh() {
                if (returnType == TYPE_RETURN_MONEY) {
                    getReturnMoney();
                } else {
                    getReturnGoods();
                }

            }

        });
    }

    private void getReturnGoods() {
        new HttpRequest(this) {

            @Override
            public void responseXML( int respCode, String errorInfo, String responseXML) throws Exception {
                DialogUtil.dismissDialog();
                if (respCode == 551001) {// 返回成功
                    NewReturnPull newReturnPull = new NewReturnPull();
                    List<OrderBean> list = newReturnPull.getXmlObject(responseXML);
                    if (mAdapter != null) {
                        // On page 1 the old rows are dropped, so a reload replaces the list
                        // instead of duplicating it.
                        if (pageNum == 1) {
                            ordersListAll.clear();
                        }
                        ordersListAll.addAll(list);
                        mOrderList.setVisibility(View.VISIBLE);
                        mAdapter.setData(ordersListAll);
                        mAdapter.notifyDataSetChanged();
                        mOrderList.onRefreshComplete("上拉加载更多", false);
                    }

                    // pageNum advances only on success, so a failed or empty request asks for the
                    // same page next time.
                    pageNum++;
                } else if (respCode == 551018) {
                    if (pageNum == 1) {
                        nodataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mOrderList.onRefreshComplete("已加载完所有数据", false);
                    }
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                takeBackGoodsList = new TakeBackGoodsList();
                // The bean carries pageNum and a fixed page size of 6. The returned array pairs a
                // service string with two lists of field names and the bean itself.
                takeBackGoodsList.setPageNum(String.valueOf(pageNum != 0 ? pageNum : 0));
                takeBackGoodsList.setPageSize(String.valueOf(6));
                return new Object[]{"shopMall2025", new String[]{"pageNum", "pageSize"}, new String[]{"pageNum","pageSize"}, takeBackGoodsList};
            }

            @Override
            public void failured(String errorInfo) {
            }

            @Override
            public String method() {
                return "queryCustomerReturnGoods";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
                // Ignores the flags passed in and always forwards true, true to the base handler.
                super.onclickByRuqestFail(true, true);
            }

        }.startRequestNoFastClick();
    }
    /**
     * 获取新数据
     */
    private void getReturnMoney() {
        new HttpRequest(ApplyReturnGoodsListActivity.this) {

            @Override
            public void responseXML( int respCode, String errorInfo, String responseXML) throws Exception {
                DialogUtil.dismissDialog();
                if (respCode == 551001) {// 返回成功
                    NewReturnPull newReturnPull = new NewReturnPull();
                    List<OrderBean> list = newReturnPull.getXmlObject(responseXML);
                    if (mAdapter != null) {
                        if (pageNum == 1) {
                            ordersListAll.clear();
                        }
                        ordersListAll.addAll(list);
                        // Makes the list visible again in case an earlier empty first page hid it.
                        mOrderList.setVisibility(View.VISIBLE);
                        mAdapter.setData(ordersListAll);
                        mAdapter.notifyDataSetChanged();
                        mOrderList.onRefreshComplete("上拉加载更多", false);
                    }

                    pageNum++;
                } else if (respCode == 551018) {
                    // Unlike getReturnGoods, an empty first page here also hides the list before
                    // showing the no-data layout.
                    if (pageNum == 1) {
                        mOrderList.setVisibility(View.GONE);
                        nodataLayout.setVisibility(View.VISIBLE);
                    }else {
                        mOrderList.onRefreshComplete("已加载完所有数据", false);
                    }

                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                takeBackGoodsList = new TakeBackGoodsList();
                takeBackGoodsList.setPageNum(String.valueOf(pageNum != 0 ? pageNum : 0));
                takeBackGoodsList.setPageSize(String.valueOf(6));
                return new Object[]{"shopMall2027", new String[]{"pageNum", "pageSize"}, new String[]{"pageNum", "pageSize"}
                        ,takeBackGoodsList };
            }

            @Override
            public void failured(String errorInfo) {
            }

            @Override
            public String method() {
                return "queryCustomerAumont";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }

        }.startRequestNoFastClick();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting to 1 makes the next load clear and refill ordersListAll. Request code 1000
        // reloads refund items, 1002 reloads return items, and any other code only resets the
        // cursor.
        pageNum=1;
        if (requestCode == 1000) {
            getReturnMoney();
        } else if (requestCode == 1002) {
            getReturnGoods();
        }
    }
}
