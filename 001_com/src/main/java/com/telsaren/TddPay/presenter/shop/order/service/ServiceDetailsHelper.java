/*
 * Turns an after-sales detail reply into the ordered rows a service-progress list shows. wrap
 * builds a first row from the application itself, with behaviorType "1000", its images and the
 * fields from genInitBehaviorInfo. It then appends one row per behavior entry, built by wrapList.
 * queryType, which the comments mark as refund "1001", return "1002" or exchange "1003", decides
 * which labelled fields each row gets and, through wrapBehavior, which action buttons appear. The
 * constants are the label and button texts paired with those values.
 */
package com.telsaren.TddPay.presenter.shop.order.service;

import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.order.service.ServiceData;
import com.telsaren.TddPay.bean.shop.order.service.ServiceOption;
import com.telsaren.TddPay.bean.shop.order.service.WrappedServiceState;
import com.telsaren.TddPay.mobile.bean.xml.response.AftermarketBehavior;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAftermarketDetails;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every method is static and builds new lists on each call.
 */
public class ServiceDetailsHelper {
    /**
     * Labels placed before each value in a ServiceData row; the trailing colon is part of the
     * text.
     */
    public static final String TEXT_SERVICE_SN = "服务编号:";
    public static final String TEXT_REFUND_REASON = "退款原因:";
    public static final String TEXT_REFUND_DESC = "退款说明:";
    public static final String TEXT_REFUND_AMOUNT = "退款金额:";
    public static final String TEXT_EXCHANGE_REASON = "换货原因:";
    public static final String TEXT_EXCHANGE_DESC = "换货说明:";
    public static final String TEXT_RECIPIENT = "收件人:";
    public static final String TEXT_PHONE = "电 话:";
    public static final String TEXT_ADDRESS = "地 址:";
    public static final String TEXT_CONFIRM_CANCEL_SERVICE = "是否撤销申请?";
    /**
     * Button texts, each paired in wrapBehavior with its WrappedServiceState TYPE constant inside
     * a ServiceOption.
     */
    public static final String BTN_TEXT_CANCEL = "撤销申请";
    public static final String BTN_TEXT_EDIT = "修改申请";
    public static final String BTN_TEXT_ADD_SHIPMENT = "填写物流";
    public static final String BTN_TEXT_QUERY_SHIPMENT = "查看物流";
    public static final String TEXT_COMPANY_NAME = "物流公司:";
    public static final String TEXT_COMPANY_ORDER_ID = "物流单号:";
    public static final String TEXT_COMPANY_DESC = "发货说明:";

    /**
     * Example: a reply with two behavior entries gives three rows, with the application row first
     * and the entries after it in list order.
     */
    public static ArrayList<WrappedServiceState> wrap(String queryType, RespAftermarketDetails resp) {
        WrappedServiceState tmp = new WrappedServiceState();
        tmp.creatTime = resp.applyDate;
        tmp.title = resp.returnTitle;
        // returnImg holds image entries joined by "@", e.g. "a@b" becomes {"a", "b"}. When the
        // value is empty or null, imgList stays unset rather than holding one blank entry.
        if (!TextUtils.isEmpty(resp.returnImg)) {
            tmp.imgList = resp.returnImg.split("@");
        }
        // This row never passes through wrapBehavior, so it gets no buttons, only the fields built
        // below.
        tmp.behaviorType = "1000";
        tmp.queryType = queryType;
        tmp.dataList = genInitBehaviorInfo(queryType, resp);

        ArrayList<WrappedServiceState> ret;
        // When CheckUtil.isEmpty reports the list empty, only the application row is returned.
        // Either way, the capacity is sized to the final row count.
        if (CheckUtil.isEmpty(resp.list)) {
            ret = new ArrayList<WrappedServiceState>(1);
            ret.add(tmp);
        } else {
            ret = new ArrayList<WrappedServiceState>(1 + resp.list.size());
            ret.add(tmp);
            ret.addAll(wrapList(queryType, resp.list));
        }
        return ret;
    }

    /**
     * Refund and return share four rows: service number, refund amount, reason and explanation.
     * Exchange has three rows and no amount. Any other queryType gives an empty list, not null.
     */
    private static List<ServiceData> genInitBehaviorInfo(String queryType, RespAftermarketDetails resp) {
        List<ServiceData> dataList = new ArrayList<>();
        if (TextUtils.equals("1001", queryType) || TextUtils.equals("1002", queryType)) {
            dataList.add(new ServiceData(TEXT_SERVICE_SN, resp.returnID));
            // returnMoney goes through MoneyFormatter.formatFenPlain, and the app's yuan string is
            // appended directly after it with no space.
            dataList.add(
                    new ServiceData(
                            TEXT_REFUND_AMOUNT,
                            String.format("%s%s", MoneyFormatter.formatFenPlain(resp.returnMoney), ApplicationContext.getString(R.string.yuan))
                    )
            );
            dataList.add(new ServiceData(TEXT_REFUND_REASON, resp.returnReason));
            dataList.add(new ServiceData(TEXT_REFUND_DESC, resp.returnExplain));
        } else if (TextUtils.equals("1003", queryType)) {
            dataList.add(new ServiceData(TEXT_SERVICE_SN, resp.returnID));
            dataList.add(new ServiceData(TEXT_EXCHANGE_REASON, resp.returnReason));
            dataList.add(new ServiceData(TEXT_EXCHANGE_DESC, resp.returnExplain));
        }
        return dataList;
    }

