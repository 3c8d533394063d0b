/*
 * Shows one pre-trader order's details. initData creates the presenter and gives it the ordersId
 * from the launching intent, onCreate asks it to load the details, and the results arrive through
 * the view callback refreshUI, which fills the views. onClick sends taps to one of three actions:
 * opening the goods detail page, showing a hint popup under the hint icon, or opening the cash-out
 * page. Both navigation actions read the order details held by the presenter, so they depend on a
 * load having completed. refreshUI also enables or disables the cash-out button from the
 * isCanApply code and drives the round progress bar from two day counts.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.order.IPretraderOrderDetailView;
import com.telsaren.TddPay.mobile.bean.xml.response.RedNewOrdersDetails;
import com.telsaren.TddPay.presenter.shop.order.PreTraderOrderDetailPresenter;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.RoundProgressBar;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * 订单详情类
 */
public class PreTraderOderDetailActivity extends BaseActivity implements IPretraderOrderDetailView {
    /**
     * Created and registered in initData. It sends the details request, and it holds the order
     * details that goodsDetail and cashOut read.
     */
    private PreTraderOrderDetailPresenter preTraderOrderDetailPresenter;
    private TextView tv_pretrader_order_detail_goods_detail;
    private ImageView iv_pretrader_order_detail_main_img;
    private TextView tv_pretrader_order_detail_goods_name;
    private TextView tv_pretrader_order_detail_old_price;
    private TextView tv_pretrader_order_detail_discount_price;
    private TextView tv_pretrader_order_detail_discount;
    private TextView tv_pretrader_order_detail_pre_price;
    private TextView tv_pretrader_order_detail_pre_discount_momey;
    private TextView tv_pretrader_order_detail_pre_return_price;
    private ImageView iv_pretrader_order_detail_hint;
    private TextView tv_pretrader_order_detail_products;
    private TextView tv_pretrader_order_detail_value_times;
    private RoundProgressBar view_pretrader_order_detail_rpb;
    private TextView tv_pretrader_order_detail_return_times;
    private Button btn_pretrader_order_detail_confirm;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The load request below uses the presenter created in initData, so initData must have run
        // by the time this super call returns.
        super.onCreate(savedInstanceState);
        // 获取订单详情
        preTraderOrderDetailPresenter.redNewOrdersDetails();
    }

    @Override
    protected void initData(Intent intent, Serializable data){
        super.initData(intent, data);
        preTraderOrderDetailPresenter = new PreTraderOrderDetailPresenter(this, this);
        // The ordersId extra comes from the item click in PreTraderOrderListActivity; if the extra
        // is missing, getStringExtra returns null and that null is stored.
        regPresenter(preTraderOrderDetailPresenter);
        // 保存ordersId
        preTraderOrderDetailPresenter.setOrdersId(intent.getStringExtra("ordersId"));
    }

    @Override
    protected void initUI(){
        super.initUI();
        // The content layout must be set first so the findViewById lookups below can find these
        // ids.
        setCenterView(R.layout.activity_pretrader_order_detail);
        tv_pretrader_order_detail_goods_detail = (TextView) findViewById(R.id.tv_pretrader_order_detail_goods_detail);
        iv_pretrader_order_detail_main_img = (ImageView) findViewById(R.id.iv_pretrader_order_detail_main_img);
        tv_pretrader_order_detail_goods_name = (TextView) findViewById(R.id.tv_pretrader_order_detail_goods_name);
        tv_pretrader_order_detail_old_price = (TextView) findViewById(R.id.tv_pretrader_order_detail_old_price);
        tv_pretrader_order_detail_discount_price =
                (TextView) findViewById(R.id.tv_pretrader_order_detail_discount_price);
        tv_pretrader_order_detail_discount = (TextView) findViewById(R.id.tv_pretrader_order_detail_discount);
        tv_pretrader_order_detail_pre_price = (TextView) findViewById(R.id.tv_pretrader_order_detail_pre_price);
        tv_pretrader_order_detail_pre_discount_momey =
                (TextView) findViewById(R.id.tv_pretrader_order_detail_pre_discount_momey);
        tv_pretrader_order_detail_pre_return_price =
                (TextView) findViewById(R.id.tv_pretrader_order_detail_pre_return_price);
        iv_pretrader_order_detail_hint = (ImageView) findViewById(R.id.iv_pretrader_order_detail_hint);
        tv_pretrader_order_detail_products = (TextView) findViewById(R.id.tv_pretrader_order_detail_products);
        tv_pretrader_order_detail_value_times = (TextView) findViewById(R.id.tv_pretrader_order_detail_value_times);
        view_pretrader_order_detail_rpb = (RoundProgressBar) findViewById(R.id.view_pretrader_order_detail_rpb);
        tv_pretrader_order_detail_return_times = (TextView) findViewById(R.id.tv_pretrader_order_detail_return_times);
        btn_pretrader_order_detail_confirm = (Button) findViewById(R.id.btn_pretrader_order_detail_confirm);
        /** 设置标题 */
        setTopTitle(ApplicationContext.getString(R.string.pre_trader_detail));


    }//initUI

    @Override
    protected void initListener(){
        super.initListener();

        /**跳转商品详情按钮*/
        tv_pretrader_order_detail_goods_detail.setOnClickListener(this);
        /**跳转提示信息*/
        iv_pretrader_order_detail_hint.setOnClickListener(this);
        /**跳转提现按钮*/
        btn_pretrader_order_detail_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Clicked views are compared by identity with the three fields registered in initListener;
        // a tap on any other view does nothing here.
        if(v == tv_pretrader_order_detail_goods_detail) {
            goodsDetail();
        } else if(v == iv_pretrader_order_detail_hint) {
            showPopwindow(iv_pretrader_order_detail_hint);
        } else if(v == btn_pretrader_order_detail_confirm) {
            cashOut();
        }
    }

    /**跳转商品详情*/
    private void goodsDetail(){
        Intent intent = new Intent();
        // The order id is sent under the key ordersOrdersID, which differs from the orderId key
        // used by cashOut.
        intent.putExtra("ordersOrdersID", preTraderOrderDetailPresenter.getRedNewOrdersDetails().ordersId);
        // The target is named by its fully qualified class name as a string, so moving or renaming
        // that activity means editing this string.
        navigate("com.telsaren.TddPay.activity.shop.order.OrdersDetailActivity", intent);
    }

    /**在指定控件下方显示提示弹窗*/
    private void showPopwindow(View parent){
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_pretrader_detail_pop, null);
        // Wrap-content sizing lets the inflated hint layout decide the popup size; a new popup is
        // built on every tap.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable, a non-null background and outside-touchable together let a tap outside the
        // popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.update(); // 刷新
        // The popup is anchored directly below the view passed in, which is the hint icon.
        popupWindow.showAsDropDown(parent);
    }

    /**直接跳转提现*/
    private void cashOut(){
        Intent intent = new Intent();
        // The amount and the order id go out under the keys applyMoney and orderId for the
        // cash-out page.
        intent.putExtra("applyMoney", preTraderOrderDetailPresenter.getRedNewOrdersDetails().applyMoney);
        intent.putExtra("orderId", preTraderOrderDetailPresenter.getRedNewOrdersDetails().ordersId);
        navigate("com.telsaren.TddPay.activity.trader.pretrader.PreTraderGetMoneyFirstAcitivty", intent);
    }

    @Override
    public void refreshUI(RedNewOrdersDetails redNewOrdersDetails){
        /** 赋值给各个view */
        RedNewOrdersDetails mRedOrdersDetails = redNewOrdersDetails;
        // -----------------------------------------商品名称-------------------------------------
        try {
            // The order name arrives Base64-encoded; if decoding throws, the stack trace is
            // printed and the name view keeps its earlier text.
            tv_pretrader_order_detail_goods_name.setText(StringConverter.decodeBase64(mRedOrdersDetails.ordersName));
        } catch(UnsupportedEncodingException e1){
            e1.printStackTrace();
        }
        // --------------------------------------以下是原价，折后价的显示-----------------------------------------------
        try {
            // Each amount is shown only when its field is non-empty, and formatFenPlain receives
            // the trimmed amount string in fen.
            if(!TextUtils.isEmpty(mRedOrdersDetails.specialPrice)) {
                // 设置原价,整段加删除线
                String oriPrice =
                        String.format("%s：%s%s", "原价", MoneyFormatter.formatFenPlain(mRedOrdersDetails.specialPrice.trim()), "元");
                SpannableString spannableString = new SpannableString(oriPrice);
                StrikethroughSpan sp = new StrikethroughSpan();
                // The strikethrough covers the whole string, including the label and the unit.
                spannableString.setSpan(sp, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_pretrader_order_detail_old_price.setText(spannableString);
            }

            if(!TextUtils.isEmpty(mRedOrdersDetails.discountPrice)) {
                // 设置折后价格
                String discountPrice =
                        String.format("%s：%s%s", "折后价", MoneyFormatter.formatFenPlain(mRedOrdersDetails.discountPrice.trim()), "元");
                tv_pretrader_order_detail_discount_price.setText(discountPrice);
            }
            // 直接赋值红条购物价格
            if(!TextUtils.isEmpty(mRedOrdersDetails.applyMoney.trim()) && !TextUtils
                    .isEmpty(mRedOrdersDetails.discountPrice.trim())) {
                // The sum is worked out in integer fen before formatting: applyMoney "1000" plus
                // discountPrice "500" gives "1500", passed as a string to formatFenPlain. A
                // non-numeric value throws NumberFormatException and ends the rest of this try
                // block.
                String costPrice = String.format("%s：%s%s",
                        "红条购物价格",
                        MoneyFormatter.formatFenPlain(
                                (Integer.parseInt(mRedOrdersDetails.applyMoney.trim()) + Integer
                                        .parseInt(mRedOrdersDetails.discountPrice.trim()) + "")),
                        "元");
                SpannableString spannableString = new SpannableString(costPrice);
                // 更改颜色,从第7个字符(标签之后)到末尾
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                // Index 7 is the length of the label 红条购物价格 plus the full-width colon, so only the
                // amount and 元 turn red.
                spannableString.setSpan(colorSpan, 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_pretrader_order_detail_pre_price.setText(spannableString);
            }
            // 优惠的钱,需要除以100，将分变为元，在显示出来
            if(!TextUtils.isEmpty(mRedOrdersDetails.discountPrice)) {
                /** 优惠,返点金额 */
                tv_pretrader_order_detail_pre_discount_momey
                        .setText(MoneyFormatter.formatFenPlain(mRedOrdersDetails.discountPrice.trim()));
            }
            if(!TextUtils.isEmpty(mRedOrdersDetails.applyMoney)) {
                /** 返现金额 */
                tv_pretrader_order_detail_pre_return_price
                        .setText(MoneyFormatter.formatFenPlain(mRedOrdersDetails.applyMoney.trim()));
            }

        } catch(Exception e) {
            // A failure anywhere in this block leaves the later price views in it unset, but the
            // code after the block still runs.
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(mRedOrdersDetails.discount)) {
            // The discount is stored in tenths: "85" becomes 8.5f and shows as 8.5折, and "100"
            // shows as 10.0折.
            Float discount = Float.valueOf(mRedOrdersDetails.discount) / 10;
            tv_pretrader_order_detail_discount.setText(String.format("%s%s", discount, "折"));
        }
        // ----------------------------------------认购产品------------------------------------------
        tv_pretrader_order_detail_products.setText(String.format("%s  %s", "认购产品", mRedOrdersDetails.fundName));
        // ----------------------------------------有效期------------------------------------------
        tv_pretrader_order_detail_value_times.setText(String.format("%s %s  %s %s",
                "生效日",
                mRedOrdersDetails.startTime,
                "到期日",
                mRedOrdersDetails.endTime));
        // ----------------------------------------返现时间------------------------------------------
        tv_pretrader_order_detail_return_times
                .setText(String.format("%s  %s%s", "返还时间", mRedOrdersDetails.prestoreDay, "天"));

        /** 显示订单图片 */
        ImageUtil.getInstance().setImage(PreTraderOderDetailActivity.this,
                mRedOrdersDetails.ordersImg,
                iv_pretrader_order_detail_main_img
        );
        /** 可返现天数进度条计算 */
        double remainingDay = 0;
        // A blank value counts as zero days; an unparsable value also leaves zero, because the
        // catch keeps the initial value.
        if(TextUtils.isEmpty(mRedOrdersDetails.remainingDay.trim())) {
            remainingDay = 0;
        } else {
            try {
                remainingDay = Double.valueOf(mRedOrdersDetails.remainingDay.trim());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        /** 返现总天数计算 */
        double prestoreDay = 0;
        if(TextUtils.isEmpty(mRedOrdersDetails.prestoreDay.trim())) {
            prestoreDay = 0;
        } else {
            try {
                // The total days become the first argument to countProgress at the end, and the
                // remaining days the second.
                prestoreDay = Double.valueOf(mRedOrdersDetails.prestoreDay.trim());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        /** 1002 不可申请提现 */
        if(TextUtils.equals("1002", mRedOrdersDetails.isCanApply.trim())) {

            // isCanApply is compared after trimming; this branch greys the button and gives it the
            // default text colour.
            btn_pretrader_order_detail_confirm.setTextColor(getResources().getColor(R.color.textcolor));
            btn_pretrader_order_detail_confirm.setBackgroundResource(R.drawable.radio_button_gray_shape_style);
            btn_pretrader_order_detail_confirm.setClickable(false);
            /** 1001 可申请提现 */
        } else if(TextUtils.equals("1001", mRedOrdersDetails.isCanApply.trim())) {
            // The red background and white text mark the button as active, and clickable is turned
            // back on in case an earlier refresh disabled it.
            btn_pretrader_order_detail_confirm.setBackgroundResource(R.drawable.radio_button_red_shape_style);
            btn_pretrader_order_detail_confirm.setTextColor(getResources().getColor(R.color.white));
            btn_pretrader_order_detail_confirm.setClickable(true);
        } else {
            // Any code other than 1001 or 1002 only turns off clicks and leaves the button's
            // current colours as they are.
            btn_pretrader_order_detail_confirm.setClickable(false);
        }
        /** 计算进度条 */
        view_pretrader_order_detail_rpb.countProgress(prestoreDay, remainingDay);
    }

}//class
