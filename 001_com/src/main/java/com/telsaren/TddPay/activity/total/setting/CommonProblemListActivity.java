/*
 * Fetches the common questions for one category from the server, lists them, and opens the chosen
 * entry's answer page. onCreate picks the title from the category code in the launching intent,
 * attaches a CommonProblemAdapter to the ListView, then calls requestData. The response callback
 * parses the XML into the shared list field, which the item click listener later reads to pass
 * that entry's url to AnswerActivity. When the request fails, a dialog titled with the category is
 * shown instead.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.customerservice.CommonProblemAdapter;
import com.telsaren.TddPay.bean.customerservice.CommonProblemBean;
import com.telsaren.TddPay.sax.customerservice.CommonProblemSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.UIUtils;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/**
 * 类描述：问题分类列表
 */
public class CommonProblemListActivity extends BaseActivity{
	public static final String TAG = "CommonProblemListActivity";
	private ListView mLv_problem;
	private List<CommonProblemBean> list;
	private CommonProblemAdapter adapter;
	/**
	 * Category code from the intent; it picks the title and is sent to the server as qaType.
	 */
	private String questionType;//问题类型
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		questionType = getIntent().getStringExtra("questionType");
		// A missing extra or a code outside 1001 to 1005 matches no branch, so setTopText is not
		// called.
		if("1001".equals(questionType)) {
			setTopText(R.string.txt_socil);
		} else if("1002".equals(questionType)) {
			setTopText(R.string.txt_life_box);
		} else if("1003".equals(questionType)) {
			setTopText(R.string.accountproblem);
		} else if("1004".equals(questionType)) {
			setTopText(R.string.buygoogsproblem);
		} else if("1005".equals(questionType)) {
			setTopText(R.string.payproblem);
		}
		
		setCenterView(R.layout.activity_comm_problem_list);
		mLv_problem = (ListView) findViewById(R.id.lv_problem);
		adapter = new CommonProblemAdapter(this);
		mLv_problem.setAdapter(adapter);
		mLv_problem.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// list is assigned only when a successful response is parsed, and position indexes
				// it directly, so it must be the same list the adapter shows.
				String url = list.get(position).getUrl();
				Intent i = new Intent(CommonProblemListActivity.this,AnswerActivity.class);
				i.putExtra("url", url);
				startActivity(i);
			}
			
		});
		requestData();
	}
	
	
	//请求列表
	private void requestData() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				// Only 551001 counts as success; every other code, 551018 included, goes to
				// failured.
				if(551001 == respCode) {
					list = new CommonProblemSax().parseXML(response);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				} else if(551018 == respCode) {
					failured(errorInfo);
				} else {
					failured(errorInfo);
				}

			}
			@Override
			public String method() {
				return "returnAllQuestionsAndUrl";
			}
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public Object[] getEncryptionParam() {
				CommonProblemBean bean = new CommonProblemBean();
				bean.setQaType(questionType);
				// Sends a request identifier, the parameter name arrays and the bean holding the
				// category.
				return new Object[]{"shopMall3002",new String[]{"qaType"},new String[]{"qaType"},bean};
			}
			@Override
			public void failured(String errorInfo) {
				// errorInfo is never shown; the dialog text is only the category title, and an
				// unknown category shows no dialog.
				if("1001".equals(questionType)) {
					showTitle(R.string.txt_socil);
				} else if("1002".equals(questionType)) {
					showTitle(R.string.txt_life_box);
				} else if("1003".equals(questionType)) {
					showTitle(R.string.accountproblem);
				} else if("1004".equals(questionType)) {
					showTitle(R.string.buygoogsproblem);
				} else if("1005".equals(questionType)) {
					showTitle(R.string.payproblem);
				}
			}
		}.startWebServerToHttp();
	}
	
	
	
	public void showTitle(int resId){
		NewResultDialog dialog = new NewResultDialog(CommonProblemListActivity.this,NewResultDialog.TYPE_OPERATE_FAIL,UIUtils.getString(resId));
		dialog.show();
			
	}

}
