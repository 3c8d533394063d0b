/*
 * Shows the buyer receiving addresses handed in through the "addressListInfo" extra and keeps that
 * list in step with edits and deletions. editAddress and checkAddressDetail open
 * AddOrEditAddressActivity under one request code. onActivityResult then either replaces the entry
 * at the returned position or, when no address comes back, removes it. del records an address ID
 * and sends a delete request whose success handler removes the matching entry.
 * ManageAddressListAdapter holds the same list object that is changed here, so each change is
 * followed by notifyDataSetChanged, and the activity finishes once the list is empty.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.ManageAddressListAdapter;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 管理收货地址列表
 */
public class ManageAddressListActivity extends BaseActivity {

    private Context mContext;
    private ListView mManageAddressList;
    private ManageAddressListAdapter mListAdapter;
    /**
     * Read from the launching intent and may be null if the extra is absent; the adapter shares
     * this list object, so changes here show after notifyDataSetChanged.
     */
    private List<BuyerTakeGoodsAddressModel> buyserList;
    private DisplayMetrics dm;
    private BuyerTakeGoodsAddressModel buyerTakeGoodsAddress;
    /**
     * Set by del and read later by the asynchronous delete, both when building the request and
     * when matching the success response against the list.
     */
    private String makeAddressId;
    /**
     * Shared by the edit and detail screens, so onActivityResult handles results from both the
     * same way.
     */
    private final int EDITADDRESS = 1001;
    private BuyerTakeGoodsAddressModel buyerTakeGoodsAddressModel;
    /**
     * 删除或修改收货地址需要回传位置信息
     **/
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_manage_address_list);
        setTopText(getString(R.string.manage_address_title));
        mManageAddressList = (ListView) findViewById(R.id.manage_address_list);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The adapter gets the default display's width in pixels; buyserList and mContext are
        // assigned in initData, so they are only non-null here if that ran first.
        mListAdapter = new ManageAddressListAdapter(buyserList, mContext, dm.widthPixels);
        mManageAddressList.setAdapter(mListAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        buyserList = (List<BuyerTakeGoodsAddressModel>) getIntent().getSerializableExtra("addressListInfo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == EDITADDRESS) {
            buyerTakeGoodsAddressModel = (BuyerTakeGoodsAddressModel) data.getSerializableExtra("address");
            // Defaults to -1 when the extra is missing, and the bounds checks below then skip any
            // change.
            position = data.getIntExtra("position", -1);
            if (buyerTakeGoodsAddressModel != null) {
                // Maker and address are passed through JudgmentLegal.encryptBase64 before the
                // model replaces the entry; if that throws UnsupportedEncodingException the fields
                // stay as returned and the entry is still stored.
                try {
                    buyerTakeGoodsAddressModel.setMakeMan(JudgmentLegal.encryptBase64(buyerTakeGoodsAddressModel.getMakeMan()));
                    buyerTakeGoodsAddressModel.setAddress(JudgmentLegal.encryptBase64(buyerTakeGoodsAddressModel.getAddress()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Position must lie in 0..size-1; with three entries and position 1, the second
                // entry is replaced.
                if (buyserList != null && buyserList.size() > position && position > -1) {
                    buyserList.set(position, buyerTakeGoodsAddressModel);
                    if (mListAdapter != null) {
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mListAdapter = new ManageAddressListAdapter(buyserList, mContext, dm.widthPixels);
                        mManageAddressList.setAdapter(mListAdapter);
                    }
                }
            } else {
                // A successful result without an address means the entry was deleted: with entries
                // A, B and position 0 only B remains, and removing the last entry finishes the
                // activity.
                if (buyserList != null && buyserList.size() > position && position > -1) {
                    buyserList.remove(position);
                    if (buyserList.size() == 0) {
                        finish();
                    }
                    if (mListAdapter != null) {
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mListAdapter = new ManageAddressListAdapter(buyserList, mContext, dm.widthPixels);
                        mManageAddressList.setAdapter(mListAdapter);
                    }
                }
            }
        }
    }
    /**
     * 跳转到地址修改界面
     *
     * @param position
     */

    public void editAddress(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; the position goes with
        // the intent so the result is applied to the same entry.
        buyerTakeGoodsAddress = buyserList.get(position);
        Intent intent = new Intent(mContext, AddOrEditAddressActivity.class);
        intent.putExtra("editAddress", buyerTakeGoodsAddress);
        intent.putExtra("position", position);
        startActivityForResult(intent, EDITADDRESS);
    }


    public void del(String makeId) {
        makeAddressId = makeId;
        delAddress();
    }

    public void checkAddressDetail(int position) {
        buyerTakeGoodsAddress = buyserList.get(position);
        Intent intent = new Intent(mContext, AddOrEditAddressActivity.class);
        intent.putExtra("editAddress", buyerTakeGoodsAddress);
        // Same as editAddress plus the addressDetail flag, so its result goes through the same
        // branch of onActivityResult.
        intent.putExtra("addressDetail", true);
        intent.putExtra("position", position);
        startActivityForResult(intent, EDITADDRESS);
    }


    /**
     * 删除收货地址
     */
    public void delAddress() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                // 551001 is the only code on which the deletion is applied locally; any other code
                // shows errorInfo in a one-button dialog.
                if (551001 == respCode) {
                    ToastUtil.Show(mContext.getString(R.string.delete_success), mContext);
                    for (BuyerTakeGoodsAddressModel buyerTake : buyserList) {
                        if (buyerTake.getMakeAddressID().equals(makeAddressId)) {
                            buyserList.remove(buyerTake);
                            if (buyserList.size() == 0) {
                                finish();
                            }
                            // Only the first entry with a matching ID is removed; breaking right
                            // after removal keeps the for-each iterator from throwing
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    mListAdapter.notifyDataSetChanged();
                } else {
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }

            }

            @Override
            public Object[] getEncryptionParam() {
                // A fresh model carrying only makeAddressId is returned with the field-name arrays
                // for HttpRequest; it overwrites buyerTakeGoodsAddress.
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
                // A failed request shows a generic operation-failed dialog and leaves the list
                // unchanged.
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }
}
