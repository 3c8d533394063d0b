package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.example.waterflow.XListView;
import com.telsaren.TddPay.activity.life.example.waterflow.internal.PLA_AdapterView;
import com.telsaren.TddPay.activity.life.jx.adapter.LifeIndexAdapter;
import com.telsaren.TddPay.activity.life.jx.common.layout.LeftPopupWindow;
import com.telsaren.TddPay.activity.life.jx.common.layout.LotteryResultPopupWindow;
import com.telsaren.TddPay.activity.life.jx.common.layout.LotteryStartPopupWindow;
import com.telsaren.TddPay.activity.life.jx.common.layout.TopPopupWindow;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindIfLotteryVo;
import com.telsaren.TddPay.activity.life.jx.vo.LifeIndexRequest;
import com.telsaren.TddPay.activity.life.jx.vo.LifeIndexResponse;
import com.telsaren.TddPay.activity.life.jx.vo.LifeIndexVo;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;
import com.telsaren.TddPay.activity.life.jx.vo.ProduceKeyOrderRequest;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkPushMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.RefGetMsgData;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.config.Constant;

public class LifeIndexActivity extends BaseActivity implements XListView.IXListViewListener{
	String tag = LifeIndexActivity.class.getName();
	XListView mAdapterView = null;
	ImageButton more_btn,lottery_btn,contacts_btn,message_btn,mine_btn;
	LifeIndexAdapter adapter = null;
	int pagenum;
	private List<RefGetMsgData> refGetMsgDataList;
	AccountRequestBean requestBean;
	LeftPopupWindow menuWindow;
	TopPopupWindow topWindow;
	LotteryStartPopupWindow lotterystartWindow;
	LotteryResultPopupWindow lotteryresultWindow;
	 static String str;
	static JSONObject paramshttp;
	Object obj;
	String isdefault;//是否是默认页面
	
	private static final String DIR_NAME = "TddPay/NetworkEncrypt";
	
	private GlobalVariable _global       			      = null;
	private NetworkJNI _networkJni				          = null;
	private TddPayNetworkPushMsgInterface _networkPushMsgInterface = null;
	private TddPayHandler _handler                        = null;
	private List<MessageListBean> MessageList;
	TextView msg_num,time_text;
	SQLiteOpenHelper openHelper;
	String[] messageIdArray;
	
