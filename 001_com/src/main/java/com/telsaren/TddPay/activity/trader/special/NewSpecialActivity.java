/*
 * Shows a paged, pull-to-load list of sellers for one seller type, with an in-place keyword
 * search, and opens a seller's shop page when a row is tapped. Every load goes through
 * requestData, which builds its parameters from the current searchKey and one of two page
 * counters: homePage while searchKey holds the "0000" sentinel, searchPage otherwise. Each
 * response is appended to mListAll, the adapter's backing list, so starting a search, cancelling
 * one or blanking the box clears mListAll and resets a counter before calling requestData.
 * Pull-to-refresh advances the active counter first, and rollbackPage undoes that advance when a
 * load fails.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.adapter.SpecialZoneListAdapter;
import com.telsaren.TddPay.bean.SpecialListInfo;
import com.telsaren.TddPay.bean.SpecialZoneInfo;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.sax.SpecialZoneListSax;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版----全民营销特色专区主页面
 */
public class NewSpecialActivity extends BaseActivity {

	//界面控件
	private ImageView                       mSpecialZoneBackImg;
	private TextView 				        mTopText;			//顶部标题栏控件
	private ImageView                       mSpecialSearchImg;
	private EditText                        mSpecialSearchEdit;
	private TextView                        mCancleText;
	private LinearLayout                    no_data_layout;
	private ImageView                       img_special_skiptop;

	private Context 				        mContext;

	// //视图
	private PullToRefreshListView            mSpecialZoneList;
	private SpecialZoneListAdapter          mAdapter;
	private SpecialListInfo                 mListInfo;
	private List<SpecialZoneInfo>           mList;
	private List<SpecialZoneInfo>           mListAll;
	private Zone                            zone;
	//参数
	private String							sellerType = "1002";
	private String                          searchKey = "0000";      //查询关键字（默认0000）
	/**
	 * Separate page counters for the home list and the search results; both start at 1, and only
	 * the one matching the current searchKey is sent, advanced or rolled back.
	 */
	private int 						    homePage = 1;
	private int                             searchPage = 1;
	/**
	 * Sent as the page size and also compared against the number of accumulated rows to pick the
	 * list footer text.
	 */
	private int 							pageSize = 10;
	private String                          findType = "1001";

