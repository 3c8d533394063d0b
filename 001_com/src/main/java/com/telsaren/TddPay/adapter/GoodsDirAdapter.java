/*
 * Feeds a list of goods categories, each row with picture, name, remark and an arrow. One flag set
 * by isThreeDir hides the arrow on every row at once; like setData, it does not redraw, so the
 * caller calls notifyDataSetChanged after changing either.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsType;
import com.telsaren.TddPay.image.ImageUtil;

import java.util.List;

/**
 * 商品目录: each category's picture, name and remark. Categories of the third (last) level
 * open their goods, so their rows carry no arrow to a further level.
 */
public class GoodsDirAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsType> types;
	/**
	 * False by default, so arrows show until isThreeDir(true) is called.
	 */
	private boolean isThreeDir = false;

	public GoodsDirAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<GoodsType> types) {
		this.types = types;
	}

	public void isThreeDir(boolean isThreeDir) {
		this.isThreeDir = isThreeDir;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_dir_item, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsType type = types.get(position);
		// The picture is loaded by ImageUtil with the kept context on each bind, replacing any
		// image left from a recycled row.
		ImageUtil.getInstance().setImage(mContext, type.getTypeImg(), holder.iv_img);
		holder.tv_name.setText(type.getGoodsTypeName());
		holder.tv_remark.setText(type.getGoodsTypeRemark());
		// GONE removes the arrow's space, so the name and remark can use the row's full width; the
		// value is set both ways so a recycled row follows the current flag.
		holder.iv_arrow.setVisibility(isThreeDir ? View.GONE : View.VISIBLE);
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_img, iv_arrow;
		TextView tv_name, tv_remark;
	}
}
