/*
 * Searches questions while the user types. Each change that leaves non-empty trimmed text sends
 * that text to the server method searchByUserInput. A reply is used only if its query still equals
 * content, the latest text, so replies to older text are dropped. A 551001 reply is parsed into
 * list and shown through the adapter; any other code goes to failured, which shows the
 * empty-message layout. Tapping a row opens AnswerActivity with that row's url.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.customerservice.SearchQuestionAdapter;
import com.telsaren.TddPay.bean.customerservice.CommonProblemBean;
import com.telsaren.TddPay.sax.customerservice.CommonProblemSax;
import com.telsaren.TddPay.util.HttpRequest;

import java.util.List;

public class SearchQuestionActivity extends BaseActivity {

	public static final String TAG = "SearchQuestionActivity";
	SearchQuestionAdapter adapter;
	public ListView lv;
	private ImageView ivBack;
	private EditText etText;
	/**
	 * The latest trimmed search text. It is written on every change and read by each reply to drop
	 * stale ones.
	 */
	private String content;
	/**
	 * The last accepted result. Item clicks index into it, and the adapter was given the same
	 * list.
	 */
	private List<CommonProblemBean> list;
	private LinearLayout ll_no_msg;
	private Button btnCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_question);
		lv = (ListView) findViewById(R.id.lv);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		etText = (EditText) findViewById(R.id.et_text);
		ll_no_msg = (LinearLayout) findViewById(R.id.ll_no_msg);
		// Asks the system to always show the soft keyboard when this window opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		btnCancel = (Button) findViewById(R.id.btn_cancel);
		// 设置点击事件
		ivBack.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		etText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Trimming means "a " and "a" send the same query, and text made only of spaces
				// sends nothing.
				content = etText.getText().toString().trim();
				// 按字数请求网络
				if (!TextUtils.isEmpty(content)) {
					// A request goes out on every change, so several can be in flight at once.
					requestData(content);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		adapter = new SearchQuestionAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String url = list.get(position).getUrl();//获取url
				// 跳转到答案详情(问答页面界面)
				Intent intent = new Intent(SearchQuestionActivity.this, AnswerActivity.class);
				intent.putExtra("url",url);
				startActivity(intent);
			}
		});

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_cancel:
				etText.setText("");
				finish();
				break;
		}
	}


	protected void requestData(final String data) {

		HttpRequest reqBean = new HttpRequest(SearchQuestionActivity.this) {

			@Override
			public void responseXML(int respCode, String respRemark, String xmlResult) throws Exception {
				// A reply for older text, such as "pa" arriving after the user has typed "pay", is
				// ignored and leaves the views unchanged.
				if (!data.equals(content)) {
					return;
				}
				if (551001 == respCode) {
					list = new CommonProblemSax().parseXML(xmlResult);
					// content is the latest typed text, which matches the query that produced
					// this response.
					adapter.setData(list,content);
					adapter.notifyDataSetChanged();
					// An empty result shows the no-message layout and hides the list. The keyboard
					// is hidden in both cases.
					if (list.size() > 0) {
						ll_no_msg.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
						lv.setBackgroundColor(Color.parseColor("#ffffff"));
						hide();
					} else {
						ll_no_msg.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
						hide();
					}
				} else if (551018 == respCode) {
					// 返回无记录
					failured(respRemark);
				} else {
					failured(respRemark);
				}

			}

			@Override
			public String method() {
				return "searchByUserInput";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				//加密数组对象
				CommonProblemBean bean = new CommonProblemBean();
				bean.setQuestion(data);
				//加密对象
				return new Object[]{
						"shopMall3000Base64",
						new String[]{"question"},
						new String[]{"question"},
						bean
				};
			}

			@Override
			public void failured(String msg) {
				//关闭输入法
				hide();
				//显示无搜索记录
				ll_no_msg.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}
		};
		reqBean.startWebServerToHttp();
	}


	/**
	 * 隐藏键盘
	 */
	public void hide() {
		// Hides the keyboard for whichever view currently has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}


}
