/*
 * Search entry screen where the user picks a search type, types a keyword, taps a hot word or taps
 * a history entry, then opens SearchListActivity for the results. AppSearchPresenter holds the
 * search state (type code, keyword, member number, logo). It calls back into this activity through
 * showSearchKeyWordTip, showHotWordList and showRecentSearchList. Every path that starts a search
 * does the same three things in order: it saves the keyword to history, sets it on the presenter,
 * and builds the intent with genIntent from the presenter's state. A child result code of 1001
 * closes this screen as well.
 */
package com.telsaren.TddPay.activity.shop.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.search.AppSearchRencentListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.RecentSearch;
import com.telsaren.TddPay.constant.SearchIntentConstant;
import com.telsaren.TddPay.iview.shop.search.IAppSearchView;
import com.telsaren.TddPay.mobile.bean.xml.response.HotSearchWords;
import com.telsaren.TddPay.presenter.shop.search.AppSearchPresenter;
import com.telsaren.TddPay.util.SoftKeyboardUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.FlowLayout;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 商家搜索页面 -->搜索商品/实体店
 */
public class AppSearchActivity extends BaseActivity implements IAppSearchView {

    public static final String PAGE_CODE = "1016";

    /**
     * 搜索入口
     */
    private RelativeLayout rl_app_search;
    /**
     * 搜索类型
     */
    private TextView tv_app_search_type;
    /**
     * 搜索提示文字
     */
    private EditText et_app_search_keyword;
    /**
     * 退出搜索
     */
    private TextView tv_app_search_cancle;
    /**
     * 清空输入框
     */
    private ImageView iv_app_search_clear;
    /**
     * 搜索类型选择框,包含搜索商品/搜索店铺/搜索专区
     */
    private PopupWindow popupWindow;
    //搜索商品
    private TextView tv_app_search_product;
    //搜索店铺
    private TextView tv_app_search_shop;
    //搜索专区
    private TextView tv_app_search_prefecture;

    //热词搜索整体外层布局
    private RelativeLayout rl_app_search_hot_word;
    //热词搜索整体内层布局
    private FlowLayout fl_app_search_hot_word_list;
    //搜索历史列表
    private RecyclerView rv_app_search_history_list;
    /**
     * Created lazily on the first showRecentSearchList call and reused afterwards; later calls
     * only swap its data.
     */
    private AppSearchRencentListAdapter adapter;
    private LayoutInflater mInflater;

    /**
     * Rebuilt by genIntent before every navigation, so it always carries the presenter state from
     * the moment of that search.
     */
    private Intent intent;

    /**
     * Holds the search type, keyword, member number and logo that every search path reads back
     * through genIntent.
     */
    private AppSearchPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        // The presenter is created here because initUI calls it straight away for the hint, hot
        // words and history.
        presenter = new AppSearchPresenter(this, this);
        regPresenter(presenter);
        // Missing extras come back as null from getStringExtra, and null is then stored in the
        // presenter as is.
        String searchKeyWord = intent.getStringExtra("keyword");
        String logo = intent.getStringExtra("logo");
        String memberNo = intent.getStringExtra("memberNo");

