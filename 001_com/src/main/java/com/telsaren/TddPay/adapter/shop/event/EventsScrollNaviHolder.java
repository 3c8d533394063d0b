/*
 * Shows the response columns as a horizontal, selectable list backed by Template1063ListAdapter,
 * plus a down icon that appears only for longer lists. initHolderView builds the list once, and
 * UpdateHolderView feeds it data and wires the click handlers. A tap on a column that is not
 * already selected marks it selected and reports it through OnEventsScrollListener.
 * setScrollPosition lets callers move the selection from outside without triggering that callback.
 */
package com.telsaren.TddPay.adapter.shop.event;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.FloatNaviColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetPageUniteOriented;
import com.telsaren.TddPay.shop.template.adapter.Template1063ListAdapter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

public class EventsScrollNaviHolder extends BaseHolder<RespGetPageUniteOriented> {

    private ImageView iv_events_scroll_navi_down;
    private RecyclerView rv_events_scroll_navi_list;
    private View rootView;
    private OnEventsScrollListener onEventScrollListener;
    private Template1063ListAdapter template1063ListAdapter;

    @Override
    protected View initHolderView() {
        rootView = LayoutInflater.from(ApplicationContext.getContext()).inflate(R.layout.layout_events_scroll_navi, null);
        iv_events_scroll_navi_down = (ImageView) rootView.findViewById(R.id.iv_events_scroll_navi_down);
        rv_events_scroll_navi_list = (RecyclerView) rootView.findViewById(R.id.rv_events_scroll_navi_list);
        // Horizontal, not reversed, so columns run left to right in list order.
        rv_events_scroll_navi_list.setLayoutManager(new LinearLayoutManager(ApplicationContext.getContext(), LinearLayoutManager.HORIZONTAL, false));
        template1063ListAdapter = new Template1063ListAdapter(ApplicationContext.getContext());
        rv_events_scroll_navi_list.setAdapter(template1063ListAdapter);

        return rootView;
    }

    @Override
    protected void UpdateHolderView(RespGetPageUniteOriented data) {
//      数据不少于6条时，显示下拉图标
        if (data.column.size() >= 6) {
            iv_events_scroll_navi_down.setVisibility(View.VISIBLE);
        } else {
            iv_events_scroll_navi_down.setVisibility(View.GONE);
        }

        template1063ListAdapter.set(data.column);

        // Set again on every update; each call replaces the previous handler.
        template1063ListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // A tap on the column that is already selected is ignored, so the listener hears
                // only real changes.
                if (template1063ListAdapter.getSelectPosition() != position) {
                    FloatNaviColumn model = (FloatNaviColumn) data;
                    template1063ListAdapter.setSelectPosition(position);

                    // No null check: setOnEventScrollListener must be called before the first tap,
                    // or before the down icon is tapped.
                    onEventScrollListener.onScrollListener(model, position);
                }
            }
        });

        iv_events_scroll_navi_down.setOnClickListener(new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                onEventScrollListener.showPullUpView();
            }
        });
    }

    /**
     * Updates the highlight and scrolls to position, but does not call onScrollListener.
     */
    public void setScrollPosition(int position) {
        template1063ListAdapter.setSelectPosition(position);
        rv_events_scroll_navi_list.smoothScrollToPosition(position);
    }

    public interface OnEventsScrollListener {
        void onScrollListener(FloatNaviColumn model, int position);

        void showPullUpView();
    }

    public void setOnEventScrollListener(OnEventsScrollListener onEventScrollListener) {
        this.onEventScrollListener = onEventScrollListener;
    }
}
