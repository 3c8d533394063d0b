/*
 * Drives an order list screen. Each NewOrderDetails row is drawn by one of four holder classes,
 * chosen by whether the order is aggregated (isOrderTotal "1002") and whether it has more than one
 * item. A holder fills in the state, shop, goods preview and totals, then sets up to three action
 * buttons from postalPayType. Its click listeners call the adapter's request methods, which send
 * HttpRequest calls for pay, confirm receipt, logistics, extend, buy again and delete. On success
 * they open another screen or ask the hosting list activity to reload through RefreshData. Confirm
 * receipt passes data through adapter fields (orderId, traderPasswd, method, the evaluation
 * lists), so its steps must run in the order setConfirmReceiptDialog sets up.
 */
package com.telsaren.TddPay.adapter.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.activity.trader.neworder.AdditionalEvaluationActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity;
import com.telsaren.TddPay.activity.trader.neworder.NewGoodsEvaluation;
import com.telsaren.TddPay.activity.trader.neworder.NewOrderDetailsActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewUIOrderDetailsActivity;
import com.telsaren.TddPay.activity.trader.order.OrderQueryListActivity;
import com.telsaren.TddPay.activity.trader.pay.PaySuccessActivity;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.LogisticsList;
import com.telsaren.TddPay.bean.NewOrder;
import com.telsaren.TddPay.bean.NewOrderDetails;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.bean.OrderOperation;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.common.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.LogisticsByOrdersDetailsSax;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.mallutil.ModelUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MyNewGridView;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.RoundCornerImageView;
import com.telsaren.TddPay.view.dialog.CancelOrderReasonDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Adapter
 *
 */
public class NewOrderListAdapter extends BaseAdapter {

    /**
     * Backing list for the rows. It is never reassigned, and setData replaces its contents in
     * place, so getCount, getItem and getItemViewType always read this same instance.
     */
    private List<NewOrderDetails> orderDetailsList = new ArrayList<>();
    /**
     * Request bean for confirm receipt. getData rebuilds it for each request, and the success
     * handler of requestReceiveGoods replaces it with the parsed response.
     */
    private OrderDetails orderDetails;
    /**
     * Evaluation payload shared by every row. initReceiveData and the evaluate buttons rebuild it
     * and its item list (orderDetailsNumberListS) from the clicked order before the next screen
     * opens, and the item list is cleared right after that screen is started.
     */
    private OrderDetailsNumberList orderDetailsNumberList;
    private OrderDetailsNumber orderDetailsNumber;
    private List<OrderDetailsNumber> orderDetailsNumberListS;
    /**
     * Set by getData to the method name that requestReceiveGoods' method() returns, so getData has
     * to run before that request goes out; requestReceiveGoods does this by calling getData first.
     */
    private String method;
    /**
     * orderId is the order being confirmed. setConfirmReceiptDialog stores it, and getData and the
     * confirm-receipt success handler read it later from the dialog callback path.
     */
    private String orderId, newOrderId;
    private Context mContext;
    private ShopOrderDetails orderDetail;
    private ShopOrderDetails payOrderDetails;
    private boolean isRight = false;
    private GlobalVariable _global;
    /**
     * traderPasswd holds what the balance dialog received, or the fixed value used for
     * pay-on-delivery orders, until getData hashes it. tmp holds the detailIds string while it is
     * trimmed.
     */
    private String tmp, traderPasswd;
    /**
     * View type ids returned by getItemViewType. ListView needs them in the range 0 to
     * getViewTypeCount() - 1, which here is 0..3, so a new type needs a new id and a larger count.
     */
    private static final int TYPE_DETAIL = 0;//普通订单(包含多个商品)
    private static final int TYPE_DETAIL_SINGLE = 1;//普通订单(单个商品)
    private static final int TYPE_AGGREGATION = 2;//聚合订单(包含多个商品)
    private static final int TYPE_AGGREGATION_SINGLE = 3;//聚合订单(单个商品)
    private LogisticsList logisticsList;
    // 获取订单信息
    private NewOrderDetails newOrderDetails;
    /**
     * Copied from the order in setConfirmReceiptDialog. The value "1002" skips the pay-password
     * check and makes the dialog callback submit the fixed password instead of the typed one.
     */
    private String isPayOnDelivery;
    // 余额支付对话框
    private RemainBalancePayDialog remainBalancePayDialog;
    /**
     * Bean for findOrderMultiIPA. It is built with only ordersId for the request, then built again
     * in the response with image, count and courier fields.
     */
    private OrderDetailsNumberList queryDetailsNumberList;
    /**
     * Callback into the list activity that reloads the orders. Only the two-argument constructor
     * sets it, and extend, delete and cancel call it with no null check, so an adapter offering
     * those actions must be built with that constructor.
     */
    private NewAllOrderListAcitvity.RefreshData refreshData;

    /**
     * Leaves mContext, _global and refreshData null, so any method here that uses the context or
     * the reload callback needs one of the other constructors.
     */
    public NewOrderListAdapter() {
    }

    /**
     * The context must be the hosting activity: handlers cast it to BaseActivity and to
     * NewAllOrderListAcitvity. refreshData stays null with this constructor.
     */
    public NewOrderListAdapter(Context context) {
        mContext = context;

        _global = GlobalVariable.getInstance();
    }

    //增加接口用于刷新数据
    public NewOrderListAdapter(Context context, NewAllOrderListAcitvity.RefreshData refreshData) {
        mContext = context;
        this.refreshData = refreshData;
        _global = GlobalVariable.getInstance();
    }


    /**
     * Gives 0 for an empty list, otherwise its size, so the ListView never asks for a position
     * outside the list.
     */
    @Override
    public int getCount() {
        return orderDetailsList != null && orderDetailsList != null && orderDetailsList.size() > 0 ? orderDetailsList.size() : 0;
    }

