/*
 * Lets the user pick coupons for an order from the list in the ShopOrdersPartitionList packet
 * passed in by the previous screen, and returns the picks as a result. Each coupon belongs to a
 * group named by its supplier string, and "general_coupon" is the store-wide group. Every tap
 * updates the selected positions and group keys, recomputes selectState for every row through
 * genSelectedState or genUnselectedState, and pushes the rows to the adapter. Confirm joins the
 * chosen coupon numbers with '@', sums their amounts and finishes.
 */
package com.telsaren.TddPay.activity.trader.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.adapter.SelectCouponAdapter;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券Activity
 */
public class SelectCouponActivity extends BaseActivity
{
	private final static String TAG = "SelectCouponActivity";
	
	private View mRootView;
	private Button btn_confirm;
	private ListView lv_view;

	private ShopOrdersPartitionList shopOrdersPartitionList;
	private SelectCouponAdapter mAdapter;

	/**
	 * Group keys that have a selected coupon. After fixKeyList this holds either only
	 * "general_coupon" or only shop keys.
	 */
	private List<String> mSelectedKeyList = new ArrayList<String>();
	/**
	 * Adapter positions of selected rows; genSelectedResultIntent reads coupons from these.
	 */
	private List<Integer> mSelectedPositionList = new ArrayList<Integer>();

	@Override
	protected void receiveDataFromPrevious(
			ArrayList<DataPacket> dataLists)
	{
		super.receiveDataFromPrevious(dataLists);
		// When several packets match, the last one wins. initUI reads its coupon list, so a packet
		// must have arrived before then.
		for (DataPacket dataPacket : dataLists)
		{
			if (ShopOrdersPartitionList.class.equals(dataPacket.getClass()))
			{
				shopOrdersPartitionList = (ShopOrdersPartitionList) dataPacket;
			}
		}
	}
	
