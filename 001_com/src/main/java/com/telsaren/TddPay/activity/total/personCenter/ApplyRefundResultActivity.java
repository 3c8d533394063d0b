/*
 * Shows the read-only details of one return request. receiveDataFromPrevious takes the
 * TakeBackGoods packet from the previous screen and keeps its tag in choose. initUI then binds the
 * views, fills the reason, audit opinion, count and refund amount, and calls UI, which sets up the
 * progress bar and button from that tag and fills in the goods fields. Because initUI reads
 * takeBackGoods directly, the packet must be received before initUI runs. The bottom button, when
 * shown, opens PayComplaintActivity for this order.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.TakeBackGoods;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

public class ApplyRefundResultActivity extends BaseActivity {
    private TextView tradeId;
    private TextView tv_purchase_label;
    private ImageView iv_img;
    private TextView tv_format1, tv_format2;
    private TextView tv_buycount;
    private TextView tv_agree, tv_complete, tv_shop_name;
    private TextView tvSumMoney;
    private TextView tv_fill;
    private LinearLayout ll_upload;
    private RelativeLayout rlPrimaryReasons;
    private EditText detaileReeasion;
    private EditText etNumber;
    private Button bt_ok;
    private ImageView iv_logistics_icon;
    private TextView tv_AuditOpinion;
    private ImageView v_logistics_setup2_click, v_logistics_setup3_click, v_logistics_setup5_click;
    /**
     * Packet received from the previous screen; every text on this screen is read from it.
     */
    private TakeBackGoods takeBackGoods;
    private View v_logistics_setup2_line, v_logistics_setup5_line, v_logistics_setup3_line, v_logistics_setup4_line,
            v_logistics_setup44_line, v_logistics_setup7_line, view2;
    private RelativeLayout rl_bottom;
    /**
     * Status tag copied from takeBackGoods. "1002" and "1001" choose the two layouts in UI; any
     * other value gets only the shared setup.
     */
    private String choose;
    private RelativeLayout fll_AuditOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.applyrefundresultgoods);
        setTopText("退货详情");
        btn_left.setVisibility(View.VISIBLE);

        rlPrimaryReasons = (RelativeLayout) findViewById(R.id.rlPrimaryReasons);
        ll_upload = (LinearLayout) findViewById(R.id.ll_upload);
        tradeId = (TextView) findViewById(R.id.tradeId);
        tv_purchase_label = (TextView) findViewById(R.id.tv_purchase_label);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_format1 = (TextView) findViewById(R.id.tv_format1);
        tv_format2 = (TextView) findViewById(R.id.tv_format2);
        tv_buycount = (TextView) findViewById(R.id.tv_buycount);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        etNumber = (EditText) findViewById(R.id.etNumber);
        tvSumMoney = (TextView) findViewById(R.id.tvSumMoney);
        detaileReeasion = (EditText) findViewById(R.id.detaileReeasion);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_logistics_icon = (ImageView) findViewById(R.id.iv_logistics_icon);
        tv_fill = (TextView) findViewById(R.id.tv_fill);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        fll_AuditOpinion = (RelativeLayout) findViewById(R.id.fll_AuditOpinion);
        tv_AuditOpinion = (TextView) findViewById(R.id.tv_AuditOpinion);
        v_logistics_setup2_click = (ImageView) findViewById(R.id.v_logistics_setup2_click);
        v_logistics_setup3_click = (ImageView) findViewById(R.id.v_logistics_setup3_click);
        v_logistics_setup5_click = (ImageView) findViewById(R.id.v_logistics_setup5_click);
        v_logistics_setup2_line = findViewById(R.id.v_logistics_setup2_line);
        v_logistics_setup5_line = findViewById(R.id.v_logistics_setup5_line);
        v_logistics_setup3_line = findViewById(R.id.v_logistics_setup3_line);
        v_logistics_setup4_line = findViewById(R.id.v_logistics_setup4_line);
        v_logistics_setup44_line = findViewById(R.id.v_logistics_setup44_line);
        v_logistics_setup7_line = findViewById(R.id.v_logistics_setup7_line);
        view2 = findViewById(R.id.view2);

        // These reads dereference takeBackGoods, so it has to be set by receiveDataFromPrevious
        // before this point.
        detaileReeasion.setText(takeBackGoods.getReturnReason());
        tv_AuditOpinion.setText(takeBackGoods.getVcontent());
        etNumber.setText(String.valueOf(takeBackGoods.getCount()));
        tvSumMoney.setText(JudgmentLegal.formatMoneyForState(takeBackGoods.getBussBackPay()));

        // Must run after every view above is bound, because UI changes most of them.
        UI();

    }

    private void UI() {
        // Refused case: hides the third step and its lines and the fill-in link, shows the audit
        // opinion and the failure icon, locks both inputs, and turns the button into a complaint
        // button.
        if ("1002".equals(choose)) {
            tv_agree.setText("卖家不同意退货");
            v_logistics_setup3_click.setVisibility(View.GONE);
            v_logistics_setup3_line.setVisibility(View.GONE);
            v_logistics_setup4_line.setVisibility(View.GONE);
            v_logistics_setup2_line.setVisibility(View.GONE);
            tv_fill.setVisibility(View.GONE);
            fll_AuditOpinion.setVisibility(View.VISIBLE);
            tv_complete.setText("退货失败");
            iv_logistics_icon.setBackgroundResource(R.drawable.reture_of_the_failure);
            detaileReeasion.setEnabled(false);
            etNumber.setEnabled(false);
            bt_ok.setText("投诉");

        } else if ("1001".equals(choose)) {
            tv_agree.setText("卖家同意退货");
            v_logistics_setup3_click.setVisibility(View.GONE);
            v_logistics_setup3_line.setVisibility(View.GONE);
            v_logistics_setup4_line.setVisibility(View.GONE);
            fll_AuditOpinion.setVisibility(View.VISIBLE);
            detaileReeasion.setEnabled(false);
            etNumber.setEnabled(false);
            bt_ok.setVisibility(View.GONE);
        }
        // Runs for every tag. All step markers and lines are painted as reached, and those hidden
        // in the branches above stay out of view.
        v_logistics_setup2_click.setImageResource(R.drawable.click);
        v_logistics_setup3_click.setImageResource(R.drawable.click);
        v_logistics_setup5_click.setImageResource(R.drawable.click);
        v_logistics_setup5_line.setBackgroundResource(R.color.deepYellow);
        v_logistics_setup2_line.setBackgroundResource(R.color.deepYellow);
        v_logistics_setup3_line.setBackgroundResource(R.color.deepYellow);
        v_logistics_setup4_line.setBackgroundResource(R.color.deepYellow);
        v_logistics_setup44_line.setBackgroundResource(R.color.deepYellow);
        v_logistics_setup7_line.setBackgroundResource(R.color.deepYellow);

        // The reason picker, upload row and bottom bar are hidden because this screen only
        // displays a request that was already filed.
        rlPrimaryReasons.setVisibility(View.GONE);
        ll_upload.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);

        tradeId.setText(takeBackGoods.getOrdersID());
        tv_purchase_label.setText(takeBackGoods.getGoodsId());
        tv_format1.setText(takeBackGoods.getGoodsName());
        tv_format2.setText("￥" + JudgmentLegal.formatMoneyForState(takeBackGoods.getBussinPay()));
        tv_buycount.setText(String.valueOf(takeBackGoods.getCount()));
        tv_shop_name.setText(takeBackGoods.getSellerNumber());
        // The image field may hold several comma-separated URLs. For "a.jpg,b.jpg" the split gives
        // two entries, and only "a.jpg" is loaded below. A null field gives an empty array, so
        // nothing is loaded.
        String[] url = takeBackGoods.getGoodsImg() == null ? new String[0] : takeBackGoods.getGoodsImg().split(",");
        if (url != null && !"".equals(url) && url.length > 0) {
            ImageLoader.getInstance().displayImage(url[0], iv_img, MyApplication.option);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // bt_ok is routed to onClick below, which opens the complaint screen.
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Sends the order id, order name and seller number under the keys "ordersId", "orderName"
        // and "comlaintsPeople". The receiving screen must read the same key spellings.
        if (v == bt_ok) {
            Intent intent = new Intent(this, PayComplaintActivity.class);
            intent.putExtra("ordersId", takeBackGoods.getOrdersId());
            intent.putExtra("orderName", takeBackGoods.getOrdersName());
            intent.putExtra("comlaintsPeople", takeBackGoods.getSellerNumber());
            startActivity(intent);
        }
    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);

        // The class is compared exactly, so subclass instances are skipped. If more than one
        // TakeBackGoods packet arrives, the last one wins.
        for (DataPacket dataPacket : dataLists) {
            if (dataPacket.getClass().equals(TakeBackGoods.class)) {
                takeBackGoods = (TakeBackGoods) dataPacket;
                choose = takeBackGoods.getTag();
            }
        }
    }
}
