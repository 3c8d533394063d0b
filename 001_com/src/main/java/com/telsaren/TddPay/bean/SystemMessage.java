/*
 * Wraps a list of MessageList entries as a DataPacket for system messages.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息封装类
 */
public class SystemMessage extends DataPacket
{
    /**
	 * @fields serialVersionUID
	 * @type long
	 */
	private static final long serialVersionUID = 7184232634837329287L;
	/**
	 * Starts as an empty list, so getMessageLists returns non-null until a setter call passes
	 * null. The getter hands out this same list object rather than a copy.
	 */
	private List<MessageList> messageList = new ArrayList<MessageList>();

    public SystemMessage()
    {
        super();
    }

    public List<MessageList> getMessageLists()
    {
        return messageList;
    }

    public void setMessageLists(List<MessageList> messageLists)
    {
        this.messageList = messageLists;
    }

    
}
