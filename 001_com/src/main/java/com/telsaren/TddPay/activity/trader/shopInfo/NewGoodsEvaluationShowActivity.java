/*
 * Shows a product's customer reviews in a paged pull-to-refresh list with filter tabs, and lets
 * the user follow or unfollow the product or open the purchase popup from the same screen. The
 * review request started from onCreate reads goodsID, which initData takes from the goodsDetails
 * object in the launching Intent. Its response handler fills the tab counts and appends each page
 * to goodsEvaluationDetails, which the adapter renders. Tab clicks reset pageNum to 1 and change
 * evalType, pulls advance pageNum, and both go through requestgetEvaluateInfos. Follow state is
 * kept in goodsDetails as "1001" (followed) or "1002" (not followed), and every change updates the
 * icon, the popup if one exists, and a broadcast.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.NewGoodsEvaluationShowAdapter;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationDetails;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationList;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationRequest;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationType;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.sax.goodsevaluation.GoodsEvaluationSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener: initListener registers it on every tab and button, and
 * onClick dispatches on the view id after BaseActivity's handler has run.
 */
public class NewGoodsEvaluationShowActivity extends BaseActivity {

    /**
     * Filter tabs; changeEvaluationType maps them in this order to the type codes 1000 through
     * 1006 and highlights exactly one of them.
     */
    private TextView tv_good_evaluation_total,tv_good_evaluation_nice,
            tv_good_evaluation_mid,tv_good_evaluation_bad,
            tv_good_evaluation_add,tv_good_evaluation_img,
            tv_good_evaluation_video;
    /**
     * Review list; the adapter is attached in initUI, and the refresh listener loads the next
     * page.
     */
    private PullToRefreshListView lv_goods_evaluation_view;
    /**
     * Empty-state view, shown only when the first page comes back with code 551018; every other
     * successful path hides it again.
     */
    private RelativeLayout rl_goods_evaluation_no_data;

    /**
     * Per-filter review counts, replaced by the object parsed from each successful review
     * response.
     */
    private GoodsEvaluationType goodsEvaluationType;
    private GoodsEvaluationList goodsEvaluationList;
    /**
     * All review rows loaded so far for the current filter; pages are appended in order, and the
     * list is cleared only when a page-1 response that contains rows arrives.
     */
    private List<GoodsEvaluationDetails> goodsEvaluationDetails;
    private NewGoodsEvaluationShowAdapter newGoodsEvaluationShowAdapter;

    /**
     * pageNum is 1-based and is sent as a string; pageSize is sent as well and compared against
     * each page's row count to detect the last page.
     */
    private int pageNum = 1,pageSize = 10;
    /**
     * Current filter code, sent as evalType; the default "1000" matches the all tab, which is the
     * one highlighted by changeEvaluationType(1000).
     */
    private String evalType = "1000";

    /**
     * Rebuilt inside each review request's getEncryptionParam, so it always carries the filter and
     * page that are current when that method runs.
     */
    private GoodsEvaluationRequest goodsEvaluationRequest;

    private LinearLayout layout_buy_cart;
    private LinearLayout li_watchable;
    private ImageView iv_watchable;
    private Button bt_add_cart;
    private Button bt_buy_now;
    private Button bt_life_confirm;

    /**
     * Product passed in by the launching screen; it supplies goodsID and the follow state, and if
     * it is missing, goodsID stays null for every request.
     */
    private GoodsDetails goodsDetails;
    private String goodsID;			//当前商品的商品编号
    private GoodsDetailsList goodsDetailsList;
    /**
     * Follow state as read at startup; it is used only to pick the first icon, and later changes
     * are tracked in goodsDetails instead.
     */
    private String attentionState;		//关注状态

