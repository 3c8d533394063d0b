/*
 * Shows a list of order query records, one row per record with its time and an info text that
 * getView decodes from Base64 before display. The list is set through setData. Rows are recycled
 * through a ViewHolder kept in each row's tag, so child views are looked up only when a row is
 * first inflated.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderQueryBean;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class OrderQueryAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Null until setData is called, and getCount then returns zero.
	 */
	private List<OrderQueryBean> dataList;
	
	public OrderQueryAdapter(Context context)
	{
		this.mContext=context;
		inflater=LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount()
	{
		return dataList==null?0:dataList.size();
	}

	@Override
	public OrderQueryBean getItem(int position)
	{
		// Returns the typed bean so getView can read fields without a cast.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	public void setData(List<OrderQueryBean> dataList)
	{
		this.dataList=dataList;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			// Inflated only for a new row; recycled rows take their holder back from the tag
			// instead.
			convertView=inflater.inflate(R.layout.orderquery_list_item, null);
			holder.tvInfo=(TextView) convertView.findViewById(R.id.tv_info);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The item is fetched once and reused for both texts below.
		OrderQueryBean item=getItem(position);
		/* 时间 */
		holder.tvTime.setText(item.getTime());
		try
		{
			// Content is decoded from Base64 by JudgmentLegal.decodeBase64. If the encoding is
			// unsupported, the stack trace is printed and the info text is not set for this bind.
			holder.tvInfo.setText(JudgmentLegal.decodeBase64(item.getContext()));
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * 设置订单状态
	 * @param holder
	 */
	private void setOrderType(ViewHolder holder, OrderQueryBean item)
	{ 
		
		if (JudgmentLegal.isNumeric(item.getRecordType()))
		{
			int type = Integer.parseInt(item.getRecordType());
			switch (type)
			{
			case 1001:
				holder.tvInfo.setText(R.string.order_have_post);
				break;
				
				
			case 1002:
				holder.tvInfo.setText(R.string.order_have_pay);
				break;
				
				
			case 1003:
				holder.tvInfo.setText(R.string.order_have_checked);
				break;
				
				
			case 1004:
				holder.tvInfo.setText(R.string.order_checd_failed);
				break;
				
				
			case 1005:
				holder.tvInfo.setText(R.string.order_wait_send);
				break;
				
				
			case 1006:
				holder.tvInfo.setText(R.string.order_have_send);
				break;
				
			case 1008:
				holder.tvInfo.setText(R.string.order_cancled);
				break;
				
			case 1009:
				holder.tvInfo.setText(R.string.order_succeed);
				break;
				
			case 1010:
				break;
			case 1011:
				break;
			case 1012:
				break;
			case 1013:
				break;

			default:
				holder.tvInfo.setText(item.getErrorInfo());
				break;
			}
		}
		else
		{
			holder.tvInfo.setText("2131493183:" + item.getErrorInfo());
		}
	}
	
	/**
	 * Holds the row's two text views so a bind only sets their text.
	 */
	private final class ViewHolder
	{
		TextView tvInfo;
		
		TextView tvTime;
		
	}
}
