/*
 * Shows a bottom sheet half the screen tall that lists a product's guarantee services. Tapping a
 * service that has a link opens it in the in-app web page, titled with the service's description.
 * initUI builds a vertical list backed by a GuaranteeAdapter, creates both with the application
 * context, and sizes the window. initListener wires the close icon and row taps, and
 * showShopService loads rows and shows the sheet.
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
import com.telsaren.TddPay.adapter.shop.product.GuaranteeAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.mobile.bean.xml.response.Guarantee;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ActivityUtil;

import java.util.List;

/**
 * 商品详情 保障服务
 */

public class GuaranteeDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_product_shop_service_close;
    private RecyclerView rv_product_shop_service_list;
    private GuaranteeAdapter adapter;

    public GuaranteeDialog(Activity activity) {
        super(activity, R.style.DialogPopupWindow);
    }

    public GuaranteeDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void initData(Context context) {

    }


    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_shop_service);
        iv_product_shop_service_close = (ImageView) findViewById(R.id.iv_product_shop_service_close);
        rv_product_shop_service_list = (RecyclerView) findViewById(R.id.rv_product_shop_service_list);
        // The layout manager and adapter use the application-wide context, not the context passed
        // to initUI.
        rv_product_shop_service_list.setLayoutManager(new LinearLayoutManager(ApplicationContext.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new GuaranteeAdapter(ApplicationContext.getContext());
        rv_product_shop_service_list.setAdapter(adapter);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Half the screen height, so a 1920-pixel screen gives a 960-pixel sheet pinned to the
        // bottom at full width.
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
        iv_product_shop_service_close.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                Guarantee model = (Guarantee) data;
                // Tapping a row with an empty or null guarantee url does nothing.
                if (!TextUtils.isEmpty(model.getGuaranteeUrl())) {
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                            "com.telsaren.TddPay.activity.WebActivity", null);
                    // The row's url is appended to the URL.MEMBER base, and the description text
                    // is passed as the page title.
                    String url = URL.MEMBER + model.getGuaranteeUrl();
                    String title = model.getGuaranteeIDes();
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == iv_product_shop_service_close){
            this.dismiss();
        }
    }

    /**
     * @desc 更新UI
     */
    public void showShopService(List<Guarantee> list){
        // A null or empty list keeps the adapter's previous rows, and the sheet is still shown.
        if(list != null && list.size() != 0){
            adapter.set(list);
        }
        showOnly();
    }

}
