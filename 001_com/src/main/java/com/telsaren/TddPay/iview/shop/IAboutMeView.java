/*
 * Gives the about screen the version update callbacks inherited from IGetVersionsUpdateMessView.
 */
package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.common.update.IGetVersionsUpdateMessView;

public interface IAboutMeView extends IGetVersionsUpdateMessView {
    // 直接继承了之前写好的版本更新View优化接口，
    // 不必再定义一个具体的接口
}
