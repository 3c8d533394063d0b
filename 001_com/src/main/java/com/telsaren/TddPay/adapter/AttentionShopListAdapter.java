/*
 * Backs a ListView of followed shops (Zone items) using the same swipe-to-delete row: each row's
 * left panel is as wide as the screen, and a sideways swipe reveals a delete button that reports
 * the row's Zone to the single-delete listener. setState switches between mode 0 and mode 1. In
 * mode 0, tapping a row opens NewShopMainActivity with a freshly built Zone. In mode 1, a check
 * image adds the Zone to deleteList or removes it. deleteSelectedZonesList drops the checked Zones
 * from the shared zones list and redraws, and the two startToNextActivity overloads pack their
 * arguments as numbered intent extras.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

 /** 
 * 关注的店铺列表适配器
 */
public class AttentionShopListAdapter extends BaseAdapter {
	
	/**
	 * May be null, in which case delete-button clicks are ignored.
	 */
	IsingleDeleteListener singleDeleteListener;
	private List<Zone> zones;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Uses Zone equality for contains and remove; it is cleared only after deleteSelectedZonesList
	 * runs.
	 */
	private List<Zone> deleteList;//要删除的专区
	/**
	 * Shared across rows so that moving one row can close a row released open earlier.
	 */
	private List<HorizontalScrollView> mlisthSView = new ArrayList<HorizontalScrollView>();//侧滑的View集合
	private int state = 0;//0普通状态1编辑状态
	private List<HorizontalScrollView> mOpenedViews = new ArrayList<HorizontalScrollView>();
	/**
	 * Pixel width applied to each left panel so the delete button starts off screen.
	 */
	private int mScreentWidth;
	
