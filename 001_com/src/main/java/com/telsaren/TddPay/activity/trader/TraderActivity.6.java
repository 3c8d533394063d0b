package com.telsaren.TddPay.activity.trader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.adapter.GuessYouLikeAdapter;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.service.LocationService;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.ErrorCode.CheckErrorCode;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.JudgmentLegal;
import com.telsaren.TddPay.util.LogHelper;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.push.service.ServiceManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * handler3 is an anonymous inner Handler, which is what this annotation silences.
 */
@SuppressLint("HandlerLeak")
public class TraderActivity extends BaseActivity  implements AbsListView.OnScrollListener{
	private Context mContext;	
	private int with;
	private MyViewPagerAdapter viewPageAdapter1031;
	private MyViewPagerAdapter viewPageAdapter1028;
	private NewTradeModelInfoList models;	
	
	private LayoutInflater layoutInflater;
	private GuessYouLikeInfo mGuessYouLikeInfo;
	private GuessYouLikeAdapter mGuessYouLikeAdapter;
	private MyGridView mGuessYouLikeGrid;
	private List<View> headerViews;
    private ListView listView;

	
	private MyTradeViewPager viewPager1031;
	private MyTradeViewPager viewPager1008;
	private MyTradeViewPager viewPager1034;
	private MyTradeViewPager viewPager1028;
	private MyTradeViewPager viewPager1014;
	private MyTradeViewPager viewPager1052;
	private ArrayList<ImageView> images;
	private ArrayList<ImageView> images1028;
	private int pageSize = 30;
	private long refreshTime;
	String responseData;
	
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	
	/** 上下间距 */
	private void setNextSpace(View view, String str) {
		if (view != null) {
			// 上下间距为0表示没间距 不显示出来
			if (JudgmentLegal.isNull(str)) {
				// An empty spacing string collapses the view to zero height instead of hiding it.
				view.getLayoutParams().height = 0;
			} else {// 上下间距大于0表示有间距 显示间距
				view.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				// The pixel value from dip2px is halved and truncated, so str "20" gives half of
				// what dip2px returns for 20. A non-numeric str makes Float.parseFloat throw
				// NumberFormatException.
				view.getLayoutParams().height = (int) (DisplayUtil.dip2px(this,
						Float.parseFloat(str)) / 2.0F);
			}
		}
	}
	
	/** 设置背景 */
	private void setModelBackGround(View view, ImageView bg, String url,
			int height) {
		// 背景图为默认图或为空时不加载
		if (!"/bsm/admin/images/noimg.jpg".equals(url)
				&& !JudgmentLegal.isNull(url)) {
			// Size is applied only for a nonzero height; width always follows `with`.
			if (height != 0 && bg != null) {
				bg.getLayoutParams().height = height;
				bg.getLayoutParams().width = with;
			}
			// 背景图颜色
			view.setBackgroundColor(Color.TRANSPARENT);
			bg.setBackgroundColor(Color.TRANSPARENT);
			ImageLoader.getInstance().displayImage(url, bg, options,
					MyApplication.traderimageLoadingListener);
		}
	}
		
	/** 启动推送 */
	public void startPush() {
		// Push starts only when PUSH_ENABLE is on; otherwise this method does nothing.
		if (Constant.PUSH_ENABLE) {
			ServiceManager serviceManager = new ServiceManager(this);
			serviceManager.setNotificationIcon(R.drawable.notification);
			serviceManager.startService();
		}
	}
	
