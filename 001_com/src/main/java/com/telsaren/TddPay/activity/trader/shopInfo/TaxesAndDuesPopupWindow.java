/*
 * Shows a full-screen popup that lists tariff details. The constructor inflates the layout, wires
 * the close icon and the outside area, and fills the list through a TariffAdapter from the list it
 * was given. The anchor view passed in is kept for showPopupWindow. That method toggles the popup:
 * it shows it at the top of the anchor's window, or dismisses it if it is already up. Both close
 * controls reuse that toggle to dismiss.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.TariffAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.TariffInfoDetail;

import java.util.List;

public class TaxesAndDuesPopupWindow extends PopupWindow implements View.OnClickListener{
    private Context context;
    
    /**第一个点击屏幕的父布局对象*/
    private View v;

    /**服务弹窗弹窗试图对象*/
    private View couponView;

    private LayoutInflater inflater;
    /**点击弹窗外部区域可消失显示的对象*/
    private View dismiss_view;
    /**服务列表*/
    private ListView lvView;
    private ImageView imgClose;
    private TextView tvTitle;

    /**税费适配器*/
    private TariffAdapter tariffAdapter;

    private List<TariffInfoDetail> tariffInfoDetailList;

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    public TaxesAndDuesPopupWindow(Context context,View v,List<TariffInfoDetail> tariffInfoDetailList,String goodsId){
        // Both sizes are MATCH_PARENT, so the popup covers the whole window and dismiss_view can
        // catch taps around the content.
        super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.context=context;
        this.v=v;
        this.tariffInfoDetailList=tariffInfoDetailList;
        // initUI must run first, because initListener and initData use the views it looks up; in
        // any other order those fields would still be null and throw.
        initUI();
        initListener();
        initData();
        setAnimationStyle(R.style.PopupWindowAinmation);
    }

    protected void initData() {
        tariffAdapter=new TariffAdapter(context);
        // The adapter is given the same list reference the constructor received, not a copy made
        // here.
        tariffAdapter.setData(tariffInfoDetailList);
        lvView.setAdapter(tariffAdapter);
    }

    protected void initUI() {
        // A focusable popup with a non-null background drawable can take input such as the back
        // key and dismiss itself.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent and only becomes the popup's content at the end of
        // this method.
        couponView = inflater.inflate(R.layout.taxes_and_dues_popup_window, null);
        couponView.setFocusable(true);
        dismiss_view=couponView.findViewById(R.id.dismiss_view);
        tvTitle = (TextView) couponView.findViewById(R.id.tv_title);
        imgClose = (ImageView) couponView.findViewById(R.id.img_close);
        tvTitle.setText(ApplicationContext.getString(R.string.shop_product_tariff_desc));
        lvView = (ListView) couponView.findViewById(R.id.lv_service_protect);
        this.setContentView(couponView);
    }

    protected void initListener() {
        dismiss_view.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        lvView.setOnItemClickListener(mItemClickListener);
    }

    @Override
    public void onClick(View v) {
        // Both ids route to the toggle, and these views can only be tapped while the popup is
        // showing, so here the toggle always dismisses.
        switch (v.getId()) {
            case R.id.img_close:
                showPopupWindow();
                break;
            case R.id.dismiss_view:
                showPopupWindow();
                break;
            default:
                break;
        }
    }
    public void showPopupWindow() {
        if (this.isShowing()){
            this.dismiss();
        }else{

            // With Gravity.TOP and zero offsets, the popup is placed at the top of the window that
            // holds v; v only locates that window.
            this.showAtLocation(v, Gravity.TOP, 0, 0);
        }

    }
}
