/*
 * Shows the user's followed goods and followed shops on two tabs of one screen, each backed by a
 * paged pull-to-refresh list. A tab click resets that tab's page counter and accumulated list and
 * loads page 1, and each later refresh fetches the next page and appends it. The right title
 * button toggles an edit state on the active adapter, and in that state the delete bar sends the
 * selected ids joined with '#'. Adapters can also report a single deletion through a listener, and
 * a result from a started screen can drop one goods item locally. The field type picks which list,
 * adapter and request the refresh, title button and delete bar act on.
 */
package com.telsaren.TddPay.activity.total.myaccount.attention;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.AttentionGoodsListAdapter;
import com.telsaren.TddPay.adapter.AttentionShopListAdapter;
import com.telsaren.TddPay.adapter.IsingleDeleteListener;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.Zone;
import com.telsaren.TddPay.bean.ZoneList;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;

/**
 * 我的关注
 *
 */
@SuppressLint("NewApi")
public class AttentionListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both lists are assigned in initUI, and only one is visible at a time, chosen by the tab
     * click.
     */
    PullToRefreshListView goodsLv;
    PullToRefreshListView shopLv;
    TextView deleteTv;

    private RelativeLayout nodataLin;
    private TextView goodsTv;
    private View goodsTvLine;
    private TextView shopTv;
    private View shopTvLine;

    AttentionGoodsListAdapter goodsAdapter;
    AttentionShopListAdapter shopAdapter;

    /**
     * Holds only the latest page parsed in requestGoods; allGoodsDetailsList accumulates every
     * page since the last goods tab click and is the list handed to goodsAdapter.
     */
    private GoodsDetailsList returnGoodsDetailsList;
    private GoodsDetailsList allGoodsDetailsList;
    /**
     * singleZone and singlegoods carry the item from an adapter's single-delete callback to the
     * request built for it. They are read again when the response arrives, to remove that item
     * from the accumulated list, so they must still hold the same item then.
     */
    Zone singleZone;
    GoodsDetails singlegoods;
    /**
     * Latest parsed shop page; allZoneList accumulates shop pages the same way the goods lists do.
     */
    private ZoneList returnZoneList;
    private ZoneList allZoneList;
    int type = 0;//0是商品 1 是店铺
    /**
     * Set in onActivityResult and cleared once the matching goods item has been removed.
     */
    private String goodsId;
    private boolean isAttentionState;// 有没有取消关注商品
    public static final String PAGE_CODE = "1008";
    /**
     * Sent as pageSize and also used as the last-page threshold: a reply with fewer than 10 items
     * ends paging.
     */
    private int PAGESIZE = 10;
    /**
     * Next page to request for each tab. Starts at 1, is reset to 1 on a tab click and is
     * incremented after each successful page.
     */
    private int goodPageNum = 1;
    private int shopPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chooses the initial tab; a missing extra defaults to goods.
        type = this.getIntent().getIntExtra("type", 0);
        // The screen width in pixels is passed to both adapters.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        goodsAdapter = new AttentionGoodsListAdapter(this, dm.widthPixels);
        shopAdapter = new AttentionShopListAdapter(this, dm.widthPixels);
        // goodsLv and shopLv are assigned only in initUI, so initUI must have run before these
        // calls.
        goodsLv.setAdapter(goodsAdapter);
        shopLv.setAdapter(shopAdapter);

        // The accumulated lists must exist before the tab click below, because onClick clears them
        // and the requests append to them.
        allGoodsDetailsList = new GoodsDetailsList();
        allZoneList = new ZoneList();

        // performClick runs onClick with the tab view, which sets type, resets paging and issues
        // the first page request. It reaches onClick only through the listeners registered in
        // initListener.
        if (type == 0) {
            goodsTv.performClick();
        } else {
            shopTv.performClick();
        }

        // A null item, or one without an id, is ignored. Otherwise the item is stored in
        // singlegoods or singleZone and a delete request is sent for it alone. The casts assume
        // goodsAdapter reports GoodsDetails and shopAdapter reports Zone.
        goodsAdapter.setSingleDeleteListener(new IsingleDeleteListener() {
            @Override
            public void delete(Object t) {
                if (t != null) {
                    GoodsDetails goods = (GoodsDetails) t;
                    if (goods.getGoodsId() != null) {
                        singlegoods = (GoodsDetails) t;
                        requestForSingleDeleteGoods();
                    }
                }
            }
        });
        shopAdapter.setSingleDeleteListener(new IsingleDeleteListener() {
            @Override
            public void delete(Object t) {
                if (t != null) {
                    Zone z = (Zone) t;
                    if (z.getShopId() != null) {
                        singleZone = (Zone) t;
                        requestForSingleDeleteShop();
                    }
                }
            }
        });
    }

    /**
     * Sets the content layout and looks up every view; onCreate and initListener use the fields
     * assigned here.
     */
    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_attention);
        setTopText("我的关注");
        // The right title button starts with empty text, and onClick uses it as the edit/finish
        // toggle.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setTextColor(Color.parseColor("#ffffffff"));
        btn_right.setText("");
        btn_right.setTextSize(getResources().getDimensionPixelOffset(R.dimen.px15));
        btn_right.setCompoundDrawablePadding(20);

        shopLv = (PullToRefreshListView) findViewById(R.id.list_shop);
        goodsLv = (PullToRefreshListView) findViewById(R.id.list_goods);
        nodataLin = (RelativeLayout) findViewById(R.id.lin_no_data);
        shopTv = (TextView) findViewById(R.id.tv_shop);
        goodsTv = (TextView) findViewById(R.id.tv_goods);
        goodsTvLine = findViewById(R.id.tv_goods_bottom_line);
        shopTvLine = findViewById(R.id.tv_shop_bottom_line);
        deleteTv = (TextView) findViewById(R.id.tv_delete);


    }

    /**
     * Registers this activity for the tabs, title button and delete bar; onClick tells them apart
     * by identity.
     */
    @Override
    protected void initListener() {
        super.initListener();
        btn_right.setOnClickListener(this);
        shopTv.setOnClickListener(this);
        goodsTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        // An alpha of 229 out of 255 leaves the delete bar background about 90 percent opaque.
        deleteTv.getBackground().setAlpha(229);
        shopLv.setOnRefreshListener(refreshListener);
        goodsLv.setOnRefreshListener(refreshListener);
    }

    /**
     * A refresh does not reload from page 1. It requests the current page counter, which after a
     * successful load already points at the next page, so the results are appended.
     */
    private PullToRefreshListView.OnRefreshListener refreshListener = new PullToRefreshListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (type == 0) {
                requestGoods();
            } else if (type == 1) {
                requestShop();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Switching tabs starts over: page 1, an empty accumulated list, the adapter back in state
        // 0 and the delete bar hidden. Then the first page is requested.
        if (v == shopTv) {
            btn_left.setVisibility(View.VISIBLE);
            shopPageNum = 1;
            shopLv.setVisibility(View.VISIBLE);
            this.shopTvLine.setVisibility(View.VISIBLE);
            goodsLv.setVisibility(View.GONE);
            this.goodsTvLine.setVisibility(View.INVISIBLE);
            goodsTv.setTextColor(Color.parseColor("#ffa6a6a6"));
            shopTv.setTextColor(Color.parseColor("#ffd82828"));
            type = 1;
            allZoneList.getZones().clear();
            btn_right.setText("");
            btn_right.setTextSize(12);
            shopAdapter.setState(0);
            deleteTv.setVisibility(View.GONE);
            requestShop();
        } else if (v == goodsTv) {
            btn_left.setVisibility(View.VISIBLE);
            goodPageNum = 1;
            shopLv.setVisibility(View.GONE);
            this.shopTvLine.setVisibility(View.INVISIBLE);
            goodsLv.setVisibility(View.VISIBLE);
            this.goodsTvLine.setVisibility(View.VISIBLE);
            goodsTv.setTextColor(Color.parseColor("#ffd82828"));
            shopTv.setTextColor(Color.parseColor("#ffa6a6a6"));
            type = 0;
            allGoodsDetailsList.getGoodsDetails().clear();
            btn_right.setText("");
            btn_right.setTextSize(12);
            goodsAdapter.setState(0);
            deleteTv.setVisibility(View.GONE);
            requestGoods();
        } else if (v == btn_right) {
            if (type == 0) {
                if (allGoodsDetailsList.getGoodsDetails().size() > 0) {
                    if (goodsAdapter.getState() == 0) {
                        btn_left.setVisibility(View.GONE);
                        goodsAdapter.getDeleteGoodsList().clear();
                        goodsAdapter.setState(1);
                        btn_right.setTextSize(getResources().getDimensionPixelOffset(R.dimen.px15));
                        btn_right.setText("完成 ");
                        btn_right.setCompoundDrawables(null, null, null, null);
                        btn_right.setTextColor(getResources().getColor(R.color.a262626));
                        deleteTv.setVisibility(View.VISIBLE);
                    } else {
                        btn_left.setVisibility(View.VISIBLE);
                        btn_right.setText("");
                        btn_right.setTextSize(12);
                        goodsAdapter.setState(0);
                        deleteTv.setVisibility(View.GONE);
                    }
                }
            } else if (type == 1) {
                if (allZoneList.getZones().size() > 0) {
                    if (shopAdapter.getState() == 0) {
                        btn_left.setVisibility(View.GONE);
                        shopAdapter.getDeleteList().clear();
                        shopAdapter.setState(1);
                        btn_right.setTextSize(getResources().getDimensionPixelOffset(R.dimen.px15));
                        btn_right.setText("完成 ");
                        btn_right.setCompoundDrawables(null, null, null, null);
                        btn_right.setTextColor(getResources().getColor(R.color.a262626));
                        deleteTv.setVisibility(View.VISIBLE);
                    } else {
                        btn_left.setVisibility(View.VISIBLE);
                        btn_right.setText("");
                        btn_right.setTextSize(12);
                        shopAdapter.setState(0);
                        deleteTv.setVisibility(View.GONE);
                    }
                }

            }
        } else if (v == deleteTv) {
            if (type == 0) {
                if (allGoodsDetailsList.getGoodsDetails().size() != 0) {
                    if (goodsAdapter.getDeleteGoodsList().size() == 0) {
                        ToastUtil.Show("请选择删除对象", this);
                    } else {
                        requestForDeleteGoods();
                    }
                }

            } else if (type == 1) {
                if (allZoneList.getZones().size() != 0) {
                    if (shopAdapter.getDeleteZoneList().size() == 0) {
                        ToastUtil.Show("请选择删除对象", this);
                    } else {
                        requestForDeleteShop();
                    }
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 0 and RESULT_OK are handled. The returned goodsId and
        // isAttentionState decide whether one goods item is dropped from the list without a new
        // request.
        if (resultCode == RESULT_OK && data != null && !"".equals(data) && requestCode == 0) {
            goodsId = data.getStringExtra("goodsId");
            isAttentionState = data.getBooleanExtra("isAttentionState", false);
            if(!TextUtils.isEmpty(goodsId)){
                for (int i = 0; i < allGoodsDetailsList.getGoodsDetails().size(); i++) {
                    // An item is removed only when the flag is true and its id matches. Because
                    // the flag is tested first, the null goodsId set after a match is never
                    // dereferenced, and the rest of the loop removes nothing. Example: ids [5, 7,
                    // 9] with goodsId 7 leave [5, 9].
                    if (isAttentionState && goodsId.equals(allGoodsDetailsList.getGoodsDetails().get(i).getGoodsId())) {
                        allGoodsDetailsList.getGoodsDetails().remove(i);
                        goodsAdapter.notifyDataSetChanged();
                        goodsId = null;
                        isAttentionState = false;
                    }
                }
            }
        }

    }

    //商品列表
    private void requestGoods() {
        // Loads page goodPageNum of the followed goods; responseXML decides from the reply code
        // whether to append the page, show the no-data panel or fail.
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // On 551001 the page is parsed and appended, the counter advances, and the
                // end-of-list state is decided from the page size. Example: pages of 10, 10 and
                // then 4 items give 24 items and goodPageNum 4. The last reply is under PAGESIZE,
                // so it ends with the 'no more' text and flag true.
                if (respCode == 551001) {
                    nodataLin.setVisibility(View.GONE);
                    goodsLv.setVisibility(View.VISIBLE);
                    XmlUtil.getXmlObject(response, ZoneList.class, "column");
                    returnGoodsDetailsList = (GoodsDetailsList) XmlUtil.getXmlObject(response, GoodsDetailsList.class, "column");
                    // A reply that parses to null still advances the page counter and is treated
                    // as the last page.
                    if(returnGoodsDetailsList != null){
                        allGoodsDetailsList.getGoodsDetails().addAll(returnGoodsDetailsList.getGoodsDetails());
                    }
                    goodsAdapter.setData(allGoodsDetailsList.getGoodsDetails());
                    goodsAdapter.notifyDataSetChanged();
                    goodPageNum ++;
                    if (returnGoodsDetailsList == null || returnGoodsDetailsList.getGoodsDetails().size() < PAGESIZE) {
                        goodsLv.onRefreshComplete(errInfo = "没有更多关注商品", true);
                    } else {
                        goodsLv.onRefreshComplete(errInfo = "上拉加载更多", false);
                    }
                } else if (respCode == 551018) {
                    // On 551018 the no-data panel replaces the list only when nothing has been
                    // loaded yet. With items already shown, the refresh just ends with an
                    // end-of-data message.
                    if (allGoodsDetailsList.getGoodsDetails().size() == 0) {
                        nodataLin.setVisibility(View.VISIBLE);
                        goodsLv.setVisibility(View.GONE);
                    }else {
                        goodsLv.onRefreshComplete(errInfo = "没有更多的数据", false);
                    }
                } else {
                    // Any other code goes to loadFailed with the server's text.
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "queryAttentionGoods";
            }

            @Override
            public Object[] getEncryptionParam() {
                // A GoodsDetailsList bean carries the page parameters as strings, and its pageNum
                // and pageSize fields are named in the returned arrays.
                GoodsDetailsList goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setPageNum(""+ goodPageNum);
                goodsDetailsList.setPageSize("" + PAGESIZE);
                return new Object[]{"shopMall997", new String[]{"pageNum", "pageSize"},
                        new String[]{"pageNum", "pageSize"}, goodsDetailsList};
            }


            @Override
            public void failured(String errorInfo) {
                // On a transport failure a one-button dialog shows the message, and the
                // accumulated list and page counter stay as they were.
                NewDialogUtil.showOneBtnDialog(AttentionListActivity.this, errorInfo,
                        null, "确认", true);
            }
        }.startRequestNoFastClick();
    }

    //店铺列表
    private void requestShop() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {

                XmlUtil.getXmlObject(response, ZoneList.class, "column");
                // Applies the same paging rules as requestGoods, to allZoneList and shopPageNum.
                if (respCode == 551001) {
                    nodataLin.setVisibility(View.GONE);
                    shopLv.setVisibility(View.VISIBLE);
                    returnZoneList = (ZoneList) XmlUtil.getXmlObject(response, ZoneList.class, "column");
                    if(returnZoneList != null){
                        allZoneList.getZones().addAll(returnZoneList.getZones());
                    }
                    shopAdapter.setData(allZoneList.getZones());
                    shopAdapter.notifyDataSetChanged();
                    shopPageNum ++;
                    if (returnZoneList == null || returnZoneList.getZones().size() < PAGESIZE) {
                        shopLv.onRefreshComplete(errInfo = "没有更多关注店铺", true);
                    } else {
                        shopLv.onRefreshComplete(errInfo = "上拉加载更多", false);
                    }
                } else if (respCode == 551018) {
                    if (allZoneList.getZones().size() == 0) {
                        nodataLin.setVisibility(View.VISIBLE);
                        shopLv.setVisibility(View.GONE);
                    } else {
                        shopLv.onRefreshComplete(errInfo = "没有更多的数据", false);
                    }
                } else {
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "queryAttentionShop";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Shop paging also uses GoodsDetailsList, only as a carrier for pageNum and
                // pageSize.
                GoodsDetailsList goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setPageNum(""+shopPageNum);
                goodsDetailsList.setPageSize("" + PAGESIZE);
                return new Object[]{"shopMall999", new String[]{"pageNum", "pageSize"},
                        new String[]{"pageNum", "pageSize"}, goodsDetailsList};
            }


            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(AttentionListActivity.this, errorInfo,
                        null, "确认", true);
            }
        }.startRequestNoFastClick();
    }

    //多选删除商品
    private void requestForDeleteGoods() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    XmlUtil.getXmlObject(response, ZoneList.class, "column");
                    ToastUtil.Show("删除成功", AttentionListActivity.this);
                    // On success the adapter drops the selected items. The screen then checks
                    // allGoodsDetailsList, the list given to the adapter by setData. If it is
                    // empty, the no-data panel is shown, the back button and title button are
                    // restored, the delete bar is hidden and edit state is left.
                    goodsAdapter.deleteSelectedGoodsList();
                    if (allGoodsDetailsList.getGoodsDetails().size() == 0) {
                        btn_left.setVisibility(View.VISIBLE);
                        nodataLin.setVisibility(View.VISIBLE);
                        goodsLv.setVisibility(View.GONE);
                        shopLv.setVisibility(View.GONE);
                        deleteTv.setVisibility(View.GONE);
                        btn_right.setText("");
                        btn_right.setTextSize(12);
                        goodsAdapter.setState(0);
                    }
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    // On any other code the list and the selection are kept as they were, and
                    // loadFailed reports the server's text.
                    ToastUtil.Show("删除失败", AttentionListActivity.this);
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "deleteAttentionGoods";
            }

            @Override
            public Object[] getEncryptionParam() {
                GoodsAndShopIdList GoodsIdList = new GoodsAndShopIdList();
                // Joins the selected ids with '#' and no trailing separator. Selections with ids
                // 12, 34 and 56 give "12#34#56"; a single id 12 gives "12".
                StringBuffer goodsStringJoin = new StringBuffer();//拼接商品id
                if (goodsAdapter.getDeleteGoodsList().size() > 0) {
                    for (int i = 0; i < goodsAdapter.getDeleteGoodsList().size(); i++) {
                        if (i == goodsAdapter.getDeleteGoodsList().size() - 1) {
                            goodsStringJoin.append(goodsAdapter.getDeleteGoodsList().get(i).getGoodsId());
                        } else {
                            goodsStringJoin.append(goodsAdapter.getDeleteGoodsList().get(i).getGoodsId() + "#");
                        }
                    }
                    LogHelper.i("待删除商品id-------------" + goodsStringJoin);
                    // The joined ids are set only when something is selected; onClick calls this
                    // request only with a non-empty selection.
                    GoodsIdList.setGoodsIdStringJoint(goodsStringJoin);
                }
                // goodsIdStringJoint is named here as a string, so it must stay in step with the
                // field name in GoodsAndShopIdList.
                return new Object[]{"shopMall996", new String[]{"goodsId"},
                        new String[]{"goodsIdStringJoint"}, GoodsIdList};
            }


            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(AttentionListActivity.this, errorInfo,
                        null, "确认", true);
            }
        }.startRequest();
    }

    //单个删除商品
    private void requestForSingleDeleteGoods() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (respCode == 551001) {
                    XmlUtil.getXmlObject(response, ZoneList.class, "column");
                    ToastUtil.Show("删除成功", AttentionListActivity.this);
                    // The item is removed from the accumulated list by equality. If a tab switch
                    // has already cleared the list, nothing is removed.
                    if (allGoodsDetailsList.getGoodsDetails().contains(singlegoods))
                        allGoodsDetailsList.getGoodsDetails().remove(singlegoods);
                    // If the single delete empties the list, the no-data panel is shown, the title
                    // button is reset and edit state is left.
                    if (allGoodsDetailsList.getGoodsDetails().size() == 0) {
                        nodataLin.setVisibility(View.VISIBLE);
                        goodsLv.setVisibility(View.GONE);
                        shopLv.setVisibility(View.GONE);
                        deleteTv.setVisibility(View.GONE);
                        btn_right.setText("");
                        btn_right.setTextSize(12);
                        goodsAdapter.setState(0);
                    }
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.Show("删除失败", AttentionListActivity.this);
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "deleteAttentionGoods";
            }

            @Override
            public Object[] getEncryptionParam() {
                // Sends the stored GoodsDetails itself, with its goodsId field named for the
                // request.
                return new Object[]{"shopMall996", new String[]{"goodsId"},
                        new String[]{"goodsId"}, singlegoods};
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(AttentionListActivity.this, errorInfo,
                        null, "确认", true);
            }
        }.startRequest();
    }

    //单个删除店铺
    private void requestForSingleDeleteShop() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                XmlUtil.getXmlObject(response, ZoneList.class, "column");
                if (respCode == 551001) {
                    XmlUtil.getXmlObject(response, ZoneList.class, "column");
                    ToastUtil.Show("删除成功", AttentionListActivity.this);
                    // Removes the stored shop by equality from allZoneList, the list handed to
                    // shopAdapter, and shows the no-data panel if that empties it.
                    if (allZoneList.getZones().contains(singleZone))
                        allZoneList.getZones().remove(singleZone);
                    if (allZoneList.getZones().size() == 0) {
                        nodataLin.setVisibility(View.VISIBLE);
                        goodsLv.setVisibility(View.GONE);
                        shopLv.setVisibility(View.GONE);
                        deleteTv.setVisibility(View.GONE);
                        btn_right.setText("");
                        btn_right.setTextSize(12);
                        shopAdapter.setState(0);
                    }
                    shopAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.Show("删除失败", AttentionListActivity.this);
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "deleteAttentionShop";
            }

            @Override
            public Object[] getEncryptionParam() {
                // The shop id comes from the shopId field of singleZone, listed next to
                // attentionMemberNo.
                return new Object[]{"shopMall998", new String[]{"attentionMemberNo"},
                        new String[]{"shopId"}, singleZone};
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(AttentionListActivity.this, errorInfo,
                        null, "确认", true);
            }
        }.startRequest();
    }

    //多选删除店铺
    private void requestForDeleteShop() {
        new HttpRequest(this) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                XmlUtil.getXmlObject(response, ZoneList.class, "column");
                if (respCode == 551001) {
                    XmlUtil.getXmlObject(response, ZoneList.class, "column");
                    ToastUtil.Show("删除成功", AttentionListActivity.this);
                    // Like the goods multi-delete, the adapter removes the selected shops and the
                    // screen checks allZoneList for emptiness afterwards.
                    shopAdapter.deleteSelectedZonesList();
                    if (allZoneList.getZones().size() == 0) {
                        nodataLin.setVisibility(View.VISIBLE);
                        goodsLv.setVisibility(View.GONE);
                        shopLv.setVisibility(View.GONE);
                        deleteTv.setVisibility(View.GONE);
                        btn_right.setText("");
                        btn_right.setTextSize(12);
                        shopAdapter.setState(0);
                    }
                    shopAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.Show("删除失败", AttentionListActivity.this);
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "deleteAttentionShop";
            }

            @Override
            public Object[] getEncryptionParam() {
                GoodsAndShopIdList shopIdList = new GoodsAndShopIdList();
                // Joins the selected shop ids with '#' in the same way as goods. Here the bean
                // field is set even with no selection, to an empty buffer.
                StringBuffer shopNumStringJoin = new StringBuffer();//拼接店铺id
                if (shopAdapter.getDeleteZoneList().size() > 0) {
                    for (int i = 0; i < shopAdapter.getDeleteZoneList().size(); i++) {
                        if (i == shopAdapter.getDeleteZoneList().size() - 1) {
                            shopNumStringJoin.append(shopAdapter.getDeleteZoneList().get(i).getShopId());
                        } else {
                            shopNumStringJoin.append(shopAdapter.getDeleteZoneList().get(i).getShopId() + "#");
                        }
                    }
                }
                LogHelper.i("待删除店铺id-------------" + shopNumStringJoin);
                shopIdList.setShopMemberNoStringJoint(shopNumStringJoin);
                return new Object[]{"shopMall998", new String[]{"attentionMemberNo"},
                        new String[]{"shopMemberNoStringJoint"}, shopIdList};
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(AttentionListActivity.this, errorInfo,
                        null, "确认", true);
            }
        }.startRequest();
    }


    /**
     * Request bean for multi-delete, holding one '#'-joined id string per list. The goods
     * multi-delete fills only goodsIdStringJoint and the shop multi-delete fills only
     * shopMemberNoStringJoint. Both field names also appear as strings in getEncryptionParam, so
     * rename them together.
     */
    class GoodsAndShopIdList {
        StringBuffer goodsIdStringJoint;
        StringBuffer shopMemberNoStringJoint;

        public StringBuffer getGoodsIdStringJoint() {
            return goodsIdStringJoint;
        }

        public void setGoodsIdStringJoint(StringBuffer goodsIdStringJoint) {
            this.goodsIdStringJoint = goodsIdStringJoint;
        }

        public StringBuffer getShopMemberNoStringJoint() {
            return shopMemberNoStringJoint;
        }

        public void setShopMemberNoStringJoint(StringBuffer shopMemberNoStringJoint) {
            this.shopMemberNoStringJoint = shopMemberNoStringJoint;
        }
    }
}
