package com.telsaren.TddPay.activity.trader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomeViewPagerAdapter;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.JudgmentLegal;
import com.telsaren.TddPay.util.Tool.Changer;
import com.telsaren.TddPay.util.Util;
import com.telsaren.TddPay.view.FloatingToolbar;
import com.telsaren.TddPay.view.MyTradeViewPager;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the shop's image pager modules and moves the floating toolbar and reload button as the
 * list scrolls.
 */
@SuppressLint("HandlerLeak")
public class TraderActivity extends BaseActivity implements OnScrollListener
{// 在线商铺页面
	private Button request_data_btn;
	private Context mContext;
	private ImageView img_skiptop, img_skipshoppingcart;

	private int height = 0;

	private LinearLayout lv_right;
	// 商品搜索模块
	private RelativeLayout rl_baseactivity_search;

	private ImageView iv_fab_search;
	// 一类顶部轮播图片
	private MyTradeViewPager viewPager1013, viewPager1041, viewPager1030, viewPager1043, viewPager1045, viewPager1033, viewPager1021;
	private ArrayList<ImageView> images;
	private FloatingToolbar ft_toolbar;
	private ListView listView;

	private int lastY = 0;// 保存listview 滑动的高度
	private Changer viewChanger;

	/**
	 * 
	 * 说明：商品图片设置监听事件
	 */
	class TradeItemClick implements OnClickListener
	{
		private NewTradeModelInfoDetail details;

		public TradeItemClick(NewTradeModelInfoDetail details)
		{
			this.details = details;
		}

