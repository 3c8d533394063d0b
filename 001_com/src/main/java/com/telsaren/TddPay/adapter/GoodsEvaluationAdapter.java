/*
 * Builds one evaluation row per ordered goods item: product image, name, price, up to two spec
 * name/value pairs and the quantity, plus three icon buttons, a comment box and three star
 * ratings. Display data comes from the OrderDetailsNumber list. User input flows the other way:
 * each listener reports the row index, an item code and the chosen value to the hosting
 * GoodsEvaluationActivity through setData or setEvalution. The context passed in must be that
 * activity, because every listener casts it. Listeners are reattached on each getView so that
 * recycled rows report under their current position.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.order.GoodsEvaluationActivity;
import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * 商品评价列表适配器
 */
@Deprecated
public class GoodsEvaluationAdapter extends BaseAdapter {
	/**
	 * Cast to GoodsEvaluationActivity on every user action in a row.
	 */
	Context context;
	LayoutInflater inflat;
	/**
	 * Must not be null, because getCount calls size on it directly.
	 */
	List<OrderDetailsNumber> list;

	/**
	 * Holds the last rating reported from any row, since all rows share these three fields and
	 * each rating change overwrites them.
	 */
	private int goodstarNumber = 0;//商品
	private int normalstarNumber = 0;//物流
	private int badstarNumber = 0;//服务

	/**
	 * Shared across calls and reassigned on every getView, so the listeners do not read it; they
	 * use rowHolder instead.
	 */
	ViewHolder viewHolder;

