package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomeViewPagerAdapter;
import com.telsaren.TddPay.adapter.ViewPagerCompatAdapter;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.ViewPagerCompat;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and binds the image and item view pagers for the various model layouts,
 * and handles clicks on their items.
 */
@SuppressLint("NewApi")
public class MyModelUtils {

	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * This is public and can also be assigned directly, bypassing setOnClose.
	 */
	public PopWindowCallBack callBack;
	private String goodId;

	private TextView totalNo;
	private MyViewPagerAdapter viewPageAdapter1028;
	private MyViewPagerAdapter viewPageAdapter1031;
	private PreTraderHomeViewPagerAdapter viewPagerAdapter1021;
	private MyTradeViewPager viewPager1008;
	private MyTradeViewPager viewPager1014;
	private MyTradeViewPager viewPager1021;
	private MyTradeViewPager viewPager1028;
	private MyTradeViewPager viewPager1031;
	private MyTradeViewPager viewPager1033;
	private MyTradeViewPager viewPager1034;
	private MyTradeViewPager viewPager1052;
	private MyTradeViewPager viewPager1058;
	private MyTradeViewPager viewPager10580;
	private ViewPagerCompat viewPager1059;
	private ArrayList<ImageView> images1058;

	/**商品组轮播图列表（多商品或单商品多图片轮播）*/
	private ArrayList<View> item10580;
	/**商品组轮播图列表（多商品或单商品多图片轮播）*/
	private ArrayList<View> item1059;

	/**
	 * Base width for the 10580 item size, read as-is on each call to setViewPager10580.
	 */
	private int with;

	/**
	 * Binds one detail to a clicked view. A null detail, or one with a null or empty redirect
	 * type, makes the click do nothing.
	 */
	class TradeItemClick implements View.OnClickListener{
		private NewTradeModelInfoDetail details;

		public TradeItemClick(NewTradeModelInfoDetail details){
			this.details = details;
		}

