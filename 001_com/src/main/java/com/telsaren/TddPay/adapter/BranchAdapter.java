/*
 * Builds a sectioned list of bank branches. FreeBankBranch items are sorted by initial, and a
 * String header is inserted before the first item of each initial, so the flat list mixes String
 * tags and branch objects. getItemViewType tells the two apart by type, getView inflates the tag
 * or branch layout to match, and isEnabled makes tag rows unclickable. The isRootbank flag
 * switches between a head-bank view that shows the name and a branch view that shows fee rates,
 * address and phone.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.FreeBankBranch;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @describe 支行列表
 */
public class BranchAdapter extends BaseAdapter {
	/**
	 * View-type codes returned by getItemViewType; they must stay below getViewTypeCount, which
	 * returns 3, as the list widget requires.
	 */
	public static final int DATA_TYPE_UNKNOWN = 0;
	public static final int DATA_TYPE_TAG = 1;// 项目标签
	public static final int DATA_TYPE_ITEM = 2;// 项目实体
	public static final int DATA_BARANCH_TYPE_ITEM = 3;// 支行项目实体

	private Context mContext;
	/**
	 * String section headers and FreeBankBranch rows mixed together in display order.
	 */
	private List<Object> list = new ArrayList<Object>();
	private LayoutInflater inflater;
	/**
	 * Read only at bind time, so rows change only after the list is redrawn.
	 */
	private boolean isRootbank = false;

	public BranchAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public BranchAdapter(Context context,  List<FreeBankBranch> list) {
		this(context);
		this.initItem(list);
	}
	
	public void isRootbank(boolean isRootbank){
		this.isRootbank = isRootbank;
	}

	/**
	 * Rebuilds the display list from scratch. For sorted initials A, A, B the result is "A",
	 * branch1, branch2, "B", branch3. The caller's list is sorted in place, so its order changes
	 * too.
	 */
	private void initItem( List<FreeBankBranch> list) {
		this.list.clear();
		int len = list == null ? 0 : list.size();
		if (len > 0) {
			List<FreeBankBranch> hots = new ArrayList<FreeBankBranch>();
			// 对集合进行排序
			Collections.sort(list, comparator);
			FreeBankBranch bean;
			List<String> tags = new ArrayList<String>();
			for (int i = 0; i < len; i++) {
				bean = list.get(i);
				// After sorting, equal initials are adjacent, and tags makes each initial produce
				// exactly one header.
				if (!tags.contains(bean.getInitial())) {
					this.list.add(bean.getInitial());
					tags.add(bean.getInitial());
				}
				this.list.add(bean);
			}
			if (hots.size() > 0) {
				this.list.add(0, mContext.getString(R.string.hotbank));
				this.list.addAll(1, hots);
			}
		} 
	}
	
	/**
	 * Works like the other initItem but first adds a "province-city" header. tags is seeded with
	 * province+city without the dash, so a branch whose initial equals that concatenation gets no
	 * header of its own.
	 */
	private void initItem( List<FreeBankBranch> list,String province,String city) {
		this.list.clear();
		FreeBankBranch bean;
		List<String> tags = new ArrayList<String>();
		tags.add(province + city);
		int len = list == null ? 0 : list.size();
		if (len > 0) {
			// 对集合进行排序
			Collections.sort(list, comparator);
			// This header is added only when there are branches, so an empty result shows no
			// location header.
			this.list.add(province + "-" + city);
			for (int i = 0; i < len; i++) {
				bean = list.get(i);
				if (!tags.contains(bean.getInitial())) {
					this.list.add(bean.getInitial());
					tags.add(bean.getInitial());
				}
				this.list.add(bean);
			}
		} 
	}


	@Override
	public int getItemViewType(int position) {
		// Anything that is neither a String nor a FreeBankBranch maps to DATA_TYPE_UNKNOWN.
		int dataType = DATA_TYPE_UNKNOWN;
		Object obj = getItem(position);
		if (obj instanceof String) {
			dataType = DATA_TYPE_TAG;
		} else if (obj instanceof FreeBankBranch) {
			dataType = DATA_TYPE_ITEM;
		}
		return dataType;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder = null;
		int dataType = getItemViewType(position);
		// The list widget offers a recycled convertView only for the same view type, so the holder
		// read from its tag has the fields that type needs.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (dataType) {
			case DATA_TYPE_TAG:
				convertView = inflater.inflate(R.layout.confidant_list_tag,
						null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_tag);
				holder.tvName.setGravity(Gravity.CENTER);
				break;
			case DATA_TYPE_ITEM:
				convertView = inflater.inflate(R.layout.branch_item, null);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
				holder.tv_kolv1 = (TextView) convertView.findViewById(R.id.tv_kolv1);
				holder.tv_kolv2 = (TextView) convertView.findViewById(R.id.tv_kolv2);
				holder.tv_addres = (TextView) convertView.findViewById(R.id.tv_addres);
				holder.tv_Tel = (TextView) convertView.findViewById(R.id.tv_Tel);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object item = getItem(position);
		switch (dataType) {
		case DATA_TYPE_TAG:
			bindTagView(item, holder);
			break;
		case DATA_TYPE_ITEM:
			bindPersonView(item, holder);
			break;
		}
		return convertView;
	}

