/*
 * Searches the current account's locally stored friends by keyword and shows the matches as a list
 * grouped and sorted by pinyin initial. Each edit of the search box, and each resume with
 * non-empty text, starts a worker thread that queries the local Personal table through
 * getPersonals. The worker posts its filtered rows to TddPayHandler, which runs on the UI thread
 * and passes them to initViews only if they belong to the newest search. initViews turns the rows
 * into SortModel entries with filledData, sorts them, binds a new SortAdapter and opens a profile
 * screen when a row is tapped.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.example.sortlistview.CharacterParser;
import com.telsaren.TddPay.activity.life.example.sortlistview.PinyinComparator;
import com.telsaren.TddPay.activity.life.example.sortlistview.SortAdapter;
import com.telsaren.TddPay.activity.life.example.sortlistview.SortModel;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchLocalActivity extends BaseActivity {
	// 拼音转换
	private CharacterParser characterParser;
	private List<PersonalDataModel> searchDataList;
	private List<SortModel> SourceDateList;
	String tag = SearchFirendActivity.class.getName();
	// 根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;
	private EditText search_et;
	private DBManager dbManager;
	private Button control_bt;
	private SortAdapter adapter;
	private ListView sortListView;
	private TddPayHandler _handler;
	// Sequence of the latest search started on the UI thread; only its result is shown.
	private int searchSeq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created with no Looper argument inside onCreate, so the handler is bound to the main
		// thread and its dispatchMessage may touch views and the lists.
		_handler = new TddPayHandler();
		this._global = GlobalVariable.getInstance();
		searchDataList = new ArrayList<PersonalDataModel>();
		SourceDateList = new ArrayList<SortModel>();
		pinyinComparator = new PinyinComparator();
		dbManager = new DBManager(this);
		characterParser = CharacterParser.getInstance();
		setContentView(R.layout.act_searchloacl);
		control_bt = (Button) findViewById(R.id.control_bt);
		control_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_et = (EditText) findViewById(R.id.search_et);
		search_et.setHint("请输入搜索内容");
		search_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent event) {
				// Pressing the keyboard action only toggles the soft keyboard; searching is
				// already driven by the text watcher, and returning true consumes the action.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				return true;
			}
		});
		sortListView = (ListView) findViewById(R.id.listview);
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit starts its own thread, so several searches can run at once; the
				// sequence check in TddPayHandler keeps an older one from overwriting a newer
				// result.
				Thread tddpayThread = new Thread(new SearchAccountRunnable());
				tddpayThread.start();
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reruns the current search when the screen comes back into view, so rows reflect any
		// changes to the local data made while away.
		if (!JudgmentLegal.isNull(search_et.getText().toString())) {
			Thread tddpayThread = new Thread(new SearchAccountRunnable());
			tddpayThread.start();
		}
	}
	private void initViews() {

		if (SourceDateList.size() > 0) {
			SourceDateList.clear();
		}
		// The list is replaced by a freshly built one from searchDataList, so entries never carry
		// over from an earlier search.
		SourceDateList = filledData(searchDataList);

		// Swaps only reorder entries before sorting; because Collections.sort is stable, they
		// affect only the relative order of entries that pinyinComparator treats as equal.
		for (int x = SourceDateList.size() - 1; x >= 0; x--) {
			for (int y = SourceDateList.size() - 1; y >= 0; y--) {
				if ("#".equals(SourceDateList.get(y).getSortLetters())) {
					SortModel temp = new SortModel();
					temp = SourceDateList.get(x);
					SourceDateList.set(x, SourceDateList.get(y));
					SourceDateList.set(y, temp);
				}
			}
		}
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);

		adapter = new SortAdapter(SearchLocalActivity.this, SourceDateList);
		sortListView.setAdapter(adapter);

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i;
				// Tapping your own entry opens your own profile screen with no extras; any other
				// entry opens the other-user screen with that friend's account, display name,
				// index and avatar.
				if (((SortModel) adapter.getItem(position)).getUserFirend().equals(_global.GetCurrentAccount())) {
					i = new Intent(SearchLocalActivity.this,
							UserDataActivity.class);
					
				} else {
					i = new Intent(SearchLocalActivity.this,
							OtherUserDataActivity.class);

					i.putExtra("userFirend", ((SortModel) adapter.getItem(position))
							.getUserFirend());
					i.putExtra("name", ((SortModel) adapter.getItem(position))
							.getName());
					i.putExtra("confidantIndex", String.valueOf(((SortModel) adapter.getItem(position))
							.getConfidantIndex()));
					i.putExtra("headerImg", ((SortModel) adapter.getItem(position))
							.getHeaderImg());
				}
				startActivity(i);
			}
		
		});

	}


	/**
	 * Builds one SortModel per row in input order; the display name is the friend remark unless it
	 * is null, empty or "无", then the member name unless null or empty, else
	 * JudgmentLegal.formatName applied to the account.
	 */
	private List<SortModel> filledData(List<PersonalDataModel> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			String nameString="";
			if(date.get(i).getFriendRemark() != null && !date.get(i).getFriendRemark().equals("") && !date.get(i).getFriendRemark().equals("无")){
				nameString = date.get(i).getFriendRemark();
			}else if (date.get(i).getMemberName() != null && !date.get(i).getMemberName().equals("")) {
				nameString = date.get(i).getMemberName();
			}else {
				nameString = JudgmentLegal.formatName(this, date.get(i).getUserFirend());
			}
			sortModel.setName(nameString);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(nameString);
			// getSelling must return at least one character here, since substring(0, 1) needs it;
			// for a pinyin such as "zhangsan" the key is "Z".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是数字或英文字母
			if (sortString.matches("[0-9A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			sortModel.setUserFirend(date.get(i).getUserFirend());
			sortModel.setSignature(date.get(i).getSignStr());
			sortModel.setHeaderImg(date.get(i).getHeadUrl());
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	
	@Override
	public String getAppVersionNumber() {
		// Stays null when the package lookup throws, so callers get null rather than an exception.
		String appVersionNumber = null;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			appVersionNumber = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionNumber;
	}
	private class SearchAccountRunnable implements Runnable {
		/**
		 * The sequence is taken when the runnable is constructed on the UI thread, not when it
		 * runs; typing "a" then "ab" gives 1 and 2, and if search 1 finishes last its message is
		 * ignored because 1 no longer equals searchSeq.
		 */
		private final int seq = ++searchSeq;

		@Override
		public void run() {
			_handler.sendEmptyMessage(1);
			// Reads the search box text from the worker thread at run time, so the query may
			// include edits made after the thread was started.
			List<PersonalDataModel> list = getPersonals(search_et.getText().toString());
			List<PersonalDataModel> list2 = new ArrayList<PersonalDataModel>();
			for (int i = 0; i < list.size(); i++) {
				PersonalDataModel model = list.get(i);
				// Keeps only rows whose groupId and groupCrc32 both pass JudgmentLegal.isNull, on
				// top of the same condition already in the SQL.
				if (!JudgmentLegal.isNull(model.getGroupId()) && !JudgmentLegal.isNull(model.getGroupCrc32())) {
					list2.add(model);
				}
			}
			// The sequence number travels in arg1 and the filtered list in obj; TddPayHandler's
			// case 0 reads them back in that form.
			_handler.sendMessage(_handler.obtainMessage(0, seq, 0, list2));
		}
	}
	
	
	
	private class TddPayHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			// Message 0 carries a search result and message 2 empties the list; any other value,
			// including the 1 each search sends first, falls to default and does nothing.
			switch (msg.what) {
			case 0:
				// 显示查询到的好友信息
				if (msg.arg1 != searchSeq) {
					break;
				}
				// Clears and refills the shared list in place on the UI thread, then initViews
				// rebuilds the whole adapter from it.
				searchDataList.clear();
				searchDataList.addAll((List<PersonalDataModel>) msg.obj);
				initViews();
				break;
			case 2:
				searchDataList.clear();
				initViews();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Takes the message from the given handler's pool and sets only what and obj, leaving arg1 at
	 * zero.
	 */
	public void sendHandlerMsg(Handler _handler, int what, Object obj) {
		Message _handlerMsg = _handler.obtainMessage();
		_handlerMsg.what = what;
		_handlerMsg.obj = obj;
		_handler.sendMessage(_handlerMsg);
	}
	
	/**
	 * 按关键字模糊查询本地好友数据
	 */
	public List<PersonalDataModel> getPersonals(String keyword){
		List<PersonalDataModel> result=new ArrayList<PersonalDataModel>();
		// An empty keyword skips the query and returns an empty list, so clearing the box shows no
		// rows.
		if(!keyword.equals("")){
			// Wrapping in % makes LIKE match the keyword anywhere in the account or member name,
			// e.g. "li" matches "xiaoli".
			keyword="%"+keyword+"%";
			Cursor cursor = null;
			try {
				String sql = "select * from Personal WHERE (userFirend LIKE ? or memberName LIKE ?) and currentUser= ? and groupId != '' and groupCrc32 != ''";
				// The keyword and current account are passed as bound parameters rather than
				// joined into the SQL text.
				cursor = this.dbManager.queryTheCursor(sql,keyword,keyword,_global.GetCurrentAccount());
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						PersonalDataModel response = new PersonalDataModel();
						response.setAge(cursor.getString(cursor
								.getColumnIndex("age")));
						response.setCertificateStatus(cursor.getString(cursor
								.getColumnIndex("certificateStatus")));
						response.setCity(cursor.getString(cursor
								.getColumnIndex("city")));
						response.setCountry(cursor.getString(cursor
								.getColumnIndex("country")));
						response.setEmotionState(cursor.getString(cursor
								.getColumnIndex("emotionState")));
						response.setFriendRemark(cursor.getString(cursor
								.getColumnIndex("friendRemark")));
						response.setHeadUrl(cursor.getString(cursor
								.getColumnIndex("headUrl")));
						response.setMemberName(cursor.getString(cursor
								.getColumnIndex("memberName")));
						response.setCurrentUser(cursor.getString(cursor
								.getColumnIndex("currentUser")));
						response.setMyImgs(cursor.getString(cursor
								.getColumnIndex("myImgs")));
						response.setProfession(cursor.getString(cursor
								.getColumnIndex("profession")));
						response.setProvince(cursor.getString(cursor
								.getColumnIndex("province")));
						response.setSex(cursor.getString(cursor
								.getColumnIndex("sex")));
						response.setSignStr(cursor.getString(cursor
								.getColumnIndex("signStr")));
						response.setStar(cursor.getString(cursor
								.getColumnIndex("star")));
						response.setTotalOpen(cursor.getString(cursor
								.getColumnIndex("totalOpen")));
						response.setTotalpublish(cursor.getString(cursor
								.getColumnIndex("totalpublish")));
						response.setMyChestsImg(cursor.getString(cursor
								.getColumnIndex("myChestsImg")));
						response.setOpenChestsImg(cursor.getString(cursor
								.getColumnIndex("openChestsImg")));
						response.setToCodeUrl(cursor.getString(cursor
								.getColumnIndex("toCodeUrl")));
						response.setGroupCrc32(cursor.getString(cursor
								.getColumnIndex("groupCrc32")));
						response.setGroupId(cursor.getString(cursor
								.getColumnIndex("groupId")));
						response.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
						response.setUserFirend(cursor.getString(cursor
								.getColumnIndex("userFirend")));
						result.add(response);
					}
				}
				
			} catch (Exception e) {
				// Any failure, including a missing column, is only logged; rows read before the
				// failure are still returned.
				Logger.i("查询数据失败", e.getMessage());
			} finally {
				// The cursor is closed in finally so it is released whether reading succeeded or
				// threw.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}
}
