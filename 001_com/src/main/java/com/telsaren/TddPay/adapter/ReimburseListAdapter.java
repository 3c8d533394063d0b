/*
 * Shows a list of Reimburse refund records as rows, reusing each inflated row through a ViewHolder
 * stored as the view's tag. The constructor casts its context to ReimburseListActivity, so the
 * adapter must be created from that activity. setData supplies the list, and until it is called
 * getCount reports zero rows. Fixed labels and visibility are set once when a row is inflated;
 * each bind then writes the item's seller number, return id, date, decoded reason and status. The
 * details button sends the record to DrawbackDetailsActivity through the owning activity.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.personCenter.DrawbackDetailsActivity;
import com.telsaren.TddPay.activity.total.personCenter.ReimburseListActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Reimburse;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 退款管理列表界面适配器
 */
public class ReimburseListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Reimburse> list;
	/**
	 * The owning activity, which the details button uses to start the next screen.
	 */
	ReimburseListActivity reimburseListActivity;

	public ReimburseListAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
		// Throws ClassCastException if the context is not a ReimburseListActivity.
		reimburseListActivity = (ReimburseListActivity) mContext;
	}

	@Override
	public int getCount() {

		// A null list, before setData is called, yields zero rows, so the ListView asks for no
		// views and never reaches list.get.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds or null check; ListView only passes positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it does not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the view lookups run once per row view; recycled views skip this branch
		// and take the cached holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_refundgoodslist_item, null);
			holder.tv_contact_seller = (TextView) convertView.findViewById(R.id.tv_contact_seller);


			holder.tvReturnGoodsId = (TextView) convertView.findViewById(R.id.returnGoodsId);
			holder.tv_returnGoodsId = (TextView) convertView.findViewById(R.id.tv_returnGoodsId);

			holder.tvTime = (TextView) convertView.findViewById(R.id.tvtime);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			holder.tvRefundTypes = (TextView) convertView.findViewById(R.id.tvRefundTypes);
			holder.tv_RefundTypes = (TextView) convertView.findViewById(R.id.tv_RefundTypes);

			holder.rlshopdetails = (RelativeLayout) convertView.findViewById(R.id.rlshopdetails);

			holder.btnReturnSuccess = (Button) convertView.findViewById(R.id.btnReturnSuccess);
			holder.btnSeeDetails = (Button) convertView.findViewById(R.id.btnSeeDetails);

			holder.view_0= convertView.findViewById(R.id.view_0);


			// These visibility settings and the two fixed labels are the same for every row, so
			// setting them only at inflation is enough for recycled views.
			holder.tvRefundTypes.setVisibility(View.VISIBLE);
			holder.tv_RefundTypes.setVisibility(View.VISIBLE);
			holder.rlshopdetails.setVisibility(View.GONE);
			holder.view_0.setVisibility(View.GONE);

			holder.tvReturnGoodsId.setText("退款编号");
			holder.tvTime.setText("退款时间");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Except for the refund status, each field below is written only when the item's value is
		// present. Otherwise a recycled row keeps the text of the item it showed before.
		final Reimburse reimburse = list.get(position);
		//整个列表
		if (!JudgmentLegal.isNull(reimburse.getSellerNumber())) {
			holder.tv_contact_seller.setText(reimburse.getSellerNumber());
		}
		//订单编号
		if (!JudgmentLegal.isNull(reimburse.getReturnID())) {
			holder.tv_returnGoodsId.setText(reimburse.getReturnID());
		}
		//申请时间
		if (!JudgmentLegal.isNull(reimburse.getApplyDate())) {
			holder.tv_time.setText(reimburse.getApplyDate());
		}
		//退款原因
		try {
			// The reason is Base64-decoded by JudgmentLegal twice, once to test and once to
			// display, and the result goes into tvRefundTypes; if decoding throws
			// UnsupportedEncodingException, the trace is printed and the row keeps its earlier
			// reason text.
			if (!JudgmentLegal.isNull(JudgmentLegal.decodeBase64(reimburse.getReturnReason()))) {
				holder.tvRefundTypes.setText(JudgmentLegal.decodeBase64(reimburse.getReturnReason()));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//退款状态
		holder.btnReturnSuccess.setText("");
		if (!JudgmentLegal.isNull(reimburse.getReturnFlag())) {
//			1001:申请退款 1002:等待退款  1003:退款失败 1004:已完成退款
			if ("1001".equals(reimburse.getReturnFlag())) {
				holder.btnReturnSuccess.setText("已申请退款");
			} else if ("1002".equals(reimburse.getReturnFlag())) {
				holder.btnReturnSuccess.setText("等待退款");
			} else if ("1003".equals(reimburse.getReturnFlag())) {
				holder.btnReturnSuccess.setText("退款失败");
			} else if ("1004".equals(reimburse.getReturnFlag())) {
				holder.btnReturnSuccess.setText("已完成退款");
			}
			else if ("1005".equals(reimburse.getReturnFlag())) {
				holder.btnReturnSuccess.setText("退款失败");
			}
		}

		// A new listener is attached on each bind and captures this row's record; every listed
		// code from 1001 to 1005 opens DrawbackDetailsActivity with the record as the only
		// DataPacket, and any other flag makes the click do nothing.
		holder.btnSeeDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1001".equals(reimburse.getReturnFlag())) {
					reimburseListActivity.startToNextActivity(DrawbackDetailsActivity.class, new DataPacket[]{reimburse});

				} else if ("1002".equals(reimburse.getReturnFlag())) {
					reimburseListActivity.startToNextActivity(DrawbackDetailsActivity.class, new DataPacket[]{reimburse});

				} else if ("1003".equals(reimburse.getReturnFlag())) {
					reimburseListActivity.startToNextActivity(DrawbackDetailsActivity.class, new DataPacket[]{reimburse});
				} else if ("1004".equals(reimburse.getReturnFlag())) {
					reimburseListActivity.startToNextActivity(DrawbackDetailsActivity.class, new DataPacket[]{reimburse});

				}
				else if ("1005".equals(reimburse.getReturnFlag())) {
					reimburseListActivity.startToNextActivity(DrawbackDetailsActivity.class, new DataPacket[]{reimburse});

				}

			}
		});
		holder.btnSeeDetails.setText("查看详情");

		return convertView;
	}

	/**
	 * Stores the reference only; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(List<Reimburse> list) {
		this.list = list;
	}

	/**
	 * Caches the row's child views so getView does not repeat findViewById for recycled rows.
	 */
	private class ViewHolder {
		//整个列表
		TextView tv_contact_seller;
		//退货单编号
		TextView tvReturnGoodsId;
		TextView tv_returnGoodsId;
		//需要隐藏的时间
		TextView tvTime;
		TextView tv_time;

		//需要隐藏 退款原因
		TextView tvRefundTypes;
		TextView tv_RefundTypes;
		//下面一整块
		RelativeLayout rlshopdetails;
		//退款状态
		Button btnReturnSuccess;
		//查看详情
		Button btnSeeDetails;
		//退货单编号下面的横线
		View view_0;
	}
}
