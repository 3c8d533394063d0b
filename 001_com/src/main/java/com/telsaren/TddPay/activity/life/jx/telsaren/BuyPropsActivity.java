/*
 * Lists the keys and props a member can buy, shows how many of each they hold, opens their usage
 * history, and carries a chosen purchase through order creation and payment. Each resume calls
 * getBuy, and its reply, routed through taskCallBack by type code 38, fills three grids and the
 * count labels. A buy dialog stores the item's count and price in fields, sets consumType to 1145
 * for keys or 1153 for props, and creates an order through type 34 or 39. The order id then goes
 * through requestAmount, or isSetPayPwdAction first, into isVerifyPayFreePwd. That method ends in
 * a balance payment through payMent or a card payment through QuickPayTool, and consumType stays
 * the shared switch that picks the order id, the amount and the labels.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.adapter.PropsAdapter;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.ProduceKeyOrderRequest;
import com.telsaren.TddPay.activity.life.jx.vo.ProduceKeyOrderVo;
import com.telsaren.TddPay.activity.life.jx.vo.ProducePropOrderRequest;
import com.telsaren.TddPay.activity.life.jx.vo.ProducePropOrderVo;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.Modify_Payment_Password_Activity;
import com.telsaren.TddPay.activity.trader.pay.PasswordSetting;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayTool;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.IsSetPayPwdInfo;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.bean.QueryFreePswInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.PayRecordDao;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.ChangePayWayDialog;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.KeyboardUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.Tool;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * taskCallBack below is the single receiver for every TaskUtil reply this screen starts; the int
 * type set on each task (34, 38, 39, 43) decides which branch handles the JSON text.
 */