		@Override
		public void onClick(View v)
		{
			// A null detail or an empty redirect type makes the tap do nothing; otherwise the type
			// must parse as an int, or parseInt throws NumberFormatException.
			if (details != null && !JudgmentLegal.isNull(details.getRedirectType()))
			{
				itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details, details.getComment());
			}
		}
	}

	/**
	 * 
	 * 说明：1030 模块设置两图viewpager的ViewPager4横
	 */
	private void setShoppingPager1030(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		MyShoppingPagerAdapter myViewPagerAdapter1030;
		// 在线商铺1030模块，两图轮播viewpager
		int size = (int) (imagesUrl.length / 2.0);
		ArrayList<View> images = new ArrayList<View>();
		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1030_item, null);
			ImageView model_1030_first_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1030_first_img);
			ImageView model_1030_second_img = (ImageView) shoppingViewpager
					.findViewById(R.id.model_1030_second_img);

			// 设置图片宽高
			setViewHight(model_1030_first_img, 2.4615384);// 大宽高比
			setViewHight(model_1030_second_img, 2.4615384);// 大宽高比
			if (i * 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 2], model_1030_first_img,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 2 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 2 + 1], model_1030_second_img,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1030_first_img);
			mModels.add(model_1030_second_img);
			// Slot j on page i reads details entry i * 2 + j; only the first min(details.size(),
			// 2) slots get a listener.
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
				}

			}
			images.add(shoppingViewpager);
		}
		myViewPagerAdapter1030 = new MyShoppingPagerAdapter(TraderActivity.this, images, imagesUrl);// 包含item商品图片
		// The pager shares the 2.4615384 ratio set on its two item images.
		setViewHight(viewPager1030, 2.4615384);
		viewPager1030.setAdapter(myViewPagerAdapter1030);
	}

	/**
	 * 
	 * 说明：1013 模块设置3图轮播viewpager
	 */
	private void setShoppingPager1013(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1013模块，三图轮播viewpager
		MyShoppingPagerAdapter myViewPagerAdapter1013;
		// Rounds up so a partial last page still appears. For example, 7 urls give 3 pages, the
		// last holding only the seventh image; slots past the last url get no image loaded.
		int size = (int) Math.ceil(imagesUrl.length / 3.0);
		ArrayList<View> images = new ArrayList<View>();

		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1013_item, null);
			ImageView model_1013_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_1013_iv1);
			ImageView model_1013_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_1013_iv2);
			ImageView model_1013_iv3 = (ImageView) shoppingViewpager.findViewById(R.id.model_1013_iv3);

			if (i * 3 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3], model_1013_iv1,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 1], model_1013_iv2,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 2], model_1013_iv3,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1013_iv1);
			mModels.add(model_1013_iv2);
			mModels.add(model_1013_iv3);
			// Only the first min(details.size(), 3) slots of each page get a height and a click
			// listener. Slot j on page i reads details entry i * 3 + j, so details must reach that
			// index on every page built.
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					setViewHight(mModels.get(j), 2.56);
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
				}

			}

			images.add(shoppingViewpager);
		}
		myViewPagerAdapter1013 = new MyShoppingPagerAdapter(this, images, imagesUrl);// 包含商品图片
		// The pager uses the same 2.56 ratio as its item images.
		setViewHight(viewPager1013, 2.56);
		viewPager1013.setAdapter(myViewPagerAdapter1013);
	}

	/**
	 * 
	 * 说明：1043设置 2图模块
	 */
	private void setShoppingPager1043(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1043模块，两图轮播viewpager
		MyShoppingPagerAdapter myViewPagerAdapter1043;
		// Rounds up at two images per page, so 5 urls give 3 pages.
		int size = (int) Math.ceil(imagesUrl.length / 2.0);
		ArrayList<View> images = new ArrayList<View>();

		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1043_item, null);
			ImageView model_1043_first_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1043_first_img);
			ImageView model_1043_second_img = (ImageView) shoppingViewpager
					.findViewById(R.id.model_1043_second_img);
			if (i * 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 2], model_1043_first_img,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 2 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 2 + 1], model_1043_second_img,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1043_first_img);
			mModels.add(model_1043_second_img);
			// Slot j on page i reads details entry i * 2 + j; only the first min(details.size(),
			// 2) slots get a listener.
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
				}

			}

			images.add(shoppingViewpager);
		}
		myViewPagerAdapter1043 = new MyShoppingPagerAdapter(this, images, imagesUrl);
		setViewHight(viewPager1043, 2.14);
		viewPager1043.setAdapter(myViewPagerAdapter1043);

	}

	private MyShoppingPagerAdapter myViewPagerAdapter1045;

	/**
	 * 
	 * 说明：     	1045 设置 3图模块viewpager设置
	 */
	private void setShoppingPager1045(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1045模块，三图轮播viewpager
		int size = (int) Math.ceil(imagesUrl.length / 3.0);
		ArrayList<View> images1045 = new ArrayList<View>();

		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1045, null);
			ImageView model_1045_first_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1045_first_img);
			ImageView model_1045_second_img = (ImageView) shoppingViewpager
					.findViewById(R.id.model_1045_second_img);
			ImageView model_1045_third_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1045_third_img);
			if (i * 3 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3], model_1045_first_img,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 1], model_1045_second_img,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 2], model_1045_third_img,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1045_first_img);
			mModels.add(model_1045_second_img);
			mModels.add(model_1045_third_img);
			// Slot j on page i reads details entry i * 3 + j; only the first min(details.size(),
			// 3) slots get a height and a listener.
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					setViewHight(mModels.get(j), 2.29);
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
				}

			}

			images1045.add(shoppingViewpager);
		}
		myViewPagerAdapter1045 = new MyShoppingPagerAdapter(this, images1045, imagesUrl);// 包含商品图片
		// The pager shares the 2.29 ratio set on its item images.
		setViewHight(viewPager1045, 2.29);
		viewPager1045.setAdapter(myViewPagerAdapter1045);

	}

	private MyShoppingPagerAdapter myViewPagerAdapter1041;

	/**
	 * 
	 * 说明：1041设置 单图模块
	 */
	private void setShoppingPager1041(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1041单图轮播viewpager
		int size = imagesUrl.length;
		ArrayList<View> images1041 = new ArrayList<View>();
		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.model_1041_item, null);
			ImageView model_1041_item_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1041_item_img);
			if (i < imagesUrl.length)
			{
				// 设置图片宽高
				setViewHight(model_1041_item_img, 4.87);
				ImageLoader.getInstance().displayImage(imagesUrl[i], model_1041_item_img,
						MyApplication.traderimageLoadingListener);
			}

			// There is one page per url, and page i reads details entry i, so details needs at
			// least as many entries as imagesUrl.
			model_1041_item_img.setOnClickListener(new TradeItemClick(details.get(i)));
			images1041.add(shoppingViewpager);
		}
		myViewPagerAdapter1041 = new MyShoppingPagerAdapter(this, images1041, imagesUrl);// 包含商品图片
		viewPager1041.setAdapter(myViewPagerAdapter1041);

	}

	/**
	 * 
	 * 说明：1033 模块设置5图模块viewpager
	 */
	private void setShoppingPager1033(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		MyShoppingPagerAdapter myViewPagerAdapter1033;
		// Rounds up at five images per page, so 12 urls give 3 pages.
		int size = (int) Math.ceil(imagesUrl.length / 5.0);
		ArrayList<View> images1033 = new ArrayList<View>();
		for (int i = 0; i < size; i++)
		{ // 需要次数
			View view1033 = LayoutInflater.from(mContext).inflate(R.layout.model_1033, null);
			ImageView model_1033_iv1 = (ImageView) view1033.findViewById(R.id.model_1033_iv1);
			ImageView model_1033_iv2 = (ImageView) view1033.findViewById(R.id.model_1033_iv2);
			ImageView model_1033_iv3 = (ImageView) view1033.findViewById(R.id.model_1033_iv3);
			ImageView model_1033_iv4 = (ImageView) view1033.findViewById(R.id.model_1033_iv4);
			ImageView model_1033_iv5 = (ImageView) view1033.findViewById(R.id.model_1033_iv5);

			if (i * 5 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5], model_1033_iv1,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 5 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 1], model_1033_iv2,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 5 + 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 2], model_1033_iv3,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 5 + 3 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 3], model_1033_iv4,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 5 + 4 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 5 + 4], model_1033_iv5,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_1033_iv1);
			mModels.add(model_1033_iv2);
			mModels.add(model_1033_iv3);
			mModels.add(model_1033_iv4);
			mModels.add(model_1033_iv5);
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					// The first slot gets half the ratio of the other four (1.230769 against
					// 2.461538).
					if (j == 0)
					{
						setViewHight(mModels.get(j), 1.230769);
					}
					else
					{
						setViewHight(mModels.get(j), 2.461538);
					}

					// Slot j on page i reads details entry i * 5 + j; only the first
					// min(details.size(), 5) slots get a height and a listener.
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 5 + j)));
				}
			}
			images1033.add(view1033);
		}
		myViewPagerAdapter1033 = new MyShoppingPagerAdapter(TraderActivity.this, images1033, imagesUrl);// 包含item商品图片
		setViewHight(viewPager1033, 1.25);
		viewPager1033.setAdapter(myViewPagerAdapter1033);
	}

	private PreTraderHomeViewPagerAdapter viewPagerAdapter1021;

	/**
	 * 
	 * 说明：     1021 设置 3图模块轮播的viewpager
	 */
	private void setShoppingPager1021(String[] imagesUrl, List<NewTradeModelInfoDetail> details)
	{
		// 在线商铺1021模块，三图轮播viewpager
		int size = (int) (imagesUrl.length / 3.0);
		ArrayList<View> images1021 = new ArrayList<View>();
		for (int i = 0; i < size; i++)
		{ // 需要次数
			View shoppingViewpager = getLayoutInflater().inflate(R.layout.pretrader_home_page_model_item, null);
			ImageView model_eighteen_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_one);
			ImageView model_eighteen_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_two_image_two);
			ImageView model_eighteen_iv3 = (ImageView) shoppingViewpager
					.findViewById(R.id.model_two_image_three);
			if (i * 3 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3], model_eighteen_iv1,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 1 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 1], model_eighteen_iv2,
						MyApplication.traderimageLoadingListener);
			}
			if (i * 3 + 2 < imagesUrl.length)
			{
				ImageLoader.getInstance().displayImage(imagesUrl[i * 3 + 2], model_eighteen_iv3,
						MyApplication.traderimageLoadingListener);
			}
			List<ImageView> mModels = new ArrayList<ImageView>();
			mModels.add(model_eighteen_iv1);
			mModels.add(model_eighteen_iv2);
			mModels.add(model_eighteen_iv3);
			// Slot j on page i reads details entry i * 3 + j; only the first min(details.size(),
			// 3) slots get a height and a listener.
			for (int j = 0; j < details.size(); j++)
			{
				if (j < mModels.size())
				{
					setViewHight(mModels.get(j), 4.0);
					mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
				}

			}
			images1021.add(shoppingViewpager);
		}
		viewPagerAdapter1021 = new PreTraderHomeViewPagerAdapter(this, images1021, imagesUrl);// 包含商品图片
		viewPager1021.setAdapter(viewPagerAdapter1021);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		rl_baseactivity_search.setOnClickListener(this);
		iv_fab_search.setOnClickListener(this);
		ft_toolbar.setOnAnimStateChangedListener(new FloatingToolbar.OnFloatingToolbarAnimStateChangedListener()
		{

			@Override
			public void onStartHide()
			{
			}

			@Override
			public void onStartShow()
			{
			}

			@Override
			public void onEndHide()
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) request_data_btn
						.getLayoutParams();
				// The bottom margin is 65 dp with the toolbar hidden and 115 dp once it is shown,
				// lifting the reload button 50 dp. btn_rightByLeft is hidden and shown along with
				// the toolbar.
				layoutParams.rightMargin = Util.dip2px(mContext, 5);
				layoutParams.bottomMargin = Util.dip2px(mContext, 65);
				request_data_btn.setLayoutParams(layoutParams);
				btn_rightByLeft.setVisibility(View.GONE);
			}

			@Override
			public void onEndShow()
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) request_data_btn
						.getLayoutParams();
				layoutParams.rightMargin = Util.dip2px(mContext, 5);
				layoutParams.bottomMargin = Util.dip2px(mContext, 115);
				request_data_btn.setLayoutParams(layoutParams);
				btn_rightByLeft.setVisibility(View.VISIBLE);
			}
		});
		/** 影腾任务中心 */
		lv_right.setOnClickListener(this);
		btn_rightByLeft.setOnClickListener(this);
		/** 影腾商品搜索 */
		rll_search.setOnClickListener(this);
		et_baseactivity_search.setOnClickListener(this);

		// 重新请求数据
		request_data_btn.setOnClickListener(this);
		img_skipshoppingcart.setOnClickListener(this);
		/** 返回顶部 */
		img_skiptop.setOnClickListener(this);

		listView.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				switch (scrollState)
				{
				// 当列表滚动停止，恢复标题输入框&搜索模块
					case OnScrollListener.SCROLL_STATE_IDLE:
						// 获取滑动距离
						lastY = getScrollY();
						WindowManager wm = getWindowManager();
						int height = wm.getDefaultDisplay().getHeight();
						// Compares the offset with the full display height: past one screen calls
						// restore, within the first screen calls change.
						if (lastY > height)
						{
							viewChanger.restore();
						}
						else
						{
							viewChanger.change();
						}
						ImageLoader.getInstance().resume();
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						ImageLoader.getInstance().resume();
						break;
					// Image loading is paused only while flinging; idle and touch scrolling both
					// resume it, so deferred loads start once the list slows to a touch scroll or
					// stops.
					case OnScrollListener.SCROLL_STATE_FLING:
						// 停止加载图片
						ImageLoader.getInstance().pause();
						break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// 获取滑动距离
				lastY = getScrollY();

				// Hides above the threshold but shows again only 100 px below it. With a threshold
				// of 600 it hides past 600 and reappears below 500, so small movements around the
				// threshold do not toggle it back and forth.
				if (lastY > ft_toolbar.getThreshold())
				{
					// The state checks keep a hide that is running or already done from being
					// started again.
					if (ft_toolbar.isShowed() && !ft_toolbar.isDismissing())
					{
						ft_toolbar.dismiss();

					}
				}
				else
				{
					// 往下滑动滑动条小于一定数值时,悬浮按钮要显示出来
					if (lastY < ft_toolbar.getThreshold() - 100)
					{
						// Likewise, a show that is running or already done is not restarted.
						if (!ft_toolbar.isShowed() && !ft_toolbar.isShowing())
						{
							ft_toolbar.showEasy();
						}
					}

				}

			}
		});

	}

	/**
	 * 
	 * 说明：    获取当前的listview的顶部的距离位置
	 */
	public int getScrollY()
	{
		int itemheight = 0;
		View c = listView.getChildAt(0);
		// An empty list has no child, so the offset is 0.
		if (c == null)
		{
			itemheight = 0;
		}
		else
		{
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = c.getTop();
			// Offset of the list from its top, assuming rows above share the first visible row's
			// height. With first visible position 3, a 200 px row and top -50, the result is 50 +
			// 600 = 650.
			itemheight = -top + firstVisiblePosition * c.getHeight();
		}
		return itemheight;
	}

}
