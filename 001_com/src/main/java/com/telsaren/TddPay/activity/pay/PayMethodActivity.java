/*
 * Lets the user choose how to pay an order and starts the chosen payment through
 * PayMethodPresenter. The order bean arrives as the Serializable extra in initData and is handed
 * to the presenter. initUI and initView then build the views and the adapter, and initListener
 * wires them, so it depends on both having run. The presenter updates the screen through the
 * IPayMethodView callbacks: showHistoryPayInfo fills the default row at the top, setList fills the
 * list below, and showSplitPay toggles the split-pay link. Taps are routed by a type code
 * (payState for list rows, presenter.getDefaultType() for the default row) to the matching
 * presenter call, with PaySelectCardPopupWindow opened first when a card has to be picked.
 */
package com.telsaren.TddPay.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.pay.PayMethodListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.pay.IPayMethodView;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.SupportPayTypeInfo;
import com.telsaren.TddPay.presenter.pay.IsSetPayPwdActionPresenter;
import com.telsaren.TddPay.presenter.pay.PayMethodPresenter;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util.GetCardTypeStr;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringFormatter;
import com.telsaren.TddPay.view.dialog.SplitPayGuideDialog;
import com.telsaren.TddPay.view.pay.PaySelectCardPopupWindow;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：支付方式选择
 */
public class PayMethodActivity extends BaseActivity implements IPayMethodView {
    public static final String PAGE_CODE = "1012";

