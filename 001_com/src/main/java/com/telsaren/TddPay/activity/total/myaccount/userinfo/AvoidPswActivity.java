/*
 * Lets the user turn password-free payment on or off and pick its amount limit from options the
 * server offers. initUI calls queryFreePwd, which parses the reply into the on/off flag, the
 * current amount and a dash-separated list of offered amounts; it builds one tappable item per
 * amount into mShowFreeLayout and then calls updateView to mirror the server state. The switch and
 * item clicks only change local state: isSetOpenFreePwd, selectAmount and recordIndex. Nothing is
 * saved until back is pressed, when setFreePwdAmount sends that state and the page closes on the
 * reply.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.QueryFreePswInfo;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.Arrays;

public class AvoidPswActivity extends BaseActivity {
    // 免密金额
    private LinearLayout mShowFreeLayout;
    // 开启关闭免密支付按钮
    private ImageView mAvoidPswSwitchImg;
    // 解释
    private TextView mTvTips;
    /**
     * Assigned in initData and used as the context for requests, toasts and dialogs.
     */
    private Context mContext;
    // 查看免密金额的bean
    private QueryFreePswInfo mQueryFreePswInfo;
    // 设置免密金额的bean
    private QueryFreePswInfo mSetFreePswInfo;
    // 选中的金额
    private String selectAmount = "0";
    // 是否设置开启免密1001-关闭1002-开启
    private String isSetOpenFreePwd = "1001";
    // 是否开启免密
    private String isOpenFreePwd;
    // 目前设置的额度
    private String freePwdAmount;
    // 后台给的值 --- 可选金额
    private String freePwdInterval;
    // 免密开关当前是否为开启状态
    private boolean isOpenFree = false;

    /**
     * One indicator per offered amount, index-aligned with textView and moneyStr; created by
     * queryFreePwd and read by updateImage.
     */
    private ImageView[] imageView;
    /**
     * Screen width from initData, split evenly among the amount items when they are laid out.
     */
    private int with;
    private TextView[] textView;
    /**
     * Index of the last highlighted amount, starting at 0, so turning the switch back on reselects
     * it.
     */
    private int recordIndex = 0;
    /**
     * Stays null until a successful query with content, and onBackPressed and onClick test it to
     * tell whether the options have loaded.
     */
    private String[] moneyStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.avoid_psw_layout);
        setTopText(getString(R.string.avoid_psw));
        mAvoidPswSwitchImg = (ImageView) findViewById(R.id.avoid_psw_switch_img);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mShowFreeLayout = (LinearLayout) findViewById(R.id.show_free_layout);

        queryFreePwd();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAvoidPswSwitchImg.setOnClickListener(this);
    }

    /**
     * When online, back sends the current state and the page closes only after the server answers.
     * When offline, or before the offered amounts have loaded, it closes without saving. A blank
     * selectAmount keeps the user on the page with a toast.
     */
    @Override
    public void onBackPressed() {
        if (ConnectionUtil.isConn(this) && moneyStr != null) {
            if (!JudgmentLegal.isNull(selectAmount)) {// 判断是否为空
                setFreePwdAmount();
            } else {
                ToastUtil.Show("请选择免密金额", mContext);
            }

        } else {
            this.finish();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        mContext = AvoidPswActivity.this;
        with = ActivityUtil.getScreenWidth(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mAvoidPswSwitchImg) {// 开启关闭免密支付
            if (!isOpenFree) {
                mAvoidPswSwitchImg.setImageResource(R.drawable.pay_balance_open);
                mShowFreeLayout.setVisibility(View.VISIBLE);
                isSetOpenFreePwd = "1002";
                if (moneyStr != null) {
                    // Reselects the remembered item so the amount to send matches the highlighted
                    // one, e.g. index 2 after an earlier tap on the third item.
                    selectAmount = moneyStr[recordIndex];
                    updateImage(recordIndex);
                }
            } else {
                mAvoidPswSwitchImg.setImageResource(R.drawable.pay_balance_close);
                mShowFreeLayout.setVisibility(View.GONE);
                isSetOpenFreePwd = "1001";
                // Turning off sets the amount to "0", not blank, so onBackPressed still sends the
                // request, with 1001 and 0.
                selectAmount = "0";
            }
            isOpenFree = !isOpenFree ? true : false;
        }
    }

    public void updateImage(int index) {
        // An index past the last item changes nothing; otherwise exactly one item gets the large
        // image and the tip text shows that item's amount.
        if (index < imageView.length) {
            for (int i = 0; i < imageView.length; i++) {
                if (index == i) {
                    imageView[i].setImageResource(R.drawable.big_xdpi);
                    // The raw amount string goes to formatMoney with pattern 0.00 and factor 100
                    // for display, while selectAmount keeps the raw value.
                    mTvTips.setText("使用手机支付，金额≤" + JudgmentLegal.formatMoney("0.00", moneyStr[i], 100d) + "元时，无需输入支付密码。");
                } else {
                    imageView[i].setImageResource(R.drawable.small_xdpi);
                }
            }
        }
    }

    public void updateView() {
        // A flag other than 1001 or 1002 leaves the switch, the layout and isSetOpenFreePwd as
        // they were, and only the labels below are filled.
        if ("1001".equals(isOpenFreePwd)) {
            mAvoidPswSwitchImg.setImageResource(R.drawable.pay_balance_close);
            mShowFreeLayout.setVisibility(View.GONE);
            isOpenFree = false;
            isSetOpenFreePwd = "1001";

        } else if ("1002".equals(isOpenFreePwd)) {
            isOpenFree = true;
            isSetOpenFreePwd = "1002";
            mAvoidPswSwitchImg.setImageResource(R.drawable.pay_balance_open);
            mShowFreeLayout.setVisibility(View.VISIBLE);
            mTvTips.setText("使用手机支付，金额<=" + JudgmentLegal.formatMoney("0.00", freePwdAmount, 100d) + "元时，无需输入支付密码");
            // With the switch open, the amount to send starts as the server's current amount, so
            // pressing back without changes sends the same state back.
            selectAmount = freePwdAmount;
        }

        // Labels every item and highlights the one equal to freePwdAmount, which also replaces the
        // tip text set above and moves recordIndex to that item.
        for (int i = 0; i < moneyStr.length; i++) {
            textView[i].setText(JudgmentLegal.formatMoney("0.00", moneyStr[i], 100d) + AvoidPswActivity.this.getString(R.string.yuan));
            if (freePwdAmount != null) {
                if (freePwdAmount.equals(moneyStr[i])) {
                    updateImage(i);
                    recordIndex = i;
                }
            }

        }

    }

    /**
     * 查询免密金额
     */
    public void queryFreePwd() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String s) throws Exception {

                // Only 551001 takes the success path; any other code shows errorInfo in a dialog
                // whose button closes the page.
                if (551001 == respCode) {
                    mQueryFreePswInfo = (QueryFreePswInfo) XmlUtil.getXmlObject(s, QueryFreePswInfo.class, "content");
                    if (mQueryFreePswInfo != null) {
                        isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd();
                        freePwdAmount = mQueryFreePswInfo.getFreePwdAmount();
                        freePwdInterval = mQueryFreePswInfo.getFreePwdInterval();
                        // The interval is split on "-", so "a-b-c" gives 3 items, and with a
                        // 1080-pixel screen each item is 1080 / 3 = 360 pixels wide.
                        int index = freePwdInterval.split("-").length;// 取得个数
                        imageView = new ImageView[index];
                        textView = new TextView[index];
                        moneyStr = freePwdInterval.split("-");
                        for (int i = 0; i < index; i++) {
                            View view = View.inflate(AvoidPswActivity.this, R.layout.avoid_psw_item01, null);
                            final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
                            TextView moneyOne = (TextView) view.findViewById(R.id.money_one);
                            View view_s = view.findViewById(R.id.vi_s);
                            View view_end = view.findViewById(R.id.vi_end);

                            // The connector views vi_s and vi_end are hidden at the outer ends so
                            // the line runs only between items; a single item hides both.
                            if (index == 1) {
                                view_s.setVisibility(View.INVISIBLE);
                                view_end.setVisibility(View.INVISIBLE);
                            } else {
                                if (i == 0) {
                                    view_s.setVisibility(View.INVISIBLE);
                                } else if (i == (index - 1)) {
                                    view_end.setVisibility(View.INVISIBLE);
                                } else {
                                    view_s.setVisibility(View.VISIBLE);
                                    view_end.setVisibility(View.VISIBLE);
                                }

                            }

                            // Copies the loop index into a final local so the click listener
                            // captures this item's position.
                            final int index01 = i;
                            imageView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap stores the item's raw amount, highlights it and
                                    // remembers its index. It does not change the switch or
                                    // isSetOpenFreePwd.
                                    if (index01 < moneyStr.length) {
                                        selectAmount = moneyStr[index01];
                                        updateImage(index01);
                                        recordIndex = index01;
                                    }

                                }
                            });

                            imageView[i] = imageView1;
                            textView[i] = moneyOne;

                            view.setLayoutParams(new ViewGroup.LayoutParams(with / index, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mShowFreeLayout.addView(view);
                        }
                        updateView();
                    }

                    // When the server reports 1002 but its amount is not among the offered values,
                    // a click on the first item is simulated. That sets selectAmount to
                    // moneyStr[0] and recordIndex to 0.
                    if (moneyStr != null && !Arrays.asList(moneyStr).contains(freePwdAmount) && "1002".equals(isOpenFreePwd)) {
                        imageView[0].performClick();
                    }

                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AvoidPswActivity.this.finish();
                        }
                    }, getString(R.string.sure), true);
                }
            }

            @Override
            public void failured(String errorInfo) {
                // A transport failure also closes the page once the dialog is confirmed.
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AvoidPswActivity.this.finish();
                    }
                }, getString(R.string.sure), true);

            }

            @Override
            public String method() {
                return "queryFreePwd";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Only the first slot is filled; the other three slots, which setFreePwdAmount
                // fills with key names and a bean, stay null here.
                return new Object[]{"shopMall2019", null, null, null};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }
        }.startWebServerToHttp();
    }

    /**
     * 设置免密金额
     */
    public void setFreePwdAmount() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String s) throws Exception {
                // A successful save shows a toast and finishes, which completes the back press
                // that started the request.
                if (551001 == respCode) {
                    ToastUtil.Show(getString(R.string.set_success), mContext);
                    AvoidPswActivity.this.finish();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AvoidPswActivity.this.finish();
                        }
                    }, getString(R.string.sure), true);
                }
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AvoidPswActivity.this.finish();
                    }
                }, getString(R.string.sure), true);
            }

            @Override
            public String method() {
                return "setFreePwdAmount";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Reads isSetOpenFreePwd and selectAmount as they are when this method runs, so
                // the latest switch and item choices are the ones sent.
                mSetFreePswInfo = new QueryFreePswInfo();
                mSetFreePswInfo.setIsOpenFreePwd(isSetOpenFreePwd);
                mSetFreePswInfo.setFreePwdAmount(selectAmount);
                return new Object[]{"shopMall2018", new String[]{"isOpenFreePwd", "freePwdAmount"},
                        new String[]{"isOpenFreePwd", "freePwdAmount"}, mSetFreePswInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }
        }.startWebServerToHttp();
    }


}
