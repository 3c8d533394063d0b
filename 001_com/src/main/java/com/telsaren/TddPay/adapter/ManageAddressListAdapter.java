/*
 * Shows the buyer's delivery addresses as rows that scroll sideways, and passes edit, delete and
 * detail actions to the owning ManageAddressListActivity. Each row holds a HorizontalScrollView
 * whose content part is set to the screen width passed in, with an action area holding the edit
 * and delete buttons. When the finger lifts, a touch listener snaps the row either closed or fully
 * open. getView fills the texts and picks a dark or white colour scheme from the default-address
 * flag. It also sets listeners again on every call, and each one captures the row's position.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.ManageAddressListActivity;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ManageAddressListAdapter extends BaseAdapter {
	private List<BuyerTakeGoodsAddressModel> addressListInfo;
	private LayoutInflater mInflater;
	private Context mContext;
	private int mScreentWidth;

	
	/**
	 * The context must be a ManageAddressListActivity, because it is cast and kept in activity for
	 * the callbacks; any other context throws ClassCastException here. mScreentWidth sets the
	 * width of each row's content part.
	 */
	public ManageAddressListAdapter(List<BuyerTakeGoodsAddressModel> addressListInfo, Context mContext, int mScreentWidth){
		this.addressListInfo = addressListInfo;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mScreentWidth = mScreentWidth;
		this.activity = (ManageAddressListActivity) mContext;

	}



	@Override
	public int getCount() {
		return addressListInfo!=null?addressListInfo.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than throwing when the list is null or the position is past its end.
		return addressListInfo!=null&&addressListInfo.size()>position?addressListInfo.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.manage_address_list_item, parent, false);
			holder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			holder.action = convertView.findViewById(R.id.ll_action);
			holder.mDelAddressBtn = (ImageButton) convertView.findViewById(R.id.del_address_btn);
			holder.mEditAddressBtn = (ImageButton) convertView.findViewById(R.id.edit_address_btn);
			holder.mUserNameIcon  =(ImageView) convertView.findViewById(R.id.user_name_icon);
			holder.mUserTeleImg  =(ImageView) convertView.findViewById(R.id.user_tele_img);
			holder.mAddressImg  =(ImageView) convertView.findViewById(R.id.address_img);
			holder.mUserNameTv  =(TextView) convertView.findViewById(R.id.user_name_tv);
			holder.mRightCheckImg  =(ImageView) convertView.findViewById(R.id.right_check_img);
			holder.mUserTeleTv  =(TextView) convertView.findViewById(R.id.user_tele_tv);
			holder.mAddressDetailTv =(TextView) convertView.findViewById(R.id.address_detail_tv);
			holder.content = convertView.findViewById(R.id.ll_content);
			// The layout params are changed in place before the view is laid out, so the content
			// part becomes as wide as the screen value passed in.
			ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
			lp.width = mScreentWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These are copied into finals so the anonymous listeners below can use them. Because the
		// listeners are set again on every call, a recycled row always refers to its current
		// position.
		final int index = position;
		final HorizontalScrollView hSView=holder.hSView;

		if(addressListInfo!=null&&addressListInfo.size()>position){
			holder.mUserTeleTv.setText(addressListInfo.get(position).getMakeTel());
			try {
				// Name and street address are passed through decodeBase64. If decoding throws, the
				// trace is printed and the texts later in this block are not set for this row.
				holder.mUserNameTv.setText(JudgmentLegal.decodeBase64(addressListInfo.get(position).getMakeMan()));

				holder.mAddressDetailTv.setText(JudgmentLegal.ToDBC(addressListInfo.get(position).getMakePro()+
						addressListInfo.get(position).getMakeCity() + addressListInfo.get(position).getMakeArea() +
						JudgmentLegal.decodeBase64(addressListInfo.get(position).getAddress())));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// A flag equal to "1002" selects the dark background, white text and the
			// default_address icons; every other value selects the white background and the plain
			// icons. Both branches set the same properties, so a recycled row never keeps the
			// other scheme. The flag must be non-null for equals to be called.
			if(addressListInfo.get(position).getIsDefaultAddress().equals("1002")){
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_535353));
				holder.mUserNameIcon.setImageResource(R.drawable.default_address_reciever_img);
				holder.mUserTeleImg.setImageResource(R.drawable.default_address_phone_img);
				holder.mAddressImg.setImageResource(R.drawable.default_address_img);

				holder.mUserNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.mUserTeleTv.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.mAddressDetailTv.setTextColor(mContext.getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.mUserNameIcon.setImageResource(R.drawable.address_user_name_img);
				holder.mUserTeleImg.setImageResource(R.drawable.address_tele_img);
				holder.mAddressImg.setImageResource(R.drawable.address_user_address_img);

				holder.mUserNameTv.setTextColor(mContext.getResources().getColor(R.color.ff353535));
				holder.mUserTeleTv.setTextColor(mContext.getResources().getColor(R.color.ff353535));
				holder.mAddressDetailTv.setTextColor(mContext.getResources().getColor(R.color.ff353535));
			}

		}
		// The listener reads the holder from the touched view's tag, not from the outer variable.
		// On ACTION_UP it snaps by half the action width: with an action width of 200, a scroll of
		// 90 goes back to 0 and a scroll of 120 goes to 200. Returning true consumes the lift, and
		// other actions return false so normal scrolling goes on.
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						ViewHolder holder = (ViewHolder) v.getTag();
						int scrollX = holder.hSView.getScrollX();
						int actionW = holder.action.getWidth();
						if (scrollX < actionW / 2) {
							holder.hSView.smoothScrollTo(0, 0);
						} else {
							holder.hSView.smoothScrollTo(actionW, 0);
						}
						return true;

				}
				return false;
			}
		});
		

		// Each action first scrolls the row shut, so the row is closed again before the activity
		// acts on the captured index.
		holder.mEditAddressBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hSView.smoothScrollTo(0, 0);
				activity.editAddress(index);
			}
		});

		holder.mDelAddressBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener given just before the cancel label only closes the row and the
				// dialog. The one given just before the sure label also asks the activity to
				// delete, using the address ID at the captured index.
				NewDialogUtil.showTwoBtnDialog(mContext, "确定要删除收货地址", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hSView.smoothScrollTo(0, 0);
						NewDialogUtil.dismissDialog();
					}
				}, mContext.getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NewDialogUtil.dismissDialog();
						hSView.smoothScrollTo(0, 0);
						activity.del(addressListInfo.get(index).getMakeAddressID());
					}
				}, mContext.getString(R.string.sure), true);

			}
		});
		
		// Tapping the content part closes the row and asks the activity to show the detail for
		// this index.
		holder.content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hSView.smoothScrollTo(0, 0);
				activity.checkAddressDetail(index);
			}
		});
		return convertView;
	}

	private ManageAddressListActivity activity;



	class ViewHolder {
		HorizontalScrollView hSView;
		View action;
		View content;
		ImageButton mEditAddressBtn;
		ImageButton mDelAddressBtn;
		ImageView mUserNameIcon;
		ImageView mUserTeleImg;
		ImageView mAddressImg;
		TextView mUserNameTv;
		ImageView mRightCheckImg;
		TextView mUserTeleTv;
		TextView mAddressDetailTv;
		
	}

}
