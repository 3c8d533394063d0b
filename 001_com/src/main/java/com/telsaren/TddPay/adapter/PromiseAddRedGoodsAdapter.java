/*
 * Lists goods with a checkbox each so the user can pick several, and records the order ids of the
 * picked rows. The caller passes the goods list and a position-to-selected map through setData.
 * The adapter reads that map when drawing a row and writes to it on each checkbox click, so the
 * caller's map follows the current choices. The adapter also keeps its own position-to-order-id
 * map, which getSaveData hands out.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PromiseAddRedGoodsAttributes;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromiseAddRedGoodsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<PromiseAddRedGoodsAttributes> data;
	/**
	 * Shared with the caller by reference, keyed by row position, and updated on every checkbox
	 * click.
	 */
	private Map<Integer, Boolean> selectMap;
	private boolean flag = false;
	/**
	 * Keyed by row position; a click that selects a row stores its order id here, and a click that
	 * unselects it removes the entry.
	 */
	private Map<Integer,String> savedataMap=new HashMap<Integer,String>(); /** 保存拼接数据*/
	public PromiseAddRedGoodsAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		savedataMap.clear();/**清空集合*/
	}
	public void setData(List<PromiseAddRedGoodsAttributes> data, Map<Integer, Boolean> selectMap) {
		this.data = data;
		this.selectMap = selectMap;
	}
	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.promise_add_red_goods_item, null);
			viewHolder.checkImg = (CheckBox) convertView
					.findViewById(R.id.choose_check_box);
			viewHolder.goodsImg = (ImageView) convertView
					.findViewById(R.id.goods_img);
			viewHolder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.goods_amount);

			viewHolder.warm_prompt = (ImageView) convertView
					.findViewById(R.id.prompt_img);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (data != null) {
			
			ImageLoader.getInstance().displayImage(data.get(position).getOrdersImg(),
					viewHolder.goodsImg);
			
			viewHolder.goodsName.setText(data.get(position).getOrderName());
			// Prestore money, formatted by JudgmentLegal.formatMoney with the "0.00" pattern and a
			// 100.0 factor.
			viewHolder.money.setText(JudgmentLegal.formatMoney("0.00", data
					.get(position).getPrestoreMoney(), 100.0));

			// A due-to code of "1002" shows the near-due icon. Any other value hides the icon,
			// which also clears it on a recycled row.
			if ("1002".equals(data.get(position).getDueTo())) {
				
				viewHolder.warm_prompt.setVisibility(View.VISIBLE);
				viewHolder.warm_prompt.setImageResource(R.drawable.near_due);
				
			} else{
				viewHolder.warm_prompt.setVisibility(View.GONE);
				
				
			}
		}
				
		// Final copies let the click listener use this row's position and checkbox after getView
		// returns.
		final  int index=position;
		final CheckBox checkBoxImg=viewHolder.checkImg;
		// Checked state is drawn by swapping the background drawable. A row missing from the map,
		// or mapped to false, shows as unselected.
		if (selectMap != null && Boolean.TRUE.equals(selectMap.get(position))) {
			checkBoxImg.setBackgroundResource(R.drawable.select);
		} else {
			checkBoxImg.setBackgroundResource(R.drawable.select_default);
		}
		// A new listener replaces the old one on every bind, so a recycled checkbox acts on the
		// position it now shows.
		viewHolder.checkImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Toggles the row. Selecting it stores its order id under the position and marks
				// it true in selectMap; unselecting removes the id and marks it false.
				if(!selectMap.get(index))//false
				{
					checkBoxImg.setBackgroundResource(R.drawable.select);//-----选中
					savedataMap.put(index, data.get(index).getOrdersId());
					selectMap.put(index, true);
				}else {
					checkBoxImg.setBackgroundResource(R.drawable.select_default);
					if (savedataMap!=null) {
						savedataMap.remove(index);
					}
					selectMap.put(index, false);
				}
			}
		});
		return convertView;
	}
	public Map<Integer, String > getSaveData() {
		LogHelper.i(savedataMap.get(0)+"------------adapter----------- ");
		LogHelper.i(savedataMap.get(0)+"------------adapter----------- ");
		LogHelper.i(savedataMap.get(0)+"------------adapter----------- ");
		LogHelper.i(savedataMap.get(0)+"------------adapter----------- ");
		// Returns the adapter's own map, so clicks made later keep changing what the caller holds.
		return savedataMap;
	}
	


	private static final class ViewHolder {
		CheckBox checkImg;
		TextView redGoods;
		ImageView goodsImg;
		TextView goodsName;
		TextView money;
		ImageView warm_prompt;
	}
	
}
