/*
 * Feeds the friend list view from a list of SortModel that must already be in sort-letter order.
 * Each row shows the friend's name, signature and picture, and shows a letter heading only above
 * the first friend of each letter. One FinalBitmap, set to show the default head picture while
 * loading and when loading fails, loads every picture.
 */
package com.telsaren.TddPay.activity.life.example.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * Friends in sort-letter order; the first friend of each letter shows the letter above it.
 */
public class SortAdapter extends BaseAdapter {

	public List<SortModel> list;
	private final Context mContext;
	private final FinalBitmap fb;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
		fb = FinalBitmap.create(mContext);
		fb.configLoadingImage(R.drawable.defual_userhead);
		fb.configLoadfailImage(R.drawable.defual_userhead);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		SortModel model = list.get(position);
		// The list view passes back a row for reuse when it has one, so every part of the row is
		// set again below.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.life_friend_item, null);
		}
		TextView catalog = (TextView) view.findViewById(R.id.catalog);
		String letter = model.getSortLetters();
		// Comparing each letter with the previous item's is what groups the headings: for the
		// letters A, A, B, the heading shows on rows 0 and 2 only.
		if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(letter);
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.name_tv)).setText(model.getName());
		((TextView) view.findViewById(R.id.signature_tv)).setText(model.getSignature());
		ImageView header = (ImageView) view.findViewById(R.id.touxiang_img);
		if (model.getHeaderImg() != null && !model.getHeaderImg().equals("")) {
			fb.display(header, model.getHeaderImg());
		} else {
			// Setting the default picture here keeps a reused row from showing the previous
			// friend's picture.
			header.setImageResource(R.drawable.defual_userhead);
		}
		return view;
	}
}
