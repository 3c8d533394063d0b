/*
 * Shows the detail screen for one chest, built from the chest JSON in the launching Intent, and
 * runs the actions a viewer can take on it. onCreate picks a layout from the chest's isDream flag
 * and treasure type, then wires the image, avatar, voice, mood and scoop clicks. Server calls go
 * through TaskUtil posts, and the type number set after each post routes the answer back into
 * taskCallBack; scooping runs findScoopCount, then findChestsState, then scoopTreasure, with
 * findMyBalance in between for isDream 1002. A successful isDream 1002 scoop then starts a payment
 * chain: isSetPayPwdAction or requestAmount, then isVerifyPayFreePwd or callBackListener for the
 * dialogs, then payMent or QuickPayTool. Fields such as chest, task, params, requestBean,
 * orderDetails, consumType and tradePassword are shared and overwritten by each step, and voice
 * playback hands off from a download thread to the handler and mHandler objects on the main
 * thread.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.gauss.recorder.SpeexPlayer;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.life.example.takephoto.ReportPopupWindow;
import com.telsaren.TddPay.activity.life.jx.adapter.EvealAdapter;
import com.telsaren.TddPay.activity.life.jx.commom.dialog.CustomDialog;
import com.telsaren.TddPay.activity.life.jx.common.util.Constans;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.common.util.TaskUtil;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.activity.life.jx.vo.AccountRequestBean;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsRequest;
import com.telsaren.TddPay.activity.life.jx.vo.EvalChestsVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemRequest;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsStateVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindEvalInfoResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindEvalInfolifeResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindMyBalanceVo;
import com.telsaren.TddPay.activity.life.jx.vo.FindScoopCountVo;
import com.telsaren.TddPay.activity.life.jx.vo.MakeOutAddressRequest;
import com.telsaren.TddPay.activity.life.jx.vo.ReportTypeVo;
import com.telsaren.TddPay.activity.life.jx.vo.ReportUserRequest;
import com.telsaren.TddPay.activity.life.jx.vo.ScoopTreasureVo;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.Modify_Payment_Password_Activity;
import com.telsaren.TddPay.activity.trader.neworder.NewOrderDetailsActivity;
import com.telsaren.TddPay.activity.trader.pay.PasswordSetting;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayTool;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.RecieverAddressListActivity;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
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
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.util.ChangePayWayDialog;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.KeyboardUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements EvealAdapter.Callback, so a click in the comment list reaches click(View) here, with
 * the list position carried in the view's tag.
 */
