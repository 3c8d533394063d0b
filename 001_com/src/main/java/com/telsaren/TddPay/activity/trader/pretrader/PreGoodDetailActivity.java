/*
 * Shows one product's detail screen. On start it requests the product's format data from the
 * server. From the parsed list it fills in the image, the decoded name, the price, and up to two
 * grids of attribute values. Tapping a value in either grid stores its name and id, highlights the
 * cell, and reprices the product from the information row whose two value ids both match the
 * selection. On add, the selected ids and the GoodsDetails passed in by the caller go to either
 * the extras screen or the scheme screen, depending on whether that object has upload columns.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsInformation;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PreGoodDetailActivity extends BaseActivity{
	
	//有值属性1集合
	private List<String> hasValue1List;
	//有值属性2集合
	private List<String> hasValue2List;
	//有值属性1Id集合
	private List<String> valueId1List;
	//有值属性2Id集合
	private List<String> valueId2List;
	
	//商品id
	private String goodsId;
	//来源
	private String whereCome = "1000";
	
	private Intent intent;
	
	//启用-添加按钮
	private LinearLayout ln_add;
	//商品图片
	private ImageView  mGoodsImg;
	//商品名称
	private TextView   mTvName;
	//商品价格
	private TextView   mTvInfo;
	//属性名称1
	private TextView   mFormatName1;
	//属性名称2
	private TextView   mFormatName2;
	//启用Grid-属性1
	private GridView   mFormatId1Grid;
	//启用Grid-属性2
	private GridView   mFormatId2Grid;
	//属性1提示
	private ImageView lmg_1;
	//属性2提示
	private ImageView lmg_2;
	//Grid-属性1数值适配器
	private GridAdapter mAdapterOne;
	//Grid-属性2数值适配器
	private GridAdapter mAdapterTwo;
	
	//商品详情对象
	private GoodsDetails goodsDetails;
	//商品详情对象2
	private GoodsDetails goodsDetailsOther;
	//商品详情集合对象
	private GoodsDetailsList goodsDetailsList;
	
	//http方法
	private String method;
	//有值属性1名称
	private String hasvalueName1;
	//有值属性1Id
	private String hasValueId1;
	//有值属性2名称
	private String hasvalueName2;
	//有值属性2Id
	private String hasValueId2;
	
	//属性值与属性Id的对应集合
	private List<HashMap<String,String>> mapsList = new ArrayList<>();
	/**
	 * A scratch map, made fresh for each new first-attribute value in fillhasValue; each one is
	 * added to mapsList as a separate entry.
	 */
	private HashMap<String,String> maps; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_pre_good_detail);
		setTopText(getString(R.string.shopdetail));
		
		ln_add = (LinearLayout) findViewById(R.id.ln_add);
		mGoodsImg =  (ImageView) findViewById(R.id.iv_goodsimg);
		mTvName =  (TextView) findViewById(R.id.tv_name);
		mTvInfo = (TextView) findViewById(R.id.tv_info);
		mFormatName1 = (TextView) findViewById(R.id.tv_formatName1);
		mFormatName2 = (TextView) findViewById(R.id.tv_formatName2);
		mFormatId1Grid = (GridView) findViewById(R.id.formatId1_gv);
		mFormatId2Grid = (GridView) findViewById(R.id.formatId2_gv);
		lmg_1 = (ImageView) findViewById(R.id.lmg_1);
		lmg_2 = (ImageView) findViewById(R.id.lmg_2);
	}
	
	@Override
	protected void initData() {
		super.initData();
		intent = getIntent();
		// getData sends goodsId with the request, while goodsDetailsOther is only forwarded on add
		// and plays no part in the request.
		goodsId = intent.getStringExtra("goodsId");
		//商品详情对象
		goodsDetailsOther = (GoodsDetails) intent.getSerializableExtra("goodsDetails");
		//来源
		whereCome = intent.getStringExtra("whereCome");
		// When the caller sends no whereCome, the read above sets the field to null, so the "1000"
		// default is restored here.
		if(whereCome==null){
			whereCome = "1000";
		}
		// 1001 is the only chooseType that getData and responseXML handle; with any other value,
		// getData returns an empty request code and leaves the method field unchanged.
		findGoodsFormat(1001);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		ln_add.setOnClickListener(this);
		//属性1选择监听
		mFormatId1Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// 改变点击时候背景颜色
				mAdapterOne.setClickPosition(position);
				// fillhasValue builds the name and id lists in parallel, so one position indexes
				// both. changePriceTv also reads hasValueId2, which holds its row-0 default until
				// the second grid is tapped.
				mAdapterOne.notifyDataSetChanged();
				// 选中的产品属性一
				hasvalueName1 = hasValue1List.get(position);
				hasValueId1 = valueId1List.get(position);
				changePriceTv();
			}
		});
		//属性2选择监听
		mFormatId2Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// 改变点击时候背景颜色
				mAdapterTwo.setClickPosition(position);
				mAdapterTwo.notifyDataSetChanged();
				// 选中的产品属性二
				hasvalueName2 = hasValue2List.get(position);
				// Same pairing as the first grid: hasValue2List and valueId2List share positions.
				hasValueId2 = valueId2List.get(position);
				changePriceTv();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		//添加按钮
		case R.id.ln_add:
			// Nothing happens when the caller passed no GoodsDetails. The ids sent are the current
			// selections, or the row-0 defaults that fillhasValue set if nothing was tapped.
			if(goodsDetailsOther!=null){
				Intent mIntent;
				//判断加载附加属性或是方案内容
				if(goodsDetailsOther.getUploadColumns().size()>0){
					//附加属性
					mIntent = new Intent(PreGoodDetailActivity.this,PreTraderExtrasActivity.class);
				}else{
					//方案
					mIntent = new Intent(PreGoodDetailActivity.this,PreTraderSchemeActivity.class);
				}
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("goodsDetails", goodsDetailsOther);
				mIntent.putExtras(bundle);
				mIntent.putExtra("hasValueId1", hasValueId1);
				mIntent.putExtra("hasValueId2", hasValueId2);
				startActivity(mIntent);
			}
			break;
		}
	}
	
	/**
	 * 获取商品属性
	 */
	private void findGoodsFormat(final int chooseType){
		// getData runs before the request is built, so the method field already holds the name
		// that method() returns.
		final Object[] data = getData(chooseType);
		new HttpRequest(this) {

			@Override
			public String method() {
				return PreGoodDetailActivity.this.method;
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(PreGoodDetailActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);

                dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// The passed flags are ignored; the base handler is always asked to close on both
				// network and HTTP failure.
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public Object[] getEncryptionParam() {
				return data;
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				LogHelper.i("test", "findGoodsFormat=="+ response+"==chooseType=="+chooseType);
				// 551001 counts as success; any other code shows errorInfo in a one-button dialog.
				if(respCode==551001){
					switch (chooseType) {
					case 1001:
						goodsDetailsList  =  new FindGoodsFormatSax().parseXML(response);
						//加载图片
						String[] imageUrl = goodsDetailsList.getGoodsDetails().get(0).getGoodsDetailsImg().split(",");
						if(imageUrl[0]!=null){
							//商品图片
							ImageLoader.getInstance().displayImage(imageUrl[0], mGoodsImg);
						}
						
						//商品名称
						mTvName.setText(JudgmentLegal.decodeBase64(goodsDetailsList.getGoodsDetails().get(0).getGoodsName()));
						//商品价格 /100.0
						mTvInfo.setText("￥"+JudgmentLegal.formatMoney("0.00", goodsDetailsList.getGoodsInformations().get(0).getMemberPrice(),100.0));
						//商品属性名
						mFormatName1.setText(goodsDetailsList.getGoodsInformations().get(0).getFormatName1());
						mFormatName2.setText(goodsDetailsList.getGoodsInformations().get(0).getFormatName2());

						// An isDefault1 of "1001" on the first information row hides both
						// attribute rows. Otherwise, an isDefault2 of "1001" hides only the
						// second. The name and price shown above are also taken from that first
						// row.
						if(goodsDetailsList.getGoodsInformations().get(0).getIsDefault1().equals("1001")){
							mFormatName1.setVisibility(View.GONE);
							mFormatName2.setVisibility(View.GONE);
							mFormatId1Grid.setVisibility(View.GONE);
							mFormatId2Grid.setVisibility(View.GONE);
							lmg_1.setVisibility(View.GONE);
							lmg_2.setVisibility(View.GONE);
						}else if(goodsDetailsList.getGoodsInformations().get(0).getIsDefault2().equals("1001")){
							mFormatName2.setVisibility(View.GONE);
							mFormatId2Grid.setVisibility(View.GONE);
							lmg_2.setVisibility(View.GONE);
						}
						
						//组装有值的属性数据
						fillhasValue();
						//加载属性Adapter
						if(hasValue1List!=null&&hasValue1List.size()>0){
							// Each grid gets an adapter only when its list has at least one value,
							// and its column count comes from JudgmentLegal.getCount over those
							// values.
							mAdapterOne = new PreGoodDetailActivity.GridAdapter(PreGoodDetailActivity.this,hasValue1List);
							mFormatId1Grid.setAdapter(mAdapterOne);
							mFormatId1Grid.setNumColumns(JudgmentLegal.getCount(PreGoodDetailActivity.this,hasValue1List));
						}
						
						if(hasValue2List!=null&&hasValue2List.size()>0){
							mAdapterTwo = new PreGoodDetailActivity.GridAdapter(PreGoodDetailActivity.this,hasValue2List);
							mFormatId2Grid.setAdapter(mAdapterTwo);
							mFormatId2Grid.setNumColumns(JudgmentLegal.getCount(PreGoodDetailActivity.this,hasValue2List));
						}
						break;
					}
				}else{
					NewDialogUtil.showOneBtnDialog(PreGoodDetailActivity.this, errorInfo,null, PreGoodDetailActivity.this.getString(R.string.sure), true);
				}
			}
			

		}.startRequestNoFastClick();
	}

	/**
	 * 获取请求参数
	 */
	private Object[] getData(int chooseType) {
		String reqCode = "";
		String[] params = null;
		String[] values = null;
		Object entity = null;
		switch (chooseType) {
		case 1001:
			goodsDetails = new GoodsDetails();
			goodsDetails.setGoodsId(goodsId);
			goodsDetails.setWhereCome(whereCome);
			params = new String[] { "goodsId", "whereCome"};
			values = new String[] { "goodsId", "whereCome"};
			method = "findGoodsFormat";
			reqCode = "shopMall13";
			entity = goodsDetails;
			break;
		}
		// The returned order is request code, parameter names, value names, entity. For 1001, both
		// name arrays are goodsId and whereCome, which are read from the GoodsDetails entity built
		// above.
		return new Object[] { reqCode, params, values, entity };
	}
	
	/**
	 * 改变价格
	 */
	private void changePriceTv(){
		// Scans every information row and sets the price for each row whose first and second value
		// ids equal the current selection. If several rows match, the last one wins; if none
		// match, the price already shown stays.
		if(goodsDetailsList!=null){
			for(int i = 0;i<goodsDetailsList.getGoodsInformations().size();i++){
				if(hasValueId1.equals(goodsDetailsList.getGoodsInformations().get(i).getValueId1())
						&&hasValueId2.equals(goodsDetailsList.getGoodsInformations().get(i).getValueId2())){
					mTvInfo.setText("￥"+JudgmentLegal.formatMoney("0.00", goodsDetailsList.getGoodsInformations().get(i).getMemberPrice(),100.0));
				}
			}
		}
	}
	
	/**
	 * 组装有值的属性数据
	 */
	private void  fillhasValue(){
		// The four lists are recreated on every call, so a later response replaces their values
		// instead of adding to them.
		hasValue1List = new ArrayList<String>();
		hasValue2List = new ArrayList<String>();
		valueId1List = new ArrayList<String>();
		valueId2List = new ArrayList<String>();
		for(int i=0;i<goodsDetailsList.getGoodsInformations().size();i++){
			// The first pass collects each distinct first value in row order, with the matching
			// row's id at the same index. For example, rows (red,S), (red,M), (blue,S) give [red,
			// blue]. hasValueId1 is always taken from row 0, which gives a default before any tap.
			if(!hasValue1List.contains(goodsDetailsList.getGoodsInformations().get(i).getHasValue1())){
				hasValue1List.add(goodsDetailsList.getGoodsInformations().get(i).getHasValue1());
				hasvalueName1 = goodsDetailsList.getGoodsInformations().get(i).getFormatName1();
				hasValueId1 = goodsDetailsList.getGoodsInformations().get(0).getValueId1();
				valueId1List.add(goodsDetailsList.getGoodsInformations().get(i).getValueId1());
				
				maps = new HashMap<String, String>();
				maps.put(goodsDetailsList.getGoodsInformations().get(i).getHasValue1(), hasValueId1);
				mapsList.add(maps);
			}
		}
		
		// The second pass keeps distinct second values only from rows whose formatName1 equals
		// hasvalueName1, which ends as the format name of the last row that added a new first
		// value. hasValueId2 again defaults to row 0's id.
		for(int i=0;i<goodsDetailsList.getGoodsInformations().size();i++){
			if(hasvalueName1.equals(goodsDetailsList.getGoodsInformations().get(i).getFormatName1())){
				if(!hasValue2List.contains(goodsDetailsList.getGoodsInformations().get(i).getHasValue2())){
					hasValue2List.add(goodsDetailsList.getGoodsInformations().get(i).getHasValue2());
					hasvalueName2 = goodsDetailsList.getGoodsInformations().get(i).getFormatName2();
					hasValueId2 = goodsDetailsList.getGoodsInformations().get(0).getValueId2();
					valueId2List.add(goodsDetailsList.getGoodsInformations().get(i).getValueId2());
				}
			}
		}
	}
	
	/**
	 * 获取标签名称
	 */
	private String getValueName(List<String> valueName){
		// index stays 1, so the loop returns the first element on its first step; for an empty
		// list it falls through and returns null.
		Iterator<String> it = valueName.iterator();
		int index = 1;
		String str;
		while(it.hasNext()){
			str = it.next();
			if(index==1){
				return str;
			}
		}
		str = null;
		return str;
	}
	
	@SuppressLint("ResourceAsColor")
	class GridAdapter extends BaseAdapter	{
		/**
		 * Starts at 0, so the first cell is drawn highlighted before any tap.
		 */
		private int clickIndex = 0;
		private Context context;
		private List<String> mList;
		private LayoutInflater mInflater;

		public GridAdapter(Context mContext, List<String> mListData) {
			this.mList = mListData;
			context = mContext;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setClickPosition(int clickPosition) {
			this.clickIndex = clickPosition;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder;
			// The holder caches the text view, so recycled cells skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.grid_text_item, null);
				
				viewHolder.mTextView = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// If position is past the end of the list, the cell is returned without binding and
			// keeps whatever a recycled view last showed.
			if (null != mList && mList.size() > 0 && mList.size() > position) {
				
				viewHolder.mTextView.setText(mList.get(position));
				// Only the clickIndex cell gets the filled colours; every other cell is set back
				// to the normal look, which recycled views need.
				if(clickIndex == position){
					viewHolder.mTextView.setBackgroundColor(context.getResources().getColor(R.color.order_btn_pay));
					viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
				}else{
					viewHolder.mTextView.setBackgroundResource(R.drawable.img_corner);
					viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.newmyacount_name));
				}
			}
			return convertView;
		}

	}

	class ViewHolder {
		private TextView mTextView;
	}

}
