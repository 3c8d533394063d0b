/*
 * Binds promotion activities to rows wider than the screen. The visible content is exactly the
 * screen width, and a delete button sits to its right, past the screen edge. Each row shows a
 * fixed gift image, the title and a date range cut from the start and end times. Tapping the
 * delete button removes that activity from the list the adapter holds and refreshes the view.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsActivity;
import com.telsaren.TddPay.util.ActivityUtil;

import java.util.List;

public class PromotionsAdapter extends BaseAdapter {

	private List<GoodsActivity> list;
	private LayoutInflater inflater;
	private Context mContext;
	
	public PromotionsAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	
	public PromotionsAdapter(Context context,List<GoodsActivity> list){
		this(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return null==list?0:list.size();
	}

	@Override
	public GoodsActivity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Full row width, computed once from the first inflated row and reused for every later row.
	 */
	private int itemWidth = 0;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.list_promotions_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			if (null == params) {
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
			}
			// Example: with a 1080-pixel screen and a 200-pixel delete button, the content is 1080
			// wide and the row is 1280 wide, which leaves the button just past the right edge.
			int screenWidth = ActivityUtil.getScreenWidth(mContext);
			LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
			pams.width = screenWidth;
			holder.contentView.setLayoutParams(pams);
			if (itemWidth == 0) {
				// The button is measured through ActivityUtil before getMeasuredWidth is read,
				// since the new row has not been laid out yet.
				ActivityUtil.measureView(holder.btnDel);
				itemWidth = screenWidth+holder.btnDel.getMeasuredWidth();//获取隐藏控件宽
			}
			params.width = itemWidth;

			convertView.setLayoutParams(params);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsActivity item = getItem(position);
		holder.ivImg.setImageResource(R.drawable.gift);
		holder.tvTitle.setText(item.getTitle());
		// Shows the text before the first space of the start time, then "~", then the same number
		// of leading characters of the end time; if the first space is at index 10, ten characters
		// of each are shown.
		int idex = item.getStartTime().indexOf(" ");
		
		holder.tvTime.setText(item.getStartTime().substring(0, idex)+"~"+item.getEndTime().substring(0, idex));
		
		holder.btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the item from the list reference the adapter holds, which is the list
				// that was passed in, and then redraws.
				list.remove(item);
				notifyDataSetChanged();
			}
		});
		
		// Resets the content's left margin on every bind, so a reused row shows its content from
		// the left edge.
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
		contentParams.leftMargin = 0;
		holder.contentView.setLayoutParams(contentParams);
		
		return convertView;
	}
	
	public void setData(List<GoodsActivity> list){
		this.list = list;
	}

	private final class ViewHolder {
		View contentView;
		ImageView ivImg;
		TextView tvTitle;
		TextView tvTime;
		Button btnDel;
		ViewHolder(View view){
			contentView = view.findViewById(R.id.contentview);
			ivImg = (ImageView) view.findViewById(R.id.iv_img);
			tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTime = (TextView) view.findViewById(R.id.tv_time);
			btnDel = (Button) view.findViewById(R.id.holderview);
		}
	}
}
