/*
 * Shows a user's profile, edits it, reports the user and sets a friend remark, keeping a local
 * Personal table in step with server replies. Each request subscribes the shared observer, and
 * onSuccess dispatches on the method name. A profile reply is inserted or updated locally, and a
 * report-type reply opens a selection dialog whose pick sends the report. A remark reply rewrites
 * the friend and message tables. The constructor also prepares NetworkJNI with a storage directory
 * and a Handler that turns message codes into dialogs, toasts and view changes, and onDestroy
 * closes the database, so no database call should follow it.
 */
package com.telsaren.TddPay.presenter.common.profile;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.telsaren.DBManager;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.common.util.DialogInterface;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.iview.common.profile.IUserInfoView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.request.ReqFindFriendDes;
import com.telsaren.TddPay.mobile.bean.json.request.ReqReportMemberNo;
import com.telsaren.TddPay.mobile.bean.json.request.ReqSetRemark;
import com.telsaren.TddPay.mobile.bean.json.request.ReqUpdateFriend;
import com.telsaren.TddPay.mobile.bean.json.response.FindFriendDes;
import com.telsaren.TddPay.mobile.bean.json.response.FindReportType;
import com.telsaren.TddPay.mobile.bean.json.response.RespFindFriendDes;
import com.telsaren.TddPay.mobile.bean.json.response.RespFindReportType;
import com.telsaren.TddPay.model.common.profile.UserInfoDataModel;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSearchAccount;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.dialog.NormalSelectionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

/**
 * 类描述：用户信息presenter
 */
public class UserInfoPresenter extends BasePresenter {

    private Subscription sub_findFriendDes;
    private Subscription sub_updateFriend;
    private Subscription sub_findReportType;
    private Subscription sub_reportMemberNo;
    private Subscription sub_SetRemark;
    /**
     * When true, the next requestFindFriendDes sends nothing and clears the flag; it is read and
     * written only through the synchronized accessors.
     */
    private boolean isIntercept = false;
    private final Activity activity;
    private final IUserInfoView iView;
    private final UserInfoDataModel  model;

    public FindFriendDes findFriendDes;
    /**
     * Profile to load; when null, requestFindFriendDes loads the current account instead. It is
     * also the target of report and remark requests.
     */
    public String userFirend; // 好友id

    /**
     * Edit request sent unchanged by requestUpdateFriend, so callers fill its fields before
     * calling.
     */
    public ReqUpdateFriend reqBean;
    public String confidantIndex;
    public String headerImg;    //头像

    public String message;
    public String confidantname;
    /**
     * Read by the remark reply handler to update the local tables, separately from the text passed
     * to requestSetRemark.
     */
    public String remark;
    public UserInfoPresenter(Activity activity, IUserInfoView view) {
        this.activity = activity;
        this.iView = view;
        model = new UserInfoDataModel();
        regModel(model);
        dbManager = new DBManager(ApplicationContext.getContext());
        // Starts with all twelve fields set to empty strings.
        reqBean = new ReqUpdateFriend("", "", "",
                "", "", "",
                "", "", "",
                "", "", "");
        _networkJni = NetworkJNI.getInstance();
        // getStorageDirectory can return null if the directory cannot be created, and that value
        // is passed on to the native layer as is.
        String networkDbDirPath = getStorageDirectory(activity,DIR_NAME);
        _networkJni.initDBFileDirectory(networkDbDirPath);
        // Created without a Looper argument, so it binds to the constructing thread's Looper and
        // its messages are handled on that thread.
        _handler = new TddPayHandler();
    }

    public void requestFindFriendDes() {
        // The loading page is shown even when the request is then skipped.
        iView.setPageLoading();
        if (isIntercept()) { // 拦截
            // Consumes the one-shot interception set by interceptGetMyAuthInfoOnce, so the
            // following call goes through.
            setIntercept(false);
        } else { // 不拦截，可以访问
            ReqFindFriendDes reqBean = null;
            if (userFirend != null) {
                reqBean = new ReqFindFriendDes(userFirend);
            } else {
                reqBean = new ReqFindFriendDes(UserManager.getUser().getCurrentAccount());
            }
            sub_findFriendDes = model.requestFindFriendDes(reqBean).subscribe(observer);
        }
    }


    /**
     * 修改用户信息
     */
    public void requestUpdateFriend() {
        // Sends reqBean exactly as callers have filled it; nothing here copies profile fields into
        // it.
        sub_updateFriend = model.requestUpdateFriend(reqBean).subscribe(observer);
    }