public class ChestsDetailActivity extends CommendDisplayActivity implements
        EvealAdapter.Callback
{
    /**
     * Log tag used by every Logger.d call in this class; it is the fully qualified class name.
     */
    String tag = ChestsDetailActivity.class.getName();
    TextView receivermembername;
    TextView receivertype;
    ImageButton scooptreasure_btn;
    TextView chests_red_price;
    TextView chests_name;
    TextView chests_price;
    TextView chests_title;
    ImageView chests_img;
    TextView treasurername;
    private ImageButton back_btn;
    TextView releasetime;
    TextView star;
    TextView age;
    TextView mood;
    TextView props_name;
    TextView props_num;
    RelativeLayout hidden_rl;
    RelativeLayout rl_top;
    RelativeLayout rl_goods;
    RelativeLayout chest_detail;
    ImageView treasurephoto;
    ImageView receiverphoto;
    ImageView play_sound_bt;
    ImageView gender_pic;
    RelativeLayout chests_rl;
    private LinearLayout detail_red;
    private LinearLayout detail_props;
    private LinearLayout detail_secrct;
    private RelativeLayout relative_sanweiduicon;
    private ImageButton to_commend_bt;
    private ImageButton sharebtn;
    private RelativeLayout chestsdetail_wrap;
    private RelativeLayout chestsdetail_wraps;
    private TextView textView_quanbu;
    /**
     * Latest CustomDialog shown for a scoop or state result. Each new result replaces it, and the
     * later branches dismiss whichever one is current.
     */
    CustomDialog dialog;
    /**
     * The chest on screen. onCreate takes the first entry of the life list from the Intent JSON,
     * and a REQ_findChestsItem answer replaces it. Click handlers read this field when clicked, so
     * a refresh changes what they do, but views already drawn are not redrawn.
     */
    FindChestsItemResponse chest;
    /**
     * Parsed Intent payload. getfindChestsState and getscoopTreasure take the chest id from its
     * first list entry, not from chest, so they keep sending the original id even after chest has
     * been refreshed.
     */
    FindChestsItemVo findChestsItemres;
    private AddDialog adddialog;
    String isdefault;
    int pagenum;
    /**
     * Static list position of the comment being reported. click(View) stores it and reportMemberNo
     * reads it once a report category is chosen. Because it is static, all instances of this
     * activity share it.
     */
    public static int report_index;
    public static FindEvalInfolifeResponse eval_info;
    AccountRequestBean requestBean;
    /**
     * Comment list adapter. reportMemberNo finds the reported comment's author through
     * getItem(report_index), so it must be set before any report is sent.
     */
    EvealAdapter adapter = null;
    int iseval;
    /**
     * Placeholder head image, passed to FinalBitmap as both the loading bitmap and the failure
     * bitmap for each avatar.
     */
    Bitmap default_userBitmap;
    /**
     * FinalBitmap loader, created in onCreate after the Intent is parsed. All remote images on
     * this screen load through its display calls.
     */
    FinalBitmap fb;
    private Context mContext;
    /**
     * Shared by getshangpinwindow and getpopupwindow. Each of them inflates a layout only when
     * this is null, so whichever runs first decides what the window shows from then on.
     */
    private PopupWindow popupWindow;
    /**
     * Built once by showSecretWindow and shown again on later calls.
     */
    private PopupWindow secretPopup;
    /**
     * Report-category menu, created on a successful REQ_findReportType answer. Each of its buttons
     * sends reportMemberNo.
     */
    ReportPopupWindow menuWindow;
    /**
     * Intent flag userChestsCome. When true, the goods address popup is not offered on open or on
     * an image click.
     */
    private boolean userChestsCome = false;
    /**
     * Remembers whether the current account has already passed the payment password setup check.
     * The scoop success branch reads it to skip isSetPayPwdAction.
     */
    private RecordPreferences preferences;
    /**
     * Request body shared by the payment calls. isVerifyPayFreePwd replaces it with a new object
     * when it builds its request; payMent and the quick-pay branches then fill fields on whatever
     * object is current.
     */
    private ShopOrderDetails orderDetails;
    /**
     * Business order id taken from a successful isDream 1002 scoop. requestAmount,
     * isVerifyPayFreePwd and getOtherPayWayTransferParam all read it.
     */
    private String payOrdersID;

    /**
     * Raw Intent extra findChestsItem, which onCreate parses into findChestsItemres.
     */
    private String json;
    /**
     * Raw Intent extra jsonobject, which Parse.getChestsTime turns into map.
     */
    private String json1;
    /**
     * Key and prop totals that getpopupwindow reads under totalKey, totalProp and
     * totalPerspective. onCreate fills it from the Intent, and a case 38 answer replaces it. A
     * parse exception in onCreate leaves it null.
     */
    private Map<String, Object> map;

    /**
     * Line count of the mood text. It is measured only inside the Runnable posted to mood, which
     * runs after layout.
     */
    int countLine;
    /**
     * Speex player, created by handler after a successful download. The replay branch of the play
     * button and the three animation steps use it, and nothing else in this class assigns it.
     */
    SpeexPlayer splayer = null;
    /**
     * Set to true by handler once playback has started. From then on the play button toggles the
     * existing player instead of downloading again.
     */
    Boolean isVoiceLoad = false;

    private String isjust;
    /**
     * Intent extra chestType. The value friendChest stops the image click from opening the signed
     * web page, and makes the goods popup's first button just finish the screen.
     */
    private String chestType;
    /**
     * Static URL of the voice file. It is rebuilt on every first-tap attempt from the web host,
     * the chatfile path and the chest's sound url.
     */
    static String downloadFile = null;
    /**
     * Static path of the last voice file written in full. It is set only after the copy loop
     * finishes, and the replay branch needs it to be non-null.
     */
    static String storageFile = null;
    /**
     * Order and balance details parsed by requestAmount. isVerifyPayFreePwd and every payment
     * dialog read the pay ways, carry money and total amount from it, and onResume repeats the
     * check only while it is set.
     */
    private ShopOrderDetails payOrderDetails;
    /**
     * Pay ways from payOrderDetails. isVerifyPayFreePwd copies their pay-state codes into
     * allPayWay for the support checks.
     */
    private List<PayMentWay> payWayList;
    private ArrayList<String> allPayWay;
    /**
     * Null when pay states 1017 and 1011 are both offered (or neither is); otherwise whichever of
     * the two is present. It is passed to the dialogs and stored as the pay record's quick-pay
     * support.
     */
    private String onlySupport;

    /**
     * Free-password flag from the isVerifyPayFreePwd answer. The value 1001 leads to the password
     * keypad dialog, and 1002 can lead to the password-free dialog.
     */
    private String isOpenFreePwd;
    private String isSetPayPwd;
    /**
     * SHA-512 digest of the typed password, made through NetworkJNI. The password-free paths set
     * it to the literal 1001 instead. payMent and QuickPayTool send whatever value is current when
     * they run.
     */
    private String tradePassword;

    /**
     * Consumption type sent with order and payment requests. It starts at 1141 and is switched by
     * treasure type (1001 gives 1141, 1002 gives 1142) before requestAmount. The quick-pay
     * branches map 1141 to 1158 and 1142 to 1159.
     */
    private int consumType = 1141;

    /**
     * True while the mood text is collapsed; the 全部/收起 toggle flips it on each tap.
     */
    private boolean flag = true;

    /**
     * Current pay-way picker. A new one is built each time the user asks to change the pay way.
     */
    private ChangePayWayDialog mDialog;
    /**
     * Bank cards loaded by getEposBankCardInfo. It stays null until that answer succeeds, and the
     * card selection code treats null like an empty list, ending in noCard.
     */
    private List<ChangePayWayInfo> mInfo;

    /**
     * Sound url without its last extension. The download thread writes it, and handler reads it to
     * rebuild the same file path.
     */
    private String fileName;
    /**
     * External storage root, set by the download thread before the file path is built.
     */
    private String SDCard;
    /**
     * True only when the chest's sound url is neither empty nor the text null; otherwise the play
     * button does nothing.
     */
    private boolean playflag;

    private static final String BUCKET = "chatfile";

    /**
     * Intent flag isshowtk. When true, show11 opens the result popups on open, and both back paths
     * go to ContainerActivity with flag 1 instead of just finishing.
     */
    private boolean isshowtk;
    /**
     * Set while scanning mInfo for the saved card. False means the saved number and id pair is not
     * in the current card list, so the first card takes its place.
     */
    private boolean isRight = false;

    private IsSetPayPwdInfo mIsSetPayPwdInfo;
    private String isSetTradePwd;
    /**
     * Formatted balance shown in the red-packet popup. The case 44 answer fills it before calling
     * getpopupwindow; until then it is empty.
     */
    private String myblance = "";
    /**
     * Time of the last accepted click. The play button (1500 ms gap) and the scoop button (2000 ms
     * gap) share it, so a tap on one also holds back the other.
     */
    long lastClick = 0;

    /**
     * Sent as the auth code in payMent; nothing in this class changes it.
     */
    private String authCode = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Starts loading the bank card list right away. The answer comes back asynchronously, and
        // mInfo stays null until it does.
        getEposBankCardInfo();
        this.setCenterView(R.layout.act_chestsdetail);
        mainLayout = (RelativeLayout) findViewById(R.id.chestsdetail_wraps);

        // Decodes the default head image once; every avatar display call below reuses it.
        default_userBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.new_default_head_img);
        orderDetails = new ShopOrderDetails();
        preferences = RecordPreferences.getInstance(this);
        // Sets up ShareSDK with 20-second connect and read timeouts before anything is shared.
        ShareSDK.initSDK(this);
        ShareSDK.setConnTimeout(20000);
        ShareSDK.setReadTimeout(20000);
        pagenum = 1;
        isdefault = "0";
        iseval = 0;
        // The three Intent extras are read before any view is bound: the chest JSON, the entry
        // flag and the JSON with the key and prop totals.
        this.json = getIntent().getStringExtra("findChestsItem");
        this.userChestsCome = getIntent().getBooleanExtra("userChestsCome", false);
        this.json1 = getIntent().getStringExtra("jsonobject");
        // A failing parse is only printed, which leaves map null until a case 38 answer replaces
        // it.
        try {
            this.map = Parse.getChestsTime(json1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Parses the chest payload. An empty life list ends the activity with a toast before any
        // view is bound or any listener is set.
        this.findChestsItemres = (FindChestsItemVo) ReqJsonUtil.changeToObject(json, FindChestsItemVo.class);
        if (this.findChestsItemres.getOutParam().getLife().getLifeList().size() <= 0) {
            Toast.makeText(getApplicationContext(), "查询数据失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only the first entry of the life list is shown on this screen.
        this.chest = this.findChestsItemres.getOutParam().getLife().getLifeList().get(0);

        // Copies the chest id and dream flag into chestsId_parent and isDream_parent; this class
        // does not read them again.
        chestsId_parent = chest.getChestsId();
        isDream_parent = chest.getIsDream();
        isjust = getIntent().getStringExtra("isjust");
        chestType = getIntent().getStringExtra("chestType");
        fb = FinalBitmap.create(this);

        // Top-left back. With isshowtk set it opens ContainerActivity with flag 1 and then
        // finishes; otherwise it only finishes. onKeyDown makes the same choice for the hardware
        // back key.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isshowtk)
                {
                    Intent intent = new Intent(ChestsDetailActivity.this,ContainerActivity.class);
                    intent.putExtra("flag", 1);
                    ChestsDetailActivity.this.startActivity(intent);
                    ChestsDetailActivity.this.finish();
                }
                else
                {
                    ChestsDetailActivity.this.finish();
                }
            }
        });

        // Top-right button opens CommendActivity for result 999; onActivityResult turns that
        // result into a commendRequest call.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(
                        ChestsDetailActivity.this,
                        CommendActivity.class);
                ChestsDetailActivity.this.startActivityForResult(i,999);
            }
        });
        // Binds every view of act_chestsdetail by id; the layout branches further down only change
        // visibility, text and images on these views.
        textView_quanbu = (TextView) findViewById(R.id.textView_quanbu);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        chest_detail = (RelativeLayout) findViewById(R.id.chest_detail);
        chests_img = (ImageView) findViewById(R.id.chests_img);
        treasurephoto = (ImageView) findViewById(R.id.treasurephoto);
        gender_pic = (ImageView) findViewById(R.id.gender_pic);
        chests_red_price = (TextView) findViewById(R.id.chests_red_price);
        chests_name = (TextView) findViewById(R.id.chests_name);
        chests_title = (TextView) findViewById(R.id.chests_title);
        chests_price = (TextView) findViewById(R.id.chests_price);
        treasurername = (TextView) findViewById(R.id.treasurername);
        releasetime = (TextView) findViewById(R.id.releasetime);
        star = (TextView) findViewById(R.id.star);
        age = (TextView) findViewById(R.id.age);
        props_num = (TextView) findViewById(R.id.props_num);
        props_name = (TextView) findViewById(R.id.props_name);
        play_sound_bt = (ImageView) findViewById(R.id.play_sound_bt);
        mood = (TextView) findViewById(R.id.mood);
        scooptreasure_btn = (ImageButton) findViewById(R.id.scooptreasure_btn);
        hidden_rl = (RelativeLayout) findViewById(R.id.hidden_rl);
        receiverphoto = (ImageView) findViewById(R.id.receiverphoto);
        receivermembername = (TextView) findViewById(R.id.receivermembername);
        receivertype = (TextView) findViewById(R.id.receivertype);
        chests_rl = (RelativeLayout) findViewById(R.id.chests_rl);
        detail_red = (LinearLayout) findViewById(R.id.detail_red);
        detail_props = (LinearLayout) findViewById(R.id.detail_props);
        detail_secrct = (LinearLayout) findViewById(R.id.detail_secrct);
        relative_sanweiduicon = (RelativeLayout) findViewById(R.id.relative_sanweiduicon);
        chestsdetail_wrap = (RelativeLayout) findViewById(R.id.to_relavite);
        chestsdetail_wraps= (RelativeLayout) findViewById(R.id.chestsdetail_wraps);

        // Read after the listeners are set, but they read it only at click time, and show11 reads
        // it later, so each one sees the Intent value.
        isshowtk = this.getIntent().getBooleanExtra("isshowtk", false);

        // Image click acts only for isDream 1001 and only when the current account is the
        // receiver. Type 1005 opens the signed web page unless chestType is friendChest. Other
        // non-goods types show the reward popup again when isshowtk is set. Goods with receive
        // state 1001 offer the address popup unless userChestsCome is set, and other goods open
        // the order details for the chest's order id.
        chests_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chest.getIsDream().equals("1001")) {
                    if("1005".equals(chest.getTreasureType()) &&
                            _global.GetCurrentAccount().equals(chest.getReceiverMemberNo())) {
                        if(!"friendChest".equals(chestType)) {
                            // Builds the signed URL from the current account and the chest id,
                            // with the chest's addition value as the path part that
                            // caculateUrlWithMd5 appends after the server address.
                            String url = caculateUrlWithMd5(_global.GetCurrentAccount(),chest.getChestsId(),chest.getAddition());
                            Intent it = new Intent(ChestsDetailActivity.this,WebActivity.class);
                            it.putExtra("isTitleShow",false);
                            it.putExtra("goType","1002");
                            it.putExtra("url",url);
                            LogHelper.i("url-->",url);
                            startActivity(it);
                        }
                    } else if (!chest.getTreasureType().equals("1001")) {
                        if (_global.GetCurrentAccount().equals(chest.getReceiverMemberNo())) {
                            if(isshowtk)
                                getpopupwindow(chestsdetail_wrap);
                        }
                    } else {
                        if (chest.getReceiveState().equals("1001")) {
                            if (_global.GetCurrentAccount().equals(chest.getReceiverMemberNo())) {
                                if (!userChestsCome)
                                    getshangpinwindow(chestsdetail_wrap);
                            }
                        } else {
                            if (_global.GetCurrentAccount().equals(chest.getReceiverMemberNo())) {
                                Intent intent = new Intent(mContext, NewOrderDetailsActivity.class);
                                intent.putExtra("ordersId", chest.getOrdersId());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
        // Sender avatar opens the user's own profile when the sender is the current account, and
        // OtherUserDataActivity with name and photo for anyone else. An empty sender number, or
        // the fixed system member number, opens nothing.
        treasurephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!chest.getTreasureMemberNo().equals("")) {
                    if (_global.GetCurrentAccount().equals(chest.getTreasureMemberNo())) {
                        Intent intent = new Intent(ChestsDetailActivity.this,
                                UserDataActivity.class);
                        startActivity(intent);
                    } else {
                        if (!chest.getTreasureMemberNo().equals("telsaren")) {
                            Intent intent = new Intent(ChestsDetailActivity.this,
                                    OtherUserDataActivity.class);
                            intent.putExtra("userFirend",
                                    chest.getTreasureMemberNo());
                            intent.putExtra("name", chest.getTreasureName());
                            intent.putExtra("confidantIndex", "0");
                            intent.putExtra("headerImg",
                                    chest.getTreasurePhoto());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Receiver avatar opens another person's profile only when the receiver is someone else
        // and the chest status is not 1001. In every other case it opens the user's own profile.
        receiverphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                if (!chest.getReceiverMemberNo().equals(
                        _global.GetCurrentAccount())
                        && !chest.getChestsStatus().equals("1001")) {
                    intent = new Intent(
                            ChestsDetailActivity.this,
                            OtherUserDataActivity.class);
                    intent.putExtra("userFirend",
                            chest.getReceiverMemberNo());
                    intent.putExtra("name",
                            chest.getReceiverMemberName());
                    intent.putExtra("confidantIndex", "0");
                    intent.putExtra("headerImg",
                            chest.getReceiverPhoto());
                } else {
                    intent = new Intent(ChestsDetailActivity.this,
                            UserDataActivity.class);
                }

                startActivity(intent);
            }
        });
        // Plays the chest voice. The first tap (isVoiceLoad false) downloads on a new thread and
        // leaves playback to handler; later taps toggle the existing player. The 1500 ms gap from
        // lastClick drops repeated taps while a download is under way.
        play_sound_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playflag)
                {
                    if (!isVoiceLoad)
                    {
                        // The URL is rebuilt on each first-tap attempt, even when the time check
                        // below then ignores the tap.
                        downloadFile = "http://" + com.telsaren.TddPay.network.http.BaseURL.getWebHost() + "/chatfile"
                                + chest.getSoundUrl();
                        if((!"".equals(chest.getSoundUrl()) && System.currentTimeMillis()-lastClick>=1500))
                        {
                            lastClick = System.currentTimeMillis();
                            // Downloads the voice file to external storage; playback starts only after a successful download
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    FileOutputStream output = null;
                                    InputStream input = null;
                                    HttpURLConnection conn = null;
                                    // Cuts off the last extension only when the dot comes after
                                    // the first character. For example /a/b.spx gives /a/b; a url
                                    // with no dot, or only a leading dot, is used whole.
                                    if(chest.getSoundUrl().contains(".")&&chest.getSoundUrl().lastIndexOf('.')>0)
                                        fileName =chest.getSoundUrl().substring(0,chest.getSoundUrl().lastIndexOf('.'));
                                    else
                                        fileName =chest.getSoundUrl();
                                    // Read on the worker thread; handler reads SDCard and fileName
                                    // later to rebuild the same path.
                                    SDCard = Environment
                                            .getExternalStorageDirectory()
                                            .getAbsolutePath();
                                    try {
                                        URL url = new URL(downloadFile);
                                        conn = (HttpURLConnection) url
                                                .openConnection();
                                        // HTTP Basic credentials: the user:password text is Base64
                                        // encoded with NO_WRAP, so no line break ends the header
                                        // value.
                                        String authorization = "Basic "
                                                + Base64.encodeToString(
                                                ("chat:YOUR_UPYUN_PASSWORD")
                                                        .getBytes(),
                                                Base64.NO_WRAP);
                                        conn.setRequestProperty("Authorization",
                                                authorization);

                                        // Creates downFile and downFile/spx before writing. The
                                        // file itself goes at SDCard + /downFile + fileName +
                                        // .spx, so a sound url of /voice1.amr is written to
                                        // .../downFile/voice1.spx.
                                        File dir = new File(SDCard
                                                + "/downFile/");
                                        if (!dir.exists()) {
                                            dir.mkdirs();
                                        }
                                        File spxdir = new File(SDCard
                                                + "/downFile/spx/");
                                        if (!spxdir.exists()) {
                                            spxdir.mkdirs();
                                        }
                                        String pathName = SDCard + "/downFile"
                                                + fileName + ".spx";
                                        File file = new File(pathName);
                                        // Resolves both paths and refuses a target that is not
                                        // inside downFile, so a sound url with .. segments cannot
                                        // place the file anywhere else. The refusal is an
                                        // IOException, which logs and returns without notifying
                                        // handler.
                                        String basePath = dir.getCanonicalPath();
                                        if (!file.getCanonicalPath().startsWith(
                                                basePath + File.separator)) {
                                            throw new IOException(
                                                    "sound file path outside download folder");
                                        }
                                        // getInputStream opens the connection, and it runs only
                                        // after the path check has passed, so a refused path is
                                        // never downloaded.
                                        input = conn
                                                .getInputStream();
                                        // Any earlier copy at the same path is deleted and an
                                        // empty file is created before the new bytes are written.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        file.createNewFile();

                                        output = new FileOutputStream(file);
                                        // Copies the body in 1 KB chunks until read returns -1,
                                        // the end of the stream.
                                        byte[] buffer = new byte[1024];
                                        int byteCount;
                                        while ((byteCount = input.read(buffer)) != -1) {
                                            output.write(buffer, 0, byteCount);

                                        }
                                        output.flush();
                                        // Recorded only after the whole body has been written and
                                        // flushed, so the replay branch never sees a path to a
                                        // partial file.
                                        ChestsDetailActivity.storageFile = pathName;

                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        Logger.e("语音信息不正常", e.getMessage());
                                        return;
                                    } catch (IOException e) {
                                        Logger.e("语音信息不正常", e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    } finally {
                                        try {
                                            if (output != null) {

                                                output.close();
                                            }
                                            if (input != null) {
                                                input.close();
                                            }
                                            System.out.println("success");
                                        } catch (IOException e) {
                                            System.out.println("fail");
                                            e.printStackTrace();
                                        }
                                        if (conn != null) {
                                            conn.disconnect();
                                        }
                                    }
                                    // Reached only after a successful copy. It hands playback to
                                    // the main-thread handler, which builds the player and starts
                                    // the button animation.
                                    handler.sendEmptyMessage(0);
                                }
                            };
                            // Each accepted first tap starts a new thread.
                            new Thread(runnable).start();
                        }
                    }
                    else
                    {
                        // Toggle branch: while playing it stops the player and restores the play
                        // icon; otherwise it restarts playback and starts the three-frame
                        // animation with message 1.
                        if(ChestsDetailActivity.storageFile!=null)
                        {
                            if(splayer.getisPlay()) {
                                play_sound_bt
                                        .setImageResource(R.drawable.play_icon);
                                splayer.stopPlay();
                            }
                            else
                            {
                                splayer.startPlay();
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }
        });
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);

        String account = shared.getString("memberNo", "none");

        if (account.equals(chest.getTreasureMemberNo())) {

        }
        // Money fields hold the smallest unit and are shown divided by 100 with two decimals; for
        // example 1250 is shown as 12.50.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Layout for isDream 1001, chosen by treasure type. 1001 shows goods with image and price,
        // 1002 the money amount, 1003 the key image with a count, 1004 a frozen or clairvoyance
        // prop with a count, and 1005 a goods card with no price and no receiver row. The else
        // branch further down lays out the other isDream value, where the scoop button can appear.
        if (chest.getIsDream().equals("1001")) {
            if (chest.getTreasureType().equals("1001")) {
                rl_goods.setVisibility(View.VISIBLE);
                detail_props.setVisibility(View.GONE);
                detail_secrct.setVisibility(View.GONE);
                detail_red.setVisibility(View.GONE);
                chest_detail.setBackgroundColor(Color.parseColor("#F4700F"));
                fb.display(chests_img, chest.getTreasureImg());
                chests_name.setText(chest.getTreasureName());
                chests_price
                        .setText("￥"
                                + decimalFormat.format(Float.parseFloat(chest
                                .getTreasureMoney()) / 100));
                scooptreasure_btn.setVisibility(View.GONE);
                hidden_rl.setVisibility(View.VISIBLE);
                // Status 1002 shows who took the chest: 我 for the current account, otherwise the
                // name from getReceiverName. A chest not yet taken shows the sender's own row only
                // to the sender and leaves the row empty for anyone else.
                if (chest.getChestsStatus().equals("1002")) {
                    fb.display(receiverphoto, chest.getReceiverPhoto(),default_userBitmap,default_userBitmap);
                    if (chest.getReceiverMemberNo().equals(
                            _global.GetCurrentAccount())) {
                        receivermembername.setText("我");
                    } else {
                        getReceiverName();
                    }
                    receivertype.setText("已将商品领走");
                } else {
                    if (!chest.getTreasureMemberNo().equals(
                            _global.GetCurrentAccount())) {
                    } else {
                        fb.display(receiverphoto, chest.getTreasurePhoto(),default_userBitmap,default_userBitmap);
                        receivermembername.setText("我");
                        receivertype.setText("发的商品（未被领走）");
                    }
                }

            } else if (chest.getTreasureType().equals("1002")) {
                chest_detail.setBackgroundColor(Color.parseColor("#E04259"));
                detail_red.setVisibility(View.VISIBLE);
                detail_props.setVisibility(View.GONE);
                detail_secrct.setVisibility(View.GONE);
                chests_red_price.setVisibility(View.VISIBLE);
                rl_goods.setVisibility(View.GONE);
                // The amount is followed by 元; for example a treasure money of 500 shows as 5.00元.
                chests_red_price.setText(decimalFormat.format(Float
                        .parseFloat(chest.getTreasureMoney()) / 100)
                        + "元");
                scooptreasure_btn.setVisibility(View.GONE);
                hidden_rl.setVisibility(View.VISIBLE);
                if (chest.getChestsStatus().equals("1002")) {
                    fb.display(receiverphoto, chest.getReceiverPhoto(),default_userBitmap,default_userBitmap);
                    if (chest.getReceiverMemberNo().equals(
                            _global.GetCurrentAccount())) {
                        receivermembername.setText("我");
                    } else {
                        getReceiverName();
                    }
                    receivertype.setText("已将红包领走");
                } else {
                    if (!chest.getTreasureMemberNo().equals(
                            _global.GetCurrentAccount())) {

                    } else {
                        fb.display(receiverphoto, chest.getTreasurePhoto(),default_userBitmap,default_userBitmap);
                        receivermembername.setText("我");
                        receivertype.setText("发的红包（未被领走）");
                    }
                }

            } else if (chest.getTreasureType().equals("1003")) {
                chest_detail.setBackgroundColor(Color.parseColor("#E04259"));
                chests_img.setImageResource(R.drawable.detail_key);
                detail_red.setVisibility(View.GONE);
                // The key count row is visible only to the receiver.
                if (!chest.getReceiverMemberNo().equals(
                        _global.GetCurrentAccount())) {
                    detail_props.setVisibility(View.GONE);
                } else {
                    detail_props.setVisibility(View.VISIBLE);
                }
                detail_secrct.setVisibility(View.GONE);
                rl_goods.setVisibility(View.GONE);
                // For keys and props the addition field holds the count, shown with 把 for keys and
                // 个 for props.
                props_num.setText(chest.getAddition() + "把");
                props_name.setText("钥匙");
                scooptreasure_btn.setVisibility(View.GONE);
                hidden_rl.setVisibility(View.VISIBLE);
                fb.display(receiverphoto, chest.getReceiverPhoto(),default_userBitmap,default_userBitmap);
                if (chest.getChestsStatus().equals("1002")) {
                    fb.display(receiverphoto, chest.getReceiverPhoto(),default_userBitmap,default_userBitmap);
                    if (chest.getReceiverMemberNo().equals(
                            _global.GetCurrentAccount()))
                        receivermembername.setText("我");
                    else
                        getReceiverName();
                    receivertype.setText("已将钥匙领走");
                }

            } else if (chest.getTreasureType().equals("1004")) {
                chest_detail.setBackgroundColor(Color.parseColor("#E04259"));
                // Prop type 1001 shows the frozen image and any other prop type the clairvoyance
                // image, the same split getPropName uses for the name.
                chests_img
                        .setImageResource(("1001".equals(chest.getPropType())) ? R.drawable.detail_frozen
                                : R.drawable.detail_clairvoyance);
                detail_red.setVisibility(View.GONE);
                if (!chest.getReceiverMemberNo().equals(
                        _global.GetCurrentAccount())) {
                    detail_props.setVisibility(View.GONE);
                } else {
                    detail_props.setVisibility(View.VISIBLE);
                }
                detail_secrct.setVisibility(View.GONE);
                rl_goods.setVisibility(View.GONE);
                props_num.setText(chest.getAddition() + "个");
                props_name.setText(getPropName(chest.getTreasureType(),
                        chest.getPropType()));
                scooptreasure_btn.setVisibility(View.GONE);
                hidden_rl.setVisibility(View.VISIBLE);
                fb.display(receiverphoto, chest.getReceiverPhoto(),default_userBitmap,default_userBitmap);
                if (chest.getChestsStatus().equals("1002")) {
                    fb.display(receiverphoto, chest.getReceiverPhoto(),default_userBitmap,default_userBitmap);
                    if (chest.getReceiverMemberNo().equals(
                            _global.GetCurrentAccount()))
                        receivermembername.setText("我");
                    else
                        getReceiverName();
                    // The taken text names the prop through getPropName, for example 已将冰冻术领走 when
                    // the frozen string resource is 冰冻.
                    receivertype.setText("已将"+getPropName(chest.getTreasureType(),
                            chest.getPropType())+"术领走");
                }
            } else if ("1005".equals(chest.getTreasureType())) {
                // Type 1005 hides the receiver row and shows the secret block only to the
                // receiver; its web page is reached through the image click or showSecretWindow.
                rl_goods.setVisibility(View.VISIBLE);
                detail_props.setVisibility(View.GONE);
                if(chest.getReceiverMemberNo().equals(_global.GetCurrentAccount()))
                {
                    detail_secrct.setVisibility(View.VISIBLE);
                }
                else
                {
                    detail_secrct.setVisibility(View.GONE);
                }
                detail_red.setVisibility(View.GONE);
                chest_detail.setBackgroundColor(Color.parseColor("#F4700F"));
                fb.display(chests_img, chest.getTreasureImg());
                chests_name.setText(chest.getTreasureName());
                chests_price
                        .setText("");
                scooptreasure_btn.setVisibility(View.GONE);
                hidden_rl.setVisibility(View.GONE);
                fb.display(receiverphoto, chest.getReceiverPhoto(),default_userBitmap,default_userBitmap);
            }
        } else {

            // Layout for the other isDream value. Status 1001 shows the scoop button with the
            // realize image to everyone except the sender, who sees their own row instead. Any
            // other status shows the receiver and who the wish was realized for.
            chest_detail.setBackgroundColor(Color.parseColor("#0AA073"));
            if (chest.getChestsStatus().equals("1001")) {

                if (chest.getTreasureMemberNo().equals(
                        _global.GetCurrentAccount())) {
                    scooptreasure_btn.setVisibility(View.GONE);
                    hidden_rl.setVisibility(View.VISIBLE);
                    fb.display(receiverphoto, chest.getTreasurePhoto(),default_userBitmap,default_userBitmap);
                    receivermembername.setText("我");
                    receivertype.setText("发的愿望（未被实现）");
                } else {
                    scooptreasure_btn.setVisibility(View.VISIBLE);
                    hidden_rl.setVisibility(View.GONE);
                    scooptreasure_btn.setImageResource(R.drawable.realize_pic);
                }
            } else {
                scooptreasure_btn.setVisibility(View.GONE);
                hidden_rl.setVisibility(View.VISIBLE);
                fb.display(receiverphoto, chest.getReceiverPhoto(),default_userBitmap,default_userBitmap);
                if (chest.getReceiverMemberNo().equals(
                        _global.GetCurrentAccount()))
                    receivermembername.setText("我");
                else
                    getReceiverName();
                // The text names the sender through getTreasureNumberRemark. The next check
                // overwrites it with 已为我实现愿望 when the current account is the sender.
                receivertype.setText("已为" + getTreasureNumberRemark()
                        + "实现愿望");
                if (chest.getTreasureMemberNo().equals(
                        _global.GetCurrentAccount()))
                    receivertype.setText("已为我实现愿望");
            }
            // In this branch only goods (1001) and money (1002) fill a detail block; other
            // treasure types leave the detail blocks as the layout defines them.
            if (chest.getTreasureType().equals("1001")) {
                fb.display(chests_img, chest.getTreasureImg());
                chests_name.setText(chest.getTreasureName());
                rl_goods.setVisibility(View.VISIBLE);
                detail_props.setVisibility(View.GONE);
                detail_secrct.setVisibility(View.GONE);
                detail_red.setVisibility(View.GONE);
                fb.display(chests_img, chest.getTreasureImg());
                chests_name.setText(chest.getTreasureName());
                chests_price
                        .setText("￥"
                                + decimalFormat.format(Float.parseFloat(chest
                                .getTreasureMoney()) / 100));
            } else if (chest.getTreasureType().equals("1002")) {
                detail_red.setVisibility(View.VISIBLE);
                detail_props.setVisibility(View.GONE);
                detail_secrct.setVisibility(View.GONE);
                chests_red_price.setVisibility(View.VISIBLE);
                rl_goods.setVisibility(View.GONE);
                chests_red_price.setText(decimalFormat.format(Float
                        .parseFloat(chest.getTreasureMoney()) / 100)
                        + "元");
            }
        }

        // Toggles the mood text between up to 30 lines and 3 lines. Collapsing adds ... after the
        // text, and expanding sets the text again without it.
        this.textView_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    mood.setMaxLines(30);
                    mood.setText(chest.getMood());
                    textView_quanbu.setText("收起");
                } else {
                    flag = true;
                    mood.setMaxLines(3);
                    mood.setText(chest.getMood() + "...");
                    textView_quanbu.setText("全部");
                }

            }
        });
        // The text is set first so the posted Runnable can count its lines after layout. The check
        // just after the post runs before that, while countLine is still 0, so it hides the toggle
        // until the Runnable decides.
        mood.setText(chest.getMood());
        mood.post(new Runnable() {
            public void run() {
                countLine = mood.getLineCount();
                System.out.println("textview长度=" + countLine);
                if (countLine <= 3) {
                    textView_quanbu.setVisibility(View.GONE);
                } else {
                    textView_quanbu.setVisibility(View.VISIBLE);
                }
            }
        });
        if (countLine <= 3) {
            textView_quanbu.setVisibility(View.GONE);
        } else {
            textView_quanbu.setVisibility(View.VISIBLE);
        }
        // The fixed system member number shows its own head image and hides star, age and gender.
        // Other senders get their photo, display name, star and age, and the male icon when sex is
        // 男.
        if (chest.getTreasureMemberNo().equals("telsaren")) {
            relative_sanweiduicon.setVisibility(View.VISIBLE);
            star.setVisibility(View.GONE);
            age.setVisibility(View.GONE);
            gender_pic.setVisibility(View.GONE);
            treasurephoto.setImageResource(R.drawable.telsaren_head);
        } else {
            fb.display(treasurephoto, chest.getTreasurePhoto(),default_userBitmap,default_userBitmap);
            treasurername.setText(getTreasureNumberRemark());
            gender_pic.setVisibility(View.VISIBLE);
            star.setText(chest.getStar());
            age.setText(chest.getAge() + "岁");
            if (chest.getSex().equals("男")) {
                gender_pic
                        .setImageResource(R.drawable.man_icon);
            }
        }
        // A sound url that is empty or the text null turns the voice button off by setting
        // playflag to false and showing the disabled icon.
        if ((!"".equals(chest.getSoundUrl()))
                && !"null".equals(chest.getSoundUrl())) {
            play_sound_bt.setImageResource(R.drawable.play_icon);
            playflag = true;
        } else {
            playflag = false;
            play_sound_bt.setImageResource(R.drawable.voice_un);
        }
        releasetime.setText(chest.getReleaseTime());
        // Scoop button, limited to one request per 2000 ms through lastClick. isDream 1002 goes
        // straight to the state check; any other value first checks the remaining scoop count.
        scooptreasure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(System.currentTimeMillis()-lastClick>=2000){
                    lastClick = System.currentTimeMillis();
                    if(chest.getIsDream().equals("1002")){
                        getfindChestsState();
                    } else {
                        getfindScoopCount();
                    }
                }
            }
        });
        // show11 may open a popup or start a balance or prop request for the receiver;
        // initCommonViews and reflesh run after it.
        show11();
        initCommonViews();
        reflesh();
    }
    /**
     * First step of the scoop flow for chests other than isDream 1002. The request builders below
     * mostly share these steps: show a loading dialog, create a new TaskUtil, AjaxParams and
     * AccountRequestBean, fill the req code, the member number from the SP preferences (none when
     * missing), a timestamp, OS code 1002 and the version, post the JSON as encryptionParam, then
     * set the type that taskCallBack switches on.
     */
    public void getfindScoopCount() {
        DialogUtil.showLoadingDialogWithTextDown(this,
                "网络请求中...", "");
        Logger.d(tag, "ready");
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1030");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        // Request time is the current epoch time in milliseconds, as a decimal string.
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        // The type is set right after the post; taskCallBack receives this type together with the
        // answer.
        task.post(params, Constans.findScoopCount,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_findScoopCount);
    }
    /**
     * Asks for the chest's current state, sending the originally parsed chest id. The
     * REQ_findChestsState answer then leads to an already-taken dialog, getfindMyBalance or
     * getscoopTreasure.
     */
    public void getfindChestsState() {
        DialogUtil.showLoadingDialogWithTextDown(this,
                "网络请求中...", "");
        Logger.d(tag, "ready");
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1034");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
        findChestsItem.setChestsId(this.findChestsItemres.getOutParam()
                .getLife().getLifeList().get(0).getChestsId());
        this.requestBean.setReqParam(findChestsItem);
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.findChestsState,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_findChestsState);
    }
    /**
     * Balance query with the loading dialog. Its callback does not read the balance from a
     * non-empty answer; it goes straight on to getscoopTreasure, so for isDream 1002 this is the
     * step between the state check and the scoop.
     */
    public void getfindMyBalance() {
        DialogUtil.showLoadingDialogWithTextDown(this,
                "余额查询中...", "");
        Logger.d(tag, "ready");
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1035");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.findMyBalance,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_findMyBalance);
    }
    /**
     * Same balance request, but tagged with type 44 and shown with AddDialog. Case 44 formats the
     * carry money into myblance and then opens the red-packet popup.
     */
    public void getfindMyBalance_tk() {
        AddDialog.start(this);
        Logger.d(tag, "ready");
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1035");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.findMyBalance,
                JsonHelper.toJsonString(requestBean));
        task.setType(44);
    }
    /**
     * Sends the scoop itself with IsSpeed 1001 for the original chest id. Case REQ_scoopTreasure
     * handles the success, already-taken, missing and own-chest answers.
     */
    public void getscoopTreasure() {
        DialogUtil.showLoadingDialogWithTextDown(this,
                "网络请求中...", "");
        Logger.d(tag, "ready");
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1026");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());

        FindChestsItemRequest findChestsItem = new FindChestsItemRequest();

        findChestsItem.setChestsId(this.findChestsItemres.getOutParam()
                .getLife().getLifeList().get(0).getChestsId());
        findChestsItem.setIsSpeed("1001");
        this.requestBean.setReqParam(findChestsItem);
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.scoopTreasure,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_scoopTreasure);

    }
    public void getevalChests() {
        DialogUtil.showLoadingDialogWithTextDown(this,
                "网络请求中...", "");
        Logger.d(tag, "ready");
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1024");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        EvalChestsRequest evalChests = new EvalChestsRequest();
        evalChests.setChestsId(this.findChestsItemres.getOutParam().getLife()
                .getLifeList().get(0).getChestsId());
        evalChests.setEvalType("1003");
        evalChests.setEvalImgsUrl("");
        evalChests.setSoundUrl("");
        evalChests.setSoundSize("");
        this.requestBean.setReqParam(evalChests);
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.evalChests,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_evalChests);

    }

    /**
     * Focuses chest_detail first. Only when the global refresh flag is 1001 does it reload the
     * card list and repeat the free-password check for a pending order, then set the flag to 1002,
     * so each flag set leads to one re-check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chest_detail.requestFocus();
        if("1001".equals(_global.getIsNeedRefresh())) {
            getEposBankCardInfo();
            // payOrderDetails is set only after requestAmount succeeds, so the check is repeated
            // only when an order is already known.
            if (payOrderDetails != null) {
                isVerifyPayFreePwd(payOrdersID);
            }
            _global.setIsNeedRefresh("1002");
        }
    }
    /**
     * Loads the report categories; the answer fills ReportPopupWindow's static id and name arrays
     * and opens the menu.
     */
    private void findReportType() {
        DialogUtil.showLoadingDialogWithTextDown(this,
                "网络请求中...", "");
        Logger.d(tag, "ready_find_report");
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1032");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.findReportType,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_findReportType);
    }



    /**
     * Reports the author of the comment at report_index with the chosen category id. adapter must
     * hold that position when this runs.
     */
    public void reportMemberNo(String repotId) {
        DialogUtil.showLoadingDialogWithTextDown(this,
                "网络请求中...", "");
        Logger.d(tag, "ready_report");
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1033");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        ReportUserRequest reportUser = new ReportUserRequest();
        // The position comes from the static report_index that click(View) stored before the
        // categories were loaded.
        FindEvalInfoResponse v = (FindEvalInfoResponse) adapter.getItem(report_index);
        String reportAcc = v.getEvalMemberNo();
        reportUser.setReportAcc(reportAcc);
        reportUser.setReportId(repotId);
        this.requestBean.setReqParam(reportUser);
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.reportMemberNo,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_reportMemberNo);
    }

    /**
     * Prop count request tagged 38. It sends the fixed chests id 1001 and falls back to the
     * current account when the preference has no member number. Case 38 refreshes map and opens
     * the reward popup.
     */
    public void findProp() {
        AddDialog.start(this);
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        requestBean.setReqCode("shopMall1041");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                _global.GetCurrentAccount());
        requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        requestBean.setReqTime(ts);
        requestBean.setOsName("1002");
        requestBean.setVersion(_global.getVersion());
        FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
        findChestsItem.setChestsId("1001");
        requestBean.setReqParam(findChestsItem);
        params.put("encryptionParam", JsonHelper.toJsonString(requestBean));
        task.post(params, Constans.findProp,
                JsonHelper.toJsonString(requestBean));
        task.setType(38);
    }

    /**
     * Single entry point for every TaskUtil answer, switched on the type set after the post. It
     * dismisses the DialogUtil loading dialog first, and most branches also stop AddDialog. The
     * strings error and empty are the failure signals checked before parsing, and reqCode 551001
     * is the success value each branch checks.
     */
    @Override
    public void taskCallBack(String jsonObject, int type) {
        Logger.d(tag, "type:" + type + ",jsonObject:" + jsonObject);
        DialogUtil.dismissDialog();
        switch (type) {
            // Refresh after an address is chosen: replaces chest with the first returned entry. A
            // failed request or an unparsable body finishes the activity, while an empty list or
            // another reqCode only shows a toast. Views are not redrawn here.
            case Constans.REQ_findChestsItem:
                AddDialog.stop();
                if (jsonObject.equals("error") || jsonObject.equals("")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                    this.finish();
                } else {
                    FindChestsItemVo res9 = (FindChestsItemVo) ReqJsonUtil
                            .changeToObject(jsonObject, FindChestsItemVo.class);
                    if (res9 == null) {
                        ToastUtil.Show("查看宝箱详情出错！", this);
                        this.finish();
                    } else {
                        if ("551001".equals(res9.getOutParam().getReqCode())) {
                            if (res9.getOutParam().getLife().getLifeList()
                                    .size() <= 0) {
                                Toast.makeText(this.getApplicationContext(),
                                        "请求数据失败", Toast.LENGTH_SHORT).show();
                            } else {
                                this.chest = res9.getOutParam().getLife()
                                        .getLifeList().get(0);
                            }

                        } else {
                            Toast.makeText(this, res9.getOutParam().getReqBak(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Scoop answer. On success an isDream 1002 chest goes on into payment; any other chest
            // shows CustomDialog layout 4, either with the address choice for goods or with the
            // red-packet amount. The codes 551576, 551575 and 551577 show the already-taken,
            // no-such-chest and own-chest messages.
            case Constans.REQ_scoopTreasure:
                AddDialog.stop();
                if (jsonObject.equals("error")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else if("".equals(jsonObject)){
                    ToastUtil.Show("服务器数据，出现问题！", this);
                }else {
                    ScoopTreasureVo res4 = (ScoopTreasureVo) ReqJsonUtil
                            .changeToObject(jsonObject, ScoopTreasureVo.class);
                    if (res4 == null) {
                        ToastUtil.Show("实现愿望失败！", this);
                    } else {
                        if ("551001".equals(res4.getOutParam().getReqCode())) {

                            // Keeps the returned business order id when it is present; otherwise
                            // payOrdersID keeps its earlier value.
                            if (chest.getIsDream().equals("1002")) {
                                if(res4!=null&&res4.getOutParam()!=null&&
                                        res4.getOutParam().getLife()!=null&&
                                        !JudgmentLegal.isNull(res4.getOutParam().getLife().getBusOrdersId())) {
                                    payOrdersID = res4.getOutParam().getLife().getBusOrdersId();
                                }
                                // When the account has already passed the password check (stored
                                // in preferences), this sets consumType by treasure type and asks
                                // for the order amount. Otherwise isSetPayPwdAction checks the
                                // password setup first and reaches the same requestAmount on
                                // success. For treasure types other than 1001 and 1002, consumType
                                // keeps its last value.
                                if (preferences.getFirstSetPayPsw(_global.GetCurrentAccount())) {
                                    if ("1001".equals(chest.getTreasureType())) {
                                        consumType = 1141;
                                    } else if ("1002".equals(chest.getTreasureType())) {
                                        consumType = 1142;
                                    }
                                    requestAmount(payOrdersID);
                                } else {
                                    isSetPayPwdAction();
                                }
                            } else {
                                // Chooses by the type of the originally parsed chest. Goods get a
                                // continue button that finishes the screen and an address button
                                // that opens AddressManageActivity with isdream 0 and the chest
                                // id.
                                if (this.findChestsItemres.getOutParam().getLife()
                                        .getLifeList().get(0).getTreasureType()
                                        .equals("1001")) {
                                    // which_layout is a static field on CustomDialog, set before
                                    // the dialog is built so that dialog shows layout 4.
                                    CustomDialog.which_layout = 4;
                                    dialog = new CustomDialog(
                                            ChestsDetailActivity.this, R.style.MyDialog);
                                    dialog.show();
                                    Button continue_btn = (Button) dialog
                                            .findViewById(R.id.negative_bt);
                                    continue_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog.dismiss();
                                            ChestsDetailActivity.this.finish();
                                        }
                                    });

                                    Button toaddress_btn = (Button) dialog
                                            .findViewById(R.id.positive_bt);
                                    toaddress_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(
                                                    ChestsDetailActivity.this,
                                                    AddressManageActivity.class);
                                            i.putExtra("isdream", "0");
                                            i.putExtra(
                                                    "chestsId",
                                                    chest.getChestsId());
                                            Logger.d(tag,chest.getChestsId());
                                            startActivity(i);
                                        }
                                    });
                                } else {
                                    // Red-packet success reuses layout 4 but hides both buttons
                                    // and shows only the confirm button; the amount is divided by
                                    // 100, so 500 is shown as 成功领取5.00元红包.
                                    CustomDialog.which_layout = 4;
                                    dialog = new CustomDialog(
                                            ChestsDetailActivity.this,
                                            R.style.MyDialog);
                                    dialog.show();
                                    TextView pay_success_lb2 = (TextView) dialog
                                            .findViewById(R.id.pay_success_lb2);
                                    DecimalFormat decimalFormat = new DecimalFormat(
                                            "0.00");
                                    pay_success_lb2.setText("成功领取"
                                            + decimalFormat.format(Float
                                            .parseFloat(chest
                                                    .getTreasureMoney()) / 100)
                                            + "元红包");
                                    Button continue_btn = (Button) dialog
                                            .findViewById(R.id.negative_bt);
                                    Button toaddress_btn = (Button) dialog
                                            .findViewById(R.id.positive_bt);
                                    Button sure_bt = (Button) dialog
                                            .findViewById(R.id.sure_bt);
                                    sure_bt.setVisibility(View.VISIBLE);
                                    continue_btn.setVisibility(View.GONE);
                                    toaddress_btn.setVisibility(View.GONE);
                                    sure_bt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            ChestsDetailActivity.this.finish();
                                        }
                                    });
                                }
                            }
                        } else if (res4.getOutParam().getReqCode()
                                .equals("551576")) {
                            // For isDream 1002 the already-taken answer dismisses any open dialog
                            // and shows a toast; for other chests it opens layout 7 with a button
                            // that finishes the screen.
                            if (chest.getIsDream().equals("1002")) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtil.Show("愿望已被实现", this);
                            } else {
                                if (chest.getTreasureType().equals("1001")) {
                                    CustomDialog.which_layout = 7;
                                    dialog = new CustomDialog(
                                            ChestsDetailActivity.this,
                                            R.style.MyDialog);
                                    dialog.show();
                                    Button sure_bt = (Button) dialog
                                            .findViewById(R.id.sure_bt);
                                    sure_bt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            ChestsDetailActivity.this.finish();
                                        }
                                    });
                                } else {
                                    CustomDialog.which_layout = 7;
                                    dialog = new CustomDialog(
                                            ChestsDetailActivity.this,
                                            R.style.MyDialog);
                                    dialog.show();
                                    TextView pay_success_lb2 = (TextView) dialog
                                            .findViewById(R.id.pay_success_lb2);
                                    pay_success_lb2.setText("慢了一步，红包已经给人领走了");
                                    Button sure_bt = (Button) dialog
                                            .findViewById(R.id.sure_bt);
                                    sure_bt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            ChestsDetailActivity.this.finish();
                                        }
                                    });
                                }
                            }

                        } else if (res4.getOutParam().getReqCode()
                                .equals("551575")) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtil.Show("宝箱不存在", this);
                        } else if (res4.getOutParam().getReqCode()
                                .equals("551577")) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtil.Show("不可以挖自己的宝箱", this);
                        } else {
                            ToastUtil.Show("挖宝箱失败", this);
                        }
                    }
                }
                break;
            // Report categories answer: the category code values and names are copied into
            // ReportPopupWindow's static arrays, sized to the list length, before the menu is
            // created.
            case Constans.REQ_findReportType:
                AddDialog.stop();
                if (jsonObject.equals("error")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else if("".equals(jsonObject)){
                    ToastUtil.Show("服务器数据，出现问题！", this);
                }else {
                    ReportTypeVo res5 = (ReportTypeVo) ReqJsonUtil
                            .changeToObject(jsonObject, ReportTypeVo.class);
                    if(res5==null) {
                        ToastUtil.Show("服务器数据，出现问题！", this);
                    }else {
                        if ("551001".equals(res5.getOutParam().getReqCode())) {
                            Toast.makeText(this.getApplicationContext(), "查询举报类型成功",
                                    Toast.LENGTH_SHORT).show();
                            int dadaLenght = res5.getOutParam().getLife().getlifeList().size();
                            ReportPopupWindow.reportTypeId = new String[dadaLenght];
                            ReportPopupWindow.reportTypeValue = new String[dadaLenght];
                            for (int i = 0; i < dadaLenght; i++) {
                                ReportPopupWindow.reportTypeId[i] = res5.getOutParam().getLife().getlifeList().get(i).getCodeValue();
                                ReportPopupWindow.reportTypeValue[i] = res5.getOutParam().getLife().getlifeList().get(i).getCodeName();
                            }
                            menuWindow = new ReportPopupWindow(this,itemsOnClick);
                            menuWindow.showAtLocation((View) this.findViewById(R.id.chestsdetail_wrap),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                            // Each menu button b[i] gets its index as tag, so a click sends
                            // reportTypeId at that same index and then closes the menu.
                            for (int i = 0; i < dadaLenght; i++) {
                                menuWindow.b[i].setTag(i);
                                menuWindow.b[i]
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                int j = (int) v.getTag();
                                                reportMemberNo(ReportPopupWindow.reportTypeId[j]);
                                                menuWindow.dismiss();
                                            }
                                        });
                            }
                        } else {
                            Toast.makeText(this.getApplicationContext(), "查询举报类型失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Report answer: only a parsed body with reqCode 551001 counts as success; anything
            // else shows the failure toast.
            case Constans.REQ_reportMemberNo:
                AddDialog.stop();
                if (jsonObject.equals("error") || jsonObject.equals("")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    EvalChestsVo res6 = (EvalChestsVo) ReqJsonUtil
                            .changeToObject(jsonObject, EvalChestsVo.class);
                    if (res6 != null && "551001".equals(res6.getOutParam().getReqCode())) {
                        Toast.makeText(this.getApplicationContext(), "举报好友成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.getApplicationContext(), "举报好友失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Dismisses the CustomDialog rather than AddDialog. Any answer other than error or
            // empty moves on to getscoopTreasure without reading the balance.
            case Constans.REQ_findMyBalance:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (jsonObject.equals("error")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else if("".equals(jsonObject)){
                    ToastUtil.Show("服务器数据，出现问题！", this);
                }else {
                    this.getscoopTreasure();
                }
                break;

            // Balance for the red-packet popup. The carry money is formatted with
            // JudgmentLegal.formatMoney using 0.00 and 100 before getpopupwindow shows it, so the
            // popup carries the balance only when it is opened after this answer.
            case 44:
                AddDialog.stop();
                if (jsonObject.equals("error")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else if("".equals(jsonObject)){
                    ToastUtil.Show("服务器数据，出现问题！", this);
                }else {
                    FindMyBalanceVo res_tk = (FindMyBalanceVo) ReqJsonUtil
                            .changeToObject(jsonObject, FindMyBalanceVo.class);
                    if(res_tk==null) {
                        ToastUtil.Show("查询失败！", this);
                    } else {
                        if (res_tk.getOutParam().getReqCode().equals("551001")) {
                            myblance = res_tk.getOutParam().getLife()
                                    .getCarryMoney();
                            myblance = JudgmentLegal.formatMoney("0.00", myblance, 100);
                            getpopupwindow(chestsdetail_wrap);
                        } else {
                            Toast.makeText(this.getApplicationContext(),
                                    "获取用户余额失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Prop counts. The raw answer is split on &, and the second piece, minus its first
            // eight characters, is parsed by Parse.getChestsTime into map. Any exception,
            // including a missing second piece, is caught and printed, and no popup is shown.
            case 38:
                AddDialog.stop();
                if (jsonObject.equals("error")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else if("".equals(jsonObject)){
                    ToastUtil.Show("服务器数据，出现问题！", this);
                }else {
                    FindChestsItemVo res10 = (FindChestsItemVo) ReqJsonUtil.changeToObject(jsonObject, FindChestsItemVo.class);
                    if(res10==null) {
                        ToastUtil.Show("查询失败！", this);
                    } else {
                        if ("551001".equals(res10.getOutParam().getReqCode())) {
                            try {
                                String sourceStr = jsonObject;
                                String[] sourceStrArray = sourceStr.split("&");
                                if (sourceStrArray.length != 0) {
                                    String timeJson = sourceStrArray[1].substring(8);
                                    System.out.println(timeJson);
                                    map = Parse.getChestsTime(timeJson);
                                    if (map != null) {
                                        getpopupwindow(chestsdetail_wrap);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            // Scoop count answer. A count of exactly 0 stops with a toast; any other value goes on
            // to getfindChestsState.
            case Constans.REQ_findScoopCount:
                AddDialog.stop();
                if (jsonObject.equals("error")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else if (jsonObject.equals("")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    FindScoopCountVo res7=(FindScoopCountVo) ReqJsonUtil.changeToObject(jsonObject, FindScoopCountVo.class);
                    if("".equals(jsonObject)){
                        ToastUtil.Show("服务器数据，出现问题！", this);
                    } else if(res7==null) {
                        ToastUtil.Show("查询失败！", this);
                    } else {
                        if("551001".equals(res7.getOutParam().getReqCode())){
                            if(res7.getOutParam().getLife().getScoopCount().equals("0")){
                                Toast.makeText(this, "你没有挖宝次数", Toast.LENGTH_SHORT).show();
                            } else {
                                getfindChestsState();
                            }
                        } else {
                            Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // State answer. res8 is checked only for its reqCode; the decision reads the fields
            // already held in chest. Status 1002 shows the already-taken dialog for goods or
            // money, or the wish-realized toast. Any other status goes on to getfindMyBalance for
            // isDream 1002, or to getscoopTreasure otherwise.
            case Constans.REQ_findChestsState:
                AddDialog.stop();
                if (jsonObject.equals("error")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else if (jsonObject.equals("")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    FindChestsStateVo res8=(FindChestsStateVo) ReqJsonUtil.changeToObject(jsonObject, FindChestsStateVo.class);
                    if("".equals(jsonObject)){
                        ToastUtil.Show("服务器数据，出现问题！", this);
                    } else if(res8==null) {
                        ToastUtil.Show("查询失败！", this);
                    } else {
                        if("551001".equals(res8.getOutParam().getReqCode())){
                            if (chest.getChestsStatus().equals("1002")) {
                                if (chest.getIsDream().equals("1001")) {
                                    // With status 1002 and isDream 1001, treasure types other than
                                    // 1001 and 1002 show no dialog here.
                                    if (chest.getTreasureType().equals("1001")) {
                                        CustomDialog.which_layout = 7;
                                        dialog = new CustomDialog(
                                                ChestsDetailActivity.this, R.style.MyDialog);
                                        dialog.show();
                                        Button sure_bt = (Button) dialog.findViewById(R.id.sure_bt);
                                        sure_bt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                ChestsDetailActivity.this.finish();
                                            }
                                        });
                                    } else if (chest.getTreasureType().equals("1002")) {
                                        CustomDialog.which_layout = 7;
                                        dialog = new CustomDialog(
                                                ChestsDetailActivity.this, R.style.MyDialog);
                                        dialog.show();
                                        TextView pay_success_lb2 = (TextView) dialog.findViewById(R.id.pay_success_lb2);
                                        pay_success_lb2.setText("慢了一步，红包已经给人领走了");
                                        Button sure_bt = (Button) dialog.findViewById(R.id.sure_bt);
                                        sure_bt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                ChestsDetailActivity.this.finish();
                                            }
                                        });
                                    }
                                } else {
                                    ToastUtil.Show("愿望已被实现", this);
                                }
                            } else {
                                if (chest.getIsDream().equals("1002")) {
                                    getfindMyBalance();
                                } else {
                                    this.getscoopTreasure();
                                }
                            }
                        } else {
                            Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // After the address is saved, this shows a toast and fetches the chest again, so chest
            // holds the latest receive state and order id for the next image click.
            case Constans.REQ_makeOutAddress:
                AddDialog.stop();
                if (jsonObject.equals("error") || jsonObject.equals("")) {
                    Toast.makeText(this.getApplicationContext(), "网络请求失败！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    EvalChestsVo res7 = (EvalChestsVo) ReqJsonUtil
                            .changeToObject(jsonObject, EvalChestsVo.class);
                    if (res7 != null && "551001".equals(res7.getOutParam().getReqCode())) {
                        ToastUtil.ShowCenter("选择收货地址成功!\n请点击商品图片查看订单详情",
                                this);
                        getfindChestsItem(chest.getChestsId());
                    } else {
                        Toast.makeText(this.getApplicationContext(), "选择收货地址失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * EvealAdapter callback. The clicked view's tag is the comment position; it is stored in the
     * static report_index before the categories are loaded, because reportMemberNo reads it later.
     */
    @Override
    public void click(View v) {

        report_index = (int) v.getTag();
        this.findReportType();
    }

    /**
     * Listener given to ReportPopupWindow. It closes the menu, then starts the camera with request
     * code 1 or an image picker with request code 2; when no gallery activity exists, the
     * exception is ignored.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_pick_photo:
                    try {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(android.content.Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, 2);
                    } catch (ActivityNotFoundException e) {
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Main-thread animator for the play button. Messages 1, 2 and 3 each set one playing frame and
     * schedule the next 200 ms later, cycling 1, 2, 3, 1 while splayer reports playing. Once
     * playback stops, the next step restores the play icon and the chain ends.
     */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    updateLoadingProgress1();
                    break;
                case 2:
                    updateLoadingProgress2();
                    break;
                case 3:
                    updateLoadingProgress3();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Frame one. splayer is non-null here because message 1 is sent only after a player exists,
     * either from handler or from the replay branch.
     */
    private void updateLoadingProgress1()
    {
        if(splayer.getisPlay()) {
            play_sound_bt
                    .setImageResource(R.drawable.voice_playing01);
            mHandler.sendEmptyMessageDelayed(2, 200);
        }
        else
        {
            play_sound_bt
                    .setImageResource(R.drawable.play_icon);
        }
    }
    /**
     * Frame two, reached 200 ms after frame one while the player is still playing.
     */
    private void updateLoadingProgress2()
    {
        if(splayer.getisPlay()) {
            play_sound_bt
                    .setImageResource(R.drawable.voice_playing02);
            mHandler.sendEmptyMessageDelayed(3, 200);
        }
        else
        {
            play_sound_bt
                    .setImageResource(R.drawable.play_icon);
        }
    }
    /**
     * Frame three; it schedules frame one again, which closes the loop.
     */
    private void updateLoadingProgress3()
    {
        if(splayer.getisPlay()) {
            play_sound_bt
                    .setImageResource(R.drawable.voice_playing03);
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
        else
        {
            play_sound_bt
                    .setImageResource(R.drawable.play_icon);
        }
    }

    /**
     * Receives the download thread's message on the main thread. It builds a SpeexPlayer for the
     * path rebuilt from SDCard and fileName (the same formula the thread used), starts it together
     * with the animation, and marks the voice as loaded so later taps only toggle.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String spxFile = SDCard + "/downFile" + fileName + ".spx";
            if (!"".equals(spxFile) && spxFile != null) {
                splayer = new SpeexPlayer(spxFile);
                splayer.startPlay();
                mHandler.sendEmptyMessage(1);
                isVoiceLoad = true;
            } else {
                ToastUtil.Show("没有语音信息", ChestsDetailActivity.this);
            }
        }
    };

    private void showShare(boolean silent, String platform, boolean captureView) {
        final OnekeyShare oks = new OnekeyShare();
        if (chest.getTreasureName().equals("")) {
            oks.setTitle("红包");
            oks.setText("红包");
        } else {
            oks.setTitle(chest.getTreasureName());
            oks.setText(chest.getTreasureName());
        }
        oks.setTitleUrl("http://mob.com");
        oks.setUrl("http://www.mob.com");

        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setEditPageBackground(LayoutInflater.from(this).inflate(
                R.layout.act_chestsdetail, null));
        oks.setInstallUrl("http://www.mob.com");
        oks.setExecuteUrl("kakaoTalkTest://starActivity");
        oks.show(this);
    }

    /**
     * Balance payment for the order. HttpRequest, built with 600000 passed to its constructor,
     * posts method paymentByDifferentBus with RSA encryption. On 551001 it opens PayResultActivity
     * with a ShopOrderDetails marked state 1 and this consumType, then finishes. Other response
     * codes go to loadFailed, and request failures to a one-button dialog.
     */
    public void payMent(final String payOrdId, final String ordersName,
                        final String orderTotalAmount, final int consumType) {

        new HttpRequest(mContext, 600000) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (respCode == 551001) {
                    DialogUtil.dismissDialog();
                    ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
                    ResultOrderDetails.setPayType("三维度余额支付");
                    ResultOrderDetails.setOrdidState("1");
                    ResultOrderDetails.setConsumType(consumType);
                    ResultOrderDetails.setPayOrdId(payOrdId);
                    ResultOrderDetails.setTotalAmount(orderTotalAmount);

                    ChestsDetailActivity.this.startToNextActivity(PayResultActivity.class,
                            new DataPacket[]{ResultOrderDetails});
                    ChestsDetailActivity.this.finish();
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
                // Only consumTypes 1113 and 1069 show a loading text here; the 1141 and 1142
                // values used for chests start without one.
                if(consumType==1113) {
                    DialogUtil.showLoadingDialog(mContext, "充值中...");
                } else if(consumType==1069) {
                    DialogUtil.showLoadingDialog(mContext, "付款中...");
                }
                super.start();
            }

            @Override
            public boolean isRSAEncry() {
                return true;
            }

            // Fills the shared orderDetails and returns reqCode shopMall55, two name arrays of
            // equal length that pair up position by position, and the object holding the values.
            // For example, position 2 pairs ordidName with ordersName and position 4 pairs bak
            // with respBak.
            @Override
            public Object[] getEncryptionParam() {
                orderDetails.setConsumType(consumType);

                orderDetails.setRechargeType("1003");
                // Picks the remark text from consumType; 1141 and 1142 have their own texts, and a
                // type not listed sends an empty remark.
                String bak = "";
                if (consumType == 1069) {
                    bak += "购买商品余额支付";
                } else if (consumType == 1113) {
                    bak += "手机充值余额支付";
                } else if (consumType == 1117) {
                    bak += "电影票余额支付";
                } else if (consumType == 1135) {
                    bak += "还款余额支付";
                } else if (consumType == 1142) {
                    bak += "生活红包充值三维度账户支付";
                } else if (consumType == 1141) {
                    bak += "生活购买商品三维度账户支付";
                } else if (consumType == 1145) {
                    bak += "生活购买宝箱钥匙余额支付";
                } else if (consumType == 1153) {
                    bak += "生活购买道具余额支付";
                } else if (consumType == 1206) {
                    bak += "贝壳充值余额支付";
                }
                orderDetails.setRespBak(bak);
                orderDetails.setMemberNo(_global
                        .GetCurrentAccount());

                String reqCode = "shopMall55";
                this.isBalance = true;

                orderDetails.setAuthCode(authCode);
                orderDetails.setPayOrdId(payOrdId);
                orderDetails.setOrdersName(ordersName);
                // Sends the current tradePassword: either the keypad digest or the literal 1001
                // set by a password-free path.
                orderDetails.setTradePassword(tradePassword);
                String[] params_2 = new String[]{"payOrdId", "consumType",
                        "ordidName", "payType", "bak", "actualMemberNo",
                        "authCode", "tradePassword"};
                String[] params_3 = new String[]{"payOrdId", "consumType",
                        "ordersName", "rechargeType", "respBak", "memberNo",
                        "authCode", "tradePassword"};
                ShopOrderDetails obj = orderDetails;
                return new Object[]{reqCode, params_2, params_3, obj};
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                        "确认", true);
            }
        }.startBuyGoods();
    }



    /**
     * Decides how the payment is confirmed. It gathers the pay states from payOrderDetails (which
     * must be set) and stops with a no-pay-way toast when there are none, or when the only one is
     * 1012. Otherwise it sets onlySupport, asks the server (isVerifyPayFreePwd, shopMall071)
     * whether password-free payment is on, picks or repairs the saved card against mInfo, and
     * shows either the keypad dialog or the password-free dialog.
     */
    public void isVerifyPayFreePwd(final String payOrdersID) {
        payWayList = payOrderDetails.getPayWayList();
        allPayWay = null;
        allPayWay = new ArrayList<String>();
        for (int i = 0; i < payWayList.size(); i++) {
            allPayWay.add(payWayList.get(i).getPayState());
        }
        // && binds tighter than ||, so this reads: the list is empty, or it holds exactly one
        // state and that state is 1012.
        if (allPayWay.size() == 0 || allPayWay.size() == 1 && "1012".equals(allPayWay.get(0))) {
            DialogUtil.dismissPayDialog();
            toastPlay(getString(R.string.no_pay_way), mContext);
            return;
        } else {
            onlySupport = null;
            // For example, states [1011, 1012] give onlySupport 1011, [1017] gives 1017, and
            // [1011, 1017] leave it null because both are present.
            if (!allPayWay.contains("1017") || !allPayWay.contains("1011")) {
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
                    // Closes the pay loading dialog that requestAmount opened, before the answer
                    // is inspected.
                    DialogUtil.dismissPayDialog();
                    if (551001 == respCode) {
                        QueryFreePswInfo mQueryFreePswInfo = (QueryFreePswInfo) XmlUtil
                                .getXmlObject(response, QueryFreePswInfo.class,
                                        "content");
                        if (mQueryFreePswInfo != null) {
                            isOpenFreePwd = mQueryFreePswInfo.getIsOpenFreePwd();


                            // The formatted carry money and total are only for display; the
                            // balance checks below compare the raw values.
                            String carryMoney = JudgmentLegal.formatMoney("0.00", payOrderDetails.getCarryMoney(), 100);
                            String payTotalAmount = JudgmentLegal.formatMoney("0.00", payOrderDetails.getTotalAmount(), 100);
                            // Loads the current account's saved pay record, which the card choice
                            // below may change.
                            final PayRecordDao pay = new PayRecordDao(mContext);
                            final PayRecordInfo payRecordInfo =
                                    pay.getPayRecordByUser(_global
                                            .GetCurrentAccount());
                            // No saved card number: the first card in mInfo is adopted and stored,
                            // with card type 1001 saved as support type 1002 and any other type as
                            // 1001. Without any card the record is marked noCard in memory only.
                            if(JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
                                if (mInfo != null && !mInfo.isEmpty() && mInfo.get(0).getCardNo() != null) {
                                    payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
                                    payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
                                    payRecordInfo.setMemberno(_global.GetCurrentAccount());
                                    payRecordInfo.setBankName(mInfo.get(0).getBankName());
                                    if ("1001".equals(mInfo.get(0).getCardType())) {
                                        cardSupportType = "1002";
                                    } else {
                                        cardSupportType = "1001";
                                    }
                                    payRecordInfo.setCardSupportType(cardSupportType);
                                    pay.addPayRecord(payRecordInfo);
                                } else {
                                    payRecordInfo.setPaycardno("noCard");
                                }
                            } else {
                                // A saved card is kept only when some mInfo entry matches both its
                                // number and its id. Otherwise the first card replaces it in
                                // memory, with its card type copied as is, or the record becomes
                                // noCard when mInfo is empty.
                                if (mInfo != null) {
                                    isRight = false;
                                    for (int i = 0; i < mInfo.size(); i++) {
                                        if (payRecordInfo
                                                .getPaycardno()
                                                .equals(mInfo.get(i).getCardNo())
                                                && payRecordInfo
                                                .getPaycardid()
                                                .equals(mInfo.get(i)
                                                        .getCardInfoID())) {
                                            isRight = true;
                                            break;
                                        }

                                    }
                                    if (!isRight) {
                                        if (mInfo != null && !mInfo.isEmpty()
                                                && mInfo.get(0).getCardNo() != null) {
                                            payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
                                            payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
                                            payRecordInfo.setMemberno(_global.GetCurrentAccount());
                                            payRecordInfo.setCardSupportType(mInfo.get(0).getCardType());
                                            payRecordInfo.setBankName(mInfo.get(0).getBankName());
                                        } else {
                                            payRecordInfo.setPaycardno("noCard");
                                        }
                                    }
                                } else {
                                    payRecordInfo.setPaycardno("noCard");
                                }
                            }

                            payRecordInfo.setIsSupportKJ(onlySupport);
                            // Keypad path when the password-free flag is 1001, or when the record
                            // holds any card number, noCard included; otherwise, when the flag is
                            // 1002, the password-free dialog.
                            if ("1001".equals(isOpenFreePwd) || !JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
                                ConfirmPayUtil.showConfirmPay(mContext, "￥" + carryMoney, "￥" + payTotalAmount, new KeyboardUtil.InputFinishListener() {
                                    @Override
                                    public void inputHasOver(String onclickStr) {
                                        // Hashes the typed text to SHA-512 through NetworkJNI
                                        // before the empty check, so tradePassword is replaced on
                                        // every submit, even an empty one.
                                        NetworkJNI _networkJni = NetworkJNI
                                                .getInstance();
                                        RefSha512Value passrefSha512Value = new RefSha512Value();
                                        _networkJni.getSha512Value(onclickStr,
                                                passrefSha512Value);
                                        tradePassword = passrefSha512Value.GetDest();
                                        if (onclickStr != null
                                                && !"".equals(onclickStr)) {
                                            // noCard blocks payment with the add-card tip unless
                                            // onlySupport is 1011.
                                            if ("noCard".equals(payRecordInfo.getPaycardno()) && !"1011".equals(onlySupport)) {
                                                ToastUtil
                                                        .ShowCenter(
                                                                getString(R.string.add_card_tip),
                                                                mContext);
                                            } else {
                                                // Balance route when the card id or number is
                                                // missing, or when onlySupport is 1011. It compares
                                                // the raw carry money with the total: for example
                                                // 500 - 1200 = -700 shows the insufficient-balance
                                                // dialog; otherwise payMent runs with the total
                                                // formatted by formatMoney.
                                                if (JudgmentLegal.isNull(payRecordInfo.getPaycardid())
                                                        || JudgmentLegal.isNull(payRecordInfo.getPaycardno())
                                                        || "1011".equals(onlySupport)) {
                                                    if (payOrderDetails.getCarryMoney() != null
                                                            && payOrderDetails.getTotalAmount()!=null
                                                            && Long.parseLong(payOrderDetails
                                                            .getCarryMoney())
                                                            - Long.parseLong(payOrderDetails.getTotalAmount()) < 0) {
                                                        NewDialogUtil.showOneBtnDialog(mContext, "余额不足，请充值", null, "确定", true);
                                                    } else {
                                                        ConfirmPayUtil.ConfirmDissmisDialog();
                                                        payMent(
                                                                payOrderDetails
                                                                        .getPayOrdId(),
                                                                payOrderDetails
                                                                        .getOrdersName(),
                                                                JudgmentLegal.formatMoney(
                                                                                "0.00",
                                                                                payOrderDetails
                                                                                        .getTotalAmount(),
                                                                                100),
                                                                consumType);
                                                    }
                                                } else {
                                                    // Quick pay through the saved card. orderDetails
                                                    // gets the order id and a quick-pay name, consumType
                                                    // 1141 becomes 1158 and 1142 becomes 1159, and
                                                    // consumTypeStr is 1110 for both.
                                                    // productRechargeOrders then runs with the hashed
                                                    // password and the card's support type.
                                                    ConfirmPayUtil.ConfirmDissmisDialog();
                                                    InterData interData = new InterData();
                                                    interData.setActivityType("1001");
                                                    orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
                                                    orderDetails.setPayType("快捷支付");
                                                    if(consumType==1141) {
                                                        orderDetails.setConsumType(1158);
                                                        orderDetails.setOrdersName("发布商品宝箱快捷支付");
                                                    } else if(consumType==1142) {
                                                        orderDetails.setOrdersName("发布红包宝箱快捷支付");
                                                        orderDetails.setConsumType(1159);
                                                    }
                                                    orderDetails.setConsumTypeStr(String.valueOf(1110));
                                                    orderDetails.setAmount(payOrderDetails.getTotalAmount());
                                                    QuickPayTool quickPayTool = new QuickPayTool(
                                                            mContext,
                                                            payRecordInfo.getPaycardid(),
                                                            interData,
                                                            orderDetails,
                                                            tradePassword,
                                                            payRecordInfo.getCardSupportType());
                                                    quickPayTool.productRechargeOrders();
                                                }
                                            }
                                        } else {
                                            NewDialogUtil
                                                    .showOneBtnDialog(mContext, "请输入密码", null, "确定", true);
                                        }
                                    }

                                }, new View.OnClickListener() {

                                            // Closes the confirm dialog and opens
                                            // ChangePayWayDialog with the order, the current card,
                                            // onlySupport, a new transfer param and the card list;
                                            // the user's choice comes back through
                                            // callBackListener.
                                            @Override
                                            public void onClick(View v) {
                                                ConfirmPayUtil.ConfirmDissmisDialog();
                                                mDialog = new ChangePayWayDialog(mContext, payOrderDetails,
                                                        callBackListener, payRecordInfo.getPaycardno(),
                                                        onlySupport, getOtherPayWayTransferParam(), mInfo);
                                                mDialog.show();
                                            }
                                        }, payRecordInfo
                                );
                            } else if ("1002".equals(isOpenFreePwd)) {

                                // The password-free path sends the literal 1001 as tradePassword.
                                tradePassword = "1001";
                                ConfirmPayUtil
                                        .showAvoidPswPayDialog(
                                                mContext,
                                                payOrderDetails.getCarryMoney(),
                                                payOrderDetails.getTotalAmount(),
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        ConfirmPayUtil.ConfirmDissmisDialog();
                                                        mDialog = new ChangePayWayDialog(mContext, payOrderDetails,
                                                                callBackListener, payRecordInfo.getPaycardno(),
                                                                onlySupport, getOtherPayWayTransferParam(), mInfo);
                                                        mDialog.show();
                                                    }
                                                },
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        // Same balance-or-quick-pay split as the keypad
                                                        // path, but without the onlySupport check.
                                                        if (JudgmentLegal.isNull(payRecordInfo.getPaycardid())
                                                                || JudgmentLegal.isNull(payRecordInfo.getPaycardno())) {
                                                            if (payOrderDetails.getCarryMoney() != null
                                                                    && payOrderDetails.getTotalAmount() != null
                                                                    && Long.parseLong(payOrderDetails
                                                                    .getCarryMoney())
                                                                    - Long.parseLong(payOrderDetails.getTotalAmount()) < 0) {
                                                                NewDialogUtil.showOneBtnDialog(
                                                                        mContext, "余额不足，请充值",
                                                                        null, "确定", true);
                                                            } else {
                                                                ConfirmPayUtil.ConfirmDissmisDialog();
                                                                payMent(
                                                                        payOrderDetails.getPayOrdId(),
                                                                        payOrderDetails
                                                                                .getOrdersName(),
                                                                        JudgmentLegal.formatMoney(
                                                                                        "0.00",
                                                                                        payOrderDetails
                                                                                                .getTotalAmount(),
                                                                                        100),
                                                                        consumType);
                                                            }
                                                        } else {
                                                            InterData interData = new InterData();
                                                            interData.setActivityType("1001");
                                                            orderDetails.setOrdersId(payOrderDetails.getPayOrdId());
                                                            orderDetails.setOrdersName(payOrderDetails.getOrdersName());
                                                            orderDetails.setPayType("快捷支付");
                                                            if(consumType==1141) {
                                                                orderDetails.setConsumType(1158);
                                                                orderDetails.setOrdersName("发布商品宝箱快捷支付");
                                                            } else if(consumType==1142) {
                                                                orderDetails.setOrdersName("发布红包宝箱快捷支付");
                                                                orderDetails.setConsumType(1159);
                                                            }
                                                            orderDetails.setConsumTypeStr(String.valueOf(1110));
                                                            orderDetails.setAmount(payOrderDetails.getTotalAmount());
                                                            ConfirmPayUtil.ConfirmDissmisDialog();
                                                            QuickPayTool quickPayTool = new QuickPayTool(
                                                                    mContext,
                                                                    payRecordInfo.getPaycardid(),
                                                                    interData,
                                                                    orderDetails,
                                                                    tradePassword,
                                                                    payRecordInfo.getCardSupportType());
                                                            quickPayTool.productRechargeOrders();
                                                        }
                                                    }
                                                }, payRecordInfo.getPaycardno());
                            }
                        }
                    } else {
                        NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
                    }
                }

                @Override
                public boolean isRSAEncry() {
                    return false;
                }

                @Override
                public Object[] getEncryptionParam() {
                    // Runs when the request is built. It replaces orderDetails with a new object
                    // and sends the order id up to the first @ (for example A100@B200 gives A100),
                    // together with consumType and the chest's treasure money as the total.
                    isCanNoDialogShow = true;
                    orderDetails = new ShopOrderDetails();
                    orderDetails.setConsumType(consumType);
                    String reqCode = "shopMall071";
                    String newOrderId;
                    if (payOrdersID.contains("@")) {
                        newOrderId = payOrdersID.split("@")[0];
                    } else {
                        newOrderId = payOrdersID;
                    }
                    orderDetails.setOrdersId(newOrderId);
                    orderDetails.setTotalAmount(chest.getTreasureMoney());
                    String[] params_2 = new String[]{"orderId", "consumType",
                            "payAmount"};
                    String[] params_3 = new String[]{"ordersId", "consumType",
                            "totalAmount"};
                    ShopOrderDetails obj = orderDetails;
                    return new Object[]{reqCode, params_2, params_3, obj};
                }

                @Override
                public String method() {
                    return "isVerifyPayFreePwd";
                }

                // A request failure closes the pay loading dialog and shows the error in a
                // one-button dialog.
                @Override
                public void failured(String errorInfo) {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                            getString(R.string.sure), true);
                }
            }.startWebServerToHttp();
        }
    }

    /**
     * Called when a card or the balance is chosen in ChangePayWayDialog. It saves the choice as
     * the account's pay record, takes the bank name from mInfo when the dialog gave none, then
     * shows the same keypad or password-free dialog as isVerifyPayFreePwd, using the chosen card
     * instead of the saved one.
     */
    ChangePayWayDialog.OnSureClickListener callBackListener = new ChangePayWayDialog.OnSureClickListener() {
        @Override
        public void getText(final String cardInfoID, final String cardNo, final String cardSupportType, final String bankName) {
            PayRecordDao pay = new PayRecordDao(mContext);
            PayRecordInfo payRecordInfo = new PayRecordInfo();
            payRecordInfo.setMemberno(_global.GetCurrentAccount());
            payRecordInfo.setPaycardno(cardNo);
            payRecordInfo.setPaycardid(cardInfoID);
            payRecordInfo.setCardSupportType(cardSupportType);
            // When several cards share the number, the last matching entry's bank name wins.
            if (bankName == null && mInfo != null && mInfo.size() > 0) {
                for(int i = 0; i < mInfo.size(); i++) {
                    if(mInfo.get(i).getCardNo().equals(cardNo)) {
                        payRecordInfo.setBankName(mInfo.get(i).getBankName());
                    }
                }

            } else {
                payRecordInfo.setBankName(bankName);
            }
            // The choice is written to the database before the dialog closes, so the next
            // isVerifyPayFreePwd run finds it as the saved card.
            pay.addPayRecord(payRecordInfo);
            mDialog.dismiss();
            payRecordInfo.setIsSupportKJ(onlySupport);
            // Keypad dialog when the password-free flag is 1001 or the chosen card has a number;
            // otherwise the password-free dialog.
            if ("1001".equals(isOpenFreePwd) || !JudgmentLegal.isNull(cardNo)) {
                ConfirmPayUtil.showConfirmPay(mContext, "￥"+JudgmentLegal.formatMoney("0.00",
                                payOrderDetails.getCarryMoney(),
                                100), "￥"+JudgmentLegal.formatMoney("0.00", payOrderDetails
                                .getTotalAmount(), 100),
                        new KeyboardUtil.InputFinishListener() {

                            @Override
                            public void inputHasOver(String onclickStr) {
                                // Here the password is hashed only after the empty and noCard
                                // checks pass, so a refused submit leaves tradePassword as it was.
                                if (onclickStr != null
                                        && !"".equals(onclickStr)) {
                                    if ("noCard".equals(cardNo)
                                            && !"1011"
                                            .equals(onlySupport)) {
                                        ToastUtil
                                                .showToast(
                                                        mContext,
                                                        getString(R.string.add_card_tip));
                                    } else {
                                        mDialog.dismiss();
                                        ConfirmPayUtil
                                                .ConfirmDissmisDialog();
                                        NetworkJNI _networkJni = NetworkJNI
                                                .getInstance();
                                        RefSha512Value passrefSha512Value = new RefSha512Value();
                                        _networkJni.getSha512Value(onclickStr,
                                                passrefSha512Value);
                                        tradePassword = passrefSha512Value
                                                .GetDest();
                                        if (JudgmentLegal.isNull(cardInfoID)
                                                || JudgmentLegal
                                                .isNull(cardNo)
                                                || "1011"
                                                .equals(onlySupport)) {
                                            if (payOrderDetails
                                                    .getCarryMoney() != null
                                                    && payOrderDetails
                                                    .getTotalAmount() != null
                                                    && Long.parseLong(payOrderDetails
                                                    .getCarryMoney())
                                                    - Long.parseLong(payOrderDetails
                                                    .getTotalAmount()) < 0) {
                                                NewDialogUtil
                                                        .showOneBtnDialog(
                                                                mContext,
                                                                "余额不足，请充值",
                                                                null,
                                                                "确定",
                                                                true);
                                            } else {
                                                payMent(payOrderDetails
                                                                .getPayOrdId(),
                                                        payOrderDetails
                                                                .getOrdersName(),
                                                        JudgmentLegal.formatMoney("0.00",
                                                                        payOrderDetails
                                                                                .getTotalAmount(),
                                                                        100),
                                                        consumType);
                                            }
                                        } else {
                                            // This quick-pay branch sets consumTypeStr to the
                                            // mapped value, 1158 or 1159, instead of 1110.
                                            InterData interData = new InterData();
                                            interData.setActivityType("1001");
                                            orderDetails.setOrdersId(payOrderDetails
                                                    .getPayOrdId());
                                            orderDetails.setPayType("快捷支付");
                                            if(consumType==1141) {
                                                orderDetails.setConsumType(1158);
                                                orderDetails.setOrdersName("发布商品宝箱快捷支付");
                                                orderDetails.setConsumTypeStr(String.valueOf(1158));
                                            } else if(consumType==1142) {
                                                orderDetails.setOrdersName("发布红包宝箱快捷支付");
                                                orderDetails.setConsumType(1159);
                                                orderDetails.setConsumTypeStr(String.valueOf(1159));
                                            }
                                            orderDetails.setAmount(payOrderDetails
                                                    .getTotalAmount());
                                            QuickPayTool quickPayTool = new QuickPayTool(
                                                    mContext,
                                                    cardInfoID,
                                                    interData,
                                                    orderDetails,
                                                    tradePassword,
                                                    cardSupportType);
                                            quickPayTool
                                                    .productRechargeOrders();
                                        }
                                    }
                                } else {
                                    NewDialogUtil
                                            .showOneBtnDialog(mContext, "请输入密码",
                                                    null, "确定", true);
                                }
                            }
                        },
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ConfirmPayUtil.ConfirmDissmisDialog();
                                // Reopens the picker with the card just chosen as the current
                                // card.
                                mDialog = new ChangePayWayDialog(
                                        mContext,
                                        payOrderDetails,
                                        callBackListener,
                                        cardNo,
                                        onlySupport, getOtherPayWayTransferParam(), mInfo);
                                mDialog.show();
                            }
                        }, payRecordInfo);
            } else {

                // Password-free path for the chosen card: the literal 1001 is sent as
                // tradePassword.
                tradePassword = "1001";
                ConfirmPayUtil
                        .showAvoidPswPayDialog(
                                mContext,
                                payOrderDetails.getCarryMoney(),
                                payOrderDetails.getTotalAmount(),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        ConfirmPayUtil.ConfirmDissmisDialog();
                                        mDialog = new ChangePayWayDialog(
                                                mContext,
                                                payOrderDetails,
                                                callBackListener,
                                                cardNo,
                                                onlySupport, getOtherPayWayTransferParam(), mInfo);
                                        mDialog.show();
                                    }
                                },
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Closes the picker and the confirm dialog before paying
                                        // by balance or by quick pay.
                                        mDialog.dismiss();
                                        ConfirmPayUtil
                                                .ConfirmDissmisDialog();
                                        if (JudgmentLegal.isNull(cardInfoID)
                                                || JudgmentLegal
                                                .isNull(cardNo)) {
                                            if (payOrderDetails
                                                    .getCarryMoney() != null
                                                    && payOrderDetails
                                                    .getTotalAmount() != null
                                                    && Long.parseLong(payOrderDetails
                                                    .getCarryMoney())
                                                    - Long.parseLong(payOrderDetails
                                                    .getTotalAmount()) < 0) {
                                                NewDialogUtil
                                                        .showOneBtnDialog(
                                                                mContext,
                                                                "余额不足，请充值",
                                                                null,
                                                                "确定",
                                                                true);
                                            } else {
                                                payMent(payOrderDetails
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
                                        } else {
                                            InterData interData = new InterData();
                                            interData.setActivityType("1001");
                                            orderDetails.setOrdersId(payOrderDetails
                                                    .getPayOrdId());
                                            orderDetails
                                                    .setOrdersName(payOrderDetails
                                                            .getOrdersName());
                                            orderDetails.setPayType("快捷支付");
                                            if(consumType==1141) {
                                                orderDetails.setConsumType(1158);
                                                orderDetails.setOrdersName("发布商品宝箱快捷支付");
                                                orderDetails.setConsumTypeStr(String.valueOf(1158));
                                            } else if(consumType==1142) {
                                                orderDetails.setOrdersName("发布红包宝箱快捷支付");
                                                orderDetails.setConsumType(1159);
                                                orderDetails.setConsumTypeStr(String.valueOf(1159));
                                            }
                                            orderDetails
                                                    .setAmount(payOrderDetails
                                                            .getTotalAmount());
                                            QuickPayTool quickPayTool = new QuickPayTool(
                                                    mContext,
                                                    cardInfoID,
                                                    interData,
                                                    orderDetails,
                                                    tradePassword,
                                                    cardSupportType);
                                            quickPayTool
                                                    .productRechargeOrders();
                                        }
                                    }
                                }, cardNo);
            }

        }
    };

    /**
     * Builds the order description ChangePayWayDialog needs for other pay ways: the current
     * payOrdersID, the fixed system seller number, tag 1001 and the current consumType. It returns
     * a new object on each call.
     */
    public OrderDetails getOtherPayWayTransferParam() {
        OrderDetails orderDetails2 = new OrderDetails();
        orderDetails2.setOrdersID(payOrdersID);
        orderDetails2.setSellerNumber("telsaren");
        orderDetails2.setTag("1001");
        orderDetails2.setConsumType(consumType);
        return orderDetails2;
    }

    /**
     * Requests the payment details for payOrdersID (ordersPayment, shopMall51New, RSA) with the
     * current consumType. A parsed result is stored in payOrderDetails and passed straight to
     * isVerifyPayFreePwd, which closes the loading dialog opened here.
     */
    private void requestAmount(final String payOrdersID) {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (551001 == respCode) {
                    payOrderDetails = new PayMentListInfoSax()
                            .parseXML(response);
                    if (payOrderDetails != null) {
                        isVerifyPayFreePwd(payOrdersID);
                    }
                } else {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                            "确认", true);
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
                isCanNoDialogShow = true;
                // The pay loading dialog opens while the parameters are built; the error paths
                // here and the answer handling in isVerifyPayFreePwd close it.
                DialogUtil.showPayLoadingDialog(mContext);
                ShopOrderDetails shopOrderDetails = new ShopOrderDetails();
                shopOrderDetails.setOrdIdArray(payOrdersID);
                shopOrderDetails.setConsumType(consumType);
                return new Object[]{"shopMall51New", new String[]{
                        "ordersArray", "consumType"}, new String[]{
                        "ordIdArray", "consumType"}, shopOrderDetails};

            }

            // A request failure closes the loading dialog and shows the generic operation-failed
            // result dialog.
            @Override
            public void failured(String errorInfo) {
                DialogUtil.dismissPayDialog();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }


    /**
     * Checks the password setup (isSetPayPwdAction, shopMall074). isSetPayPwd 1002 records the
     * account in preferences so later scoops skip this check, sets consumType and goes on to
     * requestAmount. Otherwise, isSetTradePwd 1001 offers PasswordSetting, and any other value
     * offers Modify_Payment_Password_Activity, both through a two-button dialog.
     */
    private void isSetPayPwdAction() {
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errInfo,
                                    String response) throws Exception {
                DialogUtil.dismissPayDialog();
                if (respCode == 551001) {
                    mIsSetPayPwdInfo = XmlUtil.getXmlObject(
                            response, IsSetPayPwdInfo.class, null);
                    if (mIsSetPayPwdInfo != null) {
                        isSetPayPwd = mIsSetPayPwdInfo.getIsSetPayPwd();
                        isSetTradePwd = mIsSetPayPwdInfo.getIsSetTradePwd();
                        if ("1002".equals(isSetPayPwd)) {
                            preferences.setFirstSetPayPsw(_global
                                    .GetCurrentAccount());
                            if("1001".equals(chest.getTreasureType())) {
                                consumType = 1141;
                            } else if("1002".equals(chest.getTreasureType())) {
                                consumType = 1142;
                            }
                            requestAmount(payOrdersID);
                        } else if ("1001".equals(isSetTradePwd)) {
                            NewDialogUtil.showTwoBtnDialog(mContext,
                                    "您还未设置支付密码，现在去设置！", null, "以后再说",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            ((BaseActivity) mContext)
                                                    .startToNextActivity(PasswordSetting.class);
                                        }
                                    }, "马上设置", true);
                        } else {
                            NewDialogUtil.showTwoBtnDialog(mContext,
                                    "支付密码已升级为六位，现在去修改！", null, "以后再说",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            ((BaseActivity) mContext)
                                                    .startToNextActivity(Modify_Payment_Password_Activity.class);
                                        }
                                    }, "马上修改", true);
                        }
                    }
                } else {
                    DialogUtil.dismissPayDialog();
                    NewDialogUtil.showOneBtnDialog(mContext, errInfo, null,
                            mContext.getString(R.string.sure), true);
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
                DialogUtil.showPayLoadingDialog(mContext);
                return new Object[]{"shopMall074", null, null, null};
            }

            @Override
            public void failured(String errorInfo) {
                NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                        mContext.getString(R.string.sure), true);
            }

            // Passes true for both close flags on a failed request, whatever values it was given.
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }
        }.startWebServerToHttp();
    }

    /**
     * Handles two results, both only with RESULT_OK. Request 1001 comes from the address list, and
     * its address id is saved for this chest through makeOutAddress. Request 999 comes from
     * CommendActivity, and its images, recording, message and sizes go to commendRequest.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                BuyerTakeGoodsAddressModel buyerTakeGoodsAddress = new BuyerTakeGoodsAddressModel();
                buyerTakeGoodsAddress = (BuyerTakeGoodsAddressModel) data
                        .getSerializableExtra("address");
                String makeMan = buyerTakeGoodsAddress.getMakeMan();
                String makeTel = buyerTakeGoodsAddress.getMakeTel();
                String address = buyerTakeGoodsAddress.getMakePro()
                        + buyerTakeGoodsAddress.getMakeCity()
                        + buyerTakeGoodsAddress.getMakeArea()
                        + buyerTakeGoodsAddress.getAddress();
                // Only the address id and the chest id are sent; the name, phone and joined
                // address text are not used after this point.
                String makeAddressId = buyerTakeGoodsAddress.getMakeAddressID();
                makeOutAddress(makeAddressId, chest.getChestsId());
            } else if (requestCode == 999) {
                // Splits the comma-separated image list; an empty or missing string gives an empty
                // list.
                String imgStr = data.getStringExtra("commend_imgs");
                List<String> imgs = new ArrayList<String>();
                if (!TextUtils.isEmpty(imgStr)) {
                    for (String img : imgStr.split(",")) {
                        imgs.add(img);
                    }
                }
                String recordPath = data.getStringExtra("commend_record");
                String msg = data.getStringExtra("commend_msg");
                String recordSize = data.getStringExtra("commend_recordSize");
                String soundUrl = data.getStringExtra("commend_soundUrl");
                // recordSize must be an integer string, because Integer.parseInt throws
                // NumberFormatException on null or non-numeric text.
                commendRequest(imgs, recordPath, soundUrl, msg, Integer.parseInt(recordSize));
            }
        }
    }

    /**
     * Saves the chosen delivery address for the chest (shopMall1036) without a loading dialog; the
     * REQ_makeOutAddress answer then fetches the chest again.
     */
    public void makeOutAddress(String makeAddressId, String chestsId) {
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1036");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        MakeOutAddressRequest makeOutAddress = new MakeOutAddressRequest();
        makeOutAddress.setChestsId(chestsId);
        makeOutAddress.setMakeAddressId(makeAddressId);
        this.requestBean.setReqParam(makeOutAddress);
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        Logger.d(tag, params.getParamString());

        task.post(params, Constans.makeOutAddress,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_makeOutAddress);
    }

    /**
     * Reloads one chest by id (shopMall1022); taskCallBack puts the answer into chest.
     */
    public void getfindChestsItem(String chestsId) {
        task = new TaskUtil(this);
        params = new AjaxParams();
        requestBean = new AccountRequestBean();
        this.requestBean.setReqCode("shopMall1022");
        SharedPreferences shared = this.getSharedPreferences("SP",
                Context.MODE_PRIVATE);
        String account = shared.getString("memberNo",
                "none");
        this.requestBean.setMemberNo(account);
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        this.requestBean.setReqTime(ts);
        this.requestBean.setOsName("1002");
        this.requestBean.setVersion(_global.getVersion());
        FindChestsItemRequest findChestsItem = new FindChestsItemRequest();
        findChestsItem.setChestsId(chestsId);
        this.requestBean.setReqParam(findChestsItem);
        this.params.put("encryptionParam",
                JsonHelper.toJsonString(requestBean));
        task.post(params, Constans.findChestsItem,
                JsonHelper.toJsonString(requestBean));
        task.setType(Constans.REQ_findChestsItem);
    }

    /**
     * Full-screen popup for a received goods chest. The first button clears waitopen and chestsId
     * in the test preferences, then finishes, and also opens ContainerActivity with flag 1 unless
     * chestType is friendChest. The second button opens RecieverAddressListActivity for result
     * 1001, which leads to makeOutAddress.
     */
    public void getshangpinwindow(View prant) {
        // popupWindow is shared with getpopupwindow, so this layout is built only when neither
        // popup has been built yet; otherwise the existing window is shown again.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.chestsdeatil_popup_shangpin,
                    null);
            RelativeLayout re = (RelativeLayout) view
                    .findViewById(R.id.chests_popup_relative);
            TextView tv = (TextView) view
                    .findViewById(R.id.textView_chests_popup);
            Button bt1 = (Button) view.findViewById(R.id.button_tolifemain);
            if("friendChest".equals(chestType)) {
                bt1.setText("继续聊天");
            }
            Button bt2 = (Button) view.findViewById(R.id.button_todizhi);
            re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    SharedPreferences shared = ChestsDetailActivity.this
                            .getSharedPreferences("test", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putString("waitopen", "no");
                    editor.putString("chestsId", "null");
                    editor.commit();
                    if("friendChest".equals(chestType)) {
                        ChestsDetailActivity.this.finish();
                    }else {
                        Intent intent = new Intent(
                                ChestsDetailActivity.this,
                                ContainerActivity.class);
                        intent.putExtra("flag", 1);
                        ChestsDetailActivity.this.startActivity(intent);
                        ChestsDetailActivity.this.finish();
                    }
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    startToNextActivityForResult(RecieverAddressListActivity.class, 1001, "1001");
                }
            });
            tv.setText("成功领取宝箱,请在七天内进入'已打开宝箱'界面选择你的收货地址");
            popupWindow = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // Focus, outside touch and a background drawable are set on each show; on older Android
        // versions a PopupWindow needs a background before outside touches can dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(prant, 0, 0);
    }

    /**
     * Reward popup, built once, whose text depends on the treasure type: the red-packet amount
     * with myblance, the key count with map's totalKey, or frozen or clairvoyance prop counts with
     * totalProp or totalPerspective. Other types keep the layout's default text.
     */
    public void getpopupwindow(View prant) {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.chestsdetail_popup, null);
            RelativeLayout re = (RelativeLayout) view
                    .findViewById(R.id.chests_popup_relative);
            TextView tv = (TextView) view
                    .findViewById(R.id.textView_chests_popup);
            Button bt = (Button) view.findViewById(R.id.button_OK);
            re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            String s = chest.getTreasureType();
            if (s.equals("1002")) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                tv.setText("恭喜你获得"
                        + decimalFormat.format(Float.parseFloat(chest
                        .getTreasureMoney()) / 100)
                        + "元红包，当前账号余额："
                        + myblance
                        + "元");
            } else if (s.equals("1003")) {
                // map must hold the key; its text is read with Integer.valueOf. For example,
                // totalKey 7 with addition 2 gives 获得钥匙2把，当前钥匙数量为7把.
                int total = Integer.valueOf(map.get("totalKey").toString());
                tv.setText("获得钥匙" + chest.getAddition()
                        + "把，当前钥匙数量为" + total + "把");
            } else if (s.equals("1004") && "1001".equals(chest.getPropType())) {
                int total = Integer.valueOf(map.get("totalProp").toString());
                tv.setText("获得冰冻道具" + chest.getAddition()
                        + "个，当前冰冻道具数量为" + total + "个");
            } else if (s.equals("1004") && "1002".equals(chest.getPropType())) {
                int total = Integer.valueOf(map.get("totalPerspective").toString());
                tv.setText("获得透视道具" + chest.getAddition() + "个，当前透视道具数量为" + total + "个");
            }
            popupWindow = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(prant, 0, 0);

    }

    /**
     * Back key clears the same test preferences as the goods popup, then leaves the same way as
     * the top back button; the event is still passed to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences shared = this.getSharedPreferences("test",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("waitopen", "no");
            editor.putString("chestsId", "null");
            editor.commit();
            if(isshowtk)
            {
                Intent intent = new Intent(ChestsDetailActivity.this,ContainerActivity.class);
                intent.putExtra("flag", 1);
                ChestsDetailActivity.this.startActivity(intent);
                ChestsDetailActivity.this.finish();
            }
            else
            {
                ChestsDetailActivity.this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }





    /**
     * Receiver label, in order of preference: the remark from getRemark, then the receiver's
     * member name, then JudgmentLegal.formatName of the member number. getRemark filters 无 only on
     * its database path, so the check here also covers a remark from the native path.
     */
    public void getReceiverName() {
        String receicerRemark = this.getRemark(chest.getReceiverMemberNo());
        if ((receicerRemark.equals("")) || (receicerRemark == null)
                || (receicerRemark.equals("无"))) {
            if ((chest.getReceiverMemberName().equals(""))
                    || (chest.getReceiverMemberName() == null)) {
                receivermembername
                        .setText(JudgmentLegal.formatName(mContext,
                                chest.getReceiverMemberNo()));
            } else {
                receivermembername.setText(chest.getReceiverMemberName());
            }
        } else {
            receivermembername.setText(receicerRemark);
        }
    }

    /**
     * Sender label, chosen with the same priority as getReceiverName, but with getTreasurerName
     * and JudgmentLegal.isNull for the name step.
     */
    public String getTreasureNumberRemark() {
        String treasureRemark = getRemark(chest.getTreasureMemberNo());
        String nameStr = "";
        if ((treasureRemark.equals("")) || (treasureRemark == null)
                || (treasureRemark.equals("无"))) {
            if (JudgmentLegal.isNull(chest.getTreasurerName())) {
                nameStr = JudgmentLegal.formatName(mContext, chest.getTreasureMemberNo());
            } else {
                nameStr = chest.getTreasurerName();
            }
        } else {
            nameStr = treasureRemark;
        }
        return nameStr;
    }

    /**
     * Looks up the friend remark for Account. It tries the local PersonalDBManager row for the
     * current account first, and only when no row exists the native getConfidantData, whose hex
     * remark is decoded as GBK. Remarks longer than four characters are cut to four plus ..., so
     * abcdef becomes abcd...; no remark gives an empty string.
     */
    public String getRemark(String Account) {
        String strRemark = "";
        List<PersonalDataModel> list = PersonalDBManager.GetOneConfidant(
                mContext, Account, _global.GetCurrentAccount());
        if (list.size() > 0) {
            PersonalDataModel personalDataModel = list.get(0);
            strRemark = personalDataModel.getFriendRemark();
            if (JudgmentLegal.isNull(strRemark) || "无".equals(strRemark)) {
                strRemark = "";
            } else {
                if(strRemark.length()>4) {
                    strRemark = strRemark.substring(0,4)+"...";
                }
            }
        } else {
            RefGetConfidantData refGetConfidantData = new RefGetConfidantData();
            int iRet = _networkJni.getConfidantData(
                    _global.GetCurrentAccount(), Account,
                    refGetConfidantData);
            // Only return code 0 is used; any other code leaves the remark empty.
            if (iRet == 0) {
                byte[] remarkByte = StringUtil
                        .hexStringToBytes(refGetConfidantData
                                .getRemark());
                if (remarkByte != null) {
                    strRemark = StringUtil.setBytesToString(remarkByte,
                            "gbk");
                    if(strRemark.length()>4) {
                        strRemark = strRemark.substring(0,4)+"...";
                    }
                }
            }
        }
        return strRemark;
    }
    /**
     * Runs near the end of onCreate. It sets the title, and for isDream 1001 chests received by
     * the current account it opens the matching result. Type 1005 shows the secret popup after 500
     * ms when isshowtk is set; other non-goods types with isshowtk fetch the balance (1002) or the
     * props (others), whose answers open getpopupwindow. Goods with receive state 1001 get the
     * address popup after 500 ms unless userChestsCome is set.
     */
    public void show11()
    {
        if(!JudgmentLegal.isNull(chest.getChestsTitle())) {
            this.setTopText(chest.getChestsTitle());
        }
        if (chest.getIsDream().equals("1001")) {
            if("1005".equals(chest.getTreasureType())) {
                if(isshowtk && chest.getReceiverMemberNo().equals(
                        _global.GetCurrentAccount())) {
                    // Delays by 500 ms so the anchor view is attached to the window before the
                    // popup is shown.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showSecretWindow(chestsdetail_wrap);
                        }

                    }, 500);
                }
            } else if (!chest.getTreasureType().equals("1001")) {
                if (_global.GetCurrentAccount().equals(chest.getReceiverMemberNo())) {
                    if(isshowtk) {
                        if(chest.getTreasureType().equals("1002"))
                        {
                            this.getfindMyBalance_tk();
                        }
                        else
                        {
                            this.findProp();
                        }
                    }
                }
            } else {
                if (chest.getReceiveState().equals("1001")) {
                    if (_global.GetCurrentAccount().equals(chest.getReceiverMemberNo())) {
                        if (!userChestsCome) {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    getshangpinwindow(chestsdetail_wrap);
                                }

                            }, 500);
                        }
                    }
                }
            }
        }
    }

    /**
     * Secret-chest popup, built once. Its button opens the signed web page in WebActivity with the
     * title hidden and goType 1002, the same URL the image click builds.
     */
    public void showSecretWindow(View prant)
    {
        if (secretPopup == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.chestsdetail_popup_secret,
                    null);
            RelativeLayout re = (RelativeLayout) view
                    .findViewById(R.id.chests_popup_relative);
            TextView tv = (TextView) view
                    .findViewById(R.id.textView_chests_popup);
            Button bt1 = (Button) view.findViewById(R.id.button_tolifemain);
            re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    secretPopup.dismiss();
                }
            });
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    secretPopup.dismiss();
                    String url = caculateUrlWithMd5(_global.GetCurrentAccount(),chest.getChestsId(),chest.getAddition());
                    Intent it = new Intent(ChestsDetailActivity.this,WebActivity.class);
                    it.putExtra("isTitleShow",false);
                    it.putExtra("goType","1002");
                    it.putExtra("url",url);
                    startActivity(it);
                }
            });
            tv.setText("获得一个活动宝箱,有想不到的惊喜喔");
            secretPopup = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        secretPopup.setFocusable(true);
        secretPopup.setOutsideTouchable(true);
        secretPopup.setBackgroundDrawable(new BitmapDrawable());
        secretPopup.showAsDropDown(prant, 0, 0);

    }

    // The sign is the MD5 of the chest id halves and member number halves in a shuffled order
    public String caculateUrlWithMd5(String memberNo,String chestId,String url) {
        String url2s = "";
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        String chestIdHead,chestIdTail, memberNoHead,memberNoTail;
        // When a length is odd the head gets the extra character: chestId 12345 splits into 123
        // and 45, and memberNo 6789 into 67 and 89.
        int lenth1 = chestId.length();
        int lenth2 = memberNo.length();
        if(lenth1%2==0) {
            chestIdHead = chestId.substring(0,lenth1/2);
            chestIdTail = chestId.substring(lenth1/2,lenth1);
        } else {
            chestIdHead = chestId.substring(0, lenth1 / 2 + 1);
            chestIdTail = chestId.substring(lenth1 / 2+1,  lenth1);
        }
        if(lenth2%2==0) {
            memberNoHead = memberNo.substring(0,lenth2/2);
            memberNoTail = memberNo.substring(lenth2/2,lenth2);
        } else {
            memberNoHead = memberNo.substring(0, lenth2 / 2 + 1);
            memberNoTail = memberNo.substring(lenth2 / 2+1,  lenth2);
        }

        // Continuing the example, the signed text is 123 + 89 + 67 + 45, giving 123896745.
        sb = sb.append(chestIdHead).append(memberNoTail).append(memberNoHead).append(chestIdTail);
        // The signed text is hashed by MD5.MD5EncodeUTF8.
        String sign = MD5.MD5EncodeUTF8(sb.toString());
        if(url.contains("?")){
            sb2 = sb2.append("http://"+ com.telsaren.TddPay.constant.URL.CONNECT_SERVER_IP).append(url).append("&chestsId=").append(chestId).append("&memberNo=").append(memberNo).append("&sign=").append(sign);
        }else{
            sb2 = sb2.append("http://"+ com.telsaren.TddPay.constant.URL.CONNECT_SERVER_IP).append(url).append("?chestsId=").append(chestId).append("&memberNo=").append(memberNo).append("&sign=").append(sign);
        }
        url2s = sb2.toString();
        return url2s;
    }
    /**
     * For treasure type 1004 only, prop type 1001 gives the frozen string and any other prop type
     * the clairvoyance string; every other treasure type gives 其他.
     */
    public String getPropName(String treasuretype,String proptypes) {
        if("1004".equals(treasuretype)) {
            return "1001".equals(proptypes)?getString(R.string.frozen) : getString(R.string.clairvoyance);
        }
        return "其他";
    }


    /**
     * Loads the user's bank cards (getEposBankCardInfo, ePos002) into mInfo, parsing each column
     * element as a ChangePayWayInfo. A failure is ignored and leaves mInfo as it was, and the card
     * logic treats a null mInfo as no card.
     */
    public void getEposBankCardInfo() {
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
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
                return new Object[]{
                        "ePos002",
                        null,
                        null,
                        null,
                };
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

}
