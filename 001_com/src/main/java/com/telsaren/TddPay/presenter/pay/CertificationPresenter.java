/*
 * Checks and submits a real-name certification for an ID card (type 1001) or a passport (type
 * 1002), and builds highlighted text that compares a typed ID number with a scanned one.
 * validateInfo reads the form from the view; for ID cards it checks the number and fills birthday
 * and sex from its digits, then asks the view for a confirmation or mismatch dialog.
 * requestRealNameAuthenticationNew sends the request. For code 551001, onSuccess sets the user's
 * status to 1002, opens the state screen and finishes the activity; other codes go to onFailure's
 * toast. A synchronized map keeps an upload flag for each UploadFileView until onDestroy clears it
 * and drops it.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.ICertificationView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRealNameAuthenticationNew;
import com.telsaren.TddPay.model.pay.CertificationModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.IdcardValidator;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import rx.Subscription;

public class CertificationPresenter extends BasePresenter
{
    /**
     * Log tag used when generateRevisionString logs each highlighted position.
     */
    private static final String TAG = "CertificationPresenter";
    /**
     * Sentinel value of the view's revision string; when getRevisionString returns it, checkIdCard
     * skips the comparison and reports success.
     */
    public static final String CONTENT_ESCAPE = "ESCAPE";
    private Activity activity;
    private ICertificationView iView;
    private Subscription realNameAuthenticationNewSub; // 实名认证
    private CertificationModel model;
    /**
     * Together with scannedId, decides in validateInfo whether a typed ID that differs from the
     * scanned one brings up the mismatch warning instead of the photo confirmation.
     */
    private boolean needCheckId;
    private String scannedId;

    /**
     * 1001：身份证
     * 1002：护照
     */
    private int certType = 1001;
    /**
     * Maps each upload widget to its uploaded flag; onDestroy sets it to null, so recordUploaded
     * and isUploaded must only be called before onDestroy.
     */
    private ArrayMap<UploadFileView, Boolean> uploadedMap = new ArrayMap<>(5);

    public CertificationPresenter(Activity activity, ICertificationView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new CertificationModel();
        regModel(model);
    }

    /**
     * 提交实名认证请求
     *
     * @param req
     */
    public void requestRealNameAuthenticationNew(ReqRealNameAuthenticationNew req) {
        // The result comes back through onSuccess under the method "realNameAuthenticationNew",
        // which unsubscribes this.
        realNameAuthenticationNewSub = model.realNameAuthenticationNew(req).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extroInfo, Object data) {
        super.onSuccess(method, responseCode, extroInfo, data);
        if ("realNameAuthenticationNew".equals(method)) {
            realNameAuthenticationNewSub.unsubscribe();
            // The dialog is dismissed for every response code, before the code is checked.
            DialogManager.dismiss(activity);
            if ("551001".equals(responseCode)) {
                // The local user is marked 1002 and state 32 is passed to the state screen before
                // this activity is finished.
                UserManager.getUser().setnCertificateStatus(1002);
                Intent intent = new Intent();

                intent.putExtra("certification_state", 32);
                iView.navigate("com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity", intent);

                activity.finish();
            }else {
                // Non-success codes reuse onFailure with the server's extra info as the message,
                // so it is shown as a toast.
                onFailure(method, extroInfo, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        ToastUtil.showToast(ApplicationContext.getContext(), errorInfo);
    }

    @Override
    protected void onDestroy() {
        // Clears every entry and then drops the map itself.
        uploadedMap.removeAll(uploadedMap.keySet());
        uploadedMap = null;

        if (realNameAuthenticationNewSub != null) {
            realNameAuthenticationNewSub.unsubscribe();
        }
    }

    /**
     * Toggles between 1001 and 1002 and switches the view's layout to match; any other type value
     * is left unchanged.
     */
    public void changeType() {
        if (1001 == getCertType()) {
            setCertType(1002);
            iView.setUI2Passport();
        }else if (1002 == getCertType()) {
            setCertType(1001);
            iView.setUI2ID();
        }
    }

    /**
     * 校验输入信息
     *
     * @return 校验通过，返回true，反之，false
     */
    public boolean validateInfo() {
        // Becomes false only on the early exits; reaching the end returns true once a dialog has
        // been requested, and no request is sent from here.
        boolean ret = true;
        ReqRealNameAuthenticationNew info = iView.getCertificaitonInfo();
        
        if (info == null) {
            ret = false;
            return ret;
        }
        
        int certType = getCertType();

        // 如果是身份证
        if (1001 == certType) {
            // Assumes the view supplies a non-null ID string.
            String idStr = info.getIdCard();
            String key = "X";

            // An "X" is allowed only as the last character, because indexOf finds the first one;
            // "12345X7" fails, and so does "1X...X" even though it ends in X. A lowercase "x" is
            // not caught by this check.
            if (idStr.contains(key) && idStr.indexOf(key) != idStr.length() - 1) {
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.certification_code_number_error));
                ret = false;
                return ret;
            }
            
            int len = idStr.length();

            // For 18-character numbers, characters 6–13 hold yyyyMMdd; "19900101" becomes
            // "1990-01-01". Inserting at index 6 before index 4 keeps the second index pointing at
            // the right place.
            if (18 == len) {
                IdcardValidator validator = new IdcardValidator();
                boolean isValidate = validator.isValidate18Idcard(idStr);

                if (!isValidate) {
                    ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.certification_code_number_error));
                    return false;
                }

                String strBirthday = idStr.substring(6, 14);

                StringBuffer sb = new StringBuffer(strBirthday);

                sb.insert(6, "-");
                sb.insert(4, "-");
                info.setBirthday(sb.toString());


                // The second-to-last character gives the sex: even is 女, odd is 男. For example,
                // "...3X" has 3, which gives 男. The validator check above runs before this parse.
                char charGender = idStr.charAt(len - 2);
                int gender = Integer.parseInt(charGender + "");

                if (gender % 2 == 0) {
                    // 女性
                    info.setSex("女");
                }else {
                    // 男性
                    info.setSex("男");
                }
            }else if (15 == len) {
                IdcardValidator validator = new IdcardValidator();
                boolean isValidate = validator.isValidate15Idcard(idStr);

                if (!isValidate) {
                    ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.certification_code_number_error));
                    return false;
                }

                // For 15-character numbers, characters 6–11 hold yyMMdd; "900101" becomes
                // "90-01-01" after the inserts at 4 and 2, and then "1990-01-01" once "19" is
                // prefixed, so the century is always taken as 19.
                String strBirthday = idStr.substring(6, 12);

                StringBuffer sb = new StringBuffer(strBirthday);

                sb.insert(4, "-");
                sb.insert(2, "-");
                sb.insert(0, "19");
                info.setBirthday(sb.toString());

                // In the 15-character form the sex digit is the last character, with the same
                // even/odd rule.
                char charGender = idStr.charAt(len - 1);
                int gender = Integer.parseInt(charGender + "");
                if (gender % 2 == 0) {
                    // 女性
                    info.setSex("女");
                }else {
                    // 男性
                    info.setSex("男");
                }
            }else {
                // Any length other than 15 or 18 is rejected with the same error toast.
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.certification_code_number_error));
                return false;
            }

            // TextUtils.equals treats two nulls as equal and a single null as different, so an
            // unset scannedId with checking enabled always brings up the warning.
            if (isNeedCheckId() && !TextUtils.equals(idStr, getScannedId())) {
                iView.showWarnIdNumberDiffDialog(info);
            }else {
                iView.showConfirmPhotoClearDialog(info);
            }
        } else {
            // Passports skip every local check and go straight to the confirmation dialog.
            iView.showConfirmPhotoClearDialog(info);
        }

        return ret;
    }

    public synchronized void recordUploaded(@NonNull UploadFileView v, boolean isUploaded) {
        uploadedMap.put(v, isUploaded);
    }

    public synchronized boolean isUploaded(@NonNull UploadFileView v) {
        // Unrecorded views report false; the containsKey check avoids unboxing a null from get.
        return uploadedMap.containsKey(v)? uploadedMap.get(v) : false;
    }

    /**
     * Synchronized on the same lock as the map methods, so type changes and upload flags are
     * serialized together.
     */
    public synchronized int getCertType() {
        return certType;
    }

    public synchronized void setCertType(int certType) {
        this.certType = certType;
    }

    /**
     * 校验输入的身份证号码是否与扫描结果一致，如果不一致，则更改提示文本
     * 
     * @param inputed 输入的身份证号码
     * @return 输入的身份证验证正确，或无需验证返回true，反之返回false
     */
    public boolean checkIdCard(String inputed) {
        // Returns true when the scan check is off (sentinel) or the typed ID matches. On a
        // mismatch the view gets the highlighted text with its flag set to true, and false is
        // returned; inputed must not be null.
        boolean ret = true;
        String scanned = iView.getRevisionString();

        if (!CONTENT_ESCAPE.equals(scanned)) {
            if (inputed.equals(scanned)) {
                iView.setRevisionString(new SpannableString(scanned), false);
            }else {
                SpannableString generateRevisionString = generateRevisionString(inputed, scanned);
                iView.setRevisionString(generateRevisionString, true);
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Pads a shorter scan with '?' so every typed position can be compared, greys the whole text,
     * then paints red each differing position and each scanned position past the typed length.
     * Example: typed "1234" and scanned "12" give "12??" with positions 2–3 red; typed "12" and
     * scanned "1534" mark positions 1, 2 and 3.
     */
    public static CharSequence genAlertText(String inputed, String scanned) {
        int inputLen = inputed.length();
        int scannedLen = scanned.length();
        
        if (inputLen > scannedLen) {
            int diff = inputLen - scannedLen;
            StringBuilder sb = new StringBuilder(18);

            sb.append(scanned);

            for (int i = 0; i < diff; i++) {
                sb.append('?');
            }

            scanned = sb.toString();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(scanned);

        // 默认设为灰色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                scanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int i = 0;

        for (; i < inputLen; i++) {
            if (inputed.charAt(i) != scanned.charAt(i)) {
                builder.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (inputLen < scannedLen) {
            for (; i < scannedLen; i++) {
                builder.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    /**
     * Uses the same comparison as genAlertText, but gathers the red spans in a map keyed by
     * position, logs each one, and only then applies them; the grey default is not set here.
     */
    public static SpannableString generateRevisionString(String inputed, String scanned) {
        SpannableString ret = new SpannableString(scanned);
        final ForegroundColorSpan colorError = new ForegroundColorSpan(Color.RED);
        final ForegroundColorSpan colorNormal = new ForegroundColorSpan(
                ApplicationContext.getColor(R.color.first_menu_font_color));
        LinkedHashMap<Integer, ForegroundColorSpan> map = new LinkedHashMap<>(18);
        int len = inputed.length();
        int len2 = scanned.length();

        if (len > len2) {
            int diff = len - len2;
            StringBuilder sb = new StringBuilder(18);

            sb.append(scanned);

            for (int i = 0; i < diff; i++) {
                sb.append('?');
            }

            scanned = sb.toString();
            // The returned text is rebuilt from the padded scan so that the '?' positions can
            // carry spans.
            ret = new SpannableString(scanned);
        }

        int i = 0;

        for (; i < len; i++) {
            if (inputed.charAt(i) != scanned.charAt(i)) {
                map.put(i, new ForegroundColorSpan(Color.RED));
            }
        }

        // len2 is the unpadded scan length, so this only runs when the typed ID is shorter than
        // the scan.
        if (len < len2) {
            for (; i < len2; i++) {
                map.put(i, new ForegroundColorSpan(Color.RED));
            }
        }

        // Keys were inserted in ascending order, so the spans are logged and applied left to
        // right.
        Set<Map.Entry<Integer, ForegroundColorSpan>> entrySet = map.entrySet();

        for (Map.Entry<Integer, ForegroundColorSpan> entry : entrySet) {
            Integer key = entry.getKey();
            LogHelper.w(TAG, "key:" + key + ";value:" + entry.getValue().getForegroundColor());
            ret.setSpan(entry.getValue(), key, key + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ret;
    }

    public void setNeedCheckId(boolean b) {
        this.needCheckId = b;
    }

    public boolean isNeedCheckId() {
        return needCheckId;
    }

    public void setScannedId(String scannedId) {
        this.scannedId = scannedId;
    }

    public String getScannedId() {
        return scannedId;
    }
}
