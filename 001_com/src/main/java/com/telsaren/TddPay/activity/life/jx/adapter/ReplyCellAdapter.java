/*
 * Renders each ReplyModel as one line in an EmoticonsTextView: the replier, then "回复" and the
 * target, then "：" and the reply text, with both names in blue. The constructor copies the given
 * list into a new list in reverse order, and every other method reads only that copy. getView
 * inflates reply_cell only when no row is passed in, picks each name with a fallback, builds the
 * text and applies color spans.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsTextView;
import com.telsaren.TddPay.activity.life.jx.model.ReplyModel;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

public class ReplyCellAdapter extends BaseAdapter {
	private LayoutInflater minflater;
	private List<ReplyModel> list;
	/**
	 * Holds the caller's original list. It is read only in the constructor.
	 */
	private List<ReplyModel> listTemp;
	private Context mContext;

	public ReplyCellAdapter(Context mContext, List<ReplyModel> list) {
		minflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		listTemp = list;
		this.list = new ArrayList<ReplyModel>();
		// Reverses the order: [a, b, c] becomes [c, b, a], so the last reply given is shown first.
		for(int i = listTemp.size() - 1; i >= 0; i--){
			this.list.add(listTemp.get(i));
		}
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyModel mContent = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = minflater.inflate(R.layout.reply_cell, null);
			viewHolder.replyLabel = (EmoticonsTextView)convertView.findViewById(R.id.reply_label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String subName;
		// An empty nickname falls back to a name that JudgmentLegal.formatName builds from the
		// member number. The same rule applies to the target below.
		if(TextUtils.isEmpty(mContent.getReplyNickName())){
			subName = JudgmentLegal.formatName(mContext, mContent.getReplyMemberNo());
		}else{
			subName = mContent.getReplyNickName();
		}
		String objName;
		if(TextUtils.isEmpty(mContent.getEvalNickName())){
			objName = JudgmentLegal.formatName(mContext, mContent.getEvalMemberNo());
		}else{
			objName = mContent.getEvalNickName();
		}
		// With subName "Tom", objName "Ann" and details "hi", the result is "Tom回复Ann：hi".
		String content = subName;
		if(!TextUtils.isEmpty(objName)){
			content += "回复"+objName;
		}
		content += "：" + mContent.getReplyDetails();
		// Colors are applied only when both names are non-empty, since the offsets below assume
		// the "回复" part is present.
		if(!TextUtils.isEmpty(objName) && !TextUtils.isEmpty(subName)){
			SpannableStringBuilder builder = new SpannableStringBuilder(content);
			builder.setSpan(new ForegroundColorSpan(Color.BLUE), 0, subName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The +2 skips the two characters of "回复". With "Tom" and "Ann", the spans cover 0 to
			// 3 and 5 to 8.
			builder.setSpan(new ForegroundColorSpan(Color.BLUE), subName.length() + 2, subName.length() + 2 + objName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    
			 viewHolder.replyLabel.setText(builder);		
		}else{
			// Without both names, the text is shown plain with no color.
			viewHolder.replyLabel.setText(content);
		}
		
		return convertView;
	}

	public final class ViewHolder {
		EmoticonsTextView replyLabel;
	}
}