    private String logo;
    /**
     * Received from the Intent, then overwritten by each findGoodsFormat response; it is set to
     * null when that lookup returns an error code.
     */
    private GoodsDetailsList goodsDetailsListResult;
    /**
     * whereCome defaults to "1000" and is reset to it when the Intent does not carry it; the other
     * strings here are handed unchanged to the purchase popup.
     */
    private String whereCome = "1000", isdream, memberPrice, friendAcount,
            confidantIndex, confidantname, headerImg, life;
    /**
     * Coupon id sent with the format lookup and passed to the popup; nothing in this class changes
     * it.
     */
    private String couponId = "000000";
    /**
     * Default delivery area; initData replaces all four values whenever extras exist, even with
     * null for missing keys.
     */
    private String mProvince="广东省";
    private String mCity="深圳市";
    private String mDistrict="南山区";
    private String mTown = " ";
    /**
     * Address id and the flag below only come from the Intent and are passed straight to the
     * popup.
     */
    private String mMakeAddressID;
    private boolean mIsSelectExistingArea;
    /**
     * Overlay shown while the purchase popup is open and hidden by the popup's dismiss listener.
     */
    private View vw_masking;
    /**
     * Null until the first successful findGoodsFormat; each later success replaces it with a new
     * popup.
     */
    private AddAndBuyPopupWindow mWindow;
    /**
     * When true, the three purchase buttons show the off-shelf toast instead of loading product
     * formats.
     */
    private boolean isPutOnSale;//商品的上下架状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request reads goodsID, evalType and pageNum at the moment it is built, so goodsID
        // must already be set from the Intent by this point.
        requestgetEvaluateInfos();
    }

    @Override
    protected void initData() {
        super.initData();

        goodsEvaluationType = new GoodsEvaluationType();
        goodsEvaluationDetails = new ArrayList<GoodsEvaluationDetails>();

        newGoodsEvaluationShowAdapter = new NewGoodsEvaluationShowAdapter(NewGoodsEvaluationShowActivity.this);

        //获取上一界面传值
        Intent it = getIntent();
        // With no extras at all, every field keeps its declared default and goodsID stays null.
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            logo = bundle.getString("logo");
            // Read with get and cast, so the stored extra must be a GoodsDetailsList or the cast
            // throws.
            goodsDetailsListResult = (GoodsDetailsList) bundle
                    .get("goodsDetailsListResult");
            whereCome = bundle.getString("whereCome");
            // Bundle.getString returns null for a missing key, and unlike whereCome these area
            // fields get no fallback value.
            mProvince=(bundle.getString("mProvince"));
            mCity=(bundle.getString("mCity"));
            mDistrict=(bundle.getString("mDistrict"));
            mTown= bundle.getString("mTown");
            mIsSelectExistingArea=bundle.getBoolean("mIsSelectExistingArea");
            mMakeAddressID =bundle.getString("mMakeAddressID");
            // Restores the default when the extra is absent, because findGoodsFormat sends
            // whereCome to the server.
            if (whereCome==null) {
                whereCome = "1000";
            }

            // Only when this object is present are goodsID and the initial follow state known.
            goodsDetails = (GoodsDetails) bundle
                    .getSerializable("goodsDetails");
            if (goodsDetails != null) {
                goodsID = goodsDetails.getGoodsId();
                attentionState = goodsDetails.getAttentionState();
            }
        }

    }

    @Override
    protected void initUI() {
        super.initUI();

        setCenterView(R.layout.activity_new_goods_evaluation_show);
        setTopText("商品评价");

        tv_good_evaluation_total = (TextView)findViewById(R.id.tv_good_evaluation_total);
        tv_good_evaluation_nice = (TextView)findViewById(R.id.tv_good_evaluation_nice);
        tv_good_evaluation_mid = (TextView)findViewById(R.id.tv_good_evaluation_mid);
        tv_good_evaluation_bad = (TextView)findViewById(R.id.tv_good_evaluation_bad);
        tv_good_evaluation_add = (TextView)findViewById(R.id.tv_good_evaluation_add);
        tv_good_evaluation_img = (TextView)findViewById(R.id.tv_good_evaluation_img);
        tv_good_evaluation_video = (TextView)findViewById(R.id.tv_good_evaluation_video);
        lv_goods_evaluation_view = (PullToRefreshListView)findViewById(R.id.lv_goods_evaluation_view);
        lv_goods_evaluation_view.setAdapter(newGoodsEvaluationShowAdapter);
        rl_goods_evaluation_no_data = (RelativeLayout)findViewById(R.id.rl_goods_evaluation_no_data);
        layout_buy_cart = (LinearLayout)findViewById(R.id.layout_buy_cart);

        li_watchable = (LinearLayout) findViewById(R.id.li_watchable);
        iv_watchable = (ImageView) findViewById(R.id.iv_watchable);

        bt_add_cart = (Button) findViewById(R.id.bt_add_cart);
        bt_buy_now = (Button) findViewById(R.id.bt_buy_now);
        bt_life_confirm = (Button) findViewById(R.id.bt_life_confirm);
        //设置是否关注
        if ("1001".equals(attentionState)) {
            iv_watchable.setImageResource(R.drawable.watchable);
        }else if ("1002".equals(attentionState)) {
            iv_watchable.setImageResource(R.drawable.unwatchable);
        }
        vw_masking = findViewById(R.id.vw_masking);
        // Sets the add-to-cart button's state now that both the buttons and goodsDetails are
        // available.
        setUI();
    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_good_evaluation_total.setOnClickListener(this);
        tv_good_evaluation_nice.setOnClickListener(this);
        tv_good_evaluation_mid.setOnClickListener(this);
        tv_good_evaluation_bad.setOnClickListener(this);
        tv_good_evaluation_add.setOnClickListener(this);
        tv_good_evaluation_img.setOnClickListener(this);
        tv_good_evaluation_video.setOnClickListener(this);

        // Each pull asks for the next page; for example, after page 1 has loaded, a pull sends
        // pageNum 2 with the same evalType.
        lv_goods_evaluation_view.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // pageNum is advanced before the request, so a failed load keeps the higher
                // number; the reload button in failured repeats that same page.
                ++pageNum;
                requestgetEvaluateInfos();
            }
        });

        li_watchable.setOnClickListener(this);
        bt_add_cart.setOnClickListener(this);
        bt_buy_now.setOnClickListener(this);
        bt_life_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tab clicks share one path; the numeric code becomes the evalType string sent to the
            // server.
            case R.id.tv_good_evaluation_total:{
                changeEvaluationType(1000);
                break;
            }
            case R.id.tv_good_evaluation_nice:{
                changeEvaluationType(1001);
                break;
            }
            case R.id.tv_good_evaluation_mid:{
                changeEvaluationType(1002);
                break;
            }
            case R.id.tv_good_evaluation_bad:{
                changeEvaluationType(1003);
                break;
            }
            case R.id.tv_good_evaluation_add:{
                changeEvaluationType(1004);
                break;
            }
            case R.id.tv_good_evaluation_img:{
                changeEvaluationType(1005);
                break;
            }
            case R.id.tv_good_evaluation_video:{
                changeEvaluationType(1006);
                break;
            }
            case R.id.li_watchable: {
                // Follow toggling runs only when IsTouristMode.isTouristMode returns false; the
                // stored state is trimmed before comparison, and a null goodsDetails, a null state
                // or any other state value does nothing.
                if (!IsTouristMode.isTouristMode(this,
                        "1001")) {
                    if (goodsDetails != null && goodsDetails.getAttentionState() != null) {
                        if (goodsDetails.getAttentionState().trim().equals("1001")) {
                            cancelAttentionGoods();
                        }else if (goodsDetails.getAttentionState().trim().equals("1002")) {
                            attentionGoods();
                        }
                    }
                }
                break;
            }
            case R.id.bt_add_cart:
            case R.id.bt_buy_now:
            case R.id.bt_life_confirm: {
                // Add to cart, buy now and confirm all share this branch; when isTouristMode
                // returns true, no lookup is made.
                if (IsTouristMode.isTouristMode(NewGoodsEvaluationShowActivity.this,
                        "1001"))
                    break;
                // Product formats are fetched fresh on every click, and the popup is built only
                // after the response arrives.
                if (!isPutOnSale) {
                    findGoodsFormat();
                }else {
                    toastPlay("亲,该商品已经下架", NewGoodsEvaluationShowActivity.this);
                }
                break;
            }
            default:{
                break;
            }
        }

    }


    /**
     * Disables add to cart for the prestore values "1002@1001" or "1003@1001", or when isAddCard
     * is "1001"; when goodsDetails is null, the button keeps its current clickable state.
     */
    private void setUI() {
        if (goodsDetails != null) {
            //是否是添加购物车(首款和定金)
            if ("1002@1001".equals(goodsDetails.getIsPrestore())||"1003@1001".equals(goodsDetails.getIsPrestore())||"1001".equals(goodsDetails.getIsAddCard())) {
                bt_add_cart.setClickable(false);
            }else {
                bt_add_cart.setClickable(true);
            }
        }

        // The background follows the clickable state decided above, so a disabled button gets the
        // greyed background.
        if (bt_add_cart.isClickable()) {
            bt_add_cart.setBackgroundResource(R.drawable.add_cart_bg);
        }else {
            bt_add_cart.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
        }
    }

    /**
     * Highlights the chosen tab with the selected background and white text, resets all the
     * others, and then reloads from page 1 with the matching evalType; any code outside 1000 to
     * 1006 does nothing.
     */
    private void changeEvaluationType(int type){
        if (1000 == type) {
            tv_good_evaluation_total.setBackgroundResource(R.drawable.bg_goods_evaluation_type_is_selected);
            tv_good_evaluation_total.setTextColor(getResources().getColor(R.color.white));
            tv_good_evaluation_nice.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_nice.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_mid.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_mid.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_bad.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_bad.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_add.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_add.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_img.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_img.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_video.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_video.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            // Setting page 1 makes the response handler clear the old rows before adding the new
            // filter's results.
            pageNum = 1;
            evalType = "1000";
            requestgetEvaluateInfos();
        } else if (1001 == type) {
            tv_good_evaluation_total.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_total.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_nice.setBackgroundResource(R.drawable.bg_goods_evaluation_type_is_selected);
            tv_good_evaluation_nice.setTextColor(getResources().getColor(R.color.white));
            tv_good_evaluation_mid.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_mid.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_bad.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_bad.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_add.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_add.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_img.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_img.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_video.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_video.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            pageNum = 1;
            evalType = "1001";
            requestgetEvaluateInfos();
        } else if (1002 == type) {
            tv_good_evaluation_total.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_total.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_nice.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_nice.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_mid.setBackgroundResource(R.drawable.bg_goods_evaluation_type_is_selected);
            tv_good_evaluation_mid.setTextColor(getResources().getColor(R.color.white));
            tv_good_evaluation_bad.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_bad.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_add.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_add.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_img.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_img.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_video.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_video.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            pageNum = 1;
            evalType = "1002";
            requestgetEvaluateInfos();
        } else if (1003 == type) {
            tv_good_evaluation_total.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_total.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_nice.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_nice.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_mid.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_mid.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_bad.setBackgroundResource(R.drawable.bg_goods_evaluation_type_is_selected);
            tv_good_evaluation_bad.setTextColor(getResources().getColor(R.color.white));
            tv_good_evaluation_add.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_add.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_img.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_img.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_video.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_video.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            pageNum = 1;
            evalType = "1003";
            requestgetEvaluateInfos();
        } else if (1004 == type) {
            tv_good_evaluation_total.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_total.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_nice.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_nice.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_mid.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_mid.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_bad.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_bad.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_add.setBackgroundResource(R.drawable.bg_goods_evaluation_type_is_selected);
            tv_good_evaluation_add.setTextColor(getResources().getColor(R.color.white));
            tv_good_evaluation_img.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_img.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_video.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_video.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            pageNum = 1;
            evalType = "1004";
            requestgetEvaluateInfos();
        } else if (1005 == type) {
            tv_good_evaluation_total.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_total.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_nice.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_nice.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_mid.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_mid.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_bad.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_bad.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_add.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_add.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_img.setBackgroundResource(R.drawable.bg_goods_evaluation_type_is_selected);
            tv_good_evaluation_img.setTextColor(getResources().getColor(R.color.white));
            tv_good_evaluation_video.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_video.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            pageNum = 1;
            evalType = "1005";
            requestgetEvaluateInfos();
        } else if (1006 == type) {
            tv_good_evaluation_total.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_total.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_nice.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_nice.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_mid.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_mid.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_bad.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_bad.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_add.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_add.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_img.setBackgroundResource(R.drawable.bg_goods_evaluation_type_no_selected);
            tv_good_evaluation_img.setTextColor(getResources().getColor(R.color.color_4c4c4c));
            tv_good_evaluation_video.setBackgroundResource(R.drawable.bg_goods_evaluation_type_is_selected);
            tv_good_evaluation_video.setTextColor(getResources().getColor(R.color.white));
            pageNum = 1;
            evalType = "1006";
            requestgetEvaluateInfos();
        }
    }

    /**
     * Writes the per-filter counts into the tab labels, e.g. a nice value of "12" gives "好评(12)";
     * an empty or null count leaves that label as it was, and the all tab gets the plain label
     * without its count.
     */
    private void setUI(GoodsEvaluationType goodsEvaluationType2){
        if (!TextUtils.isEmpty(goodsEvaluationType2.getTotal())) {
            tv_good_evaluation_total.setText("全部");
        }

        if (!TextUtils.isEmpty(goodsEvaluationType2.getNice())) {
            tv_good_evaluation_nice.setText("好评(" + goodsEvaluationType2.getNice() +")");
        }

        if (!TextUtils.isEmpty(goodsEvaluationType2.getMid())) {
            tv_good_evaluation_mid.setText("中评(" + goodsEvaluationType2.getMid() +")");
        }

        if (!TextUtils.isEmpty(goodsEvaluationType2.getBad())) {
            tv_good_evaluation_bad.setText("差评(" + goodsEvaluationType2.getBad() +")");
        }

        if (!TextUtils.isEmpty(goodsEvaluationType2.getAdd())) {
            tv_good_evaluation_add.setText("追评(" + goodsEvaluationType2.getAdd() +")");
        }

        if (!TextUtils.isEmpty(goodsEvaluationType2.getImg())) {
            tv_good_evaluation_img.setText("有图(" + goodsEvaluationType2.getImg() +")");
        }
    }

    /**
     * 商品评价列表
     */
    private void requestgetEvaluateInfos(){
        // Loads one page of reviews for the current goodsID, evalType and pageNum, and merges the
        // result into the list and tab labels according to the response code.
        new HttpRequest(NewGoodsEvaluationShowActivity.this) {

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                goodsEvaluationRequest = new GoodsEvaluationRequest();
                goodsEvaluationRequest.setGoodsId(goodsID);
                goodsEvaluationRequest.setEvalType(evalType);
                goodsEvaluationRequest.setPageNum(String.valueOf(pageNum));
                goodsEvaluationRequest.setPageSize(String.valueOf(pageSize));

                // The parameter array is the key, the field names given twice, and the bean those
                // fields are read from, in this order.
                return new Object[] { "shopMall203Base64",
                        new String[] { "goodsId", "evalType", "pageNum", "pageSize" },
                        new String[] { "goodsId", "evalType", "pageNum", "pageSize" },
                        goodsEvaluationRequest };
            }

            @Override
            public String method() {
                return "findEvaluateInfos";
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String detail)
                    throws Exception {

                // 551001 means rows were returned; the list is shown and the tab counts are
                // refreshed even when the detail list is empty.
                if (respCode == 551001) {
                    goodsEvaluationList = new GoodsEvaluationSax().parseXML(detail);
                    if (goodsEvaluationList != null) {
                        rl_goods_evaluation_no_data.setVisibility(View.GONE);
                        lv_goods_evaluation_view.setVisibility(View.VISIBLE);

                        //各评论状态下表的评价数量
                        goodsEvaluationType = goodsEvaluationList.getGoodsEvaluationType();
                        setUI(goodsEvaluationType);

                        //商品的评价详细列表
                        if (goodsEvaluationList != null && goodsEvaluationList.getGoodsEvaluationDetails().size() > 0) {
                            // Page 1 replaces the previous filter's rows, and later pages are
                            // appended; this is why changeEvaluationType resets pageNum.
                            if (pageNum == 1) {
                                goodsEvaluationDetails.clear();
                            }
                            goodsEvaluationDetails.addAll(goodsEvaluationList.getGoodsEvaluationDetails());
                            // A short page marks the end, e.g. pageSize 10 and a page of 4 rows
                            // shows "已加载完所有数据" and hides the pull text, while a full page of 10
                            // keeps loading enabled.
                            if (goodsEvaluationList.getGoodsEvaluationDetails().size() < pageSize) {
                                lv_goods_evaluation_view.onRefreshComplete("已加载完所有数据", true);
                                lv_goods_evaluation_view.hideRefreshText(true);
                            }else {
                                lv_goods_evaluation_view.onRefreshComplete("上拉加载更多", false);
                            }
                            // The whole accumulated list is handed to the adapter each time, not
                            // just the new page.
                            newGoodsEvaluationShowAdapter.setData(goodsEvaluationDetails);
                        }
                    }
                }else if (respCode == 551018) {
                    if (pageNum == 1) {
                        rl_goods_evaluation_no_data.setVisibility(View.VISIBLE);
                        lv_goods_evaluation_view.setVisibility(View.GONE);
                    }else {
                        rl_goods_evaluation_no_data.setVisibility(View.GONE);
                        lv_goods_evaluation_view.setVisibility(View.VISIBLE);
                        lv_goods_evaluation_view.onRefreshComplete("已加载完所有数据", true);
                        lv_goods_evaluation_view.hideRefreshText(true);
                    }
                }else {
                    // Any other code is passed to BaseActivity's loadFailed with the server's
                    // error text.
                    loadFailed(errorInfo);
                }
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                // Ignores the incoming flags and always forwards true, false, whereas the other
                // requests in this class forward false, false.
                super.onclickByRuqestFail(true, false);
            }

            @Override
            public void failured(String errorInfo) {
                // On request failure, shows a retry dialog whose reload dismisses it and repeats
                // the request with the same filter and page.
                final NewResultDialog newResultDialog = new NewResultDialog(NewGoodsEvaluationShowActivity.this, NewResultDialog.TYPE_OPERATE_FAIL,"商品评价",true);
                newResultDialog.setCallback(new NewResultDialog.reloadCallback() {

                    @Override
                    public void reload() {
                        newResultDialog.dismiss();
                        requestgetEvaluateInfos();
                    }
                });
                newResultDialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 关注商品
     */
    private void attentionGoods(){
        // Follows the product; unlike the other three requests, it does not override isRSAEncry,
        // so HttpRequest's default applies.
        new HttpRequest(NewGoodsEvaluationShowActivity.this) {

            @Override
            public Object[] getEncryptionParam() {
                // Only the two follow requests set this HttpRequest flag before the parameters are
                // returned.
                isCanNoDialogShow = true;
                goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setGoodsId(goodsID);
                return new Object[] { "shopMall625",
                        new String[]{"goodsId"}, new String[]{"goodsId"},
                        goodsDetailsList };
            }

            @Override
            public String method() {
                return "attentionGoods";
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String detail)
                    throws Exception {
                if (respCode == 551001) {
                    toastPlay("关注成功", NewGoodsEvaluationShowActivity.this);
                    // Local state, icon, popup and broadcast are updated only when goodsDetails
                    // exists, so without it the success shows only the toast.
                    if (goodsDetails != null) {
                        goodsDetails.setAttentionState("1001");
                        iv_watchable.setImageResource(R.drawable.watchable);
                        // The popup keeps its own follow state, so it is told about the change
                        // when one has been created.
                        if (mWindow!=null) {
                            mWindow.setAttention(true);
                        }
                        setGoodsDetailstotalActivityAttention(true);
                    }
                }else {
                    toastPlay("关注失败", NewGoodsEvaluationShowActivity.this);
                }
            }

            @Override
            public void failured(String errorInfo) {
                toastPlay("关注失败", NewGoodsEvaluationShowActivity.this);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 取消关注商品
     */
    private void cancelAttentionGoods(){
        // Unfollows the product; it mirrors attentionGoods, except that it stores "1002", shows
        // the unwatchable icon and broadcasts false.
        new HttpRequest(NewGoodsEvaluationShowActivity.this) {

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setGoodsId(goodsID);
                return new Object[] { "shopMall626",
                        new String[]{"goodsId"}, new String[]{"goodsId"},
                        goodsDetailsList };
            }

            @Override
            public String method() {
                return "cancelAttentionGoods";
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String detail)
                    throws Exception {
                // Success is code 551001; any other code, or a request failure, only shows the
                // failure toast and leaves the state unchanged.
                if (respCode == 551001) {
                    toastPlay("取消关注成功", NewGoodsEvaluationShowActivity.this);
                    if (goodsDetails != null) {
                        goodsDetails.setAttentionState("1002");
                        iv_watchable.setImageResource(R.drawable.unwatchable);
                        if (mWindow!=null) {
                            mWindow.setAttention(false);
                        }
                        setGoodsDetailstotalActivityAttention(false);
                    }
                }else {
                    toastPlay("取消关注失败", NewGoodsEvaluationShowActivity.this);
                }
            }

            @Override
            public void failured(String errorInfo) {
                toastPlay("取消关注失败", NewGoodsEvaluationShowActivity.this);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    /**广播关注状态*/
    private void setGoodsDetailstotalActivityAttention(boolean currentSate){
        // Sends an implicit broadcast with action "Attention" and a boolean extra of the same
        // name, so other screens listening for it can update their follow state.
        Intent intent  = new Intent();
        intent.setAction("Attention");
        intent.putExtra("Attention", currentSate);
        sendBroadcast(intent);
    }

    /**
     * 查询商品规格
     */
    private void findGoodsFormat() {
        // Fetches the product's format data for the chosen area, then opens the purchase popup
        // with that data, the product, the area fields and the follow callback.
        new HttpRequest(NewGoodsEvaluationShowActivity.this) {

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                String key = "shopMall13New";

                GoodsDetails goodsDetailsPara = new GoodsDetails();
                goodsDetailsPara.setGoodsId(goodsID);
                goodsDetailsPara.setWhereCome(whereCome);
                goodsDetailsPara.setCouponId(couponId);
                goodsDetailsPara.setProvince(mProvince);
                goodsDetailsPara.setCity(mCity);
                goodsDetailsPara.setArea(mDistrict);
                // The field names select the bean values to send; mTown is not among them,
                // although it is passed to the popup.
                String[] params_2={"goodsId","whereCome","couponId","province","city","area"};
                String[] params_3={"goodsId","whereCome","couponId","province","city","area"};

                return new Object[] { key,
                        params_2, params_3,
                        goodsDetailsPara };
            }

            @Override
            public String method() {
                return "findGoodsFormat";
            }

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String detail) throws Exception {
                if (respCode == 551001) {
                    // The parsed formats are kept in goodsDetailsListResult and handed to the
                    // popup built just below.
                    goodsDetailsListResult = new FindGoodsFormatSax()
                            .parseXML(detail);
                    // layout_buy_cart is passed twice, once near the start and once before the
                    // setAttention callback, which lets the popup report follow changes back to
                    // this screen.
                    mWindow = new AddAndBuyPopupWindow.WithGfpImg(NewGoodsEvaluationShowActivity.this, layout_buy_cart, logo,
                            goodsDetails, goodsDetailsListResult, whereCome, life, isdream, memberPrice,
                            friendAcount, confidantIndex, confidantname, headerImg, couponId,layout_buy_cart,setAttention,
                            mProvince,mCity,mDistrict,mTown,mIsSelectExistingArea,mMakeAddressID);
                    mWindow.showPopupWindow();
                    // The overlay is shown together with the popup, and the listener set next
                    // hides it on dismiss.
                    vw_masking.setVisibility(View.VISIBLE);
                    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            vw_masking.setVisibility(View.GONE);
                        }
                    };
                    mWindow.setOnDismissListener(onDismissListener);
                } else {
                    // On an error code, the stale format data is dropped, and both a toast and a
                    // one-button dialog with the server's text are shown.
                    goodsDetailsListResult = null;
                    toastPlay("网络数据获取失败，请重新再试！", NewGoodsEvaluationShowActivity.this);
                    NewDialogUtil.showOneBtnDialog(NewGoodsEvaluationShowActivity.this, errorInfo,
                            null, getString(R.string.sure), true);
                }

            }

            @Override
            public void failured(String errorInfo) {
                // Request failure shows a plain failure dialog with no reload, unlike the review
                // request.
                NewResultDialog dialog = new NewResultDialog(
                        NewGoodsEvaluationShowActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {

                super.onclickByRuqestFail(false, false);
            }

        }.startRequestNoFastClick();

    }

    /**
     * Called by the purchase popup when the follow state changes there; it updates goodsDetails
     * and the icon here and rebroadcasts the change, but does not call back into the popup.
     */
    private AddAndBuyPopupWindow.SetAttention setAttention=new  AddAndBuyPopupWindow.SetAttention() {
        @Override
        public void setAttention(boolean isAttention) {
            if (isAttention) {
                // Uses the same codes as the follow requests: "1001" for followed and "1002" for
                // not followed.
                goodsDetails.setAttentionState("1001");
                iv_watchable.setImageResource(R.drawable.watchable);
            } else {
                goodsDetails.setAttentionState("1002");
                iv_watchable.setImageResource(R.drawable.unwatchable);
            }
            setGoodsDetailstotalActivityAttention(isAttention);
        }
    };
}
