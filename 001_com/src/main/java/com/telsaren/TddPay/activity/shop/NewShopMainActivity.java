/*
 * Shows a seller's shop page: a header with logo, name, ad image and follow button sits above a
 * StickyLayout whose radio tabs switch between a home-page fragment and an all-goods fragment. On
 * each resume it requests header data ("shopMall558" via method "sellerShopOptimization"), fills
 * the views, keeps the panorama URL and broadcasts the follow state under action "main.text".
 * About one second after resume a Handler decides whether to show a one-time guide overlay; while
 * its flag is set, a tap on any header control only dismisses the overlay. The tab index
 * openWhichFragment is shared by the tab listener, fragment showing and restoring, saved state and
 * the sticky layout's touch decision.
 */
package com.telsaren.TddPay.activity.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.bean.shop.NewShopDetailBean;
import com.telsaren.TddPay.bean.shop.NewShopMainBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.shop.NewShopMainSax;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.StickyLayout;

import java.util.ArrayList;
import java.util.List;

/*新版店铺主页*/
public class NewShopMainActivity extends BaseActivity implements StickyLayout.OnGiveUpTouchEnventListener, NewShopHomePageFragment.ItemsHomePageCallBack, NewShopAllgoodsFragment.ItemsAllgoodsCallBack, StickyLayout.OnCheckPageStateListener {

    private LinearLayout ll_top_title;                        //顶部标题背景
    private ImageView iv_shop_main_back;                      //返回
    private TextView tv_shop_main_search;                     //搜索
    private TextView tv_shop_main_category;                   //分类
    private RelativeLayout rl_shop_main_information;          //店铺信息
    private ImageView iv_shop_main_bg;                        //开铺形象图片
    private WebView wv_shop_main_panorama;                    //全景
    private ImageView iv_shop_main_icon;                      //店铺icon图标
    private TextView tv_shop_main_name;                       //店铺名称
    private RadioGroup rg_shop_main_middle;                   //导航栏
    private RadioButton rb_home;                              //店铺首页
    private RadioButton rb_all_goods;                         //全部商品
    private ImageView iv_collection;                          //关注
    /**
     * Read from the "HasPanorama" intent extra; only the value "1001" enables the guide overlay
     * and the panorama link on the ad image.
     */
    private String hasPanorama;                               //是否达到展示全景


    //下面用到
    private StickyLayout stickyLayout;                       // 自定义的个频控件
    private LinearLayout mContentLayout;                      // stickyLayout里面的内容布局


    // fragment
    private FragmentManager fragmentManager;
    /**
     * Holds exactly two fragments: index 0 is the home page and index 1 is all goods. The index
     * equals openWhichFragment and also the tag string used when the fragment is added.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();//待显示的Fragment列表
    /**
     * Starts as a bare Fragment that is never added, so the first showFragment has something to
     * pass to hide(); after that it always points at the list entry on screen.
     */
    private Fragment mCurFragment = new Fragment();

    /**
     * Bundle key under which the open tab index survives the activity being recreated.
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW"; //保存打开的Fragment项
    /**
     * 0 for the home tab, 1 for all goods; written by the tab listener and by onCreate on restore,
     * read by showFragment, restoreFragment and giveUpTouchEvent.
     */
    private int openWhichFragment = 0;                                    //标示打开的哪个界面


    private String sellerMemberNo;                                        //商家会员号
    /**
     * Taken from the "pageType" intent extra in initData; on a fresh create it picks which radio
     * button gets checked first.
     */
    private int pageType = 0;                                             //0是首页，1全部商品

    public static final String PAGE_CODE = "1006";                        //跟踪的页面标识，“新版店铺主页面”

    private NewShopMainBean newShopMainBean;
    private NewShopDetailBean newShopDetail;
    private Bundle fragmentParam;

    /**
     * Sent as isAttention and is always the opposite of the follow state held in newShopMainBean.
     */
    private String isFollow;                                             //关注的操作
    private String panoramaUrl;                                          //全景模式的链接
    private RelativeLayout rl_background;                                //进入全景照片引导界面
    private ImageView iv_finger;                                         //手指图标

    /**
     * True while the guide overlay is visible; every click case checks it first and, if set, only
     * hides the overlay and clears it.
     */
    private boolean flag = false;                                        //一是标记，判断是否是第一次进入
    /**
     * From the "position" intent extra; echoed back in every "main.text" broadcast.
     */
    private int position;                                                //位置标示

