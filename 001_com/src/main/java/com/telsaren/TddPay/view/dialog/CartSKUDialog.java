/*
 * Bottom-sheet dialog where the user picks SKU values and a quantity for a cart item, then gets
 * back a cart-update request. initUI builds an SKUHolder inside the content frame. initListener
 * wires the holder's callbacks and the submit button to a CartSKUPresenter, which it creates last.
 * showSKU gives the presenter the product and query and then asks for SKU data. The presenter
 * exists only after initListener has run, so showSKU and clearCache depend on that setup.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.product.holder.sku.SKUHolder;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartProduct;
import com.telsaren.TddPay.bean.shop.product.SKUValue;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;
import com.telsaren.TddPay.presenter.shop.product.CartSKUPresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

/**
 * 购物车SKU对话框
 */
public class CartSKUDialog extends BaseDialog {
    protected static final String TAG = "CartSKUDialog";
    protected CartSKUPresenter presenter;

    private FrameLayout fl_sku_cart_content;
    private Button btn_sku_cart_submit;

    private SKUHolder skuHolder;
    private OnSubmitListener onSubmitListener;

    public CartSKUDialog(Activity context, int theme) {
        super(context, theme);
    }

    public CartSKUDialog(Activity context) {
        this(context, R.style.DialogStylePosPassword);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_sku_cart);
        fl_sku_cart_content = (FrameLayout) findViewById(R.id.fl_sku_cart_content);
        btn_sku_cart_submit = (Button) findViewById(R.id.btn_sku_cart_submit);

        // The holder gets the host activity as an IBaseUIView only when the activity implements
        // that interface; otherwise it gets null.
        skuHolder = new SKUHolder(fl_sku_cart_content, activity instanceof IBaseUIView ? (IBaseUIView) activity : null);
        fl_sku_cart_content.addView(skuHolder.getContentView());

        // Full width, content height and pinned to the bottom edge, so the dialog sits along the
        // bottom of the screen as a sheet.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;//设置对话框位置

        dialogWindow.setAttributes(params); //设置生效

        //点击外部Dialog消失
        setCanceledOnTouchOutside(true);
        // 点击 Back键 Dialog消失
        setCancelable(true);

    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        // Every dismissal, whether from an outside touch, Back, submit or the holder's close
        // action, stops the presenter's outstanding SKU request.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogHelper.w(TAG, "解除请求的订阅");
                presenter.cancelRequest();
            }
        });

        // Uses the skuHolder built in initUI. Quantity changes, the current selection and each
        // toggled value go to the presenter, so the presenter holds the selection state that the
        // holder displays.
        skuHolder.setCallback(new SKUHolder.Callback() {
            @Override
            public void onChanged(int last, int current) {
                presenter.setCount(current);
            }

            @Override
            public SKU getSelection() {
                return presenter.getSelection();
            }

            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
            }

            @Override
            public void onStateChanged(boolean isSelected, SKUValue value) {
                if(isSelected)
                    presenter.addValue(value);
                else
                    presenter.removeValue(value);
            }
        });

        btn_sku_cart_submit.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // Nothing is submitted until the holder's pre-check passes. Then the request is
                // built from the holder's current quantity and passed to the listener if one was
                // given. The dialog then closes, which also runs the dismiss listener above.
                if(skuHolder.preCheck()){
                    ReqUpdateShopCart result = presenter.getResult(skuHolder.getCurrentNumber());
                    if(onSubmitListener!=null)
                        onSubmitListener.onSubmit(result);
                    CartSKUDialog.this.dismiss();
                }
            }
        });

        // Created last because it needs the finished skuHolder; every other method that touches
        // presenter depends on this line having run.
        presenter=new CartSKUPresenter(activity, skuHolder);
    }

    public void clearCache() {
        presenter.clearCache();
    }

    @Override
    protected void onDestory() {
        super.onDestory();
        presenter.destory();
        skuHolder.destory();
    }

    public interface OnSubmitListener{
        void onSubmit(ReqUpdateShopCart req);
    }

    /**
     * The holder is switched to its loading state and the dialog is shown before the request is
     * set and sent, so the sheet is visible while SKU data loads. The given listener replaces any
     * earlier one.
     */
    public void showSKU(ReqFindGoodsFormat req, WrappedCartProduct product, OnSubmitListener onSubmitListener){
        this.onSubmitListener=onSubmitListener;
        presenter.setProduct(product);

        showOnly();

        presenter.setReq(req);

        skuHolder.setSKULoading();
        presenter.requestSKU();
    }
}
