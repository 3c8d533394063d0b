/*
 * Bottom-anchored pay method picker built in onCreate, with a balance row, a list of card entries
 * and an other-pay-way entry. Cards come either from the list passed to the second constructor or,
 * when none is given, from a card request started in onCreate. That request's response refills the
 * same list the adapter shows. Choosing the balance or a card dismisses the dialog before calling
 * OnSureClickListener.getText. The other-pay-way entry runs the caller's click listener when the
 * first constructor gave one; otherwise it dismisses, closes the confirm dialog and opens
 * NewPayActivity1.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pay.NewPayActivity1;
import com.telsaren.TddPay.adapter.ChangePayWayListAdapter;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换支付方式弹窗: the balance, the user's bank cards and other pay ways. A chosen card (or the
 * balance, as empty card fields) goes to the OnSureClickListener.
 */
public class ChangePayWayDialog extends Dialog {

    public interface OnSureClickListener {
        /**
         * Receives the chosen card's id, number, type and bank name. For the balance, the first
         * three are empty strings and the last is the balance label.
         */
        void getText(String cardInfoID, String cardNo, String cardSupportType, String bankName);
    }

    private Context mContext;
    private String carryMoney;
    private OnSureClickListener onSureClickListener;
    private String cardNo;
    private View.OnClickListener otherPayWayClickListener;
    /**
     * Packed as the only DataPacket for NewPayActivity1 in the default other-pay-way action.
     */
    private OrderDetails otherPayWayParam;
    /**
     * Backs the adapter; it stays null until onCreate when the caller gave no list.
     */
    private List<ChangePayWayInfo> mInfo;
    private ChangePayWayListAdapter adapter;

    /** The cards are loaded by the dialog; other pay ways go to otherPayWayClickListener. */
    public ChangePayWayDialog(Context context, String carryMoney, OnSureClickListener onSureClickListener, String cardNo,
                              View.OnClickListener otherPayWayClickListener) {
        super(context, R.style.PayDialog);
        this.mContext = context;
        this.carryMoney = carryMoney;
        this.onSureClickListener = onSureClickListener;
        this.cardNo = cardNo;
        this.otherPayWayClickListener = otherPayWayClickListener;
    }

    /** The cards are mInfo; other pay ways open NewPayActivity1 with otherPayWayParam. */
    public ChangePayWayDialog(Context context, ShopOrderDetails payOrderDetails, OnSureClickListener onSureClickListener,
                              String cardNo, String onlySupport, OrderDetails otherPayWayParam, List<ChangePayWayInfo> mInfo) {
        super(context, R.style.PayDialog);
        this.mContext = context;
        // A null order leaves carryMoney null, which is then passed as is to the balance
        // formatting.
        this.carryMoney = payOrderDetails == null ? null : payOrderDetails.getCarryMoney();
        this.onSureClickListener = onSureClickListener;
        this.cardNo = cardNo;
        this.otherPayWayParam = otherPayWayParam;
        // A null list here also makes onCreate request the cards.
        this.mInfo = mInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_pay_way);
        ImageView closeImg = (ImageView) findViewById(R.id.iv_change_pay_way_close);
        RelativeLayout balanceLayout = (RelativeLayout) findViewById(R.id.rl_change_pay_way_balance);
        TextView balanceTv = (TextView) findViewById(R.id.tv_change_pay_way_balance);
        ListView cardList = (ListView) findViewById(R.id.lv_change_pay_way_cards);
        TextView otherTv = (TextView) findViewById(R.id.tv_change_pay_way_other);

        balanceTv.setText(mContext.getString(R.string.balancePayMent) + "（￥"
                + JudgmentLegal.formatMoney("0.00", carryMoney, 100.0) + "）");
        // The new empty list is handed to the adapter created next. The cards that loadCards later
        // puts into it therefore appear through notifyDataSetChanged without a new adapter.
        if (mInfo == null) {
            mInfo = new ArrayList<>();
            loadCards();
        }
        adapter = new ChangePayWayListAdapter(mInfo, mContext);
        cardList.setAdapter(adapter);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // onSureClickListener must be non-null, here and in the card click.
                onSureClickListener.getText("", "", "", mContext.getString(R.string.balancePayMent));
            }
        });
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mInfo directly because the adapter was built on that same list.
                ChangePayWayInfo info = mInfo.get(position);
                dismiss();
                onSureClickListener.getText(info.getCardInfoID(), info.getCardNo(), info.getCardType(), info.getBankName());
            }
        });
        // The default action casts mContext to BaseActivity, so it needs a dialog created from a
        // BaseActivity.
        otherTv.setOnClickListener(otherPayWayClickListener != null ? otherPayWayClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ConfirmPayUtil.ConfirmDissmisDialog();
                ((BaseActivity) mContext).startToNextActivity(NewPayActivity1.class, new DataPacket[]{otherPayWayParam});
            }
        });

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and anchored to the bottom edge; the rest of the window's look comes from the
        // PayDialog style.
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);
    }

    /** The user's cards, the same request the pay screens make. */
    @SuppressWarnings("unchecked")
    private void loadCards() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only respCode 551001 is acted on; any other code leaves the list unchanged.
                if (551001 == respCode) {
                    List<ChangePayWayInfo> list = (List<ChangePayWayInfo>) XmlUtil.getXmlList(response, ChangePayWayInfo.class, "column");
                    if (list != null) {
                        // Replacing instead of appending keeps a repeated response from listing
                        // the cards twice.
                        mInfo.clear();
                        mInfo.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"ePos002", null, null, null};
            }

            @Override
            public String method() {
                return "getEposBankCardInfo";
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startToEpos();
    }
}
