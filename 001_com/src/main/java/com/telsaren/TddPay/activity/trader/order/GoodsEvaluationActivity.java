/*
 * Lets the user rate every goods item in one order and sends all the ratings in one goodsEvaluate
 * request. receiveDataFromPrevious must supply the OrderDetailsNumberList before initUI runs,
 * because initUI reads the order header from its first item and gives the item list to
 * GoodsEvaluationAdapter. setData and setEvalution keep scores, evaluation type and text as
 * "#"-joined strings with one entry per item, and they share the buffer sb. On btn_ok,
 * requestGoodsEvaluate fills each field not yet set with a default, packs everything into an
 * OrderDetails, and on response code 551001 shows a success dialog that finishes the activity.
 */
package com.telsaren.TddPay.activity.trader.order;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.GoodsEvaluationAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.ResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 商品评价页面
 */
public class GoodsEvaluationActivity extends BaseActivity {



    /**
     * 控件相关
     */
    //订单号TextView
    private TextView tvTradenum;
    //店铺名字TextView
    private TextView tvName;
    //订单时间TextView
    private TextView tvTime;
    private ListView listView;

    private Button btn_ok;

    /**
     * Full-screen overlay built in initUI. It is only shown by showChoosePopupWindow, and its
     * tv_dialog_ok button closes it and finishes the activity.
     */
    private PopupWindow popupWindow;

    private TextView tv_dialog_ok;

    /**
     * 数据相关
     */
    private OrderDetailsNumberList orderDetailsNumberList;
    /**
     * Item list for the ListView. The same list object is read back through orderDetailsNumberList
     * when the request is built.
     */
    private GoodsEvaluationAdapter goodsEvaluationAdapter;
    /**
     * index, type and score only record the arguments of the latest setData or setEvalution call.
     */
    private int index;
    private int type;
    private int score;
    /**
     * "#"-joined evaluation type, one entry per item. When it is still null at submit time, every
     * item gets 1001.
     */
    private String evalution;