	@Override
	protected void initData()
	{
		super.initData();
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		LogHelper.w(TAG, "initUI");
		mRootView = View.inflate(this, R.layout.activity_select_coupon, null);
		setCenterView(mRootView);
		setTopText(getString(R.string.select_coupon_title));
		
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.coupon_center_introduction));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		
		btn_right.setPadding(0, 0, 20, 0);
		
		btn_confirm = (Button) mRootView.findViewById(R.id.btn_select_coupon_confirm);
		lv_view = (ListView) mRootView.findViewById(R.id.lv_select_coupon_view);
		mAdapter = new SelectCouponAdapter(SelectCouponActivity.this, shopOrdersPartitionList.getCouponList());
		lv_view.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		
		btn_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent stepIntent = new Intent(SelectCouponActivity.this,
						WebActivity.class);
				stepIntent.putExtra("url", URL.COUPONINSTRUCTIONS);
				stepIntent.putExtra("title", "优惠券使用说明");
				startActivity(stepIntent);
			}
		});

		btn_confirm.setOnClickListener(this);
		lv_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				ListAdapter adapter = lv_view.getAdapter();
				// The tapped coupon's supplier string is the group key used for every decision
				// below.
				CouponBean keyItemData = (CouponBean) adapter.getItem(position);
				String curKey = keyItemData.getSupplierStr();
				int curState;
				int itemSize = adapter.getCount();
				CouponBean curBean;
				String supplierStr;
				ArrayList<CouponBean> newDataSet = new ArrayList<CouponBean>(itemSize);
				Integer curPos = Integer.valueOf(position);
				int tmpIdx;
				// Tapping a selected row clears it to state 3 and lets genUnselectedState decide
				// every other row.
				if (mSelectedPositionList.contains(curPos))
				{
					mSelectedPositionList.remove(curPos);
					mSelectedKeyList.remove(curKey);
					for (tmpIdx = 0; tmpIdx < itemSize; tmpIdx++)
					{
						curBean = (CouponBean) adapter.getItem(tmpIdx);
						if (position == tmpIdx)
						{
							curState = 3;
						}
						else
						{
							supplierStr = curBean.getSupplierStr();
							curState = genUnselectedState(curKey, supplierStr,
									curBean.getSelectState());
						}						
						curBean.setSelectState(curState);
						newDataSet.add(tmpIdx, curBean);
					}
				}
				else
				{
					// Tapping an unselected row sets it to 6. Every other row that does not stay
					// at 6 is dropped from the position list, so one tap can deselect earlier
					// picks.
					mSelectedPositionList.add(curPos);
					fixKeyList(curKey);
					for (tmpIdx = 0; tmpIdx < itemSize; tmpIdx++)
					{
						curBean = (CouponBean) adapter.getItem(tmpIdx);
						if (position == tmpIdx)
						{
							curBean.setSelectState(6);
						}
						else
						{
							supplierStr = curBean.getSupplierStr();
							curState = genSelectedState(curKey, supplierStr, 
									curBean.getSelectState());
							curBean.setSelectState(curState);
							
							// 6 为选中状态，其余状态的条目移出已选列表
							if (curState != 6)
							{
								// Boxing to Integer makes remove() drop the matching position
								// value rather than the element at index tmpIdx.
								mSelectedPositionList.remove(Integer.valueOf(tmpIdx));
							}
						}
						newDataSet.add(tmpIdx, curBean);
					}
				}
				
				((SelectCouponAdapter) adapter).updateData(newDataSet);
			}
			
		});
	}

	/**
	 * Picking the general group replaces all keys with "general_coupon", and picking a shop key
	 * removes "general_coupon". For example, keys ["A"] followed by a general pick toasts and
	 * leaves ["general_coupon"].
	 */
	protected void fixKeyList(String newKey)
	{
		if ("general_coupon".equals(newKey))
		{
			if (!mSelectedKeyList.contains("general_coupon")
					&& mSelectedKeyList.size() > 0)
			{
				toastPlay("全场和店铺优惠券只能选择一类", SelectCouponActivity.this);
			}
			mSelectedKeyList.clear();
			mSelectedKeyList.add("general_coupon");
		}
		else
		{
			if (!mSelectedKeyList.contains(newKey))
			{
				mSelectedKeyList.add(newKey);
			}
			if (mSelectedKeyList.remove("general_coupon"))
			{
				toastPlay("全场和店铺优惠券只能选择一类", SelectCouponActivity.this);
			}
		}
	}

	/**
	 * Either side being general gives 12, and a row in the tapped group also gives 12. A row whose
	 * group has no selection gives 3, and any other row keeps its state. So with general in play,
	 * or within one group, only the tapped row can stay at 6.
	 */
	protected int genSelectedState(String curKey, String supplierStr,
			int lastState)
	{
		int ret = lastState;
		boolean curIsGeneral = "general_coupon".equals(curKey);
		boolean supplierStrIsGeneral = "general_coupon".equals(supplierStr);
		if (curIsGeneral || supplierStrIsGeneral)
		{
			return 12;
		}
		if (curKey.equals(supplierStr))
		{
			ret = 12;
		}
		else if (!mSelectedKeyList.contains(supplierStr))
		{
			ret = 3;
		}
		return ret;
	}

	/**
	 * Rows in the cleared group, or every row when a general coupon is cleared, go back to 3. A
	 * row outside the selected groups also goes to 3, except a general row, which resets only once
	 * no keys remain.
	 */
	protected int genUnselectedState(String curKey, String supplierStr,
			int lastState)
	{
		int ret = lastState;
		boolean curIsGeneral = "general_coupon".equals(curKey);
		boolean supplierStrIsGeneral = "general_coupon".equals(supplierStr);
		if (curIsGeneral)
		{
			ret = 3;
		}
		else if (curKey.equals(supplierStr))
		{
			ret = 3;
		}
		else if (!mSelectedKeyList.contains(supplierStr))
		{
			if (!supplierStrIsGeneral)
			{
				ret = 3;
			}
			else
			{
				if (1 > mSelectedKeyList.size())
				{
					ret = 3;
				}
			}
		}
		return ret;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Only the confirm button is handled here; all other clicks go to the base class.
		if (v == btn_confirm)
		{
			Intent intent = genSelectedResultIntent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * With nothing selected the result is "000000" with a sum of 0. Positions 1 and 4 holding
	 * coupons X and Y give "X@Y" and the two amounts added together.
	 */
	private Intent genSelectedResultIntent()
	{
		String resultCouponNos = "000000";
		long sum = 0L;
		Intent intent = null;
		if (mSelectedPositionList != null && mSelectedPositionList.size() > 0)
		{
			StringBuilder sb = new StringBuilder();
			String tmpCouponNo;
			CouponBean tmp;
			ListAdapter adapter = lv_view.getAdapter();
			for (Integer pos : mSelectedPositionList)
			{
				tmp = (CouponBean) adapter.getItem(pos.intValue());
				tmpCouponNo = tmp.getCouponNo();
				sum += tmp.getCouponAmount();
				sb.append(tmpCouponNo + "@");
			}
			// Removes the trailing '@' left by the loop.
			sb.deleteCharAt(sb.length() - 1);
			resultCouponNos = sb.toString();
		}
		intent = new Intent();
		intent.putExtra("couponDiscountValue", sum);
		intent.putExtra("reqCouponNo", resultCouponNos);
		return intent;
	}
}
