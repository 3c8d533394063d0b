/*
 * Presents a cash-card list in a popup dropped below an anchor view, letting the user choose a
 * card or ask to add one. Construction inflates the layout and wires the adapter. initListener
 * then attaches handlers that forward to an optional OnItemCardClickListener, each checking it for
 * null first. setData fills the adapter and sizes the list to at most three rows, and
 * setBankCardListVisibility can hide the list. Picking a card closes the popup and adding one
 * leaves it open; every dismissal is reported through onDismissPopupWindow.
 */
package com.telsaren.TddPay.view.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.RedFinaceBankCardListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.CashCardInfo;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.List;

public class RedFinanceBankCardSelectPopupWindow extends PopupWindow {

    private OnItemCardClickListener listener;
    private List<CashCardInfo> cardList;
    private RecyclerView rv_red_finance_ppw_bank_card_list;
    private TextView tv_red_finace_ppw_add_bank_card;
    private RedFinaceBankCardListAdapter redFinaceBankCardListAdapter;
    private Context context;
    private View view;


    public RedFinanceBankCardSelectPopupWindow(Activity context) {
        super(context);
        this.context = context;
        initUI();
        initListener();
    }

    private void initUI() {

        view = View.inflate(context, R.layout.activity_red_finace_ppw, null);

        rv_red_finance_ppw_bank_card_list = (RecyclerView) view.findViewById(R.id.rv_red_finance_ppw_bank_card_list);
        tv_red_finace_ppw_add_bank_card = (TextView) view.findViewById(R.id.tv_red_finace_ppw_add_bank_card);

        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_red_finance_ppw_bank_card_list.setLayoutManager(linearLayoutManager);
        //添加适配器
        redFinaceBankCardListAdapter = new RedFinaceBankCardListAdapter(context);
        rv_red_finance_ppw_bank_card_list.setAdapter(redFinaceBankCardListAdapter);

        setContentView(view);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background drawable is what lets outside touches close the popup on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
    }


    //设置监听
    public void initListener() {

        // Adding a card does not dismiss the popup, so the caller decides whether to close it
        // after addNewCard.
        tv_red_finace_ppw_add_bank_card.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (listener != null)
                    listener.addNewCard();
            }
        });

        redFinaceBankCardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The row item is cast to CashCardInfo and the adapter position is passed through
                // unchanged. The popup closes even when no listener is set.
                if (listener != null)
                    listener.onItemClick(root, (CashCardInfo) data, position);
                dismissWindow();

            }
        });

        // Fires for every way the popup closes: dismissWindow after a pick, an outside touch or
        // the back key on this focusable window.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismissPopupWindow();
                }
            }
        });
    }


    public void dismissWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }


    public void showWindow(View parent) {
        if (!this.isShowing()) {
            // Drops the popup below the anchor's bottom-left corner with no offset; a second call
            // while it is showing does nothing.
            this.showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * Unlike the quick-pay selector there is no pay type; only the list is stored and shown.
     */
    public void setData(List<CashCardInfo> mInfoList) {
        this.cardList = mInfoList;
        double finalHeight = 0;
        int height = ApplicationContext.getDimensionPixelOffset(R.dimen.dp45);
        if (mInfoList != null) {
            //列表高度最多显示3行
            if (mInfoList.size() <= 3) {
                // Same sizing as before: one to three cards give size × row height (three cards
                // give 3 × h) and an empty list gives 0.
                for (int i = 0; i < mInfoList.size(); i++) {
                    finalHeight = (i + 1) * height;
                }
            } else {
                // More than three cards are capped at three rows and the rest scroll.
                finalHeight = height * 3;
            }
            ViewGroup.LayoutParams layoutParams = rv_red_finance_ppw_bank_card_list.getLayoutParams();
            layoutParams.height = (int) finalHeight;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            rv_red_finance_ppw_bank_card_list.setLayoutParams(layoutParams);
            // The adapter is filled only after the new height is applied, and only for a non-null
            // list.
            redFinaceBankCardListAdapter.set(cardList);
        }
    }

    /**
     * 设置银行卡列表显示与否
     */
    public void setBankCardListVisibility(int visibility) {
        // Takes a View visibility constant; hiding the list leaves the add-card entry in place.
        rv_red_finance_ppw_bank_card_list.setVisibility(visibility);
    }

    /**
     * onDismissPopupWindow lets the caller react to any close, including ones it did not start.
     */
    public interface OnItemCardClickListener {

        void onItemClick(View root, CashCardInfo card, int position);

        void addNewCard();

        void onDismissPopupWindow();
    }

    /**
     * The handlers read this field at click time, so a listener set or replaced later takes effect
     * at once, and null is allowed.
     */
    public void setOnItemClickListener(OnItemCardClickListener listener) {
        this.listener = listener;
    }
}
