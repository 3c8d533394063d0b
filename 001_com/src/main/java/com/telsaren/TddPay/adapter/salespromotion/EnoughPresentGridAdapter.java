/*
 * Shows a list of free-gift promotion items in a grid, with each cell holding an image, a title, a
 * price and an add-to-cart icon. setData replaces the list and refreshes the grid, and getView
 * reuses cells through a ViewHolder kept in each view's tag. Tapping the cart icon carries that
 * row's goods id, price and spec values into requestAddCart, unless IsTouristMode.isTouristMode
 * returns true. That method sends an "addShopCart" request for one unit. On response code 551001
 * it records the goods id in the shared GlobalVariable cart-id list, broadcasts
 * "action_enough_present_add_to_shop_cart" with the formatted price and shows a toast. Failures
 * show a one-button dialog.
 */
package com.telsaren.TddPay.adapter.salespromotion;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.salespromotion.result.bean.PromotionBean;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 满赠gv列表
 */
public class EnoughPresentGridAdapter extends BaseAdapter {
	/**
	 * Used for inflation, and later for the request, the broadcast, the toast and the error dialog
	 * in requestAddCart.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Null until setData is first called, so getCount returns 0 and getItem returns null before
	 * that.
	 */
	private List<PromotionBean> enoughPresentList;
	/**
	 * Shared singleton whose shop-cart id list is updated after a successful add.
	 */
	private GlobalVariable _global = GlobalVariable.getInstance();
	/**
	 * 设置数据源
	 * @param enoughPresentList
	 */
	public void setData(List<PromotionBean> enoughPresentList){
		// The given list is stored as is, and the grid redraws at once from it.
		this.enoughPresentList=enoughPresentList;
		notifyDataSetChanged();
	}
	//构造方法
	public EnoughPresentGridAdapter(Context context){
		this.mContext=context;
		this.mInflater=LayoutInflater.from(context);
	}
	public int getCount() {
		return enoughPresentList==null?0:enoughPresentList.size();
	}
	public PromotionBean getItem(int position) {
		return enoughPresentList==null?null:enoughPresentList.get(position);
	}
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the goods.
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_enough_present_list_item, null);
			//赠品大图
			holder.mIvGoodsImg = (ImageView) convertView.findViewById(R.id.iv_goods_img);
			//赠品名称
			holder.mTvGoodsTitle = (TextView) convertView.findViewById(R.id.tv_goods_title);
			//赠品金额
			holder.mTvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
			//加入购物车按钮
			holder.mIvCartIcon = (ImageView) convertView.findViewById(R.id.iv_cart_icon);
			//分割线
			holder.mLlLine = convertView.findViewById(R.id.ll_line);
			// Keeping the holder in the tag lets recycled cells skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only decodeBase64 declares the caught exception; if it throws, the price and the click
		// listener are not set for this row in that pass.
		try {
			PromotionBean enoughPresentBean =getItem(position);
			if(enoughPresentBean!=null){
				String goodsId = enoughPresentBean
						.getGoodsId();
				String goodsImg = enoughPresentBean
						.getGoodsImg();
				String goodsName = enoughPresentBean
						.getGoodsName();
				String goodsTitle = enoughPresentBean
						.getGoodsTitle();
				String specialPrice = enoughPresentBean
						.getSpecialPrice();
				String firValID = enoughPresentBean
						.getFirValID();
				String secValID = enoughPresentBean
						.getSecValID();
				// 图片
				if (!JudgmentLegal.isNull(goodsImg)) {
					// Several images are stored as one comma-joined string; for example
					// "a.jpg,b.jpg" displays only "a.jpg".
					if (goodsImg.contains(",")) {
						// 保存的是以逗号隔开的所有图片，所以要取第一张赠品图片
						String pic1 = goodsImg
								.split(",")[0];
						ImageLoader.getInstance()
								.displayImage(pic1,
										holder.mIvGoodsImg,
										MyApplication.imageLoadingListener);
					} else {//没有逗号分隔,只有一张
						ImageLoader.getInstance()
								.displayImage(goodsImg,
										holder.mIvGoodsImg,
										MyApplication.imageLoadingListener);
					}
				} else {
					// Cancelling the pending load stops a reused cell from later receiving an
					// earlier row's image, and then the old picture is cleared.
					ImageLoader.getInstance().cancelDisplayTask(holder.mIvGoodsImg);
					holder.mIvGoodsImg.setImageDrawable(null);
				}
				// 商品标题
				if (JudgmentLegal
						.isNull(goodsTitle)) {
					holder.mTvGoodsTitle.setText(Html.fromHtml(JudgmentLegal
							.decodeBase64(goodsName).replace(
									"<font>",
									"<font color='red'>")));
				} else {
					holder.mTvGoodsTitle.setText(Html.fromHtml(JudgmentLegal
							.decodeBase64(
									goodsTitle)
							.replace("<font>",
									"<font color='red'>")));
				}
				// The price goes through JudgmentLegal.formatMoney with the "0.00" pattern and the
				// 100.00 argument; an empty price clears the text so a reused cell shows no stale
				// value.
				if (!JudgmentLegal
						.isNull(specialPrice)) {
					holder.mTvGoodsPrice
					.setText("￥"
							+ JudgmentLegal
							.formatMoney(
									"0.00",
									specialPrice,
									100.00));
				} else {
					holder.mTvGoodsPrice.setText("");
				}
				// A new listener on each bind carries this row's values, so a recycled icon always
				// acts on the item it now shows.
				holder.mIvCartIcon.setOnClickListener(new AddCartClickListener(goodsId, specialPrice, firValID, secValID));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	// 组建
	class ViewHolder {
		//赠品大图
		private ImageView mIvGoodsImg;
		//赠品名称
		private TextView mTvGoodsTitle;
		//赠品金额
		private TextView mTvGoodsPrice;
		//加入购物车按钮
		private ImageView mIvCartIcon;
		//分割线
		private View mLlLine;
	}
	
	// 加入购物车点击事件
	class AddCartClickListener implements View.OnClickListener {
		/**
		 * These fields are captured at bind time and do not change afterwards.
		 */
		private String goodsId;
		private String specialPrice;
		private String firValID;
		private String secValID;

		public AddCartClickListener(String goodsId, String specialPrice, String firValID, String secValID) {
			this.goodsId = goodsId;
			this.specialPrice = specialPrice;
			this.firValID = firValID;
			this.secValID = secValID;
		}

		public void onClick(View v) {
			if (!IsTouristMode.isTouristMode(
					mContext, "1001")) {
				// The price is formatted the same way as the displayed one before it goes into the
				// request and, later, into the broadcast.
				requestAddCart(goodsId, JudgmentLegal.formatMoney("0.00", specialPrice, 100d), firValID,
						secValID);
			}
		}
	}
	
	// 加入购物车请求
	private void requestAddCart(final String id, final String price, final String firVal, final String serVal) {
		// The anonymous HttpRequest supplies the method name, the parameters, the RSA flag and the
		// callbacks, and startRequest runs it.
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo, String prikey) throws Exception {
				// Only this code is handled; any other code returns without any message to the
				// user.
				if (respCode == 551001) {
					// The id is added only when absent, so this path never puts a duplicate into
					// the list.
					if (_global.getShopCarCountIDs().indexOf(id) == -1)
						_global.getShopCarCountIDs().add(id);
					Intent intent = new Intent("action_enough_present_add_to_shop_cart");
					intent.putExtra("price", price);
					mContext.sendBroadcast(intent);
					ToastUtil.Show(mContext.getString(R.string.addShopCartSuss), mContext);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				GoodsDetails shopCarPara = new GoodsDetails();
				shopCarPara.setGoodsId(id);
				// One unit is added, with the passed values and accessory "0".
				shopCarPara.setByCount("1");
				shopCarPara.setHasValue1(firVal);
				shopCarPara.setHasValue2(serVal);
				shopCarPara.setAccessoryId("0");
				// The array holds the service name, then two five-name arrays in matching order
				// (for example "firValId" beside "hasValue1"), then the filled GoodsDetails bean.
				Object[] oArr = { "shopMall09", new String[] { "goodsId", "bycount", "firValId", "secValId", "accessoryId" },
						new String[] { "goodsId", "byCount", "hasValue1", "hasValue2", "accessoryId" }, shopCarPara };
				return oArr;
			}

			@Override
			public String method() {
				return "addShopCart";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				// The server's error text is shown with a single "确认" button.
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
			}
		}.startRequest();
	}
}
