/*
 * Shows one seller's shop details and lets the user follow or unfollow that shop. initData reads
 * the seller number from the launching intent, and initUI binds the views that the details
 * response fills. Each onResume sends a "getShopDetails" request, and its parsed bean replaces
 * newShopDetail. That bean is state shared with the follow request, which reads its follow flag to
 * choose the action and, on success, flips the flag and the count. The flag value "1000" shows the
 * added-favorite drawable and "1001" the canceled one.
 */
package com.telsaren.TddPay.activity.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.shop.NewShopDetailBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.sax.shop.NewShopDetailSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.NewResultDialog;

public class NewShopDetailActivity extends BaseActivity{
	
	private TextView tv_shopdetail_back;//返回
	private ImageView iv_shoplogo;//商家logo
	private TextView tv_shopname;//商家店名
	private TextView tv_conform;//商品符合度
	private TextView tv_logistservice;//物流服务
	private TextView tv_sellerservice;//商家服务
	private TextView tv_companyname;//公司名称
	private TextView tv_placeofcompany;//所在地
	private TextView tv_opentime;//开店时间
	RelativeLayout rl_license;//查看许可信息
	private ImageView iv_collect;//收藏
	/**
	 * Badge made visible only when the details report selfSupport "1001", and hidden for any other
	 * value.
	 */
	private ImageView iv_ismyself;

	/**
	 * Spacer which, with the license row and both divider lines, is hidden when the details carry
	 * no license id.
	 */
	private LinearLayout ll_space;
	private View v_shop_detail_line1;
	private View v_shop_detail_line2;

	private Context mContext;//上下文对象
	private HttpRequest httpRequest;
	/**
	 * Bean from the last details response, or an empty one created by either request's parameter
	 * builder when it is null; the follow request reads and updates its follow flag and count.
	 */
	private NewShopDetailBean newShopDetail;

