/*
 * Fills a ranking list from RankListResponse items using two row layouts: positions 0 to 2 get a
 * row with a medal image, and later positions get a row with a printed rank number.
 * getItemViewType and getViewTypeCount tell the list which recycled rows can serve which position.
 * getView inflates a row and caches its views in a ViewHolder only when no row is passed in, then
 * sets avatar, name, sex icon, star and count on every call. Avatars load by URL through the
 * shared FinalBitmap field with a loading placeholder.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.RankListResponse;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RankAdapter extends BaseAdapter {

	LayoutInflater minflater;

	/**
	 * The caller's list is kept as given, not copied. A null list shows as zero rows.
	 */
	List<RankListResponse> lifeList;

	Context context;
	FinalBitmap fb;
	
	/**
	 * These must stay 0 and 1, because BaseAdapter view types have to lie in 0 to
	 * getViewTypeCount() minus 1.
	 */
	final int TYPE_1 = 0;
    final int TYPE_2 = 1;

	public RankAdapter(Context context, List<RankListResponse> lifeList) {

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
	@Override
	public int getItemViewType(int position) {
		// Positions 0, 1 and 2 get TYPE_1; position 3 and on get TYPE_2.
		if (position < 3) {
			return TYPE_1;
		} else {
			return TYPE_2;
		}
	}
	@Override
	public int getViewTypeCount() {
		
		// Must equal the number of distinct values getItemViewType can return.
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list only passes back a recycled row of the same type, so a cached holder always
		// matches the layout chosen for this position.
		int type = getItemViewType(position);
		ViewHolder holder = null;
		if (convertView == null) {
			// Each layout fills a different rank field: top rows get rank_num and lower rows get
			// rank_num_lb.
			if (type==TYPE_1) {
				convertView = minflater.inflate(R.layout.item_rank, null);
				holder = new ViewHolder();
				fb = FinalBitmap.create(context);
				fb.configLoadingImage(R.drawable.swd_loaging);
				holder.rank_num = (ImageView) convertView
						.findViewById(R.id.rank_num_icon);
				holder.touxiang_img = (ImageView) convertView
						.findViewById(R.id.touxiang_img);
				holder.sex_icon = (ImageView) convertView
						.findViewById(R.id.sex_icon);
				holder.name_lb = (TextView) convertView
						.findViewById(R.id.name_lb);
				holder.constellation_lb = (TextView) convertView
						.findViewById(R.id.constellation_lb);
				holder.shangpin_num = (TextView) convertView
						.findViewById(R.id.shangpin_num);
				convertView.setTag(holder);
				
			} else {
				convertView = minflater.inflate(R.layout.item_rank_low, null);
				holder = new ViewHolder();
				fb = FinalBitmap.create(context);
				fb.configLoadingImage(R.drawable.swd_loaging);
				holder.rank_num_lb = (TextView) convertView
						.findViewById(R.id.rank_num_lb);
				holder.touxiang_img = (ImageView) convertView
						.findViewById(R.id.touxiang_img);
				holder.sex_icon = (ImageView) convertView
						.findViewById(R.id.sex_icon);
				holder.name_lb = (TextView) convertView
						.findViewById(R.id.name_lb);
				holder.constellation_lb = (TextView) convertView
						.findViewById(R.id.constellation_lb);
				holder.shangpin_num = (TextView) convertView
						.findViewById(R.id.shangpin_num);
				convertView.setTag(holder);
				
			}

			
		} else {
			// Reuses the holder stored by setTag when the row was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		RankListResponse vo = lifeList.get(position);
		System.out.println("position="+position+",名字="+vo.getMemberName());
		// This bound must stay the same as in getItemViewType: only top rows have rank_num and
		// only lower rows have rank_num_lb.
		if (position < 3) {
			// Position 0 shows rank_no1, 1 shows rank_no2 and 2 shows rank_no3.
			if (position == 0) {
				holder.rank_num.setImageResource(R.drawable.rank_no1);
			} else if (position == 1) {
				holder.rank_num.setImageResource(R.drawable.rank_no2);
			} else {
				holder.rank_num.setImageResource(R.drawable.rank_no3);
			}

			// An empty photo string skips loading the avatar.
			if (!vo.getMemberPhoto().equals("")) {
				fb.display(holder.touxiang_img, vo.getMemberPhoto());
			}
			// An empty name falls back to a display name that JudgmentLegal.formatName builds from
			// the member number.
			if(vo.getMemberName().equals("")){
				holder.name_lb.setText(JudgmentLegal.formatName(context, vo.getMemberNo()));
			}
			else{
				holder.name_lb.setText(vo.getMemberName());
			}
			

			// Only the exact value "男" picks the man icon. Any other value, including empty, picks
			// the woman icon.
			if (vo.getSex().equals("男")) {
				holder.sex_icon.setImageResource(R.drawable.man_icon);
			} else {
				holder.sex_icon.setImageResource(R.drawable.woman_icon);
			}
			holder.constellation_lb.setText(vo.getStar());
			// The count is shown with the "个" unit appended.
			holder.shangpin_num.setText(vo.getIsSueTotal() + "个");
		} else {
			// The rank shown is one-based, so position 3 shows "4".
			holder.rank_num_lb.setText(String.valueOf(position + 1));
			if (!vo.getMemberPhoto().equals("")) {
				fb.display(holder.touxiang_img, vo.getMemberPhoto());
			}
			if(vo.getMemberName().equals("")){
				holder.name_lb.setText(JudgmentLegal.formatName(context, vo.getMemberNo()));
			}
			else{
				holder.name_lb.setText(vo.getMemberName());
			}
			

			if (vo.getSex().equals("男")) {
				holder.sex_icon.setImageResource(R.drawable.man_icon);
			} else {
				holder.sex_icon.setImageResource(R.drawable.woman_icon);
			}
			holder.constellation_lb.setText(vo.getStar());
			holder.shangpin_num.setText(vo.getIsSueTotal() + "个");
						
		}

		return convertView;
	}

	/**
	 * Both layouts share this holder. Each layout fills only the fields it has, so rank_num is set
	 * only for top rows and rank_num_lb only for lower rows.
	 */
	public final class ViewHolder {
		TextView name_lb, constellation_lb, shangpin_num, rank_num_lb;
		ImageView touxiang_img, sex_icon, rank_num;

	}

}
