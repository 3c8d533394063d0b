/*
 * Shows the values of one filter attribute, chosen by index, as a two-column grid under a given
 * view. showFilterDialog merges the manager's saved selections with the presenter's priority
 * filter list and picks the entry at filterIndex. Tapping a value toggles its isChoose between
 * "1001" and "1002". Confirm saves the adapter's data under that attribute's goodsAttribute in
 * SearchListFilterManager. Reset sets every value back to "1002". Confirm, the back key, cancel
 * and a tap on the bottom background all hide the dialog through DialogManager. setPresenter must
 * come before showFilterDialog.
 */
package com.telsaren.TddPay.view.dialog.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.search.SearchListActivity;
import com.telsaren.TddPay.activity.shop.search.SearchListFilterManager;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.search.SearchListPriorityAdapter;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsTypeModel;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsValueMode;
import com.telsaren.TddPay.presenter.shop.search.SearchListPresenter;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

/**
 * 搜索页面的 筛选条件
 */
public class SearchListPriorityFilterDialog extends BaseDialog {

    /**
     * Stored in initData; getStatusBarHeight, the adapter and hidden() all read it.
     */
    private Context context;

    private RecyclerView rv_search_list_priority_filter;
    private TextView tv_search_list_priority_reset;// 重置
    private TextView tv_search_list_priority_sure;// 确定
    private View v_search_list_priority_bottom_bg;

    private SearchListPresenter presenter;


    private SearchListPriorityAdapter adapter;// 界面适配器
    private List<SearchGoodsTypeModel> priorityFilterList;// 所有优先级的筛选条件 集合
    /**
     * The attribute being edited. reset and the item listener change its value list directly, so
     * the adapter's rows are the same objects.
     */
    private SearchGoodsTypeModel priorityFilter;// 当前优先级筛选条件
    private String goodsAttribute;// 商品标签
    private boolean isClickConfirm;
    private View dialogView;
    /**
     * Index into priorityFilterList; it must be within that list's size or get() throws.
     */
    private int filterIndex;// 筛选条件索引

    public SearchListPriorityFilterDialog(Activity activity) {
        super(activity, R.style.DialogPriorityFilter);
    }

    @Override
    protected void initData(Context context) {
        this.context = context;
    }

    @Override
    protected void initUI(Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_search_list_priority_filter, null);
        setContentView(dialogView); // 加载布局