    /**
     * 获取举报类型
     */
    public void requestFindReportType() {
        // Fetching report types needs no request body.
        sub_findReportType = model.requestFindReportType(null).subscribe(observer);
    }

    public void requestReportMemberNo(String reportId) {
        ReqReportMemberNo reqBean= new ReqReportMemberNo(userFirend,reportId);
        sub_reportMemberNo = model.requestReportMemberNo(reqBean).subscribe(observer);
    }

    public void requestSetRemark(String remark) {
        ReqSetRemark reqBean= new ReqSetRemark(userFirend, remark);
        sub_SetRemark = model.requestSetRemark(reqBean).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String code, String message, Object obj) {
        // 为找朋友
        if (TextUtils.equals("findFriendDes", method)) {
            sub_findFriendDes.unsubscribe();
            // 隐藏加载框
            iView.setPageSuccess();
            if (TextUtils.equals("551001", code)) { // 成功
                RespFindFriendDes respFindFriendDes = (RespFindFriendDes) obj;
                // With an empty list, findFriendDes keeps the value from an earlier reply.
                if (respFindFriendDes.getLifeList().size() > 0) {
                    findFriendDes = respFindFriendDes.getLifeList().get(0);
                }
                // Chooses insert or update by looking for a row with the same currentUser and
                // userFirend, the pair the update's where clause uses, so a known friend is not
                // inserted twice.
                if(!hasNativeFriendRow(findFriendDes)){
                    addNativeUserData(findFriendDes);
                }else{
                    updateNativeUserData(findFriendDes);
                }
                iView.showUserDataInfo(findFriendDes);
            } else {
                // Any non-success code shows the server text and leaves the held profile and local
                // table unchanged.
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        } else if (TextUtils.equals("updateFriend", method)) {
            sub_updateFriend.unsubscribe();
            if (TextUtils.equals("551001", code)) { // 成功
                // The reply carries the saved profile: it replaces findFriendDes, which the next
                // edit copies its unchanged fields from.
                RespFindFriendDes saved = (RespFindFriendDes) obj;
                if (saved.getLifeList() != null && saved.getLifeList().size() > 0) {
                    findFriendDes = saved.getLifeList().get(0);
                    iView.showUserDataInfo(findFriendDes);
                }
                // Runs even when the reply list was empty, using the profile already held.
                updateUserHeadUrl(findFriendDes.getHeadUrl());
                updateNativeUserData(findFriendDes);
            }
        } else if (TextUtils.equals("findReportType", method)) {
            sub_findReportType.unsubscribe();
            if (TextUtils.equals("551001", code)) { // 成功
                RespFindReportType respBean = (RespFindReportType) obj;
                int reportTypeLength = respBean.getLifeList().size();
                // Ids and names are filled in parallel, so a dialog position indexes the matching
                // id; the id array is final so the listener can capture it. For three types,
                // tapping the second item reports with reportTypeIds[1].
                final String reportTypeIds[] = new String[respBean.getLifeList().size()];
                String reportTypeValues[] = new String[respBean.getLifeList().size()];
                for (int i = 0; i < reportTypeLength; i++) {
                    reportTypeIds[i] = respBean.getLifeList().get(i).getCodeValue();
                    reportTypeValues[i] = respBean.getLifeList().get(i).getCodeName();
                }
                ArrayList<String> reportTypeList = new ArrayList<String>();
                for (int j = 0; j < reportTypeValues.length; j++) {
                    reportTypeList.add(reportTypeValues[j]);
                }
                // Cancelling, or touching outside the dialog, closes it without sending a report.
                new NormalSelectionDialog.Builder(activity).setlTitleVisible(true)
                        .setTitleHeight(50).setTitleText(activity.getString(R.string.userinfo_report_type))
                        .setTitleTextSize(17).setTitleTextColor(R.color.colorPrimary)
                        .setItemHeight(40).setItemWidth(0.9f)
                        .setItemTextColor(R.color.colorPrimaryDark).setItemTextSize(16)
                        .setCancleButtonText(activity.getString(R.string.str_turn_back))
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                requestReportMemberNo(reportTypeIds[position]);
                                dialog.dismiss();
                            }
                        }).setCanceledOnTouchOutside(true).build()
                        .setDatas(reportTypeList).show();
            }
        } else if (TextUtils.equals("reportMemberNo", method)) {
            sub_reportMemberNo.unsubscribe();
            if (TextUtils.equals("551001", code)) { // 成功
                // The server message is passed together with the local report-success string.
                ToastUtil.showToast(ApplicationContext.getContext(), message, activity.getString(R.string.userinfo_reportsuccess));
            } else {
                ToastUtil.showToast(ApplicationContext.getContext(), message, activity.getString(R.string.userinfo_reportfaild));
            }
        }else if (TextUtils.equals("seTremark", method)) {
            sub_SetRemark.unsubscribe();
            if (TextUtils.equals("551001", code)) { // 成功
                // The local tables get the remark field, not the string sent with
                // requestSetRemark; the friend table stores it as friendRemark.
                HashMap<String,String> updatedata= new HashMap<>();
                updatedata.put("friendRemark",remark);
                // 更新数据库好友表
                PersonalDBManager.UpdataPersonInfo(ApplicationContext.getContext(),updatedata,userFirend,UserManager.getUser().getCurrentAccount());


                HashMap<String,String> updatedata1= new HashMap<>();
                updatedata1.put("remark",remark);
                // The message table gets the same text both as remark and as name, so the remark
                // replaces the displayed name.
                updatedata1.put("name",remark);
                // 更新消息表
                MessageDBManager.UpdataMsg(ApplicationContext.getContext(),updatedata1,"",userFirend,UserManager.getUser().getCurrentAccount());

            } else if(TextUtils.equals("551590",code)) {
                // Code 551590 shows a fixed local string instead of the server text.
                Toast.makeText(ApplicationContext.getContext(),activity.getString(R.string.userinfo_no_setmark), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ApplicationContext.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }else {
            // Any method name not matched above ends here, with the report-failed text.
            ToastUtil.showToast(ApplicationContext.getContext(), message, activity.getString(R.string.userinfo_reportfaild));
        }
    }

    @Override
    protected void onFailure(String method, String message, String code) {
        // Shown for every method; the failed call's subscription stays held until onDestroy.
        ToastUtil.showToast(ApplicationContext.getContext(), message);
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(sub_findFriendDes);
        unsubscribeSafe(sub_updateFriend);
        unsubscribeSafe(sub_findReportType);
        unsubscribeSafe(sub_reportMemberNo);
        unsubscribeSafe(sub_SetRemark);
        // Comes after the unsubscribes; database helpers called after this point would use a
        // closed DBManager.
        dbManager.closeDB();
    }

    public void interceptGetMyAuthInfoOnce() {
        // Makes only the next requestFindFriendDes skip its call.
        this.setIntercept(true);
    }

    /**
     * 是否拦截下一次用户信息请求
     */
    public synchronized boolean isIntercept() {
        return isIntercept;
    }

    public synchronized void setIntercept(boolean isIntercept) {
        // Synchronized together with isIntercept, so the flag is read and written under the
        // presenter's lock.
        this.isIntercept = isIntercept;
    }

    /**
     * 用户信息插入数据库
     **/
    public void addNativeUserData(FindFriendDes userInfo) {
        try {
            // Twenty-four columns and twenty-four placeholders; the array below must list its
            // values in the same column order.
            String insert = "insert into " +
                    "Personal(currentUser,age,certificateStatus,city,country,friendRemark,headUrl," +
                    "memberName,myImgs,province,sex,signStr,star,emotionState," +
                    "profession,totalOpen,totalpublish,groupId,groupCrc32,mobile,myChestsImg," +
                    "openChestsImg,userFirend,toCodeUrl)"
                    + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            Object[] objects = new Object[]{userInfo.getCurrentUser(),
                    userInfo.getAge(),
                    userInfo.getCertificateStatus(),
                    userInfo.getCity(),
                    userInfo.getCountry(),
                    userInfo.getFriendRemark(),
                    userInfo.getHeadUrl(),
                    userInfo.getMemberName(),
                    userInfo.getMyImgs(),
                    userInfo.getProvince(),
                    userInfo.getSex(),
                    userInfo.getSignStr(),
                    userInfo.getStar(),
                    userInfo.getEmotionState(),
                    userInfo.getProfession(),
                    userInfo.getTotalOpen(),
                    userInfo.getTotalpublish(),
                    userInfo.getGroupId(),
                    userInfo.getGroupCrc32(),
                    userInfo.getMobile(),
                    userInfo.getMyChestsImg(),
                    userInfo.getOpenChestsImg(),
                    userInfo.getUserFirend(),
                    userInfo.getToCodeUrl(),
            };
            // The statement and its bound values go to addShare; any exception is only logged, so
            // a failed insert leaves no local row.
            dbManager.addShare(insert, objects);
        } catch (Exception e) {
            Logger.i("新增数据库失败", e.getMessage());
        }
    }

    // 更新数据库中的用户信息
    public void updateNativeUserData(FindFriendDes userInfo) {
        try {
            // Twenty-one set columns, then currentUser and userFirend for the where clause, 23
            // values in all. Province is not in the set list, so an update keeps the stored
            // province.
            String insert = "update Personal" +
                    " set " +
                    "age=?,certificateStatus=?,city=?,country=?,friendRemark=?,headUrl=?," +
                    "memberName=?,myImgs=?,sex=?,signStr=?," +
                    "star=?,emotionState=?,profession=?,totalOpen=?,totalpublish=?,groupId=?," +
                    "groupCrc32=?,mobile=?,myChestsImg=?," +
                    "openChestsImg=?,toCodeUrl=? where currentUser=? and userFirend=?";
            Object[] obj = new Object[]{userInfo.getAge(),
                    userInfo.getCertificateStatus(),
                    userInfo.getCity(),
                    userInfo.getCountry(),
                    userInfo.getFriendRemark(),
                    userInfo.getHeadUrl(),
                    userInfo.getMemberName(),
                    userInfo.getMyImgs(),
                    userInfo.getSex(),
                    userInfo.getSignStr(),
                    userInfo.getStar(),
                    userInfo.getEmotionState(),
                    userInfo.getProfession(),
                    userInfo.getTotalOpen(),
                    userInfo.getTotalpublish(),
                    userInfo.getGroupId(),
                    userInfo.getGroupCrc32(),
                    userInfo.getMobile(),
                    userInfo.getMyChestsImg(),
                    userInfo.getOpenChestsImg(),
                    userInfo.getToCodeUrl(),
                    userInfo.getCurrentUser(),
                    userInfo.getUserFirend()};
            // The update statement goes through the same addShare call as the insert.
            dbManager.addShare(insert, obj);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("修改数据库失败", e.getMessage());
        }
    }

    // 修改用户头像
    public void updateUserHeadUrl(String headUrl) {
        // Changes the head image of the signed-in account: the history row if one exists, and the
        // in-memory user.
        HistoryUserDao historyUserDao = new HistoryUserDao(ApplicationContext.getContext());
        HistoryUser historyUser = historyUserDao.getHistoryUser(UserManager.getUser().getCurrentAccount());
        if (historyUser != null) {
            historyUser.setStrMemberHeadImg(headUrl);
            historyUserDao.updateHistoryUser(historyUser);
        }
        UserManager.getUser().setStrMemberHeadImg(headUrl);
    }

    // 查询本地数据库中的用户信息
    public FindFriendDes getNativeUserData(String userFirend) {
        // The argument is bound to currentUser, not userFirend. When several rows match, the loop
        // keeps overwriting response and returns the last row read.
        String sql = "select * from " + "Personal" + "  where currentUser=?";
        FindFriendDes response = null;
        Cursor cursor = null;
        try {
            cursor = dbManager.queryTheCursor(sql, userFirend);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    response = new FindFriendDes();
                    response.setAge(cursor.getString(cursor.getColumnIndex("age")));
                    response.setCertificateStatus(cursor.getString(cursor.getColumnIndex("certificateStatus")));
                    response.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    response.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                    response.setEmotionState(cursor.getString(cursor.getColumnIndex("emotionState")));
                    response.setFriendRemark(cursor.getString(cursor.getColumnIndex("friendRemark")));
                    response.setHeadUrl(cursor.getString(cursor.getColumnIndex("headUrl")));
                    response.setMemberName(cursor.getString(cursor.getColumnIndex("memberName")));
                    response.setCurrentUser(cursor.getString(cursor.getColumnIndex("currentUser")));
                    response.setMyImgs(cursor.getString(cursor.getColumnIndex("myImgs")));
                    response.setProfession(cursor.getString(cursor.getColumnIndex("profession")));
                    response.setProvince(cursor.getString(cursor.getColumnIndex("province")));
                    response.setSex(cursor.getString(cursor.getColumnIndex("sex")));
                    response.setSignStr(cursor.getString(cursor.getColumnIndex("signStr")));
                    response.setStar(cursor.getString(cursor.getColumnIndex("star")));
                    response.setTotalOpen(cursor.getString(cursor.getColumnIndex("totalOpen")));
                    response.setTotalpublish(cursor.getString(cursor.getColumnIndex("totalpublish")));
                    response.setMyChestsImg(cursor.getString(cursor.getColumnIndex("myChestsImg")));
                    response.setOpenChestsImg(cursor.getString(cursor.getColumnIndex("openChestsImg")));
                    response.setToCodeUrl(cursor.getString(cursor.getColumnIndex("toCodeUrl")));
                    response.setGroupCrc32(cursor.getString(cursor.getColumnIndex("groupCrc32")));
                    response.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                    response.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                    response.setUserFirend(cursor.getString(cursor.getColumnIndex("userFirend")));
                }
            }
        } catch (Exception e) {
            LogHelper.i("查询数据失败", e.getMessage());
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released on both success and exception.
                cursor.close();
            }
        }
        // Null when no row matches or the query throws.
        return response;
    }

    // Whether a local row exists with the same currentUser and userFirend that the update matches on.
    private boolean hasNativeFriendRow(FindFriendDes userInfo) {
        Cursor cursor = null;
        try {
            String friendId = userInfo.getUserFirend();
            // Lists every friend row for this currentUser and compares each userFirend with
            // TextUtils.equals, so two nulls also count as a match.
            cursor = dbManager.queryTheCursor("select userFirend from Personal where currentUser=?", userInfo.getCurrentUser());
            while (cursor.moveToNext()) {
                if (TextUtils.equals(cursor.getString(0), friendId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogHelper.i("查询数据失败", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also reached when the query throws, which makes the caller insert.
        return false;
    }


    private DBManager dbManager;

    /**
     * Relative path that getStorageDirectory joins to either external storage or the app's files
     * directory.
     */
    public static final String DIR_NAME = "TddPay/NetworkEncrypt";
    // 本地JNI
    public NetworkJNI _networkJni;

    public TddPayHandler _handler;

    private class TddPayHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // Dispatch by code: 1 shows the add-friend loading dialog, 14 reads a confidant value,
            // 0 reports success and hides the view, and 2 shows msg.obj as text. Other codes are
            // ignored.
            switch (msg.what) {
                case 1:// 添加好友请求
                    DialogUtil.showLoadingDialogWithTextDownLogin(activity, activity.getString(R.string.userinfo_addfriend), "");
                    break;
                case 14:
                    DialogUtil.dismissDialog();

                    // For code 14, msg.obj must be a RefSearchAccount or the cast throws.
                    RefSearchAccount searchAccount = (RefSearchAccount) msg.obj;
                    int confidant = searchAccount.GetConfidant();
                    iView.hideView(confidant);

                    break;
                case 0:
                    DialogUtil.dismissDialog();
                    Toast.makeText(activity, activity.getString(R.string.userinfo_addsuccess), Toast.LENGTH_SHORT).show();
                    iView.hideView();
                    break;
                case 2:
                    DialogUtil.dismissDialog();
                    // Code 2 needs a non-null msg.obj.
                    String errString = msg.obj.toString();
                    Toast.makeText(activity, errString, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }


    public void sendHandlerMsg(Handler _handler, int _msgId, Object obj) {
        // obtainMessage takes a pooled Message bound to the given handler, which need not be
        // _handler.
        Message _handlerMsg = _handler.obtainMessage();
        _handlerMsg.what = _msgId;
        _handlerMsg.obj = obj;
        _handler.sendMessage(_handlerMsg);
    }

    public void sendHandlerEmptyMsg(Handler _handler, int _msgId) {
        // Sends only a what code, so codes 14 and 2, which read msg.obj, must go through
        // sendHandlerMsg.
        _handler.sendEmptyMessage(_msgId);
    }

    public String getAppVersionNumber() {
        String appVersionNumber = null;
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appVersionNumber = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails.
        return appVersionNumber;
    }

    public String getStorageDirectory(Context context, String dir_name) {
        File fullDir = null;
        // 判断存储卡是否挂载
        String sdStatus = Environment.getExternalStorageState();
        // External storage is used only when mounted; otherwise the app's internal files
        // directory. Either way DIR_NAME adds TddPay/NetworkEncrypt under that root.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            fullDir = new File(Environment.getExternalStorageDirectory(), dir_name);
        } else {
            fullDir = new File(context.getApplicationContext().getFilesDir().getPath(), dir_name);
        }

        // 判断目录是否存在，不存在则创建
        if (!fullDir.exists()) {
            // mkdirs also creates missing parents; its result is not checked, because the exists
            // test below decides the return value.
            fullDir.mkdirs();
        }

        // 返回结果字符串
        String fullPath = null;
        // Stays null when the directory still does not exist after mkdirs.
        if (fullDir.exists()) {
            fullPath = fullDir.getPath();
        }

        return fullPath;
    }

}
