/*
 * Runs the update check between GetVersionsUpdateMessModel and an IGetVersionsUpdateMessView.
 * requestGetVersionsUpdateMess subscribes to the model's observable, and onSuccess or onFailure
 * turn the answer into notifyUpdate or checkUpdateFailed on the view. An optional update also
 * stores a need-update flag. The static isNeedUpdate compares the last reminder time, which
 * UpdateUI stores, against UPDATE_NOTIFY_INTERVAL.
 */
package com.telsaren.TddPay.common.update;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.sign.RespGetVersionsUpdateMess;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.TimeRecordUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

import rx.Subscription;

public class GetVersionsUpdateMessPresenter extends BasePresenter
{
    // 更新提醒间隔
    public static final int UPDATE_NOTIFY_INTERVAL = 2;
    private Activity activity;
    private IGetVersionsUpdateMessView iView;
    private GetVersionsUpdateMessModel model;
    private Subscription getVersionsUpdateMessSub;

    public GetVersionsUpdateMessPresenter(Activity activity, IGetVersionsUpdateMessView iView)
    {
        this.activity = activity;
        this.iView = iView;
        // Makes sure a current account exists before the model is built; an empty one is replaced
        // with a fixed default name.
        if(TextUtils.isEmpty(UserManager.getUser().getCurrentAccount()))
        {
            UserManager.getUser().setCurrentAccount("telsaren");
        }
        model = new GetVersionsUpdateMessModel();
    }

    /**
     * 获取更新信息
     */
    public void requestGetVersionsUpdateMess() {
        // The subscription is kept so that onSuccess can unsubscribe once the answer arrives and
        // onDestroy can cancel a pending request.
        getVersionsUpdateMessSub = model.getVersionsUpdateMess().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respCode, String showMsg, Object respInfo)
    {
        if(TextUtils.equals(method, "getVersionsUpdateMess"))
        {
            getVersionsUpdateMessSub.unsubscribe();
            // Only respCode 551001 is read as an update result. Any other code goes to
            // checkUpdateFailed with the server's message.
            if(TextUtils.equals("551001", respCode))
            {
                RespGetVersionsUpdateMess resp = (RespGetVersionsUpdateMess)respInfo;
                if(null != resp)
                {
                    // Fallback text: when decoding versionDesc throws, the stack trace is printed
                    // and this text is kept.
                    String information = "检测到新版本发布,请现在更新";
                    try
                    {
                        information = StringConverter.decodeBase64(resp.versionDesc);
                    }
                    catch(UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    if(TextUtils.equals("1002", resp.updateStatus) || TextUtils.equals("1003", resp.updateStatus))
                    {// 1002-强制更新，1003-可选更新
                        ToastUtil.showDebug("是否强制更新:" + TextUtils.equals("1002", resp.updateStatus));
                        // 可选更新时记录需要更新的标识位
                        if(TextUtils.equals("1003", resp.updateStatus))
                        {
                            // Only the optional status 1003 stores the flag as 1; a forced update
                            // leaves it alone.
                            RecordPreferences.getInstance(ApplicationContext.getContext()).setIsNeedUpdate(1);
                        }
                    }
                    // Called for every status, including values other than 1002 and 1003, which
                    // UpdateUI answers by finishing. A null resp sends nothing to the view.
                    iView.notifyUpdate(resp.updateStatus, information);
                }
            }
            else
            {
                iView.checkUpdateFailed(showMsg);
            }
        }
    }

    @Override
    protected void onFailure(String method, String showMsg, String respCode)
    {
        iView.checkUpdateFailed(showMsg);
    }

    /**
     * 距上次更新提醒是否已超过提醒间隔
     */
    public static boolean isNeedUpdate()
    {
        return TimeRecordUtil.isTimeUp(RecordPreferences.getInstance(ApplicationContext.getContext()).getRecordLastUpdateTime(), UPDATE_NOTIFY_INTERVAL);
    }

    @Override
    protected void onDestroy()
    {
        unsubscribeSafe(getVersionsUpdateMessSub);
    }
}
