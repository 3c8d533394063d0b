/*
 * Builds the order-evaluation list, with one row per goods entry in dataSet followed by one
 * closing row for the logistics and seller ratings. The review text, goods star score, photos and
 * the two service scores are all sent upward through OrderEvaluationListener. That listener must
 * be set before any row binds, since onBindViewHolder calls it directly. Each goods row gets its
 * own PhotoListAdapter, kept in photoMap and viewMap by row position so the host can reach that
 * photo grid later. Listeners read the row position from view tags set at bind time.
 */
package com.telsaren.TddPay.adapter.shop.evaluation;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindEvaluateInfosFromMemberSelfNew;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 订单评价适配器
 */
public class OrderEvaluationAdapter extends BaseRecyclerAdapter<ColumnFindEvaluateInfosFromMemberSelfNew, RecyclerView.ViewHolder> {

	private Context context;
	private OrderEvaluationListener orderEvaluationListener;

	/**
	 * View types: goods rows use 1000 and the trailing shop row uses 1001.
	 */
	private static final int ITEM_TYPE_ORDER_DETAIL = 1000;
	private static final int ITEM_TYPE_SHOP_EVAL = 1001;

	/**
	 * Scores reported for a goods row before the user touches its ratings. DEFAULT_EVAL_TYPE
	 * equals the value onRatingChanged picks for a rating above 3.
	 */
	private static final String DEFAULT_GOODS_QUALITY = "5"; 
	private static final String DEFAULT_EVAL_TYPE = "1001";
	private static final String DEFAULT_DELIVER_SPEED = "5";
	private static final String DEFAULT_AFTER_SALE = "5";
	/**
	 * Replaced at every goods-row bind, so it only refers to the grid of the row bound most
	 * recently.
	 */
	private GridLayoutManager layoutManager;
	
	// 所有图片列表的适配器和RecyclerView的集合
	private HashMap<Integer, PhotoListAdapter> photoMap = new HashMap<Integer, PhotoListAdapter>(0);
	/**
	 * Both maps are keyed by goods row position and overwritten at each bind of that row, so they
	 * hold the adapter and grid from that row's latest bind.
	 */
	private HashMap<Integer, RecyclerView> viewMap = new HashMap<Integer, RecyclerView>(0);
	// Goods row positions whose default scores have already been reported upward.
	private HashSet<Integer> defaultReportedPositions = new HashSet<Integer>();

	public OrderEvaluationAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0 to size-1 are goods rows and position size is the shop row. For example,
		// with 3 goods, positions 0 to 2 give ITEM_TYPE_ORDER_DETAIL and 3 gives
		// ITEM_TYPE_SHOP_EVAL. Any other position stays 0.
		int viewType = 0;
		int dataSetSize = dataSet.size();
		if(position < dataSetSize){
			viewType = ITEM_TYPE_ORDER_DETAIL;
		}else if(position == dataSetSize){
			viewType = ITEM_TYPE_SHOP_EVAL;
		}
		
