package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.example.sortlistview.CharacterParser;
import com.telsaren.TddPay.activity.life.example.sortlistview.PinyinComparator;
import com.telsaren.TddPay.activity.life.example.sortlistview.SortAdapter;
import com.telsaren.TddPay.activity.life.example.sortlistview.SortModel;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefCheckConfidantGroupCrc32;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantGourp;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.config.Constant;

@SuppressLint("DefaultLocale")
public class MyFriendActivity extends BaseActivity {

	/**
	 * Created on the first reload by the handler below; later reloads keep this adapter and swap
	 * its list, so the ListView is only given an adapter once.
	 */
	private SortAdapter adapter;

	private CharacterParser characterParser;
	/** 排序 */
	private PinyinComparator pinyinComparator;
	private ImageButton back_btn;
	/**
	 * Rebuilt from sourcelist on every reload; after the first reload it is the same list object
	 * the adapter displays.
	 */
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();
	private ListView sortListView;
	private ImageButton contacts;
	String tag = MyFriendActivity.class.getName();
	/**
	 * Added as the ListView header, so it takes list position 0 and every friend row's position is
	 * one more than its index in the adapter.
	 */
	View headview;
	private SharedPreferences sp;
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;
	private ProgressDialog _progressDialog;
	/**
	 * Relative sub-path that getStorageDirectory puts under external storage or the app's files
	 * directory.
	 */
	private static final String DIR_NAME = "TddPay/NetworkEncrypt";
	/**
	 * Receives the result codes of the background sync in TddPayRunnable; it is created in
	 * onCreate, so its messages are handled on the main thread.
	 */
	private TddPayHandler _handler;
	Context mcontext;
	/**
	 * Replaced wholesale by the background runnable in initViews with the rows read from the local
	 * database, then read by handler to build the displayed list.
	 */
	private List<PersonalDataModel> sourcelist = new ArrayList<PersonalDataModel>();
	/**
	 * Built as a field initializer while the activity is constructed on the main thread, so the UI
	 * work below runs on the main looper after initViews posts message 0.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// filledData calls characterParser, so the parser must be set before filledData runs;
			// it is set again on every reload.
			characterParser = CharacterParser.getInstance();
			pinyinComparator = new PinyinComparator();
			// Clearing empties the list the adapter currently holds before a fresh list from
			// filledData replaces the reference.
			if(SourceDateList.size() > 0){
				SourceDateList.clear();
			}
			SourceDateList = filledData(sourcelist);
			// Each '#' entry is swapped with position x for every x. Collections.sort is stable
			// and decides the final order, so this pass can only change the relative order of
			// entries the comparator treats as equal.
			for(int x=SourceDateList.size()-1; x>=0;x--) {
				for(int y=SourceDateList.size()-1; y>=0;y--) {
					if("#".equals(SourceDateList.get(y).getSortLetters())) {
						SortModel sortModel = new SortModel();
						sortModel = SourceDateList.get(x);
						SourceDateList.set(x, SourceDateList.get(y));
						SourceDateList.set(y, sortModel);
					}
				}
			}
			// 根据a-z进行排序源数据
			Collections.sort(SourceDateList, pinyinComparator);
			// The first reload creates the adapter; later reloads point adapter.list at the new
			// list and call notifyDataSetChanged instead of setting a new adapter.
			if(adapter == null) {
			// 设置适配器
				adapter = new SortAdapter(mcontext, SourceDateList);
				sortListView.setAdapter(adapter); 
			}else{
				adapter.list = SourceDateList;
				adapter.notifyDataSetChanged();
			}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.act_myfriendlist);
		setTopText(getString(R.string.friends));
		btn_right.setVisibility(View.VISIBLE);
		Drawable add = getResources().getDrawable(
				R.drawable.addfriend_icon);
		add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
		btn_right.setCompoundDrawables(add, null, null, null);
		btn_right.setCompoundDrawablePadding(20);
		// On re-creation, the native network layer's saved state is restored from the bundle key
		// "NetworkInstanceState".
		if (savedInstanceState != null) {
		NetworkJNI.getInstance().setNetworkInstanceState(savedInstanceState.getByteArray("NetworkInstanceState"));		
		}
		mcontext = this;
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent(MyFriendActivity.this,
						SearchFirendActivity.class);
				startActivity(myintent);
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		sp = MyFriendActivity.this.getSharedPreferences("SP",
				Context.MODE_PRIVATE);
		_global = GlobalVariable.getInstance();
		_networkJni = NetworkJNI.getInstance();
		// getStorageDirectory returns null when the directory cannot be created, and that null is
		// what gets passed on here.
		_networkJni.initDBFileDirectory(getStorageDirectory(this,
				DIR_NAME));
		 _handler = new TddPayHandler();
		headview = (LayoutInflater.from(this).inflate(
				R.layout.lay_addconatcts, null));
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// The header is added here, before the handler first calls setAdapter. Older ListView
		// versions reject headers added after an adapter is set.
		sortListView.addHeaderView(headview);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				// Position 0 is the header row that opens the phone contacts screen. Friend rows
				// subtract one to reach the adapter; for example, tapping the first friend gives
				// position 1 and adapter item 0.
				if (position == 0) {
					// 访问手机通讯录
					intent = new Intent(MyFriendActivity.this,
							MyConatctsActivity.class);
				} else {
					intent = new Intent(MyFriendActivity.this,
							OtherUserDataActivity.class);
					intent.putExtra("userFirend", ((SortModel) adapter.getItem(position - 1))
							.getUserFirend());
					intent.putExtra("name", ((SortModel) adapter.getItem(position - 1))
							.getName());
					// filledData sets confidantIndex to 0 on every SortModel, so this extra
					// carries "0" for rows it built.
					intent.putExtra(
							"confidantIndex",
							String.valueOf(((SortModel) adapter.getItem(position - 1))
									.getConfidantIndex()));
					intent.putExtra("headerImg", ((SortModel) adapter.getItem(position - 1))
							.getHeaderImg());
				}
				startActivity(intent);

			}
		});
		// The item ids 0, 1 and 2 added here are the cases matched in onContextItemSelected.
		sortListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {   
            public void onCreateContextMenu(ContextMenu arg0, View arg1, ContextMenu.ContextMenuInfo arg2) {   
                	arg0.add(0, 0, 0, "查看资料");
                	arg0.add(0, 1, 0, "删除好友");
                	arg0.add(0, 2, 0, "取消");
            } 
        }); 
	}
	
	@Override   
    public boolean onContextItemSelected(MenuItem item) {   
        // The row id is used directly as the index into the adapter's list, which relies on
        // SortAdapter's ids matching item positions. A negative id, as the header row gets from
        // the wrapping list adapter, falls through to the superclass.
        AdapterView.AdapterContextMenuInfo menuInfo =   
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final String id =   
                String.valueOf(menuInfo.id);   
        int pos = Integer.parseInt(id);
        if (pos < 0) {
        	return super.onContextItemSelected(item);
        }
        switch (item.getItemId()) {   
        case 0: // 查看资料
        	 Intent intent = new Intent(MyFriendActivity.this,
 					OtherUserDataActivity.class);
 			intent.putExtra("userFirend", ((SortModel) adapter.getItem(Integer.parseInt(id)))
 					.getUserFirend());
 			intent.putExtra("name", ((SortModel) adapter.getItem(Integer.parseInt(id)))
 					.getName());
 			intent.putExtra(
 					"confidantIndex",
 					String.valueOf(((SortModel) adapter.getItem(Integer.parseInt(id)))
 							.getConfidantIndex()));
 			intent.putExtra("headerImg", ((SortModel) adapter.getItem(Integer.parseInt(id)))
 					.getHeaderImg());
 			startActivity(intent);
            return true;
        case 1: // 删除联系人  

        	// Deletion runs synchronously: it connects, asks the server to delete the friend, and
        	// cleans up the connection. Local data is touched only when both the connect code and
        	// the send code are zero.
        	int connetRet = 0, sendRet = 0;
    		connetRet = _networkJni
    				.connectChatServer(URL.getCHAT_IP(), 3300,
    						getAppVersionNumber(), _global.GetCurrentAccount(),
    						getUUID(),
    						2001, Constant.APP_ID);
    		if (connetRet != 0) {
    			// Positive error codes are negated, so any failure ends up as a non-zero value and
    			// the single check further down catches both steps.
    			if (connetRet > 0) {
    				connetRet *= -1;
    			}
    		} else {
    			sendRet = _networkJni.deleteConfidant(_global.GetCurrentAccount(),
						((SortModel) adapter.getItem(Integer.parseInt(id))).getUserFirend());
    			if (sendRet > 0) {
    				sendRet *= -1;
    			}
    		}
    		// Cleanup runs whether or not the connect succeeded.
    		_networkJni.briefChatCleanup();
    		if(connetRet != 0 || sendRet != 0)
    		{
    			runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					Toast.makeText(MyFriendActivity.this.getApplicationContext(), "删除好友失败", Toast.LENGTH_SHORT).show();	
    				}
    			});
    		}
    		else
    		{
    			// The friend's id is read from the adapter item before adapter.list.remove(pos).
    			// Removing the row first would make the two database deletes act on the next
    			// friend in the list.
    			MessageDBManager.DeleteMsg(getApplicationContext(),
    					"",
    					((SortModel) adapter.getItem(Integer.parseInt(id))).getUserFirend(),
    					_global.GetCurrentAccount());
    			PersonalDBManager.DeleteConfidant(this, ((SortModel) adapter.getItem(Integer.parseInt(id))).getUserFirend(), _global.GetCurrentAccount());
    			// The row is removed from the shown list directly; the local database rows are
    			// already gone, so the next reload agrees with it.
    			adapter.list.remove(pos);
                adapter.notifyDataSetChanged();
    			runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					Toast.makeText(MyFriendActivity.this.getApplicationContext(), "删除好友成功", Toast.LENGTH_SHORT).show();	
    				}
    			});
    		}
            return true;
        // Cancel does nothing and falls through to the superclass.
        case 2:  
        	// 取消  
            break;  
          
        }   
        return super.onContextItemSelected(item);   
    }  

	/**
	 * Reloads the list from the local database only and does no network work. It is called from
	 * onResume for an immediate cached view and again by TddPayHandler after a successful server
	 * sync.
	 */
	private void initViews() {
		if(sourcelist.size()>0){
			sourcelist.clear();
		}
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// The runnable assigns a new list instead of filling the old one; message 0 then
				// has handler rebuild the rows from it on the main thread.
				sourcelist = PersonalDBManager.GetConfidant(mcontext, _global.GetCurrentAccount());// 获取好友
				handler.sendEmptyMessage(0);
			}
		};
		// Not a tap: the reload right after the sync must not be dropped as a repeated click.
		ConnectionUtil.RequestNetInterfaceWithoutCheckClick(mcontext, run);
		
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(List<PersonalDataModel> date) {
		// Builds one SortModel per database row in the same order. Display fields are copied, a
		// display name is chosen and an index letter is derived from that name.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			String nameString = "";
			// The name is chosen in priority order: a remark that is neither empty nor "无", then
			// the member name, then the friend id formatted by JudgmentLegal. For example, an
			// empty remark and member name "Li" gives "Li".
			if(date.get(i).getFriendRemark() !=null && !date.get(i).getFriendRemark().equals("") && !date.get(i).getFriendRemark().equals("无")){
				 nameString = date.get(i).getFriendRemark();
			}else if(date.get(i).getMemberName() != null && !date.get(i).getMemberName().equals("")){
				nameString = date.get(i).getMemberName();
			}else{
				nameString = JudgmentLegal.formatName(mcontext, date.get(i).getUserFirend());
			}
			sortModel.setName(nameString);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(nameString);
			// The pinyin must be non-empty here, since substring(0, 1) needs at least one
			// character.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母或数字
			if (sortString.matches("[0-9A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			sortModel.setUserFirend(date.get(i).getUserFirend());
			sortModel.setSignature(date.get(i).getSignStr());
			sortModel.setCountry(date.get(i).getCountry());
			sortModel.setProvince(date.get(i).getProvince());
			sortModel.setCity(date.get(i).getCity());
			sortModel.setHeaderImg(date.get(i).getHeadUrl());
			sortModel.setSex(date.get(i).getSex());
			sortModel.setTdCodeUrl(date.get(i).getToCodeUrl());
			sortModel.setMobile(date.get(i).getMobile());
			sortModel.setCurrentAccount(date.get(i).getCurrentUser());
			sortModel.setConfidantIndex(0);
			mSortList.add(sortModel);
		}
		return mSortList;

	}
	
	// get the external storage folder
	@Override
	public String getStorageDirectory(Context context, String DIR_NAME) {
		
		String ret = null;
		
		File dirFile = null;
		
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			dirFile = new File(Environment
					.getExternalStorageDirectory(), DIR_NAME);
		} else {
			dirFile = new File(context
					.getApplicationContext().getFilesDir()
					.getPath(), DIR_NAME);
		}

		// try to create
		if (!dirFile.exists()) {			
			dirFile.mkdirs();
		}
		
		// check again
		if (dirFile.exists()) {			
			ret = dirFile.getPath();
		}
		
		return ret;
	}
	public void sendHandlerEmptyMsg(Handler _handler, int what)
	{
		_handler.sendEmptyMessage(what);
	}
	
	/**
	 * obtainMessage takes a Message from the handler's pool; what and obj are filled in before
	 * sending, so TddPayHandler switches on what.
	 */
	public void sendHandlerMsg(Handler _handler, int what, Object objString)
	{		
		Message _handlerMsg = _handler.obtainMessage();
		
		_handlerMsg.what = what;
		_handlerMsg.obj = objString;
		
		_handler.sendMessage(_handlerMsg);
	
	}
	
	@Override
	public String getAppVersionNumber()
	{
		String versionNumber = null;
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionNumber = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionNumber;
	}
	@Override
	public void destroy() {
	}
	@Override
	protected void finalize() throws Throwable {
		// Calls the hook above, which has an empty body here, before the superclass finalizer.
		this.destroy();
		super.finalize();
	}	

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the cached list first, then starts a new sync thread. Every resume starts another
		// thread.
		initViews();
		TddPayRunnable _tddpayRunnable = new TddPayRunnable();
		Thread _tddpayThread = new Thread(_tddpayRunnable);
		_tddpayThread.start();
	}
	/**
	 * Synchronises friend groups with the server by comparing stored per-group CRC32 values. It
	 * downloads only groups that changed, rewrites them in the local database, and reports the
	 * outcome to _handler with what 0 for success or what 2 for failure.
	 */
	private class TddPayRunnable implements Runnable
	{

		@Override
		public void run() {
			int connetRet = 0, sendRet = 0;
			String objString = "";
			int _outMaxID[] = new int[1];
			_outMaxID[0] = 0;
			int _outMaxListID[] = new int[1];
	    	_outMaxListID[0] = 0;
			// These are treated as parallel lists, where entry i of each belongs to the same
			// group. Both are parsed into int arrays for the native call.
			List<String> groupId_list = PersonalDBManager.GetGroupId(mcontext,_global.GetCurrentAccount());
			List<String> groupCrc32_list = PersonalDBManager.GetGroupCrc32(mcontext,_global.GetCurrentAccount());
			List<String> outgid = new ArrayList<String>();
			List<String> outgcrc = new ArrayList<String>();
			final int[] gid;
			final int[] crc32;
			// With no local groups, a single 0 entry is sent instead of an empty array.
			if(groupId_list.size() != 0)
			{
				gid = new int[groupId_list.size()];
				for (int i = 0; i < groupId_list.size(); i++) {
					gid[i] = Integer.parseInt(groupId_list.get(i));
				} 
			}
			else
			{
				int[] gid1 = new int[1];
				gid1[0] = 0;
				gid = gid1;
			}
			if(groupCrc32_list.size() != 0)
			{
				crc32 = new int[groupCrc32_list.size()];
				for (int i = 0; i < groupId_list.size(); i++) {
					crc32[i] = Integer.parseInt(groupCrc32_list.get(i));
				} 
			}
			else
			{
				int[] crc32_1 = new int[1];
				crc32_1[0] = 0;
				crc32 = crc32_1;
			}
			connetRet = _networkJni
    				.connectChatServer(URL.getCHAT_IP(), 3300,
    						getAppVersionNumber(), _global.GetCurrentAccount(),
    						getUUID(),
    						2001, Constant.APP_ID);
			RefCheckConfidantGroupCrc32 outConfidantGroupCrc32 = new RefCheckConfidantGroupCrc32();
			if (connetRet != 0) {
				if (connetRet > 0) {
					connetRet *= -1;
				}
			} else {
				 // On success, outConfidantGroupCrc32 holds the server's group ids and CRC32
				 // values as parallel arrays.
				 sendRet = _networkJni.checkConfidantGroupCrc32(_global.GetCurrentAccount(), gid, crc32, outConfidantGroupCrc32);
				if (sendRet != 0) {
					if (sendRet > 0) {
						sendRet *= -1;
					}
					objString = _global.GetErrorDescriptionForErrCode("检查知己组的crc32值", sendRet);
    			}
    			else
    			{
    				// Server entries are compared with local entries by index, not by group id. A
    				// group is collected when its CRC differs, or when its index is past the local
    				// array, and only if both its id and CRC are non-zero. For example, local {5,
    				// 9} against server ids {1, 2, 3} with CRCs {5, 7, 4} collects groups 2 and 3.
    				for (int i = 0; i < outConfidantGroupCrc32.GetOutGroupId().length; i++) {
    					int tem = outConfidantGroupCrc32.GetOutGroupCrc32()[i];
    					int de = 0;
    					if(i < crc32.length){
    						de = tem;
    						if(de != crc32[i] && outConfidantGroupCrc32.GetOutGroupCrc32()[i] != 0 && outConfidantGroupCrc32.GetOutGroupId()[i] != 0)
    						{
    							outgid.add(""+outConfidantGroupCrc32.GetOutGroupId()[i]);
        						outgcrc.add(""+outConfidantGroupCrc32.GetOutGroupCrc32()[i]);
    						}
    					}
    					else
    					{
    						if(outConfidantGroupCrc32.GetOutGroupCrc32()[i] != 0 && outConfidantGroupCrc32.GetOutGroupId()[i] != 0)
    						{
	    						outgid.add(""+outConfidantGroupCrc32.GetOutGroupId()[i]);
	    						outgcrc.add(""+outConfidantGroupCrc32.GetOutGroupCrc32()[i]);
    						}
    					}
    				}
    				if(outgid.size() > 0){
    					for (int i = 0; i < outgid.size(); i++) {
    						Integer id = Integer.parseInt(outgid.get(i));
    						// A fresh connect is made for every changed group; the first connect
    						// failure ends the loop.
    						connetRet = _networkJni
		    				.connectChatServer(URL.getCHAT_IP(), 3300,
		    						getAppVersionNumber(), _global.GetCurrentAccount(),
		    						getUUID(),
		    						2001, Constant.APP_ID);
    						if (connetRet != 0) {
    							if (connetRet > 0) {
    								connetRet *= -1;
    							}
    							break;
    						} else {
    	    					RefGetConfidantGourp refGetConfidantGroup = new RefGetConfidantGourp();
    	    					sendRet = _networkJni.getConfidantGourp(_global.GetCurrentAccount(), id, refGetConfidantGroup);
    	    					if (sendRet != 0) {
    	    						if (sendRet > 0) {
    	    							sendRet *= -1;
    	    						}
    	    						objString = _global.GetErrorDescriptionForErrCode("获取知己组中的用户", sendRet);
    	    						break;
    	    	    			}
    	    					else
    	    					{
    	    						// An empty or null member list means the group has no members,
    	    						// so its local rows are deleted and the loop moves on.
    	    						if("".equals(refGetConfidantGroup.GetOutConfidantGourp()) || refGetConfidantGroup.GetOutConfidantGourp() == null){
    	    							PersonalDBManager.DeleteConfidantWithGroupId(mcontext, id+"", _global.GetCurrentAccount());
    	    							continue;
    	    						}
        							// The server returns members separated by ';'. The group's old
        							// rows are deleted before the members are re-added, so members
        							// missing from the server list disappear locally.
        							String[] confidantArray = refGetConfidantGroup.GetOutConfidantGourp().split(";");
        							if(confidantArray.length > 0){
        								PersonalDBManager.DeleteConfidantWithGroupId(mcontext, id+"", _global.GetCurrentAccount());
        							}
        							for (int j = 0; j < confidantArray.length; j++) {
        								String s = confidantArray[j];
        								// Empty segments are skipped; for example, "a;;b" splits
        								// into "a", "" and "b".
        								if(s.equals("")){
        									continue;
        								}
    	    							RefGetConfidantData refGetConfidantData = new RefGetConfidantData();
    	    							sendRet = _networkJni.getConfidantData(_global.GetCurrentAccount(), s, refGetConfidantData);
    	    							if (sendRet != 0) {
    	    								if (sendRet > 0) {
    	    									sendRet *= -1;
    	    								}
    	    	    						objString = _global.GetErrorDescriptionForErrCode("获取知己相关数据", sendRet);
    	    	    						// If any member fetch fails, the whole group is
    	    	    						// removed locally. The check after the inner loop then
    	    	    						// stops the outer loop as well.
    	    	    						PersonalDBManager.DeleteConfidantWithGroupId(mcontext, id+"", _global.GetCurrentAccount());
    	    	    						break;
    	    	    	    			}
    	    							PersonalDataModel model = new PersonalDataModel();
    	    							model.setGroupId(outgid.get(i));
    	    							model.setGroupCrc32(outgcrc.get(i));
    	    							model.setUserFirend(confidantArray[j]);
	    	    						model.setMyChestsImg("");
	    	    						model.setOpenChestsImg("");
	    	    						model.setAge("");
	    	    						model.setCertificateStatus("");
	    	    						model.setMyImgs("");
	    	    						model.setStar("");
	    	    						model.setTotalOpen("");
	    	    						model.setTotalpublish("");
	    	    						model.setEmotionState("");
	    	    						model.setProfession("");
	    								// Text fields arrive hex-encoded and are decoded as GBK
	    								// bytes, with "" used when the hex does not parse. For
	    								// example, "4C69" becomes bytes 0x4C and 0x69, which is
	    								// "Li".
	    								String remarkString = ""; 
	    								byte[] data = null;
	    								String remark = refGetConfidantData.getRemark();
	    								data = StringUtil.hexStringToBytes(remark);
	    								if(data!=null)
	    									remarkString = StringUtil.setBytesToString(data, "gbk");
	    								model.setFriendRemark(remarkString);
	    								String nameString="";
	    								data = null;
	    								String name = refGetConfidantData.getName();
	    								data = StringUtil.hexStringToBytes(name);
	    								if(data!=null)
	    									nameString = StringUtil.setBytesToString(data, "gbk");
	    								model.setMemberName(nameString);
	    								String signatureString="";
	    								data = null;
	    								String signature = refGetConfidantData.getSignature();
	    								data = StringUtil.hexStringToBytes(signature);
	    								if(data!=null)
	    									signatureString = StringUtil.setBytesToString(data, "gbk");
	    								model.setSignStr(signatureString);
	    								String countryString="";
	    								data = null;
	    								String country = refGetConfidantData.getCountry();
	    								data = StringUtil.hexStringToBytes(country);
	    								if(data!=null)
	    									countryString = StringUtil.setBytesToString(data, "gbk");
	    								model.setCountry(countryString);
	    								String provinceString="";
	    								data = null;
	    								String province = refGetConfidantData.getProvince();
	    								data = StringUtil.hexStringToBytes(province);
	    								if(data!=null)
	    									provinceString = StringUtil.setBytesToString(data, "gbk");
	    								model.setProvince(provinceString);
	    								String cityString="";
	    								data = null;
	    								String city = refGetConfidantData.getCity();
	    								data = StringUtil.hexStringToBytes(city);
	    								if(data!=null)
	    									cityString = StringUtil.setBytesToString(data, "gbk");
	    								model.setCity(cityString);
	    								// The header image and mobile number are stored as
	    								// received, without hex decoding; null becomes "".
	    								if(refGetConfidantData.getHeaderImg()!=null)
	    									model.setHeadUrl(refGetConfidantData.getHeaderImg());
	    								else
	    									model.setHeadUrl("");
	    								String sexString="";
	    								data = null;
	    								String sex = refGetConfidantData.getSex();
	    								data = StringUtil.hexStringToBytes(sex);
	    								if(data!=null)
	    									sexString = StringUtil.setBytesToString(data, "gbk");
	    								model.setSex(sexString);
	    								String toCodeUrlString = "";
	    								data = null;
	    								String toCodeUrl = refGetConfidantData.getTdCodeUrl();
	    								data = StringUtil.hexStringToBytes(toCodeUrl);
	    								if(data!=null)
	    									toCodeUrlString = StringUtil.setBytesToString(data, "gbk");
	    								model.setToCodeUrl(toCodeUrlString);
	    								String mobileString = "";
	    								if(refGetConfidantData.getMobile() != null)
	    									mobileString = refGetConfidantData.getMobile();
	    								model.setMobile(mobileString);
	    								model.setCurrentUser(_global.GetCurrentAccount());
	    								PersonalDBManager.AddOrUpdateConfidant(mcontext, model);
	    	    					}
	    	    					if (sendRet != 0) {
	    	    						break;
	    	    					}
        						}
    						}
    					}
    				}
    			}
    		}
    		// Cleanup runs once, after all the connects made above.
    		_networkJni.briefChatCleanup();
    		// A non-zero connect or send code reports failure; objString holds the error
    		// description when one was built.
    		if(connetRet != 0 || sendRet != 0)
    		{
    			sendHandlerMsg(_handler, 2, objString);
    		}
    		else
    		{
    				objString = "获取好友成功";
    				sendHandlerMsg(_handler, 0, objString);
    		}
		}
		
	}
	private class TddPayHandler extends Handler
	{
        @Override
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                case 2: // 获取好友失败
                    break;
                case 0: // 获取好友成功
                	initViews();
                	break;
                default:
                    break;
            }
        }
	}
}
