/*
 * Shows a shopping cart grouped by shop. Each row is one shop with a header, a nested goods list
 * backed by NewShopCartGoodListAdapter, a subtotal line and a divider. Selection changes go
 * through ShopCartBiz, and the list it returns replaces cartShopInfoBeanList. After such a change,
 * the shop-level CheckShopClickListener and the per-item ImageViewClickListener call
 * notifyDataSetChanged, while updateCartShopInfo repaints just the visible row. Every bind and
 * every per-item update also recomputes cart-wide totals and pushes them to the SecondFragment
 * tagged "f2" when the context is NewShoppingCartActivity. getCount reports zero until setData or
 * setCartShopInfoBeanList supplies a list.
 */
package com.telsaren.TddPay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.main.SecondFragment;
import com.telsaren.TddPay.activity.trader.salespromotion.customview.PromotionTitleView;
import com.telsaren.TddPay.activity.trader.salespromotion.customview.SalesPromotionHeadView;
import com.telsaren.TddPay.activity.trader.salespromotion.services.ShopCartBiz;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ListViewUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.List;

/**
 * 类说明：新的购物车中按店铺显示的列表Adapter
 */

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class NewShoppingCartListAdapter extends BaseAdapter {

	// Used for inflating and string lookups and for starting the coupon activity; its runtime
	// class also decides where cart totals are sent.
	private Context mContext;

	private LayoutInflater mInflater;

	private List<CartShopInfoBean> cartShopInfoBeanList;

	// Outer list whose on-screen children updateCartShopInfo reads to patch one shop row in place.
	private PullToRefreshListView mListView;

	// Holds only the goods adapter created by the most recent getView call, since each bind
	// replaces it.
	private NewShopCartGoodListAdapter mAdapter;

	// Replaced with a fresh instance on every shop row bind and exposed through the getter so
	// goods rows can report item taps.
	private ImageViewClickListener onImageViewClickListener;

	// Passed into each NewShopCartGoodListAdapter; cart totals are not sent through it but through
	// a fragment looked up by tag.
	private SecondFragment secondFragment;

	public NewShoppingCartListAdapter(Context context, PullToRefreshListView lv_shop_cart, SecondFragment secondFragment11) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mListView = lv_shop_cart;
		secondFragment = secondFragment11;
	}

	// Keeps the caller's list reference; later ShopCartBiz updates overwrite this field with the
	// list they return.
	public void setData(List<CartShopInfoBean> singleShopInfoBeanList) {
		this.cartShopInfoBeanList = singleShopInfoBeanList;
	}

	@Override
	public int getCount() {
		return cartShopInfoBeanList != null ? cartShopInfoBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (cartShopInfoBeanList != null) ? cartShopInfoBeanList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_shoppingcart_list_item, null);
			viewHolder.salesPromotionHeadView = (SalesPromotionHeadView) convertView.findViewById(R.id.sphv_header_view);
			viewHolder.promotionTitleView = (PromotionTitleView) convertView.findViewById(R.id.ptv_promotion);
			viewHolder.mShopcartGoodsList = (ListView) convertView.findViewById(R.id.shopcart_goods_list);
			viewHolder.mTotalPriceTv = (TextView) convertView.findViewById(R.id.total_price_tv);
			viewHolder.mTotalGoodsNumTv = (TextView) convertView.findViewById(R.id.total_goods_num_tv);
			viewHolder.bottom_view = convertView.findViewById(R.id.bottom_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
			CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(position);
			if (cartShopInfoBean != null) {
				// An empty shop name leaves whatever name a recycled header already showed.
				if (!TextUtils.isEmpty(cartShopInfoBean.getShopName())) {
					viewHolder.salesPromotionHeadView.setShopNameTxt(cartShopInfoBean.getShopName());
				}
				
				// The two branches differ only in the select icon; the subtotal and cart totals
				// are refreshed the same way in both.
				if (cartShopInfoBean.isSingleShopSelect()) {
					updateShopSelectAllUi(viewHolder, true);
					Double singleShoptotalMoney = cartShopInfoBean.getShopSubtotalMoney();
					int shopSelectGoodsColumnNum = cartShopInfoBean.getShopSelectGoodsColumnNum();
					updateSingleShopTotalMoneyUi(viewHolder, singleShoptotalMoney, shopSelectGoodsColumnNum);
					// Cart totals are recomputed over all shops on every row bind, so binding n
					// rows calls updateCartTotalMoney n times.
					if (ShopCartBiz.getInstance().isAllShopSelect(cartShopInfoBeanList)) {
						updateCartTotalMoney(true);
					} else {
						updateCartTotalMoney(false);
					}
				} else {
					updateShopSelectAllUi(viewHolder, false);
					Double singleShoptotalMoney = cartShopInfoBean.getShopSubtotalMoney();
					int shopSelectGoodsColumnNum = cartShopInfoBean.getShopSelectGoodsColumnNum();
					updateSingleShopTotalMoneyUi(viewHolder, singleShoptotalMoney, shopSelectGoodsColumnNum);
					if (ShopCartBiz.getInstance().isAllShopSelect(cartShopInfoBeanList)) {
						updateCartTotalMoney(true);
					} else {
						updateCartTotalMoney(false);
					}
				}

				// A new goods adapter is built on each bind and given this adapter and the shop
				// position so goods rows can call back with the right shop index.
				mAdapter = new NewShopCartGoodListAdapter(mContext, viewHolder.mShopcartGoodsList, secondFragment);
				mAdapter.setData(cartShopInfoBean, NewShoppingCartListAdapter.this, position);
				viewHolder.mShopcartGoodsList.setAdapter(mAdapter);
				// Called after setAdapter so the height is derived from the freshly bound goods
				// rows.
				ListViewUtil.setListViewHeightBasedOnChildren(viewHolder.mShopcartGoodsList);
				setBottomViewVisibleState(position, viewHolder);
				
				// The listener captures this shop's bean and position as they are at bind time.
				viewHolder.salesPromotionHeadView.setOnSelectAllClickListener(new CheckShopClickListener(viewHolder, position, cartShopInfoBean));
				onImageViewClickListener = new ImageViewClickListener();
				
				// getNewShopColumn is read twice without a check, so every shop bean needs it set.
				String sellerMemberNo = cartShopInfoBean.getNewShopColumn().getSellerMemberNo();
				// The coupon entrance shows only when the receive-coupon flag equals "1002";
				// otherwise it is hidden so a recycled header does not keep a previous shop's
				// entrance.
				if ("1002".equals(cartShopInfoBean.getNewShopColumn().getIsReceiveCoupon())) {
					viewHolder.salesPromotionHeadView.setIvCouponEntranceVisible(View.VISIBLE);
					viewHolder.salesPromotionHeadView.setOnCouponEntranceClickListener(new IvCouponEntranceClickListener(sellerMemberNo));
				} else {
					viewHolder.salesPromotionHeadView.setIvCouponEntranceVisible(View.GONE);
				}
			}
		}
		return convertView;
	}
	
	private void updateShopSelectAllUi(ViewHolder viewHolder, boolean selectedState) {
		if (selectedState) {
			viewHolder.salesPromotionHeadView.setIvSelectAllResource(R.drawable.rb_select);
		} else {
			viewHolder.salesPromotionHeadView.setIvSelectAllResource(R.drawable.rb_unselect);
		}
	}

	// Writes the subtotal as ￥ plus a two-decimal value, shows an exact zero as ￥0.00, and places
	// the selected count between two string resources followed by a full-width comma.
	private void updateSingleShopTotalMoneyUi(ViewHolder viewHolder, Double singleShopTotalMoney, int selectedCount) {
		// Comparing with 0D unboxes the Double, so the subtotal must not be null.
		if (0D == singleShopTotalMoney) {
			viewHolder.mTotalPriceTv.setText("￥0.00");
		} else {
			viewHolder.mTotalPriceTv.setText("￥" + JudgmentLegal.to2Decimal(singleShopTotalMoney));
		}

		viewHolder.mTotalGoodsNumTv.setText(mContext.getString(R.string.total_text_one1) + selectedCount + mContext.getString(R.string.total_text_two) + "，");
	}

	// Gathers cart-wide figures from ShopCartBiz and forwards them. These are the total, the total
	// without promotion, the getAllShopLiJianTotalMoney amount, and whether any selected goods
	// column is in the sea-clear list.
	private void updateCartTotalMoney(boolean selectAllState) {
		Double allShopTotalMoney = ShopCartBiz.getInstance().getAllShopTotalMoney(cartShopInfoBeanList);
		Double  allShopNoPromotionTotalMoney = ShopCartBiz.getInstance().getAllShopNoPromotionTotalMoney(cartShopInfoBeanList);
		Double allShopEnoughCoditiontMoney = ShopCartBiz.getInstance().getAllShopLiJianTotalMoney(cartShopInfoBeanList);
		
		List<GoodsColumnInfo> allShopSelectGoodsColumnInfoList = ShopCartBiz.getInstance()
				.getAllShopSelectGoodsColumnInfoList(cartShopInfoBeanList);
		List<GoodsColumnInfo> seaClearGoodsList = ShopCartBiz.getInstance().getSeaClearGoodsList(allShopSelectGoodsColumnInfoList);
		boolean existSeaClearGoods = false;
		// A null and an empty sea-clear list both count as no such goods.
		if (seaClearGoodsList != null && seaClearGoodsList.size() > 0) {
			existSeaClearGoods = true;
		}
		updateAllTotalMoney(selectAllState, allShopTotalMoney, allShopNoPromotionTotalMoney, allShopEnoughCoditiontMoney, existSeaClearGoods);
	}

	private void updateAllTotalMoney(boolean allShopItemSelectedState, Double allShopTotalMoney, Double allShopNoPromotionTotalMoney,
			Double allShopEnoughCoditiontMoney, boolean existSeaClearGoods) {

		// The class name must match exactly, so totals reach the fragment only when the context is
		// that activity class itself.
		if ("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())) {
			NewShoppingCartActivity mContext = (NewShoppingCartActivity) this.mContext;
			// The fragment is found by the tag "f2" in the activity's support fragment manager and
			// must be present there.
			SecondFragment sf = (SecondFragment)mContext.getSupportFragmentManager().findFragmentByTag("f2");
			sf.updateUI(allShopItemSelectedState, allShopTotalMoney, allShopNoPromotionTotalMoney, allShopEnoughCoditiontMoney, existSeaClearGoods);
			
		} else if ("com.telsaren.TddPay.activity.home.HomeActivity".equals(mContext.getClass().getName())) {
			HomeActivity mContext = (HomeActivity) this.mContext;
		}
	}

	private void setBottomViewVisibleState(int position, ViewHolder viewHolder) {
		// Hides the divider under the last shop: with three shops, position 2 gives 2 + 1 == 3 and
		// the divider is GONE, while positions 0 and 1 show it.
		if ((position + 1) == cartShopInfoBeanList.size()) {
			viewHolder.bottom_view.setVisibility(View.GONE);
		} else {
			viewHolder.bottom_view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @return the onImageViewClickListener
	 */
	public ImageViewClickListener getOnImageViewClickListener() {
		return onImageViewClickListener;
	}

	/**
	 * @param onImageViewClickListener
	 *            the onImageViewClickListener to set
	 */
	public void setOnImageViewClickListener(ImageViewClickListener onImageViewClickListener) {
		this.onImageViewClickListener = onImageViewClickListener;
	}

	// Toggles one goods column: shopPosition indexes the shop list, position indexes that shop's
	// goods list, and a selected column becomes unselected and vice versa.
	public class ImageViewClickListener implements com.telsaren.TddPay.adapter.NewShoppingCartListAdapter.OnImageViewClickListener {

		private CartShopInfoBean cartShopInfoBean;

		@Override
		public void onImageViewClick(View view, int shopPosition, final int position, final int shopActivityType) {

			cartShopInfoBean = cartShopInfoBeanList.get(shopPosition);
			if (cartShopInfoBean != null) {
				List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
				if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
					GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(position);
					if (goodsColumnInfo != null) {
						if (goodsColumnInfo.isGoodsColumnSelectState()) { //单个商品取消选中
							cartShopInfoBeanList = ShopCartBiz.getInstance().updateShopGoodsColumnInfoToUselect(
									shopPosition, position, cartShopInfoBean, cartShopInfoBeanList);
						} else {//单个商品选中
							cartShopInfoBeanList = ShopCartBiz.getInstance().updateShopGoodsColumnInfoToSelect(
									shopPosition, position, cartShopInfoBean, cartShopInfoBeanList);
						}
					}
				}
				// Runs whenever the shop bean exists, even with an empty goods list, so every row
				// rebinds and cart totals refresh.
				notifyDataSetChanged();
			}
		}

	}

	// 对图片点击事件的接口
	public interface OnImageViewClickListener {
		public void onImageViewClick(View view, int shopPosition, final int position, final int shopActivityType);
	}

	// Cached views of one shop row, stored as the row view's tag.
	public class ViewHolder {

		private SalesPromotionHeadView salesPromotionHeadView;

		public PromotionTitleView promotionTitleView;

		ListView mShopcartGoodsList;

		TextView mTotalPriceTv;

		TextView mTotalGoodsNumTv;
		
		View bottom_view;


	}

	// Applies a changed goods column through ShopCartBiz, then patches only the on-screen row of
	// that shop without notifyDataSetChanged. An off-screen shop shows the change on its next
	// bind.
	public void updateCartShopInfo(int shopPosition, int position, GoodsColumnInfo goodsColumnInfo) {

		if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
			cartShopInfoBeanList = ShopCartBiz.getInstance().updateShopGoodsColumnInfo(
					cartShopInfoBeanList, shopPosition, position, goodsColumnInfo);
			//getChildAt 只包含当前可见的子View，需减去第一个可见位置
			int visiblePosition = mListView.getFirstVisiblePosition();
			// Example: with first visible position 4 and shopPosition 6, child index 2 is used if
			// at least three children are attached.
			if (shopPosition - visiblePosition >= 0 && shopPosition - visiblePosition < mListView.getChildCount()) {
				View view = mListView.getChildAt(shopPosition - visiblePosition);
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				// The three views are looked up again from the row before being written.
				viewHolder.mTotalPriceTv = (TextView) view.findViewById(R.id.total_price_tv);
				viewHolder.mTotalGoodsNumTv = (TextView) view.findViewById(R.id.total_goods_num_tv);
				viewHolder.promotionTitleView = (PromotionTitleView) view.findViewById(R.id.ptv_promotion);
				
				CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(shopPosition);
				if (cartShopInfoBean != null) {
					// The promotion title shows only while isExistEnoughSubstractActivity is true;
					// an empty title string keeps the previous text.
					if (cartShopInfoBean.isExistEnoughSubstractActivity()) {
						viewHolder.promotionTitleView.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(cartShopInfoBean.getShopEnoughSubstractString())) {
							viewHolder.promotionTitleView.setPromotionTitle(cartShopInfoBean.getShopEnoughSubstractString());
						}
					} else {
						viewHolder.promotionTitleView.setVisibility(View.GONE);
					}
					updateSingleShopTotalMoneyUi(viewHolder, cartShopInfoBean.getShopSubtotalMoney(), cartShopInfoBean.getShopSelectGoodsColumnNum());
					if (ShopCartBiz.getInstance().isAllShopSelect(cartShopInfoBeanList)) {
						updateCartTotalMoney(true);
					} else {
						updateCartTotalMoney(false);
					}
				}
			}
		}
	}
	
	/**
	 * 对店铺商品全选或全部取消
	 */
	class CheckShopClickListener implements SalesPromotionHeadView.OnSelectAllClickListener {

		private int shopPosition;
		private CartShopInfoBean cartShopInfoBean;

		public CheckShopClickListener(ViewHolder viewHolder, int shopPosition, CartShopInfoBean cartShopInfoBean) {
			this.shopPosition = shopPosition;
			this.cartShopInfoBean = cartShopInfoBean;
		}

		@Override
		public void onSelectAllClick(View v) {
			// The bean captured at bind time decides the direction: a fully selected shop is
			// cleared, otherwise every goods column in it is selected.
			if (cartShopInfoBean != null) {
				if (cartShopInfoBean.isSingleShopSelect()) {// 全不选
					cartShopInfoBeanList = ShopCartBiz.getInstance()
							.updateCartShopInfoToUnSelect(shopPosition, cartShopInfoBean, cartShopInfoBeanList);
				} else {// 全选
					cartShopInfoBeanList = ShopCartBiz.getInstance().updateCartShopInfoToSelectAll(shopPosition, cartShopInfoBean, cartShopInfoBeanList);
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 点击店铺的代金券入口
	 */
	class IvCouponEntranceClickListener implements SalesPromotionHeadView.OnCouponEntranceClickListener {

		private String sellerMemberNo;
		
		public IvCouponEntranceClickListener(String sellerMemberNo) {
			this.sellerMemberNo = sellerMemberNo;
		}
		
		@Override
		public void oncOuponEntranceClick(View v) {
			// Opens the activity named by this class string through IntentBuilder, passing scope
			// "1003" and the shop's seller member number as typeSign.
			Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
			intent.putExtra("scope", "1003");
			intent.putExtra("typeSign", sellerMemberNo);
			mContext.startActivity(intent);
		}
	}

	/**
	 * @return the cartShopInfoBeanList
	 */
	public List<CartShopInfoBean> getCartShopInfoBeanList() {
		return cartShopInfoBeanList;
	}

	/**
	 * @param cartShopInfoBeanList
	 *            the cartShopInfoBeanList to set
	 */
	public void setCartShopInfoBeanList(List<CartShopInfoBean> cartShopInfoBeanList) {
		// Same effect as setData; the adapter does not refresh until notifyDataSetChanged is
		// called.
		this.cartShopInfoBeanList = cartShopInfoBeanList;
	}
}
