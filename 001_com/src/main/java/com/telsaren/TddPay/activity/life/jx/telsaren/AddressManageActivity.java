/*
 * Shows the member's saved delivery addresses in a swipeable list and lets the user add, delete or
 * pick one. onCreate reads the isdream and chestsId extras, wires the add and back buttons and
 * starts the address query. Each of the three request methods fills a fresh AccountRequestBean
 * with the same header fields, posts it through a new TaskUtil and tags the task with a request
 * type. taskCallBack closes the loading dialog and branches on that type, rebinding the adapter
 * and swipe gesture after a successful query or delete. The task, params, requestBean and
 * deleteItem fields are overwritten by every request, so they describe only the latest one.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.adapter.AddressAdapter;
import com.telsaren.TddPay.activity.life.jx.common.layout.ListViewSwipeGesture;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.DeleteMakeAddressRequest;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.MakeOutAddressRequest;
import com.telsaren.TddPay.activity.life.jx.vo.QueryMakeAddressResponse;
import com.telsaren.TddPay.activity.life.jx.vo.QueryMakeAddressVo;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import net.tsz.afinal.http.AjaxParams;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.AddOrEditAddressActivity;

/*
* 用于显示地址管理的界面
* */
public class AddressManageActivity extends BaseActivity 
{
	/**
	 * Log tag passed to every Logger call in this activity.
	 */
	String tag = AddressManageActivity.class.getName();
	private ImageButton back_btn;//返回按钮
	private Button add_btn;//添加按钮