    /**
     * Null only when the list is empty; an out-of-range position on a non-empty list throws from
     * List.get.
     */
    @Override
    public NewOrderDetails getItem(int position) {
        return orderDetailsList != null && orderDetailsList.size() > 0 ? orderDetailsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the items into the existing list. It does not call notifyDataSetChanged, so the
     * caller has to do that before the ListView redraws. A null argument throws from addAll after
     * the list has already been cleared.
     */
    public void setData(List<NewOrderDetails> listDatas) {
        orderDetailsList.clear();
        orderDetailsList.addAll(listDatas);
    }

    /**
     * 判断该笔订单的布局类型
     * 0：普通订单，多个商品
     * 1：普通订单，单个商品
     * 2：聚合订单，多个商品
     * 3：聚合订单，单个商品
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Example: isOrderTotal "1002" with 3 items gives TYPE_AGGREGATION (2); any other value,
        // null included, with 1 item gives TYPE_DETAIL_SINGLE (1). An order with no items also
        // gets a single-item type, because only size > 1 picks a multi type. getOrdersListDetail()
        // must not return null here.
        String isTotal = getItem(position).getIsOrderTotal();//是否为聚合订单
        int size = getItem(position).getOrdersListDetail().size();
        //聚合订单
        if ("1002".equals(isTotal)) {
            return size > 1 ? TYPE_AGGREGATION : TYPE_AGGREGATION_SINGLE;
        } else {//非聚合订单
            return size > 1 ? TYPE_DETAIL : TYPE_DETAIL_SINGLE;
        }
    }

    /**
     * Must match the number of distinct values getItemViewType can return, four here. Otherwise
     * the ListView recycler could hand a row a view that was built for another type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }


    /**
     * With no view to reuse, it creates the holder for the row's type and takes its view.
     * Otherwise it gets the holder back from the view's tag, so each holder's view must carry its
     * holder as tag. ListView passes only a convertView of the same view type, so each cast
     * matches the holder that built it. bindHolderView then fills the view from this position's
     * order.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<NewOrderDetails> holder = null;
        int type = getItemViewType(position);
        if (null == convertView) {
            switch (type) {
                case TYPE_DETAIL:
                    holder = new NormalOrderListItemHolder();
                    convertView = holder.getHolderView();
                    break;
                case TYPE_DETAIL_SINGLE:
                    holder = new NormalOrderListSingleItemHolder();
                    convertView = holder.getHolderView();
                    break;
                case TYPE_AGGREGATION:
                    holder = new AggregatedOrderListItemHolder();
                    convertView = holder.getHolderView();
                    break;
                case TYPE_AGGREGATION_SINGLE:
                    holder = new AggregatedOrderListSingleItemHolder();
                    convertView = holder.getHolderView();
                    break;
            }
        } else {
            switch (type) {
                case TYPE_DETAIL:
                    holder = (NormalOrderListItemHolder) convertView.getTag();
                    break;
                case TYPE_DETAIL_SINGLE:
                    holder = (NormalOrderListSingleItemHolder) convertView.getTag();
                    break;
                case TYPE_AGGREGATION:
                    holder = (AggregatedOrderListItemHolder) convertView.getTag();
                    break;
                case TYPE_AGGREGATION_SINGLE:
                    holder = (AggregatedOrderListSingleItemHolder) convertView.getTag();
                    break;
            }
        }

        // All four types pass this check, so every row is bound on each call.
        if (TYPE_AGGREGATION == type || TYPE_AGGREGATION_SINGLE == type || TYPE_DETAIL == type || TYPE_DETAIL_SINGLE == type) {
            holder.bindHolderView(getItem(position));
        }
        return convertView;
    }

    /**
     * 查看物流：先查询订单物流信息，再按单物流/多物流跳转
     */
    private void findOrderMultiIPA(final NewOrderDetails orderDetails) {
        // Sends findOrderMultiIPA with only the order id. Response codes 551001 and 551002 both
        // build courier info and then branch on isManylogistics: "1002" fetches the list through
        // getLogisticsByOrdersDetails, "1001" opens the single logistics details screen, and any
        // other value opens nothing. Other codes show errorInfo in a one-button dialog; a request
        // failure shows the generic failure dialog.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Replaces the request bean that getEncryptionParam built, so the response fields
                // start from an empty bean.
                queryDetailsNumberList = new OrderDetailsNumberList();
                if (respCode == 551001) {
                    if (orderDetails != null) {
                        // Uses only the first item of the order for the image and count.
                        if (orderDetails.getOrdersListDetail() != null && orderDetails.getOrdersListDetail().get(0) != null) {
                            NewOrder newOrder = orderDetails.getOrdersListDetail().get(0);
                            String goodsImg = newOrder.getOdGoodsImg();
                            if (!TextUtils.isEmpty(goodsImg)) {
                                // The image field can hold several comma-separated URLs, and only
                                // the first goes into the bean; for example "a.jpg,b.jpg" gives
                                // "a.jpg".
                                String[] imageArr = goodsImg.split(",");
                                queryDetailsNumberList.setImageUrl(imageArr[0]);
                            }
                            String byCount = newOrder.getBycount();
                            if (!TextUtils.isEmpty(byCount)) {
                                queryDetailsNumberList.setGoodCount(byCount);
                            }
                        }
                        queryDetailsNumberList.setPostalIDS(orderDetails.getPostalIDS());
                        queryDetailsNumberList.setOrdersID(orderDetails.getOrdersID());
                        queryDetailsNumberList.setExpCompanyName(orderDetails.getExpCompanyName());
                        queryDetailsNumberList.setExpCompanyCode(orderDetails.getExpCompanyCode());
                        queryDetailsNumberList.setSellerNumber(orderDetails.getSellerNumber());
                        // Single-logistics orders go straight to the details screen.
                        // Multi-logistics orders need a second request for the list first.
                        if ("1002".equals(orderDetails.getIsManylogistics())) {
                            //多物流
                            getLogisticsByOrdersDetails(orderDetails);
                        } else if ("1001".equals(orderDetails.getIsManylogistics())) {
                            //单物流
                            Intent logistics = new Intent();
                            // IntentBuilder resolves the target activity by class name under the
                            // flavor's directory name. Order id, postal ids and courier name are
                            // then added as extras.
                            logistics = IntentBuilder.setIntent(logistics, FlavorSettings.getInstance().getFileDirectoryName(),
                                    "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", null);
                            logistics.putExtra("ordersID", orderDetails.getOrdersID());
                            logistics.putExtra("expCompanyId", orderDetails.getPostalIDS());
                            logistics.putExtra("expCompanyCode", orderDetails.getExpCompanyName());
                            mContext.startActivity(logistics);
                        }
                    }
                } else if (respCode == 551002) {
                    // This branch needs at least one item; an empty image field leaves the image unset.
                    if (!TextUtils.isEmpty(orderDetails.getOrdersListDetail().get(0).getOdGoodsImg())) {
                        queryDetailsNumberList.setImageUrl(orderDetails.getOrdersListDetail().get(0).getOdGoodsImg().split(",")[0]);
                    }
                    // Sums bycount over every item, and goodCount is rewritten on each pass, so it
                    // ends as the total. For example counts "2" and "3" end as "5". parseInt
                    // throws NumberFormatException on a blank or non-numeric count, and that
                    // exception leaves responseXML.
                    int count = 0;
                    for (int i = 0; i < orderDetails.getOrdersListDetail().size(); i++) {
                        count += Integer.parseInt(orderDetails.getOrdersListDetail().get(i).getBycount());
                        queryDetailsNumberList.setGoodCount(String.valueOf(count));
                    }
                    queryDetailsNumberList.setPostalIDS(orderDetails.getPostalIDS());
                    System.out.println("orderDetails.getOrdersID():" + orderDetails.getOrdersID());
                    queryDetailsNumberList.setOrdersID(orderDetails.getOrdersID());
                    queryDetailsNumberList.setExpCompanyName(orderDetails.getExpCompanyName());
                    queryDetailsNumberList.setExpCompanyCode(orderDetails.getExpCompanyCode());
                    // Only this response branch sets a logistic status text on the bean.
                    queryDetailsNumberList.setLogisticStatus("发货中");
                    queryDetailsNumberList.setSellerNumber(orderDetails.getSellerNumber());
                    if ("1002".equals(orderDetails.getIsManylogistics())) {
                        getLogisticsByOrdersDetails(orderDetails);
                    } else if ("1001".equals(orderDetails.getIsManylogistics())) {
                        Intent logistics = new Intent();
                        logistics = IntentBuilder.setIntent(logistics, FlavorSettings.getInstance().getFileDirectoryName(),
                                "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", null);
                        logistics.putExtra("ordersID", orderDetails.getOrdersID());
                        logistics.putExtra("expCompanyId", orderDetails.getPostalIDS());
                        logistics.putExtra("expCompanyCode", orderDetails.getExpCompanyName());
                        mContext.startActivity(logistics);
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, mContext.getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The request carries only ordersId. The first name array names the request field,
                // and the second names the bean property set just above.
                queryDetailsNumberList = new OrderDetailsNumberList();
                queryDetailsNumberList.setOrdersId(orderDetails.getOrdersID());
                return new Object[]{"shopMall053", new String[]{"ordersId"}, new String[]{"ordersId"}, queryDetailsNumberList};
            }

            @Override
            public String method() {
                return "findOrderMultiIPA";
            }

            @Override
            public void failured(String errorInfo) {
                // Shows the generic failure dialog rather than errorInfo when the request itself
                // fails.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 付款：请求支付金额后跳转选择支付方式
     */
    private void requestAmount(final String orderArray, final String orderId) {
        // Asks the server for payment info for orderArray. When the response parses, it opens
        // PayMethodActivity with a PayInfoBean holding the pay id, total and name, plus orderId
        // and orderArray. Normal rows pass their own order id as both arguments; aggregated rows
        // pass getTotalOrdersDetail as the array and the row's order id. The pay loading dialog
        // opened in getEncryptionParam is closed on the response path and on the failure path.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                DialogUtil.dismissPayDialog();
                if (551001 == respCode) {
                    payOrderDetails = new PayMentListInfoSax().parseXML(response);
                    // A null parse result ends here with nothing shown: the loading dialog is
                    // already closed and no screen opens.
                    if (payOrderDetails != null) {
                        // The "1069" consume type matches the consumType 1069 sent in the request,
                        // so the pay screen gets the same type.
                        PayInfoBean payInfoBean = new PayInfoBean("1069", payOrderDetails.getPayOrdId(),
                                payOrderDetails.getTotalAmount(), payOrderDetails.getOrdersName());
                        payInfoBean.ordersId = orderId;
                        payInfoBean.orderArray = orderArray;
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfoBean);
                        mContext.startActivity(intent);
                    }
                } else {
                    // Any response code other than 551001 shows errorInfo in a one-button dialog.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public String method() {
                return "ordersPayment";
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                // The loading dialog opens while the parameters are built, just before the request
                // goes out. responseXML and failured both close it.
                DialogUtil.showPayLoadingDialog(mContext);
                ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
                shopOrderDetails.setOrdIdArray(orderArray);
                shopOrderDetails.setConsumType(1069);
                // The two name arrays pair up by position, so the ordersArray request field is
                // filled from the bean's ordIdArray.
                return new Object[]{"shopMall51New", new String[]{"ordersArray", "consumType"},
                        new String[]{"ordIdArray", "consumType"}, shopOrderDetails};
            }

            @Override
            public void failured(String errorInfo) {
                DialogUtil.dismissPayDialog();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 确认收货请求参数，交易密码以SHA-512值提交
     */
    private Object[] getData() {
        // Builds the confirm-receipt parameters. The password goes into the request as the SHA-512
        // value that NetworkJNI writes into RefSha512Value, not as typed. It reads orderId and
        // traderPasswd, so setConfirmReceiptDialog and the dialog callback must have set both, and
        // it sets method for requestReceiveGoods.
        orderDetails = new OrderDetails();
        NetworkJNI networkJni = NetworkJNI.getInstance();
        RefSha512Value passrefSha512Value = new RefSha512Value();
        networkJni.getSha512Value(traderPasswd, passrefSha512Value);
        orderDetails.setOrdersId(orderId);
        orderDetails.setType("1001");
        orderDetails.setPassWord(passrefSha512Value.GetDest());
        method = "confirmTheGoods";
        return new Object[]{"shopMall25", new String[]{"ordersID", "type", "passWord"},
                new String[]{"OrdersId", "type", "passWord"}, orderDetails};
    }

    /**
     * 组装确认收货后评价页所需的商品信息
     */
    private void initReceiveData(NewOrderDetails mData) {
        // Copies each item into an OrderDetailsNumber with its goods name Base64-decoded, so
        // requestReceiveGoods can hand the list to PaySuccessActivity. A decoding error stops the
        // loop and is only printed, leaving a partial list, and the method still returns normally.
        try {
            orderDetailsNumberList = new OrderDetailsNumberList();
            orderDetailsNumberListS = new ArrayList<OrderDetailsNumber>();
            for (int i = 0; i < mData.getOrdersListDetail().size(); i++) {
                orderDetailsNumber = new OrderDetailsNumber();
                orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(mData.getOrdersListDetail().get(i).getGoodsName()));
                orderDetailsNumber.setFormatName1(mData.getOrdersListDetail().get(i).getFormatName1());
                orderDetailsNumber.setHasValue1(mData.getOrdersListDetail().get(i).getHasValue1());
                orderDetailsNumber.setBycount(mData.getOrdersListDetail().get(i).getBycount());
                orderDetailsNumber.setMemberPrice(mData.getOrdersListDetail().get(i).getMemberPrice());
                orderDetailsNumber.setGoodsImg(mData.getOrdersListDetail().get(i).getOdGoodsImg());
                orderDetailsNumber.setGoodsId(mData.getOrdersListDetail().get(i).getGoodsId());
                orderDetailsNumber.setDetailId(mData.getOrdersListDetail().get(i).getDetailId());
                orderDetailsNumberListS.add(orderDetailsNumber);
            }
            tmp = mData.getDetailIds();
            if (!TextUtils.isEmpty(tmp)) {
                // Cuts detailIds at its last '#'; for example "11#12#" gives "11#12". A non-empty
                // value needs at least one '#', because lastIndexOf returns -1 otherwise and
                // substring then throws.
                orderDetailsNumberList.setDetailId(tmp.substring(0, tmp.lastIndexOf("#")));
            }
            orderDetailsNumberList.setOrdersID(mData.getOrdersID());
            orderDetailsNumberList.setSelfFlag("1001");
            orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认收货
     */
    private void requestReceiveGoods() {
        // Takes the parameters from getData once, before the request object is built, so the
        // hashed password and method are fixed from then on. On 551001 it opens PaySuccessActivity
        // with the order id, the detail id and the list from initReceiveData. Other codes go to
        // loadFailed with errorInfo, and a request failure shows errorInfo in a dialog.
        final Object[] data = getData();
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                DialogUtil.dismissDialog();
                if (respCode == 551001) {
                    // orderDetails takes the parsed response. The launched screen gets only
                    // orderId and the evaluation list.
                    orderDetails = (OrderDetails) XmlUtil.getXmlObject(response, OrderDetails.class, "column");
                    Intent intent = new Intent(mContext, PaySuccessActivity.class);
                    intent.putExtra("OrderId", orderId);
                    intent.putExtra("detailId", orderDetailsNumberList.getDetailId());
                    intent.putExtra("OrderDetailsNumberList", orderDetailsNumberList);
                    mContext.startActivity(intent);
                    // The shared item list is cleared only after startActivity has been called for
                    // the success screen.
                    if (orderDetailsNumberListS != null) {
                        orderDetailsNumberListS.clear();
                    }
                } else {
                    loadFailed(errorInfo);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                return data;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the flags it is given and always passes true for both to the base
                // handler.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public String method() {
                return method;
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 多物流订单：查询物流列表
     */
    public void getLogisticsByOrdersDetails(final NewOrderDetails orderDetails) {
        // Fetches the logistics list for a multi-logistics order and opens OrderQueryListActivity
        // with it, stamped with the order's create time. Codes other than 551001 and a null parse
        // open nothing and show no message; a request failure shows the generic failure dialog.
        // mContext must be a BaseActivity for the launch cast.
        new HttpRequest(mContext, true) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    logisticsList = new LogisticsByOrdersDetailsSax().parseXML(response);
                    if (logisticsList != null) {
                        logisticsList.setTime(orderDetails.getCreateTime());
                        ((BaseActivity) mContext).startToNextActivity(OrderQueryListActivity.class, new DataPacket[]{logisticsList});
                    }
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                NewOrderDetailsNumberList newOrderDetailsNumberList1 = new NewOrderDetailsNumberList();
                newOrderDetailsNumberList1.setOrdersId(orderDetails.getOrdersID());
                return new Object[]{"shopMall2075", new String[]{"ordersId"}, new String[]{"ordersId"}, newOrderDetailsNumberList1};
            }

            @Override
            public String method() {
                return "findLogisticsByOrdersDetails";
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 延长收货
     */
    public void requestExtendedOrder(final String ordersId) {
        // Asks the server to extend receipt for one order and reloads the list on 551001. Other
        // codes and failures are dropped without a message, and refreshData must be set.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    refreshData.requestData();
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                OrderOperation orderOperation = new OrderOperation();
                orderOperation.setOrdersId(ordersId);
                // Same one-field request shape as againBuy and delOrder; only the code and method
                // name differ.
                return new Object[]{"shopMall2015", new String[]{"ordersId"}, new String[]{"ordersId"}, orderOperation};
            }

            @Override
            public String method() {
                return "extendedOrder";
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequest();
    }

    /**
     * 再次购买，成功后跳转购物车
     */
    public void requestAgainBuy(final String ordersId) {
        // On 551001 it opens the cart container, resolved by class name through IntentBuilder.
        // Other codes and failures show nothing, and the list is not reloaded.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                            "com.telsaren.TddPay.activity.shop.cart.CartContainer", null);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                OrderOperation orderOperation = new OrderOperation();
                orderOperation.setOrdersId(ordersId);
                return new Object[]{"shopMall2083", new String[]{"ordersId"}, new String[]{"ordersId"}, orderOperation};
            }

            @Override
            public String method() {
                return "againBuy";
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequest();
    }

    /**
     * 删除订单
     */
    public void requestDeleteOrder(final String ordersId) {
        // On 551001 it shows the delete-success toast through the hosting NewAllOrderListAcitvity
        // and reloads the list, so mContext must be that activity and refreshData must be set.
        // Other outcomes are silent.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    ((NewAllOrderListAcitvity) mContext).toastPlay(ApplicationContext.getString(R.string.delete_order_success),
                            ApplicationContext.getContext());
                    refreshData.requestData();
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                OrderOperation orderOperation = new OrderOperation();
                orderOperation.setOrdersId(ordersId);
                return new Object[]{"shopMall2084", new String[]{"ordersId"}, new String[]{"ordersId"}, orderOperation};
            }

            @Override
            public String method() {
                return "delOrder";
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequest();
    }

    /**
     * 确认收货对话框（输入交易密码，货到付款时不校验密码）
     */
    private void setConfirmReceiptDialog(final NewOrderDetails mData) {
        // Amount shown in the dialog: for seller "redbasket" it is the first item's prestoreMoney,
        // left as "" when that is empty; for others it is the order amount. orderId and
        // isPayOnDelivery are kept on the adapter because the dialog callback and getData read
        // them later.
        String orderAmount = "";
        if ("redbasket".equals(mData.getSellerNumber())) {
            if (!TextUtils.isEmpty(mData.getOrdersListDetail().get(0).getPrestoreMoney())) {
                orderAmount = mData.getOrdersListDetail().get(0).getPrestoreMoney();
            }
        } else {
            orderAmount = mData.getAmount();
        }
        orderId = mData.getOrdersID();
        isPayOnDelivery = mData.getPayOnDelivery();
        // Only orders not paid on delivery check for a pay password. The check runs alongside the
        // dialog, which is still shown either way.
        if (!"1002".equals(isPayOnDelivery)) {
            checkPayPassword();
        }
        // When input finishes, the callback picks the password, closes the dialog, builds the
        // evaluation list and only then sends the request, because requestReceiveGoods reads that
        // list in its success handler.
        remainBalancePayDialog = new RemainBalancePayDialog((NewAllOrderListAcitvity) mContext, orderAmount, "请先确认已收货", true,
                new PayPswKeyBoardUtil.InputFinishListener() {
                    @Override
                    public void inputHasOver(String text) {
                        if ("1002".equals(isPayOnDelivery)) {
                            // Pay-on-delivery orders submit this fixed value instead of what was
                            // typed; getData still hashes it like any other password.
                            traderPasswd = "000000";
                        } else {
                            traderPasswd = text;
                        }
                        remainBalancePayDialog.dismiss();
                        initReceiveData(mData);
                        requestReceiveGoods();
                    }
                });
        if (remainBalancePayDialog != null) {
            remainBalancePayDialog.show();
        }
    }

    /**
     * 未设置交易密码时跳转设置
     */
    private void checkPayPassword() {
        // Asks whether a pay password is set and, if not, goes to the screen that sets it. Nothing
        // happens when one exists.
        IsSetPayPasswordTool.checkIsSet((NewAllOrderListAcitvity) mContext, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (!isSet) {
                    JumpResetPayPasswordUtil.toResetPayPassword(mContext);
                }
            }
        });
    }

    /**
     * 取消订单（选择取消原因）
     */
    private void cancelOrder(String orderId) {
        // Shows the cancel-reason dialog for this order. When it finishes, the list reloads
        // through refreshData, so the adapter needs the two-argument constructor.
        DialogManager.get((NewAllOrderListAcitvity) mContext, CancelOrderReasonDialog.class).showInfo(orderId,
                new CancelOrderReasonDialog.OnCancelOrderListener() {
                    @Override
                    public void onFinish() {
                        refreshData.requestData();
                    }
                });
    }

    /**
     * 普通多个（一个订单多个商品）
     */
    public class NormalOrderListItemHolder extends BaseHolder<NewOrderDetails> {

        //订单布局UI
        private View mNormalRootView;

        private RoundCornerImageView iv_good_detail_img1, iv_good_detail_img2, iv_good_detail_img3, iv_good_detail_img4;
        private ImageView[] iv_good_detail_imgs = {iv_good_detail_img1, iv_good_detail_img2, iv_good_detail_img3, iv_good_detail_img4};

        //外层点击事件
        private RelativeLayout rl_normal_order_title, rl_normal_order_details;
        private LinearLayout ll_normal_order_bottom;
        private TextView tv_order_state, tv_shop_name;
        private TextView tv_goods_number, tv_goods_total, tv_goods_freight_tariff;
        private Button bt_left_handle_order, bt_middle_handle_order, bt_right_handle_order;
        private HorizontalScrollView hs;
        private MyNewGridView gv_order_list;//商品列表

        /**
         * Inflates the multi-goods row with the application context and keeps every child view
         * used later, so binding does no view lookups.
         */
        @Override
        protected View initHolderView() {
            mNormalRootView = View.inflate(ApplicationContext.getContext(), R.layout.item_orderlist_lv_normal, null);

            hs = (HorizontalScrollView) mNormalRootView.findViewById(R.id.hs);
            rl_normal_order_title = (RelativeLayout) mNormalRootView.findViewById(R.id.rl_normal_order_title);
            tv_shop_name = (TextView) mNormalRootView.findViewById(R.id.tv_shop_name);
            tv_order_state = (TextView) mNormalRootView.findViewById(R.id.tv_order_state);

            // 订单详情 (包含一个GridView和下方的数量、合计等内容)
            gv_order_list = (MyNewGridView) mNormalRootView.findViewById(R.id.gv_order_list);
            rl_normal_order_details = (RelativeLayout) mNormalRootView.findViewById(R.id.rl_normal_order_details);
            tv_goods_number = (TextView) mNormalRootView.findViewById(R.id.tv_goods_number);
            tv_goods_total = (TextView) mNormalRootView.findViewById(R.id.tv_goods_total);
            tv_goods_freight_tariff = (TextView) mNormalRootView.findViewById(R.id.tv_goods_freight_tariff);
            // 底部三个按钮             订单处理
            ll_normal_order_bottom = (LinearLayout) mNormalRootView.findViewById(R.id.ll_normal_order_bottom);
            bt_left_handle_order = (Button) mNormalRootView.findViewById(R.id.bt_left_handle_order);
            bt_middle_handle_order = (Button) mNormalRootView.findViewById(R.id.bt_middle_handle_order);
            bt_right_handle_order = (Button) mNormalRootView.findViewById(R.id.bt_right_handle_order);

            return mNormalRootView;
        }

        @Override
        protected void UpdateHolderView(NewOrderDetails data) {
            // mData is the holder's current order. The click listeners read it when tapped, not
            // when bound, so a recycled row always acts on the order bound last. State and shop
            // texts keep their old value when the new order's field is empty.
            mData = data;
            // 订单状态
            if (!TextUtils.isEmpty(data.getPostalPayTypeDes())) {
                tv_order_state.setText(data.getPostalPayTypeDes());
            }

            // 商铺名称
            if (!TextUtils.isEmpty(data.getShopName())) {
                try {
                    tv_shop_name.setText(StringConverter.decodeBase64(data.getShopName()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // 订单详情信息
            if (data.getOrdersListDetail() != null && data.getOrdersListDetail().size() > 0) {

                // Rows reach this holder only with more than one item, so this block runs for each
                // of them. Each item becomes one grid column, fed by OrderListAdapter.
                OrderListAdapter orderListAdapter = new OrderListAdapter(mContext, data.getOrdersListDetail(), data.getOrdersID(), data.getTotalOrdersDetail());
                // The grid width is the column width for n items plus (n + 1) gaps of 9dp. With 3
                // items that is calcDensityUnit(69, 3) plus 4 × dip2px(9), set so the n fixed
                // columns from setNumColumns stay in one row.
                int with = (int) ModelUtil.calcDensityUnit(mContext, 69, data.getOrdersListDetail().size());
                int aWith = (data.getOrdersListDetail().size() + 1) * (int) DisplayUtil.dip2px(mContext, 9) + with;
                int itemtwith = (int) ModelUtil.calcDensityUnit(mContext, 69);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(aWith, LinearLayout.LayoutParams.WRAP_CONTENT);
                gv_order_list.setLayoutParams(layoutParams);
                gv_order_list.setPadding((int) DisplayUtil.dip2px(mContext, 0), 0, 0, 0);
                gv_order_list.setColumnWidth(itemtwith);
                gv_order_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
                gv_order_list.setStretchMode(GridView.NO_STRETCH);
                gv_order_list.setNumColumns((data.getOrdersListDetail().size()));
                gv_order_list.setHorizontalSpacing((int) DisplayUtil.dip2px(mContext, 9));
                gv_order_list.setAdapter(orderListAdapter);


                // 商品数量
                int count = 0;
                // The item count is the sum of bycount; for example 2 + 1 + 4 shows 共7件商品.
                // Integer.valueOf throws on a blank or non-numeric count.
                for (int i = 0; i < data.getOrdersListDetail().size(); i++) {
                    count += Integer.valueOf(data.getOrdersListDetail().get(i).getBycount());
                }
                tv_goods_number.setText("共" + count + "件商品");
                // redbasket orders take their total from the first item's prestoreMoney, the same
                // value setConfirmReceiptDialog shows. Other orders use the order amount.
                if ("redbasket".equals(data.getSellerNumber())) {
                    tv_goods_total.setText("总价：￥" + JudgmentLegal.formatMoney("0.00", data.getOrdersListDetail().get(0).getPrestoreMoney(), 100.0));
                } else {
                    tv_goods_total.setText("总价：￥" + JudgmentLegal.formatMoney("0.00", data.getAmount(), 100.0));
                }
                String freight = "含运费￥" + JudgmentLegal.formatMoney("0.00", data.getSumFreight(), 100.0);
                String tariff = "关税￥" + JudgmentLegal.formatMoney("0.00", data.getSumTariff(), 100.0);
                String freightTariff;
                // The tariff is added only when ordersReserveType is "1010", giving text like
                // (含运费￥5.00，关税￥3.00). Otherwise only the freight is shown.
                if ("1010".equals(data.getOrdersReserveType())) {
                    freightTariff = freight + "，" + tariff;
                } else {
                    freightTariff = freight;
                }
                tv_goods_freight_tariff.setText("(" + freightTariff + ")");
                // 订单底部（支付、选择优惠券、确认收货等）
                if ("1001".equals(data.getPostalPayType())) {
                    //待付款
                    ll_normal_order_bottom.setVisibility(View.VISIBLE);
                    // Labels and visibility are set by postalPayType, and the listeners below
                    // dispatch on the same codes, so a button's label and its action must be
                    // changed together.
                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_middle_handle_order.setText("取消订单");
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                    bt_right_handle_order.setText("付款");
                    bt_right_handle_order.setVisibility(View.VISIBLE);
                } else if ("1002".equals(data.getPostalPayType())) {
                    //待发货
                    if (!"1000".equals(data.getOutState())) {
                        // In state 1002 logistics is offered only when outState is not "1000".
                        // With "1000" the whole bottom bar is hidden.
                        ll_normal_order_bottom.setVisibility(View.VISIBLE);
                        bt_middle_handle_order.setText("查看物流");
                        bt_middle_handle_order.setVisibility(View.VISIBLE);
                    } else {
                        ll_normal_order_bottom.setVisibility(View.GONE);
                        bt_middle_handle_order.setVisibility(View.GONE);
                    }
                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_right_handle_order.setVisibility(View.GONE);
                } else if ("1003".equals(data.getPostalPayType())) {
                    //待收货
                    ll_normal_order_bottom.setVisibility(View.VISIBLE);
                    if ("1001".equals(data.getProlong())) {
                        //可延长
                        bt_left_handle_order.setText("延长收货");
                        bt_left_handle_order.setVisibility(View.VISIBLE);
                    } else if ("1002".equals(data.getProlong())) {
                        //不可延长
                        bt_left_handle_order.setVisibility(View.GONE);
                    }
                    bt_middle_handle_order.setText("查看物流");
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                    bt_right_handle_order.setText("确认收货");
                    bt_right_handle_order.setVisibility(View.VISIBLE);
                } else if ("1004".equals(data.getPostalPayType())
                        || "1006".equals(data.getPostalPayType())) {
                    //已完成
                    ll_normal_order_bottom.setVisibility(View.VISIBLE);
                    // Delete is shown only for 1006; 1004 hides it, while both states share the
                    // rest of this branch.
                    if ("1006".equals(data.getPostalPayType())) {
                        //显示删除订单
                        bt_left_handle_order.setVisibility(View.VISIBLE);
                    } else {
                        bt_left_handle_order.setVisibility(View.GONE);
                    }
                    bt_left_handle_order.setText("删除订单");

                    // The evaluate button is shown whenever isAddEval is "1001". Its label comes
                    // from ifComment, and if ifComment is neither code the label is left as it
                    // was.
                    if ("1001".equals(data.getIsAddEval())) {
                        if ("1001".equals(data.getIfComment())) {
                            //待评价
                            bt_middle_handle_order.setText("评价订单");
                        } else if ("1002".equals(data.getIfComment())) {
                            //待追加
                            bt_middle_handle_order.setText("追加评价");
                        }
                        bt_middle_handle_order.setVisibility(View.VISIBLE);
                    } else {
                        bt_middle_handle_order.setVisibility(View.GONE);
                    }
                    // redbasket orders never show buy again.
                    if ("redbasket".equals(data.getSellerNumber())) {
                        bt_right_handle_order.setVisibility(View.GONE);
                    } else {
                        bt_right_handle_order.setText("再次购买");
                        bt_right_handle_order.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_normal_order_bottom.setVisibility(View.GONE);
                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_middle_handle_order.setVisibility(View.GONE);
                    bt_right_handle_order.setVisibility(View.GONE);
                }

                // A tap on the title opens the seller's shop page with a Zone that carries the
                // seller number.
                rl_normal_order_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Zone zone = new Zone();
                        zone.setMemberNo(mData.getSellerNumber());
                        ((BaseActivity) mContext).startToNextActivity(NewShopMainActivity.class, new DataPacket[]{zone});
                    }
                });
                // Grid taps and taps on the details area both open order details with detailIds
                // minus its last character; "11#12#" gives "11#12". An empty detailIds makes
                // substring throw.
                gv_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, NewOrderDetailsActivity.class);
                        intent.putExtra("ordersId", mData.getOrdersID());
                        String ids = mData.getDetailIds();
                        String detailIds = ids.substring(0, ids.length() - 1);
                        intent.putExtra("detailId", detailIds);
                        mContext.startActivity(intent);
                    }
                });
                rl_normal_order_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewOrderDetailsActivity.class);
                        intent.putExtra("ordersId", mData.getOrdersID());
                        String ids = mData.getDetailIds();
                        String detailIds = ids.substring(0, ids.length() - 1);
                        intent.putExtra("detailId", detailIds);
                        mContext.startActivity(intent);
                    }
                });

                // Right button: 1001 pays, with the order id as both the id array and the id; 1003
                // opens the confirm-receipt dialog; 1004 and 1006 buy again. Other states do
                // nothing.
                bt_right_handle_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newOrderDetails = mData;
                        if ("1001".equals(mData.getPostalPayType())) {
                            //待付款
                            requestAmount(mData.getOrdersID(), mData.getOrdersID());
                        } else if ("1003".equals(mData.getPostalPayType())) {
                            //待收货 前往确认
                            setConfirmReceiptDialog(mData);
                        } else if ("1004".equals(mData.getPostalPayType())
                                || "1006".equals(mData.getPostalPayType())) {
                            //已完成 再次购买
                            requestAgainBuy(mData.getOrdersID());
                        }
                    }
                });

