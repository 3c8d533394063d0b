package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * A seller's goods in an endless gallery: the goods repeat, so the gallery can be flung either way
 * from the middle; position % size is the goods shown.
 */
public class SellerGoodGalleryAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsDetails> goods;

	public SellerGoodGalleryAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<GoodsDetails> goods) {
		this.goods = goods;
	}

	private int size() {
		return goods == null ? 0 : goods.size();
	}

	/**
	 * A position near the middle of the gallery that shows the goods at index, so there is room
	 * to fling both ways.
	 */
	public int getSelectionForImgIndex(int index) {
		int size = size();
		if (size == 0) {
			return 0;
		}
		int middle = Integer.MAX_VALUE / 2;
		return middle - middle % size + index % size;
	}

	@Override
	public int getCount() {
		return size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position % size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.seller_good_gallery_item, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsDetails details = goods.get(position % size());
		ImageUtil.getInstance().setImage(mContext, details.getGoodsImg(), holder.iv_img);
		holder.tv_title.setText(details.getGoodsTitle());
		holder.tv_price.setText("￥" + JudgmentLegal.formatMoneyForState(details.getMemberPrice()));
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_img;
		TextView tv_title, tv_price;
	}
}