		return viewType;
	}

	@Override
	public int getItemCount() {
		// The extra item is the trailing shop-rating row, so that row is shown even when dataSet
		// is empty.
		return dataSet.size() + 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Stays null for any view type other than the two handled below.
		RecyclerView.ViewHolder holder = null;
		if(viewType == ITEM_TYPE_ORDER_DETAIL){
			View rootView = inflateRoot(parent, R.layout.item_order_evaluation_list);
			holder = new ViewHolder(rootView);
		}else if(viewType == ITEM_TYPE_SHOP_EVAL){
			View rootView = inflateRoot(parent, R.layout.item_order_evaluation_shop_eval);
			holder = new ShopEvalViewHolder(rootView);
		}
		
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// The first bind of each goods row reports the default scores upward. The rating listeners report
		// the user's changes after that.
		if (holder instanceof OrderEvaluationAdapter.ViewHolder) {

			// 向上层回调默认的商品评价条件
			if (defaultReportedPositions.add(position)) {
				// The deliver-speed and after-sale defaults are sent again at the first bind of
				// each goods row, not once per list.
				orderEvaluationListener.updateGoodsQualityAndEvalType(position, DEFAULT_GOODS_QUALITY, DEFAULT_EVAL_TYPE);
				orderEvaluationListener.updateDeliverSpeed(DEFAULT_DELIVER_SPEED);
				orderEvaluationListener.updateAfterSale(DEFAULT_AFTER_SALE);
			}
			
			// A null entry skips all the view binding below, but the defaults above have still
			// been reported for its position.
			ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(position);
			if(data != null){
				ViewHolder viewHolder = (ViewHolder)holder;

				// 商品图片
				String goodsImg = data.goodsImg;
				// goodsImg must be non-null here. For a comma-separated value only the first entry
				// is loaded, so "a.jpg,b.jpg" shows "a.jpg".
				if (goodsImg.contains(",")){
					ImageUtil.getInstance().setImage(context, goodsImg.split(",")[0], viewHolder.iv_order_evaluation_product_img, OptionsCompat.options_search(context));
				}else{
					ImageUtil.getInstance().setImage(context, goodsImg, viewHolder.iv_order_evaluation_product_img, OptionsCompat.options_search(context));
				}

				// 商品名称
				String goodsName = data.goodsName;
				viewHolder.tv_order_evaluation_product_name.setText(goodsName);


				// 其他需要提交的内容（评价内容，商品图片列表，评价类型）
				viewHolder.et_order_evaluation_content.setTag(position);

				// The review field's tag, set just above, is what EvalContentTextWatcher reads to
				// find its row. A new photo adapter is made at every bind, and MAX serves as the
				// grid's column count, so up to 4 photo cells fit across one row.
				PhotoListAdapter photoListAdapter = new PhotoListAdapter(context);
				layoutManager = new GridLayoutManager(context, PhotoListAdapter.MAX, GridLayoutManager.VERTICAL,false);
				viewHolder.rv_order_evaluation_image_list.setLayoutManager(layoutManager);
				viewHolder.rv_order_evaluation_image_list.setAdapter(photoListAdapter);
				// parentPosition is set before the list is handed over, so upload and delete
				// callbacks report this row's position.
				photoListAdapter.setParentPosition(position);
				photoListAdapter.set(data.upPhotoList);
				// PhotoListListener only forwards each photo list change to
				// orderEvaluationListener.
				photoListAdapter.setPhotoOperationListener(new PhotoListListener());
				photoMap.put(position, photoListAdapter);
				viewMap.put(position,viewHolder.rv_order_evaluation_image_list);

				// onRatingChanged reads this tag back as the row position. The listener set next
				// replaces the one from any earlier bind of this holder.
				viewHolder.rb_order_evaluation_score.setTag(position);
				viewHolder.rb_order_evaluation_score.setOnRatingBarChangeListener(new ViewRatingBarChangeListener(viewHolder));

			}
		}else if(holder instanceof OrderEvaluationAdapter.ShopEvalViewHolder){
			ShopEvalViewHolder viewHolder = (ShopEvalViewHolder)holder;
			
			// 物流服务
			viewHolder.rb_order_evaluation_logistics_service.setTag(position);
			// Both shop rating bars get their own listener instance, and onRatingChanged tells
			// them apart by comparing the RatingBar it receives.
			viewHolder.rb_order_evaluation_logistics_service.setOnRatingBarChangeListener(new ViewRatingBarChangeListener(viewHolder));
			
			// 卖家服务
			viewHolder.rb_order_evaluation_seller_service.setTag(position);
			viewHolder.rb_order_evaluation_seller_service.setOnRatingBarChangeListener(new ViewRatingBarChangeListener(viewHolder));
		}
	}

	public void setOrderEvaluationListener(OrderEvaluationListener orderEvaluationListener) {
		this.orderEvaluationListener = orderEvaluationListener;
	}

	/**
	 * 接口，用来更新订单评价上一界面的订单评价商品列表集合
	 */
	public interface OrderEvaluationListener{
		/**
		 * evalListPosition and parentPosition are goods row positions. Scores are passed as
		 * whole-number strings.
		 */
		void updateEvalContent(int evalListPosition, String evalContent);
		void updateGoodsQualityAndEvalType(int evalListPosition, String goodsQuality, String evalType);
		void updatePhotoList(int parentPosition, List<String> picList);
		void updateDeliverSpeed(String orderEvalDeliverSpeed);
		void updateAfterSale(String orderEvalAfterSale);
	}

	/**
	 * 监听器，用来回调数据
	 */
	class PhotoListListener implements PhotoListAdapter.PhotoOperationListener {

		@Override
		public void updatePhotoList(int parentPosition, List<String> picList) {
			orderEvaluationListener.updatePhotoList(parentPosition, picList);
		}
	}

	/**
	 * Returns the adapter's own map rather than a copy, so changes made by callers affect this
	 * adapter.
	 */
	public HashMap<Integer, PhotoListAdapter> getPhotoMap() {
		return photoMap;
	}

	public  HashMap<Integer, RecyclerView> getViewMap() {
		return viewMap;
	}

	/**
	 * 评价内容的监听器
	 */
	class EvalContentTextWatcher implements TextWatcher {
		/**
		 * Holds the whole text from the latest onTextChanged call, and afterTextChanged measures
		 * its length.
		 */
		private CharSequence temp;
		private ViewHolder viewHolder;

		public EvalContentTextWatcher(ViewHolder viewHolder){
			this.viewHolder = viewHolder;
		}

		private int editStart;
		private int editEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp= s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The tag holds the row position from the latest bind, so a recycled holder reports
			// for the row it currently shows.
			int position = (Integer)viewHolder.et_order_evaluation_content.getTag();

			editStart = viewHolder.et_order_evaluation_content.getSelectionStart();
			editEnd = viewHolder.et_order_evaluation_content.getSelectionEnd();
			int tempSelection = editStart;

			if (temp != null) {
				// 获取用户输入评价的字数
				int evalContentNum = temp.length();
				// Over the limit, the one character just before the cursor is removed. For
				// example, with 151 characters and the cursor at 151, the range [150,151) is
				// deleted, and the cursor is put back at editStart, which the delete's own call
				// of this watcher has already moved to 150.
				if (evalContentNum > 150) {
					ConnectReceiver.toastShow(ApplicationContext.getString(R.string.order_evaluation_more_font_num), context);
					// 删除多余输入的字（不会显示出来）
					s.delete(editStart -1, editEnd);
					tempSelection = editStart;
					viewHolder.et_order_evaluation_content.setText(s);
					// 恢复光标到原来的位置
					viewHolder.et_order_evaluation_content.setSelection(tempSelection);
				}

				// 最多只能输入150个字
				viewHolder.tv_order_evaluation_font_num.setText(String.format("%s/150", String.valueOf(temp.length())));

				// The counter above shows the length of temp, for example "42/150". The content is
				// trimmed before it is reported, so leading and trailing spaces still count toward
				// the limit but are not sent.
				String evalContent = viewHolder.et_order_evaluation_content.getText().toString().trim();
				orderEvaluationListener.updateEvalContent(position, evalContent);

			} else {
				viewHolder.tv_order_evaluation_font_num.setText("1/150");
				String evalContent = "";
				orderEvaluationListener.updateEvalContent(position, evalContent);
			}
		}
	}

	/**
	 * RatingBar的点击事件
	 */
	class ViewRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

		private RecyclerView.ViewHolder holder;

		public ViewRatingBarChangeListener(RecyclerView.ViewHolder holder){
			this.holder = holder;
		}

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			if(holder instanceof ViewHolder){
				ViewHolder viewHolder = (ViewHolder) holder;
				if (ratingBar == viewHolder.rb_order_evaluation_score) {
					// A score above 3 maps to 1001, exactly 3 maps to 1002 and below 3 maps to
					// 1003, and each sets its own badge drawable. The score itself is truncated,
					// so 3.5 gives goodsQuality "3" but evalType 1001, because 3.5 > 3.
					String evalType = DEFAULT_EVAL_TYPE;
					int position = (Integer)viewHolder.rb_order_evaluation_score.getTag();

					if (rating > 3) {
						evalType = "1001";
						viewHolder.iv_order_evaluation_reputation.setBackgroundResource(R.drawable.text_review_positive);
					} else if (rating == 3) {
						evalType = "1002";
						viewHolder.iv_order_evaluation_reputation.setBackgroundResource(R.drawable.text_review_moderate);
					} else if (rating < 3) {
						evalType = "1003";
						viewHolder.iv_order_evaluation_reputation.setBackgroundResource(R.drawable.text_review_negative);
					}

					String goodsQuality = String.valueOf((int)rating);
					orderEvaluationListener.updateGoodsQualityAndEvalType(position, goodsQuality, evalType);
				}
			}else if(holder instanceof ShopEvalViewHolder){
				ShopEvalViewHolder viewHolder = (ShopEvalViewHolder) holder;

				// 物流信息
				if(ratingBar == viewHolder.rb_order_evaluation_logistics_service){
					int position = (Integer)viewHolder.rb_order_evaluation_logistics_service.getTag();
					// Truncated to a whole number, so 4.5 becomes "4". Only the score is reported,
					// without a row position.
					String deliverSpeed = String.valueOf((int)rating);
					orderEvaluationListener.updateDeliverSpeed(deliverSpeed);
				}else if(ratingBar == viewHolder.rb_order_evaluation_seller_service){

					int position = (Integer)viewHolder.rb_order_evaluation_seller_service.getTag();
					String afterSale = String.valueOf((int)rating);
					orderEvaluationListener.updateAfterSale(afterSale);
				}
			}
		}
	}

	/**
	 * Holds the two service rating bars of the trailing shop row.
	 */
	class ShopEvalViewHolder extends RecyclerView.ViewHolder{

		public RatingBar rb_order_evaluation_logistics_service;
		public RatingBar rb_order_evaluation_seller_service;

		public ShopEvalViewHolder(View itemView) {
			super(itemView);
			rb_order_evaluation_logistics_service = (RatingBar) itemView.findViewById(R.id.rb_order_evaluation_logistics_service);
			rb_order_evaluation_seller_service = (RatingBar) itemView.findViewById(R.id.rb_order_evaluation_seller_service);
		}
	}

	/**
	 * Views of one goods row: picture, name, review text with its counter, photo grid, star score,
	 * and the badge that onRatingChanged sets.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView iv_order_evaluation_product_img;
		public TextView tv_order_evaluation_product_name;
		public EditText et_order_evaluation_content;
		public TextView tv_order_evaluation_font_num;
		public RecyclerView rv_order_evaluation_image_list;
		public RatingBar rb_order_evaluation_score;
		public ImageView iv_order_evaluation_reputation;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_order_evaluation_product_img = (ImageView) itemView.findViewById(R.id.iv_order_evaluation_product_img);
			tv_order_evaluation_product_name = (TextView) itemView.findViewById(R.id.tv_order_evaluation_product_name);
			et_order_evaluation_content = (EditText) itemView.findViewById(R.id.et_order_evaluation_content);
			tv_order_evaluation_font_num = (TextView) itemView.findViewById(R.id.tv_order_evaluation_font_num);
			rv_order_evaluation_image_list = (RecyclerView) itemView.findViewById(R.id.rv_order_evaluation_image_list);
			rb_order_evaluation_score = (RatingBar) itemView.findViewById(R.id.rb_order_evaluation_score);
			iv_order_evaluation_reputation = (ImageView) itemView.findViewById(R.id.iv_order_evaluation_reputation);
			// One watcher a holder: it reads the row's position from the tag set at each bind.
			et_order_evaluation_content.addTextChangedListener(new EvalContentTextWatcher(this));
		}
	}

}