    private Bundle extras;                                               //页面传过来的参数

    private Zone zone;

    /**
     * Runs on the main thread because it is created during activity construction; it receives the
     * delayed empty message posted from onResume.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads "isFirst" from the "config" preferences with default true, so the overlay is a
            // candidate until it has been shown once.
            boolean isFirst = get(ApplicationContext.getContext()).getBoolean("isFirst", true);
            String release = android.os.Build.VERSION.RELEASE;
            // Parses at most the first three characters of the release string, e.g. "6.0.1" gives
            // "6.0" = 6.0, "7.1.2" gives 7.1 and "10" gives 10.0.
            String verSion = release.substring(0, Math.min(3, release.length()));
            Double systemVersion = Double.parseDouble(verSion);

            // When isFirst is true on 6.0 or later but the shop has no panorama, neither branch
            // changes anything, so flag and overlay visibility stay as they were.
            if (isFirst && systemVersion >= 6.0) {
                if (!TextUtils.isEmpty(hasPanorama) && hasPanorama.equals("1001")) {
                    flag = true;
                    iv_finger.setVisibility(View.VISIBLE);
                    rl_background.setVisibility(View.VISIBLE);
                    rl_background.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_finger.setVisibility(View.GONE);
                            rl_background.setVisibility(View.GONE);
                        }
                    });
                    // isFirst is cleared only after the overlay has actually been shown, so shops
                    // without a panorama do not use up the one-time guide.
                    save(ApplicationContext.getContext(), "isFirst", false);
                }
            } else {
                flag = false;
                iv_finger.setVisibility(View.GONE);
                rl_background.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the restore branch below, which looks fragments up by tag.
        fragmentManager = getSupportFragmentManager();

        // On recreation the FragmentManager has already restored fragments tagged "0" and "1";
        // they are reused and new instances are made only when missing, so list indices stay
        // matched to tags.
        if (null != savedInstanceState) {
            openWhichFragment = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);//获取打开哪个Fragment
            mFragmentList.removeAll(mFragmentList);
            if (fragmentManager.findFragmentByTag("0") == null) {
                mFragmentList.add(new NewShopHomePageFragment());
            } else {
                mFragmentList.add(fragmentManager.findFragmentByTag("0"));
            }
            if (fragmentManager.findFragmentByTag("1") == null) {
                mFragmentList.add(new NewShopAllgoodsFragment());
            } else {
                mFragmentList.add(fragmentManager.findFragmentByTag("1"));
            }
            // No tab listener fires here, so restoreFragment shows the saved tab directly and
            // resets mCurFragment.
            restoreFragment();
        } else {
            mFragmentList.add(new NewShopHomePageFragment());
            mFragmentList.add(new NewShopAllgoodsFragment());
            // Checking a radio button fires the checked-change listener, which calls showFragment
            // to add the first fragment. This relies on initUI, initListener and initData having
            // run inside super.onCreate, because rb_home, the listener and pageType are all set
            // there.
            switch (pageType) {
                case 0:
                    rb_home.setChecked(true);
                    break;
                case 1:
                    rb_all_goods.setChecked(true);
                    break;
            }
        }
    }

    /**
     * 保存页面的一些数据，用于页面被系统回收后恢复
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存要打开的Fragment项
        outState.putInt(CURRENT_FRAGMENT, openWhichFragment);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Header data is re-requested on every resume, and so is the overlay check below.
        requestTopData();

        // Sleeps one second off the main thread and then posts an empty message, so the overlay
        // decision happens about a second after the page resumes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                SystemClock.sleep(1000);
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 请求店铺顶部数据（shopMall558）
     */
    private void requestTopData() {

        new HttpRequest(this) {
            @SuppressLint("NewApi")
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // Only response code 551001 is handled as success; any other code goes to
                // loadFailed with the error text.
                if (respCode == 551001) {
                    newShopMainBean = new NewShopMainSax().parseXML(response);
                    if (newShopMainBean != null) {
                        // Logo and name are set only when present, so earlier values stay on
                        // screen if a field is null.
                        if (newShopMainBean.getShoplogoImg() != null) {
                            ImageUtil.getInstance().setImage(NewShopMainActivity.this, newShopMainBean.getShoplogoImg()
                                    , iv_shop_main_icon, OptionsCompat.option_cost_fewer_memory(NewShopMainActivity.this));
                        }
                        if (newShopMainBean.getShopName() != null) {
                            tv_shop_main_name.setText(newShopMainBean.getShopName());
                        }
                        // 设置广告图片
                        if (!TextUtils.isEmpty(newShopMainBean.getShopAdImg())) {
                            ImageUtil.getInstance().setImage(NewShopMainActivity.this, newShopMainBean.getShopAdImg()
                                    , iv_shop_main_bg, OptionsCompat.option_cost_fewer_memory(NewShopMainActivity.this));
                        } else {
                            // With no ad image URL, a bundled storebackground drawable is used
                            // instead.
                            iv_shop_main_bg.setBackgroundResource(R.drawable.storebackground);
                        }

                        if (newShopMainBean.getIsFollow() != null) {

                            // "1000" shows the favorite-added drawable and "1001" the
                            // favorite-canceled one; any other value leaves the button's
                            // background unchanged.
                            if (newShopMainBean.getIsFollow().equals("1000")) {
                                iv_collection.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_added));
                            } else if (newShopMainBean.getIsFollow().equals("1001")) {
                                iv_collection.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_canceled));
                            }
                        }
                        // Sends the position, follow flag and follow count under action
                        // "main.text" after every successful header load, even when nothing
                        // changed.
                        Intent intent = new Intent("main.text");
                        intent.putExtra("position", position);
                        intent.putExtra("isFollow", newShopMainBean.getIsFollow());
                        intent.putExtra("followCount", newShopMainBean.getFollowCount());

