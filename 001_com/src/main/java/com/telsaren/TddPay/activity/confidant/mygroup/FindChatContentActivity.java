/*
 * Lists sample chat contacts under a search box and narrows the list as the user types. initUI
 * builds the contacts once, adds the inflated search layout as the list header and binds
 * ChatContentAdapter. On every edit, the text watcher toggles the clear icon and calls filterData,
 * which hands the adapter either the full list or a filtered copy. Tapping the clear icon empties
 * the box, which runs the watcher again and restores every contact.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ChatContentAdapter;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找聊天内容
 *
 */
public class FindChatContentActivity extends BaseActivity {

	private ListView listView;
	private ChatContentAdapter adapter;
	
	private LayoutInflater mInflater;
	private View searchView;
	private EditText etSearch;
	private ImageView ivClear;
	
	/**联系人*/
	private final List<ContactsBean> contacts = new ArrayList<ContactsBean>();//联系人

	/**条目的点击事件*/
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
	};
	
	/**搜索框输入事件*/
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			// The clear icon is visible only while the box holds text.
			if(s.length() == 0) {
				
				ivClear.setVisibility(View.GONE);
			}
			else {
				ivClear.setVisibility(View.VISIBLE);
			}
			
			filterData(s.toString());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.listview);
		setTopText(R.string.findchatcontent);
		
		mInflater = getLayoutInflater();
		
		listView = (ListView) findViewById(R.id.listview);
		
		searchView = mInflater.inflate(R.layout.layout_search, null);
		etSearch = (EditText) searchView.findViewById(R.id.et_search);
		ivClear = (ImageView) searchView.findViewById(R.id.iv_clear);
		
		etSearch.setHint(R.string.search);
		
		// Added before setAdapter, because older Android versions reject a header view added after
		// the adapter is set. The header also takes list position 0, which shifts every item
		// position by one.
		listView.addHeaderView(searchView);
		
		// i runs from 1 to 20, giving twenty contacts named User1 to User20. Each account string
		// is one higher than the name number, "2" to "21".
		for (int i = 1; i < 21; i++) {
			 ContactsBean cont = new ContactsBean();
			 cont.setAccount(String.valueOf(i + 1));
			 cont.setPhoto("");
			 cont.setName("User" + i);
			 cont.setMsg("收到了");
			 cont.setDate("15:04");
			 contacts.add(cont);
		 }
		 
		 adapter = new ChatContentAdapter(this, contacts);
		 listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnItemClickListener(onItemClickListener);
		etSearch.addTextChangedListener(textWatcher);
		ivClear.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
			super.onClick(v);
		if(v == ivClear) {
			// Setting null empties the box, so afterTextChanged fires with length 0, hides this
			// icon and restores the full list.
			etSearch.setText(null);
		}
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<ContactsBean> filterDateList = null;
		
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = contacts;
		}else{
			filterDateList = new ArrayList<ContactsBean>();
			
			for(ContactsBean contcatAp : contacts){
				String name = contcatAp.getName();
				// The match is a case-sensitive substring test. Typing "User1" keeps User1 and
				// User10 to User19, eleven entries; "user1" keeps none.
				if(name.indexOf(filterStr) != -1){
					filterDateList.add(contcatAp);
				}
			}
		}
		
		
		adapter.setData(filterDateList);
		adapter.notifyDataSetChanged();
	}
}
