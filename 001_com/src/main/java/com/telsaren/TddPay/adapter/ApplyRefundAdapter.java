/*
 * Shows the line items of one order as rows with an image, a Base64-decoded name, a price, a
 * quantity and a strip of activity tags, each row with a refund button. The item list is read once
 * from the NewOrderDetailsNumberList given to the constructor. The shop name and order money from
 * the constructor go into every launch. Tapping a row's button copies that item into a new
 * GoodsBean, adds the list-wide amount, and starts ReturnGoodsDetailNewActivity with the bean, the
 * order money and the item's reserve type.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnGoodsDetailNewActivity;
import com.telsaren.TddPay.bean.GoodsBean;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.bean.NewOrderDetailsNumberList;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ApplyRefundAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Holder of the row bound most recently; getView reassigns it on every call, and the click
	 * listener does not read it.
	 */
	ViewHolder viewHolder;
	String shopName;
	String orderId;
	String orderMoney;
	LayoutInflater inflat;
	NewOrderDetailsNumberList orderDetailsNumberList;
	/**
	 * Replaced with a fresh bean on every click, so no values carry over from an earlier tap.
	 */
	private GoodsBean goodBean;
	List<NewOrderDetailsNumber>list;
	public ApplyRefundAdapter(Context context,NewOrderDetailsNumberList orderDetailsNumberlist2,String shopName,String orderId,String orderMoney) {
		this.context=context;
		this.shopName=shopName;
		this.orderId=orderId;
		this.orderMoney=orderMoney;
		inflat=LayoutInflater.from(context);
		orderDetailsNumberList=orderDetailsNumberlist2;
		// The list reference is taken once, so the wrapper passed in must be non-null; a null item
		// list makes getCount report zero rows.
		list=orderDetailsNumberList.getOrderDetailsNumberslist();
	}
	@Override
	public int getCount() {
		return (list==null?0:list.size());

	}
	@Override
	public Object getItem(int position) {

		// No bounds check: position must be below getCount().
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			/**
			 * convertVIew为空,则创建converView对象，加载需要显示条目的布局资源文件，并创建对应的ViewHolder对象
			 */
			viewHolder = new ViewHolder();
			// New rows come only from this layout; later calls with a recycled view skip straight
			// to the holder in its tag.
			convertView=inflat.inflate(R.layout.orderdetailnumber, null);
		  	viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		  	viewHolder.tv_purchase_label=(TextView)convertView.findViewById(R.id.tv_purchase_label);
		  	viewHolder.tv_purchase=(TextView)convertView.findViewById(R.id.tv_purchase);
		  	viewHolder.tv_purchase_count=(TextView)convertView.findViewById(R.id.tv_purchase_count);
	     	viewHolder.btnRefundGoods=(Button)convertView.findViewById(R.id.btnRefundGoods);
			// Every newly inflated row shows the refund button, and nothing later in getView hides
			// it.
			viewHolder.btnRefundGoods.setVisibility(View.VISIBLE);
			viewHolder.layout=(LinearLayout)convertView.findViewById(R.id.addActivity);
			convertView.setTag(viewHolder); 
		}else{
			/**
			 * convertview不为空，则直接复用，从holder获取需要的对象
			 */
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image field may hold several comma-separated URLs, and only the first is loaded; for
		// "a.jpg,b.jpg" the row shows a.jpg.
		if(list.get(position).getGoodsImg()!=null&&(!"".equals(list.get(position).getGoodsImg()))){
			String url[]=list.get(position).getGoodsImg().split(",");
			if(url.length>0){
			  ImageUtil.getInstance().setImage(context,url[0],
					  viewHolder.iv_img, OptionsCompat.option3(context));	
			}
	    }
			
			if(list.get(position).getGoodsName()!=null&&(!"".equals(list.get(position).getGoodsName()))){
			  try {
					// Goods names arrive Base64-encoded; if decoding throws
					// UnsupportedEncodingException, the label keeps whatever text the view already
					// had.
					viewHolder.tv_purchase_label.setText(StringConverter.decodeBase64(list.get(position).getGoodsName()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}	
			}
			if(list.get(position).getMemberPrice()!=null&&(!"".equals(list.get(position).getMemberPrice()))){
				viewHolder.tv_purchase.setText("价格：￥"+JudgmentLegal.formatMoneyForState(list.get(position).getMemberPrice()));
			}
			if(list.get(position).getBycount()!=null&&(!"".equals(list.get(position).getBycount()))){
				viewHolder.tv_purchase_count.setText("数量：x"+list.get(position).getBycount());
			}
			if("1004".equals(list.get(position).getPostalPayType())){
				viewHolder.btnRefundGoods.setVisibility(View.VISIBLE);
			}
			
			  // Recycled rows still hold the previous item's tags, so they are cleared before any
			  // are added; otherwise tags would pile up across rebinds.
			  viewHolder.layout.removeAllViews();
			  // An empty value or "0" means no tags. Otherwise the value is split on commas, so
			  // "A,B" adds two centered TextViews.
			  if(list.get(position).getActivity()!=null&&(!"".equals(list.get(position).getActivity()))&&(!list.get(position).getActivity().equals("0"))){
				  viewHolder.layout.setVisibility(View.VISIBLE);
			 String str[]=list.get(position).getActivity().split(",");
			 for(int j=0;j<str.length;j++){ 
				 TextView textView=new TextView(context);
				 textView.setGravity(Gravity.CENTER);
				 LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				 textView.setLayoutParams(params); 
                 textView.setBackgroundResource(R.drawable.dianidna);
				 textView.setText(str[j]);
				 viewHolder.layout.addView(textView);
			 }
		  }
			// The listener is re-set on every bind and captures this call's final position, so a
			// recycled row always opens the item it now shows.
			viewHolder.btnRefundGoods.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goodBean=new GoodsBean();
					goodBean.setOrdersId(list.get(position).getOrdersID());//订单Id
					goodBean.setGoodsTitle(list.get(position).getGoodsTitle());//商品名称
					goodBean.setSpecialPrice(list.get(position).getSpecialPrice());//商品价格
					goodBean.setByCount(list.get(position).getBycount());//购买数量
					goodBean.setGoodsId(list.get(position).getGoodsId());
					goodBean.setOrdersDetailID(list.get(position).getDetailId());
					// Only the first URL of a comma-separated image list goes to the refund
					// screen.
					if(list.get(position).getGoodsImg()!=null){
					String []url=list.get(position).getGoodsImg().split(",");
            		goodBean.setGoodsImg(url[0]);
					}
            		goodBean.setShopName(shopName);
            		// The amount comes from the whole list object, not from the tapped item, so
            		// every row sends the same value.
            		goodBean.setAmount(orderDetailsNumberList.getAmount());
					goodBean.setFundType(list.get(position).getFundType());//积分类型
					goodBean.setFundName(list.get(position).getFundName());//积分类型名称
					goodBean.setFundAmount(list.get(position).getFundAmount());//积分比例
					goodBean.setDiscountPrice(list.get(position).getDiscountPrice());//现金支付后面的价格显示
					Intent mIntent = new Intent(context,ReturnGoodsDetailNewActivity.class);
					// These extra keys are what the launched activity must look up; GoodsBean must
					// be Serializable or Parcelable for putExtra to accept it.
					mIntent.putExtra("totalAmout",orderMoney);
					mIntent.putExtra("goodBean",goodBean);
					mIntent.putExtra("reserveType", list.get(position).getReserveType());
					
					LogHelper.i("Test", goodBean.toString());
					context.startActivity(mIntent);	
				}
			});	
		return convertView;
	}

	/**
	 * Caches the row's child views in the row's tag so findViewById runs only when a row is
	 * inflated.
	 */
	final class ViewHolder{
		ImageView iv_img;
		TextView tv_purchase_label;//商品名称
		TextView tv_purchase;//商品价格
		TextView tv_purchase_count;//商品数量
		Button btnRefundGoods;
		LinearLayout layout;
		
	}
}
