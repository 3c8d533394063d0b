/*
 * Lets the user pick one extra from the upload columns of the product passed in as GoodsDetails,
 * then passes the choice on to NetDataActivity. initData reads the product, the two value ids and
 * the partition order from the intent. A grid lists each column's name and price, and tapping a
 * cell stores that column's id, name and price. The right title button moves on only once an id
 * has been chosen; otherwise it shows a toast.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.UploadColumn;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class PreTraderExtrasActivity extends BaseActivity{

	//附加属性列表
	private List<UploadColumn> mUploadColumns;
	//适配器
	private GridAdapter mAdapter;
	
	private GridView mGridView;
	//选中附加属性的id
	private String extrasValue = "";
	//选中附加属性的name
	private String extrasName = "";
	//价格
	private String accPrice;
	//分区订单
	private String orderStr;
	
	/**
	 * Value ids chosen on the detail screen, forwarded unchanged to the next screen.
	 */
	private String hasValueId1;
	private String hasValueId2;
	//是否预存
	private String isPrestore;
	
	private GoodsDetails goodsDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_pre_trader_extras);
		setTopText(getString(R.string.select_num));
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.next_step));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0, 0, 20, 0);
		
		mGridView = (GridView) findViewById(R.id.extras_gv);
		
		// mUploadColumns is filled in initData, so the grid gets an adapter here only if that has
		// already run and returned a non-empty list; the base class decides the order in which
		// initUI and initData run.
		if(mUploadColumns!=null&&mUploadColumns.size()>0){
			mAdapter = new GridAdapter(PreTraderExtrasActivity.this,mUploadColumns);
			mGridView.setAdapter(mAdapter);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		Intent mIntent = getIntent();
		goodsDetails =  (GoodsDetails) mIntent.getSerializableExtra("goodsDetails");
		hasValueId1 = mIntent.getStringExtra("hasValueId1");
		hasValueId2 = mIntent.getStringExtra("hasValueId2");
		// Passed on unchanged, and null when the launching intent lacks it.
		orderStr = mIntent.getStringExtra("partitionOrder");
		if(goodsDetails!=null){
			//附加属性列表
			mUploadColumns = goodsDetails.getUploadColumns();
			isPrestore = goodsDetails.getIsPrestore();
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 改变点击时候背景颜色
				mAdapter.setSelectedItem(position);
				// position indexes the same list the adapter was given, so the stored id, name and
				// price belong to the highlighted cell.
				mAdapter.notifyDataSetChanged();
				
				extrasValue = mUploadColumns.get(position).getAccessoryId();
				extrasName = mUploadColumns.get(position).getAccName();
				accPrice = mUploadColumns.get(position).getAccPrice();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		//下一步
		case R.id.bt_right:
			// The initial empty string means no cell has been tapped yet.
			if(!"".equals(extrasValue)){
				Intent mIntent = new Intent(PreTraderExtrasActivity.this,NetDataActivity.class);
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("goodsDetails", goodsDetails);
				mIntent.putExtras(bundle);
				
				mIntent.putExtra("hasValueId1", hasValueId1);
				mIntent.putExtra("hasValueId2", hasValueId2);
				mIntent.putExtra("extrasValue", extrasValue);
				mIntent.putExtra("extrasName", extrasName);
				mIntent.putExtra("accPrice", accPrice);
				mIntent.putExtra("isPrestore", isPrestore);
				mIntent.putExtra("partitionOrder", orderStr);
				startActivity(mIntent);
			}else{
				toastPlay(getString(R.string.please_select_num), PreTraderExtrasActivity.this);
			}
			break;
		}
	}
	
	
	
	class GridAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		private List<UploadColumn> mUploadColumns;
		// 记录当前选中位置  
        private int clickPosition =-1;  
        
        /**
         * clickPosition starts at -1, so no cell is highlighted until setSelectedItem is called.
         */
        public GridAdapter(Context context,List<UploadColumn> mUploadColumns) {
			mInflater = LayoutInflater.from(context);
			this.mUploadColumns = mUploadColumns;
		}
		
		@Override
		public int getCount() {
			return this.mUploadColumns.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mUploadColumns.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		// 当前选中元素位置  
        public void setSelectedItem(int position) {  
            clickPosition = position;  
        }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.grid_pretrader_extras_item, null);
				holder.mPreTraderExtrasTv = (TextView) convertView.findViewById(R.id.pre_trader_extras_tv);
				holder.mPreTraderPriceTv = (TextView) convertView.findViewById(R.id.pre_trader_price_tv);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if(this.mUploadColumns!=null&&this.mUploadColumns.size()>0&&position<this.mUploadColumns.size()){
				holder.mPreTraderExtrasTv.setText(this.mUploadColumns.get(position).getAccName());
				// Prices use the same "0.00" pattern and 100.0 divisor as the detail screen's
				// price line.
				holder.mPreTraderPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00", this.mUploadColumns.get(position).getAccPrice(),100.0));
				// The background is set on every bind, so a recycled cell loses an old highlight.
				if (clickPosition == position) {
					convertView.setBackgroundResource(R.drawable.select_num_click);
                } else {
                	convertView.setBackgroundResource(R.drawable.select_num_normal);
                }
			}
			return convertView;
		}

	}

	class ViewHolder {
		TextView mPreTraderExtrasTv;
		TextView mPreTraderPriceTv;
	}

}
