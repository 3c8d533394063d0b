/*
 * Decides where a dialog-style screen goes next from two server calls made through
 * DialogStyleModel, and closes the hosting activity once a route is taken. Callers first set the
 * dialog data type, host member number and tab flag, then call requestPersonalFlag. Its answer
 * opens the personal profile screen, opens the home screen at the stored tab, or chains into
 * requestBannerEnterLiveRoomInfo. That second call's result is handled in the same onSuccess, told
 * apart by method name, and opens the live video player with the room's stream details. Both
 * subscriptions are kept in fields so each callback can unsubscribe and onDestroy can cancel what
 * is still pending.
 */
package com.telsaren.TddPay.common.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.model.DialogStyleModel;
import com.telsaren.TddPay.mobile.bean.json.request.ReqBannerEnterLiveRoom;
import com.telsaren.TddPay.mobile.bean.json.response.RespBannerEnterLiveRoom;
import com.telsaren.TddPay.mobile.bean.json.response.RespGainPersonalProfileFlag;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class DialogStylePresenter extends BasePresenter {
    private Activity activity;
    private DialogStyleModel model;
    /**
     * Selects the branch taken after the personal flag call: "1001" opens the home screen, "1002"
     * requests live-room data, and any other value does nothing.
     */
    private String dialogDataType;
    /**
     * Read when the live-room request is built, so it must be set before
     * requestBannerEnterLiveRoomInfo runs, whether called directly or through the personal-flag
     * chain.
     */
    private String hostMemberNo;
    /**
     * Tab index handed to the home screen as the tab_type extra.
     */
    private int flag;

    public DialogStylePresenter(Activity activity) {
        this.activity = activity;
        model = new DialogStyleModel();
        regModel(model);
    }

    private Subscription bannerToLiveRoom;
    /***
     * 请求直播间弹窗数据
     */
    public void requestBannerEnterLiveRoomInfo() {
        ReqBannerEnterLiveRoom requestBean = new ReqBannerEnterLiveRoom(hostMemberNo);
        // Stored so onSuccess can unsubscribe when the "bannerToLiveRoom" result arrives, and
        // onDestroy can cancel it if still pending.
        bannerToLiveRoom = model.requestBannerEnterLiveRoomInfo(requestBean).subscribe(observer);
    }

    private Subscription gainPersonalProfileFlagSub;
    public void requestPersonalFlag() {
        gainPersonalProfileFlagSub = model.gainPersonalProfileFlag().subscribe(observer);
    }

    public String getDialogDataType() {
        return dialogDataType;
    }

    public void setDialogDataType(String type) {
        this.dialogDataType = type;
    }

    public String getHostMemberNo() {
        return hostMemberNo;
    }

    public void setHostMemberNo(String hostMemberNo) {
        this.hostMemberNo = hostMemberNo;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void onSuccess(String method, String respCode, String errorInfo, Object response) {
        // The live-room result always closes this activity, whatever the response code, because
        // the finish call sits after both code checks.
        if ("bannerToLiveRoom".equals(method)) {
            bannerToLiveRoom.unsubscribe();
            // Only response code 551001 opens the player; 771071 shows a toast built from
            // errorInfo and a text saying the host has ended the live stream, and other codes just
            // close.
            if (TextUtils.equals(respCode, "551001")) {
                RespBannerEnterLiveRoom mBean = (RespBannerEnterLiveRoom)response;
                Intent intent = new Intent();
                // Copies the stream URLs, room image, token and host profile fields from the
                // response into extras, with user fixed to "1002" and is_live_chat to false.
                intent.putExtra("user", "1002");
                intent.putExtra("memberNo", mBean.liveMemberNo);
                intent.putExtra("channelId", mBean.channelId);
                intent.putExtra("httpPullUrl", mBean.httpPullUrl);
                intent.putExtra("hlsPullUrl", mBean.hlsPullUrl);
                intent.putExtra("rtmpPullUrl", mBean.rtmpPullUrl);
                intent.putExtra("isFollow", mBean.isFollow);
                intent.putExtra("roomImage", mBean.liveIndexImg);
                intent.putExtra("token", mBean.token);
                intent.putExtra("nick_Name", mBean.nikeName);
                intent.putExtra("level", mBean.grade);
                intent.putExtra("head_url", mBean.headImg);
                intent.putExtra("is_live_chat", false);
                // The player is addressed by a class name string through IntentBuilder, with the
                // flavor's file directory name as the first argument.
                intent = IntentBuilder.setIntent(intent, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.social.activity.NeVideoPlayerActivity", null);
                activity.startActivity(intent);
            } else if (TextUtils.equals(respCode, "771071")) {
                ToastUtil.showToast(activity, errorInfo, "主播已结束直播");
            }
            activity.finish();
        } else if (TextUtils.equals(method, "gainPersonalProfileFlag")) {
            // Only response code 551001 leads anywhere here; on any other code nothing happens and
            // the activity stays open.
            gainPersonalProfileFlagSub.unsubscribe();
            if (TextUtils.equals(respCode, "551001")) {
                RespGainPersonalProfileFlag bean = (RespGainPersonalProfileFlag) response;
                if (TextUtils.equals("1001", bean.personalProfileFlag)) {
                    // With type "1001" the home screen opens on the tab held in flag; this target
                    // uses the scheme, while the other two use the file directory name.
                    if (TextUtils.equals("1001", dialogDataType)) {
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
                                "com.telsaren.TddPay.activity.home.HomeActivity", null);
                        intent.putExtra("tab_type", flag);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (TextUtils.equals("1002", dialogDataType)) {
                        //个人资料标记为1001时，请求直播间弹窗数据
                        requestBannerEnterLiveRoomInfo();
                    }
                } else {
                    //否则跳转到个人资料页面
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                            "com.telsaren.TddPay.social.activity.SocialPersonalProfileActivity", null);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        // Any failure, from either request, closes the activity and shows errorInfo with a generic
        // request-failed text.
        activity.finish();
        ToastUtil.showToast(activity, errorInfo, "网络请求失败");
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever request is still in flight when the presenter is torn down.
        unsubscribeSafe(bannerToLiveRoom);
        unsubscribeSafe(gainPersonalProfileFlagSub);
    }
}
