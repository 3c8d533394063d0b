/*
 * Shows the current account's conversation list, built from the local message database, and
 * handles the actions taken on its rows. Refresh threads, started from onStart, onResume, the
 * "ChatMsg" broadcast receiver and invite clicks, run chatOffline. It groups stored messages by
 * sender and type, orders the groups by last-message time and posts a copy of the rows to
 * `handler`, which swaps them into the adapter's list on the UI thread. Accepting a friend request
 * and entering an invited chest run on worker threads through the native network singleton, and
 * their results come back to `_handler` as numbered messages. The chest path first fetches chest
 * details over HTTP, and the "test" preferences keys waitopen and chestsId carry pending-chest
 * state between invite clicks.
 */
package com.telsaren.TddPay.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.IsAddFrindAceptOrRefuseListener;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.adapter.MessageAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.life.jx.telsaren.AddDialog;
import com.telsaren.TddPay.activity.life.jx.telsaren.ChatMsgActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.ChestWaitOpenActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.ChestsDetailActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.MyFriendActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.SearchLocalActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.SecretChestsActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.SystemMsgActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.chestMessageListActivity;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Jump;
import com.telsaren.TddPay.bean.chestMessage;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefVerificationConfidant;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PromotionFAB;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

@SuppressLint("NewApi") public class FourthFragment extends BaseFragment{

