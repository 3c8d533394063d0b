/*
 * Shows the phone's contacts and marks how each number relates to the current account on the chat
 * server. onCreate starts an asynchronous query of phone-number rows. Its reply builds
 * contactList, assigns sort letters, binds ConatctsAdapter and starts TddPayRunnable on a new
 * thread. That thread sends the numbers to NetworkJNI in batches of 20 and writes each returned
 * state into contactList, which the adapter shares and repaints on the UI thread. Results reach
 * TddPayHandler as message codes: 0 refreshes, 3 shows an error text, 1001 marks a contact as
 * added, and 1004 reports a failed add.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.example.sortlistview.CharacterParser;
import com.telsaren.TddPay.activity.life.example.sortlistview.PinyinComparator;
import com.telsaren.TddPay.activity.life.jx.model.Conatcts;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefAddConfidant;
import com.telsaren.TddPay.nativeJNI.network.RefPhoneConfidantState;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.config.Constant;

public class MyConatctsActivity extends BaseActivity {

	private ListView listView;
	private Context context;
	private ConatctsAdapter adapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private MyAsyncQueryHandler asyncQueryHandler;
	private Map<String, String> contactIdMap = null;
	private List<String> list;
	private TddPayHandler _handler;
	private static final String DIR_NAME = "TddPay/NetworkEncrypt";
	private GlobalVariable _global = null;
	private NetworkJNI _networkJni = null;
	private ProgressDialog _progressDialog;

	/**
	 * Filled once by the query reply and read by the adapter; TddPayRunnable changes contact
	 * states in place from its own thread.
	 */
	List<Conatcts> contactList = null;
	private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.act_myconatctslist);
		setTopText(getString(R.string.contact));
		context = this;
		contactList = new ArrayList<Conatcts>();
		asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// The list (and the handler the comparison reports to) are ready before the phone book's
		// query starts: its reply fills them.
		listView = (ListView) findViewById(R.id.contacts_list);
		_handler = new TddPayHandler();

		// The query reply is delivered through a handler on the main thread, so it cannot run
		// before onCreate returns. By then _global and _networkJni, which the comparison thread
		// uses, are set below.
		init();
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyConatctsActivity.this.finish();
			}
		});

		_global = GlobalVariable.getInstance();
		_networkJni = NetworkJNI.getInstance();
		_networkJni
				.initDBFileDirectory(getStorageDirectory(this, DIR_NAME));
		// Replaces the handler created above; the comparison thread starts later, so its messages
		// go to this instance.
		_handler = new TddPayHandler();
	}

	/**
	 * Prefers external storage when it is mounted, else the app's internal files directory;
	 * "TddPay/NetworkEncrypt" becomes that path under the chosen root. The directory is created if
	 * missing, and null is returned if it still does not exist.
	 */
	public String getStorageDirectory(Context context, String dirName) {
		String path = null;
		File dir = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = new File(Environment.getExternalStorageDirectory(), dirName);

		} else {
			dir = new File(context.getApplicationContext().getFilesDir()
					.getPath(), dirName);
		}

		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (dir.exists()) {
			path = dir.getPath();
		}
		return path;
	}
	public void sendHandlerEmptyMsg(Handler _handler,int  what)
	{
		_handler.sendEmptyMessage(what);
	}
	public void sendHandlerMsg(Handler _handler,int  what,Object  obj){
		// obtainMessage takes a message from the shared pool already targeted at the given
		// handler, so sendMessage delivers it on that handler's thread.
		Message _handlerMsg =  _handler.obtainMessage();
		_handlerMsg.what =what;
		_handlerMsg.obj =obj;
		_handler.sendMessage(_handlerMsg);
	}

	private void init() {
		// The phone data table has one row per phone number, so a contact with two numbers yields
		// two rows.
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = { ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY };
		// Token 0 and a null cookie are passed through unused. Rows come sorted by the localized
		// sort key, which fixes the order shown in the list.
		asyncQueryHandler.startQuery(0, null, uri, projection, null, null,
				"sort_key COLLATE LOCALIZED asc");
	}

	private class MyAsyncQueryHandler extends AsyncQueryHandler {
		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// A null or empty cursor leaves contactList empty, so no adapter is set and no
			// comparison thread starts.
			if (cursor != null && cursor.getCount() > 0) {
				contactIdMap = new HashMap<String, String>();
				list = new ArrayList<String>();
				cursor.moveToFirst();

				for (int i = 0; i < cursor.getCount(); i++) {
					// Columns are read by their index in the projection: 1 name, 2 number, 3 sort
					// key, 4 contact id, 5 photo id, 6 lookup key.
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					String sortKey = cursor.getString(3);
					int contactId = cursor.getInt(4);
					Long photoId = cursor.getLong(5);
					String lookUpKey = cursor.getString(6);
					if (contactIdMap.containsKey(contactId)) {
						// 无操作
					} else {
						// 创建联系人对象
						list.add(number);
						// Keyed by name, so a later row with the same name replaces the number
						// stored here.
						contactIdMap.put(name, number);
						Conatcts conatcts = new Conatcts();
						conatcts.setAccountName(name);
						conatcts.setPhoneNum(number);
						// State 0 hides both the "already added" label and the button until the
						// server comparison sets 1, 2 or 3.
						conatcts.setState(0);
						contactList.add(conatcts);
					}
				}
				if (contactList.size() > 0) {
					filledData(contactList);
					adapter = new ConatctsAdapter(contactList);
					listView.setAdapter(adapter);

					// The comparison runs on a new thread; its results come back through
					// runOnUiThread and _handler.
					Thread tddpayThread = new Thread(new TddPayRunnable());
					tddpayThread.start();

				}

			}
			// The cursor is closed after the superclass call on every path, the empty case
			// included.
			super.onQueryComplete(token, cookie, cursor);
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Binds contacts to rows and shows a letter header above the first row of each sort letter. It
	 * holds the same list object as contactList, so state changes made elsewhere appear on the
	 * next refresh.
	 */
	public class ConatctsAdapter extends BaseAdapter implements SectionIndexer {
		public List<Conatcts> list = null;

		public ConatctsAdapter(List<Conatcts> list) {
			this.list = list;
		}

		/**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * 
		 * @param list
		 */
		public void updateListView(List<Conatcts> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup arg2) {
			final Conatcts mContent = list.get(position);
			ViewHolder viewHolder = null;
			// Rows are recycled: a view is inflated only when none is passed in, and the
			// ViewHolder tag spares repeated findViewById calls.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.contacts_item, null);
				viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
				viewHolder.accountName = (TextView) view
						.findViewById(R.id.name_tv);
				viewHolder.phoneNum = (TextView) view
						.findViewById(R.id.phone_tv);
				viewHolder.button = (Button) view.findViewById(R.id.button);
				viewHolder.alreadyadd_tv = (TextView) view
						.findViewById(R.id.alreadyadd_tv);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// The section is the character code of the sort letter, so 'B' gives 66, and the
			// header shows only on the first row with that letter. For letters A, A, B at
			// positions 0 to 2, position 2 finds itself as the first 'B' and shows "B"; position 1
			// shows none. This needs equal letters to be adjacent, which here follows the query's
			// sort order.
			int section = getSectionForPosition(position);

			if (position == getPositionForSection(section)) {
				viewHolder.catalog.setVisibility(View.VISIBLE);
				viewHolder.catalog.setText(mContent.getSortLetters());
			} else {
				viewHolder.catalog.setVisibility(View.GONE);
			}

			viewHolder.accountName.setText(mContent.getAccountName());
			viewHolder.phoneNum.setText(mContent.getPhoneNum());
			// Both the label and the button are set on every branch because a recycled view may
			// still show the previous row's state.
			if (mContent.getState() == 1) {
				viewHolder.alreadyadd_tv.setVisibility(View.VISIBLE);
				viewHolder.button.setVisibility(View.GONE);
			} else if (mContent.getState() == 2) {
				viewHolder.alreadyadd_tv.setVisibility(View.GONE);
				viewHolder.button.setVisibility(View.VISIBLE);
				viewHolder.button.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_addphone_selector));
				// The listener is replaced on each bind so a recycled button acts on the contact
				// now shown in this row.
				viewHolder.button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						boolean statusConn=ConnectionUtil.isConn(MyConatctsActivity.this);
						if(!statusConn){
							NewResultDialog dialog = new NewResultDialog(MyConatctsActivity.this,ConnectionUtil.isConn(MyConatctsActivity.this)?NewResultDialog.TYPE_OPERATE_NONETWORD:NewResultDialog.TYPE_OPERATE_FAIL,"详细资料");
							dialog.show();
						}else {
							// The phone number is passed both as "userFirend" and as "name", with
							// confidant index "0" and an empty header image.
							Intent i = new Intent(MyConatctsActivity.this, OtherUserDataActivity.class);
							i.putExtra("userFirend", mContent.getPhoneNum());
							i.putExtra("name", mContent.getPhoneNum());
							i.putExtra("confidantIndex", "0");
							i.putExtra("headerImg", "");
							MyConatctsActivity.this.startActivity(i);
						}
					}

				});
			} else if (mContent.getState() == 3) {
				viewHolder.alreadyadd_tv.setVisibility(View.GONE);
				viewHolder.button.setVisibility(View.VISIBLE);
				viewHolder.button.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_invite_selector));
				viewHolder.button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The smsto: URI opens a messaging app addressed to this number, with a
						// prefilled body that ends with the current account.
						Uri uri = Uri.parse("smsto:" + mContent.getPhoneNum());
						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						String msg = "悦享.让生活遇见惊喜! 海外购、红条购物、游戏社交应有尽有, 推荐你使用。下载地址: http://app.yuexiang.example 记得安装后加我:"+_global.GetCurrentAccount();
						it.putExtra("sms_body", msg);
						startActivity(it);
					}

				});
			} else {
				viewHolder.alreadyadd_tv.setVisibility(View.GONE);
				viewHolder.button.setVisibility(View.GONE);
			}
			return view;

		}

		public int getSectionForPosition(int position) {
			return list.get(position).getSortLetters().charAt(0);
		}

		class ViewHolder {
			TextView catalog;// 索引
			TextView accountName;// 姓名
			TextView phoneNum;// 电话
			Button button;
			TextView alreadyadd_tv;
		}

		/**
		 * Linear scan that returns the first position whose upper-cased sort letter equals the
		 * section code, or -1 when none does.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

		/**
		 * Takes the first character of the trimmed string, upper-cased, and returns it when it is
		 * A to Z, else "#".
		 */
		private String getAlpha(String str) {
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}

		@Override
		public Object[] getSections() {
			return null;
		}
	}

	/**
	 * Each contact's sort letter is the upper-cased first character of its name as converted by
	 * CharacterParser. A converted string starting with "z" gives "Z"; one starting with "1" gives
	 * "#". The list itself is not reordered here.
	 */
	private void filledData(List<Conatcts> date) {
		for (int i = 0; i < date.size(); i++) {
			Conatcts mConatcts = date.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(mConatcts.getAccountName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				mConatcts.setSortLetters(sortString.toUpperCase());
			} else {
				mConatcts.setSortLetters("#");
			}
		}
	}
	/**
	 * Returns null when the package lookup fails.
	 */
	public String getAppVersionNumber() {
		String appVersion = null;
		try {
			PackageInfo packageInfo = MyConatctsActivity.this.getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			appVersion = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersion;
	}
	private class TddPayRunnable implements Runnable {
		public void run() {
			int nRet = 0;
			String appVersion = MyConatctsActivity.this.getAppVersionNumber();
			int index = 0;
			int index2 = 0;
			StringBuilder sBuild = new StringBuilder();
			if (contactList != null) {
				// m runs one step past the last index so the final batch can be sent; index counts
				// numbers gathered and index2 counts batches sent. A batch goes out when index
				// reaches 20, or on the last partial batch, where index2 equals size/20 and index
				// equals size%20. With 45 contacts, batches go out at m = 20 (numbers 0–19), m =
				// 40 (20–39) and m = 45 (40–44).
				for (int m = 0; m <= contactList.size(); m++) {
					String mobilePho = null;
					if (m < contactList.size()) {
						Conatcts mContacts = contactList.get(m);
						mobilePho = mContacts.getPhoneNum();
					}

					// 每满 20 个号码或到最后一批时向服务器比对一次
					if ((index == contactList.size() % 20 && index2 == (contactList
							.size()) / 20) || (index == 20)) {
						// Numbers are joined by ";" with a trailing one, e.g. "111;222;".
						String phone = sBuild.toString() + ";";
						RefPhoneConfidantState refPhoneConfidantStaties = new RefPhoneConfidantState();
						// Each batch opens its own connection to the chat server before asking for
						// states.
						nRet = _networkJni.connectChatServer(URL.getCHAT_IP(),
								3300,
								appVersion,
								_global.GetCurrentAccount(),
								MyConatctsActivity.this.getUUID(),
								2001, Constant.APP_ID);
						// A nonzero return ends the thread with message 3. States from earlier
						// batches stay applied, and the final success message 0 is not sent.
						if (nRet != 0) {
							sendHandlerMsg(_handler, 3,
									_global.GetErrorDescriptionForErrCode("获取联系人时登录聊天服务器", nRet));
							return;
						}
						nRet = _networkJni.phoneConfidantState(
								_global.GetCurrentAccount(), phone,
								refPhoneConfidantStaties);
						if (nRet != 0) {
							sendHandlerMsg(_handler, 3,
									_global.GetErrorDescriptionForErrCode("比对联系人时出错", nRet));
							return;
						}
						System.out.println(refPhoneConfidantStaties);
						if (refPhoneConfidantStaties != null
								&& refPhoneConfidantStaties.GetOutPhone() != null) {
							String[] str = refPhoneConfidantStaties
									.GetOutPhone().split(";");
							int[] outstate = refPhoneConfidantStaties
									.GetOutState();

							// The reply's phone list and state array are matched by index k, so
							// the state array must be at least as long as the phone list. Each
							// state is written to every contact whose number equals that phone.
							for (int k = 0; k < str.length; k++) {
								String outphone = str[k];
								for (int j = 0; j < contactList.size(); j++) {
									Conatcts mContacts = contactList.get(j);
									String localphone = mContacts.getPhoneNum();
									if (outphone.equals(localphone)) {
										contactList.get(j)
												.setState(outstate[k]);

									}
								}

							}
						}
						// The refresh is posted to the UI thread because the adapter's views can
						// only be touched there.
						MyConatctsActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
						// Resetting index and starting a new builder begins the next batch; the
						// current number is then appended as its first entry.
						index = 0;
						sBuild = new StringBuilder();
						index2++;
					}
					if (index == 0) {
						sBuild.append(mobilePho);
					} else {
						sBuild.append(";" + mobilePho);
					}
					index++;
				}

				String _handlerObjString = "获取联系人成功";
				sendHandlerMsg(_handler,
						0,
						_handlerObjString);
			}

		}
	}

	/**
	 * Adds one phone number as a friend and reports the outcome by list position. It connects to
	 * the chat server and calls addConfidantAccount. It then sends 1001, 1002 or 1003 from the add
	 * result, or 1004 with an error text on failure. Message 1, sent first, has no case in
	 * TddPayHandler.
	 */
	private class AddFreindsRunnable implements Runnable {
		private Conatcts conatcts;
		private int position;
		public AddFreindsRunnable(Conatcts conatcts, int position) {
			this.conatcts = conatcts;
			this.position = position;

		}

		public void run() {
			sendHandlerEmptyMsg(_handler,
					1);
		
			int nRet = 0;
			String outInfo = "";
			String jniErrStr = "";

			String appVersion = MyConatctsActivity.this.getAppVersionNumber();

			RefAddConfidant refAddConfidant = new RefAddConfidant();
			nRet = _networkJni.connectChatServer(
					URL.getCHAT_IP(),
					3300, appVersion,
					_global.GetCurrentAccount(),
					MyConatctsActivity.this.getUUID(),
					2001, Constant.APP_ID);
			// Positive error codes are negated before lookup, so 5 becomes -5 and
			// GetErrorDescriptionForErrCode gets a negative code.
			if (nRet != 0) {
				if (nRet > 0) {
					nRet = nRet * (-1);
				}
				jniErrStr = "登录聊天服务器otheruserdataactivity";
				outInfo = _global.GetErrorDescriptionForErrCode(jniErrStr,
						nRet);
			} else {
				nRet = _networkJni.addConfidantAccount(
						_global.GetCurrentAccount(),
						conatcts.getPhoneNum(), "addfriend", refAddConfidant);
				if (nRet != 0) {
					if (nRet > 0) {
						nRet = nRet * (-1);
					}
					jniErrStr = "添加好友";
					outInfo = _global.GetErrorDescriptionForErrCode(
							jniErrStr, nRet);
					// A failed add also closes this activity, after which message 1004 is still
					// sent.
					MyConatctsActivity.this.finish();
				}
			}
			if (nRet != 0) {
				sendHandlerMsg(_handler,
						1004, outInfo);
			} else {
				// Only 1001 changes a row, via the handler; 1002 and 1003 reach its default branch
				// and do nothing.
				if (refAddConfidant.GetAddResult() == 1001) {
					sendHandlerMsg(_handler,
							1001, "" + position);
				} else {
					if (refAddConfidant.GetAddResult() == 1002) {
						sendHandlerMsg(_handler,
								1002, "" + position);
					} else {
						sendHandlerMsg(_handler,
								1003, "" + position);
					}
				}
			}
		}

	}
	/**
	 * Created on the main thread in onCreate, so every case runs there and may touch the adapter
	 * and show toasts. It overrides dispatchMessage without calling super, so Runnables posted to
	 * it are not run; only what codes are handled.
	 */
	private class TddPayHandler extends Handler{
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.notifyDataSetChanged();
				break;
			case 1001:
				String position1 = msg.obj.toString();

				// The position travels as a string and is parsed back to index contactList; state
				// 1 shows the "already added" label.
				contactList.get(Integer.parseInt(position1)).setState(1);
				adapter.notifyDataSetChanged();
				break;
			case 1004:
				Toast.makeText(getApplicationContext(), "添加好友失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				String errString = msg.obj.toString();

				Toast.makeText(getApplicationContext(), errString,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
