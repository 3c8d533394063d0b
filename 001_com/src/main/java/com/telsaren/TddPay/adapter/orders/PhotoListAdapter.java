/*
 * Feeds one group's photo list, mixing photo rows drawn by UploadViewHolder with a take-picture
 * row drawn by TakePictureViewHolder. getItemViewType picks the kind from each bean's isPhoto flag
 * and stores it in the shared viewType field. getView then builds a new holder for a fresh row or
 * takes the holder from a recycled row's tag, and binds the bean to it. setData swaps the whole
 * list and asks the list to redraw.
 */
package com.telsaren.TddPay.adapter.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telsaren.TddPay.adapter.NewGoodsEvaluationAdapter;
import com.telsaren.TddPay.adapter.holder.shopping.ListBaseViewHolder;
import com.telsaren.TddPay.adapter.holder.shopping.TakePictureViewHolder;
import com.telsaren.TddPay.adapter.holder.shopping.UploadViewHolder;
import com.telsaren.TddPay.bean.PhotoBean;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
	private List<PhotoBean> photoBeanList;
	private NewGoodsEvaluationAdapter mAdapter;
	public static final int VIEW_TYPE_PHOTO = 1;
	public static final int VIEW_TYPE_TAKE_PICTURE = 2;
	/**
	 * Shared between getItemViewType and getView; a null item makes getItemViewType return
	 * whatever value was stored last, starting from the take-picture type.
	 */
	private int viewType = VIEW_TYPE_TAKE_PICTURE;
	private LayoutInflater mInflater;
	private Context mContext;
	private ListView listView;
	private View vDissmiss;

	private int groupPosition;

	public PhotoListAdapter(Context mContext, List<PhotoBean> photoBeanList,
			View vDissmiss, NewGoodsEvaluationAdapter mAdapter,
			ListView listView, int groupPosition) {
		mInflater = LayoutInflater.from(mContext);
		this.photoBeanList = photoBeanList;
		this.mContext = mContext;
		this.vDissmiss = vDissmiss;
		this.mAdapter = mAdapter;
		this.listView = listView;
		this.groupPosition = groupPosition;
	}

	public void setData(List<PhotoBean> photoBeanList) {
		this.photoBeanList = photoBeanList;
		// Redraws every row; photo holders that see a new bean not yet uploaded start its upload.
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// A ListView needs view types in the range 0 to count-1; a count of 3 keeps both types, 1
		// and 2, in range, and 0 is never returned.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		PhotoBean photoBean = getItem(position);
		if (photoBean != null) {
			if (photoBean.isPhoto()) {
				viewType = VIEW_TYPE_PHOTO;
			} else {
				viewType = VIEW_TYPE_TAKE_PICTURE;
			}
		}
		return viewType;
	}

	@Override
	public int getCount() {
		return photoBeanList == null ? 0 : photoBeanList.size();
	}

	@Override
	public PhotoBean getItem(int position) {
		// A null list gives null; a position outside the list throws IndexOutOfBoundsException
		// from List.get.
		return photoBeanList == null ? null : photoBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewType = getItemViewType(position);
		ListBaseViewHolder<PhotoBean> holder = null;
		if (convertView == null) {
			switch (viewType) {
			case VIEW_TYPE_PHOTO:
				// The holder keeps this position for as long as the row is reused.
				holder = new UploadViewHolder(mContext, mInflater, position,
						mAdapter, this.listView,groupPosition);
				convertView = holder.getHolderView();
				break;
			case VIEW_TYPE_TAKE_PICTURE:
				holder = new TakePictureViewHolder(mContext, mInflater,
						vDissmiss,groupPosition);
				convertView = holder.getHolderView();
				break;
			}
		} else {
			// A ListView hands back only views of the same type, so the tag holds a holder of the
			// matching class.
			switch (viewType) {
			case VIEW_TYPE_PHOTO:
				holder = (UploadViewHolder) convertView.getTag();
				break;
			case VIEW_TYPE_TAKE_PICTURE:
				holder = (TakePictureViewHolder) convertView.getTag();
				break;
			}
		}

		PhotoBean photoBean = getItem(position);
		// A null bean leaves the row as it is, without binding.
		if (photoBean != null) {
			holder.bindHolderView(photoBean);
		}
		return convertView;
	}

}
