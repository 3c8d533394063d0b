/*
 * Shows a full-screen popup anchored to the bottom of the window that lists quick-pay cards, so
 * the user can pick one or ask to add a new card. The constructor inflates the layout and wires
 * the RecyclerView and adapter before attaching click handlers. setData must be called afterwards
 * to fill the adapter and size the list. A card tap or the add row forwards to the registered
 * OnItemCardClickListener and then closes the popup, while the close icon only closes it.
 */
package com.telsaren.TddPay.view.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.pay.PaySelectCardAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayCardInfo;

import java.util.List;

public class PaySelectCardPopupWindow extends PopupWindow implements View.OnClickListener {
    private List<QuickPayCardInfo> cardList;

    private Context mContext;
    private View mRootView;
    private OnItemCardClickListener listener;

    private LinearLayout ll_pay_select_card_add;
    private RecyclerView rv_pay_select_card_list;
    private PaySelectCardAdapter adapter;
    private ImageView iv_pay_select_card_close;
    /**
     * Stored by setData alongside the list but not read anywhere inside this class.
     */
    public String payType;

    public void setData(List<QuickPayCardInfo> mInfoList, String payType) {
        this.payType = payType;
        this.cardList = mInfoList;
        double finalHeight = 0;
        // Pixel height of one card row, taken from the dp45 dimension and multiplied by the row
        // count below.
        int height = ApplicationContext.getDimensionPixelOffset(R.dimen.dp45);
        // A null list leaves both the list height and the adapter contents as they were.
        if (mInfoList != null) {
            //列表高度最多显示3行
            if (mInfoList.size() <= 3) {
                // For up to three cards the loop ends with finalHeight at size × row height, e.g.
                // two cards give 2 × h. An empty list skips the loop and gives a height of 0.
                for (int i = 0; i < mInfoList.size(); i++) {
                    finalHeight = (i + 1) * height;
                }
            } else {
                // Four or more cards cap the visible list at three rows, so ten cards still give 3
                // × h and the rest scroll.
                finalHeight = height * 3;
            }
            // The existing params are changed and then set again so the RecyclerView lays out with
            // the new height.
            ViewGroup.LayoutParams layoutParams = rv_pay_select_card_list.getLayoutParams();
            layoutParams.height = (int) finalHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rv_pay_select_card_list.setLayoutParams(layoutParams);
            adapter.set(cardList);

        }
    }

    /**
     * Callback for the two user choices; both are called directly, so one must be registered
     * before the popup is shown.
     */
    public interface OnItemCardClickListener {
        void onItemClick(QuickPayCardInfo card);

        void addNewCard();
    }

    public void setOnItemClickListener(OnItemCardClickListener listener) {
        this.listener = listener;
    }


    /**
     * initUI must run before initListener, because the handlers attach to the views and adapter
     * that initUI creates.
     */
    public PaySelectCardPopupWindow(Activity context) {
        super(context);
        mContext = context;
        initUI();
        initListener();
    }

    private void initUI() {

        mRootView = View.inflate(mContext, R.layout.popupwindow_pay_select_card, null);
        ll_pay_select_card_add = (LinearLayout) mRootView.findViewById(R.id.ll_pay_select_card_add);
        rv_pay_select_card_list = (RecyclerView) mRootView.findViewById(R.id.rv_pay_select_card_list);
        iv_pay_select_card_close = (ImageView) mRootView.findViewById(R.id.iv_pay_select_card_close);


        rv_pay_select_card_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_pay_select_card_list.addItemDecoration(new SpaceItemDecoration(0, 0));
        adapter = new PaySelectCardAdapter(mContext);
        rv_pay_select_card_list.setAdapter(adapter);

        setContentView(mRootView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.ConfirmPayAinmation);
    }

    public void initListener() {
        iv_pay_select_card_close.setOnClickListener(this);
        ll_pay_select_card_add.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View root, Object data, int position) {
                // The adapter hands the row's item as Object, and it is cast back to the card type
                // given in setData.
                listener.onItemClick((QuickPayCardInfo) data);
                dismissWindow();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == iv_pay_select_card_close) {
            dismissWindow();
        } else if (v == ll_pay_select_card_add) {
            // The caller is told first, then the popup closes, so the callback runs while the
            // popup is still showing.
            listener.addNewCard();
            dismissWindow();
        }
    }

    public void dismissWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * Showing an already visible popup again does nothing; Gravity.BOTTOM with zero offsets pins
     * it to the bottom of the parent's window.
     */
    public void showWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
