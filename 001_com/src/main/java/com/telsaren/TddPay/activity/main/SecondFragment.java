/*
 * Shopping-cart screen as a fragment. It loads the cart from the server page by page, hands the
 * result to NewShoppingCartListAdapter, and lets the user select, delete or check out goods.
 * onResume, which onHiddenChanged also calls, resets to page 1 and calls requestShoppingCartInfo.
 * Its callback rebuilds cartShopInfoBeanList through ShopCartBiz and shows either the list or an
 * empty view filled by guessYouLike. The bottom button branches on editState: in edit mode
 * shopCartStr builds the #-joined ids that deleteGoods sends; otherwise the selection goes through
 * grouping and limit dialogs, and shopCartStr feeds the extras that intoConfirmGoodsinfoActivity
 * passes to checkout.
 */
package com.telsaren.TddPay.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseFragment;
import com.telsaren.TddPay.activity.total.myaccount.attention.AttentionListActivity;
import com.telsaren.TddPay.activity.trader.salespromotion.services.ShopCartBiz;
import com.telsaren.TddPay.adapter.GoodsListsAdapter;
import com.telsaren.TddPay.adapter.NewShoppingCartListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.DialogItemBean;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.bean.NewShopColumn;
import com.telsaren.TddPay.bean.NewShoppingcartListInfo;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.NewShopCartListSax;
import com.telsaren.TddPay.util.CartClearDialog;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PromotionFAB;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SecondFragment extends BaseFragment implements View.OnClickListener {
    private final String   TAG = this.getClass().getName();
    private Context        mContext;
    private ImageView iv_back;                //返回箭头
    private TextView bt_right;                //编辑或完成

    private PullToRefreshListView      mListView;
    private NewShoppingCartListAdapter mAdapter;
    private GoodsListsAdapter          goodsListsAdapter;
    private LinearLayout mListLayout;

    private ImageView mSelectAllImg;            //全选 反选的图标
    private TextView  mMoneyAllNumTv;            //总共的钱是
    private Button    mSumMoneyBtn;                //结算的按钮


    public final static int SHOP_SELECT_ALL   = 1;
    public final static int SHOP_UN_SELECT_ALL = 2;
    /**
     * selectAllState mirrors the select-all icon. updateUI sets it whenever it redraws the icon,
     * and a tap on select_all_img applies the opposite state, so the next tap inverts what is
     * displayed.
     */
    private              int selectAllState = SHOP_SELECT_ALL;

    public final static int UN_EDIT = 1;
    public final static int EDIT    = 2;
    /**
     * editState decides what bt_right and mSumMoneyBtn mean: UN_EDIT shows the edit and checkout
     * labels, EDIT shows complete and delete. It is also passed as a flag into
     * getCartShopInfoList, so rows rebuilt after a reload keep the current mode.
     */
    private             int editState      = UN_EDIT;

    private NewShoppingcartListInfo         mShoppingcartListInfo;
    private RelativeLayout                  mShopcartBottomLayout;
    /**
     * pageNum is the next page to request. onResume and the post-delete reload reset it to 1, and
     * the pull-up listener increments it. pageSize 50 is both sent to the server and used as the
     * threshold that marks the last page.
     */
    private int                             pageNum  = 1;
    private int                             pageSize = 50;
    /**
     * Reusable buffers for shopCartStr, which empties them with setLength(0) on each call so ids
     * from an earlier selection are not carried into the next request.
     */
    StringBuffer cardIdStr      = new StringBuffer();
    StringBuffer gfpIdStr       = new StringBuffer();
    StringBuffer goodsIDStr     = new StringBuffer();
    StringBuffer orderidStr     = new StringBuffer();
    StringBuffer accessoryIdStr     = new StringBuffer();
    /**
     * Results of the last shopCartStr call: deleteGoods reads cardId and gfpId, and
     * intoConfirmGoodsinfoActivity reads accessoryId together with orderStr and goodsIdLists.
     */
    private String         accessoryId;
    private String         cardId;
    private String         gfpId;
    private String         goodsId;
    private GuessYouLikeInfo mGuessYouLikeInfo;
    private Button           goShoppingBtn;
    private Button           myAttentionBtn;
    private TextView         tvTotalMoney;
    private TextView         tvPromotionMoney;
    private Double           sumMoney;
    private List<DialogItemBean>     dialogItemList;
    /**
     * Latest selection across all shops, recomputed from cartShopInfoBeanList before each action.
     * deleteGoods reuses it on success to remove the same items from the local list.
     */
    private List<GoodsColumnInfo>    allShopSelectGoodsColumnInfoList;
    /** 海洗区的商品集合 */
    private List<GoodsColumnInfo>    seaClearGoodsList;
    /** 普通区的商品集合 */
    private List<GoodsColumnInfo>    normalGoodsList;
    /**
     * Row positions in the chooser dialog. They match the order in which initSunDialogItemList
     * adds its two items: sea-clear at index 0, normal at index 1.
     */
    public static final int UPDATE_SEA_GOODS          = 0;
    public static final int UPDATE_NORMAL_GOODS          = 1;
    private             TextView tvTip;
    private Double allShopNoPromotionTotalMoney;//所有店铺的应付总金额
    /** 所有店铺优惠总金额 */
    private Double allShopEnoughCoditiontMoney;

    /** 蒙层 */
    private View vDissmiss;
    private MyGridView       gridview;
    private LinearLayout     mNoDataView;
    private String         orderStr;
    public String         goodsIdLists="";

    /**
     * newShopColumnList accumulates the raw shop columns of every page loaded so far.
     * cartShopInfoBeanList is the adapter's data, rebuilt from all of those columns after each
     * successful response.
     */
    private List<NewShopColumn>   newShopColumnList   = new ArrayList<>();
    private List<CartShopInfoBean> cartShopInfoBeanList = new ArrayList<>();
    private ScrollView noDataScrollview;

    private PromotionFAB pfabLifeMainMenu;        //fab上拉浮动菜单

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is assigned before super.onCreateView runs, because initView reads it to build
        // the adapters and to compare the host activity's class.
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_shoppingcart, container, false);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        bt_right = (TextView) view.findViewById(R.id.bt_right);
        bt_right.setText(getString(R.string.edit));
        bt_right.setTextColor(getResources().getColor(R.color.a262626));
        bt_right.setPadding(10, 10, 20, 10);

        mListView = (PullToRefreshListView) view.findViewById(R.id.shopcart_list);
        mAdapter = new NewShoppingCartListAdapter(mContext, mListView, this);
        mListView.setAdapter(mAdapter);
        goodsListsAdapter = new GoodsListsAdapter(mContext);
        mSelectAllImg = (ImageView) view.findViewById(R.id.select_all_img);
        mMoneyAllNumTv = (TextView) view.findViewById(R.id.money_all_num_tv);
        mSumMoneyBtn = (Button) view.findViewById(R.id.sum_money_btn);
        mListLayout = (LinearLayout) view.findViewById(R.id.list_layout);
        mShopcartBottomLayout = (RelativeLayout) view.findViewById(R.id.shopcart_bottom_layout);
        mNoDataView = (LinearLayout) view.findViewById(R.id.no_data_view);
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        goShoppingBtn = (Button) view.findViewById(R.id.go_shopping_btn);
        myAttentionBtn = (Button) view.findViewById(R.id.my_attention_btn);
        tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
        tvPromotionMoney = (TextView) view.findViewById(R.id.tv_promotion_money);
        noDataScrollview = (ScrollView) view.findViewById(R.id.no_data_scrollview);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        vDissmiss = view.findViewById(R.id.v_dissmiss);
        //如果当前界面不是从首页跳转的，就让其显示返回按钮
        if ("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 初始化上方dialog中多种海淘商品按钮
     */
    private void initSunDialogItemList(int seaClearNum, int normalNum) {
        // Each row carries the item count of its group. The add order fixes the positions that
        // sumGoods compares against UPDATE_SEA_GOODS and UPDATE_NORMAL_GOODS.
        dialogItemList = new ArrayList<>();
        DialogItemBean item1 = new DialogItemBean(mContext.getResources().getString(R.string.txt_sea_wash_goods), seaClearNum, false);
        DialogItemBean item2 = new DialogItemBean(mContext.getResources().getString(R.string.txt_normal_goods), normalNum, false);
        dialogItemList.add(item1);
        dialogItemList.add(item2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the page is shown, it clears the list and hides every section, then reloads
        // from page 1. The sections become visible again in the request callback.
        newShopColumnList.clear();
        pageNum = 1;
        noDataScrollview.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mShopcartBottomLayout.setVisibility(View.GONE);
        // The loading dialog is shown only when a connection exists; offline, any open dialog is
        // dismissed. The request is issued in both cases.
        if (!ConnectionUtil.isConn(mContext)) {
            DialogUtil.dismissDialog();
        } else {
            DialogUtil.showLoadingDialogInLayout(mContext);
        }
        requestShoppingCartInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment through a transaction does not run its pause/resume
        // callbacks, so they are called here by hand. Showing the fragment again therefore reloads
        // the cart from page 1.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initListener() {
        mSelectAllImg.setOnClickListener(this);//全选
        mSumMoneyBtn.setOnClickListener(this);//点击结算按钮
        iv_back.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        goShoppingBtn.setOnClickListener(this);
        myAttentionBtn.setOnClickListener(this);
        //上拉加载更多数据
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-up requests the next page. Its response appends to newShopColumnList,
                // because only a page-1 response clears that list.
                pageNum++;
                requestShoppingCartInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.bt_right:
                if (mAdapter != null) {
                    // Leaving edit mode: ShopCartBiz returns every shop reset to non-edit, and the
                    // labels go back to edit and checkout.
                    if (editState == EDIT) {
                        //当前文字显示是完成的时候
                        bt_right.setText(getString(R.string.edit));
                        mSumMoneyBtn.setText(getString(R.string.sum_money_text));
                        cartShopInfoBeanList = ShopCartBiz.getInstance().setAllShopToUnEdit(cartShopInfoBeanList);
                        mAdapter.setData(cartShopInfoBeanList);
                        mAdapter.notifyDataSetChanged();
                        editState = UN_EDIT;
                    } else if (editState == UN_EDIT) {
                        //当前文字显示是编辑的时候
                        allShopSelectGoodsColumnInfoList = ShopCartBiz.getInstance().getAllShopSelectGoodsColumnInfoList(cartShopInfoBeanList);
                        if (allShopSelectGoodsColumnInfoList != null && allShopSelectGoodsColumnInfoList.size() == 0) {
                            if ("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())) {
                                ToastUtil.Show(getString(R.string.choose_shop), mContext);
                            } else {
                                ToastUtil.Show(getString(R.string.choose_shop), mContext);
                            }
                            break;
                        }else if (allShopSelectGoodsColumnInfoList != null && allShopSelectGoodsColumnInfoList.size() > 0) {
                            bt_right.setText(getString(R.string.complete));
                            mSumMoneyBtn.setText(getString(R.string.delete));
                            cartShopInfoBeanList = ShopCartBiz.getInstance().setAllShopToEdit(cartShopInfoBeanList);
                            mAdapter.setData(cartShopInfoBeanList);
                            mAdapter.notifyDataSetChanged();
                        }
                        editState = EDIT;
                    }
                }
                break;
            case R.id.select_all_img:
                // 全选和反全选操作
                if (mAdapter != null) {
                    if (selectAllState == SHOP_SELECT_ALL) {
                        // ShopCartBiz returns the updated list, which replaces
                        // cartShopInfoBeanList before it is handed to the adapter. The fragment
                        // and the adapter therefore hold the same list afterwards.
                        cartShopInfoBeanList = ShopCartBiz.getInstance().updateCartToUnSelectAll(cartShopInfoBeanList);
                        mAdapter.setData(cartShopInfoBeanList);
                        mAdapter.notifyDataSetChanged();
                        selectAllState = SHOP_UN_SELECT_ALL;
                    } else if(selectAllState==SHOP_UN_SELECT_ALL){
                        cartShopInfoBeanList = ShopCartBiz.getInstance().updateCartToSelectAll(cartShopInfoBeanList);
                        mAdapter.setData(cartShopInfoBeanList);
                        mAdapter.notifyDataSetChanged();
                        selectAllState = SHOP_SELECT_ALL;
                    }
                }
                break;
            case R.id.sum_money_btn:
                //编辑模式下为删除，非编辑模式下为结算
                if (mAdapter != null) {
                    //当前文字显示是完成的时候
                    if (editState == EDIT) {
                        // Delete path: shopCartStr must run before deleteGoods, because the delete
                        // request reads cardId and gfpId from the fields shopCartStr fills.
                        allShopSelectGoodsColumnInfoList = ShopCartBiz.getInstance().getAllShopSelectGoodsColumnInfoList(cartShopInfoBeanList);
                        if (allShopSelectGoodsColumnInfoList != null && allShopSelectGoodsColumnInfoList.size() > 0) {
                            shopCartStr(allShopSelectGoodsColumnInfoList);
                            deleteGoods();
                        } else {
                            if ("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())) {
                                ToastUtil.Show(getString(R.string.choose_shop), mContext);
                            } else {
                                ToastUtil.Show(getString(R.string.choose_shop), mContext);
                            }
                        }
                    } else if (editState == UN_EDIT) {
                        // 非编辑模式的结算
                        // 处理海淘商品弹框逻辑
                        allShopSelectGoodsColumnInfoList = ShopCartBiz.getInstance().getAllShopSelectGoodsColumnInfoList(cartShopInfoBeanList);
                        //将所有的海淘列表中的商品商品分到不同的集合里
                        seaClearGoodsList = ShopCartBiz.getInstance().getSeaClearGoodsList(allShopSelectGoodsColumnInfoList);

                        normalGoodsList = ShopCartBiz.getInstance().getNormalGoodsList(allShopSelectGoodsColumnInfoList);

                        if (seaClearGoodsList.size() > 0 && normalGoodsList.size() > 0) {
                            //同时存在海淘商品和普通商品
                            int seaClearNum = ShopCartBiz.getInstance().getGoodsByCount(seaClearGoodsList);
                            int normalNum = ShopCartBiz.getInstance().getGoodsByCount(normalGoodsList);

                            initSunDialogItemList(seaClearNum, normalNum);

                            showSunDialog();
                        } else {

                            // Reached when at most one group is non-empty. An empty selection only
                            // shows a toast.
                            if (allShopSelectGoodsColumnInfoList != null && allShopSelectGoodsColumnInfoList.size() == 0) {
                                if ("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())) {
                                    ToastUtil.Show(getString(R.string.choose_shop), mContext);
                                } else {
                                    ToastUtil.Show(getString(R.string.choose_shop), mContext);
                                }
                            }else if (allShopSelectGoodsColumnInfoList != null && allShopSelectGoodsColumnInfoList.size() > 0) {
                                // 只有一类商品
                                boolean isRestoration = ShopCartBiz.getInstance().isRestrictionNumMore(allShopSelectGoodsColumnInfoList);
                                if (isRestoration) {
                                    // 存在商品限购
                                    DialogUtil.showCartTipDialog(mContext, mContext.getResources().getString(R.string.txt_restriction_tip),
                                            new LeftOnClickListener(), mContext.getResources().getString(R.string.txt_left_btn), new RightOnClickListener(allShopSelectGoodsColumnInfoList), mContext.getResources().getString(R.string.txt_right_btn), false);
                                } else {
                                    // 不存在限购商品
                                    shopCartStr(allShopSelectGoodsColumnInfoList);
                                    intoConfirmGoodsinfoActivity();
                                }
                            }
                        }

                    }
                }
                break;
            case R.id.go_shopping_btn:
                /** 去逛逛 */
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.home.HomeActivity",null);
                startActivity(intent);
                break;
            case R.id.my_attention_btn:
                /** "我的关注" */
                Intent intent1 = new Intent(mContext, AttentionListActivity.class);
                intent1.putExtra("type", 0);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }


    /**
     * 跳转到结算页面
     */
    private void intoConfirmGoodsinfoActivity() {
        Intent intent = new Intent();
        // Reads orderStr, accessoryId and goodsIdLists as last set by shopCartStr, so each caller
        // runs shopCartStr on the chosen list just before this. The new Intent is passed to
        // IntentBuilder and replaced by the intent it returns.
        intent=IntentBuilder.setIntent(intent,FlavorSettings.getInstance().getFileDirectoryName(),
                "com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity", null);
        intent.putExtra("partitionOrder", orderStr);
        intent.putExtra("accessoryId", accessoryId);
        intent.putExtra("goodsIds",goodsIdLists);
        intent.putExtra("setIsWholesale", "1000");//不是批发
        startActivity(intent);

    }


    /**
     * 设置dialog数据
     */
    private void showSunDialog() {
        // The builder is final because the positive-button callback passes it to sumGoods, which
        // reads the selected row from it.
        final CartClearDialog.Builder builder = new CartClearDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.clear_goods_dialog_title));
        builder.setDialogItemList(dialogItemList);
        builder.setPositiveButton(mContext.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The chooser is dismissed first, so any limit dialog opened by sumGoods appears
                // on its own.
                sumGoods(builder);
            }
        });

        builder.setOnCloseClickListener(new CartClearDialog.Builder.OnCloseClickListener() {

            @Override
            public void closeDialog(View view, CartClearDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        builder.setCanceledOnTouchOutside(true);

    }

    /**
     * 判断最后点击结算的商品集合
     *
     * @param builder
     */
    private void sumGoods(final CartClearDialog.Builder builder) {
        // A selected position other than 0 or 1 matches neither branch, so nothing happens. Each
        // branch repeats the single-group path of onClick on the chosen list.
        int curentSelectPosition = builder.getCurentSelectPosition();
        // 判断当前选中
        if (curentSelectPosition == UPDATE_SEA_GOODS) {
            // 选择的是海淘
            boolean isRestoration = ShopCartBiz.getInstance().isRestrictionNumMore(seaClearGoodsList);
            if (isRestoration) {
                // 存在商品限购
                DialogUtil.showCartTipDialog(mContext, mContext.getResources().getString(R.string.txt_restriction_tip),
                        new LeftOnClickListener(), mContext.getResources().getString(R.string.txt_left_btn), new RightOnClickListener(seaClearGoodsList), mContext.getResources().getString(R.string.txt_right_btn), false);
            } else {
                // 不存在限购商品
                shopCartStr(seaClearGoodsList);

                intoConfirmGoodsinfoActivity();
            }
        } else if (curentSelectPosition == UPDATE_NORMAL_GOODS) {
            // 选择的是普通商品
            boolean isRestoration = ShopCartBiz.getInstance().isRestrictionNumMore(normalGoodsList);
            if (isRestoration) {
                // 存在商品限购
                DialogUtil.showCartTipDialog(mContext, mContext.getResources().getString(R.string.txt_restriction_tip),
                        new LeftOnClickListener(), mContext.getResources().getString(R.string.txt_left_btn), new RightOnClickListener(normalGoodsList), mContext.getResources().getString(R.string.txt_right_btn), false);
            } else {
                // 不存在限购商品
                shopCartStr(normalGoodsList);
                intoConfirmGoodsinfoActivity();
            }
        }
    }

    /**
     * 拼接所选商品的购物车ID、规格、订单等参数
     *
     * @param normalGoodsList
     */
    public void shopCartStr(List<GoodsColumnInfo> normalGoodsList) {
        // The buffers and goodsIdLists are emptied first, so the output covers only this list. For
        // a null or empty list they stay empty, while cardId, gfpId, goodsId, orderStr and
        // accessoryId keep their previous values.
        cardIdStr.setLength(0);
        gfpIdStr.setLength(0);
        goodsIDStr.setLength(0);
        orderidStr.setLength(0);
        accessoryIdStr.setLength(0);
        goodsIdLists = "";
        if (normalGoodsList != null && normalGoodsList.size() > 0) {
            // Example with two lines, goodsId 11 (hvOne 2, hvTwo 3, byCount 1) and 12 (5, 6, 2).
            // orderStr becomes "11@2@3@1#12@5@6@2#", goodsId "11#12#" and goodsIdLists "11,12,".
            // Every string keeps its trailing separator.
            for (GoodsColumnInfo goodsColumnInfo : normalGoodsList) {
                //保存购物车中的ID
                cardId = cardIdStr.append(goodsColumnInfo.getCartId() + "#").toString();
                //保存gfpID
                gfpId = gfpIdStr.append(goodsColumnInfo.getGfpID() + "#").toString();
                //保存物品的ID
                goodsId = goodsIDStr.append(goodsColumnInfo.getGoodsId() + "#").toString();
                goodsIdLists+=goodsColumnInfo.getGoodsId()+",";
                //保存物品的信息
                orderStr = orderidStr.append(
                        goodsColumnInfo.getGoodsId() + "@" + goodsColumnInfo.getHvOne() + "@" + goodsColumnInfo.getHvTwo() + "@" + goodsColumnInfo.getByCount() + "#")
                        .toString();    //组装  GoodsId+一级规格ID+二级规格ID+购买数量


                // accessoryId is reassigned for each item. An item with an accessory sets it to
                // the #-joined accessories collected so far; an item without one sets it to "0".
                // The last item therefore decides the final value.
                if (!TextUtils.isEmpty(goodsColumnInfo.getAccessoryId())) {
                    // 存在附件时拼接附件编号，用#隔开
                    accessoryId = accessoryIdStr.append(goodsColumnInfo.getAccessoryId() + "#").toString();
                }else{
                    accessoryId="0";
                }
            }
        }
    }


    /**
     * 获取已加入购物车的商品列表
     */
    public void requestShoppingCartInfo() {
        // startRequestNoFastClick sends the call named by method(). getEncryptionParam supplies
        // the page parameters, reading pageNum and pageSize when it runs.
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // The loading dialog opened by onResume is closed before the response code is
                // examined.
                DialogUtil.dismissDialog();
                //551001 为请求成功

                if (respCode == 551001) {
                    // On success the list, its layout, the bottom bar and the edit button are
                    // shown again, undoing the hiding done in onResume.
                    mListView.setVisibility(View.VISIBLE);
                    noDataScrollview.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    mListLayout.setVisibility(View.VISIBLE);
                    mShopcartBottomLayout.setVisibility(View.VISIBLE);
                    bt_right.setVisibility(View.VISIBLE);

                    // mShoppingcartListInfo is reused: getEncryptionParam filled it as the request
                    // bean, and here the parsed response replaces it.
                    mShoppingcartListInfo = new NewShopCartListSax().parseXML(response);
                    //给当前的临时对象赋值
                    if (mShoppingcartListInfo != null) {
                        // Only page 1 clears the accumulated columns; later pages append to them.
                        if (pageNum == 1) {
                            newShopColumnList.clear();
                        }
                        newShopColumnList.addAll(mShoppingcartListInfo.getNewShopCoumn());
                        // cartShopInfoBeanList is rebuilt from all accumulated columns, not just
                        // this page. The edit flag passed in matches editState, so the rebuilt
                        // rows keep the current mode.
                        if (newShopColumnList != null && newShopColumnList.size() > 0) {

                            cartShopInfoBeanList.clear();//重新来过
                            if (editState == EDIT) {
                                //处于编辑模式中的时候
                                cartShopInfoBeanList = ShopCartBiz.getInstance().getCartShopInfoList(newShopColumnList, cartShopInfoBeanList, true);
                            } else if (editState == UN_EDIT) {
                                //不处于编辑模式中
                                cartShopInfoBeanList = ShopCartBiz.getInstance().getCartShopInfoList(newShopColumnList, cartShopInfoBeanList, false);
                            }
                        }
                        //给 Adapter 赋值
                        mAdapter.setData(cartShopInfoBeanList);
                        mAdapter.notifyDataSetChanged();

                        // Fewer shop columns than pageSize marks the last page, and the footer
                        // text then depends on the total goods across shops. Example: shops with 3
                        // and 2 goods give 5 ≥ 4, so "没有更多的数据" is shown; one shop with 3 goods
                        // gets an empty footer. Otherwise paging stays open.
                        if (newShopColumnList.size() < pageSize) {
                            int shopGoodsSize = 0;
                            for (int j = 0; j < newShopColumnList.size(); j++) {
                                NewShopColumn newShopColumn = newShopColumnList.get(j);
                                if (newShopColumn != null && newShopColumn.getGoodsColumn() != null) {
                                    //累计各店铺的商品数
                                    shopGoodsSize += newShopColumn.getGoodsColumn().size();
                                }
                            }
                            /**
                             * 此时当前显示的数据不足，进行刷新
                             * 如果需要上拉分页，最少需要有4个能分页
                             */
                            if (shopGoodsSize >= 4) {
                                mListView.onRefreshComplete("没有更多的数据", true);
                            } else {
                                mListView.onRefreshComplete("", true);
                            }

                        } else {
                            mListView.onRefreshComplete("上拉加载更多", false);
                        }

                    }
                } else if (respCode == 551018) {
                    //未搜索到任何数据
                    if (newShopColumnList.size() != 0) {
                        int shopGoodsSize = 0;
                        for (int j = 0; j < newShopColumnList.size(); j++) {
                            shopGoodsSize += newShopColumnList.get(j).getGoodsColumn().size();
                        }
                        //此时当前显示的数据不足，进行刷新
                        if (shopGoodsSize >= 4) {
                            mListView.onRefreshComplete("没有更多的数据", true);
                        } else {
                            mListView.onRefreshComplete("", true);
                        }
                    } else {
                        mListLayout.setVisibility(View.GONE);
                        mShopcartBottomLayout.setVisibility(View.GONE);
                        bt_right.setVisibility(View.GONE);
                        noDataScrollview.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.VISIBLE);
                        // 添加为你推荐的商品
                        guessYouLike();
                    }
                } else {
                    // Any other code shows the server's errorInfo in a one-button dialog.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "getShopCartDetailsNew";
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                // A fresh request bean carries pageNum and pageSize as strings.
                mShoppingcartListInfo = new NewShoppingcartListInfo();
                mShoppingcartListInfo.setPageNum(pageNum + "");
                mShoppingcartListInfo.setPageSize(pageSize + "");
                return new Object[]{"shopMall21", new String[]{"pageNum", "pageSize"}, new String[]{"pageNum", "pageSize"},
                        mShoppingcartListInfo};
            }

            @Override
            public void failured(String errorInfo) {
                // Failure only tells the list view there is no data. The sections hidden by
                // onResume stay hidden.
                mListView.onRefreshNoData(true);
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

        }.startRequestNoFastClick();
    }

    /**
     * 更新Ui的钱数
     */
    public void updateUI(boolean isSelectAll, Double totalMoney, Double allShopNoPromotionTotalMoney, Double allShopEnoughCoditiontMoney, boolean existSeaClearGoods) {
        // The totals arrive already computed from the caller. The method also resyncs
        // selectAllState with the icon it draws, so the next select-all tap inverts what is
        // displayed.
        if (isSelectAll) {
            mSelectAllImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rb_select));
            selectAllState = SHOP_SELECT_ALL;
        } else {
            mSelectAllImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rb_unselect));
            selectAllState = SHOP_UN_SELECT_ALL;
        }
        // Each amount is formatted by to2Decimal. totalMoney goes to the bottom bar and is also
        // kept in sumMoney.
        mMoneyAllNumTv.setText("￥" + JudgmentLegal.to2Decimal(totalMoney));
        sumMoney = totalMoney;
        tvTotalMoney.setText(ApplicationContext.getString(R.string.tv_total_money) + JudgmentLegal.to2Decimal(allShopNoPromotionTotalMoney));
        tvPromotionMoney.setText(ApplicationContext.getString(R.string.tv_promotion_money) + JudgmentLegal.to2Decimal(allShopEnoughCoditiontMoney));

        // Outside edit mode, with a non-empty cart and a non-null selection list, the bottom
        // button is reset to the checkout label.
        if (editState == UN_EDIT && cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {

            allShopSelectGoodsColumnInfoList = ShopCartBiz.getInstance().getAllShopSelectGoodsColumnInfoList(cartShopInfoBeanList);

            if (allShopSelectGoodsColumnInfoList != null && allShopSelectGoodsColumnInfoList.size() >= 0) {
                // 未编辑
                mSumMoneyBtn.setText(ApplicationContext.getString(R.string.sum_money_text));
            }
        }
        // tvTip is shown only when the caller reports that sea-clear goods exist.
        if (existSeaClearGoods) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    /**
     * 更新Ui的钱数
     */
    public void updateTotalPrice(Double totalMoney, Double allShopNoPromotionTotalMoney, Double allShopEnoughCoditiontMoney) {
        // Same price refresh as updateUI, but it leaves the select-all icon, the button label and
        // the tip alone, and uses literal labels instead of string resources.
        mMoneyAllNumTv.setText("￥" + JudgmentLegal.to2Decimal(totalMoney));
        sumMoney = totalMoney;
        tvTotalMoney.setText("金额：" + JudgmentLegal.to2Decimal(allShopNoPromotionTotalMoney));
        tvPromotionMoney.setText("立减:" + JudgmentLegal.to2Decimal(allShopEnoughCoditiontMoney));
    }


    /**
     * 删除购物车中的物品
     */
    private void deleteGoods() {
        // Sends cardId and gfpId as built by the last shopCartStr call. It starts with
        // startRequest, whereas the two loading requests use startRequestNoFastClick.
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {

                /*551001 为删除成功*/
                if (551001 == respCode) {
                    if ("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())) {
                        ToastUtil.Show("删除成功", mContext);
                    } else {
                        ToastUtil.Show("删除成功", mContext);
                    }

                    if (mAdapter != null) {

                        // The selected items are first removed from the local list, so the adapter
                        // updates at once instead of waiting for the delayed reload.
                        cartShopInfoBeanList = ShopCartBiz.getInstance().deleteAllShopSelectGoodsColumnInfo(cartShopInfoBeanList, allShopSelectGoodsColumnInfoList);
                        mAdapter.setData(cartShopInfoBeanList);
                        mAdapter.notifyDataSetChanged();
                    }
                    newShopColumnList.clear();
                    // The reload is posted a second on, past startRequest's one-second guard against
                    // repeated requests (counted from the delete's start), so the UI thread is not held.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pageNum is reset inside the runnable, so the reload requests page 1
                            // and its response replaces the columns instead of appending to them.
                            pageNum = 1;
                            requestShoppingCartInfo();
                        }
                    }, 1000);

                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public String method() {
                return "deleteShopCartById";
            }

            @Override
            public Object[] getEncryptionParam() {
                mShoppingcartListInfo = new NewShoppingcartListInfo();
                // cardId and gfpId are the #-joined strings from shopCartStr, for example
                // "c1#c2#", sent as they are.
                mShoppingcartListInfo.setCartId(cardId);
                mShoppingcartListInfo.setGfpID(gfpId);
                return new Object[]{"shopMall10", new String[]{"cartId", "gfpId"}, new String[]{"cartId", "gfpId"},
                        mShoppingcartListInfo};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // On failure a generic operation-failed dialog is shown, and the local list is
                // left unchanged.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequest();
    }


    /**
     * 购物车为空时获取猜你喜欢的商品
     */
    public void guessYouLike() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    mGuessYouLikeInfo = (GuessYouLikeInfo) XmlUtil.getXmlObject(response, GuessYouLikeInfo.class, "column");
                    if (mGuessYouLikeInfo != null) {
                        //添加条目的点击事件
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The field is read at click time, so the bounds check guards
                                // against the list having been replaced since the grid was filled.
                                // The product page receives the goodsId at that position.
                                if (mGuessYouLikeInfo != null && mGuessYouLikeInfo.getGoodsInfo() != null && mGuessYouLikeInfo.getGoodsInfo().size() > position) {
                                    Intent intent = IntentBuilder.setIntent(null,FlavorSettings.getInstance().getFileDirectoryName(),
                                           "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",null);
                                    intent.putExtra("goodsId", mGuessYouLikeInfo.getGoodsInfo().get(position).getGoodsId());
                                    startActivity(intent);
                                }
                            }

                        });

                        goodsListsAdapter.setDate(mGuessYouLikeInfo.getGoodsInfo());
                        // The grid is laid out as a single horizontal row: one column per item,
                        // each 100dp wide with 5dp gaps, converted to pixels with the screen
                        // density. Example: 4 items at density 2 give 800 + 30 = 830 px in total,
                        // with 200 px columns and 10 px spacing.
                        int size = mGuessYouLikeInfo.getGoodsInfo().size();//控制GridView的条数
                        gridview.setAdapter(goodsListsAdapter);

                        //此处进行添加布局
                        DisplayMetrics dm = new DisplayMetrics();
                        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float density = dm.density;
                        int gridviewWidth = (int) (size * 100 * density) + (int) ((size - 1) * 5 * density);
                        int itemWidth = (int) (100 * density);
                        int space = (int) (5 * density);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        gridview.setLayoutParams(layoutParams); // 设置GridView的布局大小
                        gridview.setColumnWidth(itemWidth); // 设置列表项宽
                        gridview.setStretchMode(GridView.NO_STRETCH);
                        gridview.setNumColumns(size); // 为了使达到指定大小,设置显示列数
                        gridview.setHorizontalSpacing(space);

                    }
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                // Recommendations request page 1 with 20 items in the shown code. The same field
                // later receives the parsed response.
                mGuessYouLikeInfo = new GuessYouLikeInfo();
                mGuessYouLikeInfo.setPageNum("1");
                mGuessYouLikeInfo.setPageSize("20");
                return new Object[]{"shopMall2028", new String[]{"pageNum", "pageSize"}, new String[]{"pageNum", "pageSize"},
                        mGuessYouLikeInfo};
            }

            @Override
            public String method() {
                return "guessYouLike";
            }

            @Override
            public void start() {
                super.start();
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startRequestNoFastClick();

    }


    /**
     * 显示或隐藏蒙层
     *
     * @param showState
     */
    public void showDissMiss(boolean showState) {
        // Toggles the vDissmiss overlay between visible and gone.
        if (showState) {
            vDissmiss.setVisibility(View.VISIBLE);
        } else {
            vDissmiss.setVisibility(View.GONE);
        }
    }

    /**
     * 各个商品自动更新购买数量，然后提交结算
     */
    class RightOnClickListener implements View.OnClickListener {
        /**
         * Receives whichever group triggered the limit dialog: the full single-group selection,
         * the sea-clear list or the normal list.
         */
        private List<GoodsColumnInfo> autoUpdateGoodsList;

        public RightOnClickListener(List<GoodsColumnInfo> seaClearGoodsList) {
            this.autoUpdateGoodsList = seaClearGoodsList;
        }

        @Override
        public void onClick(View v) {
            // Closes the limit dialog and lets ShopCartBiz adjust the buy counts. It then checks
            // out with the list ShopCartBiz returns instead of the original one.
            DialogUtil.dismissDialog();
            // 自动更新购买数量
            List<GoodsColumnInfo> sumGoodsList = ShopCartBiz.getInstance().autoUpdateBuyCount(autoUpdateGoodsList);

            // 去结算Activity
            shopCartStr(sumGoodsList);
            intoConfirmGoodsinfoActivity();
        }
    }

    /**
     * 取消结算
     */
    class LeftOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cancelling only closes the limit dialog; the cart and the selection are left
            // untouched.
            DialogUtil.dismissDialog();
        }
    }
}
