/*
 * Lists the user's transfer records one page at a time for a chosen time range. State shared
 * across requests is pageNum, pageSize and timeLogo, which getEncryptionParam reads when
 * queryTransferRecord builds a request. mRecordInfoListAll collects every loaded page and backs
 * both the adapter and item clicks. Pulling the list increments pageNum and appends the next page.
 * The three range buttons reset pageNum to 1, clear the collected rows, restyle themselves and
 * query again. A short page or code 551018 ends loading, and a failed request rolls pageNum back
 * so the same page is asked for again.
 */
package com.telsaren.TddPay.activity.appreciationservice.supertransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SuperTranferRecordListAdapter;
import com.telsaren.TddPay.bean.SuperTranferRecordInfo;
import com.telsaren.TddPay.bean.SuperTranferRecordListInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账记录
 */
public class SuperTranferRecordActivity extends BaseActivity {
	private Button mNearlyWeekBtn;//近一周
	private Button mNearlyThreeMonthsBtn;//近三个月
	private Button mNearlyYearBtn;//近一年
	private PullToRefreshListView mTranferRecordList;//转账记录列表
	private SuperTranferRecordListAdapter mListAdapter;//转账列表适配器
	private Context mContext;
	/**
	 * Starts at 1; it is incremented before each load-more request and reset to 1 when the range
	 * changes.
	 */
	private int pageNum=1;//页数
	/**
	 * Also the end-of-data limit: a page with fewer rows than this marks the list as complete.
	 */
	private int pageSize=10;//每页要显示的数量
	/**
	 * Sent as the timeLogo parameter. The buttons set 1001, 1002 or 1003, and initData starts at
	 * 1001 to match the week button.
	 */
	private String timeLogo;//时间标识码
	private SuperTranferRecordListInfo mSuperTranferRecordListInfo;//转账记录信息对象
	private List<SuperTranferRecordInfo> mRecordInfoList;//一页数据的list
	/**
	 * Created once in initData and only cleared or appended to, so the adapter always receives the
	 * same list object.
	 */
	private List<SuperTranferRecordInfo> mRecordInfoListAll;//多页list的数据集合
	private LinearLayout no_data_layout;//没有记录时的提示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryTransferRecord();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_super_tranfer_record);
		setTopText(getString(R.string.tranfer_record));
		mNearlyWeekBtn=(Button)findViewById(R.id.nearly_week_btn);
		mNearlyThreeMonthsBtn=(Button)findViewById(R.id.nearly_three_months_btn);
		mNearlyYearBtn=(Button)findViewById(R.id.nearly_year_btn);
		mTranferRecordList=(PullToRefreshListView)findViewById(R.id.tranfer_record_list);
		// mListAdapter comes from initData, which must have run first.
		mTranferRecordList.setAdapter(mListAdapter);
		no_data_layout=(LinearLayout)findViewById(R.id.no_data_layout);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext=this;
		timeLogo="1001";//初始化为按周查询
		mListAdapter=new SuperTranferRecordListAdapter(mContext);
		mRecordInfoListAll=new ArrayList<SuperTranferRecordInfo>();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		mNearlyWeekBtn.setOnClickListener(this);
		mNearlyThreeMonthsBtn.setOnClickListener(this);
		mNearlyYearBtn.setOnClickListener(this);
		mTranferRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// 列表显示的是所有已加载页的数据
				if(mRecordInfoListAll!=null&&mRecordInfoListAll.size()>position){
					// The tapped record's order id is passed to the detail screen.
					Intent mIntent=new Intent(mContext, SuperTranferResultDetailActivity.class);
					mIntent.putExtra("orderId",mRecordInfoListAll.get(position).getOrderId());
					startActivity(mIntent);
				}
			}
		});
		mTranferRecordList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Example: after page 1 has loaded, a pull requests page 2; if that request fails,
				// failured sets pageNum back to 1.
				pageNum++;
				queryTransferRecord();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each range button clears the rows already loaded, because the new range starts again at
		// page 1. The pressed button gets the down background and white text, and the other two
		// get the up background and red text.
		if(v==mNearlyWeekBtn){
			timeLogo="1001";
			mRecordInfoListAll.clear();
			pageNum=1;
			mNearlyWeekBtn.setBackgroundResource(R.drawable.shopdetailsleftdown);
			mNearlyThreeMonthsBtn.setBackgroundResource(R.drawable.shopdetailsmiddleup);
			mNearlyYearBtn.setBackgroundResource(R.drawable.shopdetailsrightup);
			mNearlyWeekBtn.setTextColor(getResources().getColor(R.color.white));
			mNearlyThreeMonthsBtn.setTextColor(getResources().getColor(R.color.red));
			mNearlyYearBtn.setTextColor(getResources().getColor(R.color.red));
			queryTransferRecord();
		}
		if(v==mNearlyThreeMonthsBtn){
			timeLogo="1002";
			mRecordInfoListAll.clear();
			pageNum=1;
			mNearlyWeekBtn.setBackgroundResource(R.drawable.shopdetailsleftup);
			mNearlyThreeMonthsBtn.setBackgroundResource(R.drawable.shopdetailsmiddledown);
			mNearlyYearBtn.setBackgroundResource(R.drawable.shopdetailsrightup);
			mNearlyWeekBtn.setTextColor(getResources().getColor(R.color.red));
			mNearlyThreeMonthsBtn.setTextColor(getResources().getColor(R.color.white));
			mNearlyYearBtn.setTextColor(getResources().getColor(R.color.red));
			queryTransferRecord();
		}
		if(v==mNearlyYearBtn){
			timeLogo="1003";
			mRecordInfoListAll.clear();
			pageNum=1;
			mNearlyWeekBtn.setBackgroundResource(R.drawable.shopdetailsleftup);
			mNearlyThreeMonthsBtn.setBackgroundResource(R.drawable.shopdetailsmiddleup);
			mNearlyYearBtn.setBackgroundResource(R.drawable.shopdetailsrightdown);
			mNearlyWeekBtn.setTextColor(getResources().getColor(R.color.red));
			mNearlyThreeMonthsBtn.setTextColor(getResources().getColor(R.color.red));
			mNearlyYearBtn.setTextColor(getResources().getColor(R.color.white));
			queryTransferRecord();
		}
	}
	
	/**
	 * 查询转账记录
	 */
	public void queryTransferRecord() {
		HttpRequest xmlRequest = new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (551001 == respCode) {
					// Success hides the empty-data hint even when this page adds no rows.
					no_data_layout.setVisibility(View.GONE);
					mTranferRecordList.setVisibility(View.VISIBLE); 
					mSuperTranferRecordListInfo=(SuperTranferRecordListInfo)XmlUtil.getXmlObject(response, SuperTranferRecordListInfo.class, "column");
					if(mSuperTranferRecordListInfo!=null){
						mRecordInfoList=mSuperTranferRecordListInfo.getSuperTranferRecordInfo();
						// Each page is appended to the rows from earlier pages; a range change
						// clears them first.
						mRecordInfoListAll.addAll(mRecordInfoList);
						if(mListAdapter!=null){
							mListAdapter.setData(mRecordInfoListAll);
							mListAdapter.notifyDataSetChanged();
						}
					}
					// Example with pageSize 10: a page of 7 rows ends loading with no more data,
					// while a page of exactly 10 leaves load-more enabled even if nothing follows.
					if(mRecordInfoList.size()<pageSize){
						mTranferRecordList.onRefreshComplete("没有更多的数据",true);
					} else {
						mTranferRecordList.onRefreshComplete("上拉加载更多",false);
					}
				} else if (551018 == respCode) {
					mTranferRecordList.setVisibility(View.VISIBLE); 
					// 551018 is handled as no records: an empty-data screen when nothing has
					// loaded yet, otherwise the end of the list.
					if(mRecordInfoListAll.size()==0) {
						no_data_layout.setVisibility(View.VISIBLE);
						mTranferRecordList.setVisibility(View.GONE);
						mTranferRecordList.onRefreshComplete("没有对应的数据",true);
					} else {
						no_data_layout.setVisibility(View.GONE);
						mTranferRecordList.setVisibility(View.VISIBLE); 
						mTranferRecordList.onRefreshComplete("没有更多的数据",true);
					} 
				} else {
					NewDialogUtil.showOneBtnDialog(mContext,errorInfo,null,getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				// Undo the increment made by a pull, so the next pull asks for the same page
				// again; page 1 is never lowered.
				if(pageNum>1){
					pageNum--;
				}
				mTranferRecordList.onRefreshComplete("上拉加载更多",false);
				NewDialogUtil.showOneBtnDialog(mContext,errorInfo,null,getString(R.string.sure), true);
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// A fresh bean carries the pageNum, pageSize and timeLogo values present when this
				// method runs, and those three fields are the only ones sent.
				mSuperTranferRecordListInfo=new SuperTranferRecordListInfo();
				mSuperTranferRecordListInfo.setPageNum(String.valueOf(pageNum));
				mSuperTranferRecordListInfo.setPageSize(String.valueOf(pageSize));
				mSuperTranferRecordListInfo.setTimeLogo(timeLogo);
				return new Object[]{"shopMall2006",new String[]{"pageNum","pageSize","timeLogo"},new String[]{"pageNum","pageSize","timeLogo"},mSuperTranferRecordListInfo};
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "queryTransferRecord";
			}

		};
		xmlRequest.startWallet(false);
	}


}
