/*
 * Shows the product's image gallery as a non-looping banner with a "current/total" counter, and
 * opens ProductInfoImageActivity when an image is tapped. showViewData takes one comma-separated
 * string of image URLs, splits it into one gallery bean per URL and hands that list to the
 * adapter. The same raw string is kept in imgUrl for the tap handler. The banner calls update
 * through the attached indicator listener, which keeps the counter in step with the visible image.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.InformationBannerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.PlaceholderGalleryBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.view.widget.banner.RecyclerBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends BaseContentHolder implements RecyclerBanner.IndicatorListener{

	private RecyclerBanner rg_information_banner;
	private TextView tv_information_all;

	private InformationBannerAdapter bannerAdapter;
	private String imgUrl;
	
	public BannerHolder(ViewGroup parent, IBaseUIView iView) {
		super(parent, R.layout.layout_product_banner,iView);
	}

	@Override
	protected void initView(View rootView) {
		rg_information_banner = (RecyclerBanner) rootView.findViewById(R.id.rg_information_banner);
		tv_information_all = (TextView) rootView.findViewById(R.id.tv_information_all);
		bannerAdapter = new InformationBannerAdapter(ApplicationContext.getContext());
		// Looping is turned off on both the adapter and the banner, so banner positions map
		// one-to-one onto the split URLs.
		bannerAdapter.setInfiniteLoop(false);
		rg_information_banner.enableInterceptTouchEvent(false);
		rg_information_banner.setAdapter(bannerAdapter);
		rg_information_banner.setLoopEnabled(false);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		rg_information_banner.attachIndicator(this);
		bannerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View root, Object data, int position) {
				Intent intent = new Intent();
				// The activity receives the whole comma-separated string rather than the single
				// URL, together with the tapped index, e.g. "a,b,c" and position 1.
				intent.putExtra("imageUrl",imgUrl);
				intent.putExtra("currPosi",position);
				getNavigator().navigate("com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity", intent);
			}
		});
	}
	
	@Override
	public void update(int count, int position) {
		// position is zero-based, so the second of five images shows "2/5".
		tv_information_all.setText(String.format("%d/%d", (position+1), count));
	}

	public void showViewData(String data) {
		imgUrl = data;
		List<PlaceholderGalleryBean> list = new ArrayList<PlaceholderGalleryBean>();
		String[] imageUrl = data.split(",");
		for(int i = 0; i< imageUrl.length;i++){
			PlaceholderGalleryBean bean = new PlaceholderGalleryBean();
			bean.imageUrl = imageUrl[i];
			list.add(bean);
		}
		bannerAdapter.set(list);
	}

	/**
	 * Delegates to the banner's own destroy so the banner can release what it holds when the
	 * holder is finished.
	 */
	public void destroy() {
		rg_information_banner.destroy();
	}
}
