/*
 * Builds the signed-in user's account page: a collapsing header with avatar and nickname,
 * order-count badges, the account balance, a security-upgrade row, two four-column grids of
 * server-configured function tiles and a looping banner. Each onResume asks MyAccountDataPresenter
 * for fresh data, and updateInformation, the IMyInformationView callback, fills the views, copies
 * several fields into UserManager and GlobalVariable, then checks whether a pay password is set.
 * Taps on the fixed views go through one shared listener to onLazyClickListener, which opens a
 * screen by class name. Grid taps pass the item's control-type code to jumpToActivity, and banner
 * taps go to DynamicRedirectManager. The views and adapters are assigned in initView, so
 * initListener, the data callback and onDestroy all depend on it having run.
 */
package com.telsaren.TddPay.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.activity.trader.TddPayRedirectParser;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.MyInformationBannerAdapter;
import com.telsaren.TddPay.adapter.shop.MyInformationFirstAdapter;
import com.telsaren.TddPay.adapter.shop.MyInformationSecondAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.ImageUtilOption;
import com.telsaren.TddPay.iview.shop.IMyInformationView;
import com.telsaren.TddPay.mobile.bean.xml.response.AppControlInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.OtherAppControlInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.ResourceInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespMyAccountData;
import com.telsaren.TddPay.presenter.pay.IsSetPayPwdActionPresenter;
import com.telsaren.TddPay.presenter.shop.MyAccountDataPresenter;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.IRedirectEntity;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.CustomIndicator;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Implements IMyInformationView so the presenter made in onCreate can push the loaded account data
 * back into this fragment.
 */
public class MyInformationFragment extends BaseFragment implements IMyInformationView {

    /**
     * Collapsing header; initView blanks its title so no text is drawn over the header area.
     */
    private CollapsingToolbarLayout ctl_my_information;
    /**
     * Installed as the activity's support action bar, which is where the settings menu from
     * onCreateOptionsMenu appears.
     */
    private Toolbar t_my_information;
    /**
     * Holds the banner and its indicator; showFunctionList shows it only when the response carries
     * at least one banner resource.
     */
    private FrameLayout fl_my_information;
    /**
     * Looping banner whose indicator and adapter are attached in initView; onDestroy releases it.
     */
    private RecyclerBanner rb_my_information;
    /**
     * Page indicator attached to the banner so it follows the current page.
     */
    private CustomIndicator ci_my_information;
    /**
     * 头像
     */
    private ImageView iv_my_information_header;
    /**
     * 昵称
     */
    private TextView tv_my_information_name;
    /**
     * 全部订单的父布局
     */
    private RelativeLayout rl_my_information_order;
    /**
     * 待付款
     */
    private LinearLayout ll_my_information_wait_pay;
    /**
     * Badge with the count of orders awaiting payment; showOrderState hides it when the count is
     * empty or "0".
     */
    private TextView tv_my_information_wait_pay_number;
    /**
     * 待发货
     */
    private LinearLayout ll_my_information_wait_send_goods;
    /**
     * Badge for orders waiting to be shipped, handled by the same empty-or-zero rule.
     */
    private TextView tv_my_information_wait_send_goods_number;
    /**
     * 待收货
     */
    private LinearLayout ll_my_information_wait_receiving_goods;
    /**
     * Badge for orders waiting to be received, handled by the same empty-or-zero rule.
     */
    private TextView tv_my_information_wait_receiving_number;
    /**
     * 待评价
     */
    private LinearLayout ll_my_information_wait_for_evaluate;
    /**
     * Badge for orders waiting to be reviewed, handled by the same empty-or-zero rule.
     */
    private TextView tv_my_information_wait_evaluate_number;
    /**
     * 售后管理
     */
    private LinearLayout ll_my_information_after_market_management;
    /**
     * Badge for after-sale items, filled from returnNum by the same empty-or-zero rule.
     */
    private TextView tv_my_information_after_market_management_number;
    /**
     * 我的账户
     */
    private LinearLayout ll_my_information_my_account;
    /**
     * Balance text, filled from carryMoney through MoneyFormatter.formatFenPlain on every update.
     */
    private TextView tv_my_information_money;
    /**
     * 安全升级
     */
    private LinearLayout ll_my_information_security_update;
    /**
     * Divider that is always shown or hidden together with the security-upgrade row.
     */
    private View view_my_information_line;

    /**
     * 第一列表
     */
    private RecyclerView rv_my_information_first_list;

