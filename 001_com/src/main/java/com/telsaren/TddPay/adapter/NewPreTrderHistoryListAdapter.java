/*
 * Shows a list of PreTraderIncomeListInfo records as list rows, one row per record. getView
 * inflates the row layout only when no recycled view is passed in, stores the five child views in
 * a ListItemView held as the row's tag, and refills them from the record at that position on every
 * call. For the image, only the first comma-separated entry of getOrdersImg is loaded, so "a,b"
 * loads "a" and a value with no comma loads whole. The adapter keeps the caller's list reference
 * without copying it, so getCount and getView read the list as it is when they run.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PreTraderIncomeListInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.FenAndYuan;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class NewPreTrderHistoryListAdapter extends BaseAdapter{
	
	private Context context;                        //运行上下文
	private List<PreTraderIncomeListInfo> listItems;             //信息集合
	private LayoutInflater listContainer;           //视图容器
	
	public NewPreTrderHistoryListAdapter(Context context,List<PreTraderIncomeListInfo> PreTraderIncomeListInfo) {
		super();
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.listItems = PreTraderIncomeListInfo;
	}
	

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("method", "getView");
		ListItemView  listItemView = null;
		// A null convertView means there is no row to reuse, so the layout is inflated without a
		// parent and its views are looked up once here.
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.new_pretrader_history_list_item, null);
			
			//获取控件对象
			//商品图片
			listItemView.iv_ordersImg = (ImageView)convertView.findViewById(R.id.iv_img);
			
			listItemView.tv_ordersName = (TextView)convertView.findViewById(R.id.tv_name);
			
			listItemView.tv_fundName = (TextView)convertView.findViewById(R.id.tv_jijingname_value);
			
			listItemView.tv_shouyi_value = (TextView)convertView.findViewById(R.id.tv_shouyi_value);
			
			listItemView.tv_yieId = (TextView)convertView.findViewById(R.id.tv_lv);
			
			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			// A recycled row already carries its ListItemView in the tag, so no findViewById calls
			// are repeated for it.
			listItemView = (ListItemView)convertView.getTag();
		}
		//加载商品图片
		ImageUtil.getInstance().setImage(context,listItems.get(position).getOrdersImg().split(",")[0], listItemView.iv_ordersImg);
		// The product name is Base64-decoded. If decoding throws, the exception is only printed
		// and the name view is not set for this position.
		try {
			listItemView.tv_ordersName.setText(StringConverter.decodeBase64(listItems.get(position).getOrdersName()));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		listItemView.tv_fundName.setText(listItems.get(position).getFundName());
		// The income amount is trimmed before the fen-to-yuan conversion. If the conversion fails,
		// the income text is cleared.
		try {
			listItemView.tv_shouyi_value.setText(FenAndYuan.changeF2Y(listItems.get(position).getIncomeMoney().trim()));
		} catch (Exception e1) {
			e1.printStackTrace();
			listItemView.tv_shouyi_value.setText("");
		}
		listItemView.tv_yieId.setText(listItems.get(position).getYieIdStr());

		return convertView;
	}
	
	/**
	 * Holds the view references of one inflated row. Each instance is created once per inflated
	 * row and reused through the row's tag for as long as the row is recycled.
	 */
	public final class ListItemView{         //自定义控件集合
		
		public ImageView iv_ordersImg;
		//商品名称
		public TextView tv_ordersName;
		//基金公司
		public TextView tv_fundName;
		//历史收益
		public TextView tv_shouyi_value;
		//预计年收益率
		public TextView tv_yieId;
		
	}
	
}
