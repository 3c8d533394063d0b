/*
 * Backs a list of previously used transfer cards in which each row shows a bank logo, the bank
 * name and the card's last digits, and can be swiped sideways to reveal a delete button. The
 * hosting Activity supplies the data through setData and the row width through the constructor.
 * getView builds or reuses a row, fills it, and wires three handlers: a touch handler that snaps
 * the swipe open or closed, a click on the content that returns the chosen card to the caller, and
 * a delete click that hands the card id to CommonContactListActivity.updateUI.
 */
package com.telsaren.TddPay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.appreciationservice.supertransfer.CommonContactListActivity;
import com.telsaren.TddPay.bean.HistoryTransferUserCardListInfo;

import java.util.List;

public class CommonContactListAdapter extends BaseAdapter {
	/**
	 * Held by reference and may be null; every accessor treats null as an empty list.
	 */
	private  List<HistoryTransferUserCardListInfo> mListInfo;
	private Context mContext;
	/**
	 * Width in pixels given to each row's content area.
	 */
	private int mScreentWidth;

	public CommonContactListAdapter(Context mContext, int mScreentWidth) {
		this.mContext = mContext;
		this.mScreentWidth = mScreentWidth;
	}

	/**
	 * Only swaps the reference and does not notify, so the caller must call notifyDataSetChanged
	 * for the list to redraw.
	 */
	public void setData(List<HistoryTransferUserCardListInfo> mListInfo) {
		this.mListInfo = mListInfo;
	}

	@Override
	public int getCount() {
		return mListInfo != null ? mListInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the position is past the end or no data is set.
		return mListInfo != null && mListInfo.size() > position ? mListInfo.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.common_contact_list_item, parent, false);
			holder = new ViewHolder();
			holder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			holder.action = convertView.findViewById(R.id.ll_action);
			holder.btnDelete = (Button) convertView.findViewById(R.id.button1);
			holder.mBankImg = (ImageView) convertView.findViewById(R.id.bank_img);
			holder.mBankNameTv = (TextView) convertView.findViewById(R.id.bank_name_tv);
			holder.mBankNumTv = (TextView) convertView.findViewById(R.id.bank_num_tv);
			
			holder.btnDelete.setTag(position);
			holder.content = convertView.findViewById(R.id.ll_content);
			ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
			// The content view takes the full width passed in, so the action area starts past it
			// inside the horizontal scroll view.
			lp.width = mScreentWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 需要加载的数据,有则加载
		final int index = position;
		if (mListInfo != null && mListInfo.size() > position) {
			ImageLoader.getInstance().displayImage(mListInfo.get(position).getBankLogo(),
					holder.mBankImg);
			holder.mBankNameTv.setText(mListInfo.get(position).getBankName());
			// Shows the card number after the prefix meaning "last digits".
			holder.mBankNumTv.setText("尾号" + mListInfo.get(position).getCardNum());
		}
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean ret = false;
				switch (event.getAction()) {
				// When the finger lifts, the row snaps to fully open or fully closed depending on
				// how far it was dragged; for example, with a 200 px action area, a scroll of 90
				// closes it and a scroll of 120 opens it to 200.
				case MotionEvent.ACTION_UP:
					ViewHolder holder = (ViewHolder) v.getTag();
					int scrollX = holder.hSView.getScrollX();
					int actionW = holder.action.getWidth();
					if (scrollX < actionW / 2) {
						holder.hSView.smoothScrollTo(0, 0);
					} else {
						holder.hSView.smoothScrollTo(actionW, 0);
					}
					// Returning true consumes the release, so no other handler on the row receives
					// it.
					ret = true;
					break;
				}

				return ret;
			}
		});
		holder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the Intent that started the Activity, adds the holder name and full card
				// number, and returns it with RESULT_OK before finishing; mContext must therefore
				// be an Activity.
				Intent mIntent =((Activity) mContext).getIntent();
				mIntent.putExtra("holderName", mListInfo.get(index).getHolderName());
				mIntent.putExtra("completeCardNum", mListInfo.get(index).getCompleteCardNum());
				((Activity) mContext).setResult(Activity.RESULT_OK, mIntent);  
				((Activity) mContext).finish();
			}
		});
		// A reused row may still be swiped open from its previous item, so it is reset to closed
		// before being shown.
		if (holder.hSView.getScrollX() != 0) {
			holder.hSView.scrollTo(0, 0);
		}

		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 点删除的时候,找到该项并删除
				CommonContactListActivity mActivity = (CommonContactListActivity) mContext;
				if (mListInfo != null && mListInfo.size() > index) {
					mActivity.updateUI(mListInfo.get(index).getCardInfoId());
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		public HorizontalScrollView hSView;
		public View content;
		public View action;
		public Button btnDelete;
		private ImageView mBankImg;
		private TextView mBankNameTv;
		private TextView mBankNumTv;
	}
}
