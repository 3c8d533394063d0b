/*
 * Adapter for FindChestsStyleResponse items that shows each style's name and an image whose height
 * is derived from the screen width. Rows are inflated from item_chestsstyle and recycled through a
 * ViewHolder. Images load through FinalBitmap with a loading placeholder.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsStyleResponse;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ChestsStyleAdapter extends BaseAdapter{
	
	LayoutInflater minflater;
	FinalBitmap fb;
	Context context;
	List<FindChestsStyleResponse> lifeList;
	
	public ChestsStyleAdapter(Context context,List<FindChestsStyleResponse> list){
		this.minflater=LayoutInflater.from(context);
		this.context=context;
		this.lifeList=list;
		// Replaced by a new instance, with a loading image configured, each time getView inflates
		// a row.
		fb = FinalBitmap.create(context);
	}
	
	@Override
	public int getCount() {
		return lifeList!=null?lifeList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lifeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=minflater.inflate(R.layout.item_chestsstyle, null);
			holder = new ViewHolder();
			/**设定图片缓存*/
			fb = FinalBitmap.create(context);
			fb.configLoadingImage(R.drawable.swd_loaging);
			
			holder.style_name = (TextView) convertView.findViewById(R.id.style_name);
			holder.pitch_img = (ImageView) convertView.findViewById(R.id.pitch_img);
			holder.style_bg = (ImageView) convertView.findViewById(R.id.chests_style);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		FindChestsStyleResponse vo=lifeList.get(position);
		if (vo!=null) {
			try {
				// A null or empty image URL skips loading and clears the picture.
				if(vo.getChestsStyleImg()!=null && !vo.getChestsStyleImg().equals("")){
					/**** 根据屏幕像素得到宽高 ****/
					DisplayMetrics dm = new DisplayMetrics();
					WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					manager.getDefaultDisplay().getMetrics(dm);
					float p = dm.density;
					int width = dm.widthPixels;
					// Height is the screen width minus 42 dp, quartered; for example, 1080 px at
					// density 3 gives (1080 - 126) / 4 = 238 px after truncation.
					int height = (int) ((width - (7.0f * 6) * p) / 4);
					// These new RelativeLayout params drop any rules or margins set in the XML,
					// and they assume the image's parent is a RelativeLayout.
					holder.style_bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height));
					fb.display(holder.style_bg, vo.getChestsStyleImg());
				}else{
					// Clearing the image keeps a recycled row from showing the previous item's
					// style picture.
					holder.style_bg.setImageDrawable(null);
				}
				holder.style_name.setText(vo.getChestsStyleName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return convertView;
	}
	
	public final class ViewHolder{
		TextView style_name;
		ImageView pitch_img, style_bg;
	}
}
