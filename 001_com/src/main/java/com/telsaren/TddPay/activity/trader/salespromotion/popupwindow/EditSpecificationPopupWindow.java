/*
 * Shows a bottom popup where a cart item can switch between the values of up to two specifications
 * and change its quantity, then sends the change to the server. A setPopupWindowData overload
 * stores the cart row, the goods data and the list position, then starts the window.
 * createPopupWindow finds the views, initData picks the current goods information entry and fills
 * the specification rows, price, stock, image, tariff and limit, and setListener wires the taps.
 * Grid taps and the plus and minus buttons update the shared selection fields, buyCount and
 * goodsInformation, and the confirm button posts them through updateGoodsFormat.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.main.SecondFragment;
import com.telsaren.TddPay.activity.trader.salespromotion.services.SpecificationBiz;
import com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder.EnoughPresentViewHolder;
import com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder.EnoughSubstractViewHolder;
import com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder.NoActivityViewHolder;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.GoodFormatGridAdapter;
import com.telsaren.TddPay.adapter.NewShoppingCartListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.CartUpdateSpecicationBean;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsInformation;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.mallutil.CommonUtils;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/**
 * 修改规格弹出窗口
 */
public class EditSpecificationPopupWindow extends BasePopupWindow implements View.OnClickListener {
	private LinearLayout llFormatOne;// 规格1模块
	private TextView mTvFormatName1; // 规格名称
	private MyGridView mHasValue1GridView;// 规格值
	private LinearLayout llFormatTwo;// 规格2模块
	private TextView mTvFormatName2; // 规格名称
	private MyGridView mHasValue2GridView;// 规格值
	private TextView mTotalPriceNumTv;// 价格

	/**
	 * Entry of goodsDetailsListResult whose goodsId equals the cart row's goodsId; setGfpImg falls
	 * back to its image when the selected entry has none.
	 */
	private GoodsDetails goodsDetails;
	/**
	 * Currently selected goods information entry. initData and the grid listeners replace it, and
	 * the plus and minus buttons read its stock and price.
	 */
	private GoodsInformation goodsInformation;
	private LinearLayout mLlShopImg;
	private ImageView mSivShopImg;
	private GoodFormatGridAdapter mFormatAdapter;
	private GoodFormatGridAdapter mFormatAdapterTwo;
	/**
	 * -1 means no grid cell is highlighted. showLLFormatOne/Two set it to the index of the cart's
	 * current value, and the item listeners set it to the tapped index.
	 */
	private int clickPosition1 = -1;// 选中颜色尺码灰色
	private int clickPosition2 = -1;// 选中颜色尺码灰色
	private String mFormatName1;
	private String mFormatName2;
	private String mHasValue1;//已选的规格名称
	/**
	 * Starts empty, so TextUtils.isEmpty treats the dimension as unselected until a matching value
	 * or a tap fills it. The item listeners choose their lookup by which of the two is empty.
	 */
	private String selectedHasValue1 = "";// 已选的规格1名称
	private String mHasValue2;//已选的规格名称
	private String selectedHasValue2 = "";// 已选的规格2名称

	/**
	 * Ids for the first and second specification, built from goodsInformationList by
	 * SpecificationBiz in initData.
	 */
	private List<String> valueId1List;
	private List<String> valueId2List;

	private TextView mStoreCountTv,tvTariff,tvPurchaseLimit;
	/**
	 * Sent to the server as firValId and secValId. They start empty and are overwritten from the
	 * chosen goods information entry.
	 */
	private String selectedHasValueId1 = "";//已选规格1 id
	private String selectedHasValueId2 = "";//已选规格2 id
	private String goodsType;//商品类型
	private String delievryWay;//配送类型
	private int position;//商品所在列表下标
	private NewShoppingCartListAdapter shopCartListAdapter;

