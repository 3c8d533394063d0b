/*
 * Shows one product's plan choices: the user picks a discount plan and a return-time option, reads
 * the matching agreements and confirms. initData copies the intent extras into the presenter,
 * initUI binds the views and sets up a three-column discount grid and a four-column time grid, and
 * onCreate then asks the presenter for plan data; updateChoosePlan fills the page from a plan
 * response. disCountPosition, timePosition and map together pick one ChoosePlanNewParam as
 * column[disCountPosition].params.param[map.get(disCountPosition)], and showDiscount, shouPay and
 * chosePreOrder all read that same element. The presenter keeps the response, the chosen param and
 * the agreement flag that the confirm button checks.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.product.PreTraderChooseSchemeDiscountAdapter;
import com.telsaren.TddPay.adapter.shop.product.PreTraderChooseSchemeReturnTimeAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.product.IRedChoosePlanNewView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.response.ChoosePlanNewParam;
import com.telsaren.TddPay.mobile.bean.xml.response.ChoosePlanNewTreatParam;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedChoosePlanNew;
import com.telsaren.TddPay.presenter.shop.product.PreTraderChooseSchemePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 红掌柜 选方案页
*/
public class MyPreTraderChooseSchemeActivity extends BaseActivity implements IRedChoosePlanNewView {

    /**
     * Hidden along with the content layout while the gesture guide is showing, and shown again
     * when the guide ends.
     */
    private RelativeLayout rl_pretrader_choose_scheme_top;
    private Button btn_pretrader_choose_scheme_back;
    private TextView tv_pretrader_choose_scheme_title;//选方案
    /**
     * Scroll container for the whole plan form; both RecyclerViews sit inside it with their own
     * nested scrolling turned off.
     */
    private NestedScrollView nsv_pretrader_choose_scheme_content_layout;

    private ImageView iv_pretrader_choose_scheme_main_img;//商品图片
    private TextView tv_pretrader_choose_scheme_name;//商品名称
    private TextView tv_pretrader_choose_scheme_good_format1;//商品规格
    private TextView tv_pretrader_choose_scheme_good_format2;//商品规格
    /**
     * Starts GONE in initUI and becomes visible only once showDiscount has a selected param to
     * show.
     */
    private TextView tv_pretrader_choose_scheme_good_discount;//商品折扣
    private TextView tv_pretrader_choose_scheme_discount_price;//商品优惠
    private TextView tv_pretrader_choose_scheme_good_oriprice;//商品为优惠的价格
    private RecyclerView rv_pretrader_choose_scheme_discount_list;//红掌柜折扣方案

    /**
     * Starts GONE and becomes visible the first time chosePreOrderTime runs.
     */
    private RelativeLayout rl_pretrader_choose_scheme_fund;//商品基金
    private TextView tv_pretrader_choose_scheme_fund;//商品基金
    private TextView tv_pretrader_choose_scheme_fund_money;//基金额度

    private RecyclerView rv_pretrader_choose_scheme_return_time_list;//商品返还时间
    /**
     * Starts GONE and is shown by shouPay only when the selected param is non-null.
     */
    private RelativeLayout rl_pretrader_choose_scheme_pay;//应付款
    private TextView tv_pretrader_choose_scheme_total_pay;//总共应该付款
    /**
     * Its text is set from the chosen param's redOrdersTital and read back through getPayTipsText.
     */
    private TextView tv_pretrader_choose_scheme_pay_tips;//应付款提示

    private CheckBox cb_pretrader_choose_scheme_agree_protocal_check;//同意协议
    /**
     * Rebuilt from scratch by chosePreOrder each time the selected plan changes.
     */
    private LinearLayout ll_pretrader_choose_scheme_agreement;//服务协议
    private Button btn_choose_schrme_confirm;//确认方案