        presenter.setSearchKeyWord(searchKeyWord);
        presenter.setLogo(logo);
        presenter.setMemberNo(memberNo);

    }

    @Override
    protected void initUI() {
        super.initUI();

        setContentView(R.layout.activity_app_search);

        rl_app_search = (RelativeLayout) findViewById(R.id.rl_app_search);
        tv_app_search_type = (TextView) findViewById(R.id.tv_app_search_type);
        et_app_search_keyword = (EditText) findViewById(R.id.et_app_search_keyword);

        iv_app_search_clear = (ImageView) findViewById(R.id.iv_app_search_clear);
        tv_app_search_cancle = (TextView) findViewById(R.id.tv_app_search_cancle);

        fl_app_search_hot_word_list = (FlowLayout) findViewById(R.id.fl_app_search_hot_word_list);
        rl_app_search_hot_word = (RelativeLayout) findViewById(R.id.rl_app_search_hot_word);
        rv_app_search_history_list = (RecyclerView) findViewById(R.id.rv_app_search_history_list);
        mInflater = LayoutInflater.from(this);

        // The hint comes from the presenter's state, which initData has already filled from the
        // incoming keyword.
        presenter.setSearchKeyWordTip();        // 设置搜索栏浅色显示提示文字
        SoftKeyboardUtil.showSoftKeyboard(this, et_app_search_keyword);// 弹出软键盘
        presenter.deserializeReturnHotWordsNew();
        presenter.requestReturnHotWordsNew();
        presenter.getRecentSearchList();//加载历史搜索
        // The three type TextViews exist only after this call, so initListener, which sets their
        // click listeners, must run after initUI.
        initSelectSearchPopup();//初始化选择查询类型

    }

    @Override
    protected void initListener() {
        super.initListener();
        et_app_search_keyword.addTextChangedListener(new SearchTextChangedListener());
        et_app_search_keyword.setOnKeyListener(new SearchKeyListener());

        // All six views share this activity's onClick, which tells them apart by comparing view
        // references.
        tv_app_search_product.setOnClickListener(this);
        tv_app_search_type.setOnClickListener(this);
        tv_app_search_shop.setOnClickListener(this);
        tv_app_search_prefecture.setOnClickListener(this);

        tv_app_search_cancle.setOnClickListener(this);
        iv_app_search_clear.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //退出
        if (v == tv_app_search_cancle) {
            finish();
        }
        //选择搜索类型
        else if (v == tv_app_search_type) {
            // The type label toggles the popup, which opens just below the whole search bar.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(rl_app_search);
            }
        }
        //搜索商品
        else if (v == tv_app_search_product) {
            // Each type option clears the input, sets the type code, updates the label and hint,
            // reloads history for that type and closes the popup. Only the product type "1001"
            // shows the hot word area; shop and area searches hide it.
            rl_app_search_hot_word.setVisibility(View.VISIBLE);
            et_app_search_keyword.setText("");
            presenter.setSearchType("1001");
            tv_app_search_type.setText(ApplicationContext.getString(R.string.shop_browse_search_value_product));
            presenter.setSearchKeyWordTip();
            presenter.getRecentSearchList();//加载历史搜索
            popupWindow.dismiss();
        }
        //搜索店铺
        else if (v == tv_app_search_shop) {
            rl_app_search_hot_word.setVisibility(View.GONE);
            et_app_search_keyword.setText("");
            presenter.setSearchType("1002");
            tv_app_search_type.setText(ApplicationContext.getString(R.string.shop_browse_search_value_shop));
            presenter.setSearchKeyWordTip();
            presenter.getRecentSearchList();//加载历史搜索
            popupWindow.dismiss();
        }
        //搜索专区
        else if (v == tv_app_search_prefecture) {
            rl_app_search_hot_word.setVisibility(View.GONE);
            et_app_search_keyword.setText("");
            presenter.setSearchType("1003");
            tv_app_search_type.setText(ApplicationContext.getString(R.string.shop_browse_search_value_prefecture));
            presenter.setSearchKeyWordTip();
            presenter.getRecentSearchList();//加载历史搜索
            popupWindow.dismiss();
        }
        //清空搜索栏
        else if (v == iv_app_search_clear) {
            et_app_search_keyword.setText("");
        }

    }

    @Override
    public void showSearchKeyWordTip(String searchKeyWord) {
        et_app_search_keyword.setHint(searchKeyWord);
    }

    @Override
    public void showHotWordList(List<HotSearchWords> hotSearchWordsList) {
        // Hot words are only drawn while the type is "1001"; for any other type the call does
        // nothing, and the area keeps the visibility onClick gave it.
        if (TextUtils.equals(presenter.getSearchType(), "1001")) {
            if (hotSearchWordsList != null && hotSearchWordsList.size() > 0) {
                rl_app_search_hot_word.setVisibility(View.VISIBLE);
                // Old word views are removed first, so a list delivered a second time does not
                // show each word twice.
                fl_app_search_hot_word_list.removeAllViews();
                HotSearchWords hotWordInfo = null;
                for (int i = 0; i < hotSearchWordsList.size(); i++) {
                    hotWordInfo = hotSearchWordsList.get(i);
                    // Null entries are skipped, so the number of labels can be less than the list
                    // size.
                    if (hotWordInfo != null) {
                        // Passing the parent with attachToRoot false sizes the label for the
                        // FlowLayout without attaching it; addView below attaches it.
                        TextView hotWordView = (TextView) mInflater.inflate(R.layout.search_label_tv, fl_app_search_hot_word_list, false);
                        String hotWord = hotWordInfo.hotSearchWord;
                        hotWordView.setText(hotWord);
                        hotWordView.setOnClickListener(new HotWordTextOnClickListener(hotWord));
                        fl_app_search_hot_word_list.addView(hotWordView);
                    }
                }

            } else {
                rl_app_search_hot_word.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRecentSearchList(List<RecentSearch> recentSearchList) {
        if (adapter == null) {
            adapter = new AppSearchRencentListAdapter(this, presenter);
            rv_app_search_history_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rv_app_search_history_list.setAdapter(adapter);
        }
        if (recentSearchList != null && recentSearchList.size() > 0) {
            rv_app_search_history_list.setVisibility(View.VISIBLE);
            adapter.set(recentSearchList);
            // The click listener is set again on every non-empty delivery, each time replacing the
            // previous one.
            adapter.setOnItemClickListener(new HistoryListItemClickListener());
        } else {
            // A null or empty list only hides the RecyclerView; the adapter keeps its old rows.
            rv_app_search_history_list.setVisibility(View.GONE);
        }
    }

    // 该意图在历史搜索,点击热词 的 onClick()方法中调用
    private void genIntent() {
        // Callers must set the keyword (and, for history, the type) on the presenter before this
        // call, since the extras are read from it at this moment.
        intent = new Intent();
        intent.putExtra("searchType", presenter.getSearchType());
        intent.putExtra("keyword", presenter.getSearchKeyWord());
        intent.putExtra("memberNo", presenter.getMemberNo());
        intent.putExtra("logo", presenter.getLogo());
    }

    // 搜索输入框文本监听器
    class SearchTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is visible only while the field holds at least one character,
            // spaces included.
            String searchKeyWord = s.toString();
            if (TextUtils.isEmpty(searchKeyWord)) {
                iv_app_search_clear.setVisibility(View.GONE);
            } else {
                iv_app_search_clear.setVisibility(View.VISIBLE);
            }
        }
    }

    // 搜索栏确认按钮监听器
    class SearchKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the Enter key-down is handled. The key-up and every other key return false, so
            // the EditText keeps its default handling.
            if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                String searchType = presenter.getSearchType();
                String searchKeyWord = "";
                String strSearchKeyword = et_app_search_keyword.getText().toString();
                String searchHintWord = "";
                // getHint can be null, so it is read as an empty string in that case.
                if (et_app_search_keyword.getHint() == null) {
                    searchHintWord = "";
                } else {
                    searchHintWord = et_app_search_keyword.getHint().toString();
                }
                //商品搜索
                if (TextUtils.equals(searchType, "1001")) {
                    // Product search uses the trimmed typed text, and falls back to the trimmed
                    // hint when the field is empty. For example, an empty field with hint "shoes"
                    // searches "shoes", while "   " trims to an empty string and is rejected
                    // below.
                    if (!TextUtils.isEmpty(strSearchKeyword)) {
                        searchKeyWord = strSearchKeyword.trim();
                    } else if (!TextUtils.isEmpty(searchHintWord)) {
                        searchKeyWord = searchHintWord.trim();
                    }
                    // The default tip text also counts as empty, so a hint that is only the
                    // generic prompt is never searched. On rejection the keyboard is hidden and
                    // the key is not consumed.
                    if (TextUtils.isEmpty(searchKeyWord) || TextUtils.equals(ApplicationContext.getString(R.string.shop_browse_search_tip), searchKeyWord)) {
                        ToastUtil.show(ApplicationContext.getString(R.string.shop_browse_search_input_empty));
                        // 隐藏软键盘
                        hideSoftKeyboard();
                        return false;
                    }
                    // The keyword is saved before genIntent so the intent carries this exact
                    // keyword.
                    presenter.saveSearchKeyWord(searchKeyWord);
                    presenter.setSearchKeyWord(searchKeyWord);
                    genIntent();
                    navigateForResult("com.telsaren.TddPay.activity.shop.search.SearchListActivity", intent, SearchIntentConstant.RequestCode.REQUEST_SEARCH_LIST);
                    return true;
                }

                //店铺和专区搜索
                else if (TextUtils.equals(searchType, "1002") || TextUtils.equals(searchType, "1003")) {
                    // Shop and area searches use the raw typed text, untrimmed and without a hint
                    // fallback, so a field of only spaces is accepted.
                    searchKeyWord = strSearchKeyword;
                    if (TextUtils.isEmpty(searchKeyWord)) {
                        ToastUtil.show(ApplicationContext.getString(R.string.shop_browse_search_input_empty));
                        hideSoftKeyboard();
                        return false;
                    }
                    presenter.saveSearchKeyWord(searchKeyWord);
                    presenter.setSearchKeyWord(searchKeyWord);
                    genIntent();
                    navigateForResult("com.telsaren.TddPay.activity.shop.search.SearchListActivity", intent, SearchIntentConstant.RequestCode.REQUEST_SEARCH_LIST);
                    return true;
                }

            }
            // Any type other than the three codes falls through here without searching.
            return false;
        }
    }

    // 搜索历史列表的ItemClick监听器
    class HistoryListItemClickListener implements AppSearchRencentListAdapter.OnItemClickListener<RecentSearch> {

        @Override
        public void onItemClick(View root, RecentSearch data, int position) {
            // Saved entries have the form keyword(type). For example, "red shoes(1001)" gives
            // keyword "red shoes" and type "1001". Using lastIndexOf lets the keyword itself
            // contain brackets: "a(b)(1002)" gives "a(b)" and "1002". An entry needs a "("
            // followed by a later ")", or substring throws StringIndexOutOfBoundsException.
            String search_kerwords = data.getSearch_kerwords();
            String searchKeyWord = search_kerwords.substring(0, search_kerwords.lastIndexOf("("));
            String searchType = search_kerwords.substring(search_kerwords.lastIndexOf("(") + 1, search_kerwords.lastIndexOf(")"));
            // The saved type replaces the current one, so the search runs in the type it was
            // stored under, even if the popup shows another type.
            presenter.setSearchType(searchType);
            presenter.saveSearchKeyWord(searchKeyWord);
            presenter.setSearchKeyWord(searchKeyWord);
            genIntent();
            navigateForResult("com.telsaren.TddPay.activity.shop.search.SearchListActivity", intent, SearchIntentConstant.RequestCode.REQUEST_SEARCH_LIST);
        }
    }

    // 热词监听器
    class HotWordTextOnClickListener implements View.OnClickListener {

        private String hotWord;

        public HotWordTextOnClickListener(String hotSearchWord) {
            this.hotWord = hotSearchWord;
        }

        @Override
        public void onClick(View v) {
            // The hot word is searched as it is, with no trimming or empty check, in the
            // presenter's current type.
            presenter.saveSearchKeyWord(hotWord);
            presenter.setSearchKeyWord(hotWord);
            genIntent();
            navigateForResult("com.telsaren.TddPay.activity.shop.search.SearchListActivity", intent, SearchIntentConstant.RequestCode.REQUEST_SEARCH_LIST);
        }
    }

    private void hideSoftKeyboard() {
        // The focused view's window token is needed; with nothing focused, the keyboard is left as
        // it is.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 初始化搜索条件选择框
     */
    private void initSelectSearchPopup() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_app_search_select_search_type, null);
        tv_app_search_product = (TextView) contentView.findViewById(R.id.tv_app_search_product);
        tv_app_search_shop = (TextView) contentView.findViewById(R.id.tv_app_search_shop);
        tv_app_search_prefecture = (TextView) contentView.findViewById(R.id.tv_app_search_prefecture);
        // The last argument makes the popup focusable when shown, so it receives touches and key
        // presses first.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable has to be set for setOutsideTouchable to let a touch outside
        // dismiss the popup on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 接收到数据,以后才会给你关闭
        if (resultCode == 1001) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
