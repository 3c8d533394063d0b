/*
 * Lists feedback work orders. setfeedbacks supplies the orders plus a tag, and getView decodes
 * each order's content into the problem text and shows its create time and state string. The tag
 * decides whether an unread marker appears. Tapping a row builds a new FeedBack holding only that
 * order's id, create time and read state, and asks the FeedbackListActivity, which the Context
 * must be, to open CustomerFeedbackActivity with it.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.setting.CustomerFeedbackActivity;
import com.telsaren.TddPay.activity.total.setting.FeedbackListActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**反馈列表适配器
 */
public class FeedbackListAdapter extends BaseAdapter {
	private Context contex;
	private LayoutInflater inflater;
	List<FeedBack> feedBacks;
	private String tag;
	private FeedBack feedBack;
	FeedbackListActivity feedbackListActivity;

	public FeedbackListAdapter(Context mcontext) {
		contex = mcontext;
		feedbackListActivity = (FeedbackListActivity) contex;
		inflater = LayoutInflater.from(contex);
	}

	@Override
	public int getCount() {
		// Until setfeedbacks is called the list is null and the adapter reports no rows.
		return feedBacks == null ? 0 : feedBacks.size();

	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the FeedBack at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final int index = position;
		// Views are recycled: a ViewHolder is created only for a freshly inflated row and is
		// fetched from the tag otherwise.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.feedbacklist_item, null);
			viewHolder.tv_problem = (TextView) convertView
					.findViewById(R.id.tv_problem);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			viewHolder.iv_message = (ImageView) convertView
					.findViewById(R.id.iv_message);
			viewHolder.relativelayout = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		try {
			//解码

			String  tempOrderContent = feedBacks.get(position).getWorkOrderContent().replace("*", "+").replace("-",
		                "/").replace(".", "=");
		        // The same character mapping ('*' to '+', '-' to '/', '.' to '=') is applied
		        // before Base64 decoding. On failure the exception is printed and the previous
		        // text stays.
		        String strcontent = JudgmentLegal.decodeBase64(tempOrderContent);

			viewHolder.tv_problem
					.setText(strcontent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// With tag "2001" the marker shows unless the read state is "1001". With "2002" it is
		// always hidden. Any other tag leaves whatever visibility the recycled view had.
		if ("2001".equals(tag)) {
			if (!"1001".equals(feedBacks.get(position).getReadState())) {
				viewHolder.iv_message.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_message.setVisibility(View.GONE);
			}
		} else if ("2002".equals(tag)) {
			viewHolder.iv_message.setVisibility(View.GONE);

		}

		viewHolder.tv_time.setText(feedBacks.get(position).getCreateTime());
		viewHolder.tv_state
				.setText(feedBacks.get(position).getWorkOrderStasteStr());
		viewHolder.relativelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh FeedBack is built on each click, using the final index captured for this
				// row.
				feedBack = new FeedBack();
				feedBack.setWorkOrderId(feedBacks.get(index).getWorkOrderId());
				feedBack.setCreateTime(feedBacks.get(index).getCreateTime());
				feedBack.setReadState(feedBacks.get(index).getReadState());
				feedbackListActivity.startToNextActivity(
						CustomerFeedbackActivity.class,
						new DataPacket[] { feedBack });
			}
		});
		return convertView;
	}

	/**
	 * This does not call notifyDataSetChanged, so the caller must trigger the redraw.
	 */
	public void setfeedbacks(List<FeedBack> feedbacks, String select) {
		feedBacks = feedbacks;
		tag = select;
	}

	private final class ViewHolder {

		TextView tv_time, tv_state, tv_problem;
		ImageView iv_message;
		RelativeLayout relativelayout;
	}

}