                        sendBroadcast(intent);

                        // 全景模式的网址
                        panoramaUrl = newShopMainBean.getPanoramaUrl();

                    }
                } else {
                    // Network-level failures arrive in failured below and are shown as a toast
                    // instead.
                    loadFailed(errorInfo);
                }
            }

            @Override
            public String method() {
                return "sellerShopOptimization";
            }

            @Override
            public void failured(String errorInfo) {
                ToastUtil.Show(errorInfo, ApplicationContext.getContext());
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // A new NewShopDetailBean is built on each call, so the current sellerMemberNo is
                // what gets sent.
                newShopDetail = new NewShopDetailBean();
                newShopDetail.setSellerMemberNo(sellerMemberNo);
                // The array carries the request code, two field-name arrays and the bean that
                // holds those fields.
                return new Object[]{
                        "shopMall558",
                        new String[]{"sellerMemberNo"},
                        new String[]{"sellerMemberNo"},
                        newShopDetail};
            }
        }.startRequestNoFastClick();
    }

    @Override
    protected void initData() {
        super.initData();
        hasPanorama = getIntent().getStringExtra("HasPanorama");
        // A seller number already set by receiveDataFromPrevious is kept; the "memberNo" intent
        // extra is used only when it is empty.
        if (TextUtils.isEmpty(sellerMemberNo)) {
            sellerMemberNo = getIntent().getStringExtra("memberNo");
        }

        pageType = getIntent().getIntExtra("pageType", 0);
        position = getIntent().getIntExtra("position", 0);

        // The seller number is copied into the page-view tracking data for this page.
        TrackBean data = getPv();
        data.pvData.sellerMemberNo = sellerMemberNo;

    }

    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Expects the first packet to be a Zone; an empty list or another type fails here.
        zone = (Zone) dataLists.get(0);
        sellerMemberNo = zone.getMemberNo();
    }

    /**
     * 保存简单的键值对
     */
    public static void save(Context context, String key, Object obj) {
        // Both helpers use the private "config" preferences file, so "isFirst" written by save is
        // what get reads back.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only String and Boolean values are written; any other type is silently skipped, though
        // commit still runs.
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        }
        // commit writes synchronously, so the value is on disk before save returns.
        editor.commit();
    }

    /**
     * 获取保存的数据
     */
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initUI() {

        super.initUI();
        // The layout is inflated here, so every findViewById below depends on this call coming
        // first.
        setContentView(R.layout.activity_new_shop_main);

        rl_background = (RelativeLayout) findViewById(R.id.rl_blackgroundTip);
        iv_finger = (ImageView) findViewById(R.id.iv_finger);

        ll_top_title = (LinearLayout) findViewById(R.id.ll_top_title);
        iv_shop_main_back = (ImageView) findViewById(R.id.iv_shop_main_back);
        tv_shop_main_search = (TextView) findViewById(R.id.tv_shop_main_search);
        // Converts 7 dp to pixels for the gap between the search text and its drawable.
        tv_shop_main_search.setCompoundDrawablePadding((int) DisplayUtil.dip2px(getApplicationContext(), 7f));

        tv_shop_main_category = (TextView) findViewById(R.id.tv_shop_main_category);


        rl_shop_main_information = (RelativeLayout) findViewById(R.id.rl_shop_main_information);
        iv_shop_main_bg = (ImageView) findViewById(R.id.iv_shop_main_bg);
        wv_shop_main_panorama = (WebView) findViewById(R.id.wv_shop_main_panorama);
        iv_shop_main_icon = (ImageView) findViewById(R.id.iv_shop_main_icon);
        tv_shop_main_name = (TextView) findViewById(R.id.tv_shop_main_name);

        rg_shop_main_middle = (RadioGroup) findViewById(R.id.rg_shop_main_middle);
        rb_home = (RadioButton) findViewById(R.id.rb_shop_main_home);
        rb_all_goods = (RadioButton) findViewById(R.id.rb_shop_main_all_goods);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);

        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        mContentLayout = (LinearLayout) findViewById(R.id.ll_sticky_content);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // StickyLayout calls back into giveUpTouchEvent and checkPageState on this activity.
        stickyLayout.setOnGiveUpTouchEventListener(this);
        stickyLayout.setOnCheckPageListener(this);

        // All these views route to onClick in this class, which switches on the view id.
        iv_shop_main_icon.setOnClickListener(this);
        tv_shop_main_name.setOnClickListener(this);
        iv_shop_main_back.setOnClickListener(this);
        tv_shop_main_search.setOnClickListener(this);
        tv_shop_main_category.setOnClickListener(this);
        iv_shop_main_bg.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        // Each tab change recolors both buttons, records the new index, rebuilds the argument
        // bundle and then swaps fragments.
        rg_shop_main_middle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_shop_main_home:
                        rb_home.setTextColor(getResources().getColor(R.color.d82828));
                        rb_all_goods.setTextColor(getResources().getColor(R.color.slategrey));
                        openWhichFragment = 0;
                        break;
                    case R.id.rb_shop_main_all_goods:
                        rb_all_goods.setTextColor(getResources().getColor(R.color.d82828));
                        rb_home.setTextColor(getResources().getColor(R.color.slategrey));
                        openWhichFragment = 1;
                        break;
                }
                // A fresh bundle is built on every switch, but showFragment applies it only when
                // the fragment is being added for the first time.
                fragmentParam = new Bundle();
                fragmentParam.putString("sellerMemberNo", sellerMemberNo);
                showFragment();
            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_shop_main_bg:
                // Same three-character version parse as in the handler, e.g. "6.0.1" becomes 6.0.
                String release = android.os.Build.VERSION.RELEASE;
                String verSion = release.substring(0, Math.min(3, release.length()));
                Double systemVersion = Double.parseDouble(verSion);
                // While the overlay is up, the first tap only dismisses it; a second tap performs
                // the action.
                if (flag) {
                    iv_finger.setVisibility(View.GONE);
                    rl_background.setVisibility(View.GONE);
                    flag = false;
                } else if (!flag && systemVersion >= 6.0 && !TextUtils.isEmpty(hasPanorama) && hasPanorama.equals("1001")) {
                    Intent intent = new Intent(ApplicationContext.getContext(), WebActivity.class);
                    intent.putExtra("memberNo", sellerMemberNo);
                    intent.putExtra("HasPanorama", hasPanorama);
                    intent.putExtra("isTitleShow", false);
                    intent.putExtra("url", panoramaUrl);
                    intent.putExtra("zoom", true);
                    intent.putExtra("goType", "1003");
                    startActivity(intent);
                }

                break;
            // Both the shop icon and the shop name open ShopDetailActivity with the seller number.
            case R.id.iv_shop_main_icon:
                if (flag) {
                    iv_finger.setVisibility(View.GONE);
                    rl_background.setVisibility(View.GONE);
                    flag = false;
                } else if (!flag) {
                    Intent intent = new Intent(ApplicationContext.getContext(), ShopDetailActivity.class);
                    intent.putExtra("memberNo", sellerMemberNo);
                    startActivity(intent);
                }

                break;
            case R.id.tv_shop_main_name:
                if (flag) {
                    iv_finger.setVisibility(View.GONE);
                    rl_background.setVisibility(View.GONE);
                    flag = false;
                } else if (!flag) {
                    Intent intent = new Intent(ApplicationContext.getContext(), ShopDetailActivity.class);
                    intent.putExtra("memberNo", sellerMemberNo);
                    startActivity(intent);
                }

                break;
            case R.id.iv_collection:
                if (flag) {
                    iv_finger.setVisibility(View.GONE);
                    rl_background.setVisibility(View.GONE);
                    flag = false;
                } else if (!flag && !IsTouristMode.isTouristMode(getActivity(), "1001")) {
                    requestCollectShop();
                }

                break;
            case R.id.iv_shop_main_back:
                if (flag) {
                    iv_finger.setVisibility(View.GONE);
                    rl_background.setVisibility(View.GONE);
                    flag = false;
                } else if (!flag) {
                    onBackPressed();
                }
                break;
            case R.id.tv_shop_main_search:
                if (flag) {
                    iv_finger.setVisibility(View.GONE);
                    rl_background.setVisibility(View.GONE);
                    flag = false;
                } else if (!flag) {
                    // The search screen is resolved by class name through IntentBuilder, not by a
                    // direct class reference.
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                            "com.telsaren.TddPay.activity.shop.search.AppSearchActivity", null);
                    intent.putExtra("memberNo", sellerMemberNo);
                    intent.putExtra("logo", "1005");
                    intent.putExtra("searchType", "1001");
                    startActivity(intent);
                }
                break;
            case R.id.tv_shop_main_category:
                if (flag) {
                    iv_finger.setVisibility(View.GONE);
                    rl_background.setVisibility(View.GONE);
                    flag = false;
                } else if (!flag) {
                    Intent it = new Intent(this, ShopProductCategoryActivity.class);
                    it.putExtra("memberNo", sellerMemberNo);
                    startActivity(it);
                }

                break;
        }
    }

    /**
     * @Title: requestCollectShop
     * @Description: 关注商家请求
     */
    private void requestCollectShop() {
        // Toggles following of this seller and updates newShopMainBean locally instead of
        // re-requesting the header.
        new HttpRequest(this) {
            @SuppressLint("NewApi")
            @Override
            public void responseXML(int respCode, String errInfo, String response)
                    throws Exception {
                if (respCode == 551001) {
                    // Assumes the header response has loaded and its follow count is numeric.
                    int followCount = Integer.parseInt(newShopMainBean.getFollowCount());
                    // "1000" becomes "1001" and the count drops by one, e.g. 12 becomes 11; "1001"
                    // becomes "1000" and the count rises by one. Any other value leaves the state
                    // and count unchanged, but the broadcast still goes out.
                    if (("1000").equals(newShopMainBean.getIsFollow())) {

                        ToastUtil.Show(ApplicationContext.getContext().getResources().getString(R.string.txt_collect_failure), ApplicationContext.getContext());
                        newShopMainBean.setIsFollow("1001");
                        newShopMainBean.setFollowCount(String.valueOf(followCount - 1));
                        iv_collection.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_canceled));

                    } else if (("1001").equals(newShopMainBean.getIsFollow())) {
                        ToastUtil.Show(ApplicationContext.getContext().getResources().getString(R.string.txt_collect_success), ApplicationContext.getContext());
                        newShopMainBean.setIsFollow("1000");
                        iv_collection.setBackground(ApplicationContext.getContext().getResources().getDrawable(R.drawable.text_favorite_added));
                        newShopMainBean.setFollowCount(String.valueOf(followCount + 1));

                    }
                    // Same broadcast as after the header load, carrying the updated state so
                    // listeners see the new follow count.
                    Intent intent = new Intent("main.text");
                    intent.putExtra("position", position);
                    intent.putExtra("isFollow", newShopMainBean.getIsFollow());
                    intent.putExtra("followCount", newShopMainBean.getFollowCount());
                    sendBroadcast(intent);

                } else {
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "attentionMember";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                SellerShop sellerShop = new SellerShop();
                // Returns no parameters while the header data has not loaded.
                if (newShopMainBean == null) {
                    return null;
                }
                if (!TextUtils.isEmpty(newShopMainBean.getIsFollow())) {
                    isFollow = newShopMainBean.getIsFollow();
                }
                sellerShop.setAttentionMemberNo(sellerMemberNo);

                // Requests the opposite of the current state: "1001" sends "1000", and anything
                // else, including null, sends "1001".
                if ("1001".equals(newShopMainBean.getIsFollow())) {
                    isFollow = "1000";
                } else {
                    isFollow = "1001";
                }

                sellerShop.setIsAttention(isFollow);

                return new Object[]{
                        "shopMall600",
                        new String[]{"attentionMemberNo", "isAttention"},
                        new String[]{"attentionMemberNo", "isAttention"},
                        sellerShop};
            }

            @Override
            public void failured(String errorInfo) {
                // Network failures show a one-button dialog here, while the header request uses a
                // toast.
                NewDialogUtil.showOneBtnDialog(ApplicationContext.getContext(), errorInfo, null, "确认", true);
            }
        }.startRequestNoFastClick();

    }

    @Override
    public void onAllGoodsItemSelected(int index) {
        // The fragments report their first visible item index here; giveUpTouchEvent uses it for
        // the matching tab.
        mAllGoodsFirstVirItem = index;

    }

    private int mAllGoodsFirstVirItem;

    @Override
    public void onHomePageItemSelected(int index) {
        mHomeGoodsFirstVirItem = index;
    }

    private int mHomeGoodsFirstVirItem;

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {

        // Returns true only when the open tab's list is at its first item and the content layout's
        // top equals the measured title bar height, e.g. tab 1 with first item 0 and top equal to
        // that height gives true. In every other case it returns false.
        if (openWhichFragment == 0 && mHomeGoodsFirstVirItem == 0 && mContentLayout.getTop() == ll_top_title.getMeasuredHeight()) {
            return true;
        } else if (openWhichFragment == 1 && mAllGoodsFirstVirItem == 0 && mContentLayout.getTop() == ll_top_title.getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    /**
     * 打开指定界面
     */
    private void showFragment() {
        // The first time a tab is chosen its fragment is added to R.id.container with tag "0" or
        // "1" and gets the argument bundle; later choices only show it. The previously shown
        // fragment is hidden in both cases.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!mFragmentList.get(openWhichFragment).isAdded()) {
            mFragmentList.get(openWhichFragment).setArguments(fragmentParam);
            transaction.hide(mCurFragment).add(R.id.container, mFragmentList.get(openWhichFragment), openWhichFragment + "");
        } else {
            transaction.hide(mCurFragment).show(mFragmentList.get(openWhichFragment));
        }
        // mCurFragment is updated before commit, so the next switch hides the fragment that this
        // call shows.
        mCurFragment = mFragmentList.get(openWhichFragment);

        transaction.commit();
    }

    /**
     * 创建页面后，恢复当前显示的页面
     */
    private void restoreFragment() {
        // After recreation the saved index decides visibility: that fragment is shown and every
        // other list entry is hidden in a single transaction.
        FragmentTransaction mBeginTreansaction = fragmentManager.beginTransaction();
        for (int i = 0; i < mFragmentList.size(); ++i) {
            if (i == openWhichFragment) {
                mBeginTreansaction.show(mFragmentList.get(i));
            } else {
                mBeginTreansaction.hide(mFragmentList.get(i));
            }
        }
        mBeginTreansaction.commit();
        mCurFragment = mFragmentList.get(openWhichFragment);
    }

    @Override
    public void checkPageState(int state) {
        // State 1 shows the shop icon, name and follow button; any other state hides all three.
        if (state == 1) {
            iv_shop_main_icon.setVisibility(View.VISIBLE);
            tv_shop_main_name.setVisibility(View.VISIBLE);
            iv_collection.setVisibility(View.VISIBLE);
        } else {
            iv_shop_main_icon.setVisibility(View.GONE);
            tv_shop_main_name.setVisibility(View.GONE);
            iv_collection.setVisibility(View.GONE);
        }
    }
}