	private View.OnClickListener itemsOnClick = new View.OnClickListener(){
		public void onClick(View v) {
			menuWindow.dismiss();
	        switch (v.getId()) {  
	        case R.id.fabaoxiang_btn:  
	            Intent sendchestsindex = new Intent(LifeIndexActivity.this, SendChestsIndexActivity.class);
	            startActivity(sendchestsindex);
	            break;  
	        case R.id.mybaoxiang_btn:
	        	Intent mychests = new Intent(LifeIndexActivity.this, MyChestsActivity.class);
	            startActivity(mychests);
	        	break;
	        case R.id.rank_btn:
	        	Intent ranklist = new Intent(LifeIndexActivity.this, RankListActivity.class);
	            startActivity(ranklist);
	        	break;
	        case R.id.openbaoxiang_btn:
	        	UserChestsActivity.which_view=3;
	        	Intent userchests = new Intent(LifeIndexActivity.this, UserChestsActivity.class);
	            startActivity(userchests);
	        	break;
	        case R.id.lottery_btn:
	        	getlotteryChests();
	        	break;
	        default:  
	            break;  
	        }  
		}
	}; 
	Handler handler = new Handler();  
	private long recLen;
	Runnable runnable = new Runnable() {  
	    public void run() {  
	    		recLen--;  
		        if(recLen == 0){
		        	topWindow.dismiss();
		        	lotterystartWindow.showAsDropDown(findViewById(R.id.topbarlayout));
		        }else{
		        	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		        	sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		        	//抵消东八区时差，按时分秒显示剩余秒数
		        	long lcc_time=recLen-28800;
		        	time_text.setText(sdf.format(new Date(lcc_time*1000L)));
		        	handler.postDelayed(this, 1000);  
		        }
	    }   
	};  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lifeindex);
        pagenum = 1;
        isdefault = "0";
        more_btn = (ImageButton) findViewById(R.id.common_layout_topbarlayout_morebtn);
        lottery_btn = (ImageButton) findViewById(R.id.common_layout_topbarlayout_lotterybtn);
        contacts_btn = (ImageButton) findViewById(R.id.common_layout_topbarlayout_contactsbtn);
        message_btn = (ImageButton) findViewById(R.id.common_layout_topbar_home_layout_messagebtn);
        mine_btn = (ImageButton) findViewById(R.id.common_layout_topbarlayout_minebtn);
        msg_num = (TextView) findViewById(R.id.msg_num_tv);
        mAdapterView = (XListView) findViewById(R.id.lifeindexlist);
        mAdapterView.setPullLoadEnable(true);
        mAdapterView.setXListViewListener(this);
        refGetMsgDataList = new ArrayList<RefGetMsgData>();
        MessageList = new ArrayList<MessageListBean>();
        menuWindow = new LeftPopupWindow(LifeIndexActivity.this, itemsOnClick);
        topWindow = new TopPopupWindow(LifeIndexActivity.this, itemsOnClick);
        lotterystartWindow = new LotteryStartPopupWindow(LifeIndexActivity.this, itemsOnClick);
        lotteryresultWindow = new LotteryResultPopupWindow(LifeIndexActivity.this, itemsOnClick);
        
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/downFile/");  
		if (!dir.exists()) {  
			dir.mkdirs();  
		} 
		String  DATABASE_FILENAME = "chat.db";  
		// The chat data stays in the app's own databases directory, out of other apps' reach.
		File dbdir = getDatabasePath(DATABASE_FILENAME).getParentFile();  
		if (!dbdir.exists()) {  
			dbdir.mkdirs();  
		} 
		 File file;
		 String dbName = getDatabasePath(DATABASE_FILENAME).getAbsolutePath();
		    try {
		        file = new File(dbName);
		        if (!file.exists()) {
		        	
		            InputStream fis = getAssets().open("database/" + DATABASE_FILENAME);
		            try {
		            FileOutputStream fos = new FileOutputStream(dbName, false);
		            try {
		            byte[] buff = new byte[1024];
		            int len = 0;
		            while ((len = fis.read(buff)) > 0) {
		                fos.write(buff, 0, len);
		            }
		            } finally {
		            fos.close();
		            }
		            } finally {
		            fis.close();
		            }
		           
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		 openHelper = new SQLiteOpenHelper(this, dbName, null, 2) {  
			    @Override  
			    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
			    }   
			    @Override  
			    public void onCreate(SQLiteDatabase db) {  
			    } 
			};
		_global = GlobalVariable.getInstance();
		_networkJni = NetworkJNI.getInstance();
		_networkJni.initDBFileDirectory(getStorageDirectory(this, DIR_NAME));
		_networkPushMsgInterface = new TddPayNetworkPushMsgInterface();
		_networkJni.initNetworkPushMsgInterface(_networkPushMsgInterface);
		_handler = new TddPayHandler();
	            
	    Thread _offlineMessageThread = new Thread(new OfflineMessageRunnable());
	    _offlineMessageThread.start();
	   
		more_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				 menuWindow.showAsDropDown(findViewById(R.id.topbarlayout));
			}
		}) ;
		lottery_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				 getfindIfLottery();
			}
		}) ;
		mine_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Intent userdata = new Intent(LifeIndexActivity.this, UserDataActivity.class);
	            startActivity(userdata);
			}
		}) ;
		contacts_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Intent myfriend = new Intent(LifeIndexActivity.this, MyFriendActivity.class);
	            startActivity(myfriend);
			}
		}) ;
		
		message_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Intent message = new Intent(LifeIndexActivity.this, MessageActivity.class);
	            startActivity(message);
			}
		}) ;
		
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		
		topWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				handler.removeCallbacks(runnable);
				time_text.setText("");
			}
		});
     
         getshakeLifeIndex();
        
    }
    
    
	@Override
	public void onRefresh() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		mAdapterView.setRefreshTime(sdf.format(new Date()));
		pagenum=1;
		isdefault = "0";
		getlifeIndex();
	}


	@Override
	public void onLoadMore() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		mAdapterView.setLoadTime(sdf.format(new Date()));
		pagenum++;
		getlifeIndex();
	}

    
    public void getfindChestsItem(String chestsId){
    	//读取进度对话框
    	showDialog();
    	Logger.d(tag, "ready");
    	task = new TaskUtil(this);
    	params = new AjaxParams();
    	requestBean = new AccountRequestBean();
    	requestBean.setReqCode("shopMall1022");
    	SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
    	requestBean.setMemberNo(sp.getString("memberNo", "none"));
    	Long tsLong = System.currentTimeMillis();
    	String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
		findChestsItem.setChestsId(chestsId);
		requestBean.setReqParam(findChestsItem);
    	params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
    	Logger.d(tag, params.getParamString());
    	task.post(params, Constans.findChestsItem, JsonHelper.toJsonString(requestBean));
    	task.setType(Constans.REQ_findChestsItem);
    }
    
    public void getlotteryChests(){
    	//读取进度对话框
    	showDialog();
    	Logger.d(tag, "ready");
    	task = new TaskUtil(this);
    	params = new AjaxParams();
    	requestBean = new AccountRequestBean();
    	requestBean.setReqCode("shopMall1037");
    	SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
    	requestBean.setMemberNo(sp.getString("memberNo", "none"));
    	Long tsLong = System.currentTimeMillis();
    	String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
    	params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
    	Logger.d(tag, params.getParamString());
    	task.post(params, Constans.lotteryChests, JsonHelper.toJsonString(requestBean));
    	task.setType(Constans.REQ_lotteryChests);
    }
    
    public void getfindIfLottery(){
    	//读取进度对话框
    	showDialog();
    	Logger.d(tag, "ready");
    	task = new TaskUtil(this);
    	params = new AjaxParams();
    	requestBean = new AccountRequestBean();
    	requestBean.setReqCode("shopMall1035");
    	SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
    	requestBean.setMemberNo(sp.getString("memberNo", "none"));
    	Long tsLong = System.currentTimeMillis();
    	String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
    	params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
    	Logger.d(tag, params.getParamString());
    	task.post(params, Constans.findIfLottery, JsonHelper.toJsonString(requestBean));
    	task.setType(Constans.REQ_findIfLottery);
    }

    
    public void getlifeIndex(){
    	//读取进度对话框
    	showDialog();
    	Logger.d(tag, "ready");
    	task = new TaskUtil(this);
    	params = new AjaxParams();
    	requestBean = new AccountRequestBean();
    	requestBean.setReqCode("shopMall1016");
    	SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
    	requestBean.setMemberNo(sp.getString("memberNo", "none"));
    	Long tsLong = System.currentTimeMillis();
    	String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		LifeIndexRequest lifeindex = new LifeIndexRequest();
		lifeindex.setChestsType("1000");
		lifeindex.setIsDream("1000");
		lifeindex.setChestsState("1001");
		lifeindex.setPageNum(String.valueOf(pagenum));
		lifeindex.setPageSize("10");
		lifeindex.setIsDefault(isdefault);
		requestBean.setReqParam(lifeindex);
    	params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
    	Logger.d(tag, params.getParamString());
    	task.post(params, Constans.lifeIndex, JsonHelper.toJsonString(requestBean));
    	task.setType(Constans.REQ_lifeIndex);
    }
    
    public void getshakeLifeIndex(){
    	//读取进度对话框
    	showDialog();
    	Logger.d(tag, "ready");
    	task = new TaskUtil(this);
    	params = new AjaxParams();
    	requestBean = new AccountRequestBean();
    	requestBean.setReqCode("shopMall1016");
    	SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
    	requestBean.setMemberNo(sp.getString("memberNo", "none"));
    	Long tsLong = System.currentTimeMillis();
    	String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
    	params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
    	Logger.d(tag, params.getParamString());
    	task.post(params, Constans.shakeLifeIndex, JsonHelper.toJsonString(requestBean));
    	task.setType(Constans.REQ_shakeLifeIndex);
    }
    
    
    public void getqueryTreasureKey(){
    	//读取进度对话框
    	showDialog();
    	Logger.d(tag, "ready");
    	task = new TaskUtil(this);
    	params = new AjaxParams();
    	requestBean = new AccountRequestBean();
    	requestBean.setReqCode("shopMall1037");
    	SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
    	requestBean.setMemberNo(sp.getString("memberNo", "none"));
    	Long tsLong = System.currentTimeMillis();
    	String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		
    	params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
    	Logger.d(tag, params.getParamString());
    	task.post(params, Constans.queryTreasureKey, JsonHelper.toJsonString(requestBean));
    	task.setType(Constans.REQ_queryTreasureKey);
    }
    
    public void getproduceKeyOrder(){
    	//读取进度对话框
    	showDialog();
    	Logger.d(tag, "ready");
    	task = new TaskUtil(this);
    	params = new AjaxParams();
    	requestBean = new AccountRequestBean();
    	requestBean.setReqCode("shopMall1038");
    	SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
    	requestBean.setMemberNo(sp.getString("memberNo", "none"));
    	Long tsLong = System.currentTimeMillis();
    	String ts = tsLong.toString();
		requestBean.setReqTime(ts);
		requestBean.setOsName("1002");
		requestBean.setVersion(_global.getVersion());
		ProduceKeyOrderRequest keyorder = new ProduceKeyOrderRequest();
		keyorder.setTotalAmount("1000");
		keyorder.setBuyCount("1001");
		requestBean.setReqParam(keyorder);
    	params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
    	Logger.d(tag, params.getParamString());
    	task.post(params, Constans.produceKeyOrder, JsonHelper.toJsonString(requestBean));
    	task.setType(34);
    }
    
    
	@Override
    public void taskCallBack(String jsonObject, int type) {
		Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
		canelDialog();
		switch (type) {
		case Constans.REQ_lifeIndex:
			mAdapterView.stopRefresh();
			mAdapterView.stopLoadMore();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			mAdapterView.setRefreshTime(sdf.format(new Date()));
			mAdapterView.setLoadTime(sdf.format(new Date()));
			LifeIndexVo res = (LifeIndexVo) ReqJsonUtil.changeToObject(jsonObject, LifeIndexVo.class);
			if("".equals(jsonObject)){
				ToastUtil.Show("服务器数据，出现问题！",this);
				break;
			}else if(res==null){
					ToastUtil.Show("未知错误！",this);
					break;
			}else if ("551001".equals(res.getOutParam().getReqCode())) {
				mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_hint_normal));
				if(pagenum==1){
					if (res.getOutParam().getLife().getlifeList().size()>0) {
						isdefault = res.getOutParam().getLife().getIsDefault();
						adapter = new LifeIndexAdapter(this, res.getOutParam().getLife().getlifeList());
						mAdapterView.setAdapter(adapter);
						mAdapterView.setPullLoadEnable(true);
					} else {
						Toast.makeText(this, "暂时没有数据",Toast.LENGTH_SHORT).show();
					}
				}else{
					if (res.getOutParam().getLife().getlifeList().size()>0) {
						isdefault = res.getOutParam().getLife().getIsDefault();
						for (int i = 0; i < res.getOutParam().getLife().getlifeList().size(); i++) {
							adapter.addItem(res.getOutParam().getLife().getlifeList().get(i));
						}
	       				adapter.notifyDataSetChanged();
					}else{
						pagenum--;
						mAdapterView.setPullLoadEnable(false);
					}
				}
			} else if (res.getOutParam().getReqCode().equals("551018")){
				mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_nomore_hint));
				if(pagenum==1){
					Toast.makeText(this, "暂时没有信息",
							Toast.LENGTH_SHORT).show();
					adapter = new LifeIndexAdapter(this, null);
					mAdapterView.setAdapter(adapter);
					mAdapterView.setPullLoadEnable(false);
				}else{
					pagenum--;
					Toast.makeText(this, "暂时没有更多的信息",
							Toast.LENGTH_SHORT).show();
				}
			}else {
				if(pagenum==1){
					adapter = new LifeIndexAdapter(this, null);
					mAdapterView.setAdapter(adapter);
					mAdapterView.setPullLoadEnable(false);
					Toast.makeText(this, "请求失败",
							Toast.LENGTH_SHORT).show();
				}else{
					pagenum--;
					Toast.makeText(this, "请求失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			
			mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
				public void onItemClick(PLA_AdapterView<?> parent, 
						View view, int position, long id) {

					Logger.d(tag,String.valueOf(position));
					LifeIndexResponse lifeindex = (LifeIndexResponse) adapter.getItem(position-1);
					Logger.d(tag,lifeindex.getChestsId());
					getfindChestsItem(lifeindex.getChestsId());
				}
			});
			
			break;
		case Constans.REQ_findChestsItem:
			FindChestsItemVo res1 = (FindChestsItemVo) ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
			if (res1 != null && "551001".equals(res1.getOutParam().getReqCode())) {
				Intent i = new Intent(LifeIndexActivity.this, ChestsDetailActivity.class);
				i.putExtra("findChestsItem", jsonObject);
				i.putExtra("isjust", "0");
				startActivity(i);
			}else{
				Toast.makeText(this, "请求失败",
                        Toast.LENGTH_SHORT).show();
			}
			break;
		case Constans.REQ_findIfLottery:
			FindIfLotteryVo res2 = (FindIfLotteryVo) ReqJsonUtil.changeToObject(jsonObject, FindIfLotteryVo.class);
			if (res2 != null && res2.getOutParam().getReqCode().equals("551574")) {
				topWindow.showAsDropDown(findViewById(R.id.topbarlayout));
				time_text = (TextView) topWindow.findViewById(R.id.time_text);
					recLen= Long.parseLong(res2.getOutParam().getLife().getLotteryTime());
				Logger.d(tag, String.valueOf(recLen));
				handler.postDelayed(runnable, 1000);
			}else if(res2 != null && "551001".equals(res2.getOutParam().getReqCode())){
				lotterystartWindow.showAsDropDown(findViewById(R.id.topbarlayout));
			}else{
				Toast.makeText(this, "请求失败",Toast.LENGTH_SHORT).show();
			}
			break;
		case Constans.REQ_lotteryChests:
			FindIfLotteryVo res3 = (FindIfLotteryVo) ReqJsonUtil.changeToObject(jsonObject, FindIfLotteryVo.class);
			if (res3 != null && "551001".equals(res3.getOutParam().getReqCode())) {
				lotterystartWindow.dismiss();
				lotteryresultWindow.showAsDropDown(findViewById(R.id.topbarlayout));
				ImageView lotteryresult_bg = (ImageView) lotteryresultWindow.findViewById(R.id.lotteryresult_bg);
				if(res3.getOutParam().getLife().getResultType().equals("1001")){
					lotteryresult_bg.setImageResource(R.drawable.lottery_result0);
				}else if(res3.getOutParam().getLife().getResultType().equals("1002")){
					lotteryresult_bg.setImageResource(R.drawable.lottery_result1);
				}else if(res3.getOutParam().getLife().getResultType().equals("1003")){
					lotteryresult_bg.setImageResource(R.drawable.lottery_result2);
				}
			}else{
				Toast.makeText(this, "请求失败",Toast.LENGTH_SHORT).show();
			}
			break;
		case Constans.REQ_shakeLifeIndex:
			Logger.d(tag, "测试新首页接口");
			// The list is asked for once the shake request has answered, so that one loading
			// dialog is up at a time.
			getlifeIndex();
			break;
		case Constans.REQ_queryTreasureKey:
			Logger.d(tag, "测试查询宝箱钥匙接口");
			break;
		case 34:
			Logger.d(tag, "测试产生钥匙订单接口");
			break;
		}
	}

	/**
	 * 物理按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog isExit = new AlertDialog.Builder(LifeIndexActivity.this).create();
			isExit.setTitle("系统提示");
			isExit.setMessage("确定要退出吗");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
		}
		return false;
	}
	
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
				System.exit(0);
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	public String getStorageDirectory(Context context,String directoryName){
		String directoryPath = null;
		File directoryFile = null;
		if(android.os.Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			// 有SD卡
			directoryFile = new File( 
					Environment.getExternalStorageDirectory(), directoryName);
		}else{
			// 无SD卡
			directoryFile = new File( 
					context.getApplicationContext().getFilesDir().getPath(),
					directoryName);
		}
		if(!directoryFile.exists())
		{
			directoryFile.mkdirs();
		}
		if(directoryFile.exists())
		{
			directoryPath = directoryFile.getPath();
		}
		return directoryPath;
	}

	@Override
	public String getAppVersionNumber() {
		String appVersionNumber = null;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			appVersionNumber = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionNumber;
	}
	
	public void sendHandlerEmptyMsg(Handler _handler, int what) {
		_handler.sendEmptyMessage(what);
	}
	
	public void sendHandlerMsg(Handler _handler, int what, Object obj) {
		Message _handlerMsg = _handler.obtainMessage();
		_handlerMsg.what = what;
		_handlerMsg.obj = obj;
		_handler.sendMessage(_handlerMsg);
	}
	
	
	private class TddPayNetworkPushMsgInterface implements NetworkPushMsgInterface{
        @Override
		public void networkPushMsg(String msgIdArray) {
        	final String[] ids = msgIdArray.split(";");
        	messageIdArray = ids;
        	Logger.d(tag, "11111111111111111111111111::"+ids.length);
			Thread _thread = new Thread(new TddPayRunnable(ids));
			_thread.start();
		}
	}
	private class TddPayRunnable implements Runnable
	{
		private final String[] messageIdArray;

		TddPayRunnable(String[] messageIdArray) {
			this.messageIdArray = messageIdArray;
		}
		@Override
		public void run() {
			String appVersionNO = getAppVersionNumber();
			String _handlerObjString = "";
			int nRet = _networkJni.connectChatServer(URL.getCHAT_IP(), 3300, appVersionNO, _global.GetCurrentAccount(), getUUID(), 2001, Constant.APP_ID);
			if (nRet == 0) {
				for (int i = 0; i < messageIdArray.length; i++) {
					RefGetMsgData refGetMsgData = new RefGetMsgData();
					nRet = _networkJni.getMsgData(_global.GetCurrentAccount(), messageIdArray[i], refGetMsgData);
					if (nRet != 0) {
						if (nRet > 0) {
							nRet = -nRet;
						}
						_handlerObjString = _global.GetErrorDescriptionForErrCode("获取已投递的信息", nRet);
						break;
					}
					byte[] sextraMsg = StringUtil.hexStringToBytes(refGetMsgData.GetSextraMsg());
					String sextraMsgString = StringUtil.setBytesToString(sextraMsg, "gbk");
					String msgType = String.valueOf(refGetMsgData.GetMsgType());
					String contentType = null;
					if (msgType.equals("3")) {
						contentType = "TEXT";
					} else if (msgType.equals("4")) {
						contentType = "IMAGE";
					} else if (msgType.equals("5")) {
						contentType = "VOICE";
					}
					SQLiteDatabase db = openHelper.getReadableDatabase();
					String sql = "insert into offlinemsg(outMsgId,content,contentType,messageType,recodeTime,sender,receiver) values(?,?,?,?,?,?,?)";
					db.execSQL(sql, new Object[]{refGetMsgData.GetOutMsgId(), sextraMsgString, contentType, "RECEIVER", "0", refGetMsgData.GetRecvAccount(), _global.GetCurrentAccount()});
					
					RefSearchAccount refSearchAccount = new RefSearchAccount();
					nRet = _networkJni.searchAccount(_global.GetCurrentAccount(), refGetMsgData.GetRecvAccount(), refSearchAccount);
					if (nRet != 0) {
						if (nRet > 0) {
							nRet = -nRet;
						}
						_handlerObjString = _global.GetErrorDescriptionForErrCode("搜索用户相关信息", nRet);
						break;
					}
					byte[] name = StringUtil.hexStringToBytes(refSearchAccount.GetName());
					String nameString = StringUtil.setBytesToString(name, "gbk");
					byte[] signature = StringUtil.hexStringToBytes(refSearchAccount.GetSignature());
					String signatureString = StringUtil.setBytesToString(signature, "gbk");
					MessageListBean listbean = new MessageListBean();
					listbean.setSendAccount(refGetMsgData.GetRecvAccount());
					listbean.setMsgCreateTime(refGetMsgData.GetMsgCreateTime());
					listbean.setName(nameString);
					listbean.setSignature(signatureString);
					listbean.setHeaderImg(refSearchAccount.GetHeaderImg());
					
					String sql_new = "select count,sendAccount from messageList where receiveAccount=?";
					Cursor c = db.rawQuery(sql_new, new String[]{_global.GetCurrentAccount()});
					if (c.getCount() != 0) {
						int isadd = 0;
						while (c.moveToNext()) {
							if (!c.getString(1).equals(listbean.getSendAccount())) {
								continue;
							}
							// 已有该发送者的会话，未读数加一
							int num = Integer.parseInt(c.getString(0)) + 1;
							isadd = 1;
							String sql2 = "update messageList set count=?,msgCreateTime=?,name=?,signature=?,headerImg=? where sendAccount=? and receiveAccount=?";
							db.execSQL(sql2, new Object[]{num, listbean.getMsgCreateTime(), listbean.getName(), listbean.getSignature(), listbean.getHeaderImg(), listbean.getSendAccount(), _global.GetCurrentAccount()});
							break;
						}
						if (isadd == 0) {
							String sql3 = "insert into messageList(count,sendAccount,receiveAccount,msgCreateTime,name,signature,headerImg) values(?,?,?,?,?,?,?)";
							db.execSQL(sql3, new Object[]{1, listbean.getSendAccount(), _global.GetCurrentAccount(), listbean.getMsgCreateTime(), listbean.getName(), listbean.getSignature(), listbean.getHeaderImg()});
						}
					} else {
						String sql1 = "insert into messageList(count,sendAccount,receiveAccount,msgCreateTime,name,signature,headerImg) values(?,?,?,?,?,?,?)";
						db.execSQL(sql1, new Object[]{1, listbean.getSendAccount(), _global.GetCurrentAccount(), listbean.getMsgCreateTime(), listbean.getName(), listbean.getSignature(), listbean.getHeaderImg()});
					}
					c.close();
				}
			} else {
				if (nRet > 0) {
					nRet = -nRet;
				}
				_handlerObjString = _global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
			}
			_networkJni.briefChatCleanup();
			if (nRet != 0) {
				final String errorText = _handlerObjString;
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(LifeIndexActivity.this, errorText, Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				sendHandlerMsg(_handler, 0, _handlerObjString);
			}
		}
	}
	private class OfflineMessageRunnable implements Runnable {

		private void showError(final String errorText) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(LifeIndexActivity.this, errorText, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void run() {
			int nRet;

			String versionNumber = getAppVersionNumber();
			nRet = _networkJni.connectChatServer(URL.getCHAT_IP(),3300, versionNumber,_global.GetCurrentAccount(),getUUID(),2001, Constant.APP_ID);
			if (nRet != 0) {
				if (nRet > 0) {
					nRet = -nRet;
				}
				_networkJni.briefChatCleanup();
				showError(_global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet));
				
				return;
			}

			nRet = _networkJni.getOfflineMessage(_global.GetCurrentAccount());
			if (nRet != 0) {
				if (nRet > 0) {
					nRet = -nRet;
				}
				_networkJni.briefChatCleanup();
				showError(_global.GetErrorDescriptionForErrCode("获取离线聊天数据",nRet));
				
				return;
			}
		}
	}
	
	private class TddPayHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {	
			case 0: 
				SQLiteDatabase db = openHelper.getReadableDatabase();
				String sql = "select sum(count) from messageList where receiveAccount=?"; 
				Cursor c = db.rawQuery(sql, new String[]{_global.GetCurrentAccount()});
				if (c.moveToNext()) {
					if(TextUtils.isEmpty(c.getString(0))){
						msg_num.setVisibility(View.GONE);
					}else {
						msg_num.setVisibility(View.VISIBLE);
						msg_num.setText(c.getString(0));
					}
					
				}else {
					msg_num.setVisibility(View.GONE);
				}
				c.close();
				
				break;
				
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		_networkPushMsgInterface = new TddPayNetworkPushMsgInterface();
		_networkJni.initNetworkPushMsgInterface(_networkPushMsgInterface);
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String sql = "select sum(count) from messageList where receiveAccount=?"; 
		Cursor c = db.rawQuery(sql, new String[]{_global.GetCurrentAccount()});
		if (c.moveToNext()) {
			if(TextUtils.isEmpty(c.getString(0))){
				msg_num.setVisibility(View.GONE);
			}else {
				msg_num.setVisibility(View.VISIBLE);
				msg_num.setText(c.getString(0));
			}
			
		}else {
			msg_num.setVisibility(View.GONE);
		}
		c.close();
	}
	
}