	/**
	 * Taken from the intent extra "memberNo", so it is null when the extra is absent; it is sent
	 * to both requests and passed on to LicenseActivity.
	 */
	private String sellerMemberNo;
	private String cNum;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the requests, dialogs and image loading started later, all of which are given
		// this context.
		mContext = this;
		
	}
	
	
   /**
    * 获取商家详情
    */
	private void requestShopInfo() {
		// A new request object is created on every call and replaces the one kept in the field.
		httpRequest=new HttpRequest(NewShopDetailActivity.this) {

			@SuppressLint("NewApi")
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
			
				// Only response code 551001 is treated as success; any other code shows the
				// no-network result dialog titled with the shop_info string, and the views keep
				// their old contents.
				if(respCode==551001){
					//解析XML  获取全局数据对象NewShopDetail
					
					newShopDetail=new NewShopDetailSax().parseXML(response);
					
						// If parsing yields null, the bean is replaced by null, no view changes,
						// and the next parameter build creates an empty bean.
						if(newShopDetail!=null){
							// Each field is written only when it is non-null, so a field missing
							// from a later response leaves the text from an earlier one on screen.
							if(newShopDetail.getShopName()!=null){
								
								tv_shopname.setText(newShopDetail.getShopName());
							}
							if(newShopDetail.getDescriptiveScore()!=null){
								tv_conform.setText(newShopDetail.getDescriptiveScore());
							}
							if(newShopDetail.getLogisticsService()!=null){
								tv_logistservice.setText(newShopDetail.getLogisticsService());
							}
							if(newShopDetail.getSellerService()!=null){
								tv_sellerservice.setText(newShopDetail.getSellerService());
							}
							if(newShopDetail.getCompanyName()!=null){
								tv_companyname.setText(newShopDetail.getCompanyName());
							}
							if(newShopDetail.getCompanyAddress()!=null){
								tv_placeofcompany.setText(newShopDetail.getCompanyAddress());
							}
							if(newShopDetail.getOpenTime()!=null){
								tv_opentime.setText(newShopDetail.getOpenTime());
							}
							
							if(newShopDetail.getShoplogoImg()!=null){
								ImageUtil.getInstance().setImage(mContext, newShopDetail.getShoplogoImg(), iv_shoplogo, OptionsCompat.option_cost_fewer_memory(mContext));
							}
							if (!TextUtils.isEmpty(newShopDetail.getSelfSupport())&& "1001".equals(newShopDetail.getSelfSupport())) {
								iv_ismyself.setVisibility(View.VISIBLE);
							}else{
								iv_ismyself.setVisibility(View.GONE);
							}
							// With an empty follow flag, the icon keeps whatever background it
							// already had.
							if(!TextUtils.isEmpty(newShopDetail.getIsFollow())){
								if(newShopDetail.getIsFollow().equals("1000")){
									//已关注
									iv_collect.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_added));
								}else{
									//未关注
									iv_collect.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_canceled));
								}
							}
							// Nothing in this class makes these views visible again, so once
							// hidden they stay hidden for this screen.
							if(TextUtils.isEmpty(newShopDetail.getLicenseId())){
								ll_space.setVisibility(View.GONE);
								rl_license.setVisibility(View.GONE);
								v_shop_detail_line1.setVisibility(View.GONE);
								v_shop_detail_line2.setVisibility(View.GONE);
							}
						}
						
				}else{
					NewResultDialog dialog=new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_NONETWORD, getString(R.string.shop_info));
					dialog.show();
				}
				
			}
			@Override
			public String method() {
				return "getShopDetails";
			}

			@Override
			public void failured(String errorInfo) {
				
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public Object[] getEncryptionParam() {
				// A bean is created here only when none exists yet; an existing one keeps its
				// follow state until the response is parsed.
				if(newShopDetail==null){
					newShopDetail=new NewShopDetailBean();
				}
				newShopDetail.setSellerMemberNo(sellerMemberNo);
				// The bean whose seller number was just set goes in the last slot of the parameter
				// array.
				return new Object[] { "shopMall559a", new String[] { "sellerMemberNo" },
						new String[] { "sellerMemberNo" }, newShopDetail };
			}
		};
		httpRequest.startRequestNoFastClick();
	}
	
	
	

	@Override
	protected void initUI() {
		super.initUI();
		//设置显示的界面
		setContentView(R.layout.activity_new_shop_detail);
		//初始化控件
		iv_shoplogo=(ImageView) findViewById(R.id.iv_shoplogo);
		iv_ismyself=(ImageView) findViewById(R.id.iv_ismyself);
		iv_collect=(ImageView) findViewById(R.id.iv_collect);
		tv_shopname=(TextView) findViewById(R.id.tv_shopname);
		tv_conform=(TextView) findViewById(R.id.tv_conform);
		tv_shopdetail_back=(TextView) findViewById(R.id.tv_shopdetail_back);
		tv_logistservice=(TextView) findViewById(R.id.tv_logistservice);
		tv_sellerservice=(TextView) findViewById(R.id.tv_sellerservice);
		tv_companyname=(TextView) findViewById(R.id.tv_companyname);
		tv_placeofcompany=(TextView) findViewById(R.id.tv_placeofcompany);
		tv_opentime=(TextView) findViewById(R.id.tv_opentime);
		rl_license=(RelativeLayout) findViewById(R.id.rl_license);
		ll_space=(LinearLayout) findViewById(R.id.ll_space);
		v_shop_detail_line1=findViewById(R.id.v_shop_detail_line1);
		v_shop_detail_line2=findViewById(R.id.v_shop_detail_line2);

		
	}
	@Override
	protected void initData() {
		super.initData();
		Intent intent=getIntent();
		// Read here so that requests started from onResume have the seller number to send.
		sellerMemberNo=intent.getStringExtra("memberNo");
	}
	@Override
	protected void initListener() {
		super.initListener();
		tv_shopdetail_back.setOnClickListener(this);
		rl_license.setOnClickListener(this);
		iv_collect.setOnClickListener(this);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate reloads the details each time the screen comes
		// back to the front, for example on return from LicenseActivity.
		requestShopInfo();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_shopdetail_back:
			//返回
			finish();
			break;
		case R.id.iv_collect:
			//点击收藏商家
			if(!IsTouristMode.isTouristMode(mContext, "1001")){
				requestCollectShop();
			}
			
			break;
		case R.id.rl_license:
			//许可信息
			Intent intent=new Intent(this,LicenseActivity.class);
			// This key is "SellerMemberNo", which is not the "memberNo" key that initData reads.
			intent.putExtra("SellerMemberNo", sellerMemberNo);
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	private void requestCollectShop() {
		HttpRequest httpRequest=new HttpRequest(mContext) {
			@SuppressLint("NewApi")
			@Override
			public void responseXML(int respCode, String errInfo, String response)
					throws Exception {

				// Any code other than 551001 is passed to loadFailed with the server's error text,
				// and the follow state stays unchanged.
				if(respCode!=551001){
					loadFailed(errInfo);
				}else{
					// A follow count the details have not brought (they failed or have not
					// answered yet) counts as 0. The count is then changed locally by one rather
					// than read back from the server.
					int followCount=TextUtils.isEmpty(newShopDetail.getFollowCount())?0:Integer.parseInt(newShopDetail.getFollowCount());
					
					// For example, flag "1000" with count "5" becomes flag "1001" with count "4".
					// A flag that is neither value, such as null, leaves both the flag and the
					// icon as they were, even after a successful response.
					if("1000".equals(newShopDetail.getIsFollow())){
							//收藏成功转为取消
						ToastUtil.Show(mContext.getResources().getString(R.string.txt_collect_failure), mContext);
						newShopDetail.setIsFollow("1001");
						newShopDetail.setFollowCount(String.valueOf(followCount-1));
						iv_collect.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_canceled));
					}else if("1001".equals(newShopDetail.getIsFollow())){
							ToastUtil.Show(mContext.getResources().getString(R.string.txt_collect_success), mContext);
							newShopDetail.setIsFollow("1000");
							//设置收藏
							iv_collect.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_added));
							newShopDetail.setFollowCount(String.valueOf(followCount+1));
					}
				
				}
			}

			@Override
			public void failured(String errorInfo) {
				// Failures reach the user in a one-button dialog with the error text.
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
			}

			@Override
			public String method() {
				return "attentionMember";
			}
			
			@Override
			public Object[] getEncryptionParam() {
				//收藏： attentionMemberNo  被用户收藏的会员编号
				SellerShop sellerShop=new SellerShop();
				// The details may not have been asked for yet (the screen opened offline).
				if(newShopDetail==null){
					newShopDetail=new NewShopDetailBean();
				}
				newShopDetail.getIsFollow();
				sellerShop.setAttentionMemberNo(sellerMemberNo);
				// The value sent is the opposite of the current flag: "1001" sends "1000", and any
				// other flag, including null, sends "1001".
				sellerShop.setIsAttention("1001".equals(newShopDetail.getIsFollow())?"1000":"1001");
				return new Object[] { "shopMall600",  new String[] { "attentionMemberNo","isAttention"  }, 
						new String[] { "attentionMemberNo","isAttention" }, sellerShop };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}
		};
		httpRequest.startRequestNoFastClick();
	}
}
