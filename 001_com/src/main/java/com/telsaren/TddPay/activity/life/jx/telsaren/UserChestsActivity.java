/*
 * Lists chests in a two-column pull-to-refresh XListView, in one of three views chosen by the
 * static which_view. Views 1 and 3 load through getmyOpenChests and view 2 through getmyChests.
 * Each request builds an AccountRequestBean and posts it through TaskUtil, and taskCallBack parses
 * the reply, then builds a new adapter for page 1 or appends to the current one for later pages.
 * onRefresh and onLoadMore move pagenum, which taskCallBack steps back when a page fails or comes
 * back empty. Tapping an item requests that chest's details, and the reply opens WebActivity with
 * a signed URL from caculateUrlWithMd5 or opens ChestsDetailActivity.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.life.example.waterflow.XListView;
import com.telsaren.TddPay.activity.life.example.waterflow.internal.PLA_AdapterView;
import com.telsaren.TddPay.activity.life.jx.adapter.AlreadyOpenAdapter;
import com.telsaren.TddPay.activity.life.jx.adapter.MyChestsAdapter;
import com.telsaren.TddPay.activity.life.jx.adapter.RecentOpenAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.MyChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.MyChestsResponse;
import com.telsaren.TddPay.activity.life.jx.vo.MyChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.MyOpenChestsResponse;
import com.telsaren.TddPay.activity.life.jx.vo.MyOpenChestsVo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.tsz.afinal.http.AjaxParams;

public class UserChestsActivity extends BaseActivity implements XListView.IXListViewListener
{
    /**
     * Tag passed to every Logger.d call in this class.
     */
    String                  tag   = UserChestsActivity.class.getName();
    /**
     * Time in milliseconds of the last accepted item tap; each item listener ignores a tap that
     * comes within 1000 ms of it.
     */
    private long                lastClick   = 0;//防止重复点击多次跳转界面
    /**用户宝箱、已开宝箱、最近打开宝箱*/
    public static int           which_view;
    /**
     * Starting title; initUI replaces it for views 1 and 2, and onCreate replaces it for view 3.
     */
    String                      title = "用户宝箱";
    /* 跳转携带数据 */
    public static String memberNo;
    public static String userTitle;
    /**访问后台的桥梁*/
    AccountRequestBean          requestBean;
    /**上拉列表控制**/
    int pagenum;
    /**
     * Reset to "0" on create and on refresh, replaced by the value the server returns with each
     * non-empty page, and sent back with the next list request.
     */
    String isdefault;
    
    /**
     * The single list view shared by all three views; every callback branch stops its refresh and
     * load indicators and may swap its adapter.
     */
    XListView mAdapterView = null;

    /**已开宝箱适配器*/
    AlreadyOpenAdapter alreadyadapter = null;
    /**用户宝箱适配器*/
    MyChestsAdapter mychestsadapter = null;
    /**最近打开宝箱适配器*/
    RecentOpenAdapter recentadapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Page state and list setup below must be ready before the first request, because
        // taskCallBack reads pagenum and mAdapterView when the reply comes back.
        super.onCreate(savedInstanceState);
        this.setCenterView(R.layout.act_userchests);
        
        // Start from the first page with isdefault "0", the same values onRefresh sets.
        pagenum = 1;
        isdefault = "0";
        
        // Both column counts are static fields of XListView, so setting them here changes them for
        // every XListView in the process, not just this one.
        XListView.DEFAULT_COLUMN_NUMBER = 2;
        XListView.mColumnNumber = 2;
        
        mAdapterView = (XListView) findViewById(R.id.chestslist);
        // Pull-to-load starts enabled; callbacks turn it off when a page comes back empty or with
        // the no-more footer on page 1.
        mAdapterView.setPullLoadEnable(true);
        mAdapterView.setXListViewListener(this);
        // Views 1 and 3 use the same request; taskCallBack tells them apart by which_view when the
        // reply arrives.
        if (which_view == 1)
        {
            getmyOpenChests();
        }
        else if (which_view == 2)
        {
            getmyChests();
        }
        else if (which_view == 3)
        {
            // View 3 sets its title here because initUI only handles views 1 and 2.
            title = "最近打开的宝箱";
            getmyOpenChests();
        }
    }
    @Override
    protected void initUI()
    {
        // Title choice runs after the base setup; for view 3, or any other value, title keeps
        // whatever it already holds.
        super.initUI();
        if (which_view == 1)
        {
            title = "已开宝箱";
        }
        else if (which_view == 2)
        {
            title = "用户宝箱";
        }
        
        setTopText(title);
    }
    
    
    /**领取宝箱记录列表*/
    public void getmyChests()
    {
        // 显示等待dialog
        DialogUtil.showLoadingDialogWithTextDown(UserChestsActivity.this, "网络请求中", "");
        // Builds and posts the member chest list request for the current pagenum; the loading
        // dialog shown above is dismissed at the top of taskCallBack.
        Logger.d(tag, "readymy");
        /** 请求对象 */
        task = new TaskUtil(UserChestsActivity.this);
        /** 参数 */
        params = new AjaxParams();
        /**设置访问后台的参数*/
        requestBean = new AccountRequestBean();
        // Request code that selects this list on the server; it also differs from the other two
        // request methods.
        requestBean.setReqCode("shopMall1017");
        // The member number comes from the private "SP" preferences, falling back to the literal
        // "none" when the key is absent.
        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", "none"));
        // Request time is the current epoch time in milliseconds written as a decimal string.
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());
        
        MyChestsRequest mychests = new MyChestsRequest();
        mychests.setLifeMmemberNo(_global.GetCurrentAccount());
        
        // The current account is set first and replaced only when memberNo names a different,
        // non-empty member.
        if(memberNo != null && !memberNo.equals(_global.GetCurrentAccount()) && !"".equals(memberNo))
        {
            mychests.setLifeMmemberNo(memberNo);
        }
        
        // Page size is fixed at 10; pagenum and isdefault come from the activity state that
        // onRefresh and onLoadMore maintain.
        mychests.setPageNum(String.valueOf(pagenum));
        mychests.setPageSize("10");
        mychests.setIsDefault(isdefault);
        
        requestBean.setReqParam(mychests);
        
        // The bean is serialized after setReqParam so the JSON carries the page fields; the same
        // JSON is also passed to task.post as its third argument.
        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
          
        Logger.d(tag, params.getParamString());
        // The type set right after posting is Constans.REQ_myChests, the case taskCallBack uses to
        // parse this reply.
        task.post(params, Constans.myChests, JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_myChests);
    }

    /**获取我已开宝箱接口*/
    public void getmyOpenChests()
    {
     // 显示等待dialog
        DialogUtil.showLoadingDialogWithTextDown(UserChestsActivity.this, "网络请求中", "");
        // Same request as getmyChests except for the request code, the endpoint and the type, and
        // it serves both view 1 and view 3; taskCallBack splits the reply by which_view.
        Logger.d(tag, "readymyopen");
        /** 请求对象 */
        task = new TaskUtil(UserChestsActivity.this);
        /** 参数 */
        params = new AjaxParams();
        /**设置访问后台的参数*/
        requestBean = new AccountRequestBean();
        // Request code for this list; everything else in the bean is built as in getmyChests.
        requestBean.setReqCode("shopMall1018");
        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", "none"));
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());
        
        MyChestsRequest mychests = new MyChestsRequest();
        mychests.setLifeMmemberNo(_global.GetCurrentAccount());
        // Same member override as in getmyChests: memberNo wins only when it is non-null,
        // non-empty and not the current account.
        if(memberNo != null && !memberNo.equals(_global.GetCurrentAccount()) && !"".equals(memberNo))
        {
            mychests.setLifeMmemberNo(memberNo);
        }
        
        mychests.setPageNum(String.valueOf(pagenum));
        mychests.setPageSize("10");
        mychests.setIsDefault(isdefault);
        
        requestBean.setReqParam(mychests);
        
        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
          
        Logger.d(tag, params.getParamString());
        // Reply comes back under Constans.REQ_myOpenChests, whose case in taskCallBack picks the
        // adapter by which_view.
        task.post(params, Constans.myOpenChests, JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_myOpenChests);
    }
    
    /** 宝箱详情*/
    public void getfindChestsItem(String chestsId)
    {
        // 显示等待dialog
        DialogUtil.showLoadingDialogWithTextDown(UserChestsActivity.this, "网络请求中", "");
        // Requests the details of one chest; it is called from each item listener with the tapped
        // item's chest id and sends no paging fields.
        Logger.d(tag, "ready");
        /** 请求对象 */
        task = new TaskUtil(UserChestsActivity.this);
        /** 参数 */
        params = new AjaxParams();
        /**设置访问后台的参数*/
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
        // Only the chest id goes into the request parameters.
        findChestsItem.setChestsId(chestsId);
        requestBean.setReqParam(findChestsItem);
        
        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
          
        Logger.d(tag, params.getParamString());
        // taskCallBack handles this reply in its Constans.REQ_findChestsItem case, which opens a
        // web page or the detail screen.
        task.post(params, Constans.findChestsItem, JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_findChestsItem);
    }
    
    
    /**
     * Receives each posted reply with the type set after posting; it first closes the loading
     * dialog whatever the outcome, then dispatches on type.
     */
    @Override
    public void taskCallBack(String jsonObject, int type)
    {
        // 取消等待
        DialogUtil.dismissDialog();
        Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
        switch (type)
        {
            /**用户宝箱列表*/
            case Constans.REQ_myChests:
            {
                // An "error" or empty reply stops both list indicators and undoes the increment
                // made by onLoadMore; the pagenum > 1 guard keeps the page from dropping below 1,
                // so a failed refresh stays on page 1.
                if (jsonObject.equals("error") || jsonObject.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();                                        
                    mAdapterView.stopRefresh();
                    mAdapterView.stopLoadMore();
                    if (pagenum > 1) pagenum --;
                }
                else
                {
                    //刷新标注
                    mAdapterView.stopRefresh();
                    mAdapterView.stopLoadMore();
                    // Both the refresh and the load time labels get the same local timestamp,
                    // formatted like "2020-01-31 08:05:09" in the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    mAdapterView.setRefreshTime(sdf.format(new Date()));
                    mAdapterView.setLoadTime(sdf.format(new Date()));
                    // 解析 
                    MyChestsVo mychestsvo = (MyChestsVo)ReqJsonUtil.changeToObject(jsonObject, MyChestsVo.class);
                    // A reply that cannot be parsed gives a toast and leaves the list, pagenum and
                    // item listener as they were.
                    if (mychestsvo == null)
                    {
                        ToastUtil.Show("数据异常，获取宝箱信息失败！", UserChestsActivity.this);                                              
                    }
                    else
                    {
                        // Reply code 551001 takes the paging path; 551018 and any other code are
                        // handled below.
                        if(mychestsvo.getOutParam().getReqCode().equals("551001"))
                        {
                            mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_hint_normal));
                            // Page 1 replaces the adapter, while later pages append to the adapter
                            // created for page 1.
                            if(pagenum == 1)
                            {
                                // A non-empty first page builds a fresh adapter and re-enables
                                // pull-to-load; an empty first page only shows a toast and keeps
                                // the current adapter.
                                if(mychestsvo.getOutParam().getLife().getlifeList().size() > 0)
                                {
                                    isdefault = mychestsvo.getOutParam().getLife().getIsDefault();
                                    mychestsadapter = new MyChestsAdapter(UserChestsActivity.this, mychestsvo.getOutParam().getLife().getlifeList());
                                    mAdapterView.setAdapter(mychestsadapter);
                                    mAdapterView.setPullLoadEnable(true);
                                }
                                else
                                {
                                    ToastUtil.Show("没有更多宝箱信息", UserChestsActivity.this);                                              
                                }
                            }
                            else
                            {
                                // A non-empty later page is appended item by item and redrawn
                                // once; an empty later page steps pagenum back and turns off
                                // pull-to-load.
                                if(mychestsvo.getOutParam().getLife().getlifeList().size() > 0)
                                {
                                    isdefault = mychestsvo.getOutParam().getLife().getIsDefault();
                                    for(int i = 0; i < mychestsvo.getOutParam().getLife().getlifeList().size(); i ++)
                                    {
                                        mychestsadapter.addItem(mychestsvo.getOutParam().getLife().getlifeList().get(i));
                                    }
                                    mychestsadapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    pagenum --;
                                    mAdapterView.setPullLoadEnable(false);
                                }
                            }
                        }
                        else if(mychestsvo.getOutParam().getReqCode().equals("551018"))
                        {
                            // Code 551018 switches the footer to the no-more hint; on page 1 it
                            // installs an adapter built with a null list and stops loading, while
                            // on a later page it only steps pagenum back and leaves pull-to-load
                            // on.
                            mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_nomore_hint));
                            if(pagenum == 1)
                            {
                                ToastUtil.Show("没有更多宝箱信息", UserChestsActivity.this);                                              
                                mychestsadapter = new MyChestsAdapter(UserChestsActivity.this, null);
                                mAdapterView.setAdapter(mychestsadapter);
                                mAdapterView.setPullLoadEnable(false);
                            }
                            else
                            {
                                pagenum --;
                                ToastUtil.Show("没有更多宝箱信息", UserChestsActivity.this);                                              
                            }
                        }
                        else
                        {
                            // Any other reply code gets the same page-1 and later-page handling as
                            // 551018, but with a failure toast and without changing the footer
                            // text.
                            if(pagenum == 1)
                            {
                                mychestsadapter = new MyChestsAdapter(UserChestsActivity.this, null);
                                mAdapterView.setAdapter(mychestsadapter);
                                mAdapterView.setPullLoadEnable(false);
                                ToastUtil.Show("请求失败", UserChestsActivity.this);                                              
                            }
                            else
                            {
                                pagenum --;
                                ToastUtil.Show("请求失败", UserChestsActivity.this);                                              
                            }
                        }
                        
                        // The item listener is installed again after every parsed reply, whatever
                        // the reply code; it reads mychestsadapter at tap time, so taps use
                        // whichever adapter is current.
                        mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(PLA_AdapterView<?> listView, View v, int position, long id) {
                                if (System.currentTimeMillis() - lastClick > 1000) {
                                    lastClick = System.currentTimeMillis();
                                    Logger.d(tag, String.valueOf(position));
                                    // The adapter index is one less than the list position, so
                                    // tapping list position 3 reads adapter item 2.
                                    MyChestsResponse mychestsresponse = (MyChestsResponse)mychestsadapter.getItem(position - 1);
                                    Logger.d(tag, mychestsresponse.getChestsId());
                                    getfindChestsItem(mychestsresponse.getChestsId());
                                }
                            }
                        });
                        
                        
                    }
                    
                    
                }
               
				break;
            }
            
            
            /**我的宝箱(我的宝箱、最近打开的宝箱)*/
            case Constans.REQ_myOpenChests:
            {
                // Network failure is handled exactly as in the member list case, including the
                // step back of pagenum.
                if (jsonObject.equals("error") || jsonObject.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "网络请求失败！", Toast.LENGTH_SHORT).show();                                        
                    mAdapterView.stopRefresh();
                    mAdapterView.stopLoadMore();
                    if (pagenum > 1) pagenum --;
                }
                else
                {
                    //刷新标注
                    mAdapterView.stopRefresh();
                    mAdapterView.stopLoadMore();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    mAdapterView.setRefreshTime(sdf.format(new Date()));
                    mAdapterView.setLoadTime(sdf.format(new Date()));
                    // Both views parse the reply as MyOpenChestsVo; view 1 fills alreadyadapter,
                    // view 3 fills recentadapter, and any other view value leaves the parsed reply
                    // unused.
                    if(which_view == 1)
                    {
                        // 解析 
                        MyOpenChestsVo myopenchestsvo = (MyOpenChestsVo)ReqJsonUtil.changeToObject(jsonObject, MyOpenChestsVo.class);
                        if (myopenchestsvo == null)
                        {
                            ToastUtil.Show("数据异常，获取宝箱信息失败！", UserChestsActivity.this);                                              
                        }
                        else
                        {
                            // The constant-first comparison gives false rather than an exception
                            // when the reply code is null.
                            if("551001".equals(myopenchestsvo.getOutParam().getReqCode()))
                            {
                                mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_hint_normal));
                                if(pagenum == 1)
                                {
                                    // A non-empty first page builds a new AlreadyOpenAdapter; an
                                    // empty one only shows a toast and keeps the existing adapter.
                                    if(myopenchestsvo.getOutParam().getLife().getlifeList().size() > 0)
                                    {
                                        isdefault = myopenchestsvo.getOutParam().getLife().getIsDefault();
                                        alreadyadapter = new AlreadyOpenAdapter(UserChestsActivity.this, myopenchestsvo.getOutParam().getLife().getlifeList());
                                        mAdapterView.setAdapter(alreadyadapter);
                                        mAdapterView.setPullLoadEnable(true);
                                    }
                                    else
                                    {
                                        ToastUtil.Show("没有已打开宝箱信息", UserChestsActivity.this);                                              
                                    }
                                }
                                else
                                {
                                    // Later pages are appended to alreadyadapter; an empty page
                                    // steps pagenum back and stops pull-to-load.
                                    if(myopenchestsvo.getOutParam().getLife().getlifeList().size() > 0)
                                    {
                                        isdefault = myopenchestsvo.getOutParam().getLife().getIsDefault();
                                        for(int i = 0; i < myopenchestsvo.getOutParam().getLife().getlifeList().size(); i ++)
                                        {
                                            alreadyadapter.addItem(myopenchestsvo.getOutParam().getLife().getlifeList().get(i));
                                        }
                                        alreadyadapter.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        pagenum --;
                                        mAdapterView.setPullLoadEnable(false);
                                    }
                                }
                            }
                            else if(myopenchestsvo.getOutParam().getReqCode().equals("551018"))
                            {
                                // On page 1 this code installs an adapter built with a null list;
                                // on later pages it only rolls pagenum back.
                                mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_nomore_hint));
                                if(pagenum == 1)
                                {
                                    ToastUtil.Show("没有已打开宝箱信息", UserChestsActivity.this);                                              
                                    alreadyadapter = new AlreadyOpenAdapter(UserChestsActivity.this, null);
                                    mAdapterView.setAdapter(alreadyadapter);
                                    mAdapterView.setPullLoadEnable(false);
                                }
                                else
                                {
                                    pagenum --;
                                    ToastUtil.Show("没有已打开宝箱信息", UserChestsActivity.this);                                              
                                }
                            }
                            else
                            {
                                // Other reply codes empty the list on page 1 or roll pagenum back
                                // on later pages, with a failure toast in both cases.
                                if(pagenum == 1)
                                {
                                    alreadyadapter = new AlreadyOpenAdapter(UserChestsActivity.this, null);
                                    mAdapterView.setAdapter(alreadyadapter);
                                    mAdapterView.setPullLoadEnable(false);
                                    ToastUtil.Show("请求失败", UserChestsActivity.this);                                              
                                }
                                else
                                {
                                    pagenum --;
                                    ToastUtil.Show("请求失败", UserChestsActivity.this);                                              
                                }
                            }
                            
                            // Taps read alreadyadapter at position - 1 and request that chest's
                            // details, with the same 1000 ms guard as the other lists.
                            mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(PLA_AdapterView<?> listView, View v, int position, long id) {
                                    if (System.currentTimeMillis() - lastClick > 1000) {
                                        lastClick = System.currentTimeMillis();
                                        Logger.d(tag, String.valueOf(position));
                                        MyOpenChestsResponse myopenchestsresponse = (MyOpenChestsResponse)alreadyadapter.getItem(position - 1);
                                        Logger.d(tag, myopenchestsresponse.getChestsId());
                                        getfindChestsItem(myopenchestsresponse.getChestsId());
                                    }
                                }
                            });
                        }
                    }
                    else if (which_view == 3)
                    {
                        
                        // 解析 
                        MyOpenChestsVo myopenchestsvo = (MyOpenChestsVo)ReqJsonUtil.changeToObject(jsonObject, MyOpenChestsVo.class);
                        // View 3 follows the view 1 flow step for step, but uses recentadapter, so
                        // the two views keep separate adapters.
                        if (myopenchestsvo == null)
                        {
                            ToastUtil.Show("数据异常，获取宝箱信息失败！", UserChestsActivity.this);                                              
                        }
                        else
                        {
                            if("551001".equals(myopenchestsvo.getOutParam().getReqCode()))
                            {
                                mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_hint_normal));
                                if(pagenum == 1)
                                {
                                    if(myopenchestsvo.getOutParam().getLife().getlifeList().size() > 0)
                                    {
                                        isdefault = myopenchestsvo.getOutParam().getLife().getIsDefault();
                                        // A non-empty first page builds a new RecentOpenAdapter
                                        // and re-enables pull-to-load.
                                        recentadapter = new RecentOpenAdapter(UserChestsActivity.this, myopenchestsvo.getOutParam().getLife().getlifeList());
                                        mAdapterView.setAdapter(recentadapter);
                                        mAdapterView.setPullLoadEnable(true);
                                    }
                                    else
                                    {
                                        ToastUtil.Show("没有已打开宝箱信息", UserChestsActivity.this);                                              
                                    }
                                }
                                else
                                {
                                    // Later pages are appended to recentadapter and redrawn once;
                                    // an empty page steps pagenum back and stops pull-to-load.
                                    if(myopenchestsvo.getOutParam().getLife().getlifeList().size() > 0)
                                    {
                                        isdefault = myopenchestsvo.getOutParam().getLife().getIsDefault();
                                        for(int i = 0; i < myopenchestsvo.getOutParam().getLife().getlifeList().size(); i ++)
                                        {
                                            recentadapter.addItem(myopenchestsvo.getOutParam().getLife().getlifeList().get(i));
                                        }
                                        recentadapter.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        pagenum --;
                                        mAdapterView.setPullLoadEnable(false);
                                    }
                                }
                            }
                            else if(myopenchestsvo.getOutParam().getReqCode().equals("551018"))
                            {
                                // Code 551018 shows the no-more footer; page 1 gets an adapter
                                // built with a null list, and later pages only step back.
                                mAdapterView.setFooterNormalText(getResources().getString(R.string.xlistview_footer_nomore_hint));
                                if(pagenum == 1)
                                {
                                    ToastUtil.Show("没有已打开宝箱信息", UserChestsActivity.this);                                              
                                    recentadapter = new RecentOpenAdapter(UserChestsActivity.this, null);
                                    mAdapterView.setAdapter(recentadapter);
                                    mAdapterView.setPullLoadEnable(false);
                                }
                                else
                                {
                                    pagenum --;
                                    ToastUtil.Show("没有已打开宝箱信息", UserChestsActivity.this);                                              
                                }
                            }
                            else
                            {
                                // Other reply codes clear the list on page 1 or step pagenum back
                                // on later pages.
                                if(pagenum == 1)
                                {
                                    recentadapter = new RecentOpenAdapter(UserChestsActivity.this, null);
                                    mAdapterView.setAdapter(recentadapter);
                                    mAdapterView.setPullLoadEnable(false);
                                    ToastUtil.Show("请求失败", UserChestsActivity.this);                                              
                                }
                                else
                                {
                                    pagenum --;
                                    ToastUtil.Show("请求失败", UserChestsActivity.this);                                              
                                }
                            }
                            
                            // The listener reads recentadapter, the adapter used by view 3, at
                            // list position minus one.
                            mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(PLA_AdapterView<?> listView, View v, int position, long id) {
                                    if (System.currentTimeMillis() - lastClick > 1000) {
                                        lastClick = System.currentTimeMillis();
                                        Logger.d(tag, String.valueOf(position));
                                        MyOpenChestsResponse myopenchestsresponse = (MyOpenChestsResponse)recentadapter.getItem(position - 1);
                                        Logger.d(tag, myopenchestsresponse.getChestsId());
                                        getfindChestsItem(myopenchestsresponse.getChestsId());
                                    }
                                }
                            });
                        }
                        
                    }
                }
               
				break;
            }
            
            /**宝箱详情*/
            case Constans.REQ_findChestsItem:
            {
                // The detail reply is parsed directly; a null parse result is reported with a
                // toast and nothing opens.
                FindChestsItemVo findchestsitemvo = (FindChestsItemVo)ReqJsonUtil.changeToObject(jsonObject,FindChestsItemVo.class);
                if (findchestsitemvo == null)
                {
                    ToastUtil.Show("数据异常，获取宝箱信息失败！", UserChestsActivity.this);                                              
                }
                else
                {
                    // Only reply code 551001 opens a screen; any other code shows a failure toast.
                    if("551001".equals(findchestsitemvo.getOutParam().getReqCode()))
                    {
                        //跳转
                        if("1005".equals(findchestsitemvo.getOutParam().getLife().getLifeList().get(0).getTreasureType())
                                && "1004".equals(findchestsitemvo.getOutParam().getLife().getLifeList().get(0).getMysticalType()))
                        {
                            // Only the first entry of the returned list is examined; with treasure
                            // type "1005" and mystical type "1004", a receiver equal to the
                            // current account opens WebActivity, and any other receiver opens the
                            // detail screen.
                            if(_global.GetCurrentAccount().equals(findchestsitemvo.getOutParam().getLife().getLifeList().get(0).getReceiverMemberNo()))
                            {
                                // The entry's addition value is used as the path and query part of
                                // the URL; the signature covers the current account and that
                                // entry's chest id.
                                String url = caculateUrlWithMd5(_global.GetCurrentAccount(),findchestsitemvo.getOutParam().getLife().getLifeList().get(0).getChestsId(),findchestsitemvo.getOutParam().getLife().getLifeList().get(0).getAddition());
                                Intent it = new Intent(UserChestsActivity.this, WebActivity.class);
                                // WebActivity is opened with its title hidden, goType "1002" and
                                // the signed URL.
                                it.putExtra("isTitleShow", false);
                                it.putExtra("goType", "1002");
                                it.putExtra("url", url);
                                LogHelper.i("url-->", url);
                                startActivity(it);
                            }
                            else
                            {
                                // The detail screen receives the raw reply JSON under
                                // "findChestsItem" to parse for itself, along with isjust "0" and
                                // the userChestsCome flag.
                                Intent i = new Intent(this, ChestsDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("findChestsItem", jsonObject);
                                bundle.putString("isjust", "0");
                                bundle.putBoolean("userChestsCome", true);
                                i.putExtras(bundle);
                                startActivity(i);
                            }
                        }
                        else
                        {
                            //跳转到宝箱详情
                            Intent i = new Intent(this, ChestsDetailActivity.class);
                            // These extras match the ones used for a non-receiver, so the detail
                            // screen gets the same input from either branch.
                            Bundle bundle = new Bundle();
                            bundle.putString("findChestsItem", jsonObject);
                            bundle.putString("isjust", "0");
                            bundle.putBoolean("userChestsCome", true);
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    }
                    else
                    {
                        // Any reply code other than 551001 gives this failure toast.
                        ToastUtil.Show("请求失败", UserChestsActivity.this);                                              
                    }
                }
                break;
            }
            // Reply types not listed above are ignored after the dialog is closed.
            default:
            break;
        }
    }
    /**
     * Resets the page to 1 and isdefault to "0" before the request, so the reply takes the page-1
     * path and replaces the adapter instead of appending to it.
     */
    @Override
    public void onRefresh() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        mAdapterView.setRefreshTime(sdf.format(new Date()));
        pagenum = 1;
        isdefault = "0";
        // Same view dispatch as in onCreate; values outside 1 to 3 send nothing, and the refresh
        // indicator is then left running.
        if (which_view == 1)
        {
            getmyOpenChests();
        }
        else if (which_view == 2)
        {
            getmyChests();
        }
        else if (which_view == 3)
        {
            getmyOpenChests();
        }
        
        
    }
    /**
     * Raises pagenum before the request reads it; the callback lowers it back when the page fails,
     * comes back empty or gets a non-success code.
     */
    @Override
    public void onLoadMore() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        mAdapterView.setLoadTime(sdf.format(new Date()));
        // From page 1 this asks for page 2; a failure then returns pagenum to 1.
        pagenum ++;
        if (which_view == 1)
        {
            getmyOpenChests();
        }
        else if (which_view == 2)
        {
            getmyChests();
        }
        else if (which_view == 3)
        {
            getmyOpenChests();
        }
    }
    
    /**
     * Builds the signed web URL: it splits the chest id and the member number into halves, hashes
     * a reordered join of the halves with MD5.MD5EncodeUTF8, and appends chestsId, memberNo and
     * sign to the server address and the given path; a null chestId or memberNo throws at
     * length().
     */
    public String caculateUrlWithMd5(String memberNo,String chestId,String url)
    {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        String chestId1 = "";
        String chestId2 = "";
        String memberNo1 = "";
        String memberNo2 = "";
        
        // For an odd length the first half takes the extra character, e.g. a chest id "12345" of
        // length 5 splits into "123" (0 to 3) and "45".
        int lenth1 = chestId.length();
        int lenth2 = memberNo.length();
        if(lenth1 % 2 ==0){
            chestId1 = chestId.substring(0,lenth1 /2);
            chestId2 = chestId.substring(lenth1/2,lenth1);
        }else{
            chestId1 = chestId.substring(0,lenth1 /2 +1);
            chestId2 = chestId.substring(lenth1 /2+1,lenth1);
        }
        
        // The member number is split the same way, e.g. "abcd" of length 4 gives "ab" and "cd".
        if(lenth2 % 2 ==0){
            memberNo1 = memberNo.substring(0,lenth2 /2);
            memberNo2 = memberNo.substring(lenth2/2,lenth2);
        }else{
            memberNo1 = memberNo.substring(0,lenth2 /2 +1);
            memberNo2 = memberNo.substring(lenth2 /2+1,lenth2);
        }
        
        // 签名原文：宝箱号前半 + 会员号后半 + 会员号前半 + 宝箱号后半
        sb.append(chestId1).append(memberNo2).append(memberNo1).append(chestId2);
        
        // With the examples above the signed text is "123" + "cd" + "ab" + "45" = "123cdab45".
        String sign = MD5.MD5EncodeUTF8(sb.toString());
        // The query starts with "&" when url already holds a "?" and with "?" otherwise, e.g. a
        // path "/p" gives "/p?chestsId=12345&memberNo=abcd&sign=..." after the server address.
        if(url.contains("?")){
            sb2 = sb2.append("http://" + URL.CONNECT_SERVER_IP).append(url)
                .append("&chestsId=").append(chestId)
                .append("&memberNo=").append(memberNo)
                .append("&sign=").append(sign);
        }else{
            sb2 = sb2.append("http://"+URL.CONNECT_SERVER_IP).append(url)
                .append("?chestsId=").append(chestId)
                .append("&memberNo=").append(memberNo)
                .append("&sign=").append(sign);
        }
        
        // The chest id and member number go into the query unchanged, the same text that was split
        // for signing.
        return sb2.toString();
    }
}
