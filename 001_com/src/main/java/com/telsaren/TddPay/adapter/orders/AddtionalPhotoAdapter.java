/*
 * Shows photos from a PhotoBean list in a ListView. getView reuses recycled rows through a
 * ViewHolder stored in the view's tag. Entries whose server path is empty, or is the literal
 * two-quote text, are hidden. Other entries show the bean's progress value and load the image
 * through ImageUtil. A null list is treated as zero rows.
 */
package com.telsaren.TddPay.adapter.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PhotoBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.view.Imageview.ProcessImageView;

import java.util.List;

public class AddtionalPhotoAdapter extends BaseAdapter{
	private List<PhotoBean> photoBeanList;
	private Context mContext;
	/**
	 * This single holder is reassigned on every getView call, so it only refers to the row
	 * currently being built.
	 */
	private ViewHolder viewHolder;
	private LayoutInflater mInflater;
	public AddtionalPhotoAdapter(Context context,List<PhotoBean> list) {
		this.mContext = context;
		this.photoBeanList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a position in it.
		return photoBeanList == null ? 0 : photoBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoBeanList == null ? null : photoBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.add_eval_photo_list_item, null);
			viewHolder.pivPhoto = (ProcessImageView) convertView.findViewById(R.id.piv_photo);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookup.
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PhotoBean photoBean = photoBeanList.get(position);
		
		// A null entry skips all binding and leaves the view as it was.
		if (photoBean != null) {
			String photoUrl = photoBean.getServerImagePath();
			int progress = photoBean.getProgress();
			// Both an empty path and the two-character string of two double quotes count as "no
			// photo", and the image view is collapsed.
			if (TextUtils.isEmpty(photoUrl) || "\"\"".equals(photoUrl)) {
				viewHolder.pivPhoto.setVisibility(View.GONE);
			}else {
				// The progress value is applied before the view becomes visible and the image load
				// starts.
				viewHolder.pivPhoto.setProgress(progress);
				viewHolder.pivPhoto.setVisibility(View.VISIBLE);
				ImageUtil.getInstance().setImage(mContext, photoUrl,
						viewHolder.pivPhoto,
						OptionsCompat.option(mContext));
			}
			
		}
		return convertView;
	}
	class ViewHolder {
		private ProcessImageView pivPhoto;
	}

}
