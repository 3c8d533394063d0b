/*
 * Lists the goods of one shop in the shopping cart, choosing a view holder class by the promotion
 * activity type that ShopCartBiz reports for each item. setData must run before the list renders:
 * it supplies the shop bean, that shop's goods list, the first-level adapter and the shop
 * position, and each holder receives all of these when it is created. getView creates a holder
 * when no recycled view exists, otherwise takes it from the recycled view's tag, then binds the
 * current item. The shopActivityType field is overwritten each time getItemViewType runs, so it
 * holds the type of the last item queried, not a value for the whole shop.
 */
package com.telsaren.TddPay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.activity.main.SecondFragment;
import com.telsaren.TddPay.activity.trader.salespromotion.services.ShopCartBiz;
import com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder.EnoughPresentViewHolder;
import com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder.EnoughSubstractViewHolder;
import com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder.NoActivityViewHolder;
import com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder.SalesPromotionBaseHolder;
import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.GoodsColumnInfo;

import java.util.List;

public class NewShopCartGoodListAdapter extends BaseAdapter {

	/** 上下文对象引用*/
    private Context mContext;
    
    /** 全局对象*/
    public GlobalVariable _global;
    
    /** 布局引导者*/
    private LayoutInflater mInflater;
    
    /** 一级列表Adapter事件处理*/
    private NewShoppingCartListAdapter mAdapter; 
    
    /** 当前店铺信息 */
    private CartShopInfoBean cartShopInfoBean;
    
    /** 当前店铺购物车信息 */
    private List<GoodsColumnInfo> goodsColumnInfoList;
    
    /** 当前店铺购物车选择结果*/
    private List<GoodsColumnInfo> shopSelectGoodsColumnInfoList;
    
    /** 当前商品条目信息 */
    private GoodsColumnInfo goodsColumnInfo;
    
    /** 购买数输入框的集合*/
    private Integer[] numList;
    
    /** 店铺位置索引*/
    private int shopPosition;
    
    /** 当前店铺中所有商品的选择状态*/
    private boolean isSelectAll;
    
    /** 编辑状态设置*/
    private boolean isEdit;

    /** cell类型 */
    private int shopActivityType;
    
	private ListView mShopcartGoodsList;

	/** 二级界面*/
	private SecondFragment secondFragment;
    /**
     * 构造函数
    */ 
    public NewShopCartGoodListAdapter(Context context, ListView listInfo,SecondFragment second){
        
        // 上下文传递
    	this.mContext = context;
    	// 布局引导者生成
    	this.mInflater = LayoutInflater.from(context);
    	// 全局对象
        _global = GlobalVariable.getInstance();
        this.mShopcartGoodsList = listInfo;
        this.secondFragment = second;
    }

    /**
     * When cartShopInfoBean is null, only the bean field is cleared, and both goods lists keep the
     * values from the previous call.
     */
    public void setData(CartShopInfoBean cartShopInfoBean, NewShoppingCartListAdapter mAdapter, int position){
        // 当前店铺信息
    	this.cartShopInfoBean = cartShopInfoBean;
        
        if(cartShopInfoBean != null){
        	// 商品结果传递
            this.goodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
            // 商品选择状态传递
            this.shopSelectGoodsColumnInfoList =cartShopInfoBean.getShopSelectGoodsColumnInfoList();
        }
        
        // 一级列表Adapter事件处理
        this.mAdapter = mAdapter;
        
        // 当前店铺Position
        this.shopPosition =position;
        
        
    }
    
    @Override
    public int getCount() {
        // Before any setData call with a non-null bean, the list is null and no rows are shown.
        return goodsColumnInfoList != null ? goodsColumnInfoList.size() : 0;
    }
    
	@Override
	public int getItemViewType(int position) {
		// 此处必须实现
		GoodsColumnInfo goodsColumnInfo = getItem(position);
		// 获取商品类型
		shopActivityType = ShopCartBiz.getInstance().getActivityType(goodsColumnInfo);
		// Assigning the shared field here also changes what getShopActivityType returns.
		return shopActivityType;
	}
	