		@Override
		public void onClick(View paramView) {

			if(details!=null){

				if(!TextUtils.isEmpty(details.getRedirectType())){

					// The redirect type must hold a decimal integer. Any other text makes parseInt
					// throw NumberFormatException inside the click handler.
					itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details,details.getComment());
				}

			}
		}
	}

	/**
	 * 首页轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	private void setShoppingPager1033(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {
		int lenth = imagesUrl.length;
		int total;
		// Five images per page, rounded up. For example, 12 URLs give ceil(12 / 5) = 3 pages, and
		// the last page fills only slots 1 and 2.
		total = (int) Math.ceil((double)lenth / 5);
		ArrayList<View> images1033 = new ArrayList<View>();
		for (int i = 0; i < total; i++) {
			View inflate1033 = LayoutInflater.from(mContext).inflate(R.layout.model_1033, null);
			ImageView model_1033_iv1 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv1);
			ImageView model_1033_iv2 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv2);
			ImageView model_1033_iv3 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv3);
			ImageView model_1033_iv4 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv4);
			ImageView model_1033_iv5 = (ImageView) inflate1033.findViewById(R.id.model_1033_iv5);

            // Each slot is loaded only if its index exists, so the empty slots on the last page
            // keep their layout default.
            if (i*5 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5], model_1033_iv1);// 商品1图片
            }
			if (i*5+1 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5 + 1], model_1033_iv2);// 商品2图片
            }
            if (i*5+2 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5 + 2], model_1033_iv3);//商品3图片
            }
            if (i*5+3 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5 + 3], model_1033_iv4);// 商品4图片
            }
            if (i*5+4 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5 + 4], model_1033_iv5);// 商品5图片
            }

			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1033_iv1);
			mModels.add(model_1033_iv2);
			mModels.add(model_1033_iv3);
			mModels.add(model_1033_iv4);
			mModels.add(model_1033_iv5);

			//图片高度布局
			for(int k = 0;k < details.size(); k++){
				if(k < mModels.size()){
					if(k == 0){
						setViewHight(mModels.get(k), 1.230769);
					} else {
						// 2.461538 is exactly twice the 1.230769 used for the first slot.
						setViewHight(mModels.get(k), 2.461538);
					}
					// Clicks map to the same flat index as the image, i * 5 + k, so details must
					// follow imagesUrl order.
					if(i*5+k < details.size()){
						mModels.get(k).setOnClickListener(new TradeItemClick(details.get(i*5+k)));
					}
				}
			}

			images1033.add(inflate1033);
		}

		MyShoppingPagerAdapter myViewPagerAdapter1033 = new MyShoppingPagerAdapter(mContext, images1033, imagesUrl);
		setViewHight(viewPager1033, 1.25);
		viewPager1033.setAdapter(myViewPagerAdapter1033);
	}

	/**
	 * 商圈轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	private void setShoppingPager1021(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {
		int lenth = imagesUrl.length;
		// Three images per page, rounded down. For example, 7 URLs give (int) (7 / 3.0) = 2 pages,
		// and the seventh URL is never placed on a page.
		int total = (int)((double)lenth / 3);
		ArrayList<View> images1021 = new ArrayList<View>();
		View shoppingViewpager;
		for (int i = 0; i < total; i++) {
			// This cast requires mContext to be an Activity. Any other Context throws
			// ClassCastException here.
			shoppingViewpager = ((Activity)mContext).getLayoutInflater().inflate(R.layout.pretrader_home_page_model_item, null);
			ImageView model_eighteen_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_one);
			ImageView model_eighteen_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_two);
			ImageView model_eighteen_iv3 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_three);
			if ((i*3 ) < imagesUrl.length) {
				com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3], model_eighteen_iv1);
			}
			if ((i*3 + 1) < imagesUrl.length) {
				com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3 + 1], model_eighteen_iv2);
			}
			if ((i*3 + 2) < imagesUrl.length) {
				com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3 + 2], model_eighteen_iv3);
			}

			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_eighteen_iv1);
			mModels.add(model_eighteen_iv2);
			mModels.add(model_eighteen_iv3);

			//图片高度布局
			for(int k = 0; k < details.size(); k++){
				if(k < mModels.size()){
					setViewHight(mModels.get(k), 4.0);
					if(i*3 + k < details.size()){
						mModels.get(k).setOnClickListener(new TradeItemClick(details.get(i*3 + k)));
					}
				}
			}

			images1021.add(shoppingViewpager);
		}
		viewPagerAdapter1021 = new PreTraderHomeViewPagerAdapter(mContext, images1021, imagesUrl);
		viewPager1021.setAdapter(viewPagerAdapter1021);
	}

	/**
	 * 楼层优惠
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1031(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.WRAP_CONTENT;

		ArrayList<ImageView> images1031 = new ArrayList<ImageView>();
		// details.get(i) runs for every URL, so details needs at least imagesUrl.length entries or
		// this throws IndexOutOfBoundsException. The same applies to the other one-image-per-page
		// pagers.
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));
			images1031.add(iv);
		}

		// With no URLs no adapter is set, so the pager keeps whatever adapter it already had. The
		// same applies to the other pagers below.
		if(images1031.size() > 0){
			viewPageAdapter1031 = new MyViewPagerAdapter(mContext, images1031);
			viewPager1031.setAdapter(viewPageAdapter1031);
		}
	}

	/**
	 * 购物首页轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1008(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.WRAP_CONTENT;

		ArrayList<ImageView> images1008 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));
			images1008.add(iv);
		}

		if(images1008.size() > 0){
			MyViewPagerAdapter viewPageAdapter1008 = new MyViewPagerAdapter(mContext, images1008);
			viewPager1008.setAdapter(viewPageAdapter1008);
		}
	}

	/**
	 * 个人首页轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1034(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.WRAP_CONTENT;

		ArrayList<ImageView> images1034 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));
			images1034.add(iv);
		}

		if(images1034.size() > 0){
			MyViewPagerAdapter viewPageAdapter1034 = new MyViewPagerAdapter(mContext, images1034);
			viewPager1034.setAdapter(viewPageAdapter1034);
		}
	}

	/**
	 * 1028 商品广告样式
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1028(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.MATCH_PARENT;

		ArrayList<ImageView> images1028 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
			setViewHight(iv,1.73);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);

			iv.setOnClickListener(new TradeItemClick(details.get(i)));

			images1028.add(iv);
		}

		if(images1028.size() > 0){
			// The adapter is kept in a field, unlike the 1008, 1034, 1014 and 1052 pagers, which
			// use locals.
			viewPageAdapter1028 = new MyViewPagerAdapter(mContext, images1028);
			viewPager1028.setAdapter(viewPageAdapter1028);
		}
	}

	/**
	 * 商品宫格组样式
	 * @param imagesUrl
	 * @param details
	 */
	private void setViewPager1058(String[] imagesUrl, List<NewTradeModelInfoDetail> details){
		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.WRAP_CONTENT;
		mParams.height = LayoutParams.MATCH_PARENT;

		// A new list replaces the field on every call, so views from an earlier call are dropped
		// from it.
		images1058 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_CENTER);

			setViewHight(iv,  1.9512195587158203);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));

			images1058.add(iv);
		}

		if(images1058.size() > 0){
			MyViewPagerAdapter viewPageAdapter1058 = new MyViewPagerAdapter(mContext, images1058);
			viewPager1058.setAdapter(viewPageAdapter1058);
		}
	}

	/**
	 *  商品组轮播图（多商品或单商品多图片轮播）
	 * @param imagesUrl
	 * @param details
	 */
	private void setViewPager10580(String[] imagesUrl, List<NewTradeModelInfoDetail> details){
		// The count shown is the number of URLs, not the number of details. details still needs at
		// least this many entries for the get(i) calls.
		int total = imagesUrl.length;
		totalNo.setText(Integer.toString(total));

		item10580 = new ArrayList<View>();

		for(int i = 0; i < total; i++){
			View itemView = layoutInflater.inflate(R.layout.model_10580_item, null);
			// Every item starts at 20% opacity.
			itemView.setAlpha(0.2f);
			ImageView icon1 = (ImageView) itemView.findViewById(R.id.model_10580_item_icon1);
			TextView title = (TextView) itemView.findViewById(R.id.model_10580_item_title);
			TextView price = (TextView) itemView.findViewById(R.id.model_10580_item_price);
			LinearLayout container = (LinearLayout) itemView.findViewById(R.id.model_10580_item_container);

            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], icon1);
			title.setText(details.get(i).getResourceTitle());
			price.setText(details.get(i).getHistoryGoodPrice());

			setViewHight(container, 5.070422649383545);
			setViewHight(icon1, 3.1718060970306396);

			// Item size comes from the width in "with" and two ratios that match the heights used
			// for icon1 (3.1718) and the 1058 grid (1.9512). For example, with = 1080 gives (int)
			// 340.5 = 340 by (int) 553.5 = 553. If "with" is still 0, every item is 0 by 0.
			itemView.setLayoutParams(new LayoutParams((int)(with / 3.171806f), (int)(with / 1.9512196f)));
			itemView.setOnClickListener(new TradeItemClick(details.get(i)));

			item10580.add(itemView);
		}

		if(item10580.size() > 0){
			MyViewPagerAdapter<View> viewPageAdapter10580 = new MyViewPagerAdapter<View>(mContext, item10580);
			viewPageAdapter10580.setType("1001");
			viewPager10580.setAdapter(viewPageAdapter10580);
		}
	}

	/**
	 *  商品组轮播图（多商品或单商品多图片轮播）
	 * @param imagesUrl
	 * @param details
	 */
	private void setViewPager1059(String[] imagesUrl, List<NewTradeModelInfoDetail> details){
		// Here the count comes from details, while the image is read from imagesUrl[i]. imagesUrl
		// needs at least details.size() entries or this throws ArrayIndexOutOfBoundsException.
		int total = details.size();

		item1059 = new ArrayList<View>();

		for(int i = 0; i < total; i++){
			View itemView = layoutInflater.inflate(R.layout.model_10580_item, null);
			ImageView icon1 = (ImageView) itemView.findViewById(R.id.model_10580_item_icon1);
			// This reuses the 10580 item layout but overrides the icon scale type. The alpha and
			// fixed size set for 10580 items are not applied.
			icon1.setScaleType(ScaleType.CENTER_INSIDE);
			TextView title = (TextView) itemView.findViewById(R.id.model_10580_item_title);
			TextView price = (TextView) itemView.findViewById(R.id.model_10580_item_price);
			LinearLayout container = (LinearLayout) itemView.findViewById(R.id.model_10580_item_container);

            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], icon1);
			title.setText(details.get(i).getResourceTitle());
			price.setText(details.get(i).getHistoryGoodPrice());

			setViewHight(container, 5.070422649383545);
			setViewHight(icon1, 3.1718060970306396);

			// goodId must be non-null before this runs, or equals throws NullPointerException.
			// Comparison is exact and case-sensitive.
			if(goodId.equals(details.get(i).getGoodsId())){
				// The item for the current goods only closes the popup and never redirects.
				// Clicking it before setOnClose has been called throws NullPointerException on
				// callBack.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						callBack.close();
					}
				});
			} else {
				itemView.setOnClickListener(new TradeItemClick(details.get(i)));
			}

			item1059.add(itemView);
		}

		if(item1059.size() > 0){
			ViewPagerCompatAdapter viewPageAdapter1059 = new ViewPagerCompatAdapter(mContext, item1059);
			viewPageAdapter1059.setType("1001");
			viewPager1059.setAdapter(viewPageAdapter1059);
		}
	}

	/**
	 * 单商品轮播广告
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1014(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.MATCH_PARENT;

		ArrayList<ImageView> images1014 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);

			setViewHight(iv,1.28);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);

			iv.setOnClickListener(new TradeItemClick(details.get(i)));

			images1014.add(iv);
		}

		if(images1014.size() > 0){
			MyViewPagerAdapter viewPageAdapter1014 = new MyViewPagerAdapter(mContext, images1014);
			viewPager1014.setAdapter(viewPageAdapter1014);
		}
	}

	/**
	 * 1052 钱包支付广告样式
	 * @param imagesUrl
	 * @param details
	 */
	public void setViewPager1052(String[] imagesUrl, List<NewTradeModelInfoDetail> details){

		LayoutParams mParams = new LayoutParams();
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.height = LayoutParams.MATCH_PARENT;

		ArrayList<ImageView> images1052 = new ArrayList<ImageView>();
		for(int i = 0; i< imagesUrl.length;i++){

			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ScaleType.FIT_XY);
			setViewHight(iv,  1.8125);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i], iv);
			iv.setOnClickListener(new TradeItemClick(details.get(i)));
			images1052.add(iv);
		}

		if(images1052.size() > 0){
			MyViewPagerAdapter viewPageAdapter1052 = new MyViewPagerAdapter(mContext, images1052);
			viewPager1052.setAdapter(viewPageAdapter1052);
			// Position 10 is requested whatever the number of images just added.
			viewPager1052.setCurrentItem(10);
		}
	}

	/**
	 * Receives the close request when the item for the current goodId is clicked in the 1059
	 * pager.
	 */
	public interface PopWindowCallBack{
		public void close();
	}

	/**
	 * This must be called before any 1059 item for the current goods can be clicked. Passing null
	 * here brings back the NullPointerException on click.
	 */
	public void setOnClose(PopWindowCallBack callBack) {
		this.callBack = callBack;
	}

}
