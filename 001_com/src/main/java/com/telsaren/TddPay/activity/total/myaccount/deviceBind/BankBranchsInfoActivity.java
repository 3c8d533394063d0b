/*
 * Lets the user pick a branch of a given bank in a given city and hands the choice back to the
 * screen that started it. The bank name and city arrive as intent extras. A web request sends them
 * with an optional keyword and, on a success code, replaces the branch list that the inner adapter
 * reads directly. The request runs once when the screen is created and again each time Enter is
 * pressed in a non-empty search box. Tapping a row puts that row's branch number and name on the
 * launching intent, sets RESULT_OK and closes the screen.
 */
package com.telsaren.TddPay.activity.total.myaccount.deviceBind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.FindBankBranchsForLocalhost;
import com.telsaren.TddPay.sax.FindBankBranchsForLocalhostSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 *  (所属支行)Activity 
 */
public class BankBranchsInfoActivity extends BaseActivity {
	
	private Context					mContext; 
	private BankBranchsAdapter		branchsAdapter;
	/**
	 * Request bean rebuilt on every call to getEncryptionParam and only read there.
	 */
	private FindBankBranchsForLocalhost findBankBranchsForLocalhost;
	private String					bankName;
	private String					city;
	private String					branchNo;
	private String					branchName;
	private ListView				lv_bank_branchs;
	private EditText				et_bank_branchs_search;
	/**
	 * Stays null until the first non-empty search, so the first request sends an empty keyword.
	 */
	private String					keyword;
	/**
	 * Replaced wholesale by each successful response. The adapter and the click handler read this
	 * field on every call, so they see the latest list without being handed it.
	 */
	private List<FindBankBranchsForLocalhost> 	findBankBranchsForLocalhosts=new ArrayList<FindBankBranchsForLocalhost>();
	
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs after super.onCreate and needs mContext and branchsAdapter to be set by then,
            // since the request uses the context and its response refreshes the adapter.
            findBankBranchsForLocalhost();
        }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        bankName	=	getIntent().getStringExtra("bankName");
        city		=	getIntent().getStringExtra("city");
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.bank_branchs_info);
        setTopText("所属支行");
        lv_bank_branchs				=	(ListView) findViewById(R.id.lv_bank_branchs);
        et_bank_branchs_search		=	(EditText) findViewById(R.id.et_bank_branchs_search);
        branchsAdapter				=	new BankBranchsAdapter();
        lv_bank_branchs.setAdapter(branchsAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lv_bank_branchs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Ignores a tap whose position is past the end of the current list.
            	if(findBankBranchsForLocalhosts!=null&&findBankBranchsForLocalhosts.size()>position){
            		branchNo	=	findBankBranchsForLocalhosts.get(position).getBranchNo();
            		branchName	=	findBankBranchsForLocalhosts.get(position).getBranchName();
            		// The intent that launched this screen is reused as the result, so its
            		// bankName and city extras go back along with the chosen branch.
            		Intent mIntent	=	getIntent();
            		mIntent.putExtra("branchNo", branchNo);
            		mIntent.putExtra("branchName", branchName);
            		setResult(Activity.RESULT_OK, mIntent);
            		BankBranchsInfoActivity.this.finish();
            		
            	}
            }
        });
        et_bank_branchs_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInput(et_bank_branchs_search, 0);
				// Returning false leaves the touch to the EditText, so it still takes focus and
				// places the cursor.
				return false;
			}
		});
        et_bank_branchs_search.setOnKeyListener(new View.OnKeyListener() {
    		@Override
    		public boolean onKey(View v, int keyCode, KeyEvent event) {
    			boolean flag	=	false;
    			// Only the Enter key-down is consumed; the matching ACTION_UP and every other key
    			// return false. Empty input shows a toast and leaves keyword and the list
    			// unchanged.
    			if (KeyEvent.KEYCODE_ENTER == keyCode) {
    				if (event.getAction() == KeyEvent.ACTION_DOWN) {
    					if(et_bank_branchs_search.getText().toString().equals("")){
    						toastPlay("您输入为空，请正确输入！",BankBranchsInfoActivity.this);
    					}
    					else{
    						keyword	=	et_bank_branchs_search.getText().toString();
    						findBankBranchsForLocalhost();
    					}
    					// Set for empty and non-empty input alike, so the Enter press never
    					// reaches the field's default handling.
    					flag	=	true;
    				}
    			}
    			return flag;
    		}
    	});
    }	
    
    private void findBankBranchsForLocalhost()
    {
        new HttpRequest(mContext)
        {
			@Override
			public void responseXML(int respCode, String errorInfo, String resultXML)
			throws Exception 
			{
				// 551001 is the only code treated as success. Any other code shows errorInfo in a
				// one-button dialog and keeps the current list.
				if (551001 == respCode) 
		        {
					findBankBranchsForLocalhosts=new FindBankBranchsForLocalhostSax().parseXML(resultXML);//返支行列表
					branchsAdapter.notifyDataSetChanged();
		        }
		        else
		        {
		        	NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确定", true);
		        }
			}
			
			// Failures are left unhandled here: the list and the screen stay as they were.
			@Override
			public void failured(String errorInfo) {
				
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// Built fresh from the current fields at request time, so a keyword stored just
				// before the call is included.
				findBankBranchsForLocalhost	=	new FindBankBranchsForLocalhost();
				findBankBranchsForLocalhost.setBankName(bankName);
				findBankBranchsForLocalhost.setCity(city);
				if(keyword!=null)
				{
					findBankBranchsForLocalhost.setKeyWord(keyword);
				}else{
					findBankBranchsForLocalhost.setKeyWord("");
				}
				// Returns a service code, two arrays of the same three field names, and the bean
				// holding their values.
				return new Object[]{"shopMall504", new String[]{"bankName","city","keyWord"},
						new String[]{"bankName","city","keyWord"},findBankBranchsForLocalhost};
			}
			@Override
			public String method() {
				
				return "findBankBranchsForLocalhostNew";
			}
			
			@Override
			public boolean isRSAEncry(){
				return false;
			}
			
        }.startWebServerToHttp();
    }

    class BankBranchsAdapter extends BaseAdapter
    {
        LayoutInflater inflater = (LayoutInflater) BankBranchsInfoActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return findBankBranchsForLocalhosts == null ? 0 : findBankBranchsForLocalhosts.size();
        }

        @Override
        public Object getItem(int position) {
            return findBankBranchsForLocalhosts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: the holder stored as the view tag saves a findViewById on every
            // reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.bank_branchs_info_item, null);
                viewHolder.bank_branchs_name = (TextView) convertView.findViewById(R.id.bank_branchs_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //动态加载内容
            viewHolder.bank_branchs_name.setText(findBankBranchsForLocalhosts.get(position).getBranchName());
            return convertView;
        }
        private class ViewHolder {
            TextView bank_branchs_name;
        }
    }
}
