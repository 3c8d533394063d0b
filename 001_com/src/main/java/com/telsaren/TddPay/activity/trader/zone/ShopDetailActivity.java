/*
 * Shows one seller's shop page and lets the user follow or unfollow that shop. initData takes the
 * seller number from the launching intent. Each onResume with a non-empty number fetches shop
 * info, fills the views and stores the licence link, shop name, follower count and local follow
 * flag. The follow button sends guests to login; for other users it sends a follow request whose
 * direction comes from that flag, and the response handler updates the count and button image.
 * Licence clicks open ShopLicenceActivity only after a licence link containing "http" has been
 * loaded.
 */
package com.telsaren.TddPay.activity.trader.zone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.WithoutLoginToolClass;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.ShopDes;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.sax.NewZoneSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 店铺详情
 */
public class ShopDetailActivity extends BaseActivity {
    /**
     * Holds the most recently created request; each shop-info fetch or follow action replaces it.
     */
    private HttpRequest httpRequest;
    private Context mContext;
    private ImageView mShopLogoImg;
    private TextView mShopNameTv;
    private Button mAttentionBtn;
    private TextView mAttentionNumTv;
    private TextView mCompanyNameTv;
    private TextView mShopDetailTv;
    private TextView mAddAddressRegionTv;
    private TextView mOpentimeTv;
    private RelativeLayout mShopLicenceLayout;
    private Button mCheckLicenceBtn;

