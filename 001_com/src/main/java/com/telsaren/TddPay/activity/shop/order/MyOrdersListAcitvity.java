/*
 * Shows a paged, pull-to-refresh list of shop orders filtered by five status tabs. Loading and
 * order actions are delegated to MyOrdersListPresenter, which reports back through
 * IMyOrdersListView (setList, addList, RefreshData, confirmTheGoodsSuccess). The starting tab
 * comes from the intent and is stored as the presenter's type, and each tab change updates that
 * type and reloads. One item-click listener dispatches on the tapped view id and the order's code
 * fields to open detail, shop, logistics, evaluation, payment or split-pay screens, to show
 * confirm and cancel dialogs, or to ask the presenter to extend, delete, confirm or rebuy. Each
 * resume shows a loading dialog and schedules a load 500 ms later.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.order.service.MyOrdersListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.service.IMyOrdersListView;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrderDetail;
import com.telsaren.TddPay.presenter.shop.order.service.MyOrdersListPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.dialog.CancelOrderReasonDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyOrdersListAcitvity extends BasePullableActivity<NewOrderDetail> implements IMyOrdersListView {

    public static final String PAGE_CODE = "1014";
    private static final String TAG = "MyOrdersListAcitvity";
    private TabLayout tl_my_orders_list;
    private PullableLayout pl_my_orders_list;
    private RecyclerView rv_my_orders_list;
    private FrameLayout fl_my_orders_list_empty_error;
    private MyOrdersListAdapter adapter;
    private MyOrdersListPresenter presenter;
    /**
     * Tab labels in display order. A tab's index is the value passed to changePostalPayType and
     * matched against the intent's starting type, so reordering the array changes what each index
     * means.
     */
    private String[] titles = new String[]{ApplicationContext.getContext().getString(R.string.all), ApplicationContext.getContext().getString(R.string.un_pay_tv), ApplicationContext.getContext().getString(R.string.paied_tv), ApplicationContext.getContext().getString(R.string.wait_receipt_of_goods), ApplicationContext.getContext().getString(R.string.evalutioning)};
    /**
     * Scratch state shared by the evaluation click path and confirmTheGoodsSuccess; both paths
     * rebuild it from scratch on every use.
     */
    private OrderDetailsNumber orderDetailsNumber;
    private OrderDetailsNumberList orderDetailsNumberList;
    private List<OrderDetailsNumber> orderDetailsNumberListS;
    /**
     * Wraps the reload so onResume can post it with a delay and onDestroy can cancel that exact
     * instance.
     */
    private final Runnable loadOrdersRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.findOrdersInformationByState();
        }
    };

    @Override
    protected void initData(Intent intent, Serializable extra) {
        super.initData(intent, extra);
        // The activity is passed twice, once as the context and once as the IMyOrdersListView the
        // presenter reports to; regPresenter then hands the presenter to the base activity.
        presenter = new MyOrdersListPresenter(this, this);
        regPresenter(presenter);

        // Starting tab index. It is 0, the first tab, when the extra is absent, and it must lie in
        // 0..4 to match an entry of titles.
        presenter.setType(getIntent().getIntExtra("new_all_order_type", 0));
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getContext().getString(R.string.MyOrder));
        setCenterView(R.layout.activity_my_orders_list);
        tl_my_orders_list = (TabLayout) findViewById(R.id.tl_my_orders_list);
        pl_my_orders_list = (PullableLayout) findViewById(R.id.pl_my_orders_list);
        rv_my_orders_list = (RecyclerView) findViewById(R.id.rv_my_orders_list);
        fl_my_orders_list_empty_error = (FrameLayout) findViewById(R.id.fl_my_orders_list_empty_error);
        // The empty/error frame is handed to the base class as the parent for its state pages.
        resetStatePageParent(fl_my_orders_list_empty_error, 0);
        rv_my_orders_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyOrdersListAdapter(this);
        rv_my_orders_list.setAdapter(adapter);

        initTabLayout();
    }

    /**
     * Adds one tab per title in array order, so a tab's position equals its index in titles.
     */
    private void initTabLayout() {
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            tl_my_orders_list.addTab(tl_my_orders_list.newTab().setText(titles[i]));
        }
        // Selecting the starting tab and then setting the presenter type to the same index keeps
        // the highlighted tab and the filter in step. No load starts here; onResume does that.
        tl_my_orders_list.getTabAt(presenter.getType()).select();
        presenter.changePostalPayType(presenter.getType());

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Binds the layout to the base pullable activity and makes this activity receive its pull
        // events, which is how onPullUp below gets called.
        bindPullable(pl_my_orders_list);
        pl_my_orders_list.setOnPullListener(this);
        tl_my_orders_list.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Uses the selected position (0..4) as the new filter and reloads at once;
                // reselecting the current tab does nothing.
                presenter.changePostalPayType(tl_my_orders_list.getSelectedTabPosition());
                presenter.findOrdersInformationByState();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // The adapter is only filled through setList and addList with NewOrderDetail
                // items, so the cast holds for every click.
                final NewOrderDetail bean = (NewOrderDetail) object;

                // One listener serves the row, its title bar and three action buttons. For the
                // buttons, what happens then depends on postalPayType.
                switch (view.getId()) {
                    case R.id.ll_my_orders_list:// 整体 列表 外层点击

                        // A merged order opens the pay-detail screen with orderIdType 1002 and the
                        // whole totalOrdersDetail as orderArray.
                        if (TextUtils.equals("1002", bean.isOrderTotal)) {// 多张订单跳转
                            Intent intent = new Intent();
                            intent.putExtra("ordersId", bean.ordersID);
                            intent.putExtra("orderIdType", "1002");
                            intent.putExtra("orderArray", bean.totalOrdersDetail);
                            navigate("com.telsaren.TddPay.activity.shop.order.PayOrderDetailsActivity", intent);

                        } else {
                            // Code 1011, the split-pay state also handled by the right button,
                            // opens pay details as a single order, so orderArray is just its own
                            // ordersID.
                            if (TextUtils.equals("1011", bean.postalPayType)) {
                                Intent intent = new Intent();
                                intent.putExtra("ordersId", bean.ordersID);
                                intent.putExtra("orderIdType", "1001");
                                intent.putExtra("orderArray", bean.ordersID);
                                navigate("com.telsaren.TddPay.activity.shop.order.PayOrderDetailsActivity", intent);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("ordersOrdersID", bean.ordersID);
                                String detailId = bean.detailIds;
                                //去掉最后面多余的井号
                                detailId = detailId.substring(0, detailId.length() - 1);
                                intent.putExtra("ordersDetailId", detailId);
                                navigate("com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity", intent);
                            }
                        }
                        break;
                    case R.id.rl_my_orders_list_title:// 跳转到店铺详情  需要卖家编号   需要从订单详情进入店铺详情
                        // 当是多张订单的时候，根据商品数 0单品 1多张
                        if (TextUtils.equals("1002", bean.isOrderTotal) && bean.ordersListDetail.list.size() > 1 || !TextUtils.equals("1002", bean.isShow)) {

                            // 多张订单没有店铺详情 点击没反应

                        } else {// 单张 有店铺详情
                            Intent intent = new Intent();
                            intent.putExtra("memberNo", bean.sellerNumber);
                            navigate("com.telsaren.TddPay.activity.shop.store.ShopMainActivity", intent);
                        }
                        break;
                    case R.id.bt_my_orders_list_left_handle_order:
                        // In both dialogs, yes dismisses first and then calls the presenter with
                        // the order id captured from the final bean; no only dismisses.
                        if (TextUtils.equals("1003", bean.postalPayType)) {// 延长收货
                            DialogManager.get(MyOrdersListAcitvity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.shop_order_service_prolong_title) + "\n" + ApplicationContext.getString(R.string.shop_order_service_alert_prolong_tip), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogManager.dismiss(MyOrdersListAcitvity.this);
                                    presenter.extendedOrder(bean.ordersID);
                                }
                            }, ApplicationContext.getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogManager.dismiss(MyOrdersListAcitvity.this);
                                }
                            }, ApplicationContext.getString(R.string.no));
                        } else if (TextUtils.equals("1006", bean.postalPayType)) {// 删除订单
                            DialogManager.get(MyOrdersListAcitvity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.shop_order_service_alert_delete_order), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogManager.dismiss(MyOrdersListAcitvity.this);
                                    presenter.delOrder(bean.ordersID);
                                }
                            }, ApplicationContext.getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogManager.dismiss(MyOrdersListAcitvity.this);
                                }
                            }, ApplicationContext.getString(R.string.no));
                        }
                        break;
                    case R.id.bt_my_orders_list_middle_handle_order:
                        // The cancel-reason dialog gets the order id and reports back through
                        // onFinish, which reloads the list via RefreshData.
                        if (TextUtils.equals("1001", bean.postalPayType)) {// 取消订单
                            DialogManager.get(MyOrdersListAcitvity.this, CancelOrderReasonDialog.class).showInfo(bean.ordersID, new CancelOrderReasonDialog.OnCancelOrderListener() {
                                @Override
                                public void onFinish() {
                                    RefreshData();
                                }
                            });
                        } else if (TextUtils.equals("1002", bean.postalPayType) || TextUtils.equals("1003", bean.postalPayType)) {// 物流详情
                            // postalIDS and expCompanyName are forwarded as the courier id and
                            // code extras.
                            Intent logistics = new Intent();
                            logistics.putExtra("ordersID", bean.ordersID);
                            logistics.putExtra("expCompanyId", bean.postalIDS);
                            logistics.putExtra("expCompanyCode", bean.expCompanyName);
                            navigate("com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", logistics);
                        } else if (TextUtils.equals("1004", bean.postalPayType) || TextUtils.equals("1006", bean.postalPayType)) {// 评论 1004订单完成  1006超时卖家发货
                            // Only the first product decides the route. It must have isAddEval
                            // 1001, and its ifComment then picks first-time (1001) or follow-up
                            // (1002) evaluation. An empty product list does nothing.
                            if (bean.ordersListDetail.list.size() > 0) //从点击的订单中取得需要的商品名字,id等等
                                if (TextUtils.equals("1001", bean.ordersListDetail.list.get(0).isAddEval)) {//带图评价 有ISAdDeval
                                    //只传必要的内容
                                    orderDetailsNumberList = new OrderDetailsNumberList();
                                    orderDetailsNumberListS = new ArrayList<OrderDetailsNumber>();
                                    for (int i = 0; i < bean.ordersListDetail.list.size(); i++) {
                                        orderDetailsNumber = new OrderDetailsNumber();
                                        try {
                                            orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(bean.ordersListDetail.list.get(i).goodsName));//商品列表名称
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        orderDetailsNumber.setFormatName1(bean.ordersListDetail.list.get(i).formatName1);//商品规格名称1
                                        orderDetailsNumber.setHasValue1(bean.ordersListDetail.list.get(i).hasValue1);//商品规格名称number1
                                        orderDetailsNumber.setBycount(bean.ordersListDetail.list.get(i).bycount);//商品购买数量
                                        orderDetailsNumber.setMemberPrice(bean.ordersListDetail.list.get(i).memberPrice);//商品会员价
                                        orderDetailsNumber.setGoodsImg(bean.ordersListDetail.list.get(i).odGoodsImg);//商品图片路径
                                        orderDetailsNumber.setGoodsId(bean.ordersListDetail.list.get(i).goodsId);//商品Id
                                        orderDetailsNumber.setDetailId(bean.ordersListDetail.list.get(i).detailId);//商品详情id
                                        orderDetailsNumberListS.add(orderDetailsNumber);//装在集合中
                                    }
                                    String tmp = bean.detailIds;
                                    if (!TextUtils.isEmpty(tmp)) {
                                        // lastIndexOf keeps everything before the final '#', so
                                        // "12#34#" gives "12#34" and "12#34#5" also gives "12#34".
                                        orderDetailsNumberList.setDetailId(tmp.substring(0, tmp.lastIndexOf("#")));//去掉最后一个井号及其后内容
                                    }
                                    orderDetailsNumberList.setOrdersID(bean.ordersID);//订单编号
                                    orderDetailsNumberList.setSelfFlag("1001");//初始化订单集合标志
                                    orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
                                    if (TextUtils.equals("1001", bean.ordersListDetail.list.get(0).ifComment)) {// 评价
                                        Intent intentEvaluation = new Intent();
                                        intentEvaluation.putExtra("ordersOrdersID", bean.ordersID);
                                        intentEvaluation.putExtra("from_page", "1002");
                                        navigate("com.telsaren.TddPay.activity.shop.evaluation.OrderEvaluationActivity", intentEvaluation);
                                    } else if (TextUtils.equals("1002", bean.ordersListDetail.list.get(0).ifComment)) {// 追加
                                        Intent intentAddEvaluation = new Intent();
                                        intentAddEvaluation.putExtra("ordersOrdersID", bean.ordersID);
                                        intentAddEvaluation.putExtra("from_page", "1002");
                                        navigate("com.telsaren.TddPay.activity.shop.evaluation.OrderAddEvaluationActivity", intentAddEvaluation);
                                    }
                                    // 列表会被清空 防止订单重复
                                    orderDetailsNumberListS.clear();
                                }
                        }
                        break;
                    case R.id.bt_my_orders_list_right_handle_order:
                        if (TextUtils.equals("1001", bean.postalPayType)) {// 付款
                            // A merged order pays for the whole totalOrdersDetail, while a single
                            // order passes its ordersID in both arguments.
                            if (TextUtils.equals("1002", bean.isOrderTotal)) {
                                presenter.requestOrdersPayment(bean.totalOrdersDetail, bean.ordersID);// 调起收银台 传送多张订单的编号
                            } else {
                                presenter.requestOrdersPayment(bean.ordersID, bean.ordersID);// 调起收银台 传送集合订单的编号
                            }

                        } else if (TextUtils.equals("1003", bean.postalPayType)) {// 确认收货
                            // The whole order object is handed over; on success,
                            // confirmTheGoodsSuccess reads the order back through
                            // getmNewOrderDetail1.
                            presenter.confirmTheGoods(bean);
                        } else if (TextUtils.equals("1004", bean.postalPayType) || TextUtils.equals("1006", bean.postalPayType)) {// 再次购买当订单完成,和超时卖家没发货
                            presenter.againBuy(bean.ordersID);
                        } else if (TextUtils.equals("1011", bean.postalPayType)) {// 分送 收银台
                            // The intent is built with the flavor's scheme and the target class
                            // name. The ordersOrdersID extra is then chosen as in the payment
                            // case: the merged list or the single id.
                            Intent intentPay = IntentBuilder.setIntent(null, FlavorSettings
                                    .getScheme(), "com.telsaren.TddPay.activity.pay.SplitPayActivity", null);
                            if (TextUtils.equals("1002", bean.isOrderTotal)) {
                                intentPay.putExtra("ordersOrdersID", bean.totalOrdersDetail);
                            } else {
                                intentPay.putExtra("ordersOrdersID", bean.ordersID);
                            }
                            navigate("com.telsaren.TddPay.activity.pay.SplitPayActivity", intentPay);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog appears at once while the fetch starts 500 ms later on the UI
        // handler, so every return to the screen reloads the current tab.
        DialogManager.get(this, LoadingDialog.class).showOnly();
        ApplicationContext.getUIHandler().postDelayed(loadOrdersRunnable, 500);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable before the base teardown keeps a delayed load from firing
        // after the activity is gone.
        ApplicationContext.getUIHandler().removeCallbacks(loadOrdersRunnable);
        super.onDestroy();
    }

    @Override
    public void setList(List<NewOrderDetail> list) {
        // setList replaces the adapter's rows, while addList below appends them; both also pass
        // the list to the base pullable activity first.
        super.setList(list);
        adapter.set(list);
    }

    @Override
    public void addList(List<NewOrderDetail> list) {
        super.addList(list);
        adapter.add(list);
    }

    @Override
    public void onPullUp() {
        super.onPullUp();
        // Pull-up uses the same presenter call as a full reload; which page comes back is up to
        // the presenter.
        presenter.findOrdersInformationByState();
    }

    @Override
    public void RefreshData() {
        // Reloads the current tab, and notifyDataSetChanged redraws the rows the adapter already
        // holds.
        presenter.findOrdersInformationByState();

        adapter.notifyDataSetChanged();
    }

    /**
     * 确认收货成功 跳转成功页
     */
    @Override
    public void confirmTheGoodsSuccess() {
        // Rebuilds the product summary from the presenter's order: one OrderDetailsNumber per
        // product, with goodsName Base64-decoded (left unset if decoding throws) and the other
        // fields copied as they are.
        orderDetailsNumberList = new OrderDetailsNumberList();
        orderDetailsNumberListS = new ArrayList<OrderDetailsNumber>();
        for (int i = 0; i < presenter.getmNewOrderDetail1().ordersListDetail.list.size(); i++) {// 所有订单集合
            orderDetailsNumber = new OrderDetailsNumber();
            try {
                orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(presenter.getmNewOrderDetail1().ordersListDetail.list.get(i).goodsName));//商品列表名称
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            orderDetailsNumber.setFormatName1(presenter.getmNewOrderDetail1().ordersListDetail.list.get(i).formatName1);//商品规格名称1
            orderDetailsNumber.setHasValue1(presenter.getmNewOrderDetail1().ordersListDetail.list.get(i).hasValue1);//商品规格名称number1
            orderDetailsNumber.setBycount(presenter.getmNewOrderDetail1().ordersListDetail.list.get(i).bycount);//商品购买数量
            orderDetailsNumber.setMemberPrice(presenter.getmNewOrderDetail1().ordersListDetail.list.get(i).memberPrice);//商品会员价
            orderDetailsNumber.setGoodsImg(presenter.getmNewOrderDetail1().ordersListDetail.list.get(i).odGoodsImg);//商品图片路径
            orderDetailsNumber.setGoodsId(presenter.getmNewOrderDetail1().ordersListDetail.list.get(i).goodsId);//商品Id
            orderDetailsNumber.setDetailId(presenter.getmNewOrderDetail1().ordersListDetail.list.get(i).detailId);//商品详情id
            orderDetailsNumberListS.add(orderDetailsNumber);
        }
        // Same trimming as the evaluation path: "12#34#" is stored as "12#34", and an empty or
        // null value leaves the detail id unset.
        String tmp = presenter.getmNewOrderDetail1().detailIds;
        if (!TextUtils.isEmpty(tmp)) {
            orderDetailsNumberList.setDetailId(tmp.substring(0, tmp.lastIndexOf("#")));//去掉最后一个井号及其后内容
        }
        orderDetailsNumberList.setOrdersID(presenter.getmNewOrderDetail1().ordersID);//订单编号
        orderDetailsNumberList.setSelfFlag("1001");//初始化订单集合标志
        orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
        Intent intentPaySuccess = new Intent();
        intentPaySuccess.putExtra("ordersOrdersID", presenter.getmNewOrderDetail1().ordersID);
        // The raw detailIds, trailing '#' included, goes in ordersDetailId, while the trimmed form
        // travels inside OrderDetailsNumberList.
        intentPaySuccess.putExtra("ordersDetailId", presenter.getmNewOrderDetail1().detailIds);
        intentPaySuccess.putExtra("OrderDetailsNumberList", orderDetailsNumberList);

        // setIntentCompat receives the prepared intent, the scheme, the success screen's class
        // name and the list as a DataPacket, and its result replaces intentPaySuccess before the
        // start.
        intentPaySuccess = IntentBuilder.setIntentCompat(intentPaySuccess, FlavorSettings
                .getScheme(), "com.telsaren.TddPay.activity.shop.PaySuccessActivity", new DataPacket[]{orderDetailsNumberList});

        startActivity(intentPaySuccess);
    }
}