    private PayMethodListAdapter adapter;
    private PayMethodPresenter presenter;
    private IsSetPayPwdActionPresenter isSetPayPwdActionPresenter;
    private LinearLayout ll_pay_method_root;
    private TextView tv_pay_method_trade_amount;
    private RelativeLayout rl_pay_method_default;
    private ImageView iv_pay_method_default;
    private TextView tv_pay_method_default;
    private TextView tv_pay_method_default_balance_red_packet;
    private ImageView iv_pay_method_default_card_logo;
    private TextView tv_pay_method_default_card_info;
    private LinearLayout ll_pay_method_default_card;
    private RecyclerView rv_pay_method_list;
    private TextView tv_pay_method_split_pay;
    /**
     * One card picker serves both card branches. The code passed to setData together with the list
     * is read back from payType when a card or add-card is chosen.
     */
    private PaySelectCardPopupWindow popupWindow;
    /**
     * Card shown in the default card row. Only the "1017" and "1016" branches of
     * showHistoryPayInfo set it, and it is read when that row is tapped; other branches leave any
     * earlier value in place.
     */
    private QuickPayCardInfo defaultCardInfo;

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initData(Intent intent, Serializable extra) {
        super.initData(intent, extra);
        presenter = new PayMethodPresenter(this, this);
        regPresenter(presenter);
        isSetPayPwdActionPresenter = new IsSetPayPwdActionPresenter(this);
        regPresenter(isSetPayPwdActionPresenter);
        popupWindow = new PaySelectCardPopupWindow(this);
        // Only a non-null extra reaches the presenter. It is cast to PayInfoBean, so any other
        // Serializable type fails here with ClassCastException.
        if (extra != null) {
            PayInfoBean bean = (PayInfoBean) extra;
            // morePaymentType on the caller's bean is overwritten with "1001" before the presenter
            // receives it, whatever value the caller set.
            bean.morePaymentType = "1001";
            presenter.setPayInfoBean(bean);
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(ApplicationContext.getString(R.string.pay_method));
        setCenterView(R.layout.activity_pay_method);
        initView();
        // The amount is read from the presenter's bean, so initData must already have stored it;
        // formatFenPlain produces the displayed text.
        tv_pay_method_trade_amount.setText(MoneyFormatter.formatFenPlain(presenter.getPayInfoBean().orderAmount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is assigned only in initData, so this request relies on super.onCreate having
        // already run initData.
        presenter.requestDynamicPayType();
        // The guide dialog appears on each create while the preference flag is true; nothing in
        // this class clears the flag.
        if (RecordPreferences.getInstance(ApplicationContext.getContext()).getSplitPayGuide()) {
            DialogManager.get(PayMethodActivity.this, SplitPayGuideDialog.class).show();
        }
        // The order id goes into the page-view record here, and onResume, which Android runs after
        // onCreate, uploads it, so the first upload already carries payOrdId.
        TrackBean pv = getPv();
        pv.pvData.payOrdId = presenter.getPayInfoBean().payOrderId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only the first, so every return to this screen uploads a page
        // view.
        TrackManager.getInstance().uploadPV();
        // The pay-password check repeats on every resume. Only a false result requests the
        // set-password action, so the request runs again on a later resume if the password is
        // still not set.
        IsSetPayPasswordTool.checkIsSet(this, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (!isSet) {
                    isSetPayPwdActionPresenter.requestIsSetPayPwdAction();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Picking a card with payType "1017" pays through quickOrUnionPay directly, and with
        // "1016" goes through unionPay, which calls the same presenter method with "1016". Any
        // other payType is ignored.
        popupWindow.setOnItemClickListener(new PaySelectCardPopupWindow.OnItemCardClickListener() {
            @Override
            public void onItemClick(QuickPayCardInfo info) {
                if (TextUtils.equals(popupWindow.payType, "1017")) {
                    presenter.quickOrUnionPay(info, null, "1017");
                } else if (TextUtils.equals(popupWindow.payType, "1016")) {
                    unionPay(info);
                }
            }

            @Override
            public void addNewCard() {
                // Same mapping as the list and default-row branches: "1017" opens add-card with
                // 1002 and "1016" with 1003.
                if (TextUtils.equals(popupWindow.payType, "1017")) {
                    jumpPayAddNewCard(1002);
                } else if (TextUtils.equals(popupWindow.payType, "1016")) {
                    jumpPayAddNewCard(1003);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The cast assumes the adapter's items are SupportPayTypeInfo. A payState matching
                // none of the branches makes the tap do nothing.
                SupportPayTypeInfo info = (SupportPayTypeInfo) data;
                if (TextUtils.equals(info.payState, "1011")) {
                    // The amount is stored before isBalanceEnough is asked, so the check uses this
                    // row's carryMoney rather than an amount stored earlier by showHistoryPayInfo
                    // or a previous tap.
                    presenter.setBalanceAmount(info.carryMoney);
                    if (presenter.isBalanceEnough()) {
                        presenter.balancePay();
                    } else {
                        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_online_balance_no_enough));
                    }
                } else if (TextUtils.equals(info.payState, "1017")) {
                    // A non-empty card list opens the picker over the root layout. A null or empty
                    // list, for example a "1017" row with 0 cards, calls jumpPayAddNewCard(1002)
                    // instead.
                    if (info.cardList != null && info.cardList.size() > 0) {
                        popupWindow.setData(info.cardList, "1017");
                        popupWindow.showWindow(ll_pay_method_root);
                    } else {
                        jumpPayAddNewCard(1002);
                    }
                } else if (TextUtils.equals(info.payState, "1012")) {
                    swingCardPay();
                } else if (TextUtils.equals(info.payState, "1016")) {
                    // Same rule for "1016" rows, but with 1003 for the add-card path.
                    if (info.cardList != null && info.cardList.size() > 0) {
                        popupWindow.setData(info.cardList, "1016");
                        popupWindow.showWindow(ll_pay_method_root);
                    } else {
                        jumpPayAddNewCard(1003);
                    }
                } else if (TextUtils.equals(info.payState, "1018")) {
                    weChatPay();
                } else if (TextUtils.equals(info.payState, "1019")) {
                    aliPay();
                } else if (TextUtils.equals(info.payState, "1020")) {
                    jdPay();
                }

            }
        });

        // One throttled listener serves the default row, its card row and the split-pay link, and
        // tells them apart by view identity.
        LazyOnClickListener onClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View view) {
                if (view == rl_pay_method_default) {
                    // Unlike the list handler, this branch does not call setBalanceAmount. It
                    // relies on the amount stored by showHistoryPayInfo when that method displayed
                    // the default balance row.
                    if (TextUtils.equals(presenter.getDefaultType(), "1011")) {
                        if (presenter.isBalanceEnough()) {
                            presenter.balancePay();
                        } else {
                            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_online_balance_no_enough));
                        }
                    } else if (TextUtils.equals(presenter.getDefaultType(), "1017")) {
                        // The list comes from the presenter, where showHistoryPayInfo stored it
                        // through setQuickCardList. A null or empty list falls through to
                        // jumpPayAddNewCard(1002).
                        if (presenter.getQuickCardList() != null && presenter.getQuickCardList().size() > 0) {
                            popupWindow.setData(presenter.getQuickCardList(), "1017");
                            popupWindow.showWindow(ll_pay_method_root);
                        } else {
                            jumpPayAddNewCard(1002);
                        }
                    } else if (TextUtils.equals(presenter.getDefaultType(), "1012")) {
                        swingCardPay();
                    } else if (TextUtils.equals(presenter.getDefaultType(), "1016")) {
                        // Reads the list stored by setUnionCardList in the "1016" branch of
                        // showHistoryPayInfo.
                        if (presenter.getUnionCardList() != null && presenter.getUnionCardList().size() > 0) {
                            popupWindow.setData(presenter.getUnionCardList(), "1016");
                            popupWindow.showWindow(ll_pay_method_root);
                        } else {
                            jumpPayAddNewCard(1003);
                        }
                    } else if (TextUtils.equals(presenter.getDefaultType(), "1018")) {
                        weChatPay();
                    } else if (TextUtils.equals(presenter.getDefaultType(), "1019")) {
                        aliPay();
                    } else if (TextUtils.equals(presenter.getDefaultType(), "1020")) {
                        jdPay();
                    }
                } else if (view == ll_pay_method_default_card) {
                    // Tapping the card row pays straight with defaultCardInfo and skips the
                    // picker. The null checks make the tap do nothing when no first card existed,
                    // which matches the row being hidden in that case.
                    if (TextUtils.equals(presenter.getDefaultType(), "1017")) {
                        if (defaultCardInfo != null) {
                            presenter.quickOrUnionPay(defaultCardInfo, null, "1017");
                        }
                    } else if (TextUtils.equals(presenter.getDefaultType(), "1016")) {
                        if (defaultCardInfo != null) {
                            unionPay(defaultCardInfo);
                        }
                    }
                } else if (view == tv_pay_method_split_pay) {
                    // Only the order array is passed, under the key "ordersOrdersID", to
                    // SplitPayActivity, which is named by its class string.
                    Intent intent = new Intent();
                    intent.putExtra("ordersOrdersID", presenter.getPayInfoBean().orderArray);
                    navigate("com.telsaren.TddPay.activity.pay.SplitPayActivity", intent);
                }
            }
        };
        // The interval is set once on the shared instance, so it applies to all three views.
        onClickListener.setInterval(1000);
        rl_pay_method_default.setOnClickListener(onClickListener);
        ll_pay_method_default_card.setOnClickListener(onClickListener);
        tv_pay_method_split_pay.setOnClickListener(onClickListener);
    }

