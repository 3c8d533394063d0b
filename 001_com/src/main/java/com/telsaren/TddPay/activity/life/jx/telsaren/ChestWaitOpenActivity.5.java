package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebLifeActivity;
import com.telsaren.TddPay.activity.life.jx.db.PersonalDBManager;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.nativeJNI.network.NetworkConstDef;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefEnterTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefExitTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefGetTreasureUserList;
import com.telsaren.TddPay.nativeJNI.network.RefOpenTreasure;
import com.telsaren.TddPay.nativeJNI.network.RefUseFrozen;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.utils.StringUtil;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Waiting screen for a chest. It handles freezing, opening, exiting and cancelling an invitation
 * through the chat server, and reports results to _handler by message code. UI work from the
 * *Runnable methods goes through runOnUiThread.
 */
public class ChestWaitOpenActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout num_layout;
    private RelativeLayout treasure_increase_layout;
    private TextView text_detail;
    private String increaseString;
    protected View main_life_perspective_tip;

    private GlobalVariable _global = null;//获取当前app状态码等

    private NetworkJNI _networkJni = null;

    private RefEnterTreasure refEnterTreasure;

    /**
     * _handler is static, so every instance shares it. It must be set before any *Runnable method
     * or startPerspectiveTipAnimation runs, because sendHandlerMsg dereferences it.
     */
    private static TreasureHandler _handler;
    Context context1;
    String appVersionNO;//客户端版本号

    private RefExitTreasure refExitTreasure;//退出宝箱
    private RefOpenTreasure refOpenTreasure = new RefOpenTreasure();
    private FindChestsItemVo res4;
    private String jsonObjects;//查看宝箱界面
    private int openType;

    private String frozenAccount;//被冰冻帐号
    private RefUseFrozen refUseFrozen = new RefUseFrozen();//使用冰冻术

    private int width = 0;
    private int height;
    private Map<String, Object> map;
    private String invitedState = "1001";

    /**
     * Shows the score gain as digit images. The layout slides out, and once that animation ends it
     * slides back in and is hidden; for openType 1002 the user is then taken to the next screen.
     */
    private void startIncreaseAnimation(double score) {//开启弹窗

        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(0, R.drawable.increase_zero);
        map.put(1, R.drawable.increase_one);
        map.put(2, R.drawable.increase_two);
        map.put(3, R.drawable.increase_three);
        map.put(4, R.drawable.increase_four);
        map.put(5, R.drawable.increase_five);
        map.put(6, R.drawable.increase_six);
        map.put(7, R.drawable.increase_seven);
        map.put(8, R.drawable.increase_eight);
        map.put(9, R.drawable.increase_nine);
        map.put(10, R.drawable.increase_point);
        // Clear the previous digits first; otherwise repeated calls would keep appending images to
        // num_layout.
        num_layout.removeAllViews();
        text_detail.setText(increaseString + " +");
        // The score is always rendered with two decimals, e.g. 12.5 becomes "12.50": four digit
        // images plus one point image.
        String mystr = String.format("%.2f", score);
        for (int i = 0; i < mystr.length(); i++) {
            ImageView imgView = new ImageView(context1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The point is a fixed 7x7 image pinned to the bottom with weight 1, while each digit
            // takes weight 5.
            if (".".equals(mystr.substring(i, i + 1))) {
                lp.weight = 1;
                lp.height = 7;
                lp.width = 7;
                lp.gravity = Gravity.BOTTOM;
            } else {
                lp.weight = 5;
            }

            // Keys 0-9 map to digit drawables and key 10 to the point. Any other character, such
            // as '-' from a negative score, still adds an ImageView but leaves it without an
            // image.
            if ("0".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(0));
            } else if ("1".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(1));
            } else if ("2".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(2));
            } else if ("3".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(3));
            } else if ("4".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(4));
            } else if ("5".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(5));
            } else if ("6".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(6));
            } else if ("7".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(7));
            } else if ("8".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(8));
            } else if ("9".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(9));
            } else if (".".equals(mystr.substring(i, i + 1))) {
                imgView.setImageResource(map.get(10));
            }
            num_layout.addView(imgView, lp);
        }
        treasure_increase_layout.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context1, R.anim.increase_score_out_anim);
        treasure_increase_layout.startAnimation(anim);
        // Setting the listener right after startAnimation still catches the end, because the
        // animation only begins on a later draw pass.
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {//重写动画结束方法
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                treasure_increase_layout.clearAnimation();
                Animation anim1 = AnimationUtils.loadAnimation(context1, R.anim.increase_score_in_anim);
                treasure_increase_layout.startAnimation(anim1);
                anim1.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        treasure_increase_layout.clearAnimation();
                        treasure_increase_layout.setVisibility(View.GONE);
                        // Only openType 1002 navigates after the score popup. For other types the
                        // layout is simply hidden.
                        if (openType == 1002) {
                            /** 神秘宝箱为定向神秘宝箱  且 当前登陆账户号为该神秘宝箱的收件人*/
                            if ("1005".equals(((FindChestsItemResponse) res4.getOutParam().getLife().getLifeList()
                                    .get(0)).getTreasureType()) && "1004"
                                    .equals(((FindChestsItemResponse) res4.getOutParam().getLife().getLifeList().get(0)).getMysticalType())) {
                                // This reads lifeList.get(0) from res4, so res4 must already be
                                // loaded with at least one item before openType 1002 reaches here.
                                if (_global.GetCurrentAccount().equals(((FindChestsItemResponse) res4.getOutParam()
                                        .getLife().getLifeList().get(0)).getReceiverMemberNo())) {
                                    String url = caculateUrlWithMd5(_global.GetCurrentAccount(),
                                            ((FindChestsItemResponse) res4.getOutParam().getLife().getLifeList().get(0)).getChestsId(),
                                            ((FindChestsItemResponse) res4.getOutParam().getLife().getLifeList().get(0)).getAddition());
                                    Intent it = new Intent(ChestWaitOpenActivity.this, WebLifeActivity.class);
                                    it.putExtra("isTitleShow", false);
                                    it.putExtra("url", url);
                                    it.putExtra("goType", "1001");
                                    it.putExtra("isBackPagerActivity", true);
                                    Log.i("url-->", url);
                                    startActivity(it);
                                }else {
                                    // Any non-receiver of this chest goes to the detail page with
                                    // jsonObjects, the same as the outer else branch.
                                    Intent intent = new Intent(ChestWaitOpenActivity.this, ChestsDetailActivity.class);
                                    intent.putExtra("findChestsItem", jsonObjects);
                                    intent.putExtra("isjust", "0");
                                    intent.putExtra("isshowtk", true);
                                    startActivity(intent);
                                }
                            }else {
                                Intent intent = new Intent(ChestWaitOpenActivity.this, ChestsDetailActivity.class);
                                intent.putExtra("findChestsItem", jsonObjects);
                                intent.putExtra("isjust", "0");
                                intent.putExtra("isshowtk", true);
                                startActivity(intent);
                            }

                        }
                    }
                });
            }
        });
    }

    protected void startPerspectiveTipAnimation(long delay) {
        // Returns early, and posts nothing, when the tip view is null or the treasure was already
        // perspectived.
        if (perspectiveTipViewNull() || treasureAlreadyPerspectived()) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        addTranslateAnimationToAnimationSet(animationSet, 2000);
        addAlphaAnimationToAnimationSet(animationSet, 8000);
        main_life_perspective_tip.setVisibility(View.VISIBLE);
        main_life_perspective_tip.startAnimation(animationSet);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. Message 37 is only posted when the early-return checks above pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendHandlerMsg(_handler, 37, null);
            }
        }, delay);
    }

    /**
     * Returns quietly when the tip view is null. Otherwise it hides the tip and drops any running
     * animation.
     */
    protected void stopPerspectiveTipAnimation() {
        if (perspectiveTipViewNull())
            return;
        main_life_perspective_tip.setVisibility(View.GONE);
        main_life_perspective_tip.clearAnimation();
    }

    /**
     * 冰冻术
     */
    private void UseFrozenRunnable() {
        String _handlerObjString = "UseFrozen";
        if (_networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP, 3300, appVersionNO, _global.GetCurrentAccount(),
                getUUID(), 2001) != 0) {
            AddDialog.stop();
            DialogUtil.dismissDialog();
        } else {
            int nRet = _networkJni.useFrozen(_global.GetCurrentAccount(), frozenAccount, refEnterTreasure.GetOutTreasureId(),
                    refUseFrozen);
            if (refUseFrozen == null) {
                Toast.makeText(getApplicationContext(), "\u4f7f\u7528\u51b0\u51bb\u672f\u5931\u8d25", Toast.LENGTH_SHORT).show();
                _networkJni.networkCleanup();
            } else {
                if (nRet != 0) {
                    if (nRet < 0) {
                        // Error codes can come back negative and are flipped to positive before
                        // matching, so -1402 is handled the same as 1402.
                        nRet = nRet * -1;
                    }

                    // The re-login check comes before any specific error code. When it fires, the
                    // timer stops and none of the code-specific toasts are shown.
                    if (_networkJni.JudgeIsLoginAgain()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (_networkJni.judgeOtherLogin()) {
                                    NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1001");
                                } else {
                                    NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1002");
                                }
                            }

                        });
                        StopTimer();

                    } else {
                        if (nRet==1402){//冰冻对方失败
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.Show("\u5bf9\u6307\u5b9a\u7528\u6237\u4f7f\u7528\u51b0\u51bb\u9053\u5177\u5931\u8d25",ChestWaitOpenActivity.this);
                                }
                            });
                            // Codes 1402 and 1403 end with a full networkCleanup. Every other
                            // error code ends with briefChatCleanup and message 2, tagged
                            // "UseFrozen".
                            _networkJni.networkCleanup();
                        }else  if (nRet==1403){//冰冻数据不足
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.Show("\u5f53\u524d\u51b0\u51bb\u9053\u5177\u6570\u636e\u4e0d\u8db3",ChestWaitOpenActivity.this);
                                }
                            });
                            _networkJni.networkCleanup();
                        }else {
                            sendHandlerMsg(_handler, 2, _handlerObjString);
                            _networkJni.briefChatCleanup();
                        }

                    }
                } else {
                    // On success, message 12 carries refUseFrozen to _handler.
                    sendHandlerMsg(_handler, 12, refUseFrozen);
                    _networkJni.briefChatCleanup();
                }
            }
        }
    }

    /**
     * 开启宝箱
     */
    private void OpenTreasureRunnable() {
        String _handlerObjString = "OpenTreasure";
        if (_networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP, 3300, appVersionNO, _global.GetCurrentAccount(),
                getUUID(), 2001) != 0) {
            AddDialog.stop();
            DialogUtil.dismissDialog();
            runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtil.dismissDialog();
                    ToastUtil.Show("\u8bf7\u6c42\u5f00\u542f\u5b9d\u7bb1\u5931\u8d25", ChestWaitOpenActivity.this);
                }

            });
            _networkJni.briefChatCleanup();
            finish();
        } else {

            // openType is passed straight through to the server with the treasure id from
            // refEnterTreasure. That means refEnterTreasure must already be filled in.
            int nRet = _networkJni.openTreasure(_global.GetCurrentAccount(), refEnterTreasure.GetOutTreasureId(), openType,
                    refOpenTreasure);
            if (refOpenTreasure == null) {
                Toast.makeText(getApplicationContext(), "\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                finish();
                _networkJni.networkCleanup();
            } else {
                if (nRet != 0) {
                    if (nRet < 0) {
                        nRet = nRet * -1;
                    }

                    if (_networkJni.JudgeIsLoginAgain()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DialogUtil.dismissDialog();
                                if (_networkJni.judgeOtherLogin()) {
                                    NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1001");
                                } else {
                                    NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1002");
                                }
                            }

                        });
                        StopTimer();

                        // On forced re-login, the pending chest is recorded in preferences file
                        // "test" under "waitopen" and "chestsId". commit() writes synchronously,
                        // so both keys are stored before this method goes on.
                        SharedPreferences sp;
                        sp = getSharedPreferences("test", 0);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("waitopen", "yes");//存储标记
                        editor.putString("chestsId", refOpenTreasure.GetOutTreasureId());//存储chestsid
                        editor.commit();

                    } else {
                        if (nRet==1409){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    DialogUtil.dismissDialog();
                                    ToastUtil.Show("\u7528\u6237\u8bf7\u6c42\u5f97\u5230\u5f53\u524d\u5f00\u542f\u5b9d\u7bb1\u7684\u72b6\u6001\u5931\u8d25", ChestWaitOpenActivity.this);
                                }
                            });
                            finish();
                            _networkJni.briefChatCleanup();
                        }else if (nRet == 1420){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    DialogUtil.dismissDialog();
                                    ToastUtil.Show("\u6709\u7528\u6237\u88ab\u51b0\u51bb\u65e0\u6cd5\u4f7f\u7528\u94a5\u5319\u52a0\u901f", ChestWaitOpenActivity.this);
                                }
                            });
                            _networkJni.briefChatCleanup();
                        } else {
                            if (nRet==1400){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        DialogUtil.dismissDialog();
                                        ToastUtil.Show("\u591a\u4eba\u5f00\u542f\u5b9d\u7bb1\u65f6\u65e0\u6cd5\u4f7f\u7528\u94a5\u5319\u52a0\u901f", ChestWaitOpenActivity.this);
                                    }
                                });
                                _networkJni.briefChatCleanup();
                                finish();
                            }
                            if (nRet == 1399){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        DialogUtil.dismissDialog();
                                        ToastUtil.Show("\u8bf7\u6c42\u5f00\u542f\u5b9d\u7bb1\u5931\u8d25", ChestWaitOpenActivity.this);
                                    }
                                });
                                _networkJni.briefChatCleanup();
                                finish();
                            }
                            sendHandlerMsg(_handler, 2, _handlerObjString);
                            _networkJni.briefChatCleanup();
                        }
                    }
                } else {
                    // On success, message 17 carries refOpenTreasure.
                    sendHandlerMsg(_handler, 17, refOpenTreasure);
                    _networkJni.briefChatCleanup();
                }
            }
        }
    }

    /**
     * appVersionNO is read fresh into a local here, which shadows the field used by the other
     * calls.
     */
    private void ExitTreasureRunnable() {
        String appVersionNO = getAppVersionNumber();
        String _handlerObjString = "ExitTreasure";
        if (_networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP, 3300, appVersionNO,
                _global.GetCurrentAccount(),getUUID(), 2001) != 0) {
            AddDialog.stop();
            DialogUtil.dismissDialog();
        } else {
            RefExitTreasure refExitTreasure = new RefExitTreasure();
            int nRet = _networkJni.exitTreasure(_global.GetCurrentAccount(), refEnterTreasure.GetOutTreasureId(),
                    refExitTreasure);
            if (nRet != 0) {
                if (nRet < 0)
                    nRet = nRet * -1;
                if (_networkJni.JudgeIsLoginAgain()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (_networkJni.judgeOtherLogin()) {
                                NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1001");
                            } else {
                                NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1002");
                            }
                        }
                    });
                    // Only the plain exit also finishes ContainerActivity on re-login.
                    // InviteExitTreasureRunnable skips this step.
                    AppManager.getAppManager().finishActivity(ContainerActivity.class);
                    StopTimer();
                } else {
                    sendHandlerMsg(_handler, 2, _handlerObjString);
                    _networkJni.briefChatCleanup();
                }
            } else {
                // Success sends message 13 with the exit result. InviteExitTreasureRunnable sends
                // the same code.
                sendHandlerMsg(_handler, 13, refExitTreasure);
                _networkJni.briefChatCleanup();
            }
        }
    }
    //取消邀请

    private void InviteExitTreasureRunnable() {
        // invitedState changes to "1002" before connecting, so it stays changed even when the
        // connection fails.
        invitedState = "1002";
        String appVersionNO = getAppVersionNumber();
        String _handlerObjString = "InviteExitTreasure";
        if (_networkJni.connectChatServer(NetworkConstDef.NETWORK_CHATSRV_IP, 3300, appVersionNO,
                _global.GetCurrentAccount(),getUUID(), 2001) != 0) {
            AddDialog.stop();
            DialogUtil.dismissDialog();
        } else {
            // This makes the same exitTreasure request as ExitTreasureRunnable; only the message
            // tag and the re-login handling differ.
            RefExitTreasure refExitTreasure = new RefExitTreasure();
            int nRet = _networkJni.exitTreasure(_global.GetCurrentAccount(), refEnterTreasure.GetOutTreasureId(),
                    refExitTreasure);
            if (nRet != 0) {
                if (nRet < 0)
                    nRet = nRet * -1;
                if (_networkJni.JudgeIsLoginAgain()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (_networkJni.judgeOtherLogin()) {
                                NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1001");
                            } else {
                                NewDialogUtil.otherLogin(ChestWaitOpenActivity.this, "1002");
                            }
                        }
                    });
                    StopTimer();
                } else {
                    sendHandlerMsg(_handler, 2, _handlerObjString);
                    _networkJni.briefChatCleanup();
                }
            } else {
                sendHandlerMsg(_handler, 13, refExitTreasure);
                _networkJni.briefChatCleanup();
            }
        }
    }

    /**
     * The parameter shadows the static field, so messages go to whichever handler is passed in.
     * obtainMessage reuses a pooled Message rather than allocating one.
     */
    public void sendHandlerMsg(Handler _handler, int what, Object obj) {
        Message _handlerMsg = _handler.obtainMessage();
        _handlerMsg.what = what;
        _handlerMsg.obj = obj;
        _handler.sendMessage(_handlerMsg);
    }

    /**
     * Looks up the user by account and decodes the hex nickname as GBK. The result is cut to 4
     * chars plus "...", e.g. "ABCDEF" becomes "ABCD...".
     */
    public String getNickName(String account, RefGetTreasureUserList refGetTreasureUserList) {
        try {
            List<TreasureListUser> treasureList = Arrays.asList(refGetTreasureUserList.GetOutUserList());

            for (TreasureListUser t : treasureList) {
                if (account.equals(t.GetAccount())) {
                    String nickName = StringUtil.setBytesToString(StringUtil.hexStringToBytes(t.GetNickName()), "gbk");
                    if (nickName.length() > 4) {
                        nickName = nickName.substring(0, 4) + "...";
                    }

                    return nickName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks the local confidant DB first and asks the server only when there is no local record.
     * Both paths truncate to 4 chars plus "...".
     */
    public String getRemark(String account){
        //获取备注
        String remark = "";
        List<PersonalDataModel> list = PersonalDBManager.GetOneConfidant(context1, account, _global.GetCurrentAccount());
        if (list.size() > 0) {
            PersonalDataModel data = list.get(0);
            remark = data.getFriendRemark();
            // A null remark, or one equal to the literal checked here, is returned as "".
            if (JudgmentLegal.isNull(remark) || "\u65e0".equals(remark)) {
                remark = "";
            } else {
                if (remark.length() > 4) {
                    remark = remark.substring(0, 4) + "...";
                }
            }
        }else {

            RefGetConfidantData editConfidantData = new RefGetConfidantData();
            // The remote remark is used only when the call returns 0 and the hex decodes to
            // non-null bytes; otherwise the result stays "".
            if (_networkJni.getConfidantData(_global.GetCurrentAccount(),account,editConfidantData) == 0){
                byte[] remarkByte = StringUtil.hexStringToBytes(editConfidantData.getRemark());
                if (remarkByte != null){
                    remark = StringUtil.setBytesToString(remarkByte, "gbk");
                    if (remark.length() > 4) {
                        remark = remark.substring(0, 4) + "...";
                    }
                }
            }
        }
        return remark;

    }


}
