/*
 * Shows the shopping cart as two pages of a StaticFragmentPager: a display child fragment and an
 * edit child fragment. CartPresenter runs the cart queries and mode switches, and reports back
 * through the ICartView callbacks here. setCart hands the same cart to both children. On each page
 * change, the page now shown takes the cart held by the other page. Each onResume shows the
 * loading state and posts a cart query one second later, and onPause removes that pending query.
 */
package com.telsaren.TddPay.fragment.shop.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.common.view.dynamictab.StaticFragmentPager;
import com.telsaren.TddPay.common.view.dynamictab.StaticFragmentPagerAdapter;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.cart.ICartView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.presenter.shop.cart.CartPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.view.dialog.CartSKUDialog;

/**
 * 购物车界面
 */
public class CartFragment extends BaseFragment implements ICartView {
    /**
     * 日志输出标志
     */
    private static final String TAG = "CartFragment";

    /**
     * #1013#购物车界面
     */
    public static final String PAGE_CODE = "1013";

    /**
     * Each value is both a mode and a pager position. The display page is position 0 and the edit
     * page is position 1. The adapter, the page listener and setEditModeUI all depend on this
     * mapping.
     */
    private static final int MODE_DISPLAY = 0;
    private static final int MODE_EDIT    = 1;
    private CartPresenter presenter;
    private View          rootView;
    private ImageView     iv_cart_back;
    private TextView      tv_cart_menu;
    private StaticFragmentPager sfp_cart_content;
    private FrameLayout fl_cart_state;

    private CartDisplayFragment displayFragment;
    private CartEditFragment    editFragment;

    /**
     * Built lazily by getQueryRunnable, so onResume posts the same instance that onPause removes.
     * removeCallbacks only matches that exact instance.
     */
    private Runnable queryRunnable;

    /** 广播接收器 */
    private NewMessageReceiver receiver;
    /**
     * Read only in onActivityCreated to show or hide the back arrow, so it must be set before that
     * callback runs.
     */
    private boolean returnable = false;

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onActivityCreated runs the first query and
        // before the menu click can call switchMode.
        presenter = new CartPresenter(activity, this);
        regPresenter(presenter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cart, container, false);

        iv_cart_back = (ImageView) rootView.findViewById(R.id.iv_cart_back);
        tv_cart_menu = (TextView ) rootView.findViewById(R.id.tv_cart_menu );
        sfp_cart_content = (StaticFragmentPager) rootView.findViewById(R.id.sfp_cart_content);
        fl_cart_state = (FrameLayout) rootView.findViewById(R.id.fl_cart_state);
        setStatePageParent(fl_cart_state, MODE_DISPLAY);

