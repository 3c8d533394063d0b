package com.fennorex.vs.model;

/** The newest client version the server offers. */
public class UpdateInfo {
    public String UserAgent;
    public String versionNo;
    public String versionInfo;
    public String url;
    public int forceCount;
}
