/*
 * Loads one screen's content in a single network request and shows it in two galleries, one of
 * goods and one of seller shops. onCreate starts requestData after the base setup, and initUI must
 * already have created both adapters because responseXML feeds them. The anonymous HttpRequest
 * supplies the method name and the parameters. On the success code it splits the XML reply into a
 * goods part and a shop part, parses each into its bean list and refreshes the matching gallery.
 */
package com.telsaren.TddPay.activity.trader.auction;

import android.os.Bundle;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.AuctionGalleryAdapter;
import com.telsaren.TddPay.adapter.AuctionShopGalleryAdapter;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.SellerShopList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.MyGallery;

public class AuctionActivity extends BaseActivity {
	/**
	 * Built anew by each requestData call.
	 */
	private HttpRequest httpRequest;
	
	private MyGallery myGallery;
	private MyGallery auctionShopGallery;
	private AuctionGalleryAdapter goodsGalleryAdapter;
	private AuctionShopGalleryAdapter auctionShopGalleryAdapter;
	
	private GoodsDetailsList goodsDetailsList;
	private SellerShopList sellerShopList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestData();
	}

	@Override
	public void initData() {
		super.initData();
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_auction);
		goodsGalleryAdapter = new AuctionGalleryAdapter(this);
		auctionShopGalleryAdapter = new AuctionShopGalleryAdapter(this);
		myGallery = (MyGallery)findViewById(R.id.gallery);
		auctionShopGallery = (MyGallery)findViewById(R.id.shopgallery);
		setTopText("即拍即卖");
		myGallery.setAdapter(goodsGalleryAdapter);
		auctionShopGallery.setAdapter(auctionShopGalleryAdapter);
	}
	@Override
	protected void initListener() {
		super.initListener();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void requestData(){
		httpRequest = new HttpRequest(this) {
			
			@Override
			public void start() {
				super.start();
			}
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Only reply code 551001 updates the galleries, and any other code is ignored
				// here; the split reply is expected to hold the goods XML at index 0 and the shop
				// XML at index 1, parsed under the "column" and "item" tags.
				if (respCode == 551001) {
					String[] responses = Utility.judgeRespone(response, "column","item");
					goodsDetailsList = (GoodsDetailsList) XmlUtil.getXmlObject(responses[0],GoodsDetailsList.class, "column");
					goodsGalleryAdapter.setData(goodsDetailsList.getGoodsDetails());
					goodsGalleryAdapter.notifyDataSetChanged();
					
					sellerShopList = (SellerShopList) XmlUtil.getXmlObject(responses[1], SellerShopList.class, "item");
					auctionShopGalleryAdapter.setData(sellerShopList.getSellerShops());
					auctionShopGalleryAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
				// Always passes true for both flags to the base handler, ignoring the values it
				// receives.
				super.onclickByRuqestFail(true,true);
			}
			
			@Override
			public void failured(String errorInfo) {
				
			}
			
			@Override
			public String method() {
				return "promptlyBuySellIndex";
			}
			
			@Override
			public boolean isRSAEncry() {
				// Returns false, so this request is not flagged for RSA encryption.
				return false;
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// Fresh beans are created for every request, replacing any earlier results; the
				// goods list instance is passed as the last request parameter, after the first
				// string and two empty arrays.
				goodsDetailsList = new GoodsDetailsList();
				sellerShopList = new SellerShopList();
				return new Object[]{"shopMall206",new String[]{},new String[]{},goodsDetailsList};
			}
		};
		httpRequest.startRequest();
	}
}
