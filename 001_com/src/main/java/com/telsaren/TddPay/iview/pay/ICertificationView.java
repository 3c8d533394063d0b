/*
 * View for real-name certification. It switches between an ID-card and a passport layout and
 * returns the entered details as a ReqRealNameAuthenticationNew. It also shows a revision hint
 * with a flag and reads that hint back as plain text. Its two confirmation dialogs each take a
 * request bean of the same type.
 */
package com.telsaren.TddPay.iview.pay;

import android.text.SpannableString;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRealNameAuthenticationNew;

/**
 * TYPE_ID and TYPE_PASSPORT, 1001 and 1002, are the two document-type codes visible to every
 * implementer of this interface.
 */
public interface ICertificationView extends IBaseUIView {
    /**
     * 证件类型身份证
     */
    public static final int TYPE_ID = 1001;
    /**
     * 证件类型护照
     */
    public static final int TYPE_PASSPORT = 1002;

    /**将界面更改为身份证的状态*/
    void setUI2ID();

    /**将界面更改为护照的状态*/
    void setUI2Passport();

    /**获取认证信息(身份证或护照)*/
    ReqRealNameAuthenticationNew getCertificaitonInfo();

    /**
     * 提示修改promptWord string格式的方式展示
     * @param string
     * @param revisionFlag
     */
    void setRevisionString(SpannableString string, boolean revisionFlag);

    /**
     * 获取提示修改的内容
     * @return
     */
    public String getRevisionString();

    /**
     * 警告用户和流程进件的名字与身份证姓名不符的弹窗
     * @param reqRealNameAuthenticationNew
     */
    public void showWarnIdNumberDiffDialog(ReqRealNameAuthenticationNew reqRealNameAuthenticationNew);

    /**提示用户确认不用验证手持证件照片*/
    public void showConfirmPhotoClearDialog(ReqRealNameAuthenticationNew newBean);
}
