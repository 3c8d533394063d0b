/*
 * Shows the tracking progress of one shipment: a header with the courier and waybill number, a
 * product image, and a vertical list of tracking entries. initData builds the presenter from the
 * ordersID, expCompanyCode and expCompanyId extras, and initUI reads the header values back from
 * it. The query is posted to run one second later, and the presenter returns its results through
 * setImage and setData.
 */
package com.telsaren.TddPay.activity.shop.shipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shipment.OrderServiceLogisticsDetailsAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shipment.ILogisticsDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticeInfo;
import com.telsaren.TddPay.presenter.shop.shipment.OrderServiceLogisticsDetailsPresenter;

import java.io.Serializable;
import java.util.List;

/**物流进度*/
public class OrderServiceLogisticsDetailsActivity extends BaseActivity implements ILogisticsDetailsView{

    private ImageView iv_logisticsdetails_good;
    private TextView tv_logisticsdetails_company,tv_logisticsdetails_waybill_num;
    private RecyclerView rv_logisticsdetails_list;
    private OrderServiceLogisticsDetailsPresenter presenter;
    private OrderServiceLogisticsDetailsAdapter adapter;
    /**
     * Kept as a field so onDestroy can remove this exact Runnable from the shared UI handler.
     */
    private Runnable queryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query runs 1000 ms after onCreate on the UI handler. The presenter must exist by
        // then. The posted Runnable is removed in onDestroy if it has not run yet.
        queryTask=new Runnable() {
            @Override
            public void run() {
                presenter.sendUrlByIckdIPA();
            }
        };
        ApplicationContext.getUIHandler().postDelayed(queryTask,1000);
    }

    @Override
    protected void onDestroy() {
        ApplicationContext.getUIHandler().removeCallbacks(queryTask);
        super.onDestroy();
    }

    @Override
    protected void initData(Intent intent, Serializable serial) {
        super.initData(intent, serial);
        // Must come before initUI, which reads the courier code and waybill id from this presenter
        // for the header.
        presenter=new OrderServiceLogisticsDetailsPresenter(this,this);
        /**
         *售后单号
         */
        presenter.setOrdersID(intent.getStringExtra("ordersID"));
        /**
         *物流公司名称
         */
        presenter.setExpCompanyCode(intent.getStringExtra("expCompanyCode"));
        /**
         * 运单号
         */
        presenter.setExpCompanyId(intent.getStringExtra("expCompanyId"));

        regPresenter(presenter);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(getString(R.string.logistic_detail));
        // The loading state is set before the content view is attached.
        setPageLoading();
        setCenterView(R.layout.activity_logisticsdetails);
        tv_logisticsdetails_company=(TextView)findViewById(R.id.tv_logisticsdetails_company);
        // The header shows the expCompanyCode extra formatted into the acceptcompany string, and
        // the next line formats expCompanyId into the waybill string.
        tv_logisticsdetails_company.setText(String.format(ApplicationContext.getString(R.string.acceptcompany),presenter.getExpCompanyCode()));
        tv_logisticsdetails_waybill_num=(TextView)findViewById(R.id.tv_logisticsdetails_waybill_num);
        tv_logisticsdetails_waybill_num.setText(String.format(ApplicationContext.getString(R.string.waybill),presenter.getExpCompanyId()));
        iv_logisticsdetails_good=(ImageView)findViewById(R.id.iv_logisticsdetails_good);
        rv_logisticsdetails_list=(RecyclerView)findViewById(R.id.rv_logisticsdetails_list);
        // Vertical, non-reversed list, so the entries appear in the order the presenter supplies
        // them.
        rv_logisticsdetails_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter=new OrderServiceLogisticsDetailsAdapter(this);
        rv_logisticsdetails_list.setAdapter(adapter);
    }

    @Override
    public void setImage(String url) {
        // Loads the image at the url the presenter passes into the header ImageView.
        ImageUtil.getInstance().setImage(this,url,iv_logisticsdetails_good);
    }

    @Override
    public void setData(List<LogisticeInfo> datas) {
        // Hands the tracking entries from the presenter's query to the adapter.
        adapter.set(datas);
    }
};