	/**
	 * ListView only accepts view types in the range 0 to getViewTypeCount() - 1, so returning 1004
	 * allows type ids from 0 up to 1003.
	 */
	@Override
	public int getViewTypeCount() {
		// 此处必须实现
		// 必须包含商品所有类型，及0类型
		return 1004;
	}

    @Override
    public GoodsColumnInfo getItem(int position) {
        return goodsColumnInfoList != null ? goodsColumnInfoList.get(position) : null;
    }

    /**
     * The row index is used as the item id.
     */
    @Override
    public long getItemId(int position) {
    	// 此处必须return 
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// tag对象
    	SalesPromotionBaseHolder<GoodsColumnInfo> holder = null;
    	// cell类型
    	shopActivityType = getItemViewType(position);
    	
    	// Each holder is constructed with the row position it was first created for. A recycled
    	// holder keeps that position, and only bindHolderView receives the new one.
    	if (convertView == null) {
    		// For a type other than these three, no holder or view is created, and the method
    		// returns null.
    		switch (shopActivityType) {
			case ShopCartBiz.DEFAULT_NO_ACTIVITY:
				holder = new NoActivityViewHolder(mContext,cartShopInfoBean,shopPosition,position,mAdapter,mShopcartGoodsList,shopActivityType,secondFragment);
				convertView = holder.getHolderView();
				break;
			case ShopCartBiz.ENOUGH_SUBSTRACT_ACTIVITY:
				holder = new EnoughSubstractViewHolder(mContext,cartShopInfoBean,shopPosition,position,mAdapter,mShopcartGoodsList,shopActivityType,secondFragment);
				convertView = holder.getHolderView();
				break;
			case ShopCartBiz.ENOUGH_PRESENT_ACTIVITY:
				holder = new EnoughPresentViewHolder(mContext, cartShopInfoBean, shopPosition, position, mAdapter, mShopcartGoodsList,shopActivityType,secondFragment);
				convertView = holder.getHolderView();
				break;
    		}
		} else {

			// ListView only passes in a recycled view of the same type as the position, so the tag
			// holds a holder of the class matching the case.
			switch (shopActivityType) {
			case ShopCartBiz.DEFAULT_NO_ACTIVITY:
				holder = (NoActivityViewHolder) convertView.getTag();
				break;
			case ShopCartBiz.ENOUGH_SUBSTRACT_ACTIVITY:
				holder = (EnoughSubstractViewHolder) convertView.getTag();
				break;
			case ShopCartBiz.ENOUGH_PRESENT_ACTIVITY:
				holder = (EnoughPresentViewHolder) convertView.getTag();
				break;
			}

		}
    	
    	// All three cases make the same bindHolderView call. The switch only skips types other
    	// than the three, which would have no holder.
    	if (goodsColumnInfoList != null && goodsColumnInfoList.size() > 0) {
			GoodsColumnInfo goodsColumnInfo = goodsColumnInfoList.get(position);
			if (goodsColumnInfo != null) {
				switch (shopActivityType) {
				case ShopCartBiz.DEFAULT_NO_ACTIVITY:
					holder.bindHolderView(position, goodsColumnInfo);
					break;
				case ShopCartBiz.ENOUGH_SUBSTRACT_ACTIVITY:
					holder.bindHolderView(position, goodsColumnInfo);
					break;
				case ShopCartBiz.ENOUGH_PRESENT_ACTIVITY:
					holder.bindHolderView(position, goodsColumnInfo);
					break;
				}
			}
		}
    	return convertView;
    }
	/**
	 * px和dp转换
	*/
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values. At
		// density 1.5, 10dp gives 15.5, which becomes 15. At density 3, 3.3dp gives 10.4, which
		// becomes 10.
		return (int) (dipValue * scale + 0.5f);
	}	
	/**
	 * 当前商品状态
	*/
	public int getShopActivityType() {
		// Returns the type of the item most recently passed through getItemViewType or getView.
		return shopActivityType;
	}
	/**
	 * A value set here lasts only until the next getItemViewType or getView call overwrites it.
	 */
	public void setShopActivityType(int shopActivityType) {
		this.shopActivityType = shopActivityType;
	}
}