public class BuyPropsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imageButton_back;
    /**
     * Every item parsed from the latest type-38 reply, before it is split into the three grid
     * lists below.
     */
    private List<Chests> list;
    /**
     * Items whose prop type is "1001"; buyKey and the key branch of buyProp read count and price
     * from here by grid position.
     */
    private ArrayList<Chests> list1;
    /**
     * Items whose prop type is not "1001" but whose prop id is "1001"; shown in the second grid.
     */
    private ArrayList<Chests> list2;
    /**
     * Remaining items, shown in the third grid, whose section hideClair removes from view.
     */
    private ArrayList<Chests> list3;
    private RelativeLayout chestsdetail_wrap;
    private Context mContext;
    private MyGridView gridview1, gridview2, gridview3;
    private RelativeLayout back;

    private CustomDialog dialog;
    /**
     * Timestamp of the last accepted click, shared by the three history rows and both buy-confirm
     * buttons, so any accepted click blocks all of them for the next 1000 ms.
     */
    private long lastClick = 0;
    /**
     * Holding counts parsed from the type-38 reply under the keys totalKey, totalProp and
     * totalPerspective; stays null until a successful reply, and the history clicks treat null as
     * having no records.
     */
    private Map<String, Object> map = null;
    TextView my_frozen_num;
    TextView my_key_num;
    TextView my_clairvoyance_num;
    RelativeLayout buy_key_num, buy_frozen_num_rl, buy_clairvoyance_num_rl;
    private AccountRequestBean requestBean;
    /**
     * History kind picked by the last accepted history click ("1001", "1002" or "1003"); case 43
     * reads it to choose which history screen to open.
     */
    private String type;
    /**
     * The next four fields carry the chosen purchase from the buy dialogs into produceKeyOrder and
     * producePropOrder, which read them instead of taking arguments; isVerifyPayFreePwd later
     * reads the two amounts again.
     */
    private String buyKeyCount;
    private String buyPropCount;
    private String totalKeyAmount;
    private String totalPropAmount;
    private String propId;
    private PropsAdapter adapter1, adapter2, adapter3;
    /**
     * Order ids returned by cases 34 and 39; consumType (1145 or 1153) decides which of the two
     * later steps use.
     */
    private String buyKeyOrderId;
    private String buyPropOrderId;
    private AddDialog AddDialog_2;
    /**
     * Value sent as tradePassword by payMent and QuickPayTool: the SHA-512 result of the keypad
     * entry, or the literal "1001" on the avoid-password path.
     */
    private String tradePassword;
    /**
     * Payment details parsed in requestAmount; isVerifyPayFreePwd dereferences it at once, and
     * onResume only restarts verification when it is non-null.
     */
    private ShopOrderDetails payOrderDetails;
    /**
     * Request bean shared by the payment steps; isVerifyPayFreePwd replaces it with a new
     * instance, and payMent and the quick-pay branches then fill that instance.
     */
    private ShopOrderDetails orderDetails;
    private List<PayMentWay> payWayList;
    private ArrayList<String> allPayWay;
    private RecordPreferences preferences;
    private String isSetPayPwd;
    private String isSetTradePwd;
    private IsSetPayPwdInfo mIsSetPayPwdInfo;
    /**
     * Free-password state from the last verification reply; "1001" sends both confirmation paths
     * to the keypad dialog.
     */
    private String isOpenFreePwd;
    private ChangePayWayDialog mDialog;
    /**
     * Set by isVerifyPayFreePwd to "1017" or "1011" when only one of those two pay states is
     * offered, and left null when both or neither are.
     */
    private String onlySupport;
    /**
     * Defaults to 1145 and is reset by each buy confirmation; it picks the order id, amount,
     * labels and quick-pay codes used in every later payment step.
     */
    private int consumType = 1145;
    /**
     * Bank cards from getEposBankCardInfo; null until its first successful reply, and the payment
     * steps fall back to "noCard" handling while it is null.
     */
    private List<ChangePayWayInfo> mInfo;
    private boolean isRight = false;
    /**
     * Sent unchanged as authCode with every balance payment from payMent.
     */
    private String authCode = "0";


    /**
     * orderDetails and preferences are set before anything can call back, views are bound before
     * listeners reference them, and the card list request starts early so mInfo is likely filled
     * before a payment dialog needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_buyprops);
        mContext = this;
        orderDetails = new ShopOrderDetails();
        preferences = RecordPreferences.getInstance(this);
        SetViews();
        SetListeners();
        getEposBankCardInfo();
    }

    /**
     * Must run before SetListeners, which attaches to these views, and before the first type-38
     * reply, which fills the three grids and count labels.
     */
    private void SetViews() {
        chestsdetail_wrap = (RelativeLayout) findViewById(R.id.chestsdetail_wrap);
        my_frozen_num = (TextView) findViewById(R.id.my_frozen_num);
        my_key_num = (TextView) findViewById(R.id.my_key_num);
        my_clairvoyance_num = (TextView) findViewById(R.id.my_clairvoyance_num);
        buy_key_num = (RelativeLayout) findViewById(R.id.buy_key_num);
        buy_frozen_num_rl = (RelativeLayout) findViewById(R.id.buy_frozen_num_rl);
        buy_clairvoyance_num_rl = (RelativeLayout) findViewById(R.id.buy_clairvoyance_num_rl);
        gridview1 = (MyGridView) findViewById(R.id.gridView_buyhongbao);
        gridview2 = (MyGridView) findViewById(R.id.gridView_buybingdongdan);
        gridview3 = (MyGridView) findViewById(R.id.gridView_buyclairvoyance);
        back = (RelativeLayout) findViewById(R.id.act_buyprops_back);
        imageButton_back = (ImageButton) findViewById(R.id.imageButton_back);
    }

    /**
     * The three history rows share one pattern: show the loading dialog, apply the one-second
     * debounce, record the history kind in type, and either request the first page of 20 records
     * or show a "no records" toast when the held count is "0" or the counts have not loaded.
     */
    private void SetListeners() {
        imageButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buy_key_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here is closed either by one of the delayed runnables
                // below or by case 43 in taskCallBack.
                AddDialog.start(BuyPropsActivity.this);
                // Debounce: clicks at 5000 ms and 5600 ms give 600, which is not above 1000, so
                // the second click does nothing past the dialog start; lastClick is updated only
                // for accepted clicks.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    // "1002" here makes case 43 open MyKeyHistoryActivity and pass the type along.
                    type = "1002";
                    if (map != null) {
                        // The count is compared in its string form, so only the exact text "0"
                        // counts as empty; the map comes from Parse.getChestsTime in case 38.
                        if (map.get("totalKey").toString().equals("0")) {
                            // The empty case keeps the loading dialog up for 3000 ms before
                            // closing it and showing the toast, so it behaves like a request that
                            // came back empty.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    AddDialog.stop();
                                    ToastUtil.Show("没有任何记录", BuyPropsActivity.this);
                                }
                            }, 3000);
                        } else {
                            SelectKey("1", "20", "1002");
                        }
                    } else {
                        // map is null while the item list has not loaded, or after a failed load,
                        // and that is treated the same as a zero count.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                AddDialog.stop();
                                ToastUtil.Show("没有任何记录", BuyPropsActivity.this);
                            }
                        }, 3000);
                    }
                }
            }
        });
        buy_frozen_num_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDialog.start(BuyPropsActivity.this);
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    // "1001" is the only history kind that case 43 routes to
                    // MyFrozenHistoryActivity.
                    type = "1001";
                    if (map != null) {
                        if (map.get("totalProp").toString().equals("0")) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    AddDialog.stop();
                                    ToastUtil.Show("没有任何记录", BuyPropsActivity.this);
                                }
                            }, 3000);
                        } else {
                            SelectKey("1", "20", "1001");
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                AddDialog.stop();
                                ToastUtil.Show("没有任何记录", BuyPropsActivity.this);
                            }
                        }, 3000);
                    }
                }
            }
        });
        buy_clairvoyance_num_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDialog.start(BuyPropsActivity.this);
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    // "1003" is routed by case 43 to MyKeyHistoryActivity together with the type,
                    // the same as "1002".
                    type = "1003";
                    if (map != null) {
                        if (map.get("totalPerspective").toString().equals("0")) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    AddDialog.stop();
                                    ToastUtil.Show("没有任何记录", BuyPropsActivity.this);
                                }
                            }, 3000);
                        } else {
                            SelectKey("1", "20", "1003");
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                AddDialog.stop();
                                ToastUtil.Show("没有任何记录", BuyPropsActivity.this);
                            }
                        }, 3000);
                    }
                }
            }
        });
        // Runs after the listeners are attached, so the clairvoyance row keeps its listener but is
        // no longer visible or clickable.
        this.hideClair();
    }

    /**
     * Removes the clairvoyance header and its history row, and swaps the frozen section's
     * background to the variant used when that section is shown without them.
     */
    private void hideClair() {
        Tool.ViewTool.gone(findViewById(R.id.buy_clairvoyance), buy_clairvoyance_num_rl);
        findViewById(R.id.rl2_buy_frozen).setBackgroundResource(R.drawable.buyprops_bg_frozen_2);
    }

    /**
     * Each resume reloads the items and counts; the loading dialog opened here is closed by case
     * 38.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AddDialog.start(this);
        GlobalVariable.getInstance().Setnowactivity("BuyPropsActivity");
        getBuy();
        // A global refresh flag of "1001" resumes an interrupted payment: the card list is fetched
        // again and, if payment details already exist, verification restarts for the order that
        // consumType selects.
        if ("1001".equals(_global.getIsNeedRefresh())) {
            // The card request is asynchronous, so the verification just below uses whatever mInfo
            // holds at this moment.
            getEposBankCardInfo();
            if (payOrderDetails != null) {
                if (1145 == consumType) {
                    isVerifyPayFreePwd(buyKeyOrderId);
                } else if (1153 == consumType) {
                    isVerifyPayFreePwd(buyPropOrderId);
                }
                // The flag is set back to "1002" only when verification actually restarted, so a
                // later resume does not start it again.
                _global.setIsNeedRefresh("1002");
            }
        }
    }

    /**
     * The grid position (0 to 3) chooses the key picture; any other position leaves id at 0. With
     * list1 holding count "10" at position 1, the text reads "购买10把钥匙" beside buy_key2.
     */
    public void buyKey(int position) {
        final int index = position;
        int id = 0;
        String sumProp = "";
        switch (index) {
            case 0:
                id = R.drawable.buy_key1;
                break;
            case 1:
                id = R.drawable.buy_key2;
                break;
            case 2:
                id = R.drawable.buy_key3;
                break;
            case 3:
                id = R.drawable.buy_key4;
                break;
            default:
                break;
        }
        // The size check keeps the dialog text empty rather than throwing when the position is
        // past the end of list1.
        if (list1 != null && list1.size() > position) {
            sumProp = "购买" + list1.get(position).getPropCount() + "把钥匙";
        }
        // which_layout is static and selects the dialog's layout, so it has to be set before the
        // CustomDialog is constructed.
        CustomDialog.which_layout = 24;
        dialog = new CustomDialog(this, R.style.MyDialog);
        dialog.show();
        ImageView props_img = (ImageView) dialog.findViewById(R.id.props_img);
        props_img.setImageResource(id);
        TextView show_buy_text = (TextView) dialog.findViewById(R.id.show_buy_text);
        show_buy_text.setText(sumProp);
        Button cancel_bt = (Button) dialog.findViewById(R.id.cancel_bt);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buy_key = (Button) dialog.findViewById(R.id.buy_key);
        buy_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the one-second debounce with the history rows and the other buy dialog.
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    // Count and price go into fields because produceKeyOrder reads them from
                    // there.
                    buyKeyCount = list1.get(index).getPropCount();
                    totalKeyAmount = list1.get(index).getPropPrice();
                    dialog.dismiss();
                    // consumType must be 1145 before the order is created; the order reply,
                    // onResume, isSetPayPwdAction and the payment steps all read it to pick
                    // buyKeyOrderId and the key amount.
                    consumType = 1145;
                    produceKeyOrder();
                }
            }
        });
    }

    /**
     * The list parameter hides the list2 field, so the caller chooses which grid list the position
     * indexes. An item with count "5", type "1002" and prop id "1001" gives "购买5个冰冻"; only type
     * "1001" uses the 把 measure word.
     */
    public void buyProp(int position, final List<Chests> list2) {
        String sumProp = "";
        final int index = position;
        if (list2 != null && list2.size() > position) {
            if ("1001".equals(list2.get(index).getPropType())) {
                sumProp = "购买" + list2.get(position).getPropCount() + "把" + getPropName(list2, position);
            } else {
                sumProp = "购买" + list2.get(position).getPropCount() + "个" + getPropName(list2, position);
            }
        }
        // The picture is looked up without the size check above, so position must be a valid index
        // into the given list.
        int id = getPropImageId(list2, index);
        CustomDialog.which_layout = 24;
        dialog = new CustomDialog(this, R.style.MyDialog);
        dialog.show();
        ImageView props_img = (ImageView) dialog.findViewById(R.id.props_img);
        props_img.setImageResource(id);
        TextView show_buy_text = (TextView) dialog.findViewById(R.id.show_buy_text);
        show_buy_text.setText(sumProp);
        Button cancel_bt = (Button) dialog.findViewById(R.id.cancel_bt);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buy_key = (Button) dialog.findViewById(R.id.buy_key);
        buy_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClick > 1000) {
                    lastClick = System.currentTimeMillis();
                    // For a key-type item the order uses list1 at the same position, not the list
                    // passed in, and then follows the key path with consumType 1145.
                    if ("1001".equals(list2.get(index).getPropType())) {
                        buyKeyCount = list1.get(index).getPropCount();
                        totalKeyAmount = list1.get(index).getPropPrice();
                        dialog.dismiss();
                        consumType = 1145;
                        produceKeyOrder();
                    } else {
                        // Props also send their id, which producePropOrder reads from propId;
                        // consumType 1153 then steers every later step to buyPropOrderId and
                        // totalPropAmount.
                        buyPropCount = list2.get(index).getPropCount();
                        totalPropAmount = list2.get(index).getPropPrice();
                        propId = list2.get(index).getPropId();
                        dialog.dismiss();
                        consumType = 1153;
                        producePropOrder();
                    }
                }
            }
        });
    }

    /**
     * Same precedence as the split in case 38: prop type "1001" is checked first, then prop id
     * "1001", and everything else is named 透视.
     */
    String getPropName(List<Chests> list2, int index) {
        if ("1001".equals(list2.get(index).getPropType())) {
            return "钥匙";
        } else if ("1001".equals(list2.get(index).getPropId())) {
            return "冰冻";
        } else {
            return "透视";
        }
    }

    /**
     * Same precedence as getPropName, so each item's picture matches its name and its grid.
     */
    int getPropImageId(List<Chests> list2, int index) {
        int id;
        if ("1001".equals(list2.get(index).getPropType())) {
            id = R.drawable.buy_key1;
        } else if ("1001".equals(list2.get(index).getPropId())) {
            id = R.drawable.buy_frozen1;
        } else {
            id = R.drawable.buy_clairvoyance1;
        }
        return id;
    }

    /**
     * Requests one page of usage records of a given kind; the history rows always ask for page "1"
     * of size "20". The member number comes from the "SP" preferences under "memberNo", falling
     * back to the current account, and the request time is the current epoch milliseconds as a
     * string.
     */
    public void SelectKey(String pageNum, String pageSize, String propType) {
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        requestBean.setReqCode("shopMall1043");

        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", _global.GetCurrentAccount()));

        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);

        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());

        BuypropChangeRecord buy = new BuypropChangeRecord();
        buy.setPageNum(pageNum);
        buy.setPageSize(pageSize);
        buy.setPropType(propType);

        requestBean.setReqParam(buy);

        // The same JSON is put into params under "encryptionParam" and is also passed to post
        // directly.
        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
        task.post(params, Constans.propChangeRecord, JsonHelper.toJsonString(requestBean));
        // 43 is the tag taskCallBack switches on to handle this reply.
        task.setType(43);
    }

    /**
     * Creates a key order from buyKeyCount and totalKeyAmount, which the buy dialog has just set;
     * the reply arrives as type 34.
     */
    public void produceKeyOrder() {
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        requestBean.setReqCode("shopMall1038");

        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", _global.GetCurrentAccount()));

        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);

        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());

        ProduceKeyOrderRequest keyorder = new ProduceKeyOrderRequest();
        keyorder.setTotalAmount(totalKeyAmount);
        keyorder.setBuyCount(buyKeyCount);

        requestBean.setReqParam(keyorder);

        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
        task.post(params, Constans.produceKeyOrder, JsonHelper.toJsonString(requestBean));
        task.setType(34);
    }

    /**
     * Creates a prop order from buyPropCount, totalPropAmount and propId; the reply arrives as
     * type 39.
     */
    public void producePropOrder() {
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        requestBean.setReqCode("shopMall2037");

        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", _global.GetCurrentAccount()));

        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);

        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());

        ProducePropOrderRequest proporder = new ProducePropOrderRequest();
        proporder.setTotalAmount(totalPropAmount);
        proporder.setBuyCount(buyPropCount);
        proporder.setPropId(propId);

        requestBean.setReqParam(proporder);

        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
        task.post(params, Constans.producePropOrder, JsonHelper.toJsonString(requestBean));
        task.setType(39);
    }

    /**
     * Loads the buyable items and holding counts for chests id "1001"; the reply arrives as type
     * 38, which also closes the loading dialog opened in onResume.
     */
    public void getBuy() {
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        requestBean.setReqCode("shopMall1041");

        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        requestBean.setMemberNo(sp.getString("memberNo", _global.GetCurrentAccount()));

        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);

        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());

        FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
        findChestsItem.setChestsId("1001");

        requestBean.setReqParam(findChestsItem);

        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
        task.post(params, Constans.findProp, JsonHelper.toJsonString(requestBean));
        task.setType(38);
    }

    /**
     * Every reply passes through here. The text "error" or an empty string means the request
     * failed; otherwise the JSON is parsed into a response object, and only reqCode "551001"
     * counts as success.
     */
    @Override
    public void taskCallBack(String jsonObject, int type) {
        Logger.i("jsonObject=", jsonObject);
        switch (type) {
            case 34:
                // Cases 34 and 39 never call AddDialog.stop, since the buy flow does not open that
                // dialog.
                if (jsonObject.equals("error") || jsonObject.equals("")) {
                    ToastUtil.Show("网络请求失败！", BuyPropsActivity.this);
                } else {
                    ProduceKeyOrderVo res = (ProduceKeyOrderVo) ReqJsonUtil.changeToObject(jsonObject, ProduceKeyOrderVo.class);
                    // A null parse shows a toast and the break leaves the switch.
                    if (res == null) {
                        ToastUtil.Show("产生购买钥匙订单失败！", BuyPropsActivity.this);
                        break;
                    }
                    // Any exception while reading the reply, including a missing outParam or life
                    // section, ends in the "data problem" toast instead of a crash.
                    try {
                        String reqCode = res.getOutParam().getReqCode();
                        // Reply codes other than "551001" are dropped here without a message.
                        if ("551001".equals(reqCode)) {
                            buyKeyOrderId = res.getOutParam().getLife().getOrderId();
                            // The per-account first-set flag decides whether to go straight to
                            // requestAmount or to ask the server about the payment password first;
                            // isSetPayPwdAction sets the flag when the server replies "1002" and
                            // then calls requestAmount itself.
                            if (preferences.getFirstSetPayPsw(_global.GetCurrentAccount())) {
                                requestAmount(buyKeyOrderId);
                            } else {
                                isSetPayPwdAction();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.Show("sorry!数据有问题", BuyPropsActivity.this);
                    }
                }
                break;
            case 38:
                // Closed before any checks, so the dialog from onResume goes away on failure as
                // well.
                AddDialog.stop();
                if (jsonObject.equals("error") || jsonObject.equals("")) {
                    ToastUtil.Show("网络请求失败！", BuyPropsActivity.this);
                } else {
                    FindChestsItemVo res = (FindChestsItemVo) ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
                    if (res == null) {
                        ToastUtil.Show("查询购买道具信息失败！", BuyPropsActivity.this);
                        break;
                    }
                    try {
                        String reqCode = res.getOutParam().getReqCode();
                        if ("551001".equals(reqCode)) {
                            // The item payload comes from the raw reply text, not from res: the
                            // part after the first '&', minus its first 8 characters. For
                            // "p&12345678{...}" s is "{...}". Text without '&' throws here and
                            // ends in the catch toast.
                            String[] jsonsplit = jsonObject.split("&");
                            String s = jsonsplit[1].substring(8);
                            System.out.println(s);
                            // Both the item list and the holding counts come from that same
                            // payload.
                            list = Parse.getChestslist(s);
                            map = Parse.getChestsTime(s);
                            list1 = new ArrayList<Chests>();
                            list2 = new ArrayList<Chests>();
                            list3 = new ArrayList<Chests>();
                            // Each item goes into exactly one list: prop type "1001" goes to
                            // list1, otherwise prop id "1001" goes to list2, and anything else
                            // goes to list3. An item with type "1002" and id "1001" lands in
                            // list2. A null type or id throws into the catch.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getPropType().equals("1001")) {
                                    list1.add(list.get(i));
                                } else if (list.get(i).getPropId().equals("1001")) {
                                    list2.add(list.get(i));
                                } else {
                                    list3.add(list.get(i));
                                }
                            }
                            // The adapters are rebuilt on every load, which happens on each
                            // resume, so the grids always show the latest reply.
                            adapter1 = new PropsAdapter(BuyPropsActivity.this, list1);
                            gridview1.setAdapter(adapter1);
                            adapter2 = new PropsAdapter(BuyPropsActivity.this, list2);
                            gridview2.setAdapter(adapter2);
                            adapter3 = new PropsAdapter(BuyPropsActivity.this, list3);
                            gridview3.setAdapter(adapter3);
                            // All three count keys must be present in map, or toString throws into
                            // the catch.
                            my_frozen_num.setText(map.get("totalProp").toString());
                            my_key_num.setText(map.get("totalKey").toString());
                            my_clairvoyance_num.setText(map.get("totalPerspective").toString());
                        } else
                        if ("551018".equals(res.getOutParam().getReqCode())) {
                            ToastUtil.Show(res.getOutParam().getReqBak(), BuyPropsActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.Show("sorry!数据有问题", BuyPropsActivity.this);
                    }
                }
                break;
            case 39:
                if (jsonObject.equals("error") || jsonObject.equals("")) {
                    ToastUtil.Show("网络请求失败！", BuyPropsActivity.this);
                } else {
                    ProducePropOrderVo res = (ProducePropOrderVo) ReqJsonUtil.changeToObject(jsonObject, ProducePropOrderVo.class);
                    if (res == null) {
                        ToastUtil.Show("产生购买道具订单失败！", BuyPropsActivity.this);
                        break;
                    }
                    try {
                        String reqCode = res.getOutParam().getReqCode();
                        if ("551001".equals(reqCode)) {
                            // The prop order id is read later by onResume, isSetPayPwdAction and
                            // getOtherPayWayTransferParam while consumType is 1153.
                            buyPropOrderId = res.getOutParam().getLife().getOrderId();
                            if (preferences.getFirstSetPayPsw(_global.GetCurrentAccount())) {
                                requestAmount(buyPropOrderId);
                            } else {
                                isSetPayPwdAction();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.Show("sorry!数据有问题", BuyPropsActivity.this);
                    }
                }
                break;
            case 43:
                // Closes the loading dialog opened by the history row click.
                AddDialog.stop();
                if (jsonObject.equals("error") || jsonObject.equals("")) {
                    ToastUtil.Show("网络请求失败！", BuyPropsActivity.this);
                } else {
                    try {
                        // The reply is parsed only to read its reqCode; the records themselves are
                        // cut from the raw text below.
                        ProducePropOrderVo res = (ProducePropOrderVo) ReqJsonUtil.changeToObject(jsonObject, ProducePropOrderVo.class);
                        if (res == null) {
                            ToastUtil.Show("查询道具使用记录失败！", BuyPropsActivity.this);
                            // return here ends the method, the same as break would, since nothing
                            // follows the switch.
                            return;
                        }
                        String reqCode = res.getOutParam().getReqCode();
                        if ("551001".equals(reqCode)) {
                            String[] jsonsplit = jsonObject.split("&");
                            // Same raw-text extraction as case 38; the cut payload is handed to
                            // the history screen as the "json" extra.
                            String s = jsonsplit[1].substring(8);
                            // History kind "1001" opens the frozen history screen, and every other
                            // kind opens the key history screen with the kind passed as "type".
                            if (this.type.equals("1001")) {
                                Intent intent = new Intent(BuyPropsActivity.this, MyFrozenHistoryActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("json", s);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(BuyPropsActivity.this, MyKeyHistoryActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("json", s);
                                bundle.putString("type", this.type);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.Show("sorry!数据有问题", BuyPropsActivity.this);
                    }
                }
                break;
            default:
                // Any other type tag only shows a generic error toast.
                ToastUtil.Show("数据异常", BuyPropsActivity.this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the payment details for an order with the RSA-encrypted "ordersPayment" call.
     * Success parses them into payOrderDetails and continues to isVerifyPayFreePwd with the same
     * order id; any other code closes the pay dialog and shows the server's error text.
     */
    private void requestAmount(final String ordersId) {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    // If parsing yields null, the flow stops here and the loading dialog is
                    // closed.
                    payOrderDetails = new PayMentListInfoSax().parseXML(response);
                    if (payOrderDetails != null) {
                        isVerifyPayFreePwd(ordersId);
                    } else {
                        DialogUtil.dismissPayDialog();
                    }
                } else {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public String method() {
                return "ordersPayment";
            }

            @Override
            public Object[] getEncryptionParam() {
                // This request shows its own pay loading dialog instead of the default one; the
                // dialog is closed by the error paths here or by isVerifyPayFreePwd's reply.
                isCanNoDialogShow = true;
                DialogUtil.showPayLoadingDialog(mContext);

                ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
                shopOrderDetails.setOrdIdArray(ordersId);
                shopOrderDetails.setConsumType(consumType);

                // The two name arrays line up by position, pairing each request name with the
                // ShopOrderDetails property that holds its value: ordersArray with ordIdArray, and
                // consumType with consumType.
                Object[] requestForHttp = new Object[]{
                        "shopMall51New",
                        new String[]{"ordersArray", "consumType"},
                        new String[]{"ordIdArray", "consumType"},
                        shopOrderDetails
                };
                return requestForHttp;
            }

            @Override
            public void failured(String errorInfo) {
                // A transport failure closes the pay dialog and shows a generic failed-operation
                // dialog instead of an error text.
                DialogUtil.dismissPayDialog();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * Pays an order from the account balance through "paymentByDifferentBus" with a 600000 ms
     * (ten-minute) timeout. On success it opens PayResultActivity with a result holding state "1",
     * the given id and consumType, and the formatted amount. The consumType parameter hides the
     * field.
     */
    public void payMent(final String payOrdId, final String ordersName, final String orderTotalAmount, final int consumType) {
        new HttpRequest(mContext, 1000 * 60 * 10) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    DialogUtil.dismissDialog();
                    ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
                    ResultOrderDetails.setPayType("三维度余额支付");
                    ResultOrderDetails.setOrdidState("1");
                    ResultOrderDetails.setConsumType(consumType);
                    ResultOrderDetails.setPayOrdId(payOrdId);
                    ResultOrderDetails.setTotalAmount(orderTotalAmount);
                    BuyPropsActivity.this.startToNextActivity(PayResultActivity.class, new DataPacket[]{ResultOrderDetails});
                } else {
                    loadFailed(errorInfo);
                }
            }

            @Override
            public String method() {
                return "paymentByDifferentBus";
            }

            @Override
            public void start() {
                // Only 1113 and 1069 get a titled loading dialog here; for this screen's 1145 and
                // 1153 nothing is opened before super.start().
                if (consumType == 1113) {
                    DialogUtil.showLoadingDialog(mContext, "充值中...");
                } else if (consumType == 1069) {
                    DialogUtil.showLoadingDialog(mContext, "付款中...");
                }
                super.start();
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            @Override
            public Object[] getEncryptionParam() {

                // Fills the shared orderDetails, which isVerifyPayFreePwd recreated, so this reply
                // sees only the fields set there and below.
                orderDetails.setConsumType(consumType);
                orderDetails.setRechargeType("1003");

                // The description follows consumType; a type not listed leaves it empty. Here 1145
                // gives the key text and 1153 the prop text.
                String bak = "";
                if (consumType == 1069) {
                    bak = "购买商品余额支付";
                } else if (consumType == 1113) {
                    bak = "手机充值余额支付";
                } else if (consumType == 1117) {
                    bak = "电影票余额支付";
                } else if (consumType == 1135) {
                    bak = "还款余额支付";
                } else if (consumType == 1142) {
                    bak = "生活红包充值三维度账户支付";
                } else if (consumType == 1141) {
                    bak = "生活购买商品三维度账户支付";
                } else if (consumType == 1145) {
                    bak = "生活购买宝箱钥匙余额支付";
                } else if (consumType == 1153) {
                    bak = "生活购买道具余额支付";
                } else if (consumType == 1206) {
                    bak = "贝壳充值余额支付";
                }
                orderDetails.setRespBak(bak);

                orderDetails.setMemberNo(_global.GetCurrentAccount());

                String reqCode = "shopMall55";
                isBalance = true;

                orderDetails.setAuthCode(authCode);

                orderDetails.setPayOrdId(payOrdId);
                orderDetails.setOrdersName(ordersName);
                // Whatever confirmation last ran set tradePassword: the digest from the keypad, or
                // "1001" from the avoid-password dialog.
                orderDetails.setTradePassword(tradePassword);

                // The two arrays line up by position, so for example ordidName takes ordersName,
                // payType takes rechargeType, bak takes respBak and actualMemberNo takes memberNo.
                String[] params_2 = {"payOrdId", "consumType", "ordidName", "payType", "bak", "actualMemberNo", "authCode", "tradePassword"};
                String[] params_3 = {"payOrdId", "consumType", "ordersName", "rechargeType", "respBak", "memberNo", "authCode", "tradePassword"};

                ShopOrderDetails obj = orderDetails;
                Object[] requestForHttp = new Object[]{
                        reqCode,
                        params_2,
                        params_3,
                        obj
                };
                return requestForHttp;
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
            }
        }.startBuyGoods();
    }

    /**
     * Precondition: payOrderDetails is already set, since it is read straight away. The method
     * gathers the offered pay states, stops when there is no usable one, works out onlySupport,
     * and then asks the server whether this order may be paid without a password. The reply
     * settles which card to use and opens either the avoid-password dialog or the keypad
     * confirmation.
     */
    public void isVerifyPayFreePwd(final String payOrdersID) {
        payWayList = payOrderDetails.getPayWayList();
        allPayWay = null;
        allPayWay = new ArrayList<String>();
        for (int i = 0; i < payWayList.size(); i++) {
            allPayWay.add(payWayList.get(i).getPayState());
        }

        // No pay states, or only "1012", means nothing to offer: the pay dialog is closed and a
        // "no pay way" toast shown.
        if (allPayWay.size() == 0
                || (allPayWay.size() == 1 && "1012"
                .equals(allPayWay.get(0)))) {
            DialogUtil.dismissPayDialog();
            toastPlay(getString(R.string.no_pay_way), mContext);
            return;
        }
        onlySupport = null;
        // onlySupport is set only when exactly one of "1017" and "1011" is offered. States {1011,
        // 1012} give "1011", {1011, 1017} give null, and {1013} also gives null.
        if (!allPayWay.contains("1017")
                || !allPayWay.contains("1011")) {
            if (allPayWay.contains("1017")) {
                onlySupport = "1017";
            } else if (allPayWay.contains("1011")) {
                onlySupport = "1011";
            }
        }

        new HttpRequest(mContext) {
            private String cardSupportType;

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // Closes the pay loading dialog opened by requestAmount, whatever the reply code.
                DialogUtil.dismissPayDialog();
                if (551001 == respCode) {
                    QueryFreePswInfo mQueryFreePswInfo = (QueryFreePswInfo) XmlUtil.getXmlObject(
                            response, QueryFreePswInfo.class, "content");
                    if (mQueryFreePswInfo != null) {
                        isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd();
                        // Display forms of balance and total for the keypad dialog; the balance
                        // checks further down parse the raw values with Long.parseLong, so those
                        // are whole-number strings.
                        String carryMoney = JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney(), 100);
                        String payTotalAmount = JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100);

                        // The stored card record for the current account; the branches below
                        // either keep it, replace it with the first card in mInfo, or mark it
                        // "noCard".
                        PayRecordDao pay = new PayRecordDao(mContext);
                        final PayRecordInfo payRecordInfo = pay
                                .getPayRecordByUser(_global.GetCurrentAccount());
                        // With no stored card number, the first listed card is adopted and written
                        // back through addPayRecord. Its support type is mapped: card type "1001"
                        // gives "1002", any other gives "1001". With no usable card the record is
                        // marked "noCard".
                        if (JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
                            if (mInfo != null && !mInfo.isEmpty()
                                    && mInfo.get(0).getCardNo() != null) {
                                payRecordInfo.setPaycardno(mInfo.get(0)
                                        .getCardNo());
                                payRecordInfo.setPaycardid(mInfo.get(0)
                                        .getCardInfoID());
                                payRecordInfo.setMemberno(_global
                                        .GetCurrentAccount());
                                payRecordInfo.setBankName(mInfo.get(0)
                                        .getBankName());
                                if ("1001".equals(mInfo
                                        .get(0).getCardType())) {
                                    cardSupportType = "1002";
                                } else {
                                    cardSupportType = "1001";
                                }
                                payRecordInfo
                                        .setCardSupportType(cardSupportType);
                                pay.addPayRecord(payRecordInfo);
                            } else {
                                payRecordInfo.setPaycardno("noCard");
                            }
                        } else {
                            // A stored card is kept only if some entry in mInfo matches both its
                            // number and its id. For example a stored id "7" against a list
                            // holding only id "9" fails the check and is replaced by the first
                            // listed card, here with the card type copied unmapped and the record
                            // not written back.
                            if (mInfo != null) {
                                // isRight is a field, so it is cleared before each search.
                                isRight = false;
                                for (int i = 0; i < mInfo.size(); i++) {
                                    if (payRecordInfo.getPaycardno().equals(
                                            mInfo.get(i).getCardNo())
                                            && payRecordInfo.getPaycardid()
                                            .equals(
                                                    mInfo.get(i)
                                                            .getCardInfoID())) {
                                        isRight = true;
                                        break;
                                    }
                                }
                                if (!isRight) {
                                    if (mInfo != null && !mInfo.isEmpty()
                                            && mInfo.get(0).getCardNo() != null) {
                                        payRecordInfo.setPaycardno(mInfo.get(0)
                                                .getCardNo());
                                        payRecordInfo.setPaycardid(mInfo.get(0)
                                                .getCardInfoID());
                                        payRecordInfo.setMemberno(_global
                                                .GetCurrentAccount());
                                        payRecordInfo
                                                .setCardSupportType(mInfo.get(0)
                                                        .getCardType());
                                        payRecordInfo.setBankName(mInfo.get(0)
                                                .getBankName());
                                    } else {
                                        payRecordInfo.setPaycardno("noCard");
                                    }
                                }
                            } else {
                                payRecordInfo.setPaycardno("noCard");
                            }
                        }
                        payRecordInfo.setIsSupportKJ(onlySupport);
                        // When free-password is not "1001" and there is no card number, the
                        // avoid-password dialog opens only if the state is "1002"; any other state
                        // in that case opens no dialog, and the pay dialog is already closed.
                        if (!"1001".equals(isOpenFreePwd)
                                && JudgmentLegal.isNull(payRecordInfo
                                .getPaycardno())) {
                            if ("1002".equals(mQueryFreePswInfo
                                    .getIsOpenFreePwd())) {
                                // The avoid-password path sends the literal "1001" as
                                // tradePassword instead of a password digest.
                                tradePassword = "1001";
                                ConfirmPayUtil.showAvoidPswPayDialog(
                                        mContext,
                                        payOrderDetails.getCarryMoney(),
                                        payOrderDetails.getTotalAmount(),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {

                                                // The first button switches pay method: the confirm
                                                // dialog closes and ChangePayWayDialog opens, which
                                                // reports the chosen card to callBackListener.
                                                ConfirmPayUtil
                                                        .ConfirmDissmisDialog();
                                                mDialog = new ChangePayWayDialog(
                                                        mContext,
                                                        payOrderDetails,
                                                        callBackListener,
                                                        payRecordInfo
                                                                .getPaycardno(),
                                                        onlySupport,
                                                        getOtherPayWayTransferParam(),
                                                        mInfo);
                                                mDialog.show();

                                            }
                                        },
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Confirm: with both card id and number present, the
                                                // order goes to quick pay. Key orders become 1161
                                                // and prop orders 1160, while the type string is set
                                                // to "1110" on this path.
                                                if (!JudgmentLegal.isNull(payRecordInfo
                                                        .getPaycardid())
                                                        && !JudgmentLegal
                                                        .isNull(payRecordInfo
                                                                .getPaycardno())) {
                                                    InterData interData = new InterData();
                                                    interData
                                                            .setActivityType("1001");
                                                    orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
                                                    orderDetails.setPayType("快捷支付");
                                                    if (1145 == consumType) {
                                                        orderDetails.setOrdersName("购买钥匙快捷支付");
                                                        orderDetails.setConsumType(1161);
                                                    } else if (1153 == consumType) {
                                                        orderDetails.setOrdersName("购买道具快捷支付 ");
                                                        orderDetails.setConsumType(1160);
                                                    }
                                                    orderDetails
                                                            .setConsumTypeStr(String.valueOf(1110));
                                                    orderDetails.setAmount(payOrderDetails.getTotalAmount());
                                                    ConfirmPayUtil
                                                            .ConfirmDissmisDialog();
                                                    QuickPayTool mQuickPayTool = new QuickPayTool(
                                                            mContext,
                                                            payRecordInfo
                                                                    .getPaycardid(),
                                                            interData,
                                                            orderDetails,
                                                            tradePassword,
                                                            payRecordInfo
                                                                    .getCardSupportType());
                                                    mQuickPayTool
                                                            .productRechargeOrders();
                                                } else {
                                                    // Otherwise the balance is checked against the raw
                                                    // amounts: a balance "500" against a total "1200"
                                                    // gives -700, below zero, so the top-up prompt
                                                    // appears and nothing is paid.
                                                    if (payOrderDetails
                                                            .getCarryMoney() != null
                                                            && payOrderDetails
                                                            .getTotalAmount() != null
                                                            && (Long.parseLong(payOrderDetails
                                                            .getCarryMoney()) - Long
                                                            .parseLong(payOrderDetails
                                                                    .getTotalAmount())) < 0) {
                                                        NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
                                                    } else {
                                                        ConfirmPayUtil
                                                                .ConfirmDissmisDialog();
                                                        payMent(
                                                                payOrderDetails
                                                                        .getPayOrdId(),
                                                                payOrderDetails
                                                                        .getOrdersName(),
                                                                JudgmentLegal
                                                                        .formatMoney(
                                                                                "0.00",
                                                                                payOrderDetails
                                                                                        .getTotalAmount(),
                                                                                100),
                                                                consumType);
                                                    }
                                                }
                                            }
                                        }, payRecordInfo.getPaycardno());
                            }
                        } else {
                            ConfirmPayUtil
                                    .showConfirmPay(
                                            mContext,
                                            "\uffe5"
                                                    + carryMoney,
                                            "\uffe5"
                                                    + payTotalAmount,
                                            new KeyboardUtil.InputFinishListener() {
                                                @Override
                                                public void inputHasOver(
                                                        String onInputFinishText) {
                                                    // The entry is hashed into tradePassword before it
                                                    // is checked for being empty.
                                                    NetworkJNI mNetworkJNI = NetworkJNI
                                                            .getInstance();
                                                    RefSha512Value passrefSha512Value = new RefSha512Value();
                                                    mNetworkJNI
                                                            .getSha512Value(
                                                                    onInputFinishText,
                                                                    passrefSha512Value);
                                                    tradePassword = passrefSha512Value
                                                            .GetDest();
                                                    if (onInputFinishText == null || "".equals(onInputFinishText)) {
                                                        NewDialogUtil.showOneBtnDialog(mContext, "请输入密码", null, "确定", true);
                                                    } else if ("noCard".equals(payRecordInfo
                                                            .getPaycardno()) && !"1011".equals(onlySupport)) {
                                                        ToastUtil.ShowCenter(getString(R.string.add_card_tip), mContext);
                                                    } else if (!JudgmentLegal
                                                            .isNull(payRecordInfo
                                                                    .getPaycardid())
                                                            && !JudgmentLegal
                                                            .isNull(payRecordInfo
                                                                    .getPaycardno())
                                                            && !"1011".equals(onlySupport)) {
                                                        ConfirmPayUtil
                                                                .ConfirmDissmisDialog();
                                                        InterData interData = new InterData();
                                                        interData
                                                                .setActivityType("1001");
                                                        orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
                                                        orderDetails.setOrdersName(payOrderDetails.getOrdersName());
                                                        orderDetails.setPayType("快捷支付");
                                                        if (1145 == consumType) {
                                                            orderDetails.setOrdersName("购买钥匙快捷支付");
                                                            orderDetails.setConsumType(1161);
                                                            orderDetails.setConsumTypeStr(String.valueOf(1161));
                                                        } else if (1153 == consumType) {
                                                            orderDetails.setOrdersName("购买道具快捷支付 ");
                                                            orderDetails.setConsumType(1160);
                                                            orderDetails.setConsumTypeStr(String.valueOf(1160));
                                                        }
                                                        orderDetails.setAmount(payOrderDetails.getTotalAmount());
                                                        QuickPayTool mQuickPayTool = new QuickPayTool(
                                                                mContext,
                                                                payRecordInfo
                                                                        .getPaycardid(),
                                                                interData,
                                                                orderDetails,
                                                                tradePassword,
                                                                payRecordInfo
                                                                        .getCardSupportType());
                                                        mQuickPayTool
                                                                .productRechargeOrders();
                                                    } else {
                                                        ConfirmPayUtil
                                                                .ConfirmDissmisDialog();
                                                        // Without a usable card, or when only "1011" is
                                                        // offered, the order is paid from balance after the
                                                        // same negative-difference check as the
                                                        // avoid-password path.
                                                        if (payOrderDetails
                                                                .getCarryMoney() != null
                                                                && payOrderDetails
                                                                .getTotalAmount() != null
                                                                && (Long.parseLong(payOrderDetails
                                                                .getCarryMoney()) - Long
                                                                .parseLong(payOrderDetails
                                                                        .getTotalAmount())) < 0) {
                                                            NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
                                                        } else {
                                                            payMent(
                                                                    payOrderDetails
                                                                            .getPayOrdId(),
                                                                    payOrderDetails
                                                                            .getOrdersName(),
                                                                    JudgmentLegal
                                                                            .formatMoney(
                                                                                    "0.00",
                                                                                    payOrderDetails
                                                                                            .getTotalAmount(),
                                                                                    100),
                                                                    consumType);
                                                        }
                                                    }
                                                }
                                            },
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ConfirmPayUtil
                                                            .ConfirmDissmisDialog();
                                                    // The keypad dialog's switch button opens the card
                                                    // chooser with the resolved card number, which
                                                    // callBackListener handles.
                                                    mDialog = new ChangePayWayDialog(
                                                            mContext,
                                                            payOrderDetails,
                                                            callBackListener,
                                                            payRecordInfo
                                                                    .getPaycardno(),
                                                            onlySupport,
                                                            getOtherPayWayTransferParam(),
                                                            mInfo);
                                                    mDialog.show();
                                                }
                                            }, payRecordInfo);
                        }
                    }
                } else {
                    // A non-success verification code shows the server's error text; the pay
                    // dialog has already been closed above.
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                }

            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;
                // A new bean replaces the shared orderDetails, dropping anything earlier steps
                // stored in it before payMent or quick pay fill it again.
                orderDetails = new ShopOrderDetails();
                orderDetails.setConsumType(consumType);
                String reqCode = "shopMall071";
                String newOrderId;
                // Only the part before the first '@' is sent as the order id: "A123@B456" becomes
                // "A123".
                if (payOrdersID.contains("@")) {
                    String[] temp = payOrdersID.split("@");
                    newOrderId = temp[0];
                } else {
                    newOrderId = payOrdersID;
                }
                orderDetails.setOrdersId(newOrderId);
                // The amount comes from the fields set by the buy dialog, so they must still hold
                // the current purchase; with any consumType other than 1145 or 1153 no amount is
                // set.
                if (1145 == consumType) {
                    orderDetails.setTotalAmount(totalKeyAmount);
                } else if (1153 == consumType) {
                    orderDetails.setTotalAmount(totalPropAmount);
                }

                // orderId takes ordersId, and payAmount takes totalAmount.
                String[] params_2 = {"orderId", "consumType", "payAmount"};
                String[] params_3 = {"ordersId", "consumType", "totalAmount"};

                ShopOrderDetails obj = orderDetails;
                Object[] requestForHttp = new Object[]{
                        reqCode,
                        params_2,
                        params_3,
                        obj
                };
                return requestForHttp;
            }

            @Override
            public String method() {
                return "isVerifyPayFreePwd";
            }

            @Override
            public void failured(String errorInfo) {
                DialogUtil.dismissPayDialog();
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);

            }
        }.startWebServerToHttp();
    }

    /**
     * Runs when the user picks a card in ChangePayWayDialog. The choice is stored as the account's
     * card record, the chooser is closed, and the same choice as in isVerifyPayFreePwd is made
     * again, this time judged on the picked card number instead of the stored record.
     */
    ChangePayWayDialog.OnSureClickListener callBackListener = new ChangePayWayDialog.OnSureClickListener() {
        @Override
        public void getText(String cardInfoID, String cardNo,
                            String cardSupportType, String bankName) {
            final String cardId = cardInfoID;
            final String bankCard = cardNo;
            final String cardType = cardSupportType;
            PayRecordDao pay = new PayRecordDao(mContext);
            final PayRecordInfo payRecordInfo = new PayRecordInfo();
            payRecordInfo.setMemberno(_global.GetCurrentAccount());
            payRecordInfo.setPaycardno(cardNo);
            payRecordInfo.setPaycardid(cardInfoID);
            payRecordInfo.setCardSupportType(cardSupportType);
            // With no bank name passed, it is looked up in mInfo by card number; if several
            // entries match, the last one wins.
            if (bankName == null && mInfo != null && mInfo.size() > 0) {
                for (int i = 0; i < mInfo.size(); i++) {
                    if (mInfo.get(i).getCardNo().equals(cardNo)) {
                        payRecordInfo.setBankName(mInfo.get(i).getBankName());
                    }
                }
            } else {
                payRecordInfo.setBankName(bankName);
            }
            pay.addPayRecord(payRecordInfo);

            // mDialog must be the chooser that called back, since it is closed here before the
            // next dialog opens.
            mDialog.dismiss();

            payRecordInfo.setIsSupportKJ(onlySupport);

            // Same test as in isVerifyPayFreePwd, applied to the picked card number.
            if (!"1001".equals(isOpenFreePwd)
                    && JudgmentLegal.isNull(bankCard)) {
                tradePassword = "1001";
                ConfirmPayUtil.showAvoidPswPayDialog(
                        mContext,
                        payOrderDetails.getCarryMoney(),
                        payOrderDetails.getTotalAmount(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                ConfirmPayUtil.ConfirmDissmisDialog();
                                mDialog = new ChangePayWayDialog(mContext,
                                        payOrderDetails, callBackListener,
                                        bankCard, onlySupport,
                                        getOtherPayWayTransferParam(), mInfo);
                                mDialog.show();

                            }
                        },
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                ConfirmPayUtil.ConfirmDissmisDialog();
                                // Without a card id or number, payment falls back to balance after
                                // the negative-difference check; otherwise quick pay uses the
                                // picked card's id and support type, with codes 1161 and 1160 on
                                // both fields.
                                if (JudgmentLegal.isNull(cardId)
                                        || JudgmentLegal.isNull(bankCard)) {
                                    if (payOrderDetails.getCarryMoney() != null
                                            && payOrderDetails.getTotalAmount() != null
                                            && (Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount())) < 0) {
                                        NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
                                    } else {
                                        payMent(payOrderDetails.getPayOrdId(),
                                                payOrderDetails.getOrdersName(),
                                                JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100), consumType);
                                    }
                                } else {
                                    InterData interData = new InterData();
                                    interData.setActivityType("1001");

                                    orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
                                    orderDetails.setPayType("快捷支付");
                                    if (1145 == consumType) {
                                        orderDetails.setOrdersName("购买钥匙快捷支付");
                                        orderDetails.setConsumType(1161);
                                        orderDetails.setConsumTypeStr(String.valueOf(1161));
                                    } else if (1153 == consumType) {
                                        orderDetails.setOrdersName("购买道具快捷支付 ");
                                        orderDetails.setConsumType(1160);
                                        orderDetails.setConsumTypeStr(String.valueOf(1160));
                                    }
                                    orderDetails.setAmount(payOrderDetails.getTotalAmount());
                                    QuickPayTool mQuickPayTool = new QuickPayTool(mContext, cardId, interData, orderDetails, tradePassword, cardType);
                                    mQuickPayTool.productRechargeOrders();
                                }
                            }
                        },
                        cardNo);

            } else {
                ConfirmPayUtil
                        .showConfirmPay(
                                mContext,
                                "\uffe5"
                                        + JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney(), 100),
                                "\uffe5"
                                        + JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100),
                                new KeyboardUtil.InputFinishListener() {
                                    @Override
                                    public void inputHasOver(
                                            String onInputFinishText) {
                                        // Here the empty-entry check runs before hashing, and a
                                        // valid entry closes both the chooser and the confirm
                                        // dialog before payment begins.
                                        if (onInputFinishText == null || "".equals(onInputFinishText)) {
                                            NewDialogUtil.showOneBtnDialog(mContext, "请输入密码", null, "确定", true);
                                        } else if ("noCard".equals(bankCard) && !"1011".equals(onlySupport)) {
                                            ToastUtil.showToast(mContext, getString(R.string.add_card_tip));
                                        } else {
                                            mDialog.dismiss();
                                            ConfirmPayUtil
                                                    .ConfirmDissmisDialog();
                                            NetworkJNI mNetworkJNI = NetworkJNI
                                                    .getInstance();
                                            RefSha512Value passrefSha512Value = new RefSha512Value();
                                            mNetworkJNI.getSha512Value(
                                                    onInputFinishText,
                                                    passrefSha512Value);
                                            tradePassword = passrefSha512Value
                                                    .GetDest();
                                            // The picked card is used for quick pay unless either
                                            // value is empty or only "1011" is offered; after that
                                            // the balance check and payMent follow, as on the
                                            // other paths.
                                            if (!JudgmentLegal.isNull(cardId)
                                                    && !JudgmentLegal
                                                    .isNull(bankCard)
                                                    && !"1011".equals(onlySupport)) {
                                                InterData interData = new InterData();
                                                interData
                                                        .setActivityType("1001");
                                                orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
                                                orderDetails.setOrdersName(payOrderDetails.getOrdersName());
                                                orderDetails.setPayType("快捷支付");
                                                if (1145 == consumType) {
                                                    orderDetails.setOrdersName("购买钥匙快捷支付");
                                                    orderDetails.setConsumType(1161);
                                                    orderDetails.setConsumTypeStr(String.valueOf(1161));
                                                } else if (1153 == consumType) {
                                                    orderDetails.setOrdersName("购买道具快捷支付 ");
                                                    orderDetails.setConsumType(1160);
                                                    orderDetails.setConsumTypeStr(String.valueOf(1160));
                                                }
                                                orderDetails.setAmount(payOrderDetails.getTotalAmount());
                                                QuickPayTool mQuickPayTool = new QuickPayTool(
                                                        mContext,
                                                        cardId,
                                                        interData,
                                                        orderDetails,
                                                        tradePassword,
                                                        cardType);
                                                mQuickPayTool
                                                        .productRechargeOrders();
                                            } else if (payOrderDetails.getCarryMoney() != null && payOrderDetails.getTotalAmount() != null &&
                                                    (Long.parseLong(payOrderDetails.getCarryMoney()) - Long.parseLong(payOrderDetails.getTotalAmount())) < 0) {
                                                NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
                                            } else {
                                                payMent(
                                                        payOrderDetails.getPayOrdId(),
                                                        payOrderDetails.getOrdersName(),
                                                        JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100),
                                                        consumType);
                                            }
                                        }
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ConfirmPayUtil
                                                .ConfirmDissmisDialog();
                                        // Reopening the chooser from here passes null as the
                                        // current card number, not the picked one.
                                        mDialog = new ChangePayWayDialog(mContext,
                                                payOrderDetails, callBackListener, null,
                                                onlySupport, getOtherPayWayTransferParam(), mInfo);
                                        mDialog.show();
                                    }
                                }, payRecordInfo);
            }

        }
    };

    /**
     * Asks the server whether a payment password exists before the first payment of this account.
     * Reply "1002" marks the account in preferences, so later orders go straight to requestAmount,
     * and continues with the current order; otherwise the user is sent to set a password or change
     * it.
     */
    public void isSetPayPwdAction() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errInfo, String response) throws Exception {
                DialogUtil.dismissPayDialog();
                if (respCode == 551001) {
                    mIsSetPayPwdInfo = (IsSetPayPwdInfo) XmlUtil.getXmlObject(
                            response, IsSetPayPwdInfo.class, null);
                    if (mIsSetPayPwdInfo != null) {
                        isSetPayPwd = mIsSetPayPwdInfo.getIsSetPayPwd();
                        isSetTradePwd = mIsSetPayPwdInfo.getIsSetTradePwd();
                        // "1002" here means the password is ready: the first-set flag is stored
                        // and the order that consumType selects continues to requestAmount.
                        if ("1002".equals(isSetPayPwd)) {
                            preferences.setFirstSetPayPsw(_global
                                    .GetCurrentAccount());
                            if (1145 == consumType) {
                                requestAmount(buyKeyOrderId);
                            } else if (1153 == consumType) {
                                requestAmount(buyPropOrderId);
                            }
                        } else {
                            // Trade-password state "1001" leads to the set-password screen; any
                            // other value leads to the modify screen, whose prompt says payment
                            // passwords are now six digits.
                            if ("1001".equals(isSetTradePwd)) {
                                NewDialogUtil.showTwoBtnDialog(mContext, "您还未设置支付密码，现在去设置！", null, "以后再说", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((BaseActivity) mContext).startToNextActivity(PasswordSetting.class);
                                    }
                                }, "马上设置", true);
                            } else {
                                NewDialogUtil.showTwoBtnDialog(mContext, "支付密码已升级为六位，现在去修改！", null, "以后再说", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((BaseActivity) mContext).startToNextActivity(Modify_Payment_Password_Activity.class);
                                    }
                                }, "马上修改", true);
                            }
                        }
                    }
                } else {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, mContext.getString(R.string.sure), true);
                }

            }

            @Override
            public String method() {
                return "isSetPayPwdAction";
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;

                // Opens the pay loading dialog that responseXML closes first thing.
                DialogUtil.showPayLoadingDialog(mContext);
                // No parameters are sent, only the request code.
                Object[] requestForHttp = new Object[]{
                        "shopMall074",
                        null,
                        null,
                        null
                };
                return requestForHttp;
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, mContext.getString(R.string.sure), true);
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                // Both close flags are forced to true whatever the caller passes.
                super.onclickByRuqestFail(true, true);
            }
        }.startWebServerToHttp();
    }

    /**
     * Fetches the account's bank cards into mInfo with the "ePos002" call; on success mInfo
     * becomes the list of "column" elements from the reply. It runs in onCreate and again on a
     * refreshed resume.
     */
    public void getEposBankCardInfo() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                if (551001 == respCode) {
                    mInfo = XmlUtil.getXmlList(response, ChangePayWayInfo.class, "column");
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                isCanNoDialogShow = true;

                Object[] obj = new Object[]{
                        "ePos002",
                        null,
                        null,
                        null
                };

                return obj;
            }

            @Override
            public String method() {
                return "getEposBankCardInfo";
            }

            @Override
            public void failured(String errorInfo) {
            }
        }.startToEpos();
    }

    /**
     * Builds the order handed to ChangePayWayDialog: the order id follows consumType (1145 for the
     * key order, 1153 for the prop order) and stays unset for any other value, with a fixed seller
     * number, tag "1001" and the current consumType.
     */
    public OrderDetails getOtherPayWayTransferParam() {
        OrderDetails orderDetails2 = new OrderDetails();

        if (1145 == consumType) {
            orderDetails2.setOrdersID(buyKeyOrderId);
        } else if (1153 == consumType) {
            orderDetails2.setOrdersID(buyPropOrderId);
        }

        orderDetails2.setSellerNumber("telsaren");
        orderDetails2.setTag("1001");
        orderDetails2.setConsumType(consumType);
        return orderDetails2;
    }
}
