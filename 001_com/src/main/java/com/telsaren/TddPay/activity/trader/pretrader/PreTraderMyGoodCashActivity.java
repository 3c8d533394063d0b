/*
 * Shows the detail page for one prestore-cashback order handed in by the previous screen and lets
 * the user start a cash-out from it. receiveDataFromPrevious stores the OrderDetails packet and
 * its order id. initUI binds the views and, when that order is present, fills them and sets the
 * cash-out button's state from preState, completeDays and distanceDays. onClick sends the button
 * either to PreTraderGetMoneyFirstAcitivty or to a breach-amount popup, whose continue button
 * opens the same screen with an extra type flag.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.order.OrderDetailActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 *@功能：预存返现-已购影视的预存  details
 */
public class PreTraderMyGoodCashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_pretrader_my_good_cash);
        setTopText(getString(R.string.pre_trader_detail));


        mQueryGoodDetailLayout = (RelativeLayout) findViewById(R.id.query_good_detail_layout);
        mCashMoneyBtn = (Button) findViewById(R.id.cash_money_btn);

        mGoodImg = (ImageView) findViewById(R.id.good_img);
        mDetailMessageTv = (TextView) findViewById(R.id.tv_detail_message);
        mMoneyTv = (TextView) findViewById(R.id.tv_money);
        mFormatValueOne = (TextView) findViewById(R.id.format_value_one);//规格数据（尺寸，如40寸）
        mFormatValueTwo = (TextView) findViewById(R.id.format_value_two);//规格数据（版本 如顶配）
        mPreMoneyTv = (TextView) findViewById(R.id.pre_money_tv);
        mPreDaysTv = (TextView) findViewById(R.id.pre_days_tv);
        mPassDaysTv = (TextView) findViewById(R.id.pass_days_tv);
        mGetMoneyTv = (TextView) findViewById(R.id.get_money_tv);
        mFormatNameOne = (TextView) findViewById(R.id.tv_colour_versions);//规格名称一（尺寸 73寸）
        mFormatNameTwo = (TextView) findViewById(R.id.tv_versions);//规格名称二(版本 顶配)

        mPreStatusLayout = (RelativeLayout) findViewById(R.id.pre_status_layout);
        mPassDaysStringTv = (TextView) findViewById(R.id.pass_days);

        cash_money_status_tv = (TextView) findViewById(R.id.cash_money_status_tv);

        tv_cash_status_tx = (TextView) findViewById(R.id.tv_cash_status_tx);
        tv_account_tx = (TextView) findViewById(R.id.tv_account_tx);
        tv_cash_time_tx = (TextView) findViewById(R.id.tv_cash_time_tx);

        got_money_layout = (RelativeLayout) findViewById(R.id.got_money_layout);

        mCheckOutTipsTv = (TextView) findViewById(R.id.check_out_tips_tv);

        // The popup content is inflated once and kept in mView, so breach_detail_tv and the two
        // popup buttons found below are reused every time it is shown. The popup fills the whole
        // window.
        mView = LayoutInflater.from(this).inflate(R.layout.popup_check_out_money, null);
        mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        breach_detail_tv = (TextView) mView.findViewById(R.id.breach_detail_tv);

        continue_btn = (Button) mView.findViewById(R.id.continue_btn);
        later_do_btn = (Button) mView.findViewById(R.id.later_do_btn);

        // Nothing below runs without an order, so if no OrderDetails packet was received the views
        // keep their layout defaults.
        if (orderDetails != null) {
            // goodsImg may hold several comma-separated addresses and only the first is loaded;
            // for example "a.jpg,b.jpg" shows a.jpg.
            ImageLoader.getInstance().displayImage(
                    orderDetails.getGoodsImg().split(",")[0],
                    mGoodImg);//显示服务器的图片

            if (orderDetails.getOrdList().size() > 0) {
                try {
                    // The goods name arrives Base64-encoded and is decoded before display. If
                    // decoding throws, the title stays unset and the rest of the screen is still
                    // filled.
                    mDetailMessageTv.setText(JudgmentLegal.decodeBase64(orderDetails.getOrdList().get(0).getGoodsName()));//商品标题
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only the first line item of ordList supplies the title, spec names and spec
                // values, and a full-width colon is appended to each spec name.
                mFormatNameOne.setText(orderDetails.getOrdList().get(0).getFormatName1() + "：");//规格名称一（尺寸 73寸）
                mFormatNameTwo.setText(orderDetails.getOrdList().get(0).getFormatName2() + "：");//规格名称二（版本 顶配）
                mFormatValueOne.setText(orderDetails.getOrdList().get(0).getHasValue1());
                mFormatValueTwo.setText(orderDetails.getOrdList().get(0).getHasValue2());
            }

            // Every amount on this screen goes through formatMoney with the same "0.00" pattern
            // and 100.00 argument, and gets the yuan sign in front.
            mMoneyTv.setText("￥" + JudgmentLegal.formatMoney("0.00", orderDetails.getOrdList().get(0).getMemberPrice(), 100.00));//商品售款金额

            mPreMoneyTv.setText("￥" + JudgmentLegal.formatMoney("0.00", orderDetails.getPrestoreMoney(), 100.00));
            mPreDaysTv.setText(orderDetails.getPrestoreDay());//预购多少天后预存

            mPassDaysTv.setText(orderDetails.getDistanceDays());//预存后距离结束的数天

            mGetMoneyTv.setText("￥" + JudgmentLegal.formatMoney("0.00", orderDetails.getApplyMoney(), 100.00));//金额

            // State 1002 is the already-withdrawn case. The day counters are hidden, the cash-out
            // button is greyed, disabled and removed from the layout, and the withdrawal result
            // block (status, card, time) is shown instead.
            if ("1002".equals(orderDetails.getPreState())) {//预存状态 支付/未支付/已完成
                //已提现
                mPreStatusLayout.setBackgroundResource(R.drawable.pretrader_finish_img);//红色的，已经结束的 
                mPassDaysTv.setVisibility(View.INVISIBLE);
                mPassDaysStringTv.setVisibility(View.INVISIBLE);
                mCashMoneyBtn.setBackgroundColor(this.getResources().getColor(R.color.gainsboro));
                mCashMoneyBtn.setText(getString(R.string.checked_out_money));
                mCashMoneyBtn.setEnabled(false);
                mCashMoneyBtn.setVisibility(View.GONE);

                got_money_layout.setVisibility(View.VISIBLE);
                tv_cash_status_tx.setText(orderDetails.getApplyStateStr());//“成功”
                tv_account_tx.setText(orderDetails.getApplyCard());//银行卡号
                tv_cash_time_tx.setText(orderDetails.getApplyTime());//申请时间

                cash_money_status_tv.setText("已提现金额：");//修改上方的“申请现金”
                //重新设定价格（提现总额 - 违约）
                mGetMoneyTv.setText("￥" + JudgmentLegal.formatMoney("0.00", (Integer.valueOf(orderDetails.getApplyMoney()) - Integer.valueOf(orderDetails.getBreachMoney())) + "", 100.00));//金额

            }

            // This check runs after the 1002 block, so with completeDays of 8 or more the button
            // is made visible again even for a withdrawn order. Below 8 (for example 7) the button
            // is greyed and disabled and the checkout tip is shown.
            if (Integer.valueOf(orderDetails.getCompleteDays()) >= 8) { //已过多少天
                mCashMoneyBtn.setVisibility(View.VISIBLE);
            } else {
                mCashMoneyBtn.setBackgroundColor(this.getResources().getColor(R.color.gainsboro));
                mCashMoneyBtn.setText(getString(R.string.getmoney));
                mCashMoneyBtn.setEnabled(false);
                mCheckOutTipsTv.setVisibility(View.VISIBLE);
            }

            // A distanceDays of exactly "0" switches the status background to the deadline image
            // and hides the remaining-days text. Because it runs after the 1002 block, it can
            // replace that block's finished background.
            if ("0".equals(orderDetails.getDistanceDays())) {  //预存后距离结束时间天数
                mPreStatusLayout.setBackgroundResource(R.drawable.pretrader_deadline_img);//还差 (金额)元，结束时间
                mPassDaysTv.setVisibility(View.INVISIBLE);
                mPassDaysStringTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All four clicks are routed to this activity's onClick, including the two popup buttons.
        // These fields are assigned in initUI and would be null if this ran before it.
        mCashMoneyBtn.setOnClickListener(this);
        mQueryGoodDetailLayout.setOnClickListener(this);
        continue_btn.setOnClickListener(this);
        later_do_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mCashMoneyBtn) {
            if (orderDetails != null) {
                // An applyMoney of "0" only shows a toast. The test compares raw strings, so a
                // value such as "0.00" does not match and falls through.
                if ("0".equals(orderDetails.getApplyMoney())) {
                    toastPlay(getString(R.string.check_money_isnull), this);
                } else {
                    // A positive distanceDays means the prestore period has not ended. In that
                    // case a breachMoney of "0" goes straight to the bank-card screen, while any
                    // other breachMoney opens the popup.
                    if (Integer.valueOf(orderDetails.getDistanceDays()) > 0) {//违约状态
                        if ("0".equals(orderDetails.getBreachMoney())) {//违约 金额
                            //提现选中银行卡的界面
                            Intent mIntent = new Intent(this, PreTraderGetMoneyFirstAcitivty.class);
                            //把申请金额/违约金额传了过去
                            mIntent.putExtra("applyMoney", orderDetails.getApplyMoney());
                            mIntent.putExtra("breachMoney", orderDetails.getBreachMoney());
                            mIntent.putExtra("orderId", orderId);
                            startActivity(mIntent);
                        } else {
                            //弹出违约金额详细说明页面
                            if (mPopupWindow != null) {
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                } else {
                                    breach_detail_tv.setText(getString(R.string.check_out_detail_tv) + JudgmentLegal.formatMoney("0.00", orderDetails.getBreachMoney(), 100.00) + getString(R.string.yuan));
                                    mPopupWindow.showAsDropDown(layout_top);
                                }
                            }

                        }
                    } else {
                        //无违约 提现
                        Intent mIntent = new Intent(this, PreTraderGetMoneyFirstAcitivty.class);
                        mIntent.putExtra("applyMoney", orderDetails.getApplyMoney());
                        mIntent.putExtra("breachMoney", orderDetails.getBreachMoney());
                        mIntent.putExtra("orderId", orderId);
                        startActivity(mIntent);
                    }
                }
            }
        }

        if (v == mQueryGoodDetailLayout) {//点击查看商品详情的时候
            if (orderDetails != null) {
                if (orderDetails.getOrdList().size() > 0) {
                    // The tag is set on this activity's own orderDetails before the order is
                    // forwarded to OrderDetailActivity.
                    orderDetails.setTag("1006");//商品详情页
                    startToNextActivity(OrderDetailActivity.class, new DataPacket[]{orderDetails});
                }
            }
        }

        // This path adds type "1", which the direct button paths do not send. It reads
        // orderDetails without a null check; the popup that holds this button is only shown from
        // inside the orderDetails != null branch.
        if (v == continue_btn) {//违约，继续提现
            //进入选中银行卡页面
            Intent mIntent = new Intent(this, PreTraderGetMoneyFirstAcitivty.class);
            mIntent.putExtra("applyMoney", orderDetails.getApplyMoney());
            mIntent.putExtra("orderId", orderId);
            mIntent.putExtra("breachMoney", orderDetails.getBreachMoney());
            mIntent.putExtra("type", "1");
            startActivity(mIntent);
            if (mPopupWindow != null) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }
        if (v == later_do_btn) {//稍后再说  取消现在提现
            if (mPopupWindow != null) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }
    }


    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        for (DataPacket dataPacket : dataLists) {
            // Packets are matched by exact class, so a subclass of OrderDetails is skipped; if
            // several match, the last one wins.
            if (dataPacket.getClass().equals(OrderDetails.class)) {//订单详情类
                orderDetails = ((OrderDetails) dataPacket);//订单详情
                if (orderDetails != null) {
                    orderId = orderDetails.getOrdersID();
                }
            }
        }
    }

    /**
     * Created in initUI and shown only from the cash-out button's breach branch.
     */
    private PopupWindow mPopupWindow;
    private View mView;

    private TextView mCheckOutTipsTv;
    private TextView tv_cash_status_tx;//“成功”
    private TextView tv_account_tx;//提现银行账号
    private TextView tv_cash_time_tx;//提现申请时间

    private TextView breach_detail_tv;//违约说明
    private Button continue_btn;
    private Button later_do_btn;

    private RelativeLayout got_money_layout;//已经提现界面
    private TextView cash_money_status_tv;//“申请提现金额”，已提现状态显示成“已提现金额”


    /******************
     * 申请提现页面
     */
    private RelativeLayout mQueryGoodDetailLayout;
    private Button mCashMoneyBtn;

    private TextView mDetailMessageTv;
    private TextView mMoneyTv;
    private TextView mFormatValueOne;
    private TextView mFormatValueTwo;
    private TextView mFormatNameOne;
    private TextView mFormatNameTwo;
    private ImageView mGoodImg;
    private TextView mPreMoneyTv;//预存金额
    private TextView mPreDaysTv;//预购天数
    private TextView mPassDaysTv;//剩余天数
    private TextView mGetMoneyTv;//最终申请到的金额

    private TextView mPassDaysStringTv;//‘还差多少天后结束/还差多少元,金额价钱’
    private RelativeLayout mPreStatusLayout;//到期 red/violet


    /**
     * Copied from orderDetails in receiveDataFromPrevious and sent as the orderId extra on every
     * cash-out intent.
     */
    private String orderId;

    private OrderDetails orderDetails;//订单详情

}
