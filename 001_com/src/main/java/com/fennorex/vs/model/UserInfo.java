package com.fennorex.vs.model;

/** The user a system id is logged in with. */
public class UserInfo {
    public String m_szName;
    public String m_szPw;
}
