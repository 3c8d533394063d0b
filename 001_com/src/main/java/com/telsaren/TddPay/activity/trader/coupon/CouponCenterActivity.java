/*
 * Shows a paged list of coupons from the server. A listed coupon can be claimed, a typed promo
 * code can be redeemed, and other coupons open a shop or container screen. requestCoupon appends
 * each page to couponBeans, which the adapter displays, and pulling up raises pageNum to fetch the
 * next page. Claims and redeems go through requestAcquiring, whose response handler calls
 * refreshCouponsAfterAcquiring; that sets a one-shot flag so the next list request reloads every
 * loaded page in one call, replaces the rows and restores the scroll offset. Two flags block item
 * clicks while a list request or a claim is in progress.
 */
package com.telsaren.TddPay.activity.trader.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.adapter.CouponCenterAdapter;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.GetCouponList;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.GetCouponListSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterActivity extends BaseActivity
{
    private static final String TAG = "CouponCenterActivity";

    /**
     * Latest parsed list response; each successful list response replaces it, and it is read only
     * inside that same response handler.
     */
    private GetCouponList mData;

    private CouponCenterAdapter mAdapter;

    /**
     * The adapter is given this same list in initUI. Pages are appended to it, a reload clears it,
     * and item clicks read from it by position.
     */
    private List<CouponBean> couponBeans = new ArrayList<>();

    private PullToRefreshListView lv_view;

    private EditText et_promo_code_input;

    private Button bt_exchange_confirm;

    private RelativeLayout no_data_layout;
    /**
     * Scope extra from the launching intent, sent unchanged with every list request; unlike
     * mTypeSign it gets no default when absent.
     */
    private String mScope;

    /**
     * One-shot flag set by refreshCouponsAfterAcquiring and reset to false when the next list
     * request builds its parameters, which makes that request a full reload.
     */
    private boolean mIsFromAcquiring = false;
    /**
     * 1-based number of the last page requested; pull-up raises it before the request and a failed
     * page load lowers it again.
     */
    private int pageNum = 1;
    /**
     * Page size for normal loads; a reload asks for pageSize * pageNum items, and a response
     * shorter than this marks the end of the data.
     */
    private int pageSize = 10;
    private String mTypeSign;

    // 领取后刷新列表时恢复滚动位置
    private int mScrollY;
    // 优惠券列表请求结束后才可点击条目
    protected boolean mIsRequestingCouponsFinished = false;
    // 领取结束等待优惠券请求结束
    protected boolean mIsAcquiringFinished = true;

    @Override
    protected void initData()
    {
        super.initData();

        mScope = getIntent().getStringExtra("scope");
        mTypeSign = getIntent().getStringExtra("typeSign");
        // A missing typeSign becomes an empty string, so the list request never sends null for it.
        if (JudgmentLegal.isNull(mTypeSign))
        {
            mTypeSign = "";
        }
    }

    @Override
    protected void initUI()
    {
        super.initUI();

        LogHelper.w(TAG, "initUI");

        setCenterView(R.layout.activity_coupon_center);
        setTopText(getString(R.string.coupon_center_title));

        // The right title button is reused as the link to the coupon usage instructions page,
        // wired in initListener.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.coupon_center_introduction));
        btn_right.setTextColor(getResources().getColor(R.color.a262626));
        btn_right.setPadding(0, 0, 20, 0);

        lv_view = (PullToRefreshListView) findViewById(R.id.lv_coupon_center_view);
        mAdapter = new CouponCenterAdapter(this);
        // Because the adapter gets couponBeans itself, later updateData calls after addAll or
        // clear redraw from the same list.
        mAdapter.updateData(couponBeans);
        lv_view.setAdapter(mAdapter);

        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        et_promo_code_input = (EditText) findViewById(R.id.et_promo_code_input);
        bt_exchange_confirm = (Button) findViewById(R.id.bt_exchange_confirm);
    }

    @Override
    protected void initListener()
    {
        super.initListener();

        lv_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 旅游模式不可以领取
                if (IsTouristMode.isTouristMode(CouponCenterActivity.this, "1001"))
                {
                    return;
                }
                // 当且仅当请求结束领取和限领种子优惠券可用
                if (mIsRequestingCouponsFinished && mIsAcquiringFinished)
                {
                    // Coupons in the acquired or not-acquired state are claimed, and the current
                    // scroll offset is saved first so the reload can return to it; any other state
                    // opens a screen.
                    if (CouponBean.STATE_ACQUIRED == couponBeans.get(position).getState() || CouponBean.STATE_NOT_ACQUIRED == couponBeans.get(position).getState())
                    {
                        mScrollY = lv_view.getScrollY();
                        LogHelper.d(TAG, "lv的滚动距离：mScrollY = " + mScrollY);
                        requestAcquiring(couponBeans.get(position).getCouponId(), false);
                    } else
                    {
                        if (couponBeans != null)
                        {
                            String shopMemberNo = couponBeans.get(position).getSupplierStr();
                            // A non-empty supplier string with a generType other than "1001" opens
                            // that shop's page, keyed by memberNo; otherwise ContainerActivity
                            // opens with flag 2.
                            if (!TextUtils.isEmpty(shopMemberNo) && !"1001".equals(couponBeans.get(position).getGenerType()))
                            {
                                Intent intent = new Intent(CouponCenterActivity.this, ShopMainActivity.class);
                                intent.putExtra("memberNo", shopMemberNo);
                                startActivity(intent);
                            } else
                            {
                                Intent intent = new Intent(CouponCenterActivity.this, ContainerActivity.class);
                                intent.putExtra("flag", 2);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        lv_view.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The increment happens before the request so the new page number is sent, and the
                // response appends to the existing rows; a failed load rolls it back.
                pageNum++;
                requestCoupon();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent stepIntent = new Intent(CouponCenterActivity.this, WebActivity.class);
                stepIntent.putExtra("url", URL.COUPONINSTRUCTIONS);
                stepIntent.putExtra("title", "优惠券使用说明");
                startActivity(stepIntent);
            }
        });

        //优惠码提交
        bt_exchange_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks inside the 2.0 double-click window are ignored; a non-empty code is sent
                // in the couponId field with isExchange true.
                if (!Utility.isFastDoubleClick(2.0))
                {
                    if (!JudgmentLegal.isNull(et_promo_code_input.getText().toString()))
                    {
                        requestAcquiring(et_promo_code_input.getText().toString(), true);
                    } else
                    {
                        toastPlay("请输入优惠码", CouponCenterActivity.this);
                    }
                }
            }
        });

        // 限制输入系统特殊字符
        et_promo_code_input.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each character is tested on its own and deleted from the Editable in place when
                // JudgmentLegal reports it as special.
                if (s.length() > 0)
                {
                    for (int i = 0; i < s.length(); i++)
                    {
                        char c = s.charAt(i);
                        if (JudgmentLegal.isContianSpecialCharacter(String.valueOf(c)))
                        {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Adjust-resize shrinks the window for the soft keyboard, so the promo-code field stays
        // visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Initial load: page 1 with pageSize 10, sent as a normal (non-reload) request.
        requestCoupon();
    }

    /**
     * 领取或兑换优惠券，结束后再次请求优惠券列表
     *
     * @param couponId
     * @param isExchange 是否点击的兑换按钮
     */
    protected void requestAcquiring(final String couponId, final boolean isExchange)
    {
        // One request serves both claims and promo-code redeems; only the toast texts depend on
        // isExchange, and every handled response ends with a list reload.
        new HttpRequest(this)
        {
            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception
            {
                if (551001 == respCode)
                {
                    if (isExchange)
                    {
                        toastPlay("成功兑换一张优惠券", MyApplication.getContext());
                        // After a successful redeem the reload covers only the first page: pageNum
                        // 1 gives a reload of 1 * 10 = 10 items.
                        pageNum = 1;
                    } else
                    {
                        toastPlay("领取成功", MyApplication.getContext());
                    }
                } else if (551766 == respCode)
                {
                    if (isExchange)
                    {
                        toastPlay("优惠码已失效", MyApplication.getContext());
                    } else
                    {
                        toastPlay("优惠券已过期", MyApplication.getContext());
                    }
                } else if (551760 == respCode)
                {
                    if (isExchange)
                    {
                        toastPlay("输入的优惠码有误", MyApplication.getContext());
                    } else
                    {
                        toastPlay("优惠券不存在", MyApplication.getContext());
                    }
                } else
                {
                    // Any code other than the three handled above shows the server's errorInfo in
                    // a one-button dialog.
                    NewDialogUtil.showOneBtnDialog(CouponCenterActivity.this, errorInfo, null, getString(R.string.sure), true);
                }
                // 再次请求优惠券列表
                refreshCouponsAfterAcquiring();
            }

            @Override
            public Object[] getEncryptionParam()
            {
                isCanNoDialogShow = true;
                CouponBean coupon = new CouponBean();
                coupon.setCouponId(couponId);
                // Item clicks stay blocked from here until the reload after the claim finishes,
                // or until this claim request fails.
                mIsAcquiringFinished = false;
                // The only value sent is couponId, carried in the bean; it holds a listed coupon's
                // id or the typed promo code.
                return new Object[]{"shopMall2074",
                        new String[]{"couponId"},
                        new String[]{"couponId"},
                        coupon};
            }

            @Override
            public boolean isRSAEncry()
            {
                return false;
            }

            @Override
            public String method()
            {
                return "memberObtainCoupon";
            }

            @Override
            public void failured(String errorInfo)
            {
                // A failed claim never reaches refreshCouponsAfterAcquiring, so clicks are
                // unblocked here instead and the list is left as it was.
                mIsAcquiringFinished = true;
                NewResultDialog dialog = new NewResultDialog(CouponCenterActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 再次请求优惠券列表
     */
    private void refreshCouponsAfterAcquiring()
    {
        // 重新请求列表
        mIsFromAcquiring = true;
        // The reload starts again from page 1, so the old items are dropped when its response
        // arrives, or they would appear twice after addAll.
        requestCoupon();
    }

    /**
     * 请求优惠券列表
     */
    private void requestCoupon()
    {

        new HttpRequest(this)
        {
            // Copy of mIsFromAcquiring taken when this request builds its parameters. When true,
            // the response replaces the rows, restores the scroll offset and ends the claim block.
            private boolean needSetPos;

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception
            {
                // Example: with 3 pages (30 rows) shown, a reload fetches those 30 again; without
                // this clear, addAll would leave 60 rows.
                if (needSetPos && (551001 == respCode || 551018 == respCode))
                {
                    couponBeans.clear();
                    mAdapter.updateData(couponBeans);
                }
                if (551001 == respCode)
                {
                    mData = new GetCouponListSax().parseXML(response);
                    if (mData.getList() != null && mData.getList().size() > 0)
                    {
                        couponBeans.addAll(mData.getList());
                        mAdapter.updateData(couponBeans);
                        no_data_layout.setVisibility(View.GONE);
                        lv_view.setVisibility(View.VISIBLE);
                        if (needSetPos)
                        {
                            // Returns to the offset saved in onItemClick before the claim.
                            lv_view.scrollTo(0, mScrollY);
                        }
                        // Example: 7 items with pageSize 10 shows the no-more-data footer and
                        // disables further loading, while a full 10 keeps pull-up active.
                        if (mData.getList().size() < pageSize)
                        {
                            lv_view.onRefreshComplete("没有更多数据", true);
                        } else
                        {
                            lv_view.onRefreshComplete("上拉加载更多", false);
                        }
                    } else
                    {
                        //没有数据时。
                        if (pageNum == 1)
                        {
                            // On page 1 an empty result hides the list and shows the no-data
                            // layout; on later pages the loaded rows stay and the footer reports
                            // no more data.
                            lv_view.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                        } else
                        {
                            no_data_layout.setVisibility(View.GONE);
                            lv_view.setVisibility(View.VISIBLE);
                            lv_view.onRefreshComplete("没有更多数据", true);
                        }
                    }
                } else if (551018 == respCode)
                {   // 无优惠券
                    //没有数据时。
                    if (pageNum == 1)
                    {
                        lv_view.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else
                    {
                        no_data_layout.setVisibility(View.GONE);
                        lv_view.setVisibility(View.VISIBLE);
                        lv_view.onRefreshComplete("没有更多数据", true);
                    }
                } else
                {
                    NewDialogUtil.showOneBtnDialog(CouponCenterActivity.this, errorInfo, null, getString(R.string.sure), true);
                    // A failed page load undoes the increment from onRefresh, so the next pull
                    // asks for the same page again; reloads and page 1 leave pageNum as is.
                    if (!needSetPos && pageNum > 1)
                    {
                        pageNum--;
                        lv_view.onRefreshComplete("上拉加载更多", false);
                    }
                }
                // Set on every completed response so the list becomes clickable. The failure
                // callback sets it too.
                mIsRequestingCouponsFinished = true;
                // Only a reload ends a claim cycle, lifting the block set in requestAcquiring's
                // parameter building.
                if (needSetPos)
                {
                    mIsAcquiringFinished = true;
                }

            }

            @Override
            public Object[] getEncryptionParam()
            {
                CouponBean coupon = new CouponBean();
                coupon.setScope(mScope);
                coupon.setTypeSign(mTypeSign);
                // Example: pageNum 3 with pageSize 10 makes a reload ask for page 1 with size 30,
                // covering every row shown, so the restored scroll offset lands on the same
                // content.
                int reqPageNum = pageNum;
                int reqPageSize = pageSize;
                if (mIsFromAcquiring)
                {
                    isCanNoDialogShow = true;
                    reqPageNum = 1;
                    reqPageSize = pageSize * pageNum;
                    needSetPos = mIsFromAcquiring;
                    mIsFromAcquiring = false;
                }
                coupon.setPageNum(String.valueOf(reqPageNum));
                coupon.setPageSize(String.valueOf(reqPageSize));
                // Item clicks stay blocked from here until this request's response or failure
                // callback runs.
                mIsRequestingCouponsFinished = false;
                return new Object[]{"shopMall2072",
                        new String[]{"scope", "typeSign", "pageNum", "pageSize"},
                        new String[]{"scope", "typeSign", "pageNum", "pageSize"},
                        coupon};
            }

            @Override
            public boolean isRSAEncry()
            {
                return false;
            }

            @Override
            public String method()
            {
                return "getCouponList";
            }

            @Override
            public void failured(String errorInfo)
            {
                mIsRequestingCouponsFinished = true;
                // Mirrors the response handler: a failed reload lifts the claim block, and a
                // failed page load rolls back pageNum and resets the footer.
                if (needSetPos)
                {
                    mIsAcquiringFinished = true;
                } else if (pageNum > 1)
                {
                    pageNum--;
                    lv_view.onRefreshComplete("上拉加载更多", false);
                }
                // The failure dialog is shown for any failed list request, reloads included.
                NewResultDialog dialog = new NewResultDialog(CouponCenterActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

}
