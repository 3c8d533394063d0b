package com.telsaren.TddPay.activity.life.example.waterflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.example.waterflow.internal.PLA_AdapterView;

/**
 * The chest lists of the life screens: a refresh row above the items and a load-more row below
 * them. Tapping the top row asks the listener to refresh, tapping the bottom row to load more,
 * each while it is enabled; the top row shows the time of the last refresh. The items are laid
 * out one a row, whatever column count the screens set.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public static int DEFAULT_COLUMN_NUMBER = 2;
	public static int mColumnNumber = 2;

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean pullRefresh = true;
	private boolean pullLoad = false;
	private boolean refreshing, loading;
	private String footerText;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context);
		footer = row(context);
		footerText = context.getString(R.string.xlistview_footer_hint_normal);
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullRefresh && !refreshing && listener != null) {
					refreshing = true;
					header.setText(R.string.xlistview_header_hint_loading);
					listener.onRefresh();
				}
			}
		});
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoad && !loading && listener != null) {
					loading = true;
					footer.setText(R.string.xlistview_header_hint_loading);
					listener.onLoadMore();
				}
			}
		});
		header.setText(R.string.xlistview_header_hint_normal);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
	}

	private static TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		header.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setText(footerText);
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText(R.string.xlistview_header_hint_normal);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(footerText);
	}

	public void setRefreshTime(String time) {
		header.setText(getContext().getString(R.string.xlistview_header_hint_normal) + " " + time);
	}

	/** The load-more row shows no time. */
	public void setLoadTime(String time) {
	}

	public void setFooterNormalText(String text) {
		footerText = text;
		footer.setText(text);
	}

	/** Takes the refresh row away for good. */
	public void removehead() {
		removeHeaderView(header);
	}

	/** Takes the load-more row away for good. */
	public void removefoot() {
		removeFooterView(footer);
	}
}
