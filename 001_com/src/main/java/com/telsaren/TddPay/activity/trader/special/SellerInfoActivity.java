/*
 * Shows a seller's shop profile and a scrolling gallery of that shop's goods.
 * receiveDataFromPrevious must supply a Zone, and initUI must have found the views, before
 * onCreate fills the header from that Zone right after super.onCreate. request then sends the
 * seller's member number to the server, and a successful reply builds the gallery adapter from the
 * returned goods. Tapping a gallery item opens the goods detail screen for that item. Tapping the
 * QR code image opens a business card screen with the same Zone, but only when the shop URL is
 * present.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.adapter.SellerGoodGalleryAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.QRCodeUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.MyGallery;

import java.util.ArrayList;

public class SellerInfoActivity extends BaseActivity{

	private ImageView ivCode,ivLogo;
	private TextView tv_name,tv_member,tv_mainsell_tv,tv_stock_tv,tv_time_tv,tv_shopinfo_tv;
	private RatingBar ratingBar;
	private SellerGoodGalleryAdapter galleryAdapter;
	private MyGallery myGallery;
	/**
	 * Holds the outgoing request object first, then is replaced by the parsed reply, whose goods
	 * list backs both the gallery and the item click handler.
	 */
	private SellerShop sellerShopList;
	/**
	 * Seller data received from the previous screen; the header views, the QR code click and the
	 * request all read it.
	 */
	private Zone zone;
	private HttpRequest httpRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageLoader.getInstance().displayImage(zone.getLogo(), ivLogo, MyApplication.option);
		tv_name.setText(zone.getShopName());
		tv_member.setText(zone.getMemberNo());
		tv_mainsell_tv.setText(zone.getGoodsTypeName());
		tv_stock_tv.setText(zone.getTotalCount());
		tv_time_tv.setText(zone.getCreateTime());
		tv_shopinfo_tv.setText(zone.getShopIntroduce());
		// The QR code is drawn only when the shop has a URL; onClick applies the same check before
		// opening the card screen.
		if(!JudgmentLegal.isNull(zone.getShopUrl())){
			ivCode.setImageBitmap(QRCodeUtil.createQRCode(zone.getShopUrl()));
		}
		// The rating arrives as a string and is parsed to a float; for example "4.5" gives four
		// and a half stars.
		if(!JudgmentLegal.isNull(zone.getStartNumber())){
			ratingBar.setRating(Float.parseFloat(zone.getStartNumber()));
		}
		// Runs after the header is filled; the request reads zone's member number when it builds
		// its parameters.
		request();
	}
	
	@Override
	public void initData() {
		super.initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopText("卖家信息");
		setCenterView(R.layout.activity_sellerinfo);
		ivCode = (ImageView) findViewById(R.id.iv_barcode);
		btn_left.setVisibility(View.VISIBLE);
		btn_rightByLeft.setVisibility(View.VISIBLE);
		btn_rightByLeft.setBackgroundResource(R.drawable.share2);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.like2);
		
		ivLogo  = (ImageView) findViewById(R.id.iv_logo);
		tv_name  = (TextView) findViewById(R.id.tv_name);
		tv_member  = (TextView) findViewById(R.id.tv_member);
		tv_mainsell_tv  = (TextView) findViewById(R.id.tv_mainsell_tv);
		tv_stock_tv  = (TextView) findViewById(R.id.tv_stock_tv);
		tv_time_tv  = (TextView) findViewById(R.id.tv_time_tv);
		tv_shopinfo_tv  = (TextView) findViewById(R.id.tv_shopinfo_tv);
		
		ratingBar  = (RatingBar) findViewById(R.id.sellerinfo_ratingbar);
		myGallery = (MyGallery) findViewById(R.id.gallery);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_rightByLeft.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		ivCode.setOnClickListener(this);
		myGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position can exceed the list size; with 5 goods, position 12 maps to 12 % 5
				// = 2, the third item.
				Intent intent = new Intent(SellerInfoActivity.this, GoodsdetailtotalActivity.class);
				// the gallery repeats its items, so map the position back onto the list
				intent.putExtra("goodsId", sellerShopList.getGoodsDetails().get(position % sellerShopList.getGoodsDetails().size()).getGoodsId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == ivCode){
			if(!JudgmentLegal.isNull(zone.getShopUrl())){
				// Forwards the whole Zone to the business card screen.
				startToNextActivity(TDCBusinessCardActivity.class, zone);
			}
		}
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		// The check compares classes exactly, so subclasses of Zone are not taken; if several Zone
		// packets arrive, the last one wins.
		for(DataPacket dataPacket:dataLists){
			if(dataPacket.getClass().equals(Zone.class)){
				zone = (Zone) dataPacket;
			}
		}
	}
	
	
	private void request(){
		httpRequest = new HttpRequest(SellerInfoActivity.this) {
			
			@Override
			public void responseXML(int respCode, String errInfo, String response)
					throws Exception {
				// Code 551001 carries the shop's goods as XML, which XmlUtil turns into a
				// SellerShop.
				if (respCode == 551001) { //卖家店铺首页商品展示
					sellerShopList = (SellerShop) XmlUtil.getXmlObject(response, SellerShop.class, "column");
					galleryAdapter = new SellerGoodGalleryAdapter(SellerInfoActivity.this);
					galleryAdapter.setData(sellerShopList.getGoodsDetails());
					galleryAdapter.notifyDataSetChanged();
					myGallery.setAdapter(galleryAdapter);
					// Opens the gallery at the position the adapter reports for image index 1, not
					// at position 0.
					myGallery.setSelection(galleryAdapter.getSelectionForImgIndex(1));
				} else if (respCode == 551018) {
					// Code 551018 passes its error text to loadFailed; any other code is ignored
					// here.
					loadFailed(errInfo);
				}
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// The request object carries only the seller's member number, taken from zone.
				sellerShopList = new SellerShop();
				sellerShopList.setSellerMemberNo(zone.getMemberNo());
				return new Object[]{"shopMall205",new String[]{"sellerMemberNo"},new String[]{"sellerMemberNo"},sellerShopList};
			}
			
			@Override
			public String method() {
				return "sellerStoreIndexPage";
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
			}
		};
		// Sends the request; the reply comes back through responseXML above.
		httpRequest.startRequest();
	}
	
}