	public GoodsEvaluationAdapter(Context context,
			List<OrderDetailsNumber> list) {
		this.context = context;
		inflat = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		
		// Captured by the listeners as the row index sent to the activity.
		final int index = position;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflat.inflate(
					R.layout.activity_goodsdetails, null);
			viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.tv_purchase_label = (TextView) convertView.findViewById(R.id.tv_purchase_label);
			viewHolder.tv_purchase = (TextView) convertView.findViewById(R.id.tv_purchase);
			viewHolder.tv_format1 = (TextView) convertView.findViewById(R.id.tv_format1);
			viewHolder.tv_value1 = (TextView) convertView.findViewById(R.id.tv_value1);
			viewHolder.tv_format2 = (TextView) convertView.findViewById(R.id.tv_format2);
			viewHolder.tv_value2 = (TextView) convertView.findViewById(R.id.tv_value2);
			viewHolder.tv_purchase_count = (TextView) convertView.findViewById(R.id.tv_purchase_count);
			viewHolder.img_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
			viewHolder.img_normal = (ImageView) convertView.findViewById(R.id.iv_normal);
			viewHolder.img_bad = (ImageView) convertView.findViewById(R.id.iv_bad);
			viewHolder.evaluation_et = (EditText) convertView.findViewById(R.id.evaluation_et);
			viewHolder.evaluation_et.setHintTextColor(Color.parseColor("#999999"));
			viewHolder.ratingBarGoodsQuality = (RatingBar) convertView.findViewById(R.id.sellerinfo_ratingbarShopingQuality);
			viewHolder.ratingBarDeliverSpeed = (RatingBar) convertView.findViewById(R.id.sellerinfo_ratingbarDeliverySpeed);
			viewHolder.ratingBarAfterSale = (RatingBar) convertView.findViewById(R.id.sellerinfo_ratingbarAfterSale);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 本行的holder，供下面的监听器使用
		final ViewHolder rowHolder = viewHolder;

		// A position past the list, or a null entry, leaves the row's views as they were.
		if(list != null && position <list.size() && list.get(position)!= null){

			if(list.get(position).getGoodsImg()!= null && !"".equals(list.get(position).getGoodsImg())){
				// The image field may hold several comma-separated URLs, and only the first is
				// loaded; e.g. "a.jpg,b.jpg" shows a.jpg.
				String[] url = list.get(position).getGoodsImg().split(",");
				ImageLoader.getInstance().displayImage(url[0], viewHolder.iv_img, MyApplication.option);
			}

			// Each text is written only when it is non-null and non-empty.
			if(list.get(position).getGoodsName()!= null && !"".equals(list.get(position).getGoodsName())){
				viewHolder.tv_purchase_label.setText(list.get(position).getGoodsName());
			}

			if(list.get(position).getMemberPrice()!= null && !"".equals(list.get(position).getMemberPrice())){
				viewHolder.tv_purchase.setText("￥"+JudgmentLegal.formatMoneyForState(list.get(position).getMemberPrice()));
			}

			if(list.get(position).getFormatName1() != null && !"".equals(list.get(position).getFormatName1())){
				viewHolder.tv_format1.setText(list.get(position).getFormatName1()+":");
			}

			if(list.get(position).getHasValue1() != null && !"".equals(list.get(position).getHasValue1())){
				viewHolder.tv_value1.setText(list.get(position).getHasValue1());
			}

			if(list.get(position).getFormatName2() != null && !"".equals(list.get(position).getFormatName2())){
				viewHolder.tv_format2.setText(list.get(position).getFormatName2()+":");
			}

			if(list.get(position).getHasValue2() != null && !"".equals(list.get(position).getHasValue2())){
				viewHolder.tv_value2.setText(list.get(position).getHasValue2());
			}

			if(list.get(position).getBycount() != null && !"".equals(list.get(position).getBycount())){
				viewHolder.tv_purchase_count.setText("x"+list.get(position).getBycount());
			}
		}


		// The three icons act as one choice. The tapped icon gets the evaluation background and
		// the other two get their own default drawables. The code pairs sent are 2001/1001,
		// 2002/1002 and 2003/1003 respectively.
		viewHolder.img_goods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				rowHolder.img_goods.setBackgroundResource(R.drawable.evaluation);
				rowHolder.img_normal.setBackgroundResource(R.drawable.normalevaluation);
				rowHolder.img_bad.setBackgroundResource(R.drawable.badevaluation);
				//参数依次为：点击的下标，评价项目，用户选择的评价值
				((GoodsEvaluationActivity)context).setData(index, 2001, 1001);
			}
		});

		viewHolder.img_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rowHolder.img_normal.setBackgroundResource(R.drawable.evaluation);
				rowHolder.img_goods.setBackgroundResource(R.drawable.goodevaluation);
				rowHolder.img_bad.setBackgroundResource(R.drawable.badevaluation);
				((GoodsEvaluationActivity)context).setData(index, 2002, 1002);
			}
		});


		viewHolder.img_bad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rowHolder.img_bad.setBackgroundResource(R.drawable.evaluation);
				rowHolder.img_goods.setBackgroundResource(R.drawable.goodevaluation);
				rowHolder.img_normal.setBackgroundResource(R.drawable.normalevaluation);
				((GoodsEvaluationActivity)context).setData(index, 2003, 1003);
			}
		});

		// An EditText keeps every watcher added to it, so the watcher left by the row this view
		// showed before is removed. Otherwise typing would also report text under that old index.
		if(rowHolder.evaluationWatcher != null){
			rowHolder.evaluation_et.removeTextChangedListener(rowHolder.evaluationWatcher);
		}
		// Kept on the holder so that the next getView for this view can remove it.
		rowHolder.evaluationWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Reads the field's whole current text, trimmed, on every change and sends it with
				// code 2007, so the activity always holds the latest full comment.
				String evaluation = rowHolder.evaluation_et.getText().toString().trim();
				((GoodsEvaluationActivity)context).setEvalution(index, 2007, evaluation);
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		};
		viewHolder.evaluation_et.addTextChangedListener(rowHolder.evaluationWatcher);

		// setOnRatingBarChangeListener holds only one listener, so each call replaces the previous
		// row's listener without an explicit removal.
		viewHolder.ratingBarGoodsQuality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// The rating is truncated to an int before it is sent, e.g. 3.5 stars becomes 3.
				// fromUser is not checked, so changes made in code are reported as well.
				goodstarNumber = (int) rating;
				((GoodsEvaluationActivity)context).setData(index,2004,goodstarNumber);
			}

		});

		viewHolder.ratingBarDeliverSpeed.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				normalstarNumber = (int) rating;
				((GoodsEvaluationActivity)context).setData(index,2005,normalstarNumber);
			}

		});

		viewHolder.ratingBarAfterSale.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				badstarNumber = (int) rating;
				((GoodsEvaluationActivity)context).setData(index,2006,badstarNumber);
			}

		});
		return convertView;
	}

	/**
	 * Stored as the row view's tag. evaluationWatcher is its only member that is not a view.
	 */
	static final class ViewHolder {
		ImageView iv_img;
		TextView tv_purchase_label;
		TextView tv_purchase;
		TextView tv_format1;
		TextView tv_value1;
		TextView tv_format2;
		TextView tv_value2;
		TextView tv_purchase_count;
		ImageView img_goods;
		ImageView img_normal;
		ImageView img_bad;
		EditText evaluation_et;
		TextWatcher evaluationWatcher;
		RatingBar ratingBarGoodsQuality;//商品质量
		RatingBar ratingBarDeliverSpeed;//物流速度
		RatingBar ratingBarAfterSale;//售后服务
	}
}
