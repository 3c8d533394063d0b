/*
 * Lays out goods as a grid using ListView rows that each hold mColumn cells. getCount returns the
 * number of rows, and getView rebuilds a row from scratch by inflating mColumn cells. It fills the
 * first getLineCount(position) cells with goods at flat index mColumn * position + i and hides the
 * rest so widths stay equal. A tapped cell reports its flat goods index to the listener set
 * through setOnItemClickListener.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class NewPreTrderListAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater inflater;

	/**
	 * Must be positive; it divides the item count in getCount and getLineCount.
	 */
	private int mColumn; // 列数

	private List<GoodsDetails> list;
	
	private NewOnGridItemClickListener onItemClickListener;
	
	public NewPreTrderListAdapter(Context context, int colum) {
		this.mContext = context;
		mColumn = colum;
		inflater = LayoutInflater.from(mContext);
	}
	
	public void setData(List<GoodsDetails> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Rows, not items: 7 goods in 3 columns give ceil(2.33) = 3 rows.
		return list ==null ? 0 : (int) Math.ceil((double) list.size() / mColumn);
	}

	@Override
	public GoodsDetails getItem(int position) {
		// Takes a flat goods index, not a row position; getView calls it with the computed index.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item, null);
			holder.itemLayout = (LinearLayout) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 
		// The recycled row still holds the previous cells, so they are cleared before rebuilding.
		holder.itemLayout.removeAllViews();
		holder.itemLayout.setWeightSum(mColumn);
		int count = getLineCount(position);
		for (int i = 0; i < mColumn; i++) {
			RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.red_stored_goods_item, null);
			ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			TextView tvPay = (TextView) view.findViewById(R.id.tv_paycount);
			TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
			TextView tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
			
			// Weight 1 on every cell splits the row evenly across the weight sum set to mColumn.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			
			// Every cell except the last gets 8 px margins on both sides.
			if (i != mColumn - 1) {
				params.rightMargin = 8;
				params.leftMargin = 8;
			}
			
			if (i < count) {
				// Example: row 2 with 3 columns, cell 1, maps to goods index 7.
				int index = mColumn * position + i;
				GoodsDetails goods = getItem(index);
				try {
					// The goods name is Base64 text; if decoding fails, the inflated default text
					// stays.
					tvName.setText(JudgmentLegal.decodeBase64(goods.getGoodsName()));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				tvPrice.setText("￥"+JudgmentLegal.formatMoneyForState(goods.getSpecialPrice()));
				tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中间加横线
				tvDiscount.setText("红条折扣："+goods.getDiscountDes());
				if (!JudgmentLegal.isNull(goods.getGoodsCount())) {
					tvPay.setText("销量：" + goods.getGoodsCount() + "件");
				}
				if (!JudgmentLegal.isNull(goods.getGoodsImg())) {
					ImageLoader.getInstance().displayImage(goods.getGoodsImg(), ivImg);
				}
				view.setOnClickListener(new OnClickListener(index));
				
				//添加保证
				for (int j = 0; j < goods.getGuaranList().size(); j++) {
					if (goods.getGuaranList().get(j).getGuaranteeImge()!=null) {
						ImageView imageView = new ImageView(mContext);

						imageView.setMaxHeight(35);
						imageView.setMaxWidth(35);
						ImageLoader.getInstance().displayImage(goods.getGuaranList().get(j).getGuaranteeImge(), imageView);
					}
				}
				
			} else {
				// INVISIBLE rather than GONE keeps the empty cell's weight, so a short last row
				// aligns with the full rows.
				view.setVisibility(View.INVISIBLE);
			}
			holder.itemLayout.addView(view, params);
		}
		return convertView;
	}

	private final class ViewHolder {
		LinearLayout itemLayout;
	}

	/** 获取当前行有多少列 */
	private int getLineCount(int position) {
		// Full rows return mColumn; the last row returns the remainder. Example: 7 goods, 3
		// columns, row 2: 9 > 7, so 7 - 6 = 1 cell.
		return (position + 1) * mColumn > getDataCount() ? getDataCount()- (mColumn * position) : mColumn;
	}

	public void setOnItemClickListener(NewOnGridItemClickListener l) {
		this.onItemClickListener = l;
	}

	/** 回调接口 */
	public interface NewOnGridItemClickListener {
		public void onItemClick(View v, int position);
	}

	/**
	 * position:position of the current click item
	 */
	class OnClickListener implements View.OnClickListener {
		int position;

		public OnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onItemClickListener !=null) {
				onItemClickListener.onItemClick(v, this.position);
			}
		}
	}

	//服务于onItemClickListener
	public void startTo(View v, int position,NewOnGridItemClickListener l){
		l.onItemClick(v, position);
	}
	
	/** 获取总共有多少条数据 */
	private int getDataCount() {
		return list ==null ? 0 : list.size();
	}
}
