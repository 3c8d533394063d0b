/*
 * Loads the buyer's receiving addresses from the server each time the activity resumes and shows
 * them in a list, or shows a no-address view when the server answers 551018. Adding opens
 * AddOrEditAddressActivity and relies on the next onResume to reload. Editing and detail views
 * return through onActivityResult, which replaces or removes the entry at the returned position.
 * When exactly one address is listed, leaving via the title back button or the back key hands that
 * address, with maker and address decoded, back to the caller as the result. The requests share
 * the buyerTakeGoodsAddress field as their parameter model, so setDefaultAddress writes into
 * whatever model an earlier request left there.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.RecieverAddressListAdapter;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressList;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 收货地址列表
 */
public class RecieverAddressListActivity extends BaseActivity {

    private RelativeLayout mAddNewAddressLayout;
    private ListView mAddressList;
    private Context mContext;
    /**
     * Passed to the add screen and the adapter; replaced by the first element in
     * receiveDataFromPrevious.
     */
    private String userType = "1111";
    private BuyerTakeGoodsAddressList buyerAddressList;
    private List<BuyerTakeGoodsAddressModel> buyserList;
    private RecieverAddressListAdapter mAdapter;
    private DisplayMetrics dm;
    private BuyerTakeGoodsAddressModel buyerTakeGoodsAddress;
    private String addressId;
    /**
     * Same value as Activity.RESULT_OK, which this field hides within the class.
     */
    public static final int RESULT_OK = -1;
    /**
     * Used only when opening the add screen; onActivityResult does not handle it, so the reload in
     * onResume is what shows a new entry.
     */
    private final int CONFIRMADDRESS = 1002;
    /**
     * Sent as buyerFlag in the list request.
     */
    private String buyerFlag = "1001";
    private String makeAddressId;
    private final int EDITADDRESS = 1001;
    /**
     * 删除或修改收货地址需要回传位置信息
     **/
    private int position;
    private RelativeLayout mNoAddressView;
    private Button mAddAddressBtn;
    private View mBottomLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the add or edit screen, so the shown
        // list follows the server.
        requestAddressListInfo();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_reciever_address_list);
        setTopText(getString(R.string.receive_address));
        mAddressList = (ListView) findViewById(R.id.address_list);
        mAddNewAddressLayout = (RelativeLayout) findViewById(R.id.add_new_address_layout);
        mNoAddressView = (RelativeLayout) findViewById(R.id.no_address_view);
        mAddAddressBtn = (Button) findViewById(R.id.add_address_btn);
        mBottomLine = findViewById(R.id.bottom_line);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAddNewAddressLayout.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        mAddAddressBtn.setOnClickListener(this);
        btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the header row and the button in the empty view open a blank add form.
        if (v == mAddNewAddressLayout || v == mAddAddressBtn) {
            Intent mIntent = new Intent(mContext, AddOrEditAddressActivity.class);
            mIntent.putExtra("userType", userType);
            startActivityForResult(mIntent, CONFIRMADDRESS);
        }
        if (v == btn_left) {
            // With exactly one address, back returns it to the caller. Entry 0 has maker and
            // address decoded in place with JudgmentLegal.decodeBase64, is put into the launching
            // intent as "address", and is set as the result. With zero or several entries the
            // normal back behaviour runs.
            if (buyserList != null && buyserList.size() == 1) {
                Intent intent = getIntent();
                try {
                    buyerTakeGoodsAddress = buyserList.get(0);
                    buyerTakeGoodsAddress.setMakeMan(JudgmentLegal.decodeBase64(buyerTakeGoodsAddress.getMakeMan()));
                    buyerTakeGoodsAddress.setAddress(JudgmentLegal.decodeBase64(buyerTakeGoodsAddress.getAddress()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                intent.putExtra("address", buyerTakeGoodsAddress);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                onBackPressed();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same single-address hand-back as the title back button; returning true consumes the key
        // so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (buyserList != null && buyserList.size() == 1) {
                Intent intent = getIntent();
                try {
                    buyerTakeGoodsAddress = buyserList.get(0);
                    buyerTakeGoodsAddress.setMakeMan(JudgmentLegal.decodeBase64(buyerTakeGoodsAddress.getMakeMan()));
                    buyerTakeGoodsAddress.setAddress(JudgmentLegal.decodeBase64(buyerTakeGoodsAddress.getAddress()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                intent.putExtra("address", buyerTakeGoodsAddress);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                onBackPressed();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void receiveDataFromPrevious(Object[] objects) {
        super.receiveDataFromPrevious(objects);
        // objects must hold at least one element; its string form becomes userType.
        userType = objects[0].toString();
    }

    /**
     * 请求买家收货地址信息
     */
    public void requestAddressListInfo() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // On 551001 the list, header row and bottom line are shown and the empty view is
                // hidden before the response is parsed.
                if (respCode == 551001) {
                    btn_right.setVisibility(View.VISIBLE);
                    mAddNewAddressLayout.setVisibility(View.VISIBLE);
                    mBottomLine.setVisibility(View.VISIBLE);
                    mAddressList.setVisibility(View.VISIBLE);
                    mNoAddressView.setVisibility(View.GONE);
                    // Parses the XML response on "column" elements into a
                    // BuyerTakeGoodsAddressList.
                    buyerAddressList = (BuyerTakeGoodsAddressList) XmlUtil.getXmlObject(response, BuyerTakeGoodsAddressList.class, "column");
                    buyserList = buyerAddressList.getAdGoodsModels();
                    // An empty result sets no new adapter, so any adapter attached earlier stays
                    // in place.
                    if (buyserList == null || buyserList.size() == 0) {
                        return;
                    } else if (buyserList.size() == 1) {
                        // A lone address whose isDefaultAddress equals "1001" triggers
                        // setDefaultAddress; addressId must be set first because that request
                        // reads it.
                        if (buyserList.get(0).getIsDefaultAddress().equals("1001")) {
                            addressId = buyserList.get(0).getMakeAddressID();
                            setDefaultAddress();
                        }
                    }
                    // A new adapter is built on every successful load instead of refreshing the
                    // old one.
                    mAdapter = new RecieverAddressListAdapter(buyserList, mContext, dm.widthPixels, userType);
                    mAddressList.setAdapter(mAdapter);
                } else if (respCode == 551018) {
                    btn_right.setVisibility(View.GONE);
                    mAddressList.setVisibility(View.GONE);
                    mAddNewAddressLayout.setVisibility(View.INVISIBLE);
                    mNoAddressView.setVisibility(View.VISIBLE);
                    mBottomLine.setVisibility(View.GONE);
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                buyerTakeGoodsAddress = new BuyerTakeGoodsAddressModel();
                // The request model carries only buyerFlag and stays in buyerTakeGoodsAddress,
                // where setDefaultAddress reuses it.
                buyerTakeGoodsAddress.setBuyerFlag(buyerFlag);
                return new Object[]{"shopMall03Base64", new String[]{"buyerFlag"},
                        new String[]{"buyerFlag"}, buyerTakeGoodsAddress};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "buyerTakeGoodsAddress";
            }

            @Override
            public void failured(String errorInfo) {
                // A failed load shows a generic operation-failed dialog and leaves the views as
                // they were.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAddress() {

        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // With a single address the method ends without a toast or reload. A reload
                    // would run requestAddressListInfo, which calls this method again while the
                    // lone entry still reports "1001". With more entries it shows a toast and
                    // reloads the list.
                    if (buyserList.size() == 1) {
                        return;
                    }
                    ToastUtil.Show(mContext.getString(R.string.set_default_address_success), mContext);
                    requestAddressListInfo();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }

            }

            @Override
            public Object[] getEncryptionParam() {
                // Writes addressId into the model buyerTakeGoodsAddress currently holds, which
                // after a list load also carries buyerFlag; the field must not be null here.
                buyerTakeGoodsAddress.setMakeAddressID(addressId);
                return new Object[]{"shopMall05", new String[]{"makeAddressID"},
                        new String[]{"makeAddressID"}, buyerTakeGoodsAddress};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "setDefaultAddress";
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * 跳转到地址详情界面
     *
     * @param position
     */
    public void checkAddressDetail(int position) {
        // Throws IndexOutOfBoundsException for a position outside buyserList; the addressDetail
        // flag and the position go with the entry, and the result comes back under EDITADDRESS.
        buyerTakeGoodsAddress = buyserList.get(position);
        Intent intent = new Intent(mContext, AddOrEditAddressActivity.class);
        intent.putExtra("editAddress", buyerTakeGoodsAddress);
        intent.putExtra("addressDetail", true);
        intent.putExtra("position", position);
        startActivityForResult(intent, EDITADDRESS);
    }

    /**
     * 删除地址
     *
     * @param makeId
     */
    public void del(String makeId) {
        // Kept in a field because the asynchronous delete reads it when building the request and
        // again when matching the response.
        makeAddressId = makeId;
        delAddress();
    }

    /**
     * 跳转到地址修改界面
     *
     * @param position
     */

    public void editAddress(int position) {
        // The position goes with the intent so onActivityResult can apply the returned address to
        // the same index.
        buyerTakeGoodsAddress = buyserList.get(position);
        Intent intent = new Intent(mContext, AddOrEditAddressActivity.class);
        intent.putExtra("editAddress", buyerTakeGoodsAddress);
        intent.putExtra("position", position);
        startActivityForResult(intent, EDITADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == EDITADDRESS) {
            buyerTakeGoodsAddress = (BuyerTakeGoodsAddressModel) data.getSerializableExtra("address");
            // Defaults to -1 when absent, and the bounds checks then skip any change.
            position = data.getIntExtra("position", -1);
            if (buyerTakeGoodsAddress != null) {
                // Maker and address are run through JudgmentLegal.encryptBase64 before the model
                // replaces the entry; if that throws UnsupportedEncodingException the fields stay
                // as returned and the entry is still stored.
                try {
                    buyerTakeGoodsAddress.setMakeMan(JudgmentLegal.encryptBase64(buyerTakeGoodsAddress.getMakeMan()));
                    buyerTakeGoodsAddress.setAddress(JudgmentLegal.encryptBase64(buyerTakeGoodsAddress.getAddress()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (buyserList != null && buyserList.size() > position && position > -1) {
                    buyserList.set(position, buyerTakeGoodsAddress);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new RecieverAddressListAdapter(buyserList, mContext, dm.widthPixels, userType);
                        mAddressList.setAdapter(mAdapter);
                    }
                }
            } else {
                // No address in the result means the entry was deleted: with A, B, C and position
                // 2 the list becomes A, B, and emptying it finishes the activity.
                if (buyserList != null && buyserList.size() > position && position > -1) {
                    buyserList.remove(position);
                    if (buyserList.size() == 0) {
                        finish();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new RecieverAddressListAdapter(buyserList, mContext, dm.widthPixels, userType);
                        mAddressList.setAdapter(mAdapter);
                    }
                }
            }
        }
    }

    /**
     * 删除收货地址
     */
    public void delAddress() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    ToastUtil.Show(mContext.getString(R.string.delete_success), mContext);
                    // Removes only the first entry whose ID matches makeAddressId; the break after
                    // removal keeps the for-each iterator from throwing
                    // ConcurrentModificationException.
                    for (BuyerTakeGoodsAddressModel buyerTake : buyserList) {
                        if (buyerTake.getMakeAddressID().equals(makeAddressId)) {
                            buyserList.remove(buyerTake);
                            if (buyserList.size() == 0) {
                                finish();
                            }
                            break;
                        }
                    }
                    // The adapter holds this same list object, so notifying it is enough to
                    // redraw.
                    mAdapter.notifyDataSetChanged();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }

            }

            @Override
            public Object[] getEncryptionParam() {
                // A fresh model with only makeAddressId becomes the request parameter and replaces
                // buyerTakeGoodsAddress, so a later setDefaultAddress writes into this model.
                buyerTakeGoodsAddress = new BuyerTakeGoodsAddressModel();
                buyerTakeGoodsAddress.setMakeAddressID(makeAddressId);
                return new Object[]{"shopMall04", new String[]{"makeAddressID"},
                        new String[]{"makeAddressID"}, buyerTakeGoodsAddress};
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public String method() {
                return "deleteMakeAddress";
            }

            @Override
            public void failured(String errorInfo) {
                // Failure shows a generic operation-failed dialog and leaves the list unchanged.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }
}
