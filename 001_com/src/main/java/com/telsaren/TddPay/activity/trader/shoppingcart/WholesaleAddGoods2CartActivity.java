/*
 * Lets a trader pick a wholesale specification and quantity for one product, shows the tiered
 * prices and the running total, and then passes the chosen tiers on to a confirmation screen. The
 * product arrives through receiveDataFromPrevious, and initUI then requests the wholesale tiers
 * with findGoodsFormat(1001). The response is parsed into wholesaleGoods and valueId, and updateUI
 * groups the rows by hasValue into hasValue1List and goodsMap. Clicking an option runs
 * TVColorListener, which sets hasValue1 or hasValue2 and calls updatePrice. Edits to the quantity
 * field pass through getAllMoney, which writes the count back into the matching beans, and
 * nextSetup reads those counts to decide what is bought.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.SerializableMap;
import com.telsaren.TddPay.bean.WholesaleBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品批发：选择规格和数量
 */
public class WholesaleAddGoods2CartActivity extends BaseActivity {
    private GoodsDetailsList goodsDetailsList = null;
    private TextView tv_formatName1, tv_formatName2, tv_name, tv_info, tv_totalprice, tv_stock, tv_1, tvAdd;
    private ImageView iv_incr, iv_decr, iv_goodsimg, lmg_1, lmg_2;
    private EditText et_count;
    private LinearLayout ln_formatId1, ln_formatId2, ln_formatId3, ln_count, ln_price, ln_add;
    /**
     * Running total of selected pieces across all specifications: getAllMoney adds the new count
     * and subtracts the count the bean held before, so switching specs does not double count.
     */
    private long count = 0;
    private LayoutInflater layoutInflater;
    private String method;

    private GoodsDetails goodsDetails;
    /**
     * Sent unchanged as the "accessoryId" extra and request parameter; nothing in this class
     * changes it from "0".
     */
    private String accessoryId = "0";