	private LinearLayout mLlSpecificationEdit;
    private RelativeLayout mLayoutGoodsNum;
	private TextView mIvDecr;
	private EditText mEtCount;
	private TextView mIvIncr;
	private Button btEnsure;
	private ImageView iv_close;
	private GoodsColumnInfo goodsColumnInfo;
	private GoodsDetailsList goodsDetailsListResult;
	private List<GoodsDetails> goodsDetailsList;
	private List<GoodsInformation> goodsInformationList;
	private List<String> hasValue1List;
	private List<String> hasValue2List;
	private String cartId;
	private int shopPosition;
	/**
	 * Starts at 0 unless the cart row carries a non-empty count. Plus and minus keep it at least 1
	 * and no more than the stock, and it multiplies the unit price and tariff.
	 */
	private int buyCount;//已选下单数量
    private int limitNum;
    /**
     * Taken from the cart row in initData and from the tapped entry in the grid listeners;
     * showTariff multiplies it by buyCount for one delivery mode.
     */
    private String tariff;
	/**
	 * Raw limit string from the selected entry. Empty or "0" means the limit is not applied in
	 * incrGoodsBuyCount.
	 */
	private String purchaseLimit;
	private View vMengcen1,vMengcen2;
	private NoActivityViewHolder noActivityViewHolder;
	private EnoughSubstractViewHolder enoughSubstractViewHolder;
	private EnoughPresentViewHolder enoughPresentViewHolder;
	private int shopActivityType;//店铺活动类型
	private ScrollView svPop;
	/**
	 * The activity passed to setPopupWindowData. updateGoodsFormat compares its class name and
	 * casts it, so it must be the real activity, not a wrapper context.
	 */
	private Context mContext;
	/**
	 * 不参与活动的弹出窗口
	 */
	public void setPopupWindowData(Activity activity, View view, int shopPosition, int position, NewShoppingCartListAdapter shopCartListAdapter, GoodsColumnInfo goodsColumnInfo, GoodsDetailsList goodsDetailsListResult, int layoutID, PopItemClick callback, int shopActivityType, NoActivityViewHolder noActivityViewHolder){
		// All three overloads store the same state and differ only in which view holder they keep.
		// These values must be set before the views are filled, because initData reads
		// goodsColumnInfo and goodsDetailsListResult.
		mContext = activity;
		this.goodsColumnInfo = goodsColumnInfo;
		this.goodsDetailsListResult = goodsDetailsListResult;
		this.shopPosition = shopPosition;
		this.position = position;
		this.shopCartListAdapter = shopCartListAdapter;
		this.shopActivityType = shopActivityType;
		this.noActivityViewHolder = noActivityViewHolder;
		// Runs last so every field above is already assigned when the window is set up with
		// layoutID and callback.
		initPopupWindow(activity, view, layoutID, callback);
	}
	/**
	 * 满减的弹出窗口
	 */
	public void setPopupWindowData(Activity activity, View view, int shopPosition, int position,NewShoppingCartListAdapter shopCartListAdapter, GoodsColumnInfo goodsColumnInfo, GoodsDetailsList goodsDetailsListResult, int layoutID,PopItemClick callback,int shopActivityType, EnoughSubstractViewHolder enoughSubstractViewHolder){
		mContext = activity;
		this.goodsColumnInfo = goodsColumnInfo;
		this.goodsDetailsListResult = goodsDetailsListResult;
		this.shopPosition = shopPosition;
		this.position = position;
		this.shopCartListAdapter = shopCartListAdapter;
		this.shopActivityType = shopActivityType;
		this.enoughSubstractViewHolder = enoughSubstractViewHolder;
		initPopupWindow(activity, view, layoutID, callback);
	}
	/**
	 * 满赠的弹出窗口
	 */
	public void setPopupWindowData(Activity activity, View view, int shopPosition, int position, NewShoppingCartListAdapter shopCartListAdapter, GoodsColumnInfo goodsColumnInfo, GoodsDetailsList goodsDetailsListResult, int layoutID, PopItemClick callback, int shopActivityType, EnoughPresentViewHolder enoughPresentViewHolder){
		mContext = activity;
		this.goodsColumnInfo = goodsColumnInfo;
		this.goodsDetailsListResult = goodsDetailsListResult;
		this.shopPosition = shopPosition;
		this.position = position;
		this.shopCartListAdapter = shopCartListAdapter;
		this.shopActivityType = shopActivityType;
		this.enoughPresentViewHolder = enoughPresentViewHolder;
		initPopupWindow(activity, view, layoutID, callback);
	}
	
	@Override
	public void createPopupWindow(View mMenuView) {
		super.createPopupWindow(mMenuView);
		// The order matters: initView must find the views before initData writes to them, and
		// setListener attaches handlers that read the state initData has just built.
		initView(mMenuView);
		initData();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView(View mMenuView) {
		// Clicks on the two overlay views close the popup (see onClick).
		llFormatOne = (LinearLayout)mMenuView.findViewById(R.id.ll_format_one);
		llFormatTwo = (LinearLayout)mMenuView.findViewById(R.id.ll_format_two);
		vMengcen1 = mMenuView.findViewById(R.id.v_mengcen1);
		vMengcen2 = mMenuView.findViewById(R.id.v_mengcen2);
		mLlShopImg = (LinearLayout) mMenuView.findViewById(R.id.ll_shop_img);
		mSivShopImg = (ImageView)mMenuView.findViewById(R.id.siv_shop_img);
		mLlSpecificationEdit = (LinearLayout)mMenuView.findViewById(R.id.ll_specification_edit);
		iv_close = (ImageView)mMenuView.findViewById(R.id.iv_close);

		mTvFormatName1 = (TextView)mMenuView.findViewById(R.id.tv_format_name1);
		mHasValue1GridView = (MyGridView)mMenuView.findViewById(R.id.mgv_has_value1);
		mTvFormatName2 = (TextView)mMenuView.findViewById(R.id.tv_format_name2);
		mHasValue2GridView = (MyGridView)mMenuView.findViewById(R.id.mgv_has_value2);
		mTotalPriceNumTv = (TextView) mMenuView.findViewById(R.id.total_price_num_tv);
		mStoreCountTv = (TextView) mMenuView.findViewById(R.id.store_count_tv);
		tvTariff = (TextView)mMenuView.findViewById(R.id.tv_tariff);
		tvPurchaseLimit = (TextView)mMenuView.findViewById(R.id.tv_purchase_limit);

        mLayoutGoodsNum = (RelativeLayout)mMenuView.findViewById(R.id.layout_goods_num);
		mIvDecr = (TextView) mMenuView.findViewById(R.id.iv_decr);
		// The minus button starts grey and the plus button black. Only these colours mark the
		// limits; setCtrlEnable changes clickability, not colour.
		mIvDecr.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.gra));
		mEtCount = (EditText) mMenuView.findViewById(R.id.et_count);
		mIvIncr = (TextView) mMenuView.findViewById(R.id.iv_incr);
		mIvIncr.setTextColor(ApplicationContext.getContext().getResources().getColor(R.color.bla));
		btEnsure = (Button)mMenuView.findViewById(R.id.bt_ensure);

