/*
 * Binds PromotionBean items to list rows, each showing image, title, price, purchase count and a
 * cart icon. getView fills a recycled row from the bean at that position and wires the icon. When
 * IsTouristMode.isTouristMode returns false, a tap calls requestAddCart, which posts addShopCart.
 * On code 551001, the goods id is recorded once in the shared GlobalVariable cart-id list, the
 * shown price is broadcast, and a toast confirms; failures open a one-button dialog.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.result.adapter;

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

public class PromotionListAdapter extends BaseAdapter {

	/**
	 * Stored by reference, not copied; getCount and getView read it as it stands at each call.
	 */
	private List<PromotionBean> list;
	private LayoutInflater inflater;
	private Context context;
	private GlobalVariable _global = GlobalVariable.getInstance();

	public PromotionListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference only; rows reflect it when the list view next asks for them.
	 */
	public void setData(List<PromotionBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Null means no rows, so getItem, which would throw on null, is not reached through the
		// list view.
		return list == null ? 0 : list.size();
	}

	@Override
	public PromotionBean getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById run only for new rows. Recycled rows bring their ViewHolder
		// in the tag, so every view below must be rewritten for this position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_promotion_list_item, null);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.promotion_list_item_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.promotion_list_item_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.promotion_list_item_price);
			holder.tv_purchased = (TextView) convertView.findViewById(R.id.promotion_list_item_purchased);
			holder.img_cart = (ImageView) convertView.findViewById(R.id.promotion_list_item_cart);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PromotionBean bean = getItem(position);
		// An empty image field clears the icon instead of leaving the picture a recycled row
		// showed before.
		if (!JudgmentLegal.isNull(bean.getGoodsImg())) {
			String goodsImg = bean.getGoodsImg();
			// 多张图片时只显示第一张
			if (goodsImg.contains(",")) {
				// Only the first of several comma-separated URLs is loaded, e.g. "x.png,y.png"
				// gives "x.png".
				ImageLoader.getInstance().displayImage(goodsImg.split(",")[0],
						holder.img_icon,
						MyApplication.imageLoadingListener);
			} else {
				ImageLoader.getInstance().displayImage(goodsImg,
						holder.img_icon,
						MyApplication.imageLoadingListener);
			}
		} else {
			// Also cancels a load still running for this view's earlier row, so it cannot land
			// here later.
			ImageLoader.getInstance().cancelDisplayTask(holder.img_icon);
			holder.img_icon.setImageDrawable(null);
		}
		
		try {
			// goodsTitle wins when present, otherwise goodsName. After Base64 decoding, <font>
			// becomes <font color='red'>, so marked words render red. If decoding throws, the
			// title keeps its earlier text.
			if (JudgmentLegal.isNull(bean.getGoodsTitle())) {
				holder.tv_title.setText(Html.fromHtml(JudgmentLegal.decodeBase64(bean.getGoodsName()).replace("<font>", "<font color='red'>")));
			}else {
				holder.tv_title.setText(Html.fromHtml(JudgmentLegal.decodeBase64(bean.getGoodsTitle()).replace("<font>", "<font color='red'>")));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The string built here is passed to requestAddCart as well, so the broadcast carries the
		// displayed price minus ￥.
		holder.tv_price.setText("￥"+JudgmentLegal.formatMoney("0.00", bean.getSpecialPrice(), 100.0));
		
		// When purchased is empty, this text is not set at all, so a recycled row keeps whatever
		// it showed before.
		if (!JudgmentLegal.isNull(bean.getPurchased())) {
			// The value is trimmed only for this test, so " 0 " also shows "1人付款".
			if(bean.getPurchased().trim().equals("0")){
				holder.tv_purchased.setText("1人付款");
			}else{
				// Any other value is passed untrimmed to bigAmountState, and the result is shown
				// with the 人付款 suffix.
				holder.tv_purchased.setText(JudgmentLegal.bigAmountState(bean.getPurchased()) +"人付款");
			}
			
		}
		
		// Re-set on every bind, so the click captures this position's bean.
		holder.img_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!IsTouristMode.isTouristMode(context, "1001")) {
					requestAddCart(bean.getGoodsId(), JudgmentLegal.formatMoney("0.00", bean.getSpecialPrice(), 100.0), bean.getFirValID(), bean.getSecValID());
					
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Holds one row's child views, fetched once at inflation.
	 */
	class ViewHolder {
		ImageView img_icon;
		TextView tv_title;
		TextView tv_price;
		TextView tv_purchased;
		ImageView img_cart;
	}
	
	/**
	 * 
	 * @Description:添加到购物车 
	 *
	 *
	 */
	private void requestAddCart(final String id, final String price ,final String firVal,final String serVal){
		// The callbacks below run when the request completes and read the final parameters
		// captured from the click.
		new HttpRequest(context) {

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "addShopCart";
			}

			@Override
			public void responseXML(int respCode, String respDesc, String re)
					throws Exception {
				// Only this code triggers the cart update, broadcast and toast; other codes here
				// do nothing.
				if (respCode == 551001) {
					// 如果商品id已存在，则不再修改
					if (_global.getShopCarCountIDs().indexOf(id) == -1) {
						// Guarded by indexOf, so repeated adds of one goods leave a single entry.
						_global.getShopCarCountIDs().add(id);
					}
					// The price extra under shop_cart is the formatted string, without the
					// currency sign.
					Intent intent = new Intent("action_enough_substract_add_to_shop_cart");
					intent.putExtra("shop_cart", price);
					context.sendBroadcast(intent);
					ToastUtil.Show(context.getString(R.string.addShopCartSuss), context);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
					
					// One unit per tap (byCount "1"), with both spec values and accessoryId "0".
					GoodsDetails goodsDetailsPara = new GoodsDetails();
					goodsDetailsPara.setGoodsId(id);
					goodsDetailsPara.setByCount("1");
					goodsDetailsPara.setHasValue1(firVal);
					goodsDetailsPara.setHasValue2(serVal);
					goodsDetailsPara.setAccessoryId("0");
					
					// The name arrays pair by index, bycount with byCount and secValId with
					// hasValue2, then comes the bean carrying those values.
					return new Object[] {"shopMall09",
							new String[]{ "goodsId" ,"bycount","firValId","secValId","accessoryId"},
							new String[]{ "goodsId", "byCount","hasValue1","hasValue2","accessoryId"},
							goodsDetailsPara};			
			}

			@Override
			public void failured(String msg) {
				// The failure message is shown in a confirm-only dialog.
				NewDialogUtil.showOneBtnDialog(context, msg, null, "确认", true);
			}
		}.startRequest();
	}

	
}