        rv_search_list_priority_filter = (RecyclerView) dialogView.findViewById(R.id.rv_search_list_priority_filter);
        tv_search_list_priority_reset = (TextView) dialogView.findViewById(R.id.tv_search_list_priority_reset);
        tv_search_list_priority_sure = (TextView) dialogView.findViewById(R.id.tv_search_list_priority_sure);
        v_search_list_priority_bottom_bg = dialogView.findViewById(R.id.v_search_list_priority_bottom_bg);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {

        // The item listener can only be attached once an adapter exists. showFilterDialog
        // therefore calls this method again after building one.
        if (adapter != null) {
            adapter.setOnItemClickListener(new SearchListPriorityItemClickListener());// 点击item
        }

        tv_search_list_priority_reset.setOnClickListener(new ViewClickListener());
        tv_search_list_priority_sure.setOnClickListener(new ViewClickListener());
        v_search_list_priority_bottom_bg.setOnClickListener(new ViewClickListener());

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键 关闭dialog
                    hidden();
                }
                // Returning false leaves the back key unconsumed, so the dialog's default back
                // handling still runs after hidden().
                return false;
            }
        });


        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hidden();
            }
        });

    }


    /**
     * 展示dialog
     * @param lastView 显示位置 在上一个view的下方
     * @param filterIndex 第几个筛选条件
     */
    public void showFilterDialog(View lastView, int filterIndex) {
        this.filterIndex = filterIndex;// 筛选条件索引

        // 取出所有筛选条件
        List<SearchGoodsTypeModel> selectFilterList = SearchListFilterManager.getInstance().getSelectFilterList();
        // The merge puts the saved selections into the presenter's list, so a value confirmed
        // earlier shows as chosen when the dialog reopens.
        priorityFilterList = SearchListFilterManager.getInstance().getAllFilterList(selectFilterList, presenter.getPriorityFilterList());
        priorityFilter = priorityFilterList.get(this.filterIndex);// 当前位置的筛选条件
        goodsAttribute = priorityFilter.goodsAttribute;// 商品标签

        // The adapter is replaced only when this attribute has values. Otherwise it is cleared.
        if (priorityFilter.valueList != null && !CheckUtil.isEmpty(priorityFilter.valueList.searchGoodsValueModeList)) {
            adapter = new SearchListPriorityAdapter(context);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            rv_search_list_priority_filter.setLayoutManager(layoutManager);
            rv_search_list_priority_filter.setAdapter(adapter);
            adapter.set(priorityFilter.valueList.searchGoodsValueModeList);
        } else {
            // With no adapter, sure() saves nothing and initListener attaches no item listener,
            // while the old grid is cleared.
            adapter = null;
            rv_search_list_priority_filter.setAdapter(null);
        }

        int[] location = new int[2];
        // 获取View 在整个屏幕中的位置
        lastView.getLocationOnScreen(location);

        // 以下 是改变 dialog显示位置
        int lastViewY = location[1];// lastViewY 为 lastView在整个屏幕中位置
        int statusBarHeight = getStatusBarHeight();// 状态栏高度

        int lastViewHeight = lastView.getHeight();// lastView的高度
        int screenHeight = ScreenUtil.getScreenHeight(activity);// 屏幕的高度
        // Same sizing as the full filter panel: the screen height minus the bottom edge of
        // lastView, for example 1920 - (300 + 100) = 1520.
        int popupWindowHeight = screenHeight - (lastViewY + lastViewHeight);// dialog的高度

        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);// 需要去掉padding值 不然强制去掉不了

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度 父view的宽度
        lp.height = popupWindowHeight;// 高度

        // The extra -1 lifts the dialog one pixel, so with y 300, a 60 px status bar and a height
        // of 100 it sits at 339 and overlaps lastView's bottom edge.
        lp.y = lastViewY - statusBarHeight + lastViewHeight - 1;// 弹窗的y坐标 lastView y坐标 - 状态栏高度 + lastView的高度

        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);// Gravity.TOP | Gravity.LEFT 这个值得位置跟 lp.y 有关

        dialogWindow.setAttributes(lp);

        showOnly();

        initListener(context);
    }

    /**
     * 确定
     */
    private void sure() {
        // The flag is set before hiding, so it is already true while the dialog goes away, even
        // when there is no adapter to save.
        isClickConfirm = true;
        if (adapter != null) {
            // Saves all values in the adapter's data set, chosen or not, under the current
            // attribute key.
            SearchListFilterManager.getInstance().saveSelectFilter(goodsAttribute, adapter.getDataSet());
        }
        hidden();// 隐藏界面
    }

    /**
     * 重置
     */
    private void reset() {
        // Returns early when showFilterDialog has not run or the attribute has no value list.
        if (priorityFilter == null || priorityFilter.valueList == null) {
            return;
        }

        // 有valueList才需要重置
        if (!CheckUtil.isEmpty(priorityFilter.valueList.searchGoodsValueModeList)) {
            for (SearchGoodsValueMode filter : priorityFilter.valueList.searchGoodsValueModeList) {
                // The values are changed in place, so the grid only needs a notify to redraw them
                // unselected.
                filter.isChoose = "1002";
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * adapter 接口
     */
    class SearchListPriorityItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<SearchGoodsValueMode> {

        @Override
        public void onItemClick(View view, SearchGoodsValueMode searchGoodsValueMode, int position) {
            String isChoose = searchGoodsValueMode.isChoose;
            // Only "1001" and "1002" toggle; any other isChoose value is left as it is.
            if (TextUtils.equals("1001", isChoose)) {
                searchGoodsValueMode.isChoose = "1002";
            } else if ("1002".equals(isChoose)) {
                searchGoodsValueMode.isChoose = "1001";
            }

            // Writes the toggled object back at the tapped position of the current attribute's
            // list.
            priorityFilter.valueList.searchGoodsValueModeList.set(position, searchGoodsValueMode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏dialog
     */
    public void hidden() {
        if (context instanceof SearchListActivity) {
            SearchListActivity searchListActivity = (SearchListActivity) context;
            // Does nothing unless the context is a SearchListActivity, since hiding is routed
            // through that activity's DialogManager.
            DialogManager.dismiss(searchListActivity);// 在分发器中 隐藏弹窗 这样隐藏 位置正常
        }
    }

    /**
     * 点击事件
     */
    class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (v == tv_search_list_priority_reset) {// 重置
                reset();
            } else if (v == tv_search_list_priority_sure) {// 确定
                sure();
            } else if (v == v_search_list_priority_bottom_bg) {
                hidden();
            }
        }
    }


    public SearchListPresenter getPresenter() {
        return presenter;
    }

    public SearchListPriorityFilterDialog setPresenter(SearchListPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    /*
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = -1;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public boolean isClickConfirm() {
        return isClickConfirm;
    }

    public void setClickConfirm(boolean clickConfirm) {
        isClickConfirm = clickConfirm;
    }

}
