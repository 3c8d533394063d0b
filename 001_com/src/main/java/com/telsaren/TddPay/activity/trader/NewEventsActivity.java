/*
 * Builds an activity page from modules described by the server. On the first resume, and on later
 * resumes for non-guest users, it requests the page description and turns each module into a list
 * header view. When the page has a module of type 1062, it also requests coupon data that fills a
 * shared coupon container. Page modules flow from mallIndex through showModel into headerViews and
 * the pull-to-refresh list, while coupon data flows from modelCouponRequestData through
 * getCouponView into view1062. totalVisCoupon and canClickCouponImageList are kept index-aligned,
 * so excute can take returned coupon ids with new states and find the image belonging to each one.
 * clearData resets page and coupon state before a reload and on destroy.
 */
package com.telsaren.TddPay.activity.trader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.bean.salemodel.ModelCouponBean;
import com.telsaren.TddPay.bean.salemodel.ModelCouponInfo;
import com.telsaren.TddPay.bean.salemodel.ModelCouponTotalInfo;
import com.telsaren.TddPay.bean.salemodel.ModelOneKeyInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.sax.NewTraderHomePull;
import com.telsaren.TddPay.sax.salesmodel.ModelCouponTotalInfoSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.MyModelUtils;
import com.telsaren.TddPay.util2.ShareUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页面之新版
 * 
 */

public class NewEventsActivity extends BaseActivity
{

    private ImageView iv_bg_page;//新版活动背页面背景

    protected boolean mIsFirstTimeRequestNavi = true;// 首次请求顶部和底部导航栏
    protected boolean mIsFromRefreshFooter = false;// 判断是否是从底部刷新发的请求

    private FrameLayout fl_events_top_navi;

    private FrameLayout fl_events_bottom_navi;

    private PullToRefreshListView lv_model_list;// 所有模块区域
    
    private Context mContext;

    /**
     * Computed for each page request as the opposite of mIsFromRefreshFooter; when true, showModel
     * removes every header it added before adding new ones.
     */
    private boolean mNeedClearViews;// 是否需要清空所有items

    /**
     * Every view passed to addHeaderView is also recorded here, so clearData and showModel can
     * remove exactly those headers later; the two navigation frames are not list headers and are
     * not tracked.
     */
    private List<View> headerViews;// HeaderView集合（除navi）

    private NewTradeModelInfoList modelBean;//页面模块bean

    private String pageId;//活动Id

    private String pageType;//活动标识

    private String sellerNumber;//商户编号

    /**
     * Chooses which child page of a 1060 module is shown after the first load; it is set only
     * through refreshModelView, never from the intent.
     */
    private String resourceModelId;//商品模块Id

    /**
     * Screen width from ActivityUtil.getScreenWidth, set in initData; every coupon image size is a
     * fraction of it.
     */
    private int with;

    private String resolution;

    private RelativeLayout no_data_layout;//检索没有数据的页面

    private View v_default;

    private boolean isFirstIn = true;//是否是进入页面 第一次使用大背景

    /**
     * Reset by clearData; while true, showModel shows the first child page of a 1060 module
     * instead of the one matching resourceModelId.
     */
    private boolean isFirstLoadModel = true;//是否是第一次进入1060

    private String mTitle;
    
    private LinearLayout view1062;//大优惠券模块

    private LinearLayout view_onekey;//一键领取模块

    /**
     * Only ever set to true, by isExist1062Activity, so once any page response has contained a
     * 1062 module, every later page response also starts a coupon request.
     */
    boolean isExist1062 = false;//判断是否存在1062优惠券活动

    private String requestCouponModelId;//获取优惠券的模块Id

    /**
     * Assigned by each successful coupon response; getCouponView, excute and the one-key listener
     * read its enable flag, receive state and three one-key image urls, so they need a coupon
     * response to have been handled first.
     */
    private ModelCouponTotalInfo modelCouponTotalInfo;//优惠券bean集合

    private List<ModelCouponInfo> modelCouponInfoList;//优惠券模块集合

    private List<ModelCouponBean> couponList1, couponList2, couponList3;//优惠券模块123

    private List<ImageView> couponImageList1, couponImageList2, couponImageList3;//优惠券模块123对应的imageView

    private List<ImageView> totalCouponImage;//所有优惠券模块集合

    /**
     * Entry i here is the image for totalVisCoupon entry i; getCouponView appends one image per
     * individually shown coupon, in the same order the coupons sit in totalVisCoupon, and excute
     * relies on that pairing.
     */
    private List<ImageView> canClickCouponImageList;//能够点击的优惠券集合(存在一个模块中多个可领取优惠券)

    /**
     * Flat list of the coupon beans from the last coupon response, in module order, minus the
     * beans of modules that get no per-coupon image; claim states are updated in place on these
     * beans.
     */
    private List<ModelCouponBean> totalVisCoupon;

    private ImageView ivOneKeyReceive;//一件领取优惠券的View

    /**
     * Holds the ids sent by the one-key button, each followed by '#'; it is rebuilt on every tap.
     */
    private String unionCouponId = "";