    /**
     * 第二列表
     */
    private RecyclerView rv_my_information_second_list;

    /**
     * Loads the account data and keeps the last response; onLazyClickListener reads the avatar URL
     * back from it.
     */
    private MyAccountDataPresenter presenter;
    /**
     * Adapter for the first tile grid; it holds AppControlInfo items, which is what its click
     * handler casts to.
     */
    private MyInformationFirstAdapter firstAdapter;
    /**
     * Adapter for the second tile grid; it holds OtherAppControlInfo items.
     */
    private MyInformationSecondAdapter secondAdapter;
    /**
     * Banner adapter; it holds ResourceInfo items that are redirected as IRedirectEntity on click.
     */
    private MyInformationBannerAdapter myInformationBannerAdapter;
    /**
     * Its pay-password action is requested only after IsSetPayPasswordTool reports that no pay
     * password is set.
     */
    private IsSetPayPwdActionPresenter isSetPayPwdActionPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the settings entry does not appear.
        setHasOptionsMenu(true);
        // Both presenters are created with the hosting activity and registered with the base
        // fragment before any view exists.
        presenter = new MyAccountDataPresenter(activity, this);
        regPresenter(presenter);
        isSetPayPwdActionPresenter = new IsSetPayPwdActionPresenter(activity);
        regPresenter(isSetPayPwdActionPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only delegates; the layout itself is inflated and wired in initView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my_information, container, false);

        ctl_my_information = (CollapsingToolbarLayout) view.findViewById(R.id.ctl_my_information);
        // Both titles are blanked so neither the collapsing layout nor the action bar draws a
        // title over the header.
        ctl_my_information.setTitle("");
        t_my_information = (Toolbar) view.findViewById(R.id.t_my_information);
        t_my_information.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(t_my_information);

        // All views must be found here, because every later method uses these fields without null
        // checks.
        iv_my_information_header = (ImageView) view.findViewById(R.id.iv_my_information_header);
        tv_my_information_name = (TextView) view.findViewById(R.id.tv_my_information_name);
        rl_my_information_order = (RelativeLayout) view.findViewById(R.id.rl_my_information_order);
        ll_my_information_wait_pay = (LinearLayout) view.findViewById(R.id.ll_my_information_wait_pay);
        ll_my_information_wait_send_goods = (LinearLayout) view.findViewById(R.id.ll_my_information_wait_send_goods);
        ll_my_information_wait_receiving_goods = (LinearLayout) view.findViewById(R.id.ll_my_information_wait_receiving_goods);
        ll_my_information_wait_for_evaluate = (LinearLayout) view.findViewById(R.id.ll_my_information_wait_for_evaluate);
        ll_my_information_after_market_management = (LinearLayout) view.findViewById(R.id.ll_my_information_after_market_management);
        tv_my_information_wait_pay_number = (TextView) view.findViewById(R.id.tv_my_information_wait_pay_number);
        tv_my_information_wait_send_goods_number = (TextView) view.findViewById(R.id.tv_my_information_wait_send_goods_number);
        tv_my_information_wait_receiving_number = (TextView) view.findViewById(R.id.tv_my_information_wait_receiving_number);
        tv_my_information_wait_evaluate_number = (TextView) view.findViewById(R.id.tv_my_information_wait_evaluate_number);
        tv_my_information_after_market_management_number = (TextView) view.findViewById(R.id.tv_my_information_after_market_management_number);
        ll_my_information_my_account = (LinearLayout) view.findViewById(R.id.ll_my_information_my_account);
        tv_my_information_money = (TextView) view.findViewById(R.id.tv_my_information_money);
        ll_my_information_security_update = (LinearLayout) view.findViewById(R.id.ll_my_information_security_update);
        view_my_information_line = view.findViewById(R.id.view_my_information_line);
        rv_my_information_first_list = (RecyclerView) view.findViewById(R.id.rv_my_information_first_list);
        rv_my_information_second_list = (RecyclerView) view.findViewById(R.id.rv_my_information_second_list);

        // Four columns per row, so for example 6 tiles fill one full row and two cells of a second
        // row.
        rv_my_information_first_list.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_my_information_first_list.addItemDecoration(new SpaceItemDecoration(0, 0));
        firstAdapter = new MyInformationFirstAdapter(getActivity());
        rv_my_information_first_list.setAdapter(firstAdapter);
        // Nested scrolling is off so the grid does not scroll on its own inside the collapsing
        // layout; it moves with the outer scroll.
        rv_my_information_first_list.setNestedScrollingEnabled(false);

