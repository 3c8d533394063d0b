/*
 * Lets the user search for a single account by phone number or account name and opens a detail
 * screen for the match. searchKey trims the input, stores it in mKey and calls sendRequest(1);
 * responseSuccessWork type 1 then reads refSearchAccount and either shows a "user does not exist"
 * alert or puts the one match into both `list` and the adapter. Request type 2 is sent from
 * workOkBtn, and its outcome is reported with a toast. Tapping a row checks FileBusiness for a
 * stored record, and the result decides which extras ContactDetailActivity receives.
 */
package com.telsaren.TddPay.activity.confidant.addconfidant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SearchNumberAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.nativeJNI.network.RefAddConfidant;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.db.FileBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加号码好友
 */
@Deprecated
public class SearchNumberActivity extends BaseNetActivity
{
	private SearchNumberAdapter	mAdapter;
	private ListView			listView;
	private EditText			etSearch;
	private ImageView			ivClear;
	private TextView			btn_search;
	private List<ContactsBean>	list			= new ArrayList<ContactsBean>();
	private String				mKey;
	private View				noDataView;
	private RefSearchAccount	refSearchAccount;
	private RefAddConfidant		refAddConfidant;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_special_search);
		setTopText(R.string.searchnum);

		listView = (ListView)findViewById(R.id.lv_list);
		etSearch = (EditText)findViewById(R.id.et_search);
		// The length filter truncates typed or pasted input to 15 characters, so a longer number
		// never reaches searchKey whole.
		etSearch.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		ivClear = (ImageView)findViewById(R.id.iv_clear);
		etSearch.setHint(R.string.phonenumoraccount);
		noDataView = findViewById(R.id.nodata);
		ImageView iv = (ImageView)findViewById(R.id.iv_icon);
		TextView tvResult1 = (TextView)findViewById(R.id.tv_result1);
		TextView tvResult2 = (TextView)findViewById(R.id.tv_result2);
		iv.setImageResource(R.drawable.fretresing_icon);
		tvResult1.setText(R.string.noresult);
		tvResult1.setTextColor(Color.BLACK);
		tvResult2.setVisibility(View.GONE);

		btn_search = (TextView)findViewById(R.id.btn_search);
		btn_search.setVisibility(View.VISIBLE);

		// The adapter starts out over the same `list` that onItemClick reads by position.
		mAdapter = new SearchNumberAdapter(this, list);
		listView.setAdapter(mAdapter);
	}

	@Override
	public void workOkBtn(int type, Object obj)
	{
		super.workOkBtn(type, obj);
		// The OK callback's payload is forwarded as request type 2; its success and failure are
		// handled in the type 2 branches below.
		sendRequest(2, obj);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		etSearch.addTextChangedListener(textWatcher);
		etSearch.setOnEditorActionListener(editorActionListener);
		ivClear.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes `list` directly, so `list` must hold exactly the rows the
				// adapter shows, or this returns the wrong bean or throws.
				ContactsBean bean = list.get(position);
				HashMap<String, Object> where = new HashMap<String, Object>();
				where.put("confidantIndex", bean.getConfidantIndex());
				where.put("currentAccount", _global.GetCurrentAccount());
				// The lookup is keyed by both confidantIndex and the current account, so a record
				// saved under another logged-in account does not count as existing.
				boolean isExists = FileBusiness.exists(where);
				if (isExists)
				{
					// For a stored contact, the bean is rebuilt from local data fetched by
					// account, with the name hex-decoded. The detail screen is then opened with
					// from "chat" and request code 10.
					RefGetConfidantData refGetConfidantData = FileBusiness.getConfidant(bean.getAccount());
					ContactsBean contacts = new ContactsBean();
					contacts.setAccount(refGetConfidantData.GetUserFirend());
					contacts.setFirstSpell(refGetConfidantData.getFirstSpell());
					contacts.setSignature(refGetConfidantData.GetSignature());
					contacts.setProvince(refGetConfidantData.GetProvince());
					contacts.setConfidantIndex(refGetConfidantData.getConfidantIndex());
					contacts.setPhoto(refGetConfidantData.GetHeaderImg());
					contacts.setName(hexStringToString(refGetConfidantData.GetName()));
					contacts.setPhone(refGetConfidantData.GetMobile());

					Intent intent = new Intent(SearchNumberActivity.this, ContactDetailActivity.class);
					intent.putExtra("from", "chat");
					putExtra(intent, contacts);
					startActivityForResult(intent, 10);
				}
				else
				{
					// A contact that is not stored gets the raw search result with from
					// "searchfriend", and no result is expected back.
					Intent intent = new Intent(SearchNumberActivity.this, ContactDetailActivity.class);
					intent.putExtra("from", "searchfriend");
					putExtra(intent, bean);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == ivClear)
		{
			// Clearing the text also hides the clear icon through textWatcher, and both `list` and
			// the adapter are emptied so stale rows cannot be tapped.
			etSearch.setText(null);
			list.clear();
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		else if (btn_search == v)
		{
			// The button path clears the adapter before searching; the keyboard search action
			// calls searchKey without this step.
			mAdapter.clear();
			searchKey();
		}
	}

	private void searchKey()
	{
		String key = etSearch.getText().toString().trim();
		// The key is trimmed first, so input such as "  " becomes "" and only shows the empty-key
		// toast; no request is sent.
		if (!TextUtils.isEmpty(key))
		{
			mKey = key;
			// The loading dialog is dismissed on both the success and the failure path of type 1.
			DialogUtil.showLoadingDialog(this);
			sendRequest(1);
		}
		else
			ToastUtil.Show(R.string.searchkeyempty, SearchNumberActivity.this);
	}

	@Override
	public void responseFailsWork(int type)
	{
		super.responseFailsWork(type);
		// A type 1 failure only closes the dialog and leaves the list as it was. A type 2 failure
		// shows refAddConfidant's text only when that object is non-null.
		if (type == 1)
		{
			DialogUtil.dismissDialogWithoutLimit();
		}
		else if (type == 2)
		{
			if (refAddConfidant != null)
				showTost(refAddConfidant.toString());
		}
	}

	@Override
	public void responseSuccessWork(Object obj, int type)
	{
		super.responseSuccessWork(obj, type);

		if (type == 1)
		{
			// When both GetConfidant and GetVerification are 0, an alert is shown and `list` is
			// left unchanged.
			if (refSearchAccount.GetConfidant() == 0 && refSearchAccount.GetVerification() == 0)
			{
				showSingleAlertDlg("温馨提示", "用户不存在", "确定", 1);
			}
			else if (refSearchAccount.GetConfidantAccount() != null)
			{
				ContactsBean contacts = new ContactsBean();
				// The account is converted from GBK to UTF-8 and the name hex-decoded, and both
				// are written back into refSearchAccount before being copied into the bean.
				refSearchAccount.setConfidantAccount(StringUtil.GBKToUTF8(refSearchAccount.GetConfidantAccount()));
				refSearchAccount.setName(hexStringToString(refSearchAccount.GetName()));
				contacts.setAccount(refSearchAccount.GetConfidantAccount());
				contacts.setName(refSearchAccount.GetName());
				contacts.setPhoto(refSearchAccount.GetHeaderImg());
				contacts.setIntro(refSearchAccount.GetSignature());
				contacts.setVerification(refSearchAccount.GetVerification());
				// The adapter is given only this one result, and `list` is cleared to hold just
				// this search's rows, which onItemClick reads by position.
				ArrayList<ContactsBean> li = new ArrayList<ContactsBean>();
				li.add(contacts);
				list.clear();
				list.add(contacts);
				mAdapter.setData(li);
			}
			// Both branches end here. After the alert, the adapter may have been emptied by the
			// search button, and a count of 0 swaps the list for the no-data view.
			DialogUtil.dismissDialogWithoutLimit();
			mAdapter.notifyDataSetChanged();
			if (mAdapter.getCount() == 0)
			{
				listView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}
			else
			{
				listView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
			}
		}
		else if (type == 2)
		{
			showTost("请求消息已发送");
		}
	}

	/**
	 * afterTextChanged shows the clear icon only while the field is non-empty.
	 */
	private TextWatcher	textWatcher	= new TextWatcher()
										{
											@Override
											public void onTextChanged(CharSequence s, int start, int before, int count)
											{
											}

											@Override
											public void beforeTextChanged(CharSequence s, int start, int count, int after)
											{
											}

											@Override
											public void afterTextChanged(Editable s)
											{
												if (s.length() == 0)
													ivClear.setVisibility(View.GONE);
												else
													ivClear.setVisibility(View.VISIBLE);
											}
										};

	private TextView.OnEditorActionListener	editorActionListener	= new TextView.OnEditorActionListener()
															{
																@Override
																public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
																{
																	// The IME search key runs the same search. Returning
																	// false lets the default editor action handling
																	// continue.
																	if (actionId == EditorInfo.IME_ACTION_SEARCH)
																		searchKey();
																	return false;
																}
															};

	@Override
	public int threadRun(int type, Object... obj) throws Exception
	{
		return -1;
	}
}
