/*
 * Supplies shared helpers for holders that draw NewTradeModelInfo template blocks on screen. The
 * constructor builds one set of image options, which setModelBackGround passes to ImageLoader when
 * it stretches a background image over a template. Spacer and block heights are derived from a dp
 * spacing value or from the screen width. A click on an item goes through a TradeItemClick holding
 * one detail object into itemOnClickRedirect, which decodes the detail's Base64 URL and hands the
 * redirect to ItemOnClickRedirectUtils.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;

import java.io.UnsupportedEncodingException;

/**
 * Item基础模板view of 模板布局
 *
 */
public abstract class BaseModelHolder extends BaseHolder<NewTradeModelInfo>{

	
	/**
	 * 屏幕宽度
	 */
	protected int mScrW = ActivityUtil.getScreenWidth();
	
	/**
	 * Built once per holder and reused by every background load in setModelBackGround.
	 */
	private DisplayImageOptions mUILOptions;
	

	public BaseModelHolder(){
		
		// RGB_565 stores two bytes per pixel with no alpha channel, half the memory of ARGB_8888.
		mUILOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
	}
	
	
	/**
	 *点击事件
	 *
	 */
	public class TradeItemClick implements View.OnClickListener {
		/**
		 * May be null, in which case onClick does nothing.
		 */
		private NewTradeModelInfoDetail details;

		public TradeItemClick(NewTradeModelInfoDetail details) {
			this.details = details;
		}

		@Override
		public void onClick(View v) {

	
			// The redirect type must be a decimal integer text, e.g. "2" gives type 2;
			// Integer.parseInt throws on any other text.
			if (details != null && !JudgmentLegal.isNull(details.getRedirectType())) {
				itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details,
						details.getComment());
			}


		}

	}
	

	/**
	 * 模板间距是否为0,为0则无间距
	 * @param view
	 * @param pag
	 */
	protected void setNextSpace(View view, String pag) {

		if (view != null) {
			if (JudgmentLegal.isNull(pag) || "0".equals(pag)) {
				// A null-judged or "0" spacing collapses the spacer to zero height and leaves its
				// background unchanged.
				view.getLayoutParams().height = 0;
			} else {
				// Otherwise the height is half of DisplayUtil.dip2px's result for the parsed
				// value, truncated to int; Float.parseFloat throws if pag is not numeric.
				view.setBackgroundColor(Color.TRANSPARENT);
				// 间距按dp值的一半设置
				view.getLayoutParams().height = (int) ((DisplayUtil.dip2px(
						MyApplication.getContext(), Float.parseFloat(pag))) / 2.0f);
			}
		}

	}
	

	
	/**
	 * 设置模板图片路径
	 * @param imgUrl
	 * @param item_heightSum
	 */
	protected void setModelBackGround(View rootView, ImageView iv_model_bg,
			String imgUrl, int item_heightSum) {

		// 模板背景
		if ("/bsm/admin/images/noimg.jpg".equals(imgUrl) || JudgmentLegal.isNull(imgUrl)) {
			
		} else {
			// 设置模板图片的尺寸（imagView尺寸和文字尺寸加在一起，或者等于外面的布局，这样能保证背景图覆盖住全部）
			if (item_heightSum != 0 && iv_model_bg != null) {
				// The image view takes the full screen width and the summed item height so the
				// image covers the whole block; a zero height keeps the current layout size.
				iv_model_bg.getLayoutParams().height = item_heightSum;
				iv_model_bg.getLayoutParams().width = mScrW;
			}

			// Both views are made transparent so only the loaded image shows behind the template.
			rootView.setBackgroundColor(Color.TRANSPARENT);
			iv_model_bg.setBackgroundColor(Color.TRANSPARENT);
			ImageLoader.getInstance().displayImage(imgUrl, iv_model_bg, mUILOptions, MyApplication.traderimageLoadingListener);

		}

	}
	
	
	/**
	 * 重新设置模板view的高
	 * @param view
	 * @param i
	 */
	protected void setViewHight(View view, double i) {
		// i acts as a width-to-height ratio, e.g. a 1080-pixel screen with i = 2.5 gives 432; an i
		// of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE.
		view.getLayoutParams().height = (int) (mScrW / i);
		LogHelper.v("view.getLayoutParams().height="
				+ view.getLayoutParams().height);
	}
	
	
	/**
	 * 点击跳转
	 * @param mType
	 * @param details
	 * @param comment
	 */
	protected void itemOnClickRedirect(int mType,NewTradeModelInfoDetail details,
			String comment) {
		/**将服务端返回的Base64编码地址解码*/
		String url = details.getUrl();
		try {
			// On an encoding failure the stack trace is printed and the still-encoded URL is
			// passed on.
			url = JudgmentLegal.decodeBase64(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(mType, url, MyApplication.getContext(), details);

	}



}