    private final String TAG = getClass().getName();
    private Context mContext;
    private ListView message_list;
    private MessageAdapter adapter;
    private SharedPreferences sp;
    private TextView search_tv;
    /**
     * The list the adapter displays and that the click, context-menu and handler2 code index by
     * position; it is replaced only on the UI thread by `handler`.
     */
    private List<MessageListBean> messageList;
    /**
     * Scratch list that chatOffline empties and refills off the UI thread; only a copy of it is
     * ever handed to messageList.
     */
    private List<MessageListBean> messageListTemp;
    String[] messageIdArray;
    private GlobalVariable _global = null;
    /**
     * Subdirectory handed to getStorageDirectory, whose result becomes the native layer's database
     * directory.
     */
    private final static String DIR_NAME = "TddPay/NetworkEncrypt";
    private ProgressDialog _progressDialog;
    private TddPayHandler _handler;
    /**
     * Account whose friend request is being accepted; acept writes it before starting
     * verificationConfidant, which reads it on its own thread.
     */
    private String verifyAccount;
    private NetworkJNI _networkJni = null;
    private ImageButton tofirend_bt;
    /**
     * Time in ms of the last invite click that passed the 5000 ms throttle in clickgo.
     */
    private long nowLong = 0;
    private String errorType;
    private ImageButton back_btn;
    /**
     * Reassigned for every sender in chatOffline; each instance maps one sender account to that
     * sender's message types.
     */
    private Map<String, List<String>> map;
    /**
     * Invite messages loaded by the latest chatOffline pass; passed to chestMessageListActivity
     * when the chest row is clicked.
     */
    private chestMessage chestMessage;
    /**
     * Floating menu owned by the hosting ContainerActivity; the two promotion overrides below
     * forward to it.
     */
    private PromotionFAB pfab_lifemain_menu;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContext=getActivity();
        super.onCreateView(inflater, container, savedInstanceState);
        setCenterView(R.layout.act_message);
        View contentView=getHoleView();
        setTopText(getString(R.string.msg));
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.contacts);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn_right.setCompoundDrawables(drawable, null, null, null);
        btn_right.setCompoundDrawablePadding(20);
        // Assumes the host activity is a ContainerActivity; any other host fails this cast.
        pfab_lifemain_menu=((ContainerActivity)getActivity()).getPromotionFAB();
        messageList = new ArrayList<MessageListBean>();
        messageListTemp = new ArrayList<MessageListBean>();
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i=new Intent(mContext,MyFriendActivity.class);
                startActivity(i);

            }
        });
        search_tv = (TextView) contentView.findViewById(R.id.search_tv);
        search_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i=new Intent(mContext,SearchLocalActivity.class);
                startActivity(i);

            }
        });
        // The same "SP" preferences file supplies memberNo in getChestsDetail.
        sp = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        _global = GlobalVariable.getInstance();
        _networkJni = NetworkJNI.getInstance();
        // Gives the native network singleton its database directory before any of this fragment's
        // worker threads call into it; the path is null if the directory could not be created.
        _networkJni.initDBFileDirectory(getStorageDirectory(mContext, DIR_NAME));
        message_list=(ListView) contentView.findViewById(R.id.message_list);
        adapter = new MessageAdapter(mContext, messageList);
        message_list.setAdapter(adapter);
        adapter.setAceptOrRefuseListener(new IsAddFrindAceptOrRefuseListener() {
            @Override
            public void acept(int postion) {
                // The field has to be written before the thread starts, because the runnable reads
                // verifyAccount rather than receiving the account as an argument.
                verifyAccount = messageList.get(postion).getSendAccount();
                Thread thread = new Thread(new verificationConfidant());
                thread.start();
                // The sender's stored messages and the row are dropped at once, without waiting
                // for the verification result; that result only drives the dialog and toast in
                // _handler.
                MessageDBManager.DeleteMsg(mContext, "",messageList.get(postion).getSendAccount(),_global.GetCurrentAccount());
                messageList.remove(postion);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickgo(int postion) {
                // Throttles invite clicks: after a click at time t, a click at t+3000 ms is
                // ignored and one at t+5000 ms proceeds. nowLong is updated before the unread
                // lookup, so even a click that finds no unread invite starts a new 5 s window.
                if (System.currentTimeMillis()-nowLong>=5000) {
                    //获取时间
                    nowLong = System.currentTimeMillis();
                    // Only unread ("NO") invite messages from this row's sender are fetched, and
                    // only the first of them is used below.
                    List<MessageModel> unread_invite_list = MessageDBManager.GetAllMsg1(mContext, ((MessageListBean) adapter.getItem(postion)).getSendAccount(), "inviteMessage", "NO",_global.GetCurrentAccount());
                    if (unread_invite_list.isEmpty()) {
                        return;
                    }
                    sendAccount = unread_invite_list.get(0).getsendAccount();
                    HashMap<String, String> updatedata = new HashMap<String, String>();
                    updatedata.put("isread", "YES");
                    // Marks that invite read, then rebuilds the list on another thread so the
                    // row's unread count drops.
                    MessageDBManager.UpdataMsg(mContext, updatedata, unread_invite_list.get(0).getmsgId(), unread_invite_list.get(0).getsendAccount(),_global.GetCurrentAccount());
                    Thread thread = new Thread(new UpdateMessageList());
                    thread.start();
                    inviteChestsId = unread_invite_list.get(0).gettextstr();
                    System.out.println("inviteChestsId===" + inviteChestsId);
                    SharedPreferences sp = mContext.getSharedPreferences("test",
                            Context.MODE_PRIVATE);
                    // The defaults "no" and "null" are the same values _handler writes back when a
                    // chest is already open or missing.
                    String waitopen = sp.getString("waitopen", "no");
                    beforeChestId = sp.getString("chestsId", "null");
                    // Picks which chest to request. With waitopen "no", the invite's chest is used
                    // with type "1001". With waitopen "yes", stored chest A and invited chest B,
                    // the stored chest A is requested with type "1002"; if B equals A it is type
                    // "1001" again.
                    if (waitopen.equals("no")) {
                        inviteType = "1001";
                        chestsId = inviteChestsId;
                    } else {
                        if (beforeChestId.equals(inviteChestsId)) {
                            inviteType = "1001";
                            chestsId = inviteChestsId;
                        } else {
                            inviteType = "1002";
                            chestsId = beforeChestId;
                        }
                    }
                    // This dialog is stopped later by taskCallBack or by _handler, depending on
                    // how the chest request ends.
                    AddDialog.start(mContext);
                    getChestsDetail(chestsId);
                }
            }
        });
        message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                final int index=arg2;
                // A chest row with an unread count other than 1 opens the chest message list with
                // the chestMessage from the last refresh; a count of exactly 1 does nothing here.
                if("CHESTS".equals(((MessageListBean) adapter.getItem(arg2)).getSystemMsgType())){
                    if (((MessageListBean) adapter.getItem(arg2)).getCount()!=1) {
                        ContainerActivity containerActivity=(ContainerActivity)mContext;
                        containerActivity.startToNextActivity(chestMessageListActivity.class,new DataPacket[]{chestMessage});
                    }
                }
                else if("VALIDATION".equals(((MessageListBean) adapter.getItem(index)).getSystemMsgType())){

                }
                else if("SYSTEM".equals(((MessageListBean) adapter.getItem(index)).getSystemMsgType())) {
                    // System rows: the read flag is written off the UI thread, and navigation
                    // waits for it through handler2.
                    Runnable runnable=new Runnable() {

                        @Override
                        public void run() {
                            HashMap<String, String> updatedata=new HashMap<String, String>();
                            updatedata.put("isread", "YES");
                            // An empty message id is passed together with the sender, so the
                            // update is keyed by sender and current account.
                            MessageDBManager.UpdataMsg(mContext, updatedata,"", ((MessageListBean) adapter.getItem(index)).getSendAccount(),_global.GetCurrentAccount());
                            Intent intent=new Intent();
                            // The "ChatMsg" broadcast reaches ChatMsgReceiver while it is
                            // registered (between onStart and onStop) and starts another list
                            // refresh.
                            intent.setAction("ChatMsg");
                            mContext.sendBroadcast(intent);
                            LogHelper.v("TESTMSGRCV", "点击了item,更新了数据库,发送了广播");
                            // The row position travels as the message's what value; handler2 reads
                            // the row again on the UI thread.
                            handler2.sendEmptyMessage(index);
                        }
                    };
                    new Thread(runnable).start();
                }
                else {
                    Runnable runnable=new Runnable() {

                        @Override
                        public void run() {
                            HashMap<String, String> updatedata=new HashMap<String, String>();
                            updatedata.put("isread", "YES");
                            // Ordinary chat rows are marked read through UpdataMsgNew with message
                            // type "Chat" for this sender.
                            MessageDBManager.UpdataMsgNew(mContext, updatedata,"Chat", ((MessageListBean) adapter.getItem(index)).getSendAccount(),_global.GetCurrentAccount());
                            handler2.sendEmptyMessage(index);
                        }
                    };
                    new Thread(runnable).start();
                }

            }
        });
        message_list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu arg0, View arg1,
                    ContextMenu.ContextMenuInfo arg2) {
                // Item ids 0 and 1; onContextItemSelected acts on id 0 and hands every other id to
                // the superclass.
                arg0.add(0, 0, 0, "删除消息");
                arg0.add(0, 1, 0, "取消");
            }
        });
        // Receives the numbered results posted by verificationConfidant and EnterTreasureRunnable.
        _handler = new TddPayHandler();
        return contentView;
    }
    @Override
    protected void onPromotionFabDismiss() {
        pfab_lifemain_menu.dismiss();
    }
    @Override
    protected void onPromotionFabDataResolved(int iconHeight,String key,String iconImgUrl,List<Jump> jumpList) {
        pfab_lifemain_menu.updateView(iconHeight, key, iconImgUrl, jumpList);
    }
    /**
     * Applies a row list built by chatOffline: msg.obj is the snapshot copy, so messageListTemp
     * can be refilled by the next pass without touching the displayed list.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Set back to true so the next onResume starts another refresh.
            isFirstQuery=true;
            List<MessageListBean> snapshot = (List<MessageListBean>) msg.obj;
            // An empty snapshot leaves the previously shown rows in place instead of clearing the
            // screen.
            if (snapshot.size()>0) {
                messageList.clear();
                messageList.addAll(snapshot);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Opens the screen for a clicked row after its read flag has been written; msg.what is the row
     * position.
     */
    Handler handler2=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.d(TAG, "点击消息");
            // The list may have been replaced by a refresh since the click, so a position past the
            // end is ignored.
            if (adapter.getCount()>msg.what) {
                if ("SYSTEM".equals(((MessageListBean) adapter.getItem(msg.what)).getSystemMsgType())) {
                    Intent chatintent = new Intent(mContext,SystemMsgActivity.class);
                    chatintent.putExtra("sendAccount", String.valueOf(((MessageListBean) adapter.getItem(msg.what)).getSendAccount()));
                    startActivity(chatintent);
                }
                else if ("VALIDATION".equals(((MessageListBean) adapter.getItem(msg.what)).getSystemMsgType())) {
                }
                else {
                    Intent chatintent = new Intent(mContext,
                            ChatMsgActivity.class);
                    chatintent.putExtra("confidantIndex",String.valueOf(((MessageListBean) adapter.getItem(msg.what)).getConfidantIndex()));
                    chatintent.putExtra("account", ((MessageListBean) adapter.getItem(msg.what)).getSendAccount());
                    String name=((MessageListBean) adapter.getItem(msg.what)).getName();
                    // A null or empty display name falls back to the sender account as the chat
                    // title.
                    if (name==null||name.equals("")) {
                        chatintent.putExtra("name", ((MessageListBean) adapter.getItem(msg.what)).getSendAccount());
                    }else {
                        chatintent.putExtra("name", ((MessageListBean) adapter.getItem(msg.what)).getName());
                    }
                    chatintent.putExtra("headerImg", ((MessageListBean) adapter.getItem(msg.what)).getHeaderImg());
                    startActivity(chatintent);
                }
            }
        }
    };

    /**
     * Cleared when a refresh thread starts and set again when `handler` applies its result;
     * onResume starts another refresh only while it is true.
     */
    private boolean isFirstQuery = true;
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, TAG+"+ onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, TAG+"+ onDestroy");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(TAG, TAG+"+ onAttach +" + activity.getClass().getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, TAG+"+ onDetach");
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The row's adapter id is converted to a string and parsed back as the position in
        // messageList.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final String id = String.valueOf(info.id);
        switch (item.getItemId()) {
            case 0:
                // Deletes by key according to row kind: chest rows remove the "inviteMessage" rows
                // with an empty sender, system rows use the row's message type, and chat rows use
                // the sender with type "Chat".
                if("CHESTS".equals(messageList.get(Integer.parseInt(id)).getSystemMsgType())){
                    MessageDBManager.DeleteMsgNew(mContext,"" ,"inviteMessage",_global.GetCurrentAccount());
                }
                else if("SYSTEM".equals(messageList.get(Integer.parseInt(id)).getSystemMsgType())){
                    MessageDBManager.DeleteMsgNew(mContext,"" ,messageList.get(Integer.parseInt(id)).getMsgType(),_global.GetCurrentAccount());
                }
                else{
                    MessageDBManager.DeleteMsgNew(mContext,messageList.get(Integer.parseInt(id)).getSendAccount(),"Chat",_global.GetCurrentAccount());
                }
                // The row is removed locally without running chatOffline again.
                messageList.remove(Integer.parseInt(id));
                adapter.notifyDataSetChanged();
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Uses external storage when it is mounted and the app's files directory otherwise, creates
     * the directory if needed and returns its path. The result is null when the directory still
     * does not exist after mkdirs.
     */
    public String getStorageDirectory(Context _context, String _strDirName) {
        String nativePath = null;
        File filesDirFile = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDirectory = Environment.getExternalStorageDirectory();
            filesDirFile = new File(externalDirectory, _strDirName);
        } else {
            filesDirFile = new File(mContext.getFilesDir().getPath(), _strDirName);
        }

        if (filesDirFile != null) {
            if (!filesDirFile.exists()) {
                filesDirFile.mkdirs();
            }

            if (filesDirFile.exists()) {
                nativePath = filesDirFile.getPath();
            }
        }

        return nativePath;
    }
    public void sendHandlerEmptyMsg(Handler _handler, int nMsgType) {
        _handler.sendEmptyMessage(nMsgType);
    }
    /**
     * obtainMessage takes a pooled Message already targeted at this handler; what and obj carry
     * the result code and its payload.
     */
    public void sendHandlerMsg(Handler _handler, int nMsgType, Object objMsg) {
        Message _handlerMsg = _handler.obtainMessage();
        _handlerMsg.what = nMsgType;
        _handlerMsg.obj = objMsg;
        _handler.sendMessage(_handlerMsg);
    }
    /**
     * Returns the installed versionName, or null if the package lookup fails; the worker threads
     * pass it to connectChatServer.
     */
    public String getAppVersionNumber() {
        String strVersionNumer = null;
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            strVersionNumer = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strVersionNumer;
    }
    /**
     * 子类做destroy处理后重写此方法
     */
    protected void destroy() {
    }

    /**
     * Runs the destroy hook when the garbage collector finalizes this fragment.
     */
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }
    /**
     * Rebuilds the conversation rows from the database on a refresh thread. Several refresh
     * threads can be started close together, so the method is synchronized on the fragment and two
     * passes never fill messageListTemp at once.
     */
    public synchronized void chatOffline(){
        // removeAll with the list itself removes every element, leaving it empty.
        int size=messageListTemp.size();
        if (size>0) {
            messageListTemp.removeAll(messageListTemp);
        }
        List<Map<String, List<String>>> listMap = new ArrayList<Map<String,List<String>>>();
        List<List<MessageModel>> msg_list = new ArrayList<List<MessageModel>>();

        // One map per sender holding that sender's message types; listMap keeps them in the same
        // order as sendAccounts.
        List<String> sendAccounts = MessageDBManager.GetSendAccount(mContext,_global.GetCurrentAccount());
        for (int i = 0; i < sendAccounts.size(); i++) {
            map = new HashMap<String, List<String>>();
            List<String> msgTypes = MessageDBManager.GetMsgType(mContext, sendAccounts.get(i));
            map.put(sendAccounts.get(i), msgTypes);
            listMap.add(map);
        }
        //宝箱消息
        chestMessage =new chestMessage();
        // Rebuilt on every pass so the chest list screen gets the invite messages as of the latest
        // refresh.
        List<MessageModel> chestMessageList = MessageDBManager.GetInviteMsg(mContext, "inviteMessage", "ALL",_global.GetCurrentAccount());
        chestMessage.setList(chestMessageList);
        //系统消息与朋友
        for (int i = 0; i < sendAccounts.size(); i++) {
            String sendAccount = sendAccounts.get(i);
            if (!JudgmentLegal.isNull(listMap.size() + "")) {
                // Index i of listMap matches index i of sendAccounts because both were filled in
                // the same loop.
                List<String> msgTypes = listMap.get(i).get(sendAccount);
                for (int j = 0; j < msgTypes.size(); j++) {
                    // Each group is one sender and one message type; empty groups are dropped, and
                    // later steps treat a group's last element as its latest message.
                    List<MessageModel> list = MessageDBManager.GetAllMsg1(mContext, sendAccount, msgTypes.get(j), "ALL",_global.GetCurrentAccount());
                    if (list.size()!=0) {
                        msg_list.add(list);
                    }
                }
            }
        }


        // Reorders the groups by the creation time of their last message in epoch seconds, with an
        // unparseable time counting as 0. For each i, the time read for position i is compared
        // with every position j, and the two are swapped when it is later. For times [100, 200]:
        // the i=0 pass swaps nothing, and the i=1 pass swaps positions 0 and 1, giving [200, 100]
        // with the newest first.
        for (int i = 0; i < msg_list.size(); i++) {
            List<MessageModel> fir_list = msg_list.get(i);
            MessageModel fir_model = fir_list.get(fir_list.size() - 1);
            String fir_time_str = fir_model.getmsgCreateTime();
            fir_time_str = date2TimeStamp(fir_time_str, "yyyy-MM-dd HH:mm:ss");
            int fir_time_int = 0;
            if (!fir_time_str.equals("")) {
                fir_time_int = Integer.parseInt(fir_time_str);
            }

            for (int j = 0; j < msg_list.size(); j++) {
                List<MessageModel> sec_list = msg_list.get(j);
                MessageModel sec_model = sec_list.get(sec_list.size() - 1);
                String sec_time_str = sec_model.getmsgCreateTime();
                sec_time_str = date2TimeStamp(sec_time_str, "yyyy-MM-dd HH:mm:ss");
                int sec_time_int = 0;
                if (!sec_time_str.equals("")) {
                    sec_time_int = Integer.parseInt(sec_time_str);
                }
                if (fir_time_int > sec_time_int) {
                    Collections.swap(msg_list, i, j);
                }
            }
        }
        //遍历插入
        int isFristSelect=1;
        for (int i = 0; i < msg_list.size(); i++) {
            List<MessageModel> list = msg_list.get(i);
            MessageModel model = list.get(list.size() - 1);

            String time = "";
            List<MessageModel> listTemp = new ArrayList<MessageModel>();

            MessageListBean listbean=new MessageListBean();


            if ("inviteMessage".equals(model.getmsgType())) {
                if (isFristSelect==1) {
                    isFristSelect++;

                    //显示未读消息数量
                    List<MessageModel> unread_list = MessageDBManager.GetAllMsg1(mContext, "", model.getmsgType(), "NO",model.getrecvAccount());
                    // The chest row's count comes from unread invite messages fetched with an
                    // empty sender account for this group's receiving account.
                    listbean.setCount(unread_list.size());
                    // With exactly one unread invite the row shows that invite's sender; otherwise
                    // it shows the sender of this group's last message.
                    if(unread_list.size()==1){
                        List<MessageModel> unread_invite_list = MessageDBManager.GetAllMsg1(mContext, "", "inviteMessage", "NO",_global.GetCurrentAccount());
                        if(unread_invite_list.size()>0){
                            listbean.setSendAccount(unread_invite_list.get(0).getsendAccount());
                            // A remark that is null, empty or equal to "无" falls back to the name;
                            // the chat rows below check only null and empty.
                            listbean.setName((unread_invite_list.get(0).getremark() == null||"".equals(unread_invite_list.get(0).getremark())||"无".equals(unread_invite_list.get(0).getremark())) ? unread_invite_list.get(0).getname() : unread_invite_list.get(0).getremark());
                        }
                    }
                    else{
                        listbean.setSendAccount(model.getsendAccount());
                        listbean.setName((model.getremark() == null||"".equals(model.getremark())||"无".equals(model.getremark())) ? model.getname() : model.getremark());
                    }
                    // Stores a display label (clock time, yesterday label, weekday or date), not
                    // the raw timestamp.
                    time=formatDateTime(model.getmsgCreateTime());
                    System.out.println("time:"+time);
                    listbean.setMsgCreateTime(time);
                    listbean.setSystemMsgType("CHESTS");
                    // Chest rows carry no header image, so the adapter gets null here.
                    listbean.setHeaderImg(null);
                    messageListTemp.add(listbean);
                }
                else{
                    isFristSelect++;
                }
            }
            else {
                //查询有几条未读消息
                listbean.setCount(MessageDBManager.GetAllMsg1(mContext, model.getsendAccount(), model.getmsgType(), "NO",model.getrecvAccount()).size());
                listbean.setSendAccount(model.getsendAccount());
                time=formatDateTime(model.getmsgCreateTime());
                System.out.println("time:"+time);
                listbean.setMsgCreateTime(time);
                listbean.setName((model.getremark() == null||"".equals(model.getremark())) ? model.getname() : model.getremark());
                // The preview text depends on the message's type: text is shown as is, image and
                // voice get bracketed placeholders, and system, chest and validation messages also
                // set the row kind used by the click and delete handlers.
                if (model.gettype().equals("TEXT")) {
                    listbean.setSignature(model.gettextstr());
                }
                else if(model.gettype().equals("IMAGE")) {
                    listbean.setSignature("[图片]");
                }
                else if(model.gettype().equals("VOICE")) {
                    listbean.setSignature("[语音]");
                }
                else if ("SYSTEM".equals(model.gettype())) {
                    // A system message shows its voice field as preview text when that field is
                    // non-empty, and a fixed notice otherwise.
                    if(!JudgmentLegal.isNull(model.getvoice()))
                    {
                    listbean.setSignature(model.getvoice());
                    }
                    else
                        listbean.setSignature("你有一条新消息");
                    listbean.setSystemMsgType("SYSTEM");
                    // The message type is kept on system rows so the context menu can delete by
                    // type.
                    listbean.setMsgType(model.getmsgType());
                }
                else if("CHESTS".equals(model.gettype())){
                    listbean.setSystemMsgType("CHESTS");
                }
                else if(model.gettype().equals("VALIDATION")){
                    listbean.setSignature(model.gettextstr());
                    listbean.setSystemMsgType("VALIDATION");
                }
                if ("CHESTS".equals(model.gettype())) {
                    listbean.setHeaderImg(null);
                }
                else{
                    listbean.setHeaderImg(model.getheader());
                }
                messageListTemp.add(listbean);
            }

        }
        // The what value -1 is not read. The handler swaps in a copy of the rebuilt list on the UI
        // thread.
        handler.sendMessage(handler.obtainMessage(-1, new ArrayList<MessageListBean>(messageListTemp)));
    }
    //时间转换
    private static String formatDateTime(String time) {
        // Turns a stored timestamp into a list label; null or empty input gives "" before any
        // parsing.
        if (time == null || "".equals(time)) {
            return "";
        }
        // parse(String) reads from the start and stops after the minutes, so a trailing ":ss" or
        // fraction in the stored time does not cause a failure.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar current = Calendar.getInstance();
        // 今天零点零分零秒
        Calendar today = Calendar.getInstance();
        today.set(Calendar.YEAR, current.get(Calendar.YEAR));
        today.set(Calendar.MONTH, current.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // 昨天
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        yesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        yesterday.set(Calendar.DAY_OF_MONTH,
                current.get(Calendar.DAY_OF_MONTH) - 1);
        yesterday.set(Calendar.HOUR_OF_DAY, 00);
        yesterday.set(Calendar.MINUTE, 00);
        yesterday.set(Calendar.SECOND, 00);

        Calendar beforYesterday = Calendar.getInstance();
        beforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        beforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        beforYesterday.set(Calendar.DAY_OF_MONTH,
                current.get(Calendar.DAY_OF_MONTH) - 2);
        beforYesterday.set(Calendar.HOUR_OF_DAY, 00);
        beforYesterday.set(Calendar.MINUTE, 00);
        beforYesterday.set(Calendar.SECOND, 00);
        Calendar fourBeforYesterday = Calendar.getInstance();
        fourBeforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        fourBeforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        fourBeforYesterday.set(Calendar.DAY_OF_MONTH,
                current.get(Calendar.DAY_OF_MONTH) - 3);
        fourBeforYesterday.set(Calendar.HOUR_OF_DAY, 00);
        fourBeforYesterday.set(Calendar.MINUTE, 00);
        fourBeforYesterday.set(Calendar.SECOND, 00);

        Calendar fiveBeforYesterday = Calendar.getInstance();
        fiveBeforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        fiveBeforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        fiveBeforYesterday.set(Calendar.DAY_OF_MONTH,
                current.get(Calendar.DAY_OF_MONTH) - 4);
        fiveBeforYesterday.set(Calendar.HOUR_OF_DAY, 00);
        fiveBeforYesterday.set(Calendar.MINUTE, 00);
        fiveBeforYesterday.set(Calendar.SECOND, 00);
        Calendar sixBeforYesterday = Calendar.getInstance();
        sixBeforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        sixBeforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        sixBeforYesterday.set(Calendar.DAY_OF_MONTH,
                current.get(Calendar.DAY_OF_MONTH) - 5);
        sixBeforYesterday.set(Calendar.HOUR_OF_DAY, 00);
        sixBeforYesterday.set(Calendar.MINUTE, 00);
        sixBeforYesterday.set(Calendar.SECOND, 00);

        Calendar sevenBeforYesterday = Calendar.getInstance();
        sevenBeforYesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        sevenBeforYesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        sevenBeforYesterday.set(Calendar.DAY_OF_MONTH,
                current.get(Calendar.DAY_OF_MONTH) - 6);
        sevenBeforYesterday.set(Calendar.HOUR_OF_DAY, 00);
        sevenBeforYesterday.set(Calendar.MINUTE, 00);
        sevenBeforYesterday.set(Calendar.SECOND, 00);
        String timeFormatText = "";
        // current is reused to hold the parsed message time for the comparisons below.
        current.setTime(date);

        if (current.after(today)) {
            // A message from today shows its time of day from the raw string with any fraction cut
            // off, e.g. a time part of "09:05:30.0" becomes "09:05:30".
            timeFormatText = time.split(" ")[1].split("\\.")[0];
        } else if (current.before(today) && current.after(yesterday)) {
            // Since yesterday's midnight: a fixed yesterday label with a trailing space.
            timeFormatText = "昨天 ";
        } else if (current.before(yesterday) && current.after(beforYesterday)){
            // Two to six days back show the weekday name; each branch covers one day between
            // neighbouring midnight boundaries.
            timeFormatText = getWeek(date);
        }else if (current.before(beforYesterday) && current.after(fourBeforYesterday)){
            timeFormatText = getWeek(date);
        }else if (current.before(fourBeforYesterday) && current.after(fiveBeforYesterday)){
            timeFormatText = getWeek(date);
        }else if (current.before(fiveBeforYesterday) && current.after(sixBeforYesterday)){
            timeFormatText = getWeek(date);
        }else if (current.before(sixBeforYesterday) && current.after(sevenBeforYesterday)){
            timeFormatText = getWeek(date);
        }
        else {
            // Anything older shows only the date part of the raw string.
            timeFormatText = time.split(" ")[0];
        }
        return timeFormatText;
    }
    /**
     * Full weekday name in the device's default locale ("EEEE").
     */
    public static String getWeek(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String week = sdf.format(date);
        return week;
    }
    /*
     * 日期字符串转换为秒级时间戳
     */
    @SuppressLint("SimpleDateFormat")
    public static String date2TimeStamp(String date_str, String format) {
        // Parses the date string with the given pattern and returns its epoch milliseconds divided
        // by 1000 as a string, so 1234567 ms becomes "1234". Any exception, including a null or
        // non-matching string, returns "", which chatOffline treats as time 0.
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime()/1000);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    //获取邀请宝箱详情
    AccountRequestBean requestBean;
    /**
     * inviteType, chestsId, beforeChestId and inviteChestsId are chosen in clickgo; tresureStyle
     * is set in taskCallBack. _handler reads them when the chest entry result arrives, so a new
     * click overwrites them for every later step of the flow.
     */
    private String inviteType;
    private String chestsId;
    private String beforeChestId;
    private String inviteChestsId;
    private String sendAccount;
    private String tresureStyle;
    /**
     * Posts the chest detail request. REQ_findChestsItem routes the reply to its case in
     * taskCallBack. memberNo falls back to "none" when it is not stored, and reqTime is the current
     * time in ms.
     */
    public void getChestsDetail(String chestsId) {
        // task and params are inherited fields, reassigned on every request.
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        requestBean.setReqCode("shopMall1022");
        SharedPreferences sp=mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", "none"));
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());
        FindChestsItemRequest findChestsItem=new FindChestsItemRequest();
        findChestsItem.setChestsId(chestsId);
        requestBean.setReqParam(findChestsItem);
        // The same serialized request is both the "encryptionParam" form field and the third
        // argument of post.
        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
        task.post(params, Constans.findChestsItem, JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_findChestsItem);
    }
    @Override
    public void taskCallBack(String jsonObject, int type) {
        // A null or "error" reply stops the progress dialog and ends handling before any type
        // check.
        if (jsonObject == null || jsonObject.equals("error")) {
            AddDialog.stop();
            return;
        }
        // canelDialog runs for every request type except 33.
        if (type!=33) {
            canelDialog();
        }
        switch (type) {
            case Constans.REQ_findChestsItem:
                // An empty reply also counts as a failed request.
                if(jsonObject.equals("error") || jsonObject.equals("")){
                    AddDialog.stop();
                    Toast.makeText(mContext, "网络请求失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                FindChestsItemVo res4 = (FindChestsItemVo) ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
                if (res4 == null) {
                    AddDialog.stop();
                    ToastUtil.Show("获取宝箱详情失败！", mContext);
                    return;
                } else if ("551001".equals(res4.getOutParam().getReqCode())) {
                    if (res4.getOutParam().getLife().getLifeList().size()>0) {
                        Intent i = null;
                        if (res4.getOutParam().getLife().getLifeList().size()>0) {
                            // Saved for _handler, which parses it as an int extra for
                            // ChestWaitOpenActivity.
                            tresureStyle=res4.getOutParam().getLife().getLifeList().get(0).getChestsStyleId();
                            // An isDream of "1001" leads either to the chest detail screen or to
                            // entering the chest, "1002" opens the secret chest screen, and any
                            // other value matches no branch.
                            if (res4.getOutParam().getLife().getLifeList().get(0).getIsDream().equals("1001")) {
                                // When the chest's treasure member is the current account, the raw
                                // JSON reply goes straight to ChestsDetailActivity and the host
                                // activity is finished; otherwise the chest is entered through the
                                // native layer on a worker thread.
                                if (res4.getOutParam().getLife().getLifeList().get(0).getTreasureMemberNo().equals(_global.GetCurrentAccount())) {
                                    AddDialog.stop();
                                    Intent intent = new Intent(mContext, ChestsDetailActivity.class);
                                    intent.putExtra("findChestsItem", jsonObject);
                                    intent.putExtra("isjust", "0");
                                    intent.putExtra("isshowtk", true);
                                    startActivity(intent);
                                    ((Activity) mContext).finish();
                                } else {
                                    Thread thread = new Thread(new EnterTreasureRunnable());
                                    thread.start();
                                }
                            } else if (res4.getOutParam().getLife().getLifeList().get(0).getIsDream().equals("1002")) {
                                i = new Intent(mContext, SecretChestsActivity.class);
                                i.putExtra("chestsId",res4.getOutParam().getLife().getLifeList().get(0).getChestsId());
                                i.putExtra("CurrentAccount", _global.GetCurrentAccount());
                                i.putExtra("tresureStyle",tresureStyle);
                                i.putExtra("isDream", "1002");
                                startActivity(i);
                            }
                        }
                    } else {
                        AddDialog.stop();
                        Toast.makeText(mContext, "请求数据失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AddDialog.stop();
                    Toast.makeText(mContext, res4.getOutParam().getReqBak(),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so broadcasts refresh the
        // list only while the fragment is started.
        filter = new IntentFilter("ChatMsg");
        receiver = new ChatMsgReceiver();
        mContext.registerReceiver(receiver, filter);
        // Refreshes the list every time the fragment starts, regardless of isFirstQuery.
        Thread thread = new Thread(new UpdateMessageList());
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstQuery == true) {
            Thread thread = new Thread(new UpdateMessageList());
            thread.start();
        }
        GlobalVariable.getInstance().Setnowactivity("PagerActivity");
    }

    /**
     * Each "ChatMsg" broadcast starts a new refresh thread; chatOffline's lock serializes them.
     */
    class ChatMsgReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            Thread thread = new Thread(new UpdateMessageList());
            thread.start();

        }
    }
    class UpdateMessageList implements Runnable {
        public void run() {
            // Cleared before the rebuild; `handler` sets it again when the result is applied.
            isFirstQuery = false;
            chatOffline();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if (receiver != null) {
            // The receiver is created in onStart, so it is non-null whenever onStop follows
            // onStart.
            mContext.unregisterReceiver(receiver);
        }
        filter = null;
    }
    ChatMsgReceiver receiver;
    IntentFilter filter;
    private RefEnterTreasure refEnterTreasure;
    /**
     * Connects to the chat server and asks the native layer to enter chestsId for the current
     * account. Only enterTreasure's return code decides the outcome, since it replaces the connect
     * result.
     */
    private class EnterTreasureRunnable implements Runnable {
        @Override
        public void run() {
            String _handlerObjString = "EnterTreasure";
            String strVersionNO = null;
            int iUserID = 2001;
            strVersionNO = getAppVersionNumber();
            int nRet = _networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP,3300,strVersionNO,_global.GetCurrentAccount(),getUUID(),iUserID, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
            RefEnterTreasure refEnterTreasure=new RefEnterTreasure();
            nRet=_networkJni.enterTreasure(_global.GetCurrentAccount(), chestsId, refEnterTreasure);
            // Positive codes are negated so every failure is handled as a negative value.
            if (nRet != 0) {
                if (nRet > 0) {
                    nRet *= -1;
                }
                // A failure is reported only when JudgeIsLoginAgain returns false and the code is
                // not -1397; otherwise nothing is posted.
                if (!_networkJni.JudgeIsLoginAgain()&&(nRet!=-1397)) {
                    // The "EnterTreasure" marker lets _handler's error case tell this failure
                    // apart from verification errors.
                    sendHandlerMsg(_handler, 2, _handlerObjString);
                    _networkJni.briefChatCleanup();
                }
            } else {
                // Success hands the filled result object to _handler under what 32 for navigation
                // on the UI thread.
                sendHandlerMsg(_handler, 32, refEnterTreasure);
                _networkJni.briefChatCleanup();
            }
        }
    }
    /**
     * Accepts verifyAccount's friend request through the native layer and reports the outcome to
     * _handler as what 0 (success) or what 2 (error text).
     */
    private class verificationConfidant implements Runnable {
        @Override
        public void run() {
            String _handlerObjString = "";
            // Shows the loading dialog on the UI thread before the blocking network calls start.
            sendHandlerEmptyMsg(_handler, 1);
            String strVersionNO = null; // 版本信息
            int iUserID = 2001;
            int nRet = 0;
            strVersionNO = getAppVersionNumber();
            RefVerificationConfidant refVerificationConfidant=new RefVerificationConfidant();
            nRet = _networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP, 3300,strVersionNO, _global.GetCurrentAccount(), getUUID(), iUserID, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
            if (nRet != 0) {
                if (nRet > 0) {
                    nRet *= -1;
                }
                // This description is replaced below, because any nonzero code is described again
                // with an empty label.
                _handlerObjString = _global.GetErrorDescriptionForErrCode("登录聊天服务器", nRet);
            }
            else {
                // 验证好友操作
                nRet = _networkJni.verificationConfidant(_global.GetCurrentAccount(),verifyAccount,refVerificationConfidant);
                if (nRet != 0) {
                    if (nRet > 0) {
                        nRet *= -1;
                    }
                }
            }

            // Every nonzero code, whether from the connect or the verification step, ends as an
            // error toast.
            if (nRet != 0) {
                _handlerObjString = _global.GetErrorDescriptionForErrCode("", nRet);
                sendHandlerMsg(_handler, 2, _handlerObjString);
            } else {
                sendHandlerMsg(_handler, 0, "验证好友成功");
            }
        }
    }
    private class TddPayHandler extends Handler {
        /**
         * Overrides dispatchMessage, so every message sent to this handler goes straight into this
         * switch by its what value.
         */
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case 0: // 验证好友返回数据
                DialogUtil.dismissDialog();
                String _resultString = null;
                _resultString = msg.obj.toString();
                // A successful verification dismisses the loading dialog and redraws the list,
                // whose row acept already removed.
                adapter.notifyDataSetChanged();
                break;
            case 1: // 显示请求对话框
                DialogUtil.showLoadingDialogWithTextDownLogin(mContext, "验证请求中...", "");
                break;
            case 2: // 错误提示信息
                String errString = msg.obj.toString();
                // The chest flow's marker string stops the chest dialog and shows a fixed message;
                // any other text is a verification error from verificationConfidant.
                if (errString.equals("EnterTreasure")) {
                    AddDialog.stop();
                    Toast.makeText(mContext, "进入宝箱失败", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtil.dismissDialog();
                    Toast.makeText(mContext,errString,Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: // 提示信息
                String errString2 = msg.obj.toString();
                Toast.makeText(mContext,errString2,Toast.LENGTH_SHORT).show();
                break;
            case 32: // 进入宝箱返回数据
                // The field keeps the latest result; the local object built in
                // EnterTreasureRunnable is what arrives here.
                refEnterTreasure = (RefEnterTreasure) msg.obj;
                //进入宝箱失败
                if (refEnterTreasure==null) {
                    AddDialog.stop();
                    Toast.makeText(mContext, "进入宝箱失败", Toast.LENGTH_SHORT).show();
                }
                //进入正常宝箱
                else if (refEnterTreasure.GetOutTreasureState()==1001) {
                    // A state of 1001 still counts as a failure when the returned chest id is null
                    // or empty.
                    if ((refEnterTreasure.GetOutTreasureId() == null || refEnterTreasure.GetOutTreasureId().equals("")) || refEnterTreasure.GetOutTreasureId().length() <= 0) {
                        AddDialog.stop();
                        Toast.makeText(mContext, "进入宝箱失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // Records the entered chest as pending; the next invite click in clickgo
                        // reads these keys to choose inviteType and chestsId.
                        SharedPreferences sp = mContext.getSharedPreferences("test", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("waitopen", "yes");
                        editor.putString("chestsId",refEnterTreasure.GetOutTreasureId());
                        editor.commit();
                        AddDialog.stop();
                        Intent intent = new Intent(mContext, ChestWaitOpenActivity.class);
                        Bundle bundle= new Bundle();
                        bundle.putSerializable("RefEnterTreasure", refEnterTreasure);
                        // Parses the style id saved in taskCallBack from the chest detail reply.
                        intent.putExtra("tresureStyle",Integer.parseInt(tresureStyle));
                        intent.putExtra("inviteType", inviteType);
                        intent.putExtra("sendAccount", sendAccount);
                        intent.putExtra("inviteChestsId", inviteChestsId);
                        intent.putExtras(bundle);
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                }
                else if (refEnterTreasure.GetOutTreasureState()==1002) {
                    AddDialog.stop();
                    Toast.makeText(mContext, "宝箱已被开启", Toast.LENGTH_SHORT).show();
                    // Resets the keys to the same "no" and "null" defaults clickgo uses, so the
                    // next invite is handled as having no pending chest.
                    SharedPreferences sp = mContext.getSharedPreferences("test", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("waitopen", "no");
                    editor.putString("chestsId","null");
                    editor.commit();
                }
                else if (refEnterTreasure.GetOutTreasureState()==1003) {
                    AddDialog.stop();
                    Toast.makeText(mContext, "当前宝箱不存在", Toast.LENGTH_SHORT).show();
                    SharedPreferences sp = mContext.getSharedPreferences("test", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("waitopen", "no");
                    editor.putString("chestsId","null");
                    editor.commit();
                }
                //进入宝箱失败
                else{
                    Toast.makeText(mContext, "进入宝箱失败", Toast.LENGTH_SHORT).show();
                    AddDialog.stop();
                }
                break;
            default:
                break;
            }

        }

    }

}