		svPop = (ScrollView) mMenuView.findViewById(R.id.sv_pop);
		// Removes focus from the count field, so opening the window does not start editing the
		// count.
		mEtCount.clearFocus();

	}
	/**
	 * 清除数据
	 */
	public void clearData(){
		// Drops the goods data and empties the derived lists. After this, initData returns without
		// doing anything until new data is given through setPopupWindowData.
		if(goodsColumnInfo !=null){
			goodsColumnInfo = null;
		}
		if(goodsDetailsListResult != null){
			goodsDetailsListResult = null;
		}
		if(hasValue1List != null){
			hasValue1List.clear();
			hasValue1List = null;
		}
		if(hasValue2List != null){
			hasValue2List.clear();
			hasValue2List = null;
		}
		if(valueId1List != null){
			valueId1List.clear();
			valueId1List = null;
		}
		if(valueId2List != null){
			valueId2List.clear();
			valueId2List = null;
		}
		if(goodsDetailsList != null){
			goodsDetailsList.clear();
			goodsDetailsList = null;
		}
		if(goodsInformationList != null){
			goodsInformationList.clear();
			goodsInformationList = null;
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		vMengcen1.setOnClickListener(this);
		vMengcen2.setOnClickListener(this);
		mIvDecr.setOnClickListener(this);
		mIvIncr.setOnClickListener(this);
		btEnsure.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		mEtCount.setOnClickListener(this);
		// Each grid has its own listener. Both listeners read and write the same selection fields,
		// so a tap in one grid re-resolves the entry using the other grid's current value as well.
		mHasValue1GridView.setOnItemClickListener(new HasValue1ItemClickListener());
		mHasValue2GridView.setOnItemClickListener(new HasValue2ItemClickListener());
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Does nothing unless both the column info and the details result are present. buyCount
		// then keeps its previous value, 0 by default.
		if(goodsDetailsListResult != null && goodsColumnInfo !=null){
			goodsType = goodsColumnInfo.getGoodsTpye();
			delievryWay = goodsColumnInfo.getDelievryWay();
			// cartId is only replaced by a non-empty value, so an empty id in the row leaves the
			// earlier cartId in place.
			if(!TextUtils.isEmpty(goodsColumnInfo.getCartId())){
				cartId = goodsColumnInfo.getCartId();
			}
			if(!TextUtils.isEmpty(goodsColumnInfo.getByCount())){
				// Integer.parseInt throws NumberFormatException if the count text is not a whole
				// number. The count field is only filled when the text is present.
				buyCount = Integer.parseInt(goodsColumnInfo.getByCount());
				mEtCount.setText(""+buyCount);
			}

			goodsDetailsList = goodsDetailsListResult.getGoodsDetails();
			if(goodsDetailsList != null && goodsDetailsList.size()>0){
				// Keeps the first details entry whose goodsId equals the row's goodsId. Entries
				// that are null or have empty ids are skipped, and goodsDetails stays unset if
				// nothing matches.
				for(int i=0; i<goodsDetailsList.size(); i++){
					GoodsDetails goodsDetails = goodsDetailsList.get(i);
					if(goodsDetails != null){
						String goodsId1 = goodsColumnInfo.getGoodsId();
						String goodsId2 = goodsDetails.getGoodsId();
						if(!TextUtils.isEmpty(goodsId1) && !TextUtils.isEmpty(goodsId2)){
							if(goodsId1.equals(goodsId2)){
								this.goodsDetails = goodsDetails;
								break;
							}
						}
					}
				}
			}

			goodsInformationList = goodsDetailsListResult.getGoodsInformations();
			// Both id lists and both value lists come from the same goodsInformationList.
			// showLLFormatOne/Two use them to fill and highlight the grids.
			valueId1List = SpecificationBiz.getInstance().getValueId1List(goodsInformationList);
			valueId2List = SpecificationBiz.getInstance().getValueId2List(goodsInformationList);

			hasValue1List = SpecificationBiz.getInstance().getHasValue1List(goodsInformationList);
			hasValue2List = SpecificationBiz.getInstance().getHasValue2List(goodsInformationList);

			mFormatName1 = goodsColumnInfo.getFormatName();
			mFormatName2 = goodsColumnInfo.getFormatNameTwo();
			mHasValue1 = goodsColumnInfo.getHasValue();
			mHasValue2 = goodsColumnInfo.getHasValueTwo();

			// Chooses a layout from which specification name and value pairs the cart row has:
			// none, only the first, only the second, or both. Any other mix, such as a name
			// without its value, matches no branch, so no entry is looked up and the rows stay as
			// the layout declares them.
			if(TextUtils.isEmpty(mFormatName1) && TextUtils.isEmpty(mHasValue1) && TextUtils.isEmpty(mFormatName2) && TextUtils.isEmpty(mHasValue2)){//4个全都为null
				llFormatOne.setVisibility(View.GONE);
				llFormatTwo.setVisibility(View.GONE);
			}else if(!TextUtils.isEmpty(mFormatName1) && !TextUtils.isEmpty(mHasValue1) && TextUtils.isEmpty(mFormatName2) && TextUtils.isEmpty(mHasValue2)){//1和2
				// Looks up the entry for the row's first value. If nothing is found, price, stock,
				// image and tariff are left unset.
				goodsInformation = SpecificationBiz.getInstance().getGoodsInformationByHasValue1(mHasValue1,goodsInformationList,goodsColumnInfo );
				if(goodsInformation != null){
					String stroeCount = goodsInformation.getStroeCount();
					String memberPrice = goodsInformation.getMemberPrice();
					String formatName1 = goodsInformation.getFormatName1();
					String hasValue1 = goodsInformation.getHasValue1();

					String valueId1 = goodsInformation.getValueId1();
					String valueId2 = goodsInformation.getValueId2();
					String gfpImg = goodsInformation.getGfpImg();
					purchaseLimit = goodsInformation.getPurchaseLimit();
					// Both ids are copied even when only one specification is used, so the request
					// always carries the second id the entry holds.
					selectedHasValueId1 = valueId1;
					selectedHasValueId2 = valueId2;
					if(!TextUtils.isEmpty(formatName1) && !TextUtils.isEmpty(hasValue1)){
						// The row is shown only when the entry has both a name and a value;
						// otherwise it is hidden.
						showLLFormatOne(formatName1, hasValue1, valueId1);
					}else{
						llFormatOne.setVisibility(View.GONE);
					}
					if(!TextUtils.isEmpty(memberPrice)){
						// The price is only written when the entry has one, so an empty price
						// leaves the previous text.
						setMemberPrice(memberPrice, buyCount);
					}
					if(!TextUtils.isEmpty(stroeCount)){
						// With a known stock, the plus and minus buttons become clickable. Without
						// one they are disabled, because incrGoodsBuyCount needs a stock to
						// compare against.
						setStoreCount(Integer.parseInt(stroeCount));
						setCtrlEnable(true);
					}else{
						setCtrlEnable(false);
					}
					setGfpImg(gfpImg);
					if(!TextUtils.isEmpty(goodsType)){
						// The tariff comes from the cart row here, but from the tapped entry in
						// the grid listeners.
						tariff = goodsColumnInfo.getTariff();
						showTariff(goodsType, tariff);
					}
					showLimitNum(purchaseLimit);
				}
			}else if(TextUtils.isEmpty(mFormatName1) && TextUtils.isEmpty(mHasValue1) && !TextUtils.isEmpty(mFormatName2) && !TextUtils.isEmpty(mHasValue2)){//3和4
				// Same steps as the first-only branch, but the lookup uses the second value and
				// the second row.
				goodsInformation = SpecificationBiz.getInstance().getGoodsInformationByHasValue2(mHasValue2,goodsInformationList,goodsColumnInfo );
				if(goodsInformation != null){
					String stroeCount = goodsInformation.getStroeCount();
					String memberPrice = goodsInformation.getMemberPrice();
					String formatName2 = goodsInformation.getFormatName2();
					String hasValue2 = goodsInformation.getHasValue2();
					String valueId1 = goodsInformation.getValueId1();
					String valueId2 = goodsInformation.getValueId2();
					String gfpImg = goodsInformation.getGfpImg();
					purchaseLimit = goodsInformation.getPurchaseLimit();
					selectedHasValueId1 = valueId1;
					selectedHasValueId2 = valueId2;

					if(!TextUtils.isEmpty(formatName2) && !TextUtils.isEmpty(hasValue2)){
						showLLFormatTwo(formatName2, hasValue2, valueId2);
					}else{
						llFormatTwo.setVisibility(View.GONE);
					}

					if(!TextUtils.isEmpty(memberPrice)){
						setMemberPrice(memberPrice, buyCount);
					}
					if(!TextUtils.isEmpty(stroeCount)){
						setStoreCount(Integer.parseInt(stroeCount));
						setCtrlEnable(true);
					}else{
						setCtrlEnable(false);
					}

					setGfpImg(gfpImg);
					if(!TextUtils.isEmpty(goodsType)){
						tariff = goodsColumnInfo.getTariff();
						showTariff(goodsType, tariff);
					}
					showLimitNum(purchaseLimit);
				}
			}else if(!TextUtils.isEmpty(mFormatName1) && !TextUtils.isEmpty(mHasValue1) && !TextUtils.isEmpty(mFormatName2) && !TextUtils.isEmpty(mHasValue2)){//1、2、3、4都全
				// When both pairs are present, both rows are shown without the empty checks the
				// single-pair branches make. The lookup matches on both values together.
				goodsInformation = SpecificationBiz.getInstance().getGoodsInformationByHasValue12(mHasValue1,mHasValue2,goodsInformationList,goodsColumnInfo );
				if(goodsInformation != null){
					String stroeCount = goodsInformation.getStroeCount();
					String memberPrice = goodsInformation.getMemberPrice();
					String formatName1 = goodsInformation.getFormatName1();
					String hasValue1 = goodsInformation.getHasValue1();
					String formatName2 = goodsInformation.getFormatName2();
					String hasValue2 = goodsInformation.getHasValue2();
					String valueId1 = goodsInformation.getValueId1();
					String valueId2 = goodsInformation.getValueId2();
					purchaseLimit = goodsInformation.getPurchaseLimit();
					selectedHasValueId1 = valueId1;
					selectedHasValueId2 = valueId2;
					String gfpImg = goodsInformation.getGfpImg();

					showLLFormatOne(formatName1, hasValue1, valueId1);
					showLLFormatTwo(formatName2, hasValue2, valueId2);
					if(!TextUtils.isEmpty(memberPrice)){
						setMemberPrice(memberPrice, buyCount);
					}
					if(!TextUtils.isEmpty(stroeCount)){
						setStoreCount(Integer.parseInt(stroeCount));
						setCtrlEnable(true);
					}else{
						setCtrlEnable(false);
					}
					setGfpImg(gfpImg);
					if(!TextUtils.isEmpty(goodsType)){
						tariff = goodsColumnInfo.getTariff();
						showTariff(goodsType, tariff);
					}
					showLimitNum(purchaseLimit);
				}
			}
		}
	}
	/**第一个规格显示**/
	private void showLLFormatOne(String formatName1,String hasValue1,String valueId1){
		// A name and value that are both "其他" hide the row completely, so no grid is built for it.
		if("其他".equals(formatName1) && "其他".equals(hasValue1)){
			llFormatOne.setVisibility(View.GONE);
		}else{
			llFormatOne.setVisibility(View.VISIBLE);
			mTvFormatName1.setText(formatName1);
			if(valueId1List != null && valueId1List.size()>0){
				// Sets selectedHasValueId1 to valueId1 when that id is in the list; otherwise the
				// id set before stays. valueId1 must not be null when the list is non-empty,
				// because equals is called on it.
				for(int i=0; i<valueId1List.size(); i++){
					String valueId = valueId1List.get(i);
					if(valueId1.equals(valueId)){
						selectedHasValueId1 = valueId1;
					}
				}
			}
			if(hasValue1List != null && hasValue1List.size()>0){
				// Highlights the first cell whose text equals the cart row's first value. If none
				// matches, clickPosition1 and selectedHasValue1 keep their earlier values.
				for(int i=0; i<hasValue1List.size(); i++){
					String hasValue = hasValue1List.get(i);
					if(hasValue.equals(mHasValue1)){
						clickPosition1 = i;
						selectedHasValue1 = hasValue;
						break;
					}
				}
				mHasValue1GridView.setVisibility(View.VISIBLE);
				// A new adapter is built on each call. The item listener reads mFormatAdapter, so
				// this must run before the grid can be tapped.
				mFormatAdapter = new GoodFormatGridAdapter(mContext, hasValue1List);
				mFormatAdapter.setClickPosition(clickPosition1);
				// The column count comes from JudgmentLegal.getCount for these values.
				mHasValue1GridView.setNumColumns(JudgmentLegal.getCount(mContext, hasValue1List));
				mHasValue1GridView.setAdapter(mFormatAdapter);
			}else{
				mHasValue1GridView.setVisibility(View.GONE);
			}

		}
	}
	/**第二个规格显示**/
	private void showLLFormatTwo(String formatName2,String hasValue2,String valueId2){
		if("其他".equals(formatName2) && "其他".equals(hasValue2)){
			llFormatTwo.setVisibility(View.GONE);
		}else{
			llFormatTwo.setVisibility(View.VISIBLE);
			mTvFormatName2.setText(formatName2);
			if(valueId2List != null && valueId2List.size()>0){
				for(int i=0; i<valueId2List.size(); i++){
					String valueId = valueId2List.get(i);
					if(valueId2.equals(valueId)){
						selectedHasValueId2 = valueId2;
					}
				}
			}
			if(hasValue2List != null && hasValue2List.size()>0){
				// Unlike the first grid, this loop has no break, so the last matching cell is
				// highlighted when a value appears more than once.
				for(int i=0; i<hasValue2List.size(); i++){
					String hasValue = hasValue2List.get(i);
					if(hasValue.equals(mHasValue2)){
						clickPosition2 = i;
						selectedHasValue2 = hasValue;
					}
				}
				mHasValue2GridView.setVisibility(View.VISIBLE);
				mFormatAdapterTwo = new GoodFormatGridAdapter(mContext, hasValue2List);
				mFormatAdapterTwo.setClickPosition(clickPosition2);
				mHasValue2GridView.setNumColumns(JudgmentLegal.getCount(mContext, hasValue2List));
				mHasValue2GridView.setAdapter(mFormatAdapterTwo);
			}else{
				mHasValue2GridView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 设置加减是否可以点击
	 * @param isClicked
	 */
	private void setCtrlEnable(boolean isClicked) {
		// Only focus and clickability are changed. The text colours set elsewhere stay as they
		// are.
		mIvDecr.setFocusable(isClicked);
		mIvIncr.setFocusable(isClicked);
		mIvDecr.setClickable(isClicked);
		mIvIncr.setClickable(isClicked);
	}

	/**设置库存信息**/
	private void setStoreCount(int storeCountNum) {
		// Picks the stock text by thresholds. For example, 8 gives "有货", 3 gives "(库存:3件)", and 0
		// or a negative number gives "无货".
		if (storeCountNum > 5) {
			mStoreCountTv.setText("(库存:" + "有货" + ")");
		} else {
			if (storeCountNum > 0 && storeCountNum <= 5) {
				mStoreCountTv.setText("(库存:" + storeCountNum + "件)");
			} else {
				mStoreCountTv.setText("(库存:" + "无货" + ")");
			}
		}
		mStoreCountTv.invalidate();
	}
	/**
	 * 设置商品价格.
	 */
	private void setMemberPrice(String memberPrice,int num) {
		if (!TextUtils.isEmpty(memberPrice)) {
			// The formatted unit price is parsed back to a double and multiplied by the quantity.
			// For example, 12.50 times 3 gives 37.5, and string concatenation shows it as "￥37.5",
			// without a trailing zero.
			String formatMoney = JudgmentLegal.formatMoney("0.00", memberPrice, 100.0);
			double unitPrice = Double.parseDouble(formatMoney);
			double totalPrice =unitPrice * num;
			mTotalPriceNumTv.setText("￥" + totalPrice);
		} else {
			mTotalPriceNumTv.setText("￥" + "0.00");	
		}
		mTotalPriceNumTv.invalidate();
	}

	/**
	 * 设置显示图片
	 * @param gfpImg
	 */
	private void setGfpImg(String gfpImg) {
		if(!TextUtils.isEmpty(gfpImg)){
			// Only the first comma-separated part of the image string is loaded. For example,
			// "a.jpg,b.jpg" loads a.jpg, while ",b.jpg" has an empty first part and is passed
			// whole.
			if(!TextUtils.isEmpty(gfpImg.split(",")[0])){
				ImageUtil.getInstance().setImage(mContext, gfpImg.split(",")[0], mSivShopImg);
			}else{
				ImageUtil.getInstance().setImage(mContext, gfpImg, mSivShopImg);
			}
		}else{
			// With no image on the entry, the matched goods details image is used through the same
			// first-part rule. Nothing is loaded if goodsDetails was not found.
			if(goodsDetails != null){
				String img = goodsDetails.getGoodsDetailsImg();
				if(!TextUtils.isEmpty(img.split(",")[0])){
					ImageUtil.getInstance().setImage(mContext, img.split(",")[0], mSivShopImg);
				}else{
					ImageUtil.getInstance().setImage(mContext, img, mSivShopImg);
				}
			}
		}
	}

    /**
     * 展示关税
     */
    public void showTariff(String goodsType, String tariff) {
        // goodsType "1001" hides the tariff line and "1002" shows it. Any other type leaves the
        // line as it was. delievryWay then chooses the text.
        if("1001".equals(goodsType)){
            tvTariff.setVisibility(View.GONE);
        }else if("1002".equals(goodsType)){
            tvTariff.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(delievryWay)){
                if("1001".equals(delievryWay)){
                    // In delivery mode "1001", only a fixed label is shown: the tariff string from
                    // resources, or the exemption string when the tariff is empty or "0".
                    if(!TextUtils.isEmpty(tariff) && !"0".equals(tariff)){
                        tvTariff.setText(mContext.getResources().getString(R.string.shop_product_tariff_pre)+mContext.getResources().getText(R.string.txt_tariff));
                    }else{
                        tvTariff.setText(mContext.getResources().getString(R.string.shop_product_tariff_pre)+mContext.getResources().getString(R.string.shop_product_tax_exemption));
                    }
                }else if("1002".equals(delievryWay)){
                    if(!TextUtils.isEmpty(tariff) && !"0".equals(tariff)){
                        // In delivery mode "1002", the formatted tariff is multiplied by buyCount
                        // and shown with two decimals. This is why the plus and minus buttons call
                        // showTariff after changing the count.
                        double tariffMoney = Double.parseDouble(JudgmentLegal.formatMoney("0.00", tariff, 100.0)) * buyCount;
                        String tariffStr = JudgmentLegal.to2Decimal(tariffMoney);
                        tvTariff.setText(mContext.getResources().getString(R.string.shop_product_tariff_pre)+tariffStr);
                    }else{
                        tvTariff.setText(mContext.getResources().getString(R.string.shop_product_tariff_pre)+mContext.getResources().getString(R.string.shop_product_tax_exemption));
                    }
                }
            }
        }
    }

    /**
	 * 显示限购数量.
	 */
	public void showLimitNum(String purchaseLimit) {
        //purchaseLimit为空或为0表示没有限购
		if(!TextUtils.isEmpty(purchaseLimit) && !"0".equals(purchaseLimit)){
            // INVISIBLE, unlike GONE, keeps the line's space when no limit applies, so the layout
            // does not shift.
            tvPurchaseLimit.setVisibility(View.VISIBLE);
            tvPurchaseLimit.setText(mContext.getResources().getString(R.string.txt_purchase_limit_pre)+purchaseLimit+mContext.getResources().getString(R.string.txt_purchase_limit_end));
        }else{
            tvPurchaseLimit.setVisibility(View.INVISIBLE);
        }
    }
	
	@Override
	public void onClick(View v) {
		// Taps that come too quickly after the last one are dropped, so one confirm press does not
		// send the update twice.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_decr:
			decrGoodsBuyCount();
			break;
		case R.id.et_count:
			// Tapping the count field or either step button sets the scroll area's background to
			// white.
			svPop.setBackgroundColor(mContext.getResources().getColor(R.color.ffffffff));
			svPop.invalidate();
			break;
		case R.id.iv_incr:
			incrGoodsBuyCount();
			break;
		case R.id.iv_close:
			hidden();
			break;
		case R.id.v_mengcen1:
		case R.id.v_mengcen2:
			hidden();
			break;
		case R.id.bt_ensure://确定
			// The confirm button sends the current selection ids, cartId and buyCount. The window
			// closes only after the server answers with the success code.
			updateGoodsFormat();
			break;
		default:
			break;
		}
	}


	/**
	 * 购买的数量增加
	 */
	private void incrGoodsBuyCount() {
		svPop.setBackgroundColor(mContext.getResources().getColor(R.color.ffffffff));
		svPop.invalidate();
		// Needs the selected entry; without one the tap does nothing. A count that would go over
		// the stock is set back to the stock.
		if (goodsColumnInfo != null && goodsInformation!= null) {
			if(!TextUtils.isEmpty(goodsInformation.getStroeCount())){
				if (buyCount+1 <= Integer.parseInt(goodsInformation.getStroeCount())) {//最大

					// Worked example with stock 10 and limit 3: from 2 the count goes to 3, which
					// reaches the limit, so plus turns grey. From 3 it goes to 4 and is then cut
					// back to 3, so the limit wins over the stock.
					buyCount++;
					mIvDecr.setTextColor(mContext.getResources().getColor(R.color.bla));

					// 限购数量
					if(!TextUtils.isEmpty(purchaseLimit) && (Integer.parseInt(purchaseLimit)>0)){
						limitNum = Integer.parseInt(purchaseLimit);
						if (buyCount >= limitNum) {
							buyCount = limitNum;
							mIvIncr.setTextColor(mContext.getResources().getColor(R.color.gra));
						} else {
							mIvIncr.setTextColor(mContext.getResources().getColor(R.color.bla));
						}
					}
					// Reaching the stock also greys plus, even when no limit applies.
					if(buyCount == Integer.parseInt(goodsInformation.getStroeCount())){
						mIvIncr.setTextColor(mContext.getResources().getColor(R.color.gra));
					}
				} else {
					// This covers a count already at or above the stock. With stock 2 and count 2,
					// the count stays 2.
					buyCount = Integer.parseInt(goodsInformation.getStroeCount());
				}
				mEtCount.setText(buyCount + "");
			}
			String memberPrice = goodsInformation.getMemberPrice();
			// Price and tariff are recomputed on every tap, even when the count did not change.
			setMemberPrice(memberPrice,buyCount);

			showTariff(goodsType,tariff);

		}
	}

	/**
	 * 购买的数量减少
	 */
	private void decrGoodsBuyCount() {
		svPop.setBackgroundColor(mContext.getResources().getColor(R.color.ffffffff));
		svPop.invalidate();
		if (goodsColumnInfo != null) {
			// Counts never go below 1. From 2 the count drops to 1, which greys minus if 1 is
			// below the stock. From 1 it stays 1.
			if (buyCount - 1> 0) {
				buyCount--;
				// Reads the selected entry's stock, so goodsInformation and its stock must be set
				// before minus is tapped.
				if (buyCount < Integer.parseInt(goodsInformation.getStroeCount())) {
					mIvIncr.setTextColor(mContext.getResources().getColor(R.color.bla));
					if(buyCount == 1){//最小
						mIvDecr.setTextColor(mContext.getResources().getColor(R.color.gra));
					}
				}
			} else {
				buyCount = 1;
			}
			mEtCount.setText(buyCount + "");
			String memberPrice = goodsInformation.getMemberPrice();
			setMemberPrice(memberPrice,buyCount);
			showTariff(goodsType,tariff);
		}
	}

	private void updateGoodsFormat(){
		new HttpRequest(mContext) {
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// 551001 is the only code treated as success. Any other code shows a toast and a
				// one-button dialog with the server's error text, and leaves the window open.
				if (respCode == 551001) {
					hidden();

					// The cart is refreshed only when the popup was opened from the cart activity:
					// the fragment tagged "f2" is fetched and asked to reload the cart.
					if("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())){
						NewShoppingCartActivity activity = (NewShoppingCartActivity)mContext;
			            SecondFragment sf = (SecondFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");//获得SecondFragment对象
			            sf.requestShoppingCartInfo();//刷新购物车数据
					}else if("com.telsaren.TddPay.activity.home.HomeActivity".equals(mContext.getClass().getName())){
						HomeActivity activity = (HomeActivity)mContext;
					}
				}
				else{
					ConnectReceiver.toastShow("网络数据获取失败，请重新再试！", mContext);
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, mContext.getString(R.string.sure), true);
				}
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public Object[] getEncryptionParam() {
				// Request code, two lists of field names and the bean are returned together. The
				// names follow the bean's constructor order: goods id, first and second value id,
				// cart id, count.
				String reqCode = "shopMall1009";
				CartUpdateSpecicationBean cartUpdateSpecicationBean = new CartUpdateSpecicationBean(goodsColumnInfo.getGoodsId(), selectedHasValueId1, selectedHasValueId2, cartId, buyCount+"");
				String[] params_2 = {"goodsId", "firValId", "secValId", "cartId", "buyCount"};
				String[] params_3 = {"goodsId", "firValId", "secValId", "cartId", "buyCount"};
				return new Object[]{reqCode, params_2, params_3, cartUpdateSpecicationBean};
			}
			@Override
			public String method() {
				return "updateShopCart";
			}
			@Override
			public void onclickByRuqestFail(boolean isShow, boolean isFailed) {
				// Passes false for both flags whatever the caller gave, so the base class's
				// failure handling runs with both turned off.
				super.onclickByRuqestFail(false, false);
			}
			@Override
			public void failured(String error_msg) {
				// A failed request shows a generic failure dialog; the popup stays open.
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();

			}
		}.startRequestNoFastClick();
	}
	
	
	
	@Override
	public void show() {
		// Only shows when not already showing and the host activity is alive. With no anchor view,
		// the activity's decor view is used, and the window sits at the bottom, centred
		// horizontally.
		if (!hasShowing()) {
			if (null != activity && !activity.isFinishing()) {
				if (null == view) {
					view = activity.getWindow().getDecorView();
				}
				if (null != popupWindow) {
					popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		}
	}
	
	@Override
	public void hidden() {
		// Clears the inherited mInstance before dismissing, so the next request for this popup
		// does not reuse this one.
		mInstance = null;
		if (null != popupWindow) {
			popupWindow.dismiss();
		}
	}
	
	/** 规格1 点击事件 */
	class HasValue1ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Moves the highlight to the tapped cell, then resolves the entry from the two
			// selected values. selectedHasValue1 was just set, so a single-value lookup happens
			// only while the second dimension has no value.
			clickPosition1 = position;
			mFormatAdapter.setClickPosition(clickPosition1);
			mFormatAdapter.notifyDataSetChanged();
			selectedHasValue1 = (String) mFormatAdapter.getItem(position);
			String memberPrice = "";
			String storeCount = "";
			String gfpImg = "";
			if(goodsColumnInfo != null && goodsDetailsListResult != null){
				// The three checks exclude each other, so at most one lookup runs. Each found
				// entry writes its ids and price back into goodsColumnInfo and updates the tariff
				// line.
				if(!TextUtils.isEmpty(selectedHasValue1) && TextUtils.isEmpty(selectedHasValue2)){
					goodsInformation = SpecificationBiz.getInstance().getValueId1ByValueName(selectedHasValue1,goodsDetailsListResult,goodsColumnInfo );
					if(goodsInformation!= null){
						selectedHasValueId1 = goodsInformation.getValueId1();
						selectedHasValueId2 = goodsInformation.getValueId2();
						memberPrice = goodsInformation.getMemberPrice();
						goodsColumnInfo.setHvOne(selectedHasValueId1);
						goodsColumnInfo.setHvTwo(selectedHasValueId2);
						goodsColumnInfo.setPrice(memberPrice);
						storeCount = goodsInformation.getStroeCount();
						gfpImg = goodsInformation.getGfpImg();
						tariff = goodsInformation.getTariff();
						showTariff(goodsType, tariff);
					}
				}
				if(!TextUtils.isEmpty(selectedHasValue2) && TextUtils.isEmpty(selectedHasValue1)){
					goodsInformation = SpecificationBiz.getInstance().getValueId2ByValueName(selectedHasValue2, goodsDetailsListResult,goodsColumnInfo );
					if(goodsInformation!= null){
						selectedHasValueId1 = goodsInformation.getValueId1();
						selectedHasValueId2 = goodsInformation.getValueId2();
						memberPrice = goodsInformation.getMemberPrice();
						goodsColumnInfo.setHvOne(selectedHasValueId1);
						goodsColumnInfo.setHvTwo(selectedHasValueId2);
						goodsColumnInfo.setPrice(memberPrice);
						storeCount = goodsInformation.getStroeCount();
						gfpImg = goodsInformation.getGfpImg();
						tariff = goodsInformation.getTariff();
						showTariff(goodsType, tariff);
					}
				}
				if(!TextUtils.isEmpty(selectedHasValue1) && !TextUtils.isEmpty(selectedHasValue2)){
					goodsInformation = SpecificationBiz.getInstance().getValueIdByValueName(selectedHasValue1, selectedHasValue2,goodsDetailsListResult,goodsColumnInfo );
					if(goodsInformation != null){
						selectedHasValueId1 = goodsInformation.getValueId1();
						selectedHasValueId2 = goodsInformation.getValueId2();
						memberPrice = goodsInformation.getMemberPrice();
						goodsColumnInfo.setHvOne(selectedHasValueId1);
						goodsColumnInfo.setHvTwo(selectedHasValueId2);
						goodsColumnInfo.setPrice(memberPrice);
						storeCount = goodsInformation.getStroeCount();
						gfpImg = goodsInformation.getGfpImg();
						tariff = goodsInformation.getTariff();
						showTariff(goodsType, tariff);
					}
				}

				// Stock text changes only when the entry has a stock. The price is always
				// recomputed with the current buyCount, and an empty price shows "￥0.00". An empty
				// image falls back to the goods details image.
				if(!TextUtils.isEmpty(storeCount)){
					setStoreCount(Integer.parseInt(storeCount));
				}
				setMemberPrice(memberPrice, buyCount);
				setGfpImg(gfpImg);
			}
		}
	}



	/** 规格2 点击事件 */
	class HasValue2ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same steps as the first grid's listener, but highlighting and reading through the
			// second adapter, so the lookup depends on selectedHasValue1 just as before.
			clickPosition2 = position;

			mFormatAdapterTwo.setClickPosition(clickPosition2);
			mFormatAdapterTwo.notifyDataSetChanged();
			selectedHasValue2 = (String) mFormatAdapterTwo.getItem(position);
			String memberPrice = "";
			String storeCount = "";
			String gfpImg = "";
			if(goodsColumnInfo != null && goodsDetailsListResult != null){
				if(!TextUtils.isEmpty(selectedHasValue1) && TextUtils.isEmpty(selectedHasValue2)){
					goodsInformation = SpecificationBiz.getInstance().getValueId1ByValueName(selectedHasValue1,goodsDetailsListResult,goodsColumnInfo );
					if(goodsInformation!= null){
						selectedHasValueId1 = goodsInformation.getValueId1();
						selectedHasValueId2 = goodsInformation.getValueId2();
						goodsColumnInfo.setPrice(memberPrice);
						goodsColumnInfo.setHvOne(selectedHasValueId1);
						goodsColumnInfo.setHvTwo(selectedHasValueId2);
						memberPrice = goodsInformation.getMemberPrice();
						storeCount = goodsInformation.getStroeCount();
						gfpImg = goodsInformation.getGfpImg();
						tariff = goodsInformation.getTariff();
						showTariff(goodsType, tariff);
					}
				}
				if(!TextUtils.isEmpty(selectedHasValue2) && TextUtils.isEmpty(selectedHasValue1)){
					goodsInformation = SpecificationBiz.getInstance().getValueId2ByValueName(selectedHasValue2, goodsDetailsListResult,goodsColumnInfo );
					if(goodsInformation!= null){
						selectedHasValueId1 = goodsInformation.getValueId1();
						selectedHasValueId2 = goodsInformation.getValueId2();
						memberPrice = goodsInformation.getMemberPrice();
						goodsColumnInfo.setPrice(memberPrice);
						goodsColumnInfo.setHvOne(selectedHasValueId1);
						goodsColumnInfo.setHvTwo(selectedHasValueId2);
						storeCount = goodsInformation.getStroeCount();
						gfpImg = goodsInformation.getGfpImg();
						tariff = goodsInformation.getTariff();
						showTariff(goodsType, tariff);
					}
				}
				if(!TextUtils.isEmpty(selectedHasValue1) && !TextUtils.isEmpty(selectedHasValue2)){
					goodsInformation = SpecificationBiz.getInstance().getValueIdByValueName(selectedHasValue1, selectedHasValue2,goodsDetailsListResult,goodsColumnInfo );
					if(goodsInformation != null){
						selectedHasValueId1 = goodsInformation.getValueId1();
						selectedHasValueId2 = goodsInformation.getValueId2();
						memberPrice = goodsInformation.getMemberPrice();

						goodsColumnInfo.setPrice(memberPrice);
						goodsColumnInfo.setHvOne(selectedHasValueId1);
						goodsColumnInfo.setHvTwo(selectedHasValueId2);
						storeCount = goodsInformation.getStroeCount();
						gfpImg = goodsInformation.getGfpImg();
						tariff = goodsInformation.getTariff();
						showTariff(goodsType, tariff);
					}
				}
				// The stock, price and image updates after a lookup follow the same rules as in
				// the first listener.
				if(!TextUtils.isEmpty(storeCount)){
					setStoreCount(Integer.parseInt(storeCount));
				}
				setMemberPrice(memberPrice, buyCount);
				setGfpImg(gfpImg);
			}
		}

	}
}
