/*
 * Shows a contact picker list with a search header and fifteen fixed entries, named with the
 * numbers 1 to 15 and all sharing one shop name. Tapping any row, whatever it holds, opens
 * SendShareContentActivity. The search field has no listener in this class, so typing does not
 * filter the list.
 */
package com.telsaren.TddPay.activity.confidant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.confidant.businessDistrict.SendShareContentActivity;
import com.telsaren.TddPay.adapter.SelectContactAdapter;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class SelectContactActivity extends BaseActivity {
	private ListView listView;
	private LayoutInflater layoutInflater;
	private View searchView;
	private EditText etSearch;
	private SelectContactAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.listview);
		layoutInflater=getLayoutInflater();
		listView=(ListView)findViewById(R.id.lv_list);
		searchView=layoutInflater.inflate(R.layout.layout_search, null);
    	// The divider in the shared search layout is made visible only for this screen.
    	searchView.findViewById(R.id.line).setVisibility(View.VISIBLE);
    	etSearch=(EditText)searchView.findViewById(R.id.et_search);
    	etSearch.setHint(R.string.search);
    	listView.addHeaderView(searchView);
    	List<ContactsBean> list=new ArrayList<ContactsBean>();
    	ContactsBean bean;
    	for(int i=1;i<16;i++){
    		bean=new ContactsBean();
    		bean.setPhoto("");
    		bean.setName("大摩"+i);
    		bean.setShopName("了哥哥书社");
    		list.add(bean);
    	}
    	mAdapter=new SelectContactAdapter(this, list);
    	listView.setAdapter(mAdapter);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnItemClickListener(onItemClickListener);
	}
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		   // The position is ignored, so no chosen contact is passed to the next screen.
		   startToNextActivity(SendShareContentActivity.class);
		}
	};
	@Override
	public void onClick(View view) {
		super.onClick(view);
	}
}
