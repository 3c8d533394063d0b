/*
 * Builds one row per second-level category from the list given by setData: a title over a nested
 * MyGridView, whose ThreeAdapter shows that category's third-level entries. Tapping a grid entry
 * builds a Zone holding the entry's goods type id, the name 商品类别 and tag 1003, then asks the
 * hosting BaseActivity to start ZoneInternaSearchActivity with it. A fresh ThreeAdapter and click
 * listener are set on every bind, so a recycled row's grid always shows its current category.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.search.ZoneInternaSearchActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ThreeMenuBean;
import com.telsaren.TddPay.bean.TwoMenuBean;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.view.MyGridView;

import java.util.List;

/**
 * 二级目录: each second-level category's name over a grid of its third-level categories
 * (picture and name). Tapping one searches the goods of that category.
 */
public class MyDirTwoAdapter extends BaseAdapter {

	private Context mContext;
	private List<TwoMenuBean> twoMenuList;

	/**
	 * context must be a BaseActivity, which opens the search.
	 */
	public MyDirTwoAdapter(Context context) {
		// The cast to BaseActivity happens only at tap time, so a different context fails only
		// when an entry is tapped.
		this.mContext = context;
	}

	public void setData(List<TwoMenuBean> twoMenuList) {
		this.twoMenuList = twoMenuList;
	}

	@Override
	public int getCount() {
		return twoMenuList == null ? 0 : twoMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return twoMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_dir_two_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.gv_three = (MyGridView) convertView.findViewById(R.id.gv_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TwoMenuBean two = twoMenuList.get(position);
		holder.tv_title.setText(two.getGoodsTypeName());
		// Final so that the click listener below reads this row's entries; a null list gives an
		// empty grid.
		final List<ThreeMenuBean> threes = two.getThreeMenuList();
		holder.gv_three.setAdapter(new ThreeAdapter(threes));
		holder.gv_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Zone z = new Zone();
				// The category id is carried in the Zone's member number field.
				z.setMemberNo(threes.get(position).getGoodsTypeID());
				z.setShopName("商品类别");
				z.setTag("1003");
				((BaseActivity) mContext).startToNextActivity(ZoneInternaSearchActivity.class, new DataPacket[]{z});
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		TextView tv_title;
		MyGridView gv_three;
	}

	/** The third-level categories of one row. */
	private final class ThreeAdapter extends BaseAdapter {
		private List<ThreeMenuBean> threes;

		ThreeAdapter(List<ThreeMenuBean> threes) {
			this.threes = threes;
		}

		@Override
		public int getCount() {
			return threes == null ? 0 : threes.size();
		}

		@Override
		public Object getItem(int position) {
			return threes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inner cells keep no holder: their views are found by id on each bind, and the
			// picture and name are always reset.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_dir_three_item, null);
			}
			ThreeMenuBean three = threes.get(position);
			ImageUtil.getInstance().setImage(mContext, three.getTypeImg(), (ImageView) convertView.findViewById(R.id.iv_img));
			((TextView) convertView.findViewById(R.id.tv_name)).setText(three.getGoodsTypeName());
			return convertView;
		}
	}
}