    //定义StringBuffer存储传过来数据
    StringBuffer sb = new StringBuffer();
    //用于保存拼接成功的商品Id
    private String goodsId;
    //用于保存拼接成功的商品质量
    private String sbGoodsQuality;
    //用于保存拼接成功的配送速度
    private String sbDeliverSpeed;
    //用于保存拼接成功的售后
    private String sbGAfterSale;
    //用于保存成功的评价内容
    private String sbEvalContent;
    //用于保存拼接成功的评价内容
    private String strEvalContent;
    //请求goodsEvaluate接口完整的对象
    private OrderDetails orderDetails;
    //用于保存goodsEvaluate接口通过activity传递过来的orderId
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_goodsevaluation);
        btn_left.setVisibility(View.VISIBLE);
        setTopText(R.string.evaluation);

        // Views are looked up only after setCenterView has put the layout in place; otherwise
        // findViewById would return null.
        tvTradenum = (TextView) findViewById(R.id.tvTradenum);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        listView = (ListView) findViewById(R.id.listView1);
        // orderId was copied from the list in receiveDataFromPrevious, so that method must have
        // run first.
        tvTradenum.setText(orderId);
        // Seller and time come from the first item only, so the list must hold at least one item.
        // A null or empty value leaves the layout's default text in place.
        if (orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getSellerNumber() != null && !"".equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getSellerNumber())) {
            tvName.setText(orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getSellerNumber());
        }
        if (orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getCreateTime() !=null && !"".equals(orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getCreateTime())) {
            tvTime.setText(orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getCreateTime());
        }
        // The adapter gets the live item list, not a copy made here.
        goodsEvaluationAdapter = new GoodsEvaluationAdapter(this, orderDetailsNumberList.getOrderDetailsNumberslist());
        listView.setDivider(null);
        listView.setAdapter(goodsEvaluationAdapter);

        // Inflated without a parent because the PopupWindow becomes its container.
        View view2 = LayoutInflater.from(GoodsEvaluationActivity.this).inflate(R.layout.activity_goodsevaluation_added, null);
        tv_dialog_ok = (TextView) view2.findViewById(R.id.tv_dialog_ok);

        // The popup covers the full width and height.
        popupWindow = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it. Without a background, PopupWindow does not react to outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        btn_ok = (Button) findViewById(R.id.btn_ok);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the click listener for all three views, and onClick tells them
        // apart by reference.
        tv_dialog_ok.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

    }

    /**
     * Does nothing if the popup is not showing. Focus is cleared before dismiss so that the next
     * show starts unfocused until showChoosePopupWindow sets it again.
     */
    public void closeChoosePopupWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
        }
    }

    /**
     * Stores one picked score for every goods item as a "#"-joined string, one entry per item.
     * With 3 items and score 4 the result is "4#4#4". Types 2001 to 2003 all write evalution; 2004
     * writes quality, 2005 delivery speed, 2006 after-sale. Any other type leaves all of them
     * unchanged.
     */
    public void setData(int index, int type, int score) {

        // The score itself is written only into the per-type string below. These three fields just
        // record the latest call.
        this.index = index;
        this.type = type;
        this.score = score;
        // sb is shared with setEvalution and the request builder, so it is emptied first.
        // Otherwise earlier entries would be added again, for example "4#4#4#5#5#5#".
        sb.setLength(0);
        switch (type) {
            case 2001:
                // With exactly one item the bare score is stored with no "#". With zero items
                // neither branch runs and the old value stays.
                if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                    evalution = String.valueOf(score);
                } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        // Each pass appends "score#" to the same buffer, so after the last item
                        // the string holds one entry per item plus a trailing "#".
                        evalution = sb.append(score + "#").toString();
                    }
                    // Cuts the trailing separator: "4#4#4#" becomes "4#4#4".
                    evalution = evalution.substring(0, evalution.lastIndexOf("#"));
                }
                break;
            case 2002:
                if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                    evalution = String.valueOf(score);
                } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        evalution = sb.append(score + "#").toString();
                    }
                    evalution = evalution.substring(0, evalution.lastIndexOf("#"));
                }
                break;
            case 2003:
                if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                    evalution = String.valueOf(score);
                } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        evalution = sb.append(score + "#").toString();
                    }
                    evalution = evalution.substring(0, evalution.lastIndexOf("#"));
                }
                break;


            // Same joining as the cases above, but into the separate per-aspect field. A null
            // field is later replaced by a default of 5 per item.
            case 2004:
                if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                    sbGoodsQuality = String.valueOf(score);
                } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        sbGoodsQuality = sb.append(score + "#").toString();
                    }
                    sbGoodsQuality = sbGoodsQuality.substring(0, sbGoodsQuality.lastIndexOf("#"));
                }
                break;
            case 2005:
                if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                    sbDeliverSpeed = String.valueOf(score);
                } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        sbDeliverSpeed = sb.append(score + "#").toString();
                    }
                    sbDeliverSpeed = sbDeliverSpeed.substring(0, sbDeliverSpeed.lastIndexOf("#"));
                }
                break;
            case 2006:
                if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                    sbGAfterSale = String.valueOf(score);
                } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        sbGAfterSale = sb.append(score + "#").toString();
                    }
                    sbGAfterSale = sbGAfterSale.substring(0, sbGAfterSale.lastIndexOf("#"));
                }
                break;

        }

    }

    /**
     * Repeats the same text for every item of the order, joined with "#". Only type 2007 is
     * handled; any other type leaves strEvalContent as it was but still overwrites sbEvalContent.
     */
    public void setEvalution(int index, int type, String evaution) {
        this.index = index;
        this.type = type;
        sbEvalContent = evaution;
        sb.setLength(0);
        switch (type) {
            // Example with two items and text "good": the loop builds "good#good#", and the cut
            // gives "good#good".
            case 2007:
                if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                    strEvalContent = String.valueOf(sbEvalContent);
                } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        strEvalContent = sb.append(sbEvalContent + "#").toString();
                    }
                    strEvalContent = strEvalContent.substring(0, strEvalContent.lastIndexOf("#"));
                }
                break;
        }

    }


    /**
     * Does nothing when the popup was never built. Setting focusable before showing lets the popup
     * take input while it is open.
     */
    public void showChoosePopupWindow() {
        if (popupWindow != null) {
            popupWindow.setFocusable(true);
            // Anchored below layout_top, offset by -1 pixel on each axis. Because the popup is
            // MATCH_PARENT, it covers the screen under the anchor.
            popupWindow.showAsDropDown(layout_top, -1, -1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The branches compare object identity, so each branch matches exactly one view.
        if (v == btn_left) {
            onBackPressed();
        } else if (v == btn_ok) {

            requestGoodsEvaluate();

        } else if (v == tv_dialog_ok) {
            // The popup is dismissed before the activity is finished, so no window is left
            // attached to a finishing activity.
            closeChoosePopupWindow();
            AppManager.getAppManager().finishActivity(GoodsEvaluationActivity.class);
        }
    }

    /**
     * 提交评价数据给服务器
     */
    private void requestGoodsEvaluate() {
        // The anonymous HttpRequest reads the activity fields at the moment getEncryptionParam
        // runs, so ratings chosen up to the tap are included.
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {

                // The progress dialog is dismissed first, whatever the result, so that neither
                // branch below leaves it on screen.
                DialogUtil.dismissDialog();
                // 551001 is the only code treated as success. Any other code is handed with its
                // errorInfo to loadFailed.
                if (respCode == 551001) {
                    // The parsed response replaces the OrderDetails that was built for the
                    // request.
                    orderDetails = (OrderDetails) XmlUtil.getXmlObject(response, OrderDetails.class, "column");

                    NewDialogUtil.showOneBtnDialog(GoodsEvaluationActivity.this, "评价成功", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();

                                }
                            }
                            , "确认", true);
                } else {
                    loadFailed(errorInfo);
                }

            }

            @Override
            public boolean isRSAEncry() {
                // False here, so this request is built without RSA encryption.
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // A new bean is built for each request, while the joined strings from setData and
                // setEvalution are kept on the activity.
                orderDetails = new OrderDetails();
                // Emptied because sb may still hold the last string that setData or setEvalution
                // built.
                sb.setLength(0);
                // Goods ids are joined in list order with "#", the same order as the default
                // rating strings below, so entry n in every field refers to item n.
                if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                    if (orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsId() != null) {
                        goodsId = String.valueOf(orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getGoodsId());
                    }
                } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        goodsId = sb.append(orderDetailsNumberList.getOrderDetailsNumberslist().get(i).getGoodsId() + "#").toString();
                    }
                    // Three items with ids 11, 12, 13 give "11#12#13#", which is cut to
                    // "11#12#13".
                    goodsId = goodsId.substring(0, goodsId.lastIndexOf("#"));
                }
                orderDetails.setGoodsID(goodsId);


                // Null means setData never ran with type 2004, so every item defaults to 5. With
                // two items that gives "5#5".
                if (sbGoodsQuality == null) {

                    sb.setLength(0);
                    String str = null;
                    if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                        orderDetails.setGoodsQuality(String.valueOf(5));
                    } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {

                        for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                            str = sb.append(5 + "#").toString();
                        }

                        orderDetails.setGoodsQuality(str.substring(0, str.lastIndexOf("#")));
                    }
                } else {
                    orderDetails.setGoodsQuality(sbGoodsQuality);
                }


                // Same default rule for delivery speed, based on type 2005.
                if (sbDeliverSpeed == null) {
                    sb.setLength(0);
                    String str = null;
                    if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {

                        orderDetails.setDeliverSpeed(String.valueOf(5));
                    } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                        for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                            str = sb.append(5 + "#").toString();
                        }

                        orderDetails.setDeliverSpeed(str.substring(0, str.lastIndexOf("#")));
                    }
                } else {

                    orderDetails.setDeliverSpeed(sbDeliverSpeed);
                }


                // Same default rule for after-sale, based on type 2006.
                if (sbGAfterSale == null) {
                    sb.setLength(0);
                    String str = null;
                    if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {

                        orderDetails.setAfterSale(String.valueOf(5));
                    } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                        for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                            str = sb.append(5 + "#").toString();
                        }
                        orderDetails.setAfterSale(str.substring(0, str.lastIndexOf("#")));
                    }
                } else {
                    orderDetails.setAfterSale(sbGAfterSale);
                }

                // With no text from setEvalution, one item gets "无", and several items each get
                // the same Chinese "not evaluated yet" text joined with "#". Every evalContent
                // value is Base64-encoded by JudgmentLegal.encryptBase64.
                if (strEvalContent == null) {
                    sb.setLength(0);
                    String str = null;

                    if (orderDetailsNumberList.getOrderDetailsNumberslist().size() == 1) {
                        try {
                            orderDetails.setEvalContent(JudgmentLegal.encryptBase64("无"));
                        } catch (UnsupportedEncodingException e) {
                            // If the encoding fails, the stack trace is printed and evalContent
                            // stays unset, but the request is still sent.
                            e.printStackTrace();
                        }
                    } else if (orderDetailsNumberList.getOrderDetailsNumberslist().size() > 1) {
                        for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                            str = sb.append("此商品还没评价" + "#").toString();
                        }
                        try {
                            orderDetails.setEvalContent(JudgmentLegal.encryptBase64(str.substring(0, str.lastIndexOf("#"))));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        orderDetails.setEvalContent(JudgmentLegal.encryptBase64(strEvalContent));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Unlike the other defaults, there is no single-item branch: the loop also gives
                // "1001" for one item, because the cut removes the only "#".
                if (evalution == null) {
                    sb.setLength(0);
                    String str = null;

                    for (int i = 0; i < orderDetailsNumberList.getOrderDetailsNumberslist().size(); i++) {
                        str = sb.append(1001 + "#").toString();
                    }


                    orderDetails.setEvalType(str.substring(0, str.lastIndexOf("#")));
                } else {
                    orderDetails.setEvalType(evalution);
                }


                // The list-level detailId is preferred. When it is null or empty, the first item's
                // detailId is used.
                if (orderDetailsNumberList.getDetailId() != null && !"".equals(orderDetailsNumberList.getDetailId())) {

                    orderDetails.setOrordersId(orderDetailsNumberList.getDetailId());
                } else {
                    orderDetails.setOrordersId(orderDetailsNumberList.getOrderDetailsNumberslist().get(0).getDetailId());
                }

                // Returns the name "shopMall26Base64", two parallel seven-entry key arrays in the
                // same order, and the filled bean. The arrays differ only in "goodsId" versus
                // "goodsID", and the latter matches the bean's setGoodsID.
                return new Object[]{"shopMall26Base64", new String[]{"goodsId", "goodsQuality", "deliverSpeed",
                        "afterSale", "evalContent", "evalType", "orordersId"}, new String[]{"goodsID", "goodsQuality",
                        "deliverSpeed", "afterSale", "evalContent", "evalType", "orordersId"}, orderDetails};

            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The arguments passed in are ignored, and true is always passed for both flags.
                super.onclickByRuqestFail(true, true);

            }

            @Override
            public String method() {
                // Service method name that this request sends.
                return "goodsEvaluate";
            }

            @Override
            public void failured(String errorInfo) {
                // Failures reported here are shown as a system-error ResultDialog that carries
                // errorInfo as its error code.
                ResultDialog dialog = new ResultDialog(GoodsEvaluationActivity.this, ResultDialog.TYPE_SYSTEM_ERROR);
                dialog.setErrorCode(errorInfo);
                dialog.show();

            }
        }.startRequestNoFastClick();

    }


    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        // Every packet is checked. If more than one OrderDetailsNumberList arrives, the last one
        // wins, and orderId is taken from that same list.
        for (DataPacket dataPacket : dataLists) {
            // An exact class match is required, so a subclass of OrderDetailsNumberList would be
            // skipped.
            if (dataPacket.getClass().equals(OrderDetailsNumberList.class)) {
                orderDetailsNumberList = (OrderDetailsNumberList) dataPacket;
                orderId = orderDetailsNumberList.getOrdersID();
            }
        }
    }

}