	private ListView address_list;
	AddressAdapter adapter = null;
	/**
	 * "0" makes a row tap send the link request for chestsId; any other value returns the tapped
	 * address to the caller instead.
	 */
	String isdream;
	/**
	 * Forwarded unchanged as the chests id of the link request in getmakeOutAddress.
	 */
	String chestsId;
	/**
	 * Row position of the latest delete request. The REQ_deleteMakeAddress callback removes this
	 * row once the server confirms.
	 */
	int deleteItem;//要删除的地址
	/**
	 * Rebuilt by each request method before it is serialized, so it holds only the last request
	 * sent.
	 */
	AccountRequestBean requestBean;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addressmanage);
		//获取意图传递过来的参数
		isdream = getIntent().getStringExtra("isdream");
        chestsId = getIntent().getStringExtra("chestsId");
        //添加地址
        add_btn = (Button)findViewById(R.id.add_btn);
        add_btn.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				  // Request code 0 is the one onActivityResult checks before reloading the list.
				  Intent intent=new Intent(AddressManageActivity.this, AddOrEditAddressActivity.class);
		          startActivityForResult(intent,0);	
			}
		});
        //返回
        back_btn = (ImageButton)findViewById(R.id.common_topbarlayout_addressmanage_backbtn);
        back_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
        address_list = (ListView)findViewById(R.id.address_list);
        // The list stays empty until the REQ_queryMakeAddress callback binds an adapter.
        getqueryMakeAddress();
		 	
    }
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		     super.onActivityResult(requestCode, resultCode, data);
	         // A successful add reloads the whole list from the server instead of inserting the
	         // row locally; a cancelled add leaves the list unchanged.
	         if(requestCode==0){
	        	 if(resultCode==RESULT_OK){
	        		
	        		 getqueryMakeAddress();
	        	 }
	         }
	 }
	 
	 
	 /**
	     *选择地址上的服务
	     */
	    public void getmakeOutAddress(String makeAddressId) 
	    {
	    	// Sends shopMall1036 to link the tapped address to chestsId. The reply arrives in
	    	// taskCallBack as REQ_makeOutAddress, which closes this loading dialog.
	    	DialogUtil.showLoadingDialogWithTextDown(this, "选择地址中...", "");
	        // Each request logs "ready" and then the full parameter string.
	        Logger.d(tag, "ready");
	
	        /** 加密 **/
	        task = new TaskUtil(this);
	        params = new AjaxParams();
	        requestBean = new AccountRequestBean();
	        /** 设置请求参数 **/
	        requestBean.setReqCode("shopMall1036");

	        /** 获取缓存会员编号 **/
	        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
	        // A member with no cached number is sent as "none", and the request still goes out.
	        requestBean.setMemberNo(sp.getString("memberNo", "none"));

	        // Request time is the current epoch milliseconds written as a decimal string.
	        Long tsLong = System.currentTimeMillis();
	        String ts = tsLong.toString();
	        requestBean.setReqTime(ts);
	        requestBean.setOsName("1002");
	
	        /** 获取当前版本号 **/
	        requestBean.setVersion(_global.getVersion());    
	   
	        MakeOutAddressRequest makeOutAddress = new MakeOutAddressRequest();
	        makeOutAddress.setChestsId(chestsId);
	        makeOutAddress.setMakeAddressId(makeAddressId); 
	        
	        requestBean.setReqParam(makeOutAddress);
	        // The same JSON is serialized twice: once as the encryptionParam form field and once
	        // as the third argument to post.
	        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
	        Logger.d(tag, params.getParamString());
	        
	        // The method returns right after posting; the reply arrives later through
	        // taskCallBack.
	        task.post(params, Constans.makeOutAddress, JsonHelper.toJsonString(requestBean));
	//            通过任务识别码可得知当前任务类型
	        task.setType(Constans.REQ_makeOutAddress);
	
	    }
	    
	    
	    /**
	     *删除地址
	     */
	    public void getdeleteMakeAddress(String makeAddressId) 
	    {
	    	// This only deletes on the server. The row leaves the list in the REQ_deleteMakeAddress
	    	// callback, after success.
	    	DialogUtil.showLoadingDialogWithTextDown(this, "删除地址中...", "");
	        Logger.d(tag, "ready");
	
	        /** 加密 **/
	        task = new TaskUtil(this);
	        params = new AjaxParams();
	        requestBean = new AccountRequestBean();
	        /** 设置请求参数 **/
	        requestBean.setReqCode("shopMall04");

	        /** 获取缓存会员编号 **/
	        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
	        requestBean.setMemberNo(sp.getString("memberNo", "none"));

	        Long tsLong = System.currentTimeMillis();
	        String ts = tsLong.toString();
	        requestBean.setReqTime(ts);
	        requestBean.setOsName("1002");
	
	        /** 获取当前版本号 **/
	        requestBean.setVersion(_global.getVersion());    
	   
	        // Besides the shared header fields, the delete request carries only the address id.
	        DeleteMakeAddressRequest deleteMakeAddress = new DeleteMakeAddressRequest();
	        deleteMakeAddress.setMakeAddressId(makeAddressId);    
	        requestBean.setReqParam(deleteMakeAddress);
	        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
	        Logger.d(tag, params.getParamString());
	        
	        task.post(params, Constans.deleteMakeAddress, JsonHelper.toJsonString(requestBean));
	//            通过任务识别码可得知当前任务类型
	        task.setType(Constans.REQ_deleteMakeAddress);
	
	    }
	    
	    
	    /**
	     *查询地址管理
	     */
	    public void getqueryMakeAddress() 
	    {
	    	DialogUtil.showLoadingDialogWithTextDown(this, "网络请求中", "");
	        Logger.d(tag, "ready");
	
	        /** 加密 **/
	        task = new TaskUtil(this);
	        params = new AjaxParams();
	        requestBean = new AccountRequestBean();
	        /** 设置请求参数 **/
	        requestBean.setReqCode("shopMall03");

	        /** 获取缓存会员编号 **/
	        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
	        requestBean.setMemberNo(sp.getString("memberNo", "none"));

	        Long tsLong = System.currentTimeMillis();
	        String ts = tsLong.toString();
	        requestBean.setReqTime(ts);
	        requestBean.setOsName("1002");
	
	        /** 获取当前版本号 **/
	        requestBean.setVersion(_global.getVersion());      
	        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
	        Logger.d(tag, params.getParamString());
	        
	        task.post(params, Constans.queryMakeAddress, JsonHelper.toJsonString(requestBean));
	//      通过任务识别码可得知当前任务类型
	        task.setType(Constans.REQ_queryMakeAddress);
	
	    }
	/**
	 * Gesture callbacks for the address list: a half swipe deletes the row, a full swipe only
	 * shows a toast, and a tap picks the address. The dismiss and scroll-load callbacks do
	 * nothing.
	 */
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks(){
	    	@Override
	    	public void FullSwipeListView(int position){
	    		Toast.makeText(AddressManageActivity.this, "Action_2", Toast.LENGTH_SHORT).show();
	    	}

	    	@Override
	    	public void HalfSwipeListView(int position){
	    		// The position indexes the current adapter, whose items are cast to
	    		// QueryMakeAddressResponse.
	    		QueryMakeAddressResponse queryMakeAddressResponse = (QueryMakeAddressResponse)adapter.getItem(position);
	    		Logger.d(tag, queryMakeAddressResponse.getMakeAddressId());
	    		deleteItem=position;
	    		getdeleteMakeAddress(queryMakeAddressResponse.getMakeAddressId());
	    	}
	    	
	        @Override
	        public void OnClickListView(int position){
	        	// Link mode sends the tapped address id to the server and waits for the
	        	// REQ_makeOutAddress reply.
	        	if(isdream.equals("0")){
		    		QueryMakeAddressResponse queryMakeAddressResponse = (QueryMakeAddressResponse)adapter.getItem(position);
		    		Logger.d(tag, queryMakeAddressResponse.getMakeAddressId());	    	
		    		getmakeOutAddress(queryMakeAddressResponse.getMakeAddressId());
	        	}else{
	        		Toast.makeText(AddressManageActivity.this,"选择收货地址成功" , Toast.LENGTH_SHORT).show();
	        		QueryMakeAddressResponse queryMakeAddressResponse = (QueryMakeAddressResponse)adapter.getItem(position);
	        		// The launching intent is reused as the result, carrying makeAddressId,
	        		// makePro, makeCity and makeAddress, and the activity closes at once with no
	        		// server call.
	        		Intent intent2=getIntent();
	              Bundle bundle2=new Bundle();
	              bundle2.putString("makeAddressId",queryMakeAddressResponse.getMakeAddressId());
	              bundle2.putString("makePro",queryMakeAddressResponse.getMakePro());
	              bundle2.putString("makeCity",queryMakeAddressResponse.getMakeCity());
	              bundle2.putString("makeAddress",queryMakeAddressResponse.getMakeAddress());
	              intent2.putExtras(bundle2);
	              setResult(RESULT_OK, intent2);
	              finish();
	        	}
	        }
	
	        @Override
	        public void onDismiss(ListView listView, int[] reverseSortedPositions){
	        }
	
	        @Override
	        public void LoadDataForScroll(int num){
	        }
	    	 
	 };
	    /**
	     * Recreated each time the adapter is rebound, so the list always has a gesture tied to the
	     * current adapter.
	     */
	    ListViewSwipeGesture touchListener;
	    
	    /**
	     * Every reply first closes the loading dialog. Each branch then follows the same order: an
	     * empty body shows a server-data toast, a null parse result shows an error toast, reply
	     * code "551001" means success, and any other code counts as failure.
	     */
	    @Override
	    public void taskCallBack(String jsonObject, int type) {
	        // 隐藏Dialog窗口
	    	Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
	    	DialogUtil.dismissDialog();
	        // 请求成功处理响应数据
	        switch (type) {
	        case Constans.REQ_queryMakeAddress:
	            // Parsing runs before the empty check; the empty-string case is still reported by
	            // the check below.
	            QueryMakeAddressVo res = (QueryMakeAddressVo)ReqJsonUtil.changeToObject(jsonObject,
	                    QueryMakeAddressVo.class);
	            if ("".equals(jsonObject)) 
	            {
	            	ToastUtil.Show("服务器数据，出现问题！",AddressManageActivity.this);
	            }
	            else
	            {
	                if (res == null) 
	                {
	                	ToastUtil.Show("添加收货地址异常！",AddressManageActivity.this);
	                } 
	                else 
	                {
	                	if("551001".equals(res.getOutParam().getReqCode())) 
	                	{
		                	// Success binds the returned list and attaches a Double-mode swipe
		                	// gesture; rows become swipeable only here and after a delete.
		                	adapter = new AddressAdapter(this , res.getOutParam().getLife().getlifeList());
		            			address_list.setAdapter(adapter);
		            			touchListener = new ListViewSwipeGesture(address_list, swipeListener, this);
		            			touchListener.SwipeType = ListViewSwipeGesture.Double;
		            			address_list.setOnTouchListener(touchListener);              		
	                	} 
	                	else if(res.getOutParam().getReqCode().equals("551018"))
		            	{
	                		// For "551018" the list is rebound with a null data list, replacing
	                		// the previous adapter.
	                		Toast.makeText(this, "暂时没有地址信息", Toast.LENGTH_SHORT).show();
		            		adapter = new AddressAdapter(this , null);
	            			address_list.setAdapter(adapter);
		            	}
	                	else
	                	{
	                		// Any other reply code also replaces the adapter with one built on
	                		// null before the failure toast.
	                		adapter = new AddressAdapter(this , null);
	            			address_list.setAdapter(adapter);
	            			Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
	                	}
	                }
	            }
	            break;
	        case Constans.REQ_makeOutAddress:
	           // The link reply is parsed as EvalChestsVo, the same type the delete reply uses.
	           EvalChestsVo selectMakeAddressres = (EvalChestsVo)ReqJsonUtil.changeToObject(jsonObject,EvalChestsVo.class);
	           if ("".equals(jsonObject)) 
	           {
	               ToastUtil.Show("服务器数据，出现问题！",AddressManageActivity.this);
	           }
	           else
	           {
	               if (selectMakeAddressres == null) 
	               {
	                   ToastUtil.Show("选择收货地址异常！",AddressManageActivity.this);
	               } 
	               else 
	               {
	            	   if("551001".equals(selectMakeAddressres.getOutParam().getReqCode())) 
	           		{
	            		   // On success this opens ContainerActivity with flag 1; finish is not
	            		   // called, so this screen stays on the back stack.
	            		   Toast.makeText(this, "选择地址成功", Toast.LENGTH_SHORT).show();
	                       Intent intent = new Intent();
	                       intent.setClass(this, ContainerActivity.class);
	                       intent.putExtra("flag", 1);
	                       startActivity(intent);
	           		}
	            	   else
	            		{
	            			Toast.makeText(this, "选择地址失败", Toast.LENGTH_SHORT).show();
	            		}
	               }
	           }
	           break;   
	        case Constans.REQ_deleteMakeAddress:
	           EvalChestsVo deleteMakeAddress = (EvalChestsVo)ReqJsonUtil.changeToObject(jsonObject,EvalChestsVo.class);
	           if ("".equals(jsonObject)) 
	           {
	               ToastUtil.Show("服务器数据，出现问题！",AddressManageActivity.this);
	           }
	           else
	           {
	               if (deleteMakeAddress == null) 
	               {
	                   ToastUtil.Show("删除收货地址异常！",AddressManageActivity.this);
	               } 
	               else 
	               {
	            	   if("551001".equals(deleteMakeAddress.getOutParam().getReqCode())) 
	           		   {

		                		// Removes the row stored by the half swipe, then rebinds the
		                		// adapter and a new Double-mode gesture, the same setup as after a
		                		// query.
		                		adapter.removeItem(deleteItem);
		                		address_list.setAdapter(adapter);
		            			touchListener = new ListViewSwipeGesture(address_list, swipeListener, this);
		            			touchListener.SwipeType = ListViewSwipeGesture.Double;
		            			address_list.setOnTouchListener(touchListener);  
		                		Toast.makeText(this,"删除地址成功" , Toast.LENGTH_SHORT).show();	           		   } 
	            	   else
	            		{
	            			Toast.makeText(this, "删除地址失败", Toast.LENGTH_SHORT).show();
	            		}
	               }
	           }
	           break;  
	        }                     
	    }
}
