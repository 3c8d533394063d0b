/*
 * Shows a bottom sheet listing a product's promotion and opens the search list screen when an
 * entry is tapped. initUI inflates the layout, wires a vertical RecyclerView to a
 * ProductPromotionAdapter and sizes the window. initListener then attaches the close button and
 * the item click handler, so it relies on the views and adapter that initUI created. Callers fill
 * and open the dialog through showPromotion, which puts at most one ActivityMessage into the
 * shared list before handing it to the adapter.
 */
package com.telsaren.TddPay.view.dialog.product;

import android.app.Activity;
import android.content.Context;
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

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.ProductPromotionAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页中促销信息弹出框
 */
public class PromotionDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView rv_product_promotion_list; // 满减满赠列表
    private ImageView iv_product_promotion_close; // 关闭弹出框按钮
    private ProductPromotionAdapter adapter; // 满减满赠列表适配器
    /**
     * Backing list handed to the adapter; showPromotion keeps it to a single entry.
     */
    private List<ActivityMessage> list = new ArrayList<>(); // 满减满赠

    public PromotionDialog(Activity activity) {
        super(activity, R.style.DialogPopupWindow);
    }

    public PromotionDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {

        setContentView(R.layout.dialog_promotion);

        iv_product_promotion_close = (ImageView) findViewById(R.id.iv_product_promotion_close);
        rv_product_promotion_list = (RecyclerView) findViewById(R.id.rv_product_promotion_list);
        rv_product_promotion_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ProductPromotionAdapter(context);
        rv_product_promotion_list.setAdapter(adapter);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width, half the screen height, pinned to the bottom, e.g. a 1920 px tall screen
        // gives a 960 px sheet.
        lp.height = ActivityUtil.getScreenHeight() / 2;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        iv_product_promotion_close.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // The adapter delivers the tapped item as an Object, so it is cast back to
                // ActivityMessage here.
                ActivityMessage model = (ActivityMessage) data;
                Intent intent;
                if (TextUtils.equals("1001", model.shopActivityType)) {
                    intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                            "com.telsaren.TddPay.activity.shop.search.SearchListActivity", null);
                } else {
                    intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                            "com.telsaren.TddPay.activity.shop.search.SearchListActivity", null);
                }
                // Extras carry the promotion's text, id and type to the search list screen; the
                // name extra depends on the type.
                intent.putExtra("saleContent", model.privilege);
                intent.putExtra("activity_id", model.shopActivityId);
                intent.putExtra("activity_type", model.shopActivityType);
                // Type "1001" gets the shop_promo_enough_subtract label; any other type, including
                // null, gets the shop_promo_enough_present label.
                if (TextUtils.equals("1001", model.shopActivityType)) {
                    intent.putExtra("activity_Name", ApplicationContext.getString(R.string.shop_promo_enough_subtract));
                } else {
                    intent.putExtra("activity_Name", ApplicationContext.getString(R.string.shop_promo_enough_present));
                }
                intent.putExtra("privilegeInfo", model.privilegeInfo);
                intent.putExtra("logo", "1012");
                intent.putExtra("searchType", "1001");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == iv_product_promotion_close) {
            dismiss();
        }
    }

    /**
     * 显示满减满赠优惠信息
     * @param activityMessage 优惠信息
     */
    public void showPromotion(ActivityMessage activityMessage) {
        // A null argument leaves the list as it was, so the previous promotion is shown again;
        // otherwise the list is replaced with just this one.
        if (activityMessage != null) {
            list.clear();
            list.add(activityMessage);
        }
        adapter.set(list);
        showOnly();
    }

}
