/*
 * Runs the balance-yield screen. Its list header holds yesterday's earnings, accumulated income,
 * total transferred, and the fund name and yield; below it is a paged pull-to-refresh list of
 * transfer records, and above it a rotating advertisement strip. onCreate marks the advertisement
 * as shown in preferences and requests it once through httpRequest. Each onResume clears the rows,
 * resets pageNum to 1 and calls rechargeIndex, whose response fills the header on page 1, appends
 * rows and advances pageNum so the next pull loads the next page. A stored preference decides
 * whether amounts appear as "****", and the header and adapter both follow it.
 */
package com.telsaren.TddPay.activity.total.pay.balancerecharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.adapter.RechargeTreasureAdatper;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.RechargeTreasureAdvertisement;
import com.telsaren.TddPay.bean.RechargeTreasureBean;
import com.telsaren.TddPay.bean.RechargeTreasureColumnBean;
import com.telsaren.TddPay.bean.RechargeTreasureFundsBean;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.RechargeTreasureAdvertisementSax;
import com.telsaren.TddPay.sax.RechargeTreasureSax;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToDBS;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RechargeTreasureActivity extends BaseActivity {

	private TextView titleTotalAssets;// 总资产（共转入N笔资金）
	private TextView moneyTotalAssets;// 累计转入
	private TextView financialCompany;// 基金公司
	private TextView annualizedReturnRate;// 年化收益率

	private TextView accumulatedIncome;// 累计收益
	private TextView earningsYesterday; // 昨日收益

	private ImageView isShow;// 是否显示金额
	private ImageView imgDetail;// 查看收益
	private ImageView moreProducts;// 更多产品

	private LinearLayout middle_layout;
	private RechargeTreasureFundsBean mRechargeTreasureFundsBean;

	private RecordPreferences recordPreferences; // 是否显示金额

	private List<RechargeTreasureColumnBean> mRechargeTreasureColumnBeans;
	private RechargeTreasureColumnBean mRechargeTreasureColumnBean;
	private RechargeTreasureBean mRechargeTreasureBean;

	private String historyIncome; // 累计收益
	private String inComeMoney; // 昨日收益
	private String carryMoney; // 累计转入
	private PullToRefreshListView rechargeTreasureDetails;

	private RechargeTreasureAdatper mRechargeTreasureAdatper;

	private RelativeLayout top_layout;
	private LinearLayout bottomLayout; // 底部跳转的Layout
	/**
	 * Set true in onCreate and cleared when the advertisement response arrives. While true,
	 * onResume shows the banner whatever the stored preference says, and the first successful
	 * response always displays the advertisement.
	 */
	private boolean firstRechargeTreasureAdvertisement;// 记录是否第一次进入当前页面
	private RechargeTreasureAdvertisement mRechargeTreasureAdvertisement;// 充值宝广告
	private RelativeLayout rl_advertisement;// 广告layout
	private TextSwitcher tv_advertisement;// 广告
	private ImageView is_show_advertisement;// 不再显示Close键

	private LinearLayout noDataLayout;
	private View position_layout;
	private View mHeaderView;

	private int screenHeight; // 屏幕高度
	private int screenWidth;// 屏幕宽度
	private int topHeight; // 顶部layout的高度
	private int middleHeight; // 中间产品Layout的高度
	private int bottomHeight; // 底部Layout的高度
	private int titleHeight; // 顶部按钮Layout的高度

	/**
	 * Sent as the page size of each request. A page returning fewer rows than this ends paging, so
	 * 7 rows shows "没有更多数据".
	 */
	private int pageSize = 10;
	/**
	 * Starts at 1 and is reset to 1 on every resume. It rises by one after every 551001 response,
	 * even when parsing yields null, but not after 551018.
	 */
	private int pageNum = 1;

	private Context mContext;

	/**
	 * Unconstrained measure specs with size 0, so the measure() calls in getHeight make each
	 * layout report its natural height before it is laid out.
	 */
	private int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	private int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	private int statusBarHeight;//状态栏高度

	/**
	 * Stays 0 until the pre-draw listener in getHeight measures the switcher. While it is 0,
	 * advertisement() does nothing, so a response arriving before the first draw shows no banner.
	 */
	private int tv_advertisementWidth = 0;// 广告的宽度
	/**
	 * Null until advertisement() splits the text into chunks. onResume re-shows the banner only
	 * when it is non-null.
	 */
	private String[] advertisement = null;
	private LayoutInflater mInflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the request starts so the first response shows the advertisement regardless
		// of earlier preference values.
		firstRechargeTreasureAdvertisement = true;

		//充值宝广告默认显示
		RecordPreferences.getInstance(ApplicationContext.getContext()).setShowRechargeTreasureAdvertisement(true);

		// 获取充值宝广告
		httpRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing here and restarting at page 1 makes every return to the screen reload from the
		// first page instead of appending duplicate rows.
		mRechargeTreasureColumnBeans.clear();
		pageNum = 1;
		rechargeIndex();
		// Re-shows the banner only if text was already split and either no response has arrived
		// yet or the user has not closed it.
		if(advertisement != null && (firstRechargeTreasureAdvertisement || RecordPreferences.getInstance(ApplicationContext.getContext()).isShowRechargeTreasureAdvertisement())) {
			rl_advertisement.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		super.initData();

		mContext = getActivity();

		mRechargeTreasureFundsBean = new RechargeTreasureFundsBean();
		mRechargeTreasureColumnBean = new RechargeTreasureColumnBean();
		mRechargeTreasureColumnBeans = new ArrayList<RechargeTreasureColumnBean>();
		mRechargeTreasureAdatper = new RechargeTreasureAdatper(mContext);

		screenHeight = ActivityUtil.getScreenHeight(getActivity());
		screenWidth = ActivityUtil.getScreenWidth(getActivity()); // 获取屏幕宽度
		recordPreferences = RecordPreferences.getInstance(mContext); // 是否显示金额
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initUI() {
		super.initUI();
		mInflater = LayoutInflater.from(this);
		setCenterView(R.layout.activity_recharge_treasure);
		setTopText(getString(R.string.recharge_porfit));
		btn_right.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(R.drawable.a_paym_signt_question_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			btn_right.setCompoundDrawables(drawable,null,null,null);
			btn_right.setCompoundDrawablePadding(20);
		
		// Inflated without a parent because it becomes the list header. The header therefore takes
		// list position 0, which is why onItemClick subtracts one.
		mHeaderView = mInflater.inflate(R.layout.recharge_treasure_top_layout, null);

		top_layout = (RelativeLayout) mHeaderView.findViewById(R.id.top_layout);
		middle_layout = (LinearLayout) mHeaderView.findViewById(R.id.middle_layout);

		isShow = (ImageView) mHeaderView.findViewById(R.id.is_show);

		earningsYesterday = (TextView) mHeaderView.findViewById(R.id.money_earnings_yesterday);// 昨日收益
		accumulatedIncome = (TextView) mHeaderView.findViewById(R.id.money_accumulated_income);// 累计收益

		titleTotalAssets = (TextView) mHeaderView.findViewById(R.id.title_total_assets);// 总资产
		moneyTotalAssets = (TextView) mHeaderView.findViewById(R.id.money_total_assets);// 累计转入
		imgDetail = (ImageView) mHeaderView.findViewById(R.id.img_detail);// 查看收益
		moreProducts = (ImageView) mHeaderView.findViewById(R.id.more_products);// 更多产品

		financialCompany = (TextView) mHeaderView.findViewById(R.id.name_financial_company);
		annualizedReturnRate = (TextView) mHeaderView.findViewById(R.id.num_annualized_return_rate);
		position_layout = mHeaderView.findViewById(R.id.position_layout);
		noDataLayout = (LinearLayout)mHeaderView.findViewById(R.id.no_data_layout);

		rechargeTreasureDetails = (PullToRefreshListView) findViewById(R.id.recharge_treasure_details);
		rechargeTreasureDetails.addHeaderView(mHeaderView);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		rl_advertisement = (RelativeLayout) findViewById(R.id.rl_advertisement);
		tv_advertisement = (TextSwitcher) findViewById(R.id.tv_advertisement);
		// The switcher alternates between two views made by this factory. Text size 15 matches the
		// spValue of 15 that getTxts uses, so each chunk fits one line.
		tv_advertisement.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView tv = new TextView(RechargeTreasureActivity.this);
				tv.setTextSize(15);
				tv.setTextColor(Color.WHITE);
				return tv;
			}
		});
		is_show_advertisement = (ImageView) findViewById(R.id.is_show_advertisement);

		rechargeTreasureDetails.setAdapter(mRechargeTreasureAdatper);

		// 初始化各个Layout的高度和宽度
		getHeight();
	}

	private void advertisement(final RechargeTreasureAdvertisement data) {
		// Acts only when the advertisement has jump text and the switcher width is already known.
		if (!TextUtils.isEmpty(data.getJumpName()) && tv_advertisementWidth != 0) {
			rl_advertisement.setVisibility(View.VISIBLE);
			advertisement = getTxts(data.getJumpName(), tv_advertisementWidth, 15);
			// Each pass posts one message per chunk, 3 seconds apart, on the Timer thread. The
			// period of length × 3000 ms makes the next pass start about when the last chunk has
			// had its turn; with 3 chunks, indexes 0, 1 and 2 show at 0, 3 and 6 s and repeat
			// every 9 s.
			timer = new Timer();
			task =
					new TimerTask() {
						@Override
						public void run() {
							for (int i = 0; i < advertisement.length; i++) {
								Message message = new Message();
								message.what = i;
								mHandler.sendMessage(message);
								try {
									// This sleep blocks only the Timer thread. The text change
									// itself happens in mHandler.
									Thread.currentThread().sleep(3000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					};
			timer.schedule(task, 1, (advertisement.length * 3000));

			tv_advertisement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// jumpType is parsed as an int and the URL is Base64-decoded. A
						// non-numeric type or an encoding failure is caught and logged, so the tap
						// then does nothing.
						ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(
								Integer.valueOf(data.getJumpType()),
								StringConverter.decodeBase64(data.getUrl()), mContext, null);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * @param txt       需要显示的内容
	 * @param lineWidth 一行需要显示的最大宽度
	 * @param spValue   显示字体的大小
	 */
	private String[] getTxts(String txt, int lineWidth, float spValue) {
		// The text goes through ToDBS.toDBC before its length is used to split it.
		txt = ToDBS.toDBC(txt);
		// The number of "中"-wide glyphs at spValue that fit in lineWidth; for example, 600 px / 45
		// px gives 13 characters per chunk.
		int h = (int) (lineWidth / DisplayUtil.getTextWidth("中", DisplayUtil.sp2px(this, spValue)));
		// With 30 characters and h = 13, num is 30 / 13 + 1 = 3, giving the chunks [0,13), [13,26)
		// and [26,30).
		int num = (txt.length() / h) + 1;
		int hL = 0;
		int hH = h;
		String[] newTxts = new String[num];
		for (int i = 0; i < num; i++) {
			String newTxt;
			// The last chunk takes everything that remains, so no text is lost past the final
			// boundary.
			if (i == num - 1) {
				newTxt = txt.substring(hL, txt.length());
			} else {
				newTxt = txt.substring(hL, hH);
			}
			newTxts[i] = newTxt;
			hL = hH;
			hH = hH + h;
		}
		return newTxts;
	}


	Timer timer;
	TimerTask task;
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the TextSwitcher. msg.what is the chunk index posted by the timer task.
	 */
	Handler mHandler =
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					tv_advertisement.setText(advertisement[msg.what]);
				}
			};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further passes, so no messages are posted to the switcher after the
		// activity is destroyed.
		if (timer != null && task != null) {
			timer.cancel();
			task.cancel();
		}
	}

	/**
	 * 设置顶部UI
	 */
	private void setTopUI() {
		if (recordPreferences == null) {
			recordPreferences = RecordPreferences.getInstance(mContext);
		}

		// The raw strings are cached so isShowMoney can redisplay them without a new request.
		inComeMoney = mRechargeTreasureBean.getIncomeMoney();
		historyIncome = mRechargeTreasureBean.getHistoryIncome();
		carryMoney = mRechargeTreasureBean.getCarryMoney();

		// A true stored value masks the three amounts. The transfer count in the title is shown in
		// both cases.
		if (recordPreferences.getIsShowMoney()) {
			earningsYesterday.setText("****");
			accumulatedIncome.setText("****");
			moneyTotalAssets.setText("****");
			titleTotalAssets.setText("总资产" + "(共转入" + mRechargeTreasureBean.getRecharegeRecordCount() + "笔资金)");
			isShow.setImageResource(R.drawable.img_invisible);
		} else {
			earningsYesterday.setText(JudgmentLegal.formatMoney("0.00", inComeMoney, 100.0));
			accumulatedIncome.setText(JudgmentLegal.formatMoney("0.00", historyIncome, 100.0));
			//总资产(共转入N笔资金)
			titleTotalAssets.setText("总资产" + "(共转入" + mRechargeTreasureBean.getRecharegeRecordCount() + "笔资金)");
			moneyTotalAssets.setText(JudgmentLegal.formatMoney("0.00", carryMoney, 100.0));
			isShow.setImageResource(R.drawable.img_visible);
		}

	}

	private void setMiddleUI() {
		financialCompany.setText(mRechargeTreasureFundsBean.getFundNames());
		// The yield string is shown as received, with "%" appended.
		annualizedReturnRate.setText(mRechargeTreasureFundsBean.getYields() + "%");
	}

	private void getHeight() {
		// The listener stays registered and returns true so drawing continues. On every pre-draw
		// it refreshes the advertisement width, which advertisement() needs, and the status bar
		// height.
		ViewTreeObserver mObserver = tv_advertisement.getViewTreeObserver();
		mObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				tv_advertisementWidth = tv_advertisement.getMeasuredWidth();
				Rect drawFrame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(drawFrame);
				statusBarHeight = drawFrame.top;
				return true;
			}
		});
		// These four heights, plus the status bar height, are subtracted from the screen height
		// when rechargeIndex sizes the empty-data layout.
		top_layout.measure(w, h);
		topHeight = top_layout.getMeasuredHeight(); // 获取顶部Layout的高度

		middle_layout.measure(w, h);
		middleHeight = middle_layout.getMeasuredHeight(); // 获取中间Layout的高度

		layout_top.measure(w, h);
		titleHeight = layout_top.getMeasuredHeight(); // 获取顶部按钮Layout的高度

		bottomLayout.measure(w, h);
		bottomHeight = bottomLayout.getMeasuredHeight(); // 获取底部Layout的高度

		LogHelper.w("MeasureSpec----height + width", topHeight + "***********" + middleHeight);
		
        // Read immediately as well, so the field has a value before the first pre-draw callback.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
	}

	/**
	 * 是否显示金额
	 */
	private void isShowMoney() {
		if (recordPreferences == null) {
			recordPreferences = RecordPreferences.getInstance(mContext);
		}

		// Flips the stored flag. Going from masked to visible writes false, shows the cached
		// amounts and tells the adapter to show amounts; going the other way masks them. This
		// matches rechargeIndex, which passes the negation of the flag to setIsShowType.
		if (recordPreferences.getIsShowMoney()) {
			recordPreferences.setIsShowMoney(false);
			earningsYesterday.setText(
					JudgmentLegal.formatMoney("0.00", inComeMoney, 100.0));
			accumulatedIncome.setText(
					JudgmentLegal.formatMoney("0.00", historyIncome, 100.0));
			moneyTotalAssets.setText(JudgmentLegal.formatMoney("0.00", carryMoney, 100.0));
			isShow.setImageResource(R.drawable.img_visible);
			mRechargeTreasureAdatper.setIsShowType(true);
		} else {
			recordPreferences.setIsShowMoney(true);
			earningsYesterday.setText("****");
			accumulatedIncome.setText("****");
			moneyTotalAssets.setText("****");
			isShow.setImageResource(R.drawable.img_invisible);
			mRechargeTreasureAdatper.setIsShowType(false);
		}
		// Redraws the rows so their amounts follow the new setting.
		mRechargeTreasureAdatper.notifyDataSetChanged();
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		isShow.setOnClickListener(this);
		imgDetail.setOnClickListener(this);
		moreProducts.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		is_show_advertisement.setOnClickListener(this);

		rechargeTreasureDetails.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				// 按当前页码加载数据
				rechargeIndex();
			}
		});

		rechargeTreasureDetails
				.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(
									AdapterView<?> adapterView, View view, int position,
									long id) {
								rechargeTreasureDetails.getSelectedItemPosition();
								// Position 0 is the header, so a row at position p maps to index p
								// - 1. The check excludes the header and anything past the loaded
								// rows.
								if (position > 0 && position <= mRechargeTreasureColumnBeans.size()) {
									Intent mIntent =
											new Intent(
													mContext,
													SingleIncomeDetailsActivity.class);
									mIntent.putExtra("rechargeIntoId",
											mRechargeTreasureColumnBeans.get(
													position - 1)
													.getRechargeIntoId());
									mIntent.putExtra("fundName", mRechargeTreasureColumnBeans
											.get(position - 1)
											.getFundName());
									startActivity(mIntent);
								}
							}
						});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// Both the bottom bar and the more-products icon fall through to the same product
			// list.
			case R.id.bottom_layout:     // 跳转到产品列表
			case R.id.more_products:
				startToNextActivity(FinancialProductsActivity.class);
				break;
			case R.id.is_show_advertisement: // 关闭广告
				// Storing false keeps the banner hidden on later resumes. Cancelling the timer
				// stops the rotating text.
				RecordPreferences.getInstance(ApplicationContext.getContext()).setShowRechargeTreasureAdvertisement(false);
				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
				}
				rl_advertisement.setVisibility(View.GONE);
				break;
			case R.id.is_show: //是否显示金额
				isShowMoney();
				break;
			case R.id.img_detail: //跳转到累计收益页面
				startToNextActivity(TotalPorfitActivity.class);
				break;
			case R.id.bt_right:     // 充值宝介绍
				// Builds the introduction page address from the configured web host and opens it
				// in the web screen through a scheme-based intent.
				String url = "http://" + URL.getWebHost() + "/shopwap/treasureIntro.jsp";
				Intent stepIntent = IntentBuilder.setIntent(null,
						FlavorSettings.getScheme(),"com.telsaren.TddPay.activity.WebActivity",
						null);
				stepIntent.putExtra("url", url);
				stepIntent.putExtra("title", "充值宝介绍");
				startActivity(stepIntent);
				break;
		}
	}

	private void rechargeIndex() {
		new HttpRequest(mContext) {
			@SuppressLint("NewApi")
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// 551001 carries data, 551018 is handled as an empty result, and any other code
				// goes to loadFailed.
				if (551001 == respCode) {
					// 初始化XML解析成bean
					mRechargeTreasureBean = new RechargeTreasureSax().parseXML(response);
					if (mRechargeTreasureBean != null) {
						// The header and fund details are filled only from the first page; later
						// pages add rows only.
						if (pageNum == 1) {
							setTopUI();
							// If the response has no fund section, the previous fund bean and text
							// stay as they were.
							if (mRechargeTreasureBean.getmRechargeTreasureFundsBean() != null) {
								mRechargeTreasureFundsBean = mRechargeTreasureBean.getmRechargeTreasureFundsBean();
								setMiddleUI();
							}
						}
						// 判断循环列表数据是否存在
						if (mRechargeTreasureBean.getmRechargeTreasureColumnBeans() != null && mRechargeTreasureBean.getmRechargeTreasureColumnBeans().size() > 0) {

							rechargeTreasureDetails.setEnabled(true);
							noDataLayout.setVisibility(View.GONE);
							position_layout.setVisibility(View.VISIBLE);
							// Rows are appended to the shared list, so each page adds to those
							// loaded since the last resume.
							mRechargeTreasureColumnBeans.addAll(mRechargeTreasureBean.getmRechargeTreasureColumnBeans());
							mRechargeTreasureAdatper.setData(mRechargeTreasureColumnBeans);

							if (recordPreferences == null) {
								recordPreferences = RecordPreferences.getInstance(mContext);
							}

							mRechargeTreasureAdatper.setIsShowType(!recordPreferences.getIsShowMoney());
							mRechargeTreasureAdatper.notifyDataSetChanged();
							// A page shorter than pageSize ends paging; a full page of 10 leaves
							// "上拉加载更多" so another pull is allowed.
							if (mRechargeTreasureBean.getmRechargeTreasureColumnBeans().size() < pageSize) {
								rechargeTreasureDetails.onRefreshComplete("没有更多数据", true);
							} else {
								rechargeTreasureDetails.onRefreshComplete("上拉加载更多", false);
							}
						} else {
							// An empty first page clears the list and sizes the no-data layout to
							// fill the space left on screen.
							if (pageNum == 1) {
								rechargeTreasureDetails.onRefreshComplete("没有更多数据", true);
								mRechargeTreasureColumnBeans.clear();
								mRechargeTreasureAdatper.setData(mRechargeTreasureColumnBeans);
								mRechargeTreasureAdatper.notifyDataSetChanged();

                                ViewGroup.LayoutParams mLayoutParams = null;
								    mLayoutParams = noDataLayout.getLayoutParams();//获取View的布局参数
                                    // Screen height minus the status bar, title bar, top, middle
                                    // and bottom heights; for example, 1920 - 60 - 150 - 600 - 300
                                    // - 150 = 660 px.
                                    mLayoutParams.height = screenHeight - statusBarHeight - titleHeight - topHeight - middleHeight - bottomHeight;
                                    mLayoutParams.width = screenWidth;
                                 noDataLayout.setVisibility(View.VISIBLE);
                                 position_layout.setVisibility(View.GONE);
							} else {
								rechargeTreasureDetails.onRefreshComplete("没有更多数据", true);
								noDataLayout.setVisibility(View.GONE);
								position_layout.setVisibility(View.VISIBLE);
							}
						}
					}
					// Advances the page even when parsing returned null, so the next pull requests
					// the following page.
					pageNum++;

				} else if (551018 == respCode) {
					// Same empty-state handling as an empty 551001 page. pageNum is not advanced
					// here, so another pull asks for the same page.
					if (pageNum == 1) {
						rechargeTreasureDetails.onRefreshComplete("没有更多数据", true);
                        ViewGroup.LayoutParams mLayoutParams = null;
							mLayoutParams = noDataLayout.getLayoutParams();//获取View的布局参数
                            mLayoutParams.height = screenHeight - statusBarHeight - titleHeight - topHeight - middleHeight - bottomHeight;
                            mLayoutParams.width = screenWidth;
                        noDataLayout.setVisibility(View.VISIBLE);
                        position_layout.setVisibility(View.GONE);
					} else {
						noDataLayout.setVisibility(View.GONE);
						position_layout.setVisibility(View.VISIBLE);
						rechargeTreasureDetails.onRefreshComplete("没有更多数据", true);
					}
				} else {
					loadFailed(errorInfo);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// A local bean carries pageNum and pageSize as strings. The returned array gives
				// HttpRequest the request code, the two field-name lists and that bean.
				RechargeTreasureBean mRechargeTreasureBean = new RechargeTreasureBean();
				mRechargeTreasureBean.setPageSize(String.valueOf(pageSize));
				mRechargeTreasureBean.setPageNum(String.valueOf(pageNum));
				return new Object[]{
						"shopMall2063",
						new String[]{
								"pageNum",
								"pageSize"
						},
						new String[]{
								"pageNum",
								"pageSize"
						},
						mRechargeTreasureBean
				};
			}

			@Override
			public String method() {
				return "rechargeIndex";
			}

			@Override
			public void failured(String errorInfo) {
				// Any request failure is shown in a one-button dialog with the error text.
				NewDialogUtil.showOneBtnDialog(
						RechargeTreasureActivity.this, errorInfo, null, "确认", true);
			}
		}.startWallet(false);
	}

	private void httpRequest() {
		new HttpRequest(mContext) {
			@Override
			public void netWorkConnectFail() {
				super.netWorkConnectFail();
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {
				if (551001 == respCode) {
					mRechargeTreasureAdvertisement = new RechargeTreasureAdvertisementSax().parseXML(response);
					// httpRequest runs only from onCreate, so this response arrives once per
					// activity instance and clears the first-visit flag.
					if (firstRechargeTreasureAdvertisement) {
						firstRechargeTreasureAdvertisement = false;
						advertisement(mRechargeTreasureAdvertisement);
					} else if (RecordPreferences.getInstance(ApplicationContext.getContext()).isShowRechargeTreasureAdvertisement()) {
						advertisement(mRechargeTreasureAdvertisement);
					} else {
						rl_advertisement.setVisibility(View.GONE);
						RecordPreferences.getInstance(ApplicationContext.getContext()).setShowRechargeTreasureAdvertisement(false);
					}
				} else {
					// Any non-success code hides the banner, stores it as hidden and clears the
					// first-visit flag, so onResume will not re-show it.
					rl_advertisement.setVisibility(View.GONE);
					RecordPreferences.getInstance(ApplicationContext.getContext()).setShowRechargeTreasureAdvertisement(false);
					firstRechargeTreasureAdvertisement = false;
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				return new Object[]{"shopMall20563", null, null, null};
			}

			@Override
			public String method() {
				return "actWindowNew";
			}

			// Advertisement failures leave the page unchanged and show no dialog.
			@Override
			public void failured(String errorInfo) {

			}
		}.startRequestNoFastClick();
	}

}
