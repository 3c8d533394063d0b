package com.fennorex.vs.model;

/** One pushed notification (an alarm or a message) of a system id. */
public class NotificationInfo {
    public String account;
    public String systemid;
    public int type;
    public String info;
    public String data;
    public String time;
    public boolean readed;
}
