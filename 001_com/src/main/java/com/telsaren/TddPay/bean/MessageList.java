package com.telsaren.TddPay.bean;

/**
 * 系统消息列表中的一条消息。
 */
public class MessageList {
}
