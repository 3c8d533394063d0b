/*
 * Shows a bottom sheet that lists tariff explanations fetched by a TaxationPresenter.
 * showTaxestion asks the presenter for the data and then shows the dialog. The presenter was built
 * with this dialog as its ITaxationView, so it returns the rows through setData, which hands them
 * to the adapter. The sheet is full width, three fifths of the screen high, and dismissed by the
 * close icon, the back key or a touch outside. Every dismissal destroys the presenter.
 */
package com.telsaren.TddPay.view.dialog.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.product.TaxationAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.RecycleViewDivider;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.iview.shop.ITaxationView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespProductTariffIllustration;
import com.telsaren.TddPay.presenter.shop.product.TaxationPresenter;
import com.telsaren.TddPay.util.ActivityUtil;

import java.util.List;

public class TaxesDialog extends BaseDialog implements View.OnClickListener, ITaxationView {
    private TaxationPresenter presenter;
    private ImageView iv_taxes_close;
    private RecyclerView rv_taxes_list;
    private TaxationAdapter adapter;

    public TaxesDialog(Activity activity) {
        super(activity, R.style.DialogPopupWindow);
    }

    public TaxesDialog(Activity activity, int dlg) {
        super(activity, dlg);
    }

    @Override
    protected void initData(Context context) {
        // The presenter receives this dialog as its view, which is how fetched tariff rows come
        // back into setData.
        presenter = new TaxationPresenter(context, this);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_taxes);
        iv_taxes_close = (ImageView) findViewById(R.id.iv_taxes_close);
        rv_taxes_list = (RecyclerView) findViewById(R.id.rv_taxes_list);
        // A vertical, non-reversed list, so rows run top to bottom in the order the adapter holds
        // them.
        rv_taxes_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_taxes_list.addItemDecoration(new RecycleViewDivider(context, 0, 2, ApplicationContext.getColor(R.color.b8b8b8)));
        adapter = new TaxationAdapter(context);
        rv_taxes_list.setAdapter(adapter);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The multiplication happens before the integer division, so a 1920 px screen gives 1920 *
        // 3 = 5760, then 5760 / 5 = 1152 px.
        lp.height = ActivityUtil.getScreenHeight() * 3 / 5;
        // With MATCH_PARENT width and bottom gravity, the dialog sits as a sheet along the bottom
        // edge.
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
        iv_taxes_close.setOnClickListener(this);
        // Dismissal by any route (close icon, back key or outside touch) ends here, so the
        // presenter is always torn down when the sheet goes away.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.destory();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == iv_taxes_close) {
            dismiss();
        }
    }

    @Override
    public void setData(List<RespProductTariffIllustration> list) {
        // Gives the whole list to the adapter in one call rather than appending to it.
        adapter.set(list);
    }

    public void showTaxestion() {
        // The fetch starts before the dialog is shown, so the rows may arrive and fill the list
        // after the sheet is already visible.
        presenter.getTariffIllustration();
        showOnly();
    }
}
