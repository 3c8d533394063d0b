/*
 * List adapter for MyOpenChestsResponse rows. Each row shows a chest image sized from the screen
 * width, a head photo, title, type name, a formatted creation time and a corner tag chosen from
 * the item's codes. FinalBitmap loads both images, and the default head bitmap, decoded once in
 * the constructor, serves as both the loading and the failure image. Each bind resets every field
 * it sets, because row views are recycled.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.telsaren.TddPay.activity.life.jx.common.util.StandardDate;
import com.telsaren.TddPay.activity.life.jx.vo.MyOpenChestsResponse;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("NewApi")
public class AlreadyOpenAdapter extends BaseAdapter {
	
	LayoutInflater minflater;
	FinalBitmap fb;
	Context context;
	List<MyOpenChestsResponse> lifeList;
	Bitmap defual_userhead;

	
	public AlreadyOpenAdapter(Context context,List<MyOpenChestsResponse> list){
		this.minflater=LayoutInflater.from(context);
		this.context=context;
		this.lifeList=list;
		fb=FinalBitmap.create(context);
		defual_userhead=BitmapFactory.decodeResource(context.getResources(),R.drawable.defual_userhead);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a new inflation builds a holder; recycled rows reuse the one stored in the tag.
		if(convertView==null){
			convertView=minflater.inflate(R.layout.item_already_open, null);
			holder = new ViewHolder();
			/**设定图片缓存*/
			fb = FinalBitmap.create(context);
			fb.configLoadingImage(R.drawable.swd_loaging);
			
			holder.chests_title = (TextView) convertView.findViewById(R.id.already_chests_title);
			holder.chests_type = (TextView) convertView.findViewById(R.id.already_chests_type);
			holder.time_tv=(TextView)convertView.findViewById(R.id.already_time_tv);
			holder.chests_bg=(ImageView)convertView.findViewById(R.id.already_chests_bg);
			holder.head_img=(ImageView)convertView.findViewById(R.id.already_head_img);
			holder.status_img=(ImageView)convertView.findViewById(R.id.already_status_play);
			holder.already_status_bg = (ImageView) convertView.findViewById(R.id.already_status_bg);
			holder.chests_tag = (ImageView) convertView.findViewById(R.id.already_chests_tsg);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		MyOpenChestsResponse vo=lifeList.get(position);
		if (vo!=null) {
			try {
				// An empty URL clears the image instead of loading one, so a recycled row does not
				// keep the previous item's chest picture.
				if(!"".equals(vo.getTreasureImg())){
					/**** 根据屏幕像素得到宽高 ****/
					DisplayMetrics dm = new DisplayMetrics();
					WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					manager.getDefaultDisplay().getMetrics(dm);
					float p = dm.density;
					int width = dm.widthPixels;
					// Height is the screen width minus 14 dp, halved; for example, 1080 px at
					// density 3 gives (1080 - 42) / 2 = 519 px.
					int height = (int) ((width - (7.0f * 2) * p) / 2);
					// New LayoutParams replace whatever the layout XML set. Because they are
					// RelativeLayout params, they rely on the image sitting directly in a
					// RelativeLayout.
					holder.chests_bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height));
					fb.display(holder.chests_bg, vo.getTreasureImg());
				} else {
					holder.chests_bg.setImageDrawable(null);
				}
				// A gray backdrop shows behind the image while it loads or after it is cleared.
				holder.chests_bg.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
				holder.head_img.setVisibility(View.VISIBLE);
				if(!"".equals(vo.getTreasurePhoto())){
					fb.display(holder.head_img, vo.getTreasurePhoto(),defual_userhead,defual_userhead);
				} else {
					holder.head_img.setImageBitmap(defual_userhead);
				}
				holder.chests_title.setText(vo.getChestsTitle());
				holder.chests_type.setText(vo.getChestsTypeName());
				// An empty time string blanks the text, so recycled rows do not show a stale time.
				if(!"".equals(vo.getCreateTime())){
					holder.time_tv.setText(StandardDate.getStandardDate(vo.getCreateTime()));
				} else {
					holder.time_tv.setText("");
				}
				// The isDream check comes first, so it wins over any treasure type. Codes 1003 and
				// 1004 share one tag, and any other type clears the tag.
				if("1002".equals(vo.getIsDream())){
					holder.chests_tag.setImageResource(R.drawable.wish_jiaobiao);
				} else if ("1001".equals(vo.getTreasureType())) {
					holder.chests_tag.setImageResource(R.drawable.goods_jiaobiao);
				} else if ("1002".equals(vo.getTreasureType())) {
					holder.chests_tag.setImageResource(R.drawable.radpacket_jiaobiao);
				} else if ("1003".equals(vo.getTreasureType()) || "1004".equals(vo.getTreasureType())) {
					holder.chests_tag.setImageResource(R.drawable.prop_jiaobiao);
				} else {
					holder.chests_tag.setImageDrawable(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return convertView;
	}
	
	public final class ViewHolder{
		TextView chests_title,chests_type,time_tv;
		ImageView chests_bg,head_img,status_img,already_status_bg,chests_tag;
	}

	
	/**
	 * Appends to the caller's list; call notifyDataSetChanged afterwards for the row to appear.
	 */
	public void addItem(MyOpenChestsResponse item) {
		this.lifeList.add(item);
	}
}
