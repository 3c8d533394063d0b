/*
 * Shows the user's paged order list and lets them pick eligible orders to submit in a second
 * request. requestRedGoodsData fetches one page of ten orders and appends it to detailsAll, and
 * pulling the list up loads the next page. The right-hand button switches between browse mode
 * (flag true) and selection mode (flag false). In selection mode the adapter shows only the
 * filtered tmpDetails, and selectMap and saveDataMap are keyed by positions in that list. The move
 * button joins the chosen order IDs with '#' and passes them to addToPromise, and the result popup
 * either resets the list or leaves for another screen.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PretraderListDetailsActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromiseBusinessMainActivity;
import com.telsaren.TddPay.adapter.PromiseMyPretraderAdpter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Order;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrdersList;
import com.telsaren.TddPay.bean.PromiseAddRedGoodsAttributes;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.MyOrderSAX;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * List positions mean different things in the two modes: they index detailsAll while browsing and
 * tmpDetails while selecting, so every position-based lookup must use the list that matches flag.
 */
public class MyPrederGoodsListActivity extends BaseActivity {

    private Context mContext;
    private OrdersList ordersList;
    private Button detailsBtn, preTraderBtn;
    private View view;
    private PullToRefreshListView listView;
    /**
     * Maps a position in tmpDetails to that order's ID for each checked row; the move button joins
     * its values.
     */
    private Map<Integer, String> saveDataMap;
    /**
     * Holds the checked state for each row position; its keys are kept as 0..n-1 so the select-all
     * scan can read them in order.
     */
    private Map<Integer, Boolean> selectMap;
    /**
     * Only the most recently loaded page; its size decides whether more pages remain.
     */
    private List<OrderDetails> details;
    private PromiseMyPretraderAdpter mAdpter;
    /**
     * Starts at 1, goes up by one on each pull-to-refresh, and is reset to 1 after a successful
     * submit.
     */
    private int pageNum = 1;// 红条购物的列表的页码
    /**
     * True means browse mode, where a tap opens order details; false means selection mode, where a
     * tap toggles a checkbox.
     */
    private boolean flag = true;
    /**
     * Filled each time selection mode is entered, from detailsAll entries whose first order has
     * preState "1001" and isHonest "1001".
     */
    private List<OrderDetails> tmpDetails; // 可添加到一诺千金的订单
    private TextView addToPromsie, goLookDetails;
    private RelativeLayout move_layout;
    private PopupWindow mPopupWindow, noDataPopupWindow;
    private PromiseAddRedGoodsAttributes addPromise;
    /**
     * '#'-separated order IDs, for example "A#B#C", sent by addToPromise.
     */
    private String prestoreId;// 红条购物一诺千金的订单id的合集
    private boolean allChooseFlag = false;
    private CheckBox cb_select_all;
    /**
     * Reused for each submit; its length is reset to 0 before IDs are appended.
     */
    private StringBuffer sbBuffer = new StringBuffer();
    /**
     * Every page loaded so far, in server order; the done button clears it before reloading from
     * page 1.
     */
    private List<OrderDetails> detailsAll = new ArrayList<OrderDetails>();
    private TextView done, sure;
    private RelativeLayout successLayout, no_data_layout;
    private TextView warm_prompt_one_tv, warm_prompt_two_tv;
    private View noDataView;
    /**
     * Set once a load reports no further pages; leaving selection mode turns load-more back on
     * only when this is false.
     */
    private boolean noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested once the base class has finished setting up; the response
        // handler uses the views and the adapter, so they must exist by the time it runs.
        requestRedGoodsData();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        saveDataMap = new HashMap<Integer, String>();
        selectMap = new HashMap<Integer, Boolean>();
        details = new ArrayList<OrderDetails>();
        tmpDetails = new ArrayList<OrderDetails>();

