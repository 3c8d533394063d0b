package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * Goods as a grid inside a list: each list row holds numColumns goods side by side (picture,
 * name, price), the last row padded with empty cells. A tap on a cell reports the goods' own
 * index in the list.
 */
public class GoodsGridAdapter extends BaseAdapter {

	public interface OnGridItemClickListener {
		void onItemClick(View view, int position);
	}

	private Context mContext;
	private int numColumns;
	private List<GoodsDetails> goods;
	private OnGridItemClickListener onItemClickListener;

	public GoodsGridAdapter(Context context, int numColumns) {
		this.mContext = context;
		this.numColumns = numColumns;
	}

	public void setData(List<GoodsDetails> goods) {
		this.goods = goods;
	}

	public void setOnItemClickListener(OnGridItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Rows needed for all goods: 5 goods in 2 columns make 3 rows.
	 */
	@Override
	public int getCount() {
		int size = goods == null ? 0 : goods.size();
		return (size + numColumns - 1) / numColumns;
	}

	/**
	 * The goods at a goods index, as the click listener reports it (not a row).
	 */
	@Override
	public GoodsDetails getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			LayoutInflater inflater = LayoutInflater.from(mContext);
			for (int i = 0; i < numColumns; i++) {
				View cell = inflater.inflate(R.layout.goods_grid_item, row, false);
				cell.setTag(new CellHolder(cell));
				row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		for (int i = 0; i < numColumns; i++) {
			View cell = row.getChildAt(i);
			final int index = position * numColumns + i;
			if (index >= goods.size()) {
				cell.setVisibility(View.INVISIBLE);
				cell.setOnClickListener(null);
				continue;
			}
			cell.setVisibility(View.VISIBLE);
			((CellHolder) cell.getTag()).bind(goods.get(index));
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(v, index);
					}
				}
			});
		}
		return row;
	}

	private final class CellHolder {
		ImageView iv_img;
		TextView tv_name, tv_price;

		CellHolder(View cell) {
			iv_img = (ImageView) cell.findViewById(R.id.iv_img);
			tv_name = (TextView) cell.findViewById(R.id.tv_name);
			tv_price = (TextView) cell.findViewById(R.id.tv_price);
		}

		void bind(GoodsDetails details) {
			ImageUtil.getInstance().setImage(mContext, details.getGoodsImg(), iv_img);
			tv_name.setText(details.getGoodsName());
			tv_price.setText("￥" + JudgmentLegal.formatMoneyForState(details.getMemberPrice()));
		}
	}
}
