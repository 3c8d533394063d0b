/*
 * Shop home tab: inside one NestedScrollView it shows a coupon strip, a grid of templates and a
 * two-column grid of goods. The member number comes from the arguments that
 * ShopMainActivity.initFragment sets, and it is passed to the presenter before the goods adapter
 * is built. Once the host activity is created the presenter is asked for templates, and results
 * come back through setTemplateSet, ShowCouponList and ShowShopList. Each of these hides its list
 * when given null. Tapping a coupon may claim it through the presenter, and tapping a goods item
 * opens its product detail page.
 */
package com.telsaren.TddPay.activity.shop.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.shop.store.CouponAdapter;
import com.telsaren.TddPay.adapter.shop.shop.store.GoodsListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.iview.shop.store.IStoreMainView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindCouponList;
import com.telsaren.TddPay.mobile.bean.xml.response.SellerShopIndexGoods;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.presenter.shop.store.StoreMainpresenter;
import com.telsaren.TddPay.shop.template.TemplateAdapter;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.shop.store.GridSpacingItemDecoration;

import java.util.List;

public class StoreMainFragment extends BaseFragment implements IStoreMainView {

    private StoreMainpresenter presenter;
    private NestedScrollView nsv_store_main; // 滚动布局
    private Button check_all_goods_btn; // 点击查看全部
    private ImageView iv_homepage_skiptop; // 跳到顶
    private RelativeLayout rl_store_main_goods_list; // 加载列表的布局
    private FrameLayout fl_shop_home_abnormal;
    private RecyclerView rv_store_main_coupon, rv_store_main_template, rv_store_main_goods_list; //优惠券、模板、商品列表
    private TemplateAdapter templateAdapter;
    private CouponAdapter couponAdapter;
    // 导购商品列表
    private GoodsListAdapter goodsListAdapter;
    private GridLayoutManager gridLayoutManager;
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, not in initView, because initView sets its member number
        // and must find it non-null.
        presenter = new StoreMainpresenter(this);
        regPresenter(presenter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are expected to hold "memberNo", as ShopMainActivity.initFragment puts
        // there.
        Bundle bundle = getArguments();
        presenter.setSellerMemberNo(bundle.getString("memberNo"));
        // 绑定控件
        View view = inflater.inflate(R.layout.fragment_store_main, container, false);
        nsv_store_main = (NestedScrollView) view.findViewById(R.id.nsv_store_main);
        check_all_goods_btn = (Button) view.findViewById(R.id.check_all_goods_btn);
        iv_homepage_skiptop = (ImageView) view.findViewById(R.id.iv_homepage_skiptop);
        rl_store_main_goods_list = (RelativeLayout) view.findViewById(R.id.rl_store_main_goods_list);
        fl_shop_home_abnormal = (FrameLayout) view.findViewById(R.id.fl_shop_home_abnormal);
        rv_store_main_coupon = (RecyclerView) view.findViewById(R.id.rv_store_main_coupon);
        // Nested scrolling is turned off on each inner list so the outer NestedScrollView does all
        // the scrolling.
        rv_store_main_coupon.setNestedScrollingEnabled(false);
        // A one-row horizontal grid, so coupons scroll sideways.
        rv_store_main_coupon.setLayoutManager(new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false));
        couponAdapter = new CouponAdapter(activity);
        rv_store_main_coupon.setAdapter(couponAdapter);
        //  模板
        rv_store_main_template = (RecyclerView) view.findViewById(R.id.rv_store_main_template);
        rv_store_main_template.setNestedScrollingEnabled(false);
        rv_store_main_template.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        templateAdapter = new TemplateAdapter(activity);
        rv_store_main_template.setAdapter(templateAdapter);
        // 导购商品列表
        rv_store_main_goods_list = (RecyclerView) view.findViewById(R.id.rv_store_main_goods_list);
        rv_store_main_goods_list.setNestedScrollingEnabled(false);
        // Two columns with a 15 dp gap, turned into pixels, to match the two-span
        // GridLayoutManager below.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, DensityUtil.dip2px(ApplicationContext.getContext(), 15), true);
        rv_store_main_goods_list.addItemDecoration(gridSpacingItemDecoration);
        gridLayoutManager = new GridLayoutManager(ApplicationContext.getContext(), 2);
        rv_store_main_goods_list.setLayoutManager(gridLayoutManager);
        // The adapter takes the member number, so it must be built after setSellerMemberNo above.
        goodsListAdapter = new GoodsListAdapter(activity, presenter.getSellerMemberNo());
        rv_store_main_goods_list.setAdapter(goodsListAdapter);
        setStatePageParent(fl_shop_home_abnormal, View.VISIBLE);
        return view;
    }

    @Override
    protected void initListener() {
        // 监听初始化
        super.initListener();
        iv_homepage_skiptop.setOnClickListener(this);
        check_all_goods_btn.setOnClickListener(this);
        // Every holder in the template list is cast to BaseTemplateHolder, so TemplateAdapter must
        // only make such holders or a ClassCastException follows when one is recycled.
        rv_store_main_template.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                ((BaseTemplateHolder) holder).destroy();
            }
        });
        couponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                FindCouponList couponBean = (FindCouponList) data;
                String obtained = couponBean.obtained;// 已领数量
                String overplus = couponBean.overplus; // 剩余领取数量
                String couponId = couponBean.couponId; // 优惠卷id
                String maxObtion = couponBean.maxObtion; // 可领数量
                // Guests only get a toast. Signed-in users claim a coupon only while obtained <
                // maxObtion and overplus > 0: obtained "1", maxObtion "2", overplus "3" claims it,
                // while obtained "2" does nothing and shows no message. Integer.parseInt throws
                // NumberFormatException if any of these fields is null or not a number.
                if (UserManager.getInstance().isGuest()) {
                    ToastUtil.show("亲，登录了才可以领卷呦！");
                } else if (Integer.parseInt(obtained) < Integer.parseInt(maxObtion) &&
                        Integer.parseInt(obtained) < Integer.parseInt(maxObtion) &&
                        Integer.parseInt(overplus) > 0) {
                    presenter.memberObtainCoupon(couponId);
                }
            }
        });
        goodsListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                SellerShopIndexGoods sellerShopIndexGoods = (SellerShopIndexGoods) data;
                Intent intent = new Intent();
                intent.putExtra("goodsId", sellerShopIndexGoods.goodsId);
                // 跳转详情
                navigate("com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", intent);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is asked for only after initView has built the adapters the results are written
        // into.
        presenter.requestTemplates();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == iv_homepage_skiptop) { // 返回顶部
            // Jumps straight to the top without animation.
            nsv_store_main.scrollTo(0, 0);
        } else if (view == check_all_goods_btn) {// 查看全部
            Intent intent = new Intent();
            intent.putExtra("memberNo", presenter.getSellerMemberNo());
            intent.putExtra("logo", "1004"); //1004是店铺首页的查看全部
            intent.putExtra("searchType", "1001");
            navigate("com.telsaren.TddPay.activity.shop.search.SearchListActivity", intent);
        }
    }

    @Override
    public void setTemplateSet(List<Template> dataSet) {
        // Only null hides the template list; an empty list keeps it visible with no items.
        if (dataSet == null) {
            rv_store_main_template.setVisibility(View.GONE);
        } else {
            rv_store_main_template.setVisibility(View.VISIBLE);
            templateAdapter.setTemplateSet(dataSet);
        }
    }

    @Override
    public void ShowShopList(List<SellerShopIndexGoods> ret) {
        // The goods header layout and the grid are hidden or shown together.
        if (ret == null) {
            rl_store_main_goods_list.setVisibility(View.GONE);
            rv_store_main_goods_list.setVisibility(View.GONE);
        } else {
            rl_store_main_goods_list.setVisibility(View.VISIBLE);
            rv_store_main_goods_list.setVisibility(View.VISIBLE);
            goodsListAdapter.set(ret);
        }
    }

    @Override
    public void ShowCouponList(List<FindCouponList> ret) {
        // Only null hides the coupon strip; an empty list keeps it visible with no items.
        if (ret == null) {
            rv_store_main_coupon.setVisibility(View.GONE);
        } else {
            rv_store_main_coupon.setVisibility(View.VISIBLE);
            couponAdapter.set(ret);
        }
    }
}
