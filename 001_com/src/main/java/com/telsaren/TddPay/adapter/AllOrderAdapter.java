/*
 * Feeds an expandable list in which each group is one OrderDetails entry (order name, order ID,
 * creation time, total amount and an image) and each child is one Order from that entry's
 * getOrdList (goods name, count, member price and an image). Data arrives through setData, which
 * must be called before the list asks for views: only getGroupCount tolerates a null list, and
 * every other lookup indexes it directly. Both row kinds reuse inflated views through holder
 * objects kept in the view tag. Tapping a group's go icon copies part of that group into a new
 * OrderDetails and opens OrderDetailActivity with it, along with the choose string given to the
 * constructor.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.order.AllOrderActivity;
import com.telsaren.TddPay.activity.trader.order.OrderDetailActivity;
import com.telsaren.TddPay.bean.Order;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

@SuppressWarnings("deprecation")
@Deprecated
public class AllOrderAdapter extends BaseExpandableListAdapter {

	/**
	 * Holds a child row's views so that a recycled row skips the findViewById lookups.
	 */
	private class ChildHolder{
		ImageView ivImg;
		TextView  tvName,tvCount,tvPrice;
	}
	
	/**
	 * Holds a group row's views, reused in the same way; iv_go is the tap target that opens the
	 * detail screen.
	 */
	private class GroupHolder{
		ImageView ivImg;
		ImageView iv_go;
		TextView  tvName,tvTradeNum,tvTime,tvTotal;
	}
	
	Context mContext;
	LayoutInflater inflater;
	List<OrderDetails> orderDetailsList;
	
	AllOrderActivity allOrderActivity;
	/**
	 * Passed through unchanged as the "type" extra of every detail Intent.
	 */
	String choose;
	/**
	 * Replaced on every tap and used only as the object put into the outgoing bundle.
	 */
	OrderDetails orderDetails;
	
	public AllOrderAdapter(Context context,String choose) {
		this.mContext = context;
		// The cast means the adapter can only be built with an AllOrderActivity as the context;
		// any other Context throws ClassCastException here.
		this.allOrderActivity = (AllOrderActivity)context;
		inflater = LayoutInflater.from(mContext);
		this.choose = choose;
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return orderDetailsList.get(groupPosition).getOrdList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// IDs are plain positions. hasStableIds returns false, so the list does not rely on them
		// once the data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if(convertView == null){
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.order_list_goods, null);
			holder.ivImg = (ImageView)convertView.findViewById(R.id.iv_img);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_purchase);
			holder.tvCount = (TextView)convertView.findViewById(R.id.tv_count);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.tv_price);
			
			convertView.setTag(holder);
		}else{
			holder = (ChildHolder) convertView.getTag();
		}
		
		// The child image is the first entry in the child's own comma-separated image string.
		// For "a.jpg,b.jpg" it loads a.jpg.
		String[] url = orderDetailsList.get(groupPosition).getOrdList().get(childPosition).getOdGoodsImg().split(",");
		if(url!=null&&!"".equals(url)&&url.length>0){
			ImageLoader.getInstance().displayImage(url[0], holder.ivImg, MyApplication.option15);
		}
		
		if(!JudgmentLegal.isNull(orderDetailsList.get(groupPosition).getOrdList().get(childPosition).getGoodsName())){
			holder.tvName.setText(orderDetailsList.get(groupPosition).getOrdList().get(childPosition).getGoodsName());
		}else{
			holder.tvName.setText("");
		}
		if(!JudgmentLegal.isNull(orderDetailsList.get(groupPosition).getOrdList().get(childPosition).getByCount())){
			holder.tvCount.setText(orderDetailsList.get(groupPosition).getOrdList().get(childPosition).getByCount());
		}else{
			holder.tvCount.setText("");
		}
		holder.tvPrice.setText("￥"+JudgmentLegal.formatMoney("0.00", orderDetailsList.get(groupPosition).getOrdList().get(childPosition).getMemberPrice(),100d));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Order> data = orderDetailsList.get(groupPosition).getOrdList();
		// A group whose getOrdList is null reports zero children instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orderDetailsList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return orderDetailsList == null? 0: orderDetailsList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView == null){
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.order_list_shop,null);
			holder.ivImg = (ImageView)convertView.findViewById(R.id.iv_img);
			holder.iv_go = (ImageView)convertView.findViewById(R.id.iv_go);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tvTradeNum = (TextView)convertView.findViewById(R.id.tv_tradenum);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tvTotal = (TextView)convertView.findViewById(R.id.tv_totalMoney);
			
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		
		// These values are copied into finals before the listener is created. The click runs later
		// and must use this group's values, not those of whatever group the recycled row shows by
		// then; a new listener is attached on every bind for the same reason.
		final String orderId = orderDetailsList.get(groupPosition).getOrdersID(); 
		final String businessPay = orderDetailsList.get(groupPosition).getBusinessPay(); 
		final String amount = orderDetailsList.get(groupPosition).getAmount(); 
		final String shopName = orderDetailsList.get(groupPosition).getShopName(); 
		final String orderName = orderDetailsList.get(groupPosition).getOrdersName(); 
		final String excompanyName = orderDetailsList.get(groupPosition).getExpCompanyName(); 
		final String excompanyprice = orderDetailsList.get(groupPosition).getExpCompanyPrice(); 
		final String ordersMessages = orderDetailsList.get(groupPosition).getOrdersMessages(); 
		final String isPayOnDelivery = orderDetailsList.get(groupPosition).getIsPayOnDelivery(); 
		
		holder.iv_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only these nine fields reach the detail screen; creation time, goods image and
				// the child order list are not copied.
				Intent intent = new Intent(mContext, OrderDetailActivity.class);
				orderDetails = new OrderDetails();
				orderDetails.setOrdersID(orderId);
				orderDetails.setBusinessPay(businessPay);
				orderDetails.setAmount(amount);
				orderDetails.setShopName(shopName);
				orderDetails.setOrdersName(orderName);
				orderDetails.setExpCompanyName(excompanyName);
				orderDetails.setExpCompanyPrice(excompanyprice);
				orderDetails.setOrdersMessages(ordersMessages);
				orderDetails.setIsPayOnDelivery(isPayOnDelivery);
				
				Bundle bundle = new Bundle();
				// The receiving activity gets the object under the key "orderDetails" and the
				// constructor's choose string under "type".
				bundle.putSerializable("orderDetails", orderDetails);
				intent.putExtra("type", choose);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		//商品图片
		String[] url = orderDetailsList.get(groupPosition).getGoodsImg().split(",");
		holder.ivImg.setTag(groupPosition);
		if(url != null && !"".equals(url) && url.length > 0){
			// Uses the same first-of-the-comma-list rule as child rows, but with
			// MyApplication.option display settings instead of option15.
			ImageLoader.getInstance().displayImage(url[0], holder.ivImg, MyApplication.option);
		}
		
		// Every text field is set in both branches. A recycled row would otherwise keep the
		// previous group's text whenever a value is null or empty.
		if(orderDetailsList.get(groupPosition).getOrdersName()!=null&&!"".equals(orderDetailsList.get(groupPosition).getOrdersName())){
			holder.tvName.setText(orderDetailsList.get(groupPosition).getOrdersName());
		}else{
			holder.tvName.setText("");
		}
		if(orderDetailsList.get(groupPosition).getOrdersID()!=null&&!"".equals(orderDetailsList.get(groupPosition).getOrdersID())){
			holder.tvTradeNum.setText(orderDetailsList.get(groupPosition).getOrdersID());
		}else{
			holder.tvTradeNum.setText("");
		}
		if(!JudgmentLegal.isNull(orderDetailsList.get(groupPosition).getCreateTime())){
			holder.tvTime.setText(orderDetailsList.get(groupPosition).getCreateTime());
		}else{
			holder.tvTime.setText("");
		}
		// The amount is formatted only when it is non-null and non-empty; otherwise the total
		// shows blank text.
		if(orderDetailsList.get(groupPosition).getAmount()!=null&&!"".equals(orderDetailsList.get(groupPosition).getAmount())){
			holder.tvTotal.setText("￥"+JudgmentLegal.formatMoney("0.00", orderDetailsList.get(groupPosition).getAmount(),100d));
		}else{
			holder.tvTotal.setText("");
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Stores the caller's list reference without refreshing; the caller must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void setData(List<OrderDetails> orderDetails) {
		this.orderDetailsList = orderDetails;
	}

}