	/**
	 * Screen height from ActivityUtil, read once in onCreate and used as the unit for the
	 * jump-to-top threshold.
	 */
	private int                             height;
	private Context                         context;
	/**
	 * Scroll offset measured the last time the list came to rest.
	 */
	private int                             lastY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		String sellerTypeExtra = getIntent().getStringExtra("sellerType");
		if (!TextUtils.isEmpty(sellerTypeExtra)) {
			sellerType = sellerTypeExtra;
		}
		height = ActivityUtil.getScreenHeight(context);
		// requestData uses mContext, mListAll, mAdapter and the list view, which initUI assigns,
		// so those must already be set when this call runs.
		requestData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_new_special);
        // mListAll is created only here and afterwards only cleared or appended to, so the
        // adapter, given it through setData, keeps seeing the same list.
        mContext = this; zone = new Zone(); mListAll = new ArrayList<>();

		mSpecialZoneList = (PullToRefreshListView)findViewById(R.id.special_zone_list);
		mSpecialZoneBackImg = (ImageView)findViewById(R.id.special_zone_back_img);
		mTopText = (TextView)findViewById(R.id.top_text);
        mSpecialSearchImg = (ImageView)findViewById(R.id.special_search_img);
        mSpecialSearchEdit = (EditText)findViewById(R.id.special_search_edit);
        mCancleText = (TextView)findViewById(R.id.cancle_text);
		no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
		img_special_skiptop = (ImageView) findViewById(R.id.img_special_skiptop);

		mAdapter = new SpecialZoneListAdapter(mContext);
		mSpecialZoneList.setAdapter(mAdapter);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		img_special_skiptop.setOnClickListener(this);
        mSpecialZoneBackImg.setOnClickListener(this);
        mSpecialSearchImg.setOnClickListener(this);
        mCancleText.setOnClickListener(this);
		mSpecialZoneList.setOnScrollListener(new MyPullScrollListener());
		mSpecialZoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions with no loaded row are ignored; a valid tap passes that row's memberNo
				// to the shop page.
				if (mListAll != null && (position < mListAll.size())) {
					Intent intent = new Intent(mContext,NewShopMainActivity.class);
					intent.putExtra("memberNo",mListAll.get(position).getMemberNo());
					startActivity(intent);
				}
			}
		});

        //添加输入框的监听
        mSpecialSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Blank input warns and resets to the "0000" key; leaving a search also clears
                    // its rows and reloads the home list from its first page.
                    if (mSpecialSearchEdit.getText().toString().trim().equals("")) {
                        toastPlay("您输入为空，请正确输入！", mContext);
                        if (!searchKey.equals("0000")) {
                            mListAll.clear();
                            homePage = 1;
                            searchKey = "0000";
                            requestData();
                        }
                    } else {
                        mListAll.clear();
                        searchKey = mSpecialSearchEdit.getText().toString().trim();
                        // A new keyword always starts from the first page of its results, and the
                        // earlier rows were cleared just above.
                        searchPage = 1;
                        requestData();
                    }
                    return true;
                }
                return false;
            }
        });

        //添加刷新监听
        mSpecialZoneList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The sentinel decides which counter advances, matching the choice
                // getEncryptionParam makes when it sends the page number.
                if (searchKey.equals("0000")) {
                    homePage++;
                } else {
                    searchPage++;
                }
                requestData();
            }
        });
	}

	/**
	 * Estimates the scroll offset in pixels by treating every row as the same height as the first
	 * visible child. Example: first visible position 3, row height 200, child top -50 gives 50 +
	 * 600 = 650. An empty list returns 0.
	 */
	public int getScrollY() {
		View c = mSpecialZoneList.getChildAt(0);
		if (c == null) {
			return 0; // 没有子项时滚动距离为0
		}
		int firstVisiblePosition = mSpecialZoneList.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}

	class MyPullScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView absListView, int i) {
			switch (i) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					lastY = getScrollY();
					// Example: with a screen height of 1920 the button appears only once the list
					// rests more than 3840 pixels down, and it is hidden again otherwise.
					if (lastY > (height * 2)) {
						img_special_skiptop.setVisibility(View.VISIBLE);
					} else {
						img_special_skiptop.setVisibility(View.INVISIBLE);
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void onScroll(AbsListView absListView, int i, int i1, int i2) {

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
        if (v == mSpecialZoneBackImg) {
            this.onBackPressed();
        }
        // Only opens the search box when it is hidden, then focuses it before asking the input
        // method to show the keyboard for it.
        if ((v == mSpecialSearchImg) && ((mSpecialSearchEdit.getVisibility() == View.INVISIBLE) || (mSpecialSearchEdit.getVisibility() == View.GONE))) {
            mSpecialSearchEdit.setVisibility(View.VISIBLE);
            mSpecialSearchEdit.requestFocus();
            mSpecialSearchEdit.setFocusableInTouchMode(true);
            mSpecialSearchEdit.setFocusable(true);
            mCancleText.setVisibility(View.VISIBLE);
            mSpecialSearchImg.setVisibility(View.INVISIBLE);
            InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            im.showSoftInput(mSpecialSearchEdit, 0);
        }

        if (v == mCancleText) {
            mSpecialSearchEdit.setVisibility(View.GONE);
            mSpecialSearchImg.setVisibility(View.VISIBLE);
            mCancleText.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSpecialSearchEdit.getWindowToken(), 0);
            // Cancelling drops the search rows and reloads the home list from page 1 with the
            // sentinel key.
            mListAll.clear();searchPage = 1;homePage = 1;
            searchKey = "0000";
            requestData();
        }

		if (v == img_special_skiptop) {
			mSpecialZoneList.setSelection(0);
			// Hidden at once, because the idle scroll callback would otherwise be the only thing
			// to hide it.
			img_special_skiptop.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 请求网络数据
	 */
	public void requestData() {
		new HttpRequest(mContext) {
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {
				//网络请求成功
				if (551001 == respCode) {
					//显示列表
					no_data_layout.setVisibility(View.GONE);
					mSpecialZoneList.setVisibility(View.VISIBLE);
					// Parsing replaces mListInfo, the same field getEncryptionParam fills with
					// request parameters.
					mListInfo = new SpecialZoneListSax().parseXML(response);
					if (mListInfo != null && mListInfo.getmSpecialZoneInfoList() != null) {
						mList = mListInfo.getmSpecialZoneInfoList();
						// Rows are appended rather than replacing the list, which is why every
						// fresh load clears mListAll first.
						mListAll.addAll(mList);
						mAdapter.setData(mListAll);
						mAdapter.notifyDataSetChanged();
					}

					// Example: if the accumulated list holds 7 rows, 7 < 10, so the footer reads
					// that there is no more data; 10 or more shows the pull-to-load hint.
					if (mListAll.size() < pageSize) {
                        mSpecialZoneList.onRefreshComplete("没有更多的数据",true);
					} else {
						mSpecialZoneList.onRefreshComplete("上拉加载更多",false);
					}
				} else if (551018 == respCode) {    //无符合条件数据返回

                    //如果列表为空，直接显示空的数据页面
                    if (mListAll.size() == 0) {
						mSpecialZoneList.setVisibility(View.GONE);
                        mSpecialZoneList.onRefreshComplete("无符合条件数据",true);
						no_data_layout.setVisibility(View.VISIBLE);

					} else {
						//否则显示列表数据
						no_data_layout.setVisibility(View.GONE);
						mSpecialZoneList.setVisibility(View.VISIBLE);
                        mSpecialZoneList.onRefreshComplete("没有更多的数据",true);
					}
                } else{
                    // Any other response code undoes the page advance, stops the refresh state and
                    // shows errorInfo in a one-button dialog.
                    rollbackPage();
                    mSpecialZoneList.onRefreshNoData(true);
                    NewDialogUtil.showOneBtnDialog(NewSpecialActivity.this, errorInfo, null, getString(R.string.sure),
                            true);
				}
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// A new parameter object is built for each request from the current seller type,
				// key, active page number, page size and find type.
				mListInfo = new SpecialListInfo();
				mListInfo.setSellerType(sellerType);
				mListInfo.setSearchKey(searchKey);
				if (searchKey.equals("0000")) {
					mListInfo.setPageNum("" + homePage);
				} else {
					mListInfo.setPageNum("" + searchPage);
				}
				mListInfo.setPageSize("" + pageSize);
				mListInfo.setFindType(findType);
				// Returns a name, two parallel arrays of the five parameter keys, and the filled
				// bean, in that order.
				return new Object[] {"shopMall1015", new String[] {"sellerType","searchKey","pageNum","pageSize", "findType"},
						new String[] {"sellerType","searchKey","pageNum","pageSize","findType"},
						mListInfo};
			}
			
			@Override
			public String method() {
				return "findSellMermberTwoNew";
			}
			
			@Override
			public boolean isRSAEncry() {
				// Returns true for every request made from this activity.
				return true;
			}
			
			@Override
			public void failured(String errorInfo) {
				// A request failure takes the same rollback path as an error code, but shows a
				// generic failure dialog instead of the returned message.
				rollbackPage();
				mSpecialZoneList.onRefreshNoData(true);
				NewResultDialog dialog = new NewResultDialog(NewSpecialActivity.this,NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startRequest();
	}

	/**
	 * Undoes a pull-to-refresh advance on the counter for the current mode, never going below 1.
	 * Example: homePage 3 is advanced to 4 by a pull, and a failed load brings it back to 3.
	 */
	private void rollbackPage() {
		if (searchKey.equals("0000")) {
			if (homePage > 1) {
				homePage--;
			}
		} else if (searchPage > 1) {
			searchPage--;
		}
	}
}
