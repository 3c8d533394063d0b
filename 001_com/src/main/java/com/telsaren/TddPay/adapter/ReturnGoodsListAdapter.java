/*
 * Shows ReturnGoodsOrder entries in two row layouts chosen by order type, and keeps the recycled
 * views of each layout apart through the view-type overrides. Each bind loads the first
 * comma-separated image, fills the shop, goods name, return id, amount and count, and maps the
 * return flag to a status label. Tapping a row opens SellManageStatusDetailActivity with the order
 * passed as an intent extra. The constructor casts its context to ReturnMoneyListActivity, so the
 * adapter must be created from that activity.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnMoneyListActivity;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.SellManageStatusDetailActivity;
import com.telsaren.TddPay.bean.ReturnGoodsOrder;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 退款管理列表界面适配器
 */
public class ReturnGoodsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context mContext;
	private List<ReturnGoodsOrder> list;
	/**
	 * Throws ClassCastException in the constructor if the context is not a
	 * ReturnMoneyListActivity.
	 */
	ReturnMoneyListActivity returnMoneyListActivity;

	public ReturnGoodsListAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
		returnMoneyListActivity = (ReturnMoneyListActivity) mContext;
		this.mContext=  mContext;

	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, so ListView keeps a separate recycle pool for each and never hands a money
		// row to a goods row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// An order of type 2 maps to view type 1 and the goods layout; any other type, for example
		// 1, maps to 0 and the money layout.
		return list.get(position).getType() == 2 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ReturnGoodsOrder reimburse = list.get(position);

		ViewHolder holder;
		// Both layouts are searched with the same ids, so each must define all of them for the
		// holder fields to be non-null.
		if (convertView == null) {
			holder = new ViewHolder();
			//如果订单退款类型为1的时候显示
			if(getItemViewType(position)==0){
				   convertView = inflater.inflate(R.layout.return_money_list_item, null);
			}
			//如果订单退款类型为2的时候显示
			else {
				   convertView = inflater.inflate(R.layout.return_goods_list_item, null);
			}


			holder.ReturnMoney = (TextView) convertView.findViewById(R.id.return_money);
			holder.ReturnMoneyAmount = (TextView) convertView.findViewById(R.id.return_mount);
			holder.ReturnMoneyNumber = (TextView) convertView.findViewById(R.id.return_money_number);
			holder.goodsDescrption = (TextView) convertView.findViewById(R.id.goods_description);
			holder.ReturnMoneyStatus = (TextView) convertView.findViewById(R.id.return_money_status);
			holder.GoodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.shopModel = (TextView) convertView.findViewById(R.id.shop_name_tv);
			holder.relativelayout = (RelativeLayout) convertView.findViewById(R.id.layout_rv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		//图片

		String[] url = reimburse.getGoodsImg().split(",");
		// For example, "a.jpg,b.jpg" splits into two entries and only "a.jpg" is displayed, using
		// the display options from MyApplication.
		if (url != null && !"".equals(url) && url.length >0) {
			//取第一张图片显示
			ImageLoader.getInstance().displayImage(url[0], holder.GoodsImage, MyApplication.option);
		}
		// 所属店铺
		if (!JudgmentLegal.isNull(reimburse.getShopName())) {
			holder.shopModel.setText(reimburse.getShopName());
		}
		//商品描述
		if (!JudgmentLegal.isNull(reimburse.getGoodsName())) {
			holder.goodsDescrption.setText(reimburse.getGoodsName());
		}
		//退货单编号
		if (!JudgmentLegal.isNull(String.valueOf(reimburse.getReturnId()))) {
			//退款单号
			holder.ReturnMoneyNumber.setText("退款订单号:" + reimburse.getReturnId());
		}

		//退货单金额
		if (!JudgmentLegal.isNull(reimburse.getBussBackPay())) {
			holder.ReturnMoney.setText(reimburse.getBussBackPay());
		}


		//退货商品数量
		if (!JudgmentLegal.isNull(reimburse.getCount() + "件商品")) {
			holder.ReturnMoneyAmount.setText(reimburse.getCount());

		}
		//退货单状态
		if (!JudgmentLegal.isNull(String.valueOf(reimburse.getReturnFlag()))) {
			// 1001 shows 申请中, 1002 and 1006 show 处理中, 1003 and 1005 show 维权失败, and 1004 shows
			// 维权成功; any other code leaves the label from the row this view showed before.
			String s = String.valueOf(reimburse.getReturnFlag());
			if ("1001".equals(String.valueOf(reimburse.getReturnFlag()))) {
				holder.ReturnMoneyStatus.setText("申请中");
			} else if ("1002".equals(s)) {
				holder.ReturnMoneyStatus.setText("处理中");
			} else if ("1003".equals(s)) {
				holder.ReturnMoneyStatus.setText("维权失败");
			} else if ("1004".equals(s)) {
				holder.ReturnMoneyStatus.setText("维权成功");
			} else if ("1005".equals(s)) {
				holder.ReturnMoneyStatus.setText("维权失败");
			} else if ("1006".equals(s)) {
				holder.ReturnMoneyStatus.setText("处理中");
			}
		}

		/**
		 * 跳转
		 */
		holder.relativelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order travels under the key "ReturnGoodsOrder", so ReturnGoodsOrder must be
				// Serializable or Parcelable for putExtra to accept it.
				Intent i = new Intent();
				i.setClass(mContext, SellManageStatusDetailActivity.class);
				i.putExtra("ReturnGoodsOrder", reimburse);
				mContext.startActivity(i);

			}
		});

		return convertView;
	}

	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged.
	 */
	public void setData(List<ReturnGoodsOrder> list) {
		this.list = list;
	}

	/**
	 * Caches the child views shared by both layouts.
	 */
	private class ViewHolder {
		TextView ReturnMoney;
		TextView ReturnMoneyAmount;
		TextView ReturnMoneyNumber;
		TextView goodsDescrption;
		TextView ReturnMoneyStatus;
		ImageView GoodsImage;
		TextView shopModel;
		RelativeLayout relativelayout;
	}
}
