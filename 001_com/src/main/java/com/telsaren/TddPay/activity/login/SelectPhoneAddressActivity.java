/*
 * Shows a country list fetched from the server, sorted with PinyinComparator by the first letter
 * of what CharacterParser.getSelling returns for each name, and hands the picked row back to the
 * caller. onResume requests the list each time the screen appears; on code 551001 the XML is
 * parsed, turned into SortModel rows by filledData, reordered in disposeDataList and given to the
 * adapter. Tapping the search bar shows the text box and keyboard, and pressing search or Enter
 * filters the rows by country name. Choosing a row puts its country and code into the result
 * Intent and finishes the screen.
 */
package com.telsaren.TddPay.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.example.sortlistview.CharacterParser;
import com.telsaren.TddPay.activity.life.example.sortlistview.PinyinComparator;
import com.telsaren.TddPay.activity.life.example.sortlistview.SortModel;
import com.telsaren.TddPay.adapter.SelectPhoneAddressAdapter;
import com.telsaren.TddPay.bean.PhoneAddressInfo;
import com.telsaren.TddPay.bean.PhoneAddressListInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectPhoneAddressActivity extends BaseActivity {
	private ListView lv_photo_address_list;
	private Context mContext;
	private SelectPhoneAddressAdapter mAdapter;
	/**
	 * Raw rows from the latest server reply; each successful response replaces it rather than
	 * merging.
	 */
	private List<PhoneAddressInfo> sourcelist = new ArrayList<PhoneAddressInfo>();
	private RelativeLayout rl_search_address_root;
	private LinearLayout ll_search_phone_address_bg;
	private EditText et_search_address;
	
	private CharacterParser characterParser;
	/**
	 * Sorted rows behind the full list; searchAddress filters from this list, so a search finds
	 * nothing until a response has filled it.
	 */
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();
	/**
	 * Reused buffer for search hits, cleared at the start of each search before it is passed to
	 * the adapter.
	 */
	private List<SortModel> searchSourcelist = new ArrayList<SortModel>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the list is fetched and rebuilt each time, not
		// only on first creation.
		requestFindPhotoCountryInfo();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		mContext = this;
		setTopText("选择国家和地址");
		setCenterView(R.layout.select_phone_address_main_layout);
		lv_photo_address_list = (ListView)findViewById(R.id.lv_photo_address_list);
		rl_search_address_root = (RelativeLayout)findViewById(R.id.rl_search_address_root);
		ll_search_phone_address_bg = (LinearLayout)findViewById(R.id.ll_search_phone_address_bg);
		et_search_address = (EditText)findViewById(R.id.et_search_address);
		
		// initListener calls mAdapter, so the adapter must exist before listeners are attached.
		mAdapter = new SelectPhoneAddressAdapter(mContext);
		lv_photo_address_list.setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		rl_search_address_root.setOnClickListener(this);
		mAdapter.setOnClickItemListener(new OnclickItemListener() {
			
			@Override
			public void onClickItem(int position, List<SortModel> list) {
				Intent intent = new Intent();
				// The row is taken from the list passed to the callback, which may be the filtered
				// list, so position indexes that list. The caller reads the result under the keys
				// conntry and phoneStart.
				intent.putExtra("conntry",list.get(position).getCountry());
				intent.putExtra("phoneStart",list.get(position).getMobile());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		/**
		 * 软键盘搜索或回车时按国家名过滤
		 */
		et_search_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts to the IME search action or a hardware Enter key; event can be null when
				// the action comes from the IME, hence the null check.
				if(actionId==EditorInfo.IME_ACTION_SEARCH||(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					searchAddress(et_search_address.getText().toString().trim());
				}
				// Returning false lets the default editor handling run as well.
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==rl_search_address_root){
			et_search_address.setVisibility(View.VISIBLE);
			// The box is made focusable and focused before showSoftInput, which acts on the
			// focused view.
			et_search_address.setFocusable(true);
			et_search_address.requestFocus();
			InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(et_search_address, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	private void requestFindPhotoCountryInfo(){
		new HttpRequest(this) {
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {
				// Only 551001 counts as success; any other code shows errorInfo as a toast and
				// leaves the current list on screen.
				if(551001 == respCode){
					PhoneAddressListInfo addressListInfo = (PhoneAddressListInfo) XmlUtil.getXmlObject(response,PhoneAddressListInfo.class, "column");
					sourcelist = addressListInfo.getList();
					// A null or empty list leaves the adapter untouched, so the rows already shown
					// stay visible.
					if(sourcelist!=null&&sourcelist.size() > 0){
						disposeDataList(sourcelist);
					}
				}else{
					ToastUtil.Show(errorInfo, SelectPhoneAddressActivity.this);
				}
			}
			
			@Override
			public void failured(String errorInfo) {
				
			}
			
			@Override
			public String method() {
				// Server method name this request is sent under.
				return "findCountryInfo";
			}
			
			@Override
			public boolean isRSAEncry() {
				return super.isRSAEncry();
			}
			@Override
			public Object[] getEncryptionParam() {
				return new Object[]{"shopMall3001",null,null,null};
			}
		}.startWebServerToHttp();
	}
	/**
	 * Set on the adapter in initListener; it receives the row position together with the list that
	 * position belongs to.
	 */
	public interface OnclickItemListener{
		void onClickItem(int position,List<SortModel> list);
	}

	/**
	 * Linear scan keeping rows whose country contains the text; String.contains is case-sensitive,
	 * and an empty string matches every row, which restores the full list in its sorted order.
	 */
	public void searchAddress(String address){
		searchSourcelist.clear();
		for(int i=0;i<SourceDateList.size();i++){
			if(SourceDateList.get(i).getCountry().contains(address)){
				searchSourcelist.add(SourceDateList.get(i));
			}
		}
		mAdapter.setData(searchSourcelist);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public void disposeDataList(List<PhoneAddressInfo> sourcelist){
		// characterParser must be assigned here because filledData, called next, uses it.
		characterParser = CharacterParser.getInstance();
		PinyinComparator pinyinComparator = new PinyinComparator();
		
		if(SourceDateList.size() > 0){
			SourceDateList.clear();
		}
		SourceDateList = filledData(sourcelist);
        for(int x = SourceDateList.size() -1; x >=0 ; x--){
        	for(int y = SourceDateList.size() -1 ; y >= 0; y--){
        		if("#".equals(SourceDateList.get(y).getSortLetters())){
        			SortModel temp = new SortModel();
        			temp = SourceDateList.get(x);
        			SourceDateList.set(x, SourceDateList.get(y));
        			SourceDateList.set(y, temp);
        		}
        	}
        }
		
		// Collections.sort is stable, so rows the comparator treats as equal keep the order the
		// swap loop left them in.
		Collections.sort(SourceDateList, pinyinComparator);
		
		mAdapter.setData(SourceDateList);
	}
	private List<SortModel> filledData(List<PhoneAddressInfo> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			String country = date.get(i).getCountryName();
			sortModel.setCountry(country);
			String pinyin = characterParser.getSelling(country);
			// Uses the upper-cased first character of the converted string; for example a result
			// starting with "z" gives "Z". An empty conversion result would make substring throw.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母或数字
			if (sortString.matches("[0-9A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				// Anything outside 0-9 and A-Z, such as a leading symbol, is grouped under "#".
				sortModel.setSortLetters("#");
			}
			// The country code goes into the mobile field, which the item click returns as
			// phoneStart.
			sortModel.setMobile(date.get(i).getCountryCode());
			mSortList.add(sortModel);
		}
		return mSortList;
	}
}
