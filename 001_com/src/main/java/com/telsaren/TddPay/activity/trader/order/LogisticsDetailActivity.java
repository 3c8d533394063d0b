/*
 * Shows the shipment tracking screen for one order: the goods count, the first goods image and a
 * list of tracking states. The order number, tracking number and courier code/name come either
 * from a DataPacket via receiveDataFromPrevious or, if none was received, from Intent extras in
 * getData. requestData sends those three values to the "sendUrlByIckdIPA" method and fills the
 * header and list from the parsed XML reply. The fields must be filled before initUI and before
 * the request builds its parameters, because both read them directly.
 */
package com.telsaren.TddPay.activity.trader.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.newOrderQueryAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.LogisticsDetailBean;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.sax.LogisticsDetailSax;
import com.telsaren.TddPay.util.HttpRequest;

import java.util.ArrayList;

/**
 * 物流详情
 */
public class LogisticsDetailActivity extends BaseActivity {
    
    private TextView mTvgoodnum;
    private TextView mTvcompany;
    private TextView mTvnum;
    private ImageView goodpic;
    private newOrderQueryAdapter mAdapter;
    private ListView listView;
    
    // 从上个页面传过来的值
    private OrderDetailsNumberList queryDetailsNumberList;
    private String orderId;
    private String expCompanyCode;
    private String expCompanyName;
    private String postalIDS;
    private RelativeLayout nodata_layout;
    private LogisticsDetailBean logisticsdetailBean;
    private String bycountSum;
    private String goodsImg;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started only after super.onCreate returns; getEncryptionParam reads orderId, postalIDS
        // and expCompanyCode at that point, so they must already be set.
        requestData();
    }
        
    @Override
    public void initData() {
        super.initData();
        getData();
    }

    /**
     * Intent extras are a fallback used only when no OrderDetailsNumberList packet arrived, so a
     * packet's values are never overwritten. The extra keys use mixed case ("orderId",
     * "ExpCompanyName", "ExpCompanyCode") and must match the sender exactly.
     */
    private void getData() {
        if(queryDetailsNumberList==null){
            Intent it = getIntent();
            orderId = it.getStringExtra("orderId");
            expCompanyName = it.getStringExtra("ExpCompanyName");
            postalIDS = it.getStringExtra("postalIDS");
            expCompanyCode = it.getStringExtra("ExpCompanyCode");
        }
        System.out.println("111");
        
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_new_orderquery2);
        
        mTvcompany = (TextView) findViewById(R.id.tv_company);
        mTvnum = (TextView) findViewById(R.id.tv_num);
        mTvgoodnum = (TextView) findViewById(R.id.tv_goodnum);
        goodpic = (ImageView) findViewById(R.id.iv_good);
        // Shows the tracking number and courier name already held in the fields; if they are still
        // null at this point, the views stay empty.
        mTvnum.setText(postalIDS);
        mTvcompany.setText(expCompanyName);
        btn_left.setVisibility(View.VISIBLE); // 左侧按钮显示
        setTopText(getResources().getString(R.string.logistic_detail)); // 设置标题
        listView = (ListView) findViewById(R.id.lv_list);
        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_left.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_left) {
            onBackPressed();
        }
    }
    
    /**
     * 发送请求
     */
    private void requestData()  {
        new HttpRequest(this) {
            
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception  {
                LogHelper.i("test",respCode+"---"+errInfo+"---"+response);
                // Code 551001 is the full result: goods header plus tracking list. The list is
                // shown first and then swapped for the no-data layout when the goods list is null
                // or empty.
                if (respCode == 551001) {
                    logisticsdetailBean = new LogisticsDetailSax().parseXML(response);
                    nodata_layout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    if(null != logisticsdetailBean){
                    	if(logisticsdetailBean.getGoodinfolist()==null||logisticsdetailBean.getGoodinfolist().size()<=0){
                    		nodata_layout.setVisibility(View.VISIBLE);
                    		listView.setVisibility(View.GONE);
                    	}else {
                    		bycountSum = logisticsdetailBean.getGoodinfolist().get(0).getBuyCountSum();
                    		mTvgoodnum.setText(bycountSum+"件商品");
                    		// Only the first of a comma-separated image list is loaded, e.g.
                    		// "a.jpg,b.jpg" gives "a.jpg".
                    		goodsImg = logisticsdetailBean.getGoodinfolist().get(0).getGoodsImg().split(",")[0];
                    		ImageUtil.getInstance().setImage(LogisticsDetailActivity.this, goodsImg, goodpic, OptionsCompat.option_cost_fewer_memory(LogisticsDetailActivity.this));
						}
                    	// The tracking adapter is built only when states exist, so an empty state
                    	// list leaves the ListView with no adapter.
                    	if(logisticsdetailBean.getLogistState()!=null&&logisticsdetailBean.getLogistState().size()>0){
           					mAdapter = new newOrderQueryAdapter(LogisticsDetailActivity.this);
           					mAdapter.setData(logisticsdetailBean.getLogistState());
           					mAdapter.notifyDataSetChanged();
           					listView.setAdapter(mAdapter);
						}
                    }
                }else if(respCode==551018){
                	logisticsdetailBean = new LogisticsDetailSax().parseXML(response);
                	if(null != logisticsdetailBean){
                    	if(logisticsdetailBean.getGoodinfolist()!=null&&logisticsdetailBean.getGoodinfolist().size()>0){
                    		bycountSum = logisticsdetailBean.getGoodinfolist().get(0).getBuyCountSum();
                    		mTvgoodnum.setText(bycountSum+"件商品");
                    		goodsImg = logisticsdetailBean.getGoodinfolist().get(0).getGoodsImg().split(",")[0];
                    		ImageUtil.getInstance().setImage(LogisticsDetailActivity.this, goodsImg, goodpic, OptionsCompat.option_cost_fewer_memory(LogisticsDetailActivity.this));
						}
                    	nodata_layout.setVisibility(View.VISIBLE);
                    	listView.setVisibility(View.GONE);
                    }
                }
            }
            
            @Override
            public String method() {
                return "sendUrlByIckdIPA";
            }
            
            @Override
            public boolean isRSAEncry() {
                return false;
            }
            
            @Override
            public Object[] getEncryptionParam() {
                OrderDetails orderDetails = new OrderDetails();
                orderDetails.setPostalIDS(postalIDS);
                orderDetails.setExpCompanyCode(expCompanyCode);
                orderDetails.setOrdersId(orderId);
                // The two string arrays pair up by index: request key "com" takes expCompanyCode,
                // "nu" takes postalIDS and "ordersID" takes ordersId, read from the OrderDetails
                // bean.
                return new Object[] { "shopMall50Base64New", new String[] { "com", "nu", "ordersID" },
                		new String[] { "expCompanyCode", "postalIDS", "ordersId" }, orderDetails };
            }

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Ignores the flags it is given and always passes true for both to the base
				// handler.
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public void failured(String errorInfo) {
			}
        }.startRequest();
    }
    
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        for (DataPacket dataPacket : dataLists) {
            // Uses an exact class match, so a subclass of OrderDetailsNumberList is not picked up.
            // If several packets match, the last one's values win.
            if (dataPacket.getClass().equals(OrderDetailsNumberList.class)) {
                queryDetailsNumberList = (OrderDetailsNumberList) dataPacket;
                orderId = queryDetailsNumberList.getOrdersID();
                expCompanyName = queryDetailsNumberList.getExpCompanyName();
                postalIDS= queryDetailsNumberList.getPostalIDS();
                expCompanyCode = queryDetailsNumberList.getExpCompanyCode();
            }
        }
    }
}