    /**
     * 跳转添加新银行卡
     *
     * @param payMethod 添加类型
     */
    private void jumpPayAddNewCard(int payMethod) {
        // 1002 is used from the "1017" branches and 1003 from the "1016" branches; how each value
        // is handled is left to the presenter.
        presenter.jumpPayAddNewCard(payMethod);
    }

    private void unionPay(QuickPayCardInfo info) {
        // Union-card payment shares quickOrUnionPay with quick pay, passing "1016" as the code and
        // null as the second argument.
        presenter.quickOrUnionPay(info, null, "1016");
    }


    private void swingCardPay() {
        presenter.swingCardPay();
    }

    private void weChatPay() {
        presenter.weChatPay();
    }

    private void aliPay() {
        presenter.aliPay();
    }

    /**
     * 京东支付
     */
    private void jdPay() {
        presenter.jdPay();
    }

    @Override
    public void showHistoryPayInfo(SupportPayTypeInfo supportPayTypeBean) {
        // A null bean leaves the default area untouched. Otherwise the row is made visible and
        // each branch sets its icon, its text and whether the card row shows; an unmatched
        // payState shows the row with whatever content it already had.
        if (supportPayTypeBean != null) {
            rl_pay_method_default.setVisibility(View.VISIBLE);
            if (TextUtils.equals(supportPayTypeBean.payState, "1011")) {
                ll_pay_method_default_card.setVisibility(View.GONE);
                // Stored here so that the default-row click and the isBalanceEnough check below
                // both use this carryMoney.
                presenter.setBalanceAmount(supportPayTypeBean.carryMoney);
                // With red-packet text, the row is set to 65 dp high and full width. Nothing in
                // this class resets the size, so a later call without the text keeps that height.
                if (!TextUtils.isEmpty(supportPayTypeBean.redPackText)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_pay_method_default.getLayoutParams();
                    layoutParams.height = StringConverter.dip2px(ApplicationContext.getContext(), 65);
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    rl_pay_method_default.setLayoutParams(layoutParams);
                    tv_pay_method_default_balance_red_packet.setText(supportPayTypeBean.redPackText);
                    tv_pay_method_default_balance_red_packet.setVisibility(View.VISIBLE);
                }
                // If the balance is enough, the normal icon is shown and the amount is coloured
                // #d82828 inside the string. Otherwise the unusable icon is shown and the whole
                // text is set to grey.
                if (presenter.isBalanceEnough()) {
                    iv_pay_method_default.setImageResource(R.drawable.img_pay_method_balance);
                    tv_pay_method_default.setText(StringFormatter.formatColorSpan(ApplicationContext.getString(R.string.pay_online_balance_amount), (String) MoneyFormatter.formatFenPlainWithCNY(supportPayTypeBean.carryMoney), "#d82828"));
                } else {
                    iv_pay_method_default.setImageResource(R.drawable.img_pay_method_balance_unusable);
                    tv_pay_method_default.setText(String.format(ApplicationContext.getString(R.string.pay_online_balance_amount), MoneyFormatter.formatFenPlainWithCNY(supportPayTypeBean.carryMoney)));
                    tv_pay_method_default.setTextColor(ApplicationContext.getColor(R.color.c_b3b3b3));
                }
            } else if (TextUtils.equals(supportPayTypeBean.payState, "1017")) {
                ll_pay_method_default_card.setVisibility(View.VISIBLE);
                iv_pay_method_default.setImageResource(R.drawable.text_pay_method_quick);
                // The list is handed to the presenter so that a later default-row tap can open the
                // picker with it.
                presenter.setQuickCardList(supportPayTypeBean.cardList);
                // Takes the first card as the default one. Without cards the card row is hidden
                // and a tap on the default row opens the add-card page.
                defaultCardInfo = supportPayTypeBean.cardList != null && supportPayTypeBean.cardList.size() > 0 ? supportPayTypeBean.cardList.get(0) : null;
                tv_pay_method_default.setText(supportPayTypeBean.consumName);
                if (defaultCardInfo != null) {
                    ImageUtil.getInstance().setImage(this, defaultCardInfo.bankLogo, iv_pay_method_default_card_logo);
                    // Card label: bankName, a space, the card-type text, then the
                    // pay_online_bankcard_last_number string filled with
                    // getLastFourNumber(cardNo), inside parentheses.
                    tv_pay_method_default_card_info.setText(defaultCardInfo.bankName + " " + GetCardTypeStr.getCardTypeStr(defaultCardInfo.cardType) + "(" + String.format(ApplicationContext.getString(R.string.pay_online_bankcard_last_number), StringConverter.getLastFourNumber(defaultCardInfo.cardNo)) + ")");
                } else {
                    ll_pay_method_default_card.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals(supportPayTypeBean.payState, "1016")) {
                iv_pay_method_default.setImageResource(R.drawable.text_pay_method_union);
                ll_pay_method_default_card.setVisibility(View.VISIBLE);
                // Same as the quick-pay branch, except that the list goes to setUnionCardList,
                // which the default-row "1016" tap reads.
                presenter.setUnionCardList(supportPayTypeBean.cardList);
                // Same rule as the quick-pay branch: the first card becomes the default, and
                // without cards the card row is hidden.
                defaultCardInfo = supportPayTypeBean.cardList != null && supportPayTypeBean.cardList.size() > 0 ? supportPayTypeBean.cardList.get(0) : null;
                tv_pay_method_default.setText(supportPayTypeBean.consumName);
                if (defaultCardInfo != null) {
                    ImageUtil.getInstance().setImage(this, defaultCardInfo.bankLogo, iv_pay_method_default_card_logo);
                    tv_pay_method_default_card_info.setText(defaultCardInfo.bankName + " " + GetCardTypeStr.getCardTypeStr(defaultCardInfo.cardType) + "(" + String.format(ApplicationContext.getString(R.string.pay_online_bankcard_last_number), StringConverter.getLastFourNumber(defaultCardInfo.cardNo)) + ")");
                } else {
                    ll_pay_method_default_card.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals(supportPayTypeBean.payState, "1018")) {
                // This branch and the remaining ones hide the card row and show only an icon and
                // consumName.
                iv_pay_method_default.setImageResource(R.drawable.img_pay_method_wechat);
                ll_pay_method_default_card.setVisibility(View.GONE);
                tv_pay_method_default.setText(supportPayTypeBean.consumName);
            } else if (TextUtils.equals(supportPayTypeBean.payState, "1019")) {
                iv_pay_method_default.setImageResource(R.drawable.img_pay_method_alipay);
                ll_pay_method_default_card.setVisibility(View.GONE);
                tv_pay_method_default.setText(supportPayTypeBean.consumName);
            } else if (TextUtils.equals(supportPayTypeBean.payState, "1012")) {
                iv_pay_method_default.setImageResource(R.drawable.img_pay_method_swing_card);
                ll_pay_method_default_card.setVisibility(View.GONE);
                tv_pay_method_default.setText(supportPayTypeBean.consumName);
            } else if (TextUtils.equals(supportPayTypeBean.payState, "1020")) {
                iv_pay_method_default.setImageResource(R.drawable.img_pay_select_jd);
                ll_pay_method_default_card.setVisibility(View.GONE);
                tv_pay_method_default.setText(supportPayTypeBean.consumName);
            }
        }
    }

    @Override
    public void showSplitPay(boolean showSplitPay) {
        // The link text is built by formatSizeSpan from the format string and the tip string with
        // size 12. A false value hides the link so it cannot be tapped.
        if (showSplitPay) {
            tv_pay_method_split_pay.setVisibility(View.VISIBLE);
            tv_pay_method_split_pay.setText(StringFormatter.formatSizeSpan(ApplicationContext.getString(R.string.pay_online_split_pay_farmat), ApplicationContext.getString(R.string.pay_online_split_pay_farmat_tip), 12));
        } else {
            tv_pay_method_split_pay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 初始化交易界面相关View.
     */
    private void initView() {
        // initListener uses every view looked up here, and adapter is created here, so initUI must
        // run before initListener.
        ll_pay_method_root = (LinearLayout) findViewById(R.id.ll_pay_method_root);
        tv_pay_method_trade_amount = (TextView) findViewById(R.id.tv_pay_method_trade_amount);
        rl_pay_method_default = (RelativeLayout) findViewById(R.id.rl_pay_method_default);
        iv_pay_method_default = (ImageView) findViewById(R.id.iv_pay_method_default);
        tv_pay_method_default = (TextView) findViewById(R.id.tv_pay_method_default);
        tv_pay_method_default_balance_red_packet = (TextView) findViewById(R.id.tv_pay_method_default_balance_red_packet);
        iv_pay_method_default_card_logo = (ImageView) findViewById(R.id.iv_pay_method_default_card_logo);
        tv_pay_method_default_card_info = (TextView) findViewById(R.id.tv_pay_method_default_card_info);
        ll_pay_method_default_card = (LinearLayout) findViewById(R.id.ll_pay_method_default_card);
        rv_pay_method_list = (RecyclerView) findViewById(R.id.rv_pay_method_list);
        adapter = new PayMethodListAdapter(this);
        rv_pay_method_list.setLayoutManager(new LinearLayoutManager(this));
        rv_pay_method_list.addItemDecoration(new SpaceItemDecoration(0, 2));
        rv_pay_method_list.setAdapter(adapter);
        // The adapter receives true and the order amount before any list arrives through setList.
        // This needs the presenter's bean to have been set already by initData.
        adapter.isBalanceEnoughChangeColor(true, presenter.getPayInfoBean().orderAmount);
        tv_pay_method_split_pay = (TextView) findViewById(R.id.tv_pay_method_split_pay);
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation only when both ordersId and orderArray are non-empty.
        // Otherwise the screen simply closes.
        if (!TextUtils.isEmpty(presenter.getPayInfoBean().ordersId) && !TextUtils.isEmpty(presenter.getPayInfoBean().orderArray)) {
            DialogManager.get(PayMethodActivity.this, TwoOptionDialog.class).showInfo(ApplicationContext.getString(R.string.pay_online_sure_leave_pay), null, ApplicationContext.getString(R.string.pay_online_sure_pay), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog, opens PayOrderDetailsActivity with ordersId,
                    // orderIdType "1002" and orderArray, then finishes, so going back from the
                    // details page does not return to this screen.
                    DialogManager.dismiss(PayMethodActivity.this);
                    Intent intent = new Intent();
                    intent.putExtra("ordersId", presenter.getPayInfoBean().ordersId);
                    intent.putExtra("orderIdType", "1002");
                    intent.putExtra("orderArray", presenter.getPayInfoBean().orderArray);
                    navigate("com.telsaren.TddPay.activity.shop.order.PayOrderDetailsActivity", intent);
                    finish();
                }
            }, ApplicationContext.getString(R.string.pay_online_sure_leave));
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setList(List<SupportPayTypeInfo> list) {
        // The IPayMethodView callback passes the list to the adapter, and taps on its rows reach
        // the listener set in initListener.
        adapter.set(list);
    }
}
