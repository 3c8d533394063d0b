/*
 * Lists Report items by reusing the refund-goods row layout and relabelling it for reports. Row
 * creation hides the shop-details block and the divider and shows the report-type row. Each bind
 * fills the member number, report id and time, and turns the report-type and processing-state
 * codes into Chinese text. The details button opens ReportResultActivity through the hosting
 * AccusationListActivity, so the Context passed in must be that activity. setData only swaps the
 * list reference, so the caller has to refresh the view afterwards.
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
import com.telsaren.TddPay.activity.total.personCenter.AccusationListActivity;
import com.telsaren.TddPay.activity.total.personCenter.ReportResultActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Report;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class AccusationAdapter extends BaseAdapter {

	private List<Report> list;
	private LayoutInflater inflater;
	/**
	 * Hosting screen, used to launch the report result page; taken from the constructor's Context.
	 */
	AccusationListActivity accusationListActivity;
	
	public AccusationAdapter(Context mContext) {
		super();
		this.inflater = LayoutInflater.from(mContext);
		// Any Context other than AccusationListActivity fails here with a ClassCastException.
		accusationListActivity=(AccusationListActivity) mContext;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before setData is called.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// These visibility settings run only when a row is first inflated; binding never
			// changes them, so recycled rows keep them.
			convertView = inflater.inflate(R.layout.activity_refundgoodslist_item, null);
			holder.tv_contact_seller=(TextView) convertView.findViewById(R.id.tv_contact_seller);
			holder.returnGoodsId=(TextView) convertView.findViewById(R.id.returnGoodsId);
			holder.tv_ReportId=(TextView) convertView.findViewById(R.id.tv_returnGoodsId);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			holder.tvtime=(TextView) convertView.findViewById(R.id.tvtime);
			holder.tvReportTypes=(TextView) convertView.findViewById(R.id.tvRefundTypes);
			holder.tv_ReportTypes=(TextView) convertView.findViewById(R.id.tv_RefundTypes);
			holder.rlshopdetails=(RelativeLayout) convertView.findViewById(R.id.rlshopdetails);
			holder.btnReportSuccess=(Button) convertView.findViewById(R.id.btnReturnSuccess);
			holder.btnSeeDetails=(Button) convertView.findViewById(R.id.btnSeeDetails);
			holder.view_0=convertView.findViewById(R.id.view_0);
			
			holder.tvReportTypes.setVisibility(View.VISIBLE);
			holder.tv_ReportTypes.setVisibility(View.VISIBLE);
			holder.rlshopdetails.setVisibility(View.GONE);
			holder.view_0.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Report report = list.get(position);

		// When JudgmentLegal.isNull holds for a field, the TextView is left untouched, so a
		// recycled row keeps the text from the report it showed before.
		if (!JudgmentLegal.isNull(report.getMemberNo())) {
			holder.tv_contact_seller.setText(report.getMemberNo());
		}
		if (!JudgmentLegal.isNull(report.getReportId())) {
			holder.tv_ReportId.setText(report.getReportId());
		}
		if (!JudgmentLegal.isNull(report.getReportTime())) {
			holder.tv_time.setText(report.getReportTime());
		}
		// Only the codes 1000, 1001, 1002 and 1004 are mapped; for example "1002" shows 出售假冒商品,
		// and any other code leaves the previous text.
		if (!JudgmentLegal.isNull(report.getReportState())) {
			// 举报的商品状态（1000图片发布侵权 ，1001：出售禁售品，1002：出售假冒商品，1004：诽谤）
			if ("1000".equals(report.getReportState())) {
				holder.tvReportTypes.setText("图片发布侵权");
			} else if ("1001".equals(report.getReportState())) {
				holder.tvReportTypes.setText("出售禁售品");
			}else if ("1002".equals(report.getReportState())) {
				holder.tvReportTypes.setText("出售假冒商品");
			}else if ("1004".equals(report.getReportState())) {
				holder.tvReportTypes.setText("诽谤");
			}
		}
		// Only the codes 1001 to 1004 set the button text; any other value leaves the text already
		// on the view.
		if (!JudgmentLegal.isNull(report.getDisposeState())) {
			// 处理进度（1001提交举报,1002：举报审核中,1003：举报成功,1004：举报失败）
			if ("1001".equals(report.getDisposeState())) {
				holder.btnReportSuccess.setText("已提交举报");
			} else if ("1002".equals(report.getDisposeState())) {
				holder.btnReportSuccess.setText("举报审核中");
			}else if ("1003".equals(report.getDisposeState())) {
				holder.btnReportSuccess.setText("举报成功");
			}else if ("1004".equals(report.getDisposeState())) {
				holder.btnReportSuccess.setText("举报失败");
			}
		}
		//已知的处理进度均跳转到举报结果页面
		holder.btnSeeDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//处理进度 (1001提交举报,1002：举报审核中,1003：举报成功,1004：举报失败)
				if("1001".equals(report.getDisposeState())){
					accusationListActivity.startToNextActivity(ReportResultActivity.class, new DataPacket[] { report });
				}else if ("1002".equals(report.getDisposeState())) {
					accusationListActivity.startToNextActivity(ReportResultActivity.class, new DataPacket[] { report });
				}else if ("1003".equals(report.getDisposeState())) {
					accusationListActivity.startToNextActivity(ReportResultActivity.class, new DataPacket[] { report });
				}else if ("1004".equals(report.getDisposeState())){
					accusationListActivity.startToNextActivity(ReportResultActivity.class, new DataPacket[] { report });
				}
			}
		});
		// These fixed labels replace the refund wording from the shared layout and are rewritten
		// on every bind.
		holder.btnSeeDetails.setText("查看详情");
		holder.returnGoodsId.setText("举报编号");
		holder.tvtime.setText("举报时间");
		
		return convertView;
	}

	/**
	 * Caches the row's views in the row tag so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		TextView tv_contact_seller;
		TextView returnGoodsId;
		TextView tv_ReportId;
		TextView tv_time;
		TextView tvtime;
		TextView tvReportTypes;
		TextView tv_ReportTypes;
		RelativeLayout rlshopdetails;
		Button btnReportSuccess;
		Button btnSeeDetails;
		View view_0;
	}
	
	/**
	 * This does not call notifyDataSetChanged, unlike AddPhoneContactAdapter.setData.
	 */
	public void setData(List<Report> list) {
		this.list = list;
	}
}
