/*
 * Shows one quota record as a ring chart with a total, an available amount and a daily-limit line.
 * A toggle switches between real-time and non-real-time figures. The owning adapter calls setData
 * before the fragment is shown; onCreateView then builds the views and draws them once for the
 * toggle's current state, and every toggle change redraws them through updateUI. The page type
 * decides which fields are read: single-card totals in TYPE_CARD mode, and other-bank member
 * totals otherwise.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.UserQuota;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.IOSStyleToggle;
import com.telsaren.TddPay.view.RingProgressView;

/**
 * 单卡额度
 */
public class OtherCardLimitFragment extends Fragment {

    /**
     * 环形进度条
     */
    private RingProgressView rpv_limit_active_progress;
    /**
     * 额度
     */
    private TextView tv_limit_active_limit;

    /**
     * 总额/可用额度
     */
    private TextView tv_limit_active_tips;

    /**
     * 可用额度
     */
    private TextView tv_limit_active_available;
    /**
     * 本卡中的图标
     */
    private ImageView iv_limit_active_desc;
    /**
     * 卡的名称
     */
    private TextView tv_limit_active_card;
    /**
     * 描述标签
     */
    private TextView tv_limit_active_desc;
    /**
     * 滑动状态按钮
     */
    private IOSStyleToggle ist_limit_active_toggle;


    /**
     * Host activity, taken in onCreate; initView inflates the layout with it, so onCreate must run
     * first.
     */
    private FragmentActivity activity;
    private View mRootView;


    /**
     * TYPE_CARD or TYPE_ALL from MyLimitActivity, as passed to setData.
     */
    private int mPageType;

    private UserQuota data;

    /**
     * Must be called before the view is created, because updateUI reads data without a null check;
     * both values are kept only in fields.
     */
    public void setData(UserQuota data, int pageType) {
        this.data = data;
        this.mPageType = pageType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is attached after initView, so the first draw comes from initView and not
        // from a toggle callback.
        mRootView = initView();
        initEvent();
        return mRootView;
    }

    private void initEvent() {

        ist_limit_active_toggle.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOpen) {
                updateUI(isOpen);
            }
        });
    }

    private View initView() {
        final View view = View.inflate(activity, R.layout.layout_limit_active, null);
        rpv_limit_active_progress = (RingProgressView) view.findViewById(R.id.rpv_limit_active_progress);
        tv_limit_active_limit = (TextView) view.findViewById(R.id.tv_limit_active_limit);
        tv_limit_active_tips = (TextView) view.findViewById(R.id.tv_limit_active_tips);
        tv_limit_active_available = (TextView) view.findViewById(R.id.tv_limit_active_available);
        iv_limit_active_desc = (ImageView) view.findViewById(R.id.iv_limit_active_desc);
        tv_limit_active_card = (TextView) view.findViewById(R.id.tv_limit_active_card);
        tv_limit_active_desc = (TextView) view.findViewById(R.id.tv_limit_active_desc);
        ist_limit_active_toggle = (IOSStyleToggle) view.findViewById(R.id.ist_limit_active_toggle);

        // Draws once for the toggle's starting state, so the page is filled before the user
        // touches the toggle.
        updateUI(ist_limit_active_toggle.isOn());

        return view;
    }

    private void updateUI(boolean isOpen) {
       String cardType = "";

        // Only single-card mode relabels the tips text, and it shows the own-card icon only when
        // the card is flagged 1001; otherwise the layout's own text and image stay.
        if (MyLimitActivity.TYPE_CARD == mPageType) {
            tv_limit_active_tips.setText("单卡可用额度(元)");
            if ("1001".equals(data.getIsSelfCard())) {
                iv_limit_active_desc.setImageResource(R.drawable.ic_limit_mycards);
            }
        }

        final String strCardType;

        String limit;
        String amount;
        String desc;


        // On picks the real-time figures and off picks the non-real-time ones. The ring gets the
        // matching usable amount against that same total; for example, 3000 usable of a 10000
        // total.
        if (isOpen) {
            if (MyLimitActivity.TYPE_CARD == mPageType) {
                amount = data.getSingTotalReal();
            } else {
                amount =  data.getMebUnSelfAndReal();
            }
            limit = amount;
            rpv_limit_active_progress.setDegree(data.getUsableAmount(), limit);
            tv_limit_active_limit.setText("总额度" + JudgmentLegal.formatMoneyForState(amount));
            tv_limit_active_available.setText(JudgmentLegal.formatMoneyForState(data.getUsableAmount()));
        } else {

            if (MyLimitActivity.TYPE_CARD == mPageType) {
                amount = data.getSingTotalNotReal();
            } else {
                amount =data.getMebUnSelfAndNotReal();
            }

            limit = amount;
            rpv_limit_active_progress.setDegree(data.getUsableNotRealAmount(), limit);
            tv_limit_active_limit.setText("总额度" + JudgmentLegal.formatMoneyForState(amount));
            tv_limit_active_available.setText(JudgmentLegal.formatMoneyForState(data.getUsableNotRealAmount()));
        }

        // Card types 1001 and 1002 pick the two card-kind labels; anything else, including null,
        // gives an empty label, and the limit sentence below then reads without a card kind.
        cardType = data.getCardType();
        if ("1001".equals(cardType)) {
            strCardType = "磁条卡";
        } else if ("1002".equals(cardType)) {
            strCardType = "芯片卡";
        } else {
            strCardType = "";
        }


        tv_limit_active_card.setText(strCardType);

        // The daily-limit line follows the same toggle choice. In single-card mode it reuses the
        // card total; otherwise it reads the per-card other-bank figure, formatted with
        // formatMoneyToWan instead of formatMoneyForState.
        if (isOpen) {

            if (MyLimitActivity.TYPE_CARD == mPageType) {
                amount = data.getSingTotalReal();
            } else {
                amount =  data.getSingUnSelfAndReal();
            }
            desc = amount;
            tv_limit_active_desc.setText("实时到帐每张" + strCardType + "每日限额" + JudgmentLegal.formatMoneyToWan(desc));
        } else {

            if (MyLimitActivity.TYPE_CARD == mPageType) {
                amount = data.getSingTotalNotReal();
            } else {
                amount =data.getSingUnSelfAndNotReal();
            }

            desc = amount;
            tv_limit_active_desc.setText("非实时到帐每张" + strCardType + "每日限额" + JudgmentLegal.formatMoneyToWan(desc));
        }


    }
}
