/*
 * Shows a list of Complain records as rows, each with the complainant, order id, creation time, a
 * Base64-decoded complaint reason and a status label taken from the record's dispose type. The
 * list comes in through setData and may still be null, in which case getCount reports no rows. The
 * constructor casts its Context to ComplaintListActivity and keeps it. That activity later starts
 * ComplainSuccessActivity when a row's details button is tapped, passing the order id, creation
 * time and status code as extras.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.personCenter.ComplainSuccessActivity;
import com.telsaren.TddPay.activity.total.personCenter.ComplaintListActivity;
import com.telsaren.TddPay.bean.Complain;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 投诉列表页面数据适配器
 *
 */
public class ComplaintListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Complain> list;
	ComplaintListActivity complaintListActivity;

	/**
	 * The context passed here must be a ComplaintListActivity, or the cast below throws
	 * ClassCastException before the adapter exists.
	 */
	public ComplaintListAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
		complaintListActivity = (ComplaintListActivity) mContext;
	}

	@Override
	public int getCount() {
		// Until setData is called the list is null, and the adapter reports zero rows instead of
		// failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check here, so callers must pass positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids move whenever setData supplies a different
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// View lookups and the fixed visibility settings run only when a new row is inflated.
		// Recycled rows get their holder back from the tag, and the visibility states set below
		// carry over with the view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_refundgoodslist_item, null);
			// 交易单号标题
			viewHolder.returnGoodsId = (TextView) convertView.findViewById(R.id.returnGoodsId);
			// 投诉时间标题
			viewHolder.tvtime = (TextView) convertView.findViewById(R.id.tvtime);
			// 投诉人
			viewHolder.tv_contact_seller = (TextView) convertView.findViewById(R.id.tv_contact_seller);
			// 交易单号
			viewHolder.tv_returnGoodsId = (TextView) convertView.findViewById(R.id.tv_returnGoodsId);
			// 投诉时间
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// 投诉原因
			viewHolder.tvRefundTypes = (TextView) convertView.findViewById(R.id.tvRefundTypes);
			viewHolder.tv_RefundTypes = (TextView) convertView.findViewById(R.id.tv_RefundTypes);
			// 店铺信息布局
			viewHolder.rlshopdetails = (RelativeLayout) convertView.findViewById(R.id.rlshopdetails);
			// 处理状态
			viewHolder.btnReturnSuccess = (Button) convertView.findViewById(R.id.btnReturnSuccess);
			// 查看详情按钮
			viewHolder.btnSeeDetails = (Button) convertView.findViewById(R.id.btnSeeDetails);
			viewHolder.view_0 = convertView.findViewById(R.id.view_0);
			// 投诉信息的显示与隐藏
			viewHolder.tvRefundTypes.setVisibility(View.VISIBLE);
			viewHolder.tv_RefundTypes.setVisibility(View.VISIBLE);
			viewHolder.rlshopdetails.setVisibility(View.GONE);
			viewHolder.view_0.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field below is read from the record at this position, and each text view is set
		// only when its value is non-empty.
		final Complain complain = list.get(position);
		// 投诉人
		if (!TextUtils.isEmpty(complain.getComlaintsPeople())) {
			viewHolder.tv_contact_seller.setText(complain.getComlaintsPeople());
		}
		// 交易单号
		viewHolder.returnGoodsId.setText("交易单号");
		// 投诉时间
		viewHolder.tvtime.setText("投诉时间");
		// 交易单号
		if (!TextUtils.isEmpty(complain.getOrdersId())) {
			viewHolder.tv_returnGoodsId.setText(complain.getOrdersId());
		}
		// 时间
		if (!TextUtils.isEmpty(complain.getCreateTime())) {
			viewHolder.tv_time.setText(complain.getCreateTime());
		}
		// 投诉原因
		try {
			// The reason is decoded twice, once for the emptiness check and once for display. An
			// UnsupportedEncodingException from either decode is only logged, so the row still
			// renders.
			if (!TextUtils.isEmpty(StringConverter.decodeBase64(complain.getReason()))) {
				try {
					// The label and the decoded reason are joined by five spaces; a decoded reason
					// "late" shows as "投诉原因     late".
					viewHolder.tvRefundTypes.setText("投诉原因     " + StringConverter.decodeBase64(complain.getReason()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// 投诉处理状态
		if (!TextUtils.isEmpty(complain.getDisposeType())) {
			// Dispose codes map to labels: 1001 waiting for review, 1002 under review, 1003
			// complaint succeeded, 1004 complaint failed. Any other value sets no label text.
			if ("1001".equals(complain.getDisposeType())) {
				viewHolder.btnReturnSuccess.setText("待审核");
			} else if ("1002".equals(complain.getDisposeType())) {
				viewHolder.btnReturnSuccess.setText("审核中");
			} else if ("1003".equals(complain.getDisposeType())) {
				viewHolder.btnReturnSuccess.setText("投诉成功");
			} else if ("1004".equals(complain.getDisposeType())) {
				viewHolder.btnReturnSuccess.setText("投诉失败");
			}
		}
		// A new listener is attached on every bind, so it captures this row's complain and not the
		// record a recycled view showed before.
		viewHolder.btnSeeDetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the four known codes open the details screen, and the branches differ only
				// in the code passed as "completeAppaly". A null or unknown dispose type makes the
				// tap do nothing.
				if ("1001".equals(complain.getDisposeType())) {
					Intent intent = new Intent(complaintListActivity, ComplainSuccessActivity.class);
					intent.putExtra("ordersId", complain.getOrdersId());
					intent.putExtra("createTime", complain.getCreateTime());
					intent.putExtra("completeAppaly", "1001");// 待审核
					complaintListActivity.startActivity(intent);
				} else if ("1002".equals(complain.getDisposeType())) {
					Intent intent = new Intent(complaintListActivity, ComplainSuccessActivity.class);
					intent.putExtra("ordersId", complain.getOrdersId());
					intent.putExtra("createTime", complain.getCreateTime());
					intent.putExtra("completeAppaly", "1002");// 审核中
					complaintListActivity.startActivity(intent);
				} else if ("1003".equals(complain.getDisposeType())) {
					Intent intent = new Intent(complaintListActivity, ComplainSuccessActivity.class);
					intent.putExtra("ordersId", complain.getOrdersId());
					intent.putExtra("createTime", complain.getCreateTime());
					intent.putExtra("completeAppaly", "1003");// 投诉成功
					complaintListActivity.startActivity(intent);
				} else if ("1004".equals(complain.getDisposeType())) {
					Intent intent = new Intent(complaintListActivity, ComplainSuccessActivity.class);
					intent.putExtra("ordersId", complain.getOrdersId());
					intent.putExtra("createTime", complain.getCreateTime());
					intent.putExtra("completeAppaly", "1004");// 投诉失败
					complaintListActivity.startActivity(intent);
				}
			}
		});
		viewHolder.btnSeeDetails.setText("查看详情");

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		// 交易单号标题
		TextView returnGoodsId;
		// 投诉时间标题
		TextView tvtime;
		// 投诉人
		TextView tv_contact_seller;
		// 交易单号
		TextView tv_returnGoodsId;
		// 投诉时间
		TextView tv_time;
		// 投诉原因
		TextView tvRefundTypes;
		// 投诉原因
		TextView tv_RefundTypes;
		// 店铺信息
		RelativeLayout rlshopdetails;
		// 分割线
		View view_0;
		// 处理状态
		Button btnReturnSuccess;
		// 查看详情按钮
		Button btnSeeDetails;
	}

	/**
	 * 设置列表数据。
	 *
	 * @param list
	 */
	public void setData(List<Complain> list) {
		// Only the reference is stored. The adapter does not call notifyDataSetChanged itself, so
		// the caller must call it for the list to redraw.
		this.list = list;
	}
}
