/*
 * Shows a bottom sheet half the screen tall that lists a product's store coupons. Tapping a coupon
 * claims it or, once its claim limit is reached, opens a page where it can be used. A
 * CouponPresenter made in initData loads the list for the goods id given to showCoupon and reports
 * back through setData, which fills the adapter; refreshCoupons asks it to load again. Guest users
 * who tap a coupon are sent to sign-in instead. The presenter is destroyed both when the dialog is
 * dismissed and in onDestory.
 */
package com.telsaren.TddPay.view.dialog.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.product.ProductCouponAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.iview.shop.product.IProductCouponView;
import com.telsaren.TddPay.mobile.bean.xml.response.GetCouponList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetCouponList;
import com.telsaren.TddPay.presenter.shop.product.CouponPresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ActivityUtil;

/**
 * 商品详情 店铺优惠券
 */

public class CouponDialog extends BaseDialog implements View.OnClickListener, IProductCouponView {

    private ImageView iv_product_coupon_close;
    private RecyclerView rv_product_coupon_list;
    private ProductCouponAdapter adapter;
    /**
     * Created in initData with this dialog as its view. It must exist before initListener and
     * showCoupon use it.
     */
    private CouponPresenter presenter;

    public CouponDialog(Activity activity) {
        super(activity, R.style.DialogPopupWindow);
    }

    public CouponDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void initData(Context context) {
        presenter = new CouponPresenter( context, this  );
    }


    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_coupon);
        iv_product_coupon_close = (ImageView) findViewById(R.id.iv_product_coupon_close);
        rv_product_coupon_list = (RecyclerView) findViewById(R.id.rv_product_coupon_list);
        rv_product_coupon_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_product_coupon_list.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(6)));
        adapter = new ProductCouponAdapter(context);
        rv_product_coupon_list.setAdapter(adapter);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Half the screen height, so a 1920-pixel screen gives a 960-pixel sheet anchored to the
        // bottom.
        params.height = ActivityUtil.getScreenHeight() / 2;
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
        setCanceledOnTouchOutside(true);
        // The back key and outside taps close the sheet, and so does the close icon.
        setCancelable(true);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        iv_product_coupon_close.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // Guests cannot claim coupons. The tap opens the sign-in activity with close-type
                // result and back extras, and goes no further.
                if(UserManager.getInstance().isGuest()){
                    //游客身份Intent
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                            "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
                    //服务端返回目标页面类型
                    intent.putExtra("result_type", SignIntentConstant.Value.RESULT_CLOSE);
                    //客户端返回公共页面
                    intent.putExtra("back_type", SignIntentConstant.Value.BACK_CLOSE);
                    //执行Intent
                    context.startActivity(intent);
                    return;
                }
                GetCouponList model = (GetCouponList) data;
                // A coupon is at its limit when maxObtion is not "0" and obtained is at least
                // maxObtion. Both are parsed as integers, so they must be numeric strings. With
                // maxObtion "2", obtained "2" takes the navigation branch and obtained "1"
                // requests the coupon. With maxObtion "0", the coupon is always requested.
                if (!TextUtils.equals("0",model.maxObtion) && Integer.valueOf(model.obtained)>=Integer.valueOf(model.maxObtion)) {
                    // Type 1001 opens the home activity.
                    if (TextUtils.equals("1001", model.couponType)) {
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.activity.home.HomeActivity", null);
                        context.startActivity(intent);
                    } else if (TextUtils.equals("1002", model.couponType)) {
                        // Type 1002 opens the search list filtered by this coupon, but only when
                        // both the coupon id and the type are non-empty.
                        if(!TextUtils.isEmpty(model.couponId) && !TextUtils.isEmpty(model.couponType)){
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                    "com.telsaren.TddPay.activity.shop.search.SearchListActivity", null);
                            intent.putExtra("searchType","1001");
                            intent.putExtra("logo","1009");
                            intent.putExtra("couponType",model.couponType);
                            intent.putExtra("couponId",model.couponId);
                            context.startActivity(intent);
                        }
                    } else if (TextUtils.equals("1003", model.couponType)) {
                        // Type 1003 opens the issuing shop's main page, but only when its member
                        // number is non-empty. Any other type does nothing.
                        if(!TextUtils.isEmpty(model.shopMemberNo)){
                            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                    "com.telsaren.TddPay.activity.shop.store.ShopMainActivity", null);
                            intent.putExtra("memberNo",model.shopMemberNo);
                            context.startActivity(intent);
                        }
                    }
                }else{
                    // Below the limit, or when maxObtion is "0", the presenter claims the coupon
                    // by its id.
                    presenter.getMemberObtainCoupon(model.couponId);
                }
            }
        });

        // Any dismiss, whether from the close icon, the back key or an outside tap, destroys the
        // presenter.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.destory();
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == iv_product_coupon_close){
            this.dismiss();
        }
    }



    @Override
    protected void onDestory() {
        super.onDestory();
        presenter.destory();
    }

    /**
     * @desc 更新UI
     */
    @Override
    public void setData(RespGetCouponList list) {
        // Replaces the adapter rows with the response's coupon list, so the response must not be
        // null.
        adapter.set(list.couponList);
    }

    @Override
    public void refreshCoupons() {
        // Reloads using the goods id set earlier in showCoupon.
        presenter.getCouponList();
    }

    public void showCoupon(String goodsId){
        // The goods id is set before the request, so the load targets this product. The request
        // starts before showOnly displays the sheet.
        presenter.setGoodsId(goodsId);
        presenter.getCouponList();
        showOnly();
    }

}