    /**
     * Keeps the reply's order. Each row copies time, title and text, then wrapBehavior adds type,
     * buttons and extra fields.
     */
    private static ArrayList<WrappedServiceState> wrapList(String queryType, List<AftermarketBehavior> list) {
        int size = list.size();
        ArrayList<WrappedServiceState> ret = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            AftermarketBehavior behavior = list.get(i);
            WrappedServiceState cur = new WrappedServiceState();
            cur.creatTime = behavior.createDateTime;
            cur.title = behavior.behaviorTitle;
            cur.content = behavior.behaviorText;
            wrapBehavior(queryType, behavior, cur);
            ret.add(cur);
        }
        return ret;
    }

    /**
     * Always copies orderType into behaviorType. Buttons and fields are added only for the
     * queryType and orderType pairs below; every other pair leaves them as a new
     * WrappedServiceState has them. Under refund, only types "1001" and "1004" get buttons, and
     * both get edit and cancel.
     */
    private static void wrapBehavior(String queryType, AftermarketBehavior behavior, WrappedServiceState out) {
        String tmpType = behavior.orderType;
        out.behaviorType = tmpType;
        if (TextUtils.equals("1001", queryType)) {//退款
            if (TextUtils.equals("1001", tmpType)) {
                //退款申请
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_EDIT, BTN_TEXT_EDIT));
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_CANCEL, BTN_TEXT_CANCEL));
            } else if (TextUtils.equals("1004", tmpType)) {
                //商家同意
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_EDIT, BTN_TEXT_EDIT));
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_CANCEL, BTN_TEXT_CANCEL));
            }
        } else if (TextUtils.equals("1002", queryType)) {//退货
            // Return rules: "1001" and "1006" get edit and cancel. "1004" gets add-shipment and
            // cancel, plus the consignee's name, phone and address. "1007" shows the sent parcel's
            // company, number, note and images. "1008" gets a single query-shipment button.
            if (TextUtils.equals("1001", tmpType)) {
                //退货申请
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_EDIT, BTN_TEXT_EDIT));
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_CANCEL, BTN_TEXT_CANCEL));
            } else if (TextUtils.equals("1004", tmpType)) {
                //商家同意,待用户发货
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_ADD_SHIPMENT, BTN_TEXT_ADD_SHIPMENT));
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_CANCEL, BTN_TEXT_CANCEL));

                out.dataList = new ArrayList<>();
                // Types "1004" and "1007" read behavior.data, so entries of those types must carry
                // it.
                out.dataList.add(new ServiceData(TEXT_RECIPIENT, behavior.data.consignee));
                out.dataList.add(new ServiceData(TEXT_PHONE, behavior.data.consigneeTel));
                out.dataList.add(new ServiceData(TEXT_ADDRESS, behavior.data.consigneeAddress));
            } else if (TextUtils.equals("1006", tmpType)) {
                //申请重审
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_EDIT, BTN_TEXT_EDIT));
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_CANCEL, BTN_TEXT_CANCEL));
            } else if (TextUtils.equals("1007", tmpType)) {
                //发货信息
                out.dataList = new ArrayList<>();
                out.dataList.add(new ServiceData(TEXT_COMPANY_NAME, behavior.data.expCompanyName));
                out.dataList.add(new ServiceData(TEXT_COMPANY_ORDER_ID, behavior.data.expCompanyId));
                out.dataList.add(new ServiceData(TEXT_COMPANY_DESC, behavior.data.expCompanyExplain));
                // Same "@"-joined image rule as returnImg; an empty value leaves imgList unset.
                if (!TextUtils.isEmpty(behavior.data.expCompanyExplainImg)) {
                    out.imgList = behavior.data.expCompanyExplainImg.split("@");
                }
            } else if (TextUtils.equals("1008", tmpType)) {
                //查看物流
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_QUERY_SHIPMENT, BTN_TEXT_QUERY_SHIPMENT));
            }
        } else if (TextUtils.equals("1003", queryType)) {//换货
            // Mirrors the return branch case by case; changing one branch without the other makes
            // return and exchange rows differ.
            if (TextUtils.equals("1001", tmpType)) {
                //换货申请
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_EDIT, BTN_TEXT_EDIT));
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_CANCEL, BTN_TEXT_CANCEL));
            } else if (TextUtils.equals("1004", tmpType)) {
                //商家同意,待用户发货
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_ADD_SHIPMENT, BTN_TEXT_ADD_SHIPMENT));
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_CANCEL, BTN_TEXT_CANCEL));

                out.dataList = new ArrayList<>();
                out.dataList.add(new ServiceData(TEXT_RECIPIENT, behavior.data.consignee));
                out.dataList.add(new ServiceData(TEXT_PHONE, behavior.data.consigneeTel));
                out.dataList.add(new ServiceData(TEXT_ADDRESS, behavior.data.consigneeAddress));
            } else if (TextUtils.equals("1006", tmpType)) {
                //申请重审
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_EDIT, BTN_TEXT_EDIT));
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_CANCEL, BTN_TEXT_CANCEL));
            } else if (TextUtils.equals("1007", tmpType)) {
                //发货信息
                out.dataList = new ArrayList<>();
                out.dataList.add(new ServiceData(TEXT_COMPANY_NAME, behavior.data.expCompanyName));
                out.dataList.add(new ServiceData(TEXT_COMPANY_ORDER_ID, behavior.data.expCompanyId));
                out.dataList.add(new ServiceData(TEXT_COMPANY_DESC, behavior.data.expCompanyExplain));
                if (!TextUtils.isEmpty(behavior.data.expCompanyExplainImg)) {
                    out.imgList = behavior.data.expCompanyExplainImg.split("@");
                }
            } else if (TextUtils.equals("1008", tmpType)) {
                //查看物流
                out.optionList = new ArrayList<>();
                out.optionList.add(new ServiceOption(WrappedServiceState.TYPE_QUERY_SHIPMENT, BTN_TEXT_QUERY_SHIPMENT));
            }
        }
    }
}