	/** 启动定位 */
	private void startLocationService(){
		Intent intentService = new Intent(this, LocationService.class);
		startService(intentService);
	}
	
	
	
	
	/*** 模块条目点击事件 */
	public void itemOnClickRedirect(int pageId, NewTradeModelInfoDetail detail,
			String url2) {
		String href = detail.getUrl();
		try {
			// If decoding throws, href keeps the raw value from getUrl and the redirect still goes
			// ahead.
			href = JudgmentLegal.decodeBase64(href);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ItemOnClickRedirectUtils.getInstance().itemOnClickRedirect(pageId,
				href, mContext, detail, null);
	}

	/**
	 * 猜你喜欢
	 */
	public void guessYouLike() {
		LogHelper.i("MyTest", "guessYouLike=====-----====");
		new HttpRequest(this) {

			@Override
			public void responseXML(int responseCode, String errorCode,
					String response) throws Exception {
				// Only code 551001 is handled; any other code leaves the list without the
				// guess-you-like header.
				if (551001 == responseCode) {
					mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(response,
							GuessYouLikeInfo.class, "column");
					
					if(mGuessYouLikeInfo!=null){							
						View convertView = layoutInflater.inflate(
								R.layout.guess_you_like_layout, null);
						mGuessYouLikeGrid = (MyGridView) convertView.findViewById(R.id.guess_you_like_grid);
						mGuessYouLikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Guards against a null list or a position past its end before
								// reading goodsId.
								if (mGuessYouLikeInfo != null && mGuessYouLikeInfo.getGoodsInfo() !=null && mGuessYouLikeInfo.getGoodsInfo().size() > position) {
									Intent mIntent=new Intent(TraderActivity.this,GoodsdetailtotalActivity.class);
									mIntent.putExtra("goodsId", ((GuessYouLikeGoodsInfo) mGuessYouLikeInfo.getGoodsInfo().get(position)).getGoodsId());
									String url;
									url = URL.PRODUCTDETAILS + "?goodsId=" + ((GuessYouLikeGoodsInfo) mGuessYouLikeInfo.getGoodsInfo().get(position)).getGoodsId() + "&memberNo=" + _global.GetCurrentAccount() + "&mark=1002" ;
									mIntent.putExtra("url", url);
									startActivity(mIntent);
								}
							}
						});
						mGuessYouLikeAdapter = new GuessYouLikeAdapter(mGuessYouLikeInfo.getGoodsInfo(), TraderActivity.this);
						mGuessYouLikeGrid.setAdapter(mGuessYouLikeAdapter);
						// Every successful reply inflates and adds one more header; nothing
						// removes an earlier one.
						headerViews.add(convertView);
						listView.addHeaderView(convertView);
					}
				}
			}
			

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorCode) {

			}

			@Override
			public String method() {
				return "guessYouLike";
			}
			
			
			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				// This request bean is overwritten by the parsed response when a reply with code
				// 551001 arrives.
				mGuessYouLikeInfo=new GuessYouLikeInfo();
				mGuessYouLikeInfo.setPageNum("1");
				mGuessYouLikeInfo.setPageSize("20");
				return new Object[] { "shopMall2028",
						new String[] { "pageNum",
								"pageSize" },
						new String[] { "pageNum",
								"pageSize" },
						mGuessYouLikeInfo };
			}
			

			@Override
			public void start() {
				super.start();
			}

		}.startRequestNoFastClick();
	}
	

	
	class TradeItemClick implements View.OnClickListener {

		private NewTradeModelInfoDetail details;

		public TradeItemClick(NewTradeModelInfoDetail details) {
			this.details = details;
		}

		@Override
		public void onClick(View v) {
			if (this.details != null) {
				// Redirects only when redirectType is non-empty. A non-numeric value makes
				// Integer.parseInt throw.
				if (!JudgmentLegal.isNull(details.getRedirectType())) {
					itemOnClickRedirect(
							Integer.parseInt(details.getRedirectType()),
							details, details.getComment());
				}
			}
		}
	}
	
	/**
	 * 按屏幕宽度与比例设置控件高度
	 * 
	 * @param view
	 * @param divisor
	 */
	public void setViewHight(View view, double divisor) {
		// Height is the width in `with` divided by the ratio and truncated toward zero; with
		// `with` = 1080, 1.73 gives 624, 1.28 gives 843 and 1.8125 gives 595. `with` must be set
		// before this runs, or every height comes out 0.
		view.getLayoutParams().height = (int) (with / divisor);
		LogHelper.v("view.getLayoutParams().height="
						+ view.getLayoutParams().height);
	}
	

	
	/**
	 * viewpager#1031
	 */
	public void setViewPager1031(String[] imgs,
			List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		// The images field is shared with the 1008 and 1034 pagers and holds whichever list was
		// built last.
		images = new ArrayList<ImageView>();
		// detailsList must hold at least imgs.length entries, or get(i) throws. Item i's click
		// goes to detail i.
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// This pager alone passes the shared loading listener; the others load without one.
			ImageLoader.getInstance().displayImage(imgs[i], iv, MyApplication.traderimageLoadingListener);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images.add(iv);
		}
		// With no images, no adapter is set and the pager keeps whatever it showed before.
		if (images.size() > 0) {
			viewPageAdapter1031 = new MyViewPagerAdapter(mContext, images);
			viewPager1031.setAdapter(viewPageAdapter1031);
		}
	}
	
	
	/**
	 * viewpager#1008
	 */
	public void setViewPager1008(String[] imgs,
			List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			//加载图片时如有需求请自行通过监听增加 
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images.add(iv);
		}
		if (images.size() > 0) {
			MyViewPagerAdapter viewPageAdapter1008 = new MyViewPagerAdapter(mContext, images);
			viewPager1008.setAdapter(viewPageAdapter1008);
		}
	}
	

	/**
	 * viewpager#1034
	 */
	public void setViewPager1034(String[] imgs,
			List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			//加载图片时如有需求请自行通过监听增加 
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images.add(iv);
		}
		if (images.size() > 0) {
			MyViewPagerAdapter viewPageAdapter1034 = new MyViewPagerAdapter(mContext, images);
			viewPager1034.setAdapter(viewPageAdapter1034);
		}
	}

	
	/**
	 * viewpager#1028
	 */
	public void setViewPager1028(final String[] imgs, List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		images1028 = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each page is sized before loading so the pager height follows the screen width; 1.73
			// is the width-to-height ratio.
			setViewHight(iv, 1.73);
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images1028.add(iv);
		}
		if (images1028.size() > 0) {
			viewPageAdapter1028 = new MyViewPagerAdapter(mContext, images1028);
			viewPager1028.setAdapter(viewPageAdapter1028);
			// Opens on item 1000 rather than item 0.
			viewPager1028.setCurrentItem(1000);
		}
	}

	/**
	 * viewpager#1014
	 */
	public void setViewPager1014(String[] imgs,
			List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		ArrayList<ImageView> images1014 = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			setViewHight(iv, 1.28);
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images1014.add(iv);
		}
		if (images1014.size() > 0) {
			MyViewPagerAdapter viewPageAdapter1014 = new MyViewPagerAdapter(mContext,
					images1014);
			viewPager1014.setAdapter(viewPageAdapter1014);
		}
	}
	

	/**
	 * viewpager#1052
	 */
	public void setViewPager1052(String[] imgs, List<NewTradeModelInfoDetail> detailsList) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		ArrayList<ImageView> images1052 = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			setViewHight(iv, 1.8125);
			ImageLoader.getInstance().displayImage(imgs[i], iv);
			iv.setOnClickListener(new TradeItemClick(detailsList.get(i)));
			images1052.add(iv);
		}
		if (images1052.size() > 0) {
			MyViewPagerAdapter viewPageAdapter1052 = new MyViewPagerAdapter(mContext,
					images1052);
			viewPager1052.setAdapter(viewPageAdapter1052);
			// Opens on item 1000 rather than item 0, as for the 1028 pager.
			viewPager1052.setCurrentItem(1000);
		}
	}


	/**
	 * 延时请求错误码数据
	 */
	  private void startUpdateIconOrErrorCode(){
		  // Assigned before the task is scheduled, so handler3 never sees it null when the message
		  // arrives.
		  checkErrorCode = new CheckErrorCode();
		  Timer timer=new Timer();
		  TimerTask task=new TimerTask() {
			  @Override
			  public void run() {
				  handler3.sendEmptyMessage(0);				
			  }
		  };
		  // Runs once, 10 s later, on the Timer's own thread. It only posts to handler3, so
		  // requestData runs on the thread that created the activity.
		  timer.schedule(task, 10000L);
	        // The flag is set at once, not when the delayed request fires.
	        AppVariable.getInstance().setRequestErrorCode(true);
	    }
	  

	  private CheckErrorCode checkErrorCode;

	 Handler handler3=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				//下载首页模板
				checkErrorCode.requestData(TraderActivity.this,"1001");
			}
		};
	
	public boolean isDirExist(String path) { 
		
	    File mFile = new File(path);
	  
	    return mFile.exists();
	}
	

	private void newMallIndexByMerge() {
		
		new HttpRequest(this,60000) {

			@Override
			public void responseXML(int responseCode, String errorCode,
					String response) throws Exception {

				if (responseCode == 551001) {		
					// Records the time of the last good response only; failures leave it
					// unchanged.
					refreshTime = System.currentTimeMillis();	
					// Stored before the worker thread starts, so the field holds this response
					// when that thread runs.
					responseData = response;
					new Thread(thread).start();

				} else {
					// A non-success code takes the same path as a failed request.
					noDate(false);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorCode) {				
				noDate(false);
			}

			@Override
			public String method() {
				return "newMallIndexByMerge";
			}
			
			
			@Override
			public void startRequest() {
				super.startRequest();
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// The caller's flags are ignored; false is always passed for both.
				super.onclickByRuqestFail(false, false);
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// A new request bean replaces models on each request; pageSize comes from the
				// field (30).
				models = new NewTradeModelInfoList();
				models.setPageType("1001");
				models.setPageNum("1");
				models.setPageSize(String.valueOf(pageSize));
				models.setResolution("0");
				models.setSellerNumber("mallIndex");
				models.setPageId("0");
				isCanNoDialogShow = true;
				// The two name arrays are kept the same length and order as each other; the bean
				// supplies the values.
				return new Object[] {
						"shopMall550",
						new String[] { "pageType",
								"pageNum", "pageSize", "resolution","sellerNumber","pageId" },
						new String[] { "pageType",
								"pageNum", "pageSize", "resolution","sellerNumber","pageId" },
						models };
			}

		}.startRequestNoFastClick();

	}

}
