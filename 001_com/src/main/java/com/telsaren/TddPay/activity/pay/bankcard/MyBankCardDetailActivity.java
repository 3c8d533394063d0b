/*
 * Shows one bound bank card and lets the user delete it. The card number arrives in the "bankNum"
 * extra and is stored on MyBankCardDetailPresenter in initData. Every onResume asks the presenter
 * to query the card's details, and the results come back through the IBankCardDetailView methods
 * setBankCardDatas and setSubMenuVisibility. The toolbar's delete item opens a two-option
 * confirmation dialog whose listener calls the presenter's deleteCardIfExist.
 */
package com.telsaren.TddPay.activity.pay.bankcard;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.pay.bankcard.IBankCardDetailView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCardDetail;
import com.telsaren.TddPay.presenter.pay.bankcard.MyBankCardDetailPresenter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.Serializable;

/**
 * 功能：银行卡详情
 */
public class MyBankCardDetailActivity extends BaseActivity implements IBankCardDetailView {

    private ImageView iv_my_bank_card_detail_img;
    private TextView tv_my_bank_card_detail_last_num;
    private TextView tv_my_bank_card_detail_type;
    private ImageView iv_my_bank_card_detail_faster_card_icon;
    private TextView tv_my_bank_card_detail_card_holder;
    private TextView tv_my_bank_card_detail_name;
    private MyBankCardDetailPresenter myBankCardDetailPresenter;
    @Override
    protected void initData(Intent intent, Serializable serializable) {
        super.initData(intent, serializable);
        myBankCardDetailPresenter = new MyBankCardDetailPresenter(this,this);
        regPresenter(myBankCardDetailPresenter);
        // The number comes from the item tapped in MyBankCardListActivity, which puts that card's
        // bankCard value under this same key.
        myBankCardDetailPresenter.setBankNum(intent.getStringExtra("bankNum"));
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_my_bank_card_detail);
        iv_my_bank_card_detail_img = (ImageView) findViewById(R.id.iv_my_bank_card_detail_img);
        tv_my_bank_card_detail_last_num = (TextView) findViewById(R.id.tv_my_bank_card_detail_last_num);
        tv_my_bank_card_detail_type = (TextView) findViewById(R.id.tv_my_bank_card_detail_type);
        iv_my_bank_card_detail_faster_card_icon = (ImageView) findViewById(R.id.iv_my_bank_card_detail_faster_card_icon);
        tv_my_bank_card_detail_card_holder = (TextView) findViewById(R.id.tv_my_bank_card_detail_card_holder);
        tv_my_bank_card_detail_name = (TextView) findViewById(R.id.tv_my_bank_card_detail_name);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTopTitle(getApplicationContext().getString(R.string.bank_card_detail_info));
        // The delete item's text colour is given as a hex string. Its click handler only opens the
        // dialog, so nothing is deleted until the dialog's listener runs.
        setSubMenuItem(getApplicationContext().getString(R.string.delete), "#262626", new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // showInfo receives the message, a null second argument, the cancel label, the
                // listener and the confirm label; the listener is what triggers deleteCardIfExist.
                DialogManager.get(MyBankCardDetailActivity.this,TwoOptionDialog.class).showInfo(getApplicationContext().getString(R.string.confirm_delete_bank_info), null, getApplicationContext().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myBankCardDetailPresenter.deleteCardIfExist();
                            }
                        }, getApplicationContext().getString(R.string.confirm));
                        // Returning true tells the menu system that the click was consumed.
                        return true;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume rather than once at creation refreshes the details each time the
        // screen returns to the foreground.
        myBankCardDetailPresenter.queryCardDetail();
    }

    @Override
    public void setBankCardDatas(RespQueryCardDetail queryCardDetail) {
        // Every field is read from queryCardDetail.column, so the response must carry a non-null
        // column.
        ImageUtil.getInstance().setImage(this, queryCardDetail.column.bankLogo, iv_my_bank_card_detail_img);
        tv_my_bank_card_detail_name.setText(queryCardDetail.column.bankName);
        tv_my_bank_card_detail_last_num.setText(String.format(getApplicationContext().getString(R.string.pay_online_bankcard_last_number), StringConverter.getLastFourNumber(queryCardDetail.column.bankCard)));
        // Putting the constant first means a null cardType is handled; a type outside "1001" and
        // "1002" leaves the type text unchanged.
        if ("1001".equals(queryCardDetail.column.cardType)) {
            tv_my_bank_card_detail_type.setText(getApplicationContext().getString(R.string.deposit_card));
        } else if ("1002".equals(queryCardDetail.column.cardType)){
            tv_my_bank_card_detail_type.setText(getApplicationContext().getString(R.string.credit_card));
        }
        // Only "1002" shows the quick-card icon; any other value, null included, hides it.
        if ("1002".equals(queryCardDetail.column.isQuickCard)) {
            iv_my_bank_card_detail_faster_card_icon.setVisibility(View.VISIBLE);
        } else {
            iv_my_bank_card_detail_faster_card_icon.setVisibility(View.GONE);
        }
        tv_my_bank_card_detail_card_holder.setText(queryCardDetail.column.cardholder);
    }

    /**
     * 设置右角标的显隐
     * @param visibility true 可见
     */
    @Override
    public void setSubMenuVisibility(boolean visibility) {
        // Acts on the sub-menu item that initToolbar creates with setSubMenuItem.
        getSubMenuItem().setVisible(visibility);
    }
}
