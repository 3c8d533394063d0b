/*
 * Lists gift activities, each row with a checkbox, a fixed gift icon, the title and the start~end
 * time, and lets the user pick at most one. Checked state lives in booleanArray keyed by row
 * position rather than in the recycled checkboxes. The checkbox listener writes to it, setCheck
 * clears every other position when one is checked, and getSelected reads back the first checked
 * position. setData swaps the list and drops all recorded choices.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsActivity;

import java.util.List;

/**
 * 自定义适配器，以绑定礼品活动-----选择活动列表
 */
public class GoodsActivityAdapter extends BaseAdapter{
	private LayoutInflater inflater; // 视图容器
	private Context mContext;
	private List<GoodsActivity> list;
	/**
	 * Maps row position to its checked flag; positions never written read as false.
	 */
	private SparseBooleanArray booleanArray = new SparseBooleanArray();
	
	public GoodsActivityAdapter(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(this.mContext);
	}
	public GoodsActivityAdapter(Context mContext, List<GoodsActivity> list) {
		this(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GoodsActivity getItem(int position) {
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
			convertView = inflater.inflate(R.layout.list_goodsactivity_item, null);
			holder.cb=(CheckBox) convertView.findViewById(R.id.cb);
			holder.ivImg=(ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvTitle=(TextView) convertView.findViewById(R.id.tv_title);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GoodsActivity activity=getItem(position);
		holder.ivImg.setImageResource(R.drawable.gift);
		holder.tvTitle.setText(activity.getTitle());
		holder.tvTime.setText(activity.getStartTime()+"~"+activity.getEndTime());
		final ViewHolder finalHolder = holder;
		// The listener is replaced before setChecked below. If restoring the stored state fires
		// it, it records this row's own stored value under this position, not under the row the
		// recycled view showed before.
		holder.cb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				booleanArray.append(position, isChecked);
				// Checking a row unchecks all others. Unchecking only records false, so it is
				// possible for no row to be selected.
				if(isChecked)
					GoodsActivityAdapter.this.setCheck(position);
				// Refreshes so the other visible rows redraw their checkboxes from the updated
				// array.
				GoodsActivityAdapter.this.notifyDataSetChanged();
			}
		});
		
		holder.cb.setChecked(booleanArray.get(position, false));

		// Tapping anywhere on the row toggles the checkbox, which goes through the same listener.
		convertView.setOnClickListener( new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finalHolder.cb.setChecked(!finalHolder.cb.isChecked());
			}
		});
		return convertView;
	}
	
	public void setData(List<GoodsActivity> list) {
		this.list = list;
		// Stored positions belong to the old list, so the choices are dropped.
		booleanArray.clear();
	}
	
	/**
	 * Rewrites the flag for every position from 0 to count-1, setting true only at position; e.g.
	 * with 3 rows and position 1 the flags become false, true, false. append behaves like put when
	 * the key is not past the last stored key.
	 */
	private void setCheck(int position){
		int count=getCount();
		for(int i=0;i<count;i++){
			if(i==position)
				booleanArray.append(i, true);
			else
				booleanArray.append(i, false);
		}
	}
	
	/**
	 * Scans positions in order and returns the first checked activity, or null when none is
	 * checked or the list is empty.
	 */
	public GoodsActivity getSelected(){
		int count=getCount();
		for(int i=0;i<count;i++){
			boolean isTrue=booleanArray.get(i, false);
			if(isTrue){
				return getItem(i);
			}
		}
		return null;
	}
	
	

	private final class ViewHolder {
		CheckBox cb;
		ImageView ivImg;
		TextView tvTitle;
		TextView tvTime;
	}
	
	
}
