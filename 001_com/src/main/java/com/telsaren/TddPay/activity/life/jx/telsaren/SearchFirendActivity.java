/*
 * Searches for one account by the text typed into a search box and shows the result as a one-row
 * list sorted by pinyin. The search starts from the keyboard's search action or from the button,
 * whose label and click handler switch between closing the screen and searching as the box empties
 * or fills. A background SearchAccountRunnable connects to the chat server, runs the search
 * through NetworkJNI, decodes the hex-encoded fields to GBK text and posts the outcome to
 * TddPayHandler. On the main thread the handler shows a loading dialog (what 1), rebuilds the list
 * from searchDataList (what 0), or shows an error toast and empties the list (what 2). Both
 * triggers share lastClickTime, so a second trigger within one second is dropped.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.example.sortlistview.CharacterParser;
import com.telsaren.TddPay.activity.life.example.sortlistview.PinyinComparator;
import com.telsaren.TddPay.activity.life.example.sortlistview.SortAdapter;
import com.telsaren.TddPay.activity.life.example.sortlistview.SortModel;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.config.Constant;

public class SearchFirendActivity extends BaseActivity{
	String tag = SearchFirendActivity.class.getName();
	private EditText search_et;
	private Button control_bt;
	private ListView sortListView;
	// 联系人列表
	private List<SortModel> SourceDateList;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private TddPayHandler _handler; //本模块使用的handler
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;
	/**
	 * Raw search results; the handler clears it before adding, so it holds at most one account.
	 */
	private List<RefSearchAccount> searchDataList;
	private String errorType;
	boolean issearching = false;
	/**
	 * Milliseconds. A trigger counts only if more than this has passed since lastClickTime: a
	 * click at 1500 after one at 600 (900 ms apart) is ignored.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Shared by the button's search listener and the editor action listener, so the one-second
	 * window spans both triggers.
	 */
	private long lastClickTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate on the main thread, so messages sent from the search thread are
		// handled on the main thread.
		_handler = new TddPayHandler();
		_networkJni = NetworkJNI.getInstance();
		_global = GlobalVariable.getInstance();
		searchDataList = new ArrayList<RefSearchAccount>();
		pinyinComparator = new PinyinComparator();
		characterParser = CharacterParser.getInstance();
		setContentView(R.layout.act_searchloacl);
		control_bt = (Button) findViewById(R.id.control_bt);
		// Starts in close mode; the text watcher replaces this listener once text is entered or
		// removed.
		control_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		search_et = (EditText) findViewById(R.id.search_et);
		search_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Checks the field's full text: an empty box gives the close action, and any text
				// gives the search action.
				if (search_et.getText().toString().length() == 0) {
					control_bt.setText("取消");
					control_bt.setOnClickListener(null);
					control_bt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							finish();
						}
					});
				}else{
					control_bt.setText("搜索");
					control_bt.setOnClickListener(null);
					control_bt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							long curTime = Calendar.getInstance().getTimeInMillis();
							// Same debounce as the editor action; only the first click within each
							// one-second window starts a search.
							if ((curTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
								lastClickTime = curTime;
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										search_et.getWindowToken(), 0);
								// Network calls run on a new thread rather than the main thread;
								// results return through _handler.
								Thread tddpayThread = new Thread(new SearchAccountRunnable());
								tddpayThread.start();
							}
						}
					});
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// 去掉末尾输入的空格
				if (arg0.length() > 0) {
					// Strips only one trailing space per call, but the delete changes the Editable
					// again, so the watcher runs once more and repeated trailing spaces are all
					// removed.
					if (arg0.charAt(arg0.length() - 1) == ' ') {
						arg0.delete(arg0.length() - 1, arg0.length());												
					}
				}
				
			}
		});
		
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
				long curTime = Calendar.getInstance().getTimeInMillis();
				// The debounce is checked before actionId, so any editor action, not only search,
				// resets lastClickTime.
				if ((curTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curTime;
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						if (search_et.getText().toString().length() == 0) {
							Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
	                    	// Consumes the search action when the box is empty, so no search
	                    	// starts.
	                    	return true;
						}
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								search_et.getWindowToken(), 0);
						Thread tddpayThread = new Thread(new SearchAccountRunnable());
						tddpayThread.start();
					}
				}
				// Returns false even after starting a search, so the event is not reported as
				// handled.
				return false;
            }
        });
		
		sortListView = (ListView) findViewById(R.id.listview);
		
	}
	
	private void initViews(){
	    // Each call replaces the adapter and the item listener, so calling it with an empty
	    // searchDataList clears the list.
	    SourceDateList = filledData(searchDataList);
	    Collections.sort(SourceDateList, pinyinComparator);
	    adapter = new SortAdapter(this, SourceDateList);
	    sortListView.setAdapter(adapter);

	    sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
	            //这里要利用adapter.getItem(position)来获取当前position所对应的对象
	            Intent i = null;
	            // Rows matching the current account or the bound phone open the user's own profile
	            // with no extras; any other row opens the other-user screen with four extras.
	            if (((SortModel)adapter.getItem(position)).getUserFirend().equals(_global.GetCurrentAccount()) || ((SortModel)adapter.getItem(position)).getUserFirend().equals(_global.GetBindPhone())) {
	            	i = new Intent(SearchFirendActivity.this, UserDataActivity.class);
				}else{
					i = new Intent(SearchFirendActivity.this, OtherUserDataActivity.class);
					i.putExtra("userFirend", ((SortModel)adapter.getItem(position)).getUserFirend());
					i.putExtra("name", ((SortModel)adapter.getItem(position)).getName());
					// confidantIndex is passed as a String, not an int.
					i.putExtra("confidantIndex",String.valueOf(((SortModel)adapter.getItem(position)).getConfidantIndex()) );
					i.putExtra("headerImg", ((SortModel)adapter.getItem(position)).getHeaderImg());
				}
	            startActivity(i);
	        }
	    });
	}
	
	//搜索账号信息
	private class SearchAccountRunnable implements Runnable {
		@Override
		public void run() {
			// Asks the handler to show the loading dialog before any network work.
			_handler.sendEmptyMessage(1);
			String appVersionNO = getAppVersionNumber();
			
			// A chat-server connection is made before every search.
			int nRet = _networkJni.connectChatServer(URL.getCHAT_IP(),
					3300, appVersionNO,
					_global.GetCurrentAccount(), getUUID(), 2001, Constant.APP_ID);
			
			if(nRet != 0){
				DialogUtil.dismissDialog();
 				// Positive codes are negated so the error lookup and the checks below always see a
 				// negative value; for example, 9002 becomes -9002 and takes the re-login branch.
 				if(nRet > 0){
	                nRet *= -1;
	            }
				
 				String _handlerObjString = _global.GetErrorDescriptionForErrCode("登录聊天服务器",nRet);
 				
 				// A toast is shown only when no re-login is needed and the code is neither -9002
 				// nor -9003; otherwise the login dialog opens on the UI thread with "1001" or
 				// "1002", depending on judgeOtherLogin.
 				if(!_networkJni.JudgeIsLoginAgain() && nRet != -9002 && nRet != -9003){
 					
 					sendHandlerMsg(_handler, 2,_handlerObjString);
 					
 				}else{
 					runOnUiThread(new Runnable() {
 						@Override
 						public void run() {
 							if(_networkJni.judgeOtherLogin()){
 								NewDialogUtil.otherLogin(SearchFirendActivity.this, "1001");
 							}else{
 								NewDialogUtil.otherLogin(SearchFirendActivity.this, "1002");
 							}
 						}
 					});
 				}
 				return;
 			}
			
			RefSearchAccount refSearchAccount = new RefSearchAccount();
			// The search term is the box's current text, read when the request is made.
			nRet = _networkJni.searchAccount(_global.GetCurrentAccount(), search_et.getText().toString(), refSearchAccount);
			if(nRet != 0){
				if(nRet > 0){
					nRet *= -1;
				}
				
				// -1347 goes straight to the login dialog with "1001" instead of an error toast.
				if(nRet == -1347){
 					runOnUiThread(new Runnable() {
 						@Override
 						public void run() {
 							NewDialogUtil.otherLogin(SearchFirendActivity.this, "1001");
 						}
 					});
 				}
 				else{
					String _handlerObjString = _global.GetErrorDescriptionForErrCode("", nRet);
					
					sendHandlerMsg(_handler, 2,  _handlerObjString);
 				}
				
 			}else{
 				// Each returned field is hex text that is turned into bytes and decoded as GBK;
 				// when the helper returns null, the field is set to an empty string.
 				byte[] bysignature = StringUtil.hexStringToBytes(refSearchAccount.GetSignature());
 				if (bysignature!=null) {
 					String signature = StringUtil.setBytesToString(bysignature, "gbk");
 					refSearchAccount.setSignature(signature);
				}else{
					refSearchAccount.setSignature("");
				}
 				
 				byte[] bycountry = StringUtil.hexStringToBytes(refSearchAccount.GetCountry());
 				if (bycountry!=null) {
					String country = StringUtil.setBytesToString(bycountry, "gbk");
					refSearchAccount.setCountry(country);
				}else{
					refSearchAccount.setCountry("");
				}
 				
 				byte[] byprovince = StringUtil.hexStringToBytes(refSearchAccount.GetProvince());
 				if (byprovince!=null) {
					String province = StringUtil.setBytesToString(byprovince, "gbk");
					refSearchAccount.setProvince(province);
				}else{
					refSearchAccount.setProvince("");
				}
 				
 				byte[] bycity = StringUtil.hexStringToBytes(refSearchAccount.GetCity());
 				if (bycity!=null) {
					String city = StringUtil.setBytesToString(bycity, "gbk");
					refSearchAccount.setCity(city);
				}else{
					refSearchAccount.setCity("");
				}
 				
 				byte[] bysex = StringUtil.hexStringToBytes(refSearchAccount.GetSex());
 				if (bysex!=null) {
					String sex = StringUtil.setBytesToString(bysex, "gbk");
					refSearchAccount.setSex(sex);
				}else{
					refSearchAccount.setSex("");
				}
 				
 				byte[] byname = StringUtil.hexStringToBytes(refSearchAccount.GetName());
 				if (byname!=null) {
					String name = StringUtil.setBytesToString(byname, "gbk");
					refSearchAccount.setName(name);
				}else{
					// A missing name falls back to the typed search term.
					refSearchAccount.setName(search_et.getText().toString());
				}
 				// The typed term becomes the account id, which filledData copies into userFirend,
 				// the value the item click compares against the current account.
 				refSearchAccount.setConfidantAccount(search_et.getText().toString());
 				// what 0 carries the decoded account to the handler.
 				sendHandlerMsg(_handler, 0, refSearchAccount);
 				
 			}
		}
	}
	
	
	/**
	 * 为ListView填充数据
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(List<RefSearchAccount> date){
	    // Builds one SortModel per entry. The first pinyin character of the name, uppercased, is
	    // the index letter when it is A-Z; otherwise the letter is "#". A name whose pinyin starts
	    // "zhang" files under "Z", and one starting with a digit under "#".
	    List<SortModel> mSortList = new ArrayList<SortModel>();
	    for(int i=0; i<date.size(); i++){
	        SortModel sortModel = new SortModel();
	        sortModel.setName(date.get(i).GetName());
	    //汉字转换成拼音
	        String pinyin = characterParser.getSelling(date.get(i).GetName());
	        String sortString = pinyin.substring(0, 1).toUpperCase();
	        // 正则表达式，判断首字母是否是英文字母
	        if(sortString.matches("[A-Z]")){
	            sortModel.setSortLetters(sortString.toUpperCase());
	        }else{
	            sortModel.setSortLetters("#");
	        }
	        sortModel.setUserFirend(date.get(i).GetConfidantAccount());
    			sortModel.setSignature(date.get(i).GetSignature());
    			sortModel.setHeaderImg(date.get(i).GetHeaderImg());
    			sortModel.setName(date.get(i).GetName());
	        mSortList.add(sortModel);
	    }
	    return mSortList;
	}
	
	
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	@Override
	public String getAppVersionNumber()
	{
		// Stays null if the package lookup fails, so connectChatServer then receives a null
		// version.
		String appVersionNumber = null;
		
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionNumber = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionNumber;
	}
	
	/**
	 * Takes a message from the handler's pool and tags it with what and obj for dispatch.
	 */
	public void sendHandlerMsg(Handler _handler,int what,Object obj) {
		Message _handlerMsg = _handler.obtainMessage();
		_handlerMsg.what = what;
		_handlerMsg.obj = obj;
		_handler.sendMessage(_handlerMsg);
	}
	
	/**
	 * Switches on msg.what. The codes match those sent by SearchAccountRunnable: 0 for a result, 1
	 * for loading, 2 for an error string.
	 */
	private class TddPayHandler extends Handler{
        @Override
        public void dispatchMessage(Message msg) {	
			switch (msg.what) {	
			case 0:{
				DialogUtil.dismissDialog();
				// Clearing the box fires the text watcher, which puts the button back into close
				// mode.
				search_et.setText(null);
				searchDataList.clear();
				searchDataList.add((RefSearchAccount) msg.obj);
				initViews();
				break;
			}
			case 1:{
				DialogUtil.showLoadingDialogWithTextDownLogin(SearchFirendActivity.this, "搜索好友中", "");
				break;
			}
			case 2:{
				DialogUtil.dismissDialog();
				// For what 2, obj is always the error description string built by the runnable.
				String errString = msg.obj.toString();
				Toast.makeText(getApplicationContext(), errString, Toast.LENGTH_SHORT).show();
				searchDataList.clear();
				// Rebuilds the list from the now-empty searchDataList, so results from an earlier
				// search disappear after an error.
				initViews();
				break;
			}
			}
		}
	}
}