    /**
     * The three guide layers are shown one at a time, first to third, each advanced by the button
     * that follows it.
     */
    private RelativeLayout rl_pretrader_choose_scheme_gesture_guide_first;//手势引导页
    private Button btn_pretrader_choose_scheme_first;
    private RelativeLayout rl_pretrader_choose_scheme_gesture_guide_second;//手势引导页
    private Button btn_pretrader_choose_scheme_second;
    private RelativeLayout rl_pretrader_choose_scheme_gesture_guide_third;//手势引导页
    private Button btn_pretrader_choose_scheme_third;
    /**
     * Passed to resetStatePageParent at the end of initUI.
     */
    private FrameLayout fl_pretrader_choose_scheme_page;//缺省页


    private PreTraderChooseSchemeDiscountAdapter preTraderChooseSchemeDiscountAdapter;
    private PreTraderChooseSchemeReturnTimeAdapter preTraderChooseSchemeReturnTimeAdapter;//投资时间
    private PreTraderChooseSchemePresenter preTraderChooseSchemePresenter;

    /**
     * Index into both the response's column list and the discount adapter's items; on first load
     * it is set to the presenter's recommended position.
     */
    private int disCountPosition = 0;//初始化折扣位置
    /**
     * Index into the param list of the current discount's plan; it is restored from map whenever
     * the discount changes.
     */
    private int timePosition = 0;//初始化时间位置
    /**
     * Remembers the chosen time per discount, so switching back to a discount brings back its
     * earlier time; for example with {0→2, 1→0}, returning to discount 0 sets timePosition to 2.
     * Every reader unboxes map.get(disCountPosition), so a missing key would throw.
     */
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();//折扣位置对应选中的时间位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preTraderChooseSchemePresenter is assigned only in initData, so this request relies on
        // initData having run during super.onCreate.
        preTraderChooseSchemePresenter.reqRedChoosePlanNew();
    }

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        // Built here, before initUI, because initUI already reads the format names and values from
        // it.
        preTraderChooseSchemePresenter = new PreTraderChooseSchemePresenter(this, this);
        regPresenter(preTraderChooseSchemePresenter);

        //设置参数
        preTraderChooseSchemePresenter.setGoodsIds(intent.getStringExtra("goodsIds"));
        preTraderChooseSchemePresenter.setHasValueId1(intent.getStringExtra("hasValueId1"));
        preTraderChooseSchemePresenter.setHasValueId2(intent.getStringExtra("hasValueId2"));
        preTraderChooseSchemePresenter.setFomatName1(intent.getStringExtra("fomatName1"));
        preTraderChooseSchemePresenter.setFomatName2(intent.getStringExtra("fomatName2"));
        preTraderChooseSchemePresenter.setHasValue1(intent.getStringExtra("hasValue1"));
        preTraderChooseSchemePresenter.setHasValue2(intent.getStringExtra("hasValue2"));
        preTraderChooseSchemePresenter.setPartitionOrder(intent.getStringExtra("partitionOrder"));
        preTraderChooseSchemePresenter.setAccessoryId(intent.getStringExtra("accessoryId"));
        // When the caller leaves out this extra, the plan defaults to prestore (true).
        preTraderChooseSchemePresenter.setPrestore(intent.getBooleanExtra("isPrestore", true));
        preTraderChooseSchemePresenter.setSetIsWholesale(intent.getStringExtra("setIsWholesale"));
        // Passed through as a Serializable without any cast on this side.
        preTraderChooseSchemePresenter.setGoodsDetails(intent.getSerializableExtra("goodsDetails"));
    }

    @Override
    protected void initUI() {
        super.initUI();

        // Puts the page layout into the base activity's content area; every findViewById below
        // depends on this having run first.
        setCenterView(R.layout.activity_pretrader_choose_scheme);
        setToolbarVisible(View.GONE);

        rl_pretrader_choose_scheme_top = (RelativeLayout) findViewById(R.id.rl_pretrader_choose_scheme_top);
        btn_pretrader_choose_scheme_back = (Button) findViewById(R.id.btn_pretrader_choose_scheme_back);
        tv_pretrader_choose_scheme_title = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_title);//选方案
        nsv_pretrader_choose_scheme_content_layout = (NestedScrollView) findViewById(R.id.nsv_pretrader_choose_scheme_content_layout);

        iv_pretrader_choose_scheme_main_img = (ImageView) findViewById(R.id.iv_pretrader_choose_scheme_main_img);//商品图片
        tv_pretrader_choose_scheme_name = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_name);//商品名称
        tv_pretrader_choose_scheme_good_format1 = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_good_format1);//商品规格
        tv_pretrader_choose_scheme_good_format2 = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_good_format2);//商品规格
        tv_pretrader_choose_scheme_good_discount = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_good_discount);//商品折扣
        tv_pretrader_choose_scheme_discount_price = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_discount_price);//商品优惠
        tv_pretrader_choose_scheme_good_oriprice = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_good_oriprice);//商品为优惠的价格
        rv_pretrader_choose_scheme_discount_list = (RecyclerView) findViewById(R.id.rv_pretrader_choose_scheme_discount_list);//红掌柜折扣方案

        rl_pretrader_choose_scheme_fund = (RelativeLayout) findViewById(R.id.rl_pretrader_choose_scheme_fund);//商品基金
        tv_pretrader_choose_scheme_fund = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_fund);//商品基金
        tv_pretrader_choose_scheme_fund_money = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_fund_money);//商品基金额度

        rv_pretrader_choose_scheme_return_time_list = (RecyclerView) findViewById(R.id.rv_pretrader_choose_scheme_return_time_list);//商品返还时间
        rl_pretrader_choose_scheme_pay = (RelativeLayout) findViewById(R.id.rl_pretrader_choose_scheme_pay);//应付款
        tv_pretrader_choose_scheme_total_pay = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_total_pay);//总共应该付款
        tv_pretrader_choose_scheme_pay_tips = (TextView) findViewById(R.id.tv_pretrader_choose_scheme_pay_tips);//应付款提示

        cb_pretrader_choose_scheme_agree_protocal_check = (CheckBox) findViewById(R.id.cb_pretrader_choose_scheme_agree_protocal_check);//同意内容
        ll_pretrader_choose_scheme_agreement = (LinearLayout) findViewById(R.id.ll_pretrader_choose_scheme_agreement);//服务协议
        btn_choose_schrme_confirm = (Button) findViewById(R.id.btn_choose_schrme_confirm);//确认方案

        rl_pretrader_choose_scheme_gesture_guide_first = (RelativeLayout) findViewById(R.id.rl_pretrader_choose_scheme_gesture_guide_first);//手势页
        btn_pretrader_choose_scheme_first = (Button) findViewById(R.id.btn_pretrader_choose_scheme_first);
        rl_pretrader_choose_scheme_gesture_guide_second = (RelativeLayout) findViewById(R.id.rl_pretrader_choose_scheme_gesture_guide_second);//手势页
        btn_pretrader_choose_scheme_second = (Button) findViewById(R.id.btn_pretrader_choose_scheme_second);
        rl_pretrader_choose_scheme_gesture_guide_third = (RelativeLayout) findViewById(R.id.rl_pretrader_choose_scheme_gesture_guide_third);//手势页
        btn_pretrader_choose_scheme_third = (Button) findViewById(R.id.btn_pretrader_choose_scheme_third);

        tv_pretrader_choose_scheme_title.setText(getString(R.string.trader_scheme));
        rl_pretrader_choose_scheme_fund.setVisibility(View.GONE);
        tv_pretrader_choose_scheme_good_discount.setVisibility(View.GONE);
        tv_pretrader_choose_scheme_discount_price.setVisibility(View.GONE);
        rl_pretrader_choose_scheme_pay.setVisibility(View.GONE);

        // When the preference flag is set, the page opens on the first guide layer with the top
        // bar and content hidden; otherwise all three guide layers are hidden and the form is
        // shown right away.
        if (RecordPreferences.getInstance(ApplicationContext.getContext()).getIsRedShopGestureGuide()) {
            rl_pretrader_choose_scheme_top.setVisibility(View.GONE);
            nsv_pretrader_choose_scheme_content_layout.setVisibility(View.GONE);
            rl_pretrader_choose_scheme_gesture_guide_first.setVisibility(View.VISIBLE);
            rl_pretrader_choose_scheme_gesture_guide_second.setVisibility(View.GONE);
            rl_pretrader_choose_scheme_gesture_guide_third.setVisibility(View.GONE);
        } else {
            rl_pretrader_choose_scheme_gesture_guide_first.setVisibility(View.GONE);
            rl_pretrader_choose_scheme_gesture_guide_second.setVisibility(View.GONE);
            rl_pretrader_choose_scheme_gesture_guide_third.setVisibility(View.GONE);
            nsv_pretrader_choose_scheme_content_layout.setVisibility(View.VISIBLE);
            rl_pretrader_choose_scheme_top.setVisibility(View.VISIBLE);
        }


        // Shows each spec as name:value, for example "Color" and "Red" become "Color:Red"; both
        // come from the intent extras stored in initData.
        tv_pretrader_choose_scheme_good_format1.setText(String.format("%s:%s", preTraderChooseSchemePresenter.getFomatName1(), preTraderChooseSchemePresenter.getHasValue1()));
        tv_pretrader_choose_scheme_good_format2.setText(String.format("%s:%s", preTraderChooseSchemePresenter.getFomatName2(), preTraderChooseSchemePresenter.getHasValue2()));

        //选择折扣列表
        preTraderChooseSchemeDiscountAdapter = new PreTraderChooseSchemeDiscountAdapter(ApplicationContext.getContext());
        // The discount grid has three columns and the return-time grid below has four; both use 10
        // and 10 for SpaceItemDecoration.
        GridLayoutManager discountlayoutManager = new GridLayoutManager(ApplicationContext.getContext(), 3);
        rv_pretrader_choose_scheme_discount_list.setLayoutManager(discountlayoutManager);
        rv_pretrader_choose_scheme_discount_list.addItemDecoration(new SpaceItemDecoration(10, 10));
        rv_pretrader_choose_scheme_discount_list.setHasFixedSize(true);
        // Turning off nested scrolling lets the grid scroll together with the outer
        // NestedScrollView instead of on its own.
        rv_pretrader_choose_scheme_discount_list.setNestedScrollingEnabled(false);
        rv_pretrader_choose_scheme_discount_list.setAdapter(preTraderChooseSchemeDiscountAdapter);
        //选择返回时间列表
        preTraderChooseSchemeReturnTimeAdapter = new PreTraderChooseSchemeReturnTimeAdapter(this);
        GridLayoutManager returnTimeLayoutmanager = new GridLayoutManager(ApplicationContext.getContext(), 4);
        rv_pretrader_choose_scheme_return_time_list.setLayoutManager(returnTimeLayoutmanager);
        rv_pretrader_choose_scheme_return_time_list.addItemDecoration(new SpaceItemDecoration(10, 10));
        rv_pretrader_choose_scheme_return_time_list.setHasFixedSize(true);
        rv_pretrader_choose_scheme_return_time_list.setNestedScrollingEnabled(false);
        rv_pretrader_choose_scheme_return_time_list.setAdapter(preTraderChooseSchemeReturnTimeAdapter);

        fl_pretrader_choose_scheme_page = (FrameLayout) findViewById(R.id.fl_pretrader_choose_scheme_page);
        // The frame found here is handed to resetStatePageParent with 0.
        resetStatePageParent(fl_pretrader_choose_scheme_page, 0);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Each guide button hides its own layer and reveals the next one, so the guide always runs
        // first, second, third.
        btn_pretrader_choose_scheme_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_pretrader_choose_scheme_gesture_guide_first.setVisibility(View.GONE);
                rl_pretrader_choose_scheme_gesture_guide_second.setVisibility(View.VISIBLE);
            }
        });
        btn_pretrader_choose_scheme_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_pretrader_choose_scheme_gesture_guide_second.setVisibility(View.GONE);
                rl_pretrader_choose_scheme_gesture_guide_third.setVisibility(View.VISIBLE);
            }
        });
        btn_pretrader_choose_scheme_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the last step calls the preference setter, so leaving during the first two
                // steps does not call it, and the guide's ending restores the top bar and content.
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsRedShopGestureGuide();
                rl_pretrader_choose_scheme_gesture_guide_third.setVisibility(View.GONE);
                rl_pretrader_choose_scheme_gesture_guide_first.setVisibility(View.GONE);
                rl_pretrader_choose_scheme_gesture_guide_second.setVisibility(View.GONE);
                nsv_pretrader_choose_scheme_content_layout.setVisibility(View.VISIBLE);
                rl_pretrader_choose_scheme_top.setVisibility(View.VISIBLE);
            }
        });
        //返回
        btn_pretrader_choose_scheme_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //确认
        btn_choose_schrme_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement state is read from the presenter, which onCheckedChanged keeps in
                // step with the checkbox; without it the user gets a toast and no request is sent.
                if (!preTraderChooseSchemePresenter.isChecked()) {
                    ToastUtil.show("亲,您是否已阅读并同意须知和协议!");
                    return;
                }

                // Reached only after agreement, by which point shouPay has already passed the
                // selected param to the presenter.
                preTraderChooseSchemePresenter.reqIsCertificateStatusForBuy();
            }
        });

        //同意协议点击
        cb_pretrader_choose_scheme_agree_protocal_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    cb_pretrader_choose_scheme_agree_protocal_check.setChecked(true);
                } else {
                    cb_pretrader_choose_scheme_agree_protocal_check.setChecked(false);
                }

                // Stores the new state in the presenter, which is what the confirm button reads.
                preTraderChooseSchemePresenter.setChecked(checked);
            }
        });

        preTraderChooseSchemeDiscountAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                disCountPosition = position;
                // Every change of disCountPosition makes sure an entry exists here before anything
                // reads map.get(disCountPosition). chosePreOrderTime, showDiscount, shouPay and
                // chosePreOrder all unbox that value, so this put has to come first. A discount
                // chosen for the first time takes the currently selected time position when its
                // plan has that many return times, and the first one otherwise.
                if (!map.containsKey(disCountPosition)) {
                    // Worked case: timePosition 3 with a plan of three return times (indices 0 to
                    // 2) fails 3 < 3, so the entry becomes 0.
                    map.put(disCountPosition, timePosition < preTraderChooseSchemePresenter.getRespRedChoosePlanNew().column.get(position).params.param.size() ? timePosition : 0);
                }
                // Brings back the time this discount last had, which chosePreOrderTime then sets
                // as the time grid's selection.
                timePosition = map.get(disCountPosition);
                //选择状态变化
                preTraderChooseSchemeDiscountAdapter.setClickPostion(position);
                preTraderChooseSchemeDiscountAdapter.notifyDataSetChanged();
                //更新时间
                chosePreOrderTime(preTraderChooseSchemePresenter.getRespRedChoosePlanNew());
                //显示折扣
                showDiscount(preTraderChooseSchemePresenter.getRespRedChoosePlanNew());
                //显示应付款
                shouPay(preTraderChooseSchemePresenter.getRespRedChoosePlanNew());
                //显示协议
                chosePreOrder(preTraderChooseSchemePresenter.getRespRedChoosePlanNew());
            }
        });

        preTraderChooseSchemeReturnTimeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // A time pick updates the current discount's entry in map, so the choice is kept
                // when the user switches discounts and back.
                timePosition = position;
                map.put(disCountPosition, timePosition);
                //选择状态变化
                preTraderChooseSchemeReturnTimeAdapter.setSelectTimePostion(position);
                // The time list itself is unchanged, so chosePreOrderTime is not rerun here; only
                // the texts and agreements that depend on the param are refreshed.
                preTraderChooseSchemeReturnTimeAdapter.notifyDataSetChanged();
                //显示折扣
                showDiscount(preTraderChooseSchemePresenter.getRespRedChoosePlanNew());
                //显示应付款
                shouPay(preTraderChooseSchemePresenter.getRespRedChoosePlanNew());
                //显示协议
                chosePreOrder(preTraderChooseSchemePresenter.getRespRedChoosePlanNew());
            }
        });
    }

    @Override
    public void updateChoosePlan(RespRedChoosePlanNew respRedChoosePlanNew) {
        // A null response leaves the page as it was, including the hidden fund, discount and pay
        // rows.
        if (respRedChoosePlanNew != null) {
            // Stored so that the click listeners can fetch the same response later through
            // getRespRedChoosePlanNew.
            preTraderChooseSchemePresenter.setRespRedChoosePlanNew(respRedChoosePlanNew);

            //图片显示
            String imageUrl = respRedChoosePlanNew.mix.goodsImg;
            // The image field may hold several URLs joined by commas; only the first is shown, for
            // example "a.jpg,b.jpg" gives "a.jpg". An empty value is passed on to ImageUtil as it
            // is.
            if (!TextUtils.isEmpty(imageUrl)) {

                String[] TempImageUrl = imageUrl.split(",");
                imageUrl = TempImageUrl[0];
            }

            ImageUtil.getInstance().setImage(ApplicationContext.getContext(), imageUrl, iv_pretrader_choose_scheme_main_img);
            //商品名称
            tv_pretrader_choose_scheme_name.setText(respRedChoosePlanNew.mix.goodsName);

            //为优惠价格
            try {
                // Formats the special price and strikes the whole string through; if formatting
                // throws, the trace is printed and the view keeps its previous text.
                SpannableString spannableString = new SpannableString(MoneyFormatter.formatFenPlainWithCNY(respRedChoosePlanNew.mix.specialPrice));
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_pretrader_choose_scheme_good_oriprice.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //选择预租折扣
            chosePreOrderDiscount(respRedChoosePlanNew);
            //选择预租时间
            chosePreOrderTime(respRedChoosePlanNew);

            //显示折扣
            showDiscount(respRedChoosePlanNew);
            //显示应付款
            shouPay(respRedChoosePlanNew);
            //显示协议
            chosePreOrder(respRedChoosePlanNew);
        }
    }

    @Override
    public String getPayTipsText() {
        // Before shouPay has run, this returns whatever text the tips view holds from the layout.
        return tv_pretrader_choose_scheme_pay_tips.getText().toString();
    }


    /**
     * 选择预租折扣
     */
    private void chosePreOrderDiscount(RespRedChoosePlanNew respRedChoosePlanNew) {
        if (respRedChoosePlanNew != null) {
            //初始化折扣
            preTraderChooseSchemePresenter.initDiscountListData(respRedChoosePlanNew);
            preTraderChooseSchemeDiscountAdapter.setIsRecomPosition(preTraderChooseSchemePresenter.getIsRecomPosition());
            preTraderChooseSchemeDiscountAdapter.setSelectSalesList(preTraderChooseSchemePresenter.getSelectSalesList());
            preTraderChooseSchemeDiscountAdapter.set(preTraderChooseSchemePresenter.getDiscountList());

            // Starts the selection on the recommended discount and links it to the current
            // timePosition, which is 0 unless the user has already picked a time.
            disCountPosition = preTraderChooseSchemePresenter.getIsRecomPosition();//初始化折扣位置
            preTraderChooseSchemeDiscountAdapter.setClickPostion(disCountPosition);
            map.put(disCountPosition, timePosition);
        }
    }


    /**
     * 选择预租时间
     */
    private void chosePreOrderTime(RespRedChoosePlanNew respRedChoosePlanNew) {

        // Made visible here because this is the first point at which a plan, and so a fund amount,
        // exists.
        rl_pretrader_choose_scheme_fund.setVisibility(View.VISIBLE);
        preTraderChooseSchemePresenter.initReturnTimeListData(respRedChoosePlanNew);

        // Sets the selection before the data, so the grid draws the stored time for the current
        // discount when the list arrives.
        preTraderChooseSchemeReturnTimeAdapter.setSelectTimePostion(map.get(disCountPosition));
        //预租资金赋值
        preTraderChooseSchemeReturnTimeAdapter.set(preTraderChooseSchemePresenter.getIncomeList());
    }

    /**
     * 显示折扣
     */
    private void showDiscount(RespRedChoosePlanNew respRedChoosePlanNew) {


        // Fund text, fund title, discount and discount price all come from the same selected
        // param; for example discount 1 with map {1→2} reads column.get(1).params.param.get(2).
        tv_pretrader_choose_scheme_fund_money.setText(respRedChoosePlanNew.column.get(disCountPosition).params.param.get(map.get(disCountPosition)).fundPriceStr);

        tv_pretrader_choose_scheme_fund.setText(respRedChoosePlanNew.column.get(disCountPosition).params.param.get(map.get(disCountPosition)).fundPriceTital);

        tv_pretrader_choose_scheme_good_discount.setVisibility(View.VISIBLE);
        tv_pretrader_choose_scheme_good_discount.setText(respRedChoosePlanNew.column.get(disCountPosition).params.param.get(map.get(disCountPosition)).discountStr);//折扣

        tv_pretrader_choose_scheme_discount_price.setVisibility(View.VISIBLE);
        // Shows the discount price after the fixed prefix 购 and a colon.
        tv_pretrader_choose_scheme_discount_price.setText(String.format("%s:%s", "购", respRedChoosePlanNew.column.get(disCountPosition).params.param.get(map.get(disCountPosition)).discountPriceStr));//折扣价格

    }

    /**
     * 显示应付款
     */
    private void shouPay(RespRedChoosePlanNew respRedChoosePlanNew) {
        // Same lookup as showDiscount, so both sections always describe the same plan and time.
        ChoosePlanNewParam choosePlanNewParam = respRedChoosePlanNew.column.get(disCountPosition).params.param.get(map.get(disCountPosition));
        if (choosePlanNewParam != null) {
            rl_pretrader_choose_scheme_pay.setVisibility(View.VISIBLE);
            //购买总额
            try {
                // prestoreAmount is formatted with formatFenPlain; if that throws, the total keeps
                // its previous text while the tips and the presenter's param are still updated.
                tv_pretrader_choose_scheme_total_pay.setText(MoneyFormatter.formatFenPlain(choosePlanNewParam.prestoreAmount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_pretrader_choose_scheme_pay_tips.setText(choosePlanNewParam.redOrdersTital);
            // The presenter keeps this param so that the confirm request can use the plan on
            // screen.
            preTraderChooseSchemePresenter.setChoosePlanNewParam(choosePlanNewParam);
        }
    }

    /**
     * 显示服务协议
     */
    private void chosePreOrder(RespRedChoosePlanNew respRedChoosePlanNew) {
        // The agreement list of the selected param; when it is null the previous links stay on
        // screen.
        List<ChoosePlanNewTreatParam> preOrderFundTeatyInfo2 = respRedChoosePlanNew.column.get(disCountPosition).params.param.get(map.get(disCountPosition)).treatyList.column;
        if (preOrderFundTeatyInfo2 != null) {
            // Clearing first stops links from piling up, since this runs on every discount or time
            // change.
            ll_pretrader_choose_scheme_agreement.removeAllViews();

            for (int i = 0; i < preOrderFundTeatyInfo2.size(); i++) {
                LogHelper.v("选择的方案: " + preOrderFundTeatyInfo2.size() + "preOrderFundTeatyInfo2.get(i).getTreatyName()=" + preOrderFundTeatyInfo2.get(i).treatyName);
                TextView tv_agreetments;
                tv_agreetments = new TextView(this);
                // Each agreement name is drawn in the order_btn_pay color and underlined, spanning
                // the whole name.
                SpannableString ss = new SpannableString(preOrderFundTeatyInfo2.get(i).treatyName);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_agreetments.setText(ss);

                // The agreement path is appended to URL.REDCHOOSEPALN; url and title are fresh
                // locals on each pass, so each link's listener opens its own agreement.
                String url = URL.REDCHOOSEPALN + preOrderFundTeatyInfo2.get(i).treatyUrl;
                String title = preOrderFundTeatyInfo2.get(i).treatyName;
                tv_agreetments.setOnClickListener(new LazyOnClickListener() {
                    @Override
                    public void onLazyClick(View view) {
                        // Opens WebActivity through IntentBuilder with the flavor's scheme, and
                        // only when both url and title are non-empty.
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                            Intent stepIntent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                    "com.telsaren.TddPay.activity.WebActivity", null);
                            stepIntent.putExtra("url", url);
                            stepIntent.putExtra("title", title);
                            startActivity(stepIntent);
                        }
                    }
                });
                // Links are added in list order, one TextView per agreement.
                ll_pretrader_choose_scheme_agreement.addView(tv_agreetments);
            }
        }
    }
}
