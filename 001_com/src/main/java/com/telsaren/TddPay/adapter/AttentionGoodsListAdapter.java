/*
 * Backs a ListView of followed goods in which each row is a horizontal scroll view: its left panel
 * is as wide as the screen, and swiping the row sideways reveals a delete button that passes the
 * row's goods to the single-delete listener. The host fills the adapter with setData and switches
 * modes with setState. In mode 0, tapping the left panel opens the product detail screen and
 * swiping is enabled. In mode 1, swiping is off and a check image toggles the goods in deleteList,
 * which deleteSelectedGoodsList later removes from the shared list before redrawing.
 */
package com.telsaren.TddPay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

 /** 
 * 关注的商品列表适配器
 */
public class AttentionGoodsListAdapter extends BaseAdapter {
	
    /**
     * Receives the goods of a row whose delete button is clicked; while it is null such clicks do
     * nothing.
     */
    IsingleDeleteListener singleDeleteListener;
	
	private Context mContext;
	private LayoutInflater inflater;
	private List<GoodsDetails> list;
	/**
	 * Membership is tested with contains and remove, so it depends on GoodsDetails equality;
	 * selections survive setState and are cleared only by deleteSelectedGoodsList.
	 */
	private List<GoodsDetails> deleteList;//要删除的商品
	/**
	 * Shared by all rows: each release records its row here, so that a later move on a different
	 * row can scroll the oldest recorded row shut.
	 */
	private List<HorizontalScrollView> mlisthSView = new ArrayList<HorizontalScrollView>();
	private int state = 0;//0普通状态1编辑状态
	/**
	 * Pixel width given to every row's left panel, which keeps the delete button just off screen
	 * until the row is swiped.
	 */
	private int mScreentWidth;
	
	
	public AttentionGoodsListAdapter(Context mContext,int screentWidth) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		deleteList = new ArrayList<GoodsDetails>();
		mScreentWidth = screentWidth;
	}
	
	/**
	 * 获得要删除的商品列表
	 * @return
	 */
	public List<GoodsDetails> getDeleteList() {
		// Hands out the live selection list, not a copy, so a caller's changes alter what
		// deleteSelectedGoodsList removes.
		return deleteList;
	}

	public IsingleDeleteListener getSingleDeleteListener() {
		return singleDeleteListener;
	}
	public void setSingleDeleteListener(IsingleDeleteListener singleDeleteListener) {
		this.singleDeleteListener = singleDeleteListener;
	}
	
	/**
	 * 显示选择框
	 */
	public void setState(int state){
		// Any value other than 1 falls back to mode 0; the redraw rebinds visible rows so their
		// touch handling and check images match the new mode.
		if (state == 1) {//显示选择框
			this.state = 1;
		}else {//不显示选择框
			this.state = 0;
		}
		notifyDataSetChanged();
	}
	
	public int getState() {
		return state;
	}
	
	/**
	 * 获取删除商品的列表
	 * @return
	 */
	public List<GoodsDetails> getDeleteGoodsList(){
		return deleteList;
	}
	
	/**
	 * 删除已选择的商品
	 */
	public void deleteSelectedGoodsList(){
		// With no list or an empty list nothing happens and deleteList keeps its entries.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < deleteList.size(); i++) {
				// Each checked item removes its first equal element, e.g. checked [A, C] over list
				// [A, B, C] leaves [B].
				if (list.contains(deleteList.get(i))) {
					list.remove(deleteList.get(i));
				}
			}
			deleteList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GoodsDetails getItem(int position) {
		// Reads straight from list, so it relies on setData having been called; getCount reports 0
		// before that.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.attention_goods_list_item, null);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_original = (TextView) convertView.findViewById(R.id.tv_original);
			holder.redStripImg = (ImageView) convertView.findViewById(R.id.iv_red_stripe);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.layout_left);
			holder.selecteImg = (ImageView) convertView.findViewById(R.id.Img_selecte);
			holder.deleteTv = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.bottomView = convertView.findViewById(R.id.bottom_view);
			holder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			
			//设置侧滑最左边的LinearLayout是屏幕的大小
	        ViewGroup.LayoutParams lp=holder.leftLayout.getLayoutParams();
	        // Full screen width on the left panel is what pushes the delete button beyond the
	        // right edge.
	        lp.width=mScreentWidth;
	        
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled view may still be swiped open from the item it showed before, so it is
		// scrolled shut before rebinding.
		holder.hSView.smoothScrollTo(0, 0);
		final GoodsDetails goods = getItem(position);
		
		// Final copy the touch listener uses to recognise this row inside mlisthSView.
		final HorizontalScrollView hSView = holder.hSView;
		
		//名称
		if (!TextUtils.isEmpty(goods.getGoodsTitle())) {
			try {
				// The title is stored Base64-encoded; if decoding throws, no text is set and a
				// recycled row keeps its previous title.
				holder.tvName.setText(StringConverter.decodeBase64(goods.getGoodsTitle()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else {
			holder.tvName.setText("");
		}
		//支付人数
		if (!TextUtils.isEmpty(goods.getGoodsCount())) {
			// A count of "0" is still shown as one payer; other counts are formatted by
			// JudgmentLegal.bigAmountState before the suffix is added.
			if (goods.getGoodsCount().trim().equals("0")) {
				holder.tvPay.setText("1人付款");
			}else {
				holder.tvPay.setText(JudgmentLegal.bigAmountState(goods.getGoodsCount())+"人付款");
			}
		}else {
			holder.tvPay.setText("");
		}
		//红色条条
		if (!TextUtils.isEmpty(goods.getIsPrestore())) {
			// Only these three exact values show the stripe; every other value hides it.
			if ("1003@1001".equals(goods.getIsPrestore())||"1002@1001".equals(goods.getIsPrestore())||"1002".equals(goods.getIsPrestore())) {
				holder.redStripImg.setVisibility(View.VISIBLE);
			}else {
				holder.redStripImg.setVisibility(View.GONE);
			}
		}else{
			holder.redStripImg.setVisibility(View.GONE);
		}
		//地址
		if (!TextUtils.isEmpty(goods.getStoreProvince())&&!TextUtils.isEmpty(goods.getStoreCity())) {
			// Province and city are both required and are joined without a separator.
			holder.tv_area.setText(goods.getStoreProvince()+goods.getStoreCity());
		}else {
			holder.tv_area.setText("");
		}
		//保障图标
		for (int i = 0; i < goods.getGuaranList().size(); i++) {
			if (goods.getGuaranList().get(i).getGuaranteeImge()!= null) {
				ImageView imageView = new ImageView(mContext);
				imageView.setMaxHeight(35);
				imageView.setMaxWidth(35);
				ImageUtil.getInstance().setImage(mContext, goods.getGuaranList().get(i).getGuaranteeImge(), imageView);
			}
		}
		//特约惠付
		holder.tvPrice.setText(Html.fromHtml("<font color='#ff0000'>¥"+JudgmentLegal.formatMoneyForState(goods.getSpecialPrice())+"</font>"));
		holder.tv_original.setText("￥"+JudgmentLegal.formatMoneyForState(goods.getMemberPrice()));
		
		// OR-ing keeps the paint's other flags, so binding the same view again leaves the
		// strike-through set.
		holder.tv_original.getPaint().setFlags(holder.tv_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		 
		//图片
		if (!TextUtils.isEmpty(goods.getGoodsImg())) {
			ImageUtil.getInstance().setImage(mContext, goods.getGoodsImg(), holder.ivImg,OptionsCompat.option15(mContext));
		}else {
			holder.ivImg.setImageDrawable(null);
		}
		//最后一个商品底部不加距离
		if ((position+1) == list.size()) {
			holder.bottomView.setVisibility(View.GONE);
		}else {
			holder.bottomView.setVisibility(View.VISIBLE);
		}
		
		// The listener is set again on every bind so that it captures this position's goods, not
		// those of the item the view was recycled from.
		holder.deleteTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (singleDeleteListener!=null) {
					singleDeleteListener.delete(goods);
				}
			}
		});
		
		if (state == 0) {
			holder.leftLayout.setClickable(true);
			//点击事件
			holder.leftLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The detail screen is named by a class-name string and receives goodsId; the
					// cast requires mContext to be an Activity.
					Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
							"com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
			            intent.putExtra("goodsId", goods.getGoodsId());
			            ((Activity) mContext).startActivityForResult(intent, 0);
				}
			});
			
			holder.selecteImg.setVisibility(View.INVISIBLE);
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_MOVE:
						// Three move cases: nothing recorded; this row is recorded, so it is
						// dropped and not closed; or another row is recorded, so the oldest one is
						// scrolled shut and removed.
						if (mlisthSView.size() == 0) {
							break;
						}else if (mlisthSView.contains(hSView)) {
							mlisthSView.remove(hSView);
							break;
						}else {
							mlisthSView.get(0).smoothScrollTo(0, 0);
							mlisthSView.remove(0);
						}
						break;
					case MotionEvent.ACTION_UP:
						mlisthSView.add(hSView);

						ViewHolder holder2 = (ViewHolder) v.getTag();
						//和滑出的宽度的距离做判断 显示删除按钮
						int scrollX = holder2.hSView.getScrollX();
						int actionW = holder2.deleteTv.getWidth();
						// Snaps to the nearer end: with a delete button 200 px wide, releasing at
						// scrollX 90 closes the row, while releasing at 100 opens it fully.
						if (scrollX < actionW/2) {
							holder2.hSView.smoothScrollTo(0, 0);
						}else {
							holder2.hSView.smoothScrollTo(actionW, 0);
						}
						// The release is reported as consumed; every other action returns false so
						// that normal handling continues.
						return true;
					default:
						break;
					}
					return false;
				}
			});
		}else if(state == 1){

			holder.leftLayout.setClickable(false);
			// Clearing the touch listener disables swiping in edit mode.
			convertView.setOnTouchListener(null);
			holder.selecteImg.setVisibility(View.VISIBLE);
			//设置选择框的显示
			if (deleteList.contains(goods)) {
				holder.selecteImg.setImageResource(R.drawable.isselected);
			}else {
				holder.selecteImg.setImageResource(R.drawable.unselected);
			}
			//点击事件
			holder.selecteImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Shuts any partly swiped row before toggling the selection.
					holder.hSView.smoothScrollTo(0, 0);
					
					//更改选择标志，同时增加或删除deleteList里的内容
					if (deleteList.contains(goods)) {
						deleteList.remove(goods);
						holder.selecteImg.setImageResource(R.drawable.unselected);
					}else {
						deleteList.add(goods);
						holder.selecteImg.setImageResource(R.drawable.isselected);
					}
				}
			});
		}
		return convertView;
	}

	public void setData(List<GoodsDetails> list) {
		// Keeps the caller's list without copying it and issues no notifyDataSetChanged.
		this.list = list;
	}

	/**
	 * Cached child views of one row, stored as the row's tag so that recycled rows skip
	 * findViewById.
	 */
	private final class ViewHolder {
		ImageView ivImg;
		ImageView redStripImg;
		TextView tvName;
		TextView tvPay;
		TextView tvPrice;
		TextView tv_original;
		TextView tv_area;
		ImageView selecteImg;//选择框
		LinearLayout leftLayout;//整个侧滑最左边的LinearLayout
		TextView deleteTv;//删除按钮
		HorizontalScrollView hSView;
		
		View bottomView;
	}
}
