/*
 * Renders the store card on a product detail page from an IShopInformationBean and handles its
 * buttons. showViewData keeps the bean in data, loads the logo, and decodes the Base64 store name.
 * It also sets the self-run badge, sets the follow label through updateStatus, and fills two
 * counters from string resources. onClick reads that stored bean to decide what the follow,
 * enter-store and customer-service taps do, and sends guests to sign-in. So showViewData must run
 * before a follow or enter tap, and setIView before a signed-in user's follow tap.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.IShopInformationBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.utils.SignHelper;

import java.io.UnsupportedEncodingException;

public class ShopHolder extends BaseContentHolder {

    private ImageView iv_shop_logo; // 店铺logo
    private TextView tv_shop_name; // 店铺名称
    private ImageView iv_shop_self_employed; // 是否自营
    private TextView tv_shop_collect; //  收藏
    private TextView tv_shop_total_num; // 总在售商品
    private TextView tv_shop_collect_num; // 收藏总数
    /**
     * Its visibility is controlled only from outside, through setStubVisibile.
     */
    private View v_shop_service_stub;
    private TextView tv_shop_enter; // 进店
    private TextView tv_shop_contact; // 客服


    private TextView tv_shop_brand;
    /** 数据 */
    private IShopInformationBean data;
    /**
     * Set only through setIView, and used only for the follow request of a signed-in user.
     */
    private IProductInformationView iView;

    public ShopHolder(ViewGroup parent, IBaseUIView iView) {
        super(parent, R.layout.layout_product_shop, iView);
    }

    @Override
    protected void initView(View view) {
        iv_shop_logo = (ImageView) view.findViewById(R.id.iv_shop_logo);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        iv_shop_self_employed = (ImageView) view.findViewById(R.id.iv_shop_self_employed);
        tv_shop_collect = (TextView) view.findViewById(R.id.tv_shop_collect);
        tv_shop_total_num = (TextView) view.findViewById(R.id.tv_shop_total_num);
        tv_shop_collect_num = (TextView) view.findViewById(R.id.tv_shop_collect_num);
        v_shop_service_stub = view.findViewById(R.id.v_shop_service_stub);
        tv_shop_enter = (TextView) view.findViewById(R.id.tv_shop_enter);
        tv_shop_contact = (TextView) view.findViewById(R.id.tv_shop_contact);
        tv_shop_brand = (TextView) view.findViewById(R.id.tv_shop_brand);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_shop_collect.setOnClickListener(this);
        tv_shop_enter.setOnClickListener(this);
        tv_shop_contact.setOnClickListener(this);
        tv_shop_brand.setOnClickListener(this);
    }

    public void showViewData(IShopInformationBean bean) {
        data = bean;

        // 店铺logo
        ImageUtil.getInstance().setImage(ApplicationContext.getContext(),
                bean.getShop().logo, iv_shop_logo);
        // 店铺名称
        try {
            // decodeBase64 declares UnsupportedEncodingException. If it is thrown, the trace is
            // printed and the name view keeps its previous text.
            tv_shop_name.setText(StringConverter.decodeBase64(bean.getShop().shopName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 是否自营
        if (TextUtils.equals("1001", bean.getShop().selfType)) {// 自营
            // Only selfType "1001" hides the badge. Null or any other value shows it.
            iv_shop_self_employed.setVisibility(View.GONE);
        } else { // 非自营
            iv_shop_self_employed.setVisibility(View.VISIBLE);
        }
        // 是否收藏
        updateStatus(bean.getShop().isAttention);
        // 总在售商品
        tv_shop_total_num.setText(String.format
                (ApplicationContext.getString(R.string.shop_product_store_total), bean.getShop().shopSales));
        // 收藏总数
        tv_shop_collect_num.setText(String.format
                (ApplicationContext.getString(R.string.shop_product_store_collect_num), bean.getShop().attent));
    }

    public ShopHolder setIView(IProductInformationView iView) {
        this.iView = iView;
        return this;
    }

    /**
     * Public so the label can be refreshed after a follow request. Only "1001" gives the collected
     * text, and null or any other flag gives the add-to-collect text.
     */
    public void updateStatus(String flag) {
        if (TextUtils.equals("1001", flag)) { // 已经收藏
            tv_shop_collect.setText(R.string.shop_product_store_collected);
        } else {
            tv_shop_collect.setText(R.string.shop_store_add_to_collect);
        }

    }

    @Override
    public void onClick(View view) {
        // 收藏
        if (view == tv_shop_collect) {
            // Follow taps are ignored when isShow is "1001". Otherwise a guest is sent to sign-in
            // with payload codes 1001 and 2001 and no target screen, and a signed-in user triggers
            // iView.requestShopCollect.
            if (!TextUtils.equals("1001", data.getShop().isShow)) {
                if (UserManager.getInstance().isGuest()) {
                    Intent intent = SignHelper.getPayload(1001, 2001, null);
                    getNavigator().navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity",intent);
                } else {
                    iView.requestShopCollect();
                }
            }
        } else if (view == tv_shop_enter) { // 进店
            // Entering the store needs isShow to be exactly "1002", and null or any other value
            // does nothing. The shopName extra is the bean's raw value, not the Base64-decoded
            // text shown in tv_shop_name.
            if (TextUtils.equals("1002", data.getShop().isShow)) {
                Intent intent = new Intent();
                intent.putExtra("memberNo", data.getShop().sellerMemberNo);
                intent.putExtra("ShopName", data.getShop().shopName);
                getNavigator().navigate("com.telsaren.TddPay.activity.shop.NewShopMainActivity", intent);
            }
        } else if (view == tv_shop_contact) { // 客服
            // A guest goes to sign-in with codes 1003 and 2001 and the customer-help screen name
            // as the third argument. A signed-in user opens that screen directly with no extras.
            if (UserManager.getInstance().isGuest()) {
                Intent intent = SignHelper.getPayload(1003, 2001,
                        "com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity");
                getNavigator().navigate("com.telsaren.TddPay.common.activity.sign.SignInActivity",intent);
            } else {
                getNavigator().navigate("com.telsaren.TddPay.activity.common.csrv.CustomerHelpActivity");
            }
        }
    }

    /**
     * Returns this for chaining. The argument goes straight to setVisibility, so it is expected to
     * be View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public ShopHolder setStubVisibile(int visiable) {
        v_shop_service_stub.setVisibility(visiable);
        return this;
    }
}