    /**
     * Serves first as the request bean for shop info, then is replaced by the bean parsed from the
     * response.
     */
    private SellerShop sellerShopListShop;
    /**
     * Request bean rebuilt on every follow request.
     */
    private SellerShop sellerShop;
    private String sellerMemberNo;
    /**
     * Set while a follow request is being built and read back in that same request's response
     * handler.
     */
    private String attentionStatus;//关注状态 ：  1000 关注， 1001 ： 取消关注
    /**
     * Follower count parsed from shop info, then moved up or down by one on each successful follow
     * or unfollow.
     */
    private int mAttentionNum;
    /**
     * Stays null until shop info maps the server's flag onto it.
     */
    private String isAttention;//是否关注   1001 : 未关注 1002:已关注
    /**
     * First entry of the parsed shop description list.
     */
    private ShopDes shopDetails;
    /**
     * Licence image link; the licence page opens only when the link is non-empty and contains
     * "http".
     */
    private String busLicense;
    /**
     * Decoded shop name passed on to the licence page.
     */
    private String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shop info is fetched on every resume, so coming back from another screen refreshes the
        // follow state and count; with no seller number, no request is made.
        if (!TextUtils.isEmpty(sellerMemberNo)) {
            requestShopInfo();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // Null or empty when the intent carries no seller number, and then onResume never fetches.
        sellerMemberNo = getIntent().getStringExtra("sellerMemberNo");
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_shop_detail);
        setTopText(getString(R.string.shop_info));
        mShopLogoImg = (ImageView) findViewById(R.id.shop_logo_img);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAttentionNumTv = (TextView) findViewById(R.id.attention_num_tv);
        mAttentionBtn = (Button) findViewById(R.id.attention_btn);
        mCompanyNameTv = (TextView) findViewById(R.id.company_name_tv);
        mShopLicenceLayout = (RelativeLayout) findViewById(R.id.shop_licence_layout);
        mShopDetailTv = (TextView) findViewById(R.id.shop_detail_tv);
        mAddAddressRegionTv = (TextView) findViewById(R.id.addAddress_region_tv);
        mOpentimeTv = (TextView) findViewById(R.id.Opentime_tv);
        mCheckLicenceBtn = (Button) findViewById(R.id.check_licence_btn);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All three views route their clicks to onClick in this class.
        mShopLicenceLayout.setOnClickListener(this);
        mAttentionBtn.setOnClickListener(this);
        mCheckLicenceBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The licence row and the check button lead to the same page.
        if (v == mShopLicenceLayout || v == mCheckLicenceBtn) {
            if(!TextUtils.isEmpty(busLicense) && busLicense.contains("http")) {//没有营业执照链接  不进
                Intent intent = new Intent(mContext, ShopLicenceActivity.class);
                intent.putExtra("busLicense", busLicense);
                intent.putExtra("shopName", shopName);
                startActivity(intent);
            }
        }
        if (v == mAttentionBtn) {
            // Guests are sent to login instead of a follow request being sent.
            if (UserManager.getInstance().isGuest()) {
                new WithoutLoginToolClass(this, "1001").goToLogin();
            } else {
                requestspecialfocus();
            }
        }
    }

    /**
     * @Description: 请求关注店铺
     */
    private void requestspecialfocus() {
        httpRequest = new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                // 551001 is the only response code treated as success; any other code passes the
                // server's error text to loadFailed.
                if (551001 == respCode) {
                    // attentionStatus was set in getEncryptionParam for this same request, so it
                    // tells which action succeeded; e.g. a count of 5 becomes 6 after a follow and
                    // 4 after an unfollow.
                    if ("1000".equals(attentionStatus)) {
                        ToastUtil.Show("关注成功", mContext);
                        isAttention = "1002";
                        mAttentionNumTv.setText((++mAttentionNum) + "人关注");
                    } else if ("1001".equals(attentionStatus)) {
                        ToastUtil.Show("取消关注成功", mContext);
                        isAttention = "1001";
                        mAttentionNumTv.setText((--mAttentionNum) + "人关注");
                    }
                    // The button image is chosen from isAttention, so it matches whatever flag the
                    // branch above left in place.
                    if ("1001".equals(isAttention)) {
                        mAttentionBtn.setBackgroundResource(R.drawable.un_attention_img);
                    } else {
                        mAttentionBtn.setBackgroundResource(R.drawable.attention_img);
                    }
                } else {
                    loadFailed(errInfo);
                }
            }

            @Override
            public String method() {
                return "attentionMember";
            }

            @Override
            public Object[] getEncryptionParam() {
                sellerShop = new SellerShop();
                sellerShop.setAttentionMemberNo(sellerMemberNo);
                // A shop that is not followed (1001) gets a follow request (1000); any other flag,
                // including null before shop info has loaded, gets an unfollow request (1001).
                if ("1001".equals(isAttention)) {
                    attentionStatus = "1000";// 关注
                } else {
                    attentionStatus = "1001";// 取消关注
                }
                sellerShop.setIsAttention(attentionStatus);
                // The parameters are an identifier string, two identical field-name lists and the
                // bean that holds those fields' values.
                return new Object[]{
                        "shopMall600",
                        new String[]{"attentionMemberNo", "isAttention"},
                        new String[]{"attentionMemberNo", "isAttention"},
                        sellerShop};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // Request failures show the error text in a one-button dialog.
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
            }
        };
        httpRequest.startRequest();
    }

    private void requestShopInfo() {
        httpRequest = new HttpRequest(this) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // The bean parsed from the response replaces the one built in
                    // getEncryptionParam.
                    sellerShopListShop = new NewZoneSax().parseXML(response);
                    // Only the first shop description is used; an empty list makes get(0) throw.
                    shopDetails = sellerShopListShop.getShopDes().get(0);
                    busLicense = shopDetails.getBusLicense();
                    // The check button is only ever made visible here, and only for a non-empty
                    // link containing "http".
                    if(!TextUtils.isEmpty(busLicense)) {
                        if(busLicense.contains("http")) {
                            mCheckLicenceBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    ImageUtil.getInstance().setImage(mContext, shopDetails.getLogo(), mShopLogoImg);
                    // The name is Base64-decoded once for display and once more for the licence
                    // page.
                    mShopNameTv.setText(StringConverter.decodeBase64(shopDetails.getShopName()));
                    shopName = StringConverter.decodeBase64(shopDetails.getShopName());
                    mAttentionNumTv.setText(shopDetails.getAttentionNum() + "人关注");
                    // Throws on a count that is not a plain integer, after the count text above
                    // has already been set.
                    mAttentionNum = Integer.parseInt(shopDetails.getAttentionNum());
                    // Maps the server's flag to the local one: server 1000 becomes local 1001 (not
                    // followed) and server 1001 becomes local 1002 (followed); any other value
                    // leaves isAttention and the button unchanged.
                    if ("1000".equals(shopDetails.getIsAttention())) {
                        isAttention = "1001";
                        mAttentionBtn.setBackgroundResource(R.drawable.un_attention_img);
                    } else if ("1001".equals(shopDetails.getIsAttention())) {
                        mAttentionBtn.setBackgroundResource(R.drawable.attention_img);
                        isAttention = "1002";
                    }
                    mCompanyNameTv.setText(shopDetails.getCompanyName());
                    mShopDetailTv.setText(shopDetails.getShopIntroduce());
                    // The address is Base64-decoded like the shop name; company name, introduction
                    // and time are shown as received.
                    mAddAddressRegionTv.setText(StringConverter.decodeBase64(shopDetails.getMakeAddress()));
                    mOpentimeTv.setText(shopDetails.getVerifyPassTime());
                } else {
                    // A non-success code shows the TYPE_OPERATE_NONETWORD result dialog titled
                    // with the shop info string.
                    NewResultDialog dialog = new NewResultDialog(mContext,
                            NewResultDialog.TYPE_OPERATE_NONETWORD,
                            getString(R.string.shop_info));
                    dialog.show();
                }
            }

            @Override
            public String method() {
                return "newSellerStoreIndexPage";
            }

            @Override
            public Object[] getEncryptionParam() {
                sellerShopListShop = new SellerShop();
                sellerShopListShop.setSellerMemberNo(sellerMemberNo);
                // Always asks for the first page, with a page size of 10.
                sellerShopListShop.setPageNum("1");
                sellerShopListShop.setPageSize("10");
                return new Object[]{
                        "shopMall205",
                        new String[]{"sellerMemberNo", "pageNum", "pageSize"},
                        new String[]{"sellerMemberNo", "pageNum", "pageSize"},
                        sellerShopListShop};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                // A request failure shows a plain failure dialog, unlike the titled dialog used
                // for a non-success code.
                NewResultDialog dialog = new NewResultDialog(mContext,
                        NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        };
        httpRequest.startRequest();
    }
}
