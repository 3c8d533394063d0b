/*
 * Shows a read-only summary of a goods-return order, together with the logistics company and
 * tracking number passed in the intent. initData reads the logisticsName, logisticsNum and
 * takeBackGoods extras. initUI hides the money, agreement and time rows, the divider lines and the
 * submit button, and showOrderGoods copies those values into the views. Both the back key and the
 * left title button open RefundGoodsManagerActivity and finish this screen, LogisticsFillActivity
 * and RefundGoodsListActivity through AppManager. Because showOrderGoods reads takeBackGoods,
 * initData has to run before initUI.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.TakeBackGoods;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * 填写物流
 *
 */
public class LogisticsChangeActivity extends BaseActivity {

    /**
     * Tracking number and company name from the intent extras. Either is null when its extra is
     * absent, and its TextView then shows empty text.
     */
    String logisticsNum;
    String logisticsName;
    private TextView tv_orderID;
    private TextView tv_goods_orderID;
    private TextView tv_goods_info;//商品名称
    private TextView tv_goods_money;//商品价格
    private TextView tv_buycount;//商品数量
    private TextView tv_shop_name;
    private TextView tv_count;
    private TextView tv_account;
    private TextView tv_address;
    private TextView tv_Tel;
    private TextView tv_logistics_name;
    private TextView tv_logistics_num;
    private ImageView iv_goods_icon;
    private Button btn_fill_ok;
    /**
     * Order being returned, deserialized from the "takeBackGoods" extra. It must be present, since
     * showOrderGoods dereferences it directly.
     */
    private TakeBackGoods takeBackGoods;
    private LinearLayout liner_money, liner_aggree,liner_time;
    private View v_line0, v_line1, v_line2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_fill_logistics);
        setTopText("填写物流");
        liner_money = (LinearLayout) findViewById(R.id.liner_money);
        liner_money.setVisibility(View.GONE);
        liner_aggree = (LinearLayout) findViewById(R.id.liner_aggree);
        liner_aggree.setVisibility(View.GONE);
        
        liner_time = (LinearLayout) findViewById(R.id.liner_time);
        liner_time.setVisibility(View.GONE);
        
        tv_orderID = (TextView) findViewById(R.id.tv_orderID);
        tv_goods_orderID = (TextView) findViewById(R.id.tv_purchase_label);
        tv_goods_info = (TextView) findViewById(R.id.tv_format1);
        tv_goods_money = (TextView) findViewById(R.id.tv_format2);
        tv_buycount = (TextView) findViewById(R.id.tv_buycount);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_Tel = (TextView) findViewById(R.id.tv_Tel);
        tv_logistics_name = (TextView) findViewById(R.id.tv_logistics_name);
        tv_logistics_num = (TextView) findViewById(R.id.tv_logistics_num);
        iv_goods_icon = (ImageView) findViewById(R.id.iv_img);
        btn_fill_ok = (Button) findViewById(R.id.btn_fill_ok);
        // The button is relabelled here, but showOrderGoods hides it at the end, so the screen
        // offers no submit action.
        btn_fill_ok.setText(R.string.logistics_change);
        v_line0 = findViewById(R.id.v_line0);
        v_line1 = findViewById(R.id.v_line1);
        v_line2 = findViewById(R.id.v_line2);
        v_line0.setVisibility(View.GONE);
        v_line1.setVisibility(View.GONE);
        v_line2.setVisibility(View.GONE);
        showOrderGoods();
    }

    private void showOrderGoods() {

        tv_orderID.setText(takeBackGoods.getOrdersId());
        tv_goods_orderID.setText(takeBackGoods.getGoodsId());
        // Goods images are a comma-separated list and only the first is shown, so "a.jpg,b.jpg"
        // gives url[0] = "a.jpg". A null field becomes an empty array, and no image is loaded.
        String[] url = takeBackGoods.getGoodsImg() == null ? new String[0] : takeBackGoods.getGoodsImg().split(",");
        if (url != null && !"".equals(url) && url.length > 0) {
            ImageLoader.getInstance().displayImage(url[0], iv_goods_icon, MyApplication.option);
        }
        tv_goods_info.setText(takeBackGoods.getGoodsName());
        // Shows getBussBackPay formatted by JudgmentLegal.formatMoneyForState after a yuan sign.
        tv_goods_money.setText("￥" + JudgmentLegal.formatMoneyForState(takeBackGoods.getBussBackPay()));
        // The same count fills both the purchase count and the total count fields.
        tv_buycount.setText(String.valueOf(takeBackGoods.getCount()));
        tv_shop_name.setText(takeBackGoods.getSellerNumber());
        tv_count.setText(String.valueOf(takeBackGoods.getCount()));
        tv_account.setText(takeBackGoods.getConsignee());
        tv_address.setText(takeBackGoods.getConsigneeAddres());
        tv_Tel.setText(takeBackGoods.getConsigneeTel());
        tv_logistics_name.setText(logisticsName);
        tv_logistics_num.setText(logisticsNum);
        btn_fill_ok.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the refund manager and finishes this screen, LogisticsFillActivity
        // and RefundGoodsListActivity. super still handles the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startToNextActivity(RefundGoodsManagerActivity.class);
            AppManager.getAppManager().finishActivity(LogisticsChangeActivity.class);
            AppManager.getAppManager().finishActivity(LogisticsFillActivity.class);
            AppManager.getAppManager().finishActivity(RefundGoodsListActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        super.initData();
        // These values must be read before showOrderGoods uses them. getSerializableExtra returns
        // null if the extra is missing.
        Intent intent = getIntent();
        logisticsName = intent.getStringExtra("logisticsName");
        logisticsNum = intent.getStringExtra("logisticsNum");
        takeBackGoods = (TakeBackGoods) intent.getSerializableExtra("takeBackGoods");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The left title button repeats the back-key route, so both exits land on
        // RefundGoodsManagerActivity with the same screens closed.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToNextActivity(RefundGoodsManagerActivity.class);
                AppManager.getAppManager().finishActivity(LogisticsChangeActivity.class);
                AppManager.getAppManager().finishActivity(LogisticsFillActivity.class);
                AppManager.getAppManager().finishActivity(RefundGoodsListActivity.class);
            }
        });
    }
}
