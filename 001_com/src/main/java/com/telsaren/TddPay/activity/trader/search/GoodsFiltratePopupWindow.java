/*
 * Shows a full-screen filter popup where the user picks a goods type, optionally a hot area, and a
 * price range, then turns those picks into one condition string. The constructors build the views
 * and attach one adapter class, in three modes, to the three grids. They then reset the inputs and
 * start server requests whose callbacks fill the grids later. Confirming rebuilds mNewConditionStr
 * from the current picks as segments in the fixed order goods type, area, price, each "@1001" when
 * unset or "@1002#value" when set. The change listener fires only when that string differs from
 * mOldConditionStr, which then takes a copy, so confirming unchanged picks stays silent.
 */
package com.telsaren.TddPay.activity.trader.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.HotArea;
import com.telsaren.TddPay.bean.PrizeRange;
import com.telsaren.TddPay.bean.RecommendGoodsType;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品筛选弹窗（商品类型、热门地区、价格区间）
 */
public class GoodsFiltratePopupWindow extends PopupWindow implements OnClickListener {
    /**
     * Held as an Activity because the area row calls startActivityForResult; the constructors cast
     * the given Context, so passing a non-Activity Context throws ClassCastException.
     */
    private Activity context;
    private View mView;

    /**
     * The price bounds can be typed or filled by tapping a recommended range, and on confirm they
     * are read before the range selection.
     */
    EditText inputMinPrizeEt, inputMaxPrizeEt;
    GridView recommendPrizeGv;
    //推荐商品类型
    GridView goodsTypeGv;
    RelativeLayout recommendGoodsTypeRll;
    //向上向下图标
    ImageView upAndDownImg;

    private RelativeLayout locationRll;
    GridView hotCityGv;
    public TextView selectedLocationTv;
    TextView sureTv;
    public TextView resetTv;
    /**
     * With 0 or 1 the area row and grid are shown and confirm adds an area segment; any other
     * value leaves both out. The one-argument constructor keeps 0.
     */
    int type = 0;
    int selectedPrize = 0;


    //全部推荐商品类型
    List<RecommendGoodsType> allRecommendGoodsTypeList;
    //部分推荐商品类型
    List<RecommendGoodsType> partOfRecommendGoodsTypeList;
    /**
     * Three instances of the same adapter class, each fixed to one mode (1 area, 2 goods type, 3
     * price range) by the setData overload it is given.
     */
    HotCityOrGoodsTypeOrPrizeRangeAdapter hotCityAdapter, goodsTypeAdapter, prizeRangeAdapter;
    List<HotArea> hotAreaList;
    List<PrizeRange> recomendPrizeRangeList;
    /**
     * True while the goods-type grid is open; the header click flips it and setUnfoldState applies
     * it.
     */
    boolean isUnfold = false;
    //记录原始筛选条件
    StringBuffer mOldConditionStr = new StringBuffer("@1001@1001@1001");
    //记录用户的新筛选条件
    StringBuffer mNewConditionStr = new StringBuffer("@1001@1001@1001");

    /**
     * Called from onClick only when a confirmed condition string differs from the last confirmed
     * one; when null, nobody is notified.
     */
    IconditionChangeListener mConditionChangeListener;

    public void setOnContionListener(IconditionChangeListener listener) {
        mConditionChangeListener = listener;
    }

    /**
     * type keeps its default 0 here, so the hot-area request is always made and the area row
     * shown.
     */
    public GoodsFiltratePopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = (Activity) context;
        initUI();
        initListener();

        setAnimationStyle(R.style.PopupWindowAinmation02);

        hotCityAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);
        goodsTypeAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);
        prizeRangeAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);

        // hotAreaList and allRecommendGoodsTypeList are still null at this point, so these grids
        // start with zero items until the request callbacks set real lists.
        hotCityAdapter.setData(hotAreaList, selectedLocationTv);
        goodsTypeAdapter.setData(allRecommendGoodsTypeList, 2);
        // This list object is handed to the adapter, so the fixed ranges later added to it reach
        // the grid even when the price request fails.
        recomendPrizeRangeList = new ArrayList<PrizeRange>();
        prizeRangeAdapter.setData(recomendPrizeRangeList, 3);
        recommendPrizeGv.setAdapter(prizeRangeAdapter);
        hotCityGv.setAdapter(hotCityAdapter);

        goodsTypeGv.setAdapter(goodsTypeAdapter);
        // Must run after the adapters exist, because reSet calls reset on each of them.
        reSet();
        requestRecommendGoodsType();
        requestRecommendPrize();
        if (type == 0 || type == 1) {
            //请求热门地区
            requestHotArea();
            locationRll.setVisibility(View.VISIBLE);
            hotCityGv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same steps as the one-argument constructor, except type is taken from the caller before the
     * area check; for example, 2 skips the hot-area request and hides the area row.
     */
    public GoodsFiltratePopupWindow(Context context, int type) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = (Activity) context;
        initUI();
        initListener();

        setAnimationStyle(R.style.PopupWindowAinmation02);

        hotCityAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);
        goodsTypeAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);
        prizeRangeAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);

        hotCityAdapter.setData(hotAreaList, selectedLocationTv);
        goodsTypeAdapter.setData(allRecommendGoodsTypeList, 2);
        recomendPrizeRangeList = new ArrayList<PrizeRange>();
        prizeRangeAdapter.setData(recomendPrizeRangeList, 3);

        recommendPrizeGv.setAdapter(prizeRangeAdapter);
        hotCityGv.setAdapter(hotCityAdapter);

        goodsTypeGv.setAdapter(goodsTypeAdapter);
        reSet();
        requestRecommendGoodsType();
        requestRecommendPrize();
        // Set after the two requests start but before the check below; neither of those requests
        // reads type.
        this.type = type;
        if (type == 0 || type == 1) {
            //请求热门地区
            requestHotArea();
            locationRll.setVisibility(View.VISIBLE);
            hotCityGv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates the goodsfiltrate layout as the popup content and looks up every view; it must run
     * before initListener and the adapter setup, which use these fields.
     */
    private void initUI() {
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        mView = LayoutInflater.from(context).inflate(R.layout.goodsfiltrate, null);
        mView.setFocusable(true);
        this.setContentView(mView);

        inputMinPrizeEt = (EditText) mView.findViewById(R.id.et_input_min_prize);
        inputMaxPrizeEt = (EditText) mView.findViewById(R.id.et_input_max_prize);
        recommendPrizeGv = (GridView) mView.findViewById(R.id.gv_recommend_prize);
        // Tapping a price field only shows its cursor; reSet hides the cursors again.
        inputMinPrizeEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //让光标显示出来
                inputMinPrizeEt.setCursorVisible(true);
            }
        });
        inputMaxPrizeEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //让光标显示出来
                inputMaxPrizeEt.setCursorVisible(true);
            }
        });


        goodsTypeGv = (GridView) mView.findViewById(R.id.gv_hot_goods_type);
        recommendGoodsTypeRll = (RelativeLayout) mView.findViewById(R.id.rll_recommend_goods_type);
        upAndDownImg = (ImageView) mView.findViewById(R.id.img_up_down);

        locationRll = (RelativeLayout) mView.findViewById(R.id.rll_location);
        hotCityGv = (GridView) mView.findViewById(R.id.gv_hot_city);
        selectedLocationTv = (TextView) mView.findViewById(R.id.tv_selected_location);
        resetTv = (TextView) mView.findViewById(R.id.tv_reset);
        sureTv = (TextView) mView.findViewById(R.id.tv_sure);
    }

    /**
     * All four targets share this class's onClick, which tells them apart by view identity.
     */
    private void initListener() {
        locationRll.setOnClickListener(this);
        resetTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        recommendGoodsTypeRll.setOnClickListener(this);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the live buffer, not a copy, so a later confirm or reset changes what the caller
     * holds.
     */
    public StringBuffer getScreeningCondition() {
        return mNewConditionStr;
    }

    //重置设置
    private void reSet() {
        // Clears only the new condition and leaves mOldConditionStr alone, so confirming after a
        // reset notifies the listener if the last confirmed condition had any pick.
        inputMinPrizeEt.setCursorVisible(false);
        inputMaxPrizeEt.setCursorVisible(false);
        inputMinPrizeEt.setText("");
        inputMaxPrizeEt.setText("");
        hotCityAdapter.reset();
        goodsTypeAdapter.reset();
        prizeRangeAdapter.reset();
        selectedLocationTv.setText("全部");
        mNewConditionStr.delete(0, mNewConditionStr.length());
        mNewConditionStr.append("@1001@1001@1001");
    }

    public void initSetting() {
        inputMinPrizeEt.setText("");
        inputMaxPrizeEt.setText("");
        hotCityAdapter.reset();
        goodsTypeAdapter.reset();
        prizeRangeAdapter.reset();
        selectedLocationTv.setText("全部");
        mNewConditionStr.delete(0, mNewConditionStr.length());
        mOldConditionStr.delete(0,mOldConditionStr.length());
        mNewConditionStr.append("@1001@1001@1001");
        mOldConditionStr.append("@1001@1001@1001");
    }

    /**
     * Only clears the area chip highlight and selection; selectedLocationTv keeps its text, and
     * confirm reads the area from that text.
     */
    public void clearSelectedHotCity() {
        if (hotCityAdapter != null) {
            hotCityAdapter.reset();
        }
    }


    /**
     * Does nothing until the goods-type list has arrived; unfolding hands the list to the adapter
     * again before showing the grid.
     */
    private void setUnfoldState(boolean isUnfold) {
        if (allRecommendGoodsTypeList != null) {
            if (isUnfold) {
                goodsTypeAdapter.setData(allRecommendGoodsTypeList, 2);
                goodsTypeAdapter.notifyDataSetChanged();
                upAndDownImg.setImageResource(R.drawable.up);
                goodsTypeGv.setVisibility(View.VISIBLE);
            } else {
                upAndDownImg.setImageResource(R.drawable.down);
                goodsTypeGv.setVisibility(View.GONE);
            }
        }
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (v == locationRll) {
            // The result of SetAreaActivity goes to the host activity's onActivityResult under
            // request code 1, not to this popup.
            Intent intent = new Intent(context, SetAreaActivity.class);
            context.startActivityForResult(intent, 1);
        } else if (v == resetTv) {
            reSet();
        } else if (v == sureTv) {
            // The buffer is emptied first and the segments are then appended in the order goods
            // type, area, price.
            mNewConditionStr.delete(0, mNewConditionStr.length());
            //商品类型
            RecommendGoodsType goodsType = (RecommendGoodsType) goodsTypeAdapter.getSelectedTarget();
            if (goodsType != null) {
                String mtype = null;
                try {
                    // The chosen type's custom condition is stored Base64-encoded; its decoded
                    // text becomes the segment value.
                    mtype = JudgmentLegal.decodeBase64(goodsType.getCustomCondition());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mNewConditionStr.append("@1002#" + mtype);
            } else {
                mNewConditionStr.append("@1001");
            }

            //热门地区
            if (type == 0 || type == 1) {
                if (!JudgmentLegal.isNull(selectedLocationTv.getText().toString())) {
                    if (selectedLocationTv.getText().toString().trim().equals("全部")) {
                        mNewConditionStr.append("@1001");
                    } else {
                        mNewConditionStr.append("@1002#" + selectedLocationTv.getText().toString().trim());
                    }
                } else {
                    mNewConditionStr.append("@1001");
                }
            }

            //价格区间
            if (!JudgmentLegal.isNull(inputMaxPrizeEt.getText().toString()) || !JudgmentLegal.isNull(inputMinPrizeEt.getText().toString())) {
                String minStr = inputMinPrizeEt.getText().toString().trim();
                String maxStr = inputMaxPrizeEt.getText().toString().trim();
                // An empty minimum counts as 0 when a maximum is given; a minimum without a
                // maximum shows a toast and returns, leaving the popup open and the listener
                // uncalled.
                if (JudgmentLegal.isNull(minStr)) {
                    minStr = "0";
                } else {
                    if (JudgmentLegal.isNull(maxStr)) {
                        ToastUtil.Show("请输入终止价格", context);
                        return;
                    }
                }
                // Equal bounds pass; non-numeric text makes Float.parseFloat throw
                // NumberFormatException. Two zeros are appended to each trimmed bound, so min 10
                // and max 50 append "@1002#1000-5000".
                if (Float.parseFloat(minStr) <= Float.parseFloat(maxStr)) {
                    mNewConditionStr.append("@1002#" + inputMinPrizeEt.getText().toString().trim() + "00-" + inputMaxPrizeEt.getText().toString().trim() + "00");
                } else {
                    // A minimum above the maximum, such as 60 and 50, stops here with a toast and
                    // the popup stays open.
                    ToastUtil.Show("输入价格不能少于初始价格，请重新输入", context);
                    return;
                }

            } else {
                // Reached only when both fields are empty; a selected range "200-399" becomes
                // "@1002#20000-39900", and no selection gives "@1001".
                PrizeRange pr = (PrizeRange) prizeRangeAdapter.getSelectedTarget();
                if (pr != null) {
                    mNewConditionStr.append("@1002#" + pr.getPrice().replace("-", "00-") + "00");
                } else {
                    mNewConditionStr.append("@1001");
                }
            }
            // The popup closes before the listener runs, so the listener sees it dismissed.
            if (isShowing()) {
                this.dismiss();
            }
            if (!mNewConditionStr.toString().equals(mOldConditionStr.toString())) {
                if (mConditionChangeListener != null) {
                    mConditionChangeListener.onConditionChange();
                }
                // A new buffer is built instead of assigning mNewConditionStr, because sharing one
                // object would make the next delete clear both and every later comparison equal.
                mOldConditionStr = new StringBuffer(mNewConditionStr.toString());
            }
        }
        // A separate if rather than else-if, but a view matches only one branch, so at most one
        // action runs per click.
        if (v == recommendGoodsTypeRll) {
            if (isUnfold) {
                isUnfold = false;
            } else {
                isUnfold = true;
            }
            setUnfoldState(isUnfold);
        }

    }

    //请求热门地区
    void requestHotArea() {
        LogHelper.d("-------------请求热门地区------");
        new HttpRequest(context) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // Only code 551001 parses the list; 551018 is ignored without a message, and any
                // other code goes to loadFailed with errInfo.
                if (551001 == respCode) {
                    // Each "column" element becomes a HotArea; a null result leaves the grid as it
                    // was.
                    hotAreaList = (List<HotArea>) XmlUtil.getXmlList(response, HotArea.class, "column");
                    if (hotAreaList != null) {
                        hotCityAdapter.setData(hotAreaList, selectedLocationTv);
                        hotCityAdapter.notifyDataSetChanged();
                    }
                } else if (551018 != respCode) {
                    loadFailed(errInfo);
                }
            }

            // Left empty, so a failure of this kind shows nothing to the user.
            @Override
            public void failured(String errorInfo) {
            }

            @Override
            public String method() {
                return "findHotArea";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Besides the key string, the parameter array holds three empty string arrays.
                return new Object[]{"shopMall208", new String[]{}, new String[]{}, new String[]{}};
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // The flags passed in are ignored; the base handler always gets false for both.
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    //请求推荐价格区间
    void requestRecommendPrize() {
        LogHelper.d("-------------请求推荐价格区间------");
        new HttpRequest(context) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    recomendPrizeRangeList = (List<PrizeRange>) XmlUtil.getXmlList(response, PrizeRange.class, "column");
                    // A null parse result is replaced by an empty list, so the fixed ranges below
                    // can still be added.
                    if (recomendPrizeRangeList == null) {
                        recomendPrizeRangeList = new ArrayList<PrizeRange>();
                    }
                    prizeRangeAdapter.setData(recomendPrizeRangeList, 3);
                    prizeRangeAdapter.notifyDataSetChanged();
                } else if (551018 != respCode) {
                    loadFailed(errInfo);
                }
                // These three ranges are added after any server ranges on every response, whatever
                // the code; they reach the grid because the adapter holds this same list object.
                recomendPrizeRangeList.add(new PrizeRange("0-99"));
                recomendPrizeRangeList.add(new PrizeRange("100-199"));
                recomendPrizeRangeList.add(new PrizeRange("200-399"));
            }

            @Override
            public void failured(String errorInfo) {
            }

            @Override
            public String method() {
                return "queryPriceRecord";
            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"shopMall1042", new String[]{}, new String[]{}, new String[]{}};
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }
        }.startRequestNoFastClick();
    }

    //请求推荐商品分类
    void requestRecommendGoodsType() {
        new HttpRequest(context) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // Any code other than 551001 is ignored here, unlike the other two requests, which
                // send it to loadFailed.
                if (551001 == respCode) {
                    allRecommendGoodsTypeList = (List<RecommendGoodsType>) XmlUtil.getXmlList(response, RecommendGoodsType.class, "column");
                    // An empty or null list hides the grid; a non-empty one opens it at once.
                    if (allRecommendGoodsTypeList == null || allRecommendGoodsTypeList.size() == 0) {
                        goodsTypeGv.setVisibility(View.GONE);
                    } else {
                        isUnfold = true;
                        setUnfoldState(isUnfold);
                    }
                }
            }

            @Override
            public void failured(String errorInfo) {
            }

            @Override
            public String method() {
                return "queryRecommendGoodsType";
            }

            @Override
            public Object[] getEncryptionParam() {
                return new Object[]{"shopMall1041", new String[]{}, new String[]{}, new String[]{}};
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

            // Returns false; the other two requests do not override this.
            @Override
            public boolean isRSAEncry() {
                return false;
            }
        }.startRequestNoFastClick();
    }

    /**
     * 热门城市或者推荐商品分类或推荐价格区间的适配器
     */
    class HotCityOrGoodsTypeOrPrizeRangeAdapter extends BaseAdapter {
        /**
         * Only the list matching the current mode is read; the other two stay unused.
         */
        List<HotArea> hotAreaList;
        TextView textTv;
        List<RecommendGoodsType> allRecommendGoodsTypeList;
        List<PrizeRange> recomendPrizeRangeList;
        private int type = 1;//表示选择的是热门城市,2表示推荐商品分类，3表示推荐的价格区间
        /**
         * The chosen item of the current list, or null when nothing is chosen; getItem returns
         * null, so callers use getSelectedTarget.
         */
        Object selectedObject = null;
        private Context context;
        /**
         * Holds at most one key, the selected position, because every tap clears the map before
         * putting; keying by position means a replaced list keeps the highlight on the same slot.
         */
        Map selctedMap;

        public HotCityOrGoodsTypeOrPrizeRangeAdapter(Context context) {
            this.context = context;
            selctedMap = new HashMap();
        }

        /**
         * Switches to area mode and keeps the TextView that mirrors the chosen area name.
         */
        void setData(List<HotArea> hotAreaList, TextView textTv) {
            type = 1;
            this.textTv = textTv;
            this.hotAreaList = hotAreaList;
            this.notifyDataSetChanged();
        }

        /**
         * Only 2 and 3 are handled; any other value changes nothing and does not refresh.
         */
        void setData(List<?> list, int t) {
            if (t == 2) {
                type = 2;
                allRecommendGoodsTypeList = (List<RecommendGoodsType>) list;
                this.notifyDataSetChanged();
            } else if (t == 3) {
                type = 3;
                recomendPrizeRangeList = (List<PrizeRange>) list;
                this.notifyDataSetChanged();
            }

        }

        public Object getSelectedTarget() {
            return selectedObject;
        }

        /**
         * Clears the highlight and the selection but leaves the mirrored TextView and the price
         * fields as they are.
         */
        void reset() {
            if (null != selctedMap) {
                selctedMap.clear();
            }
            selectedObject = null;
            this.notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            // The count comes from the list of the current mode, and a null list counts as 0
            // items.
            if (type == 1) {
                if (hotAreaList != null) {
                    return hotAreaList.size();
                } else {
                    return 0;
                }

            } else if (type == 2) {
                if (allRecommendGoodsTypeList != null) {
                    return allRecommendGoodsTypeList.size();
                } else {
                    return 0;
                }
            } else if (type == 3) {
                if (recomendPrizeRangeList != null) {
                    return recomendPrizeRangeList.size();
                } else {
                    return 0;
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Button t;
            // A recycled row is reused, and its button is looked up again in either case.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_pricesearch, null);
                t = (Button) convertView.findViewById(R.id.bt_hotprice);
            } else {
                t = (Button) convertView.findViewById(R.id.bt_hotprice);
            }
            if (type == 1) {
                if (hotAreaList != null) {
                    t.setText(hotAreaList.get(position).getAreaName());
                    final int index = position;
                    t.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the selected area again deselects it and shows "全部"; tapping
                            // another replaces the single selection and shows its name.
                            if (selctedMap.get(index) != null) {
                                selctedMap.clear();
                                selectedObject = null;
                                if (null != textTv) {
                                    textTv.setText("全部");
                                }
                            } else {
                                selctedMap.clear();
                                selctedMap.put(index, "");
                                selectedObject = hotAreaList.get(index);
                                if (null != textTv) {
                                    textTv.setText(hotAreaList.get(index).getAreaName());
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                    if (selctedMap.get(position) != null) {
                        t.setBackgroundResource(R.drawable.selected_bg);
                    } else {
                        t.setBackgroundResource(R.drawable.clear_history_bg);
                    }
                }
            } else if (type == 2) {
                if (allRecommendGoodsTypeList != null) {
                    t.setText(allRecommendGoodsTypeList.get(position).getGoodsCustomName());
                    final int index = position;
                    t.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the selected type again clears it, so confirm writes "@1001"
                            // for the goods type.
                            if (selctedMap.get(index) != null) {
                                selctedMap.clear();
                                selectedObject = null;
                            } else {
                                selctedMap.clear();
                                selctedMap.put(index, "");
                                selectedObject = allRecommendGoodsTypeList.get(index);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    if (selctedMap.get(position) != null) {
                        t.setBackgroundResource(R.drawable.selected_bg);
                    } else {
                        t.setBackgroundResource(R.drawable.clear_history_bg);
                    }
                }
            } else if (type == 3) {
                if (recomendPrizeRangeList != null) {
                    t.setText(recomendPrizeRangeList.get(position).getPrice());
                    // Each price must contain "-": "100-199" gives min "100" and max "199", while
                    // text without "-" makes array[1] throw ArrayIndexOutOfBoundsException.
                    String text = (String) t.getText();
                    String array[] = text.split("-");
                    final String min = array[0];
                    final String max = array[1];
                    final int index = position;
                    t.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deselecting clears both fields so confirm sees no price; selecting
                            // fills them from this range.
                            if (selctedMap.get(index) != null) {
                                selctedMap.clear();
                                selectedObject = null;
                                inputMinPrizeEt.setText("");
                                inputMaxPrizeEt.setText("");
                            } else {
                                selctedMap.clear();
                                selctedMap.put(index, "");
                                selectedObject = recomendPrizeRangeList.get(index);
                                inputMinPrizeEt.setText(min);
                                inputMaxPrizeEt.setText(max);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    // Highlight comes only from selctedMap, so every rebind after
                    // notifyDataSetChanged redraws the single selection.
                    if (selctedMap.get(position) != null) {
                        t.setBackgroundResource(R.drawable.selected_bg);
                    } else {
                        t.setBackgroundResource(R.drawable.clear_history_bg);
                    }
                }
            }
            return convertView;
        }
    }
}