    /**初始化操作*/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This line needs v_default to be assigned already, and initUI is the only place that
        // assigns it, so initUI has to run inside super.onCreate.
        v_default.setVisibility(View.VISIBLE);
        mContext = this;
    }

    private boolean isFirst = true;

    @Override
    protected void onResume()
    {
        super.onResume();

        // The first resume always loads the page; later resumes reload from scratch only for
        // non-guest users, so a guest coming back keeps what is already shown.
        if (isFirst)
        {
            isFirst = false;
            updateUI();

            lv_model_list.setSelection(0);
        }
        else
        {
            if (!(UserManager.getInstance().isGuest()))
            {
                // clearData runs before updateUI so the reload starts with an empty view1062 and
                // empty coupon lists, no leftover headers, and the first child page of any 1060
                // module.
                clearData();
                updateUI();
                lv_model_list.setSelection(0);
            }
        }
    }

    /**
     * Resets page and coupon state so that a following updateUI rebuilds everything; onDestroy
     * also calls it.
     */
    private void clearData()
    {
        // Makes the next showModel pick the first child page of each 1060 module again.
        isFirstLoadModel = true;
        if (modelBean != null)
        {
            // With modelBean null, refreshModelView does nothing until a new page response
            // arrives.
            modelBean = null;

        }
        if (headerViews != null)
        {
            for (int i = 0; i < headerViews.size(); i++)
            {
                lv_model_list.removeHeaderView(headerViews.get(i));
                lv_model_list.setAdapter(null);
            }
            headerViews.clear();

        }

        if (view1062 != null)
        {
            // Empties the coupon container so that getCouponView can refill it without repeating
            // modules.
            view1062.removeAllViews();
        }

        // This class never reads or writes this preferences file itself; it only clears it here,
        // so the next load starts with the file empty.
        SharedPreferences shard = getSharedPreferences("model_1060_sharedpref", Context.MODE_PRIVATE);

        if (shard != null)
        {
            SharedPreferences.Editor editor = shard.edit();
            if (editor != null)
            {
                editor.clear();
                editor.commit();
            }
        }

        // totalVisCoupon, totalCouponImage and the one-key image are not cleared here;
        // totalVisCoupon is rebuilt when the next coupon response is handled.
        if (couponList1 != null)
        {
            couponList1.clear();

        }
        if (couponList2 != null)
        {
            couponList2.clear();
        }
        if (couponList3 != null)
        {
            couponList3.clear();
        }
        if (couponImageList1 != null)
        {
            couponImageList1.clear();
        }
        if (couponImageList2 != null)
        {
            couponImageList2.clear();
        }
        if (couponImageList3 != null)
        {
            couponImageList3.clear();
        }
        if (canClickCouponImageList != null)
        {
            canClickCouponImageList.clear();
        }

        if (modelCouponInfoList != null)
        {
            modelCouponInfoList.clear();
        }

    }

    @Override
    protected void initData()
    {
        super.initData();
        headerViews = new ArrayList<View>();
        // This must be set before any coupon view is built, because every coupon width is derived
        // from it.
        with = ActivityUtil.getScreenWidth(this);
        // pageId is both the pId sent with the page request and the id passed to the share dialog;
        // a missing extra leaves it null.
        pageId = getIntent().getStringExtra("pageId");
        pageType = getIntent().getStringExtra("pageType");
        sellerNumber = getIntent().getStringExtra("sellerNumber");
        resolution = getIntent().getStringExtra("resolution");

        // The image lists start empty and non-null so that getCouponView can clear them and append
        // to them directly.
        couponList1 = new ArrayList<ModelCouponBean>();
        couponList2 = new ArrayList<ModelCouponBean>();
        couponList3 = new ArrayList<ModelCouponBean>();
        couponImageList1 = new ArrayList<ImageView>();
        couponImageList2 = new ArrayList<ImageView>();
        couponImageList3 = new ArrayList<ImageView>();
        canClickCouponImageList = new ArrayList<ImageView>();

    }

    @Override
    protected void initUI()
    {
        super.initUI();

        setCenterView(R.layout.act_new_events);

        // Sharing uses the bundled img_share bitmap and the current title, which stays null until
        // the first page response sets it.
        setRightButton(getResources().getDrawable(R.drawable.ic_share), View.VISIBLE, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bitmap bmp = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(),
                        R.drawable.img_share);
                ShareUtil.showShare(null, mTitle, bmp, pageId);
            }
        });

        iv_bg_page = (ImageView) findViewById(R.id.iv_bg_page);
        fl_events_top_navi = (FrameLayout) findViewById(R.id.fl_events_top_navi);
        fl_events_bottom_navi = (FrameLayout) findViewById(R.id.fl_events_bottom_navi);
        lv_model_list = (PullToRefreshListView) findViewById(R.id.lv_model_list);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        v_default = findViewById(R.id.v_default);
        fl_events_top_navi.removeAllViews();
        fl_events_bottom_navi.removeAllViews();

        // Both containers are inflated without a parent and kept detached: showModel makes
        // view1062 a list header, and getCouponView appends view_onekey to view1062.
        view1062 = (LinearLayout) getLayoutInflater().inflate(R.layout.model1062_view_total, null);
        totalCouponImage = new ArrayList<ImageView>();
        totalVisCoupon = new ArrayList<ModelCouponBean>();

        view_onekey = (LinearLayout) getLayoutInflater().inflate(R.layout.model_coupon_get, null);
        ivOneKeyReceive = (ImageView) view_onekey.findViewById(R.id.iv_all_receive);

    }

    @Override
    protected void initListener()
    {
        super.initListener();
        //首页刷新,隐藏刷新头
        lv_model_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                lv_model_list.onRefreshNoData(true);
            }
        });

    }

    public void onClick(View view)
    {
        super.onClick(view);
    }

    /**请求页面数据并更新UI*/
    private void updateUI()
    {
        // No request is made while the current account is empty, so nothing loads and the default
        // view from onCreate stays visible.
        if (!TextUtils.isEmpty(_global.GetCurrentAccount()))
        {
            mallIndex();
        }
    }

    /**
     * Records whether the page has a 1062 coupon module and which module id to request coupons
     * for. If there are several 1062 modules, the last one wins; a page without one leaves both
     * fields unchanged.
     */
    private void isExist1062Activity(NewTradeModelInfoList modelBean)
    {

        for (NewTradeModelInfo item : modelBean.getModelInfos())
        {
            if (item.getModelTypeId().equals("1062"))
            {
                requestCouponModelId = item.getModelId();
                isExist1062 = true;
            }
        }
    }

    /**根据活动Id拉下来的数据来加载页面*/
    private void mallIndex()
    {
        new HttpRequest(this)
        {
            @Override
            public Object[] getEncryptionParam()
            {
                isCanNoDialogShow = true;
                mIsFirstTimeRequestNavi = false;
                // mIsFromRefreshFooter is only ever assigned false in this class, so this yields
                // true and showModel replaces all headers; the flag is then reset for the next
                // request.
                mNeedClearViews = !mIsFromRefreshFooter;
                mIsFromRefreshFooter = false;

                ModelCouponTotalInfo mode = new ModelCouponTotalInfo();
                // The page type sent is the fixed value 1003, not the pageType extra read in
                // initData.
                mode.setPageType("1003");
                mode.setpId(pageId);

                // Returns the interface name, the two key arrays and the bean that carries the
                // pageType and pId values.
                return new Object[] { "shopMall3301", new String[] { "pageType", "pId" },
                        new String[] { "pageType", "pId" }, mode };
            }
            

            @Override
            public void responseXML(int code, String state, String remark) throws Exception
            {
                // A default title is set before the code is checked, so the 551018 path and the
                // network-failure path still have a title to show.
                if (TextUtils.isEmpty(mTitle))
                {
                    mTitle = "活动";
                }
                // Code 551001 parses and shows the page, 551018 shows the empty layout with a
                // no-matching-data message, and any other code goes to loadFailed.
                if (code == 551001)
                {
                    // A null parse result leaves the screen as it was, without showing the empty
                    // layout.
                    modelBean = new NewTraderHomePull().getXmlObject(remark);
                    if (modelBean != null)
                    {
                        relative.setVisibility(View.VISIBLE);
                        mTitle = modelBean.getPageName();
                        setTopText(mTitle);
                        // The coupon request is started before showModel adds view1062 as a
                        // header; getCouponView fills view1062 once the coupon response is
                        // handled.
                        isExist1062Activity(modelBean);
                        if (isExist1062)
                        {
                            modelCouponRequestData();//请求优惠券
                        }
                        showModel(modelBean, mNeedClearViews);
                        lv_model_list.setAdapter(null);
                    }

                }
                else if (code == 551018)
                {
                    lv_model_list.onRefreshComplete("无符合条件数据", true);
                    relative.setVisibility(View.VISIBLE);
                    setTopText(mTitle);
                    // 当没有数据的时候显示相应的提示
                    no_data_layout.setVisibility(View.VISIBLE);
                    v_default.setVisibility(View.GONE);
                    lv_model_list.setVisibility(View.GONE);
                }
                else
                {
                    loadFailed(state);
                }

            }

            @Override
            public String method()
            {
                return "returnActivityPageInfo";
            }

            // 连接网络失败调用的方法
            @Override
            public void failured(String state)
            {
                // A network failure keeps whatever is on screen and only shows the failure dialog,
                // unlike loadFailed, which switches to the empty layout.
                relative.setVisibility(View.VISIBLE);
                setTopText(mTitle);
                NewResultDialog failDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                failDialog.show();
            }

            @Override
            public void loadFailed(String remark)
            {
                // 当没有数据的时候显示相应的提示
                no_data_layout.setVisibility(View.VISIBLE);
                v_default.setVisibility(View.GONE);
                lv_model_list.setVisibility(View.GONE);
            }

            @Override
            public boolean isRSAEncry()
            {
                return false;
            }

            @Override
            public void startRequest()
            {
                super.startRequest();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
            {
                // Whatever flags are passed in, the base handling is called with false for both.
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    /**优惠券模块*/
    private void modelCouponRequestData()
    {
        new HttpRequest(this, 60000)
        {
            @Override
            public Object[] getEncryptionParam()
            {
                // This local bean shadows the field of the same name; only the response handler
                // assigns the field.
                ModelCouponTotalInfo modelCouponTotalInfo = new ModelCouponTotalInfo();
                modelCouponTotalInfo.setModelId(requestCouponModelId);
                return new Object[] { "shopMall1001", new String[] { "modelId" }, new String[] { "modelId" },
                        modelCouponTotalInfo };
            }

            @Override
            public void responseXML(int code, String state, String remark) throws Exception
            {
                // Any code other than 551001 leaves the previous coupon data and views as they
                // were.
                if (code == 551001)
                {
                    modelCouponTotalInfo = new ModelCouponTotalInfoSax().parseXML(remark);

                    if (modelCouponTotalInfo != null)
                    {
                        modelCouponInfoList = modelCouponTotalInfo.getModelCouponInfoList();

                        // Cleared before filling, so totalVisCoupon reflects only this response,
                        // in module order and then bean order.
                        totalVisCoupon.clear();

                        if (modelCouponInfoList != null)
                        {
                            for (ModelCouponInfo modelCouponInfo : modelCouponInfoList)
                            {
                                for (ModelCouponBean item : modelCouponInfo.getModelCouponBeanList())
                                {
                                    totalVisCoupon.add(item);
                                }
                            }

                            // The one-key button gets an image, and later gets added to view1062,
                            // only when the enable flag is 1001.
                            if (modelCouponTotalInfo.getIsEnable().equals("1001"))
                            {
                                String normalImage = modelCouponTotalInfo.getObtainUrl1();
                                String getAllImage = modelCouponTotalInfo.getObtainUrl2();
                                String allOutTimeImage = modelCouponTotalInfo.getObtainUrl3();

                                int canGetCoupNum = 0;
                                int alreadGetNum = 0;
                                for (ModelCouponBean item : totalVisCoupon)
                                {
                                    if (item.getDetailState().equals("1001"))
                                    {
                                        canGetCoupNum++;
                                    }
                                    if (item.getDetailState().equals("1002"))
                                    {
                                        alreadGetNum++;
                                    }
                                }

                                // Any claimable coupon gives the first url, otherwise any claimed
                                // coupon gives the second, otherwise the third. For example,
                                // states 1002 and 1003 give counts 0 and 1, so the second url is
                                // used; an empty list gives the third.
                                if (canGetCoupNum > 0)
                                {
                                    ImageUtil.getInstance().setImage(mContext, normalImage, ivOneKeyReceive);
                                }
                                else if (alreadGetNum > 0)
                                {
                                    ImageUtil.getInstance().setImage(mContext, getAllImage, ivOneKeyReceive);
                                }
                                else
                                {
                                    ImageUtil.getInstance().setImage(mContext, allOutTimeImage, ivOneKeyReceive);
                                }
                            }
                            // getCouponView must run after totalVisCoupon is filled, because it
                            // removes from it the beans of modules that get no per-coupon image.
                            getCouponView(modelCouponInfoList);

                            // The one-key listener is installed even when the button is not added
                            // to view1062.
                            setOneKeyCouponReceiveClickEvent();//优惠券一键领取点击事件
                        }
                    }

                }
            }

            @Override
            public boolean isRSAEncry()
            {
                return false;
            }

            // 连接网络失败调用的方法
            @Override
            public void failured(String state)
            {
            }

            @Override
            public void loadFailed(String remark)
            {
                super.loadFailed(remark);
            }

            @Override
            public void startRequest()
            {
                super.startRequest();
            }

            @Override
            public String method()
            {
                return "returnActivityCouponModule";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
            {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    /**加载activity页面模块*/
    private void showModel(NewTradeModelInfoList modelListBean, boolean mNeedClearViews)
    {
        // The page background is set only for the first shown response; later reloads keep it,
        // because clearData does not reset isFirstIn.
        if (isFirstIn)
        {
            // 设置大背景
            setModelBackGround(lv_model_list, iv_bg_page, modelListBean.getPageBackGroud(), 0);
            isFirstIn = false;
        }

        lv_model_list.onRefreshComplete("上拉加载更多", false);
        v_default.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.GONE);
        lv_model_list.setVisibility(View.VISIBLE);
        // The parameter shadows the field, so refreshModelView can force clearing with true
        // whatever the last request computed.
        if (mNeedClearViews)
        {
            for (int i = 0; i < headerViews.size(); i++)
            {
                lv_model_list.removeHeaderView(headerViews.get(i));
                lv_model_list.setAdapter(null);

            }
            headerViews.clear();
        }
        List<NewTradeModelInfo> modelInfos = modelListBean.getModelInfos();
        List<NewTradeModelInfo> childInfos = modelListBean.getChildPageModelInfos();
        modelListBean.getNewTradeModelInforList();
        View modelItem = null;

        //1060模块后面跟着其子页面模块
        for (NewTradeModelInfo modelInfo : modelInfos)
        {
            try
            {
                // A 1060 module contributes two headers: its own view, and then the view of one of
                // its child pages.
                if ("1060".equals(modelInfo.getModelTypeId()))
                {
                    modelItem = MyModelUtils.getInstance().getModel(mContext, modelInfo);
                    if (modelItem != null)
                    {

                        lv_model_list.addHeaderView(modelItem);
                        headerViews.add(modelItem);

                    }
                    modelItem = null;
                    // An empty childInfos makes get(0) throw, which the catch below logs while
                    // isFirstLoadModel stays true. After the first load, the child whose resource
                    // id equals resourceModelId is used; if several match the last wins, and if
                    // none match no child header is added.
                    if (isFirstLoadModel)
                    {
                        modelItem = MyModelUtils.getInstance().getModel(mContext, childInfos.get(0));
                        isFirstLoadModel = false;
                    }
                    else
                    {
                        for (NewTradeModelInfo childInfo : childInfos)
                        {

                            if (childInfo.getResourceModelId().equals(resourceModelId))
                            {
                                modelItem = MyModelUtils.getInstance().getModel(mContext, childInfo);
                            }
                        }
                    }

                    if (modelItem != null)
                    {
                        lv_model_list.addHeaderView(modelItem);
                        headerViews.add(modelItem);
                    }
                }
                else
                {
                    if (modelInfo.getModelTypeId().equals("1062"))
                    {
                        // getModel still runs for a 1062 module, but its result is discarded and
                        // the shared view1062 is added instead; its coupon content comes
                        // separately from getCouponView.
                        modelItem = MyModelUtils.getInstance().getModel(mContext, modelInfo);
                        modelItem = view1062;

                    }
                    else
                    {
                        modelItem = MyModelUtils.getInstance().getModel(mContext, modelInfo);
                    }

                    if (modelItem != null)
                    {
                        lv_model_list.addHeaderView(modelItem);
                        headerViews.add(modelItem);
                    }
                }

            }
            catch (Exception e)
            {
                // Catching per module means a failing module is logged and skipped while the loop
                // goes on with the next one.
                LogHelper.i("MyError", Integer.parseInt(modelInfo.getModelTypeId()) + "模板抛异常了！！！" + e.toString());
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void setModelBackGround(View item, ImageView iv, String imageUrl, int itemheight)
    {
        // An itemheight of 0 leaves the image's layout size untouched; showModel always passes 0,
        // so only the transparent backgrounds and the image url take effect.
        if (itemheight != 0 && iv != null)
        {
            iv.getLayoutParams().height = itemheight;
            iv.getLayoutParams().width = with;
        }
        item.setBackgroundColor(Color.TRANSPARENT);
        iv.setBackgroundColor(Color.TRANSPARENT);
        ImageUtil.getInstance().setImage(imageUrl, iv);
    }

    private void setCouponModelBackGround(View view, int itemheight)
    {
        // Sets the height to itemheight and the width to the full screen width; a height of 0 or a
        // null view changes nothing.
        if (itemheight != 0 && view != null)
        {
            view.getLayoutParams().height = itemheight;
            view.getLayoutParams().width = with;
        }
    }

    public void refreshModelView(String resourceId)
    {
        // Stores the chosen child page, then rebuilds all headers from the cached modelBean with
        // clearing forced. Because isFirstLoadModel is false after the first build, showModel
        // picks the child matching this id.
        resourceModelId = resourceId;
        if (modelBean != null)
        {
            showModel(modelBean, true);
            lv_model_list.setAdapter(null);
        }
    }

    private void getCouponView(List<ModelCouponInfo> modelCouponInfoList)
    {
        if (modelCouponInfoList != null)
        {
            View couponView;

            int modelNum = modelCouponInfoList.size();
            for (int i = 0; i < modelNum; i++)
            {
                ModelCouponInfo modelCouponInfo = modelCouponInfoList.get(i);

                // Each show type has its own layout with one, two or three coupon slots; any other
                // show type adds no view and drops its beans from totalVisCoupon.
                switch (modelCouponInfo.getShowType())
                {
                    case "1001":
                        couponView = LayoutInflater.from(mContext).inflate(R.layout.model_coupon_1, null);
                        ImageView couponIv = (ImageView) couponView.findViewById(R.id.iv_model_coupon);

                        // The single-slot layout is filled only when the module holds exactly one
                        // coupon. Otherwise its view is added empty, its beans are dropped from
                        // totalVisCoupon, and the break leaves the switch before any listener is
                        // attached.
                        if (modelCouponInfo.getModelCouponBeanList().size() == 1)
                        {
                            switch (modelCouponInfo.getModelCouponBeanList().get(0).getDetailState())
                            {
                                case "1001"://可领取
                                    ImageUtil.getInstance().setImage(mContext,
                                            modelCouponInfo.getModelCouponBeanList().get(0).getStateImg1(), couponIv);
                                break;
                                case "1002"://已领取
                                    ImageUtil.getInstance().setImage(mContext,
                                            modelCouponInfo.getModelCouponBeanList().get(0).getStateImg2(), couponIv);
                                break;
                                case "1003"://已过期
                                    ImageUtil.getInstance().setImage(mContext,
                                            modelCouponInfo.getModelCouponBeanList().get(0).getStateImg3(), couponIv);
                                break;
                                default:
                                break;
                            }

                        }
                        else
                        {
                            view1062.addView(couponView);
                            // Dropping these beans keeps totalVisCoupon index-aligned with
                            // canClickCouponImageList, since this module adds no clickable image.
                            totalVisCoupon.removeAll(modelCouponInfo.getModelCouponBeanList());
                            break;
                        }

                        // The width is a quarter of the screen width, truncated: 1080 gives 270,
                        // and 1079 / 4.0 = 269.75 gives 269.
                        int imageWidth = (int) (with / 4.0D);

                        setCouponModelBackGround(couponIv, imageWidth);
                        couponList1 = modelCouponInfo.getModelCouponBeanList();
                        totalCouponImage.add(couponIv);

                        // couponImageList1 holds only this module's image, and the loop below runs
                        // once, because this branch is reached only with a one-coupon list.
                        couponImageList1.clear();
                        couponImageList1.add(couponIv);

                        for (int m = 0; m < couponList1.size(); m++)
                        {
                            couponImageList1.get(m).setOnClickListener(new CouponItemClick(couponList1.get(m)));
                            canClickCouponImageList.add(couponImageList1.get(m));
                        }

                        view1062.addView(couponView);
                        break;
                    case "1002":
                        //优惠券第2中模式
                        couponView = LayoutInflater.from(mContext).inflate(R.layout.model_coupon_2, null);
                        ImageView coupIvFirst = (ImageView) couponView.findViewById(R.id.iv_coupon2_first);
                        ImageView coupIvSecond = (ImageView) couponView.findViewById(R.id.iv_coupon2_second);

                        List<ImageView> iv2List = new ArrayList<ImageView>();
                        iv2List.add(coupIvFirst);
                        iv2List.add(coupIvSecond);

                        // The layout has two slots, so the loop needs at most two beans, since
                        // iv2List.get(k) has no third entry. A state other than 1001, 1002 or 1003
                        // leaves that slot without an image.
                        List<ModelCouponBean> modelCouponBeanList = modelCouponInfo.getModelCouponBeanList();

                        for (int k = 0; k < modelCouponBeanList.size(); k++)
                        {
                            ModelCouponBean modelCouponBean = modelCouponBeanList.get(k);
                            if (modelCouponBean.getDetailState().equals("1001"))
                            {
                                ImageUtil.getInstance().setImage(mContext, modelCouponBean.getStateImg1(),
                                        iv2List.get(k));
                            }
                            else if (modelCouponBean.getDetailState().equals("1002"))
                            {
                                ImageUtil.getInstance().setImage(mContext, modelCouponBean.getStateImg2(),
                                        iv2List.get(k));
                            }
                            else if (modelCouponBean.getDetailState().equals("1003"))
                            {
                                ImageUtil.getInstance().setImage(mContext, modelCouponBean.getStateImg3(),
                                        iv2List.get(k));
                            }
                        }

                        int imageWidth2 = (int) (with / 4.0D);

                        setCouponModelBackGround(coupIvFirst, imageWidth2);
                        setCouponModelBackGround(coupIvSecond, imageWidth2);

                        couponList2 = modelCouponBeanList;

                        totalCouponImage.add(coupIvFirst);//记录所有的优惠券面板
                        totalCouponImage.add(coupIvSecond);

                        couponImageList2.clear();
                        couponImageList2.add(coupIvFirst);
                        couponImageList2.add(coupIvSecond);

                        // Only slots that have a bean get a listener and join
                        // canClickCouponImageList; with a single bean, the second slot is sized
                        // but stays unclickable and is paired with no coupon.
                        for (int h = 0; h < couponList2.size(); h++)
                        {
                            couponImageList2.get(h).setOnClickListener(new CouponItemClick(couponList2.get(h)));
                            canClickCouponImageList.add(couponImageList2.get(h));
                        }

                        view1062.addView(couponView);
                        break;
                    case "1003":
                        //优惠券第3种模式
                        couponView = LayoutInflater.from(mContext).inflate(R.layout.model_coupon_3, null);
                        ImageView coupIvThird1 = (ImageView) couponView.findViewById(R.id.iv_coupon3_first);
                        ImageView coupIvThird2 = (ImageView) couponView.findViewById(R.id.iv_coupon3_second);
                        ImageView coupIvThird3 = (ImageView) couponView.findViewById(R.id.iv_coupon3_third);
                        List<ImageView> iv3List = new ArrayList<ImageView>();
                        iv3List.add(coupIvThird1);
                        iv3List.add(coupIvThird2);
                        iv3List.add(coupIvThird3);
                        // The same rule as the two-slot layout applies, with up to three beans.
                        List<ModelCouponBean> modelCouponBeanList3 = modelCouponInfo.getModelCouponBeanList();

                        for (int k = 0; k < modelCouponBeanList3.size(); k++)
                        {
                            ModelCouponBean modelCouponBean = modelCouponBeanList3.get(k);
                            if (modelCouponBean.getDetailState().equals("1001"))
                            {
                                ImageUtil.getInstance().setImage(mContext, modelCouponBean.getStateImg1(),
                                        iv3List.get(k));
                            }
                            else if (modelCouponBean.getDetailState().equals("1002"))
                            {
                                ImageUtil.getInstance().setImage(mContext, modelCouponBean.getStateImg2(),
                                        iv3List.get(k));
                            }
                            else if (modelCouponBean.getDetailState().equals("1003"))
                            {
                                ImageUtil.getInstance().setImage(mContext, modelCouponBean.getStateImg3(),
                                        iv3List.get(k));
                            }
                        }

                        int imageWidth3 = (int) (with / 4.0D);

                        setCouponModelBackGround(coupIvThird1, imageWidth3);
                        setCouponModelBackGround(coupIvThird2, imageWidth3);
                        setCouponModelBackGround(coupIvThird3, imageWidth3);
                        couponList3 = modelCouponBeanList3;

                        totalCouponImage.add(coupIvThird1);//记录所有的优惠券面板
                        totalCouponImage.add(coupIvThird2);
                        totalCouponImage.add(coupIvThird3);

                        couponImageList3.clear();
                        couponImageList3.add(coupIvThird1);
                        couponImageList3.add(coupIvThird2);
                        couponImageList3.add(coupIvThird3);

                        for (int m = 0; m < couponList3.size(); m++)
                        {
                            couponImageList3.get(m).setOnClickListener(new CouponItemClick(couponList3.get(m)));
                            canClickCouponImageList.add(couponImageList3.get(m));
                        }

                        view1062.addView(couponView);
                        break;
                    default:
                        totalVisCoupon.removeAll(modelCouponInfo.getModelCouponBeanList());
                        break;
                }
            }

            
            // The one-key image is a sixth of the screen width, truncated: 1080 / 6.0 gives 180.
            int imageWidthOneKey = (int) (with / 6.0D);//优惠券一键领取

            setCouponModelBackGround(ivOneKeyReceive, imageWidthOneKey);
            
            // view_onekey is appended after all coupon modules, and only when the enable flag is
            // 1001.
            if (modelCouponTotalInfo.getIsEnable().equals("1001"))
            {
                view1062.addView(view_onekey);
            }
        }

    }

    /**
     * Applies returned coupon states by id: each match in totalVisCoupon updates its bean's state
     * and the image at the same index in canClickCouponImageList. An empty result changes nothing,
     * including the one-key image.
     */
    public void excute(ModelOneKeyInfo restltOneKeyInfo)
    {
        if (restltOneKeyInfo.getModelCouponTotalInfos().size() != 0)
        {
            // With exactly one returned coupon, states 1004 and 1005 also show a centered toast;
            // 1004 resets the bean to claimable without changing its image.
            if (restltOneKeyInfo.getModelCouponTotalInfos().size() == 1)
            {
                String returnCouponId = restltOneKeyInfo.getModelCouponTotalInfos().get(0).getCouponId();
                String returnCouponReceiveState = restltOneKeyInfo.getModelCouponTotalInfos().get(0).getDetailState();

                for (int i = 0; i < totalVisCoupon.size(); i++)
                {
                    if (returnCouponId.equals(totalVisCoupon.get(i).getCouponId()))
                    {
                        // A returned state of 1001 swaps the image only; the bean's stored state
                        // is left as it was.
                        if (returnCouponReceiveState.equals("1001"))
                        {
                            //可领取
                            ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg1(),
                                    canClickCouponImageList.get(i));
                        }
                        else if (returnCouponReceiveState.equals("1002"))
                        {
                            //已领取
                            ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg2(),
                                    canClickCouponImageList.get(i));
                            totalVisCoupon.get(i).setDetailState("1002");
                        }
                        else if (returnCouponReceiveState.equals("1003"))
                        {
                            //已过期
                            ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg3(),
                                    canClickCouponImageList.get(i));
                            totalVisCoupon.get(i).setDetailState("1003");
                        }
                        else if (returnCouponReceiveState.equals("1004"))
                        {
                            //未到领券时间
                            totalVisCoupon.get(i).setDetailState("1001");
                            ToastUtil.ShowCenter("优惠券领取时间未到", mContext);
                        }
                        else if (returnCouponReceiveState.equals("1005"))
                        {
                            //领券时间过期
                            //已过期
                            ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg3(),
                                    canClickCouponImageList.get(i));
                            totalVisCoupon.get(i).setDetailState("1003");
                            ToastUtil.ShowCenter("优惠券领取时间过期", mContext);
                        }
                    }
                }

            }

            // With several returned coupons, no toast is shown; 1004 restores the claimable image
            // and 1005 shows the expired one.
            if (restltOneKeyInfo.getModelCouponTotalInfos().size() > 1)
            {

                for (int j = 0; j < restltOneKeyInfo.getModelCouponTotalInfos().size(); j++)
                {
                    String returnCouponId = restltOneKeyInfo.getModelCouponTotalInfos().get(j).getCouponId();
                    String returnCouponReceiveState = restltOneKeyInfo.getModelCouponTotalInfos().get(j).getDetailState();

                    for (int i = 0; i < totalVisCoupon.size(); i++)
                    {
                        if (returnCouponId.equals(totalVisCoupon.get(i).getCouponId()))
                        {
                            if (returnCouponReceiveState.equals("1001"))
                            {
                                //可领取
                                ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg1(),
                                        canClickCouponImageList.get(i));

                            }
                            else if (returnCouponReceiveState.equals("1002"))
                            {
                                //已领取
                                ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg2(),
                                        canClickCouponImageList.get(i));
                                totalVisCoupon.get(i).setDetailState("1002");
                            }
                            else if (returnCouponReceiveState.equals("1003"))
                            {
                                //已过期
                                ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg3(),
                                        canClickCouponImageList.get(i));
                                totalVisCoupon.get(i).setDetailState("1003");
                            }
                            else if (returnCouponReceiveState.equals("1004"))
                            {
                                //未到领券时间
                                ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg1(),
                                        canClickCouponImageList.get(i));
                                totalVisCoupon.get(i).setDetailState("1001");
                            }
                            else if (returnCouponReceiveState.equals("1005"))
                            {
                                //领券时间过期
                                //已过期
                                ImageUtil.getInstance().setImage(mContext, totalVisCoupon.get(i).getStateImg3(),
                                        canClickCouponImageList.get(i));
                                totalVisCoupon.get(i).setDetailState("1003");

                            }
                        }

                    }
                }

            }

            // Recounts all beans after the updates, and the expired check runs second, so the
            // third url wins when every coupon is expired. States 1002, 1003, 1003 give 0
            // claimable and 2 of 3 expired, so the second url stays, while 1003, 1003 end on the
            // third. The image is left as it was while any coupon is still claimable.
            if (modelCouponTotalInfo.getIsEnable().equals("1001"))
            {
                int canReceiveNum = 0;
                int allOutTime = 0;
                for (int i = 0; i < totalVisCoupon.size(); i++)
                {
                    if (totalVisCoupon.get(i).getDetailState().equals("1001"))
                    {
                        canReceiveNum++;
                    }
                    if (totalVisCoupon.get(i).getDetailState().equals("1003"))
                    {
                        allOutTime++;
                    }
                }
                if (canReceiveNum == 0)
                {
                    //全部领完
                    ImageUtil.getInstance().setImage(mContext, modelCouponTotalInfo.getObtainUrl2(), ivOneKeyReceive);
                }
                if (allOutTime == totalVisCoupon.size())
                {
                    //全部过期
                    ImageUtil.getInstance().setImage(mContext, modelCouponTotalInfo.getObtainUrl3(), ivOneKeyReceive);
                }
            }
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // clearData also wipes the model_1060_sharedpref file when this screen is destroyed.
        clearData();
    }

    /**
     * One listener per coupon slot, holding the bean whose state excute updates in place. A tap
     * sends that coupon id only while the bean's current state is 1001 and the user is not in
     * tourist mode, so a coupon already claimed through excute is not sent again.
     */
    class CouponItemClick implements View.OnClickListener
    {

        private ModelCouponBean mCouponBean;

        public CouponItemClick(ModelCouponBean details)
        {
            mCouponBean = details;
        }

        @Override
        public void onClick(View view)
        {
            // 游客模式不可点击
            if (!IsTouristMode.isTouristMode(NewEventsActivity.this, "1001"))
            {
                if (mCouponBean.getDetailState().equals("1001"))
                {
                    if (mCouponBean != null && !TextUtils.isEmpty(mCouponBean.getCouponId()))
                    {
                        ItemCouponOnClickUtils.getInstance().doItemCouponClick(mContext,mCouponBean.getCouponId());
                    }
                }
            }
        }

    }

    /**
     * Called after each coupon response; a tap collects every coupon in totalVisCoupon whose
     * current state is 1001 and sends their ids as one string.
     */
    public void setOneKeyCouponReceiveClickEvent()
    {
        ivOneKeyReceive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // 判断是否为游客模式(否的话)
                if (!IsTouristMode.isTouristMode(NewEventsActivity.this, "1001"))
                {

                    // Nothing is sent unless the receive state of the total info is 1001, and
                    // nothing is sent when no coupon is claimable.
                    if (modelCouponTotalInfo.getRecieveState().equals("1001"))
                    {
                        //判断是否领取优惠券
                        int couponNum = 0;
                        unionCouponId = "";
                        // 判断卡券是否存在未领取状态
                        for (int i = 0; i < totalVisCoupon.size(); i++)
                        {
                            if (totalVisCoupon.get(i).getDetailState().equals("1001"))
                            {
                                // Each id is followed by '#', so claimable ids A and B give
                                // "A#B#", with a trailing separator.
                                unionCouponId += totalVisCoupon.get(i).getCouponId() + "#";
                                couponNum++;
                            }
                        }
                        // 判断是否符合领取条件
                        if (couponNum != 0)
                        {

                            ItemCouponOnClickUtils.getInstance().doItemCouponClick(mContext,unionCouponId);
                        }
                    }
                }
            }
        });
    }
}
