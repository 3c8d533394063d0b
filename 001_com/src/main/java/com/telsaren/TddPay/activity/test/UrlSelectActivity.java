/*
 * Lets the user pick one of a fixed set of server address profiles, or type addresses by hand, and
 * returns them to the calling activity as a result. initData fills urlList with UrlBean entries
 * and creates the adapter, and the inner Adapter renders each entry as a row of the
 * MeasureListView. Tapping a row copies that entry's name and four addresses into the shared
 * String fields and the four EditTexts. Pressing sure reads whatever the EditTexts now hold, adds
 * it with the last tapped name to the launching Intent, and finishes with RESULT_OK.
 */
package com.telsaren.TddPay.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.UrlBean;
import com.telsaren.TddPay.view.MeasureListView;

import java.util.ArrayList;
import java.util.List;

public class UrlSelectActivity extends BaseActivity {

	private Adapter mAdapter;
	/**
	 * Backing data for both the adapter and the row-click handler; a row's position is its index
	 * in this list.
	 */
	private List<UrlBean> urlList;
	/**
	 * Scratch reference used only while initData builds entries; each entry gets its own new
	 * UrlBean.
	 */
	private UrlBean mUrlBean;
	/**
	 * Set to this activity in initData and used by the adapter to inflate rows.
	 */
	private Context context;
	private MeasureListView url_list;
	private EditText chat_ip;
	private EditText web_server_ip;
	private EditText login_server_ip;
	private EditText main_server_ip;
	private Button sure;
	/**
	 * Last chosen or typed values: a row tap fills them from the bean, and the sure button
	 * overwrites the four addresses from the EditTexts before sending them.
	 */
	private	String chat_ipStr ;
	private String Web_Server_IpStr ;
	private String login_server_ipStr;
	private String main_server_ipStr;
	/**
	 * Set only by a row tap, never from the EditTexts, so it is null if no row was tapped and
	 * keeps the tapped row's name even after the addresses are edited by hand.
	 */
	private String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setTopText("选择URL");
		setCenterView(R.layout.activity_url_select);
		url_list=(MeasureListView) findViewById(R.id.url_list);
		chat_ip = (EditText) findViewById(R.id.chat_ip);
		web_server_ip = (EditText) findViewById(R.id.web_server_ip);
		login_server_ip = (EditText) findViewById(R.id.login_server_ip);
		main_server_ip = (EditText) findViewById(R.id.main_server_ip);
		sure = (Button) findViewById(R.id.sure);
		// mAdapter is created in initData, so initData must already have run by this point for the
		// list to show any rows.
		url_list.setAdapter(mAdapter);
		url_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Positions at or past the end of urlList are ignored, leaving the fields and
				// EditTexts unchanged.
				if(position<urlList.size())
				{
					name = urlList.get(position).getName();
					chat_ipStr = urlList.get(position).getChat_ip();
					Web_Server_IpStr = urlList.get(position).getWeb_Server_Ip();
					login_server_ipStr = urlList.get(position).getLogin_server_ip();
					main_server_ipStr = urlList.get(position).getMain_server_ip();
					// Putting the values in the EditTexts lets the user adjust them before
					// confirming; the EditText contents, not these fields, are what get returned.
					chat_ip.setText(chat_ipStr);
					web_server_ip.setText(Web_Server_IpStr);
					login_server_ip.setText(login_server_ipStr);
					main_server_ip.setText(main_server_ipStr);
				}
			}
		});
		sure.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Re-reads every EditText so hand edits win over values copied from a tapped row;
				// for example, tapping the first row and then editing chat_ip returns the edited
				// text together with the first row's name.
				chat_ipStr = chat_ip.getText().toString();
				Web_Server_IpStr = web_server_ip.getText().toString();
				login_server_ipStr = login_server_ip.getText().toString();
				main_server_ipStr = main_server_ip.getText().toString();
				// The result reuses the Intent that started this activity, so any extras it
				// already carried go back along with these five.
				Intent intent = getIntent();
				intent.putExtra("name", name);
				intent.putExtra("chat_ip", chat_ipStr);
				intent.putExtra("web_server_ip", Web_Server_IpStr);
				intent.putExtra("login_server_ip", login_server_ipStr);
				intent.putExtra("main_server_ip", main_server_ipStr);
				// RESULT_OK plus finish hands these extras to the caller's onActivityResult; this
				// button has no path that returns any other result code.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	@Override
	protected void initData() {
		super.initData();
		context = this;
		// Rebuilds the list from scratch on each call; the order of the add calls below is the
		// on-screen order and the position index that onItemClick reads.
		urlList = new ArrayList<UrlBean>();
		mAdapter = new Adapter();
		// A fresh UrlBean before each block keeps the entries distinct: reusing one object would
		// make every row show the last block's values.
		mUrlBean = new UrlBean();
		mUrlBean.setName("正式发布app IP");
		mUrlBean.setChat_ip("203.0.113.1");
		mUrlBean.setLogin_server_ip("203.0.113.2");
		mUrlBean.setWeb_Server_Ip("store.example");
		mUrlBean.setMain_server_ip("203.0.113.3");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("IOS审核版本IP");
		mUrlBean.setChat_ip("203.0.113.4");
		mUrlBean.setLogin_server_ip("203.0.113.4");
		mUrlBean.setWeb_Server_Ip("203.0.113.5:8320");
		mUrlBean.setMain_server_ip("203.0.113.4");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("线上单台测试");
		mUrlBean.setChat_ip("203.0.113.6");
		mUrlBean.setLogin_server_ip("203.0.113.7");
		mUrlBean.setWeb_Server_Ip("203.0.113.8:8320");
		mUrlBean.setMain_server_ip("203.0.113.9");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("177");
		mUrlBean.setChat_ip("203.0.113.10");
		mUrlBean.setLogin_server_ip("203.0.113.10");
		mUrlBean.setWeb_Server_Ip("203.0.113.10:8320");
		mUrlBean.setMain_server_ip("203.0.113.10");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("166");
		mUrlBean.setChat_ip("203.0.113.11");
		mUrlBean.setLogin_server_ip("203.0.113.11");
		mUrlBean.setWeb_Server_Ip("203.0.113.12:8320");
		mUrlBean.setMain_server_ip("203.0.113.11");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("163环境IP");
		mUrlBean.setChat_ip("203.0.113.13");
		mUrlBean.setLogin_server_ip("203.0.113.13");
		mUrlBean.setWeb_Server_Ip("203.0.113.12:8320");
		mUrlBean.setMain_server_ip("203.0.113.13");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Lead H+Dev A");
		mUrlBean.setChat_ip("192.168.1.248");
		mUrlBean.setLogin_server_ip("192.168.1.248");
		mUrlBean.setWeb_Server_Ip("192.168.1.8:80");
		mUrlBean.setMain_server_ip("192.168.1.248");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Lead H+Dev B");
		mUrlBean.setChat_ip("192.168.1.248");
		mUrlBean.setLogin_server_ip("192.168.1.248");
		mUrlBean.setWeb_Server_Ip("192.168.1.253:8080");
		mUrlBean.setMain_server_ip("192.168.1.248");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Dev A");
		mUrlBean.setChat_ip("192.168.1.169");
		mUrlBean.setLogin_server_ip("192.168.1.169");
		mUrlBean.setWeb_Server_Ip("192.168.1.8:80");
		mUrlBean.setMain_server_ip("192.168.1.169");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Dev C");
		mUrlBean.setChat_ip("192.168.1.169");
		mUrlBean.setLogin_server_ip("192.168.1.169");
		mUrlBean.setWeb_Server_Ip("192.168.1.66:8089");
		mUrlBean.setMain_server_ip("192.168.1.169");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Dev D");
		mUrlBean.setChat_ip("192.168.1.169");
		mUrlBean.setLogin_server_ip("192.168.1.169");
		mUrlBean.setWeb_Server_Ip("192.168.1.180:8081");
		mUrlBean.setMain_server_ip("192.168.1.169");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Dev E");
		mUrlBean.setChat_ip("192.168.1.169");
		mUrlBean.setLogin_server_ip("192.168.1.169");
		mUrlBean.setWeb_Server_Ip("192.168.1.40:8082");
		mUrlBean.setMain_server_ip("192.168.1.169");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Dev F");
		mUrlBean.setChat_ip("192.168.1.169");
		mUrlBean.setLogin_server_ip("192.168.1.169");
		mUrlBean.setWeb_Server_Ip("192.168.1.56:8088");
		mUrlBean.setMain_server_ip("192.168.1.169");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Dev G+Dev D");
		mUrlBean.setChat_ip("192.168.1.122");
		mUrlBean.setLogin_server_ip("192.168.1.122");
		mUrlBean.setWeb_Server_Ip("192.168.1.180:8081");
		mUrlBean.setMain_server_ip("192.168.1.122");
		urlList.add(mUrlBean);
		
		mUrlBean = new UrlBean();
		mUrlBean.setName("Dev G+Dev A");
		mUrlBean.setChat_ip("192.168.1.122");
		mUrlBean.setLogin_server_ip("192.168.1.122");
		mUrlBean.setWeb_Server_Ip("192.168.1.8:80");
		mUrlBean.setMain_server_ip("192.168.1.122");
		urlList.add(mUrlBean);
		
		// Last of the sixteen entries; adding a profile means another new, set and add block like
		// these.
		mUrlBean = new UrlBean();
		mUrlBean.setName("Dev G+Dev E");
		mUrlBean.setChat_ip("192.168.1.122");
		mUrlBean.setLogin_server_ip("192.168.1.122");
		mUrlBean.setWeb_Server_Ip("192.168.1.40:8082");
		mUrlBean.setMain_server_ip("192.168.1.122");
		urlList.add(mUrlBean);

	}
	
	/**
	 * Exposes urlList to the list view: the count and items come straight from the list, and each
	 * item id is the position itself.
	 */
	class Adapter extends BaseAdapter
	{


		
		@Override
		public int getCount() {
			return urlList.size();
		}

		@Override
		public Object getItem(int position) {
			return urlList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, so the third row has id 2.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A new row view is inflated on every call without using convertView, and its five
			// TextViews are then filled from the bean at position.
			View view = LayoutInflater.from(context).inflate(R.layout.url_item, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView chat_ip = (TextView) view.findViewById(R.id.chat_ip);
			TextView web_server_ip = (TextView) view.findViewById(R.id.web_server_ip);
			TextView login_server_ip = (TextView) view.findViewById(R.id.login_server_ip);
			TextView main_server_ip = (TextView) view.findViewById(R.id.main_server_ip);
			name.setText(urlList.get(position).getName());
			chat_ip.setText(urlList.get(position).getChat_ip());
			web_server_ip.setText(urlList.get(position).getWeb_Server_Ip());
			login_server_ip.setText(urlList.get(position).getLogin_server_ip());
			main_server_ip.setText(urlList.get(position).getMain_server_ip());
			return view;
		}
		
	}
	
}