	private void bindTagView(Object item, ViewHolder holder) {
		holder.tvName.setText((String) item);
	}

	/**
	 * With a logo URL, the placeholder background is cleared and the image is loaded. Without one,
	 * any pending load for this ImageView is cancelled, so a late result for a recycled row's
	 * earlier URL cannot overwrite the default bank drawable.
	 */
	private void bindPersonView(Object item, ViewHolder holder) {
		FreeBankBranch  bean = (FreeBankBranch) item;
		if(!JudgmentLegal.isNull(bean.getBankLogo())){
			holder.ivIcon.setBackgroundResource(0);
		 ImageLoader.getInstance().displayImage(bean.getBankLogo(),holder.ivIcon,MyApplication.option);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(holder.ivIcon);
			holder.ivIcon.setImageDrawable(null);
			holder.ivIcon.setBackgroundResource(R.drawable.bank);
		}
		holder.tvName.setText(bean.getRegisterBank());
		
		// Head-bank mode hides the area text; branch mode hides the name and shows the fee rates,
		// address and phone.
		if(isRootbank){
			holder.tvArea.setVisibility(View.GONE);
		}else {
			holder.tvName.setVisibility(View.GONE);
			holder.tv_addres.setVisibility(View.VISIBLE);
			holder.tv_Tel.setVisibility(View.VISIBLE);
			String koulv1,koulv2;
			// A cap of "0" means uncapped, so the text ends in 不封顶; otherwise the cap is formatted
			// with pattern "00" and appended. The debit line follows the same rule, using
			// getUserChargePayMax.
			if("0".equals(bean.getUserCreditRateMax())){
				koulv1="信用卡手续费扣率："+JudgmentLegal.formatMoney("0.00", bean.getUserCreditRate(), 100)+"%,不封顶";
			}else{
				koulv1="信用卡手续费扣率："+JudgmentLegal.formatMoney("0.00", bean.getUserCreditRate(), 100)+"%,封顶值"+JudgmentLegal.formatMoney("00", bean.getUserCreditRateMax(), 100);
			}
			if("0".equals(bean.getUserChargePayMax())){
				koulv2="借记卡手续费扣率："+JudgmentLegal.formatMoney("0.00", bean.getUserCardRate(), 100)+"%,不封顶";
			}else{
				koulv2="借记卡手续费扣率："+JudgmentLegal.formatMoney("0.00", bean.getUserCardRate(), 100)+"%,封顶值"+JudgmentLegal.formatMoney("00", bean.getUserChargePayMax(), 100);
			}
			
			holder.tv_kolv1.setText(koulv1);
			holder.tv_kolv2.setText(koulv2);
			holder.tv_addres.setText(bean.getAccBankArea());
			holder.tv_Tel.setText(bean.getAccBankPhone());
		}
		// Set in both modes, even when tvArea is hidden.
		holder.tvArea.setText(bean.getOpenBankName());
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are disabled so that taps on them do nothing.
		int type = getItemViewType(position);
		return type != DATA_TYPE_TAG;
	}

	/**
	 * Finds the first entry whose trimmed toString equals tag and returns the index after it,
	 * which is the first branch under that header. With "B" at index 3 it returns 4; it returns -1
	 * when there is no match.
	 */
	public int getPositionForTag(String tag) {
		int len = list.size();
		int index = -1;
		for (int i = 0; i < len; i++) {
			if (tag.equals(list.get(i).toString().trim())) {
				index = i+1;
				break;
			}
		}
		return index;
	}

	private final class ViewHolder {
		ImageView ivIcon;
		TextView tvName, tvArea,tv_kolv1,tv_kolv2,tv_addres,tv_Tel;
	}

	/**
	 * Rebuilds the list through initItem and does not call notifyDataSetChanged.
	 */
	public void setData(List<FreeBankBranch> list) {
		this.initItem(list);
	}
	
	public void setData(List<FreeBankBranch> list,String province,String city) {
		this.initItem(list,province,city);
	}
	
	// 比较器
		private final Comparator<FreeBankBranch> comparator = new Comparator<FreeBankBranch>() {
			@Override
			public int compare(FreeBankBranch bean1, FreeBankBranch bean2) {
				return bean1.getInitial().compareTo(
						bean2.getInitial());
			}
		};
}
