/*
 * Shows the user's quota as swipeable pages: either one page per quota record for all cards, or
 * one page for a single card whose number arrives in the launching intent under CARD. initData
 * picks the mode from that extra, and initUI builds the pager and its adapter. onCreate then asks
 * MyLimitPresenter for the matching data, which comes back through setDataSet; that method refills
 * mDataSet, refreshes the adapter and resets the page indicator. The adapter picks a fragment for
 * each record from the page type and the record's own card flag, and the query link opens
 * MyLimitCardListActivity to choose one card.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.UserQuota;
import com.telsaren.TddPay.iview.pay.IMyLimitView;
import com.telsaren.TddPay.presenter.pay.MyLimitPresenter;
import com.telsaren.TddPay.view.CustomIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的额度
 */
public class MyLimitActivity extends BaseActivity implements IMyLimitView {

    /**
     * 全部额度
     */
    public static final int TYPE_ALL = 1;
    /***
     * 单卡额度
     */
    public static final int TYPE_CARD = 2;

    /**
     * 卡号
     */
    public static final String CARD = "card";


    /**
     * 我的额度界面
     */
    private ViewPager vp_my_limit_view;
    /**
     * 自定义指示器
     */
    private CustomIndicator ci_my_limit_indicator;
    /**
     * 查看银行卡额度
     */
    private TextView tv_my_limit_query;

    /**
     * Holds this activity itself, used as the Context for intents built inside anonymous
     * listeners.
     */
    private Activity mContext;

    /**
     * 数据集合
     */
    private ArrayList<UserQuota> mDataSet = new ArrayList<>(4);
    /**
     * 数据适配器
     */
    private MyLimitFragmentAdapter mAdapter;

    /**
     * 我的额度控制类
     */
    private MyLimitPresenter mMyLimitPresenter;

    /**
     * 页面类型
     */
    private int mPageType;

    /***
     * 卡号
     */
    private String mCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMyLimitPresenter = new MyLimitPresenter(this, this);
        // mPageType and mCardNo are read right after super.onCreate, so initData must already have
        // set them. If it had not, mPageType would still be 0, which is not TYPE_ALL, and the
        // single-card query would run with a null card number.
        if (TYPE_ALL == mPageType) {
            // 全部额度
            mMyLimitPresenter.queryUserQuota();
        } else {
            // 卡的额度
            mMyLimitPresenter.queryUserQuotaByCardNoAndMemberNo(mCardNo);
            // This also needs the views found in initUI, because it hides the indicator and the
            // query link.
            setCardView();//设置卡的布局
        }

    }

    /***
     * 设置卡的布局
     */
    private void setCardView() {
        // In single-card mode the right toolbar button goes to MoneyReceiptActivity and closes
        // this screen; the second callback is left empty.
        setRightButton(getResources().getDrawable(R.drawable.btn_home_bg), View.VISIBLE);
        setOnToolbarButtonClickListener(new OnToolbarButtonClickListener() {
            @Override
            public void OnButtonRightClick(View v) {
                Intent intent = new Intent(mContext, MoneyReceiptActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void OnButtonRightByLeftClick(View v) {

            }
        });
        // A single card fills one page, so the page indicator and the link to the card list are
        // hidden.
        ci_my_limit_indicator.setVisibility(View.GONE);
        tv_my_limit_query.setVisibility(View.GONE);

    }


    @Override
    protected void initUI() {
        super.initUI();

        mContext = this;
        setTopText("我的额度");
        setLeftButton(View.VISIBLE);
        setCenterView(R.layout.activity_my_limit);

        vp_my_limit_view = (ViewPager) findViewById(R.id.vp_my_limit_view);
        ci_my_limit_indicator = (CustomIndicator) findViewById(R.id.ci_my_limit_indicator);
        tv_my_limit_query = (TextView) findViewById(R.id.tv_my_limit_query);

        // Wraps the string resource in u tags so the link text is shown underlined.
        tv_my_limit_query.setText(Html.fromHtml("<u>" + getResources().getString(R.string.query_card_limit) + "</u>"));

        // The adapter reads mDataSet directly, so the list must change only through setDataSet,
        // which calls notifyDataSetChanged afterwards.
        mAdapter = new MyLimitFragmentAdapter(getSupportFragmentManager());
        vp_my_limit_view.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        final Intent intent = getIntent();
        // A missing or empty card extra selects all quotas; any non-empty card number switches to
        // single-card mode.
        mCardNo = intent.getStringExtra(CARD);

        if (TextUtils.isEmpty(mCardNo)) {
            mPageType = TYPE_ALL;
        } else {
            mPageType = TYPE_CARD;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_my_limit_query.setOnClickListener(this);  // 查看银行额度
        // 监听是第几页
        vp_my_limit_view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the indicator with the current record count and the selected page; with
                // 3 records and page 2 selected, it marks position 2 of 3.
                ci_my_limit_indicator.setCount(mDataSet.size(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_my_limit_query) {
            // 查看银行额度
            startToNextActivity(MyLimitCardListActivity.class);
        }
    }

    @Override
    public void setDataSet(List<UserQuota> list) {
        // Clearing before adding makes a repeated response replace the records rather than append
        // to them; the indicator is then set back to position 0.
        mDataSet.clear();
        mDataSet.addAll(list);
        mAdapter.notifyDataSetChanged();

        ci_my_limit_indicator.setCount(mDataSet.size(), 0);
    }

    /**
     * Builds one fragment per record in mDataSet. FragmentPagerAdapter keeps the fragments it
     * creates in the FragmentManager, so getItem runs only the first time a position is needed.
     */
    class MyLimitFragmentAdapter extends FragmentPagerAdapter {

        public MyLimitFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            final UserQuota data = mDataSet.get(position);
            Fragment fragment;

            // Single-card mode always uses OtherCardLimitFragment and passes the page type on, so
            // the fragment shows the single-card totals.
            if (TYPE_CARD == mPageType) {
                final OtherCardLimitFragment otherCardLimitFragment = new OtherCardLimitFragment();
                fragment = otherCardLimitFragment;
                otherCardLimitFragment.setData(data, mPageType);

            } else {
                final String isSelfCard = data.getIsSelfCard();

                // In all-quota mode a record flagged 1002 gets the other-bank page; any other
                // value, including null, falls through to SelfCardLimitFragment.
                if ("1002".equals(isSelfCard)) {//1001：本行卡；1002:他行卡
                    final OtherCardLimitFragment otherCardLimitFragment = new OtherCardLimitFragment();
                    fragment = otherCardLimitFragment;
                    otherCardLimitFragment.setData(data, mPageType);
                } else {
                    final SelfCardLimitFragment selfCardLimitFragment = new SelfCardLimitFragment();
                    fragment = selfCardLimitFragment;
                    selfCardLimitFragment.setData(data);
                }
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Matches the record count, so an empty list shows no pages.
            return mDataSet.size();
        }
    }
}