                // Middle button: 1001 cancels, 1002 and 1003 show logistics, and 1004 and 1006
                // open evaluation when isAddEval is "1001". A Base64 decoding error while building
                // evaluation data is only printed.
                bt_middle_handle_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if ("1001".equals(mData.getPostalPayType())) {
                                //待付款 取消订单
                                cancelOrder(mData.getOrdersID());
                            } else if ("1002".equals(mData.getPostalPayType())
                                    || "1003".equals(mData.getPostalPayType())) {
                                //待发货、待收货 查看物流
                                findOrderMultiIPA(mData);
                            } else if ("1004".equals(mData.getPostalPayType())
                                    || "1006".equals(mData.getPostalPayType())) {
                                if ("1001".equals(mData.getIsAddEval())) {
                                    //待评价（多笔）
                                    orderDetailsNumberList = new OrderDetailsNumberList();
                                    orderDetailsNumberListS = new ArrayList<OrderDetailsNumber>();
                                    if (mData.getOrdersListDetail().size() > 0) {
                                        if ("1001".equals(mData.getIfComment())) {
                                            //评价订单
                                            for (int i = 0; i < mData.getOrdersListDetail().size(); i++) {
                                                orderDetailsNumber = new OrderDetailsNumber();
                                                orderDetailsNumber.setGoodsName(JudgmentLegal.decodeBase64(mData.getOrdersListDetail().get(i).getGoodsName()));
                                                orderDetailsNumber.setFormatName1(mData.getOrdersListDetail().get(i).getFormatName1());
                                                orderDetailsNumber.setHasValue1(mData.getOrdersListDetail().get(i).getHasValue1());
                                                orderDetailsNumber.setBycount(mData.getOrdersListDetail().get(i).getBycount());
                                                orderDetailsNumber.setMemberPrice(mData.getOrdersListDetail().get(i).getMemberPrice());
                                                orderDetailsNumber.setGoodsImg(mData.getOrdersListDetail().get(i).getOdGoodsImg());
                                                orderDetailsNumber.setGoodsId(mData.getOrdersListDetail().get(i).getGoodsId());
                                                orderDetailsNumber.setDetailId(mData.getOrdersListDetail().get(i).getDetailId());
                                                orderDetailsNumberListS.add(orderDetailsNumber);
                                            }
                                            tmp = mData.getDetailIds();
                                            if (!TextUtils.isEmpty(tmp)) {
                                                orderDetailsNumberList.setDetailId(tmp.substring(0, tmp.lastIndexOf("#")));
                                            }
                                            orderDetailsNumberList.setOrdersID(mData.getOrdersID());
                                            orderDetailsNumberList.setSelfFlag("1001");
                                            orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
                                            ((BaseActivity) mContext).startToNextActivity(NewGoodsEvaluation.class, new DataPacket[]{orderDetailsNumberList});
                                            orderDetailsNumberListS.clear();
                                        } else if ("1002".equals(mData.getIfComment())) {
                                            //追加评价
                                            for (int i = 0; i < mData.getOrdersListDetail().size(); i++) {
                                                orderDetailsNumber = new OrderDetailsNumber();
                                                orderDetailsNumber.setGoodsName(JudgmentLegal.decodeBase64(mData.getOrdersListDetail().get(i).getGoodsName()));
                                                orderDetailsNumber.setFormatName1(mData.getOrdersListDetail().get(i).getFormatName1());
                                                orderDetailsNumber.setHasValue1(mData.getOrdersListDetail().get(i).getHasValue1());
                                                orderDetailsNumber.setBycount(mData.getOrdersListDetail().get(i).getBycount());
                                                orderDetailsNumber.setMemberPrice(mData.getOrdersListDetail().get(i).getMemberPrice());
                                                orderDetailsNumber.setGoodsImg(mData.getOrdersListDetail().get(i).getOdGoodsImg());
                                                orderDetailsNumber.setGoodsId(mData.getOrdersListDetail().get(i).getGoodsId());
                                                orderDetailsNumber.setDetailId(mData.getOrdersListDetail().get(i).getDetailId());
                                                orderDetailsNumberListS.add(orderDetailsNumber);
                                            }
                                            tmp = mData.getDetailIds();
                                            if (!TextUtils.isEmpty(tmp)) {
                                                orderDetailsNumberList.setDetailId(tmp.substring(0, tmp.lastIndexOf("#")));
                                            }
                                            orderDetailsNumberList.setOrdersID(mData.getOrdersID());
                                            orderDetailsNumberList.setSelfFlag("1001");
                                            orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
                                            // A follow-up review passes detailIds minus its last
                                            // character as an extra, next to the list's own
                                            // detailId cut at the last '#'. For "11#12#" both are
                                            // "11#12".
                                            String ids = mData.getDetailIds();
                                            String detailIds = ids.substring(0, ids.length() - 1);
                                            Intent intent = new Intent(mContext, AdditionalEvaluationActivity.class);
                                            intent.putExtra("ordersID", mData.getOrdersID());
                                            intent.putExtra("detailId", detailIds);
                                            intent.putExtra("orderDetailsNumberList", orderDetailsNumberList);
                                            mContext.startActivity(intent);
                                            orderDetailsNumberListS.clear();
                                        }
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Left button: 1003 asks to confirm the extension and 1006 asks to confirm
                // deletion. The listener handed to the dialog sends the request, and other states
                // do nothing.
                bt_left_handle_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1003".equals(mData.getPostalPayType())) {
                            //确认延长收货
                            NewDialogUtil.showTwoBtnTitle(mContext, "确认延长收货时间？", true, "每笔订单只能延长一次哦",
                                    null, "否", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestExtendedOrder(mData.getOrdersID());
                                        }
                                    }, "是", true);
                        } else if ("1006".equals(mData.getPostalPayType())) {
                            //确认删除订单
                            NewDialogUtil.showTwoBtnDialog(mContext, "确认删除订单？", null, "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestDeleteOrder(mData.getOrdersID());
                                }
                            }, "是", true);
                        }
                    }
                });

            }
        }
    }

    /**
     * 普通订单（一个订单单个商品）
     */
    public class NormalOrderListSingleItemHolder extends BaseHolder<NewOrderDetails> {
        //订单布局UI
        private View mNormalSingleRootView;
        private RelativeLayout rl_normal_order_title_single, rl_normal_order_details_single;
        private LinearLayout ll_normal_order_bottom_single;
        private TextView tv_order_state, tv_shop_name;
        private TextView tv_goods_number, tv_goods_total, tv_goods_freight_tariff;
        private RoundCornerImageView iv_good_detail_img;
        private TextView tv_good_detail_name;
        private Button bt_left_handle_order, bt_middle_handle_order, bt_right_handle_order;

        @Override
        protected View initHolderView() {
            // Inflates the single-goods layout, which shows one image and name in place of a grid.
            mNormalSingleRootView = View.inflate(ApplicationContext.getContext(), R.layout.item_orderlist_lv_normal_single, null);
            // 最外层监听事件        订单状态
            rl_normal_order_title_single = (RelativeLayout) mNormalSingleRootView.findViewById(R.id.rl_normal_order_title_single);
            tv_shop_name = (TextView) mNormalSingleRootView.findViewById(R.id.tv_shop_name);
            tv_order_state = (TextView) mNormalSingleRootView.findViewById(R.id.tv_order_state);
            // 订单详情 (商品图片、名称和下方的数量、合计等内容)
            rl_normal_order_details_single = (RelativeLayout) mNormalSingleRootView.findViewById(R.id.rl_normal_order_details_single);
            iv_good_detail_img = (RoundCornerImageView) mNormalSingleRootView.findViewById(R.id.iv_good_detail_img);
            tv_good_detail_name = (TextView) mNormalSingleRootView.findViewById(R.id.tv_good_detail_name);
            tv_goods_number = (TextView) mNormalSingleRootView.findViewById(R.id.tv_goods_number);
            tv_goods_total = (TextView) mNormalSingleRootView.findViewById(R.id.tv_goods_total);
            tv_goods_freight_tariff = (TextView) mNormalSingleRootView.findViewById(R.id.tv_goods_freight_tariff);
            // 底部三个按钮             订单处理
            ll_normal_order_bottom_single = (LinearLayout) mNormalSingleRootView.findViewById(R.id.ll_normal_order_bottom_single);
            bt_left_handle_order = (Button) mNormalSingleRootView.findViewById(R.id.bt_left_handle_order);
            bt_middle_handle_order = (Button) mNormalSingleRootView.findViewById(R.id.bt_middle_handle_order);
            bt_right_handle_order = (Button) mNormalSingleRootView.findViewById(R.id.bt_right_handle_order);

            return mNormalSingleRootView;
        }

        @Override
        protected void UpdateHolderView(NewOrderDetails data) {
            // The state text is cleared when empty, so a recycled row doesn't keep the previous
            // order's state.
            mData = data;
            if (!TextUtils.isEmpty(data.getPostalPayTypeDes())) {
                tv_order_state.setText(data.getPostalPayTypeDes());
            }else {
                tv_order_state.setText("");
            }

            // 商铺名称
            if (!TextUtils.isEmpty(data.getShopName())) {
                try {
                    tv_shop_name.setText(StringConverter.decodeBase64(data.getShopName()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


            // 订单详情信息
            if (data.getOrdersListDetail() != null && data.getOrdersListDetail().size() > 0) {
            	//图片加载
                String[] url = TextUtils.isEmpty(data.getOrdersListDetail().get(0).getOdGoodsImg()) ? new String[0] : data.getOrdersListDetail().get(0).getOdGoodsImg().split(",");
                // An empty image field gives no URLs, so nothing is loaded. Only the first URL
                // is loaded.
                if (!TextUtils.isEmpty(data.getOrdersListDetail().get(0).getOdGoodsImg()) && url.length > 0) {
                    ImageUtil.getInstance().setImage(mContext, url[0], iv_good_detail_img, OptionsCompat.option_cost_fewer_memory(mContext));
                }

                // 商品名称
                if (!TextUtils.isEmpty(data.getOrdersListDetail().get(0).getGoodsName())) {
                    try {
                        tv_good_detail_name.setText(StringConverter.decodeBase64(data.getOrdersListDetail().get(0).getGoodsName()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // 商品
                tv_goods_number.setText("共" + data.getOrdersListDetail().get(0).getBycount() + "件商品");
                // Same redbasket total rule as the multi-goods row.
                if ("redbasket".equals(data.getSellerNumber())) {
                    tv_goods_total.setText("总价：￥" + JudgmentLegal.formatMoney("0.00", data.getOrdersListDetail().get(0).getPrestoreMoney(), 100.0));
                } else {
                    tv_goods_total.setText("总价：￥" + JudgmentLegal.formatMoney("0.00", data.getAmount(), 100.0));
                }

                String freight = "含运费￥" + JudgmentLegal.formatMoney("0.00", data.getSumFreight(), 100.0);
                String tariff = "关税￥" + JudgmentLegal.formatMoney("0.00", data.getSumTariff(), 100.0);

                String freightTariff;
                if ("1010".equals(data.getOrdersReserveType())) {
                    freightTariff = freight + "，" + tariff;
                } else {
                    freightTariff = freight;
                }
                tv_goods_freight_tariff.setText("(" + freightTariff + ")");

                // 订单底部（支付、选择优惠券、确认收货等）
                if ("1001".equals(data.getPostalPayType())) {
                    //待付款
                    ll_normal_order_bottom_single.setVisibility(View.VISIBLE);
                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_middle_handle_order.setText("取消订单");
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                    bt_right_handle_order.setText("付款");
                    bt_right_handle_order.setVisibility(View.VISIBLE);

                } else if ("1002".equals(data.getPostalPayType())) {
                    //待发货
                    if (!"1000".equals(data.getOutState())) {
                        ll_normal_order_bottom_single.setVisibility(View.VISIBLE);
                        bt_middle_handle_order.setText("查看物流");
                        bt_middle_handle_order.setVisibility(View.VISIBLE);
                    } else {
                        ll_normal_order_bottom_single.setVisibility(View.GONE);
                        bt_middle_handle_order.setVisibility(View.GONE);
                    }
                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_right_handle_order.setVisibility(View.GONE);
                } else if ("1003".equals(data.getPostalPayType())) {
                    //待收货
                    ll_normal_order_bottom_single.setVisibility(View.VISIBLE);
                    if ("1001".equals(data.getProlong())) {
                        //可延长
                        bt_left_handle_order.setText("延长收货");
                        bt_left_handle_order.setVisibility(View.VISIBLE);
                    } else if ("1002".equals(data.getProlong())) {
                        //不可延长
                        bt_left_handle_order.setVisibility(View.GONE);
                    }

                    bt_middle_handle_order.setText("查看物流");
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                    bt_right_handle_order.setText("确认收货");
                    bt_right_handle_order.setVisibility(View.VISIBLE);
                } else if ("1004".equals(data.getPostalPayType())
                        || "1006".equals(data.getPostalPayType())) {
                    //已完成
                    ll_normal_order_bottom_single.setVisibility(View.VISIBLE);
                    if ("1006".equals(data.getPostalPayType())) {
                        //显示删除订单
                        bt_left_handle_order.setVisibility(View.VISIBLE);
                    } else {
                        bt_left_handle_order.setVisibility(View.GONE);
                    }
                    bt_left_handle_order.setText("删除订单");

                    if ("1001".equals(data.getIsAddEval())) {
                        if ("1001".equals(data.getIfComment())) {
                            //待评价
                            bt_middle_handle_order.setText("评价订单");
                        } else if ("1002".equals(data.getIfComment())) {
                            //待追加
                            bt_middle_handle_order.setText("追加评价");
                        }
                        bt_middle_handle_order.setVisibility(View.VISIBLE);
                    } else {
                        bt_middle_handle_order.setVisibility(View.GONE);
                    }
                    if ("redbasket".equals(data.getSellerNumber())) {
                        bt_right_handle_order.setVisibility(View.GONE);
                    } else {
                        bt_right_handle_order.setText("再次购买");
                        bt_right_handle_order.setVisibility(View.VISIBLE);
                    }

                }else if(TextUtils.equals("1011",data.getPostalPayType())){
                    //待继续支付
                    ll_normal_order_bottom_single.setVisibility(View.VISIBLE);
                    // State 1011 shows only the right button, labelled from
                    // pay_online_split_pay_coutinue; its listener opens SplitPayActivity.
                    bt_middle_handle_order.setVisibility(View.GONE);
                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_right_handle_order.setText(ApplicationContext.getString(R.string.pay_online_split_pay_coutinue));
                    bt_right_handle_order.setVisibility(View.VISIBLE);
                } else {
                    ll_normal_order_bottom_single.setVisibility(View.GONE);
                    bt_left_handle_order.setVisibility(View.GONE);
                    bt_middle_handle_order.setVisibility(View.GONE);
                    bt_right_handle_order.setVisibility(View.GONE);
                }
            }
            // Listeners are registered outside the item check, so rows whose order has no items
            // still respond to taps, while their goods fields and buttons are updated only when at
            // least one item exists.
            rl_normal_order_title_single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Zone zone = new Zone();
                    zone.setMemberNo(mData.getSellerNumber());
                    ((BaseActivity) mContext).startToNextActivity(NewShopMainActivity.class, new DataPacket[]{zone});
                }
            });
            rl_normal_order_details_single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1011 orders open NewUIOrderDetailsActivity with totalIdStr "1001" and the
                    // order's own id as totalOrdersDetail. Others open NewOrderDetailsActivity
                    // with detailIds minus its last character.
                    if (TextUtils.equals("1011", mData.getPostalPayType())) {
                        Intent intent = new Intent(mContext, NewUIOrderDetailsActivity.class);
                        intent.putExtra("ordersId", mData.getOrdersID());
                        intent.putExtra("totalIdStr", "1001");
                        intent.putExtra("totalOrdersDetail", mData.getOrdersID());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, NewOrderDetailsActivity.class);
                        intent.putExtra("ordersId", mData.getOrdersID());
                        String ids = mData.getDetailIds();
                        String detailIds = ids.substring(0, ids.length() - 1);
                        intent.putExtra("detailId", detailIds);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Same dispatch as the multi-goods row, plus 1011, which opens SplitPayActivity with
            // this order's id under ordersOrdersID.
            bt_right_handle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newOrderDetails = mData;
                    if ("1001".equals(mData.getPostalPayType())) {
                        //待付款
                        requestAmount(mData.getOrdersID(), mData.getOrdersID());
                    } else if ("1003".equals(mData.getPostalPayType())) {
                        //待收货 前往确认
                        setConfirmReceiptDialog(mData);
                    } else if ("1004".equals(mData.getPostalPayType())
                            || "1006".equals(mData.getPostalPayType())) {
                        //已完成 再次购买
                        requestAgainBuy(mData.getOrdersID());
                    }else if(TextUtils.equals("1011",mData.getPostalPayType())){
                        //待继续支付
                        Intent splitIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.SplitPayActivity", null);
                        splitIntent.putExtra("ordersOrdersID", mData.getOrdersID());
                        mContext.startActivity(splitIntent);
                    }
                }
            });

            // Same dispatch as the multi-goods row; goods names here are decoded with
            // StringConverter.decodeBase64.
            bt_middle_handle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if ("1001".equals(mData.getPostalPayType())) {
                            //待付款 取消订单
                            cancelOrder(mData.getOrdersID());
                        } else if ("1002".equals(mData.getPostalPayType())
                                || "1003".equals(mData.getPostalPayType())) {
                            //待发货、待收货 查看物流
                            findOrderMultiIPA(mData);
                        } else if ("1004".equals(mData.getPostalPayType())
                                || "1006".equals(mData.getPostalPayType())) {
                            if ("1001".equals(mData.getIsAddEval())) {
                                //待评价
                                orderDetailsNumberList = new OrderDetailsNumberList();
                                orderDetailsNumberListS = new ArrayList<OrderDetailsNumber>();
                                if (mData.getOrdersListDetail().size() > 0) {
                                    if ("1001".equals(mData.getIfComment())) {
                                        //评价订单
                                        for (int i = 0; i < mData.getOrdersListDetail().size(); i++) {
                                            orderDetailsNumber = new OrderDetailsNumber();
                                            orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(mData.getOrdersListDetail().get(i).getGoodsName()));
                                            orderDetailsNumber.setFormatName1(mData.getOrdersListDetail().get(i).getFormatName1());
                                            orderDetailsNumber.setHasValue1(mData.getOrdersListDetail().get(i).getHasValue1());
                                            orderDetailsNumber.setBycount(mData.getOrdersListDetail().get(i).getBycount());
                                            orderDetailsNumber.setMemberPrice(mData.getOrdersListDetail().get(i).getMemberPrice());
                                            orderDetailsNumber.setGoodsImg(mData.getOrdersListDetail().get(i).getOdGoodsImg());
                                            orderDetailsNumber.setGoodsId(mData.getOrdersListDetail().get(i).getGoodsId());
                                            orderDetailsNumber.setDetailId(mData.getOrdersListDetail().get(i).getDetailId());
                                            orderDetailsNumberListS.add(orderDetailsNumber);
                                        }
                                        tmp = mData.getDetailIds();
                                        if (!TextUtils.isEmpty(tmp)) {
                                            orderDetailsNumberList.setDetailId(tmp.substring(0, tmp.lastIndexOf("#")));
                                        }
                                        orderDetailsNumberList.setOrdersID(mData.getOrdersID());
                                        orderDetailsNumberList.setSelfFlag("1001");
                                        orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
                                        ((BaseActivity) mContext).startToNextActivity(NewGoodsEvaluation.class, new DataPacket[]{orderDetailsNumberList});
                                        orderDetailsNumberListS.clear();
                                    } else if ("1002".equals(mData.getIfComment())) {
                                        //追加评价
                                        for (int i = 0; i < mData.getOrdersListDetail().size(); i++) {
                                            orderDetailsNumber = new OrderDetailsNumber();
                                            orderDetailsNumber.setGoodsName(StringConverter.decodeBase64(mData.getOrdersListDetail().get(i).getGoodsName()));
                                            orderDetailsNumber.setFormatName1(mData.getOrdersListDetail().get(i).getFormatName1());
                                            orderDetailsNumber.setHasValue1(mData.getOrdersListDetail().get(i).getHasValue1());
                                            orderDetailsNumber.setBycount(mData.getOrdersListDetail().get(i).getBycount());
                                            orderDetailsNumber.setMemberPrice(mData.getOrdersListDetail().get(i).getMemberPrice());
                                            orderDetailsNumber.setGoodsImg(mData.getOrdersListDetail().get(i).getOdGoodsImg());
                                            orderDetailsNumber.setGoodsId(mData.getOrdersListDetail().get(i).getGoodsId());
                                            orderDetailsNumber.setDetailId(mData.getOrdersListDetail().get(i).getDetailId());
                                            orderDetailsNumberListS.add(orderDetailsNumber);
                                        }
                                        tmp = mData.getDetailIds();
                                        if (!TextUtils.isEmpty(tmp)) {
                                            orderDetailsNumberList.setDetailId(tmp.substring(0, tmp.lastIndexOf("#")));
                                        }
                                        orderDetailsNumberList.setOrdersID(mData.getOrdersID());
                                        orderDetailsNumberList.setSelfFlag("1001");
                                        orderDetailsNumberList.setOrderDetailsNumberslist(orderDetailsNumberListS);
                                        String ids = mData.getDetailIds();
                                        String detailIds = ids.substring(0, ids.length() - 1);
                                        Intent intent = new Intent(mContext, AdditionalEvaluationActivity.class);
                                        intent.putExtra("ordersID", mData.getOrdersID());
                                        intent.putExtra("detailId", detailIds);
                                        intent.putExtra("orderDetailsNumberList", orderDetailsNumberList);
                                        mContext.startActivity(intent);
                                        orderDetailsNumberListS.clear();
                                    }
                                }
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Extend for 1003 and delete for 1006, each after a confirm dialog; other states do
            // nothing.
            bt_left_handle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1003".equals(mData.getPostalPayType())) {
                        //确认延长收货
                        NewDialogUtil.showTwoBtnTitle(mContext, "确认延长收货时间？", true, "每笔订单只能延长一次哦",
                                null, "否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestExtendedOrder(mData.getOrdersID());
                                    }
                                }, "是", true);
                    } else if ("1006".equals(mData.getPostalPayType())) {
                        //确认删除订单
                        NewDialogUtil.showTwoBtnDialog(mContext, "确认删除订单？", null, "否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestDeleteOrder(mData.getOrdersID());
                            }
                        }, "是", true);
                    }
                }
            });
        }
    }

    /**
     * 多个商户订单（聚合一个笔订单多种商品）
     */
    public class AggregatedOrderListItemHolder extends BaseHolder<NewOrderDetails> {

        public View mAggregatedRootView;
        private TextView tv_order_state;
        private RelativeLayout rl_normal_order_details;
        private MyNewGridView gv_order_list;//商品列表
        private TextView tv_goods_number, tv_goods_total, tv_goods_freight_tariff;
        private Button bt_middle_handle_order, bt_right_handle_order;
        private LinearLayout ll_hs;
        private HorizontalScrollView hs;
        @Override
        protected View initHolderView() {
            // Inflates the aggregated layout. It has a state line, the goods grid, totals and two
            // buttons, and no shop title.
            mAggregatedRootView = View.inflate(ApplicationContext.getContext(), R.layout.item_orderlist_lv_aggregation, null);
            // 订单状态
            tv_order_state = (TextView) mAggregatedRootView.findViewById(R.id.tv_order_state);
            // 订单详情  商品详情
            rl_normal_order_details = (RelativeLayout) mAggregatedRootView.findViewById(R.id.rl_aggregate_order_details);
            //商品
            gv_order_list = (MyNewGridView) mAggregatedRootView.findViewById(R.id.gv_order_list);
            // 商品数量、总价合计 运费、关税
            tv_goods_number = (TextView) mAggregatedRootView.findViewById(R.id.tv_goods_number);
            tv_goods_total = (TextView) mAggregatedRootView.findViewById(R.id.tv_goods_total);
            tv_goods_freight_tariff = (TextView) mAggregatedRootView.findViewById(R.id.tv_goods_freight_tariff);
            // 底部按钮             订单处理
            bt_middle_handle_order = (Button) mAggregatedRootView.findViewById(R.id.bt_middle_handle_order);
            bt_right_handle_order = (Button) mAggregatedRootView.findViewById(R.id.bt_right_handle_order);

            hs = (HorizontalScrollView) mAggregatedRootView.findViewById(R.id.hs);
            ll_hs = (LinearLayout) mAggregatedRootView.findViewById(R.id.ll_hs);
            return mAggregatedRootView;

        }

        @Override
        protected void UpdateHolderView(NewOrderDetails data) {
            mData = data;
            // 订单状态
            if (!TextUtils.isEmpty(data.getPostalPayTypeDes())) {
                tv_order_state.setText(data.getPostalPayTypeDes());
            }
            // Rows reach this holder only with more than one item, so the list is used without a
            // null or empty check.
            List<NewOrder> newList = data.getOrdersListDetail();
            int itemSize = newList.size();
            // Four areas (ll_hs, the grid, hs and the details block) all open the aggregated
            // details the same way: totalIdStr "1002" and the aggregate id from
            // getTotalOrdersDetail.
            ll_hs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //聚合详情
                    Intent intent = new Intent(mContext, NewUIOrderDetailsActivity.class);
                    intent.putExtra("ordersId", mData.getOrdersID());
                    intent.putExtra("totalIdStr", "1002");
                    intent.putExtra("totalOrdersDetail", mData.getTotalOrdersDetail());
                    mContext.startActivity(intent);
                }
            });
            gv_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //聚合详情
                    Intent intent = new Intent(mContext, NewUIOrderDetailsActivity.class);
                    intent.putExtra("ordersId", mData.getOrdersID());
                    intent.putExtra("totalIdStr", "1002");
                    intent.putExtra("totalOrdersDetail", mData.getTotalOrdersDetail());
                    mContext.startActivity(intent);
                }
            });

            hs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //聚合详情
                    Intent intent = new Intent(mContext, NewUIOrderDetailsActivity.class);
                    intent.putExtra("ordersId", mData.getOrdersID());
                    intent.putExtra("totalIdStr", "1002");
                    intent.putExtra("totalOrdersDetail", mData.getTotalOrdersDetail());
                    mContext.startActivity(intent);
                }
            });
            // Same grid sizing as the normal multi-goods row: the column width for n items plus (n
            // + 1) gaps of 9dp, n columns in one row.
            OrderListAdapter orderListAdapter = new OrderListAdapter(mContext, newList, data.getOrdersID(), data.getTotalOrdersDetail());
            int with = (int) ModelUtil.calcDensityUnit(mContext, 69, newList.size());
            int aWith = (newList.size() + 1) * (int) DisplayUtil.dip2px(mContext, 9) + with;
            int itemtwith = (int) ModelUtil.calcDensityUnit(mContext, 69);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(aWith, LinearLayout.LayoutParams.WRAP_CONTENT);
            gv_order_list.setLayoutParams(layoutParams);
            gv_order_list.setPadding((int) DisplayUtil.dip2px(mContext, 0), 0, 0, 0);
            gv_order_list.setColumnWidth(itemtwith);
            gv_order_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv_order_list.setStretchMode(GridView.NO_STRETCH);
            gv_order_list.setNumColumns(newList.size());
            gv_order_list.setHorizontalSpacing((int) DisplayUtil.dip2px(mContext, 9));
            gv_order_list.setAdapter(orderListAdapter);


            // The count comes from getGoodsTotalNum instead of summing item counts. The total
            // always uses getAmount, with no redbasket case.
            tv_goods_number.setText("共" + data.getGoodsTotalNum() + "件商品");
            tv_goods_total.setText("总价：￥" + JudgmentLegal.formatMoney("0.00", data.getAmount(), 100.0));
            String freight = "含运费￥" + JudgmentLegal.formatMoney("0.00", data.getSumFreight(), 100.0);
            String tariff = "关税￥" + JudgmentLegal.formatMoney("0.00", data.getSumTariff(), 100.0);
            String freightTariff;
            if ("1010".equals(data.getOrdersReserveType())) {
                freightTariff = freight + "，" + tariff;
            } else {
                freightTariff = freight;
            }
            tv_goods_freight_tariff.setText("(" + freightTariff + ")");
            // 订单底部（支付、选择优惠券、确认收货等）
            if ("1001".equals(data.getPostalPayType())) {
                //待付款
                bt_middle_handle_order.setText("取消订单");
                // "1001" and "1011" set up the buttons they use. Other states hide both buttons,
                // so a recycled row doesn't keep them.
                bt_middle_handle_order.setVisibility(View.VISIBLE);
                bt_right_handle_order.setText("付款");
                bt_right_handle_order.setVisibility(View.VISIBLE);
            }else if(TextUtils.equals("1011",data.getPostalPayType())){
                //待继续支付
                bt_middle_handle_order.setVisibility(View.GONE);
                bt_right_handle_order.setText(ApplicationContext.getString(R.string.pay_online_split_pay_coutinue));
                bt_right_handle_order.setVisibility(View.VISIBLE);
            } else {
                bt_middle_handle_order.setVisibility(View.GONE);
                bt_right_handle_order.setVisibility(View.GONE);
            }
            rl_normal_order_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //聚合详情
                    Intent intent = new Intent(mContext, NewUIOrderDetailsActivity.class);
                    intent.putExtra("ordersId", mData.getOrdersID());
                    intent.putExtra("totalIdStr", "1002");
                    intent.putExtra("totalOrdersDetail", mData.getTotalOrdersDetail());
                    mContext.startActivity(intent);
                }
            });

            // Right button: 1011 opens split pay with the aggregate id. Any other state, which
            // here can only be 1001 since that is the only other state that shows it, requests
            // payment for the aggregate id array with the row's order id.
            bt_right_handle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newOrderDetails = mData;
                    LogHelper.w("newOrderDetails==null:" + (newOrderDetails == null));
                    if (TextUtils.equals("1011",mData.getPostalPayType())) {
                        //待继续支付
                        Intent splitIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.SplitPayActivity", null);
                        splitIntent.putExtra("ordersOrdersID", mData.getTotalOrdersDetail());
                        mContext.startActivity(splitIntent);
                    } else {
                        requestAmount(mData.getTotalOrdersDetail(), mData.getOrdersID());
                    }
                }
            });

            // Visible only in state 1001, so it always cancels. It cancels by the row's own order
            // id, not by the aggregate id.
            bt_middle_handle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //待付款 取消订单
                    cancelOrder(mData.getOrdersID());
                }
            });
        }
    }

    /**
     * 多个商户订单（聚合订单单个商品）
     */
    public class AggregatedOrderListSingleItemHolder extends BaseHolder<NewOrderDetails> {

        public View mRootView;
        // 最外层监听事件        订单状态
        private RelativeLayout rl_aggregate_order_title_single, rl_aggregate_order_details_single;
        private TextView tv_order_state;
        private TextView tv_shop_name;
        private TextView tv_goods_number, tv_goods_total, tv_goods_freight_tariff;
        private RoundCornerImageView iv_good_detail_img;
        private TextView tv_good_detail_name;
        private Button bt_middle_handle_order, bt_right_handle_order;

        @Override
        protected View initHolderView() {
            // Inflates the single-goods aggregated layout, which has a shop title, one image and
            // one name.
            mRootView = View.inflate(ApplicationContext.getContext(), R.layout.item_orderlist_lv_aggregation_single, null);
            // 最外层监听事件        订单状态
            rl_aggregate_order_title_single = (RelativeLayout) mRootView.findViewById(R.id.rl_aggregate_order_title_single);
            tv_shop_name = (TextView) mRootView.findViewById(R.id.tv_shop_name);
            tv_order_state = (TextView) mRootView.findViewById(R.id.tv_order_state);
            // 订单详情 (商品图片、名称和下方的数量、合计等内容)
            rl_aggregate_order_details_single = (RelativeLayout) mRootView.findViewById(R.id.rl_aggregate_order_details_single);
            iv_good_detail_img = (RoundCornerImageView) mRootView.findViewById(R.id.iv_good_detail_img);
            tv_good_detail_name = (TextView) mRootView.findViewById(R.id.tv_good_detail_name);
            tv_goods_number = (TextView) mRootView.findViewById(R.id.tv_goods_number);
            tv_goods_total = (TextView) mRootView.findViewById(R.id.tv_goods_total);
            tv_goods_freight_tariff = (TextView) mRootView.findViewById(R.id.tv_goods_freight_tariff);
            // 底部按钮             订单处理
            bt_middle_handle_order = (Button) mRootView.findViewById(R.id.bt_middle_handle_order);
            bt_right_handle_order = (Button) mRootView.findViewById(R.id.bt_right_handle_order);
            return mRootView;
        }

        @Override
        protected void UpdateHolderView(NewOrderDetails data) {
            // State and shop texts keep their old value when the new order's field is empty.
            mData = data;
            if (!TextUtils.isEmpty(data.getPostalPayTypeDes())) {
                tv_order_state.setText(data.getPostalPayTypeDes());
            }
            // 商铺名称
            if (!TextUtils.isEmpty(data.getShopName())) {
                try {
                    tv_shop_name.setText(StringConverter.decodeBase64(data.getShopName()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


            // 订单详情信息
            if (data.getOrdersListDetail() != null && data.getOrdersListDetail().size() != 0) {
                // Only the first item is shown. A missing or empty image field gives {""}, which
                // hides the image; otherwise the first comma-separated URL is loaded and the image
                // is made visible, undoing a hide from an earlier bind.
                NewOrder orders = data.getOrdersListDetail().get(0);
                if (orders != null) {
                	//图片加载
                	String[] url = TextUtils.isEmpty(orders.getOdGoodsImg()) ? new String[]{""} : orders.getOdGoodsImg().split(",");
                	if(TextUtils.isEmpty(url[0])){
                		iv_good_detail_img.setVisibility(View.GONE);
                	}else{
                		ImageUtil.getInstance().setImage(mContext, url[0].split(",")[0], iv_good_detail_img, OptionsCompat.option_cost_fewer_memory(mContext));
                    	iv_good_detail_img.setVisibility(View.VISIBLE);
                	}
                }else{
                	iv_good_detail_img.setVisibility(View.GONE);
                }

                // 商品名称

                if (!TextUtils.isEmpty(data.getOrdersListDetail().get(0).getGoodsName())) {
                    try {
                        tv_good_detail_name.setText(StringConverter.decodeBase64(data.getOrdersListDetail().get(0).getGoodsName()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // 商品
                tv_goods_number.setText("共" + data.getOrdersListDetail().get(0).getBycount() + "件商品");

                // The total always comes from getAmount, with no redbasket case.
                tv_goods_total.setText("总价：￥" + JudgmentLegal.formatMoney("0.00", data.getAmount(), 100.0));

                String freight = "含运费￥" + JudgmentLegal.formatMoney("0.00", data.getSumFreight(), 100.0);
                String tariff = "关税￥" + JudgmentLegal.formatMoney("0.00", data.getSumTariff(), 100.0);

                String freightTariff;
                if ("1010".equals(data.getOrdersReserveType())) {
                    freightTariff = freight + "，" + tariff;
                } else {
                    freightTariff = freight;
                }
                tv_goods_freight_tariff.setText("(" + freightTariff + ")");

                // 订单底部（支付、选择优惠券、确认收货等）
                if ("1001".equals(data.getPostalPayType())) {
                    //待付款
                    bt_middle_handle_order.setText("取消订单");
                    // The buttons shown here pair with the listeners below: the middle one only
                    // cancels, and the right one pays or continues split payment.
                    bt_middle_handle_order.setVisibility(View.VISIBLE);
                    bt_right_handle_order.setText("付款");
                    bt_right_handle_order.setVisibility(View.VISIBLE);

                } else if(TextUtils.equals("1011",data.getPostalPayType())){
                    //待继续支付
                    bt_middle_handle_order.setVisibility(View.GONE);
                    bt_right_handle_order.setText(ApplicationContext.getString(R.string.pay_online_split_pay_coutinue));
                    bt_right_handle_order.setVisibility(View.VISIBLE);
                } else {
                    bt_middle_handle_order.setVisibility(View.GONE);
                    bt_right_handle_order.setVisibility(View.GONE);
                }

                // These listeners are registered only when the order has at least one item. A tap
                // on the title opens the seller's shop page.
                rl_aggregate_order_title_single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Zone zone = new Zone();
                        zone.setMemberNo(mData.getSellerNumber());
                        ((BaseActivity) mContext).startToNextActivity(NewShopMainActivity.class, new DataPacket[]{zone});
                    }
                });
                // The details area opens the aggregated details with totalIdStr "1002" and the
                // aggregate id, as the multi-goods aggregated row does.
                rl_aggregate_order_details_single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //聚合详情
                        Intent intent = new Intent(mContext, NewUIOrderDetailsActivity.class);
                        intent.putExtra("ordersId", mData.getOrdersID());
                        intent.putExtra("totalIdStr", "1002");
                        intent.putExtra("totalOrdersDetail", mData.getTotalOrdersDetail());
                        mContext.startActivity(intent);
                    }
                });
                // 1011 continues split payment with the aggregate id. Otherwise, which here can
                // only be 1001, it requests payment for the aggregate id array with the row's
                // order id.
                bt_right_handle_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newOrderDetails = mData;
                        if (TextUtils.equals("1011", mData.getPostalPayType())) {
                            //待继续支付
                            Intent splitIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.SplitPayActivity", null);
                            splitIntent.putExtra("ordersOrdersID", mData.getTotalOrdersDetail());
                            mContext.startActivity(splitIntent);
                        } else {
                            //待付款 付款
                            requestAmount(mData.getTotalOrdersDetail(), mData.getOrdersID());
                        }
                    }
                });

                // Visible only in state 1001, so it always cancels by the row's own order id.
                bt_middle_handle_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //待付款 取消订单
                        cancelOrder(mData.getOrdersID());
                    }
                });
            }
        }
    }


}