	public AttentionShopListAdapter(Context mContext,int screentWidth) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		mScreentWidth = screentWidth;
		deleteList = new ArrayList<Zone>();
	}
	
	/**
	 * 获得要删除的专区列表
	 * @return
	 */
	public List<Zone> getDeleteList() {
		// Both getters return this same live list, not a copy.
		return deleteList;
	}

	/**
	 * 显示选择框
	 */
	public void setState(int state){
		// Values other than 1 mean mode 0; the redraw rebinds rows to the new mode.
		if (state == 1) {//显示选择框
			this.state = 1;
		}else {//不显示选择框
			this.state = 0;
		}
		notifyDataSetChanged();
	}
	
	public int getState() {
		return state;
	}
	
	/**
	 * 获取删除专区的列表
	 * @return
	 */
	public List<Zone> getDeleteZoneList(){
		return deleteList;
	}
	
	/**
	 * 删除已选择的专区
	 */
	public void deleteSelectedZonesList(){
		// An empty or missing zones list leaves deleteList untouched.
		if (zones != null && zones.size() > 0) {
			for (int i = 0; i < deleteList.size(); i++) {
				if (zones.contains(deleteList.get(i))) {
					zones.remove(deleteList.get(i));
				}
			}
			deleteList.clear();
			notifyDataSetChanged();
		}
	}
	
	public IsingleDeleteListener getSingleDeleteListener() {
		return singleDeleteListener;
	}

	public void setSingleDeleteListener(IsingleDeleteListener singleDeleteListener) {
		this.singleDeleteListener = singleDeleteListener;
	}

	@Override
	public int getCount() {
		return zones == null ? 0 : zones.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a Zone; getView reads zones directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.attention_special_list_item, null);
			viewHolder.shopImg = (ImageView) convertView.findViewById(R.id.iv_shop);
			viewHolder.shopNameTv = (TextView) convertView.findViewById(R.id.shop_name);
			viewHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.layout_left);
			viewHolder.selecteImg = (ImageView) convertView.findViewById(R.id.Img_selecte);
			viewHolder.bottomView = convertView.findViewById(R.id.bottom_view);
			viewHolder.deleteTv = (TextView) convertView.findViewById(R.id.tv_delete);
			viewHolder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			
			//设置侧滑最左边的LinearLayout是屏幕的大小
	        ViewGroup.LayoutParams lp=viewHolder.leftLayout.getLayoutParams();
	        lp.width=mScreentWidth;
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Closes a recycled row that may have been swiped open for a different item.
		viewHolder.hSView.smoothScrollTo(0, 0);
		final HorizontalScrollView hSView = viewHolder.hSView;
		
		//店名
		if (!TextUtils.isEmpty(zones.get(position).getShopName())) {
			viewHolder.shopNameTv.setText(zones.get(position).getShopName());
		}else {
			viewHolder.shopNameTv.setText("");
		}
        //店铺图片
		String shopLogoUrl = zones.get(position).getLogo();
		if (!TextUtils.isEmpty(shopLogoUrl)) {
			ImageUtil.getInstance().setImage(mContext, shopLogoUrl, viewHolder.shopImg,OptionsCompat.option15(mContext));
		}else {
			viewHolder.shopImg.setImageDrawable(null);
		}
		//最后一项底部不加距离
		if ((position+1) == zones.size()) {
			viewHolder.bottomView.setVisibility(View.GONE);
		}else {
			viewHolder.bottomView.setVisibility(View.VISIBLE);
		}
		
		// Final alias so that the listeners created below can capture the holder.
		final ViewHolder holder = viewHolder;
		final Zone zone = zones.get(position);
		// Rebinding replaces the listener, so each click reports the Zone currently at this
		// position.
		viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (singleDeleteListener!=null) {
					singleDeleteListener.delete(zone);
				}
			}
		});
		
		if (state == 0) {
			viewHolder.leftLayout.setClickable(true);
			//点击事件
			viewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The next screen receives a new Zone carrying only member number, shop name
					// and start number.
					Zone tempZone = new Zone();
					// Tapping a "hainazichan" row does nothing. A "telsaren" row opens with a
					// fixed shop name. Any other row passes its shopId as the member number.
					if ("hainazichan".equals(zone.getMemberNo())) {
						// 该专区不跳转
					} else if ("telsaren".equals(zone.getMemberNo())) {
						// 指定专区
						tempZone.setMemberNo("telsaren");
						tempZone.setShopName("示例专区");
						tempZone.setStartNumber(zone.getStartNumber());
						startToNextActivity(NewShopMainActivity.class,new DataPacket[]{tempZone});
					}else {
						// For ordinary shops, the shop id is placed in the member-number field.
						tempZone.setMemberNo(zones.get(position).getShopId());
						tempZone.setShopName(zones.get(position).getShopName());
						tempZone.setStartNumber(zones.get(position).getStartNumber());
						// A DataPacket array argument selects the DataPacket overload, so the
						// count is stored under DATA_PACKET_SIZE.
						startToNextActivity(NewShopMainActivity.class,new DataPacket[]{tempZone});
					}
				}

			});
			
			viewHolder.selecteImg.setVisibility(View.GONE);
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					// Closes the oldest recorded row when a different row moves; if this row was
					// recorded, it is only forgotten.
					case MotionEvent.ACTION_MOVE:
						if (mlisthSView.size() == 0) {
							break;
						}else if (mlisthSView.contains(hSView)) {
							mlisthSView.remove(hSView);
							break;
						}else {
							mlisthSView.get(0).smoothScrollTo(0, 0);
							mlisthSView.remove(0);
						}
						break;
					case MotionEvent.ACTION_UP:
						mlisthSView.add(hSView);

						//和滑出的宽度的距离做判断 显示删除按钮
						int scrollX = holder.hSView.getScrollX();
						int actionW = holder.deleteTv.getWidth();
						// With a 160 px delete button, a release at scrollX 79 closes the row and
						// one at 80 opens it fully.
						if (scrollX < actionW/2) {
							holder.hSView.smoothScrollTo(0, 0);
						}else {
							holder.hSView.smoothScrollTo(actionW, 0);
						}
						return true;
					default:
						break;
					}
					return false;
				}
			});
		}else if(state == 1){
			viewHolder.leftLayout.setClickable(false);
			// Removing the touch listener stops swiping while selecting.
			convertView.setOnTouchListener(null);
			holder.selecteImg.setVisibility(View.VISIBLE);
			//设置选择框的显示
			if (deleteList.contains(zone)) {
				holder.selecteImg.setImageResource(R.drawable.isselected);
			}else {
				holder.selecteImg.setImageResource(R.drawable.unselected);
			}
			//点击事件
			holder.selecteImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					holder.hSView.smoothScrollTo(0, 0);
					
					//更改选择标志，同时增加或删除deleteList里的内容
					if (deleteList.contains(zone)) {
						deleteList.remove(zone);
						holder.selecteImg.setImageResource(R.drawable.unselected);
					}else {
						deleteList.add(zone);
						holder.selecteImg.setImageResource(R.drawable.isselected);
					}
				}
			});
		}
		
		return convertView;
	}
	
	private final class ViewHolder {
		ImageView shopImg;
		ImageView selecteImg;//选择框
		TextView shopNameTv;
		TextView deleteTv;//删除按钮
		LinearLayout leftLayout;//整个侧滑最左边的LinearLayout
		HorizontalScrollView hSView;
		View bottomView;
	}
	
	/**
	 * Stores the count under DATA_PACKET_SIZE and each packet under Intent_Data_Packet0,
	 * Intent_Data_Packet1 and so on; one Zone gives a size of 1 and the key Intent_Data_Packet0.
	 * With no packets, only the activity is started.
	 */
	public void startToNextActivity(Class<?> nextActivity,DataPacket... dataPacket){
		Intent intent = new Intent(mContext, nextActivity);
		if (dataPacket != null && dataPacket.length > 0) {
			intent.putExtra("DATA_PACKET_SIZE", dataPacket.length);
			for(int i=0;i<dataPacket.length;i++){
				String tag ="Intent_Data_Packet"+i;
				intent.putExtra(tag,dataPacket[i]);
			}
		}
		mContext.startActivity(intent);
	}
	
	/**
	 * 跳转到相应的activity
	 * @param nextActivity
	 */
	public void startToNextActivity(Class<?> nextActivity,Serializable... dataPacket){
		Intent intent = new Intent(mContext, nextActivity);
		if (dataPacket != null && dataPacket.length > 0) {
			intent.putExtra("DATA_OBJECT_SIZE", dataPacket.length);
			for(int i=0;i<dataPacket.length;i++){
				String tag ="Intent_Data_Packet"+i;
				intent.putExtra(tag,dataPacket[i]);
			}
		}
		mContext.startActivity(intent);
	}

	/**
	 * Stores the caller's list itself, so removals made here also change it; no redraw is
	 * triggered.
	 */
	public void setData(List<Zone> zones) {
		this.zones = zones;
	}
}