    String orderPartitionStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 接收上个页面传递过来的单品商品数据
     */
    @Override
    protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
        super.receiveDataFromPrevious(dataLists);
        // Every element is checked, so if more than one GoodsDetailsList is passed, the last one
        // wins; with none, goodsDetailsList stays null and initUI shows the failure dialog instead
        // of requesting tiers.
        for (int i = 0; i < dataLists.size(); i++) {
            Object object = dataLists.get(i);
            if (object instanceof GoodsDetailsList) {
                this.goodsDetailsList = (GoodsDetailsList) object;
            }
        }
    }

    /**
     * Views must be bound here before findGoodsFormat runs, because the response handler calls
     * updateUI, which writes straight into these fields.
     */
    @Override
    protected void initUI() {
        super.initUI();
        this.setCenterView(R.layout.activity_wholesale);
        this.setTopText("\u5546\u54c1\u6279\u53d1");
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.btn_home_bg);
        layoutInflater = getLayoutInflater();
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tv_formatName1 = (TextView) findViewById(R.id.tv_formatName1);
        tv_formatName2 = (TextView) findViewById(R.id.tv_formatName2);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
        tv_totalprice.setTextColor(getResources().getColor(R.color.red));
        iv_incr = (ImageView) findViewById(R.id.iv_incr);
        iv_decr = (ImageView) findViewById(R.id.iv_decr);
        iv_goodsimg = (ImageView) findViewById(R.id.iv_goodsimg);
        et_count = (EditText) findViewById(R.id.et_count);
        ln_formatId1 = (LinearLayout) findViewById(R.id.ln_formatId1);
        ln_formatId2 = (LinearLayout) findViewById(R.id.ln_formatId2);
        ln_formatId3 = (LinearLayout) findViewById(R.id.ln_formatId3);
        ln_count = (LinearLayout) findViewById(R.id.ln_count);
        ln_price = (LinearLayout) findViewById(R.id.ln_price);
        ln_add = (LinearLayout) findViewById(R.id.ln_add);
        lmg_1 = (ImageView) findViewById(R.id.lmg_1);
        lmg_2 = (ImageView) findViewById(R.id.lmg_2);
        tvAdd.setText("\u786e\u8ba4\u6279\u53d1");

        if (goodsDetailsList != null) {
            //请求服务器批发价格
            findGoodsFormat(1001);

        } else {
            NewDialogUtil.showOneBtnDialog(WholesaleAddGoods2CartActivity.this, "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25", new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            }, getString(R.string.sure), true);

        }
    }

    private List<String> hasValue1List;
    private List<String> hasValue2List;
    private Map<String, List<WholesaleBean>> goodsMap;

    private String hasvalueName1, hasvalueName2;

    /**
     * 填充hasvalue1和havlue2数据
     */
    private void fillhasValue() {
        // Builds three structures from wholesaleGoods: the distinct first-level values in
        // first-seen order, the distinct second-level values, and a map from each first-level
        // value to all its tier rows. Every key put into hasValue1List comes from some row, so
        // each key gets a non-empty list in goodsMap; nextSetup and updateUI rely on this. The
        // format labels shown are those of the last row that introduced a new first-level value.
        hasValue1List = new ArrayList<String>();
        hasValue2List = new ArrayList<String>();
        goodsMap = new HashMap<String, List<WholesaleBean>>();


        String formatName1 = "";
        String formatName2 = "";

        for (int i = 0; i < wholesaleGoods.size(); i++) {

            if (!hasValue1List.contains(wholesaleGoods.get(i).getHasValue())) {
                hasValue1List.add(wholesaleGoods.get(i).getHasValue());

                formatName1 = wholesaleGoods.get(i).getFormatName();
                formatName2 = wholesaleGoods.get(i).getFormatName1();

                hasvalueName1 = formatName1;
                hasvalueName2 = formatName2;
            }

            if (!hasValue2List.contains(wholesaleGoods.get(i).getHasValue1())) {
                hasValue2List.add(wholesaleGoods.get(i).getHasValue1());
            }

        }

        /**
         * 获取hasvalue对应的数据
         */
        for (int i = 0; i < hasValue1List.size(); i++) {
            List<WholesaleBean> templist = new ArrayList<WholesaleBean>();
            for (int j = 0; j < wholesaleGoods.size(); j++) {
                if (hasValue1List.get(i).equals(wholesaleGoods.get(j).getHasValue())) {
                    templist.add(wholesaleGoods.get(j));
                }
            }
            if (templist.size() > 0) {
                goodsMap.put(hasValue1List.get(i), templist);
            }
        }

        tv_formatName1.setText(formatName1);
        tv_formatName2.setText(formatName2);

        LogHelper.i("********");
    }

    /**
     * 获取列表中的第一个选项
     *
     * @param valueName
     * @return
     */
    private String getValueName(List<String> valueName) {
        // Returns the first element of the list, or null when the list is empty; the counter never
        // changes, so the loop stops after one step.
        int i = 1;
        for (String string : valueName) {
            if (i == 1) {
                return string;
            }

        }

        return null;
    }

    /**
     * 点中一级选择项之后的二级选择内容
     *
     * @param format1
     * @return
     */
    private List<WholesaleBean> getHavlue2(String format1) {
        // Besides returning the tier rows for the first-level value, this clears and refills
        // hasValue2List in place with that group's distinct second-level values. The level-2
        // TVColorListener holds this same list object, so it always sees the current group's
        // values. An unknown key returns null and leaves the list unchanged.
        List<WholesaleBean> temp = goodsMap.get(format1);
        if (temp == null) {
            temp = null;
        } else {

            //初始化二级选择项
            hasValue2List.clear();
            for (int i = 0; i < temp.size(); i++) {
                if (!hasValue2List.contains(temp.get(i).getHasValue1())) {
                    hasValue2List.add(temp.get(i).getHasValue1());
                }
            }
        }


        return temp;
    }

    /**
     * The watcher is skipped while isChanged is true, so the code that sets et_count itself does
     * not re-run the clamping and toasts.
     */
    @Override
    protected void initListener() {
        super.initListener();
        // 确认批发
        tvAdd.setOnClickListener(this);
        // 增加商品数量
        iv_incr.setOnClickListener(this);
        // 减少商品数量
        iv_decr.setOnClickListener(this);
        ln_add.setOnClickListener(this);
        et_count.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        et_count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (!isChanged) {
                    String c = s.toString().trim();
                    if (JudgmentLegal.isNumeric(c)) {
                        long count = Long.parseLong(c);
                        // Checks the typed value against the current stock and minimum. For
                        // example, with stock 100 and minimum 10: typing 150 resets the field to
                        // 100 with a toast, while typing 5 only shows a toast. getAllMoney then
                        // treats 5 as 0 because it is below the minimum.
                        if (currentStoreCount + 1 <= count || count < minWholesale) {
                            if (count > currentStoreCount) {
                                isChanged = true;
                                // isChanged is raised around this setText so the watcher does not
                                // fire again for its own correction.
                                et_count.setText(String.valueOf(currentStoreCount));
                                isChanged = false;
                                toastPlay("\u8f93\u5165\u6279\u53d1\u91cf\u5927\u4e8e\u5e93\u5b58" + currentStoreCount + "\u4ef6", WholesaleAddGoods2CartActivity.this);
                            } else if (count < minWholesale) {
                                toastPlay("\u8f93\u5165\u6570\u91cf\u5c0f\u4e8e\u6700\u5c0f\u8d77\u6279\u91cf" + minWholesale + "\u4ef6", WholesaleAddGoods2CartActivity.this);
                            }
                        }

                        getAllMoney();
                    }


                }
            }
        });

    }

    /**
     * Runs once the tier list and valueId are parsed. When the first group's first row has
     * firValId equal to valueId, the product has no selectable specifications: all selector rows
     * are hidden and the first row's values are used directly. Otherwise the first-level buttons
     * are built, and building them auto-clicks the first one, which in turn fills level two and
     * the prices.
     */
    private void updateUI() {
        fillhasValue();   //初始化数据

        //初始化第一个一级选项对应的二级选项
        getHavlue2(hasValue1List.get(0));
        //当一级hasvalue1 ==父valueID,说明只有一级选项
        if ((goodsMap.get(hasValue1List.get(0)).get(0).getFirValId()).equals(valueId)) {
            ln_formatId1.setVisibility(View.GONE);
            ln_formatId2.setVisibility(View.GONE);
            tv_formatName1.setVisibility(View.GONE);
            tv_formatName2.setVisibility(View.GONE);
            lmg_1.setVisibility(View.GONE);
            lmg_2.setVisibility(View.GONE);

            //获取批发最小数量数据
            this.hasValue1 = goodsMap.get(hasValue1List.get(0)).get(0).getHasValue();
            this.hasValue2 = goodsMap.get(hasValue1List.get(0)).get(0).getHasValue1();

            updatePrice();
        } else {


            newTextView(hasValue1List, ln_formatId1, hasvalueName1, "1");
        }

        try {
            // Name and title are stored Base64-encoded and are decoded before display; a decoding
            // failure leaves the text views unchanged.
            tv_name.setText(JudgmentLegal.decodeBase64(goodsDetailsList.getGoodsDetails().get(0).getGoodsName()));
            tv_info.setText(JudgmentLegal.decodeBase64(goodsDetailsList.getGoodsDetails().get(0).getGoodsTitle()));
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        getAllMoney();

        // The image field holds comma-separated URLs; only the first is loaded.
        String imageUrl[] = goodsDetailsList.getGoodsDetails().get(0).getGoodsDetailsImg().split(",");
        if (imageUrl[0] != null) {
            ImageLoader.getInstance().displayImage(imageUrl[0], iv_goodsimg, MyApplication.option);
        }
    }

    /**
     * Adds one clickable label per entry and then clicks the first one synchronously, so the first
     * option is selected and its listener cascade runs before this returns. dataSet is expected to
     * be non-empty because child 0 is clicked. The type "1" or "2" decides which level the
     * listener updates.
     */
    private void newTextView(final List<String> dataSet, LinearLayout layout, String valueName, String type) {
        layout.removeAllViews();
        for (String string : dataSet) {

            TextView textView2 = new TextView(this);
            textView2.setGravity(Gravity.CENTER);
            textView2.setSingleLine();

            textView2.setText(string);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            params1.leftMargin = 20;
            textView2.setLayoutParams(params1);

            if ("1".equals(type)) {
                textView2.setPadding(15, 5, 15, 5);
                textView2.setOnClickListener(new TVColorListener(1, dataSet, layout, type));
            } else if ("2".equals(type)) {
                textView2.setPadding(15, 5, 15, 5);
                textView2.setOnClickListener(new TVColorListener(2, dataSet, layout, type));
            }

            layout.addView(textView2);
        }

        layout.getChildAt(0).performClick();

    }

    private String hasValue1, hasValue2;

    /**
     * Rebuilds the two-column table of quantity ranges and unit prices for the selected pair
     * (hasValue1, hasValue2). minWholesale comes from the first matching row. The stock and the
     * preset quantity come from the last matching row. For example, with rows of start 10 and
     * start 50, the minimum is 10.
     */
    private void updatePrice() {
        List<WholesaleBean> temp = getHavlue2(hasValue1);
        if (temp != null) {
            ln_price.removeAllViews();
            ln_count.removeAllViews();
            TextView textView1 = new TextView(this);
            textView1.setGravity(Gravity.CENTER);
            textView1.setSingleLine();
            textView1.setPadding(5, 5, 5, 5);
            textView1.setText(getString(R.string.wholesale_count));
            ln_count.addView(textView1);

            TextView textView2 = new TextView(this);
            textView2.setGravity(Gravity.CENTER);
            textView2.setSingleLine();
            textView2.setPadding(5, 5, 5, 5);
            textView2.setText(getString(R.string.wholesale_privce));
            ln_price.addView(textView2);

            String storeCount = "0";
            int currCount = 1;
            boolean isMin = true;
            String minBuy = "0";
            for (int i = 0; i < temp.size(); i++) {

                if (hasValue2.equals(temp.get(i).getHasValue1())) {
                    TextView textView11 = new TextView(this);
                    textView11.setGravity(Gravity.CENTER);
                    textView11.setSingleLine();
                    textView11.setPadding(5, 5, 5, 5);

                    // An endNum of "0" marks an open-ended top tier, so only the start number is
                    // shown; otherwise the label reads "start-end", e.g. "10-49".
                    if ("0".equals(temp.get(i).getEndNum())) {
                        textView11.setText("\u5927\u4e8e\u7b49\u4e8e" + temp.get(i).getStartNum());
                    } else {
                        textView11.setText(temp.get(i).getStartNum() + "-" + temp.get(i).getEndNum());
                    }

                    ln_count.addView(textView11);

                    TextView textView21 = new TextView(this);
                    textView21.setGravity(Gravity.CENTER);
                    textView21.setSingleLine();
                    textView21.setPadding(5, 5, 5, 5);
                    textView21.setText("\uffe5" + JudgmentLegal.formatMoneyForState(temp.get(i).getPrice()) + "/\u4ef6");
                    ln_price.addView(textView21);

                    storeCount = temp.get(i).getStoreCount();
                    currCount = temp.get(i).getCount();

                    if (isMin) {
                        minBuy = temp.get(i).getStartNum();
                        isMin = false;
                    }
                }
            }
            if (JudgmentLegal.isNumeric(storeCount) && JudgmentLegal.isNumeric(minBuy)) {
                currentStoreCount = Long.parseLong(storeCount);
                minWholesale = Long.parseLong(minBuy);
            } else {
                NewDialogUtil.showOneBtnDialog(this, "\u83b7\u53d6\u5e93\u5b58\u5931\u8d25", null, "\u786e\u8ba4", true);
            }

            // A bean's saved count below the minimum is shown as 0, so the field never starts at
            // an invalid wholesale amount.
            if (currCount < minWholesale) {
                currCount = 0;
            }
            tv_stock.setText(JudgmentLegal.textColor("\u5e93\u5b58\u6570\u91cf\uff1a", storeCount, "\u4ef6"));
            // The field is set with the watcher suppressed; getAllMoney is then called explicitly
            // so the total still refreshes.
            isChanged = true;
            et_count.setText("" + currCount);
            isChanged = false;
            getAllMoney();
        }

    }

    /**
     * Reads the field, turns values below minWholesale into 0, and stores that count on every row
     * of the selected pair. The unit price is taken from the last row whose startNum is at most
     * the count. For example, with a count of 60 and tiers starting at 10 (price 500) and 50
     * (price 450), listed in that order, the price is 450 and money is 27000. money is then passed
     * through formatMoneyForState for display.
     */
    private void getAllMoney() {
        List<WholesaleBean> temp = goodsMap == null ? null : goodsMap.get(hasValue1);
        if (temp != null) {
            if (JudgmentLegal.isNumeric(et_count.getText().toString().trim())) {
                int count = Integer.valueOf(et_count.getText().toString().trim());
                if (count < minWholesale) {
                    count = 0;
                }
                long oldCount = 0;
                String price = "0";
                for (int i = 0; i < temp.size(); i++) {
                    if (hasValue2.equals(temp.get(i).getHasValue1())) {
                        oldCount = temp.get(i).getCount();
                        // The same count is written to every tier row of the pair; nextSetup
                        // depends on this to find the highest tier reached.
                        temp.get(i).setCount(count);
                        if (JudgmentLegal.isNumeric(temp.get(i).getStartNum())) {
                            long startNum = Long.parseLong(temp.get(i).getStartNum());
                            if (count >= startNum) {
                                price = temp.get(i).getPrice();
                            }

                        }

                    }

                }

                // oldCount is what the last matching row held before this call, so the running
                // total moves only by the change in count.
                this.count = this.count + count - oldCount;
                tv_1.setText(JudgmentLegal.textColor("\u5df2\u9009\u62e9\uff1a", "" + count, "\u4ef6"));
                money = Long.parseLong(price) * count;

                goodsMap.put(hasValue1, temp);


                tv_totalprice.setText("\uffe5" + JudgmentLegal.formatMoneyForState(String.valueOf(money)));
            }

        }

    }

    /**
     * 点击选项后改变选项文字的颜色和背景
     *
     * @param layout 需要设置颜色的布局
     * @param str    选中文字
     */
    private void changeTvColorBg1(LinearLayout layout, String str, List<String> setValue, String type) {
        // Colours the children of layout: red with the selected background for the matching text,
        // gray with the normal background for the rest. It walks setValue.size() children, so the
        // layout must hold one child per entry, as newTextView creates.
        int size = setValue.size();
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) layout.getChildAt(i);
            if (tv.getText().toString().equals(str)) {
                tv.setTextColor(Color.RED);
                tv.setBackgroundResource(R.drawable.shoppingcart_bgcolor_selected);
            } else {
                tv.setBackgroundResource(R.drawable.shoppingcart_color_normal);
                tv.setTextColor(Color.GRAY);
            }
        }

    }

    /**
     * Shows one fixed-width "x<count>" label per distinct second-level value of the group, using
     * the count of that value's first row.
     */
    private void updateCount(String hasValue1) {
        ln_formatId3.removeAllViews();
        int leftMargin = 20;
        List<WholesaleBean> temp = goodsMap.get(hasValue1);
        if (temp != null) {
            List<String> format2s = new ArrayList<String>();

            for (int j = 0; j < temp.size(); j++) {
                if (!format2s.contains(temp.get(j).getHasValue1())) {
                    format2s.add(temp.get(j).getHasValue1());

                    TextView textView2 = new TextView(this);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setSingleLine();
                    textView2.setPadding(5, 0, 5, 5);
                    textView2.setText("x" + temp.get(j).getCount());

                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100, LayoutParams.FILL_PARENT);
                    params1.leftMargin = leftMargin;
                    textView2.setLayoutParams(params1);

                    ln_formatId3.addView(textView2);

                }

            }

        }

    }

    /**
     * Decrease: from above the minimum it steps down by one; at or below the minimum it drops to
     * 0. For example, with minimum 10, 11 becomes 10 and 10 becomes 0. Increase: from 0 it jumps
     * to the minimum, otherwise it steps up by one while below stock. For example, with minimum 10
     * and stock 100, 0 becomes 10, while 100, or a minimum of 200 at stock 100, shows the stock
     * toast. Any view not matched here shows the one-button dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == iv_decr) {
            String count = et_count.getText().toString().trim();
            if (JudgmentLegal.isNumeric(count)) {
                long c = Long.parseLong(count);
                if (c > minWholesale) {
                    c--;
                    isChanged = true;
                    et_count.setText(String.valueOf(c));
                    isChanged = false;
                    getAllMoney();
                } else {
                    c = 0;
                    isChanged = true;
                    et_count.setText(String.valueOf(c));
                    isChanged = false;
                    getAllMoney();
                }
            }


        } else if (v == iv_incr) {


            String count = et_count.getText().toString().trim();
            if (JudgmentLegal.isNumeric(count)) {
                long c = Long.parseLong(count);
                if (c < currentStoreCount && (c != 0 || minWholesale <= currentStoreCount)) {
                    isChanged = true;
                    if (c == 0) {
                        et_count.setText(String.valueOf(minWholesale));
                    } else {
                        c++;
                        et_count.setText(String.valueOf(c));
                    }

                    isChanged = false;
                    getAllMoney();
                } else {
                    toastPlay("\u8d2d\u4e70\u6570\u636e\u5df2\u8d85\u8fc7\u8be5\u89c4\u683c\u5e93\u5b58\u91cf", this);
                }
            }


        } else if (v == ln_add || v == tvAdd) {
            nextSetup();


        } else if (v == et_count) {

        } else if (v == btn_right) {
            // Closes the product-detail and add-to-cart screens through AppManager before leaving,
            // so the user returns past them.
            AppManager.getAppManager().finishActivity(GoodsdetailtotalActivity.class);
            AppManager.getAppManager().finishActivity(NewAddGoods2CartActivity.class);
            onBackPressed();
        } else {
            NewDialogUtil.showOneBtnDialog(WholesaleAddGoods2CartActivity.this, "\u6dfb\u52a0\u5931\u8d25", null, "\u786e\u8ba4", true);
        }
    }

    /**
     * Collects one bean per specification pair whose count reached a tier. Within a pair, each
     * qualifying row replaces the previously added one, so the last qualifying tier in list order
     * is kept; the first row that does not qualify puts the pair into fromat2, and its later rows
     * are ignored. For example, count 60 with tiers 10 and 50 keeps the 50 row, while count 0 with
     * tier 10 adds nothing.
     */
    private void nextSetup() {

        ArrayList<WholesaleBean> buyGoods = new ArrayList<WholesaleBean>();
        for (int i = 0; hasValue1List != null && i < hasValue1List.size(); i++) {
            List<WholesaleBean> temp = goodsMap.get(hasValue1List.get(i));

            List<String> fromat2 = new ArrayList<String>();
            for (int j = 0; j < temp.size(); j++) {
                WholesaleBean bean = temp.get(j);
                if (!fromat2.contains(temp.get(j).getHasValue1())) {
                    if (JudgmentLegal.isNumeric(temp.get(j).getStartNum())
                            && temp.get(j).getCount() >= Long.parseLong(temp.get(j).getStartNum())) {

                        if (buyGoods.size() > 0) {
                            if (buyGoods.get(buyGoods.size() - 1).getHasValue1().equals(bean.getHasValue1())
                                    && buyGoods.get(buyGoods.size() - 1).getHasValue().equals(bean.getHasValue())) {

                                buyGoods.remove(buyGoods.size() - 1);

                            }
                        }

                        buyGoods.add(bean);
                    } else {
                        fromat2.add(temp.get(j).getHasValue1());
                    }


                }

            }


        }
        if (buyGoods.size() > 0) {
            //判断一级选项是否是最顶级选项
            if ((goodsMap.get(hasValue1List.get(0)).get(0).getFirValId()).equals(valueId)) {
                //跳转到直接提交界面
                String orderPartitionStr = "";
                String goodsId = "";
                for (int i = 0; i < buyGoods.size(); i++) {
                    if (buyGoods.get(i).getCount() > 0) {
                        goodsId += buyGoods.get(i).getGoodsId() + ",";
                        orderPartitionStr += buyGoods.get(i).getGoodsId() + "@" +
                                buyGoods.get(i).getFirValId()
                                + "@" + buyGoods.get(i).getSecValId()
                                + "@" + buyGoods.get(i).getCount() + "#";
                    }
                }
                LogHelper.i("test", "orderPartitionStr===" + orderPartitionStr);
                Intent intent = new Intent(WholesaleAddGoods2CartActivity.this, NewConfirmGoodsinfoActivity.class);
                intent.putExtra("partitionOrder", orderPartitionStr);
                intent.putExtra("accessoryId", accessoryId);
                intent.putExtra("goodsIds", goodsId);
                intent.putExtra("setIsWholesale", "1002");
                startActivity(intent);

            } else {
                //跳转到数据填充界面
                Intent intent = new Intent(WholesaleAddGoods2CartActivity.this, ConfirmWholesaleInfoActivity.class);
                SerializableMap myMap = new SerializableMap();
                myMap.setMap(goodsMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", myMap);
                intent.putExtras(bundle);
                intent.putExtra("buyGoods", buyGoods);
                intent.putExtra("valueId", valueId);
                startActivity(intent);
            }

        } else {
            toastPlay("\u8bf7\u9009\u62e9\u6279\u53d1\u5546\u54c1\u89c4\u683c\u6570\u91cf", this);
        }

    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch. It lists one row per
     * first-level value with its per-spec counts, and only the button closes it.
     */
    private void showGoodsDialog() {

        final Dialog dialog = new Dialog(this, R.style.TipDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View view = layoutInflater.inflate(R.layout.activity_confirm_wholesale_info, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        Button btn_sure = (Button) view.findViewById(R.id.bt_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        MyAdapter adapter = new MyAdapter(this);
        adapter.setData(hasValue1List, goodsMap);
        listView.setAdapter(adapter);


        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Last computed total, in the same integer units as the tier price times the count.
     */
    private long money = 0;

    /**
     * Guard flag: set true around programmatic et_count updates so the TextWatcher ignores them.
     */
    private boolean isChanged = false;


    /**
     * Stock and minimum for the current specification, both set in updatePrice only when the
     * server strings are numeric; they stay 0 until then.
     */
    private long currentStoreCount = 0;    // 当前库存量

    private long minWholesale = 0;                                    // 批发要求最小数量
    /**
     * Parsed from the <valueId> element of the tier response; compared against firValId and
     * secValId to detect missing specification levels.
     */
    private String valueId = "";                                    // 服务器返回的父规格valueId


    /**
     * 判断购买的商品数量是否大于库存
     *
     * @return true表示不超过库存量,false表示数据与大过库存量
     */
    private boolean isCount() {
        // Compares the running total with the first goods detail's stock, with null treated as
        // "0". It returns false and toasts when the total reaches or exceeds the stock; for
        // example, stock 50 and total 50 gives false.
        boolean iscount = true;
        int storeCount = Integer.parseInt(goodsDetailsList.getGoodsDetails().get(0).getStroeCount() != null ? goodsDetailsList.getGoodsDetails().get(0).getStroeCount() : "0");    // 库存

        if (count >= storeCount) {
            toastPlay(getString(R.string.surpassStoreCount), this);
            iscount = false;
        }

        return iscount;
    }

    /**
     * Raw tier rows from the 1001 response, one per specification pair and quantity tier;
     * fillhasValue derives all grouped structures from it.
     */
    private List<WholesaleBean> wholesaleGoods;

    /**
     * 请求服务器查询商品批发价格，type=1001时解析返回的批发规格数据
     */
    private void findGoodsFormat(final int type) {
        // getData runs before the request is created because it sets the method field that
        // method() returns. The response is acted on only when state equals 551001 and the type is
        // 1001. Any other state shows desc in a dialog, and failures show an operation-failed
        // dialog.
        final int chooseType = type;
        final Object[] data = getData(chooseType);

        new HttpRequest(this) {

            @Override
            public void responseXML(int state, String desc, String xml) throws Exception {
                LogHelper.i("test", "findGoodsFormat==" + xml + "==chooseType==" + chooseType);

                if (state == 551001) {
                    if (chooseType == 1001) {


                        wholesaleGoods = XmlUtil.getXmlList(xml, WholesaleBean.class, "column");
                        // Takes the text between the first <valueId> and </valueId> tags of the
                        // raw response.
                        valueId = xml.substring(xml.indexOf("<valueId>") + "<valueId>".length(), xml.indexOf("</valueId>"));
                        updateUI();


                    } else if (chooseType == 1002) {
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(WholesaleAddGoods2CartActivity.this, desc, null, getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                return data;
            }

            @Override
            public String method() {
                return WholesaleAddGoods2CartActivity.this.method;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Passes true for both flags whatever the caller sent.
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public void failured(String desc) {
                NewResultDialog dialog = new NewResultDialog(WholesaleAddGoods2CartActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();


    }

    /**
     * Used as the product id for type 1002; nothing in this class assigns it.
     */
    private String goodsId;

    /**
     * 获取请求参数
     *
     * @param type
     * @return
     */
    private Object[] getData(int type) {
        // Returns {reqCode, params_2, params_3, details}. The two name arrays are parallel and
        // paired by position, e.g. "firValId" with "hasValue1". Type 1002 reuses the GoodsDetails
        // created for 1001, so 1001 must run first. Any other type yields an empty reqCode, null
        // arrays and null details.
        String reqCode = "";
        String[] params_2 = null;
        String[] params_3 = null;
        GoodsDetails details = null;
        if (1001 == type) {
            goodsDetails = new GoodsDetails();
            goodsDetails.setGoodsId(goodsDetailsList.getGoodsId());
            params_2 = new String[]{"goodsId"};
            params_3 = new String[]{"goodsId"};
            method = "findGoodsWholesalePrice";
            reqCode = "shopMall520";
            details = goodsDetails;

        } else if (1002 == type) {

            goodsDetails.setGoodsId(goodsId);
            goodsDetails.setByCount("" + count);
            goodsDetails.setAccessoryId(accessoryId);
            reqCode = "shopMall09";
            method = "addShopCart";
            params_2 = new String[]{"goodsId", "bycount", "firValId", "secValId", "accessoryId"};
            params_3 = new String[]{"goodsId", "byCount", "hasValue1", "hasValue2", "accessoryId"};
            details = goodsDetails;

        }


        return new Object[]{reqCode, params_2, params_3, details};
    }


    /**
     * Summarises each first-level value with its chosen counts for the dialog list; setData must
     * be called before the list is shown, since getCount reads hasValue1List.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> hasValue1List;
        private List<String> hasValue2List;
        private Map<String, List<WholesaleBean>> goods;

        public MyAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<String> hasValue1List, Map<String, List<WholesaleBean>> goods) {
            this.hasValue1List = hasValue1List;
            this.goods = goods;
        }


        public int getCount() {
            return hasValue1List.size();
        }

        public List<WholesaleBean> getItem(int position) {

            return goods.get(hasValue1List.get(position));
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.wholesale_list_item, null);
                holder = new ViewHolder();
                holder.tv_fromat1 = (TextView) convertView.findViewById(R.id.tv_fromat1);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            List<WholesaleBean> itemList = getItem(position);
            holder.tv_fromat1.setText(hasValue1List.get(position));
            if (itemList != null) {
                //初始化二级选择项
                hasValue2List = new ArrayList<String>();
                // Only the first row of each second-level value contributes. For example, L with
                // count 10 and M with count 5 produce "Lx10  ,  Mx5" and a total of 15; the
                // substring removes the leading separator.
                String conntent = "";
                int count = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    if (!hasValue2List.contains(itemList.get(i).getHasValue1())) {
                        conntent += "  ,  " + itemList.get(i).getHasValue1() + "x" + itemList.get(i).getCount();
                        count += itemList.get(i).getCount();
                        hasValue2List.add(itemList.get(i).getHasValue1());
                    }

                }
                holder.tv_content.setText(conntent.substring("  ,  ".length(), conntent.length()));
                holder.tv_count.setText("\u5171" + count + "\u4ef6");
            }


            return convertView;

        }

        class ViewHolder {
            TextView tv_fromat1;
            TextView tv_count;
            TextView tv_content;
        }
    }


    //******TEXTVIEW的颜色监听事件**********
    public class TVColorListener implements View.OnClickListener {
        String type = null;
        List<String> set;
        int index;
        LinearLayout layout;

        /**
         * index selects the level (1 or 2), set is the option list the clicked label came from,
         * and layout holds the labels to recolour after the click.
         */
        public TVColorListener(int index, List<String> set, LinearLayout layout, String type) {
            this.set = set;
            this.index = index;
            this.layout = layout;
            this.type = type;
        }

        /**
         * Level 1: records the value, rebuilds the second-level list, and then either hides level
         * two or builds its buttons. Building them auto-clicks the first, which sets hasValue2 and
         * refreshes prices. The level-two check looks at the first group's first row, whatever
         * group was clicked. Level 2: records hasValue2 and refreshes prices.
         */
        public void onClick(View v) {
            TextView tv = (TextView) v;
            String color = tv.getText().toString();
            for (int j = 0; j < set.size(); j++) {
                String tag = set.get(j);
                if (tag.equals(color)) {
                    if (index == 1) {
                        hasValue1 = color;
                        hasvalueName1 = tag;
                        getHavlue2(hasValue1);

                        if ((goodsMap.get(hasValue1List.get(0)).get(0).getSecValId()).equals(valueId)) {    //第一个一级选项的secValId==父valueId时，说明没有二级选项
                            tv_formatName2.setVisibility(View.GONE);
                            ln_formatId2.setVisibility(View.GONE);
                            lmg_2.setVisibility(View.GONE);
                            //获取批发最小数量数据
                            hasValue2 = goodsMap.get(hasValue1List.get(0)).get(0).getHasValue1();
                            updatePrice();
                        } else {
                            newTextView(hasValue2List, ln_formatId2, hasvalueName2, "2");
                        }

                    } else if (index == 2) {
                        hasvalueName2 = tag;

                        hasValue2 = color;
                        updatePrice();

                    }
                }

            }
            changeTvColorBg1(layout, color, set, type);

        }


    }
}
