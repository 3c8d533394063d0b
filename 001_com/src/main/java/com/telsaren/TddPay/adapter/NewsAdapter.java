package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brimelor.util.NewsBean;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.img.ExpressionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *消息页适配器
 *
 */
public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	
	private LayoutInflater inflater;
	private List<NewsBean> list;
	/**
	 * The adapter keeps the caller's list reference; getCount calls list.size(), so the list must
	 * never be null.
	 */
	public NewsAdapter(Context context,List<NewsBean> list) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.news_list_item,
					null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.imgphoto = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvdate = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvmsg = (TextView) convertView.findViewById(R.id.tv_title);
		
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When getName is empty by JudgmentLegal.isNull, the name falls back to getUserFirend.
		holder.tvName.setText(JudgmentLegal.isNull(list.get(position).getName())?list.get(position).getUserFirend():list.get(position).getName());
		int type=list.get(position).getUnReadCount();
		// Both branches set the visibility of the count and the title, so a recycled row never
		// keeps the previous row's state.
		if (type>0) {
			holder.tv_count.setVisibility(View.VISIBLE);
			holder.tv_title.setVisibility(View.VISIBLE);
			holder.tv_count.setText(list.get(position).getUnReadCount()+"");
		}else {
			holder.tv_count.setVisibility(View.GONE);
			holder.tv_title.setVisibility(View.VISIBLE);
		}
		
		/**
		 *添加表情解析
		 */
		NewsBean newsBean=list.get(position);
		// For system type "0", the preview comes from the last content entry. Type 1 is text with
		// expressions, type 2 shows "[图片]", and any other type shows "[音频]".
		if("0".equals(newsBean.getSystemType())){
			ArrayList <RefOneUnreadMsgContent> refMsgContentList=newsBean.getContents();
			if(refMsgContentList.size()>0){
				RefOneUnreadMsgContent refMsgContent=refMsgContentList.get(refMsgContentList.size()-1);
				if(refMsgContent.GetMsgType()==1){
					String str=FileUtil.readTextFile(refMsgContent.GetMsgContent(), "utf-8");
					// Matches "f_static_" followed by exactly three digits, for example
					// f_static_012.
					String zhengze = "f_static_[0-9]{3}";
					SpannableString spannableString = null;
					try {
						if(!JudgmentLegal.isNull(str)){
							spannableString = ExpressionUtil.getExpressionString(mContext, str,zhengze);
							holder.tv_title.setText(spannableString);
						}else{
							holder.tv_title.setText("");
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}else if(refMsgContent.GetMsgType()==2){
					holder.tv_title.setText("[图片]");
				}else {
					holder.tv_title.setText("[音频]");
				}
				holder.tvdate.setText(refMsgContent.GetCreateTime());
			}
		}else{
			// Other system types read only the first entry, so their contents list must not be
			// empty.
			holder.tvdate.setText(newsBean.getContents().get(0).GetCreateTime());
			holder.tv_title.setText(newsBean.getContents().get(0).GetMsgContent());
		}
		String imgUrl=list.get(position).getUserPhoto();
		ImageLoader.getInstance().displayImage(imgUrl, holder.imgphoto);
		return convertView;
	}
	
	
	/**
	 * 刷新消息列表
	 */
	public void setList(List<NewsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	private final class ViewHolder {
		ImageView imgphoto;
		TextView  tvName;
		TextView  tvdate;
		TextView  tvmsg;
		public TextView tv_count;
		public TextView tv_title;
	}


}
