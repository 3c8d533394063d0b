package com.telsaren.TddPay.activity.trader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.PreTraderModelFiveAdapter;
import com.telsaren.TddPay.adapter.TradeModelFiveAdapter;
import com.telsaren.TddPay.adapter.TraderHomePageModelFourAdapter;
import com.telsaren.TddPay.adapter.TraderModel1006Adapter;
import com.telsaren.TddPay.adapter.TraderModel1029GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1032GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1035GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1036GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1040Adapter;
import com.telsaren.TddPay.adapter.TraderModel1042GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1046Adapter;
import com.telsaren.TddPay.adapter.TraderModel1047Adapter;
import com.telsaren.TddPay.adapter.TraderModel1049GridAdapter;
import com.telsaren.TddPay.adapter.TraderModel1050GridAdapter;
import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.JudgmentLegal;
import com.telsaren.TddPay.util.ListviewInScro;
import com.telsaren.TddPay.util.LogHelper;
import com.telsaren.TddPay.view.MeasureListView;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.MyListView;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.PullToRefreshViews;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The anonymous Handler subclasses in this class, handler2 among them, hold an implicit reference
 * to the activity. The annotation only silences the lint warning about that and changes nothing at
 * run time.
 */
@SuppressLint("HandlerLeak")
public class TraderActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Dot indicator containers, one per paging template. Each is reassigned whenever its template
     * is built, so after a rebuild it points at the container inside the newest header.
     */
    private LinearLayout dotsll_1008, dots_1030, dotsll_1011, dots_1045, dotsll_1012, dotsll_1013, dotsll_1020,
            dotsll_1014,dotsll_1021,dotsll_1022,dotsll_1033,dotsll_1028,dotsll_1031,dotsll_1041,dotsll_1034,dotsll_1043,dotsll_1044;
    /**
     * Cleared at the start of every showModel call. The paging templates build their own local dot
     * lists, and their page listeners capture those lists instead of this one.
     */
    private ArrayList<View> dots;
    private Context mContext;

    private MyGridView mModelFiveGrid;
    private TradeModelFiveAdapter mAdapter;
    private List<NewTradeModelInfo> modelInfos;

    private MyGridView mModelFiveGrid1024;
    private ImageView mModelFiveImageOne,mModelFiveImageTwo;
    private PreTraderModelFiveAdapter mModelFiveAdapter;
    private List<NewTradeModelInfoDetail> mMainListInfo;

    private MyListView mModelFourListView;
    private TraderHomePageModelFourAdapter mModelFourAdapter;
    private List<NewTradeModelInfoDetail> mCommendListInfo;

    private MyGridView gird1006;

    private LayoutInflater layoutInflater;
    private MyTradeViewPager viewPager1008,viewPager1034,viewPager1043;
    private LinearLayout pager_layout;
    private MyTradeViewPager viewPager1052;

    /**
     * 底部得到的数据
     */
    private List<NewTradeModelInfoDetail> tempGoodInfors;
    /**
     * Passed to the adapters and divided by each template's ratio to get sizes in pixels. Every
     * background value in showModel is derived from it; for example with = 720 and ratio 3.2 give
     * 225.
     */
    private int with;
    /**
     * 就是当前在第几个页面(滑到第几个了)
     */
    private int currentPosition1008 = 0;
    /**
     * These selected-dot indexes are fields, not locals, and showModel never resets them. After a
     * rebuild, the first page change therefore greys the dot at the index left by the previous
     * header. The size checks in the listeners stop that index from reaching past a shorter dot
     * list.
     */
    private int currentPosition1034 = 0;
    private int currentPosition1043 = 0;
    /**1014*/
    private MyTradeViewPager viewPager1014;
    private int currentPosition1014 = 0;

    /**1011**/
    private MyTradeViewPager viewPager1011;
    private int currentPosition1030 = 0;
    private int currentPosition1011 = 0;
    private int size1011;

    /**1012**/
    private MyTradeViewPager viewPager1012;
    /**1020**/
    private MyTradeViewPager viewPager1020;
    /**1021**/
    private MyTradeViewPager viewPager1021;
    /**1028**/
    private MyTradeViewPager viewPager1028;
    /**1030**/
    private MyTradeViewPager viewPager1030;
    /**1031**/
    private MyTradeViewPager viewPager1031;

    /**1044**/
    private MyTradeViewPager viewPager1044;
    private int currentPosition1044 = 0;
    /**1013**/
    private MyTradeViewPager viewPager1013;
    private int currentPosition1013 = 0;
    /**1022**/
    private MyTradeViewPager viewPager1022;
    private int currentPosition1022 = 0;
    private int size1022;

    /**1041**/
    private MyTradeViewPager viewPager1041;
    private int currentPosition1041 = 0;

    /**1045**/
    private MyTradeViewPager viewPager1045;
    private int currentPosition1045 = 0;
    /**1033**/
    private MyTradeViewPager viewPager1033;
    private int currentPosition1033 = 0;
    /**
     * Reset to 0 by templates 1002, 1004 and 1005.
     */
    private int height = 0;
    /**
     * Delay in milliseconds before the first autoplay message of the templates that hand their
     * pager a handler: 1020, 1021, 1025/1028 and 1031.
     */
    private int sleepTime = 3000;
    private PullToRefreshViews refreshView;
    /**
     * Holds exactly the headers added by the last showModel call, in the order they were added.
     * Every addHeaderView call must be paired with an add here, or that header survives the next
     * rebuild.
     */
    private List<View> headerViews;
    private ListView listView;
    /** 加载数据时的默认页面 */
    private View v_default;

    /**
     * Click listener that holds one detail and redirects according to that detail's redirect type.
     * The detail object is captured when the listener is built. Later changes to the list it came
     * from therefore do not change which entry a view opens, whether those changes double the list
     * or remove its first two entries as in 1041.
     */
    class TradeItemClick implements View.OnClickListener{
        private NewTradeModelInfoDetail details;
        public TradeItemClick(NewTradeModelInfoDetail details) {
            this.details = details;
        }
        @Override
        public void onClick(View v) {
            // A null detail does nothing on click. A redirect type that JudgmentLegal.isNull
            // reports as empty also does nothing. A non-numeric redirect type makes
            // Integer.parseInt throw NumberFormatException from inside onClick, and nothing here
            // catches it.
            if(details!=null&&!JudgmentLegal.isNull(details.getRedirectType())){
                itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details, details.getComment());
            }
        }
    }

    /**
     * Rebuilds every header from modelList; the order of getModelInfos() becomes the order of the
     * headers. A type id with no case below adds nothing. Each case has its own try/catch, so a
     * template that throws is logged and skipped while the others still render. A template that
     * throws before its addHeaderView call adds no header.
     */
    private void showModel(NewTradeModelInfoList modelList) {

        LogHelper.i("MyTest","showModel------");
        // Hides the loading placeholder and shows the list before any header is added.
        v_default.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Removes the headers left by the previous call. Clearing the adapter lets headers be
        // added again on platform versions that accept addHeaderView only before an adapter is
        // set. The adapter is cleared once per old header, and not at all on the first call, when
        // headerViews is still empty.
        for (int i = 0; i < headerViews.size(); i++) {
            listView.removeHeaderView(headerViews.get(i));
            listView.setAdapter(null);
        }
        // Must come after the removal loop. Clearing first would lose the references needed to
        // remove the old headers.
        headerViews.clear();
        dots.clear();
        int modelIndex = 0;
        // Replaces the model list held by the activity on every call.
        this.modelInfos = modelList.getModelInfos();
        List<NewTradeModelInfoDetail> newGoodInfors = modelList.getNewTradeModelInforList();
        // Keeps the first non-empty bottom list. Once tempGoodInfors holds at least one entry,
        // later calls do not replace it. A null newGoodInfors leaves it null.
        if (tempGoodInfors == null||tempGoodInfors.size()<1) {
            tempGoodInfors = newGoodInfors;
        }
        for (NewTradeModelInfo newTradeModelInfo : modelInfos) {
            List<NewTradeModelInfoDetail> details = newTradeModelInfo.getDetails();
            final NewTradeModelInfoDetail showMore = newTradeModelInfo.getShowMore();
            // details.size() and the type id parse below run outside the per-case try blocks. A
            // model with null details or a non-numeric type id therefore throws out of showModel
            // and stops the remaining models from being built.
            int count = details.size();
            // Image URLs in detail order. Only template 1024 reads this array.
            String[] imageList = new String[count];
            for (int j = 0; j < count; j++) {
                NewTradeModelInfoDetail mResoureInfo = details.get(j);
                imageList[j] = mResoureInfo.getMrImage();
            }
            // The switch keys on the parsed number, so "1015" and "01015" both select the same
            // case. Template 1025/1028 compares the raw string again further down.
            switch (Integer.parseInt(newTradeModelInfo.getModelTypeId())) {
                // 1001 is built with the same layout as 1015.
                case 1001:
                case 1015:
                    try {
                        LogHelper.i("ModelNum","首页_1015模板加载了...");
                    int size = details.size();
                    View view1015 = layoutInflater.inflate(R.layout.trader_model1015_item, null);
                    ImageView bg_1015 = (ImageView) view1015.findViewById(R.id.bg_1015);
                    View v_nextline = view1015.findViewById(R.id.v_nextline);
                    setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                    // The cast applies to with / 4.0 before the multiplication, so the per-row
                    // value is truncated once and then scaled. With with = 720 and 3 details this
                    // gives 180 * 3 = 540. The value must stay in step with the 4.0 ratio each row
                    // uses below.
                    int itemWith = (int) (with / 4.0)*details.size();//计算比例
                    ImageView more_1015=(ImageView) view1015.findViewById(R.id.more_1015);
                    if(showMore!=null){
                        if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1015, MyApplication.traderimageLoadingListener);
                        }
                        // The more image is sized with ratio 8.89, and the background adds the
                        // same with / 8.89, so the two numbers must change together. With with =
                        // 720 this adds 80.99, and 540 becomes 620 after the cast.
                        setViewHight(more_1015, 8.89);
                        more_1015.setVisibility(View.VISIBLE);
                        more_1015.setOnClickListener(new TradeItemClick(showMore));
                        itemWith = (int)(itemWith+with/8.89);//加上更多的高度比例
                    }else{
                        more_1015.setVisibility(View.GONE);
                    }
                    LinearLayout ll_iv = (LinearLayout) view1015.findViewById(R.id.ll_iv);
                    // Called after the more strip is counted, so the background value covers the
                    // rows plus the more image.
                    setModelBackGround(view1015, bg_1015, newTradeModelInfo.getBackGround(),itemWith);//设置图片和比例
                    // Rows are inflated in detail order. An empty details list leaves ll_iv empty,
                    // and the background value is 0 plus any more strip.
                    for (int j = 0; j < size; j++) {
                        View view = layoutInflater.inflate(R.layout.pretrader_home_page_model_four_item, null);
                        ImageView adv_iv1015 = (ImageView) view.findViewById(R.id.model_four_image);
                        setViewHight(adv_iv1015, 4.0);//加载图片高度
                        adv_iv1015.setOnClickListener(new TradeItemClick(details.get(j)));
                        if (!JudgmentLegal.isNull(details.get(j).getMrImage())) {
                            ImageLoader.getInstance().displayImage(details.get(j).getMrImage(), adv_iv1015, MyApplication.traderimageLoadingListener);
                        }
                        ll_iv.addView(view);
                    }
                    listView.addHeaderView(view1015);
                    headerViews.add(view1015);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1015模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        LogHelper.i("ModelNum","首页_1002模板加载了...");
                        height = 0;
                        View view1002 = layoutInflater.inflate(R.layout.new_trader_model_five, null);
                        int i_size=details.size();
                        // i_size / 4 is integer division, so only full groups of four count. With
                        // 8 details the sum is 34 + 2 * 137 = 308, data = 640 / 308 = 2.078, and
                        // with = 720 gives 346. With fewer than 4 details the sum is 34, never 0,
                        // so the division is always defined.
                        double data=640.0/(8+26+(i_size/4*137.0));
                        int itemWith0 = (int) (with / data);//计算比例
                        ImageView bg_1002 = (ImageView) view1002.findViewById(R.id.bg_1002);
                        setModelBackGround(view1002, bg_1002, newTradeModelInfo.getBackGround(),itemWith0);
                        View v_nextline = view1002.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // The grid and its adapter go into fields, so a later 1002 model in the
                        // same list replaces them.
                        mModelFiveGrid = (MyGridView) view1002.findViewById(R.id.model_five_grid);
                        mAdapter = new TradeModelFiveAdapter(details, this, with);
                        mModelFiveGrid.setAdapter(mAdapter);
                        details.size();

                        listView.addHeaderView(view1002);
                        headerViews.add(view1002);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1002模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }


                    break;
                case 1004:
                    try {
                        LogHelper.i("ModelNum","首页_1004模板加载了...");
                        height = 0;
                        View view1004 = layoutInflater.inflate(R.layout.trade_model_one, null);
                        ImageView model_one_iv1 = (ImageView) view1004.findViewById(R.id.model_one_iv1);
                        ImageView model_one_iv2 = (ImageView) view1004.findViewById(R.id.model_one_iv2);
                        ImageView model_one_iv3 = (ImageView) view1004.findViewById(R.id.model_one_iv3);
                        ImageView model_one_iv4 = (ImageView) view1004.findViewById(R.id.model_one_iv4);
                        ImageView model_one_iv5 = (ImageView) view1004.findViewById(R.id.model_one_iv5);
                        ImageView model_one_iv6 = (ImageView) view1004.findViewById(R.id.model_one_iv6);
                        ImageView model_one_iv7 = (ImageView) view1004.findViewById(R.id.model_one_iv7);
                        LinearLayout ll_item = (LinearLayout)view1004.findViewById(R.id.ll_item);
                        ImageView more_1004 = (ImageView) view1004.findViewById(R.id.more_1004);
                        View v_nextline = view1004.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        double doub = 1.3733905579399142;
                        // With with = 720 this gives 524 before the more strip is added.
                        int itemWith1 = (int) (with / doub);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1004, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1004, 8.89);
                            more_1004.setVisibility(View.VISIBLE);
                            more_1004.setOnClickListener(new TradeItemClick(showMore));
                            itemWith1 = (int)(itemWith1+with/8.89);//加上更多的高度比例
                        }else{
                            more_1004.setVisibility(View.GONE);
                        }
                        ImageView bg_1004 = (ImageView) view1004.findViewById(R.id.bg_1004);
                        setModelBackGround(view1004, bg_1004, newTradeModelInfo.getBackGround(),itemWith1);
                        List<ImageView> imageList3 = new ArrayList<ImageView>();
                        imageList3.add(model_one_iv1);
                        imageList3.add(model_one_iv2);
                        imageList3.add(model_one_iv3);
                        imageList3.add(model_one_iv4);
                        imageList3.add(model_one_iv5);
                        imageList3.add(model_one_iv6);
                        imageList3.add(model_one_iv7);
                        int size3 = details.size();
                        // There are seven image slots at most. Entries past the seventh are
                        // ignored. With fewer entries, the remaining slots get no image and no
                        // click listener.
                        for (int m = 0; m < size3; m++) {
                            if (m < imageList3.size()) {
                                // Slot 0 uses ratio 2.222. Slots 1 and 2 use 4.444, which is twice
                                // 2.222. Slots 3 to 6 use 3.5955056.
                                if (m < 1) {//加载图片高度
                                    setViewHight(imageList3.get(m), 2.222);
                                } else if (m <= 2) {
                                    setViewHight(imageList3.get(m), 4.444);
                                } else {
                                    setViewHight(imageList3.get(m), 3.5955056);
                                }
                                imageList3.get(m).setOnClickListener(new TradeItemClick(details.get(m)));
                                ImageLoader.getInstance().displayImage(details.get(m).getMrImage(), imageList3.get(m), MyApplication.traderimageLoadingListener);
                            }
                        }
                        // The row container uses the same 2.222 ratio as slot 0.
                        setViewHight(ll_item, 2.222);
                        listView.addHeaderView(view1004);
                        headerViews.add(view1004);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1041模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1005:
                    try {
                        LogHelper.i("ModelNum","首页_1005模板加载了...");
                        height = 0;
                        View view1005 = layoutInflater.inflate(R.layout.trade_model_two, null);
                        ImageView model_two_iv1 = (ImageView) view1005.findViewById(R.id.model_two_iv1);
                        ImageView model_two_iv2 = (ImageView) view1005.findViewById(R.id.model_two_iv2);
                        ImageView model_two_iv3 = (ImageView) view1005.findViewById(R.id.model_two_iv3);
                        ImageView model_two_iv4 = (ImageView) view1005.findViewById(R.id.model_two_iv4);
                        ImageView model_two_iv5 = (ImageView) view1005.findViewById(R.id.model_two_iv5);
                        ImageView model_two_iv6 = (ImageView) view1005.findViewById(R.id.model_two_iv6);
                        ImageView model_two_iv7 = (ImageView) view1005.findViewById(R.id.model_two_iv7);
                        ImageView model_two_iv8 = (ImageView) view1005.findViewById(R.id.model_two_iv8);
                        ImageView model_two_iv9 = (ImageView) view1005.findViewById(R.id.model_two_iv9);
                        ImageView model_two_iv10 = (ImageView) view1005.findViewById(R.id.model_two_iv10);
                        ImageView model_two_iv11 = (ImageView) view1005.findViewById(R.id.model_two_iv11);
                        ImageView model_two_iv12 = (ImageView) view1005.findViewById(R.id.model_two_iv12);
                        ImageView model_two_iv13 = (ImageView) view1005.findViewById(R.id.model_two_iv13);
                        ImageView model_two_iv14 = (ImageView) view1005.findViewById(R.id.model_two_iv14);
                        ImageView model_two_iv15 = (ImageView) view1005.findViewById(R.id.model_two_iv15);
                        ImageView model_two_iv16 = (ImageView) view1005.findViewById(R.id.model_two_iv16);
                        // Eight rows of two images each, every row sized with ratio 4.0, giving 16
                        // image slots in all.
                        LinearLayout model_first =  (LinearLayout) view1005.findViewById(R.id.model_first);
                        setViewHight(model_first, 4.0);//加载图片高度
                        LinearLayout model_second =  (LinearLayout) view1005.findViewById(R.id.model_second);
                        setViewHight(model_second, 4.0);//加载图片高度
                        LinearLayout model_third =  (LinearLayout) view1005.findViewById(R.id.model_third);
                        setViewHight(model_third, 4.0);//加载图片高度
                        LinearLayout model_four =  (LinearLayout) view1005.findViewById(R.id.model_four);
                        setViewHight(model_four, 4.0);//加载图片高度
                        LinearLayout model_five =  (LinearLayout) view1005.findViewById(R.id.model_five);
                        setViewHight(model_five, 4.0);//加载图片高度
                        LinearLayout model_six =  (LinearLayout) view1005.findViewById(R.id.model_six);
                        setViewHight(model_six, 4.0);//加载图片高度
                        LinearLayout model_seven =  (LinearLayout) view1005.findViewById(R.id.model_seven);
                        setViewHight(model_seven, 4.0);//加载图片高度
                        LinearLayout model_eight =  (LinearLayout) view1005.findViewById(R.id.model_eight);
                        setViewHight(model_eight, 4.0);//加载图片高度

                        ImageView more_1005 = (ImageView) view1005.findViewById(R.id.more_1005);
                        View v_nextline = view1005.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // All integer arithmetic: with = 720 and 8 details give 720 / 4 * (8 / 2)
                        // = 180 * 4 = 720. An odd count drops the last half row, so 7 details give
                        // 180 * 3 = 540.
                        int itemWith2 = with/4* (details.size()/2);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1005, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1005, 8.89);
                            more_1005.setVisibility(View.VISIBLE);
                            more_1005.setOnClickListener(new TradeItemClick(showMore));
                            itemWith2 = (int)(itemWith2+with/8.89);//加上更多的高度比例
                        }else{
                            more_1005.setVisibility(View.GONE);
                        }

                        ImageView bg_1005 = (ImageView) view1005.findViewById(R.id.bg_1005);
                        setModelBackGround(view1005, bg_1005, newTradeModelInfo.getBackGround(),itemWith2);
                        List<ImageView> imageList4 = new ArrayList<ImageView>();
                        imageList4.add(model_two_iv1);
                        imageList4.add(model_two_iv2);
                        imageList4.add(model_two_iv3);
                        imageList4.add(model_two_iv4);
                        imageList4.add(model_two_iv5);
                        imageList4.add(model_two_iv6);
                        imageList4.add(model_two_iv7);
                        imageList4.add(model_two_iv8);
                        imageList4.add(model_two_iv9);
                        imageList4.add(model_two_iv10);
                        imageList4.add(model_two_iv11);
                        imageList4.add(model_two_iv12);
                        imageList4.add(model_two_iv13);
                        imageList4.add(model_two_iv14);
                        imageList4.add(model_two_iv15);
                        imageList4.add(model_two_iv16);

                        int size4 = details.size();
                        // Hides the rows past size4 / 2. Only the sizes listed here hide rows. Any
                        // other count, odd counts included, leaves all eight rows as inflated.
                        switch(size4){
                            case 2:
                                model_second.setVisibility(View.GONE);
                                model_third.setVisibility(View.GONE);
                                model_four.setVisibility(View.GONE);
                                model_five.setVisibility(View.GONE);
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 4:
                                model_third.setVisibility(View.GONE);
                                model_four.setVisibility(View.GONE);
                                model_five.setVisibility(View.GONE);
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 6:
                                model_four.setVisibility(View.GONE);
                                model_five.setVisibility(View.GONE);
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 8:
                                model_five.setVisibility(View.GONE);
                                model_six.setVisibility(View.GONE);
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 12:
                                model_seven.setVisibility(View.GONE);
                                model_eight.setVisibility(View.GONE);
                                break;
                            case 14:
                                model_eight.setVisibility(View.GONE);
                                break;
                        }
                        // Slots are made visible only for entries that exist. Entries past the
                        // sixteenth are ignored.
                        for (int k = 0; k < size4; k++) {
                            if (k < imageList4.size()) {
                                imageList4.get(k).setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(details.get(k).getMrImage(), imageList4.get(k), MyApplication.traderimageLoadingListener);
                                imageList4.get(k).setOnClickListener(new TradeItemClick(details.get(k)));
                            }
                        }
                        listView.addHeaderView(view1005);
                        headerViews.add(view1005);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1005模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1006:
                    try {
                        LogHelper.i("ModelNum","首页_1006模板加载了...");
                        View view1006 = layoutInflater.inflate(R.layout.model_1006_01, null);
                        ImageView more_1006 = (ImageView)view1006.findViewById(R.id.more_1006);
                        View v_nextline = view1006.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // The per-cell value is truncated first, then multiplied by the number of
                        // full groups of four. With with = 720 and 9 details this gives 180 * 2 =
                        // 360. Fewer than 4 details give 0 before the more strip is added.
                        int itemWith3 = (int) (with / 4.0)*(details.size()/4);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1006, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1006, 8.89);
                            more_1006.setVisibility(View.VISIBLE);
                            more_1006.setOnClickListener(new TradeItemClick(showMore));
                            itemWith3 = (int)(itemWith3+with/8.89);//加上更多的高度比例
                        }else{
                            more_1006.setVisibility(View.GONE);
                        }
                        ImageView bg_1006 = (ImageView) view1006.findViewById(R.id.bg_1006);
                        setModelBackGround(view1006, bg_1006, newTradeModelInfo.getBackGround(),itemWith3);
                        gird1006 = (MyGridView) view1006.findViewById(R.id.gird_1006);
                        // This local mAdapter shadows the field of the same name, so the field
                        // keeps whatever template 1002 set.
                        TraderModel1006Adapter mAdapter = new TraderModel1006Adapter(details, this, with);
                        gird1006.setAdapter(mAdapter);
                        listView.addHeaderView(view1006);
                        headerViews.add(view1006);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1006模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                // 1007 is built with the same layout as 1011.
                case 1007:
                case 1011:
                    try {
                        LogHelper.i("ModelNum","首页_1011模板加载了...");
                        // Dot views for this header only. The page listener below captures this
                        // list, so each header keeps indexing its own dots even after the dot
                        // container fields are reassigned.
                        final ArrayList<View> dots1011 = new ArrayList<View>();
                        View view1011 = layoutInflater.inflate(R.layout.trade_model_seven_01, null);
                        dotsll_1011 = (LinearLayout) view1011.findViewById(R.id.dots_1011);
                        viewPager1011 = (MyTradeViewPager) view1011.findViewById(R.id.vp_eighteen_image1011);
                        ImageView more_1011 = (ImageView) view1011.findViewById(R.id.more_1011);
                        View v_nextline = view1011.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Matches the pager height ratio of 2.0 set below; with = 720 gives 360.
                        int itemWith5 = with/2;
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1011, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1011, 8.89);
                            more_1011.setVisibility(View.VISIBLE);
                            more_1011.setOnClickListener(new TradeItemClick(showMore));
                            itemWith5 = (int)(itemWith5+with/8.89);//加上更多的高度比例
                        }else{
                            more_1011.setVisibility(View.GONE);
                        }
                        ImageView bg_1011 = (ImageView) view1011.findViewById(R.id.bg_1011);
                        setModelBackGround(view1011, bg_1011, newTradeModelInfo.getBackGround(),itemWith5);
                        setViewHight(viewPager1011, 2.0);
                        size1011 = details.size();
                        // One dot per full group of three entries: 7 entries give 7 / 3 = 2 dots,
                        // and 9 give 3. The integer division has already dropped the remainder, so
                        // the BigDecimal rounding leaves the value as it is. Three or fewer
                        // entries hide the indicator.
                        if (size1011 > 3) {
                            BigDecimal decimal = new BigDecimal(size1011 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1011, dotsll_1011);
                        } else {
                            dotsll_1011.setVisibility(View.GONE);
                        }
                        // Runs after the dot count is fixed, so doubling 6 entries to 12 gives the
                        // pager more entries but keeps 2 dots. Only exactly 6 entries are doubled.
                        if (size1011 == 6) {
                            details.addAll(details);
                        }
                        // Sized after the doubling, so there is one URL per pager entry, for
                        // example 12 URLs for 6 details.
                        String[] url1011 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1011[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1011(url1011, details);
                        refreshView.setPager(viewPager1011);
                        viewPager1011.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {

                                // The pager position is reduced modulo the dot count, so with 2
                                // dots, positions 0, 2 and 4 all light dot 0. Only the new dot is
                                // set red, and only the previously stored dot is set grey.
                                if (dots1011.size() > 0) {
                                    arg0 = arg0 % dots1011.size();
                                    if (dots1011 != null && dots1011.size() > arg0)
                                        dots1011.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    // The stored index is a field and may come from an earlier
                                    // header that had more dots. The size check skips the grey
                                    // reset when that index is out of range.
                                    if (dots1011 != null && dots1011.size() > currentPosition1011)
                                        dots1011.get(currentPosition1011)
                                                .setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1011 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1011);
                        headerViews.add(view1011);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1011模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1008:
                    try {
                        LogHelper.i("ModelNum","首页_1008模板加载了...");
                        final ArrayList<View> dots1008 = new ArrayList<View>();
                        View view1008 = LayoutInflater.from(mContext).inflate(R.layout.model_1008, null);
                        ImageView bg_1008 = (ImageView) view1008.findViewById(R.id.bg_1008);
                        View v_nextline = view1008.findViewById(R.id.v_nextline);
                        // Uses the same 3.2 ratio as the pager height below; with = 720 gives 225.
                        // This template has no more image.
                        int itemWith6 = (int) (with / 3.2);

                        setModelBackGround(view1008, bg_1008, newTradeModelInfo.getBackGround(),itemWith6);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        dotsll_1008 = (LinearLayout) view1008.findViewById(R.id.dots_1008);
                        viewPager1008 = (MyTradeViewPager) view1008.findViewById(R.id.vp1008);
                        int size1008 = details.size();
                        // One dot per entry when there are at least two.
                        if (size1008 > 1) {
                            setShopDotsAll(size1008, dots1008, dotsll_1008);
                        } else {
                            dotsll_1008.setVisibility(View.GONE);
                        }
                        // Two entries become four after the dots are made, so the indicator still
                        // shows 2 dots and position 3 maps to dot 1.
                        if (size1008 == 2) {
                            details.addAll(details);
                        }
                        String[] url1008 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1008[j] = details.get(j).getMrImage();
                        }
                        // With no entries, the pager is not filled, not sized and not given a
                        // listener, but the header is still added.
                        if (url1008.length > 0) {
                            setViewPager1008(url1008, details);
                            setViewHight(viewPager1008, 3.2);
                            viewPager1008.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {
                                    // Same red/grey update as 1011. With 2 dots and 4 entries,
                                    // position 2 lights dot 0 and greys whichever dot was stored
                                    // last.
                                    if (dots1008.size() > 0) {
                                        arg0 = arg0 % dots1008.size();
                                        if (dots1008 != null && dots1008.size() > arg0)
                                            dots1008.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                        if (dots1008 != null && dots1008.size() > currentPosition1008)
                                            dots1008.get(currentPosition1008)
                                                    .setBackgroundResource(R.drawable.trader_pager_grey);
                                        currentPosition1008 = arg0;
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });

                        }
                        listView.addHeaderView(view1008);
                        headerViews.add(view1008);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1008模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1010:
                    try {
                        LogHelper.i("ModelNum","首页_1010模板加载了...");
                        View view1010 = layoutInflater.inflate(R.layout.trade_model_tenth, null);
                        // The first two entries fill the large images. Entries from index 2 on
                        // become small square images in putaway_lin.
                        ImageView putaway_one_iv1 = (ImageView) view1010.findViewById(R.id.putaway_one_iv1);
                        ImageView putaway_one_iv2 = (ImageView) view1010.findViewById(R.id.putaway_one_iv2);
                        LinearLayout putaway_lin = (LinearLayout) view1010.findViewById(R.id.putaway_lin);
                        ImageView more_1010 = (ImageView) view1010.findViewById(R.id.more_1010);
                        View v_nextline = view1010.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 382 before the more strip.
                        int itemWith7 = (int) (with / 1.8823529411764706);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1010, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1010, 8.89);
                            more_1010.setVisibility(View.VISIBLE);
                            more_1010.setOnClickListener(new TradeItemClick(showMore));
                            itemWith7 = (int)(itemWith7+with/8.89);//加上更多的高度比例
                        }else{
                            more_1010.setVisibility(View.GONE);
                        }
                        ImageView bg_1010 = (ImageView) view1010.findViewById(R.id.bg_1010);
                        setModelBackGround(view1010, bg_1010, newTradeModelInfo.getBackGround(),itemWith7);
                        int size10 = details.size();
                        // Each large image is filled only when its entry exists, so a single entry
                        // leaves the second image empty and without a listener.
                        if (details.size() > 0) {
                            ImageLoader.getInstance().displayImage(details.get(0).getMrImage(),
                                    putaway_one_iv1, MyApplication.traderimageLoadingListener);
                            setViewHight(putaway_one_iv1, 1.7777778);
                            putaway_one_iv1.setOnClickListener(new TradeItemClick(details.get(0)));
                        }
                        if (details.size() > 1) {
                            ImageLoader.getInstance().displayImage(details.get(1).getMrImage(),
                                    putaway_one_iv2, MyApplication.traderimageLoadingListener);
                            setViewHight(putaway_one_iv2, 1.7777778);
                            putaway_one_iv2.setOnClickListener(new TradeItemClick(details.get(1)));
                        }
                        // Clears any children inflated with the layout before the squares are
                        // added.
                        putaway_lin.removeAllViews();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                        // Uses the display width, not with: a display 1080 px wide gives 1080 /
                        // 4.7 = 229 px squares.
                        int wid = (int) (outMetrics.widthPixels / 4.7);
                        // Starts at 2 because indices 0 and 1 went to the large images. Two or
                        // fewer entries add no squares.
                        for (int p = 2; p < size10; p++) {
                            ViewGroup.LayoutParams params_out = new ViewGroup.LayoutParams(wid, wid);
                            ImageView imageView = new ImageView(this);
                            imageView.setOnClickListener(new TradeItemClick(details.get(p)));
                            imageView.setLayoutParams(params_out);
                            ImageLoader.getInstance().displayImage(details.get(p).getMrImage(),
                                    imageView, MyApplication.traderimageLoadingListener);
                            putaway_lin.addView(imageView);

                        }
                        listView.addHeaderView(view1010);
                        headerViews.add(view1010);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1010模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1012:
                    try {
                        LogHelper.i("ModelNum","首页_1012模板加载了...");
                        final ArrayList<View> dots1012 = new ArrayList<View>();
                        View view1012 = layoutInflater.inflate(R.layout.trade_model_twelve, null);
                        dotsll_1012 = (LinearLayout) view1012.findViewById(R.id.dots_l2);
                        viewPager1012 = (MyTradeViewPager) view1012.findViewById(R.id.vp_twelve_image);
                        ImageView more_1012 = (ImageView) view1012.findViewById(R.id.more_1012);
                        View v_nextline = view1012.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 281 before the more strip.
                        int itemWith2 = (int) (with / 2.56);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1012, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1012, 8.89);
                            more_1012.setVisibility(View.VISIBLE);
                            more_1012.setOnClickListener(new TradeItemClick(showMore));
                            itemWith2 = (int)(itemWith2+with/8.89);//加上更多的高度比例
                        }else{
                            more_1012.setVisibility(View.GONE);
                        }
                        ImageView bg_1012 = (ImageView) view1012.findViewById(R.id.bg_1012);
                        setModelBackGround(view1012, bg_1012, newTradeModelInfo.getBackGround(),itemWith2);
                        int size1012 = details.size();
                        // Dots here count pairs: 6 entries give 3 dots, and 5 give 2. Three or
                        // fewer entries hide the indicator, so 2 or 3 entries show no dots.
                        if (size1012 > 3) {
                            BigDecimal decimal = new BigDecimal(size1012 / 2);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1012, dotsll_1012);
                        } else {
                            dotsll_1012.setVisibility(View.GONE);
                        }
                        // Four entries are doubled to eight after the 2 dots are made.
                        if (size1012 == 4) {
                            details.addAll(details);
                        }
                        String[] url1012 = new String[details.size()];
                        ImageView tempView;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        for (int j = 0; j < details.size(); j++) {
                            url1012[j] = details.get(j).getMrImage();
                            tempView = new ImageView(this);
                        }
                        setShoppingPager1012(url1012, details);
                        viewPager1012.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                // Repaints every dot on each change, so this listener needs no
                                // stored index. With 2 dots and 8 entries, position 5 lights dot 1
                                // and greys dot 0.
                                if (dots1012 != null && dots1012.size() > 0) {
                                    arg0 = arg0 % dots1012.size();
                                    if (dots1012.size() > arg0) {
                                        for (int i = 0; i < dots1012.size(); i++) {
                                            if (arg0 == i) {
                                                dots1012.get(i)
                                                        .setBackgroundResource(R.drawable.trader_pager_red);
                                            } else {
                                                dots1012.get(i)
                                                        .setBackgroundResource(R.drawable.trader_pager_grey);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });

                        listView.addHeaderView(view1012);
                        headerViews.add(view1012);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1012模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1013:
                    try {
                        LogHelper.i("ModelNum","首页_1013模板加载了...");
                        final ArrayList<View> dots1013 = new ArrayList<View>();
                        View view1013 = layoutInflater.inflate(R.layout.model_1013, null);
                        dotsll_1013 = (LinearLayout) view1013.findViewById(R.id.dots_1013);
                        viewPager1013 = (MyTradeViewPager) view1013.findViewById(R.id.vp_1013);
                        ImageView more_1013 = (ImageView) view1013.findViewById(R.id.more_1013);
                        View v_nextline = view1013.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 326 before the more strip.
                        int itemWith3 = (int) (with / 2.206896551724138);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1013, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1013, 8.89);
                            more_1013.setVisibility(View.VISIBLE);
                            more_1013.setOnClickListener(new TradeItemClick(showMore));
                            itemWith3 = (int)(itemWith3+with/8.89);//加上更多的高度比例
                        }else{
                            more_1013.setVisibility(View.GONE);
                        }
                        ImageView bg_1013 = (ImageView) view1013.findViewById(R.id.bg_1013);
                        setModelBackGround(view1013, bg_1013, newTradeModelInfo.getBackGround(),itemWith3);
                        int size13 = details.size();

                        // One dot per full group of three. Six entries give 2 dots and are then
                        // doubled to 12 below.
                        if (size13 > 3) {
                            BigDecimal decimal = new BigDecimal(size13 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1013, dotsll_1013);
                        } else {
                            dotsll_1013.setVisibility(View.GONE);
                        }
                        if (size13 == 6) {
                            details.addAll(details);
                        }
                        String[] url1013 = new String[details.size()];
                        ImageView tempView;
                        for (int j = 0; j < details.size(); j++) {
                            url1013[j] = details.get(j).getMrImage();
                            tempView = new ImageView(this);
                        }
                        setShoppingPager1013(url1013, details);
                        viewPager1013.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {

                                // Red/grey pair update using the currentPosition1013 field. With 2
                                // dots, position 3 lights dot 1.
                                if (dots1013.size() > 0) {
                                    arg0 = arg0 % dots1013.size();
                                    if (dots1013 != null && dots1013.size() > arg0)
                                        dots1013.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1013 != null && dots1013.size() > currentPosition1013)
                                        dots1013.get(currentPosition1013)
                                                .setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1013 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });


                        listView.addHeaderView(view1013);
                        headerViews.add(view1013);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1013模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1014:
                    try {
                        LogHelper.i("ModelNum","首页_1014模板加载了...");
                        final ArrayList<View> dots1014 = new ArrayList<View>();
                        View view1014 = LayoutInflater.from(mContext).inflate(R.layout.model_1014, null);
                        View v_nextline = view1014.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Uses the same 1.28 ratio as the pager height; with = 720 gives 562.
                        // There is no more image in this template.
                        int itemWith4 = (int) (with / 1.28);
                        ImageView bg_1014 = (ImageView) view1014.findViewById(R.id.bg_1014);
                        setModelBackGround(view1014, bg_1014, newTradeModelInfo.getBackGround(),itemWith4);
                        dotsll_1014 = (LinearLayout) view1014.findViewById(R.id.dots_1014);
                        viewPager1014 = (MyTradeViewPager) view1014.findViewById(R.id.vp_1014);
                        setViewHight(viewPager1014, 1.28);
                        int size1014 = details.size();
                        // White dots via setShopDotsWhite, one per entry, matching the
                        // trader_white_choose drawables used in the listener.
                        if (size1014 > 1) {
                            setShopDotsWhite(size1014, dots1014, dotsll_1014);
                        } else {
                            dotsll_1014.setVisibility(View.GONE);
                        }
                        // Two entries become four after the two dots exist, so position 2 maps
                        // back to dot 0.
                        if (size1014 == 2) {
                            details.addAll(details);
                        }
                        String[] url1014 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1014[j] = details.get(j).getMrImage();
                        }
                        if (url1014.length > 0) {
                            setViewPager1014(url1014, details);
                            viewPager1014.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {

                                    if (dots1014.size() > 0) {
                                        arg0 = arg0 % dots1014.size();
                                        if (dots1014 != null && dots1014.size() > arg0)
                                            dots1014.get(arg0).setBackgroundResource(R.drawable.trader_white_choose);
                                        if (dots1014 != null && dots1014.size() > currentPosition1014)
                                            dots1014.get(currentPosition1014).setBackgroundResource(R.drawable.trader_white_choosenot);
                                        currentPosition1014 = arg0;
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });

                        }

                        listView.addHeaderView(view1014);
                        headerViews.add(view1014);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1014模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1016:
                    try {
                        LogHelper.i("ModelNum","首页_1016模板加载了...");
                        View view1016 = layoutInflater.inflate(R.layout.trade_model_sixteen, null);
                        // With with = 720 this gives 247. There is no more image in this template.
                        int itemWith5 = (int) (with / 2.909090909090909);
                        ImageView bg_1016 = (ImageView) view1016.findViewById(R.id.bg_1016);
                        setModelBackGround(view1016, bg_1016, newTradeModelInfo.getBackGround(),itemWith5);
                        View v_nextline = view1016.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        ImageView model_sixteen_iv1 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv1);
                        ImageView model_sixteen_iv2 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv2);
                        ImageView model_sixteen_iv3 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv3);
                        ImageView model_sixteen_iv4 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv4);
                        ImageView model_sixteen_iv5 = (ImageView) view1016.findViewById(R.id.model_sixteen_iv5);
                        List<ImageView> imageList16 = new ArrayList<ImageView>();
                        imageList16.add(model_sixteen_iv1);
                        imageList16.add(model_sixteen_iv2);
                        imageList16.add(model_sixteen_iv3);
                        imageList16.add(model_sixteen_iv4);
                        imageList16.add(model_sixteen_iv5);
                        int size16 = details.size();

                        // There are five image slots. A sixth entry makes imageList16.get(5) throw
                        // IndexOutOfBoundsException, which the catch logs, and this header is then
                        // not added.
                        for (int n = 0; n < size16; n++) {
                            // 5.82 is twice 2.91, so each later slot gets half the value of the
                            // first.
                            if (n == 0) {
                                setViewHight(imageList16.get(n), 2.91);//计算比例
                            } else {
                                setViewHight(imageList16.get(n), 5.82);
                            }
                            imageList16.get(n).setOnClickListener(new TradeItemClick(details.get(n)));
                            imageList16.get(n).setVisibility(View.VISIBLE);
                            if (!JudgmentLegal.isNull(details.get(n).getMrImage())) {
                                ImageLoader.getInstance().displayImage(details.get(n).getMrImage(),
                                        imageList16.get(n), MyApplication.traderimageLoadingListener);
                            }
                        }
                        listView.addHeaderView(view1016);
                        headerViews.add(view1016);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1016模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1020:
                    try {
                        LogHelper.i("ModelNum","首页_1020模板加载了...");
                        final ArrayList<View> dots1020 = new ArrayList<View>();
                        View view1020 = layoutInflater.inflate(R.layout.trade_model_eighteen, null);
                        dotsll_1020 = (LinearLayout) view1020.findViewById(R.id.dots_l8);
                        viewPager1020 = (MyTradeViewPager) view1020.findViewById(R.id.vp_eighteen_image);
                        ImageView more_1020 = (ImageView) view1020.findViewById(R.id.more_1020);
                        View v_nextline = view1020.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 324 before the more strip.
                        int itemWith5 = (int) (with / 2.2222222222222223);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1020, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1020, 8.89);
                            more_1020.setVisibility(View.VISIBLE);
                            more_1020.setOnClickListener(new TradeItemClick(showMore));
                            itemWith5 = (int)(itemWith5+with/8.89);//加上更多的高度比例
                        }else{
                            more_1020.setVisibility(View.GONE);
                        }
                        ImageView bg_1020 = (ImageView) view1020.findViewById(R.id.bg_1020);
                        setModelBackGround(view1020, bg_1020, newTradeModelInfo.getBackGround(),itemWith5);
                        int size1020 = details.size();
                        // Seven entries give 2 dots. Six give 2 dots and are then doubled to 12
                        // entries.
                        if (size1020 > 3) {
                            BigDecimal decimal = new BigDecimal(size1020 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1020, dotsll_1020);
                        } else {
                            dotsll_1020.setVisibility(View.GONE);
                        }
                        if (size1020 == 6) {
                            details.addAll(details);
                        }
                        String[] url1020 = new String[details.size()];
                        ImageView tempView;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        for (int j = 0; j < details.size(); j++) {
                            url1020[j] = details.get(j).getMrImage();
                            tempView = new ImageView(this);
                        }
                        setShoppingPager20(url1020, details);
                        viewPager1020.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                // Repaints every dot on each change, with no stored index.
                                if (dots1020 != null && dots1020.size() > 0) {
                                    arg0 = arg0 % dots1020.size();
                                    if (dots1020.size() > arg0) {
                                        for (int i = 0; i < dots1020.size(); i++) {
                                            if (arg0 == i) {
                                                dots1020.get(i).setBackgroundResource(R.drawable.trader_pager_red);
                                            } else {
                                                dots1020.get(i).setBackgroundResource(R.drawable.trader_pager_grey);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });

                        //添加自动轮播
                        viewPager1020.setHandler(handler1020);
                        // Clears any autoplay message left by an earlier build before scheduling
                        // the next one, so repeated showModel calls do not stack messages on this
                        // handler. The first message goes out after sleepTime, which is 3000 ms.
                        handler1020.removeCallbacksAndMessages(null);
                        handler1020.sendEmptyMessageDelayed(1, sleepTime);

                        listView.addHeaderView(view1020);
                        headerViews.add(view1020);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1020模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1021:
                    try {
                        LogHelper.i("ModelNum","首页_1021模板加载了...");
                        final ArrayList<View> dots1021 = new ArrayList<View>();
                        View view1021 = LayoutInflater.from(mContext).inflate(R.layout.pretrader_home_page_model_two, null);
                        dotsll_1021 = (LinearLayout) view1021.findViewById(R.id.dots_week);
                        viewPager1021 = (MyTradeViewPager) view1021.findViewById(R.id.pretrader_model_two_vp);
                        ImageView more_1021 = (ImageView) view1021.findViewById(R.id.more_1021);
                        View v_nextline = view1021.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // Matches the pager ratio of 4.0 set below; with = 720 gives 180.
                        int itemWith2= (int)(with/4.0);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1021, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1021, 8.89);
                            more_1021.setVisibility(View.VISIBLE);
                            more_1021.setOnClickListener(new TradeItemClick(showMore));
                            itemWith2 = (int)(itemWith2+with/8.89);//加上更多的高度比例
                        }else{
                            more_1021.setVisibility(View.GONE);
                        }
                        ImageView bg_1021 = (ImageView) view1021.findViewById(R.id.bg_1021);
                        setModelBackGround(view1021, bg_1021, newTradeModelInfo.getBackGround(),itemWith2);
                        setViewHight(viewPager1021, 4.0);
                        int size1021 = details.size();
                        // Built from the list as received, because this template never doubles its
                        // entries.
                        String[] imagesUrl = new String[size1021];
                        for(int q = 0; q < size1021; q++){
                            imagesUrl[q] = details.get(q).getMrImage();
                        }
                        // Four or 5 entries give 1 dot, and 6 give 2. With 3 or fewer the
                        // indicator is hidden.
                        if (size1021 > 3) {
                            BigDecimal decimal = new BigDecimal(size1021 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1021, dotsll_1021);
                        } else {
                            dotsll_1021.setVisibility(View.GONE);
                        }
                        int length = imagesUrl.length;
                        setShoppingPager1021(imagesUrl, details);
                        viewPager1021.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                // Repaints every dot; with 2 dots, position 4 lights dot 0.
                                if (dots1021 != null && dots1021.size() > 0) {
                                    arg0 = arg0 % dots1021.size();
                                    if (dots1021.size() > arg0) {
                                        for (int i = 0; i < dots1021.size(); i++) {
                                            if (arg0 == i) {
                                                dots1021.get(i).setBackgroundResource(R.drawable.trader_pager_red);
                                            } else {
                                                dots1021.get(i).setBackgroundResource(R.drawable.trader_pager_grey);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });

                        //添加自动轮播
                        viewPager1021.setHandler(handler1021);
                        // Same clear-then-schedule order as 1020, this time on handler1021.
                        handler1021.removeCallbacksAndMessages(null);
                        handler1021.sendEmptyMessageDelayed(1, sleepTime);
                        listView.addHeaderView(view1021);
                        headerViews.add(view1021);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1021模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1022:
                    try {
                        LogHelper.i("ModelNum","首页_1022模板加载了...");
                        View view1022 = LayoutInflater.from(mContext).inflate(R.layout.mmodel_1022, null);
                        final ArrayList<View> dots1022 = new ArrayList<View>();
                        dotsll_1022 = (LinearLayout) view1022.findViewById(R.id.dots_1022);
                        viewPager1022 = (MyTradeViewPager) view1022.findViewById(R.id.viewpager_model_1022);
                        ImageView more_1022 = (ImageView) view1022.findViewById(R.id.more_1022);
                        View v_nextline = view1022.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 450 before the more strip.
                        int itemWith22=(int)(with/1.6);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1022, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1022, 8.89);
                            more_1022.setVisibility(View.VISIBLE);
                            more_1022.setOnClickListener(new TradeItemClick(showMore));
                            itemWith22 = (int)(itemWith22+with/8.89);//加上更多的高度比例
                        }else{
                            more_1022.setVisibility(View.GONE);
                        }
                        ImageView bg_1022 = (ImageView) view1022.findViewById(R.id.bg_1022);
                        setModelBackGround(view1022, bg_1022, newTradeModelInfo.getBackGround(),itemWith22);
                        size1022 = details.size();
                        // One dot per full group of five: 10 entries give 2 dots, 14 give 2, and
                        // 15 give 3. Five or fewer entries hide the indicator.
                        if (size1022 > 5) {
                            BigDecimal decimal = new BigDecimal(size1022 / 5);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1022, dotsll_1022);
                        } else {
                            dotsll_1022.setVisibility(View.GONE);
                        }
                        // Exactly 10 entries are doubled to 20 after the 2 dots are made.
                        if (size1022 == 10) {
                            details.addAll(details);
                        }
                        String[] url1022 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1022[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1022(url1022, details);
                        viewPager1022.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                // With 20 entries and 2 dots, position 7 maps to dot 1.
                                if (dots1022.size() > 0) {
                                    arg0 = arg0 % dots1022.size();
                                    if (dots1022 != null && dots1022.size() > arg0)
                                        dots1022.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1022 != null && dots1022.size() > currentPosition1022)
                                        dots1022.get(currentPosition1022).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1022 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1022);
                        headerViews.add(view1022);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1022模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1023:
                    try {
                        LogHelper.i("ModelNum","首页_1023模板加载了...");
                        View view1023 = LayoutInflater.from(mContext).inflate(R.layout.pretrader_home_page_model_four, null);
                        mModelFourListView = (MyListView) view1023.findViewById(R.id.model_four_listview);
                        ImageView more_1023 = (ImageView) view1023.findViewById(R.id.more_1023);
                        View v_nextline = view1023.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // The per-row value is truncated, then scaled by the count: with = 720 and
                        // 5 details give 90 * 5 = 450.
                        int itemWith23 = (int)(with/8.0)*details.size();
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1023, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1023, 8.89);
                            more_1023.setVisibility(View.VISIBLE);
                            more_1023.setOnClickListener(new TradeItemClick(showMore));
                            itemWith23 = (int)(itemWith23+with/8.89);//加上更多的高度比例
                        }else{
                            more_1023.setVisibility(View.GONE);
                        }
                        ImageView bg_1023=(ImageView) view1023.findViewById(R.id.bg_1023);
                        setModelBackGround(view1023, bg_1023, newTradeModelInfo.getBackGround(),itemWith23);
                        // Holds the same list object that the adapter receives.
                        mCommendListInfo = details;
                        mModelFourAdapter = new TraderHomePageModelFourAdapter(mContext,details,with);
                        mModelFourAdapter.setOnItemClickListener(onCommendItemCommendClickListener);
                        mModelFourListView.setAdapter(mModelFourAdapter);
                        ListviewInScro.setListViewHeightBasedOnChildren (mModelFourListView);
                        listView.addHeaderView(view1023);
                        headerViews.add(view1023);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1023模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1024:
                    try {
                        LogHelper.i("ModelNum","首页_1024模板加载了...");
                        View view1024 = LayoutInflater.from(mContext).inflate(R.layout.pretrader_home_page_model_five, null);
                        mModelFiveImageOne = (ImageView) view1024.findViewById(R.id.model_five_image_one);
                        mModelFiveImageTwo = (ImageView) view1024.findViewById(R.id.model_five_image_two);
                        mModelFiveGrid1024 = (MyGridView) view1024.findViewById(R.id.model_five_grid);
                        ImageView more_1024 = (ImageView) view1024.findViewById(R.id.more_1024);
                        View v_nextline = view1024.findViewById(R.id.v_nextline);
                        // (details.size() - 6) / 4 truncates toward zero. Ten entries give 1, so
                        // the sum is 404 + 248 = 652 and data = 0.98; with = 720 then gives 733.
                        // Sizes 3 to 9 all give 404, while 0 to 2 entries give -1 and a sum of 404
                        // - 248 = 156.
                        double tempdata1024=640.0/(404+(details.size()-6)/4*248.0);
                        int itemWith1024 = (int)(with/tempdata1024);

                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1024, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1024, 8.89);
                            more_1024.setVisibility(View.VISIBLE);
                            more_1024.setOnClickListener(new TradeItemClick(showMore));
                            itemWith1024 = (int)(itemWith1024+with/8.89);//加上更多的高度比例
                        }else{
                            more_1024.setVisibility(View.GONE);
                        }
                        ImageView bg_1024 = (ImageView) view1024.findViewById(R.id.bg_1024);
                        setModelBackGround(view1024, bg_1024, newTradeModelInfo.getBackGround(),itemWith1024);

                        // Both fixed images use ratio 4.102.
                        setViewHight(mModelFiveImageOne, 4.102);
                        setViewHight(mModelFiveImageTwo, 4.102);
                        // Holds the same list object used for the click listeners below.
                        mMainListInfo = details;
                        // These two images load without the trader loading listener that the other
                        // templates pass.
                        if (imageList.length >= 1) {
                            ImageLoader.getInstance().displayImage(imageList[0], mModelFiveImageOne);
                            mModelFiveImageOne.setOnClickListener(new TradeItemClick(details.get(0)));
                        }
                        if (imageList.length >= 2) {
                            ImageLoader.getInstance().displayImage(imageList[1], mModelFiveImageTwo);
                            mModelFiveImageTwo.setOnClickListener(new TradeItemClick(details.get(1)));
                        }
                        // The grid adapter receives the whole URL array, including the two entries
                        // already shown in the fixed images.
                        mModelFiveAdapter = new PreTraderModelFiveAdapter(mContext,imageList,with);
                        mModelFiveAdapter.setOnItemClickListener(OnMainGridItemClickListener);
                        mModelFiveGrid1024.setAdapter(mModelFiveAdapter);
                        listView.addHeaderView(view1024);
                        headerViews.add(view1024);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1024模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;

                // 1025 and 1028 share one layout and differ only in the pager ratio.
                case 1025:
                case 1028:
                    try {
                        LogHelper.i("ModelNum","首页_"+newTradeModelInfo.getModelTypeId()+"模板加载了...");
                        final ArrayList<View> dots1025 = new ArrayList<View>();
                        View view1028 = LayoutInflater.from(mContext).inflate(R.layout.model_1028_home_page, null);
                        View v_nextline = view1028.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        ImageView bg_1028 = (ImageView) view1028.findViewById(R.id.bg_1028);
                        dotsll_1028 = (LinearLayout) view1028.findViewById(R.id.dots_1028);
                        viewPager1028 = (MyTradeViewPager) view1028.findViewById(R.id.vp1028);
                        // Compares the raw id string, while the switch used the parsed number. An
                        // id that parses to 1028 but is not exactly the text "1028" takes the 1025
                        // ratio.
                        if("1028".equals(newTradeModelInfo.getModelTypeId())){
                            // The pager and the background share one ratio per variant: with = 720
                            // gives 337 for 1028 and 416 for 1025.
                            setViewHight(viewPager1028, 2.1333333333333333);
                            setModelBackGround(view1028, bg_1028, newTradeModelInfo.getBackGround(),(int)(with/2.1333333333333333));
                        }else{
                            setViewHight(viewPager1028, 1.7297297297297298);
                            setModelBackGround(view1028, bg_1028, newTradeModelInfo.getBackGround(),(int)(with/1.7297297297297298));
                        }
                        int size1028 = details.size();
                        // White dots, one per entry when there are at least two. Two entries are
                        // doubled to four afterwards.
                        if (size1028 > 1) {
                            setShopDotsWhite(size1028, dots1025, dotsll_1028);
                        } else {
                            dotsll_1028.setVisibility(View.GONE);
                        }
                        if (size1028 == 2) {
                            details.addAll(details);
                        }
                        String[] url1028 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1028[j] = details.get(j).getMrImage();
                        }
                        if (url1028.length > 0) {
                            setViewPager1028(url1028, details);
                            refreshView.setPager(viewPager1028);
                            viewPager1028.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {
                                    // Repaints every white dot on each change. With 2 dots,
                                    // position 3 lights dot 1.
                                    if (dots1025 != null && dots1025.size() > 0) {
                                        arg0 = arg0 % dots1025.size();
                                        if (dots1025.size() > arg0) {
                                            for (int i = 0; i < dots1025.size(); i++) {
                                                if (arg0 == i) {
                                                    dots1025.get(i).setBackgroundResource(R.drawable.trader_white_choose);
                                                } else {
                                                    dots1025.get(i).setBackgroundResource(
                                                            R.drawable.trader_white_choosenot);
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });

                        }
                        //添加自动轮播
                        viewPager1028.setHandler(handler1028);
                        // Runs outside the entry check, so autoplay is scheduled even when there
                        // are no entries and the pager was never filled.
                        handler1028.removeCallbacksAndMessages(null);
                        handler1028.sendEmptyMessageDelayed(1, sleepTime);
                        listView.addHeaderView(view1028);
                        headerViews.add(view1028);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1025模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;

                case 1029:
                    try {
                        LogHelper.i("ModelNum", "首页_1029模板加载了...");
                        View view1029 = LayoutInflater.from(mContext).inflate(R.layout.model_1029, null);
                        ImageView more_1029 = (ImageView) view1029.findViewById(R.id.more_1029);
                        View v_nextline = view1029.findViewById(R.id.v_nextline);


                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());


                        // With with = 720 this gives 342 before the more strip.
                        int itemWith1029 = (int) (with / 2.1052631578947367);//计算比例
                        if (showMore != null) {
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(), more_1029, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1029, 8.89);
                            more_1029.setVisibility(View.VISIBLE);
                            more_1029.setOnClickListener(new TradeItemClick(showMore));
                            itemWith1029 = (int) (itemWith1029 + with / 8.89);//加上更多的高度比例
                        } else {
                            more_1029.setVisibility(View.GONE);
                        }


                        ImageView bg_1029 = (ImageView) view1029.findViewById(R.id.bg_1029);
                        setModelBackGround(view1029, bg_1029, newTradeModelInfo.getBackGround(), itemWith1029);

                        MyGridView gridView = (MyGridView)view1029.findViewById(R.id.gridview);
                        int size=details.size();

                        TraderModel1029GridAdapter mAdapter =new TraderModel1029GridAdapter(mContext,details );
                        gridView.setAdapter(mAdapter);

                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        // Lays the grid out in two rows: there are size / 2 columns, and the grid
                        // width is half of 101 dp per entry. Six entries at density 2.0 give 1212
                        // / 2 = 606 px wide and 3 columns of 202 px.
                        int allWidth = (int) (101 * size * density);
                        int itemWidth = (int) (101 * density);

                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(allWidth/2, LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridView.setLayoutParams(params);
                        gridView.setColumnWidth(itemWidth);
                        // NO_STRETCH keeps every column at exactly itemWidth instead of widening
                        // the columns to fill leftover space.
                        gridView.setStretchMode(GridView.NO_STRETCH);
                        gridView.setNumColumns(size/2);

                        listView.addHeaderView(view1029);
                        headerViews.add(view1029);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1041模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1030:
                    try {
                        LogHelper.i("ModelNum", "首页_1030模板加载了...");
                        View view1030 = LayoutInflater.from(mContext).inflate(R.layout.model_1030_01, null);
                        final ArrayList<View> dots1030 = new ArrayList<View>();
                        dots_1030 = (LinearLayout) view1030.findViewById(R.id.dots_1030);
                        viewPager1030 = (MyTradeViewPager) view1030.findViewById(R.id.viewpager_model_1030);
                        ImageView more_1030 = (ImageView) view1030.findViewById(R.id.more_1030);
                        View v_nextline = view1030.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // With with = 720 this gives 292 before the more strip.
                        int itemWidth1030 = (int)(with/2.4615384615384617);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1030, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1030, 8.89);
                            more_1030.setVisibility(View.VISIBLE);
                            more_1030.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1030 = (int)(itemWidth1030+with/8.89);//加上更多的高度比例
                        }else{
                            more_1030.setVisibility(View.GONE);
                        }
                        ImageView bg_1030 = (ImageView) view1030.findViewById(R.id.bg_1030);
                        setModelBackGround(view1030, bg_1030, newTradeModelInfo.getBackGround(),itemWidth1030);
                        int size1030 = details.size();
                        // Unlike the other pair-based templates, this check includes 4. Four
                        // entries give 2 dots, 5 give 2, and 6 give 3. Fewer than 4 entries hide
                        // the indicator.
                        if (size1030 >= 4) {
                            BigDecimal decimal = new BigDecimal(size1030 / 2);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1030, dots_1030);
                        } else {
                            dots_1030.setVisibility(View.GONE);
                        }
                        // Four entries are doubled to 8 after the 2 dots exist, so position 5 maps
                        // to dot 1.
                        if (size1030 == 4) {
                            details.addAll(details);
                        }
                        String[] urlList_1030 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            urlList_1030[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1030(urlList_1030, details);
                        viewPager1030.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1030.size() > 0) {
                                    arg0 = arg0 % dots1030.size();
                                    if (dots1030 != null && dots1030.size() > arg0)
                                        dots1030.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1030 != null && dots1030.size() > currentPosition1030)
                                        dots1030.get(currentPosition1030)
                                                .setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1030 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1030);
                        headerViews.add(view1030);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1030模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1031:
                    try {
                        LogHelper.i("ModelNum", "首页_1031模板加载了...");
                        final ArrayList<View> dots1031 = new ArrayList<View>();
                        View view1031 = LayoutInflater.from(mContext).inflate(R.layout.model_1031, null);
                        dotsll_1031 = (LinearLayout) view1031.findViewById(R.id.dots_1031);
                        viewPager1031 = (MyTradeViewPager) view1031.findViewById(R.id.vp1031);
                        FrameLayout fl_top=
                                (FrameLayout) view1031.findViewById(R.id.fl_top);
                        // The top frame and the background both use ratio 4; with = 720 gives 180.
                        // with / 4 in the background call is integer division.
                        setViewHight(fl_top,4.0);
                        View v_nextline = view1031.findViewById(R.id.v_nextline);
                        ImageView bg_1031 = (ImageView) view1031.findViewById(R.id.bg_1031);
                        setModelBackGround(view1031, bg_1031, newTradeModelInfo.getBackGround(),with/4);//设置图片和比例
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        int size1031 = details.size();
                        // One white dot per entry when there are at least two. Two entries then
                        // become 4.
                        if (size1031 > 1) {
                            setShopDotsWhite(size1031, dots1031, dotsll_1031);
                        } else {
                            dotsll_1031.setVisibility(View.GONE);
                        }
                        if (size1031 == 2) {
                            details.addAll(details);
                        }
                        String[] url1031 = new String[details.size()];

                        for (int j = 0; j < details.size(); j++) {
                            url1031[j] = details.get(j).getMrImage();
                        }
                        if (url1031.length > 0) {
                            setViewPager1031(url1031, details);
                            refreshView.setPager(viewPager1031);
                            viewPager1031.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageSelected(int arg0) {
                                    // Repaints every white dot; positions are reduced modulo the
                                    // dot count.
                                    if (dots1031 != null && dots1031.size() > 0) {
                                        arg0 = arg0 % dots1031.size();
                                        if (dots1031.size() > arg0) {
                                            for (int i = 0; i < dots1031.size(); i++) {
                                                if (arg0 == i) {
                                                    dots1031.get(i).setBackgroundResource(
                                                            R.drawable.trader_white_choose);
                                                } else {
                                                    dots1031.get(i).setBackgroundResource(
                                                            R.drawable.trader_white_choosenot);
                                                }
                                            }
                                        }
                                    }
                                }
                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                }
                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });
                            // Autoplay is set up only when the pager has entries, so an empty list
                            // schedules nothing.
                            viewPager1031.setHandler(handler1031);
                            handler1031.removeCallbacksAndMessages(null);
                            handler1031.sendEmptyMessageDelayed(1, sleepTime);
                        }
                        listView.addHeaderView(view1031);
                        headerViews.add(view1031);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1031模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1032:
                    try {
                        LogHelper.i("ModelNum", "首页_1032模板加载了...");
                        View view1032 = LayoutInflater.from(mContext).inflate(R.layout.model_1032, null);
                        ImageView more_1032 = (ImageView) view1032.findViewById(R.id.more_1032);
                        View v_nextline = view1032.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 191 before the more strip.
                        int itemWidth1032 = (int)(with/3.764705882352941);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1032, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1032, 8.89);
                            more_1032.setVisibility(View.VISIBLE);
                            more_1032.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1032 = (int)(itemWidth1032+with/8.89);//加上更多的高度比例
                        }else{
                            more_1032.setVisibility(View.GONE);
                        }
                        ImageView bg_1032 = (ImageView) view1032.findViewById(R.id.bg_1032);
                        setModelBackGround(view1032, bg_1032, newTradeModelInfo.getBackGround(),itemWidth1032);
                        MyGridView gridView1032 = (MyGridView)view1032.findViewById(R.id.gridview1032);
                        int size1032=details.size();
                        TraderModel1032GridAdapter mAdapter1032 =new TraderModel1032GridAdapter(mContext,details );
                        gridView1032.setAdapter(mAdapter1032);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density1032 = dm.density;
                        // Lays the grid out as one row with a 100 dp column per entry. Five
                        // entries at density 3.0 give 1500 px in total and 300 px columns.
                        int allWidth1032 = (int) (100 * size1032 * density1032);
                        int itemWidth1032_left = (int) (100 * density1032);
                        LinearLayout.LayoutParams params1032=new LinearLayout.LayoutParams(allWidth1032, LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridView1032.setLayoutParams(params1032);
                        gridView1032.setColumnWidth(itemWidth1032_left);
                        gridView1032.setStretchMode(GridView.NO_STRETCH);
                        gridView1032.setNumColumns(size1032);
                        listView.addHeaderView(view1032);
                        headerViews.add(view1032);
                    } catch (Exception e) {
                        LogHelper.i("MyError","1032模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1033:
                    try {
                        LogHelper.i("ModelNum", "首页_1033模板加载了...");
                        View view1033 = LayoutInflater.from(mContext).inflate(R.layout.model_1033_01, null);
                        final ArrayList<View> dots1033 = new ArrayList<View>();
                        dotsll_1033 = (LinearLayout) view1033.findViewById(R.id.dots_1033);
                        viewPager1033 = (MyTradeViewPager) view1033.findViewById(R.id.viewpager_model_1033);
                        ImageView more_1033 = (ImageView) view1033.findViewById(R.id.more_1033);
                        View v_nextline = view1033.findViewById(R.id.v_nextline);

                        // With with = 720 this gives 585 before the more strip.
                        int itemWidth1033 = (int)(with/1.2307692307692308);//计算比例
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1033, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1033, 8.89);
                            more_1033.setVisibility(View.VISIBLE);
                            more_1033.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1033 = (int)(itemWidth1033+with/8.89);//加上更多的高度比例
                        }else{
                            more_1033.setVisibility(View.GONE);
                        }
                        ImageView bg_1033 = (ImageView) view1033.findViewById(R.id.bg_1033);
                        setModelBackGround(view1033, bg_1033, newTradeModelInfo.getBackGround(),itemWidth1033);
                        int size1033 = details.size();
                        // One dot per full group of five. Ten entries give 2 dots and are doubled
                        // to 20. Five or fewer entries hide the indicator.
                        if (size1033 > 5) {
                            BigDecimal decimal = new BigDecimal(size1033 / 5);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                            setShopDotsAll(tempSizes, dots1033, dotsll_1033);
                        } else {
                            dotsll_1033.setVisibility(View.GONE);
                        }
                        if (size1033 == 10) {
                            details.addAll(details);
                        }
                        String[] url1033 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1033[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1033(url1033, details);
                        viewPager1033.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1033.size() > 0) {
                                    arg0 = arg0 % dots1033.size();
                                    if (dots1033 != null && dots1033.size() > arg0)
                                        dots1033.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1033 != null && dots1033.size() > currentPosition1033)
                                        dots1033.get(currentPosition1033)
                                                .setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1033 = arg0;
                                }
                            }
                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {

                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1033);
                        headerViews.add(view1033);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1033模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;

                case 1034:
                    try {
                        LogHelper.i("ModelNum", "首页_1034模板加载了...");
                        final ArrayList<View> dots1034 = new ArrayList<View>();
                        View view1034 = LayoutInflater.from(mContext).inflate(R.layout.model_1034, null);
                        dotsll_1034 = (LinearLayout) view1034.findViewById(R.id.dots_1034);
                        viewPager1034 = (MyTradeViewPager) view1034.findViewById(R.id.vp1034);
                        View v_nextline = view1034.findViewById(R.id.v_nextline);

                        // With with = 720 this gives 202. The pager below is sized with the
                        // rounded ratio 3.56. There is no more image here.
                        int itemWidth1034= (int)(with/3.5555555555555554);
                        ImageView bg_1034 = (ImageView) view1034.findViewById(R.id.bg_1034);
                        setModelBackGround(view1034, bg_1034, newTradeModelInfo.getBackGround(),itemWidth1034);

                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        int size1034 = details.size();
                        // One dot per entry when there are at least two. Two entries are doubled
                        // to 4.
                        if (size1034 > 1) {
                            setShopDotsAll(size1034, dots1034, dotsll_1034);
                        } else {
                            dotsll_1034.setVisibility(View.GONE);
                        }
                        if (size1034 == 2) {
                            details.addAll(details);
                        }
                        String[] url1034 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1034[j] = details.get(j).getMrImage();
                        }
                        if (url1034.length > 0) {
                            setViewPager1034(url1034, details);
                            setViewHight(viewPager1034, 3.56);
                            viewPager1034.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int arg0) {

                                    if (dots1034.size() > 0) {
                                        arg0 = arg0 % dots1034.size();
                                        if (dots1034 != null && dots1034.size() > arg0)
                                            dots1034.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                        if (dots1034 != null && dots1034.size() > currentPosition1034)
                                            dots1034.get(currentPosition1034)
                                                    .setBackgroundResource(R.drawable.trader_pager_grey);
                                        currentPosition1034 = arg0;
                                    }
                                }

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });

                        }
                        listView.addHeaderView(view1034);
                        headerViews.add(view1034);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1034模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1035:
                    try {
                        LogHelper.i("ModelNum", "首页_1035模板加载了...");
                        View view1035 = LayoutInflater.from(mContext).inflate(R.layout.model_1035, null);
                        ImageView more_1035 = (ImageView) view1035.findViewById(R.id.more_1035);
                        View v_nextline = view1035.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // With with = 720 this gives 298 before the more strip.
                        int itemWidth1035 = (int)(with/2.4150943396226414);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1035, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1035, 8.89);
                            more_1035.setVisibility(View.VISIBLE);
                            more_1035.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1035 = (int)(itemWidth1035+with/8.89);//加上更多的高度比例
                        }else{
                            more_1035.setVisibility(View.GONE);
                        }
                        ImageView bg_1035 = (ImageView) view1035.findViewById(R.id.bg_1035);
                        setModelBackGround(view1035, bg_1035, newTradeModelInfo.getBackGround(),itemWidth1035);
                        MyGridView gridView1035 = (MyGridView)view1035.findViewById(R.id.gridview1035);
                        int size1035=details.size();
                        TraderModel1035GridAdapter mAdapter1035 =new TraderModel1035GridAdapter(mContext,details ,1035);
                        gridView1035.setAdapter(mAdapter1035);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        int widthPix = dm.widthPixels;
                        int allWidth = (int) (120 * size1035 * density);
                        int columnWidth=widthPix/3;//3個
                        int itemWidth1035_left = (int) (120 * density);
                        LinearLayout.LayoutParams params1029=null;
                        // Fewer than 4 entries span the display width, with each column a third of
                        // that width. Four or more entries use 120 dp per column and 120 dp per
                        // entry in total. Both cases form one row. At 1080 px and density 3.0, 3
                        // entries give 1080 px with 360 px columns, and 5 entries give 1800 px
                        // with 360 px columns.
                        if(size1035<4){//當只有三個時
                            params1029=new LinearLayout.LayoutParams(widthPix, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridView1035.setLayoutParams(params1029);
                        if(size1035<4){//當只有三個時，每列等比例分三分
                            gridView1035.setColumnWidth(columnWidth);
                        }else{
                            gridView1035.setColumnWidth(itemWidth1035_left);
                        }
                        gridView1035.setStretchMode(GridView.NO_STRETCH);
                        gridView1035.setNumColumns(size1035);
                        listView.addHeaderView(view1035);
                        headerViews.add(view1035);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1035模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1036:
                    try {
                        LogHelper.i("ModelNum", "首页_1036模板加载了...");
                        View view1036 = LayoutInflater.from(mContext).inflate(R.layout.model_1036_01, null);
                        ImageView more_1036 = (ImageView) view1036.findViewById(R.id.more_1036);
                        View v_nextline = view1036.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // With with = 720 this gives 225 before the more strip.
                        int itemWidth1036= (int)(with/3.2);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1036, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1036, 8.89);
                            more_1036.setVisibility(View.VISIBLE);
                            more_1036.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1036 = (int)(itemWidth1036+with/8.89);//加上更多的高度比例
                        }else{
                            more_1036.setVisibility(View.GONE);
                        }
                        ImageView bg_1036 = (ImageView) view1036.findViewById(R.id.bg_1036);
                        setModelBackGround(view1036, bg_1036, newTradeModelInfo.getBackGround(),itemWidth1036);
                        MyGridView gridView1036 = (MyGridView)view1036.findViewById(R.id.gridview1036);
                        int size1036=details.size();
                        TraderModel1036GridAdapter mAdapter1036 =new TraderModel1036GridAdapter(mContext,details ,1036);
                        gridView1036.setAdapter(mAdapter1036);
                        float density = 0;
                        int widthPix = 0;
                        int itemWidth1036_left = 0;
                        int allWidth=0;
                        int columnWidth=0;

                        // Lays the grid out in two rows, with half as many columns as entries.
                        // With fewer than 4 entries, the single column fills the display width.
                        // Otherwise each column is 347 dp: 6 entries at density 2.0 give 3 columns
                        // of 694 px and 2082 px in total.
                        int gridSize=size1036/2;
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        density = dm.density;
                        widthPix = dm.widthPixels;//屏幕宽度
                        columnWidth=widthPix;

                        LinearLayout.LayoutParams params1029;
                        if(gridSize<2){
                            allWidth =widthPix;
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            allWidth = (int) (347 * gridSize * density);
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridView1036.setLayoutParams(params1029);
                        if(gridSize<2){
                            gridView1036.setColumnWidth(columnWidth);
                        }else{
                            itemWidth1036_left = (int) (347 * density);
                            gridView1036.setColumnWidth(itemWidth1036_left);
                        }
                        gridView1036.setStretchMode(GridView.NO_STRETCH);
                        gridView1036.setNumColumns(gridSize);

                        listView.addHeaderView(view1036);
                        headerViews.add(view1036);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1036模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;

                case 1038:
                    try {
                        LogHelper.i("ModelNum", "首页_1038模板加载了...");
                        View view1038 = LayoutInflater.from(mContext).inflate(R.layout.model_1038, null);
                        ImageView more_1038 = (ImageView) view1038.findViewById(R.id.more_1038);
                        View v_nextline = view1038.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // With with = 720 this gives 562 before the more strip.
                        int itemWidth1038= (int)(with/1.28);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1038, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1038, 8.89);
                            more_1038.setVisibility(View.VISIBLE);
                            more_1038.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1038 = (int)(itemWidth1038+with/8.89);//加上更多的高度比例
                        }else{
                            more_1038.setVisibility(View.GONE);
                        }

                        ImageView bg_1038 = (ImageView) view1038.findViewById(R.id.bg_1038);
                        setModelBackGround(view1038, bg_1038, newTradeModelInfo.getBackGround(),itemWidth1038);

                        ImageView model_1038_first_img = (ImageView) view1038.findViewById(R.id.model_1038_first_img);
                        ImageView model_1038_second_img = (ImageView) view1038.findViewById(R.id.model_1038_second_img);
                        ImageView model_1038_three_img = (ImageView) view1038.findViewById(R.id.model_1038_three_img);
                        ImageView model_1038_four_img = (ImageView) view1038.findViewById(R.id.model_1038_four_img);
                        ImageView model_1038_five_img = (ImageView) view1038.findViewById(R.id.model_1038_five_img);

                        LinearLayout ll_1038_first =(LinearLayout) view1038.findViewById(R.id.ll_1038_first);
                        LinearLayout ll_1038_second =(LinearLayout) view1038.findViewById(R.id.ll_1038_second);
                        // The first row uses ratio 2.2857143 and the second uses 2.90909091.
                        setViewHight(ll_1038_first,2.2857143);//加载图片高度
                        setViewHight(ll_1038_second,2.90909091);//加载图片高度

                        List<ImageView> imageList1038 = new ArrayList<ImageView>();
                        imageList1038.add(model_1038_first_img);
                        imageList1038.add(model_1038_second_img);
                        imageList1038.add(model_1038_three_img);
                        imageList1038.add(model_1038_four_img);
                        imageList1038.add(model_1038_five_img);

                        int size =details.size();
                        // There are five image slots, and later entries are ignored. With fewer
                        // entries, the remaining slots get no image and no listener.
                        for(int i1=0;i1<size;i1++){
                            if(i1<imageList1038.size()){
                                imageList1038.get(i1).setOnClickListener(new TradeItemClick(details.get(i1)));
                                if (!JudgmentLegal.isNull(details.get(i1).getMrImage())) {
                                    ImageLoader.getInstance().displayImage(details.get(i1).getMrImage(),
                                            imageList1038.get(i1), MyApplication.traderimageLoadingListener);
                                }
                            }
                        }
                        listView.addHeaderView(view1038);
                        headerViews.add(view1038);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1038模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1039:
                    try {
                        LogHelper.i("ModelNum", "首页_1039模板加载了...");
                        View view1039 = LayoutInflater.from(mContext).inflate(R.layout.model_1039, null);
                        ImageView more_1039 = (ImageView) view1039.findViewById(R.id.more_1039);
                        View v_nextline = view1039.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // (size - 5) / 3 counts the full groups of three past the first five.
                        // Eight entries give 460 + 260 = 720, so data = 640 / 720 = 0.889, and
                        // with = 720 gives 810. Three to 7 entries give 460, and 0 to 2 entries
                        // give 200.
                        double data1039=640.0/(460.0+(details.size()-5)/3*260.0);
                        int itemWidth1039 = (int)(with/data1039);

                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1039, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1039, 8.89);
                            more_1039.setVisibility(View.VISIBLE);
                            more_1039.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1039 = (int)(itemWidth1039+with/8.89);//加上更多的高度比例
                        }else{
                            more_1039.setVisibility(View.GONE);
                        }

                        ImageView bg_1039 = (ImageView) view1039.findViewById(R.id.bg_1039);
                        setModelBackGround(view1039, bg_1039, newTradeModelInfo.getBackGround(),itemWidth1039);

                        ImageView model_1039_first_img = (ImageView) view1039.findViewById(R.id.model_1039_first_img);
                        ImageView model_1039_second_img = (ImageView) view1039.findViewById(R.id.model_1039_second_img);
                        ImageView model_1039_three_img = (ImageView) view1039.findViewById(R.id.model_1039_three_img);
                        ImageView model_1039_four_img = (ImageView) view1039.findViewById(R.id.model_1039_four_img);
                        ImageView model_1039_five_img = (ImageView) view1039.findViewById(R.id.model_1039_five_img);
                        ImageView model_1039_six_img = (ImageView) view1039.findViewById(R.id.model_1039_six_img);
                        ImageView model_1039_seven_img = (ImageView) view1039.findViewById(R.id.model_1039_seven_img);
                        ImageView model_1039_eight_img = (ImageView) view1039.findViewById(R.id.model_1039_eight_img);
                        ImageView model_1039_nine_img = (ImageView) view1039.findViewById(R.id.model_1039_nine_img);
                        ImageView model_1039_ten_img = (ImageView) view1039.findViewById(R.id.model_1039_ten_img);
                        ImageView model_1039_eleven_img = (ImageView) view1039.findViewById(R.id.model_1039_eleven_img);
                        ImageView model_1039_twelve_img = (ImageView) view1039.findViewById(R.id.model_1039_twelve_img);
                        ImageView model_1039_thirteen_img = (ImageView) view1039.findViewById(R.id.model_1039_thirteen_img);
                        ImageView model_1039_fourteen_img = (ImageView) view1039.findViewById(R.id.model_1039_fourteen_img);

                        // Row one uses ratio 3.2, and rows two to five use 2.461538.
                        LinearLayout model_first =  (LinearLayout) view1039.findViewById(R.id.model_first);
                        setViewHight(model_first, 3.2);//加载图片高度
                        LinearLayout model_second =  (LinearLayout) view1039.findViewById(R.id.model_second);
                        setViewHight(model_second, 2.461538);//加载图片高度
                        LinearLayout model_third =  (LinearLayout) view1039.findViewById(R.id.model_third);
                        setViewHight(model_third, 2.461538);//加载图片高度
                        LinearLayout model_four =  (LinearLayout) view1039.findViewById(R.id.model_four);
                        setViewHight(model_four, 2.461538);//加载图片高度
                        LinearLayout model_five =  (LinearLayout) view1039.findViewById(R.id.model_five);
                        setViewHight(model_five, 2.461538);//加载图片高度

                        List<ImageView> imageList1039 = new ArrayList<ImageView>();
                        imageList1039.add(model_1039_first_img);
                        imageList1039.add(model_1039_second_img);
                        imageList1039.add(model_1039_three_img);
                        imageList1039.add(model_1039_four_img);
                        imageList1039.add(model_1039_five_img);
                        imageList1039.add(model_1039_six_img);
                        imageList1039.add(model_1039_seven_img);
                        imageList1039.add(model_1039_eight_img);
                        imageList1039.add(model_1039_nine_img);
                        imageList1039.add(model_1039_ten_img);
                        imageList1039.add(model_1039_eleven_img);
                        imageList1039.add(model_1039_twelve_img);
                        imageList1039.add(model_1039_thirteen_img);
                        imageList1039.add(model_1039_fourteen_img);

                        int size =details.size();
                        for(int i1=0;i1<size;i1++){
                            // Rows three to five are shown according to the count. Six to 8
                            // entries show row three, 9 to 12 also show row four, and more than 12
                            // also show row five. Five or fewer entries leave those rows as
                            // inflated. There are fourteen image slots, and later entries are
                            // ignored.
                            if(5<size&&size<=8){
                                model_third.setVisibility(View.VISIBLE);
                            }else if(8<size&&size<=12){
                                model_third.setVisibility(View.VISIBLE);
                                model_four.setVisibility(View.VISIBLE);
                            } else if(12<size){
                                model_third.setVisibility(View.VISIBLE);
                                model_four.setVisibility(View.VISIBLE);
                                model_five.setVisibility(View.VISIBLE);
                            }
                            if(i1<imageList1039.size()){
                                imageList1039.get(i1).setOnClickListener(new TradeItemClick(details.get(i1)));
                                if (!JudgmentLegal.isNull(details.get(i1).getMrImage())) {
                                    ImageLoader.getInstance().displayImage(details.get(i1).getMrImage(),
                                            imageList1039.get(i1), MyApplication.traderimageLoadingListener);
                                }
                            }
                        }
                        listView.addHeaderView(view1039);
                        headerViews.add(view1039);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1039模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1040:
                    try {
                        LogHelper.i("ModelNum", "首页_1040模板加载了...");
                        // Uses the 1046 layout and its view ids, but with its own adapter.
                        View view1040 = LayoutInflater.from(mContext).inflate(R.layout.model_1046, null);
                        ImageView more_1040 = (ImageView) view1040.findViewById(R.id.more_1046);
                        View v_nextline = view1040.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // The per-row value is truncated, then scaled by the number of pairs: with
                        // = 720 and 4 entries give 225 * 2 = 450, and 5 entries give the same.
                        int itemWidth1040= (int)(with/3.2)*(details.size()/2);//计算比例
                        MeasureListView listview_1046=(MeasureListView)view1040.findViewById(R.id.model_1046_list);

                        if(showMore!=null){
                            more_1040.setVisibility(View.VISIBLE);
                            more_1040.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1040, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1040, MyApplication.traderimageLoadingListener);
                            itemWidth1040 = (int)(itemWidth1040+with/8.89);//加上更多的高度比例
                        }else {
                            more_1040.setVisibility(View.GONE);
                        }
                        ImageView bg_1040 = (ImageView) view1040.findViewById(R.id.bg_1046);
                        setModelBackGround(view1040, bg_1040, newTradeModelInfo.getBackGround(),itemWidth1040);
                        TraderModel1040Adapter model1040Adapter = new
                                TraderModel1040Adapter(mContext,details,with);
                        listview_1046.setDividerHeight(0);//設置分隔线的高度为0
                        listview_1046.setAdapter(model1040Adapter);
                        listView.addHeaderView(view1040);
                        headerViews.add(view1040);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1040模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1041:
                    try {
                        LogHelper.i("ModelNum", "首页_1041模板加载了...");
                        View view1041 = LayoutInflater.from(mContext).inflate(R.layout.model_1041, null);
                        final ArrayList<View> dots1041 = new ArrayList<View>();
                        dotsll_1041 = (LinearLayout) view1041.findViewById(R.id.dots_1041);
                        viewPager1041 = (MyTradeViewPager) view1041.findViewById(R.id.model_1041_three_img);
                        // The first two entries fill two fixed images, and the rest go to the
                        // pager.
                        ImageView model_1041_first_img = (ImageView) view1041.findViewById(R.id.model_1041_first_img);
                        // Slot one uses ratio 2.5. Slot two and the pager area use 4.87.
                        setViewHight(model_1041_first_img, 2.5);//计算比例
                        ImageView model_1041_second_img = (ImageView) view1041.findViewById(R.id.model_1041_second_img);
                        View model_1041_three_view = view1041.findViewById(R.id.model_1041_three_view);
                        setViewHight(model_1041_second_img, 4.87);//计算比例
                        setViewHight(model_1041_three_view, 4.87);//计算比例
                        FrameLayout fl_top= (FrameLayout) view1041.findViewById(R.id.fl_top);
                        // Places fl_top at the bottom, as wide as the second image's layout width
                        // and with / 4.87 tall. It is indented from the left by with / 2.5, the
                        // same value used for the first image. With with = 720 it is 147 px tall
                        // and indented 288 px.
                        RelativeLayout.LayoutParams myParams=new RelativeLayout.LayoutParams(
                                model_1041_second_img.getLayoutParams().width,(int)(with / 4.87));
                        myParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        myParams.setMargins((int) (with / 2.5), 0, 0, 0);
                        fl_top.setLayoutParams(myParams);

                        List<ImageView> imageList1041 = new ArrayList<ImageView>();
                        imageList1041.add(model_1041_first_img);
                        imageList1041.add(model_1041_second_img);
                        // Must run before the removal below, because it reads indices 0 and 1.
                        for(int i1=0;i1<details.size();i1++){
                            if(i1<imageList1041.size()){
                                imageList1041.get(i1).setOnClickListener(new TradeItemClick(details.get(i1)));
                                if (!JudgmentLegal.isNull(details.get(i1).getMrImage())) {
                                    ImageLoader.getInstance().displayImage(details.get(i1).getMrImage(),
                                            imageList1041.get(i1), MyApplication.traderimageLoadingListener);
                                }
                            }
                        }

                        ImageView more_1041 = (ImageView) view1041.findViewById(R.id.more_1041);
                        View v_nextline = view1041.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        int itemWidth1041 = (int)(with/2.4615384615384617);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1041, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1041, 8.89);
                            more_1041.setVisibility(View.VISIBLE);
                            more_1041.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1041 = (int)(itemWidth1041+with/8.89);//加上更多的高度比例
                        }else{
                            more_1041.setVisibility(View.GONE);
                        }
                        ImageView bg_1041 = (ImageView) view1041.findViewById(R.id.bg_1041);
                        setModelBackGround(view1041, bg_1041, newTradeModelInfo.getBackGround(),itemWidth1041);
                        /**
                         * 轮播从第三张开始
                         */
                        for (int i = 0; i < details.size(); i++) {
                            LogHelper.i("Test", i + "   " + details.get(i).getMrImage());
                        }
                        // Removes the two entries already shown in the fixed images. With two or
                        // fewer entries nothing is removed, so the pager shows the same entries as
                        // the fixed images.
                        if (details.size() > 2) {
                            details.remove(details.get(0));
                            details.remove(details.get(0));
                        }
                        int tempSizes = details.size();
                        // One dot per remaining entry when at least two remain. This template
                        // never doubles its entries.
                        if (tempSizes > 1) {
                            setShopDotsAll(tempSizes, dots1041, dotsll_1041);
                        } else {
                            dotsll_1041.setVisibility(View.GONE);
                        }
                        String[] url1041 = new String[tempSizes];
                        for (int j = 0; j < tempSizes; j++) {
                            url1041[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1041(url1041, details);

                        viewPager1041.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                // Red/grey pair update; with 3 dots, position 4 lights dot 1.
                                if (dots1041.size() > 0) {
                                    arg0 = arg0 % dots1041.size();
                                    if (dots1041 != null && dots1041.size() > arg0)
                                        dots1041.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1041 != null && dots1041.size() > currentPosition1041)
                                        dots1041.get(currentPosition1041).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1041 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });


                        listView.addHeaderView(view1041);
                        headerViews.add(view1041);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1041抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                // 1042 and 1055 share one layout and adapter; the parsed type tells them apart.
                case 1042:
                case 1055:
                    try {
                        // Parsed again here so the adapter receives 1042 or 1055.
                        final int type = Integer.parseInt(newTradeModelInfo.getModelTypeId());
                        LogHelper.i("ModelNum", "首页_" + type + "模板加载了...");
                        View view1042 = LayoutInflater.from(mContext).inflate(R.layout.model_1042, null);
                        ImageView more_1042 = (ImageView) view1042.findViewById(R.id.more_1042);
                        View v_nextline = view1042.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        int itemWidth1042 = (int)(with/3.2);//计算比例
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1042, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1042, 8.89);
                            more_1042.setVisibility(View.VISIBLE);
                            more_1042.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1042 = (int)(itemWidth1042+with/8.89);//加上更多的高度比例
                        }else{
                            more_1042.setVisibility(View.GONE);
                        }
                        ImageView bg_1042 = (ImageView) view1042.findViewById(R.id.bg_1042);
                        setModelBackGround(view1042, bg_1042, newTradeModelInfo.getBackGround(),itemWidth1042);
                        MyGridView gridView1042 = (MyGridView) view1042.findViewById(R.id.gridview1042);
                        int size1042 = details.size();
                        TraderModel1042GridAdapter mAdapter1042 = new TraderModel1042GridAdapter(mContext, details, type);
                        gridView1042.setAdapter(mAdapter1042);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;

                        // One row of 100 dp columns, one per entry: 6 entries at density 2.0 give
                        // 1200 px and 200 px columns.
                        int allWidth = (int) (100 * size1042 * density);

                        int itemWidth1042_left = (int) (100 * density);
                        LinearLayout.LayoutParams params1042 = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridView1042.setLayoutParams(params1042);
                        gridView1042.setColumnWidth(itemWidth1042_left);
                        gridView1042.setStretchMode(GridView.NO_STRETCH);
                        gridView1042.setNumColumns(size1042);


                        listView.addHeaderView(view1042);
                        headerViews.add(view1042);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1042模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;

                case 1043:
                    try {
                        LogHelper.i("ModelNum", "首页_1043模板加载了...");
                        View view1043 = LayoutInflater.from(mContext).inflate(R.layout.model_1043_01, null);
                        final ArrayList<View> dots1043 = new ArrayList<View>();
                        dotsll_1043 = (LinearLayout) view1043.findViewById(R.id.dots_1043);
                        viewPager1043 = (MyTradeViewPager) view1043.findViewById(R.id.viewpager_model_1043);
                        ImageView more_1043 = (ImageView) view1043.findViewById(R.id.more_1043);
                        View v_nextline = view1043.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 337 before the more strip.
                        int itemWidth1043= (int)(with/2.1333333333333333);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1043, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1043, 8.89);
                            more_1043.setVisibility(View.VISIBLE);
                            more_1043.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1043 = (int)(itemWidth1043+with/8.89);//加上更多的高度比例
                        }else{
                            more_1043.setVisibility(View.GONE);
                        }
                        ImageView bg_1043 = (ImageView) view1043.findViewById(R.id.bg_1043);
                        setModelBackGround(view1043, bg_1043, newTradeModelInfo.getBackGround(),itemWidth1043);
                        int size1043 = details.size();
                        // One dot per pair: 3 entries give 1 dot, 4 give 2, and 5 give 2. Two or
                        // fewer entries hide the indicator.
                        if (size1043 > 2) {
                            BigDecimal decimal = new BigDecimal(size1043 / 2);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1043, dotsll_1043);
                        } else {
                            dotsll_1043.setVisibility(View.GONE);
                        }
                        // Four entries become 8 after the 2 dots are made.
                        if (size1043 == 4) {
                            details.addAll(details);
                        }
                        String[] url1043 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1043[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1043(url1043,details);
                        viewPager1043.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {

                                if (dots1043.size() > 0) {
                                    arg0 = arg0 % dots1043.size();
                                    if (dots1043 != null && dots1043.size() > arg0)
                                        dots1043.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1043 != null && dots1043.size() > currentPosition1043)
                                        dots1043.get(currentPosition1043).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1043 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1043);
                        headerViews.add(view1043);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1043模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1044:
                    try {
                        LogHelper.i("ModelNum", "首页_1044模板加载了...");
                        View view1044 = LayoutInflater.from(mContext).inflate(R.layout.model_1044_01, null);
                        final ArrayList<View> dots1044 = new ArrayList<View>();
                        dotsll_1044 = (LinearLayout) view1044.findViewById(R.id.dots_1044);
                        viewPager1044 = (MyTradeViewPager) view1044.findViewById(R.id.viewpager_model_1044);
                        ImageView more_1044 = (ImageView) view1044.findViewById(R.id.more_1044);
                        View v_nextline = view1044.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 324 before the more strip.
                        int itemWidth1044= (int)(with/2.2222222222222223);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1044, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1044, 8.89);
                            more_1044.setVisibility(View.VISIBLE);
                            more_1044.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1044 = (int)(itemWidth1044+with/8.89);//加上更多的高度比例
                        }else{
                            more_1044.setVisibility(View.GONE);
                        }
                        ImageView bg_1044 = (ImageView) view1044.findViewById(R.id.bg_1044);
                        setModelBackGround(view1044, bg_1044, newTradeModelInfo.getBackGround(),itemWidth1044);
                        int size1044 = details.size();
                        // One dot per full group of five. Ten entries give 2 dots and are doubled
                        // to 20.
                        if (size1044 > 5) {
                            BigDecimal decimal = new BigDecimal(size1044 / 5);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1044, dotsll_1044);
                        } else {
                            dotsll_1044.setVisibility(View.GONE);
                        }
                        if (size1044 == 10) {
                            details.addAll(details);
                        }
                        String[] url1044 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1044[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1044(url1044, details);
                        viewPager1044.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                if (dots1044.size() > 0) {
                                    arg0 = arg0 % dots1044.size();
                                    if (dots1044 != null && dots1044.size() > arg0)
                                        dots1044.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1044 != null && dots1044.size() > currentPosition1044)
                                        dots1044.get(currentPosition1044).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1044 = arg0;
                                }
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1044);
                        headerViews.add(view1044);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1044模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1045:
                    try {
                        LogHelper.i("ModelNum", "首页_1045模板加载了...");
                        View view1045 = LayoutInflater.from(mContext).inflate(R.layout.model_1045_01, null);
                        final ArrayList<View> dots1045 = new ArrayList<View>();
                        dots_1045 = (LinearLayout) view1045.findViewById(R.id.dots_1045);
                        viewPager1045 = (MyTradeViewPager) view1045.findViewById(R.id.viewpager_model_1045);
                        ImageView more_1045 = (ImageView) view1045.findViewById(R.id.more_1045);
                        View v_nextline = view1045.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 315 before the more strip.
                        int itemWidth1045= (int)(with/2.2857142857142856);
                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1045, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1045, 8.89);
                            more_1045.setVisibility(View.VISIBLE);
                            more_1045.setOnClickListener(new TradeItemClick(showMore));
                            itemWidth1045 = (int)(itemWidth1045+with/8.89);//加上更多的高度比例
                        }else{
                            more_1045.setVisibility(View.GONE);
                        }
                        ImageView bg_1045 = (ImageView) view1045.findViewById(R.id.bg_1045);
                        setModelBackGround(view1045, bg_1045, newTradeModelInfo.getBackGround(),itemWidth1045);
                        int size1045 = details.size();
                        // One dot per full group of three. Six entries give 2 dots and become 12.
                        if (size1045 > 3) {
                            BigDecimal decimal = new BigDecimal(size1045 / 3);
                            int tempSizes = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .intValue();
                            setShopDotsAll(tempSizes, dots1045, dots_1045);
                        } else {
                            dots_1045.setVisibility(View.GONE);
                        }
                        if (size1045 == 6) {
                            details.addAll(details);
                        }
                        String[] url1045 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1045[j] = details.get(j).getMrImage();
                        }
                        setShoppingPager1045(url1045, details);
                        viewPager1045.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int arg0) {

                                if (dots1045.size() > 0) {
                                    arg0 = arg0 % dots1045.size();
                                    if (dots1045 != null && dots1045.size() > arg0)
                                        dots1045.get(arg0).setBackgroundResource(R.drawable.trader_pager_red);
                                    if (dots1045 != null && dots1045.size() > currentPosition1045)
                                        dots1045.get(currentPosition1045).setBackgroundResource(R.drawable.trader_pager_grey);
                                    currentPosition1045 = arg0;
                                }
                            }
                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        listView.addHeaderView(view1045);
                        headerViews.add(view1045);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1045模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1046:
                    try {
                        LogHelper.i("ModelNum", "首页_1046模板加载了...");
                        View view1046 = LayoutInflater.from(mContext).inflate(R.layout.model_1046, null);
                        ImageView more_1046 = (ImageView) view1046.findViewById(R.id.more_1046);
                        View v_nextline = view1046.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720, 720 / 2.909 = 247, multiplied by 2 for 4 or 5 entries,
                        // gives 494.
                        int itemWidth1046= (int)(with/2.909090909090909)*(details.size()/2);//计算比例
                        MeasureListView listview_1046=(MeasureListView)view1046.findViewById(R.id.model_1046_list);

                        if(showMore!=null){
                            more_1046.setVisibility(View.VISIBLE);
                            more_1046.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1046, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1046, MyApplication.traderimageLoadingListener);
                            itemWidth1046 = (int)(itemWidth1046+with/8.89);//加上更多的高度比例
                        }else {
                            more_1046.setVisibility(View.GONE);
                        }
                        ImageView bg_1046 = (ImageView) view1046.findViewById(R.id.bg_1046);
                        setModelBackGround(view1046, bg_1046, newTradeModelInfo.getBackGround(),itemWidth1046);
                        TraderModel1046Adapter model1046Adapter = new
                                TraderModel1046Adapter(mContext,details,with);
                        listview_1046.setDividerHeight(0);//設置分隔线的高度为0
                        listview_1046.setAdapter(model1046Adapter);
                        listView.addHeaderView(view1046);
                        headerViews.add(view1046);
                    } catch (Exception e) {
                       LogHelper.i("MyError","首页1046模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1047:
                    try {
                        LogHelper.i("ModelNum", "首页_1047模板加载了...");
                        View view1047 = LayoutInflater.from(mContext).inflate(R.layout.model_1047, null);
                        ImageView more_1047 = (ImageView) view1047.findViewById(R.id.more_1047);
                        View v_nextline = view1047.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        MeasureListView listview_1047=(MeasureListView)view1047.findViewById(R.id.model_1047_list);
                        // Same formula as 1046: with = 720 and 6 entries give 247 * 3 = 741.
                        int itemWidth1047= (int)(with/2.909090909090909)*(details.size()/2);//计算比例

                        if(showMore!=null){
                            more_1047.setVisibility(View.VISIBLE);
                            more_1047.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1047, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1047, MyApplication.traderimageLoadingListener);
                            itemWidth1047 = (int)(itemWidth1047+with/8.89);//加上更多的高度比例
                        }else {
                            more_1047.setVisibility(View.GONE);
                        }
                        ImageView bg_1047 = (ImageView) view1047.findViewById(R.id.bg_1047);
                        setModelBackGround(view1047, bg_1047, newTradeModelInfo.getBackGround(),itemWidth1047);

                        TraderModel1047Adapter model1047Adapter = new
                                TraderModel1047Adapter(mContext,details,with);
                        listview_1047.setDividerHeight(0);//設置分隔线的高度为0
                        listview_1047.setAdapter(model1047Adapter);

                        listView.addHeaderView(view1047);
                        headerViews.add(view1047);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1047模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1049:
                    try {
                        LogHelper.i("ModelNum", "首页_1049模板加载了...");
                        View view1049 = LayoutInflater.from(mContext).inflate(R.layout.model_1049, null);
                        ImageView more_1049 = (ImageView) view1049.findViewById(R.id.more_1049);
                        View v_nextline = view1049.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720, 720 / 1.4222 = 506, multiplied by the number of full
                        // pairs; 4 entries give 1012.
                        int itemWidth = (int)(with/1.4222222222222223)*(details.size()/2);//计算比例
                        MyGridView gridview_1049=(MyGridView)view1049.findViewById(R.id.gridview_1049);

                        if(showMore!=null){
                            more_1049.setVisibility(View.VISIBLE);
                            more_1049.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1049, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1049, MyApplication.traderimageLoadingListener);
                            itemWidth = (int)(itemWidth+with/8.89);//加上更多的高度比例
                        }else {
                            more_1049.setVisibility(View.GONE);
                        }
                        ImageView bg_1049 = (ImageView) view1049.findViewById(R.id.bg_1049);
                        setModelBackGround(view1049, bg_1049, newTradeModelInfo.getBackGround(),itemWidth);

                        TraderModel1049GridAdapter mAdapter1049 = new TraderModel1049GridAdapter(mContext,details,with);
                        gridview_1049.setAdapter(mAdapter1049);
                        listView.addHeaderView(view1049);
                        headerViews.add(view1049);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1049模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }

                    break;
                case 1050:
                    try {
                        LogHelper.i("ModelNum", "首页_1050模板加载了...");
                        View view1050 = LayoutInflater.from(mContext).inflate(R.layout.model_1050, null);
                        ImageView more_1050 = (ImageView) view1050.findViewById(R.id.more_1050);
                        View v_nextline = view1050.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        int itemWidth = (int)(with/4.0);//计算比例
                        MyGridView gridview_1050=(MyGridView)view1050.findViewById(R.id.gridview_1050);
                        // The grid uses height ratio 3.99, while the background value uses 4.0;
                        // with = 720 gives 180 for the background.
                        setViewHight(gridview_1050, 3.99);
                        if(showMore!=null){
                            more_1050.setVisibility(View.VISIBLE);
                            more_1050.setOnClickListener(new TradeItemClick(showMore));
                            setViewHight(more_1050, 8.89);
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1050, MyApplication.traderimageLoadingListener);
                            itemWidth = (int)(itemWidth+with/8.89);//加上更多的高度比例
                        }else {
                            more_1050.setVisibility(View.GONE);
                        }
                        ImageView bg_1050 = (ImageView) view1050.findViewById(R.id.bg_1050);
                        setModelBackGround(view1050, bg_1050, newTradeModelInfo.getBackGround(),itemWidth);

                        TraderModel1050GridAdapter mAdapter1050 = new TraderModel1050GridAdapter(mContext,details,with);
                        gridview_1050.setAdapter(mAdapter1050);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        int widthPix = dm.widthPixels;
                        int size1050=details.size();
                        int allWidth = (int) (120 * size1050 * density);
                        int columnWidth=widthPix/3;//3個
                        int itemWidth1050_left = (int) (120 * density);
                        LinearLayout.LayoutParams params1029=null;
                        // Total width and column width switch at different counts. Fewer than 3
                        // entries span the display width. Fewer than 7 entries use a third of the
                        // display width per column. Otherwise the grid uses 120 dp per column and
                        // 120 dp per entry in total. At 1080 px and density 3.0, both rules give
                        // 360 px columns.
                        if(size1050<3){
                            params1029=new LinearLayout.LayoutParams(widthPix, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridview_1050.setLayoutParams(params1029);
                        if(size1050<7){
                            gridview_1050.setColumnWidth(columnWidth);
                        }else{
                            gridview_1050.setColumnWidth(itemWidth1050_left);
                        }
                        gridview_1050.setStretchMode(GridView.NO_STRETCH);
                        gridview_1050.setNumColumns(size1050);
                        listView.addHeaderView(view1050);
                        headerViews.add(view1050);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1049模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1051:
                    try {
                        LogHelper.i("ModelNum", "首页_1051模板加载了...");
                        View view1051 = LayoutInflater.from(mContext).inflate(R.layout.model_1051, null);
                        ImageView more_1051 = (ImageView) view1051.findViewById(R.id.more_1051);
                        View v_nextline = view1051.findViewById(R.id.v_nextline);
                        // Uses the same 6.4 ratio as the single image; with = 720 gives 112.
                        int itemWidht=(int) (with/6.4);

                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        ImageView model_1051_img = (ImageView) view1051.findViewById(R.id.model_1051_img);
                        setViewHight(model_1051_img, 6.4);
                        if(showMore!=null){
                            more_1051.setVisibility(View.VISIBLE);
                            setViewHight(more_1051, 8.89);
                            more_1051.setOnClickListener(new TradeItemClick(showMore));
                            ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1051, MyApplication.traderimageLoadingListener);
                            itemWidht = (int)(itemWidht+with/8.89);//加上更多的高度比例
                        }else {
                            more_1051.setVisibility(View.GONE);
                        }
                        ImageView bg_1051 = (ImageView) view1051.findViewById(R.id.bg_1051);
                        setModelBackGround(view1051, bg_1051, newTradeModelInfo.getBackGround(),itemWidht);
                        // Only the first entry is shown.
                        if(details!=null&&details.size()>0){
                            ImageLoader.getInstance().displayImage(details.get(0).getMrImage(),
                                    model_1051_img, MyApplication.traderimageLoadingListener);
                        }
                        listView.addHeaderView(view1051);
                        headerViews.add(view1051);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1051模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1052:
                    try {
                        LogHelper.i("ModelNum", "首页_1052模板加载了...");
                        View view1052 = LayoutInflater.from(mContext).inflate(R.layout.model_1052, null);
                        ImageView more_1052 = (ImageView) view1052.findViewById(R.id.more_1052);
                        View v_nextline = view1052.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // The pager height and the background share ratio 1.8125; with = 720 gives
                        // 397.
                        double dou=1.8125;
                        int itemWidht=(int) (with/dou);

                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1052, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1052, 8.89);
                            more_1052.setVisibility(View.VISIBLE);
                            more_1052.setOnClickListener(new TradeItemClick(showMore));
                            itemWidht = (int)(itemWidht+with/8.89);//加上更多的高度比例
                        }else{
                            more_1052.setVisibility(View.GONE);
                        }
                        ImageView bg_1052 = (ImageView) view1052.findViewById(R.id.bg_1052);
                        setModelBackGround(view1052, bg_1052, newTradeModelInfo.getBackGround(),itemWidht);
                        pager_layout = (LinearLayout) view1052.findViewById(R.id.pager_layout);
                        viewPager1052 = (MyTradeViewPager) view1052.findViewById(R.id.view_pager);
                        // Keeps three pages on each side of the current one alive.
                        viewPager1052.setOffscreenPageLimit(3);
                        setViewHight(viewPager1052, dou);//计算比例
                        // Touches anywhere on pager_layout are forwarded to the pager, and the
                        // pager's result is returned. The listener reads the viewPager1052 field
                        // at touch time, so after a rebuild an older header forwards to the newest
                        // pager.
                        pager_layout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // 触摸事件转交给 viewPager1052
                                return viewPager1052.dispatchTouchEvent(event);
                            }
                        });

                        viewPager1052.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                            }
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // Redraws the container on every scroll step, reading the
                                // pager_layout field at that moment.
                                if (pager_layout != null) {
                                    pager_layout.invalidate();
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
                        /** 如果只有两张图片*/
                        if(details.size()==2){
                            // Two entries become four. This template has no dot indicator.
                            details.addAll(details);
                        }
                        String[] url1052 = new String[details.size()];
                        for (int j = 0; j < details.size(); j++) {
                            url1052[j] = details.get(j).getMrImage();
                        }
                        if (url1052.length > 0) {
                            setViewPager1052(url1052, details);
                        }
                        listView.addHeaderView(view1052);
                        headerViews.add(view1052);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1052模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1053:
                    try {
                        LogHelper.i("ModelNum", "首页_1053模板加载了...");
                        // Reuses the 1036 layout, ids and grid adapter; the 1053 argument is what
                        // tells them apart.
                        View view1053 = LayoutInflater.from(mContext).inflate(R.layout.model_1036_01, null);
                        ImageView more_1053 = (ImageView) view1053.findViewById(R.id.more_1036);
                        View v_nextline = view1053.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());
                        // With with = 720 this gives 270 before the more strip.
                        double dou=2.6666666666666665;
                        int itemWidht=(int) (with/dou);

                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1053, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1053, 8.89);
                            more_1053.setVisibility(View.VISIBLE);
                            more_1053.setOnClickListener(new TradeItemClick(showMore));
                            itemWidht = (int)(itemWidht+with/8.89);//加上更多的高度比例
                        }else{
                            more_1053.setVisibility(View.GONE);
                        }
                        ImageView bg_1053 = (ImageView) view1053.findViewById(R.id.bg_1036);
                        setModelBackGround(view1053, bg_1053, newTradeModelInfo.getBackGround(),itemWidht);
                        MyGridView gridView1053 = (MyGridView)view1053.findViewById(R.id.gridview1036);
                        int size1053=details.size();
                        TraderModel1036GridAdapter mAdapter1053 =new TraderModel1036GridAdapter(mContext,details ,1053);
                        gridView1053.setAdapter(mAdapter1053);
                        float density = 0;
                        int widthPix = 0;
                        int itemWidth1053_left = 0;
                        int allWidth=0;
                        int columnWidth=0;

                        // Same two-row layout as 1036: fewer than 4 entries get one full-width
                        // column, and otherwise each column is 347 dp.
                        int gridSize=size1053/2;
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        density = dm.density;
                        widthPix = dm.widthPixels;//屏幕宽度
                        columnWidth=widthPix;

                        LinearLayout.LayoutParams params1029;
                        if(gridSize<2){
                            allWidth =widthPix;
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            allWidth = (int) (347 * gridSize * density);
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridView1053.setLayoutParams(params1029);
                        if(gridSize<2){
                            gridView1053.setColumnWidth(columnWidth);
                        }else{
                            itemWidth1053_left = (int) (347 * density);
                            gridView1053.setColumnWidth(itemWidth1053_left);
                        }
                        gridView1053.setStretchMode(GridView.NO_STRETCH);
                        gridView1053.setNumColumns(gridSize);

                        listView.addHeaderView(view1053);
                        headerViews.add(view1053);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1053模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 1054:
                    try {
                        LogHelper.i("ModelNum", "首页_1054模板加载了...");
                        // Reuses the 1035 layout, ids and grid adapter, passing 1054 as the
                        // argument.
                        View view1054 = LayoutInflater.from(mContext).inflate(R.layout.model_1035, null);
                        ImageView more_1054 = (ImageView) view1054.findViewById(R.id.more_1035);
                        View v_nextline = view1054.findViewById(R.id.v_nextline);
                        setNextSpace(v_nextline, newTradeModelInfo.getNextSpace());

                        // With with = 720 this gives 168 before the more strip.
                        double dou=4.266666666666667;
                        int itemWidht=(int) (with/dou);

                        if(showMore!=null){
                            if (!JudgmentLegal.isNull(showMore.getMrImage())) {
                                ImageLoader.getInstance().displayImage(showMore.getMrImage(),more_1054, MyApplication.traderimageLoadingListener);
                            }
                            setViewHight(more_1054, 8.89);
                            more_1054.setVisibility(View.VISIBLE);
                            more_1054.setOnClickListener(new TradeItemClick(showMore));
                            itemWidht = (int)(itemWidht+with/8.89);//加上更多的高度比例
                        }else{
                            more_1054.setVisibility(View.GONE);
                        }
                        ImageView bg_1054 = (ImageView) view1054.findViewById(R.id.bg_1035);
                        setModelBackGround(view1054, bg_1054, newTradeModelInfo.getBackGround(),itemWidht);

                        MyGridView gridView1054 = (MyGridView)view1054.findViewById(R.id.gridview1035);
                        int size1054=details.size();
                        TraderModel1035GridAdapter mAdapter1054 =new TraderModel1035GridAdapter(mContext,details ,1054);
                        gridView1054.setAdapter(mAdapter1054);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        int widthPix = dm.widthPixels;

                        // Fewer than 6 entries span the display width, with a fifth of that width
                        // per column. Six or more entries use 72 dp per column. At 1080 px and
                        // density 3.0, both rules give 216 px columns.
                        int allWidth = (int) (72 * size1054 * density);
                        int columnWidth=widthPix/5;//5张图片
                        int itemWidth1054_left = (int) (72 * density);
                        LinearLayout.LayoutParams params1029=null;
                        if(size1054<6){//當只有五個時
                            params1029=new LinearLayout.LayoutParams(widthPix, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }else{
                            params1029=new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        gridView1054.setLayoutParams(params1029);
                        if(size1054<6){//當只有五個时，每列等比例分五分
                            gridView1054.setColumnWidth(columnWidth);
                        }else{
                            gridView1054.setColumnWidth(itemWidth1054_left);
                        }
                        gridView1054.setStretchMode(GridView.NO_STRETCH);
                        gridView1054.setNumColumns(size1054);


                        listView.addHeaderView(view1054);
                        headerViews.add(view1054);
                    } catch (Exception e) {
                       LogHelper.i("MyError","1054模板抛异常了！！！"+e.toString());
                        e.printStackTrace();
                    }
                    break;
            }
            modelIndex++;
        }
        // A new Timer is made on every call, so each showModel call schedules one more
        // guessYouLike run.
        Timer timer = new Timer();
        // 5秒后加载猜你喜欢
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread. Sending to handler2 moves
                // guessYouLike onto the thread that handler2 was created on.
                handler2.sendEmptyMessage(0);

            }
        };
        timer.schedule(timerTask, 5000);
    }

    /**
     * 猜你喜欢
     */
    Handler handler2 = new Handler() {

        // Built without an explicit looper, so it runs on the looper of the thread that constructs
        // the activity. The message content is ignored, and any message sent here triggers
        // guessYouLike.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            guessYouLike();
        }

    };
}
