/*
 * Lists shipments for one order and shows the selling shop's name, using a LogisticsList packet
 * received from the previous screen. receiveDataFromPrevious stores the packet, its shipment list,
 * order id and time. initData then builds the adapter from that list, and initUI shows the
 * Base64-decoded shop name. Tapping the shop row opens the shop page for the seller of the first
 * shipment. startToNextActivityForLogistics opens a flavor-specific tracking-detail screen for one
 * shipment.
 */
package com.telsaren.TddPay.activity.trader.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.adapter.OrderQueryListAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Logistics;
import com.telsaren.TddPay.bean.LogisticsList;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流跟踪列表界面
 */
public class OrderQueryListActivity extends BaseActivity {
	private ListView listView;
	private RelativeLayout shopMsgLayout;
	private OrderQueryListAdapter orderQueryListAdapter;
	private LogisticsList logisticsList;
	private List<Logistics> listLogistics;
	private TextView shopName;
	private String orderId;
	private String postalIDS;
	private String expCompanyCode;
	private String expCompanyName;
	private Context mContext;
	private String time;
	private Zone zone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		orderQueryListAdapter = new OrderQueryListAdapter(this);
		// listLogistics must already be set by receiveDataFromPrevious; otherwise the adapter is
		// given null.
		orderQueryListAdapter.setDate(listLogistics);
	}
	
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_order_query_list); // 设置布局界面
		setTopText("物流列表"); // 设置标题
		relative.setBackgroundColor(getResources().getColor(R.color.lightgray_color));
		
		listView = (ListView) findViewById(R.id.order_query_list);
		shopMsgLayout = (RelativeLayout) findViewById(R.id.shop_msg_layout);
		shopName = (TextView) findViewById(R.id.shop_name_tv);
		try {
			// The shop name arrives Base64-encoded. A decoding failure is only printed, which
			// leaves the name view empty.
			shopName.setText(StringConverter.decodeBase64(logisticsList.getShopName()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		listView.setAdapter(orderQueryListAdapter);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		//物流列表下面的店铺信息
		shopMsgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(logisticsList!=null){
					zone = new Zone();
					// The seller number comes from the first entry of the first shipment. Only
					// logisticsList is null-checked, so an empty shipment list throws here.
					zone.setMemberNo(listLogistics.get(0).getLogisticsList().get(0).getSellerNumber());
					startToNextActivity(NewShopMainActivity.class, (DataPacket)zone);
				}
			}
		});
		
		
	}
	
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) { // 上个页面传过来的数据集合
		super.receiveDataFromPrevious(dataLists);
		for (int i = 0; i < dataLists.size(); i++) {
			DataPacket data = dataLists.get(i);
			// Uses instanceof, so subclasses of LogisticsList are accepted. The break keeps the
			// first matching packet and ignores any later ones.
			if (data instanceof LogisticsList) {
				logisticsList = (LogisticsList) data;// 上个页面传过来的值
				listLogistics = logisticsList.getListLogistics();
				orderId = logisticsList.getOrdersId();
				time = logisticsList.getTime();
				break;
			}
		}
	}
	
	/**
	 * 不同flavor文件进入物流跟踪界面
	 * @param l
	 */
	public void startToNextActivityForLogistics(Logistics l){
		Intent logistics=new Intent();
        // The target class name is resolved inside the directory name that FlavorSettings returns,
        // so each flavor can supply its own detail screen.
        logistics=IntentBuilder.setIntent(logistics, FlavorSettings.getInstance().getFileDirectoryName()
                , "com.telsaren.TddPay.activity.shop.shipment.OrderServiceLogisticsDetailsActivity", null);
        logistics.putExtra("ordersID", orderId);//订单编号  
        logistics.putExtra("expCompanyId", l.getPostalIDS());//物流单号  
        // The extra named "expCompanyCode" carries the courier name from getExpCompanyName, and
        // "expCompanyId" carries the tracking number; the receiving screen reads them by these
        // keys.
        logistics.putExtra("expCompanyCode", l.getExpCompanyName());//物流公司名称  
        startActivity(logistics);
	}
}