        return rootView;
    }

    @Override
    protected void initListener() {
        super.initListener();

        LazyOnClickListener listener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // The menu label is set by setEditModeUI: "complete" while editing and "edit"
                // while displaying.
                if (v == tv_cart_menu) {    // 切换编辑模式
                    presenter.switchMode();
                }else if (v == iv_cart_back){
                    activity.finish();
                }
            }
        };

        tv_cart_menu.setOnClickListener(listener);
        iv_cart_back.setOnClickListener(listener);

        sfp_cart_content.setOnPageChangeListener(new StaticFragmentPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Returns early while either child is not yet assigned, because the copy below
                // needs both fragments.
                if (editFragment == null || displayFragment == null) {
                    return;
                }

                // The newly selected page takes the cart from the other child. For example,
                // selecting position 1 copies the display fragment's cart into the edit fragment.
                switch (position) {
                    case MODE_DISPLAY: // 显示模式
                        displayFragment.setCart(editFragment.getCart(), false);
                        break;
                    case MODE_EDIT: // 编辑模式
                        editFragment.setCart(displayFragment.getCart(), false);
                        break;
                }
            }
        });
    }

    @Override
    protected void initReceiver() {
        super.initReceiver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The menu stays hidden until setCart reports a cart.
        setEditable(false);
        if (returnable){
            iv_cart_back.setVisibility(View.VISIBLE);
        }else {
            iv_cart_back.setVisibility(View.GONE);
        }
        // The adapter's getItem reads displayFragment and editFragment when it is called, not when
        // the adapter is built. Both fields are therefore assigned before setup, which starts the
        // pager on the display page.
        CartFragmentAdapter adapter = new CartFragmentAdapter(sfp_cart_content, getChildFragmentManager());

        displayFragment = new CartDisplayFragment();
        editFragment    = new CartEditFragment();

        sfp_cart_content.setup(adapter, MODE_DISPLAY);

        // Shows the loading state before the first query, so the page does not sit blank while it
        // waits for the presenter.
        setPageLoading();
        presenter.queryCart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次界面可见时，均进行数据校验
        setPageLoading();
        // Runs on every resume, including the first. A query is then posted one second after the
        // one started in onActivityCreated.
        ApplicationContext.getUIHandler().postDelayed(getQueryRunnable(), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //当购物车不在当前界面时，停止刷新
        ApplicationContext.getUIHandler().removeCallbacks(getQueryRunnable());
        presenter.destory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogHelper.i(TAG, "onDestroy");
        sfp_cart_content.destroy();
    }

    public void queryCart() {
        presenter.queryCart();
    }

    @Override
    public void setEditable(boolean editable) {
        if (editable) {
            tv_cart_menu.setVisibility(View.VISIBLE);
        } else {
            tv_cart_menu.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCartEmpty() {
        // If the cart empties while the edit page is showing, the presenter is asked to leave edit
        // mode before the menu is hidden.
        if (MODE_EDIT == sfp_cart_content.getCurrentItem()) {
            presenter.setEditMode(false);
        }
        setEditable(false);

        // displayFragment is only created in onActivityCreated, so a callback before then skips
        // the update.
        if (displayFragment != null)
            displayFragment.setCartEmpty();

    }

    @Override
    public void setCart(WrappedCart cart) {
        setEditable(true);

        // Both children get the same cart, so either page is current whichever one is shown.
        editFragment.setCart(cart, true);
        displayFragment.setCart(cart, true);
    }

    @Override
    public void setEditModeUI(boolean isEditMode) {
        // The menu label and the pager page change together. Leaving edit mode also clears the
        // CartSKUDialog cache held by DialogManager.
        if (isEditMode) {
            tv_cart_menu.setText(ApplicationContext.getString(R.string.complete));
            sfp_cart_content.setCurrentItem(MODE_EDIT);
        } else {
            tv_cart_menu.setText(ApplicationContext.getString(R.string.edit));
            sfp_cart_content.setCurrentItem(MODE_DISPLAY);
            //当切换到显示界面时，需要清空缓存的sku数据
            DialogManager.get(activity, CartSKUDialog.class).clearCache();
        }
    }

    /**
     * Only logs the broadcast and changes nothing in the cart.
     */
    private class NewMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.w(TAG, "购物车收到新消息广播");
        }
    }



    public class CartFragmentAdapter extends StaticFragmentPagerAdapter {
        public CartFragmentAdapter(StaticFragmentPager staticFragmentPager, FragmentManager fm) {
            super(staticFragmentPager, fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null; getCount keeps positions within 0 to 1.
            Fragment ret = null;
            switch (position) {
                case MODE_DISPLAY:
                    ret = displayFragment;
                    break;
                case MODE_EDIT:
                    ret = editFragment;
                    break;
            }
            return ret;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Synchronized lazy creation, so exactly one runnable is ever built and shared by posting and
     * removal.
     */
    private synchronized Runnable getQueryRunnable() {
        if (queryRunnable == null) {
            queryRunnable = new Runnable() {

                @Override
                public void run() {
                    presenter.queryCart();
                }
            };
        }

        return queryRunnable;
    }
}
