package com.fennorex.vs.model;

/** One system id (a camera site) of the account, as the login reply lists it. */
public class SystemIDStruct {
    public String id;
    public String name;
    public int online;
    public int alarmEnable;
    public int alarmRecv;
    public UserInfo m_user;
}
