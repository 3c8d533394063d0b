/*
 * Shows a customer-service work-order conversation as chat bubbles from an adapter-owned list.
 * `setData` replaces the list, and `addData`/`addOneData` append to it. `getItemViewType` sends
 * replyType "1001" records to right-side rows, which show the current user's avatar plus either a
 * picture or decoded text; all other records go to left-side reply rows. Only the last left row
 * can show a yes/no prompt and then a three-choice rating. Taps on these are reported through the
 * `OnItemClickListener` given to `setClickListener`, and a tap on a right-side picture opens a
 * zoom screen with its address.
 */
package com.telsaren.TddPay.adapter.common.csrv;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsTextView;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.ImageUtilOption;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWordOrderBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ContactCsrvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Used as the context for image loading and to start the zoom screen from picture taps.
	 */
	private Activity activity;
	/**
	 * Owned by the adapter; `setData` clears and refills this same list rather than replacing it.
	 */
	private List<FindWordOrderBean> list;
	private OnItemClickListener clickListener;

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * `onChangeState` fires when the user taps yes on the prompt. `onEvaluation` receives the
	 * displayed text of the chosen rating option.
	 */
	public interface OnItemClickListener{
		void onChangeState();
		void onEvaluation(String s);
	}

	public ContactCsrvAdapter(Activity activity) {
		this.activity = activity;
		list = new ArrayList<FindWordOrderBean>();
	}

	public void addOneData(FindWordOrderBean bean){
		list.add(bean);
		notifyItemInserted(list.size());
	}

	public void setData(List<FindWordOrderBean> dataSet){
		// Clears first, so a null argument leaves the list empty; in debug builds that null also
		// throws from `addData`.
		list.clear();
		addData(dataSet);
	}

	public void addData(List<FindWordOrderBean> dataSet){
		// A null data set throws only when `Constant.DEBUG_MODEL` is true; otherwise it is ignored
		// and nothing is added.
		if(dataSet == null){
			if(Constant.DEBUG_MODEL){
				throw new RuntimeException("更新的数据集合为空");
			}
		}else{
			list.addAll(dataSet);
			notifyItemInserted(list.size());
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Any `replyType` other than "1001", null included, yields 1002. `onCreateViewHolder` and
		// `onBindViewHolder` rely on exactly these two values.
		return TextUtils.equals("1001", list.get(position).replyType) ? 1001 : 1002;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if(viewType == 1001){//自己

			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_csrv_right,parent,false);
			holder = new RightHolder(view);
		}else{//对方
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_csrv_left,parent,false);
			holder = new LeftHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		switch (getItemViewType(position)){
			case 1001:
				RightHolder rh = (RightHolder) holder;
				FindWordOrderBean right = list.get(position);
				rh.tv_contact_csrv_right_time.setText(right.workOrderTime);
				// The avatar comes from `UserManager`'s current user, not the record, so every
				// right-side row shows the same picture.
				ImageUtil.getInstance().setImage(activity, UserManager.getUser().getStrMemberHeadImg(), rh.iv_contact_csrv_right_header, ImageUtilOption.defaultAvatarOption(activity));

				String content = null;
				// A `workOrderImg` holding the literal text "null" is treated like an empty one,
				// and the row falls back to `workOrderContent`.
				if(!TextUtils.isEmpty(right.workOrderImg) && !TextUtils.equals("null", right.workOrderImg)){//图片
					content = right.workOrderImg;
					ImageUtil.getInstance().setImage(activity, content, rh.iv_contact_csrv_right_picture);
					rh.iv_contact_csrv_right_picture.setVisibility(View.VISIBLE);
					rh.etv_contact_csrv_right_message.setVisibility(View.GONE);
				}else{//文字或图片地址
					try {
						// `workOrderContent` arrives Base64-encoded. The decoded text is checked
						// below, because it may itself be an image address.
						content = StringConverter.decodeBase64(right.workOrderContent);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The decoded value is tested by suffix. E.g. "a.png" is shown as a picture,
					// while "hello" goes in the message view. Each branch sets both views'
					// visibility so a recycled holder never keeps the other view showing.
					if(content.endsWith("jpg") || content.endsWith(".png") || content.endsWith(".jpeg") || content.endsWith(".bmp") || content.endsWith(".gif")){
						ImageUtil.getInstance().setImage(activity, content, rh.iv_contact_csrv_right_picture);
						rh.iv_contact_csrv_right_picture.setVisibility(View.VISIBLE);
						rh.etv_contact_csrv_right_message.setVisibility(View.GONE);
					}else{
						rh.etv_contact_csrv_right_message.setText(content);
						rh.etv_contact_csrv_right_message.setVisibility(View.VISIBLE);
						rh.iv_contact_csrv_right_picture.setVisibility(View.GONE);
					}
				}
				// The listener captures this row's content. Since it is reassigned on each bind, a
				// recycled holder always opens its current picture.
				final String picUrl = content;
				rh.iv_contact_csrv_right_picture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.putExtra("imageUrl", picUrl);
						// The target screen is named by class string and passed, together with
						// `FlavorSettings.getScheme()`, through `IntentBuilder`, which returns the
						// intent that gets started.
						intent = IntentBuilder.setIntent(intent, FlavorSettings.getScheme(),
								"com.telsaren.TddPay.activity.common.csrv.ZoomImageActivity", null);
						activity.startActivity(intent);
					}
				});
				break;
			case 1002:
				LeftHolder lh = (LeftHolder) holder;
				FindWordOrderBean left = list.get(position);
				lh.tv_contact_csrv_left_time.setText(left.workOrderTime);
				try {
					// Replies are Base64-decoded like right-side text. If decoding throws, the
					// view keeps whatever text it already had.
					lh.etv_contact_csrv_left_reply.setText(StringConverter.decodeBase64(left.workOrderContent));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// The yes/no prompt shows only on the last row, with a non-empty
				// `workOrderMemberNo` and a `workOrderStaste` that is neither "1003" nor "1004".
				// E.g. a last row in state "1002" with a member number shows it; the same record
				// one row earlier does not.
				if(TextUtils.isEmpty(left.workOrderMemberNo) || TextUtils.equals("1003", left.workOrderStaste) || TextUtils.equals("1004", left.workOrderStaste) || position != list.size()-1){
					lh.item_contact_csrv_left_comments.setVisibility(View.GONE);
				}else{
					lh.item_contact_csrv_left_comments.setVisibility(View.VISIBLE);
				}

				// The rating panel appears only when the last row is in state "1003", so at most
				// one row offers a rating.
				if(TextUtils.equals("1003", left.workOrderStaste) && position == list.size()-1){
					lh.item_contact_csrv_left_evaluation.setVisibility(View.VISIBLE);
				}else{
					lh.item_contact_csrv_left_evaluation.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	class RightHolder extends RecyclerView.ViewHolder{
		private TextView tv_contact_csrv_right_time;
		private ImageView iv_contact_csrv_right_header;
		private EmoticonsTextView etv_contact_csrv_right_message;
		private ImageView iv_contact_csrv_right_picture;
		public RightHolder(View itemView) {
			super(itemView);
			tv_contact_csrv_right_time = (TextView) itemView.findViewById(R.id.tv_contact_csrv_right_time);
			iv_contact_csrv_right_header = (ImageView) itemView.findViewById(R.id.iv_contact_csrv_right_header);
			etv_contact_csrv_right_message = (EmoticonsTextView) itemView.findViewById(R.id.etv_contact_csrv_right_message);
			iv_contact_csrv_right_picture = (ImageView) itemView.findViewById(R.id.iv_contact_csrv_right_picture);
		}

	}

	/**
	 * Click listeners are attached once in the constructor, and every tap is routed through
	 * `onClick` below by view id.
	 */
	class LeftHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private TextView tv_contact_csrv_left_time;
		private ImageView iv_contact_csrv_left_header;
		private EmoticonsTextView etv_contact_csrv_left_reply;
		private RelativeLayout item_contact_csrv_left_comments;
		private TextView tv_contact_csrv_left_yes, tv_contact_csrv_left_no;
		private RelativeLayout item_contact_csrv_left_evaluation;
		private TextView tv_contact_csrv_left_evaluation_very, tv_contact_csrv_left_evaluation_general, tv_contact_csrv_left_evaluation_not;
		private LinearLayout ll_contact_csrv_left_end;
		public LeftHolder(View itemView) {
			super(itemView);
			tv_contact_csrv_left_time = (TextView) itemView.findViewById(R.id.tv_contact_csrv_left_time);
			iv_contact_csrv_left_header = (ImageView) itemView.findViewById(R.id.iv_contact_csrv_right_header);
			etv_contact_csrv_left_reply = (EmoticonsTextView) itemView.findViewById(R.id.etv_contact_csrv_left_reply);
			item_contact_csrv_left_comments = (RelativeLayout) itemView.findViewById(R.id.item_contact_csrv_left_comments);
			tv_contact_csrv_left_yes = (TextView) itemView.findViewById(R.id.tv_contact_csrv_left_yes);
			tv_contact_csrv_left_no = (TextView) itemView.findViewById(R.id.tv_contact_csrv_left_no);
			item_contact_csrv_left_evaluation = (RelativeLayout) itemView.findViewById(R.id.item_contact_csrv_left_evaluation);
			tv_contact_csrv_left_evaluation_very = (TextView) itemView.findViewById(R.id.tv_contact_csrv_left_evaluation_very);
			tv_contact_csrv_left_evaluation_general = (TextView) itemView.findViewById(R.id.tv_contact_csrv_left_evaluation_general);
			tv_contact_csrv_left_evaluation_not = (TextView) itemView.findViewById(R.id.tv_contact_csrv_left_evaluation_not);
			ll_contact_csrv_left_end = (LinearLayout) itemView.findViewById(R.id.ll_contact_csrv_left_end);
			tv_contact_csrv_left_yes.setOnClickListener(this);
			tv_contact_csrv_left_no.setOnClickListener(this);
			tv_contact_csrv_left_evaluation_very.setOnClickListener(this);
			tv_contact_csrv_left_evaluation_general.setOnClickListener(this);
			tv_contact_csrv_left_evaluation_not.setOnClickListener(this);
		}

		/**
		 * Visibility changes here are not written back to the list, so a later rebind recomputes
		 * them from the record fields. Yes hides the prompt and shows the rating, no only hides
		 * the prompt, and any rating choice hides both and shows the end view.
		 */
		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.tv_contact_csrv_left_yes:
					item_contact_csrv_left_comments.setVisibility(View.GONE);
					item_contact_csrv_left_evaluation.setVisibility(View.VISIBLE);
					// `clickListener` is used without a null check, so it must be set before users
					// can reach these taps.
					clickListener.onChangeState();
					break;
				case R.id.tv_contact_csrv_left_no:
					item_contact_csrv_left_comments.setVisibility(View.GONE);
					break;
				case R.id.tv_contact_csrv_left_evaluation_very:
					item_contact_csrv_left_comments.setVisibility(View.GONE);
					item_contact_csrv_left_evaluation.setVisibility(View.GONE);
					ll_contact_csrv_left_end.setVisibility(View.VISIBLE);
					clickListener.onEvaluation(tv_contact_csrv_left_evaluation_very.getText().toString());
					break;
				case R.id.tv_contact_csrv_left_evaluation_general:
					item_contact_csrv_left_comments.setVisibility(View.GONE);
					item_contact_csrv_left_evaluation.setVisibility(View.GONE);
					ll_contact_csrv_left_end.setVisibility(View.VISIBLE);
					clickListener.onEvaluation(tv_contact_csrv_left_evaluation_general.getText().toString());
					break;
				case R.id.tv_contact_csrv_left_evaluation_not:
					item_contact_csrv_left_comments.setVisibility(View.GONE);
					item_contact_csrv_left_evaluation.setVisibility(View.GONE);
					ll_contact_csrv_left_end.setVisibility(View.VISIBLE);
					clickListener.onEvaluation(tv_contact_csrv_left_evaluation_not.getText().toString());
					break;
			}
		}
	}
}
