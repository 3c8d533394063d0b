/*
 * Lists recently opened prizes from MyOpenChestsResponse items. Each row shows a background image
 * sized from the screen width, an avatar, a title, a type name, and a corner tag chosen from the
 * dream flag and the prize type. getView inflates item_recent_open only when no row is passed in,
 * caches the views in a ViewHolder, and fills them on every call. addItem appends to the same list
 * the adapter reads from.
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
import com.telsaren.TddPay.activity.life.jx.vo.MyOpenChestsResponse;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 最近开出奖品Adapter
 */
public class RecentOpenAdapter extends BaseAdapter {

	LayoutInflater minflater;

	/**
	 * The caller's list is kept by reference, so addItem also grows the caller's list, and that
	 * list must accept additions.
	 */
	List<MyOpenChestsResponse> lifeList;

	Context context;
	FinalBitmap fb;

	public RecentOpenAdapter(Context context, List<MyOpenChestsResponse> lifeList) {

		this.minflater = LayoutInflater.from(context);
		this.context = context;
		this.lifeList = lifeList;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return lifeList != null ? lifeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lifeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Appends without notifying the list view. The new row appears the next time the adapter is
	 * asked for its count.
	 */
	public void addItem(MyOpenChestsResponse item){
		lifeList.add(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = minflater.inflate(R.layout.item_recent_open, null);
			holder = new ViewHolder();
			fb = FinalBitmap.create(context);
			fb.configLoadingImage(R.drawable.swd_loaging);
			holder.chests_title = (TextView) convertView
					.findViewById(R.id.already_chests_title);
			holder.chests_type = (TextView) convertView
					.findViewById(R.id.already_chests_type);
			holder.chests_bg = (ImageView) convertView
					.findViewById(R.id.already_chests_bg);
			holder.head_img = (ImageView) convertView
					.findViewById(R.id.already_head_img);
			holder.status_img = (ImageView) convertView
					.findViewById(R.id.already_status_play);
			holder.chests_tag = (ImageView) convertView
					.findViewById(R.id.already_chests_tsg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyOpenChestsResponse vo = lifeList.get(position);
		if (vo != null) {
			try {
				
				//判断是否为空并显示背景图
				if(!"".equals(vo.getTreasureImg())){
					/* 获取屏幕分辨率 */
					DisplayMetrics dm = new DisplayMetrics();
					WindowManager w_manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					w_manager.getDefaultDisplay().getMetrics(dm);
					float d = dm.density;
					/* 根据图片比例 设置图片的尺寸 */
					int w = (int) (((dm.widthPixels - (14*d)) / 2f));
					// These are RelativeLayout params, so they only apply if the image's parent in
					// item_recent_open is a RelativeLayout.
					holder.chests_bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, w));
					fb.display(holder.chests_bg, vo.getTreasureImg());//背景图
				} else {
					// Clearing the image stops a recycled row from showing the previous item's
					// background.
					holder.chests_bg.setImageDrawable(null);
				}
				//判断是否为空并显示头像
				if(!"".equals(vo.getTreasurePhoto())){
					fb.display(holder.head_img, vo.getTreasurePhoto());//头像
				} else {
					holder.head_img.setImageDrawable(null);
				}
				holder.chests_title.setText(vo.getChestsTitle());
				holder.chests_type.setText(vo.getChestsTypeName());
				// The dream flag "1002" is checked first, so it wins over any prize type. For
				// example, isDream "1002" with type "1001" shows the wish tag.
				if("1002".equals(vo.getIsDream()))
				{
					holder.chests_tag.setImageResource(R.drawable.wish_jiaobiao);
				}else
				if("1001".equals(vo.getTreasureType()))//1001实物
				{
					holder.chests_tag.setImageResource(R.drawable.goods_jiaobiao);
				}
				else if("1002".equals(vo.getTreasureType()))//1002红包
				{
					holder.chests_tag.setImageResource(R.drawable.radpacket_jiaobiao);
				}
				else if("1003".equals(vo.getTreasureType()) || "1004".equals(vo.getTreasureType()))
				{
					// Types "1003" and "1004" share the same tag image.
					holder.chests_tag.setImageResource(R.drawable.prop_jiaobiao);
				}
				else
				{
					// Unknown types clear the tag, so a recycled row doesn't keep an earlier tag.
					holder.chests_tag.setImageDrawable(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return convertView;
	}

	public final class ViewHolder {
		TextView chests_title, time_tv, chests_type;
		ImageView chests_bg, head_img, status_img, already_status_bg,
				chests_tag;
	}
}
