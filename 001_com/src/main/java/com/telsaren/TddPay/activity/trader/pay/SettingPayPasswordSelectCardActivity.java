/*
 * Lists the bound cards returned by the previous step so the user can pick one for setting the
 * payment password. initData stores the boolean extra and the RespResetTradePasswordFirst payload.
 * initUI fills a RecyclerView adapter from the payload's cardList. A tap forwards the chosen card,
 * the flag and the payload's mix to SettingPayPasswordCheckCardActivity.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.ResetPayPasswordCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespResetTradePasswordFirst;
import com.telsaren.TddPay.util.ActivityUtil;

import java.io.Serializable;

/**
 * 设置支付密码_选择绑定卡
 */
public class SettingPayPasswordSelectCardActivity extends BaseActivity {

    // CONTROL
    private RecyclerView rv_setting_pay_password_select_card;
    private CardListAdapter adapter;

    // DATAS
    private boolean isSetPayPassword;
    private RespResetTradePasswordFirst resetTradePasswordFirstBean;


    @Override
    protected void initData(Intent intent, Serializable datas) {
        super.initData(intent, datas);
        // Kept only to be passed on unchanged to the next screen.
        this.isSetPayPassword = intent.getBooleanExtra("1001", false);
        if (datas != null) {
            resetTradePasswordFirstBean = (RespResetTradePasswordFirst) datas;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.activity_cardid_check));
        setCenterView(R.layout.activity_select_card);
        rv_setting_pay_password_select_card = (RecyclerView) findViewById(R.id.rv_setting_pay_password_select_card);
        rv_setting_pay_password_select_card.setLayoutManager(new LinearLayoutManager(this));
        rv_setting_pay_password_select_card.addItemDecoration(new SpaceItemDecoration(0, 0));
        // With more than four cards, the list height is fixed to the screen width in pixels: five
        // cards get a bounded scrollable area, while four or fewer keep the layout's own height.
        // This reads cardList from the bean set in initData.
        if (resetTradePasswordFirstBean.cardList.size() > 4) {
            rv_setting_pay_password_select_card.getLayoutParams().height = ActivityUtil.getScreenWidth(this);
        }
        adapter = new CardListAdapter(this);
        rv_setting_pay_password_select_card.setAdapter(adapter);
        adapter.set(resetTradePasswordFirstBean.cardList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int pos) {
                // The cast relies on the adapter holding the ResetPayPasswordCardInfo items from
                // cardList. The card goes under "bank_info" and the flag is passed on under
                // "1001".
                ResetPayPasswordCardInfo bean = (ResetPayPasswordCardInfo) data;
                Intent intent = new Intent();
                intent.putExtra("bank_info", bean);
                intent.putExtra("1001", isSetPayPassword);
                // The target is named by its class-name string, and the mix object travels as the
                // next screen's data payload.
                navigate("com.telsaren.TddPay.activity.trader.pay.SettingPayPasswordCheckCardActivity", intent, resetTradePasswordFirstBean.mix);
            }
        });
    }

}
