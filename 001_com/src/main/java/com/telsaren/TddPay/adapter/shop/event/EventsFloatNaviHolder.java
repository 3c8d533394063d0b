/*
 * Builds a row of equal-width image tabs from the columns of a response and reports the tapped
 * tab's decoded URL to a listener. UpdateHolderView clears the row, inflates one tab per column
 * and leaves each tab unclickable. It then queues a pool task whose only job is to send FINISHED
 * back to backgroundHandler. handleMessage then paints the first tab with its highlighted image
 * and the rest with their dark images, and enables all of them. A click repaints the same way
 * around the tapped index and forwards the URL. floatNaviColumns and ll_float_navi_tabs are shared
 * by all three paths, so list index i must match child i.
 */
package com.telsaren.TddPay.adapter.shop.event;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.factory.ThreadPoolProxyFactory;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.response.FloatNaviColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetPageUniteOriented;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class EventsFloatNaviHolder extends BaseHolder<RespGetPageUniteOriented> {
    public static final String TAG = "EventsFloatNaviHolder";
    /**
     * The only code sent to backgroundHandler; handleMessage never checks msg.what, so any message
     * to it repaints the tabs.
     */
    protected static final int FINISHED = 0;
    private View mRootView;
    private LinearLayout ll_float_navi_tabs;
    private ImageView iv_item;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that runs this constructor, and handleMessage runs on that thread.
     */
    private Handler backgroundHandler;
    private OnEventsCurrentPageRefreshListener mOnCurrentPageRefreshListener;
    /**
     * Holds the columns of the last bound response; each index here addresses the tab child at the
     * same index.
     */
    private List<FloatNaviColumn> floatNaviColumns;

    public EventsFloatNaviHolder(OnEventsCurrentPageRefreshListener mOnCurrentPageRefreshListener) {
        this.mOnCurrentPageRefreshListener = mOnCurrentPageRefreshListener;

        backgroundHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Uses the number of tabs actually added rather than the list size, so it covers
                // exactly the tabs that exist when the message is handled.
                int childCount = ll_float_navi_tabs.getChildCount();
                if (childCount > 0) {
                    // Child 0 gets mrImage as the default selection. Tabs become clickable only
                    // here, so taps made before FINISHED is handled do nothing.
                    ImageUtil.getInstance().setBackground(ApplicationContext.getContext(), floatNaviColumns.get(0).mrImage, (ImageView) ll_float_navi_tabs.getChildAt(0));
                    ll_float_navi_tabs.getChildAt(0).setClickable(true);
                }
                if (1 < childCount) {
                    for (int i = 1; i < childCount; i++) {
                        ImageUtil.getInstance().setBackground(ApplicationContext.getContext(), floatNaviColumns.get(i).darkMrImage, (ImageView) ll_float_navi_tabs.getChildAt(i));
                        ll_float_navi_tabs.getChildAt(i).setClickable(true);
                    }
                }
            }
        };
    }

    @Override
    protected View initHolderView() {
        mRootView = View.inflate(ApplicationContext.getContext(), R.layout.layout_events_float_navi, null);
        ll_float_navi_tabs = (LinearLayout) mRootView.findViewById(R.id.ll_float_navi_tabs);
        return mRootView;
    }

    @Override
    protected void UpdateHolderView(RespGetPageUniteOriented data) {
        floatNaviColumns = data.column;
        int size = floatNaviColumns.size();
        // Clears the tabs of any earlier bind so that rebinding replaces them instead of
        // appending.
        ll_float_navi_tabs.removeAllViews();

        // The task only sends FINISHED. When this method runs on the handler's thread, the message
        // cannot be handled until the method returns, so the loop below has already added every
        // tab.
        ThreadPoolProxyFactory.getBitmapThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
            backgroundHandler.sendEmptyMessage(FINISHED);
            }
        });

        for (int i = 0; i < size; i++) {
            View curView = View.inflate(ApplicationContext.getContext(), R.layout.item_events_float_navi, null);
            iv_item = (ImageView) curView.findViewById(R.id.iv_item_events_float_navi);
            FloatNaviColumn itemData = floatNaviColumns.get(i);

            iv_item.setOnClickListener(new MyOnClickListener(i, itemData));
            // Kept disabled until handleMessage has set the starting images.
            iv_item.setClickable(false);
            ll_float_navi_tabs.addView(curView);
            // LayoutParams are read only after addView, because a view inflated with a null root
            // has none until the LinearLayout generates them.
            LinearLayout.LayoutParams curLp = (LinearLayout.LayoutParams) curView.getLayoutParams();
            // Weight 1 splits the row evenly: with 4 columns each tab gets a quarter of the width.
            curLp.weight = 1f;
            curLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            curView.setLayoutParams(curLp);
        }
    }

    /**
     * Captures the tab's index and column at bind time, so each tab knows its own position and
     * URL.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int mIndex;
        private FloatNaviColumn mData;

        public MyOnClickListener(int i, FloatNaviColumn data) {
            mIndex = i;
            mData = data;
        }

        @Override
        public void onClick(View v) {
            int childCount = ll_float_navi_tabs.getChildCount();

            // Example: tapping index 2 of 4 gives child 2 its mrImage and children 0, 1 and 3
            // their darkMrImage.
            for (int i = 0; i < childCount; i++) {
                if (i == mIndex) {
                    ImageUtil.getInstance().setBackground(ApplicationContext.getContext(), floatNaviColumns.get(i).mrImage, (ImageView) ll_float_navi_tabs.getChildAt(i));
                } else {
                    ImageUtil.getInstance().setBackground(ApplicationContext.getContext(), floatNaviColumns.get(i).darkMrImage, (ImageView) ll_float_navi_tabs.getChildAt(i));
                }
            }

            try {
                // The column URL is Base64; if decoding throws, the failure is logged and the
                // listener is not called.
                String url = StringConverter.decodeBase64(mData.url);
                if (mOnCurrentPageRefreshListener != null) {
                    mOnCurrentPageRefreshListener.onEventsCurrentPageRefresh(url);
                }
            } catch (UnsupportedEncodingException e) {
                LogHelper.w(TAG, "EventsFloatNaviHolder:url无法解析");
                e.printStackTrace();
            }
        }
    }

    public interface OnEventsCurrentPageRefreshListener {
        void onEventsCurrentPageRefresh(String url);
    }
}
