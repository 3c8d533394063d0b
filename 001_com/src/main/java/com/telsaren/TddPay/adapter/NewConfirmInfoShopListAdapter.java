/*
 * Renders one row per shop order group on an order-confirmation screen, each row holding a nested
 * goods ListView, invoice and delivery choices, a buyer message box and a shop total. The
 * constructor or setShopOrdersList sizes five parallel per-row arrays (delivery name and price,
 * invoice company, content and type) to the list length, and setEms and setInvoice fill them by
 * row index. getView reads those arrays, falls back to the first model's company freight and
 * express name when a delivery slot is empty, and writes the fallback back so getAllGoodsMoney
 * adds it to the total. The delivery and invoice pickers are started for a result with request
 * codes 1002 and 1000 and are given the row position.
 */
package com.telsaren.TddPay.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pretrader.BillInformationActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.SelectLogisticsActivity;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class NewConfirmInfoShopListAdapter extends BaseAdapter{
	private List<OrdersPartitionList> shopOrdersList;
	private LayoutInflater mInflater;
	private Activity mContext;
	private NewConfirmGoodsListAdapter mAdapter;
	
	private String extrasName; // 号码
	private String accPrice; // 价格
	
	// 选择的配送方式
	private String eMSName[];
	/**
	 * Raw amount strings, formatted with a factor of 100.0 for display and parsed with
	 * Long.valueOf in getAllGoodsMoney, so a stored value must be an integer string.
	 */
	private String eMSPrice[];
	private String companyName[];
	private String inContent[];
	/**
	 * "1000" or null means no invoice, "1001" a personal invoice and "1002" a company invoice
	 * whose title comes from companyName.
	 */
	private String inType[];
	
	private ShopOrdersPartitionList shopOrdersPartitionList;
	/**
	 * Request codes passed to startActivityForResult for the invoice and delivery pickers.
	 */
	private int INVOICE_TYPE = 1000;
	private int EMS = 1002;
	
	public NewConfirmInfoShopListAdapter(Activity context){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * shopOrdersPartitionList must be non-null. With a null or empty inner list the arrays stay
	 * null, and getCount then returns 0, so getView never reads them.
	 */
	public NewConfirmInfoShopListAdapter(Activity context, ShopOrdersPartitionList shopOrdersPartitionList){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.shopOrdersPartitionList = shopOrdersPartitionList;
		this.shopOrdersList = shopOrdersPartitionList.getShopOrdersList();
		
		if (shopOrdersList!=null&&shopOrdersList.size()>0) {
			eMSName = new String[shopOrdersList.size()];
			eMSPrice = new String[shopOrdersList.size()];
			companyName = new String[shopOrdersList.size()];
			inContent = new String[shopOrdersList.size()];
			inType = new String[shopOrdersList.size()];
		}
	}
	
	/**
	 * Replaces the arrays with fresh ones, discarding any delivery or invoice choices already
	 * stored; with an empty list the old arrays are kept. No refresh is triggered here.
	 */
	public void setShopOrdersList(ShopOrdersPartitionList shopOrdersPartitionList) {
		this.shopOrdersPartitionList = shopOrdersPartitionList;
		this.shopOrdersList = shopOrdersPartitionList.getShopOrdersList();
		if (shopOrdersList!=null&&shopOrdersList.size()>0) {
			eMSName = new String[shopOrdersList.size()];
			eMSPrice = new String[shopOrdersList.size()];
			companyName = new String[shopOrdersList.size()];
			inContent = new String[shopOrdersList.size()];
			inType = new String[shopOrdersList.size()];
		}
	}
	
	@Override
	public int getCount() {
		return (shopOrdersList!=null&&shopOrdersList.size()>0)?shopOrdersList.size():0;
	}
	@Override
	public Object getItem(int position) {
		return (shopOrdersList!=null&&shopOrdersList.size()>0)?shopOrdersList.get(position):null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Holder pattern: views are looked up once on inflation and reused through the tag when
		// the row is recycled.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_confirm_shop_list_item, null);
			viewHolder.mShopNameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);
			viewHolder.mShopGoodsList = (ListView) convertView.findViewById(R.id.shop_goods_list);
			viewHolder.mTvDeliveryMode = (TextView) convertView.findViewById(R.id.tv_delivery_mode);
			viewHolder.mDeliveryPriceTv = (TextView) convertView.findViewById(R.id.delivery_price_tv);
			viewHolder.mInvoiceLayout = (RelativeLayout) convertView.findViewById(R.id.invoice_layout);
			viewHolder.mDeliveryLayout = (RelativeLayout) convertView.findViewById(R.id.delivery_layout);
			viewHolder.mTotalGoodsNumTv = (TextView) convertView.findViewById(R.id.total_goods_num_tv);
			viewHolder.mTotalPriceTv = (TextView) convertView.findViewById(R.id.total_price_tv);
			viewHolder.mShopNameLayout = (RelativeLayout) convertView.findViewById(R.id.shop_name_layout);
			
			viewHolder.mRightArrowImg = (ImageView) convertView.findViewById(R.id.right_arrow_img);
			viewHolder.mLeaveMessageEt = (EditText) convertView.findViewById(R.id.leave_message_et);
			
			// 已选择的配套号码
			viewHolder.mSelectTeleNumLayout = (RelativeLayout) convertView.findViewById(R.id.select_tele_num_layout);
			viewHolder.mTvChooseNumber = (TextView) convertView.findViewById(R.id.tv_choose_number);
			
			viewHolder.mInvoiceTitleTv = (TextView) convertView.findViewById(R.id.invoice_title_tv);
			viewHolder.mInvoiceContentTv = (TextView) convertView.findViewById(R.id.invoice_content_tv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ListView mShopGoodsList = viewHolder.mShopGoodsList;
		ImageView mRightArrowImg = viewHolder.mRightArrowImg;
		
		if (shopOrdersList!=null&&shopOrdersList.size()>0) {
			// 已选择的配套号码
			if (this.extrasName != null && !"".equals(this.extrasName)) {
				viewHolder.mSelectTeleNumLayout.setVisibility(View.VISIBLE);
				viewHolder.mTvChooseNumber.setText(extrasName + "，售价"
						+ JudgmentLegal.formatMoney("0.00", this.accPrice, 100.0) + mContext.getString(R.string.yuan));
			}else {
				viewHolder.mSelectTeleNumLayout.setVisibility(View.GONE);
			}
			
			// 1002不开发票 1001开发票
			if ("1002".equals(shopOrdersList.get(position).getoPartitionModels().get(0).getHasBill())) {
				viewHolder.mInvoiceLayout.setVisibility(View.GONE);
			}else if ("1001".equals(shopOrdersList.get(position).getoPartitionModels().get(0).getHasBill())) {
				viewHolder.mInvoiceLayout.setVisibility(View.VISIBLE);
				
				String invoiceType = inType[position];
				// 默认
				if ("1000".equals(invoiceType)||JudgmentLegal.isNull(invoiceType)) {
					viewHolder.mInvoiceTitleTv.setVisibility(View.GONE);
					viewHolder.mInvoiceContentTv.setText("不开发票");
				// 个人
				} else if ("1001".equals(invoiceType)) {
					viewHolder.mInvoiceTitleTv.setVisibility(View.VISIBLE);
					viewHolder.mInvoiceTitleTv.setText("个人");
					viewHolder.mInvoiceContentTv.setText(inContent[position]);
				// 企业
				} else if ("1002".equals(invoiceType)) {
					viewHolder.mInvoiceTitleTv.setVisibility(View.VISIBLE);
					viewHolder.mInvoiceTitleTv.setText(companyName[position]);
					viewHolder.mInvoiceContentTv.setText(inContent[position]);
				}
			}
			
			// 对应的店铺
			int length = shopOrdersList.get(position).getoPartitionModels().size();
			shopOrdersList.get(position).getoPartitionModels().get(0);
			viewHolder.mShopNameTv.setText(shopOrdersList.get(position).getoPartitionModels().get(length-1).getShopName());
			
			// 初始化店铺商品列表
			mAdapter = new NewConfirmGoodsListAdapter(mContext, shopOrdersList.get(position).getoPartitionModels());
			viewHolder.mShopGoodsList.setAdapter(mAdapter);
			// Sizes the nested ListView to its full content height so every goods row shows inside
			// this row.
			setListViewHeightBasedOnChildren(viewHolder.mShopGoodsList);
			
			//初始化运送方式和运送费用
			if (eMSPrice[position] == null || "".equals(eMSPrice[position])) {
				eMSPrice[position] = shopOrdersList.get(position).getoPartitionModels().get(0).getCompany().getFreight();
			}
			viewHolder.mDeliveryPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00", eMSPrice[position], 100.0));
			// Only the exact string "0" shows the seller-pays text; any other value is shown as a
			// formatted price.
			if ("0".equals(eMSPrice[position])) {
				viewHolder.mDeliveryPriceTv.setText("卖家承担运费");
			} else {
				viewHolder.mDeliveryPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00", eMSPrice[position], 100.0));
			}

			// Same caching as the freight: the default express name is stored, and the displayed
			// text is mapped through BaseUtil.postalsWay.
			if (eMSName[position] == null || "".equals(eMSName[position])) {
				eMSName[position] = shopOrdersList.get(position).getoPartitionModels().get(0).getCompany()
						.getExpCompanyName();
			}

			viewHolder.mTvDeliveryMode.setText(BaseUtil.postalsWay(eMSName[position]));
			
			// 初始化总件数和总价格
			viewHolder.mTotalGoodsNumTv.setText(mContext.getString(R.string.total_text_one) 
					+ shopOrdersList.get(position).getoPartitionModels().size()
					+ mContext.getString(R.string.total_text_two)
					+ " " + mContext.getString(R.string.total_money_num)); // 总金额
			viewHolder.mTotalPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00",
					String.valueOf(getAllGoodsMoney(position)), 100.0));
			
			// The row position goes to the invoice screen so its result can be stored through
			// setInvoice at the same index.
			viewHolder.mInvoiceLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BillInformationActivity.class);
					intent.putExtra("position", position);
					mContext.startActivityForResult(intent,INVOICE_TYPE);
				}
			});
			
			// The position is stored as the tag and read back by ExpressDeliveryOnClick.
			viewHolder.mDeliveryLayout.setTag(position);
			viewHolder.mDeliveryLayout.setOnClickListener(new ExpressDeliveryOnClick());
			
			// 软键盘的回车事件
			viewHolder.mLeaveMessageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,	KeyEvent event) {
					if (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
						return true;
					} else {
						return false;
					}
				}
			});
			
			viewHolder.mLeaveMessageEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// The toast fires only when the trimmed length is exactly 60; the text is not
					// truncated or stored here.
					String leaveMsg = s.toString().trim();
					if (leaveMsg.length() == 60) {	
						((BaseActivity)mContext).toastPlay("买家留言不能超过60个字符", mContext);
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView mShopNameTv; // 店铺名称
		ListView mShopGoodsList; // 选购商品列表
		TextView mTvDeliveryMode; // 店铺运送方式
		TextView mDeliveryPriceTv; // 店铺运费
		RelativeLayout mInvoiceLayout; // 发票的点击事件
		RelativeLayout mDeliveryLayout; // 运送的点击事件
		TextView mTotalGoodsNumTv; // 商品的总数目
		TextView mTotalPriceTv; // 商品总价
		RelativeLayout mShopNameLayout;
		
		EditText mLeaveMessageEt;
		ImageView mRightArrowImg;
		
		RelativeLayout mSelectTeleNumLayout;
		TextView mTvChooseNumber;
		
		TextView mInvoiceTitleTv;
		TextView mInvoiceContentTv;
		
	}
	
	/**
	 * Does not refresh the list; the new values appear on the next bind and in the totals then
	 * computed.
	 */
	public void setChooseInfo(String name, String price) {
		this.extrasName = name;
		this.accPrice = price;
	}
	
	// 计算单个店铺的商品总价
	private String getAllGoodsMoney(int position){
		long sumMoney = 0;
		if (shopOrdersList != null && shopOrdersList.size() > position) {
			for (int i = 0; i < shopOrdersList.get(position).getoPartitionModels().size(); i++) {
				String num = shopOrdersList.get(position).getoPartitionModels().get(i).getByCount();
				String price = shopOrdersList.get(position).getoPartitionModels().get(i).getMemberPrice();
				sumMoney += Long.valueOf(num)*Long.valueOf(price);
			}
			if(eMSPrice[position]!=null){
				sumMoney += Long.valueOf(eMSPrice[position]);
			}
			// Only null is checked here, while the display also hides an empty name, so an empty
			// name with a price still adds that price.
			if (accPrice!=null&&extrasName!=null) {
				sumMoney += Long.valueOf(accPrice);
			}
		}
		return String.valueOf(sumMoney);
	}
	
	/**
	 * Measures the goods list through mAdapter rather than the ListView's own adapter, using
	 * unspecified measure specs, then adds one divider per gap. Example: three rows of 100 px with
	 * 2 px dividers give 304. The ListView must already have layout params.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		if (mAdapter != null) {
			int totalHeight = 0;
			int len=mAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// 计算子项View 的宽高
				View listItem = mAdapter.getView(i, null, listView);
				listItem.measure(0, 0);  
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}
	
	// 运送方式选择的点击事件
	class ExpressDeliveryOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent it = new Intent(mContext, SelectLogisticsActivity.class);
			int goodsId = (Integer) v.getTag();
			if (shopOrdersPartitionList != null) {
				it.putExtra("shoporder", shopOrdersPartitionList);
				it.putExtra("index", goodsId);
				mContext.startActivityForResult(it,EMS);
			}
		}
	}
	
	/**
	 * index must lie within the arrays sized from the shop list. Does not refresh the list.
	 */
	public void setEms(String eMSName,String ems,int index){
		this.eMSName[index]=eMSName;
		this.eMSPrice[index]=ems;
	}
	
	/**
	 * Stores all three invoice fields for one row at once; getView chooses the display from
	 * inType.
	 */
	public void setInvoice(String companyName,String inContent,String inType, int index){
		this.companyName[index]=companyName;
		this.inContent[index]=inContent;
		this.inType[index]=inType;
	}
	
}
