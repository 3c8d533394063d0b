/*
 * Shows the user's coupons in three tabs keyed by a state code ("1001", "1002", "1003"), loads
 * them page by page with pull-to-load, and redeems promo codes. Each list load goes through
 * getMyCouponList, which sends type, pageNum and pageSize and appends the returned page to
 * mCouponBeans, the list the adapter shows. Tab clicks, the load-more listener and a successful
 * exchange all change type and pageNum before asking for a page. mIsRequestingCouponsFinished is
 * false while a list request is pending and blocks tab clicks during that time.
 */
package com.telsaren.TddPay.activity.trader.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.adapter.MyCouponAdatper;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.MyCouponList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.MyCouponListSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class MyCouponActivity extends BaseActivity
{
	/**
	 * Tab labels; setTypeStyle colours the active one and writes the per-state counts into all
	 * three.
	 */
	private TextView notUsed, hasExpired, alreadyUsed;
	private PullToRefreshListView myCouponLv;
	private MyCouponAdatper mCouponAdatper;
	private RelativeLayout no_data_layout;
	/**
	 * Last parsed list response, replaced on every page. setTypeStyle reads its counts, and it
	 * stays null until the first response with code 551001.
	 */
	private MyCouponList mCouponList;
	/**
	 * Coupons gathered across all loaded pages of the current tab. The adapter is handed this
	 * list, so clearing it empties what the list view shows.
	 */
	private List<CouponBean> mCouponBeans;
	/**
	 * pageNum is 1-based, incremented by pull-to-load and rolled back when that load fails; every tab switch or successful
	 * exchange resets it to 1. A page shorter than pageSize (10) ends paging.
	 */
	private int pageNum = 1, pageSize = 10;
	/**
	 * Sent as stateType. It also picks the highlighted tab and whether item taps open another
	 * screen.
	 */
	private String type = "1001"; // 1001未使用 1002已使用 1003已过期
	private EditText et_promo_code_input;// 优惠码
	private Button bt_exchange_confirm;// 确认兑换

	// 返回的数据正在请求时不许点
	protected boolean mIsRequestingCouponsFinished;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 键盘弹出时调整布局,用于输入优惠码
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void initData()
	{
		super.initData();
		// Created before the first request because every successful response appends to it.
		mCouponBeans = new ArrayList<CouponBean>();
		mCouponAdatper = new MyCouponAdatper(this);
		// Loads page 1 of the unused tab. The tab counts only appear once this response arrives.
		getMyCouponList(type);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_my_coupon);
		setTopText("优惠券");

		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("使用说明");
		btn_right.setTextColor(getResources().getColor(
				R.color.first_menu_font_color));

		notUsed = (TextView) findViewById(R.id.tv_unused);
		hasExpired = (TextView) findViewById(R.id.tv_expired);
		alreadyUsed = (TextView) findViewById(R.id.tv_used);

		myCouponLv = (PullToRefreshListView) findViewById(R.id.lv_my_coupon_view);

		no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);

		et_promo_code_input = (EditText) findViewById(R.id.et_promo_code_input);
		bt_exchange_confirm = (Button) findViewById(R.id.bt_exchange_confirm);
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
				Intent stepIntent = new Intent(MyCouponActivity.this,
						WebActivity.class);
				stepIntent.putExtra("url", URL.COUPONINSTRUCTIONS);
				stepIntent.putExtra("title", "优惠券使用说明");
				startActivity(stepIntent);
			}
		});
		// All three tabs are handled by this activity's onClick override.
		notUsed.setOnClickListener(this);
		hasExpired.setOnClickListener(this);
		alreadyUsed.setOnClickListener(this);
		myCouponLv.setOnItemClickListener(mOnItemClickListener);
		// onRefresh here loads the next page rather than reloading page 1.
		myCouponLv.setOnRefreshListener(mOnRefreshListener);

		// 兑换优惠券
		bt_exchange_confirm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Taps that Utility.isFastDoubleClick flags are ignored. The entered text is sent
				// unchanged as the couponId of the exchange request.
				if (!Utility.isFastDoubleClick(2.0))
				{
					if (!JudgmentLegal.isNull(et_promo_code_input.getText()
							.toString()))
					{
						requestAcquiring(et_promo_code_input.getText()
								.toString());
					} else
					{
						toastPlay("请输入优惠码", MyCouponActivity.this);
					}
				}
			}
		});

		// 过滤特殊字符
		et_promo_code_input.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// --------筛选特殊字符----------
				if (s.length() > 0)
				{
					// Each character is tested on its own. s.length() is re-read on every pass, so
					// the bound follows the text as characters are removed.
					for (int i = 0; i < s.length(); i++)
					{
						char c = s.charAt(i);
						// --------特殊字符----------
						if (JudgmentLegal.isContianSpecialCharacter(String
								.valueOf(c)))
						{
							// Editing the Editable from inside afterTextChanged makes Android call
							// this watcher again with the shortened text.
							s.delete(i, i + 1);
						}
					}
				}
				// --------筛选特殊字符----------
			}
		});
	}

	/**
	 * 点击优惠券条目跳转效果
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			// 仅未使用优惠券状态下支持点击跳转
			if ("1001".equals(type))
			{

				if (mCouponBeans != null)
				{
					// position indexes mCouponBeans directly, the same list the adapter was given.
					String memberNo = mCouponBeans.get(position)
							.getSupplierStr();
					// Coupons with a supplier string and a generType other than "1001" open that
					// shop's page. For example, supplier "A" with generType "1002" opens
					// ShopMainActivity with memberNo "A". Any other coupon opens ContainerActivity
					// with flag 2.
					if (!TextUtils.isEmpty(memberNo)
							&& !"1001".equals(mCouponBeans.get(position).getGenerType()))
					{
						Intent intent = new Intent(MyCouponActivity.this,
								ShopMainActivity.class);
						intent.putExtra("memberNo", memberNo);
						startActivity(intent);
					} else
					{

						Intent intent = new Intent(MyCouponActivity.this,
								ContainerActivity.class);
						intent.putExtra("flag", 2);
						startActivity(intent);

					}
				}

			}

		}
	};

	/**
	 * 刷新加载更多
	 */
	private PullToRefreshListView.OnRefreshListener mOnRefreshListener = new PullToRefreshListView.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			// pageNum is advanced before the request. failured steps it back, so a failed pull
			// retries the same page.
			pageNum += 1;
			getMyCouponList(type);
		}
	};

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// The flag is false until the first list response arrives, so tab taps made before then,
		// or during any list load, do nothing.
		if (mIsRequestingCouponsFinished)
		{
			switch (v.getId())
			{
			case R.id.tv_unused:
				type = "1001";
				pageNum = 1;
				// Recolours the tabs at once using the previous response's counts. The counts are
				// rewritten when page 1 of the new tab returns.
				setTypeStyle(mCouponList, type);
				// Cleared before the request because the response appends to this list rather than
				// replacing it.
				mCouponBeans.clear();
				getMyCouponList(type);
				break;
			case R.id.tv_expired:
				type = "1003";
				pageNum = 1;
				setTypeStyle(mCouponList, type);
				mCouponBeans.clear();
				getMyCouponList(type);
				break;
			case R.id.tv_used:
				type = "1002";
				pageNum = 1;
				setTypeStyle(mCouponList, type);
				mCouponBeans.clear();
				getMyCouponList(type);
				break;
			}
		}
	}

	/**
	 * 设置当前类型和title样式
	 */
	private void setTypeStyle(MyCouponList data, String type)
	{
		// Before any response data is null, so the tabs keep their layout colours and labels.
		if (data != null)
		{
			if ("1001".equals(type))
			{
				notUsed.setTextColor(getResources()
						.getColor(R.color.trader_red));
				hasExpired.setTextColor(getResources().getColor(
						R.color.home_text_light_black));
				alreadyUsed.setTextColor(getResources().getColor(
						R.color.home_text_light_black));
			} else if ("1003".equals(type))
			{
				notUsed.setTextColor(getResources().getColor(
						R.color.home_text_light_black));
				hasExpired.setTextColor(getResources().getColor(
						R.color.trader_red));
				alreadyUsed.setTextColor(getResources().getColor(
						R.color.home_text_light_black));
			} else if ("1002".equals(type))
			{
				notUsed.setTextColor(getResources().getColor(
						R.color.home_text_light_black));
				hasExpired.setTextColor(getResources().getColor(
						R.color.home_text_light_black));
				alreadyUsed.setTextColor(getResources().getColor(
						R.color.trader_red));
			}
		} else
		{
			return;
		}

		// count1 feeds the unused tab, count3 the expired tab and count2 the used tab. An empty
		// count shows as 0; for example count3 "4" gives "已过期（4）".
		if (!TextUtils.isEmpty(data.getCount1()))
		{
			notUsed.setText("未使用（" + data.getCount1() + "）");
		} else
		{
			notUsed.setText("未使用（0）");
		}

		if (!TextUtils.isEmpty(data.getCount3()))
		{
			hasExpired.setText("已过期（" + data.getCount3() + "）");
		} else
		{
			hasExpired.setText("已过期（0）");
		}

		if (!TextUtils.isEmpty(data.getCount2()))
		{
			alreadyUsed.setText("已使用（" + data.getCount2() + "）");
		} else
		{
			alreadyUsed.setText("已使用（0）");
		}

	}

	/**
	 * 优惠券列表
	 */
	private void getMyCouponList(final String type)
	{
		new HttpRequest(this)
		{
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception
			{
				// 551001 carries a page, 551018 is handled as an empty result, and every other
				// code goes to failured.
				if (551001 == respCode)
				{
					mCouponList = new MyCouponListSax().parseXML(response);

					if (pageNum == 1)
					{// 仅第一页数据请求回来时对三种状态的数量做赋值
						setTypeStyle(mCouponList, type);
					}

					if (mCouponList.getCouponBeans() != null
							&& mCouponList.getCouponBeans().size() > 0)
					{
						no_data_layout.setVisibility(View.GONE);
						myCouponLv.setVisibility(View.VISIBLE);
						// The new page is appended, and the adapter is handed the whole
						// accumulated list together with the current type.
						mCouponBeans.addAll(mCouponList.getCouponBeans());
						mCouponAdatper.setData(mCouponBeans, type);
						// The adapter is attached only when page 1 arrives; later pages just
						// notify it of the change.
						if (pageNum == 1)
						{
							myCouponLv.setAdapter(mCouponAdatper);
						}
						mCouponAdatper.notifyDataSetChanged();
						// With pageSize 10, a page of 7 shows the end-of-data footer. A full page
						// of 10 leaves loading open, and the next pull may come back empty and
						// reach the branch below.
						if (mCouponList.getCouponBeans().size() < pageSize)
						{
							// 没有更多的数据了
							myCouponLv.onRefreshComplete("没有更多数据", true);
						} else
						{
							myCouponLv.onRefreshComplete("上拉加载更多", false);
						}
					} else
					{
						// An empty first page swaps the list for the no-data layout. An empty
						// later page keeps the loaded rows and marks the end.
						if (pageNum == 1)
						{
							myCouponLv.setVisibility(View.GONE);
							no_data_layout.setVisibility(View.VISIBLE);
						} else
						{
							no_data_layout.setVisibility(View.GONE);
							myCouponLv.setVisibility(View.VISIBLE);
							// 没有更多的数据了
							myCouponLv.onRefreshComplete("没有更多数据", true);
						}
					}

				} else if (551018 == respCode)
				{
					if (pageNum == 1)
					{
						myCouponLv.setVisibility(View.GONE);
						no_data_layout.setVisibility(View.VISIBLE);
					} else
					{
						no_data_layout.setVisibility(View.GONE);
						myCouponLv.setVisibility(View.VISIBLE);
						// 没有更多的数据了
						myCouponLv.onRefreshComplete("没有更多数据", true);
					}
				} else
				{
					failured(errorInfo);
				}
				// Reopens tab clicks once any response has been handled. failured reopens them as
				// well.
				mIsRequestingCouponsFinished = true; // 请求完毕改为true，点击回调
			}

			@Override
			public Object[] getEncryptionParam()
			{
				// Runs as the request is built, so tab clicks are blocked from this point until a
				// response or failure.
				mIsRequestingCouponsFinished = false;
				isCanNoDialogShow = true;
				CouponBean mCouponBean = new CouponBean();
				mCouponBean.setStateType(type);
				mCouponBean.setPageNum(String.valueOf(pageNum));
				mCouponBean.setPageSize(String.valueOf(pageSize));
				// The bean carries the values as strings. For example, expired tab page 2 sends
				// stateType "1003", pageNum "2", pageSize "10".
				return new Object[] { "shopMall2073",
						new String[] { "stateType", "pageNum", "pageSize", },
						new String[] { "stateType", "pageNum", "pageSize", },
						mCouponBean };
			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public String method()
			{
				return "getMyCouponList";
			}

			@Override
			public void failured(String errorInfo)
			{
				// If loading page 3 fails, pageNum returns to 2 so the next pull asks for page 3
				// again. A failure on page 1 leaves pageNum at 1.
				if (pageNum > 1)
				{
					pageNum--;
					myCouponLv.onRefreshComplete("上拉加载更多", false);
				}
				mIsRequestingCouponsFinished = true;
				NewDialogUtil.showOneBtnDialog(MyCouponActivity.this,
						errorInfo, null, "确认", true);
			}
		}.startRequestNoFastClick();
	}

	/**
	 * 兑换优惠卷
	 */
	protected void requestAcquiring(final String couponId)
	{
		new HttpRequest(this)
		{
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception
			{
				// Success goes back to page 1 of the unused tab so the new coupon is listed. It
				// takes the same steps as a tab click but skips the pending-request check.
				if (respCode == 551001)
				{
					toastPlay("成功兑换一张优惠券", MyApplication.getContext());
					type = "1001";
					pageNum = 1;
					setTypeStyle(mCouponList, type);
					mCouponBeans.clear();
					getMyCouponList(type);
				} else if (respCode == 551766)
				{
					toastPlay("优惠码已失效", MyApplication.getContext());

				} else if (respCode == 551760)
				{
					toastPlay("输入的优惠码有误", MyApplication.getContext());
				} else
				{
					// Codes other than the three handled above show the server's errorInfo in a
					// one-button dialog.
					NewDialogUtil.showOneBtnDialog(MyCouponActivity.this,
							errorInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public Object[] getEncryptionParam()
			{
				isCanNoDialogShow = true;// 请求返回错误码,不显示自己的错误提示框
				CouponBean bean = new CouponBean();
				bean.setCouponId(couponId);
				return new Object[] { "shopMall2074",
						new String[] { "couponId" },
						new String[] { "couponId" }, bean };
			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public String method()
			{
				return "memberObtainCoupon";
			}

			@Override
			public void failured(String errorInfo)
			{
				// A failed request shows the generic operation-failed dialog and does not show
				// errorInfo.
				NewResultDialog dialog = new NewResultDialog(
						MyCouponActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startRequestNoFastClick();
	}
}
