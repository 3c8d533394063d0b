/*
 * Lets the buyer pay part of an order and pick a payment method. initData gives a
 * SplitPayPresenter the order ids from the "ordersOrdersID" extra, and onCreate asks it for the
 * remaining amount. The presenter answers through setShowAmount, setRemainPayCount, setList and
 * addRecord. A tap on a method row is routed by its payState. The two card-based states open a
 * PaySelectCardPopupWindow, whose payType later decides how a chosen card or an add-card tap is
 * handled. Page-view tracking is held back in onCreate and released in addRecord once the
 * remaining-amount response gives a payOrdId.
 */
package com.telsaren.TddPay.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.pay.PayMethodListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.pay.ISplitPayView;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRemainingAmount;
import com.telsaren.TddPay.mobile.bean.xml.response.SupportPayTypeInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.presenter.pay.SplitPayPresenter;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.view.pay.PaySelectCardPopupWindow;
import com.telsaren.TddPay.view.wheelview.ConvertUtils;
import com.telsaren.TddPay.view.widget.ValidatorEditText;

import java.io.Serializable;
import java.util.List;

/**
 * @des: 在线支付 分次支付页
 */
public class SplitPayActivity extends BaseActivity implements ISplitPayView {

    /**
     * Serves both as this page's code and as the payState of one card-based method, and is also
     * stored as the popup's payType.
     */
    public static final String PAGE_CODE = "1017";

    private LinearLayout ll_split_pay_root;

    /** 未支付金额 */
    private TextView tv_split_pay_no_payment_amount;

    private ValidatorEditText ve_split_pay_input_amount;

    /** 次数圆文案 */
    private TextView tv_split_pay_count;

    /** 分次付款的提示文案 */
    private TextView tv_split_pay_tip;

    private RecyclerView rv_split_pay_method;

    /** 支付方式adapter */
    private PayMethodListAdapter adapter;

    private SplitPayPresenter presenter;

