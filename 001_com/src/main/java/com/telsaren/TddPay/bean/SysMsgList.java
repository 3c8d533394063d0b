/*
 * Wraps one SystemMsgModel in the field messageList, with a plain getter and setter and no other
 * logic.
 */
package com.telsaren.TddPay.bean;

/**
 * @include {@link SystemMsgModel}
 *
 */
public class SysMsgList {
    private SystemMsgModel messageList;

    public SystemMsgModel getMessageList() {
        return messageList;
    }

    public void setMessageList(SystemMsgModel messageList) {
        this.messageList = messageList;
    }
}