        // Same grid setup as the first list, with its own adapter.
        rv_my_information_second_list.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_my_information_second_list.addItemDecoration(new SpaceItemDecoration(0, 0));
        secondAdapter = new MyInformationSecondAdapter(getActivity());
        rv_my_information_second_list.setAdapter(secondAdapter);
        rv_my_information_second_list.setNestedScrollingEnabled(false);

        fl_my_information = (FrameLayout) view.findViewById(R.id.fl_my_information);
        rb_my_information = (RecyclerBanner) view.findViewById(R.id.rb_my_information);
        // The banner likewise takes no part in nested scrolling.
        rb_my_information.setNestedScrollingEnabled(false);
        ci_my_information = (CustomIndicator) view.findViewById(R.id.ci_my_information);
        rb_my_information.enableInterceptTouchEvent(false);
        // Looping is enabled both on the banner and on its adapter, so paging continues past the
        // last item back to the first.
        rb_my_information.setLoopEnabled(true);
        rb_my_information.attachIndicator(ci_my_information);
        // The adapter gets the application context rather than the activity.
        myInformationBannerAdapter = new MyInformationBannerAdapter(ApplicationContext.getContext());
        myInformationBannerAdapter.setInfiniteLoop(true);
        rb_my_information.setAdapter(myInformationBannerAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so badges, balance and tiles are refreshed when the user comes
        // back from an order or account screen.
        presenter.requestMyAccountData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One listener instance is shared by all ten fixed views; onLazyClickListener tells them
        // apart by reference.
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                onLazyClickListener(v);
            }
        };
        iv_my_information_header.setOnClickListener(lazyOnClickListener);
        tv_my_information_name.setOnClickListener(lazyOnClickListener);
        rl_my_information_order.setOnClickListener(lazyOnClickListener);
        ll_my_information_wait_pay.setOnClickListener(lazyOnClickListener);
        ll_my_information_wait_send_goods.setOnClickListener(lazyOnClickListener);
        ll_my_information_wait_receiving_goods.setOnClickListener(lazyOnClickListener);
        ll_my_information_wait_for_evaluate.setOnClickListener(lazyOnClickListener);
        ll_my_information_after_market_management.setOnClickListener(lazyOnClickListener);
        ll_my_information_my_account.setOnClickListener(lazyOnClickListener);
        ll_my_information_security_update.setOnClickListener(lazyOnClickListener);
        firstAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The cast relies on the first adapter holding only AppControlInfo items, which is
                // all updateFirstList ever sets.
                AppControlInfo bean = (AppControlInfo) data;
                jumpToActivity(bean.appControlType);
            }
        });
        secondAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The second grid carries its code in appControlType2, but both grids share
                // jumpToActivity's code table.
                OtherAppControlInfo bean = (OtherAppControlInfo) data;
                jumpToActivity(bean.appControlType2);
            }
        });
        myInformationBannerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // ResourceInfo is used as an IRedirectEntity, and TddPayRedirectParser turns it
                // into the destination.
                IRedirectEntity entity = (ResourceInfo) data;
                DynamicRedirectManager.getInstance().redirect(activity, entity, TddPayRedirectParser.class);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the settings item to the support action bar installed in initView.
        inflater.inflate(R.menu.setting, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the settings item; any other item falls through to the superclass.
        if (item.getItemId() == R.id.setting) {
            navigate("com.telsaren.TddPay.activity.total.setting.MySettingActivity");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner; it reads the field set in initView, so it assumes the view was
        // created.
        rb_my_information.destroy();
    }

    /**
     * Matches the clicked view by reference against the fields; views with no branch are ignored.
     * Every order branch opens the same list screen and differs only in new_all_order_type: 0 all,
     * 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting review.
     */
    public void onLazyClickListener(View v) {
        if (v == iv_my_information_header) { //用户头像
            // Opening the avatar needs a loaded response with a non-empty avatar URL; if either is
            // missing, a toast asks the user to check the network and nothing opens.
            if (null == presenter.getRespMyAccountData() || TextUtils.isEmpty(presenter.getRespMyAccountData().memberHeadImg)) {
                ToastUtil.show(ApplicationContext.getContext(), "获取头像失败，请检查您的网络!");
                return;
            }
            Intent intent = new Intent();
            // The viewer gets the URL from the last response, not the image currently shown in the
            // header.
            intent.putExtra("imageUrl", presenter.getRespMyAccountData().memberHeadImg);
            navigate("com.telsaren.TddPay.activity.total.myaccount.ImageShowerActivity", intent);
        } else if (v == tv_my_information_name) {  //昵称
            // The profile screen is built through IntentBuilder with the flavor's file directory
            // name and started directly, unlike the other branches, which use navigate.
            final Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName()
                    , "com.telsaren.TddPay.activity.common.profile.UserInfoActivity", null);
            startActivity(intent);
        } else if (v == rl_my_information_order) {  //全部订单
            Intent intent = new Intent();
            intent.putExtra("new_all_order_type", 0);
            navigate("com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity", intent);
        } else if (v == ll_my_information_wait_pay) {  //待付款
            Intent intent = new Intent();
            intent.putExtra("new_all_order_type", 1);
            navigate("com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity", intent);
        } else if (v == ll_my_information_wait_for_evaluate) { //待评价
            Intent intent = new Intent();
            intent.putExtra("new_all_order_type", 4);
            navigate("com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity", intent);
        } else if (v == ll_my_information_wait_send_goods) {   //待发货
            Intent intent = new Intent();
            intent.putExtra("new_all_order_type", 2);
            navigate("com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity", intent);
        } else if (v == ll_my_information_wait_receiving_goods) {  //待收货
            Intent intent = new Intent();
            intent.putExtra("new_all_order_type", 3);
            navigate("com.telsaren.TddPay.activity.shop.order.MyOrdersListAcitvity", intent);
        } else if (v == ll_my_information_after_market_management) {  //售后项目
            // After-sale and account rows open their screens without extras.
            navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceListActivity");
        } else if (v == ll_my_information_my_account) {  //我的账户
            navigate("com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity");
        } else if (v == ll_my_information_security_update) {  //安全升级
            // Reachable only while the row is visible, which updateInformation controls.
            navigate("com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity");
        }
    }

    /**
     * The order of steps matters: the security-upgrade check reads UserManager's stored
     * certificate status before setUserManager overwrites it with this response's value, so the
     * row reflects both the previous and the new status.
     */
    @Override
    public void updateInformation(RespMyAccountData bean) {
        /**
         * 昵称
         */
        if (TextUtils.isEmpty(bean.nickName)) {
            // With no nickname, the current account from UserManager is shown instead,
            // untruncated.
            tv_my_information_name.setText(UserManager.getUser().getCurrentAccount());
        } else {
            // The nickname arrives Base64-encoded; if decoding throws
            // UnsupportedEncodingException, the name stays "" and an empty label is shown.
            String name = "";
            try {
                name = StringConverter.decodeBase64(bean.nickName);
            } catch (UnsupportedEncodingException e) {
            }
            tv_my_information_name.setText(setShowName(name));
        }
        /**
         * 我的账户
         */
        tv_my_information_money.setText(MoneyFormatter.formatFenPlain(bean.carryMoney));
        /**
         * 会员头像
         */
        if (!TextUtils.isEmpty(bean.memberHeadImg)) {
            // The avatar is loaded only for a non-empty URL, using the default-avatar option; an
            // empty URL leaves the current image untouched.
            ImageUtil.getInstance().setImage(ApplicationContext.getContext(), bean.memberHeadImg,
                    iv_my_information_header, ImageUtilOption.defaultAvatarOption(ApplicationContext.getContext()));
        }

        /**
         * 安全升级部分
         */
        if (TextUtils.isEmpty(bean.certificateStatus) || TextUtils.isEmpty(String.valueOf(UserManager.getUser().getnCertificateStatus()))) {
            // The row is shown whenever the response status is empty; otherwise it is hidden only
            // if the trimmed response status is "1003" or the stored status is 1003. For example,
            // response "1002" with stored 1003 hides it, and response "1002" with stored 1002
            // shows it.
            ll_my_information_security_update.setVisibility(View.VISIBLE);
            view_my_information_line.setVisibility(View.VISIBLE);
        } else {
            if (!bean.certificateStatus.trim().equals("1003")
                    && 1003 != UserManager.getUser().getnCertificateStatus()) {
                ll_my_information_security_update.setVisibility(View.VISIBLE);
                view_my_information_line.setVisibility(View.VISIBLE);
            } else {
                ll_my_information_security_update.setVisibility(View.GONE);
                view_my_information_line.setVisibility(View.GONE);
            }
        }
        /**
         * 订单数
         */
        showOrderState(bean);
        /**
         * 根据后台返回的数据进行信息更新
         */
        setUserManager(bean);

        /**
         * 显示功能列表
         */
        showFunctionList(bean);

        /**
         * 判断是否设置支付密码
         */
        IsSetPayPasswordTool.checkIsSet(activity, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                // The pay-password action is requested only when no password is set; when one
                // exists, nothing happens.
                if (!isSet) isSetPayPwdActionPresenter.requestIsSetPayPwdAction();
            }
        });

    }

    /**
     * 昵称显示
     */

    public String setShowName(String name) {
        // Keeps names of up to 7 characters whole and cuts longer ones to 7 plus "...", so
        // "abcdefghij" becomes "abcdefg..."; the length counts UTF-16 units.
        return name.length() > 7 ? name.substring(0, 7) + "..." : name;
    }

    /**
     * 设置订单的状态
     */
    public void showOrderState(RespMyAccountData bean) {
        // Badges are touched only when levelId is non-empty; otherwise every badge keeps the text
        // and visibility left by the previous update.
        if (!TextUtils.isEmpty(bean.levelId)) {
            // Each count is trimmed before the zero test, so " 3 " is shown as "3" and " 0 " hides
            // the badge.
            if (TextUtils.isEmpty(bean.waitPayNum) || bean.waitPayNum.trim().equals("0")) {
                tv_my_information_wait_pay_number.setVisibility(View.GONE);
            } else {
                tv_my_information_wait_pay_number.setText(bean.waitPayNum.trim());
                tv_my_information_wait_pay_number.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.waitShipmentsNum) || bean.waitShipmentsNum.trim().equals("0")) {
                tv_my_information_wait_send_goods_number.setVisibility(View.GONE);
            } else {
                tv_my_information_wait_send_goods_number.setText(bean.waitShipmentsNum.trim());
                tv_my_information_wait_send_goods_number.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.waitDeliveryNum) || bean.waitDeliveryNum.trim().equals("0")) {
                tv_my_information_wait_receiving_number.setVisibility(View.GONE);
            } else {
                tv_my_information_wait_receiving_number.setText(bean.waitDeliveryNum.trim());
                tv_my_information_wait_receiving_number.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.waitEvaluateNum) || bean.waitEvaluateNum.trim().equals("0")) {
                tv_my_information_wait_evaluate_number.setVisibility(View.GONE);
            } else {
                tv_my_information_wait_evaluate_number.setText(bean.waitEvaluateNum.trim());
                tv_my_information_wait_evaluate_number.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.returnNum) || bean.returnNum.trim().equals("0")) {
                tv_my_information_after_market_management_number.setVisibility(View.GONE);
            } else {
                tv_my_information_after_market_management_number.setText(bean.returnNum.trim());
                tv_my_information_after_market_management_number.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据后台返回的数据进行信息更新
     */
    public void setUserManager(RespMyAccountData bean) {

        // Each field is written only when present, so a response that omits it keeps the value
        // already stored.
        if (!TextUtils.isEmpty(bean.memberHeadImg)) {
            UserManager.getUser().setStrMemberHeadImg(bean.memberHeadImg);
        }

        if (!TextUtils.isEmpty(bean.certificateStatus)) {
            // Parsed without trimming; a non-numeric status throws NumberFormatException out of
            // this method and out of updateInformation.
            UserManager.getUser().setnCertificateStatus(Integer.parseInt(bean.certificateStatus));
        }
        // The card-binding state the pay screens check (CheckUtil.checkBindCard)
        if (!TextUtils.isEmpty(bean.rebindState)) {
            // The rebind state is parsed the same way and stored globally rather than on the user.
            GlobalVariable.getInstance().SetRebindState(Integer.parseInt(bean.rebindState));
        }
        /**
         * 设置是否绑定收单终端
         */
        if (TextUtils.isEmpty(bean.terminalId)) {
            // With no terminal, both the terminal id and the terminal count are reset.
            UserManager.getUser().setStrBindTerminal("");
            UserManager.getUser().setnTerminaCount(0);
        } else {
            UserManager.getUser().setStrBindTerminal(bean.terminalId);
            // With a terminal, the count is raised to at least 1 but never lowered, so a stored 3
            // stays 3 and a stored 0 becomes 1.
            if (UserManager.getUser().getnTerminaCount() < 1) {
                UserManager.getUser().setnTerminaCount(1);
            }
        }
    }

    /**
     * 显示功能列表
     */

    public void showFunctionList(RespMyAccountData bean) {
        // With no appControlList, both grids and the banner keep whatever an earlier response set,
        // including the banner's visibility.
        if (bean.appControlList != null) {
            // 设置第一列表
            updateFirstList(bean.appControlList.firstList);
            // 设置第二列表
            updateSecondList(bean.appControlList.secondList);

            // Every link of the chain is checked, because any of them may be absent; the banner
            // shows only for a non-empty resource list.
            if (bean.appControlList.anyOtherAppControl != null
                    && bean.appControlList.anyOtherAppControl.indexModel != null
                    && bean.appControlList.anyOtherAppControl.indexModel.resourceInfoList != null
                    && bean.appControlList.anyOtherAppControl.indexModel.resourceInfoList.size() > 0) {
                fl_my_information.setVisibility(View.VISIBLE);
                myInformationBannerAdapter.set(bean.appControlList.anyOtherAppControl.indexModel.resourceInfoList);
            } else {
                fl_my_information.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新第一列表
     */
    public void updateFirstList(List<AppControlInfo> firstList) {
        // A null or empty list leaves the adapter's previous tiles in place rather than clearing
        // the grid.
        if (null != firstList && firstList.size() > 0) {
            firstAdapter.set(firstList);
        }
    }

    /**
     * 更新第二列表
     */
    public void updateSecondList(List<OtherAppControlInfo> secondList) {
        // Same rule for the second grid: only a non-empty list replaces its items.
        if (null != secondList && secondList.size() > 0) {
            secondAdapter.set(secondList);
        }
    }

    /**
     * Codes not in the table, and null, open nothing; TextUtils.equals compares safely when the
     * code is null.
     */
    private void jumpToActivity(String appControlType) {
        /**
         * 后台根据app类型进行动态控制
         * <appControlType>1001</appControlType>类型，我的银行卡
         * <appControlType>1002</appControlType>类型，我要微收单
         * <appControlType>1003</appControlType>类型，预交易
         * <appControlType>1004</appControlType>类型，充值
         * <appControlType>1010</appControlType>类型，我的账户
         * <appControlType>1012</appControlType>类型，交易记录
         * <appControlType>1013</appControlType>类型，返回客服帮助页面
         * <appControlType>1014</appControlType>类型，我的关注(店铺和商品)
         * <appControlType>1015</appControlType>类型，我的优惠券
         * <appControlType>1016</appControlType>类型，我的足迹
         * <appControlType>1017</appControlType>类型，地址管理
         */
        if (TextUtils.equals("1001", appControlType)) {
            navigate("com.telsaren.TddPay.activity.pay.bankcard.MyBankCardListActivity");
        } else if (TextUtils.equals("1002", appControlType)) {
            navigate("com.telsaren.TddPay.activity.total.pay.payment.MoneyReceiptSelectActivity");
        } else if (TextUtils.equals("1003", appControlType)) {
            navigate("com.telsaren.TddPay.activity.trader.pretrader.PreTraderOrderListActivity");
        } else if (TextUtils.equals("1004", appControlType)) {
            navigate("com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity");
        } else if (TextUtils.equals("1010", appControlType)) {
            navigate("com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity");
        } else if (TextUtils.equals("1012", appControlType)) {
            // The transaction list of every balance movement (1005), which it sorts into income,
            // withdrawals and spending.
            Intent intent = new Intent();
            // The list screen is opened with this fixed transaction type as an extra.
            intent.putExtra("transaction_type", "1005");
            navigate("com.telsaren.TddPay.activity.common.account.TransactionListActivity", intent);
        } else if (TextUtils.equals("1013", appControlType)) {
            navigate("com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity");
        } else if (TextUtils.equals("1014", appControlType)) {
            Intent intent = new Intent();
            // The attention list is opened with type 0.
            intent.putExtra("type", 0);
            navigate("com.telsaren.TddPay.activity.total.myaccount.attention.AttentionListActivity", intent);
        } else if (TextUtils.equals("1015", appControlType)) {
            Intent intent = new Intent();
            // The coupon screen is opened with type 1.
            intent.putExtra("type", 1);
            navigate("com.telsaren.TddPay.activity.shop.promo.MyCouponActivity", intent);
        } else if (TextUtils.equals("1016", appControlType)) {
            navigate("com.telsaren.TddPay.activity.total.myaccount.footprint.MyFootPrintActivity");
        } else if (TextUtils.equals("1017", appControlType)) {
            // Last code in the table; codes between the listed ones, such as 1011, fall through
            // without effect.
            navigate("com.telsaren.TddPay.activity.shop.address.AddressManageActivity");
        }
    }


}