        // One adapter is shared by both modes; setData swaps its list between detailsAll and
        // tmpDetails instead of creating a new adapter.
        mAdpter = new PromiseMyPretraderAdpter(mContext);

    }

    @SuppressLint("InlinedApi")
    @Override
    protected void initUI() {
        super.initUI();

        setCenterView(R.layout.activity_my_pretrader_list);
        setTopText("我的红条购物");

        /* 右上角添加格式 */
        btn_right.setText("添加");
        btn_right.setPadding(0, 0, 13, 0);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setTextColor(getResources().getColor(R.color.white));

        detailsBtn = (Button) findViewById(R.id.details_btn);
        preTraderBtn = (Button) findViewById(R.id.pre_trader_btn);
        addToPromsie = (TextView) findViewById(R.id.tv_move);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);

        // 添加红条购物
        move_layout = (RelativeLayout) findViewById(R.id.move_layout);
        cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);

        listView = (PullToRefreshListView) findViewById(R.id.lv_red_goods);

        // The result popup is inflated once, and its success layout is shown up front.
        view = getLayoutInflater().inflate(R.layout.promise_main_popuwindow,
                null);
        successLayout = (RelativeLayout) view.findViewById(R.id.final_layout2);
        successLayout.setVisibility(View.VISIBLE);
        goLookDetails = (TextView) view.findViewById(R.id.look_final_details);
        done = (TextView) view.findViewById(R.id.success_tv);
        // Both popups are full screen and focusable, so they take input until they are dismissed.
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        // This popup is shown when no loaded order is eligible for selection; its second prompt
        // line is hidden.
        noDataView = getLayoutInflater().inflate(
                R.layout.repayment_popuwindow, null);
        sure = (TextView) noDataView.findViewById(R.id.btn_know);
        warm_prompt_one_tv = (TextView) noDataView.findViewById(R.id.warm_prompt_one_tv);
        warm_prompt_one_tv.setText(getResources().getString(R.string.no_goods_to_promise));
        warm_prompt_two_tv = (TextView) noDataView.findViewById(R.id.warm_prompt_two_tv);
        warm_prompt_two_tv.setVisibility(View.GONE);
        noDataPopupWindow = new PopupWindow(noDataView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        listView.setAdapter(mAdpter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        detailsBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the web screen for the agreement URL, with the scheme read from
                // FlavorSettings.
                Intent it = IntentBuilder.setIntent(null, FlavorSettings
                        .getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                it.putExtra("url", URL.PRETRADEPROCOTOL);
                startActivity(it);
            }
        });
        preTraderBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the shop screen with a Zone whose member number is "redbasket".
                Zone zone = new Zone();
                zone.setMemberNo("redbasket");
                startToNextActivity(NewShopMainActivity.class,
                        new DataPacket[]{zone});
            }
        });

        // 空中还款无数据提醒点击按钮
        sure.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                noDataPopupWindow.dismiss();
            }
        });

        // 添加成功后跳转查看详情
        goLookDetails
                .setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismisses the popup, opens the business main screen, then finishes this
                        // activity through AppManager.
                        mPopupWindow.dismiss();
                        Intent mIntent = new Intent(MyPrederGoodsListActivity.this,
                                PromiseBusinessMainActivity.class);
                        startActivity(mIntent);
                        AppManager.getAppManager().finishActivity(
                                MyPrederGoodsListActivity.class);
                    }
                });

        // 添加完成，刷新当前界面
        done.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns to browse mode with a fresh first page: the list and paging are cleared
                // before the reload, and the flags and adapter are switched back so the reloaded
                // rows can be tapped to open details.
                mPopupWindow.dismiss();
                btn_right.setText("添加");
                move_layout.setVisibility(View.GONE);
                detailsAll.clear();
                pageNum = 1;
                requestRedGoodsData();
                flag = true;
                allChooseFlag = false;
                cb_select_all.setBackgroundResource(R.drawable.select_default);
                mAdpter.setChooseFlag(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Selection mode: toggle the tapped row. Only positions that already have an entry
                // in selectMap are toggled.
                if (!flag) {
                    // The ID is stored or removed together with the checked state, so saveDataMap
                    // holds exactly the checked rows.
                    if (selectMap.get(position) != null) {
                        if (!selectMap.get(position)) {
                            selectMap.put(position, true);
                            if (tmpDetails.size() > position && tmpDetails != null) {
                                saveDataMap.put(position,
                                        tmpDetails.get(position).getOrdersID());
                            }

                        } else {
                            selectMap.put(position, false);
                            if (tmpDetails.size() > position && tmpDetails != null) {
                                saveDataMap.remove(position);
                            }
                        }
                    }

                    // Select-all shows as on only when every entry is true. For example, with
                    // three rows and rows 0 and 2 checked, the scan stops at n=1 and clears
                    // allChooseFlag.
                    for (int n = 0; n < selectMap.size(); n++) {
                        if (!selectMap.get(n)) {
                            cb_select_all
                                    .setBackgroundResource(R.drawable.select_default);
                            allChooseFlag = false;
                            break;
                        } else {
                            cb_select_all
                                    .setBackgroundResource(R.drawable.select);
                            allChooseFlag = true;
                        }
                    }
                    // Setting chooseFlag true keeps the adapter drawing checkboxes; the new
                    // selectMap is passed in before the refresh.
                    mAdpter.setChooseFlag(true);
                    mAdpter.setSelectMap(selectMap);
                    mAdpter.notifyDataSetChanged();
                } else {

                    // 跳转到订单详情
                    Intent intent = new Intent(MyPrederGoodsListActivity.this,
                            PretraderListDetailsActivity.class);

                    // Browse mode: the detail screen's extras come from the first entry of the
                    // tapped order's ordList plus the order's own ID, and nothing starts if that
                    // entry is missing.
                    if (detailsAll.size() > position
                            && detailsAll != null
                            && detailsAll.get(position) != null
                            && detailsAll.get(position).getOrdList()
                            .get(0) != null) {
                        intent.putExtra("ordersId", detailsAll.get(position)
                                .getOrdList().get(0).getPrestoreId());
                        intent.putExtra("reserveType", "1001");// 1001 红条,1004 联盟
                        intent.putExtra("prestoreId", detailsAll.get(position)
                                .getOrdList().get(0).getPrestoreId());
                        intent.putExtra("activityType", "1002");
                        intent.putExtra("isHonest", detailsAll.get(position)
                                .getOrdList().get(0).getIsHonest());
                        intent.putExtra("completeDays", detailsAll.get(position)
                                .getOrdList().get(0).getIsHonest());
                        intent.putExtra("preState", detailsAll.get(position)
                                .getOrdList().get(0).getPreState());
                        intent.putExtra("preOrdersID", detailsAll.get(position)
                                .getOrdersID());
                        startActivity(intent);
                    }

                }
            }

        });
        cb_select_all.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // allChooseFlag is read before it is flipped at the end, so a tap while it is
                // false checks every row of tmpDetails and saves its ID.
                if (!allChooseFlag) {
                    selectMap.clear();
                    saveDataMap.clear();
                    cb_select_all.setBackgroundResource(R.drawable.select);
                    for (int i = 0; i < tmpDetails.size(); i++) {
                        selectMap.put(i, true);
                        saveDataMap.put(i, tmpDetails.get(i).getOrdersID());
                    }
                } else {
                    cb_select_all
                            .setBackgroundResource(R.drawable.select_default);
                    // Unchecking all keeps one false entry per row instead of clearing selectMap,
                    // so the item-click scan still finds every key.
                    for (int i = 0; i < tmpDetails.size(); i++) {
                        selectMap.put(i, false);
                        saveDataMap.clear();
                    }
                }

                mAdpter.setChooseFlag(true);
                mAdpter.setSelectMap(selectMap);
                mAdpter.notifyDataSetChanged();
                // Flipped last, so it ends up matching the new checkbox state.
                allChooseFlag = !allChooseFlag;
            }
        });

        // 添加到一诺千金
        addToPromsie.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset so no earlier submit's IDs carry over.
                prestoreId = null;
                sbBuffer.setLength(0);
                // With select-all on, every eligible row is sent, whatever saveDataMap holds.
                if (allChooseFlag) {
                    for (int i = 0; i < tmpDetails.size(); i++) {
                        sbBuffer.append(tmpDetails.get(i).getOrdersID() + "#");
                    }
                    String string = sbBuffer.toString();
                    // Cuts off the trailing separator: "A#B#" becomes "A#B".
                    prestoreId = string.substring(0, string.lastIndexOf("#"));
                } else {
                    // A single selection is sent as a bare ID with no separator.
                    if (saveDataMap.size() == 1) {
                        Iterator<Map.Entry<Integer, String>> it = saveDataMap
                                .entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Integer, String> entry = it.next();
                            if (entry.getValue() != null) {
                                prestoreId = entry.getValue();
                            }
                        }
                    } else if (saveDataMap.size() > 1) {
                        Iterator<Map.Entry<Integer, String>> it = saveDataMap
                                .entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Integer, String> entry = it.next();
                            if (entry.getValue() != null) {
                                sbBuffer.append(entry.getValue() + "#");
                            }
                        }
                        // Several selections are joined in the map's iteration order, then the
                        // last '#' is cut off.
                        String str = sbBuffer.toString();
                        prestoreId = str.substring(0, str.lastIndexOf("#"));
                    } else {
                        // Nothing is selected, so no request is sent.
                        toastPlay("请选择要添加到一诺千金的商品", mContext);
                        return;
                    }
                }
                // Runs only after prestoreId has been built by one of the branches above.
                addToPromise();
            }
        });

        // 添加
        btn_right.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Entering selection mode: the previous selection is dropped and the eligible rows
                // are rebuilt from every page loaded so far.
                if (flag) {
                    tmpDetails.clear();
                    selectMap.clear();
                    saveDataMap.clear();
                    allChooseFlag = false;
                    cb_select_all.setBackgroundResource(R.drawable.select_default);
                    // Only the first order in each entry's ordList is checked, and both its
                    // preState and its isHonest must be "1001".
                    for (int i = 0; i < detailsAll.size(); i++) {
                        if ("1001".equals(detailsAll.get(i).getOrdList().get(0)
                                .getPreState())
                                && detailsAll.get(i).getOrdList().get(0)
                                .getIsHonest() != null
                                && detailsAll.get(i).getOrdList().get(0)
                                .getIsHonest().equals("1001")) {
                            tmpDetails.add(detailsAll.get(i));
                        }
                    }
                    // The mode changes only if at least one row qualifies; otherwise flag stays
                    // true and the no-data popup appears.
                    if (tmpDetails.size() > 0) {
                        btn_right.setText("完成");
                        btn_right.setTextColor(getResources().getColor(
                                R.color.white));
                        for (int j = 0; j < tmpDetails.size(); j++) {
                            selectMap.put(j, false);
                        }
                        mAdpter.setData(tmpDetails);
                        mAdpter.setChooseFlag(flag);
                        move_layout.setVisibility(View.VISIBLE);
                        mAdpter.setSelectMap(selectMap);
                        mAdpter.notifyDataSetChanged();
                        flag = !flag;
                    } else {
                        noDataPopupWindow.showAtLocation(btn_right, Gravity.CENTER, 0, 0);
                    }

                    // Once selection mode is entered, marks the list as finished, so paging does
                    // not append to detailsAll while positions point into tmpDetails.
                    if (!flag) {
                        listView.onRefreshComplete("没有更多数据", true);
                    }
                } else {
                    move_layout.setVisibility(View.GONE);
                    btn_right.setText("添加");
                    btn_right.setTextColor(getResources()
                            .getColor(R.color.white));
                    // Leaving selection mode: the full list comes back, and every row of
                    // detailsAll gets an unchecked entry so selectMap matches the new positions.
                    mAdpter.setData(detailsAll);
                    for (int m = 0; m < detailsAll.size(); m++) {
                        selectMap.put(m, false);
                    }
                    mAdpter.setChooseFlag(flag);
                    mAdpter.setSelectMap(selectMap);
                    mAdpter.notifyDataSetChanged();
                    flag = !flag;

                    // Load-more, which was switched off on entering selection mode, comes back
                    // only if the last page did not mark the end.
                    if (!noData) {
                        listView.onRefreshComplete("上拉加载更多", false);
                    }

                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The next page is appended to detailsAll in the response handler; pageNum is not
                // rolled back when a request fails.
                pageNum++;
                requestRedGoodsData();
            }
        });

    }

    private void requestRedGoodsData() {
        new HttpRequest(MyPrederGoodsListActivity.this) {

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // Code 551001 is the branch that parses the XML and appends the page; any other
                // code leaves detailsAll as it was.
                if (551001 == respCode) {
                    ordersList = null;
                    btn_right.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    ordersList = new MyOrderSAX().parseXML(response);
                    if (ordersList != null) {
                        details = ordersList.getOrderList();
                        // Pages are appended, so pulling up never replaces rows already shown.
                        detailsAll.addAll(details);
                        if (detailsAll != null) {
                            mAdpter.setData(detailsAll);
                            mAdpter.notifyDataSetChanged();
                        }

                        // A page with fewer than ten orders (the requested page size) ends paging;
                        // for example, six rows on page 3 set noData.
                        if (details.size() < 10) {
                            listView.onRefreshComplete("没有更多数据", true);
                            noData = true;
                        } else {
                            listView.onRefreshComplete("上拉加载更多", false);
                            noData = false;
                        }

                    }

                } else if (551018 == respCode) {

                    // Code 551018 on the first page hides the list and the right button and shows
                    // the empty layout; on a later page it only ends paging.
                    if (pageNum == 1) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        btn_right.setVisibility(View.GONE);
                    } else {
                        listView.onRefreshComplete("已加载完所有数据", true);
                        noData = true;
                    }
                } else {
                    // Any other code shows the failure through loadFailed and hides the right
                    // button, so selection mode cannot be entered.
                    loadFailed(errorInfo);
                    btn_right.setVisibility(View.GONE);
                }
            }

            @Override
            public String method() {
                return "queryOrdersTypeAllNew";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Builds the request bean from the current pageNum; the page size of "10" must
                // agree with the end-of-list check in responseXML.
                ordersList = new OrdersList();
                ordersList.setPostalPayType("1000");
                ordersList.setPageNum(String.valueOf(pageNum));
                ordersList.setPageSize("10");
                ordersList.setUserType("1001"); // 1001为购物，1002为报销
                ordersList.setDayType("1000");// 1001月;1002季度1000年
                ordersList.setReserveType("1001"); // 1001为红条 1002积分 1003优惠卷 1004联盟

                String[] compentments = {"postalPayType", "pageNum",
                        "pageSize", "userType", "dayType", "reserveType"};
                String[] keys = {"postalPayType", "pageNum", "pageSize",
                        "userType", "dayType", "reserveType"};
                // A four-slot array passed to HttpRequest: a label string, the key names, the
                // field names (the same six here) and the bean holding their values.
                Object[] params = new Object[4];
                params[0] = "shopMall400Base64";
                params[1] = keys;
                params[2] = compentments;
                params[3] = ordersList;
                return params;
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(MyPrederGoodsListActivity.this,
                        errorInfo, null, "确定",
                        true);
            }
        }.startRequest();

    }

    public void addToPromise() {
        new HttpRequest(MyPrederGoodsListActivity.this) {

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // Code 551001 opens the result popup; any other code is reported through failured,
                // which shows a one-button dialog.
                if (551001 == respCode) {
                    mPopupWindow.showAtLocation(btn_right, Gravity.CENTER, 0, 0);
                }else{
                    failured(errorInfo);
                }

            }

            @Override
            public Object[] getEncryptionParam() {
                addPromise = new PromiseAddRedGoodsAttributes();
                // Sends the '#'-joined IDs built by the move-button handler.
                addPromise.setPrestoreId(prestoreId);
                Object[] params = new Object[4];
                params[0] = "shopMall1012";
                params[1] = new String[] { "prestoreId" };
                params[2] = new String[] { "prestoreId" };
                params[3] = addPromise;
                return params;
            }

            @Override
            public boolean isRSAEncry() {
                // Unlike the list request, this one is not RSA-encrypted.
                return false;
            }

            @Override
            public String method() {
                return "setHonest";
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(MyPrederGoodsListActivity.this,
                        errorInfo, null, "确定",
                        true);
            }
        }.startRequestNoFastClick();
    }

}
