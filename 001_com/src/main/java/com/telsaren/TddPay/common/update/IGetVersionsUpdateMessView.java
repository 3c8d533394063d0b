/*
 * Callbacks through which a view receives update check results.
 */
package com.telsaren.TddPay.common.update;

public interface IGetVersionsUpdateMessView
{
    public void notifyUpdate(String forceUpdate,String updateDesc);
    public void checkUpdateFailed(String showMsg);
}
