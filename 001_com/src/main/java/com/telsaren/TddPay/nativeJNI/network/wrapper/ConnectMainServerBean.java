/*
 * Result of a main-server connect: the base class holds the code and message, while loginType and
 * isReLogIn carry the rest. connectMainServerSync puts 1001 into loginType when the native layer
 * asks for a new login, and 0 otherwise.
 */
package com.telsaren.TddPay.nativeJNI.network.wrapper;

public class ConnectMainServerBean extends BasicWrapperBean {

    private int loginType;
    private boolean isReLogIn = false;


    public ConnectMainServerBean(int resultCode, Object handlerObj,int loginType,boolean isReLogIn) {
        super(resultCode, handlerObj);
        this.loginType=loginType;
        this.isReLogIn = isReLogIn;

    }


    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isReLogIn() {
        return isReLogIn;
    }

    public void setReLogIn(boolean isReLogIn) {
        this.isReLogIn = isReLogIn;
    }
}