    private PaySelectCardPopupWindow popupWindow;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Tapping outside an edit text hides the soft keyboard, which matters because the amount
        // field is the only input here.
        setHideInputMethodOutsideEditText(true);
    }

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        presenter = new SplitPayPresenter(this, this);
        regPresenter(presenter);
        popupWindow = new PaySelectCardPopupWindow(this);
        // Must run before onCreate's requestRemainingAmount, which needs the order ids.
        presenter.setOrderArray(intent.getStringExtra("ordersOrdersID"));
    }

    @Override
    protected void initUI() {
        super.initUI();

        setTopTitle(ApplicationContext.getString(R.string.pay_online_split_pay));
        setCenterView(R.layout.activity_split_pay);

        ll_split_pay_root = (LinearLayout) findViewById(R.id.ll_split_pay_root);
        tv_split_pay_no_payment_amount = (TextView) findViewById(R.id.tv_split_pay_no_payment_amount);
        ve_split_pay_input_amount = (ValidatorEditText) findViewById(R.id.ve_split_pay_input_amount);
        tv_split_pay_count = (TextView) findViewById(R.id.tv_split_pay_count);
        tv_split_pay_tip = (TextView) findViewById(R.id.tv_split_pay_tip);
        rv_split_pay_method = (RecyclerView) findViewById(R.id.rv_split_pay_method);

        adapter = new PayMethodListAdapter(this);
        // Called with false and null; the balance row's colouring is not driven by the amount on
        // this page.
        adapter.isBalanceEnoughChangeColor(false, null);
        rv_split_pay_method.setLayoutManager(new LinearLayoutManager(this));
        rv_split_pay_method.addItemDecoration(new SpaceItemDecoration(0, 2));
        rv_split_pay_method.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.requestRemainingAmount();
        // Holds back the page-view policy until addRecord can attach the payOrdId.
        setPvPolicyCancelled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackManager.getInstance().uploadPV();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
                SupportPayTypeInfo info = (SupportPayTypeInfo) obj;
                // Checked before any payState branch, so no method starts while the presenter
                // reports the entry beyond the unpaid amount.
                if (presenter.isBeyondNoPaymentAmount())
                    return;
                if (TextUtils.equals(info.payState, "1011")) {
                    //  余额支付
                    presenter.setBalanceAmount(info.carryMoney);
                    if (presenter.isBalanceEnough())
                        presenter.balancePay();
                    else
                        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_online_balance_no_enough));
                } else if (TextUtils.equals(info.payState, SplitPayActivity.PAGE_CODE)) {
                    //  闪付支付
                    if (info.cardList != null && info.cardList.size() > 0) {
                        // The popup keeps PAGE_CODE as its payType, which its card listener below
                        // reads back to choose the flow.
                        popupWindow.setData(info.cardList, SplitPayActivity.PAGE_CODE);
                        popupWindow.showWindow(ll_split_pay_root);
                    } else {
                        // With no saved cards this goes straight to adding a card, using 1002 for
                        // this state; the popup's addNewCard keeps the same pairing.
                        presenter.jumpPayAddNewCard(1002);
                    }
                } else if (TextUtils.equals(info.payState, "1012")) {
                    //  刷卡支付
                    presenter.swingCardPay();
                } else if (TextUtils.equals(info.payState, "1016")) {
                    // 快捷支付 
                    if (info.cardList != null && info.cardList.size() > 0) {
                        popupWindow.setData(info.cardList, "1016");
                        popupWindow.showWindow(ll_split_pay_root);
                    } else {
                        // Pairs 1003 with state "1016", matching addNewCard in the popup listener.
                        presenter.jumpPayAddNewCard(1003);
                    }
                } else if (TextUtils.equals(info.payState, "1018")) {
                    //  微信支付 
                    presenter.weChatPay();
                } else if (TextUtils.equals(info.payState, "1019")) {
                    //  支付宝支付 
                    presenter.aliPay();
                } else if (TextUtils.equals(info.payState, "1020")) {
                    //  京东支付 
                    presenter.jdPay();
                }
            }
        });
        popupWindow.setOnItemClickListener(new PaySelectCardPopupWindow.OnItemCardClickListener() {
            @Override
            public void onItemClick(QuickPayCardInfo cardBean) {
                // Both card states call quickOrUnionPay with null as the middle argument and
                // differ only in the pay-type string passed on.
                if (TextUtils.equals(popupWindow.payType, SplitPayActivity.PAGE_CODE))
                    presenter.quickOrUnionPay(cardBean, null, SplitPayActivity.PAGE_CODE);
                else if (TextUtils.equals(popupWindow.payType, "1016"))
                    presenter.quickOrUnionPay(cardBean, null, "1016");
            }

            @Override
            public void addNewCard() {
                if (TextUtils.equals(popupWindow.payType, SplitPayActivity.PAGE_CODE)) {
                    presenter.jumpPayAddNewCard(1002);
                } else if (TextUtils.equals(popupWindow.payType, "1016")) {
                    presenter.jumpPayAddNewCard(1003);
                }

            }
        });
        ve_split_pay_input_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Lets the amount field adjust its own look whenever it gains or loses focus.
                ve_split_pay_input_amount.fixUI(hasFocus);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getInputAmount() {
        return ve_split_pay_input_amount.getText().toString().trim();
    }

    @Override
    public void setShowAmount(String str, boolean isNoInput) {
        // Both views show the same value formatted with MoneyFormatter.formatFenPlain; when
        // isNoInput is true the field also stops taking focus by key or touch, so the amount
        // cannot be edited.
        ve_split_pay_input_amount.setText(MoneyFormatter.formatFenPlain(str));
        tv_split_pay_no_payment_amount.setText(MoneyFormatter.formatFenPlain(str));
        if (isNoInput) {
            ve_split_pay_input_amount.setFocusable(false);
            ve_split_pay_input_amount.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void setRemainPayCount(String times, String type) {
        // The count is put into the string resource first and then passed through getRedString;
        // the tip gets the type value the same way.
        tv_split_pay_count.setText(ConvertUtils.getRedString(String.format(ApplicationContext.getString(R.string.pay_online_split_pay_remain_pay_count), times)));
        tv_split_pay_tip.setText(String.format(ApplicationContext.getString(R.string.pay_online_split_pay_tip), type));
    }

    @Override
    public void addRecord(ResponseEntity resp) {
        //  买家进入分次支付页面上报
        RespRemainingAmount remainingAmount = (RespRemainingAmount) resp;
        // The stored page view gets this response's payOrdId before upload, and only then is the
        // held-back policy cleared.
        TrackBean trackBean = getPv();
        trackBean.pvData.payOrdId = remainingAmount.payOrdId;
        TrackManager.getInstance().uploadPV(trackBean);
        setPvPolicyCancelled(false);
    }

    @Override
    public void setList(List<SupportPayTypeInfo> list) {
        adapter.set(list);
    }

}
