/*
 * Builds a strip of equally weighted navigation images from the columns of a GetPageUniteOriented
 * and reacts to taps on them. UpdateHolderView rebuilds the strip with taps off. It then posts a
 * task to the bitmap thread pool whose only job is to send FINISHED to mImgHandler. The handler
 * paints the first entry bright and the rest dark, and turns clickability on. A tap repaints the
 * strip around the tapped index and passes the column's parsed type and URL to the page-refresh
 * listener. All three paths read mColumn by position, so the strip's children must stay
 * index-aligned with it.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.GetPageUniteOriented;
import com.telsaren.TddPay.bean.GetPageUniteOrientedColumn;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;

import java.util.List;

/**
 * 统一的视图,顶部部分的导航条
 *
 */
public class EventsTopNaviHolder extends BaseHolder<GetPageUniteOriented> {
	protected static final int FINISHED = 0x00;
	private View mRootView;
	private LinearLayout ll_tabs;
	private List<GetPageUniteOrientedColumn> mColumn;
	private ImageView iv_item;
	private String parentViewFloatId;
	private String parentViewPageId;
	/**
	 * 顶部导航栏
	 */
	public static final int TOP_NAVI = 1;
	/**
	 * 底部导航栏
	 */
	public static final int BOTTOM_NAVI = 2;
	private int mType = TOP_NAVI;
	public static final String TAG = "EventsTopNaviHolder";
	/**
	 * Counts reportFinished calls; it is compared against the number of columns.
	 */
	private int finishedCount = 0;
	/**
	 * 最后一个导航图片View
	 */
	private View mLastNaviView;
	/**
	 * 所有图片加载完成监听器
	 */
	private OnAllImageLoadedListener mOnAllImageLoadedListener;
	private OnCurrentPageRefreshListener mOnCurrentPageRefreshListener;
	private Handler mImgHandler;
	public EventsTopNaviHolder(int type,OnCurrentPageRefreshListener listener){
		this.mType = type;
		this.mOnCurrentPageRefreshListener = listener;
		// A Handler built with no Looper argument binds to the looper of the thread running the
		// constructor, so handleMessage runs there. It ignores the message content and only reacts
		// to being delivered.
		this.mImgHandler = new Handler (){
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				int childCount = ll_tabs.getChildCount();
				if(childCount>0){
					// Index 0 gets its bright image and every later index its dark image, matched
					// to mColumn by position; the loop below starts at 1 so index 0 is not
					// repainted dark.
					ImageUtil.getInstance().setBackground(MyApplication.getContext(),mColumn.get(0).getMrImage(), (ImageView) ll_tabs.getChildAt(0));
					ll_tabs.getChildAt(0).setClickable(true);
				}
				if(1 < childCount){
					for(int i=1;i<childCount;i++){
						ImageUtil.getInstance().setBackground(MyApplication.getContext(),mColumn.get(i).getDarkMrImage(), (ImageView) ll_tabs.getChildAt(i));
						ll_tabs.getChildAt(i).setClickable(true);
					}
				}
			}
			
		};
	}
	@Override
	protected View initHolderView() {
		mRootView = View.inflate(ApplicationContext.getContext(),
				R.layout.layout_events_top_navi, null);
		ll_tabs = (LinearLayout) mRootView.findViewById(R.id.ll_top_navi_tabs);
		return mRootView;
	}

	@Override
	protected void UpdateHolderView(GetPageUniteOriented data) {
		parentViewFloatId = data.getFloatId();
		parentViewPageId = data.getPageId();
		mColumn = data.getColumn();
		int size = mColumn.size();
		/**
		 * 初始化的时候先把第一个导航的显示亮色，另外一个都显示灰色。用户操作时候会及时更新背景色。
		 */
		ThreadPoolProxyFactory.getBitmapThreadPoolProxy().execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread and only hands control back to mImgHandler, which does the
				// painting on its own thread.
				mImgHandler.sendEmptyMessage(FINISHED);
			}
		});		
		// Old entries are dropped first, so a rebound holder shows exactly size entries.
		ll_tabs.removeAllViews();
		for (int i = 0; i < size; i++) {
			View curView = View.inflate(ApplicationContext.getContext(),R.layout.item_events_top_navi, null);
			iv_item = (ImageView) curView.findViewById(R.id.iv_item_events_top_navi);
			GetPageUniteOrientedColumn itemData = mColumn.get(i);
			if (parentViewPageId.equals(itemData.getPageIds())) {// 判断是否是当前页面的导航项
				itemData.getMrImage();
			} else {
				itemData.getDarkMrImage();
			}
			// Each listener captures its own index and column, so a tap knows its position without
			// looking the view up.
			iv_item.setOnClickListener(new MyOnClickListener(i, itemData));
			// Starts non-clickable; mImgHandler later switches clickability on for each child.
			iv_item.setClickable(false);
			ll_tabs.addView(curView);
			// 按权重平分空间，高度填满
			LinearLayout.LayoutParams curLp = (LinearLayout.LayoutParams) curView.getLayoutParams();
			// Layout params are read only after addView because the view was inflated with no
			// parent and gets LinearLayout params when added. Weight 1 gives each entry an equal
			// share, e.g. four entries take a quarter each.
			curLp.weight = 1;
			curLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
			curView.setLayoutParams(curLp);
		}
	}
	private class MyOnClickListener implements View.OnClickListener{
		private int mIndex;
		private GetPageUniteOrientedColumn mData;
		public MyOnClickListener(int i,GetPageUniteOrientedColumn data){
			mIndex = i;
			mData = data;
		}
		@Override
		public void onClick(View v) {
			int childCount = ll_tabs.getChildCount();
			/**
			 * 在点击的时候，先把点击项设为亮色，其余设为灰色
			 */
			for(int i=0;i<childCount;i++){
				// The tapped index is painted bright and every other index dark, so exactly one
				// entry is highlighted after a tap.
				if(i == mIndex){
					ImageUtil.getInstance().setBackground(MyApplication.getContext(),mColumn.get(i).getMrImage(), (ImageView) ll_tabs.getChildAt(i));
				}else{
					ImageUtil.getInstance().setBackground(MyApplication.getContext(),mColumn.get(i).getDarkMrImage(), (ImageView) ll_tabs.getChildAt(i));
				}
			}
			String uiOrWeb = mData.getUiOrWeb();
			int type;
			try {
				// uiOrWeb must be a decimal integer. If it is not, the catch below logs it and the
				// listener is not called, though the highlight above has already changed.
				type = Integer.parseInt(uiOrWeb);
				LogHelper.d(TAG, "EventsTopNaviHolder:MyOnClickListener:type:"+type+";url:"+mData.getUrl());
				mData.getUrl();
				if (mOnCurrentPageRefreshListener != null) {
					mOnCurrentPageRefreshListener.onCurrentPageRefresh(type,mData.getUrl());
				}
			} catch (NumberFormatException e) {
				LogHelper.w(TAG, "EventsTopNaviHolder:iv_item:uiOrWeb无法解析:"+uiOrWeb);
				e.printStackTrace();
			}
			
		}
		
	}
	/**
	 * Synchronized so concurrent calls each increment the count once. The listener fires when the
	 * count equals the column count exactly: with three columns, the third call fires. With no
	 * listener set, the count still advances.
	 */
	protected synchronized void reportFinished() {
		
		finishedCount++;
		if (finishedCount == mColumn.size() && mOnAllImageLoadedListener != null) {
			mOnAllImageLoadedListener.onAllImageLoaded(mLastNaviView);
		}
	}

	/**
	 * 设置所有图片加载完成时候回调监听器
	 * 
	 * @param onAllImageLoadedListener
	 */
	public void setOnAllImageLoadedListener(OnAllImageLoadedListener onAllImageLoadedListener) {
		this.mOnAllImageLoadedListener = onAllImageLoadedListener;
	}

	/**
	 * 设置当前页面刷新的时候监听器
	 * 
	 * @param onCurrentPageRefreshListener
	 */
	public void setOnCurrentPageRefreshListener(OnCurrentPageRefreshListener onCurrentPageRefreshListener) {
		this.mOnCurrentPageRefreshListener = onCurrentPageRefreshListener;
	}

	/**
	 * 点击刷新当前页面的监听器。
	 * 左边一个是页面导航的type值
	 * 右边一个是url
	 *
	 */
	public interface OnCurrentPageRefreshListener {
		public void onCurrentPageRefresh(int type,String url);
	}

	/**
	 * Binds the data first, then stores the last view and the listener that reportFinished hands
	 * on.
	 */
	public void bindHolderView(GetPageUniteOriented mNaviData,View lastNaviView,OnAllImageLoadedListener onAllImageLoadedListener){
		bindHolderView(mNaviData);
		this.mLastNaviView = lastNaviView;
		this.mOnAllImageLoadedListener = onAllImageLoadedListener;
	}
	/**
	 *
	 * 所有图片加载完成的监听器
	 */
	public interface OnAllImageLoadedListener{
		public void onAllImageLoaded(View lastNaviView);
	}
}
