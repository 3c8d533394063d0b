/*
 * Binds a list of buyer delivery addresses to rows that each scroll sideways. Each row's content
 * is stretched to the screen width, so a left swipe reveals an action area with edit and delete
 * buttons. Row 0 is coloured differently and labelled as the default address. On release the touch
 * listener snaps a row fully open or closed and records it in a shared list, and dragging another
 * row closes the oldest recorded one. Edit, delete and row taps call back into the hosting
 * RecieverAddressListActivity, so the context given to the constructor must be that activity.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.RecieverAddressListActivity;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RecieverAddressListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BuyerTakeGoodsAddressModel> addressListInfo;
    private LayoutInflater mInflater;
    /**
     * Width in pixels given to each row's content view, which pushes the action buttons just past
     * the right edge of the screen.
     */
    private int mScreentWidth;
    /**
     * Compared with "1111" on a row tap to choose between returning the address to the caller and
     * opening its details.
     */
    private String userType;
    /**
     * Same object as mContext, cast once so the callbacks can reach checkAddressDetail, del,
     * setResult and finish.
     */
    private RecieverAddressListActivity activity;
    /**
     * Set to the tapped model on each row tap, just before that model is decoded and sent back as
     * the result.
     */
    private BuyerTakeGoodsAddressModel buyerTakeGoodsAddress;
    //保存横向滚动的scrollview
    private List<HorizontalScrollView> mlisthSView = new ArrayList<HorizontalScrollView>();

    /**
     * The list is kept by reference, not copied, so any change the caller makes to it shows on the
     * next getView.
     */
    public RecieverAddressListAdapter(List<BuyerTakeGoodsAddressModel> addressListInfo, Context context, int screenWidth, String userType) {
        this.mContext = context;
        this.addressListInfo = addressListInfo;
        this.mInflater = LayoutInflater.from(mContext);
        this.mScreentWidth = screenWidth;
        this.userType = userType;
        // Throws ClassCastException here if the context is not a RecieverAddressListActivity.
        activity = (RecieverAddressListActivity) mContext;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return addressListInfo != null ? addressListInfo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked, so a position at or past the end gives null while a
        // negative one still throws.
        return addressListInfo != null && addressListInfo.size() > position ? addressListInfo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.reciever_address_list_item, null);
            viewHolder.mUserNameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.mRightCheckImg = (ImageView) convertView.findViewById(R.id.right_check_img);
            viewHolder.mUserTeleTv = (TextView) convertView.findViewById(R.id.user_tele_tv);
            viewHolder.mAddressDetailTv = (TextView) convertView.findViewById(R.id.address_detail_tv);
            viewHolder.mDefaultAddressTv = (TextView) convertView.findViewById(R.id.default_address_tv);
            viewHolder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
            viewHolder.action = convertView.findViewById(R.id.ll_action);
            viewHolder.mEditAddressBtn = (ImageButton) convertView.findViewById(R.id.edit_address_btn);
            viewHolder.mDelAddressBtn = (ImageButton) convertView.findViewById(R.id.del_address_btn);
			viewHolder.mUserNameIcon = (ImageView) convertView.findViewById(R.id.user_name_icon);
            viewHolder.mUserTeleImg = (ImageView) convertView.findViewById(R.id.user_tele_img);
            viewHolder.mAddressImg = (ImageView) convertView.findViewById(R.id.address_img);
            viewHolder.content = convertView.findViewById(R.id.ll_content);

            //设置content的宽度为屏幕宽度
            LayoutParams lp = viewHolder.content.getLayoutParams();
            // Set only when a row is first inflated, since recycled rows keep it. With a 1080 px
            // screen the content is 1080 wide, so ll_action starts at x=1080 inside the scroll
            // view and shows only after scrolling.
            lp.width = mScreentWidth;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final copy of the position, read by the click listeners when they fire.
        final int index = position;

        final HorizontalScrollView hSView = viewHolder.hSView;
        if (addressListInfo != null && addressListInfo.size() > position) {
            viewHolder.mUserTeleTv.setText(addressListInfo.get(position).getMakeTel());
            try {
                // Only the name and the detail part of the address go through decodeBase64. If
                // decoding throws, the stack trace is printed and the row keeps the text its
                // recycled view last showed.
                viewHolder.mUserNameTv.setText(JudgmentLegal.decodeBase64(addressListInfo.get(position).getMakeMan()));
                // Province, city, area and the decoded detail are joined with no separator before
                // the whole string goes through ToDBC.
                viewHolder.mAddressDetailTv.setText(JudgmentLegal.ToDBC(addressListInfo.get(position).getMakePro()+addressListInfo.get(position).getMakeCity()+addressListInfo.get(position).getMakeArea()+JudgmentLegal.decodeBase64(addressListInfo.get(position).getAddress())));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Both branches set the same icons, colours and check visibility, so a view recycled
            // from another position never carries over the default row's look. The default label's
            // colour is left alone in the else branch because its text is cleared there.
            if(position==0){
            	convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_eb8989));
            	viewHolder.mUserNameIcon.setImageResource(R.drawable.default_address_reciever_img);
                viewHolder.mUserTeleImg.setImageResource(R.drawable.default_address_phone_img);
                viewHolder.mAddressImg.setImageResource(R.drawable.default_address_img);
                viewHolder.mUserNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mUserTeleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mAddressDetailTv.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mDefaultAddressTv.setTextColor(mContext.getResources().getColor(R.color.white));
            	viewHolder.mRightCheckImg.setVisibility(View.INVISIBLE);
            	viewHolder.mDefaultAddressTv.setText(mContext.getString(R.string.default_address_tips));
            }else{
            	convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            	viewHolder.mUserNameIcon.setImageResource(R.drawable.address_user_name_img);
                viewHolder.mUserTeleImg.setImageResource(R.drawable.address_tele_img);
                viewHolder.mAddressImg.setImageResource(R.drawable.address_user_address_img);
                viewHolder.mUserNameTv.setTextColor(mContext.getResources().getColor(R.color.ff353535));
                viewHolder.mUserTeleTv.setTextColor(mContext.getResources().getColor(R.color.ff353535));
                viewHolder.mAddressDetailTv.setTextColor(mContext.getResources().getColor(R.color.ff353535));
            	viewHolder.mRightCheckImg.setVisibility(View.INVISIBLE);
            	viewHolder.mDefaultAddressTv.setText("");
            }
        }
        // A new listener replaces the old one on each bind, so hSView always points at this row's
        // scroll view.
        convertView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        //保存手指放开的scrollview
                        mlisthSView.add(hSView);
                        // The tag of the touched view is this row's holder, so holder.hSView is
                        // the same view as hSView.
                        ViewHolder holder = (ViewHolder) v.getTag();
                        int scrollX = holder.hSView.getScrollX();
                        int actionW = holder.action.getWidth();
                        // Snap rule: with an action width of 200, a release at scrollX 120 (not
                        // below 100) opens the row to 200, while a release at 80 closes it to 0.
                        if (scrollX < actionW / 2) {
                            holder.hSView.smoothScrollTo(0, 0);
                        } else {
                            holder.hSView.smoothScrollTo(actionW, 0);
                        }
                        // Only the release is marked as handled. Moves return false and leave
                        // scrolling to the view.
                        ret = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // On a move, a row released earlier is closed when a different row is
                        // being dragged, and its entry is dropped; a row dragged again drops its own entry.
                        if (mlisthSView.size() == 0) {
                            break;
                        }
                        // Each move event closes and drops just the oldest entry, so several
                        // recorded rows are closed over successive move events.
                        // List.remove(Object) drops only the first copy of this row if it was
                        // recorded more than once.
                        if (!mlisthSView.contains(hSView)) {
                            mlisthSView.get(0).smoothScrollTo(0, 0);
                            mlisthSView.remove(0);
                        } else {
                            mlisthSView.remove(hSView);
                        }
                        break;
                    default:
                        break;
                }
                return ret;
            }
        });

        //编辑地址
        viewHolder.mEditAddressBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the row before handing off, so it is not left open when the list is shown
                // again.
                hSView.smoothScrollTo(0, 0);
                activity.checkAddressDetail(index);
            }
        });

        //删除地址
        viewHolder.mDelAddressBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener is paired with the label that follows it: the first, on the cancel
                // button, only closes the row, and the second, on the confirm button, closes it
                // and asks for deletion.
                NewDialogUtil.showTwoBtnDialog(mContext, "您确定要删除此地址吗？", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hSView.smoothScrollTo(0, 0);
                        NewDialogUtil.dismissDialog();
                    }
                }, mContext.getString(R.string.cancel), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewDialogUtil.dismissDialog();
                        hSView.smoothScrollTo(0, 0);
                        // The ID is read from the list when the button is pressed. Removal is left
                        // to the activity, and this adapter's list is not changed here.
                        activity.del(addressListInfo.get(index).getMakeAddressID());
                    }
                }, mContext.getString(R.string.sure), true);
            }
        });

        //点击选中地址
        viewHolder.content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buyerTakeGoodsAddress = addressListInfo.get(index);
                // Any userType other than "1111" returns the address to the caller. "1111" opens
                // its details instead, as the edit button does.
                if (!"1111".equals(userType)) {
                    // The intent that started the activity is reused as the result, so its
                    // original extras go back along with "address".
                    Intent intent = activity.getIntent();
                    try {
                        // Decodes the name and detail address in place on the list's own model
                        // object, so the extra carries the decoded values.
                        buyerTakeGoodsAddress.setMakeMan(JudgmentLegal.decodeBase64(buyerTakeGoodsAddress.getMakeMan()));
                        buyerTakeGoodsAddress.setAddress(JudgmentLegal.decodeBase64(buyerTakeGoodsAddress.getAddress()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("address", buyerTakeGoodsAddress);
                    activity.setResult(RecieverAddressListActivity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    hSView.smoothScrollTo(0, 0);
                    activity.checkAddressDetail(index);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row. It is stored as the row's tag so getView
     * and the touch listener can reach them without searching again.
     */
    class ViewHolder {
        View content;
        TextView mUserNameTv;
        TextView mUserTeleTv;
        TextView mAddressDetailTv;
        TextView mDefaultAddressTv;
        ImageView mRightCheckImg;
        HorizontalScrollView hSView;
        View action;
        ImageButton mEditAddressBtn;
        ImageButton mDelAddressBtn;
		ImageView mUserNameIcon;
        ImageView mUserTeleImg;
        ImageView mAddressImg;
    }
}
